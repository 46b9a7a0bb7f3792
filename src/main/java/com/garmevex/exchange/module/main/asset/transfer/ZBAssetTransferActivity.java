/*
 * Runs a transfer of one coin's asset out of the account, guarded by an image captcha, a dynamic
 * code and a Google code. onCreate binds the views, reads the coin name, builds the title and
 * listeners, then loads the first captcha through getVerification. Sending a dynamic code needs
 * the captcha id that getVerification stored plus the typed captcha, and its reply sets isPhone,
 * which later picks the parameter name for the code in doAssetTransfer. Any failed transfer goes
 * through resetPageInfo, which clears the codes, loads a fresh captcha and stops the resend
 * countdown.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

public class ZBAssetTransferActivity extends SwipeBackActivity {
    private static final String TAG = "ZBAssetTransferActivity";
    /**
     * Last trimmed values of the dynamic-code and Google-code fields, refreshed on each confirm.
     */
    private String dynamicCode, zbGoogleCode;
    @BindView(R.id.transfer_coin_num)
    EditText etCoinNum;
    @BindView(R.id.transfer_captcha_code)
    EditText etCaptchaCode;
    @BindView(R.id.transfer_dynamic_code)
    EditText etDynamicCode;
    @BindView(R.id.et_trans_zb_google)
    EditText etZbGoogleCode;
    @BindView(R.id.iv_transfer_captcha_code)
    ImageView ivCaptchaCode;
    @BindView(R.id.tv_obtain_dynamic_code)
    TextView tvObtainDynamicCode;

    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    @BindView(R.id.btnPaste)
    TextView btnPaste;

    /**
     * Created in initData only after binding, because it drives the already-bound get-code
     * TextView.
     */
    private SendCodeDownTime sendCodeDownTime;
    private String assetCoinName;
    private String coinNum;
    private String captchaCode;
    private Unbinder mButterKnife;
    /**
     * Base64 payload of the current captcha image; imageCodeId is the server id that must go with
     * the typed captcha when a code is sent.
     */
    private String imageCodeString;
    private String imageCodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zb_transfer);
        // Binding must come first, since every later init step touches the annotated view fields.
        mButterKnife = ButterKnife.bind(this);
        // Must run before initTitleView, which calls toUpperCase on assetCoinName, so the
        // launching intent has to carry "asset_coin_name".
        getIntentData();
        initTitleView();
        initListener();
        initData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        assetCoinName = intent.getStringExtra("asset_coin_name");
    }

    private void initData() {
        sendCodeDownTime = new SendCodeDownTime(this, tvObtainDynamicCode);
        getVerification();
    }

    private void initTitleView() {
        titleValue = assetCoinName.toUpperCase() + " " + getResources().getString(R.string.txt_asset_transfer);
        initBackAndTitle();
    }

    private void initListener() {
        // Tapping the captcha image swaps in a new captcha and clears the typed one.
        ivCaptchaCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerification();
            }
        });

        tvObtainDynamicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is only requested when both amount and captcha are filled; the captcha is
                // needed by sendCode, the amount only gates the request.
                coinNum = etCoinNum.getText().toString().trim();
                captchaCode = etCaptchaCode.getText().toString().trim();
                if (!TextUtils.isEmpty(coinNum) && !TextUtils.isEmpty(captchaCode)) {
                    sendCode();
                } else {
                    toast(getResources().getString(R.string.transfer_text_null_hint));
                }
            }
        });

        btnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends clipboard text to whatever is already typed, and only when
                // ClickUtils.checkedClick lets the click through.
                if (ClickUtils.checkedClick(v))
                    etZbGoogleCode.append(ClipboardUtil.paste(ZBAssetTransferActivity.this));
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEditText();
            }
        });
    }

    /**
     * Requests a phone-or-email code for the transfer business type, tying the request to the
     * captcha id loaded by getVerification and the captcha text just read.
     */
    private void sendCode(){
        showLoadingDialog();
        String timestamp = String.valueOf(System.currentTimeMillis());
        AddressCodeParams params = new AddressCodeParams();
        params.setUserName(LoginUtils.getUserInfo().getLoginName());
        params.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());
        params.setBusType(Constants.BusType.ZbAssetTrans.getValue());
        params.setImgCodeId(imageCodeId);
        params.setImgCode(captchaCode);

        LogUtils.e("JSON-CODE:" + new Gson().toJson(params));

        addDisposable(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), timestamp, params)
                .subscribe(bean -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "codeBean：" + bean.toString());
                    // Result code "1" means the code was sent; anything else gets a new captcha so
                    // the user retypes against a fresh image.
                    if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                        // The countdown starts only on success, so a failed request leaves the
                        // button free to retry.
                        sendCodeDownTime.onStart();
                        // "sms" means the code went to the phone, anything else means e-mail
                        if (bean.getDatas() != null){
                            if (bean.getDatas().equals("sms")){
                                isPhone = true;
                                toast(getResources().getString(R.string.txt_send_code_hint_phone));
                            }else{
                                isPhone = false;
                                toast(getResources().getString(R.string.txt_send_code_hint_email));
                            }
                        }else{
                            isPhone = false;
                            toast(getResources().getString(R.string.txt_send_code_hint_email));
                        }
                    } else {
                        getVerification();
                        LogUtils.e(TAG, "codeBean：" + bean.getResMsg().getMessage());
                        toastError(mRes, bean.getResMsg());
                    }
                    },
                        e -> {
                            dismissLoadingDialog();
                            LogUtils.e(TAG, e.getMessage());
                        }));
    }
    /**
     * Set by the last successful sendCode; stays false if no code was sent, so doAssetTransfer
     * then submits the code as emailCode.
     */
    private boolean isPhone = false;

    /**
     * All four fields must be non-empty before anything is submitted; otherwise a single hint
     * toast is shown and no request is made.
     */
    private void checkEditText() {
        coinNum = etCoinNum.getText().toString().trim();
        captchaCode = etCaptchaCode.getText().toString().trim();
        dynamicCode = etDynamicCode.getText().toString().trim();
        zbGoogleCode = etZbGoogleCode.getText().toString().trim();
        if (!TextUtils.isEmpty(coinNum) && !TextUtils.isEmpty(captchaCode) && !TextUtils.isEmpty(dynamicCode) && !TextUtils.isEmpty(zbGoogleCode)) {
            doAssetTransfer();
        } else {
            toast(getResources().getString(R.string.transfer_text_null_hint));
        }
    }

    /**
     * Builds the transfer map from the current field values and sends it with a signature computed
     * over the same map and timestamp, so both must stay in step.
     */
    private void doAssetTransfer() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        showLoadingDialog();
        coinNum = etCoinNum.getText().toString().trim();
        captchaCode = etCaptchaCode.getText().toString().trim();
        dynamicCode = etDynamicCode.getText().toString().trim();
        zbGoogleCode = etZbGoogleCode.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("amount", coinNum);
        params.put("currency", assetCoinName);
        // The parameter name follows where the code was delivered: "smsCode" after an sms reply,
        // "emailCode" otherwise.
        if (isPhone){
            params.put("smsCode", dynamicCode);
        }else{
            params.put("emailCode", dynamicCode);
        }

        params.put("zbGoogleCode", zbGoogleCode);

        addDisposable(FundSource.getInstance().fundTransfer(LoginUtils.getUserId(),
                SignUtil.getInstance().getSignParameters(params, timestamp), timestamp, params)
                .subscribe(bean -> {
                    dismissLoadingDialog();
                    // On code "1" a success toast is shown and the screen closes; every other
                    // outcome resets the page so stale codes cannot be resubmitted.
                    if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                        toast(getResources().getString(R.string.Code_1));
                        finish();
                    } else {
                        resetPageInfo();
                        LogUtils.d(TAG, "fwk===>>>>ZB transfer:" + bean.toString());
                        if (bean.getResMsg().getCode().equals(String.valueOf(1000))) {
                            // code 1000 covers several errors, told apart by the server's message text
                            if (bean.getResMsg().getMessage().contains("余额")){
                                toast(getResources().getString(R.string.txt_zb_transfer_balance_error));
                            } else if (bean.getResMsg().getMessage().contains("不存在")){
                                toast(getResources().getString(R.string.txt_zb_transfer_less_error));
                            } else if (bean.getResMsg().getMessage().contains("转入")) {
                                toast(getResources().getString(R.string.txt_zb_transfer_asset_error));
                            } else {
                                toast(bean.getResMsg().getCode() + ":" + bean.getResMsg().getMessage());
                            }
                        } else if (bean.getResMsg().getCode().equals(String.valueOf(6032)) || bean.getResMsg().getCode().equals(String.valueOf(6014))) {
                            toast(getResources().getString(R.string.txt_zb_transfer_code_error));
                        } else if (bean.getResMsg().getCode().equals(String.valueOf(999))) {
                            toast(getResources().getString(R.string.txt_zb_transfer_sign_error));
                        } else if (bean.getResMsg().getCode().equals(String.valueOf(6603))) {
                            toast(getResources().getString(R.string.txt_zb_transfer_recharge_error));
                        } else {
                            toast(bean.getResMsg().getCode() + ":" + bean.getResMsg().getMessage());
                        }
                    }
                }, e -> {
                    dismissLoadingDialog();
                    resetPageInfo();
                    LogUtils.e(TAG, "ERROR：" + e.getMessage());
                }));
    }

    /**
     * Clears the dynamic and Google codes, fetches a new captcha, then cancels the countdown and
     * calls its onFinish directly so the get-code control ends its countdown at once.
     */
    public void resetPageInfo() {
        etDynamicCode.setText("");
        etZbGoogleCode.setText("");
        getVerification();
        sendCodeDownTime.cancel();
        sendCodeDownTime.onFinish();
    }

    private void getVerification() {
        // The old captcha text is cleared first so it can never be paired with the new image id.
        etCaptchaCode.setText("");
        addDisposable(VerificationSource.getInstance().getValidateCode()
                .subscribe(bean -> {
                    LogUtils.e(TAG, "verificationBean:" + bean.toString());
                    if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                        String imgCodeId = bean.getDatas().getImgCodeId();
                        // the image comes as a data URI; the Base64 payload follows the comma
                        String[] mTempCode = bean.getDatas().getImg().split(",");
                        // Id and image are stored together so sendCode always sends the id of the
                        // image currently shown.
                        imageCodeId = imgCodeId;
                        imageCodeString = mTempCode[1];
                        // The decoded bytes are shown as a GIF drawable, so the payload must be
                        // GIF data.
                        byte[] decodedImage = Base64.decode(imageCodeString, Base64.DEFAULT);
                        GifDrawable gifFromBytes = new GifDrawable(decodedImage);
                        ivCaptchaCode.setImageDrawable(gifFromBytes);
                    } else {
                        toastError(mRes, bean.getResMsg());
                    }
                }, e -> LogUtils.e(TAG, e.getMessage())));
    }

    @Override
    protected void onDestroy() {
        // Null check covers a destroy before initData ran; cancelling before unbind stops the
        // timer from touching views that unbind is about to drop.
        if (sendCodeDownTime != null) {
            sendCodeDownTime.cancel();
        }
        mButterKnife.unbind();
        super.onDestroy();
    }
}
