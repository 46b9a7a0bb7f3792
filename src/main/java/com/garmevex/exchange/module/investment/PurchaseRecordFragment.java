/*
 * Lists the user's purchase records page by page in a recycler view that shows an empty-state text
 * when it has no rows. onViewCreated binds the views, sets up the adapter and loads page 1; the
 * hosting activity then calls refresh and loadMore from its pull gestures. Both lead to
 * getPurchaseRecordList, which appends each page's rows to mPurchaseRecordList and notifies the
 * adapter.
 */
package com.garmevex.exchange.module.investment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.investment.PurchaseRecordBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.adapter.PurchaseRecordAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecordFragment extends TitleBaseFragment {
    public static final String TAG = PurchaseRecordFragment.class.getSimpleName();
    @BindView(R.id.recycler_regular_investment)
    EmptyRecyclerView mRecyclerPurchaseRecords;
    @BindView(R.id.empty_regular_investment)
    TextView mEmptyView;
    private Context mContext;
    private Unbinder unbinder;

    /**
     * Accumulates rows across pages; refresh empties it, and each successful page response appends
     * to it.
     */
    private List<PurchaseRecordBean> mPurchaseRecordList = new ArrayList<>();
    private PurchaseRecordAdapter mPurchaseRecordAdapter;

    private int pageSize = DEFAULT_PAGE_SIZE; //每页显示多少条
    private int pageIndex = 1; //显示第几页
    /**
     * A compile-time constant, so it already holds 20 when the instance field pageSize above reads
     * it.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for building the adapter in initView.
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regular_investment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        refresh();
    }

    protected void initView() {
        mRecyclerPurchaseRecords.setEmptyView(mEmptyView);
        mRecyclerPurchaseRecords.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The adapter is given mPurchaseRecordList and the value 2; each later change to that list
        // is followed by notifyDataSetChanged.
        mPurchaseRecordAdapter = new PurchaseRecordAdapter(mContext, mPurchaseRecordList, 2);
        mRecyclerPurchaseRecords.setAdapter(mPurchaseRecordAdapter);
    }

    public void refresh() {
        mPurchaseRecordList.clear();
        // The adapter is null if refresh runs before onViewCreated has called initView, so the
        // notification is skipped in that case.
        if (mPurchaseRecordAdapter != null) {
            mPurchaseRecordAdapter.notifyDataSetChanged();
        }
        // Restarting at page 1 matches the cleared list; for example, after two loadMore calls
        // pageIndex is 3, and refresh sets it back to 1.
        pageIndex = 1;
        getPurchaseRecordList();
    }

    public void loadMore() {
        // Advances before the request, so the first loadMore after a refresh asks for page 2 with
        // 20 rows per page.
        pageIndex = pageIndex + 1;
        getPurchaseRecordList();
    }

    /**
     * 获取申购记录列表
     */
    public void getPurchaseRecordList() {
        // Only a "1" result code with a non-null list appends rows; other codes toast the server
        // message, and errors are only logged, leaving the list unchanged.
        addDisposable(FundSource.getInstance().getPurchaseRecordList(pageIndex, pageSize, null , 2,"1")
                .subscribe(result -> {
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        if (result.getDatas().getList() != null) {
                            mPurchaseRecordList.addAll(result.getDatas().getList());
                            mPurchaseRecordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable ->
                        LogUtils.e("88990", throwable.getMessage())));
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings before the base fragment tears down its view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
