/*
 * Lets a user add a bank account as an OTC payment method. The holder name and ID card come from
 * the KYC status passed in, and the user types the account, branch and a verification code before
 * the account is submitted. onCreate expects both the selected bank item and the KYC status as
 * extras, shows masked copies of name and ID card, and titles the screen with the bank name.
 * onClick routes the code button to sendDynamicCode and the save button to addPayAccount.
 * sendDynamicCode records in isSmsCode how the code was delivered, and addPayAccount reads that
 * flag to choose the request field for the code.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.PwdUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.otcaccount.AddAccountParams;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankZoneBean;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.OtcAccountSource;
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.LoginUtils;

/**
 * 说明: OTC添加银行卡支付方式
 */
public class OtcAddBankPayActivity extends TitleBaseActivity implements View.OnClickListener {
    private static final String TAG = "OtcAddBankPayActivity";
    Context mContext;
    @BindView(R.id.btn_save_bank)
    TextView btnSaveBank;
    @BindView(R.id.et_otc_bank_user_name)
    EditText etOtcBankUserName;
    @BindView(R.id.et_otc_bank_idcard)
    EditText etOtcBankIdcard;
    @BindView(R.id.et_otc_bank_account)
    EditText etOtcBankAccount;
    @BindView(R.id.et_otc_bank_branch)
    EditText etOtcBankBranch;
    @BindView(R.id.et_add_pay_dynamic_code)
    EditText etAddPayDynamicCode;
    @BindView(R.id.tv_obtain_dynamic_code)
    TextView tvObtainDynamicCode;

    private Unbinder mButterKnife;
    private  SendCodeDownTime mSendCodeDownTimer;

    /**
     * Selected bank entry from the intent. It supplies the title's bank name, and the sales
     * territory, type, id and bank-less value sent with the new account.
     */
    private OtcBankZoneBean mPayInfoBean;
    private KycUserStatus mKycUserStatus;
    /**
     * Unmasked name and ID card from KYC. The edit texts only show masked copies, so these fields,
     * not the text boxes, are what gets validated and submitted.
     */
    private String mUserName;
    private String mAccount;
    private String mIdCard;
    private String mBankBranch;
    private String mDynamicCode;

