package com.dorlalor.xcamera.listener;

/**
 * Events of the capture button of JCameraView.
 */
public interface CaptureListener {
    void takePictures();

    /**
     * The recording was released before the shortest allowed length.
     */
    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
