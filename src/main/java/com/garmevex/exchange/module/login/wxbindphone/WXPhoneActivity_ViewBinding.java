/*
 * Connects WXPhoneActivity's four view fields to the views with matching ids and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, and each lookup fails
 * at once if a view is missing or of another type.
 */
package com.garmevex.exchange.module.login.wxbindphone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.AnimInputView;

public class WXPhoneActivity_ViewBinding implements Unbinder {
  private WXPhoneActivity target;

  @UiThread
  public WXPhoneActivity_ViewBinding(WXPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPhoneActivity_ViewBinding(WXPhoneActivity target, View source) {
    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_wx_phone, "field 'etAccount'", AnimInputView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_wx_sms_code, "field 'etSmsCode'", AnimInputView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_confirm_wxphone, "field 'btnEnsure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPhoneActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call; the fields are then
    // nulled so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etSmsCode = null;
    target.tvSendCode = null;
    target.btnEnsure = null;
  }
}
