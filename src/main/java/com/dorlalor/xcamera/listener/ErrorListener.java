package com.dorlalor.xcamera.listener;

/**
 * Failures of JCameraView.
 */
public interface ErrorListener {
    /**
     * The picture or video could not be stored.
     */
    void onError();

    /**
     * Recording was refused because the app may not record audio.
     */
    void AudioPermissionError();
}
