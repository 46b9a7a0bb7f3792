/*
 * Binds each of ManualKycActivity's eleven view fields to the view with the matching id, cast to
 * the field's type, and clears them all on unbind. The activity's click listeners and dropdown
 * animation work through these fields, so they hold views only between binding and unbinding.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ManualKycActivity_ViewBinding implements Unbinder {
  private ManualKycActivity target;

  public ManualKycActivity_ViewBinding(ManualKycActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view, so
    // setContentView must run before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public ManualKycActivity_ViewBinding(ManualKycActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the layout, using the quoted field description
    // in the error message, so a layout missing any of these views fails at bind time rather than
    // later.
    target.iv_select_country = Utils.findRequiredViewAsType(source, R.id.iv_select_country, "field 'iv_select_country'", ImageView.class);
    target.iv_select_card_type = Utils.findRequiredViewAsType(source, R.id.iv_select_card_type, "field 'iv_select_card_type'", ImageView.class);
    target.et_kyc_manual_country = Utils.findRequiredViewAsType(source, R.id.et_kyc_manual_country, "field 'et_kyc_manual_country'", TextView.class);
    target.et_kyc_manual_card_type = Utils.findRequiredViewAsType(source, R.id.et_kyc_manual_card_type, "field 'et_kyc_manual_card_type'", TextView.class);
    target.et_kyc_manual_card_id = Utils.findRequiredViewAsType(source, R.id.et_kyc_manual_card_id, "field 'et_kyc_manual_card_id'", EditText.class);
    target.et_kyc_manual_user_name = Utils.findRequiredViewAsType(source, R.id.et_kyc_manual_user_name, "field 'et_kyc_manual_user_name'", EditText.class);
    target.btn_manual_next = Utils.findRequiredViewAsType(source, R.id.btn_manual_next, "field 'btn_manual_next'", Button.class);
    target.ll_kyc_card_list = Utils.findRequiredViewAsType(source, R.id.ll_kyc_card_list, "field 'll_kyc_card_list'", LinearLayout.class);
    target.tv_kyc_card_item_idcard = Utils.findRequiredViewAsType(source, R.id.tv_kyc_card_item_idcard, "field 'tv_kyc_card_item_idcard'", TextView.class);
    target.tv_kyc_card_item_driver = Utils.findRequiredViewAsType(source, R.id.tv_kyc_card_item_driver, "field 'tv_kyc_card_item_driver'", TextView.class);
    target.tv_kyc_card_item_passport = Utils.findRequiredViewAsType(source, R.id.tv_kyc_card_item_passport, "field 'tv_kyc_card_item_passport'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualKycActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field in the activity is null, so any later use of them there sees
    // null.
    target.iv_select_country = null;
    target.iv_select_card_type = null;
    target.et_kyc_manual_country = null;
    target.et_kyc_manual_card_type = null;
    target.et_kyc_manual_card_id = null;
    target.et_kyc_manual_user_name = null;
    target.btn_manual_next = null;
    target.ll_kyc_card_list = null;
    target.tv_kyc_card_item_idcard = null;
    target.tv_kyc_card_item_driver = null;
    target.tv_kyc_card_item_passport = null;
  }
}
