/*
 * Shows an order form for one C2C advertisement, where the user buys or sells its coin by entering
 * either a coin quantity or a fiat amount, and then places the order. onViewCreated reads the
 * arguments set by newFragment and calls initView. initView fills in prices and labels and picks
 * the first payment account; when selling, it first fetches the user's balance so the upper limit
 * can be capped by it. The ckChange checkbox selects the input unit, and setHintMax, setCheckBox,
 * checkInputAmount and the text watcher all read that state together with the max fields, so the
 * limits must be set before setCheckBox runs. The host gets close and payment-type requests
 * through two listener interfaces and sends a newly chosen account back with setPayTypeData.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderParams;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.OtcOrderSource;
import com.garmevex.exchange.module.main.otc.dialog.OtcPayLimitDialog;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;
import com.garmevex.exchange.util.GlideCacheUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * C2C购买
 */

public class OtcPayFragment extends TitleBaseFragment implements View.OnClickListener {

    private static final String TAG = "OtcPayFragment";

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price_1)
    TextView tvPrice1;
    @BindView(R.id.tv_price_2)
    TextView tvPrice2;
    @BindView(R.id.tv_price_amount)
    TextView tvPriceAmount;
    @BindView(R.id.tv_all)
    TextView tvAll;
    /**
     * Checked means the amount field takes a coin quantity; unchecked means it takes a fiat amount
     * in the sales territory's currency. The hints, limits and total all switch on this state.
     */
    @BindView(R.id.ck_change)
    CheckBox ckChange;
    @BindView(R.id.tv_title_currency)
    TextView tvTitleCurrency;
    @BindView(R.id.tv_collection_and_payment)
    TextView tvCollectionAndPayment;
    @BindView(R.id.iv_pay_type_coin)
    ImageView ivPayTypeCoin;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.et_input_amount)
    EditText etInputAmount;
    @BindView(R.id.tv_pay_coin)
    TextView tvPayCoin;
    @BindView(R.id.tv_hint_min)
    TextView tvHintMin;
    @BindView(R.id.tv_hint_max)
    TextView tvHintMax;
    @BindView(R.id.tv_hint_symbol)
    TextView tvHintSymbol;
    @BindView(R.id.tv_hint_currency)
    TextView tvHintCurrency;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_total_currency)
    TextView tvTotalCurrency;
    @BindView(R.id.tv_merchant_remark)
    TextView tvMerchantRemark;
    @BindView(R.id.btn_pre_order)
    Button btnPreOrder;
    @BindView(R.id.rl_pay_type)
    RelativeLayout rlPayType;

    /**
     * Set in onAttach and used for resources, Glide and dialogs; onViewCreated runs after attach,
     * so initView can rely on it.
     */
    private Context mContext;
    private Unbinder mButterKnife;
    private OtcTradeBean.TradeBean mBean;
    /**
     * Copied from the ad; decides the title, the starting unit and whether getFund must run before
     * the limits are known.
     */
    private int mTradeType;
    private String mCurrency;
    private String mSaleZone;
    /**
     * Upper limit in coin units: the smaller of the ad's max trade amount and the amount given to
     * setHintMax, truncated to 4 decimals; shown as the max hint in coin mode.
     */
    private String mMaxCurrencyAmount;
    /**
     * The same limit converted to fiat at mPrice and truncated to 2 decimals; shown as the max
     * hint in fiat mode.
     */
    private String mMaxAmount;
    /**
     * Sell mode: the user's coin balance at 4 decimals, shown in the input hint in coin mode; it
     * stays null until getFund succeeds with a non-null balance.
     */
    private String mMaxOriginalAmount;
    /**
     * Sell mode: balance times price at 4 decimals, shown in the input hint in fiat mode.
     */
    private String mMaxConversionAmount;
    private BigDecimal mPrice;
    /**
     * Coin quantity for the order; the text watcher computes it in both input units and it is sent
     * as tradeNum.
     */
    private BigDecimal mPayAmount;

    private DismissListener mDismissListener;
    private PayTypeSelectListener mPayTypeSelectListener;
    /**
     * Account used for the next order; when it is null, the pre-order button shows a configuration
     * error instead of ordering.
     */
    private OtcPayTypeInfo selectAccountBean;

    /**
     * Payment accounts passed in; the first becomes the initial selection, and an empty list
     * leaves the selection null.
     */
    private ArrayList<OtcPayTypeInfo> mAccountInfos;

    /**
     * Stores the ad and the account list as serializable arguments, so they are kept when the
     * fragment is recreated and are read back in onViewCreated.
     */
    public static OtcPayFragment newFragment(OtcTradeBean.TradeBean bean, ArrayList<OtcPayTypeInfo> accountInfos) {
        OtcPayFragment fragment = new OtcPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putSerializable("accountInfos", accountInfos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which writes to the bound views; the unbinder is kept
        // for onDestroyView.
        mButterKnife = ButterKnife.bind(this, view);
        // Without a bean nothing is initialised, and the form stays as inflated with no listeners.
        if (getArguments() != null && getArguments().getSerializable("bean") != null) {
            mBean = (OtcTradeBean.TradeBean) getArguments().getSerializable("bean");
            // initView calls isEmpty on this list, so the argument is expected whenever the bean
            // is present.
            mAccountInfos = (ArrayList<OtcPayTypeInfo>) getArguments().getSerializable("accountInfos");
            initView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otc_pay, container, false);
    }

    /**
     * Fills the fixed parts of the form from mBean and picks the starting unit and account. It
     * then sets the limits directly when buying, or leaves them to getFund when selling.
     */
    public void initView() {
        //设置头像
        if (mBean.getHeadUrl() != null) {
            // The avatar URL is the ad's head path appended to a fixed base; the default avatar is
            // shown if loading fails.
            String url = "https://otc-avatar.example/" + mBean.getHeadUrl();
            GlideCacheUtil.getInstance().clearImageAllCache(mContext);
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .error(R.mipmap.otc_pay_default_avatar)
                    .fallback(R.mipmap.otc_pay_default_avatar);
            Glide.with(mContext).load(url).apply(options)
                    .into(ivAvatar);
        }
        mTradeType = mBean.getTradeType();
        // These upper-cased names are reused as unit labels everywhere in the form.
        mCurrency = mBean.getCurrencyName().toUpperCase();
        mSaleZone = mBean.getSalesTerritory().toUpperCase();
        // mPrice is the fiat price of one coin and is the factor in every coin/fiat conversion
        // here; getFixedPrice must give a numeric string.
        mPrice = new BigDecimal(mBean.getFixedPrice());
        tvTitleCurrency.setText(mCurrency);
        tvPrice1.setText(mSaleZone);
        tvPrice2.setText(mCurrency);
        // The price is displayed truncated to 4 decimals without trailing zeros, e.g. 7.20 shows
        // as 7.2 and 6.912345 as 6.9123.
        tvPriceAmount.setText(mPrice.setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString());
        // 0: 买入, 1: 卖出
        if (mTradeType == 0) {
            tvTitle.setText(mContext.getResources().getString(R.string.buy));
            tvCollectionAndPayment.setText(mContext.getResources().getString(R.string.txt_otc_pay_type));
            // Buyers start by entering a fiat amount, sellers a coin quantity.
            ckChange.setChecked(false);
        } else if (mTradeType == 1) {
            tvTitle.setText(mContext.getResources().getString(R.string.sell));
            tvCollectionAndPayment.setText(mContext.getResources().getString(R.string.txt_otc_collection_type));
            ckChange.setChecked(true);
        }

        // setPayTypeData also records the selection that the order will use.
        if (mAccountInfos.isEmpty()) {
            setPayTypeData(null);
        } else {
            setPayTypeData(mAccountInfos.get(0));
        }


        // Set here as well as in initListener, so the form can be closed while a sell-mode balance
        // request is pending or after it fails.
        ivClose.setOnClickListener(this);
        // Selling must wait for the balance request before limits and the other listeners are set.
        // Buying uses the ad amount directly.
        if (mTradeType == 1) {
            getFund();
        } else {
            // When buying, the ad's remaining amount is passed as the cap, which setHintMax limits
            // further by the max trade amount.
            setHintMax(mBean.getAmount());
            setCheckBox();
            initListener();
        }
        if (!TextUtils.isEmpty(mBean.getRemark())) {
            tvMerchantRemark.setVisibility(View.VISIBLE);
            // The remark is shown after the merchant tip text.
            tvMerchantRemark.setText(mRes.getString(R.string.txt_otc_merchant_tip) + mBean.getRemark());
        }
    }

    /**
     * Attaches every click handler and the text watcher. Calling it twice would add a second
     * watcher, so it is reached once per initView: directly for buying, or from getFund's success
     * callback for selling.
     */
    public void initListener() {
        ivClose.setOnClickListener(this);
        ckChange.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        rlPayType.setOnClickListener(this);
        btnPreOrder.setOnClickListener(this);
        initEditListener();
    }

    private void initEditListener() {
        // After each edit the watcher validates the entry, trims its decimals to the unit's
        // precision, and recomputes the converted total and mPayAmount.
        etInputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                BigDecimal inputValue;
                // Non-numeric text such as "." or "1.2.3" is treated as zero.
                try {
                    inputValue = new BigDecimal(etInputAmount.getText().toString());
                } catch (NumberFormatException e) {
                    inputValue = BigDecimal.ZERO;
                }
                // Empty or non-positive input disables ordering and resets the total; mPayAmount
                // keeps its previous value.
                if (TextUtils.isEmpty(s) || BigDecimal.ZERO.compareTo(inputValue) >= 0) {
                    btnPreOrder.setEnabled(false);
                    setHintColor(0);
                    tvTotalAmount.setText("0.00");
                    return;
                }
                btnPreOrder.setEnabled(true);
                // Out-of-range input leaves the button enabled and only turns the limit hints red;
                // the click handler enforces the limits.
                if (0 != checkInputAmount()) {
                    setHintColor(1);
                } else {
                    setHintColor(0);
                }

                //限制格式
                if (s.toString().contains(".")) {
                    String[] split = s.toString().split("\\.");
                    if (ckChange.isChecked()) {
                        if (split.length > 1 && split[1].length() > 6) {
                            // The watcher is removed around setText so the rewrite does not
                            // re-enter afterTextChanged; processing then continues with the
                            // trimmed text, and the cursor moves to the end.
                            etInputAmount.removeTextChangedListener(this);
                            etInputAmount.setText(split[0] + "." + split[1].substring(0, 6));
                            etInputAmount.setSelection(etInputAmount.getText().length());
                            etInputAmount.addTextChangedListener(this);
                        }
                    } else {
                        if (split.length > 1 && split[1].length() > 2) {
                            etInputAmount.removeTextChangedListener(this);
                            etInputAmount.setText(split[0] + "." + split[1].substring(0, 2));
                            etInputAmount.setSelection(etInputAmount.getText().length());
                            etInputAmount.addTextChangedListener(this);
                        }
                    }
                }
                //计算合计金额
                if (ckChange.isChecked()) {
                    mPayAmount = new BigDecimal(etInputAmount.getText().toString());
                    tvTotalAmount.setText(mPrice.multiply(new BigDecimal(etInputAmount.getText().toString())).setScale(2, RoundingMode.DOWN).toPlainString());
                } else {
                    // Fiat mode: the typed amount is divided by the price and truncated to 4
                    // decimals, e.g. 100 at price 7.2 gives 13.8888. That coin quantity is both
                    // shown as the total and sent as tradeNum.
                    mPayAmount = (new BigDecimal(etInputAmount.getText().toString())).divide(mPrice, 4, RoundingMode.DOWN);
                    tvTotalAmount.setText(mPayAmount.stripTrailingZeros().toPlainString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
                break;
            case R.id.ck_change:
                // The checkbox has already toggled when onClick runs, so setCheckBox switches the
                // labels and limits to the new unit and clears the entry.
                setCheckBox();
                break;
            case R.id.tv_all:
                // Copies the current max hint into the field; this runs the watcher, which
                // recomputes the total and mPayAmount.
                String max = tvHintMax.getText().toString();
                etInputAmount.setText(tvHintMax.getText());
                etInputAmount.setSelection(max.length());
                break;
            case R.id.rl_pay_type:
                if (mPayTypeSelectListener != null) {
                    mPayTypeSelectListener.onPayTypeSelect();
                }
                break;
            case R.id.btn_pre_order:
                // The checks run in order: own ad, missing account, then limits. Each shows a
                // dialog and stops before any request is made.
                if (LoginUtils.getUserId().equals(mBean.getUserId())) {
                    new OtcPayLimitDialog(mContext).show(mRes.getString(R.string.txt_otc_trade_with_yourself_remark));
                    break;
                }
                if (selectAccountBean == null) {
                    new OtcPayLimitDialog(mContext).show(mRes.getString(R.string.txt_otc_pay_error_config)
                    );
                    break;
                }
                int checkResult = checkInputAmount();
                // Limit messages use the hint value and unit currently shown, with separate format
                // strings for coin mode and fiat mode.
                if (checkResult > 0) {
                    String maxLimit;
                    if (ckChange.isChecked()) {
                        maxLimit = String.format(mContext.getResources().getString(R.string.txt_otc_pay_max_limit_hint1), tvHintMax.getText().toString(), tvHintCurrency.getText().toString());
                    } else {
                        maxLimit = String.format(mContext.getResources().getString(R.string.txt_otc_pay_max_limit_hint2), tvHintMax.getText().toString(), tvHintCurrency.getText().toString());
                    }
                    new OtcPayLimitDialog(mContext).show(maxLimit);
                    break;
                } else if (checkResult < 0) {
                    String minLimit;
                    if (ckChange.isChecked()) {
                        minLimit = String.format(mContext.getResources().getString(R.string.txt_otc_pay_min_limit_hint1), tvHintMin.getText().toString(), tvHintCurrency.getText().toString());
                    } else {
                        minLimit = String.format(mContext.getResources().getString(R.string.txt_otc_pay_min_limit_hint2), tvHintMin.getText().toString(), tvHintCurrency.getText().toString());
                    }
                    new OtcPayLimitDialog(mContext).show(minLimit);
                    break;
                }

                // The order carries the trade type, ad id, the account's wallet type and id, and
                // the coin quantity from mPayAmount, whichever unit was typed.
                OtcOrderParams orderParams = new OtcOrderParams();
                orderParams.setOrderType(mTradeType);
                orderParams.setTradeId(mBean.getTradeId());
                orderParams.setPayType(selectAccountBean.getWalletType());
                orderParams.setOrderAccountId(selectAccountBean.getId());
                orderParams.setTradeNum(mPayAmount.stripTrailingZeros().toPlainString());
                addDisposable(OtcOrderSource.getInstance().addOrder(orderParams).subscribe(result -> {
                    dismissLoadingDialog();
                    String code = result.getResMsg().getCode();
                    // Result code "1" means success: datas holds the order number, which is passed
                    // to OtcOrderActivity as "orderId", and the form is dismissed before that
                    // activity starts.
                    if (code.equals(String.valueOf(1))) {
                        String orderNo = result.getDatas();
                        Intent it = new Intent(mContext, OtcOrderActivity.class);
                        it.putExtra("orderId", orderNo);
                        if (mDismissListener != null) {
                            mDismissListener.onDismiss();
                        }
                        mContext.startActivity(it);
                        return;
                    }
                    dismissLoadingDialog();
                    // Other codes are looked up as a string resource named "Code_" plus the code;
                    // when the lookup returns the same text as code_unkown, the server's own
                    // message is shown instead.
                    if (StringResourceUtil.getStringForName(mRes, "Code_" + result.getResMsg().getCode())
                            .equals(getResources().getString(R.string.code_unkown))) {
                        toast(result.getResMsg().getMessage());
                    } else {
                        toast(StringResourceUtil.getStringForName(mRes, "Code_" + result.getResMsg().getCode()));
                    }
                    LogUtils.e(TAG, result.toString());
                }, e -> {
                    // Request errors are only logged.
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "addOrder is error:" + e.getMessage());
                }));
                break;
        }
    }

    /**
     * @return 0：正常；-1：小于最小限制；1：大于最大限制
     */
    private int checkInputAmount() {
        // Compares the entry with the min and max hints as doubles, so it works in whichever unit
        // is displayed; e.g. hints 100 and 864.88 give -1 for 50 and 1 for 900. If a parse throws,
        // max becomes 0, and values parsed before the failure are kept.
        double max = 0;
        double min = 0;
        double input = 0;
        try {
            max = FormatUtil.parseDouble(tvHintMax.getText().toString());
            min = FormatUtil.parseDouble(tvHintMin.getText().toString());
            input = FormatUtil.parseDouble(etInputAmount.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            max = 0;
        }
        // The max check comes first, so an entry above the maximum returns 1 even if the minimum
        // is larger.
        if (input > max) {
            return 1;
        } else if (input < min) {
            return -1;
        }
        return 0;
    }

    /**
     * Type 0 restores the normal colours, with the "all" link in the tab colour; any other value
     * paints the link and both limit hints red.
     */
    private void setHintColor(int type) {
        if (type == 0) {
            tvAll.setTextColor(mContext.getResources().getColor(R.color.otc_tab_select_text));
            tvHintMin.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
            tvHintSymbol.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
            tvHintMax.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
        } else {
            tvAll.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
            tvHintMin.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
            tvHintSymbol.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
            tvHintMax.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
        }
    }

    /**
     * Requests the user's balance of the ad's coin; the body map is signed with the current
     * timestamp, which is sent along with it, and the header map is empty.
     */
    private void getFund() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> maps = new HashMap<>();
        maps.put("currencyTypeId", mBean.getCurrencyTypeId());
        //头部参数
        Map<String, String> headMaps = new HashMap<>();
        addDisposable(FundSource.getInstance().findFund(LoginUtils.getUserId(),
                SignUtil.getInstance().getPostParamsSign(maps, timestamp), timestamp, maps, headMaps)
                .subscribe(result -> {
                    String code = result.getResMsg().getCode();
                    if (code.equals(String.valueOf(1))) {
                        AssetFundBean.FundBean fundBean = result.getDatas();
                        // The coin cap passed on is the smaller of the balance and the ad amount,
                        // e.g. a balance of 50 against an ad amount of 120 passes 50; a null
                        // balance passes 0.
                        if (fundBean.getAmount() != null && new BigDecimal(fundBean.getAmount()).compareTo(new BigDecimal(mBean.getAmount())) < 0) {
                            setHintMax(fundBean.getAmount());
                        } else {
                            setHintMax(fundBean.getAmount() == null ? "0" : mBean.getAmount());
                        }
                        //最大可出售数量（币种）
                        if (fundBean.getAmount() != null) {
                            // These figures use the full balance, not the cap; e.g. 50.123456
                            // gives "50.1234", and at price 7.2 the fiat figure is 360.8888
                            // (360.8888832 truncated).
                            mMaxOriginalAmount = (new BigDecimal(fundBean.getAmount())).setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
                            //最大可出售数量（法币）
                            mMaxConversionAmount = mPrice.multiply(new BigDecimal(fundBean.getAmount())).setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
                        }
                        // setCheckBox reads the maxima set above, so it must run after setHintMax.
                        // The other listeners are attached only once the balance has arrived, so in sell
                        // mode the input does nothing until then.
                        setCheckBox();
                        initListener();
                    } else {
                        // On failure, neither the limits nor the listeners are set.
                        toastError(mRes, result.getResMsg());
                        LogUtils.e(TAG, result.toString());
                    }
                }, e -> LogUtils.e(TAG, "getFund findFund is error:" + e.getMessage())));
    }

    public void setHintMax(String amount) {

        // Takes a coin amount as a decimal string and computes both caps, keeping the ad's max
        // trade amount unless the given amount is smaller. E.g. max trade 500, amount 120.123456
        // and price 7.2 give 120.1234 and 864.88 (7.2 × 120.1234 = 864.88848, truncated).
        BigDecimal oAmount = mBean.getMaxTradeAmount();
        mMaxCurrencyAmount = oAmount.setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        if (oAmount.compareTo(new BigDecimal(amount)) > 0) {
            mMaxCurrencyAmount = (new BigDecimal(amount)).setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        }
        // The fiat cap comes from the already truncated coin cap and is itself truncated, so both
        // steps round down.
        mMaxAmount = mPrice.multiply(new BigDecimal(mMaxCurrencyAmount)).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        // Only the hint for the current unit is written; setCheckBox rewrites it on each toggle.
        if (ckChange.isChecked()) {
            tvHintMax.setText(mMaxCurrencyAmount);
        } else {
            tvHintMax.setText(mMaxAmount);
        }
    }


    private void setCheckBox() {
        // Re-lays out the form for the unit chosen by ckChange: it clears the entry and total,
        // swaps the unit labels, and writes the min and max hints in that unit. Once the watcher
        // is attached, clearing the entry also disables the pre-order button.
        etInputAmount.setText("");
        tvTotalAmount.setText("0.00");
        if (ckChange.isChecked()) {
            tvPay.setText(mContext.getResources().getString(R.string.number));
            tvPayCoin.setText(mCurrency);
            tvHintCurrency.setText(mCurrency);
            // The minimum rounds up while the maximum rounds down, so an entry equal to a
            // displayed limit stays inside the real range.
            tvHintMin.setText(mBean.getMinTradeAmount().setScale(4, RoundingMode.UP).stripTrailingZeros().toPlainString());
            tvHintMax.setText(mMaxCurrencyAmount);
            // In coin mode the total is shown in fiat; in fiat mode, below, it is shown in coin.
            tvTotalCurrency.setText(mSaleZone);
            if (mTradeType == 0) {
                etInputAmount.setHint(mContext.getResources().getString(R.string.txt_otc_buy_amount_hint2));
                tvTotal.setText(mContext.getResources().getString(R.string.txt_red_packet_total_title));
            } else if (mTradeType == 1) {
                //最大可出售数量（币种）
                etInputAmount.setHint(mRes.getString(R.string.txt_otc_available_amount) + mMaxOriginalAmount);
                tvTotal.setText(mContext.getResources().getString(R.string.txt_otc_to_account));
            }
        } else {
            tvPay.setText(mContext.getResources().getString(R.string.payout_coin_record_title3));
            tvPayCoin.setText(mSaleZone);
            tvHintCurrency.setText(mSaleZone);
            // The fiat minimum is price × coin minimum, rounded up to 2 decimals; e.g. 7.2 ×
            // 13.8889 = 100.00008 shows as 100.01.
            tvHintMin.setText(mPrice.multiply(mBean.getMinTradeAmount()).setScale(2, RoundingMode.UP).stripTrailingZeros().toPlainString());
            tvHintMax.setText(mMaxAmount);
            tvTotalCurrency.setText(mCurrency);
            if (mTradeType == 0) {
                etInputAmount.setHint(mContext.getResources().getString(R.string.txt_otc_buy_amount_hint1));
                tvTotal.setText(mContext.getResources().getString(R.string.txt_otc_to_account));
            } else if (mTradeType == 1) {
                //最大可出售数量（法币）
                etInputAmount.setHint(mRes.getString(R.string.txt_otc_available_conversion) + mMaxConversionAmount);
                tvTotal.setText(mContext.getResources().getString(R.string.number));
            }
        }
    }


    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Returns this for chaining; the listener is called on close and after a successful order, and
     * the host handles the removal.
     */
    public OtcPayFragment setDismissListener(DismissListener dismissListener) {
        this.mDismissListener = dismissListener;
        return this;
    }

    public interface PayTypeSelectListener {
        void onPayTypeSelect();
    }

    /**
     * Called when the payment row is tapped; the host picks an account and returns it through
     * setPayTypeData.
     */
    public OtcPayFragment setPayTypeSelectListener(PayTypeSelectListener selectListener) {
        this.mPayTypeSelectListener = selectListener;
        return this;
    }

    /**
     * Replaces the account used by the next order and refreshes the row; null hides the icon and
     * shows the unbound label.
     */
    public void setPayTypeData(OtcPayTypeInfo bean) {
        selectAccountBean = bean;
        if (bean == null) {
            ivPayTypeCoin.setVisibility(View.GONE);
            tvPayType.setText(mContext.getResources().getString(R.string.txt_unbound));
        } else {
            ivPayTypeCoin.setVisibility(View.VISIBLE);
            setAccountInfo(bean);
        }
    }


    private void setAccountInfo(OtcPayTypeInfo bean) {
        // The label is the bank name in Chinese, otherwise the getBankLess text, followed by the
        // last four characters of the account in parentheses; e.g. an account ending 5678 gives
        // "Name(5678)", and accounts of four or fewer characters are shown whole. If building it
        // throws, only the name is shown.
        if (LanguageUtil.isChineseLanguage()) {
            try {
                String account = bean.getAccount();
                String accountTail = bean.getAccount();
                if (account.length() > 4) {
                    accountTail = account.substring(account.length() - 4);
                }
                tvPayType.setText(bean.getBankName() + "(" + accountTail + ")");
            } catch (Exception e) {
                tvPayType.setText(bean.getBankName());
                e.printStackTrace();
            }
        } else {
            try {
                String account = bean.getAccount();
                String accountTail = bean.getAccount();
                if (account.length() > 4) {
                    accountTail = account.substring(account.length() - 4);
                }
                tvPayType.setText(bean.getBankLess() + "(" + accountTail + ")");
            } catch (Exception e) {
                tvPayType.setText(bean.getBankLess());
                e.printStackTrace();
            }
        }
        // With an icon path, drawing is turned on and the icon loads from a fixed base URL with a
        // 100 ms cross-fade and a card image on error; without one, the view stops drawing.
        if (bean.getIcon() != null) {

            String url = "https://pay-icon.example/" + bean.getIcon();
            ivPayTypeCoin.setWillNotDraw(false);
            Glide.with(mContext).load(url).transition(new DrawableTransitionOptions().crossFade(100))
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .error(R.mipmap.otc_pay_type_card))
                    .into(ivPayTypeCoin);
        } else {
            ivPayTypeCoin.setWillNotDraw(true);
        }
    }

    @Override
    public void onDestroyView() {
        // The views are unbound before the superclass teardown, so bound fields must not be used
        // after this.
        mButterKnife.unbind();
        super.onDestroyView();
    }
}
