/*
 * Shows a market's recent trades in a RecyclerView whose column headers name the buy coin, the
 * sell coin and the user's assist currency. onViewCreated reads the market id and both coin
 * symbols from the arguments, labels the headers, then creates the adapter. initView must come
 * before initRecyclerView because the latter uses the RecyclerView found by the former. Trade
 * lists arrive from outside through refresh, which hands them to the adapter and redraws.
 */
package com.garmevex.exchange.module.main.hq.tradekline.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.trade.TradeBean;
import com.garmevex.exchange.module.main.hq.tradekline.adapter.TransactionHistoryAdapter;
import com.garmevex.exchange.module.manager.AsyncNoScrollLinearLayoutManager;

import java.util.List;

public class TransactionFragment extends TitleBaseFragment {

    private static final String TAG = "TransactionFragment";
    /**
     * Defaults used only when the fragment has no arguments; when arguments exist, each is
     * replaced by its entry, which may be null.
     */
    private String mMarketId = "336";
    private String mBuyCoin = "usdt";
    private String mSellCoin = "zt";
    private Context mContext;
    private View mView;
    private RecyclerView mRecyclerView;
    private TransactionHistoryAdapter mTransactionHistoryAdapter;
    private AsyncNoScrollLinearLayoutManager mLinearLayoutManager;
    private TextView mTextViewTitleBuy;
    private TextView mTextViewTitlePrice;
    private TextView mTextViewTitleSell;

    public TransactionFragment newInstance(String marketId, String buy_coin, String sell_coin) {
        TransactionFragment transactionFragment = new TransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MARKET_ID", marketId);
        bundle.putString("BUY_COIN", buy_coin);
        bundle.putString("SELL_COIN", sell_coin);
        transactionFragment.setArguments(bundle);
        return transactionFragment;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_transaction, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mMarketId = getArguments().getString("MARKET_ID");
            mBuyCoin = getArguments().getString("BUY_COIN");
            mSellCoin = getArguments().getString("SELL_COIN");
        }
        initView();
        initRecyclerView();
    }

    /**
     * Ignored until initRecyclerView has created the adapter. After that, setList returns the
     * adapter, so the list is stored and redrawn in one chain.
     */
    public void refresh(List<TradeBean> list) {
        if (mTransactionHistoryAdapter != null) {
            mTransactionHistoryAdapter.notifyDataSetChanged();
        }
        if (mTransactionHistoryAdapter != null) {
            mTransactionHistoryAdapter.setList(list).notifyDataSetChanged();
        }
    }

    private void initView() {
        mRecyclerView = mView.findViewById(R.id.recycler_view_trade_history);
        mTextViewTitleBuy = mView.findViewById(R.id.tv_price);
        mTextViewTitlePrice = mView.findViewById(R.id.tv_total_price);
        mTextViewTitleSell = mView.findViewById(R.id.tv_number);
        // Each header appends the uppercased coin symbol; for example, buy coin "usdt" gives
        // "...(USDT)". The view with id tv_number carries the sell-coin header.
        mTextViewTitleBuy.setText(getResources().getString(R.string.transaction_item_price_buy_price) + "(" + mBuyCoin.toUpperCase() + ")");
        mTextViewTitleSell.setText(getResources().getString(R.string.transaction_item_price_sell_price) + "(" + mSellCoin.toUpperCase() + ")");

        // The assist currency comes from the saved preference "locale_assist", with "USD" when
        // none is stored, and is shown in the view with id tv_total_price.
        String currentLocaleAssist = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
        mTextViewTitlePrice.setText(getResources().getString(R.string.transaction_item_price_assist_price) + "(" + currentLocaleAssist.toUpperCase() + ")");
    }

    private void initRecyclerView() {
        mLinearLayoutManager = new AsyncNoScrollLinearLayoutManager(mContext);
        // The adapter is given the buy coin symbol, and trade rows reach it only through refresh.
        mTransactionHistoryAdapter = new TransactionHistoryAdapter(mContext, mBuyCoin);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mTransactionHistoryAdapter);

        mTransactionHistoryAdapter.notifyDataSetChanged();
    }
}
