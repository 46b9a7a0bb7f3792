package cn.rongcloud.im.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.model.Resource;

import com.garmevex.exchange.http.bean.user.ChatUserInfo;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.util.LoginUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.rong.imlib.IMCloud;
import io.rong.imlib.RongIMClient;

/**
 * Full chat sign-in: asks the exchange back end for the user's chat token, keeps it in LoginUtils,
 * connects with it and binds the chat user to the exchange account. The result's data is the chat
 * user id.
 */
public class LoginViewModel extends AndroidViewModel {

    /** The back end's answer held no chat token. */
    private static final int ERROR_NO_CHAT_TOKEN = 3001;
    /** The request to the back end failed. */
    private static final int ERROR_REQUEST = 3002;

    private final MutableLiveData<Resource<String>> loginResult = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginViewModel(Application application) {
        super(application);
    }

    public LiveData<Resource<String>> getLoginResult() {
        return loginResult;
    }

    /**
     * The back end knows the signed-in exchange user from its own request headers, so the area
     * code is not sent; the account is what the chat user gets bound to.
     */
    public void login(String areaCode, final String account) {
        loginResult.setValue(Resource.loading(null));
        disposables.add(LoginSource.getInstance().authChat().subscribe(result -> {
            ChatUserInfo chatUserInfo = result.getDatas();
            if (!result.isResponseSuccess()) {
                loginResult.setValue(Resource.error(parseCode(result.getResMsg() == null ? null : result.getResMsg().getCode()),
                        result.getResMsg() == null ? null : result.getResMsg().getMessage(), null));
                return;
            }
            if (chatUserInfo == null || TextUtils.isEmpty(chatUserInfo.getAuthToken())) {
                loginResult.setValue(Resource.error(ERROR_NO_CHAT_TOKEN, "no chat token", null));
                return;
            }
            LoginUtils.setChatUserInfo(chatUserInfo);
            IMManager.getInstance().connectIM(chatUserInfo.getAuthToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    IMCloud.getInstance().bindAccount(account, userId);
                    loginResult.setValue(Resource.success(userId));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    loginResult.setValue(Resource.error(errorCode.getValue(), errorCode.getMessage(), null));
                }
            });
        }, throwable -> loginResult.setValue(Resource.error(ERROR_REQUEST, throwable.getMessage(), null))));
    }

    /** The back end's result code as a number; ERROR_REQUEST when it is none. */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return ERROR_REQUEST;
        }
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
