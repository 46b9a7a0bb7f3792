/*
 * Checks the open and past order lists against two orders placed straight through the backend
 * before the main screen opens. On the trade page, the sell and all tabs filter the open orders.
 * Cancelling there goes through a confirm dialog, and the cancelled order then shows on the
 * history page. The spinner starts the all-orders screen, which the test builds from that intent.
 * On that screen the last open order is cancelled with only a tip.
 */
package com.garmevex.exchange.module.main.trade;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.trade.TradeTestSupport.placeOrder;
import static com.garmevex.exchange.module.main.trade.TradeTestSupport.showTrade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Open and past orders: the trade page lists the open orders of its pair, cancels one after
 * confirmation and shows it among the past orders; "All orders" lists the rest and cancels there.
 */
@RunWith(RobolectricTestRunner.class)
public class EntrustTest {

    @Test
    public void listsCancelsAndShowsHistory() {
        register("orders@mail.example");
        // Both coins are funded so that each of the two orders on pair 336 can be placed. The
        // later checks show that the order placed with 1 is the sell and the one placed with 0 is
        // the buy.
        BackendServer.deposit("orders@mail.example", "usdt", "100");
        BackendServer.deposit("orders@mail.example", "zt", "1000");
        placeOrder("336", 1, 0.04, "1000");
        placeOrder("336", 0, 0.05, "500");
        MainActivity main = openMain().get();
        View host = showTrade(main);

        RecyclerView current = host.findViewById(R.id.curr_entrust_recycler);
        // Counts laid-out rows, so the test waits until both orders are shown before filtering.
        waitFor("the open orders", () -> current.getChildCount() == 2);
        host.findViewById(R.id.tab_entrust_sell).performClick();
        waitFor("the sell orders", () -> current.getChildCount() == 1);
        View sell = current.getChildAt(0);
        assertNotNull(findText(sell, "Sell"));
        findText(sell, "Cancel").performClick();
        // Cancelling asks for confirmation first, and tv_ensure is the confirm button of that
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        waitFor("no sell order left", () -> current.getChildCount() == 0);
        host.findViewById(R.id.tab_entrust_all).performClick();
        // Back on the all tab, only the buy is left, which shows that the cancel removed the sell.
        waitFor("the order left", () -> current.getChildCount() == 1);
        assertNotNull(findText(current.getChildAt(0), "Buy"));

        ((ViewPager) host.findViewById(R.id.entrust_view_pager)).setCurrentItem(1);
        // Page 1 of the pager holds the past orders, and the cancelled sell is its only row.
        RecyclerView history = host.findViewById(R.id.his_entrust_recycler);
        waitFor("the past order", () -> history.getChildCount() == 1);
        assertNotNull(findText(history.getChildAt(0), "Sell"));
        assertNotNull(findText(history.getChildAt(0), "Cancelled"));

        host.findViewById(R.id.entrust_spinner_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AllEntrustActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the screen is built from that intent
        // here.
        AllEntrustActivity all = Robolectric.buildActivity(AllEntrustActivity.class, next).setup().get();
        RecyclerView open = all.findViewById(R.id.recycler_entrust_record);
        waitFor("all open orders", () -> open.getChildCount() == 1);
        findText(open.getChildAt(0), "Cancel").performClick();
        // Here Cancel takes effect without a confirm dialog. The tip and the emptied list both
        // show that it went through.
        waitFor("the cancel", () -> "Cancelled successfully".equals(lastTip()) && open.getChildCount() == 0);
        assertEquals(View.VISIBLE, all.findViewById(R.id.empty_entrust_list).getVisibility());
    }
}
