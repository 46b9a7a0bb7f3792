package com.dorlalor.xcamera.camera;

import android.content.Intent;

/**
 * Reads what the video recorder pages (VideoActivity, ApplyMerchantVideoActivity) return.
 */
public class IDCardCamera {

    /** Extras of the recorder's result intent. */
    private static final String EXTRA_DATA_PATH = "data_path";
    private static final String EXTRA_RANDOM_CODE = "data_randomcode";
    private static final String EXTRA_FIRST_FRAME = "first_frame";

    /**
     * Path of the recorded video, or null when the result carries none.
     */
    public static String getVideoPath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_DATA_PATH);
    }

    /**
     * The code that was shown while recording, or null when the result carries none.
     */
    public static String getVideoRandomCode(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RANDOM_CODE);
    }

    /**
     * Path of the picture of the video's first frame, or null when the result carries none.
     */
    public static String getVideoFirstFramePath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_FIRST_FRAME);
    }
}
