/*
 * Binds six views from a ShareFriendFragment layout to that fragment's fields, and clears them
 * again later. The constructor finds each id in the given root view through ButterKnife's Utils,
 * which throws if a view is missing or has another type. unbind nulls the same six fields and
 * drops the target, so a second call throws instead of running again.
 */
package com.garmevex.exchange.module.share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ShareFriendFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which fragment to clear; it is null after unbind, and the null check
   * relies on that.
   */
  private ShareFriendFragment target;

  public ShareFriendFragment_ViewBinding(ShareFriendFragment target, View source) {
    this.target = target;

    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.imgShareFriend = Utils.findRequiredViewAsType(source, R.id.img_share_friend, "field 'imgShareFriend'", ImageView.class);
    target.imgShareContent = Utils.findRequiredViewAsType(source, R.id.img_share_content, "field 'imgShareContent'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llShareContent = Utils.findRequiredViewAsType(source, R.id.ll_share_content, "field 'llShareContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShareFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvShare = null;
    target.imgShareFriend = null;
    target.imgShareContent = null;
    target.imgBack = null;
    target.llShareContent = null;
  }
}
