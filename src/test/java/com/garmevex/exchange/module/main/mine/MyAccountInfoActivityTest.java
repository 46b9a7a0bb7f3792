/*
 * Runs the account-info and nickname screens under Robolectric, and each test first registers its
 * own phone number. The first test takes the main screen and account info through their lifecycles
 * by hand with ActivityControllers. It checks the new name only after each screen has been paused
 * and resumed, so the name is read as a screen comes back to the front. The second test stays on
 * the nickname screen and checks a refusal that is made before anything is saved.
 */
package com.garmevex.exchange.module.main.mine;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.openDrawer;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Account info and nickname: the drawer's nickname opens account info, whose nickname row opens
 * UpdateNickNameActivity, which saves the name on the back end; account info shows it when it
 * comes back, and so does the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountInfoActivityTest {

    @Test
    public void nicknameIsChangedFromAccountInfoAndTheDrawerShowsIt() {
        // A number of its own keeps this account apart from the one registered in the other test.
        register("13800000001");
        ActivityController<MainActivity> main = openMain();
        // The nickname row lives in the drawer, so the drawer is slid open before the tap.
        openDrawer(main.get());
        tap(main.get(), R.id.tv_nick_name);
        // The account-info screen is built from the intent that the main screen started, so it
        // gets the same extras it would get in the app.
        ActivityController<MyAccountInfoActivity> info = Robolectric.buildActivity(MyAccountInfoActivity.class,
                shadowOf(main.get()).getNextStartedActivity());
        main.pause();
        info.setup();
        tap(info.get(), R.id.siv_nickname);
        UpdateNickNameActivity update = opened(info.get(), UpdateNickNameActivity.class);
        type(update, R.id.cet_update_name, "Satoshi");
        // The save button is found by its label text rather than by an id.
        tap(findText(update, update.getString(R.string.txt_save)));
        // The save happens on the back end, so the test waits for the success toast instead of
        // asserting at once.
        waitFor(() -> update.getString(R.string.txt_update_nick_name_success).equals(ShadowToast.getTextOfLatestToast()));

        // Pausing and resuming account info stands for coming back from the nickname screen; the
        // new name is expected to show only after this.
        info.pause().resume();
        // The search is limited to the nickname row, so a match elsewhere on the screen does not
        // count.
        waitFor(() -> findText(info.get().findViewById(R.id.siv_nickname), "Satoshi") != null);
        info.pause().stop().destroy();
        main.resume();
        // The drawer label is the nick_name string, then a full-width colon, then the saved name.
        assertEquals(main.get().getString(R.string.nick_name) + "：Satoshi", text(main.get(), R.id.tv_nick_name));
    }

    @Test
    public void emptyNicknameIsRefused() {
        register("13800000002");
        UpdateNickNameActivity update = Robolectric.buildActivity(UpdateNickNameActivity.class).setup().get();
        // The input is three spaces only, so it counts as empty and not as a name.
        type(update, R.id.cet_update_name, "   ");
        tap(findText(update, update.getString(R.string.txt_save)));
        assertEquals(update.getString(R.string.seal_update_name_toast_nick_name_can_not_empty), ShadowToast.getTextOfLatestToast());
        // The screen must stay open after the refusal, so the user can type again.
        assertTrue(!update.isFinishing());
    }
}
