/*
 * Watches both the internal and external image collections of the media store while a listener is
 * set, and hands the path of each new screenshot to that listener. startListener registers one
 * MediaObserver per collection on a main-thread Handler, so every change runs handleMediaChange on
 * the main thread. handleMediaChange queries the newest image and filters it by emptiness, age,
 * the last reported path and the path keywords before calling back. stopListener undoes the
 * registration and drops the listener, while the shared mLastPath survives a stop and a restart.
 */
package com.garmevex.exchange.screentip.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Notices screenshots the user takes while a screen listens: it watches the media store for new
 * images whose path names a screenshot and that were added in the last few seconds.
 */
public class ScreenShotManager {

    /**
     * Each keyword is matched as a substring of the lowercased path, so any folder or file name
     * containing one counts.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "截屏", "截图"};
    /**
     * Compared with DATE_ADDED, which the store keeps in seconds: an image added at 1000 s and
     * seen at 1011 s has age 11 and is skipped.
     */
    private static final long MAX_AGE_SECONDS = 10;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ScreenShotManager sInstance;

    private final Context mContext;
    /**
     * Observers built with this handler get their onChange on the main thread, so the query in
     * handleMediaChange runs there too.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ContentObserver mInternalObserver;
    private ContentObserver mExternalObserver;
    private OnScreenShotListener mListener;
    /**
     * Kept across stopListener and startListener, so one screenshot is reported once even if
     * listening restarts.
     */
    private String mLastPath;

    public interface OnScreenShotListener {
        void OnScreenShotFinished(String path);
    }

    private ScreenShotManager(Context context) {
        // The singleton lives as long as the process, so it keeps the application context rather
        // than the caller's.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static ScreenShotManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ScreenShotManager.class) {
                if (sInstance == null) {
                    sInstance = new ScreenShotManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts watching; a later call replaces the listener.
     */
    public void startListener(OnScreenShotListener listener) {
        // Unregisters any earlier observers first, so repeated starts do not stack registrations
        // or duplicate callbacks.
        stopListener();
        mListener = listener;
        mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // notifyForDescendants is true, so changes to single item URIs under the collection also
        // trigger the observer.
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    public void stopListener() {
        if (mInternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
        mListener = null;
    }

    /**
     * Reads the newest image of the store and reports it when it is a fresh screenshot. The same
     * path is reported once, since the store announces one image several times.
     */
    private void handleMediaChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(contentUri,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // Returns on a failed query or an empty collection.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
            // Current time is turned into seconds to match DATE_ADDED; a date ahead of the clock
            // gives a negative age, which passes the check.
            long age = System.currentTimeMillis() / 1000 - dateAdded;
            // The isEmpty test comes first, so a null path never reaches equals or
            // isScreenShotPath.
            if (TextUtils.isEmpty(path) || age > MAX_AGE_SECONDS || path.equals(mLastPath) || !isScreenShotPath(path)) {
                return;
            }
            mLastPath = path;
            if (mListener != null) {
                mListener.OnScreenShotFinished(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean isScreenShotPath(String path) {
        // Locale.ROOT keeps the lowercasing the same on every device locale, so the keyword match
        // does not change with the language setting.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each observer keeps its collection URI because onChange(boolean) does not say which
     * collection changed.
     */
    private class MediaObserver extends ContentObserver {
        private final Uri mContentUri;

        MediaObserver(Uri contentUri) {
            super(mHandler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaChange(mContentUri);
        }
    }
}
