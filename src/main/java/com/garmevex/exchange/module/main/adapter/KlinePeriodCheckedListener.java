package com.garmevex.exchange.module.main.adapter;

import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.ui.view.kline.ItemKView;

/**
 * Listener for one K-line row. It keeps the row's position, views and quotation so that a radio
 * check change can be matched to the row it came from.
 */
public final class KlinePeriodCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final HqTypeAdapter hqTypeAdapter;
    private final int position;
    private final TextView textView;
    private final TextView textView2;
    private final TextView textView3;
    private final TextView textView4;
    private final TextView textView5;
    private final TextView textView6;
    private final ItemKView itemKView;
    private final FrameLayout frameLayout;
    private final QuotationBean quotationBean;

    public KlinePeriodCheckedListener(HqTypeAdapter hqTypeAdapter, int position, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, ItemKView itemKView, FrameLayout frameLayout, QuotationBean quotationBean) {
        this.hqTypeAdapter = hqTypeAdapter;
        this.position = position;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.itemKView = itemKView;
        this.frameLayout = frameLayout;
        this.quotationBean = quotationBean;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Passes the kept row state, the group and the checked id to HqTypeAdapter, which does all
        // the handling.
        this.hqTypeAdapter.onKlinePeriodChecked(this.position, this.textView, this.textView2, this.textView3, this.textView4, this.textView5, this.textView6, this.itemKView, this.frameLayout, this.quotationBean, radioGroup, checkedId);
    }
}
