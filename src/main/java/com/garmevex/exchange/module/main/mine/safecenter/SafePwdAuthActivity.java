/*
 * Sets or resets the safe password after an image captcha and a one-time code are checked.
 * onCreate reads the "is_bind_assetpwd" extra into isModify. That flag picks the title, the
 * business type sent with the code request, and whether submit calls doFindSafePwd or
 * doSetSafePwd. Tapping "obtain code" validates the form and calls sendCode, which records in
 * isSmsCode whether the server reported an SMS or an email. Tapping commit validates again and
 * calls doSetSafePwdAuth, which gets an RSA public key, encrypts the new password and builds the
 * request map. Each request is registered through addDisposable.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.PwdUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.module.main.asset.transfer.SendCodeDownTimeNoStroke;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 安全密码 验证短信设置
 */

public class SafePwdAuthActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "SafePwdAuthActivity";

    /**
     * Shows the captcha image; tapping it runs getVerification, which loads a new image and clears
     * the typed answer.
     */
    @BindView(R.id.iv_assetpwd_captcha_code)
    ImageView ivImageCaptchaCode;//图形验证码
    @BindView(R.id.et_assetpwd_captcha_code)
    EditText etImageCaptchaCode;//图形验证码
    @BindView(R.id.btn_commit_assetpwd)
    TextView btnCommit;
    @BindView(R.id.et_new_asset_pwd)
    EditText etNewAssetPwd;
    @BindView(R.id.et_sure_new_assetpwd)
    EditText etSureNewAssetPwd;
    @BindView(R.id.et_assetpwd_dynamic_code)
    EditText etDynamicCode;
    @BindView(R.id.tv_obtain_dynamic_code)
    TextView tvObtainDynamicCode;

    private Unbinder mButterKnife;
    /**
     * imageCodeId ties the shown captcha to the typed answer and is replaced on every captcha
     * load. The password, captcha and code strings are re-read from the fields on each click, so
     * they hold the values of the last validation.
     */
    private String imageCodeId, imageCodeString, mNewPwd, mConfirmPwd,mImageCaptchaCode,dynamicVerifyCode;
    private SendCodeDownTimeNoStroke sendCodeDownTimer;
    /**
     * Starts true, so a submit made before any successful sendCode sends the code under "smsCode".
     * A success response with datas "sms" sets it true and any other non-null datas sets it false.
     * Null datas leaves it unchanged.
     */
    private boolean isSmsCode = true;
    /**
     * Stays false unless the extra is present and true.
     */
    private boolean isModify = false;//是否修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_asset_pwd);
        mButterKnife = ButterKnife.bind(this);

        AndroidBug5497Util.assistActivity(this);

        //获取是否是修改安全密码，用于区分安全密码的新增与修改作用
        if (getIntent() != null) {
            if (getIntent().hasExtra("is_bind_assetpwd")) {
                isModify = getIntent().getBooleanExtra("is_bind_assetpwd", false);
            }
        }

        //如果已经绑定则显示修改安全密码，否则显示增加安全密码
        if (isModify) {
            titleValue = mRes.getString(R.string.txt_asset_pwd_modify);
        } else {
            titleValue = mRes.getString(R.string.txt_asset_pwd_set);
        }

        initBackAndTitle();
        setListener();
        getVerification();
        initData();
    }

    private void initData() {
        // The countdown is bound to the obtain-code text view and is started only by a successful
        // sendCode.
        sendCodeDownTimer = new SendCodeDownTimeNoStroke(SafePwdAuthActivity.this, tvObtainDynamicCode);
    }

    private void setListener() {
        ivImageCaptchaCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvObtainDynamicCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils.checkedClick rejects is ignored.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_assetpwd_captcha_code://图片验证码
                getVerification();
                break;
            case R.id.btn_commit_assetpwd:
                checkCommitEditText();
                break;
            case R.id.tv_obtain_dynamic_code:
                checkVerifyCodeEditText();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form before a code is requested, in this order: both password fields non-empty,
     * equal, strong enough, then captcha non-empty. The first failing check shows its toast and
     * stops. The dynamic code field is not needed yet. Example: "abc123" and "abc124" give the
     * mismatch toast, and no request is sent.
     */
    private void checkVerifyCodeEditText() {
        mNewPwd = etNewAssetPwd.getText().toString().trim();
        mConfirmPwd = etSureNewAssetPwd.getText().toString().trim();
        mImageCaptchaCode = etImageCaptchaCode.getText().toString().trim();

        // Values are trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(mNewPwd) || TextUtils.isEmpty(mConfirmPwd)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }

        if (!mConfirmPwd.equals(mNewPwd)) {
            toast(mRes.getString(R.string.user_login_pwd_no_same));
        } else {
            if (PwdUtil.checkSafePwdStrength(mNewPwd)) {

                if (TextUtils.isEmpty(mImageCaptchaCode)) {
                    toast(mRes.getString(R.string.transfer_address_captcha_verification_code_hint));
                    return;
                } else {
                    sendCode();
                }
            } else {
                toast(mRes.getString(R.string.txt_low_level_safepwd_error));
            }
        }
    }

    /**
     * Same password checks as before a code request, but the one-time code is required instead of
     * the captcha. The captcha only goes with the code request.
     */
    private void checkCommitEditText() {
        mNewPwd = etNewAssetPwd.getText().toString().trim();
        mConfirmPwd = etSureNewAssetPwd.getText().toString().trim();
        dynamicVerifyCode = etDynamicCode.getText().toString().trim();

        if (TextUtils.isEmpty(mNewPwd) || TextUtils.isEmpty(mConfirmPwd) || TextUtils.isEmpty(dynamicVerifyCode)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }

        if (!mConfirmPwd.equals(mNewPwd)) {
            toast(mRes.getString(R.string.user_login_pwd_no_same));
        } else {
            if (PwdUtil.checkSafePwdStrength(mNewPwd)) {
                doSetSafePwdAuth();
            } else {
                toast(mRes.getString(R.string.txt_low_level_safepwd_error));
            }
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendCode() {
        // The loading dialog is closed on every exit below: no user, a response, or an error.
        showLoadingDialog();

        // A decimal string of the current epoch milliseconds, so two requests in the same
        // millisecond share an id.
        String requestId = String.valueOf(System.currentTimeMillis());
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        // With no logged-in user the request is silently skipped.
        if (userInfo == null) {
            dismissLoadingDialog();
            return;
        }
        AddressCodeParams addressCodeParams = new AddressCodeParams();
        addressCodeParams.setUserName(userInfo.getLoginName());

        // An empty or null country code is replaced by a fixed default.
        String countryCode = userInfo.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            addressCodeParams.setCountryCode(countryCode);
        } else {
            addressCodeParams.setCountryCode("+86");
        }
        if (isModify) {
            addressCodeParams.setBusType(Constants.BusType.SafePwdModify.getValue());
        } else {
            addressCodeParams.setBusType(Constants.BusType.SafePwdBind.getValue());
        }
        // The response's datas, read below, reports which channel was used and decides isSmsCode.
        addressCodeParams.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());
        addressCodeParams.setImgCodeId(imageCodeId);
        addressCodeParams.setImgCode(mImageCaptchaCode);

        addDisposable(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), requestId, addressCodeParams)
                .subscribe(transferCodeBean -> {
                    dismissLoadingDialog();
                    // A result code of "1" counts as success; any other code is an error.
                    if (transferCodeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        //是否发送成功
                        sendCodeDownTimer.onStart();
                        if (transferCodeBean.getDatas() != null) {

                            if (transferCodeBean.getDatas().equals("sms")) {
                                isSmsCode = true;
                                //短信验证码
                                toast(mRes.getString(R.string.txt_send_code_hint_phone));
                            } else {
                                //邮箱验证码
                                isSmsCode = false;
                                toast(mRes.getString(R.string.txt_send_code_hint_email));
                            }
                        }
                    } else {
                        // After a failed send a new captcha is fetched and the answer field
                        // cleared, so the user must solve the captcha again.
                        getVerification();
                        toastError(mRes, transferCodeBean.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                })
        );
    }

    /**
     * Clears the answer field, then asks for a new captcha. The image string is split on commas
     * and element 1 is used, so for "prefix,payload" the payload is Base64-decoded and drawn as a
     * GIF. imageCodeId is saved for the next sendCode.
     */
    private void getVerification() {
        etImageCaptchaCode.setText("");
        //获取图片验证码
        addDisposable(VerificationSource.getInstance().getValidateCode()
                .subscribe(verificationBean -> {
                    Log.e(TAG, "verificationBean:" + verificationBean.toString());
                    if (verificationBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        String picString = verificationBean.getDatas().getImg();
                        String[] image = picString.split(",");
                        imageCodeId = verificationBean.getDatas().getImgCodeId();
                        imageCodeString = image[1];
                        byte binaryData[] = Base64.decode(imageCodeString, Base64.DEFAULT);
                        GifDrawable gifFromBytes = new GifDrawable(binaryData);
                        ivImageCaptchaCode.setImageDrawable(gifFromBytes);
                    } else {
                        toastError(mRes, verificationBean.getResMsg());
                    }
                }, throwable -> LogUtils.e(TAG, throwable.getMessage())));
    }

    /**
     * A fresh public key is fetched on every submit. The password is encrypted with it, and its
     * keyId is sent so the server can pair the two. The loading dialog opened here is closed by
     * doSetSafePwd, doFindSafePwd, or the key-error callback.
     */
    private void doSetSafePwdAuth() {
        showLoadingDialog();
        addDisposable(RsaSource.getInstance().getPubKey()
                .subscribe(rsaBean -> {
                    String safePwd = ParamRsaManager.getInstance().rsaParam(mNewPwd, rsaBean.getDatas().getPubKey());
                    Map<String, Object> map = new HashMap<>();
                    map.put("newPassword", safePwd);
                    map.put("rsaKeyId", rsaBean.getDatas().getKeyId());
                    // The one-time code goes under the key that matches the channel recorded by
                    // sendCode.
                    if (isSmsCode) {
                        map.put("smsCode", dynamicVerifyCode);
                    } else {
                        map.put("emailCode", dynamicVerifyCode);
                    }
                    // A modify flow goes to doFindSafePwd; a first-time bind goes to doSetSafePwd.
                    if (isModify) {
                        doFindSafePwd(map);
                    } else {
                        doSetSafePwd(map);
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "get rsa error");
                }));
    }

    /**
     * On code "1" it shows the setting-success toast and finishes the screen. Otherwise toastError
     * shows the server result and the screen stays. The dialog is dismissed on both paths.
     */
    private void doSetSafePwd(Map<String, Object> map) {
        addDisposable(LoginSource.getInstance().doSetSafePwd(map)
                .subscribe(data -> {
                    if (data.getResMsg().getCode().equals(String.valueOf(1))) {
                        ToastManager.showShortToast(SafePwdAuthActivity.this, mRes.getString(R.string.txt_setting_success));
                        finish();
                    } else {
                        toastError(mRes, data.getResMsg());
                    }

                    dismissLoadingDialog();
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "Reset password is error:" + throwable.getMessage());
                }));
    }

    /**
     * Same handling as doSetSafePwd, but it calls the doFindSafePwd endpoint and shows the
     * modify-success message.
     */
    private void doFindSafePwd(Map<String, Object> map) {
        addDisposable(LoginSource.getInstance().doFindSafePwd(map)
                .subscribe(data -> {
                    if (data.getResMsg().getCode().equals(String.valueOf(1))) {
                        ToastManager.showShortToast(SafePwdAuthActivity.this, mRes.getString(R.string.txt_modify_success));
                        finish();
                    } else {
                        toastError(mRes, data.getResMsg());
                    }

                    dismissLoadingDialog();
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "Reset password is error:" + throwable.getMessage());
                }));
    }


    @Override
    protected void onDestroy() {
        // unbind sets every bound view field to null, so the views are not usable after this call.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
