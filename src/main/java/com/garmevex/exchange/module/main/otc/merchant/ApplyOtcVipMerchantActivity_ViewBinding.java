/*
 * Connects ApplyOtcVipMerchantActivity to its layout by finding 31 views by id and storing them in
 * the activity's fields, then setting all of them back to null on unbind. The bound views cover a
 * scrolling application form, three result panels (frozen deposit success, apply success, apply
 * fail), image and video proof views, an agreement checkbox, buttons and a header. The activity
 * must have its content view set before the one-argument constructor runs, and its fields must be
 * visible from this package for the assignments to compile.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.LineGridView;

public class ApplyOtcVipMerchantActivity_ViewBinding implements Unbinder {
    private ApplyOtcVipMerchantActivity target;

    public ApplyOtcVipMerchantActivity_ViewBinding(ApplyOtcVipMerchantActivity target) {
        // Searches the activity's decor view, so this only works after the activity's layout is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ApplyOtcVipMerchantActivity_ViewBinding(ApplyOtcVipMerchantActivity target, View source) {
        // target is kept only so unbind can clear the same fields later.
        this.target = target;

        // The form's scroll container and the three result layouts are all required views, so the
        // layout must contain every one of them.
        target.scrollApply = Utils.findRequiredViewAsType(source, R.id.scroll_apply, "field 'scrollApply'", ScrollView.class);
        target.llFrozenDepositSuccess = Utils.findRequiredViewAsType(source, R.id.ll_frozen_deposit_success, "field 'llFrozenDepositSuccess'", LinearLayout.class);
        target.llApplySuccess = Utils.findRequiredViewAsType(source, R.id.ll_apply_success, "field 'llApplySuccess'", LinearLayout.class);
        target.llApplyFail = Utils.findRequiredViewAsType(source, R.id.ll_apply_fail, "field 'llApplyFail'", LinearLayout.class);
        // Text inputs for account, real name, contact details and asset descriptions; each must be
        // an EditText in the layout or the lookup fails.
        target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", EditText.class);
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
        target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etAsset = Utils.findRequiredViewAsType(source, R.id.et_asset, "field 'etAsset'", EditText.class);
        target.etAssetDesc = Utils.findRequiredViewAsType(source, R.id.et_asset_desc, "field 'etAssetDesc'", EditText.class);
        target.etAssetSourceDesc = Utils.findRequiredViewAsType(source, R.id.et_asset_source_desc, "field 'etAssetSourceDesc'", EditText.class);
        target.etRiskControlDesc = Utils.findRequiredViewAsType(source, R.id.et_risk_control_desc, "field 'etRiskControlDesc'", EditText.class);
        // Hint labels that sit beside the asset and risk control inputs.
        target.tvPersonalAssetHint = Utils.findRequiredViewAsType(source, R.id.tv_personal_asset_hint, "field 'tvPersonalAssetHint'", TextView.class);
        target.tvAssetSourceDescHint = Utils.findRequiredViewAsType(source, R.id.tv_asset_source_desc_hint, "field 'tvAssetSourceDescHint'", TextView.class);
        target.tvRiskControlDescHint = Utils.findRequiredViewAsType(source, R.id.tv_risk_control_desc_hint, "field 'tvRiskControlDescHint'", TextView.class);
        target.llImageAsset = Utils.findRequiredViewAsType(source, R.id.ll_image_asset, "field 'llImageAsset'", LinearLayout.class);
        // Bound as the custom LineGridView, so the view with this id must be that class or a
        // subclass of it.
        target.gridAssetProof = Utils.findRequiredViewAsType(source, R.id.grid_asset_proof, "field 'gridAssetProof'", LineGridView.class);
        target.ivVideoFirstFrame = Utils.findRequiredViewAsType(source, R.id.iv_video_first_frame, "field 'ivVideoFirstFrame'", ImageView.class);
        // The agreement checkbox and the publish button are bound separately from the confirm
        // button below.
        target.ckOtcAgree = Utils.findRequiredViewAsType(source, R.id.ck_otc_agree, "field 'ckOtcAgree'", CheckBox.class);
        target.btnPublishOrders = Utils.findRequiredViewAsType(source, R.id.btn_publish_orders, "field 'btnPublishOrders'", Button.class);
        // Header views use the same ids as in ApplyOtcMerchantActivity; each activity gets its own
        // instances from its own layout.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'ivRight'", ImageView.class);
        target.tvAgreeContent = Utils.findRequiredViewAsType(source, R.id.tv_agree_content, "field 'tvAgreeContent'", TextView.class);
        target.tvFrozenDepositAfter = Utils.findRequiredViewAsType(source, R.id.tv_frozen_deposit_after, "field 'tvFrozenDepositAfter'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.tvContactService = Utils.findRequiredViewAsType(source, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
        // Despite its name, btnBack is looked up as a TextView, so the activity field must be
        // declared as TextView or a supertype.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
        target.tvFailedReason = Utils.findRequiredViewAsType(source, R.id.tv_failed_reason, "field 'tvFailedReason'", TextView.class);
    }

    @Override
    public void unbind() {
        ApplyOtcVipMerchantActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target was already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The list must match the bound fields one for one; a view added to the constructor needs
        // a matching null here, or the activity keeps a reference to it.
        target.scrollApply = null;
        target.llFrozenDepositSuccess = null;
        target.llApplySuccess = null;
        target.llApplyFail = null;
        target.etAccountName = null;
        target.etRealName = null;
        target.etPhone = null;
        target.etQq = null;
        target.etWechat = null;
        target.etEmail = null;
        target.etAsset = null;
        target.etAssetDesc = null;
        target.etAssetSourceDesc = null;
        target.etRiskControlDesc = null;
        target.tvPersonalAssetHint = null;
        target.tvAssetSourceDescHint = null;
        target.tvRiskControlDescHint = null;
        target.llImageAsset = null;
        target.gridAssetProof = null;
        target.ivVideoFirstFrame = null;
        target.ckOtcAgree = null;
        target.btnPublishOrders = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvAgreeContent = null;
        target.tvFrozenDepositAfter = null;
        target.btnConfirm = null;
        target.tvContactService = null;
        target.btnBack = null;
        target.tvFailedReason = null;
    }
}
