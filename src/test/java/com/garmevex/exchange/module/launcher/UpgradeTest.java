package com.garmevex.exchange.module.launcher;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.util.VersionUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The upgrade check that the launcher starts: the remote app config decides. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /** The screens started so far, in order (the config is read off the main thread). */
    private final List<Intent> started = new ArrayList<>();

    private Intent startedNow(Class<?> screen) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    @After
    public void stopChecking() {
        MyApplication.getInstance().stopUpgradeTimer();
    }

    @Test
    public void upgradeScreenReplacesTheScreensOnlyWhenTheConfigAsksForIt() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        waitFor("the config read", () -> BackendServer.configReads() >= 1);

        BackendServer.upgrade(true);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        waitFor("the upgrade screen", () -> startedNow(UpgradeActivity.class) != null);
        // With {isupgrade=false} the first read opened nothing: the upgrade screen opened once.
        Intent upgrade = startedNow(UpgradeActivity.class);
        started.remove(upgrade);
        assertNull(startedNow(UpgradeActivity.class));
        assertTrue((upgrade.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
        assertNotNull(findText(screen, screen.getString(R.string.txt_system_upgrading)));
    }

    /** A config line with nothing after "=" asks for no upgrade, as a missing key does. */
    @Test
    public void configLineWithoutAValueAsksForNoUpgrade() {
        assertFalse(VersionUtil.isUpgrade("{isupgrade=}"));
    }
}
