/*
 * Runs user registration. As the account text changes, the account field switches between a phone
 * form, with a country-code prefix, and a plain form. Send opens a block-puzzle captcha, and its
 * result goes through a Handler to request a verification code. Ensure checks the inputs, fetches
 * an RSA public key and then calls register. A country chosen elsewhere comes back through
 * onActivityResult and sets countryCode, which both the code request and registration read.
 * ButterKnife binds the views in onViewCreated before initView and setListener use them, and
 * onDestroyView releases them.
 */
package com.garmevex.exchange.module.login.register;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.code.CodeParams;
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
import com.garmevex.exchange.util.UIHelper;
import com.garmevex.framework.ZBGFramework;

/**
 * 用户注册
 */
public class RegisterFragment extends TitleBaseFragment {
    /**
     * Message codes for handler: SUCCESS carries the encoded captcha string on to valiadte, and
     * HINT carries a ready text to toast.
     */
    public static final int MSG_CAPTCHA_VALIDATE_SUCCESS = 1;
    public static final int MSG_CAPTCHA_VALIDATE_HINT = 2;
    private static final String TAG = "RegisterFragment";
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.et_account)
    AnimInputView etAccount;
    @BindView(R.id.et_code)
    AnimInputView etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_password)
    AnimInputView etPassword;
    @BindView(R.id.et_confirm_password)
    AnimInputView etConfirmPassword;
    @BindView(R.id.iv_hide_register_pwd)
    ImageView ivHideForgetPwd;
    @BindView(R.id.tv_send_code_hint)
    TextView tvSendCodeHint;
    /**
     * Set in onAttach and used for resources, the countdown timer and the captcha dialog.
     */
    private Context mContext;
    /**
     * Created in initView and bound to tvSend; it is started only after a code request returns
     * code "1".
     */
    private SendCodeDownTime mSendCodeDownTimer;
    /**
     * True while both password fields use the PASSWORD input type; flipped after each click on the
     * eye icon.
     */
    private boolean hidePwd = true;
    /**
     * Starts as "+86" and is replaced only by a non-empty choice in onActivityResult. Code
     * requests always send it, but registration sends it only for phone accounts.
     */
    private String countryCode = "+86";
    private String countryName = null;
    /**
     * Kept so that onDestroyView can release the bindings made in onViewCreated.
     */
    private Unbinder mButterKnife;

    public static RegisterFragment newFragment() {
        return new RegisterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's XML layout_ attributes have no
        // parent to apply to.
        mView = inflater.inflate(R.layout.fragment_user_register, null);
        AndroidBug5497Util.assistActivity(mActivity);
        titleValue = "";
        initTitle();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, so the transparent bar and the dark back icon stay in force
        // after the fragment regains focus.
        mRlActionBar.setBackgroundColor(Color.TRANSPARENT);
        ivBack.setImageResource(R.drawable.icon_login_dark_back);
    }

    public void initView() {
        // Every string the fragment shows comes from mRes, so it must be set here before
        // countryName and any toast use it.
        mRes = UILanguageManager.getCurrLanguageResource(mContext);
        countryName = mRes.getString(R.string.mainland_china);
        // The timer is tied to tvSend, the same view whose clicks start the send flow.
        mSendCodeDownTimer = new SendCodeDownTime(mContext, tvSend);
        // 国家区域
        etAccount.setLeftTextOnclickListener((v) -> {
            UIHelper.showChooseCountry(this);
        });
        // When focus leaves the account field, its prefix state is checked again so it matches the
        // final text.
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String account = getAccount();
                    reInitAccountEdit(account.toString());
                }
            }
        });

        // Each edit reruns reInitAccountEdit, so the prefix appears or disappears while the user
        // types.
        etAccount.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                reInitAccountEdit(editable.toString());
            }
        });
        // 是否隐藏密码
        ivHideForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both password fields switch together, and the icon always shows the state the
                // fields are about to enter.
                if (hidePwd) {
                    ivHideForgetPwd.setImageResource(R.drawable.icon_login_pwd_show);
                    etPassword.setInputType(AnimInputView.Input_Type.EMAIL.rawValue);
                    etConfirmPassword.setInputType(AnimInputView.Input_Type.EMAIL.rawValue);
                } else {
                    ivHideForgetPwd.setImageResource(R.drawable.icon_login_pwd_hide);
                    etPassword.setInputType(AnimInputView.Input_Type.PASSWORD.rawValue);
                    etConfirmPassword.setInputType(AnimInputView.Input_Type.PASSWORD.rawValue);
                }
                hidePwd = !hidePwd;
            }
        });
    }

    public void reInitAccountEdit(String account) {
        if (AccountUtil.isPhoneUserName(account) || TextUtils.isEmpty(account)) {
            if ("+86".equals(countryCode)) {
                tvSendCodeHint.setVisibility(View.GONE);
            } else {
                tvSendCodeHint.setVisibility(View.VISIBLE);
            }
            etAccount.setLeftText(countryCode);
            etAccount.setLeftTextOnclickListener((v) -> {
                UIHelper.showChooseCountry(this);
            });
        } else {
            tvSendCodeHint.setVisibility(View.GONE);
            etAccount.setLeftText("");
            etAccount.setLeftTextOnclickListener(null);
        }
    }

    private void setListener() {
        // Runs only when ClickUtils.checkedClick(v) passes. The only check before the captcha is
        // that the account is not empty; its format is not checked.
        tvSend.setOnClickListener((v) -> {
            if (ClickUtils.checkedClick(v)) {
                if (TextUtils.isEmpty(getAccount())) {
                    toast(R.string.user_login_account_hint);
                    return;
                }
                sendCode();
            }
        });
        tvEnsure.setOnClickListener((v) -> {
            if (ClickUtils.checkedClick(v)) {
                onEnsure();
            }
        });
    }


    // 获取用户账号
    private String getAccount() {
        // All spaces are removed, so "a b c" is sent as "abc". The phone check in
        // reInitAccountEdit sees the raw text, which still has its spaces.
        return etAccount.getText().replaceAll(" ", "");
    }

    //获取验证码
    private String getCode() {
        // Unlike the other getters, this keeps any spaces.
        return etCode.getText();
    }

    // 获取用户密码
    private String getPassword() {
        // Spaces are removed here and in getConfirmPassword before comparing. So "abcd 1234"
        // becomes "abcd1234", matches a confirmation of "abcd1234" and passes the length check.
        return etPassword.getText().replaceAll(" ", "");
    }

    // 获取确认密码
    private String getConfirmPassword() {
        return etConfirmPassword.getText().replaceAll(" ", "");
    }

    /**
     * The captcha opens only when connected; otherwise the user sees the network message and no
     * dialog.
     */
    private void sendCode() {
        if (isNetConnect()) {
            getCaptchaImageCode();
        } else {
            toast(R.string.network_title);
            dismissLoadingDialog();
        }
    }

    //获取图形验证码
    private void getCaptchaImageCode() {
        // The dialog's callbacks post to handler instead of acting directly, so valiadte and the
        // toasts run on the handler's thread.
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(mContext, this);
        blockPuzzleDialog.setOnCaptchaListener(new BlockPuzzleDialog.OnCaptchaListener() {
            @Override
            public void onSuccess(String captchaVerification, String pointJson) {
                // A result with an empty captchaVerification or pointJson is dropped, so no code request and no toast
                // follow.
                if (!TextUtils.isEmpty(captchaVerification) && !TextUtils.isEmpty(pointJson)) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_CAPTCHA_VALIDATE_SUCCESS;
                    // The verification string and pointJson are combined into one string, which
                    // valiadte sends as the puzzle validate string.
                    message.obj = AESUtil.getAESImageCode(captchaVerification, pointJson);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(String code) {
                Message message = handler.obtainMessage();
                message.what = MSG_CAPTCHA_VALIDATE_HINT;
                message.obj = mRes.getString(R.string.verification_unkown_error);
                handler.sendMessage(message);
            }
        });
        blockPuzzleDialog.show();
    }


    /**
     * Checks run in order, and the first failure stops with its own toast: account, code, empty
     * password, confirmation mismatch, length, then pattern.
     */
    private void onEnsure() {
        if (TextUtils.isEmpty(getAccount())) {
            toast(R.string.user_login_account_hint);
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            toast(mRes.getString(R.string.user_login_dynamic_verification_hint));
            return;
        }
        if (TextUtils.isEmpty(getPassword())) {
            toast(R.string.user_login_pwd_hint);
            return;
        }
        if (!getPassword().equals(getConfirmPassword())) {
            toast(R.string.user_login_pwd_no_same);
            return;
        }
        // Tested before the pattern so short input gets its own message: "abc1" shows the length
        // hint, not the pattern hint.
        if (getPassword().length() < 8) {
            toast(R.string.register_password_length_hint);
            return;
        }
        // The two lookaheads reject text made only of non-letters or only of non-digits, so at
        // least one ASCII letter and one digit are needed, and the total is 8 to 20 characters.
        // "abcdefgh" fails, "abc12345" passes, and a 21-character mix fails here with the pattern
        // hint.
        if (!getPassword().matches("^(?![^a-zA-Z]+$)(?!\\D+$).{8,20}$")) {
            toast(R.string.register_password_regex_hint);
            return;
        }
        register();
    }

    /**
     * Two requests run in sequence: the public key first, then register with its keyId and pubKey.
     * Both subscriptions are added as disposables, and each error path closes the loading dialog.
     */
    private void register() {
        if (isNetConnect()) {
            showLoadingDialog();
            addDisposable(RsaSource.getInstance().getPubKey().subscribe((rsa) -> {
                // Worked out once from the stripped account. It chooses both the country code sent
                // (countryCode or "") and the type value (1 for phone, 2 otherwise).
                boolean isPhoneUserName = AccountUtil.isPhoneUserName(getAccount());
                addDisposable(LoginSource.getInstance().register(getAccount(), getPassword(), getCode(),
                                rsa.getDatas().getKeyId(), rsa.getDatas().getPubKey(), isPhoneUserName ? countryCode : "", isPhoneUserName ? 1 : 2)
                        .subscribe(userData -> {
                            dismissLoadingDialog();
                            LogUtils.e(TAG, "register_userData:" + userData.getResMsg().getCode());
                            // Only result code "1" counts as success; any other code is shown
                            // through toastError.
                            if (userData.getResMsg().getCode().equals(String.valueOf(1))) {
                                LoginUtils.updateUserInfo(userData.getDatas().copySelf());
                                toast(R.string.register_success);
                                // Leaving is delayed 1000 ms so the success toast appears before
                                // afterLoginSuccess closes the screen.
                                ZBGFramework.getHandler().postDelayed(() -> {
                                    dismissLoadingDialog();
                                    afterLoginSuccess();
                                }, 1000);
                            } else {
                                toastError(mRes, userData.getResMsg());
                            }
                        }, error -> {
                            dismissLoadingDialog();
                            toast(mRes.getString(R.string.network_title));
                        }));
            }, error -> {
                dismissLoadingDialog();
                toast(mRes.getString(R.string.network_title));
            }));
        } else {
            // Offline, no loading dialog is opened, so none needs dismissing.
            toast(mRes.getString(R.string.network_title));
        }
    }

    private void afterLoginSuccess() {
        // A ModuleMessage with 200 and no payload goes to ModuleManager before onFinish closes
        // this screen.
        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(200, null));
        onFinish();
    }

    /**
     * Called from handler with the encoded captcha string. countryCode is always sent, even for
     * email accounts, and the code type follows the same phone check used in register.
     */
    private void valiadte(String imageCode) {
        showLoadingDialog();
        CodeParams codeParams = new CodeParams();
        codeParams.setUserName(getAccount());
        codeParams.setCountryCode(countryCode);
        codeParams.setPuzzleValidateString(imageCode);
        if (AccountUtil.isPhoneUserName(getAccount())) {
            codeParams.setCodeType(Constants.CodeType.Phone.getValue());
        } else {
            codeParams.setCodeType(Constants.CodeType.Email.getValue());
        }
        codeParams.setBusType(Constants.BusType.Register.getValue());
        addDisposable(VerificationSource.getInstance().sendCodeBeforeLogin(codeParams).subscribe((data) -> {
            dismissLoadingDialog();
            if (data.getResMsg().getCode().equals(String.valueOf(1))) {
                // The countdown starts only on result code "1". The toast reads "sms" from the
                // reply data, and any other value counts as email.
                mSendCodeDownTimer.onStart();
                if (data.getDatas().equals("sms")) {
                    toast(R.string.send_sms_code_success_hint);
                } else {
                    toast(R.string.send_email_code_success_hint);
                }
            } else {
                toastError(mRes, data.getResMsg());
            }
        }, (error) -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, error.getMessage());
            toast(mRes.getString(R.string.verification_unkown_error));
        }));
    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * fragment; captcha results reach valiadte and toast through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_CAPTCHA_VALIDATE_SUCCESS) { //获取验证
                String aes = (String) message.obj;
                valiadte(aes);
            } else if (message.what == MSG_CAPTCHA_VALIDATE_HINT) { // 消息提示
                String hint = (String) message.obj;
                toast(hint);
            }
            // Returning false means Handler's own handleMessage is called afterwards too, and by
            // default it does nothing.
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code match the country picker's; any
        // other result is left to super.
        if (requestCode == UIHelper.REQUEST_CODE_GET_COUNTRY && resultCode == UIHelper.RESULT_CODE_GET_COUNTRY) {
            // 选择国际区号后响应
            String originalName = data.getStringExtra("originalName");
            String shortName = data.getStringExtra("shortName");
            String countryCode = data.getStringExtra("countryCode");
            data.getStringExtra("countryId");
            Bitmap countryFlag = data.getParcelableExtra("countryFlag");
            // Both shortName and countryCode must be non-empty; otherwise countryCode, the hint
            // and the prefix all stay as they were.
            if (!TextUtils.isEmpty(shortName) && !TextUtils.isEmpty(countryCode)) {
                this.countryCode = countryCode;
                if ("+86".equals(countryCode)) {
                    tvSendCodeHint.setVisibility(View.GONE);
                } else {
                    tvSendCodeHint.setVisibility(View.VISIBLE);
                }
                // countryName joins the short name in Chinese, or the original name otherwise,
                // with the code, for example shortName plus "+44".
                if (LanguageUtil.isChineseLanguage()) {
                    countryName = shortName + countryCode;
                } else {
                    countryName = originalName + countryCode;
                }
                // The flag and the new code replace the account field's prefix at once, even if
                // the text is not currently phone-like.
                etAccount.setLeftDrawable(countryFlag);
                etAccount.setLeftText(this.countryCode);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets every bound view field to null, so nothing may touch them after this
        // point.
        mButterKnife.unbind();
        super.onDestroyView();
    }
}
