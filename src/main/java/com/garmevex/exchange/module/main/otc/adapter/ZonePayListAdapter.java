/*
 * Binds OtcPayTypeInfo items to item_otc_zone_pay_info rows: a rounded bank icon loaded by Glide,
 * the bank name or a fallback string, and the account masked by PwdUtil.hiddenBankAccount. The
 * delete button is hidden on every bind. While an icon loads, the image view is not drawn, and the
 * custom Glide target turns drawing back on when the image or the error drawable arrives.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.PwdUtil;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

public class ZonePayListAdapter extends NormalRvAdapter<OtcPayTypeInfo> {
    private static final String TAG = "ZonePayListAdapter";
    private Context mContext;
    /**
     * Resources are cached once for the fallback bank name string.
     */
    private Resources mRes;

    public ZonePayListAdapter(Context context) {
        super(R.layout.item_otc_zone_pay_info);
        this.mContext = context;
        mRes= mContext.getResources();
    }

    @Override
    public void convert(ViewHolder holder, OtcPayTypeInfo payInfoTypeInfo, int position) {
        ImageView ivOtcBankIcon= (ImageView) holder.getView(R.id.iv_otc_bank_icon);
        TextView tvOtcBankName= (TextView) holder.getView(R.id.tv_otc_bank_name);
        TextView tvOtcBankAccount= (TextView) holder.getView(R.id.tv_otc_bank_account);
        TextView btnOtcBankDelete= (TextView) holder.getView(R.id.btn_otc_bank_delete);

        // This runs on every bind, so no row of this adapter shows the delete button.
        btnOtcBankDelete.setVisibility(View.GONE);

        // A null or empty icon cancels any pending load and shows the layout's card icon. Otherwise
        // the first "/" is dropped, so "/img/a.png" is joined as "img/a.png".
        if (!TextUtils.isEmpty(payInfoTypeInfo.getIcon())) {
            String iconPath = "https://static.example/"
                    + payInfoTypeInfo.getIcon().replaceFirst("/", "");

            // Logs the full icon address at error level under a fixed tag.
            LogUtils.e("44889","fwk===>>>图片地址："+iconPath);
            // The corner radius of 15 is in pixels, and the placeholder and the error image are
            // the same resource.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15))
                    .dontAnimate() // 取消动画
                    .error(R.mipmap.zbg_logo_corner) // 加载错误时显示
                    .placeholder(R.mipmap.zbg_logo_corner); // 加载中时显示

            // The view stays blank while loading, and each callback below turns drawing back on.
            ivOtcBankIcon.setWillNotDraw(true);
            Glide.with(mContext)
                    .load(iconPath)
                    .transition(new DrawableTransitionOptions().crossFade(150))
                    .apply(options)
                    .into(new DrawableImageViewTarget(ivOtcBankIcon) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ivOtcBankIcon.setWillNotDraw(false);
                            ivOtcBankIcon.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // The base call already puts the error drawable on the view, and the
                            // lines after it also turn drawing back on.
                            super.onLoadFailed(errorDrawable);
                            ivOtcBankIcon.setWillNotDraw(false);
                            ivOtcBankIcon.setImageDrawable(errorDrawable);
                        }
                    });
        } else {
            // Clearing cancels any request still pending for this view, so a late result cannot
            // overwrite the card icon in a reused row.
            Glide.with(mContext).clear(ivOtcBankIcon);
            ivOtcBankIcon.setWillNotDraw(false);
            ivOtcBankIcon.setImageResource(R.mipmap.otc_pay_type_card);
        }


        String bankName = payInfoTypeInfo.getBankName();
        // A null or empty name shows the txt_payconfig_unknown string.
        tvOtcBankName.setText(TextUtils.isEmpty(bankName) ? mRes.getString(R.string.txt_payconfig_unknown) : bankName);
        tvOtcBankAccount.setText(PwdUtil.hiddenBankAccount(payInfoTypeInfo.getAccount()));
    }

    @Override
    public RvTypeAdapter<OtcPayTypeInfo> addRvItemView(RvItemView<OtcPayTypeInfo> rvItemView) {
        return super.addRvItemView(rvItemView);
    }

}