    private TipLoadDialog tipLoadDialog;
    /**
     * Set by the code-request response. It stays false until a code is requested, so a code typed
     * without requesting one is sent as an email code.
     */
    private boolean isSmsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_bank_add);
        AndroidBug5497Util.assistActivity(OtcAddBankPayActivity.this);

        // Must run before the views are touched below, since it fills every @BindView field.
        mButterKnife = ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        // Both extras must be present. If either is missing, neither bean is read and both stay
        // null.
        if (intent != null && intent.hasExtra("otc_selected_pay_info")
                && intent.hasExtra("user_kyc_info")) {
            mPayInfoBean = (OtcBankZoneBean) intent.getSerializableExtra("otc_selected_pay_info");
            mKycUserStatus  = (KycUserStatus) intent.getSerializableExtra("user_kyc_info");
        }

        // Without KYC data the name and ID card stay empty, and both sendDynamicCode and
        // addPayAccount then stop at their empty-field check.
        if(mKycUserStatus != null) {
            mUserName = mKycUserStatus.getName();
            mIdCard = mKycUserStatus.getIdCard();
            etOtcBankUserName.setText(PwdUtil.hiddenLoginName(mUserName));
            etOtcBankIdcard.setText(PwdUtil.hiddenIdCard(mIdCard));
        }

        String bankName = mPayInfoBean.getBankName();
        // initBackAndTitle reads titleValue, so the prefix-plus-bank-name title has to be assigned
        // before that call.
        titleValue =getResources().getString(R.string.txt_add_pay_title) +bankName;
        initBackAndTitle();

        tvObtainDynamicCode.setOnClickListener(this);
        btnSaveBank.setOnClickListener(this);
        // The countdown is tied to the code button and is started only from a successful code
        // request.
        mSendCodeDownTimer = new SendCodeDownTime(mContext, tvObtainDynamicCode);

        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setPressBackEnable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_bank:
                addPayAccount();
                break;
            case R.id.tv_obtain_dynamic_code:
                sendDynamicCode();
                break;

            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendDynamicCode() {
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        // Returns silently, with no toast, when no user info is stored.
        if(userInfo == null) return;

        mAccount = etOtcBankAccount.getText().toString();
        // Checks name, account and ID card only. The branch is optional throughout, and the code
        // is not needed yet.
        if(TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(mIdCard)){
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }

        AddressCodeParams params = new AddressCodeParams();
        // The request identifies the user by login name, not by the KYC real name.
        params.setUserName(userInfo.getLoginName());
        String countryCode = userInfo.getCountryCode();
        // Falls back to "+86" when the stored country code is null or empty. addPayAccount applies
        // the same default.
        if(!TextUtils.isEmpty(countryCode)) {
            params.setCountryCode(countryCode);
        }else {
            params.setCountryCode("+86");
        }

        params.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());
        params.setBusType(Constants.BusType.EditOtcPay.getValue());
        params.setNeedImgCode(false);

        RemoteManager.getInstance().getDynamicCode(this, params, new OnSimpleResponse<String>() {
            @Override
            public void onSuccess(String inputType) {
                // Because the countdown starts only here, a failed request leaves the button
                // usable for another try.
                mSendCodeDownTimer.onStart();

                // Both "sms" and a null reply mean SMS delivery. Any other string counts as email,
                // e.g. "email" sets isSmsCode to false.
                if (inputType != null) {
                    if(inputType.equals("sms")){
                        isSmsCode = true;
                        ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_phone));
                    }else {
                        isSmsCode = false;
                        ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_email));
                    }
                } else {
                    isSmsCode = true;
                    ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_phone));
                }
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                ToastUtils.show(ErrorUtil.getExceptionFromResMsg(mRes,resMsg));
            }
        });
    }

    /**
     * 添加支付方式
     */
    public void addPayAccount() {
        // Unlike sendDynamicCode, this checks login explicitly and toasts a hint before using the
        // stored user info.
        if (!LoginUtils.isLoggedIn()) {
            toast(mRes.getString(R.string.txt_zb_sync_login_error));
            return;
        }

        NewUserInfo userInfo = LoginUtils.getUserInfo();

        mAccount = etOtcBankAccount.getText().toString();
        mBankBranch = etOtcBankBranch.getText().toString();
        mDynamicCode = etAddPayDynamicCode.getText().toString();
        // The branch may be empty, but the name, account, ID card and typed code must all be
        // non-empty.
        if(TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mAccount)
                || TextUtils.isEmpty(mIdCard)|| TextUtils.isEmpty(mDynamicCode)){
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }

        AddAccountParams params = new AddAccountParams();
        params.setSalesTerritory(mPayInfoBean.getSalesTerritory());
        String countryCode = userInfo.getCountryCode();
        if(!TextUtils.isEmpty(countryCode)) {
            params.setCountry(countryCode);
        }else {
            params.setCountry("+86");
        }

        //银行钱包类型（1银行钱包、2支付宝钱包、3微信钱包）
        int walletType = 1;
        // Maps the bank-less value to a wallet type: "Alipay" gives 2, "WeChatPay" gives 3, and
        // any other value keeps 1.
        if (mPayInfoBean.getBankLess().equals("Alipay")) {
            walletType = 2;
        }else if(mPayInfoBean.getBankLess().equals("WeChatPay")){
            walletType = 3;
        }
        params.setWalletType(walletType);
        //银行类型
        params.setBankType(mPayInfoBean.getType());
        params.setUserId(userInfo.getUserId());
        params.setBankId(mPayInfoBean.getId());
        // Sends the code in the field that matches how it was delivered, as recorded by the last
        // successful code request.
        if (isSmsCode) {
            params.setSmsCode(mDynamicCode);
        } else {
            params.setEmailCode(mDynamicCode);
        }
        //用户真实名称
        params.setName(mUserName);
        //账号
        params.setAccount(mAccount);
        //身份证号
        params.setIdCard(mIdCard);
        //开户行
        params.setBranchBank(mBankBranch);
        showLoadingDialog();
        addDisposable(OtcAccountSource.getInstance().addPayAccount(params)
                .subscribe(result -> {
                    dismissLoadingDialog();
                    //添加支付方式
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        ToastUtils.show(mRes.getString(R.string.txt_add_pay_success));
                        LogUtils.e(TAG,"fwk===>>>>addPayAccount is success!");
                        finish();
                    }else {
                        ToastUtils.show(ErrorUtil.getExceptionFromResMsg(mRes,result.getResMsg()));
                    }
                },error ->{
                    // Both paths dismiss the loading dialog. On error the message is shown and logged.
                    dismissLoadingDialog();
                    ToastUtils.show(error.getMessage());
                    LogUtils.e(TAG,"fwk===>>>>addPayAccount is error:"+error.getMessage());

                }));
    }

    @Override
    protected void showLoadingDialog() {
        // Reuses a loading text string resource and passes message type 5 to the shared dialog
        // built in onCreate.
        String loadingStr = mRes.getString(R.string.txt_manual_video_kyc_hint);
        tipLoadDialog.setNoShadowTheme().setMsgAndType(loadingStr, 5).show();
    }

    @Override
    protected void dismissLoadingDialog() {
        tipLoadDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields. It must run only once, since the binding throws on a
        // second unbind.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
