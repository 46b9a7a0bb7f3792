/*
 * Serves a fixed list of prebuilt views to a ViewPager, one view per page. The pager adds a page's
 * view on instantiate and removes it on destroy, and the view itself is the key object, so
 * isViewFromObject reduces to an identity check.
 */
package com.dorlalor.exchange.gridpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager滑动适配器
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private List<T> mViewList;

    public ViewPagerAdapter(List<T> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same instance that instantiateItem added for this position, which relies on
        // the list order staying unchanged while pages are attached.
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero pages instead of throwing.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
