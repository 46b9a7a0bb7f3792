package com.garmevex.exchange.module.main.otc;

import static com.garmevex.exchange.module.main.otc.OtcOrderTest.topText;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.closeOrders;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.MERCHANT;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.PASSWORD;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.addPayAccount;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.clickAndConfirm;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.login;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.openOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.pickPicture;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.placeOrder;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.registerVerified;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.row;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.told;
import static com.garmevex.exchange.module.main.otc.OtcTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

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
        closeOrders();
    }

    @Before
    public void buyer() {
        registerVerified("buyer@otc.example");
        addPayAccount(1, "6222000011112222");
    }

    @Test
    public void releaseNeedsTheRightFundPassword() {
        String orderId = placeOrder(0, "150");
        clickAndConfirm(openOrder(orderId).findViewById(R.id.btn_paid));
        login(MERCHANT, PASSWORD);
        OtcOrderActivity order = openOrder(orderId);
        waitFor(() -> order.findViewById(R.id.btn_freed).isShown());
        clickAndConfirm(order.findViewById(R.id.btn_freed));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_assetpwd) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();

        sheet.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> told("Please enter your fund password"));
        ((EditText) sheet.findViewById(R.id.et_assetpwd)).setText("Wrong12345");
        sheet.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> told("Wrong fund password"));
        assertTrue(sheet.isShowing());
        assertFalse(order.findViewById(R.id.ll_top_end).isShown());
    }

    @Test
    public void unpaidOrderIsCancelled() {
        OtcOrderActivity order = openOrder(placeOrder(0, "150"));
        clickAndConfirm(order.findViewById(R.id.btn_cancel));
        waitFor(() -> order.findViewById(R.id.ll_top_end).isShown());
        assertEquals("Order cancelled", topText(order, R.id.tv_top_end));
    }

    @Test
    public void paidOrderIsAppealedWithAReasonAndAPicture() throws Exception {
        String orderId = placeOrder(0, "150");
        OtcOrderActivity order = openOrder(orderId);
        clickAndConfirm(order.findViewById(R.id.btn_paid));
        waitFor(() -> order.findViewById(R.id.btn_appeal).isShown());
        order.findViewById(R.id.btn_appeal).performClick();
        OrderAppealActivity appeal = Robolectric.buildActivity(OrderAppealActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        assertFalse(appeal.findViewById(R.id.btn_confirm).isEnabled());
        appeal.findViewById(R.id.rl_appeal_type).performClick();
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.grid_view)).performItemClick(null, 0, 0);

        // Without a reason the appeal is refused; with one and a picture it is sent.
        appeal.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> told("Please fill in all fields"));
        ((EditText) appeal.findViewById(R.id.et_appeal_reasons)).setText("Paid by bank, nothing released");
        appeal.findViewById(R.id.img_1).performClick();
        pickPicture(appeal);
        Thread.sleep(1000); // a second tap on the same button within a second is ignored
        appeal.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> appeal.findViewById(R.id.ll_success).isShown());
        OtcOrderActivity appealed = openOrder(orderId);
        waitFor(() -> appealed.findViewById(R.id.ll_top_end).isShown());
        assertEquals("Appeal in progress", topText(appealed, R.id.tv_top_end));
    }

    @Test
    public void bulkOrderWaitsForTheMerchantToAcceptIt() {
        String orderId = placeOrder(1, "50000");
        OtcOrderActivity order = openOrder(orderId);
        assertEquals("Waiting for the merchant to accept", topText(order, R.id.tv_top_wait));

        login("13900000002", PASSWORD);
        OtcOrderListActivity list = Robolectric.buildActivity(OtcOrderListActivity.class,
                new Intent().putExtra("order_merchant_level", 1)).setup().get();
        View screen = list.getWindow().getDecorView();
        waitFor(() -> row(screen, R.id.otc_order_recycler_view, "Awaiting acceptance") != null);
        clickAndConfirm(row(screen, R.id.otc_order_recycler_view, "Awaiting acceptance").findViewById(R.id.btn_accept_otc_order));
        waitFor(() -> row(screen, R.id.otc_order_recycler_view, "Awaiting acceptance") == null);
        assertEquals("Waiting for payment", topText(openOrder(orderId), R.id.tv_top_paid));
    }

    /** Signs the app's user in to chat, as the home page does once the user is logged in. */
    static String chatSignIn(androidx.fragment.app.FragmentActivity on) {
        new AssistantIMClient(on, null).reLoginAndAuth();
        waitFor(() -> LoginUtils.getUserId().equals(IMCloud.getInstance().getUserIdByAccount(LoginUtils.getUserId())));
        return IMManager.getInstance().getCurrentId();
    }

    @Test
    public void contactOpensTheChatWithTheMerchant() {
        String orderId = placeOrder(0, "150");
        login(MERCHANT, PASSWORD);
        String merchantChatId = chatSignIn(openOrder(orderId));
        login("buyer@otc.example", PASSWORD);
        OtcOrderActivity order = openOrder(orderId);
        chatSignIn(order);
        order.findViewById(R.id.iv_chat).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent chat = shadowOf(order).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(merchantChatId, chat.getStringExtra("targetId"));
    }
}
