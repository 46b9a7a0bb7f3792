/*
 * A generic RecyclerView holder that looks up child views by id once, caches them in a SparseArray
 * and offers chained setters for text, text color and visibility. Instances come only from the
 * static create methods because the constructor is private: one wraps an existing view, the other
 * inflates a layout for a parent.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews;
    private final Context mContext;

    private ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Inflates with the parent for layout params but does not attach, since RecyclerView
        // attaches item views itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // The first lookup for an id is cached, including a null result, so later calls skip
        // findViewById.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // An unchecked cast: the type the caller expects must match the real view, or a
        // ClassCastException appears where the result is assigned.
        return (T) view;
    }

    /**
     * 设置TextView的值
     *
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, int strId) {
        TextView textView = getView(viewId);
        // strId is a string resource id that the TextView resolves itself.
        textView.setText(strId);
        return this;
    }


    /**
     * 设置字体颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }


    /**
     * 设置View是否可见
     *
     * @param viewId
     * @param visibility
     * @return
     */
    public ViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }
}
