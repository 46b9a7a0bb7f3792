/*
 * Finds the refresh layout, the empty-text view and the recycler view by id and stores them in the
 * fragment's bound fields, then sets those fields back to null on unbind. Each view is required,
 * so a layout missing any of these ids fails at bind time.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class OrderMerchantTypeFragment_ViewBinding implements Unbinder {
  private OrderMerchantTypeFragment target;

  public OrderMerchantTypeFragment_ViewBinding(OrderMerchantTypeFragment target, View view) {
    this.target = target;

    target.otcOrderSmartRefresh = Utils.findRequiredViewAsType(view, R.id.otc_order_smart_refresh, "field 'otcOrderSmartRefresh'", SmartRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(view, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
    target.otcOrderRecyclerView = Utils.findRequiredViewAsType(view, R.id.otc_order_recycler_view, "field 'otcOrderRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderMerchantTypeFragment target = this.target;
    // Unbinding is allowed once; the target is cleared first so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otcOrderSmartRefresh = null;
    target.mTvEmpty = null;
    target.otcOrderRecyclerView = null;
  }
}
