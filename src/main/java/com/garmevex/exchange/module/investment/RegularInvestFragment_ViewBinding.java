/*
 * Fills RegularInvestFragment's recycler and empty-text fields from the fragment's inflated view
 * and clears them on unbind. ButterKnife.bind(this, view) in onViewCreated returns this Unbinder,
 * and onDestroyView calls it. Each lookup throws if the view is absent or of another class, and a
 * second unbind throws.
 */
package com.garmevex.exchange.module.investment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class RegularInvestFragment_ViewBinding implements Unbinder {
  private RegularInvestFragment target;

  public RegularInvestFragment_ViewBinding(RegularInvestFragment target, View source) {
    this.target = target;

    target.mRecyclerRegularInvestment = Utils.findRequiredViewAsType(source, R.id.recycler_regular_investment, "field 'mRecyclerRegularInvestment'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_regular_investment, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    RegularInvestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerRegularInvestment = null;
    target.mEmptyView = null;
  }
}
