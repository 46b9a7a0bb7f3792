/*
 * Exercises the language, pricing-currency and network screens under Robolectric. The tests read
 * and write SPUtil keys directly, so they can set the starting state and check what was stored. A
 * probe registered with ModuleManager collects the ids of the messages sent out, and destroying a
 * page through its controller is the step expected to send them. chooseLanguage repeats the user's
 * path from the main screen: open the drawer, follow its row, pick a language, close the page,
 * then wait until the drawer has slid shut. The network test changes the stored domain and puts
 * the old one back at its end.
 */
package com.garmevex.exchange.module.main.mine;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.shows;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.openDrawer;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.mine.assists.AuxiliaryCurrencyActivity;
import com.garmevex.exchange.module.main.mine.language.LanguageActivity;
import com.garmevex.exchange.module.main.mine.network.NetworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Settings: the language, the pricing currency and the line (domain); each change is stored and
 * announced to the other screens when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit builds a new test instance for each test, so this list starts empty in every test; the
     * probe adds each message id it receives.
     */
    private final List<Integer> messages = new ArrayList<>();

    @Test
    public void languageIsChosen() {
        // English is stored first, so the page opens with English checked and picking Japanese
        // counts as a change.
        SPUtil.getInstance().putString("locale_language", "en");
        ModuleManager.getInstance().register("settingsProbe", message -> messages.add(message.getId()));
        ActivityController<LanguageActivity> page = Robolectric.buildActivity(LanguageActivity.class).setup();
        // Runs the work queued on the main looper during setup, so the language buttons exist
        // before they are looked up.
        shadowOf(getMainLooper()).idle();
        RadioButton english = (RadioButton) findText(page.get(), "English");
        assertTrue(english.isChecked());
        tap(findText(page.get(), "日本語"));
        assertEquals("ja", SPUtil.getInstance().getString("locale_language", null));
        // The pick changes both the stored value and the process-wide default Locale.
        assertEquals("ja", Locale.getDefault().getLanguage());
        page.pause().stop().destroy();
        // Id 500 is checked only after the page is destroyed, since closing the page is the step
        // expected to send it.
        assertTrue(messages.contains(500));
    }

    /**
     * On a fresh install with an English system the start saves "en"; from the main screen, the
     * first pick of 简体中文 on the drawer's language screen turns the tabs and the drawer to
     * Chinese once the screen closes; English turns them back.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    public void freshInstallLanguageSwitchTranslatesTheMainScreen() {
        // Nothing is stored by the test itself; "en" is expected to have been saved at app start
        // from the en-rUS system locale set by @Config.
        assertEquals("en", SPUtil.getInstance().getString("locale_language", null));
        MainActivity main = openMain().get();
        // The drawer view is kept so its labels can be read after each switch.
        View drawer = main.findViewById(R.id.nav_view);
        chooseLanguage(main, "简体中文");
        // The tab labels are searched inside the tab indicator, so Chinese text found elsewhere on
        // the screen does not count.
        assertTrue(findText(main.findViewById(R.id.main_indicator), "首页") != null);
        assertTrue(findText(main.findViewById(R.id.main_indicator), "资产") != null);
        assertEquals("语言", text(drawer, R.id.tv_language_name));
        assertEquals("安全中心", text(drawer, R.id.tv_safe_name));
        // The drawer shows the picked language by its own name.
        assertEquals("简体中文", text(drawer, R.id.tv_language));

        // Switching back checks that the drawer's labels and the tab labels are rebuilt both ways,
        // not only on the first switch.
        chooseLanguage(main, "English");
        assertTrue(findText(main.findViewById(R.id.main_indicator), "Home") != null);
        assertTrue(findText(main.findViewById(R.id.main_indicator), "Assets") != null);
        assertEquals("Language", text(drawer, R.id.tv_language_name));
        assertEquals("Security", text(drawer, R.id.tv_safe_name));
    }

    /** Opens the language screen from the drawer as a user does, picks the language and leaves. */
    private static void chooseLanguage(MainActivity main, String name) {
        // The layout is fetched up front so the wait at the end can move its close animation
        // along.
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        openDrawer(main);
        // opens asserts that the drawer row starts LanguageActivity and hands back that intent.
        Intent intent = opens(main, R.id.ll_language_parent, LanguageActivity.class);
        ActivityController<LanguageActivity> page = Robolectric.buildActivity(LanguageActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        tap(findText(page.get(), name));
        // Destroying the page stands for the user leaving it, and the main screen is expected to
        // change its language at this point.
        page.pause().stop().destroy();
        // computeScroll moves the drawer's slide one frame per poll, in the same way openDrawer
        // does for opening; without it the drawer would never report itself closed.
        waitFor("the drawer closed", () -> {
            layout.computeScroll();
            return !layout.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void pricingCurrencyIsChosen() {
        ModuleManager.getInstance().register("settingsProbe", message -> messages.add(message.getId()));
        ActivityController<AuxiliaryCurrencyActivity> page = Robolectric.buildActivity(AuxiliaryCurrencyActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // USD is the currency checked when nothing has been chosen yet.
        assertTrue(((RadioButton) page.get().findViewById(R.id.rb_usd)).isChecked());
        tap(page.get(), R.id.rb_btc);
        // The choice is stored as soon as it is tapped, before the page closes.
        assertEquals("BTC", SPUtil.getInstance().getString("locale_assist", null));
        page.pause().stop().destroy();
        // Message id 600 is checked after destroy, in the same way as the language id 500.
        assertTrue(messages.contains(600));
    }

    @Test
    public void lineIsSwitched() {
        // The current domain is kept so it can be put back at the end.
        String domain = SPUtil.getInstance().getString("locale_domain", null);
        // Two comma-separated hosts are stored as the list of lines the page offers.
        SPUtil.getInstance().putString("zbg_domain", "www.exchange.example,www.exchange-two.example");
        NetworkActivity page = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        tap(page, R.id.ll_domain_name);
        RadioGroup lines = page.findViewById(R.id.radio_group);
        // The group is expected to hold four children, even though two hosts were stored.
        assertEquals(4, lines.getChildCount());
        // Each line is labelled with the domain description plus its 1-based number, so "2" picks
        // the second host.
        tap(findText(page, page.getString(R.string.txt_domain_desc) + "2"));
        assertEquals("https://www.exchange-two.example", SPUtil.getInstance().getString("locale_domain", null));
        assertEquals("https://kline.exchange-two.example", SPUtil.getInstance().getString("locale_kline", null));
        // Picking a line closes the page by itself.
        assertTrue(page.isFinishing());
        // Puts back the domain read at the start, once the switch has been checked.
        SPUtil.getInstance().putString("locale_domain", domain);
    }

    /** Choosing what was already chosen announces nothing; clearing the web cache says so. */
    @Test
    public void unchangedSettingsAreNotAnnounced() {
        SPUtil.getInstance().putString("locale_language", "en");
        ModuleManager.getInstance().register("settingsProbe", message -> messages.add(message.getId()));
        ActivityController<LanguageActivity> language = Robolectric.buildActivity(LanguageActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // English was already stored, so tapping it is not a change.
        tap(findText(language.get(), "English"));
        language.pause().stop().destroy();
        ActivityController<AuxiliaryCurrencyActivity> currency = Robolectric.buildActivity(AuxiliaryCurrencyActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        tap(currency.get(), R.id.rb_cny);
        // Going to CNY and back to USD ends on the starting currency; the test expects nothing
        // announced, even though two taps were made.
        tap(currency.get(), R.id.rb_usd);
        currency.pause().stop().destroy();
        // The probe must be empty after both pages are destroyed.
        assertTrue(messages.isEmpty());

        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // This row clears the web cache, and only the success message is checked.
        tap(network, R.id.ll_cache_name);
        assertTrue(shows(network.getString(R.string.txt_setting_clear_cache_success)));
    }
}
