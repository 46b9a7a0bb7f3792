package com.garmevex.framework.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * What screens do with a list adapter: hand it rows, read them back, add row types and listen
 * for taps.
 */
public interface IRvAdapterAgent<T> {

    RvTypeAdapter<T> setList(List<T> list);

    List<T> getList();

    RvTypeAdapter<T> addRvItemView(RvItemView<T> rvItemView);

    void setOnItemClickListener(OnItemClickListener<T> listener);

    interface OnItemClickListener<T> {
        void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, T item, int position);
    }
}
