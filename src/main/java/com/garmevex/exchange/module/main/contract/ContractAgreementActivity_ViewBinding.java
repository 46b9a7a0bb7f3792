/*
 * Binds ContractAgreementActivity's view fields by resource id through ButterKnife, and clears
 * them again on unbind. The single-argument constructor uses the activity window's decor view as
 * the root to search. Utils.findRequiredViewAsType throws when an id is missing or its view has
 * the wrong type, and names the field in the message. unbind checks that binding has not already
 * been cleared, drops the target reference and sets each bound field to null, so that after
 * unbinding the activity no longer holds its views.
 */
package com.garmevex.exchange.module.main.contract;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ContractAgreementActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound. unbind sets it to null, which marks the bindings as cleared.
     */
    private ContractAgreementActivity target;

    public ContractAgreementActivity_ViewBinding(ContractAgreementActivity target) {
        // The decor view covers the whole window, so every id below must exist somewhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public ContractAgreementActivity_ViewBinding(ContractAgreementActivity target, View source) {
        this.target = target;

        // Each lookup casts to the type given, so a layout change that swaps a view's class fails
        // here at bind time rather than later.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivLeft'", ImageView.class);
        target.llUserAgreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'llUserAgreement'", LinearLayout.class);
        target.llRiskAgreement = Utils.findRequiredViewAsType(source, R.id.ll_risk_agreement, "field 'llRiskAgreement'", LinearLayout.class);
        target.tvContractAgreeContent = Utils.findRequiredViewAsType(source, R.id.tv_contract_agree_content, "field 'tvContractAgreeContent'", TextView.class);
        target.ckContractAgree = Utils.findRequiredViewAsType(source, R.id.ck_contract_agree, "field 'ckContractAgree'", CheckBox.class);
        target.btnNextCommit = Utils.findRequiredViewAsType(source, R.id.btn_next_commit, "field 'btnNextCommit'", Button.class);
        target.tvContractRiskAgreeContent = Utils.findRequiredViewAsType(source, R.id.tv_contract_risk_agree_content, "field 'tvContractRiskAgreeContent'", TextView.class);
        target.ckContractRiskAgree = Utils.findRequiredViewAsType(source, R.id.ck_contract_risk_agree, "field 'ckContractRiskAgree'", CheckBox.class);
        target.btnOpenContract = Utils.findRequiredViewAsType(source, R.id.btn_open_contract, "field 'btnOpenContract'", Button.class);
    }

    @Override
    public void unbind() {
        ContractAgreementActivity target = this.target;
        // A second call to unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later unbind fails at the
        // check above.
        this.target = null;

        target.ivLeft = null;
        target.llUserAgreement = null;
        target.llRiskAgreement = null;
        target.tvContractAgreeContent = null;
        target.ckContractAgree = null;
        target.btnNextCommit = null;
        target.tvContractRiskAgreeContent = null;
        target.ckContractRiskAgree = null;
        target.btnOpenContract = null;
    }
}
