/*
 * Screen for changing the login password. The user enters the current password and the new one
 * twice, then an image captcha and a one-time code sent by SMS or email; a Google code row appears
 * only when Google authentication is on. Tapping the obtain-code view validates the form and
 * captcha, then asks the server to send a code, and the reply decides whether that code is later
 * submitted as smsCode or emailCode. Submitting validates again, fetches an RSA public key,
 * encrypts both passwords with it and sends them with the codes and the strength level.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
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
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;

import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Acts as the click listener for the four interactive views registered in setListener and
 * dispatches by view id in onClick.
 */
public class LoginPwdAuthActivity extends SwipeBackActivity implements View.OnClickListener {

    private static final String TAG = "LoginPwdAuthActivity" ;
    @BindView(R.id.iv_pwd_captcha_code)
    ImageView ivImageCaptchaCode;
    @BindView(R.id.et_pwd_captcha_code)
    EditText etImageCaptchaCode;
    @BindView(R.id.btn_commit_pwd)
    TextView btnCommit;
    @BindView(R.id.et_original_pwd)
    EditText etOriginalPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_sure_new_pwd)
    EditText etSureNewPwd;
    @BindView(R.id.et_pwd_dynamic_code)
    EditText etDynamicCode;
    @BindView(R.id.tv_obtain_dynamic_code)
    TextView tvObtainDynamicCode;
    @BindView(R.id.et_pwd_google_code)
    EditText etPwdGoogleCode;
    @BindView(R.id.btn_paste_pwd_google_code)
    Button btnPastePwdGoogleCode;
    @BindView(R.id.ll_pwd_google_code)
    LinearLayout llPwdGoogleCode;

    /**
     * Id of the captcha image currently shown; it is replaced only when a captcha fetch succeeds
     * and is sent with the typed captcha text in sendCode.
     */
    private String imageCodeId;
    private String imageCodeString;

    /**
     * These fields hold trimmed snapshots of the form, taken at the start of each check method and
     * read later by sendCode and doSetModifyPwd.
     */
    private String mImageCaptchaCode;
    private String mOriginalPwd;
    private String mNewPwd;
    private String mConfirmPwd;
    private String dynamicVerifyCode;

    private String mGoogleCode;

    private SendCodeDownTimeNoStroke sendCodeDownTimer;

    private Unbinder mButterKnife;

    /**
     * Decides whether the one-time code is submitted under smsCode or emailCode; it starts true,
     * so if no send-code reply reported email, the code goes as smsCode.
     */
    private boolean isSmsCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        mButterKnife = ButterKnife.bind(this);

        AndroidBug5497Util.assistActivity(this);

        titleValue = mRes.getString(R.string.txt_modify_login_pwd);
        initBackAndTitle();
        setListener();
        // Loads the first captcha image as the screen opens, so the user can request a code
        // without tapping the image.
        getVerification();
        initData();
    }

    private void initData() {
        // The timer drives the countdown on tvObtainDynamicCode; it must exist before sendCode's
        // success path calls onStart.
        sendCodeDownTimer = new SendCodeDownTimeNoStroke(this, tvObtainDynamicCode);
        // The Google code row is shown only when the account has Google auth enabled, but the
        // field is read and sent on submit either way, empty when hidden.
        if (LoginUtils.isGoogleAuthOpened()) {
            llPwdGoogleCode.setVisibility(View.VISIBLE);
        } else {
            llPwdGoogleCode.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        ivImageCaptchaCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvObtainDynamicCode.setOnClickListener(this);
        btnPastePwdGoogleCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.checkedClick returns false the click is dropped before any dispatch.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        switch (v.getId()) {
            //刷新验证码
            case R.id.iv_pwd_captcha_code:
                getVerification();
                break;

            case R.id.tv_obtain_dynamic_code: //获取验证码
                checkVerifyCodeEditText();
                break;

            case R.id.btn_paste_pwd_google_code:  //粘贴谷歌验证码
                etPwdGoogleCode.setText(ClipboardUtil.paste(this));
                break;

            case R.id.btn_commit_pwd: //确认提交
                checkCommitEditText();
                break;
        }
    }

    /**
     * Checks only what a code request needs: all three password fields filled, new and confirm
     * equal, strength of at least 2, and a captcha typed. The first failing check shows a toast
     * and stops. The original password is required even though sendCode does not send it.
     */
    private void checkVerifyCodeEditText() {

        mOriginalPwd = etOriginalPwd.getText().toString().trim();
        mNewPwd = etNewPwd.getText().toString().trim();
        mConfirmPwd = etSureNewPwd.getText().toString().trim();
        mImageCaptchaCode = etImageCaptchaCode.getText().toString().trim();

        if (TextUtils.isEmpty(mOriginalPwd) || TextUtils.isEmpty(mNewPwd) || TextUtils.isEmpty(mConfirmPwd)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }
        if (!mConfirmPwd.equals(mNewPwd)) {
            toast(mRes.getString(R.string.user_login_pwd_no_same));
            return;
        }

        // Levels below 2 are rejected: a new password rated 1 stops here with the low-level toast,
        // while 2 or more passes.
        int pwdLevel = PwdUtil.checkPwdStrength(mNewPwd);
        if (pwdLevel < 2) {
            toast(mRes.getString(R.string.txt_low_level_pwd_error));
            return;
        }

        if (TextUtils.isEmpty(mImageCaptchaCode)) {
            toast(mRes.getString(R.string.transfer_address_captcha_verification_code_hint));
            return;
        }

        // 发送验证码
        sendCode();
    }

    /**
     * Repeats the password checks and also requires a one-time code; neither the captcha nor the
     * Google code is checked here. The computed strength is passed on unchanged as pwdLevel.
     */
    private void checkCommitEditText() {
        mOriginalPwd = etOriginalPwd.getText().toString().trim();
        mNewPwd = etNewPwd.getText().toString().trim();
        mConfirmPwd = etSureNewPwd.getText().toString().trim();
        dynamicVerifyCode = etDynamicCode.getText().toString().trim();

        mGoogleCode = etPwdGoogleCode.getText().toString().trim();

        if (TextUtils.isEmpty(mOriginalPwd) || TextUtils.isEmpty(mNewPwd) || TextUtils.isEmpty(mConfirmPwd) || TextUtils.isEmpty(dynamicVerifyCode)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }
        if (!mConfirmPwd.equals(mNewPwd)) {
            toast(mRes.getString(R.string.user_login_pwd_no_same));
            return;
        }

        int pwdLevel = PwdUtil.checkPwdStrength(mNewPwd);
        if (pwdLevel < 2) {
            toast(mRes.getString(R.string.txt_low_level_pwd_error));
            return;
        }

        doSetModifyPwd(pwdLevel);
    }

    //发送验证码
    private void sendCode() {
        // Requests a one-time code for the logged-in user. The loading dialog is dismissed on
        // every exit, including the early return when no user info is stored.
        showLoadingDialog();
        String originTimeStamp = String.valueOf(System.currentTimeMillis());

        NewUserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo == null) {
            dismissLoadingDialog();
            return;
        }
        AddressCodeParams params = new AddressCodeParams();
        params.setUserName(userInfo.getLoginName());

        String countryCode = userInfo.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            params.setCountryCode(countryCode);
        } else {
            // Falls back to "+86" when the stored profile has no country code.
            params.setCountryCode("+86");
        }

        // Asks for the code by phone or email under the password-modify business type, and pairs
        // the captcha id from getVerification with the text read in checkVerifyCodeEditText.
        params.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());
        params.setBusType(Constants.BusType.PasswordModify.getValue());
        params.setImgCodeId(imageCodeId);
        params.setImgCode(mImageCaptchaCode);

        addDisposable(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), originTimeStamp, params)
                .subscribe(codeBean -> {
                    dismissLoadingDialog();
                    // Success means the result code equals the string "1", and only then does the
                    // countdown start.
                    if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        sendCodeDownTimer.onStart();
                        if (codeBean.getDatas() != null) {
                            // A datas of exactly "sms" selects SMS and any other non-null value
                            // selects email; a null datas leaves isSmsCode as it was.
                            if (codeBean.getDatas().equals("sms")) {
                                isSmsCode = true;
                                toast(mRes.getString(R.string.txt_send_code_hint_phone));
                            } else {
                                isSmsCode = false;
                                toast(mRes.getString(R.string.txt_send_code_hint_email));
                            }
                        }
                    } else {
                        // A rejected request loads a new captcha and clears the typed one, so the
                        // user must enter the new image's text before retrying.
                        getVerification();
                        LogUtils.e(TAG, "codeBean：" + codeBean.getResMsg().getMessage());
                        toastError(mRes, codeBean.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                }));
    }

    /**
     * 获取图片验证码
     */
    private void getVerification() {
        // Clears the typed text first so old text is not submitted against a newly loaded image
        // id.
        etImageCaptchaCode.setText("");
        addDisposable(VerificationSource.getInstance().getValidateCode()
                .subscribe(stringBaseBean -> {
                            Log.e(TAG, "verificationBean:" + stringBaseBean.toString());
                            if (stringBaseBean.getResMsg().getCode().equals(String.valueOf(1))) {
                                imageCodeId = stringBaseBean.getDatas().getImgCodeId();
                                // Keeps the part of the image string after the first comma,
                                // Base64-decodes it and renders the bytes as a GIF. The id stored
                                // just above is what sendCode later sends.
                                imageCodeString = stringBaseBean.getDatas().getImg().split(",")[1];
                                byte[] bytes = Base64.decode(imageCodeString, Base64.DEFAULT);
                                GifDrawable gifFromBytes = new GifDrawable(bytes);
                                ivImageCaptchaCode.setImageDrawable(gifFromBytes);
                            } else {
                                toastError(mRes, stringBaseBean.getResMsg());
                            }
                        }
                        , throwable -> {
                            LogUtils.e(TAG, throwable.getMessage());
                        }));
    }

    /**
     * Two chained requests: fetch an RSA public key, then submit the password change encrypted
     * with it. The loading dialog covers both and is dismissed after the final result or after
     * either request fails.
     */
    private void doSetModifyPwd(int pwdLevel) {
        showLoadingDialog();
        addDisposable(RsaSource.getInstance().getPubKey()
                .subscribe(rsaBean -> {
                    // Both passwords are encrypted with the same fetched key, and that key's id
                    // goes into the request as rsaKeyId.
                    String oldPwd = ParamRsaManager.getInstance().rsaParam(mOriginalPwd, rsaBean.getDatas().getPubKey());
                    String newPwd = ParamRsaManager.getInstance().rsaParam(mNewPwd, rsaBean.getDatas().getPubKey());

                    HashMap map = new HashMap<>();
                    map.put("oldPassword", oldPwd);
                    map.put("newPassword", newPwd);
                    // pwdLevel is the strength computed in checkCommitEditText, so it is always 2
                    // or more here.
                    map.put("pwdLevel", pwdLevel);
                    map.put("rsaKeyId", rsaBean.getDatas().getKeyId());
                    // The code goes under the key matching the channel reported by the last
                    // send-code reply.
                    if (isSmsCode) {
                        map.put("smsCode", dynamicVerifyCode);
                    } else {
                        map.put("emailCode", dynamicVerifyCode);
                    }
                    // googleCode is always put, as an empty string when the Google row is hidden
                    // or left blank.
                    map.put("googleCode", mGoogleCode);

                    addDisposable(LoginSource.getInstance().setLoginPassword(map)
                            .subscribe(modifyPwdBaseBean -> {
                                // On success the screen closes after the toast; on failure it
                                // stays open with the form filled so the user can retry.
                                if (modifyPwdBaseBean.getResMsg().getCode().equals(String.valueOf(1))) {
                                    toast(mRes.getString(R.string.txt_modify_success));
                                    finish();
                                } else {
                                    toastError(mRes, modifyPwdBaseBean.getResMsg());
                                }
                                dismissLoadingDialog();

                            }, throwable -> {
                                dismissLoadingDialog();
                                LogUtils.e(TAG, "Reset password is error:" + throwable.getMessage());
                            }));

                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "get rsa error");
                }));
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the superclass teardown runs.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
