/*
 * Form for adding a payment account of the type passed in the starting intent: the user enters an
 * account, attaches a picture, requests a verification code and saves. onCreate reads the
 * payment-type bean and the KYC status from the intent, shows a masked name and the title, and
 * wires four click targets. A picked picture is size-checked in the PhotoPickView callback and
 * kept in mOutputFile, which both the code request and the save require. The reply to the code
 * request sets isSmsCode, and addPayAccount uses it to send the code as either the SMS code or the
 * email code. It then posts everything, with the picture as base64, and closes on success.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.dorlalor.xcamera.camera.PhotoPickView;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.FileUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.PwdUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.otcaccount.AddAccountParams;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankZoneBean;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.OtcAccountSource;
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.module.main.mine.kyc.ActionSheetDialog;
import com.garmevex.exchange.module.main.view.RoundImageView;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.LoginUtils;

import java.io.File;

/**
 * 添加Alipay 或 微信账号
 */
public class OtcAddAlipayWechatActivity extends TitleBaseActivity implements View.OnClickListener {
    private static final String TAG = "OtcAddAlipayWechatActivity";
    @BindView(R.id.btn_save_alipay)
    TextView btnSaveAlipay;
    @BindView(R.id.iv_pay_code)
    RoundImageView ivPayCode;
    @BindView(R.id.iv_delete_pay_code)
    ImageView ivDeletePayCode;
    @BindView(R.id.et_add_pay_dynamic_code)
    EditText etAddPayDynamicCode;
    @BindView(R.id.tv_obtain_dynamic_code)
    TextView tvObtainDynamicCode;
    @BindView(R.id.et_otc_alipay_user_account)
    EditText etOtcAlipayUserAccount;
    @BindView(R.id.et_otc_alipay_user_name)
    EditText etOtcAlipayUserName;
    private Unbinder mButterKnife;
    private OtcBankZoneBean mPayInfoBean;
    private KycUserStatus mKycUserStatus;
    /**
     * Image chosen for upload. It is null until a picture is picked and is reset by the delete
     * button, and it must be set before a code can be requested or the form saved.
     */
    private File mOutputFile;
    /**
     * mUserName comes only from the KYC status in the intent. The name field shows a masked form
     * of it and is never read back, so editing that field does not change the name that is sent.
     */
    private String mUserName, mAccount, mDynamicCode;
    private SendCodeDownTime mSendCodeDownTimer;
    Context mContext;
    /**
     * Size limits in megabytes for a picked image: above MAX_UPLOAD_SIZE it is rejected, and from
     * MIN_SCALE_SIZE upward it is scaled before use.
     */
    public static final int MAX_UPLOAD_SIZE = 15;
    public static final int MIN_SCALE_SIZE = 5;
    private PhotoPickView mPhotoPickView;

