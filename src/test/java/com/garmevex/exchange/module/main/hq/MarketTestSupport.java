package com.garmevex.exchange.module.main.hq;

import static com.garmevex.exchange.AppTestSupport.showTab;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.adapter.FragmentAdapter;
import com.garmevex.exchange.module.main.MainActivity;

/** The Markets tab (HqMainFragment) of the main screen. */
public final class MarketTestSupport {

    private MarketTestSupport() {
    }

    /** Shows the Markets tab; its zones once they are built (the pager opens on the first zone after favourites). */
    public static ViewPager zones(MainActivity main) {
        ViewPager pager = showTab(main, HqMainFragment.class).getView().findViewById(R.id.view_pager);
        waitFor("the zones", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        return pager;
    }

    public static RecyclerView list(ViewPager zones, int zone) {
        return ((FragmentAdapter<?>) zones.getAdapter()).getFragment(zone).getView().findViewById(R.id.recycler_view);
    }

    static String firstPair(RecyclerView list) {
        return text(list.getChildAt(0), R.id.sell_coin_name);
    }
}
