package com.garmevex.exchange.module.main.mine;

import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.MainActivity;

import org.robolectric.Robolectric;

/** Steps of the drawer, safety and KYC tests: screens opened with an intent, typing, rows that open a screen, the drawer opened. */
public final class MineTestSupport {

    private MineTestSupport() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a row of from and returns the intent of the screen it starts, which must be screen. */
    public static Intent opens(Activity from, int row, Class<?> screen) {
        tap(from, row);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Opens the main screen's drawer as the app opens it: from the home page's avatar. The drawer
     * slides in as its frames are drawn (computeScroll), which is done here.
     */
    public static void openDrawer(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        tap(main, R.id.img_home_header);
        waitFor("the drawer", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }
}
