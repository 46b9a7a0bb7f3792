/*
 * Shows one saved Alipay or WeChat payment method, received as the "otc_pay_info" extra, and lets
 * the user remove it. onCreate binds the views and reads the extra. initView then sets the title
 * and delete listener, and initData fills the labels with the bank name, masked holder name and
 * masked account and loads the QR image with Glide. The delete button opens DeletePayConfigDialog
 * for the item's id, and the screen closes when that dialog reports its action. If the extra is
 * missing, the labels keep their layout text and deletion does nothing.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.PwdUtil;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.module.main.otc.dialog.DeletePayConfigDialog;

/**
 * 说明: 支付宝与微信配置信息
 */
public class OtcAlipayWechatInfoActivity extends TitleBaseActivity implements View.OnClickListener {
    private static final String TAG = "OtcAlipayWechatInfoActivity";
    @BindView(R.id.tv_pay_type_name)
    TextView tvPayTypeName;
    @BindView(R.id.tv_alipay_info_username)
    TextView tvAlipayInfoUserName;
    @BindView(R.id.tv_alipay_info_account)
    TextView tvAlipayInfoAccount;
    @BindView(R.id.tv_alipay_info_qrcode)
    ImageView tvAlipayInfoQrcode;
    @BindView(R.id.btn_alipay_info_delete)
    TextView btnAlipayInfoDelete;


    private Unbinder mButterKnife;

    Context mContext;
    /**
     * Null when the extra is absent. initData and deletePayConfig both return early in that case.
     */
    private OtcPayTypeInfo mPayInfoBean;
    private DeletePayConfigDialog deletePayConfigDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_alipay_info);

        mButterKnife = ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("otc_pay_info")) {
            mPayInfoBean = (OtcPayTypeInfo) intent.getSerializableExtra("otc_pay_info");
        }
        initView();

        initData();
    }

    public void initView() {
        titleValue =getResources().getString(R.string.txt_pay_info_title);
        initBackAndTitle();
        btnAlipayInfoDelete.setOnClickListener(this);
    }

    public void initData() {
        if(mPayInfoBean == null) return;
        tvPayTypeName.setText(mPayInfoBean.getBankName());
        String userName = mRes.getString(R.string.txt_pay_info_username);
        // Each label is a localized prefix followed by the value masked through PwdUtil.
        tvAlipayInfoUserName.setText(userName + PwdUtil.hiddenLoginName(mPayInfoBean.getName()));
        String accountstr = mRes.getString(R.string.txt_pay_info_account2);
        tvAlipayInfoAccount.setText(accountstr + PwdUtil.hiddenBankAccount(mPayInfoBean.getAccount()));
        // The image address is a fixed base followed by the item's url path. A null path becomes
        // the text "null" through string concatenation.
        String url = "https://otc-assets.example/" + mPayInfoBean.getUrl();
        // img_empty is shown while loading, on load failure and for a null model.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.img_empty)
                .placeholder(R.mipmap.img_empty)
                .fallback(R.mipmap.img_empty);
        LogUtils.e("44889","fwk===>>>>这是图片链接："+url);
        // Fades the loaded image in over 150 ms.
        Glide.with(mContext)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade(150))
                .apply(options)
                .into(tvAlipayInfoQrcode);
    }

    @Override
    public void onClick(View view) {
        if(!ClickUtils.checkedClick(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.btn_alipay_info_delete:
                deletePayConfig();
                break;
            default:
                break;
        }
    }

    /**
     * 删除支付方式
     */
    public void deletePayConfig() {
        if(mPayInfoBean == null) return;
        // The dialog gets the item id as a string and null as its second listener. This screen
        // closes only after the dialog's action callback.
        deletePayConfigDialog = DeletePayConfigDialog.build(this, String.valueOf(mPayInfoBean.getId()));
        deletePayConfigDialog
                .setOnActionListener(new DeletePayConfigDialog.OnActionListener() {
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
        // Releases the view bindings created in onCreate before the superclass teardown.
        mButterKnife.unbind();
        super.onDestroy();
    }

}
