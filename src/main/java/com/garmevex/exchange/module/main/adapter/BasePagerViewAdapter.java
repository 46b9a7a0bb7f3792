/*
 * Shows a fixed list of already-built views as pager pages, each view being its own page key.
 * setList swaps in a new view list, and because every page reports POSITION_NONE, the next
 * notifyDataSetChanged removes the old pages and adds the new ones. Titles come from a separate
 * list set with setTitleList.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BasePagerViewAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> viewList;
    private List<String> mTitleList;

    public BasePagerViewAdapter(Context context, List<View> viewList) {
        this.mContext = context;
        this.viewList = viewList;
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public BasePagerViewAdapter setTitleList(List<String> list) {
        mTitleList = list;

        return this;
    }

    /**
     * Does not notify; call notifyDataSetChanged afterwards so the pager rebuilds its pages.
     */
    public void setList(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's own view, which may no longer be in the list after setList has
        // replaced it.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must not already have a parent, since the same object is added to the container
        // and returned as the page key.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles must be set and hold an entry for each page position the pager asks for.
        return mTitleList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so all pages are rebuilt on each data change; this lets
        // views replaced by setList show up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the right match.
        return view == object;
    }
}
