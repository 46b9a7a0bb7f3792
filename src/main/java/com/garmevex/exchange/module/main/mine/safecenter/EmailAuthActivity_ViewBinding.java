/*
 * Fills the twelve view fields of EmailAuthActivity from their layout ids and sets them back to
 * null on unbind, which the activity triggers in onDestroy through the Unbinder it keeps. The
 * one-argument constructor uses the window's decor view as the search root, so activity_email_auth
 * must already be set as content. Each lookup fails at once when an id is missing from the layout
 * or its view is not of the expected class. Only one unbind is allowed: target is cleared before
 * the fields, so a second call throws IllegalStateException.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class EmailAuthActivity_ViewBinding implements Unbinder {
  private EmailAuthActivity target;

  public EmailAuthActivity_ViewBinding(EmailAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailAuthActivity_ViewBinding(EmailAuthActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when a lookup fails; the class
    // argument is the type the view is cast to, such as TextView for btnCommit.
    target.etEmailAmount = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etEmailAmount'", EditText.class);
    target.etEmailLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_email_login_pwd, "field 'etEmailLoginPwd'", EditText.class);
    target.ivImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.iv_email_captcha_code, "field 'ivImageCaptchaCode'", ImageView.class);
    target.etImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.et_email_captcha_code, "field 'etImageCaptchaCode'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit_email, "field 'btnCommit'", TextView.class);
    target.etEmailCode = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'etEmailCode'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.tvObtainEmailCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_email_code, "field 'tvObtainEmailCode'", TextView.class);
    target.tvObtainSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_sms_code, "field 'tvObtainSmsCode'", TextView.class);
    target.etEmailGoogleCode = Utils.findRequiredViewAsType(source, R.id.et_email_google_code, "field 'etEmailGoogleCode'", EditText.class);
    target.btnPasteEmailGoogleCode = Utils.findRequiredViewAsType(source, R.id.btn_paste_email_google_code, "field 'btnPasteEmailGoogleCode'", Button.class);
    target.llEmailGoogleCode = Utils.findRequiredViewAsType(source, R.id.ll_email_google_code, "field 'llEmailGoogleCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmailAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so activity code that touches these views once
    // onDestroy has run gets null.
    target.etEmailAmount = null;
    target.etEmailLoginPwd = null;
    target.ivImageCaptchaCode = null;
    target.etImageCaptchaCode = null;
    target.btnCommit = null;
    target.etEmailCode = null;
    target.etSmsCode = null;
    target.tvObtainEmailCode = null;
    target.tvObtainSmsCode = null;
    target.etEmailGoogleCode = null;
    target.btnPasteEmailGoogleCode = null;
    target.llEmailGoogleCode = null;
  }
}
