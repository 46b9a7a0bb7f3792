/*
 * Base screen that, on creation, applies the current UI language, keeps the matching resources in
 * mRes, gives itself an uppercase random id and colours the status and navigation bars. Each
 * resume resizes the title bar to include the status bar height and starts a screenshot listener
 * that opens a share dialog. Each pause clears isShowing and stops that listener, so the toast
 * helpers show nothing while the screen is paused. Rx subscriptions collect in one
 * CompositeDisposable that is cleared on stop, and getResources forces the font scale back to 1.
 */
package com.garmevex.exchange.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.StatusBarUtil;
import com.garmevex.exchange.common.ThemeUtil;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.module.share.ZbgShareDialog;
import com.garmevex.exchange.screentip.screenshot.ScreenShotManager;
import com.garmevex.exchange.ui.dialog.ZBGLoadingDialog;
import com.garmevex.exchange.util.AppDeviceUtil;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.framework.base.ZBGBaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

/**
 * 有标题的基类
 */

public class TitleBaseActivity extends ZBGBaseActivity implements IBaseTaskActivity {

	private static final String TAG = "TitleBaseActivity";

	/**
	 * Created in onCreate; addDisposable and onStop use it without a null check, so they rely on
	 * onCreate having run.
	 */
	private CompositeDisposable mCompositeDisposable;
	protected ZBGLoadingDialog mZBGLoadingDialog;
	protected RelativeLayout mRlActionBar;
	protected LinearLayout mEmptyActionBar;
	protected ImageView ivBack;
	protected TextView tvTitle;
	protected ZbgShareDialog zbgShareDialog;
	private Context mContext;
	private Toast mToast = null;
	/**
	 * Language-specific resources, fetched separately from getResources() in onCreate and returned
	 * by getLocalRes.
	 */
	public Resources mRes;
	/**
	 * 当前页面是否正在显示
	 */
	public boolean isShowing = false;
	/**
	 * Uppercase random UUID, made once per instance in onCreate.
	 */
	protected String mUID;
    /**
     * Request code that startNetworkSetting passes to startActivityForResult, so a subclass can
     * match the returned result in onActivityResult.
     */
    protected int SETTING_CODE = 233;

	/**
	 * 默认返回键旁显示的标题，在子类里付值
	 */
    protected String titleValue = null;

