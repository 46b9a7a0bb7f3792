/*
 * Copies text to the system clipboard and reads text from it, showing a toast for the outcome
 * through showTips.
 */
package com.garmevex.exchange.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.garmevex.exchange.R;
import com.hjq.toast.ToastUtils;

public class ClipboardUtil {

    /**
     * 复制到剪贴板
     */
    public static void copy(String text, Context context) {
        copy(context, text, null);
    }

    /**
     * 复制到剪贴板，自定义提示文字
     */
    public static void copy(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed; an empty or null toast falls back to the copy_success string.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        if (TextUtils.isEmpty(toast)) {
            showTips(context, context.getResources().getString(R.string.copy_success));
        } else {
            showTips(context, toast);
        }
    }

    /**
     * 从剪贴板中获取文本
     */
    public static String paste(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        String pasteText = "";
        if (clip != null) {
            try {
                // Reads only the first item; an item without text throws here, the exception is
                // caught, and the result stays the empty string.
                pasteText = clip.getItemAt(0).getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty result, whether from no clip, no text or empty text, shows paste_fail and
        // returns "".
        if (TextUtils.isEmpty(pasteText)) {
            showTips(context, context.getResources().getString(R.string.paste_fail));
        }
        return pasteText;
    }

    /**
     * context is unused here; the toast library shows the text.
     */
    public static void showTips(Context context, String text) {
        ToastUtils.show(text);
    }

}
