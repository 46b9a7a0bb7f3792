/*
 * Connects the dialog's two annotated fields to views in its layout. The one-argument constructor
 * searches the dialog window's decor view, and the two-argument constructor looks each id up in
 * the given root, failing if a view is missing or of the wrong type. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.garmevex.exchange.module.main.asset;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ActionSelectMarketDialog_ViewBinding implements Unbinder {
    private ActionSelectMarketDialog target;

    public ActionSelectMarketDialog_ViewBinding(ActionSelectMarketDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActionSelectMarketDialog_ViewBinding(ActionSelectMarketDialog target, View source) {
        this.target = target;

        target.tvCancelSelect = Utils.findRequiredViewAsType(source, R.id.tv_cancel_select, "field 'tvCancelSelect'", TextView.class);
        target.llAllMarket = Utils.findRequiredViewAsType(source, R.id.ll_all_market, "field 'llAllMarket'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActionSelectMarketDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancelSelect = null;
        target.llAllMarket = null;
    }
}
