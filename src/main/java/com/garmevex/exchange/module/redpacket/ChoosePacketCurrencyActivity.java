/*
 * Lets a user pick a currency for a red packet from a searchable list that can be limited to
 * holdings worth at least one US dollar. On create it first fills the list from cached currency
 * data with zero balances. For a logged-in user it then chains a price lookup, a currency lookup
 * and an asset download, so that setAssetData can rebuild both the full list and the no-zero list.
 * Each data change, search or toggle ends in queryTargetCurrency, which picks one of those two
 * lists, filters it by mQuery and hands it to the adapter, so the adapter must exist before that
 * method runs.
 */
package com.garmevex.exchange.module.redpacket;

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
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.module.adapter.PacketCurrencyAdapter;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UIHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 选择发包币种页面
 */
public class ChoosePacketCurrencyActivity extends TitleBaseActivity implements View.OnClickListener {

    private static final String TAG = "ChoosePacketCurrencyActivity";

    @BindView(R.id.iv_left)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llHideCheck)
    LinearLayout llHideCheck;
    @BindView(R.id.ivHideCheck)
    ImageView ivHideCheck;
    @BindView(R.id.tvHideCheck)
    TextView tvHideCheck;
    @BindView(R.id.listview_currency)
    ListView currencyListView;
    @BindView(R.id.search_view_currency)
    SearchView searchViewCurrency;

    private Unbinder unbinder;
    private PacketCurrencyAdapter mCurrencyAdapter;
    private List<CurrencyBean> mCurrencyList;
    /**
     * Rebuilt by setAssetData from entries whose amount plus frozen amount is worth at least
     * MIN_USD_ASSET in USD; it stays empty until assets have loaded, so the hide toggle shows
     * nothing before then.
     */
    private List<AssetFundBean.FundBean> mNoZeroFundBeans = new ArrayList<>(); //不少于1USD的资产
    /**
     * Replaced with a new list by initCurrencyFromCache and setAssetData; the adapter only ever
     * receives a filtered view of it through queryTargetCurrency.
     */
    private List<AssetFundBean.FundBean> mAllCurrencyFundBeans = new ArrayList<>(); //所有资产
    private String mAssistUnit = ""; //辅助币种名称：CNY/USD等
    /**
     * Last search text, kept so that toggling the hide switch or reloading data reapplies the same
     * filter; null until the user types.
     */
    private String mQuery; //查询条件
    /**
     * Becomes true once the user's assets arrive and is passed to the adapter on every list
     * update.
     */
    private boolean refreshFinish = false; //刷新数据是否已获取完成

    private static final int MIN_USD_ASSET = 1; //最小资产金额1USD，用于选择不为零资产
    /**
     * Makes queryTargetCurrency use mNoZeroFundBeans instead of mAllCurrencyFundBeans; starts from
     * the "ignoreZero" extra and flips on each tap of llHideCheck.
     */
    private boolean ignoreZeroFund = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_packet_currency);
        unbinder = ButterKnife.bind(this);

        if (getIntent() != null) {
            if (getIntent().hasExtra("ignoreZero")) {
                // Without the extra the flag keeps its default of false.
                ignoreZeroFund = getIntent().getBooleanExtra("ignoreZero", false);
            }
        }
        tvTitle.setText(mRes.getString(R.string.txt_choose_currency_title));
        iv_back.setOnClickListener(this);
        llHideCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the adapter exists, because queryTargetCurrency calls it
                // directly.
                if (null != mCurrencyAdapter) {
                    ignoreZeroFund = !ignoreZeroFund;
                    if (ignoreZeroFund) {
                        ivHideCheck.setImageDrawable(mRes.getDrawable(R.mipmap.packet_check_hidden_on));
                    } else {
                        ivHideCheck.setImageDrawable(mRes.getDrawable(R.mipmap.packet_check_hidden_off));
                    }
                    queryTargetCurrency(mQuery);
                }

            }
        });
        // Runs before the adapter is created; its listener is registered only after the query has
        // been reset, so that reset cannot reach queryTargetCurrency with a null adapter.
        initSearchView();

        mCurrencyAdapter = new PacketCurrencyAdapter(this, mAllCurrencyFundBeans);
        currencyListView.setAdapter(mCurrencyAdapter);

        // Shows cached currencies with zero balances at once; for a logged-in user the asset chain
        // later replaces them with real balances.
        initCurrencyFromCache();
        if (LoginUtils.isLoggedIn()) {
            getAssistPriceFromCache();
        }
    }


    public void initSearchView() {
        Class<?> argClass = searchViewCurrency.getClass();
        try {
            // Reads the private plate view by reflection to clear its background; if the field
            // cannot be read, the exception is printed and setup goes on with the default
            // background.
            Field ownField = argClass.getDeclaredField("mSearchPlate");
            ownField.setAccessible(true);
            View mView = (View) ownField.get(searchViewCurrency);
            mView.setBackgroundResource(0);//去掉输入框区域的背景
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取editview
        int editViewId = searchViewCurrency.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView editText = searchViewCurrency.findViewById(editViewId);
        //设置输入框文字的大小
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setHintTextColor(mRes.getColor(R.color.red_packet_selector_text));
        editText.setTextColor(mRes.getColor(R.color.black));
        //获取到放大镜
        int magId = searchViewCurrency.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView magImage = searchViewCurrency.findViewById(magId);
        //设置放大镜
        magImage.setImageDrawable(mRes.getDrawable(R.mipmap.icon_currency_search_view));

        // Reset before the listener below exists, so no change callback fires here.
        if (searchViewCurrency != null) {
            mQuery = null;
            searchViewCurrency.setQuery("", false);
            searchViewCurrency.clearFocus();
        }

        searchViewCurrency.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; filtering already happens
                // as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                mQuery = query;
                // Each keystroke refilters; an empty string shows the whole selected list.
                queryTargetCurrency(query);
                return true;
            }
        });

    }

    /**
     * 从 Realm 获取所有的币种信息
     */
    private void initCurrencyFromCache() {
        // Builds the same FundBean shape as setAssetData but with amount and freeze fixed at "0"
        // and no totals; if the cache is null or empty, the displayed list stays as it was.
        List<CurrencyBean> list = RealmCacheManager.getInstance().getAllCurrencyCache();
        if (list != null && list.size() > 0) {
            sortByCurrencySort(list);
            List<AssetFundBean.FundBean> tmp = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CurrencyBean p = list.get(i);
                AssetFundBean.FundBean fundBean = new AssetFundBean.FundBean();

                fundBean.setName(p.getName());
                fundBean.setDrawFlag(p.getDrawFlag());
                fundBean.setRechargeFlag(p.getRechargeFlag());
                fundBean.setCurrencyTypeId(p.getCurrencyId());
                fundBean.setFreeze("0");
                fundBean.setAmount("0");
                fundBean.setInConfigTimes(p.getInConfigTimes());
                if (p.getTokenName() != null) {
                    fundBean.setTokenName(p.getTokenName().toString());
                }
                fundBean.setDrawFee(p.getDrawFee());
                fundBean.setMinCash(p.getMinCash());
                fundBean.setIsMemo(p.getIsMemo());

                fundBean.setAmount("0"); //数量
                fundBean.setFreeze("0"); //冻结数量
                tmp.add(fundBean);
            }
            mAllCurrencyFundBeans = tmp;
            queryTargetCurrency(mQuery);
        }
    }

    /**
     * 带搜索功能的查询币种资产
     *
     * @param condition 币种名称关键字
     */
    public void queryTargetCurrency(String condition) {
        // Example: with ignoreZeroFund true and condition " eT ", the condition is trimmed and
        // lowercased to "et", so a no-zero entry named "ETH" is kept and one named "BTC" is
        // dropped; a null or empty condition passes the chosen list through unfiltered.
        List<AssetFundBean.FundBean> searchList = mAllCurrencyFundBeans;
        if (ignoreZeroFund) {
            searchList = mNoZeroFundBeans;
        }
        if (!TextUtils.isEmpty(condition)) {
            List<AssetFundBean.FundBean> temp = new ArrayList<>();
            for (AssetFundBean.FundBean asset : searchList) {
                if (asset.getName().toLowerCase().contains(condition.toString().trim().toLowerCase())) {
                    temp.add(asset);
                }
            }
            searchList = temp;
        }
        // The adapter first gets the new list and refresh flag, then is told to redraw.
        notifyAssetChanged(searchList);
        mCurrencyAdapter.notifyDataSetChanged();
    }

    /**
     * 资产列表通知变更
     */
    private void notifyAssetChanged(List<AssetFundBean.FundBean> fundBeans) {
        // A null list leaves the adapter's current data in place.
        if (fundBeans == null) {
            return;
        }
        mCurrencyAdapter.setCurrencyList(fundBeans);
        mCurrencyAdapter.setRefreshFinish(refreshFinish);
    }

    /**
     * 获取缓存的辅助币种价格 USD
     */
    private void getAssistPriceFromCache() {
        // Only the USD price of one fixed currency is checked, as a sign that prices are cached at
        // all; a positive price skips the network request.
        AssistPriceBean priceBean = RealmCacheManager.getInstance().getAssistPriceCache("USD", "ZT");
        // The cache answers a "0.0" placeholder when nothing is cached, which counts as not cached.
        if (priceBean != null && FormatUtil.parseDouble(priceBean.getNumber()) > 0) {
            getCurrencyFromCache();
            return;
        }

        getAssistPriceFromNet();
    }

    /**
     * 网络获取辅助币种价格
     */
    private void getAssistPriceFromNet() {
        disposableClear();
        HashMap<String, String> map = new HashMap<>();
        // The response itself is not read; the chain goes on by reading currencies from the Realm
        // cache, and nothing follows unless the request succeeds.
        RemoteManager.getInstance().getAllAssistPrice(this, map, new OnSimpleResponse<LinkedTreeMap<String, LinkedTreeMap<String, String>>>() {
            @Override
            public void onSuccess(LinkedTreeMap<String, LinkedTreeMap<String, String>> response) {
                getCurrencyFromCache();
            }
        });
    }

    /**
     * 从数据库缓存 Realm 里获取所有的币种信息
     */
    private void getCurrencyFromCache() {
        List<CurrencyBean> list = RealmCacheManager.getInstance().getAllCurrencyCache();

        // A null or empty cache falls back to the network request, which then continues the same
        // chain.
        if (list != null && list.size() > 0) {
            // 币种信息成功的情况下
        } else {
            // 网络请求的方式获取所有币种信息
            getCurrencyFromNet();
            return;
        }

        //获取所有资产
        sortByCurrencySort(list);
        getAllFundAsset(list);
    }

    /**
     * 获取网络所有的支持币种
     */
    private void getCurrencyFromNet() {
        HashMap<String, String> map = new HashMap<>();
        RemoteManager.getInstance().getAllCurrency(this, map, new OnSimpleResponse<List<CurrencyBean>>() {
            @Override
            public void onSuccess(List<CurrencyBean> response) {
                mCurrencyList = response;
                sortByCurrencySort(mCurrencyList);
                getAllFundAsset(mCurrencyList);
            }
        });
    }

    /**
     * 获取已登录用户的所有资产
     */
    private void getAllFundAsset(List<CurrencyBean> list) {
        HashMap<String, String> map = new HashMap<>();
        RemoteManager.getInstance().getAllAssetFund(this, map, new OnSimpleResponse<AssetFundBean>() {
            @Override
            public void onSuccess(AssetFundBean response) {
                // Set before setAssetData so the adapter receives true together with the rebuilt
                // list.
                refreshFinish = true;
                setAssetData(list, response);
            }
        });
    }

    /**
     * 处理设置资产到所有币种列表数据
     * @param list 币种列表
     * @param response 用户资产
     */
    private void setAssetData(List<CurrencyBean> list, AssetFundBean response) {
        // For each currency in sort order it builds a FundBean, copies the matching asset's amount
        // and freeze, and derives two values: a total in mAssistUnit for display and a worth in
        // USD for the hide threshold.
        List<AssetFundBean.FundBean> tmp = new ArrayList<>();
        List<AssetFundBean.FundBean> assetFunds = response.getList();
        // The display unit comes from the stored "locale_assist" preference, defaulting to USD,
        // uppercased to match the price cache keys.
        mAssistUnit = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
        mNoZeroFundBeans.clear();
        mAllCurrencyFundBeans.clear();

        for (int i = 0; i < list.size(); i++) {
            CurrencyBean p = list.get(i);
            AssetFundBean.FundBean fundBean = new AssetFundBean.FundBean();

            fundBean.setName(p.getName());
            fundBean.setDrawFlag(p.getDrawFlag());
            fundBean.setRechargeFlag(p.getRechargeFlag());
            fundBean.setCurrencyTypeId(p.getCurrencyId());
            fundBean.setFreeze("0");
            fundBean.setAmount("0");
            fundBean.setInConfigTimes(p.getInConfigTimes());
            if (p.getTokenName() != null) {
                fundBean.setTokenName(p.getTokenName());
            }
            fundBean.setDrawFee(p.getDrawFee());
            fundBean.setMinCash(p.getMinCash());
            fundBean.setIsMemo(p.getIsMemo());

            // 计算折合辅助币种
            AssistPriceBean priceBean = RealmCacheManager.getInstance().getAssistPriceCache(mAssistUnit, p.getName().toUpperCase());
            AssistPriceBean priceBeanUSD = RealmCacheManager.getInstance().getAssistPriceCache("USD", p.getName().toUpperCase());
            double symbolPrice = 0d;
            double symbolPriceUSD = 0d;
            // If either price is missing, both stay 0, so a held coin still gets a total of zero
            // and never enters the no-zero list.
            if (priceBean != null && priceBeanUSD != null) {
                symbolPrice = FormatUtil.parseDouble(priceBean.getNumber());
                symbolPriceUSD = FormatUtil.parseDouble(priceBeanUSD.getNumber());
            } else {
                // 没有价格的币种，总资产设定为 0
                fundBean.setTotalWealth("0");
            }

            // 当前币种数量
            double coinCount = 0;
            double coinCountUSD = 0;
            // Only the first asset whose currency id matches is used; a currency with no asset
            // keeps amount "0" and a USD worth of 0.
            for (int j = 0; j < assetFunds.size(); j++) {
                if (fundBean.getCurrencyTypeId().equals(assetFunds.get(j).getCurrencyTypeId())) {
                    fundBean.setAmount(assetFunds.get(j).getAmount()); //数量
                    // An empty freeze is stored as "0" so the sum below gets two numbers.
                    fundBean.setFreeze(TextUtils.isEmpty(assetFunds.get(j).getFreeze()) ? "0" : assetFunds.get(j).getFreeze()); //冻结数量

                    // The count is amount plus frozen amount, or whichever of the two is present.
                    if (fundBean.getFreeze() != null && fundBean.getAmount() != null) {
                        coinCount = ComputeUtil.addBigForString(fundBean.getAmount(), fundBean.getFreeze());
                    } else if (fundBean.getFreeze() == null) {
                        coinCount = FormatUtil.parseDouble(fundBean.getAmount());
                    } else if (fundBean.getAmount() == null) {
                        coinCount = FormatUtil.parseDouble(fundBean.getFreeze());
                    }
                    // A zero count skips the multiplication and leaves coinCountUSD at 0.
                    if (coinCount != 0) {
                        coinCountUSD = ComputeUtil.add(0, ComputeUtil.mul(coinCount, symbolPriceUSD));
                    }
                    fundBean.setTotalWealth(FormatUtil.parseDoubleMax4(ComputeUtil.mul(coinCount, symbolPrice)));
                    break;
                }
            }
            // Example: amount "2", freeze "0.5" and a USD price of 0.5 give 2.5 coins worth 1.25,
            // which passes the threshold of 1; at a price of 0.3 the worth is 0.75 and the
            // currency appears only in the full list.
            if (coinCountUSD >= MIN_USD_ASSET) {
                mNoZeroFundBeans.add(fundBean);
            }

            tmp.add(fundBean);
        }
        // The field gets the freshly built list rather than refilling the one cleared above.
        mAllCurrencyFundBeans = tmp;

        queryTargetCurrency(mQuery);
    }

    /**
     * 根据币种排序字段进行排序（大到小）
     *
     * @param data 币种列表
     */
    private void sortByCurrencySort(List<CurrencyBean> data) {
        // Sorts in place by getIntCurrencySort from largest to smallest, so sort values 1, 5, 3
        // become 5, 3, 1.
        Collections.sort(data, (o1, o2) -> {
            return o2.getIntCurrencySort() - o1.getIntCurrencySort();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: //返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 销毁时设置默认币种结果
     */
    @Override
    public void onDestroy() {
        // Every destruction, including the back button, sets this same result with a fixed
        // currency name and id under RESULT_CODE_GET_CURRENCY.
        Intent intent = new Intent();
        intent.putExtra("currencyName", "ZT");
        intent.putExtra("currencyId", "22");
        setResult(UIHelper.RESULT_CODE_GET_CURRENCY, intent);

        // Unbinding sets the bound view fields to null, so it has to come after all view use and
        // before super.onDestroy.
        unbinder.unbind();
        super.onDestroy();
    }
}
