/*
 * Lets the user supply a photo of an identity card, taken with the camera or picked from storage.
 * It then passes the photo's path to SmartVideoKycActivity along with the details the previous
 * screen put into the launching intent. Tapping the image opens a two-item sheet, and the choice
 * goes through a permission request to PhotoPickView. The photo comes back through
 * onActivityResult and ends in the onFinish callback. That callback rejects files over the size
 * limit, derives a sample scale from the size, shows a downsampled bitmap and records the path of
 * a scaled copy in selectedBitmapPath, the only state the Next button reads.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dorlalor.xcamera.camera.PhotoPickView;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.permission.ZBGPermission;

import java.io.File;

public class ManualCardUploadActivity extends TitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_kyc_upload_next)
    Button btn_kyc_upload_next;
    @BindView(R.id.iv_kyc_card_pic)
    ImageView iv_kyc_card_pic;

    /**
     * Created in initView during onCreate; onActivityResult forwards every result to it, so it
     * must exist before any result arrives.
     */
    private PhotoPickView mPhotoPickView;
    private Bitmap selectedBitmap;
    /**
     * Path of the scaled copy made from the last accepted photo; it stays null until a photo is
     * accepted, and analyseIDCard will not continue while it is empty.
     */
    private String selectedBitmapPath;
    public static final String TAG = "ManualCardUploadActivity";
    /**
     * Both limits are in megabytes and are compared against the file length divided by 1024 twice.
     */
    public static final int MIN_SCALE_SIZE = 1;
    public static final int MAX_UPLOAD_SIZE = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kyc_cardupload);
        ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_kyc_card_upload_title);
        initBackAndTitle();
        initView();
        initListener();
    }

    public void initView() {
        mPhotoPickView = new PhotoPickView(this, new PhotoPickView.PhotoSelectListener() {
            @Override
            public void onFinish(File file, Uri photoUri) {
                if (file != null && file.exists()) {
                    double fileSize = file.length();
                    // Converts bytes to megabytes, so a file of 3,774,874 bytes gives about 3.6.
                    fileSize = fileSize / 1024 / 1024;
                    LogUtils.i("exception", "fwk==>>压缩前图片的大小::" + fileSize + "M");
                    // A file of exactly 8.0 MB is still accepted; a rejected file leaves the
                    // previous bitmap and path in place.
                    if (fileSize > MAX_UPLOAD_SIZE) {
                        ToastUtils.show(mRes.getString(R.string.txt_kyc_image_large));
                        return;
                    } else {
                        int scale = MIN_SCALE_SIZE;
                        // Files of 1 MB or less keep scale 1, full resolution; larger ones round
                        // to the nearest whole megabyte, so 3.6 leaves 0.6 after truncation and
                        // gives scale 4, while 2.4 gives scale 2.
                        if (fileSize > MIN_SCALE_SIZE) {
                            // round the size in MB to the nearest whole number
                            if ((fileSize / 1) - ((int) fileSize / 1) >= 0.5) {
                                scale = (int) fileSize / 1 + 1;
                            } else {
                                scale = (int) fileSize / 1;
                            }
                        }

                        // The shown bitmap and the scaled file passed on are produced separately
                        // from the original file, both with the same scale.
                        selectedBitmap = scaleBitmap(file, scale);
                        File scaledFile = BitmapUtil.scaleBitmap(ManualCardUploadActivity.this, file, file.getName(), scale);
                        // When no scaled file comes back, the earlier path is kept, so the picture
                        // on screen and the path handed on can then differ.
                        if (scaledFile != null) {
                            selectedBitmapPath = scaledFile.getAbsolutePath();
                        }

                        iv_kyc_card_pic.setImageBitmap(selectedBitmap);
                    }
                }
            }
        }, false);
    }

    private void initListener(){
        iv_kyc_card_pic.setOnClickListener(this);
        btn_kyc_upload_next.setOnClickListener(this);
    }


    /**
     * Decodes with inSampleSize set to scale; the decoder rounds this down to a power of two, so
     * scale 4 gives a bitmap a quarter as wide and high and scale 3 behaves like 2.
     */
    private Bitmap scaleBitmap(File original, int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        String choosePath = original.getAbsolutePath();
        return BitmapFactory.decodeFile(choosePath, options);
    }

    /**
     * Needs a recorded photo path, then copies the five kyc extras from the launching intent
     * unchanged and adds the path as kyc_card_path; if the launching intent lacks
     * kyc_country_code, nothing starts and no message is shown.
     */
    public void analyseIDCard() {
        if (TextUtils.isEmpty(selectedBitmapPath)) {
            toast(mRes.getString(R.string.txt_kyc_upload_empty_error));
            return;
        }
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("kyc_country_code")) {
            String countryCode = intent.getStringExtra("kyc_country_code");
            String countryId = intent.getStringExtra("kyc_country_id");
            // Card type falls back to 1 when the extra is absent.
            int cardType = intent.getIntExtra("kyc_card_type", 1);
            String cardId = intent.getStringExtra("kyc_card_id");
            String userName = intent.getStringExtra("kyc_user_name");

            Intent advanceIntent = new Intent(ManualCardUploadActivity.this, SmartVideoKycActivity.class);
            advanceIntent.putExtra("kyc_country_code", countryCode);
            advanceIntent.putExtra("kyc_country_id", countryId);
            advanceIntent.putExtra("kyc_card_type", cardType);
            advanceIntent.putExtra("kyc_card_id", cardId);
            advanceIntent.putExtra("kyc_user_name", userName);
            advanceIntent.putExtra("kyc_card_path", selectedBitmapPath);

            startActivity(advanceIntent);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils.checkedClick rejects are dropped before either action runs.
        if (!ClickUtils.checkedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_kyc_card_pic:
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(mRes.getString(R.string.txt_kyc_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // getPhotoFromDevices maps 10002 to picking from storage and 10001
                                // to taking a photo.
                                getPhotoFromDevices(10002);
                            }
                        })
                        .addSheetItem(mRes.getString(R.string.txt_kyc_camera), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getPhotoFromDevices(10001);
                            }
                        })
                        .show();
                break;
            case R.id.btn_kyc_upload_next:
                analyseIDCard();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("exception", "fwk===>>>>这是测试位置222");
        // Every result, whatever its request code, goes to PhotoPickView, which is how a chosen or
        // captured photo reaches onFinish.
        mPhotoPickView.attachToActivityForResult(requestCode, resultCode, data);
    }

    /**
     * Asks for storage and camera permissions together for both choices; on grant, 10001 takes a
     * photo, 10002 picks one and any other value does nothing, while a denial shows a toast.
     */
    private void getPhotoFromDevices(final int selectType) {
        ZBGPermission.with(ManualCardUploadActivity.this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        switch (selectType) {
                            case 10001:
                                takePhoto();
                                break;
                            case 10002:
                                selectPhoto();
                                break;
                        }
                    }

                    @Override
                    public void onDenied(String[] permission) {
                        ToastUtils.show(mRes.getString(R.string.txt_share_save_error2));
                    }

                    @Override
                    public void onRationale(String[] permission) {

                    }
                }).request();
    }

    private void takePhoto() {
        mPhotoPickView.takePhoto();
    }

    private void selectPhoto() {
        mPhotoPickView.selectPhoto();
    }
}
