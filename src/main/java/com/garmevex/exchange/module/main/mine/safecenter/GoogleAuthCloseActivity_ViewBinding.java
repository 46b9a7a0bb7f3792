/*
 * Wires the views of GoogleAuthCloseActivity's layout into its fields and later clears them,
 * following the ButterKnife Unbinder contract. The one-argument constructor uses the window's
 * decor view as the lookup root. The two-argument constructor resolves each required id under that
 * root and casts it to the field's type. unbind() drops the target reference before nulling the
 * fields, so it can run only once.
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

public class GoogleAuthCloseActivity_ViewBinding implements Unbinder {
  private GoogleAuthCloseActivity target;

  public GoogleAuthCloseActivity_ViewBinding(GoogleAuthCloseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoogleAuthCloseActivity_ViewBinding(GoogleAuthCloseActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here at bind time,
    // and the quoted string names the field in that error.
    target.ivImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.iv_google_close_captcha_code, "field 'ivImageCaptchaCode'", ImageView.class);
    target.etImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.et_google_close_captcha_code, "field 'etImageCaptchaCode'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit_close, "field 'btnCommit'", TextView.class);
    target.etDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_close_dynamic_code, "field 'etDynamicCode'", EditText.class);
    target.tvObtainDynamicCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_dynamic_code, "field 'tvObtainDynamicCode'", TextView.class);
    target.etCloseGoogleCode = Utils.findRequiredViewAsType(source, R.id.et_google_close_code, "field 'etCloseGoogleCode'", EditText.class);
    target.btnPasteCloseGoogleCode = Utils.findRequiredViewAsType(source, R.id.btn_paste_close_google_code, "field 'btnPasteCloseGoogleCode'", Button.class);
  }

  @Override
  public void unbind() {
    GoogleAuthCloseActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first is what makes a second unbind() hit the IllegalStateException
    // above instead of nulling the fields again.
    this.target = null;

    target.ivImageCaptchaCode = null;
    target.etImageCaptchaCode = null;
    target.btnCommit = null;
    target.etDynamicCode = null;
    target.tvObtainDynamicCode = null;
    target.etCloseGoogleCode = null;
    target.btnPasteCloseGoogleCode = null;
  }
}
