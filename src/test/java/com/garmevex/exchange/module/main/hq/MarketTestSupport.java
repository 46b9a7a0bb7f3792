package com.garmevex.exchange.module.main.hq;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.CaptchaApi;
import com.garmevex.exchange.http.api.LoginApi;
import com.garmevex.exchange.http.api.VerificationApi;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.user.LoginSmsParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.LoginUtils;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Set-up of the home and market tests: a plain host for a main tab page (while MainActivity is
 * not in the build), a code login through the app's own http interfaces, and waiting on the main
 * looper with its clock running.
 */
public final class MarketTestSupport {

    private MarketTestSupport() {
    }

    /** Hosts the tab page named by the "page" extra, shown as the visible tab. */
    public static class Host extends TitleBaseActivity {
        public Fragment page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            try {
                page = (Fragment) Class.forName(getIntent().getStringExtra("page")).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            page.setUserVisibleHint(true);
        }
    }

    public static Host host(Class<? extends Fragment> page) {
        // The app asks for the market zones once a process; each test has a fresh store.
        try {
            java.lang.reflect.Field fetched = RemoteManager.class.getDeclaredField("hasGetAllMarketArea");
            fetched.setAccessible(true);
            fetched.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent().putExtra("page", page.getName());
        return Robolectric.buildActivity(Host.class, intent).setup().get();
    }

    /** Registers the new e-mail account by a code login on the back-end stand-in and logs the app in. */
    public static void login(String email) {
        CaptchaApi captcha = RetrofitManager.getInstance().createService(UrlManager.Type.CAPTCHA, CaptchaApi.class);
        String token = captcha.getCaptchaImgCode(new CaptchaGetParams()).blockingFirst().getRepData().getToken();
        String point = "{\"x\":" + BackendServer.lastPuzzleX() + ",\"y\":5}";
        CaptchaCheckParams check = new CaptchaCheckParams();
        check.setCaptchaType("blockPuzzle");
        check.setToken(token);
        check.setPointJson(AESUtil.encrypt(point));
        captcha.checkCaptchaImgCode(check).blockingFirst();
        CodeParams code = new CodeParams();
        code.setUserName(email);
        code.setCodeType(2);
        code.setBusType(1);
        code.setPuzzleValidateString(AESUtil.encrypt(token + "---" + point));
        RetrofitManager.getInstance().createService(UrlManager.Type.VERIFICATION, VerificationApi.class)
                .sendCodeBeforeLogin(code).blockingFirst();
        LoginSmsParams login = new LoginSmsParams();
        login.setUserName(email);
        login.setUserNameType(2);
        login.setEmailCode(BackendServer.lastCode(email));
        LoginUtils.updateUserInfo(RetrofitManager.getInstance().createService(UrlManager.Type.LOGIN, LoginApi.class)
                .loginByCode(login).blockingFirst().getDatas());
    }

    /** Runs the main looper, its clock moving on, until the condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Whether the latest dialog (the app shows its toasts as dialogs) shows the text. */
    public static boolean tipShows(String text) {
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return tip != null && tip.isShowing() && findText(tip.getWindow().getDecorView(), text) != null;
    }

    /** The first view under root, in layout order, whose text is the given one; null if none. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
