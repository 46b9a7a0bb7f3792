/*
 * Lets the user pick a currency from a searchable list that first shows every cached currency with
 * zero balances and, for a logged-in user, is then rebuilt with the account's balances and
 * locale-priced wealth. Loading runs as a chain: cached USD prices or a price fetch, then the
 * cached or fetched currency list sorted by its sort value, then the asset fund request, whose
 * result setAssetData merges into two lists. queryTargetCurrency picks the full or non-zero list
 * by the hide toggle, filters it by the search text kept in mQuery and pushes the result to the
 * adapter. Destroying the activity sets a result intent before unbinding views.
 */
package com.garmevex.exchange.module.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.internal.LinkedTreeMap;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.module.adapter.CurrencyAdapter;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UIHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChooseCurrencyActivity extends SwipeBackActivity {

    private static final String TAG = ChooseCurrencyActivity.class.getSimpleName();

    @BindView(R.id.listview_currency)
    ListView currencyListView;
    @BindView(R.id.search_view_currency)
    SearchView searchViewCurrency;
    @BindView(R.id.llHideCheck)
    LinearLayout llHideCheck;
    @BindView(R.id.ivHideCheck)
    ImageView ivHideCheck;
    @BindView(R.id.tvHideCheck)
    TextView tvHideCheck;

    private Unbinder unbinder;

    /**
     * Set only when the currency list comes from the network; the cached path passes its list
     * straight on.
     */
    private List<CurrencyBean> mCurrencyList;
    /**
     * Rows whose USD worth reaches MIN_USD_ASSET; cleared and refilled on each setAssetData run
     * and empty before the first one, so with the hide toggle on, a screen whose balances have not
     * loaded shows no rows.
     */
    private List<AssetFundBean.FundBean> mNoZeroFundBeans = new ArrayList<>();
    /**
     * Rows shown when the hide toggle is off; replaced first by zero-balance rows built from
     * cache, then by the merged balance rows.
     */
    private List<AssetFundBean.FundBean> mAllCurrencyFundBeans = new ArrayList<>();
    private CurrencyAdapter mCurrencyAdapter;
    /**
     * Uppercased locale assist currency read in setAssetData; it prices totalWealth, while USD
     * prices decide the hide threshold.
     */
    private String mAssistUnit = "";
    /**
     * Becomes true once the asset fund response arrives and is handed to the adapter with each
     * list update after that.
     */
    private boolean refreshFinish = false;
    /**
     * Hide-small-balances toggle, seeded from the "ignoreZero" intent extra and flipped by the
     * toggle row.
     */
    private boolean ignoreZeroFund = false;
    /**
     * Last search text, kept so that toggling or a data reload reapplies the same filter; null
     * until the user types.
     */
    private String mQuery;
    private final static int MIN_USD_ASSET = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);
        unbinder = ButterKnife.bind(this);

        // The extra defaults to false when absent, and the icon is only switched when the toggle
        // starts on, otherwise the layout's own icon stays.
        if (getIntent() != null && getIntent().hasExtra("ignoreZero")) {
            ignoreZeroFund = getIntent().getBooleanExtra("ignoreZero", false);
        }
        if (ignoreZeroFund) {
            ivHideCheck.setImageDrawable(mRes.getDrawable(R.mipmap.asset_check_hidden_on));
        }

        titleValue = mRes.getString(R.string.txt_choose_currency_title);
        initBackAndTitle();

        llHideCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no adapter exists, since queryTargetCurrency writes to
                // it.
                if (mCurrencyAdapter != null) {
                    ignoreZeroFund = !ignoreZeroFund;
                    if (ignoreZeroFund) {
                        ivHideCheck.setImageDrawable(mRes.getDrawable(R.mipmap.asset_check_hidden_on));
                    } else {
                        ivHideCheck.setImageDrawable(mRes.getDrawable(R.mipmap.asset_check_hidden_off));
                    }
                    // Re-filters with the current search so the list reflects the new toggle at
                    // once.
                    queryTargetCurrency(mQuery);
                }
            }
        });

        initSearchView();

        // The adapter must exist before initCurrencyFromCache, because queryTargetCurrency updates
        // it without a null check.
        mCurrencyAdapter = new CurrencyAdapter(this, mAllCurrencyFundBeans);
        currencyListView.setAdapter(mCurrencyAdapter);

        // Cached currencies appear at once with zero balances; balances are only requested for a
        // logged-in user.
        initCurrencyFromCache();
        if (LoginUtils.isLoggedIn()) {
            getAssistPriceFromCache();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so the shared title bar takes this screen's color.
        mRlActionBar.setBackgroundColor(mRes.getColor(R.color.transaction_title_background_color));
    }

    public void initSearchView() {
        //设置搜索框背景及文字样式
        SearchView searchView = searchViewCurrency;
        // SearchView does not expose its plate view, so its private mSearchPlate field is read by
        // reflection; if the field is missing or inaccessible, the exception is printed and
        // styling continues without the new background.
        Class<?> argClass = searchView.getClass();
        Field ownField = null;
        try {
            ownField = argClass.getDeclaredField("mSearchPlate");
            ownField.setAccessible(true);
            View pBGView = (View) ownField.get(searchView);
            pBGView.setBackgroundResource(R.drawable.shape_corner_white_5dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The inner query text and magnifier icon are looked up by their framework ids through
        // getIdentifier.
        int srcId_1 = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(srcId_1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setHintTextColor(mRes.getColor(R.color.amount_indicator_text_normal));
        textView.setTextColor(mRes.getColor(R.color.black));

        int srcId_2 = searchView.getContext().getResources()
                .getIdentifier("android:id/search_mag_icon", null, null);
        ImageView imageSearch = (ImageView) searchView.findViewById(srcId_2);
        imageSearch.setImageDrawable(mRes.getDrawable(R.mipmap.asset_search));

        //AdapterView的条目文本过滤
        if (searchViewCurrency != null) {
            // Starts with an empty, unfocused query so no filter applies and the keyboard does not
            // open.
            mQuery = null;
            searchViewCurrency.setQuery("", false);
            searchViewCurrency.clearFocus();
        }
        searchViewCurrency.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The text is stored before filtering so later reloads and toggles reuse it.
                mQuery = newText;
                queryTargetCurrency(newText);
                return true;
            }
        });
    }

    /**
     * Builds placeholder rows from the cached currency list so the screen has content before
     * balances arrive; nothing happens when the cache is null or empty.
     */
    private void initCurrencyFromCache() {
        List<CurrencyBean> currencyInfos = RealmCacheManager.getInstance().getAllCurrencyCache();
        if (currencyInfos != null && currencyInfos.size() > 0) {
            sortByCurrencySort(currencyInfos);
            List<AssetFundBean.FundBean> fundBeans = new ArrayList<>();
            for (int i = 0; i < currencyInfos.size(); i++) {
                CurrencyBean currency = currencyInfos.get(i);
                AssetFundBean.FundBean fundBean = new AssetFundBean.FundBean();
                fundBean.setName(currency.getName());
                fundBean.setDrawFlag(currency.getDrawFlag());
                fundBean.setRechargeFlag(currency.getRechargeFlag());
                fundBean.setCurrencyTypeId(currency.getCurrencyId());
                fundBean.setFreeze("0");
                fundBean.setAmount("0");
                fundBean.setInConfigTimes(currency.getInConfigTimes());
                if (currency.getTokenName() != null) {
                    fundBean.setTokenName(currency.getTokenName().toString());
                }
                fundBean.setDrawFee(currency.getDrawFee());
                fundBean.setMinCash(currency.getMinCash());
                fundBean.setIsMemo(currency.getIsMemo());

                fundBean.setAmount("0");
                fundBean.setFreeze("0");
                fundBeans.add(fundBean);
            }
            // The rows carry amount and freeze of "0" until setAssetData replaces them.
            mAllCurrencyFundBeans = fundBeans;

            queryTargetCurrency(mQuery);
        }
    }

    /**
     * Chooses the non-zero or full list by the toggle, then keeps rows whose name contains the
     * trimmed query, ignoring case: " bt " matches "BTC" and "WBTC". A null or empty query skips
     * filtering and passes the chosen list itself.
     */
    public void queryTargetCurrency(String query) {
        List<AssetFundBean.FundBean> newFundBeans = mAllCurrencyFundBeans;
        if (ignoreZeroFund) {
            newFundBeans = mNoZeroFundBeans;
        }

        if (!TextUtils.isEmpty(query)) {
            List<AssetFundBean.FundBean> fundBeans = new ArrayList<>();
            for (AssetFundBean.FundBean fundBean : newFundBeans) {
                if (fundBean.getName().toLowerCase().
                        contains(query.toString().trim().toLowerCase())) {
                    fundBeans.add(fundBean);
                }
            }
            newFundBeans = fundBeans;
        }

        // The list is handed to the adapter before notifyDataSetChanged so the refresh draws the
        // new rows.
        notifyAssetChanged(newFundBeans);
        mCurrencyAdapter.notifyDataSetChanged();
    }

    private void notifyAssetChanged(List<AssetFundBean.FundBean> assetList) {
        // A null list skips the update and leaves the adapter's current rows.
        if (assetList != null) {
            mCurrencyAdapter.setCurrencyList(assetList);
            mCurrencyAdapter.setRefreshFinish(refreshFinish);
        }
    }

    /**
     * The cached USD price of "ZT" decides the path: if present, currencies come from cache;
     * otherwise all assist prices are fetched first. The cache answers a "0.0" placeholder when
     * nothing is cached, which counts as not cached.
     */
    private void getAssistPriceFromCache() {
        AssistPriceBean assistPriceBean = RealmCacheManager.getInstance().getAssistPriceCache("USD", "ZT");
        if (assistPriceBean != null && FormatUtil.parseDouble(assistPriceBean.getNumber()) > 0) {
            getCurrencyFromCache();
        } else {
            getAssistPriceFromNet();
        }

    }

    /**
     * The price map in the response is not read here; the next step takes prices from
     * RealmCacheManager.
     */
    private void getAssistPriceFromNet() {
        disposableClear();

        HashMap<String, String> params = new HashMap<>();
        RemoteManager.getInstance().getAllAssistPrice(this, params, new OnSimpleResponse<LinkedTreeMap<String, LinkedTreeMap<String, String>>>() {
            @Override
            public void onSuccess(LinkedTreeMap<String, LinkedTreeMap<String, String>> entity) {
                getCurrencyFromCache();
            }
        });
    }

    /**
     * Uses the cached currency list when it has entries, otherwise requests it; either way the
     * sorted list goes on to getAllFundAsset.
     */
    private void getCurrencyFromCache() {
        final List<CurrencyBean> currencyInfos = RealmCacheManager.getInstance().getAllCurrencyCache();
        if (currencyInfos != null && currencyInfos.size() > 0) {
            sortByCurrencySort(currencyInfos);
            getAllFundAsset(currencyInfos);
        } else {
            getCurrencyFromNet();
        }
    }

    private void getCurrencyFromNet() {

        HashMap<String, String> params = new HashMap<>();
        RemoteManager.getInstance().
                getAllCurrency(this, params, new OnSimpleResponse<List<CurrencyBean>>() {
                    @Override
                    public void onSuccess(List<CurrencyBean> currencyInfos) {
                        mCurrencyList = currencyInfos;
                        sortByCurrencySort(mCurrencyList);
                        getAllFundAsset(mCurrencyList);
                    }
                });
    }

    /**
     * currencyInfos is final so the callback can pair it with the fund response; refreshFinish is
     * set before setAssetData so the adapter receives true in the same update.
     */
    private void getAllFundAsset(final List<CurrencyBean> currencyInfos) {
        HashMap<String, String> params = new HashMap<>();
        RemoteManager.getInstance().
                getAllAssetFund(this, params, new OnSimpleResponse<AssetFundBean>() {
                    @Override
                    public void onSuccess(AssetFundBean assetFundInfo) {
                        refreshFinish = true;
                        setAssetData(currencyInfos, assetFundInfo);
                    }
                });
    }

    /**
     * Builds one row per currency in the given order, filling balances from the fund list matched
     * by currency type id; currencies without a fund entry keep "0" amounts.
     */
    private void setAssetData(List<CurrencyBean> currencyInfos, AssetFundBean assetFundInfo) {
        List<AssetFundBean.FundBean> fundBeans = new ArrayList<>();
        List<AssetFundBean.FundBean> assetFundBeans = assetFundInfo.getList();
        // Read on every merge, so a changed locale setting applies on the next load.
        mAssistUnit = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
        mNoZeroFundBeans.clear();
        mAllCurrencyFundBeans.clear();
        for (int i = 0; i < currencyInfos.size(); i++) {
            CurrencyBean currency = currencyInfos.get(i);
            AssetFundBean.FundBean fundBean = new AssetFundBean.FundBean();
            fundBean.setName(currency.getName());
            fundBean.setDrawFlag(currency.getDrawFlag());
            fundBean.setRechargeFlag(currency.getRechargeFlag());
            fundBean.setCurrencyTypeId(currency.getCurrencyId());
            fundBean.setFreeze("0");
            fundBean.setAmount("0");
            fundBean.setInConfigTimes(currency.getInConfigTimes());
            if (currency.getTokenName() != null) {
                fundBean.setTokenName(currency.getTokenName());
            }
            fundBean.setDrawFee(currency.getDrawFee());
            fundBean.setMinCash(currency.getMinCash());
            fundBean.setIsMemo(currency.getIsMemo());

            // Both the locale price and the USD price must be cached; if either is missing both
            // stay 0, so the row's worth is 0 and it never enters the non-zero list.
            AssistPriceBean assistPriceBean = RealmCacheManager.getInstance().
                    getAssistPriceCache(mAssistUnit, currency.getName().toUpperCase());
            AssistPriceBean usdAssistPriceBean = RealmCacheManager.getInstance().
                    getAssistPriceCache("USD", currency.getName().toUpperCase());
            double assistPrice = 0;
            double usdAssistPrice = 0;
            if (assistPriceBean != null && usdAssistPriceBean != null) {
                assistPrice = FormatUtil.parseDouble(assistPriceBean.getNumber());
                usdAssistPrice = FormatUtil.parseDouble(usdAssistPriceBean.getNumber());
            } else {
                fundBean.setTotalWealth("0");
            }
            double totalQuantity = 0;
            double allAtWorths = 0;
            // Only the first fund entry with the same type id is used; the loop breaks after it.
            for (int j = 0; j < assetFundBeans.size(); j++) {
                if (fundBean.getCurrencyTypeId().equals(assetFundBeans.get(j).getCurrencyTypeId())) {
                    fundBean.setAmount(assetFundBeans.get(j).getAmount());
                    String freeze = assetFundBeans.get(j).getFreeze();
                    // An empty freeze counts as "0" so the addition below gets two numbers.
                    if (TextUtils.isEmpty(freeze)) {
                        freeze = "0";
                    }
                    fundBean.setFreeze(freeze);

                    if ((fundBean.getFreeze() != null) && (fundBean.getAmount() != null)) {
                        totalQuantity = ComputeUtil.addBigForString(fundBean.getAmount(), fundBean.getFreeze());
                    } else if (fundBean.getFreeze() == null) {
                        totalQuantity = FormatUtil.parseDouble(fundBean.getAmount());
                    } else if (fundBean.getAmount() == null) {
                        totalQuantity = FormatUtil.parseDouble(fundBean.getFreeze());
                    }
                    // USD worth of the whole holding: amount "2", freeze "0.5" and a USD price of
                    // 0.6 give 2.5 × 0.6 = 1.5, which passes the MIN_USD_ASSET check below.
                    if (totalQuantity != 0) {
                        allAtWorths = ComputeUtil.add(0,
                                ComputeUtil.mul(totalQuantity, usdAssistPrice));
                    }
                    // Displayed wealth uses the locale unit's price, so it can differ from the USD
                    // figure that decides hiding.
                    fundBean.setTotalWealth(FormatUtil.parseDoubleMax4(
                            ComputeUtil.mul(totalQuantity, assistPrice)));
                    break;
                }
            }

            // Only holdings worth at least MIN_USD_ASSET in USD count as non-zero
            if (allAtWorths >= MIN_USD_ASSET) {
                mNoZeroFundBeans.add(fundBean);
            }
            fundBeans.add(fundBean);
        }
        mAllCurrencyFundBeans = fundBeans;

        // Reapplying the stored query and toggle refreshes the adapter with the merged rows.
        queryTargetCurrency(mQuery);
    }

    /**
     * Sorts in place by getIntCurrencySort descending, so a currency with sort 5 comes before one
     * with sort 2.
     */
    private void sortByCurrencySort(List<CurrencyBean> currencyInfos) {
        Collections.sort(currencyInfos, (currencyBean, otherCurrencyBean) ->
                otherCurrencyBean.getIntCurrencySort() - currencyBean.getIntCurrencySort());
    }

    @Override
    public void onDestroy() {
        // The result is set on each destroy and carries the same fixed name and id every time.
        Intent intent = new Intent();
        intent.putExtra("currencyName", "ZT");
        intent.putExtra("currencyId", "22");
        setResult(UIHelper.RESULT_CODE_GET_CURRENCY, intent);
        // Views are unbound after the result is set and before the superclass call.
        unbinder.unbind();
        super.onDestroy();
    }
}
