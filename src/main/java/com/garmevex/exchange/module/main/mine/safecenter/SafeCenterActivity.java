/*
 * Security-settings hub that lists the account's verification options and routes each tap to a
 * setup, modify or close screen according to the flags LoginUtils reports. onCreate chooses the
 * mobile and asset-password menu labels once, while onResume redraws the auth rows from cached
 * user info straight away and again after fresh user info arrives from the network. onClick
 * ignores every tap while no cached user info exists; the mobile row further requires email auth,
 * and the three Google buttons go through extendsClick, which refuses them while Google auth is on
 * and its status is "1". A "999" failure from the user-info request logs the user out and opens
 * LoginActivity.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.tools.AssistantMine;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.TipUtil;

public class SafeCenterActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "SafeCenterActivity";
    @BindView(R.id.ll_google_auth)
    LinearLayout llGoogleAuth;
    @BindView(R.id.ll_email_auth)
    LinearLayout llEmailAuth;
    @BindView(R.id.ll_modify_mobile)
    LinearLayout llModifyMobile;
    @BindView(R.id.ll_modify_pwd)
    LinearLayout llModifyPwd;
    @BindView(R.id.ll_asset_pwd)
    LinearLayout llAssetPwd;
    @BindView(R.id.ll_wechat_auth)
    LinearLayout llWechatAuth;
    @BindView(R.id.ll_zb_bind_auth)
    LinearLayout llZbBindAuth;
    @BindView(R.id.ll_google_modify_close)
    LinearLayout llGoogleModifyClose;
    @BindView(R.id.tv_close_google)
    TextView tvCloseGoogle;
    @BindView(R.id.tv_modify_google)
    TextView tvModifyGoogle;
    @BindView(R.id.tv_open_google)
    TextView tvOpenGoogle;
    @BindView(R.id.tv_mobile_name)
    TextView tvMobileMenuName;
    @BindView(R.id.tv_safe_pwd_name)
    TextView tvSafePwdName;
    @BindView(R.id.tv_email_value)
    TextView tvEmailValue;
    @BindView(R.id.tv_mobile_value)
    TextView tvMobileValue;
    private Activity context;
    private Unbinder mButterKnife;
    /**
     * Tip text handed to TipUtil.showTip with 100L once at creation; it is not shown again on
     * resume.
     */
    private String mWithDrawalRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safecenter);
        mButterKnife = ButterKnife.bind(this);
        context = this;
        titleValue = mRes.getString(R.string.txt_safe_center);
        // These labels are set only here, so a change of the mobile-auth or asset-password flag
        // while this activity lives is not reflected until it is recreated.
        if (LoginUtils.isMobileAuthOpened()) {
            tvMobileMenuName.setText(mRes.getString(R.string.txt_modify_mobile));
        } else {
            tvMobileMenuName.setText(mRes.getString(R.string.txt_mobile_auth));
        }
        if (LoginUtils.isSetSafePwdAuth()) {
            tvSafePwdName.setText(mRes.getString(R.string.txt_asset_pwd_modify));
        } else {
            tvSafePwdName.setText(mRes.getString(R.string.txt_asset_pwd_set));
        }
        initBackAndTitle();//初始化返回键和标题值
        setListener();
        // 弹出式的提示框
        mWithDrawalRemark = mRes.getString(R.string.txt_userinfo_drawal_remark_title);
        TipUtil.showTip(this, mWithDrawalRemark, 100L);
    }

    private void setListener() {
        llGoogleAuth.setOnClickListener(this);
        llEmailAuth.setOnClickListener(this);
        llModifyMobile.setOnClickListener(this);
        llModifyPwd.setOnClickListener(this);
        llAssetPwd.setOnClickListener(this);
        tvCloseGoogle.setOnClickListener(this);
        tvModifyGoogle.setOnClickListener(this);
        tvOpenGoogle.setOnClickListener(this);
        llWechatAuth.setOnClickListener(this);
        llZbBindAuth.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
        // updateUI runs at once from the cached user info, then updateUserInfo redraws again on
        // success, so the rows first show cached values and then fresh ones.
        updateUI();
    }


    public void updateUI() {
        // 先检查谷歌，如果已开启则修改/关闭按钮显示，开启按钮隐藏
        if (LoginUtils.isGoogleAuthOpened()) {
            llGoogleModifyClose.setVisibility(View.VISIBLE);
            tvOpenGoogle.setVisibility(View.GONE);
        } else {
            llGoogleModifyClose.setVisibility(View.GONE);
            tvOpenGoogle.setVisibility(View.VISIBLE);
        }
        // The email and mobile values are written only when their auth is on; when it is off, the
        // view keeps whatever text it had.
        if (LoginUtils.isEmailAuthOpened()) {
            tvEmailValue.setText(LoginUtils.getUserInfo().getEmail());
        }
        if (LoginUtils.isMobileAuthOpened()) {
            tvMobileValue.setText(LoginUtils.getUserInfo().getMobile());
        }
    }

    private void updateUserInfo() {
        LoginUtils.getUserInfoFromNet(this, new OnSimpleResponse<NewUserInfo>() {
            @Override
            public void onSuccess(NewUserInfo info) {
                updateUI();
            }

            @Override
            public void onFailed(ResMsg msg) {
                LogUtils.e(TAG, msg.toString());
                // Code "999" clears the login, shows the sign-error toast and opens LoginActivity
                // without finishing this activity; other codes are only logged and the rows keep
                // their cached state.
                if (msg.getCode().equals(String.valueOf(999))) {
                    LoginUtils.logoutSign(context);// 清空交易相关的操作
                    // 登录凭证失效，提示用户，并退回到登录界面
                    ToastManager.showShortToast(SafeCenterActivity.this,
                            mRes.getString(R.string.txt_amount_sign_error));
                    startActivity(new Intent(SafeCenterActivity.this, LoginActivity.class));
                } else {
                    LogUtils.e(TAG, msg.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        // No click is handled without cached user info, and this check runs before the ClickUtils
        // throttle.
        if (userInfo == null) return;
        if (!ClickUtils.checkedClick(v)) return;
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_email_auth:
                if (LoginUtils.isEmailAuthOpened()) {
                    toast(mRes.getString(R.string.txt_error_email_auth_exist));
                } else {
                    startActivity(new Intent(SafeCenterActivity.this, EmailAuthActivity.class));
                }
                break;
            case R.id.ll_modify_mobile:
                // The mobile row needs email auth first; with mobile auth on, a status of "-1" is
                // refused and any other status opens MobileAuthModifyActivity, while with mobile
                // auth off MobileAuthActivity opens in bind mode.
                if (LoginUtils.isEmailAuthOpened()) {
                    if (LoginUtils.isMobileAuthOpened()) {
                        // 判断状态，如果手机审核中论则不能进入该页面
                        if (userInfo.getMobileStatus().equals("-1")) {
                            toast(mRes.getString(R.string.txt_commit_auth_dealing));
                        } else {
                            // 修改手机号
                            startActivity(new Intent(SafeCenterActivity.this, MobileAuthModifyActivity.class));
                        }
                    } else {
                        // 绑定手机号
                        intent = new Intent(SafeCenterActivity.this, MobileAuthActivity.class);
                        //是否绑定：true是绑定，false是更换
                        intent.putExtra("is_bind_mobile", true);
                        startActivity(intent);
                    }
                } else {
                    toast(mRes.getString(R.string.txt_mobile_auth_loss_email));
                }
                break;
            case R.id.ll_modify_pwd:
                // 修改登录密码
                startActivity(new Intent(SafeCenterActivity.this, LoginPwdAuthActivity.class));
                break;
            case R.id.ll_asset_pwd:
                // An existing asset password leads to SafePwdModifyActivity; otherwise
                // SafePwdAuthActivity opens with is_bind_assetpwd set to false.
                if (LoginUtils.isSetSafePwdAuth()) {
                    intent = new Intent(SafeCenterActivity.this, SafePwdModifyActivity.class);
                } else {
                    intent = new Intent(SafeCenterActivity.this, SafePwdAuthActivity.class);
                    intent.putExtra("is_bind_assetpwd", false);
                }
                startActivity(intent);
                break;
            case R.id.ll_wechat_auth:
                // Only an already bound account gets feedback; an unbound one gets no response
                // here.
                if (!LoginUtils.isBindWechatAuth()) {
                    // 未绑定时不做处理
                } else {
                    toast(mRes.getString(R.string.txt_wechat_has_bind));
                }
                break;
            case R.id.ll_zb_bind_auth:
                // Sub-account users are refused before the bind state is read, and the return
                // skips the rest of the handler.
                if (LoginUtils.isSubAccountUser()) {
                    toast(mRes.getString(R.string.txt_user_type_error));
                    return;
                }
                // An existing bind shows an error; otherwise AssistantMine.jumpToZBPage opens the
                // bind page with the txt_zb_bind title.
                if (LoginUtils.getBindZBState()) {
                    toast(mRes.getString(R.string.txt_zb_bind_error));
                } else {
                    AssistantMine.jumpToZBPage(SafeCenterActivity.this, "https://vip.exchange.example/user/login?platform=partner&wsclientid=", true, mRes.getString(R.string.txt_zb_bind));
                }
                break;
            case R.id.tv_close_google:
            case R.id.tv_modify_google:
            case R.id.tv_open_google:
                // All three Google buttons share one handler so the status check in extendsClick
                // guards each of them.
                extendsClick(v);
                break;
            default:
                break;
        }
    }

    public void extendsClick(View v) {
        Intent intent;
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        // Example: with Google auth on and getGoogleStatus "1", tapping open, modify or close
        // shows the txt_commit_auth_dealing toast and opens nothing; with no cached user info the
        // check is skipped.
        if (userInfo != null && LoginUtils.isGoogleAuthOpened() && userInfo.getGoogleStatus().equals("1")) {
            toast(mRes.getString(R.string.txt_commit_auth_dealing));
            return;
        }
        switch (v.getId()) {
            case R.id.tv_close_google:
                // 关闭谷歌验证，跳转页面
                startActivity(new Intent(SafeCenterActivity.this, GoogleAuthCloseActivity.class));
                break;
            case R.id.tv_modify_google:
                // 修改谷歌验证，跳转页面
                intent = new Intent(SafeCenterActivity.this, GoogleAuthActivity.class);
                // The same GoogleAuthActivity serves both modes: is_bind_google is false for
                // modify and true for open.
                intent.putExtra("is_bind_google", false);
                startActivity(intent);
                break;
            case R.id.tv_open_google:
                // 开启谷歌验证
                intent = new Intent(SafeCenterActivity.this, GoogleAuthActivity.class);
                intent.putExtra("is_bind_google", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the "safecenteractivity" entry from ModuleManager before the views are released
        // and the activity is torn down.
        ModuleManager.getInstance().unRegister("safecenteractivity");
        mButterKnife.unbind();
        super.onDestroy();
    }
}
