package com.garmevex.exchange.module.main.asset;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.CaptchaApi;
import com.garmevex.exchange.http.api.JHIDCardOcrApi;
import com.garmevex.exchange.http.api.LoginApi;
import com.garmevex.exchange.http.api.RsaApi;
import com.garmevex.exchange.http.api.VerificationApi;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceParams;
import com.garmevex.exchange.http.bean.user.LoginSmsParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.util.LoginUtils;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test set-up through the app's own http interfaces: an account registered on the back-end
 * stand-in (slider, e-mail code, code login), logged in with LoginUtils; optionally a fund
 * password and a passed identity check, as withdrawals need.
 */
final class AssetTestSupport {

    static final String SAFE_PWD = "Safe123456";

    private AssetTestSupport() {
    }

    private static <T> T api(UrlManager.Type type, Class<T> api) {
        return RetrofitManager.getInstance().createService(type, api);
    }

    /**
     * Registers the e-mail account by a code login and logs the app in with it. From here on the
     * app's requests run in turn on the thread that makes them, so whatever the back end has
     * answered (a code sent, an image code handed out) has reached the screen at the next idle.
     */
    static NewUserInfo login(String email) {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        String token = api(UrlManager.Type.CAPTCHA, CaptchaApi.class).getCaptchaImgCode(new CaptchaGetParams()).blockingFirst().getRepData().getToken();
        CaptchaCheckParams check = new CaptchaCheckParams();
        check.setCaptchaType("blockPuzzle");
        check.setToken(token);
        String point = "{\"x\":" + BackendServer.lastPuzzleX() + ",\"y\":5}";
        check.setPointJson(AESUtil.encrypt(point));
        api(UrlManager.Type.CAPTCHA, CaptchaApi.class).checkCaptchaImgCode(check).blockingFirst();

        CodeParams code = new CodeParams();
        code.setUserName(email);
        code.setCodeType(Constants.CodeType.Email.getValue());
        code.setBusType(Constants.BusType.Register.getValue());
        code.setPuzzleValidateString(AESUtil.encrypt(token + "---" + point));
        api(UrlManager.Type.VERIFICATION, VerificationApi.class).sendCodeBeforeLogin(code).blockingFirst();

        LoginSmsParams login = new LoginSmsParams();
        login.setUserName(email);
        login.setUserNameType(2);
        login.setEmailCode(BackendServer.lastCode(email));
        NewUserInfo user = api(UrlManager.Type.LOGIN, LoginApi.class).loginByCode(login).blockingFirst().getDatas();
        LoginUtils.updateUserInfo(user);
        return user;
    }

    /** Sets the fund password, passes the identity check and reloads the user into LoginUtils. */
    static void enableWithdraw(String email) {
        String uid = LoginUtils.getUserId();
        AddressCodeParams code = new AddressCodeParams();
        code.setUserName(email);
        code.setCodeType(2);
        api(UrlManager.Type.VERIFICATION, VerificationApi.class).sendDynamicCode(uid, "", "", code).blockingFirst();
        RsaBean rsa = api(UrlManager.Type.RSA, RsaApi.class).getPubKey().blockingFirst();
        Map<String, Object> pwd = new HashMap<>();
        pwd.put("rsaKeyId", rsa.getDatas().getKeyId());
        pwd.put("newPassword", ParamRsaManager.getInstance().rsaParam(SAFE_PWD, rsa.getDatas().getPubKey()));
        pwd.put("emailCode", BackendServer.lastCode(email));
        api(UrlManager.Type.LOGIN, LoginApi.class).doSetSafePwd(uid, "", "", pwd).blockingFirst();

        CheckVideoFaceParams kyc = new CheckVideoFaceParams();
        kyc.setName("Test User");
        kyc.setIdCard("11010519491231002X");
        kyc.setVideoBase64("base64:AAAA");
        api(UrlManager.Type.JH_OCR, JHIDCardOcrApi.class).smartCheckIDCardAndFace(uid, "", "", kyc).blockingFirst();
        LoginUtils.updateUserInfo(api(UrlManager.Type.LOGIN, LoginApi.class).getUserInfo(uid, "", "").blockingFirst().getDatas());
    }

    /** The last dialog of that class the app showed, or null. */
    static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** The message of the last tip the app showed (its tips are TipLoadDialogs), or null. */
    static String lastTip() {
        TipLoadDialog tip = dialog(TipLoadDialog.class);
        return tip == null ? null : lastText(tip.getWindow().getDecorView());
    }

    private static String lastText(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inner = lastText(((ViewGroup) view).getChildAt(i));
                text = inner == null || inner.isEmpty() ? text : inner;
            }
        }
        return text;
    }

    private static int lastClickedId;
    private static long lastClickAt;

    /**
     * Taps the view and runs what the tap posts (ButterKnife takes one tap per looper turn). The
     * app drops a second tap on the same view within a second, so such a tap waits that long.
     */
    static void click(View view) {
        long wait = 1000 - (System.currentTimeMillis() - lastClickAt);
        if (view.getId() == lastClickedId && wait > 0) {
            sleep(wait);
        }
        view.performClick();
        lastClickedId = view.getId();
        lastClickAt = System.currentTimeMillis();
        shadowOf(getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }
}
