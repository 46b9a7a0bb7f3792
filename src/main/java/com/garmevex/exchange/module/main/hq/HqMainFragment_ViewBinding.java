/*
 * Binds HqMainFragment's five annotated view fields by looking each id up in the inflated root
 * view, failing with an error that names the field when a view is missing or of the wrong type;
 * unbind clears the same five fields.
 */
package com.garmevex.exchange.module.main.hq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HqMainFragment_ViewBinding implements Unbinder {
  private HqMainFragment target;

  public HqMainFragment_ViewBinding(HqMainFragment target, View source) {
    this.target = target;

    // Lookups run in this fixed order, and the first missing id stops binding.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.id_title_view, "field 'titleView'", LinearLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivHqRefresh = Utils.findRequiredViewAsType(source, R.id.iv_hq_refresh, "field 'ivHqRefresh'", ImageView.class);
  }

  @Override
  public void unbind() {
    HqMainFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mMagicIndicator = null;
    target.viewPager = null;
    target.ivSearch = null;
    target.ivHqRefresh = null;
  }
}
