/*
 * Shows one bank-card payment method that arrives as a serializable "otc_pay_info" extra, masking
 * the holder name, ID card number and account number, and offers a delete action. onCreate binds
 * the views, reads the extra, then calls initView to set the title and click listener and initData
 * to fill the text views. initData and deletePayConfig both return early when no extra was
 * supplied. Deleting hands the record's id to DeletePayConfigDialog; when that dialog reports its
 * action, the dialog is dismissed and the activity finishes.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.PwdUtil;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.module.main.otc.dialog.DeletePayConfigDialog;

/**
 * otc支付方式
 */

public class OtcBankInfoActivity extends TitleBaseActivity implements View.OnClickListener {

	private static final String TAG = "OtcBankInfoActivity";
    
    @BindView(R.id.tv_pay_type_name)
    TextView tvPayTypeName;

    @BindView(R.id.tv_bank_info_username)
	TextView tvBankInfoUserName;

    @BindView(R.id.tv_bank_info_idcard)
	TextView tvBankInfoIdcard;

    @BindView(R.id.tv_bank_info_name)
    TextView tvBankInfoName;

    @BindView(R.id.tv_bank_info_account)
    TextView tvBankInfoAccount;

    @BindView(R.id.tv_bank_info_branch)
    TextView tvBankInfoBranch;

    @BindView(R.id.btn_bank_info_delete)
    TextView btnBankInfoDelete;

    private Unbinder mButterKnife;
    Context mContext;

    private DeletePayConfigDialog deletePayConfigDialog;

    /**
     * Set only from the "otc_pay_info" extra in onCreate and null when the intent lacks it, which
     * initData and deletePayConfig check before using it.
     */
    private OtcPayTypeInfo mPayInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_bank_info);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // inflated layout and initView then attaches a listener to btnBankInfoDelete.
        mButterKnife = ButterKnife.bind(this);

        mContext = this;

        Intent getIntent = getIntent();
        if(getIntent != null && getIntent.hasExtra("otc_pay_info")) {
            mPayInfoBean = (OtcPayTypeInfo) getIntent.getSerializableExtra("otc_pay_info");
        }

        // Order matters: initView sets the title and the listener before initData writes the
        // texts, and both need the binding done above.
        initView();
        initData();
    }

    public void initView() {

        titleValue = getResources().getString(R.string.txt_pay_info_title);
        initBackAndTitle();

        btnBankInfoDelete.setOnClickListener(this);
    }

    public void initData() {

        // Returning here leaves every text view showing whatever the layout defines.
        if (mPayInfoBean == null) return;

        tvPayTypeName.setText(mPayInfoBean.getBankName());

        String username = mRes.getString(R.string.txt_pay_info_username);
        // Each line is its label string followed by the value; PwdUtil masks the name here, and
        // the ID card and account number below.
        tvBankInfoUserName.setText(username + PwdUtil.hiddenLoginName(mPayInfoBean.getName()));

        String idcard = mRes.getString(R.string.txt_pay_info_idcard);
        tvBankInfoIdcard.setText(idcard + PwdUtil.hiddenIdCard(mPayInfoBean.getIdCard()));

        String bankname = mRes.getString(R.string.txt_pay_info_bankname);
        // Unlike the masked lines, the bank name and the bankLess value are shown as they are, in
        // the form label + name + "(" + bankLess + ")"; the branch line below is also unmasked.
        tvBankInfoName.setText(bankname + mPayInfoBean.getBankName() + "(" + mPayInfoBean.getBankLess() + ")");

        String banknum = mRes.getString(R.string.txt_pay_info_account);
        tvBankInfoAccount.setText(banknum + PwdUtil.hiddenBankAccount(mPayInfoBean.getAccount()));

        String branch = mRes.getString(R.string.txt_pay_info_branch);
        tvBankInfoBranch.setText(branch + mPayInfoBean.getBranchBank());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_bank_info_delete:
                deletePayConfig();
                break;

        }
    }

    public void deletePayConfig() {

        // Nothing to delete when no payment info was passed in.
        if (mPayInfoBean == null) return;

        // The dialog receives the record id in string form. Its action callback dismisses the
        // dialog before finish(), so the dialog is closed while its window still belongs to a live
        // activity.
        deletePayConfigDialog = DeletePayConfigDialog.build(this, String.valueOf(mPayInfoBean.getId()));
        deletePayConfigDialog.setOnActionListener(new DeletePayConfigDialog.OnActionListener() {
            @Override
            public void onAction() {
                deletePayConfigDialog.dismiss();
                finish();
            }
        }, null)
                .show();

    }

    @Override
    protected void onDestroy() {

        // Clears the bound view fields; the binder throws IllegalStateException if it is unbound a
        // second time.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
