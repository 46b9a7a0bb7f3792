/*
 * Moves one currency's balance between the funds account and the contract account. onCreate takes
 * an optional currency from the Intent and builds the coin list from the Realm cache or the
 * network. It then loads the available balance for the current direction: getExchangeAssets for
 * funds to contract, getContractAssets for contract to funds. The arrow toggles
 * isExchangeToContract, animates the two account labels and reloads the balance, while the
 * currency picker answers through onActivityResult. mCurrencyUsable, mMaxPointNum and
 * mSystemSubAmount are shared by the loaders, the text watcher and the buttons, which cap input at
 * usable minus system compensation before a signed deposit or withdraw request is sent.
 */
package com.garmevex.exchange.module.main.contract;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.contract.AssetsBean;
import com.garmevex.exchange.http.bean.contract.ContractCoinTypeBean;
import com.garmevex.exchange.http.bean.contract.ContractRewardBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.source.ContractSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.manager.OnCCFoxResponse;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 资金划转界面
 */

public class ContractTransferActivity extends SwipeBackActivity implements TextWatcher, View.OnClickListener {
    /**
     * Fallback number of decimals, used when the selected currency has no matching entry in the
     * contract coin list.
     */
    private static final int MAX_DISPLAY_POINT_NUM = 6;
    private static final String TAG = "ContractTransferActivity";

