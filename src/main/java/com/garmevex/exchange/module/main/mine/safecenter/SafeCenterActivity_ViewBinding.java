/*
 * Fills the fifteen view fields of SafeCenterActivity from a root view and clears them again. The
 * one-argument constructor uses the window's decor view, so it is valid only after setContentView
 * has loaded the security-center layout. Every id must resolve to a view of the named type,
 * otherwise Utils.findRequiredViewAsType throws with the quoted field name and the activity fails
 * to start. unbind drops the stored target before clearing the fields, so calling it twice throws
 * IllegalStateException instead of clearing an activity no longer tracked.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class SafeCenterActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; its null value is the only record that the fields were
     * already cleared.
     */
    private SafeCenterActivity target;

    public SafeCenterActivity_ViewBinding(SafeCenterActivity target) {
        // Searches the whole window's view tree, so ids anywhere in the content layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public SafeCenterActivity_ViewBinding(SafeCenterActivity target, View source) {
        this.target = target;

        // Lookups run in declaration order and stop at the first failure: if the layout lacked
        // ll_zb_bind_auth, the exception would name 'llZbBindAuth' and no later field would be
        // set.
        target.llGoogleAuth = Utils.findRequiredViewAsType(source, R.id.ll_google_auth, "field 'llGoogleAuth'", LinearLayout.class);
        target.llEmailAuth = Utils.findRequiredViewAsType(source, R.id.ll_email_auth, "field 'llEmailAuth'", LinearLayout.class);
        target.llModifyMobile = Utils.findRequiredViewAsType(source, R.id.ll_modify_mobile, "field 'llModifyMobile'", LinearLayout.class);
        target.llModifyPwd = Utils.findRequiredViewAsType(source, R.id.ll_modify_pwd, "field 'llModifyPwd'", LinearLayout.class);
        target.llAssetPwd = Utils.findRequiredViewAsType(source, R.id.ll_asset_pwd, "field 'llAssetPwd'", LinearLayout.class);
        target.llWechatAuth = Utils.findRequiredViewAsType(source, R.id.ll_wechat_auth, "field 'llWechatAuth'", LinearLayout.class);
        target.llZbBindAuth = Utils.findRequiredViewAsType(source, R.id.ll_zb_bind_auth, "field 'llZbBindAuth'", LinearLayout.class);
        target.llGoogleModifyClose = Utils.findRequiredViewAsType(source, R.id.ll_google_modify_close, "field 'llGoogleModifyClose'", LinearLayout.class);
        target.tvCloseGoogle = Utils.findRequiredViewAsType(source, R.id.tv_close_google, "field 'tvCloseGoogle'", TextView.class);
        target.tvModifyGoogle = Utils.findRequiredViewAsType(source, R.id.tv_modify_google, "field 'tvModifyGoogle'", TextView.class);
        target.tvOpenGoogle = Utils.findRequiredViewAsType(source, R.id.tv_open_google, "field 'tvOpenGoogle'", TextView.class);
        // The field named tvMobileMenuName is filled from the id tv_mobile_name, so the quoted
        // name follows the field, not the id.
        target.tvMobileMenuName = Utils.findRequiredViewAsType(source, R.id.tv_mobile_name, "field 'tvMobileMenuName'", TextView.class);
        target.tvSafePwdName = Utils.findRequiredViewAsType(source, R.id.tv_safe_pwd_name, "field 'tvSafePwdName'", TextView.class);
        target.tvEmailValue = Utils.findRequiredViewAsType(source, R.id.tv_email_value, "field 'tvEmailValue'", TextView.class);
        target.tvMobileValue = Utils.findRequiredViewAsType(source, R.id.tv_mobile_value, "field 'tvMobileValue'", TextView.class);
    }

    @Override
    public void unbind() {
        SafeCenterActivity target = this.target;
        // Rejects a second unbind rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code still running on the activity, such as a late user-info callback
        // calling updateUI, finds these view fields null.
        target.llGoogleAuth = null;
        target.llEmailAuth = null;
        target.llModifyMobile = null;
        target.llModifyPwd = null;
        target.llAssetPwd = null;
        target.llWechatAuth = null;
        target.llZbBindAuth = null;
        target.llGoogleModifyClose = null;
        target.tvCloseGoogle = null;
        target.tvModifyGoogle = null;
        target.tvOpenGoogle = null;
        target.tvMobileMenuName = null;
        target.tvSafePwdName = null;
        target.tvEmailValue = null;
        target.tvMobileValue = null;
    }
}
