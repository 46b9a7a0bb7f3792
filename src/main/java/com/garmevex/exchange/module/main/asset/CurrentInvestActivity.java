/*
 * Shows one currency's investment detail screen. It reads the serialized asset bean from the
 * launching intent, uses its upper-cased currency name as the title, loads a coin icon, and hosts
 * three tabbed pages: two CurrentExchangeFragment instances created with 1 and 2, and a
 * CurrentBillFragment. refresh() queries the single-currency asset and pushes the same data into
 * both exchange pages, and the bill page shares the activity's pull-to-refresh layout. The
 * invest_info extra has to be read before initView() runs, because the fragments, icon request and
 * asset query all use mCurrencyName.
 */
package com.garmevex.exchange.module.main.asset;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.SkinRefreshLayout;
import com.garmevex.exchange.ui.view.ZBGViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CurrentInvestActivity extends TitleBaseActivity {
    private static final String TAG = "CurrentInvestActivity";

    @BindView(R.id.iv_coin_icon)
    ImageView ivCoinIcon;
    @BindView(R.id.smart_refresh)
    SkinRefreshLayout smartRefreshView;
    @BindView(R.id.merchant_order_indicator)
    ViewpagerIndicator mInvestIndicator;
    @BindView(R.id.merchant_order_viewpager)
    ZBGViewPager mInvestViewpager;

    /**
     * Handle returned by ButterKnife.bind; onDestroy unbinds through it to null the bound view
     * fields.
     */
    private Unbinder butterKnife;
    private List<String> mPageTitleList = new ArrayList<>();
    /**
     * Fragment order must match mPageTitleList, since the adapter pairs each fragment with the
     * title at the same index.
     */
    private List<Fragment> mPageViewList = new ArrayList<>();
    private BasePagerAdapter mTabPagerAdapter;
    private CurrentExchangeFragment mBuyFragment;
    private CurrentExchangeFragment mSellFragment;
    private CurrentBillFragment mBillFragment;

    private InvestmentTypeAssetBean mInvestTypeAssetBean;
    private String mCurrencyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_investment);
        butterKnife = ButterKnife.bind(this);
        // Without the invest_info extra, mInvestTypeAssetBean and mCurrencyName stay null and
        // titleValue is left unchanged.
        if (getIntent() != null && getIntent().hasExtra("invest_info")) {
            mInvestTypeAssetBean = (InvestmentTypeAssetBean) getIntent().getSerializableExtra("invest_info");
            mCurrencyName = mInvestTypeAssetBean.getCurrencyName().toUpperCase();
            titleValue = mCurrencyName;
        }
        // titleValue has to be set before initBackAndTitle so the header shows the currency name;
        // initView then builds the pages, and refresh() starts the first load.
        initBackAndTitle();
        initView();
        refresh();
    }

    private void initView() {
        // Both exchange pages get the same asset bean and differ only in the first argument, 1 or
        // 2.
        mBuyFragment = CurrentExchangeFragment.newFragment(1, mInvestTypeAssetBean);
        mSellFragment = CurrentExchangeFragment.newFragment(2, mInvestTypeAssetBean);
        mBillFragment = CurrentBillFragment.newFragment(mCurrencyName.toLowerCase());
        mBillFragment.setSmartRefreshView(smartRefreshView);

        // Locale.ROOT keeps the lower-casing independent of the device language, so a currency
        // name of BTC always gives market-btc.png.
        String imageUrl = "https://cdn.example/images/market-" + mCurrencyName.toLowerCase(Locale.ROOT) + ".png";
        // The same icon_none drawable covers loading, error and a null URL; PREFER_RGB_565 asks
        // for 16-bit bitmaps, which use half the memory of ARGB_8888.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.mipmap.icon_none)
                .placeholder(R.mipmap.icon_none)
                .fallback(R.mipmap.icon_none);

        Glide.with(this)
                .load(imageUrl)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .apply(options)
                .into(ivCoinIcon);

        mPageTitleList.add(mRes.getString(R.string.txt_current_invest_input));
        mPageTitleList.add(mRes.getString(R.string.txt_current_invest_out));
        mPageTitleList.add(mRes.getString(R.string.txt_current_invest_bill));

        mPageViewList.add(mBuyFragment);
        mPageViewList.add(mSellFragment);
        mPageViewList.add(mBillFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mTabPagerAdapter = new BasePagerAdapter<>(fragmentManager, mPageViewList);
        mTabPagerAdapter.setTitleList(mPageTitleList);
        mInvestViewpager.setAdapter(mTabPagerAdapter);
        // A limit equal to the page count (3) keeps every page alive while swiping between tabs.
        mInvestViewpager.setOffscreenPageLimit(mPageViewList.size());
        mInvestIndicator.setIndicatorColor(getResources().getColor(R.color.investment_indicator))
                .setIndicatorHeight(3)
                .setTabTextSize(16)
                .setTabTypefaceStyle(Typeface.BOLD)
                .setTabTextColorRes(R.color.text_invest_unselect_color)
                .setTabPadding(20)
                .setSelectedTabTextSize(16)
                .setSelectedTabTypefaceStyle(Typeface.BOLD)
                .setSelectedTabTextColor(getResources().getColor(R.color.investment_indicator));
        mInvestIndicator.setViewPager(mInvestViewpager);

        smartRefreshView.setEnableLoadMore(false);
        smartRefreshView.setFooterHeight(50);//dp
        smartRefreshView.setEnableAutoLoadMore(false);
        // Pull-down re-runs refresh() and closes the spinner after a fixed 1200 ms instead of
        // waiting for the requests to finish.
        smartRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
                smartRefreshView.finishRefresh(1200);
            }
        });
        smartRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The network check only decides whether the bill page loads more; the footer is
                // closed after 1200 ms either way.
                if (isNetConnect()) {
                    mBillFragment.loadMore();
                    smartRefreshView.finishLoadMore(1200);
                } else {
                    smartRefreshView.finishLoadMore(1200);
                }
            }
        });
    }

    public void refresh() {
        getSingleCurrencyAsset();
        if (mBuyFragment.isAdded()) {
            mBillFragment.refresh();
        }
    }

    /**
     * Requests the asset for mCurrencyName and hands result.getDatas() to each exchange page that
     * is attached; any response code other than "1" is shown as an error toast instead. The
     * subscription goes through addDisposable, and the error path dismisses the loading dialog and
     * logs the message.
     */
    public void getSingleCurrencyAsset() {
        addDisposable(FundSource.getInstance().getSingleCurrencyAsset(mCurrencyName, 1).subscribe(result -> {
            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                // isAdded() skips a page the ViewPager has not attached yet, for example when the
                // response arrives before the first layout pass.
                if (mBuyFragment.isAdded()) {
                    mBuyFragment.refreshData(result.getDatas());
                }
                if (mSellFragment.isAdded()) {
                    mSellFragment.refreshData(result.getDatas());
                }
            } else {
                toastError(mRes, result.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before super.onDestroy(), so callbacks arriving later see null view
        // fields.
        butterKnife.unbind();
        super.onDestroy();
    }
}
