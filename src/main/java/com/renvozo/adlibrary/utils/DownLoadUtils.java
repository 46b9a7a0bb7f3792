/*
 * Fetches an image as a Bitmap through Glide, then writes it to storage and reports to a listener.
 * The save and the completion callback run on the ExecutorUtils pool, while a load failure is
 * reported straight from Glide's callback. The listener may be null, in which case results are
 * dropped silently.
 */
package com.renvozo.adlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garmevex.exchange.common.FileUtils;

public class DownLoadUtils {
    public static final String sdcard_path = "/sdcard/Download/";

    public interface OnDownloadListener {
        void onDownloadConnect();

        void onDownloadError(Exception e);

        void onDownloadUpdate(int progress);

        void onDownloadComplete(Bitmap bitmap, String url);
    }

    public static void download(Context context, String url, OnDownloadListener onDownloadListener) {
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap srcBitMap, Transition<? super Bitmap> transition) {
                // Saving is handed to the pool so the disk write happens off Glide's callback
                // thread, and completion fires only after saveImage returns.
                ExecutorUtils.async(new Runnable() {
                    @Override
                    public void run() {
                        DownLoadUtils.saveImage(context, srcBitMap, url);
                        // Runs on a pool thread, not the main thread.
                        if (onDownloadListener != null)
                            onDownloadListener.onDownloadComplete(srcBitMap, url);

                    }
                });

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The URL is wrapped into the exception message so a caller can tell which load
                // failed.
                if (onDownloadListener != null)
                    onDownloadListener.onDownloadError(new Exception("Image load failed: " + url));
            }
        });

    }

    public static String saveImage(Context context, Bitmap bitmap, String url) {
        // The file name comes from the URL's hashCode, so the same URL always maps to the same
        // name; a negative hash yields a name such as "-123.jpg".
        return FileUtils.saveBitmap(context, bitmap, String.valueOf(url.hashCode()) + ".jpg");

    }

}
