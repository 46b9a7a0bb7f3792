/*
 * Lists fixed-term investment products grouped by phase. Each row shows name, phase status, rate,
 * raise cap, lock days, dates and a currency icon, plus a purchase button and an optional coupon
 * badge. Grouping compares each row only with the one before it, so items of one phase form a
 * single group only when adjacent, and only a group's first row shows the title header. Purchase
 * taps go to the listener from setPurchaseClickListener. Coupon taps filter the list from
 * setCouponList by the row's currency and rate, then open SelectCouponDialog.
 */
package com.garmevex.exchange.module.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.http.bean.investment.RegularBean;
import com.garmevex.exchange.module.investment.dialog.SelectCouponDialog;
import com.garmevex.exchange.module.main.adapter.ViewHolder;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

public class RegularInvestAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "RegularInvestAdapter";
    private Context mContext;
    private Resources resources;
    private List<RegularBean> mRegularList = new ArrayList<>();
    /**
     * Null until setCouponList is called; it is passed unchanged to the CouponBeans helpers on
     * bind and on tap.
     */
    private List<CouponBeans> mCouponList;

    /**
     * 购买事件
     */
    private OnItemClickListener purchaseClickListener = null;

    /**
     * 构造
     *
     * @param context    Context
     * @param regularList List<RegularBean>
     */
    public RegularInvestAdapter(Context context, List<RegularBean> regularList) {
        mContext = context;
        mRegularList = regularList;
        if (mRegularList == null) {
            mRegularList = new ArrayList<>();
        }
        // Cached once and reused for every string lookup during binding.
        resources = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_regular_invest_item);
    }

    /**
     * 购买点击事件
     *
     * @param purchaseClickListener OnItemClickListener
     */
    public void setPurchaseClickListener(OnItemClickListener purchaseClickListener) {
        this.purchaseClickListener = purchaseClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final RegularBean item = mRegularList.get(position);

        LinearLayout titleLayout = (LinearLayout) holder.getView(R.id.ll_investment_title);
        LinearLayout bodyLayout = (LinearLayout) holder.getView(R.id.ll_investment_body);
        TextView projectNameTv = (TextView) holder.getView(R.id.tv_regular_name);
        TextView phaseStatusTv = (TextView) holder.getView(R.id.tv_regular_status);
        TextView newTV = (TextView) holder.getView(R.id.tv_regular_new_limit);
        ImageView currencyIconIv = (ImageView) holder.getView(R.id.iv_regular_currency_icon);
        TextView currencyTV = (TextView) holder.getView(R.id.tv_regular_currency_name);
        TextView yearRateTV = (TextView) holder.getView(R.id.tv_regular_rate);
        TextView orderBtn = (TextView) holder.getView(R.id.tv_regular_purchase);

        TextView couponTv = (TextView) holder.getView(R.id.tv_regular_coupon);
        TextView totalMoneyTv = (TextView) holder.getView(R.id.tv_regular_total_value);
        TextView closeDayTv = (TextView) holder.getView(R.id.tv_regular_close_day_value);
        TextView effectDateTv = (TextView) holder.getView(R.id.tv_regular_effect_time);

        boolean hasName = !TextUtils.isEmpty(item.getName());
        if (hasName) {
            // Same "Chinese|English" split as the other record lists: part one for a Chinese
            // locale, part two otherwise, and the whole name when there is no second part.
            if (item.getName().contains("|") && item.getName().split("[|]").length > 1) {
                String nameCn = item.getName().split("[|]")[0];
                String nameEn = item.getName().split("[|]")[1];
                String name = LanguageUtil.isChineseLanguage() ? nameCn : nameEn;
                projectNameTv.setText(name);
            } else {
                projectNameTv.setText(item.getName());
            }
        } else {
            projectNameTv.setText("");
        }

        // rookieFlag 1 shows the new-user tag; every other value hides it, which also resets
        // recycled rows.
        if (item.getRookieFlag() == 1) {
            newTV.setVisibility(View.VISIBLE);
        } else {
            newTV.setVisibility(View.GONE);
        }

        int statusText;
        // Phase states 1 and 2 use the running badge, 3 and 4 keep this completed badge, and 0 or
        // any unknown value uses the waiting badge.
        int statusTextColor = R.drawable.shape_investment_title_completed;

        switch (item.getPhaseState()) {
            case 1: {
                statusText = R.string.txt_invest_phase_state_running;
                statusTextColor = R.drawable.shape_investment_title_running;
                break;
            }
            case 2: {
                statusText = R.string.txt_invest_phase_state_locking;
                statusTextColor = R.drawable.shape_investment_title_running;
                break;
            }
            case 3: {
                statusText = R.string.txt_invest_phase_state_finished;
                break;
            }
            case 4: {
                statusText = R.string.txt_invest_phase_state_completed;
                break;
            }
            case 0:
            default: {
                statusText = R.string.txt_invest_phase_state_waiting;
                statusTextColor = R.drawable.shape_investment_title_waiting;
                break;
            }
        }

        phaseStatusTv.setText(resources.getString(statusText));

        int buyBtnText;
        int buyBtnBackground = 0;
        // State 1 is the only case that enables the button. State 0 shows the waiting label, while
        // 2 and any other value show the invalid label, all disabled. Every branch sets enabled
        // because a recycled holder keeps its last value.
        switch (item.getState()) {
            case 1: {
                buyBtnText = R.string.txt_invest_state_running;
                buyBtnBackground = R.drawable.shape_investment_btn_buy;
                orderBtn.setEnabled(true);
                break;
            }
            case 0: {
                buyBtnText = R.string.txt_invest_state_waiting;
                buyBtnBackground = R.drawable.shape_investment_btn_wait;
                orderBtn.setEnabled(false);
                break;
            }
            case 2: {
                buyBtnText = R.string.txt_invest_state_invalid;
                buyBtnBackground = R.drawable.shape_investment_btn_unenanled;
                orderBtn.setEnabled(false);
                break;
            }
            default: {
                buyBtnText = R.string.txt_invest_state_invalid;
                buyBtnBackground = R.drawable.shape_investment_btn_unenanled;
                orderBtn.setEnabled(false);
            }
        }

        orderBtn.setText(resources.getString(buyBtnText));
        orderBtn.setBackgroundResource(buyBtnBackground);

        // The badge shows only when CouponBeans finds an applicable coupon for this currency and
        // yearly rate in the current coupon list.
        boolean hasEffect = CouponBeans.hasEffectCoupon(mCouponList, item.getCurrencyName(), item.getYearRate());
        if (hasEffect) {
            couponTv.setVisibility(View.VISIBLE);
        } else {
            couponTv.setVisibility(View.GONE);
        }

        int phase = item.getPhase();
        // A row opens a group when it is first or its phase differs from the previous item's, so
        // phases 5, 5, 6 give header, no header, header. Rows inside a group drop the status
        // background and use the middle body shape to join the card above.
        if (position == 0 || mRegularList.get(position - 1).getPhase() != phase) {
            titleLayout.setVisibility(View.VISIBLE);
            phaseStatusTv.setBackgroundResource(statusTextColor);
            bodyLayout.setBackgroundResource(R.color.invest_white_color);
        } else {
            titleLayout.setVisibility(View.GONE);
            phaseStatusTv.setBackground(null);
            bodyLayout.setBackgroundResource(R.drawable.shape_investment_middle);
        }

        currencyTV.setText((item.getCurrencyName().toUpperCase()));

        // The rate is a fraction shown as a percent: "0.12" times 100, with trailing zeros
        // stripped, shows 12.
        yearRateTV.setText(FormatUtil.parseStripTrailingZeros(String.valueOf(ComputeUtil.mulForString(item.getYearRate(), "100"))));

        // 1E9 表示不限额
        if (TextUtils.isEmpty(item.getMaxRaiseAmount()) || (Math.abs(FormatUtil.parseDouble(item.getMaxRaiseAmount()) - 1E09) < 1e-05)) {
            totalMoneyTv.setText(resources.getString(R.string.txt_regular_no_limit));
        } else {
            totalMoneyTv.setText(FormatUtil.parseStripTrailingZeros(item.getMaxRaiseAmount()));
        }

        closeDayTv.setText(item.getCloseDay() + resources.getString(R.string.txt_unit_day));
        effectDateTv.setText(item.getStartTime() + " ~ " + item.getEndTime());

        //币种URL
        String currencyUrl = "https://assets.example/images/market-" + item.getCurrencyName().toLowerCase() + ".png";
        RequestOptions options = new RequestOptions().dontAnimate().error(R.mipmap.icon_none)
                .placeholder(R.mipmap.icon_none).fallback(R.mipmap.icon_none);
        Glide.with(mContext).load(currencyUrl)
                .transition(new DrawableTransitionOptions()
                        .crossFade(300))
                .apply(options).into(currencyIconIv);

        // The listener receives the item and position captured during this bind.
        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (purchaseClickListener != null) {
                    purchaseClickListener.purchaseClick(item, position);
                }
            }
        });

        couponTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coupons are filtered again at tap time, so the dialog reflects whatever list
                // setCouponList last stored.
                List<CouponBeans> effectCoupons = CouponBeans.findEffectCoupon(mCouponList, item.getCurrencyName(), item.getYearRate());
                SelectCouponDialog.build(mContext).setInvestCouponList(effectCoupons).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which setDataList can store.
        return mRegularList == null ? 0 : mRegularList.size();
    }

    /**
     * 获取数据列表
     *
     * @return RegularBean List
     */
    public List<RegularBean> getDataList() {
        return mRegularList;
    }

    /**
     * 设置数据列表
     *
     * @param regularList List<RegularBean>
     */
    public RegularInvestAdapter setDataList(List<RegularBean> regularList) {
        // Replaces only the reference and returns this for chaining; the caller must notify the
        // adapter to redraw.
        mRegularList = regularList;
        return this;
    }

    /**
     * 设置优惠券
     *
     * @param list List<CouponBeans>
     */
    public void setCouponList(List<CouponBeans> list) {
        // Only stores the reference; coupon badges change on rows bound after this call.
        mCouponList = list;
    }

    /**
     * OnItem Click event
     */

    public interface OnItemClickListener {
        /**
         * 购买点击
         *
         * @param bean     RegularBean
         * @param position position
         */

        public void purchaseClick(RegularBean bean, int position);
    }
}
