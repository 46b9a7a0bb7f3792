/*
 * Lets the user move an amount of one currency into or out of a current investment product.
 * Exchange type 1 buys through doCurrentDeposit, and any other value sells through
 * doCurrentWithdraw. newFragment packs the type and the asset bean into the arguments, and
 * onViewCreated reads them, attaches the input watcher and calls initView. initView fills the hint
 * and rule texts and sets the cap kept in mAvailableAmount. The watcher keeps typed input under
 * the cap and within the decimal limit. doCurrentExchange checks for an empty amount and the
 * minimum on submit, and refreshData reruns initView with a new bean.
 */
package com.garmevex.exchange.module.main.asset;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.fund.BuyCurrentParams;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.manager.OnSimpleTextWatcher;

public class CurrentExchangeFragment extends TitleBaseFragment implements View.OnClickListener {

    public static final String TAG = "CurrentExchangeFragment";

    private Unbinder unbinder;

    private Context mContext;

    @BindView(R.id.et_exchange_amount)
    EditText etExchangeAmount;

    @BindView(R.id.tv_currency_usable)
    TextView tvCurrencyUsable;

    @BindView(R.id.tv_input_all)
    TextView tvInputAll;

    @BindView(R.id.tv_exchange_rule1)
    TextView tvExchangeRule1;

    @BindView(R.id.tv_exchange_rule2)
    TextView tvExchangeRule2;

    @BindView(R.id.ck_invest_protocol)
    CheckBox ckInvestProtocol;

    @BindView(R.id.tv_invest_protocol)
    TextView tvInvestProtocol;

    @BindView(R.id.btn_current_exchange)
    TextView btnCurrentExchange;

    private InvestmentTypeAssetBean mInvestTypeAssetBean;

    private String mCurrencyName;

    /**
     * Balance string shown as usable and used as the upper bound for typed and input-all amounts.
     * It holds the available balance when buying and the held amount when selling.
     */
    private String mAvailableAmount;

    private int mExchangeType;

    /**
     * Decimal places allowed in the input. The value 4 holds only until initView replaces it with
     * the bean's precision.
     */
    private int pointNum = 4;

    public static CurrentExchangeFragment newFragment(int exchangeType, InvestmentTypeAssetBean investTypeAssetBean) {
        CurrentExchangeFragment fragment = new CurrentExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("exchange_type", exchangeType);
        bundle.putSerializable("invest_info", investTypeAssetBean);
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
        return inflater.inflate(R.layout.fragment_current_exchange, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // A missing type key defaults to 1, the buy path.
            mExchangeType = bundle.getInt("exchange_type", 1);
            mInvestTypeAssetBean = (InvestmentTypeAssetBean) bundle.getSerializable("invest_info");
            // initView reads the bean without a null check, so the fragment must be created with
            // these arguments, as newFragment does.
            mCurrencyName = mInvestTypeAssetBean.getCurrencyName().toUpperCase();
        }
        // The watcher is attached before initView, but initView sets only the hint and not the
        // text, so the watcher does not fire here.
        etExchangeAmount.addTextChangedListener(mSimpleTextWatcher);
        initView();
    }

