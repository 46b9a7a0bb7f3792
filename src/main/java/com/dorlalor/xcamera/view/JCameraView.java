/*
 * Lays out, in code, a full-size black preview with a hint, a round capture button, a back button
 * and a hidden cancel and confirm pair. Touches on the capture button drive a small state: a press
 * posts a delayed start of recording on a main-thread handler, and a release either stops the
 * recording or takes a picture. A picture or a saved video is held as a pending result and swaps
 * the capture and back buttons for cancel and confirm. Confirm hands the result to
 * TypeListener.confirm and then to JCameraListener; cancel drops it and calls TypeListener.cancel.
 * The page forwards its onResume and onStop so that a recording is dropped when the page leaves.
 */
package com.dorlalor.xcamera.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlalor.xcamera.R;
import com.dorlalor.xcamera.listener.CaptureListener;
import com.dorlalor.xcamera.listener.ClickListener;
import com.dorlalor.xcamera.listener.ErrorListener;
import com.dorlalor.xcamera.listener.JCameraListener;
import com.dorlalor.xcamera.listener.TypeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the camera view of the recorder pages. The camera is a device and is not rebuilt
 * here: the preview stays dark, a picture is a shot of that preview and a recording stores that
 * preview's one frame as its video file. The rest is the view's real behaviour: the capture
 * button (tap for a picture, hold to record, as setFeatures allows), the shortest and longest
 * recording, the audio permission check, the confirm or cancel step, and the listener calls in the
 * order the pages rely on.
 */
public class JCameraView extends FrameLayout {

    /** setFeatures values: pictures only, recordings only, or both. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    /**
     * Ten seconds: unless setDuration changes it, a recording stops by itself after this long.
     */
    private static final int DEFAULT_MAX_DURATION = 10 * 1000;
    /**
     * A recording stopped less than 1.5 seconds after it began counts as too short and saves
     * nothing.
     */
    private static final int DEFAULT_MIN_DURATION = 1500;

    /**
     * Bound to the main looper, so the posted start and stop run on the UI thread, where the views
     * may be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mPreview;
    private final TextView mTipView;
    private final View mCaptureButton;
    private final ImageView mBackButton;
    private final TextView mCancelButton;
    private final TextView mConfirmButton;

    private int mFeatures = BUTTON_STATE_BOTH;
    private String mSaveVideoPath;
    private int mMaxDuration = DEFAULT_MAX_DURATION;
    private int mMinDuration = DEFAULT_MIN_DURATION;
    private String mRandomCode;

    private ErrorListener mErrorListener;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener;
    private TypeListener mTypeListener;
    private CaptureListener mCaptureListener;

    /**
     * True only from a startRecording that passed the audio check until stopRecording or onStop.
     */
    private boolean mRecording = false;
    /**
     * Taken from uptimeMillis, so a change of the wall clock during a recording does not change
     * its measured length.
     */
    private long mRecordStart;
    /**
     * The preview as it looked when the recording began; it becomes the content of the video file
     * and is passed to recordSuccess, and neither confirm nor cancel clears it.
     */
    private Bitmap mFirstFrame;
    /** A result waiting for confirm or cancel: a picture or the path of a video. */
    private Bitmap mPendingPicture;
    /**
     * Path of a saved video that is not yet confirmed; cancel deletes that file.
     */
    private String mPendingVideo;

    /**
     * Posted on press with the long-press timeout; a release before it runs removes it, so a short
     * tap never starts a recording.
     */
    private final Runnable mStartRecording = new Runnable() {
        @Override
        public void run() {
            startRecording();
        }
    };

