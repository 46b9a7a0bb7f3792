/*
 * Binds the transfer screen's views to the activity's fields by resource id, and clears those
 * fields again on unbind. Each lookup uses findRequiredViewAsType, which fails with the named
 * field in its message when a view is missing or of the wrong type.
 */
package com.garmevex.exchange.module.main.contract;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ContractTransferActivity_ViewBinding implements Unbinder {
    private ContractTransferActivity target;

    public ContractTransferActivity_ViewBinding(ContractTransferActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public ContractTransferActivity_ViewBinding(ContractTransferActivity target, View source) {
        this.target = target;

        target.ivTransferRecord = Utils.findRequiredViewAsType(source, R.id.iv_right_menu, "field 'ivTransferRecord'", ImageView.class);
        target.btnAll = Utils.findRequiredViewAsType(source, R.id.btn_all, "field 'btnAll'", TextView.class);
        target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btnTransfer'", TextView.class);
        // Bound as a LinearLayout, so the layout's iv_arrow element must be one despite its
        // image-like id.
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", LinearLayout.class);
        target.llFromAccount = Utils.findRequiredViewAsType(source, R.id.ll_from_account, "field 'llFromAccount'", LinearLayout.class);
        target.llToAccount = Utils.findRequiredViewAsType(source, R.id.ll_to_account, "field 'llToAccount'", LinearLayout.class);
        target.etInputAmount = Utils.findRequiredViewAsType(source, R.id.et_input_amount, "field 'etInputAmount'", EditText.class);
        target.tvFromAccount = Utils.findRequiredViewAsType(source, R.id.tv_from_account, "field 'tvFromAccount'", TextView.class);
        target.tvToAccount = Utils.findRequiredViewAsType(source, R.id.tv_to_account, "field 'tvToAccount'", TextView.class);
        target.btnChooseCurrency = Utils.findRequiredViewAsType(source, R.id.btn_choose_currency, "field 'btnChooseCurrency'", TextView.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
        target.tvCurrency2 = Utils.findRequiredViewAsType(source, R.id.tv_currency2, "field 'tvCurrency2'", TextView.class);
        target.tvCurrencyUsable = Utils.findRequiredViewAsType(source, R.id.tv_currency_usable, "field 'tvCurrencyUsable'", TextView.class);
        target.tvSysSubAmount = Utils.findRequiredViewAsType(source, R.id.tv_sys_sub_amount, "field 'tvSysSubAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        ContractTransferActivity target = this.target;
        // A second unbind throws instead of passing silently; target is cleared before the fields
        // so the binding holds no reference to the activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTransferRecord = null;
        target.btnAll = null;
        target.btnTransfer = null;
        target.ivArrow = null;
        target.llFromAccount = null;
        target.llToAccount = null;
        target.etInputAmount = null;
        target.tvFromAccount = null;
        target.tvToAccount = null;
        target.btnChooseCurrency = null;
        target.tvCurrency = null;
        target.tvCurrency2 = null;
        target.tvCurrencyUsable = null;
        target.tvSysSubAmount = null;
    }
}
