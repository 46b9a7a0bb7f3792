/*
 * Sets the six view fields of an AnimationInputEditText by required lookups in a source view, and
 * unbind sets them back to null. bind must come before unbind, and unbind works only once.
 */
package com.garmevex.exchange.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class AnimationInputEditText_ViewBinding implements Unbinder {
  private AnimationInputEditText target;

  public AnimationInputEditText_ViewBinding(AnimationInputEditText target) {
    // The target is used as its own source view, so the ids are looked up among its inflated
    // children.
    this(target, target);
  }

  public AnimationInputEditText_ViewBinding(AnimationInputEditText target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is missing or the view is of another type,
    // and the field name in the string appears in that error.
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.show_text, "field 'tvShow'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'etInput'", EditText.class);
    target.bgLine = Utils.findRequiredView(source, R.id.line_bg, "field 'bgLine'");
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'ivRight'", ImageView.class);
    target.tvAnimationInputRightText = Utils.findRequiredViewAsType(source, R.id.tv_animation_input_right_text, "field 'tvAnimationInputRightText'", TextView.class);
    target.llAnimationInputRightText = Utils.findRequiredViewAsType(source, R.id.ll_animation_input_right_text, "field 'llAnimationInputRightText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnimationInputEditText target = this.target;
    // The reference is cleared before the fields, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShow = null;
    target.etInput = null;
    target.bgLine = null;
    target.ivRight = null;
    target.tvAnimationInputRightText = null;
    target.llAnimationInputRightText = null;
  }
}
