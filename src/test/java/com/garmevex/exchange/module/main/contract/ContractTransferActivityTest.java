package com.garmevex.exchange.module.main.contract;

import static com.garmevex.exchange.module.main.contract.ContractTestSupport.openFuturesAccount;
import static com.garmevex.exchange.module.main.contract.ContractTestSupport.registerAndLogin;
import static com.garmevex.exchange.module.main.contract.ContractTestSupport.shownTips;
import static com.garmevex.exchange.module.main.contract.ContractTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ContractTransferActivityTest {

    @After
    public void logOut() {
        LoginUtils.deleteAllUser();
    }

    static double usable(ContractTransferActivity activity) {
        return Double.parseDouble(((TextView) activity.findViewById(R.id.tv_currency_usable)).getText().toString());
    }

    @Test
    public void transfersIntoAndOutOfTheFuturesAccountAndListsThem() throws Exception {
        registerAndLogin("transfer@futures.example");
        openFuturesAccount();
        BackendServer.deposit("transfer@futures.example", "usdt", "100");

        // Spot -> futures
        ContractTransferActivity in = Robolectric.buildActivity(ContractTransferActivity.class).setup().get();
        waitUntil(() -> usable(in) == 100);
        ((EditText) in.findViewById(R.id.et_input_amount)).setText("40");
        in.findViewById(R.id.btn_transfer).performClick();
        waitUntil(in::isFinishing);
        assertTrue(shownTips().contains(in.getString(R.string.txt_transfer_success)));

        // Futures -> spot, after the arrow turns the direction round
        ContractTransferActivity out = Robolectric.buildActivity(ContractTransferActivity.class).setup().get();
        waitUntil(() -> usable(out) == 60);
        out.findViewById(R.id.iv_arrow).performClick();
        waitUntil(() -> usable(out) == 40);
        ((EditText) out.findViewById(R.id.et_input_amount)).setText("15");
        out.findViewById(R.id.btn_transfer).performClick();
        waitUntil(out::isFinishing);

        // Records, from the title bar's record button
        out.findViewById(R.id.iv_right_menu).performClick();
        Intent records = shadowOf(out).getNextStartedActivity();
        ContractTransferRecordActivity list = Robolectric.buildActivity(ContractTransferRecordActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getChildCount() == 2);
        assertRow(rows, 0, R.string.contract_withdrawal, "15");
        assertRow(rows, 1, R.string.contract_deposit, "40");
    }

    private static void assertRow(RecyclerView rows, int index, int type, String amount) {
        TextView typeView = rows.getChildAt(index).findViewById(R.id.tv_type_value);
        assertEquals(typeView.getContext().getString(type), typeView.getText().toString());
        assertEquals(amount, ((TextView) rows.getChildAt(index).findViewById(R.id.tv_amount_value)).getText().toString());
        assertEquals(typeView.getContext().getString(R.string.contract_transfer_state3),
                ((TextView) rows.getChildAt(index).findViewById(R.id.tv_state_value)).getText().toString());
    }
}
