/*
 * Finds each of the activity's seven @BindView views under a root view, assigns them to its
 * fields, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as that root. Utils.findRequiredViewAsType fails when an id is missing or has the wrong
 * type, naming the field in its message.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class ChooseTransferAddressActivity_ViewBinding implements Unbinder {
  private ChooseTransferAddressActivity target;

  @UiThread
  public ChooseTransferAddressActivity_ViewBinding(ChooseTransferAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTransferAddressActivity_ViewBinding(ChooseTransferAddressActivity target, View source) {
    this.target = target;

    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.ll_add_withdraw_address, "field 'btnAddAddress'", LinearLayout.class);
    target.chooseAddContent = Utils.findRequiredViewAsType(source, R.id.choose_add_content, "field 'chooseAddContent'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.llWithdrawChainType = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_chain_type, "field 'llWithdrawChainType'", LinearLayout.class);
    target.llWithdrawTab = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_tab, "field 'llWithdrawTab'", LinearLayout.class);
  }

  /**
   * May run only once: target is nulled first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseTransferAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddAddress = null;
    target.chooseAddContent = null;
    target.smartRefreshLayout = null;
    target.mTvEmpty = null;
    target.recyclerView = null;
    target.llWithdrawChainType = null;
    target.llWithdrawTab = null;
  }
}
