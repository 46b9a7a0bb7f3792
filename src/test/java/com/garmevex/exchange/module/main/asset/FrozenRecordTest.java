/*
 * Covers the frozen-record screen. The first test funds the account and places an order through
 * the app's entrust service so that part of the balance is frozen. It then opens the screen from
 * the spot account and checks the frozen amount, the market search, and cancelling through the
 * confirm dialog. The second test removes the active network before the screen starts and checks
 * that its loading dialog is no longer showing.
 */
package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.asset.AssetTestSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.ui.dialog.ZBGLoadingDialog;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.EntrustApi;
import com.garmevex.exchange.http.bean.entrust.OperationEntrustParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Frozen records, opened from the spot account: an open order's frozen funds, found by market, and cancelled; offline, the loading dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class FrozenRecordTest {

    @Test
    public void listsSearchesAndCancelsAFrozenOrder() {
        AssetTestSupport.login("frozen@example.com");
        BackendServer.deposit("frozen@example.com", "usdt", "1000");
        OperationEntrustParams order = new OperationEntrustParams();
        order.setMarketId("101");
        order.setType(1);
        // Price 1000 times amount 0.5 gives the 500 the list is expected to show as frozen.
        order.setPrice(1000);
        order.setAmount("0.5");
        RetrofitManager.getInstance().createService(UrlManager.Type.ENTRUST, EntrustApi.class)
                .addEntrust(LoginUtils.getUserId(), "", "", order).blockingFirst();

        AssetTab host = AssetTab.open();
        tap(host.account(TradeAccountFragment.class).findViewById(R.id.tv_frozen_record));
        FrozenRecordActivity screen = opened(host.main, FrozenRecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for the single order's row to be laid out.
        waitFor("the frozen order", () -> list.getChildCount() == 1);
        assertEquals("500", text(list.getChildAt(0), R.id.tv_freeze_num));

        SearchView search = screen.findViewById(R.id.search_view);
        // With submit false the query only filters as typed; "eth" matches no entry, so the
        // adapter empties.
        search.setQuery("eth", false);
        // The adapter count is checked, since an empty list lays out no rows either way.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Lower-case "btc/" still finds BTC/USDT, so the search ignores case and matches across
        // the slash.
        search.setQuery("btc/", false);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("BTC/USDT", text(list.getChildAt(0), R.id.tv_freeze_market));

        tap(list.getChildAt(0).findViewById(R.id.tv_freeze_cancel));
        // Cancelling asks first; the order is gone only after the confirm dialog's ensure button.
        tap(dialog(ChooseDialog.class).findViewById(R.id.tv_ensure));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The tip confirms the back end accepted the cancel.
        assertEquals("Cancelled", lastTip());
    }

    @Test
    public void withoutANetworkTheLoadingDialogCloses() {
        // A null active network makes the app see no connection when the screen starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(FrozenRecordActivity.class).setup();
        // The loading dialog was shown by the screen and is already dismissed by the time setup
        // returns.
        assertFalse(dialog(ZBGLoadingDialog.class).isShowing());
    }
}
