/*
 * ButterKnife binding for PriceAssistListActivity that assigns its five annotated view fields from
 * a root view and clears them again on unbind. The one-argument constructor uses the window's
 * decor view as that root. Each lookup fails with an exception naming the field if the id is
 * absent or the view has another type.
 */
package com.garmevex.exchange.module.main.hq.priceassist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class PriceAssistListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; it also serves as the marker that the bindings are still live.
   */
  private PriceAssistListActivity target;

  public PriceAssistListActivity_ViewBinding(PriceAssistListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceAssistListActivity_ViewBinding(PriceAssistListActivity target, View source) {
    this.target = target;

    target.imgHeaderRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'imgHeaderRight'", ImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
    target.priceRecyclerView = Utils.findRequiredViewAsType(source, R.id.price_recycler_view, "field 'priceRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    PriceAssistListActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity must not touch them after unbind.
    target.imgHeaderRight = null;
    target.ivMenu = null;
    target.smartRefreshLayout = null;
    target.mTvEmpty = null;
    target.priceRecyclerView = null;
  }
}
