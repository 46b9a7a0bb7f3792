/*
 * Connects PurchaseRecordActivity's annotated view fields to the views in its layout, and clears
 * them again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one fills each field from the given root. ButterKnife.bind(this) in the activity's
 * onCreate returns an instance of this Unbinder, whose unbind the activity calls in onDestroy.
 */
package com.garmevex.exchange.module.investment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;

public class PurchaseRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null so that a second call can be
   * detected.
   */
  private PurchaseRecordActivity target;

  public PurchaseRecordActivity_ViewBinding(PurchaseRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseRecordActivity_ViewBinding(PurchaseRecordActivity target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which throws if the id is
    // absent from the layout or the view is not of the stated class; the quoted field name appears
    // in that error.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvInvestmentRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_investment_record_title, "field 'tvInvestmentRecordTitle'", TextView.class);
    target.tvMyInvestmentRecord = Utils.findRequiredViewAsType(source, R.id.tv_my_investment_record, "field 'tvMyInvestmentRecord'", TextView.class);
    target.tvInvestAssetTotal = Utils.findRequiredViewAsType(source, R.id.tv_invest_asset_total, "field 'tvInvestAssetTotal'", TextView.class);
    target.tvInvestAssetTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_invest_asset_total_value, "field 'tvInvestAssetTotalValue'", TextView.class);
    target.tvInvestProfit = Utils.findRequiredViewAsType(source, R.id.tv_invest_profit, "field 'tvInvestProfit'", TextView.class);
    target.tvInvestProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_invest_profit_value, "field 'tvInvestProfitValue'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_investments, "field 'mViewPager'", ViewPager.class);
    target.flRecycleHeadView = Utils.findRequiredViewAsType(source, R.id.fl_recycle_head_view, "field 'flRecycleHeadView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseRecordActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // keeps the activity reachable.
    this.target = null;

    target.rlToolbar = null;
    target.tvInvestmentRecordTitle = null;
    target.tvMyInvestmentRecord = null;
    target.tvInvestAssetTotal = null;
    target.tvInvestAssetTotalValue = null;
    target.tvInvestProfit = null;
    target.tvInvestProfitValue = null;
    target.smartRefreshLayout = null;
    target.appBarLayout = null;
    target.mViewPager = null;
    target.flRecycleHeadView = null;
  }
}
