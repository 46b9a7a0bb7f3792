/*
 * Screen that opens or changes authenticator-app verification. On start it fetches an image
 * captcha and the user's authenticator secret, then shows the secret as text and as a QR bitmap.
 * Solving the captcha lets the user request an SMS or email code, and sendCode records which
 * channel delivered it in isSmsCode. The "is_bind_google" intent extra picks opening (isBind true,
 * the default) or changing, which sets the title, button text, description and the type sent on
 * submit. checkEditTextContent copies the entry fields into member strings, and doSetGoogleAuth
 * submits them and closes the screen on success.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QRCodeUtil;
import com.garmevex.exchange.common.RichTextUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.module.main.asset.transfer.SendCodeDownTimeNoStroke;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 功能描述：谷歌验证
 */
public class GoogleAuthActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "GoogleAuthActivity";
    private Unbinder mButterKnife;
    @BindView(R.id.iv_google_auth_key)
    ImageView ivGoogleAuthKey;
    @BindView(R.id.tv_google_auth_desc)
    TextView tvGoogleAuthDesc;
    @BindView(R.id.iv_google_captcha_code)
    ImageView ivImageCaptchaCode;
    @BindView(R.id.et_google_captcha_code)
    EditText etImageCaptchaCode;
    @BindView(R.id.btn_commit_google)
    TextView btnCommit;
    @BindView(R.id.tv_security_key)
    TextView tvSecurityKey;
    @BindView(R.id.et_dynamic_code)
    EditText dynamicVerificationCode;
    @BindView(R.id.tv_obtain_dynamic_code)
    TextView tvObtainDynamicCode;
    @BindView(R.id.edt_google_verify_code)
    EditText edtGoogleVerifyCode;
    @BindView(R.id.btn_copy_google_secret)
    Button btnCopyGoogleSecret;
    @BindView(R.id.btn_paste_google_code)
    Button btnPasteGoogleCode;

    /**
     * True opens verification and false changes it; it stays true when the launching intent has no
     * "is_bind_google" extra, and it selects type 1 or 2 in doSetGoogleAuth.
     */
    private boolean isBind = true;
    //验证码类型:是否为短信验证码
    private boolean isSmsCode = true;
    /**
     * Description prefix used in both modes; initData shows it followed by the secret once the
     * secret request succeeds.
     */
    private String firstGoogleDesc;
    /**
     * In change mode this text is appended after the secret and also passed to RichTextUtil as its
     * first argument.
     */
    private String secondGoogleDesc;

    /**
     * Base64 payload of the latest captcha image, decoded into a GIF straight away in
     * getVerification.
     */
    private String imageCodeString;
    /**
     * Server id of the captcha on screen; sendCode sends it with the typed answer, so both must
     * come from the same getVerification response, which is why a refresh replaces the id and
     * clears the input together.
     */
    private String imageCodeId;
    /**
     * Created in initData, tied to the "obtain code" view, and started only after a successful
     * sendCode response.
     */
    private SendCodeDownTimeNoStroke sendCodeDownTimeNoStroke;

    /**
     * Trimmed captcha answer, read when the code-request tap happens and again in
     * checkEditTextContent.
     */
    private String mGoogleCaptchaValue;
    /**
     * These three values and the captcha answer are copied from the views by checkEditTextContent;
     * doSetGoogleAuth reads these fields rather than the views, so it must run after that copy.
     */
    private String dynamicVerifyValue;
    private String googleVerityValue;
    private String securityKeyValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_auth);
        //初始化软键盘的监听
        AndroidBug5497Util.assistActivity(this);
        // Binding needs the content view already set; every @BindView field stays null until this
        // call returns.
        mButterKnife = ButterKnife.bind(this);

        // Only an explicit "is_bind_google" extra overrides the default; for example, an extra of
        // false switches to the change flow with the modify title and button text.
        if (getIntent() != null) {
            //是否是新建
            if (getIntent().hasExtra("is_bind_google")) {
                isBind = getIntent().getBooleanExtra("is_bind_google", true);
            }
        }
        if (isBind) {
            titleValue = mRes.getString(R.string.txt_google_auth_title);
            btnCommit.setText(mRes.getString(R.string.txt_verify_open));
        } else {
            titleValue = mRes.getString(R.string.txt_google_auth_modify_title);
            btnCommit.setText(mRes.getString(R.string.txt_verify_modify));
        }

        // Both strings are loaded in every mode because change mode shows them together around the
        // secret.
        firstGoogleDesc = mRes.getString(R.string.txt_google_auth_desc);
        secondGoogleDesc = mRes.getString(R.string.txt_google_auth_modify_desc);
        initBackAndTitle();

        setListener();
        // The captcha request goes out first. initData then creates the countdown helper and
        // starts the secret request, so the helper exists before any tap can reach sendCode's
        // success branch.
        getVerification();
        initData();
    }

    private void initData() {
        sendCodeDownTimeNoStroke = new SendCodeDownTimeNoStroke(this, tvObtainDynamicCode);
        // The same timestamp string goes into SignUtil's signature parameters and into the request
        // itself, so both describe the same moment.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();

        addDisposable(VerificationSource.getInstance().getGoogleSecret(userId,
                SignUtil.getInstance().getSignParameters(null, timestamp),
                timestamp).subscribe(googleSecretBean -> {
            //不输出包含秘钥的完整响应
            Log.e(TAG, "googleSecretBean:" + googleSecretBean.getResMsg().getCode());
            // Result code "1" means success; every other code is treated as an error.
            if (googleSecretBean.getResMsg().getCode().equals(String.valueOf(1))) {
                String secretCode = googleSecretBean.getDatas().getSecret();
                tvSecurityKey.setText(secretCode);
                // LoginUtils builds the QR payload from the secret. The plain secret goes into
                // tvSecurityKey, which both the copy button and the submit read.
                String secretString = LoginUtils.getGoogleSecretQrCodeString(secretCode);
                // Opening shows prefix plus secret; change mode shows prefix, secret and change
                // text as one string, such as "Key: " + "ABC" + " please wait".
                if (isBind) {
                    tvGoogleAuthDesc.setText(firstGoogleDesc + secretCode);
                } else {
                    tvGoogleAuthDesc.setText(RichTextUtil.getSpannableString(secondGoogleDesc, firstGoogleDesc + secretCode + secondGoogleDesc));
                }
                // 130 dp is converted to pixels for the current screen before the QR bitmap is
                // drawn at that size.
                ivGoogleAuthKey.setImageBitmap(QRCodeUtil.createQRCodeBitmap(secretString, DeviceUtil.dp2px(GoogleAuthActivity.this, 130.0F)));

            } else {
                // Looks up a string resource named "Code_" plus the server code, so code "2001"
                // becomes "Code_2001". When the lookup returns the generic unknown-code text, the
                // server's own message is shown instead.
                if (StringResourceUtil.getStringForName(mRes, "Code_" + googleSecretBean.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                    toast(googleSecretBean.getResMsg().getMessage());
                } else {
                    toast(StringResourceUtil.getStringForName(mRes, "Code_" + googleSecretBean.getResMsg().getCode()));
                }

            }
        }, throwable -> {
            // Network failures are only logged; the secret, QR image and description stay empty.
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    /**
     * All five clickable views share onClick, which dispatches on the view id.
     */
    private void setListener() {
        ivImageCaptchaCode.setOnClickListener(this);
        btnCopyGoogleSecret.setOnClickListener(this);
        btnPasteGoogleCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvObtainDynamicCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //防止重复点击
        if (!ClickUtils.checkedClick(v)) {
            // A tap rejected by ClickUtils returns here, before any request starts.
            return;
        }
        switch (v.getId()) {
            //提交
            case R.id.btn_commit_google:
                checkEditTextContent();
                break;
            //复制秘钥
            case R.id.btn_copy_google_secret:
                // Copying does nothing until initData has filled in the secret.
                if (!TextUtils.isEmpty(tvSecurityKey.getText())) {
                    ClipboardUtil.copy(tvSecurityKey.getText().toString(), this);
                }
                break;
            //粘贴验证码
            case R.id.btn_paste_google_code:
                // Replaces the whole authenticator code field with the clipboard text rather than
                // appending to it.
                edtGoogleVerifyCode.setText(ClipboardUtil.paste(this));
                break;
            //刷新图片验证码
            case R.id.iv_google_captcha_code:
                getVerification();
                break;
            //图片验证码输入之后获取动态验证码
            case R.id.tv_obtain_dynamic_code:
                // A captcha answer is required before a code can be requested; it is kept in
                // mGoogleCaptchaValue for sendCode to send.
                mGoogleCaptchaValue = etImageCaptchaCode.getText().toString().trim();
                if (!TextUtils.isEmpty(mGoogleCaptchaValue)) {
                    sendCode();
                } else {
                    toast(mRes.getString(R.string.transfer_address_captcha_verification_code_hint));
                }
                break;
        }
    }

    private void sendCode() {
        // The loading dialog is dismissed on each exit: the early return when no user is cached,
        // the response and the error.
        showLoadingDialog();
        String timestamp = String.valueOf(System.currentTimeMillis());
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        AddressCodeParams addressCodeParams = new AddressCodeParams();
        // Without cached user info no request is made.
        if (userInfo == null) {
            dismissLoadingDialog();
            return;
        }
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
        addressCodeParams.setImgCode(mGoogleCaptchaValue);
        addDisposable(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), timestamp, addressCodeParams).subscribe(codeBean -> {
            dismissLoadingDialog();
            Log.e(TAG, "codeBean：" + codeBean.toString());
            Log.e(TAG, "codeBeanJson：" + new Gson().toJson(codeBean));
            // On success the countdown starts. A data value of exactly "sms" marks the code as
            // SMS, any other non-null value marks it as email, and null leaves isSmsCode unchanged
            // (true at start).
            if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                sendCodeDownTimeNoStroke.onStart();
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
                // A failed send also replaces the captcha and clears its input, so the next
                // attempt needs a new answer.
                LogUtils.e(TAG, "codeBean：" + codeBean.getResMsg().getMessage());
                toastError(mRes, codeBean.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    private void getVerification() {
        // The input is cleared first so an old answer is not paired with the new imageCodeId.
        etImageCaptchaCode.setText("");
        addDisposable(VerificationSource.getInstance().getValidateCode().subscribe(verificationBean -> {
            Log.e(TAG, "verificationBean:" + verificationBean.toString());
            if (verificationBean.getResMsg().getCode().equals(String.valueOf(1))) {
                String imgCodeId = verificationBean.getDatas().getImgCodeId();
                String imgCode = verificationBean.getDatas().getImg();
                //最后一项是图片的base64编码
                String[] split = imgCode.split(",");
                GifDrawable gifDrawable;
                byte[] decode;
                // The id is replaced only on a success code, so a failed refresh keeps the old id
                // even though the input has already been cleared.
                imageCodeId = imgCodeId;
                imageCodeString = split[1];
                decode = Base64.decode(imageCodeString, Base64.DEFAULT);
                gifDrawable = new GifDrawable(decode);
                ivImageCaptchaCode.setImageDrawable(gifDrawable);
            } else {
                toastError(mRes, verificationBean.getResMsg());
            }
        }, throwable -> {
            // Errors are only logged, and the previous image stays on screen.
            Log.e(TAG, throwable.getMessage());
        }));
    }

    /**
     * 检查输入框文本内容，同时点击上传相关数据
     */
    private void checkEditTextContent() {
        // All four trimmed values, including the captcha answer, must be non-empty before anything
        // is submitted; whitespace-only input counts as empty.
        securityKeyValue = tvSecurityKey.getText().toString().trim();
        dynamicVerifyValue = dynamicVerificationCode.getText().toString().trim();
        googleVerityValue = edtGoogleVerifyCode.getText().toString().trim();
        mGoogleCaptchaValue = etImageCaptchaCode.getText().toString().trim();
        if (!TextUtils.isEmpty(securityKeyValue) && !TextUtils.isEmpty(dynamicVerifyValue) && !TextUtils.isEmpty(googleVerityValue) && !TextUtils.isEmpty(mGoogleCaptchaValue)) {
            doSetGoogleAuth();
        } else {
            toast(mRes.getString(R.string.transfer_info_null_hint));
        }
    }

    private void doSetGoogleAuth() {
        showLoadingDialog();
        // Type 1 opens and 2 changes; the close screen sends 0 through the same call.
        int type = 0;
        if (isBind) {
            type = 1;
        } else {
            type = 2;
        }

        // Submits the secret, the authenticator code, the SMS or email code, and the channel flag
        // set by the last successful sendCode.
        addDisposable(VerificationSource.getInstance().doSetGoogleAuth(securityKeyValue, googleVerityValue, dynamicVerifyValue, isSmsCode, type).subscribe(googleAuthBean -> {
            dismissLoadingDialog();
            Log.e(TAG, "googleAuthBean:" + googleAuthBean.toString());
            if (googleAuthBean.getResMsg().getCode().equals(String.valueOf(1))) {
                // On success the cached user info is updated: opening sets googleAuth to "1",
                // changing sets googleStatus to "1", and each shows its own toast before
                // finishing.
                NewUserInfo userInfo = LoginUtils.getUserInfo();
                if (userInfo != null) {
                    if (isBind) {
                        userInfo.setGoogleAuth("1");
                    } else {
                        userInfo.setGoogleStatus("1");
                    }
                }
                if (isBind) {//注册之后绑定
                    ToastManager.showShortToast(this, mRes.getString(R.string.txt_open_success));
                } else {//用过之后修改谷歌验证，提交修改申请至后台
                    ToastManager.showShortToast(this, mRes.getString(R.string.txt_commit_auth_waiting));
                }
                finish();
            } else {
                toastError(mRes, googleAuthBean.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            Log.e(TAG, throwable.getMessage());
        }));
    }

    @Override
    protected void onDestroy() {
        //ButterKnife的解绑
        mButterKnife.unbind();
        super.onDestroy();
    }
}
