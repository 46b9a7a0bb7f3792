/*
 * Runs LoginUtils' logout against the back end and listens through ModuleManager for the message
 * id it sends to the pages. Each test waits for that first id, then checks what stayed in the
 * store.
 */
package com.garmevex.exchange.util;

import static com.garmevex.exchange.AppTestSupport.logIn;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The kept login: what a logout clears, and what it keeps when the back end refuses it. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Ids of the module messages received; thread-safe because the messages may arrive off the
     * test thread.
     */
    private final List<Integer> pages = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        // Deleting first keeps a user from an earlier test out of the store.
        LoginUtils.deleteAllUser();
        ModuleManager.getInstance().register("test", (IModule.ModuleMessage m) -> pages.add(m.getId()));
    }

    @Test
    public void aLogoutTheBackEndAcceptsClearsTheKeptUser() throws Exception {
        logIn("merchant.lin@otc.example", "Merchant123");
        // An access token is stored too, to check that a logout clears it along with the user.
        SPUtil.getInstance().putString(SPUtil.KEY_ACCESS_TOKEN, "futures-token");
        assertTrue(LoginUtils.isLoggedIn());

        LoginUtils.logout(app);
        // The logout is answered asynchronously, and its page message is the sign that it is done.
        waitFor("the pages told", () -> !pages.isEmpty());

        // Exactly one message is expected, with id -200 for an accepted logout.
        assertEquals("[-200]", pages.toString());
        assertFalse(LoginUtils.isLoggedIn());
        // The token is expected to read as an empty string, not as missing.
        assertEquals("", SPUtil.getInstance().getString(SPUtil.KEY_ACCESS_TOKEN, null));
    }

    @Test
    public void aRefusedLogoutKeepsTheUserWhoIsReadBackFromTheStoreAfterARestart() throws Exception {
        // This user id and token are unknown to the back end, so it refuses the logout.
        NewUserInfo stale = new NewUserInfo();
        stale.setUserId("no-such-user");
        stale.setToken("expired");
        LoginUtils.updateUserInfo(stale);

        LoginUtils.logout(app);
        waitFor("the pages told", () -> !pages.isEmpty());

        // A refused logout is expected to send -222.
        assertEquals("[-222]", pages.toString());
        // Clearing the user in memory makes the getters below read the kept copy back from the
        // store, as after a restart.
        LoginUtils.setUserInfo(null);
        assertEquals("no-such-user", LoginUtils.getUserId());
        assertEquals("expired", LoginUtils.getToken());
        LoginUtils.deleteAllUser();
        // After deleteAllUser, no user is kept and the token reads as empty.
        assertNull(LoginUtils.getUserInfo());
        assertEquals("", LoginUtils.getToken());
    }
}
