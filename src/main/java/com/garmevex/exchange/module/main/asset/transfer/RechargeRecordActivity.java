/*
 * Shows a paged list of deposit records for one coin, named by the "asset_coin_name" intent extra.
 * onCreate binds the views, and initView then reads the coin, looks up its cached currency data,
 * wires the SmartRefreshLayout listeners and requests page 1. Pull-to-refresh resets pageIndex to
 * 1 and replaces listBeans with the response. Load-more raises pageIndex first and appends the
 * response, and lowers pageIndex again if the request fails. Each successful response rebuilds the
 * adapter from listBeans, and RechargeRecordAdapter renders each row, building a block-explorer
 * link from the cached currency data.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.currency.ChildCurrencyBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.fund.FundPayInCoinRecordParams;
import com.garmevex.exchange.http.bean.fund.PayInCoinRecordBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：充值记录
 */

public class RechargeRecordActivity extends TitleBaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = "RechargeRecordActivity";
    //数据
    private List<PayInCoinRecordBean.DatasBean.ListBean> listBeans = new ArrayList<>();
    private QuickAdapter<PayInCoinRecordBean.DatasBean.ListBean> adapter;//全部Adapter
    /**
     * 1-based page number sent as pageNum; loadMoreData raises it before requesting, and each
     * failed load-more lowers it back so it again names the last page that loaded.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Cached currency entry for currencyType, looked up once in initView; when it is null every
     * row's transaction link stays "--".
     */
    private CurrencyBean mCurrencyBean;
    //视图
    @BindView(R.id.empty)
    TextView emptyList;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Coin name from the intent, or empty when the extra is absent; it is upper-cased for the
     * title and rows and lower-cased for the request.
     */
    private String currencyType;
    private Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        context = this;
        // Binding must come before initView, which uses listview, emptyList and
        // smartRefreshLayout.
        ButterKnife.bind(this);
        initView();
        // initView has already set titleValue by this point.
        initBackAndTitle();
    }

    /**
     * 功能描述：初始化相关视图view
     */
    private void initView() {
        // The empty view replaces the list while the adapter holds no rows.
        listview.setEmptyView(emptyList);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("asset_coin_name")) {
            currencyType = intent.getStringExtra("asset_coin_name");
        } else {
            currencyType = "";
        }
        // The cache is looked up by the upper-cased name, so "btc" is looked up as "BTC".
        mCurrencyBean = RealmCacheManager.getInstance().getCurrencyCacheByName(currencyType.toUpperCase());
        titleValue = currencyType.toUpperCase() + " " + mRes.getString(R.string.recharge_record);
        initRefreshLayout();
        // The adapter must exist before the first request, because the success callback calls
        // initData, which fills it.
        adapter = new RechargeRecordAdapter(context, R.layout.listview_item_rechargerecord);
        listview.setAdapter(adapter);
        // The first load goes through the refresh path, so it replaces listBeans rather than
        // appending.
        getFundPayInCoinRecord(false);
    }


    /**
     * 初始化下拉刷新上拉加载刷新UI
     */
    private void initRefreshLayout() {
        // With auto load-more off, loadMoreData runs only when the user pulls up.
        smartRefreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        smartRefreshLayout.setFooterHeight(50);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
    }

    /**
     * 功能描述：充值记录
     */
    private void getFundPayInCoinRecord(boolean isLoadMore) {
        // The same timestamp goes to the signer and to the request, so both carry one value.
        String timeStemp = String.valueOf(System.currentTimeMillis());
        FundPayInCoinRecordParams params = new FundPayInCoinRecordParams();
        params.setUserId(LoginUtils.getUserId());
        params.setCurrencyTypeName(currencyType.toLowerCase());
        params.setPageNum(pageIndex);
        params.setPageSize(pageSize);
        params.setSort(0);
        // The params are serialised to JSON and signed together with the timestamp, and the
        // signature travels alongside the params object.
        String s = new Gson().toJson(params);
        addDisposable(
                FundSource.getInstance().getPayinCoinRecord(LoginUtils.getUserId(), SignUtil.getInstance().getSignGsonBody(s, timeStemp), timeStemp, params)
                        .subscribe(bean -> {
                            // Result code "1" means success; any other code, or an error, takes a
                            // rollback path below.
                            if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                                LogUtils.e(TAG, "充值_____AllAccountFundBean:" + bean.toString());
                                if (isLoadMore) {
                                    // Appends the new page; an empty page switches the footer to
                                    // no-more-data so further load-more events stop.
                                    listBeans.addAll(bean.getDatas().getList());
                                    if (bean.getDatas().getList().size() > 0) {
                                        smartRefreshLayout.finishLoadMore(true);
                                    } else {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                    }
                                } else {
                                    // A refresh replaces the list reference with the server's list
                                    // instead of copying into it.
                                    listBeans = bean.getDatas().getList();
                                    // Ends the refresh animation after an 800 ms delay.
                                    smartRefreshLayout.finishRefresh(800);
                                }
                                // Rebuilds the adapter from the whole of listBeans on both paths.
                                initData();
                                dismissLoadingDialog();
                            } else if (bean.getResMsg().getCode().equals(String.valueOf(999))) {
                                // Code "999" signs the user out and opens LoginActivity, then
                                // rolls back the page the same way as the other failures.
                                LogUtils.e(TAG, bean.toString());
                                dismissLoadingDialog();
                                LoginUtils.logoutSign(this);
                                startActivity(new Intent(context, LoginActivity.class));
                                if (isLoadMore) {
                                    pageIndex--;
                                    smartRefreshLayout.finishLoadMore(false);
                                } else {
                                    smartRefreshLayout.finishRefresh(800, false);
                                }
                            } else {
                                // Any other code rolls back without logging out: a load-more
                                // returns pageIndex to the last loaded page and reports failure to
                                // the footer.
                                LogUtils.e(TAG, bean.toString());
                                dismissLoadingDialog();
                                if (isLoadMore) {
                                    pageIndex--;
                                    smartRefreshLayout.finishLoadMore(false);
                                } else {
                                    smartRefreshLayout.finishRefresh(800, false);
                                }
                            }
                        }, throwable -> {
                            // Network or parsing errors get the same rollback, and the message is
                            // shown as a toast.
                            dismissLoadingDialog();
                            toast(TAG, throwable.getMessage());
                            LogUtils.e(TAG, throwable.getMessage());
                            if (isLoadMore) {
                                pageIndex--;
                                smartRefreshLayout.finishLoadMore(false);
                            } else {
                                smartRefreshLayout.finishRefresh(800, false);
                            }
                        }));
    }

    /**
     * 功能描述：填充数据
     */
    private void initData() {
        // The whole list is cleared and re-added each time, so the adapter mirrors listBeans
        // instead of accumulating pages itself.
        adapter.clear();
        adapter.addAll(listBeans);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top refreshes; any other direction loads more.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            refreshData();
        } else {
            loadMoreData();
        }
    }

    /**
     * 刷新最新数据
     */
    public void refreshData() {
        // Resets to page 1 and empties both the adapter and listBeans before the request, so the
        // new response starts from a blank list.
        pageIndex = 1;
        adapter.clear();
        listBeans.clear();
        getFundPayInCoinRecord(false);
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Raised before the request so getFundPayInCoinRecord sends the next page; the failure
        // paths undo this.
        pageIndex++;
        getFundPayInCoinRecord(true);
    }

    /**
     * 功能描述：充值记录Adapter
     */
    class RechargeRecordAdapter extends QuickAdapter<PayInCoinRecordBean.DatasBean.ListBean> {
        RechargeRecordAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, PayInCoinRecordBean.DatasBean.ListBean item) {
            LogUtils.e("time:", item.getDepositTime());
            // Ten empty slots keep time[0] defined on the path where createTime is empty and only
            // the placeholder is written.
            String[] time = {"", "", "", "", "", "", "", "", "", ""};
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // Splits on a literal dot and keeps the first part, so "12:30:45.0" shows as
                // "12:30:45".
                time = item.getCreateTime().split("\\.");
            } else {
                time[0] = "----.--.-- --:--:--";
            }
            String showTime = time[0];//时间
            helper.setText(R.id.tv_name, currencyType.toUpperCase());
            // The amount is formatted by parseDoubleMax8 and prefixed with "+ ".
            helper.setText(R.id.tv_amount, "+ " + FormatUtil.parseDoubleMax8(item.getAmount()));
            helper.setText(R.id.tv_time, showTime);
            helper.setText(R.id.tv_state, item.getStatus());
            //充值方式
            switch (item.getType()) {
                // Types 1 to 4 each have their own label, and any other value falls to
                // txt_recharge_type_0.
                case 1:
                    helper.setText(R.id.tv_type_name, mRes.getString(R.string.txt_recharge_type_1));
                    break;
                case 2:
                    helper.setText(R.id.tv_type_name, mRes.getString(R.string.txt_recharge_type_2));
                    break;
                case 3:
                    helper.setText(R.id.tv_type_name, mRes.getString(R.string.txt_recharge_type_3));
                    break;
                case 4:
                    helper.setText(R.id.tv_type_name, mRes.getString(R.string.txt_recharge_type_4));
                    break;
                default:
                    helper.setText(R.id.tv_type_name, mRes.getString(R.string.txt_recharge_type_0));
                    break;
            }
            //交易状态为3时才显示状态
            if (item.getStatus().equals("3")) {
                helper.setVisible(R.id.tv_state, true);
            } else {
                helper.setVisible(R.id.tv_state, false);
            }
            TextView btnCopyTxidLink = helper.getView(R.id.btn_copy_txid_link);
            TextView tvTxidLink = helper.getView(R.id.tv_txid_link);
            //查询交易记录链接地址
            String txidUrl = "--";
            // A link is built only for type 1 with a cached currency and a non-empty txId; every
            // other row keeps "--".
            if (item.getType() == 1 && mCurrencyBean != null && !TextUtils.isEmpty(item.getTxId())) {
                txidUrl = mCurrencyBean.getBlockChainUrl() + item.getTxId();//拼接主链区块链地址
                // When the currency has sub-chains and the record's currency id differs from the
                // main chain's id, the matching child's URL is used instead. For example, a record
                // with id 7 under main id 3 uses the URL of the child with id 7; if no child
                // matches, the main-chain URL stays.
                if (mCurrencyBean.hasMoreBlock() && item.getCurrencyTypeId() != Integer.parseInt(mCurrencyBean.getCurrencyId())) {//查询主链下的子链地址拼接
                    for (ChildCurrencyBean bean : mCurrencyBean.getBlockList()) {
                        if (item.getCurrencyTypeId() == Integer.parseInt(bean.getCurrencyId())) {
                            txidUrl = bean.getBlockChainUrl() + item.getTxId();
                            break;
                        }
                    }
                }
            }
            //设置文字
            tvTxidLink.setText(txidUrl);
            // Opens the displayed text through AssistantHome only if ClickUtils.checkedClick
            // accepts the click and the text differs from txt_none_data.
            tvTxidLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.checkedClick(view) && !tvTxidLink.getText().equals(mRes.getString(R.string.txt_none_data))) {
                        AssistantHome.jumpToTargetPage(context, tvTxidLink.getText().toString());
                    }
                }
            });
            // Copies whatever text the link view shows, including the "--" placeholder.
            btnCopyTxidLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardUtil.copy(tvTxidLink.getText().toString(), context);
                }
            });
        }
    }
}
