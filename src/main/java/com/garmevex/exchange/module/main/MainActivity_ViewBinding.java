/*
 * Connects seven MainActivity fields to the views with matching ids: the view pager, the
 * indicator, the drawer view and four splash views. It clears them all on unbind. The one-argument
 * constructor uses the window's decor view as the search root, while the two-argument form lets
 * callers search a different root view. Each lookup fails at once when a view is missing or not of
 * the expected type.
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
import com.garmevex.exchange.module.main.view.IndicatorScrollView;
import com.garmevex.exchange.ui.view.ZBGViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZBGViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.main_indicator, "field 'indicator'", IndicatorScrollView.class);
    // nav_view is found as a view and cast to MineDrawerFragment, so that class must be a View
    // subclass for the lookup to succeed.
    target.mineDrawerFragment = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mineDrawerFragment'", MineDrawerFragment.class);
    target.tvSplashTime = Utils.findRequiredViewAsType(source, R.id.tv_splash_time, "field 'tvSplashTime'", TextView.class);
    target.imgSplashAdv = Utils.findRequiredViewAsType(source, R.id.img_splash_adv, "field 'imgSplashAdv'", ImageView.class);
    target.ivSplashStart = Utils.findRequiredViewAsType(source, R.id.iv_splash_start, "field 'ivSplashStart'", ImageView.class);
    target.flSplashAdv = Utils.findRequiredViewAsType(source, R.id.fl_splash_adv, "field 'flSplashAdv'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields, so calling unbind again throws rather than nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.mineDrawerFragment = null;
    target.tvSplashTime = null;
    target.imgSplashAdv = null;
    target.ivSplashStart = null;
    target.flSplashAdv = null;
  }
}
