/*
 * Tests PacketCreateActivity, with a user logged in through TestUser and funded by BackendServer
 * deposits. A packet goes through these steps in order: pick a coin in
 * ChoosePacketCurrencyActivity and hand its result back, fill in the amount, count and message,
 * watch the preview total, tap send, enter the fund password in the dialog, then open the records.
 * Storage permissions are granted before each test because a successful send ends with an "Image
 * saved" tip. The checks test shows the order in which the form tests its input before anything is
 * sent.
 */
package com.garmevex.exchange.module.redpacket;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.redpacket.TestUser.tapShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

/** Creating a red packet, and the amount, count, balance and password rules it checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PacketCreateTest {

    /**
     * The same phone number is used by every test in this class.
     */
    private static final String PHONE = "13800000021";

    @Before
    public void grantStorage() {
        // The send step saves an image, and sendAndOpenRecords waits for its "Image saved" tip, so
        // storage access must be granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void createsPacketInChosenCoin() {
        TestUser.login(PHONE);
        BackendServer.deposit(PHONE, "usdt", "50");
        PacketCreateActivity create = Robolectric.buildActivity(PacketCreateActivity.class).setup().get();

        tap(create.findViewById(R.id.btn_choose_currency));
        // The result handshake is done by hand: the chooser is built from the request intent, and
        // its result code and intent are then passed back with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
        ChoosePacketCurrencyActivity choose = Robolectric.buildActivity(ChoosePacketCurrencyActivity.class, request.intent).setup().get();
        ListView coins = choose.findViewById(R.id.listview_currency);
        // The list is ready once the deposited 50 shows as a balance.
        waitFor(() -> texts(coins).contains("50"));
        // The fifth row is the USDT row, as the next assertion confirms.
        tap(coins.getChildAt(4));
        assertEquals("USDT", texts(coins.getChildAt(4)).get(0));
        shadowOf(create).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("USDT", text(create, R.id.btn_choose_currency));
        assertEquals("50", text(create, R.id.tv_currency_usable));

        ((TextView) create.findViewById(R.id.et_currency_amount)).setText("10");
        ((TextView) create.findViewById(R.id.et_red_packet_amount)).setText("4");
        ((TextView) create.findViewById(R.id.et_red_packet_desc)).setText("Happy new year");
        // In the default type, the preview shows the typed total with six decimals.
        assertEquals("10.000000", text(create, R.id.tv_red_packet_preview_num));
        PacketRecordActivity records = sendAndOpenRecords(create);
        // A new packet is listed with its total, "0/4" claimed, and its message.
        waitFor(() -> texts(records.findViewById(R.id.send_record_recycler)).contains("10 USDT"));
        assertTrue(texts(records.findViewById(R.id.send_record_recycler)).containsAll(Arrays.asList("0/4", "Happy new year")));
    }

    /** A coin the cache holds without a name is listed as no data, and a tap still picks it. */
    @Test
    public void coinWithoutNameListsAsNoData() {
        CurrencyBean unnamed = new CurrencyBean();
        unnamed.setCurrencyId("9901");
        unnamed.setCurrencySort("9999");
        // A currency with only an id and a sort value, and no name, is put straight into the cache
        // that the chooser lists.
        RealmCacheManager.getInstance().updateCurrencyCache(unnamed);
        ChoosePacketCurrencyActivity choose = Robolectric.buildActivity(ChoosePacketCurrencyActivity.class).setup().get();
        View row = ((ListView) choose.findViewById(R.id.listview_currency)).getChildAt(0);
        // The nameless coin sorts first and shows the "no data" text in place of a name.
        assertEquals(choose.getString(R.string.txt_none_data), texts(row).get(0));
        tap(row);
        // The chooser returns the picked coin's id in the currencyId extra.
        assertEquals("9901", shadowOf(choose).getResultIntent().getStringExtra("currencyId"));
    }

    /** An equal packet sends the amount of each share: 150 × 0.2 ZT takes 30 ZT and is recorded as 30. */
    @Test
    public void equalPacketTakesCountTimesTheAmount() {
        TestUser.login(PHONE);
        BackendServer.deposit(PHONE, "zt", "100");
        PacketCreateActivity create = Robolectric.buildActivity(PacketCreateActivity.class).setup().get();
        // The form is used only after the deposit shows as the usable balance.
        waitFor(() -> text(create, R.id.tv_currency_usable).equals("100.000000"));
        // This tap switches the form to equal packets, as the title check in the checks test
        // shows.
        tap(create.findViewById(R.id.ll_change_red_pack_type));
        ((TextView) create.findViewById(R.id.et_red_packet_amount)).setText("150");
        ((TextView) create.findViewById(R.id.et_currency_amount)).setText("0.2000001");
        // The amount field keeps six decimals, so 0.2000001 becomes 0.200000, and 150 × 0.2 =
        // 30.000000.
        assertEquals("30.000000", text(create, R.id.tv_red_packet_preview_num));
        ((TextView) create.findViewById(R.id.et_currency_amount)).setText("0.2");
        assertEquals("30.000000", text(create, R.id.tv_red_packet_preview_num));
        PacketRecordActivity records = sendAndOpenRecords(create);
        waitFor(() -> texts(records.findViewById(R.id.send_record_recycler)).containsAll(Arrays.asList("30 ZT", "0/150")));
        PacketCreateActivity again = Robolectric.buildActivity(PacketCreateActivity.class).setup().get();
        // A fresh create screen shows 100 − 30 = 70 left.
        waitFor(() -> text(again, R.id.tv_currency_usable).equals("70.000000"));
    }

    @Test
    public void createChecksAmountCountBalanceAndPassword() {
        TestUser.login(PHONE);
        BackendServer.deposit(PHONE, "zt", "100");
        PacketCreateActivity create = Robolectric.buildActivity(PacketCreateActivity.class).setup().get();
        waitFor(() -> text(create, R.id.tv_currency_usable).equals("100.000000"));
        TextView amount = create.findViewById(R.id.et_currency_amount);
        TextView count = create.findViewById(R.id.et_red_packet_amount);
        View send = create.findViewById(R.id.btnCreateAndShare);

        // The amount is checked before the count, so an empty form reports the amount first.
        tapShows(send, "Please enter the amount");
        amount.setText("5");
        tapShows(send, "Please enter the number of red packets");
        amount.setText("0.0000001");
        // The amount field cuts input to six decimals, so 0.0000001 becomes 0.000000.
        assertEquals("0.000000", amount.getText().toString());
        count.setText("2");
        // Split two ways, the clipped zero amount is too small per packet.
        tapShows(send, "The amount per red packet is too small");
        amount.setText("200");
        // A total above the 100 ZT balance is flagged in the value line while typing, before any
        // tap.
        assertEquals("Insufficient balance", text(create, R.id.tv_red_packet_value));
        tapShows(send, "Insufficient balance");
        amount.setText("5");
        // Both 501 and 0 are rejected as out of range.
        count.setText("501");
        tapShows(send, "The number of red packets is out of range");
        count.setText("0");
        tapShows(send, "The number of red packets is out of range");

        tap(create.findViewById(R.id.ll_change_red_pack_type));
        assertEquals("Equal red packet", text(create, R.id.tv_title));
        count.setText("4");
        amount.setText("30");
        // For equal packets the total is count × amount: 4 × 30 = 120, more than the 100 ZT
        // balance.
        assertEquals("120.000000", text(create, R.id.tv_red_packet_preview_num));
        tapShows(send, "Insufficient balance");

        // 4 × 20 = 80 fits the balance, so the tap opens the fund password dialog.
        amount.setText("20");
        tap(send);
        Dialog verify = ShadowDialog.getLatestDialog();
        tapShows(verify.findViewById(R.id.btn_dialog_confirm), "Please enter your fund password");
        // An empty password keeps the dialog open.
        assertTrue(verify.isShowing());
        ((TextView) verify.findViewById(R.id.et_safe_password)).setText("Wrong12345");
        tapShows(verify.findViewById(R.id.btn_dialog_confirm), "Wrong fund password");
    }

    /** Sends the packet with the fund password, then opens its records from the create screen. */
    private static PacketRecordActivity sendAndOpenRecords(PacketCreateActivity create) {
        tap(create.findViewById(R.id.btnCreateAndShare));
        Dialog verify = ShadowDialog.getLatestDialog();
        ((TextView) verify.findViewById(R.id.et_safe_password)).setText(SAFE_PWD);
        tapShows(verify.findViewById(R.id.btn_dialog_confirm), "Image saved");
        // A correct password closes the dialog after the packet is sent and its image is saved.
        assertFalse(verify.isShowing());
        tap(create.findViewById(R.id.btn_packet_record));
        return opened(create, PacketRecordActivity.class);
    }
}
