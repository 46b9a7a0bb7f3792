/*
 * Binds the views of OtcAddAlipayWechatActivity's layout into that activity's fields by resource
 * id, and clears them again on unbind. Both constructors end in the two-argument one, which
 * resolves every field at once, so the activity's content view must already be set. The
 * one-argument form searches the whole window's decor view. The stored target also guards unbind
 * so that it runs only once.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.RoundImageView;

public class OtcAddAlipayWechatActivity_ViewBinding implements Unbinder {
  private OtcAddAlipayWechatActivity target;

  public OtcAddAlipayWechatActivity_ViewBinding(OtcAddAlipayWechatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtcAddAlipayWechatActivity_ViewBinding(OtcAddAlipayWechatActivity target, View source) {
    this.target = target;

    // Each lookup throws instead of leaving a field null when the id is missing or the view has
    // another type. The quoted field name appears in that error.
    target.btnSaveAlipay = Utils.findRequiredViewAsType(source, R.id.btn_save_alipay, "field 'btnSaveAlipay'", TextView.class);
    target.ivDeletePayCode = Utils.findRequiredViewAsType(source, R.id.iv_delete_pay_code, "field 'ivDeletePayCode'", ImageView.class);
    target.ivPayCode = Utils.findRequiredViewAsType(source, R.id.iv_pay_code, "field 'ivPayCode'", RoundImageView.class);
    target.etOtcAlipayUserName = Utils.findRequiredViewAsType(source, R.id.et_otc_alipay_user_name, "field 'etOtcAlipayUserName'", EditText.class);
    target.etOtcAlipayUserAccount = Utils.findRequiredViewAsType(source, R.id.et_otc_alipay_user_account, "field 'etOtcAlipayUserAccount'", EditText.class);
    target.etAddPayDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_add_pay_dynamic_code, "field 'etAddPayDynamicCode'", EditText.class);
    target.tvObtainDynamicCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_dynamic_code, "field 'tvObtainDynamicCode'", TextView.class);
  }

  @Override
  public void unbind() {
    OtcAddAlipayWechatActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSaveAlipay = null;
    target.ivDeletePayCode = null;
    target.ivPayCode = null;
    target.etOtcAlipayUserName = null;
    target.etOtcAlipayUserAccount = null;
    target.etAddPayDynamicCode = null;
    target.tvObtainDynamicCode = null;
  }
}
