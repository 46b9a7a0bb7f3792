/*
 * Displays a user's investment totals and income above a one-page pager holding a record fragment,
 * with pull-to-refresh and a link to purchase records. onCreate sets the layout, binds views,
 * prepares the toolbar, refresh and scroll behaviour, builds the pager and then requests the
 * totals. A pull refresh repeats the totals request and asks the record fragment to refresh. The
 * totals request is asynchronous, and its result goes through setAssetDatas into the bound text
 * views. Meanwhile the toolbar fades in as the app bar collapses.
 */
package com.garmevex.exchange.module.investment;

import android.content.Intent;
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
import com.garmevex.exchange.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 稳赚详情
 */
public class MyInvestmentActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "MyInvestmentActivity";

    @BindView(R.id.toolbar)
    RelativeLayout rlToolbar;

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
     * The distance over which the toolbar background goes from transparent to opaque; it is
     * recomputed on every app bar offset change.
     */
    private float offSetHeight;

    private Unbinder mButterKnife;

    private List<String> mTitleList = new ArrayList<>(); // 标题
    /**
     * Runs parallel to mTitleList: index i of each list holds the title and the fragment of page
     * i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>(); // 数据

    private BasePagerAdapter mBasePagerAdapter = null;
    /**
     * Created in initView and added to the pager in initData, so initView has to run first or a
     * null page would be added.
     */
    private RegularRecordFragment mRegularRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_investment);
        // Binding must follow setContentView because the binder searches the window's view tree.
        mButterKnife = ButterKnife.bind(this);

        initBackAndTitle();
        initView();
        initData();

        getTotalInvestAssets(); //获取投资总资产
    }

    private void initView() {
        // The header frame is hidden and the toolbar background starts fully transparent; the
        // offset listener below raises its alpha.
        flRecycleHeadView.setVisibility(View.GONE);
        rlToolbar.getBackground().setAlpha(0);
        // Only pull-down refresh is used; loading more at the bottom is turned off, both manual
        // and automatic.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With a connection, both refresh requests start and the spinner closes after 1000
                // ms, marked successful, without waiting for the responses. Offline, it closes
                // after the same delay, marked failed.
                if (isNetConnect()) {
                    refresh();
                    smartRefreshLayout.finishRefresh(1000, true);
                } else {
                    smartRefreshLayout.finishRefresh(1000, false);
                }
            }
        });

        mRegularRecordFragment = new RegularRecordFragment();
        tvMyInvestmentRecord.setOnClickListener(this);

        // 顶部渐变色
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fade distance is the app bar height minus 70 dp. For a 300 px bar on a 3x
                // screen (70 dp = 210 px), offSetHeight is 90. An offset of -45 then gives alpha
                // 0.5 and a background alpha of 127. Offsets are zero or negative, so flipping the
                // sign keeps alpha non-negative.
                offSetHeight = appBarLayout.getHeight() - DisplayUtil.dip2px(getApplicationContext(), 70.0F);
                float alpha = -verticalOffset / offSetHeight;
                rlToolbar.getBackground().setAlpha((int) (alpha * 255));
            }
        });
    }

    /**
     * 加载数据，添加Fragment
     */
    public void initData() {
        // Clearing first lets initData run again without duplicating pages.
        mTitleList.clear();
        // The single page's title uses the txt_none_data string resource.
        mTitleList.add(getString(R.string.txt_none_data));

        mFragmentList.clear();
        mFragmentList.add(mRegularRecordFragment);

        FragmentManager fm = getSupportFragmentManager();
        mBasePagerAdapter = new BasePagerAdapter<>(fm, mFragmentList);
        mBasePagerAdapter.setTitleList(mTitleList);

        mViewPager.setAdapter(mBasePagerAdapter);
    }

    private void refresh() {
        getTotalInvestAssets();

        if (null != mRegularRecordFragment) {
            mRegularRecordFragment.refresh();
        }
    }

    /**
     * 获取投资总资产
     */
    public void getTotalInvestAssets() {
        // The currency comes from preferences, defaults to "USD" and is lowercased before sending,
        // so "USD" is sent as "usd".
        String contractCurrency = SPUtil.getInstance()
                .getString("locale_assist", "USD").toLowerCase();

        addDisposable(FundSource.getInstance().getTotalInvestAssets(contractCurrency, 2)
                .subscribe(httpResult -> {
                    // A result code of "1" fills the views, and any other code shows the returned
                    // message. Errors are only logged.
                    if (httpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        setAssetDatas(httpResult.getDatas());
                    } else {
                        toastError(mRes, httpResult.getResMsg());
                    }
                }, throwable -> {
                    LogUtils.e("88990", throwable.getMessage());
                }));
    }

    /**
     * 填充资产数据
     */
    public void setAssetDatas(InvestmentAssetBean bean) {
        // Nothing is written when the response has no data or the resources are unavailable.
        if (bean == null || null == mRes) return;
        // The response currency is uppercased for display, so "usd" becomes "USD", and it is
        // substituted into both label formats.
        String contractType = bean.getAssistCurrency().toUpperCase();
        String txtAsset = String.format(mRes.getString(R.string.txt_invest_asset), contractType);
        String txtProfit = String.format(mRes.getString(R.string.txt_invest_profit), contractType);

        tvInvestAssetTotal.setText(txtAsset);
        // Total and income go through the same formatting call with 6 as its argument, so both
        // values display alike.
        tvInvestAssetTotalValue.setText(FormatUtil.parseDoubleToDown(bean.getTotal(), 6));
        tvInvestProfit.setText(txtProfit);
        tvInvestProfitValue.setText(FormatUtil.parseDoubleToDown(bean.getTotalIncome(), 6));
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils rejects for this view are ignored.
        if (!ClickUtils.checkedClick(v)) return;

        switch (v.getId()) {
            case R.id.tv_my_investment_record:
                // Logged-out users get a toast instead of the record screen.
                if (!LoginUtils.isLoggedIn()) {
                    toast(mRes.getString(R.string.txt_zb_sync_login_error));
                    return;
                }
                startActivity(new Intent(this, PurchaseRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the base teardown; the binding throws if it is unbound twice.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
