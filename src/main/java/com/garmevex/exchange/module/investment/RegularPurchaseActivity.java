/*
 * Runs the purchase screen for one fixed-term investment product passed in through the intent. It
 * shows the product's terms, loads the user's balance and coupon list, and limits the typed
 * amount. It recomputes the expected profit on every edit or coupon choice, then submits an
 * RSA-encrypted purchase request. The text watcher, resetEditView and reCalculateProfit share
 * mAvailableAmount, mCouponId and pointNum. Any amount edit, including the clear done after the
 * balance loads, drops the selected coupon. onCreate must bind the views, read the product and
 * attach the listeners before refresh() starts the network calls whose callbacks write into those
 * views.
 */
package com.garmevex.exchange.module.investment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.fund.BuyRegularParams;
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.http.bean.investment.RegularBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.investment.dialog.SelectCouponDialog;
import com.garmevex.exchange.module.main.mine.safecenter.SafePwdAuthActivity;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.OnSimpleTextWatcher;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the input-all, forgot-password, coupon-select, coupon-clear and
 * confirm views, dispatching on view id in onClick.
 */
public class RegularPurchaseActivity extends TitleBaseActivity implements View.OnClickListener {

    private final static String TAG = "RegularPurchaseActivity";

    @BindView(R.id.img_header_right)
    ImageView imgHeaderRight;
    @BindView(R.id.tv_currency_name)
    TextView tvCurrencyName;
    @BindView(R.id.tv_invest_year_profit)
    TextView tvInvestYearProfit;
    @BindView(R.id.tv_invest_release_time)
    TextView tvInvestReleaseTime;
    @BindView(R.id.tv_available_currency)
    TextView tvAvailableCurrency;
    @BindView(R.id.tv_invest_currency_name)
    TextView tvInvestCurrencyName;
    @BindView(R.id.tv_invest_close_day)
    TextView tvInvestCloseDay;
    @BindView(R.id.tv_invest_remain_amount)
    TextView tvInvestRemainAmount;
    @BindView(R.id.tv_invest_single_amount)
    TextView tvInvestSingleAmount;
    @BindView(R.id.et_input_amount)
    EditText etInputAmount;
    @BindView(R.id.btn_input_all)
    TextView btnInputAll;
    @BindView(R.id.tv_invest_select_coupon)
    TextView tvInvestSelectCoupon;
    @BindView(R.id.tv_clear_checked_coupon)
    TextView tvClearCheckedCoupon;
    @BindView(R.id.et_invest_safe_pwd)
    EditText etInvestSafePwd;
    @BindView(R.id.btn_forget_pwd)
    TextView btnForgetPwd;
    @BindView(R.id.ck_invest_protocol)
    CheckBox ckInvestProtocol;
    @BindView(R.id.btn_invest_confirm)
    TextView btnInvestConfirm;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_invest_may_profit)
    TextView tvInvestMayProfit;
    @BindView(R.id.ll_regular_new_hint)
    LinearLayout llRegularNewHint;

    /**
     * Kept so onDestroy can release the ButterKnife view bindings.
     */
    private Unbinder mButterKnife;
    /**
     * Product read from the "invest_info" extra; most methods dereference it and rely on onCreate
     * having set it.
     */
    private RegularBean mRegularBean;
    /**
     * mAvailableAmount stays null until getExchangeAssets succeeds, so the amount cap and
     * input-all do nothing before then; mCouponId is non-null only while a coupon is applied.
     */
    private String mAvailableAmount,mCouponId,mCurrencyName,mSafePwd;
    /**
     * Decimal places used for all amount and profit formatting; starts at 4 and is replaced by the
     * product precision only when that is greater than 0.
     */
    private int pointNum = 4;
    /**
     * Rewritten on each coupon-list response; decides whether tapping the coupon row opens the
     * dialog or shows the no-coupon toast.
     */
    private boolean mHasAvailableCoupon;

    /**
     * Binds the views before initView touches them and reads the product before refresh uses
     * mCurrencyName for the asset query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_purchase);
        AndroidBug5497Util.assistActivity(this);
        mButterKnife = ButterKnife.bind(this);
        // titleValue must be set before initBackAndTitle so the header shows the
        // regular-investment title.
        titleValue = mRes.getString(R.string.txt_invest_title_regular);
        if(getIntent() != null && getIntent().hasExtra("invest_info")) {
            mRegularBean = (RegularBean) getIntent().getSerializableExtra("invest_info");
            mCurrencyName = mRegularBean.getCurrencyName();
        }
        initBackAndTitle();
        initView();
        // Starts the balance and coupon requests only after initView has attached the text
        // watcher, because the balance callback clears the input and relies on the watcher to
        // reset the profit text.
        refresh();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        imgHeaderRight.setVisibility(View.GONE);
        // A rookie flag of exactly 1 shows the new-user hint; any other value hides it.
        if(mRegularBean.getRookieFlag() == 1) {
            llRegularNewHint.setVisibility(View.VISIBLE);
        } else {
            llRegularNewHint.setVisibility(View.GONE);
        }
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // Pull-to-refresh reloads balance and coupons when the network is up; either way the
        // indicator closes after 1000 ms, reporting success only when a refresh was started.
        smartRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            if(isNetConnect()) {
                refresh();
                smartRefreshLayout.finishRefresh(1000,true);
            } else {
                smartRefreshLayout.finishRefresh(1000,false);
            }
        });
        etInputAmount.addTextChangedListener(mSimpleTextWatcher);
        // The confirm button's enabled state follows the protocol checkbox on every change.
        ckInvestProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btnInvestConfirm.setEnabled(isChecked);
        });
        btnInputAll.setOnClickListener(this);
        btnForgetPwd.setOnClickListener(this);
        tvInvestSelectCoupon.setOnClickListener(this);
        tvClearCheckedCoupon.setOnClickListener(this);
        btnInvestConfirm.setOnClickListener(this);
        if(mRegularBean != null) {
            if(mRegularBean.getPrecision() > 0) {
                pointNum = mRegularBean.getPrecision();
            }
            tvInvestCurrencyName.setText(mRegularBean.getCurrencyName().toUpperCase());
            tvInvestCloseDay.setText(mRegularBean.getCloseDay() + mRes.getString(R.string.txt_unit_day));
            // The year rate is stored as a fraction, so it is multiplied by 100 for display; for
            // example 0.085 becomes "8.5%" after trailing zeros are stripped.
            String yearRate = String.valueOf(ComputeUtil.mulForString(mRegularBean.getYearRate(),"100"));
            tvInvestYearProfit.setText(FormatUtil.parseStripTrailingZeros(yearRate) + "%");
            tvInvestReleaseTime.setText(mRegularBean.getPaymentTime());
            // Remaining capacity is the maximum raise amount minus the amount already raised; for
            // example 10000 minus 7500 leaves 2500.
            double remainAmount = FormatUtil.parseDouble(mRegularBean.getMaxRaiseAmount()) - FormatUtil.parseDouble(mRegularBean.getAmount());
            // When the maximum raise amount equals 1000000000 within 1e-5, the
            // txt_coupon_any_limit text is shown instead of a number.
            if(Math.abs(FormatUtil.parseDouble(mRegularBean.getMaxRaiseAmount()) - 1000000000d) < 1e-5) {
                tvInvestRemainAmount.setText(mRes.getString(R.string.txt_coupon_any_limit));
            } else {
                tvInvestRemainAmount.setText(FormatUtil.parseDoubleToDown(remainAmount,pointNum));
            }
            tvInvestSingleAmount.setText(FormatUtil.parseStripTrailingZeros(mRegularBean.getMaxAmount()));
            String minAmount = FormatUtil.parseStripTrailingZeros(mRegularBean.getMinAmount());
            etInputAmount.setHint(mRes.getString(R.string.txt_invest_min_input) + minAmount);
            tvCurrencyName.setText(mRegularBean.getCurrencyName().toUpperCase());
        }
    }

    /**
     * Watches the amount field. It caps the value at the smallest of balance, single-purchase
     * maximum and remaining capacity, and limits decimals to pointNum. It then always recalculates
     * profit with no coupon, so any edit clears a chosen coupon.
     */
    private OnSimpleTextWatcher mSimpleTextWatcher = new OnSimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            if(!TextUtils.isEmpty(s)) {
                // The split is taken from the text as typed, before any capping, so the decimal
                // check below looks at the user's original digits.
                String[] amount = s.toString().split("\\.");
                String text = s.toString();
                // The cap applies only once the balance has loaded. For example, with balance 50,
                // single max 100 and remaining 30, typing 45 is replaced by 30 formatted to
                // pointNum decimals.
                if(!TextUtils.isEmpty(mAvailableAmount)) {
                    double maxAmount = FormatUtil.parseDouble(mAvailableAmount);
                    double singleMax = FormatUtil.parseDouble(mRegularBean.getMaxAmount());
                    double remainAmount = FormatUtil.parseDouble(mRegularBean.getMaxRaiseAmount()) - FormatUtil.parseDouble(mRegularBean.getAmount());
                    maxAmount = Math.min(Math.min(maxAmount,singleMax),remainAmount);
                    if(FormatUtil.parseDouble(text) > maxAmount) {
                        text = FormatUtil.parseDoubleToDown(maxAmount,pointNum);
                        resetEditView(text);
                    }
                }
                // With pointNum 4, typing "1.23456" splits into "1" and "23456"; five decimals
                // exceed four, so the value is reformatted to four decimals and a toast reports
                // the limit.
                if(amount.length == 2 && !TextUtils.isEmpty(amount[1]) && amount[1].length() > pointNum) {
                    String formatAmount = FormatUtil.parseDoubleToDown(text,pointNum);
                    resetEditView(formatAmount);
                    toast(mRes.getString(R.string.txt_arrive_max_point_num));
                }
            } else {
                tvInvestMayProfit.setText(mRes.getString(R.string.txt_none_data));
            }
            // Runs on every change, empty or not, so the profit text and the coupon row always
            // match the current input.
            reCalculateProfit(null);
        }
    };

    /**
     * Detaches the watcher while writing so setText does not re-enter afterTextChanged and loop.
     * It then moves the cursor to the end of the new text.
     */
    private void resetEditView(String text) {
        etInputAmount.removeTextChangedListener(mSimpleTextWatcher);
        etInputAmount.setText(text);
        etInputAmount.setSelection(etInputAmount.getText().toString().length());
        etInputAmount.addTextChangedListener(mSimpleTextWatcher);
    }

    /**
     * Both requests run independently; neither waits for the other.
     */
    private void refresh() {
        getExchangeAssets();
        getCouponList(false);
    }

    /**
     * Queries the balance for the product currency in lower case and uses only the first entry of
     * the returned list.
     */
    private void getExchangeAssets() {
        Map<String,String> queryMap = new HashMap<>();
        queryMap.put("currencyNames",mCurrencyName.toLowerCase());
        RemoteManager.getInstance().getAllAssetFund(this, queryMap, new OnSimpleResponse<AssetFundBean>() {
            @Override
            public void onSuccess(AssetFundBean assetBean) {
                List<AssetFundBean.FundBean> fundBeans = assetBean.getList();
                if(fundBeans != null && fundBeans.size() > 0) {
                    // The balance is formatted to pointNum decimals before it is stored, so later
                    // comparisons use the displayed value.
                    mAvailableAmount = FormatUtil.parseDoubleToDown(fundBeans.get(0).getAmount(),pointNum);
                    tvAvailableCurrency.setText(mRes.getString(R.string.txt_invest_available) + mAvailableAmount);
                    // Clearing the field fires the watcher, which resets the profit text and drops
                    // any chosen coupon.
                    etInputAmount.setText("");
                }
            }

            @Override
            public void onError(String errMsg) {
                LogUtils.e(TAG,"Get exchange asset error:" + errMsg);
            }
        });
    }

    /**
     * 购买定期理财
     */
    public void doBuyRegularRequest() {
        // Validates in order: product present, amount non-empty, amount at least the product
        // minimum, safe password non-empty. The first failure shows a toast and stops.
        if(mRegularBean == null) {
            toast(mRes.getString(R.string.txt_invest_invalid_error));
            return;
        }
        String amount = etInputAmount.getText().toString();
        if(TextUtils.isEmpty(amount)) {
            toast(mRes.getString(R.string.txt_invest_amount_error));
            return;
        }
        if(FormatUtil.parseDouble(amount) < FormatUtil.parseDouble(mRegularBean.getMinAmount())) {
            toast(mRes.getString(R.string.txt_invest_amount_error2));
            return;
        }
        mSafePwd = etInvestSafePwd.getText().toString();
        if(TextUtils.isEmpty(mSafePwd)) {
            toast(mRes.getString(R.string.txt_red_packet_safw_pwd_error));
            return;
        }
        BuyRegularParams buyParam = new BuyRegularParams();
        buyParam.setRegularId(mRegularBean.getId());
        buyParam.setAmount(amount);
        if(!TextUtils.isEmpty(mCouponId)) {
            buyParam.setCouponId(mCouponId);
        }

        // Two chained requests follow: fetch a public key, then buy. The loading dialog is
        // dismissed on every success, failure and error path of both.
        showLoadingDialog();
        // A response code of "1" means success here and in the buy and coupon responses; any other
        // code ends the flow without a purchase.
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(pubKey -> {
            if(pubKey.getResMsg().getCode().equals(String.valueOf(1))) {
                // The safe password is encrypted with the fetched key, and the key id is sent with
                // it so the request names the key used.
                String rsaPwd = ParamRsaManager.getInstance().rsaParam(mSafePwd,pubKey.getDatas().getPubKey());
                buyParam.setRsaKeyId(pubKey.getDatas().getKeyId());
                buyParam.setSafePwd(rsaPwd);
                addDisposable(FundSource.getInstance().buyRegular(buyParam).subscribe(buyResult -> {
                    dismissLoadingDialog();
                    if(buyResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        toastSuccess(mRes.getString(R.string.txt_invest_commit_success));
                        // Closes the screen 1200 ms after the success toast so the toast can be
                        // seen first.
                        QueueUtil.async(new QueueUtil.CallBack() {
                            @Override
                            public void call() {
                                finish();
                            }
                        },1200L);
                    } else {
                        toastError(mRes,buyResult.getResMsg());
                    }
                },e -> {
                    dismissLoadingDialog();
                    LogUtils.e("88990",e.getMessage());
                }));
            } else {
                dismissLoadingDialog();
            }
        },e -> {
            dismissLoadingDialog();
            LogUtils.e("88990","Purchase regular getpubkey is error:" + e.getMessage());
        }));
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils.checkedClick rejects the click, before any handler runs.
        if (!ClickUtils.checkedClick(v)) return;
        switch (v.getId()) {
            case R.id.btn_input_all:
                if(mRegularBean == null) return;
                if(!TextUtils.isEmpty(mAvailableAmount)) {
                    double remainAmount = FormatUtil.parseDouble(mRegularBean.getMaxRaiseAmount()) - FormatUtil.parseDouble(mRegularBean.getAmount());
                    // Fills the field with the smallest of single maximum, remaining capacity and
                    // balance. The write passes through the watcher, which then finds nothing to
                    // cap.
                    double maxAmount = Math.min(Math.min(FormatUtil.parseDouble(mRegularBean.getMaxAmount()),remainAmount),FormatUtil.parseDouble(mAvailableAmount));
                    etInputAmount.setText(FormatUtil.parseDoubleToDown(maxAmount,pointNum));
                    etInputAmount.setSelection(etInputAmount.getText().length());
                }
                break;
            case R.id.btn_forget_pwd:
                Intent intent = new Intent(this, SafePwdAuthActivity.class);
                intent.putExtra("is_bind_assetpwd", true);
                startActivity(intent);
                break;
            case R.id.tv_invest_select_coupon:
                // The coupon dialog opens only if usable coupons exist and an amount has been
                // entered, because coupon thresholds are checked against that amount.
                if(mHasAvailableCoupon) {
                    if(TextUtils.isEmpty(etInputAmount.getText())) {
                        toast(mRes.getString(R.string.txt_invest_coupon_error));
                        return;
                    }
                    getCouponList(true);
                } else {
                    toast(mRes.getString(R.string.txt_invest_no_coupon));
                }
                break;
            // Passing null clears mCouponId, hides the clear button and restores the coupon row's
            // summary text.
            case R.id.tv_clear_checked_coupon:
                reCalculateProfit(null);
                break;
            case R.id.btn_invest_confirm:
                doBuyRegularRequest();
                break;
        }
    }

    /**
     * 获取用户优惠券list
     * @param isShowDialog 是否立即弹框
     */
    public void getCouponList(boolean isShowDialog) {
        // The loading dialog is shown only for the dialog path. The dismiss in the callback runs
        // in both paths.
        if(isShowDialog) {
            showLoadingDialog();
        }
        addDisposable(FundSource.getInstance().getCouponList().subscribe(couponList -> {
            dismissLoadingDialog();
            if(couponList.getResMsg().getCode().equals(String.valueOf(1))) {
                List<CouponBeans> returnCouponList = new ArrayList<>();
                // Reset before checking so a refresh that finds no usable coupons turns the flag
                // off.
                mHasAvailableCoupon = false;
                // Coupons are filtered by CouponBeans helpers using the product's currency name
                // and year rate; an empty or null list counts as none.
                if(couponList.getDatas() != null && couponList.getDatas().size() > 0 &&
                        CouponBeans.hasEffectCoupon(couponList.getDatas(),mRegularBean.getCurrencyName(),mRegularBean.getYearRate())) {
                    mHasAvailableCoupon = true;
                    List<CouponBeans> effectCoupons = CouponBeans.findEffectCoupon(couponList.getDatas(),mRegularBean.getCurrencyName(),mRegularBean.getYearRate());
                    returnCouponList.addAll(effectCoupons);
                }
                // During a background refresh only the row text changes; the dialog opens only
                // when the user asked for it.
                if(mHasAvailableCoupon) {
                    if(isShowDialog) {
                        openCouponDialog(returnCouponList);
                    } else {
                        tvInvestSelectCoupon.setText(mRes.getString(R.string.txt_invest_has_coupon2));
                    }
                } else {
                    tvInvestSelectCoupon.setText(mRes.getString(R.string.txt_invest_no_coupon2));
                }
            } else {
                toastError(mRes,couponList.getResMsg());
            }
        },e -> {
            dismissLoadingDialog();
            LogUtils.e("88990",e.getMessage());
        }));
    }

    /**
     * 弹出卡券选择dialog
     * @param couponList 可用的优惠券
     */
    public void openCouponDialog(List<CouponBeans> couponList) {
        // The dialog's selection callback checks the coupon against the current amount and applies
        // it only if that check passes.
        SelectCouponDialog.build(this).setInvestCouponList(couponList).setOnItemCheckedListener(new SelectCouponDialog.OnItemCheckedListener() {
            @Override
            public void onItemChecked(CouponBeans couponBean) {
                if(TextUtils.isEmpty(etInputAmount.getText())) {
                    toast(mRes.getString(R.string.txt_invest_coupon_error));
                    return;
                }
                // An amount limit of "0" skips the threshold check. Otherwise, for example, a
                // limit of 500 with 300 entered shows the formatted error, and the coupon is not
                // applied.
                if(!couponBean.getAmountLimit().equals("0") && !(FormatUtil.parseDouble(etInputAmount.getText().toString()) >= FormatUtil.parseDouble(couponBean.getAmountLimit()))) {
                    String formatErrMsg = String.format(mRes.getString(R.string.txt_invest_coupon_error2),FormatUtil.parseDoubleToDown(couponBean.getAmountLimit(),pointNum));
                    toast(formatErrMsg);
                } else {
                    // A coupon with an empty id is ignored, so mCouponId is never set to an empty
                    // value.
                    if(tvInvestSelectCoupon != null && !TextUtils.isEmpty(couponBean.getId())) {
                        reCalculateProfit(couponBean);
                    }
                }
            }
        }).show();
    }

    /**
     * 输入框和选中优惠券后重新计算预计收益，按币种精度保留小数
     * @param couponBean 选中的优惠券，为null时清除选中
     */
    public void reCalculateProfit(CouponBeans couponBean) {
        String enterAmount = etInputAmount.getText().toString();
        // With a coupon, its id is stored for the purchase request, and the row shows its rate
        // times 100 plus its effective days.
        if(couponBean != null) {
            mCouponId = couponBean.getId();
            tvClearCheckedCoupon.setVisibility(View.VISIBLE);
            String rewardRate = String.valueOf(ComputeUtil.mulForString(couponBean.getCoupon(),"100"));
            tvInvestSelectCoupon.setText(FormatUtil.parseStripTrailingZeros(rewardRate) + "% " + couponBean.getEffectiveDays() + mRes.getString(R.string.txt_unit_day));
        } else {
            mCouponId = null;
            tvClearCheckedCoupon.setVisibility(View.GONE);
            if(mHasAvailableCoupon) {
                tvInvestSelectCoupon.setText(mRes.getString(R.string.txt_invest_has_coupon2));
            } else {
                tvInvestSelectCoupon.setText(mRes.getString(R.string.txt_invest_no_coupon2));
            }
        }
        // With no amount entered, only the coupon state is updated and the profit shows the
        // empty-data text.
        if(TextUtils.isEmpty(enterAmount)) {
            tvInvestMayProfit.setText(mRes.getString(R.string.txt_none_data));
            return;
        }
        double rateDouble, originalReward, rewardBonus = 0;
        try {
            // Base profit is amount times year rate times lock days over 365; for example 1000 at
            // 0.08 for 30 days gives about 6.575.
            originalReward = FormatUtil.parseDouble(enterAmount) * FormatUtil.parseDouble(mRegularBean.getYearRate()) * mRegularBean.getCloseDay() / 365.0;
            if(couponBean != null) {
                // The coupon bonus counts only the days the coupon and the lock term overlap. For
                // example, a 10-day 0.02 coupon on a 30-day term adds 1000 times 0.02 times 10
                // over 365, about 0.548.
                int holdDay = Math.min(couponBean.getEffectiveDays(),mRegularBean.getCloseDay());
                double inputAmount = FormatUtil.parseDouble(enterAmount);
                rateDouble = FormatUtil.parseDouble(couponBean.getCoupon());
                rewardBonus = inputAmount * rateDouble * holdDay / 365.0;
            }
            double totalReward = originalReward + rewardBonus;
            // The total is formatted to pointNum decimals with parseDoubleToDown and followed by
            // the upper-case currency name; about 7.12 in the example above.
            String toStringProfit = FormatUtil.parseDoubleToDown(totalReward,pointNum);
            tvInvestMayProfit.setText(toStringProfit + " " + mCurrencyName.toUpperCase());
        } catch (Exception e) {
            tvInvestMayProfit.setText(mRes.getString(R.string.txt_none_data));
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view bindings before the base class finishes destroying the activity.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
