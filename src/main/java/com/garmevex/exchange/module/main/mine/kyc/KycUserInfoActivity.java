/*
 * Shows a user's KYC record and whether verification succeeded, failed or is still pending. The
 * record comes from the user_kyc_info intent extra when present; otherwise getKycInfoStatus
 * fetches it from JHIDCardOcrSource behind a loading dialog. showKycInfoStatus fills the fields,
 * masking the name and ID card through PwdUtil, then picks an icon, color and label from status
 * and auditStatus. When verification failed, or succeeded with the name or ID card missing, a
 * button appears that opens KycActivity2.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.PwdUtil;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;

public class KycUserInfoActivity extends TitleBaseActivity implements View.OnClickListener{

    public static final String TAG = "KycUserInfoActivity";

    @BindView(R.id.tv_kyc_status)
    TextView tv_kyc_status;
    @BindView(R.id.et_kyc_user_name)
    EditText et_kyc_user_name;
    @BindView(R.id.et_kyc_user_account)
    EditText et_kyc_user_account;
    @BindView(R.id.et_kyc_user_id)
    EditText et_kyc_user_id;
    @BindView(R.id.et_kyc_user_country)
    EditText et_kyc_user_country;
    @BindView(R.id.et_kyc_user_cardid)
    EditText et_kyc_user_cardid;

    @BindView(R.id.btn_goto_manual_kyc)
    Button btn_goto_manual_kyc;
    @BindView(R.id.ll_kyc_error)
    LinearLayout ll_kyc_error;
    @BindView(R.id.tv_kyc_error)
    TextView tv_kyc_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_userinfo);
        ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_kyc_user_info_title);
        initBackAndTitle();
        initView();
        initListener();
        Intent intent = getIntent();
        // A record passed by the caller is shown directly and no request is made; only without it
        // does the screen go to the network.
        if (intent != null && intent.hasExtra("user_kyc_info")){
            KycUserStatus userStatus = (KycUserStatus) intent.getSerializableExtra("user_kyc_info");
            showKycInfoStatus(userStatus);
        }else {
            getKycInfoStatus();
        }
    }

    /**
     * Has no body; onCreate still calls it after binding.
     */
    public void initView() {

    }

    private void initListener() {
        btn_goto_manual_kyc.setOnClickListener(this);
    }

    public void getKycInfoStatus(){
        // The loading dialog is shown before the request and dismissed on both the success and the
        // error path.
        showLoadingDialog();
        addDisposable(JHIDCardOcrSource.getInstance().getKycUserStatus().subscribe(result -> {
            dismissLoadingDialog();
            // Success means a response code equal to the string "1"; any other code shows an error
            // toast built from resMsg.
            if (result.getResMsg().getCode().equals(String.valueOf(1))){
                KycUserStatus userStatus = result.getDatas();
                // A null payload leaves every field as it was, with no message.
                if (userStatus != null) showKycInfoStatus(userStatus);
            }else toastError(mRes,result.getResMsg());
        },throwable -> {
            dismissLoadingDialog();
            // Errors are only logged; the user sees the dialog close with nothing changed.
            LogUtils.e(TAG,throwable.getMessage());
        }));
    }

    public void showKycInfoStatus(KycUserStatus userStatus){
        // A null record leaves the screen untouched.
        if (userStatus != null){
            et_kyc_user_name.setText(PwdUtil.hiddenLoginName(userStatus.getName()));
            // An empty or null login name is shown as "--".
            String loginName = TextUtils.isEmpty(userStatus.getLoginName()) ? "--" : userStatus.getLoginName();
            et_kyc_user_account.setText(loginName);
            et_kyc_user_id.setText(userStatus.getUserId());
            et_kyc_user_country.setText(userStatus.getCountryName());
            et_kyc_user_cardid.setText(PwdUtil.hiddenIdCard(userStatus.getIdCard()));

            int status = userStatus.getStatus();
            int auditStatus = userStatus.getAuditStatus();
            // status > 0: auditStatus 0/2 success, 3 failed, otherwise pending
            // status <= 0: auditStatus 0/3 failed, otherwise pending
            Drawable drawable;
            // Example: status 1 with auditStatus 2 gives success, status 1 with auditStatus 5
            // gives pending, and status 0 with auditStatus 2 also gives pending.
            if (status > 0){
                if (auditStatus == 0 || auditStatus == 2){
                    drawable = mRes.getDrawable(R.mipmap.icon_kyc_success);
                    tv_kyc_status.setTextColor(mRes.getColor(R.color.kyc_status_success));
                    tv_kyc_status.setText(mRes.getString(R.string.txt_kyc_info_success));
                    String name = userStatus.getName();
                    String cardId = userStatus.getIdCard();
                    // Even on success, a missing name or ID card relabels the button and shows it
                    // so the user can complete KYC.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardId)) {
                        btn_goto_manual_kyc.setText(mRes.getString(R.string.txt_otc_kyc_title));
                        btn_goto_manual_kyc.setVisibility(View.VISIBLE);
                    }
                }else if (auditStatus == 3){
                    drawable = mRes.getDrawable(R.mipmap.icon_kyc_failed);
                    tv_kyc_status.setTextColor(mRes.getColor(R.color.kyc_status_failed));
                    tv_kyc_status.setText(mRes.getString(R.string.txt_kyc_info_error2));
                    // On failure the error block and the KYC button are shown, with the server
                    // remark or a no-data text when the remark is empty.
                    ll_kyc_error.setVisibility(View.VISIBLE);
                    btn_goto_manual_kyc.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userStatus.getRemark())) tv_kyc_error.setText(userStatus.getRemark());
                    else tv_kyc_error.setText(mRes.getString(R.string.txt_none_data));
                }else {
                    drawable = mRes.getDrawable(R.mipmap.icon_kyc_dealing);
                    tv_kyc_status.setTextColor(mRes.getColor(R.color.kyc_status_dealing));
                    tv_kyc_status.setText(mRes.getString(R.string.txt_kyc_dealing));
                }
            }else {
                if (auditStatus == 0 || auditStatus == 3){
                    drawable = mRes.getDrawable(R.mipmap.icon_kyc_failed);
                    tv_kyc_status.setTextColor(mRes.getColor(R.color.kyc_status_failed));
                    tv_kyc_status.setText(mRes.getString(R.string.txt_kyc_info_error2));
                    ll_kyc_error.setVisibility(View.VISIBLE);
                    btn_goto_manual_kyc.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userStatus.getRemark())) tv_kyc_error.setText(userStatus.getRemark());
                    else tv_kyc_error.setText(mRes.getString(R.string.txt_none_data));
                }else {
                    drawable = mRes.getDrawable(R.mipmap.icon_kyc_dealing);
                    tv_kyc_status.setTextColor(mRes.getColor(R.color.kyc_status_dealing));
                    tv_kyc_status.setText(mRes.getString(R.string.txt_kyc_dealing));
                }
            }
            // Every branch above assigns drawable; setCompoundDrawables uses the drawable's own
            // bounds, so they are set here to a 16dp square first.
            drawable.setBounds(0,0,DeviceUtil.dp2px(this,16),DeviceUtil.dp2px(this,16));
            tv_kyc_status.setCompoundDrawables(drawable,null,null,null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_goto_manual_kyc:
                // A click that checkedClick rejects is dropped without starting KycActivity2.
                if (ClickUtils.checkedClick(v)){
                    startActivity(new Intent(this,KycActivity2.class));
                }
                break;
        }
    }
}
