/*
 * Fills the seven view fields of MobileAuthModifyActivity from a root view and clears them again.
 * The one-argument constructor uses the window's decor view as that root, so it works only after
 * setContentView. Each id must resolve to a view of the named type, or
 * Utils.findRequiredViewAsType throws with the quoted field name. unbind nulls the stored target
 * first, so a second call throws IllegalStateException.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class MobileAuthModifyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null in unbind, which is how a repeated unbind is detected.
     */
    private MobileAuthModifyActivity target;

    public MobileAuthModifyActivity_ViewBinding(MobileAuthModifyActivity target) {
        // The decor view contains the content set by setContentView, so every id below is searched
        // within the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MobileAuthModifyActivity_ViewBinding(MobileAuthModifyActivity target, View source) {
        this.target = target;

        // If, say, et_old_dynamic_code were missing from the layout, the lookup would throw naming
        // 'etOldDynamicCode' and the screen would not open.
        target.ivModifyCaptchaCode = Utils.findRequiredViewAsType(source, R.id.iv_modify_captcha_code, "field 'ivModifyCaptchaCode'", ImageView.class);
        target.etModifyCaptchaCode = Utils.findRequiredViewAsType(source, R.id.et_modify_captcha_code, "field 'etModifyCaptchaCode'", EditText.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_next_commit, "field 'btnCommit'", TextView.class);
        target.tvOriginalMobile = Utils.findRequiredViewAsType(source, R.id.tv_original_mobile, "field 'tvOriginalMobile'", TextView.class);
        target.tvMobileLoss = Utils.findRequiredViewAsType(source, R.id.tv_mobile_loss, "field 'tvMobileLoss'", TextView.class);
        target.etOldDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_old_dynamic_code, "field 'etOldDynamicCode'", EditText.class);
        target.tvSendOriginalSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_send_original_sms_code, "field 'tvSendOriginalSmsCode'", TextView.class);
    }

    @Override
    public void unbind() {
        MobileAuthModifyActivity target = this.target;
        // Guards against a double unbind, which would otherwise silently null fields of an
        // activity no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, callbacks that still reach the activity, such as network results arriving
        // after onDestroy, find these view fields null.
        target.ivModifyCaptchaCode = null;
        target.etModifyCaptchaCode = null;
        target.btnCommit = null;
        target.tvOriginalMobile = null;
        target.tvMobileLoss = null;
        target.etOldDynamicCode = null;
        target.tvSendOriginalSmsCode = null;
    }
}
