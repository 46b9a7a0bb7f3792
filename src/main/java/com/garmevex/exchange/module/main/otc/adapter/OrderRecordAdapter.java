/*
 * Binds one row of a plain OTC order history list. It shows the side label and color, the currency
 * pair, the status text and color, the price, the total amount and the counterparty name. Tapping
 * the order id copies it to the clipboard. The viewer's side is resolved the same way as in the
 * merchant adapter, but there are no action buttons or click listener, so the status is for
 * display only.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.text.NumberFormat;

public class OrderRecordAdapter extends NormalRvAdapter<OtcOrderBean> {

    private final static String TAG = "OrderRecordAdapter";

    private Context mContext;
    private Resources mRes;
    private NumberFormat mNumFormat;

    /**
     * 订单类型
     */
    private int mOrderType;

    /**
     * type is compared with Constants.OrderType.ALL to decide whether to invert the order side and
     * which user name to show.
     */
    public OrderRecordAdapter(Context context, int type) {
        super(R.layout.item_otc_order_record);

        mContext = context;
        mRes = mContext.getResources();
        mOrderType = type;

        mNumFormat = NumberFormat.getInstance();
    }

    @Override
    public void convert(ViewHolder holder, final OtcOrderBean data, final int position) {

        final LinearLayout llOrderItem = holder.getView(R.id.ll_otc_order_item);
        TextView tvType = holder.getView(R.id.tv_otc_order_record_type);
        TextView tvCurrency = holder.getView(R.id.tv_otc_order_record_currency);
        TextView tvState = holder.getView(R.id.tv_otc_order_record_state);
        TextView tvTime = holder.getView(R.id.tv_otc_order_record_time);
        TextView tvPrice = holder.getView(R.id.tv_otc_order_record_price);
        TextView tvTotal = holder.getView(R.id.tv_otc_order_record_total);
        TextView tvTimeValue = holder.getView(R.id.tv_otc_order_record_time_value);
        TextView tvPriceValue = holder.getView(R.id.tv_otc_order_record_price_value);
        TextView tvTotalValue = holder.getView(R.id.tv_otc_order_record_total_value);
        TextView tvSeller = holder.getView(R.id.tv_otc_order_record_seller);
        TextView tvOrderId = holder.getView(R.id.tv_otc_order_id);

        String str = mRes.getString(R.string.txt_otc_order_record_buy);
        int orderType = data.getOrderType(); // 订单类型：0，卖方 1，买方
        tvType.setTextColor(mRes.getColor(R.color.otc_order_type_buy));
        // In the all-orders list the side is inverted: a server value of 1 shows sell, and any
        // other value shows buy and is treated as the buyer below.
        if (mOrderType == Constants.OrderType.ALL.getValue()) {
            if (1 == orderType) {
                orderType = 0;
            } else {
                orderType = 1;
            }
        }
        // Any resolved side other than 1 switches the default buy label and color to sell.
        if (1 != orderType) {
            str = mRes.getString(R.string.txt_otc_order_record_sell);
            tvType.setTextColor(mRes.getColor(R.color.otc_order_type_sell));
        }
        tvType.setText(str);

        // 注意转为大写
        str = (data.getCurrencyName() + "/" + data.getSalesTerritory()).toUpperCase();
        // Example: currency "btc" and territory "cny" display as "BTC/CNY".
        tvCurrency.setText(str);

        // 设置状态颜色
        tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_other));

        // -3: 冻结， -2： 申诉中, -1: 待买方付款, 0: 待卖方付款, 1: 完成, 2: 已取消, 3: 待买方接单
        switch (data.getOrderState()) {
            case 1:     // 交易完成
                str = mRes.getString(R.string.txt_otc_order_state_completed);
                tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_completed));
                break;
            case 0:   // 待卖方付款
                str = mRes.getString(R.string.txt_otc_order_state_seller_pay);
                break;
            case -1:   // 待买方付款
                // The resolved side decides the wording: 1 (buyer) reads as your payment pending,
                // and anything else reads as the buyer's payment pending.
                if ( 1 == orderType ) { // 你是买方
                    str = mRes.getString(R.string.txt_otc_order_state_your_pay); // 待您付款
                } else { // 你是卖方
                    str = mRes.getString(R.string.txt_otc_order_state_buyer_pay); // 待买方付款
                }
                break;
            case -2:     // 申诉中
                str = mRes.getString(R.string.txt_otc_order_state_appealing);
                tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_appealing));
                break;
            case 2:  // 已取消
                str = mRes.getString(R.string.txt_otc_order_state_canceled);
                tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_cancelled));
                break;
            case -3: // 冻结
                str = mRes.getString(R.string.txt_otc_order_state_freeze);
                break;
            case 3: // 待买方接单
                str = mRes.getString(R.string.txt_otc_order_state_receive_order);
                break;
            default:   // 交易中
                // Any state code not listed above is shown as dealing with the dealing color.
                str = mRes.getString(R.string.txt_otc_order_state_dealing);
                tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_dealing));
                break;
        }
        // 设置状态
        tvState.setText(str);

        // 设置要显示价格
        String assistCurrencyName = data.getSellCurrencyName();
        // A missing sell currency name becomes empty, so the toUpperCase calls below are not made
        // on null.
        if (TextUtils.isEmpty(assistCurrencyName)) {
            assistCurrencyName = "";
        }
        tvPrice.setText(mRes.getString(R.string.txt_otc_order_record_price));
        // The total title is suffixed with the sell currency, for example "Total(CNY)", because
        // the value below is the trade amount rather than the traded quantity.
        tvTotal.setText(mRes.getString(R.string.txt_otc_order_record_total) + "("+assistCurrencyName.toUpperCase() + ")");

        tvOrderId.setText(mRes.getString(R.string.txt_otc_order_id_title) + "  " + data.getOrderId());
        tvTimeValue.setText(data.getCreateTime());
        tvPriceValue.setText(FormatUtil.parseDoubleToDown(data.getTradePrice(),3)+assistCurrencyName.toUpperCase());
        tvTotalValue.setText(FormatUtil.parseDoubleToDown(data.getTradeAmount(),3));
        // The all-orders list names the order's owner, and every other list names the trade user.
        if (mOrderType == Constants.OrderType.ALL.getValue()) {
            tvSeller.setText(data.getOrderUserName());
        } else {
            tvSeller.setText(data.getTradeUserName());
        }

        // A final copy of the id lets the click handler use this row's value. A null or empty id
        // makes the tap do nothing.
        final String orderId = data.getOrderId();
        tvOrderId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(orderId)) {
                    ClipboardUtil.copy(mContext, orderId, mContext.getResources().getString(R.string.copy_success));
                }
            }
        });
    }

    @Override
    public RvTypeAdapter<OtcOrderBean> addRvItemView(RvItemView<OtcOrderBean> item) {
        return super.addRvItemView(item);
    }
}
