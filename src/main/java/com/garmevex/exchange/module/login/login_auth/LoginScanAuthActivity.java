/*
 * Reports the authorization state of a scanned QR code login to the server and lets the user
 * confirm or cancel it. onCreate reads the code from the "qrcode" intent extra, swaps the header
 * back arrow for a close icon, wires the three click targets and at once sends the scan state.
 * Confirm and cancel each show a loading dialog, set mAuthState and resend the same request
 * through startWebLoginAuth, whose response decides whether the screen closes. The loading dialog
 * belongs to this activity and is replaced on each show, and finish always plays a slide-down
 * exit.
 */
package com.garmevex.exchange.module.login.login_auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码登录授权
 */
public class LoginScanAuthActivity extends TitleBaseActivity implements View.OnClickListener {

    private final static String TAG = "LoginScanAuthActivity";

    /**
     * Serves both as the intent extra key read in onCreate and as the request field name that
     * carries the code.
     */
    private final static String PARAMS_QRCODE = "qrcode";
    /**
     * 非法
     */
    private final static int AUTH_STATE_ILLEGAL = -1;
    /**
     * 扫码
     */
    private final static int AUTH_STATE_SCAN = 1;
    /**
     * 取消
     */
    private final static int AUTH_STATE_CANCEL = 2;
    /**
     * 确认
     */
    private final static int AUTH_STATE_CONFIRM = 3;

    private Unbinder mButterKnife;

    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.img_header_right) ImageView imgHeaderRight;
    @BindView(R.id.btn_scan_login_confirm) TextView btnScanLoginConfirm;
    @BindView(R.id.btn_scan_login_cancel) TextView btnScanLoginCancel;

    /**
     * 二维码内容
     */
    private String mQrCodeContent;
    /**
     * 当前的状态
     */
    private int mAuthState = AUTH_STATE_SCAN;

    private TipLoadDialog tipLoadDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_auth);
        mButterKnife = ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_scan_login_top_title);
        initBackAndTitle();
        // 获取二维码内容
        if (null != getIntent() && getIntent().hasExtra(PARAMS_QRCODE)) {
            mQrCodeContent = getIntent().getStringExtra(PARAMS_QRCODE);
        } else {
            mQrCodeContent = "";
        }
        ivBack.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        imgHeaderRight.setVisibility(View.GONE);
        // The cast requires the close icon's parent to be a RelativeLayout; any other parent
        // throws ClassCastException here. The 15 dp start margin is converted to pixels for this
        // device.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivClose.getLayoutParams();
        layoutParams.setMarginStart(DeviceUtil.dp2px(this, 15.0F));
        ivClose.setLayoutParams(layoutParams);
        ivClose.setOnClickListener(this);
        btnScanLoginConfirm.setOnClickListener(this);
        btnScanLoginCancel.setOnClickListener(this);

        // 开始授权
        startScanAuth();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.finish();
                break;
            case R.id.btn_scan_login_confirm:
                // 点击确认
                startConfirmAuth();
                break;
            case R.id.btn_scan_login_cancel:
                // 点击取消
                startCancelAuth();
                break;
        }
    }

    /**
     * 开始授权
     */
    public void startScanAuth() {
        // Unlike cancel and confirm, the scan step shows no loading dialog; dismissLoadingDialog
        // then returns early on a null or hidden dialog.
        mAuthState = AUTH_STATE_SCAN;
        // 网络请求
        startWebLoginAuth();
    }

    /**
     * 开始取消
     */
    public void startCancelAuth() {
        // 显示进度框
        showLoadingDialog();
        mAuthState = AUTH_STATE_CANCEL;
        // 网络请求
        startWebLoginAuth();
    }

    /**
     * 开始确认
     */
    public void startConfirmAuth() {
        // 显示进度框
        showLoadingDialog();
        mAuthState = AUTH_STATE_CONFIRM;
        // 网络请求
        startWebLoginAuth();
    }

    /**
     * 开始授权
     */
    public void startWebLoginAuth() {
        // A raw Map holds both the String code and the int state, so the state goes in as an
        // Integer.
        Map requestMap = new HashMap<>();
        requestMap.put(PARAMS_QRCODE,mQrCodeContent);
        requestMap.put("state",mAuthState);
        final int sentState = mAuthState;
        addDisposable(LoginSource.getInstance().authByQrcode(requestMap)
                .subscribe(result -> {
                    // 关闭进度
                    dismissLoadingDialog();
                    // The state is taken as it was when the request was sent, so a later tap does
                    // not change how this response is handled.
                    // Code "1" is success: after a scan the screen stays open for the user to
                    // choose, and after cancel or confirm it closes.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))){
                        switch (sentState){
                            case AUTH_STATE_ILLEGAL:
                                break;
                            case AUTH_STATE_SCAN:
                                break;
                            case AUTH_STATE_CANCEL:
                                finish();
                                break;
                            case AUTH_STATE_CONFIRM:
                                finish();
                                break;
                        }
                    } else {
                        // 错误提示
                        toastError(mRes, result.getResMsg());
                        // On a non-success code the screen stays open, so the user can tap confirm
                        // or cancel again.
                        LogUtils.e(TAG, result.toString());
                    }
                }, e -> {
                    // 关闭进度
                    dismissLoadingDialog();
                    // A thrown error is only logged; no message is shown and the screen stays
                    // open.
                    LogUtils.e(TAG, e.getMessage());
                }));
    }

    @Override
    protected void showLoadingDialog() {
        // Any dialog still showing is dismissed first, so a quick confirm followed by cancel
        // leaves only the newest dialog visible.
        dismissLoadingDialog();
        tipLoadDialog = new TipLoadDialog(this);
        String loadText = mRes.getString(R.string.txt_smart_video_kyc_hint);
        tipLoadDialog.setNoShadowTheme()
                .setMsgAndType(loadText, 5)
                .show();
    }

    @Override
    protected void dismissLoadingDialog() {
        // Null until showLoadingDialog first runs, for example when only the scan response has
        // arrived.
        if (null == tipLoadDialog) {
            return;
        }
        if (tipLoadDialog.isShowing()) {
            try {
                // A failure to dismiss is printed and swallowed, so the response handler goes on
                // to its result check.
                tipLoadDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override public void finish() {
        super.finish();
        // An enter animation of 0 means none for the screen underneath; this screen leaves with
        // the bottom-out animation.
        overridePendingTransition(0, R.anim.anim_bottom_out);
    }
}
