package com.garmevex.exchange.module.main.mine;

import static android.os.Looper.getMainLooper;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.registerAndLogin;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.shows;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.waitFor;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.mine.assists.AuxiliaryCurrencyActivity;
import com.garmevex.exchange.module.main.mine.kyc.KycActivity2;
import com.garmevex.exchange.module.main.mine.language.LanguageActivity;
import com.garmevex.exchange.module.main.mine.network.NetworkActivity;
import com.garmevex.exchange.module.main.mine.news.HistoryPushActivity;
import com.garmevex.exchange.module.main.mine.safecenter.SafeCenterActivity;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer: the account summary, the rows that open the other screens, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDrawerFragmentTest {

    @Test
    public void drawerShowsTheAccountOpensItsScreensAndLogsOut() {
        NewUserInfo user = registerAndLogin("13800000061");
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineDrawerFragment drawer = new MineDrawerFragment(host);
        host.setContentView(drawer);
        assertEquals("13800000061", text(drawer, R.id.tv_account));
        assertTrue(text(drawer, R.id.tv_user_id).endsWith(user.getUserId()));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.tv_logout).getVisibility());

        assertOpens(host, drawer, R.id.ll_safe, SafeCenterActivity.class);
        assertOpens(host, drawer, R.id.ll_history_push, HistoryPushActivity.class);
        assertOpens(host, drawer, R.id.ll_language_parent, LanguageActivity.class);
        assertOpens(host, drawer, R.id.ll_assists_parent, AuxiliaryCurrencyActivity.class);
        assertOpens(host, drawer, R.id.ll_network, NetworkActivity.class);
        Intent account = assertOpens(host, drawer, R.id.iv_user_header, MyAccountInfoActivity.class);
        assertEquals(user.getNickName(), account.getStringExtra("nickName"));
        drawer.findViewById(R.id.ll_kyc).performClick();
        waitFor(() -> {
            Intent next = shadowOf(host).peekNextStartedActivity();
            return next != null && KycActivity2.class.getName().equals(next.getComponent().getClassName());
        });
        shadowOf(host).getNextStartedActivity();

        drawer.findViewById(R.id.ll_version_parent).performClick();
        waitShows(host.getString(R.string.version_isnew));

        drawer.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        waitFor(() -> !LoginUtils.isLoggedIn());
        shadowOf(getMainLooper()).idle();
        assertEquals(host.getString(R.string.user_login_login), text(drawer, R.id.tv_account));
        assertEquals(View.GONE, drawer.findViewById(R.id.tv_logout).getVisibility());
    }

    /** Logged out, the account rows lead to the login; a sub-account may not open safety. */
    @Test
    public void accountRowsNeedAFullLogin() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineDrawerFragment drawer = new MineDrawerFragment(host);
        host.setContentView(drawer);
        assertEquals(host.getString(R.string.no_account), text(drawer, R.id.tv_nick_name));
        assertOpens(host, drawer, R.id.ll_safe, LoginActivity.class);
        assertOpens(host, drawer, R.id.ll_kyc, LoginActivity.class);

        registerAndLogin("13800000062");
        LoginUtils.getUserInfo().setUserType("2");
        drawer.findViewById(R.id.ll_safe).performClick();
        assertTrue(shows(host.getString(R.string.txt_user_type_error)));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    private static Intent assertOpens(Activity host, MineDrawerFragment drawer, int row, Class<?> screen) {
        drawer.findViewById(row).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
