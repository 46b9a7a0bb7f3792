/*
 * Binds the views of the merchant-application activity's layout to its fields and releases them
 * again. The constructor looks up each view by id under a root view and stores it on the target
 * activity; unbind nulls the same fields. The activity must have set its content view before the
 * single-argument constructor runs, and unbind may be called only once per binding.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and call unbind when its
 * views go away.
 */
public class ApplyOtcCommonMerchantActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks this binding as already
     * released.
     */
    private ApplyOtcCommonMerchantActivity target;

    /**
     * Uses the window's decor view as the search root, so views anywhere in the activity's window
     * can be found.
     */
    public ApplyOtcCommonMerchantActivity_ViewBinding(ApplyOtcCommonMerchantActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception if the id is absent under source or the view is not of
     * the given class. The quoted text names the field in that error message.
     */
    public ApplyOtcCommonMerchantActivity_ViewBinding(ApplyOtcCommonMerchantActivity target, View source) {
        this.target = target;

        target.rlApply = Utils.findRequiredViewAsType(source, R.id.rl_apply, "field 'rlApply'", RelativeLayout.class);
        target.llApplySuccess = Utils.findRequiredViewAsType(source, R.id.ll_apply_success, "field 'llApplySuccess'", LinearLayout.class);
        target.btnApplyVip = Utils.findRequiredViewAsType(source, R.id.btn_apply_vip, "field 'btnApplyVip'", Button.class);
        target.tvSuccessRemark = Utils.findRequiredViewAsType(source, R.id.tv_success_remark, "field 'tvSuccessRemark'", TextView.class);
        target.llCommitSuccess = Utils.findRequiredViewAsType(source, R.id.ll_commit_success, "field 'llCommitSuccess'", LinearLayout.class);
        target.tvCommitSuccess = Utils.findRequiredViewAsType(source, R.id.tv_commit_success, "field 'tvCommitSuccess'", TextView.class);
        target.tvContactService = Utils.findRequiredViewAsType(source, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
        target.llApplyFailed = Utils.findRequiredViewAsType(source, R.id.ll_apply_fail, "field 'llApplyFailed'", LinearLayout.class);
        target.tvFailedReason = Utils.findRequiredViewAsType(source, R.id.tv_failed_reason, "field 'tvFailedReason'", TextView.class);
        // The field btnReCommit is looked up by the id btn_back, not by an id matching its own
        // name.
        target.btnReCommit = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnReCommit'", Button.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'ivRight'", ImageView.class);
        target.tvAgreeContent = Utils.findRequiredViewAsType(source, R.id.tv_agree_content, "field 'tvAgreeContent'", TextView.class);
        target.tvAgreeContentOption = Utils.findRequiredViewAsType(source, R.id.tv_agree_content_option, "field 'tvAgreeContentOption'", TextView.class);
        target.tvBindPhoneState = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_state, "field 'tvBindPhoneState'", TextView.class);
        target.tvBindEmailState = Utils.findRequiredViewAsType(source, R.id.tv_bind_email_state, "field 'tvBindEmailState'", TextView.class);
        target.tvSeniorKycState = Utils.findRequiredViewAsType(source, R.id.tv_senior_kyc_state, "field 'tvSeniorKycState'", TextView.class);
        target.rlBindPhoneState = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone_state, "field 'rlBindPhoneState'", RelativeLayout.class);
        target.rlBindEmailState = Utils.findRequiredViewAsType(source, R.id.rl_bind_email_state, "field 'rlBindEmailState'", RelativeLayout.class);
        target.rlSeniorKycState = Utils.findRequiredViewAsType(source, R.id.rl_senior_kyc_state, "field 'rlSeniorKycState'", RelativeLayout.class);
        target.ckOtcAgree = Utils.findRequiredViewAsType(source, R.id.ck_otc_agree, "field 'ckOtcAgree'", CheckBox.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local so it can be cleared before the views are released.
        ApplyOtcCommonMerchantActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail at the null check above.
        this.target = null;

        // Nulling every bound field drops the activity's references to the views once unbind has
        // run.
        target.rlApply = null;
        target.llApplySuccess = null;
        target.btnApplyVip = null;
        target.tvSuccessRemark = null;
        target.llCommitSuccess = null;
        target.tvCommitSuccess = null;
        target.tvContactService = null;
        target.llApplyFailed = null;
        target.tvFailedReason = null;
        target.btnReCommit = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvAgreeContent = null;
        target.tvAgreeContentOption = null;
        target.tvBindPhoneState = null;
        target.tvBindEmailState = null;
        target.tvSeniorKycState = null;
        target.rlBindPhoneState = null;
        target.rlBindEmailState = null;
        target.rlSeniorKycState = null;
        target.ckOtcAgree = null;
        target.btnConfirm = null;
    }
}
