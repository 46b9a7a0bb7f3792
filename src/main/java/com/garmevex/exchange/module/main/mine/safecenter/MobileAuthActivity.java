/*
 * Runs the screen where a logged-in user binds a phone number or, in modify mode, replaces it with
 * a new one. onCreate binds the views, reads the mode from the intent, wires clicks and loads the
 * first image captcha. The user types that captcha to request an SMS or email code through
 * sendCode. The commit button validates the fields, fetches an RSA public key, encrypts the login
 * password and posts either a bind or a modify request. Form values are copied into member fields
 * at click time, and imageCodeId from the latest captcha is what sendCode sends to the server.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.content.Intent;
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
import com.garmevex.exchange.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/**
 * @ClassName: MobileAuthActivity
 * @Description: 手机验证界面
 */
public class MobileAuthActivity extends SwipeBackActivity implements View.OnClickListener {

    public static final int USERNAME_TYPE_PHONE = 0;
    public static final int USERNAME_TYPE_EMAIL = 1;
    private static final String TAG = "MobileAuthActivity";

    private Unbinder mButterKnife;
    /**
     * Default country code. onActivityResult replaces it with the one the user picks, and both the
     * code request and the final submit send it.
     */
    private String mCountryCode = "+86";
    /**
     * Base64 payload of the most recently loaded captcha image.
     */
    private String imageCodeString;
    private String mMobileAmount;
    private String mImageCaptchaCode;
    private String emailCode;
    private String newMobileCode;
    //修改时旧手机的验证码
    private String oldMobileCode;
    private String mLoginPwd;
    /**
     * Id of the captcha currently on screen. getVerification sets it and sendCode sends it
     * alongside the typed captcha. It is null until the first captcha loads successfully.
     */
    private String imageCodeId;
    private SendCodeDownTimeNoStroke sendSmsCodeTimer; // 短信验证码倒计时

    private SendCodeDownTimeNoStroke sendEmailCodeTimer; // 邮箱验证码倒计时

    /**
     * Stays true unless the launching intent carries the is_bind_mobile extra. It selects the
     * titles, the bus type sent with code requests, and the submit endpoint.
     */
    private boolean isBind = true;//判断是否为绑定手机 true为绑定，false为修改

    @BindView(R.id.iv_mobile_captcha_code)
    ImageView ivImageCaptchaCode; // 图形验证码

    @BindView(R.id.et_mobile_captcha_code)
    EditText etImageCaptchaCode;//图形验证码

    @BindView(R.id.btn_commit_mobile)
    TextView btnCommit;//底部的绑定按钮和修改按钮

    @BindView(R.id.tv_mobile_title)
    TextView tvMobileTitle;//手机号title

    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;

    @BindView(R.id.tv_mobile_country_code)
    TextView tvMobileCountryCode; // 国家代码

    @BindView(R.id.et_email_code)
    EditText etEmailCode;//邮箱验证码

    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;//登录密码

    @BindView(R.id.et_sms_code)
    EditText etMobileCode;//手机验证码

    @BindView(R.id.tv_mobile_code_title)
    TextView tvMobileCodeTitle;//手机验证码title

    @BindView(R.id.tv_send_email_code)
    TextView tvSendEmailCode;

    @BindView(R.id.tv_send_sms_code)
    TextView tvSendMobileCode;

    @BindView(R.id.et_mobile_google_code)
    EditText etMobileGoogleCode;

    @BindView(R.id.btn_paste_mobile_google_code)
    Button btnPasteMobileGoogleCode;

    @BindView(R.id.ll_mobile_google_code)
    LinearLayout llMobileGoogleCode;

    /**
     * Filled in checkEditTextContent. It is put into the submit map even when Google
     * authentication is off, in which case it may be empty.
     */
    private String googleVerityValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because initData writes to them. getVerification
        // runs last to show the first captcha.
        setContentView(R.layout.activity_mobile_auth);
        AndroidBug5497Util.assistActivity(this);
        mButterKnife = ButterKnife.bind(this);

