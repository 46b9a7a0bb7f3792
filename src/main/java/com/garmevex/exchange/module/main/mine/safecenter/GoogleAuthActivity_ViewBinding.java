/*
 * Links GoogleAuthActivity's @BindView fields to the views in its layout and clears them again.
 * ButterKnife.bind(activity) builds this class with the activity's decor view, the constructor
 * looks up each id, and unbind sets the same eleven fields back to null.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class GoogleAuthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private GoogleAuthActivity target;

  public GoogleAuthActivity_ViewBinding(GoogleAuthActivity target) {
    // Searches the whole window, so the layout must be set before this object is constructed.
    this(target, target.getWindow().getDecorView());
  }

  public GoogleAuthActivity_ViewBinding(GoogleAuthActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type; btnCommit is looked up as a TextView.
    target.ivGoogleAuthKey = Utils.findRequiredViewAsType(source, R.id.iv_google_auth_key, "field 'ivGoogleAuthKey'", ImageView.class);
    target.tvGoogleAuthDesc = Utils.findRequiredViewAsType(source, R.id.tv_google_auth_desc, "field 'tvGoogleAuthDesc'", TextView.class);
    target.ivImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.iv_google_captcha_code, "field 'ivImageCaptchaCode'", ImageView.class);
    target.etImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.et_google_captcha_code, "field 'etImageCaptchaCode'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit_google, "field 'btnCommit'", TextView.class);
    target.tvSecurityKey = Utils.findRequiredViewAsType(source, R.id.tv_security_key, "field 'tvSecurityKey'", TextView.class);
    target.dynamicVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_dynamic_code, "field 'dynamicVerificationCode'", EditText.class);
    target.tvObtainDynamicCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_dynamic_code, "field 'tvObtainDynamicCode'", TextView.class);
    target.edtGoogleVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_google_verify_code, "field 'edtGoogleVerifyCode'", EditText.class);
    target.btnCopyGoogleSecret = Utils.findRequiredViewAsType(source, R.id.btn_copy_google_secret, "field 'btnCopyGoogleSecret'", Button.class);
    target.btnPasteGoogleCode = Utils.findRequiredViewAsType(source, R.id.btn_paste_google_code, "field 'btnPasteGoogleCode'", Button.class);
  }

  @Override
  public void unbind() {
    GoogleAuthActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared.
    this.target = null;

    target.ivGoogleAuthKey = null;
    target.tvGoogleAuthDesc = null;
    target.ivImageCaptchaCode = null;
    target.etImageCaptchaCode = null;
    target.btnCommit = null;
    target.tvSecurityKey = null;
    target.dynamicVerificationCode = null;
    target.tvObtainDynamicCode = null;
    target.edtGoogleVerifyCode = null;
    target.btnCopyGoogleSecret = null;
    target.btnPasteGoogleCode = null;
  }
}
