package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.AppTestSupport.PASSWORD;
import static com.garmevex.exchange.AppTestSupport.REAL_NAME;
import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.code;
import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.ok;
import static com.garmevex.exchange.AppTestSupport.reloadUser;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.garmevex.exchange.R;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.otcaccount.AddAccountParams;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderParams;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.OtcAccountSource;
import com.garmevex.exchange.http.source.OtcOrderSource;
import com.garmevex.exchange.http.source.OtcTradeSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;
import com.garmevex.exchange.util.LoginUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the OTC tests share beside AppTestSupport: the seeded merchants, rows of the OTC lists,
 * the dialogs the OTC screens open, payment accounts and orders set up through the app's own
 * http sources, and the order screens.
 */
final class OtcTestSupport {
    /** The seeded merchant of the CNY sell ads; the other one is "13900000002". */
    static final String MERCHANT = "merchant.lin@otc.example";
    /** The login password of the seeded merchants. */
    static final String MERCHANT_PASSWORD = "Merchant123";

    private static final List<ActivityController<OtcOrderActivity>> ORDERS = new ArrayList<>();

    private OtcTestSupport() {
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

    /** The latest dialog, once it shows and holds a view with that id. */
    static Dialog dialogWith(int id) {
        waitFor("a dialog with its view " + id, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view, then the confirm button of the dialog that it opens. */
    static void tapAndConfirm(View view) {
        tap(view);
        tap(dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm));
    }

    /** A payment account of the user's in the CNY zone: walletType 1 bank card, 2 Alipay, 3 WeChat. */
    static void addPayAccount(int walletType, String account) {
        AddAccountParams params = new AddAccountParams();
        params.setSalesTerritory("cny");
        params.setWalletType(walletType);
        params.setBankId(1);
        params.setName(REAL_NAME);
        params.setAccount(account);
        params.setEmailCode(code(LoginUtils.getUserInfo().getEmail(), Constants.CodeType.Email.getValue()));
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
        waitFor("the order", () -> text(controller.get(), R.id.tv_order_id).length() > 0);
        return controller.get();
    }

    /** Closes the order screens that a test opened, so that their refresh timers stop. */
    static void closeOrders() {
        for (ActivityController<OtcOrderActivity> controller : ORDERS) {
            controller.pause().stop().destroy();
        }
        ORDERS.clear();
    }

    /** Answers the photo sheet that activity opened: a small picture picked from the album. */
    static void pickPicture(Activity activity) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose from album"));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Binds a phone number to the user's e-mail account, as the safety screen does. */
    static void bindPhone(String phone) {
        RsaBean.DatasBean rsa = await(RsaSource.getInstance().getPubKey()).getDatas();
        Map<String, Object> bind = new HashMap<>();
        bind.put("phone", phone);
        bind.put("rsaKeyId", rsa.getKeyId());
        bind.put("rsaEncodePwd", ParamRsaManager.getInstance().rsaParam(PASSWORD, rsa.getPubKey()));
        bind.put("emailCode", code(LoginUtils.getUserInfo().getEmail(), Constants.CodeType.Email.getValue()));
        bind.put("mobileCode", code(phone, Constants.CodeType.Phone.getValue()));
        await(LoginSource.getInstance().doSetMobileAuth(bind));
        reloadUser();
    }
}
