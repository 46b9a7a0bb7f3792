package com.garmevex.exchange.module.main.hq;

import static com.garmevex.exchange.module.main.hq.MarketTestSupport.findText;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.module.adapter.FragmentAdapter;
import com.garmevex.exchange.module.main.hq.search.SearchViewActivity;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HqMainFragmentTest {

    /** The market zones once they are built; the pager opens on the first zone after favourites. */
    static ViewPager zones(MarketTestSupport.Host host) {
        ViewPager pager = host.page.getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        return pager;
    }

    static RecyclerView list(ViewPager zones, int zone) {
        return ((FragmentAdapter<?>) zones.getAdapter()).getFragment(zone).getView().findViewById(R.id.recycler_view);
    }

    static String firstPair(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.sell_coin_name)).getText().toString();
    }

    @Test
    public void zonesListPricesSortAndKeepFavourites() {
        MarketTestSupport.login("hq.favourite@example.com");
        MarketTestSupport.Host host = MarketTestSupport.host(HqMainFragment.class);
        ViewPager zones = zones(host);
        assertEquals(1, zones.getCurrentItem());
        RecyclerView usdt = list(zones, 1);
        waitFor(() -> usdt.getChildCount() == 4);
        View btc = (View) findText(usdt, "BTC").getParent().getParent().getParent().getParent();
        String price = ((TextView) btc.findViewById(R.id.tv_home_price)).getText().toString();
        assertEquals(RealmCacheManager.getInstance().getQuotationCache("101").getCurrentPrice(), price);

        View sortByPrice = ((View) usdt.getParent().getParent().getParent().getParent()).findViewById(R.id.ll_price);
        sortByPrice.performClick();
        waitFor(() -> "ZT".equals(firstPair(usdt)));
        sortByPrice.performClick();
        waitFor(() -> "BTC".equals(firstPair(usdt)));

        usdt.getChildAt(0).performClick();
        waitFor(() -> usdt.getChildAt(0).findViewById(R.id.ll_kline_parent).getVisibility() == View.VISIBLE);
        TextView favourite = usdt.getChildAt(0).findViewById(R.id.home_main_type_item_bottom_left_button);
        favourite.performClick();
        String added = host.getString(R.string.home_main_type_item_expand_bottom_text_left_select);
        waitFor(() -> added.equals(favourite.getText().toString()));
        zones.setCurrentItem(0);
        RecyclerView favourites = list(zones, 0);
        waitFor(() -> favourites.getChildCount() == 1 && findText(favourites, "BTC") != null);
    }

    @Test
    public void marketSearchFindsPairsAndOpensOne() {
        MarketTestSupport.Host host = MarketTestSupport.host(HqMainFragment.class);
        waitFor(() -> list(zones(host), 1).getChildCount() == 4);
        host.page.getView().findViewById(R.id.iv_search).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchViewActivity.class.getName(), open.getComponent().getClassName());
        SearchViewActivity search = Robolectric.buildActivity(SearchViewActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("eth");
        RecyclerView results = search.findViewById(R.id.search_recycle_view);
        waitFor(() -> results.getChildCount() == 2);
        results.getChildAt(0).performClick();
        Intent market = shadowOf(search).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("105", market.getStringExtra("MARKET_ID"));
        assertTrue(search.isFinishing());
    }
}
