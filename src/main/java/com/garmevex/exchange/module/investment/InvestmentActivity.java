/*
 * A three-tab investment screen with tabs for current, regular and coupon. The tabs sit in a pager
 * that cannot be swiped, under a collapsing header whose toolbar fades in as the header collapses,
 * with pull-to-refresh around it. onCreate binds views, reads an optional starting tab from the
 * intent, then runs initView, which sets up listeners and creates the fragments, then initData,
 * which builds the pager adapter, and then refresh. The header totals for the current and regular
 * tabs both come from one InvestmentAssetBean. It is fetched from FundSource and cached, so
 * switching tabs reuses the cache while pull-to-refresh fetches it again. Load-more is turned on
 * only for the current tab and goes only to CurrentInvestFragment.
 */
package com.garmevex.exchange.module.investment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.http.bean.investment.InvestmentAssetBean;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.main.view.SegmentButton;
import com.garmevex.exchange.ui.view.ZBGViewPager;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class InvestmentActivity extends TitleBaseActivity implements View.OnClickListener {

    private static final String TAG = "InvestmentActivity";

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_my_investment)
    TextView tvMyInvestment;
    @BindView(R.id.iv_investment_title)
    ImageView ivInvestmentTitle;
    @BindView(R.id.segment_investments)
    SegmentButton mSwitchButton;
    @BindView(R.id.ll_invest_asset)
    LinearLayout llInvestAsset;
    @BindView(R.id.tv_invest_asset_total)
    TextView tvInvestAssetTotal;
    @BindView(R.id.tv_invest_asset_total_value)
    TextView tvInvestAssetTotalValue;
    @BindView(R.id.tv_invest_profit)
    TextView tvInvestProfit;
    @BindView(R.id.tv_invest_profit_value)
    TextView tvInvestProfitValue;
    @BindView(R.id.viewpager_investments)
    ZBGViewPager mViewPager;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private CurrentInvestFragment mCurrentInvestFragment;
    private RegularInvestFragment mRegularInvestFragment;
    private MyCouponFragment mMyCouponFragment;

    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private BasePagerAdapter mBasePagerAdapter = null;

    private static final int INDEX_CURRENT = 0;
    private static final int INDEX_REGULAR = 1;
    private static final int INDEX_COUPON = 2;

    /**
     * Recomputed on every offset change as the scroll distance over which the toolbar goes from
     * transparent to opaque.
     */
    private float offSetHeight;
    /**
     * The tab last reported by the segment button, starting at 0; a fetched asset result is drawn
     * only if it is still for this tab.
     */
    private int mAssetIndex;
    private Unbinder mButterKnife;
    /**
     * Replaced by the "invest_index" intent extra; initData ignores a value that is not below the
     * adapter's count.
     */
    private int DEFAULT_PAGE_INDEX = INDEX_CURRENT;
    private InvestmentAssetBean mInvestmentAssetBean;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment);

        mButterKnife = ButterKnife.bind(this);

        if (null!=getIntent() && getIntent().hasExtra("invest_index")){
            DEFAULT_PAGE_INDEX = getIntent().getIntExtra("invest_index", INDEX_CURRENT);
        }

        initBackAndTitle();
        // The order matters: initView creates the three fragments, initData puts them in the pager
        // adapter, and refresh then fetches the totals.
        initView();
        initData();
        refresh();
    }

    private void initView(){
        // The toolbar starts fully transparent; the offset listener below raises its alpha as the
        // header collapses.
        rlToolbar.getBackground().setAlpha(0);
        mSwitchButton.bindViewPager(mViewPager);
        // Load-more stays off until the segment button reports the current tab.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isNetConnect()) {
                    refresh();
                    // The spinner is closed after a fixed 1000 ms whatever the requests are doing,
                    // and is marked failed when there is no network.
                    smartRefreshLayout.finishRefresh(1000, true);
                }else {
                    smartRefreshLayout.finishRefresh(1000, false);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isNetConnect()) {
                    loadMore();
                    smartRefreshLayout.finishLoadMore(1200);
                }else {
                    smartRefreshLayout.finishLoadMore(1000);
                }
            }
        });

        if (LanguageUtil.isChineseLanguage()){
            ivInvestmentTitle.setImageResource(R.mipmap.investment_header_title);
        }else {
            ivInvestmentTitle.setImageResource(R.mipmap.investment_header_title_en);
        }

        mCurrentInvestFragment = new CurrentInvestFragment();
        mRegularInvestFragment = new RegularInvestFragment();
        mMyCouponFragment = new MyCouponFragment();

        tvMyInvestment.setOnClickListener(this);

        mMyCouponFragment.setOnActionCallBack(new MyCouponFragment.OnActionCallBack() {
            @Override
            public void onAction(Object data) {
                if (data instanceof CouponBeans){
                    // A coupon passed back from the coupon tab switches the pager to index 1, the
                    // regular tab.
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                // 滑动控制滚动距离
                offSetHeight = appBarLayout.getHeight() - mSwitchButton.getHeight() - DisplayUtil.dip2px(getApplicationContext(), 100.0F);
                // i is zero when the header is fully open and negative as it collapses. For
                // example, with offSetHeight 400 and i = -200, the ratio is 0.5 and alpha becomes
                // (int)(255 * 0.5) = 127.
                float offsetRatio = -i/offSetHeight;
                rlToolbar.getBackground().setAlpha((int)(255 * offsetRatio));
            }
        });

        mSwitchButton.setOnChangeListener(new SegmentButton.OnChangeListener() {
            @Override
            public void onChange(int i) {
                // This is stored before any fetch, so an earlier fetch for another tab that
                // finishes later is kept in the cache but not drawn.
                mAssetIndex = i;
                switch (i){
                    case INDEX_CURRENT:
                        smartRefreshLayout.setEnableLoadMore(true);
                        tvMyInvestment.setVisibility(View.GONE);
                        llInvestAsset.setVisibility(View.VISIBLE);
                        getSingleInvestAssets(i);

                        break;
                    case INDEX_REGULAR:
                        smartRefreshLayout.setEnableLoadMore(false);
                        tvMyInvestment.setVisibility(View.VISIBLE);
                        llInvestAsset.setVisibility(View.VISIBLE);
                        getSingleInvestAssets(i);
                        break;
                    // Any other index, which here means the coupon tab, hides the asset panel and
                    // asks for no totals.
                    default:
                        smartRefreshLayout.setEnableLoadMore(false);
                        tvMyInvestment.setVisibility(View.GONE);
                        llInvestAsset.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    public void initData(){
        mTitleList.clear();
        mTitleList.add(getString(R.string.txt_invest_title_current));
        mTitleList.add(getString(R.string.txt_invest_title_regular));
        mTitleList.add(getString(R.string.txt_invest_title_coupon));

        mFragmentList.clear();
        mFragmentList.add(mCurrentInvestFragment);
        mFragmentList.add(mRegularInvestFragment);
        mFragmentList.add(mMyCouponFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mBasePagerAdapter = new BasePagerAdapter(fragmentManager, mFragmentList);
        mBasePagerAdapter.setTitleList(mTitleList);
        // 禁用viewPager滑动切换
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(mBasePagerAdapter);
        // This guards against an intent extra larger than the number of tabs.
        if (DEFAULT_PAGE_INDEX < mBasePagerAdapter.getCount()){
            mViewPager.setCurrentItem(DEFAULT_PAGE_INDEX);
        }
    }

    private void refresh(){
        getTotalInvestAssets(mAssetIndex);

        // Each fragment is refreshed only once it is attached; fragments not yet added to the
        // pager are skipped.
        if (mRegularInvestFragment!=null && mRegularInvestFragment.isAdded()){
            mRegularInvestFragment.refresh();
        }
        if (mCurrentInvestFragment!=null && mCurrentInvestFragment.isAdded()){
            mCurrentInvestFragment.refresh();
        }
        if (mMyCouponFragment!=null && mMyCouponFragment.isAdded()){
            mMyCouponFragment.refresh();
        }
    }

    private void loadMore(){
        if (mCurrentInvestFragment!=null && mCurrentInvestFragment.isAdded()){
            mCurrentInvestFragment.loadMore();
        }
    }

    public void getTotalInvestAssets(int tabIndex){
        // When logged out nothing is fetched, so the header keeps whatever text it already shows.
        if (!LoginUtils.isLoggedIn()){
            return;
        }

        if (tabIndex == INDEX_COUPON){
            return;
        }

        // The display currency comes from the "locale_assist" preference, defaulting to "USD", and
        // is sent lowercased.
        String locale = SPUtil.getInstance().getString("locale_assist", "USD").toLowerCase();
        addDisposable(FundSource.getInstance().getTotalInvestAssets(locale, 3)
        .subscribe(result->{
            if(result.getResMsg().getCode().equals(String.valueOf(1)) ){
                // The result is cached whatever the tab, and drawn only if the user has not
                // switched tabs while the request was running.
                mInvestmentAssetBean = result.getDatas();
                if (tabIndex == mAssetIndex){
                    setAssetDatas(result.getDatas(), tabIndex);
                }
            }else {
                toastError(mRes, result.getResMsg());
            }
        }, throwable -> {
            LogUtils.e("88990", throwable.getMessage());
        }));
    }

    public void getSingleInvestAssets(int tabIndex){

        if (tabIndex == INDEX_COUPON){
            return;
        }

        // A cached bean is reused without a request; only when none exists yet is the data
        // fetched.
        if (mInvestmentAssetBean!=null){
            setAssetDatas(mInvestmentAssetBean, tabIndex);
        }else {
            getTotalInvestAssets(tabIndex);
        }
    }

    public void setAssetDatas(InvestmentAssetBean value, int tabIndex){
        // If mRes is null the method leaves the header unchanged instead of failing on the string
        // lookups.
        if (value==null || mRes==null){
            return;
        }
        String assistCurrency = value.getAssistCurrency().toUpperCase();
        String titleTotal = String.format(mRes.getString(R.string.txt_invest_asset),assistCurrency);
        String titleProfit = String.format(mRes.getString(R.string.txt_invest_profit),assistCurrency);

        tvInvestAssetTotal.setText(titleTotal);
        tvInvestProfit.setText(titleProfit);

        List<InvestmentTypeAssetBean> dataList = null;
        // The current and regular tabs read different lists from the same bean; any other index
        // leaves the values unchanged after the titles are set.
        if (tabIndex == INDEX_REGULAR){
            dataList = value.getRegularAssetList();
        }else if (tabIndex == INDEX_CURRENT){
            dataList = value.getCurrentAssetList();
        }else {
            return;
        }

        double allAssets = 0;
        double allIncomes = 0;

        if (dataList!=null && dataList.size()>0){
            for (InvestmentTypeAssetBean bean: dataList){
                double amount = FormatUtil.parseDouble(bean.getAmount());
                double freeAmount = FormatUtil.parseDouble(bean.getFreeze());
                double assistPrice = FormatUtil.parseDouble(bean.getAssistPrice());

                // Each entry adds (amount + freeze) × assistPrice. For example, amount "2", freeze
                // "1" and price "10" add 30. Income adds totalIncome × assistPrice, worked out
                // from the strings directly.
                allAssets = allAssets + ComputeUtil.mul(amount + freeAmount, assistPrice);
                allIncomes = allIncomes + ComputeUtil.mulForString(bean.getTotalIncome(), bean.getAssistPrice());

            }
        }

        // With a null or empty list both totals stay 0 and are shown as 0.
        tvInvestAssetTotalValue.setText(FormatUtil.parseDoubleToDown(allAssets, 6));
        tvInvestProfitValue.setText(FormatUtil.parseDoubleToDown(allIncomes, 6));
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils.checkedClick rejects are dropped before the switch.
        if (!ClickUtils.checkedClick(view)){
            return;
        }
        switch (view.getId()){
            case R.id.tv_my_investment:
                // A logged-out user gets a login error toast and the MyInvestmentActivity screen
                // is not opened.
                if (!LoginUtils.isLoggedIn()){
                    toast(mRes.getString(R.string.txt_zb_sync_login_error));
                    return;
                }
                startActivity(new Intent(this, MyInvestmentActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The bound fields are cleared before the superclass tears the activity down.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
