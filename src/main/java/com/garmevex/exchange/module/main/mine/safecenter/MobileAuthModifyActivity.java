/*
 * Drives the first step of changing the bound mobile number: the user types an image captcha, asks
 * for an SMS code to the current number, enters that code and is sent on to MobileAuthActivity
 * with it in the "oldMobileCode" extra. getVerification loads the captcha as a Base64 GIF and
 * stores its id in imageCodeId, which sendCode later sends with the typed answer, so a captcha
 * must be loaded before a code request can pair correctly. onResume fetches fresh user info and
 * closes the screen when the mobile status comes back "-1". Subscriptions are handed to
 * addDisposable, and the view fields are bound in onCreate and released in onDestroy.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.app.Activity;
import android.content.Intent;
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
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.module.main.asset.transfer.SendCodeDownTimeNoStroke;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;

import pl.droidsonroids.gif.GifDrawable;

public class MobileAuthModifyActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "MobileModifyActivity";
    @BindView(R.id.iv_modify_captcha_code)
    ImageView ivModifyCaptchaCode;
    @BindView(R.id.et_modify_captcha_code)
    EditText etModifyCaptchaCode;
    @BindView(R.id.btn_next_commit)
    TextView btnCommit;
    @BindView(R.id.tv_original_mobile)
    TextView tvOriginalMobile;
    @BindView(R.id.tv_mobile_loss)
    TextView tvMobileLoss;
    @BindView(R.id.et_old_dynamic_code)
    EditText etOldDynamicCode;
    @BindView(R.id.tv_send_original_sms_code)
    TextView tvSendOriginalSmsCode;
    /**
     * mImageCaptchaCode is the typed answer captured when the send button is tapped, imageCodeId
     * is the server id that answer must be paired with, and imageCodeString keeps the Base64
     * payload of the last loaded captcha.
     */
    private String mImageCaptchaCode, imageCodeId, imageCodeString;
    private Activity context;
    /**
     * Countdown tied to the send-code text view, created in initData and started only after the
     * server accepts a send.
     */
    private SendCodeDownTimeNoStroke sendCodeDownTimer;
    /**
     * Code typed into the old-number field, captured on commit and forwarded as the
     * "oldMobileCode" extra.
     */
    private String dynamicVerifyCode;
    private Unbinder mButterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        AndroidBug5497Util.assistActivity(this);
        // Binding must happen after setContentView and before setListener and initData, which
        // touch the bound views; the Unbinder is kept so onDestroy can release them.
        mButterKnife = ButterKnife.bind(this);
        context = this;
        titleValue = mRes.getString(R.string.txt_modify_mobile);
        initBackAndTitle();//初始化返回键和标题值
        setListener();
        // The first captcha is requested at creation so imageCodeId is normally set before the
        // user can request an SMS code.
        getVerification();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from MobileAuthActivity, so a status change
        // made there can close this screen.
        updateUserInfo();
    }

    private void initData() {
        sendCodeDownTimer = new SendCodeDownTimeNoStroke(this, tvSendOriginalSmsCode);
        // The current number is shown only when mobile auth is on; otherwise the view keeps its
        // layout text.
        if (LoginUtils.isMobileAuthOpened()) {
            tvOriginalMobile.setText(LoginUtils.getUserInfo().getMobile());
        }
    }

    private void setListener() {
        ivModifyCaptchaCode.setOnClickListener(this);
        tvSendOriginalSmsCode.setOnClickListener(this);
        tvMobileLoss.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Any click that ClickUtils.checkedClick rejects is dropped before dispatch.
        if (!ClickUtils.checkedClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_modify_captcha_code:
                getVerification();
                break;
            case R.id.tv_send_original_sms_code:
                // The answer is stored in the field rather than passed, because sendCode reads it
                // from mImageCaptchaCode; an empty answer shows a hint and sends nothing.
                mImageCaptchaCode = etModifyCaptchaCode.getText().toString().trim();
                if (!TextUtils.isEmpty(mImageCaptchaCode)) {
                    sendCode();
                } else {
                    toast(mRes.getString(R.string.transfer_address_captcha_verification_code_hint));
                    return;
                }
                break;
            case R.id.tv_mobile_loss:
                // 手机丢失！
                intent = new Intent(this, MobileAuthActivity.class);
                // The lost-phone path opens the same screen in change mode (is_bind_mobile false)
                // but with an empty oldMobileCode instead of a typed one.
                intent.putExtra("is_bind_mobile", false);
                intent.putExtra("oldMobileCode", "");
                startActivity(intent);
                break;
            case R.id.btn_next_commit:
                // The SMS code is only checked for being non-empty here; it is handed on
                // unverified in the extra.
                dynamicVerifyCode = etOldDynamicCode.getText().toString().trim();
                if (TextUtils.isEmpty(dynamicVerifyCode)) {
                    toast(mRes.getString(R.string.transfer_info_null_hint));
                    return;
                }
                // 提交，进入下一个页面，将操作转移到下一个页面
                intent = new Intent(this, MobileAuthActivity.class);
                intent.putExtra("is_bind_mobile", false);
                intent.putExtra("oldMobileCode", dynamicVerifyCode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void updateUserInfo() {
        LoginUtils.getUserInfoFromNet(this, new OnSimpleResponse<NewUserInfo>() {
            @Override
            public void onSuccess(NewUserInfo info) {
                // Only a status of "-1" closes the screen; any other value leaves it open.
                if (info.getMobileStatus().equals("-1")) {
                    // 异常状态就finish页面
                    finish();
                }
            }

            @Override
            public void onFailed(ResMsg msg) {
                LogUtils.e(TAG, msg.toString());
                // Code "999" also clears the login through logoutSign; every failure, "999" or
                // not, ends with the Code_999 toast.
                if (msg.getCode().equals(String.valueOf(999))) {
                    LoginUtils.logoutSign(context);// 清空交易相关的操作
                } else {
                    LogUtils.e(TAG, msg.toString());
                }
                toast(mRes.getString(R.string.Code_999));
            }
        });
    }

    // ==========================网络请求部分==========================
    private void sendCode() {
        showLoadingDialog();
        // Millisecond timestamp sent alongside the user id with the code request.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        // The loading dialog is already showing, so this early exit must dismiss it itself.
        if (userInfo == null) {
            dismissLoadingDialog();
            return;
        }
        AddressCodeParams addressCodeParams = new AddressCodeParams();
        addressCodeParams.setUserName(userInfo.getLoginName());
        String countryCode = userInfo.getCountryCode();
        // TextUtils.isEmpty is true for null too, so a missing or empty country code both fall
        // back to "+86".
        if (!TextUtils.isEmpty(countryCode)) {
            addressCodeParams.setCountryCode(countryCode);
        } else {
            addressCodeParams.setCountryCode("+86");
        }
        // Marks the request as a phone code for the mobile-modify business type, together with the
        // captcha id and answer.
        addressCodeParams.setCodeType(Constants.CodeType.Phone.getValue());
        addressCodeParams.setBusType(Constants.BusType.MobileModify.getValue());
        addressCodeParams.setImgCodeId(imageCodeId);
        addressCodeParams.setImgCode(mImageCaptchaCode);
        addDisposable(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), timeStamp,
                addressCodeParams)
                .subscribe(codeBean -> {
                            dismissLoadingDialog();
                            // A result code of "1" counts as success: the countdown starts, a data
                            // value of "sms" picks the phone hint, any other non-null value picks
                            // the email hint, and null data shows no hint.
                            if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                                // 让验证码倒计时
                                sendCodeDownTimer.onStart();
                                if (codeBean.getDatas() != null) {
                                    if (codeBean.getDatas().equals("sms")) {
                                        // 验证码已发送至手机
                                        toast(mRes.getString(R.string.txt_send_code_hint_phone));
                                    } else {
                                        // 验证码已发送至邮箱
                                        toast(mRes.getString(R.string.txt_send_code_hint_email));
                                    }
                                }
                            } else {
                                // On rejection a new captcha is loaded, which also clears the
                                // typed answer, so the next attempt pairs a fresh id with a fresh
                                // answer.
                                getVerification();//刷新验证码
                                LogUtils.e(TAG, "codeBean：" + codeBean.getResMsg().getMessage());
                                toastError(mRes, codeBean.getResMsg());
                            }
                        }, throwable -> {
                            // Transport errors only close the dialog and log; the countdown is not
                            // started and the captcha is kept.
                            dismissLoadingDialog();
                            LogUtils.e(TAG, throwable.getMessage());
                        }
                ));
    }

    private void getVerification() {
        // Clearing the typed answer first keeps an old answer from being sent with the new
        // imageCodeId.
        etModifyCaptchaCode.setText("");
        addDisposable(VerificationSource.getInstance().getValidateCode()
                .subscribe(verificationBean -> {
                            Log.e(TAG, "verificationBean:" + verificationBean.toString());
                            if (verificationBean.getResMsg().getCode().equals(String.valueOf(1))) {
                                imageCodeId = verificationBean.getDatas().getImgCodeId();
                                // The image string is split on commas and the second piece is
                                // taken as Base64, so getImg must hold a prefix, a comma, then the
                                // payload.
                                imageCodeString = verificationBean.getDatas().getImg().split(",")[1];
                                byte[] decode = Base64.decode(imageCodeString, Base64.DEFAULT);
                                // The decoded bytes are read as a GIF, so animated captchas
                                // display as such.
                                GifDrawable gifFromBytes = new GifDrawable(decode);
                                ivModifyCaptchaCode.setImageDrawable(gifFromBytes);
                            } else {
                                toastError(mRes, verificationBean.getResMsg());
                            }
                        }, throwable -> LogUtils.e(TAG, throwable.getMessage())
                ));
    }


    @Override
    protected void onDestroy() {
        // Views are released before super.onDestroy; the binding throws if unbound a second time.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
