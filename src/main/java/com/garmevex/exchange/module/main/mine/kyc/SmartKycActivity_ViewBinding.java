/*
 * ButterKnife view binding for SmartKycActivity: it finds each bound view by id under a root view,
 * assigns it to the matching activity field, and unbind clears those fields again.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class SmartKycActivity_ViewBinding implements Unbinder {
    private SmartKycActivity target;

    public SmartKycActivity_ViewBinding(SmartKycActivity target) {
        // Uses the window's decor view as the root, so every id must exist in the layout set by
        // setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    public SmartKycActivity_ViewBinding(SmartKycActivity target, View source) {
        this.target = target;
        // Looks up the id and casts it to the given type; the field description is used in the
        // error when the view is missing.
        target.iv_kyc_idcard_pic = Utils.findRequiredViewAsType(source, R.id.iv_kyc_idcard_pic, "field 'iv_kyc_idcard_pic'", ImageView.class);
        target.ll_user_card_info = Utils.findRequiredViewAsType(source, R.id.ll_user_card_info, "field 'll_user_card_info'", LinearLayout.class);
        target.et_kyc_i_name = Utils.findRequiredViewAsType(source, R.id.et_kyc_i_name, "field 'et_kyc_i_name'", EditText.class);
        target.et_kyc_i_idcard = Utils.findRequiredViewAsType(source, R.id.et_kyc_i_idcard, "field 'et_kyc_i_idcard'", EditText.class);
        target.btn_smart_next = Utils.findRequiredViewAsType(source, R.id.btn_smart_next, "field 'btn_smart_next'", Button.class);
    }

    @Override
    public void unbind() {
        SmartKycActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_kyc_idcard_pic = null;
        target.ll_user_card_info = null;
        target.et_kyc_i_name = null;
        target.et_kyc_i_idcard = null;
        target.btn_smart_next = null;
    }
}
