/*
 * Fills NetworkFragment's four bound fields from the given view when constructed, looking each up
 * by id with its expected type, and nulls all four on unbind.
 */
package com.garmevex.exchange.module.main.mine.network;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class NetworkFragment_ViewBinding implements Unbinder {
  private NetworkFragment target;

  public NetworkFragment_ViewBinding(NetworkFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type makes findRequiredViewAsType throw,
    // naming the field in its message.
    target.ll_domain_name = Utils.findRequiredViewAsType(source, R.id.ll_domain_name, "field 'll_domain_name'", LinearLayout.class);
    target.tv_domain_name = Utils.findRequiredViewAsType(source, R.id.tv_domain_name, "field 'tv_domain_name'", TextView.class);
    target.ll_cache_name = Utils.findRequiredViewAsType(source, R.id.ll_cache_name, "field 'll_cache_name'", LinearLayout.class);
    target.tv_web_cache_name = Utils.findRequiredViewAsType(source, R.id.tv_web_cache_name, "field 'tv_web_cache_name'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkFragment target = this.target;
    // Clearing target before the fields means a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_domain_name = null;
    target.tv_domain_name = null;
    target.ll_cache_name = null;
    target.tv_web_cache_name = null;
  }
}
