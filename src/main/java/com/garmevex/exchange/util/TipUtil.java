/*
 * Shows a titled rich-text dialog with one confirm button after a delay, scheduling it through
 * QueueUtil.async. The short overload supplies default title and confirm strings and no listener.
 */
package com.garmevex.exchange.util;

import android.app.Activity;
import android.text.TextUtils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.ui.dialog.RichTextDialog;

public class TipUtil {

    public static void showTip(Activity context, String tips, long delayMillis) {
        showTip(context, R.string.txt_remark_title, R.string.txt_ensure_title, tips, delayMillis, null);
    }

    /**
     * 弹出消息提示
     *
     * @param context        上下文 Activity
     * @param delayMillis    延迟时间
     * @param titleRes       文本标题
     * @param ensureTitleRes 确认标题文本
     * @param tips           消息提示文本
     */
    public static void showTip(Activity context, int titleRes, int ensureTitleRes, String tips, long delayMillis, ChooseDialog.OnActionListener ensureListener) {
        // The activity is checked once, when scheduling; the callback does not check it again
        // before showing.
        if (context != null && !context.isFinishing()) {
            QueueUtil.async(new QueueUtil.CallBack() {
                @Override
                public void call() {
                    // Null, empty or whitespace-only tips produce no dialog.
                    if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(tips.trim())) {
                        // 通知消息
                        String[] strArray = new String[]{tips};
                        RichTextDialog.build(context).setRichTitleEnable(true)
                                .setTitleRes(titleRes)
                                .setRichEnable(true)
                                .setRichText(strArray)
                                .setContentString(tips)
                                .setEnsureText(context.getResources().getString(ensureTitleRes))
                                .setEnsureListener(() -> {
                                    // The confirm action forwards to ensureListener only when the
                                    // caller supplied one.
                                    if (ensureListener != null) {
                                        ensureListener.onAction();
                                    }
                                }).show();
                    }
                }
            }, delayMillis);
        }
    }
}
