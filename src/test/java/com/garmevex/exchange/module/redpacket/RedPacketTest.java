/*
 * Tests the packet record screen and the list of who grabbed a packet. Each test logs in the
 * sender, funds it with USDT, and sends an equal-share packet through TestUser.sendPacket. The
 * packet is then grabbed directly through WxRedPacketSource before the screen under test is built,
 * so the screens only read back what the back end holds.
 */
package com.garmevex.exchange.module.redpacket;

import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.viewmodel.LoginViewModel;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.source.WxRedPacketSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.BackendServer;

/** Red packets: the sent and received records, and who grabbed one, with the CNY value of the claim. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RedPacketTest {

    /**
     * The sender's number; the received list and the grabber list both show it.
     */
    private static final String PHONE = "13800000011";

    @Test
    public void listsReceivedPackets() {
        TestUser.login(PHONE);
        BackendServer.deposit(PHONE, "usdt", "50");
        String id = TestUser.sendPacket("2", 3, null);
        // Logging in a second number makes it the current user, so the grab and the received
        // records belong to it.
        TestUser.login("13800000012");
        assertTrue(await(WxRedPacketSource.getInstance().gradPacket(id, "13800000012", 1)).isResponseSuccess());

        PacketRecordActivity records = Robolectric.buildActivity(PacketRecordActivity.class).setup().get();
        ((ViewPager) records.findViewById(R.id.view_pager_packet_records)).setCurrentItem(1);
        waitFor(() -> texts(records.findViewById(R.id.receive_record_recycler)).contains("2 USDT"));
        // A received packet shows the sender's phone number.
        assertTrue(texts(records.findViewById(R.id.receive_record_recycler)).contains(PHONE));
    }

    @Test
    public void listsWhoGrabbedPacket() {
        TestUser.login(PHONE);
        BackendServer.deposit(PHONE, "usdt", "50");
        // Logging in to chat gives the user a current chat id; the packet is sent under that id
        // and grabbed by it.
        new LoginViewModel(RuntimeEnvironment.getApplication()).login("+86", PHONE);
        waitFor(() -> IMManager.getInstance().getCurrentId() != null);
        String me = IMManager.getInstance().getCurrentId();
        String id = TestUser.sendPacket("5", 2, me);
        await(WxRedPacketSource.getInstance().gradPacket(id, me, 1));

        Intent intent = new Intent().putExtra("red_packet_id", id).putExtra("red_packet_isgroup", true);
        PacketUserListActivity list = Robolectric.buildActivity(PacketUserListActivity.class, intent).setup().get();
        // Two equal shares of 5 make a 10 USDT packet; after one grab the title reads 1 of 2
        // shares and 5 of 10 USDT claimed.
        waitFor(() -> text(list, R.id.tv_packet_record_title).equals("1/2 claimed, 5/10 USDT"));
        assertEquals("Red packet from " + PHONE, text(list, R.id.tv_packet_sender));
        assertEquals("5", text(list, R.id.tv_packet_amount));
        assertEquals("USDT", text(list, R.id.tv_packet_currency));
        // The grabber's row shows the phone number, the amount grabbed and its CNY value.
        assertTrue(texts(list.findViewById(R.id.ry_packet_list)).containsAll(Arrays.asList(PHONE, "5 USDT", "35.5 CNY")));
    }
}
