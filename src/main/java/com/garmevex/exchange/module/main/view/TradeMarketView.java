/*
 * Shows trading pairs as QuotationBean cells in a GridView, using a list and a TradeMarketAdapter
 * that the constructor creates. setAllFundBeans checks its input, records the buy coin and
 * replaces the shown list with a copy of the one passed in. Tapping a cell records its position
 * and reports that pair's sell coin, buy coin and market id to the registered listener. The item
 * text colour set on this view is passed to the adapter when it is set.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.module.main.adapter.TradeMarketAdapter;

import java.util.ArrayList;
import java.util.List;

public class TradeMarketView extends LinearLayout {
    private static final String TAG = "TradeMarketView";
    private String mBuyCoin;
    /**
     * Colour resource id that reaches the adapter only when setItemTextColorRes is called.
     */
    private int mItemTextColorRes = R.color.trade_menu_white;
    /**
     * 交易对的Adapter
     */
    private TradeMarketAdapter mTradeMarketAdapter;
    /**
     * 交易对的list
     */
    private List<QuotationBean> marketList;
    /**
     * 上下文对象
     */
    private Context mContext;
    public TradeMarketView(Context context) {
        this(context, null);
    }

    public TradeMarketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeMarketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_market, this);
        mMarketGridView = findViewById(R.id.market_grid_view);
        marketList = new ArrayList<>();
        // The adapter starts with the empty list, so the grid shows no cells until setAllFundBeans
        // runs.
        mTradeMarketAdapter = new TradeMarketAdapter(mContext, marketList);
        mMarketGridView.setAdapter(mTradeMarketAdapter);
        mMarketGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the list currently held, because that list is
                // replaced on each update.
                if(position<marketList.size()){
                    // The position is recorded even when no listener is set.
                    selectedId =position;
                    if (mListener!=null){
                        QuotationBean quotationBean = marketList.get(position);
                        // Null entries in the list produce no callback.
                        if (quotationBean !=null){
                            mListener.onMenuItemClick(quotationBean.getSellCoin(), quotationBean.getBuyCoin(), quotationBean.getMarketId());
                        }
                    }
                }
            }
        });
    }

    /**
     * 交易对的view
     */
    private GridView mMarketGridView;

    public String getBuyCoin() {
        return mBuyCoin;
    }

    public void setBuyCoin(String buyCoin) {
        mBuyCoin = buyCoin;
    }

    public int getItemTextColorRes() {
        return mItemTextColorRes;
    }

    public void setItemTextColorRes(int itemTextColorRes) {
        this.mItemTextColorRes = itemTextColorRes;
        // The adapter is created in the constructor, so it is present whenever this is called.
        mTradeMarketAdapter.setItemTextColorRes(itemTextColorRes);
    }

    /**
     * 选中的id
     */
    private int selectedId = -1;
    /**
     * An empty or null buyCoin, or a null list, leaves the buy coin and the shown cells unchanged.
     */
    public void setAllFundBeans(String buyCoin ,List<QuotationBean> quotationBeans) {
        if (TextUtils.isEmpty(buyCoin)) {
            return;
        }

        if (quotationBeans == null) {
            return;
        }

        mBuyCoin = buyCoin;

        filterMarket(buyCoin, quotationBeans);
    }

    private void filterMarket(String buyCoin, List<QuotationBean> quotationBeans) {
        // The old list is emptied in place before a copy of the caller's list is taken. A list
        // passed in an earlier call is therefore left untouched.
        marketList.clear();
        // Because this is a copy, later changes to the caller's list appear only after the next
        // call.
        marketList = new ArrayList<>(quotationBeans);
        // The adapter gets the new list object, and the click handler reads the same field, so
        // both use the same rows.
        mTradeMarketAdapter.setMarketList(marketList);
        mTradeMarketAdapter.notifyDataSetChanged();
    }


    public interface OnMenuItemClickListener {
        void onMenuItemClick(String sellCoin, String buyCoin , String marketId);
    }

    /**
     * This stays null until a listener is set; until then, taps only record the position.
     */
    OnMenuItemClickListener mListener;

    public void setOnItemSelectedListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

}
