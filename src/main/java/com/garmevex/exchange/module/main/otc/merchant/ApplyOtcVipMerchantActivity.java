/*
 * Runs the OTC VIP merchant application screen. It shows one of four panels (application form,
 * frozen-deposit notice, approval or rejection), or none, based on the level and auditStatus
 * extras. On the form it collects text fields, two to five asset-proof images and a recorded
 * video. Picked images go from the action sheet through a permission request into PhotoPickView,
 * whose callback fills two index-aligned lists, mBitmapPaths and mUris, where a trailing null
 * marks the empty add slot. Confirm validates the form and fillInfo uploads everything as base64
 * strings, showing ApplyOtcVipMerchantFragment on success. The public applyVipMerchant
 * RSA-encrypts a password with a freshly fetched key to request the deposit freeze, and both
 * network paths close their dialogs through the overridden dismissLoadingDialog.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.dorlalor.xcamera.camera.IDCardCamera;
import com.dorlalor.xcamera.camera.PhotoPickView;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.dorlalor.xcamera.video.ApplyMerchantVideoActivity;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FileUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.common.TextViewClickSpanUtil;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcmerchant.MerchantInfo;
import com.garmevex.exchange.http.bean.otcmerchant.VipMerchantFillInfoParams;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.OtcMerchantSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.mine.kyc.ActionSheetDialog;
import com.garmevex.exchange.module.main.otc.OtcPayMainActivity;
import com.garmevex.exchange.module.main.otc.adapter.MerchantAssetProofAdapter;
import com.garmevex.exchange.module.main.otc.advertising.PublishOrdersActivity;
import com.garmevex.exchange.module.main.otc.dialog.ApplyMerchantFailDialog;
import com.garmevex.exchange.module.main.view.LineGridView;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UdeskUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ApplyOtcVipMerchantActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.ck_otc_agree)
    CheckBox ckOtcAgree;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_agree_content)
    TextView tvAgreeContent;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.btn_publish_orders)
    Button btnPublishOrders;

    /**
     * Merchant level from the launching intent: 0 always shows the form, 2 always shows the
     * approval panel, and 1 defers to auditStatus; see initView for the full mapping.
     */
    private int level;
    /**
     * Only read when level is 1: 0 selects the frozen-deposit panel, 1 the form and 2 the
     * rejection panel.
     */
    private int auditStatus;
    private String nickName;
    private String phone;
    /**
     * Application id from the "id" extra; its presence is what makes onCreate set the screen up,
     * and fillInfo sends it back in the params.
     */
    private String id;

    /**
     * Request code for the recording screen; onActivityResult branches on the result code 4097,
     * not on this value.
     */
    public static final int REQ_CODE_RECORD = 10012;
    private static final String TAG = "ApplyOtcVipMerchantActivity";
    /**
     * Limit shown in the three description counters, e.g. "12/400" followed by a unit string; the
     * watchers only display it and do not cut the input.
     */
    public static final int DEFAULT_TEXT_NUM = 400;
    @BindView(R.id.ll_frozen_deposit_success)
    LinearLayout llFrozenDepositSuccess;
    @BindView(R.id.ll_apply_success)
    LinearLayout llApplySuccess;
    @BindView(R.id.ll_apply_fail)
    LinearLayout llApplyFail;
    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_asset)
    EditText etAsset;
    @BindView(R.id.et_asset_desc)
    EditText etAssetDesc;
    @BindView(R.id.et_asset_source_desc)
    EditText etAssetSourceDesc;
    @BindView(R.id.et_risk_control_desc)
    EditText etRiskControlDesc;
    @BindView(R.id.iv_video_first_frame)
    ImageView ivVideoFirstFrame;
    @BindView(R.id.tv_personal_asset_hint)
    TextView tvPersonalAssetHint;
    @BindView(R.id.tv_asset_source_desc_hint)
    TextView tvAssetSourceDescHint;
    @BindView(R.id.tv_risk_control_desc_hint)
    TextView tvRiskControlDescHint;
    @BindView(R.id.grid_asset_proof)
    LineGridView gridAssetProof;
    @BindView(R.id.ll_image_asset)
    LinearLayout llImageAsset;
    @BindView(R.id.tv_failed_reason)
    TextView tvFailedReason;

    /**
     * Shown after a successful fillInfo and dismissed by applyVipMerchant on success; it is
     * created in initView, so it stays null when the screen was not set up.
     */
    ApplyOtcVipMerchantFragment mDialogFragment;

    /**
     * Largest accepted image in megabytes; a 16 MB pick is refused with a toast.
     */
    private static final int MAX_UPLOAD_SIZE = 15;

    /**
     * Images of this many megabytes or more are downsampled before upload: a 5 MB file is scaled,
     * a 4.9 MB file is kept as is.
     */
    private static final int MIN_SCALE_SIZE = 5;
    /**
     * Fewest picked images a submission needs; confirm also requires one more slot than this in
     * mBitmapPaths, which is the trailing empty one.
     */
    private static final int MIN_ASSET_IMG_NUM = 2;
    /**
     * The grid stops appending an empty slot once it holds this many, so at most five images can
     * be picked.
     */
    private static final int MAX_ASSET_IMG_NUM = 5;

    @BindView(R.id.scroll_apply)
    ScrollView scrollApply;
    @BindView(R.id.tv_contact_service)
    TextView tvContactService;
    @BindView(R.id.tv_frozen_deposit_after)
    TextView tvFrozenDepositAfter;

    private Unbinder mButterKnife;
    private Context mContext;

    /**
     * Local file paths of picked images, index-aligned with mUris; null marks a slot with no
     * usable file, and only non-null entries are counted and uploaded.
     */
    private List<String> mBitmapPaths = new ArrayList<>();
    /**
     * Uris for the grid; the adapter receives this same list, so a slot can hold a Uri while its
     * path entry stays null after a too-large file.
     */
    private List<Uri> mUris = new ArrayList<>();
    private PhotoPickView mPhotoPickView;

    /**
     * Whole recorded video as base64, set in onActivityResult; it stays null until a recording
     * returns, and confirm refuses to submit while it is null.
     */
    private String mBase64Video;
    /**
     * Grid slot that the next picked photo fills; it is set on item click before the action sheet
     * opens.
     */
    private int checkImgPos;//选择图片位置
    private MerchantAssetProofAdapter mAdapter;
    /**
     * Loading dialog opened by fillInfo; the overridden dismissLoadingDialog closes it together
     * with the base loading dialog.
     */
    public TipLoadDialog tipLoadDialog;

    /**
     * Earlier application data read on the rejection path, used only to refill the form.
     */
    private MerchantInfo mCurrMerchantInfo;

    //header
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_header_right)
    ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_otc_vip_merchant);
        mContext = this;
        mButterKnife = ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.txt_otc_apply_merchant));
        ivRight.setVisibility(View.GONE);
        // Without an "id" extra neither initView nor initListener runs, so no panel is chosen, no
        // grid adapter is set and no click is handled; the defaults of 1 apply only when id is
        // present but level or auditStatus is missing.
        if (getIntent() != null && getIntent().hasExtra("id")) {
            level = getIntent().getIntExtra("level", 1);
            auditStatus = getIntent().getIntExtra("auditStatus", 1);
            id = getIntent().getStringExtra("id");
            nickName = getIntent().getStringExtra("nickName");
            phone = getIntent().getStringExtra("phone");

            initView();
            initListener();
        }
    }

    private void initView() {
        etAccountName.setText(nickName);
        etPhone.setText(phone);

        // Counters start at zero, e.g. "0/400" plus the unit, to match the empty fields; the
        // watchers in initListener keep them current afterwards.
        tvPersonalAssetHint.setText("0" + "/" + DEFAULT_TEXT_NUM + mRes.getString(R.string.txt_text_unit));
        tvAssetSourceDescHint.setText("0" + "/" + DEFAULT_TEXT_NUM + mRes.getString(R.string.txt_text_unit));
        tvRiskControlDescHint.setText("0" + "/" + DEFAULT_TEXT_NUM + mRes.getString(R.string.txt_text_unit));

        // Confirm stays disabled until the agreement checkbox is checked, through the listener set
        // in initListener.
        btnConfirm.setEnabled(false);
        mDialogFragment = new ApplyOtcVipMerchantFragment();
        tvFrozenDepositAfter.setText(mRes.getString(R.string.txt_otc_frozen_deposit_success));

        setAgreementContent();

        // Panel choice, e.g. level 1 with auditStatus 0 lands on the frozen-deposit panel, level 0
        // with any auditStatus lands on the form, and level 3 falls through and hides every panel.
        if ((level == 1 && auditStatus == 1) || level == 0) {   // 填写申请资料
            scrollApply.setVisibility(View.VISIBLE);
            llFrozenDepositSuccess.setVisibility(View.GONE);
            llApplySuccess.setVisibility(View.GONE);
            llApplyFail.setVisibility(View.GONE);
        } else if (level == 1 && auditStatus == 0) {    //冻结保证金成功
            scrollApply.setVisibility(View.GONE);
            llFrozenDepositSuccess.setVisibility(View.VISIBLE);
            llApplySuccess.setVisibility(View.GONE);
            llApplyFail.setVisibility(View.GONE);
        } else if (level == 1 && auditStatus == 2) {    //申请审核失败
            scrollApply.setVisibility(View.GONE);
            llFrozenDepositSuccess.setVisibility(View.GONE);
            llApplySuccess.setVisibility(View.GONE);
            llApplyFail.setVisibility(View.VISIBLE);
            // Only the rejection panel refills the form from the earlier application, so btn_back
            // can later reopen it prefilled.
            reInitMerChantInfo();
        } else if (level == 2) { //审核通过
            scrollApply.setVisibility(View.GONE);
            llFrozenDepositSuccess.setVisibility(View.GONE);
            llApplySuccess.setVisibility(View.VISIBLE);
            llApplyFail.setVisibility(View.GONE);
        } else {
            scrollApply.setVisibility(View.GONE);
            llFrozenDepositSuccess.setVisibility(View.GONE);
            llApplySuccess.setVisibility(View.GONE);
            llApplyFail.setVisibility(View.GONE);
        }

        // init gridview
        mBitmapPaths.add(null);
        mUris.add(null);
        mBitmapPaths.add(null);
        mUris.add(null);
        // The adapter holds mUris itself, so later set and add calls on it show up after
        // notifyDataSetChanged.
        mAdapter = new MerchantAssetProofAdapter(mContext, mUris);
        gridAssetProof.setAdapter(mAdapter);
        // A transparent selector removes the default highlight on grid taps.
        gridAssetProof.setSelector(new ColorDrawable(0));
        gridAssetProof.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps past the end of the list are ignored; otherwise the slot is remembered
                // before the sheet opens, because the picker callback reads it later.
                if (position < mUris.size()) {
                    checkImgPos = position;
                    llImageAsset.requestFocus();
                    new ActionSheetDialog(mContext)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(mRes.getString(R.string.txt_kyc_photo),
                                    ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // 10002 opens the album and 10001 the camera;
                                            // getPhotoFromDevices dispatches on these values once
                                            // permissions are granted.
                                            getPhotoFromDevices(10002);
                                        }
                                    })
                            .addSheetItem(mRes.getString(R.string.txt_kyc_camera),
                                    ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            getPhotoFromDevices(10001);
                                        }
                                    })
                            .show();
                }
            }
        });
        //照片选择（拍照和相册）
        mPhotoPickView = new PhotoPickView(this, (file, uri) -> {
            // When fewer than five slots exist and the picked slot is the last one, an empty slot
            // is appended to both lists first. For example, with two slots, picking slot 1 gives
            // three slots, while picking slot 0 does not add one.
            if (mUris.size() < MAX_ASSET_IMG_NUM && checkImgPos == mUris.size() - 1) {
                mBitmapPaths.add(null);
                mUris.add(null);
            }
            mAdapter.setList(mUris);
            // The Uri is stored before the size check, so a refused file keeps its Uri in mUris
            // while its path entry stays null; it is then neither counted nor uploaded, and the
            // early return skips notifyDataSetChanged.
            mUris.set(checkImgPos, uri);
            // Converts bytes to megabytes, e.g. 6,291,456 bytes gives 6.0, which passes the 15 MB
            // limit and is then scaled.
            double fileSize = (double) file.length() / 1024 / 1024;
            if (fileSize > MAX_UPLOAD_SIZE) {
                toast(mRes.getString(R.string.txt_kyc_image_large));
                return;
            }

            if (fileSize >= MIN_SCALE_SIZE) {
                //文件压缩
                file = scaleBitmap(file);
            }

            // The recorded path is the scaled copy when scaling ran, otherwise the picked file
            // itself.
            mBitmapPaths.set(checkImgPos, file.getAbsolutePath());

            mAdapter.notifyDataSetChanged();

        }, false);
    }

    /**
     * Decodes the file at half width and half height (inSampleSize 2, about a quarter of the
     * pixels) and saves it through BitmapUtil under a timestamped .jpg name. It returns a File for
     * the saved path and leaves the original file in place.
     */
    private File scaleBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        String path = BitmapUtil.saveBitmap(this, bitmap, System.currentTimeMillis() + ".jpg");
        return new File(path);
    }


    /**
     * Requests storage and camera permissions together on every pick. Once they are granted,
     * selectType picks the camera for 10001 or the album for 10002, and any other value does
     * nothing. A denial shows a toast and opens no picker, and the rationale callback does
     * nothing.
     */
    private void getPhotoFromDevices(final int selectType) {
        ZBGPermission.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        if (selectType == 10001) { //拍照
                            mPhotoPickView.takePhoto();
                        } else if (selectType == 10002) { //相册
                            mPhotoPickView.selectPhoto();
                        }
                    }

                    @Override
                    public void onDenied(String[] denyPermission) {
                        ToastUtils.show(mRes.getString(R.string.txt_share_save_error2));
                    }

                    @Override
                    public void onRationale(String[] rationalePermission) {
                    }
                })
                .request();
    }

    /**
     * Builds the step-by-step application text in Chinese or English and hands it to
     * TextViewClickSpanUtil with two span strings and one color. The click callback opens the
     * service agreement for span index 1, the agreement title, and ignores index 0, the deposit
     * amount.
     */
    private void setAgreementContent() {

        String[] spans = new String[2];
        String otcAgreementContent;
        if (LanguageUtil.isChineseLanguage()) {
            spans[0] = "200,000 ZT";
            spans[1] = "《OTC服务协议》";
            otcAgreementContent = "步骤一：准备资料\n" +
                    "\n" +
                    "1.按照要求填写申请资料。\n" +
                    "\n" +
                    "2.录制视频资料，要求如下：\n" +
                    "\n" +
                    "手持本人身份证正面进行录制，保持录制过程中声音和影像都清晰。\n" +
                    "\n" +
                    "步骤二：提交申请\n" +
                    "\n" +
                    "请在页面点击“确认申请”按钮，提交申请并同意冻结200,000 ZT作为商家保证金。\n" +
                    "\n" +
                    "步骤三：资料审核\n" +
                    "\n" +
                    "我们将在3个工作日内对您的商家申请资料进行审核。我们会主动与您取得联系，请保持通讯畅通。若您未能通过审核，我们将在3个工作日内为您解冻冻结保证金。\n" +
                    "\n" +
                    "请您务必仔细阅读并透彻理解《OTC服务协议》。";
        } else {
            spans[0] = "200,000 ZT";
            spans[1] = "\"OTC Service Agreement\"";

            otcAgreementContent = "Step 1: Prepare information\n" +
                    "\n" +
                    "1. Fill in the application materials as required.\n" +
                    "\n" +
                    "2. Recording video data, the requirements are as follows:\n" +
                    "\n" +
                    "Hold the front of your ID card to record, and keep the sound and image clear during the recording.\n" +
                    "\n" +
                    "Step 2: Submit the application\n" +
                    "\n" +
                    "Please click the \"Confirm Application\" button on the page, submit the application and agree to freeze 200,000 ZT as the merchant deposit.\n" +
                    "\n" +
                    "Step 3: Data review\n" +
                    "\n" +
                    "We will review your business application materials within 3 working days. We will take the initiative to get in touch with you, please keep the communication open. If you fail the review, we will unfreeze the frozen deposit for you within 3 working days.\n" +
                    "\n" +
                    "Please read carefully and thoroughly understand the \"OTC Service Agreement\".";
        }

        // Only one color is supplied for the two spans.
        int[] colors = new int[1];
        colors[0] = mRes.getColor(R.color.color_red);

        new TextViewClickSpanUtil(tvAgreeContent, otcAgreementContent, spans, colors, new TextViewClickSpanUtil.ITextViewClickSpanListener() {
            @Override
            public void clickSpanListener(int pos) {
                if (pos == 1) {
                    OtcAgreementActivity.openActivity(mContext);
                }
            }
        });
    }

    /**
     * Wires every view that onClick handles, ties the agreement checkbox to the confirm button,
     * and attaches one counter watcher to each of the three description fields.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvContactService.setOnClickListener(this);

        // Unchecking the box disables confirm again, so onClick's confirm branch only runs while
        // the agreement is accepted.
        ckOtcAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnConfirm.setEnabled(isChecked);
            }
        });

        btnPublishOrders.setOnClickListener(this);
        ivVideoFirstFrame.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        // After every edit the counter is rewritten with the current length, e.g. 25 characters
        // show "25/400" plus the unit; the empty branch yields the same text that a length of zero
        // would.
        etAssetDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    tvPersonalAssetHint.setText("0" + "/" + DEFAULT_TEXT_NUM + mRes.getString(R.string.txt_text_unit));
                } else {
                    tvPersonalAssetHint.setText(s.length() + "/" + DEFAULT_TEXT_NUM + mRes.getString(R.string.txt_text_unit));
                }
            }
        });
        etAssetSourceDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    tvAssetSourceDescHint.setText("0" + "/" + DEFAULT_TEXT_NUM + mRes.getString(R.string.txt_text_unit));
                } else {
                    tvAssetSourceDescHint.setText(s.length() + "/" + DEFAULT_TEXT_NUM + mRes.getString(R.string.txt_text_unit));
                }
            }
        });
        etRiskControlDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence
                                                  s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    tvRiskControlDescHint.setText("0" + "/" + DEFAULT_TEXT_NUM + mRes.getString(R.string.txt_text_unit));
                } else {
                    tvRiskControlDescHint.setText(s.length() + "/" + DEFAULT_TEXT_NUM + mRes.getString(R.string.txt_text_unit));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Clicks for which ClickUtils.checkedClick returns false are dropped before any branch
        // runs.
        if (!ClickUtils.checkedClick(v)) return;

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // QQ and WeChat are optional; every other text field, the video and at least three
                // grid slots are required. Three slots normally means two picked images plus the
                // trailing empty slot, but picking only slot 1 of the first two also gives three,
                // so the loop below counts real paths.
                if (TextUtils.isEmpty(etAccountName.getText())
                        || TextUtils.isEmpty(etRealName.getText())
                        || TextUtils.isEmpty(etPhone.getText())
                        || TextUtils.isEmpty(etEmail.getText())
                        || TextUtils.isEmpty(etAsset.getText())
                        || TextUtils.isEmpty(etAssetDesc.getText())
                        || TextUtils.isEmpty(etAssetSourceDesc.getText())
                        || TextUtils.isEmpty(etRiskControlDesc.getText())
                        || mBase64Video == null
                        || mBitmapPaths.size() < MIN_ASSET_IMG_NUM + 1) {
                    toast(mRes.getString(R.string.txt_kyc_info_empty));
                    return;
                }

                // validate image num
                int imgNum = 0;
                // Null entries are empty slots or refused files; e.g. paths [a, null, null] count
                // 1 and are rejected.
                for (String img : mBitmapPaths) {
                    if (img != null)
                        imgNum++;
                }

                if (imgNum < MIN_ASSET_IMG_NUM) {
                    toast(mRes.getString(R.string.txt_kyc_info_empty));
                    return;
                }

                fillInfo();
                break;
            case R.id.btn_publish_orders:
                // Both screens start in order, so the publish screen ends up on top with the pay
                // main screen beneath it.
                startActivity(new Intent(ApplyOtcVipMerchantActivity.this, OtcPayMainActivity.class));
                Intent publishOrders = new Intent(ApplyOtcVipMerchantActivity.this, PublishOrdersActivity.class);
                publishOrders.putExtra("currentItem", 0);
                startActivity(publishOrders);
                break;
            case R.id.iv_video_first_frame: //商家入驻视频
                llImageAsset.requestFocus();
                // The result comes back through onActivityResult, which stores the video and its
                // first-frame preview.
                Intent intentRecord = new Intent(this, ApplyMerchantVideoActivity.class);
                startActivityForResult(intentRecord, REQ_CODE_RECORD);
                break;
            case R.id.btn_back:
                // Returns from a result panel to the form, which is prefilled when the rejection
                // path ran reInitMerChantInfo.
                scrollApply.setVisibility(View.VISIBLE);
                llFrozenDepositSuccess.setVisibility(View.GONE);
                llApplySuccess.setVisibility(View.GONE);
                llApplyFail.setVisibility(View.GONE);
                break;
            case R.id.tv_contact_service:
                UdeskUtils.openUdeskChat(mContext);
                break;
        }
    }


    /**
     * Reads the MerchantInfo passed as "all_merchant_info" and copies its text fields into the
     * form, showing the asset through FormatUtil.trimZero. Images and the video are not restored,
     * so a resubmission needs them picked and recorded again. The account name keeps the nickName
     * extra, and nothing changes when the extra is missing or null.
     */
    public void reInitMerChantInfo() {

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("all_merchant_info")) {
            mCurrMerchantInfo = (MerchantInfo) intent.getSerializableExtra("all_merchant_info");

            if (mCurrMerchantInfo == null) {
                return;
            }
            etRealName.setText(mCurrMerchantInfo.getRealName());
            etPhone.setText(mCurrMerchantInfo.getPhone());
            etQq.setText(mCurrMerchantInfo.getQq());
            etWechat.setText(mCurrMerchantInfo.getWechat());
            etEmail.setText(mCurrMerchantInfo.getEmail());
            etAsset.setText(FormatUtil.trimZero(mCurrMerchantInfo.getAsset()));
            etAssetDesc.setText(mCurrMerchantInfo.getAssetDesc());
            etAssetSourceDesc.setText(mCurrMerchantInfo.getAssetSourceDesc());
            etRiskControlDesc.setText(mCurrMerchantInfo.getRiskControlDesc());
            String failReason = mCurrMerchantInfo.getFailMsg();
            // An empty reason falls back to the no-data string, which is shown after the failure
            // prefix.
            if (TextUtils.isEmpty(failReason)) {
                failReason = mRes.getString(R.string.txt_none_data);
            }
            tvFailedReason.setText(mRes.getString(R.string.txt_otc_apply_vip_fail) + failReason);
        }
    }


    @Override
    protected void onDestroy() {
        // Unbinds the views before the base class tears down the activity.
        mButterKnife.unbind();
        super.onDestroy();
    }


    /**
     * Shows a loading dialog that back cannot close, copies the form into
     * VipMerchantFillInfoParams, encodes the images and sends everything through
     * OtcMerchantSource.fillInfo. Response code "1" opens the confirmation fragment. Any other
     * code is looked up as string resource Code_<code>, and when that lookup returns the
     * code_unkown text the server's own message is toasted instead. A thrown error only closes the
     * dialog and logs.
     */
    private void fillInfo() {
        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setPressBackEnable(false);
        tipLoadDialog.setNoShadowTheme().setMsgAndType(mRes.getString(R.string.txt_manual_video_kyc_hint), 5).show();

        VipMerchantFillInfoParams params = new VipMerchantFillInfoParams();
        params.setId(id);
        params.setUserId(LoginUtils.getUserId());
        params.setNickName(etAccountName.getText().toString());
        params.setRealName(etRealName.getText().toString());
        params.setPhone(etPhone.getText().toString());
        params.setQq(etQq.getText().toString());
        params.setWechat(etWechat.getText().toString());
        params.setEmail(etEmail.getText().toString());
        // Asset text that is not a decimal, such as ".", closes the loading dialog and is refused as
        // an incomplete form, as the confirm check refuses empty fields.
        try {
            params.setAsset(new BigDecimal(etAsset.getText().toString()));
        } catch (NumberFormatException e) {
            dismissLoadingDialog();
            toast(mRes.getString(R.string.txt_kyc_info_empty));
            return;
        }
        params.setAssetDesc(etAssetDesc.getText().toString());
        params.setAssetSourceDesc(etAssetSourceDesc.getText().toString());
        params.setRiskControlDesc(etRiskControlDesc.getText().toString());

        String imgs = null;
        // Each path is read and base64-encoded before the request is sent, and the results are
        // joined as "base64:A,base64:B"; null slots are skipped, so two images across three slots
        // give two entries.
        for (String path : mBitmapPaths) {
            if (path != null) {
                if (imgs == null) {
                    imgs = "base64:" + FileUtils.fileToBase64(path);
                } else {
                    imgs = imgs + "," + "base64:" + FileUtils.fileToBase64(path);
                }
            }
        }

        // With no image the field is sent as an empty string rather than null.
        if (imgs == null) {
            imgs = "";
        }

        params.setImageFile(imgs);
        // Sends the video with the same "base64:" prefix as the images.
        params.setVideoFile("base64:" + mBase64Video);

        Disposable disposable = OtcMerchantSource.getInstance().fillInfo(params).subscribe(httpResult -> {
            dismissLoadingDialog();
            if (httpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                mDialogFragment.show(getSupportFragmentManager(), ApplyOtcVipMerchantFragment.class.getSimpleName());
            } else if (StringResourceUtil.getStringForName(mRes, "Code_" + httpResult.getResMsg().getCode()).equals(mRes.getString(R.string.code_unkown))) { //未知错误码，toast中显示服务端返回的错误信息文案
                toast(httpResult.getResMsg().getMessage());
            } else {
                toast(StringResourceUtil.getStringForName(mRes, "Code_" + httpResult.getResMsg().getCode()));
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        });

        // Registers the subscription with the activity's disposable handling, as every request
        // here does.
        addDisposable(disposable);
    }

    /**
     * 申请成为VIP商家
     *
     * @param text2Encrypt 需加密的字符串（支付密码）
     **/
    public void applyVipMerchant(String text2Encrypt, String bondStr) {
        // Fetches an RSA public key first, encrypts text2Encrypt with it, and then sends the
        // cipher text, the key id, bondStr and the intent's nickName to applyVip. Success
        // dismisses the confirmation fragment and switches to the frozen-deposit panel. A failure
        // code opens ApplyMerchantFailDialog with the mapped or server message, using the same
        // Code_ lookup as fillInfo.
        showLoadingDialog();
        //1.获取公钥
        Disposable disposable = RsaSource.getInstance().getPubKey()
                .subscribe(new Consumer<RsaBean>() {
                    @Override
                    public void accept(RsaBean rsaBean) throws Exception {
                        //2.rsa加密
                        String safePwd = ParamRsaManager.getInstance().rsaParam(text2Encrypt, rsaBean.getDatas().getPubKey());
                        Map<String, Object> params = new HashMap<>();
                        params.put("safePwd", safePwd);
                        params.put("rsaKeyId", rsaBean.getDatas().getKeyId());
                        params.put("bond", bondStr);
                        params.put("nickName", nickName);

                        // The inner request starts only after the key arrives, and its
                        // subscription is registered as well.
                        Disposable disposable = OtcMerchantSource.getInstance().applyVip(params)
                                .subscribe(new Consumer<HttpResult<String>>() {
                                    @Override
                                    public void accept(HttpResult<String> stringHttpResult) throws Exception {
                                        if (stringHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                                            mDialogFragment.dismiss();
                                            llFrozenDepositSuccess.setVisibility(View.VISIBLE);
                                            scrollApply.setVisibility(View.GONE);
                                            llApplySuccess.setVisibility(View.GONE);
                                        } else if (StringResourceUtil.getStringForName(mRes, "Code_" + stringHttpResult.getResMsg().getCode()).equals(mRes.getString(R.string.code_unkown))) { //未知错误码，弹窗中显示服务端返回的错误信息文案
                                            new ApplyMerchantFailDialog(mContext).show(stringHttpResult.getResMsg().getMessage());
                                        } else {
                                            new ApplyMerchantFailDialog(mContext).show(StringResourceUtil.getStringForName(mRes, "Code_" + stringHttpResult.getResMsg().getCode()));
                                        }
                                        // The loading dialog closes after the result is handled,
                                        // in every code branch.
                                        dismissLoadingDialog();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        dismissLoadingDialog();
                                        LogUtils.e(TAG, "apply vip merchant is error:" + throwable.getMessage());
                                    }
                                });
                        addDisposable(disposable);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the key fetch fails, applyVip is never called, so only the dialog
                        // closes.
                        dismissLoadingDialog();
                        LogUtils.e(TAG, "get rsa error");
                    }
                });
        addDisposable(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 4097 from any request is taken as a finished recording. The first frame
        // is loaded into the preview and the whole video file is read into mBase64Video, which
        // satisfies confirm's video check. Any other result, including a cancelled recording, is
        // forwarded to PhotoPickView.
        if (resultCode == 4097) {   //录制视频返回
            String videoPath = IDCardCamera.getVideoPath(data);
            String firstFrameImg = IDCardCamera.getVideoFirstFramePath(data);
            Glide.with(mContext).load(firstFrameImg).into(ivVideoFirstFrame); //load first frame Img
            mBase64Video = FileUtils.fileToBase64(videoPath);
        } else {
            mPhotoPickView.attachToActivityForResult(requestCode, resultCode, data); //上传图片
        }
    }

    @Override
    protected void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        if (tipLoadDialog != null) {
            tipLoadDialog.dismiss();
        }
    }
}
