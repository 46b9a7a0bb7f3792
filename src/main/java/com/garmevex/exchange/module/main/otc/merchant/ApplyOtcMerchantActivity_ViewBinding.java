/*
 * Finds the five views that ApplyOtcMerchantActivity uses in a given root view and assigns them to
 * its fields, and clears those fields again in unbind.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ApplyOtcMerchantActivity_ViewBinding implements Unbinder {
    private ApplyOtcMerchantActivity target;

    public ApplyOtcMerchantActivity_ViewBinding(ApplyOtcMerchantActivity target) {
        // Uses the activity's window decor view as the search root, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ApplyOtcMerchantActivity_ViewBinding(ApplyOtcMerchantActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view has another type; the quoted field
        // name appears in that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'ivRight'", ImageView.class);
        target.rlApplyCommonMerchant = Utils.findRequiredViewAsType(source, R.id.rl_apply_common_merchant, "field 'rlApplyCommonMerchant'", RelativeLayout.class);
        target.rlApplyVipMerchant = Utils.findRequiredViewAsType(source, R.id.rl_apply_vip_merchant, "field 'rlApplyVipMerchant'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ApplyOtcMerchantActivity target = this.target;
        // Guards against unbinding twice: the first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.rlApplyCommonMerchant = null;
        target.rlApplyVipMerchant = null;
    }
}
