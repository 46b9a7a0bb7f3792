/*
 * Binds the eleven views of LoginPwdAuthActivity's password form to the activity's fields and
 * clears them again, following the ButterKnife Unbinder contract. ButterKnife.bind in the
 * activity's onCreate leads here, and the activity releases the returned Unbinder in onDestroy.
 * Every lookup is required, so a missing id or a view of the wrong type fails at bind time with
 * the field named in the message.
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

public class LoginPwdAuthActivity_ViewBinding implements Unbinder {
  private LoginPwdAuthActivity target;

  public LoginPwdAuthActivity_ViewBinding(LoginPwdAuthActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole content view set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPwdAuthActivity_ViewBinding(LoginPwdAuthActivity target, View source) {
    this.target = target;

    target.ivImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.iv_pwd_captcha_code, "field 'ivImageCaptchaCode'", ImageView.class);
    target.etImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.et_pwd_captcha_code, "field 'etImageCaptchaCode'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit_pwd, "field 'btnCommit'", TextView.class);
    target.etOriginalPwd = Utils.findRequiredViewAsType(source, R.id.et_original_pwd, "field 'etOriginalPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etSureNewPwd = Utils.findRequiredViewAsType(source, R.id.et_sure_new_pwd, "field 'etSureNewPwd'", EditText.class);
    target.etDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_pwd_dynamic_code, "field 'etDynamicCode'", EditText.class);
    // This id also appears in GoogleAuthCloseActivity's binding; each activity resolves it only
    // within its own layout root.
    target.tvObtainDynamicCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_dynamic_code, "field 'tvObtainDynamicCode'", TextView.class);
    target.etPwdGoogleCode = Utils.findRequiredViewAsType(source, R.id.et_pwd_google_code, "field 'etPwdGoogleCode'", EditText.class);
    target.btnPastePwdGoogleCode = Utils.findRequiredViewAsType(source, R.id.btn_paste_pwd_google_code, "field 'btnPastePwdGoogleCode'", Button.class);
    target.llPwdGoogleCode = Utils.findRequiredViewAsType(source, R.id.ll_pwd_google_code, "field 'llPwdGoogleCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local variable and clearing the field before nulling the views makes
    // a second unbind() throw IllegalStateException instead of running again.
    LoginPwdAuthActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivImageCaptchaCode = null;
    target.etImageCaptchaCode = null;
    target.btnCommit = null;
    target.etOriginalPwd = null;
    target.etNewPwd = null;
    target.etSureNewPwd = null;
    target.etDynamicCode = null;
    target.tvObtainDynamicCode = null;
    target.etPwdGoogleCode = null;
    target.btnPastePwdGoogleCode = null;
    target.llPwdGoogleCode = null;
  }
}
