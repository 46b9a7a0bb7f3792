/*
 * Looks up each view of the order screen's layout by its resource id and stores it in a field of
 * the given OtcOrderActivity; unbind later sets those fields back to null. The constructor
 * performs every lookup, and unbind clears each field the constructor sets, in the same order. The
 * two must be called in that order, and unbind only once: the target reference is the only state,
 * and it serves as the bound/unbound flag. Between the two calls, the activity can use its view
 * fields directly instead of calling findViewById.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;

/**
 * Implements the Unbinder contract, so the caller keeps the returned object and calls unbind when
 * the activity's views should no longer be reached through its fields.
 */
public class OtcOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it is non-null from construction until unbind,
   * and null afterwards, which is how unbind detects a second call.
   */
  private OtcOrderActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity window;
   * this only finds the views if the activity's content view has already been set when this
   * constructor runs.
   */
  public OtcOrderActivity_ViewBinding(OtcOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches within source, so source must be a view whose subtree contains
   * every listed id.
   */
  public OtcOrderActivity_ViewBinding(OtcOrderActivity target, View source) {
    // The target is stored before any lookup, but if a lookup throws, the constructor never
    // returns, so the caller gets no object to unbind with.
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException, naming the quoted field, when
    // the id is missing under source or the view has another type; the first failure stops the
    // rest, leaving earlier fields set and later ones unchanged.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // The three top banner containers and their texts are looked up one by one; each is a separate
    // required view, so removing any of them from the layout breaks binding for the whole screen.
    target.llTopWaitOrders = Utils.findRequiredViewAsType(source, R.id.ll_top_wait_orders, "field 'llTopWaitOrders'", LinearLayout.class);
    target.tvTopWait = Utils.findRequiredViewAsType(source, R.id.tv_top_wait, "field 'tvTopWait'", TextView.class);
    target.tvRestTime1 = Utils.findRequiredViewAsType(source, R.id.tv_rest_time_1, "field 'tvRestTime1'", TextView.class);
    target.llTopEnd = Utils.findRequiredViewAsType(source, R.id.ll_top_end, "field 'llTopEnd'", LinearLayout.class);
    target.ivTopEndIcon = Utils.findRequiredViewAsType(source, R.id.iv_top_end_icon, "field 'ivTopEndIcon'", ImageView.class);
    target.tvTopEnd = Utils.findRequiredViewAsType(source, R.id.tv_top_end, "field 'tvTopEnd'", TextView.class);
    target.llTopPaid = Utils.findRequiredViewAsType(source, R.id.ll_top_paid, "field 'llTopPaid'", LinearLayout.class);
    target.tvTopPaid = Utils.findRequiredViewAsType(source, R.id.tv_top_paid, "field 'tvTopPaid'", TextView.class);
    target.tvTopPaidTime = Utils.findRequiredViewAsType(source, R.id.tv_top_paid_time, "field 'tvTopPaidTime'", TextView.class);
    // The merchant header row with its avatar, nickname and VIP mark.
    target.rlMerchantInfo = Utils.findRequiredViewAsType(source, R.id.rl_merchant_info, "field 'rlMerchantInfo'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivVipMark = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark, "field 'ivVipMark'", ImageView.class);
    // The order summary block pairs a unit label with each value: price, currency amount and
    // total.
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCurrencyUnit = Utils.findRequiredViewAsType(source, R.id.tv_currency_unit, "field 'tvCurrencyUnit'", TextView.class);
    target.tvCurrencyAmount = Utils.findRequiredViewAsType(source, R.id.tv_currency_amount, "field 'tvCurrencyAmount'", TextView.class);
    target.tvTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, "field 'tvTotalUnit'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    // The order type and appeal type rows are looked up as RelativeLayout, so changing their root
    // element in the layout to another class makes the cast check fail.
    target.rlOrderType = Utils.findRequiredViewAsType(source, R.id.rl_order_type, "field 'rlOrderType'", RelativeLayout.class);
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", TextView.class);
    target.rlAppealType = Utils.findRequiredViewAsType(source, R.id.rl_appeal_type, "field 'rlAppealType'", RelativeLayout.class);
    target.tvAppealType = Utils.findRequiredViewAsType(source, R.id.tv_appeal_type, "field 'tvAppealType'", TextView.class);
    // The order id, order time and end time rows; the end time row container is bound separately
    // from its title and value texts.
    target.tvOrderIdTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_id_title, "field 'tvOrderIdTitle'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.rlOrderEndTime = Utils.findRequiredViewAsType(source, R.id.rl_order_end_time, "field 'rlOrderEndTime'", RelativeLayout.class);
    target.tvOrderEndTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time_title, "field 'tvOrderEndTimeTitle'", TextView.class);
    target.tvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tvOrderEndTime'", TextView.class);
    // The payment type row and its completed-state details: bank name, account name and bank
    // branch.
    target.rlOrderPayType = Utils.findRequiredViewAsType(source, R.id.rl_order_pay_type, "field 'rlOrderPayType'", RelativeLayout.class);
    target.tvPayTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_title, "field 'tvPayTypeTitle'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
    target.tvBankNameComplete = Utils.findRequiredViewAsType(source, R.id.tv_bank_name_complete, "field 'tvBankNameComplete'", TextView.class);
    target.rlOrderPayTypeName = Utils.findRequiredViewAsType(source, R.id.rl_order_pay_type_name, "field 'rlOrderPayTypeName'", RelativeLayout.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.rlBankBranchComplete = Utils.findRequiredViewAsType(source, R.id.rl_bank_branch_complete, "field 'rlBankBranchComplete'", RelativeLayout.class);
    target.tvBankBranchNameComplete = Utils.findRequiredViewAsType(source, R.id.tv_bank_branch_name_complete, "field 'tvBankBranchNameComplete'", TextView.class);
    // The bottom section containers for the waiting, cancelled, completed, check and appeal
    // states, plus the appeal reason row and the rest-time texts.
    target.llBelowWait = Utils.findRequiredViewAsType(source, R.id.ll_below_wait, "field 'llBelowWait'", LinearLayout.class);
    target.tvRestTime2 = Utils.findRequiredViewAsType(source, R.id.tv_rest_time_2, "field 'tvRestTime2'", TextView.class);
    target.tvBelowWait = Utils.findRequiredViewAsType(source, R.id.tv_below_wait, "field 'tvBelowWait'", TextView.class);
    target.tvAppealRestTime = Utils.findRequiredViewAsType(source, R.id.tv_appeal_rest_time, "field 'tvAppealRestTime'", TextView.class);
    target.llBelowCancel = Utils.findRequiredViewAsType(source, R.id.ll_below_cancel, "field 'llBelowCancel'", LinearLayout.class);
    target.llBelowComplete = Utils.findRequiredViewAsType(source, R.id.ll_below_complete, "field 'llBelowComplete'", LinearLayout.class);
    target.llBelowCheck = Utils.findRequiredViewAsType(source, R.id.ll_below_check, "field 'llBelowCheck'", LinearLayout.class);
    target.llBelowAppeal = Utils.findRequiredViewAsType(source, R.id.ll_below_appeal, "field 'llBelowAppeal'", LinearLayout.class);
    target.llOtcAppealReason = Utils.findRequiredViewAsType(source, R.id.ll_otc_appeal_reason, "field 'llOtcAppealReason'", LinearLayout.class);
    target.tvOtcAppealReason = Utils.findRequiredViewAsType(source, R.id.tv_otc_appeal_reason, "field 'tvOtcAppealReason'", TextView.class);
    // The unpaid payment details: payee, pay type, account, bank, total, QR code, remark and bank
    // branch.
    target.rlWaitToPayAmount = Utils.findRequiredViewAsType(source, R.id.rl_wait_to_pay_amount, "field 'rlWaitToPayAmount'", RelativeLayout.class);
    target.rlWaitToPay = Utils.findRequiredViewAsType(source, R.id.rl_wait_to_pay, "field 'rlWaitToPay'", RelativeLayout.class);
    target.llUnpaid = Utils.findRequiredViewAsType(source, R.id.ll_unpaid, "field 'llUnpaid'", LinearLayout.class);
    target.tvPaidTime = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tvPaidTime'", TextView.class);
    target.tvPayeeName = Utils.findRequiredViewAsType(source, R.id.tv_payee_name, "field 'tvPayeeName'", TextView.class);
    // tvPayType2 is bound to a different id than tvPayType, so the two fields refer to separate
    // views that show payment type in different sections.
    target.tvPayType2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_2, "field 'tvPayType2'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    target.rlQrCode = Utils.findRequiredViewAsType(source, R.id.rl_qr_code, "field 'rlQrCode'", RelativeLayout.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvPayRemark = Utils.findRequiredViewAsType(source, R.id.tv_pay_remark, "field 'tvPayRemark'", TextView.class);
    target.rlBankBranch = Utils.findRequiredViewAsType(source, R.id.rl_bank_branch, "field 'rlBankBranch'", RelativeLayout.class);
    target.tvBankBranchName = Utils.findRequiredViewAsType(source, R.id.tv_bank_branch_name, "field 'tvBankBranchName'", TextView.class);
    // Uses findRequiredView without a type, so any View with this id passes; only the missing-id
    // check applies to vCardMark.
    target.vCardMark = Utils.findRequiredView(source, R.id.v_card_mark, "field 'vCardMark'");
    // The chat and call icons and the action buttons; each button must be a Button or one of its
    // subclasses for the cast to succeed.
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnAppeal = Utils.findRequiredViewAsType(source, R.id.btn_appeal, "field 'btnAppeal'", Button.class);
    target.btnAssets = Utils.findRequiredViewAsType(source, R.id.btn_assets, "field 'btnAssets'", Button.class);
    target.btnPaid = Utils.findRequiredViewAsType(source, R.id.btn_paid, "field 'btnPaid'", Button.class);
    target.btnFreed = Utils.findRequiredViewAsType(source, R.id.btn_freed, "field 'btnFreed'", Button.class);
    target.btnCustomer = Utils.findRequiredViewAsType(source, R.id.btn_customer, "field 'btnCustomer'", Button.class);
    // The incoming-order panel with its request text and countdown, followed by separate sell and
    // buy detail blocks.
    target.llReceivingOrder = Utils.findRequiredViewAsType(source, R.id.ll_receiving_order, "field 'llReceivingOrder'", LinearLayout.class);
    target.tvReceivingRequest = Utils.findRequiredViewAsType(source, R.id.tv_receiving_request, "field 'tvReceivingRequest'", TextView.class);
    target.tvReceivingCountdown = Utils.findRequiredViewAsType(source, R.id.tv_receiving_countdown, "field 'tvReceivingCountdown'", TextView.class);
    target.llReceivingSell = Utils.findRequiredViewAsType(source, R.id.ll_receiving_sell, "field 'llReceivingSell'", LinearLayout.class);
    // The quoted name is what the error message reports, so it is given as receivingBuyNum to
    // match this field, not the tv_ prefix of its id.
    target.receivingBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_receiving_buy_num, "field 'receivingBuyNum'", TextView.class);
    target.tvReceivingFreedNum = Utils.findRequiredViewAsType(source, R.id.tv_receiving_freed_num, "field 'tvReceivingFreedNum'", TextView.class);
    target.tvReceivingOtherNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_receiving_other_need_pay, "field 'tvReceivingOtherNeedPay'", TextView.class);
    // The buy-side block repeats the beneficiary, pay type, account, bank, amount and QR code
    // views under their own ids, separate from the unpaid section above.
    target.llReceivingBuy = Utils.findRequiredViewAsType(source, R.id.ll_receiving_buy, "field 'llReceivingBuy'", LinearLayout.class);
    target.tvReceivingBeneficiary = Utils.findRequiredViewAsType(source, R.id.tv_receiving_beneficiary, "field 'tvReceivingBeneficiary'", TextView.class);
    target.tvReceivingPayType = Utils.findRequiredViewAsType(source, R.id.tv_receiving_pay_type, "field 'tvReceivingPayType'", TextView.class);
    target.tvReceivingAccountCopy = Utils.findRequiredViewAsType(source, R.id.tv_receiving_account_copy, "field 'tvReceivingAccountCopy'", TextView.class);
    target.tvReceivingBankName = Utils.findRequiredViewAsType(source, R.id.tv_receiving_bank_name, "field 'tvReceivingBankName'", TextView.class);
    target.tvReceivingFreedNum2 = Utils.findRequiredViewAsType(source, R.id.tv_receiving_freed_num2, "field 'tvReceivingFreedNum2'", TextView.class);
    target.tvReceivingPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_receiving_pay_total, "field 'tvReceivingPayTotal'", TextView.class);
    target.rlReceivingQrCode = Utils.findRequiredViewAsType(source, R.id.rl_receiving_qr_code, "field 'rlReceivingQrCode'", RelativeLayout.class);
    target.ivReceivingQrCode = Utils.findRequiredViewAsType(source, R.id.iv_receiving_qr_code, "field 'ivReceivingQrCode'", ImageView.class);
    // The refuse and confirm buttons of the incoming-order panel.
    target.btnReceivingRefuse = Utils.findRequiredViewAsType(source, R.id.btn_receiving_refuse, "field 'btnReceivingRefuse'", Button.class);
    target.btnReceivingConfirm = Utils.findRequiredViewAsType(source, R.id.btn_receiving_confirm, "field 'btnReceivingConfirm'", Button.class);
    // The user QR code container and image are the last lookups; a failure here leaves every field
    // above already assigned.
    target.llUserQrCode = Utils.findRequiredViewAsType(source, R.id.ll_user_qr_code, "field 'llUserQrCode'", LinearLayout.class);
    target.ivUserQrCode = Utils.findRequiredViewAsType(source, R.id.iv_user_qr_code, "field 'ivUserQrCode'", ImageView.class);
  }

  /**
   * Clears the target first, then the fields; a second call finds target null and throws instead
   * of silently doing nothing.
   */
  @Override
  public void unbind() {
    // A local copy is kept because the field is nulled on the next lines but still needed to reach
    // the activity's view fields.
    OtcOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets means the binding counts as unbound from this
    // point on.
    this.target = null;

    // Field resets follow the same order as the lookups in the constructor; a field added there
    // needs a matching reset here, or the activity keeps holding that view after unbind.
    target.smartRefresh = null;
    target.llTop = null;
    target.llTopWaitOrders = null;
    target.tvTopWait = null;
    target.tvRestTime1 = null;
    target.llTopEnd = null;
    target.ivTopEndIcon = null;
    target.tvTopEnd = null;
    target.llTopPaid = null;
    target.tvTopPaid = null;
    target.tvTopPaidTime = null;
    target.rlMerchantInfo = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivVipMark = null;
    target.llOrderInfo = null;
    target.tvPriceUnit = null;
    target.tvPrice = null;
    target.tvCurrencyUnit = null;
    target.tvCurrencyAmount = null;
    target.tvTotalUnit = null;
    target.tvTotalAmount = null;
    target.rlOrderType = null;
    target.tvTradeType = null;
    target.rlAppealType = null;
    target.tvAppealType = null;
    target.tvOrderIdTitle = null;
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.rlOrderEndTime = null;
    target.tvOrderEndTimeTitle = null;
    target.tvOrderEndTime = null;
    target.rlOrderPayType = null;
    target.tvPayTypeTitle = null;
    target.tvPayType = null;
    target.ivPayType = null;
    target.tvBankNameComplete = null;
    target.rlOrderPayTypeName = null;
    target.tvAccountName = null;
    target.rlBankBranchComplete = null;
    target.tvBankBranchNameComplete = null;
    // After these resets, activity code that still touches a cleared field such as llBelowWait
    // gets a NullPointerException rather than a stale view.
    target.llBelowWait = null;
    target.tvRestTime2 = null;
    target.tvBelowWait = null;
    target.tvAppealRestTime = null;
    target.llBelowCancel = null;
    target.llBelowComplete = null;
    target.llBelowCheck = null;
    target.llBelowAppeal = null;
    target.llOtcAppealReason = null;
    target.tvOtcAppealReason = null;
    target.rlWaitToPayAmount = null;
    target.rlWaitToPay = null;
    target.llUnpaid = null;
    target.tvPaidTime = null;
    target.tvPayeeName = null;
    target.tvPayType2 = null;
    target.tvAccount = null;
    target.tvBankName = null;
    target.tvPayTotal = null;
    target.rlQrCode = null;
    target.ivQrCode = null;
    target.tvPayRemark = null;
    target.rlBankBranch = null;
    target.tvBankBranchName = null;
    // vCardMark is cleared like the typed fields, even though it was bound without a type check.
    target.vCardMark = null;
    target.ivChat = null;
    target.ivCall = null;
    target.btnCancel = null;
    target.btnAppeal = null;
    target.btnAssets = null;
    target.btnPaid = null;
    target.btnFreed = null;
    target.btnCustomer = null;
    target.llReceivingOrder = null;
    target.tvReceivingRequest = null;
    target.tvReceivingCountdown = null;
    target.llReceivingSell = null;
    // receivingBuyNum is reset under the same field name it was bound to.
    target.receivingBuyNum = null;
    target.tvReceivingFreedNum = null;
    target.tvReceivingOtherNeedPay = null;
    target.llReceivingBuy = null;
    target.tvReceivingBeneficiary = null;
    target.tvReceivingPayType = null;
    target.tvReceivingAccountCopy = null;
    target.tvReceivingBankName = null;
    target.tvReceivingFreedNum2 = null;
    target.tvReceivingPayTotal = null;
    target.rlReceivingQrCode = null;
    target.ivReceivingQrCode = null;
    target.btnReceivingRefuse = null;
    target.btnReceivingConfirm = null;
    target.llUserQrCode = null;
    // This is the last reset, matching the last lookup in the constructor; after it, the activity
    // holds none of the views this class bound.
    target.ivUserQrCode = null;
  }
}
