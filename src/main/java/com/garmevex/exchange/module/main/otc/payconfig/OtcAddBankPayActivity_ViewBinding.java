/*
 * Assigns the seven annotated view fields of OtcAddBankPayActivity by looking up each id under a
 * root view, and nulls them all in unbind. The activity keeps the instance that ButterKnife.bind
 * returns in onCreate and calls unbind from onDestroy, so the fields are usable only between those
 * two points.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class OtcAddBankPayActivity_ViewBinding implements Unbinder {
  private OtcAddBankPayActivity target;

  public OtcAddBankPayActivity_ViewBinding(OtcAddBankPayActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the content view are found.
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public OtcAddBankPayActivity_ViewBinding(OtcAddBankPayActivity target, View source) {
    this.target = target;

    target.btnSaveBank = Utils.findRequiredViewAsType(source, R.id.btn_save_bank, "field 'btnSaveBank'", TextView.class);
    target.etOtcBankUserName = Utils.findRequiredViewAsType(source, R.id.et_otc_bank_user_name, "field 'etOtcBankUserName'", EditText.class);
    target.etOtcBankIdcard = Utils.findRequiredViewAsType(source, R.id.et_otc_bank_idcard, "field 'etOtcBankIdcard'", EditText.class);
    target.etOtcBankAccount = Utils.findRequiredViewAsType(source, R.id.et_otc_bank_account, "field 'etOtcBankAccount'", EditText.class);
    target.etOtcBankBranch = Utils.findRequiredViewAsType(source, R.id.et_otc_bank_branch, "field 'etOtcBankBranch'", EditText.class);
    target.etAddPayDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_add_pay_dynamic_code, "field 'etAddPayDynamicCode'", EditText.class);
    target.tvObtainDynamicCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_dynamic_code, "field 'tvObtainDynamicCode'", TextView.class);
  }

  @Override
  public void unbind() {
    OtcAddBankPayActivity target = this.target;
    // Throws on a repeat call, because the first call already cleared target. The activity's
    // onDestroy calls unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSaveBank = null;
    target.etOtcBankUserName = null;
    target.etOtcBankIdcard = null;
    target.etOtcBankAccount = null;
    target.etOtcBankBranch = null;
    target.etAddPayDynamicCode = null;
    target.tvObtainDynamicCode = null;
  }
}
