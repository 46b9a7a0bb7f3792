/*
 * Binds the eight views that LoginSmsFragment declares with @BindView, looking up each id under
 * the fragment's root view, and sets them to null on unbind.
 */
package com.garmevex.exchange.module.login.login_auth;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.AnimInputView;

public class LoginSmsFragment_ViewBinding implements Unbinder {
    private LoginSmsFragment target;

    /**
     * The source is the view passed to ButterKnife.bind in onViewCreated, so every id must be
     * present in that layout.
     */
    public LoginSmsFragment_ViewBinding(LoginSmsFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is not
        // of the given type; both inputs are AnimInputView.
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", AnimInputView.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", AnimInputView.class);
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
        target.tv_login_pwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tv_login_pwd'", TextView.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.tv_ensure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tv_ensure'", TextView.class);
        target.ll_zb_login = Utils.findRequiredViewAsType(source, R.id.ll_zb_login, "field 'll_zb_login'", RelativeLayout.class);
        target.tvSendCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_send_code_hint, "field 'tvSendCodeHint'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginSmsFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
        target.et_account = null;
        target.et_code = null;
        target.tv_register = null;
        target.tv_login_pwd = null;
        target.tv_send = null;
        target.tv_ensure = null;
        target.ll_zb_login = null;
        target.tvSendCodeHint = null;
    }
}
