/*
 * Shows the markets whose lock flag is "1" in a pull-to-refresh list, sorted by next open time,
 * and opens the buy side of the trade page for a tapped market. On create, the list is filled from
 * RealmCacheManager's cache, and RemoteManager is asked only when that cache is empty. While the
 * screen is resumed, a Timer fires at once and then every 30 seconds; each tick posts
 * MESSAGE_REFRESH to mHandler, so every fetch runs on the handler's thread. Each successful fetch
 * re-reads the cache and passes it to refreshAdapter, which filters, sorts and hands a new list to
 * the adapter.
 */
package com.garmevex.exchange.module.main.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.market.MarketBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.module.main.adapter.LimitTradeAdapter;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 限价交易界面
 */
public class LimitTradeActivity extends SwipeBackActivity implements View.OnClickListener {

    private static final String TAG = "LimitTradeActivity";
    /**
     * The what value that marks timer ticks; handleMessage ignores any other what.
     */
    private static final int MESSAGE_REFRESH = 8209;

    @BindView(R.id.img_header_right) ImageView mTvRight;
    @BindView(R.id.iv_back) ImageView ivLeft;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.empty_limit_list) TextView mTvEmpty;

    @BindView(R.id.recycler_limit_trade) EmptyRecyclerView mRecyclerLimitTrade;
    @BindView(R.id.smart_refresh) SmartRefreshLayout smartRefreshLayout;

    private LimitTradeAdapter mAdapter;
    /**
     * refreshAdapter replaces this list rather than changing it; the adapter starts with this
     * empty list and later gets each new list through setAllMarketList.
     */
    private List<ZBGMarketBean> mNewMarketList = new ArrayList<>();
    private Timer mTimer;//请求行情列表时间时间
    /**
     * The handler is created while the activity is being constructed, so it is bound to the main
     * looper and getMarketFromNet runs there, not on the Timer thread. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MESSAGE_REFRESH) {
                getMarketFromNet();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_trade);
        ButterKnife.bind(this);
        initView();
        getMarket();
    }

    private void initView() {
        mTvRight.setVisibility(View.GONE);
        ivLeft.setOnClickListener(this);
        mTvTitle.setText(R.string.txt_limit_trade_title);
        initRefreshLayout();
        mAdapter = new LimitTradeAdapter(this,mNewMarketList);
        AsyncLinearLayoutManager linearLayoutManager = new AsyncLinearLayoutManager(this);
        mRecyclerLimitTrade.setEmptyView(mTvEmpty);
        mRecyclerLimitTrade.setLayoutManager(linearLayoutManager);
        mRecyclerLimitTrade.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new LimitTradeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ZBGMarketBean marketBean, int position) {
                // Finishes this screen, then opens the trade page on the buy side. The name is
                // split on "_", so "abc_xyz" gives base "abc" and quote "xyz".
                LimitTradeActivity.this.finish();
                AssistantHome.jumpToTradePage(marketBean.getMarketId(),marketBean.getName().split("_")[0],
                        marketBean.getName().split("_")[1],"buy");
            }
        });
    }
    private void initRefreshLayout() {
        // Only pull-down refresh is used; load-more is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMarketFromNet();
                // The indicator closes after 2000 ms and is marked successful whatever the
                // request's outcome, because it is not tied to the callback.
                smartRefreshLayout.finishRefresh(2000, true);//传入false表示刷新失败
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer's first tick has no delay, so every resume triggers a fetch at once, including
        // right after onCreate's cache load.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No refresh ticks arrive while the screen is not in the foreground; onResume starts the
        // timer again.
        stopTimer();
        disposableClear();
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void getMarket() {
        // Cached markets give an immediate list; only a null or empty cache forces a network
        // request here.
        List<ZBGMarketBean> zbgMarketBeans = RealmCacheManager.getInstance().getAllEffectMarketCache();
        if (null != zbgMarketBeans && zbgMarketBeans.size() > 0) {
            getMarketFromCache(zbgMarketBeans);
        } else {
            getMarketFromNet();
        }
    }

    private void getMarketFromCache(List<ZBGMarketBean> zbgMarketBeans) {
        refreshAdapter(zbgMarketBeans);
    }

    private void getMarketFromNet() {
        // disposableClear runs before every request, whether it comes from the timer or from
        // pull-to-refresh.
        disposableClear();
        RemoteManager.getInstance().getAllMarket(this, new RemoteManager.OnCallBack<List<MarketBean>>() {
            @Override
            public void onResponse(HttpResult<List<MarketBean>> baseResponse) {
            }

            @Override
            public void onSuccess(List<MarketBean> marketList) {
                // The returned beans are not used; the list is re-read from the cache, so the
                // screen shows whatever RealmCacheManager returns after the call.
                List<ZBGMarketBean> zbgMarketBeans = RealmCacheManager.getInstance().getAllEffectMarketCache();
                refreshAdapter(zbgMarketBeans);
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // A code such as 1001 is looked up as the resource "Code_1001". If that lookup
                // gives the same text as code_unkown, the server's own message is shown instead.
                if (!StringResourceUtil.getStringForName(mRes, "Code_" +
                        resMsg.getCode()).equals(LimitTradeActivity.this.getResources().getString(R.string.code_unkown))) {
                    toast(StringResourceUtil.getStringForName(mRes, "Code_" +
                            resMsg.getCode()));
                } else {
                    toast(resMsg.getMessage());
                }
            }

            @Override
            public void onError(String throwable) {
                // Errors are only logged, and the list keeps its current contents.
                LogUtils.e(TAG, throwable);
            }
        });
    }

    /**
     * 刷新市场列表数据
     *
     * @param marketList
     */
    public void refreshAdapter(List<ZBGMarketBean> marketList) {

        // A new list is built on each call. Null or empty input gives an empty list, which still
        // replaces the adapter's data.
        List<ZBGMarketBean> limitMarketList = new ArrayList<>();
        if (null != marketList && marketList.size() > 0) {
            for (int i = 0; i < marketList.size(); i++) {
                ZBGMarketBean marketBean = marketList.get(i);
                // Only beans whose lock flag is exactly "1" are kept, and each is added as the
                // result of copySelf().
                if (marketBean.getLockMarket().equals("1")) {
                    limitMarketList.add(marketBean.copySelf());
                }
            }
        }
        sortByTime(limitMarketList);
        mNewMarketList = limitMarketList;
        //更新界面
        mAdapter.setAllMarketList(mNewMarketList);
    }

    /**
     * Sorts by next open time as a number, ascending. Times that are empty or contain "-1" count
     * as -1, so they come first, and ties are broken by comparing start dates as strings. Example:
     * "500" against "-1" gives 500 - (-1) = 501 > 0, so the first bean goes after the second. The
     * comparator also writes "-1" into any empty start date of the beans it compares.
     */
    private void sortByTime(List<ZBGMarketBean> limitMarketList) {
        Collections.sort(limitMarketList, (leftMarketBean, rightMarketBean) -> {
            String nextOpenTimeLeft = leftMarketBean.getNextOpenTime();
            String nextOpenTimeRight = rightMarketBean.getNextOpenTime();
            if (TextUtils.isEmpty(nextOpenTimeLeft) || nextOpenTimeLeft.contains("-1")) {//未找到
                nextOpenTimeLeft = "-1";
            }
            if (TextUtils.isEmpty(nextOpenTimeRight) || nextOpenTimeRight.contains("-1")) {
                nextOpenTimeRight = "-1";
            }
            if (TextUtils.isEmpty(leftMarketBean.getStartDate())) {
                leftMarketBean.setStartDate("-1");
            }
            if (TextUtils.isEmpty(rightMarketBean.getStartDate())) {
                rightMarketBean.setStartDate("-1");
            }
            // The subtraction is done on longs and only its sign is returned, so large times
            // cannot overflow the int result.
            long result = Long.parseLong(nextOpenTimeLeft) - Long.parseLong(nextOpenTimeRight);
            if (0 == result) {
                // This is string order, not numeric order: "9" sorts after "10".
                result = leftMarketBean.getStartDate().compareTo(rightMarketBean.getStartDate());
                return (int) result;
            } else if (result > 0) {
                return 1;
            } else if (result < 0) {
                return -1;
            }
            return 0;
        });
    }

    /**
     * 打开定时刷新
     */
    public void startTimer() {
        LogUtils.e(TAG, "startTimer");
        // Without a connection no timer runs until the next onResume.
        if (isNetConnect()) {
            // A cancelled Timer cannot be scheduled again, so the old one is stopped and nulled
            // first. This also makes the null check below always create a new Timer.
            stopTimer();
            //首次启动没有数据，尝试从网络获取
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's thread, so it only posts a message and leaves the
                    // fetch to mHandler.
                    Message message = new Message();
                    message.what = MESSAGE_REFRESH;
                    mHandler.sendMessage(message);
                }
            };
            if (null == mTimer) {
                mTimer = new Timer();
            }
            try {
                // Delay 0 and period 30 000 ms: the first tick is immediate, then one follows
                // every 30 seconds.
                mTimer.schedule(timerTask, 0, 30 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //无网络取消定时
            stopTimer();
        }
    }

    /**
     * 关闭定时刷新
     */
    public void stopTimer() {
        LogUtils.e(TAG, "stopTimer");
        try {
            if (null != mTimer) {
                // Cancelling drops all scheduled tasks; nulling the field lets startTimer create a
                // new Timer.
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        disposableClear();
    }
}
