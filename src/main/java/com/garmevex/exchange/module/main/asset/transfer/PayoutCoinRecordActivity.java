/*
 * Lists the logged-in user's withdrawal records for one currency, supports pull-to-refresh, and
 * lets a row cancel its withdrawal after a confirmation dialog. onCreate reads the coin name and
 * currency id from the intent, builds the adapter, attaches it to the list and loads the records.
 * Each request signs its parameter map together with a fresh timestamp through SignUtil and sends
 * the same values to FundSource. A successful load replaces the adapter's list. Confirming a
 * cancellation calls doCancelPayout, which reloads the list when the server reports success.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.fund.PayoutCoinRecordBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.main.asset.transfer.adapter.PayoutCoinRecordAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.util.HashMap;
import java.util.List;

public class PayoutCoinRecordActivity extends TitleBaseActivity {

    private static final String TAG = "PayoutCoinRecordActivity";

    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;

    private PayoutCoinRecordAdapter mAdapter;

    /**
     * Kept as a string and sent unchanged, both in the signed map and in the request.
     */
    public static final String DEFAULT_PAGE_SIZE = "100";
    private String pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Nothing in this class changes pageIndex, and load-more is disabled, so only the first page
     * of up to 100 records is fetched.
     */
    private int pageIndex = 1;

    private String assetCoinName, currencyId;

    /**
     * Replaced as a whole on each successful load rather than appended to.
     */
    private List<PayoutCoinRecordBean.DatasBean.ListBean> payoutCoinRecordBeanList;

    private AsyncLinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_coin_record);
        ButterKnife.bind(this);

        // Both callbacks of the first load dismiss this dialog.
        showLoadingDialog();

        getIntentData();
        initView();
        initRefreshLayout();
        // initListener creates mAdapter, which initRecyclerView then attaches, so the order
        // matters. Reversed, the list would get a null adapter and the notify call would throw.
        initListener();
        initRecyclerView();
        getPayoutCoinRecord();
    }

    private void getIntentData() {
        // Missing extras give null, which is passed to the adapter and the request as is.
        assetCoinName = getIntent().getStringExtra("asset_coin_name");
        currencyId = getIntent().getStringExtra("currency_id");
    }

    private void initListener() {
        mAdapter = new PayoutCoinRecordAdapter(this, currencyId, assetCoinName, new PayoutCoinRecordAdapter.ItemClickListener() {
            @Override
            public void delete(PayoutCoinRecordBean.DatasBean.ListBean item) {
                // The adapter's delete callback only opens the confirmation dialog; nothing is
                // cancelled until the user agrees.
                showTransferDialog(item);
            }

        });
    }

    private void initView() {
        titleValue = getResources().getString(R.string.payout_coin_record);
        initBackAndTitle();
    }

    private void initRefreshLayout() {
        if (smartRefreshLayout != null) {
            //禁用上拉加载更多功能
            smartRefreshLayout.setEnableLoadMore(false);
            //禁用自动加载更多
            smartRefreshLayout.setEnableAutoLoadMore(false);
            //下拉刷新监听
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refresh();
                }
            });

        }
    }

    private void refresh() {
        // When logged out, the refresh indicator is simply stopped and no request is sent.
        if (LoginUtils.isLoggedIn()) {
            getPayoutCoinRecord();
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 获取当前用户币种提币记录
     */
    private void getPayoutCoinRecord() {
        // The same timestamp string must go into both the signature and the request, so it is
        // taken once.
        String pTimestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();

        HashMap map;
        // The signature covers exactly these entries, so they must match the parameters passed to
        // getPayoutCoinRecord. pageIndex goes in as an Integer while pageSize goes in as a String.
        map = new HashMap<String, Object>() {
            {
                put("currencyId", currencyId);
                put("tab", "all");
                put("pageSize", pageSize);
                put("pageIndex", pageIndex);
            }
        };
        String pSign = SignUtil.getInstance().getSignParameters(map, pTimestamp);

        // addDisposable ties the subscription to the activity through its base class.
        addDisposable(FundSource.getInstance()
                .getPayoutCoinRecord(uid, pSign, pTimestamp, currencyId, pageSize, pageIndex)
                .subscribe(ret -> {
                            dismissLoadingDialog();
                            LogUtils.e(TAG, "withdrawAddressBeanListJson:" + new Gson().toJson(ret));

                            // A result code of "1" means success; anything else shows the server
                            // message.
                            if (ret.getResMsg().getCode().equals(String.valueOf(1))) {
                                payoutCoinRecordBeanList = ret.getDatas().getList();
                                // setList returns the adapter, which lets the notify call be
                                // chained.
                                mAdapter.setList(payoutCoinRecordBeanList).notifyDataSetChanged();
                                mAdapter.notifyDataSetChanged();
                                smartRefreshLayout.finishRefresh();
                            } else {
                                // The refresh indicator is stopped in both branches, so a pull
                                // never stays spinning.
                                smartRefreshLayout.finishRefresh();
                                toastError(mRes, ret.getResMsg());
                                LogUtils.e(TAG, ret.toString());
                            }
                        }, e -> {
                            dismissLoadingDialog();
                            toast(TAG, e.getMessage());
                            LogUtils.e(TAG, e.getMessage());
                            // On a network error, the refresh finishes after a 2000 ms delay and
                            // is marked as failed.
                            smartRefreshLayout.finishRefresh(2000, false);
                        }
                )
        );
    }

    private void initRecyclerView() {
        //布局管理器
        mLinearLayoutManager = new AsyncLinearLayoutManager(this);

        // The empty text view is handed to the list before the adapter is set.
        recyclerView.setEmptyView(mTvEmpty);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 弹窗询问是否取消提币
     */
    private void showTransferDialog(PayoutCoinRecordBean.DatasBean.ListBean item) {

        // Confirming starts the cancellation. Declining only shows a toast, and the record stays
        // unchanged.
        ChooseDialog.build(PayoutCoinRecordActivity.this)
                .setTitleString(getResources().getString(R.string.transfer_dialog_title))
                .setEnsureListener(new ChooseDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        doCancelPayout(item);
                    }
                })
                .setCancelListener(new ChooseDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        toast(getResources().getString(R.string.cancel));
                    }
                })
                .show();
    }

    /**
     * 取消提币
     */
    private void doCancelPayout(PayoutCoinRecordBean.DatasBean.ListBean item) {
        // A loading dialog is shown here because the request starts from the dialog callback
        // rather than from onCreate.
        showLoadingDialog();

        String pTimestamp = String.valueOf(System.currentTimeMillis());
        String uid = LoginUtils.getUserId();
        // The withdrawal id is both the only signed entry and the only request argument besides
        // uid, signature and timestamp.
        String userApplyWithdrawId = item.getUserApplyWithdrawId();

        HashMap map = new HashMap<String, Object>() {
            {
                put("userApplyWithdrawId", userApplyWithdrawId);
            }
        };
        String pSign = SignUtil.getInstance().getSignParameters(map, pTimestamp);

        addDisposable(FundSource.getInstance()
                .doCancelPayout(uid, pSign, pTimestamp, userApplyWithdrawId)
                .subscribe(ret -> {
                            dismissLoadingDialog();

                            if (ret.getResMsg().getCode().equals(String.valueOf(1))) {
                                LogUtils.e(TAG, "AddAddressBean:" + ret.toString());
                                toast(getResources().getString(R.string.Code_1));
                                // refresh reloads the list only while the user is still logged in.
                                refresh();
                            } else {
                                toastError(mRes, ret.getResMsg());
                                LogUtils.e(TAG, ret.toString());
                            }
                        }, e -> {
                            dismissLoadingDialog();
                            // A network error shows a fixed generic message instead of the
                            // exception text, unlike the list load.
                            toast(getResources().getString(R.string.Code_8888));
                            LogUtils.e(TAG, "ERROR：" + e.getMessage());
                        }
                )
        );
    }
}
