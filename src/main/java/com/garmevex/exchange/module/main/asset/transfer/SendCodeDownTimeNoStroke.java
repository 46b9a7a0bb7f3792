/*
 * A 60-second countdown, ticking once per second, drives a send-code text view. onStart makes the
 * view unclickable, sets its right margin to 10 dp and its colour to black, then starts the timer.
 * Each tick shows the whole seconds left, and onFinish restores the label, the margin and white
 * text and makes the view clickable again.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DeviceUtil;

public class SendCodeDownTimeNoStroke extends CountDownTimer {
    //默认 60s (60 * 1000ms)
    private static final long MILLIS_IN_FUTURE = 60000;
    //默认 1s
    private static final long COUNT_DOWN_INTERVAL = 1000;
    private final TextView mTextView;
    private final Context mContext;

    public SendCodeDownTimeNoStroke(Context context, TextView textView) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        mTextView = textView;
        mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView != null) {
            // Integer division drops the fraction, so 59 999 ms left shows as "59s".
            String text = millisUntilFinished / 1000 + "s";
            mTextView.setText(text);
        }
    }

    @Override
    public void onFinish() {
        // Both references must be non-null; otherwise finishing leaves the view untouched.
        if (mTextView != null && mContext != null) {
            mTextView.setText(mContext.getResources().getString(R.string.user_register_zcfs));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            layoutParams.setMargins(0, 0, DeviceUtil.dp2px(mContext, 10), 0);
            mTextView.setLayoutParams(layoutParams);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            mTextView.setClickable(true);
        }
    }

    /**
     * Call this instead of start(), because it disables the view before the countdown begins; with
     * a null view or context the timer does not start.
     */
    public void onStart() {
        if (mTextView != null && mContext != null) {
            // Disabling clicks first keeps the code from being requested again until onFinish
            // re-enables the view.
            mTextView.setClickable(false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            layoutParams.setMargins(0, 0, DeviceUtil.dp2px(mContext, 10), 0);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.black));
            this.start();
        }
    }
}
