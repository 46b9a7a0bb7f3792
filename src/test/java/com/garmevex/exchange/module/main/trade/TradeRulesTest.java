/*
 * Robolectric tests that drive the trade tab of the main screen against the test back end on the
 * ZT/USDT pair, and then on BTC/USDT. openTradePage sets the main and host fields. The price,
 * amount and buy helpers look up views in host, so each test calls openTradePage before using
 * them. Users and balances are set up through register and BackendServer.deposit, either before
 * the page opens or, for the login test, after it. Each check taps the buy button and waits for
 * the tip, dialog or started activity that follows.
 */
package com.garmevex.exchange.module.main.trade;

import static com.garmevex.exchange.AppTestSupport.With.FUND_PASSWORD;
import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitForTip;
import static com.garmevex.exchange.module.main.trade.TradeTestSupport.showTrade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.source.EntrustSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.mine.safecenter.SafeCenterActivity;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.view.AmountView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The rules the order form rests on: who may order, which orders are stopped before or by the
 * back end, and the decimals of the pair.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeRulesTest {

    /**
     * Both fields are null until openTradePage runs; the helpers below rely on them.
     */
    private MainActivity main;
    private View host;

    /** The trade page on ZT/USDT (price 6 decimals, amount 2, at least 10 ZT), last price shown. */
    private void openTradePage() {
        main = openMain().get();
        host = showTrade(main);
        TextView last = host.findViewById(R.id.tv_current_price);
        // Waiting for this last price means the pair's data has loaded, so the 10% rule below is
        // measured against 0.045666.
        waitFor("the last price", () -> "0.045666".contentEquals(last.getText()));
    }

    private AmountView price() {
        return host.findViewById(R.id.amount_trade_price);
    }

    private AmountView amount() {
        return host.findViewById(R.id.amount_trade_num);
    }

    private void buy() {
        host.findViewById(R.id.btn_purchase_trade).performClick();
    }

    @Test
    public void loginAndFundPasswordComeFirst() {
        openTradePage();
        buy();
        // With nobody logged in, a buy tap starts the login screen instead of sending an order.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        register("nofund@mail.example");
        BackendServer.deposit("nofund@mail.example", "usdt", "100");
        // What the login screen sends when it is done.
        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(200, null));
        // The form counts as logged in only once both the button label and the deposited balance
        // are shown.
        TextView button = host.findViewById(R.id.btn_purchase_trade);
        TextView available = host.findViewById(R.id.tv_available_num);
        waitFor("the logged-in form", () -> "Buy ZT".contentEquals(button.getText())
                && "100.0 USDT".contentEquals(available.getText()));
        // The user has a balance but no fund password, so the form stops at the password rule
        // rather than at the amount or balance rules.
        amount().getEditText().setText("100");
        buy();
        waitForTip("Please set a fund password first");
        // The safety centre is polled for, because the started activity is looked for only after
        // the tip has been seen.
        waitFor("the safety centre", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && SafeCenterActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void badOrdersAreStopped() {
        register("checks@mail.example", FUND_PASSWORD);
        BackendServer.deposit("checks@mail.example", "usdt", "100");
        openTradePage();
        TextView available = host.findViewById(R.id.tv_available_num);
        waitFor("the balance", () -> "100.0 USDT".contentEquals(available.getText()));

        // The price is checked before the amount, so an empty price gives its tip even though the
        // amount is valid.
        price().getEditText().setText("");
        amount().getEditText().setText("100");
        buy();
        waitForTip("Please enter the price");
        price().getEditText().setText("0.045");
        // A zero amount is reported the same way as an empty one.
        amount().getEditText().setText("0");
        buy();
        waitForTip("Please enter the amount");

        // 5 ZT is below the 10 ZT minimum.
        amount().getEditText().setText("5");
        buy();
        buy();
        waitForTip("The minimum order amount is 10 ZT");

        // The amount is held to what the balance buys; a dearer price afterwards is caught on sending.
        amount().getEditText().setText("5000");
        // The amount is clipped to what 100 USDT buys at 0.045, kept to two decimals: 100 / 0.045
        // = 2222.222… becomes 2222.22.
        assertEquals("2222.22", amount().getEditText().getText().toString());
        // At 0.046 the held amount costs 2222.22 × 0.046 = 102.22 USDT, more than the 100
        // available.
        price().getEditText().setText("0.046");
        buy();
        buy();
        waitForTip("Insufficient balance");

        // A price more than 10% over the last one is confirmed first; the back end refuses it.
        price().getEditText().setText("0.08");
        // 100 × 0.08 = 8 USDT fits the balance, so only the price rule applies; 0.08 is far above
        // 0.045666 × 1.1 ≈ 0.0502.
        amount().getEditText().setText("100");
        buy();
        buy();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Confirm order", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // Accepting the confirmation sends the order, and the back end's refusal then comes back
        // as the tip.
        confirm.findViewById(R.id.tv_ensure).performClick();
        waitForTip("The buy price is too far above the market price");
        // The refused order must not be left open on the back end.
        assertTrue(await(EntrustSource.getInstance().getAllOpenEntrust(null)).getDatas().isEmpty());
    }

    @Test
    public void inputsFollowThePairsDecimals() {
        register("decimals@mail.example", FUND_PASSWORD);
        BackendServer.deposit("decimals@mail.example", "usdt", "1000");
        openTradePage();
        // As a markets row opens a pair on this page.
        AssistantHome.jumpToTradePage("101", "btc", "usdt", "buy");
        TextView available = host.findViewById(R.id.tv_available_num);
        // The balance shows 1000.0 USDT only after the page has switched to BTC/USDT and loaded
        // the deposit.
        waitFor("BTC/USDT with the balance", () -> "1000.0 USDT".contentEquals(available.getText()));

        price().getEditText().setText("40000.129");
        // Extra decimals are cut, not rounded: 40000.129 becomes 40000.12.
        assertEquals(new BigDecimal("40000.12"), price().getValue());
        amount().getEditText().setText("0.0123456");
        // The amount keeps four decimals: 0.0123456 becomes 0.0123.
        assertEquals(new BigDecimal("0.0123"), amount().getValue());
        host.findViewById(R.id.tab_trade_num_two).performClick();
        // Tapping the second amount tab replaces the typed amount; the value it puts in also has
        // four decimals.
        assertEquals("0.0124", amount().getEditText().getText().toString());
    }
}
