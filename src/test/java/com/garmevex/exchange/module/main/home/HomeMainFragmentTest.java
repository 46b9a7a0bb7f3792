/*
 * Checks the home tab of the main screen against the seeded test back end: banners, notices,
 * 24-hour rankings, the market grid, the menu grid, search, and the entries that need a login.
 * Each test opens MainActivity and switches to HomeMainFragment with showTab. It waits for the
 * loaded data before tapping anything. Screens started by a tap are read back from the Robolectric
 * shadow, and each read removes the intent it returns, so checks must follow the order of the
 * taps.
 */
package com.garmevex.exchange.module.main.home;

import static android.os.Looper.getMainLooper;
import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.logIn;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.showTab;
import static com.garmevex.exchange.AppTestSupport.tapItem;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlalor.exchange.mzbanner.HomeBannerView;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.investment.InvestmentActivity;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.contract.ContractFragment;
import com.garmevex.exchange.module.main.trade.TradeMainFragment;
import com.garmevex.exchange.module.redpacket.PacketCreateActivity;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

    /**
     * The login screen's class name as a plain string, compared with the component of a started
     * intent.
     */
    private static final String LOGIN = "com.garmevex.exchange.module.login.login.LoginActivity";

    /**
     * Class name of the next activity started from from; each call removes that intent, and a call
     * when nothing was started throws NullPointerException.
     */
    private static String nextScreen(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homePageShowsBannersNoticesMarketsAndRankingsAndOpensItsEntries() {
        MainActivity main = openMain().get();
        View page = showTab(main, HomeMainFragment.class).getView();
        // The banner view's first child is its ViewPager, and the two seeded banners give a count
        // of 2.
        ViewPager banners = (ViewPager) ((HomeBannerView) page.findViewById(R.id.banner_normal)).getChildAt(0);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        waitFor(() -> findText(page.findViewById(R.id.tv_notice_banner), "LTC/USDT trading is now open") != null);
        waitFor(() -> findText(page.findViewById(R.id.recycler_24_rate), "LTC") != null);
        View grid = page.findViewById(R.id.grid_viewpager);
        waitFor(() -> findText(grid, "BTC/USDT") != null);
        View cell = (View) findText(grid, "BTC/USDT").getParent();
        TextView price = cell.findViewById(R.id.tvCurrPrice);
        // The cell shows -.-- until a price arrives, so waiting past it means the ticker data is
        // in.
        waitFor(() -> !price.getText().toString().contains("-.--"));

        tapItem(cell);
        Intent market = shadowOf(main).getNextStartedActivity();
        // Tapping the BTC/USDT cell opens its market, whose id is 101.
        assertEquals("101", market.getStringExtra("MARKET_ID"));
        AdapterView<?> menu = page.findViewById(R.id.home_menu_gridview);
        menu.performItemClick(null, 0, 0);
        // Menu position 0 opens the guidance screen.
        assertEquals(GuidanceActivity.class.getName(), nextScreen(main));
        waitFor(() -> findText(menu, "Spot trade") != null);
        // The server's "Investment" comes after the three local entries (one of them also "Investment") and "Spot trade".
        menu.performItemClick(null, 4, 4);
        assertEquals(InvestmentActivity.class.getName(), nextScreen(main));

        // The menu's local links open the spot and the futures tabs.
        View trade = findText(menu, "Spot trade");
        View contract = findText(menu, "Futures");
        tapItem(trade);
        // page reads the fragment at the main pager's current index, so the menu link moves that
        // pager instead of starting a new screen.
        waitFor("the trade tab", () -> page(main) instanceof TradeMainFragment);
        tapItem(contract);
        waitFor("the futures tab", () -> page(main) instanceof ContractFragment);
    }

    /** The page the main screen shows. */
    private static Fragment page(MainActivity main) {
        ViewPager pages = main.findViewById(R.id.view_pager);
        // Asks the FragmentPagerAdapter for the item at the current index.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
    }

    /** The seeded WeChat-bound account opens the red packet screen from the home menu, and it stays open. */
    @Test
    public void weChatBoundAccountOpensTheRedPacketScreen() {
        logIn("13900000003", "Wechat123");
        MainActivity main = openMain().get();
        View page = showTab(main, HomeMainFragment.class).getView();
        ((AdapterView<?>) page.findViewById(R.id.home_menu_gridview)).performItemClick(null, 1, 1);
        PacketCreateActivity create = opened(main, PacketCreateActivity.class);
        // The screen checks the account 0.6 s after it shows, and leaves 1.5 s after a failed check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds covers both delays, so a failed check would already have finished the
        // screen.
        assertFalse(create.isFinishing());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void homeSearchFindsAPairOpensItsMarketAndKeepsItAsHotAndRecent() {
        MainActivity main = openMain().get();
        View page = showTab(main, HomeMainFragment.class).getView();
        waitFor(() -> findText(page.findViewById(R.id.recycler_24_rate), "LTC") != null);
        page.findViewById(R.id.btn_top_search).performClick();
        HomeSearchViewActivity search = opened(main, HomeSearchViewActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("ltc");
        View results = search.findViewById(R.id.search_recycle_view);
        waitFor(() -> findText(results, "LTC") != null);
        ((View) findText(results, "LTC").getParent()).performClick();
        Intent market = shadowOf(search).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), market.getComponent().getClassName());
        // LTC's market id is 103.
        assertEquals("103", market.getStringExtra("MARKET_ID"));

        // A new search screen built from the same intent shows the pair as the first hot search,
        // and, once the box is cleared, in the history.
        HomeSearchViewActivity again = Robolectric.buildActivity(HomeSearchViewActivity.class, search.getIntent()).setup().get();
        TextView hot = again.findViewById(R.id.tv_hot_search_1);
        waitFor(() -> "LTC".equals(hot.getText().toString()));
        ((EditText) again.findViewById(R.id.et_search)).setText("xyz");
        // A query with no match shows ll_no_data.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_no_data).getVisibility());
        ((EditText) again.findViewById(R.id.et_search)).setText("");
        waitFor(() -> findText(again.findViewById(R.id.search_history_view), "LTC") != null);
    }

    @Test
    public void loggedOutEntriesOfChatAndRedPacketsOpenTheLogin() {
        MainActivity main = openMain().get();
        View page = showTab(main, HomeMainFragment.class).getView();
        // Logged out, both the chat icon and the red packet menu entry start the login screen in
        // place of their own.
        page.findViewById(R.id.iv_chat_community).performClick();
        assertEquals(LOGIN, nextScreen(main));
        ((AdapterView<?>) page.findViewById(R.id.home_menu_gridview)).performItemClick(null, 1, 1);
        assertEquals(LOGIN, nextScreen(main));
    }
}
