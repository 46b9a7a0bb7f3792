package com.garmevex.framework.utils;

import com.garmevex.framework.exception.StopInstantiatedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private FileUtils() {
        throw new StopInstantiatedException();
    }

    /**
     * Copies the stream into the file at path, creating missing folders and replacing an existing
     * file. Both streams are closed afterwards.
     */
    public static void write(InputStream input, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * The last path segment of a URL, without its query, e.g. "app.apk" for
     * "https://host/dl/app.apk?v=2".
     */
    public static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
