/*
 * Fills OrderFilterActivity's view fields from its layout and clears them again. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches the
 * view it is given. Each lookup throws if the id is missing or the view is of another type. unbind
 * nulls every field and the stored target, so a second unbind throws.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.LineGridView;

public class OrderFilterActivity_ViewBinding implements Unbinder {
  private OrderFilterActivity target;

  public OrderFilterActivity_ViewBinding(OrderFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderFilterActivity_ViewBinding(OrderFilterActivity target, View source) {
    this.target = target;

    target.tvTypeBuy = Utils.findRequiredViewAsType(source, R.id.tv_type_buy, "field 'tvTypeBuy'", TextView.class);
    target.tvTypeSell = Utils.findRequiredViewAsType(source, R.id.tv_type_sell, "field 'tvTypeSell'", TextView.class);
    target.tvBigorder0 = Utils.findRequiredViewAsType(source, R.id.tv_bigorder_0, "field 'tvBigorder0'", TextView.class);
    target.tvBigorder1 = Utils.findRequiredViewAsType(source, R.id.tv_bigorder_1, "field 'tvBigorder1'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.coinGridView = Utils.findRequiredViewAsType(source, R.id.coin_gridview, "field 'coinGridView'", LineGridView.class);
    target.statusGridView = Utils.findRequiredViewAsType(source, R.id.status_gridview, "field 'statusGridView'", LineGridView.class);
    target.appealGridView = Utils.findRequiredViewAsType(source, R.id.appeal_gridview, "field 'appealGridView'", LineGridView.class);
  }

  @Override
  public void unbind() {
    OrderFilterActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeBuy = null;
    target.tvTypeSell = null;
    target.tvBigorder0 = null;
    target.tvBigorder1 = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.coinGridView = null;
    target.statusGridView = null;
    target.appealGridView = null;
  }
}
