package com.garmevex.exchange.module.redpacket;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.common.ClickUtils;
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
import com.garmevex.exchange.http.source.WXLoginSource;
import com.garmevex.exchange.http.source.WxRedPacketSource;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * The test user of the investment, red packet and share tests: signed up on the back-end stand-in
 * by phone with a WeChat binding and a fund password, through the app's own sources, and logged in
 * with LoginUtils.
 */
public final class TestUser {

    public static final String SAFE_PWD = "Safe123456";

    private TestUser() {
    }

    /** Signs up and logs in the phone number; returns its user id. */
    public static String login(String phone) {
        // Whoever was logged in before has logged out, as the app does before another login.
        LoginUtils.deleteAllUser();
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
        code.setBusType(Constants.BusType.WxBindPhone.getValue());
        code.setPuzzleValidateString(AESUtil.getAESImageCode(passed.getToken(), passed.getPointJson()));
        await(VerificationSource.getInstance().sendCodeBeforeLogin(code));
        NewUserInfo user = await(WXLoginSource.getInstance()
                .wxBindPhone(BackendServer.lastCode(phone), "wx-" + phone, phone, "+86")).getDatas();
        LoginUtils.updateUserInfo(user);

        AddressCodeParams smsParams = new AddressCodeParams();
        smsParams.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());
        smsParams.setBusType(Constants.BusType.SafePwdBind.getValue());
        await(VerificationSource.getInstance().sendCode(user.getUserId(), String.valueOf(System.currentTimeMillis()), smsParams));
        RsaBean key = await(RsaSource.getInstance().getPubKey());
        Map<String, Object> map = new HashMap<>();
        map.put("newPassword", ParamRsaManager.getInstance().rsaParam(SAFE_PWD, key.getDatas().getPubKey()));
        map.put("rsaKeyId", key.getDatas().getKeyId());
        map.put("smsCode", BackendServer.lastCode(phone));
        await(LoginSource.getInstance().doSetSafePwd(map));

        String timestamp = String.valueOf(System.currentTimeMillis());
        NewUserInfo fresh = await(LoginSource.getInstance().getUserInfo(user.getUserId(),
                SignUtil.getInstance().getSign(timestamp), timestamp)).getDatas();
        fresh.setToken(user.getToken());
        LoginUtils.updateUserInfo(fresh);
        return user.getUserId();
    }

    /** Sends a red packet of USDT through the app's source, as the create screen does; returns its id. */
    public static String sendPacket(String amount, int num, int strategy, String unionId) {
        RsaBean key = await(RsaSource.getInstance().getPubKey());
        WXCreatePacketParams params = new WXCreatePacketParams();
        params.setCurrencyTypeId("1");
        params.setAmount(amount);
        params.setNum(num);
        params.setShowCny("1");
        params.setMessage("Good luck");
        params.setType(com.garmevex.exchange.common.constant.Constants.RedPacketType.RongIM.getValue());
        params.setUnionId(unionId);
        params.setStrategy(String.valueOf(strategy));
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

    /** Waits until the latest toast, or the app's tip dialog standing for one, shows the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) || (ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text)));
    }

    /**
     * A tap on a shown, enabled view, a while after the last tap on anything else, as ClickUtils
     * wants taps to be.
     */
    public static void tap(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("The view is hidden or not enabled");
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ClickUtils.checkedClick(new View(view.getContext()));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
}
