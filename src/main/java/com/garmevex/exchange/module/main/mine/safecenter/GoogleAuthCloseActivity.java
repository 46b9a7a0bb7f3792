/*
 * Screen that turns off authenticator-app verification. On start it fetches an image captcha; once
 * the user solves it, a tap requests an SMS or email code, and the channel is remembered in
 * isSmsCode. Submitting needs that code and the authenticator code, asks for confirmation in a
 * ChooseDialog, and only then calls doSetGoogleAuth with type 0 and an empty secret. On success
 * the cached user info gets googleAuth "0" and the screen finishes; no secret or QR code is
 * fetched here.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.module.main.asset.transfer.SendCodeDownTimeNoStroke;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 功能描述：Google解绑
 */
public class GoogleAuthCloseActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "GoogleCloseActivity";

    private Unbinder mButterKnife;
    @BindView(R.id.iv_google_close_captcha_code)
    ImageView ivImageCaptchaCode;
    @BindView(R.id.et_google_close_captcha_code)
    EditText etImageCaptchaCode;

    @BindView(R.id.btn_commit_close)
    TextView btnCommit;
    @BindView(R.id.et_close_dynamic_code)
    EditText etDynamicCode;
    @BindView(R.id.tv_obtain_dynamic_code)
    TextView tvObtainDynamicCode;
    @BindView(R.id.btn_paste_close_google_code)
    Button btnPasteCloseGoogleCode;
    @BindView(R.id.et_google_close_code)
    EditText etCloseGoogleCode;
    //验证码类型:是否为短信验证码
    private boolean isSmsCode = true;

    /**
     * Base64 payload of the current captcha image, decoded into a GIF straight away.
     */
    private String imageCodeString;
    /**
     * Captcha id sent together with the typed answer in sendCode; it is replaced only when a new
     * image arrives with a success code.
     */
    private String imageCodeId;
    /**
     * Captcha answer captured at the code-request tap.
     */
    private String mImageCaptchaCode;
    /**
     * These two values are captured by checkEditTextContent and read later by doCloseGoogleAuth,
     * after the confirmation dialog.
     */
    private String dynamicVerifyValue;
    private String mGoogleCode;
    /**
     * Built in initData and started only after a successful code request.
     */
    private SendCodeDownTimeNoStroke sendCodeDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_close);
        // Views are bound right after the layout is set, before any listener or request touches
        // them.
        mButterKnife = ButterKnife.bind(this);
        //初始化软键盘的监听
        AndroidBug5497Util.assistActivity(this);
        titleValue = mRes.getString(R.string.user_login_google);
        initBackAndTitle();
        setListener();
        // The captcha callback does not use the countdown helper, and the helper exists before any
        // code request can get a response.
        getVerification();
        initData();
    }

    private void initData() {
        sendCodeDownTimer = new SendCodeDownTimeNoStroke(this, tvObtainDynamicCode);
    }

    private void setListener() {
        ivImageCaptchaCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvObtainDynamicCode.setOnClickListener(this);
        btnPasteCloseGoogleCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //防止重复点击
        if (!ClickUtils.checkedClick(v)) {
            // A tap rejected by ClickUtils returns here, before the switch.
            return;
        }
        switch (v.getId()) {
            //提交
            case R.id.btn_commit_close:
                checkEditTextContent();
                break;
            //粘贴验证码
            case R.id.btn_paste_close_google_code:
                // Replaces the whole authenticator code field with the clipboard text.
                etCloseGoogleCode.setText(ClipboardUtil.paste(this));
                break;
            //刷新图片验证码
            case R.id.iv_google_close_captcha_code:
                getVerification();
                break;
            //获取动态验证码（邮箱还是手机）
            case R.id.tv_obtain_dynamic_code:
                //解析用户输入的验证码
                mImageCaptchaCode = etImageCaptchaCode.getText().toString().trim();
                // Without a captcha answer no code is requested and a hint is shown.
                if (!TextUtils.isEmpty(mImageCaptchaCode)) {
                    sendCode();
                } else {
                    toast(mRes.getString(R.string.transfer_address_captcha_verification_code_hint));
                }
                break;
        }
    }

    private void sendCode() {
        showLoadingDialog();
        String timestamp = String.valueOf(System.currentTimeMillis());
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        // The loading dialog is dismissed on every exit, including this early return when no user
        // info is cached.
        if (userInfo == null) {
            dismissLoadingDialog();
            return;
        }
        AddressCodeParams addressCodeParams = new AddressCodeParams();
        //设置用户名
        addressCodeParams.setUserName(userInfo.getLoginName());
        // An empty or null country code falls back to "+86".
        String countryCodeValue = userInfo.getCountryCode();
        if (!TextUtils.isEmpty(countryCodeValue)) {
            addressCodeParams.setCountryCode(countryCodeValue);
        } else {
            //为空则是大陆的区号
            addressCodeParams.setCountryCode("+86");
        }
        //设置验证码类型
        addressCodeParams.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());
        //设置业务
        addressCodeParams.setBusType(Constants.BusType.GoogleBind.getValue());
        //设置图片验证码
        addressCodeParams.setImgCodeId(imageCodeId);
        // The captcha id and answer must come from the same getVerification result; the code type
        // and business type match those the opening screen sends.
        addressCodeParams.setImgCode(mImageCaptchaCode);
        addDisposable(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), timestamp, addressCodeParams).subscribe(codeBean -> {
            dismissLoadingDialog();
            // On success the countdown starts. A data value of exactly "sms" sets isSmsCode true,
            // any other non-null value sets it false, and null leaves it unchanged.
            if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                sendCodeDownTimer.onStart();
                if (null != codeBean.getDatas()) {
                    if (codeBean.getDatas().equals("sms")) {
                        isSmsCode = true;
                        toast(mRes.getString(R.string.txt_send_code_hint_phone));
                    } else {
                        isSmsCode = false;
                        toast(mRes.getString(R.string.txt_send_code_hint_email));
                    }
                }
            } else {
                //重新刷新验证码
                getVerification();
                // A failed send also fetches a new captcha and clears the answer field, so the
                // user must solve it again.
                LogUtils.e(TAG, "codeBean：" + codeBean.getResMsg().getMessage());
                toastError(mRes, codeBean.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    private void getVerification() {
        // The input is cleared first so an old answer is not sent with a new id.
        etImageCaptchaCode.setText("");
        addDisposable(VerificationSource.getInstance().getValidateCode().subscribe(verificationBean -> {
            LogUtils.e(TAG, "verificationBean:" + verificationBean.toString());
            if (verificationBean.getResMsg().getCode().equals(String.valueOf(1))) {
                String imgCodeId = verificationBean.getDatas().getImgCodeId();
                String imgCode = verificationBean.getDatas().getImg();
                //最后一项是图片的base64编码
                String[] split = imgCode.split(",");
                GifDrawable gifDrawable;
                byte[] decode;
                // Both fields are set only on success code "1". Index 1 of the comma split, the
                // text after the first comma, is base64-decoded into GIF bytes.
                this.imageCodeId = imgCodeId;
                this.imageCodeString = split[1];
                decode = Base64.decode(imageCodeString, Base64.DEFAULT);
                gifDrawable = new GifDrawable(decode);
                ivImageCaptchaCode.setImageDrawable(gifDrawable);
            } else {
                toastError(mRes, verificationBean.getResMsg());
            }
        }, throwable -> {
            // Errors are only logged, and the last image stays on screen.
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    /**
     * 检查输入框文本内容，同时点击上传相关数据
     */
    private void checkEditTextContent() {
        dynamicVerifyValue = etDynamicCode.getText().toString().trim();
        mGoogleCode = etCloseGoogleCode.getText().toString().trim();
        // Only the SMS or email code and the authenticator code are required here; if either is
        // empty a hint appears and no dialog opens.
        if (TextUtils.isEmpty(dynamicVerifyValue) || TextUtils.isEmpty(mGoogleCode)) {
            toast(mRes.getString(R.string.transfer_text_null_hint));
        } else {
            // The close request is sent only from the dialog's ensure listener, so nothing is sent
            // unless that listener fires.
            ChooseDialog.build(this)
                    .setTitleRes(R.string.txt_delete_google)
                    .setContentString(getString(R.string.txt_delete_google_msg))
                    .setEnsureListener(() -> doCloseGoogleAuth())
                    .show();
        }
    }

    private void doCloseGoogleAuth() {
        showLoadingDialog();
        // Type 0 with an empty secret separates closing from opening (1) and changing (2) in the
        // shared doSetGoogleAuth call.
        int type = 0;
        addDisposable(VerificationSource.getInstance().doSetGoogleAuth("", mGoogleCode, dynamicVerifyValue, isSmsCode, type).subscribe(googleAuthBean -> {
            dismissLoadingDialog();
            if (googleAuthBean.getResMsg().getCode().equals(String.valueOf(1))) {
                NewUserInfo userInfo = LoginUtils.getUserInfo();
                if (userInfo != null) {
                    // Success sets googleAuth to "0", the opposite of the "1" written by the
                    // opening screen.
                    userInfo.setGoogleAuth("0");
                }
                ToastManager.showShortToast(this, mRes.getString(R.string.txt_close_success));
                finish();
            } else {
                toastError(mRes, googleAuthBean.getResMsg());
            }
        }, throwable -> {
            // A network error only hides the loading dialog and logs the message; the screen stays
            // open so the user can retry.
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    @Override
    protected void onDestroy() {
        //ButterKnife的解绑
        mButterKnife.unbind();
        super.onDestroy();
    }
}
