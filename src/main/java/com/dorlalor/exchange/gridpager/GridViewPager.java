package com.dorlalor.exchange.gridpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.dorlalor.exchange.gridpager.bean.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of market cells: each page is a grid of numColumn columns holding at most pageSize items
 * of the list, and the pages swipe sideways.
 */
public class GridViewPager extends ViewPager {

    private int numColumn = 4;
    private int pageSize = 8;
    private boolean hasInited = false;
    private List<ItemModel> mData = new ArrayList<>();
    private final List<GridViewAdapter> mAdapters = new ArrayList<>();
    private GridItemClickListener gridItemClickListener;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewPager setNumColumn(int numColumn) {
        this.numColumn = numColumn;
        return this;
    }

    public GridViewPager setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Builds one grid page per pageSize items, e.g. 7 items at 3 a page give 3 pages.
     */
    public void init(List<ItemModel> data) {
        mData = data == null ? new ArrayList<>() : data;
        mAdapters.clear();
        List<GridView> pages = new ArrayList<>();
        int pageCount = (mData.size() + pageSize - 1) / pageSize;
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(numColumn);
            GridViewAdapter adapter = new GridViewAdapter(getContext(), mData, i, pageSize);
            gridView.setAdapter(adapter);
            // The adapter's item id is the item's index in the whole list, which is what the
            // listener gets as its last argument.
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                if (gridItemClickListener != null) {
                    gridItemClickListener.click(view, position, (int) id);
                }
            });
            mAdapters.add(adapter);
            pages.add(gridView);
        }
        setAdapter(new ViewPagerAdapter<>(pages));
        hasInited = true;
    }

    /**
     * Rebuilds the pages for a list of another length.
     */
    public void reInit(List<ItemModel> data) {
        init(data);
    }

    /**
     * Shows new values for the same cells; the pages stay as they are.
     */
    public void refreshAdapter(List<ItemModel> data) {
        mData = data;
        for (GridViewAdapter adapter : mAdapters) {
            adapter.setDataList(data);
        }
    }

    public void setGridItemClickListener(GridItemClickListener gridItemClickListener) {
        this.gridItemClickListener = gridItemClickListener;
    }

    public boolean isHasInited() {
        return hasInited;
    }

    public int getItemCount() {
        return mData.size();
    }
}
