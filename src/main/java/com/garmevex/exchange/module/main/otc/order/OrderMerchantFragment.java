/*
 * Shows the merchant's OTC orders as five pages, one per order state, in a pager with a tab
 * indicator. onViewCreated binds the views; initView then builds the titles, pages and adapter,
 * and initIndicator attaches the indicator to the pager. setFilterSelector forwards filter lists
 * to every page, and it does nothing until initView has created the pages.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.module.main.otc.adapter.MerchantTypePagerAdapter;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * otc商家身份订单列表，按订单状态分页
 */
public class OrderMerchantFragment extends TitleBaseFragment {

    /**
     * Log tag for this fragment.
     */
    private static final String TAG = "OrderMerchantFragment";
    @BindView(R.id.merchant_order_indicator)
    ViewpagerIndicator merchantOrderIndicator;
    @BindView(R.id.merchant_order_viewpager)
    ZBGViewPager merchantOrderViewPager;

    private Unbinder mButterKnife;
    private MerchantTypePagerAdapter mPagerAdapter;
    /**
     * Pages are kept across view recreation, so a filter sent to them is not lost.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    private Context mContext;

    /**
     * Factory that stores orderType in the arguments bundle under the key "orderType".
     */
    public static OrderMerchantFragment newFragment(int orderType) {
        OrderMerchantFragment fragment = new OrderMerchantFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the same lists to every page that is an OrderMerchantTypeFragment and skips any other
     * entries.
     */
    public void setFilterSelector(ArrayList<String>... params) {
        for (Fragment fragment:mFragmentList) {
            if (fragment!=null && fragment instanceof OrderMerchantTypeFragment){
                ((OrderMerchantTypeFragment) fragment).setFilterSelector(params);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otc_order_merchant, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        initView();
        initIndicator();
    }

    public void initView(){
        // Titles are cleared first so that recreating the view does not add a second set. The pages
        // are made once: a recreated view shows the same pages again, so filters still reach them.
        mTitleList.clear();
        mTitleList.add(getString(R.string.txt_filter_order_state_accepting));
        mTitleList.add(getString(R.string.txt_otc_order_state_dealing));
        mTitleList.add(getString(R.string.txt_filter_order_state_finish));
        mTitleList.add(getString(R.string.txt_filter_order_state_cancel));
        mTitleList.add(getString(R.string.txt_appeal));

        // Page codes 0 to 4 match the five titles above by position.
        if (mFragmentList.isEmpty()) {
            mFragmentList.add(OrderMerchantTypeFragment.newFragment(0));
            mFragmentList.add(OrderMerchantTypeFragment.newFragment(1));
            mFragmentList.add(OrderMerchantTypeFragment.newFragment(2));
            mFragmentList.add(OrderMerchantTypeFragment.newFragment(3));
            mFragmentList.add(OrderMerchantTypeFragment.newFragment(4));
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        mPagerAdapter = new MerchantTypePagerAdapter(fragmentManager,mFragmentList);
        mPagerAdapter.setTitleList(mTitleList);
        // With five pages, a limit of 5 keeps all of them loaded whichever page is shown.
        merchantOrderViewPager.setOffscreenPageLimit(5);
        merchantOrderViewPager.setAdapter(mPagerAdapter);
        merchantOrderViewPager.setCurrentItem(0);
    }

    /**
     * Styles the tabs, then attaches the indicator to the pager. This must run after initView,
     * because the pager needs its adapter first.
     */
    private void initIndicator(){
        merchantOrderIndicator.setIndicatorWrapText(true).setIndicatorColor(mRes.getColor(R.color.otc_tab_select_text))
                .setIndicatorHeight(3).setTabTextSize(14)
                .setTabTextColorRes(R.color.otc_tab_unselect_text).setTabPadding(15).setSelectedTabTextSize(14)
                .setSelectedTabTextColor(getResources().getColor(R.color.otc_tab_select_text));

        merchantOrderIndicator.setViewPager(merchantOrderViewPager);
    }

    @Override
    public void onDestroyView() {
        // Clears only the bound views; the page list survives, which initView relies on when the
        // view is created again.
        mButterKnife.unbind();
        super.onDestroyView();
    }

}
