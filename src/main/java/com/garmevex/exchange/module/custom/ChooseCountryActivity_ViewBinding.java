/*
 * Connects the four views that ChooseCountryActivity marks with @BindView to their layout ids, and
 * sets them back to null on unbind. The one-argument constructor searches the window's decor view;
 * the two-argument one searches the given root. A missing id or a view of a different type makes
 * findRequiredViewAsType throw.
 */
package com.garmevex.exchange.module.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.indexview.IndexView;

public class ChooseCountryActivity_ViewBinding implements Unbinder {
  private ChooseCountryActivity target;

  public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'indexView'", IndexView.class);
    target.searchViewCountry = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchViewCountry'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseCountryActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.listview = null;
    target.indexView = null;
    target.searchViewCountry = null;
  }
}
