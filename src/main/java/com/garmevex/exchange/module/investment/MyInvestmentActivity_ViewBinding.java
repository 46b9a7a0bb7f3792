/*
 * Connects MyInvestmentActivity's ten view fields to views in its layout and clears them in
 * unbind(), following the ButterKnife Unbinder pattern. The single-argument constructor searches
 * the activity's window decor view, and the two-argument one searches any given root. Each field
 * is assigned directly, so the activity's fields must stay package-visible. The view types here
 * must match the layout, or binding fails.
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

/**
 * 稳赚详情
 */
public class MyInvestmentActivity_ViewBinding implements Unbinder {
  private MyInvestmentActivity target;

  public MyInvestmentActivity_ViewBinding(MyInvestmentActivity target) {
    // Needs the content view set beforehand, since lookups run against the decor view at once.
    this(target, target.getWindow().getDecorView());
  }

  public MyInvestmentActivity_ViewBinding(MyInvestmentActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is of another
    // class.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvMyInvestmentRecord = Utils.findRequiredViewAsType(source, R.id.tv_my_investment_record, "field 'tvMyInvestmentRecord'", TextView.class);
    target.tvInvestAssetTotal = Utils.findRequiredViewAsType(source, R.id.tv_invest_asset_total, "field 'tvInvestAssetTotal'", TextView.class);
    target.tvInvestAssetTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_invest_asset_total_value, "field 'tvInvestAssetTotalValue'", TextView.class);
    target.tvInvestProfit = Utils.findRequiredViewAsType(source, R.id.tv_invest_profit, "field 'tvInvestProfit'", TextView.class);
    target.tvInvestProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_invest_profit_value, "field 'tvInvestProfitValue'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    // Bound as a plain ViewPager, matching the activity's field type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_investments, "field 'mViewPager'", ViewPager.class);
    target.flRecycleHeadView = Utils.findRequiredViewAsType(source, R.id.fl_recycle_head_view, "field 'flRecycleHeadView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields means a second call fails the null check rather than
    // repeating the work.
    MyInvestmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbar = null;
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
