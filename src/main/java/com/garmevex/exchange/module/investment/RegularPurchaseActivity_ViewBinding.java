/*
 * Binds the twenty view fields of RegularPurchaseActivity to their layout views by id, and
 * releases them again. The constructor looks up each id under a root view and writes the result
 * straight into the activity's fields. unbind() later sets every one of those fields to null. Each
 * binding may be unbound only once, because unbind() forgets the activity before clearing the
 * fields.
 */
package com.garmevex.exchange.module.investment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;

public class RegularPurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null in unbind(), which is how a second unbind()
   * is detected.
   */
  private RegularPurchaseActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window, including its content layout.
   */
  public RegularPurchaseActivity_ViewBinding(RegularPurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's findRequiredViewAsType throws when the id is missing
   * under source or the view is not of the given class. The quoted field text names the field in
   * that error, so a layout change that drops or retypes one of these ids fails here, at bind
   * time.
   */
  public RegularPurchaseActivity_ViewBinding(RegularPurchaseActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.imgHeaderRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'imgHeaderRight'", ImageView.class);
    target.tvInvestCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_invest_currency_name, "field 'tvInvestCurrencyName'", TextView.class);
    target.tvInvestCloseDay = Utils.findRequiredViewAsType(source, R.id.tv_invest_close_day, "field 'tvInvestCloseDay'", TextView.class);
    target.tvInvestYearProfit = Utils.findRequiredViewAsType(source, R.id.tv_invest_year_profit, "field 'tvInvestYearProfit'", TextView.class);
    target.tvInvestReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_invest_release_time, "field 'tvInvestReleaseTime'", TextView.class);
    target.tvInvestRemainAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_remain_amount, "field 'tvInvestRemainAmount'", TextView.class);
    target.tvInvestSingleAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_single_amount, "field 'tvInvestSingleAmount'", TextView.class);
    target.tvCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_currency_name, "field 'tvCurrencyName'", TextView.class);
    target.etInputAmount = Utils.findRequiredViewAsType(source, R.id.et_input_amount, "field 'etInputAmount'", EditText.class);
    target.btnInputAll = Utils.findRequiredViewAsType(source, R.id.btn_input_all, "field 'btnInputAll'", TextView.class);
    target.tvAvailableCurrency = Utils.findRequiredViewAsType(source, R.id.tv_available_currency, "field 'tvAvailableCurrency'", TextView.class);
    target.tvInvestMayProfit = Utils.findRequiredViewAsType(source, R.id.tv_invest_may_profit, "field 'tvInvestMayProfit'", TextView.class);
    target.tvInvestSelectCoupon = Utils.findRequiredViewAsType(source, R.id.tv_invest_select_coupon, "field 'tvInvestSelectCoupon'", TextView.class);
    target.tvClearCheckedCoupon = Utils.findRequiredViewAsType(source, R.id.tv_clear_checked_coupon, "field 'tvClearCheckedCoupon'", TextView.class);
    target.etInvestSafePwd = Utils.findRequiredViewAsType(source, R.id.et_invest_safe_pwd, "field 'etInvestSafePwd'", EditText.class);
    target.btnForgetPwd = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd, "field 'btnForgetPwd'", TextView.class);
    target.ckInvestProtocol = Utils.findRequiredViewAsType(source, R.id.ck_invest_protocol, "field 'ckInvestProtocol'", CheckBox.class);
    target.btnInvestConfirm = Utils.findRequiredViewAsType(source, R.id.btn_invest_confirm, "field 'btnInvestConfirm'", TextView.class);
    target.llRegularNewHint = Utils.findRequiredViewAsType(source, R.id.ll_regular_new_hint, "field 'llRegularNewHint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegularPurchaseActivity target = this.target;
    // Because this.target is cleared before the fields, a second call hits this null check and
    // throws instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the old view tree; any code that reads
    // these fields afterwards gets null.
    target.smartRefreshLayout = null;
    target.imgHeaderRight = null;
    target.tvInvestCurrencyName = null;
    target.tvInvestCloseDay = null;
    target.tvInvestYearProfit = null;
    target.tvInvestReleaseTime = null;
    target.tvInvestRemainAmount = null;
    target.tvInvestSingleAmount = null;
    target.tvCurrencyName = null;
    target.etInputAmount = null;
    target.btnInputAll = null;
    target.tvAvailableCurrency = null;
    target.tvInvestMayProfit = null;
    target.tvInvestSelectCoupon = null;
    target.tvClearCheckedCoupon = null;
    target.etInvestSafePwd = null;
    target.btnForgetPwd = null;
    target.ckInvestProtocol = null;
    target.btnInvestConfirm = null;
    target.llRegularNewHint = null;
  }
}
