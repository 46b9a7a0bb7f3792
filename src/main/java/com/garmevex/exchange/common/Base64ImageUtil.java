/*
 * Converts between bitmaps, Base64 strings and JPEG files. Encoding reads the image from a path
 * when one is given, otherwise it uses the passed bitmap, then compresses it to JPEG at quality 90
 * and Base64-encodes the bytes. Decoding accepts either a raw Base64 string or one with a prefix
 * before a comma.
 */
package com.garmevex.exchange.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.garmevex.exchange.R;
import com.hjq.toast.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片与字符串转换
 */
public class Base64ImageUtil {

    /**
     * 将bitmap转化为字符串
     */
    public static String imageToBase64(String path, Bitmap bitmap, Context mContext) {
        final int COMPRESSION = 90;
        // A non-empty path replaces any bitmap passed in; if the file cannot be decoded, a toast
        // is shown and null is returned.
        if (path != null && path.length() > 0) {
            bitmap = readBitmap(path, mContext);
        }
        if (bitmap == null) {

            ToastUtils.show(mContext.getResources().getString(R.string.txt_image_not_found));
            return null;
        }
        String result;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSION, baos);
            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output.
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static Bitmap readBitmap(String path, Context mContext) {
        Bitmap decodeFile;
        try {
            // decodeFile returns null for an unreadable file instead of throwing; if it does
            // throw, the decode is simply tried once more.
            decodeFile = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            ToastUtils.show(mContext.getResources().getString(R.string.txt_image_read_failed));
            e.printStackTrace();
            decodeFile = BitmapFactory.decodeFile(path);
        }
        return decodeFile;
    }

    /**
     * 将字符串转换成Bitmap类型
     */
    public static Bitmap baseToImage(String base64String) {
        // Keeps only the part after the first comma, e.g. the data URI
        // "data:image/jpeg;base64,AAAA" yields "AAAA"; if there are more commas, only the second
        // piece is kept.
        if (base64String.contains(",")) {
            String[] strings = base64String.split(",");
            base64String = strings[1];
        }
        byte[] bitmapBytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
    }

    /**
     * bitmap转文件
     */
    public static File saveBitmapFile(Bitmap bitmap, String fileName) {
        // Overwrites any existing file at fileName and returns null when the file cannot be
        // written.
        File file = new File(fileName);
        final int COMPRESSION = 90;
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSION, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }


}
