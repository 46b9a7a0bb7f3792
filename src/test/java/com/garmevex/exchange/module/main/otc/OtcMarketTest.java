package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.module.main.otc.OtcTestSupport.addPayAccount;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.registerVerified;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The OTC market: the ads of a zone and coin, and an order placed on one within its limits.
 */
@RunWith(RobolectricTestRunner.class)
public class OtcMarketTest {

    @Test
    public void buysFromAnAdWithinItsLimits() {
        registerVerified("buyer@otc.example");
        addPayAccount(1, "6222000011112222");
        OtcPayMainActivity activity = Robolectric.buildActivity(OtcPayMainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();

        // The CNY zone's USDT page lists the seeded merchant's sell ad at 7.12.
        waitFor(() -> row(screen, R.id.recycler_view, "80000USDT") != null);
        row(screen, R.id.recycler_view, "80000USDT").findViewById(R.id.tv_buy_or_sell).performClick();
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
        OtcOrderActivity order = Robolectric.buildActivity(OtcOrderActivity.class, opened).setup().get();
        TextView total = order.findViewById(R.id.tv_pay_total);
        waitFor(() -> total.isShown() && total.getText().length() > 0);
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("1000"));
    }
}
