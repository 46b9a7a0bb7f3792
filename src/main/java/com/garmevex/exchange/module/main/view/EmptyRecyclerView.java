/*
 * A RecyclerView that shows a separate empty view when its adapter has no items and hides it with
 * GONE otherwise. An adapter observer re-checks the item count on full changes, inserts and
 * removes. setAdapter moves that observer from the old adapter to the new one. Both setAdapter and
 * setEmptyView re-check at once, so either can be called first.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    private static final String TAG = EmptyRecyclerView.class.getSimpleName();

    private View mEmptyView;

    /**
     * Only the callbacks that can change the item count are overridden; item change and move
     * updates leave the empty view as it is.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        this(context, null);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkIfEmpty() {
        // Does nothing until both an empty view and an adapter are set.
        if (mEmptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // Detaching the observer keeps a replaced adapter from toggling the empty view later.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    /**
     * 设置当RecyclerView为空时显示的View
     */
    public void setEmptyView(final View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object collect, int position);
    }

    public interface OnCancelItemListener {
        void onCancelItem(View view, String zcsProductId, String zcsCollectId);
    }
}
