/*
 * Assigns the activity's five view fields from a root view, failing when a required view is
 * missing or has the wrong type, and clears them again on unbind.
 */
package com.garmevex.exchange.module.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ChooseCurrencyActivity_ViewBinding implements Unbinder {
  private ChooseCurrencyActivity target;

  public ChooseCurrencyActivity_ViewBinding(ChooseCurrencyActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCurrencyActivity_ViewBinding(ChooseCurrencyActivity target, View source) {
    this.target = target;

    // Each lookup names its field so an error message can say which binding failed.
    target.currencyListView = Utils.findRequiredViewAsType(source, R.id.listview_currency, "field 'currencyListView'", ListView.class);
    target.searchViewCurrency = Utils.findRequiredViewAsType(source, R.id.search_view_currency, "field 'searchViewCurrency'", SearchView.class);
    target.llHideCheck = Utils.findRequiredViewAsType(source, R.id.llHideCheck, "field 'llHideCheck'", LinearLayout.class);
    target.ivHideCheck = Utils.findRequiredViewAsType(source, R.id.ivHideCheck, "field 'ivHideCheck'", ImageView.class);
    target.tvHideCheck = Utils.findRequiredViewAsType(source, R.id.tvHideCheck, "field 'tvHideCheck'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseCurrencyActivity target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is reset to null so the activity no longer holds the views.
    target.currencyListView = null;
    target.searchViewCurrency = null;
    target.llHideCheck = null;
    target.ivHideCheck = null;
    target.tvHideCheck = null;
  }
}
