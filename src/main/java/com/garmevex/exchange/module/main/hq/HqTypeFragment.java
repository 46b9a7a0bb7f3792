/*
 * Shows one tab of a market quote list, filtered by the buy coin passed in at creation: "All"
 * shows every quotation and "Favor" shows the signed-in user's saved markets. When the tab first
 * becomes visible it fills from cached quotations. refresh then loads the user's favorites if
 * signed in, then the market list, then quotations for those markets, and each reply reaches
 * HqTypeAdapter through setListInit or setList. Three header rows cycle the sort through none,
 * ascending and descending. sort filters rows, orders them by the chosen key and then groups them
 * by market type. The adapter asks for refreshes through mUIHandler and for group-chat jumps
 * through checkAccountEnable.
 */
package com.garmevex.exchange.module.main.hq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.rongcloud.im.im.IMManager;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.market.MarketBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.optional.OptionalBean;
import com.garmevex.exchange.http.source.OptionalSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.adapter.HqTypeAdapter;
import com.garmevex.exchange.module.main.tools.AssistantIMClient;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.SocketHttpManager;
import com.garmevex.exchange.util.IMQrCodeUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.RetrofitUtil;
import com.garmevex.exchange.util.SignUtil;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Relies on the base class for toast, mRes, mUID, isNetConnect and the
 * addDisposable/disposableClear pair that holds the favorites request.
 */
public class HqTypeFragment extends TitleBaseFragment {

