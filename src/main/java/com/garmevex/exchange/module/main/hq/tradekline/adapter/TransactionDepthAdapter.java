/*
 * Fills a fixed number of order-book depth rows for one side, buy or sell, from a Vector of
 * EntrustBean. Each row shows its rank, price and amount, plus a BackPercentView bar filled to the
 * row's amount divided by the largest amount among the shown rows. setDataList and
 * notifyEntrustChanged recompute that maximum. notifyEntrustChanged then calls
 * notifyDataListChanged, which may empty the list based on the market open times held by
 * DepthFragment before it redraws. setDataList does not redraw by itself, so the caller must
 * trigger a refresh afterwards.
 */
package com.garmevex.exchange.module.main.hq.tradekline.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.module.main.adapter.ViewHolder;
import com.garmevex.exchange.module.main.hq.tradekline.fragment.DepthFragment;
import com.garmevex.exchange.module.main.view.BackPercentView;

import java.util.Vector;

/**
 * @Description 深度适配器
 * 卖家适配器 {isSell = true}
 */
public class TransactionDepthAdapter extends RecyclerView.Adapter<ViewHolder> {

    private static final String TAG = "TransactionDepthAdapter";
    /**
     * Row count returned by getItemCount and the scan limit in computeMaxEntrustNum; being static,
     * a setDataList call on any instance changes it for every adapter.
     */
    public static int RECENT_TRADE_RECORD = 5;
    private final Context mContext;
    private Vector<EntrustBean> mEntrustList;
    // 无数据时显示的文字
    private String NONE_DATA;
    // 当前/买量/卖量的最大值
    private double mMaxEntrustNum = 0;
    // 是否展示为卖单
    private boolean isSell = false;
    private int mLimitSize;

