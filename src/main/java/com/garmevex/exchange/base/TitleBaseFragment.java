/*
 * Fragment base parallel to TitleBaseActivity. onAttach stores the context and language resources.
 * onCreate creates the CompositeDisposable, captures the host activity and a random uppercase id.
 * onViewCreated marks the view as created and applies the saved night-mode flag. onResume resizes
 * the title bars found in mView. Toasts need the fragment to be added and its host
 * TitleBaseActivity to be showing. Subscriptions are cleared on stop, destroy and destroyView, and
 * destroyView also detaches background drawables and empties the view tree.
 */
package com.garmevex.exchange.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StatusBarUtil;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.ui.dialog.ZBGLoadingDialog;
import com.garmevex.exchange.util.AppDeviceUtil;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.framework.base.ZBGBaseFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

/**
 * 有标题的基类
 */

public abstract class TitleBaseFragment extends ZBGBaseFragment implements IBaseTaskActivity {

	private static final String TAG = "TitleBaseFragment";
	/**
	 * Created in onCreate; addDisposable recreates it if it is null.
	 */
	protected CompositeDisposable mCompositeDisposable;
	protected ZBGLoadingDialog mZBGLoadingDialog;
	protected RelativeLayout mRlActionBar;
	protected LinearLayout mEmptyActionBar;
	protected ImageView ivBack;
	protected TextView tvTitle;
	/**
	 * Set in onAttach. Every toast helper and the finish helpers depend on it.
	 */
	protected Context mContext;
	private Toast mToast = null;
	/**
	 * Host activity captured in onCreate.
	 */
	protected Activity mActivity;
	/**
	 * initTitle and settingActionBar search only this view and do nothing while it is null.
	 */
	protected View mView;
	/**
	 * 当前Fragment是否展示给用户，如果当前Fragment为中的一张ViewPager页面，那么这个变量才起作用(点击手势改变时)
	 */
	protected boolean mDisplayToUser = false;
	/**
	 * Fragment的视图是否创建了
	 */
	protected boolean mViewCreated = false;
	/**
	 * Random uppercase UUID per instance, exposed through getUID.
	 */
	protected String mUID;
	/**
	 * Text for tv_title in initTitle. Null or empty hides the title.
	 */
	protected String titleValue = null;
	/**
	 * Language resources set in onAttach, so they are available before onCreate. The int toast
	 * overloads resolve their strings through it.
	 */
	public Resources mRes;
	public String getUID() {
		return mUID;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCompositeDisposable = new CompositeDisposable();
		mActivity = getActivity();
		mUID = UUID.randomUUID().toString().toUpperCase();
	}

