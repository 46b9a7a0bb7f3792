/*
 * Exercises the spot trade page hosted in the main activity, and separately the dimming of the
 * market picker. The first test registers with a fund password and funds USDT. It then switches
 * the pair through the picker popup and waits for the book and last price the backend serves. Next
 * it pushes a depth change through ModuleManager and places a limit buy. Finally it checks the
 * balance left and the open order row. The second test shows the picker over an all-orders screen
 * and checks that dismissing it restores the window's alpha.
 */
package com.garmevex.exchange.module.main.trade;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.With.FUND_PASSWORD;
import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tapItem;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.trade.TradeTestSupport.showTrade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.main.view.AmountView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The spot trade page: a logged-in user with USDT picks a pair, sees its book and last price,
 * places a limit buy (confirming it with the fund password) and finds it among the open orders.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeMainFragmentTest {

    @Test
    public void choosesMarketSeesBookAndPlacesLimitBuy() throws Exception {
        // Registered with a fund password, because the buy later has to be confirmed with it.
        register("trader@mail.example", FUND_PASSWORD);
        BackendServer.deposit("trader@mail.example", "usdt", "1000");
        View host = showTrade(openMain().get());
        TextView pair = host.findViewById(R.id.tv_type);
        // The page opens on ZT/USDT before any pair is chosen.
        waitFor("the default pair", () -> "ZT/USDT".contentEquals(pair.getText()));

        host.findViewById(R.id.ll_type).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The pairs load asynchronously into the content view of the popup.
        waitFor("the pairs", () -> findText(picker.getContentView(), "BTC/USDT") != null);
        tapItem(findText(picker.getContentView(), "BTC/USDT"));
        waitFor("the chosen pair", () -> "BTC/USDT".contentEquals(pair.getText()));
        // Opened again on the same zone, the picker lists its pairs again.
        host.findViewById(R.id.ll_type).performClick();
        // The same popup object is searched again, now for the default pair.
        waitFor("the pairs again", () -> findText(picker.getContentView(), "ZT/USDT") != null);
        picker.dismiss();
        TextView price = host.findViewById(R.id.tv_current_price);
        // The last price and the best bid are the values the test backend reports for BTC/USDT.
        waitFor("the last price", () -> "39144.04".contentEquals(price.getText()));
        waitFor("the best bid", () -> findText(host.findViewById(R.id.trade_info_view_buy), "39112.72") != null);
        // A depth change that the market socket pushes reaches the book. It is pushed again each
        // turn, as the page skips pushes while it reloads the book and a reload replaces it.
        JSONObject depth = new JSONObject();
        depth.put("TRADE_DEPTH_ADD", "[\"E\",\"101\",\"1600\",\"BTC_USDT\",\"BID\",\"39113.57\",\"1.5\"]");
        waitFor("the pushed bid", () -> {
            ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(601, depth));
            // The wait ends only once the pushed price, 39113.57, appears among the bids.
            return findText(host.findViewById(R.id.trade_info_view_buy), "39113.57") != null;
        });

        ((AmountView) host.findViewById(R.id.amount_trade_price)).getEditText().setText("39000");
        ((AmountView) host.findViewById(R.id.amount_trade_num)).getEditText().setText("0.01");
        // The total is price times amount: 39000 × 0.01 = 390, shown with two decimals and the
        // quote coin.
        assertEquals("390.00 USDT", ((TextView) host.findViewById(R.id.tv_total_money)).getText().toString());
        host.findViewById(R.id.btn_purchase_trade).performClick();
        host.findViewById(R.id.btn_purchase_trade).performClick();
        // The buy is confirmed in a dialog that takes the fund password, and that dialog shows
        // asynchronously.
        waitFor("the fund password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog fundPassword = ShadowDialog.getLatestDialog();
        ((EditText) fundPassword.findViewById(R.id.transfer_google_verification)).setText(SAFE_PWD);
        fundPassword.findViewById(R.id.tv_ensure).performClick();
        waitFor("the order", () -> "Order placed".equals(lastTip()));

        TextView available = host.findViewById(R.id.tv_available_num);
        // The 1000 deposited minus the 390 held by the open buy leaves 610.0.
        waitFor("the balance left", () -> "610.0 USDT".contentEquals(available.getText()));
        RecyclerView current = host.findViewById(R.id.curr_entrust_recycler);
        waitFor("the open order", () -> current.getChildCount() == 1);
        View row = current.getChildAt(0);
        assertNotNull(findText(row, "Buy"));
        assertNotNull(findText(row, "39000.0"));
        // The row shows that none of the 0.01 ordered has been filled yet: 0.0000 of 0.0100.
        assertNotNull(findText(row, "0.0000/0.0100"));
    }

    @Test
    public void dimmedPickerClosedWithoutChoiceUndimsTheWindow() {
        // AllEntrustActivity hosts the picker and supplies v_divider_line as its anchor.
        AllEntrustActivity screen = Robolectric.buildActivity(AllEntrustActivity.class).setup().get();
        TradeMarketSelectDialog dialog = new TradeMarketSelectDialog.Builder(screen).setDarkBackground(true).build();
        dialog.show(screen.findViewById(R.id.v_divider_line), "USDT", "336");
        // With a dark background set, showing the picker dims the host window to an alpha of 0.62.
        assertEquals(0.62f, screen.getWindow().getAttributes().alpha, 0f);
        // As a tap outside or the back key closes it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Even when it is dismissed without a pair chosen, the picker must restore full alpha.
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);
    }
}
