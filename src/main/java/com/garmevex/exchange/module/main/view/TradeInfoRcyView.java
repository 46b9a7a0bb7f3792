/*
 * Shows a list of EntrustBean order rows in a ListView, under a title row, and keeps the display
 * settings for a TradeInfoAdapter. The constructor inflates the layout, reads the hideTitle and
 * stackFromBottomRows attributes, and then installs a default adapter, so the data methods work as
 * soon as the view is built. fillDataAdapter swaps in a new list and appendDataAdapter adds to the
 * one held; both hand the list to the adapter and refresh it. The limit sizes, display count and
 * click listener are stored or passed to whichever adapter is current, and setAdapter reapplies
 * only the limit sizes.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.module.main.adapter.TradeInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易盘口自定义View
 */

public class TradeInfoRcyView extends LinearLayout {
    public static final String TAG = TradeInfoRcyView.class.getSimpleName();

    public static final long DEFAULT_ANIM_DURATION = 200;
    /**
     * Default length used for both the price and the amount limit sizes until setLimitSize changes
     * them.
     */
    public static final int DEFAULT_SIZE = 6;
    public static final int DEFAULT_DISPLAY = 15;

    public enum TRADE_TYPE {
        DEFAULT, BUY, SELL;
    }

    public enum SCROLL_TYPE {
        TOP, BOTTOM;
    }

    private ListView mRecyclerView = null;
    private LinearLayout mTitleLayout = null;
    private TradeInfoAdapter mTradeRcyAdapter = null;
    /**
     * The list last handed to the adapter; it may be the adapter's own list or a list the caller
     * still holds.
     */
    private List<EntrustBean> mEntrustList = null;

    private boolean mHideTitle = false;         //隐藏标题
    private int mPriceLimitSize = DEFAULT_SIZE;  //价格显示长度
    private int mAmountLimitSize = DEFAULT_SIZE; //数量显示长度
    private int mDisplaySize = DEFAULT_DISPLAY;  //显示个数

    public TradeInfoRcyView(Context context) {
        this(context, null);
    }

