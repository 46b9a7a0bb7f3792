package com.garmevex.exchange.module.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;

import java.util.List;

/**
 * Fragment pager of the OTC screens: a {@link BasePagerAdapter} over plain fragments.
 */
public class NormalPagerAdapter extends BasePagerAdapter<Fragment> {

    public NormalPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
