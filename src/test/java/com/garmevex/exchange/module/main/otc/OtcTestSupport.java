package com.garmevex.exchange.module.main.otc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.SQLiteCacheManager;
import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceParams;
import com.garmevex.exchange.http.bean.otcaccount.AddAccountParams;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderParams;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.CaptchaSource;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.OtcAccountSource;
import com.garmevex.exchange.http.source.OtcOrderSource;
import com.garmevex.exchange.http.source.OtcTradeSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;
import com.garmevex.exchange.util.LoginUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * What the OTC tests share: waiting for the app's requests on the main looper, finding views by
 * text, and accounts set up through the app's own http sources against the back-end stand-in.
 */
final class OtcTestSupport {
    static final String MERCHANT = "merchant.lin@otc.example";
    static final String PASSWORD = "Merchant123";
    static final String FUND_PASSWORD = "Safe123456";
    static final String BUYER_NAME = "Test Buyer";

    private static final List<ActivityController<OtcOrderActivity>> ORDERS = new ArrayList<>();

    private OtcTestSupport() {
    }

    /** Runs the main looper, its clock going along, until done holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static <T> T await(Observable<T> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new IllegalStateException((Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T t = (T) result.get();
        return t;
    }

    /** The shown view under root whose text is text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether text is the latest toast, or shown by the latest dialog (the app's tips are dialogs). */
    static boolean told(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return text.equals(ShadowToast.getTextOfLatestToast())
                || dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The row that shows text in a shown list with the id listId under root, or null. */
    static View row(View root, int listId, String text) {
        if (root.getId() == listId && root.isShown()) {
            View view = findText(root, text);
            while (view != null && view.getParent() != root) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), listId, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T ok(HttpResult<T> result) {
        assertTrue(result.getResMsg().getMessage(), "1".equals(result.getResMsg().getCode()));
        return result.getDatas();
    }

    /** Logs in as the app's login screen does: the user before is logged out, the account kept as the app's user. */
    static NewUserInfo login(String account, String password) {
        RsaBean rsa = await(RsaSource.getInstance().getPubKey());
        NewUserInfo user = ok(await(LoginSource.getInstance().login(account, password, null,
                rsa.getDatas().getKeyId(), "+86", rsa.getDatas().getPubKey(), null)));
        keep(user);
        return user;
    }

    /**
     * Keeps user as the app's user in place of the one before. The user in memory is replaced
     * first, so that requests still running never read the store while it changes.
     */
    private static void keep(NewUserInfo user) {
        LoginUtils.setUserInfo(user);
        SQLiteCacheManager.getInstance(RuntimeEnvironment.getApplication()).deleteUserInfo();
        LoginUtils.updateUserInfo(user);
    }

    /** A new account (slider, code, register) whose identity check passed. */
    static NewUserInfo registerVerified(String email) {
        CaptchaGetParams get = new CaptchaGetParams();
        get.setCaptchaType("blockPuzzle");
        String token = await(CaptchaSource.getInstance().getCaptchaImgCode(get)).getRepData().getToken();
        CaptchaCheckParams check = new CaptchaCheckParams();
        check.setCaptchaType("blockPuzzle");
        check.setToken(token);
        check.setPointJson(AESUtil.encrypt("{\"x\":" + BackendServer.lastPuzzleX() + ",\"y\":5}"));
        String point = await(CaptchaSource.getInstance().checkCaptchaImgCode(check)).getRepData().getPointJson();
        CodeParams code = new CodeParams();
        code.setUserName(email);
        code.setCodeType(2);
        code.setBusType(1);
        code.setPuzzleValidateString(AESUtil.encrypt(token + "---" + point));
        await(VerificationSource.getInstance().sendCodeBeforeLogin(code));
        RsaBean rsa = await(RsaSource.getInstance().getPubKey());
        keep(ok(await(LoginSource.getInstance().register(email, PASSWORD, BackendServer.lastCode(email),
                rsa.getDatas().getKeyId(), rsa.getDatas().getPubKey(), "+86", 1))));
        CheckVideoFaceParams kyc = new CheckVideoFaceParams();
        kyc.setName(BUYER_NAME);
        kyc.setIdCard("11010519491231002X");
        kyc.setVideoBase64("base64:AAAA");
        ok(await(JHIDCardOcrSource.getInstance().smartCheckIDCardAndFace(kyc)));
        return login(email, PASSWORD);
    }

    /** Sends a code to the user's phone (codeType 1) or e-mail (2) and returns it. */
    static String code(String destination, int codeType) {
        AddressCodeParams params = new AddressCodeParams();
        params.setUserName(destination);
        params.setCodeType(codeType);
        await(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), String.valueOf(System.currentTimeMillis()), params));
        return BackendServer.lastCode(destination);
    }

