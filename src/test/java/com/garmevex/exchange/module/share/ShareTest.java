package com.garmevex.exchange.module.share;

import static com.garmevex.exchange.module.redpacket.TestUser.tap;
import static com.garmevex.exchange.module.redpacket.TestUser.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.redpacket.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Inviting friends: the invitation picture with the user's QR code, saved or shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareTest {

    @Test
    public void savesAndSharesInvitation() {
        String userId = TestUser.login("13800000031");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShareFriendActivity activity = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.img_share_friend);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        tap(activity.findViewById(R.id.tv_save));
        String code = "R" + userId;
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "ZBG-" + code.substring(0, code.length() - 2) + ".jpg");
        waitForToast("Image saved to " + saved.getPath());
        assertTrue(saved.length() > 0);
        tap(activity.findViewById(R.id.tv_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
