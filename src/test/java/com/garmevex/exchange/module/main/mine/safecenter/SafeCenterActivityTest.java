/*
 * Checks which screen each row of the safety page opens, and with which extras, for accounts
 * registered by e-mail and by phone. opens taps a row and asserts the screen that was started, so
 * each row is checked through the intent it produces. Midway through, the first test changes the
 * cached user info and calls updateUI, so the page's second layout is checked without another
 * round trip to the back end. The second test also checks that an account whose session is no
 * longer valid is sent to the login page.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.shows;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The safety page opens each setting in the mode the account's state asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

    @Test
    public void settingsOpenInTheRightMode() {
        // An account registered by e-mail has e-mail bound and no phone, Google verification or
        // fund password.
        register("mail.user@mail.example");
        SafeCenterActivity safety = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        // The page loads the account from the back end, so the test waits for the e-mail to
        // appear.
        waitFor(() -> "mail.user@mail.example".equals(text(safety, R.id.tv_email_value)));
        assertEquals(View.VISIBLE, safety.findViewById(R.id.tv_open_google).getVisibility());
        // With no fund password yet, the fund password row offers to set one.
        assertEquals(safety.getString(R.string.txt_asset_pwd_set), text(safety, R.id.tv_safe_pwd_name));

        Intent google = opens(safety, R.id.tv_open_google, GoogleAuthActivity.class);
        // The account has no Google verification yet, so the screen opens in binding mode.
        assertTrue(google.getBooleanExtra("is_bind_google", false));
        Intent mobile = opens(safety, R.id.ll_modify_mobile, MobileAuthActivity.class);
        // With no phone bound, the phone row opens in binding mode.
        assertTrue(mobile.getBooleanExtra("is_bind_mobile", false));
        opens(safety, R.id.ll_modify_pwd, LoginPwdAuthActivity.class);
        Intent fund = opens(safety, R.id.ll_asset_pwd, SafePwdAuthActivity.class);
        // true is passed as the default, so a missing extra fails this check instead of passing
        // it.
        assertFalse(fund.getBooleanExtra("is_bind_assetpwd", true));
        tap(safety, R.id.ll_email_auth);
        // E-mail is already bound, so the row only shows an error and opens nothing.
        assertTrue(shows(safety.getString(R.string.txt_error_email_auth_exist)));

        // The cached user info is switched to Google on and fund password set, and updateUI
        // redraws the page from it.
        LoginUtils.getUserInfo().setGoogleAuth("1");
        LoginUtils.getUserInfo().setSafePwdAuth("1");
        safety.updateUI();
        // Once Google verification is on, the modify and close row replaces the open button.
        assertEquals(View.VISIBLE, safety.findViewById(R.id.ll_google_modify_close).getVisibility());
        opens(safety, R.id.tv_close_google, GoogleAuthCloseActivity.class);
        Intent modify = opens(safety, R.id.tv_modify_google, GoogleAuthActivity.class);
        // Modifying opens the Google screen with binding turned off, and the default true again
        // makes a missing extra fail.
        assertFalse(modify.getBooleanExtra("is_bind_google", true));
        // With a fund password set, the row opens the modify screen instead of the set screen.
        opens(safety, R.id.ll_asset_pwd, SafePwdModifyActivity.class);
    }

    /** A phone must wait for an e-mail; an expired login goes back to the login page. */
    @Test
    public void refusedOrExpired() {
        register("13800000071");
        SafeCenterActivity safety = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        waitFor(() -> "13800000071".equals(text(safety, R.id.tv_mobile_value)));
        tap(safety, R.id.ll_modify_mobile);
        // The phone-registered account has no e-mail, and changing the phone needs one, so only
        // the message appears.
        assertTrue(shows(safety.getString(R.string.txt_mobile_auth_loss_email)));
        // getNextStartedActivity gives null when no screen was started.
        assertEquals(null, shadowOf(safety).getNextStartedActivity());

        // An unknown user id and a made-up token make the next load of the page fail as an expired
        // login.
        LoginUtils.getUserInfo().setUserId("no-such-user");
        LoginUtils.getUserInfo().setToken("expired");
        SafeCenterActivity expired = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        // Creating the page is enough to be sent to the login page.
        opened(expired, LoginActivity.class);
        // The login is also cleared, not only the screen changed.
        assertFalse(LoginUtils.isLoggedIn());
    }
}
