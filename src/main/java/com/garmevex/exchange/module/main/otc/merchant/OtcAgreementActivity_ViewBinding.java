/*
 * Binds OtcAgreementActivity's three annotated view fields to views found by id, and nulls them
 * again in unbind, which throws if it is called a second time.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class OtcAgreementActivity_ViewBinding implements Unbinder {
  private OtcAgreementActivity target;

  public OtcAgreementActivity_ViewBinding(OtcAgreementActivity target) {
    // The decor view holds the layout only after setContentView, so this must run after the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public OtcAgreementActivity_ViewBinding(OtcAgreementActivity target, View source) {
    this.target = target;

    target.tvInformation = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'tvInformation'", TextView.class);
    target.tbsParent = Utils.findRequiredViewAsType(source, R.id.tbsParent, "field 'tbsParent'", LinearLayout.class);
    target.btnApplyAgree = Utils.findRequiredViewAsType(source, R.id.btn_apply_agree, "field 'btnApplyAgree'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields twice.
    OtcAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInformation = null;
    target.tbsParent = null;
    target.btnApplyAgree = null;
  }
}
