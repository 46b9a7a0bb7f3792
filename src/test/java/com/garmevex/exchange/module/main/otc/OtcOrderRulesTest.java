/*
 * Tests the life of an OTC order once it exists, one situation per test. Before each test a new
 * buyer registers with identity and a type 1 payment account. Each test places an order with
 * placeOrder and opens it by id with openOrder, and logs the merchant in when the other side has
 * to act on the same order. State is read from the order screen's top banner views. The appeal
 * test moves the main looper ahead 30 minutes rather than waiting that long. The chat tests sign
 * each side in to chat and expect the contact button to open a conversation that targets the
 * merchant's chat id. closeOrders runs after every test.
 */
package com.garmevex.exchange.module.main.otc;

import static android.os.Looper.getMainLooper;
import static com.garmevex.exchange.AppTestSupport.PASSWORD;
import static com.garmevex.exchange.AppTestSupport.logIn;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT_PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.addPayAccount;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.closeOrders;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.dialogWith;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.openOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.pickPicture;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.placeOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.tapAndConfirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.garmevex.exchange.AppTestSupport.With;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.otc.order.OrderAppealActivity;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;
import com.garmevex.exchange.module.main.otc.order.OtcOrderListActivity;
import com.garmevex.exchange.module.main.tools.AssistantIMClient;
import com.garmevex.exchange.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.ui.activity.ConversationActivity;
import io.rong.imlib.IMCloud;

