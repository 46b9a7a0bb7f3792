/*
 * Binds the four views that LoginScanAuthActivity declares with @BindView by looking up each id
 * under a root view and casting it, and clears them again on unbind.
 */
package com.garmevex.exchange.module.login.login_auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class LoginScanAuthActivity_ViewBinding implements Unbinder {
    private LoginScanAuthActivity target;

    public LoginScanAuthActivity_ViewBinding(LoginScanAuthActivity target) {
        // Uses the window's decor view as the root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public LoginScanAuthActivity_ViewBinding(LoginScanAuthActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another type.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.imgHeaderRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'imgHeaderRight'", ImageView.class);
        target.btnScanLoginConfirm = Utils.findRequiredViewAsType(source, R.id.btn_scan_login_confirm, "field 'btnScanLoginConfirm'", TextView.class);
        target.btnScanLoginCancel = Utils.findRequiredViewAsType(source, R.id.btn_scan_login_cancel, "field 'btnScanLoginCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginScanAuthActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClose = null;

        target.imgHeaderRight = null;

        target.btnScanLoginConfirm = null;
        target.btnScanLoginCancel = null;
    }
}
