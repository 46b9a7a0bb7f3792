/*
 * Drives login with an account and password. Confirming sends the space-stripped account and
 * password through onEnsure and login to validateLogin, which fetches an RSA public key and then
 * calls the login service with that key, its id, the country code and a captcha code that may be
 * empty. The response code decides the next step: success broadcasts message 200 through
 * ModuleManager and closes the screen, some codes turn on the slide puzzle, whose result comes
 * back through the handler into validateLogin, and others hand off to LoginDiffPlaceActivity. The
 * country code prefix beside the account field follows whether the input looks like a phone
 * number, and the country picker result can change it. The fragment registers with ModuleManager
 * under TAG when its view is created and unregisters when the view is destroyed.
 */
package com.garmevex.exchange.module.login.login;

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
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.forget.ForgetPasswordActivity;
import com.garmevex.exchange.module.login.login_auth.LoginDiffPlaceActivity;
import com.garmevex.exchange.module.login.login_auth.LoginSmsActivity;
import com.garmevex.exchange.module.login.register.RegisterActivity;
import com.garmevex.exchange.module.main.tools.AssistantMine;
import com.garmevex.exchange.module.main.view.AnimInputView;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.ui.dialog.BlockPuzzleDialog;
import com.garmevex.exchange.util.AccountUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UIHelper;
import com.garmevex.exchange.util.VersionUtil;

public class LoginFragment extends TitleBaseFragment implements IModule {

