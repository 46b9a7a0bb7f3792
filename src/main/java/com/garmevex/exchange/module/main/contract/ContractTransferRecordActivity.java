/*
 * Shows the signed-in user's contract transfer records as a paged list with pull-to-refresh and
 * load-more. onCreate binds the views, builds the adapter before the recycler view is attached to
 * it, then requests page 1. Each page is requested by pageIndex and appended to
 * transferRecordList, and the whole list is handed to the adapter after each successful response;
 * refresh clears that list and starts again at page 1. A failed or rejected page rolls pageIndex
 * back, so the next load-more asks for the same page again.
 */
package com.garmevex.exchange.module.main.contract;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.contract.ContractTransferRecordBean;
import com.garmevex.exchange.http.source.ContractSource;
import com.garmevex.exchange.module.main.adapter.ContractTransferRecordAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractTransferRecordActivity extends SwipeBackActivity {
    private static final String TAG = "ContractTransferRecordActivity";
    /**
     * Page size sent to the server as a string; it is also parsed back to an int to detect the
     * last page.
     */
    public static final String DEFAULT_PAGE_SIZE = "15";

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;

    private ContractTransferRecordAdapter mAdapter;
    private AsyncLinearLayoutManager mLinearLayoutManager;
    private String pageSize = DEFAULT_PAGE_SIZE;
    /**
     * One-based number of the last page requested; starts at 1.
     */
    private int pageIndex = 1;
    /**
     * Holds every loaded page in order and is shared with the adapter through setList.
     */
    private List<ContractTransferRecordBean.DatasBean.TransferdListBean> transferRecordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_transfer_record);
        ButterKnife.bind(this);
        // The loading dialog stays up until the first response arrives or the no-network path
        // dismisses it.
        showLoadingDialog();
        initView();
        initRefreshLayout();
        // Must run before initRecyclerView, which attaches mAdapter to the list.
        initListener();
        initRecyclerView();
        getTransferRecordList();
    }

    private void initListener() {
        mAdapter = new ContractTransferRecordAdapter(this);
    }

    private void initView() {
        titleValue = getResources().getString(R.string.contract_transfer_record);
        initBackAndTitle();
        transferRecordList = new ArrayList<>();
    }

    private void initRefreshLayout() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setFooterHeight(50);
            // Load-more runs only when the user pulls up, not automatically at the end of the
            // list.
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

    private void refresh() {
        // Clearing first stops a refreshed page 1 from being appended after older pages.
        this.transferRecordList.clear();
        // Re-enables load-more after an earlier page marked the list as complete.
        this.smartRefreshLayout.setNoMoreData(false);
        this.pageIndex = 1;
        if (LoginUtils.isLoggedIn()) {
            this.getTransferRecordList();
        }
    }

    private void loadMore() {
        // Advanced before the request is sent; the failure paths in getTransferRecord step it
        // back.
        this.pageIndex++;
        if (LoginUtils.isLoggedIn()) {
            // Load-more skips the network check in getTransferRecordList and sends the request
            // directly.
            this.getTransferRecord();
        }
    }

    private void getTransferRecordList() {
        if (isNetConnect()) {
            this.getTransferRecord();
        } else {
            dismissLoadingDialog();
            // Ends the refresh animation after 1000 ms and marks it as failed.
            this.finishRefresh(1000, false);
        }
    }

    private void getTransferRecord() {
        // The same timestamp goes into both the signature and the request, so the two match.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final String userId = LoginUtils.getUserId();
        Map<String, Object> args = new HashMap<>();
        // Only these two values go into the signature, together with the timestamp.
        args.put("pageNum", this.pageIndex);
        args.put("pageSize", this.pageSize);
        addDisposable(ContractSource.getInstance().getTransferList(
                userId,
                SignUtil.getInstance().getGetParamsSign(args, timestamp),
                timestamp, args)
        .subscribe(response -> {
            dismissLoadingDialog();
            // A result code of "1" counts as success; any other code shows an error toast.
            if(response.getResMsg().getCode().equals(String.valueOf(1))) {
                if (response.getDatas() != null) {
                    this.transferRecordList.addAll(response.getDatas().getList());
                    // A page with fewer items than a full page is the last one; with a page size
                    // of 15, a page of 10 items stops further load-more.
                    if (response.getDatas().getList().size() < Integer.parseInt(pageSize)) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    mAdapter.setList(transferRecordList).notifyDataSetChanged();
                }
            } else {
                toastError(this.mRes, response.getResMsg());
                LogUtils.e(TAG, response.toString());
                // Undoes the increment from loadMore so a retry fetches the same page; page 1 is
                // never decremented.
                if (this.pageIndex > 1) {
                    this.pageIndex--;
                }
            }
            // Both indicators are finished, whichever gesture started the request.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
            if (this.pageIndex > 1) {
                this.pageIndex--;
            }
            // On a network or parsing error, the refresh closes after 2000 ms and is marked as
            // failed.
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
     * Null-checked wrapper, so the no-network path can end the refresh animation even when the
     * layout is absent.
     */
    public void finishRefresh(int delayed, boolean success) {
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.finishRefresh(delayed, success);
        }
    }
}
