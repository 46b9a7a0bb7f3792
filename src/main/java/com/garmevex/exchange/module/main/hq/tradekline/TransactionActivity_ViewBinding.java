/*
 * Binds TransactionActivity's view fields to the views found by id under a source view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. The binding must be made after the layout is set, or the lookups fail. unbind may run
 * only once, and afterwards every bound field on the activity is null.
 */
package com.garmevex.exchange.module.main.hq.tradekline;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.klinechart.KLineChartView;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;

public class TransactionActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private TransactionActivity target;

  public TransactionActivity_ViewBinding(TransactionActivity target) {
    // Searches the whole window, so it must run after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public TransactionActivity_ViewBinding(TransactionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is not found or the view
    // has another type. The quoted field name appears in that message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The three right-hand title bar icons, plus the back icon just above.
    target.ivFullKline = Utils.findRequiredViewAsType(source, R.id.iv_right_full, "field 'ivFullKline'", ImageView.class);
    target.ivCollected = Utils.findRequiredViewAsType(source, R.id.iv_right_follow, "field 'ivCollected'", ImageView.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_right_share, "field 'ivShared'", ImageView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
    // Price, proposed price and rate views of the market header.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvProposedPrice = Utils.findRequiredViewAsType(source, R.id.tv_proposed_price, "field 'tvProposedPrice'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    // Title and value views for the 24-hour volume, high and low.
    target.tv24hVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_24h_volume_title, "field 'tv24hVolumeTitle'", TextView.class);
    target.tv24hMaxTitle = Utils.findRequiredViewAsType(source, R.id.tv_24h_max_title, "field 'tv24hMaxTitle'", TextView.class);
    target.tv24hMinTitle = Utils.findRequiredViewAsType(source, R.id.tv_24h_min_title, "field 'tv24hMinTitle'", TextView.class);
    target.tv24hVolume = Utils.findRequiredViewAsType(source, R.id.tv_24h_volume, "field 'tv24hVolume'", TextView.class);
    target.tv24hMax = Utils.findRequiredViewAsType(source, R.id.tv_24h_max, "field 'tv24hMax'", TextView.class);
    target.tv24hMin = Utils.findRequiredViewAsType(source, R.id.tv_24h_min, "field 'tv24hMin'", TextView.class);
    // Radio group and its buttons for the 15-minute, 1-hour, 4-hour and 1-day periods plus "time",
    // followed by the more and index tabs.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rbTime = Utils.findRequiredViewAsType(source, R.id.rb_time, "field 'rbTime'", RadioButton.class);
    target.rb15Min = Utils.findRequiredViewAsType(source, R.id.rb_15_min, "field 'rb15Min'", RadioButton.class);
    target.rb1Hour = Utils.findRequiredViewAsType(source, R.id.rb_1_hour, "field 'rb1Hour'", RadioButton.class);
    target.rb4Hour = Utils.findRequiredViewAsType(source, R.id.rb_4_hour, "field 'rb4Hour'", RadioButton.class);
    target.rb1Day = Utils.findRequiredViewAsType(source, R.id.rb_1_day, "field 'rb1Day'", RadioButton.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivIndex = Utils.findRequiredViewAsType(source, R.id.iv_index, "field 'ivIndex'", ImageView.class);
    // The container and the line views, one for each tab in the period bar, bound as TextView.
    target.llIndicatorLine = Utils.findRequiredViewAsType(source, R.id.ll_indicator_line, "field 'llIndicatorLine'", LinearLayout.class);
    target.viewIndicatorLineTime = Utils.findRequiredViewAsType(source, R.id.view_indicator_line_time, "field 'viewIndicatorLineTime'", TextView.class);
    target.viewIndicatorLine15Min = Utils.findRequiredViewAsType(source, R.id.view_indicator_line_15_min, "field 'viewIndicatorLine15Min'", TextView.class);
    target.viewIndicatorLine1Hour = Utils.findRequiredViewAsType(source, R.id.view_indicator_line_1_hour, "field 'viewIndicatorLine1Hour'", TextView.class);
    target.viewIndicatorLine4Hour = Utils.findRequiredViewAsType(source, R.id.view_indicator_line_4_hour, "field 'viewIndicatorLine4Hour'", TextView.class);
    target.viewIndicatorLine1Day = Utils.findRequiredViewAsType(source, R.id.view_indicator_line_1_day, "field 'viewIndicatorLine1Day'", TextView.class);
    target.viewIndicatorLineMore = Utils.findRequiredViewAsType(source, R.id.view_indicator_line_more, "field 'viewIndicatorLineMore'", TextView.class);
    target.viewIndicatorLineIndex = Utils.findRequiredViewAsType(source, R.id.view_indicator_line_index, "field 'viewIndicatorLineIndex'", TextView.class);
    // The id depth_indicator is bound to the field magicIndicator, so the field name and the id
    // differ.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.depth_indicator, "field 'magicIndicator'", ViewpagerIndicator.class);
    // Frame containers for the depth, trades and introduction content.
    target.mDepthContainer = Utils.findRequiredViewAsType(source, R.id.depth_container, "field 'mDepthContainer'", FrameLayout.class);
    target.mTransContainer = Utils.findRequiredViewAsType(source, R.id.trans_container, "field 'mTransContainer'", FrameLayout.class);
    target.mIntroduceContainer = Utils.findRequiredViewAsType(source, R.id.introduce_container, "field 'mIntroduceContainer'", FrameLayout.class);
    // The chart view of type KLineChartView, followed by the mask container frame.
    target.kLineChartView = Utils.findRequiredViewAsType(source, R.id.kLineChartView, "field 'kLineChartView'", KLineChartView.class);
    target.flMaskContainer = Utils.findRequiredViewAsType(source, R.id.fl_mask_container, "field 'flMaskContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TransactionActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer refers to the activity.
    this.target = null;

    // From here each bound field is set to null. Activity code that reads these views after unbind
    // gets null.
    target.smartRefreshLayout = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.ivFullKline = null;
    target.ivCollected = null;
    target.ivShared = null;
    target.tvBuy = null;
    target.tvSell = null;
    target.tvPrice = null;
    target.tvProposedPrice = null;
    target.tvRate = null;
    target.tv24hVolumeTitle = null;
    target.tv24hMaxTitle = null;
    target.tv24hMinTitle = null;
    target.tv24hVolume = null;
    target.tv24hMax = null;
    target.tv24hMin = null;
    target.radioGroup = null;
    target.rbTime = null;
    target.rb15Min = null;
    target.rb1Hour = null;
    target.rb4Hour = null;
    target.rb1Day = null;
    target.tvMore = null;
    target.tvIndex = null;
    target.ivMore = null;
    target.ivIndex = null;
    target.llIndicatorLine = null;
    target.viewIndicatorLineTime = null;
    target.viewIndicatorLine15Min = null;
    target.viewIndicatorLine1Hour = null;
    target.viewIndicatorLine4Hour = null;
    target.viewIndicatorLine1Day = null;
    target.viewIndicatorLineMore = null;
    target.viewIndicatorLineIndex = null;
    target.magicIndicator = null;
    target.mDepthContainer = null;
    target.mTransContainer = null;
    target.mIntroduceContainer = null;
    target.kLineChartView = null;
    target.flMaskContainer = null;
  }
}
