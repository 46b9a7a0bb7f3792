/*
 * Lets the user choose a payment method type per sale zone, opening on the zone tab passed in as
 * the "pagerCurrIndex" extra. onCreate reads that index, sets the title and requests the zone list
 * from RemoteManager. On success, each zone adds an upper-cased title and a
 * ZoneSelectPayListFragment, then initView creates the adapter and the indicator and selects the
 * requested page. If the request fails, only a log line is written and the pager stays without an
 * adapter.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcpayment.OtcSaleZoneBean;
import com.garmevex.exchange.module.main.otc.adapter.PayZonePagerAdapter;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.view.ZBGViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择otc支付方式
 */

public class OtcSelectPayListActivity extends TitleBaseActivity {
    
    @BindView(R.id.indicator_otc_effect_pay_list)
    ViewpagerIndicator indicatorOtcEffectPayList;

    @BindView(R.id.pager_otc_effect_pay_list)
    ZBGViewPager pagerOtcEffectPayList;

    private PayZonePagerAdapter mPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    private Unbinder mButterKnife;
    Context mContext;

    private static final String TAG = "OtcSelectPayListActivity";
    /**
     * -1 means the intent carried no index.
     */
    private int currItemIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_effect_paylist);
        mButterKnife = ButterKnife.bind(this);

        mContext = this;

        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("pagerCurrIndex")) {
            // The default of 0 applies only when the key exists but does not hold an int, because
            // hasExtra was checked first.
            currItemIndex = intent.getIntExtra("pagerCurrIndex", 0);
        }
        
        titleValue = getResources().getString(R.string.txt_select_pay_title);
        initBackAndTitle();
        
        getSaleZoneList();
    }

    private void initView() {

        FragmentManager fm = getSupportFragmentManager();
        mPagerAdapter = new PayZonePagerAdapter(fm, mFragmentList);
        mPagerAdapter.setTitleList(mTitleList);
        pagerOtcEffectPayList.setAdapter(mPagerAdapter);
        // Up to five pages on each side of the current one stay alive while the user switches
        // zones.
        pagerOtcEffectPayList.setOffscreenPageLimit(5); // 5个以内做预加载
        initIndicator();

        // With 3 tabs, index 2 selects the third tab and index 5 leaves the pager on its first
        // page. The default -1 also passes this check and is passed to setCurrentItem unchanged.
        if(mPagerAdapter.getCount() > 0 && currItemIndex < mPagerAdapter.getCount()) {

            pagerOtcEffectPayList.setCurrentItem(currItemIndex);
        }
    }

    private void initIndicator() {

        indicatorOtcEffectPayList.setIndicatorWrapText(true)
                .setIndicatorColor(mRes.getColor(R.color.otc_tab_select_text))
                .setIndicatorHeight(3)
                .setTabTextSize(16)
                .setTabTextColorRes(R.color.otc_tab_unselect_text)
                .setTabPadding(15)
                .setSelectedTabTextSize(16)
                .setSelectedTabTextColor(mRes.getColor(R.color.otc_tab_select_text));

        indicatorOtcEffectPayList.setViewPager(pagerOtcEffectPayList);
    }
    
    private void getSaleZoneList() {
        RemoteManager.getInstance().getAllSaleZoneList(this, new OnSimpleResponse<List<OtcSaleZoneBean>>() {
            @Override
            public void onSuccess(List<OtcSaleZoneBean> response) {

                for (OtcSaleZoneBean bean : response) {
                    mTitleList.add(bean.getKey().toUpperCase());
                    // The fragment gets the raw zone key; only the tab title is upper-cased.
                    ZoneSelectPayListFragment fragment = ZoneSelectPayListFragment.newFragment(bean.getKey());
                    mFragmentList.add(fragment);
                }

                // Runs after both lists are complete, so the adapter and the index check in
                // initView see every zone.
                initView();
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // Nothing is shown to the user; the screen keeps its title with an empty pager.
                LogUtils.e(TAG, "getSaleZoneList is Failed:" + resMsg.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Clears the two bound views before the base class finishes destruction.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