    @BindView(R.id.et_input_amount)
    EditText etInputAmount;
    @BindView(R.id.tv_currency_usable)
    TextView tvCurrencyUsable;
    @BindView(R.id.btn_choose_currency)
    TextView btnChooseCurrency;
    /**
     * Right-hand menu icon, made visible in onCreate; its click opens
     * ContractTransferRecordActivity.
     */
    @BindView(R.id.iv_right_menu)
    ImageView ivTransferRecord;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_currency2)
    TextView tvCurrency2;
    @BindView(R.id.btn_all)
    TextView btnAll;
    @BindView(R.id.btn_transfer)
    TextView btnTransfer;
    /**
     * Row that acts as the direction-swap button; its clicks reach onClick under R.id.iv_arrow.
     */
    @BindView(R.id.iv_arrow)
    LinearLayout ivArrow;
    @BindView(R.id.ll_from_account)
    LinearLayout llFromAccount;
    @BindView(R.id.ll_to_account)
    LinearLayout llToAccount;
    @BindView(R.id.tv_from_account)
    TextView tvFromAccount;
    @BindView(R.id.tv_to_account)
    TextView tvToAccount;
    /**
     * Compensation notice; shown only while mSystemSubAmount is above 1e-08 after
     * checkContractSystemSubAmount has run.
     */
    @BindView(R.id.tv_sys_sub_amount)
    TextView tvSysSubAmount;

    /**
     * Held so the bindings can be released in onDestroy.
     */
    private Unbinder mButterKnife;

    /**
     * Defaults kept when the Intent lacks either extra; onActivityResult replaces name and id with
     * the picked currency.
     */
    private String mCurrencyName = "USDT";
    private String mCurrencyId = "11";
    /**
     * Available balance as a display string, already formatted with mMaxPointNum decimals; the All
     * button and the text watcher parse it back to a double.
     */
    private String mCurrencyUsable = "0.0";

    /**
     * true: 资金账户 -> 合约 ； false:  合约 -> 资金账户
     */
    private boolean isExchangeToContract = true;
    /**
     * 是否初始状态
     */
    private boolean isIni = true;
    //只展示开通的币种集合
    private List<String> mEnabledCurrencyNameList = new ArrayList<>();
    /**
     * Filled from cache or server in initEnabledCurrency; getExchangeAssets and onActivityResult
     * search it by name for id and precision, so it stays empty until one source has answered.
     */
    private List<ContractCoinTypeBean> contractCoinBeanList = new ArrayList<>();
    //该币种智能合约系统补偿金额,只有在合约 -> 资金账户时获取
    private double mSystemSubAmount = 0.0;
    /**
     * Kept so showContractWithdrawDialog can skip opening a second dialog while one is still
     * showing.
     */
    private ChooseDialog contractCheckDialog = null;
    //资金划转显示最大小数位数
    private int mMaxPointNum = MAX_DISPLAY_POINT_NUM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_transfer);
        AndroidBug5497Util.assistActivity(this);

        // Both extras must be present; only then are name and id taken, upper-cased, otherwise
        // USDT with id 11 stays.
        if ((getIntent() != null) && (getIntent().hasExtra("coinType") && getIntent().hasExtra("coinTypeId"))) {
            mCurrencyName = getIntent().getStringExtra("coinType").toUpperCase();
            mCurrencyId = getIntent().getStringExtra("coinTypeId").toUpperCase();
        }

        // Binding must come before setShowCurrency and the listener setup below, which all use the
        // bound views.
        mButterKnife = ButterKnife.bind(this);

        initEnabledCurrency();

        setShowCurrency();

        // Labels are written once here from the direction; later direction changes move them by
        // animation in doTranslateY instead of rewriting their text.
        if (isExchangeToContract) {
            tvFromAccount.setText(getResources().getString(R.string.contract_trade_account));
            tvToAccount.setText(getResources().getString(R.string.contract_account));
        } else {
            tvFromAccount.setText(getResources().getString(R.string.contract_account));
            tvToAccount.setText(getResources().getString(R.string.contract_trade_account));
        }
        titleValue = getResources().getString(R.string.contract_transfer);
        initBackAndTitle();

        ivTransferRecord.setOnClickListener(this);
        ivTransferRecord.setVisibility(View.VISIBLE);
        ivArrow.setOnClickListener(this);
        btnChooseCurrency.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        btnTransfer.setOnClickListener(this);
        etInputAmount.addTextChangedListener(this);
        // Loads the first balance for the current direction; the result lands in mCurrencyUsable
        // and is shown through setShowCurrency.
        if (isExchangeToContract) {
            //资金账户 -> 合约
            getExchangeAssets();
        } else {
            //合约 -> 资金账户
            getContractAssets(null);
        }
    }

    //初始化币种(智能合约开启的)
    private void initEnabledCurrency() {
        // Cache first: a non-empty Realm list is used directly, otherwise the full list is fetched
        // from the server and filtered in the callback.
        showLoadingDialog();
        List<ContractCoinTypeBean> dbContractList = RealmCacheManager.getInstance().getAllContractCurrencyCache();
        if (dbContractList.size() > 0) {
            contractCoinBeanList = dbContractList;
            for (ContractCoinTypeBean item : contractCoinBeanList) {
                //该币种状态开启并且可充值（转入）
                if (item.getEnabled() == 1 && isExchangeToContract && item.getForbidRecharge() != 1) {
                    mEnabledCurrencyNameList.add(item.getCurrencyName().toUpperCase());
                    //该币种状态开启并且可提现（转出）
                } else if (item.getEnabled() == 1 && !isExchangeToContract && item.getForbidWithdraw() != 1) {
                    mEnabledCurrencyNameList.add(item.getCurrencyName().toUpperCase());
                }

                // Precision is taken for the selected currency whether or not it passed the filter
                // above.
                if (mCurrencyName.equalsIgnoreCase(item.getCurrencyName())) {
                    mMaxPointNum = item.getDisplayPrecision();
                }
            }
        } else {
            RemoteManager.getInstance().getAllContractCurrency(this, new OnSimpleResponse<List<ContractCoinTypeBean>>() {
                @Override
                public void onSuccess(List<ContractCoinTypeBean> data) {
                    dismissLoadingDialog();
                    if (data != null) {
                        contractCoinBeanList = data;
                        // Same filter and precision rule as the cache branch, applied to the
                        // server list, which also replaces contractCoinBeanList.
                        for (ContractCoinTypeBean item : contractCoinBeanList) {
                            //该币种状态开启并且可充值（转入）
                            if (item.getEnabled() == 1 && isExchangeToContract && item.getForbidRecharge() != 1) {
                                mEnabledCurrencyNameList.add(item.getCurrencyName().toUpperCase());
                                //该币种状态开启并且可提现（转出）
                            } else if (item.getEnabled() == 1 && !isExchangeToContract && item.getForbidWithdraw() != 1) {
                                mEnabledCurrencyNameList.add(item.getCurrencyName().toUpperCase());
                            }
                            if (mCurrencyName.equalsIgnoreCase(item.getCurrencyName())) {
                                mMaxPointNum = item.getDisplayPrecision();
                            }
                        }
                    }
                }

                @Override
                public void onFailed(ResMsg res) {
                    dismissLoadingDialog();
                    // Looks up a localized text named Code_ plus the server code, for example
                    // Code_1001; when the lookup returns the generic unknown-code text, the
                    // server's own message is shown instead.
                    if (StringResourceUtil.getStringForName(mRes, "Code_" + res.getCode()).equals(getResources().getString(R.string.code_unkown))) {
                        toast(res.getMessage());
                    } else {
                        toast(StringResourceUtil.getStringForName(mRes, "Code_" + res.getCode()));
                    }
                    LogUtils.e(TAG, res.getMessage());
                }

                @Override
                public void onError(String err) {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, err);
                }
            });
        }
    }

    //获取资金账户余额
    private void getExchangeAssets() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        //获取单个币种的可用
        params.put("currencyNames", mCurrencyName.toLowerCase());
        RemoteManager.getInstance().getAllAssetFund(this, params, new OnSimpleResponse<AssetFundBean>() {
            @Override
            public void onSuccess(AssetFundBean data) {
                List<AssetFundBean.FundBean> assetsList = data.getList();
                //获取合约对应的id和设置最大小数位数
                for (ContractCoinTypeBean item : contractCoinBeanList) {
                    // Each non-matching entry resets precision to the default, and a match sets id
                    // and precision and stops. With [BTC, USDT] and USDT selected, BTC sets 6,
                    // then USDT sets its own value; with no match the result is 6, and with an
                    // empty list both stay as they were.
                    if (mCurrencyName.equalsIgnoreCase(item.getCurrencyName())) {
                        // Here the id comes from getCurrencyTypeId, while getContractAssets takes
                        // getId; checkContractSystemSubAmount compares rewards against whichever
                        // value was set last.
                        mCurrencyId = item.getCurrencyTypeId();
                        mMaxPointNum = item.getDisplayPrecision();
                        break;
                    }
                    mMaxPointNum = MAX_DISPLAY_POINT_NUM;
                }

                //默认不存在
                boolean isHaveAssets = false;
                for (AssetFundBean.FundBean item : assetsList) {
                    // Case-sensitive compare of mCurrencyName with the upper-cased returned name.
                    if (mCurrencyName.equals(item.getCurrencyName().toUpperCase())) {
                        isHaveAssets = true;
                        mCurrencyUsable = FormatUtil.parseDoubleToDown(item.getAmount(), mMaxPointNum);
                        break;
                    }
                }

                // A currency absent from the fund list shows as a zero balance.
                if (!isHaveAssets) {
                    mCurrencyUsable = "0.0";
                }

                setShowCurrency();
            }

            // The loading dialog is closed in onError and onResponse; onSuccess only updates the
            // balance.
            @Override
            public void onError(String err) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(HttpResult<AssetFundBean> response) {
                dismissLoadingDialog();
            }
        });
    }

    //获取合约余额
    private void getContractAssets(ContractCoinTypeBean coinBean) {
        // A null argument means look the coin up in the Realm cache by name;
        // getContractCurrencyFromNet calls back here with a server bean instead.
        if (coinBean == null) {
            coinBean = RealmCacheManager.getInstance().getContractCurrencyCacheByName(mCurrencyName);
        }
        showLoadingDialog();
        // Without an id no balance can be matched, so the coin list is fetched from the network
        // instead.
        if (coinBean != null && !TextUtils.isEmpty(coinBean.getId())) {
            // mCurrencyId is set before checkContractSystemSubAmount runs, because that method
            // matches reward entries against it.
            mCurrencyId = coinBean.getId();
            //该币种的智能合约系统补偿金额
            checkContractSystemSubAmount();
            // Effectively final copy so the anonymous callback can read it.
            final ContractCoinTypeBean finalCoinBean = coinBean;
            RemoteManager.getInstance().getAllContractAssetFundFromCCFox(this, new OnCCFoxResponse<List<AssetsBean>>() {
                @Override
                public void onSuccess(List<AssetsBean> data) {
                    dismissLoadingDialog();
                    //默认不存在
                    boolean isHaveAssets = false;
                    // Balances are matched on coin id. On a match the coin's precision is adopted
                    // and the available amount is formatted with it; otherwise precision falls
                    // back to 6 and the balance shows 0.0.
                    for (AssetsBean assetsBean : data) {
                        if (finalCoinBean.getId().equals(assetsBean.getCurrencyId())) {
                            isHaveAssets = true;
                            mMaxPointNum = finalCoinBean.getDisplayPrecision();
                            mCurrencyUsable = FormatUtil.parseDoubleToDown(assetsBean.getAvailable(), mMaxPointNum);
                            break;
                        }
                    }
                    if (!isHaveAssets) {
                        mMaxPointNum = MAX_DISPLAY_POINT_NUM;
                        mCurrencyUsable = "0.0";
                    }

                    setShowCurrency();
                }

                @Override
                public void onFailed(String err) {
                    dismissLoadingDialog();
                    toast(err);
                }

                @Override
                public void onError(String err) {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, err);
                }
            });
        } else {
            //数据库没有，就要从网络获取
            getContractCurrencyFromNet();
        }
    }

    //从网络读取智能合约币种信息，应对数据库没有的情况
    private void getContractCurrencyFromNet() {
        RemoteManager.getInstance().getAllContractCurrency(this, new OnSimpleResponse<List<ContractCoinTypeBean>>() {
            @Override
            public void onSuccess(List<ContractCoinTypeBean> data) {
                dismissLoadingDialog();
                if (data != null) {
                    // The first coin whose name matches ignoring case is taken; if none matches,
                    // nothing more is requested and the shown balance keeps its previous value.
                    ContractCoinTypeBean coinBean = null;
                    //找到相同币种对象
                    for (ContractCoinTypeBean contractCoinTypeBean : data) {
                        if (mCurrencyName.equalsIgnoreCase(contractCoinTypeBean.getCurrencyName())) {
                            coinBean = contractCoinTypeBean;
                            break;
                        }
                    }
                    // Only a bean with an id goes on to the balance request.
                    if (coinBean != null && !TextUtils.isEmpty(coinBean.getId())) {
                        getContractAssets(coinBean);
                    }
                }
            }

            @Override
            public void onFailed(ResMsg res) {
                dismissLoadingDialog();
                LogUtils.e(TAG, res.getMessage());
            }

            @Override
            public void onError(String err) {
                dismissLoadingDialog();
                LogUtils.e(TAG, err);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //全部
            case R.id.btn_all:
                // Fills in usable minus compensation, never below zero: usable 10.5 with
                // compensation 0.5 gives 10, and usable 3 with compensation 5 gives 0.
                double inputMaxAmount = 0.0;
                if (!TextUtils.isEmpty(mCurrencyUsable)) {
                    if (mSystemSubAmount < FormatUtil.parseDouble(mCurrencyUsable)) {
                        inputMaxAmount = FormatUtil.parseDouble(mCurrencyUsable) - mSystemSubAmount;
                    }
                }
                if (inputMaxAmount < 0) {
                    inputMaxAmount = 0.0;
                }

                // Formatted with the current precision, then the cursor is moved to the end of the
                // text.
                etInputAmount.setText(FormatUtil.parseDoubleToDown(inputMaxAmount, mMaxPointNum));
                if (!TextUtils.isEmpty(etInputAmount.getText())) {
                    etInputAmount.setSelection(etInputAmount.getText().length());
                }
                break;
            case R.id.btn_choose_currency:
                // The direction is passed to the picker as a string key; the chosen currency comes
                // back through onActivityResult.
                if (isExchangeToContract) {
                    //资金账户 -> 合约
                    UIHelper.showChooseContractCurrency(this, "exchangeToContract");
                } else {
                    //合约 -> 资金账户
                    UIHelper.showChooseContractCurrency(this, "contractToExchange");
                }
                break;
            case R.id.btn_transfer:
                //屏蔽重复点击
                if (!ClickUtils.checkedClick(v)) {
                    break;
                }
                // Blank input does nothing. Funds to contract sends the amount as a double, while
                // contract to funds passes the typed string on.
                String inputAmount = etInputAmount.getText().toString().trim();
                if (!TextUtils.isEmpty(inputAmount)) {
                    if (isExchangeToContract) {
                        //资金账户 -> 合约
                        exchangeToContractTransfer(mCurrencyName, FormatUtil.parseDouble(inputAmount));
                    } else {
                        //合约 -> 资金账户
                        //如果系统有该token的智能补偿金额，提示用户
                        if (mSystemSubAmount > 1e-08) {
                            // 1e-08 serves as the zero threshold for compensation, the same one
                            // used in checkContractSystemSubAmount.
                            showContractWithdrawDialog(mCurrencyName, inputAmount, mSystemSubAmount);
                        } else {
                            contractToExchangeTransfer(mCurrencyName, inputAmount);
                        }
                    }
                }
                break;
            case R.id.iv_arrow:
                // Direction and label state flip together. Compensation is zeroed and hidden, and
                // getContractAssets reads it again when the new direction is contract to funds.
                isExchangeToContract = !isExchangeToContract;
                isIni = !isIni;
                mSystemSubAmount = 0;
                //隐藏补偿金额
                tvSysSubAmount.setVisibility(View.GONE);
                // isIni has already been flipped, so doTranslateY works from the new state.
                doTranslateY();
                if (isExchangeToContract) {
                    //资金账户 -> 合约
                    getExchangeAssets();
                } else {
                    //合约 -> 资金账户
                    getContractAssets(null);
                }
                // Clearing the input fires afterTextChanged, which returns at once on empty text.
                etInputAmount.setText("");
                break;
            case R.id.iv_right_menu:
                startActivity(new Intent(this, ContractTransferRecordActivity.class));
                break;
        }
    }

    private void doTranslateY() {
        float topFrom = llFromAccount.getTop();
        float topTo = llToAccount.getTop();
        float tvFromY = tvFromAccount.getY();
        float tvToY = tvToAccount.getY();
        float fromDistance;
        float toDistance;
        // translationYBy adds to each label's current offset, and getY already includes that
        // offset. When isIni is true, each label moves by minus its current Y; otherwise it moves
        // by the gap between the two row tops minus its current Y.
        if (isIni) {
            fromDistance = -tvFromY;
            toDistance = -tvToY;
        } else {
            toDistance = topFrom - topTo - tvToY;
            fromDistance = topTo - topFrom - tvFromY;
        }
        // Both animations run for 300 ms at the same time.
        tvFromAccount.animate().translationYBy(fromDistance).setDuration(300).start();
        tvToAccount.animate().translationYBy(toDistance).setDuration(300).start();
    }

    private void checkContractSystemSubAmount() {
        // Cleared and hidden first, so an amount from another currency or direction is neither
        // shown nor applied while the request runs.
        mSystemSubAmount = 0.0;
        tvSysSubAmount.setVisibility(View.GONE);
        addDisposable(ContractSource.getInstance().checkContractSystemSubAmount()
                .subscribe(resMsg -> {
                    // Only a successful response changes state; a failed one leaves compensation
                    // at zero and the notice hidden.
                    if (resMsg.isResponseSuccess()) {
                        List<ContractRewardBean> contractRewardBeans = resMsg.getDatas();
                        if (contractRewardBeans != null) {
                            for (ContractRewardBean item : contractRewardBeans) {
                                if (item.getContractCurrencyId().equals(mCurrencyId)) {
                                    // The reward is formatted with the display precision and
                                    // parsed back, so the amount used for limits matches the one
                                    // shown.
                                    mSystemSubAmount = FormatUtil.parseDouble(FormatUtil.parseDoubleToDown(item.getReward(), mMaxPointNum));
                                    break;
                                }
                            }
                            // Amounts at or below 1e-08 count as none and keep the notice hidden.
                            if (mSystemSubAmount > 1e-08) {
                                String tipsAmount = String.format(mRes.getString(R.string.txt_sys_sub_amount),
                                        FormatUtil.parseDoubleToDown(mSystemSubAmount, mMaxPointNum), mCurrencyName.toUpperCase());
                                tvSysSubAmount.setText(tipsAmount);
                                tvSysSubAmount.setVisibility(View.VISIBLE);
                            } else {
                                tvSysSubAmount.setText(mRes.getString(R.string.txt_none_data));
                                tvSysSubAmount.setVisibility(View.GONE);
                            }
                        } else {
                            tvSysSubAmount.setText(mRes.getString(R.string.txt_none_data));
                            tvSysSubAmount.setVisibility(View.GONE);
                        }
                    }
                }, throwable -> LogUtils.e(TAG, throwable.getMessage())));

    }

    //合约提现，如果有系统补偿，弹出确认弹窗
    public void showContractWithdrawDialog(String coinName, String amount, double sysSubAmount) {
        // Any loading dialog is closed before the prompt appears.
        dismissLoadingDialog();
        if (contractCheckDialog != null && contractCheckDialog.isShowing()) {
            return;
        }

        // The message embeds the raw double plus the coin name, for example 0.5 USDT, not the
        // formatted value.
        String msg = String.format(mRes.getString(R.string.txt_limit_withdraw_content), sysSubAmount + " " + coinName);
        contractCheckDialog = ChooseDialog.build(this).setTitleRes(R.string.txt_limit_withdraw_title)
                .setEnsureTitle(mRes.getString(R.string.txt_limit_withdraw_ensure))
                .setCancelTitle(mRes.getString(R.string.txt_limit_withdraw_cancel))
                .setContentString(msg)
                .setEnsureListener(new ChooseDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        // Confirming goes on with the withdrawal using the typed amount string;
                        // the cancel listener runs no code.
                        contractToExchangeTransfer(coinName, amount);
                    }
                })
                .setCancelListener(new ChooseDialog.OnActionListener() {
                    @Override
                    public void onAction() {

                    }
                });
        contractCheckDialog.show();
    }

    //合约 -> 资金账户
    private void contractToExchangeTransfer(String currencyName, String amount) {
        // One timestamp feeds both the signature and the request, so the two agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("currencyName", currencyName);
        showLoadingDialog();

        // The request carries the user id, a signature over params and timestamp, the timestamp
        // and the params.
        addDisposable(ContractSource.getInstance().getWithdraw(
                LoginUtils.getUserId(),
                SignUtil.getInstance().getGetParamsSign(params, timestamp),
                timestamp,
                params).subscribe(response -> {
            dismissLoadingDialog();

            // Code 1 means success; any other code is logged and shown through toastError.
            if (response.getResMsg().getCode().equals(String.valueOf(1))) {
                // The success text names the compensation amount when there was one.
                if (mSystemSubAmount > 1e-08) {
                    toast(String.format(mRes.getString(R.string.txt_transfer_withdraw_success), mSystemSubAmount + " " + currencyName));
                } else {
                    toast(mRes.getString(R.string.txt_transfer_success));
                }
                // The screen closes 1200 ms after the success toast is issued.
                QueueUtil.async(new QueueUtil.CallBack() {
                    @Override
                    public void call() {
                        ContractTransferActivity.this.finish();
                    }
                }, 1200L);
            } else {
                LogUtils.e(TAG, "contractCoinTypeBean：" + response.getResMsg().getMessage());
                toastError(mRes, response.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    //资金账户 -> 合约
    private void exchangeToContractTransfer(String currencyName, Double amount) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        // The amount goes in as a Double here, unlike the String in contractToExchangeTransfer, so
        // the signed params differ in type.
        params.put("amount", amount);
        params.put("currencyName", currencyName);
        showLoadingDialog();
        addDisposable(ContractSource.getInstance().deposit(
                LoginUtils.getUserId(),
                SignUtil.getInstance().getGetParamsSign(params, timestamp),
                timestamp,
                params).subscribe(response -> {
            dismissLoadingDialog();
            // Code 1 means success, and code 999 sends the user to login; any other code goes to
            // toastError.
            if (response.getResMsg().getCode().equals(String.valueOf(1))) {
                toast(mRes.getString(R.string.txt_transfer_success));
                QueueUtil.async(new QueueUtil.CallBack() {
                    @Override
                    public void call() {
                        ContractTransferActivity.this.finish();
                    }
                }, 1200L);
            }
            //token 失效
            else if (response.getResMsg().getCode().equals(String.valueOf(999))) {
                dismissLoadingDialog();
                //退出登录
                LoginUtils.logoutSign(this);
                // After logout the login screen opens; this activity does not call finish here.
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                toastError(mRes, response.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result gives no data and changes nothing.
        if (data == null) {
            return;
        }

        //选择币种返回
        if (requestCode == UIHelper.REQUEST_CODE_GET_CONTRACT_CURRENCY && resultCode == UIHelper.RESULT_CODE_GET_CONTRACT_CURRENCY) {

            // The picker returns name, id and usable balance, so no balance request is made here.
            mCurrencyName = data.getStringExtra("currencyName");
            mCurrencyId = data.getStringExtra("currencyId");

            // Same precision walk as in getExchangeAssets: the default for each non-match, the
            // coin's own precision on a match.
            for (ContractCoinTypeBean item : contractCoinBeanList) {
                if (mCurrencyName.equalsIgnoreCase(item.getCurrencyName())) {
                    mMaxPointNum = item.getDisplayPrecision();
                    break;
                }
                mMaxPointNum = MAX_DISPLAY_POINT_NUM;
            }

            // The returned balance is reformatted with the new precision.
            mCurrencyUsable = FormatUtil.parseDoubleToDown(data.getStringExtra("currencyUsable"), mMaxPointNum);

            setShowCurrency();
            // Old input is cleared, because its limit and precision belonged to the previous
            // currency.
            etInputAmount.setText("");

            // Compensation is read again only for contract-to-funds transfers.
            if (!isExchangeToContract) {
                //合约 -> 资金账户
                //该币种的智能合约系统补偿金额
                checkContractSystemSubAmount();
            }
        }
    }

    //显示货币名和可用数量
    private void setShowCurrency() {
        // Name appears in three views; call again whenever mCurrencyName or mCurrencyUsable
        // changes.
        tvCurrency.setText(mCurrencyName);
        tvCurrency2.setText(mCurrencyName);
        btnChooseCurrency.setText(mCurrencyName);
        tvCurrencyUsable.setText(mCurrencyUsable);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is left alone, which also covers a cleared field.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Input above usable minus compensation is replaced by that maximum: usable 10 with
        // compensation 2 and typed 9 becomes 8, with a toast.
        double currencyInputNum = FormatUtil.parseDouble(s.toString());
        double inputMaxAmount = 0.0;
        try {
            //提现最大值不能超过（可用 - 平台补偿的金额）
            inputMaxAmount = FormatUtil.parseDouble(mCurrencyUsable) - mSystemSubAmount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputMaxAmount < 0) {
            inputMaxAmount = 0.0;
        }
        if (currencyInputNum > inputMaxAmount) {
            String resetAmount = FormatUtil.parseDoubleToDown(inputMaxAmount, mMaxPointNum);
            resetEditView(resetAmount);
            ToastManager.showShortToast(this, R.string.txt_arrive_max_num);
            return;
        }

        //限制输入，最多保留最大小数位
        if (s.toString().contains(".")) {
            // Too many decimals are cut: with precision 6, 1.1234567 becomes 1.123456. The
            // ss.length check covers text like 1., which splits into one part.
            String[] ss = s.toString().split("\\.");
            if (ss.length > 1 && ss[1].length() > mMaxPointNum) {
                // The listener is detached around setText so this callback does not run again on
                // its own change.
                etInputAmount.removeTextChangedListener(this);
                String sub = ss[0] + "." + ss[1].substring(0, mMaxPointNum);
                etInputAmount.setText(sub);
                etInputAmount.setSelection(etInputAmount.getText().length());
                etInputAmount.addTextChangedListener(this);
            }
        }
    }

    /**
     * Writes the text without re-entering afterTextChanged and puts the cursor at the end.
     */
    private void resetEditView(String maxAmount) {
        etInputAmount.removeTextChangedListener(this);
        etInputAmount.setText(maxAmount);
        etInputAmount.setSelection(etInputAmount.getText().length());
        etInputAmount.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onPause() {
        // Keyboard is hidden on both pause and destroy.
        hintKeyBoard();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        hintKeyBoard();
        // Releases the view bindings made in onCreate before the superclass teardown.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
