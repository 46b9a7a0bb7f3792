/*
 * Pages through the given fragment list by passing the manager and the list straight to
 * NormalPagerAdapter, and adds no behaviour of its own.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garmevex.exchange.module.adapter.NormalPagerAdapter;

import java.util.List;

public class PayZonePagerAdapter extends NormalPagerAdapter {
    public PayZonePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
