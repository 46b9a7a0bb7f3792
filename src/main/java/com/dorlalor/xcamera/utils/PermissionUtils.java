package com.dorlalor.xcamera.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission check for the camera screens, which answer the request in their own
 * onRequestPermissionsResult.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when every permission is already granted. Otherwise asks for the missing ones under
     * requestCode and returns false; the activity's onRequestPermissionsResult gets the answer.
     */
    public static boolean checkPermissionFirst(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
