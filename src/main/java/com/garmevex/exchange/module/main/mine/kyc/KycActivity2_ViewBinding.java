/*
 * Copies the three views of KycActivity2 into its fields by resource id and sets those fields back
 * to null on unbind.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class KycActivity2_ViewBinding implements Unbinder {
  private KycActivity2 target;

  public KycActivity2_ViewBinding(KycActivity2 target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public KycActivity2_ViewBinding(KycActivity2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type.
    target.ll_kyc_machine = Utils.findRequiredViewAsType(source, R.id.ll_kyc_machine, "field 'll_kyc_machine'", LinearLayout.class);
    target.ll_kyc_artificial = Utils.findRequiredViewAsType(source, R.id.ll_kyc_artificial, "field 'll_kyc_artificial'", LinearLayout.class);
    target.btn_kyc_company = Utils.findRequiredViewAsType(source, R.id.btn_kyc_company, "field 'btn_kyc_company'", TextView.class);
  }

  @Override
  public void unbind() {
    KycActivity2 target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_kyc_machine = null;
    target.ll_kyc_artificial = null;
    target.btn_kyc_company = null;
  }
}
