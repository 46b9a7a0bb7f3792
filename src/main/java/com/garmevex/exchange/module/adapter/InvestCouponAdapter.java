/*
 * Shows investment coupons in a RecyclerView, one card per CouponBeans entry, and reports which
 * coupon the user chose to apply. onBindViewHolder fills in the currency, percentage rate,
 * validity range and duration. It then styles the card through setContentEffect according to the
 * coupon state: 0 is applicable, 1 is used and any other value is invalid. When the adapter is
 * built for a dialog, scaleViewAndFitDialog first shrinks the card height and text sizes. A
 * selection goes out only through the OnItemSelectListener set with setOnItemSelectListener, which
 * receives the bound coupon and its position.
 */
package com.garmevex.exchange.module.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.module.main.adapter.ViewHolder;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

public class InvestCouponAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "InvestCouponAdapter";
    private Context mContext;
    /**
     * The constructor replaces a null list with an empty one, but setDataList can set it back to
     * null, which getItemCount treats as no items.
     */
    private List<CouponBeans> mCouponList = null;
    private Resources resources;
    private boolean mShowInDialog = false;  // 是否在Dialog中显示这个Adapter，Dialog中显示时需要适配Item
    /**
     * May be null; taps on an applicable coupon are then ignored.
     */
    private OnItemSelectListener onItemSelectListener = null;


    public InvestCouponAdapter(Context context, List<CouponBeans> couponList) {
        this(context, couponList, false);
    }

    public InvestCouponAdapter(Context context, List<CouponBeans> couponList, boolean showInDialog) {
        this.mContext = context;
        this.mCouponList = couponList;
        if (couponList == null) {
            this.mCouponList = new ArrayList<>();
        }
        // Cached once, because every bind and style change reads strings and colors from it.
        resources = mContext.getResources();
        this.mShowInDialog = showInDialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent,
                R.layout.layout_invest_coupon_item);
    }

    public void setOnItemSelectListener(OnItemSelectListener l) {
        this.onItemSelectListener = l;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CouponBeans couponBean = mCouponList.get(position);

        // 适配Dialog中的显示
        if (mShowInDialog) {
            // Runs on every bind but only assigns fixed sizes, so repeating it on recycled rows
            // gives the same result.
            scaleViewAndFitDialog(holder);
        }

        TextView currencyValueView = (TextView) holder.getView(R.id.tv_coupon_currency_value);
        TextView effectTimeView = (TextView) holder.getView(R.id.tv_coupon_effect_time);
        TextView profitRateView = (TextView) holder.getView(R.id.tv_coupon_profit_rate);
        TextView dayValueView = (TextView) holder.getView(R.id.tv_coupon_day_value);
        TextView applyButton = (TextView) holder.getView(R.id.btn_coupon_apply);

        // The currency name must be non-null here, because it is upper-cased directly.
        currencyValueView.setText(couponBean.getCurrencyName().toUpperCase());
        // The coupon rate is multiplied by "100" as a string and passed through
        // parseStripTrailingZeros, so the view shows a percentage figure; the percent unit has its
        // own view.
        profitRateView.setText(
                FormatUtil.parseStripTrailingZeros(
                        String.valueOf(
                                ComputeUtil.mulForString(couponBean.getCoupon(), "100")
                        )
                )
        );
        // Keeps only the text before the first space of each timestamp, so values "D1 T1" and "D2
        // T2" display as "D1 ~ D2".
        effectTimeView.setText(couponBean.getExpireStartTime().split(" ")[0] + " ~ "
                + couponBean.getExpireEndTime().split(" ")[0]);
        // The localized day unit is appended directly after the number with no separator.
        dayValueView.setText(couponBean.getEffectiveDays() + resources.getString(R.string.txt_unit_day));

        // Every branch sets the style, button text and enabled state, so a recycled row never
        // keeps the look of the coupon it showed before.
        switch (couponBean.getState()) {
            case 0:
                setContentEffect(holder, true);
                applyButton.setText(R.string.txt_coupon_btn_apply);
                applyButton.setEnabled(true);
                // The listener is attached only for applicable coupons. In the other branches the
                // button is disabled, so a listener left from an earlier bind cannot fire on a
                // click.
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            // Passes the position captured at bind time, not a freshly queried
                            // adapter position.
                            onItemSelectListener.onItemSelected(couponBean, position);
                        }
                    }
                });
                break;

            case 1:
                setContentEffect(holder, false);
                applyButton.setText(R.string.txt_coupon_btn_used);
                applyButton.setEnabled(false);
                break;

            default:
                setContentEffect(holder, false);
                applyButton.setText(R.string.txt_coupon_btn_invalid);
                applyButton.setEnabled(false);
                break;
        }
    }

    /**
     * 设置内容是否有效的样式
     *
     * @param holder
     * @param isEffective
     */
    public void setContentEffect(ViewHolder holder, boolean isEffective) {
        // The effective case uses one title color for all texts and another for the button. The
        // invalid case gives the titles the "_light" invalid color and gives the rate, its unit
        // and the button the other invalid color.
        LinearLayout backgroundLayout = (LinearLayout) holder.getView(R.id.ll_invest_coupon_bg);

        TextView currencyTitleView = (TextView) holder.getView(R.id.tv_coupon_currency_title);

        TextView profitRateView = (TextView) holder.getView(R.id.tv_coupon_profit_rate);
        TextView profitRateUnitView = (TextView) holder.getView(R.id.tv_coupon_profit_rate_unit);

        TextView dayTitleView = (TextView) holder.getView(R.id.tv_coupon_day_title);
        TextView applyButton = (TextView) holder.getView(R.id.btn_coupon_apply);

        if (isEffective) {
            backgroundLayout.setBackgroundResource(R.mipmap.bg_invest_coupon_effect);

            int textColor = resources.getColor(R.color.text_invest_dialog_title);
            int btnTextColor = resources.getColor(R.color.text_invest_dialog_value2);

            currencyTitleView.setTextColor(textColor);

            profitRateView.setTextColor(textColor);
            profitRateUnitView.setTextColor(textColor);

            dayTitleView.setTextColor(textColor);

            applyButton.setTextColor(btnTextColor);

        } else {
            backgroundLayout.setBackgroundResource(R.mipmap.bg_invest_coupon_invalid);

            int textColor = resources.getColor(R.color.text_invest_dialog_invalid_value);
            int btnTextColor = resources.getColor(R.color.text_invest_dialog_invalid_value_light);

            currencyTitleView.setTextColor(btnTextColor);

            profitRateView.setTextColor(textColor);
            profitRateUnitView.setTextColor(textColor);

            dayTitleView.setTextColor(btnTextColor);

            applyButton.setTextColor(textColor);

        }
    }

    /**
     * 缩小View并适配Dialog中显示
     *
     * @param holder
     */
    public void scaleViewAndFitDialog(ViewHolder holder) {
        LinearLayout backgroundLayout = (LinearLayout) holder.getView(R.id.ll_invest_coupon_bg);

        TextView currencyTitleView = (TextView) holder.getView(R.id.tv_coupon_currency_title);
        TextView currencyValueView = (TextView) holder.getView(R.id.tv_coupon_currency_value);

        TextView effectTimeView = (TextView) holder.getView(R.id.tv_coupon_effect_time);

        TextView profitRateView = (TextView) holder.getView(R.id.tv_coupon_profit_rate);
        TextView profitRateUnitView = (TextView) holder.getView(R.id.tv_coupon_profit_rate_unit);

        TextView dayTitleView = (TextView) holder.getView(R.id.tv_coupon_day_title);
        TextView dayValueView = (TextView) holder.getView(R.id.tv_coupon_day_value);
        TextView applyButton = (TextView) holder.getView(R.id.btn_coupon_apply);

        // The cast requires the card background to sit directly inside a FrameLayout in the item
        // layout. The height is fixed at 85 dp, converted to pixels for the device density.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundLayout.getLayoutParams();
        params.height = DisplayUtil.dip2px(mContext, 85.0F);
        backgroundLayout.setLayoutParams(params);

        // Sizes are in sp, so they follow the user's font scale. The rate stays the largest at 36
        // sp, with its unit at 14 sp and the button at 12 sp.
        currencyTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        currencyValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

        effectTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

        profitRateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        profitRateUnitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        dayTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        dayValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

        applyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    @Override
    public int getItemCount() {
        return mCouponList == null ? 0 : mCouponList.size();
    }

    public List<CouponBeans> getDataList() {
        return mCouponList;
    }

    /**
     * Only swaps the reference; the RecyclerView is not notified of the change.
     */
    public InvestCouponAdapter setDataList(List<CouponBeans> dataList) {
        this.mCouponList = dataList;
        return this;
    }

    /**
     * Implemented by the host to act on the chosen coupon; it is called only from the apply button
     * of state-0 coupons.
     */
    public interface OnItemSelectListener {
        void onItemSelected(CouponBeans couponBean, int position);
    }

}
