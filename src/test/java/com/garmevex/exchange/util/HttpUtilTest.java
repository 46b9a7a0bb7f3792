/*
 * Uploads a three-byte temporary file to two paths of the configured back end and records which
 * callback each upload ends in. The helper turns the callback into a string and keeps running the
 * main looper until one arrives, so callbacks posted to the main thread get to run.
 */
package com.garmevex.exchange.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garmevex.exchange.common.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Image uploads: a refused upload reports the server's code, a failed one the code 1000. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Returns the first callback as text: "success", "failed" with its code and message, or
     * "error". Tests then match on how the text starts.
     */
    private static String upload(String path, File file) throws Exception {
        // A thread-safe list, since the callback may be added from a thread other than the test's.
        List<String> seen = new CopyOnWriteArrayList<>();
        Map<String, String> headers = new HashMap<>();
        // The headers name a user id but carry no token.
        headers.put("Userid", "nobody");
        Map<String, Object> form = new HashMap<>();
        form.put("file", file.getName());
        // The path is appended to the domain kept under KEY_LOCALE_DOMAIN.
        HttpUtil.uploadImageTask(SPUtil.getInstance().getString(SPUtil.KEY_LOCALE_DOMAIN, null) + path, headers, form,
                Collections.singletonList(file), new HttpUtil.OnFinishCallBack() {
                    @Override
                    public void onSuccess(String datas) {
                        seen.add("success " + datas);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        seen.add("failed " + code + " " + message);
                    }

                    @Override
                    public void onError(String error) {
                        seen.add("error " + error);
                    }
                });
        // Waits at most 15 seconds; each round runs the main looper's queued tasks and then sleeps
        // 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (seen.isEmpty()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return seen.get(0);
    }

    @Test
    public void refusedAndFailedUploadsEndInOnFailedWithTheirCode() throws Exception {
        File face = File.createTempFile("face", ".png");
        Files.write(face.toPath(), new byte[]{1, 2, 3});

        // The existing upload route is expected to refuse the request with the server's code 999.
        String refused = upload("/exchange/user/controller/website/usercontroller/uploadHeadImg", face);
        assertTrue(refused, refused.startsWith("failed 999 "));
        // An unknown path is also expected to end in onFailed, with 1000, and not in onError.
        String missing = upload("/exchange/no-such-endpoint", face);
        assertTrue(missing, missing.startsWith("failed 1000 "));
    }
}
