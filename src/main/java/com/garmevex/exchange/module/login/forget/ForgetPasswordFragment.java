/*
 * Runs a password-reset screen where the user enters a phone or email account, passes a
 * slider-puzzle captcha to get a verification code, then submits a new password. Tapping send
 * opens BlockPuzzleDialog, whose callbacks post messages to handler; a success message calls
 * getDynamicCode, which requests the code and starts the countdown. Tapping ensure runs
 * changePassword's local checks, then findLoginPassword fetches an RSA public key and sends it
 * with the account, password, code and country code in the reset request. countryCode is shared
 * state: the country picker result sets it, and the account prefix, the code request and the reset
 * request read it. Views are bound in onViewCreated and released in onDestroyView.
 */
package com.garmevex.exchange.module.login.forget;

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
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.module.main.view.AnimInputView;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.ui.dialog.BlockPuzzleDialog;
import com.garmevex.exchange.util.AccountUtil;
import com.garmevex.exchange.util.UIHelper;
import com.garmevex.framework.ZBGFramework;

public class ForgetPasswordFragment extends TitleBaseFragment {
    private static final String TAG = "ForgetPasswordFragment";

    /**
     * Message what codes for the captcha callbacks: handler treats 1 as a signed captcha result to
     * pass to getDynamicCode and 2 as text to toast.
     */
    public static final int MSG_CAPTCHA_VALIDATE_SUCCESS = 1;
    public static final int MSG_CAPTCHA_VALIDATE_HINT = 2;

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
    @BindView(R.id.iv_hide_forget_pwd)
    ImageView ivHideForgetPwd;
    @BindView(R.id.tv_send_code_hint)
    TextView tvSendCodeHint;

    /**
     * True while both password fields use the PASSWORD input type; the eye icon's click swaps the
     * input types first and then flips this flag.
     */
    private boolean hidePwd = true;

    /**
     * Dialing prefix shown left of the account field for phone-like or empty input. It starts at
     * +86, for which the send-code hint stays hidden, and only a non-empty picker result replaces
     * it.
     */
    private String countryCode = "+86";
    /**
     * Built from the picker result as a name plus dialing code, for example "Canada" and "+1" give
     * "Canada+1" with no separator.
     */
    private String countryName = null;

    /**
     * Created in setListener once tvSend is bound, and started only after a code request returns
     * success.
     */
    private SendCodeDownTime mSendCodeDownTimer;

    private Unbinder mButterKnife;

