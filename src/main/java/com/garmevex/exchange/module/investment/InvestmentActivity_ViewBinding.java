/*
 * Connects InvestmentActivity's view fields to views in its layout and later releases them,
 * following the ButterKnife Unbinder pattern. A constructor looks up each view by resource id,
 * casts it to the field's type and stores it directly into the activity's package-visible fields.
 * unbind() clears the same twelve fields and the stored target. The binding can be unbound only
 * once: a second call throws.
 */
package com.garmevex.exchange.module.investment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.SegmentButton;
import com.garmevex.exchange.ui.view.ZBGViewPager;

/**
 * 稳赚详情
 */
public class InvestmentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as already
   * cleared.
   */
  private InvestmentActivity target;

  /**
   * Searches the activity's whole window through its decor view, so the content view must already
   * be set when this runs.
   */
  public InvestmentActivity_ViewBinding(InvestmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view is of another class, and the
   * quoted field description goes into the error message; on success, no bound field is left null.
   */
  public InvestmentActivity_ViewBinding(InvestmentActivity target, View source) {
    this.target = target;

    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvMyInvestment = Utils.findRequiredViewAsType(source, R.id.tv_my_investment, "field 'tvMyInvestment'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.segment_investments, "field 'mSwitchButton'", SegmentButton.class);
    target.ivInvestmentTitle = Utils.findRequiredViewAsType(source, R.id.iv_investment_title, "field 'ivInvestmentTitle'", ImageView.class);
    target.tvInvestAssetTotal = Utils.findRequiredViewAsType(source, R.id.tv_invest_asset_total, "field 'tvInvestAssetTotal'", TextView.class);
    target.tvInvestAssetTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_invest_asset_total_value, "field 'tvInvestAssetTotalValue'", TextView.class);
    target.tvInvestProfit = Utils.findRequiredViewAsType(source, R.id.tv_invest_profit, "field 'tvInvestProfit'", TextView.class);
    target.tvInvestProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_invest_profit_value, "field 'tvInvestProfitValue'", TextView.class);
    target.llInvestAsset = Utils.findRequiredViewAsType(source, R.id.ll_invest_asset, "field 'llInvestAsset'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_investments, "field 'mViewPager'", ZBGViewPager.class);
  }

  /**
   * Reads and nulls target first, so a repeated call fails the check and throws instead of
   * clearing twice. The view fields are then set to null so the activity no longer holds them.
   */
  @Override
  public void unbind() {
    InvestmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbar = null;
    target.tvMyInvestment = null;
    target.mSwitchButton = null;
    target.ivInvestmentTitle = null;
    target.tvInvestAssetTotal = null;
    target.tvInvestAssetTotalValue = null;
    target.tvInvestProfit = null;
    target.tvInvestProfitValue = null;
    target.llInvestAsset = null;
    target.smartRefreshLayout = null;
    target.appBarLayout = null;
    target.mViewPager = null;
  }
}
