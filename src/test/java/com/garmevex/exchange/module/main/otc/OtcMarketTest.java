/*
 * Exercises the OTC market screen under Robolectric: a user opens OtcPayMainActivity, waits for
 * the seeded 80000 USDT sell ad to be listed, taps its buy button and works the amount sheet,
 * which is found by its input view. Most tests go through buyFromTheSeededAd, which returns the
 * market activity so that the order screen it starts can be read back from its shadow. Each test
 * first registers a buyer or logs in as a merchant, and closeOrders runs after every test. The
 * badge test sends the verified application straight through OtcMerchantSource and has
 * BackendServer approve it, and only then opens the market.
 */
package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.logIn;
import static com.garmevex.exchange.AppTestSupport.ok;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT_PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.addPayAccount;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.closeOrders;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.dialogWith;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.openOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevex.exchange.AppTestSupport.With;
import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.OtcMerchantSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * The OTC market: the ads of a zone and coin, and an order placed on one within its limits; then
 * the rules of placing one, and the verified badge of a merchant approved after its ads were made.
 */
@RunWith(RobolectricTestRunner.class)
public class OtcMarketTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so order screens a test
     * opened do not carry into the next one.
     */
    @After
    public void closeOrderScreens() {
        closeOrders();
    }

    @Test
    public void buysFromAnAdWithinItsLimits() {
        register("buyer@otc.example", With.IDENTITY);
        // Payment type 1 is one the seeded ad accepts; an account of type 3 alone is refused by
        // the ad, as orderNeedsAnAcceptedPaymentMethodAndKeepsTheAdsLimits shows.
        addPayAccount(1, "6222000011112222");
        // The CNY zone's USDT page lists the seeded merchant's sell ad at 7.12.
        OtcPayMainActivity activity = buyFromTheSeededAd();
        Dialog sheet = dialogWith(R.id.et_input_amount);
        // Amounts are typed in CNY by default: 1000 CNY at 7.12 is 140.4494 USDT.
        ((EditText) sheet.findViewById(R.id.et_input_amount)).setText("1000");
        // The total is compared as text, so the four decimal places the sheet shows are part of
        // the check.
        assertEquals("140.4494", text(sheet.getWindow().getDecorView(), R.id.tv_total_amount));
        tap(sheet.findViewById(R.id.btn_pre_order));

        // The order screen is only started once the order request returns, so the test polls with
        // peek, which leaves the intent queued for getNextStartedActivity on the next line.
        waitFor("the order screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtcOrderActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records a started intent and does not launch it, so the order screen is
        // built from the orderId extra that the intent carries.
        OtcOrderActivity order = openOrder(opened.getStringExtra("orderId"));
        TextView total = order.findViewById(R.id.tv_pay_total);
        waitFor("the total to pay", () -> total.isShown() && total.getText().length() > 0);
        // Only the start of the total is checked: it must begin with the 1000 CNY typed, whatever
        // decimals or currency follow it.
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("1000"));
    }

    @Test
    public void aLoneDecimalPointLeavesTheOrderDisabled() {
        register("buyer@otc.example", With.IDENTITY);
        addPayAccount(1, "6222000011112222");
        buyFromTheSeededAd();
        Dialog sheet = dialogWith(R.id.et_input_amount);
        EditText amount = sheet.findViewById(R.id.et_input_amount);
        // A valid amount is typed first so that the sheet has an enabled button and a nonzero
        // total; the checks below then show that "." clears them both.
        amount.setText("1000");
        // The first key of ".5": no amount yet, so nothing to order and no total.
        amount.setText(".");
        assertFalse(sheet.findViewById(R.id.btn_pre_order).isEnabled());
        assertEquals("0.00", text(sheet.getWindow().getDecorView(), R.id.tv_total_amount));
    }

    /** Taps Buy on the seeded 7.12 CNY sell ad in the market. */
    static OtcPayMainActivity buyFromTheSeededAd() {
        OtcPayMainActivity activity = Robolectric.buildActivity(OtcPayMainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The row is matched by the ad's displayed amount, and it only exists once the market's ad
        // list has loaded.
        waitFor("the seeded ad", () -> row(screen, R.id.recycler_view, "80000USDT") != null);
        tap(row(screen, R.id.recycler_view, "80000USDT").findViewById(R.id.tv_buy_or_sell));
        return activity;
    }

    @Test
    public void orderNeedsAnAcceptedPaymentMethodAndKeepsTheAdsLimits() {
        register("buyer@otc.example", With.IDENTITY);
        addPayAccount(3, "buyer_wechat");
        buyFromTheSeededAd();
        // The buyer's only account is of type 3, so the ad is refused before any amount sheet
        // opens.
        waitShows("Add a payment method that this ad accepts");

        addPayAccount(1, "6222000011112222");
        // A fresh market activity is built so that the second attempt sees the type 1 account just
        // added.
        OtcPayMainActivity activity = buyFromTheSeededAd();
        Dialog sheet = dialogWith(R.id.et_input_amount);
        EditText amount = sheet.findViewById(R.id.et_input_amount);
        amount.setText("500");
        tap(sheet.findViewById(R.id.btn_pre_order));
        // 712 CNY is 100 USDT at 7.12 and 356000 CNY is 50000 USDT, so the limits are checked
        // against the CNY the buyer typed.
        waitShows("The minimum amount is 712 CNY");
        amount.setText("400000");
        tap(sheet.findViewById(R.id.btn_pre_order));
        waitShows("The maximum amount is 356000 CNY");
        // Neither refused amount may have started the order screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void merchantCannotTradeWithItsOwnAd() {
        logIn(MERCHANT, MERCHANT_PASSWORD);
        buyFromTheSeededAd();
        // The refusal comes at the buy tap itself, before any amount is entered.
        waitShows("You cannot trade with your own ad");
    }

    @Test
    public void approvedVerifiedMerchantsAdsShowTheBadge() {
        logIn("13900000002", MERCHANT_PASSWORD);
        // The verified application, as the bond dialog sends it, approved by the review.
        RsaBean.DatasBean rsa = await(RsaSource.getInstance().getPubKey()).getDatas();
        Map<String, Object> params = new HashMap<>();
        params.put("safePwd", ParamRsaManager.getInstance().rsaParam(SAFE_PWD, rsa.getPubKey()));
        params.put("rsaKeyId", rsa.getKeyId());
        // The bond is sent as a string of the whole amount, as in the verified application test.
        params.put("bond", "200000");
        ok(await(OtcMerchantSource.getInstance().applyVip(params)));
        // Approval comes after the account's ads already exist, so the badge has to follow the
        // merchant's current standing and not the state when the ad was made.
        BackendServer.reviewMerchant("13900000002", true, "");

        OtcPayMainActivity market = Robolectric.buildActivity(OtcPayMainActivity.class).setup().get();
        View screen = market.getWindow().getDecorView();
        waitFor("its bulk ad", () -> row(screen, R.id.recycler_view, "300000USDT") != null);
        // isShown also requires every ancestor to be visible, so a row that hides the badge
        // container fails this check too.
        assertTrue(row(screen, R.id.recycler_view, "300000USDT").findViewById(R.id.iv_is_vip).isShown());
    }
}
