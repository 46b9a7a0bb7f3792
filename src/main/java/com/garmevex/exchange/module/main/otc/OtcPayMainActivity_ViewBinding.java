/*
 * Fills OtcPayMainActivity's annotated view fields by looking up each id under a root view, and
 * nulls them all again on unbind.
 */
package com.garmevex.exchange.module.main.otc;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class OtcPayMainActivity_ViewBinding implements Unbinder {
  private OtcPayMainActivity target;

  public OtcPayMainActivity_ViewBinding(OtcPayMainActivity target) {
    // Uses the window's decor view as the root, so the lookups succeed only after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public OtcPayMainActivity_ViewBinding(OtcPayMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, with the quoted
    // field name in the message.
    target.ivHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_right_menu, "field 'ivHeaderRight'", ImageView.class);
    target.ivBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'ivBuy'", TextView.class);
    target.ivSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'ivSell'", TextView.class);
    target.rlSaleZoneSelect = Utils.findRequiredViewAsType(source, R.id.rl_sale_zone_select, "field 'rlSaleZoneSelect'", RelativeLayout.class);
    target.tvSaleZone = Utils.findRequiredViewAsType(source, R.id.tv_sale_zone, "field 'tvSaleZone'", TextView.class);
    target.ivSaleZone = Utils.findRequiredViewAsType(source, R.id.iv_sale_zone, "field 'ivSaleZone'", ImageView.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind() {
    OtcPayMainActivity target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderRight = null;
    target.ivBuy = null;
    target.ivSell = null;
    target.rlSaleZoneSelect = null;
    target.tvSaleZone = null;
    target.ivSaleZone = null;
    target.toolbar = null;
  }
}
