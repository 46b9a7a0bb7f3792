/*
 * Puts BillActivity's six views into its fields and sends clicks on the back icon and the
 * right-hand title text to the activity's onClick. Those two views are also kept here so unbind
 * can remove their listeners. unbind then clears the activity's fields and can run only once.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  private View ivLeftView;
  private View tvRightView;

  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    // Finding and casting are done in two steps so the untyped view can be kept for listener
    // removal and still be typed for the field.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores further clicks until its reset posts to the main thread. A
    // quick double tap therefore cannot finish the activity twice or open the type menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    if (target == null) {
      // A second unbind throws instead of touching views that were already released.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.smartRefreshLayout = null;
    target.mListview = null;
    target.mTvEmpty = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity after unbinding.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
