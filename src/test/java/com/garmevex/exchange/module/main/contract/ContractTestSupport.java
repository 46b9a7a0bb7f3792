package com.garmevex.exchange.module.main.contract;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.source.CaptchaSource;
import com.garmevex.exchange.http.source.ContractSource;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * Sets up the user of the futures tests on the back-end stand-in through the app's own sources.
 */
final class ContractTestSupport {

    private ContractTestSupport() {
    }

    /**
     * Registers the e-mail account (slider, e-mail code, RSA password) and logs it in through
     * LoginUtils.
     */
    static void registerAndLogin(String email) {
        CaptchaGetParams get = new CaptchaGetParams();
        get.setCaptchaType("blockPuzzle");
        String token = await(CaptchaSource.getInstance().getCaptchaImgCode(get)).getRepData().getToken();
        String point = AESUtil.encrypt("{\"x\":" + BackendServer.lastPuzzleX() + ",\"y\":5}");
        CaptchaCheckParams check = new CaptchaCheckParams();
        check.setCaptchaType("blockPuzzle");
        check.setToken(token);
        check.setPointJson(point);
        await(CaptchaSource.getInstance().checkCaptchaImgCode(check));
        CodeParams code = new CodeParams();
        code.setUserName(email);
        code.setCodeType(2);
        code.setBusType(1);
        code.setPuzzleValidateString(AESUtil.getAESImageCode(token, point));
        await(VerificationSource.getInstance().sendCodeBeforeLogin(code));
        RsaBean.DatasBean rsa = await(RsaSource.getInstance().getPubKey()).getDatas();
        HttpResult<NewUserInfo> user = await(LoginSource.getInstance().register(email, "Futures123",
                BackendServer.lastCode(email), rsa.getKeyId(), rsa.getPubKey(), "+86", 1));
        LoginUtils.updateUserInfo(user.getDatas());
    }

    /**
     * Opens the logged-in user's futures account on the back end and keeps its token, as the
     * agreement screen does.
     */
    static void openFuturesAccount() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        SPUtil.getInstance().putString("locale_access_token", await(ContractSource.getInstance().doContractAuth(
                LoginUtils.getUserId(), SignUtil.getInstance().getHeaderSign(timestamp), timestamp)).getDatas().getAccess_token());
        NewUserInfo info = LoginUtils.getUserInfo();
        info.setContractAuth("1");
        LoginUtils.updateUserInfo(info);
    }

    /** The page's script calling the app's handler through the bridge object. */
    static void pageCalls(WebView webView, String handlerName, String data) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handlerName, data, "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the tip dialogs the app's toast() showed so far. */
    static List<String> shownTips() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TipLoadDialog) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static <T> T await(Observable<T> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        waitUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
    }

    /** Runs the main looper, its clock 20 ms on each turn, until the condition holds (10 s at most). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