	/**
	 * The language is applied before mRes is read, so mRes is fetched after the current language
	 * has been set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		UILanguageManager.getInstance(this).setCurrLanguage();
		mRes = UILanguageManager.getCurrLanguageResource(this);
		mUID = UUID.randomUUID().toString().toUpperCase();
		setTranslucentStatus();
		// setNavigationBarColor exists only from API 21 (LOLLIPOP), hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setNavigationBarColor(getResources().getColor(R.color.home_main_head_tab_background));
		StatusBarUtil.changeStatusBarTextColor(this, ThemeUtil.isDayMode());
		mCompositeDisposable = new CompositeDisposable();
		// 截屏监听
		screenShotManager = ScreenShotManager.getInstance(getApplicationContext());
		LogUtils.e("4444","fwk=======>>>>>>>App Launcher开始启动111："+System.currentTimeMillis());
	}

	@Override
	public Resources getLocalRes() {
		return mRes;
	}

	/**
	 * Call after the content view and titleValue are set. The back button finishes this activity
	 * unless it is already finishing. The title is hidden when titleValue is null or empty, for
	 * example "" gives GONE.
	 */
	protected void initBackAndTitle() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		if (ivBack != null) {
			ivBack.setOnClickListener(v -> {
				// mContext is this activity from onCreate onward, so the check passes once
				// onCreate has run.
				if (mContext instanceof Activity) {
					Activity activity = (Activity) mContext;
					if (!activity.isFinishing()) {
						activity.finish();
					}
				}
			});
		}
		if (tvTitle != null ) {
			if (!TextUtils.isEmpty(titleValue)) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(titleValue);
			}else {
				tvTitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs on every resume. The bar height is the status bar height plus dip2px(48). For example,
	 * a 72px status bar plus 144px for 48dp gives 216px.
	 */
	protected void settingActionBar() {
		mRlActionBar = (RelativeLayout) findViewById(R.id.rl_action_bar);
		mEmptyActionBar = (LinearLayout) findViewById(R.id.ll_empty_action_bar);
		if(mRlActionBar != null){
			ViewGroup.LayoutParams layoutParams = mRlActionBar.getLayoutParams();
			layoutParams.height = StatusBarUtil.getStatusBarHeight(this) + DisplayUtil.dip2px(this, 48f);
			mRlActionBar.setLayoutParams(layoutParams);
		}
		// The empty bar is sized to exactly the status bar height, with no extra 48dp.
		if(mEmptyActionBar != null){
			ViewGroup.LayoutParams layoutParams = mEmptyActionBar.getLayoutParams();
			layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
			mEmptyActionBar.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		settingActionBar();

		// A share dialog left open from an earlier screenshot is dismissed on returning to the
		// screen.
		if (zbgShareDialog != null && zbgShareDialog.isShowing()) zbgShareDialog.dismiss();
		isShowing = true;
		if (screenShotManager != null) {
			// The listener is registered on each resume and removed in onPause, so screenshots
			// open the share dialog only while the screen is resumed.
			screenShotManager.startListener(new ScreenShotManager.OnScreenShotListener() {
				@Override
				public void OnScreenShotFinished(final String path) {
					// Each screenshot builds a new ZbgShareDialog and replaces the zbgShareDialog
					// reference. Creating and showing it is handed to QueueUtil.async rather than
					// done directly in the listener callback.
					QueueUtil.async(new QueueUtil.CallBack() {
						@Override
						public void call() {
							zbgShareDialog = new ZbgShareDialog(TitleBaseActivity.this);
							zbgShareDialog.show(path);
						}
					});

				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every toast helper checks this flag, so toasts requested while paused are dropped.
		isShowing = false;
		if (screenShotManager != null) {
			screenShotManager.stopListener();
		}
	}

	/**
	 * Any dialog still showing is dismissed first, so at most one loading dialog from this screen
	 * is visible at a time.
	 */
	protected void showLoadingDialog() {
		dismissLoadingDialog();
		mZBGLoadingDialog = new ZBGLoadingDialog(mContext);
		mZBGLoadingDialog.show();
	}

	/**
	 * Dismisses only a showing dialog. Any exception from dismiss is printed instead of
	 * propagated.
	 */
	protected void dismissLoadingDialog() {
		if (mZBGLoadingDialog != null && mZBGLoadingDialog.isShowing()) {
			try {
				mZBGLoadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		closeKeyboard();
		// CompositeDisposable.clear disposes every subscription but keeps the container usable, so
		// work added after a restart is still tracked.
		mCompositeDisposable.clear();
	}

	@Override
	protected void onDestroy() {
		// The keyboard is closed and any loading dialog dismissed so neither outlives the
		// activity.
		super.onDestroy();
		closeKeyboard();
		dismissLoadingDialog();
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

	/**
	 * Uses the decor view's window token, so it works even when no view has focus, unlike
	 * hintKeyBoard.
	 */
	private void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	@Override
	public void addDisposable(Disposable d) {
		// When DeviceUtil reports low memory or AppDeviceUtil.checkOSLimit flags the container,
		// every existing subscription is disposed before the new one is added. This cancels
		// earlier requests without notice.
		if (DeviceUtil.isLowMemory() || AppDeviceUtil.checkOSLimit(mCompositeDisposable)) mCompositeDisposable.clear();
		LogUtils.e("fwk","fwk====>>>>>>base activity disposable size is :" + mCompositeDisposable.size() + "," + DeviceUtil.isLowMemory());
		mCompositeDisposable.add(d);
	}

	@Override
	public void disposableClear(){
		// The null check lets this be called before onCreate has created the container.
		if (mCompositeDisposable != null){
			mCompositeDisposable.clear();
		}
	}

	protected void toast(String text) {
		if (isShowing) {
			ToastManager.showShortText(mContext, text);
		}
	}

	/**
	 * The button label is prefixed with a full-width colon, for example "Buy" and "done" become
	 * "Buy：done".
	 */
	protected void toast(String btn, String text) {
		if (isShowing) {
			text = btn + "：" + text;
			ToastManager.showShortText(mContext, text);
		}
	}


	/**
	 * Message text comes from ErrorUtil. It goes through toast, so it is dropped while isShowing
	 * is false.
	 */
	public void toastError(Resources res, ResMsg msg) {
		toast(ErrorUtil.getExceptionFromResMsg(res, msg));
	}

	/**
	 * Uses showLongText instead of showShortText, also only while isShowing.
	 */
	protected void toastSuccess(String text) {
		if (isShowing) {
			ToastManager.showLongText(mContext, text, 2);
		}
	}

    @Override
	public boolean isNetConnect() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance()
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager != null) {
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isConnected()
						&& (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED || mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
			}
		}
		return false;
	}

	/**
	 * 开启系统网络设置
	 */
	protected void startNetworkSetting() {
        Intent intent;
        // Above API 10 it opens the general settings screen. Older devices get an explicit VIEW
        // intent to the WirelessSettings component. Either result returns with SETTING_CODE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        startActivityForResult(intent,SETTING_CODE);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hintKeyBoard() {
		// 拿到InputMethodManager
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 如果window上view获取焦点 && view不为空
		if (imm.isActive() && getCurrentFocus() != null) {
			// 拿到view的token 不为空
			if (getCurrentFocus().getWindowToken() != null) {
				// 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

    /**
     * Called on every resource lookup. When the system font scale is not 1 (for example 1.15), the
     * configuration is set back to 1 and pushed with updateConfiguration, so text sizes ignore the
     * user's font setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //解决字体大小被系统更改的问题
        if(res != null && res.getConfiguration().fontScale != 1){
            Configuration config = res.getConfiguration();
            config.fontScale=1;//1为默认大小 更大：1.1  更小：0.85
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Set in onCreate from ScreenShotManager.getInstance with the application context. It is
     * null-checked in onResume and onPause.
     */
    private ScreenShotManager screenShotManager;
}
