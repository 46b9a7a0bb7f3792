/*
 * Changes an existing safe password when the user knows the old one. checkCommitEditText validates
 * the three fields, and doModifySafePwd gets an RSA key and encrypts both passwords. It then posts
 * oldPassword, newPassword and rsaKeyId through LoginSource.doSetSafePwd. The "lost password" link
 * hands off to SafePwdAuthActivity, where the password is reset with a one-time code.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.PwdUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全密码 修改
 */

public class SafePwdModifyActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "SafePwdModifyActivity";

    /**
     * Holds the current safe password, which is required to authorise the change.
     */
    @BindView(R.id.et_old_asset_pwd)
    EditText etOldAssetPwd;
    @BindView(R.id.et_new_asset_pwd)
    EditText etNewAssetPwd;
    @BindView(R.id.et_sure_new_asset_pwd)
    EditText etConfirmAssetPwd;
    @BindView(R.id.tv_safe_pwd_loss)
    TextView tvSafePwdLoss;
    @BindView(R.id.btn_commit_assetpwd)
    TextView btnCommit;

    private Unbinder mButterKnife;
    /**
     * Refreshed from the fields on each commit click, then read by doModifySafePwd's key callback.
     */
    private String mOldSafePwd, mNewSafePwd, mConfirmSafePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_asset_pwd);
        mButterKnife = ButterKnife.bind(this);

        AndroidBug5497Util.assistActivity(this);

        titleValue = mRes.getString(R.string.txt_asset_pwd_modify);

        initBackAndTitle();
        setListener();
    }

    private void setListener() {
        tvSafePwdLoss.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A click that ClickUtils.checkedClick rejects is ignored.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_commit_assetpwd:
                checkCommitEditText();
                break;
            case R.id.tv_safe_pwd_loss:
                // Passing true puts SafePwdAuthActivity in modify mode: it uses the modify
                // business type and submits via doFindSafePwd. Finishing here keeps this screen
                // off the back stack.
                intent = new Intent(this, SafePwdAuthActivity.class);
                intent.putExtra("is_bind_assetpwd", true);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * All three fields must be non-empty after trimming. Strength is checked before the match, so
     * a weak new password that also differs from the confirmation shows only the strength message.
     */
    private void checkCommitEditText() {
        mOldSafePwd = etOldAssetPwd.getText().toString().trim();
        mNewSafePwd = etNewAssetPwd.getText().toString().trim();
        mConfirmSafePwd = etConfirmAssetPwd.getText().toString().trim();

        if (TextUtils.isEmpty(mOldSafePwd) || TextUtils.isEmpty(mNewSafePwd) || TextUtils.isEmpty(mConfirmSafePwd)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }

        if (PwdUtil.checkSafePwdStrength(mNewSafePwd)) {

            if (!mConfirmSafePwd.equals(mNewSafePwd)) {
                toast(mRes.getString(R.string.user_login_pwd_no_same));
            } else {
                doModifySafePwd();
            }
        } else {
            toast(mRes.getString(R.string.txt_low_level_safepwd_error));
        }
    }

    /**
     * The dialog shown here is closed by the inner result callback, the inner error callback, or
     * the key-error callback.
     */
    private void doModifySafePwd() {
        showLoadingDialog();
        addDisposable(RsaSource.getInstance().getPubKey()
                .subscribe(rsaBean -> {
                    // Both passwords are encrypted with the same key, and that key's single keyId
                    // is sent.
                    String oldSafePwd = ParamRsaManager.getInstance().rsaParam(mOldSafePwd, rsaBean.getDatas().getPubKey());
                    String safePwd = ParamRsaManager.getInstance().rsaParam(mNewSafePwd, rsaBean.getDatas().getPubKey());
                    Map<String, Object> map = new HashMap<>();
                    map.put("oldPassword", oldSafePwd);
                    map.put("newPassword", safePwd);
                    map.put("rsaKeyId", rsaBean.getDatas().getKeyId());
                    addDisposable(LoginSource.getInstance().doSetSafePwd(map)
                            .subscribe(data -> {
                                if (data.getResMsg().getCode().equals(String.valueOf(1))) {
                                    ToastManager.showShortToast(SafePwdModifyActivity.this, mRes.getString(R.string.txt_modify_success));
                                    finish();
                                } else {
                                    // Maps the server code to a resource named "Code_" plus the
                                    // code, so code "1002" looks up "Code_1002". If the lookup
                                    // gives the code_unkown text, the server's own message is
                                    // shown instead.
                                    String resultStr = StringResourceUtil.getStringForName(mRes, "Code_" + data.getResMsg().getCode());
                                    if (resultStr.equals(mRes.getString(R.string.code_unkown))) {
                                        toast(data.getResMsg().getMessage());
                                    } else {
                                        toast(StringResourceUtil.getStringForName(mRes, "Code_" + data.getResMsg().getCode()));
                                    }
                                }
                                dismissLoadingDialog();
                            }, throwable -> {
                                dismissLoadingDialog();
                                LogUtils.e(TAG, "Reset password is error:" + throwable.getMessage());
                            }));
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "get rsa error");
                }));
    }

    @Override
    protected void onDestroy() {
        // unbind sets every bound view field to null.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