    /** A payment account of the user's in the CNY zone: walletType 1 bank card, 2 Alipay, 3 WeChat. */
    static void addPayAccount(int walletType, String account) {
        AddAccountParams params = new AddAccountParams();
        params.setSalesTerritory("cny");
        params.setWalletType(walletType);
        params.setBankId(1);
        params.setName(BUYER_NAME);
        params.setAccount(account);
        params.setEmailCode(code(LoginUtils.getUserInfo().getEmail(), 2));
        ok(await(OtcAccountSource.getInstance().addPayAccount(params)));
    }

    /** Orders a quantity of USDT from the CNY sell ad of that rank by price, paid from the user's first CNY account. */
    static String placeOrder(int rank, String quantity) {
        Map<String, Object> query = new HashMap<>();
        query.put("tradeType", 0);
        query.put("currencyName", "usdt");
        query.put("salesTerritory", "cny");
        OtcTradeBean.TradeBean ad = ok(await(OtcTradeSource.getInstance().getAvailableTradeList(query))).getList().get(rank);
        OtcPayTypeInfo account = ok(await(OtcAccountSource.getInstance().getAccountMap())).get("cny").get(0);
        OtcOrderParams order = new OtcOrderParams();
        order.setTradeId(ad.getTradeId());
        order.setOrderType(0);
        order.setPayType(account.getWalletType());
        order.setOrderAccountId(account.getId());
        order.setTradeNum(quantity);
        return ok(await(OtcOrderSource.getInstance().addOrder(order)));
    }

    /** Opens an order's screen and waits until it shows the order. */
    static OtcOrderActivity openOrder(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtcOrderActivity.class).putExtra("orderId", orderId);
        ActivityController<OtcOrderActivity> controller = Robolectric.buildActivity(OtcOrderActivity.class, intent).setup();
        ORDERS.add(controller);
        waitFor(() -> ((TextView) controller.get().findViewById(R.id.tv_order_id)).getText().length() > 0);
        return controller.get();
    }

    /** Closes the order screens that a test opened, so that their refresh timers stop. */
    static void closeOrders() {
        for (ActivityController<OtcOrderActivity> controller : ORDERS) {
            controller.pause().stop().destroy();
        }
        ORDERS.clear();
    }

    /** Taps a view, then the confirm button of the dialog that it opens. */
    static void clickAndConfirm(View view) {
        view.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    /** Answers the photo sheet that activity opened: a small picture picked from the album. */
    static void pickPicture(Activity activity) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose from album").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Binds a phone number and sets the fund password, as the safety screens do. */
    static void bindPhoneAndFundPassword(String email, String phone) {
        RsaBean rsa = await(RsaSource.getInstance().getPubKey());
        Map<String, Object> bind = new HashMap<>();
        bind.put("phone", phone);
        bind.put("rsaKeyId", rsa.getDatas().getKeyId());
        bind.put("rsaEncodePwd", ParamRsaManager.getInstance().rsaParam(PASSWORD, rsa.getDatas().getPubKey()));
        bind.put("emailCode", code(email, 2));
        bind.put("mobileCode", code(phone, 1));
        await(LoginSource.getInstance().doSetMobileAuth(bind));
        Map<String, Object> fund = new HashMap<>();
        fund.put("rsaKeyId", rsa.getDatas().getKeyId());
        fund.put("newPassword", ParamRsaManager.getInstance().rsaParam(FUND_PASSWORD, rsa.getDatas().getPubKey()));
        fund.put("emailCode", code(email, 2));
        ok(await(LoginSource.getInstance().doSetSafePwd(fund)));
    }
}
