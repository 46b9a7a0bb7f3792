/*
 * Puts the views of the add-transfer-address screen into the fields of AddTransferAddressActivity,
 * and later clears them. The one-argument constructor takes the activity's window decor view as
 * the root. The two-argument constructor takes any root that contains every listed id. unbind
 * drops the activity reference first and then sets all sixteen view fields back to null, so the
 * activity stops holding the views.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class AddTransferAddressActivity_ViewBinding implements Unbinder {
  private AddTransferAddressActivity target;

  /**
   * Delegates with the decor view, so it only works after the activity has set its content view.
   */
  public AddTransferAddressActivity_ViewBinding(AddTransferAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTransferAddressActivity_ViewBinding(AddTransferAddressActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type in one step. The quoted
    // field name is used only in the exception ButterKnife throws when the id is missing or the
    // view has another type.
    target.transferAddress = Utils.findRequiredViewAsType(source, R.id.transfer_address, "field 'transferAddress'", EditText.class);
    target.transferAddressMessage = Utils.findRequiredViewAsType(source, R.id.transfer_address_message, "field 'transferAddressMessage'", EditText.class);
    target.transferAddressMemo = Utils.findRequiredViewAsType(source, R.id.transfer_address_memo, "field 'transferAddressMemo'", EditText.class);
    target.transferDynamicVerificationCode = Utils.findRequiredViewAsType(source, R.id.transfer_dynamic_verification_code, "field 'transferDynamicVerificationCode'", EditText.class);
    target.transferGoogleVerificationCode = Utils.findRequiredViewAsType(source, R.id.transfer_google_verification_code, "field 'transferGoogleVerificationCode'", EditText.class);
    target.edAssetPwd = Utils.findRequiredViewAsType(source, R.id.ed_asset_pwd, "field 'edAssetPwd'", EditText.class);
    target.ivTransferScan = Utils.findRequiredViewAsType(source, R.id.iv_transfer_scan, "field 'ivTransferScan'", ImageView.class);
    target.tvObtainDynamicVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_dynamic_verification_code, "field 'tvObtainDynamicVerificationCode'", TextView.class);
    target.addAddressTitle = Utils.findRequiredViewAsType(source, R.id.add_address_title, "field 'addAddressTitle'", TextView.class);
    target.ll_address_type = Utils.findRequiredViewAsType(source, R.id.ll_address_type, "field 'll_address_type'", LinearLayout.class);
    target.ll_address_memo = Utils.findRequiredViewAsType(source, R.id.ll_address_memo, "field 'll_address_memo'", LinearLayout.class);
    target.ll_google_auth = Utils.findRequiredViewAsType(source, R.id.ll_google_auth, "field 'll_google_auth'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.tv_memo_help = Utils.findRequiredViewAsType(source, R.id.tv_memo_help, "field 'tv_memo_help'", TextView.class);
    target.btnPaste = Utils.findRequiredViewAsType(source, R.id.btnPaste, "field 'btnPaste'", TextView.class);
    target.rgpAddressType = Utils.findRequiredViewAsType(source, R.id.rgp_address_type, "field 'rgpAddressType'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AddTransferAddressActivity target = this.target;
    // A second unbind finds the reference already cleared and throws rather than nulling the
    // fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so this binding can never be used to reach the
    // activity again.
    this.target = null;

    target.transferAddress = null;
    target.transferAddressMessage = null;
    target.transferAddressMemo = null;
    target.transferDynamicVerificationCode = null;
    target.transferGoogleVerificationCode = null;
    target.edAssetPwd = null;
    target.ivTransferScan = null;
    target.tvObtainDynamicVerificationCode = null;
    target.addAddressTitle = null;
    target.ll_address_type = null;
    target.ll_address_memo = null;
    target.ll_google_auth = null;
    target.btnConfirm = null;
    target.tv_memo_help = null;
    target.btnPaste = null;
    target.rgpAddressType = null;
  }
}
