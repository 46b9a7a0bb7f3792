package com.garmevex.exchange.module.main.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.code.CodeParams;
import com.garmevex.exchange.http.bean.entrust.OperationEntrustParams;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.CaptchaSource;
import com.garmevex.exchange.http.source.EntrustSource;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.SocketHttpManager;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * What the trade tests share: waiting for the app's answers, an account registered and logged in
 * on the back-end stand-in, and a host that shows the trade tab page as the main screen's pager
 * does.
 */
final class TradeTestSupport {

    static final String PASSWORD = "Trade123456";
    static final String FUND_PASSWORD = "Fund123456";

    private TradeTestSupport() {
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first item of an app request (they answer on the main thread). */
    @SuppressWarnings("unchecked")
    static <T> T await(Observable<T> request) {
        AtomicReference<Object> box = new AtomicReference<>();
        request.subscribe(box::set, box::set);
        waitFor("an answer", () -> box.get() != null);
        if (box.get() instanceof Throwable) {
            throw new AssertionError((Throwable) box.get());
        }
        return (T) box.get();
    }

    /**
     * Registers an e-mail account through the app's own requests (slider, code, register), sets
     * its fund password when asked, logs it in and keeps the user in LoginUtils, as the login
     * screen does.
     */
    static void registerAndLogIn(String email, boolean withFundPassword) {
        CaptchaGetParams puzzle = new CaptchaGetParams();
        puzzle.setCaptchaType("blockPuzzle");
        String token = await(CaptchaSource.getInstance().getCaptchaImgCode(puzzle)).getRepData().getToken();
        String point = AESUtil.encrypt("{\"x\":" + BackendServer.lastPuzzleX() + ",\"y\":5}");
        CaptchaCheckParams check = new CaptchaCheckParams();
        check.setCaptchaType("blockPuzzle");
        check.setPointJson(point);
        check.setToken(token);
        await(CaptchaSource.getInstance().checkCaptchaImgCode(check));
        CodeParams code = new CodeParams();
        code.setUserName(email);
        code.setCodeType(Constants.CodeType.Email.getValue());
        code.setBusType(Constants.BusType.Register.getValue());
        code.setPuzzleValidateString(AESUtil.getAESImageCode(token, point));
        await(VerificationSource.getInstance().sendCodeBeforeLogin(code));
        RsaBean rsa = await(RsaSource.getInstance().getPubKey());
        LoginUtils.updateUserInfo(await(LoginSource.getInstance().register(email, PASSWORD, BackendServer.lastCode(email),
                rsa.getDatas().getKeyId(), rsa.getDatas().getPubKey(), "", 2)).getDatas().copySelf());
        if (withFundPassword) {
            AddressCodeParams send = new AddressCodeParams();
            send.setCodeType(Constants.CodeType.Email.getValue());
            send.setBusType(Constants.BusType.SafePwdBind.getValue());
            await(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), String.valueOf(System.currentTimeMillis()), send));
            rsa = await(RsaSource.getInstance().getPubKey());
            Map<String, Object> map = new HashMap<>();
            map.put("newPassword", ParamRsaManager.getInstance().rsaParam(FUND_PASSWORD, rsa.getDatas().getPubKey()));
            map.put("rsaKeyId", rsa.getDatas().getKeyId());
            map.put("emailCode", BackendServer.lastCode(email));
            await(LoginSource.getInstance().doSetSafePwd(map));
        }
        rsa = await(RsaSource.getInstance().getPubKey());
        LoginUtils.updateUserInfo(await(LoginSource.getInstance().login(email, PASSWORD, "2",
                rsa.getDatas().getKeyId(), "", rsa.getDatas().getPubKey(), null)).getDatas().copySelf());
        assertTrue(LoginUtils.isLoggedIn());
    }

    /** Places a limit order of the logged-in user (one with no fund password) by the app's request. */
    static void placeOrder(String marketId, int type, double price, String amount) {
        OperationEntrustParams order = new OperationEntrustParams();
        order.setUserId(LoginUtils.getUserId());
        order.setMarketId(marketId);
        order.setType(type);
        order.setPrice(price);
        order.setAmount(amount);
        String time = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(JSONObject.toJSONString(order), time);
        assertEquals("1", await(EntrustSource.getInstance().addEntrust(LoginUtils.getUserId(), sign, time, order)).getResMsg().getCode());
    }

    /** The market, area and price lists that the home and markets tabs keep, loaded as they do. */
    static void loadMarketLists(TitleBaseActivity activity) {
        RemoteManager.getInstance().getAllMarket(activity, null);
        RemoteManager.getInstance().getAllMarketArea(activity, null);
        waitFor("the market lists", () -> RealmCacheManager.getInstance().getAllMarketCache().size() == 5
                && RealmCacheManager.getInstance().getAllMarketAreaCache().size() == 4);
        SocketHttpManager.getInstance().requestAllQuotation(activity, RealmCacheManager.getInstance().getAllMarketCache(), null);
        waitFor("the prices", () -> RealmCacheManager.getInstance().getAllQuotationCache().size() == 5);
    }

    /** The first view under root showing exactly this text, or null. */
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

    /** The message of the tip (ToastManager's short notice) shown last, or null. */
    static String lastTip() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof TipLoadDialog) {
                ViewGroup content = (ViewGroup) shown.get(i).findViewById(android.R.id.content);
                ViewGroup tip = (ViewGroup) content.getChildAt(0);
                return ((TextView) tip.getChildAt(tip.getChildCount() - 1)).getText().toString();
            }
        }
        return null;
    }

    /** Taps the row of a list or grid that holds this view. */
    static void tapItem(View item) {
        View row = item;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Shows the trade tab page behind a first page in a pager, the way the main screen's pager
     * holds its tab pages, for as long as the main screen itself does not build. showTrade is the
     * tap on the trade tab.
     */
    public static class TradeHost extends TitleBaseActivity {
        ViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new ViewPager(this);
            pager.setId(View.generateViewId());
            setContentView(pager);
            List<Fragment> pages = Arrays.asList(new Fragment(), new TradeMainFragment());
            pager.setOffscreenPageLimit(pages.size() - 1);
            pager.setAdapter(new BasePagerAdapter<>(getSupportFragmentManager(), pages));
        }

        void showTrade() {
            pager.setCurrentItem(1, false);
        }
    }
}
