/*
 * Drives the login-related screens under Robolectric by typing into fields and tapping buttons,
 * then checks the tip each screen raises, whether the screen closes and whether a session exists
 * afterwards. Each test builds its own activity and fills its AnimInputView fields through
 * LoginTestSupport.type. Several flows open the slider puzzle before any request goes out, and
 * solvePuzzle drags it onto the gap the back end last cut. Refusals are checked on two fronts: the
 * message shown, and that LoginUtils still reports no logged-in user.
 */
package com.garmevex.exchange.module.login;

import static android.os.Looper.getMainLooper;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitForTip;
import static com.garmevex.exchange.module.login.LoginTestSupport.puzzle;
import static com.garmevex.exchange.module.login.LoginTestSupport.solvePuzzle;
import static com.garmevex.exchange.module.login.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.login.forget.ForgetPasswordActivity;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.login.login_auth.LoginDiffPlaceActivity;
import com.garmevex.exchange.module.login.login_auth.LoginScanAuthActivity;
import com.garmevex.exchange.module.login.login_auth.LoginSmsActivity;
import com.garmevex.exchange.module.login.register.RegisterActivity;
import com.garmevex.exchange.module.login.wxbindphone.WXPhoneActivity;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

/** The checks and error paths the login jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void emptyFieldsAreAskedFor() {
        // Both fields start empty, so the account tip comes first; the password tip only appears
        // once an account is typed in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_ensure);
        waitForTip("Please enter your phone number or email");
        type(login, R.id.et_account, "13900000002");
        tap(login, R.id.tv_ensure);
        waitForTip("Please enter your password");

        // The bind screen gets its union id through the extra; the phone is filled in but the SMS
        // code is left empty on purpose.
        WXPhoneActivity bind = Robolectric.buildActivity(WXPhoneActivity.class,
                new Intent().putExtra("wx_unionId", "wx-union-1")).setup().get();
        type(bind, R.id.et_wx_phone, "13811112222");
        tap(bind, R.id.btn_confirm_wxphone);
        waitForTip("Please enter the SMS code");
    }

    @Test
    public void newPasswordFollowsTheRules() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_account, "13712345678");
        type(register, R.id.et_code, "123456");
        // The two passwords differ by one trailing digit, so the match check fires before any
        // length or content rule is reached.
        type(register, R.id.et_password, "Abcd1234");
        type(register, R.id.et_confirm_password, "Abcd12345");
        tap(register, R.id.tv_ensure);
        waitForTip("The passwords do not match");
        // Six matching characters pass the match check and fail the minimum of 8.
        type(register, R.id.et_password, "Abc123");
        type(register, R.id.et_confirm_password, "Abc123");
        tap(register, R.id.tv_ensure);
        waitForTip("The password needs at least 8 characters");
        // Eight letters with no digit pass the length rule but fail the letters-and-digits rule.
        type(register, R.id.et_password, "abcdefgh");
        type(register, R.id.et_confirm_password, "abcdefgh");
        tap(register, R.id.tv_ensure);
        waitForTip("The password needs 8 to 20 characters with both letters and digits");

        // Good passwords go to the back end, which refuses a code it never sent.
        type(register, R.id.et_password, "abcdefg8");
        type(register, R.id.et_confirm_password, "abcdefg8");
        tap(register, R.id.tv_ensure);
        waitForTip("Wrong or expired verification code");
        // After the back end refuses, the screen stays open and no session is stored.
        assertFalse(register.isFinishing());
        assertFalse(LoginUtils.isLoggedIn());
    }

    @Test
    public void codeForUnknownAccountIsRefused() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_account, "nobody@mail.example");
        // Sending a code first opens the slider; the account is only checked once the slider is
        // solved.
        tap(forget, R.id.tv_send);
        solvePuzzle();
        waitForTip("This account does not exist");
        // After the refusal, the send button keeps its label and stays clickable, so no countdown
        // was started.
        assertEquals("Send code", text(forget, R.id.tv_send));
        assertTrue(forget.findViewById(R.id.tv_send).isClickable());
    }

    @Test
    public void codeLoginNeedsSliderAndCodeButtonComesBack() {
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        type(sms, R.id.et_account, "13900000002");
        // Tapping ensure before the slider is solved raises the slider tip; solvePuzzle then
        // handles the dialog that appears.
        tap(sms, R.id.tv_ensure);
        waitForTip("Please complete the slider verification first");
        solvePuzzle();
        waitForTip("Code sent to your phone");
        assertFalse(sms.findViewById(R.id.tv_send).isClickable());
        // Idles the main looper through 61 seconds of simulated time, so the send button's
        // countdown runs out and the button comes back as Resend.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Resend", text(sms, R.id.tv_send));
        assertTrue(sms.findViewById(R.id.tv_send).isClickable());
    }

    @Test
    public void wrongGoogleCodeReopensSlider() {
        // With the authenticator turned on for this account, the screen asks for a Google code
        // instead of an SMS code, and the phone-code send button stays hidden.
        BackendServer.enableGoogle("13900000002");
        Intent step = new Intent().putExtra("userName", "13900000002").putExtra("password", "Merchant123")
                .putExtra("loginType", "phone").putExtra("countryCode", "+86").putExtra("loginCode", "6011");
        LoginDiffPlaceActivity diff = Robolectric.buildActivity(LoginDiffPlaceActivity.class, step).setup().get();
        assertFalse(diff.findViewById(R.id.tv_send_phone_code).isShown());
        solvePuzzle();
        tap(diff, R.id.tv_ensure);
        waitForTip("Please enter the Google code");
        type(diff, R.id.et_phone_code, "000000");
        tap(diff, R.id.tv_ensure);
        waitForTip("Wrong Google verification code");
        // After the wrong code, the test waits for a fresh slider dialog; its status line carries
        // the failure text, so the slider has to be solved again.
        puzzle();
        assertEquals("Verification failed, please try again", text(diff, R.id.tv_sliding_code_status));
        assertFalse(LoginUtils.isLoggedIn());
    }

    @Test
    public void newPlaceLoginTakesPhoneCode() {
        Intent step = new Intent().putExtra("userName", "13900000002").putExtra("password", "Merchant123")
                .putExtra("loginType", "phone").putExtra("countryCode", "+86").putExtra("loginCode", "6066");
        LoginDiffPlaceActivity diff = Robolectric.buildActivity(LoginDiffPlaceActivity.class, step).setup().get();
        // Without the authenticator, the code title reads SMS code.
        assertEquals("SMS code", text(diff, R.id.tv_diff_login_code_title));
        solvePuzzle();
        tap(diff, R.id.tv_send_phone_code);
        waitForTip("Code sent to your phone");
        // Types the code the back end last issued for this phone, so the login goes through and
        // the screen finishes.
        type(diff, R.id.et_phone_code, BackendServer.lastCode("13900000002"));
        tap(diff, R.id.tv_ensure);
        waitFor("the login", diff::isFinishing);
        assertTrue(LoginUtils.isLoggedIn());
    }

    @Test
    public void scanLoginNeedsLoggedInUser() {
        // No session exists in this test, so opening scan authorisation with a QR payload gives
        // the expired-login tip and leaves the screen open.
        LoginScanAuthActivity auth = Robolectric.buildActivity(LoginScanAuthActivity.class,
                new Intent().putExtra("qrcode", "web-login-7f3a")).setup().get();
        waitForTip("Your login has expired, please log in again");
        assertFalse(auth.isFinishing());
    }
}
