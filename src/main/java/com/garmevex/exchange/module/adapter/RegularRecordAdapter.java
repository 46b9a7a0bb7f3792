/*
 * Binds a list of fixed-term investment records into RecyclerView rows, each showing the product
 * name, phase status, currency icon and name, amount put in, profit, closing days, payment time,
 * yearly rate and coupon summary. Rows are grouped by phase: a row shows the title bar and status
 * badge only when it is first or its phase differs from the row above, so the list must keep
 * records of one phase next to each other. The list is held by reference and read on every bind.
 * setDataList swaps it without notifying the RecyclerView.
 */
package com.garmevex.exchange.module.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.http.bean.investment.RegularRecordBean;
import com.garmevex.exchange.module.investment.dialog.ScanCouponDialog;
import com.garmevex.exchange.module.main.adapter.ViewHolder;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

public class RegularRecordAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "RegularRecordAdapter";
    private Context mContext;
    /**
     * Never null after construction, but setDataList can store null, which getItemCount guards
     * against.
     */
    private List<RegularRecordBean> mRegularRecordList = new ArrayList<>();
    private Resources resources;

    /**
     * Keeps the caller's list object rather than a copy, so later changes to it show up on the
     * next bind; a null list becomes an empty one.
     */
    public RegularRecordAdapter(Context context, List<RegularRecordBean> dataList) {
        mContext = context;
        mRegularRecordList = dataList;
        if (mRegularRecordList == null) {
            mRegularRecordList = new ArrayList<>();
        }
        resources = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_regular_record_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and is assumed to be within the list's current size.
        final RegularRecordBean regularBean = mRegularRecordList.get(position);
        /** 标题层 */
        LinearLayout llInvestTitle = holder.getView(R.id.ll_investment_title);
        RelativeLayout llInvestBody = holder.getView(R.id.ll_investment_body);
        TextView tvRegularName = holder.getView(R.id.tv_regular_name);
        TextView tvRegularStatus = holder.getView(R.id.tv_regular_status);
        ImageView ivRegularCurrencyIcon = holder.getView(R.id.iv_regular_currency_icon);
        TextView tvRegularCurrencyName = holder.getView(R.id.tv_regular_currency_name);
        TextView tvRegularTotalInput = holder.getView(R.id.tv_regular_total_input);
        TextView tvRegularProfit = holder.getView(R.id.tv_regular_profit);
        TextView tvRegularProfitTitle = holder.getView(R.id.tv_regular_profit_title);
        TextView tvRegularProfitHint = holder.getView(R.id.tv_regular_profit_hint);
        TextView tvRegularRecordCloseDay = holder.getView(R.id.tv_regular_record_close_day);
        TextView tvRegularRecordCoupon = holder.getView(R.id.tv_regular_record_coupon);
        TextView tvRegularRecordReleaseTime = holder.getView(R.id.tv_regular_record_release_time);
        TextView tvRegularRecordYearRate = holder.getView(R.id.tv_regular_record_year_rate);

        // Names may carry two languages split by a pipe: for "A|B" a Chinese locale shows "A" and
        // any other shows "B". The pipe sits in a character class because split takes a regex.
        // "A|" splits to one piece, since trailing empties are dropped, so the whole raw name is
        // shown.
        if (!TextUtils.isEmpty(regularBean.getName())) {
            if (regularBean.getName().contains("|")) {
                String[] names = regularBean.getName().split("[|]");
                if (names.length > 1) {
                    boolean languageChinese = LanguageUtil.isChineseLanguage();
                    tvRegularName.setText(languageChinese ? names[0] : names[1]);
                } else {
                    tvRegularName.setText(regularBean.getName());
                }
            } else {
                tvRegularName.setText(regularBean.getName());
            }
        } else {
            tvRegularName.setText("");
        }

        // Reset on every bind because views are recycled and case 4 below changes the title and
        // hides the hint.
        tvRegularProfitTitle.setText(resources.getString(R.string.txt_invest_record_profit));
        tvRegularProfitHint.setVisibility(View.VISIBLE);
        int textRes, bgRes;
        // 1 运行中, 2 锁定中, 3 已结束, 4 已完成, 其他 等待中
        switch (regularBean.getPhaseState()) {
            case 1:
                textRes = R.string.txt_invest_phase_state_running;
                bgRes = R.drawable.shape_investment_title_running;
                break;
            case 2:
                textRes = R.string.txt_invest_phase_state_locking;
                bgRes = R.drawable.shape_investment_title_running;
                break;
            case 3:
                textRes = R.string.txt_invest_phase_state_finished;
                bgRes = R.drawable.shape_investment_title_completed;
                break;
            case 4:
                textRes = R.string.txt_invest_phase_state_completed;
                tvRegularProfitTitle.setText(resources.getString(R.string.txt_invest_record_profit2));
                tvRegularProfitHint.setVisibility(View.GONE);
                bgRes = R.drawable.shape_investment_title_completed;
                break;
            default:
                textRes = R.string.txt_invest_phase_state_waiting;
                bgRes = R.drawable.shape_investment_title_waiting;
                break;
        }
        tvRegularStatus.setText(resources.getString(textRes));
        int phase = regularBean.getPhase(); //当前期别
        // Example: phases [5, 5, 6] show the title at rows 0 and 2. Row 1 hides it, clears the
        // badge background and uses the middle-body shape, so it reads as part of row 0's card.
        if (position == 0 || mRegularRecordList.get(position - 1).getPhase() != phase) {
            llInvestTitle.setVisibility(View.VISIBLE);
            tvRegularStatus.setBackgroundResource(bgRes);
            llInvestBody.setBackgroundResource(R.color.invest_white_color);
        } else {
            llInvestTitle.setVisibility(View.GONE);
            tvRegularStatus.setBackground(null);
            llInvestBody.setBackgroundResource(R.drawable.shape_investment_middle);
        }

        // The same currency name, lowercased, also builds the icon URL below.
        tvRegularCurrencyName.setText(regularBean.getCurrencyName().toUpperCase());
        tvRegularTotalInput.setText(FormatUtil.parseStripTrailingZeros(regularBean.getAmount()));

        //定期产品金额产生的精度
        int precision = regularBean.getPrecision();
        // Profit is formatted to the product's own precision rather than a fixed number of places.
        tvRegularProfit.setText(FormatUtil.parseDoubleToDown(regularBean.getProfit(), precision));

        // The yearly rate is multiplied by 100 for display as a percent, e.g. 0.085 gives 8.5 and,
        // after stripping trailing zeros, "8.5%".
        String yearRate = String.valueOf(ComputeUtil.mulForString(regularBean.getYearRate(), "100"));
        tvRegularRecordCloseDay.setText(regularBean.getCloseDay() + resources.getString(R.string.txt_unit_day));
        tvRegularRecordReleaseTime.setText(regularBean.getPaymentTime());
        tvRegularRecordYearRate.setText(FormatUtil.parseStripTrailingZeros(yearRate) + "%");
        // Cleared first so a recycled view from a multi-coupon row does not keep opening the
        // coupon dialog.
        tvRegularRecordCoupon.setOnClickListener(null);
        // More than one coupon gives a clickable label that opens a dialog listing them all.
        // Exactly one shows its rate and days, e.g. coupon 0.02 with 30 effective days gives "2%
        // 30" plus the day unit. A null or empty list shows the "none" text.
        if (regularBean.getCoupon() != null && regularBean.getCoupon().size() > 0) {
            if (regularBean.getCoupon().size() > 1) {
                tvRegularRecordCoupon.setTextColor(resources.getColor(R.color.btn_investment_buying));
                tvRegularRecordCoupon.setText(resources.getString(R.string.txt_coupon_scan_used_coupon));
                tvRegularRecordCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScanCouponDialog.build(mContext, regularBean.getCoupon()).show();
                    }
                });
            } else {
                CouponBeans couponBeans = regularBean.getCoupon().get(0);
                String rate = String.valueOf(ComputeUtil.mulForString(couponBeans.getCoupon(), "100"));
                tvRegularRecordCoupon.setTextColor(resources.getColor(R.color.investment_bottom_text));
                tvRegularRecordCoupon.setText(FormatUtil.parseStripTrailingZeros(rate) + "% " + couponBeans.getEffectiveDays() + resources.getString(R.string.txt_unit_day));
            }
        } else {
            tvRegularRecordCoupon.setTextColor(resources.getColor(R.color.investment_bottom_text));
            tvRegularRecordCoupon.setText(resources.getString(R.string.txt_none_text));
        }
        //加载icon图片
        String currencyIcon = "https://assets.example/images/market-" + regularBean.getCurrencyName().toLowerCase() + ".png";
        // One local image covers loading, load failure and a null model, so a missing icon never
        // leaves the view blank.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.icon_none)
                .placeholder(R.mipmap.icon_none)
                .fallback(R.mipmap.icon_none);
        // Glide ties the request to mContext's lifecycle and replaces any earlier request on this
        // recycled ImageView.
        Glide.with(mContext)
                .load(currencyIcon)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .apply(options)
                .into(ivRegularCurrencyIcon);
    }

    @Override
    public int getItemCount() {
        // Needed because setDataList can replace the list with null.
        if (mRegularRecordList == null) {
            return 0;
        }
        return mRegularRecordList.size();
    }

    public List<RegularRecordBean> getDataList() {
        return mRegularRecordList;
    }

    /**
     * Returns this for chaining. Nothing is notified here, so the RecyclerView only reflects the
     * new list after the caller notifies the adapter.
     */
    public RegularRecordAdapter setDataList(List<RegularRecordBean> dataList) {
        this.mRegularRecordList = dataList;
        return this;
    }
}
