/*
 * Fills the order list activity's three view fields by finding their ids under a root view and
 * casting each one to its expected type. It clears them again on unbind. The constructor that
 * takes only the activity uses the window's decor view as that root, and a required view that is
 * missing fails the binding.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

public class OtcOrderListActivity_ViewBinding implements Unbinder {
  private OtcOrderListActivity target;

  public OtcOrderListActivity_ViewBinding(OtcOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtcOrderListActivity_ViewBinding(OtcOrderListActivity target, View source) {
    this.target = target;

    target.indicatorOtcOrder = Utils.findRequiredViewAsType(source, R.id.indicator_otc_order, "field 'indicatorOtcOrder'", ViewpagerIndicator.class);
    target.pagerOtcOrder = Utils.findRequiredViewAsType(source, R.id.pager_otc_order, "field 'pagerOtcOrder'", ZBGViewPager.class);
    target.ivOtcOrderTypeFilter = Utils.findRequiredViewAsType(source, R.id.iv_otc_order_type_filter, "field 'ivOtcOrderTypeFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    OtcOrderListActivity target = this.target;
    // A second unbind throws, because the first call nulls target. The local copy lets the fields
    // still be cleared after the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorOtcOrder = null;
    target.pagerOtcOrder = null;
    target.ivOtcOrderTypeFilter = null;
  }
}
