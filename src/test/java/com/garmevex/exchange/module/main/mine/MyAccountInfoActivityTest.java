package com.garmevex.exchange.module.main.mine;

import static com.garmevex.exchange.module.main.mine.MineTestSupport.registerAndLogin;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.viewWithText;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.rongcloud.im.ui.view.SettingItemView;

/**
 * Account info and nickname: the nickname row opens UpdateNickNameActivity, which saves the name
 * on the back end; account info shows it when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountInfoActivityTest {

    @Test
    public void nicknameIsChangedFromAccountInfo() {
        registerAndLogin("13800000001");
        ActivityController<MyAccountInfoActivity> info = Robolectric.buildActivity(MyAccountInfoActivity.class,
                new Intent().putExtra("nickName", LoginUtils.getUserInfo().getNickName())).setup();
        info.get().findViewById(R.id.siv_nickname).performClick();
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        assertEquals(UpdateNickNameActivity.class.getName(), next.getComponent().getClassName());

        UpdateNickNameActivity update = Robolectric.buildActivity(UpdateNickNameActivity.class, next).setup().get();
        ((TextView) update.findViewById(R.id.cet_update_name)).setText("Satoshi");
        viewWithText(update, update.getString(R.string.txt_save)).performClick();
        waitFor(() -> update.getString(R.string.txt_update_nick_name_success).equals(ShadowToast.getTextOfLatestToast()));

        info.pause().resume();
        waitFor(() -> hasValue(info.get(), "Satoshi"));
    }

    @Test
    public void emptyNicknameIsRefused() {
        registerAndLogin("13800000002");
        UpdateNickNameActivity update = Robolectric.buildActivity(UpdateNickNameActivity.class).setup().get();
        ((TextView) update.findViewById(R.id.cet_update_name)).setText("   ");
        viewWithText(update, update.getString(R.string.txt_save)).performClick();
        assertEquals(update.getString(R.string.seal_update_name_toast_nick_name_can_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!update.isFinishing());
    }

    private static boolean hasValue(MyAccountInfoActivity activity, String value) {
        SettingItemView row = activity.findViewById(R.id.siv_nickname);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        row.findViewsWithText(found, value, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
