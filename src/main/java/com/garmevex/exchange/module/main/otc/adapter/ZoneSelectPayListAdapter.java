/*
 * Binds OtcBankZoneBean items to item_otc_zone_select_pay_info rows: a rounded bank icon loaded by
 * Glide, and a label made of the bank name followed by the upper-cased short code in brackets.
 * Each successfully loaded icon drawable is also stored in mIconMap under its full address. While
 * an icon loads, the image view is not drawn, and the target's callbacks turn drawing back on.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankZoneBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class ZoneSelectPayListAdapter extends NormalRvAdapter<OtcBankZoneBean> {
    private static final String TAG = "ZoneSelectPayListAdapter";
    private Context mContext;
    private Resources mRes;
    /**
     * Maps each full icon address to the last drawable loaded for it. It is filled in
     * onResourceReady, and a repeat address replaces the earlier entry.
     */
    private Map<String, Drawable> mIconMap;

    public ZoneSelectPayListAdapter(Context context) {
        super(R.layout.item_otc_zone_select_pay_info);
        this.mContext = context;
        mRes= mContext.getResources();
        mIconMap = new HashMap<>();
    }

    @Override
    public void convert(ViewHolder holder, OtcBankZoneBean itemInfo, int position) {
        ImageView ivOtcBankIcon= (ImageView) holder.getView(R.id.iv_otc_bank_icon);
        TextView tvOtcBankName= (TextView) holder.getView(R.id.tv_otc_bank_name);

        // A null or empty icon shows the layout's card icon. The first "/" is removed before
        // the path is joined to the base address.
        if (!TextUtils.isEmpty(itemInfo.getIcon())) {
            String iconPath = "https://static.example/"
                    + itemInfo.getIcon().replaceFirst("/", "");

            // Logs the full icon address at error level under a fixed tag.
            LogUtils.e("44889","fwk===>>>图片地址："+iconPath);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15))
                    .dontAnimate() // 取消动画
                    .error(R.mipmap.zbg_logo_corner) // 加载错误时显示
                    .placeholder(R.mipmap.zbg_logo_corner); // 加载中时显示

            // The view stays blank until one of the target callbacks below runs.
            ivOtcBankIcon.setWillNotDraw(true);
            Glide.with(mContext)
                    .load(iconPath)
                    .transition(new DrawableTransitionOptions().crossFade(150))
                    .apply(options)
                    .into(new ViewTarget<ImageView, Drawable>(ivOtcBankIcon) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The lambda-captured iconPath is this bind's address, so the key
                            // matches the request even if the row is rebound later.
                            mIconMap.put(iconPath, resource);
                            ivOtcBankIcon.setWillNotDraw(false);
                            ivOtcBankIcon.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // The explicit setImageDrawable that follows is what shows the error
                            // image.
                            super.onLoadFailed(errorDrawable);
                            ivOtcBankIcon.setWillNotDraw(false);
                            ivOtcBankIcon.setImageDrawable(errorDrawable);
                        }
                    });
        } else {
            // Cancels any pending load for this view, so a late image cannot replace the card icon
            // in a reused row.
            Glide.with(mContext).clear(ivOtcBankIcon);
            ivOtcBankIcon.setWillNotDraw(false);
            ivOtcBankIcon.setImageResource(R.mipmap.otc_pay_type_card);
        }

        String bankName = itemInfo.getBankName();
        String bankLess = itemInfo.getBankLess();
        // The name "Bank" with the code "abc" gives "Bank(ABC)". An empty code adds nothing, and
        // an empty name falls back to txt_payconfig_unknown. Upper-casing uses the default locale.
        String bankNameAndLess = (TextUtils.isEmpty(bankName) ? mRes.getString(R.string.txt_payconfig_unknown) : bankName) + (TextUtils.isEmpty(bankLess) ? "" : ("(" + bankLess.toUpperCase() + ")"));
        tvOtcBankName.setText(bankNameAndLess);
    }

    @Override
    public RvTypeAdapter<OtcBankZoneBean> addRvItemView(RvItemView<OtcBankZoneBean> rvItemView) {
        return super.addRvItemView(rvItemView);
    }

}
