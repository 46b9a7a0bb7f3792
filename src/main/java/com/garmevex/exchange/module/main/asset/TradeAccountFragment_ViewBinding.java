/*
 * Copies nine views from a fragment's layout into the fields of TradeAccountFragment, and later
 * clears them. The constructor looks up each id under the given root view with ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind nulls
 * the same fields and the stored target, so it can run only once per binding.
 */
package com.garmevex.exchange.module.main.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class TradeAccountFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also serves as the already-unbound flag.
   */
  private TradeAccountFragment target;

  public TradeAccountFragment_ViewBinding(TradeAccountFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.llHideCheck = Utils.findRequiredViewAsType(source, R.id.llHideCheck, "field 'llHideCheck'", LinearLayout.class);
    target.ivHideCheck = Utils.findRequiredViewAsType(source, R.id.ivHideCheck, "field 'ivHideCheck'", ImageView.class);
    target.tvHideCheck = Utils.findRequiredViewAsType(source, R.id.tvHideCheck, "field 'tvHideCheck'", TextView.class);
    target.tvEmptyAsset = Utils.findRequiredViewAsType(source, R.id.tv_empty_asset, "field 'tvEmptyAsset'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    // Several field names differ from their ids, as here and below, so a layout change must update
    // the id, not the field name.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.assert_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTotalAssistMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_trade_money_title, "field 'tvTotalAssistMoneyTitle'", TextView.class);
    target.tvTotalAssistMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_trade_money_value, "field 'tvTotalAssistMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    TradeAccountFragment target = this.target;
    // A second unbind call throws here instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.llHideCheck = null;
    target.ivHideCheck = null;
    target.tvHideCheck = null;
    target.tvEmptyAsset = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvTotalAssistMoneyTitle = null;
    target.tvTotalAssistMoney = null;
  }
}
