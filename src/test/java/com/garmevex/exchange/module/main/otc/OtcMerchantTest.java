/*
 * Drives the merchant applications through ApplyOtcMerchantActivity, whose two entries open the
 * common form and the verified form; opened() retrieves each screen the choice starts. Common
 * applications run entirely through the UI: the user registers with identity and a fund password,
 * binds a phone, receives ZT through BackendServer.deposit, confirms, and then fills a dialog with
 * a nickname, an avatar and the fund password. Verified applications are sent through
 * OtcMerchantSource.applyVip, with the fund password RSA-encrypted under a key fetched from
 * RsaSource. BackendServer.reviewMerchant then decides them, and every reopening of the verified
 * screen shows the state at that point. The last test opens a merchant's stats page from the
 * avatar of its ad in the market.
 */
package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.ok;
import static com.garmevex.exchange.AppTestSupport.logIn;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.shows;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.tapItem;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT_PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.bindPhone;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.dialogWith;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.pickPicture;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.garmevex.exchange.AppTestSupport.With;
import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.OtcMerchantSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.otc.merchant.ApplyOtcCommonMerchantActivity;
import com.garmevex.exchange.module.main.otc.merchant.ApplyOtcMerchantActivity;
import com.garmevex.exchange.module.main.otc.merchant.ApplyOtcVipMerchantActivity;
import com.garmevex.exchange.module.main.otc.merchant.MerchantOrderStatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * Merchants: a verified user holding 10,000 ZT applies to be a common merchant, one without is
 * refused, one without a bound phone is told what it needs; a common merchant applies
 * to be verified; a merchant's page shows its ads.
 */
@RunWith(RobolectricTestRunner.class)
public class OtcMerchantTest {

    /** A verified user with a phone, an e-mail address and the fund password, on the common merchant's form. */
    static ApplyOtcCommonMerchantActivity applyAsCommonMerchant(String email, String phone) {
        // Identity and a fund password are set at registration and a phone is bound afterwards,
        // because the common application checks phone, e-mail and identity together.
        register(email, With.IDENTITY, With.FUND_PASSWORD);
        bindPhone(phone);
        return openCommonApplication();
    }

    /** The common merchant's form, from the merchant choice, with the agreement ticked. */
    private static ApplyOtcCommonMerchantActivity openCommonApplication() {
        ApplyOtcMerchantActivity choice = Robolectric.buildActivity(ApplyOtcMerchantActivity.class).setup().get();
        // The choice screen only starts the form; opened() picks up the activity it started.
        tap(choice, R.id.rl_apply_common_merchant);
        ApplyOtcCommonMerchantActivity apply = opened(choice, ApplyOtcCommonMerchantActivity.class);
        // The agreement is ticked here so that a confirm tap fails on the holding or the account
        // conditions, not on the agreement.
        tap(apply, R.id.ck_otc_agree);
        return apply;
    }

    @Test
    public void appliesAsACommonMerchant() throws IOException {
        ApplyOtcCommonMerchantActivity apply = applyAsCommonMerchant("desk@otc.example", "13700000009");
        // The deposit is made after the form is open but before confirming, because the holding is
        // checked on confirm; 10000 ZT is exactly the minimum, so an equal balance must pass.
        BackendServer.deposit("desk@otc.example", "zt", "10000");
        tap(apply, R.id.btn_confirm);

        // The rules are met: the form asks for a nickname, an avatar and the fund password.
        Dialog form = dialogWith(R.id.et_nickname);
        ((EditText) form.findViewById(R.id.et_nickname)).setText("Test Desk");
        // Availability is checked as the nickname is typed, and the label only appears once the
        // answer has arrived.
        waitFor("the nickname check", () -> form.findViewById(R.id.tv_nickname_exist).isShown());
        tap(form.findViewById(R.id.iv_pick));
        // The image is delivered to the activity, not to the dialog, because the picker the avatar
        // tap starts reports its result to the activity.
        pickPicture(apply);
        ((EditText) form.findViewById(R.id.et_assetpwd)).setText(SAFE_PWD);
        // This button sends the whole application, nickname, avatar and encrypted fund password
        // together.
        tap(form.findViewById(R.id.btn_qr));

        waitFor("the application sent", () -> apply.findViewById(R.id.ll_commit_success).isShown());
        // The label is read after sending, so it shows the last availability answer the dialog
        // kept.
        assertEquals("This nickname is available", text(form.getWindow().getDecorView(), R.id.tv_nickname_exist));
    }

    @Test
    public void applicationNeedsTheZtHolding() {
        ApplyOtcCommonMerchantActivity apply = applyAsCommonMerchant("poor@otc.example", "13700000008");
        // No ZT was deposited, so the holding is 0 and the confirm is refused.
        tap(apply, R.id.btn_confirm);
        waitShows("You need to hold at least 10,000 ZT");
        // The success panel stays hidden, so nothing was sent.
        assertFalse(apply.findViewById(R.id.ll_commit_success).isShown());
    }

