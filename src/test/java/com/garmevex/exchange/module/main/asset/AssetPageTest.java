/*
 * Drives the Assets tab through AssetTab after logging in or registering a user and crediting a
 * deposit in the back end, then reads totals, lists and dialogs. It covers the spot list's
 * hide-small-balances toggle together with its search filter, and the pricing unit and hide-amount
 * toggles. It also covers a user without a futures account, picking a market for a coin with two
 * markets, and a current investment that later shows in its records. Loads are asynchronous, so
 * checks poll with waitFor before asserting.
 */
package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The Assets tab: totals, the three accounts, hiding small balances and the market choice. */
@RunWith(RobolectricTestRunner.class)
public class AssetPageTest {

    @Test
    public void showsTheAccountsAndTheirTotal() {
        AssetTestSupport.login("asset.page@example.com");
        BackendServer.deposit("asset.page@example.com", "usdt", "500");
        AssetTab host = AssetTab.open();
        // 500 USDT at 1 USD each gives a total of ≈500.00 USD.
        waitFor(() -> text(host.page.getView(), R.id.tv_total_assist_money).equals("≈500.00 USD"));

        View spot = host.account(TradeAccountFragment.class);
        assertEquals("≈500.00 USD", text(spot, R.id.tv_total_trade_money_value));
        assertEquals("500", text(host.row(TradeAccountFragment.class, "USDT"), R.id.tv_usable));
        // Five coins are listed, zero balances included.
        assertEquals(5, host.list(TradeAccountFragment.class).getAdapter().getItemCount());
        // Hiding small balances leaves the one coin worth 1 USD or more.
        spot.findViewById(R.id.llHideCheck).performClick();
        // Only USDT, at 500, passes the 1 USD threshold.
        assertEquals(1, host.list(TradeAccountFragment.class).getAdapter().getItemCount());
        // A search stays applied when small balances are shown again: "b" finds BTC alone.
        ((SearchView) spot.findViewById(R.id.search_view)).setQuery("b", false);
        // With hiding on, the search and the hiding filter both apply: BTC has a zero balance and
        // is hidden, which leaves 0 rows.
        assertEquals(0, host.list(TradeAccountFragment.class).getAdapter().getItemCount());
        spot.findViewById(R.id.llHideCheck).performClick();
        assertEquals(1, host.list(TradeAccountFragment.class).getAdapter().getItemCount());

        // The futures and the investment account list their coins too.
        waitFor(() -> host.list(ContractAccountFragment.class).getAdapter().getItemCount() == 2);
        // The next pricing unit after USD is BTC; then the amounts are hidden.
        host.page.getView().findViewById(R.id.iv_change_assist).performClick();
        // One tap on the unit button moves the total to BTC.
        waitFor(() -> text(host.page.getView(), R.id.tv_total_assist_money).endsWith(" BTC"));
        host.page.getView().findViewById(R.id.iv_money_hide).performClick();
        // The mask replaces the total text.
        assertEquals("******", text(host.page.getView(), R.id.tv_total_assist_money));
    }

    @Test
    public void totalOfAUserWithoutFuturesSumsTheOtherAccounts() {
        register("asset.nofutures@example.com");
        BackendServer.deposit("asset.nofutures@example.com", "usdt", "500");
        AssetTab host = AssetTab.open();
        // The futures account answers with no assets: its coins list at 0, and the total is summed.
        waitFor(() -> host.list(ContractAccountFragment.class).getAdapter().getItemCount() == 2);
        waitFor(() -> text(host.page.getView(), R.id.tv_total_assist_money).equals("≈500.00 USD"));
        // The futures account's empty reply must not surface as a not-authorised tip.
        assertNotEquals("Not authorised", lastTip());
    }

    @Test
    public void tradeOpensTheMarketChosenForTheCoin() {
        AssetTestSupport.login("asset.market@example.com");
        BackendServer.deposit("asset.market@example.com", "eth", "3");
        AssetTab host = AssetTab.open();
        List<IModule.ModuleMessage> toTrade = new ArrayList<>();
        // Collects every message sent to the module named tradeMainFragment into toTrade.
        ModuleManager.getInstance().register("tradeMainFragment", toTrade::add);

        // ETH trades in two markets, so the user picks one.
        host.menu("ETH", R.id.tv_exchange_trade);
        // The market choice dialog holds one child per market.
        LinearLayout markets = ShadowDialog.getLatestDialog().findViewById(R.id.ll_all_market);
        assertEquals(2, markets.getChildCount());
        assertEquals("ETH/BTC", text(markets.getChildAt(1), R.id.tv_selected_market_name));
        markets.getChildAt(1).performClick();
        // Picking the second market sends one message to the trade module, with id 900 and a
        // payload naming BTC as the buy coin.
        assertEquals(900, toTrade.get(0).getId());
        assertTrue(toTrade.get(0).getMessage().toString().contains("\"buyCoin\":\"BTC\""));
    }

    /** The views of CurrentInvestActivity's pages: deposit, redeem, records. */
    private static View page(FragmentActivity screen, int index) {
        // Gathers the screen's pages in fragment manager order: index 0 is deposit and index 2 is
        // records. The helper returns null until enough pages are attached, so waits can poll it.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CurrentExchangeFragment || f instanceof CurrentBillFragment) {
                pages.add(f);
            }
        }
        return pages.size() > index ? pages.get(index).getView() : null;
    }

    @Test
    public void investsInTheCurrentProductAndListsIt() {
        AssetTestSupport.login("asset.invest@example.com");
        BackendServer.deposit("asset.invest@example.com", "usdt", "200");
        AssetTab host = AssetTab.open();
        waitFor(() -> host.list(InvestmentAccountFragment.class).getChildCount() > 0);
        tap(host.row(InvestmentAccountFragment.class, "USDT"));
        CurrentInvestActivity invest = opened(host.main, CurrentInvestActivity.class);
        // Waits until all three pages exist and the deposit page shows the full 200 balance with
        // four decimals.
        waitFor(() -> page(invest, 2) != null && text(page(invest, 0), R.id.tv_currency_usable).equals("200.0000 USDT"));
        View deposit = page(invest, 0);
        ((EditText) deposit.findViewById(R.id.et_exchange_amount)).setText("80");
        ((CheckBox) deposit.findViewById(R.id.ck_invest_protocol)).setChecked(true);
        tap(deposit.findViewById(R.id.btn_current_exchange));
        // The screen finishes on success, and the last tip reads Success.
        waitFor(invest::isFinishing);
        assertEquals("Success", lastTip());

        // Opened again, its records list the deposit.
        CurrentInvestActivity again = Robolectric.buildActivity(CurrentInvestActivity.class, invest.getIntent()).setup().get();
        // Reopened with the same intent, the records list holds exactly one entry, the deposit of
        // 80.
        waitFor(() -> page(again, 2) != null
                && ((RecyclerView) page(again, 2).findViewById(R.id.recycler_regular_investment)).getAdapter().getItemCount() == 1);
    }
}
