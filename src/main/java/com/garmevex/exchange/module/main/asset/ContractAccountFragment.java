/*
 * Shows the user's contract account: each contract coin's balances in a list, plus a header total
 * valued in the assist currency chosen in preferences. A refresh, started by pull-down or by a
 * 30-second timer, first loads coin types, then the asset list, and merges the two in
 * setAssetData. That merge builds one row per coin, adds any pending system reward amounts the
 * adapter already holds, and sums the total. The rows are kept in two lists, all coins and
 * non-zero coins; queryTargetCurrency picks one by the hide-zero toggle, filters it by the search
 * text and hands it to the adapter. Row clicks open the transfer screen or a contract trade page.
 */
package com.garmevex.exchange.module.main.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ExecutorUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.contract.AssetsBean;
import com.garmevex.exchange.http.bean.contract.ContractCoinTypeBean;
import com.garmevex.exchange.http.bean.contract.ContractHttpMarketBean;
import com.garmevex.exchange.http.bean.contract.ContractMarketBean;
import com.garmevex.exchange.http.bean.contract.ContractRewardBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.source.ContractSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.adapter.AssetContractAdapter;
import com.garmevex.exchange.module.main.contract.ContractTransferActivity;
import com.garmevex.exchange.module.main.contract.ICommunication;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.ContractManager;
import com.garmevex.exchange.module.manager.OnCCFoxResponse;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.LoginUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * desc   : 合约账户资产
 */

public class ContractAccountFragment extends AbstractAccountFragment {

    public static final String TAG = "ContractAccountFragment";
    /**
     * Balance threshold for the hide-zero list: a coin is listed there only when its raw total
     * balance from the server exceeds 0.0001. The reward amount added in setAssetData does not
     * count toward it.
     */
    private static final float MIN_EFFECT_AMOUNT = 0.0001f;
    private Context mContext;

