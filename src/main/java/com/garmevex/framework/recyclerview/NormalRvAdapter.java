package com.garmevex.framework.recyclerview;

import java.util.List;

/**
 * {@link RvTypeAdapter} with a single row layout: subclasses bind rows in convert and, for
 * payload updates, in notifyPayloads, which by default binds the whole row again.
 */
public abstract class NormalRvAdapter<T> extends RvTypeAdapter<T> {

    public NormalRvAdapter(final int layoutId) {
        addRvItemView(new RvItemView<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                NormalRvAdapter.this.convert(holder, item, position);
            }

            @Override
            public void notifyPayloads(ViewHolder holder, T item, int position, List<Object> payloads) {
                NormalRvAdapter.this.notifyPayloads(holder, item, position, payloads);
            }
        });
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public void notifyPayloads(ViewHolder holder, T item, int position, List<Object> payloads) {
        convert(holder, item, position);
    }
}
