/*
 * Checks rules of the Markets tab and the market screen for a user who is not logged in, plus the
 * RSI values of the chart. The first test cycles the name header through its three states, then
 * finds that favouriting and the favourites zone both ask for a login. The second opens the market
 * screen straight from an intent and taps follow. The third builds chart bars by hand and reads
 * the RSI values computed from them.
 */
package com.garmevex.exchange.module.main.hq;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.shows;
import static com.garmevex.exchange.AppTestSupport.text;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;
import com.garmevex.exchange.ui.view.kline.entity.MarketChartData;
import com.garmevex.exchange.ui.view.kline.entity.RSI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketRulesTest {

    @Test
    public void aThirdTapEndsTheSortAndLoggedOutUsersAreAskedToLogIn() throws Exception {
        MainActivity main = openMain().get();
        ViewPager zones = zones(main);
        RecyclerView usdt = list(zones, 1);
        waitFor(() -> usdt.getChildCount() == 4);
        View header = ((View) usdt.getParent().getParent().getParent().getParent());
        ImageView arrow = header.findViewById(R.id.iv_name);
        // The first tap sorts with BTC first and the second with ZT first; waiting after each
        // keeps the next tap from racing the list update.
        for (String first : new String[]{"BTC", "ZT"}) {
            header.findViewById(R.id.ll_name).performClick();
            waitFor(() -> first.equals(firstPair(usdt)));
        }
        header.findViewById(R.id.ll_name).performClick();
        // After the third tap, the arrow returns to the neutral index_sort image and the rows
        // return to their unsorted order, with LTC second.
        assertEquals(R.mipmap.index_sort, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        waitFor(() -> "LTC".equals(text(usdt.getChildAt(1), R.id.sell_coin_name)));

        usdt.getChildAt(0).performClick();
        waitFor(() -> usdt.getChildAt(0).findViewById(R.id.ll_kline_parent).getVisibility() == View.VISIBLE);
        // The middle bottom button of an expanded row needs a login, so a logged-out user sees the
        // optional prompt instead.
        usdt.getChildAt(0).findViewById(R.id.home_main_type_item_bottom_mid_button).performClick();
        assertTrue(shows(main.getString(R.string.optional_prompt)));
        zones.setCurrentItem(0);
        TextView none = ((View) list(zones, 0).getParent()).findViewById(R.id.tv_no_data);
        // For a logged-out user the favourites zone shows its empty view, carrying the same prompt
        // text.
        waitFor(() -> none.getVisibility() == View.VISIBLE && main.getString(R.string.optional_prompt).equals(none.getText().toString()));
    }

    @Test
    public void followingAMarketNeedsALogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class)
                .putExtra("MARKET_ID", "102").putExtra("BUY_COIN", "usdt").putExtra("SELL_COIN", "eth");
        // setup() takes the activity through create, start and resume, so the title is already
        // bound from the extras when it is read.
        TransactionActivity detail = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        detail.findViewById(R.id.iv_right_follow).performClick();
        assertTrue(shows(detail.getString(R.string.txt_zb_sync_login_error)));
        // The title is built from SELL_COIN over BUY_COIN in upper case: "eth" and "usdt" become
        // ETH/USDT.
        assertTrue(findText(detail.findViewById(R.id.tv_title), "ETH/USDT") != null);
    }

    @Test
    public void rsiSixIsTakenOverTheLastSixPriceChanges() {
        // Newest first, as the chart holds them: changes +1 -1 +2 +1 -1 +2 gain 6 and lose 2;
        // the bar before the newest has only five changes behind it, so it stays at 100.
        List<MarketChartData> bars = new ArrayList<>();
        for (double close : new double[]{14, 12, 13, 12, 10, 11, 10}) {
            MarketChartData bar = new MarketChartData();
            bar.setClosePrice(close);
            bars.add(bar);
        }
        // RSI computes its values when constructed, so they can be read at once.
        RSI rsi = new RSI(RuntimeEnvironment.getApplication(), bars);
        // 75 is 100 × gain / (gain + loss) = 100 × 6 / (6 + 2).
        assertEquals(75.0, rsi.getDataList().get(0).getRSI6Value(), 1e-9);
        assertEquals(100.0, rsi.getDataList().get(1).getRSI6Value(), 1e-9);
    }
}
