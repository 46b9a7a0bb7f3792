/*
 * Binds 30 view fields of NewAdvertisingTypeFragment to views found under a given root view, and
 * clears those same 30 fields again in unbind. Each lookup goes through Butter Knife's Utils
 * helpers, which throw when a required id is absent or has the wrong type; the quoted field string
 * is used in that error message. The binding keeps a reference to the target until unbind, and
 * unbind may be called only once.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class NewAdvertisingTypeFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/cleared marker: it is non-null from construction until the first unbind.
   */
  private NewAdvertisingTypeFragment target;

  /**
   * source is the root view that all the ids are looked up under, so every listed id must exist in
   * that layout or construction fails.
   */
  public NewAdvertisingTypeFragment_ViewBinding(NewAdvertisingTypeFragment target, View source) {
    this.target = target;

    target.tvPayTypeChoiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_choice_remark, "field 'tvPayTypeChoiceRemark'", TextView.class);
    target.tvAliSelect = Utils.findRequiredViewAsType(source, R.id.tv_ali_select, "field 'tvAliSelect'", TextView.class);
    target.tvWechatSelect = Utils.findRequiredViewAsType(source, R.id.tv_wechat_select, "field 'tvWechatSelect'", TextView.class);
    target.rlPayCard = Utils.findRequiredViewAsType(source, R.id.rl_pay_card, "field 'rlPayCard'", RelativeLayout.class);
    target.tvPayCard = Utils.findRequiredViewAsType(source, R.id.tv_pay_card, "field 'tvPayCard'", TextView.class);
    target.ivPayCard = Utils.findRequiredViewAsType(source, R.id.iv_pay_card, "field 'ivPayCard'", ImageView.class);
    // Looked up without a class check, so any view type with this id is accepted and the field is
    // assigned as a plain View.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tvOtcTradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_otc_trade_title, "field 'tvOtcTradeTitle'", TextView.class);
    target.tvBigOrder0 = Utils.findRequiredViewAsType(source, R.id.tv_big_order_0, "field 'tvBigOrder0'", TextView.class);
    target.tvBigOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_big_order_1, "field 'tvBigOrder1'", TextView.class);
    target.tvBigOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_big_order_remark, "field 'tvBigOrderRemark'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceRemark = Utils.findRequiredViewAsType(source, R.id.tv_price_remark, "field 'tvPriceRemark'", TextView.class);
    target.etFixedPrice = Utils.findRequiredViewAsType(source, R.id.et_fixed_price, "field 'etFixedPrice'", EditText.class);
    target.tvFixedPriceRemark = Utils.findRequiredViewAsType(source, R.id.tv_fixed_price_remark, "field 'tvFixedPriceRemark'", TextView.class);
    target.rlFloatRange = Utils.findRequiredViewAsType(source, R.id.rl_float_range, "field 'rlFloatRange'", RelativeLayout.class);
    target.etFloatRange = Utils.findRequiredViewAsType(source, R.id.et_float_range, "field 'etFloatRange'", EditText.class);
    target.etFloatPrice = Utils.findRequiredViewAsType(source, R.id.et_float_price, "field 'etFloatPrice'", EditText.class);
    target.tvFloatPriceRemark = Utils.findRequiredViewAsType(source, R.id.tv_float_price_remark, "field 'tvFloatPriceRemark'", TextView.class);
    target.etThresholdPrice = Utils.findRequiredViewAsType(source, R.id.et_threshold_price, "field 'etThresholdPrice'", EditText.class);
    target.tvThresholdPriceRemark = Utils.findRequiredViewAsType(source, R.id.tv_threshold_price_remark, "field 'tvThresholdPriceRemark'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvAmountRemark = Utils.findRequiredViewAsType(source, R.id.tv_amount_remark, "field 'tvAmountRemark'", TextView.class);
    target.etMinLimit = Utils.findRequiredViewAsType(source, R.id.et_min_limit, "field 'etMinLimit'", EditText.class);
    target.etMaxLimit = Utils.findRequiredViewAsType(source, R.id.et_max_limit, "field 'etMaxLimit'", EditText.class);
    target.tvMinLimit = Utils.findRequiredViewAsType(source, R.id.tv_min_limit, "field 'tvMinLimit'", TextView.class);
    target.tvMaxLimit = Utils.findRequiredViewAsType(source, R.id.tv_max_limit, "field 'tvMaxLimit'", TextView.class);
    target.tvThresholdSingleRemark = Utils.findRequiredViewAsType(source, R.id.tv_threshold_single_remark, "field 'tvThresholdSingleRemark'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    NewAdvertisingTypeFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and this.target is cleared first, so the binding is marked
    // cleared before the fields are nulled.
    this.target = null;

    // Nulling each field drops the fragment's references to the views; code in the fragment must
    // not use these fields after unbind.
    target.tvPayTypeChoiceRemark = null;
    target.tvAliSelect = null;
    target.tvWechatSelect = null;
    target.rlPayCard = null;
    target.tvPayCard = null;
    target.ivPayCard = null;
    target.toolbar = null;
    target.tvOtcTradeTitle = null;
    target.tvBigOrder0 = null;
    target.tvBigOrder1 = null;
    target.tvBigOrderRemark = null;
    target.tvPrice = null;
    target.tvPriceRemark = null;
    target.etFixedPrice = null;
    target.tvFixedPriceRemark = null;
    target.rlFloatRange = null;
    target.etFloatRange = null;
    target.etFloatPrice = null;
    target.tvFloatPriceRemark = null;
    target.etThresholdPrice = null;
    target.tvThresholdPriceRemark = null;
    target.etAmount = null;
    target.tvAmountRemark = null;
    target.etMinLimit = null;
    target.etMaxLimit = null;
    target.tvMinLimit = null;
    target.tvMaxLimit = null;
    target.tvThresholdSingleRemark = null;
    target.etRemark = null;
    target.btnConfirm = null;
  }
}
