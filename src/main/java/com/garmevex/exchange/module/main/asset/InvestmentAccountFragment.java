/*
 * Shows the user's investment holdings on three swipeable pages (current, regular, mining), each
 * with a pull-to-refresh list and a page total. A refresh fetches the total-assets bean from
 * FundSource, but only when the user is logged in. setAssetDatas then converts its amounts into
 * the chosen assist currency if the server used another one, sums each page, fills the adapters
 * and notifies the root account fragment. Only the current page has a search box and a
 * hide-small-balances toggle; both redraw from the cached bean in mAllInvestAssetBean, filtered by
 * mQuery and isChecked. initView needs the ButterKnife-bound pager and indicator, so binding must
 * come first.
 */
package com.garmevex.exchange.module.main.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.investment.InvestmentAssetBean;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.investment.MyInvestmentActivity;
import com.garmevex.exchange.module.main.adapter.AssetInvestAdapter;
import com.garmevex.exchange.module.main.adapter.BasePagerViewAdapter;
import com.garmevex.exchange.module.main.contract.ICommunication;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.module.main.view.ZBGRefreshLayout;
import com.garmevex.exchange.ui.view.ZBGViewPager;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 理财账户
 *
 */
public class InvestmentAccountFragment extends AbstractAccountFragment {

    /**
     * Page titles; their count sets how many pages initView inflates, and changeLanguage refills
     * this same list.
     */
    private List<String> mPageTitleList = null;
    /**
     * One inflated page per title: index 0 current, 1 regular, 2 mining. Later code finds each
     * page's value text and list by this position.
     */
    private List<View> mItemViewList = null;
    private BasePagerViewAdapter mTabPagerAdapter;
    /**
     * Last successful server result, kept so filtering, toggling and setAssetDataFromLocal can
     * redraw without a new request. reCalculateAsset writes converted values and the local
     * currency back into this bean, so a later redraw finds the currencies equal and does not
     * convert again.
     */
    private InvestmentAssetBean mAllInvestAssetBean;
    /**
     * Total of the bean after any conversion; getTotalAssistWealth returns it to the root
     * fragment.
     */
    private double totalAssistWealth;
    /**
     * Current-page items worth at least MIN_EFFECT_AMOUNT in USD. setAssetDatas clears it before
     * each refill, so repeated redraws do not duplicate entries.
     */
    private List<InvestmentTypeAssetBean> notZeroCurrentFundBeans = new ArrayList<>();
    /**
     * Holds the bean's own current list, not a copy; it is shown while the hide toggle is off.
     */
    private List<InvestmentTypeAssetBean> allCurrentFundBeans = new ArrayList<>();
    public boolean refreshFinish = false;
    private Context mContext;
    private TitleBaseFragment mRootAccountFragment;
    /**
     * Hide-small-balances state for the current page, flipped by that page's check row.
     */
    private boolean isChecked=false;
    /**
     * USD threshold for isNotAssetOneUSD: amount times USD price must reach 1 for an item to stay
     * visible when hiding.
     */
    private static final float MIN_EFFECT_AMOUNT=1f;
    private Unbinder unbinder;
    /**
     * Latest search text from the current page; it is null until the user types, and it is matched
     * case-insensitively as a substring of the currency name.
     */
    private String mQuery=null;


    public static final String TAG = "InvestmentAccountFragment";

    /**
     * Filled by InvestmentAccountFragment_ViewBinding, so these fields must not be private.
     */
    @BindView(R.id.merchant_order_indicator)
    ViewpagerIndicator mInvestIndicator;

