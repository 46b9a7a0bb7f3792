/*
 * Fills the fragment's two view fields from its root view by id, and clears them in unbind(). A
 * second unbind() throws, because the fragment reference is nulled first.
 */
package com.garmevex.exchange.module.investment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class RegularRecordFragment_ViewBinding implements Unbinder {
  private RegularRecordFragment target;

  public RegularRecordFragment_ViewBinding(RegularRecordFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the inflated layout or belongs to a view of
    // another type.
    target.mRecyclerRegularRecords = Utils.findRequiredViewAsType(source, R.id.recycler_regular_investment, "field 'mRecyclerRegularRecords'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_regular_investment, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    RegularRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerRegularRecords = null;
    target.mEmptyView = null;
  }
}
