/*
 * Starts the app from its manifest's launcher intent and follows it to the main screen under
 * Robolectric, then checks that screen's five tab pages, its drawer and that some text is visible.
 * Robolectric records a started activity but does not open it, so the test builds each next screen
 * itself from the recorded intent. The second test shares the ModuleManager singleton with the
 * screens it opens: messages sent to "mainActivity" must act only on a main screen that is still
 * alive.
 */
package com.garmevex.exchange;

import static com.garmevex.exchange.AppTestSupport.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The start, as the README runs it: the app opened from the manifest's launcher intent reaches
 * MainActivity with its tab pages and the drawer; prints the screen reached and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentReachesMainScreenWithTabsAndDrawer() throws Exception {
        // The package filter limits the query to this app's own launcher entries, so exactly one
        // match means the manifest declares a single launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        // asSubclass throws ClassCastException if the declared launcher is not an Activity,
        // failing here rather than at build time.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);

        // setup() takes the launcher through create, start and resume; getNextStartedActivity then
        // returns the intent it started during that time, or null if it started none.
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertNotNull(next);
        // The recorded intent is passed on so the main screen gets the same extras the launcher
        // sent it.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Runs the tasks posted to the main looper so posted view work is done before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.garmevex.exchange.module.main.MainActivity", main.getClass().getName());
        ViewPager pages = main.findViewById(R.id.view_pager);
        assertEquals(5, pages.getAdapter().getCount());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Looking up nav_view inside the drawer checks that the navigation view is the drawer's
        // descendant, not only somewhere on the screen.
        assertNotNull(drawer.findViewById(R.id.nav_view));

        List<String> texts = new ArrayList<>();
        visibleTexts(main.getWindow().getDecorView(), texts);
        // Only the count is checked; the printed screen name and texts are for reading the run's
        // output.
        assertTrue(texts.size() > 0);
        System.out.println("Screen reached: " + main.getClass().getName());
        System.out.println("Visible texts: " + texts);
    }

    /**
     * A main screen destroyed after its successor opened leaves the tab messages to the successor,
     * and once that one is destroyed too a tab message reaches no screen.
     */
    @Test
    public void tabMessagesReachOnlyTheLiveMainScreen() {
        ActivityController<MainActivity> first = openMain();
        ActivityController<MainActivity> second = openMain();
        // The first screen is destroyed only after the second opened, so any registration the
        // second made must survive the first one's teardown.
        first.pause().stop().destroy();
        ModuleManager.getInstance().sendMessage("mainActivity", new IModule.ModuleMessage(104, null));
        // Code 104 has to switch the surviving screen's pager to page index 3.
        assertEquals(3, ((ViewPager) second.get().findViewById(R.id.view_pager)).getCurrentItem());

        second.pause().stop().destroy();
        // This has no assertion, so the test fails here only if sending with no live main screen
        // throws.
        ModuleManager.getInstance().sendMessage("mainActivity", new IModule.ModuleMessage(105, null));
    }

    /**
     * Collects the texts of a view tree depth-first in child order, so the list follows the
     * layout's order; buttons count too, since they are TextViews.
     */
    private static void visibleTexts(View view, List<String> out) {
        // A view that is not shown or has no on-screen area returns at once, and its children are
        // never visited.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
