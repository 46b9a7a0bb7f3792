/*
 * Drives one OTC order through the real screens against the test backend. A registered buyer with
 * a bank card account places an order on the first-ranked ad, finds it in the order list and marks
 * it paid. The seeded merchant then logs in and releases the coins with the fund password. The
 * buyer's and the seller's screens share the order only through the id that placeOrder returns.
 * Every order screen stays open until the @After hook closes it.
 */
package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.logIn;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT_PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.addPayAccount;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.closeOrders;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.dialogWith;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.openOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.placeOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.tapAndConfirm;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.garmevex.exchange.AppTestSupport.With;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;
import com.garmevex.exchange.module.main.otc.order.OtcOrderListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Orders: the user's order list, and an order carried from payment to the seller's release.
 */
@RunWith(RobolectricTestRunner.class)
public class OtcOrderTest {

    @After
    public void closeOrderScreens() {
        // Runs after every test, so the order screens that one test opened stop refreshing before
        // the next test starts.
        closeOrders();
    }

    @Test
    public void buyerPaysAndSellerReleasesTheCoins() {
        register("buyer@otc.example", With.IDENTITY);
        // Wallet type 1 is a bank card. The account must exist before placeOrder, which pays from
        // the user's first CNY account.
        addPayAccount(1, "6222000011112222");
        // Rank 0 is the first CNY sell ad by price, and 150 is the quantity of USDT ordered.
        String orderId = placeOrder(0, "150");

        OtcOrderListActivity list = Robolectric.buildActivity(OtcOrderListActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        waitFor("the unpaid order", () -> row(screen, R.id.otc_order_recycler_view, "Awaiting your payment") != null);
        tap(row(screen, R.id.otc_order_recycler_view, "Awaiting your payment"));
        // Robolectric only records the activity that the tap started. The test checks its orderId
        // extra here and opens the order screen itself below.
        assertEquals(orderId, shadowOf(list).getNextStartedActivity().getStringExtra("orderId"));

        // The buyer marks the order paid.
        OtcOrderActivity order = openOrder(orderId);
        tapAndConfirm(order.findViewById(R.id.btn_paid));
        // The appeal button shows only once the order screen has loaded the paid state.
        waitFor("the appeal button", () -> order.findViewById(R.id.btn_appeal).isShown());
        assertEquals("Waiting for release", text(order, R.id.tv_top_wait));

        // The seller sees the payment and releases the coins with the fund password.
        logIn(MERCHANT, MERCHANT_PASSWORD);
        // This screen is opened after logIn, so it loads the order as the seller sees it. The
        // buyer's screen stays open until closeOrders.
        OtcOrderActivity sellers = openOrder(orderId);
        waitFor("the release button", () -> sellers.findViewById(R.id.btn_freed).isShown());
        tapAndConfirm(sellers.findViewById(R.id.btn_freed));
        // Confirming the release opens a second sheet, the one that holds the fund password field.
        Dialog sheet = dialogWith(R.id.et_assetpwd);
        ((EditText) sheet.findViewById(R.id.et_assetpwd)).setText(SAFE_PWD);
        tap(sheet.findViewById(R.id.btn_confirm));
        waitFor("the order completed", () -> sellers.findViewById(R.id.ll_top_end).isShown());
        assertEquals("Order completed", text(sellers, R.id.tv_top_end));
    }
}
