/*
 * Wires each view field of ZBAssetTransferActivity to its layout id and clears them again on
 * unbind. The one-argument constructor looks views up under the activity's window decor view; each
 * lookup must find a view of the stated type or fail. unbind may run only once per instance and
 * drops both the target and every bound view reference.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ZBAssetTransferActivity_ViewBinding implements Unbinder {
    private ZBAssetTransferActivity target;

    public ZBAssetTransferActivity_ViewBinding(ZBAssetTransferActivity target) {
        // Uses the decor view as the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ZBAssetTransferActivity_ViewBinding(ZBAssetTransferActivity target, View source) {
        this.target = target;

        target.etCoinNum = Utils.findRequiredViewAsType(source, R.id.transfer_coin_num, "field 'etCoinNum'", EditText.class);
        target.etCaptchaCode = Utils.findRequiredViewAsType(source, R.id.transfer_captcha_code, "field 'etCaptchaCode'", EditText.class);
        target.etDynamicCode = Utils.findRequiredViewAsType(source, R.id.transfer_dynamic_code, "field 'etDynamicCode'", EditText.class);
        target.ivCaptchaCode = Utils.findRequiredViewAsType(source, R.id.iv_transfer_captcha_code, "field 'ivCaptchaCode'", ImageView.class);
        target.tvObtainDynamicCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_dynamic_code, "field 'tvObtainDynamicCode'", TextView.class);

        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        target.btnPaste = Utils.findRequiredViewAsType(source, R.id.btnPaste, "field 'btnPaste'", TextView.class);
        target.etZbGoogleCode = Utils.findRequiredViewAsType(source, R.id.et_trans_zb_google, "field 'etZbGoogleCode'", EditText.class);
    }

    @Override
    public void unbind() {
        ZBAssetTransferActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding keeps no reference to the activity afterwards.
        this.target = null;

        target.etCoinNum = null;
        target.etCaptchaCode = null;
        target.etDynamicCode = null;
        target.ivCaptchaCode = null;
        target.tvObtainDynamicCode = null;

        target.btnConfirm = null;
        target.btnPaste = null;
        target.etZbGoogleCode = null;
    }
}
