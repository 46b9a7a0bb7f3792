/*
 * Walks one bank card through the payment-method screens, starting from an empty pay list. The
 * test picks the bank card type and saves the card with an e-mail code read back from the test
 * backend. It then sees the card listed, deletes it from its info page with a second code, and
 * finds the list empty again. The list activity stays alive through every step, and pausing then
 * resuming its controller is what makes it show the current cards.
 */
package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.garmevex.exchange.AppTestSupport.With;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.otc.payconfig.OtcAddBankPayActivity;
import com.garmevex.exchange.module.main.otc.payconfig.OtcBankInfoActivity;
import com.garmevex.exchange.module.main.otc.payconfig.OtcPayListActivity;
import com.garmevex.exchange.module.main.otc.payconfig.OtcSelectPayListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Payment methods: a bank card added through the zone's pay list, shown, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class OtcPayConfigTest {

    @Test
    public void addsShowsAndDeletesABankCard() {
        // Kept so that the codes the backend issues to this address can be read back with
        // lastCode.
        String email = "payer@otc.example";
        register(email, With.IDENTITY);
        // The controller is kept, not only the activity, so that the list can later be paused and
        // resumed to refresh.
        ActivityController<OtcPayListActivity> controller = Robolectric.buildActivity(OtcPayListActivity.class).setup();
        OtcPayListActivity list = controller.get();
        waitFor("the empty list", () -> list.findViewById(R.id.ll_otc_pay_list_empty).isShown());

        tap(list, R.id.btn_add_payconfig_bottom);
        OtcSelectPayListActivity select = opened(list, OtcSelectPayListActivity.class);
        View selectScreen = select.getWindow().getDecorView();
        // The zone list fills its payment types asynchronously, so the row is awaited before the
        // tap.
        waitFor("the bank card row", () -> row(selectScreen, R.id.otc_zone_recycler_view, "银行卡(BANK)") != null);
        tap(row(selectScreen, R.id.otc_zone_recycler_view, "银行卡(BANK)"));

        OtcAddBankPayActivity add = opened(select, OtcAddBankPayActivity.class);
        ((EditText) add.findViewById(R.id.et_otc_bank_account)).setText("6222000033334444");
        ((EditText) add.findViewById(R.id.et_otc_bank_branch)).setText("Shanghai");
        tap(add, R.id.tv_obtain_dynamic_code);
        // Requesting the code is asynchronous. The test waits until the backend has issued a code
        // for this e-mail before typing it in.
        waitFor("the code", () -> BackendServer.lastCode(email) != null);
        ((EditText) add.findViewById(R.id.et_add_pay_dynamic_code)).setText(BackendServer.lastCode(email));
        tap(add, R.id.btn_save_bank);
        // The add screen finishes itself once the save has gone through, and that is what this
        // waits for.
        waitFor("the card saved", add::isFinishing);
        assertEquals("Payment method added", ShadowToast.getTextOfLatestToast());

        // Back on the list, the card is shown; its page deletes it with a new code.
        controller.pause().resume();
        View listScreen = list.getWindow().getDecorView();
        waitFor("the card", () -> row(listScreen, R.id.otc_zone_recycler_view, "银行卡") != null);
        tap(row(listScreen, R.id.otc_zone_recycler_view, "银行卡"));
        OtcBankInfoActivity info = opened(list, OtcBankInfoActivity.class);
        tap(info, R.id.btn_bank_info_delete);
        // The delete button opens a dialog that asks for a new code. That dialog is taken as the
        // latest one right after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_obtain_dynamic_code));
        waitFor("the code", () -> BackendServer.lastCode(email) != null);
        ((EditText) dialog.findViewById(R.id.et_dynamic_code)).setText(BackendServer.lastCode(email));
        tap(dialog.findViewById(R.id.btn_dialog_confirm));
        // The info page finishes once the card has been deleted.
        waitFor("the card deleted", info::isFinishing);

        // Paused and resumed again so the list reloads and falls back to its empty state.
        controller.pause().resume();
        waitFor("the empty list", () -> list.findViewById(R.id.ll_otc_pay_list_empty).isShown());
    }
}
