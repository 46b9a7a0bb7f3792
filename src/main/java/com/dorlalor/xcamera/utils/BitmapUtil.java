package com.dorlalor.xcamera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.garmevex.exchange.common.FileUtils;
import com.garmevex.exchange.common.permission.ZBGPermission;

import java.io.File;

/**
 * Bitmap loading, scaling and saving for photo uploads, share images and the puzzle captcha.
 */
public class BitmapUtil {

    /**
     * Request code of taking a photo with the camera; any other code picks one from the gallery.
     */
    private static final int REQUEST_TAKE_PHOTO = 10001;

    private BitmapUtil() {
    }

    /**
     * Permission callbacks of {@link #getPhotoFromDevices}, plus the photo source to open once
     * they are granted.
     */
    public interface OnSelectPhotoListener extends ZBGPermission.IPermissionListener {
        void onGrantTakePhoto();

        void onGrantPickPhoto();
    }

    /**
     * Asks for what the chosen source needs (camera and storage for a photo, storage for the
     * gallery) and then calls onGrant followed by onGrantTakePhoto or onGrantPickPhoto. A refusal
     * goes to onDenied or onRationale.
     */
    public static void getPhotoFromDevices(Activity activity, final int requestCode, final OnSelectPhotoListener listener) {
        ZBGPermission permission = ZBGPermission.with(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            permission.permission(Manifest.permission.CAMERA);
        }
        permission.listener(new ZBGPermission.IPermissionListener() {
            @Override
            public void onGrant() {
                listener.onGrant();
                if (requestCode == REQUEST_TAKE_PHOTO) {
                    listener.onGrantTakePhoto();
                } else {
                    listener.onGrantPickPhoto();
                }
            }

            @Override
            public void onDenied(String[] permissions) {
                listener.onDenied(permissions);
            }

            @Override
            public void onRationale(String[] permissions) {
                listener.onRationale(permissions);
            }
        }).request();
    }

    /**
     * Saves the bitmap as a JPEG named fileName; returns its path, or "" when nothing was saved.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        return FileUtils.saveBitmap(context, bitmap, fileName);
    }

    /**
     * Decodes source at 1/inSampleSize of its size and saves it as destName. Returns the new file,
     * or null when the source cannot be decoded or saved.
     */
    public static File scaleBitmap(Context context, File source, String destName, int inSampleSize) {
        if (source == null || !source.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, inSampleSize);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        String path = FileUtils.saveBitmap(context, bitmap, destName);
        bitmap.recycle();
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * Decodes Base64 image data, with or without a "data:image/...;base64," prefix. Returns null
     * for empty or undecodable data.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A drawable resource as a bitmap; non-bitmap drawables are drawn at their own size, or 1x1
     * when they have none.
     */
    public static Bitmap getBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
