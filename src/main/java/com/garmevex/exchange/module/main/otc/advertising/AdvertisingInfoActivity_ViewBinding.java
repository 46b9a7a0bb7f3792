/*
 * Connects AdvertisingInfoActivity's annotated view fields to the views in its layout, and later
 * releases them. The constructor looks up each id under a source view, by default the window's
 * decor view, and assigns the typed result to the matching field. unbind sets every one of those
 * fields to null and can succeed only once per binding object. The activity keeps the Unbinder
 * returned when it binds this class.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class AdvertisingInfoActivity_ViewBinding implements Unbinder {
  private AdvertisingInfoActivity target;

  /**
   * This form searches the decor view, so the activity's content view must already be set, as
   * onCreate does before binding.
   */
  public AdvertisingInfoActivity_ViewBinding(AdvertisingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails when an id is missing from the source or has another view type, naming the
   * field in the error; so every bound id must exist in the layout.
   */
  public AdvertisingInfoActivity_ViewBinding(AdvertisingInfoActivity target, View source) {
    this.target = target;

    // The quoted text identifies the field in the error raised when this view cannot be found or
    // cast.
    target.tvTradeId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvTradeId'", TextView.class);
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", TextView.class);
    target.tvTradeZone = Utils.findRequiredViewAsType(source, R.id.tv_trade_zone, "field 'tvTradeZone'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalAmount = Utils.findRequiredViewAsType(source, R.id.tv_original_amount, "field 'tvOriginalAmount'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTurnover = Utils.findRequiredViewAsType(source, R.id.tv_turnover, "field 'tvTurnover'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvCompleteCount = Utils.findRequiredViewAsType(source, R.id.tv_complete_count, "field 'tvCompleteCount'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // Containers are bound as LinearLayout so their visibility can be toggled as a group.
    target.llHideTradeReason = Utils.findRequiredViewAsType(source, R.id.ll_hide_trade_reason, "field 'llHideTradeReason'", LinearLayout.class);
    target.tvHideTradeReason = Utils.findRequiredViewAsType(source, R.id.tv_hide_trade_reason, "field 'tvHideTradeReason'", TextView.class);
    target.llPricePercent = Utils.findRequiredViewAsType(source, R.id.ll_price_percent, "field 'llPricePercent'", LinearLayout.class);
    target.tvPricePercentValue = Utils.findRequiredViewAsType(source, R.id.tv_price_percent_value, "field 'tvPricePercentValue'", TextView.class);
    target.tvPriceTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_price_type_value, "field 'tvPriceTypeValue'", TextView.class);
    target.llLimitPrice = Utils.findRequiredViewAsType(source, R.id.ll_limit_price, "field 'llLimitPrice'", LinearLayout.class);
    target.tvLimitPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_limit_price_title, "field 'tvLimitPriceTitle'", TextView.class);
    target.tvLimitPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_limit_price_value, "field 'tvLimitPriceValue'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvertisingInfoActivity target = this.target;
    // A second unbind call finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later call fails at the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views; any access after unbind
    // will see null.
    target.tvTradeId = null;
    target.tvTradeType = null;
    target.tvTradeZone = null;
    target.tvPayType = null;
    target.tvPriceTitle = null;
    target.tvPrice = null;
    target.tvOriginalAmount = null;
    target.tvLimit = null;
    target.tvAmount = null;
    target.tvTurnover = null;
    target.tvCreateTime = null;
    target.tvCompleteCount = null;
    target.tvEndTime = null;
    target.tvRemark = null;
    target.llHideTradeReason = null;
    target.tvHideTradeReason = null;
    target.llPricePercent = null;
    target.tvPricePercentValue = null;
    target.tvPriceTypeValue = null;
    target.llLimitPrice = null;
    target.tvLimitPriceTitle = null;
    target.tvLimitPriceValue = null;
  }
}
