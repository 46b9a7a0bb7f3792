/*
 * Binds sixteen widget fields of a CurrentPurchaseActivity to views looked up by id under a source
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the source and hands off to the two-argument constructor, which does all
 * the lookups. Utils.findRequiredViewAsType takes the field description so that a failed lookup
 * can name the field it was filling. The stored target is both the object to clear and the marker
 * of whether the bindings are still live.
 */
package com.garmevex.exchange.module.investment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;

public class CurrentPurchaseActivity_ViewBinding implements Unbinder {
  private CurrentPurchaseActivity target;

  public CurrentPurchaseActivity_ViewBinding(CurrentPurchaseActivity target) {
    // Delegating with the decor view means every id is searched for across the whole window, not
    // inside a single subtree.
    this(target, target.getWindow().getDecorView());
  }

  public CurrentPurchaseActivity_ViewBinding(CurrentPurchaseActivity target, View source) {
    // The target is stored before any lookup, so unbind later knows which activity's fields to
    // clear.
    this.target = target;

    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvCurrentTotalProfit = Utils.findRequiredViewAsType(source, R.id.tv_current_total_profit, "field 'tvCurrentTotalProfit'", TextView.class);
    target.ivInvestCurrencyIcon = Utils.findRequiredViewAsType(source, R.id.iv_invest_currency_icon, "field 'ivInvestCurrencyIcon'", ImageView.class);
    target.tvInvestCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_invest_currency_name, "field 'tvInvestCurrencyName'", TextView.class);
    target.tvCurrentLastProfit = Utils.findRequiredViewAsType(source, R.id.tv_current_last_profit, "field 'tvCurrentLastProfit'", TextView.class);
    target.tvCurrentYearRate = Utils.findRequiredViewAsType(source, R.id.tv_current_year_rate, "field 'tvCurrentYearRate'", TextView.class);
    target.etCurrentAmount = Utils.findRequiredViewAsType(source, R.id.et_current_amount, "field 'etCurrentAmount'", EditText.class);
    target.tvCurrentUsableAmount = Utils.findRequiredViewAsType(source, R.id.tv_current_usable_amount, "field 'tvCurrentUsableAmount'", TextView.class);
    target.tvCurrentSaveAmount = Utils.findRequiredViewAsType(source, R.id.tv_current_save_amount, "field 'tvCurrentSaveAmount'", TextView.class);
    target.llCurrentUsableAmount = Utils.findRequiredViewAsType(source, R.id.ll_current_usable_amount, "field 'llCurrentUsableAmount'", LinearLayout.class);
    target.llCurrentSaveAmount = Utils.findRequiredViewAsType(source, R.id.ll_current_save_amount, "field 'llCurrentSaveAmount'", LinearLayout.class);
    target.btnCurrentBuy = Utils.findRequiredViewAsType(source, R.id.btn_current_buy, "field 'btnCurrentBuy'", TextView.class);
    target.btnCurrentSell = Utils.findRequiredViewAsType(source, R.id.btn_current_sell, "field 'btnCurrentSell'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    // The declared type must match the widget in the layout; a ZBGViewPager or other ViewPager
    // subclass also passes.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_investments, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CurrentPurchaseActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes this binding single-use: once unbound, it can never act
    // on the activity again.
    this.target = null;

    target.rlToolbar = null;
    target.tvCurrentTotalProfit = null;
    target.ivInvestCurrencyIcon = null;
    target.tvInvestCurrencyName = null;
    target.tvCurrentLastProfit = null;
    target.tvCurrentYearRate = null;
    target.etCurrentAmount = null;
    target.tvCurrentUsableAmount = null;
    target.tvCurrentSaveAmount = null;
    target.llCurrentUsableAmount = null;
    target.llCurrentSaveAmount = null;
    target.btnCurrentBuy = null;
    target.btnCurrentSell = null;
    target.smartRefreshLayout = null;
    target.appBarLayout = null;
    // After this the activity's fields are all null, so any code that reads them after unbind must
    // check for null first.
    target.mViewPager = null;
  }
}
