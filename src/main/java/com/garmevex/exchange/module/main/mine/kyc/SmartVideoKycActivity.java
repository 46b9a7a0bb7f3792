/*
 * Records a verification video and submits it in one of two modes chosen from the launching
 * intent's extras. With video_kyc_realname present, or with neither recognised extra, it runs
 * smart mode and sends the name, ID number and video to smartCheckIDCardAndFace. With only
 * kyc_country_code it runs upload mode and sends card details, card image and video through
 * uploadUserInfoAndFace. Recording opens at the end of onCreate, and onActivityResult picks the
 * path by isSmartMode, which also selects the title, loading hint and success text.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalor.xcamera.camera.IDCardCamera;
import com.dorlalor.xcamera.video.VideoActivity;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FileUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceBean;
import com.garmevex.exchange.http.bean.kyc.UploadVideoFaceParams;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.ui.dialog.ZBGTipDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

/**
 * 开启视频录制, 拿到录制好的视频路径文件及随机码
 * 智能模式调用身份证与人脸核验接口
 * 否则调用上传资料的接口
 */
public class SmartVideoKycActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Defaults to smart mode; only onCreate sets it false, when kyc_country_code is present
     * without video_kyc_realname.
     */
    private boolean isSmartMode = true;
    @BindView(R.id.ll_kyc_video_pic)
    LinearLayout ll_kyc_video_pic;

    @BindView(R.id.tv_enter_artificial_kyc)
    TextView tv_enter_artificial_kyc;

    /**
     * Created in initView; showLoadingDialog and dismissLoadingDialog depend on it existing.
     */
    public TipLoadDialog tipLoadDialog;

    public static final String TAG = "4484";
    /**
     * Used for both recording launches; onActivityResult dispatches on the result code only.
     */
    public static final int REQ_CODE_RECORD = 10012;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_videokyc);
        ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_smart_video_kyc_title);
        Intent intent = getIntent();
        if (intent != null) {
            // video_kyc_realname is checked first, so it wins when both extras are present.
            if (intent.hasExtra("video_kyc_realname")) {
                isSmartMode = true;
            } else if (intent.hasExtra("kyc_country_code")) {
                titleValue = mRes.getString(R.string.txt_kyc_upload_title);
                isSmartMode = false;
            }
        } else {
            finish();
        }
        initBackAndTitle();
        initView();
        initListener();
        // The recorder opens right away; the video tile can open it again later.
        Intent recordIntent = new Intent(this, VideoActivity.class);
        startActivityForResult(recordIntent, REQ_CODE_RECORD);
    }

    public void initView() {
        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setPressBackEnable(false);
        if (!isSmartMode) {
            // INVISIBLE keeps the manual entry link's space in the layout while hiding it in
            // upload mode.
            tv_enter_artificial_kyc.setVisibility(View.INVISIBLE);
        }
    }

    private void initListener() {
        ll_kyc_video_pic.setOnClickListener(this);
        tv_enter_artificial_kyc.setOnClickListener(this);
    }

    public void smartCheckIDCardAndFace(String videoPath) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String video_kyc_realname = intent.getStringExtra("video_kyc_realname");
        String video_kyc_idcard = intent.getStringExtra("video_kyc_idcard");
        // Missing name or ID returns quietly before any dialog is shown.
        if (TextUtils.isEmpty(video_kyc_realname) || TextUtils.isEmpty(video_kyc_idcard)) {
            return;
        }
        showLoadingDialog();
        // videoPath here holds the Base64 text of the recorded file, produced in onActivityResult.
        RemoteManager.getInstance().smartCheckIDCardAndFace(this, video_kyc_realname, video_kyc_idcard, videoPath, new OnSimpleResponse<CheckVideoFaceBean>() {
            @Override
            public void onResponse(HttpResult<CheckVideoFaceBean> response) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(CheckVideoFaceBean data) {
                notifySuccess();
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // Failure shows the server message only.
                toast(resMsg.getMessage());
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
            }
        });
    }

    public void uploadUserInfoAndFace(String videoPath, String videoRandomCode) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String kyc_country_code = intent.getStringExtra("kyc_country_code");
        String kyc_country_id = intent.getStringExtra("kyc_country_id");
        // Card type falls back to 1 when the extra is absent.
        int kyc_card_type = intent.getIntExtra("kyc_card_type", 1);
        String kyc_card_id = intent.getStringExtra("kyc_card_id");
        String kyc_user_name = intent.getStringExtra("kyc_user_name");
        String kyc_card_path = intent.getStringExtra("kyc_card_path");
        String kycCardBase64 = FileUtils.fileToBase64(kyc_card_path);

        // Country id and card type are not required; the other four values are.
        if (TextUtils.isEmpty(kyc_country_code) ||
                TextUtils.isEmpty(kyc_card_id) ||
                TextUtils.isEmpty(kyc_user_name) ||
                TextUtils.isEmpty(kyc_card_path)) {
            return;
        }
        showLoadingDialog();
        UploadVideoFaceParams videoFaceParams = new UploadVideoFaceParams();
        videoFaceParams.setCountryCode(kyc_country_code);
        videoFaceParams.setCountryId(kyc_country_id);
        videoFaceParams.setName(kyc_user_name);
        videoFaceParams.setCardType(kyc_card_type);
        videoFaceParams.setIdCard(kyc_card_id);
        videoFaceParams.setRemark(videoRandomCode);
        videoFaceParams.setIdCardBase64(kycCardBase64);
        // The video argument is already Base64 text and is sent with a "base64:" prefix.
        videoFaceParams.setVideoBase64("base64:" + videoPath);
        addDisposable(JHIDCardOcrSource.getInstance().uploadUserInfoAndFace(videoFaceParams)
                .subscribe(responseData -> {//上传结果
                    dismissLoadingDialog();
                    // The server code is compared as a string; "1" counts as success.
                    if (responseData.getResMsg().getCode().equals(String.valueOf(1))) {
                        notifySuccess();
                    } else {
                        // Looks up a string resource named from the code, e.g. code 1005 gives
                        // Code_1005; a result equal to the code_unkown text means no localized
                        // message, so the server message is shown instead.
                        String name = StringResourceUtil.getStringForName(mRes, "Code_" + responseData.getResMsg().getCode());
                        if (name.equals(mRes.getString(R.string.code_unkown))) {
                            toast(responseData.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mRes, "Code_" + responseData.getResMsg().getCode()));
                        }
                    }
                }, e -> {
                    dismissLoadingDialog();
                    // Upload errors are only logged; the user sees no message.
                    LogUtils.e(TAG, e.getMessage());
                }));
    }

    public void notifySuccess() {
        String smartSuccessHint = mRes.getString(R.string.txt_kyc_video_success);
        String manualSuccessHint = mRes.getString(R.string.txt_kyc_info_upload_success);
        String successHint = "";
        if (isSmartMode) {
            successHint = smartSuccessHint;
        } else {
            successHint = manualSuccessHint;
        }
        // The dialog ignores back and outside touches, so its action, which opens MainActivity, is
        // the only way on.
        new ZBGTipDialog.Builder(this)
                .setIconType(ZBGTipDialog.IconType.SUCCESS)
                .setShowContent(successHint)
                .setShowActionTitle(mRes.getString(R.string.txt_come_back_home))
                .setCanceledOnTouchOutside(false)
                .setPressBackEnable(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        Intent intent = new Intent(SmartVideoKycActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }).build().show();
    }

    @Override
    protected void showLoadingDialog() {
        String smartHint = mRes.getString(R.string.txt_smart_video_kyc_hint);
        String manualHint = mRes.getString(R.string.txt_manual_video_kyc_hint);
        String hint = "";
        if (isSmartMode) {
            hint = smartHint;
        } else {
            hint = manualHint;
        }
        // The hint depends on the mode; the dialog itself ignores back presses, as set in
        // initView.
        tipLoadDialog.setNoShadowTheme().setMsgAndType(hint, 5).show();
    }

    @Override
    protected void dismissLoadingDialog() {
        tipLoadDialog.dismiss();
    }

    /**
     * Sample factor 1 decodes the image at full resolution.
     */
    private Bitmap scaleBitmap(String imageFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        return BitmapFactory.decodeFile(imageFilePath, options);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 4097 is handled; any other result, including a cancelled recording,
        // does nothing.
        if (resultCode == 4097) {//录制结束
            String videoPath = IDCardCamera.getVideoPath(data);
            String videoRandomCode = IDCardCamera.getVideoRandomCode(data);

            // Encoding the video and submitting it run inside the QueueUtil.async callback.
            QueueUtil.async(new QueueUtil.CallBack() {
                @Override
                public void call() {
                    if (isSmartMode) {
                        smartCheckIDCardAndFace(FileUtils.fileToBase64(videoPath));
                    } else {
                        uploadUserInfoAndFace(FileUtils.fileToBase64(videoPath), videoRandomCode);
                    }
                }
            }, 20);
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.checkedClick(v)) return;
        switch (v.getId()) {
            case R.id.ll_kyc_video_pic:
                Intent intent = new Intent(this, VideoActivity.class);
                // Re-recording uses the same request code, so its result takes the same path
                // through onActivityResult.
                startActivityForResult(intent, REQ_CODE_RECORD);
                break;
            case R.id.tv_enter_artificial_kyc:
                Intent intentKyc = new Intent(this, KycActivity2.class);
                // Opens KycActivity2 with the enter_artificial_kyc flag set to true.
                intentKyc.putExtra("enter_artificial_kyc", true);
                startActivity(intentKyc);
                break;
        }
    }
}
