/*
 * A side drawer panel that shows the signed-in user's header (avatar, login name, nickname, user
 * ID) and a list of settings rows, and routes taps on them to other screens, dialogs or switches.
 * The constructor inflates fragment_mine2 into this FrameLayout, binds views with ButterKnife,
 * reads stored preferences and the package version, fills the labels, then wires listeners. Every
 * tap that passes ClickUtils.checkedClick goes through onClick and then schedules the drawer to
 * close. While attached to a window the view is registered with ModuleManager, and onMessage
 * refreshes language, login and currency labels. The SPUtil keys "locale_skin" and
 * "locale_float_ball" are the state shared between the two switches and the rest of the app.
 */
package com.garmevex.exchange.module.main.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StatusBarUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.ThemeUtil;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.version.VersionBean;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.custom.NotifyActivity;
import com.garmevex.exchange.module.launcher.LauncherActivity;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.login.register.RegisterActivity;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.asset.QrScanActivity;
import com.garmevex.exchange.module.main.mine.assists.AuxiliaryCurrencyActivity;
import com.garmevex.exchange.module.main.mine.kyc.KycActivity2;
import com.garmevex.exchange.module.main.mine.kyc.KycUserInfoActivity;
import com.garmevex.exchange.module.main.mine.language.LanguageActivity;
import com.garmevex.exchange.module.main.mine.network.NetworkActivity;
import com.garmevex.exchange.module.main.mine.news.HistoryPushActivity;
import com.garmevex.exchange.module.main.mine.safecenter.SafeCenterActivity;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.module.share.ShareFriendActivity;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UdeskUtils;
import com.garmevex.exchange.util.VersionUtil;
import com.garmevex.framework.utils.PackageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Implements IModule so ModuleManager can deliver numbered ModuleMessages to onMessage, and acts
 * as the single OnClickListener for the settings rows and the avatar.
 */
public class MineDrawerFragment extends FrameLayout implements IModule, View.OnClickListener {

