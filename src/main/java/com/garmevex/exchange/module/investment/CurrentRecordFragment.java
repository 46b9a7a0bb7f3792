/*
 * Shows one currency's purchase records as a paged list that grows with each response from
 * FundSource. newFragment puts the currency name in the arguments. onViewCreated binds views,
 * reads that name, builds the adapter over mPurchaseRecordList and then calls refresh. refresh
 * empties the list and asks for page 1, and loadMore asks for the next page. Each successful
 * response is appended to that same list, so the rows follow the order in which responses arrive.
 * The view bindings made in onViewCreated are released in onDestroyView.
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

public class CurrentRecordFragment extends TitleBaseFragment {

    public static final String TAG = "CurrentRecordFragment";
    private Context mContext;
    private Unbinder unbinder;
    private String mCurrencyName;

    /**
     * The same list object is given to the adapter in initView, so adding to or clearing it
     * followed by notifyDataSetChanged is how the rows change.
     */
    private List<PurchaseRecordBean> mPurchaseRecordList= new ArrayList<>();
    private PurchaseRecordAdapter mPurchaseRecordAdapter;

    @BindView(R.id.recycler_current_investment)
    EmptyRecyclerView mRecyclerCurrentRecords;
    @BindView(R.id.empty_current_investment)
    TextView mEmptyView;

    private int pageSize = 20;
    /**
     * Pages count from 1: refresh sets it back to 1, and loadMore raises it before each request.
     */
    private int pageIndex = 1;

    public static CurrentRecordFragment newFragment(String currencyName){
        CurrentRecordFragment fragment=new CurrentRecordFragment();
        Bundle args=new Bundle();
        // The key must match the one read in onViewCreated; if the arguments are missing,
        // mCurrencyName stays null and null is sent with the request.
        args.putString("invest_currency", currencyName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_current_investment, container, false);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        unbinder = ButterKnife.bind(this, contentView);

        if (getArguments() != null) {
            mCurrencyName = getArguments().getString("invest_currency");
        }

        // initView has to run before refresh, because the response callback calls
        // notifyDataSetChanged on mPurchaseRecordAdapter, which initView creates.
        initView();
        refresh();
    }

    protected void initView(){
        mRecyclerCurrentRecords.setEmptyView(mEmptyView);
        mRecyclerCurrentRecords.setLayoutManager(new LinearLayoutManager(mContext));
        // The list handed over here is the one refresh clears and each response fills.
        mPurchaseRecordAdapter = new PurchaseRecordAdapter(mContext, mPurchaseRecordList, 1);
        mRecyclerCurrentRecords.setAdapter(mPurchaseRecordAdapter);

    }

    /**
     * The list is emptied before the request, and the adapter is told at once.
     */
    public void refresh() {
        mPurchaseRecordList.clear();
        // refresh is public and the adapter only exists once initView has run, so the notify is
        // skipped when the view is not built yet.
        if (mPurchaseRecordAdapter != null) {
            mPurchaseRecordAdapter.notifyDataSetChanged();
        }
        pageIndex = 1;

        getPurchaseRecordList();
    }

    public void loadMore(){
        // The index goes up before the request is sent; nothing stops it when a page comes back
        // empty.
        pageIndex++;
        getPurchaseRecordList();
    }

    public void getPurchaseRecordList(){
        // The request carries the current pageIndex, the fixed pageSize of 20 and the currency
        // name; the subscription goes through addDisposable.
        addDisposable(FundSource.getInstance().getPurchaseRecordList(pageIndex, pageSize, mCurrencyName, 1, null)
                .subscribe(result ->{
                    // Only the code "1" counts as success. A null record list on success leaves
                    // the rows unchanged, and any other code shows the server message as an error
                    // toast.
                    if(result.getResMsg().getCode().equals(String.valueOf(1)) ){
                        if (result.getDatas().getList()!=null) {
                            mPurchaseRecordList.addAll(result.getDatas().getList());
                            mPurchaseRecordAdapter.notifyDataSetChanged();
                        }
                    }else {
                        toastError(mRes, result.getResMsg());
                    }
                }, e-> LogUtils.e("88990", e.getMessage())));
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
        super.onDestroyView();
    }
}
