/*
 * Connects the four views that ChooseContractCurrencyActivity marks with @BindView to their layout
 * ids, and sets them back to null on unbind. The one-argument constructor searches the activity
 * window's decor view; the two-argument one searches any given root. findRequiredViewAsType throws
 * when an id is missing or the view has a different type.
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

public class ChooseContractCurrencyActivity_ViewBinding implements Unbinder {
  private ChooseContractCurrencyActivity target;

  public ChooseContractCurrencyActivity_ViewBinding(ChooseContractCurrencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseContractCurrencyActivity_ViewBinding(ChooseContractCurrencyActivity target,
      View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.currencyListView = Utils.findRequiredViewAsType(source, R.id.listview_currency, "field 'currencyListView'", ListView.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'indexView'", IndexView.class);
    target.searchViewCurrency = Utils.findRequiredViewAsType(source, R.id.search_view_currency, "field 'searchViewCurrency'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseContractCurrencyActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.currencyListView = null;
    target.indexView = null;
    target.searchViewCurrency = null;
  }
}
