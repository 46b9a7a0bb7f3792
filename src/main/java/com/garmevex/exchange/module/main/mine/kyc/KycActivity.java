/*
 * Collects and submits identity-verification data: three photos, an ID number, a country and, in
 * company mode, four company fields. On creation the screen binds its views, wires the listeners
 * and fetches the user's earlier record, which prefills the form and locks or unlocks it by
 * status. A photo tap records the target in mPickType, then goes through an action sheet, a
 * permission request and PhotoPickView, and arrives back through onActivityResult into the
 * onFinish callback. Confirm validates the shared fields and sends a signed multipart upload.
 * showLoadingDialog and dismissLoadingDialog bracket both network calls and toggle isUploading and
 * the editable controls.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.dorlalor.xcamera.camera.PhotoPickView;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.bean.country.CountryBean;
import com.garmevex.exchange.http.bean.user.UserKycInfo;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.HttpUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses mRes, titleValue, initBackAndTitle, toast and addDisposable without declaring them, so they
 * come from SwipeBackActivity or its ancestors.
 */
public class KycActivity extends SwipeBackActivity implements View.OnClickListener {

    public static final String TAG = "KycActivity";

    /**
     * The status constants are compared as strings against UserKycInfo.getStatus() in
     * initViewByKycInfo, so they must match the server's values character for character.
     */
    public static final String RESULT_KYC_INIT = "-1";        //未提交状态

    public static final String RESULT_KYC_ZB_KYC = "0";      //Zb已kyc认证状态

    public static final String RESULT_KYC_DEALING = "1";       //审核中

    public static final String RESULT_KYC_SUCCESS = "2";       //审核成功

    public static final String RESULT_KYC_FAILED = "3";     //审核失败

    /**
     * Built once, when the class is initialized, by appending the path to the login-type base URL
     * from UrlManager.
     */
    public static final String BASEURL = UrlManager.getInstance().getUrlByType(UrlManager.Type.LOGIN) + "uploadImages";

    /**
     * These three codes are only stored in mPickType and read back in onFinish, where they choose
     * which File field and preview ImageView receive the picked photo.
     */
    public static final int MSG_PICK_POSITION = 17;

    public static final int MSG_PICK_OPPOSITE = 18;

    public static final int MSG_PICK_PERSONAL = 19;

    /**
     * Both limits are in megabytes, because onFinish divides the byte length by 1024 twice before
     * comparing. A 20 MB photo is rejected, an 8 MB one is downsampled, and a 3 MB one is used as
     * is.
     */
    public static final int MAX_UPLOAD_SIZE = 15;

    public static final int MIN_SCALE_SIZE = 5;

    @BindView(R.id.ivPicPositive)
    ImageView ivPicPositive;

    @BindView(R.id.ivPicOpposite)
    ImageView ivPicOpposite;

    @BindView(R.id.ivPicPersonal)
    ImageView ivPicPersonal;

    @BindView(R.id.ivSecondPicPositive)
    ImageView ivSecondPicPositive;

    @BindView(R.id.ivSecondPicOpposite)
    ImageView ivSecondPicOpposite;

    @BindView(R.id.ivSecondPicPersonal)
    ImageView ivSecondPicPersonal;

    @BindView(R.id.et_kyc_idcard)
    EditText etKycIdCard;