    @BindView(R.id.search_contract_view) SearchView searchContractView;
    @BindView(R.id.tv_empty_asset) TextView tvEmptyAsset;
    @BindView(R.id.tv_total_contract_money_value) TextView tvTotalAssistMoney;
    @BindView(R.id.tv_total_contract_money_title) TextView tvTotalAssistMoneyTitle;
    @BindView(R.id.recycler_contract_asset) EmptyRecyclerView recyclerContractAsset;
    @BindView(R.id.asset_contract_smart_refresh) SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ivHideCheck) ImageView ivHideCheck;
    @BindView(R.id.tvHideCheck) TextView tvHideCheck;

    @BindView(R.id.llHideCheck) LinearLayout llHideCheck;

    /**
     * Coin types from the latest successful network load, kept so setAssetDataFromLocal can
     * rebuild rows without a request.
     */
    private List<ContractCoinTypeBean> mCurrencyList;
    /**
     * Raw asset list from the last successful asset response; stays null until one arrives, and
     * setAssetDataFromLocal uses that as its guard.
     */
    private List<AssetsBean> allAssetFundBean = null;

    private Unbinder unbinder;
    private AssetContractAdapter mAdapter;

    /**
     * Rows whose raw balance passes MIN_EFFECT_AMOUNT, cleared and refilled in place on each
     * merge, while allFundBeans is replaced by a new list holding one row per coin type.
     */
    private List<AssetsBean> noZeroFundBeans = new ArrayList<>();
    private List<AssetsBean> allFundBeans = new ArrayList<>();

    private boolean isChecked = false; //是否点击了隐藏0余额

    /**
     * Asset type handed to the adapter when it is constructed.
     */
    private int mAssetType = 5;
    /**
     * Current search text, reapplied after every merge and every toggle so the list stays
     * filtered; null means no filter.
     */
    private String mQuery = null;
    private String mAssistUnit = "";
    /**
     * Sum of each coin's balance times its cached assist price, in the unit read from
     * locale_assist; returned by getTotalAssistWealth and shown in the header.
     */
    private double totalAssistWealth = 0D;

    private TitleBaseFragment mRootAccountFragment;

    public TitleBaseFragment getRootAccountFragment() {
        return mRootAccountFragment;
    }

    @Override
    public void setRootAccountFragment(TitleBaseFragment rootFragment) {
        mRootAccountFragment = rootFragment;
    }

    /**
     * Replaces the bound refresh layout with the given view, which must be a SmartRefreshLayout or
     * the cast throws.
     */
    protected void setRefreshLayout(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view;
    }

    /**
     * Set to true after the first successful asset response and never reset here; the adapter
     * receives it, and the header passes it to FormatUtil.getNonZeroString together with the zero
     * text.
     */
    public boolean refreshFinish = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contract_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before initView and initListener touch them; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initRefreshLayout();
        initListener();
    }

    /**
     * Null-guarded because network callbacks can end a refresh after the views have been unbound.
     */
    public void finishRefresh(int delayed, boolean success) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(delayed, success);
        }
    }

    protected void initView() {
        // The adapter must exist before initListener registers its click listener and before any
        // merge reads its system reward list.
        mAdapter = new AssetContractAdapter(mContext, mAssetType);
        recyclerContractAsset.setEmptyView(tvEmptyAsset);
        recyclerContractAsset.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerContractAsset.setAdapter(mAdapter);
        mAdapter.setRefreshFinish(refreshFinish);
        //设置背景色
        Class<?> argClass = searchContractView.getClass();
        // 指定某个私有属性,mSearchPlate是搜索框父布局的名字
        Field ownField = null;
        try {
            // Reads the SearchView's private mSearchPlate field by reflection to restyle the frame
            // behind the text; any failure is printed and the default background stays.
            ownField = argClass.getDeclaredField("mSearchPlate");
            // 这里设置权限
            ownField.setAccessible(true);
            View mView = (View) ownField.get(searchContractView);
            // 设置背景
            mView.setBackgroundResource(R.drawable.bg_asset_item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 修改默认属性
        int textViewID = searchContractView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        // The framework id search_src_text is resolved at runtime to reach the SearchView's inner
        // text field, whose size, colours and gravity are then set. Its layout params are cast to
        // LinearLayout.LayoutParams, so the field's parent must be a LinearLayout.
        TextView searchText = searchContractView.findViewById(textViewID);
        searchText.setTextSize(Dimension.SP, 12);
        searchText.setHintTextColor(mRes.getColor(R.color.amount_indicator_text_normal));
        searchText.setTextColor(mRes.getColor(R.color.text_black_color));
        searchText.setGravity(Gravity.CENTER_VERTICAL    );
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchText.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        searchText.setLayoutParams(layoutParams);

        //修改搜索图标
        int searchImgId = searchContractView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        // Same runtime lookup, here for search_mag_icon, to swap in the app's search icon.
        ImageView search = searchContractView.findViewById(searchImgId);
        search.setImageDrawable(mRes.getDrawable(R.mipmap.asset_search));

        if (searchContractView != null) {
            // Starts with an empty query so the first merge shows every row.
            mQuery = null;
            searchContractView.setQuery("", false);
            searchContractView.clearFocus();
        }

    }

    private void initRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a network the spinner is closed after 1000 ms as failed, but
                // refreshAssetData still runs afterwards.
                if( !isNetConnect()){
                    finishRefresh(1000, false);
                }
                // 刷新资产数据
                refreshAssetData();
            }
        });
    }

    /**
     * 缓存中有币种信息时，按当前搜索词查询资产
     */
    private void initCurrencyFromCache() {
        // Re-filters the displayed rows with the current query, but only when the Realm currency
        // cache holds at least one entry.
        List<CurrencyBean> allCurrencyCache = RealmCacheManager.getInstance().getAllCurrencyCache();
        LogUtils.e(TAG, "current:"+allCurrencyCache.size());
        if (allCurrencyCache != null && allCurrencyCache.size() > 0 ) {
            // 查询资产
            queryTargetCurrency(mQuery);
        }
    }

    /**
     * 缓存中没有币种信息时，从网络获取合约信息
     */
    private void getCurrencyFromCache() {

        List<CurrencyBean> allCurrencyCache = RealmCacheManager.getInstance().getAllCurrencyCache();
        // A null or empty cache falls back to a full network load, which also fetches assets.
        if (allCurrencyCache == null || allCurrencyCache.size() <= 0 ) {
            getCurrencyFromNet();
        }
    }

    /**
     * 从网络获取合约信息
     */
    private void getCurrencyFromNet() {

        // The request is posted through ExecutorUtil with a 150 ms delay. On success the coin
        // types are stored, and the asset fetch receives this same list, so the merge uses the
        // freshest coin list.
        ExecutorUtil.async(new Runnable() {
            @Override
            public void run() {
                RemoteManager.getInstance().getAllContractCurrency(ContractAccountFragment.this, new OnSimpleResponse<List<ContractCoinTypeBean>>() {
                    @Override
                    public void onSuccess(List<ContractCoinTypeBean> data) {
                        mCurrencyList = data;
                        getAllFundAsset(mCurrencyList);
                    }

                    @Override
                    public void onFailed(ResMsg res) {
                        // Failures close the loading dialog and end the refresh as failed; the
                        // displayed rows stay as they were.
                        dismissLoadingDialog();
                        finishRefresh(1000, false);
                    }

                    @Override
                    public void onError(String e) {
                        dismissLoadingDialog();
                        finishRefresh(1000, false);
                        LogUtils.e(TAG, e);
                    }
                });
            }
        }, 150);
    }

    /**
     * 请求合约行情
     */
    private void getAllContractMarket() {
        // Fetches all contract markets after a 150 ms delay; only failure and error are handled
        // here, by logging. The TRADE click reads its markets from RealmCacheManager.
        ExecutorUtil.async(new Runnable() {
            @Override
            public void run() {
                RemoteManager.getInstance().getAllContractMarket(ContractAccountFragment.this, new OnCCFoxResponse<ContractHttpMarketBean>() {

                    @Override
                    public void onFailed(String err) {
                        LogUtils.e(TAG, err);
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtils.e(TAG, msg);
                    }
                });
            }
        }, 150);
    }

    /**
     * 请求合约系统奖励待聚合金额
     */
    private void checkContractSystemSubAmount() {
        // The subscription is added to the fragment's disposables so onPause can drop it. On
        // success the reward list goes to the adapter, where setAssetData later looks up per-coin
        // amounts; a merge that runs before this arrives uses zero for them.
        addDisposable(ContractSource.getInstance().checkContractSystemSubAmount()
                .subscribe(results -> {
                    if (results.isResponseSuccess()) {
                        List<ContractRewardBean> datas = results.getDatas();
                        if (mAdapter != null)
                            mAdapter.setSystemSubMap(datas);
                    }
                }, throwable ->
                        LogUtils.e(TAG, throwable.getMessage())));
    }

    /**
     * 从网络获取合约资产信息
     *
     * @param currencyInfos 合约交易对信息
     */
    private void getAllFundAsset(List<ContractCoinTypeBean> currencyInfos) {

        // Second step of the load chain: takes the coin types from getCurrencyFromNet and merges
        // them with the asset response.
        RemoteManager.getInstance().getAllContractAssetFundFromCCFox(ContractAccountFragment.this, new OnCCFoxResponse<List<AssetsBean>>() {
            @Override
            public void onSuccess(List<AssetsBean> data) {
                // The loaded flag is set before the merge so the header and adapter already see it
                // during that pass.
                refreshFinish = true;
                allAssetFundBean = data;
                setAssetData(currencyInfos, allAssetFundBean);
                finishRefresh(1000, true);
            }

            @Override
            public void onFailed(String err) {
                dismissLoadingDialog();
                finishRefresh(1000, false);
                // Server failure messages are shown as a toast; errors are only logged.
                toast(err);
            }

            @Override
            public void onError(String msg) {
                dismissLoadingDialog();
                finishRefresh(1000, false);
                LogUtils.e(TAG, msg);
            }
        });
    }

    @Override
    public void setAssetDataFromLocal() {

        // Rebuilds rows from stored data without a request, re-reading the assist unit preference.
        // allAssetFundBean is only assigned after mCurrencyList has been set, so the coin list is
        // non-null here.
        if (allAssetFundBean != null) {
            setAssetData(mCurrencyList, allAssetFundBean);
        }
    }

    /**
     * 将币种信息和资产信息进行合并
     *
     * @param coinTypeBeans 合约交易对信息
     * @param assetsBeans   合约资产信息
     */
    private void setAssetData(List<ContractCoinTypeBean> coinTypeBeans, List<AssetsBean> assetsBeans) {
        // Builds exactly one row per coin type, in coin type order, whether or not the server
        // returned an asset for it.
        List<AssetsBean> setList = new ArrayList<>();
        // The assist unit defaults to USD and is upper-cased, as is the coin name, before the
        // price cache lookup.
        mAssistUnit = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();

        noZeroFundBeans.clear();
        double totalWealth = 0;
        for (int i = 0; i < coinTypeBeans.size(); i++) {

            ContractCoinTypeBean coinType = coinTypeBeans.get(i);
            AssetsBean targetAsset = new AssetsBean();
            boolean allNull = true;
            // Pending system reward for this coin, found in the adapter's list by matching the
            // contract currency id with the coin type id; zero when there is none.
            double systemSub = 0;
            if (mAdapter != null) {
                for (ContractRewardBean content : mAdapter.getSystemSubList()) {
                    if (content.getContractCurrencyId().equals(coinType.getId())) {
                        systemSub = FormatUtil.parseDouble(content.getFrozenForWithdraw());
                        break;
                    }
                }
            }
            for (AssetsBean fundAsset : assetsBeans) {
                // Coin and asset ids match ignoring case, and only the first matching asset is
                // used.
                if (coinType.getId().equalsIgnoreCase(fundAsset.getCurrencyId())) {
                    targetAsset.setCurrencyName(coinType.getCurrencyName());
                    targetAsset.setFrozenForTrade(fundAsset.getFrozenForTrade());
                    // The reward amount is added to both the total balance and the frozen initial
                    // margin. Example: balance "2.5" and reward 0.5 give 3.0, and with a cached
                    // price of 100 this coin adds 300 to totalWealth.
                    double totalBalance = FormatUtil.parseDouble(fundAsset.getTotalBalance()) + systemSub;
                    double frozenInitMargin = FormatUtil.parseDouble(fundAsset.getFrozenInitMargin()) + systemSub;
                    targetAsset.setTotalBalance(String.valueOf(totalBalance));
                    targetAsset.setAvailable(fundAsset.getAvailable());
                    targetAsset.setInitMargin(fundAsset.getInitMargin());
                    targetAsset.setCurrencyId(fundAsset.getCurrencyId());
                    targetAsset.setFrozenInitMargin(String.valueOf(frozenInitMargin));
                    targetAsset.setCloseProfitLoss(fundAsset.getCloseProfitLoss());
                    targetAsset.setEnabled(coinType.getEnabled());
                    targetAsset.setDisplayPrecision(coinType.getDisplayPrecision());

                    allNull = false;

                    // A missing price leaves number at 0, so the coin still shows but adds nothing
                    // to the total.
                    AssistPriceBean assistPrice = RealmCacheManager.getInstance().getAssistPriceCache(mAssistUnit, coinType.getCurrencyName().toUpperCase());

                    double number = 0;
                    if (assistPrice != null) {
                        number = FormatUtil.parseDouble(assistPrice.getNumber());
                    }

                    totalWealth = ComputeUtil.add(totalWealth, ComputeUtil.mul(FormatUtil.parseDouble(targetAsset.getTotalBalance()), number));
                    // Uses the raw server balance, not the one with the reward added: a balance of
                    // 0 with a reward of 1 stays out of the hide-zero list.
                    if (FormatUtil.parseDouble(fundAsset.getTotalBalance()) > MIN_EFFECT_AMOUNT) {
                        noZeroFundBeans.add(targetAsset);
                    }
                    break;
                }
            }

            // Coin types absent from the asset response get a row of "0" strings so every coin
            // still appears; these rows never join the hide-zero list and add nothing to the
            // total.
            if (allNull) {
                targetAsset.setCurrencyName(coinType.getCurrencyName());
                targetAsset.setFrozenForTrade("0");
                targetAsset.setTotalBalance("0");
                targetAsset.setAvailable("0");
                targetAsset.setInitMargin("0");
                targetAsset.setCurrencyId(coinType.getId());
                targetAsset.setFrozenInitMargin("0");
                targetAsset.setCloseProfitLoss("0");
                targetAsset.setEnabled(coinType.getEnabled());
                targetAsset.setDisplayPrecision(coinType.getDisplayPrecision());
            }
            setList.add(targetAsset);
        }
        // The total and the full list are published together, then the current filter is reapplied
        // and the root fragment is notified through ICommunication.
        totalAssistWealth = totalWealth;
        allFundBeans = setList;
        queryTargetCurrency(mQuery);
        sendMessageToActivity();
    }

    /**
     * 隐藏按钮的时候调此方法
     */
    public void hideEffectiveWealth() {
        // Returns early when mRes is null, since both branches read strings from it.
        if (mRes == null) {
            return;
        }

        // The hide_wealth preference masks the total with a placeholder text.
        if (SPUtil.getInstance().getBoolean("hide_wealth", false)) {
            tvTotalAssistMoney.setText(mRes.getString(R.string.txt_asset_hide));
        } else {
            String assistUnit = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();

            // The total is rounded down to the decimal count FormatUtil gives for the unit, then
            // formatted with the zero text and refreshFinish, giving a header such as "≈12.34
            // USD".
            String effectiveWealth = FormatUtil.getNonZeroString(FormatUtil.parseDoubleToDown(totalAssistWealth, FormatUtil.getPointNumber(assistUnit)), mRes.getString(R.string.txt_asset_zero), refreshFinish);
            String changeValue = "≈" + effectiveWealth + " " + assistUnit;

            tvTotalAssistMoney.setText(changeValue);
        }
    }

    /**
     * Null data or a missing adapter leaves the list unchanged.
     */
    private void notifyAssetChanged(List<AssetsBean> data) {
        if (data != null && mAdapter != null) {
            mAdapter.setList(data);
            mAdapter.setRefreshFinish(refreshFinish);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshAssetData() {
        // Logged-out users get no requests, and the spinner just ends as failed after 1000 ms.
        // When logged in, the three requests run independently and may finish in any order.
        if (LoginUtils.isLoggedIn()) {
            getCurrencyFromNet();
            getAllContractMarket();
            checkContractSystemSubAmount();
        } else {
            finishRefresh(1000, false);
        }
    }

    private void initListener() {
        searchContractView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke stores the text and filters at once; returning false on submit
                // leaves submission to the SearchView's default handling.
                mQuery = newText;
                // 查询某币种资产
                queryTargetCurrency(newText);
                return true;
            }
        });


        llHideCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null) {
                    // Toggles hide-zero mode, swaps the icon and shows the matching base list;
                    // queryTargetCurrency then reapplies the search text on top of it.
                    isChecked = !isChecked;
                    if (isChecked) {
                        ivHideCheck.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.asset_check_hidden_on));
                        mAdapter.setList(noZeroFundBeans);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ivHideCheck.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.asset_check_hidden_off));
                        mAdapter.setList(allFundBeans);
                        mAdapter.notifyDataSetChanged();
                    }
                    queryTargetCurrency(mQuery);
                }
            }
        });

        // Needs mAdapter from initView, so initListener must run after it.
        mAdapter.setTypeClickListener(new AssetContractAdapter.TypeClick() {
            @Override
            public void onItemClick(AssetsBean item, int pos, AssetContractAdapter.Type type) {

                switch (type) {
                    //划转合约
                    case TRANSFER:
                        if (!LoginUtils.isLoggedIn()) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // Only coins whose enabled value equals 1 open the transfer screen,
                            // with the coin name and id as extras; others get a toast.
                            if (item.getEnabled() == 1) {
                                Intent transferIntent = new Intent(mContext, ContractTransferActivity.class);
                                transferIntent.putExtra("coinType", item.getCurrencyName());
                                transferIntent.putExtra("coinTypeId", item.getCurrencyId());
                                startActivity(transferIntent);
                            } else {
                                toast(mRes.getString(R.string.txt_contract_transfer_title));
                            }

                        }
                        break;
                    case TRADE:
                        // Candidates are cached markets with disable equal to 0 whose symbol
                        // starts or ends with the coin name, ignoring case; for coin BTC, both
                        // BTC/USDT and ETH-BTC match.
                        List<ContractMarketBean> allContractMarketCache = RealmCacheManager.getInstance().getAllContractMarketCache();
                        List<ContractMarketBean> mListData = new ArrayList<>();
                        if (allContractMarketCache != null && allContractMarketCache.size() > 0) {
                            for (ContractMarketBean content : allContractMarketCache) {
                                if (content.getDisable() == 0) {
                                    if (content.getSymbol().toUpperCase().startsWith(item.getCurrencyName().toUpperCase())
                                            || content.getSymbol().toUpperCase().endsWith(item.getCurrencyName().toUpperCase()))
                                        mListData.add(content);
                                }
                            }
                        }
                        // Several matches open a picker dialog, one match jumps straight to
                        // trading, and none shows a toast.
                        if (mListData.size() > 1) {
                            ActionSelectMarketDialog mActionSelectMarketDialog = new ActionSelectMarketDialog(mContext, mListData, true);
                            mActionSelectMarketDialog.show();
                        } else if (mListData.size() == 1) {
                            ContractMarketBean singleItem = mListData.get(0);
                            String token = null;
                            String base = null;
                            // The symbol is split on "/" or else "-": "BTC/USDT" gives token BTC
                            // and base USDT. A symbol with neither separator leaves both null, and
                            // the click does nothing.
                            if (singleItem.getSymbol().contains("/")) {
                                token = singleItem.getSymbol().split("/")[0];
                                base = singleItem.getSymbol().split("/")[1];
                            } else if (singleItem.getSymbol().contains("-")) {
                                token = singleItem.getSymbol().split("-")[0];
                                base = singleItem.getSymbol().split("-")[1];
                            }

                            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(base)) {
                                return;
                            }

                            // Opens the contract trade page on the buy side for this contract id.
                            AssistantHome.jumpToContractTradePage(singleItem.getContractId(), token, base, "buy");
                        } else {
                            toast(mContext.getResources().getString(R.string.txt_no_market_error));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 搜索改变
     *
     * @param newText
     */
    @Override
    public void queryTargetCurrency(String newText) {

        // Filters whichever base list the hide-zero toggle selects; an empty or null query keeps
        // that list whole.
        List<AssetsBean> curBeans = isChecked ? noZeroFundBeans : allFundBeans;

        if (!TextUtils.isEmpty(newText)) {
            List<AssetsBean> setList = new ArrayList<>();
            for (AssetsBean targetAsset : curBeans) {
                // The row named cusd, in any case, is matched against the text zusd instead of its
                // own name: the query "zu" finds it and "cu" does not. Other rows match when their
                // lower-cased name contains the trimmed, lower-cased query.
                if (targetAsset.getCurrencyName().equalsIgnoreCase("cusd")) {
                    if ("zusd".contains(newText.trim().toLowerCase())) {
                        setList.add(targetAsset);
                    }
                } else if (targetAsset.getCurrencyName().toLowerCase().contains(newText.trim().toLowerCase())) {
                    setList.add(targetAsset);
                }

            }
            curBeans = setList;
        }

        // The header total is redrawn on every filter pass; it covers all coins, not just the
        // filtered rows.
        hideEffectiveWealth();
        notifyAssetChanged(curBeans);
    }

    void sendMessageToActivity() {

        // The root fragment must implement ICommunication or the cast throws; when no root is set,
        // nothing is sent.
        if (getRootAccountFragment() != null) {
            ((ICommunication) getRootAccountFragment()).communicate();
        }
    }

    @Override
    public double getTotalAssistWealth() {
        return totalAssistWealth;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops search focus, and disposableClear cancels pending subscriptions such as the reward
        // request.
        if (searchContractView != null) {
            searchContractView.clearFocus();
        }
        disposableClear();
    }

    @Override
    public void changeLanguage() {
        // Returns before the fragment is attached, since every string below is read through
        // mContext.
        if (mContext == null) {
            return;
        }

        // 总余额的标题
        tvTotalAssistMoneyTitle.setText( mContext.getResources().getString(R.string.txt_total_contract_assets_title));
        // 搜索框默认字
        int textViewID = searchContractView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        // Same runtime id lookup as initView, used here to reach the inner text field and set its
        // hint.
        TextView searchText = searchContractView.findViewById(textViewID);
        searchText.setHint(mContext.getResources().getString(R.string.txt_search_currency));
        // 隐藏币为0的币种
        tvHideCheck.setText(mContext.getResources().getString(R.string.txt_contract_hide_currency));

        mAdapter.changeLanguage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is shown to a logged-in user whose contract authorization is not set,
        // ContractManager is asked to request it.
        if (isVisibleToUser && LoginUtils.isLoggedIn() && !LoginUtils.isSetContractAuth()) {
            ContractManager.requestContractAuthIfNeed(this);
        }
    }

    private Timer mAssetTimer;

    /**
     * Message code the timer posts, so refreshes run on the handler's thread rather than on the
     * timer thread.
     */
    private static final int MESSAGE_REFRESH = 18;

    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment; returning
     * false passes the message on to the handler's default handling.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH:
                    refreshAssetData();
                    break;
            }

            return false;
        }
    });

    @Override
    public void startTimer() {
        // Any running timer is cancelled first, so repeated calls do not stack schedules.
        stopTimer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MESSAGE_REFRESH);
            }
        };

        if (mAssetTimer == null)
            mAssetTimer = new Timer();
        try {
            // The first refresh fires immediately, then every 30000 ms.
            mAssetTimer.schedule(timerTask, 0, 30000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopTimer() {
        try {
            if (mAssetTimer != null) {
                // A cancelled java.util.Timer cannot schedule again, so the field is cleared and
                // startTimer creates a new one.
                mAssetTimer.cancel();
                mAssetTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings, which nulls the bound view fields; the null check in
        // finishRefresh covers callbacks that arrive after this.
        unbinder.unbind();
        super.onDestroyView();
    }
}
