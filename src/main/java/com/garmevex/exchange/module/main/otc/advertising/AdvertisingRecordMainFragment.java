/*
 * Hosts the OTC advertising-record screen: a pager of four AdvertisingRecordFragment tabs with an
 * indicator strip, plus a screen button that opens AdvertisingSelectActivity to pick filter
 * criteria. Views are bound in onViewCreated, and then the tabs are built and wired to the pager
 * and indicator. Each tab gets a filter listener that routes back to setOnFilter, so all four tabs
 * share the four selection lists held here. Those lists go to the select activity as Intent extras
 * and are replaced from its result in onActivityResult.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingRecordMainFragment extends TitleBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_screen)
    ImageView ivScreen;

    private Unbinder mButterKnife;
    @BindView(R.id.indicator)
    ViewpagerIndicator indicator;
    @BindView(R.id.view_pager)
    ZBGViewPager viewPager;

    private Context mContext;

    //  viewpager相关
    private BasePagerAdapter mPagerAdapter;
    /**
     * Kept in step with mTitleList, so index i of both lists describes the same tab. initIndicator
     * rebuilds both.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private AdvertisingRecordFragment toReleasedFragment;//待发布
    private AdvertisingRecordFragment publishedFragment;//已发布
    private AdvertisingRecordFragment completedFragment;//已完成
    private AdvertisingRecordFragment cancelledFragment;//已撤销
    private List<String> mTitleList = new ArrayList<>();

    /**
     * Filter selections shared by every tab's filter. An empty list means that criterion restricts
     * nothing. onActivityResult replaces these list objects rather than editing them.
     */
    private ArrayList<Integer> selectTradeType = new ArrayList<>();//交易类型
    private ArrayList<Integer> selectBigOrder = new ArrayList<>();//大小单
    private ArrayList<String> selectTradeCoin = new ArrayList<>();//交易币种
    private ArrayList<String> selectSaleZone = new ArrayList<>();//销售区域

    /**
     * The request code ties the select activity's result back to this fragment. The result code
     * must match the one the select activity sets, or its selections are not applied.
     */
    private final int SELECT_REQUEST_CODE = 101;
    private final int SELECT_RESULT_CODE = 102;

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advertising_main_record, container, false);
    }

    /**
     * The index follows the tab order set in initIndicator, so 3 selects the to-be-released tab.
     * An index of 4 or more is ignored.
     */
    public void jumpToPager(int pagerIndex) {
        if (pagerIndex < mTitleList.size()) {
            viewPager.setCurrentItem(pagerIndex);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initIndicator and initListener use the bound viewPager,
        // indicator and ivScreen.
        mButterKnife = ButterKnife.bind(this, view);
        initView();
        initIndicator();
        initListener();
    }

    private void initIndicator() {
        // Created first but added to the pager last, so its tab appears after the cancelled one.
        toReleasedFragment = AdvertisingRecordFragment.newFragment(-1).setOnFilterListener(new AdvertisingRecordFragment.OnFilterListener() {
            @Override
            public List<OtcTradeBean.TradeBean> onFilter(List<OtcTradeBean.TradeBean> list) {
                return setOnFilter(list);
            }
        });
        publishedFragment = AdvertisingRecordFragment.newFragment(0).setOnFilterListener(new AdvertisingRecordFragment.OnFilterListener() {
            @Override
            public List<OtcTradeBean.TradeBean> onFilter(List<OtcTradeBean.TradeBean> list) {
                return setOnFilter(list);
            }
        });
        completedFragment = AdvertisingRecordFragment.newFragment(1)
                .setOnFilterListener(new AdvertisingRecordFragment.OnFilterListener() {
                    @Override
                    public List<OtcTradeBean.TradeBean> onFilter(List<OtcTradeBean.TradeBean> list) {
                        return setOnFilter(list);
                    }
                });
        cancelledFragment = AdvertisingRecordFragment.newFragment(2).setOnFilterListener(new AdvertisingRecordFragment.OnFilterListener() {
            @Override
            public List<OtcTradeBean.TradeBean> onFilter(List<OtcTradeBean.TradeBean> list) {
                return setOnFilter(list);
            }
        });
        // Clearing first stops both lists from collecting duplicate tabs if this runs again for a
        // recreated view.
        mTitleList.clear();
        mFragmentList.clear();
        mTitleList.add(getString(R.string.txt_otc_published_advertising));
        mTitleList.add(getString(R.string.txt_otc_completed_advertising));
        mTitleList.add(getString(R.string.txt_otc_cancelled_advertising));
        mTitleList.add(getString(R.string.txt_otc_to_released_advertising));
        mFragmentList.add(publishedFragment);
        mFragmentList.add(completedFragment);
        mFragmentList.add(cancelledFragment);
        mFragmentList.add(toReleasedFragment);
        // Uses the child fragment manager, so the tab fragments belong to this fragment rather
        // than to its activity.
        mPagerAdapter = new BasePagerAdapter<>(getChildFragmentManager(), mFragmentList);
        mPagerAdapter.setTitleList(mTitleList);
        viewPager.setAdapter(mPagerAdapter);

        indicator.setIndicatorWrapText(true).setIndicatorColor(mRes.getColor(R.color.otc_tab_select_text))
                .setIndicatorHeight(3).setTabTextSize(14).setTabTextColorRes(R.color.otc_tab_unselect_text)
                .setTabPadding(15).setSelectedTabTextSize(14)
                .setSelectedTabTextColor(getResources().getColor(R.color.otc_tab_select_text));
        // Called after setAdapter, so the pager already has its pages when the indicator is
        // linked.
        indicator.setViewPager(viewPager);
    }

    /**
     * 过滤
     */
    private List<OtcTradeBean.TradeBean> setOnFilter(List<OtcTradeBean.TradeBean> list) {
        // Returns a new list holding the beans that pass every non-empty criterion and leaves the
        // input list unchanged. Currency and sales territory are upper-cased before the lookup.
        // With selectTradeCoin = ["BTC"], a bean with currency "btc" is kept and one with "ETH" is
        // skipped. If all four lists are empty, every bean is kept.
        List<OtcTradeBean.TradeBean> mlist = new ArrayList<>();
        for (OtcTradeBean.TradeBean tradeBean : list) {
            if ((!selectTradeType.isEmpty() && !selectTradeType.contains(tradeBean.getTradeType()))
                    || (!selectBigOrder.isEmpty() && !selectBigOrder.contains(tradeBean.getBigOrder()))
                    || (!selectTradeCoin.isEmpty() && !selectTradeCoin.contains(tradeBean.getCurrencyName().toUpperCase()))
                    || (!selectSaleZone.isEmpty() && !selectSaleZone.contains(tradeBean.getSalesTerritory().toUpperCase()))) {
                continue;
            }
            mlist.add(tradeBean);
        }

        return mlist;
    }

    private void initView() {

    }

    private void initListener() {
        ivScreen.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Returns without acting when ClickUtils.checkedClick rejects the click.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_screen:
                Intent intent = new Intent(mContext, AdvertisingSelectActivity.class);
                // The current selections are sent so the select activity can show them.
                // onActivityResult reads the same four keys back.
                intent.putIntegerArrayListExtra("TRADE_TYPE", selectTradeType);
                intent.putIntegerArrayListExtra("BIG_ORDER", selectBigOrder);
                intent.putStringArrayListExtra("TRADE_COIN", selectTradeCoin);
                intent.putStringArrayListExtra("SALE_ZONE", selectSaleZone);
                startActivityForResult(intent, SELECT_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data there is nothing to read, for example when the select activity closes
        // without setting a result, so the current selections stay.
        if (data == null) {
            return;
        }
        if (requestCode == SELECT_REQUEST_CODE && resultCode == SELECT_RESULT_CODE) {
            // A missing extra becomes an empty list, which clears that criterion instead of
            // leaving a null that setOnFilter would fail on. The new values take effect the next
            // time a tab calls its filter.
            selectTradeType = data.getIntegerArrayListExtra("TRADE_TYPE") == null
                    ? new ArrayList<Integer>() : data.getIntegerArrayListExtra("TRADE_TYPE");
            selectBigOrder = data.getIntegerArrayListExtra("BIG_ORDER") == null
                    ? new ArrayList<Integer>() : data.getIntegerArrayListExtra("BIG_ORDER");
            selectTradeCoin = data.getStringArrayListExtra("TRADE_COIN") == null
                    ? new ArrayList<String>() : data.getStringArrayListExtra("TRADE_COIN");
            selectSaleZone = data.getStringArrayListExtra("SALE_ZONE") == null
                    ? new ArrayList<String>() : data.getStringArrayListExtra("SALE_ZONE");
        }
    }

}
