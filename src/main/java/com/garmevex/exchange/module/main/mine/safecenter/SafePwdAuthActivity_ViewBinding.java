/*
 * Assigns SafePwdAuthActivity's seven bound view fields from views found by id, and sets them back
 * to null on unbind.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

/**
 * 
 * 安全密码 验证短信设置
 */
public class SafePwdAuthActivity_ViewBinding implements Unbinder {
  private SafePwdAuthActivity target;

  public SafePwdAuthActivity_ViewBinding(SafePwdAuthActivity target) {
    // Searches the activity's window decor view, which holds the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SafePwdAuthActivity_ViewBinding(SafePwdAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view is not of the given type.
    target.ivImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.iv_assetpwd_captcha_code, "field 'ivImageCaptchaCode'", ImageView.class);
    target.etImageCaptchaCode = Utils.findRequiredViewAsType(source, R.id.et_assetpwd_captcha_code, "field 'etImageCaptchaCode'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit_assetpwd, "field 'btnCommit'", TextView.class);
    target.etNewAssetPwd = Utils.findRequiredViewAsType(source, R.id.et_new_asset_pwd, "field 'etNewAssetPwd'", EditText.class);
    target.etSureNewAssetPwd = Utils.findRequiredViewAsType(source, R.id.et_sure_new_assetpwd, "field 'etSureNewAssetPwd'", EditText.class);
    target.etDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_assetpwd_dynamic_code, "field 'etDynamicCode'", EditText.class);
    target.tvObtainDynamicCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_dynamic_code, "field 'tvObtainDynamicCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SafePwdAuthActivity target = this.target;
    // target is cleared first, so only the first unbind succeeds and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageCaptchaCode = null;
    target.etImageCaptchaCode = null;
    target.btnCommit = null;
    target.etNewAssetPwd = null;
    target.etSureNewAssetPwd = null;
    target.etDynamicCode = null;
    target.tvObtainDynamicCode = null;
  }
}
