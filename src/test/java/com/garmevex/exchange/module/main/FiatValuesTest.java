/*
 * Checks the approximate fiat values shown beside prices on the home card grid, the USDT market
 * list and the trade tab, and that they follow the pricing currency picked in the drawer. The
 * first test reads the values in USD, then switches to CNY through the auxiliary currency screen
 * and checks that each view recomputes. The second test stores BTC as the pricing unit before the
 * main screen opens. It then checks that the BTC/USDT price agrees across the card, the market
 * row, the detail screen and the trade tab.
 */
package com.garmevex.exchange.module.main;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.showTab;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.list;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.zones;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.openDrawer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.module.main.home.HomeMainFragment;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;
import com.garmevex.exchange.module.main.mine.assists.AuxiliaryCurrencyActivity;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.trade.TradeMainFragment;
import com.garmevex.exchange.module.main.view.AmountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The "≈" values of the home cards, the market rows and the trade tab, from the stand-in's prices
 * (BTC at 39144.04 USDT; 1 USDT is 1 USD or 7.10 CNY), in the pricing currency of the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class FiatValuesTest {

    @Test
    public void fiatValuesShowFromTheStartAndFollowThePricingCurrency() {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        View grid = showTab(main, HomeMainFragment.class).getView().findViewById(R.id.grid_viewpager);
        waitFor("the BTC/USDT card", () -> findText(grid, "BTC/USDT") != null);
        // The card's fiat value sits beside the pair label, under the same parent.
        TextView card = ((View) findText(grid, "BTC/USDT").getParent()).findViewById(R.id.tvAssistPrice);
        waitFor("the card's value", () -> "≈39144.04 USD".contentEquals(card.getText()));

        // The zone list at index 1 is read as the USDT market.
        RecyclerView usdt = list(zones(main), 1);
        waitFor("the BTC row", () -> findText(usdt, "BTC") != null);
        // Climbs four parents from the BTC label to the row's root before looking up its value
        // view.
        TextView row = ((View) findText(usdt, "BTC").getParent().getParent().getParent().getParent()).findViewById(R.id.tv_assist_price);
        waitFor("the row's value", () -> "≈$ 39144.04".contentEquals(row.getText()));

        View trade = showTab(main, TradeMainFragment.class).getView();
        waitFor("the default pair", () -> "ZT/USDT".contentEquals(((TextView) trade.findViewById(R.id.tv_type)).getText()));
        ((AmountView) trade.findViewById(R.id.amount_trade_price)).getEditText().setText("2");
        TextView value = trade.findViewById(R.id.tv_trade_valuation_value);
        // A price of 2 with 1 USDT at 1 USD gives 2.000000USD; the value is checked right after
        // setText, with no wait.
        assertEquals("2.000000USD", value.getText().toString());

        showTab(main, HomeMainFragment.class);
        openDrawer(main);
        tap(main, R.id.ll_assists_parent);
        // Robolectric does not launch the next activity, so the currency screen is built from the
        // intent the main screen tried to start.
        ActivityController<AuxiliaryCurrencyActivity> currency = Robolectric.buildActivity(AuxiliaryCurrencyActivity.class,
                shadowOf(main).getNextStartedActivity());
        // Main is paused while the currency screen runs and resumed after that screen is
        // destroyed, so the resume picks up the new choice.
        controller.pause();
        currency.setup();
        tap(currency.get(), R.id.rb_cny);
        currency.pause().stop().destroy();
        controller.resume();
        // 2 × 7.10 = 14.200000 CNY on the trade tab and 39144.04 × 7.10 = 277922.684; the row
        // keeps three decimals while the card rounds to two.
        assertEquals("14.200000CNY", value.getText().toString());
        waitFor("the row's value in CNY", () -> "≈¥ 277922.684".contentEquals(row.getText()));
        waitFor("the card's value in CNY", () -> "≈277922.68 CNY".contentEquals(card.getText()));
    }

    @Test
    public void btcUsdtShowsOnePriceOnEveryScreenAndOneBtcInBtc() {
        // The pricing unit BTC, as the drawer's pricing currency keeps it.
        SPUtil.getInstance().putString("locale_assist", "BTC");
        // The unit is stored before openMain, so every screen reads it from the start.
        MainActivity main = openMain().get();
        View grid = showTab(main, HomeMainFragment.class).getView().findViewById(R.id.grid_viewpager);
        waitFor("the BTC/USDT card", () -> findText(grid, "BTC/USDT") != null);
        View card = (View) findText(grid, "BTC/USDT").getParent();
        // With BTC as the unit, one BTC on the BTC/USDT card is worth ≈1.0 BTC.
        waitFor("the card's price", () -> "39144.04".equals(text(card, R.id.tvCurrPrice)) && "≈1.0 BTC".equals(text(card, R.id.tvAssistPrice)));

        RecyclerView usdt = list(zones(main), 1);
        waitFor("the BTC row", () -> findText(usdt, "BTC") != null);
        View row = (View) findText(usdt, "BTC").getParent().getParent().getParent().getParent();
        waitFor("the row's price", () -> "39144.04".equals(text(row, R.id.tv_home_price)) && "≈฿ 1.0".equals(text(row, R.id.tv_assist_price)));
        row.findViewById(R.id.tv_rate).performClick();
        // Returns the TransactionActivity that the row's click started from main.
        TransactionActivity detail = opened(main, TransactionActivity.class);
        waitFor("the detail's price", () -> "39144.04".equals(text(detail, R.id.tv_price)));

        View trade = showTab(main, TradeMainFragment.class).getView();
        // As a markets row opens a pair on this page.
        AssistantHome.jumpToTradePage("101", "btc", "usdt", "buy");
        // Opening the pair through AssistantHome must bring the same price onto the trade tab.
        waitFor("the trade tab's price", () -> "39144.04".equals(text(trade, R.id.tv_current_price)));
    }
}
