/*
 * ButterKnife view binding for SmartVideoKycActivity: it assigns the video tile and the manual
 * entry link from the layout to their fields, and unbind clears them again.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class SmartVideoKycActivity_ViewBinding implements Unbinder {
    private SmartVideoKycActivity target;

    public SmartVideoKycActivity_ViewBinding(SmartVideoKycActivity target) {
        // The decor view is the lookup root, so binding must follow setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SmartVideoKycActivity_ViewBinding(SmartVideoKycActivity target, View source) {
        this.target = target;
        target.ll_kyc_video_pic = Utils.findRequiredViewAsType(source, R.id.ll_kyc_video_pic, "field 'll_kyc_video_pic'", LinearLayout.class);
        target.tv_enter_artificial_kyc = Utils.findRequiredViewAsType(source, R.id.tv_enter_artificial_kyc, "field 'tv_enter_artificial_kyc'", TextView.class);
    }

    @Override
    public void unbind() {
        SmartVideoKycActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ll_kyc_video_pic = null;
        target.tv_enter_artificial_kyc = null;
    }
}
