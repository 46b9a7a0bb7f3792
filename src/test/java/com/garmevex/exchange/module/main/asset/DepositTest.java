/*
 * Checks the deposit screen reached from the USDT row's deposit action. The address loads from the
 * back end and gets a QR image, and the copy button puts the shown text on the system clipboard. A
 * deposit of 250 made on the back end after the screen is open then appears in the records screen
 * opened from the top-right menu.
 */
package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.asset.transfer.RechargeActivity;
import com.garmevex.exchange.module.main.asset.transfer.RechargeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Deposit: the address and its QR code, copying it, and the deposit arriving in the records. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @Test
    public void showsTheAddressAndTheDepositThatArrives() {
        AssetTestSupport.login("deposit@example.com");
        AssetTab host = AssetTab.open();
        Intent intent = host.menu("USDT", R.id.tv_recharge);
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        TextView address = screen.findViewById(R.id.tv_address);
        // The address comes from a request, so the test waits for it to show before checking the
        // QR image.
        waitFor(() -> address.getText().toString().startsWith("0x"));
        assertNotNull(((ImageView) screen.findViewById(R.id.img_address)).getDrawable());

        tap(screen.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the shown address text.
        assertEquals(address.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The deposit is made after the screen opened, so the records must fetch it when they
        // open.
        BackendServer.deposit("deposit@example.com", "usdt", "250");
        tap(screen.findViewById(R.id.iv_right_menu));
        RechargeRecordActivity records = opened(screen, RechargeRecordActivity.class);
        ListView list = records.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1);
        // The amount shows with a plus sign and a space before it.
        assertEquals("+ 250", text(list.getChildAt(0), R.id.tv_amount));
    }
}
