package cn.rongcloud.im.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.im.im.IMManager;

import com.garmevex.exchange.util.LoginUtils;

import io.rong.imlib.RongIMClient;

/**
 * Quick chat sign-in with the chat token the app already holds. true when connected; false when
 * there is no token or it is refused, so a full sign-in is needed.
 */
public class SplashViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> loginResult = new MutableLiveData<>();

    public SplashViewModel(Application application) {
        super(application);
    }

    public LiveData<Boolean> getLoginResult() {
        return loginResult;
    }

    public void autoLogin() {
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            loginResult.setValue(true);
            return;
        }
        if (!LoginUtils.isSetChatAuth()) {
            loginResult.setValue(false);
            return;
        }
        IMManager.getInstance().connectIM(LoginUtils.getChatToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                loginResult.setValue(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                loginResult.setValue(false);
            }
        });
    }
}