    @BindView(R.id.et_kyc_country)
    TextView etKycCountry;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.ll_kyc_country_select)
    RelativeLayout llKycCountrySelect;

    @BindView(R.id.ll_kyc_loading)
    View llKycLoading;

    @BindView(R.id.radio_group_kyc_type)
    RadioGroup rgKycType;

    @BindView(R.id.radio_kyc_personal)
    RadioButton rbKycPersonal;

    @BindView(R.id.radio_kyc_company)
    RadioButton rbKycCompany;

    @BindView(R.id.ll_kyc_company)
    LinearLayout llKycCompany;

    @BindView(R.id.ck_kyc_google_info)
    CheckBox ckKycGoogleInfo;

    @BindView(R.id.tv_kyc_google_link)
    TextView btnKycGoogleLink;

    @BindView(R.id.et_kyc_company_boss)
    EditText etKycCompanyBoss;

    @BindView(R.id.et_kyc_company_name)
    EditText etKycCompanyName;

    @BindView(R.id.et_kyc_company_country)
    TextView etKycCompanyCountry;

    @BindView(R.id.et_kyc_company_phone)
    EditText etKycCompanyPhone;

    @BindView(R.id.ll_kyc_company_country_select)
    RelativeLayout llKycCompanyCountrySelect;

    @BindView(R.id.ll_last_kyc_info)
    LinearLayout llLastKycInfo;

    @BindView(R.id.tv_kyc_status)
    TextView tvKycStatus;

    @BindView(R.id.tv_kyc_reason)
    TextView tvKycReason;

    private PhotoPickView mPhotoPickView;
    /**
     * Set by each photo tap before the action sheet opens and read later in onFinish, so it must
     * be set before any pick starts. It defaults to the first photo.
     */
    private int mPickType = MSG_PICK_POSITION;
    /**
     * All three stay null until a photo is picked for them. Confirm refuses to upload unless all
     * three are set, and uploadImage sends them in this order.
     */
    private File firstFile = null;
    private File secondFile = null;
    private File thirdFile = null;
    /**
     * Filled from the country chooser, from the server record in initViewByKycInfo, and from the
     * EditTexts at the moment Confirm is pressed.
     */
    private String mCountryId, mCountryCode, mCountryName, mIdCard, mCompanyUserName, mCompanyName,
            mCompanyCountryId, mCompanyCountryName, mCompanyPhone;

    /**
     * True while either the info fetch or the upload is running. While it is true, taps on the
     * country rows do not open the chooser.
     */
    private boolean isUploading = false;
    /**
     * Changed by the radio group listener and by initViewByKycInfo. It decides whether Confirm
     * checks the company fields and whether uploadImage sends them.
     */
    private boolean isPersonal = true;
    /**
     * Set just before the country chooser opens, so initCountryView knows whether the returned
     * country is the personal one or the company one.
     */
    private boolean isCompanyCountry = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc);
        // Must run before initView and initListener, because the @BindView fields stay null until
        // they are bound.
        ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_kyc_name);
        initBackAndTitle();

        // The radio listener is registered here, before getKycInfo. When initViewByKycInfo later
        // calls setChecked, the listener fires and shows or hides the company section and updates
        // isPersonal.
        initView();
        initListener();
        //请求Kyc信息
        getKycInfo();
    }

    public void initView() {
        mPhotoPickView = new PhotoPickView(this, new PhotoPickView.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // Converts bytes to megabytes as a double. For example, 6,291,456 bytes / 1024 /
                // 1024 = 6.0, which is at least MIN_SCALE_SIZE and not above MAX_UPLOAD_SIZE, so
                // the file is downsampled.
                double fileSize = (double) outputFile.length() / 1024 / 1024;
                if (fileSize > MAX_UPLOAD_SIZE) {
                    toast(mRes.getString(R.string.txt_kyc_image_large));
                    return;
                } else if (fileSize >= MIN_SCALE_SIZE) {
                    // Only the stored File is swapped for the scaled copy. The preview below still
                    // loads outputUri, so it shows the photo as it was picked.
                    outputFile = scaleBitmap(outputFile);
                }
                // An mPickType outside the three codes stores nothing and changes no preview.
                switch (mPickType) {
                    case MSG_PICK_POSITION:
                        firstFile = outputFile;
                        Glide.with(KycActivity.this).load(outputUri).into(ivPicPositive);
                        break;
                    case MSG_PICK_OPPOSITE:
                        secondFile = outputFile;
                        Glide.with(KycActivity.this).load(outputUri).into(ivPicOpposite);
                        break;
                    case MSG_PICK_PERSONAL:
                        thirdFile = outputFile;
                        Glide.with(KycActivity.this).load(outputUri).into(ivPicPersonal);
                        break;
                }
            }
        }, false);
        rgKycType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the company button counts as personal, including -1
                // when the group is cleared.
                if (i != R.id.radio_kyc_company) {
                    isPersonal = true;
                    llKycCompany.setVisibility(View.GONE);
                } else {
                    isPersonal = false;
                    llKycCompany.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initListener() {
        ivPicPositive.setOnClickListener(this);
        ivPicOpposite.setOnClickListener(this);
        ivPicPersonal.setOnClickListener(this);
        btnKycGoogleLink.setOnClickListener(this);
        llKycCountrySelect.setOnClickListener(this);
        llKycCompanyCountrySelect.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * 图片压缩在图片太大的时候用
     * 避免内存溢出，压缩图片上传
     */
    private File scaleBitmap(File outputFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves both width and height while decoding, so a 4000x3000 photo
        // becomes 2000x1500, about a quarter of the pixels. The result is written to a new file
        // named after the current millisecond time. The original file stays where it was.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath(), options);
        String scalePath = BitmapUtil.saveBitmap(this, bitmap, System.currentTimeMillis() + ".jpg");
        outputFile = new File(scalePath);
        return outputFile;
    }

    @Override
    public void onClick(View v) {
        // The three photo cases differ only in the mPickType they set. The sheet's first item
        // opens the gallery and the second opens the camera.
        switch (v.getId()) {
            case R.id.ivPicPositive:
                mPickType = MSG_PICK_POSITION;
                // Back cannot dismiss the sheet (setCancelable(false)), but a touch outside it can
                // (setCanceledOnTouchOutside(true)).
                new ActionSheetDialog(KycActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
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
                break;

            case R.id.ivPicOpposite:
                mPickType = MSG_PICK_OPPOSITE;
                new ActionSheetDialog(KycActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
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
                break;

            case R.id.ivPicPersonal:
                mPickType = MSG_PICK_PERSONAL;
                new ActionSheetDialog(KycActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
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
                break;

            case R.id.btn_confirm:
                // The text fields are read only here, at click time, so edits made after a failed
                // attempt are picked up on the next press.
                mIdCard = etKycIdCard.getText().toString();
                mCompanyUserName = etKycCompanyBoss.getText().toString();
                mCompanyName = etKycCompanyName.getText().toString();
                mCompanyPhone = etKycCompanyPhone.getText().toString();
                // These checks apply to both modes: three photos, a chosen country id and a
                // non-empty ID number. mCountryId is null when no country was chosen or when the
                // server's country was missing from the local cache.
                if (firstFile == null ||
                        secondFile == null ||
                        thirdFile == null ||
                        TextUtils.isEmpty(mCountryId) ||
                        TextUtils.isEmpty(mIdCard)) {
                    toast(mRes.getString(R.string.txt_kyc_info_empty));
                } else {
                    if (isPersonal) {
                        uploadImage();
                    } else {
                        // Company mode also needs the four company fields and the ticked checkbox.
                        // Any one of them missing shows the same "info empty" toast as above.
                        if (TextUtils.isEmpty(mCompanyUserName) ||
                                TextUtils.isEmpty(mCompanyName) ||
                                TextUtils.isEmpty(mCompanyCountryId) ||
                                TextUtils.isEmpty(mCompanyPhone) ||
                                !ckKycGoogleInfo.isChecked()) {
                            toast(mRes.getString(R.string.txt_kyc_info_empty));
                        } else {
                            uploadImage();
                        }
                    }
                }
                break;

            case R.id.ll_kyc_country_select:
                if (ClickUtils.checkedClick(v)) {
                    // The target flag is set even when the chooser is then blocked by an upload in
                    // progress. The next chooser result still fills the field last tapped.
                    isCompanyCountry = false;
                    if (!isUploading) {
                        UIHelper.showChooseCountry(this);
                    }
                }
                break;

            case R.id.ll_kyc_company_country_select:
                if (ClickUtils.checkedClick(v)) {
                    isCompanyCountry = true;
                    if (!isUploading) {
                        UIHelper.showChooseCountry(this);
                    }
                }
                break;
        }
    }


    private void getPhotoFromDevices(final int selectType) {
        // Requests storage read, storage write and camera together. The chosen action runs only
        // after onGrant, and a denial only shows a toast.
        ZBGPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        // 10001: take a photo, 10002: pick from the gallery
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
                    public void onDenied(String[] permissions) {
                        ToastUtils.show(mRes.getString(R.string.txt_share_save_error2));
                    }

                    @Override
                    public void onRationale(String[] permissions) {

                    }
                }).request();

    }

    private void takePhoto() {
        mPhotoPickView.takePhoto();
    }

    private void selectPhoto() {
        mPhotoPickView.selectPhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the country chooser
        if (requestCode == UIHelper.REQUEST_CODE_GET_COUNTRY && resultCode == UIHelper.RESULT_CODE_GET_COUNTRY) {
            initCountryView(data);
            return;
        }
        mPhotoPickView.attachToActivityForResult(requestCode, resultCode, data);
    }


    /**
     * Reads the extras the chooser returns. The Intent is used without a null check, so it is
     * expected to carry data whenever the codes match.
     */
    public void initCountryView(Intent data) {
        String originalName = data.getStringExtra("originalName");
        String shortName = data.getStringExtra("shortName");
        String countryCode = data.getStringExtra("countryCode");
        String countryId = data.getStringExtra("countryId");

        // The result is ignored unless both originalName and countryCode are non-empty, so
        // cancelling or returning incomplete data leaves the previous choice in place.
        if (!TextUtils.isEmpty(originalName) && !TextUtils.isEmpty(countryCode)) {
            // The company branch stores the name and id but not the dialing code. The personal
            // branch also keeps the code, which uploadImage sends.
            if (isCompanyCountry) {
                mCompanyCountryName = originalName;
                mCompanyCountryId = countryId;
                etKycCompanyCountry.setTextColor(Color.WHITE);
                if (LanguageUtil.isChineseLanguage()) {
                    etKycCompanyCountry.setText(shortName);
                } else {
                    etKycCompanyCountry.setText(mCompanyCountryName);
                }
            } else {
                mCountryName = originalName;
                mCountryId = countryId;
                mCountryCode = countryCode;
                // Strips the plus sign and outer spaces, so "+86 " becomes "86", the same
                // normalisation initViewByKycInfo applies to the server value.
                mCountryCode = mCountryCode.replace("+", "").trim();
                etKycCountry.setTextColor(Color.WHITE);
                // Chinese locales display shortName. Other locales display originalName, which is
                // also what is stored in the name field.
                if (LanguageUtil.isChineseLanguage()) {
                    etKycCountry.setText(shortName);
                } else {
                    etKycCountry.setText(mCountryName);
                }
            }
        }
    }

    public void getKycInfo() {
        // The current time in milliseconds is signed and sent with the request, so the signature
        // and the timestamp must come from the same value.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // Shows the overlay and disables the form while the record loads, which also blocks the
        // country chooser through isUploading.
        showLoadingDialog();
        addDisposable(LoginSource.getInstance().getKycInfo(LoginUtils.getUserId(),
                SignUtil.getInstance().getSign(timeStamp), timeStamp)
                .subscribe(result -> {
                    // Dismissing re-enables every control, so it has to run before
                    // initViewByKycInfo. Otherwise that re-enable would undo the lock applied for
                    // approved or pending statuses.
                    dismissLoadingDialog();
                    LogUtils.e("5555", "fwk====>>>>>getKycInfo:" + result.getDatas().toString());
                    // The response code is compared as the string "1". Any other code is only
                    // logged, leaving the form empty and editable.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        UserKycInfo kycInfo = result.getDatas();
                        initViewByKycInfo(kycInfo);
                    } else {
                        LogUtils.e(TAG, "Failed to get Kyc info！");
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "Get Kyc info error:" + throwable.getMessage());
                }));
    }

    public void initViewByKycInfo(final UserKycInfo kycInfo) {
        // For the not-submitted status nothing is prefilled, and the form keeps its empty,
        // editable state.
        if (kycInfo.getStatus().equals(RESULT_KYC_INIT)) {//不显示kyc信息
            llLastKycInfo.setVisibility(View.GONE);
        } else {//显示kyc信息
            llLastKycInfo.setVisibility(View.VISIBLE);
            // pictureUrl is a JSON array of relative paths. Indexes 0, 1 and 2 go to the front,
            // back and personal previews of the earlier submission, so the array is expected to
            // hold at least three entries.
            JSONArray array = JSONArray.parseArray(kycInfo.getPictureUrl());
            String[] pictureUrls = array.toArray(new String[array.size()]);

            mCountryId = kycInfo.getCountryId();
            mCountryCode = kycInfo.getCountryCode();
            mCountryCode = mCountryCode.replace("+", "").trim();
            mIdCard = kycInfo.getIdCard();
            etKycIdCard.setText(mIdCard);

            //国家
            //读取数据库
            CountryBean myCountryBean = RealmCacheManager.getInstance().getCountryInfo(mCountryId);
            if (myCountryBean != null) {
                if (LanguageUtil.isChineseLanguage()) {
                    mCountryName = myCountryBean.getShortName();
                } else {
                    mCountryName = myCountryBean.getName();
                }
                etKycCountry.setTextColor(Color.WHITE);
                etKycCountry.setText(mCountryName);
            } else {
                // When the cached country is missing, the id is cleared so Confirm demands a fresh
                // country choice.
                mCountryId = null;
            }

            //图片
            LogUtils.e("2222", "fwk===>>>:https://kyc-images.example/" + pictureUrls[0]);
            Glide.with(this).load("https://kyc-images.example/" + pictureUrls[0]).into(ivSecondPicPositive);
            Glide.with(this).load("https://kyc-images.example/" + pictureUrls[1]).into(ivSecondPicOpposite);
            Glide.with(this).load("https://kyc-images.example/" + pictureUrls[2]).into(ivSecondPicPersonal);

            //公司信息
            if (!TextUtils.isEmpty(kycInfo.getCompanyName())) {
                isPersonal = false;

                mCompanyUserName = kycInfo.getCompanyUserName();
                mCompanyName = kycInfo.getCompanyName();
                mCompanyCountryId = kycInfo.getCompanyCountryId();
                mCompanyPhone = kycInfo.getCompanyPhone();

                //读取数据库
                CountryBean companyCountry = RealmCacheManager.getInstance().getCountryInfo(mCompanyCountryId);
                if (companyCountry != null) {
                    if (LanguageUtil.isChineseLanguage()) {
                        mCompanyCountryName = companyCountry.getShortName();
                    } else {
                        mCompanyCountryName = companyCountry.getName();
                    }
                    etKycCompanyCountry.setTextColor(Color.WHITE);
                    etKycCompanyCountry.setText(mCompanyCountryName);
                } else {
                    // As with the personal country, an uncached company country clears the id so
                    // the company validation fails until a country is chosen again.
                    mCompanyCountryId = null;
                }

                etKycCompanyBoss.setText(mCompanyUserName);
                etKycCompanyName.setText(mCompanyName);
                etKycCompanyPhone.setText(mCompanyPhone);
            }
            // setChecked triggers the radio listener from initView, which keeps isPersonal and the
            // company section's visibility in step with the prefilled data.
            if (isPersonal) {
                rbKycPersonal.setChecked(true);
            } else {
                rbKycCompany.setChecked(true);
            }
            // Shows the server remark by default. The pending-review case below replaces it with a
            // fixed message.
            tvKycReason.setText(kycInfo.getRemark());

            // Statuses "0", "1" and "2" lock the form and relabel the button. "3" and any unknown
            // status unlock it with a resubmit label. Photos from the earlier record are shown
            // only in the second-row previews and never copied into the File fields, so a resubmit
            // still needs three new photos.
            switch (kycInfo.getStatus()) {
                case RESULT_KYC_ZB_KYC:
                    tvKycStatus.setText(mRes.getString(R.string.txt_kyc_status));
                    btnConfirm.setText(mRes.getString(R.string.txt_kyc_result_zb_success));
                    enableAllEditControl(false);
                    break;
                case RESULT_KYC_DEALING:
                    tvKycStatus.setText(mRes.getString(R.string.txt_kyc_status));
                    tvKycReason.setText(mRes.getString(R.string.txt_kyc_dealing));
                    btnConfirm.setText(mRes.getString(R.string.txt_kyc_result_dealing));
                    enableAllEditControl(false);
                    break;
                case RESULT_KYC_SUCCESS:
                    tvKycStatus.setText(mRes.getString(R.string.txt_kyc_status));
                    btnConfirm.setText(mRes.getString(R.string.txt_kyc_success));
                    enableAllEditControl(false);
                    break;
                case RESULT_KYC_FAILED:
                    tvKycStatus.setText(mRes.getString(R.string.txt_kyc_result_reject));
                    btnConfirm.setText(mRes.getString(R.string.txt_kyc_resummit));
                    enableAllEditControl(true);
                    break;
                default:
                    tvKycStatus.setText(mRes.getString(R.string.txt_kyc_status));
                    btnConfirm.setText(mRes.getString(R.string.txt_kyc_resummit));
                    enableAllEditControl(true);
                    break;
            }
        }
    }

    public void uploadImage() {
        Map<String, Object> mapParam = new HashMap<>();
        // The files are added in the same order as the parameter names "file", "file1" and
        // "file2", so the server can pair each name with its upload.
        List<File> files = new ArrayList<>();
        Map<String, String> headerMaps = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis());
        files.add(firstFile);
        files.add(secondFile);
        files.add(thirdFile);

        //加密参数设置
        mapParam.put("file", firstFile.getName());
        mapParam.put("file1", secondFile.getName());
        mapParam.put("file2", thirdFile.getName());
        mapParam.put("countryCode", mCountryCode);
        mapParam.put("countryId", mCountryId);
        mapParam.put("idCard", mIdCard);

        // Company fields are added only in company mode. Because the signature is computed over
        // this map, they are covered by it only when sent.
        if (!isPersonal) {
            mapParam.put("companyUserName", mCompanyUserName);
            mapParam.put("companyName", mCompanyName);
            mapParam.put("companyCountryId", mCompanyCountryId);
            mapParam.put("companyPhone", mCompanyPhone);
        }


        //设置http头
        headerMaps.put("Userid", LoginUtils.getUserId());
        // The signature is taken over the finished parameter map and the same timestamp sent in
        // the Timestamp header. Any parameter added after this line would not be covered.
        headerMaps.put("Sign", SignUtil.getInstance().getSignParameters(mapParam, timeStamp));
        headerMaps.put("Timestamp", timeStamp);

        showLoadingDialog();
        HttpUtil.uploadImageTask(BASEURL, headerMaps, mapParam, files,
                new HttpUtil.OnFinishCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        toast(mRes.getString(R.string.txt_kyc_upload_success));
                        // On success the screen closes. No local state is kept, and the status is
                        // fetched again the next time the screen opens.
                        finish();
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        dismissLoadingDialog();
                        String message;
                        // Known server codes map to specific resource strings, and any other code
                        // falls back to the generic failure text. Either way, the server's message
                        // is appended after a colon.
                        switch (errCode) {
                            case "1100":
                                message = mRes.getString(R.string.txt_kyc_result_format);
                                break;
                            case "1101":
                                message = mRes.getString(R.string.txt_kyc_result_dealing);
                                break;
                            case "1107":
                                message = mRes.getString(R.string.txt_kyc_result_failed);
                                break;
                            case "6072":
                                message = mRes.getString(R.string.txt_kyc_result_success);
                                break;
                            case "6081":
                                message = mRes.getString(R.string.txt_kyc_result_double);
                                break;
                            default:
                                message = mRes.getString(R.string.txt_kyc_upload_failed);
                                break;
                        }
                        toast(message + ":" + errMsg);
                    }

                    @Override
                    public void onError(String e) {
                        dismissLoadingDialog();
                        // Transport errors show the generic failure text with the error string
                        // appended directly, with no separator.
                        toast(mRes.getString(R.string.txt_kyc_upload_failed) + e);
                    }
                });
    }

    @Override
    protected void showLoadingDialog() {
        isUploading = true;
        enableAllEditControl(false);
        llKycLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dismissLoadingDialog() {
        // Unconditionally re-enables every control listed in enableAllEditControl, whatever the
        // KYC status. Callers that need a locked form must lock it again afterwards.
        isUploading = false;
        enableAllEditControl(true);
        llKycLoading.setVisibility(View.GONE);
    }

    /**
     * Covers the three photo pickers, the Confirm button, the text fields and both country rows.
     * It does not touch the radio buttons, the checkbox or the three previews of the earlier
     * submission.
     */
    protected void enableAllEditControl(boolean isEnable) {
        ivPicPositive.setEnabled(isEnable);
        ivPicOpposite.setEnabled(isEnable);
        ivPicPersonal.setEnabled(isEnable);
        btnConfirm.setEnabled(isEnable);
        etKycIdCard.setEnabled(isEnable);
        llKycCountrySelect.setEnabled(isEnable);
        llKycCompanyCountrySelect.setEnabled(isEnable);
        etKycCompanyBoss.setEnabled(isEnable);
        etKycCompanyName.setEnabled(isEnable);
        etKycCompanyPhone.setEnabled(isEnable);
    }
}
