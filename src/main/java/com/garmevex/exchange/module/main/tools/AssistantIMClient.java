/*
 * Runs the IM login and account checks for one screen, using that screen's ViewModelStore and
 * lifecycle owner. loginAuto tries an automatic login through SplashViewModel. If that fails, it
 * falls back to reLoginAndAuth, which logs in through LoginViewModel with the app's stored account
 * and area code. Each successful login refreshes the current user's cached profile through
 * updateUserInfo. queryAccountEnable and updateUserInfo follow one pattern: a MediatorLiveData
 * passes only the first finished result of a UserTask query to an observer that runs once.
 */
package com.garmevex.exchange.module.main.tools;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import cn.rongcloud.im.db.model.UserInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.model.BlockAccountResult;
import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.model.Status;
import cn.rongcloud.im.task.UserTask;
import cn.rongcloud.im.viewmodel.LoginViewModel;
import cn.rongcloud.im.viewmodel.SplashViewModel;

import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.util.LoginUtils;

import io.rong.imkit.userinfo.RongUserInfoManager;

import java.util.List;

/**
 * IM功能组件
 */
public class AssistantIMClient {
    private UserTask userTask;
    private ViewModelProvider.Factory factory;
    private LifecycleOwner lifeOwner;
    private ViewModelStore viewModelStore;

    /**
     * These two mediators are reused across calls to updateUserInfo and queryAccountEnable, and
     * each call sets its mediator back to loading before observing it.
     */
    private MediatorLiveData<Resource<UserInfo>> triggerLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Resource<List<BlockAccountResult>>> blockAccountLiveData = new MediatorLiveData<>();
    LoginViewModel loginViewModel;
    SplashViewModel splashViewModel;
    OnIMClientLoginListener onIMClientLoginListener;

    //传入的fragment
    public AssistantIMClient(Fragment fragment, OnIMClientLoginListener listener) {
        // The fragment must be attached and must already have its view. checkActivity and
        // checkApplication throw otherwise, and getViewLifecycleOwner below needs the view to
        // exist, so build this from onViewCreated or later.
        Application application = checkApplication(checkActivity(fragment));
        userTask = new UserTask(application);
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        // Observers are tied to the fragment's view lifecycle, so they stop when the view is
        // destroyed rather than when the fragment is.
        viewModelStore = fragment.getViewModelStore();
        lifeOwner = fragment.getViewLifecycleOwner();
        onIMClientLoginListener = listener;
    }

    //传入的FragmentActivity
    public AssistantIMClient(FragmentActivity fragmentActivity, OnIMClientLoginListener listener) {
        // In this variant, observers stay active for as long as the activity itself.
        Application application = checkApplication(fragmentActivity);
        userTask = new UserTask(application);
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        viewModelStore = fragmentActivity.getViewModelStore();
        lifeOwner = fragmentActivity;
        onIMClientLoginListener = listener;
    }


    /**
     * Reports whether the current IM user appears in the list returned by
     * UserTask.checkAccountBlock. Each call gives its callbacks at most once, in this order:
     * onResponse, then onSuccess or onError.
     */
    public void queryAccountEnable(OnIMClientCallBackListener listener) {
        LiveData<Resource<List<BlockAccountResult>>> liveAccountInfo = userTask.checkAccountBlock();
        // The last query's result is cleared, so the new observer does not take it for this one's.
        blockAccountLiveData.setValue(Resource.loading(null));
        blockAccountLiveData.observe(lifeOwner, new Observer<Resource<List<BlockAccountResult>>>() {
            @Override
            public void onChanged(Resource<List<BlockAccountResult>> resource) {
                // The observer removes itself at the first finished result, so a later call's
                // result never reaches this call's listener.
                if (resource.status != Status.LOADING) {
                    blockAccountLiveData.removeObserver(this);
                    if (listener != null)
                        listener.onResponse();
                }

                if (resource.status == Status.SUCCESS) {
                    List<BlockAccountResult> data = resource.data;
                    // On success, accountStatus becomes true only when some entry's id equals the
                    // current IM id. A null list or no match leaves it false.
                    Boolean accountStatus = false;
                    if (data != null) {
                        for (BlockAccountResult result : data) {
                            if (result.getId().equals(IMManager.getInstance().getCurrentId())) {
                                accountStatus = true;
                                break;
                            }
                        }
                    }

                    if (listener != null)
                        listener.onSuccess(accountStatus);
                } else if (resource.status == Status.ERROR) {
                    if (listener != null)
                        listener.onError(resource.code, resource.message);
                }

            }
        });
        // The source is detached after its first finished value, which is then copied into the
        // mediator to wake the observer above.
        blockAccountLiveData.addSource(liveAccountInfo, new Observer<Resource<List<BlockAccountResult>>>() {
            @Override
            public void onChanged(Resource<List<BlockAccountResult>> result) {
                if (result != null && result.status != Status.LOADING) {
                    blockAccountLiveData.removeSource(liveAccountInfo);
                    blockAccountLiveData.setValue(result);
                }
            }
        });
    }

