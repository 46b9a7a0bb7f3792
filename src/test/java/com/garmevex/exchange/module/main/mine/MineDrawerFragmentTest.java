/*
 * Tests the drawer of the main screen, opened each time by drawerOpened. That helper first lets
 * any earlier close finish sliding, then opens the drawer with MineTestSupport.openDrawer. The
 * tests check the account summary and each row's target while logged in, then logging out and its
 * effect on support chat. They also check the version row's download to the installer, and the
 * login and sub-account guards on the account rows. The last test checks that messages sent to the
 * drawer after the main screen is destroyed are taken without error.
 */
package com.garmevex.exchange.module.main.mine;

import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.shows;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.openDrawer;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.mine.assists.AuxiliaryCurrencyActivity;
import com.garmevex.exchange.module.main.mine.kyc.KycActivity2;
import com.garmevex.exchange.module.main.mine.language.LanguageActivity;
import com.garmevex.exchange.module.main.mine.network.NetworkActivity;
import com.garmevex.exchange.module.main.mine.news.HistoryPushActivity;
import com.garmevex.exchange.module.main.mine.safecenter.SafeCenterActivity;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.udesk.UdeskSDKManager;

/**
 * The drawer of the main screen: the account summary, the rows that open the other screens, and
 * logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDrawerFragmentTest {

    @Test
    public void drawerShowsTheAccountOpensItsScreensAndLogsOut() {
        NewUserInfo user = register("13800000061");
        MainActivity main = openMain().get();
        View drawer = main.findViewById(R.id.nav_view);
        // A user registered with a phone number shows that number as the account name.
        assertEquals("13800000061", text(drawer, R.id.tv_account));
        // The id line may carry a prefix before the id, so only its end is compared.
        assertTrue(text(drawer, R.id.tv_user_id).endsWith(user.getUserId()));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.tv_logout).getVisibility());

        opens(drawerOpened(main), R.id.ll_safe, SafeCenterActivity.class);
        opens(drawerOpened(main), R.id.ll_history_push, HistoryPushActivity.class);
        opens(drawerOpened(main), R.id.ll_language_parent, LanguageActivity.class);
        opens(drawerOpened(main), R.id.ll_assists_parent, AuxiliaryCurrencyActivity.class);
        opens(drawerOpened(main), R.id.ll_network, NetworkActivity.class);
        // The account screen receives the user's nickname in its launch intent.
        Intent account = opens(drawerOpened(main), R.id.iv_user_header, MyAccountInfoActivity.class);
        assertEquals(user.getNickName(), account.getStringExtra("nickName"));
        // The KYC row is tapped directly and its screen checked with opened.
        tap(drawerOpened(main), R.id.ll_kyc);
        opened(main, KycActivity2.class);
        tap(drawerOpened(main), R.id.ll_feedback_parent);
        // The feedback row signs support in with the user id as its token.
        assertEquals(user.getUserId(), UdeskSDKManager.getInstance().getSdkToken(main));

        tap(drawerOpened(main), R.id.tv_logout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure));
        // Logging out completes after the ensure button's click returns, so it is polled.
        waitFor(() -> !LoginUtils.isLoggedIn());
        assertEquals(main.getString(R.string.user_login_login), text(drawer, R.id.tv_account));
        // Logged out, the account line falls back to the login label and the logout row is hidden.
        assertEquals(View.GONE, drawer.findViewById(R.id.tv_logout).getVisibility());
        // support opened after logout does not speak as the user who left
        tap(drawerOpened(main), R.id.ll_feedback_parent);
        // The token must now differ from the id of the user who logged out.
        assertNotEquals(user.getUserId(), UdeskSDKManager.getInstance().getSdkToken(main));
    }

    /** The version row offers the newer version, and its download runs to the installer. */
    @Test
    public void versionRowDownloadsTheNewVersion() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMain().get();
        tap(drawerOpened(main), R.id.ll_version_parent);
        // The dialog title joins version_hint, a space and the offered version 1.1.
        waitShows(main.getString(R.string.version_hint) + " 1.1");
        assertTrue(shows("Fixes known issues"));
        // Once the dialog is dismissed with tv_cancel, the download still runs through to the
        // installer intent checked next.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));

        Intent[] install = new Intent[1];
        // A one-element array carries the started intent out of the lambda, which may only read
        // effectively final locals.
        waitFor("the installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(main.getExternalFilesDir(null), "download/app-update.apk");
        // The downloaded package is written under the app's external files directory, and all 22
        // served bytes must arrive.
        assertEquals(22, apk.length());
    }

    /** Logged out, the account rows lead to the login; a sub-account may not open safety. */
    @Test
    public void accountRowsNeedAFullLogin() {
        MainActivity main = openMain().get();
        assertEquals(main.getString(R.string.no_account), text(main.findViewById(R.id.nav_view), R.id.tv_nick_name));
        opens(drawerOpened(main), R.id.ll_safe, LoginActivity.class);
        opens(drawerOpened(main), R.id.ll_kyc, LoginActivity.class);

        register("13800000062");
        // User type "2" is the sub-account case named in this test's description.
        LoginUtils.getUserInfo().setUserType("2");
        tap(drawerOpened(main), R.id.ll_safe);
        assertTrue(shows(main.getString(R.string.txt_user_type_error)));
        // Safety is refused in place: only the message appears and no activity is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Once the main screen is gone, a language or login message reaches no drawer. */
    @Test
    public void drawerOfAClosedMainScreenTakesNoMessages() {
        ActivityController<MainActivity> main = openMain();
        openDrawer(main.get());
        // The main screen is destroyed after its drawer fragment has been shown.
        main.pause().stop().destroy();
        // The test has no assertion: it passes if neither message, sent after destruction, throws.
        ModuleManager.getInstance().sendMessage("mineFragment", new IModule.ModuleMessage(500, null));
        ModuleManager.getInstance().sendMessage("mineFragment", new IModule.ModuleMessage(200, null));
    }

    /**
     * The main screen, once its drawer is open as the app opens it: from the home page's avatar.
     * The drawer slides as each frame is drawn (computeScroll), which is done here.
     */
    private static MainActivity drawerOpened(MainActivity main) {
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        // each row closes the drawer after it has acted
        waitFor("the drawer closed", () -> {
            // Robolectric draws no frames, so computeScroll is called on each poll to advance the
            // drawer's slide.
            layout.computeScroll();
            return !layout.isDrawerOpen(GravityCompat.START);
        });
        // Opening only after the drawer has fully closed avoids acting on a drawer that is still
        // sliding shut.
        openDrawer(main);
        return main;
    }
}
