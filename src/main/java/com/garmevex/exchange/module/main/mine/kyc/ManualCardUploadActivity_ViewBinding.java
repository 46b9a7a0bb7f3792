/*
 * Binds ManualCardUploadActivity's image and button fields to the views with matching ids and
 * nulls them again on unbind.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ManualCardUploadActivity_ViewBinding implements Unbinder {
  private ManualCardUploadActivity target;

  public ManualCardUploadActivity_ViewBinding(ManualCardUploadActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ManualCardUploadActivity_ViewBinding(ManualCardUploadActivity target, View source) {
    this.target = target;

    target.iv_kyc_card_pic = Utils.findRequiredViewAsType(source, R.id.iv_kyc_card_pic, "field 'iv_kyc_card_pic'", ImageView.class);
    target.btn_kyc_upload_next = Utils.findRequiredViewAsType(source, R.id.btn_kyc_upload_next, "field 'btn_kyc_upload_next'", Button.class);
  }

  @Override
  public void unbind() {
    ManualCardUploadActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_kyc_card_pic = null;
    target.btn_kyc_upload_next = null;
  }
}
