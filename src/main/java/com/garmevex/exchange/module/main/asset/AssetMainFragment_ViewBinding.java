/*
 * Fills the nine annotated view fields of AssetMainFragment from a root view, and clears them
 * again in unbind. Utils.findRequiredViewAsType fails whenever an id is missing or the view has
 * the wrong type. The fragment binds in onViewCreated and unbinds in onDestroyView, so the fields
 * can be used only between those two calls.
 */
package com.garmevex.exchange.module.main.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;

public class AssetMainFragment_ViewBinding implements Unbinder {
  private AssetMainFragment target;

  public AssetMainFragment_ViewBinding(AssetMainFragment target, View source) {
    this.target = target;

    // Each lookup uses the same id as the @BindView annotation on its field; the quoted string
    // only names the field in the error message.
    target.tvAssetTitle = Utils.findRequiredViewAsType(source, R.id.tv_asset_title, "field 'tvAssetTitle'", TextView.class);
    target.ivQrScan = Utils.findRequiredViewAsType(source, R.id.iv_qr_scan, "field 'ivQrScan'", ImageView.class);
    target.tvTotalAssetTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_asset_title, "field 'tvTotalAssetTitle'", TextView.class);
    target.ivHideMoney = Utils.findRequiredViewAsType(source, R.id.iv_money_hide, "field 'ivHideMoney'", ImageView.class);
    target.llTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'llTotalMoney'", LinearLayout.class);
    target.tvTotalAssistMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_assist_money, "field 'tvTotalAssistMoney'", TextView.class);
    target.ivChangeAssist = Utils.findRequiredViewAsType(source, R.id.iv_change_assist, "field 'ivChangeAssist'", ImageView.class);
    target.mAssetViewPager = Utils.findRequiredViewAsType(source, R.id.account_view_pager, "field 'mAssetViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.account_indicator, "field 'magicIndicator'", ViewpagerIndicator.class);
  }

  @Override
  public void unbind() {
    AssetMainFragment target = this.target;
    // A second unbind throws rather than doing nothing, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAssetTitle = null;
    target.ivQrScan = null;
    target.tvTotalAssetTitle = null;
    target.ivHideMoney = null;
    target.llTotalMoney = null;
    target.tvTotalAssistMoney = null;
    target.ivChangeAssist = null;
    target.mAssetViewPager = null;
    target.magicIndicator = null;
  }
}
