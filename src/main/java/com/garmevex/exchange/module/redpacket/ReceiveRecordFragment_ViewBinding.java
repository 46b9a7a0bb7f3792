/*
 * Binds ReceiveRecordFragment's record list and its empty-placeholder text to views found by id in
 * the inflated layout, and clears them again on unbind. The constructor fails if either view is
 * missing or has the wrong type. Unbind works only once: it nulls the stored target, so a second
 * call throws.
 */
package com.garmevex.exchange.module.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class ReceiveRecordFragment_ViewBinding implements Unbinder {
  private ReceiveRecordFragment target;

  public ReceiveRecordFragment_ViewBinding(ReceiveRecordFragment target, View source) {
    this.target = target;

    target.mReceiveRecordRecycler = Utils.findRequiredViewAsType(source, R.id.receive_record_recycler, "field 'mReceiveRecordRecycler'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_packet_list, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveRecordFragment target = this.target;
    // A null target means unbind already ran, so a repeated call is refused rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReceiveRecordRecycler = null;
    target.mEmptyView = null;
  }
}
