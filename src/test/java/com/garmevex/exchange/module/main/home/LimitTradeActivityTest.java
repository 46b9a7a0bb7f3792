/*
 * Drives the home page's limited-sale screen through Robolectric. Each test opens the main screen,
 * waits for the home entry to appear, taps it and reads rows of the locked-market list. The first
 * test checks a market that has already started: its row finishes the screen and moves the main
 * pager to the Trade tab. The second first sets the opening of eth_btc a few seconds ahead on
 * BackendServer. Its row then counts down, and the Trade tab shows the closed-market mask until
 * that time passes.
 */
package com.garmevex.exchange.module.main.home;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.showTab;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The home page's limited-sale entry: the locked markets, whose rows open the Trade tab. */
@RunWith(RobolectricTestRunner.class)
public class LimitTradeActivityTest {

    @Test
    public void listsTheLockedMarketsAndOpensTheTradeTab() {
        MainActivity main = openMain().get();
        View entry = showTab(main, HomeMainFragment.class).getView().findViewById(R.id.tv_home_limit_trade);
        // Waiting until the entry is shown keeps the tap from landing before the home page has
        // rendered it.
        waitFor("the limited-sale entry", entry::isShown);
        tap(entry);
        LimitTradeActivity screen = opened(main, LimitTradeActivity.class);
        View list = screen.findViewById(R.id.recycler_limit_trade);
        waitFor("the locked market", () -> findText(list, "ZT") != null);
        // findText returns the text view itself; two parents up is the whole row item, so the id
        // lookups that follow stay inside that one row.
        View row = (View) findText(list, "ZT").getParent().getParent();
        assertEquals("50000ZT", text(row, R.id.tv_limit_buy_number));
        assertEquals(screen.getString(R.string.txt_limit_trade_started), text(row, R.id.tv_limit_time_direction));
        // Only locked markets are listed, so the BTC pair must be absent.
        assertTrue(findText(list, "BTC") == null);

        tap(row);
        assertTrue(screen.isFinishing());
        ViewPager pages = main.findViewById(R.id.view_pager);
        // Index 2 of the main pager is the Trade tab; the switch is polled rather than asserted at
        // once.
        waitFor("the Trade tab", () -> pages.getCurrentItem() == 2);
    }

    @Test
    public void countsDownToTheOpeningOfALockedMarketWhoseTradeTabOpensThen() {
        MainActivity main = openMain().get();
        View entry = showTab(main, HomeMainFragment.class).getView().findViewById(R.id.tv_home_limit_trade);
        waitFor("the limited-sale entry", entry::isShown);
        // ETH/BTC opens a few minutes after the start: here in 12 seconds.
        BackendServer.openMarketAt("eth_btc", System.currentTimeMillis() + 12000);
        tap(entry);
        View list = opened(main, LimitTradeActivity.class).findViewById(R.id.recycler_limit_trade);
        waitFor("the market that opens later", () -> findText(list, "ETH") != null);
        View row = (View) findText(list, "ETH").getParent().getParent();
        // The pattern accepts 00:00:00 through 00:00:12, which covers any reading of a countdown
        // started at most 12 seconds before the opening.
        waitFor("the countdown", () -> text(row, R.id.tv_limit_time_direction).matches("00:00:(0\\d|1[0-2])"));
        String shown = text(row, R.id.tv_limit_time_direction);
        // A second reading that differs from the first proves the countdown ticks instead of
        // showing a fixed time.
        waitFor("the next second", () -> !shown.equals(text(row, R.id.tv_limit_time_direction)));

        tap(row);
        View mask = main.findViewById(R.id.fl_mask_container);
        waitFor("the closed-market mask", () -> mask.isShown() && "ETH/BTC".equals(text(main, R.id.tv_type)));
        // The mask must hide with no further tap, so the Trade tab reacts to the opening time by
        // itself.
        waitFor("the opening", () -> !mask.isShown());
        waitFor("the last price", () -> "0.050609".equals(text(main, R.id.tv_current_price)));
    }
}
