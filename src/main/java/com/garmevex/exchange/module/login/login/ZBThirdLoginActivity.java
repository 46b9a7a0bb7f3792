/*
 * Shows a third-party login page in an AgentWeb web view and, while the activity is visible, polls
 * the server once a second with the device's unique id to learn whether that login finished.
 * onCreate builds the page URL from intent extras, the unique id, the language and a stored
 * domain, then loads it. A Timer posts a message to a Handler, which runs checkThirdLogin; a
 * success state stops polling, stores the returned user fields, fetches the full profile and then
 * opens the main screen or finishes. The isBind flag read from the intent shapes the URL and
 * chooses that final step.
 */
package com.garmevex.exchange.module.login.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.ThirdUserInfo;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.util.LoginUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 第三方webview登陆
 */
public class ZBThirdLoginActivity extends TitleBaseActivity {
    /**
     * The what value the timer sends and the handler matches; thirdLoginSuccess also uses it to
     * drop polls already queued.
     */
    private static final int MESSAGE_FLAG = 0x29A;
    /**
     * Polling period in milliseconds, passed as the period to Timer.schedule.
     */
    public static final int dataRefreshTime = 1000;
    private LinearLayout mLinearLayout;
    private AgentWeb mAgentWeb;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvTitle;
    private String url;
    private String title;
    private String uniqueId;
    /**
     * Created lazily in startTimer and set back to null in stopTimer, because a cancelled Timer
     * cannot schedule new tasks.
     */
    private Timer mTime;
    private static final String TAG = "ZBThirdLoginActivity";
    /**
     * Read from EXTRA_THIRD_LOGIN_TYPE; when true the URL gets a uid parameter and saveUserInfo
     * ends with afterBindSuccess instead of afterLoginSuccess.
     */
    private boolean isBind = false;
    /**
     * Built in a field initializer, so it uses the Looper of the thread constructing the activity;
     * timer ticks from the Timer thread are handed over here, so checkThirdLogin runs on that
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MESSAGE_FLAG) {
                checkThirdLogin();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        AndroidBug5497Util.assistActivity(this);
        // uniqueId must be set before getIntentDatas, which appends it to the URL; title and url
        // from getIntentDatas are then used by initView and openAgentWeb.
        uniqueId = DeviceUtil.getUniqueId(this);
        getIntentDatas();
        initView();
        initListener();
        initAgentWeb();
        openAgentWeb();
    }

    /**
     * Clears the AgentWeb disk cache before the page loads; onDestroy clears it again.
     */
    public void initAgentWeb() {
        //清除缓存
        AgentWebConfig.clearDiskCache(ZBThirdLoginActivity.this);//清除磁盘累计缓存
    }

