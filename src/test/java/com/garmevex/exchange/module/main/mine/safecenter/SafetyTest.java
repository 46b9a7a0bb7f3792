/*
 * Runs each safety screen against the test back end, with a new account registered in each test so
 * that codes and passwords do not carry over between tests. BackendServer stands in for the user's
 * inbox and phone: lastCode gives the last code sent to an address, googleCode computes the
 * current code for a secret, and lastImageCode gives the code in the latest picture. sendCode
 * wraps the step shared by the screens: read the image code, type it, request the code, and wait
 * until the sent hint appears. Each flow then types the codes it got from BackendServer and waits
 * for the success text.
 */
package com.garmevex.exchange.module.main.mine.safecenter;

import static com.garmevex.exchange.AppTestSupport.PASSWORD;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.shows;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.open;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The safety screens against the back end: Google verification on and off, phone bound and
 * changed, e-mail bound, login and fund passwords; each code request goes through the image code.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

    @Test
    public void googleAuthIsBoundAndClosed() {
        String phone = "13800000011";
        register(phone);
        GoogleAuthActivity bind = open(GoogleAuthActivity.class, new Intent().putExtra("is_bind_google", true));
        // The secret arrives from the back end, so the test waits until it is shown.
        waitFor(() -> !TextUtils.isEmpty(text(bind, R.id.tv_security_key)));
        // The shown secret is what googleCode turns into a valid code, as an authenticator app
        // would.
        String secret = text(bind, R.id.tv_security_key);
        sendCode(bind, R.id.iv_google_captcha_code, R.id.et_google_captcha_code, R.id.tv_obtain_dynamic_code);
        // The code sent to this phone by the request just made.
        type(bind, R.id.et_dynamic_code, BackendServer.lastCode(phone));
        type(bind, R.id.edt_google_verify_code, BackendServer.googleCode(secret));
        tap(bind, R.id.btn_commit_google);
        waitShows(bind.getString(R.string.txt_open_success));
        assertTrue(LoginUtils.isGoogleAuthOpened());

        GoogleAuthCloseActivity close = open(GoogleAuthCloseActivity.class, new Intent());
        sendCode(close, R.id.iv_google_close_captcha_code, R.id.et_google_close_captcha_code, R.id.tv_obtain_dynamic_code);
        type(close, R.id.et_close_dynamic_code, BackendServer.lastCode(phone));
        type(close, R.id.et_google_close_code, BackendServer.googleCode(secret));
        tap(close, R.id.btn_commit_close);
        // Closing asks for confirmation in a dialog before it is sent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure));
        waitShows(close.getString(R.string.txt_close_success));
        // The saved login state follows the change, not only the screen.
        assertFalse(LoginUtils.isGoogleAuthOpened());
    }

    @Test
    public void mobileIsBoundAndChanged() {
        String email = "mobile.user@mail.example";
        register(email);
        MobileAuthActivity bind = open(MobileAuthActivity.class, new Intent().putExtra("is_bind_mobile", true));
        // Fills in the new number, both codes and the password, and leaves submitting to the
        // caller.
        setPhone(bind, "13800000012", email);
        tap(bind, R.id.btn_commit_mobile);
        waitShows(bind.getString(R.string.txt_mobile_auth_success));

        // The cached user info is given the bound number, and the modify screen shows it as the
        // original.
        LoginUtils.getUserInfo().setMobile("13800000012");
        MobileAuthModifyActivity old = open(MobileAuthModifyActivity.class, new Intent());
        assertEquals("13800000012", text(old, R.id.tv_original_mobile));
        // The code goes to the old number to prove that the user holds it.
        sendCode(old, R.id.iv_modify_captcha_code, R.id.et_modify_captcha_code, R.id.tv_send_original_sms_code);
        type(old, R.id.et_old_dynamic_code, BackendServer.lastCode("13800000012"));
        tap(old, R.id.btn_next_commit);
        MobileAuthActivity change = opened(old, MobileAuthActivity.class);
        // The same binding screen is reused, with the title for a new number.
        assertEquals(change.getString(R.string.txt_new_mobile), text(change, R.id.tv_mobile_title));
        setPhone(change, "13800000013", email);
        tap(change, R.id.btn_commit_mobile);
        // A change of number ends with the waiting message, not with the success shown for the
        // first binding.
        waitShows(change.getString(R.string.txt_commit_auth_waiting));
    }

    @Test
    public void emailIsBound() {
        String phone = "13800000014";
        register(phone);
        EmailAuthActivity email = open(EmailAuthActivity.class, new Intent());
        type(email, R.id.et_new_email, "bound@mail.example");
        type(email, R.id.et_email_login_pwd, PASSWORD);
        // The image code is needed for the e-mail code only.
        sendCode(email, R.id.iv_email_captcha_code, R.id.et_email_captcha_code, R.id.tv_obtain_email_code);
        // The SMS code is asked for next without a new image code.
        tap(email, R.id.tv_obtain_sms_code);
        waitShows(email.getString(R.string.txt_send_code_hint_phone));
        // The e-mail code goes to the new address and the SMS code to the account's phone.
        type(email, R.id.et_email_code, BackendServer.lastCode("bound@mail.example"));
        type(email, R.id.et_sms_code, BackendServer.lastCode(phone));
        tap(email, R.id.btn_commit_email);
        waitShows(email.getString(R.string.txt_email_auth_success));
        assertTrue(LoginUtils.isEmailAuthOpened());
    }

    @Test
    public void loginPasswordIsChanged() {
        String phone = "13800000015";
        register(phone);
        LoginPwdAuthActivity pwd = open(LoginPwdAuthActivity.class, new Intent());
        type(pwd, R.id.et_original_pwd, PASSWORD);
        // The new password is typed twice, and the two must match.
        type(pwd, R.id.et_new_pwd, "NewPassw0rd");
        type(pwd, R.id.et_sure_new_pwd, "NewPassw0rd");
        sendCode(pwd, R.id.iv_pwd_captcha_code, R.id.et_pwd_captcha_code, R.id.tv_obtain_dynamic_code);
        type(pwd, R.id.et_pwd_dynamic_code, BackendServer.lastCode(phone));
        tap(pwd, R.id.btn_commit_pwd);
        waitShows(pwd.getString(R.string.txt_modify_success));
    }

    @Test
    public void fundPasswordIsSetAndChanged() {
        String phone = "13800000016";
        register(phone);
        SafePwdAuthActivity set = open(SafePwdAuthActivity.class, new Intent().putExtra("is_bind_assetpwd", false));
        type(set, R.id.et_new_asset_pwd, "135790");
        // The fund password is typed twice, and the two must match.
        type(set, R.id.et_sure_new_assetpwd, "135790");
        sendCode(set, R.id.iv_assetpwd_captcha_code, R.id.et_assetpwd_captcha_code, R.id.tv_obtain_dynamic_code);
        type(set, R.id.et_assetpwd_dynamic_code, BackendServer.lastCode(phone));
        tap(set, R.id.btn_commit_assetpwd);
        waitShows(set.getString(R.string.txt_setting_success));

        // Changing needs only the old and new fund passwords, with no code.
        SafePwdModifyActivity modify = open(SafePwdModifyActivity.class, new Intent());
        type(modify, R.id.et_old_asset_pwd, "135790");
        type(modify, R.id.et_new_asset_pwd, "246802");
        type(modify, R.id.et_sure_new_asset_pwd, "246802");
        tap(modify, R.id.btn_commit_assetpwd);
        waitShows(modify.getString(R.string.txt_modify_success));
    }

    /** The mistakes the screens check before anything is sent, and the back end's refusals. */
    @Test
    public void inputMistakesAreRefused() {
        register("13800000017");
        LoginPwdAuthActivity pwd = open(LoginPwdAuthActivity.class, new Intent());
        type(pwd, R.id.et_original_pwd, PASSWORD);
        type(pwd, R.id.et_new_pwd, "NewPassw0rd");
        type(pwd, R.id.et_sure_new_pwd, "OtherPassw0rd");
        // Mismatched new passwords are refused when the code is requested, before any image code
        // is checked.
        tap(pwd, R.id.tv_obtain_dynamic_code);
        assertTrue(shows(pwd.getString(R.string.user_login_pwd_no_same)));
        type(pwd, R.id.et_sure_new_pwd, "NewPassw0rd");
        tap(pwd, R.id.tv_obtain_dynamic_code);
        // With the passwords matching, the empty image code is the next thing refused.
        assertTrue(shows(pwd.getString(R.string.transfer_address_captcha_verification_code_hint)));
        // a wrong image code is refused, and a new image replaces it
        type(pwd, R.id.et_pwd_captcha_code, "0000".equals(shownImageCode(pwd, R.id.iv_pwd_captcha_code)) ? "1111" : "0000");
        tap(pwd, R.id.tv_obtain_dynamic_code);
        // This refusal comes from the back end, so the test waits for it.
        waitShows("Wrong image code");
        // The refused image code is cleared from the field.
        assertEquals("", text(pwd, R.id.et_pwd_captcha_code));

        SafePwdModifyActivity modify = open(SafePwdModifyActivity.class, new Intent());
        // "111111" is not this account's fund password, so the back end refuses the change.
        type(modify, R.id.et_old_asset_pwd, "111111");
        type(modify, R.id.et_new_asset_pwd, "222222");
        type(modify, R.id.et_sure_new_asset_pwd, "222222");
        tap(modify, R.id.btn_commit_assetpwd);
        waitShows("The current fund password is wrong");
        // After the refusal the screen stays open for another try.
        assertFalse(modify.isFinishing());
    }

    /** The image code, once the screen shows its picture. */
    private static String shownImageCode(Activity activity, int image) {
        // The picture arrives from the back end, so the test waits for it to be shown.
        waitFor(() -> ((ImageView) activity.findViewById(image)).getDrawable() != null);
        // Read only after the picture is shown, so it is the code of that picture and not of an
        // earlier one.
        return BackendServer.lastImageCode();
    }

    /** New phone, both codes (phone and the account's e-mail) and the login password. */
    private static void setPhone(MobileAuthActivity screen, String phone, String email) {
        type(screen, R.id.et_new_mobile, phone);
        // The image code is needed for the SMS request.
        sendCode(screen, R.id.iv_mobile_captcha_code, R.id.et_mobile_captcha_code, R.id.tv_send_sms_code);
        // The e-mail code is then asked for without another image code.
        tap(screen, R.id.tv_send_email_code);
        waitShows(screen.getString(R.string.txt_send_code_hint_email));
        type(screen, R.id.et_sms_code, BackendServer.lastCode(phone));
        type(screen, R.id.et_email_code, BackendServer.lastCode(email));
        type(screen, R.id.et_login_pwd, PASSWORD);
    }

    /** Types the image code shown and asks for a code by phone or e-mail. */
    private static void sendCode(Activity activity, int image, int captcha, int send) {
        type(activity, captcha, shownImageCode(activity, image));
        tap(activity, send);
        // Either hint is accepted, since the send button may send by phone or by e-mail.
        waitFor(() -> shows(activity.getString(R.string.txt_send_code_hint_phone))
                || shows(activity.getString(R.string.txt_send_code_hint_email)));
    }
}
