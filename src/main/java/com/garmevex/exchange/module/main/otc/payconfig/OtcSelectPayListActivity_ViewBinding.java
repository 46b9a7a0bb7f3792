/*
 * Connects OtcSelectPayListActivity's tab indicator and view pager to their views in the layout,
 * and clears them again. The one-argument constructor searches the activity window's decor view.
 * Each lookup throws, naming the field, when the id is absent or the view has another class.
 * unbind may run only once.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

public class OtcSelectPayListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and doubles as the check against clearing twice.
   */
  private OtcSelectPayListActivity target;

  @UiThread
  public OtcSelectPayListActivity_ViewBinding(OtcSelectPayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcSelectPayListActivity_ViewBinding(OtcSelectPayListActivity target, View source) {
    this.target = target;

    // Both views must have this app's own classes at these ids, or binding fails.
    target.indicatorOtcEffectPayList = Utils.findRequiredViewAsType(source, R.id.indicator_otc_effect_pay_list, "field 'indicatorOtcEffectPayList'", ViewpagerIndicator.class);
    target.pagerOtcEffectPayList = Utils.findRequiredViewAsType(source, R.id.pager_otc_effect_pay_list, "field 'pagerOtcEffectPayList'", ZBGViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtcSelectPayListActivity target = this.target;
    // Only a second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorOtcEffectPayList = null;
    target.pagerOtcEffectPayList = null;
  }
}
