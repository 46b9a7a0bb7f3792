/*
 * Runs a second login step in which a slider captcha must pass before a code can be requested or
 * the login sent. When the view is created, sendCode opens the captcha dialog. The dialog's
 * listener posts to a handler, which stores the encrypted captcha result, sets mValidateSuccess
 * and shows the success look. The send button then requests an SMS or email code. The confirm
 * button fetches an RSA public key, encrypts the password and submits it with the entered code to
 * the login-auth call. On success the user data is saved, ModuleMessage 200 is sent and the screen
 * closes; on a rejection the captcha reopens after 1.6 seconds. The flags mValidateSuccess and
 * mValidateTimeOut are shared by every click handler to choose between going ahead and restarting
 * the captcha.
 */
package com.garmevex.exchange.module.login.login_auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.user.LoginParams;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.module.main.view.AnimInputView;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.ui.dialog.BlockPuzzleDialog;
import com.garmevex.exchange.util.AccountUtil;
import com.garmevex.exchange.util.LoginUtils;

/**
 * Description: 异地登录界面
 */
public class LoginDiffPlaceFragment extends TitleBaseFragment {
    
    private static final String TAG = "LoginDiffPlaceFragment";
    
    /**
     * One input serves both paths: the Google code in the 6011 branch and the SMS or email code
     * otherwise. Its text goes into LoginParams.
     */
    @BindView(R.id.et_phone_code)
    AnimInputView et_phone_code;
    @BindView(R.id.tv_send_phone_code)
    TextView tv_send_phone_code;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.tv_diff_login_code_title)
    TextView tv_diff_login_code_title;
    @BindView(R.id.tv_paste_google_code)
    TextView tv_paste_google_code;
    @BindView(R.id.fl_sliding_code_status)
    FrameLayout fl_sliding_code_status;
    @BindView(R.id.tv_sliding_code_status)
    TextView tv_sliding_code_status;
    /**
     * The right icon is visible only in the error look, and the left icon only in the waiting
     * look.
     */
    @BindView(R.id.img_sliding_bar_right)
    ImageView img_sliding_bar_right;
    @BindView(R.id.img_sliding_bar_left)
    ImageView img_sliding_bar_left;
    
    private Context mContext;
    private Unbinder mButterKnife;
    /**
     * These values are read from the fragment arguments in initView. mPassword is sent only after
     * RSA encryption with a freshly fetched key.
     */
    private String mUserName, mPassword, mCountryCode;
    private String mLoginType;//登录类型：phone or email
    /**
     * Comes from the argument "loginCode" and defaults to "6066". Only the value "6011" changes
     * the screen; any other value takes the SMS/email path.
     */
    private String mLoginDiffType;
    private SendCodeDownTime mSendCodeDownTimer;

    /**
     * Set only by the handler when the captcha succeeds. It holds the AESUtil output of the
     * dialog's verification string and point JSON, and is sent with the code request.
     */
    private String mCaptchaResult;//人机验证的结果数据
    /**
     * mValidateSuccess gates the confirm and send actions. mValidateTimeOut turns true once a code
     * is sent or a login is attempted, so the next send tap reruns the captcha instead of reusing
     * the old result; sendCode clears it again.
     */
    private boolean mValidateSuccess = false, mValidateTimeOut = false;
    /**
     * These are the flags for resetValidateStatus. MSG_VALIDATE_SUCCESS is 1, the same as
     * MSG_CAPTCHA_VALIDATE_SUCCESS, so the handler's resetValidateStatus(1) call shows the success
     * look.
     */
    public static final int MSG_VALIDATE_SUCCESS = 0x01;
    public static final int MSG_VALIDATE_WAIT = 0x02;

    /**
     * Arguments are attached only when a bundle is given. initView reads userName, password,
     * loginType, countryCode and loginCode from them.
     */
    public static LoginDiffPlaceFragment newFragment(Bundle bundle) {
        LoginDiffPlaceFragment fragment = new LoginDiffPlaceFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    /**
     * These are the what-codes posted by the captcha listener. The handler acts on 1 and 2 only; 0
     * also selects the error look in resetValidateStatus.
     */
    public static final int MSG_CAPTCHA_VALIDATE_SUCCESS = 1;//人机验证通过
    public static final int MSG_VALIDATE_ERROR = 0;//人机验证失败
    public static final int MSG_CAPTCHA_VALIDATE_HINT = 2;//人机验证信息提示

    /**
     * The Handler is built with a Callback, so it uses the looper of the thread that creates the
     * fragment, and captcha callbacks update the UI on that thread. Returning false also runs
     * Handler.handleMessage, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAPTCHA_VALIDATE_SUCCESS:
                    mCaptchaResult = (String) msg.obj;
                    mValidateSuccess = true;
                    resetValidateStatus(1);
                    // tvEnsure is null after unbind, so a captcha result that arrives after the
                    // view is gone skips this step.
                    if (tvEnsure != null) {
                        tvEnsure.setEnabled(true);
                    }
                    break;
                case MSG_CAPTCHA_VALIDATE_HINT:
                    String msgText = (String) msg.obj;
                    toast(msgText);
                    break;

            }
            return false;
        }
    });

    /**
     * Switches the slider status bar between three looks: flag 0 gives the error look, 1 the
     * success check and text, and 2 or any other value the waiting prompt. It returns early before
     * onAttach, or after unbind when the views are null.
     */
    public void resetValidateStatus(int flag) {
        if(mContext == null || img_sliding_bar_left == null){
            return;
        }
        switch (flag) {
            case MSG_VALIDATE_SUCCESS:
                img_sliding_bar_left.setVisibility(View.GONE);
                img_sliding_bar_right.setVisibility(View.GONE);
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are
                // set here to 18 by 12 dp first.
                Drawable drawable = mRes.getDrawable(R.drawable.seekbar_thumb_ok);
                drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 12));
                tv_sliding_code_status.setCompoundDrawables(drawable, null, null, null);
                tv_sliding_code_status.setText(mRes.getString(R.string.txt_diff_login_auth_success));
                tv_sliding_code_status.setTextColor(mRes.getColor(R.color.diff_login_slide_text_success_color));
                fl_sliding_code_status.setBackgroundResource(R.drawable.shape_login_auth_success_normal);
                break;
            case MSG_VALIDATE_ERROR:
                img_sliding_bar_left.setVisibility(View.GONE);
                img_sliding_bar_right.setVisibility(View.VISIBLE);
                tv_sliding_code_status.setText("");
                fl_sliding_code_status.setBackgroundResource(R.drawable.shape_login_auth_error_normal);
                break;
            case MSG_VALIDATE_WAIT:
            default:
                img_sliding_bar_left.setVisibility(View.VISIBLE);
                img_sliding_bar_right.setVisibility(View.GONE);
                // Removes the check icon that an earlier success may have left.
                tv_sliding_code_status.setCompoundDrawables(null,null,null,null);
                tv_sliding_code_status.setText(mRes.getString(R.string.txt_diff_login_auth_error));
                tv_sliding_code_status.setTextColor(mRes.getColor(R.color.diff_login_slide_text_color));
                fl_sliding_code_status.setBackgroundResource(R.drawable.shape_login_auth_normal);
                break;
        }

    }

    

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Language-specific resources are preferred. The fallback keeps mRes non-null for every
        // later string lookup.
        mRes = UILanguageManager.getCurrLanguageResource(mContext);
        if(mRes == null){
            mRes = mContext.getResources();
        }
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout params are not applied by
        // the inflater.
        mView = inflater.inflate(R.layout.fragment_login_diff, null);
        titleValue = "";
        initTitle();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which sets listeners on the bound views.
        mButterKnife = ButterKnife.bind(this, view);
        initView();
        //先发送验证码再校验
        sendCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the action bar transparent and sets a dark back icon, applied again on every
        // resume.
        mRlActionBar.setBackgroundColor(0);
        ivBack.setImageResource(R.drawable.icon_login_dark_back);
    }

    private void initView() {
        // The countdown is tied to the send button and starts only after a code has been sent.
        mSendCodeDownTimer = new SendCodeDownTime(mContext, tv_send_phone_code);

        mUserName = getArguments().getString("userName");
        mPassword = getArguments().getString("password");
        mLoginType = getArguments().getString("loginType","phone");
        mCountryCode = getArguments().getString("countryCode", "+86");
        mLoginDiffType = getArguments().getString("loginCode", String.valueOf(6066));
        // The "6011" value gives a Google-code entry with a paste button and no send button. Other
        // values ask for an SMS or email code, chosen by loginType, and show the send button.
        if (mLoginDiffType.equals(String.valueOf(6011))){
            tv_diff_login_code_title.setText(mRes.getString(R.string.google_code));
            et_phone_code.setHint(mRes.getString(R.string.transfer_google_verification_code_hint));
            tv_paste_google_code.setVisibility(View.VISIBLE);
            tv_send_phone_code.setVisibility(View.GONE);
        }else {
            if (checkPhoneLogin()){
                tv_diff_login_code_title.setText(mRes.getString(R.string.tel_code));
                et_phone_code.setHint(mRes.getString(R.string.user_login_tel_code));
            }else {
                tv_diff_login_code_title.setText(mRes.getString(R.string.email_code));
                et_phone_code.setHint(mRes.getString(R.string.user_login_email_code));
            }
            tv_send_phone_code.setVisibility(View.VISIBLE);
            tv_paste_google_code.setVisibility(View.GONE);
        }
        // When verification has not yet passed, tapping the slider icon or the status text reopens
        // the captcha, provided ClickUtils.checkedClick(v) passes.
        img_sliding_bar_left.setOnClickListener(v -> {
            if (ClickUtils.checkedClick(v)){
                if (!mValidateSuccess) {
                    sendCode();
                }
            }
        });
        tv_sliding_code_status.setOnClickListener(v -> {
            if (ClickUtils.checkedClick(v)){
                if (!mValidateSuccess){
                    sendCode();
                }
            }
        });
        // For example, with the captcha passed and no code sent yet (true, false), a tap requests
        // a code. Once a code is sent, mValidateTimeOut is true, so the next tap runs the captcha
        // again first.
        tv_send_phone_code.setOnClickListener(v -> {
            if (ClickUtils.checkedClick(v)){
                if(mValidateSuccess && !mValidateTimeOut){
                    /* 时间未过期 */
                    getIdentifyingCode();
                }else {
                    /* 时间已过期 */
                    sendCode();
                }
            }
        });
        tv_paste_google_code.setOnClickListener(v -> {
            if (ClickUtils.checkedClick(v)) {
                /* 粘贴 */
                et_phone_code.requestEditFocus();
                et_phone_code.setText(ClipboardUtil.paste(mContext));
            }
        });
        // Before the captcha passes, the confirm button reopens it instead of logging in.
        tvEnsure.setOnClickListener(v -> {
            if (ClickUtils.checkedClick(v)) {
                if (mValidateSuccess){
                    onEnsure();
                } else {
                    sendCode();
                }
            }
        });
    }

    /**
     * Only checks that the field is not empty, showing a prompt that fits the code type, then logs
     * in.
     */
    private void onEnsure() {
        if (mLoginDiffType.equals(String.valueOf(6011))) {
            /* 校验谷歌验证码 */
            if (TextUtils.isEmpty(et_phone_code.getText())) {
                toast(mRes.getString(R.string.user_login_google_code));
                return;
            }
        } else {
            /* 校验短信或邮箱验证码 */
            if (TextUtils.isEmpty(et_phone_code.getText())) {
                if (checkPhoneLogin()) {
                    toast(mRes.getString(R.string.user_login_tel_code));
                    return;
                } else {
                    toast(mRes.getString(R.string.user_login_email_code));
                    return;
                }
            }
        }
        /* 登陆接口 */
        validateLogin(mCaptchaResult);
    }

    /**
     * Clears mValidateTimeOut, shows the waiting look and opens a new captcha. When offline it
     * only shows a network toast and leaves the state unchanged.
     */
    final void sendCode() {
        if (isNetConnect()) {
            mValidateTimeOut = false;
            resetValidateStatus(MSG_VALIDATE_WAIT);
            getCaptchaImageCode();
        } else {
            toast(mRes.getString(R.string.network_title));
        }
    }

    private void getCaptchaImageCode() {
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(mContext, LoginDiffPlaceFragment.this);
        // A fresh dialog is made on each call. Clearing mValidateSuccess first keeps confirm and
        // send blocked until this captcha passes.
        mValidateSuccess = false;
        blockPuzzleDialog.setOnCaptchaListener(new BlockPuzzleDialog.OnCaptchaListener() {
            @Override
            public void onFailed(String errMsg) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_CAPTCHA_VALIDATE_HINT;
                // The errMsg passed in is not shown; a generic unknown-error text is posted
                // instead.
                msg.obj = mRes.getString(R.string.verification_unkown_error);
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String captchaVerification, String pointJson) {
                // If the verification string or the point data is empty, nothing is posted and the
                // screen stays in its waiting look.
                if (!TextUtils.isEmpty(captchaVerification) && !TextUtils.isEmpty(pointJson)) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_CAPTCHA_VALIDATE_SUCCESS;
                    msg.obj = AESUtil.getAESImageCode(captchaVerification, pointJson);
                    handler.sendMessage(msg);
                }
            }
        });
        blockPuzzleDialog.show();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the null checks in the handler and in
        // resetValidateStatus rely on.
        mButterKnife.unbind();
    }


    private boolean checkPhoneLogin() {
        LogUtils.e(TAG, "mLoginType:" + mLoginType);
        return "phone".equals(mLoginType) ;
    }

    /**
     * 获取验证码（phoneorEmail）
     */
    public void getIdentifyingCode() {
        // The request carries the username, country code and captcha result, a code type taken
        // from loginType, and the RemoteLogin business type.
        showLoadingDialog();
        CodeParams codeParams = new CodeParams();
        codeParams.setUserName(mUserName);//用户名
        codeParams.setCountryCode(mCountryCode);
        codeParams.setPuzzleValidateString(mCaptchaResult);
        if (checkPhoneLogin()){
            codeParams.setCodeType(Constants.CodeType.Phone.getValue());
        }else {
            codeParams.setCodeType(Constants.CodeType.Email.getValue());
        }
        codeParams.setBusType(Constants.BusType.RemoteLogin.getValue());
        addDisposable(VerificationSource.getInstance().sendCodeBeforeLogin(codeParams).subscribe(result -> {
            dismissLoadingDialog();
            // A result code of "1" means the code was sent: the countdown starts and the captcha
            // result is marked as used. A datas value of "sms" picks the SMS toast; any other
            // value picks the email one.
            if(result.getResMsg().getCode().equals(String.valueOf(1))) {
                mValidateTimeOut = true;
                mSendCodeDownTimer.onStart();
                if (result.getDatas().equals("sms")) {
                    toast(mRes.getString(R.string.send_sms_code_success_hint));
                } else {
                    toast(mRes.getString(R.string.send_email_code_success_hint));
                }
            } else {
                // Looks up a localized string named after the code, so code 1002 would look up
                // Code_1002. If that returns the generic unknown text, the server's own message is
                // shown instead.
                String errmsg = StringResourceUtil.getStringForName(mRes, "Code_" + result.getResMsg().getCode());
                if (errmsg.equals(mRes.getString(R.string.code_unkown))){
                    toast(result.getResMsg().getMessage());
                } else {
                    toast(StringResourceUtil.getStringForName(mRes, "Code_" + result.getResMsg().getCode()));
                }
            }
        }, e -> {
            dismissLoadingDialog();
            toast(mRes.getString(R.string.network_title));
            LogUtils.e(TAG, e.getMessage());
        }));
    }
    

    /**
     * 登录校验
     */
    private void validateLogin(String puzzleValidateString) {
        // Two chained requests follow: first the key id and public key, then loginAuth. The
        // loading dialog stays up until a failure occurs or the screen closes.
        showLoadingDialog();
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(result -> {
            LogUtils.e(TAG, result.toString());
            LoginParams loginParams = new LoginParams();
            // The key id is sent along with the ciphertext to say which key was used.
            String ciphertext = ParamRsaManager.getInstance().rsaParam(mPassword, result.getDatas().getPubKey());
            // Set before the request, so any later send tap reruns the captcha whether the login
            // succeeds or not.
            mValidateTimeOut = true;
            loginParams.setUserName(mUserName);//用户名或登录名
            loginParams.setPassword(ciphertext);//密码
            loginParams.setUserNameType(AccountUtil.getUserTypeCode(mUserName));
            loginParams.setRsaKeyId(result.getDatas().getKeyId());
            loginParams.setCountryCode(mCountryCode);
            // Only one code field is filled: the Google code for "6011", otherwise the SMS or
            // email code according to loginType.
            if (mLoginDiffType.equals(String.valueOf(6011))){
                /* 填充GoogleCode */
                loginParams.setGoogleCode(et_phone_code.getText());
            }else {
                /* 异地验证：填充phoneCode */
                loginParams.setGoogleCode("");
                if (checkPhoneLogin()){
                    loginParams.setSmsCode(et_phone_code.getText());
                }else {
                    loginParams.setEmailCode(et_phone_code.getText());
                }
            }
            LogUtils.e("tester","login_auth");
            addDisposable(LoginSource.getInstance().loginAuth(loginParams).subscribe(loginResult -> {
                LogUtils.e("tester","login_userData:"+loginResult.getResMsg().getCode());
                // On code "1" a copy of the returned user data is stored and the screen closes, so
                // the loading dialog is not dismissed here.
                if(loginResult.getResMsg().getCode().equals(String.valueOf(1))) {
                    LoginUtils.updateUserInfo(loginResult.getDatas().copySelf());
                    afterLoginSuccess();
                } else {
                    dismissLoadingDialog();
                    toastError(mRes, loginResult.getResMsg());
                    // A new captcha opens after 1.6 s. Exceptions from sendCode are caught and
                    // logged.
                    QueueUtil.async(new QueueUtil.CallBack() {
                        @Override
                        public void call() {
                            try {
                                sendCode();//先发送验证码再校验
                            } catch (Exception e){
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());
                            }
                        }
                    }, 1600L);
                }
            }, e -> {
                // Failures on either request only close the dialog and are logged; no toast is
                // shown.
                dismissLoadingDialog();
                LogUtils.e(TAG, "loginAuth error:" + e.getMessage());
            }));
        }, e -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, "getPubKey error:" + e.getMessage());
        }));

    }
    
    private void afterLoginSuccess(){
        // Sends ModuleMessage 200 through ModuleManager, then closes the screen with onFinish.
        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(200, null));
        onFinish();
    }

}
