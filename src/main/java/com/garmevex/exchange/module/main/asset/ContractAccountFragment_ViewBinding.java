/*
 * Looks up the views of the contract-asset screen in the given root view and stores each in a
 * field of ContractAccountFragment, then clears the same fields on unbind. The constructor needs
 * the root that contains every listed id. unbind may run only once per instance.
 */
package com.garmevex.exchange.module.main.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class ContractAccountFragment_ViewBinding implements Unbinder {
  private ContractAccountFragment target;

  public ContractAccountFragment_ViewBinding(ContractAccountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the id is absent or the view has another type, so
    // a layout mismatch shows up here rather than as a null field later.
    target.searchContractView = Utils.findRequiredViewAsType(source, R.id.search_contract_view, "field 'searchContractView'", SearchView.class);
    target.llHideCheck = Utils.findRequiredViewAsType(source, R.id.llHideCheck, "field 'llHideCheck'", LinearLayout.class);
    target.ivHideCheck = Utils.findRequiredViewAsType(source, R.id.ivHideCheck, "field 'ivHideCheck'", ImageView.class);
    target.tvHideCheck = Utils.findRequiredViewAsType(source, R.id.tvHideCheck, "field 'tvHideCheck'", TextView.class);
    target.tvEmptyAsset = Utils.findRequiredViewAsType(source, R.id.tv_empty_asset, "field 'tvEmptyAsset'", TextView.class);
    target.recyclerContractAsset = Utils.findRequiredViewAsType(source, R.id.recycler_contract_asset, "field 'recyclerContractAsset'", EmptyRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.asset_contract_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTotalAssistMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_contract_money_title, "field 'tvTotalAssistMoneyTitle'", TextView.class);
    target.tvTotalAssistMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_contract_money_value, "field 'tvTotalAssistMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ContractAccountFragment target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the fragment from holding on to its destroyed view tree.
    target.searchContractView = null;
    target.llHideCheck = null;
    target.ivHideCheck = null;
    target.tvHideCheck = null;
    target.tvEmptyAsset = null;
    target.recyclerContractAsset = null;
    target.smartRefreshLayout = null;
    target.tvTotalAssistMoneyTitle = null;
    target.tvTotalAssistMoney = null;
  }
}