	/**
	 * No-op here; subclasses can override it.
	 */
	public void refreshAll(boolean angleBtn){}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mViewCreated = true;
		updateNightMode();
	}

	/**
	 * Reads the saved "locale_skin" flag, defaulting to false. It clears the night bits of uiMode
	 * and sets YES or NO, keeping the type bits. For example, 0x11 with the flag true becomes 0x01
	 * after masking, then 0x21.
	 */
	public void updateNightMode() {
		boolean isNight = SPUtil.getInstance().getBoolean("locale_skin", false);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Configuration configuration = getResources().getConfiguration();
		configuration.uiMode = configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
		configuration.uiMode = configuration.uiMode | (isNight ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
		getResources().updateConfiguration(configuration, dm);
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		mRes = UILanguageManager.getCurrLanguageResource(context);

	}

	@Override
	public Resources getLocalRes() {
		return mRes;
	}

	/**
	 * Unlike the activity version, both the back button and the title must be found, otherwise
	 * neither is set up.
	 */
	protected void initTitle() {
		if (mView != null) {
			ivBack = (ImageView) mView.findViewById(R.id.iv_back);
			tvTitle = (TextView) mView.findViewById(R.id.tv_title);
			if (ivBack != null && tvTitle != null) {
				if (!TextUtils.isEmpty(titleValue)) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(titleValue);
				}else {
					tvTitle.setVisibility(View.GONE);
				}
				ivBack.setOnClickListener(v -> {
					// Back finishes the whole host activity, not just this fragment.
					if (mContext instanceof Activity) {
						Activity activity = (Activity) mContext;
						if (!activity.isFinishing()) activity.finish();
					}
				});
			}
		}
	}

	/**
	 * Same sizing as the activity version: the status bar height plus dip2px(48) for the full bar,
	 * and the status bar height alone for the empty bar. It uses mContext for the measurements.
	 */
	protected void settingActionBar() {
		if (mView != null) {
			mRlActionBar = (RelativeLayout) mView.findViewById(R.id.rl_action_bar);
			mEmptyActionBar = (LinearLayout) mView.findViewById(R.id.ll_empty_action_bar);
			if(mRlActionBar != null){
				ViewGroup.LayoutParams layoutParams = mRlActionBar.getLayoutParams();
				layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext) + DisplayUtil.dip2px(mContext, 48f);
				mRlActionBar.setLayoutParams(layoutParams);
			}
			if(mEmptyActionBar != null){
				ViewGroup.LayoutParams layoutParams = mEmptyActionBar.getLayoutParams();
				layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
				mEmptyActionBar.setLayoutParams(layoutParams);
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		settingActionBar();
	}

	protected void showLoadingDialog() {
		dismissLoadingDialog();
		mZBGLoadingDialog = new ZBGLoadingDialog(mContext);
		mZBGLoadingDialog.show();
	}

	protected void dismissLoadingDialog() {
		if (mZBGLoadingDialog != null && mZBGLoadingDialog.isShowing()) {
			try {
				mZBGLoadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows only when there is a context, the fragment is added and the host's isShowing is true.
	 * A host that is not a TitleBaseActivity throws ClassCastException, which is caught and
	 * logged, so no toast appears.
	 */
	protected void toast(String text) {
		if (mContext != null && isAdded()) {
			try {
				if (((TitleBaseActivity) getActivity()).isShowing) {
					ToastManager.showShortText(mContext, text);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(TAG, "The toast is showing but has no any context!");
			}
		}
	}

	/**
	 * Resolves the id through mRes, the language resources, not getResources().
	 */
	protected void toast(int text) {
		if (mContext != null && isAdded()) {
			toast(mRes.getString(text));
		}
	}

	public void toastError(Resources res, ResMsg msg) {
		toast(ErrorUtil.getExceptionFromResMsg(res, msg));
	}

	protected void toast(String btn, int text) {
		if (mContext != null && isAdded()) {
			toast(btn, mRes.getString(text));
		}
	}

	protected void toast(String btn, String text) {
		// The prefix is built before the checks. For example, "Sell" and "failed" become
		// "Sell：failed".
		text = btn + "：" + text;
		if (mContext != null && isAdded()) {
			try {
				if (((TitleBaseActivity) getActivity()).isShowing) {
					ToastManager.showShortText(mContext, text);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(TAG, "The toast is showing but has no any context!");
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mDisplayToUser = isVisibleToUser;
	}

	@Override
	public void onDestroyView() {
		dismissLoadingDialog();
		mCompositeDisposable.clear();
		try {
			unbindDrawables(getView());
		} catch (Exception e) {
			LogUtils.e(TAG, "There is something wrong in destroyView!");
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	/**
	 * Fragment的資源釋放
	 */
	private void unbindDrawables(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}

	}

	public void onFinish() {
		if (mContext instanceof Activity) {
			((Activity) mContext).finish();
		}
	}

	/**
	 * The result is set before finishing so the caller of startActivityForResult receives
	 * RESULT_OK.
	 */
	protected void onResultOkFinish() {
		if (mContext instanceof Activity) {
			((Activity) mContext).setResult(Activity.RESULT_OK);
			((Activity) mContext).finish();
		}
	}

	@Override
	public void addDisposable(Disposable d) {

		// Same clearing rule as the activity. It also recreates the container when it is null
		// before adding.
		if (DeviceUtil.isLowMemory() || AppDeviceUtil.checkOSLimit(mCompositeDisposable)) mCompositeDisposable.clear();
		if (mCompositeDisposable == null){
			mCompositeDisposable = new CompositeDisposable();
		}
		LogUtils.e("fwk","fwk====>>>>>>base fragment disposable size is :" + mCompositeDisposable.size() + "," + DeviceUtil.isLowMemory());
		mCompositeDisposable.add(d);
	}

	@Override
	public void disposableClear(){
		if (mCompositeDisposable != null){
			try{
				mCompositeDisposable.clear();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从资源文件值中获取国际化相关的值
	 *
	 * @param context
	 * @param resourceId
	 * @return
	 */
	public String getValueForId(Context context, int resourceId) {
		return context.getResources().getString(resourceId);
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
	public void startNetworkSetting() {
		startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}

	@Override
	public void onStop() {
		super.onStop();
		disposableClear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disposableClear();
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

}