    /**
     * Posted for maxDuration when a recording starts; stopRecording removes it first, so the timer
     * never fires after a manual stop.
     */
    private final Runnable mStopRecording = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new View(context);
        mPreview.setBackgroundColor(Color.BLACK);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = dp(130);
        addView(mTipView, tipParams);

        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        mCaptureButton = new View(context);
        mCaptureButton.setBackground(circle);
        LayoutParams captureParams = new LayoutParams(dp(70), dp(70), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captureParams.bottomMargin = dp(40);
        addView(mCaptureButton, captureParams);

        mBackButton = new ImageView(context);
        mBackButton.setImageResource(R.mipmap.ic_back);
        mBackButton.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backParams = new LayoutParams(dp(48), dp(48), Gravity.BOTTOM | Gravity.START);
        backParams.leftMargin = dp(40);
        backParams.bottomMargin = dp(51);
        addView(mBackButton, backParams);

        mCancelButton = createTextButton(context, R.string.cancel, Gravity.BOTTOM | Gravity.START);
        mConfirmButton = createTextButton(context, R.string.confirm, Gravity.BOTTOM | Gravity.END);
        // The view starts ready to capture, with only the capture and back buttons visible.
        showResultButtons(false);

        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick();
                }
            }
        });
        mCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending result is dropped before the listener runs, so the cancel handler
                // finds the view back on the capture buttons.
                discardResult();
                if (mTypeListener != null) {
                    mTypeListener.cancel();
                }
            }
        });
        mConfirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmResult();
            }
        });
        mCaptureButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onCaptureTouch returns true for every action, which keeps the up and cancel
                // events of the gesture coming to this button after the down.
                return onCaptureTouch(event);
            }
        });
    }

    private TextView createTextButton(Context context, int textRes, int gravity) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = dp(16);
        button.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        // Both side margins are set, but in the frame only the one on the gravity side applies:
        // left for cancel, right for confirm.
        params.leftMargin = dp(40);
        params.rightMargin = dp(40);
        params.bottomMargin = dp(45);
        addView(button, params);
        return button;
    }

    /** Directory the videos go into. */
    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    /**
     * @param features 0x101 pictures only, 0x102 recordings only, 0x103 both
     */
    public void setFeatures(int features) {
        mFeatures = features;
    }

    /** Hint shown over the preview while nothing is being recorded. */
    public void setTip(String tip) {
        mTipView.setText(tip);
    }

    /**
     * The video bit rate; this stand-in encodes no video, so it is not used.
     */
    public void setMediaQuality(int bitRate) {
    }

    /**
     * @param maxDuration a recording stops by itself after this many milliseconds
     * @param minDuration a recording released earlier is too short and dropped
     */
    public void setDuration(int maxDuration, int minDuration) {
        mMaxDuration = maxDuration;
        mMinDuration = minDuration;
    }

    /** The code handed back with the next recording. */
    public void setRandomCode(String randomCode) {
        mRandomCode = randomCode;
    }

    public void setErrorLisenter(ErrorListener listener) {
        mErrorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        mJCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        mLeftClickListener = listener;
    }

    public void setTypeListener(TypeListener listener) {
        mTypeListener = listener;
    }

    public void setCaptureListener(CaptureListener listener) {
        mCaptureListener = listener;
    }

    /**
     * The page is back in front; with no camera to reopen, only a result left open stays shown.
     */
    public void onResume() {
        // Back in front, the view shows cancel and confirm only if a picture or video still waits
        // for an answer, and otherwise shows the capture and back buttons.
        showResultButtons(mPendingPicture != null || mPendingVideo != null);
    }

    /**
     * The page left the screen: a recording in progress is dropped.
     */
    public void onStop() {
        // Removing both callbacks stops a press held while leaving from starting a recording later
        // and stops any automatic stop. The recording is reset without recordEnd or recordShort
        // and without a file.
        mHandler.removeCallbacks(mStartRecording);
        mHandler.removeCallbacks(mStopRecording);
        mRecording = false;
        mTipView.setVisibility(VISIBLE);
    }

    private boolean onCaptureTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With pictures only, holding never starts a recording, and the release takes a
                // picture.
                if (mFeatures != BUTTON_STATE_ONLY_CAPTURE) {
                    mHandler.postDelayed(mStartRecording, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release before the long-press timeout removes the pending start, so the
                // gesture counts as a tap: with both features it takes a picture, and with
                // recordings only it does nothing. If the audio check refused the recording,
                // mRecording is still false and the release also takes a picture, unless only
                // recordings are allowed.
                mHandler.removeCallbacks(mStartRecording);
                if (mRecording) {
                    stopRecording();
                } else if (mFeatures != BUTTON_STATE_ONLY_RECORDER) {
                    takePicture();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends a recording the way a release does but never takes a
                // picture.
                mHandler.removeCallbacks(mStartRecording);
                if (mRecording) {
                    stopRecording();
                }
                return true;
            default:
                return true;
        }
    }

    private void takePicture() {
        if (mCaptureListener != null) {
            mCaptureListener.takePictures();
        }
        // The shot is held until confirm or cancel; takePictures has already been called by then.
        mPendingPicture = previewShot();
        showResultButtons(true);
    }

    private void startRecording() {
        // Without audio permission nothing starts: AudioPermissionError is called, mRecording
        // stays false and recordStart is never called.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (mErrorListener != null) {
                mErrorListener.AudioPermissionError();
            }
            return;
        }
        mRecording = true;
        mRecordStart = SystemClock.uptimeMillis();
        mFirstFrame = previewShot();
        mTipView.setVisibility(INVISIBLE);
        if (mCaptureListener != null) {
            mCaptureListener.recordStart();
        }
        // Arms the automatic stop for mMaxDuration milliseconds after the start.
        mHandler.postDelayed(mStopRecording, mMaxDuration);
    }

    private void stopRecording() {
        mHandler.removeCallbacks(mStopRecording);
        // This guard makes a second stop harmless: after the timer has ended a recording, the
        // user's later release or a cancel returns here.
        if (!mRecording) {
            return;
        }
        mRecording = false;
        // The length is counted from the start of the recording, not from the press, so the
        // long-press wait is left out. With the defaults, a stop 1200ms in gives recordShort(1200)
        // and no file, and a stop 4000ms in gives recordEnd(4000) and then the file.
        long time = SystemClock.uptimeMillis() - mRecordStart;
        mTipView.setVisibility(VISIBLE);
        if (time < mMinDuration) {
            if (mCaptureListener != null) {
                mCaptureListener.recordShort(time);
            }
            return;
        }
        if (mCaptureListener != null) {
            mCaptureListener.recordEnd(time);
        }
        File video = null;
        try {
            // With no save path set, video stays null and onError is called.
            if (mSaveVideoPath != null) {
                File dir = new File(mSaveVideoPath);
                video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
                // The directory must exist or be created, and the file name must not be taken;
                // either failure leads to onError, as does an IOException while writing.
                if (!(dir.isDirectory() || dir.mkdirs()) || !video.createNewFile()) {
                    video = null;
                } else {
                    // The recording holds the one frame the dark preview gives.
                    try (OutputStream out = new FileOutputStream(video)) {
                        // The first frame is written into the file as a JPEG at quality 90.
                        mFirstFrame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
            }
        } catch (IOException e) {
            video = null;
        }
        if (video == null) {
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
            return;
        }
        // The result becomes pending only once its file is written.
        mPendingVideo = video.getAbsolutePath();
        showResultButtons(true);
    }

    private void confirmResult() {
        // The pending values are read and cleared before any listener runs, so the view is already
        // back on the capture buttons and a listener that starts a new capture is not overwritten.
        Bitmap picture = mPendingPicture;
        String video = mPendingVideo;
        mPendingPicture = null;
        mPendingVideo = null;
        showResultButtons(false);
        if (mTypeListener != null) {
            // confirm is called before the result call, and it is called even when there is no
            // JCameraListener.
            mTypeListener.confirm();
        }
        if (mJCameraListener == null) {
            return;
        }
        // A pending picture is handed on in preference to a video; the random code is whatever
        // setRandomCode last set, and null if it was never called.
        if (picture != null) {
            mJCameraListener.captureSuccess(picture);
        } else if (video != null) {
            mJCameraListener.recordSuccess(video, mRandomCode, mFirstFrame);
        }
    }

    private void discardResult() {
        if (mPendingVideo != null) {
            // Only a video leaves a file behind, so only a video needs a delete; a picture is
            // simply dropped.
            new File(mPendingVideo).delete();
        }
        mPendingPicture = null;
        mPendingVideo = null;
        showResultButtons(false);
    }

    /**
     * Each call shows exactly one pair: cancel and confirm, or capture and back.
     */
    private void showResultButtons(boolean show) {
        mCancelButton.setVisibility(show ? VISIBLE : GONE);
        mConfirmButton.setVisibility(show ? VISIBLE : GONE);
        mCaptureButton.setVisibility(show ? GONE : VISIBLE);
        mBackButton.setVisibility(show ? GONE : VISIBLE);
    }

    /** What the preview shows now, as a picture. */
    private Bitmap previewShot() {
        // Each side is at least 1 because Bitmap.createBitmap rejects a size of 0, which the
        // preview has before it is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(mPreview.getWidth(), 1), Math.max(mPreview.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        mPreview.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at a density of 2.75, dp(70) is (int)(192.5 + 0.5), which
        // is 193.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
