/*
 * Drives the screen that withdraws one asset to an external address. It reads the coin and
 * saved-address extras from the Intent, looks up the cached CurrencyBean, and fills the limits,
 * fee and chain tabs from it. Chain tabs and fee-currency tabs share state through
 * selectedBlockMode, selectedFeeCurrency, drawFee, the min/max limits and mWithdrawalCurrencyList.
 * reInitFeeCurrencyView must run after reInitFeeAndCash, because it builds its tabs from the list
 * that reInitFeeAndCash sets. Pressing the transfer button runs a chain of checks: empty fields,
 * amount range, fee-currency balance, saved-address lookup, then the PayoutAuthDialog. Only after
 * the dialog confirms does doPayoutCoin fetch an RSA public key, encrypt the trade password and
 * post the signed withdrawal request.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.SoftInputUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.currency.ChildCurrencyBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.fund.TransferPayoutCoinParams;
import com.garmevex.exchange.http.bean.fund.WithdrawAddressBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.view.IndicatorCompat;
import com.garmevex.exchange.module.manager.OnSimpleTextWatcher;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.dialog.RichTextDialog;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.util.TipUtil;
import com.garmevex.framework.manager.ConfigurationManager;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener for the title menu, the transfer button and the icons, and as
 * the selection listener for the chain tabs. The fee tabs use mFeeCurrencyChangeListener instead.
 */
public class PayoutCoinActivity extends TitleBaseActivity implements View.OnClickListener, IndicatorCompat.OnSelectedChangeListener {

    private static final String TAG = "PayoutCoinActivity";
    @BindView(R.id.assist_price)
    TextView assistPrice;
    @BindView(R.id.assist_price_unit)
    TextView assistPriceUnit;
    @BindView(R.id.tv_total_asset)
    TextView tvTotalAsset;
    @BindView(R.id.tv_total_asset_unit)
    TextView tvTotalAssetUnit;
    /**
     * Although bound to the min-cash view, this shows the whole per-withdrawal range, written as
     * "min ~ max".
     */
    @BindView(R.id.tv_transfer_mincash)
    TextView tvTransferMaxCash;
    @BindView(R.id.tv_transfer_daily_maxcash)
    TextView tvTransferDailyMaxCash;
    @BindView(R.id.transfer_reward)
    TextView tvTransferReward;
    @BindView(R.id.transfer_address)
    EditText etTransferAddress;
    @BindView(R.id.transfer_number)
    EditText etTransferNumber;
    @BindView(R.id.transfer_number_unit)
    TextView transferNumberUnit;
    @BindView(R.id.transfer_reward_unit)
    TextView tvTransferRewardUnit;
    @BindView(R.id.btn_transfer)
    TextView btnTransfer;
    @BindView(R.id.ll_address_memo)
    LinearLayout llAddressMemo;
    @BindView(R.id.ll_withdraw_chain_type)
    LinearLayout llWithdrawChainType;
    @BindView(R.id.ll_withdraw_fee_currency)
    LinearLayout llWithdrawFeeCurrency;
    @BindView(R.id.ll_withdraw_tab)
    LinearLayout llWithdrawTab;
    @BindView(R.id.ll_withdraw_fee_currency_tab)
    LinearLayout llWithdrawFeeCurrencyTab;
    @BindView(R.id.transfer_address_memo)
    EditText etTransferAddressMemo;
    @BindView(R.id.transfer_address_message)
    EditText etTransferAddressMessage;
    @BindView(R.id.iv_choose_address)
    ImageView ivChooseAddress;
    @BindView(R.id.iv_transfer_scan)
    ImageView ivTransferScan;
    @BindView(R.id.tv_transfer_all)
    TextView tvTransferAll;
    @BindView(R.id.tv_memo_help)
    TextView tvMemoHelp;
    @BindView(R.id.tv_payout_no_fee_hint)
    TextView tvPayoutNoFeeHint;
    @BindView(R.id.tv_payout_fee_currency_hint)
    TextView tvPayoutFeeCurrencyHint;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;

    private Unbinder mButterKnife;

    /**
     * 是否首次进入本页面
     */
    public static boolean isFirstEnter = true;

    /**
     * Coin name from the Intent. It is also the first entry of the fee-currency list and the
     * default fee currency, and it is compared case-insensitively against the configured coin
     * lists.
     */
    private String assetCoinName;

    /**
     * 是否支持memo备注
     */
    private String hasMemo;
    /**
     * 用户是否开启谷歌验证
     */
    private String isGoogleAuth = "";
    /**
     * 是否使用手机验证码，否则使用邮箱验证码
     */
    private boolean isPhone = false;
    // 保留币种id
    private String currencyId;
    // 保存用户信息后面UI需要显示
    private String totalAssetValue;
    /**
     * Available balance from the Intent. It serves as the amount hint, as the value filled by
     * "all", and as the cap that mAmountWatcher enforces.
     */
    private String usableAssetValue;
    private String transferAddressValue;
    private String transferAddressMemo;
    private String transferRewardValue;
    private String transferNumberValue;
    /**
     * Prefilled from the "address_remark" extra, then overwritten with the message field's text
     * when the user submits.
     */
    private String transferAddressDesc;
    /**
     * 最小现金提现
     */
    private String minOnceCash;
    /**
     * 单次最大现金提现
     */
    private String maxOnceCash;
    /**
     * 日最大现金提现币种数
     */
    private String maxDailyCash;
    /**
     * 只允许整数提币的币种
     */
    private String[] mTransferLimitCoin;
    /**
     * 显示币价
     */
    private String mAssist;
    /**
     * 标题右侧icon
     */
    private ImageView ivRight;
    /**
     * 交易密码输入
     */
    private String mSafePwd;
    /**
     * Verification code from the auth dialog. It is sent as the phone code or as the email code,
     * depending on isPhone.
     */
    private String mDynamicCode;
    /**
     * ID-card suffix from the auth dialog. It is upper-cased before sending and left out when
     * empty.
     */
    private String mKycCardId;
    /**
     * 币种折算单价
     */
    private double buyName;
    /**
     * 通用币种信息
     */
    private CurrencyBean mCurrencyBean;

    private PayoutAuthDialog payoutAuthDialog;
    //=========================== 手续费间接币种支付 =====================================
    private List<String> mPayoutNoFeeCurrency = new ArrayList<>();
    /**
     * Withdrawal notice for the currency. initView prefixes it with a title on first entry, and
     * onCreate shows it as a tip when a trade password is set.
     */
    private String mWithDrawalRemark = "";
    /**
     * Currencies the fee may be paid in. getIntentData seeds it with assetCoinName and
     * getTargetWithdrawalCurrencyList never returns an empty list, so reInitFeeCurrencyView can
     * always read index 0.
     */
    private List<String> mWithdrawalCurrencyList = new ArrayList<>();
    /**
     * Fee shown and sent. It is set from the currency or the selected chain, then replaced with
     * the fee currency's own fee when another currency pays.
     */
    private String drawFee;
    /**
     * Address from the Intent. initData splits it into address and memo, and checkEmptyValue later
     * overwrites it with the edited text.
     */
    private String address;
    /**
     * Id of a saved address. mAddressWatcher clears it on any edit, checkAddressAuth refills it on
     * a match, and doPayoutCoin sends it only when not empty.
     */
    private String addressId;
    /**
     * Remark of the chain last picked in onSelectedChange; it is reset to null at the start of
     * every tab tap.
     */
    private String mWithDrawalRemarkSingle = "";

