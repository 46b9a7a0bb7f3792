/*
 * Binds PublishOrdersActivity's indicator and view pager by id, failing fast if either is missing
 * or has the wrong type, and nulls both again on unbind, which throws if called a second time.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

public class PublishOrdersActivity_ViewBinding implements Unbinder {
  private PublishOrdersActivity target;

  public PublishOrdersActivity_ViewBinding(PublishOrdersActivity target) {
    // Without an explicit root view, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PublishOrdersActivity_ViewBinding(PublishOrdersActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewpagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZBGViewPager.class);
  }

  @Override
  public void unbind() {
    PublishOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
