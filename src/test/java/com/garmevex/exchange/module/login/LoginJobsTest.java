/*
 * Runs each login job as a user would: a screen is built with Robolectric, fields are typed and
 * buttons tapped, the slider puzzle is solved through LoginTestSupport, and the next screen is
 * picked up with opened. Codes a user would receive, the SMS code and the Google code, are read
 * from BackendServer, and tips are matched with waitForTip. Most tests wait for the working screen
 * to finish and then check what the app keeps, the logged-in user from LoginUtils or the user
 * cache. The merchant account serves the tests that log in to an existing user; the others make or
 * link a new one.
 */
package com.garmevex.exchange.module.login;

import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitForTip;
import static com.garmevex.exchange.module.login.LoginTestSupport.logIn;
import static com.garmevex.exchange.module.login.LoginTestSupport.puzzle;
import static com.garmevex.exchange.module.login.LoginTestSupport.signInOnPartnerPage;
import static com.garmevex.exchange.module.login.LoginTestSupport.solvePuzzle;
import static com.garmevex.exchange.module.login.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.SQLiteCacheManager;
import com.garmevex.exchange.module.login.forget.ForgetPasswordActivity;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.login.login.ZBThirdLoginActivity;
import com.garmevex.exchange.module.login.login_auth.LoginDiffPlaceActivity;
import com.garmevex.exchange.module.login.login_auth.LoginScanAuthActivity;
import com.garmevex.exchange.module.login.login_auth.LoginSmsActivity;
import com.garmevex.exchange.module.login.register.RegisterActivity;
import com.garmevex.exchange.module.login.wxbindphone.WXPhoneActivity;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** One test a job of the login screens, each driven from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * A back-end account with the password Merchant123 that several tests log in as.
     */
    private static final String MERCHANT = "13900000002";

    @Test
    public void passwordLoginGoesThroughSliderAndGoogleStep() {
        // Turns on Google authentication for the account and returns the secret that googleCode
        // later turns into the current code.
        String secret = BackendServer.enableGoogle(MERCHANT);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Typed with spaces; the last assert shows the login still reaches the plain number.
        type(login, R.id.et_account, "139 0000 0002");
        type(login, R.id.et_password, "Wrong1234");
        tap(login, R.id.tv_ensure);
        // The first wrong try only shows a tip.
        waitForTip("Wrong account or password");
        tap(login, R.id.tv_ensure);
        // Two more wrong tries, three in all, before the slider is asked for.
        tap(login, R.id.tv_ensure);
        // The third wrong password makes the back end ask for the slider; it opens at once.
        puzzle().findViewById(R.id.iv_delete).performClick();
        // After the slider is closed, the right password is tried and this time the slider is
        // solved.
        type(login, R.id.et_password, "Merchant123");
        tap(login, R.id.tv_ensure);
        solvePuzzle();

        // Google authentication is on, so the login goes on to the second step.
        LoginDiffPlaceActivity step = opened(login, LoginDiffPlaceActivity.class);
        // The login screen closes as the second step opens.
        assertTrue(login.isFinishing());
        assertEquals("Google code", text(step, R.id.tv_diff_login_code_title));
        // The second step asks for the slider again before taking the Google code.
        solvePuzzle();
        assertEquals("Verified", text(step, R.id.tv_sliding_code_status));
        type(step, R.id.et_phone_code, BackendServer.googleCode(secret));
        tap(step, R.id.tv_ensure);

        // The step finishes once the login has completed.
        waitFor("the login", step::isFinishing);
        assertTrue(LoginUtils.isLoggedIn());
        // The cached user holds the number without the spaces typed.
        assertEquals(MERCHANT, SQLiteCacheManager.getInstance(step).getUserInfo().getMobile());
    }

    @Test
    public void codeLoginSendsCodeAfterSlider() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches from password login to code login.
        tap(login, R.id.tv_login_sms);
        LoginSmsActivity sms = opened(login, LoginSmsActivity.class);
        type(sms, R.id.et_account, MERCHANT);
        tap(sms, R.id.tv_send);
        // The slider must be solved before any code is sent.
        solvePuzzle();
        waitForTip("Code sent to your phone");
        // The send button turns into a countdown, 59s right after sending.
        assertEquals("59s", text(sms, R.id.tv_send));
        // lastCode reads the code the back end sent to this phone.
        type(sms, R.id.et_code, BackendServer.lastCode(MERCHANT));
        tap(sms, R.id.tv_ensure);

        waitFor("the login", sms::isFinishing);
        assertEquals(MERCHANT, LoginUtils.getUserInfo().getMobile());
    }

    @Test
    public void scanLoginIsConfirmed() {
        // Confirming a scan needs a logged-in user to confirm for.
        logIn(MERCHANT, "Merchant123");
        // The scanned QR text reaches the screen as the qrcode extra.
        Intent scan = new Intent().putExtra("qrcode", "web-login-7f3a");
        LoginScanAuthActivity auth = Robolectric.buildActivity(LoginScanAuthActivity.class, scan).setup().get();
        assertEquals("Confirm login", text(auth, R.id.tv_title));
        tap(auth, R.id.btn_scan_login_confirm);
        waitFor("the confirmation", auth::isFinishing);
    }

    @Test
    public void registerByPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        RegisterActivity register = opened(login, RegisterActivity.class);
        type(register, R.id.et_account, "13712345678");
        tap(register, R.id.tv_send);
        // As on the code login, the slider comes before the code is sent.
        solvePuzzle();
        waitForTip("Code sent to your phone");
        type(register, R.id.et_code, BackendServer.lastCode("13712345678"));
        type(register, R.id.et_password, "Abcd1234");
        type(register, R.id.et_confirm_password, "Abcd1234");
        tap(register, R.id.tv_ensure);

        waitForTip("Registered");
        waitFor("the screen to close", register::isFinishing);
        // No country was picked, and the stored user has +86.
        assertEquals("13712345678", LoginUtils.getUserInfo().getMobile());
        assertEquals("+86", LoginUtils.getUserInfo().getCountryCode());
    }

    @Test
    public void forgottenPasswordIsReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = opened(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_account, MERCHANT);
        tap(forget, R.id.tv_send);
        solvePuzzle();
        waitForTip("Code sent to your phone");
        type(forget, R.id.et_code, BackendServer.lastCode(MERCHANT));
        type(forget, R.id.et_password, "Newpass123");
        type(forget, R.id.et_confirm_password, "Newpass123");
        tap(forget, R.id.tv_ensure);

        waitForTip("Password reset");
        waitFor("the screen to close", forget::isFinishing);
        // Logging in with the new password shows the reset took effect.
        logIn(MERCHANT, "Newpass123");
    }

    @Test
    public void partnerLoginSignsInANewUserThenTheLinkedOne() throws Exception {
        String first = partnerLogin("partner.ann", "Partner123");
        // The first partner login leaves the partner binding set.
        assertTrue(LoginUtils.getBindZBState());
        // The partner account is linked to the user made on its first login.
        assertEquals(first, partnerLogin("partner.ann", "Partner123"));
    }

    /** Logs in through the login screen's partner icon; returns the user id the app keeps. */
    private static String partnerLogin(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The partner icon opens the partner login page.
        tap(login, R.id.image_zb_login);
        ZBThirdLoginActivity partner = opened(login, ZBThirdLoginActivity.class);
        assertEquals("Partner login", text(partner, R.id.tv_title));
        // signInOnPartnerPage fills in the partner's own page.
        signInOnPartnerPage(partner, account, password);
        waitFor("the partner login", partner::isFinishing);
        // Finishing the partner screen starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(partner).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginUtils.isLoggedIn());
        // Returning the id lets a second login be compared with the first.
        return LoginUtils.getUserId();
    }

    @Test
    public void newPlaceLoginGoesOnWithPhoneCode() {
        // Marks this account's next login as coming from a new place, so it needs a second step.
        BackendServer.newPlace(MERCHANT);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, MERCHANT);
        type(login, R.id.et_password, "Merchant123");
        tap(login, R.id.tv_ensure);

        LoginDiffPlaceActivity step = opened(login, LoginDiffPlaceActivity.class);
        // This step asks for the phone code, not the Google code.
        assertEquals(step.getString(R.string.tel_code), text(step, R.id.tv_diff_login_code_title));
        solvePuzzle();
        // Once the slider is solved, the step sends its own phone code.
        tap(step, R.id.tv_send_phone_code);
        waitForTip("Code sent to your phone");
        type(step, R.id.et_phone_code, BackendServer.lastCode(MERCHANT));
        tap(step, R.id.tv_ensure);

        waitFor("the login", step::isFinishing);
        assertEquals(MERCHANT, LoginUtils.getUserInfo().getMobile());
    }

    @Test
    public void weChatAccountBindsPhone() {
        // The WeChat union id the phone is bound to.
        Intent bind = new Intent().putExtra("wx_unionId", "wx-union-5521");
        WXPhoneActivity phone = Robolectric.buildActivity(WXPhoneActivity.class, bind).setup().get();
        type(phone, R.id.et_wx_phone, "13811112222");
        tap(phone, R.id.tv_send_code);
        solvePuzzle();
        waitForTip("Code sent to your phone");
        type(phone, R.id.et_wx_sms_code, BackendServer.lastCode("13811112222"));
        tap(phone, R.id.btn_confirm_wxphone);

        // The screen finishes once the binding has gone through.
        waitFor("the binding", phone::isFinishing);
        assertEquals("13811112222", LoginUtils.getUserInfo().getMobile());
        // The stored user also has WechatAuth set to 1.
        assertEquals("1", LoginUtils.getUserInfo().getWechatAuth());
    }
}