    @BindView(R.id.merchant_order_viewpager)
    ZBGViewPager mInvestViewpager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otc_order_merchant, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initView, which sets the adapter on the bound pager; refresh
        // then requests server data at once.
        unbinder=ButterKnife.bind(this, view);
        initView();
        refresh();
    }

    protected void initView() {

        mItemViewList = new ArrayList<>();
        mPageTitleList = new ArrayList<>();
        mPageTitleList.add(mRes.getString(R.string.txt_asset_invest_current));
        mPageTitleList.add(mRes.getString(R.string.txt_asset_invest_regular));
        mPageTitleList.add(mRes.getString(R.string.txt_asset_invest_mining));

        // Every page inflates the same layout; initPageContentView specialises it by position.
        for (int i = 0; i < mPageTitleList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.fragment_trade_account, null);
            initPageContentView(view, i);
            mItemViewList.add(view);
        }

        mTabPagerAdapter = new BasePagerViewAdapter(mContext,mItemViewList);
        mTabPagerAdapter.setTitleList(mPageTitleList);
        // The indicator is linked to the pager only after the pager has its adapter and titles.
        mInvestViewpager.setAdapter(mTabPagerAdapter);

        mInvestIndicator
                .setIndicatorWrapText(true)
                .setIndicatorHeight(0)
                .setTabTextSize(14)
                .setTabTextColorRes(R.color.text_black_light_color)
                .setTabBackgroundResId(R.drawable.shape_invest_indicator_stroke)
                .setTabPadding(15)
                .setTabMarginHorizontal(30)
                .setTabMarginVertical(5)
                .setSelectedTabTextSize(14)
                .setSelectedTabTextColor(mRes.getColor(R.color.investment_select_color))
                .setSelectedTabBackgroundResId(R.drawable.btn_invest_asset_indicator);
        mInvestIndicator.setViewPager(mInvestViewpager);
    }

    /**
     * Every network load goes through here: view creation, pull-to-refresh, becoming visible and
     * startTimer.
     */
    public void refresh() {
        getTotalInvestAssets();
    }

    /**
     * Configures one page by index. Page 0 gets the hide toggle and the styled search box; every
     * other index hides the search row and shows the bottom line. All pages get an adapter whose
     * click action depends on the index.
     */
    public void initPageContentView(View view,int index) {
        View ll_asset_line = view.findViewById(R.id.ll_asset_line);//底部ll布局
        final ZBGRefreshLayout assetSmartRefresh = view.findViewById(R.id.assert_smart_refresh);
        final LinearLayout ll_search_and_hide = view.findViewById(R.id.ll_search_and_hide);
        final TextView titleView = view.findViewById(R.id.tv_total_trade_money_title);
        final TextView valueView = view.findViewById(R.id.tv_total_trade_money_value);
        final SearchView searchView = view.findViewById(R.id.search_view);
        TextView mEmptyView = view.findViewById(R.id.tv_empty_asset);
        EmptyRecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        assetSmartRefresh.setEnableLoadMore(false); //关闭加载更多
        assetSmartRefresh.setEnableAutoLoadMore(false);
        assetSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
                // finishRefresh(1200) ends the spinner after 1.2 seconds, whether or not the
                // request has finished.
                assetSmartRefresh.finishRefresh(1200);

            }
        });
        //设置界面布局
        int resID=R.layout.layout_asset_regular_item;
        int titleID;
        switch (index) {
            case 0:
                resID=R.layout.layout_asset_current_item;
                LinearLayout llHideCheck=view.findViewById(R.id.llHideCheck);
                final ImageView ivHideCheck=view.findViewById(R.id.ivHideCheck);
                final TextView tvHideCheck=view.findViewById(R.id.tvHideCheck);
                llHideCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the toggle and its icon, then redraws from the cached bean;
                        // queryTargetCurrency reapplies both mQuery and isChecked.
                        isChecked=!isChecked;
                        if(isChecked){
                            ivHideCheck.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.asset_check_hidden_on));
                        }else {
                            ivHideCheck.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.asset_check_hidden_off));
                        }
                        queryTargetCurrency(mQuery);
                    }
                });
                titleID=R.string.txt_total_asset_current;
                break;
            case 1:
                ll_asset_line.setVisibility(View.VISIBLE);//底部ll布局
                ll_search_and_hide.setVisibility(View.GONE);
                titleID=R.string.txt_total_asset_regular;
                break;
            case 2:
                ll_asset_line.setVisibility(View.VISIBLE);//底部ll布局
                ll_search_and_hide.setVisibility(View.GONE);
                titleID=R.string.txt_total_asset_mining;
                break;
            default:
                ll_asset_line.setVisibility(View.VISIBLE);//底部ll布局
                ll_search_and_hide.setVisibility(View.GONE);
                titleID=R.string.txt_total_asset_mining;
                break;
        }
        AssetInvestAdapter adapter = new AssetInvestAdapter(mContext,index,resID);
        adapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<InvestmentTypeAssetBean>() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, InvestmentTypeAssetBean bean, int position) {
                // A click that ClickUtils.checkedClick rejects is ignored.
                if (!ClickUtils.checkedClick(itemView)){
                    return;
                }
                String language;
                switch (index){
                    case 0://活期
                        // A current item opens its detail screen and passes the tapped bean as the
                        // "invest_info" extra.
                        Intent intent = new Intent(mContext, CurrentInvestActivity.class);
                        intent.putExtra("invest_info", bean);
                        startActivity(intent);
                        break;
                    case 1://定期
                        // A regular item opens the investment list screen without passing the
                        // bean.
                        Intent intent2 = new Intent(mContext, MyInvestmentActivity.class);
                        startActivity(intent2);
                        break;
                    case 2://挖矿
                    default:
                        // Mining and any other index open a web page. The base domain comes from
                        // the "locale_domain" preference, the path is /mMiningInfo, and a lan
                        // parameter carries the app language.
                        language = "?lan="+ LanguageUtil.getWebLanguageFromApp();
                        String baseURL= SPUtil.getInstance().getString("locale_domain","https://www.exchange.example");
                        String webUrl =baseURL+ "/mMiningInfo"+language;
                        AssistantHome.jumpToTargetPage(mContext,webUrl);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        titleView.setText(mRes.getString(titleID));
        valueView.setText(mRes.getString(R.string.txt_asset_zero));

        // Only page 0 shows a search row, so only its SearchView is styled and listened to.
        if (index>0){
            return;
        }else {
            // Reflection reads SearchView's private mSearchPlate to change its background; if this
            // fails, the exception is printed and the remaining styling still runs.
            Class clazz =searchView.getClass();
            try {
                Field field =  clazz.getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View searchPlate =(View) field.get(searchView);//获取到里面的view用于更改背景色
                searchPlate.setBackgroundResource(R.drawable.bg_asset_item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The inner text field and magnifier icon are found by their framework ids, resolved
            // at runtime.
            final TextView mSearchTextView = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            mSearchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            mSearchTextView.setHintTextColor(mRes.getColor(R.color.amount_indicator_text_normal));
            mSearchTextView.setTextColor(mRes.getColor(R.color.text_black_color));
            mSearchTextView.setGravity(Gravity.CENTER_VERTICAL);
            // The text field wraps its width and fills the row's height, so the vertical-centre
            // gravity set above centres it in the plate.
            LinearLayout.LayoutParams mSearchTextViewLayoutParams = (LinearLayout.LayoutParams) mSearchTextView.getLayoutParams();
            mSearchTextViewLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            mSearchTextViewLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mSearchTextView.setLayoutParams(mSearchTextViewLayoutParams);
            final ImageView mSearchViewIcon = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null));
            mSearchViewIcon.setImageDrawable(mRes.getDrawable(R.mipmap.asset_search));
            if (searchView != null) {
                // Clear the query and focus by default
                searchView.setQuery("", false);
                searchView.clearFocus();
            }

            // Submit returns false and keeps the default behaviour. Each text change stores the
            // query and redraws from the cached bean; returning true marks the change as handled.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mQuery = newText;
                    queryTargetCurrency(newText);
                    return true;
                }
            });
        }
    }

    /**
     * 获取理财账户
     */
    public void getTotalInvestAssets() {
        // When logged out, no request is made and the pages keep their zero placeholder.
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        // Requests amounts in the user's assist currency, lowercased, defaulting to USD.
        String asset = SPUtil.getInstance().getString("locale_assist", "USD");
        addDisposable(FundSource.getInstance()
                .getTotalInvestAssets(asset.toLowerCase(), 7, true)
                .subscribe(result -> {
                    // Result code "1" means success. Any other code shows a toast and leaves the
                    // cached bean as it was; stream errors are only logged.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        refreshFinish = true;
                        mAllInvestAssetBean = result.getDatas();
                        setAssetDatas(result.getDatas());
                    } else {
                        toastError(mRes,result.getResMsg());
                    }
                }, error -> {
                    LogUtils.e("88990", error.getMessage());
                }));
    }

    /**
     * Does nothing on a null bean or missing resources, for example when setAssetDataFromLocal
     * runs before the first response.
     */
    public void setAssetDatas(InvestmentAssetBean assetBean){
        if (assetBean == null || mRes == null) return;
        String currency = assetBean.getAssistCurrency().toUpperCase();
        String localeCurrency = SPUtil.getInstance().getString("locale_assist", "USD").toLowerCase();

        // When the server currency differs from the local one, CNY maps to qc and USD to usdt for
        // the price lookup. For example, local "eur" and server "USD" lead to
        // reCalculateAsset(bean, "eur", "usdt").
        if (!localeCurrency.equalsIgnoreCase(currency)) {
            if (currency.equalsIgnoreCase("cny")){
                currency = "qc";
            }else if (currency.equalsIgnoreCase("usd")){
                currency = "usdt";
            }
            reCalculateAsset(assetBean, localeCurrency,currency);
        }

        // Must be emptied before setRootAndPageTotalAsset refills it.
        notZeroCurrentFundBeans.clear();
        setRootAndPageTotalAsset(assetBean,localeCurrency);

        // The root fragment is told only after every page is updated, so it can read the new
        // getTotalAssistWealth.
        sendMessageToActivity();

    }

    /**
     * Looks up the cached price pair in uppercase and multiplies the bean's totals and each item's
     * assist price by it. Item amount and freeze stay in coin units. A missing price gives a
     * factor of 0, so every converted value becomes 0. For example, total 100 at price 7.1 becomes
     * 710.
     */
    public void reCalculateAsset(InvestmentAssetBean bean, String localeCurrency,String assetBeanCurrency) {
        AssistPriceBean assistPriceBean = RealmCacheManager.getInstance()
                .getAssistPriceCache(localeCurrency.toUpperCase(), assetBeanCurrency.toUpperCase());
        LogUtils.e("88990","fwk===>>>>这是重新计算："+localeCurrency+"=>"+assetBeanCurrency+"==>"+assistPriceBean);
        double coinConversionCNYPrice = 0;
        if (assistPriceBean != null){
            coinConversionCNYPrice = FormatUtil.parseDouble(assistPriceBean.getNumber());
        }
        bean.setTotal(String.valueOf(ComputeUtil.mul(FormatUtil.parseDouble(bean.getTotal()), coinConversionCNYPrice)));
        bean.setAmount(String.valueOf(ComputeUtil.mul(FormatUtil.parseDouble(bean.getAmount()), coinConversionCNYPrice)));
        bean.setFreeze(String.valueOf(ComputeUtil.mul(FormatUtil.parseDouble(bean.getFreeze()), coinConversionCNYPrice)));
        bean.setTotalIncome(String.valueOf(ComputeUtil.mul(FormatUtil.parseDouble(bean.getTotalIncome()), coinConversionCNYPrice)));
        // Stores the local currency so the next redraw skips conversion.
        bean.setAssistCurrency(localeCurrency);

        List<InvestmentTypeAssetBean> currentAssetList = bean.getCurrentAssetList();
        List<InvestmentTypeAssetBean> regularAssetList = bean.getRegularAssetList();
        List<InvestmentTypeAssetBean> miningAssetList = bean.getMiningAssetList();
        if (currentAssetList != null && currentAssetList.size()>0){
            for (InvestmentTypeAssetBean assetBean : currentAssetList) {
                assetBean.setAssistPrice(String.valueOf(ComputeUtil.mul(FormatUtil.parseDouble(assetBean.getAssistPrice()), coinConversionCNYPrice)));
            }
        }

        if (regularAssetList != null && regularAssetList.size()>0){
            for (InvestmentTypeAssetBean assetBean : regularAssetList) {
                assetBean.setAssistPrice(String.valueOf(ComputeUtil.mul(FormatUtil.parseDouble(assetBean.getAssistPrice()), coinConversionCNYPrice)));
            }
        }
        if (miningAssetList != null && miningAssetList.size()>0){
            for (InvestmentTypeAssetBean assetBean : miningAssetList) {
                assetBean.setAssistPrice(String.valueOf(ComputeUtil.mul(FormatUtil.parseDouble(assetBean.getAssistPrice()), coinConversionCNYPrice)));
            }
        }
    }

    /**
     * Each page total is the sum over its items of (amount + freeze) × assistPrice. For example,
     * amount 2, freeze 0.5 and price 10 give 25. A null or empty list gives 0.
     */
    public void setRootAndPageTotalAsset(InvestmentAssetBean bean, String localeCurrency) {
        totalAssistWealth = FormatUtil.parseDouble(bean.getTotal());
        List<InvestmentTypeAssetBean> currentAssetList = bean.getCurrentAssetList();
        List<InvestmentTypeAssetBean> regularAssetList = bean.getRegularAssetList();
        List<InvestmentTypeAssetBean> miningAssetList = bean.getMiningAssetList();
        // Keeps a reference to the bean's list, which is used when the hide toggle is off.
        allCurrentFundBeans = currentAssetList;
        double totalCurrent = 0;
        double totalRegular = 0;
        double totalMining = 0;
        if (currentAssetList != null && currentAssetList.size()>0) {
            for (InvestmentTypeAssetBean assetBean : currentAssetList) {
                // Only current-page items are tested against the USD threshold.
                if (isNotAssetOneUSD(assetBean)){
                    notZeroCurrentFundBeans.add(assetBean);
                }
                totalCurrent = totalCurrent + ComputeUtil.mul(FormatUtil.parseDouble(assetBean.getAmount()) + FormatUtil.parseDouble(assetBean.getFreeze()),
                        FormatUtil.parseDouble(assetBean.getAssistPrice()));
            }
        }
        if (regularAssetList != null && regularAssetList.size()>0) {
            for (InvestmentTypeAssetBean assetBean : regularAssetList) {
                totalRegular = totalRegular + ComputeUtil.mul(FormatUtil.parseDouble(assetBean.getAmount()) + FormatUtil.parseDouble(assetBean.getFreeze()),
                        FormatUtil.parseDouble(assetBean.getAssistPrice()));
            }
        }
        if (miningAssetList != null && miningAssetList.size()>0){
            for (InvestmentTypeAssetBean assetBean : miningAssetList) {
                totalMining = totalMining + ComputeUtil.mul(FormatUtil.parseDouble(assetBean.getAmount()) + FormatUtil.parseDouble(assetBean.getFreeze()),
                        FormatUtil.parseDouble(assetBean.getAssistPrice()));
            }
        }

        // With the "hide_wealth" preference set, each page value is replaced by the mask text
        // after it is written; the lists are still filled.
        boolean isHide = SPUtil.getInstance().getBoolean("hide_wealth", false);
        for (int i = 0; i < mItemViewList.size(); i++) {
            TextView valueView = mItemViewList.get(i).findViewById(R.id.tv_total_trade_money_value);
            EmptyRecyclerView mRecyclerView = mItemViewList.get(i).findViewById(R.id.recycler_view);
            AssetInvestAdapter adapter = (AssetInvestAdapter) mRecyclerView.getAdapter();
            switch (i) {
                case 0:
                    // The total is truncated down to 6 decimals and followed by the uppercase
                    // currency code.
                    valueView.setText(FormatUtil.parseDoubleToDown(totalCurrent, 6)+" "+localeCurrency.toUpperCase());
                    List<InvestmentTypeAssetBean> filterList = new ArrayList<>();
                    // Picks the base list by the toggle, then narrows it by the trimmed query; for
                    // example, " bt " matches "BTC".
                    if(isChecked){
                        filterList = notZeroCurrentFundBeans;
                    }else {
                        filterList = allCurrentFundBeans;
                    }
                    if(!TextUtils.isEmpty(mQuery) && filterList != null){
                        List<InvestmentTypeAssetBean> tempList = new ArrayList<>();
                        for (InvestmentTypeAssetBean bean1 : filterList) {
                            if(bean1.getCurrencyName().toLowerCase().contains(mQuery.trim().toLowerCase())){
                                tempList.add(bean1);
                            }
                        }
                        filterList = tempList;
                    }
                    adapter.setList(filterList);
                    break;
                case 1:
                    valueView.setText(FormatUtil.parseDoubleToDown(totalRegular, 6)+" "+localeCurrency.toUpperCase());
                    adapter.setList(regularAssetList);
                    break;
                case 2:
                    valueView.setText(FormatUtil.parseDoubleToDown(totalMining, 6)+" "+localeCurrency.toUpperCase());
                    adapter.setList(miningAssetList);
                    break;
                default:
                    break;
            }
            adapter.notifyDataSetChanged();
            if (isHide) {
                valueView.setText(mRes.getString(R.string.txt_asset_hide));
            }
        }
    }
    /**
     * The root fragment must implement ICommunication, because sendMessageToActivity casts it.
     */
    @Override
    public void setRootAccountFragment(TitleBaseFragment selectCurrencyFragment) {
        this.mRootAccountFragment = selectCurrencyFragment;
    }

    /**
     * Redraws from the cached bean without a network call.
     */
    @Override
    public void setAssetDataFromLocal() {
        setAssetDatas(mAllInvestAssetBean);
    }

    @Override
    public double getTotalAssistWealth() {
        return totalAssistWealth;
    }

    /**
     * Redraws from the cached bean; the filter text comes from mQuery, which the search listener
     * sets.
     */
    @Override
    public void queryTargetCurrency(String targetCurrencyUpperCase) {
        setAssetDatas(mAllInvestAssetBean);
    }

    /**
     * Returns true when amount × cached USD price ≥ 1; frozen funds are not counted. A null bean
     * or missing price returns false. For example, amount 0.5 at price 3 gives 1.5, so the item is
     * kept.
     */
    private boolean isNotAssetOneUSD(InvestmentTypeAssetBean assetBean) {
        if (assetBean != null) {
            AssistPriceBean usdPriceBean = RealmCacheManager.getInstance()
                    .getAssistPriceCache("USD", assetBean.getCurrencyName().toUpperCase());
            double coinConversionCNYPrice = 0;
            if (usdPriceBean != null){
                coinConversionCNYPrice = FormatUtil.parseDouble(usdPriceBean.getNumber());
            }
            if ((FormatUtil.parseDouble(assetBean.getAmount()) * coinConversionCNYPrice) >= MIN_EFFECT_AMOUNT) {
                return true;
            }
        }
        return false;
    }

    void sendMessageToActivity() {
        if (mRootAccountFragment != null) {
            ((ICommunication) mRootAccountFragment).communicate();
        }
    }

    /**
     * Reloads resources and refills the title list in place, updating the pager adapter and
     * indicator. It then resets each page's header title, plus page 0's search hint and toggle
     * label; the page values are not recomputed.
     */
    @Override
    public void changeLanguage() {
        mRes = mContext.getResources();

        mPageTitleList.clear();
        mPageTitleList.add(mRes.getString(R.string.txt_asset_invest_current));
        mPageTitleList.add(mRes.getString(R.string.txt_asset_invest_regular));
        mPageTitleList.add(mRes.getString(R.string.txt_asset_invest_mining));
        mTabPagerAdapter.setTitleList(mPageTitleList);
        mTabPagerAdapter.notifyDataSetChanged();
        mInvestIndicator.updateLanguage(mPageTitleList);
        LogUtils.e("88990","fwk===>>>>>这是理财的语言切换");

        // Assumes each title has a page view at the same index, as initView builds them.
        for (int i = 0; i < mPageTitleList.size(); i++) {
            View view = mItemViewList.get(i);
            TextView titleView = view.findViewById(R.id.tv_total_trade_money_title);
            EmptyRecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
            AssetInvestAdapter adapter = (AssetInvestAdapter) mRecyclerView.getAdapter();
            int id;
            switch (i) {
                case 0:
                    id = R.string.txt_total_asset_current;
                    SearchView searchView = view.findViewById(R.id.search_view);
                    TextView tvHideCheck=view.findViewById(R.id.tvHideCheck);
                    searchView.setQueryHint(mRes.getString(R.string.txt_search_currency));
                    tvHideCheck.setText(mRes.getString(R.string.yczc));
                    break;
                case 1:
                    id = R.string.txt_total_asset_regular;
                    break;
                case 2:
                    id = R.string.txt_total_asset_mining;
                    break;
                default:
                    id = R.string.txt_total_asset_mining;
                    break;
            }
            titleView.setText(mRes.getString(id));
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the page becomes visible, but only once the view exists.
        if (mViewCreated&&isVisibleToUser){
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views before the base class tears down the view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void startTimer() {
        // Runs one immediate refresh; no repeating schedule is set up here.
        refresh();
    }

    @Override
    public void stopTimer() {

    }
}
