/*
 * Lists the user's frozen records page by page in a pull-to-refresh list, filters them by market
 * name from a search box, and cancels a record's entrust after confirmation. The order in onCreate
 * matters: initListener creates the adapter that initRecyclerView installs, and getCurrencyList
 * makes sure the currency cache is filled before the first getFrozenRecord call. frozenRecordList
 * accumulates the loaded pages, pageIndex tracks the page last requested, and
 * queryFrozenRecordList holds the filtered subset shown while mQuery is non-empty. A successful
 * cancel calls refresh(), which clears the list and reloads from page 1.
 */
package com.garmevex.exchange.module.main.asset;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.entrust.CancelEntrustParams;
import com.garmevex.exchange.http.bean.freeze.FreezeRecordParams;
import com.garmevex.exchange.http.bean.freeze.FrozenRecordBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.source.EntrustSource;
import com.garmevex.exchange.http.source.FreezeSource;
import com.garmevex.exchange.module.main.adapter.FrozenRecordAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrozenRecordActivity extends SwipeBackActivity {
    private static final String TAG = "FrozenRecordActivity";
    /**
     * Kept as a string because it goes straight into FreezeRecordParams; getFrozenRecord parses it
     * back to 15 to detect the last page.
     */
    public static final String DEFAULT_PAGE_SIZE = "15";
    /**
     * The message `what` that the handler treats as a request to close the loading dialog.
     */
    private static final int MESSAGE_CLOSE_REFRESH = 18;

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;

    private AsyncLinearLayoutManager mLinearLayoutManager;
    /**
     * Every page loaded since the last refresh, in arrival order; the list object is created once
     * and only cleared or appended to.
     */
    private List<FrozenRecordBean.DatasBean.FrozenListBean> frozenRecordList;
    /**
     * Reused buffer for search results, cleared on each non-empty query, so searching never
     * modifies frozenRecordList.
     */
    private List<FrozenRecordBean.DatasBean.FrozenListBean> queryFrozenRecordList;
    private FrozenRecordAdapter mAdapter;
    private String pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Current search text; null or empty means no filter. It is reapplied after each page arrives,
     * so new records respect the active search.
     */
    private String mQuery = null;
    /**
     * 1-based page number; it is incremented before a load-more request and stepped back if that
     * request errors.
     */
    private int pageIndex = 1;

    /**
     * Fallback for the loading dialog: getFrozenRecord posts this message 3 s after each request,
     * so the dialog closes even if no response has come. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(message -> {
        if (message.what == MESSAGE_CLOSE_REFRESH) {
            dismissLoadingDialog();
        }
        return false;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_record);
        ButterKnife.bind(this);
        showLoadingDialog();
        initView();
        initRefreshLayout();
        initListener();
        initRecyclerView();
        getCurrencyList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dropping focus keeps the search box from bringing the soft keyboard back when the screen
        // returns.
        searchView.clearFocus();
        hintKeyBoard();
    }

    private void initListener() {
        // The adapter's cancel callback only asks for confirmation; doCancelFrozen runs only from
        // the dialog's ensure action.
        mAdapter = new FrozenRecordAdapter(this, new FrozenRecordAdapter.ItemClickListener() {
            @Override
            public void cancel(FrozenRecordBean.DatasBean.FrozenListBean recordBean) {
                ChooseDialog.build(FrozenRecordActivity.this)
                        .setTitleString(mRes.getString(R.string.user_logout_hint))
                        .setContentString(mRes.getString(R.string.delete_hint))
                        .setEnsureListener(new ChooseDialog.OnActionListener() {
                            @Override
                            public void onAction() {
                                doCancelFrozen(recordBean);
                            }
                        })
                        .show();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, including clearing the box, refilters the loaded records at
                // once; returning false on submit leaves submission to the default handling.
                mQuery = newText;
                queryTargetMarket(newText);
                return true;
            }
        });
    }

    /**
     * Filters the records already in memory and fetches nothing. Each record's marketId is looked
     * up in the Realm market cache; the market name has underscores replaced by slashes, is
     * upper-cased, and matches if it contains the upper-cased query. For example, btc_usdt becomes
     * BTC/USDT, so the queries usdt, c/u and BTC all match. Records whose market is not cached
     * never match, and an empty or null query shows the full list.
     */
    public void queryTargetMarket(String query) {
        if (!TextUtils.isEmpty(query)) {
            String targetMarket = query.toUpperCase();
            queryFrozenRecordList.clear();
            for (FrozenRecordBean.DatasBean.FrozenListBean frozenListBean : frozenRecordList) {
                ZBGMarketBean zbgMarketBean = RealmCacheManager.getInstance().getMarketCache(frozenListBean.getMarketId());
                if (zbgMarketBean != null && zbgMarketBean.getName().replace("_", "/").toUpperCase().contains(targetMarket)){
                    queryFrozenRecordList.add(frozenListBean);
                }
            }
            //noinspection unchecked
            mAdapter.setList(queryFrozenRecordList).notifyDataSetChanged();
        } else {
            //noinspection unchecked
            mAdapter.setList(frozenRecordList).notifyDataSetChanged();
        }
    }

    private void initView() {
        titleValue = mRes.getString(R.string.txt_trade_freeze_record);
        initBackAndTitle();

        frozenRecordList = new ArrayList<>();
        queryFrozenRecordList = new ArrayList<>();
        //通过反射的方法，找到mSearchPlate这个View，替换它的背景
        Class<?> mSearchViewClass = searchView.getClass();
        try {
            // mSearchPlate is a private field of the platform SearchView; if it cannot be read,
            // the exception is caught and printed, and the default background stays.
            Field field = mSearchViewClass.getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View mSearchPlate = (View) field.get(searchView);
            mSearchPlate.setBackgroundResource(R.drawable.shape_corner_white_5dp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The query text view is found through the framework id search_src_text, which is resolved
        // at runtime.
        int textViewId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(textViewId);
        // 更改字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // 更改提示文字的颜色
        textView.setHintTextColor(mRes.getColor(R.color.amount_indicator_text_normal));

        //去掉搜索框在没有焦点的时候值
        if (searchView != null) {
            // No query listener is registered yet, because initListener runs afterwards, so
            // clearing the text here triggers no filtering.
            mQuery = null;
            searchView.setQuery("", false);
        }
    }

    private void initRefreshLayout() {
        if (smartRefreshLayout != null) {
            // With auto load-more off, the next page is requested only when the user pulls up past
            // the footer.
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setFooterHeight(50);//dp
            smartRefreshLayout.setEnableAutoLoadMore(false);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refresh();
                }
            });
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    loadMore();
                }
            });
        }
    }

    /**
     * Resets paging: it clears the loaded records, re-enables load-more after an earlier
     * no-more-data state, and returns to page 1. Nothing is fetched when the user is not logged
     * in.
     */
    private void refresh() {
        frozenRecordList.clear();
        smartRefreshLayout.setNoMoreData(false);
        pageIndex = 1;
        if (LoginUtils.isLoggedIn()) {
            // Goes through getCurrencyList rather than straight to getFrozenRecord, so the
            // currency cache is checked again first.
            getCurrencyList();
        }
    }

    /**
     * pageIndex advances before the request, and getFrozenRecord's error branch steps it back so
     * the same page is asked for next time.
     */
    private void loadMore() {
        pageIndex++;
        if (LoginUtils.isLoggedIn()) {
            getFrozenRecord();
        }
    }

    /**
     * With a non-empty currency cache it goes straight to getFrozenRecord; otherwise it downloads
     * all currencies first and continues on success. Being offline, a failed response or an error
     * all close the loading dialog and end the refresh as unsuccessful after 1000 ms.
     */
    private void getCurrencyList() {
        if (isNetConnect()) {
            List<CurrencyBean> currencyBeans = RealmCacheManager.getInstance().getAllCurrencyCache();
            if (currencyBeans != null && currencyBeans.size() > 0) {
                getFrozenRecord();
            } else {
                HashMap<String, String> params = new HashMap<>();
                RemoteManager.getInstance().getAllCurrency(FrozenRecordActivity.this, params, new RemoteManager.OnCallBack<List<CurrencyBean>>() {
                    @Override
                    public void onResponse(HttpResult<List<CurrencyBean>> result) {
                    }

                    @Override
                    public void onSuccess(List<CurrencyBean> currencyBeans) {
                        getFrozenRecord();
                    }

                    @Override
                    public void onFailed(ResMsg resMsg) {
                        dismissLoadingDialog();
                        finishRefresh(1000, false);
                    }

                    @Override
                    public void onError(String msg) {
                        dismissLoadingDialog();
                        finishRefresh(1000, false);
                        LogUtils.e(TAG, msg);
                    }
                });
            }
        } else {
            dismissLoadingDialog();
            finishRefresh(1000, false);
        }
    }

    /**
     * Requests page pageIndex of size pageSize with status 0 and freeze type 1. The params' JSON
     * is signed together with the current millisecond timestamp, and the same timestamp is sent
     * with the request.
     */
    private void getFrozenRecord() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        FreezeRecordParams freezeRecordParams = new FreezeRecordParams();
        freezeRecordParams.setPageNum(pageIndex);
        freezeRecordParams.setPageSize(pageSize);
        freezeRecordParams.setStatus(0);
        freezeRecordParams.setFreezeType(1);
        String gsonBody = new Gson().toJson(freezeRecordParams);

        handler.sendEmptyMessageDelayed(MESSAGE_CLOSE_REFRESH, 3000);
        addDisposable(FreezeSource.getInstance().getExFreezeRecord(userId, SignUtil.getInstance().getSignGsonBody(gsonBody, timestamp), timestamp, freezeRecordParams).subscribe(exFreezeRecordBean -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, "withdrawAddressBeanListJson:" + new Gson().toJson(exFreezeRecordBean));

            if (exFreezeRecordBean.getResMsg().getCode().equals(String.valueOf(1))) {
                if (exFreezeRecordBean.getDatas() != null) {
                    frozenRecordList.addAll(exFreezeRecordBean.getDatas().getList());
                    // A short page marks the end: with pageSize 15, a response of 9 records sets
                    // no-more-data, while exactly 15 leaves load-more enabled.
                    if (exFreezeRecordBean.getDatas().getList().size() < Integer.parseInt(pageSize)) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Reapplying the current query hands the adapter either the full list or the
                    // filtered subset, now including the new page.
                    queryTargetMarket(mQuery);
                }
            } else {
                toastError(mRes, exFreezeRecordBean.getResMsg());
                LogUtils.e(TAG, exFreezeRecordBean.toString());
            }
            // Both finish calls run after any response, so whichever indicator is active, refresh
            // or load-more, gets closed.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
            // Undoes loadMore's increment so the failed page is requested again next time; page 1
            // is never stepped below.
            if (pageIndex > 1) {
                pageIndex--;
            }
            smartRefreshLayout.finishRefresh(2000, false);
            smartRefreshLayout.finishLoadMore();
        }));
    }

    private void initRecyclerView() {
        mLinearLayoutManager = new AsyncLinearLayoutManager(this);
        recyclerView.setEmptyView(mTvEmpty);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels the entrust behind a frozen record, using its market and entrust ids and a body
     * signed with a timestamp. On success the list reloads from page 1 through refresh() and a
     * confirmation toast is shown; otherwise an error toast is shown. When offline, nothing is
     * sent.
     */
    private void doCancelFrozen(FrozenRecordBean.DatasBean.FrozenListBean recordBean) {
        if (isNetConnect()) {
            showLoadingDialog();
            String userId = LoginUtils.getUserId();
            String timestamp = String.valueOf(System.currentTimeMillis());
            CancelEntrustParams params = new CancelEntrustParams();

            params.setMarketId(recordBean.getMarketId());
            params.setEntrustId(recordBean.getEntrustId());

            String gsonBody = new Gson().toJson(params);
            addDisposable(EntrustSource.getInstance().cancelEntrust(userId, SignUtil.getInstance().getPostParamsSign(gsonBody, timestamp), timestamp, params)
                    .subscribe(cancelResult -> {
                        if (cancelResult.isResponseSuccess()) {
                            refresh();
                            dismissLoadingDialog();
                            toast(mRes.getString(R.string.canceled));
                        } else {
                            dismissLoadingDialog();
                            toast(mRes.getString(R.string.txt_cancel_entrust_error));
                        }
                    }, throwable -> {
                        dismissLoadingDialog();
                        LogUtils.e(TAG, throwable.getMessage());
                    }));

        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Null-checked wrapper used by the currency-list failure paths; delayed is in milliseconds,
     * and isSuccess=false shows the failed state.
     */
    public void finishRefresh(int delayed, boolean isSuccess) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(delayed, isSuccess);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: the search box drops focus and the keyboard is hidden as the screen
        // leaves the foreground.
        searchView.clearFocus();
        hintKeyBoard();
    }
}
