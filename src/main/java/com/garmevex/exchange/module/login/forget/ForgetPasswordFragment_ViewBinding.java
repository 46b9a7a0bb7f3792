/*
 * Fills the fragment's eight view fields from the inflated root by id, and each lookup fails with
 * the quoted field name if the view is missing or of another type. unbind nulls them all and drops
 * the target so the views are not held after destruction.
 */
package com.garmevex.exchange.module.login.forget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.AnimInputView;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
    private ForgetPasswordFragment target;

    public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
        this.target = target;

        target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", AnimInputView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", AnimInputView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", AnimInputView.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", AnimInputView.class);
        target.ivHideForgetPwd = Utils.findRequiredViewAsType(source, R.id.iv_hide_forget_pwd, "field 'ivHideForgetPwd'", ImageView.class);
        target.tvSendCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_send_code_hint, "field 'tvSendCodeHint'", TextView.class);
    }

    @Override
    public void unbind() {
        ForgetPasswordFragment target = this.target;
        // A second unbind call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated call hits the check above.
        this.target = null;

        target.tvEnsure = null;
        target.etAccount = null;
        target.etCode = null;
        target.tvSend = null;
        target.etPassword = null;
        target.etConfirmPassword = null;
        target.ivHideForgetPwd = null;
        target.tvSendCodeHint = null;

    }
}
