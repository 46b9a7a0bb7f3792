/*
 * Binds the fragment's three radio button fields to the views rb_cny, rb_usd and rb_btc found in
 * the given root view, and sets them back to null in unbind(). The constructor does every lookup.
 * unbind() works only once, since it drops its target and throws on a later call.
 */
package com.garmevex.exchange.module.main.mine.assists;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class AuxiliaryCurrencyFragment_ViewBinding implements Unbinder {
    private AuxiliaryCurrencyFragment target;

    public AuxiliaryCurrencyFragment_ViewBinding(AuxiliaryCurrencyFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or is not a RadioButton; the text names the field in that
        // error.
        target.rbCny = Utils.findRequiredViewAsType(source, R.id.rb_cny, "field 'rbCny'", RadioButton.class);
        target.rbUsd = Utils.findRequiredViewAsType(source, R.id.rb_usd, "field 'rbUsd'", RadioButton.class);
        target.rbBtc = Utils.findRequiredViewAsType(source, R.id.rb_btc, "field 'rbBtc'", RadioButton.class);
    }

    @Override
    public void unbind() {
        AuxiliaryCurrencyFragment target = this.target;
        // A second unbind() finds target null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbCny = null;
        target.rbUsd = null;
        target.rbBtc = null;
    }
}
