/*
 * Checks the messages shown when a purchase is refused, each by tapping a button and matching the
 * shown text with tapShows. Current purchases are tried against a 50 USDT balance: empty input,
 * the minimum of 1, the maximum of 100000 and the balance, and the amount field is seen to cut
 * input to four decimals. Regular purchases are tried for the amount, a coupon's own minimum and
 * the fund password. A logged-out user tapping purchase gets a login prompt and no screen is
 * started.
 */
package com.garmevex.exchange.module.investment;

import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.investment.InvestmentTest.open;
import static com.garmevex.exchange.module.redpacket.TestUser.tapShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.redpacket.TestUser;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The amount, balance, password and login rules of buying investments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InvestmentRulesTest {

    /**
     * Phone number of the account these tests log in as.
     */
    private static final String PHONE = "13800000002";

    @Test
    public void currentPurchaseChecksAmountLimitsAndBalance() {
        TestUser.login(PHONE);
        BackendServer.deposit(PHONE, "usdt", "50");
        Intent intent = new Intent().putExtra("invest_currency", "usdt");
        CurrentPurchaseActivity buy = Robolectric.buildActivity(CurrentPurchaseActivity.class, intent).setup().get();
        // The balance label fills in asynchronously; waiting for it makes sure the checks run
        // against the known balance.
        waitFor(() -> text(buy, R.id.tv_current_usable_amount).equals("50.0000 USDT"));
        TextView amount = buy.findViewById(R.id.et_current_amount);
        View deposit = buy.findViewById(R.id.btn_current_buy);
        View redeem = buy.findViewById(R.id.btn_current_sell);

        // With the field empty, each button names its own missing amount.
        tapShows(deposit, "Please enter the deposit amount");
        tapShows(redeem, "Please enter the redemption amount");
        amount.setText("0.5");
        tapShows(deposit, "The minimum amount is 1.0000 USDT");
        amount.setText("200000");
        tapShows(deposit, "The maximum amount is 100000.0000 USDT");
        amount.setText("60");
        tapShows(deposit, "The amount exceeds your available balance");
        amount.setText("1");
        // Redeeming 1 is refused though the wallet holds 50, so redemption is checked against a
        // different balance.
        tapShows(redeem, "The amount exceeds your available balance");
        // The field trims its own text to four decimals, 1.123456 becoming 1.1234.
        amount.setText("1.123456");
        assertEquals("1.1234", amount.getText().toString());
    }

    @Test
    public void regularPurchaseChecksAmountCouponAndPassword() {
        TestUser.login(PHONE);
        BackendServer.deposit(PHONE, "usdt", "300");
        // Opens the first product on tab 1, the regular products.
        RegularPurchaseActivity buy = open(RegularPurchaseActivity.class, 1, R.id.recycler_regular_investment, R.id.tv_regular_purchase);
        waitFor(() -> text(buy, R.id.tv_available_currency).equals("Available: 300.0000"));
        waitFor(() -> text(buy, R.id.tv_invest_select_coupon).equals("Choose a coupon"));
        TextView amount = buy.findViewById(R.id.et_input_amount);
        View confirm = buy.findViewById(R.id.btn_invest_confirm);
        tap(buy.findViewById(R.id.ck_invest_protocol));

        tapShows(confirm, "Please enter the amount");
        amount.setText("50");
        // 50 is below the product's minimum; the message does not name the limit.
        tapShows(confirm, "The amount is below the minimum investment");
        amount.setText("500");
        // 500 typed against a 300 balance is capped in the field to 300.0000, so the next tap
        // moves on to the password.
        assertEquals("300.0000", amount.getText().toString());
        tapShows(confirm, "Please enter your fund password");

        tap(buy.findViewById(R.id.tv_invest_select_coupon));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.garmevex.exchange.module.investment.dialog.SelectCouponDialog);
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_investment_coupon);
        waitFor(() -> coupons.getChildCount() == 1);
        // The coupon needs at least 1000, more than the 300 entered, so it is refused.
        tapShows(coupons.getChildAt(0).findViewById(R.id.btn_coupon_apply), "This coupon needs an amount of at least 1000.0000");

        ((TextView) buy.findViewById(R.id.et_invest_safe_pwd)).setText("Wrong12345");
        // With a password typed, confirm now fails only on its value.
        tapShows(confirm, "Wrong fund password");
    }

    @Test
    public void purchaseAsksLoggedOutUserToLogIn() {
        // No user left from an earlier test in this process.
        LoginUtils.deleteAllUser();
        // Built with window focus, as the tests in InvestmentTest do, before the regular tab is
        // chosen.
        InvestmentActivity activity = Robolectric.buildActivity(InvestmentActivity.class).setup().windowFocusChanged(true).get();
        ViewPager pager = activity.findViewById(R.id.viewpager_investments);
        // Buy now showing means the product rows are listed before one is tapped.
        waitFor(() -> texts(pager).contains("Buy now"));
        pager.setCurrentItem(1);
        // The second fragment holds the regular list shown on tab 1.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.recycler_regular_investment);
        tapShows(list.getChildAt(0).findViewById(R.id.tv_regular_purchase), "Please log in first");
        // No screen is started, so the login prompt is all the tap does.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
