/*
 * Fills PayoutCoinRecordActivity's refresh layout, empty-state text and record list from the
 * window's decor view, with each lookup demanding the stated view class. unbind nulls the same
 * three fields and throws if called a second time.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class PayoutCoinRecordActivity_ViewBinding implements Unbinder {
  private PayoutCoinRecordActivity target;

  public PayoutCoinRecordActivity_ViewBinding(PayoutCoinRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The content view must already be set, because any missing id or wrong type fails with an
   * exception that names the field.
   */
  public PayoutCoinRecordActivity_ViewBinding(PayoutCoinRecordActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    PayoutCoinRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind hit the guard above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.mTvEmpty = null;
    target.recyclerView = null;
  }
}