        initData();
        initBackAndTitle();
        setListener();
        getVerification();


    }

    private void initData() {

        // The countdowns run on the two send buttons. sendCode starts one of them only after the
        // server reports which channel it used.
        sendSmsCodeTimer = new SendCodeDownTimeNoStroke(this, tvSendMobileCode);

        sendEmailCodeTimer = new SendCodeDownTimeNoStroke(this, tvSendEmailCode);

        // checkEditTextContent checks the same login flag, so the Google code is required only
        // when this row is shown.
        if (LoginUtils.isGoogleAuthOpened()) {
            llMobileGoogleCode.setVisibility(View.VISIBLE);
        } else {
            llMobileGoogleCode.setVisibility(View.GONE);
        }
        if (getIntent() != null && getIntent().hasExtra("is_bind_mobile")) {
            isBind = getIntent().getBooleanExtra("is_bind_mobile", true);
        }
        if(isBind){
            // titleValue is set here, before onCreate calls initBackAndTitle.
            titleValue = mRes.getString(R.string.txt_mobile_auth);
            tvMobileTitle.setText(mRes.getString(R.string.user_login_tel));
            tvMobileCodeTitle.setText(mRes.getString(R.string.tel_code));
        }else{
            // In modify mode the caller supplies the code from the old phone, and
            // doModifyMobileAuth submits it as oldMobileCode. getStringExtra gives null if the
            // extra is absent.
            oldMobileCode = getIntent().getStringExtra("oldMobileCode");
            titleValue = mRes.getString(R.string.txt_modify_mobile);
            tvMobileTitle.setText(mRes.getString(R.string.txt_new_mobile));
            tvMobileCodeTitle.setText(mRes.getString(R.string.txt_new_mobile_code));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.checkedClick rejects are ignored.
        if (!ClickUtils.checkedClick(v)) return;
        switch (v.getId()) {
            case R.id.tv_mobile_country_code://切换国家
                UIHelper.showChooseCountry(this);
                break;
            case R.id.iv_mobile_captcha_code:
                getVerification();
                break;
            case R.id.tv_send_sms_code://发送短信验证码
                // The phone number is checked before the captcha, so when both are empty only the
                // phone hint appears.
                mImageCaptchaCode = etImageCaptchaCode.getText().toString().trim();
                mMobileAmount = etNewMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mMobileAmount)) {
                    toast(mRes.getString(R.string.user_login_tel_hint));
                    return;
                }
                if (!TextUtils.isEmpty(mImageCaptchaCode)) {
                    sendCode(Constants.CodeType.Phone.getValue(), mMobileAmount);
                } else {
                    toast(mRes.getString(R.string.transfer_address_captcha_verification_code_hint));
                }
                break;
            case R.id.tv_send_email_code://发送邮箱验证码
                mImageCaptchaCode = etImageCaptchaCode.getText().toString().trim();
                if (!TextUtils.isEmpty(mImageCaptchaCode)) {
                    // The email code goes to the address in the cached user info; no phone number
                    // is needed for it.
                    sendCode(Constants.CodeType.Email.getValue(), LoginUtils.getUserInfo().getEmail());
                } else {
                    toast(mRes.getString(R.string.transfer_address_captcha_verification_code_hint));
                }
                break;
            case R.id.btn_paste_mobile_google_code:
                etMobileGoogleCode.setText(ClipboardUtil.paste(this));
                break;
            case R.id.btn_commit_mobile:
                checkEditTextContent();
                break;
        }
    }

    private void setListener() {
        ivImageCaptchaCode.setOnClickListener(this);
        tvMobileCountryCode.setOnClickListener(this);
        tvSendMobileCode.setOnClickListener(this);
        tvSendEmailCode.setOnClickListener(this);
        btnPasteMobileGoogleCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }


    /**
     * 向服务器请求短信或邮箱验证码
     */
    private void sendCode(int codeType, String userName) {
        // The loading dialog is dismissed on every exit: null user info, a server reply, or an
        // error.
        showLoadingDialog();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo == null) {
            dismissLoadingDialog();
            return;
        }
        AddressCodeParams params = new AddressCodeParams();
        params.setCountryCode(mCountryCode);
        params.setUserName(userName);
        params.setCodeType(codeType);
        // Tells the server which operation the code is for, matching the isBind mode.
        if(isBind)
            params.setBusType(Constants.BusType.MobileBind.getValue());
        else
            params.setBusType(Constants.BusType.MobileModify.getValue());
        params.setImgCodeId(imageCodeId);
        params.setImgCode(mImageCaptchaCode);

        addDisposable(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), timeStamp, params)
                .subscribe(codeBean -> {
                    dismissLoadingDialog();
                    // A response code of "1" means success. A datas value of "sms" starts the SMS
                    // countdown; any other non-null value, for example "email", starts the email
                    // countdown. A null datas starts neither.
                    if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        if (codeBean.getDatas() != null) {
                            if (codeBean.getDatas().equals("sms")) {
                                sendSmsCodeTimer.onStart();
                                toast(mRes.getString(R.string.txt_send_code_hint_phone));
                            } else {
                                sendEmailCodeTimer.onStart();
                                toast(mRes.getString(R.string.txt_send_code_hint_email));
                            }

                        }
                    } else {
                        // On failure a fresh captcha is fetched before the error is shown, and
                        // that fetch also clears the captcha field.
                        getVerification();
                        LogUtils.e(TAG, "codeBean：" + codeBean.getResMsg().getMessage());
                        toastError(mRes, codeBean.getResMsg());
                    }
                }, e -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, e.getMessage());
                }));
    }

    /**
     * 获取图片验证码
     */
    private void getVerification() {
        // The old captcha text is cleared so it is not sent with the new image's id.
        etImageCaptchaCode.setText("");
        addDisposable(VerificationSource.getInstance().getValidateCode()
                .subscribe(verificationBean -> {
                    Log.e(TAG, "verificationBean:" + verificationBean.toString());
                    if (verificationBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        String imgCodeId = verificationBean.getDatas().getImgCodeId();
                        // The image string is split on commas and index 1 is taken. For
                        // "data:image/gif;base64,XXXX" that yields "XXXX", which is then
                        // Base64-decoded and shown as a GIF.
                        String[] bitmapArray = verificationBean.getDatas().getImg().split(",");
                        imageCodeId = imgCodeId;
                        imageCodeString = bitmapArray[1];
                        byte[] bytes = Base64.decode(imageCodeString, Base64.DEFAULT);
                        GifDrawable gifFromBytes = new GifDrawable(bytes);
                        ivImageCaptchaCode.setImageDrawable(gifFromBytes);
                    } else {
                        toastError(mRes, verificationBean.getResMsg());
                    }
                }, e -> {
                    LogUtils.e(TAG, e.getMessage());
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 选择国家返回
        if (requestCode == UIHelper.REQUEST_CODE_GET_COUNTRY && resultCode == UIHelper.RESULT_CODE_GET_COUNTRY) {
            String countryCode = intent.getStringExtra("countryCode");

            // An empty code leaves the previous country code in place.
            if (!TextUtils.isEmpty(countryCode)) {
                mCountryCode = countryCode;
                tvMobileCountryCode.setText(countryCode);
            }
        }
    }

    /**
     * 手机验证提交验证,检测输入是否为空，否，check成功提交
     */
    private void checkEditTextContent() {
        // These fields are read later by doSetMobileAuth and the two submit methods, so they must
        // be filled first.
        mMobileAmount = etNewMobile.getText().toString().trim();
        newMobileCode = etMobileCode.getText().toString().trim();
        emailCode = etEmailCode.getText().toString().trim();
        mLoginPwd = etLoginPwd.getText().toString().trim();
        googleVerityValue = etMobileGoogleCode.getText().toString().trim();

        // Phone, new phone code, email code and login password are required in both modes. The
        // image captcha is not checked at submit time.
        if (TextUtils.isEmpty(mMobileAmount) || TextUtils.isEmpty(newMobileCode)
                ||TextUtils.isEmpty(emailCode) || TextUtils.isEmpty(mLoginPwd)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }

        if (LoginUtils.isGoogleAuthOpened() && TextUtils.isEmpty(googleVerityValue)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }
        doSetMobileAuth();
    }

    /**
     * 提交手机验证信息（绑定或修改）
     */
    private void doSetMobileAuth() {
        showLoadingDialog();
        // Submitting takes two requests: the key fetch, then the bind or modify call. The loading
        // dialog stays up between them and is dismissed by the second call's callbacks, or here if
        // the key fetch fails or errors.
        addDisposable(RsaSource.getInstance().getPubKey() //首先获取密钥相关信息
                .subscribe(pubKey -> {
                    if (pubKey.getResMsg().getCode().equals(String.valueOf(1))) {
                        //拿到密钥，进行加密
                        String pwdEncode = ParamRsaManager.getInstance().rsaParam(mLoginPwd, pubKey.getDatas().getPubKey());
                        Map<String, Object> param = new HashMap<>();
                        param.put("countryCode", mCountryCode);
                        param.put("emailCode", emailCode);
                        param.put("phone", mMobileAmount);
                        param.put("rsaKeyId", pubKey.getDatas().getKeyId());
                        param.put("rsaEncodePwd", pwdEncode);
                        param.put("googleCode", googleVerityValue);

                        // The shared fields are already in the map, and each overload adds the
                        // phone-code keys its own request uses.
                        if(isBind)
                            doSetMobileAuth(param);
                        else
                            doModifyMobileAuth(param);
                    } else {
                        dismissLoadingDialog();
                        toastError(mRes, pubKey.getResMsg());
                    }
                }, throwable -> {
                    // 出现异常取消加载提示框
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "fwk===>>>>Mobile getPubKey is error:" + throwable.getMessage());
                }));
    }

    private void doSetMobileAuth(Map<String, Object> param) {
        // The bind request sends the new phone's code under "mobileCode". The modify request uses
        // different keys.
        param.put("mobileCode", newMobileCode);
        //进行手机验证
        addDisposable(
                LoginSource.getInstance().doSetMobileAuth(param)
                        .subscribe(authInfo -> {
                            dismissLoadingDialog();
                            if (authInfo.getResMsg().getCode().equals(String.valueOf(1))) {
                                // On success the cached user info is flagged as
                                // mobile-authenticated with "1" before the screen closes.
                                NewUserInfo userInfo = LoginUtils.getUserInfo();
                                if (userInfo != null) {
                                    userInfo.setMobileAuth("1");
                                }//修改账户信息
                                ToastManager.showShortToast(this, mRes.getString(R.string.txt_mobile_auth_success));
                                finish();
                            } else {
                                toastError(mRes, authInfo.getResMsg());
                            }
                        }, throwable -> {
                            // 出现异常取消加载提示框
                            dismissLoadingDialog();
                            LogUtils.e(TAG, "Set mobile error:" + throwable.getMessage());
                        }));
    }

    //修改手机验证提交
    private void doModifyMobileAuth(Map<String, Object> param) {
        // The modify request sends both codes: the new phone's code typed here and the old phone's
        // code passed in by the intent.
        param.put("newMobileCode", newMobileCode);
        param.put("oldMobileCode" ,oldMobileCode);
        addDisposable(
                LoginSource.getInstance().doModifyMobileAuth(param)
                        .subscribe(dataResult -> {
                            dismissLoadingDialog();
                            if (dataResult.getResMsg().getCode().equals(String.valueOf(1))) {
                                //只提示等待审核，不修改本地账户信息
                                ToastManager.showShortToast(this, mRes.getString(R.string.txt_commit_auth_waiting));
                                finish();
                            } else {
                                toastError(mRes, dataResult.getResMsg());
                            }
                        }, throwable -> {
                            // 出现异常取消加载提示框
                            dismissLoadingDialog();
                            LogUtils.e(TAG, "Modify mobile error:" + throwable.getMessage());
                        }));
    }

    @Override
    protected void onDestroy() {
        // This releases the view bindings before the superclass tears down the activity.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
