/*
 * Shows a paged list of purchase records for one currency, fetched through FundSource and appended
 * to a list that the adapter shares. newFragment puts the currency into the arguments, and
 * onViewCreated binds the views, reads the currency back, wires the list and loads page 1. refresh
 * starts again from page 1 with an emptied list, and loadMore asks for the next page. Both go
 * through getPurchaseRecordList, which appends each page that succeeds. A refresh layout passed in
 * through setSmartRefreshView has load-more switched on only while this fragment is visible.
 */
package com.garmevex.exchange.module.main.asset;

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
import com.garmevex.exchange.ui.view.SkinRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CurrentBillFragment extends TitleBaseFragment {

    public static final String TAG = "CurrentBillFragment";

    private static final int DEFAULT_PAGE_SIZE = 20;

    private Unbinder unbinder;

    private Context mContext;

    @BindView(R.id.recycler_regular_investment)
    EmptyRecyclerView mRecyclerPurchaseRecords;

    @BindView(R.id.empty_regular_investment)
    TextView mEmptyView;

    private PurchaseRecordAdapter mPurchaseRecordAdapter;

    private SkinRefreshLayout smartRefreshView;

    /**
     * The fragment owns this list and hands it to the adapter in initView. Entries are only
     * cleared or appended here, and the adapter is notified after each append.
     */
    private List<PurchaseRecordBean> mPurchaseRecordList = new ArrayList<>();

    private String mCurrencyName;

    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * 1-based number of the last page requested. It is rolled back on failure so the next request
     * repeats that page.
     */
    private int pageIndex = 1;

    public static CurrentBillFragment newFragment(String currencyName) {
        CurrentBillFragment fragment = new CurrentBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("invest_currency", currencyName);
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
        return inflater.inflate(R.layout.fragment_regular_investment, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mCurrencyName = bundle.getString("invest_currency");
        }
        initView();
        refresh();
    }

    /**
     * Needs mContext from onAttach and the bound views, so it runs after ButterKnife.bind in
     * onViewCreated.
     */
    protected void initView() {
        mRecyclerPurchaseRecords.setEmptyView(mEmptyView);
        mRecyclerPurchaseRecords.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mPurchaseRecordAdapter = new PurchaseRecordAdapter(mContext, mPurchaseRecordList, 1);
        mRecyclerPurchaseRecords.setAdapter(mPurchaseRecordAdapter);
    }

    public void refresh() {
        // The list is emptied and the page reset before the request. The adapter is notified only
        // when a page arrives.
        mPurchaseRecordList.clear();
        this.pageIndex = 1;
        getPurchaseRecordList();
    }

    public void loadMore() {
        this.pageIndex += 1;
        getPurchaseRecordList();
    }

    public void getPurchaseRecordList() {
        addDisposable(FundSource.getInstance().getPurchaseRecordList(pageIndex, pageSize, mCurrencyName, 1, null)
                .subscribe(result -> {
                    // The server signals success with the code string "1". A success whose list is
                    // null adds nothing and does not notify.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        if (result.getDatas().getList() != null) {
                            mPurchaseRecordList.addAll(result.getDatas().getList());
                            mPurchaseRecordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        toastError(mRes, result.getResMsg());
                        // A failed page is asked for again by the next load-more.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                }, throwable -> {
                    LogUtils.e("88990", throwable.getMessage());
                    // A thrown error gets the same rollback as an error code. With pageIndex at 3
                    // it goes back to 2, and page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }));
    }

    public void setSmartRefreshView(SkinRefreshLayout smartRefreshView) {
        this.smartRefreshView = smartRefreshView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mViewCreated guards calls that come before the view exists, since setUserVisibleHint can
        // be invoked before onCreateView.
        if (mViewCreated && smartRefreshView != null) {
            smartRefreshView.setEnableLoadMore(isVisibleToUser);
        }
    }


    @Override
    public void onDestroyView() {
        // Relies on onViewCreated having set unbinder. After this the bound views are null.
        unbinder.unbind();
        super.onDestroyView();
    }
}
