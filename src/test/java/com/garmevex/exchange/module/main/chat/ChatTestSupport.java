package com.garmevex.exchange.module.main.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckBean;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.bean.wx_redpacket.WXCreatePacketParams;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.CaptchaSource;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.http.source.WxRedPacketSource;
import com.garmevex.exchange.util.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.rongcloud.im.im.IMManager;
import io.reactivex.Observable;

/**
 * Test users of the chat tests: registered by phone on the back-end stand-in through the app's
 * own sources and logged in with LoginUtils.
 */
public final class ChatTestSupport {

    public static final String PASSWORD = "Chat123456";
    public static final String SAFE_PWD = "Safe123456";

    private ChatTestSupport() {
    }

    /** Registers the phone number and logs it in; returns the user. */
    public static NewUserInfo register(String phone) {
        logout();
        CaptchaGetParams get = new CaptchaGetParams();
        get.setCaptchaType("blockPuzzle");
        String token = await(CaptchaSource.getInstance().getCaptchaImgCode(get)).getRepData().getToken();
        CaptchaCheckParams check = new CaptchaCheckParams();
        check.setCaptchaType("blockPuzzle");
        check.setToken(token);
        check.setPointJson(AESUtil.encrypt("{\"x\":" + BackendServer.lastPuzzleX() + ",\"y\":5}"));
        CaptchaCheckBean passed = await(CaptchaSource.getInstance().checkCaptchaImgCode(check)).getRepData();

        CodeParams code = new CodeParams();
        code.setUserName(phone);
        code.setCountryCode("+86");
        code.setCodeType(Constants.CodeType.Phone.getValue());
        code.setBusType(Constants.BusType.Register.getValue());
        code.setPuzzleValidateString(AESUtil.getAESImageCode(passed.getToken(), passed.getPointJson()));
        await(VerificationSource.getInstance().sendCodeBeforeLogin(code));
        RsaBean key = await(RsaSource.getInstance().getPubKey());
        NewUserInfo user = await(LoginSource.getInstance().register(phone, PASSWORD, BackendServer.lastCode(phone),
                key.getDatas().getKeyId(), key.getDatas().getPubKey(), "+86", 1)).getDatas();
        LoginUtils.updateUserInfo(user);
        return user;
    }

    /** Switches the app to a user registered before, as a logout and a new login would. */
    public static void use(NewUserInfo user) {
        logout();
        LoginUtils.updateUserInfo(user);
    }

    /** Whoever was logged in logs out of chat and of the app, and the process forgets the chat token. */
    private static void logout() {
        LoginUtils.logoutIMSystem(RuntimeEnvironment.getApplication());
        LoginUtils.deleteAllUser();
        LoginUtils.setChatUserInfo(null);
    }

    /** Opens the chat screen, which signs the logged-in user in to chat; returns the screen. */
    public static RongIMActivity signIn(NewUserInfo user) {
        RongIMActivity activity = Robolectric.buildActivity(RongIMActivity.class).setup().get();
        waitFor(() -> user.getUserId().equals(IMManager.getInstance().getCurrentId()));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Sets the logged-in user's fund password and gives the account 100 USDT. */
    public static void fund(String phone) {
        AddressCodeParams sms = new AddressCodeParams();
        sms.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());
        sms.setBusType(Constants.BusType.SafePwdBind.getValue());
        await(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), String.valueOf(System.currentTimeMillis()), sms));
        RsaBean key = await(RsaSource.getInstance().getPubKey());
        Map<String, Object> map = new HashMap<>();
        map.put("newPassword", ParamRsaManager.getInstance().rsaParam(SAFE_PWD, key.getDatas().getPubKey()));
        map.put("rsaKeyId", key.getDatas().getKeyId());
        map.put("smsCode", BackendServer.lastCode(phone));
        await(LoginSource.getInstance().doSetSafePwd(map));
        BackendServer.deposit(phone, "USDT", "100");
    }

    /** Creates a chat red packet of USDT as the create screen does; returns its id. */
    public static String createPacket(String amount, int num, String unionId) {
        RsaBean key = await(RsaSource.getInstance().getPubKey());
        WXCreatePacketParams params = new WXCreatePacketParams();
        params.setCurrencyTypeId("1");
        params.setAmount(amount);
        params.setNum(num);
        params.setShowCny("1");
        params.setMessage("Good luck");
        params.setType(com.garmevex.exchange.common.constant.Constants.RedPacketType.RongIM.getValue());
        params.setUnionId(unionId);
        params.setStrategy("2");
        params.setRsaKeyId(key.getDatas().getKeyId());
        params.setSafePwd(ParamRsaManager.getInstance().rsaParam(SAFE_PWD, key.getDatas().getPubKey()));
        return await(WxRedPacketSource.getInstance().addRedPacket(params)).getDatas();
    }

    /** The first item of an http call, waiting on the main looper that its answer is posted to. */
    public static <T> T await(Observable<T> call) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        call.subscribe(value::set, error::set);
        waitFor(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Timed out waiting");
    }

    /** The next screen the app started that is of the class, skipping others started before it. */
    public static Intent started(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        if (intent == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        return intent;
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first visible view under a view whose text is the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
