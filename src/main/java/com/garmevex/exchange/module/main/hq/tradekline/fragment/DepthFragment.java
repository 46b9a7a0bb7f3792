/*
 * Shows one market's order-book depth as two lists and a depth chart, plus a countdown overlay
 * while the market is not yet open. refresh() asks SocketSource for 20 levels. On success the
 * subscriber refills the shared mTradeSellList and mTradeBuyList Vectors in place and sorts them,
 * then calls notifyDepthChanged(). That path runs calculateDepth(), which checks isMarketOpened()
 * to pick the chart data and the mask visibility. setLlMaskContainer() attaches the overlay views
 * and starts a one-second Handler loop that reads openTimeDown, which isMarketOpened() sets, until
 * stopDownTimer() ends it.
 */
package com.garmevex.exchange.module.main.hq.tradekline.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.EditTextUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.source.SocketSource;
import com.garmevex.exchange.module.bean.MarketDepth;
import com.garmevex.exchange.module.main.hq.tradekline.adapter.TransactionDepthAdapter;
import com.garmevex.exchange.module.manager.AsyncNoScrollLinearLayoutManager;
import com.garmevex.exchange.ui.view.DepthView;
import com.garmevex.exchange.util.DataSortUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DepthFragment extends TitleBaseFragment {

    private static final String TAG = "DepthFragment";

    /**
     * The only message type mTimerHandler reacts to; each tick re-posts it to itself, so one
     * message keeps the loop alive.
     */
    private static final int MSG_TIME_TICK = 0x13;

    private View mView;

    private RecyclerView mBuyRecyclerView;
    private RecyclerView mSellRecyclerView;

    private DepthView mDepthView;

    private TransactionDepthAdapter mDepthBuyAdapter;
    private TransactionDepthAdapter mDepthSellAdapter;

    /**
     * These same Vector instances are given to the adapters and later refilled in place, so the
     * adapters never need a new list reference.
     */
    private Vector<EntrustBean> mTradeBuyList = new Vector<>();
    private Vector<EntrustBean> mTradeSellList = new Vector<>();
    private Context mContext;

    /**
     * Defaults kept only when the fragment has no arguments.
     */
    private String mMarketId = "336";

    private String mBuyCoin = "usdt";
    private String mSellCoin = "zt";

    /**
     * Static, so every instance shares it and the last fragment to reach onViewCreated decides
     * what isMarketOpened() reads through getZBGMarketBean().
     */
    private static ZBGMarketBean zbgMarketBean;

    private LinearLayout mLlTimeValueContainer;

    private ImageView iv_trade_timer_close;
    private TextView tv_trade_timer_day;
    private TextView tv_trade_timer_hour;
    private TextView tv_trade_timer_min;
    private TextView tv_trade_timer_second;

    private TextView tv_trade_timer_long_time_tip;

    private TextView tv_open_time_value;

    /**
     * The open time string last picked by isMarketOpened(); setDownTimerValue() formats it only
     * when it is numeric.
     */
    private String realStartTime = null;

    private FrameLayout mFlMaskContainer;

    /**
     * Milliseconds left until opening, set by isMarketOpened() only when the market is still shut,
     * then reduced by 1000 on each tick.
     */
    private long openTimeDown;

    /**
     * Once the user closes the overlay, every later tick hides the mask again, even if
     * calculateDepth() has just made it visible.
     */
    private boolean closeOpenTimerWindow = false;

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that builds the
     * fragment.
     */
    private Handler mTimerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_TIME_TICK) {
                // Draws the current value before subtracting, so the first tick shows the full
                // remaining time.
                setDownTimerValue();

                openTimeDown = openTimeDown - 1000;

                // stopDownTimer() nulls this field, so a tick already being handled sees null and
                // does not re-post, which ends the loop.
                if (mTimerHandler != null) {
                    mTimerHandler.sendEmptyMessageDelayed(MSG_TIME_TICK, 1000);
                }
            }

            // Returning false lets the Handler's own handleMessage run afterwards; the base
            // Handler does nothing there.
            return false;
        }
    });

    /**
     * The container must hold every overlay id looked up below. Passing null attaches nothing and
     * starts no loop.
     */
    public void setLlMaskContainer(FrameLayout flMaskContainer) {
        mFlMaskContainer = flMaskContainer;

        if (mFlMaskContainer != null) {
            mLlTimeValueContainer = (LinearLayout) mFlMaskContainer.findViewById(R.id.ll_time_value_container);

            iv_trade_timer_close = (ImageView) mFlMaskContainer.findViewById(R.id.iv_trade_timer_close);

            tv_trade_timer_day = (TextView) mFlMaskContainer.findViewById(R.id.tv_trade_timer_day);
            tv_trade_timer_hour = (TextView) mFlMaskContainer.findViewById(R.id.tv_trade_timer_hour);
            tv_trade_timer_min = (TextView) mFlMaskContainer.findViewById(R.id.tv_trade_timer_min);
            tv_trade_timer_second = (TextView) mFlMaskContainer.findViewById(R.id.tv_trade_timer_second);

            tv_trade_timer_long_time_tip = (TextView) mFlMaskContainer.findViewById(R.id.tv_trade_timer_long_time_tip);

            tv_open_time_value = (TextView) mFlMaskContainer.findViewById(R.id.tv_open_time_value);

            iv_trade_timer_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeOpenTimerWindow = true;

                    mFlMaskContainer.setVisibility(View.GONE);
                }
            });

            // Sends the first tick at once; each tick then schedules the next one second later.
            mTimerHandler.sendEmptyMessage(MSG_TIME_TICK);
        }
    }

    public static ZBGMarketBean getZBGMarketBean() {
        return zbgMarketBean;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_depth, container, false);
        return mView;
    }

    /**
     * Despite the name, this is an instance method that returns a different fragment. Its argument
     * keys must match the ones read in onViewCreated.
     */
    public DepthFragment newInstance(String marketId, String buyCoin, String sellCoin) {
        Bundle bundle = new Bundle();
        bundle.putString("MARKET_ID", marketId);
        bundle.putString("BUY_COIN", buyCoin);
        bundle.putString("SELL_COIN", sellCoin);

        DepthFragment fragment = new DepthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();

        // A key that is absent comes back as null, and null makes isMarketInfoNotNull() false, so
        // refresh() then sends nothing.
        if (getArguments() != null) {
            mMarketId = getArguments().getString("MARKET_ID");
            mBuyCoin = getArguments().getString("BUY_COIN");
            mSellCoin = getArguments().getString("SELL_COIN");
        }

        // Loaded before the views are built so that isMarketOpened() has a bean when the first
        // depth update arrives.
        zbgMarketBean = RealmCacheManager.getInstance().getMarketCache(mMarketId);

        // initView must run first because initAdapter attaches to the RecyclerViews that initView
        // looks up.
        initView();
        initAdapter();
    }

    private void initView() {
        mBuyRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view_depth_buy);
        mSellRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view_depth_sell);
        mDepthView = (DepthView) mView.findViewById(R.id.id_depth_view);

        TextView tvBuyAmount = (TextView) mView.findViewById(R.id.tv_buy_amount);
        TextView tvSellAmount = (TextView) mView.findViewById(R.id.tv_sell_amount);

        // Both headers use the same string resource and the sell-coin unit, upper-cased.
        String buyAmount = getResources().getString(R.string.depth_buy_amount) + "(" + mSellCoin.toUpperCase() + ")";
        String sellAmount = getResources().getString(R.string.depth_buy_amount) + "(" + mSellCoin.toUpperCase() + ")";

        tvBuyAmount.setText(buyAmount);
        tvSellAmount.setText(sellAmount);

    }

    private void initAdapter() {
        mDepthBuyAdapter = new TransactionDepthAdapter(mContext, mTradeBuyList, false);
        mDepthSellAdapter = new TransactionDepthAdapter(mContext, mTradeSellList, true);

        mBuyRecyclerView.setLayoutManager(new AsyncNoScrollLinearLayoutManager(mContext));
        mSellRecyclerView.setLayoutManager(new AsyncNoScrollLinearLayoutManager(mContext));

        mBuyRecyclerView.setAdapter(mDepthBuyAdapter);
        mSellRecyclerView.setAdapter(mDepthSellAdapter);

        // Both lists start empty, with a count of 0, until the first depth response arrives.
        mDepthBuyAdapter.setDataList(null, 0);
        mDepthSellAdapter.setDataList(null, 0);
    }

    /**
     * The only way to request data; the caller decides how often depth is polled.
     */
    public void refresh() {
        requestTradeDepth();
    }

    public boolean isMarketInfoNotNull() {
        return !TextUtils.isEmpty(mSellCoin) && !TextUtils.isEmpty(mBuyCoin) && !TextUtils.isEmpty(mMarketId);
    }

    private void requestTradeDepth() {
        if (!isMarketInfoNotNull()) return;

        // The symbol is sell_buy upper-cased, so "zt" and "usdt" become "ZT_USDT". The 20 is the
        // depth level count sent to the socket request.
        addDisposable(SocketSource.getInstance().requestTradeDepth(mMarketId, (mSellCoin + "_" + mBuyCoin).toUpperCase(), 20).subscribe(data -> {
            // Only response code "1" counts as success; any other code leaves the lists and chart
            // as they were.
            if (data.getResMsg().getCode().equals(String.valueOf(1))) {
                // The lists are cleared and refilled rather than replaced, so the adapters keep
                // the Vectors they already hold.
                mTradeSellList.clear();
                mTradeBuyList.clear();

                mTradeSellList.addAll(getDepthFromSocket(data.getDatas().getAsks(), "ASK", data.getDatas().getTimestamp()));
                mTradeBuyList.addAll(getDepthFromSocket(data.getDatas().getBids(), "BID", data.getDatas().getTimestamp()));

                // calculateDepth relies on this order: it reads the bid high from the first buy
                // entry and the ask low from the first sell entry.
                DataSortUtil.sortAscendingVector(mTradeSellList);
                DataSortUtil.sortDescendingVector(mTradeBuyList);

                mDepthSellAdapter.setDataList(mTradeSellList, mTradeSellList.size());
                mDepthBuyAdapter.setDataList(mTradeBuyList, mTradeBuyList.size());

                notifyDepthChanged();
            }
        }, (throwable -> {
            // Errors are only logged, and the previous depth stays on screen.
            LogUtils.e(TAG, throwable.getMessage());
        })));
    }

    /**
     * Every level is a [price, amount] string pair. For example, ["0.05","120"] gives price 0.05
     * and num 120, and all entries share the snapshot timestamp. The method is used for asks as
     * well as bids.
     */
    public List<EntrustBean> getDepthFromSocket(List<List<String>> bids, String type, String time) {

        List<EntrustBean> depthList = new ArrayList<>();

        if (bids == null) {
            return depthList;
        }
        EntrustBean entrust;

        for (List<String> bid : bids) {
            // A level that does not have exactly two elements is dropped without notice.
            if (bid.size() == 2) {
                entrust = new EntrustBean();
                entrust.setMarketId(mMarketId);
                entrust.setTime(time);
                entrust.setCoin((mSellCoin + "_" + mBuyCoin).toUpperCase());
                entrust.setType(type);
                entrust.setPrice(FormatUtil.parseBigDecimal(bid.get(0)));
                entrust.setNum(FormatUtil.parseBigDecimal(bid.get(1)));
                depthList.add(entrust);
            }
        }
        return depthList;
    }

    /**
     * The chart is rebuilt before the adapters are told about the change; both read the same
     * refilled Vectors.
     */
    public void notifyDepthChanged() {
        calculateDepth();

        mDepthSellAdapter.notifyEntrustChanged();
        mDepthBuyAdapter.notifyEntrustChanged();
    }

    /**
     * Makes new EntrustBean objects so the chart data does not share objects with the Vectors that
     * the next response refills. If anything throws, the whole copy is discarded and an empty
     * Vector is returned, never a partial one.
     */
    public Vector<EntrustBean> depthCopyFromList(Vector<EntrustBean> list) {
        Vector<EntrustBean> depthList = new Vector<>();
        EntrustBean entrust;
        EntrustBean orderData;

        int size = 0;
        try {
            size = list.size();

            for (int i = 0; i < size; i++) {
                orderData = list.get(i);
                entrust = new EntrustBean();
                entrust.setMarketId(orderData.getMarketId());
                entrust.setTime(orderData.getTime());
                entrust.setCoin(orderData.getCoin());
                entrust.setType(orderData.getType());
                entrust.setPrice(orderData.getPrice());
                entrust.setNum(orderData.getNum());
                depthList.add(entrust);
            }
        } catch (Exception e) {
            e.printStackTrace();

            depthList = new Vector<>();
        }
        return depthList;
    }

    /**
     * Returns true when no market bean is cached. Otherwise it counts as open unless the chosen
     * time is more than 3 s ahead. For example, with an open time of now+10000 it sets
     * openTimeDown to 10000 and returns false. With now+2000 it returns true and leaves
     * openTimeDown unchanged.
     */
    public boolean isMarketOpened() {
        String openTime;
        long currentTime;

        boolean isOpened = true;

        ZBGMarketBean bean = DepthFragment.getZBGMarketBean();
        if (bean != null) {
            currentTime = System.currentTimeMillis();
            String lockMarket = bean.getLockMarket();

            // When lockMarket is "1" the next open time is used; any other value uses the regular
            // open time.
            if (lockMarket.equals("1")) {
                openTime = bean.getNextOpenTime();

                if (!TextUtils.isEmpty(openTime)) {
                    if (Long.parseLong(openTime) > (currentTime + 3000)) {
                        openTimeDown = Long.parseLong(openTime) - currentTime;
                        isOpened = false;
                    }
                }

                // Stored even when it is empty, so the overlay then shows the placeholder date.
                realStartTime = openTime;
            } else {
                openTime = bean.getOpenTime();

                if (!TextUtils.isEmpty(openTime)) {
                    if (Long.parseLong(openTime) > (currentTime + 3000)) {
                        openTimeDown = Long.parseLong(openTime) - currentTime;
                        isOpened = false;
                    }
                }

                realStartTime = openTime;
            }
        }

        return isOpened;
    }

    /**
     * Runs on every tick. It shows dashes when the countdown text is not numeric and returns early
     * when setLlMaskContainer() never bound the views.
     */
    public void setDownTimerValue() {
        if (closeOpenTimerWindow) {
            mFlMaskContainer.setVisibility(View.GONE);
        } else {
            String[] timeDownArr = TimeUtil.getDownTimeHMS(openTimeDown);

            if (timeDownArr != null && timeDownArr.length >= 3) {
                if (tv_trade_timer_day == null) return;

                if (!EditTextUtil.isNumeric(timeDownArr[0])) {
                    tv_trade_timer_day.setText("--");
                    tv_trade_timer_hour.setText("--");
                    tv_trade_timer_min.setText("--");
                    tv_trade_timer_second.setText("--");

                    tv_open_time_value.setText(String.format(mRes.getString(R.string.txt_trade_timer_title_value), "----/--/-- --:--:--"));
                    return;
                }

                // The first element is taken as total hours. For example, "50", "07", "09" gives
                // day 2, hour 2, min 07, sec 09.
                String day = String.valueOf(Integer.parseInt(timeDownArr[0]) / 24);
                String hour = String.valueOf(Integer.parseInt(timeDownArr[0]) % 24);
                String min = timeDownArr[1];
                String second = timeDownArr[2];

                // At 30 days or more the digit row is hidden and only the long-time tip is shown.
                if (Integer.parseInt(day) < 30) {
                    mLlTimeValueContainer.setVisibility(View.VISIBLE);
                    tv_trade_timer_long_time_tip.setVisibility(View.GONE);

                    tv_trade_timer_day.setText(day);
                    tv_trade_timer_hour.setText(hour);
                    tv_trade_timer_min.setText(min);
                    tv_trade_timer_second.setText(second);
                } else {
                    mLlTimeValueContainer.setVisibility(View.GONE);
                    tv_trade_timer_long_time_tip.setVisibility(View.VISIBLE);
                }

                // A placeholder date is used whenever realStartTime is not numeric.
                String startTimeText = "----/--/-- --:--:--";

                if (EditTextUtil.isNumeric(realStartTime)) {
                    startTimeText = TimeUtil.getSimpleTimeString4(Long.parseLong(realStartTime));
                }

                tv_open_time_value.setText(String.format(mRes.getString(R.string.txt_trade_timer_title_value), startTimeText));
            }
        }
    }

    /**
     * Removes any pending tick and drops the handler. Because the in-flight tick checks for null
     * before re-posting, the loop stops.
     */
    public void stopDownTimer() {
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(MSG_TIME_TICK);
        }

        mTimerHandler = null;
    }

    /**
     * Runs only while the fragment is attached, because it needs getResources(). While the market
     * is closed, both order Vectors stay empty, so the chart gets zero-length data and "0" prices
     * even though the lists still show levels.
     */
    private void calculateDepth() {
        if (isAdded()) {
            MarketDepth depthData = new MarketDepth();
            Vector<EntrustBean> sellOrders = new Vector<>();
            Vector<EntrustBean> buyOrders = new Vector<>();

            if (isMarketOpened()) {
                sellOrders = depthCopyFromList(mTradeSellList);
                buyOrders = depthCopyFromList(mTradeBuyList);

                if (mFlMaskContainer != null) {
                    mFlMaskContainer.setVisibility(View.GONE);
                }
            } else {
                if (mFlMaskContainer != null) {
                    mFlMaskContainer.setVisibility(View.VISIBLE);
                }
            }

            String[][] asks = null;
            String[][] bids = null;

            // For a one-sided book, both matrices are sized to the non-empty side and the empty
            // side is filled with "0", so DepthView gets asks and bids of equal length. For
            // example, three sells with nums a, b and c give asks [[a,a,a],[b,b,b],[c,c,c]] and a
            // 3x3 bids matrix of "0".
            if (buyOrders.size() == 0 && sellOrders.size() > 0) {
                // 卖单 > 0  买单 = 0
                asks = new String[sellOrders.size()][sellOrders.size()];
                bids = new String[sellOrders.size()][sellOrders.size()];

                for (int i = 0; i < sellOrders.size(); i++) {
                    for (int j = 0; j < sellOrders.size(); j++) {
                        asks[i][j] = sellOrders.get(i).getNum();
                    }
                }

                for (int i = 0; i < sellOrders.size(); i++) {
                    for (int j = 0; j < sellOrders.size(); j++) {
                        bids[i][j] = "0";
                    }
                }

            } else if (sellOrders.size() == 0 && buyOrders.size() > 0) {
                // 卖单 = 0  买单 > 0
                asks = new String[buyOrders.size()][buyOrders.size()];
                bids = new String[buyOrders.size()][buyOrders.size()];

                for (int i = 0; i < buyOrders.size(); i++) {
                    for (int j = 0; j < buyOrders.size(); j++) {
                        asks[i][j] = "0";
                    }
                }

                for (int i = 0; i < buyOrders.size(); i++) {
                    for (int j = 0; j < buyOrders.size(); j++) {
                        bids[i][j] = buyOrders.get(i).getNum();
                    }
                }
            } else {
                // 其他情况（都大于0或都为0）
                asks = new String[sellOrders.size()][sellOrders.size()];
                bids = new String[buyOrders.size()][buyOrders.size()];

                for (int i = 0; i < sellOrders.size(); i++) {
                    for (int j = 0; j < sellOrders.size(); j++) {
                        asks[i][j] = sellOrders.get(i).getNum();
                    }
                }

                for (int i = 0; i < buyOrders.size(); i++) {
                    for (int j = 0; j < buyOrders.size(); j++) {
                        bids[i][j] = buyOrders.get(i).getNum();
                    }
                }
            }

            // Buys are sorted descending, so the first entry is the highest bid and the last is
            // the lowest.
            if (bids.length > 0 && buyOrders.size() > 0) {
                depthData.setBidHighPrice(buyOrders.get(0).getPrice());
                depthData.setBidLowPrice(buyOrders.get(buyOrders.size() - 1).getPrice());
            } else {
                depthData.setBidHighPrice("0");
                depthData.setBidLowPrice("0");
            }

            // Sells are sorted ascending, so the last entry is the highest ask and the first is
            // the lowest.
            if (asks.length > 0 && sellOrders.size() > 0) {
                depthData.setAskHighPrice(sellOrders.get(sellOrders.size() - 1).getPrice());
                depthData.setAskLowPrice(sellOrders.get(0).getPrice());
            } else {
                depthData.setAskHighPrice("0");
                depthData.setAskLowPrice("0");
            }

            depthData.setAsks(asks);
            depthData.setBids(bids);

            // The same gear value and text colour are set again on every update, just before the
            // new data is handed over.
            mDepthView.setGear(20.0);
            mDepthView.setTextColor(this.getResources().getColor(R.color.text_color_white));
            mDepthView.setMarketDepthData(depthData);
        } else {
            LogUtils.e(TAG, "no-isAdded");
        }
    }
}
