package com.garmevex.exchange.module.main.chat;

import static com.garmevex.exchange.module.main.chat.ChatTestSupport.find;
import static com.garmevex.exchange.module.main.chat.ChatTestSupport.started;
import static com.garmevex.exchange.module.main.chat.ChatTestSupport.texts;
import static com.garmevex.exchange.module.main.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.module.main.asset.QrScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.rongcloud.im.ui.activity.ConversationActivity;
import io.rong.imlib.IMCloud;
import stub.scanner.ScanActivity;

/**
 * A group's QR code: another user scans it with the app's scan screen, the join screen opens
 * through the app route group, and joining opens the group's conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest {

    @Test
    public void scanGroupQrCodeAndJoin() throws Exception {
        NewUserInfo user = ChatTestSupport.register("13800000401");
        ChatTestSupport.signIn(user);

        Intent show = new Intent(RuntimeEnvironment.getApplication(), QrCodeDisplayActivity.class)
                .putExtra("groupId", "btc-hot").putExtra("groupName", "BTC fans").putExtra("hotFlag", 1);
        QrCodeDisplayActivity display = Robolectric.buildActivity(QrCodeDisplayActivity.class, show).setup().get();
        String link = decode(display.getWindow().getDecorView());

        // Scanning it with the app's scanner hands the link on to the join screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        QrScanActivity scan = Robolectric.buildActivity(QrScanActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("code_content", link));
        waitFor(scan::isFinishing);
        JoinGroupActivity join = Robolectric.buildActivity(JoinGroupActivity.class, started(JoinGroupActivity.class)).setup().get();
        View joinScreen = join.getWindow().getDecorView();
        assertTrue(texts(joinScreen).contains("BTC fans"));
        find(joinScreen, join.getString(R.string.chat_join_group)).performClick();
        waitFor(join::isFinishing);
        assertTrue(IMCloud.getInstance().isGroupMember("btc-hot", user.getUserId()));

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, started(ConversationActivity.class)).setup().get();
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("BTC fans"));
    }

    /** The text of the QR code that the screen shows. */
    private static String decode(View view) throws Exception {
        ImageView image = findImage(view);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static ImageView findImage(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() > 200) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