    /**
     * Does nothing unless the app user is logged in. The view model and its observer are created
     * once, so later calls only run autoLogin again and reuse the same observer.
     */
    public void loginAuto() {
        if (!LoginUtils.isLoggedIn())
            return;
        if (splashViewModel == null) {
            splashViewModel = new ViewModelProvider(viewModelStore, factory).get(SplashViewModel.class);
            splashViewModel.getLoginResult()
                    .observe(lifeOwner, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            LogUtils.e("44998", "fwk====>>>>这是测试登录Splash：" + aBoolean + "=>" + IMManager.getInstance().getCurrentId());
                            // A false result calls onLoginFailedAndRetry and then starts a full
                            // login through reLoginAndAuth.
                            if (aBoolean)
                                loginSuccess();
                            else
                                loginFailedAndAuth();
                        }
                    });
        }
        splashViewModel.autoLogin();
    }

    /**
     * Throws IllegalStateException when the activity has no Application yet, which is the case
     * before its onCreate.
     */
    private static Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    private static Activity checkActivity(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached"
                    + " fragment");
        }
        return activity;
    }

    private void loginResponse() {
        if (onIMClientLoginListener != null)
            onIMClientLoginListener.onLoginResponse();
    }

    private void loginSuccess() {
        io.rong.imlib.model.UserInfo user = RongUserInfoManager.getInstance().getUserInfo(IMManager.getInstance().getCurrentId());
        if (user != null) {
            LogUtils.e("44990", "fwk====>>>>LoginViewModel:444:" + user.getName() + "=》" + user.getUserId() + "=》" + user.getPortraitUri());
        }
        // onLoginSuccess is called as soon as the profile refresh has been started, without
        // waiting for that refresh's result.
        updateUserInfo();
        if (onIMClientLoginListener != null)
            onIMClientLoginListener.onLoginSuccess();
    }

    public void updateUserInfo() {
        // Fetches the current IM user's profile. On success with data, it writes the id, name and
        // portrait URI into the IM user cache.
        LiveData<Resource<UserInfo>> liveData = userTask.getUserInfo(IMManager.getInstance().getCurrentId());
        triggerLiveData.setValue(Resource.loading(null));
        triggerLiveData.observe(lifeOwner, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(Resource<UserInfo> resource) {
                // No listener hears about this result, so an error only removes the observer.
                if (resource.status != Status.LOADING) {
                    triggerLiveData.removeObserver(this);
                }
                if (resource.status == Status.SUCCESS && resource.data != null) {
                    UserInfo user = resource.data;
                    IMManager.getInstance().updateUserInfoCache(user.getId(), user.getName(), Uri.parse(user.getPortraitUri()));
                    io.rong.imlib.model.UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(IMManager.getInstance().getCurrentId());
                    if (userInfo != null) {
                        LogUtils.e("44990", "fwk====>>>>LoginViewModel:666:" + userInfo.getName() + "=》" + userInfo.getUserId() + "=》" + userInfo.getPortraitUri());
                    }
                }
            }
        });
        triggerLiveData.addSource(liveData, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(Resource<UserInfo> result) {
                if (result != null && result.status != Status.LOADING) {
                    triggerLiveData.removeSource(liveData);
                    triggerLiveData.setValue(result);
                }
            }
        });
    }

    private void loginFailed(int code, String message) {
        if (onIMClientLoginListener != null)
            onIMClientLoginListener.onLoginFailed(code, message);
    }

    private void loginFailedAndAuth() {
        if (onIMClientLoginListener != null)
            onIMClientLoginListener.onLoginFailedAndRetry();
        reLoginAndAuth();
    }

    /**
     * Returns early when the app user is logged out. An empty area code becomes "86", and a
     * leading "+" is dropped, so "+852" is sent as "852".
     */
    public void reLoginAndAuth() {
        if (!LoginUtils.isLoggedIn())
            return;
        String account = LoginUtils.getUserId();
        String areaCode = LoginUtils.getCountryCode();
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "86";
        } else if (areaCode.startsWith("+")) {
            areaCode = areaCode.substring(1);
        }
        login(areaCode, account);
    }

    private void login(String areaCode, String account) {
        // As in loginAuto, the view model and its observer are created once and reused by later
        // calls.
        if (loginViewModel == null) {
            loginViewModel =
                    new ViewModelProvider(viewModelStore, factory)
                            .get(LoginViewModel.class);

            loginViewModel
                    .getLoginResult()
                    .observe(
                            lifeOwner,
                            (Resource<String> result) -> {
                                // Each finished result first triggers onLoginResponse, then either
                                // onLoginSuccess through loginSuccess or onLoginFailed with the
                                // error code and message.
                                if (result.status != Status.LOADING) {
                                    loginResponse();
                                }
                                if (result.status == Status.SUCCESS) {
                                    loginSuccess();
                                } else if (result.status == Status.ERROR) {
                                    loginFailed(result.code, result.message);
                                }
                            });
        }
        loginViewModel.login(areaCode, account);
    }

    /**
     * Only the references are dropped. A later login or loginAuto gets the view model from the
     * same store again and registers one more observer on it.
     */
    public void destroy() {
        splashViewModel = null;
        loginViewModel = null;
    }

    /**
     * onLoginFailedAndRetry fires when the automatic login fails, just before the fallback login
     * starts.
     */
    public interface OnIMClientLoginListener {
        void onLoginSuccess();

        void onLoginFailed(int code, String msg);

        void onLoginFailedAndRetry();

        void onLoginResponse();
    }

    /**
     * When the call comes from queryAccountEnable, onSuccess receives a Boolean.
     */
    public interface OnIMClientCallBackListener {
        void onSuccess(Object result);

        void onError(int code, String msg);

        void onResponse();  //无论成功失败,请求结束时都会调用
    }

}