    private static final String TAG = "LoginFragment";
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_login_sms)
    TextView tv_login_sms;
    @BindView(R.id.image_zb_login)
    ImageView imageZBLogin;
    @BindView(R.id.image_wx_login)
    ImageView imageWXLogin;
    @BindView(R.id.et_account)
    AnimInputView etAccount;

    private String countryName = null;//国家名字
    /**
     * Sent with every login request and passed to LoginDiffPlaceActivity; it stays "+86" until the
     * country picker returns a non-empty code.
     */
    private String countryCode = "+86";//国家代码

    @BindView(R.id.et_password)
    AnimInputView etPassword;
    @BindView(R.id.iv_hide_login_pwd)
    ImageView ivHideLoginPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    /**
     * Set to "phone" in initView and recomputed from AccountUtil.getUserType on each confirm; here
     * it is only forwarded to LoginDiffPlaceActivity.
     */
    private String mLoginType;//用户名登录的类型，是邮箱登录还是电话登录，还是字符串登录

    /**
     * True while the password field uses the PASSWORD input type; each tap on ivHideLoginPwd flips
     * it.
     */
    private boolean hidePwd = true;
    /**
     * Once a 6015 or 6016 response sets it, nothing here clears it, so every later confirm opens
     * the puzzle dialog before any login request.
     */
    private boolean ispuzzleValidate = false;//判断是否需要滑动拼图验证

    /**
     * Kept so onDestroyView can release the bound views.
     */
    private Unbinder mButterKnife;

    /**
     * 新建LoginFragment
     */
    public static LoginFragment newFragment(Bundle bundle) {
        // A null bundle leaves the arguments unset.
        LoginFragment fragment = new LoginFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Captured in onAttach and used for intents, resources and the puzzle dialog, so it holds a
     * value only after attach.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_login, null);
        // Registration lets onMessage receive module broadcasts such as id 200; onDestroyView
        // undoes it.
        ModuleManager.getInstance().register(TAG, this);
        // An empty title keeps the title bar text blank when initTitle draws it.
        titleValue = "";
        initTitle();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initView and setListener, because both dereference the bound
        // fields.
        mButterKnife = ButterKnife.bind(this, view);
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applied on every resume, so the transparent bar and the close icon come back each time
        // the fragment returns to the front.
        mRlActionBar.setBackgroundColor(Color.TRANSPARENT);// 设置标题栏背景色透明
        ivBack.setImageResource(R.drawable.icon_dark_close);// 设置标题栏左侧按钮样式
    }

    private void setListener() {
        // Each click handler here acts only when ClickUtils.checkedClick(v) returns true.
        tvRegister.setOnClickListener(v -> {
            if (ClickUtils.checkedClick(v)) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
            }
        });
        tv_login_sms.setOnClickListener(v -> {
            if (ClickUtils.checkedClick(v)) {
                // SMS login replaces this screen: the new activity starts first, then onFinish
                // closes this one.
                Intent intent = new Intent(mContext, LoginSmsActivity.class);
                startActivity(intent);
                onFinish();
            }
        });
        tvEnsure.setOnClickListener(v -> {
            if (ClickUtils.checkedClick(v)) {
                onEnsure();
            }
        });

        imageZBLogin.setOnClickListener(v -> {
            // 在H5页面登录
            if (ClickUtils.checkedClick(v)) {
                // Login through the web page goes to AssistantMine.jumpToZBPage, using a title
                // string from mRes.
                AssistantMine.jumpToZBPage(mActivity,
                        "https://account.exchange.example/user/login?platform=exchange&wsclientid=", false,
                        mRes.getString(R.string.user_login_zb_login));
            }
        });
        imageWXLogin.setOnClickListener(v -> ClickUtils.checkedClick(v));
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // From here on, every string comes from the resources of the current UI language.
        mRes = UILanguageManager.getCurrLanguageResource(mContext);
        mLoginType = "phone";

        // Reads back the account that login() last saved under "my_username", so the field can be
        // prefilled.
        String username = SPUtil.getInstance().getString("my_username", null);

        //默认的国家
        countryName = mRes.getString(R.string.mainland_china);

        // Tapping the left text opens the country picker; its result arrives in onActivityResult.
        etAccount.setLeftTextOnclickListener(view -> UIHelper.showChooseCountry(LoginFragment.this));

        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves the account field, a phone-like account shows the country code
                // and picker, and any other non-empty account clears them; an empty field keeps
                // the prefix it had.
                if (!hasFocus) {
                    String account = getAccount();
                    if (!TextUtils.isEmpty(account)) {
                        if (AccountUtil.isPhoneUserName(account)) {
                            etAccount.setLeftText(countryCode);
                            etAccount.setLeftTextOnclickListener(view -> UIHelper.showChooseCountry(LoginFragment.this));
                        } else {
                            etAccount.setLeftText("");
                            etAccount.setLeftTextOnclickListener(null);
                        }
                    }
                }
            }
        });

        //监听输入框的变化,使其改变国家名
        etAccount.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the focus listener, this treats an empty field as phone input, so
                // clearing the text brings the country code back; spaces are removed before the
                // check, e.g. "138 0000 0000" is tested as "13800000000".
                if (TextUtils.isEmpty(editable) || AccountUtil.isPhoneUserName(editable.toString().replaceAll(" ", ""))) {
                    etAccount.setLeftText(countryCode);//显示国家码
                    etAccount.setLeftTextOnclickListener(view -> UIHelper.showChooseCountry(LoginFragment.this));//跳转到国家选择界面
                } else {
                    etAccount.setLeftText("");
                    etAccount.setLeftTextOnclickListener(null);
                }
            }
        });

        //获取焦点
        etAccount.requestEditFocus();

        if (!TextUtils.isEmpty(username)) {
            etAccount.setText(username);
        }

        ivHideLoginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While hidden, a tap sets the show icon and the EMAIL input type; while shown, it
                // restores the hide icon and the PASSWORD type.
                if (hidePwd) {
                    ivHideLoginPwd.setImageResource(R.drawable.icon_login_pwd_show);
                    etPassword.setInputType(AnimInputView.Input_Type.EMAIL.rawValue);
                } else {
                    ivHideLoginPwd.setImageResource(R.drawable.icon_login_pwd_hide);
                    etPassword.setInputType(AnimInputView.Input_Type.PASSWORD.rawValue);
                }
                hidePwd = !hidePwd;
            }
        });

        // 忘记密码
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.checkedClick(v)) {
                    startActivity(new Intent(mContext, ForgetPasswordActivity.class));
                }
            }
        });

        // With a prefilled account, focus moves on to the password field; otherwise it stays on
        // the account field requested above.
        if (!TextUtils.isEmpty(getAccount())) {
            etPassword.requestEditFocus();
        }


        if (VersionUtil.isGoogleEnv()) {//google版本隐藏微信登录
            imageWXLogin.setVisibility(View.GONE);
        }
    }

    //获取账号
    private String getAccount() {
        // Every read of the account strips all spaces, so "a b" and "ab" count as the same account
        // when it is checked, saved and sent.
        return etAccount.getText().replaceAll(" ", "");
    }

    //获取密码
    private String getPassword() {
        // Spaces are stripped from the password as well, so a password made only of spaces counts
        // as empty in onEnsure.
        return etPassword.getText().replaceAll(" ", "");
    }

    //确定键
    private void onEnsure() {
        // The account is checked before the password, so when both are empty only the account hint
        // is shown.
        if (TextUtils.isEmpty(getAccount())) {
            toast(mRes.getString(R.string.user_login_account_hint));
            return;
        }
        if (TextUtils.isEmpty(getPassword())) {
            toast(mRes.getString(R.string.user_login_pwd_hint));
            return;
        }
        // The login type is recomputed from the current account on each confirm.
        mLoginType = AccountUtil.getUserType(getAccount());
        login();
    }

    //登录
    private void login() {
        // The account is saved before the network check, so it is remembered even when the attempt
        // fails or never starts.
        SPUtil.getInstance().putString("my_username", getAccount());
        if (isNetConnect()) {
            // Without the puzzle flag the request goes out with an empty captcha code; with it,
            // the puzzle must be solved first and its code is sent instead.
            if (!ispuzzleValidate)
                validateLogin("");
            else {
                getCaptchaImageCode();
            }
        } else {
            toast(mRes.getString(R.string.network_title));
        }
    }

    /**
     * 获取验证码
     */
    private void getCaptchaImageCode() {
        // Each call creates a new dialog; its listener posts results through handler instead of
        // calling validateLogin directly.
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(mContext, this);
        blockPuzzleDialog.setOnCaptchaListener(new BlockPuzzleDialog.OnCaptchaListener() {
            @Override
            public void onFailed(String msg) {
                //验证失败的逻辑
                Message message = handler.obtainMessage();
                message.what = MSG_CAPTCHA_VALIDATE_HINT;
                message.obj = mRes.getString(R.string.verification_unkown_error);
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(String captchaVerification, String pointJson) {
                // On a success with an empty captchaVerification or pointJson, nothing is sent and no login request
                // starts.
                if (!TextUtils.isEmpty(captchaVerification) && !TextUtils.isEmpty(pointJson)) {
                    //准备好了验证码信息，调用登录接口，验证码信息作为参数
                    Message message = handler.obtainMessage();
                    message.what = MSG_CAPTCHA_VALIDATE_SUCCESS;
                    // The captchaVerification is combined with pointJson by AESUtil, and the result is passed on as
                    // loginCode.
                    message.obj = AESUtil.getAESImageCode(captchaVerification, pointJson);
                    handler.sendMessage(message);
                }
            }
        });
        blockPuzzleDialog.show();
    }

    /**
     * Message codes read by handler: SUCCESS carries the captcha login code, and HINT carries a
     * text to toast.
     */
    public static final int MSG_CAPTCHA_VALIDATE_SUCCESS = 0x01;
    public static final int MSG_CAPTCHA_VALIDATE_HINT = 0x02;

    /**
     * Built without an explicit looper, so messages run on the looper of the thread that
     * constructed the fragment; returning false also lets Handler's own handleMessage run, and
     * that does nothing because it is not overridden.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CAPTCHA_VALIDATE_SUCCESS) {
                String result = (String) msg.obj;
                validateLogin(result);
            } else if (msg.what == MSG_CAPTCHA_VALIDATE_HINT) {
                String msgText = (String) msg.obj;
                toast(msgText);
            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker's request and result codes are handled here; the flag and code
        // are applied only when both shortName and countryCode are non-empty.
        if (requestCode == UIHelper.REQUEST_CODE_GET_COUNTRY && resultCode == UIHelper.RESULT_CODE_GET_COUNTRY) {//接收国家选择页返回的值
            String originalName = data.getStringExtra("originalName");
            String country = data.getStringExtra("shortName");
            String code = data.getStringExtra("countryCode");
            data.getStringExtra("countryId");
            Bitmap resId = data.getParcelableExtra("countryFlag");

            if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(code)) {
                countryCode = code;
                if (LanguageUtil.isChineseLanguage()) {
                    // The name and dial code are joined, e.g. shortName "X" with code "+1" gives
                    // "X+1"; non-Chinese UI languages use originalName instead.
                    countryName = country + code;
                } else {
                    countryName = originalName + code;
                }

                etAccount.setLeftDrawable(resId);
                etAccount.setLeftText(countryCode);
            }
        }
    }

    /**
     * 初始验证信息
     */
    private void validateLogin(String loginCode) {
        // The loading dialog is dismissed on every path: after any login response, and in both
        // error handlers.
        showLoadingDialog();
        // Two chained calls: a fresh public key is fetched first, then its key id and key go into
        // the login request; both subscriptions are added to the fragment's disposables.
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(rsaBean -> {
            addDisposable(LoginSource.getInstance().login(getAccount(), getPassword(),
                    AccountUtil.getUserTypeCode(getAccount()),
                    rsaBean.getDatas().getKeyId(), countryCode, rsaBean.getDatas().getPubKey(), loginCode).subscribe(userData -> {
                LogUtils.e("dev", "login_userData:" + userData.isResponseSuccess());
                if (userData.isResponseSuccess()) {
                    // A copy of the returned user data is stored before the success broadcast
                    // closes the screen.
                    LoginUtils.updateUserInfo(userData.getDatas().copySelf());
                    afterLoginSuccess();
                } else if (userData.getResMsg().getCode().equals(String.valueOf(6015))
                        || userData.getResMsg().getCode().equals(String.valueOf(6016)) //滑动拼图登录验证
                ) {
                    // Codes 6015 and 6016 show the server message, turn on the puzzle flag and
                    // open the puzzle dialog at once; its result sends the request again with a
                    // captcha code.
                    toastError(mRes, userData.getResMsg());
                    ispuzzleValidate = true;
                    getCaptchaImageCode();
                } else if (userData.getResMsg().getCode().equals(String.valueOf(6066))
                        || userData.getResMsg().getCode().equals(String.valueOf(6011))
                        || userData.getResMsg().getCode().equals(String.valueOf(6038))
                        || userData.getResMsg().getCode().equals(String.valueOf(6037))
                ) { //登录异常需要验证
                    // Codes 6066, 6011, 6038 and 6037 pass the code itself on to the verification
                    // step.
                    diffPlaceLoginValidate(userData.getResMsg().getCode());
                } else if (userData.getResMsg().getCode().equals(String.valueOf(1121))) {
                    // Code 1121 shows a fixed local message instead of the server text.
                    toast(mRes.getString(R.string.txt_login_illegal_error));
                } else {
                    toastError(mRes, userData.getResMsg());
                }
                // Runs after every branch, including those that open the puzzle dialog or the
                // verification screen.
                dismissLoadingDialog();
            }, throwable -> {
                dismissLoadingDialog();
                // A failed login call shows a fixed busy message and not the exception text.
                toast(mRes.getString(R.string.txt_login_busing));
            }));
        }, throwable -> {
            dismissLoadingDialog();
            // A failure while fetching the public key passes TAG and the exception's message to
            // toast.
            toast(TAG, throwable.getMessage());
        }));
    }

    private void afterLoginSuccess() {
        //通知其他模块登录成功，然后关闭页面
        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(200, null));
        onFinish();
    }

    /**
     * 登录异常需要验证
     */
    public void diffPlaceLoginValidate(String hint) {
        // Sub-accounts stop here with an error toast for every code except 6011; only 6011 lets
        // them reach the verification screen.
        if (AccountUtil.isSubAccountUserName(getAccount()) && !String.valueOf(6011).equals(hint)) {
            toast(mRes.getString(R.string.user_login_account_google_error));//子账号异常提示
            return;
        }

        // The account, password, login type, country code and server code go to the next screen,
        // and this screen finishes after starting it.
        Intent intent = new Intent(mActivity, LoginDiffPlaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userName", getAccount());
        bundle.putString("password", getPassword());
        bundle.putString("loginType", mLoginType);
        bundle.putString("countryCode", countryCode);
        bundle.putString("loginCode", hint);
        intent.putExtras(bundle);
        startActivity(intent);
        onFinish();
    }

    @Override
    public void onMessage(ModuleMessage message) {
        // Any module broadcast with id 200 closes this screen.
        if (message.getId() == 200) {
            onFinish();
        }
    }

    @Override
    public void onDestroyView() {
        // Views are unbound before unregistering and before the superclass call; after this the
        // bound fields are null.
        mButterKnife.unbind();
        ModuleManager.getInstance().unRegister(TAG);
        super.onDestroyView();
    }
}
