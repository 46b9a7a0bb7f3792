/*
 * Tests the share screens: ShareFriendActivity saving and sharing the invitation picture,
 * ZbgShareDialog joining a screenshot to a footer, and ContractShareDialog filling in a futures
 * position from JSON. Each test logs in a TestUser first. ShareFriendActivity serves as the host
 * for both dialogs, and every share path ends by starting a system chooser.
 */
package com.garmevex.exchange.module.share;

import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.module.redpacket.TestUser.tapShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.module.redpacket.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Inviting friends, and the share pictures of a screenshot and of a futures position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareTest {

    @Test
    public void savesAndSharesInvitation() {
        String userId = TestUser.login("13800000031");
        // Permissions are granted before the activity is built, because the save below writes to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShareFriendActivity activity = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.img_share_friend);
        // The invitation QR code is drawn as a bitmap.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        // The file name is "ZBG-" plus the invite code without its last two characters; for a user
        // id of 12345 the code is R12345 and the file is ZBG-R123.jpg.
        String code = "R" + userId;
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "ZBG-" + code.substring(0, code.length() - 2) + ".jpg");
        tapShows(activity.findViewById(R.id.tv_save), "Image saved to " + saved.getPath());
        // The saved file must not be empty.
        assertTrue(saved.length() > 0);
        tap(activity.findViewById(R.id.tv_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
    @Test
    public void sharesScreenshotAndPosition() throws Exception {
        TestUser.login("13800000032");
        ShareFriendActivity host = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A blank 360 × 500 PNG stands in as the screenshot handed to the dialog.
            Bitmap.createBitmap(360, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new ZbgShareDialog(host).show(shot.getPath());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Bitmap joined = ((BitmapDrawable) ((ImageView) popup.getContentView().findViewById(R.id.img_kline_view)).getDrawable()).getBitmap();
        // The joined picture is the screenshot's height plus 80 dp.
        assertEquals(500 + DisplayUtil.dip2px(host, 80), joined.getHeight());
        // Showing the dialog starts a chooser at once.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());

        ContractShareDialog contract = new ContractShareDialog(host, "7");
        // The JSON maps to the fields as follows: returnRate 12.5 shows as "+12.5%", clearPrice
        // 9500.123 is cut to two decimals, and contractType 1 reads as "Delivery".
        contract.show("{\"returnRate\":12.5,\"symbol\":\"BTC_USDT\",\"clearPrice\":\"9500.123\","
                + "\"openPrice\":\"8400\",\"contractType\":1,\"side\":1}");
        assertEquals(Arrays.asList("Return", "+12.5%", "BTC_USDT", "Delivery", "9500.12", "8400"), Arrays.asList(
                text(contract, R.id.tv_return_rate_title), text(contract, R.id.tv_return_rate_value),
                text(contract, R.id.tv_contract_symbol), text(contract, R.id.tv_contract_type),
                text(contract, R.id.tv_contract_last_price_value), text(contract, R.id.tv_contract_open_price_value)));
        // For this position the red packet icon is shown.
        assertEquals(View.VISIBLE, contract.mContractContent.findViewById(R.id.iv_contract_redpacket).getVisibility());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());
    }

    /**
     * Reads a field's text from the dialog's content view, where the position fields are.
     */
    private static String text(ContractShareDialog dialog, int id) {
        return ((TextView) dialog.mContractContent.findViewById(id)).getText().toString();
    }
}
