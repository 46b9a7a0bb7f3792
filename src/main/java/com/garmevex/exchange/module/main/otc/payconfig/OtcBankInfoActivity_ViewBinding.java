/*
 * Connects OtcBankInfoActivity's seven TextView fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view. Each lookup by id
 * fails with the quoted field name when the view is missing or is not a TextView. unbind sets
 * every field back to null and may be called only once per binding.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class OtcBankInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the flag that detects a second
   * unbind.
   */
  private OtcBankInfoActivity target;

  @UiThread
  public OtcBankInfoActivity_ViewBinding(OtcBankInfoActivity target) {
    // Delegates using the whole window as the search root, so any view in the activity's content
    // can be matched by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcBankInfoActivity_ViewBinding(OtcBankInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws at once, rather than
    // leaving a null field for later code.
    target.tvPayTypeName = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_name, "field 'tvPayTypeName'", TextView.class);
    target.tvBankInfoUserName = Utils.findRequiredViewAsType(source, R.id.tv_bank_info_username, "field 'tvBankInfoUserName'", TextView.class);
    target.tvBankInfoIdcard = Utils.findRequiredViewAsType(source, R.id.tv_bank_info_idcard, "field 'tvBankInfoIdcard'", TextView.class);
    target.tvBankInfoName = Utils.findRequiredViewAsType(source, R.id.tv_bank_info_name, "field 'tvBankInfoName'", TextView.class);
    target.tvBankInfoAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_info_account, "field 'tvBankInfoAccount'", TextView.class);
    target.tvBankInfoBranch = Utils.findRequiredViewAsType(source, R.id.tv_bank_info_branch, "field 'tvBankInfoBranch'", TextView.class);
    target.btnBankInfoDelete = Utils.findRequiredViewAsType(source, R.id.btn_bank_info_delete, "field 'btnBankInfoDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtcBankInfoActivity target = this.target;
    // A second call lands here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    target.tvPayTypeName = null;
    target.tvBankInfoUserName = null;
    target.tvBankInfoIdcard = null;
    target.tvBankInfoName = null;
    target.tvBankInfoAccount = null;
    target.tvBankInfoBranch = null;
    target.btnBankInfoDelete = null;
  }
}
