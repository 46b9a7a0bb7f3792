/*
 * Fills PayoutCoinActivity's view fields from its layout by id and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view. Each lookup demands a
 * view of the stated class, and a missing id or wrong type fails with an exception that names the
 * field. unbind nulls the same set of fields. It can run once only, because a second call finds
 * the target already cleared and throws.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class PayoutCoinActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings are already cleared.
   */
  private PayoutCoinActivity target;

  public PayoutCoinActivity_ViewBinding(PayoutCoinActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // constructor runs or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PayoutCoinActivity_ViewBinding(PayoutCoinActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is missing or of another
    // type.
    target.tvTotalAsset = Utils.findRequiredViewAsType(source, R.id.tv_total_asset, "field 'tvTotalAsset'", TextView.class);
    target.tvTotalAssetUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_asset_unit, "field 'tvTotalAssetUnit'", TextView.class);
    // Container views such as the chain type and tab rows are bound as LinearLayout, so the layout
    // must use that class or a subclass for these ids.
    target.llWithdrawChainType = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_chain_type, "field 'llWithdrawChainType'", LinearLayout.class);
    target.llWithdrawTab = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_tab, "field 'llWithdrawTab'", LinearLayout.class);
    target.assistPrice = Utils.findRequiredViewAsType(source, R.id.assist_price, "field 'assistPrice'", TextView.class);
    target.assistPriceUnit = Utils.findRequiredViewAsType(source, R.id.assist_price_unit, "field 'assistPriceUnit'", TextView.class);
    // The scan and address-book icons are bound as ImageView.
    target.ivTransferScan = Utils.findRequiredViewAsType(source, R.id.iv_transfer_scan, "field 'ivTransferScan'", ImageView.class);
    target.ivChooseAddress = Utils.findRequiredViewAsType(source, R.id.iv_choose_address, "field 'ivChooseAddress'", ImageView.class);
    target.tvMemoHelp = Utils.findRequiredViewAsType(source, R.id.tv_memo_help, "field 'tvMemoHelp'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.llAddressMemo = Utils.findRequiredViewAsType(source, R.id.ll_address_memo, "field 'llAddressMemo'", LinearLayout.class);
    // Memo, amount and address inputs are bound as EditText, so the activity can read and set
    // their text.
    target.etTransferAddressMessage = Utils.findRequiredViewAsType(source, R.id.transfer_address_message, "field 'etTransferAddressMessage'", EditText.class);
    target.etTransferAddressMemo = Utils.findRequiredViewAsType(source, R.id.transfer_address_memo, "field 'etTransferAddressMemo'", EditText.class);
    target.etTransferNumber = Utils.findRequiredViewAsType(source, R.id.transfer_number, "field 'etTransferNumber'", EditText.class);
    target.transferNumberUnit = Utils.findRequiredViewAsType(source, R.id.transfer_number_unit, "field 'transferNumberUnit'", TextView.class);
    target.tvTransferAll = Utils.findRequiredViewAsType(source, R.id.tv_transfer_all, "field 'tvTransferAll'", TextView.class);
    target.tvTransferMaxCash = Utils.findRequiredViewAsType(source, R.id.tv_transfer_mincash, "field 'tvTransferMaxCash'", TextView.class);
    target.tvTransferDailyMaxCash = Utils.findRequiredViewAsType(source, R.id.tv_transfer_daily_maxcash, "field 'tvTransferDailyMaxCash'", TextView.class);
    target.etTransferAddress = Utils.findRequiredViewAsType(source, R.id.transfer_address, "field 'etTransferAddress'", EditText.class);
    target.tvTransferReward = Utils.findRequiredViewAsType(source, R.id.transfer_reward, "field 'tvTransferReward'", TextView.class);
    target.tvTransferRewardUnit = Utils.findRequiredViewAsType(source, R.id.transfer_reward_unit, "field 'tvTransferRewardUnit'", TextView.class);
    target.tvPayoutNoFeeHint = Utils.findRequiredViewAsType(source, R.id.tv_payout_no_fee_hint, "field 'tvPayoutNoFeeHint'", TextView.class);
    target.llWithdrawFeeCurrency = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_fee_currency, "field 'llWithdrawFeeCurrency'", LinearLayout.class);
    target.llWithdrawFeeCurrencyTab = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_fee_currency_tab, "field 'llWithdrawFeeCurrencyTab'", LinearLayout.class);
    target.tvPayoutFeeCurrencyHint = Utils.findRequiredViewAsType(source, R.id.tv_payout_fee_currency_hint, "field 'tvPayoutFeeCurrencyHint'", TextView.class);
    // The transfer button is bound as TextView, which also accepts a Button or any other TextView
    // subclass in the layout.
    target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btnTransfer'", TextView.class);
  }

  @Override
  public void unbind() {
    PayoutCoinActivity target = this.target;
    // This guard makes a repeated unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding no longer refers to the activity even while its
    // fields are being nulled.
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding; using a field
    // after this point throws NullPointerException.
    target.tvTotalAsset = null;
    target.tvTotalAssetUnit = null;
    target.llWithdrawChainType = null;
    target.llWithdrawTab = null;
    target.assistPrice = null;
    target.assistPriceUnit = null;
    target.ivTransferScan = null;
    target.ivChooseAddress = null;
    target.tvMemoHelp = null;
    target.tvAddressTitle = null;
    target.llAddressMemo = null;
    target.etTransferAddressMessage = null;
    target.etTransferAddressMemo = null;
    target.etTransferNumber = null;
    target.transferNumberUnit = null;
    target.tvTransferAll = null;
    target.tvTransferMaxCash = null;
    target.tvTransferDailyMaxCash = null;
    target.etTransferAddress = null;
    target.tvTransferReward = null;
    target.tvTransferRewardUnit = null;
    target.tvPayoutNoFeeHint = null;
    target.llWithdrawFeeCurrency = null;
    target.llWithdrawFeeCurrencyTab = null;
    target.tvPayoutFeeCurrencyHint = null;
    target.btnTransfer = null;
  }
}
