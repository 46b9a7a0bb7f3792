/*
 * Withdraws USDT from start to finish. A user with a fund password and identity set up, holding
 * 100 USDT, opens the withdraw screen from the row menu. They add an address on the address list,
 * pick it, and ask for 50 with Google authentication on. The check dialog is confirmed with the
 * fund password and an e-mail code, and the pending request is cancelled in the records. The test
 * builds each started activity from its recorded intent and keeps ActivityController handles so
 * that resume and new intents can be replayed.
 */
package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.With.FUND_PASSWORD;
import static com.garmevex.exchange.AppTestSupport.With.IDENTITY;
import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.asset.AssetTestSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.module.main.asset.transfer.AddTransferAddressActivity;
import com.garmevex.exchange.module.main.asset.transfer.ChooseTransferAddressActivity;
import com.garmevex.exchange.module.main.asset.transfer.PayoutAuthDialog;
import com.garmevex.exchange.module.main.asset.transfer.PayoutCoinActivity;
import com.garmevex.exchange.module.main.asset.transfer.PayoutCoinRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * Withdraw: a saved address, the amount, the check dialog's codes (no Google code, though the
 * account has Google authentication on), and cancelling in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * The same account name keys the login, the deposit and every code read from the back end.
     */
    static final String USER = "withdraw@example.com";

    /**
     * Fails with a ClassCastException if the id is not an EditText.
     */
    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void withdrawsToASavedAddressAndCancels() {
        // login adds the futures account to the fund password and identity asked for here.
        AssetTestSupport.login(USER, FUND_PASSWORD, IDENTITY);
        BackendServer.deposit(USER, "usdt", "100");
        AssetTab host = AssetTab.open();
        ActivityController<PayoutCoinActivity> payout = Robolectric.buildActivity(PayoutCoinActivity.class,
                host.menu("USDT", R.id.tv_withdraw_money)).setup();
        PayoutCoinActivity screen = payout.get();
        // The available total is the whole 100 deposited.
        assertEquals("100", text(screen, R.id.tv_total_asset));
        assertEquals("1", text(screen, R.id.transfer_reward));

        // Add an address on the address list, then pick it.
        tap(screen.findViewById(R.id.iv_choose_address));
        ActivityController<ChooseTransferAddressActivity> choose = Robolectric.buildActivity(ChooseTransferAddressActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        tap(choose.get().findViewById(R.id.ll_add_withdraw_address));
        AddTransferAddressActivity add = opened(choose.get(), AddTransferAddressActivity.class);
        type(add, R.id.transfer_address, "0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed");
        type(add, R.id.transfer_address_message, "Cold wallet");
        tap(add.findViewById(R.id.tv_obtain_dynamic_verification_code));
        // The e-mail code is sent by a request, so the test waits until the back end has one for
        // the user.
        waitFor(() -> BackendServer.lastCode(USER) != null);
        type(add, R.id.transfer_dynamic_verification_code, BackendServer.lastCode(USER));
        type(add, R.id.ed_asset_pwd, SAFE_PWD);
        tap(add.findViewById(R.id.btn_confirm));
        // The add screen finishing means the address was saved.
        waitFor(add::isFinishing);

        // Pausing and resuming replays the return to the list, so it loads again and picks up the
        // new address.
        choose.pause().resume();
        RecyclerView addresses = choose.get().findViewById(R.id.recycler_view);
        waitFor(() -> addresses.getChildCount() == 1);
        tap(addresses.getChildAt(0));
        // Picking a row starts the withdraw screen again with the address; newIntent hands that
        // intent to the screen already open, which fills the address field.
        payout.newIntent(shadowOf(choose.get()).getNextStartedActivity());
        assertEquals("0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed", text(screen, R.id.transfer_address));

        // Google authentication on: the withdrawal, which carries no Google code, still goes through.
        BackendServer.enableGoogle(USER);
        // 50 is half the deposited balance.
        type(screen, R.id.transfer_number, "50");
        tap(screen.findViewById(R.id.btn_transfer));
        // The check dialog opens after the transfer tap, so the test waits for it.
        waitFor(() -> dialog(PayoutAuthDialog.class) != null);
        Dialog check = dialog(PayoutAuthDialog.class);
        tap(check.findViewById(R.id.tv_obtain_dynamic_code));
        waitFor(() -> BackendServer.lastCode(USER) != null);
        ((EditText) check.findViewById(R.id.et_safe_pwd)).setText(SAFE_PWD);
        ((EditText) check.findViewById(R.id.et_dynamic_code)).setText(BackendServer.lastCode(USER));
        tap(check.findViewById(R.id.btn_dialog_confirm));
        // The withdraw screen finishing means the request was accepted.
        waitFor(screen::isFinishing);
        assertEquals("Withdrawal submitted", lastTip());

        // The request waits for review in the records, where it is cancelled.
        tap(screen.findViewById(R.id.iv_right_menu));
        PayoutCoinRecordActivity records = opened(screen, PayoutCoinRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The single request is listed after the records load.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Under review", text(list.getChildAt(0), R.id.tv_state));
        tap(list.getChildAt(0).findViewById(R.id.tv_delete));
        // Deleting asks first; the request is removed only after the confirm dialog's ensure
        // button.
        tap(dialog(ChooseDialog.class).findViewById(R.id.tv_ensure));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The emptied list and the tip together confirm the cancel reached the back end.
        assertEquals("Success", lastTip());
    }
}
