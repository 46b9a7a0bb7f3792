/*
 * Tests the price alert screen of BTC/USDT against a current price of 40000, passed in through the
 * launching intent. One test sets an alert and reads it back, first on the list screen and then on
 * a reopened alert screen. It then closes the alert and sets it again. The other test checks the
 * rules the save button enforces. The save helper fills both price fields before tapping save, so
 * every call replaces both values.
 */
package com.garmevex.exchange.module.main.hq.priceassist;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.shows;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.garmevex.exchange.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PriceAssistActivityTest {

    /** The alert screen of BTC/USDT at a current price of 40000. */
    private static PriceAssistActivity open() {
        // curr_price is the value the upper and lower prices are checked against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceAssistActivity.class)
                .putExtra("MARKET_ID", "101").putExtra("BUY_COIN", "usdt").putExtra("SELL_COIN", "btc")
                .putExtra("curr_price", "40000").putExtra("twenty_four_rate", "1.5");
        return Robolectric.buildActivity(PriceAssistActivity.class, intent).setup().get();
    }

    private static void save(PriceAssistActivity screen, String max, String min) {
        ((EditText) screen.findViewById(R.id.et_max_price_assist_currency)).setText(max);
        ((EditText) screen.findViewById(R.id.et_min_price_assist_currency)).setText(min);
        tap(screen, R.id.btn_price_assist_save);
    }

    @Test
    public void setListAndDeleteAPriceAlert() {
        register("price.alert@example.com");
        PriceAssistActivity screen = open();
        ((SwitchButton) screen.findViewById(R.id.ck_price_assist_switch)).setChecked(true);
        // Turning the switch on reveals the detail block with the price fields and the frequency.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_price_assist_detail).getVisibility());
        screen.findViewById(R.id.tv_price_assist_frequency).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        save(screen, "45000", "35000");
        waitShows(screen.getString(R.string.txt_price_assist_add_success));
        // After a successful save the screen finishes itself.
        waitFor(screen::isFinishing);

        PriceAssistListActivity list = Robolectric.buildActivity(PriceAssistListActivity.class).setup().get();
        View rows = list.findViewById(R.id.price_recycler_view);
        waitFor(() -> findText(rows, "BTC/USDT") != null);
        // The list shows the upper price followed by the quote coin: 45000 plus " USDT".
        assertEquals("45000 USDT", text(rows, R.id.tv_push_max_price));
        assertEquals(list.getString(R.string.txt_second_frequency), text(rows, R.id.tv_push_frequency));

        PriceAssistActivity again = open();
        SwitchButton onOff = again.findViewById(R.id.ck_price_assist_switch);
        // The reopened screen loads the saved alert after opening, so the switch is polled until
        // it turns on.
        waitFor(onOff::isChecked);
        assertEquals("35000", ((EditText) again.findViewById(R.id.et_min_price_assist_currency)).getText().toString());
        onOff.setChecked(false);
        // Turning the switch off asks for confirmation in a dialog, and btn_confirm closes the
        // alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitShows(again.getString(R.string.txt_price_assist_close_success));
        PriceAssistListActivity emptied = Robolectric.buildActivity(PriceAssistListActivity.class).setup().get();
        // A fresh list screen shows its empty view, so the closed alert no longer appears.
        waitFor(() -> emptied.findViewById(R.id.empty_record_list).getVisibility() == View.VISIBLE);
        // Set again after closing, it is a new alert.
        onOff.setChecked(true);
        save(again, "46000", "34000");
        waitShows(again.getString(R.string.txt_price_assist_add_success));
    }

    @Test
    public void anAlertNeedsBothPricesOnTheRightSidesOfTheCurrentPrice() {
        register("price.rules@example.com");
        PriceAssistActivity screen = open();
        ((SwitchButton) screen.findViewById(R.id.ck_price_assist_switch)).setChecked(true);
        save(screen, "45000", "");
        // With the lower price missing, saving stops at the empty-field hint.
        assertTrue(shows(screen.getString(R.string.transfer_info_null_hint)));
        save(screen, "40000", "35000");
        // An upper price equal to the current 40000 is rejected, so it must be strictly above the
        // current price.
        assertTrue(shows(screen.getString(R.string.txt_push_error_max)));
        save(screen, "45000", "40000");
        // A lower price of 40000 fails in the same way, so it must be strictly below the current
        // price.
        assertTrue(shows(screen.getString(R.string.txt_push_error_min)));
    }
}