    public void initView() {
        pointNum = mInvestTypeAssetBean.getPrecision();

        String hintString, dateString, amountString, usable;
        if (mExchangeType == 1) {
            hintString = mRes.getString(R.string.txt_current_buy_hint);
            long currentTime = System.currentTimeMillis();
            // The shown subscription window starts one day (86,400,000 ms) after now and ends two
            // days after now. Both dates use the localized pattern.
            String startDate = TimeUtil.getUnixTimeStringMonthToDay(currentTime + 24 * 60 * 60 * 1000, mRes.getString(R.string.txt_current_time_format));
            String endDate = TimeUtil.getUnixTimeStringMonthToDay(currentTime + 2 * 24 * 60 * 60 * 1000, mRes.getString(R.string.txt_current_time_format));
            dateString = String.format(mRes.getString(R.string.txt_current_date_hint), startDate, endDate);
            // The minimum and maximum are shown with trailing zeros stripped, each followed by the
            // upper-cased currency name.
            amountString = String.format(mRes.getString(R.string.txt_current_amount_hint), FormatUtil.parseStripTrailingZeros(mInvestTypeAssetBean.getMinAmount()), mCurrencyName,
                    FormatUtil.parseStripTrailingZeros(mInvestTypeAssetBean.getMaxAmount()), mCurrencyName);
            usable = FormatUtil.parseDoubleToDown(mInvestTypeAssetBean.getAvailable(), mInvestTypeAssetBean.getPrecision());
            btnCurrentExchange.setText(mRes.getString(R.string.txt_current_exchange_buy));
        } else {
            hintString = mRes.getString(R.string.txt_current_sell_hint);
            dateString = mRes.getString(R.string.txt_current_date_sell_hint);
            amountString = mRes.getString(R.string.txt_current_amount_sell_hint);
            // When selling, the cap is the amount already held instead of the available balance.
            usable = FormatUtil.parseDoubleToDown(mInvestTypeAssetBean.getAmount(), mInvestTypeAssetBean.getPrecision());
            btnCurrentExchange.setText(mRes.getString(R.string.txt_current_exchange_sell));
        }

        mAvailableAmount = usable;

        String editHint = String.format(hintString, mCurrencyName);
        etExchangeAmount.setHint(editHint);
        tvExchangeRule1.setText(dateString);
        tvExchangeRule2.setText(amountString);
        tvCurrencyUsable.setText(usable + " " + mCurrencyName);

        // refreshData calls this again. setOnClickListener replaces the previous listener rather
        // than adding one, so each view keeps a single listener.
        tvInputAll.setOnClickListener(this);
        tvInvestProtocol.setOnClickListener(this);
        btnCurrentExchange.setOnClickListener(this);
    }

