package com.garmevex.exchange.module.main.mine;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckBean;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.source.CaptchaSource;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.util.LoginUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * Shared steps of the drawer, safety, KYC, settings and push tests: waiting for the app's Rx
 * answers on the main looper, and a user registered on the back-end stand-in and logged in
 * through LoginUtils.
 */
public final class MineTestSupport {

    public static final String PASSWORD = "Passw0rd1";

    private MineTestSupport() {
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    public static <T> T await(Observable<T> observable) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(value::set, error::set);
        waitFor(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /**
     * Registers the account (phone number or e-mail) the way the register screen does: slider,
     * code, RSA-encrypted password; then logs it in with LoginUtils.
     */
    public static NewUserInfo registerAndLogin(String account) {
        CaptchaGetParams get = new CaptchaGetParams();
        get.setCaptchaType("blockPuzzle");
        String token = await(CaptchaSource.getInstance().getCaptchaImgCode(get)).getRepData().getToken();
        CaptchaCheckParams check = new CaptchaCheckParams();
        check.setCaptchaType("blockPuzzle");
        check.setToken(token);
        check.setPointJson(AESUtil.encrypt("{\"x\":" + BackendServer.lastPuzzleX() + ",\"y\":5}"));
        CaptchaCheckBean checked = await(CaptchaSource.getInstance().checkCaptchaImgCode(check)).getRepData();

        boolean phone = !account.contains("@");
        CodeParams code = new CodeParams();
        code.setUserName(account);
        code.setCountryCode("+86");
        code.setPuzzleValidateString(AESUtil.getAESImageCode(checked.getToken(), checked.getPointJson()));
        code.setCodeType(phone ? Constants.CodeType.Phone.getValue() : Constants.CodeType.Email.getValue());
        code.setBusType(Constants.BusType.Register.getValue());
        await(VerificationSource.getInstance().sendCodeBeforeLogin(code));

        RsaBean rsa = await(RsaSource.getInstance().getPubKey());
        HttpResult<NewUserInfo> user = await(LoginSource.getInstance().register(account, PASSWORD,
                BackendServer.lastCode(account), rsa.getDatas().getKeyId(), rsa.getDatas().getPubKey(),
                phone ? "+86" : "", phone ? 1 : 2));
        LoginUtils.updateUserInfo((NewUserInfo) user.getDatas().copySelf());
        return LoginUtils.getUserInfo();
    }

    private static int sLastTapped;

    /**
     * Taps the view after forgetting the messages shown so far. The app drops a second tap on the
     * same view within a second (ClickUtils), so a repeated tap waits that long.
     */
    public static void tap(Activity activity, int id) {
        ShadowToast.reset();
        ShadowDialog.reset();
        if (id == sLastTapped) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        sLastTapped = id;
        activity.findViewById(id).performClick();
    }

    /** Whether the last toast or dialog (the app's kinds of message) shows text. */
    public static boolean shows(String text) {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && (text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                || toast.getView() instanceof TextView && text.equals(((TextView) toast.getView()).getText().toString()))) {
            return true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }
        return false;
    }

    public static void waitShows(String text) {
        waitFor(() -> shows(text));
    }

    /** The shown view whose text is text. */
    public static View viewWithText(Activity activity, CharSequence text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
    }

    public static View viewWithText(Dialog dialog, CharSequence text) {
        return viewWithText(dialog.getWindow().getDecorView(), text);
    }

    private static View viewWithText(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no view with text " + text);
        }
        return found.get(0);
    }
}
