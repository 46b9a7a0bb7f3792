/*
 * Fills the @BindView fields of ChoosePacketCurrencyActivity from a view tree and later clears
 * them. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which fails with a
 * message naming the field when a view is missing or of another type. The activity binds in
 * onCreate and unbinds in onDestroy.
 */
package com.garmevex.exchange.module.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class ChoosePacketCurrencyActivity_ViewBinding implements Unbinder {
    private ChoosePacketCurrencyActivity target;

    public ChoosePacketCurrencyActivity_ViewBinding(ChoosePacketCurrencyActivity target) {
        // Without a given source, views are looked up from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChoosePacketCurrencyActivity_ViewBinding(ChoosePacketCurrencyActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_back'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.currencyListView = Utils.findRequiredViewAsType(source, R.id.listview_currency, "field 'currencyListView'", ListView.class);
        target.searchViewCurrency = Utils.findRequiredViewAsType(source, R.id.search_view_currency, "field 'searchViewCurrency'", SearchView.class);
        target.llHideCheck = Utils.findRequiredViewAsType(source, R.id.llHideCheck, "field 'llHideCheck'", LinearLayout.class);
        target.ivHideCheck = Utils.findRequiredViewAsType(source, R.id.ivHideCheck, "field 'ivHideCheck'", ImageView.class);
        target.tvHideCheck = Utils.findRequiredViewAsType(source, R.id.tvHideCheck, "field 'tvHideCheck'", TextView.class);
    }

    @Override
    public void unbind() {
        ChoosePacketCurrencyActivity target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tvTitle = null;
        target.currencyListView = null;
        target.searchViewCurrency = null;
        target.llHideCheck = null;
        target.ivHideCheck = null;
        target.tvHideCheck = null;
    }
}
