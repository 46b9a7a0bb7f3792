/*
 * Fills the recycler view, the empty-state text and one string field of an EntrustCurrFragment
 * from the root view passed in. The string is read from the resources of that view's context.
 * unbind() nulls only the two view fields and leaves the string set; a second call throws.
 */
package com.garmevex.exchange.module.main.trade;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class EntrustCurrFragment_ViewBinding implements Unbinder {
  private EntrustCurrFragment target;

  public EntrustCurrFragment_ViewBinding(EntrustCurrFragment target, View source) {
    this.target = target;

    target.mEntrustCurrRecycler = Utils.findRequiredViewAsType(source, R.id.curr_entrust_recycler, "field 'mEntrustCurrRecycler'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_curr_entrust_list, "field 'mEmptyView'", TextView.class);
    // The string comes from the view's context rather than the fragment, so it is available as
    // soon as the view exists.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.delegation_history = res.getString(R.string.delegation_history);
  }

  @Override
  public void unbind() {
    EntrustCurrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEntrustCurrRecycler = null;
    target.mEmptyView = null;
  }
}
