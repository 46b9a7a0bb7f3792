// Stand-in for the Toast library com.hjq.toast.ToastUtils: shows texts as a plain
// android.widget.Toast, one at a time, from any thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    /** Must run once, from the application's onCreate, before anything is shown. */
    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(int textId) {
        show(application().getResources().getText(textId));
    }

    /** Shows the object's toString(). */
    public static void show(Object object) {
        show(String.valueOf(object));
    }

    /** Shows the text in place of the toast still showing, if any; empty text shows nothing. */
    public static void show(final CharSequence text) {
        final Application application = application();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    private static Application application() {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        return sApplication;
    }
}
