/*
 * Drives the bill list of the USDT spot row from start to finish. The test logs in, deposits 100
 * USDT on the back end, and invests 30 of it in the fund's current product through the app's own
 * Retrofit service. It then opens the Assets tab and starts the bill screen from the row's menu.
 * The two movements give two bills; the filter popup's deposit entry narrows them to one, whose
 * row opens the detail screen.
 */
package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.FundApi;
import com.garmevex.exchange.http.bean.fund.BuyCurrentParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.module.main.asset.transfer.BillActivity;
import com.garmevex.exchange.module.main.asset.transfer.BillDetailActivity;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Bills: the coin's bills, the type filter and a bill's details. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    @Test
    public void filtersTheBillsAndOpensOne() {
        AssetTestSupport.login("bills@example.com");
        BackendServer.deposit("bills@example.com", "usdt", "100");
        BuyCurrentParams invest = new BuyCurrentParams();
        invest.setCurrencyName("usdt");
        invest.setAmount("30");
        // blockingFirst waits for the answer, so the second bill exists before the tab is opened.
        RetrofitManager.getInstance().createService(UrlManager.Type.FUND, FundApi.class)
                .doCurrentDeposit(LoginUtils.getUserId(), "", "", invest).blockingFirst();
        AssetTab host = AssetTab.open();

        // menu returns the intent the row's bill action started, which Robolectric does not
        // launch, so the test builds the activity from it, extras included.
        BillActivity bills = Robolectric.buildActivity(BillActivity.class, host.menu("USDT", R.id.tv_bill)).setup().get();
        ListView list = bills.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 2);
        tap(bills.findViewById(R.id.tv_right));
        // The filter shows a PopupWindow, found again through the application shadow's latest
        // popup.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deposit));
        // getCount counts adapter items and getChildCount laid-out rows; both at 1 means the
        // adapter was refilled, not just one stale row left.
        waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1);
        // A fresh install takes the system's language (English here), so the server's English name shows.
        assertEquals("Deposit", text(list.getChildAt(0), R.id.tv_bill_name));

        tap(list.getChildAt(0).findViewById(R.id.ll_asset_bill));
        BillDetailActivity detail = opened(bills, BillDetailActivity.class);
        assertEquals("Deposit", text(detail, R.id.tv_bill_name));
        // 100, not the 30 invested, confirms the opened bill is the deposit.
        assertEquals("100 USDT", text(detail, R.id.tv_bill_number));
    }
}
