/*
 * Finds each view of MobileAuthActivity's layout by id and stores it in the matching field of the
 * activity, so the fields are usable right after construction. unbind sets them all back to null.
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

public class MobileAuthActivity_ViewBinding implements Unbinder {
  private MobileAuthActivity target;

  /**
   * Uses the window's decor view as the root to search, which requires the content view to already
   * be set.
   */
  public MobileAuthActivity_ViewBinding(MobileAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileAuthActivity_ViewBinding(MobileAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type. The field
    // description string appears in that failure message.
    target.ivImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.iv_mobile_captcha_code, "field 'ivImageCaptchaCode'", ImageView.class);
    target.etImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.et_mobile_captcha_code, "field 'etImageCaptchaCode'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit_mobile, "field 'btnCommit'", TextView.class);
    target.tvMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_mobile_title, "field 'tvMobileTitle'", TextView.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
    target.tvMobileCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_mobile_country_code, "field 'tvMobileCountryCode'", TextView.class);
    target.etEmailCode = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'etEmailCode'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.etMobileCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etMobileCode'", EditText.class);
    target.tvMobileCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mobile_code_title, "field 'tvMobileCodeTitle'", TextView.class);
    target.tvSendEmailCode = Utils.findRequiredViewAsType(source, R.id.tv_send_email_code, "field 'tvSendEmailCode'", TextView.class);
    target.tvSendMobileCode = Utils.findRequiredViewAsType(source, R.id.tv_send_sms_code, "field 'tvSendMobileCode'", TextView.class);
    target.etMobileGoogleCode = Utils.findRequiredViewAsType(source, R.id.et_mobile_google_code, "field 'etMobileGoogleCode'", EditText.class);
    target.btnPasteMobileGoogleCode = Utils.findRequiredViewAsType(source, R.id.btn_paste_mobile_google_code, "field 'btnPasteMobileGoogleCode'", Button.class);
    target.llMobileGoogleCode = Utils.findRequiredViewAsType(source, R.id.ll_mobile_google_code, "field 'llMobileGoogleCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MobileAuthActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding keeps no link to the activity
    // afterwards.
    this.target = null;

    // Nulling every field drops the activity's references to the views once onDestroy unbinds.
    target.ivImageCaptchaCode = null;
    target.etImageCaptchaCode = null;
    target.btnCommit = null;
    target.tvMobileTitle = null;
    target.etNewMobile = null;
    target.tvMobileCountryCode = null;
    target.etEmailCode = null;
    target.etLoginPwd = null;
    target.etMobileCode = null;
    target.tvMobileCodeTitle = null;
    target.tvSendEmailCode = null;
    target.tvSendMobileCode = null;
    target.etMobileGoogleCode = null;
    target.btnPasteMobileGoogleCode = null;
    target.llMobileGoogleCode = null;
  }
}
