package com.dorlalor.xcamera.listener;

import android.graphics.Bitmap;

/**
 * Results of JCameraView, handed on once the user confirms them.
 */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    /**
     * @param url        path of the video file
     * @param randomCode the code given to JCameraView.setRandomCode for this recording
     * @param firstFrame the picture shown when recording started
     */
    void recordSuccess(String url, String randomCode, Bitmap firstFrame);
}
