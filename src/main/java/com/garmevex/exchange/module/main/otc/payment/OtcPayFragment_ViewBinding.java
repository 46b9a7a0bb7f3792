/*
 * Looks up each view of an OtcPayFragment layout by resource ID and stores it, cast to the
 * expected widget class, into the fragment's package-visible fields, so the fragment can use them
 * directly. unbind later sets those same fields back to null so the fragment no longer holds
 * references to the views. The constructor must run once the view hierarchy exists, and each
 * instance can be unbound only once.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

/**
 * Pairs one OtcPayFragment with one inflated view tree for the lifetime of that view.
 */
public class OtcPayFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private OtcPayFragment target;

  /**
   * source is the root that every lookup searches. Utils.findRequiredViewAsType throws if an ID is
   * missing there or the view found is not of the given class, and the quoted field text is used
   * in that error message.
   */
  public OtcPayFragment_ViewBinding(OtcPayFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleCurrency = Utils.findRequiredViewAsType(source, R.id.tv_title_currency, "field 'tvTitleCurrency'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvCollectionAndPayment = Utils.findRequiredViewAsType(source, R.id.tv_collection_and_payment, "field 'tvCollectionAndPayment'", TextView.class);
    target.rlPayType = Utils.findRequiredViewAsType(source, R.id.rl_pay_type, "field 'rlPayType'", RelativeLayout.class);
    target.ivPayTypeCoin = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_coin, "field 'ivPayTypeCoin'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvPayCoin = Utils.findRequiredViewAsType(source, R.id.tv_pay_coin, "field 'tvPayCoin'", TextView.class);
    // ckChange is the only CheckBox and etInputAmount the only EditText here; a layout declaring
    // another widget type at these IDs fails the cast check.
    target.ckChange = Utils.findRequiredViewAsType(source, R.id.ck_change, "field 'ckChange'", CheckBox.class);
    target.etInputAmount = Utils.findRequiredViewAsType(source, R.id.et_input_amount, "field 'etInputAmount'", EditText.class);
    target.tvHintCurrency = Utils.findRequiredViewAsType(source, R.id.tv_hint_currency, "field 'tvHintCurrency'", TextView.class);
    target.tvHintMin = Utils.findRequiredViewAsType(source, R.id.tv_hint_min, "field 'tvHintMin'", TextView.class);
    target.tvHintMax = Utils.findRequiredViewAsType(source, R.id.tv_hint_max, "field 'tvHintMax'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvHintSymbol = Utils.findRequiredViewAsType(source, R.id.tv_hint_symbol, "field 'tvHintSymbol'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice2'", TextView.class);
    target.tvPriceAmount = Utils.findRequiredViewAsType(source, R.id.tv_price_amount, "field 'tvPriceAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotalCurrency = Utils.findRequiredViewAsType(source, R.id.tv_total_currency, "field 'tvTotalCurrency'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvMerchantRemark = Utils.findRequiredViewAsType(source, R.id.tv_merchant_remark, "field 'tvMerchantRemark'", TextView.class);
    // Adding a view to the fragment means adding a lookup here and a matching null assignment in
    // unbind; otherwise the field is never set or is never released.
    target.btnPreOrder = Utils.findRequiredViewAsType(source, R.id.btn_pre_order, "field 'btnPreOrder'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local and clears it before touching the views, so a second call sees
    // null and throws instead of repeating silently.
    OtcPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the 25 fields assigned in the constructor.
    target.tvTitle = null;
    target.tvTitleCurrency = null;
    target.ivClose = null;
    target.ivAvatar = null;
    target.tvCollectionAndPayment = null;
    target.rlPayType = null;
    target.ivPayTypeCoin = null;
    target.tvPayType = null;
    target.tvPay = null;
    target.tvPayCoin = null;
    target.ckChange = null;
    target.etInputAmount = null;
    target.tvHintCurrency = null;
    target.tvHintMin = null;
    target.tvHintMax = null;
    target.tvAll = null;
    target.tvHintSymbol = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPriceAmount = null;
    target.tvTotal = null;
    target.tvTotalCurrency = null;
    target.tvTotalAmount = null;
    target.tvMerchantRemark = null;
    target.btnPreOrder = null;
  }
}
