/*
 * Wraps a plain Dialog that shows a caller-chosen layout at a fixed offset from the top-left of
 * the window, without dimming the screen behind it. setLayout must run before show, dismiss or
 * getmView, because it creates the dialog and inflates the view. Each call to setLayout replaces
 * both.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garmevex.exchange.R;

/**
 * K 线 指标弹出框
 */
public class KLineDialog {
    private Context context;
    private LayoutInflater inflater;
    private DialogInterface.OnDismissListener onDismissListener;
    private Dialog dialog;

    private int width;
    private int height;

    private View mView;

    /**
     * width and height are used as the window's x and y offsets, not as its size.
     */
    public KLineDialog(Context context,int width,int height) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.height = height;
        this.width = width;
    }

    /**
     * Works in either order: the listener is stored for setLayout and is also applied at once if
     * the dialog already exists.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    public void setLayout(int layout) {
        mView = inflater.inflate(layout, null);
        dialog = new Dialog(context, R.style.Custom_Progress_X);
        dialog.setContentView(mView);
        // Unlike the other dialogs here, outside taps close this one, which fires the dismiss
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(onDismissListener);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        window.setDimAmount(0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = width; //新位置X坐标
        lp.y = height; //新位置Y坐标
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; //宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
        window.setAttributes(lp);
    }

    public View getmView(){
        return mView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();;
    }

}
