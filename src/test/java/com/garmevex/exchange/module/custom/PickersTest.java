/*
 * Opens each picker the way the app does, from the calling screen or with the intent extras it
 * reads, and checks both what it lists and what it returns. Each test waits for the rows to load
 * from the back end, narrows them by search text or the hide toggle, clicks the first row and
 * reads the result code and extras the picker set. For the country picker the result is also fed
 * back to the phone screen, to see the chosen code shown there. The coin tests first give a new
 * user a deposit, so a known balance is listed.
 */
package com.garmevex.exchange.module.custom;

import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.google.gson.internal.LinkedTreeMap;
import com.garmevex.exchange.module.main.mine.safecenter.MobileAuthActivity;
import com.garmevex.exchange.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

/**
 * The country and coin pickers: they list what the back end has, filter by the search text and
 * hand the chosen row back to the screen that opened them.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void countryIsPickedForThePhone() {
        // Tapping the country code starts the picker for a result; the recorded intent is reused
        // to build the picker, so it gets the same extras.
        MobileAuthActivity phone = Robolectric.buildActivity(MobileAuthActivity.class).setup().get();
        tap(phone, R.id.tv_mobile_country_code);
        ShadowActivity.IntentForResult started = shadowOf(phone).getNextStartedActivityForResult();
        ChooseCountryActivity picker = Robolectric.buildActivity(ChooseCountryActivity.class, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.listview);
        // All 12 countries must be loaded before filtering means anything.
        waitFor(() -> list.getAdapter().getCount() == 12);
        // The search narrows the 12 rows to the one matching kingdom.
        type(picker, R.id.et_search, "kingdom");
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the row's view runs its listener, which sets the result and finishes the
        // picker.
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(picker.isFinishing());
        ShadowActivity result = shadowOf(picker);
        assertEquals(UIHelper.RESULT_CODE_GET_COUNTRY, result.getResultCode());
        // Robolectric does not deliver results by itself; receiveResult hands the picker's code
        // and intent to the phone screen, which then shows +44.
        shadowOf(phone).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        assertEquals("+44", text(phone, R.id.tv_mobile_country_code));
    }

    @Test
    public void coinIsPickedWithItsBalance() {
        // A new user, given 2.5 btc so that one coin has a balance.
        register("13800000041");
        BackendServer.deposit("13800000041", "btc", "2.5");
        // the prices in the pricing currency, which the assets page keeps
        ChooseCurrencyActivity first = Robolectric.buildActivity(ChooseCurrencyActivity.class).setup().get();
        // The first picker only supplies a context for the price call; the flag is set once the
        // prices arrive.
        AtomicBoolean priced = new AtomicBoolean();
        RemoteManager.getInstance().getAllAssistPrice(first, new HashMap<>(),
                new OnSimpleResponse<LinkedTreeMap<String, LinkedTreeMap<String, String>>>() {
                    @Override
                    public void onSuccess(LinkedTreeMap<String, LinkedTreeMap<String, String>> prices) {
                        priced.set(true);
                    }
                });
        // Blocks until the prices are in, so the picker below opens with them already kept.
        waitFor(priced::get);

        // With ignoreZero false every coin is listed at first, five rows.
        ChooseCurrencyActivity picker = Robolectric.buildActivity(ChooseCurrencyActivity.class,
                new Intent().putExtra("ignoreZero", false)).setup().get();
        ListView list = picker.findViewById(R.id.listview_currency);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The hide toggle leaves only the coin with a balance.
        tap(picker, R.id.llHideCheck);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(UIHelper.RESULT_CODE_GET_CURRENCY, shadowOf(picker).getResultCode());
        assertEquals("BTC", shadowOf(picker).getResultIntent().getStringExtra("currencyName"));
        // The balance comes back as the deposited text, 2.5.
        assertEquals("2.5", shadowOf(picker).getResultIntent().getStringExtra("currencyUsable"));
    }

    /** Opened hiding small balances with no price cached yet, the picker fetches the prices and lists the holding. */
    @Test
    public void smallBalancesAreHiddenByFetchedPrices() {
        register("13800000043");
        BackendServer.deposit("13800000043", "btc", "2.5");
        // With ignoreZero true the hiding is on from the start, and the single row appears only
        // after the prices are fetched.
        ChooseCurrencyActivity picker = Robolectric.buildActivity(ChooseCurrencyActivity.class,
                new Intent().putExtra("ignoreZero", true)).setup().get();
        ListView list = picker.findViewById(R.id.listview_currency);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("BTC", shadowOf(picker).getResultIntent().getStringExtra("currencyName"));
    }

    @Test
    public void contractCoinIsPickedForTheTransfer() {
        register("13800000042");
        BackendServer.deposit("13800000042", "usdt", "100");
        // transferType exchangeToContract is the only extra the picker gets.
        ChooseContractCurrencyActivity picker = Robolectric.buildActivity(ChooseContractCurrencyActivity.class,
                new Intent().putExtra("transferType", "exchangeToContract")).setup().get();
        ListView list = picker.findViewById(R.id.listview_currency);
        // Two contract coins are listed, and the search usd leaves one.
        waitFor(() -> list.getAdapter().getCount() == 2);
        type(picker, R.id.search_view_currency, "usd");
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(UIHelper.RESULT_CODE_GET_CONTRACT_CURRENCY, shadowOf(picker).getResultCode());
        assertEquals("USDT", shadowOf(picker).getResultIntent().getStringExtra("currencyName"));
        // Unlike the coin picker's 2.5, the usable amount here is formatted to eight decimals.
        assertEquals("100.00000000", shadowOf(picker).getResultIntent().getStringExtra("currencyUsable"));
    }
}
