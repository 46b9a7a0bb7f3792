/*
 * Connects RechargeActivity's annotated fields to views found by id under a root view. Taps on the
 * copy, memo-copy and right-menu views go to the activity's onClick through debouncing listeners.
 * Those three clickable views are kept in fields so unbind can detach their listeners. unbind also
 * nulls every bound field and may run only once per binding.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * The three view fields hold the clickable views so that unbind can clear their listeners.
   */
  private View view2131298662;

  private View view2131297289;

  private View view2131298894;

  /**
   * Uses the window's decor view as the root, so the content view must already be set;
   * RechargeActivity binds right after setContentView.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.img_address = Utils.findRequiredViewAsType(source, R.id.img_address, "field 'img_address'", ImageView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClick'");
    target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    view2131298662 = view;
    // A DebouncingOnClickListener drops a tap that arrives before the previous one has been reset,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_menu, "field 'mImageRight' and method 'onClick'");
    target.mImageRight = Utils.castView(view, R.id.iv_right_menu, "field 'mImageRight'", ImageView.class);
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvRechargeNote = Utils.findRequiredViewAsType(source, R.id.tv_recharge_note, "field 'tvRechargeNote'", TextView.class);
    target.tvRechargeNoteSpec = Utils.findRequiredViewAsType(source, R.id.tv_recharge_note_spec, "field 'tvRechargeNoteSpec'", TextView.class);
    target.no_address_hint = Utils.findRequiredViewAsType(source, R.id.no_address_hint, "field 'no_address_hint'", TextView.class);
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
    target.linear_memo = Utils.findRequiredViewAsType(source, R.id.linear_memo, "field 'linear_memo'", LinearLayout.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.linear_address = Utils.findRequiredViewAsType(source, R.id.linear_address, "field 'linear_address'", LinearLayout.class);
    target.llRechargeChainType = Utils.findRequiredViewAsType(source, R.id.ll_recharge_chain_type, "field 'llRechargeChainType'", LinearLayout.class);
    target.llRechargeTab = Utils.findRequiredViewAsType(source, R.id.ll_recharge_tab, "field 'llRechargeTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_memo_copy, "field 'tv_memo_copy' and method 'onClick'");
    target.tv_memo_copy = Utils.castView(view, R.id.tv_memo_copy, "field 'tv_memo_copy'", TextView.class);
    view2131298894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_min_recharge = Utils.findRequiredViewAsType(source, R.id.tv_min_recharge, "field 'tv_min_recharge'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind on the same binding throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_address = null;
    target.tv_address = null;
    target.tv_copy = null;
    target.mImageRight = null;
    target.tvRechargeNote = null;
    target.tvRechargeNoteSpec = null;
    target.no_address_hint = null;
    target.tv_memo = null;
    target.linear_memo = null;
    target.tvAddressTitle = null;
    target.linear_address = null;
    target.llRechargeChainType = null;
    target.llRechargeTab = null;
    target.tv_memo_copy = null;
    target.tv_min_recharge = null;

    // Detaching the listeners means the views no longer hold references back to the activity.
    view2131298662.setOnClickListener(null);
    view2131298662 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131298894.setOnClickListener(null);
    view2131298894 = null;
  }
}
