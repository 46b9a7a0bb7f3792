/*
 * Binds each OtcPayTypeInfo to an otc_pay_type_select_item row by setting the bank name and the
 * account text, and by loading an icon with Glide from a fixed base address joined to the item's
 * icon path. The context given to the constructor is kept and used for every Glide request.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

public class PayTypeSelectAdapter extends NormalRvAdapter<OtcPayTypeInfo> {
    private Context mContext;

    public PayTypeSelectAdapter(Context context) {
        super(R.layout.otc_pay_type_select_item);
        this.mContext=context;
    }

    @Override
    public void convert(ViewHolder holder, OtcPayTypeInfo payTypeInfo, int position) {
        ImageView ivBankIcon = holder.getView(R.id.iv_bank_icon);
        TextView tvBankName = holder.getView(R.id.tv_bank_name);
        TextView tvAccountId = holder.getView(R.id.tv_account_id);

        tvBankName.setText(payTypeInfo.getBankName());
        // Any exception from reading or setting the account is printed and swallowed, so the bank
        // name and icon are still bound and the account view keeps its previous text.
        try {
            tvAccountId.setText(payTypeInfo.getAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(payTypeInfo.getIcon()!=null){
            String icon="https://static.example/"+payTypeInfo.getIcon();
            // Drawing must be turned back on here because the null branch turns it off on the same
            // view.
            ivBankIcon.setWillNotDraw(false);
            Glide.with(mContext).load(icon)
                    .transition(new DrawableTransitionOptions().crossFade(100))
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .error(R.mipmap.otc_pay_type_card)
                    )
                    .into(ivBankIcon);
        }else {
            // The view keeps its drawable but is not drawn.
            ivBankIcon.setWillNotDraw(true);
        }
    }
}
