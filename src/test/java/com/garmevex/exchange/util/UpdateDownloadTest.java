package com.garmevex.exchange.util;

import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.shows;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The update download that the version check offers, from a download host that first fails
 * and then serves a package of 1.5 MB.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    private final MockWebServer host = new MockWebServer();
    private MainActivity main;

    @Before
    public void openApp() throws IOException {
        host.enqueue(new MockResponse().setResponseCode(404).setBody("No such file"));
        host.enqueue(new MockResponse().setBody(new Buffer().write(new byte[1536 * 1024])));
        host.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = openMain().get();
    }

    @After
    public void stopHost() throws IOException {
        host.shutdown();
    }

    /**
     * FileProvider keeps the roots that it read for the installer's file from one test to the
     * next, but each test has its own files folder: they are read again for each test.
     */
    @Before
    @After
    public void forgetFileRoots() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private Intent installer() {
        Intent[] install = new Intent[1];
        waitFor("the installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return install[0];
    }

    /** A failed forced download keeps its dialog, says so, and a tap on the message tries again. */
    @Test
    public void forcedDownloadThatFailsCanBeTriedAgain() {
        UpdateDialogUtil.showForceUpdateDialog(main, "Fixes known issues", "1.1", host.url("/app-update.apk").toString(), () -> { });
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        Dialog download = ShadowDialog.getLatestDialog();
        View window = download.getWindow().getDecorView();
        String error = main.getString(R.string.network_title);
        waitFor("the error", () -> error.equals(text(window, R.id.tv_progress)));
        assertTrue(download.isShowing());

        tap(window.findViewById(R.id.tv_progress));
        assertEquals("application/vnd.android.package-archive", installer().getType());
        assertEquals("1.50MB", text(window, R.id.tv_total_size));
    }

    /** A failed download closes its dialog and says so; the next try shows the size in MB. */
    @Test
    public void downloadThatFailsClosesItsDialog() {
        String url = host.url("/app-update.apk").toString();
        UpdateDialogUtil.showUpdateDialog(main, "Fixes known issues", "1.1", url, null, () -> { });
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        Dialog download = ShadowDialog.getLatestDialog();
        waitFor("the dialog closed", () -> !download.isShowing());
        assertTrue(shows(main.getString(R.string.network_title)));

        UpdateDialogUtil.showUpdateDialog(main, "Fixes known issues", "1.1", url, null, () -> { });
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        installer();
        assertEquals("1.50MB", text(window, R.id.tv_total_size));
    }
}
