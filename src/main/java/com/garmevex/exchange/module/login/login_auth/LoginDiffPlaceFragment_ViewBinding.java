/*
 * Binds the nine view fields of LoginDiffPlaceFragment by id and later clears them; it is the
 * binder returned by ButterKnife.bind in the fragment. The constructor looks up each id in the
 * source view and casts it, failing with an error that names the field if a view is missing or has
 * the wrong type. unbind nulls every field and the stored target. A second unbind call therefore
 * throws IllegalStateException, and the fragment calls it once, in onDestroyView.
 */
package com.garmevex.exchange.module.login.login_auth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.AnimInputView;

public class LoginDiffPlaceFragment_ViewBinding implements Unbinder {
    private LoginDiffPlaceFragment target;

    public LoginDiffPlaceFragment_ViewBinding(LoginDiffPlaceFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout without one of these ids fails when binding, not
        // later when the view is used.
        target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        target.fl_sliding_code_status = Utils.findRequiredViewAsType(source, R.id.fl_sliding_code_status, "field 'fl_sliding_code_status'", FrameLayout.class);
        target.tv_diff_login_code_title = Utils.findRequiredViewAsType(source, R.id.tv_diff_login_code_title, "field 'tv_diff_login_code_title'", TextView.class);
        target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", AnimInputView.class);
        target.tv_send_phone_code = Utils.findRequiredViewAsType(source, R.id.tv_send_phone_code, "field 'tv_send_phone_code'", TextView.class);
        target.tv_paste_google_code = Utils.findRequiredViewAsType(source, R.id.tv_paste_google_code, "field 'tv_paste_google_code'", TextView.class);
        target.tv_sliding_code_status = Utils.findRequiredViewAsType(source, R.id.tv_sliding_code_status, "field 'tv_sliding_code_status'", TextView.class);
        target.img_sliding_bar_left = Utils.findRequiredViewAsType(source, R.id.img_sliding_bar_left, "field 'img_sliding_bar_left'", ImageView.class);
        target.img_sliding_bar_right = Utils.findRequiredViewAsType(source, R.id.img_sliding_bar_right, "field 'img_sliding_bar_right'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginDiffPlaceFragment target = this.target;
        // The target is kept until this point so that a repeated unbind can be detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment's null checks skip UI work once its view is
        // destroyed.
        target.tvEnsure = null;
        target.fl_sliding_code_status = null;
        target.tv_diff_login_code_title = null;
        target.et_phone_code = null;
        target.tv_send_phone_code = null;
        target.tv_paste_google_code = null;
        target.tv_sliding_code_status = null;
        target.img_sliding_bar_left = null;
        target.img_sliding_bar_right = null;
    }
}
