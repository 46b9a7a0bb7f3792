/*
 * Connects MyCouponFragment's indicator and pager fields to views under the fragment's root view
 * and clears them again in unbind(). Only the constructor that takes a source view exists,
 * matching the fragment's bind call with its view. A second unbind() throws because target is
 * already null.
 */
package com.garmevex.exchange.module.investment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

/**
 * 我的加息券
 */
public class MyCouponFragment_ViewBinding implements Unbinder {
  private MyCouponFragment target;

  public MyCouponFragment_ViewBinding(MyCouponFragment target, View source) {
    this.target = target;

    target.mCouponIndicator = Utils.findRequiredViewAsType(source, R.id.coupon_indicator, "field 'mCouponIndicator'", ViewpagerIndicator.class);
    target.mCouponViewpager = Utils.findRequiredViewAsType(source, R.id.coupon_viewpager, "field 'mCouponViewpager'", ZBGViewPager.class);
  }

  @Override
  public void unbind() {
    MyCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponIndicator = null;
    target.mCouponViewpager = null;
  }
}
