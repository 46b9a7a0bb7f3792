/*
 * Binds one OTC advertisement row: merchant avatar and name, buy/sell button, price, available
 * amount, minimum and maximum limits in the quote currency, a badge and payment-method icons.
 * Tapping the buy/sell button or the avatar calls the listener set by setTypeClickListener with a
 * ClickType that says which one was tapped. With no listener set, taps do nothing.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PayTypeAdapter extends NormalRvAdapter<OtcTradeBean.TradeBean> {

    private Context mContext;

    private OnItemTypeClickListener mListener;

    /**
     * Tells the listener whether the buy/sell button or the avatar was tapped.
     */
    public enum ClickType{
        BUY_OR_SELL, AVATAR
    }

    public PayTypeAdapter(Context context) {
        super(R.layout.layout_otc_pay_item);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final OtcTradeBean.TradeBean data, final int position) {

        View v_line = holder.getView(R.id.v_line);
        // Only the last row hides its divider. INVISIBLE keeps the divider's space, so every row
        // has the same height.
        if (position == getItemCount() - 1){
            v_line.setVisibility(View.INVISIBLE);
        }else {
            v_line.setVisibility(View.VISIBLE);
        }

        ImageView iv_merchant_avatar = holder.getView(R.id.iv_merchant_avatar);
        Button tv_buy_or_sell= holder.getView(R.id.tv_buy_or_sell);
        TextView tv_nick_name = holder.getView(R.id.tv_nick_name);
        ImageView iv_is_vip = holder.getView(R.id.iv_is_vip);
        TextView tv_min_amount= holder.getView(R.id.tv_min_amount);
        TextView tv_max_amount= holder.getView(R.id.tv_max_amount);
        TextView tv_amount = holder.getView(R.id.tv_amount);
        ImageView iv_card_pay = holder.getView(R.id.iv_card_pay);
        ImageView iv_ali_pay = holder.getView(R.id.iv_ali_pay);
        ImageView iv_wechat_pay = holder.getView(R.id.iv_wechat_pay);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_symbol = holder.getView(R.id.tv_symbol);
        TextView tv_symbol2 = holder.getView(R.id.tv_symbol2);

        // A non-null head url is appended to a fixed asset host and loaded with Glide, which shows
        // the default avatar if loading fails. Otherwise any pending load on the recycled view is
        // cleared first, so an earlier row's image cannot arrive after the default is set.
        if (data.getHeadUrl() != null){
            String url = "https://otc-assets.example/" + data.getHeadUrl();
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .error(R.mipmap.otc_pay_default_avatar)
                    .fallback(R.mipmap.otc_pay_default_avatar);

            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(iv_merchant_avatar);
        }else {
            Glide.with(mContext).clear(iv_merchant_avatar);
            iv_merchant_avatar.setImageResource(R.mipmap.otc_pay_default_avatar);
        }
        // The symbol views appear only when the uppercased sales territory equals the assist_cny
        // string resource.
        if (data.getSalesTerritory().toUpperCase().equals(mContext.getResources().getString(R.string.assist_cny))){
            tv_symbol.setVisibility(View.VISIBLE);
            tv_symbol2.setVisibility(View.VISIBLE);
        }else {
            tv_symbol.setVisibility(View.GONE);
            tv_symbol2.setVisibility(View.GONE);
        }
        //交易类型 0:买入,1:卖出
        if (data.getTradeType() == 1){
            tv_buy_or_sell.setText(mContext.getResources().getString(R.string.sell));
        }else {
            tv_buy_or_sell.setText(mContext.getResources().getString(R.string.buy));
        }
        tv_buy_or_sell.setVisibility(View.VISIBLE);
        // The nickname is shown when present; otherwise the user name is used.
        if (data.getNickName() != null){
            tv_nick_name.setText(data.getNickName());
        }else {
            tv_nick_name.setText(data.getUserName());
        }
        // The fixed price string is parsed with new BigDecimal for both limits, so it must be a
        // plain decimal string.
        String price = data.getFixedPrice();
        //最小限额----限额数字向下取整
        tv_min_amount.setText(data.getMinTradeAmount().multiply(new BigDecimal(price)).setScale(4, RoundingMode.DOWN).toPlainString());
        //最大限额，不超过剩余数量
        BigDecimal dealNumDe = data.getMaxTradeAmount();
        BigDecimal dealNum = new BigDecimal(data.getAmount());
        // The maximum is capped at the remaining amount. Example: a maximum of 1000, 250.5
        // remaining and a price of 7 give 250.5 × 7 = "1753.5000".
        if (dealNumDe.compareTo(dealNum) > 0){
            dealNumDe = dealNum;
        }
        tv_max_amount.setText(dealNumDe.multiply(new BigDecimal(price)).setScale(4, RoundingMode.DOWN).toPlainString());
        // FormatUtil.parseDoubleMax4 formats the price and the amount; the uppercased currency
        // name is appended to the amount.
        tv_price.setText(FormatUtil.parseDoubleMax4(price));
        tv_amount.setText(FormatUtil.parseDoubleMax4(data.getAmount()) + data.getCurrencyName().toUpperCase());
        //商家等级 0:普通商户  1:初级商家，2:高级商家, 3:官方
        if (data.getMerchantLevel() != null){
            // The badge shows for merchant level 2 or higher; a null level hides it.
            if (data.getMerchantLevel() >= 2){
                iv_is_vip.setVisibility(View.VISIBLE);
            }else {
                iv_is_vip.setVisibility(View.GONE);
            }
        }else {
            iv_is_vip.setVisibility(View.GONE);
        }
        List<Integer> payTypes = data.getPayTypes();
        // Codes 1, 2 and 3 each toggle their own icon independently, so a row can show any
        // combination of the three.
        if (payTypes.contains(1)){ //银行卡
            iv_card_pay.setVisibility(View.VISIBLE);
        }else {
            iv_card_pay.setVisibility(View.GONE);
        }
        if (payTypes.contains(2)){  //支付宝
            iv_ali_pay.setVisibility(View.VISIBLE);
        }else {
            iv_ali_pay.setVisibility(View.GONE);
        }
        if (payTypes.contains(3)){  //微信
            iv_wechat_pay.setVisibility(View.VISIBLE);
        }else {
            iv_wechat_pay.setVisibility(View.GONE);
        }

        // Both handlers capture this bind's data and position and pass them to the listener
        // unchanged.
        tv_buy_or_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.checkedClick(v) && mListener != null){
                    mListener.onItemTypeClick(data, position, ClickType.BUY_OR_SELL);
                }
            }
        });
        iv_merchant_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.checkedClick(v) && mListener != null){
                    mListener.onItemTypeClick(data, position, ClickType.AVATAR);
                }
            }
        });
    }

    public void setTypeClickListener(OnItemTypeClickListener listener) {
        mListener = listener;
    }

    public interface OnItemTypeClickListener {
        /**
         *
         * @param moneyBean
         * @param position
         * @param clickType BUY_OR_SELL-买卖按钮, AVATAR-头像
         */
        void onItemTypeClick(OtcTradeBean.TradeBean moneyBean, int position, ClickType clickType);
    }
}
