/*
 * Checks the refusals, both on screen and from the back end, for withdrawing, saving a withdrawal
 * address and subscribing to the current investment. Each test logs in the shared user with the
 * setup it needs (fund password, identity), credits USDT where needed and opens the screen. After
 * each tap it asserts the latest tip or toast. withdrawScreen builds PayoutCoinActivity from the
 * intent the Assets tab's USDT menu returns.
 */
package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.With.FUND_PASSWORD;
import static com.garmevex.exchange.AppTestSupport.With.IDENTITY;
import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.asset.AssetTestSupport.dialog;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garmevex.exchange.R;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.FundApi;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.module.main.asset.transfer.AddTransferAddressActivity;
import com.garmevex.exchange.module.main.asset.transfer.PayoutAuthDialog;
import com.garmevex.exchange.module.main.asset.transfer.PayoutCoinActivity;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** The checks that withdrawing, saving an address and the current investment rest on. */
@RunWith(RobolectricTestRunner.class)
public class AssetRulesTest {

    /**
     * One account serves all tests, and each test logs it in first.
     */
    static final String USER = "rules@example.com";

    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * The withdraw screen needs a fund password and identity on the account, plus a balance of 100
     * USDT.
     */
    private static PayoutCoinActivity withdrawScreen() {
        AssetTestSupport.login(USER, FUND_PASSWORD, IDENTITY);
        BackendServer.deposit(USER, "usdt", "100");
        // The menu returns the intent the withdraw entry would start; the activity is built from
        // it directly.
        return Robolectric.buildActivity(PayoutCoinActivity.class,
                AssetTab.open().menu("USDT", R.id.tv_withdraw_money)).setup().get();
    }

    @Test
    public void withdrawRefusesTooMuchNoAddressTooLittleAndAWrongCode() {
        PayoutCoinActivity screen = withdrawScreen();
        EditText amount = field(screen, R.id.transfer_number);
        amount.setText("50");
        // 500 exceeds the balance of 100, so the field falls back to the last accepted value, 50,
        // and a tip is shown.
        amount.setText("500");
        assertEquals("50", amount.getText().toString());
        assertEquals("The amount exceeds your available balance", lastTip());

        // No address has been entered yet, so the form counts as incomplete.
        tap(screen.findViewById(R.id.btn_transfer));
        assertEquals("Please fill in all fields", lastTip());
        field(screen, R.id.transfer_address).setText("0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed");
        // With the address filled in, 5 falls outside the allowed withdrawal range.
        amount.setText("5");
        tap(screen.findViewById(R.id.btn_transfer));
        assertEquals("The amount is outside the allowed withdrawal range", lastTip());

        // A new address: the check dialog also asks for the end of the ID number.
        amount.setText("50");
        tap(screen.findViewById(R.id.btn_transfer));
        waitFor(() -> dialog(PayoutAuthDialog.class) != null);
        Dialog check = dialog(PayoutAuthDialog.class);
        // Confirming before requesting a code raises a toast rather than a tip.
        tap(check.findViewById(R.id.btn_dialog_confirm));
        assertEquals("Please get a verification code first", ShadowToast.getTextOfLatestToast());
        tap(check.findViewById(R.id.tv_obtain_dynamic_code));
        // Waits until the back end has issued a code, which proves the request went out.
        waitFor(() -> BackendServer.lastCode(USER) != null);
        ((EditText) check.findViewById(R.id.et_safe_pwd)).setText(SAFE_PWD);
        ((EditText) check.findViewById(R.id.et_dynamic_code)).setText("000000");
        ((EditText) check.findViewById(R.id.et_kyc_card_id)).setText("31002X");
        // All fields are filled, but the code 000000 is refused by the back end.
        tap(check.findViewById(R.id.btn_dialog_confirm));
        waitFor(() -> "Wrong or expired verification code".equals(lastTip()));
    }

    @Test
    public void addressNeedsItsLabelAndAnAddressSavedTwiceClosesTheScreen() {
        AssetTestSupport.login(USER, FUND_PASSWORD, IDENTITY);
        AssetTab.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransferAddressActivity.class)
                .putExtra("asset_coin_name", "usdt").putExtra("currency_id", "1");
        // Runs the same flow twice with the same address; both runs close the screen, but after
        // the second the last tip reports that the address already exists.
        for (int i = 0; i < 2; i++) {
            AddTransferAddressActivity add = Robolectric.buildActivity(AddTransferAddressActivity.class, intent).setup().get();
            field(add, R.id.transfer_address).setText("0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed");
            tap(add.findViewById(R.id.tv_obtain_dynamic_verification_code));
            // The label is still missing, so requesting a code is refused.
            assertEquals("Please fill in all fields", lastTip());
            field(add, R.id.transfer_address_message).setText("Cold wallet");
            tap(add.findViewById(R.id.tv_obtain_dynamic_verification_code));
            waitFor(() -> BackendServer.lastCode(USER) != null);
            // Uses the code the back end issued, so only a duplicate address can be refused.
            field(add, R.id.transfer_dynamic_verification_code).setText(BackendServer.lastCode(USER));
            field(add, R.id.ed_asset_pwd).setText(SAFE_PWD);
            tap(add.findViewById(R.id.btn_confirm));
            waitFor(add::isFinishing);
        }
        assertEquals("This address already exists", lastTip());
    }

    @Test
    public void currentInvestmentNeedsTheAgreementAndTheMinimumAndStopsAtTheBalance() {
        AssetTestSupport.login(USER);
        BackendServer.deposit(USER, "usdt", "200");
        // Fetches the USDT investment asset through the fund API, blocking until the first result,
        // to pass it as the screen's invest_info extra.
        Map<String, Object> query = new HashMap<>();
        query.put("currencyName", "usdt");
        query.put("financeType", 1);
        InvestmentTypeAssetBean usdt = RetrofitManager.getInstance().createService(UrlManager.Type.FUND, FundApi.class)
                .getSingleCurrencyAsset(LoginUtils.getUserId(), "", "", query).blockingFirst().getDatas();
        CurrentInvestActivity invest = Robolectric.buildActivity(CurrentInvestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurrentInvestActivity.class).putExtra("invest_info", usdt)).setup().get();
        // Waits until the screen has its amount field.
        waitFor(() -> invest.findViewById(R.id.et_exchange_amount) != null);
        EditText amount = invest.findViewById(R.id.et_exchange_amount);

        amount.setText("500");
        // 500 is capped to the balance of 200 and shown as 200.0.
        assertEquals("200.0", amount.getText().toString());
        tap(invest.findViewById(R.id.btn_current_exchange));
        // The agreement is still unchecked, so the amount is not checked yet.
        assertEquals("Please read and agree to the service agreement", lastTip());
        ((CheckBox) invest.findViewById(R.id.ck_invest_protocol)).setChecked(true);
        amount.setText("0.5");
        tap(invest.findViewById(R.id.btn_current_exchange));
        // With the agreement checked, 0.5 is refused as below the minimum.
        assertEquals("The amount is below the minimum", lastTip());
    }
}
