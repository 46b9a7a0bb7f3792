/*
 * Sets each view field of the search activity to the view with the matching id under a root view,
 * checking the type, and sets them all back to null on unbind. The activity holds the returned
 * Unbinder and calls unbind in onDestroy.
 */
package com.garmevex.exchange.module.main.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class HomeSearchViewActivity_ViewBinding implements Unbinder {
  private HomeSearchViewActivity target;

  /**
   * Uses the window's decor view as the root, so this works only after setContentView has inflated
   * the layout.
   */
  public HomeSearchViewActivity_ViewBinding(HomeSearchViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeSearchViewActivity_ViewBinding(HomeSearchViewActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in that message.
    target.etInputSearchText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etInputSearchText'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean_history_search, "field 'tvClean'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_recycle_view, "field 'mSearchView'", RecyclerView.class);
    target.mSearchHistoryView = Utils.findRequiredViewAsType(source, R.id.search_history_view, "field 'mSearchHistoryView'", EmptyRecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llSearchHomeView = Utils.findRequiredViewAsType(source, R.id.ll_search_home_view, "field 'llSearchHomeView'", LinearLayout.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.tvHotSearch1 = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_1, "field 'tvHotSearch1'", TextView.class);
    target.tvHotSearch2 = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_2, "field 'tvHotSearch2'", TextView.class);
    target.tvHotSearch3 = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_3, "field 'tvHotSearch3'", TextView.class);
    target.tvHotSearch4 = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_4, "field 'tvHotSearch4'", TextView.class);
    target.tvHotSearch5 = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_5, "field 'tvHotSearch5'", TextView.class);
    target.tvHotSearch6 = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_6, "field 'tvHotSearch6'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSearchViewActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any code using them later in teardown
    // needs them to be checked first.
    target.etInputSearchText = null;
    target.tvCancel = null;
    target.tvClean = null;
    target.mSearchView = null;
    target.mSearchHistoryView = null;
    target.llNoData = null;
    target.llSearchHomeView = null;
    target.llSearchHistory = null;
    target.tvHotSearch1 = null;
    target.tvHotSearch2 = null;
    target.tvHotSearch3 = null;
    target.tvHotSearch4 = null;
    target.tvHotSearch5 = null;
    target.tvHotSearch6 = null;
  }
}
