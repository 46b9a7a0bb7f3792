package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.module.main.otc.OtcTestSupport.FUND_PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.bindPhoneAndFundPassword;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.login;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.pickPicture;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.registerVerified;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.told;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.otc.merchant.ApplyOtcCommonMerchantActivity;
import com.garmevex.exchange.module.main.otc.merchant.ApplyOtcMerchantActivity;
import com.garmevex.exchange.module.main.otc.merchant.MerchantOrderStatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import backend.BackendServer;

/**
 * Merchants: a verified user holding 10,000 ZT applies to be a common merchant, one without is
 * refused; a merchant's page shows its ads.
 */
@RunWith(RobolectricTestRunner.class)
public class OtcMerchantTest {

    @Test
    public void appliesAsACommonMerchant() throws IOException {
        String email = "desk@otc.example";
        registerVerified(email);
        bindPhoneAndFundPassword(email, "13700000009");
        BackendServer.deposit(email, "zt", "10000");
        login(email, PASSWORD);

        ApplyOtcMerchantActivity choice = Robolectric.buildActivity(ApplyOtcMerchantActivity.class).setup().get();
        choice.findViewById(R.id.rl_apply_common_merchant).performClick();
        waitFor(() -> shadowOf(choice).peekNextStartedActivity() != null);
        ApplyOtcCommonMerchantActivity apply = Robolectric.buildActivity(ApplyOtcCommonMerchantActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        apply.findViewById(R.id.ck_otc_agree).performClick();
        apply.findViewById(R.id.btn_confirm).performClick();

        // The rules are met: the form asks for a nickname, an avatar and the fund password.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_nickname) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_nickname)).setText("Test Desk");
        waitFor(() -> form.findViewById(R.id.tv_nickname_exist).isShown());
        form.findViewById(R.id.iv_pick).performClick();
        pickPicture(apply);
        ((EditText) form.findViewById(R.id.et_assetpwd)).setText(FUND_PASSWORD);
        form.findViewById(R.id.btn_qr).performClick();

        waitFor(() -> apply.findViewById(R.id.ll_commit_success).isShown());
        assertEquals("This nickname is available", ((TextView) form.findViewById(R.id.tv_nickname_exist)).getText().toString());
    }

    @Test
    public void applicationNeedsTheZtHolding() {
        String email = "poor@otc.example";
        registerVerified(email);
        bindPhoneAndFundPassword(email, "13700000008");
        login(email, PASSWORD);
        ApplyOtcMerchantActivity choice = Robolectric.buildActivity(ApplyOtcMerchantActivity.class).setup().get();
        choice.findViewById(R.id.rl_apply_common_merchant).performClick();
        waitFor(() -> shadowOf(choice).peekNextStartedActivity() != null);
        ApplyOtcCommonMerchantActivity apply = Robolectric.buildActivity(ApplyOtcCommonMerchantActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        apply.findViewById(R.id.ck_otc_agree).performClick();
        apply.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> told("You need to hold at least 10,000 ZT"));
        assertFalse(apply.findViewById(R.id.ll_commit_success).isShown());
    }

    @Test
    public void merchantStatsShowItsAds() {
        login("13900000002", PASSWORD);
        OtcPayMainActivity market = Robolectric.buildActivity(OtcPayMainActivity.class).setup().get();
        View screen = market.getWindow().getDecorView();
        waitFor(() -> row(screen, R.id.recycler_view, "80000USDT") != null);
        row(screen, R.id.recycler_view, "80000USDT").findViewById(R.id.iv_merchant_avatar).performClick();
        MerchantOrderStatActivity stats = Robolectric.buildActivity(MerchantOrderStatActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        View statScreen = stats.getWindow().getDecorView();
        waitFor(() -> row(statScreen, R.id.recycler_trade_1, "80000USDT") != null);
        assertEquals("Lin OTC", ((TextView) stats.findViewById(R.id.tv_nickname)).getText().toString());
    }
}
