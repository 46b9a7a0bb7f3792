/*
 * PagerAdapter built by chaining add() calls, each pairing a page View with its title at the same
 * index. Pages are the Views themselves, so instantiateItem attaches the stored View and
 * isViewFromObject compares by identity.
 */
package com.garmevex.framework.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 快速创建PagerAdapter无需写new PageAdapter {...}
 */
public class ZBGPagerAdapter extends PagerAdapter {

    private List<View> mViewList;
    private List<CharSequence> mTitleList;

    /**
     * Both lists are created lazily and always grow together, so index i in each refers to the
     * same page.
     */
    public ZBGPagerAdapter add(View pageView, CharSequence title) {
        if (null == mViewList) {
            mViewList = new ArrayList<>();
        }
        if (null == mTitleList) {
            mTitleList = new ArrayList<>();
        }
        mViewList.add(pageView);
        mTitleList.add(title);
        return this;
    }

    @Override
    public int getCount() {
        // Returns 0 before the first add, leaving the pager no pages to request.
        return (null != mViewList ? mViewList.size() : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title passed to add is returned as is.
        return (null == mTitleList ? super.getPageTitle(position) : mTitleList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position rather than the passed object, which is the same View.
        container.removeView(mViewList.get(position));
    }
}
