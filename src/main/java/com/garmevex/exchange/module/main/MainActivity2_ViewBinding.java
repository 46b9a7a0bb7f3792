/*
 * Connects MainActivity2's four fields to the views with matching ids: the advert frame, its
 * image, the description text and nav_view cast to MineDrawerFragment. The one-argument
 * constructor searches the window's decor view, and a missing or mistyped view fails the lookup at
 * once.
 */
package com.garmevex.exchange.module.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.mine.MineDrawerFragment;

public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target, View source) {
    this.target = target;

    target.imgSplashAdv = Utils.findRequiredViewAsType(source, R.id.img_splash_adv, "field 'imgSplashAdv'", ImageView.class);
    target.tvSplashDesc = Utils.findRequiredViewAsType(source, R.id.tv_splash_desc, "field 'tvSplashDesc'", TextView.class);
    target.flSplashAdv = Utils.findRequiredViewAsType(source, R.id.fl_splash_adv, "field 'flSplashAdv'", FrameLayout.class);
    target.mineDrawerFragment = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mineDrawerFragment'", MineDrawerFragment.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity2 target = this.target;
    // A second unbind throws because target is cleared first; nulling the fields drops the
    // activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSplashAdv = null;
    target.tvSplashDesc = null;
    target.flSplashAdv = null;
    target.mineDrawerFragment = null;
  }
}
