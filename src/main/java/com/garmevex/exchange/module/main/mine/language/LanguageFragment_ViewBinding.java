/*
 * Looks up the view with id radio_group_language as a RadioGroup and stores it in
 * LanguageFragment.radioGroupLanguage when constructed; unbind nulls that field and its own
 * target, so a second unbind throws IllegalStateException.
 */
package com.garmevex.exchange.module.main.mine.language;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class LanguageFragment_ViewBinding implements Unbinder {
  private LanguageFragment target;

  public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
    this.target = target;

    target.radioGroupLanguage = Utils.findRequiredViewAsType(source, R.id.radio_group_language, "field 'radioGroupLanguage'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    LanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupLanguage = null;
  }
}