    private OnSimpleTextWatcher mSimpleTextWatcher = new OnSimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                // strs is split from the text as typed. The decimal check below therefore looks at
                // the user's digits even when value has been replaced by the cap.
                String[] strs = s.toString().split("\\.");
                String value = s.toString();
                if (!TextUtils.isEmpty(mAvailableAmount)) {
                    // The ceiling is the smaller of the usable balance and the product maximum.
                    // Example: with usable 5.5 and maximum 100, typing 8 gives a ceiling of 5.5,
                    // and the field is rewritten to that value.
                    double maxAmount = Math.min(FormatUtil.parseDouble(mAvailableAmount), FormatUtil.parseDouble(mInvestTypeAssetBean.getMaxAmount()));
                    if (FormatUtil.parseDouble(value) > maxAmount) {
                        value = FormatUtil.parseBigDecimal(String.valueOf(maxAmount));
                        resetEditView(value);
                    }
                }
                if (strs.length == 2 && !TextUtils.isEmpty(strs[1])) {
                    // Example with pointNum 4: typing 1.234567 rewrites the field to
                    // parseDoubleToDown at 4 places and shows the too-many-decimals toast.
                    if (strs[1].length() > pointNum) {
                        String result = FormatUtil.parseDoubleToDown(value, pointNum);
                        resetEditView(result);
                        toast(mRes.getString(R.string.txt_arrive_max_point_num));
                    }
                }
            }
        }
    };

    private void resetEditView(String value) {
        // The watcher is detached around setText so the change made here does not re-enter
        // afterTextChanged and loop. The cursor is then moved to the end of the new text.
        etExchangeAmount.removeTextChangedListener(mSimpleTextWatcher);
        etExchangeAmount.setText(value);
        etExchangeAmount.setSelection(value.length());
        etExchangeAmount.addTextChangedListener(mSimpleTextWatcher);
    }

    /**
     * A null bean is ignored and the current values stay. Text the user has already typed is left
     * unchanged.
     */
    public void refreshData(InvestmentTypeAssetBean investTypeAssetBean) {
        if (investTypeAssetBean != null) {
            mInvestTypeAssetBean = investTypeAssetBean;
            initView();
        }
    }

    public void doCurrentExchange() {
        String amount = etExchangeAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            int stringId = mExchangeType == 1 ? R.string.txt_current_buy_amount_error : R.string.txt_current_sell_amount_error;
            toast(mRes.getString(stringId));
            return;
        }
        // Only the minimum is checked here, because the watcher enforces the maximum while typing.
        // Buying and selling show the same below-minimum message.
        double minAmount = FormatUtil.parseDouble(mInvestTypeAssetBean.getMinAmount());
        if (FormatUtil.parseDouble(amount) < minAmount) {
            toast(mRes.getString(R.string.txt_current_buy_amount_error2));
            return;
        }
        BuyCurrentParams buyCurrentParams = new BuyCurrentParams();
        buyCurrentParams.setCurrencyName(mCurrencyName);
        // The amount is sent as the raw field text, together with the upper-cased currency name.
        buyCurrentParams.setAmount(amount);
        if (mExchangeType == 1) {
            doCurrentDeposit(buyCurrentParams);
        } else {
            doCurrentWithdraw(buyCurrentParams);
        }
    }

    public void doCurrentDeposit(BuyCurrentParams buyCurrentParams) {
        showLoadingDialog();
        addDisposable(FundSource.getInstance().doCurrentDeposit(buyCurrentParams)
                .subscribe(result -> {
                    dismissLoadingDialog();
                    // On success the screen finishes 1200 ms after the toast. Any other code shows
                    // the server message, and a request error is logged and shown; the loading dialog
                    // is dismissed in every case.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        toast(mRes.getString(R.string.Code_1));
                        QueueUtil.async(new QueueUtil.CallBack() {
                            @Override
                            public void call() {
                                onFinish();
                            }
                        }, 1200L);
                    } else {
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                    // When the throwable has no message, its toString is shown instead, so the
                    // toast is never blank.
                    toast(TextUtils.isEmpty(throwable.getMessage()) ? throwable.toString() : throwable.getMessage());
                }));
    }

    /**
     * Works like doCurrentDeposit but sends the withdraw request. Success, error codes and thrown
     * errors are handled the same way.
     */
    public void doCurrentWithdraw(BuyCurrentParams buyCurrentParams) {
        showLoadingDialog();
        addDisposable(FundSource.getInstance().doCurrentWithdraw(buyCurrentParams)
                .subscribe(result -> {
                    dismissLoadingDialog();
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        toast(mRes.getString(R.string.Code_1));
                        QueueUtil.async(new QueueUtil.CallBack() {
                            @Override
                            public void call() {
                                onFinish();
                            }
                        }, 1200L);
                    } else {
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                    toast(TextUtils.isEmpty(throwable.getMessage()) ? throwable.toString() : throwable.getMessage());
                }));
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils.checkedClick rejects is dropped before any action.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_current_exchange:
                // Submitting requires the protocol box to be checked. Otherwise only a toast is
                // shown.
                if (ckInvestProtocol.isChecked()) {
                    doCurrentExchange();
                } else {
                    toast(mRes.getString(R.string.txt_current_protocol_error));
                }
                break;
            case R.id.tv_invest_protocol:
                /**
                 加载网页
                 */
                String webLanguage = "?lan=" + LanguageUtil.getWebLanguageFromApp();
                // The help page base comes from the stored locale_domain preference, with a
                // built-in fallback. It gets /help/finance and a lan query for the app language
                // appended.
                String uploadH5Url = SPUtil.getInstance().getString("locale_domain", "https://www.exchange.example");
                String loadUrl = uploadH5Url + "/help/finance" + webLanguage;
                AssistantHome.jumpToTargetPage(mContext, loadUrl);
                break;
            case R.id.tv_input_all:
                if (!TextUtils.isEmpty(mAvailableAmount)) {
                    // Fills in the smaller of the product maximum and the usable balance,
                    // formatted to the bean's precision. The watcher is still attached and runs on
                    // this text as it does on typed input.
                    double maxAmount = Math.min(FormatUtil.parseDouble(mInvestTypeAssetBean.getMaxAmount()), FormatUtil.parseDouble(mAvailableAmount));
                    etExchangeAmount.setText(FormatUtil.parseDoubleToDown(maxAmount, mInvestTypeAssetBean.getPrecision()));
                    etExchangeAmount.setSelection(etExchangeAmount.getText().length());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound fields and relies on onViewCreated having set unbinder.
        unbinder.unbind();
        super.onDestroyView();
    }
}
