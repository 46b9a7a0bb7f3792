package com.garmevex.exchange.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;

/** The kept login: what a logout clears, and what it keeps when the back end refuses it. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Integer> pages = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        LoginUtils.deleteAllUser();
        ModuleManager.getInstance().register("test", (IModule.ModuleMessage m) -> pages.add(m.getId()));
    }

    private static <T> T await(Observable<T> call) throws InterruptedException {
        List<T> got = new CopyOnWriteArrayList<>();
        call.subscribe(got::add);
        waitFor(got);
        return got.get(0);
    }

    private static void waitFor(List<?> list) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (list.isEmpty()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aLogoutTheBackEndAcceptsClearsTheKeptUser() throws Exception {
        RsaBean.DatasBean key = await(RsaSource.getInstance().getPubKey()).getDatas();
        HttpResult<NewUserInfo> login = await(LoginSource.getInstance().login("merchant.lin@otc.example",
                "Merchant123", "2", key.getKeyId(), "+86", key.getPubKey(), null));
        LoginUtils.updateUserInfo(login.getDatas());
        SPUtil.getInstance().putString(SPUtil.KEY_ACCESS_TOKEN, "futures-token");
        assertTrue(LoginUtils.isLoggedIn());

        LoginUtils.logout(app);
        waitFor(pages);

        assertEquals("[-200]", pages.toString());
        assertFalse(LoginUtils.isLoggedIn());
        assertEquals("", SPUtil.getInstance().getString(SPUtil.KEY_ACCESS_TOKEN, null));
    }

    @Test
    public void aRefusedLogoutKeepsTheUserWhoIsReadBackFromTheStoreAfterARestart() throws Exception {
        NewUserInfo stale = new NewUserInfo();
        stale.setUserId("no-such-user");
        stale.setToken("expired");
        LoginUtils.updateUserInfo(stale);

        LoginUtils.logout(app);
        waitFor(pages);

        assertEquals("[-222]", pages.toString());
        LoginUtils.setUserInfo(null);
        assertEquals("no-such-user", LoginUtils.getUserId());
        assertEquals("expired", LoginUtils.getToken());
        LoginUtils.deleteAllUser();
        assertNull(LoginUtils.getUserInfo());
        assertEquals("", LoginUtils.getToken());
    }
}
