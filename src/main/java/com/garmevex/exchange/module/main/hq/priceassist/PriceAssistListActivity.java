/*
 * Shows the user's price alert records in a pull-to-refresh list and opens the alert editor for a
 * tapped market. onCreate binds the views, sets the title, hides the two header icons, configures
 * the refresh layout and the list, then fetches the records; each pull-down repeats that fetch. A
 * successful response replaces the adapter's list. A tap resolves the item's market name through
 * the Realm cache to a market id and cached quotation, and starts PriceAssistActivity only when
 * both are found. Requests are registered through addDisposable from the base activity.
 */
package com.garmevex.exchange.module.main.hq.priceassist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.market.PricePushBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.source.OptionalSource;
import com.garmevex.exchange.module.main.adapter.PriceRecordAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import java.util.List;

/**
 * 价格提醒列表记录界面
 */
public class PriceAssistListActivity extends SwipeBackActivity {
    private static final String TAG = "PriceAssistListActivity";

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.price_recycler_view)
    EmptyRecyclerView priceRecyclerView;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.img_header_right)
    ImageView imgHeaderRight;
    /*** 无数据显示控件 */
    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;
    /**
     * Same object as this, kept so the anonymous click listener can build its Intent.
     */
    private Context mContext;
    /**
     * Created in initRecyclerView; getPricePushInfo leaves the list untouched while this is still
     * null.
     */
    private PriceRecordAdapter mAdapter;

    private Unbinder mButterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_price_record);
        // Binding must follow setContentView so the annotated fields can find their views; the
        // returned Unbinder is released in onDestroy.
        mButterKnife = ButterKnife.bind(this);
        mContext = this;

        titleValue = mRes.getString(R.string.txt_price_record_title);
        initBackAndTitle();
        initView();
        initRefreshLayout();
        initRecyclerView();

        // The adapter already exists at this point, so the first response is not dropped by the
        // null check in getPricePushInfo.
        getPricePushInfo();
    }

    /***
     * 初始化刷新
     */
    private void initRefreshLayout() {
        if (smartRefreshLayout != null) {
            // Only pull-down refresh is used; load-more and auto load-more are both switched off.
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setFooterHeight(50);
            smartRefreshLayout.setEnableAutoLoadMore(false);
            // 设置下拉刷新监听器
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getPricePushInfo();

                    // The indicator closes after a fixed 1500 ms delay and is reported as
                    // successful whether the request has finished, failed or is still running.
                    smartRefreshLayout.finishRefresh(1500, true);
                }
            });
        }
    }

    /***
     * 初始化列表
     */
    private void initRecyclerView() {
        AsyncLinearLayoutManager mLinearLayoutManager2 = new AsyncLinearLayoutManager(this);
        priceRecyclerView.setEmptyView(mTvEmpty);
        priceRecyclerView.setLayoutManager(mLinearLayoutManager2);
        //设置adapter
        mAdapter = new PriceRecordAdapter(this);
        mAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<PricePushBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, PricePushBean model, int position) {

                // The market name is expected as sell_buy: for "BTC_USDT" sellCoin is "BTC" and
                // buyCoin is "USDT"; a name without an underscore makes the [1] index throw.
                String sellCoin = model.getMarketName().split("_")[0];
                String buyCoin = model.getMarketName().split("_")[1];
                // The lookup uses the lowercased name, so "BTC_USDT" is looked up as "btc_usdt".
                ZBGMarketBean cachedMarket = RealmCacheManager.getInstance().getMarketCacheByName(model.getMarketName().toLowerCase());

                if (null != cachedMarket && !TextUtils.isEmpty(cachedMarket.getMarketId())) {

                    QuotationBean cachedQuotation = RealmCacheManager.getInstance().getQuotationCache(cachedMarket.getMarketId());
                    // Without a cached quotation that carries a market id the tap does nothing,
                    // with no toast and no request.
                    if (null == cachedQuotation || TextUtils.isEmpty(cachedQuotation.getMarketId())) {
                        return;
                    }

                    // The extras carry the quotation's market id, the coin pair taken from the
                    // name, and the cached current price and 24-hour rate; the key strings must
                    // match what the receiving activity expects.
                    Intent intent = new Intent(mContext, PriceAssistActivity.class);
                    intent.putExtra("MARKET_ID", cachedQuotation.getMarketId());
                    intent.putExtra("BUY_COIN", buyCoin);
                    intent.putExtra("SELL_COIN", sellCoin);

                    intent.putExtra("curr_price", cachedQuotation.getCurrentPrice());
                    intent.putExtra("twenty_four_rate", cachedQuotation.getTwentyFourRate());
                    mContext.startActivity(intent);
                }
            }
        });
        priceRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /***
     * 查询价格提醒的全部数据
     */
    public void getPricePushInfo() {
        // A null argument is passed to request all alert records. Result code "1" means success; a
        // null data list then leaves the current list as it was. Any other code shows the server
        // message as an error toast. Stream errors are only logged, so the list keeps its previous
        // content.
        addDisposable(OptionalSource.getInstance().getPricePushInfo(null)
                .subscribe(response -> {
                    if (response.getResMsg().getCode().equals(String.valueOf(1))) {
                        List<PricePushBean> datasBeanList = response.getDatas();
                        if (datasBeanList != null && mAdapter != null) {
                            mAdapter.setList(datasBeanList).notifyDataSetChanged();
                        }
                    } else {
                        toastError(mRes, response.getResMsg());
                    }
                }, throwable -> {
                    LogUtils.e(TAG, "getPricePushInfo is error:" + throwable.getMessage());
                }));
    }

    private void initView() {
        // Both header icons are hidden on this screen.
        imgHeaderRight.setVisibility(View.GONE);
        ivMenu.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound view fields before the base class teardown runs.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
