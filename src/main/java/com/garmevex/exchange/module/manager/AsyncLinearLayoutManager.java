package com.garmevex.exchange.module.manager;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager for lists whose data is replaced from network and socket callbacks.
 * When the adapter's list changes between a notify and the next layout, RecyclerView throws
 * "Inconsistency detected"; this manager logs that layout pass instead of crashing, and the next
 * notify lays the list out again.
 */
public class AsyncLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "AsyncLinearLayoutManager";

    public AsyncLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "layout skipped: " + e.getMessage());
        }
    }

    /**
     * Predictive item animations read the old positions, which may already be gone.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
