/*
 * Arguments set in newFragment are read in onViewCreated, which fills the form from an ad in edit
 * mode, wires the clicks and starts two independent loads: the coin's zone rules, which for a sell
 * ad go on to load the balance, and the reference price. These answers can arrive in either order,
 * so each display step checks that mCurrency and mReferencePrice are both set. mFixedPrice,
 * mBigOrder and mPayTypes hold the toggled choices; confirm validates the fields against the
 * loaded rules and builds OtcTradeParams, and publishTrade completes a new ad from the password
 * sheet.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeParams;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.OtcTradeSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.dialog.ZBGTipDialog;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The form of one ad for one coin of a sale zone: price (fixed, or floating over the market price
 * with a limit price), quantity, per-order limits, ordinary or bulk, payment methods and a note.
 * Confirming saves the ad through addTrade (editTrade in edit mode, when the ad is passed in);
 * a new ad then asks for the fund password to publish it at once, or is only saved.
 */
public class NewAdvertisingTypeFragment extends TitleBaseFragment implements View.OnClickListener {
    private static final String TAG = "NewAdvertisingTypeFragment";

    /** Pay-type codes, as ads and payment accounts number them. */
    private static final int PAY_CARD = 1;
    private static final int PAY_ALI = 2;
    private static final int PAY_WECHAT = 3;

    TextView tvPayTypeChoiceRemark;
    TextView tvAliSelect;
    TextView tvWechatSelect;
    RelativeLayout rlPayCard;
    TextView tvPayCard;
    ImageView ivPayCard;
    View toolbar;
    TextView tvOtcTradeTitle;
    TextView tvBigOrder0;
    TextView tvBigOrder1;
    TextView tvBigOrderRemark;
    TextView tvPrice;
    TextView tvPriceRemark;
    EditText etFixedPrice;
    TextView tvFixedPriceRemark;
    RelativeLayout rlFloatRange;
    EditText etFloatRange;
    EditText etFloatPrice;
    TextView tvFloatPriceRemark;
    EditText etThresholdPrice;
    TextView tvThresholdPriceRemark;
    EditText etAmount;
    TextView tvAmountRemark;
    EditText etMinLimit;
    EditText etMaxLimit;
    TextView tvMinLimit;
    TextView tvMaxLimit;
    TextView tvThresholdSingleRemark;
    EditText etRemark;
    Button btnConfirm;

    /**
     * Set in onAttach and used to build dialogs inside request callbacks.
     */
    Context mContext;
    private Unbinder mButterKnife;
    private String mSaleZone;
    /** 0: a sell ad (takers buy), 1: a buy ad. */
    private int mTradeType;
    private String mCoin;
    /**
     * The ad passed in, or null for a new ad; its presence alone picks editTrade over addTrade and
     * skips the publish sheet, whether or not its coin and zone matched and filled the form.
     */
    private OtcTradeBean.TradeBean mTradeBean;
    /**
     * This coin's entry from the zone's currency list; null until getCurrency finds it, and
     * confirm stops silently while it is null.
     */
    private OtcCurrencyBean mCurrency;
    /**
     * Market price for the pair, null until loaded; the basis of the fixed price range and the
     * floating price.
     */
    private BigDecimal mReferencePrice;
    /**
     * Balance of the ad's coin; stays null for buy ads and until loaded, and while null the
     * quantity is not checked against it.
     */
    private BigDecimal mAvailable;
    /**
     * true shows the fixed price field; false shows the premium, floating price and limit price
     * fields.
     */
    private boolean mFixedPrice = true;
    /**
     * 0 ordinary, 1 bulk; it picks which pair of the coin's per-order limits applies.
     */
    private int mBigOrder = 0;
    /**
     * Pay-type codes in the order they were picked.
     */
    private final List<Integer> mPayTypes = new ArrayList<>();
    private NewAdvertisingPublishFragment mPublishFragment;

    public static NewAdvertisingTypeFragment newFragment(String saleZone, int tradeType, String coin) {
        return newFragment(saleZone, tradeType, coin, null);
    }

