/*
 * Shows a two-page order list: one fragment made with the OWNER order type and one with ALL, each
 * with its own title tab, plus a button that opens a separate filter screen. onCreate binds the
 * views, then initView builds both fragments and gives them to the pager adapter, initIndicator
 * styles the tab strip and links it to the pager, and initListener wires the filter button. The
 * five filter lists live here between filter sessions. They go out to the filter screen when it
 * opens, are replaced by what it returns, and are then pushed to both fragments.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.module.main.otc.adapter.OrderTypePagerAdapter;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.ui.view.ZBGViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * OTC订单列表
 */
public class OtcOrderListActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.indicator_otc_order)
    ViewpagerIndicator indicatorOtcOrder;
    @BindView(R.id.pager_otc_order)
    ZBGViewPager pagerOtcOrder;
    @BindView(R.id.iv_otc_order_type_filter)
    ImageView ivOtcOrderTypeFilter;
    private Unbinder mButterKnife;
    private OrderTypePagerAdapter mPagerAdapter;
    private OrderPersonalFragment mMyOrdersFragment;
    private OrderMerchantFragment mAllOrdersFragment;
    /**
     * The fragment list and the title list go to the adapter separately, so titles pair with
     * fragments by position, and both must be filled in the same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * All five selection lists start empty, so the first filter screen opens with nothing
     * selected. onActivityResult swaps in new lists rather than editing these.
     */
    private ArrayList<String> selectTradeType = new ArrayList<>();//交易方式过滤项
    private ArrayList<String> selectBigOrder = new ArrayList<>();//大额订单过滤项
    private ArrayList<String> selectTradeCoin = new ArrayList<>();//交易币种过滤项
    private ArrayList<String> selectOrderIntStatus = new ArrayList<>();//订单状态过滤项
    private ArrayList<String> selectAppealType = new ArrayList<>();//订单申述过滤项
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_orders);
        // Setup the views
        mButterKnife = ButterKnife.bind(this);
        // Order matters here: initView gives the pager its adapter before initIndicator hands the
        // pager to the indicator, and all three need the views bound on the line above.
        initView();
        initIndicator();
        initListener();
    }

    private void initView() {
        titleValue = mRes.getString(R.string.txt_otc_orders_title);
        initBackAndTitle();
        FragmentManager manager = getSupportFragmentManager();
        mMyOrdersFragment = OrderPersonalFragment.newFragment(Constants.OrderType.OWNER.getValue());
        mAllOrdersFragment = OrderMerchantFragment.newFragment(Constants.OrderType.ALL.getValue());
        // Clearing first keeps both lists at exactly two entries even if initView runs again.
        mFragmentList.clear();
        mTitleList.clear();
        mTitleList.add(getString(R.string.txt_otc_orders_owner));
        mTitleList.add(getString(R.string.txt_otc_orders_seller));
        mFragmentList.add(mMyOrdersFragment);
        mFragmentList.add(mAllOrdersFragment);

        mPagerAdapter = new OrderTypePagerAdapter(manager, mFragmentList);
        mPagerAdapter.setTitleList(mTitleList);
        pagerOtcOrder.setAdapter(mPagerAdapter);
        Intent intent = getIntent();
        int level = 0;
        // A level extra above zero selects index 1. A missing intent, a missing extra, or a value
        // of zero or below selects index 0. For example, a level of 3 selects page 1, while no
        // extra leaves level at 0 and selects page 0.
        if (intent != null && intent.hasExtra("order_merchant_level")) {
            level = intent.getIntExtra("order_merchant_level", 0);
        }
        if (level > 0) {
            //商家直接跳转到“我的卖单”
            pagerOtcOrder.setCurrentItem(1);
        } else {
            pagerOtcOrder.setCurrentItem(0);
        }
    }

    /**
     * 初始化Indicator
     */
    private void initIndicator() {
        // The indicator height is set to 0, so the selected tab is styled only by the background
        // drawable and the text color set below.
        indicatorOtcOrder.setIndicatorWrapText(true)
                .setIndicatorColor(mRes.getColor(R.color.background_white))
                .setIndicatorHeight(0)
                .setTabTextSize(14)
                .setTabTextColorRes(R.color.text_black_color)
                .setTabPadding(15)
                .setSelectedTabTextSize(14)
                .setSelectedTabTextColor(getResources().getColor(R.color.white))
                .setSelectedTabBackgroundResId(R.drawable.btn_apply_otc_merchant);
        indicatorOtcOrder.setViewPager(pagerOtcOrder);
    }

    private void initListener() {
        ivOtcOrderTypeFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils.checkedClick rejects are dropped before any handling.
        if (!ClickUtils.checkedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_otc_order_type_filter:
                // Sends the current selections so the filter screen can start from them. The same
                // five string keys are read back in onActivityResult.
                Intent intent = new Intent(this, OrderFilterActivity.class);
                //filter keys
                intent.putStringArrayListExtra("TRADE_TYPE", selectTradeType);
                intent.putStringArrayListExtra("BIG_ORDER", selectBigOrder);
                intent.putStringArrayListExtra("TRADE_COIN", selectTradeCoin);
                intent.putStringArrayListExtra("ORDER_STATUS", selectOrderIntStatus);
                intent.putStringArrayListExtra("APPEAL_TYPE", selectAppealType);
                // 4097 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 4097);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent is ignored, and the current selections stay.
        if (null == data) {
            return;
        }
        // Only request 4097 paired with result 4098 applies a filter. Any other pair leaves the
        // selections as they were. A key missing from the result becomes an empty list, so none of
        // the five fields is null afterwards.
        if (requestCode == 4097 && resultCode == 4098) {
            selectTradeType = data.getStringArrayListExtra("TRADE_TYPE") == null ? new ArrayList<>() : data.getStringArrayListExtra("TRADE_TYPE");
            selectBigOrder = data.getStringArrayListExtra("BIG_ORDER") == null ? new ArrayList<>() : data.getStringArrayListExtra("BIG_ORDER");
            selectTradeCoin = data.getStringArrayListExtra("TRADE_COIN") == null ? new ArrayList<>() : data.getStringArrayListExtra("TRADE_COIN");
            selectOrderIntStatus = data.getStringArrayListExtra("ORDER_STATUS") == null ? new ArrayList<>() : data.getStringArrayListExtra("ORDER_STATUS");
            selectAppealType = data.getStringArrayListExtra("APPEAL_TYPE") == null ? new ArrayList<>() : data.getStringArrayListExtra("APPEAL_TYPE");
            // Both fragments get the same five lists, but only if they are attached. A fragment
            // that is not yet added receives nothing from this result.
            if (mMyOrdersFragment != null && mMyOrdersFragment.isAdded()) {
                mMyOrdersFragment.setFilterSelector(selectTradeType, selectBigOrder, selectTradeCoin, selectOrderIntStatus, selectAppealType);
            }
            if (mAllOrdersFragment != null && mAllOrdersFragment.isAdded()) {
                mAllOrdersFragment.setFilterSelector(selectTradeType, selectBigOrder, selectTradeCoin, selectOrderIntStatus, selectAppealType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the three bound view fields while the activity
        // is still alive.
        mButterKnife.unbind();
        super.onDestroy();
    }

}
