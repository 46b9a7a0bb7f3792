/*
 * Tests how RemoteManager hands each http outcome to an OnSimpleResponse callback. Calls records
 * every callback as a string, in the order it arrives, so each test can assert the exact sequence.
 * A refused call goes to onResponse and then onFailed. Without a network the request is not made,
 * and onError is called before getImageCode returns. An unreachable back end ends in a single
 * onError. ErrorUtil turns a failure's ResMsg into the text a user would see.
 */
package com.garmevex.exchange.module.manager;

import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.user.ImageCodeBean;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.util.ErrorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/** The http error paths: refused codes, no network, and a back end that can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class RemoteManagerTest {

    /**
     * A real activity built for each test instance; it serves as the request's context and as the
     * source of the expected strings.
     */
    private final TitleBaseActivity screen = Robolectric.buildActivity(TitleBaseActivity.class).setup().get();

    /** Writes down each callback as it comes: "response", "success", "failed 999", "error ...". */
    static final class Calls<T> extends OnSimpleResponse<T> {
        /**
         * Callbacks append here while the test thread polls the list, so a copy-on-write list is
         * used; reads never see it half-updated.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();
        /**
         * Holds the ResMsg from the last onFailed call, so its text can be checked with ErrorUtil
         * afterwards.
         */
        ResMsg failure;

        @Override
        public void onResponse(HttpResult<T> result) {
            seen.add("response");
        }

        @Override
        public void onSuccess(T data) {
            seen.add("success");
        }

        @Override
        public void onFailed(ResMsg message) {
            failure = message;
            seen.add("failed " + message.getCode());
        }

        @Override
        public void onError(String message) {
            seen.add("error " + message);
        }
    }

    @Test
    public void aRefusedCallGoesToOnFailedAndShowsItsCodeTextOrElseTheServersMessage() {
        Calls<NewUserInfo> notLoggedIn = new Calls<>();
        RemoteManager.getInstance().getUserInfo(screen, true, notLoggedIn);
        // A refused call produces two entries, response and then failed, so the test waits for
        // both before comparing.
        waitFor(() -> notLoggedIn.seen.size() >= 2);

        assertEquals("[response, failed 999]", notLoggedIn.seen.toString());
        // Code 999 has its own string resource, and that resource is returned rather than the
        // server's message.
        assertEquals(screen.getString(R.string.Code_999), ErrorUtil.getExceptionFromResMsg(screen, notLoggedIn.failure));
        ResMsg noText = new ResMsg();
        noText.setCode("1001");
        noText.setMessage("Wrong account or password");
        // Here ErrorUtil returns the server's message for code 1001, as the test name says for
        // codes with no text of their own.
        assertEquals("Wrong account or password", ErrorUtil.getExceptionFromResMsg(screen, noText));
    }

    @Test
    public void withoutANetworkNothingIsSentAndTheNetworkTextIsReported() {
        ConnectivityManager network = (ConnectivityManager) screen.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Calls<ImageCodeBean> calls = new Calls<>();
        RemoteManager.getInstance().getImageCode(screen, calls);

        // No wait is needed: the network error is reported before getImageCode returns.
        assertEquals("[error " + screen.getLocalRes().getString(R.string.network_title) + "]", calls.seen.toString());
    }

    @Test
    public void aBackEndThatCannotBeReachedEndsInOnErrorAlone() throws Exception {
        // With the back end stopped, the connection fails.
        BackendServer.stop();
        Calls<ImageCodeBean> calls = new Calls<>();
        RemoteManager.getInstance().getImageCode(screen, calls);
        waitFor(() -> !calls.seen.isEmpty());
        // The sleep and the looper idle give any later callback time to arrive, so the size check
        // below would catch a second callback after onError.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.seen.size());
        assertTrue(calls.seen.get(0), calls.seen.get(0).startsWith("error "));
    }
}
