/*
 * Shows a paged list of currencies offered for current investment in a RecyclerView with an
 * empty-state text. Once the views are bound, initView hands the adapter the fragment's own list,
 * and refresh loads page 1. loadMore asks for the next page, and getFinancialList appends each
 * successful page to that shared list and notifies the adapter. Tapping purchase on a row opens
 * CurrentPurchaseActivity for that currency, but only for a logged-in user.
 */
package com.garmevex.exchange.module.investment;

import android.content.Context;
import android.content.Intent;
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
import com.garmevex.exchange.http.bean.fund.InvestCurrencyBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.adapter.CurrentInvestAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定投信息-活期理财
 */
public class CurrentInvestFragment extends TitleBaseFragment {

    public static final String TAG = "CurrentInvestFragment";

    @BindView(R.id.recycler_regular_investment)
    EmptyRecyclerView mRecyclerCurrentInvestment;
    @BindView(R.id.empty_regular_investment)
    TextView mEmptyView;

    private Context mContext;
    private Unbinder unbinder;
    /**
     * Passed to the adapter as the same instance, so the adapter reads this list directly. refresh
     * clears it, each loaded page is appended to it, and the screen changes only after
     * notifyDataSetChanged.
     */
    private List<InvestCurrencyBean> mInvestCurrencyList = new ArrayList<>();
    private CurrentInvestAdapter mCurrentInvestAdapter;
    /**
     * Sent as the page size with every request. pageIndex counts from 1 and goes back to 1 on
     * refresh.
     */
    private final static int DEFAULT_PAGE_SIZE = 10;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int pageIndex = 1;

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initView and refresh, because both touch the bound views. The
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        refresh();
    }

    protected void initView() {
        mEmptyView.setText(mRes.getString(R.string.txt_empty_data2));
        // Registers the message text as the list's empty view. It is set to the empty-data string
        // first.
        mRecyclerCurrentInvestment.setEmptyView(mEmptyView);

        mRecyclerCurrentInvestment.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mCurrentInvestAdapter = new CurrentInvestAdapter(mContext, mInvestCurrencyList);
        mRecyclerCurrentInvestment.setAdapter(mCurrentInvestAdapter);

        mCurrentInvestAdapter.setPurchaseClickListener(new CurrentInvestAdapter.OnItemClickListener() {
            @Override
            public void purchaseClick(InvestCurrencyBean bean, int position) {
                // Guests get a login toast and stay on this screen. The currency name travels as
                // the invest_currency extra, which CurrentPurchaseActivity reads and upper-cases.
                if (!LoginUtils.isLoggedIn()) {
                    toast(mRes.getString(R.string.txt_zb_sync_login_error));
                    return;
                }
                Intent intent = new Intent(mContext, CurrentPurchaseActivity.class);
                intent.putExtra("invest_currency", bean.getCurrencyName());
                mContext.startActivity(intent);
            }
        });
    }

    public void refresh() {
        // Clearing and notifying first drops old rows at once, before the page-1 reply arrives.
        // The null check covers a call made before initView has created the adapter.
        mInvestCurrencyList.clear();
        if (mCurrentInvestAdapter != null) {
            mCurrentInvestAdapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        getFinancialList();
    }

    public void loadMore() {
        // The index advances before the fetch, so pages 2, 3 and so on are appended in order. If
        // the request fails, the index stays advanced.
        pageIndex++;
        getFinancialList();
    }

    /**
     * 获取活期理财列表
     */
    public void getFinancialList() {
        // Results are appended rather than replacing the list, which is what lets loadMore extend
        // it. A successful reply with a null list changes nothing, a failed reply shows the server
        // message, and a thrown error is only logged.
        addDisposable(FundSource.getInstance().getFinancialList(pageIndex, pageSize, true).subscribe(httpResult -> {
            if (httpResult.isResponseSuccess()) {
                if (httpResult.getDatas().getList() != null) {
                    mInvestCurrencyList.addAll(httpResult.getDatas().getList());
                    mCurrentInvestAdapter.notifyDataSetChanged();
                }
            } else {
                toastError(mRes, httpResult.getResMsg());
            }
        }, throwable -> {
            LogUtils.e("88990", throwable.getMessage());
        }));
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings, which sets both bound view fields back to null.
        unbinder.unbind();
        super.onDestroyView();
    }

}
