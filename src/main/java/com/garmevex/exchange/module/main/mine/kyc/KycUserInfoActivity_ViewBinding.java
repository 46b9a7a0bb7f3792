/*
 * Copies the nine views of KycUserInfoActivity into its fields by resource id, checking each type,
 * and sets them all back to null on unbind. The status label, the five user detail inputs, the KYC
 * button and the error block and its text are all found from one root view. Binding must happen
 * before showKycInfoStatus touches these fields, and after unbind every one of them is null again.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class KycUserInfoActivity_ViewBinding implements Unbinder {
  private KycUserInfoActivity target;

  public KycUserInfoActivity_ViewBinding(KycUserInfoActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public KycUserInfoActivity_ViewBinding(KycUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another class.
    target.tv_kyc_status = Utils.findRequiredViewAsType(source, R.id.tv_kyc_status, "field 'tv_kyc_status'", TextView.class);
    target.et_kyc_user_name = Utils.findRequiredViewAsType(source, R.id.et_kyc_user_name, "field 'et_kyc_user_name'", EditText.class);
    target.et_kyc_user_account = Utils.findRequiredViewAsType(source, R.id.et_kyc_user_account, "field 'et_kyc_user_account'", EditText.class);
    target.et_kyc_user_id = Utils.findRequiredViewAsType(source, R.id.et_kyc_user_id, "field 'et_kyc_user_id'", EditText.class);
    target.et_kyc_user_country = Utils.findRequiredViewAsType(source, R.id.et_kyc_user_country, "field 'et_kyc_user_country'", EditText.class);
    target.et_kyc_user_cardid = Utils.findRequiredViewAsType(source, R.id.et_kyc_user_cardid, "field 'et_kyc_user_cardid'", EditText.class);
    // The field is typed Button, so the view with id btn_goto_manual_kyc must be a Button or a
    // subclass of it.
    target.btn_goto_manual_kyc = Utils.findRequiredViewAsType(source, R.id.btn_goto_manual_kyc, "field 'btn_goto_manual_kyc'", Button.class);
    target.ll_kyc_error = Utils.findRequiredViewAsType(source, R.id.ll_kyc_error, "field 'll_kyc_error'", LinearLayout.class);
    target.tv_kyc_error = Utils.findRequiredViewAsType(source, R.id.tv_kyc_error, "field 'tv_kyc_error'", TextView.class);
  }

  @Override
  public void unbind() {
    KycUserInfoActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields set in the constructor are nulled, which releases the activity's references
    // to its views.
    target.tv_kyc_status = null;
    target.et_kyc_user_name = null;
    target.et_kyc_user_account = null;
    target.et_kyc_user_id = null;
    target.et_kyc_user_country = null;
    target.et_kyc_user_cardid = null;
    target.btn_goto_manual_kyc = null;
    target.ll_kyc_error = null;
    target.tv_kyc_error = null;
  }
}
