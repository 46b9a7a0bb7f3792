package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.logIn;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT_PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.dialogWith;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.tapAndConfirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.otc.advertising.EditAdvertisingActivity;
import com.garmevex.exchange.module.main.otc.advertising.NewAdvertisingTypeFragment;
import com.garmevex.exchange.module.main.otc.advertising.PublishOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ads: a merchant's sell ad filled in, saved and published with the fund password, then listed
 * among the published ads, taken down and edited; and what the ad form refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OtcAdvertisingTest {

    /** The ad form of a trade type (0 sell, 1 buy) and coin, among the fragments under fm. */
    static View form(FragmentManager fm, int tradeType, String coin) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof NewAdvertisingTypeFragment && f.getView() != null
                    && f.getArguments().getInt("TRADE_TYPE") == tradeType && coin.equals(f.getArguments().getString("TRADE_COIN"))) {
                return f.getView();
            }
            View found = f.isAdded() ? form(f.getChildFragmentManager(), tradeType, coin) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The merchant's ad forms, on the sell page, once the CNY USDT one has the market price, the limits and the balance. */
    static ActivityController<PublishOrdersActivity> openSellForms() {
        logIn(MERCHANT, MERCHANT_PASSWORD);
        ActivityController<PublishOrdersActivity> controller = Robolectric.buildActivity(PublishOrdersActivity.class,
                new Intent().putExtra("currentItem", 1)).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        waitFor("the CNY USDT sell form", () -> form(fm, 0, "USDT") != null && form(fm, 0, "USDT").findViewById(R.id.tv_amount_remark).isShown()
                && text(form(fm, 0, "USDT"), R.id.tv_price_remark).length() > 0);
        return controller;
    }

    static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void publishesASellAdAndTakesItDown() throws InterruptedException {
        ActivityController<PublishOrdersActivity> controller = openSellForms();
        PublishOrdersActivity activity = controller.get();
        View form = form(activity.getSupportFragmentManager(), 0, "USDT");
        assertEquals("Market price: 7.1 CNY", text(form, R.id.tv_price_remark));
        type(form, R.id.et_fixed_price, "7.08");
        type(form, R.id.et_amount, "1000");
        type(form, R.id.et_min_limit, "100");
        type(form, R.id.et_max_limit, "500");
        tap(form.findViewById(R.id.tv_ali_select));
        tap(form.findViewById(R.id.btn_confirm));

        // Saved, it asks for the fund password to publish.
        Dialog sheet = dialogWith(R.id.btn_publish);
        assertEquals("1000USDT", text(sheet.getWindow().getDecorView(), R.id.tv_amount));
        ((EditText) sheet.findViewById(R.id.et_assetpwd)).setText(SAFE_PWD);
        tap(sheet.findViewById(R.id.btn_publish));
        tap(dialogWith(R.id.btn_action).findViewById(R.id.btn_action));

        // The success dialog leads to the published ads (the activity, on top, is paused for the
        // intent), where the new ad is taken down; it is then among the ads to publish.
        controller.pause().newIntent(shadowOf(activity).getNextStartedActivity()).resume();
        View screen = activity.getWindow().getDecorView();
        waitFor("the published ad", () -> row(screen, R.id.recycler_view, "7.08CNY") != null);
        // The list ignores a reload within 500 ms of the last one, as a reader's tap would be later.
        Thread.sleep(600);
        tapAndConfirm(row(screen, R.id.recycler_view, "7.08CNY").findViewById(R.id.btn_sold_out));
        waitFor("the ad taken down", () -> row(screen, R.id.recycler_view, "7.08CNY") == null);
        controller.pause().newIntent(new Intent().putExtra("publish_parent_index", 2).putExtra("publish_child_index", 3)).resume();
        waitFor("the ad to publish", () -> row(screen, R.id.recycler_view, "7.08CNY") != null);

        // There it is edited: its form starts from the ad; saved, it is listed with its new price.
        tap(row(screen, R.id.recycler_view, "7.08CNY").findViewById(R.id.btn_edit));
        EditAdvertisingActivity edit = opened(activity, EditAdvertisingActivity.class);
        FragmentManager editFm = edit.getSupportFragmentManager();
        waitFor("the edit form", () -> form(editFm, 0, "USDT") != null && text(form(editFm, 0, "USDT"), R.id.tv_price_remark).length() > 0);
        View editForm = form(editFm, 0, "USDT");
        assertEquals("7.08", text(editForm, R.id.et_fixed_price));
        type(editForm, R.id.et_fixed_price, "7.05");
        tap(editForm.findViewById(R.id.btn_confirm));
        waitShows("Ad saved");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_action));
        Thread.sleep(600); // the same 500 ms
        controller.pause().newIntent(shadowOf(edit).getNextStartedActivity()).resume();
        waitFor("the edited ad", () -> row(screen, R.id.recycler_view, "7.05CNY") != null);
    }

    @Test
    public void adFormRefusesMissingAndOutOfRangeValues() {
        View form = form(openSellForms().get().getSupportFragmentManager(), 0, "USDT");
        View confirm = form.findViewById(R.id.btn_confirm);
        tap(confirm);
        waitShows("Please choose a payment method");
        tap(form.findViewById(R.id.tv_ali_select));
        tap(confirm);
        waitShows("Please complete all required information");
        type(form, R.id.et_fixed_price, "7.08");
        type(form, R.id.et_amount, "1000");
        type(form, R.id.et_min_limit, "10");
        type(form, R.id.et_max_limit, "500");
        tap(confirm);
        waitShows("Per order: 100 – 50000 USDT");
        type(form, R.id.et_min_limit, "100");
        type(form, R.id.et_fixed_price, "8");
        tap(confirm);
        waitShows("Price within 6.745 – 7.455 CNY");
        type(form, R.id.et_fixed_price, "7.08");
        type(form, R.id.et_amount, "300000");
        tap(confirm);
        waitShows("Insufficient balance: 200000 USDT available");
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_publish));
    }
}
