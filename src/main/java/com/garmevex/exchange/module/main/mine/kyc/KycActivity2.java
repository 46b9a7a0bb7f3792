/*
 * Shows the KYC entry screen with three choices: machine verification opens SmartKycActivity,
 * manual verification opens ManualKycActivity, and the company option opens an information dialog.
 * onCreate inflates the layout, binds the views, sets the title and then makes this activity the
 * click listener for all three views. If the activity receives a new intent whose
 * enter_artificial_kyc extra is true, it goes straight to manual KYC.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.ui.dialog.ZBGTipDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

public class KycActivity2 extends SwipeBackActivity implements View.OnClickListener {

    public static final String TAG = "KycActivity2";

    @BindView(R.id.ll_kyc_machine)
    LinearLayout ll_kyc_machine;
    @BindView(R.id.ll_kyc_artificial)
    LinearLayout ll_kyc_artificial;
    @BindView(R.id.btn_kyc_company)
    TextView btn_kyc_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before ButterKnife.bind, because binding looks up each
        // required view by id in that layout.
        setContentView(R.layout.activity_kyc2);
        ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_kyc_name);
        initBackAndTitle();
        initView();
        initListener();
    }

    /**
     * Has no body; onCreate still calls it after the views are bound.
     */
    public void initView() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
            // A missing extra and an extra set to false both give false, so only an explicit true
            // opens manual KYC.
            boolean enterArtificial = intent.hasExtra("enter_artificial_kyc") ? intent.getBooleanExtra("enter_artificial_kyc",false) : false;
            if (enterArtificial) startActivity(new Intent(this,ManualKycActivity.class));
        }
    }

    private void initListener() {
        ll_kyc_machine.setOnClickListener(this);
        ll_kyc_artificial.setOnClickListener(this);
        btn_kyc_company.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When checkedClick returns false the click is ignored for every button below.
        if (!ClickUtils.checkedClick(v)) return;
        switch (v.getId()){
            case R.id.ll_kyc_machine:
                startActivity(new Intent(this,SmartKycActivity.class));
                break;
            case R.id.ll_kyc_artificial:
                startActivity(new Intent(this,ManualKycActivity.class));
                break;
            case R.id.btn_kyc_company:
                // The dialog cannot be closed by touching outside it, and its single action only
                // writes a log entry.
                new ZBGTipDialog.Builder(this)
                        .setIconType(ZBGTipDialog.IconType.INFO)
                        .setShowContent(mRes.getString(R.string.txt_kyc_company_empty))
                        .setShowActionTitle(mRes.getString(R.string.txt_ensure_title))
                        .setCanceledOnTouchOutside(false)
                        .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                            @Override
                            public void onAction() {
                                LogUtils.e("44889","fwk====>>>这是新版本的对话框");
                            }
                        }).build().show();
                break;
        }
    }
}
