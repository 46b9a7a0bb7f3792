/*
 * Shows a paged list of the user's OTC advertisements for one trade state and lets the user view,
 * edit, take down, republish or delete each entry. Every load goes through getTradeList():
 * refresh() resets to page 1 and loadMore() advances pageIndex. Each response is appended to
 * mTradeList, and filterList() then passes that list through an optional OnFilterListener before
 * giving it to the adapter and switching the empty view. A reload is triggered by view creation,
 * onResume, the visibility hint, pull-to-refresh, and a successful take-down or delete.
 * Republishing first asks for a password, then fetches an RSA public key, encrypts the password
 * with it and posts it with the trade id.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.OtcTradeSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.otc.adapter.AdvertisingAdapter;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.dialog.TwoActionBaseDialog;
import com.garmevex.exchange.ui.dialog.ZBGTipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisingRecordFragment extends TitleBaseFragment {

    private static final String TAG = "AdvertisingRecordFragment";

    /**
     * Kept only when the fragment has no arguments. When arguments exist, Bundle.getInt returns 0
     * for a missing key rather than this value.
     */
    private static final int DEFAULT_TRADE_STATE = 999;
    /**
     * Set in onAttach and used for the adapter, intents and dialogs, so it is only valid after
     * attachment.
     */
    Context mContext;

    /**
     * Stores the state in the arguments Bundle, which the framework restores when it recreates the
     * fragment. onViewCreated reads it back from there.
     */
    public static AdvertisingRecordFragment newFragment(int tradeState) {
        AdvertisingRecordFragment advertisingRecordFragment = new AdvertisingRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tradeState", tradeState);
        advertisingRecordFragment.setArguments(bundle);
        return advertisingRecordFragment;
    }

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private Unbinder mButterKnife;
    private int mTradeState = DEFAULT_TRADE_STATE;
    private AdvertisingAdapter mAdapter;
    /**
     * Number of rows asked for per request. getTradeList also compares the server's reported page
     * size against it to detect the last page.
     */
    private int pageSize = 100;
    /**
     * One-based page number of the request in flight or the last one made.
     */
    private int pageIndex = 1;
    /**
     * Stays -1 until the first successful response. A load-more before that only closes the
     * footer, since 1 < -1 is false.
     */
    private int totalPage = -1;
    /**
     * Holds every loaded page unfiltered, so the filter can be applied again to the full data.
     */
    private List<OtcTradeBean.TradeBean> mTradeList = new ArrayList<>();
    private OnFilterListener mOnFilterListener;
    /**
     * Time stamp of the last accepted refresh, used by the 500 ms guard in refresh().
     */
    private long lastRefreshTime = 0;
    /**
     * Kept so that the publish success handler can dismiss the password dialog.
     */
    private NewAdvertisingPublishFragment mPublishFragment;

    public AdvertisingRecordFragment() {
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advertising_record, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        // Without arguments, mTradeState stays 999.
        if (getArguments() != null) {
            mTradeState = getArguments().getInt("tradeState");
        }

        // Both init calls must run before refresh(), which calls smartRefresh directly and whose
        // results are handed to mAdapter.
        initRefreshLayout();
        initRecyclerView();

        // Loads at once only if the page is already shown. Otherwise onResume or
        // setUserVisibleHint starts the first load.
        if (mDisplayToUser) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs both base-class flags. When several triggers fire together, the 500 ms guard in
        // refresh() lets only one request through.
        if (mDisplayToUser && mViewCreated) {
            refresh();
        }
    }

    private void initRefreshLayout() {
        if (smartRefresh != null) {
            smartRefresh.setEnableLoadMore(true);
            smartRefresh.setFooterHeight(50f);
            // Load-more runs only on an explicit pull-up, never automatically on reaching the end.
            smartRefresh.setEnableAutoLoadMore(false);

            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refresh();
                }
            });

            smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    loadMore();
                }
            });
        }
    }

    /**
     * Example: calls at t=1000 and t=1300 ms send one request; a call at t=1600 passes. The stamp
     * is taken when the request is sent, not when its response arrives.
     */
    public void refresh() {
        // Ignore refresh requests arriving within 500 ms of the previous one
        if (System.currentTimeMillis() - lastRefreshTime < 500) {
            return;
        }

        // The list is cleared here and again when the page-1 response arrives, so rows from an
        // earlier load cannot mix in.
        mTradeList.clear();
        pageIndex = 1;
        // Clears the no-more-data state that getTradeList sets when a short page comes back.
        smartRefresh.setNoMoreData(false);
        getTradeList();

        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Example: with totalPage=3 and pageIndex=3, only the footer spinner is closed. pageIndex is
     * raised before the request, and the error handler lowers it again.
     */
    private void loadMore() {
        if (pageIndex < totalPage) {
            pageIndex = pageIndex + 1;
            getTradeList();
        } else {
            smartRefresh.finishLoadMore();
        }
    }

    /**
     * Lets callers end the pull-to-refresh animation with a delay and a success flag.
     */
    public void finishRefresh(int delay, boolean success) {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh(delay, success);
        }
    }

    private void initRecyclerView() {
        mAdapter = new AdvertisingAdapter(mContext);
        // Dispatches each row action by its type. Every branch works on the bean of the tapped
        // row.
        mAdapter.setTypeClickListener((bean, position, type) -> {
                switch (type) {
                    case INFO:
                        Intent infoIntent = new Intent(mContext, AdvertisingInfoActivity.class);
                        infoIntent.putExtra("bean", bean);
                        startActivity(infoIntent);
                        break;
                    case SOLD_OUT:
                        // Takes the ad down only after the user confirms. Tapping outside the
                        // dialog cannot dismiss it.
                        TwoActionBaseDialog offDialog = new TwoActionBaseDialog.Builder(mContext).setShowContent(mRes.getString(R.string.advertising_btn_off_confirm))
                                .setCanceledOnTouchOutside(false)
                                .setCancelText(mRes.getString(R.string.cancel))
                                .setConfirmText(mRes.getString(R.string.user_qr))
                                .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        soldOutTrade(bean.getTradeId());
                                    }
                                }).build();
                        offDialog.show();
                        break;
                    case EDIT:
                        Intent intent = new Intent(mContext, EditAdvertisingActivity.class);
                        intent.putExtra("TRADE_TYPE", bean.getTradeType());
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        break;
                    // Builds two display strings for the password dialog: the amount formatted by
                    // parseDoubleMax8 followed by the upper-cased currency name, and the fixed
                    // price followed by the upper-cased sales territory. Both names must be
                    // non-null, because toUpperCase is called on them.
                    case PUBLISH:
                        String tradeId = bean.getTradeId();
                        String salesTerritory = bean.getSalesTerritory();
                        salesTerritory = salesTerritory.toUpperCase();

                        String tokenName = bean.getCurrencyName();
                        tokenName = tokenName.toUpperCase();

                        String stock = bean.getAmount();
                        String count = FormatUtil.parseDoubleMax8(stock) + tokenName;
                        inputPwd(tradeId, count, bean.getFixedPrice() + salesTerritory);
                        break;
                    case REMOVE:
                        // Same confirmation flow as the take-down, but confirming deletes the
                        // trade.
                        TwoActionBaseDialog removeDialog = new TwoActionBaseDialog.Builder(mContext).setShowContent(mRes.getString(R.string.advertising_btn_remove_confirm))
                                .setCanceledOnTouchOutside(false)
                                .setCancelText(mRes.getString(R.string.cancel))
                                .setConfirmText(mRes.getString(R.string.user_qr))
                                .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteTrade(bean.getTradeId());
                                    }
                                })
                                .build();
                        removeDialog.show();
                        break;
                    default:
                        break;
                }
        });

        AsyncLinearLayoutManager manager = new AsyncLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }

    private void getTradeList() {
        // Sends tradeState as a string, while the page values go in as Integers.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("tradeState", Integer.toString(mTradeState));

        addDisposable(OtcTradeSource.getInstance()
                .getTradeList(map)
                .subscribe(otcTradeBeanHttpResult -> {
                    dismissLoadingDialog();

                    // Result code "1" marks success. Any other code takes the localized-error path
                    // below.
                    if (otcTradeBeanHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        OtcTradeBean datas = otcTradeBeanHttpResult.getDatas();
                        if (datas != null) {
                            totalPage = datas.getTotalPage();
                            List<OtcTradeBean.TradeBean> tradeBeanList = datas.getList();

                            // A page-1 response replaces the list, and later pages append to it.
                            if (pageIndex == 1) {
                                mTradeList.clear();
                            }

                            mTradeList.addAll(tradeBeanList);

                            // Example: 100 rows requested and a reported page size of 37 means the
                            // last page, so the footer is marked as having no more data.
                            if (datas.getPageSize() < pageSize) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }

                            filterList();
                        }
                    } else {
                        // Looks up a string resource named "Code_" plus the server code. If that
                        // lookup gives the unknown-code text, the server's own message is shown
                        // instead.
                        if (StringResourceUtil.getStringForName(mRes, "Code_" + otcTradeBeanHttpResult.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                            toast(otcTradeBeanHttpResult.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mRes, "Code_" + otcTradeBeanHttpResult.getResMsg().getCode()));
                        }
                        LogUtils.e(otcTradeBeanHttpResult.toString());
                    }

                    // Both indicators are closed because this one request serves both
                    // pull-to-refresh and load-more.
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadMore();
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e("getTradeList is error:" + throwable.getMessage());
                    // Rolls back the page that was just advanced so the next pull-up asks for it
                    // again. Page 1 is never lowered.
                    if (pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadMore();
                }));
    }

    /**
     * Shows the filter's result but keeps mTradeList unchanged. An empty result swaps the list for
     * the no-data view.
     */
    private void filterList() {
        List<OtcTradeBean.TradeBean> resultList = mTradeList;
        if (mOnFilterListener != null) {
            resultList = mOnFilterListener.onFilter(mTradeList);
        }

        if (mAdapter != null) {
            mAdapter.setList(resultList).notifyDataSetChanged();
            if (resultList.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns this for chaining. A new filter takes effect on the next filterList call, which
     * happens only when the next response arrives.
     */
    public AdvertisingRecordFragment setOnFilterListener(OnFilterListener listener) {
        mOnFilterListener = listener;
        return this;
    }

    /**
     * On success the list reloads from page 1. That reload is skipped if the last refresh was
     * under 500 ms ago.
     */
    final void soldOutTrade(String tradeId) {
        addDisposable(OtcTradeSource.getInstance().soldOutTrade(tradeId)
                .subscribe(tradeBeanResMsgtHttpResult -> {
                    dismissLoadingDialog();
                    if (tradeBeanResMsgtHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        refresh();
                    } else {
                        if (StringResourceUtil.getStringForName(mRes, "Code_" + tradeBeanResMsgtHttpResult.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                            toast(tradeBeanResMsgtHttpResult.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mRes, "Code_" + tradeBeanResMsgtHttpResult.getResMsg().getCode()));
                        }
                        LogUtils.e(TAG, tradeBeanResMsgtHttpResult.toString());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "soldOutTrade is error:" + throwable.getMessage());
                }));
    }

    /**
     * count and num are only display text for the dialog. The password entered there is passed on
     * to publishTrade together with tradeId.
     */
    private void inputPwd(String tradeId, String count, String num) {
        mPublishFragment = NewAdvertisingPublishFragment.newFragment(count, num).setPublishListener(new NewAdvertisingPublishFragment.OnActionListener() {
            @Override
            public void onAction(String pwd) {
                publishTrade(tradeId, pwd);
            }
        });
        mPublishFragment.show(getChildFragmentManager(), NewAdvertisingTypeFragment.class.getSimpleName());
    }

    /**
     * Makes two calls in order: it first fetches the public key, then sends the encrypted password
     * together with the key id. On a failure code the password dialog stays open, so the user can
     * try again. The inner request is registered as a disposable too.
     */
    private void publishTrade(String tradeId, String pwd) {
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(rsaBeanHttpResult -> {
            String encodePwd = ParamRsaManager.getInstance().rsaParam(pwd, rsaBeanHttpResult.getDatas().getPubKey());

            Map<String, Object> map = new HashMap<>();
            map.put("tradeId", tradeId);
            map.put("rsaKeyId", rsaBeanHttpResult.getDatas().getKeyId());
            map.put("safePwd", encodePwd);
            addDisposable(OtcTradeSource.getInstance().publishTrade(map)
                    .subscribe(tradeBeanResMsgtHttpResult -> {
                        dismissLoadingDialog();
                        if (tradeBeanResMsgtHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                            mPublishFragment.dismiss();
                            ZBGTipDialog dialog = new ZBGTipDialog.Builder(mContext)
                                    .setIconType(ZBGTipDialog.IconType.SUCCESS)
                                    .setShowContent(mRes.getString(R.string.new_advertising_publish_success))
                                    .setShowActionTitle(mRes.getString(R.string.txt_ensure_title))
                                    .setCanceledOnTouchOutside(false)
                                    .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                                        @Override
                                        public void onAction() {
                                            Intent intent = new Intent(mContext, PublishOrdersActivity.class);
                                            // Opens PublishOrdersActivity with fixed parent index
                                            // 2 and child index 0.
                                            intent.putExtra("publish_parent_index",2);
                                            intent.putExtra("publish_child_index",0);
                                            startActivity(intent);
                                        }
                                    }).build();
                            dialog.show();
                        } else {
                            toastError(mRes,tradeBeanResMsgtHttpResult.getResMsg());
                        }
                    }, throwable -> {
                        dismissLoadingDialog();
                        LogUtils.e(TAG, "publishTrade is error:" + throwable.getMessage());
                    }));
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, "get rsa error");
        }));
    }

    /**
     * Works like soldOutTrade, with the same success reload and error toasts.
     */
    final void deleteTrade(String tradeId) {
        addDisposable(OtcTradeSource.getInstance().deleteTrade(tradeId)
                .subscribe(tradeBeanResMsgtHttpResult -> {
                    dismissLoadingDialog();
                    if (tradeBeanResMsgtHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        refresh();
                    } else {
                        if (StringResourceUtil.getStringForName(mRes, "Code_" + tradeBeanResMsgtHttpResult.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                            toast(tradeBeanResMsgtHttpResult.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mRes, "Code_" + tradeBeanResMsgtHttpResult.getResMsg().getCode()));
                        }
                        LogUtils.e(TAG, tradeBeanResMsgtHttpResult.toString());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "deleteTrade is error:" + throwable.getMessage());
                }));
    }

    /**
     * Fires when this page becomes shown or hidden, for example when paging. It refreshes only
     * once the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mDisplayToUser && mViewCreated) {
            refresh();
        }
    }

    /**
     * The returned list is what gets displayed. It must not be null, because filterList calls
     * isEmpty on it.
     */
    public interface OnFilterListener {
        List<OtcTradeBean.TradeBean> onFilter(List<OtcTradeBean.TradeBean> list);
    }
}
