package com.garmevex.exchange.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Files the app writes (saved images, recorded video) and reads back (uploads as Base64).
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The app's own picture folder on external storage, or its internal files folder when there
     * is no external storage. The folder is created when missing.
     */
    private static File getPictureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Saves as JPEG under a name made from the current time.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, "IMG-" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Saves the bitmap as JPEG under fileName in the app's picture folder, replacing a file of
     * the same name, and tells the media scanner about it. Returns the file's absolute path, or
     * "" when nothing was saved.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null) {
            return "";
        }
        File file = new File(getPictureDir(context), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        scanMediaFile(context, file, null);
        return file.getAbsolutePath();
    }

    /**
     * The folder recorded videos go to, created when missing.
     */
    public static String getSavePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Asks the media scanner to index the file so that galleries show it.
     */
    public static void scanMediaFile(Context context, File file, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, listener);
    }

    /**
     * The whole file as Base64 without line breaks, or "" when it cannot be read.
     */
    public static String fileToBase64(String path) {
        if (path == null) {
            return "";
        }
        return fileToBase64(new File(path));
    }

    public static String fileToBase64(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            // readAll closes the stream and gives null for an empty file.
            byte[] data = StreamUtil.readAll(new FileInputStream(file));
            return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The media store's content Uri of an image file, or a file Uri when the store does not list
     * it.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=?", new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * The file path behind a content Uri. Falls back to the Uri's own path when the provider has
     * no data column.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contentUri.getPath();
    }
}
