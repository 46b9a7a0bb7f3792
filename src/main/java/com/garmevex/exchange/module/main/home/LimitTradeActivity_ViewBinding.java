/*
 * Binds the six views of LimitTradeActivity by id into its fields and clears them again on unbind.
 * ButterKnife.bind(activity) creates it with the window's decor view as the root to search.
 */
package com.garmevex.exchange.module.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class LimitTradeActivity_ViewBinding implements Unbinder {
  private LimitTradeActivity target;

  public LimitTradeActivity_ViewBinding(LimitTradeActivity target) {
    // Searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LimitTradeActivity_ViewBinding(LimitTradeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'mTvRight'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivLeft'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_limit_list, "field 'mTvEmpty'", TextView.class);
    target.mRecyclerLimitTrade = Utils.findRequiredViewAsType(source, R.id.recycler_limit_trade, "field 'mRecyclerLimitTrade'", EmptyRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LimitTradeActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.ivLeft = null;
    target.mTvTitle = null;
    target.mTvEmpty = null;
    target.mRecyclerLimitTrade = null;
    target.smartRefreshLayout = null;
  }
}
