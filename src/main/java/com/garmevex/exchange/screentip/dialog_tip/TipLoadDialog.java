package com.garmevex.exchange.screentip.dialog_tip;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmevex.exchange.common.DisplayUtil;

/**
 * A small centred tip: a message, with a spinner for the loading type and a check mark for the
 * success type. Tips other than loading close themselves after the tip time; a loading tip stays
 * until dismissed.
 */
public class TipLoadDialog extends Dialog {

    /**
     * Type of a tip that reports success.
     */
    private static final int ICON_TYPE_SUCCESS = 2;
    /**
     * Type of a plain message.
     */
    private static final int ICON_TYPE_INFO = 4;
    /**
     * Type of a loading tip, which does not close by itself.
     */
    private static final int ICON_TYPE_LOADING = 5;

    private static final long DEFAULT_TIP_TIME = 1300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mIconView;
    private final TextView mMessageView;
    private long mTipTime = DEFAULT_TIP_TIME;
    private int mType = ICON_TYPE_INFO;

    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public TipLoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DisplayUtil.dip2px(context, 16);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(padding, padding, padding, padding);
        mContentView.setMinimumWidth(DisplayUtil.dip2px(context, 120));
        mContentView.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));

        mProgressBar = new ProgressBar(context);
        mContentView.addView(mProgressBar, new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 36), DisplayUtil.dip2px(context, 36)));

        mIconView = new TextView(context);
        mIconView.setText("\u2713");
        mIconView.setTextColor(Color.WHITE);
        mIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mContentView.addView(mIconView);

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = DisplayUtil.dip2px(context, 8);
        mContentView.addView(mMessageView, messageParams);

        mProgressBar.setVisibility(View.GONE);
        mIconView.setVisibility(View.GONE);
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * How long a tip other than loading stays, in milliseconds.
     */
    public TipLoadDialog setTipTime(long tipTime) {
        mTipTime = tipTime;
        return this;
    }

    /**
     * Replaces the dark default background of the tip with a drawable resource.
     */
    public TipLoadDialog setBackground(int drawableRes) {
        mContentView.setBackgroundResource(drawableRes);
        return this;
    }

    /**
     * Keeps the screen behind the tip undimmed.
     */
    public TipLoadDialog setNoShadowTheme() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    /**
     * false keeps the back key from closing the tip.
     */
    public TipLoadDialog setPressBackEnable(boolean enable) {
        setCancelable(enable);
        return this;
    }

    public TipLoadDialog setMsgAndType(String msg, int type) {
        mType = type;
        mMessageView.setText(msg);
        mProgressBar.setVisibility(type == ICON_TYPE_LOADING ? View.VISIBLE : View.GONE);
        mIconView.setVisibility(type == ICON_TYPE_SUCCESS ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void show() {
        super.show();
        mHandler.removeCallbacks(mDismissRunnable);
        if (mType != ICON_TYPE_LOADING) {
            mHandler.postDelayed(mDismissRunnable, mTipTime);
        }
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mDismissRunnable);
        super.dismiss();
    }
}
