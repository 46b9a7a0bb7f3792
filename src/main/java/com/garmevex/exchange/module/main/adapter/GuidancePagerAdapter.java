package com.garmevex.exchange.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The guidance tabs. The screen builds a new adapter with new fragments each time its video list
 * is refreshed, so each fragment gets its own item id: the pager then adds the new fragments
 * instead of reattaching the ones it showed before.
 */
public class GuidancePagerAdapter extends BasePagerAdapter<Fragment> {

    private final List<Fragment> mFragmentList;

    public GuidancePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
        mFragmentList = fragmentList;
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragmentList.get(position));
    }
}
