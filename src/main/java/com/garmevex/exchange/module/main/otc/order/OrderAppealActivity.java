/*
 * Collects and submits an appeal for one OTC order. The order id comes from the "orderId" intent
 * extra. The user picks one of four appeal types in a dropdown, types a reason and attaches up to
 * three images, then confirm sends everything as one multipart upload. Picked images flow from
 * PhotoPickView's onFinish into the shared uploadFileList, and the size of that list alone decides
 * which slots refreshImgUI shows. appealOrder reads the list, mAppealType and the reason, signs
 * the parameters with a timestamp, and swaps the form for a success panel once the server accepts.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.dorlalor.xcamera.camera.PhotoPickView;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.module.main.mine.kyc.ActionSheetDialog;
import com.garmevex.exchange.module.main.otc.dialog.SaleZoneSelectDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.HttpUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAppealActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Endpoint for the appeal upload: the OTC order base URL from UrlManager with "appealorder"
     * appended, computed once when the class loads.
     */
    public static final String BASEURL = UrlManager.getInstance().getUrlByType(UrlManager.Type.OTC_ORDER)
            + "appealorder";
    /**
     * Threshold in megabytes. An image of 5.0 MB fails the mb < 5 test and is scaled by
     * scaleBitmap, while a 4.9 MB image is kept as is.
     */
    private static final int MIN_SCALE_SIZE = 5;

    /**
     * Upper limit in megabytes. A picked file over 15 MB is rejected with a toast, while exactly
     * 15 MB still passes because the check is strictly greater.
     */
    private static final int MAX_UPLOAD_SIZE = 15;
    /**
     * Tags for the three image slots. mPickType holds one of them between the slot tap and the
     * photo callback, so onFinish knows which list index to fill.
     */
    private static final int MSG_PICK_1 = 17;
    private static final int MSG_PICK_2 = 18;
    private static final int MSG_PICK_3 = 19;

    private Unbinder mButterKnife;
    private Context mContext;
    private SaleZoneSelectDialog mAppealTypeDialog;

    @BindView(R.id.ll_appeal)
    LinearLayout llAppeal;
    @BindView(R.id.ll_action_control)
    LinearLayout llActionControl;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.rl_appeal_type)
    RelativeLayout rlAppealType;
    @BindView(R.id.tv_appeal_type)
    TextView tvAppealType;
    @BindView(R.id.et_appeal_reasons)
    EditText etAppealReasons;
    @BindView(R.id.fl_first_img)
    FrameLayout flFirstImg;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.iv_delete_pay_code1)
    ImageView ivDeletePayCode1;
    @BindView(R.id.fl_second_img)
    FrameLayout flSecondImg;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.iv_delete_pay_code2)
    ImageView ivDeletePayCode2;
    @BindView(R.id.fl_third_img)
    FrameLayout flThirdImg;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.iv_delete_pay_code3)
    ImageView ivDeletePayCode3;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.toolbar)
    View toolbar;

    /**
     * Appeal type sent to the server. It is 0 until a dialog item is picked, then position plus
     * one, so 1 to 4 for the four listed types.
     */
    private int mAppealType = 0;
    private PhotoPickView mPhotoPickView;
    /**
     * Slot the next picked photo goes to; the img_1, img_2 and img_3 tap handlers set it just
     * before calling pickPhoto.
     */
    private int mPickType = MSG_PICK_1;
    /**
     * Attached images in slot order, with index 0 as the first slot; the slot code only writes
     * indices 0 to 2, replacing any entry already there.
     */
    private List<File> uploadFileList = new ArrayList<>();
    private boolean isUploading = false;
    /**
     * Order id from the intent; it is shown in the header and sent as the orderId parameter.
     */
    private String mOrderId;

    /**
     * Labels of the four appeal types in dialog order, so a dialog position indexes straight into
     * this list.
     */
    private List<String> mAppealTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_appeal);
        AndroidBug5497Util.assistActivity(this);
        mButterKnife = ButterKnife.bind(this);
        mContext = this;
        titleValue = mRes.getString(R.string.txt_otc_arbitration_title);
        initBackAndTitle();
        // Views, the dialog and the listeners are only set up when an intent exists; without one
        // they stay unset.
        if (getIntent() != null) {
            mOrderId = getIntent().getStringExtra("orderId");
            initView();
            initSaleZoneSelectDialog();
            initListener();
        }
    }

    /**
     * Puts the screen into its form state with confirm disabled until an appeal type is chosen,
     * and creates the pick view whose callback files each picked image into the slot named by
     * mPickType.
     */
    private void initView() {
        llAppeal.setVisibility(View.VISIBLE);
        llActionControl.setVisibility(View.VISIBLE);
        llSuccess.setVisibility(View.GONE);
        btnConfirm.setEnabled(false);
        tvOrderId.setText(mOrderId);
        mPhotoPickView = new PhotoPickView(this, new PhotoPickView.PhotoSelectListener() {
            @Override
            public void onFinish(File file, Uri uri) {
                // Converts bytes to megabytes, e.g. 6,291,456 / 1024 / 1024 = 6.0 MB, which passes
                // the 15 MB limit and is then scaled.
                double size = (double) file.length();
                double mb = size / 1024d / 1024d;
                if (mb > MAX_UPLOAD_SIZE) {
                    toast(mRes.getString(R.string.txt_kyc_image_large));
                    return;
                }
                // Larger images are downsampled before upload
                if (!(mb < MIN_SCALE_SIZE)) {
                    // The scaled copy replaces the original in the list, so the upload sends the
                    // smaller file.
                    file = scaleBitmap(file);
                }
                // Each case replaces the entry at its index instead of appending, because removing
                // and then inserting at the same index keeps later slots in place. The second and
                // third slots are visible only once the list holds at least one or two files, so
                // the insert index never exceeds the list size.
                switch (mPickType) {
                    case MSG_PICK_1:
                        if (uploadFileList.size() > 0) {
                            uploadFileList.remove(0);
                        }
                        uploadFileList.add(0, file);
                        refreshImgUI();
                        break;
                    case MSG_PICK_2:
                        if (uploadFileList.size() > 1) {
                            uploadFileList.remove(1);
                        }
                        uploadFileList.add(1, file);
                        refreshImgUI();
                        break;
                    case MSG_PICK_3:
                        if (uploadFileList.size() > 2) {
                            uploadFileList.remove(2);
                        }
                        uploadFileList.add(2, file);
                        refreshImgUI();
                        break;
                    default:
                        break;
                }
            }
        }, false);
    }

    /**
     * Decodes the file at half width and half height (inSampleSize 2, about a quarter of the
     * pixels) and saves the result through BitmapUtil as a JPEG named by the current milliseconds.
     * The returned File points at that saved copy, not the original.
     */
    private File scaleBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        String filePath = BitmapUtil.saveBitmap(this, bitmap, System.currentTimeMillis() + ".jpg");
        return new File(filePath);
    }

    /**
     * Fills the four type labels and builds the dropdown. Picking an item records the type, shows
     * its label and enables confirm, and this is the only place confirm becomes enabled.
     */
    private void initSaleZoneSelectDialog() {

        mAppealTypeList.add(mRes.getString(R.string.txt_otc_appeal_type_1));
        mAppealTypeList.add(mRes.getString(R.string.txt_otc_appeal_type_2));
        mAppealTypeList.add(mRes.getString(R.string.txt_otc_appeal_type_3));
        mAppealTypeList.add(mRes.getString(R.string.txt_otc_appeal_type_4));

        mAppealTypeDialog = new SaleZoneSelectDialog(this)
                .initAdapterPadding(24, 10, 24, 10)
                .initAdapterItem(14f, R.color.text_black_color, R.color.main_bg_white,
                        R.color.transparent_color)
                .initAdapterSelect(14f, R.color.black, R.drawable.bg_appeal_type_item,
                        R.color.transparent_color)
                .initGridView(mAppealTypeList, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundResid(R.drawable.shape_otc_bind_info)
                .setOnItemCheckClickListener(new SaleZoneSelectDialog.OnItemCheckClickListener() {
                    @Override
                    public void onItemCheckClick(int position) {
                        // Position is zero-based, so the first item becomes appeal type 1.
                        mAppealType = position + 1;
                        tvAppealType.setText(mAppealTypeList.get(position));
                        btnConfirm.setEnabled(true);
                    }
                });
        rlAppealType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time the dialog opens it is sized to the current width of the tapped row
                // and shown with the toolbar view passed in.
                mAppealTypeDialog.setSize(rlAppealType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .show(toolbar);
            }
        });
    }

    private void initListener() {
        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        img1.setOnClickListener(this);
        ivDeletePayCode1.setOnClickListener(this);
        img2.setOnClickListener(this);
        ivDeletePayCode2.setOnClickListener(this);
        img3.setOnClickListener(this);
        ivDeletePayCode3.setOnClickListener(this);
    }

    /**
     * Clicks rejected by ClickUtils.checkedClick are dropped before any action runs. A delete icon
     * removes that slot's file and shifts later files down. With three files, deleting slot 2
     * moves the old third file into slot 2 and leaves an empty placeholder in slot 3.
     */
    @Override
    public void onClick(View v) {
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                appealOrder();
                break;
            case R.id.img_1:
                mPickType = MSG_PICK_1;
                pickPhoto();
                break;
            case R.id.img_2:
                mPickType = MSG_PICK_2;
                pickPhoto();
                break;
            case R.id.img_3:
                mPickType = MSG_PICK_3;
                pickPhoto();
                break;
            case R.id.iv_delete_pay_code1:
                if (uploadFileList.size() > 0) {
                    uploadFileList.remove(0);
                }
                refreshImgUI();
                break;
            case R.id.iv_delete_pay_code2:
                if (uploadFileList.size() > 1) {
                    uploadFileList.remove(1);
                }
                refreshImgUI();
                break;
            case R.id.iv_delete_pay_code3:
                if (uploadFileList.size() > 2) {
                    uploadFileList.remove(2);
                }
                refreshImgUI();
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the slots from the list size alone: n files show n thumbnails plus one empty upload
     * slot, up to three slots. Placeholders are reset first so a removed file's thumbnail does not
     * linger; with three files, Glide loads every slot directly.
     */
    public void refreshImgUI() {
        switch (uploadFileList.size()) {
            case 0:
                flFirstImg.setVisibility(View.VISIBLE);
                flSecondImg.setVisibility(View.GONE);
                flThirdImg.setVisibility(View.GONE);
                img1.setImageResource(R.mipmap.otc_upload_avatar);
                img2.setImageResource(R.mipmap.otc_upload_avatar);
                img3.setImageResource(R.mipmap.otc_upload_avatar);
                ivDeletePayCode1.setVisibility(View.GONE);
                break;
            case 1:
                flFirstImg.setVisibility(View.VISIBLE);
                flSecondImg.setVisibility(View.VISIBLE);
                flThirdImg.setVisibility(View.GONE);
                img1.setImageResource(R.mipmap.otc_upload_avatar);
                img2.setImageResource(R.mipmap.otc_upload_avatar);
                img3.setImageResource(R.mipmap.otc_upload_avatar);
                ivDeletePayCode1.setVisibility(View.VISIBLE);
                ivDeletePayCode2.setVisibility(View.GONE);
                Glide.with(this).load(uploadFileList.get(0)).into(img1);
                break;
            case 2:
                flFirstImg.setVisibility(View.VISIBLE);
                flSecondImg.setVisibility(View.VISIBLE);
                flThirdImg.setVisibility(View.VISIBLE);
                img1.setImageResource(R.mipmap.otc_upload_avatar);
                img2.setImageResource(R.mipmap.otc_upload_avatar);
                img3.setImageResource(R.mipmap.otc_upload_avatar);
                ivDeletePayCode1.setVisibility(View.VISIBLE);
                ivDeletePayCode2.setVisibility(View.VISIBLE);
                ivDeletePayCode3.setVisibility(View.GONE);
                Glide.with(this).load(uploadFileList.get(0)).into(img1);
                Glide.with(this).load(uploadFileList.get(1)).into(img2);
                break;
            case 3:
                flFirstImg.setVisibility(View.VISIBLE);
                flSecondImg.setVisibility(View.VISIBLE);
                flThirdImg.setVisibility(View.VISIBLE);
                ivDeletePayCode1.setVisibility(View.VISIBLE);
                ivDeletePayCode2.setVisibility(View.VISIBLE);
                ivDeletePayCode3.setVisibility(View.VISIBLE);
                Glide.with(this).load(uploadFileList.get(0)).into(img1);
                Glide.with(this).load(uploadFileList.get(1)).into(img2);
                Glide.with(this).load(uploadFileList.get(2)).into(img3);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a two-item action sheet. The gallery item passes 10002 and the camera item passes
     * 10001 to getPhotoFromDevices, which maps them back to the pick view calls.
     */
    public void pickPhoto() {
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem(mRes.getString(R.string.txt_kyc_photo), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getPhotoFromDevices(10002);
                            }
                        })
                .addSheetItem(mRes.getString(R.string.txt_kyc_camera), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getPhotoFromDevices(10001);
                            }
                        }).show();
    }

    /**
     * Requests storage write, storage read and camera permissions together for either source. Only
     * the grant callback opens the camera or gallery; a denial shows a toast and picks nothing.
     */
    private void getPhotoFromDevices(final int selectType) {
        final String camp = "android.permission.WRITE_EXTERNAL_STORAGE";
        final String read = "android.permission.READ_EXTERNAL_STORAGE";
        final String camera = "android.permission.CAMERA";
        ZBGPermission.with(this)
                .permission(camp)
                .permission(read)
                .permission(camera)
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        // 10001: camera, 10002: gallery
                        switch (selectType) {
                            case 10001:
                                mPhotoPickView.takePhoto();
                                break;
                            case 10002:
                                mPhotoPickView.selectPhoto();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                        ToastUtils.show(mRes.getString(R.string.txt_share_save_error2));
                    }

                    @Override
                    public void onRationale(String[] permissions) {

                    }
                }).request();
    }

    /**
     * Requires a non-empty reason and at least one image, and both failures show the same hint.
     * The appeal type needs no check because confirm stays disabled until one is chosen. The
     * signature covers params, which holds file names and form fields, while the files themselves
     * travel in fileList.
     */
    private void appealOrder() {
        if (TextUtils.isEmpty(etAppealReasons.getText())) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }
        if (uploadFileList.size() == 0) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // fileList is the same list object as uploadFileList, not a copy.
        List<File> fileList = uploadFileList;
        // One timestamp feeds both the signature and the Timestamp header, so the two always
        // match.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        if (uploadFileList.size() > 0) {
            // Keys are "file", "file1", "file2", ...
            for (int i = 0; i < uploadFileList.size(); i++) {
                String suffix = String.valueOf(i);
                if (i == 0) {
                    suffix = "";
                }
                params.put("file" + suffix, uploadFileList.get(i).getName());
            }
        }
        params.put("orderId", mOrderId);
        params.put("appealType", mAppealType);
        params.put("message", etAppealReasons.getText().toString());
        headers.put("Userid", LoginUtils.getUserId());
        headers.put("Sign", SignUtil.getInstance().getGetParamsSign(params, timeStamp));
        headers.put("Timestamp", timeStamp);
        showLoadingDialog();
        HttpUtil.uploadImageTask(BASEURL, headers, params, fileList, new HttpUtil.OnFinishCallBack() {
            @Override
            public void onSuccess(String responseInfo) {
                dismissLoadingDialog();
                // After onDestroy the binding has nulled the view fields, so a late response
                // returns here instead of touching views.
                if (llSuccess == null) {
                    return;
                }
                llSuccess.setVisibility(View.VISIBLE);
                llAppeal.setVisibility(View.GONE);
                llActionControl.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(String errorCode, String message) {
                dismissLoadingDialog();
                // Server error codes are looked up as a string resource named "Code_" plus the
                // code. When the lookup yields the same text as code_unkown, the server's own
                // message is shown instead.
                String code = StringResourceUtil.getStringForName(mRes, "Code_"
                        + errorCode);
                if (code.equals(mRes.getString(R.string.code_unkown))) {
                    toast(message);
                } else {
                    toast(code);
                }
            }

            @Override
            public void onError(String message) {
                dismissLoadingDialog();
                // Transport-level errors put the upload-failed text in front of the raw message.
                toast(mRes.getString(R.string.txt_kyc_upload_failed) + message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the pick view, so it sees the outcome of camera and
        // gallery requests.
        mPhotoPickView.attachToActivityForResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super nulls the view fields, which the upload success callback checks
        // before touching the layout.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
