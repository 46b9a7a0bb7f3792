/*
 * Signs a user in with a one-time code sent by SMS or email, after a sliding puzzle captcha. Send
 * and ensure taps open BlockPuzzleDialog when needed; its callbacks post to handler, which stores
 * the encoded captcha and calls getIdentifyingCode and then sendCode. Two flags carry the state:
 * mValidateSuccess marks a passed puzzle, and mValidateTimeOut marks that a code was already sent
 * with it, so the next send needs a new puzzle. onEnsure checks the inputs and validateLogin posts
 * the code; on success the user info is saved, message 200 goes out through ModuleManager and the
 * fragment finishes. Whether the account looks like a phone number decides the country code
 * prefix, the code type and the login fields.
 */
package com.garmevex.exchange.module.login.login_auth;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.user.LoginCodeParams;
import com.garmevex.exchange.http.bean.user.LoginSmsParams;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.login.register.RegisterActivity;
import com.garmevex.exchange.module.main.tools.AssistantMine;
import com.garmevex.exchange.module.main.view.AnimInputView;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.ui.dialog.BlockPuzzleDialog;
import com.garmevex.exchange.util.AccountUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UIHelper;

/**
 * 短信验证码登录Fragment
 */

public class LoginSmsFragment extends TitleBaseFragment implements IModule, View.OnClickListener {
    private static final String TAG = "tester";
    private Context mContext;
    /**
     * Resources for the current UI language, set in onAttach, with the context's own resources as
     * the fallback.
     */
    private Resources mRes = null;

    @BindView(R.id.et_account) AnimInputView et_account;
    @BindView(R.id.et_code) AnimInputView et_code;
    @BindView(R.id.tv_register) TextView tv_register;
    @BindView(R.id.tv_login_pwd) TextView tv_login_pwd;
    @BindView(R.id.tv_send) TextView tv_send;
    @BindView(R.id.tv_ensure) TextView tv_ensure;
    @BindView(R.id.ll_zb_login) RelativeLayout ll_zb_login;
    @BindView(R.id.tv_send_code_hint) TextView tvSendCodeHint;

    private Unbinder mButterKnife;
    private SendCodeDownTime mSendCodeDownTimer;

    private String mUserName;
    /**
     * The entered code with spaces removed, set by onEnsure.
     */
    private String mDynamicCode;

    /**
     * Starts as "+86" in initView and is replaced by a country picker result; it is shown as the
     * account prefix and sent only for phone usernames.
     */
    private String mCountryCode;
    private String mCountryName;
    /** 验证码 */
    private String mCaptchaCode;
    /** 验证是否通过 */
    private boolean mValidateSuccess = false;
    /** 验证是否在有效期 */
    private boolean mValidateTimeOut = false;

    /**
     * A null args leaves the fragment with no arguments set.
     */
    public static LoginSmsFragment newFragment(Bundle args) {
        LoginSmsFragment fragment = new LoginSmsFragment();
        if (null != args) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        mRes = UILanguageManager.getCurrLanguageResource(mContext);
        if (null == mRes) {
            mRes = mContext.getResources();
        }
    }

