/*
 * Shows a 64 dp square, non-cancelable loading indicator that closes itself 10 seconds after show
 * if nothing dismissed it sooner. The auto-close task is posted on a Handler, and dismiss removes
 * it.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DisplayUtil;

public class ZBGLoadingDialog extends Dialog {

    /**
     * Auto-close delay: 10 × 1000 = 10000 ms.
     */
    private long DEFAULT_TIME_OUT = 10 * 1000L;
    private Handler handler= new Handler();
    private Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
             dismiss();
        }
    };

    private final Context mContext;

    public ZBGLoadingDialog(Context context) {
        super(context, R.style.TransparentDialog);
        mContext = context;
        init();
    }

    private void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        createView();
    }

    private void createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zbg_loading, null);
        this.setContentView(view, new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 64), DisplayUtil.dip2px(mContext, 64)));
    }

    public void setBackgroundDimEnabled(boolean enabled) {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // dimAmount 0 means no dimming behind the dialog, and 1 means fully dark.
        layoutParams.dimAmount = 0;
        if (enabled) {
            layoutParams.dimAmount = 1;
        }
        this.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // A second show while visible posts no extra timer.
        if (!isShowing()) {
            handler.postDelayed(autoCloseTask,DEFAULT_TIME_OUT);
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Removing the task first means a manual dismiss also cancels the pending timeout.
        handler.removeCallbacks(autoCloseTask);

        if (mContext != null) {
            try {
                super.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the explicit dismiss is what closes it on Back.
        super.onBackPressed();
        dismiss();
    }
}
