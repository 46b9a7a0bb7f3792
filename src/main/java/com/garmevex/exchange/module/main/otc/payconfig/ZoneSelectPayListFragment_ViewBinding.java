/*
 * Connects ZoneSelectPayListFragment's four view fields, including the search view, to views in an
 * inflated layout and later clears them. The constructor looks up each id under source with a type
 * check and fails when one is missing. unbind drops the target and nulls every field. A second
 * call throws IllegalStateException, so unbind runs only once for each binding.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class ZoneSelectPayListFragment_ViewBinding implements Unbinder {
  private ZoneSelectPayListFragment target;

  public ZoneSelectPayListFragment_ViewBinding(ZoneSelectPayListFragment target, View source) {
    this.target = target;

    target.otcZoneSmartRefresh = Utils.findRequiredViewAsType(source, R.id.otc_zone_smart_refresh, "field 'otcZoneSmartRefresh'", SmartRefreshLayout.class);
    target.searchViewPayconfig = Utils.findRequiredViewAsType(source, R.id.search_view_payconfig, "field 'searchViewPayconfig'", SearchView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
    target.otcZoneRecyclerView = Utils.findRequiredViewAsType(source, R.id.otc_zone_recycler_view, "field 'otcZoneRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ZoneSelectPayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otcZoneSmartRefresh = null;
    target.searchViewPayconfig = null;
    target.mTvEmpty = null;
    target.otcZoneRecyclerView = null;
  }
}
