/*
 * Connects TradeMainFragment's view fields to views found under a given root view, and later
 * disconnects them. The constructor looks up each id under source and stores the result on the
 * target, and unbind nulls the same set of fields. The two steps are paired and each runs once:
 * construct after the layout exists, and unbind when those views are no longer used. The lookups
 * cover the entrust pager with its indicator and tabs, the toolbar parts, a mask container, and a
 * countdown made of day, hour, minute and second text views with their titles.
 */
package com.garmevex.exchange.module.main.trade;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;

public class TradeMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private TradeMainFragment target;

  /**
   * Every lookup here is a required one, so the layout passed as source must contain all these ids
   * with compatible view types, or construction stops with an exception; the quoted field text
   * names the failing field in that error.
   */
  public TradeMainFragment_ViewBinding(TradeMainFragment target, View source) {
    this.target = target;

    // Each typed lookup casts the found view to the given class, so changing a view's type in the
    // layout means changing the matching field type in the fragment as well.
    target.mEntrustViewPager = Utils.findRequiredViewAsType(source, R.id.entrust_view_pager, "field 'mEntrustViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.entrust_indicator, "field 'magicIndicator'", ViewpagerIndicator.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.mEntrustSpinnerView = Utils.findRequiredViewAsType(source, R.id.entrust_spinner_view, "field 'mEntrustSpinnerView'", LinearLayout.class);
    target.mEntrustHistoryTab = Utils.findRequiredViewAsType(source, R.id.ll_history_entrust_tab, "field 'mEntrustHistoryTab'", LinearLayout.class);
    // No type is given here, so the divider field holds a plain View and any view type works for
    // this id.
    target.mIndicatorDivier = Utils.findRequiredView(source, R.id.indicator_divider, "field 'mIndicatorDivier'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tab_entrust_all = Utils.findRequiredViewAsType(source, R.id.tab_entrust_all, "field 'tab_entrust_all'", TextView.class);
    target.tab_entrust_buy = Utils.findRequiredViewAsType(source, R.id.tab_entrust_buy, "field 'tab_entrust_buy'", TextView.class);
    target.tab_entrust_sell = Utils.findRequiredViewAsType(source, R.id.tab_entrust_sell, "field 'tab_entrust_sell'", TextView.class);
    target.mTvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvTradeType'", TextView.class);
    target.mLlTradeType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlTradeType'", LinearLayout.class);
    target.mLlTradeToolBar = Utils.findRequiredViewAsType(source, R.id.trade_toolbar, "field 'mLlTradeToolBar'", LinearLayout.class);
    target.trade_toolbar_num = Utils.findRequiredViewAsType(source, R.id.trade_toolbar_num, "field 'trade_toolbar_num'", TextView.class);
    target.trade_toolbar_icon = Utils.findRequiredViewAsType(source, R.id.trade_toolbar_icon, "field 'trade_toolbar_icon'", TextView.class);
    target.trade_toolbar_divier = Utils.findRequiredView(source, R.id.trade_toolbar_divier, "field 'trade_toolbar_divier'");
    target.flMaskContainer = Utils.findRequiredViewAsType(source, R.id.fl_mask_container, "field 'flMaskContainer'", FrameLayout.class);
    target.tv_trade_timer_title = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_title, "field 'tv_trade_timer_title'", TextView.class);
    target.iv_trade_timer_close = Utils.findRequiredViewAsType(source, R.id.iv_trade_timer_close, "field 'iv_trade_timer_close'", ImageView.class);
    target.tv_trade_timer_day = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_day, "field 'tv_trade_timer_day'", TextView.class);
    target.tv_trade_timer_day_title = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_day_title, "field 'tv_trade_timer_day_title'", TextView.class);
    target.tv_trade_timer_hour = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_hour, "field 'tv_trade_timer_hour'", TextView.class);
    target.tv_trade_timer_hour_title = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_hour_title, "field 'tv_trade_timer_hour_title'", TextView.class);
    target.tv_trade_timer_min = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_min, "field 'tv_trade_timer_min'", TextView.class);
    target.tv_trade_timer_min_title = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_min_title, "field 'tv_trade_timer_min_title'", TextView.class);
    target.tv_trade_timer_second = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_second, "field 'tv_trade_timer_second'", TextView.class);
    target.tv_trade_timer_second_title = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_second_title, "field 'tv_trade_timer_second_title'", TextView.class);
    target.tv_open_time_value = Utils.findRequiredViewAsType(source, R.id.tv_open_time_value, "field 'tv_open_time_value'", TextView.class);
    target.mLlTimeValueContainer = Utils.findRequiredViewAsType(source, R.id.ll_time_value_container, "field 'mLlTimeValueContainer'", LinearLayout.class);
    target.tv_trade_timer_long_time_tip = Utils.findRequiredViewAsType(source, R.id.tv_trade_timer_long_time_tip, "field 'tv_trade_timer_long_time_tip'", TextView.class);
    // The toolbar is likewise kept as a plain View, with no type check.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Releases the fragment's references to the bound views; only one call per binding is allowed.
   */
  @Override
  public void unbind() {
    TradeMainFragment target = this.target;
    // Target is read and cleared first, so a repeated call fails fast with an exception instead of
    // nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be freed while the fragment object lives on; any fragment
    // code that runs after unbind sees null in each of these fields.
    target.mEntrustViewPager = null;
    target.magicIndicator = null;
    target.appBar = null;
    target.mEntrustSpinnerView = null;
    target.mEntrustHistoryTab = null;
    target.mIndicatorDivier = null;
    target.smartRefreshLayout = null;
    target.tab_entrust_all = null;
    target.tab_entrust_buy = null;
    target.tab_entrust_sell = null;
    target.mTvTradeType = null;
    target.mLlTradeType = null;
    target.mLlTradeToolBar = null;
    target.trade_toolbar_num = null;
    target.trade_toolbar_icon = null;
    target.trade_toolbar_divier = null;
    target.flMaskContainer = null;
    target.tv_trade_timer_title = null;
    target.iv_trade_timer_close = null;
    target.tv_trade_timer_day = null;
    target.tv_trade_timer_day_title = null;
    target.tv_trade_timer_hour = null;
    target.tv_trade_timer_hour_title = null;
    target.tv_trade_timer_min = null;
    target.tv_trade_timer_min_title = null;
    target.tv_trade_timer_second = null;
    target.tv_trade_timer_second_title = null;
    target.tv_open_time_value = null;
    target.mLlTimeValueContainer = null;
    target.tv_trade_timer_long_time_tip = null;
    target.toolbar = null;
  }
}
