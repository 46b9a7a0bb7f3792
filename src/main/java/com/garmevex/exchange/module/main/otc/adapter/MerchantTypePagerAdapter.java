/*
 * Pages a fixed list of fragments by passing the fragment manager and the list unchanged to
 * NormalPagerAdapter, adding no behavior of its own.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garmevex.exchange.module.adapter.NormalPagerAdapter;

import java.util.List;

public class MerchantTypePagerAdapter extends NormalPagerAdapter {
    public MerchantTypePagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
