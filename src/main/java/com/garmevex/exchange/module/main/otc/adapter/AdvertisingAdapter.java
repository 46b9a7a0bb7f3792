/*
 * Binds one trade-advertisement row per OtcTradeBean.TradeBean and picks what the row shows from
 * its trade state. State -1 shows edit, publish and remove buttons with the amount limits; state 0
 * shows statistics and take-down buttons and may color the price red; any other state shows
 * completed totals and an average price. Every button reports through one OnItemTypeClickListener
 * with the item, its bind-time position and a Type value, so clicks do nothing until
 * setTypeClickListener is called. All strings and colors come from the Context given to the
 * constructor.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Description: 交易广告adapter
 */

public class AdvertisingAdapter extends NormalRvAdapter<OtcTradeBean.TradeBean> {

    /**
     * Receiver of every button click; each handler checks it for null, so clicks are ignored while
     * it is unset.
     */
    private OnItemTypeClickListener mListener;
    /**
     * Used for every string and color lookup and for the clipboard copy, so it must stay valid
     * while rows are bound.
     */
    private Context mContext;

    /**
     * The base adapter is given the row layout, and convert then finds the views inside it by id.
     */
    public AdvertisingAdapter(Context context) {
        super(R.layout.layout_otc_advertising_item);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final OtcTradeBean.TradeBean data, final int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);//归属
        TextView tvTradeId = holder.getView(R.id.tv_trade_id);//标识
        TextView tvPublishDate = holder.getView(R.id.tv_publish_date);//发布日期
        TextView tvPublishTime = holder.getView(R.id.tv_publish_time);//发布时间
        TextView tvPriceTitle = holder.getView(R.id.tv_price_title);//单价
        TextView tvPrice = holder.getView(R.id.tv_price);//单价
        TextView tvLimitTitle = holder.getView(R.id.tv_limit_title);//限额
        TextView tvMinLimit = holder.getView(R.id.tv_min_limit);

        Button reviewBtn = holder.getView(R.id.btn_completed_info); //已完成

        LinearLayout ll_publish_ordered = holder.getView(R.id.rl_published); //已发布
        Button statistics = holder.getView(R.id.btn_published_info);//广告统计
        Button soldOut = holder.getView(R.id.btn_sold_out);//下架

        LinearLayout ll_publish_on_shelf = holder.getView(R.id.rl_to_release); //待发布
        Button edit = holder.getView(R.id.btn_edit);//编辑
        Button publish = holder.getView(R.id.btn_publish);//发布
        Button remove = holder.getView(R.id.btn_remove);//删除

