/*
 * Fills the activity's eight annotated view fields by looking up each id in a source view and
 * casting it, then sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as the source, so it needs the content view to be set already. Otherwise the
 * lookups fail.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.LineGridView;

/**
 * @FileName: AdvertisingSelectActivity_ViewBinding.java
 */
public class AdvertisingSelectActivity_ViewBinding implements Unbinder {
    private AdvertisingSelectActivity target;

    public AdvertisingSelectActivity_ViewBinding(AdvertisingSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdvertisingSelectActivity_ViewBinding(AdvertisingSelectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class. The quoted field name is used in that error message.
        target.tvTypeBuy = Utils.findRequiredViewAsType(source, R.id.tv_type_buy, "field 'tvTypeBuy'", TextView.class);
        target.tvTypeSell = Utils.findRequiredViewAsType(source, R.id.tv_type_sell, "field 'tvTypeSell'", TextView.class);
        target.tvBigorder0 = Utils.findRequiredViewAsType(source, R.id.tv_bigorder_0, "field 'tvBigorder0'", TextView.class);
        target.tvBigorder1 = Utils.findRequiredViewAsType(source, R.id.tv_bigorder_1, "field 'tvBigorder1'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.coinGridview = Utils.findRequiredViewAsType(source, R.id.coin_gridview, "field 'coinGridview'", LineGridView.class);
        target.zoneGridview = Utils.findRequiredViewAsType(source, R.id.zone_gridview, "field 'zoneGridview'", LineGridView.class);
    }

    @Override
    public void unbind() {
        AdvertisingSelectActivity target = this.target;
        // target is cleared on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTypeBuy = null;
        target.tvTypeSell = null;
        target.tvBigorder0 = null;
        target.tvBigorder1 = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.coinGridview = null;
        target.zoneGridview = null;
    }
}