    private static final String TAG = "HqTypeFragment";
    @BindView(R.id.ll_sort_parent)
    LinearLayout llSort;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.iv_rate)
    ImageView ivRate;
    @BindView(R.id.ll_rate)
    LinearLayout llRate;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_loading_hq_type)
    View ll_loading_hq_type;
    /**
     * Stored in onAttach and used for the adapter, login intents and resource lookups, so it is
     * set before onViewCreated runs.
     */
    Context mContext;
    /**
     * Tab key read from the BUY_COIN argument: "Favor", "All", or a coin code compared with each
     * quotation's buy coin. It starts empty so the equals checks never see null before arguments
     * are read.
     */
    public String mBuyCoin = "";
    private HqTypeAdapter mAdapter;
    /**
     * Active sort key; sortByOriginal reads it each time a comparison runs, so a header click
     * changes how the next incoming list is ordered.
     */
    private SortState mSortState;
    private Unbinder mButterKnife;
    /**
     * Created with the fragment and used to post cache results back from the async loader and to
     * schedule mRefreshTask.
     */
    private Handler mHandler = new Handler();
    /**
     * Set true when the user starts dragging and false once scrolling goes idle; the settling
     * state leaves it unchanged.
     */
    private boolean isScroll = false;

    /**
     * Set in onCreateRootView and cleared on the first visible call, so the cached list is loaded
     * at most once per created view.
     */
    private boolean firstCreate = false;
    /**
     * Becomes true after the first network quotation reply. From then on getUserMarket skips the
     * cache path, so older cached rows do not overwrite fresher ones.
     */
    private boolean quotationHasReceived = false;

    /**
     * Builds the tab with its arguments in a Bundle; onViewCreated reads BUY_COIN back, and
     * without it no adapter is created.
     */
    public static HqTypeFragment newFragment(String buyCoin, String marketId) {
        HqTypeFragment fragment = new HqTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUY_COIN", buyCoin);
        bundle.putString("MARKET_ID", marketId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firstCreate = true;
        return inflater.inflate(R.layout.fragment_hq_type, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @BindView fields; they become null again after onDestroyView unbinds, which is
        // why later UI updates check them for null.
        mButterKnife = ButterKnife.bind(this, view);
        // Created whatever the arguments are, so checkAccountEnable can use it as soon as the
        // adapter reports a click.
        mAssistantIMClient = new AssistantIMClient(this, null);

        if (getArguments() != null) {
            mBuyCoin = getArguments().getString("BUY_COIN");
            LogUtils.e(TAG, "init-mBuyCoin" + mBuyCoin);
            // The adapter, layout, listeners and default sort are set up only when a buy coin was
            // passed; otherwise mAdapter stays null and methods that check it do nothing.
            if (getArguments().getString("BUY_COIN") != null) {
                mAdapter = new HqTypeAdapter(mContext, this, recyclerView, mBuyCoin);
                // Gives the adapter mUIHandler so it can send the -333 message that triggers
                // refresh.
                mAdapter.setUIHandler(mUIHandler);
                mAdapter.setOnCheckAccountListener(new HqTypeAdapter.OnCheckAccountListener() {
                    @Override
                    public void onCheckAccount(String marketId, ArrayMap<String, String> marketGroupLinkMap) {
                        checkAccountEnable(marketId, marketGroupLinkMap);
                    }
                });

                AsyncLinearLayoutManager manager = new AsyncLinearLayoutManager(mContext);

                recyclerView.setLayoutManager(manager);
                // With no item animator, rows are redrawn in place with no change animation when a
                // new list replaces the old one.
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(mAdapter);

                setListener();
                initRefreshLayout();
                // Default order is by each quotation's order field, descending, until a header is
                // clicked.
                mSortState = SortState.D_ORDER;
            } else {
                LogUtils.e(TAG, "getArguments().getString(Constants.Market.BUY_COIN)== null");
            }
        } else {
            LogUtils.e(TAG, "getArguments() == null");
        }
    }

    private void initRefreshLayout() {
        // Only pull-to-refresh is used; a pull runs the same refresh path as a timer or header
        // click.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(smartRefreshLayout -> {
            refresh();
        });
    }

    /**
     * Sets all three sort icons to the neutral state, then wires each header and the scroll
     * tracking.
     */
    private void setListener() {
        setState(ivName, State.NO);
        setState(ivPrice, State.NO);
        setState(ivRate, State.NO);

        // Each header cycles NO to TOP to DOWN and back to NO, which map to ascending, descending
        // and the default D_ORDER. Clicking one header resets the other two icons, so only one
        // column shows a direction at a time.
        llName.setOnClickListener(v -> {
            State state = getState(ivName);
            if (state == State.NO) {
                setState(ivName, State.TOP);
                refresh();
                mSortState = SortState.N_TOP;
            } else if (state == State.TOP) {
                setState(ivName, State.DOWN);
                refresh();
                mSortState = SortState.N_DOWN;
            } else {
                setState(ivName, State.NO);
                refresh();
                mSortState = SortState.D_ORDER;
            }

            setState(ivPrice, State.NO);
            setState(ivRate, State.NO);
        });
        llPrice.setOnClickListener(v -> {
            State state = getState(ivPrice);
            if (state == State.NO) {
                setState(ivPrice, State.TOP);
                refresh();
                mSortState = SortState.P_TOP;
            } else if (state == State.TOP) {
                setState(ivPrice, State.DOWN);
                refresh();
                mSortState = SortState.P_DOWN;
            } else {
                setState(ivPrice, State.NO);
                refresh();
                mSortState = SortState.D_ORDER;
            }

            setState(ivName, State.NO);
            setState(ivRate, State.NO);
        });
        llRate.setOnClickListener(v -> {
            State state = getState(ivRate);
            if (state == State.NO) {
                setState(ivRate, State.TOP);
                refresh();
                mSortState = SortState.R_TOP;
            } else if (state == State.TOP) {
                setState(ivRate, State.DOWN);
                refresh();
                mSortState = SortState.R_DOWN;
            } else {
                setState(ivRate, State.NO);
                refresh();
                mSortState = SortState.D_ORDER;
            }

            setState(ivPrice, State.NO);
            setState(ivName, State.NO);
        });

        // Tracks only whether the user is dragging; the scroll callbacks otherwise pass straight
        // to the superclass.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LogUtils.e(TAG, "onScrollStateChanged:newState:" + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScroll = true;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Close item
     */
    public void closeItem() {
        // Does nothing before the adapter exists, such as when BUY_COIN was missing.
        if (mAdapter != null) {
            mAdapter.closeItem();
        }
    }

    /**
     * Entry point for every reload: the pull gesture, header clicks, the delayed task and the
     * adapter's -333 message. A signed-in user goes through favorites first, because the Favor tab
     * needs them to filter quotations.
     */
    public void refresh() {
        if (LoginUtils.isLoggedIn()) {
            getUserMarket();
        } else {
            // A signed-out user on the Favor tab has nothing to show, so a prompt replaces the
            // list and tapping it opens login if the user is still signed out. isAdded guards
            // getResources against a detached fragment.
            if (mBuyCoin.equals("Favor") && isAdded()) {

                tvNoData.setText(getResources().getString(R.string.optional_prompt));
                tvNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tvNoData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginUtils.isLoggedIn()) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
                // Ends the pull animation as unsuccessful after 300 ms and hides the loading
                // overlay, because no network call follows on this path.
                finishRefresh(300, false);
                dismissLoadingDialog();
            } else {
                getMarketFromNet();
            }
        }
    }

    public void getUserMarket() {
        // The current millis value is both sent and signed, so the request and its signature carry
        // the same timestamp.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // Earlier subscriptions are cleared before the new request is added, so two favorites
        // replies from overlapping refreshes are not both handled.
        disposableClear();
        addDisposable(OptionalSource.getInstance().getUserMarket(LoginUtils.getUserId(),
                SignUtil.getInstance().getSign(timeStamp), timeStamp)
                .subscribe(
                        collectRootBean -> {
                            LogUtils.e(TAG, "getUserMarket-json:" + new Gson().toJson(collectRootBean));
                            // Code "1" means success. The favorites go to both mCollectList, used
                            // by obtainUserMarketList, and the adapter, and quotations are then
                            // reloaded so the Favor tab can be rebuilt from them.
                            if (collectRootBean.getResMsg().getCode().equals(String.valueOf(1))) {
                                mCollectList = collectRootBean.getDatas();
                                setOptionalList(collectRootBean.getDatas());
                                // Before any network quotations have arrived, cached ones are
                                // shown at once. The network request still follows in every case.
                                if (!quotationHasReceived) {
                                    getMarketFromCache();
                                }
                                getMarketFromNet();
                            } else if (collectRootBean.getResMsg().getCode().equals(String.valueOf(999))) {
                                LoginUtils.logoutSign(mContext);
                                tvNoData.setText(getResources().getString(R.string.optional_prompt));
                                tvNoData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                tvNoData.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    }
                                });
                            } else {
                                // Looks up a localized message from a resource named "Code_" plus
                                // the server code, for example "Code_204". If the lookup returns
                                // the unknown-code text, the server's own message is shown
                                // instead.
                                if (StringResourceUtil.getStringForName(mRes, "Code_" + collectRootBean.getResMsg().getCode())
                                        .equals(mContext.getResources().getString(R.string.code_unkown))) {
                                    toast(collectRootBean.getResMsg().getMessage());
                                } else {
                                    toast(StringResourceUtil.getStringForName(mRes, "Code_" + collectRootBean.getResMsg().getCode()));
                                }
                                // On failure the Favor tab can only show the prompt, while other
                                // tabs still load the full market list because they do not depend
                                // on favorites.
                                if (mBuyCoin.equals("Favor")) {
                                    tvNoData.setText(getResources().getString(R.string.optional_prompt));
                                    tvNoData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    getMarketFromNet();
                                }
                            }
                            // Runs after each of the three result branches, so the pull animation
                            // and overlay close once the favorites reply is handled.
                            finishRefresh(300, false);
                            dismissLoadingDialog();
                        },
                        throwable -> {
                            LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                            if (!mBuyCoin.equals("Favor")) {
                                getMarketFromNet();
                            }
                            finishRefresh(300, false);
                            dismissLoadingDialog();

                        }));
    }

    /**
     * 获取用户的自选信息
     */
    private List<QuotationBean> obtainUserMarketList(List<QuotationBean> mCacheQuotationList) {
        // Walks favorites in their saved order and takes the first quotation whose marketId
        // matches. Favorites with no quotation are dropped, and repeats are added once per
        // favorite entry. With favorites [A, C] and quotations [A, B, C] the result is [A, C]
        // before sort reorders it.
        List<QuotationBean> cacheQuoteList = new ArrayList<>();
        LogUtils.e("88990", "fwk=====>>>>>这是获取自选：" + mCollectList.size());
        if (mCollectList.size() > 0) {
            for (int i = 0; i < mCollectList.size(); i++) {
                LogUtils.e("88990", "fwk=====>>>>>这是获取自选22：" + mCollectList.get(i).getMarketId() + "->" + mCollectList.get(i).getMarketName());
                for (int j = 0; j < mCacheQuotationList.size(); j++) {
                    if (mCollectList.get(i).getMarketId().equals(mCacheQuotationList.get(j).getMarketId())) {
                        LogUtils.e("88990", "fwk=====>>>>>这是获取自选33：" + mCacheQuotationList.get(j).getSellCoin() + "->" + mCacheQuotationList.get(j).getBuyCoin());
                        cacheQuoteList.add(mCacheQuotationList.get(j));
                        break;
                    }
                }
            }
        }
        // The result is still sorted, and filterLessCoin lets every row through on the Favor tab.
        return sort(cacheQuoteList);
    }

    /**
     * Latest favorites from a successful getUserMarket. Stays empty until then, so
     * obtainUserMarketList returns an empty list before the first reply.
     */
    private List<OptionalBean.DatasBean> mCollectList = new ArrayList<>();

    protected void setOptionalList(List<OptionalBean.DatasBean> collectList) {
        // Assumes the adapter was created in onViewCreated; it is only called from a successful
        // favorites reply.
        mAdapter.setOptionalList(collectList);
    }

    @Override
    protected void showLoadingDialog() {
        // The loading overlay is a view inside this layout, so it is checked for null in case the
        // view has been unbound.
        if (ll_loading_hq_type != null) {
            ll_loading_hq_type.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dismissLoadingDialog() {
        if (ll_loading_hq_type != null) {
            ll_loading_hq_type.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("8888", "fwk===>>>>>>显示函数初始化行情0000：" + mUID);
        if (isVisibleToUser) {
            if (firstCreate) {
                showLoadingDialog();
                firstCreate = false;
                // The Realm read and the filtering run through QueueUtil.async. setListInit is
                // then posted through mHandler so the list and views are updated from the
                // handler's thread.
                QueueUtil.async(new QueueUtil.CallBack() {
                    @Override
                    public void call() {
                        List<QuotationBean> cacheQuotationList = RealmCacheManager.getInstance().getAllQuotationCache();
                        List<QuotationBean> filteredList = new ArrayList<>();
                        for (QuotationBean bean : cacheQuotationList) {
                            // Keeps only quotations whose buy coin equals this tab's key exactly.
                            // The "All" and "Favor" tabs match no coin here, so their first cached
                            // list comes out empty.
                            if (mBuyCoin.equals(bean.getBuyCoin())) {
                                filteredList.add(bean);
                            }
                        }
                        LogUtils.e("8888", "fwk===>>>>>>显示函数初始化行情");
                        mHandler.post(() -> setListInit(filteredList));
                    }
                });
            }
            // Scheduled on every visible call, so each return to the tab triggers one refresh
            // after the delay.
            mHandler.postDelayed(mRefreshTask, 1200);
        } else {
            disposableClear();
            try {
                mHandler.removeCallbacks(mRefreshTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Markets whose quotations are requested next. The cache fills it in getMarketFromCache, and
     * each non-empty network reply replaces its contents.
     */
    private List<ZBGMarketBean> zbgMarketList = new ArrayList<>();

    /**
     * Replaces zbgMarketList with the cached effective markets and fills the view from cached
     * quotations only when that cache has entries.
     */
    private void getMarketFromCache() {
        LogUtils.e(TAG, "fwk=====#####>>>>>Thread:" + Thread.currentThread());

        zbgMarketList = RealmCacheManager.getInstance().getAllEffectMarketCache();
        if (zbgMarketList != null) {
            if (zbgMarketList.size() > 0) {
                requestAllMarketFromCache();
            }
        }
    }

    /**
     * Get market from net
     */
    private void getMarketFromNet() {
        LogUtils.e("8888", "fwk===>>>>>>HQ getMarketFromNet刷新");
        // The fragment is passed to RemoteManager with the callback. A successful reply always
        // leads to a quotation request, even when it held no markets.
        RemoteManager.getInstance().getAllMarket(this, new RemoteManager.OnCallBack<List<MarketBean>>() {
            @Override
            public void onSuccess(List<MarketBean> marketBeans) {
                if (marketBeans != null) {

                    // An empty or null reply keeps the earlier market list, which may come from
                    // the cache, so quotations are still requested for those markets.
                    if (marketBeans.size() > 0) {
                        zbgMarketList.clear();
                        for (MarketBean bean : marketBeans) {
                            zbgMarketList.add(bean.getZbgMarketBean());
                        }
                    }
                }
                requestAllMarketFromNet(zbgMarketList);
            }

            @Override
            public void onResponse(HttpResult<List<MarketBean>> result) {
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // Returns before the toast if the fragment is detached, because the toast and
                // refresh UI need a live context and views.
                if (mContext == null || !isAdded()) {
                    return;
                }
                // Shows the server code and message joined by a colon, for example "500:busy".
                toast(resMsg.getCode() + ":" + resMsg.getMessage());
                finishRefresh(300, false);
                dismissLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                LogUtils.e(TAG, msg);
                finishRefresh(300, false);
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Lets the adapter request a reload: message code -333 runs refresh. Returning false leaves
     * the message unmarked as handled.
     */
    private Handler mUIHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -333: // refresh
                    refresh();
                    break;
            }
            return false;
        }
    });

    /**
     * Last list passed to setListInit, kept before filtering or sorting.
     */
    private List<QuotationBean> mCacheQuotationList = new ArrayList<>();

    /**
     * Posted by setUserVisibleHint 1200 ms after the tab becomes visible and removed when it is
     * hidden.
     */
    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /**
     * Request all market from cache
     */
    private void requestAllMarketFromCache() {
        //获取原始行情数据，ObtainUserMarketList
        List<QuotationBean> cacheQuotationList = RealmCacheManager.getInstance().getAllQuotationCache();
        // An empty or missing cache leaves the current rows untouched.
        if (cacheQuotationList != null) {
            if (cacheQuotationList.size() > 0) {
                List<QuotationBean> mList = new ArrayList<>();
                // Three cases: "All" takes every cached quotation, "Favor" narrows to the user's
                // favorites (only when signed in), and any other key keeps quotations with that
                // exact buy coin.
                if (mBuyCoin.equals("Favor") || mBuyCoin.equals("All")) {
                    if (mBuyCoin.equals("All")) {
                        mList.addAll(cacheQuotationList);
                    } else {
                        //进入到收藏
                        if (LoginUtils.isLoggedIn()) {
                            // If matching fails, mList stays the empty list made above, so the
                            // Favor tab then shows its empty message.
                            try {
                                LogUtils.e("88990", "fwk===>>>>这是重新设置行情数据：9999:" + cacheQuotationList.size());
                                mList = obtainUserMarketList(cacheQuotationList);
                            } catch (Exception e) {
                                LogUtils.e(TAG, "ObtainUserMarketList has error!");
                            }
                        }
                    }
                } else {
                    for (QuotationBean bean : cacheQuotationList) {
                        if (mBuyCoin.equals(bean.getBuyCoin())) {
                            mList.add(bean);
                        }
                    }
                }
                // Non-Favor tabs go through setListInit, which applies the current sort and
                // empty-state view. The Favor list, already sorted by obtainUserMarketList, goes
                // straight to the adapter with its own empty text.
                if (!mBuyCoin.equals("Favor")) {
                    LogUtils.e("88990", "fwk===>>>>这是重新设置行情数据：000000:" + mBuyCoin + "->" + mList.size());
                    setListInit(mList);
                } else {
                    if (LoginUtils.isLoggedIn()) {
                        LogUtils.e("88990", "fwk===>>>>这是重新设置行情数据：000111:" + mBuyCoin + "->" + mList.size());
                        setList(mList);
                        if (mList.size() != 0) {
                            tvNoData.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getResources().getString(R.string.collection_no_data));
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void requestAllMarketFromNet(List<ZBGMarketBean> marketList) {
        // With no network the request is skipped, but the pull animation and overlay are still
        // closed.
        if (isNetConnect()) {
            SocketHttpManager.getInstance().requestAllQuotation(this, marketList,
                    new OnSimpleResponse<List<QuotationBean>>() {
                        @Override
                        public void onSuccess(List<QuotationBean> response) {
                            List<QuotationBean> mList = new ArrayList<>();
                            // Splits the reply the same way as the cache path: "All" keeps
                            // everything, "Favor" keeps favorites when signed in, and other tabs
                            // keep their exact buy coin.
                            if (mBuyCoin.equals("Favor") || mBuyCoin.equals("All")) {
                                if (mBuyCoin.equals("All")) {
                                    mList.addAll(response);
                                } else {
                                    //进入到收藏
                                    if (LoginUtils.isLoggedIn()) {
                                        try {
                                            mList = obtainUserMarketList(response);
                                        } catch (Exception e) {
                                            LogUtils.e("8888", "ObtainUserMarketList has error!");
                                        }
                                    }
                                }
                            } else {
                                for (QuotationBean bean : response) {
                                    if (mBuyCoin.equals(bean.getBuyCoin())) {
                                        mList.add(bean);
                                    }
                                }
                            }
                            // Set before the list is shown, so a later favorites reply goes
                            // straight to the network without first drawing cached quotations.
                            quotationHasReceived = true;
                            if (!mBuyCoin.equals("Favor")) {
                                setListInit(mList);
                            } else {
                                // The tvNoData check stops a reply that arrives after the view is
                                // unbound from touching unbound views.
                                if (LoginUtils.isLoggedIn() && tvNoData != null) {
                                    LogUtils.e("88990", "fwk===>>>>这是重新设置行情数据：11111");
                                    setList(mList);
                                    if (mList.size() != 0) {
                                        tvNoData.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNoData.setVisibility(View.VISIBLE);
                                        tvNoData.setText(getResources().getString(R.string.collection_no_data));
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // The only place the pull-to-refresh is finished as successful.
                            finishRefresh(300, true);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailed(ResMsg resMsg) {
                            LogUtils.e(TAG, "This is HQType requestAllMarketFromNet failed:" + resMsg.getMessage());
                            finishRefresh(300, false);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(String msg) {
                            LogUtils.e(TAG, "This is HQType requestAllMarketFromNet error:" + msg);
                            finishRefresh(300, false);
                            dismissLoadingDialog();
                        }
                    });
        } else {
            finishRefresh(300, false);
            dismissLoadingDialog();
        }
    }

    private AssistantIMClient mAssistantIMClient;

    /**
     * Called by the adapter with a market id and its group-link map. Signed-out users skip the
     * account check; jumpToHotGroupChatIfNeed then sends them to login if a link exists.
     */
    public void checkAccountEnable(String marketId, ArrayMap<String, String> marketGroupLinkCacheMap) {
        if (!LoginUtils.isLoggedIn()) {
            jumpToHotGroupChatIfNeed(marketId, marketGroupLinkCacheMap);
            return;
        }
        showLoadingDialog();
        mAssistantIMClient.queryAccountEnable(new AssistantIMClient.OnIMClientCallBackListener() {
            @Override
            public void onResponse() {

            }

            @Override
            public void onSuccess(Object result) {
                boolean resultFlag = (boolean) result;
                // A false result lets the jump go ahead, while true shows the blocked-account
                // message. The loading overlay shown above is dismissed on every branch.
                if (!resultFlag) {
                    if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) { // 长连接已连接
                        jumpToHotGroupChatIfNeed(marketId, marketGroupLinkCacheMap);
                    } else { // 长连接未连接，重新连接并等待
                        IMManager.getInstance().cacheConnectIM();
                        IMManager.getInstance().waitConnected(HqTypeFragment.this::isAdded,
                                () -> jumpToHotGroupChatIfNeed(marketId, marketGroupLinkCacheMap), () -> {
                                    dismissLoadingDialog();
                                    toast(mRes.getString(R.string.txt_server_error) + "oxe");
                                });
                    }
                } else {
                    dismissLoadingDialog();
                    toast(mRes.getString(R.string.txt_block_account_error));
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                dismissLoadingDialog();
                toast(mRes.getString(R.string.txt_server_error) + msg);
            }
        });
    }

    public void jumpToHotGroupChatIfNeed(String marketId, ArrayMap<String, String> marketGroupLinkCacheMap) {
        // A market with no link in the map gives null, and TextUtils.isEmpty treats that like an
        // empty link: the overlay just closes.
        String hotGroupLink = marketGroupLinkCacheMap.get(marketId);
        if (!TextUtils.isEmpty(hotGroupLink)) {
            if (LoginUtils.isLoggedIn()) {
                // Joins the current domain with the stored link and hands it to the IM code
                // handler. The overlay is closed from its onLoading callback rather than here.
                IMQrCodeUtil.handleIMQrCode(mContext, RetrofitUtil.getCurrDomain() + hotGroupLink, new IMQrCodeUtil.OnCompletedCallBack() {
                    @Override
                    public void onLoading() {

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
            } else {
                dismissLoadingDialog();
                // Uses the stored context to start login, since a signed-out user cannot join the
                // group.
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Finish refresh
     */
    public void finishRefresh(int delayed, boolean success) {
        // smartRefresh is null once the view is unbound, so late network callbacks can call this
        // safely. A delay of 300 with false, for example, ends the animation as failed after 300
        // ms.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh(delayed, success);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which the null checks in the refresh and
        // loading helpers rely on.
        mButterKnife.unbind();
    }

    /**
     * Switches the adapter's display type, then redraws every row because all visible items
     * change.
     */
    protected void changeAssists() {
        if (mAdapter != null) {
            mAdapter.changeAssistsType();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-reads translated header texts and picks the empty message by tab: the generic one for
     * market tabs, and for Favor either the no-collection text or the sign-in prompt, depending on
     * login.
     */
    protected void changeLanguage() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // The texts are set only while the view is bound; otherwise the next inflate loads them
        // from the layout.
        if (tvName != null && tvPrice != null && tvRate != null) {

            tvName.setText(R.string.character);
            tvPrice.setText(R.string.price);
            tvRate.setText(R.string.rate);
            if (!mBuyCoin.equals("Favor")) {
                tvNoData.setText(R.string.txt_empty_data2);
            } else {
                if (LoginUtils.isLoggedIn()) {
                    tvNoData.setText(R.string.collection_no_data);
                } else {
                    tvNoData.setText(R.string.optional_prompt);
                }
            }
        }
    }

    /**
     * Replaces the adapter's data and then calls its refresh; it does nothing before the adapter
     * exists.
     */
    protected void setList(List<QuotationBean> list) {
        if (mAdapter != null) {
            mAdapter.setList(list);
            mAdapter.refresh();
        }
    }

    protected List<QuotationBean> getList() {
        return mAdapter.getList();
    }

    /**
     * Set list init
     */
    protected void setListInit(List<QuotationBean> list) {
        // The raw list is kept before filtering. Either way the shown list is a new copy made by
        // filterLessCoin.
        this.mCacheQuotationList = list;
        if (mAdapter != null && tvNoData != null) {
            // If no sort key has been chosen yet, volume descending becomes the key. The NO state
            // only filters, and every other key filters and sorts.
            if (mSortState == null) {
                mSortState = SortState.T_DOWN;
                list = sort(list);
                setList(list);
            } else {
                if (mSortState.equals(SortState.NO)) {
                    setList(filterLessCoin(list));
                } else {
                    list = sort(list);
                    setList(list);
                }
            }
            // Emptiness is checked on the list after sorting. With the NO state it is checked on
            // the list that was passed in, even if filtering removed every row.
            if (list.size() != 0) {
                tvNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getResources().getString(R.string.txt_empty_data2));
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Get buy coin
     */
    public String getBuyCoin() {
        return mBuyCoin;
    }

    /**
     * Direction shown by one header icon, stored as that ImageView's tag.
     */
    private enum State {
        NO, TOP, DOWN
    }

    /**
     * An icon that was never tagged counts as NO, so the first click on any header moves it to
     * TOP.
     */
    private State getState(ImageView iv) {
        Object obj = iv.getTag();
        if (obj instanceof State) {
            return (State) obj;
        }
        return State.NO;
    }

    /**
     * The tag and the drawable are always set together, so getState reads back the same direction
     * the icon shows. A null type is treated as NO.
     */
    private void setState(ImageView iv, State type) {
        if (type == null) {
            type = State.NO;
        }

        iv.setTag(type);

        switch (type) {
            case TOP:
                iv.setImageResource(R.mipmap.index_ascending);
                break;

            case DOWN:
                iv.setImageResource(R.mipmap.index_descending);
                break;

            default:
                iv.setImageResource(R.mipmap.index_sort);
                break;
        }
    }

    /**
     * N, P and R keys are set by header clicks, D_ORDER is the default and the reset state, and
     * T_DOWN is used when setListInit finds no key. NO makes setListInit skip sorting.
     */
    private enum SortState {
        N_TOP,// tv_name up   ascending
        N_DOWN,// tv_name down   dropping
        P_TOP,// tv_price up
        P_DOWN,// tv_price down
        T_TOP,// 24h volume up
        T_DOWN,// 24h volume down
        R_TOP,// rate up
        R_DOWN,// rate down
        NO,
        D_ORDER // default sort by order
    }

    /**
     * Orders in two passes on a filtered copy: first by the current key, then by market type.
     * Collections.sort is stable, so rows keep the key order within each type. Example with P_TOP:
     * rows A(type 1, price 5), B(type 2, price 3), C(type 2, price 9) sort by price to B, A, C,
     * then by type descending to B, C, A.
     */
    private List<QuotationBean> sort(List<QuotationBean> list) {
        list = filterLessCoin(list);
        sortByOriginal(list);
        sortByMarketType(list);
        return list;
    }

    /**
     * 只显示有24小时成交量且允许显示交易量的市场数据
     */
    private List<QuotationBean> filterLessCoin(List<QuotationBean> list) {
        List<QuotationBean> temp = new ArrayList<>();
        // The Favor tab keeps every row so a saved market still shows even without volume. It
        // still returns a new list, so the caller's list is never reordered.
        if (mBuyCoin.equals("Favor")) {
            //自选界面不做限制
            temp.addAll(list);
        } else {
            for (QuotationBean bean : list) {
                // Other tabs keep a row only if it has a 24-hour volume string and its cached
                // market allows volume display.
                if (!TextUtils.isEmpty(bean.getTwentyFourVol()) && checkTradeNumber(bean)) {
                    temp.add(bean);
                }
            }
        }
        return temp;
    }

    private boolean checkTradeNumber(QuotationBean bean) {
        // Looks up each market in the Realm cache. A market missing from the cache counts as
        // hidden.
        ZBGMarketBean marketCache = RealmCacheManager.getInstance().getMarketCache(bean.getMarketId());
        if (marketCache != null) {
            String tradeNumber = marketCache.get_flag(); // 是否显示交易量, 1显示，0不显示
            return (tradeNumber.equals("1") ? true : false);
        }

        return false;
    }

    private void sortByOriginal(List<QuotationBean> list) {
        if (mSortState != null) {
            // Numeric keys are parsed with FormatUtil.parseDouble and compared by the sign of
            // their difference, and equal values fall back to sell-coin order, A to Z. For
            // example, P_DOWN with prices "2.5" and "3.0" gives 3.0 minus 2.5, which is 0.5, so
            // the 2.5 row goes after the 3.0 row. D_ORDER puts higher order values first.
            Collections.sort(list, (o1, o2) -> {
                double result;
                switch (mSortState) {
                    case D_ORDER:
                        return o2.getOrder().compareTo(o1.getOrder());
                    case N_TOP:
                        return o1.getSellCoin().compareTo(o2.getSellCoin());

                    case N_DOWN:
                        return o2.getSellCoin().compareTo(o1.getSellCoin());

                    case P_TOP:
                        result = FormatUtil.parseDouble(o1.getCurrentPrice()) - FormatUtil.parseDouble(o2.getCurrentPrice());
                        if (result == 0) {
                            return o1.getSellCoin().compareTo(o2.getSellCoin());
                        }
                        if (result > 0) {
                            return 1;
                        } else if (result < 0) {
                            return -1;
                        }
                    case P_DOWN:
                        result = FormatUtil.parseDouble(o2.getCurrentPrice()) - FormatUtil.parseDouble(o1.getCurrentPrice());
                        if (result == 0) {
                            return o1.getSellCoin().compareTo(o2.getSellCoin());
                        }
                        if (result > 0) {
                            return 1;
                        } else if (result < 0) {
                            return -1;
                        }
                    case T_TOP:

                        result = FormatUtil.parseDouble(o1.getTwentyFourVol()) - FormatUtil.parseDouble(o2.getTwentyFourVol());
                        if (result == 0) {
                            return o1.getSellCoin().compareTo(o2.getSellCoin());
                        }
                        if (result > 0) {
                            return 1;
                        } else if (result < 0) {
                            return -1;
                        }

                    case T_DOWN:
                        result = FormatUtil.parseDouble(o2.getTwentyFourVol()) - FormatUtil.parseDouble(o1.getTwentyFourVol());
                        if (result == 0) {
                            return o1.getSellCoin().compareTo(o2.getSellCoin());
                        }
                        if (result > 0) {
                            return 1;
                        } else if (result < 0) {
                            return -1;
                        }
                    case R_TOP:
                        result = FormatUtil.parseDouble(o1.getTwentyFourRate()) - FormatUtil.parseDouble(o2.getTwentyFourRate());
                        if (result == 0) {
                            return o1.getSellCoin().compareTo(o2.getSellCoin());
                        }
                        if (result > 0) {
                            return 1;
                        } else if (result < 0) {
                            return -1;
                        }
                    case R_DOWN:
                        result = FormatUtil.parseDouble(o2.getTwentyFourRate()) - FormatUtil.parseDouble(o1.getTwentyFourRate());
                        if (result == 0) {
                            return o1.getSellCoin().compareTo(o2.getSellCoin());
                        }
                        if (result > 0) {
                            return 1;
                        } else if (result < 0) {
                            return -1;
                        }
                        break;
                }

                return 0;
            });
        }
    }

    private void sortByMarketType(List<QuotationBean> list) {
        // Groups rows by type in descending order. Because the sort is stable, rows within each
        // type keep the order set by sortByOriginal.
        Collections.sort(list, (o1, o2) -> o2.getType().compareTo(o1.getType()));
    }
}
