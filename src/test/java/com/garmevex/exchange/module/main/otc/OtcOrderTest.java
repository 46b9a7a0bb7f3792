package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.module.main.otc.OtcTestSupport.closeOrders;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.FUND_PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.addPayAccount;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.clickAndConfirm;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.login;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.openOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.placeOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.registerVerified;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;
import com.garmevex.exchange.module.main.otc.order.OtcOrderListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Orders: the user's order list, and an order carried from payment to the seller's release.
 */
@RunWith(RobolectricTestRunner.class)
public class OtcOrderTest {

    @After
    public void closeOrderScreens() {
        closeOrders();
    }

    static String topText(OtcOrderActivity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerPaysAndSellerReleasesTheCoins() {
        registerVerified("buyer@otc.example");
        addPayAccount(1, "6222000011112222");
        String orderId = placeOrder(0, "150");

        OtcOrderListActivity list = Robolectric.buildActivity(OtcOrderListActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        waitFor(() -> row(screen, R.id.otc_order_recycler_view, "Awaiting your payment") != null);
        row(screen, R.id.otc_order_recycler_view, "Awaiting your payment").performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(orderId, opened.getStringExtra("orderId"));

        // The buyer marks the order paid.
        OtcOrderActivity order = openOrder(orderId);
        clickAndConfirm(order.findViewById(R.id.btn_paid));
        waitFor(() -> order.findViewById(R.id.btn_appeal).isShown());
        assertEquals("Waiting for release", topText(order, R.id.tv_top_wait));

        // The seller sees the payment and releases the coins with the fund password.
        login(MERCHANT, PASSWORD);
        OtcOrderActivity sellers = openOrder(orderId);
        waitFor(() -> sellers.findViewById(R.id.btn_freed).isShown());
        clickAndConfirm(sellers.findViewById(R.id.btn_freed));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_assetpwd) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_assetpwd)).setText(FUND_PASSWORD);
        sheet.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> sellers.findViewById(R.id.ll_top_end).isShown());
        assertEquals("Order completed", topText(sellers, R.id.tv_top_end));
    }
}
