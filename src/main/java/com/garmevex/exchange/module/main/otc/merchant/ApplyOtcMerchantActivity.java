/*
 * Lets a user apply to become an OTC merchant through two choices, ordinary and VIP, each routed
 * by login state and by a server lookup. The back icon always finishes the activity, while the two
 * apply rows pass the ClickUtils.checkedClick gate first and send a logged-out user to
 * LoginActivity. The ordinary path runs checkKycStatus, which either prompts for identity
 * verification, asks to complete it, reports it as in progress, or calls applyCommonMerchant to
 * open ApplyOtcCommonMerchantActivity. The VIP path fetches merchant info and opens
 * ApplyOtcVipMerchantActivity only when the merchant level is above 0. Every request is registered
 * through addDisposable and reports results on its subscribe callbacks.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.otcmerchant.MerchantInfo;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.http.source.OtcMerchantSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.mine.kyc.KycActivity2;
import com.garmevex.exchange.module.main.mine.kyc.KycUserInfoActivity;
import com.garmevex.exchange.module.main.otc.dialog.ApplyMerchantFailDialog;
import com.garmevex.exchange.ui.dialog.ZBGTipDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.LoginUtils;

/**
 * @Description 用户申请成为OTC商家
 */
public class ApplyOtcMerchantActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Log tag used by the error callbacks of the requests below.
     */
    private static final String TAG = "ApplyOtcMerchantActivity";
    /**
     * These package-visible view fields are filled by ButterKnife.bind in onCreate and set back to
     * null by unbind in onDestroy, so they are only usable between those two calls.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_header_right)
    ImageView ivRight;
    @BindView(R.id.rl_apply_common_merchant)
    RelativeLayout rlApplyCommonMerchant;
    @BindView(R.id.rl_apply_vip_merchant)
    RelativeLayout rlApplyVipMerchant;
    /**
     * Handle returned by ButterKnife.bind; onDestroy releases the bound views through it.
     */
    private Unbinder mButterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_otc_merchant);
        // Binding has to follow setContentView, because the required views are looked up in the
        // window's decor view and would not exist before the layout is set.
        mButterKnife = ButterKnife.bind(this);

        // The right header icon is not used on this screen.
        ivRight.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.txt_otc_apply_merchant));
        ivBack.setOnClickListener(this);
        rlApplyCommonMerchant.setOnClickListener(this);
        rlApplyVipMerchant.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back is handled before the click check so leaving the screen is never filtered out.
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Any click that checkedClick rejects (returns false for) is dropped before the apply
        // logic runs.
        if (!ClickUtils.checkedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_apply_common_merchant:
                applyMerchant(1);
                // An ordinary application needs a logged-in user; otherwise the login screen opens
                // and the KYC check is not started.
                if (!LoginUtils.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    checkKycStatus();
                }
                break;
            case R.id.rl_apply_vip_merchant:
                // 如果未登录，直接跳转到登录界面
                if (!LoginUtils.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The loading dialog is dismissed first in both the success and error
                    // callbacks, so it does not stay up whichever way the request ends.
                    showLoadingDialog();
                    addDisposable(OtcMerchantSource.getInstance()
                            .getMerchantInfo(LoginUtils.getUserId())
                            .subscribe(result -> {
                                dismissLoadingDialog();
                                // A response counts as successful only when its code string equals
                                // "1"; getCode() must not be null here or equals would throw.
                                if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                    // 如果商家信息不为空，则根据等级跳转到VIP商家申请页面
                                    if (result.getDatas() != null) {
                                        MerchantInfo merchantInfo = result.getDatas();
                                        // A null level becomes 0, so a merchant with no level is
                                        // treated as not eligible for VIP; the int result is boxed
                                        // into an Integer.
                                        Integer level = merchantInfo.getLevel() == null ? 0 : merchantInfo.getLevel().intValue();
                                        Integer auditStatus = merchantInfo.getAuditStatus();
                                        // The merchant's nick name is carried in this variable and
                                        // later sent under the "nickName" extra.
                                        String invitationCode = merchantInfo.getNickName();
                                        String phone = merchantInfo.getPhone();
                                        String id = merchantInfo.getId();
                                        /**
                                         * apply vip merchant
                                         * 1. level不大于0，就认定为申请VIP商家失败
                                         * */
                                        if (level > 0) {
                                            Intent intent = new Intent(ApplyOtcMerchantActivity.this, ApplyOtcVipMerchantActivity.class);
                                            intent.putExtra("level", level);
                                            intent.putExtra("auditStatus", auditStatus);
                                            intent.putExtra("id", id);
                                            intent.putExtra("nickName", invitationCode);
                                            intent.putExtra("phone", phone);
                                            // The whole MerchantInfo is also attached, so it must
                                            // be a type Intent.putExtra accepts (Serializable or
                                            // Parcelable).
                                            intent.putExtra("all_merchant_info", merchantInfo);
                                            startActivity(intent);
                                        } else {
                                            new ApplyMerchantFailDialog(ApplyOtcMerchantActivity.this)
                                                    .show(mRes.getString(R.string.txt_otc_apply_vip_merchant_hint));
                                        }
                                    } else {
                                        // When there is no merchant record the same VIP hint is
                                        // shown as for level 0.
                                        new ApplyMerchantFailDialog(ApplyOtcMerchantActivity.this)
                                                .show(mRes.getString(R.string.txt_otc_apply_vip_merchant_hint));
                                    }
                                } else {
                                    // A non-success code is turned into a readable message by
                                    // ErrorUtil from the response's ResMsg.
                                    String errMsg = ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg());
                                    new ApplyMerchantFailDialog(ApplyOtcMerchantActivity.this)
                                            .show(errMsg);
                                }
                            }, error -> {
                                // A failed request is only logged; the user sees the loading
                                // dialog close and nothing else.
                                dismissLoadingDialog();
                                LogUtils.e(TAG, "apply merchant getMerchantInfo is error:" + error.getMessage());
                            }));
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Description 检测用户是否身份认证
     */
    public void checkKycStatus() {
        // Shown before the KYC status request and closed first in both callbacks, before any
        // branching.
        showLoadingDialog();
        addDisposable(JHIDCardOcrSource.getInstance()
                .getKycUserStatus()
                .subscribe(kycUserStatusResult -> {
                    dismissLoadingDialog();
                    // Only the code "1" is handled as success; any other code is shown as a toast
                    // through toastError.
                    if (kycUserStatusResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        KycUserStatus kycUserStatus;
                        if (kycUserStatusResult.getDatas() != null) {
                            kycUserStatus = kycUserStatusResult.getDatas();
                            int userAuditStatus = kycUserStatus.getAuditStatus();
                            // Branch order matters: status 0 with audit status 0 means nothing
                            // submitted yet, so the user is sent to start verification.
                            if (kycUserStatus.getStatus() == 0
                                    && userAuditStatus == 0) {
                                // 用户未做提交审核和认证
                                showKycTip();
                            } else if (kycUserStatus.getStatus() > 0 && userAuditStatus == 2) {
                                /**
                                 * 1. apply common merchant
                                 * */
                                if (TextUtils.isEmpty(kycUserStatus.getName()) || TextUtils.isEmpty(kycUserStatus.getIdCard())) {
                                    // 三证信息不全，需要完善三证信息
                                    showEditKycTip(kycUserStatus);
                                } else {
                                    // Verification passed and both name and ID card are present,
                                    // e.g. status 1, audit status 2, non-empty name and ID: go on
                                    // to the merchant lookup.
                                    applyCommonMerchant();
                                }
                            } else if (userAuditStatus == 0 || userAuditStatus == 3) {
                                // Audit status 0 can only reach here with a non-zero status, since
                                // the first branch took status 0; audit status 3 reaches here with
                                // any status. Both ask the user to edit the KYC data.
                                showEditKycTip(kycUserStatus);
                            } else {
                                // Every other combination, such as audit status 1, or audit status
                                // 2 with a status of 0 or less, shows the in-progress message.
                                new ApplyMerchantFailDialog(ApplyOtcMerchantActivity.this)
                                        .show(mRes.getString(R.string.txt_otc_kyc_dealing_title));
                            }
                        } else {
                            // 未申请实名认证
                            showKycTip();
                        }
                    } else {
                        toastError(mRes, kycUserStatusResult.getResMsg());
                    }
                }, error -> {
                    dismissLoadingDialog();
                    // Errors are only logged, after the loading dialog is closed.
                    LogUtils.e(TAG, error.getMessage());
                }));
    }

    /**
     * @Description apply common merchant
     */
    public void applyCommonMerchant() {
        // Runs only from checkKycStatus after KYC passed; it does not show its own loading dialog.
        addDisposable(OtcMerchantSource.getInstance()
                .getMerchantInfo(LoginUtils.getUserId())
                .subscribe(result -> {
                    // Success needs code "1"; otherwise the ErrorUtil message is shown in the fail
                    // dialog.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        Intent intent = new Intent(ApplyOtcMerchantActivity.this, ApplyOtcCommonMerchantActivity.class);
                        // No merchant record yet: default extras are sent (level 0, auditStatus 1,
                        // empty id, nick name and phone) and no "all_merchant_info" extra, so the
                        // target screen must cope with that extra being absent.
                        if (result.getDatas() == null) {
                            Integer level = 0;
                            Integer auditStatus = 1;
                            String invitationCode = "";
                            String phone = "";
                            String id = "";
                            intent.putExtra("level", level);
                            intent.putExtra("auditStatus", auditStatus);
                            intent.putExtra("id", id);
                            intent.putExtra("nickName", invitationCode);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        } else {
                            MerchantInfo merchantInfo = result.getDatas();
                            // Same null-level rule as the VIP path: a missing level is sent as 0.
                            Integer level = merchantInfo.getLevel() == null ? 0 : merchantInfo.getLevel().intValue();
                            Integer auditStatus = merchantInfo.getAuditStatus();
                            String id = merchantInfo.getId();
                            String invitationCode = merchantInfo.getNickName();
                            String phone = merchantInfo.getPhone();
                            intent.putExtra("level", level);
                            intent.putExtra("auditStatus", auditStatus);
                            intent.putExtra("id", id);
                            intent.putExtra("nickName", invitationCode);
                            intent.putExtra("phone", phone);
                            intent.putExtra("all_merchant_info", merchantInfo);
                            startActivity(intent);
                        }
                    } else {
                        String errMsg = ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg());
                        new ApplyMerchantFailDialog(ApplyOtcMerchantActivity.this)
                                .show(errMsg);
                    }
                }, error -> {
                    // A failed request is only logged; no dialog is shown.
                    LogUtils.e(TAG, "apply merchant getMerchantInfo is error:" + error.getMessage());
                }));
    }

    /**
     * @Description kyc为0，需要先提交审核和认证
     */
    public void showKycTip() {
        // The dialog cannot be closed by touching outside it, and its confirm action opens
        // KycActivity2 to start verification.
        ZBGTipDialog tipDialog = new ZBGTipDialog.Builder(ApplyOtcMerchantActivity.this)
                .setIconType(ZBGTipDialog.IconType.INFO)
                .setShowContent(mRes.getString(R.string.txt_otc_pay_less_kyc))
                .setShowActionTitle(mRes.getString(R.string.txt_tip_dialog_ensure_title))
                .setCanceledOnTouchOutside(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        startActivity(new Intent(ApplyOtcMerchantActivity.this, KycActivity2.class));
                    }
                })
                .build();
        tipDialog.show();
    }

    /**
     * @Description kyc不为0或者kyc通过，但是缺少三证信息
     */
    public void showEditKycTip(KycUserStatus userStatus) {
        // Built on this activity; confirming opens KycUserInfoActivity with the fetched
        // KycUserStatus.
        ZBGTipDialog tipDialog = new ZBGTipDialog.Builder(this)
                .setIconType(ZBGTipDialog.IconType.INFO)
                .setShowContent(mRes.getString(R.string.txt_otc_kyc_update_title))
                .setShowActionTitle(mRes.getString(R.string.txt_tip_dialog_ensure_title))
                .setCanceledOnTouchOutside(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        Intent intent = new Intent(ApplyOtcMerchantActivity.this, KycUserInfoActivity.class);
                        // KycUserStatus is passed as an extra, so it must be Serializable or
                        // Parcelable for putExtra to accept it.
                        intent.putExtra("user_kyc_info", userStatus);
                        startActivity(intent);
                    }
                })
                .build();
        tipDialog.show();
    }

    private void applyMerchant(int level) {

    }

    @Override
    protected void onDestroy() {
        // Unbind nulls every bound view field; a second unbind on the same binding throws
        // IllegalStateException, as the binding class's guard shows.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
