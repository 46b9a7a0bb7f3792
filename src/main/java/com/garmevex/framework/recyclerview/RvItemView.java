package com.garmevex.framework.recyclerview;

import java.util.List;

/**
 * One row type of an {@link RvTypeAdapter}: its layout, which items it shows, and how it binds
 * them.
 */
public interface RvItemView<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);

    /**
     * Partial rebind for notifyItemChanged(position, payload); payloads is never empty here.
     */
    void notifyPayloads(ViewHolder holder, T item, int position, List<Object> payloads);
}
