/*
 * Shows short messages in two ways. The showShortText, showLongText and show overloads build a new
 * TipLoadDialog with a tip time of 1300 ms or 2500 ms. showShortToast instead reuses one static
 * CustomToast slot and cancels the previous toast before showing the next. A null context or empty
 * text shows nothing, resource-id overloads resolve the string first, and type defaults to 4 when
 * not given.
 */
package com.garmevex.exchange.module.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.garmevex.exchange.R;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.ui.toast.CustomToast;

public class ToastManager {
    protected static final String TAG = "ZBG:";
    protected static final long SHOW_TIME_SHORT = 1300;
    protected static final long SHOW_TIME_LONG = 2500;

    /**
     * The null check must come before getResources(), which would throw NullPointerException on a
     * null context.
     */
    public static void showShortText(Context context, int msgId) {
        if (context == null) {
            return;
        }
        showShortText(context, context.getResources().getString(msgId));
    }

    public static void showShortText(Context context, String msg) {
        showShortText(context, msg, 4);
    }

    public static void showShortText(Context context, String msg, int type) {
        show(context, msg, type, SHOW_TIME_SHORT);
    }

    public static void showLongText(Context context, int msgId) {
        if (context == null) {
            return;
        }
        showLongText(context, context.getResources().getString(msgId));
    }

    public static void showLongText(Context context, String msg) {
        showLongText(context, msg, 4);
    }

    public static void showLongText(Context context, String msg, int type) {
        show(context, msg, type, SHOW_TIME_LONG);
    }

    @SuppressLint("SuspiciousIndentation")
    public static void show(Context context, String msg, int type) {
        show(context, msg, type, SHOW_TIME_SHORT);
    }

    @SuppressLint("SuspiciousIndentation")
    public static void show(Context context, String msg, int type, long showTime){
        if (context != null && !TextUtils.isEmpty(msg)) {
            // Each call builds its own dialog and does not dismiss earlier ones; showTime sets how
            // long this one stays.
            TipLoadDialog tipLoadDialog = new TipLoadDialog(context);
            tipLoadDialog.setTipTime(showTime);
            tipLoadDialog
                    .setBackground(R.drawable.custom_dialog_bg_corner)
                    .setNoShadowTheme()
                    .setMsgAndType(msg, type)
                    .show();
        }
    }

    public static CustomToast toast;
    public static void showShortToast(Context context, int msgId) {
        if (context == null) {
            return;
        }
        showShortToast(context, context.getResources().getString(msgId));
    }
    public static void showShortToast(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // Cancelling the stored toast first makes rapid calls replace the text instead of
            // queueing one toast after another.
            if (toast != null) {
                toast.cancel();
            }
            toast = new CustomToast(context, text.toString(), Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
