/*
 * Looks up the recycler view and the empty-list text view of HistoryPushActivity by id and writes
 * them into its fields, then sets them back to null in unbind. The one-argument constructor
 * searches from the window's decor view, so the content layout must already be set.
 */
package com.garmevex.exchange.module.main.mine.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class HistoryPushActivity_ViewBinding implements Unbinder {
  private HistoryPushActivity target;

  public HistoryPushActivity_ViewBinding(HistoryPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryPushActivity_ViewBinding(HistoryPushActivity target, View source) {
    this.target = target;

    target.mPushRecycleView = Utils.findRequiredViewAsType(source, R.id.push_recycler_view, "field 'mPushRecycleView'", EmptyRecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_push_list, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryPushActivity target = this.target;
    // Clearing target before the fields makes this check throw on any second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPushRecycleView = null;
    target.mTvEmpty = null;
  }
}
