/*
 * Wraps every response body so that each read from it passes through a counting source, which
 * tells the listener the bytes read so far, the declared length, an average speed and whether the
 * end was reached. The counting source is built on the first source() call and reused afterwards,
 * so the count and the start time span all reads of one body.
 */
package com.garmevex.framework.network.interceptor;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports how much of each response body has been read, as the caller reads it.
 */
public class ProgressInterceptor implements Interceptor {

    private final ProgressListener mListener;

    public ProgressInterceptor(ProgressListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes on untouched; only the body of the returned response is replaced, so
        // counting happens as the caller consumes it, not during the network call.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), mListener))
                .build();
    }

    public interface ProgressListener {
        /**
         * Called on the reading thread. totalSize is -1 when the server gives no length; speed is
         * the average in bytes per second since reading began.
         */
        void onProgress(long downloadSize, long totalSize, long speed, boolean isFinished);
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final ProgressListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    private long mRead = 0L;
                    private long mStart = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // The clock starts at the first read rather than when the response
                        // arrived, so time spent before reading does not lower the speed; a start
                        // of 0 means no read yet.
                        if (mStart == 0L) {
                            mStart = SystemClock.elapsedRealtime();
                        }
                        long count = super.read(sink, byteCount);
                        // -1 marks the end of the stream; it is not added to the total, and the
                        // listener still gets a call with finished set and the final count.
                        boolean finished = count == -1;
                        if (!finished) {
                            mRead += count;
                        }
                        // At least 1 ms, so a read done within the first millisecond does not
                        // divide by zero; e.g. 50,000 bytes after 200 ms give 50,000 * 1000 / 200
                        // = 250,000 bytes per second.
                        long elapsed = Math.max(1L, SystemClock.elapsedRealtime() - mStart);
                        // With no listener the body is still read and counted; only the report is
                        // skipped.
                        if (mListener != null) {
                            mListener.onProgress(mRead, contentLength(), mRead * 1000L / elapsed, finished);
                        }
                        return count;
                    }
                });
            }
            return mSource;
        }
    }
}
