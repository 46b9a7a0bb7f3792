/*
 * Links AdvertisingRecordMainFragment's three @BindView fields to views under the given root, and
 * clears them again on unbind. ButterKnife.bind in the fragment creates this object and returns it
 * as the Unbinder.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

public class AdvertisingRecordMainFragment_ViewBinding implements Unbinder {
  private AdvertisingRecordMainFragment target;

  public AdvertisingRecordMainFragment_ViewBinding(AdvertisingRecordMainFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the layout or the
    // view has a different type.
    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewpagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZBGViewPager.class);
  }

  @Override
  public void unbind() {
    AdvertisingRecordMainFragment target = this.target;
    // The target is dropped first, so a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScreen = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