    public static ForgetPasswordFragment newFragment() {
        return new ForgetPasswordFragment();
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_forget_pwd, null);
        AndroidBug5497Util.assistActivity(mActivity);
        titleValue = "";
        initTitle();
        return mView;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Stored here because initView, the countdown timer and the captcha dialog all need it,
        // and onAttach runs before onViewCreated.
        this.mContext = mContext;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView and setListener, which both use the bound view fields.
        mButterKnife = ButterKnife.bind(this, view);
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the transparent bar and dark back icon are reapplied each time
        // the screen comes back to the foreground.
        mRlActionBar.setBackgroundColor(Color.TRANSPARENT);
        ivBack.setImageResource(R.drawable.icon_login_dark_back);
    }

    private void initView() {
        // Resources for the current UI language; every toast and the default country name on this
        // screen are read from mRes.
        mRes = UILanguageManager.getCurrLanguageResource(mContext);

        countryName = mRes.getString(R.string.mainland_china);

        // The EMAIL type is also what the eye toggle uses to make passwords visible.
        etAccount.setInputType(AnimInputView.Input_Type.EMAIL.rawValue);
        etAccount.setLeftTextOnclickListener(view -> UIHelper.showChooseCountry(this));
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus re-runs the prefix logic on the space-stripped account, as text
                // changes do.
                if (!hasFocus) {
                    String sign = getAccount();
                    reInitAccountEdit(sign);
                }
            }
        });
        etAccount.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped the same way getAccount does, so "138 0000 0000" is judged
                // as "13800000000".
                String sign = s.toString().replaceAll(" ", "");

                reInitAccountEdit(sign);

            }
        });

        ivHideForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Called on every text change and on focus loss. Phone-like or empty input shows the country
     * prefix, makes it open the picker, and shows the hint only when the code is not +86. Any
     * other input hides the hint, clears the prefix and removes its click.
     */
    public void reInitAccountEdit(String sign) {
        if (AccountUtil.isPhoneUserName(sign) || TextUtils.isEmpty(sign)) {
            if ("+86".equals(countryCode)) {
                tvSendCodeHint.setVisibility(View.GONE);
            } else {
                tvSendCodeHint.setVisibility(View.VISIBLE);
            }
            etAccount.setLeftText(countryCode);
            etAccount.setLeftTextOnclickListener(view -> UIHelper.showChooseCountry(this));
        } else {
            tvSendCodeHint.setVisibility(View.GONE);
            etAccount.setLeftText("");
            etAccount.setLeftTextOnclickListener(null);
        }
    }

    /**
     * click
     */
    private void setListener() {
        mSendCodeDownTimer = new SendCodeDownTime(mContext, tvSend);
        tvSend.setOnClickListener(view -> {
            if (ClickUtils.checkedClick(view)) {
                // An empty account stops here, before the captcha dialog opens.
                if (TextUtils.isEmpty(getAccount())) {
                    toast(R.string.user_login_account_hint);
                } else {
                    sendCode();
                }
            }
        });
        tvEnsure.setOnClickListener(view -> {
            if (ClickUtils.checkedClick(view)) {
                changePassword();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker's request and result codes are handled; other results pass
        // through untouched.
        if (requestCode == UIHelper.REQUEST_CODE_GET_COUNTRY && resultCode == UIHelper.RESULT_CODE_GET_COUNTRY) {
            String originalName = data.getStringExtra("originalName");
            String shortName = data.getStringExtra("shortName");
            String countryCode = data.getStringExtra("countryCode");
            data.getStringExtra("countryId");
            Bitmap countryFlag = (Bitmap) data.getParcelableExtra("countryFlag");
            // An empty country code keeps the previous prefix, flag and hint state.
            if (!TextUtils.isEmpty(countryCode)) {
                this.countryCode = countryCode;
                if ("+86".equals(countryCode)) {
                    tvSendCodeHint.setVisibility(View.GONE);
                } else {
                    tvSendCodeHint.setVisibility(View.VISIBLE);
                }
                if (LanguageUtil.isChineseLanguage()) {
                    this.countryName = shortName + countryCode;

                } else {
                    this.countryName = originalName + countryCode;
                }
                etAccount.setLeftDrawable(countryFlag);
                etAccount.setLeftText(this.countryCode);
            }
        }
    }


    private void sendCode() {
        // When offline, a network toast is shown and the captcha dialog is not opened.
        if (isNetConnect()) {//有网络
            getCaptchaImageCode();
        } else {//网络已断开
            toast(mRes.getString(R.string.network_title));
            dismissLoadingDialog();
        }
    }

    private void getCaptchaImageCode() {
        // A new dialog is built on each send tap.
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(mContext, ForgetPasswordFragment.this);
        blockPuzzleDialog.setOnCaptchaListener(new BlockPuzzleDialog.OnCaptchaListener() {
            @Override
            public void onFailed(String msg) {
                // The failure text passed in is ignored; a generic error string is posted to
                // handler instead.
                Message msgT = handler.obtainMessage();
                msgT.what = MSG_CAPTCHA_VALIDATE_HINT;
                msgT.obj = mRes.getString(R.string.verification_unkown_error);
                handler.sendMessage(msgT);
            }

            @Override
            public void onSuccess(String captchaVerification, String pointJson) {
                // An empty captchaVerification or pointJson drops the result silently, so no code is requested
                // and no message is shown.
                if (TextUtils.isEmpty(captchaVerification) || TextUtils.isEmpty(pointJson)) {
                    return;
                }
                // AESUtil.getAESImageCode merges the two captcha results into the single sign
                // string that getDynamicCode sends as the puzzle validation value.
                Message msgT = handler.obtainMessage();
                msgT.what = MSG_CAPTCHA_VALIDATE_SUCCESS;
                msgT.obj = AESUtil.getAESImageCode(captchaVerification, pointJson);
                handler.sendMessage(msgT);
            }
        });
        blockPuzzleDialog.show();
    }

    /**
     * With no Looper given, this Handler binds to the looper of the thread that constructs the
     * fragment, so captcha callbacks reach the views and requests on that thread. Returning false
     * lets Handler's own handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_CAPTCHA_VALIDATE_SUCCESS) {
                String sign = (String) message.obj;
                getDynamicCode(sign);
            } else if (message.what == MSG_CAPTCHA_VALIDATE_HINT) {
                String msg = (String) message.obj;
                toast(msg);
            }
            return false;
        }
    });


    /**
     * Two chained requests: the reset call is issued only inside the success callback of the
     * public-key fetch, because it needs the key id and key.
     */
    private void findLoginPassword() {
        if (isNetConnect()) {//有网络
            showLoadingDialog();//显示加载框
            //步骤1，获取RSA公钥
            addDisposable(RsaSource.getInstance().getPubKey().subscribe(rsaBean -> {
                LogUtils.e(TAG, rsaBean.toString());
                // The country code is sent only for phone accounts; email accounts send an empty
                // string.
                boolean currIsPhone = AccountUtil.isPhoneUserName(getAccount());//判断是否是手机号
                //步骤2，调用忘记密码接口
                addDisposable(LoginSource.getInstance().findLoginPassword(getAccount(), getPassword(), getCode(), rsaBean.getDatas().getKeyId(), rsaBean.getDatas().getPubKey(), currIsPhone ? countryCode : "", currIsPhone)
                        .subscribe(forgetPasswordBean -> {
                            LogUtils.e(TAG, "forgetPassword-phone:" + forgetPasswordBean.toString());
                            // A result code of "1" means success; any other code is shown through
                            // toastError and the loading dialog is closed.
                            if (forgetPasswordBean.getResMsg().getCode().equals(String.valueOf(1))) {//忘记密码成功
                                toast(mRes.getString(R.string.update_password_success));
                                // The loading dialog stays up and the screen finishes 1000 ms
                                // later through the framework handler, after the success toast is
                                // shown.
                                ZBGFramework.getHandler().postDelayed(() -> {
                                    dismissLoadingDialog();
                                    afterModifySuccess();
                                }, 1000);
                            } else {//忘记密码失败
                                toastError(mRes, forgetPasswordBean.getResMsg());
                                dismissLoadingDialog();
                            }
                        }, e -> {
                            dismissLoadingDialog();//隐藏加载框
                            toast(TAG, e.getMessage());
                        }));
            }, e -> {
                dismissLoadingDialog();
                toast(TAG, e.getMessage());
            }));
        } else {//网络已断开
            // Unlike sendCode, being offline here only closes the loading dialog and shows no
            // toast.
            dismissLoadingDialog();
        }
    }

    private void afterModifySuccess() {
        onFinish();
    }


    /**
     * Checks run in order and the first failure shows its toast and returns: empty account, empty
     * code, empty password, mismatch, fewer than 8 characters, regex, then account type.
     */
    public void changePassword() {
        if (TextUtils.isEmpty(getAccount())) {
            toast(mRes.getString(R.string.user_login_account_hint));
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            toast(mRes.getString(R.string.user_login_dynamic_verification_hint));
            return;
        }
        if (TextUtils.isEmpty(getPassword())) {
            toast(mRes.getString(R.string.user_login_pwd_hint));
            return;
        }
        if (!getPassword().equals(getConfirmPassword())) {
            toast(mRes.getString(R.string.user_login_pwd_no_same));
            return;
        }
        if (getPassword().length() < 8) {
            toast(mRes.getString(R.string.register_password_length_hint));
            return;
        }

        // The lookaheads require at least one letter and at least one digit, with 8 to 20
        // characters overall. For example "abcdefgh" fails for lacking a digit and "abc12345"
        // passes. Passwords over 20 characters reach this check and get the regex message, because
        // the length check above only catches short ones.
        String pwdRegex = "^(?![^a-zA-Z]+$)(?!\\D+$).{8,20}$";
        if (!getPassword().matches(pwdRegex)) {
            toast(mRes.getString(R.string.register_password_regex_hint));
            return;
        }

        // The account must look like either a phone number or an email before any network call.
        boolean currUserType = AccountUtil.isPhoneUserName(getAccount()) || AccountUtil.isEmailUserName(getAccount());

        if (!currUserType) {
            toast(mRes.getString(R.string.txt_user_type_error));
            return;
        }

        findLoginPassword();
    }


    // get set ==========
    private String getAccount() {
        // Spaces are removed from the account and both password fields; getCode returns the code
        // text as typed.
        return etAccount.getText().replaceAll(" ", "");
    }

    private String getCode() {
        return etCode.getText();
    }

    private String getPassword() {
        return etPassword.getText().replaceAll(" ", "");
    }

    private String getConfirmPassword() {
        return etConfirmPassword.getText().replaceAll(" ", "");
    }

    /**
     * Builds the code request from the current account. The country code is set even for email
     * accounts, and the code type follows the phone test.
     */
    private void getDynamicCode(String sign) {
        showLoadingDialog();
        CodeParams codeParams = new CodeParams();
        codeParams.setUserName(getAccount());
        codeParams.setCountryCode(countryCode);
        codeParams.setPuzzleValidateString(sign);
        if (AccountUtil.isPhoneUserName(getAccount())) {
            codeParams.setCodeType(Constants.CodeType.Phone.getValue());
        } else {
            codeParams.setCodeType(Constants.CodeType.Email.getValue());
        }
        codeParams.setBusType(Constants.BusType.LoginPwdFind.getValue());

        addDisposable(VerificationSource.getInstance().sendCodeBeforeLogin(codeParams).subscribe(codeBean -> {
            dismissLoadingDialog();
            // On "1" the countdown starts, and a datas value of "sms" picks the SMS message; any
            // other value gets the email message.
            if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                mSendCodeDownTimer.onStart();
                if (codeBean.getDatas().equals("sms")) {
                    toast(mRes.getString(R.string.send_sms_code_success_hint));
                } else {
                    toast(mRes.getString(R.string.send_email_code_success_hint));
                }
            } else {
                toastError(mRes, codeBean.getResMsg());
            }
        }, e -> {
            dismissLoadingDialog();
            toast(TAG, e.getMessage());
            LogUtils.e(TAG, e.getMessage());
        }));
    }


    @Override
    public void onDestroyView() {
        // Unbinding before super nulls the view fields while the fragment is still in a consistent
        // state.
        mButterKnife.unbind();
        super.onDestroyView();
    }
}
