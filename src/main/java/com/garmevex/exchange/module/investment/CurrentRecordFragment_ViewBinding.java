/*
 * Binds the recycler view and the empty-state text of a CurrentRecordFragment to views found by id
 * under the fragment's root view, and sets both fields to null on unbind. Because unbind clears
 * the stored target first, a second call throws IllegalStateException and does not touch the
 * fragment again.
 */
package com.garmevex.exchange.module.investment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class CurrentRecordFragment_ViewBinding implements Unbinder {
  private CurrentRecordFragment target;

  public CurrentRecordFragment_ViewBinding(CurrentRecordFragment target, View source) {
    this.target = target;

    target.mRecyclerCurrentRecords = Utils.findRequiredViewAsType(source, R.id.recycler_current_investment, "field 'mRecyclerCurrentRecords'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_current_investment, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerCurrentRecords = null;
    target.mEmptyView = null;
  }
}
