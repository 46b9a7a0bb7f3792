package com.garmevex.exchange.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments with optional page titles. The fragments stay in the
 * manager once created, and each page's visible state is reported through setUserVisibleHint.
 */
public class BasePagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> mFragmentList;
    private List<String> mTitleList;

    public BasePagerAdapter(FragmentManager fm, List<T> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    /**
     * Titles are read by page position. Returns this for chaining.
     */
    public BasePagerAdapter<T> setTitleList(List<String> titleList) {
        mTitleList = titleList;
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    /**
     * Null when no title list is set or it is shorter than the pages.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitleList == null || position >= mTitleList.size()) {
            return null;
        }
        return mTitleList.get(position);
    }
}
