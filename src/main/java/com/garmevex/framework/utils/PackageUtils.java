/*
 * Static helper, impossible to instantiate, that reads the calling app's own PackageInfo from its
 * package name with no extra flags.
 */
package com.garmevex.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garmevex.framework.exception.StopInstantiatedException;

public class PackageUtils {

    private PackageUtils() {
        throw new StopInstantiatedException();
    }

    /**
     * This app's own package info (version name and code).
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers must handle null, which is returned when the lookup fails.
            return null;
        }
    }
}