    private void initView() {
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_web_view);
        ivLeft = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivRight = findViewById(R.id.img_header_right);
        // Initial text from EXTRA_TITLE; onReceivedTitle replaces it with the page's own title
        // once loaded.
        tvTitle.setText(title);
        ivRight.setVisibility(View.GONE);
    }

    private void initListener() {
        ivLeft.setOnClickListener(view -> {
            if (ClickUtils.checkedClick(view)) {
                finish();
            }
        });
    }

    private void showDialog() {
        ChooseDialog.build(this)
                .setTitleString(mRes.getString(R.string.user_logout_hint))
                .setContentString(mRes.getString(R.string.confirm_close_webview))
                .setEnsureListener(() -> finish())
                .show();
    }

    /**
     * Only logs; returning the super result leaves URL handling to the default behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            LogUtils.i("shouldOverrideUrlLoading");
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            LogUtils.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            //断网或者网络链接不可用的时候
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.e("error", String.valueOf(webResourceError.getErrorCode()) + "--" + webResourceError.getDescription());
            }
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            LogUtils.i("Info", "onProgress:" + i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (tvTitle != null) {
                tvTitle.setText(s);
            }
        }
    };

    private void getIntentDatas() {
        url = getIntent().getStringExtra("EXTRA_URL") + uniqueId;
        isBind = getIntent().getBooleanExtra("EXTRA_THIRD_LOGIN_TYPE", false);
        // Bind mode adds an empty SourceType and the current user id, e.g. "&SourceType=&uid=42".
        if (isBind) {
            url += ("&SourceType=&uid=" + LoginUtils.getUserId());
        }
        title = getIntent().getStringExtra("EXTRA_TITLE");
        // Language is fixed to cn or en and appended after the optional bind parameters.
        String lanCode = LanguageUtil.isChineseLanguage() ? "&lan=cn" : "&lan=en";
        String locationUrl = url + lanCode;

        // The stored domain is a comma-separated list; for "a.example,b.example" the first entry
        // "a.example" is used, and the default applies when the key is absent.
        String domainStr = SPUtil.getInstance().getString("zbg_domain", "www.exchange.example");
        String[] splitDomain = domainStr.split(",");
        String defaultDomain = splitDomain!=null && splitDomain.length > 0 ? splitDomain[0] : "www.exchange.example";
        String platformLastSuccessUrl = "&returnPlatformUrl=https%3A%2F%2F"+ defaultDomain +"%2Flogin%2Fsuccess";
        url= locationUrl + platformLastSuccessUrl;
    }

    /**
     * The page loads immediately through go(url); links that would open other apps prompt the user
     * first, and unknown URL schemes are intercepted.
     */
    private void openAgentWeb() {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agent_web_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        // Zoom settings are applied after creation: pinch and built-in zoom enabled, on-screen
        // zoom buttons hidden.
        WebSettings webSettings = mAgentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }

    protected void startTimer() {
        // Stopping first means a repeated onStart never leaves two timers polling at once.
        stopTimer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so it only posts to the handler instead of calling the
                // network code directly.
                Message message = new Message();
                message.what = MESSAGE_FLAG;
                handler.sendMessage(message);
            }
        };
        if (mTime == null) {
            mTime = new Timer();
        }
        try {
            // Initial delay 0 makes the first poll happen at once, then every dataRefreshTime ms.
            mTime.schedule(mTimerTask, 0, dataRefreshTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void stopTimer() {
        try {
            if (mTime != null) {
                // Cancelling discards future ticks but not messages already in the handler queue.
                mTime.cancel();
                mTime = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tick subscribes a new request held by addDisposable, so disposableClear in onStop or on
     * success drops any still running. A result code other than "1", or a state outside 1 to 5, is
     * only logged and polling continues.
     */
    private void checkThirdLogin() {
        LogUtils.e(TAG, "uniqueId：" + uniqueId);
        addDisposable(LoginSource.getInstance().thirdLogin(uniqueId)
                .subscribe(result -> {
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        switch (result.getDatas().getState()) {
                            case 1: //第三方无关联无注册，登陆成功
                                thirdLoginSuccess(result.getDatas());
                                break;
                            case 2: //第三方有关联, 登陆成功
                                thirdLoginSuccess(result.getDatas());
                                break;
                            // State 3 closes the page and sends module message 8888; polling then
                            // stops through onStop.
                            case 3: //第三方有登陆没有绑定
                                finish();
                                ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(8888, null));
                                break;
                            case 4: //第三方有登陆没有绑定 已选择绑定
                                thirdBindSuccess(result.getDatas());
                                break;
                            // State 5 shows the bind-exists error and closes; polling stops
                            // through onStop.
                            case 5: //绑定失败，账号已存在绑定
                                toast(getResources().getString(R.string.txt_zb_bind_exist_error));
                                finish();
                                break;
                        }
                    }
                    LogUtils.e(TAG, result.toString());
                }, e -> {
                    toast(TAG, e.getMessage());
                    dismissLoadingDialog();
                }));
    }


    //第三方登陆成功
    private void thirdLoginSuccess(ThirdUserInfo datas) {
        // Stopping the timer, removing queued poll messages and clearing requests in this order
        // keeps later ticks from triggering a second save while the profile fetch is running.
        stopTimer();
        handler.removeMessages(MESSAGE_FLAG);
        disposableClear();
        save(datas);
    }

    //第三方绑定成功
    private void thirdBindSuccess(ThirdUserInfo datas) {
        stopTimer();
        handler.removeMessages(MESSAGE_FLAG);
        disposableClear();
        save(datas);
    }

    /**
     * 进入主页
     */
    private void startMainActivity() {
        // Opens the main screen, closes this page, then broadcasts module message 9999.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(9999, null));
    }

    /**
     * Copies each field of the server result into a NewUserInfo and stores it, then requests the
     * full profile.
     */
    private void save(ThirdUserInfo datas) {
        NewUserInfo userInfo = new NewUserInfo();
        userInfo.setLoginMobileAuth(datas.getLoginMobileAuth());
        userInfo.setGoogleStatus(datas.getGoogleStatus());
        userInfo.setRealAuthType(datas.getRealAuthType());
        userInfo.setIsAlipay(datas.getIsAlipay());
        userInfo.setLoginPwd(datas.getLoginPwd());
        userInfo.setIsWechat(datas.getIsWechat());
        userInfo.setLoginAuth(datas.getLoginAuth());
        userInfo.setExternalUidType(datas.getExternalUidType());
        userInfo.setExternalUserId(datas.getExternalUserId());
        userInfo.setSafePwd(datas.getSafePwd());
        userInfo.setMerchantName(datas.getMerchantName());//商户名称
        userInfo.setRealAuth(datas.getRealAuth());
        userInfo.setCountryCode(datas.getCountryCode());
        userInfo.setGoogleAuthFailReason(datas.getGoogleAuthFailReason());
        userInfo.setGoogleAuth(datas.getGoogleAuth());
        userInfo.setLoginName(datas.getLoginName());
        userInfo.setLoginGoogleAuth(datas.getLoginGoogleAuth());
        userInfo.setIsBusinesUser(datas.getIsBusinesUser());
        userInfo.setRealAuthFailReason(datas.getRealAuthFailReason());
        userInfo.setEmail(datas.getEmail());
        userInfo.setNickName(datas.getNickName());
        userInfo.setIsBank(datas.getIsBank());
        userInfo.setMobileAuth(datas.getMobileAuth());
        userInfo.setMobileAuthFailReason(datas.getMobileAuthFailReason());
        userInfo.setMobile(datas.getMobile());
        userInfo.setPhoto(datas.getPhoto());
        userInfo.setSafePwdLevel(datas.getSafePwdLevel());
        userInfo.setUserName(datas.getUserName());
        userInfo.setUserId(datas.getUserId());
        userInfo.setRecommendCode(datas.getRecommendCode());
        userInfo.setLoginPwdLevel(datas.getLoginPwdLevel());
        userInfo.setToken(datas.getToken());
        userInfo.setRealName(datas.getRealName());
        userInfo.setWithdrawAuth(datas.getWithdrawAuth());
        userInfo.setRoleIds(datas.getRoleIds());
        userInfo.setMobileStatus(datas.getMobileStatus());
        userInfo.setSafePwdAuth(datas.getSafePwdAuth());
        userInfo.setWechatAuth(datas.getWechatAuth());
        userInfo.setContractAuth(datas.getContractAuth());
        userInfo.setLoginEmailAuth(datas.getLoginEmailAuth());
        userInfo.setUserType(datas.getUserType());
        userInfo.setTradeAuth(datas.getTradeAuth());
        userInfo.setAssistCoin(datas.getAssistCoin());
        userInfo.setRealName(datas.getRealName());
        userInfo.setEmailAuth(datas.getEmailAuth());
        userInfo.setStatus(datas.getStatus());
        userInfo.setTokenId(datas.getTokenId());

        //存储登陆信息
        LoginUtils.updateUserInfo(userInfo);
        //获取用户信息
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // onFailed shows the server message and onError only logs; in both cases polling has
        // already stopped, so the page stays open without retrying.
        RemoteManager.getInstance().getUserInfo(ZBThirdLoginActivity.this,
                true, new OnSimpleResponse<NewUserInfo>() {
                    @Override
                    public void onSuccess(NewUserInfo userInfo) {
                        saveUserInfo(userInfo);
                    }

                    @Override
                    public void onFailed(ResMsg msg) {
                        toastError(mRes, msg);
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.e(TAG, error);
                    }
                });
    }

    /**
     * 保存用户信息,然后完成绑定或进入主页
     *
     * @param userInfo 用户信息
     */
    private void saveUserInfo(NewUserInfo userInfo) {
        // Starts from copySelf of the record just stored by save, takes nickname, login name and
        // Google auth from the fresh profile, and after deleteAllUser stores it as the remaining
        // user record.
        NewUserInfo oldInfo = LoginUtils.getUserInfo().copySelf();
        oldInfo.setNickName(userInfo.getNickName());
        oldInfo.setLoginName(userInfo.getLoginName());
        oldInfo.setGoogleAuth(userInfo.getGoogleAuth());
        LoginUtils.deleteAllUser();
        LoginUtils.updateUserInfo(oldInfo);
        if (isBind) {
            afterBindSuccess();
        } else {
            afterLoginSuccess();
        }
    }

    private void afterLoginSuccess() {
        startMainActivity();
    }

    private void afterBindSuccess() {
        toast(getResources().getString(R.string.txt_zb_bind_success));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e(TAG, "onStart");
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onStop");
        stopTimer();
        // Drops any poll request still in flight so its result cannot act on a stopped page.
        disposableClear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
        LogUtils.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
        LogUtils.e(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
        AgentWebConfig.clearDiskCache(this);
        LogUtils.e(TAG, "onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