    private static final String TAG = "MineDrawerFragment";


    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.iv_user_header)
    CircleImageView ivUserHeader;

    @BindView(R.id.ll_network)
    LinearLayout ll_network;

    @BindView(R.id.ll_kyc)
    LinearLayout ll_kyc;

    @BindView(R.id.ll_history_push)
    LinearLayout ll_history_push;

    @BindView(R.id.line_history_push)
    View lineHistoryPush;

    @BindView(R.id.ll_safe)
    LinearLayout ll_safe;

    @BindView(R.id.tv_safe_name)
    TextView tvSafeName;

    @BindView(R.id.ll_assists_parent)
    LinearLayout llAssistsParent;

    @BindView(R.id.tv_assists_name)
    TextView tvAssistsName;

    @BindView(R.id.tv_assists)
    TextView tvAssists;

    @BindView(R.id.ll_language_parent)
    LinearLayout llLanguageParent;
    @BindView(R.id.tv_language_name)
    TextView tvLanguageName;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.ll_feedback_parent)
    LinearLayout llFeedbackParent;
    @BindView(R.id.tv_feedback_name)
    TextView tvFeedbackName;

    @BindView(R.id.ll_version_parent)
    LinearLayout llVersionParent;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_version_number)
    TextView tvVersionNumber;

    @BindView(R.id.ll_login_parent)
    LinearLayout llLoginParent;

    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @BindView(R.id.tv_setting_preference)
    TextView tvSettingPreference;

    @BindView(R.id.tv_setting_activities)
    TextView tvSettingActivities;
    @BindView(R.id.tv_setting_about)
    TextView tvSettingAbout;

    @BindView(R.id.ll_more_skin)
    LinearLayout llMoreSkin;
    @BindView(R.id.tv_skin_mode_name)
    TextView tvSkinModeName;

    @BindView(R.id.tv_user_id)
    TextView tvUserId;

    @BindView(R.id.ll_scan_parent)
    LinearLayout llScanParent;

    @BindView(R.id.tv_qrscan_name)
    TextView tvQrscanName;

    @BindView(R.id.tv_skin_name)
    TextView tvSkinName;
    @BindView(R.id.ll_share_parent)
    LinearLayout llShareParent;

    @BindView(R.id.tv_share_name)
    TextView tvShareName;

    @BindView(R.id.ll_promoter_contest)
    LinearLayout llPromoterContest;

    @BindView(R.id.ll_super_rebate)
    LinearLayout llSuperRebate;


    @BindView(R.id.tv_promoter_contest_name)
    TextView tvPromoterContestName;

    @BindView(R.id.tv_super_rebate_name)
    TextView tvSuperRebateName;

    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;

    @BindView(R.id.tv_kyc_name)
    TextView tvKycName;

    @BindView(R.id.tv_history_push_name)
    TextView tvHistoryPush;

    /**
     * Empty spacer at the top of the panel, resized to the status bar height by settingActionBar.
     */
    @BindView(R.id.ll_empty_action_bar)
    LinearLayout mEmptyActionBar;

    /**
     * Shows mSkinNight; both this switch and the ll_more_skin row reach changeSkin through the
     * switch's change listener.
     */
    @BindView(R.id.ck_skin_switch)
    SwitchButton ck_skin_switch;

    /**
     * Shows isShowFloatBall; its change listener runs changeFloatState, and closeFloatSwitch sets
     * it off without firing that listener.
     */
    @BindView(R.id.ck_float_ball_switch)
    SwitchButton ckFloatBallSwitch;

    @BindView(R.id.tv_float_ball_name)
    TextView tvFloatBallName;

    /**
     * Drawer that hosts this panel; it stays null until setMainRootDrawer is called, and while it
     * is null tocloseDrawer has no effect.
     */
    private DrawerLayout mainRootDrawer = null;

    public void setMainRootDrawer(DrawerLayout mainRootDrawer){
        this.mainRootDrawer = mainRootDrawer;
    }

    /**
     * 夜间模式开启；默认是false，即夜间模式关闭。
     */
    private boolean mSkinNight = false;
    /**
     * Mirrors the "locale_float_ball" preference, defaulting to true when the key is unset;
     * changeFloatState and closeFloatSwitch update the field and the stored value together.
     */
    private boolean isShowFloatBall = true;

    /**
     * Resources for the chosen UI language, taken from UILanguageManager rather than from the
     * context; strings built in code read from it, and message 500 replaces it.
     */
    public Resources mRes;

    /**
     * Both values are read once from the package info in the constructor; versionCode is kept as a
     * decimal string, the form passed on to VersionUtil.checkVersion.
     */
    private String versionName;
    private String versionCode;

    private Context mContext;

    private Unbinder mButterKnife;

    public MineDrawerFragment(Context context) {
        this(context, null);
    }

    public MineDrawerFragment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineDrawerFragment(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mRes = UILanguageManager.getCurrLanguageResource(context);

        LayoutInflater.from(context).inflate(R.layout.fragment_mine2, this);
        mButterKnife = ButterKnife.bind(this, this);

        // Holds the KYC status request; checkKycStatus clears it before each new request, so only
        // the latest subscription stays active.
        mCompositeDisposable = new CompositeDisposable();

        versionName = PackageUtils.getPackageInfo(mContext).versionName;
        versionCode = String.valueOf(PackageUtils.getPackageInfo(mContext).versionCode);

        // With the keys unset, day mode is used and the float ball is shown.
        mSkinNight = SPUtil.getInstance().getBoolean("locale_skin", false);
        isShowFloatBall = SPUtil.getInstance().getBoolean("locale_float_ball", true);

        settingActionBar();

        initData();

        setListener();

        // When VersionUtil.isGoogleEnv is true, the push-history row and its divider are hidden;
        // the row keeps its click listener, but a GONE view receives no taps.
        if (VersionUtil.isGoogleEnv()) {
            ll_history_push.setVisibility(GONE);
            lineHistoryPush.setVisibility(GONE);
        }
    }

    /**
     * Sets the spacer's height to the status bar height so the drawer content starts below it; it
     * edits the layout params the inflated layout already gave the spacer.
     */
    protected void settingActionBar() {
        ViewGroup.LayoutParams layoutParams = mEmptyActionBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        mEmptyActionBar.setLayoutParams(layoutParams);
    }


    /**
     * Fills the labels that depend on stored state. "locale_language" may be unset, and the
     * resulting null is passed unchanged to LanguageUtil.getLanguageNameString. The assist
     * currency defaults to "USD" and is shown upper-cased, so a stored "usd" displays as USD.
     */
    private void initData() {

        String language = SPUtil.getInstance().getString("locale_language", null);

        setLoginState();
        tvVersionNumber.setText(versionName);
        tvLanguage.setText(LanguageUtil.getLanguageNameString(language));

        String assist = SPUtil.getInstance().getString("locale_assist", "USD");
        tvAssists.setText(assist.toUpperCase());

        if (mSkinNight) {
            tvSkinName.setText(R.string.txt_night_mode_night);
        } else {
            tvSkinName.setText(R.string.txt_night_mode_day);
        }
    }


    /**
     * Each row's click goes to onClick. Each switch gets its stored state before its change
     * listener is attached; because of that order, the first setChecked does not run changeSkin or
     * changeFloatState.
     */
    private void setListener() {

        llAssistsParent.setOnClickListener(this);

        ll_network.setOnClickListener(this);
        ll_kyc.setOnClickListener(this);
        ll_safe.setOnClickListener(this);
        ll_history_push.setOnClickListener(this);
        llLanguageParent.setOnClickListener(this);
        llFeedbackParent.setOnClickListener(this);
        llLoginParent.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        llVersionParent.setOnClickListener(this);

        ck_skin_switch.setChecked(mSkinNight);
        ck_skin_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeSkin();
            }
        });

        ckFloatBallSwitch.setChecked(isShowFloatBall);
        ckFloatBallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeFloatState();
            }
        });

        llMoreSkin.setOnClickListener(this);
        llShareParent.setOnClickListener(this);
        llPromoterContest.setOnClickListener(this);
        llSuperRebate.setOnClickListener(this);
        llScanParent.setOnClickListener(this);
        ivUserHeader.setOnClickListener(this);
    }

    private CompositeDisposable mCompositeDisposable;

    @Override
    public void onClick(View v) {

        // When ClickUtils.checkedClick returns false, the tap is dropped and the drawer stays
        // open.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }


        switch (v.getId()) {

            case R.id.ll_assists_parent:
                // 辅助币种
                mContext.startActivity(new Intent(mContext, AuxiliaryCurrencyActivity.class));
                break;

            case R.id.ll_network:
                // 网络设置
                mContext.startActivity(new Intent(mContext, NetworkActivity.class));
                break;

            // A logged-out user is sent to login and a sub-account user gets an error toast. Only
            // other accounts reach the asynchronous KYC status check, which picks the screen to
            // open.
            case R.id.ll_kyc:
                // kyc
                {
                    if (!LoginUtils.isLoggedIn()) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        break;
                    }
                    if (LoginUtils.isSubAccountUser()) {
                        toast(mRes.getString(R.string.txt_user_type_error));
                        break;
                    }
                    checkKycStatus();
                }
                break;

            // Same gate as the KYC row: login first, then sub-accounts are refused before
            // SafeCenterActivity opens.
            case R.id.ll_safe:
                // 安全中心
                if (!LoginUtils.isLoggedIn()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                }
                if (LoginUtils.isSubAccountUser()) {
                    toast(mRes.getString(R.string.txt_user_type_error));
                    break;
                }
                mContext.startActivity(new Intent(mContext, SafeCenterActivity.class));
                break;

            case R.id.ll_history_push:
                // 历史推送
                mContext.startActivity(new Intent(mContext, HistoryPushActivity.class));
                break;

            // getUserInfo is read only after isLoggedIn returns true; the current nickname is
            // passed as the "nickName" extra.
            case R.id.iv_user_header:
                // 头像
                if (!LoginUtils.isLoggedIn()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent1 = new Intent(mContext, MyAccountInfoActivity.class);
                    NewUserInfo infoBean = LoginUtils.getUserInfo();
                    intent1.putExtra("nickName", infoBean.getNickName());
                    mContext.startActivity(intent1);
                }
                break;

            // Reached only once setLoginState has attached this listener to the nickname text;
            // unlike the avatar, a logged-out tap here opens registration rather than login.
            case R.id.tv_nick_name:

                // 昵称
                if (LoginUtils.isLoggedIn()) {
                    Intent intent = new Intent(mContext, MyAccountInfoActivity.class);
                    NewUserInfo infoBean = LoginUtils.getUserInfo();
                    intent.putExtra("nickName", infoBean.getNickName());
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }
                break;

            // LoginUtils.logout runs only from the dialog's ensure action. The drawer close below
            // is scheduled straight away, not after the dialog is answered.
            case R.id.tv_logout:
                //退出
                ChooseDialog
                        .build(mContext)
                        .setTitleRes(R.string.user_logout_hint)
                        .setContentString(mRes.getString(R.string.logout_hint))
                        .setEnsureListener(() -> {
                            LoginUtils.logout(mContext);
                        })
                        .show();
                break;
            case R.id.ll_language_parent:
                // 语言设置(跳转到语言选择页面)
                mContext.startActivity(new Intent(mContext, LanguageActivity.class));
                break;
            case R.id.ll_feedback_parent:
                // 联系客服
                UdeskUtils.openUdeskChat(mContext);

                break;
            case R.id.ll_version_parent:
                // 版本信息
                checkVersion();
                break;
            // Only flips the switch; the switch's change listener then runs changeSkin, so the row
            // and the switch share one path.
            case R.id.ll_more_skin:
                // 更多功能： 夜间模式。
                if (mSkinNight) {
                    ck_skin_switch.setChecked(false);
                } else {
                    ck_skin_switch.setChecked(true);
                }
                break;
            case R.id.ll_scan_parent:
                // 扫一扫
                goToQrscan();
                break;

            case R.id.ll_share_parent:
                // 分享好友
                if (!LoginUtils.isLoggedIn()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                }
                if (LoginUtils.isSubAccountUser()) {
                    toast(mRes.getString(R.string.txt_user_type_error));
                    break;
                }
                Intent intent = new Intent(mContext, ShareFriendActivity.class);
                mContext.startActivity(intent);
                break;
            // The address is the "locale_share" preference (or its default) plus
            // "/recommendRange?lan=" and a language flag: cn when LanguageUtil.isChineseLanguage
            // is true, en otherwise. A base B therefore gives B/recommendRange?lan=en for a
            // non-Chinese UI.
            case R.id.ll_promoter_contest: {
                // 推广活动
                Intent intent1 = new Intent(mContext, NotifyActivity.class);
                String url = SPUtil.getInstance().getString("locale_share", "https://www.exchange.example") + "/recommendRange?lan=";
                intent1.putExtra("EXTRA_URL", LanguageUtil.isChineseLanguage() ? url + "cn" : url + "en");
                intent1.putExtra("EXTRA_TITLE", mRes.getString(R.string.txt_promoter_contest));
                mContext.startActivity(intent1);
            }

            break;
            // Joins the "locale_domain" preference, "/rebate" and "?lan=" with the app's web
            // language code, then passes the result to AssistantHome.jumpToTargetPage.
            case R.id.ll_super_rebate: {
                // 超级返佣
                String url = "?lan=" + LanguageUtil.getWebLanguageFromApp();
                String domain = SPUtil.getInstance().getString("locale_domain", "https://www.exchange.example");
                String rebateUrl = domain + "/rebate" + url;
                AssistantHome.jumpToTargetPage(mContext, rebateUrl);
            }

            break;
            default:
                break;
        }
        // Runs after every case, including the gated ones that stop early after a login redirect
        // or an error toast.
        tocloseDrawer();
    }

    /**
     * Closes the start-edge drawer through QueueUtil.async, passing 100 as the second argument, so
     * the close is issued after the click's activity launch or dialog has been started.
     */
    private void tocloseDrawer() {
        QueueUtil.async(new QueueUtil.CallBack() {
            @Override
            public void call() {
                if (mainRootDrawer != null) {
                    mainRootDrawer.closeDrawer(GravityCompat.START);
                }
            }
        }, 100);
    }


    /**
     * Clears any earlier request, then asks JHIDCardOcrSource for the user's KYC status. A success
     * response with no data, or with status 0 and audit status 0, opens KycActivity2. Any other
     * data, for example status 0 with audit status 1, opens KycUserInfoActivity with the status
     * object as the "user_kyc_info" extra. Other response codes show the mapped error text, and a
     * stream error is only logged.
     */
    public void checkKycStatus() {
        mCompositeDisposable.clear();

        mCompositeDisposable.add(JHIDCardOcrSource.getInstance()
                .getKycUserStatus()
                .subscribe(result -> {
                            // The code is compared as a string, so "1" counts as success but "01"
                            // does not.
                            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                KycUserStatus kycUserStatus = result.getDatas();
                                if (kycUserStatus != null) {
                                    if (kycUserStatus.getStatus() == 0 &&  kycUserStatus.getAuditStatus() == 0) {
                                        mContext.startActivity(new Intent(mContext, KycActivity2.class));
                                    } else {
                                        Intent intent = new Intent(mContext, KycUserInfoActivity.class);
                                        intent.putExtra("user_kyc_info", kycUserStatus);
                                        mContext.startActivity(intent);
                                    }
                                } else {
                                    mContext.startActivity(new Intent(mContext, KycActivity2.class));
                                }
                            } else {
                                toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                            }
                        }
                        , e -> {
                            LogUtils.e(TAG, e.getMessage());
                        }
                ));
    }


    /**
     * 更换皮肤
     */
    public void changeSkin() {

        // Runs through QueueUtil.async with 220 as the second argument. When the context is an
        // Activity, all modules are unregistered, LauncherActivity is started and the current
        // activity finished; with any other context only the stored flag, the ThemeUtil call and
        // the label change.
        QueueUtil.async(new QueueUtil.CallBack() {
            @Override
            public void call() {

                // 改变夜间模式标记
                boolean skinNight = !mSkinNight;
                SPUtil.getInstance().putBoolean("locale_skin", skinNight);

                if (skinNight) {
                    ThemeUtil.changeToNightMode();
                    tvSkinName.setText(R.string.txt_night_mode_night);
                } else {
                    ThemeUtil.changeToDayMode();
                    tvSkinName.setText(R.string.txt_night_mode_day);
                }

                // Updated only after the preference and the theme, so the flag in memory matches
                // what was stored.
                mSkinNight = skinNight;
                if (mContext != null && mContext instanceof Activity) {
                    // 重新启动应用以加载新皮肤
                    ModuleManager.getInstance().unRegisterAll();
                    mContext.startActivity(new Intent(mContext, LauncherActivity.class));
                    ((Activity) mContext).finish();
                }
            }
        }, 220);
    }

    /**
     * Inverts the flag and stores it without reading the switch, then sends ModuleMessage 1001 to
     * the modules registered with ModuleManager.
     */
    public void changeFloatState() {
        isShowFloatBall = !isShowFloatBall;
        SPUtil.getInstance().putBoolean("locale_float_ball", isShowFloatBall);
        ModuleManager.getInstance().sendMessage(new ModuleMessage(1001, null));
    }

    /**
     * Turns the float ball off from outside the switch. The listener is detached while setChecked
     * runs; otherwise changeFloatState would invert the stored false back to true and send message
     * 1001. A fresh listener is attached afterwards.
     */
    public void closeFloatSwitch() {
        SPUtil.getInstance().putBoolean("locale_float_ball", false);
        isShowFloatBall = false;
        ckFloatBallSwitch.setOnCheckedChangeListener(null);
        ckFloatBallSwitch.setChecked(isShowFloatBall);
        ckFloatBallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeFloatState();
            }
        });
    }

    /**
     * Passes the installed versionName and versionCode to VersionUtil.checkVersion and handles its
     * callbacks: onIgnore shows the up-to-date text, onForceExit exits through MainActivity,
     * failures and exceptions show a toast, and cancel and pause are logged.
     */
    private void checkVersion() {
        LogUtils.e(TAG, "versionName：" + versionName);
        LogUtils.e(TAG, "versionCode：" + versionCode);
        VersionUtil.checkVersion(mContext, versionName, versionCode, new VersionUtil.OnCallBackListener() {
            @Override
            public void onEnsure() {

            }

            @Override
            public void onCancel() {
                LogUtils.e(TAG, getResources().getString(R.string.cancel));
            }

            @Override
            public void onBackground() {

            }

            @Override
            public void onIgnore() {
                toast(mRes.getString(R.string.version_isnew));
            }

            @Override
            public void onPause() {
                LogUtils.e(TAG, getResources().getString(R.string.cancel));
            }

            @Override
            public void onForceExit() {
                // The exit happens only when the hosting context is MainActivity; with any other
                // host this callback has no effect.
                if (mContext != null && mContext instanceof MainActivity) {
                    ((MainActivity) mContext).exitSystem();
                }
            }

            @Override
            public void onFailed(VersionBean bean) {
                LogUtils.e(TAG, bean.toString());
                // Looks up the string resource named "Code_" plus the response code in mRes. When
                // that lookup yields the same text as code_unkown, the server's own message is
                // shown instead. For example, code 1001 looks up Code_1001.
                if (StringResourceUtil.getStringForName(mRes
                        , "Code_" + bean.getResMsg().getCode()).equals(mContext.getResources().getString(R.string.code_unkown))) {
                    toast(bean.getResMsg().getMessage());
                } else {
                    toast(StringResourceUtil.getStringForName(mRes, "Code_" + bean.getResMsg().getCode()));
                }
            }

            @Override
            public void onException(Throwable e) {
                // Uses the two-argument toast, so the text reads as the tag, a full-width colon,
                // then the exception message.
                toast(TAG, e.getMessage());
            }

        });
    }

    /**
     * Rebuilds the header for the current session. Logged in: shows logout, the login name, the
     * avatar, the nickname and the user ID, and makes the ID copy to the clipboard on tap. Logged
     * out: hides logout, restores the default avatar and placeholder texts, shows "--" as the ID
     * and removes the copy handler. Both branches make this view the nickname's click handler, and
     * onClick then branches on login state.
     */
    public void setLoginState() {
        if (LoginUtils.isLoggedIn()) {
            tvLogout.setVisibility(View.VISIBLE);
            NewUserInfo infoBean = LoginUtils.getUserInfo();
            tvAccount.setText(infoBean.getLoginName());

            String photo = infoBean.getPhoto();
            // With an empty photo value no image is loaded, so the header keeps the image it
            // already shows; otherwise the value is joined to a fixed asset base to form the load
            // address.
            if (!TextUtils.isEmpty(photo)) {
                String url = StringUtils.appendString("https://assets.exchange.example/", photo).toString();
                Glide.with(mContext)
                        .load(url)
                        .error(R.drawable.icon_default_user_header)/*加载失败的图片*/
                        .placeholder(R.drawable.icon_default_user_header)/*加载中的图片*/
                        .into(ivUserHeader);
            }
            tvNickName.setOnClickListener(this);
            tvNickName.setText(mRes.getString(R.string.nick_name) + "：" + infoBean.getNickName());

            tvUserId.setText(mRes.getString(R.string.txt_user_id_title) + "：" + infoBean.getUserId());
            // The listener captures this infoBean; each call replaces the listener, so the ID
            // copied is the one from the latest setLoginState call.
            tvUserId.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardUtil.copy(infoBean.getUserId(), mContext);
                }
            });
        } else {
            tvLogout.setVisibility(View.GONE);
            ivUserHeader.setImageResource(R.drawable.icon_default_user_header);
            tvAccount.setText(mRes.getString(R.string.user_login_login));
            tvNickName.setText(mRes.getString(R.string.no_account));
            tvUserId.setText(mRes.getString(R.string.txt_user_id_title) + "：" + "--");
            tvUserId.setOnClickListener(null);
            tvNickName.setOnClickListener(this);
        }
    }

    /**
     * Re-sets every static label from its resource ID after a language change, re-reads the skin
     * flag and the language preference, then calls setLoginState, whose texts come from mRes that
     * the caller has already replaced.
     */
    private void onChangeLanguage() {
        mSkinNight = SPUtil.getInstance().getBoolean("locale_skin", false);
        String language = SPUtil.getInstance().getString("locale_language", null);


        tvSettingPreference.setText(R.string.txt_setting_preference);

        tvSettingActivities.setText(R.string.txt_setting_activities);

        tvSettingAbout.setText(R.string.txt_setting_about);

        // 1. 基础设置翻译
        tvQrscanName.setText(R.string.scan_title);
        tvAssistsName.setText(R.string.show_assist_currency);
        tvLanguageName.setText(R.string.language);
        tvFeedbackName.setText(R.string.contact_customer_service);
        tvVersionName.setText(R.string.current_version);
        tvLogout.setText(R.string.logout);

        // 2. 设置相关换肤翻译
        tvSkinModeName.setText(R.string.txt_night_mode_title);

        // 3. 基础操作相关翻译
        tvShareName.setText(R.string.txt_share_friends);
        tvPromoterContestName.setText(R.string.txt_promoter_contest);
        tvSuperRebateName.setText(R.string.txt_home_super_rebate);
        tvNetworkName.setText(R.string.txt_setting_senior);
        tvKycName.setText(R.string.txt_kyc_name);
        tvSafeName.setText(R.string.txt_safe_name);
        tvHistoryPush.setText(R.string.txt_history_push);
        tvFloatBallName.setText(R.string.txt_float_ball_name);

        if (mSkinNight) {
            tvSkinName.setText(R.string.txt_night_mode_night);
        } else {
            tvSkinName.setText(R.string.txt_night_mode_day);
        }

        tvLanguage.setText(LanguageUtil.getLanguageNameString(language));

        // 刷新用户登录状态
        setLoginState();
    }


    private void goToQrscan() {
        Intent intent = new Intent(mContext, QrScanActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Dispatches ModuleManager messages by id: 500 replaces mRes and relabels everything; -200,
     * 200, 300, 800 and 9999 refresh the login header; 600 reloads the assist currency,
     * upper-cased with USD as default. Other ids are ignored.
     */
    @Override
    public void onMessage(ModuleMessage msg) {
        switch (msg.getId()) {

            // mRes is replaced before onChangeLanguage because setLoginState inside it builds
            // strings from mRes.
            case 500:
                // 语言切换通知：更新资源管理器的语言
                mRes = UILanguageManager.getCurrLanguageResource(mContext);
                onChangeLanguage();
                break;
            case -200:
            case 200:
            case 300:
            case 800:
                // 切换用户状态
                setLoginState();
                break;
            case 600: {
                // 辅助币种变更
                String assist = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
                tvAssists.setText(assist);
            }
            break;

            case 9999:
                setLoginState();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered under "mineFragment" on every attach and removed at detach. Messages arrive
        // only while registered.
        ModuleManager.getInstance().register("mineFragment", this);
    }

    /**
     * Unregisters before unbinding, so no message reaches onMessage after the bound views are
     * released.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ModuleManager.getInstance().unRegister("mineFragment", this);
        mButterKnife.unbind();
    }

    /**
     * 提示信息
     *
     * @param info 提示内容
     */
    protected void toast(String info) {
        // Both toast helpers do nothing when mContext is null.
        if (mContext != null) {
            ToastManager.showShortText(mContext, info);
        }
    }


    /**
     * Joins title and text with a full-width colon; for example, ("MineDrawerFragment", "timeout")
     * shows MineDrawerFragment：timeout.
     */
    protected void toast(String info_title, String info) {
        if (mContext != null) {
            String message = info_title + "：" + info;
            ToastManager.showShortText(mContext, message);
        }
    }
}
