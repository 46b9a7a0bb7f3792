package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.module.main.otc.OtcTestSupport.closeOrders;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.addPayAccount;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.login;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.openOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.registerVerified;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.told;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The OTC market: the ads of a zone and coin, and an order placed on one within its limits; then
 * the rules of placing one.
 */
@RunWith(RobolectricTestRunner.class)
public class OtcMarketTest {

    @After
    public void closeOrderScreens() {
        closeOrders();
    }

    @Test
    public void buysFromAnAdWithinItsLimits() throws InterruptedException {
        registerVerified("buyer@otc.example");
        addPayAccount(1, "6222000011112222");
        // The CNY zone's USDT page lists the seeded merchant's sell ad at 7.12.
        OtcPayMainActivity activity = buyFromTheSeededAd();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_input_amount) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Amounts are typed in CNY by default: 1000 CNY at 7.12 is 140.4494 USDT.
        ((EditText) sheet.findViewById(R.id.et_input_amount)).setText("1000");
        assertEquals("140.4494", ((TextView) sheet.findViewById(R.id.tv_total_amount)).getText().toString());
        sheet.findViewById(R.id.btn_pre_order).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtcOrderActivity.class.getName(), opened.getComponent().getClassName());
        OtcOrderActivity order = openOrder(opened.getStringExtra("orderId"));
        TextView total = order.findViewById(R.id.tv_pay_total);
        waitFor(() -> total.isShown() && total.getText().length() > 0);
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("1000"));
    }

    /** Taps Buy on the seeded 7.12 CNY sell ad in the market. */
    static OtcPayMainActivity buyFromTheSeededAd() throws InterruptedException {
        Thread.sleep(1000); // a tap on the same button within a second of the last is ignored
        OtcPayMainActivity activity = Robolectric.buildActivity(OtcPayMainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> row(screen, R.id.recycler_view, "80000USDT") != null);
        row(screen, R.id.recycler_view, "80000USDT").findViewById(R.id.tv_buy_or_sell).performClick();
        return activity;
    }

    @Test
    public void orderNeedsAnAcceptedPaymentMethodAndKeepsTheAdsLimits() throws InterruptedException {
        registerVerified("buyer@otc.example");
        addPayAccount(3, "buyer_wechat");
        buyFromTheSeededAd();
        waitFor(() -> told("Add a payment method that this ad accepts"));

        addPayAccount(1, "6222000011112222");
        OtcPayMainActivity activity = buyFromTheSeededAd();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_input_amount) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText amount = sheet.findViewById(R.id.et_input_amount);
        amount.setText("500");
        sheet.findViewById(R.id.btn_pre_order).performClick();
        waitFor(() -> told("The minimum amount is 712 CNY"));
        amount.setText("400000");
        sheet.findViewById(R.id.btn_pre_order).performClick();
        waitFor(() -> told("The maximum amount is 356000 CNY"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void merchantCannotTradeWithItsOwnAd() throws InterruptedException {
        login(MERCHANT, PASSWORD);
        buyFromTheSeededAd();
        waitFor(() -> told("You cannot trade with your own ad"));
    }
}
