/*
 * Hosts three pages in a pager with a tab indicator: new buy orders, new sell orders and the
 * advertising record. onCreate sets the layout, binds the views, builds the pages and adapter,
 * then styles the indicator and links it to the pager. A fresh launch opens the record page unless
 * a currentItem extra asks for another page. onNewIntent reads publish_parent_index and
 * publish_child_index to move to the record page and its inner page. setSaleCurrency passes the
 * currency on to the two order pages.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

import java.util.ArrayList;
import java.util.List;

public class PublishOrdersActivity extends TitleBaseActivity {

    @BindView(R.id.indicator)
    ViewpagerIndicator indicator;
    @BindView(R.id.view_pager)
    ZBGViewPager viewPager;

    /**
     * Page positions are fixed by the add order in initView (0 buy, 1 sell, 2 record); the literal
     * 2 used in initView and onNewIntent depends on that order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private BasePagerAdapter mPagerAdapter;

    private Unbinder mButterKnife;

    private NewAdvertisingMainFragment mNewBuyOrdersFragment;
    private NewAdvertisingMainFragment mNewSellOrdersFragment;
    private AdvertisingRecordMainFragment mRecordFragment;

    /**
     * 当前币种
     */
    private String mSaleCurrency = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_orders);
        AndroidBug5497Util.assistActivity(this);
        // Binding must come before initView and initIndicator, which use viewPager and indicator.
        mButterKnife = ButterKnife.bind(this);
        initView();
        initIndicator();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without the parent-index extra, such as the one from OpenPublishOrdersListener,
        // leave the current page unchanged.
        if (intent == null || !intent.hasExtra("publish_parent_index")) return;
        // An empty title list means initView has not built the pages, so there is nothing to
        // switch to.
        if (mTitleList == null || mTitleList.size() < 1) return;

        int parentIndex = intent.getIntExtra("publish_parent_index", 2);
        int childIndex = intent.getIntExtra("publish_child_index", 0);
        // Only parent index 2 is handled: e.g. parent 2 and child 3 select the record page and
        // call jumpToPager(3); any other parent value changes nothing apart from the log line.
        if (parentIndex == 2) {
            viewPager.setCurrentItem(2);
            // jumpToPager is called only while the record fragment is attached.
            if (mRecordFragment != null && mRecordFragment.isAdded()) {
                mRecordFragment.jumpToPager(childIndex);
            }
        }

        LogUtils.e("44990", "fwk===>>>>发布跳转：" + parentIndex + "=>" + childIndex);
    }

    private void initView() {
        titleValue = mRes.getString(R.string.txt_otc_publish_orders);
        initBackAndTitle();
        FragmentManager manager = getSupportFragmentManager();
        //新的买入订单
        mNewBuyOrdersFragment = NewAdvertisingMainFragment.newFragment(1, mSaleCurrency);
        //新的卖出订单
        mNewSellOrdersFragment = NewAdvertisingMainFragment.newFragment(0, mSaleCurrency);
        //广告记录
        mRecordFragment = new AdvertisingRecordMainFragment();
        // The lists are cleared before refilling so that running initView again does not duplicate
        // pages or titles.
        mFragmentList.clear();
        mTitleList.clear();
        mTitleList.add(getString(R.string.txt_otc_new_buy_orders));
        mTitleList.add(getString(R.string.txt_otc_new_sell_orders));
        mTitleList.add(getString(R.string.txt_otc_advertising));
        mFragmentList.add(mNewBuyOrdersFragment);
        mFragmentList.add(mNewSellOrdersFragment);
        mFragmentList.add(mRecordFragment);

        mPagerAdapter = new BasePagerAdapter<>(manager, mFragmentList);
        mPagerAdapter.setTitleList(mTitleList);
        viewPager.setAdapter(mPagerAdapter);
        //默认展示广告记录，如果传递了选中状态，则覆盖
        if (getIntent() == null || !getIntent().hasExtra("currentItem")) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(getIntent().getIntExtra("currentItem", 0));
        }
        // A limit of 3 is at least the page count, so the pager keeps all three fragments alive
        // instead of destroying pages that are off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNoScroll(true);
    }

    private void initListener() {

    }

    private void initIndicator() {
        indicator.setIndicatorWrapText(true)
                .setIndicatorColor(mRes.getColor(R.color.background_white))
                .setIndicatorHeight(0)
                .setTabTextSize(14)
                .setTabTextColorRes(R.color.text_black_color)
                .setTabPadding(15)
                .setSelectedTabTextSize(14)
                .setSelectedTabTextColor(getResources().getColor(R.color.white))
                .setSelectedTabBackgroundResId(R.drawable.btn_apply_otc_merchant);

        // onCreate runs this after initView, so the pager already has its adapter and titles when
        // the indicator is linked to it.
        indicator.setViewPager(viewPager);
    }

    public String getSaleCurrency() {
        return mSaleCurrency;
    }

    /**
     * Only the two order pages receive the currency; the record fragment does not. The null checks
     * let this be called before initView has created the pages.
     */
    public void setSaleCurrency(String mSaleCurrency) {
        this.mSaleCurrency = mSaleCurrency;

        if (mNewBuyOrdersFragment != null) {
            mNewBuyOrdersFragment.setSaleCurrency(mSaleCurrency);
        }

        if (mNewSellOrdersFragment != null) {
            mNewSellOrdersFragment.setSaleCurrency(mSaleCurrency);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the Butter Knife bindings before the base class destroys the activity; this
        // happens once, since a second unbind would throw.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
