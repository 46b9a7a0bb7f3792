/*
 * Binds one row of a merchant-side OTC order list. It picks labels, colors and action buttons from
 * the order's side and state and from the page the list is shown on. convert first works out
 * whether the viewer is buyer or seller, inverting the server's side value when the list covers
 * all orders. It then maps the order state to a status text and an action code, and lets the page
 * type choose which button bar appears. The control button passes that action code to the listener
 * set through setTypeClickListener, and the refuse and accept buttons pass fixed codes; with no
 * listener set, taps do nothing.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

public class OrderMerchantRecordAdapter extends NormalRvAdapter<OtcOrderBean> {

    private final static String TAG = "OrderMerchantRecordAdapter";

    private Context mContext;
    private Resources mRes;
    /**
     * Receives button taps from every row. It stays null until setTypeClickListener is called, and
     * each click handler checks for null before using it.
     */
    private OnItemTypeClickListener mListener;

    /**
     * 订单类型
     */
    private int mOrderType;

    /**
     * 0-吃单进行中 1-吃单历史 2-发布广告进行中 3-发布广告历史 4-广告数量管理
     */
    private int mPageType;

    /**
     * orderType is compared with Constants.OrderType.ALL to decide side inversion and which user
     * name to show; pageType picks the button bar in convert.
     */
    public OrderMerchantRecordAdapter(Context context, int orderType, int pageType) {
        super(R.layout.item_otc_order_merchant_record);

        mContext = context;
        mRes = mContext.getResources();
        mOrderType = orderType;
        mPageType = pageType;
    }

    @Override
    public void convert(ViewHolder holder, final OtcOrderBean data, final int position) {
        LinearLayout llOrderItem = holder.getView(R.id.ll_otc_order_item);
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

        LinearLayout llActionDealing = holder.getView(R.id.ll_otc_action_dealing);
        LinearLayout llActionWaiting = holder.getView(R.id.ll_otc_action_waiting);

        Button btnControlState = holder.getView(R.id.btn_control_otc_state);
        Button btnRefuse = holder.getView(R.id.btn_refuse_otc_order);
        Button btnAccept = holder.getView(R.id.btn_accept_otc_order);

        // The row starts with the buy label and buy color, and is switched to sell only when the
        // resolved side below is not 1.
        String str = mRes.getString(R.string.txt_otc_order_record_buy);
        int orderType = data.getOrderType(); // 订单类型：0，卖方 1，买方
        tvType.setTextColor(mRes.getColor(R.color.otc_order_type_buy));
        // In the all-orders list the server's side is inverted: 1 becomes 0 and every other value
        // becomes 1. Example: a server orderType of 0 becomes 1, so the row shows buy and the
        // state switch treats the viewer as the buyer.
        if (mOrderType == Constants.OrderType.ALL.getValue()) {
            if (1 == orderType) {
                orderType = 0;
            } else {
                orderType = 1;
            }
        }
        // Any resolved side other than 1, including an unexpected value such as 2, gets the sell
        // label and color.
        if (1 != orderType) {
            str = mRes.getString(R.string.txt_otc_order_record_sell);
            tvType.setTextColor(mRes.getColor(R.color.otc_order_type_sell));
        }
        tvType.setText(str);

        // 注意转为大写
        str = (data.getCurrencyName() + "/" + data.getSalesTerritory()).toUpperCase();
        // Example: currency "usdt" and territory "cny" display as "USDT/CNY".
        tvCurrency.setText(str);

        // 设置状态颜色
        tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_other));

        // -3: 冻结， -2： 申诉中, -1: 待买方付款, 0: 待卖方付款, 1: 完成, 2: 已取消, 3: 待买方接单
        int rightType = 0;
        switch (data.getOrderState()) {
            case 1:     // 交易完成
                // Completed and cancelled orders show no status text, only their state color.
                str = "";
                tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_completed));
                break;
            case 0:      // 待卖方付款
                str = mRes.getString(R.string.txt_otc_order_state_seller_pay);
                // Here 1 means buyer after the inversion above. A buyer waiting on the seller gets
                // CONTACT_USER (1), and the seller gets PAID_MONEY (2).
                if ( 1 == orderType ) { // 你是买方
                    btnControlState.setText(mRes.getString(R.string.txt_otc_contact_user));
                    rightType = 1; // 联系客服
                } else { // 你是卖方
                    btnControlState.setText(mRes.getString(R.string.txt_freed));
                    rightType = 2; // 放币
                }
                break;
            case 3: // 待买方接单
                str = mRes.getString(R.string.txt_otc_order_state_receive_order);
                break;
            case -3: // 冻结
                str = mRes.getString(R.string.txt_otc_order_state_freeze);
                break;
            case 2:  // 已取消
                str = "";
                tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_cancelled));
                break;
            case -2:      // 申诉中
                str = mRes.getString(R.string.txt_otc_order_state_appealing);
                tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_appealing));
                break;
            case -1:  // 待买方付款
                // A buyer who still has to pay gets GOTO_PAID (5), and the seller waiting for that
                // payment gets CONTACT_USER (1).
                if ( 1 == orderType) { // 你是买方
                    str = mRes.getString(R.string.txt_otc_order_state_your_pay); // 待您付款
                    btnControlState.setText(mRes.getString(R.string.txt_otc_goto_paid));
                    rightType = 5; // 去支付
                } else { // 你是卖方
                    str = mRes.getString(R.string.txt_otc_order_state_buyer_pay); // 待买方付款
                    btnControlState.setText(mRes.getString(R.string.txt_otc_contact_user));
                    rightType = 1; // 联系客服
                }
                break;
            default:   // 交易中
                // Any state code not listed above, for example 4, is shown as dealing.
                str = mRes.getString(R.string.txt_otc_order_state_dealing);
                tvState.setTextColor(mRes.getColor(R.color.color_otc_order_state_dealing));
                break;
        }
        // 设置状态
        tvState.setText(str);

        /**
         * 0-吃单进行中 1-吃单历史 2-发布广告进行中 3-发布广告历史 4-广告数量管理
         * 根据不同的界面设置 不同的交易总数量界面显示
         */
        String totalStr = "";
        // Only page 0 shows refuse/accept. Pages 2, 3 and 4 hide the control button. Any other
        // page, including 1, shows the dealing bar with the control button visible only when the
        // order state has an action.
        switch (mPageType) {
            case 0 : // 0-吃单进行中 (显示拒绝/接单按钮)
                llActionDealing.setVisibility(View.GONE);
                llActionWaiting.setVisibility(View.VISIBLE);
                totalStr = mRes.getString(R.string.txt_otc_num_title); // 数量

                // 限时5分钟，设置时间判断
                long date = TimeUtil.getDateTimeFromStringDefaultZone(data.getCreateTime()) + 5*60*1000;
                if (date < System.currentTimeMillis()) {
                    btnRefuse.setEnabled(false);
                    btnRefuse.setTextColor(mRes.getColor(R.color.darker_gray));
                    btnAccept.setEnabled(false);
                } else {
                    btnRefuse.setEnabled(true);
                    btnRefuse.setTextColor(mRes.getColor(R.color.asset_account_select_text));
                    btnAccept.setEnabled(true);
                }
                break;
            case 2 : // 2-发布广告进行中 (没有状态按钮)
                totalStr = mRes.getString(R.string.advertising_total_num);
                llActionDealing.setVisibility(View.VISIBLE);
                llActionWaiting.setVisibility(View.GONE);
                btnControlState.setVisibility(View.GONE);
                break;
            case 3 : // 3-发布广告历史 （没有状态按钮）
                totalStr = mRes.getString(R.string.advertising_total_num); // 广告总数量
                llActionDealing.setVisibility(View.VISIBLE);
                llActionWaiting.setVisibility(View.GONE);
                btnControlState.setVisibility(View.GONE);
                break;
            case 4 : // 4-广告数量管理
                totalStr = mRes.getString(R.string.advertising_total_num);
                llActionDealing.setVisibility(View.VISIBLE);
                llActionWaiting.setVisibility(View.GONE);
                btnControlState.setVisibility(View.GONE);
                break;
            default:
                llActionDealing.setVisibility(View.VISIBLE);
                llActionWaiting.setVisibility(View.GONE);
                // rightType stays NONE except in states 0 and -1, so only those states show the
                // control button on these pages.
                btnControlState.setVisibility(rightType != ButtonType.NONE ? View.VISIBLE : View.GONE);
                totalStr = mRes.getString(R.string.txt_otc_num_title);
                break;
        }

        // 设置要显示价格
        String assistCurrencyName = data.getSellCurrencyName();
        // A missing sell currency name becomes empty, so the toUpperCase calls below are not made
        // on null.
        if (TextUtils.isEmpty(assistCurrencyName)) {
            assistCurrencyName = "";
        }
        tvPrice.setText(mRes.getString(R.string.txt_otc_order_record_price));
        // The quantity title is suffixed with the traded currency, for example "Quantity(USDT)".
        tvTotal.setText(totalStr + "("+data.getCurrencyName().toUpperCase() + ")");

        tvOrderId.setText(mRes.getString(R.string.txt_otc_order_id_title) + "  " + data.getOrderId());
        tvTimeValue.setText(data.getCreateTime());
        // FormatUtil.parseDoubleToDown is called with 3 as its digit argument. The uppercased sell
        // currency name follows the price.
        tvPriceValue.setText(FormatUtil.parseDoubleToDown(data.getTradePrice(),3)+assistCurrencyName.toUpperCase());
        tvTotalValue.setText(FormatUtil.parseDoubleToDown(data.getTradeNum(),3));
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

        // rightType is reassigned in the switch, so the anonymous listener needs this final copy
        // of its value.
        final int finalButtonType = rightType;
        btnControlState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtils.checkedClick has to pass before the listener is called; the other two
                // buttons use the same check.
                if (ClickUtils.checkedClick(v) && null != mListener) {
                    mListener.onItemTypeClick( data, position, finalButtonType);
                }
            }
        });
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.checkedClick(v) && null != mListener) {
                    mListener.onItemTypeClick( data, position, ButtonType.REFUSE);
                }
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.checkedClick(v) && null != mListener) {
                    mListener.onItemTypeClick( data, position, ButtonType.ACCEPT);
                }
            }
        });
    }

    @Override
    public RvTypeAdapter<OtcOrderBean> addRvItemView(RvItemView<OtcOrderBean> item) {
        return super.addRvItemView(item);
    }

    public void setTypeClickListener(OnItemTypeClickListener listener) {
        mListener = listener;
    }

    /**
     * data and position are the values captured when the row was bound. type carries a ButtonType
     * code.
     */
    public interface OnItemTypeClickListener {
        /**
         *
         * @param moneyBean
         * @param position
         * @param type 0-无, 1-联系客服, 2-放币, 3-拒绝接单 4-接单 5-去支付
         */
        void onItemTypeClick(OtcOrderBean moneyBean, int position, int type);
    }

    /**
     * REFUSE and ACCEPT come only from the waiting-bar buttons. The other non-zero codes come from
     * the state switch in convert.
     */
    public class ButtonType {
        public final static int NONE = 0;
        public final static int CONTACT_USER = 1; // 联系客服
        public final static int PAID_MONEY = 2;   // 放币
        public final static int REFUSE = 3;       // 拒绝
        public final static int ACCEPT = 4;       // 接单
        public final static int GOTO_PAID = 5;    // 去支付
    }
}
