package com.garmevex.framework.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with one or more row types ({@link RvItemView}). Each
 * position takes the first row type that accepts its item. setList only swaps the list; the
 * caller notifies.
 */
public class RvTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements IRvAdapterAgent<T> {

    private final List<RvItemView<T>> mItemViews = new ArrayList<>();
    private List<T> mList = new ArrayList<>();
    private IRvAdapterAgent.OnItemClickListener<T> mOnItemClickListener;

    @Override
    public RvTypeAdapter<T> setList(List<T> list) {
        mList = list;
        return this;
    }

    @Override
    public List<T> getList() {
        return mList;
    }

    /**
     * The row type's view type is its index, so row types are added before the list is shown.
     */
    @Override
    public RvTypeAdapter<T> addRvItemView(RvItemView<T> rvItemView) {
        mItemViews.add(rvItemView);
        return this;
    }

    @Override
    public void setOnItemClickListener(IRvAdapterAgent.OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mList.get(position);
        for (int i = 0; i < mItemViews.size(); i++) {
            if (mItemViews.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No RvItemView accepts the item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.create(parent, mItemViews.get(viewType).getItemViewLayoutId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                        && position < getItemCount()) {
                    mOnItemClickListener.onItemClick(v, holder, mList.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mItemViews.get(holder.getItemViewType()).convert(holder, mList.get(position), position);
    }

    /**
     * A bind with payloads goes to the row type's notifyPayloads, a full bind to its convert.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            mItemViews.get(holder.getItemViewType()).notifyPayloads(holder, mList.get(position), position, payloads);
        }
    }
}
