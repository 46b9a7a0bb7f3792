/*
 * Counts down time and reports what is left in one of three ways, picked by the constructor: text
 * written into a TextView, messages sent to a Handler, or calls to an OnTickCallBack. init loads
 * resources for the current UI language and falls back to the context's own. onStart disables and
 * greys the TextView before starting the count, and onFinish restores it and shows the resend
 * label. For the Handler and callback modes, a tick with less than two intervals left also
 * schedules a later report of 0.
 */
package com.garmevex.exchange.module.login;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.manager.UILanguageManager;

public class SendCodeDownTime extends CountDownTimer {

    public static final long COUNT_DOWN_INTERVAL = 1000;
    //default time is 60s
    public static final long MILLIS_IN_FUTURE = 1000 * 60;

    /**
     * Message codes for the Handler mode; a refresh message carries the remaining milliseconds as
     * a Long, and the finish message carries no object.
     */
    public static final int MESSAGE_REFRESH_UI = 0x3011;
    public static final int MESSAGE_TIMER_FINISH = 0x3013;

    /**
     * The TextView constructor leaves these defaults in place, so its ticks divide by 1000.
     */
    private long mTotalTime = 60000L;
    private long mInterval = 1000L;
    private Context mContext;
    private Resources mRes;

    private TextView mTextView;
    /**
     * Saved at construction so that onFinish can put back the background that onStart replaces.
     */
    private Drawable mTextBackground;
    private Handler mHandler;
    private OnTickCallBack mCallBack;
    private TextView mTextViewHMS;

    public SendCodeDownTime(Context context, Handler handler, long totle_time, long interval) {
        super(totle_time, interval);
        this.mContext = context;
        this.mTotalTime = totle_time;
        this.mInterval = interval;
        mHandler = handler;
        init();
    }

    public SendCodeDownTime(Context context, TextView textView) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        this.mTextView = textView;
        this.mContext = context;
        mTextBackground = textView.getBackground();
        init();
    }

    public SendCodeDownTime(Context context, OnTickCallBack callBack, long totle_time, long interval) {
        super(totle_time, interval);
        this.mContext = context;
        this.mTotalTime = totle_time;
        this.mInterval = interval;
        this.mCallBack = callBack;
        init();
    }

    /**
     * Called by each constructor; mRes is what onFinish reads the finish label from.
     */
    public void init() {
        mRes = UILanguageManager.getCurrLanguageResource(mContext);
        if(mRes == null) {
            mRes = mContext.getResources();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView != null) {
            // Integer division truncates: 59,400 ms left with a 1000 ms interval shows "59s".
            String s = millisUntilFinished / mInterval + "s";
            mTextView.setText(s);
        }
        if (mHandler != null) {
            // Example: interval 1000 and 1,400 ms left gives 1400/1000 = 1 and 1400 % 1000 = 400,
            // so 1,400 is sent now and a 0 is posted 400 ms later, when about 1,000 ms still
            // remain.
            if(millisUntilFinished/mInterval == 1 && millisUntilFinished % mInterval > 0) {
                // 最后一秒显示1秒
                mHandler.obtainMessage(SendCodeDownTime.MESSAGE_REFRESH_UI, millisUntilFinished).sendToTarget();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 微量多 一点点时显示为0
                        mHandler.obtainMessage(SendCodeDownTime.MESSAGE_REFRESH_UI, 0L).sendToTarget();
                    }
                }, millisUntilFinished-mInterval);
            } else {
                mHandler.obtainMessage(SendCodeDownTime.MESSAGE_REFRESH_UI, millisUntilFinished).sendToTarget();
            }
        }
        if(mCallBack != null) {
            if(millisUntilFinished/mInterval == 1 && millisUntilFinished % mInterval > 0) {
                // 最后一秒显示1秒
                mCallBack.callback(millisUntilFinished);
                // A plain Handler is created here because the callback mode has none; it runs the
                // delayed 0 report on the looper of the thread running onTick.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 微量多 一点点时显示为0
                        mCallBack.callback(0);
                    }
                }, millisUntilFinished-mInterval);
            } else {
                mCallBack.callback(millisUntilFinished);
            }
        }
    }

    @Override
    public void onFinish() {
        if (mTextView != null && mContext != null) {
            mTextView.setText(mRes.getString(R.string.user_register_zcfs));
            mTextView.setBackground(mTextBackground);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
            mTextView.setClickable(true);
        }
        if(mHandler != null) {
            mHandler.obtainMessage(MESSAGE_TIMER_FINISH).sendToTarget();
        }
        if(mCallBack != null) {
            // -1 tells callback users the count has ended, apart from the 0 reported during the
            // last second.
            mCallBack.callback(-1);
        }
    }

    /**
     * In TextView mode call this rather than start(), so the view cannot be tapped again while
     * counting and onFinish has a state to restore.
     */
    public void onStart() {
        if (mTextView != null && mContext != null) {
            mTextView.setClickable(false);
            mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_brakground));
            mTextView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        start();
    }

    /**
     * Receives the milliseconds left, 0 during the last second, or -1 when the count ends.
     */
    public interface OnTickCallBack {
        public void callback(long millisUntilFinished);
    }
}
