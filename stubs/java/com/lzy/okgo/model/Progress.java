// Stand-in for OkGo (com.lzy.okgo): how far a download has got.
package com.lzy.okgo.model;

public class Progress {

    /** Bytes received so far. */
    public final long currentSize;

    public Progress(long currentSize) {
        this.currentSize = currentSize;
    }
}
