/*
 * Assigns the pager and indicator views of an OtcPayMainFragment layout to its fields by ID,
 * throwing if either ID is missing or has the wrong class, and nulls both fields on unbind.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;

public class OtcPayMainFragment_ViewBinding implements Unbinder {
  private OtcPayMainFragment target;

  public OtcPayMainFragment_ViewBinding(OtcPayMainFragment target, View source) {
    this.target = target;

    target.currencyViewPager = Utils.findRequiredViewAsType(source, R.id.currency_view_pager, "field 'currencyViewPager'", ViewPager.class);
    target.currencyIndicator = Utils.findRequiredViewAsType(source, R.id.currency_indicator, "field 'currencyIndicator'", ViewpagerIndicator.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the views makes a second unbind call throw.
    OtcPayMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyViewPager = null;
    target.currencyIndicator = null;
  }
}
