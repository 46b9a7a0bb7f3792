/*
 * Connects the views of the current-exchange form in the given root to CurrentExchangeFragment's
 * fields, and clears them again on unbind. The constructor must receive the root view that holds
 * every id looked up here. Each instance can be unbound only once.
 */
package com.garmevex.exchange.module.main.asset;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class CurrentExchangeFragment_ViewBinding implements Unbinder {
  private CurrentExchangeFragment target;

  public CurrentExchangeFragment_ViewBinding(CurrentExchangeFragment target, View source) {
    this.target = target;

    // Each lookup fails immediately when the id is absent from the layout or the view is not of
    // the expected type. A layout change therefore surfaces here rather than as a null field
    // later.
    target.etExchangeAmount = Utils.findRequiredViewAsType(source, R.id.et_exchange_amount, "field 'etExchangeAmount'", EditText.class);
    target.tvCurrencyUsable = Utils.findRequiredViewAsType(source, R.id.tv_currency_usable, "field 'tvCurrencyUsable'", TextView.class);
    target.tvInputAll = Utils.findRequiredViewAsType(source, R.id.tv_input_all, "field 'tvInputAll'", TextView.class);
    target.tvExchangeRule1 = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rule1, "field 'tvExchangeRule1'", TextView.class);
    target.tvExchangeRule2 = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rule2, "field 'tvExchangeRule2'", TextView.class);
    target.ckInvestProtocol = Utils.findRequiredViewAsType(source, R.id.ck_invest_protocol, "field 'ckInvestProtocol'", CheckBox.class);
    target.tvInvestProtocol = Utils.findRequiredViewAsType(source, R.id.tv_invest_protocol, "field 'tvInvestProtocol'", TextView.class);
    target.btnCurrentExchange = Utils.findRequiredViewAsType(source, R.id.btn_current_exchange, "field 'btnCurrentExchange'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentExchangeFragment target = this.target;
    // The target is dropped before its fields are cleared, so a second unbind on the same instance
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding its destroyed view tree.
    target.etExchangeAmount = null;
    target.tvCurrencyUsable = null;
    target.tvInputAll = null;
    target.tvExchangeRule1 = null;
    target.tvExchangeRule2 = null;
    target.ckInvestProtocol = null;
    target.tvInvestProtocol = null;
    target.btnCurrentExchange = null;
  }
}
