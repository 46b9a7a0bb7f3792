package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.module.main.otc.OtcTestSupport.registerVerified;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

    /** The activity that from started last, opened as the app would open it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void addsShowsAndDeletesABankCard() {
        String email = "payer@otc.example";
        registerVerified(email);
        ActivityController<OtcPayListActivity> controller = Robolectric.buildActivity(OtcPayListActivity.class).setup();
        OtcPayListActivity list = controller.get();
        waitFor(() -> list.findViewById(R.id.ll_otc_pay_list_empty).isShown());

        list.findViewById(R.id.btn_add_payconfig_bottom).performClick();
        OtcSelectPayListActivity select = next(list, OtcSelectPayListActivity.class);
        View selectScreen = select.getWindow().getDecorView();
        waitFor(() -> row(selectScreen, R.id.otc_zone_recycler_view, "银行卡(BANK)") != null);
        row(selectScreen, R.id.otc_zone_recycler_view, "银行卡(BANK)").performClick();

        OtcAddBankPayActivity add = next(select, OtcAddBankPayActivity.class);
        ((EditText) add.findViewById(R.id.et_otc_bank_account)).setText("6222000033334444");
        ((EditText) add.findViewById(R.id.et_otc_bank_branch)).setText("Shanghai");
        add.findViewById(R.id.tv_obtain_dynamic_code).performClick();
        waitFor(() -> BackendServer.lastCode(email) != null);
        ((EditText) add.findViewById(R.id.et_add_pay_dynamic_code)).setText(BackendServer.lastCode(email));
        add.findViewById(R.id.btn_save_bank).performClick();
        waitFor(add::isFinishing);
        assertEquals("Payment method added", ShadowToast.getTextOfLatestToast());

        // Back on the list, the card is shown; its page deletes it with a new code.
        controller.pause().resume();
        View listScreen = list.getWindow().getDecorView();
        waitFor(() -> row(listScreen, R.id.otc_zone_recycler_view, "银行卡") != null);
        row(listScreen, R.id.otc_zone_recycler_view, "银行卡").performClick();
        OtcBankInfoActivity info = next(list, OtcBankInfoActivity.class);
        info.findViewById(R.id.btn_bank_info_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_obtain_dynamic_code).performClick();
        waitFor(() -> BackendServer.lastCode(email) != null);
        ((EditText) dialog.findViewById(R.id.et_dynamic_code)).setText(BackendServer.lastCode(email));
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        waitFor(info::isFinishing);

        controller.pause().resume();
        waitFor(() -> list.findViewById(R.id.ll_otc_pay_list_empty).isShown());
    }
}