    /**
     * Block address name of the chosen chain. It is compared with the main currency's and each
     * child's name to decide which limits, fee and coin name apply. It starts empty.
     */
    private String selectedBlockMode = "";
    private String selectedFeeCurrency;

    private String[] mRichMemoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_coin);
        AndroidBug5497Util.assistActivity(this);
        mButterKnife = ButterKnife.bind(this);
        // Only warns when no trade password is set. The page still loads, but the remark tip at
        // the end of onCreate is skipped.
        if (!LoginUtils.isSetSafePwdAuth()) {
            toast(getResources().getString(R.string.txt_unbind_safepwd_error));
        }
        // 管控哪些币种不需要手续费及间接支付手续费
        ConfigurationManager.getInstance().parseXml(this);
        // The config value is a comma-separated list. Arrays.asList gives a fixed-size list, which
        // is only iterated, never added to.
        mPayoutNoFeeCurrency = Arrays.asList(ConfigurationManager.getInstance().getValue("key_payout_no_fee_currency").split(","));
        mRichMemoList = getResources().getStringArray(R.array.txt_memo_help_rich);
        // Order matters here. getIntentData fills mCurrencyBean and the limits. initView
        // normalises hasMemo to "0" or "1", which initData then calls equals on. initData writes
        // the address before initListener attaches mAddressWatcher, so the addressId from the
        // Intent is not cleared.
        getIntentData(getIntent());
        initView();
        reInitTabView();
        initData();
        initListener();
        // reInitFeeCurrencyView reads the fee-currency list that reInitFeeAndCash has just set, so
        // these two calls must keep this order.
        reInitFeeAndCash();
        reInitFeeCurrencyView();
        if (LoginUtils.isSetSafePwdAuth()) {
            showWithDrawalRemark(mWithDrawalRemark);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns the onCreate setup for the new extras, without the trade-password warning or the
        // remark tip.
        getIntentData(intent);
        initView();
        reInitTabView();
        // Detached before initData writes the new address into the field, so the watcher does not
        // clear the addressId just read from the Intent; initListener reattaches it.
        etTransferAddress.removeTextChangedListener(mAddressWatcher);
        initData();
        initListener();
        reInitFeeAndCash();
        reInitFeeCurrencyView();
    }

    /**
     * Copies the Intent extras into fields. When the currency is cached, it also takes the remark,
     * limits and fee, and picks a default chain. The fee-currency list is reset to just the asset
     * coin, which drops entries left from a previous Intent.
     */
    private void getIntentData(Intent intent) {
        this.assetCoinName = intent.getStringExtra("asset_coin_name");
        // 转出币种选择列表 首先要为币种
        this.mWithdrawalCurrencyList = new ArrayList<>();
        this.mWithdrawalCurrencyList.add(assetCoinName);
        this.selectedFeeCurrency = this.assetCoinName;
        this.totalAssetValue = intent.getStringExtra("asset_total_price");
        this.usableAssetValue = intent.getStringExtra("asset_usable_price");
        this.currencyId = intent.getStringExtra("currency_id");
        this.hasMemo = intent.getStringExtra("asset_coin_is_memo");
        this.isGoogleAuth = intent.getStringExtra("googleAuth");
        // Both extras must be present; otherwise address and addressId keep their earlier values.
        if (intent.hasExtra("address") && intent.hasExtra("address_id")) {
            this.address = intent.getStringExtra("address");
            this.addressId = intent.getStringExtra("address_id");
        }
        if (intent.hasExtra("address_remark")) {
            transferAddressDesc = intent.getStringExtra("address_remark");
        }
        // The assignment sits inside the test. On a cache miss mCurrencyBean becomes null, which
        // makes reInitTabView and reInitFeeAndCash return early.
        if((mCurrencyBean = RealmCacheManager.getInstance().getCurrencyCache(currencyId)) != null) {
            this.mWithDrawalRemark = mCurrencyBean.getWithDrawalRemark();
            this.minOnceCash = mCurrencyBean.getMinCash();
            this.maxOnceCash = mCurrencyBean.getOnceDrawLimit();
            this.maxDailyCash = mCurrencyBean.getDailyDrawLimit();
            this.drawFee = mCurrencyBean.getDrawFee();

            minOnceCash = getDefaultEmptyValue(minOnceCash);
            maxOnceCash = getDefaultEmptyValue(maxOnceCash);
            maxDailyCash = getDefaultEmptyValue(maxDailyCash);
            // A chain passed explicitly by the caller wins over the default choice below.
            if (intent.hasExtra("asset_coin_chain_mode")) {
                selectedBlockMode = intent.getStringExtra("asset_coin_chain_mode");
            } else {
                // For a multi-chain currency whose main chain is disabled, the first enabled child
                // chain becomes the default. If no child is enabled, selectedBlockMode keeps its
                // previous value, which starts as empty.
                if (mCurrencyBean.hasMoreBlock()) {
                    if(!mCurrencyBean.isDrawEnable()) {
                        RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
                        for (int i = 0; i < blockList.size(); i++) {
                            ChildCurrencyBean childCurrencyBean = blockList.get(i);
                            if (childCurrencyBean.isDrawEnable()) {
                                selectedBlockMode = childCurrencyBean.getBlockAddressName();
                                break;
                            }
                        }
                    } else {
                        selectedBlockMode = mCurrencyBean.getBlockAddressName();
                    }
                }
            }
        } else {
            // On a cache miss, fee and limits become "0.0" so the views and parseDouble calls have
            // a number. mWithDrawalRemark keeps whatever it already held.
            this.drawFee = "0.0";
            this.minOnceCash = "0.0";
            this.maxOnceCash = "0.0";
            this.maxDailyCash = "0.0";
        }
    }

    /**
     * Maps a withdrawal-currency code to the allowed fee currencies. "1" gives the asset itself,
     * "2" the token name, and "3" both with the asset first; for example, code "3" with token
     * "abc" gives [asset, abc]. Empty input or any other code gives the asset only, so the result
     * is never empty.
     */
    public List<String> getTargetWithdrawalCurrencyList(String withdrawalCurrency, String tokenName) {
        List<String> data = new ArrayList<>();
        if (TextUtils.isEmpty(withdrawalCurrency) || TextUtils.isEmpty(tokenName)) {
            data.add(assetCoinName);
            return data;
        }
        switch (withdrawalCurrency) {
            case "1":
                data.add(assetCoinName);
                break;
            case "2":
                data.add(tokenName);
                break;
            case "3":
                data.add(assetCoinName);
                data.add(tokenName);
                break;
            default:
                data.add(assetCoinName);
                break;
        }
        return data;
    }

    /**
     * Treats null or empty text as "0.0", so the limits always parse as a number.
     */
    public String getDefaultEmptyValue(String val) {
        return TextUtils.isEmpty(val) ? "0.0" : val;
    }

    /**
     * Sets the title to the transfer title plus the upper-cased coin, and wires the icon clicks.
     * The memo row shows only when hasMemo is non-empty and not "0". Empty becomes "0" and any
     * other value is rewritten to "1", so later code compares only against those two strings.
     */
    private void initView() {
        ivRight = findViewById(R.id.iv_right_menu);
        ivRight.setVisibility(View.VISIBLE);
        this.titleValue = mRes.getString(R.string.transfer_title_name) + " " + assetCoinName.toUpperCase();
        initBackAndTitle();

        ivTransferScan.setOnClickListener(this);
        ivChooseAddress.setOnClickListener(this);
        tvTransferAll.setOnClickListener(this);
        tvMemoHelp.setOnClickListener(this);

        if (TextUtils.isEmpty(hasMemo)) {
            hasMemo = "0";
            llAddressMemo.setVisibility(View.GONE);
        } else if (hasMemo.equals("0")) {
            llAddressMemo.setVisibility(View.GONE);
        } else {
            hasMemo = "1";
            llAddressMemo.setVisibility(View.VISIBLE);
            tvAddressTitle.setText(mRes.getString(R.string.add_address_account_title));
        }
        // 首次进入时为转出备注加上标题
        if (isFirstEnter) {
            // A non-empty remark is put after a line break, and the remark title goes in front. A
            // remark "X" ends up as the title, a break, then "X"; an empty remark becomes the
            // title alone.
            if (!TextUtils.isEmpty(mWithDrawalRemark)) {
                mWithDrawalRemark = StringUtils.appendString("\n", mWithDrawalRemark).toString();
            } else {
                mWithDrawalRemark = "";
            }
            mWithDrawalRemark = StringUtils.appendString(mRes.getString(R.string.txt_userinfo_drawal_remark_title), mWithDrawalRemark).toString();
        }
        // isFirstEnter is static, so one value is shared by every instance of this activity. Once
        // cleared here, the title prefix is not added again for later instances.
        isFirstEnter = false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // memo 设置
        if (hasMemo.equals("1") && !TextUtils.isEmpty(address) && address.contains("_")) {
            // For memo coins, a saved address arrives as "address_memo"; for example, "abc_123"
            // splits into address "abc" and memo "123". "abc_" splits into one part and is left
            // whole.
            if (address.split("_").length > 1) {
                String[] addressParts = address.split("_");
                address = addressParts[0];
                transferAddressMemo = addressParts[1];
                etTransferAddressMemo.setText(transferAddressMemo.trim());
            }
        }
        if (!TextUtils.isEmpty(transferAddressDesc)) {
            etTransferAddressMessage.setText(transferAddressDesc);
        }
        // Coins that may only be withdrawn in whole units; checkTransferLimitedCoin reads this on
        // every keystroke.
        mTransferLimitCoin = getResources().getStringArray(R.array.txt_transfer_limit_coin);
        tvTotalAsset.setText(totalAssetValue);
        tvTotalAssetUnit.setText(assetCoinName.toUpperCase());
        // Runs before initListener attaches mAddressWatcher, so this write does not clear
        // addressId.
        etTransferAddress.setText(address);
        // Only the minimum goes through trimZero; the maximum is shown as stored.
        tvTransferMaxCash.setText(FormatUtil.trimZero(minOnceCash) + " ~ " + maxOnceCash);
        tvTransferDailyMaxCash.setText(maxDailyCash);
        tvTransferReward.setText(FormatUtil.trimZero(drawFee));
        // Values the total balance, from the Intent, in the assist currency.
        this.setAssistsPrice(totalAssetValue);
        etTransferNumber.setHint(usableAssetValue);
        transferNumberUnit.setText(assetCoinName.toUpperCase());
        tvTransferRewardUnit.setText(assetCoinName.toUpperCase());
    }

    /**
     * Builds one chain tab whose id is its position, taken as the child count when it is added.
     * The marginEnd argument is applied as a start margin: callers pass null for the first tab and
     * 25dp for the rest, which spaces each later tab from its left neighbour.
     */
    private TextView createBlockTabItemView(int id, String title, Integer marginEnd) {
        TextView titleView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (marginEnd != null) {
            layoutParams.setMarginStart(marginEnd);
        }
        titleView.setLayoutParams(layoutParams);
        titleView.setId(id);
        titleView.setPadding(DisplayUtil.dip2px(this, 10),
                DisplayUtil.dip2px(this, 3),
                DisplayUtil.dip2px(this, 10),
                DisplayUtil.dip2px(this, 3));
        titleView.setBackgroundResource(R.drawable.selector_amount_indicator);
        titleView.setClickable(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(mRes.getColorStateList(R.color.selector_tab_indicator_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setText(title);
        return titleView;
    }

    /**
     * Same shape as the chain tab, but with wider side padding and fee-specific background and
     * text colours. Here the margin is applied at the end.
     */
    private TextView createFeeTabItemView(int id, String title, Integer marginEnd) {
        TextView titleView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (marginEnd != null) {
            layoutParams.setMarginEnd(marginEnd);
        }
        titleView.setLayoutParams(layoutParams);
        titleView.setId(id);
        titleView.setPadding(DisplayUtil.dip2px(this, 15),
                DisplayUtil.dip2px(this, 3),
                DisplayUtil.dip2px(this, 15),
                DisplayUtil.dip2px(this, 3));
        titleView.setBackgroundResource(R.drawable.selector_fee_currency_indicator);
        titleView.setClickable(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(mRes.getColorStateList(R.color.selector_fee_currency_indicator_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setText(title);
        return titleView;
    }

    /** 延时重建链类型标签 */
    private void reInitTabView(long delayMillis) {
        // Rebuilds the tabs after delayMillis through QueueUtil. It is used after a tap on a
        // disabled chain, so the tabs are redrawn from selectedBlockMode, which that tap left
        // unchanged.
        QueueUtil.async(new QueueUtil.CallBack() {
            @Override
            public void call() {
                reInitTabView();
            }
        }, delayMillis);
    }

    /**
     * Rebuilds the chain tabs: tab 0 is the main currency's chain, and tab i is blockList.get(i -
     * 1). The enabled tab matching selectedBlockMode is selected, and its withdrawal-currency code
     * sets the fee-currency list. A single-chain currency hides the row and uses the main bean's
     * code.
     */
    private void reInitTabView() {
        if (mCurrencyBean == null) {
            return;
        }
        if (mCurrencyBean.hasMoreBlock()) {
            RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
            llWithdrawChainType.setVisibility(View.VISIBLE);
            // Cleared first because this runs again on every new Intent, chain change and delayed
            // reset; without it the tabs would pile up.
            this.llWithdrawTab.removeAllViews();

            llWithdrawTab.addView(createBlockTabItemView(llWithdrawTab.getChildCount(), mCurrencyBean.getBlockAddressName(), null));
            for (ChildCurrencyBean childCurrencyBean : blockList) {
                llWithdrawTab.addView(createBlockTabItemView(llWithdrawTab.getChildCount(), childCurrencyBean.getBlockAddressName(), DisplayUtil.dip2px(this, 25)));
            }
            // The child tabs are new views here, so they start unselected when the main chain is
            // the one picked.
            if (mCurrencyBean.isDrawEnable() && selectedBlockMode.equals(mCurrencyBean.getBlockAddressName())) {
                // 选中默认币
                llWithdrawTab.getChildAt(0).setSelected(true);
                mWithdrawalCurrencyList = getTargetWithdrawalCurrencyList(mCurrencyBean.getWithdrawalCurrency(), mCurrencyBean.getTokenName());
            } else {
                for (int i = 0; i < blockList.size(); i++) {
                    ChildCurrencyBean childCurrencyBean = blockList.get(i);
                    if (childCurrencyBean.isDrawEnable() && selectedBlockMode.equals(childCurrencyBean.getBlockAddressName())) {
                        // Offset by one because tab 0 is the main chain.
                        llWithdrawTab.getChildAt(i + 1).setSelected(true);
                        mWithdrawalCurrencyList = getTargetWithdrawalCurrencyList(childCurrencyBean.getWithdrawalCurrency(), childCurrencyBean.getTokenName());
                    } else {
                        llWithdrawTab.getChildAt(i + 1).setSelected(false);
                    }
                }
            }
            // Rebinding after each rebuild attaches this activity's onSelectedChange to the new
            // tab views.
            IndicatorCompat.bindView(llWithdrawTab, TextView.class, this);
        } else {
            llWithdrawChainType.setVisibility(View.GONE);
            mWithdrawalCurrencyList = getTargetWithdrawalCurrencyList(mCurrencyBean.getWithdrawalCurrency(), mCurrencyBean.getTokenName());
        }
    }

    /**
     * Applies the selected chain's fee, limits and fee-currency list to the fields and views. A
     * multi-chain currency takes these from the bean matching selectedBlockMode, either the main
     * one or a child; if none matches, the fields keep their current values. A single-chain
     * currency only refreshes the fee and the currency list, and its limits stay as getIntentData
     * set them.
     */
    public void reInitFeeAndCash() {
        if (mCurrencyBean == null) {
            return;
        }
        for (String payoutNoFeeCurrency : mPayoutNoFeeCurrency) {
            if(!assetCoinName.equalsIgnoreCase(payoutNoFeeCurrency)) {
                continue;
            }
            tvPayoutNoFeeHint.setVisibility(View.VISIBLE);
            // The loop only ever makes the no-fee hint visible, or hides it for usdt on TRC20.
            // When the coin is not listed, the hint keeps whatever state the layout gave it.
            if(assetCoinName.equalsIgnoreCase("usdt") && selectedBlockMode.equalsIgnoreCase("TRC20")) {
                tvPayoutNoFeeHint.setVisibility(View.GONE);
            }
            break;
        }
        if (mCurrencyBean.hasMoreBlock()) {
            RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
            // 切换选中
            if (selectedBlockMode.equals(mCurrencyBean.getBlockAddressName())) {
                mWithdrawalCurrencyList = getTargetWithdrawalCurrencyList(mCurrencyBean.getWithdrawalCurrency(), mCurrencyBean.getTokenName());
                drawFee = mCurrencyBean.getDrawFee();
                tvTransferReward.setText(FormatUtil.trimZero(drawFee));
                minOnceCash = getDefaultEmptyValue(mCurrencyBean.getMinCash());
                maxOnceCash = getDefaultEmptyValue(mCurrencyBean.getOnceDrawLimit());
                maxDailyCash = getDefaultEmptyValue(mCurrencyBean.getDailyDrawLimit());
                tvTransferMaxCash.setText(FormatUtil.trimZero(minOnceCash) + " ~ " + maxOnceCash);
                tvTransferDailyMaxCash.setText(maxDailyCash);
                // The main chain's values are applied either way; a draw flag other than "1" only
                // adds a warning toast.
                if (!mCurrencyBean.getDrawFlag().equals("1")) {
                    toast(mRes.getString(R.string.txt_chain_withdraw_error));
                }
            } else {
                for (ChildCurrencyBean childCurrencyBean : blockList) {
                    if (selectedBlockMode.equals(childCurrencyBean.getBlockAddressName())) {
                        mWithdrawalCurrencyList = getTargetWithdrawalCurrencyList(childCurrencyBean.getWithdrawalCurrency(), childCurrencyBean.getTokenName());
                        drawFee = childCurrencyBean.getDrawFee();
                        tvTransferReward.setText(FormatUtil.trimZero(drawFee));
                        minOnceCash = getDefaultEmptyValue(childCurrencyBean.getMinCash());
                        maxOnceCash = getDefaultEmptyValue(childCurrencyBean.getOnceDrawLimit());
                        maxDailyCash = getDefaultEmptyValue(childCurrencyBean.getDailyDrawLimit());
                        tvTransferMaxCash.setText(FormatUtil.trimZero(minOnceCash) + " ~ " + maxOnceCash);
                        tvTransferDailyMaxCash.setText(maxDailyCash);
                        if (!childCurrencyBean.isDrawEnable()) {
                            toast(mRes.getString(R.string.txt_chain_withdraw_error));
                        }
                        break;
                    }
                }
            }
        } else {
            drawFee = mCurrencyBean.getDrawFee();
            tvTransferReward.setText(FormatUtil.trimZero(drawFee));
            mWithdrawalCurrencyList = getTargetWithdrawalCurrencyList(mCurrencyBean.getWithdrawalCurrency(), mCurrencyBean.getTokenName());
        }
    }

    /**
     * Builds one fee tab per entry in mWithdrawalCurrencyList, labelled with the name from
     * checkBlockAndMapDisplayIfNeed, and always selects the first tab. With one entry equal to the
     * coin, the row hides and only the hint shows. With one other currency, both the row and the
     * hint show; with several, the row shows and the hint hides.
     */
    public void reInitFeeCurrencyView() {
        llWithdrawFeeCurrencyTab.removeAllViews();
        if (mWithdrawalCurrencyList.size() == 1) {
            if(mWithdrawalCurrencyList.contains(assetCoinName)) {
                llWithdrawFeeCurrency.setVisibility(View.GONE);
                tvPayoutFeeCurrencyHint.setVisibility(View.VISIBLE);
            } else {
                llWithdrawFeeCurrency.setVisibility(View.VISIBLE);
                tvPayoutFeeCurrencyHint.setVisibility(View.VISIBLE);
            }
        } else {
            llWithdrawFeeCurrency.setVisibility(View.VISIBLE);
            tvPayoutFeeCurrencyHint.setVisibility(View.GONE);
        }
        for (String asset : mWithdrawalCurrencyList) {
            String realName = checkBlockAndMapDisplayIfNeed(asset);
            llWithdrawFeeCurrencyTab.addView(createFeeTabItemView(llWithdrawFeeCurrencyTab.getChildCount(), realName.toUpperCase(), DisplayUtil.dip2px(this, 25)));
        }
        // Index 0 always exists because the list is never empty. Resetting here drops any earlier
        // fee-currency pick.
        selectedFeeCurrency = mWithdrawalCurrencyList.get(0);
        llWithdrawFeeCurrencyTab.getChildAt(0).setSelected(true);
        tvTransferRewardUnit.setText(selectedFeeCurrency.toUpperCase());

        // When the default fee currency is not the coin itself, the fee comes from that currency's
        // bean, found by name or else among child currencies. If neither lookup finds it, an error
        // toast shows and the page closes after 1.3 s.
        if(!selectedFeeCurrency.equalsIgnoreCase(assetCoinName)) {
            CurrencyBean currencyBean = RealmCacheManager.getInstance().getCurrencyCacheByName(selectedFeeCurrency);
            if (currencyBean == null) {
                currencyBean = RealmCacheManager.getInstance().getCurrencyCacheByNameFromChild(selectedFeeCurrency);
            }
            if (currencyBean == null) {
                toast(mRes.getString(R.string.txt_payout_fee_currency_error2));
                QueueUtil.async(new QueueUtil.CallBack() {
                    @Override
                    public void call() {
                        finish();
                    }
                } , 1300L);
            } else {
                drawFee = currencyBean.getDrawFee();
                tvTransferReward.setText(FormatUtil.trimZero(drawFee));
                tvTransferRewardUnit.setText(currencyBean.getName().toUpperCase());
            }
        }

        IndicatorCompat.bindView(llWithdrawFeeCurrencyTab, TextView.class, mFeeCurrencyChangeListener);
    }

    /**
     * Handles a fee-tab tap. It ignores indexes beyond the tabs or the list, stores the pick, and
     * calls reInitFeeAndCash to restore the chain's own fee. That call rebuilds
     * mWithdrawalCurrencyList from the same chain, so the index still refers to the same entry.
     */
    private IndicatorCompat.OnSelectedChangeListener mFeeCurrencyChangeListener = new IndicatorCompat.OnSelectedChangeListener() {
        @Override
        public void onSelectedChange(ViewGroup viewGroup, int index) {
            if (index >= viewGroup.getChildCount() || index >= mWithdrawalCurrencyList.size()) {
                return;
            }
            selectedFeeCurrency = mWithdrawalCurrencyList.get(index);
            tvTransferRewardUnit.setText(selectedFeeCurrency.toUpperCase());
            reInitFeeAndCash();

            // Paying in the coin itself keeps the chain fee that reInitFeeAndCash has just set;
            // any other currency's fee replaces it below.
            if(selectedFeeCurrency.equalsIgnoreCase(assetCoinName)) {
                return;
            }
            CurrencyBean currencyBean = RealmCacheManager.getInstance().getCurrencyCacheByName(selectedFeeCurrency);
            if (currencyBean == null) {
                currencyBean = RealmCacheManager.getInstance().getCurrencyCacheByNameFromChild(selectedFeeCurrency);
            }
            if (currencyBean == null) {
                toast(mRes.getString(R.string.txt_payout_fee_currency_error2));
                QueueUtil.async(new QueueUtil.CallBack() {
                    @Override
                    public void call() {
                        finish();
                    }
                } , 1300L);
            } else {
                drawFee = currencyBean.getDrawFee();
                tvTransferReward.setText(FormatUtil.trimZero(drawFee));
                tvTransferRewardUnit.setText(currencyBean.getName().toUpperCase());
            }
        }
    };

    /**
     * Looks the name up as a top-level cached currency first. If that fails and the child lookup
     * finds a bean, that bean's name is returned; otherwise the input comes back unchanged.
     */
    public String checkBlockAndMapDisplayIfNeed(String asset) {

        CurrencyBean currencyBean = RealmCacheManager.getInstance().getCurrencyCacheByName(asset);
        if (currencyBean == null) {
            currencyBean = RealmCacheManager.getInstance().getCurrencyCacheByNameFromChild(asset);
            if (currencyBean != null) {
                asset = currencyBean.getName();
            }
        }

        return asset;
    }

    /**
     * Every click first goes through ClickUtils.checkedClick and is ignored when it returns false.
     */
    @Override
    public void onClick(View v) {
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_right_menu:
                // 提币记录
                Intent intentRecord = new Intent(this, PayoutCoinRecordActivity.class);
                intentRecord.putExtra("asset_coin_name", assetCoinName);
                intentRecord.putExtra("currency_id", currencyId);
                startActivity(intentRecord);
                break;
            // Starts the submit chain; nothing is sent until the auth dialog confirms.
            case R.id.btn_transfer:
                // 提币接口
                this.checkEmptyValue();
                break;
            case R.id.iv_choose_address:
                // 选择目标地址
                Intent intentChoose = new Intent(this, ChooseTransferAddressActivity.class);
                intentChoose.putExtra("asset_coin_name", assetCoinName);
                intentChoose.putExtra("currency_id", currencyId);
                intentChoose.putExtra("asset_coin_is_memo", hasMemo);
                intentChoose.putExtra("googleAuth", isGoogleAuth);
                // Forwards the current chain and both balance values along with the coin details.
                intentChoose.putExtra("block_mode", selectedBlockMode);

                intentChoose.putExtra("asset_total_price", totalAssetValue);
                intentChoose.putExtra("asset_usable_price", usableAssetValue);
                startActivity(intentChoose);
                break;
            case R.id.iv_transfer_scan:
                // 扫码获取地址
                hintKeyBoard();
                // The scanned text comes back through onActivityResult.
                MyApplication.getInstance().openScan(PayoutCoinActivity.this);
                break;
            case R.id.tv_transfer_all:
                // Fills in the whole usable balance, which mAmountWatcher still checks. The cursor
                // moves to the end only when there is text.
                etTransferNumber.setText(usableAssetValue);
                if (!TextUtils.isEmpty(usableAssetValue)) {
                    etTransferNumber.setSelection(etTransferNumber.getText().length());
                }
                break;
            case R.id.tv_memo_help:
                RichTextDialog.build(this)
                        .setRichTitleEnable(true)
                        .setTitleRes(R.string.txt_memo_title)
                        .setRichEnable(true)
                        .setRichText(mRichMemoList)
                        .setContentString(getString(R.string.txt_memo_help))
                        .setEnsureText(getString(R.string.txt_ensure_title))
                        .setEnsureListener(() -> {

                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Handles a chain-tab tap: index 0 is the main chain, and index i is blockList.get(i - 1). A
     * disabled or missing chain shows a toast and redraws the tabs after 100 ms, without changing
     * selectedBlockMode. An enabled chain becomes selectedBlockMode and its own remark is shown.
     */
    @Override
    public void onSelectedChange(ViewGroup viewGroup, int index) {

        if (index >= viewGroup.getChildCount()) {
            return;
        }
        mWithDrawalRemarkSingle = null;
        if (index == 0) {
            if (mCurrencyBean == null || !mCurrencyBean.isDrawEnable()) {
                if (mCurrencyBean != null) {
                    toast(mRes.getString(R.string.txt_chain_withdraw_error));
                    reInitTabView(100L);
                } else {
                    toast(mRes.getString(R.string.txt_currency_error));
                    reInitTabView(100L);
                }
                return;
            }
            selectedBlockMode = mCurrencyBean.getBlockAddressName();
            // 展示单独展示转出备注
            mWithDrawalRemarkSingle = mCurrencyBean.getWithDrawalRemark();
            showWithDrawalRemark(mWithDrawalRemarkSingle);
        } else {
            if (index - 1 < mCurrencyBean.getBlockList().size()) {
                ChildCurrencyBean childCurrencyBean = mCurrencyBean.getBlockList().get(index - 1);
                if (childCurrencyBean == null || !childCurrencyBean.isDrawEnable()) {
                    if (childCurrencyBean != null) {
                        toast(mRes.getString(R.string.txt_chain_withdraw_error));
                        reInitTabView(100L);
                    } else {
                        toast(mRes.getString(R.string.txt_currency_error));
                        reInitTabView(100L);
                    }
                    return;
                }
                selectedBlockMode = childCurrencyBean.getBlockAddressName();
                // 展示单独展示转出备注
                mWithDrawalRemarkSingle = childCurrencyBean.getWithDrawalRemark();
                showWithDrawalRemark(mWithDrawalRemarkSingle);
            }
        }
        // 切换币种链后清空收币地址
        etTransferAddress.setText("");
        // The address field was cleared just above, because the earlier address may belong to
        // another chain; that also clears addressId through mAddressWatcher. Fee, limits and fee
        // tabs are then rebuilt for the chain now selected.
        reInitFeeAndCash();
        reInitFeeCurrencyView();
    }

    /**
     * 扫码结果回填地址和memo
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scan result is handled here; any other request goes to the superclass.
        if (requestCode == MyApplication.REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                if (!TextUtils.isEmpty(data.getExtras().getString("code_content"))) {
                    String content = data.getExtras().getString("code_content");
                    // For memo coins, scanned text "abc_123" fills address "abc" and memo "123".
                    // Otherwise, or when there is no second part, the whole trimmed text goes into
                    // the address field.
                    if ("1".equals(hasMemo) && content.contains("_") && content.split("_").length > 1) {
                        this.etTransferAddress.setText(content.split("_")[0].trim());
                        this.etTransferAddressMemo.setText(content.split("_")[1].trim());
                    } else {
                        this.etTransferAddress.setText(content.trim());
                    }
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Multiplies the cached unit price by the amount and rounds to 8 places; price 2.5 and amount
     * "4" show 10. Every branch formats the value the same way, and only the unit label differs.
     * Any setting other than USD or CNY is labelled BTC.
     */
    private void setAssistsPrice(String usableValue) {

        changeAssistsType();
        double aDouble = buyName * FormatUtil.parseDouble(usableValue);
        if ("USD".equalsIgnoreCase(mAssist)) {
            assistPrice.setText(FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(aDouble, 8))));
            assistPriceUnit.setText("USD");
        } else if ("CNY".equalsIgnoreCase(mAssist)) {
            assistPrice.setText(FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(aDouble, 8))));
            assistPriceUnit.setText("CNY");
        } else {
            assistPrice.setText(FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(aDouble, 8))));
            assistPriceUnit.setText("BTC");
        }
    }

    /**
     * 按照 要求更改 法币/BTC 显示
     */
    public void changeAssistsType() {
        // Reads the saved assist currency, which defaults to USD, and looks up the coin's price in
        // it. On a cache miss buyName keeps its previous value, which starts at 0.0.
        mAssist = SPUtil.getInstance().getString("locale_assist", "USD");
        AssistPriceBean assistPriceBean = RealmCacheManager.getInstance().getAssistPriceCache(mAssist.toUpperCase(), assetCoinName.toUpperCase());
        if (assistPriceBean != null) {
            buyName = FormatUtil.parseDouble(assistPriceBean.getNumber());
        }
    }

    /**
     * Each watcher is removed before it is added, so repeated calls from onNewIntent do not attach
     * it twice. The click listeners simply replace the earlier ones.
     */
    private void initListener() {
        this.ivRight.setOnClickListener(this);
        this.btnTransfer.setOnClickListener(this);
        etTransferNumber.removeTextChangedListener(mAmountWatcher);
        etTransferNumber.addTextChangedListener(mAmountWatcher);
        etTransferAddress.removeTextChangedListener(mAddressWatcher);
        etTransferAddress.addTextChangedListener(mAddressWatcher);
    }

    /**
     * Any edit means the field may no longer hold the saved address, so addressId is dropped;
     * checkAddressAuth may restore it. Text longer than 22 characters switches to 10sp, shorter
     * text to 13sp, and an empty field keeps its size.
     */
    private final TextWatcher mAddressWatcher = new OnSimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                addressId = null;
                if(!TextUtils.isEmpty(s)) {
                    if (s.toString().length() > 22) {
                        etTransferAddress.setTextSize(10);
                    } else {
                        etTransferAddress.setTextSize(13);
                    }
                }
            }
        };


    /**
     * 检查是否有数据未完善
     */
    private void checkEmptyValue() {
        // Snapshots all inputs into fields that the later steps and doPayoutCoin read, and also
        // copies the edited address into address. The submit is rejected without KYC, with an
        // empty amount, address or fee, or with an empty memo for memo coins; otherwise
        // checkValueLegitimacy runs.
        this.transferNumberValue = etTransferNumber.getText().toString();
        this.transferAddressValue = address = etTransferAddress.getText().toString();
        this.transferAddressDesc = etTransferAddressMessage.getText().toString();
        this.transferAddressMemo = etTransferAddressMemo.getText().toString();
        this.transferRewardValue = drawFee;
        if(!LoginUtils.isKycCompleted()) {
            toast(mRes.getString(R.string.txt_otc_pay_less_kyc));
            return;
        }
        if (TextUtils.isEmpty(transferNumberValue) || TextUtils.isEmpty(transferAddressValue)
                || TextUtils.isEmpty(transferRewardValue)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
        } else {
            if ("1".equals(hasMemo)) {
                if (TextUtils.isEmpty(transferAddressMemo)) {
                    toast(mRes.getString(R.string.transfer_info_null_hint));
                } else {
                    // 校验输入值合法性
                    this.checkValueLegitimacy();
                }
            } else {
                this.checkValueLegitimacy();
            }
        }
    }

    /**
     * 校验数据的合法性 金额小于最小默认值 报错
     */
    private void checkValueLegitimacy() {
        // The amount must lie within [min, max]; with min 0.01 and max 100, an amount of 150 shows
        // Code_6150. Limits of "0.0" after a cache miss make the max 0, so any positive amount
        // fails this test.
        if (FormatUtil.parseDouble(minOnceCash) > FormatUtil.parseDouble(transferNumberValue) || FormatUtil.parseDouble(maxOnceCash) < FormatUtil.parseDouble(transferNumberValue)) {
            toast(mRes.getString(R.string.Code_6150));
        } else {
            // else的情况，是正常调提币接口
            if(mCurrencyBean != null && "mainont".equals(mCurrencyBean.getTokenName())) {
                // Token name "mainont" needs a whole-number amount before the flow goes on.
                if(checkIntegerNumber()) {
                    getFeeCurrencyFund(selectedFeeCurrency);
                } else {
                    toast(mRes.getString(R.string.transfer_num_illegal_hint));
                }
            } else {
                getFeeCurrencyFund(selectedFeeCurrency);
            }
        }
    }

    /**
     * 检查输入数量是否为整数
     */
    private boolean checkIntegerNumber() {
        // Integer.parseInt decides: "10" passes, while "10.5", empty text and values beyond the
        // int range throw and return false.
        boolean isInteger = false;
        try {
            int val = Integer.parseInt(transferNumberValue);
            isInteger = true;
        } catch (Exception ignored) {
        }
        return isInteger;
    }

    /**
     * 校验收币地址是否为已保存地址，再弹出提币验证
     */
    private void checkAddressAuth() {
        // Fetches up to 999 saved addresses for this currency and looks for one equal to the
        // entered address. A match stores its id and, for multi-chain coins, moves
        // selectedBlockMode to the matching enabled chain. Without a match, the auth dialog opens
        // in new-address mode.
        if(mCurrencyBean == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("currencyId", currencyId);
        params.put("pageSize", 999);
        params.put("pageIndex", 1);
        addDisposable(FundSource.getInstance().getWithdrawAddress(params).subscribe(withdrawAddressBeanHttpResult -> {
            dismissLoadingDialog();
            String previousBlockMode = selectedBlockMode;
            boolean isAddressHide = true;
            if (withdrawAddressBeanHttpResult.isResponseSuccess() && withdrawAddressBeanHttpResult.getDatas().getList() != null
                    && withdrawAddressBeanHttpResult.getDatas().getList().size() > 0) {
                List<WithdrawAddressBean.ListBean> list = withdrawAddressBeanHttpResult.getDatas().getList();
                String address = transferAddressValue;
                if ("1".equals(hasMemo) && !TextUtils.isEmpty(transferAddressMemo)) {
                    // Saved memo addresses are stored as "address_memo", so the same form is built
                    // before comparing.
                    address = StringUtils.appendString(address, "_").append(transferAddressMemo).toString();
                }
                boolean isOldAddress = false;
                for (WithdrawAddressBean.ListBean address1 : list) {
                    if (address.equals(address1.getAddress())) {
                        isOldAddress = true;
                        addressId = address1.getUserFundAddressId();
                        if(mCurrencyBean.hasMoreBlock()) {
                            boolean isBlockCurrency = false;
                            RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
                            // The saved address's currency name picks the chain: the main bean's
                            // when enabled, otherwise an enabled child's. A match on no enabled
                            // chain stops the flow with a toast.
                            if (address1.getCurrencyName().equalsIgnoreCase(mCurrencyBean.getName()) && mCurrencyBean.isDrawEnable()) {
                                isBlockCurrency  = true;
                                selectedBlockMode = mCurrencyBean.getBlockAddressName();
                            } else if (!address1.getCurrencyName().equalsIgnoreCase(mCurrencyBean.getName())) {
                                for (ChildCurrencyBean childCurrencyBean : blockList) {
                                    if (address1.getCurrencyName().equalsIgnoreCase(childCurrencyBean.getName()) && childCurrencyBean.isDrawEnable()) {
                                        isBlockCurrency  = true;
                                        selectedBlockMode = childCurrencyBean.getBlockAddressName();
                                        break;
                                    }
                                }
                            }
                            if (!isBlockCurrency) {
                                toast(mRes.getString(R.string.txt_chain_withdraw_error));
                                return;
                            }
                        }
                        isAddressHide = false;
                        break;
                    }
                }
                if (!isOldAddress) {
                    isAddressHide = true;
                }
            }
            // If the saved address belongs to another chain, the views are rebuilt and the checks
            // rerun from checkValueLegitimacy. That path reaches this method again, where the
            // chain now matches and the dialog opens.
            if (!previousBlockMode.equals(selectedBlockMode)) {
                reInitTabView();
                reInitFeeAndCash();
                reInitFeeCurrencyView();
                checkValueLegitimacy();
                return;
            }
            checkPayoutAuth(isAddressHide);
        }, throwable -> {
            // A failed lookup does not stop the withdrawal; the dialog opens in new-address mode.
            dismissLoadingDialog();
            checkPayoutAuth(true);
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    /**
     * Keeps the dialog in a field. onConfirm stores the password, code, ID suffix and phone/email
     * switch, then starts doPayoutCoin; cancel does nothing.
     */
    public void checkPayoutAuth(boolean isNewAddress) {
        payoutAuthDialog = PayoutAuthDialog.build(this, isNewAddress);
        payoutAuthDialog.setOnActionListener(new PayoutAuthDialog.OnActionListener() {
            @Override
            public void onConfirm(String payPwd, String dynamicCode, String kycIdCard, boolean switchStatus) {
                mSafePwd = payPwd;
                mDynamicCode = dynamicCode;
                mKycCardId = kycIdCard;
                isPhone = switchStatus;

                doPayoutCoin();
            }

            @Override
            public void onCancel() {

            }
        });
        payoutAuthDialog.show();
    }

    /**
     * 转币功能
     */
    private void doPayoutCoin() {
        // Rechecks the minimum, then requests an RSA public key, encrypts the trade password with
        // it, and builds TransferPayoutCoinParams from the snapshot fields. The JSON of the params
        // is signed together with the request time and posted with the user id.
        showLoadingDialog();
        // 小于最小提现值提示
        if (this.checkTransferLimitedAmount()) {
            dismissLoadingDialog();
            return;
        }
        // ====================获取公钥=================================
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(rsaBeanHttpResult -> {
            // This one timestamp feeds both the signature and the request-time argument, so both
            // carry the same value.
            String requestTime = String.valueOf(System.currentTimeMillis());
            final TransferPayoutCoinParams transferPayoutCoinParams = new TransferPayoutCoinParams();
            String rsaPwd = ParamRsaManager.getInstance().rsaParam(mSafePwd, rsaBeanHttpResult.getDatas().getPubKey());
            transferPayoutCoinParams.setRsaKeyId(rsaBeanHttpResult.getDatas().getKeyId());
            transferPayoutCoinParams.setCurrencyId(currencyId);
            transferPayoutCoinParams.setFees(FormatUtil.parseDouble(drawFee));
            transferPayoutCoinParams.setSafePwd(rsaPwd);
            // 0 when the coin itself pays the fee, 1 when another currency pays it.
            transferPayoutCoinParams.setNoTokenFee(selectedFeeCurrency.equals(assetCoinName) ? 0 : 1);
            if (!TextUtils.isEmpty(addressId)) {
                transferPayoutCoinParams.setAddressId(addressId);
            }
            //拼接钱包目标地址发送给服务器
            StringBuilder stringBuilder = new StringBuilder(transferAddressValue.trim());
            // The memo is appended as "address_memo" and also sent on its own; with an empty memo
            // only the trimmed address goes.
            if(!TextUtils.isEmpty(transferAddressMemo)) {
                stringBuilder.append("_").append(transferAddressMemo.trim());
            }
            transferPayoutCoinParams.setAddress(stringBuilder.toString());
            transferPayoutCoinParams.setMemo(this.transferAddressMemo.trim());
            transferPayoutCoinParams.setSaveAddress(true);
            transferPayoutCoinParams.setRemark(transferAddressDesc);
            // mainont 提币金额必须是整数
            if(mCurrencyBean != null && "mainont".equals(mCurrencyBean.getTokenName())) {
                // Parsed as an int, which matches the integer check already made in
                // checkValueLegitimacy.
                transferPayoutCoinParams.setAmount(String.valueOf(Integer.parseInt(transferNumberValue)));
            } else {
                transferPayoutCoinParams.setAmount(String.valueOf(FormatUtil.parseDouble(transferNumberValue)));
            }
            // Coin name to send: the asset itself for single-chain or main-chain withdrawals, the
            // matching child's name for a child chain, or null when selectedBlockMode matches no
            // child.
            String mCoint = assetCoinName;
            if (mCurrencyBean.hasMoreBlock()) {
                RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
                if (!selectedBlockMode.equals(mCurrencyBean.getBlockAddressName())) {
                    // 未匹配到子链时不传币种名
                    mCoint = null;
                    for (ChildCurrencyBean childCurrencyBean : blockList) {
                        if (selectedBlockMode.equals(childCurrencyBean.getBlockAddressName())) {
                            mCoint = childCurrencyBean.getName();
                            break;
                        }
                    }
                }
            }
            transferPayoutCoinParams.setCoint(mCoint);
            // The auth dialog's switch decides which code field carries the same entered code.
            if(isPhone) {
                transferPayoutCoinParams.setDynamicCode(mDynamicCode);
            } else {
                transferPayoutCoinParams.setEmailCode(mDynamicCode);
            }

            if (!TextUtils.isEmpty(mKycCardId)) {
                transferPayoutCoinParams.setIdNoSuffix(mKycCardId.toUpperCase());
            }
            transferPayoutCoinParams.setRsaKeyId(rsaBeanHttpResult.getDatas().getKeyId());

            String params = JSONObject.toJSONString(transferPayoutCoinParams);
            addDisposable(FundSource.getInstance().doPayoutCoin(
                    LoginUtils.getUserId(),
                    SignUtil.getInstance().getSignGsonBody(params, requestTime),
                    requestTime,
                    transferPayoutCoinParams).subscribe(transferPayoutCoinBeanHttpResult -> {
                // The loading dialog closes on every response. Success depends only on result code
                // "1": the keyboard closes, a toast shows, and the page finishes after 1.2 s.
                dismissLoadingDialog();
                // 返回1提交保存到服务器成功
                if (transferPayoutCoinBeanHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                    LogUtils.e(TAG, "TransferPayoutCoinParams:" + transferPayoutCoinBeanHttpResult.toString());
                    // 隐藏软键盘
                    SoftInputUtil.closeKeyBord(etTransferNumber, this);
                    toast(mRes.getString(R.string.txt_payout_success));
                    // 延时关闭页面
                    QueueUtil.async(new QueueUtil.CallBack() {
                        @Override
                        public void call() {
                            finish();
                        }
                    }, 1200L);
                } else {
                    LogUtils.e(TAG, transferPayoutCoinBeanHttpResult.toString());
                    // Codes 1044 and 6150 get their own messages; every other code goes to
                    // toastError.
                    if (transferPayoutCoinBeanHttpResult.getResMsg().getCode().equals(String.valueOf(1044))) {
                        toast(mRes.getString(R.string.txt_less_than_limited));
                    }else if (transferPayoutCoinBeanHttpResult.getResMsg().getCode().equals(String.valueOf(6150))) {
                        toast(mRes.getString(R.string.Code_6150));
                    } else {
                        toastError(mRes, transferPayoutCoinBeanHttpResult.getResMsg());
                    }
                }
            }, throwable -> {
                dismissLoadingDialog();
                toast(mRes.getString(R.string.txt_payout_coin_error) + ":" + throwable.getMessage());
                LogUtils.e(TAG, "ERROR：" + throwable.getMessage());
            }));
        }, throwable -> {
            // A failed key fetch hides the loading dialog and shows an error. Nothing is sent.
            dismissLoadingDialog();
            toast(mRes.getString(R.string.txt_payout_coin_error) + ":" + throwable.getMessage());
            LogUtils.e(TAG, "ERROR：" + throwable.getMessage());
        }));
    }

    // ================================= 限制字符监听 ===================================
    private String mBeforeNumber = null;
    /**
     * mBeforeNumber holds the text as it was before each edit, so an invalid edit can be rolled
     * back. The watcher is removed while the old text is restored, so setText does not re-enter
     * this method.
     */
    private TextWatcher mAmountWatcher = new OnSimpleTextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mBeforeNumber = s.toString();
            if (TextUtils.isEmpty(mBeforeNumber)) {
                mBeforeNumber = "";
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whole-unit coins refuse decimals and non-positive values. Any amount above the
            // usable balance, with both cut to 8 decimals, is also refused; with 5 usable, typing
            // 6 reverts to the previous text.
            String regex = s.toString();
            // 设置限制整数币
            if (checkTransferLimitedCoin(regex)) {
                etTransferNumber.removeTextChangedListener(mAmountWatcher);
                etTransferNumber.setText(mBeforeNumber.trim());
                etTransferNumber.setSelection(mBeforeNumber.trim().length());
                etTransferNumber.addTextChangedListener(mAmountWatcher);
                toast(mRes.getString(R.string.transfer_limited_integer_hint));
            } else {
                if (FormatUtil.parseDouble(FormatUtil.parseDoubleMax8ToDown(regex)) >
                        FormatUtil.parseDouble(FormatUtil.parseDoubleMax8ToDown(usableAssetValue))) {
                    etTransferNumber.removeTextChangedListener(mAmountWatcher);
                    etTransferNumber.setText(mBeforeNumber.trim());
                    etTransferNumber.setSelection(mBeforeNumber.trim().length());
                    etTransferNumber.addTextChangedListener(mAmountWatcher);
                    toast(mRes.getString(R.string.transfer_edit_number_error_text));
                }
            }
        }
    };

    /**
     * 检查该币种是否只允许整数提币且输入不合法
     * 不能有小数点
     */
    public boolean checkTransferLimitedCoin(String value) {
        // True only when assetCoinName is on the whole-unit list and the value has a "." or parses
        // to 0 or less: "1.5" and "0" give true, "3" gives false. For empty or non-numeric text
        // parseInt throws before the break; the exception is caught and the result stays false.
        boolean flag = false;
        if (mTransferLimitCoin != null && mTransferLimitCoin.length > 0) {
            for (String limitCoin : mTransferLimitCoin) {
                try {
                    if (limitCoin.equalsIgnoreCase(assetCoinName)) {
                        if (value.contains(".") || Integer.parseInt(value) <= 0) {
                            flag = true;
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * 提币金额小于最小提币金额不允许提币
     */
    public boolean checkTransferLimitedAmount() {
        // Returns true and shows the below-minimum toast when the amount is under minOnceCash;
        // doPayoutCoin stops on true.
        boolean isToast = false;
        if (FormatUtil.parseDouble(transferNumberValue) < FormatUtil.parseDouble(minOnceCash)) {
            isToast = true;
            toast(mRes.getString(R.string.txt_less_than_limited));
        }
        return isToast;
    }

    /**
     * Remarks may hold two languages split by "|": "A|B" shows A for Chinese and B otherwise. Text
     * without a second part is shown as it is, and empty text shows nothing.
     */
    public void showWithDrawalRemark(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.contains("|") && content.split("\\|").length > 1) {
            String split_zh = content.split("\\|")[0];
            if (!LanguageUtil.isChineseLanguage()) {
                content = content.split("\\|")[1];
            } else {
                content = split_zh;
            }
        }
        TipUtil.showTip(this, content, 100L);
    }

    /**
     * When the fee is paid in the coin itself, the balance check is skipped and checkAddressAuth
     * runs directly. Otherwise the fee currency's balance is queried under its mapped, lower-cased
     * name.
     */
    private void getFeeCurrencyFund(String targetCurrency) {
        if(TextUtils.isEmpty(targetCurrency) || targetCurrency.equalsIgnoreCase(assetCoinName)) {
            checkAddressAuth();
            return;
        }

        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        String realCurrency = checkBlockAndMapDisplayIfNeed(targetCurrency);
        params.put("currencyNames", realCurrency.toLowerCase());

        RemoteManager.getInstance().getAllAssetFund(this, params, new RemoteManager.OnCallBack<AssetFundBean>() {
            @Override
            public void onResponse(HttpResult<AssetFundBean> response) {

            }

            @Override
            public void onSuccess(AssetFundBean data) {
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    // Only the first returned entry is compared: a balance of 5 against a fee of 2
                    // goes on, while a balance of 1 shows the insufficient-fee message. An empty
                    // list counts as insufficient.
                    if (FormatUtil.parseDouble(data.getList().get(0).getAmount()) >= FormatUtil.parseDouble(drawFee)) {
                        checkAddressAuth();
                    } else {
                        dismissLoadingDialog();
                        String content = String.format(mRes.getString(R.string.txt_payout_fee_currency_less_error), realCurrency.toUpperCase());
                        toast(content);
                    }
                } else {
                    dismissLoadingDialog();
                    String content = String.format(mRes.getString(R.string.txt_payout_fee_currency_less_error), realCurrency.toUpperCase());
                    toast(content);
                }
            }

            @Override
            public void onFailed(ResMsg response) {
                dismissLoadingDialog();
                toastError(mRes, response);
            }

            @Override
            public void onError(String responseMessage) {
                // Network errors are only logged; the user sees no message.
                dismissLoadingDialog();
                LogUtils.e(TAG, "This is payout get fund error:" + responseMessage);
            }
        });
    }

    /**
     * Hides the keyboard while the screen is being left.
     */
    @Override
    protected void onPause() {
        // 隐藏软键盘
        SoftInputUtil.closeKeyBord(etTransferNumber, this);
        super.onPause();
    }

    /**
     * The keyboard is closed while the bound views are still available; only then does ButterKnife
     * unbind them.
     */
    @Override
    protected void onDestroy() {
        // 隐藏软键盘
        SoftInputUtil.closeKeyBord(etTransferNumber, this);
        this.mButterKnife.unbind();
        super.onDestroy();
    }
}
