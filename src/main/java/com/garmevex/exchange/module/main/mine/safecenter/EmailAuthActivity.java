/*
 * Binds a new email address to the logged-in account once the codes sent to that address and to
 * the phone are entered. An image captcha is loaded first; its id and the typed text go with each
 * request for an email or SMS code, and sendCode starts the countdown for whichever channel the
 * server reports. On submit, checkEditTextContent requires every field, plus the authenticator
 * code when LoginUtils.isGoogleAuthOpened is true; doSetEmailAuth then fetches an RSA public key,
 * encrypts the login password with it and posts all codes together. A server rejection of a code
 * request or of the binding reloads the captcha and clears its field, so new captcha text is
 * needed before the next try.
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
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.module.main.asset.transfer.SendCodeDownTimeNoStroke;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/***********************************************************************
 * @Description : 邮箱绑定的页面
 ***********************************************************************/
public class EmailAuthActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.et_new_email)
    EditText etEmailAmount;          //新邮箱地址
    @BindView(R.id.et_email_login_pwd)
    EditText etEmailLoginPwd;          //登录密码
    @BindView(R.id.iv_email_captcha_code)
    ImageView ivImageCaptchaCode;           //验证码图片
    @BindView(R.id.et_email_captcha_code)
    EditText etImageCaptchaCode;            //提交图片验证码
    @BindView(R.id.btn_commit_email)
    TextView btnCommit;

    @BindView(R.id.et_email_code)
    EditText etEmailCode;                   //邮箱验证码

    @BindView(R.id.et_sms_code)
    EditText etSmsCode;                     //短信验证码

    @BindView(R.id.tv_obtain_email_code)
    TextView tvObtainEmailCode;             //获取邮箱验证码

    @BindView(R.id.tv_obtain_sms_code)
    TextView tvObtainSmsCode;

    @BindView(R.id.et_email_google_code)
    EditText etEmailGoogleCode;             //谷歌验证码

    @BindView(R.id.btn_paste_email_google_code)
    Button btnPasteEmailGoogleCode;         //粘贴谷歌验证码

    @BindView(R.id.ll_email_google_code)
    LinearLayout llEmailGoogleCode;             //上方谷歌验证布局

    /**
     * Separate timers let the SMS and email buttons count down independently; both are created in
     * initData after the views are bound.
     */
    private SendCodeDownTimeNoStroke sendSmsCodeTimer;    //获取短信验证码倒计时
    private SendCodeDownTimeNoStroke sendEmailCodeTimer;  //获取邮箱验证码倒计时
    private Unbinder mButterKnife;
    private static final String TAG = "EmailAuthActivity";
    /**
     * Set only when a captcha loads successfully and sent with every code request; it stays null
     * until the first load succeeds.
     */
    private String imageCodeId;        //图形验证码返回的id
    /**
     * Holds only the text after the first comma of the image field, the part that is
     * Base64-decoded.
     */
    private String imageCodeString;    //图形验证码
    /**
     * These values are copied from the inputs just before use; the doSetEmailAuth callbacks read
     * them later, so they hold what was typed at submit time.
     */
    private String mEmailAmount;      //新的邮箱地址
    private String mGoogleCode;       //谷歌验证码
    private String mEmailLoginPwd;               //登录密码
    private String mEmailCode;                 //邮箱验证码
    private String mSmsCode;                 //短信验证码
    private String mImageCaptchaCode;       //图片验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_auth);
        mButterKnife = ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_email_auth);
        initBackAndTitle();
        setListener();
        // The captcha request starts at once; the timers and the authenticator row are set up by
        // initData right after.
        getVerification();
        initData();
    }

    private void initData() {
        sendSmsCodeTimer = new SendCodeDownTimeNoStroke(this,tvObtainSmsCode);
        sendEmailCodeTimer = new SendCodeDownTimeNoStroke(this,tvObtainEmailCode);
        // checkEditTextContent uses the same check to demand the authenticator code, so the row's
        // visibility and that rule stay in step.
        if(LoginUtils.isGoogleAuthOpened()){
            llEmailGoogleCode.setVisibility(View.VISIBLE);
        }else{
            llEmailGoogleCode.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        ivImageCaptchaCode.setOnClickListener(this);
        btnPasteEmailGoogleCode.setOnClickListener(this);
        tvObtainEmailCode.setOnClickListener(this);
        tvObtainSmsCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that ClickUtils.checkedClick rejects is dropped before the id switch.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_email_captcha_code: {
                //获取图片验证码
                getVerification();
                return;
            }
            case R.id.btn_paste_email_google_code: {
                // Clipboard text replaces the field's content as is; no format check happens here.
                String content = ClipboardUtil.paste(this);
                etEmailGoogleCode.setText(content);
                break;
            }
            case R.id.tv_obtain_email_code: {
                // The captcha text is read fresh because sendCode puts mImageCaptchaCode into the
                // request.
                mImageCaptchaCode = etImageCaptchaCode.getText().toString().trim();
                mEmailAmount = etEmailAmount.getText().toString().trim();
                // Only a minimal check: "a@" passes, while "abc" or an empty field shows the email
                // error toast.
                if (TextUtils.isEmpty(mEmailAmount)||!mEmailAmount.contains("@")) {
                    toast(mRes.getString(R.string.txt_error_email_hint));
                    return;
                }
                if (TextUtils.isEmpty(mImageCaptchaCode)) {
                    toast(mRes.getString(R.string.transfer_address_captcha_verification_code_hint));
                    return;
                }
                sendCode(Constants.CodeType.Email.getValue(),mEmailAmount);
                return;
            }
            case R.id.tv_obtain_sms_code: {
                mImageCaptchaCode = etImageCaptchaCode.getText().toString().trim();
                if (TextUtils.isEmpty(mImageCaptchaCode)) {
                    toast(mRes.getString(R.string.transfer_address_captcha_verification_code_hint));
                    return;
                }
                // The SMS code goes to the account's login name, not to anything typed on this
                // screen, while the email code goes to the typed new address.
                sendCode(Constants.CodeType.Phone.getValue(), LoginUtils.getLoginName());
                return;
            }
            case R.id.btn_commit_email: {
                checkEditTextContent();
                return;
            }

        }
    }

    /***********************************************************************
     * @Description : 获取短信和邮箱验证码
     ***********************************************************************/
    private void sendCode(int code ,String userName) {
        // Every exit below dismisses this dialog: missing user info, any response, or an error.
        showLoadingDialog();
        String ts = String.valueOf(System.currentTimeMillis());
        NewUserInfo infoUtil = LoginUtils.getUserInfo();
        // Without cached user info nothing is sent and no message is shown.
        if (null == infoUtil) {
            dismissLoadingDialog();
            return;
        }
        AddressCodeParams codeBean = new AddressCodeParams();
        codeBean.setUserName(userName);
        String countryCode = infoUtil.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            codeBean.setCountryCode(countryCode);
        } else {
            // Falls back to "+86" when the stored country code is null or empty.
            codeBean.setCountryCode("+86");
        }
        codeBean.setCodeType(code);
        // The code type chooses the channel, while the bus type EmailBind is the same for both
        // requests from this screen.
        codeBean.setBusType(Constants.BusType.EmailBind.getValue());
        codeBean.setImgCodeId(imageCodeId);
        codeBean.setImgCode(mImageCaptchaCode);
        addDisposable(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), ts, codeBean)
                .subscribe(sendResult -> {
                    dismissLoadingDialog();
                    // A response counts as success only when its code is "1", which
                    // String.valueOf(0x01) yields.
                    if (sendResult.getResMsg().getCode().equals(String.valueOf(0x01))) {
                        if (sendResult.getDatas() != null) {
                            // The timer is picked from the response data, not from the button
                            // pressed: "sms" starts the SMS countdown and any other non-null value
                            // the email one; a null value on success starts no timer and shows no
                            // toast.
                            if (sendResult.getDatas().equals("sms")) {
                                sendSmsCodeTimer.onStart();
                                toast(mRes.getString(R.string.txt_send_code_hint_phone));
                            } else {
                                sendEmailCodeTimer.onStart();
                                toast(mRes.getString(R.string.txt_send_code_hint_email));
                            }

                        }
                    } else {
                        // A rejected request loads a fresh captcha, which clears the captcha
                        // field, before the server message is shown.
                        getVerification();
                        LogUtils.e(TAG, "codeBean：" + sendResult.getResMsg().getMessage());
                        toastError(mRes, sendResult.getResMsg());
                    }
                }, throwable -> {
                    // Transport errors only dismiss the dialog and log; the user gets no toast.
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                }));
    }

    /***********************************************************************
     * @Description : 获取图形验证码
     ***********************************************************************/
    private void getVerification() {
        // Clearing first means text typed for the previous image is not reused with the new one.
        etImageCaptchaCode.setText("");
        addDisposable(VerificationSource.getInstance().getValidateCode().subscribe(verificationBean -> {
            Log.e(TAG, "verificationBean:" + verificationBean.toString());
            if (verificationBean.getResMsg().getCode().equals(String.valueOf(0x01))) {
                String codeString = verificationBean.getDatas().getImgCodeId();
                // The image text is split at commas and only the second piece is decoded; for
                // "x,y" the decoded input is "y".
                String[] split = verificationBean.getDatas().getImg().split(",");
                imageCodeId = codeString;
                imageCodeString = split[1];
                byte[] decode = Base64.decode(imageCodeString, Base64.DEFAULT);
                GifDrawable gifFromBytes = new GifDrawable(decode);
                ivImageCaptchaCode.setImageDrawable(gifFromBytes);
            } else {
                // On failure the previous imageCodeId and image stay in place.
                toastError(mRes, verificationBean.getResMsg());
            }
        }, throwable -> Log.e(TAG, throwable.getMessage())));
    }

    /***********************************************************************
     * @Description : 验证内容
     ***********************************************************************/
    private void checkEditTextContent() {
        // Every input is reread at submit, since the copies made during code requests may be out
        // of date.
        mEmailAmount = etEmailAmount.getText().toString().trim();
        mEmailLoginPwd = etEmailLoginPwd.getText().toString().trim();
        mSmsCode = etSmsCode.getText().toString().trim();
        mEmailCode = etEmailCode.getText().toString().trim();
        mGoogleCode = etEmailGoogleCode.getText().toString().trim();
        mImageCaptchaCode = etImageCaptchaCode.getText().toString().trim();
        // Email, login password, captcha, SMS code and email code are required in all cases; any
        // empty one blocks with the same generic hint.
        if (TextUtils.isEmpty(mEmailAmount) || TextUtils.isEmpty(mEmailLoginPwd)
                || TextUtils.isEmpty(mImageCaptchaCode) || TextUtils.isEmpty(mSmsCode) || TextUtils.isEmpty(mEmailCode)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }
        // The authenticator code is required only while it is enabled; otherwise an empty string
        // is sent for it.
        if (LoginUtils.isGoogleAuthOpened() && TextUtils.isEmpty(mGoogleCode)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }

        doSetEmailAuth();
    }

    /***********************************************************************
     * @Description : 邮箱验证
     ***********************************************************************/
    private void doSetEmailAuth() {
        // Two chained requests share this dialog: the outer success path leaves it open for the
        // inner request, and every other branch dismisses it.
        showLoadingDialog();
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(rsaBean -> {
            if (rsaBean.getResMsg().getCode().equals(String.valueOf(0x01))) {
                String pubKey = rsaBean.getDatas().getPubKey();
                // Only the login password is encrypted, with the key just fetched; that key's id
                // goes along as rsaKeyId.
                String safePwd = ParamRsaManager.getInstance().rsaParam(mEmailLoginPwd, pubKey);
                Map<String, String> map = new HashMap<>();
                map.put("email", mEmailAmount);
                map.put("emailCode", mEmailCode);
                map.put("dynamicCode", mSmsCode);
                map.put("rsaKeyId", rsaBean.getDatas().getKeyId());
                map.put("safePwd", safePwd);
                // May be empty when the authenticator is off.
                map.put("googleCode",mGoogleCode);
                addDisposable(VerificationSource.getInstance().doSetEmailAuth(map)
                        .subscribe(userInfoBean -> {
                            dismissLoadingDialog();
                            if (userInfoBean.getResMsg().getCode().equals(String.valueOf(0x01))) {
                                NewUserInfo infoUtil = LoginUtils.getUserInfo();
                                if (null != infoUtil) {
                                    // On success only the cached user info is marked with
                                    // emailAuth "1"; nothing is refetched before the screen
                                    // closes.
                                    infoUtil.setEmailAuth("1");
                                }
                                ToastManager.showShortToast(this, mRes.getString(R.string.txt_email_auth_success));
                                finish();
                            } else {
                                // As with a failed code request, a rejected binding reloads the
                                // captcha before the server message is shown.
                                getVerification();
                                toastError(mRes, userInfoBean.getResMsg());
                            }
                        }, throwable -> {
                            dismissLoadingDialog();
                            LogUtils.e(TAG, throwable.getMessage());
                        }));
            } else {
                dismissLoadingDialog();
                // A rejected key request shows the message but keeps the current captcha.
                toastError(mRes, rsaBean.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e("debug", "email auth getpubkey is error:" + throwable.getMessage());
        }));
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy nulls every bound view field; a second unbind would
        // throw.
        mButterKnife.unbind();
        super.onDestroy();
    }

}
