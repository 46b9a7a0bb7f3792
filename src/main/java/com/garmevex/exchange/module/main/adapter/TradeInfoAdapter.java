/*
 * Backs an order-book style list of entrust entries (buy, sell or other) that always shows the
 * number of rows held in mDisplayItemNum, filling rows past the data with a placeholder text.
 * Callers replace the list with setDataList or change it with insert, update and delete; the
 * sorting variants order entries by price, then by time. Each row's bar is its amount over
 * mMaxEntrustNum, which setDataList, insert and the sort paths recompute. Every redraw goes
 * through the overridden notifyDataSetChanged, which may first empty the list while the market is
 * locked or not yet open. A row click reports the entry plus the running amount total up to it.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.module.main.trade.TradeFragment;
import com.garmevex.exchange.module.main.view.BackPercentView;
import com.garmevex.exchange.module.main.view.TradeInfoRcyView;
import com.garmevex.exchange.ui.view.ChangeSizeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TradeInfoAdapter extends BaseAdapter {
    public static final String TAG = TradeInfoAdapter.class.getSimpleName();

    /**
     * Decimal places passed to FormatUtil.parseDoubleToDown for prices; a value of 0 also drops
     * any fractional part left after formatting.
     */
    private int mPriceLimitSize = 1;//增加精度默认为1
    /**
     * Decimal places passed to FormatUtil.parseDoubleToDown for amounts.
     */
    private int mAmountLimitSize = 1;//增加精度默认为1
    private List<EntrustBean> mTradeList;
    private LayoutInflater mInflater;
    private Context mContext;
    private String NONE_DATA;
    public static final int RECENT_TRADE_RECORD = 15;
    /**
     * Largest amount among the first mDisplayItemNum entries. Row bars are scaled against it.
     * Recomputed by setDataList, setDisplayItemNum, insert and the sort methods.
     */
    private double mMaxEntrustNum = 0;
    private TradeInfoRcyView.TRADE_TYPE mTradeType;
    private int mDisplayItemNum = RECENT_TRADE_RECORD;//默认显示15项

    public int getDisplayItemNum() {
        return mDisplayItemNum;
    }

    /**
     * 重新更新显示项数
     *
     * @param itemNums
     */
    public void setDisplayItemNum(int itemNums) {
        this.mDisplayItemNum = itemNums;
        mMaxEntrustNum = computeMaxEntrustNum();
        notifyDataSetChanged();
    }

    public TradeInfoAdapter(Context context, List<EntrustBean> tradeList,TradeInfoRcyView.TRADE_TYPE tradeType) {
        mContext = context;
        mTradeList = tradeList;
        if (mTradeList == null) {
            mTradeList = new ArrayList<EntrustBean>();
        }

        mInflater = LayoutInflater.from(context);
        NONE_DATA = mContext.getString(R.string.txt_none_data);
        mTradeType = tradeType;
    }

    @Override
    public int getCount() {
        // Row count is the display size, not the list size, so the list is shown padded to a fixed
        // depth and loadHolder fills missing rows with NONE_DATA.
        return mDisplayItemNum;
    }

    @Override
    public Object getItem(int position) {
        return mTradeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 封盘等待开盘或尚未到开盘时间时清空列表
     */
    @Override
    public void notifyDataSetChanged() {
        // Times are epoch milliseconds parsed from strings. The list is cleared only when the
        // relevant open time is more than 3 seconds ahead. Example: now 10,000 and open time
        // 13,500 (above 13,000) clears the list; 12,900 keeps it. mMaxEntrustNum is not touched
        // here.
        final ZBGMarketBean marketBean = TradeFragment.getZBGMarketBean();
        if (null != marketBean) {
            long shortTimeNow = System.currentTimeMillis(); //得到开盘或者封盘偏移3秒时间;
            // A lock flag of "1" checks the next open time; any other value checks the announced
            // open time.
            if (marketBean.getLockMarket().equals("1")) {
                String nextOpenTime = marketBean.getNextOpenTime();
                if (!TextUtils.isEmpty(nextOpenTime)){
                    if (Long.parseLong(nextOpenTime) > shortTimeNow + 3000) {
                        //如果处于封盘状态等待开盘则清空列表;
                        mTradeList.clear();
                    }
                }
            } else {
                final String openTime = marketBean.getOpenTime();
                if (!TextUtils.isEmpty(openTime)) {
                    if (Long.parseLong(openTime) > shortTimeNow + 3000) {
                        //如果处于开盘状态预告开盘时间则清空列表;
                        mTradeList.clear();
                    }
                }

            }
        }
        // Runs after any clearing so the redraw shows the padded empty rows.
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the inflater applies no layout params from the list to
            // the row root.
            convertView = mInflater.inflate(R.layout.layout_trade_infos_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvHandicap = (TextView) convertView.findViewById(R.id.tv_handicap);
            viewHolder.tvPrice = (ChangeSizeTextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvNum = (ChangeSizeTextView) convertView.findViewById(R.id.tv_nums);
            viewHolder.itemView = (LinearLayout) convertView.findViewById(R.id.ll_item_view);
            viewHolder.tradePercentView = (BackPercentView) convertView.findViewById(R.id.trade_percent);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        loadHolder(viewHolder, position);
        return convertView;
    }

    /**
     * Colors the row by trade type, maps the screen row to a data index, formats amount and price,
     * sizes the bar and installs the click handler.
     */
    public void loadHolder(ViewHolder holder, int position) {
        String num = NONE_DATA;
        String price = NONE_DATA;
        //controls
        TextView tvHandicap = holder.tvHandicap;
        TextView tvPrice = holder.tvPrice;
        TextView tvNums = holder.tvNum;
        LinearLayout itemView = holder.itemView;
        BackPercentView tradePercentView = holder.tradePercentView;

        switch (mTradeType) {
            case SELL:
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.tab_trade_sell));
                tradePercentView.setForeColor(mContext.getResources().getColor(R.color.tab_trade_sell));

                // Sell rows are drawn bottom-up. With 15 rows, screen row 0 shows data index 14
                // and row 14 shows index 0. The row number, bar and click below all use this
                // reversed index.
                position = mDisplayItemNum - position - 1;

                break;
            case BUY:
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.tab_trade_buy));
                tradePercentView.setForeColor(mContext.getResources().getColor(R.color.tab_trade_buy));

                break;
            default:
                tvPrice.setTextColor(Color.GRAY);
                tradePercentView.setForeColor(Color.GRAY);

                break;
        }
        // Rows whose mapped index is past the list keep the NONE_DATA text in both columns.
        if (position < mTradeList.size()) {
            num = FormatUtil.parseDoubleToDown(mTradeList.get(position).getNum(), mAmountLimitSize, false);
            //格式化数据小数点后边多余位数
            price = FormatUtil.parseDoubleToDown(mTradeList.get(position).getPrice(), mPriceLimitSize, false);

            //限价为 0，去擦小数点
            if(mPriceLimitSize == 0){
                // Keeps only the text before the first dot, e.g. "123.0" becomes "123".
                String[] priceStrs = price.split("\\.");
                price = priceStrs[0];
            }
        }

        tvHandicap.setText(String.valueOf(position + 1));//位置显示从1开始
        tvNums.setText(num);
        tvPrice.setText(price);
        // A maximum at or below 1E-7 (an empty list or all-zero amounts) leaves every bar at zero
        // instead of dividing by it. Example: amounts 2 and 8 give bars 0.25 and 1.0.
        double subResult = mMaxEntrustNum - 0;
        if (subResult > 1E-7 && position < mTradeList.size()) {
            // 有效的Max
            double percent = FormatUtil.parseDouble(mTradeList.get(position).getNum()) / mMaxEntrustNum;
            tradePercentView.setPercent(percent);
        } else {
            tradePercentView.setPercent(0);
        }
        // Captured after the sell reversal so the click reports the data index, not the screen
        // row.
        final int finalPosition = position;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTradeList && finalPosition < mTradeList.size()) {
                    if (null != mListener) {
                        // 累计到当前位置的委托量
                        double amountTotal = 0;
                        // Sums the amounts of indexes 0 through the clicked one. Example: amounts
                        // 1, 2 and 3 with index 2 clicked give 6. For sell rows these are the
                        // clicked row and those below it.
                        for (int i=0; i<finalPosition + 1; i++) {
                            if (null != mTradeList && i < mTradeList.size()) {
                                amountTotal += Double.valueOf(mTradeList.get(i).getNum());
                            }
                        }
                        //调用监听
                        mListener.onItemClick(v, mTradeList.get(finalPosition), amountTotal, finalPosition);
                    }
                }

            }
        });
    }

    public List<EntrustBean> getDataList() {
        return mTradeList;
    }

    /**
     * Keeps the caller's list by reference and does not redraw; call refresh or another notifying
     * method afterwards. Returns this for chaining.
     */
    public TradeInfoAdapter setDataList(List<EntrustBean> tradeList) {
        if (tradeList == null) {
            mTradeList = new ArrayList<>();
        } else {
            mTradeList = tradeList;
        }
        // 设置当前最大委托量
        mMaxEntrustNum = computeMaxEntrustNum();
        return this;
    }

    /**
     * 设置精度
     *
     * @param priceLimitSize
     * @param amountLimitSize
     */
    public void setLimitSize(int priceLimitSize, int amountLimitSize) {
        // Both precisions take effect through the redraw that follows.
        this.mPriceLimitSize = priceLimitSize;
        this.mAmountLimitSize = amountLimitSize;
        notifyDataSetChanged();
    }

    /**
     * 计算最大委托量
     * @return
     */
    public double computeMaxEntrustNum() {
        double maxNum = 0;
        // Only the first mDisplayItemNum entries count because only they are drawn. The loop stops
        // early on a shorter list, and an empty list yields 0.
        for (int i=0; i<mDisplayItemNum; i++) {
            if (i >= mTradeList.size()) {
                break;
            }
            if (maxNum < FormatUtil.parseDouble(mTradeList.get(i).getNum())) {
                maxNum = FormatUtil.parseDouble(mTradeList.get(i).getNum());
            }
        }
        return maxNum;
    }

    /**
     * 升序排列：
     */
    public void sortAscendingList (){
        // 按照委托价格，升序排列（15，16，17。。。。）(时间)
        Collections.sort(mTradeList, (o1, o2) -> {
            // Equal prices fall back to comparing the time strings, so same-price entries run
            // oldest-first as strings compare.
            double k1 = FormatUtil.parseDouble(o1.getPrice());
            double k2 = FormatUtil.parseDouble(o2.getPrice());
            double diff = k1 - k2;
            if (diff == 0) {
                return o1.getTime().compareTo(o2.getTime());
            } else if(diff > 0){
                return 1;
            } else if (diff < 0) {
                return -1;
            } else {
                return 0;
            }
        });
        // 更新最大委托量
         mMaxEntrustNum = computeMaxEntrustNum();
    }

    /**
     * 降序排列
     */
    public void sortDescendingList () {
        // 按照委托价格，降序排列(时间戳大的在前)(15,14,13,..)
        Collections.sort(mTradeList, (o1, o2) -> {
            double k1 = FormatUtil.parseDouble(o1.getPrice());
            double k2 = FormatUtil.parseDouble(o2.getPrice());
            // Both the price and the time comparisons are reversed, so same-price entries run
            // newest-first.
            double diff = k2 - k1;
            if (diff == 0) {
                return o2.getTime().compareTo(o1.getTime());
            } else if(diff > 0){
                return 1;
            } else if (diff < 0) {
                return -1;
            } else {
                return 0;
            }
        });

        // 更新最大委托量
         mMaxEntrustNum = computeMaxEntrustNum();
    }


    /**
     * 在指定位置插入一条记录
     *
     * @param index
     * @param entrustBean
     */
    public void insert(int index, EntrustBean entrustBean) {
        // The index must lie in 0..size or List.add throws; this path has no try/catch, unlike
        // delete and update.
        LogUtils.e(TAG, "insert" + index);
        // The max is recomputed after the insert.
        mTradeList.add(index, entrustBean);
        mMaxEntrustNum = computeMaxEntrustNum();
        notifyDataSetChanged();
    }

    private int deletePosition = -1;

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 删除指定位置项目
     *
     * @param index
     */
    public void delete(int index) {
        LogUtils.e(TAG, "delete" + index);
        try {
            // An out-of-range index is caught and logged, leaving the list unchanged. The bar
            // scale stays at its last computed value.
            mTradeList.remove(index);
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 更新指定位置数据
     *
     * @param index
     * @param entrustBean
     */
    public void update(int index, EntrustBean entrustBean) {
        LogUtils.e(TAG, "delete" + index);
        try {
            // Replaces the entry in place: the remove followed by the add at the same index keeps
            // the other entries' positions.
            mTradeList.remove(index);
            mTradeList.add(index, entrustBean);
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * The exact string "Ascending" selects the ascending sort; any other value selects descending.
     * Failures are caught and logged, and the replacement may already have taken effect by then.
     */
    public void update(final int index, final EntrustBean entrustBean, String orderType) {
        try {
            mTradeList.remove(index);
            mTradeList.add(index, entrustBean);
           // 重新排序
            if (orderType.equals("Ascending")) {
                sortAscendingList();
            } else {
                sortDescendingList();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    public void delete(final int index, String orderType) {
        LogUtils.e(TAG, "delete" + index);
        try {
            // After the removal, the chosen sort also recomputes the bar scale.
            mTradeList.remove(index);
            if (orderType.equals("Ascending")) {
                sortAscendingList();
            } else {
                sortDescendingList();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 插入一项数据, 允许执行sort 操作
     *
     * @param index
     * @param entrustBean
     */
    public void insert(final int index, final EntrustBean entrustBean, String orderType) {
        // The entry is appended and the sort then places it by price and time.
        mTradeList.add(entrustBean);
        // 重新排序
        if (orderType.equals("Ascending")) {
            sortAscendingList();
        } else {
            sortDescendingList();
        }
        notifyDataSetChanged();
    }


    //设置点击监听
    private TradeInfoRcyView.OnItemClickListener mListener;

    /**
     * The listener receives the clicked entry, the cumulative amount and the data index.
     */
    public void setOnItemClickListener(TradeInfoRcyView.OnItemClickListener listener){
        mListener = listener;
    }


    /**
     * Caches one row's subviews on the row via its tag, so recycled rows skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView tvHandicap;
        ChangeSizeTextView tvPrice;
        ChangeSizeTextView tvNum;
        LinearLayout itemView;
        BackPercentView tradePercentView;


    }
}
