/*
 * Shows a merchant's contact details (phone, email, QQ, WeChat) and lets the user dial the number
 * or copy any value. onCreate binds the views, sets the title and then reads the launching intent.
 * If isMerchant is true, only the phone number passed in the intent is displayed. Otherwise the
 * merchant's info is fetched by user id, and the four fields are filled from the response.
 * initView hides each row whose value is null or empty, and onClick reads the same four fields.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcmerchant.MerchantInfo;
import com.garmevex.exchange.http.source.OtcMerchantSource;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

/**
 * 商家 联系方式
 */
public class MerchantContactInfoActivity extends SwipeBackActivity implements View.OnClickListener {
	private static final String TAG = "MerchantContactInfoActivity";

	// 黄油刀
	private Unbinder mButterKnife;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_merchant_contact_info);
		// Binding must come before initListener and initView, because both dereference the bound
		// view fields. The returned Unbinder is kept in mButterKnife.
		mButterKnife = ButterKnife.bind(this);

		mContext = this;
		titleValue = mRes.getString(R.string.otc_merchant_contact_info);
		initBackAndTitle();

		// getIntentDatas may call initView at once (merchant case) or later from the network
		// callback. initListener only needs the bound views, so it can run before the data
		// arrives.
		getIntentDatas();
		initListener();
	}


	private Context mContext;
	private String mPhone;
	private String mEmail;
	private String mQq;
	private String mWechat;

	private void getIntentDatas() {
		Intent intent = getIntent();
		// With no intent or no isMerchant extra, initView is never called. Row visibility then
		// stays as the layout defines it, and each copy icon shows the txt_otc_copy_null toast.
		if (intent == null || !intent.hasExtra("isMerchant")) {
			return;
		}
		boolean isMerchant = intent.getBooleanExtra("isMerchant", false);
		// In the merchant case only mPhone can be set. Email, QQ and WeChat stay null, so initView
		// hides those three rows.
		if (isMerchant) {
			if (intent.hasExtra("userPhone")) {
				mPhone = intent.getStringExtra("userPhone");
			}
			initView();
		} else {
			// A missing merchantUserId leaves the screen unpopulated, the same as a missing
			// intent.
			if (intent.hasExtra("merchantUserId")) {
				String merchantUserId = intent.getStringExtra("merchantUserId");
				getMerchantInfo(merchantUserId);
			}
		}
	}

	private void getMerchantInfo(String merchantUserId) {
		showLoadingDialog();
		// The subscription is handed to addDisposable. The error path only dismisses the loading
		// dialog and logs, so the fields stay null and the rows are left untouched.
		addDisposable(OtcMerchantSource.getInstance()
				.getMerchantInfo(merchantUserId)
				.subscribe(this::getMerchantInfoResult, throwable -> {
					dismissLoadingDialog();
					LogUtils.e(TAG, "getMerchantInfo is error:" + throwable.getMessage());
				})
		);
	}

	/**
	 * 获取商家信息结果
	 */
	private void getMerchantInfoResult(HttpResult<MerchantInfo> result) throws Exception {
		dismissLoadingDialog();
		String code = result.getResMsg().getCode();
		// Success is the response code string "1". Any other code is looked up as a string
		// resource named "Code_" plus the code; for example, code 1003 looks up Code_1003.
		if (code.equals(String.valueOf(1))) {
			MerchantInfo info = result.getDatas();
			mPhone = info.getPhone();
			mEmail = info.getEmail();
			mQq = info.getQq();
			mWechat = info.getWechat();
			initView();
		} else {
			String resultCode = StringResourceUtil.getStringForName(mRes, "Code_" + code);
			// When the lookup returns the same text as R.string.code_unkown, the server's own
			// message is shown instead.
			if (resultCode.equals(mRes.getString(R.string.code_unkown))) {
				toast(result.getResMsg().getMessage());
			} else {
				toast(StringResourceUtil.getStringForName(mRes, "Code_" + code));
			}
		}

	}

	private void initView() {
		// All four rows follow one rule: a null or empty value hides the row; otherwise the row is
		// shown and its text is set.
		if (mPhone == null || mPhone.isEmpty()) {
			rlPhone.setVisibility(View.GONE);
		} else {
			rlPhone.setVisibility(View.VISIBLE);
			tvPhone.setText(mPhone);
		}

		if (mEmail == null || mEmail.isEmpty()) {
			rlEmail.setVisibility(View.GONE);
		} else {
			rlEmail.setVisibility(View.VISIBLE);
			tvEmail.setText(mEmail);
		}

		if (mQq == null || mQq.isEmpty()) {
			rlQq.setVisibility(View.GONE);
		} else {
			rlQq.setVisibility(View.VISIBLE);
			tvQq.setText(mQq);
		}

		if (mWechat == null || mWechat.isEmpty()) {
			rlWechat.setVisibility(View.GONE);
		} else {
			rlWechat.setVisibility(View.VISIBLE);
			tvWechat.setText(mWechat);
		}

	}

	@BindView(R.id.rl_phone)
	RelativeLayout rlPhone;
	@BindView(R.id.rl_email)
	RelativeLayout rlEmail;
	@BindView(R.id.rl_qq)
	RelativeLayout rlQq;
	@BindView(R.id.rl_wechat)
	RelativeLayout rlWechat;

	@BindView(R.id.iv_call_copy)
	ImageView ivCallCopy;
	@BindView(R.id.iv_email_copy)
	ImageView ivEmailCopy;
	@BindView(R.id.iv_qq_copy)
	ImageView ivQqCopy;
	@BindView(R.id.iv_wechat_copy)
	ImageView ivWechatCopy;


	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.tv_email)
	TextView tvEmail;
	@BindView(R.id.tv_qq)
	TextView tvQq;
	@BindView(R.id.tv_wechat)
	TextView tvWechat;


	/**
	 * Only the phone text is clickable, and it dials. Email, QQ and WeChat can only be copied
	 * through their icons.
	 */
	private void initListener() {
		tvPhone.setOnClickListener(this);
		ivCallCopy.setOnClickListener(this);
		ivEmailCopy.setOnClickListener(this);
		ivQqCopy.setOnClickListener(this);
		ivWechatCopy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tv_phone:
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + mPhone);
				intent.setData(data);
				startActivity(intent);
				break;
			case R.id.iv_call_copy:
				// TextUtils.isEmpty treats null and "" alike, so a missing value gives the
				// txt_otc_copy_null toast instead of copying.
				if (!TextUtils.isEmpty(mPhone)) {
					ClipboardUtil.copy(mContext, mPhone, mRes.getString(R.string.copy_success));
				} else {
					toast(mRes.getString(R.string.txt_otc_copy_null));
				}
				break;
			case R.id.iv_email_copy:
				if (!TextUtils.isEmpty(mEmail)) {
					ClipboardUtil.copy(mContext, mEmail, mRes.getString(R.string.copy_success));
				} else {
					toast(mRes.getString(R.string.txt_otc_copy_null));
				}
				break;
			case R.id.iv_qq_copy:
				if (!TextUtils.isEmpty(mQq)) {
					ClipboardUtil.copy(mContext, mQq, mRes.getString(R.string.copy_success));
				} else {
					toast(mRes.getString(R.string.txt_otc_copy_null));
				}
				break;
			case R.id.iv_wechat_copy:
				if (!TextUtils.isEmpty(mWechat)) {
					ClipboardUtil.copy(mContext, mWechat, mRes.getString(R.string.copy_success));
				} else {
					toast(mRes.getString(R.string.txt_otc_copy_null));
				}
				break;
		}
	}
}