    public TransactionDepthAdapter(Context context, Vector<EntrustBean> entrustList, boolean sell) {
        super();
        this.mContext = context;
        this.mEntrustList = entrustList;
        this.isSell = sell;
        // 初始化
        if (mEntrustList == null) {
            // A null list becomes an empty Vector so the size checks in onBindViewHolder hold;
            // every row then shows NONE_DATA.
            this.mEntrustList = new Vector<>();
        }
        NONE_DATA = mContext.getString(R.string.txt_none_data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        // 创建viewholder
        return isSell ? ViewHolder.create(mContext, parent, R.layout.item_transaction_depth_sell)
                : ViewHolder.create(mContext, parent, R.layout.item_transaction_depth_buy);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        TextView tvNum;
        TextView tvPrice;
        TextView tv_count;
        String num = NONE_DATA;
        String price = NONE_DATA;
        Resources resources = mContext.getResources();
        BackPercentView trade_percent = holder.getView(R.id.trade_percent);
        if (isSell) {
            tvNum = holder.getView(R.id.tv_sell_number);
            tvPrice = holder.getView(R.id.tv_sell_price);
            tv_count = holder.getView(R.id.tv_sell_amount);
            //价格
            tvPrice.setTextColor(resources.getColor(R.color.trade_history_item_second_text_sell_color));
            trade_percent.setForeColor(resources.getColor(R.color.depth_buy_color));
        } else {
            tvNum = holder.getView(R.id.tv_buy_number);
            tvPrice = holder.getView(R.id.tv_buy_price);
            tv_count = holder.getView(R.id.tv_buy_amount);
            tvPrice.setTextColor(resources.getColor(R.color.trade_history_item_second_text_buy_color));
            trade_percent.setForeColor(resources.getColor(R.color.depth_sell_color));
        }
        // Buy rows pass true and sell rows pass false.
        trade_percent.setDrawInRight(!isSell);
        // The item count is fixed, so positions can run past the list; those rows keep NONE_DATA
        // but still show rank i + 1.
        if (i < mEntrustList.size()) {
            // 委托数据存在时赋值
            num = String.valueOf(mEntrustList.get(i).getNum());
            price = mEntrustList.get(i).getPrice();
        }
        tvNum.setText(String.valueOf(i + 1));
        tv_count.setText(num);
        tvPrice.setText(price);
        // 计算char百分比并设置
        double v = mMaxEntrustNum - 0d;
        // A maximum of about 0 (empty list or all amounts zero) leaves the bar empty instead of
        // dividing by zero; with amounts 2, 5 and 10 the maximum is 10 and the row with 5 gets
        // 0.5.
        boolean needUnfold = v > 0.0000001;
        if (needUnfold && i < mEntrustList.size()) {
            // 最大值在0范围外且数据量有值(item不为空)时计算占比
            trade_percent.setPercent(FormatUtil.parseDouble(mEntrustList.get(i).getNum()) / mMaxEntrustNum);
        } else {
            // 其他
            trade_percent.setPercent(0);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed, independent of how many entries the list holds.
        return RECENT_TRADE_RECORD;
    }

    /**
     * 刷新
     * 如果距离开市超过3000ms，清除列表
     */
    public void notifyDataListChanged() {
        // Shared market snapshot; when it is null the list is kept and only the redraw below
        // happens.
        ZBGMarketBean marketBean = DepthFragment.getZBGMarketBean();
        if (marketBean != null) {
            long currentTime = System.currentTimeMillis();
            // When the market is locked ("1") the next open time is checked, otherwise the open
            // time; both are compared as epoch milliseconds, e.g. now 1000 and open 5000 exceeds
            // 4000, so the list is cleared. A non-numeric time makes Long.parseLong throw
            // NumberFormatException.
            if (marketBean.getLockMarket().equals("1")) {
                //未开盘
                String openTime = marketBean.getNextOpenTime();
                if (!TextUtils.isEmpty(openTime)) {
                    if (Long.parseLong(openTime) > currentTime + 3000) {
                        //开盘时间大于当前时间3000ms，清除列表
                        mEntrustList.clear();
                    }
                }
            } else {
                String time = marketBean.getOpenTime();
                if (!TextUtils.isEmpty(time)) {
                    if (Long.parseLong(time) > currentTime + 3000) {
                        //开盘时间大于当前时间3000ms，清除列表
                        mEntrustList.clear();
                    }
                }
            }
        }
        // Runs whether or not the list was cleared or a market snapshot existed.
        notifyDataSetChanged();
    }

    /**
     * 委托数据改变时调用，重新计算最大值并刷新
     */
    public void notifyEntrustChanged() {
        // Computed before the refresh so the bars use the current amounts.
        mMaxEntrustNum = computeMaxEntrustNum();
        notifyDataListChanged();
    }

    public Vector<EntrustBean> getDataList() {
        return mEntrustList;
    }

    public TransactionDepthAdapter setDataList(Vector<EntrustBean> entrustList, int recent_trade_record) {
        this.mEntrustList = entrustList;
        if (mEntrustList == null) {
            this.mEntrustList = new Vector<>();
        }
        mMaxEntrustNum = computeMaxEntrustNum();
        //这里给RECENT_TRADE_RECORD数量控制
        RECENT_TRADE_RECORD = recent_trade_record;
        return this;
    }

    /**
     * Stores the value and redraws through notifyDataListChanged, which may clear the list.
     */
    public void setLimitSize(int mLimitSize) {
        this.mLimitSize = mLimitSize;
        notifyDataListChanged();
    }

    /**
     * 计算买/卖量最大值
     *
     * @return 买/卖量的最大值
     */
    public double computeMaxEntrustNum() {
        double temp = 0;
        // Scans only the first RECENT_TRADE_RECORD entries, the ones shown; starting from 0 means
        // an empty list or non-positive amounts give 0, and amounts "3", "8", "1" give 8.
        for (int i = 0; i < RECENT_TRADE_RECORD && i < mEntrustList.size(); i++) {
            if (temp < FormatUtil.parseDouble(mEntrustList.get(i).getNum())) {
                temp = FormatUtil.parseDouble(mEntrustList.get(i).getNum());
            }
        }
        return temp;
    }
}
