/*
 * Fills the eight view fields of RegisterFragment from an inflated layout and clears them again.
 * The constructor looks up each id with findRequiredViewAsType. unbind nulls both the fields and
 * the target, so a second call throws IllegalStateException.
 */
package com.garmevex.exchange.module.login.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.AnimInputView;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Each lookup passes the field's description for its error message, so a missing or wrongly
   * typed view fails here during binding rather than on first use.
   */
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", AnimInputView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", AnimInputView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", AnimInputView.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", AnimInputView.class);
    target.ivHideForgetPwd = Utils.findRequiredViewAsType(source, R.id.iv_hide_register_pwd, "field 'ivHideForgetPwd'", ImageView.class);
    target.tvSendCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_send_code_hint, "field 'tvSendCodeHint'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // target is cleared before the fields, and this null check is what rejects any repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
