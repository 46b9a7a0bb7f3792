/*
 * Binds LoginFragment's nine view fields by id from the root view and clears them again on unbind;
 * the lookup through Utils.findRequiredViewAsType throws when a view is missing or has the wrong
 * type.
 */
package com.garmevex.exchange.module.login.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.AnimInputView;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Each lookup carries the field's name, so a failed lookup can report which field it was.
     */
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        target.imageZBLogin = Utils.findRequiredViewAsType(source, R.id.image_zb_login, "field 'imageZBLogin'", ImageView.class);
        target.imageWXLogin = Utils.findRequiredViewAsType(source, R.id.image_wx_login, "field 'imageWXLogin'", ImageView.class);
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
        target.tv_login_sms = Utils.findRequiredViewAsType(source, R.id.tv_login_sms, "field 'tv_login_sms'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", AnimInputView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", AnimInputView.class);
        target.ivHideLoginPwd = Utils.findRequiredViewAsType(source, R.id.iv_hide_login_pwd, "field 'ivHideLoginPwd'", ImageView.class);
        target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // Because the first call nulls target, a second unbind throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field is null, so fragment code that touches these views after
        // unbind would dereference null.
        target.tvEnsure = null;
        target.imageZBLogin = null;
        target.imageWXLogin = null;
        target.tvRegister = null;
        target.tv_login_sms = null;
        target.etAccount = null;
        target.etPassword = null;
        target.ivHideLoginPwd = null;
        target.tvForgetPwd = null;
    }
}