    private TipLoadDialog tipLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_alipay_add);
        AndroidBug5497Util.assistActivity(this);
        mButterKnife = ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        // Both extras must be present. If either one is missing, neither is read and both fields
        // stay null.
        if (intent != null && intent.hasExtra("otc_selected_pay_info") && intent.hasExtra("user_kyc_info")) {
            mPayInfoBean = (OtcBankZoneBean) intent.getSerializableExtra("otc_selected_pay_info");
            mKycUserStatus = (KycUserStatus) intent.getSerializableExtra("user_kyc_info");
        }
        // Without a KYC status the name stays empty, which later blocks both the code request and
        // the save with the same hint.
        if (mKycUserStatus != null) {
            mUserName = mKycUserStatus.getName();
            etOtcAlipayUserName.setText(PwdUtil.hiddenLoginName(mUserName));
        }
        String payName = mPayInfoBean.getBankName();
        titleValue = getResources().getString(R.string.txt_add_pay_title) + payName;
        initBackAndTitle();
        initView();
        btnSaveAlipay.setOnClickListener(this);
        ivDeletePayCode.setOnClickListener(this);
        ivPayCode.setOnClickListener(this);
        tvObtainDynamicCode.setOnClickListener(this);
    }

    public void initView() {
        //实例化倒计时类
        mSendCodeDownTimer = new SendCodeDownTime(mContext, tvObtainDynamicCode);
        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setPressBackEnable(false);
        mPhotoPickView = new PhotoPickView(this, new PhotoPickView.PhotoSelectListener() {
            @Override
            public void onFinish(File file, Uri uri) {
                // The length in bytes is divided twice by 1024 to get megabytes. For example, a 20
                // MB file is above 15 and is rejected with a toast. An 8 MB file is at least 5, so
                // it is replaced by the scaled copy. A 3 MB file is used as it is. Exactly 15
                // passes, and exactly 5 is scaled.
                double size = file.length();
                double sizeM = size / 1024 / 1024;
                if (sizeM > MAX_UPLOAD_SIZE) {
                    toast(mRes.getString(R.string.txt_kyc_image_large));
                    return;
                }
                String destFileName = System.currentTimeMillis() + ".jpg";
                File loadFile = file;
                if (sizeM >= MIN_SCALE_SIZE) {
                    loadFile = BitmapUtil.scaleBitmap(mContext, file, destFileName, 2);
                }
                mOutputFile = loadFile;

                // The preview loads the picked uri, not mOutputFile, so it shows the original
                // picture even when the upload will use the scaled copy.
                ivPayCode.setWillNotDraw(false);
                ivDeletePayCode.setVisibility(View.VISIBLE);
                Glide.with(OtcAddAlipayWechatActivity.this).load(uri).into(ivPayCode);
            }
        }, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_alipay:
                addPayAccount();
                break;
            case R.id.iv_delete_pay_code:
                // Clearing the file blocks the code request and the save until a new picture is
                // picked. The placeholder image is put back.
                mOutputFile = null;
                ivPayCode.setImageResource(R.mipmap.otc_upload_avatar);
                ivDeletePayCode.setVisibility(View.GONE);
                break;
            case R.id.iv_pay_code:
                showPickPhotoDialog();
                break;
            case R.id.tv_obtain_dynamic_code:
                sendDynamicCode();
                break;
        }
    }

    /**
     * Set by the code-request reply. It defaults to false, so a save made without any successful
     * code request sends the entered code as the email code.
     */
    private boolean isSmsCode;

    /**
     * 发送动态验证码
     */
    private void sendDynamicCode() {
        //获取用户信息数据
        NewUserInfo newUserInfo = LoginUtils.getUserInfo();
        // Without stored user info the click does nothing and shows no message.
        if (null == newUserInfo) {
            return;
        }
        mAccount = etOtcAlipayUserAccount.getText().toString();
        // A code is requested only when the name, the account and the picture are all present. The
        // code field itself is not checked here.
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mAccount) || mOutputFile == null) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }
        AddressCodeParams dynamicCodeParams = new AddressCodeParams();
        dynamicCodeParams.setUserName(newUserInfo.getLoginName());
        // An empty or null country code falls back to the same fixed default that addPayAccount
        // uses.
        String countryCode = newUserInfo.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            dynamicCodeParams.setCountryCode(countryCode);
        } else {
            dynamicCodeParams.setCountryCode("+86");
        }
        dynamicCodeParams.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());//验证码类型
        dynamicCodeParams.setBusType(Constants.BusType.EditOtcPay.getValue());//业务类型
        dynamicCodeParams.setNeedImgCode(false);
        RemoteManager.getInstance().getDynamicCode(this, dynamicCodeParams, new OnSimpleResponse<String>() {
            @Override
            public void onSuccess(String data) {//"email"  ; "sms"
                // The countdown starts on any success reply. A reply of exactly sms, or a null
                // reply, marks the code as SMS. Any other string marks it as email, which changes
                // the field that addPayAccount fills.
                mSendCodeDownTimer.onStart();
                if (data != null) {
                    if (data.equals("sms")) {
                        isSmsCode = true;
                        ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_phone));
                    } else {
                        isSmsCode = false;
                        ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_email));
                    }

                } else {
                    isSmsCode = true;
                    ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_phone));
                }
                //截取email或者sms 存入boolean 然后根据boolean传值
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                ToastUtils.show(ErrorUtil.getExceptionFromResMsg(mRes, resMsg));
            }
        });
    }

    public void addPayAccount() {
        // Login must pass before the stored user info is read below.
        if (!LoginUtils.isLoggedIn()) {
            toast(mRes.getString(R.string.txt_zb_sync_login_error));
            return;
        }
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        mAccount = etOtcAlipayUserAccount.getText().toString();
        mDynamicCode = etAddPayDynamicCode.getText().toString();
        // All four inputs are required, and the code is only checked for being non-empty.
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mAccount) ||
                TextUtils.isEmpty(mDynamicCode) || mOutputFile == null) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }
        AddAccountParams bankCardParams = new AddAccountParams();
        bankCardParams.setSalesTerritory(mPayInfoBean.getSalesTerritory());
        String countryCode = userInfo.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            bankCardParams.setCountry(countryCode);
        } else {
            bankCardParams.setCountry("+86");
        }
        //1为银行卡 2支付宝 3微信
        int walletType = 1;
        if (mPayInfoBean.getBankLess().equals("Alipay")) {
            walletType = 2;
        } else if (mPayInfoBean.getBankLess().equals("WeChatPay")) {
            walletType = 3;
        }
        bankCardParams.setWalletType(walletType);
        bankCardParams.setBankType(mPayInfoBean.getType());
        bankCardParams.setUserId(userInfo.getUserId());
        bankCardParams.setBankId(mPayInfoBean.getId());
        // Only one of the two code fields is set, chosen by the most recent code-request reply.
        if (isSmsCode) {
            bankCardParams.setSmsCode(mDynamicCode);
        } else {
            bankCardParams.setEmailCode(mDynamicCode);
        }
        bankCardParams.setName(mUserName);
        bankCardParams.setAccount(mAccount);

        //处理文件路径
        bankCardParams.setUrl("base64:" + FileUtils.fileToBase64(mOutputFile));

        // Both the success path and the error path below dismiss this dialog before showing their
        // toast.
        showLoadingDialog();
        addDisposable(OtcAccountSource.getInstance().addPayAccount(bankCardParams)
                .subscribe(addAccountResult -> {
                    dismissLoadingDialog();
                    // A result code equal to the string 1 counts as success and closes the screen.
                    // Any other code shows the mapped error and keeps the form open for another
                    // try.
                    if (addAccountResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        ToastUtils.show(mRes.getString(R.string.txt_add_pay_success));
                        LogUtils.e(TAG, "dbg===>>>>addPayAccount is success!");
                        finish();
                    } else {
                        ToastUtils.show(ErrorUtil.getExceptionFromResMsg(mRes, addAccountResult.getResMsg()));
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "dbg===>>>>addPayAccount is error:" + throwable.getMessage());
                    // Falls back to the throwable's own text when it has no message, so the toast
                    // never shows null.
                    ToastUtils.show(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                }));
    }

    public void showPickPhotoDialog() {
        // The two sheet entries pass different request codes to getPhotoFromDevices. Which of
        // takePhoto or selectPhoto then runs is decided by the BitmapUtil callbacks.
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
                        })
                .show();
    }


    private void getPhotoFromDevices(int requestCode) {
        // Of the five callbacks, three act: the two grant callbacks start the matching
        // PhotoPickView call, and denial shows a toast. The general grant and rationale callbacks
        // do nothing.
        BitmapUtil.getPhotoFromDevices(this, requestCode, new BitmapUtil.OnSelectPhotoListener() {
            @Override
            public void onGrantTakePhoto() {
                takePhoto();
            }

            @Override
            public void onGrantPickPhoto() {
                selectPhoto();
            }

            @Override
            public void onDenied(String[] permission) {
                toast(mRes.getString(R.string.txt_share_save_error2));
            }

            @Override
            public void onGrant() {

            }

            @Override
            public void onRationale(String[] permission) {

            }
        });
    }


    @Override
    protected void showLoadingDialog() {
        // Uses this screen's TipLoadDialog in place of the base dialog. dismissLoadingDialog
        // closes the same instance, and both depend on initView having created it.
        String message = mRes.getString(R.string.txt_manual_video_kyc_hint);
        tipLoadDialog.setNoShadowTheme()
                .setMsgAndType(message, 5).show();
    }

    @Override
    protected void dismissLoadingDialog() {
        tipLoadDialog.dismiss();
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
        // Every activity result, whatever its request code, is forwarded to PhotoPickView after
        // the base handling.
        mPhotoPickView.attachToActivityForResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // Unbinding view.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
