/*
 * Fills the fragment's indicator and pager fields from the root view by id, failing with a message
 * that names the field if a view is missing or has the wrong type; unbind nulls both fields again.
 */
package com.garmevex.exchange.module.main.asset;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

public class InvestmentAccountFragment_ViewBinding implements Unbinder {
  private InvestmentAccountFragment target;

  public InvestmentAccountFragment_ViewBinding(InvestmentAccountFragment target, View source) {
    this.target = target;

    target.mInvestIndicator = Utils.findRequiredViewAsType(source, R.id.merchant_order_indicator, "field 'mInvestIndicator'", ViewpagerIndicator.class);
    target.mInvestViewpager = Utils.findRequiredViewAsType(source, R.id.merchant_order_viewpager, "field 'mInvestViewpager'", ZBGViewPager.class);
  }

  @Override
  public void unbind() {
    InvestmentAccountFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvestIndicator = null;
    target.mInvestViewpager = null;
  }
}
