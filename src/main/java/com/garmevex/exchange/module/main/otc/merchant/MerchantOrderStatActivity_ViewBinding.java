/*
 * Binds the views of MerchantOrderStatActivity's layout to the activity's fields and releases them
 * again, as a ButterKnife Unbinder. A constructor looks up each view by its resource id under a
 * root view and writes it into the matching target field. unbind later sets each of those fields
 * back to null. The binding holds the target only between those two calls, so construction must
 * come after the layout is inflated, and unbind may run only once.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class MerchantOrderStatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it, and unbind's null check
   * relies on that.
   */
  private MerchantOrderStatActivity target;

  /**
   * Uses the window's decor view as the search root, so it finds only views already added by
   * setContentView. Calling it earlier makes the required lookups fail.
   */
  public MerchantOrderStatActivity_ViewBinding(MerchantOrderStatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source parameter lets the views be looked up under any root view, not just the activity
   * window.
   */
  public MerchantOrderStatActivity_ViewBinding(MerchantOrderStatActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, makes
    // findRequiredViewAsType throw with the quoted field name in its message, so the layout and
    // the field must be changed together.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_is_vip, "field 'ivIsVip'", ImageView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.llStatBuy = Utils.findRequiredViewAsType(source, R.id.ll_stat_buy, "field 'llStatBuy'", LinearLayout.class);
    target.tvThirtyOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_thirty_order_num, "field 'tvThirtyOrderNum'", TextView.class);
    target.tvCompleteOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_order_num, "field 'tvCompleteOrderNum'", TextView.class);
    target.tvThirtyAppealNum = Utils.findRequiredViewAsType(source, R.id.tv_thirty_appeal_num, "field 'tvThirtyAppealNum'", TextView.class);
    target.tvAppealNum = Utils.findRequiredViewAsType(source, R.id.tv_appeal_num, "field 'tvAppealNum'", TextView.class);
    target.tvThirtyAppealSuccessNum = Utils.findRequiredViewAsType(source, R.id.tv_thirty_appeal_success_num, "field 'tvThirtyAppealSuccessNum'", TextView.class);
    target.tvAppealSuccessNum = Utils.findRequiredViewAsType(source, R.id.tv_appeal_success_num, "field 'tvAppealSuccessNum'", TextView.class);
    target.llStatSell = Utils.findRequiredViewAsType(source, R.id.ll_stat_sell, "field 'llStatSell'", LinearLayout.class);
    target.tvCompleteOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_complete_order_count, "field 'tvCompleteOrderCount'", TextView.class);
    target.tvThirtyOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_thirty_order_count, "field 'tvThirtyOrderCount'", TextView.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", TextView.class);
    target.tvAcceptAvgTime = Utils.findRequiredViewAsType(source, R.id.tv_accept_avg_time, "field 'tvAcceptAvgTime'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.llAuthKyc = Utils.findRequiredViewAsType(source, R.id.ll_auth_kyc, "field 'llAuthKyc'", LinearLayout.class);
    target.llAuthPhone = Utils.findRequiredViewAsType(source, R.id.ll_auth_phone, "field 'llAuthPhone'", LinearLayout.class);
    target.llAuthEmail = Utils.findRequiredViewAsType(source, R.id.ll_auth_email, "field 'llAuthEmail'", LinearLayout.class);
    // The two trade sections each bind a TextView, a RecyclerView and another TextView, under ids
    // ending in _1 and _2. The RecyclerView ids use the recycler_trade prefix while the fields are
    // named recyclerView1 and recyclerView2, so keep the pairs matched when editing.
    target.tvTrade1 = Utils.findRequiredViewAsType(source, R.id.tv_trade_1, "field 'tvTrade1'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_trade_1, "field 'recyclerView1'", RecyclerView.class);
    target.tvNone1 = Utils.findRequiredViewAsType(source, R.id.tv_none_1, "field 'tvNone1'", TextView.class);
    target.tvTrade2 = Utils.findRequiredViewAsType(source, R.id.tv_trade_2, "field 'tvTrade2'", TextView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_trade_2, "field 'recyclerView2'", RecyclerView.class);
    target.tvNone2 = Utils.findRequiredViewAsType(source, R.id.tv_none_2, "field 'tvNone2'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second unbind then finds null and throws instead of running again.
    MerchantOrderStatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they are not kept after
    // the layout is gone. Any field added in the constructor needs a matching line here.
    target.ivAvatar = null;
    target.tvNickname = null;
    target.ivIsVip = null;
    target.tvRegisterTime = null;
    target.llStatBuy = null;
    target.tvThirtyOrderNum = null;
    target.tvCompleteOrderNum = null;
    target.tvThirtyAppealNum = null;
    target.tvAppealNum = null;
    target.tvThirtyAppealSuccessNum = null;
    target.tvAppealSuccessNum = null;
    target.llStatSell = null;
    target.tvCompleteOrderCount = null;
    target.tvThirtyOrderCount = null;
    target.tvCompleted = null;
    target.tvAcceptAvgTime = null;
    target.llAuth = null;
    target.llAuthKyc = null;
    target.llAuthPhone = null;
    target.llAuthEmail = null;
    target.tvTrade1 = null;
    target.recyclerView1 = null;
    target.tvNone1 = null;
    target.tvTrade2 = null;
    target.recyclerView2 = null;
    target.tvNone2 = null;
  }
}
