/*
 * Requests camera and storage permissions on creation and, once they are granted, asks
 * MyApplication to open a scanner, whose result is handled in onActivityResult. The scanned text
 * is shown in an editable field with a copy button. For a logged-in user, content carrying
 * linkType and qrcode query parameters is parsed into a map, and linkType "login" forwards the
 * qrcode to LoginScanAuthActivity and closes this page. Content containing the group-join marker
 * goes to IMQrCodeUtil instead. The result panel stays transparent until a result arrives and is
 * hidden again when an action is launched.
 */
package com.garmevex.exchange.module.main.asset;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.module.login.login_auth.LoginScanAuthActivity;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.IMQrCodeUtil;
import com.garmevex.exchange.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码结果页面.
 *
 */
public class QrScanActivity extends SwipeBackActivity {

	private static final String TAG = "QrScanActivity";

	private static final String PARAMS_LINK_TYPE = "linkType";//Link 类型
	private static final String PARAMS_QRCODE = "qrcode";//唯一的码

	private TextView btnCopy;
	private EditText mQrContent;
	private LinearLayout llQrResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);
		initView();
		initTitle();
		checkPermission();
	}

	private void initView() {
		llQrResult = findViewById(R.id.ll_qr_result);
		mQrContent = findViewById(R.id.et_qr_scan);
		btnCopy = findViewById(R.id.btn_copy);
		// Alpha 0 keeps the panel laid out but invisible until a scan result comes back.
		llQrResult.setAlpha(0f);
		btnCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copying is skipped when the field is empty.
				if (!TextUtils.isEmpty(mQrContent.getText())) {
					ClipboardUtil.copy(mQrContent
							.getText().toString(), QrScanActivity.this);
				}
			}
		});
	}

	protected void initTitle() {
		titleValue = mRes.getString(R.string.txt_qrscan_content);
		initBackAndTitle();
	}

	private void checkPermission() {
		LogUtils.e("44889","fwk====>>>>>>权限不在询问111");
		// onGrant opens the scanner, while the rationale and denial paths each show a toast and
		// finish, so the page never stays open without a scan.
		ZBGPermission.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE)
				.permission(Manifest.permission.CAMERA)
				.listener(new ZBGPermission.IPermissionListener() {
					@Override
					public void onGrant() {
						MyApplication.getInstance().openScan(
								QrScanActivity.this);
					}

					@Override
					public void onRationale(String[] permissions) {
						//权限不再询问，请到设置中开启
						LogUtils.e(TAG, "权限不在询问");

						ToastUtils.show(getResources().getString(R.string.transfer_scan_error_text));

						finish();
					}

					@Override
					public void onDenied(String[] permissions) {
						LogUtils.e(TAG, "拒绝权限");

                        ToastUtils.show(getResources().getString(R.string.transfer_scan_refuse_text));

						finish();
					}
				}).request();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//手动退出
		if (resultCode == RESULT_CANCELED) {
			// RESULT_CANCELED means the scan was left, so this page closes
			// too.
			finish();
			return;
		}
		// The panel becomes visible for any result that is not cancelled, including request codes
		// passed on to the superclass.
		llQrResult.setAlpha(1f);
		switch (requestCode) {
			// Only REQUEST_CODE_SCAN is handled here; any other code goes to the superclass.
			case MyApplication.REQUEST_CODE_SCAN:
				// 处理扫描结果（在界面上显示）
				if (resultCode == RESULT_OK) {
					// Without a non-empty "code_content" extra, the panel is shown with the field
					// left as it was.
					if (data != null
							&& data.getExtras() != null
							&& !TextUtils.isEmpty(data.getExtras().getString(
							"code_content"))) {
						String qrCodeContent = data.getExtras().getString(
								"code_content");
						mQrContent.setText(qrCodeContent);
						//判断用户是否登录，登录拉起相应的action
						if (LoginUtils.isLoggedIn()) {
							Map<String, String> paramsMap = analyseLinkType(qrCodeContent);
							if (paramsMap != null && paramsMap.size() > 0) {
								llQrResult.setAlpha(0f);
								performAction(paramsMap);
							}
						}
					}
				} else {
					super.onActivityResult(requestCode, resultCode, data);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * 解析二维码内容(区分IMQrCode)
	 */

	public Map<String, String> analyseLinkType(String contentStr) {
		// Group-join content is handed off and null is returned, so onActivityResult skips
		// performAction.
		if (checkIMQrCode(contentStr)) {
			return null;
		}
		Map<String, String> paramsMap = null;
		// These are plain substring checks, so the key names may appear anywhere in the text, not
		// only as parameters.
		if (TextUtils.isEmpty(contentStr) || !contentStr.contains("?") ||
				!contentStr.contains(PARAMS_LINK_TYPE) || !contentStr.contains(PARAMS_QRCODE)) {
			return paramsMap;
		} else {
			String[] contentArr = contentStr.split("\\?");
			// For example, "linkType qrcode?" passes the checks above, but split drops the
			// trailing empty piece, leaving a single element.
			if (contentArr.length < 2) {
				return paramsMap;
			}
			// Only the text between the first and second "?" is parsed:
			// "h/a?linkType=login&qrcode=abc" gives {linkType=login, qrcode=abc}.
			String[] paramsArr = contentArr[1].split("&");
			paramsMap = new HashMap<>();
			for (String pair : paramsArr) {
				String[] param = pair.split("=");
				// "k" with no "=" maps to "", "a=b=c" keeps only "b", and a repeated key keeps its
				// last value.
				paramsMap.put(param[0], param.length > 1 ? param[1] : "");
			}
		}
		return paramsMap;
	}

	public void performAction(Map<String, String> paramsMap) {

		String linkType = paramsMap.get(PARAMS_LINK_TYPE);

		if (TextUtils.isEmpty(linkType)) {
			return;
		}

		int actionNum = -1;
		// "login" is the only value that maps to an action; any other value falls to the default
		// and logs an error.
		switch (linkType) {
			case "login":
				actionNum = 0;
				break;
		}

		//拉起相应模块的功能
		switch (actionNum) {
			case 0:
				startWebLoginAuth(paramsMap);
				break;
			default:
				LogUtils.e(TAG, "非法的链接参数！");
				break;
		}
	}

	public void startWebLoginAuth(Map<String, String> paramsMap) {
		String qrCode = paramsMap.get(PARAMS_QRCODE);
		// With a missing or empty qrcode nothing is started, and the page stays open.
		if (TextUtils.isEmpty(qrCode)) {
			return;
		}
		Intent intent = new Intent(this, LoginScanAuthActivity.class);
		intent.putExtra(PARAMS_QRCODE, paramsMap.get(PARAMS_QRCODE));
		startActivity(intent);
		// Slide-in animation with no exit animation; finishing removes this page so Back does not
		// return to it.
		overridePendingTransition(R.anim.anim_bottom_in, 0);
		finish();
	}

	/**
	 * Used only for group-join content: success closes the page, failure shows the given message,
	 * and loading is ignored.
	 */
	private IMQrCodeUtil.OnCompletedCallBack onCompletedCallBack = new IMQrCodeUtil.OnCompletedCallBack() {
		@Override
		public void onSuccess() {
			finish();
		}

		@Override
		public void onFailed(String msg) {
			ToastUtils.show(msg);
		}

		@Override
		public void onLoading() {

		}
	};

	private boolean checkIMQrCode(String qrCodeStr) {
		if (!TextUtils.isEmpty(qrCodeStr) && qrCodeStr.contains("key=sealtalk://group/join?")) {
			IMQrCodeUtil.handleIMQrCode(this, qrCodeStr, onCompletedCallBack);
			return true;
		}
		return false;
	}

}
