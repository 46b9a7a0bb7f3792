/*
 * Shows the trade account's per-currency balances, built by merging cached currency metadata with
 * a fetched fund list and valuing each row in the user's assist unit from cached prices.
 * onViewCreated sets up the views and first fills the list with zero-amount rows from the currency
 * cache. Pull-to-refresh and a 30-second timer (startTimer, handler, refreshAssetData) then drive
 * a chain: prices (cache on the first pass, network after), currencies (cache on the first pass,
 * network otherwise), getAllFundAsset, setAssetData and getFinancialList. The row lists, the
 * total, the search text and the hide toggle are shared state. queryTargetCurrency turns them into
 * the list the adapter shows, and sendMessageToActivity tells the root fragment after each
 * rebuild.
 */
package com.garmevex.exchange.module.main.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ExecutorUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.contract.ContractCoinTypeBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.exchange.http.bean.market.MarketBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.adapter.AssetTradeAdapter;
import com.garmevex.exchange.module.main.asset.transfer.BillActivity;
import com.garmevex.exchange.module.main.asset.transfer.PayoutCoinActivity;
import com.garmevex.exchange.module.main.asset.transfer.PayoutCoinRecordActivity;
import com.garmevex.exchange.module.main.asset.transfer.RechargeActivity;
import com.garmevex.exchange.module.main.asset.transfer.RechargeRecordActivity;
import com.garmevex.exchange.module.main.asset.transfer.ZBAssetTransferActivity;
import com.garmevex.exchange.module.main.contract.ContractTransferActivity;
import com.garmevex.exchange.module.main.contract.ICommunication;
import com.garmevex.exchange.module.main.tools.AssistantMain;
import com.garmevex.exchange.module.main.tools.AssistantSaver;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.framework.manager.ConfigurationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TradeAccountFragment extends AbstractAccountFragment {
    public static final String TAG = "TradeAccountFragment";
    /**
     * Message code the timer task posts to handler, so that refreshAssetData runs on the handler's
     * thread instead of the timer thread.
     */
    private static final int MESSAGE_REFRESH = 17;

    @BindView(R.id.tv_total_trade_money_title)
    TextView tvTotalAssistMoneyTitle;

    @BindView(R.id.tv_total_trade_money_value)
    TextView tvTotalAssistMoney;

    /**
     * Not bound by ButterKnife; onViewCreated looks it up by id before initListener sets its click
     * handler.
     */
    TextView tvFrozenRecord;

    @BindView(R.id.assert_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ivHideCheck)
    ImageView ivHideCheck;
    @BindView(R.id.llHideCheck)
    LinearLayout llHideCheck;

    @BindView(R.id.tvHideCheck)
    TextView tvHideCheck;

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;

    @BindView(R.id.tv_empty_asset)
    TextView tvEmptyAsset;

    /**
     * Set from outside; sendMessageToActivity casts it to ICommunication, so whatever is set here
     * must implement that interface.
     */
    private TitleBaseFragment mRootAccountFragment;
    public TitleBaseFragment getRootAccountFragment() {
        return mRootAccountFragment;
    }

    @Override
    public void setRootAccountFragment(TitleBaseFragment rootAccountFragment) {
        this.mRootAccountFragment = rootAccountFragment;
    }

    private Unbinder unbinder;
    private AssetTradeAdapter mAdapter;
    /**
     * The last successful fund response, kept so setAssetDataFromLocal can rebuild the rows
     * without a request.
     */
    private AssetFundBean allAssetFundBean = null;		//全部资产Bean

    /**
     * Replaced wholesale on each rebuild, so a list already handed to the adapter is not changed
     * by a later rebuild.
     */
    private List<AssetFundBean.FundBean> allFundBeans = new ArrayList<>();		//全部资产列表Bean
    /**
     * Unlike allFundBeans, cleared and refilled in place with the rows that pass
     * AssistantMain.isNotAssetOneUSD.
     */
    private List<AssetFundBean.FundBean> noZeroFundBeans = new ArrayList<>();		//不为零资产列表Bean

    /**
     * The sorted currency list used by the last fund request; setAssetDataFromLocal reuses it with
     * allAssetFundBean.
     */
    private List<CurrencyBean> mCurrencyList;
    /**
     * isZBTrans lower-cases its argument before calling contains, so only lower-case entries here
     * can match.
     */
    private List<String> mZBTransferCurrency = new ArrayList<>();

    /**
     * Hide-small toggle state; when true, queryTargetCurrency starts from noZeroFundBeans instead
     * of allFundBeans.
     */
    private boolean isChecked = false;
    private Context mContext;

    /**
     * Sum of amount times price over all matched rows, written only at the end of setAssetData and
     * read by the header text and getTotalAssistWealth.
     */
    private double totalAssistWealth;

    /**
     * Upper-cased value of the "locale_assist" preference (default "USD"), used as the first key
     * of the price cache lookup.
     */
    private String mAssistUnit = "";

    /**
     * Created by startTimer and cancelled and nulled by stopTimer; a cancelled Timer cannot
     * schedule again, so nulling it lets startTimer create a fresh one.
     */
    private Timer mAssetTimer;

    /**
     * Current search text, null until the user types; every rebuild passes it back to
     * queryTargetCurrency so the filter survives a refresh.
     */
    private String mQuery = null;

    protected void setRefreshLayout(View view) {
        this.smartRefreshLayout = (SmartRefreshLayout) view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_account, container, false);
    }

    /**
     * A null root fragment skips the notification; otherwise the cast requires the root fragment
     * to implement ICommunication.
     */
    void sendMessageToActivity() {
        ICommunication iCommunication = (ICommunication) this.getRootAccountFragment();
        if (iCommunication != null)
            iCommunication.communicate();
    }

    @Override
    public double getTotalAssistWealth() {
        return totalAssistWealth;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which reads searchView, recyclerView and the other
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        tvFrozenRecord = view.findViewById(R.id.tv_frozen_record);
        // initView creates mAdapter, which initListener and initCurrencyFromCache need, so these
        // calls must stay in this order.
        initView();
        initRefreshLayout();
        initListener();
        // Fills the list with zero-amount rows straight away; no refresh is started here, so real
        // balances arrive with the first pull or timer tick.
        initCurrencyFromCache();        //先从缓存获取币种信息并展示

        ConfigurationManager.getInstance().parseXml(mContext);
        mZBTransferCurrency = AssistantSaver.getInstance().getZBTransferCurrency();

        // Sent once per view creation, separate from the refresh chain.
        getSTMarketFromNet();
    }

    /**
     * The null check lets network callbacks call this after the layout is gone.
     */
    public void finishRefresh(int delayed, boolean success) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(delayed, success);
        }
    }

    protected void initView() {
        mAdapter = new AssetTradeAdapter(mContext);
        recyclerView.setEmptyView(tvEmptyAsset);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // Passes the current refreshFinish (false until the first fund response) so the adapter
        // can tell placeholder rows from loaded ones.
        mAdapter.setRefreshFinish(refreshFinish);

        // Reads the SearchView's private "mSearchPlate" field by reflection to restyle its
        // background; on any exception the styling is skipped and the rest of the setup continues.
        Class<?> argClass = searchView.getClass();
        try {
            Field ownField = argClass.getDeclaredField("mSearchPlate");
            ownField.setAccessible(true);
            View mView = (View) ownField.get(searchView);
            mView.setBackgroundResource(R.drawable.bg_asset_item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The framework's query text view is found by resource name, since its id is not public.
        int textViewId = searchView.getContext().getResources().
                getIdentifier("android:id/search_src_text", null, null);
        TextView mTextView = (TextView) searchView.findViewById(textViewId);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        mTextView.setHintTextColor(mRes.getColor(R.color.amount_indicator_text_normal));
        mTextView.setTextColor(mRes.getColor(R.color.text_black_color));
        mTextView.setGravity(Gravity.CENTER_VERTICAL);

        // The cast assumes the text view sits in a LinearLayout inside the SearchView.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mTextView.setLayoutParams(layoutParams);

        int searchImgId = searchView.getContext().getResources().
                getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchButton = (ImageView) searchView.findViewById(searchImgId);
        searchButton.setImageDrawable(mRes.getDrawable(R.mipmap.asset_search));

        // Clears any restored query and focus so the list starts unfiltered and mQuery matches the
        // empty box.
        if (searchView != null) {
            mQuery = null;
            searchView.setQuery("",false);
            searchView.clearFocus();
        }
    }

    private void initRefreshLayout() {
        // Only pull-to-refresh is used; the list is never paged.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Offline, the animation is ended as failed after 1 s, but refreshAssetData still
                // runs and may end it again.
                if (!TradeAccountFragment.this.isNetConnect()){		//无网络时，结束刷新动画
                    finishRefresh(1000, false);
                }
                refreshAssetData();
            }
        });
    }

    private boolean isFirstPriceLoad = true;
    /**
     * Only the first refresh comes here. The flag is cleared first, so every later refresh goes to
     * getAssistPriceFromNet. A cached USD/ZT price is taken as a sign that prices are cached, and
     * the price request is skipped. getAssistPriceCache never returns null: with nothing cached it
     * hands back a "0.0" placeholder, which counts as not cached.
     */
    private void getAssistPriceFromCache(){
        // Cleared before the check, so every later refresh goes to getAssistPriceFromNet whichever
        // branch runs here.
        isFirstPriceLoad = false;
        AssistPriceBean assistPriceBean = RealmCacheManager.getInstance()
                .getAssistPriceCache("USD","ZT");
        // Prices look cached, so the price request is skipped and the chain goes on to the
        // currency step, from the cache the first time.
        if (assistPriceBean != null && FormatUtil.parseDouble(assistPriceBean.getNumber()) > 0){
            if (isFirstCurrencyLoad){
                getCurrencyFromCache();
            }else {
                getCurrencyFromNet();
            }
        }else {
            getAssistPriceFromNet();
        }
    }

    private void getAssistPriceFromNet() {
        // Cancels pending subscriptions, such as an earlier getFinancialList, before a new chain
        // starts.
        disposableClear();
        // The request is started 150 ms later through ExecutorUtil rather than directly.
        ExecutorUtil.async(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> requestMap = new HashMap<>();
                RemoteManager.getInstance().getAllAssistPrice(TradeAccountFragment.this,
                        requestMap,
                        new RemoteManager.OnCallBack<LinkedTreeMap<String,
                                LinkedTreeMap<String,String>>>() {
                    @Override
                    public void onResponse(HttpResult<LinkedTreeMap<String,
                            LinkedTreeMap<String,String>>> result) {
                        finishRefresh(1000, false);
                    }

                    // The returned map is not read here; setAssetData later reads prices from
                    // RealmCacheManager.
                    @Override
                    public void onSuccess(LinkedTreeMap<String,
                            LinkedTreeMap<String,String>> data) {
                        // The first pass after prices takes currencies from the cache and later
                        // passes fetch them.
                        if (isFirstCurrencyLoad){
                            getCurrencyFromCache();
                        }else {
                            getCurrencyFromNet();
                        }
                    }

                    @Override
                    public void onFailed(ResMsg status) {

                    }

                    @Override
                    public void onError(String error) {
                        finishRefresh(1000, false);
                        LogUtils.e(TAG,error);
                    }
                });
            }
        },150L);
    }

    /**
     * True until getCurrencyFromCache first runs; it picks the currency source in both price
     * callbacks.
     */
    private boolean isFirstCurrencyLoad = true;
    /**
     * Builds placeholder rows with every amount and freeze set to "0" so the list has content
     * before any request; totalAssistWealth is not touched.
     */
    private void initCurrencyFromCache(){
        List<CurrencyBean> currencyInfos = RealmCacheManager.getInstance().getAllCurrencyCache();
        LogUtils.e(TAG,"current:"+currencyInfos.size());
        if (currencyInfos == null || currencyInfos.size() <= 0) {
            return;
        }
        // Descending by sort value: for o1 sort 3 and o2 sort 5 the comparator gives 5 - 3 = 2, so
        // the currency sorted 5 comes first.
        Collections.sort(currencyInfos, (o1, o2) -> o2.getIntCurrencySort() - o1.getIntCurrencySort());
        List<AssetFundBean.FundBean> fundBeans = new ArrayList<>();

        for (int i = 0; i < currencyInfos.size(); i++) {
            CurrencyBean currencyBean = currencyInfos.get(i);
            AssetFundBean.FundBean fundBean = new AssetFundBean.FundBean();
            fundBean.setName(currencyBean.getName());
            fundBean.setDrawFlag(currencyBean.getDrawFlag());
            fundBean.setRechargeFlag(currencyBean.getRechargeFlag());
            fundBean.setCurrencyTypeId(currencyBean.getCurrencyId());
            fundBean.setFreeze("0");
            fundBean.setAmount("0");

            fundBean.setInConfigTimes(currencyBean.getInConfigTimes());
            // A missing token name leaves the row's token name unset.
            if (currencyBean.getTokenName()!=null){
                fundBean.setTokenName(currencyBean.getTokenName().toString());
            }

            fundBean.setDrawFee(currencyBean.getDrawFee());
            fundBean.setMinCash(currencyBean.getMinCash());
            fundBean.setIsMemo(currencyBean.getIsMemo());

            fundBean.setAmount("0");
            fundBean.setFreeze("0");
            fundBean.setOtherFreezeAmount("0");
            fundBean.setTradeFreezeAmount("0");

            fundBean.setMark(currencyBean.getMark());
            fundBeans.add(fundBean);
        }

        // The fresh list replaces allFundBeans, and noZeroFundBeans is rebuilt from it in place.
        allFundBeans = fundBeans;
        noZeroFundBeans.clear();
        for (int i=0;i<fundBeans.size();i++){
            if (AssistantMain.isNotAssetOneUSD(fundBeans.get(i))){
                noZeroFundBeans.add(fundBeans.get(i));
            }
        }
        // Reapplies the current search and hide toggle, which also refreshes the header and pushes
        // rows to the adapter.
        queryTargetCurrency(mQuery);
        sendMessageToActivity();
    }

    private void getCurrencyFromCache(){
        List<CurrencyBean> currencyBeans = RealmCacheManager.getInstance().getAllCurrencyCache();
        Collections.sort(currencyBeans, (o1, o2) -> o2.getIntCurrencySort() - o1.getIntCurrencySort());
        // Cleared on the first call, so later passes take currencies from the network.
        isFirstCurrencyLoad = false;
        mCurrencyList = currencyBeans;
        // Ten or fewer cached currencies count as not enough; with 8 cached, for example, the list
        // is fetched from the network instead.
        if (currencyBeans != null && currencyBeans.size()>10){
            getAllFundAsset(currencyBeans);
        }else {
            getCurrencyFromNet();
        }
    }

    private void getCurrencyFromNet() {
        HashMap<String,String> requestMap = new HashMap<>();
        RemoteManager.getInstance().getAllCurrency(this, requestMap, new RemoteManager.OnCallBack<List<CurrencyBean>>() {
            @Override
            public void onSuccess(List<CurrencyBean> data) {
                // Uses the same descending sort as the cached path so the row order does not
                // change between sources.
                Collections.sort(data, (o1, o2) -> o2.getIntCurrencySort() - o1.getIntCurrencySort());
                // Stored before the fund request so setAssetDataFromLocal can pair it with the
                // response later.
                mCurrencyList = data;
                getAllFundAsset(mCurrencyList);
            }

            @Override
            public void onResponse(HttpResult<List<CurrencyBean>> resp) {

            }

            @Override
            public void onFailed(ResMsg status) {
                dismissLoadingDialog();
                finishRefresh(1000, false);
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                finishRefresh(1000, false);
                LogUtils.e(TAG,error);
            }
        });
    }

    /**
     * False until a fund response succeeds; the adapter and the header's zero-text formatting both
     * read it.
     */
    public boolean refreshFinish = false;
    private void getSTMarketFromNet() {
        // Requests markets of type 4; on success the Realm market cache is read two seconds later
        // through QueueUtil, and the return value is not kept.
        RemoteManager.getInstance().getAllMarketByType(this, 4, new OnSimpleResponse<List<MarketBean>>() {
            @Override
            public void onSuccess(List<MarketBean> data) {
                QueueUtil.async(new QueueUtil.CallBack() {
                    @Override
                    public void call() {
                        RealmCacheManager.getInstance().getAllSTMarketCache();
                    }
                },2000L);
            }
        });
    }

    /**
     * Final network step of the chain; currencyInfos decides which rows exist and in what order,
     * and the response only supplies their amounts.
     */
    private void getAllFundAsset(List<CurrencyBean> currencyInfos) {
        HashMap<String,String> requestMap = new HashMap<>();
        RemoteManager.getInstance().getAllAssetFund(this, requestMap, new OnSimpleResponse<AssetFundBean>() {
            @Override
            public void onSuccess(AssetFundBean data) {
                // Set before setAssetData so the rebuilt rows and header already see the loaded
                // state.
                refreshFinish = true;
                allAssetFundBean = data;

                setAssetData(currencyInfos ,data);

                // The investment list is requested only after a successful fund response.
                getFinancialList();
            }

            @Override
            public void onFailed(ResMsg status) {
                dismissLoadingDialog();
                finishRefresh(1000, false);
                // Server code "999" signs the user out; any other code is looked up as the string
                // resource "Code_<code>", for example "Code_1002".
                if (status.getCode().equals(String.valueOf(999))) {
                    LoginUtils.logoutSign(mContext);
                } else {
                    String errorMessage = StringResourceUtil.getStringForName(mRes, "Code_" + status.getCode());
                    // A code with no matching resource resolves to the code_unkown text, so the
                    // server's own message is shown instead.
                    if (errorMessage.equals(mContext.getResources().getString(R.string.code_unkown))) {
                        toast(status.getMessage());
                    } else {
                        toast(StringResourceUtil.getStringForName(mRes, "Code_" + status.getCode()));
                    }
                }
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                finishRefresh(1000, false);
                LogUtils.e(TAG,error);
            }
        });
    }

    @Override
    public void setAssetDataFromLocal(){
        if (allAssetFundBean != null){
            setAssetData(mCurrencyList,allAssetFundBean);
        }
    }

    /**
     * For each currency it finds the matching fund entry, copies amounts and values the row, so
     * the work grows with currencies times fund entries.
     */
    private void setAssetData(List<CurrencyBean> currencyInfos,AssetFundBean data) {
        // With no currencies or no fund list, only the header text is refreshed; rows, total and
        // the refresh animation are left as they were.
        if (currencyInfos == null || currencyInfos.size() == 0 || data == null || data.getList() == null) {
            hideEffectiveWealth();
            return;
        }
        List<AssetFundBean.FundBean> fundBeans = new ArrayList<>();
        double totalAssetAmount = 0.0;
        double assetAmount = 0;
        double totalWealth;
        List<AssetFundBean.FundBean> associateFundBeanList = data.getList();

        AssistPriceBean assistPriceBean = null;

        noZeroFundBeans.clear();
        // Reread on each rebuild, so a changed assist unit applies on the next rebuild.
        mAssistUnit = SPUtil.getInstance().getString("locale_assist", "USD");
        mAssistUnit = mAssistUnit.toUpperCase();

        for (int i = 0, len = currencyInfos.size(); i < len; i++) {
            CurrencyBean currencyBean = currencyInfos.get(i);
            AssetFundBean.FundBean fundBean = new AssetFundBean.FundBean();
            fundBean.setName(currencyBean.getName());
            fundBean.setDrawFlag(currencyBean.getDrawFlag());
            fundBean.setRechargeFlag(currencyBean.getRechargeFlag());
            fundBean.setCurrencyTypeId(currencyBean.getCurrencyId());
            fundBean.setFreeze("0");
            fundBean.setAmount("0");
            fundBean.setOtherFreezeAmount("0");
            fundBean.setTradeFreezeAmount("0");

            fundBean.setInConfigTimes(currencyBean.getInConfigTimes());
            if (currencyBean.getTokenName() != null) {
                fundBean.setTokenName(currencyBean.getTokenName());
            }

            fundBean.setDrawFee(currencyBean.getDrawFee());
            fundBean.setMinCash(currencyBean.getMinCash());
            fundBean.setIsMemo(currencyBean.getIsMemo());
            fundBean.setMark(currencyBean.getMark());

            // The price cache is keyed by the assist unit and the upper-cased currency name, for
            // example ("USD", "BTC").
            assistPriceBean = RealmCacheManager.getInstance().
                    getAssistPriceCache(mAssistUnit,currencyBean.getName().toUpperCase());

            // A currency with no cached price is valued at 0, so its row shows zero wealth and
            // adds nothing to the total.
            double assistPrice = 0;
            if (assistPriceBean != null){
                assistPrice = FormatUtil.parseDouble(assistPriceBean.getNumber());
            } else {
                fundBean.setTotalWealth("0");
            }

            // Matched by currency type id; the first match wins because of the break, and a
            // currency with no entry keeps its "0" amounts.
            for (int j = 0; j < associateFundBeanList.size(); j++) {
                if (!fundBean.getCurrencyTypeId().equals(associateFundBeanList.get(j).getCurrencyTypeId())) {
                    continue;
                } else {
                    fundBean.setAmount(associateFundBeanList.get(j).getAmount());
                    String freezeValue = associateFundBeanList.get(j).getFreeze();
                    // An empty freeze becomes "0" so the addition below has two numbers.
                    freezeValue = (TextUtils.isEmpty(freezeValue) ? "0" : freezeValue);
                    fundBean.setFreeze(freezeValue);

                    double unitFund = 0;
                    // Freeze is never null at this point, so this branch only runs for a null
                    // amount, which is then valued from the freeze alone.
                    if (fundBean.getFreeze() == null || fundBean.getAmount() == null) {
                        if (fundBean.getFreeze() == null) {
                            unitFund = FormatUtil.parseDouble(fundBean.getAmount());
                        } else if (fundBean.getAmount() == null) {
                            unitFund = FormatUtil.parseDouble(fundBean.getFreeze());
                        }
                    } else {
                        // For amount "2" and freeze "0.5" the held quantity is 2.5; at a price of
                        // 100 the row's wealth below is 250.
                        unitFund = ComputeUtil.addBigForString(fundBean.getAmount(), fundBean.getFreeze());
                    }

                    // Trade and other freeze amounts are copied only when the entry has them,
                    // otherwise the "0" defaults stay.
                    if (!TextUtils.isEmpty(associateFundBeanList.get(j).getTradeFreezeAmount())){
                        fundBean.setTradeFreezeAmount(associateFundBeanList.get(j).getTradeFreezeAmount());
                    }
                    if (!TextUtils.isEmpty(associateFundBeanList.get(j).getOtherFreezeAmount())){
                        fundBean.setOtherFreezeAmount(associateFundBeanList.get(j).getOtherFreezeAmount());
                    }

                    assetAmount = unitFund;
                    // Rows with a zero quantity add nothing to the total.
                    if (assetAmount != 0) {
                        totalAssetAmount = ComputeUtil.add(totalAssetAmount, ComputeUtil.mul(assetAmount, assistPrice));
                    }

                    totalWealth = ComputeUtil.mul(assetAmount, assistPrice);
                    // The row's wealth is stored as a string formatted through
                    // FormatUtil.parseDoubleMax8.
                    fundBean.setTotalWealth(FormatUtil.parseDoubleMax8(totalWealth));
                    break;
                }
            }

            fundBeans.add(fundBean);
            // Built in the same pass so the hide-small view matches the full list row for row.
            if (AssistantMain.isNotAssetOneUSD(fundBean)){
                noZeroFundBeans.add(fundBean);
            }
        }

        // The total is published only after the loop, then the filter, the root notification and a
        // successful refresh end follow in that order.
        totalAssistWealth = totalAssetAmount;
        allFundBeans = fundBeans;
        queryTargetCurrency(mQuery);
        sendMessageToActivity();
        dismissLoadingDialog();
        finishRefresh(1000, true);
    }

    public void getFinancialList() {
        // The investment request takes the assist unit in lower case, unlike the upper-cased price
        // key.
        String assistName = SPUtil.getInstance().getString("locale_assist", "USD").toLowerCase();
        // Registered with addDisposable so disposableClear, from onPause or a new price fetch,
        // cancels it.
        addDisposable(FundSource.getInstance()
                .getTotalInvestAssets(assistName, 7, true)
                .subscribe(response -> {
                    // A failed response or missing data leaves the adapter's investment list
                    // unchanged; errors are only logged.
                    if (!response.isResponseSuccess() || response.getDatas() == null || response.getDatas().getCurrentAssetList() == null) {
                        return;
                    }
                    if (mAdapter != null) {
                        mAdapter.setInvestCurrencyListAndUpdate(response.getDatas().getCurrentAssetList());
                    }

                }, error -> {
                    LogUtils.e("88990", error.getMessage());
                }));
    }

    /**
     * Case-insensitive only on the argument side: "BTC" matches the list entry "btc" but not
     * "BTC".
     */
    public boolean isZBTrans(String currency) {
        return mZBTransferCurrency.contains(currency.toLowerCase());
    }

    private void notifyAssetChanged(List<AssetFundBean.FundBean> fundBeans) {
        // Does nothing without a list or an adapter; otherwise it also passes the current
        // refreshFinish so rows redraw in the right state.
        if (fundBeans != null && mAdapter != null) {
            mAdapter.setList(fundBeans);
            mAdapter.setRefreshFinish(refreshFinish);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared entry point for pull-to-refresh and the timer; the ZB host configuration is reloaded
     * on every call.
     */
    private void refreshAssetData() {
        AssistantSaver.getInstance().getZbHostConfigList(mContext);
        // A logged-out user gets no requests, and the pull animation is ended as failed.
        if (LoginUtils.isLoggedIn()) {
            if (isFirstPriceLoad){
                getAssistPriceFromCache();
            }else {
                getAssistPriceFromNet();
            }
        } else {
            finishRefresh(1000, false);
        }
    }

    private void initListener() {
        // The frozen amounts of the rows, record by record.
        tvFrozenRecord.setOnClickListener(v -> startActivity(new Intent(mContext,
                LoginUtils.isLoggedIn() ? FrozenRecordActivity.class : LoginActivity.class)));
        // Every action except INVEST sends a logged-out user to the login screen before anything
        // else.
        mAdapter.setTypeClickListener((fundBean, position, type) -> {
            Intent mIntent;
            switch (type) {
                case ZB_TRANSFER:
                    if (!LoginUtils.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    // ZB transfers also require a bound ZB account.
                    if (!LoginUtils.getBindZBState()) {
                        toast(mContext.getResources().getString(R.string.txt_zb_sync_bind_error));
                        return;
                    }
                    // Reloads the supported list on each click so a configuration loaded after
                    // view creation is used.
                    mZBTransferCurrency = AssistantSaver.getInstance().getZBTransferCurrency();
                    if (isZBTrans(fundBean.getName())) {
                        mIntent = new Intent(mContext, ZBAssetTransferActivity.class);
                        mIntent.putExtra("asset_coin_name", fundBean.getName());
                        startActivity(mIntent);
                    } else {
                        toast(mContext.getResources().getString(R.string.txt_zb_transfer_unsupport_error));
                    }
                    break;

                case RECHARGE:
                    if (!LoginUtils.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    mIntent = new Intent(mContext, RechargeActivity.class);
                    mIntent.putExtra("CURRENCY_TYPE", fundBean.getName());
                    mIntent.putExtra("CURRENCY_CONFIG", fundBean.getInConfigTimes());
                    mIntent.putExtra("CURRENCY_ETH", fundBean.getTokenName());
                    startActivity(mIntent);
                    break;

                case WITHDRAW:
                    if (!LoginUtils.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    /*子账户无法进行提币操作*/
                    if (LoginUtils.isSubAccountUser()) {
                        toast(mContext.getResources().getString(R.string.txt_user_type_error));
                        return;
                    }

                    // The total passed on is amount plus freeze, each rounded down to at most
                    // eight places; for amount "1.5" and an empty freeze it is 1.5.
                    mIntent = new Intent(mContext, PayoutCoinActivity.class);
                    String coinName = fundBean.getName();
                    String freeze = fundBean.getFreeze();
                    freeze = TextUtils.isEmpty(freeze) ? "0" : freeze;
                    double fundAmount = FormatUtil.parseDouble(fundBean.getAmount()) + FormatUtil.parseDouble(freeze);
                    String coinCount = FormatUtil.parseDoubleMax8ToDown(fundAmount);
                    String currencyID = fundBean.getCurrencyTypeId();
                    mIntent.putExtra("asset_coin_name", coinName);
                    mIntent.putExtra("asset_total_price", coinCount);
                    mIntent.putExtra("asset_usable_price", FormatUtil.parseDoubleMax8ToDown(fundBean.getAmount()));
                    mIntent.putExtra("currency_id", currencyID);
                    mIntent.putExtra("asset_coin_is_memo", fundBean.getIsMemo());
                    // Login was checked above, which this user info lookup relies on.
                    mIntent.putExtra("googleAuth",LoginUtils.getUserInfo().getGoogleAuth());
                    startActivity(mIntent);
                    break;

                case RECHARGE_RECORD:
                    if (!LoginUtils.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    mIntent = new Intent(mContext, RechargeRecordActivity.class);
                    mIntent.putExtra("asset_coin_name", fundBean.getName());
                    startActivity(mIntent);
                    break;

                case WITHDRAW_RECORD:
                    if (!LoginUtils.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    mIntent = new Intent(mContext, PayoutCoinRecordActivity.class);
                    mIntent.putExtra("asset_coin_name", fundBean.getName());
                    mIntent.putExtra("currency_id", fundBean.getCurrencyTypeId());
                    startActivity(mIntent);
                    break;

                case TRANSFER:
                    if (!LoginUtils.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    //校验交易转入转出支持币种
                    ContractCoinTypeBean bean = RealmCacheManager.getInstance()
                            .getContractCurrencyCache(fundBean.getCurrencyTypeId());

                    // Only currencies whose contract cache entry exists and has enabled == 1 open
                    // the transfer screen; others show a toast.
                    if (bean != null && bean.getEnabled() == 1) {
                        mIntent = new Intent(mContext, ContractTransferActivity.class);
                        mIntent.putExtra("coinType", bean.getCurrencyName());
                        mIntent.putExtra("coinTypeId", bean.getCurrencyTypeId());
                        startActivity(mIntent);
                    } else {
                        toast(mContext.getResources().getString(R.string.txt_contract_transfer_title));
                    }
                    break;

                // Opens the first investment entry whose currency id matches the row; the inner
                // break only leaves the for loop, and no match does nothing.
                case INVEST:
                    if (mAdapter != null && mAdapter.getInvestCurrencyList() != null) {
                        for (InvestmentTypeAssetBean investBean : mAdapter.getInvestCurrencyList()) {
                            if (fundBean.getCurrencyTypeId().equals(investBean.getCurrencyId())) {
                                mIntent = new Intent(mContext, CurrentInvestActivity.class);
                                mIntent.putExtra("invest_info", investBean);
                                startActivity(mIntent);
                                break;
                            }
                        }
                    }
                    break;

                case BILL:
                    if (!LoginUtils.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    mIntent = new Intent(mContext, BillActivity.class);
                    mIntent.putExtra("CURRENCY_TYPE", fundBean.getName());
                    startActivity(mIntent);
            }
        });

//		隐藏小额币种
        llHideCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an adapter the toggle and its icon stay as they are.
                if (mAdapter != null) {
                    // 根据isChecked的当前值判断,如果为true表示已经选中，则隐藏小额币种
                    isChecked = !isChecked;
                    // The icon follows the new state and the list is filtered again with the
                    // current query.
                    if (isChecked) {
                        ivHideCheck.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.asset_check_hidden_on));
                    } else {
                        ivHideCheck.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.asset_check_hidden_off));
                    }
                    queryTargetCurrency(mQuery);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke and stores the text so later rebuilds keep the
                // filter.
                mQuery = newText;
                queryTargetCurrency(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happened on change.
                return false;
            }
        });
    }

    @Override
    public void queryTargetCurrency(String queryText) {
        // Starts from the hide-small list or the full list, depending on the toggle.
        List<AssetFundBean.FundBean> data = isChecked ? noZeroFundBeans : allFundBeans;
        // Null or empty text keeps the whole list; otherwise the match is a case-insensitive
        // substring of the trimmed text, so "bt " matches "BTC".
        if (!TextUtils.isEmpty(queryText)) {		//搜索币种
            List<AssetFundBean.FundBean> targetFundBeans = new ArrayList<>();
            for (AssetFundBean.FundBean fundBean: data){
                if (fundBean.getName().toLowerCase().contains(queryText.toString().trim().toLowerCase())){		//匹配搜索币种
                    targetFundBeans.add(fundBean);
                }
            }
            data = targetFundBeans;
        }
        // Refreshing the header here keeps the total in step with each list update.
        hideEffectiveWealth();
        notifyAssetChanged(data);
    }

    /**
     * 隐藏资产
     */
    public void hideEffectiveWealth() {
        // Skipped until the resources are available.
        if (mRes == null)
            return;

        // With the "hide_wealth" preference set, a masking string replaces the total.
        boolean isHide = SPUtil.getInstance().getBoolean("hide_wealth", false);
        if (isHide) {
            tvTotalAssistMoney.setText(mRes.getString(R.string.txt_asset_hide));
        } else {
            String assistUnit = SPUtil.getInstance().getString("locale_assist", "USD");
            assistUnit = assistUnit.toUpperCase();
            LogUtils.e("88991","fwk====>>>>币币资产:" + totalAssistWealth+"=>"+assistUnit+"=>"+FormatUtil.getPointNumber(assistUnit));
            // The total is rounded down to the decimal count FormatUtil.getPointNumber gives for
            // the unit; getNonZeroString also gets the txt_asset_zero text and refreshFinish.
            String formatAsset = FormatUtil.getNonZeroString(FormatUtil.parseDoubleToDown(totalAssistWealth, FormatUtil.getPointNumber(assistUnit)),mRes.getString(R.string.txt_asset_zero),refreshFinish);
            // Shown with an approximately-equal sign and the unit, for example "≈250 USD".
            String fullAsset = "\u2248" + formatAsset + " " + assistUnit;
            tvTotalAssistMoney.setText(fullAsset);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("44899","fwk====>>>>币币资产:"+"onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchView != null) {
            searchView.clearFocus();
        }

        LogUtils.e("44899","fwk====>>>>币币资产:"+"onPause");
        // Cancels subscriptions still in flight; the timer is left running.
        disposableClear();
    }

    @Override
    public void startTimer() {
        // Stopping first keeps at most one timer alive.
        stopTimer();
        LogUtils.e("44899","fwk===>>>>>这是币币资产开启计时");
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts a message; the refresh itself happens
                // in handler.
                handler.sendEmptyMessage(MESSAGE_REFRESH);
            }
        };
        if (mAssetTimer == null) {
            mAssetTimer = new Timer();
        }
        try {
            // Fires immediately and then every 30 seconds; a scheduling exception is only printed.
            mAssetTimer.schedule(mTimerTask, 0, 30 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopTimer() {
        try {
            if (mAssetTimer != null) {
                // Cancel stops future runs, and nulling the field makes the next startTimer build
                // a new Timer.
                mAssetTimer.cancel();
                mAssetTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created without a Looper argument, so it runs messages on the looper of the thread that
     * creates the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_REFRESH:
                    refreshAssetData();
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife bindings before the view goes away.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void changeLanguage() {
        if (mContext == null)
            return;

        tvTotalAssistMoneyTitle.setText(mContext.getResources().getString(R.string.txt_total_trade_assets_title));
        // The search box's text view is found by its framework resource name again, as in
        // initView, to set its hint.
        int searchImgId = searchView.getContext().getResources().
                getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(searchImgId);
        textView.setHint(mContext.getResources().getString(R.string.txt_search_currency));
        tvHideCheck.setText(mContext.getResources().getString(R.string.yczc));
        tvFrozenRecord.setText(mContext.getResources().getString(R.string.txt_trade_freeze_record));
        mAdapter.changeLanguage();
    }

}
