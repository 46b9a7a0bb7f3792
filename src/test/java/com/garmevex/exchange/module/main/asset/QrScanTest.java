/*
 * Tests the scan screen opened from the Assets tab's scan icon. The screen starts the scanner for
 * a result, and the test plays the scanner's answer back through the activity shadow. The returned
 * text lands in the edit field, and the copy button puts the same text on the clipboard.
 */
package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.garmevex.exchange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.scanner.ScanActivity;

/** Scanning from the Assets tab: the scanner's text is shown and copied. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @Test
    public void showsAndCopiesTheScannedText() {
        // Both permissions are granted before the screen opens, so it finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AssetTestSupport.login("scan@example.com");
        AssetTab host = AssetTab.open();
        tap(host.page.getView().findViewById(R.id.iv_qr_scan));
        QrScanActivity screen = opened(host.main, QrScanActivity.class);

        // Robolectric records the start-for-result instead of running the stub scanner.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The text travels under "code_content", the extra the screen reads from the result.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("code_content", "0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed"));
        assertEquals("0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed", text(screen, R.id.et_qr_scan));

        tap(screen.findViewById(R.id.btn_copy));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
