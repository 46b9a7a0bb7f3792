/*
 * Connects CurrentInvestFragment's recycler and empty-text fields to the inflated layout by id and
 * type, failing at once if either view is missing or of another type. unbind clears both fields
 * again.
 */
package com.garmevex.exchange.module.investment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class CurrentInvestFragment_ViewBinding implements Unbinder {
  private CurrentInvestFragment target;

  public CurrentInvestFragment_ViewBinding(CurrentInvestFragment target, View source) {
    this.target = target;

    target.mRecyclerCurrentInvestment = Utils.findRequiredViewAsType(source, R.id.recycler_regular_investment, "field 'mRecyclerCurrentInvestment'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_regular_investment, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentInvestFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws and each binding is released
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerCurrentInvestment = null;
    target.mEmptyView = null;
  }
}
