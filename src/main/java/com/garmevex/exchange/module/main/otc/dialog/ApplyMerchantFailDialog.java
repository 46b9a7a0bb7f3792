/*
 * Shows a dialog that the user cannot cancel, with an optional icon and text, and closes it on its
 * own after a set delay. Callers set the icon, text and delay through the setters, then call show
 * or show(String). show schedules a Timer that dismisses the dialog after showTime milliseconds,
 * then copies the stored icon and text into the layout. The layout exists only after onCreate,
 * which the first super.show triggers, so initView runs both there and after each show.
 */
package com.garmevex.exchange.module.main.otc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.exchange.R;

import java.util.Timer;
import java.util.TimerTask;

public class ApplyMerchantFailDialog extends Dialog {

    /**
     * 用户自定义显示时间
     */
    private int showTime = DIALOG_SHOW_TIME_SHORT;
    /**
     * 短时间显示
     */
    public static final int DIALOG_SHOW_TIME_SHORT = 2000;
    /**
     * 长时间显示
     */
    public static final int DIALOG_SHOW_TIME_LONG = 5000;

    /**
     * 用户自定义显示图标 资源id
     */
    private int toastDialogTioIconId = 0;
    /**
     * 用户自定义显示文本内容
     */
    private String toastShowContent = "";

    Context context;

    public ApplyMerchantFailDialog(final Context context) {
        super(context, R.style.otc_apply_merchant_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_otc_apply_merchant_fail);
        initView();
    }

    /**
     * 页面初始化
     */
    private void initView() {
        // An id of 0, the initial value, leaves the layout's own icon in place.
        if (getToastDialogTioIconId() != 0) {
            ImageView iv_toast_icon = (ImageView) findViewById(R.id.iv_dialog_toast_icon);
            iv_toast_icon.setImageResource(getToastDialogTioIconId());
        }
        // Empty text keeps the layout's default text. Content must not be null, or equals throws.
        // show also calls this, so text set after the first show is applied too.
        if (!getToastShowContent().equals("")) {
            TextView tView_content = (TextView) findViewById(R.id.tv_dialog_toast_content);
            tView_content.setText(getToastShowContent());
        }
    }

    public void show(String showText) {
        // Stores the text first so that initView, run inside show, picks it up.
        setToastShowContent(showText);
        show();
    }

    @Override
    public void show() {
        // Each call replaces the previous timer, so only the latest show schedules the dismiss.
        dismissDialog();
        super.show();
        initView();
    }

    /**
     * Timer for the pending automatic dismiss; it is replaced on each show.
     */
    private Timer timer;

    private void dismissDialog() {
        if (timer != null) {
            timer.cancel();
        }
        // The task keeps its own Timer in current so it can cancel that timer, ending its
        // background thread once the dismiss has run.
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                current.cancel();
            }
        }, getShowTime());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    //自定义弹出对话框 显示时长
    //默认是短时间2000毫秒//
    public void setShowTime(int showTime) {
        // Takes effect at the next show, since dismissDialog reads the delay when it schedules the
        // timer.
        this.showTime = showTime;
    }

    private int getShowTime() {
        return showTime;
    }

    public void setToastDialogTioIconId(int toastDialogTioIconId) {
        this.toastDialogTioIconId = toastDialogTioIconId;
    }

    private int getToastDialogTioIconId() {
        return toastDialogTioIconId;
    }

    public void setToastShowContent(String toastShowContent) {
        this.toastShowContent = toastShowContent;
    }

    private String getToastShowContent() {
        return toastShowContent;
    }

    /**
     * Left empty, so together with setCancelable(false) the back key does not close the dialog; it
     * closes through the timer or a direct dismiss call.
     */
    @Override
    public void onBackPressed() {

    }
}
