/*
 * Assigns SafePwdModifyActivity's five bound view fields from views found by id, and sets them
 * back to null on unbind.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

/**
 * 
 * 安全密码 修改
 */
public class SafePwdModifyActivity_ViewBinding implements Unbinder {
  private SafePwdModifyActivity target;

  public SafePwdModifyActivity_ViewBinding(SafePwdModifyActivity target) {
    // Searches the activity's window decor view, which holds the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SafePwdModifyActivity_ViewBinding(SafePwdModifyActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or of the wrong
    // type.
    target.etOldAssetPwd = Utils.findRequiredViewAsType(source, R.id.et_old_asset_pwd, "field 'etOldAssetPwd'", EditText.class);
    target.etNewAssetPwd = Utils.findRequiredViewAsType(source, R.id.et_new_asset_pwd, "field 'etNewAssetPwd'", EditText.class);
    target.etConfirmAssetPwd = Utils.findRequiredViewAsType(source, R.id.et_sure_new_asset_pwd, "field 'etConfirmAssetPwd'", EditText.class);
    target.tvSafePwdLoss = Utils.findRequiredViewAsType(source, R.id.tv_safe_pwd_loss, "field 'tvSafePwdLoss'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit_assetpwd, "field 'btnCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    SafePwdModifyActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldAssetPwd = null;
    target.etNewAssetPwd = null;
    target.etConfirmAssetPwd = null;
    target.tvSafePwdLoss = null;
    target.btnCommit = null;
  }
}
