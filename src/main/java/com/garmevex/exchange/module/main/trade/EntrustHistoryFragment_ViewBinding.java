/*
 * Looks up the fragment's recycler and empty-text views by id in the given root and assigns them
 * to its fields, then sets those fields back to null on unbind. findRequiredViewAsType fails when
 * a view is missing or has the wrong type.
 */
package com.garmevex.exchange.module.main.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class EntrustHistoryFragment_ViewBinding implements Unbinder {
  private EntrustHistoryFragment target;

  public EntrustHistoryFragment_ViewBinding(EntrustHistoryFragment target, View source) {
    this.target = target;

    target.mEntrustHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.his_entrust_recycler, "field 'mEntrustHistoryRecycler'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_his_entrust_list, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    EntrustHistoryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEntrustHistoryRecycler = null;
    target.mEmptyView = null;
  }
}
