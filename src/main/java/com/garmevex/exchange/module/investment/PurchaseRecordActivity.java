/*
 * Shows the investment record screen: a header with total invested assets and total profit in the
 * user's assist currency, and a one-page ViewPager holding a PurchaseRecordFragment that lists
 * purchases. onCreate binds the views, builds the header and pager, then requests the totals.
 * Pull-to-refresh reloads both the totals and the fragment's list, while pull-up hands paging to
 * the fragment. As the app bar collapses, the toolbar background fades from transparent to opaque.
 */
package com.garmevex.exchange.module.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.investment.InvestmentAssetBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecordActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = PurchaseRecordActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_investment_record_title)
    TextView tvInvestmentRecordTitle;
    @BindView(R.id.tv_my_investment_record)
    TextView tvMyInvestmentRecord;
    @BindView(R.id.tv_invest_asset_total)
    TextView tvInvestAssetTotal;
    @BindView(R.id.tv_invest_asset_total_value)
    TextView tvInvestAssetTotalValue;
    @BindView(R.id.tv_invest_profit)
    TextView tvInvestProfit;
    @BindView(R.id.tv_invest_profit_value)
    TextView tvInvestProfitValue;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager_investments)
    ViewPager mViewPager;
    @BindView(R.id.fl_recycle_head_view)
    FrameLayout flRecycleHeadView;
    /**
     * Holds the binding made in onCreate; onDestroy releases it through this object.
     */
    private Unbinder mButterKnife;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Created in initView and then placed into the pager by initData, so refresh and loadMore can
     * reach the same fragment the pager shows.
     */
    private PurchaseRecordFragment mPurchaseRecordFragment;
    private BasePagerAdapter mBasePagerAdapter = null;
    /**
     * Scroll distance over which the toolbar fades in, recomputed on every app bar offset change
     * because the bar and head view heights are only known after layout.
     */
    private float offSetHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_investment);
        mButterKnife = ButterKnife.bind(this);
        initBackAndTitle();
        // initView must run before initData, because initData puts mPurchaseRecordFragment,
        // created in initView, into the pager's fragment list.
        initView();
        initData();
        // 获取投资总金额
        getTotalInvestAssets();
    }

    private void initView() {
        tvMyInvestmentRecord.setVisibility(View.GONE);
        flRecycleHeadView.setVisibility(View.VISIBLE);
        tvInvestmentRecordTitle.setText(mRes.getString(R.string.txt_investment_record));

        // Starts the toolbar fully transparent; the offset listener below raises the alpha as the
        // header scrolls away.
        rlToolbar.getBackground().setAlpha(0);

        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setFooterHeight(50);
        // Load-more fires only on an explicit pull-up, not automatically when the list reaches its
        // end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (isNetConnect()) {
                    PurchaseRecordActivity.this.refresh();
                    // The refresh indicator closes after a fixed 1000 ms delay, not when the
                    // requests complete; without a network it closes marked as failed.
                    smartRefreshLayout.finishRefresh(1000, true);
                } else {
                    smartRefreshLayout.finishRefresh(1000, false);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isNetConnect()) {
                    PurchaseRecordActivity.this.loadMore();
                    smartRefreshLayout.finishLoadMore(1000);
                } else {
                    smartRefreshLayout.finishLoadMore(1000);
                }
            }
        });
        mPurchaseRecordFragment = new PurchaseRecordFragment();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fade distance is the app bar height minus the head view and a 70dp allowance in
                // pixels. For example, a 600 px bar, a 200 px head view and 70dp = 210 px give 190
                // px; a verticalOffset of -95 then yields 95 / 190 = 0.5 and alpha (int)(0.5 *
                // 255) = 127.
                offSetHeight = appBarLayout.getHeight()
                        - flRecycleHeadView.getHeight()
                        - DisplayUtil.dip2px(getApplicationContext(), 70);
                float mOffset = -verticalOffset / offSetHeight;
                rlToolbar.getBackground().setAlpha((int) (mOffset * 255));
            }
        });
    }

    public void initData() {
        mTitleList.clear();
        // The pager holds exactly one page, so its single title is the txt_none_data string.
        mTitleList.add(getString(R.string.txt_none_data));

        mFragmentList.clear();
        mFragmentList.add(mPurchaseRecordFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mBasePagerAdapter = new BasePagerAdapter(fragmentManager, mFragmentList);
        mBasePagerAdapter.setTitleList(mTitleList);
        // mViewPager 左右添加内边距
        int dp = DisplayUtil.dip2px(this, 15);
        mViewPager.setPadding(dp,0, dp,0);
        mViewPager.setAdapter(mBasePagerAdapter);
    }

    /**
     * 刷新投资记录
     */
    private void refresh() {
        // Reloads the header totals along with the fragment's first page.
        getTotalInvestAssets();
        if (mPurchaseRecordFragment != null) {
            mPurchaseRecordFragment.refresh();
        }
    }

    private void loadMore() {
        if (mPurchaseRecordFragment != null) {
            mPurchaseRecordFragment.loadMore();
        }
    }

    /**
     * 获取总投资资产
     */
    public void getTotalInvestAssets() {
        String token = "";
        // Reads the assist currency preference, defaulting to "USD", and lowercases it for the
        // request, so "USD" is sent as "usd".
        token = SPUtil.getInstance().getString("locale_assist","USD");
        token = token.toLowerCase();
        addDisposable(FundSource.getInstance().getTotalInvestAssets(token,2)
                .subscribe(result -> {
                    // Only a result code of "1" updates the header; any other code toasts the
                    // server's message, and a thrown error is only logged.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        setAssetDatas(result.getDatas());
                    } else {
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable ->
                        LogUtils.e("88990", throwable.getMessage())));
    }

    /**
     * 设置投资资产、收益展示数据
     */
    public void setAssetDatas(InvestmentAssetBean assetBean) {
        // Returns without touching the views when the response has no data or resources are
        // unavailable.
        if (assetBean == null || mRes == null) {
            return;
        }
        // The currency from the response is uppercased and inserted into both label format
        // strings, so "usd" is shown as "USD".
        String assistCurrency = assetBean.getAssistCurrency().toUpperCase();

        String sumAssets = mRes.getString(R.string.txt_invest_asset);
        String totalAssets = String.format(sumAssets, assistCurrency);

        String sumProfit = mRes.getString(R.string.txt_invest_profit);
        String profitAssets = String.format(sumProfit, assistCurrency);

        tvInvestAssetTotal.setText(totalAssets);
        // Both amounts go through FormatUtil.parseDoubleToDown with 6 as its second argument.
        tvInvestAssetTotalValue.setText(FormatUtil.parseDoubleToDown(assetBean.getTotal(), 6));
        tvInvestProfit.setText(profitAssets);
        tvInvestProfitValue.setText(FormatUtil.parseDoubleToDown(assetBean.getTotalIncome(), 6));
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickUtils.checkedClick are dropped; the switch has no id cases, so
        // accepted clicks reach only the default branch.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view bindings before the base class tears the activity down.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
