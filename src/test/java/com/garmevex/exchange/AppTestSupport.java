package com.garmevex.exchange;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.cache.SQLiteCacheManager;
import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckBean;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.CaptchaSource;
import com.garmevex.exchange.http.source.ContractSource;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.http.source.WXLoginSource;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.util.AccountUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * What the tests of every area share: waiting for the app's answers on the main looper, accounts
 * set up on the back-end stand-in through the app's own http sources and kept by LoginUtils, the
 * main screen and its tabs, and finding, reading and tapping what the screens show.
 */
public final class AppTestSupport {

    /** The login password of the accounts the tests register. */
    public static final String PASSWORD = "Passw0rd1";
    /** The fund password FUND_PASSWORD sets (the seeded merchants have it too). */
    public static final String SAFE_PWD = "Safe123456";
    /** The name IDENTITY passes the identity check with. */
    public static final String REAL_NAME = "Test User";

    /** What a new account has beside its login. */
    public enum With {
        /** Signed up through the WeChat binding (phone numbers only): its union id is "wx-" + phone. */
        WECHAT,
        /** The fund password SAFE_PWD. */
        FUND_PASSWORD,
        /** A passed identity check under REAL_NAME. */
        IDENTITY,
        /** The futures account opened, its token kept, as the futures agreement screen does. */
        FUTURES
    }

    private AppTestSupport() {
    }

    // ---------------------------------------------------------------- waiting

    /** Runs the main looper, its clock 20 ms a turn, until the condition holds (15 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out waiting for " + what + " (last tip: " + lastTip() + ")", System.currentTimeMillis() < end);
            sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor("the condition", condition);
    }

    /** The first item of an app request (answered on the main thread); an error fails the test. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.subscribe(answer::set, answer::set);
        waitFor("an answer", () -> answer.get() != null);
        if (answer.get() instanceof Throwable) {
            throw new AssertionError((Throwable) answer.get());
        }
        return (T) answer.get();
    }

    /** The data of a successful answer; another answer fails the test with its message. */
    public static <T> T ok(HttpResult<T> result) {
        assertEquals(result.getResMsg().getMessage(), "1", result.getResMsg().getCode());
        return result.getDatas();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- accounts

    /**
     * Registers a new account, a phone number (+86) or an e-mail address, as the register screen
     * does (slider, code, password PASSWORD), or as the WeChat binding does; logs it in and adds
     * what is asked for.
     */
    public static NewUserInfo register(String account, With... with) {
        List<With> wanted = Arrays.asList(with);
        boolean phone = !account.contains("@");
        CaptchaGetParams get = new CaptchaGetParams();
        get.setCaptchaType("blockPuzzle");
        String token = await(CaptchaSource.getInstance().getCaptchaImgCode(get)).getRepData().getToken();
        CaptchaCheckParams check = new CaptchaCheckParams();
        check.setCaptchaType("blockPuzzle");
        check.setToken(token);
        check.setPointJson(AESUtil.encrypt("{\"x\":" + BackendServer.lastPuzzleX() + ",\"y\":5}"));
        CaptchaCheckBean passed = await(CaptchaSource.getInstance().checkCaptchaImgCode(check)).getRepData();

        CodeParams code = new CodeParams();
        code.setUserName(account);
        code.setCountryCode("+86");
        code.setCodeType(phone ? Constants.CodeType.Phone.getValue() : Constants.CodeType.Email.getValue());
        code.setBusType(wanted.contains(With.WECHAT) ? Constants.BusType.WxBindPhone.getValue() : Constants.BusType.Register.getValue());
        code.setPuzzleValidateString(AESUtil.getAESImageCode(passed.getToken(), passed.getPointJson()));
        await(VerificationSource.getInstance().sendCodeBeforeLogin(code));
        String sent = BackendServer.lastCode(account);
        if (wanted.contains(With.WECHAT)) {
            logInAs(ok(await(WXLoginSource.getInstance().wxBindPhone(sent, "wx-" + account, account, "+86"))));
        } else {
            RsaBean.DatasBean rsa = await(RsaSource.getInstance().getPubKey()).getDatas();
            logInAs(ok(await(LoginSource.getInstance().register(account, PASSWORD, sent, rsa.getKeyId(), rsa.getPubKey(),
                    phone ? "+86" : "", phone ? 1 : 2))).copySelf());
        }
        if (wanted.contains(With.FUND_PASSWORD)) {
            setFundPassword();
        }
        if (wanted.contains(With.IDENTITY)) {
            CheckVideoFaceParams kyc = new CheckVideoFaceParams();
            kyc.setName(REAL_NAME);
            kyc.setIdCard("11010519491231002X");
            kyc.setVideoBase64("base64:AAAA");
            ok(await(JHIDCardOcrSource.getInstance().smartCheckIDCardAndFace(kyc)));
            reloadUser();
        }
        if (wanted.contains(With.FUTURES)) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            SPUtil.getInstance().putString(SPUtil.KEY_ACCESS_TOKEN, ok(await(ContractSource.getInstance().doContractAuth(
                    LoginUtils.getUserId(), SignUtil.getInstance().getHeaderSign(timestamp), timestamp))).getAccess_token());
            reloadUser();
        }
        return LoginUtils.getUserInfo();
    }

