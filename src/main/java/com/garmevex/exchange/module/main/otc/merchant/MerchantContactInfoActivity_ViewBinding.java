/*
 * Connects MerchantContactInfoActivity's annotated view fields to the views in a hierarchy and
 * later clears them. Each of the twelve fields is found by its id and cast to its declared type.
 * unbind sets those fields and the stored target to null, so the activity no longer holds those
 * views through this binding.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class MerchantContactInfoActivity_ViewBinding implements Unbinder {
  private MerchantContactInfoActivity target;

  public MerchantContactInfoActivity_ViewBinding(MerchantContactInfoActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantContactInfoActivity_ViewBinding(MerchantContactInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field, such as "field 'rlPhone'", if
    // the id is absent or the view is not of the requested class.
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    target.ivCallCopy = Utils.findRequiredViewAsType(source, R.id.iv_call_copy, "field 'ivCallCopy'", ImageView.class);
    target.ivEmailCopy = Utils.findRequiredViewAsType(source, R.id.iv_email_copy, "field 'ivEmailCopy'", ImageView.class);
    target.ivQqCopy = Utils.findRequiredViewAsType(source, R.id.iv_qq_copy, "field 'ivQqCopy'", ImageView.class);
    target.ivWechatCopy = Utils.findRequiredViewAsType(source, R.id.iv_wechat_copy, "field 'ivWechatCopy'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantContactInfoActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPhone = null;
    target.rlEmail = null;
    target.rlQq = null;
    target.rlWechat = null;
    target.ivCallCopy = null;
    target.ivEmailCopy = null;
    target.ivQqCopy = null;
    target.ivWechatCopy = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvQq = null;
    target.tvWechat = null;
  }
}
