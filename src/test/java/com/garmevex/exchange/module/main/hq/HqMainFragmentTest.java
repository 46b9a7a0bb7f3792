/*
 * Exercises the Markets tab through the zone pager from MarketTestSupport, where index 1 is the
 * USDT zone with four pairs and index 0 is the favourites. The tests check that a row's price
 * matches the cached quotation and that each tap on the price header reverses the order. They
 * check that an expanded row can add its pair to the favourites zone, and that a logged-out tap on
 * a row's chat button goes straight to the login screen. The last test checks that the search
 * screen finds pairs and opens the chosen one. Only the favourites test registers a user first.
 */
package com.garmevex.exchange.module.main.hq;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.firstPair;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.list;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.zones;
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
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.hq.search.SearchViewActivity;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HqMainFragmentTest {

    @Test
    public void zonesListPricesSortAndKeepFavourites() {
        register("hq.favourite@example.com");
        MainActivity main = openMain().get();
        ViewPager zones = zones(main);
        assertEquals(1, zones.getCurrentItem());
        RecyclerView usdt = list(zones, 1);
        waitFor(() -> usdt.getChildCount() == 4);
        // Four parents up from the coin name is the whole row, which holds the price view.
        View btc = (View) findText(usdt, "BTC").getParent().getParent().getParent().getParent();
        String price = ((TextView) btc.findViewById(R.id.tv_home_price)).getText().toString();
        // Market id "101" keys the BTC/USDT quotation in RealmCacheManager's cache, and the row
        // must show that price text unchanged.
        assertEquals(RealmCacheManager.getInstance().getQuotationCache("101").getCurrentPrice(), price);

        // The sort header sits four parents above the recycler view, in the zone's own layout.
        View sortByPrice = ((View) usdt.getParent().getParent().getParent().getParent()).findViewById(R.id.ll_price);
        sortByPrice.performClick();
        // Each tap on the price header reverses the order: the first puts ZT on top, the second
        // BTC.
        waitFor(() -> "ZT".equals(firstPair(usdt)));
        sortByPrice.performClick();
        waitFor(() -> "BTC".equals(firstPair(usdt)));

        usdt.getChildAt(0).performClick();
        // A tap on a row expands it; its bottom buttons can only be reached while ll_kline_parent
        // is visible.
        waitFor(() -> usdt.getChildAt(0).findViewById(R.id.ll_kline_parent).getVisibility() == View.VISIBLE);
        TextView favourite = usdt.getChildAt(0).findViewById(R.id.home_main_type_item_bottom_left_button);
        favourite.performClick();
        String added = main.getString(R.string.home_main_type_item_expand_bottom_text_left_select);
        // The button's label changes to the selected text once the favourite is saved, which is
        // polled because it does not happen within the click.
        waitFor(() -> added.equals(favourite.getText().toString()));
        zones.setCurrentItem(0);
        RecyclerView favourites = list(zones, 0);
        // The favourites zone then holds exactly the one pair that was added.
        waitFor(() -> favourites.getChildCount() == 1 && findText(favourites, "BTC") != null);
    }

    /** A logged-out user's tap on a row's Chat button opens the login screen at once, with no IM wait. */
    @Test
    public void rowChatOpensTheLoginWhenLoggedOut() {
        MainActivity main = openMain().get();
        RecyclerView usdt = list(zones(main), 1);
        waitFor(() -> findText(usdt, "BTC") != null);
        View btc = (View) findText(usdt, "BTC").getParent().getParent().getParent().getParent();
        tap(btc);
        waitFor(() -> btc.findViewById(R.id.home_main_type_item_chat).isShown());
        tap(btc.findViewById(R.id.home_main_type_item_chat));
        // This is asserted right after the tap with no waitFor, so the login must be started
        // within the tap itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void marketSearchFindsPairsAndOpensOne() {
        MainActivity main = openMain().get();
        ViewPager zones = zones(main);
        waitFor(() -> list(zones, 1).getChildCount() == 4);
        main.findViewById(R.id.iv_search).performClick();
        SearchViewActivity search = opened(main, SearchViewActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("eth");
        RecyclerView results = search.findViewById(R.id.search_recycle_view);
        // Exactly two of the listed pairs match "eth".
        waitFor(() -> results.getChildCount() == 2);
        results.getChildAt(0).performClick();
        Intent market = shadowOf(search).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), market.getComponent().getClassName());
        // The chosen result passes its market id to the market screen, and the search screen
        // finishes.
        assertEquals("105", market.getStringExtra("MARKET_ID"));
        assertTrue(search.isFinishing());
    }
}
