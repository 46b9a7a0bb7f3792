package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.login.LoginTestSupport.signInOnPartnerPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.login.login.ZBThirdLoginActivity;
import com.garmevex.exchange.module.main.asset.transfer.ZBAssetTransferActivity;
import com.garmevex.exchange.module.main.mine.safecenter.SafeCenterActivity;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * Transfer to the partner platform's account, once bound in Security. The image code is a GIF that android-gif-drawable
 * decodes natively; with its package instrumented, Robolectric stands in for the native calls
 * (an empty image), so the screen keeps the code's id and the test reads the code from the
 * back end, as a user reads it from the image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif")
public class TransferTest {

    static final String USER = "transfer@example.com";

    static ZBAssetTransferActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZBAssetTransferActivity.class).putExtra("asset_coin_name", "usdt");
        ZBAssetTransferActivity screen = Robolectric.buildActivity(ZBAssetTransferActivity.class, intent).setup().get();
        waitFor(() -> BackendServer.lastImageCode() != null);
        return screen;
    }

    /** Fills in the amount, the image code and the e-mail code, as the user reads them. */
    static void fill(ZBAssetTransferActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.transfer_coin_num)).setText(amount);
        ((EditText) screen.findViewById(R.id.transfer_captcha_code)).setText(BackendServer.lastImageCode());
        String before = BackendServer.lastCode(USER);
        tap(screen.findViewById(R.id.tv_obtain_dynamic_code));
        waitFor(() -> BackendServer.lastCode(USER) != null && !BackendServer.lastCode(USER).equals(before));
        ((EditText) screen.findViewById(R.id.transfer_dynamic_code)).setText(BackendServer.lastCode(USER));
        ((EditText) screen.findViewById(R.id.et_trans_zb_google)).setText("123456");
    }

    @Test
    public void bindsThePartnerInSecurityThenTransfersFromTheAssetsTab() throws Exception {
        AssetTestSupport.login(USER);
        BackendServer.deposit(USER, "usdt", "300");
        SafeCenterActivity safety = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        tap(safety, R.id.ll_zb_bind_auth);
        ZBThirdLoginActivity partner = opened(safety, ZBThirdLoginActivity.class);
        signInOnPartnerPage(partner, "partner.bob", "Partner123");
        waitFor("the binding", partner::isFinishing);
        assertTrue(LoginUtils.getBindZBState());

        Intent transfer = AssetTab.open().menu("USDT", R.id.tv_zb_transfer);
        assertEquals(ZBAssetTransferActivity.class.getName(), transfer.getComponent().getClassName());
        ZBAssetTransferActivity screen = Robolectric.buildActivity(ZBAssetTransferActivity.class, transfer).setup().get();
        waitFor(() -> BackendServer.lastImageCode() != null);
        fill(screen, "120");
        tap(screen.findViewById(R.id.btn_confirm));
        waitFor(screen::isFinishing);
        assertEquals("Success", lastTip());
        AssetTab assets = AssetTab.open();
        waitFor("the balance", () -> "180".equals(text(assets.row(TradeAccountFragment.class, "USDT"), R.id.tv_usable)));
    }

    @Test
    public void refusesAWrongCodeAndTooLittleBalance() {
        AssetTestSupport.login(USER);
        BackendServer.deposit(USER, "usdt", "50");
        ZBAssetTransferActivity screen = open();
        fill(screen, "20");
        ((EditText) screen.findViewById(R.id.transfer_dynamic_code)).setText("000000");
        tap(screen.findViewById(R.id.btn_confirm));
        waitFor(() -> "Wrong verification code".equals(lastTip()));

        // A refused transfer asks for a new image code (the used one is gone) and new codes.
        waitFor(() -> BackendServer.lastImageCode() != null);
        fill(screen, "120");
        tap(screen.findViewById(R.id.btn_confirm));
        waitFor(() -> "Insufficient balance".equals(lastTip()));
    }
}
