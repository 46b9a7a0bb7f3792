/*
 * Binds the purchase-record list and its empty-state text from the given root view into
 * CurrentBillFragment, and clears both on unbind. A missing id or a wrong view type fails at bind
 * time. A second unbind throws IllegalStateException because the target reference is cleared
 * first.
 */
package com.garmevex.exchange.module.main.asset;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class CurrentBillFragment_ViewBinding implements Unbinder {
  private CurrentBillFragment target;

  public CurrentBillFragment_ViewBinding(CurrentBillFragment target, View source) {
    this.target = target;

    target.mRecyclerPurchaseRecords = Utils.findRequiredViewAsType(source, R.id.recycler_regular_investment, "field 'mRecyclerPurchaseRecords'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_regular_investment, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPurchaseRecords = null;
    target.mEmptyView = null;
  }
}
