/*
 * Assigns the RadioGroup with id radio_group to DomainFragment.radioGroup when constructed; unbind
 * clears the stored target before nulling the field, so calling unbind twice throws
 * IllegalStateException.
 */
package com.garmevex.exchange.module.main.mine.network;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class DomainFragment_ViewBinding implements Unbinder {
  private DomainFragment target;

  public DomainFragment_ViewBinding(DomainFragment target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    DomainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
