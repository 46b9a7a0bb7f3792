/*
 * Lets a user who signed in through WeChat attach a phone number: the unionId from the launching
 * intent, the phone field, the chosen country code and an SMS code are sent together to
 * WXLoginSource.wxBindPhone. Requesting the SMS code first needs a block-puzzle captcha, whose
 * callback encrypts the result with AESUtil and posts it to handler, which runs valiadte to
 * request the code and start the countdown. countryCode is shared by both requests and stays +86
 * until onActivityResult replaces it. On a successful bind the user info is stored, a module
 * message is sent and the screen closes.
 */
package com.garmevex.exchange.module.login.wxbindphone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.http.source.WXLoginSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.module.main.view.AnimInputView;
import com.garmevex.exchange.ui.dialog.BlockPuzzleDialog;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UIHelper;

public class WXPhoneActivity extends TitleBaseActivity implements View.OnClickListener {
    private static final String TAG = "WXPhoneActivity";
    @BindView(R.id.et_wx_phone)
    AnimInputView etAccount;
    @BindView(R.id.et_wx_sms_code)
    AnimInputView etSmsCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.btn_confirm_wxphone)
    TextView btnEnsure;
    /**
     * WeChat union id read from the wx_unionId extra and sent unchanged with the bind request; it
     * is null if the extra is absent.
     */
    private String unionId;

    private Unbinder mButterKnife;
    /**
     * 获取验证码倒计时
     */
    private SendCodeDownTime mSendCodeDownTimer;


    /**
     * Dial prefix sent with both the SMS request and the bind request; only onActivityResult
     * changes it, and only when the picker returns both a short name and a code.
     */
    private String countryCode = "+86"; // 默认值是中国地区+86

    /**
     * Created while the activity is constructed on the main thread, so the captcha callbacks hand
     * their results here and validation and toasts run on that thread. Returning false lets
     * Handler fall through to its own handleMessage, which does nothing here.
     */
    @SuppressLint("WrongThread")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // MSG_VERIFY carries the encrypted captcha string; MSG_NOTIFY carries a ready-made
            // text to show.
            if (msg.what == MSG_VERIFY) {
                String strCode = (String) msg.obj;
                valiadte(strCode);
            } else if (msg.what == MSG_NOTIFY) {
                String message = (String) msg.obj;
                toast(message);
            }
            return false;
        }
    });
    /**
     * The two values only need to differ from each other; they tell the two captcha outcomes apart
     * in Message.what.
     */
    private static final int MSG_VERIFY = 0x33;
    private static final int MSG_NOTIFY = 0x34;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_phone);
        mButterKnife = ButterKnife.bind(this);
        unionId = getIntent().getStringExtra("wx_unionId");


        titleValue = "";
        initBackAndTitle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so this screen keeps a transparent action bar and the dark
        // back icon.
        mRlActionBar.setBackgroundColor(Color.TRANSPARENT);
        ivBack.setImageResource(R.drawable.icon_login_dark_back);
    }

    private void initView() {
        // The timer is given tvSendCode; it is started only after the server confirms a code was
        // sent, in valiadte.
        mSendCodeDownTimer = new SendCodeDownTime(this, tvSendCode);
        unionId = getIntent().getStringExtra("wx_unionId");

        tvSendCode.setOnClickListener(this);
        btnEnsure.setOnClickListener(this);
        etAccount.setLeftTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the country picker for a result; the choice comes back through
                // onActivityResult.
                UIHelper.showChooseCountry(WXPhoneActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when ClickUtils.checkedClick rejects it, before either button's
        // branch runs.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_send_code:
                // Only the phone number is required before the captcha; the SMS code field is
                // checked later, on confirm.
                if (TextUtils.isEmpty(getAccount())) {
                    toast(mRes.getString(R.string.user_login_tel_hint));
                } else {
                    sendCode();
                }
                break;
            case R.id.btn_confirm_wxphone:
                checkEditTextContent();
                break;
            default:
                break;
        }
    }

    private String getAccount() {
        return etAccount.getText();
    }

    private String getCode() {
        return etSmsCode.getText();
    }

    /**
     * 点击获取验证码
     */
    private void sendCode() {
        // Without a connection only a toast appears and the captcha dialog is not opened.
        if (isNetConnect()) {
            getCaptchaImageCode();
        } else {
            toast(mRes.getString(R.string.network_title));
            dismissLoadingDialog();
        }
    }

    /***
     * 获取验证码图片
     */
    private void getCaptchaImageCode() {
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this, this);
        blockPuzzleDialog.setOnCaptchaListener(new BlockPuzzleDialog.OnCaptchaListener() {
            @SuppressLint("WrongThread")
            @Override
            public void onSuccess(String captchaVerification, String pointJson) {
                // A success with an empty verification or point string is dropped silently, so no
                // code request follows and the user must try again.
                if (!TextUtils.isEmpty(captchaVerification) && !TextUtils.isEmpty(pointJson)) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_VERIFY;
                    // The two puzzle values are combined and encrypted by AESUtil into the single
                    // string that valiadte sends as the puzzle validation string.
                    message.obj = AESUtil.getAESImageCode(captchaVerification, pointJson);
                    handler.sendMessage(message);

                }
            }

            @SuppressLint("WrongThread")
            @Override
            public void onFailed(String message) {
                // Whatever reason the dialog reports is replaced by the generic unknown-error
                // text.
                Message msg = handler.obtainMessage();
                msg.what = MSG_NOTIFY;
                msg.obj = mRes.getString(R.string.verification_unkown_error);
                handler.sendMessage(msg);
            }
        });
        blockPuzzleDialog.show();
    }

    /**
     * 方法描述：判断编辑框内容
     */
    private void checkEditTextContent() {
        // Checks run in order and stop at the first empty field, so only one hint is shown per
        // tap.
        if (TextUtils.isEmpty(getAccount())) {//手机号
            toast(mRes.getString(R.string.user_login_tel_hint));
            return;
        }

        if (TextUtils.isEmpty(getCode())) {//验证码
            toast(mRes.getString(R.string.user_login_tel_code));
            return;
        }

        wxBindPhone();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择国家/地区返回
        if (requestCode == UIHelper.REQUEST_CODE_GET_COUNTRY && resultCode == UIHelper.RESULT_CODE_GET_COUNTRY) {
            String originalName = data.getStringExtra("originalName");
            String shortName = data.getStringExtra("shortName");
            String code = data.getStringExtra("countryCode");
            Bitmap bitmap = data.getParcelableExtra("countryFlag");

            // Both a short name and a code must be present, otherwise the previous country code
            // and field display are kept.
            if (!TextUtils.isEmpty(shortName) && !TextUtils.isEmpty(code)) {
                countryCode = code;
                // 界面显示事件赋值
                etAccount.setLeftDrawable(bitmap);
                etAccount.setLeftText(code);
            }
        }
    }

    /***
     * 微信绑定手机号
     */
    private void wxBindPhone() {
        // The loading dialog covers the request; both the success and the error path dismiss it.
        showLoadingDialog();
        addDisposable(WXLoginSource.getInstance().wxBindPhone(getCode(),
                unionId, getAccount(), countryCode)
                .subscribe(codeBean -> {
                    dismissLoadingDialog();
                    Log.e(TAG, "codeBean：" + codeBean.toString());
                    Log.e(TAG, "codeBeanJson：" + new Gson().toJson(codeBean));
                    // The server signals success with the result code string 1; datas is then
                    // copied into a NewUserInfo before it is stored.
                    if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        NewUserInfo userInfo = codeBean.getDatas().copySelf();
                        afterLoginSuccess(userInfo);
                        finish();
                    } else {
                        // For other codes the string resource named Code_ plus the code is looked
                        // up, e.g. code 7 gives Code_7; if that lookup yields the generic unknown
                        // text, the server's own message is shown instead.
                        if (StringResourceUtil.getStringForName(mRes,
                                "Code_" + codeBean.getResMsg().getCode()).equals(mRes.getString(R.string.code_unkown))) {
                            toast(codeBean.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mRes,
                                    "Code_" + codeBean.getResMsg().getCode()));
                        }
                    }
                    dismissLoadingDialog();
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                    // Network or parsing errors show only the generic unknown-code text.
                    toast(mRes.getString(R.string.code_unkown));
                }));
    }

    /**
     * Saves the user through LoginUtils, then sends ModuleMessage(200, null) through
     * ModuleManager; the caller finishes the activity afterwards.
     */
    private void afterLoginSuccess(NewUserInfo codeBeanDatas) {
        LoginUtils.updateUserInfo(codeBeanDatas);
        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(200, null));
    }

    /**
     * 滑动验证码
     */
    private void valiadte(String strCode) {
        // Runs on the handler's thread after a passed captcha; the request uses the countryCode
        // selected at that moment, so changing the country afterwards needs a new code.
        showLoadingDialog();
        CodeParams bean = new CodeParams();
        bean.setUserName(getAccount());     // 建议使用AES加密
        bean.setCountryCode(countryCode);
        bean.setPuzzleValidateString(strCode);              // 滑动拼图
        bean.setCodeType(Constants.CodeType.Phone.getValue()); // 邮箱 & 短信
        bean.setBusType(Constants.BusType.WxBindPhone.getValue());

        addDisposable(VerificationSource.getInstance().sendCodeBeforeLogin(bean).subscribe(codeBean -> {
            dismissLoadingDialog();
            if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                // The countdown starts only on success, so a failed request does not start the
                // wait.
                mSendCodeDownTimer.onStart();
                // datas names the channel used; any value other than sms is reported as an email
                // code.
                if (codeBean.getDatas().equals("sms")) {
                    toast(mRes.getString(R.string.send_sms_code_success_hint));
                } else {
                    toast(mRes.getString(R.string.send_email_code_success_hint));
                }
            } else {
                LogUtils.e(TAG, "codeBean：" + codeBean.getResMsg().getMessage());

                if (StringResourceUtil.getStringForName(mRes,
                        "Code_" + codeBean.getResMsg().getCode()).equals(mRes.getString(R.string.code_unkown))) {
                    toast(codeBean.getResMsg().getMessage());
                } else {
                    toast(StringResourceUtil.getStringForName(mRes,
                            "Code_" + codeBean.getResMsg().getCode()));
                }
            }
        }, throwable -> {
            // On error the loading dialog closes and the error is only logged, with no message to
            // the user.
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    @Override
    protected void onDestroy() {
        // The bound views are cleared before the superclass tears down the activity.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
