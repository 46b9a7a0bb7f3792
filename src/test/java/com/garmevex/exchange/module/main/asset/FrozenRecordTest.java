package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.asset.AssetTestSupport.dialog;
import static org.junit.Assert.assertEquals;

import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.EntrustApi;
import com.garmevex.exchange.http.bean.entrust.OperationEntrustParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Frozen records: an open order's frozen funds, found by market, and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class FrozenRecordTest {

    @Test
    public void listsSearchesAndCancelsAFrozenOrder() {
        AssetTestSupport.login("frozen@example.com");
        BackendServer.deposit("frozen@example.com", "usdt", "1000");
        OperationEntrustParams order = new OperationEntrustParams();
        order.setMarketId("101");
        order.setType(1);
        order.setPrice(1000);
        order.setAmount("0.5");
        RetrofitManager.getInstance().createService(UrlManager.Type.ENTRUST, EntrustApi.class)
                .addEntrust(LoginUtils.getUserId(), "", "", order).blockingFirst();

        FrozenRecordActivity screen = Robolectric.buildActivity(FrozenRecordActivity.class).setup().get();
        // The markets, as the app loads them at start.
        RemoteManager.getInstance().getAllMarket(screen, null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1 && !RealmCacheManager.getInstance().getAllMarketCache().isEmpty());
        assertEquals("500", text(list.getChildAt(0), R.id.tv_freeze_num));

        SearchView search = screen.findViewById(R.id.search_view);
        search.setQuery("eth", false);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        search.setQuery("btc/", false);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("BTC/USDT", text(list.getChildAt(0), R.id.tv_freeze_market));

        tap(list.getChildAt(0).findViewById(R.id.tv_freeze_cancel));
        tap(dialog(ChooseDialog.class).findViewById(R.id.tv_ensure));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Cancelled", lastTip());
    }
}
