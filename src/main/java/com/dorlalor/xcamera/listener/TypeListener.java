package com.dorlalor.xcamera.listener;

/**
 * The user's answer to a finished picture or recording of JCameraView.
 */
public interface TypeListener {
    void cancel();

    void confirm();
}
