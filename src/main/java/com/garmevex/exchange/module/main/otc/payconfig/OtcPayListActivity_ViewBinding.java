/*
 * Connects OtcPayListActivity's two add buttons, the empty-state and list containers, the tab
 * indicator and the view pager to views in its layout, and clears them again. The one-argument
 * constructor searches the activity window's decor view. Each required lookup throws, naming the
 * field, when an id is missing or has the wrong view class. unbind nulls all six fields and may
 * run only once per binding.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

public class OtcPayListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private OtcPayListActivity target;

  @UiThread
  public OtcPayListActivity_ViewBinding(OtcPayListActivity target) {
    // Delegates using the decor view, so any view in the activity window can be matched by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcPayListActivity_ViewBinding(OtcPayListActivity target, View source) {
    this.target = target;

    // Both add buttons are bound as TextView, the class their fields declare; a view of another
    // class at either id throws.
    target.btnAddPayConfig = Utils.findRequiredViewAsType(source, R.id.btn_add_payconfig, "field 'btnAddPayConfig'", TextView.class);
    target.llOtcPayListEmpty = Utils.findRequiredViewAsType(source, R.id.ll_otc_pay_list_empty, "field 'llOtcPayListEmpty'", LinearLayout.class);
    target.llOtcPayList = Utils.findRequiredViewAsType(source, R.id.ll_otc_pay_list, "field 'llOtcPayList'", LinearLayout.class);
    // The indicator and pager are looked up as this app's own view classes, so the layout must use
    // exactly those classes at these ids.
    target.indicatorOtcPayconfig = Utils.findRequiredViewAsType(source, R.id.indicator_otc_payconfig, "field 'indicatorOtcPayconfig'", ViewpagerIndicator.class);
    target.pagerOtcPayconfig = Utils.findRequiredViewAsType(source, R.id.pager_otc_payconfig, "field 'pagerOtcPayconfig'", ZBGViewPager.class);
    target.btnAddPayConfigBottom = Utils.findRequiredViewAsType(source, R.id.btn_add_payconfig_bottom, "field 'btnAddPayConfigBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtcPayListActivity target = this.target;
    // Reached on a second unbind, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer keeps the activity alive once unbind
    // returns.
    this.target = null;

    target.btnAddPayConfig = null;
    target.llOtcPayListEmpty = null;
    target.llOtcPayList = null;
    target.indicatorOtcPayconfig = null;
    target.pagerOtcPayconfig = null;
    target.btnAddPayConfigBottom = null;
  }
}
