/*
 * Looks up OrderMerchantFragment's indicator and pager in the given view, and throws if either is
 * missing or of another type. unbind nulls both fields and the stored target, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

public class OrderMerchantFragment_ViewBinding implements Unbinder {
  private OrderMerchantFragment target;

  public OrderMerchantFragment_ViewBinding(OrderMerchantFragment target, View source) {
    this.target = target;

    target.merchantOrderIndicator = Utils.findRequiredViewAsType(source, R.id.merchant_order_indicator, "field 'merchantOrderIndicator'", ViewpagerIndicator.class);
    target.merchantOrderViewPager = Utils.findRequiredViewAsType(source, R.id.merchant_order_viewpager, "field 'merchantOrderViewPager'", ZBGViewPager.class);
  }

  @Override
  public void unbind() {
    OrderMerchantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantOrderIndicator = null;
    target.merchantOrderViewPager = null;
  }
}
