/*
 * Static Android helpers that cannot be instantiated. One checks whether the caller runs in the
 * app's main process by finding the current pid among the running processes. The other opens the
 * package installer for an apk file: from Android N it passes a content URI from the app's
 * FileProvider, and on older versions a plain file URI.
 */
package com.garmevex.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.core.content.FileProvider;

import com.garmevex.framework.ZBGFramework;
import com.garmevex.framework.exception.StopInstantiatedException;

import java.io.File;
import java.util.List;

public class AppUtils {

    /**
     * Throwing here stops any instance, even one made through reflection.
     */
    private AppUtils() {
        throw new StopInstantiatedException();
    }

    /**
     * True when the calling process is the one named after the package.
     */
    public static boolean checkMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * Returns null when the ActivityManager or its process list is missing or no entry has this
     * pid, so checkMainProcess then answers false.
     */
    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Opens the system installer for a downloaded apk. From Android N the file is shared through
     * the app's FileProvider ({@code <package>.fileprovider}).
     */
    public static void installApk(String path) {
        Context context = ZBGFramework.getInstance().getApplication();
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The application context is not an activity, so the intent must start a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Lets the installer read the content URI, which it could not open without this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
