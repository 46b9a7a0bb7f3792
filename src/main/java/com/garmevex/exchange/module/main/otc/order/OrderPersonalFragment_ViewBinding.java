/*
 * Binds the fragment's three view fields to views found by id in its inflated layout, and nulls
 * them again on unbind. findRequiredViewAsType looks up each view and casts it to the field's
 * type; the quoted names identify the field in its error message.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class OrderPersonalFragment_ViewBinding implements Unbinder {
  private OrderPersonalFragment target;

  public OrderPersonalFragment_ViewBinding(OrderPersonalFragment target, View source) {
    this.target = target;

    target.otcOrderSmartRefresh = Utils.findRequiredViewAsType(source, R.id.otc_order_smart_refresh, "field 'otcOrderSmartRefresh'", SmartRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
    target.otcOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.otc_order_recycler_view, "field 'otcOrderRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderPersonalFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otcOrderSmartRefresh = null;
    target.mTvEmpty = null;
    target.otcOrderRecyclerView = null;
  }
}
