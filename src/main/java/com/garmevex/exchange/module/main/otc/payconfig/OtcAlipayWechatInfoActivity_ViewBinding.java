/*
 * Looks up the five views of OtcAlipayWechatInfoActivity by id under a root view, stores them in
 * the activity's fields, and nulls them in unbind. The activity binds right after setContentView
 * in onCreate and unbinds in onDestroy.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class OtcAlipayWechatInfoActivity_ViewBinding implements Unbinder {
  private OtcAlipayWechatInfoActivity target;

  public OtcAlipayWechatInfoActivity_ViewBinding(OtcAlipayWechatInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtcAlipayWechatInfoActivity_ViewBinding(OtcAlipayWechatInfoActivity target, View source) {
    this.target = target;

    target.tvPayTypeName = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_name, "field 'tvPayTypeName'", TextView.class);
    target.tvAlipayInfoUserName = Utils.findRequiredViewAsType(source, R.id.tv_alipay_info_username, "field 'tvAlipayInfoUserName'", TextView.class);
    target.tvAlipayInfoAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_info_account, "field 'tvAlipayInfoAccount'", TextView.class);
    // Resolved as ImageView, the type Glide loads the QR image into. A missing id or another view
    // type makes the lookup throw rather than return null.
    target.tvAlipayInfoQrcode = Utils.findRequiredViewAsType(source, R.id.tv_alipay_info_qrcode, "field 'tvAlipayInfoQrcode'", ImageView.class);
    target.btnAlipayInfoDelete = Utils.findRequiredViewAsType(source, R.id.btn_alipay_info_delete, "field 'btnAlipayInfoDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    OtcAlipayWechatInfoActivity target = this.target;
    // Clearing target first makes any later unbind throw, so the view fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayTypeName = null;
    target.tvAlipayInfoUserName = null;
    target.tvAlipayInfoAccount = null;
    target.tvAlipayInfoQrcode = null;
    target.btnAlipayInfoDelete = null;
  }
}