/**
 * The rules an order goes by: the release needs the fund password, an unpaid order can be
 * cancelled, a paid one appealed, a bulk order waits for the merchant to accept it; and the
 * order's contact button opens the chat with the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class OtcOrderRulesTest {

    @After
    public void closeOrderScreens() {
        // Runs after every test, passed or failed, so the order screens opened by one test are not
        // left for the next.
        closeOrders();
    }

    @Before
    public void buyer() {
        // JUnit runs this before every test, so each test starts as this newly registered buyer.
        register("buyer@otc.example", With.IDENTITY);
        addPayAccount(1, "6222000011112222");
    }

    @Test
    public void releaseNeedsTheRightFundPassword() {
        // The buyer marks the order as paid first, because the merchant's release button only
        // appears once the order is paid.
        String orderId = placeOrder(0, "150");
        tapAndConfirm(openOrder(orderId).findViewById(R.id.btn_paid));
        logIn(MERCHANT, MERCHANT_PASSWORD);
        OtcOrderActivity order = openOrder(orderId);
        waitFor("the release button", () -> order.findViewById(R.id.btn_freed).isShown());
        // Confirming the release opens the fund password sheet, which is found by its password
        // field.
        tapAndConfirm(order.findViewById(R.id.btn_freed));
        Dialog sheet = dialogWith(R.id.et_assetpwd);

        // An empty password is refused before any request is made.
        tap(sheet.findViewById(R.id.btn_confirm));
        waitShows("Please enter your fund password");
        ((EditText) sheet.findViewById(R.id.et_assetpwd)).setText("Wrong12345");
        tap(sheet.findViewById(R.id.btn_confirm));
        waitShows("Wrong fund password");
        // After a wrong password the sheet stays open for another try, and the finished banner
        // stays hidden, so nothing was released.
        assertTrue(sheet.isShowing());
        assertFalse(order.findViewById(R.id.ll_top_end).isShown());
    }

    @Test
    public void unpaidOrderIsCancelled() {
        OtcOrderActivity order = openOrder(placeOrder(0, "150"));
        tapAndConfirm(order.findViewById(R.id.btn_cancel));
        waitFor("the order cancelled", () -> order.findViewById(R.id.ll_top_end).isShown());
        // Cancelling takes the order straight to its finished banner with the cancelled text.
        assertEquals("Order cancelled", text(order, R.id.tv_top_end));
    }

    @Test
    public void paidOrderIsAppealedWithAReasonAndAPicture() throws Exception {
        String orderId = placeOrder(0, "150");
        OtcOrderActivity order = openOrder(orderId);
        tapAndConfirm(order.findViewById(R.id.btn_paid));
        waitFor("the appeal button", () -> order.findViewById(R.id.btn_appeal).isShown());
        // The appeal opens 30 minutes after the payment.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(30));
        // The appeal button is visible but disabled at first; idling the looper runs the delayed
        // tasks that enable it.
        waitFor("the appeal open", () -> order.findViewById(R.id.btn_appeal).isEnabled());
        tap(order, R.id.btn_appeal);
        OrderAppealActivity appeal = opened(order, OrderAppealActivity.class);
        // Confirm stays disabled until an appeal type has been chosen.
        assertFalse(appeal.findViewById(R.id.btn_confirm).isEnabled());
        // The type list opens as a popup window, and item 0 of its grid is clicked directly.
        tap(appeal, R.id.rl_appeal_type);
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.grid_view)).performItemClick(null, 0, 0);

        // Without a reason the appeal is refused; with one and a picture it is sent.
        tap(appeal, R.id.btn_confirm);
        // With a type chosen but no reason, the appeal is refused.
        waitShows("Please fill in all fields");
        ((EditText) appeal.findViewById(R.id.et_appeal_reasons)).setText("Paid by bank, nothing released");
        tap(appeal, R.id.img_1);
        pickPicture(appeal);
        tap(appeal, R.id.btn_confirm);
        waitFor("the appeal sent", () -> appeal.findViewById(R.id.ll_success).isShown());
        // The order is opened again so that it reads the appealed state from the server.
        OtcOrderActivity appealed = openOrder(orderId);
        waitFor("the order in appeal", () -> appealed.findViewById(R.id.ll_top_end).isShown());
        assertEquals("Appeal in progress", text(appealed, R.id.tv_top_end));
    }

    @Test
    public void bulkOrderWaitsForTheMerchantToAcceptIt() {
        // The first argument picks the ad: 1 leads to the bulk ad, and 50000 is the amount.
        String orderId = placeOrder(1, "50000");
        OtcOrderActivity order = openOrder(orderId);
        assertEquals("Waiting for the merchant to accept", text(order, R.id.tv_top_wait));

        logIn("13900000002", MERCHANT_PASSWORD);
        // The list is opened as the merchant with order_merchant_level 1, where the bulk order
        // waits to be accepted.
        OtcOrderListActivity list = Robolectric.buildActivity(OtcOrderListActivity.class,
                new Intent().putExtra("order_merchant_level", 1)).setup().get();
        View screen = list.getWindow().getDecorView();
        waitFor("the order to accept", () -> row(screen, R.id.otc_order_recycler_view, "Awaiting acceptance") != null);
        tapAndConfirm(row(screen, R.id.otc_order_recycler_view, "Awaiting acceptance").findViewById(R.id.btn_accept_otc_order));
        // The row leaves the awaiting list once acceptance succeeds.
        waitFor("the order accepted", () -> row(screen, R.id.otc_order_recycler_view, "Awaiting acceptance") == null);
        // After acceptance the order moves on to waiting for the buyer's payment.
        assertEquals("Waiting for payment", text(openOrder(orderId), R.id.tv_top_paid));
    }

    /** Signs the app's user in to chat, as the home page does once the user is logged in. */
    static String chatSignIn(FragmentActivity on) {
        // A null second argument is passed, as in every call here.
        new AssistantIMClient(on, null).reLoginAndAuth();
        // Sign-in is taken as done once the chat SDK maps the app's user id, used as the account,
        // back to that same id.
        waitFor("the chat sign-in", () -> LoginUtils.getUserId().equals(IMCloud.getInstance().getUserIdByAccount(LoginUtils.getUserId())));
        return IMManager.getInstance().getCurrentId();
    }

    @Test
    public void contactOpensTheChatWithTheMerchant() {
        String orderId = placeOrder(0, "150");
        logIn(MERCHANT, MERCHANT_PASSWORD);
        // The merchant's chat id is recorded from its own sign-in, so it can be compared with the
        // chat that the buyer's tap opens.
        String merchantChatId = chatSignIn(openOrder(orderId));
        logIn("buyer@otc.example", PASSWORD);
        OtcOrderActivity order = openOrder(orderId);
        // The buyer has to be signed in to chat as well before the contact button can open a
        // conversation.
        chatSignIn(order);
        tap(order, R.id.iv_chat);
        waitFor("the chat", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent chat = shadowOf(order).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The conversation must target the merchant's chat id, not the buyer's own.
        assertEquals(merchantChatId, chat.getStringExtra("targetId"));
    }

    @Test
    public void contactTappedAgainOpensOneChat() {
        String orderId = placeOrder(0, "150");
        logIn(MERCHANT, MERCHANT_PASSWORD);
        chatSignIn(openOrder(orderId));
        logIn("buyer@otc.example", PASSWORD);
        OtcOrderActivity order = openOrder(orderId);
        chatSignIn(order);
        tap(order, R.id.iv_chat);
        // getNextStartedActivity removes the first chat intent from the queue, so the assertions
        // below count only what the second tap starts.
        waitFor("the chat", () -> shadowOf(order).getNextStartedActivity() != null);
        // The second lookup ends when its loading dialog closes; it opens the chat once.
        tap(order, R.id.iv_chat);
        // Taken straight after the tap, the latest dialog is the second lookup's loading dialog.
        Dialog lookup = ShadowDialog.getLatestDialog();
        waitFor("the second lookup", () -> !lookup.isShowing());
        assertNotNull(shadowOf(order).getNextStartedActivity());
        // The second tap started exactly one chat: one intent was queued, and none after it.
        assertNull(shadowOf(order).getNextStartedActivity());
    }
}
