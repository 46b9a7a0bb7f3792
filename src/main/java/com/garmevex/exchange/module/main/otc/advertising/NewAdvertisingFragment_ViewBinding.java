/*
 * Assigns each ButterKnife-annotated view field of NewAdvertisingFragment from the root view by
 * id, and nulls them again on unbind. The fragment keeps this object as the Unbinder returned by
 * ButterKnife.bind; saleZoneIndicator has no annotation and is not touched here.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class NewAdvertisingFragment_ViewBinding implements Unbinder {
  private NewAdvertisingFragment target;

  public NewAdvertisingFragment_ViewBinding(NewAdvertisingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.rlSaleZoneSelect = Utils.findRequiredViewAsType(source, R.id.rl_sale_zone_select, "field 'rlSaleZoneSelect'", RelativeLayout.class);
    target.tvSaleZone = Utils.findRequiredViewAsType(source, R.id.tv_sale_zone, "field 'tvSaleZone'", TextView.class);
    target.ivSaleZone = Utils.findRequiredViewAsType(source, R.id.iv_sale_zone, "field 'ivSaleZone'", ImageView.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.lineTitleZone = Utils.findRequiredView(source, R.id.line_title_zone, "field 'lineTitleZone'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewAdvertisingFragment target = this.target;
    // Clearing target first makes unbinding one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSaleZoneSelect = null;
    target.tvSaleZone = null;
    target.ivSaleZone = null;
    target.toolbar = null;
    target.lineTitleZone = null;
    target.viewPager = null;
    target.ll_indicator = null;
  }
}
