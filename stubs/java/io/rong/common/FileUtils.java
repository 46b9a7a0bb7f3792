// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: file helpers.
package io.rong.common;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The folder that media of the given kind ("video", "image", ...) is saved to: under the
     * app's external files folder, or its internal one when no external storage is mounted.
     */
    public static String getMediaDownloadDir(Context context, String kind) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, kind).getAbsolutePath();
    }
}
