/*
 * Forwards a radio group's selection changes to the adapter together with the state of one list
 * row. The constructor captures the row position, six text views, a chart view, a frame layout and
 * the quotation bean. On each checked change, onCheckedChanged passes all of them, plus the group
 * and the checked id, to HqTypeAdapter.onKlinePeriodChecked. Holding the row's views in final
 * fields lets the adapter update that exact row without looking it up again.
 */
package com.garmevex.exchange.module.main.adapter;

import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.ui.view.kline.ItemKView;

public final class KlinePeriodCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final HqTypeAdapter hqTypeAdapter;
    /**
     * Fixed at construction, so a row rebound to another position needs a new listener to report
     * the right one.
     */
    private final int position;
    private final TextView indicatorLineTime;
    private final TextView indicatorLine15Min;
    private final TextView indicatorLine1Hour;
    private final TextView indicatorLine4Hour;
    private final TextView indicatorLine1Day;
    private final TextView indicatorLine1Week;
    private final ItemKView itemKView;
    private final FrameLayout frameLayout;
    private final QuotationBean quotationBean;

    public KlinePeriodCheckedListener(HqTypeAdapter hqTypeAdapter, int position, TextView indicatorLineTime, TextView indicatorLine15Min, TextView indicatorLine1Hour, TextView indicatorLine4Hour, TextView indicatorLine1Day, TextView indicatorLine1Week, ItemKView itemKView, FrameLayout frameLayout, QuotationBean quotationBean) {
        this.hqTypeAdapter = hqTypeAdapter;
        this.position = position;
        this.indicatorLineTime = indicatorLineTime;
        this.indicatorLine15Min = indicatorLine15Min;
        this.indicatorLine1Hour = indicatorLine1Hour;
        this.indicatorLine4Hour = indicatorLine4Hour;
        this.indicatorLine1Day = indicatorLine1Day;
        this.indicatorLine1Week = indicatorLine1Week;
        this.itemKView = itemKView;
        this.frameLayout = frameLayout;
        this.quotationBean = quotationBean;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.hqTypeAdapter.onKlinePeriodChecked(this.position, this.indicatorLineTime, this.indicatorLine15Min, this.indicatorLine1Hour, this.indicatorLine4Hour, this.indicatorLine1Day, this.indicatorLine1Week, this.itemKView, this.frameLayout, this.quotationBean, radioGroup, checkedId);
    }
}
