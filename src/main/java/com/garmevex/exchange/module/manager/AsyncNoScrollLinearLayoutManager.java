package com.garmevex.exchange.module.manager;

import android.content.Context;

/**
 * {@link AsyncLinearLayoutManager} that never scrolls vertically itself, for short lists shown
 * whole inside a scrolling page (order book, latest trades, home market lists).
 */
public class AsyncNoScrollLinearLayoutManager extends AsyncLinearLayoutManager {

    public AsyncNoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
