/*
 * Binds the views of an AllEntrustActivity layout to the activity's fields, then clears them
 * again. The two-argument constructor searches a given root view by resource id and fills each
 * field. Each required lookup fails if the view is missing or has the wrong type. The one-argument
 * constructor uses the activity's window as that root. unbind() drops the reference to the
 * activity and sets every bound field back to null; it can run only once per binding.
 */
package com.garmevex.exchange.module.main.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.main.view.ZBGRefreshLayout;

public class AllEntrustActivity_ViewBinding implements Unbinder {
  private AllEntrustActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public AllEntrustActivity_ViewBinding(AllEntrustActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllEntrustActivity_ViewBinding(AllEntrustActivity target, View source) {
    this.target = target;

    target.imgHeaderRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'imgHeaderRight'", ImageView.class);
    target.rightImgButton = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'rightImgButton'", ImageView.class);
    target.refreshAllEntrust = Utils.findRequiredViewAsType(source, R.id.refresh_all_entrust, "field 'refreshAllEntrust'", ZBGRefreshLayout.class);
    target.tvEntrustMarket = Utils.findRequiredViewAsType(source, R.id.tv_entrust_market, "field 'tvEntrustMarket'", TextView.class);
    target.tvEntrustMore = Utils.findRequiredViewAsType(source, R.id.tv_entrust_more, "field 'tvEntrustMore'", TextView.class);
    // These two fields are bound as plain View, so no type check is made for them.
    target.vDividerLine = Utils.findRequiredView(source, R.id.v_divider_line, "field 'vDividerLine'");
    target.vlDarkBackground = Utils.findRequiredView(source, R.id.vl_dark_background, "field 'vlDarkBackground'");
    target.tvEmptyEntrustList = Utils.findRequiredViewAsType(source, R.id.empty_entrust_list, "field 'tvEmptyEntrustList'", TextView.class);
    target.recyclerEntrustRecord = Utils.findRequiredViewAsType(source, R.id.recycler_entrust_record, "field 'recyclerEntrustRecord'", EmptyRecyclerView.class);
    target.llEntrustAllFilter = Utils.findRequiredViewAsType(source, R.id.ll_entrust_all_filter, "field 'llEntrustAllFilter'", LinearLayout.class);
    target.llEntrustAllTab = Utils.findRequiredViewAsType(source, R.id.ll_entrust_all_tab, "field 'llEntrustAllTab'", LinearLayout.class);
    target.tabEntrustAll = Utils.findRequiredViewAsType(source, R.id.tab_entrust_all, "field 'tabEntrustAll'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call sees null
    // and throws instead of silently doing nothing.
    AllEntrustActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeaderRight = null;
    target.rightImgButton = null;
    target.refreshAllEntrust = null;
    target.tvEntrustMarket = null;
    target.tvEntrustMore = null;
    target.vDividerLine = null;
    target.vlDarkBackground = null;
    target.tvEmptyEntrustList = null;
    target.recyclerEntrustRecord = null;
    target.llEntrustAllFilter = null;
    target.llEntrustAllTab = null;
    target.tabEntrustAll = null;
  }
}
