/*
 * Connects ZonePayListFragment's three view fields to views in an inflated layout and later clears
 * them. The constructor looks up each id under source and assigns it with a type check, and it
 * fails if a view is missing. unbind nulls the fields and can run only once; a second call throws
 * IllegalStateException.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class ZonePayListFragment_ViewBinding implements Unbinder {
  private ZonePayListFragment target;

  public ZonePayListFragment_ViewBinding(ZonePayListFragment target, View source) {
    this.target = target;

    target.otcZoneSmartRefresh = Utils.findRequiredViewAsType(source, R.id.otc_zone_smart_refresh, "field 'otcZoneSmartRefresh'", SmartRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
    target.otcZoneRecyclerView = Utils.findRequiredViewAsType(source, R.id.otc_zone_recycler_view, "field 'otcZoneRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ZonePayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otcZoneSmartRefresh = null;
    target.mTvEmpty = null;
    target.otcZoneRecyclerView = null;
  }
}
