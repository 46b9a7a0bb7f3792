package com.garmevex.exchange.module.main.hq;

import static com.garmevex.exchange.AppTestSupport.showTab;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.adapter.FragmentAdapter;
import com.garmevex.exchange.module.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen of the home, market and futures tests, and its Markets tab (HqMainFragment). */
public final class MarketTestSupport {

    private MarketTestSupport() {
    }

    /**
     * The main screen as AppTestSupport.openMain() opens it, its splash skipped only while it still
     * shows: the splash ends by itself after 5 s of real time, which a loaded machine can take to
     * set the screen up.
     */
    public static ActivityController<MainActivity> mainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View skip = main.get().findViewById(R.id.tv_splash_time);
        if (skip.isShown()) {
            tap(skip);
        }
        return main;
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
