/*
 * Walks the investment screens for one logged-in account: the tabbed product and coupon lists,
 * buying a current and a regular product, and following a regular purchase into my investments and
 * its records. Screens are reached as a user reaches them: open builds the investment screen with
 * window focus, switches the pager to a tab, waits until that tab's fragment has laid out rows and
 * taps a button on the first row, and opened picks up the screen that tap started. The values
 * checked are formatted label texts, so the asserts also pin how many decimals each screen shows.
 * One test checks the segment switch's layout instead.
 */
package com.garmevex.exchange.module.investment;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.redpacket.TestUser.tapShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.investment.dialog.SelectCouponDialog;
import com.garmevex.exchange.module.main.view.SegmentButton;
import com.garmevex.exchange.module.redpacket.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

/** The investment screens: products, buying them, my investments and the purchase records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InvestmentTest {

    /**
     * Account for every test here except the segment switch test, which logs no one in.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void listsProductsAndCoupons() {
        TestUser.login(PHONE);
        // Window focus is given because the segment switch is built on focus, as the next test
        // shows.
        InvestmentActivity activity = Robolectric.buildActivity(InvestmentActivity.class).setup().windowFocusChanged(true).get();
        ViewPager pager = activity.findViewById(R.id.viewpager_investments);
        // 6.5000 appears on the first tab once its products have loaded.
        waitFor(() -> texts(pager).contains("6.5000"));
        assertEquals("Total assets (USD)", text(activity, R.id.tv_invest_asset_total));
        pager.setCurrentItem(1);
        waitFor(() -> texts(pager).contains("USDT 30天"));
        pager.setCurrentItem(2);
        waitFor(() -> texts(pager).contains("Use"));
        // The third tab holds the coupons; applying one switches the pager back to tab 1, the
        // regular products.
        RecyclerView coupons = pager.findViewById(R.id.coupon_viewpager).findViewById(R.id.recycler_investment_coupon);
        tap(coupons.getChildAt(0).findViewById(R.id.btn_coupon_apply));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void segmentSwitchIsBuiltOnceShownAndSharesTheWidth() {
        // Hidden at the first focus, the switch is not measured yet; it is built on a later focus.
        ActivityController<InvestmentActivity> controller = Robolectric.buildActivity(InvestmentActivity.class).create();
        SegmentButton segments = controller.get().findViewById(R.id.segment_investments);
        segments.setVisibility(View.GONE);
        // This first focus comes while the switch is GONE.
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        segments.setVisibility(View.VISIBLE);
        // Idling the main looper runs the pending layout, so the now visible switch gets a width.
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh loss and gain of focus is what builds the three buttons.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertEquals(3, segments.getChildCount());
        // Each button is narrower than the switch, since the width is shared among them.
        assertTrue(segments.getChildAt(0).getLayoutParams().width < segments.getWidth());

        // Without a text array the buttons are built without text.
        InvestmentActivity activity = Robolectric.buildActivity(InvestmentActivity.class).setup().get();
        SegmentButton untitled = activity.findViewById(R.id.segment_investments);
        // With the text array cleared, the next focus change builds the buttons without text.
        untitled.setTextArray(null);
        untitled.onWindowFocusChanged(true);
        assertEquals("", ((TextView) untitled.getChildAt(2)).getText().toString());
    }

    @Test
    public void buysCurrentProduct() {
        TestUser.login(PHONE);
        BackendServer.deposit(PHONE, "usdt", "500");
        // Tab 0 holds the current products; the first row's purchase button opens the current
        // purchase screen.
        CurrentPurchaseActivity buy = open(CurrentPurchaseActivity.class, 0, R.id.recycler_regular_investment, R.id.tv_current_purchase);
        waitFor(() -> text(buy, R.id.tv_current_usable_amount).equals("500.0000 USDT"));
        ((TextView) buy.findViewById(R.id.et_current_amount)).setText("120");
        // Buys 120 out of the 500 deposited.
        tapShows(buy.findViewById(R.id.btn_current_buy), "Success");
        // Savings rise to 120 and the usable balance drops to 380, that is 500 minus 120.
        waitFor(() -> text(buy, R.id.tv_current_save_amount).equals("120.0000 USDT"));
        assertEquals("380.0000 USDT", text(buy, R.id.tv_current_usable_amount));
        RecyclerView records = buy.findViewById(R.id.recycler_current_investment);
        // One record row for the single purchase.
        waitFor(() -> records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void buysRegularProductAndShowsItInMyInvestments() {
        TestUser.login(PHONE);
        BackendServer.deposit(PHONE, "usdt", "1500");
        RegularPurchaseActivity buy = open(RegularPurchaseActivity.class, 1, R.id.recycler_regular_investment, R.id.tv_regular_purchase);
        waitFor(() -> text(buy, R.id.tv_available_currency).equals("Available: 1500.0000"));
        ((TextView) buy.findViewById(R.id.et_input_amount)).setText("1000");
        // Entering 1000 gives an expected profit of 7.3972 USDT before any coupon.
        assertEquals("7.3972 USDT", text(buy, R.id.tv_invest_may_profit));
        waitFor(() -> text(buy, R.id.tv_invest_select_coupon).equals("Choose a coupon"));
        tap(buy.findViewById(R.id.tv_invest_select_coupon));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectCouponDialog);
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_investment_coupon);
        waitFor(() -> coupons.getChildCount() == 1);
        // Applying the coupon updates both the coupon label and the profit, which rises to 9.0410.
        tap(coupons.getChildAt(0).findViewById(R.id.btn_coupon_apply));
        assertEquals("2% 30 days", text(buy, R.id.tv_invest_select_coupon));
        assertEquals("9.0410 USDT", text(buy, R.id.tv_invest_may_profit));
        ((TextView) buy.findViewById(R.id.et_invest_safe_pwd)).setText(SAFE_PWD);
        tap(buy.findViewById(R.id.ck_invest_protocol));
        // The password and the protocol tick set just above are both in place when confirm is
        // tapped.
        tapShows(buy.findViewById(R.id.btn_invest_confirm), "Purchase successful");

        // A new investment screen, switched to tab 1 before its my-investments link is tapped.
        InvestmentActivity products = Robolectric.buildActivity(InvestmentActivity.class).setup().windowFocusChanged(true).get();
        ((ViewPager) products.findViewById(R.id.viewpager_investments)).setCurrentItem(1);
        tap(products.findViewById(R.id.tv_my_investment));
        MyInvestmentActivity mine = opened(products, MyInvestmentActivity.class);
        // The total shows the 1000 invested, with six decimals against the four of the purchase
        // screens.
        waitFor(() -> text(mine, R.id.tv_invest_asset_total_value).equals("1000.000000"));
        // Both the product name and the applied coupon are listed.
        waitFor(() -> texts(mine.findViewById(R.id.viewpager_investments)).containsAll(Arrays.asList("USDT 30天", "2% 30 days")));
        tap(mine.findViewById(R.id.tv_my_investment_record));
        PurchaseRecordActivity records = opened(mine, PurchaseRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_regular_investment);
        // One record for the one regular purchase.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Purchase records", text(records, R.id.tv_investment_record_title));
    }

    /** Opens the investment screen on a tab and taps the purchase button of its first product. */
    static <T extends Activity> T open(Class<T> screen, int tab, int listId, int buttonId) {
        // Built with window focus, as the real screen gets it, before a tab is chosen.
        InvestmentActivity activity = Robolectric.buildActivity(InvestmentActivity.class).setup().windowFocusChanged(true).get();
        ViewPager pager = activity.findViewById(R.id.viewpager_investments);
        pager.setCurrentItem(tab);
        // list gives null until the tab's fragment has a view, and the list has no children until
        // rows are laid out, so both are awaited.
        waitFor(() -> list(pager, tab, listId) != null && list(pager, tab, listId).getChildCount() > 0);
        tap(list(pager, tab, listId).getChildAt(0).findViewById(buttonId));
        // Returns the screen the tap started, as the given class.
        return opened(activity, screen);
    }

    /**
     * Finds the list by fragment type, not pager position: tab 0 maps to CurrentInvestFragment and
     * tab 1 to RegularInvestFragment.
     */
    private static RecyclerView list(ViewPager pager, int tab, int listId) {
        InvestmentActivity activity = (InvestmentActivity) pager.getContext();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view yet are skipped, and any other tab number never matches.
            if (f.getView() != null && ((tab == 0 && f instanceof CurrentInvestFragment) || (tab == 1 && f instanceof RegularInvestFragment))) {
                return f.getView().findViewById(listId);
            }
        }
        // Null when no fragment of the wanted type has a view; open keeps waiting on it.
        return null;
    }
}
