/*
 * Lets the user pick a currency for a transfer between the exchange and contract accounts, showing
 * each eligible currency with its available and total balance. onCreate reads the transfer
 * direction from the intent, attaches the adapter and calls initData. initData fetches all
 * contract currencies and keeps the enabled ones whose recharge or withdraw is allowed for that
 * direction, then fetches balances from the exchange or the contract side. The matching setter
 * merges those names with the balances into mAllContractAssetsBeans. queryTargetCurrency filters
 * that list by the current search text, sorts it, hands it to the adapter and rebinds the side
 * index, and every edit of the search box reruns it.
 */
package com.garmevex.exchange.module.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.contract.AssetsBean;
import com.garmevex.exchange.http.bean.contract.ContractCoinTypeBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.source.ContractSource;
import com.garmevex.exchange.module.adapter.ContractCurrencyAdapter;
import com.garmevex.exchange.module.main.view.indexview.Binder;
import com.garmevex.exchange.module.main.view.indexview.IndexView;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.util.UIHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 选择合约币种
 */

public class ChooseContractCurrencyActivity extends TitleBaseActivity {

    /**
     * Log tag shared by every LogUtils call in this screen.
     */
    private final static String TAG = "ChooseContractCurrencyActivity";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.listview_currency)
    ListView currencyListView;
    @BindView(R.id.indexView)
    IndexView indexView;
    @BindView(R.id.search_view_currency)
    EditText searchViewCurrency;

    /**
     * Kept from ButterKnife.bind in onCreate and released in onDestroy, where unbinding sets the
     * bound view fields back to null.
     */
    private Unbinder unbinder;


    /**
     * Merged currency-plus-balance list, replaced as a whole by setContractAssetsBeans or
     * setExchangeAssetsBeans; it stays empty until the balance request returns, so a search before
     * then shows nothing.
     */
    private List<AssetsBean> mAllContractAssetsBeans = new ArrayList<>();

    private ContractCurrencyAdapter mCurrencyAdapter;
    /**
     * Last search text, kept so a balance response that arrives after the user typed reapplies the
     * same filter; null until the first edit, which queryTargetCurrency treats as no filter.
     */
    private String mQuery;


    /**
     * Recreated on each query that has at least one result; an empty result keeps the previous
     * one.
     */
    Binder binder;
    //默认传值流程：直接点击返回，默认传递给上一个页面USDT，id是11，可用余额是0
    private final String DEFAULT_CURRENCY_NAME = "USDT";
    private final String DEFAULT_CURRENCY_ID = "11";
    //接收过来的类型，华币划转合约账户(exchangeToContract)；合约账户划转华币(contractToExchange)
    private String transferType = "exchangeToContract";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contract_currency);
        unbinder = ButterKnife.bind(this);
        // Without the extra the direction stays exchangeToContract; a value other than the two
        // known ones matches no currency and fetches no balances, so the list stays empty.
        if(this.getIntent()!=null && this.getIntent().hasExtra("transferType")){
            transferType = this.getIntent().getStringExtra("transferType");
        }

        // Must run after ButterKnife.bind, because it sets listeners on the bound views.
        initView();
        // The adapter starts on the initial empty list; later lists reach it through
        // setCurrencyList in notifyAssetChanged.
        mCurrencyAdapter = new ContractCurrencyAdapter(this, mAllContractAssetsBeans);
        currencyListView.setAdapter(mCurrencyAdapter);
        // Runs after the adapter exists, because the response callbacks end in
        // queryTargetCurrency, which uses mCurrencyAdapter.
        initData();

    }
    public void initView() {
        initSearchView();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            ChooseContractCurrencyActivity.this.finish();
            }
        });
    }


    public void initSearchView() {
        searchViewCurrency.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard when focus leaves the search box.
                if (!hasFocus) {
                    hintKeyBoard();
                }
            }
        });
        searchViewCurrency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters, including clearing the box; an empty string shows the full
                // list.
                if (s != null) {
                    mQuery = s.toString();
                    queryTargetCurrency(s.toString());
                }
            }
        });

    }

    private void initData() {
        // onResponse and onError dismiss this dialog; onSuccess then starts a balance request that
        // shows its own dialog.
        showLoadingDialog();
        RemoteManager.getInstance().getAllContractCurrency(this,new OnSimpleResponse<List<ContractCoinTypeBean>>() {
            @Override
            public void onSuccess(List<ContractCoinTypeBean> beans) {
                if (beans != null) {
                    List<String> mEnabledCurrencyNameList = new ArrayList<>();

                    // Example: with exchangeToContract, a bean usdt with enabled 1 and
                    // forbidRecharge 0 adds USDT, while enabled 0 or forbidRecharge 1 skips it.
                    // Names are uppercased so they match the uppercased balance names in the
                    // setters.
                    for (ContractCoinTypeBean bean : beans) {
                        String currencyName = bean.getCurrencyName();
                        //华币划转合约账户，币种可充值
                        if (bean.getEnabled() == 1 && "exchangeToContract".equals(transferType) && bean.getForbidRecharge()!=1) {
                            mEnabledCurrencyNameList.add(currencyName.toUpperCase());
                        }
                        //合约账户划转华币，币种可提现
                        else if(bean.getEnabled() == 1 && "contractToExchange".equals(transferType) && bean.getForbidWithdraw()!=1) {
                            mEnabledCurrencyNameList.add(currencyName.toUpperCase());
                        }
                    }
                    // Balances come from the account the transfer starts from: exchange balances
                    // for exchangeToContract, contract balances for contractToExchange.
                    if ("exchangeToContract".equals(transferType)) {
                        getExchangeAssetsBeans(mEnabledCurrencyNameList);
                    }

                    else if ("contractToExchange".equals(transferType)) {
                        getContractAssetsBeans(mEnabledCurrencyNameList);
                    }


                    LogUtils.e(TAG, "===>>>>mEnabledCurrencyNameList："+mEnabledCurrencyNameList);
                }
            }
            @Override
            public void onResponse(HttpResult<List<ContractCoinTypeBean>> result) {
                dismissLoadingDialog();
            }
            @Override
            public void onFailed(ResMsg message) {
                LogUtils.e(TAG, message.getMessage());
            }

            @Override
            public void onError(String throwable) {
                dismissLoadingDialog();
                LogUtils.e(TAG, throwable);
            }
        });

    }

    public void queryTargetCurrency(String query) {
        // With a null or empty query, queryList is the stored list itself, so the sort below
        // reorders mAllContractAssetsBeans in place; otherwise a new filtered list is built.
        List<AssetsBean> assetsList = mAllContractAssetsBeans;
        List<AssetsBean> queryList = assetsList;
        if (!TextUtils.isEmpty(query)) {
            queryList = new ArrayList<>();
            for (AssetsBean bean : assetsList) {
                // Case-insensitive substring test on the trimmed query, so "us " matches USDT;
                // every bean must have a non-null currency name here.
                if (bean.getCurrencyName().toLowerCase().contains(query.trim().toLowerCase())) {
                    queryList.add(bean);
                }
            }
        }
        LogUtils.e(TAG, "queryList:" + queryList);

        // String.compareTo is case-sensitive, so uppercase names sort before lowercase ones, e.g.
        // "BTC" before "eth". This can happen because the exchange path keeps names in their
        // original case.
        sortByCurrencyName(queryList);
        notifyAssetChanged(queryList);
        if (queryList.size() > 0) {
            binder = new Binder(currencyListView, indexView) {

                @Override
                public String getListItemKey(int pos) {
                    AssetsBean temp = new AssetsBean();
                    temp.setCurrencyName(DEFAULT_CURRENCY_NAME);
                    // Positions past the adapter's count fall back to the key USDT, so the index
                    // never reads beyond the list.
                    AssetsBean item = pos < currencyListView.getAdapter().getCount() ? (AssetsBean) currencyListView.getAdapter().getItem(pos) : temp;
                    return item.getCurrencyName();
                }
            };
            // Bound only after notifyAssetChanged, so the keys are read from the new list.
            binder.bind();
        }
        mCurrencyAdapter.notifyDataSetChanged();
    }

    private void sortByCurrencyName(List<AssetsBean> queryList) {

        // Sorts the passed list in place by currency name.
        Collections.sort(queryList,
                (o1, o2) -> o1.getCurrencyName().compareTo(o2.getCurrencyName()));
    }

    private void notifyAssetChanged(List<AssetsBean> queryList) {
        mCurrencyAdapter.setCurrencyList(queryList);
    }

    @Override
    public void onDestroy() {
        //直接点击返回带的信息
        Intent intent = new Intent();
        // The extras always describe USDT with id 11 and zero available balance, whatever was
        // shown or selected.
        intent.putExtra("currencyName", DEFAULT_CURRENCY_NAME);
        intent.putExtra("currencyId", DEFAULT_CURRENCY_ID);
        intent.putExtra("currencyUsable", "0.0");
        setResult(UIHelper.RESULT_CODE_GET_CONTRACT_CURRENCY, intent);

        // Clears the bound view fields before super.onDestroy runs.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 调合约-获取账户信息
     */
    private void getContractAssetsBeans(List<String> mEnabledCurrencyNameList) {
        showLoadingDialog();
        // The current time in milliseconds is the nonce; it is signed together with the parameters
        // and sent with the request.
        String usableNonce = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        //应用id
        map.put("applId", 2);
        // The signature covers the parameter map and the nonce, so the map must be complete before
        // signing.
        String sign = SignUtil.getInstance().getGetParamsSign(map, usableNonce);
        addDisposable(ContractSource.getInstance()
                .getAssets(LoginUtils.getUserId(),sign, usableNonce, map)
                .subscribe(result -> {
                    dismissLoadingDialog();
                    // Success is a result code equal to the string "1"; any other code shows an
                    // error toast and leaves the list unchanged.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        //然后得到合约账户信息--注意可能为空的情况
                        List<AssetsBean> beans = result.getDatas();
                        // Null data leaves the stored list and the display as they were.
                        if(beans != null){
                            setContractAssetsBeans(mEnabledCurrencyNameList,beans);
                            // Reapplies the current search text to the freshly merged list.
                            queryTargetCurrency(mQuery);
                        }

                    } else {
                        toastError(mRes, result.getResMsg());
                        LogUtils.e(TAG, result.toString());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                }));
    }
    /**
     * 利用合约账户信息去合成合约币种的信息
     * @param contractCurrencyNameList  合约的币种列表
     * @param beans                    合约账户信息列表
     */
    private void setContractAssetsBeans(List<String> contractCurrencyNameList, List<AssetsBean> beans) {

        // Builds one entry for each enabled name, in that list's order; balances whose names are
        // not enabled are dropped.
        List<AssetsBean> assetsBean = new ArrayList<>();
        for (String currencyName : contractCurrencyNameList) {
            AssetsBean target = null;
            // The loop does not stop at a match, so if several balances share a name, the last one
            // wins.
            for (AssetsBean bean : beans) {
                if (currencyName.equals(bean.getCurrencyName().toUpperCase())) {
                    target = bean;
                }
            }
            // An enabled currency with no balance entry still appears, with total and available
            // set to "0.0".
            if(target == null){
                target = new AssetsBean();
                target.setCurrencyName(currencyName);
                target.setTotalBalance("0.0");
                target.setAvailable("0.0");
            }
            assetsBean.add(target);
            LogUtils.e(TAG, "setContractAssetsBeans: bean" + beans);
        }

        // Replaces the stored list reference; the adapter only sees it after queryTargetCurrency
        // passes it on.
        this.mAllContractAssetsBeans = assetsBean;
    }

    /**
     * 调华币-获取账户信息
     */
    private void getExchangeAssetsBeans(List<String> mEnabledCurrencyNameList) {
        showLoadingDialog();
        HashMap<String,String> params = new HashMap<>();
        RemoteManager.getInstance().getAllAssetFund(this,params,new OnSimpleResponse<AssetFundBean>() {
            @Override
            public void onSuccess(AssetFundBean assetFundBean) {
                dismissLoadingDialog();
                setExchangeAssetsBeans(mEnabledCurrencyNameList,assetFundBean);
                queryTargetCurrency(mQuery);
            }
        });

    }
    /**
     * 利用华币币种的信息去合成合约币种的信息
     * @param contractCurrencyNameList  合约的币种列表
     * @param fundBean                    华币账户信息
     */
    private void setExchangeAssetsBeans(List<String> contractCurrencyNameList, AssetFundBean fundBean) {

        // Assumes getList() is non-null; each fund is matched by its uppercased name against the
        // enabled names.
        List<AssetFundBean.FundBean> beans = fundBean.getList();
        List<AssetsBean> assetsBean = new ArrayList<>();
        for (String currencyName : contractCurrencyNameList) {
            AssetsBean target = null;
            for (AssetFundBean.FundBean bean : beans) {
                if (currencyName.equals(bean.getCurrencyName().toUpperCase())) {
                    target = new AssetsBean();
                    // Keeps the name in the case the exchange returns it, not the uppercased one
                    // from the enabled list.
                    target.setCurrencyName(bean.getCurrencyName());
                    //可用
                    target.setAvailable(bean.getAmount());
                    //总量
                    String totalBalance = new BigDecimal(bean.getAmount()).add(new BigDecimal(bean.getFreeze())).toPlainString();
                    target.setTotalBalance(totalBalance);

                }
            }
            // An enabled currency with no exchange fund still appears, with "0.0" balances.
            if(target == null){
                target = new AssetsBean();
                target.setCurrencyName(currencyName);
                target.setAvailable("0.0");
                target.setTotalBalance("0.0");
            }
            assetsBean.add(target);
        }
        this.mAllContractAssetsBeans = assetsBean;
    }


}
