package cn.rongcloud.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes portraits for users who have none.
 */
public class RongGenerate {

    private static final int AVATAR_SIZE = 160;
    private static final int[] COLORS = {
            Color.rgb(0xE9, 0x43, 0x59), Color.rgb(0x3A, 0x91, 0xF3), Color.rgb(0x2B, 0xB6, 0x73),
            Color.rgb(0xF5, 0xA6, 0x23), Color.rgb(0x8E, 0x5C, 0xE8)
    };

    /**
     * A round portrait with the name's first letter, coloured by the user id, saved in the cache
     * folder. Returns its file uri, or "" when it can't be written. The same id and name give the
     * same file.
     */
    public static String generateDefaultAvatar(Context context, String userId, String name) {
        String letter = TextUtils.isEmpty(name) ? "?" : name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase();
        String key = (userId == null ? "" : userId) + "_" + letter;
        File dir = new File(context.getCacheDir(), "avatar");
        File file = new File(dir, Integer.toHexString(key.hashCode()) + ".png");
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        Bitmap bitmap = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLORS[Math.abs(key.hashCode() % COLORS.length)]);
        canvas.drawCircle(AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(AVATAR_SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(letter, AVATAR_SIZE / 2f, AVATAR_SIZE / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return Uri.fromFile(file).toString();
    }
}