    /** Sets the logged-in user's fund password SAFE_PWD with a code to its e-mail, or else its phone. */
    public static void setFundPassword() {
        NewUserInfo user = LoginUtils.getUserInfo();
        boolean email = user.getEmail() != null && !user.getEmail().isEmpty();
        Map<String, Object> map = new HashMap<>();
        map.put(email ? "emailCode" : "smsCode", code(email ? user.getEmail() : user.getMobile(),
                email ? Constants.CodeType.Email.getValue() : Constants.CodeType.Phone.getValue()));
        RsaBean.DatasBean rsa = await(RsaSource.getInstance().getPubKey()).getDatas();
        map.put("newPassword", ParamRsaManager.getInstance().rsaParam(SAFE_PWD, rsa.getPubKey()));
        map.put("rsaKeyId", rsa.getKeyId());
        ok(await(LoginSource.getInstance().doSetSafePwd(map)));
        reloadUser();
    }

    /** Sends a code to the logged-in user's phone (codeType 1) or e-mail (2) and returns it. */
    public static String code(String destination, int codeType) {
        AddressCodeParams params = new AddressCodeParams();
        params.setUserName(destination);
        params.setCodeType(codeType);
        await(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), String.valueOf(System.currentTimeMillis()), params));
        return BackendServer.lastCode(destination);
    }

    /** Reads the logged-in user back from the back end into LoginUtils. */
    public static NewUserInfo reloadUser() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        NewUserInfo user = ok(await(LoginSource.getInstance().getUserInfo(LoginUtils.getUserId(),
                SignUtil.getInstance().getSign(timestamp), timestamp)));
        LoginUtils.updateUserInfo(user);
        return user;
    }

    /** Logs in with a password as the login screen does (no second step). */
    public static NewUserInfo logIn(String account, String password) {
        RsaBean.DatasBean rsa = await(RsaSource.getInstance().getPubKey()).getDatas();
        return logInAs(ok(await(LoginSource.getInstance().login(account, password, AccountUtil.getUserTypeCode(account),
                rsa.getKeyId(), "+86", rsa.getPubKey(), null))).copySelf());
    }

    /**
     * Keeps user as the app's user in place of the one before. The user in memory is replaced
     * first, so that requests still running never read the store while it changes.
     */
    public static NewUserInfo logInAs(NewUserInfo user) {
        LoginUtils.setUserInfo(user);
        SQLiteCacheManager.getInstance(RuntimeEnvironment.getApplication()).deleteUserInfo();
        LoginUtils.updateUserInfo(user);
        return user;
    }

    // ---------------------------------------------------------------- screens

    /** The main screen, as the launcher opens it, with its splash skipped. */
    public static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View skip = main.get().findViewById(R.id.tv_splash_time);
        if (skip.isShown()) {
            tap(skip);
        }
        return main;
    }

    /** Taps the tab of that page in the main screen's tab strip; returns the page once it shows. */
    public static <T extends Fragment> T showTab(MainActivity main, Class<T> page) {
        ViewPager pages = main.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (page.isInstance(adapter.getItem(i))) {
                int position = i;
                tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_indicator)).getChildAt(0)).getChildAt(i));
                waitFor("the tab " + page.getSimpleName(), () -> pages.getCurrentItem() == position
                        && adapter.getItem(position).getView() != null);
                return page.cast(adapter.getItem(i));
            }
        }
        throw new AssertionError("no tab " + page.getSimpleName());
    }

    /** Waits for from to start an activity of cls, and brings that one up. */
    public static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    // ---------------------------------------------------------------- what the screens show

    /** The first shown text view under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView findText(Activity screen, String text) {
        return findText(screen.getWindow().getDecorView(), text);
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the text view with that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The message of the last tip the app showed (its toast() tips are TipLoadDialogs), or null. */
    public static String lastTip() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof TipLoadDialog) {
                List<String> texts = texts(shown.get(i).getWindow().getDecorView());
                return texts.isEmpty() ? null : texts.get(texts.size() - 1);
            }
        }
        return null;
    }

    public static void waitForTip(String text) {
        waitFor("the tip \"" + text + "\"", () -> text.equals(lastTip()));
    }

    /**
     * Whether the app tells text by its latest toast (a plain one, or its own CustomToast of
     * ToastManager.showShortToast, whose view is the text), or by its latest dialog while that shows.
     */
    public static boolean shows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Toast toast = ShadowToast.getLatestToast();
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                || toast != null && toast.getView() instanceof TextView && text.contentEquals(((TextView) toast.getView()).getText())
                || dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    public static void waitShows(String text) {
        waitFor("\"" + text + "\" shown", () -> shows(text));
    }

    // ---------------------------------------------------------------- tapping

    /**
     * Taps a shown, enabled view, after forgetting the toasts and dialogs shown so far, and runs
     * what the tap posts. ClickUtils drops a second tap on a view within a second; a user's taps
     * come with another touch between, as they do here.
     */
    public static void tap(View view) {
        assertTrue("The view is hidden or not enabled", view.isShown() && view.isEnabled());
        ShadowToast.reset();
        ShadowDialog.reset();
        View touch = new View(view.getContext());
        touch.setId(View.generateViewId());
        ClickUtils.checkedClick(touch);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps the row of a list or grid that holds this view. */
    public static void tapItem(View item) {
        View row = item;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
    }
}
