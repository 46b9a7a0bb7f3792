/*
 * Pager adapter for the order-type tabs; it passes the fragment manager and the fragment list to
 * NormalPagerAdapter.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garmevex.exchange.module.adapter.NormalPagerAdapter;

import java.util.List;

public class OrderTypePagerAdapter extends NormalPagerAdapter {

    public OrderTypePagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }

}
