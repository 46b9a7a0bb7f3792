/*
 * Drives a RecyclerView of investment product cards, each showing a coin icon, name, annual-rate
 * line chart, annual rate, held amount and last income. onBindViewHolder finds the children
 * through the shared ViewHolder and loads the icon with Glide. It also rewrites the chart's date
 * labels in place before passing them to LineChartView. Purchase taps are filtered by ClickUtils
 * and forwarded to an optional OnItemClickListener with the bean and its bind position.
 * setDataList replaces the held list by reference and returns the adapter for chaining, and
 * notifying the RecyclerView is left to the caller.
 */
package com.garmevex.exchange.module.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.fund.InvestCurrencyBean;
import com.garmevex.exchange.module.main.adapter.ViewHolder;
import com.garmevex.exchange.module.main.view.LineChartView;

import java.util.ArrayList;
import java.util.List;

public class CurrentInvestAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "CurrentInvestAdapter";
    private Context mContext;
    private List<InvestCurrencyBean> mCurrencyList;
    private Resources resources;

    public CurrentInvestAdapter(Context mContext, List<InvestCurrencyBean> mCurrencyList) {
        this.mContext = mContext;
        this.mCurrencyList = mCurrencyList;
        // A null list becomes an empty one here, but setDataList accepts null, which is why
        // getItemCount checks again.
        if (null == mCurrencyList) {
            this.mCurrencyList = new ArrayList<>();
        }

        resources = this.mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_current_invest_item);
    }

    /**
     * Receives the bean and the position captured at bind time. That position can differ from the
     * item's current place after insertions or removals that did not trigger a rebind.
     */
    public interface OnItemClickListener {
        void purchaseClick(InvestCurrencyBean currencyBean, int position);
    }

    private OnItemClickListener purchaseClickListener = null;

    public void setPurchaseClickListener(OnItemClickListener purchaseClickListener) {
        this.purchaseClickListener = purchaseClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InvestCurrencyBean currencyBean = mCurrencyList.get(position);

        LineChartView lineChart = (LineChartView) holder.getView(R.id.line_chart_current_rate);

        ImageView ivCurrencyIcon = (ImageView) holder.getView(R.id.iv_current_currency_icon);
        TextView tvCurrencyName = (TextView) holder.getView(R.id.tv_current_currency_name);
        TextView tvYearRateValue = (TextView) holder.getView(R.id.tv_current_year_rate_value);
        TextView tvTotalAsset = (TextView) holder.getView(R.id.tv_current_total_asset);
        TextView tvLastProfit = (TextView) holder.getView(R.id.tv_current_last_profit);
        TextView tvPurchase = (TextView) holder.getView(R.id.tv_current_purchase);

        // The upper-cased name is also used as the unit suffix of the amount and income labels.
        final String currencyName = currencyBean.getCurrencyName().toUpperCase();
        tvCurrencyName.setText(currencyName);

        String url = "https://cdn.example/images/market-" + currencyBean.getCurrencyName().toLowerCase() + ".png";
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.icon_none)
                .placeholder(R.mipmap.icon_none)
                .fallback(R.mipmap.icon_none);
        Glide.with(mContext)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .apply(requestOptions)
                .into(ivCurrencyIcon);

        //年化率图表
        InvestCurrencyBean.YearRateDiagram yearRateDiagram = currencyBean.getYearRateDiagram();
        // The chart shows only when the diagram and its date array exist. Otherwise it is set
        // INVISIBLE, which keeps its space so every card keeps the same height.
        if (null != yearRateDiagram && null != yearRateDiagram.getDateStr()) {
            for (int i = 0; i < yearRateDiagram.getDateStr().length; i++) {
                String origin = yearRateDiagram.getDateStr()[i];
                // Drops everything up to the first "-" and turns the remaining "-" into "/", so
                // "A-B-C" becomes "B/C". The result is written back into the bean's array, so a
                // later bind of the same bean finds no "-" and leaves the label unchanged.
                if (origin.contains("-")) {
                    int start = origin.indexOf("-");
                    String replace = origin.substring(start + 1).replaceAll("-", "/");
                    yearRateDiagram.getDateStr()[i] = replace;
                }
            }

            lineChart.setDatas(yearRateDiagram.getDateStr(), yearRateDiagram.getYearRate());
            lineChart.setVisibility(View.VISIBLE);
        } else {
            lineChart.setVisibility(View.INVISIBLE);
        }

        // The bean's single precision value formats the rate, the amount and the last income.
        int precision = currencyBean.getPrecision();

        tvYearRateValue.setText(FormatUtil.parseDoubleToDown(currencyBean.getYearRate(), precision));
        tvTotalAsset.setText(FormatUtil.parseDoubleToDown(currencyBean.getAmount(), precision) + " " + currencyName);
        tvLastProfit.setText(FormatUtil.parseDoubleToDown(currencyBean.getLastIncome(), precision) + " " + currencyName);

        tvPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.checkedClick rejects stop here and never reach the
                // listener.
                if (!ClickUtils.checkedClick(v)) {
                    return;
                }

                // The listener is optional, and taps are ignored until setPurchaseClickListener
                // supplies one.
                if (null != purchaseClickListener) {
                    purchaseClickListener.purchaseClick(currencyBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mCurrencyList == null ? 0 : this.mCurrencyList.size();
    }

    public List<InvestCurrencyBean> getDataList() {
        return mCurrencyList;
    }

    /**
     * Replaces the list by reference and returns this for chaining. It does not notify the
     * RecyclerView, and unlike the constructor it keeps a null list as null.
     */
    public CurrentInvestAdapter setDataList(List<InvestCurrencyBean> dataList) {
        this.mCurrencyList = dataList;

        return this;
    }
}
