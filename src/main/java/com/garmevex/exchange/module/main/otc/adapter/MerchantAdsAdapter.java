/*
 * Binds one merchant advertisement row per OtcTradeBean.TradeBean: currency name, a buy or sell
 * button, price, remaining amount, trade limits converted at the fixed price, and an icon for each
 * accepted pay type. Pressing the button is the only action; it goes to the listener set through
 * setItemClickListener, with the item and its bind-time position. The divider is hidden on the
 * last row.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MerchantAdsAdapter extends NormalRvAdapter<OtcTradeBean.TradeBean> {
    /**
     * While this is null, button presses do nothing.
     */
    private MerchantAdsAdapter.OnItemClickListener mListener;
    private Context mContext;

    public MerchantAdsAdapter(Context context) {
        super(R.layout.layout_otc_merchant_ads_item);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final OtcTradeBean.TradeBean data, final int position) {

        View view = holder.getView(R.id.v_line);
        // INVISIBLE rather than GONE hides the last row's divider but keeps its space; every other
        // row sets the divider visible again.
        if (position == getItemCount() - 1)
            view.setVisibility(View.INVISIBLE);
        else
            view.setVisibility(View.VISIBLE);

        TextView tvTitle_1 = holder.getView(R.id.iv_currency_name);//币种名称
        Button tvTradeButton = holder.getView(R.id.tv_buy_or_sell);//买入/出售
        TextView tvTitle_2 = holder.getView(R.id.iv_currency_name_2);//币种名称

        TextView tvMinLimit = holder.getView(R.id.tv_min_amount);//最低限额
        TextView tvMaxLimit = holder.getView(R.id.tv_max_amount);//最高限额
        TextView tvAmount = holder.getView(R.id.tv_amount);//剩余数量
        ImageView card = holder.getView(R.id.iv_card_pay);//银行卡
        ImageView aliPay = holder.getView(R.id.iv_ali_pay);//支付宝
        ImageView weiChat = holder.getView(R.id.iv_wechat_pay);//微信
        TextView tvPrice = holder.getView(R.id.tv_price);//单价
        TextView tvSymbol = holder.getView(R.id.tv_symbol);//人民币符号
        TextView tvSymbol2 = holder.getView(R.id.tv_symbol2);//人民币符号

        tvTitle_1.setText(data.getCurrencyName().toUpperCase());
        tvTitle_2.setText(data.getCurrencyName().toUpperCase());

        // The currency symbols show only when the upper-cased sales territory equals the
        // assist_cny string.
        if (data.getSalesTerritory().toUpperCase().equals(mContext.getResources().getString(R.string.assist_cny))) {//成交地区 cny
            tvSymbol.setVisibility(View.VISIBLE);
            tvSymbol2.setVisibility(View.VISIBLE);
        } else {
            tvSymbol.setVisibility(View.GONE);
            tvSymbol2.setVisibility(View.GONE);
        }

        // Here trade type 1 selects the sell label, and every other value selects buy.
        if (data.getTradeType().intValue() == 1) {
            tvTradeButton.setText(mContext.getResources().getString(R.string.sell));//出售
        } else {
            tvTradeButton.setText(mContext.getResources().getString(R.string.buy));//购买
        }
        tvTradeButton.setVisibility(View.VISIBLE);

        // Limits are amounts times the fixed price, truncated to four places without stripping
        // zeros: a minimum amount of 2 at price 6.5 shows "13.0000". The upper limit uses the
        // remaining amount, not a maximum trade amount, so amount 10 at 6.5 shows "65.0000".
        tvMinLimit.setText(data.getMinTradeAmount().multiply(new BigDecimal(data.getFixedPrice()))
                .setScale(4, RoundingMode.DOWN).toPlainString());
        tvMaxLimit.setText(new BigDecimal(data.getAmount())
                .multiply(new BigDecimal(data.getFixedPrice()))
                .setScale(4, RoundingMode.DOWN).toPlainString());

        tvPrice.setText(FormatUtil.parseDoubleMax4(data.getFixedPrice()));
        tvAmount.setText(FormatUtil.parseDoubleMax4(data.getAmount()) + data.getCurrencyName().toUpperCase());

        // Codes 1, 2 and 3 each toggle one icon; an icon whose code is absent from the list is
        // hidden, and other codes are ignored.
        List<Integer> payTypes = data.getPayTypes(); //支付方式
        if (payTypes.contains(1)) {// 1 银行卡
            card.setVisibility(View.VISIBLE);
        } else {
            card.setVisibility(View.GONE);
        }
        if (payTypes.contains(2)) {// 2 支付宝
            aliPay.setVisibility(View.VISIBLE);
        } else {
            aliPay.setVisibility(View.GONE);
        }
        if (payTypes.contains(3)) {// 3 微信
            weiChat.setVisibility(View.VISIBLE);
        } else {
            weiChat.setVisibility(View.GONE);
        }

        tvTradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onItemTypeClick(data, position);
                }
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setItemClickListener(MerchantAdsAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void  onItemTypeClick(OtcTradeBean.TradeBean data, int pos);
    }

}