    @Override protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered under the same name that onDestroyView unregisters; while registered,
        // ModuleManager messages reach onMessage.
        ModuleManager.getInstance().register("LoginSmsFragment", this);
        mView = inflater.inflate(R.layout.fragment_user_login_sms, null);
        titleValue = "";
        initTitle();
        return mView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which uses the bound views.
        mButterKnife = ButterKnife.bind(this, view);
        mCountryName = mRes.getString(R.string.mainland_china);
        initView();
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On focus loss the prefix is chosen again from the account with spaces
                    // removed.
                    reInitAccountEdit(getAccount());
                }
            }
        });
        et_account.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus path, this passes the raw text with its spaces included.
                reInitAccountEdit(s.toString());
            }
        });
    }

    /**
     * 手机号 输入变化后 国家代码 与弹框逻辑
     * @param account
     */
    public void reInitAccountEdit(String account){
        if (AccountUtil.isPhoneUserName(account) || TextUtils.isEmpty(account)) {
            if("+86".equals(mCountryCode)){
                tvSendCodeHint.setVisibility(View.GONE);
            }else {
                tvSendCodeHint.setVisibility(View.VISIBLE);
            }
            et_account.setLeftText(mCountryCode);
            et_account.setLeftTextOnclickListener(view ->
                    UIHelper.showChooseCountry(LoginSmsFragment.this));
        } else {
            tvSendCodeHint.setVisibility(View.GONE);
            et_account.setLeftText("");
            et_account.setLeftTextOnclickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, so the action bar stays transparent with the dark back
        // icon.
        mRlActionBar.setBackgroundColor(Color.TRANSPARENT);
        ivBack.setImageResource(R.drawable.icon_login_dark_back);
    }

    private String getAccount() {
        // Strips spaces, so "138 0000 0000" becomes "13800000000".
        return et_account.getText().replaceAll(" ","");
    }

    private void initView() {
        // Counts down on tv_send; it starts only after a code is sent successfully.
        mSendCodeDownTimer = new SendCodeDownTime(mContext, tv_send);
        mCountryCode = "+86";
        et_account.setLeftTextOnclickListener(view ->
                UIHelper.showChooseCountry(LoginSmsFragment.this));
        tv_register.setOnClickListener(this);
        tv_login_pwd.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
        ll_zb_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only clicks that pass ClickUtils.checkedClick are handled; others are ignored.
        if (ClickUtils.checkedClick(v)) {
            switch (v.getId()) {
                case R.id.ll_zb_login:
                    AssistantMine.jumpToZBPage(mContext,"https://vip.exchange.example/user/login?platform=demo&wsclientid=",false,mRes.getString(R.string.user_login_zb_login));
                    break;
                case R.id.tv_register:
                    startActivity(new Intent(mContext, RegisterActivity.class));
                    break;
                case R.id.tv_login_pwd:
                    startActivity(new Intent(mContext,LoginActivity.class));
                    // Opens password login and then finishes this screen.
                    onFinish();
                    break;
                case R.id.tv_send:
                    mUserName = getAccount();
                    if (TextUtils.isEmpty(mUserName)) {
                        toast(mRes.getString(R.string.user_login_null_info));
                        return;
                    }
                    // A new puzzle is needed when none has passed, or when a code was already sent
                    // with the current pass. For example, after one successful send
                    // mValidateTimeOut is true, so the next tap reopens the puzzle.
                    if (!mValidateSuccess || mValidateTimeOut) {
                        //要重新发送验证码
                        getVerification();
                        return;
                    }
                    // Reached with a passed puzzle and no code sent yet, for example after a
                    // network error in sendCode, which leaves both flags as they were; the stored
                    // captcha is reused.
                    getIdentifyingCode();
                    break;
                case R.id.tv_ensure:
                    // mValidateSuccess stays true after a successful send, so ensure proceeds; it
                    // is false before any puzzle and after a rejected send.
                    if (!mValidateSuccess) {
                        toast(mRes.getString(R.string.Code_6030));
                        getVerification();
                        return;
                    }
                    onEnsure();
                    break;
                default:
                    break;

            }
        }
    }


    private void onEnsure() {
        mDynamicCode = et_code.getText().replaceAll(" ","");
        if (TextUtils.isEmpty(mDynamicCode)) {
            toast(mRes.getString(R.string.user_login_dynamic_verification_hint));
            return;
        }
        // mUserName comes from the last send tap, not from the field as it is now, so editing the
        // account after sending still logs in with the earlier one.
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mCaptchaCode)
                || TextUtils.isEmpty(mDynamicCode)) {
            toast(mRes.getString(R.string.user_login_null_info));
            return;
        }
        validateLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a country picker result that also carries the matching result code is handled.
        if (requestCode == UIHelper.REQUEST_CODE_GET_COUNTRY) {
            if(resultCode == UIHelper.RESULT_CODE_GET_COUNTRY){
                String originalName = data.getStringExtra("originalName");
                String shortName = data.getStringExtra("shortName");
                String countryCode = data.getStringExtra("countryCode");
                data.getStringExtra("countryId");
                Bitmap  countryFlag = data.getParcelableExtra("countryFlag");
                // A result missing the short name or the code is ignored, and the current code is
                // kept.
                if(!TextUtils.isEmpty(shortName) && !TextUtils.isEmpty(countryCode) ){
                    mCountryCode = countryCode;
                    if("+86".equals(countryCode)){
                        tvSendCodeHint.setVisibility(View.GONE);
                    }else {
                        tvSendCodeHint.setVisibility(View.VISIBLE);
                    }
                    if (LanguageUtil.isChineseLanguage()) {
                        // The display name joins the name and the dialing code, for example a
                        // short name followed by "+44"; a Chinese UI uses the short name and other
                        // languages use the original name.
                        mCountryName = shortName+countryCode;
                    } else {
                        mCountryName = originalName+countryCode;
                    }
                    et_account.setLeftDrawable(countryFlag);
                    et_account.setLeftText(mCountryCode);
                }
            }
        }
    }

    @Override
    public void onMessage(ModuleMessage message) {
        switch (message.getId()) {
            // 200 is the id that afterLoginSuccess sends, so a login success ends this fragment.
            case 200:
                onFinish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the name used in onCreateRootView, then clears the bound views.
        ModuleManager.getInstance().unRegister("LoginSmsFragment");
        mButterKnife.unbind();
    }

    /**
     * 图形验证通过后，发送动态验证码
     */
    public void getIdentifyingCode() {
        mUserName = getAccount();
        // If the account, the stored captcha or the country code is empty, this stops with a
        // prompt and sends no request.
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mCaptchaCode) || TextUtils.isEmpty(mCountryCode)) {
            toast(mRes.getString(R.string.user_login_null_info));
            return;
        }

        sendCode();
    }

    /**
     * 获取验证码
     */
    private void getVerification() {
        // Both flags are cleared before the puzzle opens, so a stored captcha is not reused if the
        // puzzle is dismissed.
        mValidateSuccess = false;
        mValidateTimeOut = false;


        // The cast requires the host to be a TitleBaseActivity.
        if (mContext != null) {
            ((TitleBaseActivity)mContext).hintKeyBoard();
        }

        // When offline, the puzzle is not shown and both flags stay cleared.
        if (!isNetConnect()) {
            toast(mRes.getString(R.string.network_title));
            return;
        }

        BlockPuzzleDialog puzzleDialog = new BlockPuzzleDialog(mContext, this);
        mValidateSuccess = false;
        puzzleDialog.setOnCaptchaListener(new BlockPuzzleDialog.OnCaptchaListener() {
            @Override
            public void onSuccess(String captchaVerification, String pointJson) {
                // An empty captchaVerification or pointJson is dropped with no message to the user.
                if (!TextUtils.isEmpty(captchaVerification) && !TextUtils.isEmpty(pointJson)) {
                    // Results are posted to handler, so state changes run on the looper of the
                    // thread that created this fragment rather than inside the dialog callback.
                    Message message = handler.obtainMessage();
                    message.what = MSG_CAPTCHA_VALIDATE_SUCCESS;
                    // AESUtil.getAESImageCode combines the verification string and the point JSON
                    // into the value that is later sent as the puzzle validation string.
                    message.obj = AESUtil.getAESImageCode(captchaVerification, pointJson);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(String msg) {
                Message message = handler.obtainMessage();
                message.what = MSG_CAPTCHA_VALIDATE_HINT;
                // The dialog's own message is dropped, and a fixed error text is shown instead.
                message.obj = mRes.getString(R.string.verification_unkown_error);
                handler.sendMessage(message);
            }
        });
        puzzleDialog.show();
    }

    public static final int MSG_CAPTCHA_VALIDATE_SUCCESS = 1;
    public static final int MSG_CAPTCHA_VALIDATE_HINT = 2;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAPTCHA_VALIDATE_SUCCESS: {
                    mCaptchaCode = (String) msg.obj;
                    mValidateSuccess = true;
                    // mValidateTimeOut is normally false here because getVerification cleared it,
                    // so a passed puzzle leads straight to sending the code.
                    if (mValidateSuccess && !mValidateTimeOut) {
                        getIdentifyingCode();
                    }
                }
                break;
                case MSG_CAPTCHA_VALIDATE_HINT:
                    String errorMsg = (String) msg.obj;
                    toast(errorMsg);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and it is not
            // overridden here.
            return false;
        }
    });


    /**
     * 发送验证码
     */
    private void sendCode() {
        // Both response paths dismiss this dialog.
        showLoadingDialog();
        LoginCodeParams params = new LoginCodeParams();
        params.setUserName(mUserName);
        params.setPuzzleValidateStrategy("2");
        // A phone username sends the country code and the phone code type; any other username is
        // treated as email and sends no country code.
        if (AccountUtil.isPhoneUserName(mUserName)) {
            params.setCountryCode(mCountryCode);
            params.setCodeType(Constants.CodeType.Phone.getValue());
        } else {
            params.setCodeType(Constants.CodeType.Email.getValue());
        }
        params.setBusType(Constants.BusType.RemoteLogin.getValue());
        params.setPuzzleValidateString(mCaptchaCode);
        //在登录之前调用的,所以是未登录状态
        addDisposable(VerificationSource.getInstance().sendCodeBeforeLogin(params)
                .subscribe(codeBean -> {
                    // 关闭进度
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "codeBean：" + codeBean.toString());
                    if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        // Setting mValidateTimeOut makes the next send tap reopen the puzzle.
                        mSendCodeDownTimer.onStart();
                        mValidateTimeOut = true;
                        if (codeBean.getDatas() != null) {
                            // "sms" picks the SMS toast; any other value, or null, shows the email
                            // toast.
                            if (codeBean.getDatas().equals("sms")) {
                                toast(mRes.getString(R.string.send_sms_code_success_hint));
                            } else {
                                toast(mRes.getString(R.string.send_email_code_success_hint));
                            }
                        } else {
                            toast(mRes.getString(R.string.send_email_code_success_hint));
                        }
                    } else {
                        // A rejected send clears mValidateSuccess, so both send and ensure reopen
                        // the puzzle.
                        mValidateSuccess = false;
                        LogUtils.e(TAG, "codeBean：" + codeBean.getResMsg().getMessage());
                        toastError(mRes, codeBean.getResMsg());
                    }
                }, e -> {
                    // 关闭进度
                    dismissLoadingDialog();
                    // Thrown errors leave the flags as they were.
                    LogUtils.e(TAG, e.getMessage());
                    toast(mRes.getString(R.string.network_title));
                }));
    }

    private void validateLogin() {
        showLoadingDialog();
        LoginSmsParams params = new LoginSmsParams();
        params.setUserName(mUserName);
        if (AccountUtil.isPhoneUserName(mUserName)) {
            // Type 1 sends the country code and passes the code as an SMS code; type 2 passes it
            // as an email code.
            params.setUserNameType(1);
            params.setCountryCode(mCountryCode);
            params.setSmsCode(mDynamicCode);
        } else {
            params.setUserNameType(2);
            params.setEmailCode(mDynamicCode);
        }

        addDisposable(LoginSource
                .getInstance().loginByCode(params)
                .subscribe(result -> {
                    LogUtils.e(TAG, "login_userData:" + result.toString());
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        // A copy of the returned user data is saved before the success handling
                        // runs.
                        LoginUtils.updateUserInfo(result.getDatas().copySelf());
                        afterLoginSuccess();
                    } else {
                        dismissLoadingDialog();
                        toastError(mRes, result.getResMsg());
                    }
                }, e -> dismissLoadingDialog()));
    }

    private void afterLoginSuccess() {
        // Sent with id 200, the id that onMessage finishes on; onFinish is then also called
        // directly.
        ModuleManager.getInstance().sendMessage(new ModuleMessage(200, null));
        onFinish();
    }
}
