/*
 * Runs a round trip between the spot and futures accounts for a user who has a futures account and
 * 100 USDT deposited. First 40 moves into futures. Then 15 comes back after the direction arrow is
 * tapped. Last, the record screen opened from the title bar lists both transfers. The usable
 * figures traced are 100 before, then 60 in spot and 40 in futures after the first transfer.
 */
package com.garmevex.exchange.module.main.contract;

import static com.garmevex.exchange.AppTestSupport.With.FUTURES;
import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ContractTransferActivityTest {

    /**
     * Parses the usable text as a double so that waits compare numbers, for example 100.0000
     * equals 100.
     */
    static double usable(ContractTransferActivity activity) {
        return Double.parseDouble(text(activity, R.id.tv_currency_usable));
    }

    @Test
    public void transfersIntoAndOutOfTheFuturesAccountAndListsThem() throws Exception {
        register("transfer@futures.example", FUTURES);
        BackendServer.deposit("transfer@futures.example", "usdt", "100");

        // Spot -> futures
        ContractTransferActivity in = Robolectric.buildActivity(ContractTransferActivity.class).setup().get();
        waitFor(() -> usable(in) == 100);
        ((EditText) in.findViewById(R.id.et_input_amount)).setText("40");
        in.findViewById(R.id.btn_transfer).performClick();
        waitFor(in::isFinishing);
        assertEquals(in.getString(R.string.txt_transfer_success), lastTip());

        // Futures -> spot, after the arrow turns the direction round
        ContractTransferActivity out = Robolectric.buildActivity(ContractTransferActivity.class).setup().get();
        waitFor(() -> usable(out) == 60);
        out.findViewById(R.id.iv_arrow).performClick();
        // The arrow swaps the source account, so usable goes from the 60 left in spot to the 40
        // now in futures.
        waitFor(() -> usable(out) == 40);
        ((EditText) out.findViewById(R.id.et_input_amount)).setText("15");
        out.findViewById(R.id.btn_transfer).performClick();
        waitFor(out::isFinishing);

        // Records, from the title bar's record button
        out.findViewById(R.id.iv_right_menu).performClick();
        // Robolectric does not start the record screen itself, so the intent is taken from the
        // shadow and built into the activity here.
        Intent records = shadowOf(out).getNextStartedActivity();
        ContractTransferRecordActivity list = Robolectric.buildActivity(ContractTransferRecordActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The rows are listed newest first: the withdrawal of 15 at index 0 and the deposit of 40
        // at index 1, both in state 3.
        waitFor(() -> rows.getChildCount() == 2);
        assertRow(rows, 0, R.string.contract_withdrawal, "15");
        assertRow(rows, 1, R.string.contract_deposit, "40");
    }

    private static void assertRow(RecyclerView rows, int index, int type, String amount) {
        View row = rows.getChildAt(index);
        assertEquals(row.getContext().getString(type), text(row, R.id.tv_type_value));
        assertEquals(amount, text(row, R.id.tv_amount_value));
        assertEquals(row.getContext().getString(R.string.contract_transfer_state3), text(row, R.id.tv_state_value));
    }
}
