/*
 * Hands the context and the primary and secondary string lists unchanged to BaseGridSelectAdapter,
 * and adds nothing of its own.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;

import java.util.List;

public class RecordGridSelectAdapter extends BaseGridSelectAdapter {

    public RecordGridSelectAdapter(Context context, List<String> primary, List<String> secondary) {
        super(context, primary, secondary);
    }
}