    /**
     * Edit mode: the form starts from the ad when it is of this page's coin and zone.
     */
    public static NewAdvertisingTypeFragment newFragment(String saleZone, int tradeType, String coin, OtcTradeBean.TradeBean bean) {
        NewAdvertisingTypeFragment fragment = new NewAdvertisingTypeFragment();
        Bundle bundle = new Bundle();
        // Arguments survive fragment recreation; onViewCreated reads them back under these keys.
        bundle.putString("SALE_ZONE", saleZone);
        bundle.putInt("TRADE_TYPE", tradeType);
        bundle.putString("TRADE_COIN", coin);
        if (bean != null) {
            bundle.putSerializable("bean", bean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_advertising_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments the form stays blank, with no click listeners and no loads.
            return;
        }
        mSaleZone = bundle.getString("SALE_ZONE");
        mTradeType = bundle.getInt("TRADE_TYPE", 0);
        mCoin = bundle.getString("TRADE_COIN");
        mTradeBean = (OtcTradeBean.TradeBean) bundle.getSerializable("bean");

        tvOtcTradeTitle.setText(mRes.getString(mTradeType == 0 ? R.string.otc_sell : R.string.otc_buy) + mCoin);
        tvPayTypeChoiceRemark.setText(mRes.getString(mTradeType == 0 ? R.string.txt_otc_collection_type : R.string.txt_otc_pay_type));
        tvThresholdPriceRemark.setText(mRes.getString(mTradeType == 0 ? R.string.txt_otc_fixed_price_error_sell : R.string.txt_otc_fixed_price_error_buy));
        etThresholdPrice.setHint(mRes.getString(mTradeType == 0 ? R.string.txt_otc_fixed_price_min : R.string.txt_otc_fixed_price_max));
        tvMinLimit.setText(mCoin);
        tvMaxLimit.setText(mCoin);
        // An ad of another coin or zone is still kept in mTradeBean but does not fill the form.
        if (mTradeBean != null && mCoin.equalsIgnoreCase(mTradeBean.getCurrencyName())
                && mSaleZone.equalsIgnoreCase(mTradeBean.getSalesTerritory())) {
            // Runs before setPriceType, setBigOrder and showPayTypes, so those then show the ad's
            // choices.
            fillFromAd(mTradeBean);
        }
        setPriceType(mFixedPrice);
        setBigOrder(mBigOrder);
        showPayTypes();

        tvPrice.setOnClickListener(this);
        tvBigOrder0.setOnClickListener(this);
        tvBigOrder1.setOnClickListener(this);
        tvAliSelect.setOnClickListener(this);
        tvWechatSelect.setOnClickListener(this);
        rlPayCard.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // The floating price is recomputed on every edit of the premium.
        etFloatRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showFloatPrice();
            }
        });

        getCurrency();
        getReferencePrice();
    }

    private void fillFromAd(OtcTradeBean.TradeBean bean) {
        // A missing fixed-price flag counts as fixed.
        mFixedPrice = bean.getIsFixedPrice() == null || bean.getIsFixedPrice() == 1;
        if (mFixedPrice) {
            etFixedPrice.setText(plain(new BigDecimal(bean.getFixedPrice())));
        } else {
            // The stored premium is a fraction shown as a percent, e.g. 0.02 becomes 2; confirm
            // divides it back.
            etFloatRange.setText(plain(bean.getPremiumPercentage().multiply(new BigDecimal(100))));
            etThresholdPrice.setText(plain(bean.getThresholdPrice()));
        }
        etAmount.setText(plain(new BigDecimal(bean.getAmount())));
        etMinLimit.setText(plain(bean.getMinTradeAmount()));
        etMaxLimit.setText(plain(bean.getMaxTradeAmount()));
        // A missing bulk flag counts as ordinary.
        mBigOrder = bean.getBigOrder() == null ? 0 : bean.getBigOrder();
        if (bean.getPayTypes() != null) {
            // mPayTypes starts empty, so the ad's codes are copied in their order.
            mPayTypes.addAll(bean.getPayTypes());
        }
        etRemark.setText(bean.getRemark());
    }

    private static String plain(BigDecimal value) {
        // Plain digits with no exponent and no trailing zeros, e.g. 7.2400 gives 7.24 and 1E+2
        // gives 100; null gives an empty string.
        return value == null ? "" : value.stripTrailingZeros().toPlainString();
    }

    /** The coin's rules in this zone: per-order limits, bulk orders, how far prices may stray. */
    private void getCurrency() {
        // The zone goes lower case in the request, while matches against it elsewhere ignore case.
        RemoteManager.getInstance().getOtcCurrencyList(this, mSaleZone.toLowerCase(), new OnSimpleResponse<List<OtcCurrencyBean>>() {
            @Override
            public void onSuccess(List<OtcCurrencyBean> list) {
                // mButterKnife is null once the view is destroyed, so a late answer touches no
                // views.
                if (list == null || mButterKnife == null) {
                    return;
                }
                // No break: if several entries match the coin, the last one wins.
                for (OtcCurrencyBean bean : list) {
                    if (bean.getCurrencyName().equalsIgnoreCase(mCoin)) {
                        mCurrency = bean;
                    }
                }
                if (mCurrency == null) {
                    return;
                }
                // Bulk is offered only when the flag is exactly 1; null or any other value
                // disables it.
                tvBigOrder1.setEnabled(Integer.valueOf(1).equals(mCurrency.getOpenBig()));
                tvBigOrderRemark.setVisibility(tvBigOrder1.isEnabled() ? View.GONE : View.VISIBLE);
                if (!tvBigOrder1.isEnabled()) {
                    // A bulk choice, e.g. from an edited ad, falls back to ordinary when bulk is
                    // closed.
                    setBigOrder(0);
                }
                // With the rules in, the limit text can be shown; the price range still waits for
                // the reference price.
                showLimits();
                showPriceRange();
                // Only a sell ad is bounded by the balance, and the balance call needs the coin id
                // from mCurrency, so it waits for this answer.
                if (mTradeType == 0) {
                    getAvailable();
                }
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                toastError(mRes, resMsg);
            }

            @Override
            public void onError(String msg) {
                LogUtils.e(TAG, "getOtcCurrencyList is error:" + msg);
            }
        });
    }

    private void getReferencePrice() {
        // The pair key joins coin and zone with an underscore.
        addDisposable(OtcTradeSource.getInstance().getReferencePrice(mCoin + "_" + mSaleZone, mTradeType)
                .subscribe(result -> {
                    // Code "1" means success in every call of this class; empty data is handled as
                    // a failure.
                    if (result.getResMsg().getCode().equals(String.valueOf(1)) && !TextUtils.isEmpty(result.getDatas())) {
                        mReferencePrice = new BigDecimal(result.getDatas());
                        tvPriceRemark.setText(String.format(mRes.getString(R.string.otc_ad_reference_price), plain(mReferencePrice), mSaleZone));
                        // Either load may arrive second, so each one redraws whatever now has both
                        // inputs.
                        showPriceRange();
                        showFloatPrice();
                    } else {
                        toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                    }
                }, e -> LogUtils.e(TAG, "getReferencePrice is error:" + e.getMessage())));
    }

    /** A sell ad can offer no more than the available balance, shown under the quantity. */
    private void getAvailable() {
        // The signature is made over the params map and this timestamp, and both go with the
        // request.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("currencyTypeId", mCurrency.getCurrencyId());
        addDisposable(FundSource.getInstance().findFund(LoginUtils.getUserId(),
                SignUtil.getInstance().getPostParamsSign(map, timestamp), timestamp, map, new HashMap<String, String>())
                .subscribe(result -> {
                    if (result.getResMsg().getCode().equals(String.valueOf(1)) && result.getDatas() != null) {
                        String amount = result.getDatas().getAmount();
                        // An empty amount counts as a zero balance, which then rejects any
                        // positive quantity.
                        mAvailable = new BigDecimal(TextUtils.isEmpty(amount) ? "0" : amount);
                        tvAmountRemark.setVisibility(View.VISIBLE);
                        tvAmountRemark.setText(mRes.getString(R.string.txt_otc_available_amount) + plain(mAvailable) + mCoin);
                    }
                }, e -> LogUtils.e(TAG, "findFund is error:" + e.getMessage())));
    }

    private BigDecimal minLimit() {
        // Bulk and ordinary orders have separate limit pairs; both converted here on every call.
        return new BigDecimal(mBigOrder == 1 ? mCurrency.getMinBigTradeAmount() : mCurrency.getMinTradeAmount());
    }

    private BigDecimal maxLimit() {
        return new BigDecimal(mBigOrder == 1 ? mCurrency.getMaxBigTradeAmount() : mCurrency.getMaxTradeAmount());
    }

    private void showLimits() {
        if (mCurrency != null) {
            tvThresholdSingleRemark.setText(String.format(mRes.getString(R.string.otc_ad_limit_range),
                    plain(minLimit()), plain(maxLimit()), mCoin));
        }
    }

    /** A fixed price may stray from the market price by the coin's float percent, either way. */
    private BigDecimal[] priceRange() {
        // Worked example: price 7.123456 and 3 percent give a delta of 0.21370368, a low bound of
        // 6.90975232 rounded up to 6.9098 and a high bound of 7.33715968 rounded down to 7.3371.
        BigDecimal percent = new BigDecimal(mCurrency.getFixPriceFloatPercent());
        BigDecimal delta = mReferencePrice.multiply(percent).divide(new BigDecimal(100), 8, RoundingMode.DOWN);
        // Rounding each bound toward the reference keeps both inside the exact range.
        return new BigDecimal[]{mReferencePrice.subtract(delta).setScale(4, RoundingMode.UP),
                mReferencePrice.add(delta).setScale(4, RoundingMode.DOWN)};
    }

    private void showPriceRange() {
        // Called from both loads; it draws nothing until the second has arrived.
        if (mCurrency == null || mReferencePrice == null) {
            return;
        }
        BigDecimal[] range = priceRange();
        tvFixedPriceRemark.setText(String.format(mRes.getString(R.string.otc_ad_price_range), plain(range[0]), plain(range[1]), mSaleZone));
        tvFloatPriceRemark.setText(String.format(mRes.getString(R.string.otc_ad_premium_range), mCurrency.getFixPriceFloatPercent()));
    }

    /** The floating price is the market price raised by the premium, e.g. 7.10 and 2% give 7.242. */
    private void showFloatPrice() {
        BigDecimal premium = decimal(etFloatRange);
        if (mReferencePrice == null || premium == null) {
            // An empty or invalid premium, or no market price yet, clears the field instead of
            // leaving a stale price.
            etFloatPrice.setText("");
            return;
        }
        etFloatPrice.setText(plain(floatPrice(premium)));
    }

    private BigDecimal floatPrice(BigDecimal premiumPercent) {
        // The premium is divided at 8 places rounding down and the product cut to 4 places, e.g.
        // 7.123456 and 1.5 give 7.23030784, shown as 7.2303.
        return mReferencePrice.multiply(BigDecimal.ONE.add(premiumPercent.divide(new BigDecimal(100), 8, RoundingMode.DOWN)))
                .setScale(4, RoundingMode.DOWN);
    }

    /** The number in a field, or null when it is empty or not a number. */
    private static BigDecimal decimal(EditText editText) {
        // Trimmed, so surrounding spaces do not make a number invalid.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void setPriceType(boolean fixed) {
        // Only visibility changes; hidden fields keep their text, and confirm reads only the
        // fields of the current mode.
        mFixedPrice = fixed;
        tvPrice.setText(mRes.getString(fixed ? R.string.txt_otc_price_fixed_yes : R.string.txt_otc_price_fixed_no));
        int fixedVisibility = fixed ? View.VISIBLE : View.GONE;
        int floatVisibility = fixed ? View.GONE : View.VISIBLE;
        etFixedPrice.setVisibility(fixedVisibility);
        tvFixedPriceRemark.setVisibility(fixedVisibility);
        rlFloatRange.setVisibility(floatVisibility);
        etFloatPrice.setVisibility(floatVisibility);
        tvFloatPriceRemark.setVisibility(floatVisibility);
        etThresholdPrice.setVisibility(floatVisibility);
        tvThresholdPriceRemark.setVisibility(floatVisibility);
    }

    private void setBigOrder(int bigOrder) {
        mBigOrder = bigOrder;
        // Both buttons are set each time, so exactly one shows as selected.
        select(tvBigOrder0, bigOrder == 0);
        select(tvBigOrder1, bigOrder == 1);
        showLimits();
    }

    private void select(TextView view, boolean selected) {
        view.setSelected(selected);
        // Selection shows both through setSelected and through the swapped background and text
        // colour.
        view.setBackground(mRes.getDrawable(selected ? R.drawable.btn_apply_otc_merchant : R.drawable.shape_otc_payment_stroke));
        view.setTextColor(mRes.getColor(selected ? R.color.white : R.color.otc_pay_text_color));
    }

    private void showPayTypes() {
        select(tvAliSelect, mPayTypes.contains(PAY_ALI));
        select(tvWechatSelect, mPayTypes.contains(PAY_WECHAT));
        select(tvPayCard, mPayTypes.contains(PAY_CARD));
        // ivPayCard is visible only while card payment is picked.
        ivPayCard.setVisibility(mPayTypes.contains(PAY_CARD) ? View.VISIBLE : View.GONE);
    }

    private void togglePayType(int payType) {
        if (mPayTypes.contains(payType)) {
            // Integer.valueOf makes this remove(Object); remove(int) would treat the code as an
            // index, e.g. removing the item at position 3 instead of the code 3.
            mPayTypes.remove(Integer.valueOf(payType));
        } else {
            // New picks go to the end, so the order sent follows the order of picking.
            mPayTypes.add(payType);
        }
        showPayTypes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_price:
                setPriceType(!mFixedPrice);
                break;
            case R.id.tv_big_order_0:
                setBigOrder(0);
                break;
            case R.id.tv_big_order_1:
                setBigOrder(1);
                break;
            case R.id.tv_ali_select:
                togglePayType(PAY_ALI);
                break;
            case R.id.tv_wechat_select:
                togglePayType(PAY_WECHAT);
                break;
            case R.id.rl_pay_card:
                togglePayType(PAY_CARD);
                break;
            case R.id.btn_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form in this order: a payment method, every field, the per-order limits, the
     * price against the market, the quantity against the balance of a sell ad; then saves it.
     */
    private void confirm() {
        if (mPayTypes.isEmpty()) {
            toast(mRes.getString(R.string.txt_otc_pay_error_config));
            return;
        }
        BigDecimal fixedPrice = decimal(etFixedPrice);
        BigDecimal premium = decimal(etFloatRange);
        BigDecimal threshold = decimal(etThresholdPrice);
        BigDecimal amount = decimal(etAmount);
        BigDecimal min = decimal(etMinLimit);
        BigDecimal max = decimal(etMaxLimit);
        // Only the fields of the current price mode are required; in fixed mode the premium and
        // limit price may be empty or invalid.
        if ((mFixedPrice ? fixedPrice == null : premium == null || threshold == null)
                || amount == null || min == null || max == null) {
            toast(mRes.getString(R.string.txt_kyc_info_empty));
            return;
        }
        // Until both loads finish, a tap does nothing and shows no message.
        if (mCurrency == null || mReferencePrice == null) {
            return;
        }
        // The bounds are inclusive: min may equal max, and the coin's own limits are allowed. The
        // toast reuses the limit text shown under the fields.
        if (min.compareTo(max) > 0 || min.compareTo(minLimit()) < 0 || max.compareTo(maxLimit()) > 0) {
            toast(tvThresholdSingleRemark.getText().toString());
            return;
        }
        BigDecimal[] range = priceRange();
        // A floating ad is checked at its current computed price, not at its limit price.
        BigDecimal price = mFixedPrice ? fixedPrice : floatPrice(premium);
        // Inclusive check against the rounded bounds, so with the example above 6.9098 itself
        // passes.
        if (price.compareTo(range[0]) < 0 || price.compareTo(range[1]) > 0) {
            toast(tvFixedPriceRemark.getText().toString());
            return;
        }
        // Skipped while the balance is unknown, and always for buy ads.
        if (mTradeType == 0 && mAvailable != null && amount.compareTo(mAvailable) > 0) {
            toast(String.format(mRes.getString(R.string.txt_otc_insufficient), plain(mAvailable), mCoin));
            return;
        }

        OtcTradeParams params = new OtcTradeParams();
        params.setTradeType(mTradeType);
        params.setCurrencyName(mCoin.toLowerCase());
        params.setSalesTerritory(mSaleZone.toLowerCase());
        params.setIsFixedPrice(mFixedPrice ? 1 : 0);
        if (mFixedPrice) {
            params.setFixedPrice(plain(fixedPrice));
        } else {
            // The premium is sent as a fraction, e.g. 2 becomes 0.02; digits beyond 8 places are
            // dropped.
            params.setPremiumPercentage(plain(premium.divide(new BigDecimal(100), 8, RoundingMode.DOWN)));
            params.setThresholdPrice(plain(threshold));
        }
        params.setAmount(plain(amount));
        params.setMinTradeAmount(plain(min));
        params.setMaxTradeAmount(plain(max));
        // A copy, so later toggles do not change the params already built.
        params.setPayTypes(new ArrayList<>(mPayTypes));
        params.setBigOrder(mBigOrder);
        params.setRemark(etRemark.getText().toString());
        if (mTradeBean != null) {
            // Only an edited ad carries its id.
            params.setTradeId(mTradeBean.getTradeId());
        }
        // Labels for the publish sheet, built from the same values that were sent.
        String count = plain(amount) + mCoin;
        String priceLabel = plain(price) + mSaleZone;

        showLoadingDialog();
        Observable<HttpResult<String>> request = mTradeBean == null
                ? OtcTradeSource.getInstance().addTrade(params) : OtcTradeSource.getInstance().editTrade(params);
        addDisposable(request.subscribe(result -> {
            dismissLoadingDialog();
            // On a failed save the loader is gone, the server's message shows and the form stays
            // as filled.
            if (!result.getResMsg().getCode().equals(String.valueOf(1))) {
                toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                return;
            }
            if (mTradeBean != null) {
                // An edited ad stays unpublished; it is published from the ad list.
                new ZBGTipDialog.Builder(mContext)
                        .setIconType(ZBGTipDialog.IconType.SUCCESS)
                        .setShowContent(mRes.getString(R.string.otc_ad_saved))
                        .setShowActionTitle(mRes.getString(R.string.txt_ensure_title))
                        .setCanceledOnTouchOutside(false)
                        .setOnActionListener(new OpenPublishOrdersListener(this))
                        .build().show();
                return;
            }
            // Kept in a field so publishTrade can close the sheet on success.
            mPublishFragment = NewAdvertisingPublishFragment.newFragment(count, priceLabel)
                    .setPublishListener(new PublishTradeListener(this, result))
                    .setSavePublishListener(new OpenPublishOrdersChildListener(this));
            mPublishFragment.show(getChildFragmentManager(), NewAdvertisingPublishFragment.class.getSimpleName());
        }, e -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, "saveTrade is error:" + e.getMessage());
        }));
    }

    /**
     * Publishes the saved ad with the fund password, encoded with a fresh public key. The password
     * sheet stays open on a failure, so another password can be tried.
     */
    void publishTrade(String tradeId, String pwd) {
        showLoadingDialog();
        // A new key is fetched for each attempt, and its id is sent beside the encoded password.
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(rsaBean -> {
            Map<String, Object> map = new HashMap<>();
            map.put("tradeId", tradeId);
            map.put("rsaKeyId", rsaBean.getDatas().getKeyId());
            map.put("safePwd", ParamRsaManager.getInstance().rsaParam(pwd, rsaBean.getDatas().getPubKey()));
            // The publish call sits inside the key callback because it needs both the key id and
            // the encoded password.
            addDisposable(OtcTradeSource.getInstance().publishTrade(map).subscribe(result -> {
                dismissLoadingDialog();
                if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                    // Only success closes the password sheet; on failure it stays for another try.
                    mPublishFragment.dismiss();
                    new ZBGTipDialog.Builder(mContext)
                            .setIconType(ZBGTipDialog.IconType.SUCCESS)
                            .setShowContent(mRes.getString(R.string.new_advertising_publish_success))
                            .setShowActionTitle(mRes.getString(R.string.txt_ensure_title))
                            .setCanceledOnTouchOutside(false)
                            .setOnActionListener(new OpenPublishOrdersTabListener(this))
                            .build().show();
                } else {
                    toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                }
            }, e -> {
                dismissLoadingDialog();
                LogUtils.e(TAG, "publishTrade is error:" + e.getMessage());
            }));
        }, e -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, "getPubKey is error:" + e.getMessage());
        }));
    }

    @Override
    public void onDestroyView() {
        mButterKnife.unbind();
        // Nulling the field lets late getCurrency answers see that the view is gone.
        mButterKnife = null;
        super.onDestroyView();
    }
}