        // Trade type 0 gives the sell label and color, and every other value gives the buy label
        // and color; the upper-cased currency name is appended, so currency "eth" ends the label
        // with "ETH".
        if (data.getTradeType().intValue() == 0) {
            tvTitle.setText(mContext.getResources().getString(R.string.otc_sell) + data.getCurrencyName().toUpperCase());//出售
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.otc_advertising_sell));
        } else {
            tvTitle.setText(mContext.getResources().getString(R.string.otc_buy) + data.getCurrencyName().toUpperCase());//购买
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.otc_advertising_buy));
        }
        tvTradeId.setText(data.getTradeId());
        // Tapping the id copies the view's current text rather than the bound value and passes the
        // copy-success string along; an empty id copies nothing.
        tvTradeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tvTradeId.getText())){
                    ClipboardUtil.copy(mContext, tvTradeId.getText().toString(), mContext.getResources().getString(R.string.copy_success));
                }
            }
        });

        // A value of the form date, space, time puts the date part in one view and the time part
        // in the other; with no publish time both views keep their previous text.
        if (data.getPublishTime() != null) {
            String[] s = data.getPublishTime().split(" ");
            tvPublishDate.setText(s[0]);
            tvPublishTime.setText(s[1]);
        }
        // The price is the fixed price through FormatUtil.parseDoubleMax4 followed by the
        // upper-cased sales territory; it is reset to black here so only the published branch can
        // turn it red.
        tvPrice.setText(FormatUtil.parseDoubleMax4(data.getFixedPrice()) + data.getSalesTerritory().toUpperCase());
        tvPrice.setTextColor(mContext.getResources().getColor(R.color.text_black_color));

        tvPriceTitle.setText(mContext.getResources().getString(R.string.advertising_price_title));
        // Each branch below makes only its own group visible, so all three start hidden; otherwise
        // a group shown by an earlier bind of the same holder would stay visible.
        reviewBtn.setVisibility(View.GONE);
        ll_publish_ordered.setVisibility(View.GONE);
        ll_publish_on_shelf.setVisibility(View.GONE);

        switch (data.getTradeState()) {// -1待发布 0已发布 其他已完成
            case -1://待发布
                //限额
                tvLimitTitle.setText(mContext.getResources().getString(R.string.advertising_limit_title));//限额
                // Limits use stripTrailingZeros and plain notation, so min 10.50 and max 200 with
                // currency "eth" read "10.5-200ETH".
                tvMinLimit.setText(data.getMinTradeAmount().stripTrailingZeros().toPlainString() + "-" +
                        data.getMaxTradeAmount().stripTrailingZeros().toPlainString() +
                        data.getCurrencyName().toUpperCase());

                ll_publish_on_shelf.setVisibility(View.VISIBLE);
                //编辑按钮
                edit.setOnClickListener(view -> {
                    if (ClickUtils.checkedClick(view)) { //防多次点击
                        if (mListener != null) {
                            mListener.onItemTypeClick(data, position, Type.EDIT);
                        }
                    }
                });

                //发布
                publish.setOnClickListener(view -> {
                    if (ClickUtils.checkedClick(view)) { //防多次点击
                        if (mListener != null) {
                            mListener.onItemTypeClick(data, position, Type.PUBLISH);
                        }
                    }
                });

                //删除
                remove.setOnClickListener(view -> {
                    if (ClickUtils.checkedClick(view)) { //防多次点击
                        if (mListener != null) {
                            mListener.onItemTypeClick(data, position, Type.REMOVE);
                        }
                    }
                });

                break;
            case 0://已发布
                tvLimitTitle.setText(mContext.getResources().getString(R.string.advertising_limit_title));
                tvMinLimit.setText(data.getMinTradeAmount().stripTrailingZeros().toPlainString() + "-" +
                        data.getMaxTradeAmount().stripTrailingZeros().toPlainString() +
                        data.getCurrencyName().toUpperCase());

                ll_publish_ordered.setVisibility(View.VISIBLE);
                // isTrade 为 0 时价格显示红色
                if (data.getIsTrade().intValue() == 0) {
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                }

                //统计按钮
                statistics.setOnClickListener(view -> {
                    if (ClickUtils.checkedClick(view)) { //防多次点击
                        if (mListener != null) {
                            // The statistics button and the completed-row button both send
                            // Type.INFO, so the listener can tell them apart only through the
                            // item's trade state.
                            mListener.onItemTypeClick(data, position, Type.INFO);
                        }
                    }
                });

                //下架
                soldOut.setOnClickListener(view -> {
                    if (ClickUtils.checkedClick(view)) { //防多次点击
                        if (mListener != null) {
                            mListener.onItemTypeClick(data, position, Type.SOLD_OUT);
                        }
                    }
                });

                break;
            // Any state other than -1 and 0 lands here, replacing both titles and showing
            // completed totals instead of limits.
            default: //已完成
                tvLimitTitle.setText(mContext.getResources().getString(R.string.advertising_total_num)); //总量
                tvPriceTitle.setText(mContext.getResources().getString(R.string.txt_otc_complete_price)); //平均价

                BigDecimal completeQuoteBigDecimal, completeAmountBigDecimal;
                completeQuoteBigDecimal = new BigDecimal(data.getCompleteQuoteAmount());//总额
                completeAmountBigDecimal = new BigDecimal(data.getCompleteAmount());//总数量

                String noneData = mContext.getResources().getString(R.string.txt_none_data); //数据为空

                // The average price is total quote divided by total amount, truncated to four
                // places. It is shown only when both values are positive, so zero is never divided
                // by; otherwise the none-data string appears. For example, 1000 / 3 gives
                // 333.3333, and 100 / 4 gives 25.0000, shown as "25", each followed by the sales
                // territory.
                tvPrice.setText(completeAmountBigDecimal.compareTo(BigDecimal.ZERO) > 0 && completeQuoteBigDecimal.compareTo(BigDecimal.ZERO) > 0 ?
                        (completeQuoteBigDecimal.divide(completeAmountBigDecimal, 4, RoundingMode.DOWN).stripTrailingZeros()
                                .toPlainString() + data.getSalesTerritory().toUpperCase()) : noneData);
                // The total amount is truncated to four places before trailing zeros are dropped,
                // so 12.345678 shows as "12.3456" and 5.0000 as "5", followed by the currency.
                tvMinLimit.setText(completeAmountBigDecimal.setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString() +
                        data.getCurrencyName().toUpperCase());

                reviewBtn.setVisibility(View.VISIBLE);
                reviewBtn.setOnClickListener(view -> {
                    if (ClickUtils.checkedClick(view)) { //防多次点击
                        if (mListener != null) {
                            mListener.onItemTypeClick(data, position, Type.INFO);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Replaces the single listener; handlers read the field at click time, so a listener set after
     * binding still receives clicks.
     */
    public void setTypeClickListener(OnItemTypeClickListener listener) {
        mListener = listener;
    }

    public interface OnItemTypeClickListener {
        void onItemTypeClick(OtcTradeBean.TradeBean data, int pos, AdvertisingAdapter.Type type);
    }

    /**
     * The action sent with each click; INFO is shared by the statistics and completed-row buttons.
     */
    public enum Type {INFO, SOLD_OUT, EDIT, PUBLISH, REMOVE}
}
