/*
 * Lets the user pick or photograph an ID card image, shrinks it, sends it for recognition and
 * forwards the confirmed name and ID number to the video check screen. initView builds a
 * PhotoPickView whose onFinish callback receives the chosen file, and onActivityResult must hand
 * every result to that view for the callback to fire. onFinish keeps a preview bitmap and the path
 * of a scaled copy, then smartAnalyseIDCard uploads that copy as Base64. On success it reveals and
 * prefills the name and ID fields and enables Next, which passes both field values as extras to
 * SmartVideoKycActivity.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dorlalor.xcamera.camera.PhotoPickView;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.dorlalor.xcamera.utils.LogUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FileUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.kyc.AnalyseIDCardBean;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;

import java.io.File;

public class SmartKycActivity extends TitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_kyc_idcard_pic)
    ImageView iv_kyc_idcard_pic;
    @BindView(R.id.ll_user_card_info)
    LinearLayout ll_user_card_info;
    @BindView(R.id.et_kyc_i_name)
    EditText et_kyc_i_name;
    @BindView(R.id.et_kyc_i_idcard)
    EditText et_kyc_i_idcard;
    @BindView(R.id.btn_smart_next)
    Button btn_smart_next;

    public static final String TAG = "SmartKycActivity";
    private PhotoPickView mPhotoPickView;

    /**
     * Preview image decoded from the original file with the same sample factor as the upload copy;
     * it is only displayed, never uploaded.
     */
    private Bitmap selectedBitmap;
    /**
     * Size unit in megabytes used as the step for the sample factor, so the factor roughly equals
     * the file size in MB.
     */
    public static final int MIN_SCALE_SIZE = 1; //最小压缩1M
    /**
     * Upper limit in megabytes; larger picks are refused and leave the previous selection
     * untouched.
     */
    public static final int MAX_UPLOAD_SIZE = 8; //选择上传图片的最大大小
    /**
     * Path of the scaled copy that smartAnalyseIDCard uploads; null when scaling produced no file,
     * which makes the analysis skip.
     */
    private String selectedBitmapPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartkyc);
        AndroidBug5497Util.assistActivity(this);
        // Binding must come before initView and initListener because both use the bound views.
        ButterKnife.bind(this);
        // titleValue has to be set before initBackAndTitle, which shows it.
        titleValue = mRes.getString(R.string.txt_kyc_machine_title);
        initBackAndTitle();
        initView();
        initListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.e("4484", "fwk===>>>>" + "这是参数改变：" + newConfig);
    }

    public void initView() {
        mPhotoPickView = new PhotoPickView(this, new PhotoPickView.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // A missing or deleted output file is ignored, so nothing changes on screen.
                if (outputFile == null || !outputFile.exists()) return;
                // Bytes to megabytes, e.g. 3,774,874 bytes gives 3686.4 KB and 3.6 MB.
                double sizekb = outputFile.length() / (double) 1024;
                double sizeMb = sizekb / (double) 1024;

                LogUtils.i("4484", "fwk==>>压缩前图片的大小::" + sizeMb + "M");

                if (sizeMb > MAX_UPLOAD_SIZE) {
                    toast(mRes.getString(R.string.txt_kyc_image_large));
                } else {
                    int inSampleSize = 1;
                    // Files up to 1 MB keep factor 1; above that the size is rounded to the
                    // nearest whole MB, e.g. 3.6 MB gives 3, then 0.6 is at least 0.5 so it
                    // becomes 4, while 2.3 MB stays 2.
                    if (sizeMb > MIN_SCALE_SIZE) {
                        inSampleSize = (int) sizeMb / MIN_SCALE_SIZE;
                        if (((sizeMb / (double) MIN_SCALE_SIZE) - inSampleSize) >= 0.5) {
                            inSampleSize += 1;
                        }
                    }
                    selectedBitmap = scaleBitmap(outputFile, inSampleSize);
                    File imgFile = BitmapUtil.scaleBitmap(SmartKycActivity.this, outputFile, outputFile.getName(), inSampleSize);
                    // If no scaled copy is produced, the stored path is cleared.
                    if (imgFile != null) {
                        selectedBitmapPath = imgFile.getAbsolutePath();
                    } else {
                        selectedBitmapPath = null;
                    }
                    iv_kyc_idcard_pic.setImageBitmap(selectedBitmap);
                    // The preview is shown even when no scaled copy exists, but the analysis then
                    // returns at once.
                    smartAnalyseIDCard();
                }
            }
        }, false);
    }

    private void initListener() {
        iv_kyc_idcard_pic.setOnClickListener(this);
        btn_smart_next.setOnClickListener(this);
        // Next stays disabled until an analysis succeeds, so the video step cannot open without
        // recognised card data.
        btn_smart_next.setEnabled(false);
    }

    /**
     * Decodes the file with the given sample factor, so the bitmap is smaller than the original by
     * about that factor per side.
     */
    private Bitmap scaleBitmap(File imageFile, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
    }

    public void smartAnalyseIDCard() {
        if (TextUtils.isEmpty(selectedBitmapPath)) return;
        showLoadingDialog();
        // The whole scaled file is read into one Base64 string; only its length is logged.
        String IDCARD = FileUtils.fileToBase64(selectedBitmapPath);
        LogUtils.e("4484", "fwk==>>>" + "IDCARD：" + IDCARD.length());
        RemoteManager.getInstance().smartAnalyseIDCard(this, IDCARD, new OnSimpleResponse<AnalyseIDCardBean>() {
            @Override
            public void onResponse(HttpResult<AnalyseIDCardBean> response) {
                // The loading dialog opened above is closed here and in onError.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(AnalyseIDCardBean data) {
                LogUtils.e("4484", "SmartKycActivity smartAnalyseIDCard success");
                // Success alone enables Next and shows the info fields, even when data is null and
                // nothing gets filled in.
                btn_smart_next.setEnabled(true);
                ll_user_card_info.setVisibility(View.VISIBLE);
                if (data != null) {
                    // Only non-empty values overwrite the fields, so text the user already typed
                    // survives a partial result.
                    if (!TextUtils.isEmpty(data.getName())) {
                        et_kyc_i_name.setText(data.getName());
                    }
                    if (!TextUtils.isEmpty(data.getIdCard())) {
                        et_kyc_i_idcard.setText(data.getIdCard());
                    }
                }
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                LogUtils.e("4484", "SmartKycActivity smartAnalyseIDCard failed:" + resMsg);
                // Failure shows the server message and leaves the Next button in its current
                // state.
                toast(resMsg.getMessage());
            }

            @Override
            public void onError(String error) {
                // Network errors are only logged; the user sees no message.
                dismissLoadingDialog();
                LogUtils.e("4484", "SmartKycActivity smartAnalyseIDCard error:" + error);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils.checkedClick rejects the click.
        if (!ClickUtils.checkedClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_kyc_idcard_pic:
                // The sheet cannot be cancelled with back but closes on an outside touch; each
                // item goes through the permission request first.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem(mRes.getString(R.string.txt_kyc_photo), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // 10002 means gallery and 10005 means camera;
                                        // getPhotoFromDevices matches these same values.
                                        getPhotoFromDevices(10002);
                                    }
                                })
                        .addSheetItem(mRes.getString(R.string.txt_kyc_camera), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        getPhotoFromDevices(10005);
                                    }
                                }).show();
                break;
            case R.id.btn_smart_next:
                // Both fields must be non-empty; they hold the recognised values or the user's
                // edits.
                if (TextUtils.isEmpty(et_kyc_i_name.getText()) || TextUtils.isEmpty(et_kyc_i_idcard.getText())) {
                    toast(mRes.getString(R.string.transfer_info_null_hint));
                    return;
                }
                String video_kyc_realname = et_kyc_i_name.getText().toString();
                String video_kyc_idcard = et_kyc_i_idcard.getText().toString();
                // The video_kyc_realname extra is what puts SmartVideoKycActivity into its smart
                // mode.
                Intent intent = new Intent(this, SmartVideoKycActivity.class);
                intent.putExtra("video_kyc_realname", video_kyc_realname);
                intent.putExtra("video_kyc_idcard", video_kyc_idcard);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("4484", "fwk===>>>" + "这是回调接收：" + requestCode + "=>" + resultCode + "=>" + data);
        // Every result is forwarded whatever its request code; PhotoPickView decides whether it
        // belongs to it and then calls onFinish.
        mPhotoPickView.attachToActivityForResult(requestCode, resultCode, data);
    }

    private void getPhotoFromDevices(final int selectType) {
        // Storage and camera permissions are requested together for either choice.
        ZBGPermission.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")// 需要存储空间权限
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")// 需要相机权限
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() { // 授权成功
                        // Any other selectType is ignored after permission is granted.
                        switch (selectType) {
                            case 10002:
                                selectPhoto();
                                break;
                            case 10005:
                                takeIDCardPhoto();
                                break;
                        }
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions) { // 授权失败
                        // A refused permission only shows a toast; no picker opens.
                        ToastUtils.show(mRes.getString(R.string.txt_share_save_error2));
                    }

                    @Override
                    public void onRationale(String[] deniedPermissions) {
                    }
                }).request();
    }

    /**
     * 身份证拍照
     */
    private void takeIDCardPhoto() {
        mPhotoPickView.takeIDCardPhoto();
    }

    /**
     * 选择图库图片
     */
    private void selectPhoto() {
        mPhotoPickView.selectPhoto();
    }
}
