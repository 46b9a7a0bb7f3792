package com.dorlalor.xcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the gallery or the camera through the system's own apps (the camera is a
 * device: no capture of its own here). The activity hands every result to
 * attachToActivityForResult; a picked or taken picture is copied to a file in the app's cache
 * and reported to the PhotoSelectListener.
 */
public class PhotoPickView {

    private static final int REQUEST_SELECT_PHOTO = 0x5101;
    private static final int REQUEST_TAKE_PHOTO = 0x5102;

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }

    private final Activity mActivity;
    private final PhotoSelectListener mListener;

    /**
     * @param crop whether to crop the picture after picking; there is no cropper, so a picture is
     *             always handed on whole (every caller passes false)
     */
    public PhotoPickView(Activity activity, PhotoSelectListener listener, boolean crop) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Opens the gallery.
     */
    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * Opens the camera.
     */
    public void takePhoto() {
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    /**
     * Opens the camera for a picture of an ID card, the same way as takePhoto.
     */
    public void takeIDCardPhoto() {
        takePhoto();
    }

    /**
     * Takes the results of selectPhoto and takePhoto; other results and cancelled picks are
     * ignored.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || mListener == null) {
            return;
        }
        File file = new File(mActivity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_SELECT_PHOTO && data.getData() != null) {
                Uri uri = data.getData();
                copy(uri, file);
                mListener.onFinish(file, uri);
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                // Without an output file the camera app returns its picture in the "data" extra.
                Bundle extras = data.getExtras();
                Object picture = extras == null ? null : extras.get("data");
                if (picture instanceof Bitmap) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    mListener.onFinish(file, Uri.fromFile(file));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    private void copy(Uri uri, File file) throws IOException {
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