    @Test
    public void applicationWithoutAPhoneNamesTheConditions() {
        // Only identity is set: there is no bound phone and no fund password.
        register("nophone@otc.example", With.IDENTITY);
        tap(openCommonApplication(), R.id.btn_confirm);
        waitShows("Please bind your phone and email and complete identity verification first");
    }

    /** The verified merchant's screen, from the merchant choice. */
    private static ApplyOtcVipMerchantActivity openVipApplication() {
        ApplyOtcMerchantActivity choice = Robolectric.buildActivity(ApplyOtcMerchantActivity.class).setup().get();
        tap(choice, R.id.rl_apply_vip_merchant);
        return opened(choice, ApplyOtcVipMerchantActivity.class);
    }

    /**
     * A common merchant who never applied gets the verified application's form; once sent, it is
     * in review with its bond frozen. A rejected application shows why.
     */
    @Test
    public void verifiedMerchantApplicationFormReviewAndRejection() {
        logIn("13900000002", MERCHANT_PASSWORD);
        // The form panel is shown only to a merchant with no application on record.
        assertTrue(openVipApplication().findViewById(R.id.scroll_apply).isShown());
        // The application, as the bond dialog sends it once the form is filled in.
        RsaBean.DatasBean rsa = await(RsaSource.getInstance().getPubKey()).getDatas();
        Map<String, Object> params = new HashMap<>();
        params.put("safePwd", ParamRsaManager.getInstance().rsaParam(SAFE_PWD, rsa.getPubKey()));
        params.put("rsaKeyId", rsa.getKeyId());
        // This bond of 200000 is what the bond dialog would send; nickName is added here because
        // the merchant's page shows it.
        params.put("bond", "200000");
        params.put("nickName", "Harbour Desk");
        ok(await(OtcMerchantSource.getInstance().applyVip(params)));
        // A new screen is opened so that it reads the application state as it stands after
        // sending.
        assertTrue(openVipApplication().findViewById(R.id.ll_frozen_deposit_success).isShown());

        // The rejection reason passed here must come back word for word after the fixed prefix.
        BackendServer.reviewMerchant("13900000002", false, "The asset proof could not be read");
        ApplyOtcVipMerchantActivity rejected = openVipApplication();
        assertTrue(rejected.findViewById(R.id.ll_apply_fail).isShown());
        assertEquals("Application rejected: The asset proof could not be read", text(rejected, R.id.tv_failed_reason));
    }

    /** Asset text that is not a number, such as a lone ".", is refused as an incomplete form, with no loading left up. */
    @Test
    public void verifiedApplicationRefusesAssetThatIsNotANumber() throws IOException {
        logIn("13900000002", MERCHANT_PASSWORD);
        ApplyOtcVipMerchantActivity apply = openVipApplication();
        // All five text fields get valid text, so that the asset field is the only thing the form
        // can refuse.
        for (int field : new int[]{R.id.et_real_name, R.id.et_email, R.id.et_asset_desc, R.id.et_asset_source_desc, R.id.et_risk_control_desc}) {
            ((EditText) apply.findViewById(field)).setText("Harbour Desk");
        }
        ((EditText) apply.findViewById(R.id.et_asset)).setText(".");
        // The video picker is answered with result code 4097 and an empty data Intent, matched to
        // the request by the intent it started.
        tap(apply, R.id.iv_video_first_frame);
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, 4097, new Intent());
        GridView proofs = apply.findViewById(R.id.grid_asset_proof);
        // Both asset proof tiles get a picture, so no picture is missing either.
        for (int tile = 0; tile < 2; tile++) {
            tapItem(proofs.getChildAt(tile));
            pickPicture(apply);
        }
        tap(apply, R.id.ck_otc_agree);
        tap(apply, R.id.btn_confirm);
        assertTrue(shows("Please complete all required information"));
        // The form is refused before the loading dialog is left showing, so the screen is not
        // stuck behind it.
        assertFalse(apply.tipLoadDialog.isShowing());
    }

    @Test
    public void merchantStatsShowItsAds() {
        // The market is opened as the merchant, so the tapped ad is its own.
        logIn("13900000002", MERCHANT_PASSWORD);
        OtcPayMainActivity market = Robolectric.buildActivity(OtcPayMainActivity.class).setup().get();
        View screen = market.getWindow().getDecorView();
        waitFor("the seeded ad", () -> row(screen, R.id.recycler_view, "80000USDT") != null);
        // Tapping the avatar of a market row opens that ad's merchant stats page.
        tap(row(screen, R.id.recycler_view, "80000USDT").findViewById(R.id.iv_merchant_avatar));
        MerchantOrderStatActivity stats = opened(market, MerchantOrderStatActivity.class);
        View statScreen = stats.getWindow().getDecorView();
        // The stats page lists the same 80000 USDT ad in its first trade list, and the shown
        // nickname must be the merchant's.
        waitFor("the merchant's ads", () -> row(statScreen, R.id.recycler_trade_1, "80000USDT") != null);
        assertEquals("Lin OTC", text(stats, R.id.tv_nickname));
    }
}
