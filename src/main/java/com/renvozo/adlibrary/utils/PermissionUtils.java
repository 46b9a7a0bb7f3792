/*
 * Checks whether any permission in a group is still denied to the app.
 */
package com.renvozo.adlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    //判断是否缺少该权限
    private static boolean lacksPermission( Context mContexts, String permission ) {
        // Counts only PERMISSION_DENIED as lacking.
        return ContextCompat.checkSelfPermission(mContexts, permission ) == PackageManager.PERMISSION_DENIED;
    }
    /**
     * 判断一组权限中是否有未授予的权限
     */
    public static boolean lacksPermissions( Context mContexts, String[] permissions ) {
        //循环权限组逐个判断
        for( String permission: permissions ) {
            // Stops at the first denied permission, and an empty array returns false.
            if( lacksPermission( mContexts, permission ) ) {//只要有一个没有给权限的就返回true
                return true;
            }
        }
        return false;
    }

}