    public TradeInfoRcyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root adds the layout as children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_trade_infos, this);

        mTitleLayout = findViewById(R.id.layout_trade_infos_title);
        mRecyclerView = findViewById(R.id.recycler_trade_infos);
        // With the one-argument constructor attrs is null, so both attributes below take their
        // defaults.
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.TradeInfoRcyView);
        // The title is hidden unless the layout sets hideTitle to false.
        mHideTitle = t.getBoolean(R.styleable.TradeInfoRcyView_hideTitle, true);
        boolean stack = t.getBoolean(R.styleable.TradeInfoRcyView_stackFromBottomRows, false);
        // Stacking from the bottom makes a short list gather at the lower edge of the view.
        mRecyclerView.setStackFromBottom(stack);
        t.recycle();

        if (mHideTitle) {
            mTitleLayout.setVisibility(GONE);
        }

        // This must run after the ListView is found, because setAdapter hands the adapter to it.
        initial(context);
    }

    private void initial(Context context){
        setAdapter(new TradeInfoAdapter(context, null, TRADE_TYPE.DEFAULT));
    }

    /**
     * A null adapter is ignored. The adapter's own data list becomes the held list, so a later
     * append adds to it. A listener or display size set earlier stays with the old adapter.
     */
    public void setAdapter(TradeInfoAdapter adapter) {
        if (adapter == null) {
            return;
        }

        mEntrustList = adapter.getDataList();
        this.mTradeRcyAdapter = adapter;
        this.mTradeRcyAdapter.setLimitSize(mPriceLimitSize, mAmountLimitSize);
        mRecyclerView.setAdapter(this.mTradeRcyAdapter);

    }

    public void setAutoScroll(SCROLL_TYPE type) {
        if (mTradeRcyAdapter == null || mRecyclerView == null) {
            return;
        }

        switch (type) {
            case TOP:
                // The posted runnable runs after this method returns, so it sees the rows
                // refreshed by the notifyDataSetChanged call at the end.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setSelection(0);
                    }
                });
                break;
            case BOTTOM:
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With 20 rows this selects index 19, the last row.
                        mRecyclerView.setSelection(mTradeRcyAdapter.getCount() - 1);
                    }
                });
        }

        mTradeRcyAdapter.notifyDataSetChanged();
    }

    public void setSelection(int index) {
        if (mTradeRcyAdapter == null || mRecyclerView == null) {
            return;
        }

        // Indexes at or past the row count are ignored, but negative ones are not filtered here.
        if (index >= mTradeRcyAdapter.getCount()) {
            return;
        }

        mRecyclerView.setSelection(index);
    }
    public void fillDataAdapter(List<EntrustBean> entrustList) {
        if (entrustList == null) {
            return;
        }

        if (mTradeRcyAdapter == null) {
            Log.w(TAG, "you can't use the function before set an adapter!");
            return;
        }

        // Clearing works in place on the previous list, which may be the caller's list from an
        // earlier fill. The same list passed again is kept as it is.
        if (mEntrustList != null && mEntrustList != entrustList) {
            mEntrustList.clear();
            mEntrustList = null;
        }

        // The list is stored as given and not copied, so changes the caller makes later appear on
        // the next refresh.
        mEntrustList = entrustList;
        mTradeRcyAdapter.setDataList(mEntrustList);
        mTradeRcyAdapter.notifyDataSetChanged();
    }

    public void appendDataAdapter(List<EntrustBean> entrustList) {
        if (entrustList == null) {
            return;
        }

        if (mTradeRcyAdapter == null) {
            Log.w(TAG, "you can't use the function before set an adapter!");
            return;
        }

        // When no list is held a new one is made, so appending also works after the held list was
        // dropped.
        if (mEntrustList == null) {
            mEntrustList = new ArrayList<>();
        }

        // This changes the held list in place, which may be the caller's list from an earlier fill
        // or the adapter's own list.
        mEntrustList.addAll(entrustList);// 添加盘口数据源
        mTradeRcyAdapter.setDataList(mEntrustList);
        mTradeRcyAdapter.notifyDataSetChanged();
    }

    /**
     * 填充标题数据
     */
    public void fillTitle(String[] title) {
        if ((title == null) || (title.length == 0)) {
            return;
        }

        // For example, 5 titles and 4 child views set only the first 4. A child that is not a
        // TextView is skipped but still uses up its title.
        int size = Math.min(title.length, mTitleLayout.getChildCount());
        for (int i = 0; i < size; i++) {
            View child = mTitleLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView)child).setText(title[i]);
            }
        }
    }

    /**
     * 设置标题可见度
     */
    public void setTitleVisibility(int visibility) {
        mTitleLayout.setVisibility(visibility);
    }


    public void getTitleVisibility() {
        mTitleLayout.getVisibility();
    }

    /**
     * Returns only the price length; the amount length has no getter.
     */
    public int getLimitSize() {
        return mPriceLimitSize;
    }

    /**
     * 设置显示的小数位截取长度
     */
    public void setLimitSize(int priceSize, int amountSize) {
        // The sizes are stored even when no adapter is set, so that setAdapter can apply them
        // later.
        this.mPriceLimitSize = priceSize;
        this.mAmountLimitSize = amountSize;
        if (this.mTradeRcyAdapter != null) {
            this.mTradeRcyAdapter.setLimitSize(priceSize, amountSize);
        }
    }

    public int getDisplaySize() {
        return mDisplaySize;
    }

    public void setDisplaySize(int displaySize) {
        // The value is stored, but only the current adapter receives it; setAdapter does not pass
        // it on.
        this.mDisplaySize = displaySize;

        if (this.mTradeRcyAdapter != null) {
            this.mTradeRcyAdapter.setDisplayItemNum(displaySize);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener goes only to the current adapter and is not kept by this view.
        if (this.mTradeRcyAdapter != null) {
            this.mTradeRcyAdapter.setOnItemClickListener(listener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, EntrustBean bean, double price, int position);
    }
}
