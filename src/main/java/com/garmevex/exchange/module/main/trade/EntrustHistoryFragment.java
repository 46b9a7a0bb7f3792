/*
 * Shows the logged-in user's past entrusts for one market as a paged list and lets a tab filter
 * the rows by type. setTradeInfo picks the market, resets to page 1 and loads it, and
 * refreshByManual, loginSuccess and becoming visible reload page 1. A load-more pull fetches the
 * next page and appends it. Every successful response goes through filterDataByOption, which
 * points the adapter at either the full list or a filtered copy. pageIndex always names the last
 * page loaded: it moves forward before a load-more request and moves back when that request fails.
 */
package com.garmevex.exchange.module.main.trade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.entrust.UserEntrustListBean;
import com.garmevex.exchange.http.source.EntrustSource;
import com.garmevex.exchange.module.main.adapter.EntrustCurrAdapter;
import com.garmevex.exchange.module.main.adapter.EntrustHistoryAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntrustHistoryFragment extends BaseTradeFragment {
    public static final String TAG = EntrustHistoryFragment.class.getSimpleName();

    private Context mContext;
    /**
     * Every row fetched for the current market. A refresh replaces this reference, a load more
     * appends to it, and a market change or clearData empties it.
     */
    private List<UserEntrustListBean.DatasBean.EntrustListBean> mEntrustList = new ArrayList<>();
    /**
     * Reused buffer for the buy and sell tabs. It is rebuilt from mEntrustList on each filter pass
     * and handed to the adapter for those tabs.
     */
    private List<UserEntrustListBean.DatasBean.EntrustListBean> mEntrustFilterList = new ArrayList<>();
    @BindView(R.id.his_entrust_recycler)
    EmptyRecyclerView mEntrustHistoryRecycler;
    private EntrustHistoryAdapter mEntrustHisAdapter = null;
    private Unbinder unbinder = null;
    private String mMarketId = "";
    private String mBuyCoin = "";
    private String mSellCoin = "";

    /**
     * Kept as a String because it is sent as a request parameter. It is parsed with
     * Integer.parseInt wherever a page length is compared with it.
     */
    public static final String DEFAULT_PAGE_SIZE = "8";
    private String pageSize = DEFAULT_PAGE_SIZE;
    /**
     * One-based page number sent with each request.
     */
    private int pageIndex = 1;

    @BindView(R.id.empty_his_entrust_list)
    TextView mEmptyView;

    /**
     * The tab last chosen, stored so that each new response applies the same filter again.
     */
    private int optionId = R.id.tab_entrust_all;

    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void setRefreshLayout(View refreshLayout) {
        smartRefreshLayout = (SmartRefreshLayout) refreshLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_entrust, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initView, which uses the bound recycler and empty view at
        // once.
        unbinder = ButterKnife.bind(this, view);

        initView();

        initRefreshLayout();

    }

    protected void initView() {
        mEntrustHistoryRecycler.setEmptyView(mEmptyView);
        //创建默认的线性LayoutManager
        mEntrustHistoryRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mEntrustHisAdapter = new EntrustHistoryAdapter(mContext, mEntrustList, EntrustCurrAdapter.ENTRUST_TYPE.HISTORY);
        // Applies the stored tab before the adapter is attached, so a tab chosen before the view
        // existed still takes effect.
        filterDataByOption(optionId);
        mEntrustHistoryRecycler.setAdapter(mEntrustHisAdapter);
    }

    /**
     * Load more is wired only if a layout has already been supplied. Auto load more is off, so a
     * page is fetched only by an explicit pull and not by reaching the end of the list.
     */
    private void initRefreshLayout() {
        if (smartRefreshLayout != null) {
            // 启用加载
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setFooterHeight(50);
            smartRefreshLayout.setEnableAutoLoadMore(false);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    EntrustHistoryFragment.this.onLoad();
                }
            });
        }
    }

    /**
     * Stores the id even when the adapter does not exist yet, so initView can apply it later. Rows
     * whose getType() is 1 go to the buy tab and all others go to the sell tab. For example, types
     * [1, 2, 1] give 2 buy rows and 1 sell row. An id that matches no case empties the filter
     * buffer but leaves the adapter's current list as it is.
     */
    public void filterDataByOption(int optionId) {
        this.optionId = optionId;
        if (mEntrustHisAdapter == null || mEntrustList == null) {
            return;
        }
        mEntrustFilterList.clear();
        mEntrustHisAdapter.notifyDataSetChanged();
        switch (optionId) {
            case R.id.tab_entrust_all:
                mEntrustHisAdapter.setEntrustList(mEntrustList);
                break;
            case R.id.tab_entrust_buy:
                for (UserEntrustListBean.DatasBean.EntrustListBean bean : mEntrustList) {
                    if (bean.getType() == 1) {
                        mEntrustFilterList.add(bean);
                    }
                }
                mEntrustHisAdapter.setEntrustList(mEntrustFilterList);
                break;
            case R.id.tab_entrust_sell:
                for (UserEntrustListBean.DatasBean.EntrustListBean bean : mEntrustList) {
                    if (bean.getType() != 1) {
                        mEntrustFilterList.add(bean);
                    }
                }
                mEntrustHisAdapter.setEntrustList(mEntrustFilterList);
                break;
        }
        mEntrustHisAdapter.notifyDataSetChanged();
    }

    @Override
    protected void refreshByManual() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(false);
        }
        if (LoginUtils.isLoggedIn()) {
            pageIndex = 1;
            refresh();

        }
    }

    @Override
    protected void closeRefresh() {
        super.closeRefresh();
        // Ends any running refresh animation after 2000 ms and marks it as failed.
        finishRefresh(2000, false);
    }

    private void refresh() {
        if (LoginUtils.isLoggedIn()) {
            getUserEntrustList(false);
        }
    }

    /**
     * The size check reads mEntrustList before the asynchronous response arrives. With 5 rows in
     * total, fewer than 8, the footer closes at once, because the first page was already short.
     */
    private void onLoad() {
        if (LoginUtils.isLoggedIn()) {
            pageIndex += 1;
            getUserEntrustList(true);
        }
        if (mEntrustList.size() < Integer.parseInt(pageSize) && smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Sends nothing when there is no network or the market id is empty. In both cases it ends the
     * indicator, and a load more also moves pageIndex back. The same timestamp both feeds the
     * signature over the parameter map and is sent beside it. The whole response handler runs only
     * while a refresh layout exists, so without one the results are dropped.
     */
    private void getUserEntrustList(boolean isLoadMore) {
        if (!isNetConnect()) {
            dismissLoadingDialog();
            if (smartRefreshLayout != null) {
                if (isLoadMore) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    finishRefresh(2000, false);
                }
            }
            if (isLoadMore) {
                pageIndex -= 1;
            }
            return;
        }
        if (!TextUtils.isEmpty(mMarketId)) {
            String time = String.valueOf(System.currentTimeMillis());
            String userId = LoginUtils.getUserId();
            HashMap map = new HashMap<>();
            map.put("marketId", mMarketId);
            map.put("userId", userId);
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            LogUtils.e("44889", "fwk===>>>>history fragment get data is called");
            addDisposable(EntrustSource.getInstance().getUserEntrustList(
                    userId,
                    SignUtil.getInstance().getSignParameters(map, time),
                    time,
                    mMarketId,
                    userId,
                    pageSize,
                    pageIndex
            ).subscribe(data -> {
                        if (smartRefreshLayout != null) {
                            // Result code "1" means success. "999" logs the user out, and any
                            // other code shows an error toast and undoes the page step.
                            if (data.getResMsg().getCode().equals(String.valueOf(1))) {
                                if (isLoadMore) {
                                    List<UserEntrustListBean.DatasBean.EntrustListBean> page = data.getDatas().getEntrustList();
                                    if (page == null)
                                        page = new ArrayList<>();
                                    mEntrustList.addAll(page);

                                    // A full page of 8 rows leaves room for more pages. A page of
                                    // 3 rows marks the end, so the footer stops offering load
                                    // more.
                                    if (page.size() == Integer.parseInt(pageSize)) {
                                        smartRefreshLayout.finishLoadMore();
                                    } else if (page.size() < Integer.parseInt(pageSize)) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // Replaces the list reference instead of copying into it. An
                                    // empty result becomes a new empty list, so later clear, size
                                    // and addAll calls have a list to work on.
                                    mEntrustList = data.getDatas().getEntrustList();
                                    smartRefreshLayout.finishRefresh(2000);
                                    if (mEntrustList == null)
                                        mEntrustList = new ArrayList<>();
                                }
                                if (mEntrustHisAdapter != null) {
                                    // Needed after every success, because the adapter still holds
                                    // the old list reference until filtering hands it the new list
                                    // or the rebuilt filter buffer.
                                    filterDataByOption(optionId);
                                }
                            } else if (data.getResMsg().getCode().equals(String.valueOf(999))) {
                                LoginUtils.logoutSign(mContext);
                                smartRefreshLayout.finishRefresh(2000);
                            } else {
                                LogUtils.e(TAG, data.toString());
                                if (smartRefreshLayout != null) {
                                    if (isLoadMore) {
                                        smartRefreshLayout.finishLoadMore();
                                        pageIndex -= 1;
                                    } else {
                                        finishRefresh(2000, true);
                                    }
                                }
                                // Shown after the indicator has been reset.
                                toastError(mRes, data.getResMsg());
                            }
                        }
                    }, e -> {
                        if (smartRefreshLayout != null) {
                            if (isLoadMore) {
                                smartRefreshLayout.finishLoadMore();
                                // Moves back the page that onLoad moved forward, so the next pull
                                // asks for the same page again.
                                pageIndex -= 1;
                            } else {
                                finishRefresh(2000, true);
                            }
                        }
                        LogUtils.e(TAG, e.getMessage());
                    })
            );
        } else if (smartRefreshLayout != null) {
            if (isLoadMore) {
                smartRefreshLayout.finishLoadMore();
                pageIndex -= 1;
            } else {
                finishRefresh(2000, true);
            }
        }
    }

    @Override
    protected void setTradeInfo(String marketId, String buyCoinType, String sellCoinType, String precision) {
        mMarketId = marketId;
        mBuyCoin = buyCoinType;
        mSellCoin = sellCoinType;
        pageIndex = 1;
        if (mEntrustList != null) {
            mEntrustList.clear();
        }
        if (mEntrustFilterList != null) {
            mEntrustFilterList.clear();
        }
        if (mEntrustHisAdapter != null) {
            mEntrustHisAdapter.setBuyCoinType(mBuyCoin);
            mEntrustHisAdapter.setSellCoinType(mSellCoin);
            //刷新数据
            mEntrustHisAdapter.notifyDataSetChanged();
        }
        if (LoginUtils.isLoggedIn()) {
            getUserEntrustList(false);
        }
    }

    @Override
    protected void changeLanguage() {
        // The empty view stays null until binding has run.
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setText(R.string.txt_empty_data);
        mEntrustHisAdapter.notifyDataSetChanged();
    }

    @Override
    protected void closeLogin() {
        super.closeLogin();
    }

    @Override
    protected void loginSuccess() {
        super.loginSuccess();
        // refresh does not reset pageIndex, so this reloads whatever page index is current.
        refresh();
    }

    @Override
    protected void clearData() {
        super.clearData();
        if (mEntrustList != null) {
            mEntrustList.clear();
        }
        if (mEntrustFilterList != null) {
            mEntrustFilterList.clear();
        }
        if (mEntrustHisAdapter != null) {
            mEntrustHisAdapter.notifyDataSetChanged();
        }
        finishRefresh(2000, false);
    }

    @Override
    public void onDestroyView() {
        // Views must not be used after this point, because the binding has set them back to null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("trade", "fwk===>>>>历史委托 fragment setUserVisibleHint is called：" + isVisibleToUser);
        if (isVisibleToUser) {
            if (mViewCreated) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                refreshByManual();
            }
        } else {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableLoadMore(false);
                smartRefreshLayout.setEnableAutoLoadMore(false);
            }
        }
    }

    /**
     * Does nothing when no refresh layout has been supplied.
     */
    public void finishRefresh(int delayed, boolean success) {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh(delayed, success);
    }

    @Override
    protected void refreshByAutomatic() {}
}
