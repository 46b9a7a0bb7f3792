/*
 * Checks the rules of the futures feature in four groups: the tab's web page, the two-step
 * agreement, transfers, and transfer records. Page tests reach the app through
 * ContractTestSupport.pageCalls, which invokes the bridge's send method and then idles the main
 * looper, so each call's effects are visible on the next line. Tests that open the main screen
 * keep its controller in main so that closeMain can tear it down after the test; the other tests
 * build single activities directly. Back-end state comes from register and BackendServer.deposit.
 */
package com.garmevex.exchange.module.main.contract;

import static com.garmevex.exchange.AppTestSupport.With.FUTURES;
import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.showTab;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitForTip;
import static com.garmevex.exchange.module.main.contract.ContractTestSupport.pageCalls;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.http.bean.contract.ContractTransferRecordBean.DatasBean.TransferdListBean;
import com.garmevex.exchange.http.source.ContractSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.adapter.ContractTransferRecordAdapter;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.RetrofitUtil;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.webview.view.ProgressWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ContractRulesTest {

    /**
     * Set only by openTab, so it stays null in tests that never open the main screen, which is why
     * closeMain checks it first.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The futures tab of the main screen. */
    private ContractFragment openTab() {
        main = openMain();
        return showTab(main.get(), ContractFragment.class);
    }

    /**
     * Unwraps the WebView inside the ProgressWebView with that id under root; any other view type
     * at that id fails the cast.
     */
    private static WebView webOf(View root, int id) {
        return ((ProgressWebView) root.findViewById(id)).getWebView();
    }

    // ---------------------------------------------------------------- futures tab and its page

    @Test
    public void tabPageActionsFollowTheirRules() throws Exception {
        // Nobody is registered in this test, so the login calls below meet a logged-out app.
        ContractFragment tab = openTab();
        WebView web = webOf(tab.getView(), R.id.activity_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        FragmentActivity host = tab.getActivity();

        // An empty h5_href starts nothing; a path is appended to the loaded URL and handed to the
        // child page as contract_wk_url, for example url + "/?contractId=1002".
        pageCalls(web, "h5_href", "");
        assertNull(shadowOf(host).getNextStartedActivity());
        pageCalls(web, "h5_href", "/?contractId=1002");
        assertEquals(url + "/?contractId=1002", shadowOf(host).getNextStartedActivity().getStringExtra("contract_wk_url"));

        // Logged out: the login screen, once for a double tap.
        pageCalls(web, "login", "");
        pageCalls(web, "login", "");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so this null shows the second
        // login call started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        // The chosen contract and the share-menu flag come back on the next load.
        pageCalls(web, "h5_curr_contractId", "1002");
        pageCalls(web, "h5_share_menu_update", "false");
        tab.getView().findViewById(R.id.iv_contract_refresh).performClick();
        // The contract id sent by h5_curr_contractId reaches the reloaded page through the cookies
        // for the URL.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("contractId=1002"));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The init message carries the share-menu flag as its data, so the false sent earlier by
        // h5_share_menu_update is what the reloaded page receives.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("{\"handlerName\":\"h5_share_menu_init\",\"data\":\"false\"}"));
    }

    @Test
    public void pageLoginAsksAUserWithoutFuturesAccountToOpenOne() throws Exception {
        // Logged in once the tab shows, so that the page's login call, not the tab, asks.
        ContractFragment tab = openTab();
        // Registered without FUTURES, so the page's login call meets a logged-in user with no
        // futures account.
        register("ask@futures.example");
        WebView web = webOf(tab.getView(), R.id.activity_web_view);

        pageCalls(web, "login", "");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's agree button has the id tv_cancel; its text, checked below, shows which
        // action it is.
        TextView agree = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel);
        assertEquals(tab.getString(R.string.txt_contract_auth_ensure), agree.getText().toString());
        agree.performClick();
        assertEquals(ContractAgreementActivity.class.getName(),
                shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void childPageBackHandsItsDataToTheTab() throws Exception {
        List<Object> received = new ArrayList<>();
        // A module registered as probe records each message it gets as its id and text, so the
        // test sees what the child page sends to the rest of the app.
        ModuleManager.getInstance().register("probe", message -> received.add(message.getId() + " " + message.getMessage()));
        // The child page opens on the futures root with a contract id, passed as contract_wk_url
        // the same way h5_href does from the tab.
        String url = RetrofitUtil.getContractRootUrl() + "/?contractId=1001";
        Intent intent = new Intent().putExtra("contract_wk_url", url);
        ChildContractActivity child = Robolectric.buildActivity(ChildContractActivity.class, intent).setup().get();
        WebView web = webOf(child.getWindow().getDecorView(), R.id.wv_contract_child);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        pageCalls(web, "h5_back", "1001");
        assertTrue(child.isFinishing());
        // h5_back with data finishes the page and sends one message with id 673 whose text is a
        // JSON object holding the data under CONTRACT_H5_BACK_DATA, here the value 1001.
        assertEquals(Arrays.asList("673 " + new JSONObject().put("CONTRACT_H5_BACK_DATA", "1001")), received);

        // A second child page given empty h5_back data still finishes but sends nothing, so
        // received keeps its single entry.
        ChildContractActivity empty = Robolectric.buildActivity(ChildContractActivity.class, intent).setup().get();
        pageCalls(webOf(empty.getWindow().getDecorView(), R.id.wv_contract_child), "h5_back", "");
        assertTrue(empty.isFinishing());
        assertEquals(1, received.size());
        // ModuleManager is a shared instance, so the probe is removed to keep it from catching
        // messages after this test.
        ModuleManager.getInstance().unRegister("probe");
    }

    // ---------------------------------------------------------------- agreement

    @Test
    public void agreementButtonsFollowTheirBoxesAndBackStepsBack() {
        ContractAgreementActivity activity = Robolectric.buildActivity(ContractAgreementActivity.class).setup().get();
        View next = activity.findViewById(R.id.btn_next_commit);
        View open = activity.findViewById(R.id.btn_open_contract);
        CheckBox risk = activity.findViewById(R.id.ck_contract_risk_agree);
        assertFalse(next.isEnabled());
        assertFalse(open.isEnabled());
        activity.findViewById(R.id.ck_contract_agree).performClick();
        assertTrue(next.isEnabled());
        // Next moves to the risk panel, where the open button is enabled once the risk box is
        // ticked.
        next.performClick();
        risk.performClick();
        assertTrue(open.isEnabled());

        // On the risk panel back returns to the first one and unticks the risk box.
        activity.findViewById(R.id.iv_back).performClick();
        assertFalse(activity.isFinishing());
        assertFalse(risk.isChecked());
        assertFalse(open.isEnabled());
        // On the first panel back closes the screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementRefusedByTheBackEndShowsTheErrorTip() {
        // Nobody is logged in, so the back end refuses to open the account.
        ContractAgreementActivity activity = Robolectric.buildActivity(ContractAgreementActivity.class).setup().get();
        // openContractAuth is called directly, skipping both boxes, because only the back end's
        // answer is under test here.
        activity.openContractAuth();
        // A refused request still finishes the screen, but with the error tip in place of the
        // success one.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.txt_contract_auth_error), lastTip());
    }

    // ---------------------------------------------------------------- transfer

    @Test
    public void transferAmountIsCheckedBeforeItIsSent() throws Exception {
        register("amount@futures.example", FUTURES);
        BackendServer.deposit("amount@futures.example", "usdt", "100");
        // The futures currency list is requested with a sign made from the current time in
        // milliseconds, and stored in the Realm cache before the transfer screen is built.
        String timestamp = String.valueOf(System.currentTimeMillis());
        RealmCacheManager.getInstance().updateContractCurrencyCache(await(ContractSource.getInstance().getContractCurrencyList(
                LoginUtils.getUserId(), SignUtil.getInstance().getSign(timestamp), timestamp)).getDatas());
        ContractTransferActivity activity = Robolectric.buildActivity(ContractTransferActivity.class).setup().get();
        TextView usable = activity.findViewById(R.id.tv_currency_usable);
        // The usable balance shows four decimals, so the deposit of 100 reads 100.0000.
        waitFor(() -> usable.getText().toString().equals("100.0000"));
        EditText amount = activity.findViewById(R.id.et_input_amount);

        // An empty amount sends nothing.
        activity.findViewById(R.id.btn_transfer).performClick();
        // With no request to wait for, the test sleeps briefly and drains the main looper before
        // checking that no tip appeared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lastTip());
        assertFalse(activity.isFinishing());

        // Above the balance: the balance; more decimals than the coin shows: cut.
        amount.setText("250");
        assertEquals("100.0000", amount.getText().toString());
        amount.setText("1.123456789");
        // Extra decimals are dropped, not rounded: 1.123456789 becomes 1.1234, where rounding
        // would give 1.1235.
        assertEquals("1.1234", amount.getText().toString());
        // Both at once: the balance.
        amount.setText("250.123456789");
        assertEquals("100.0000", amount.getText().toString());

        // A lone decimal point goes as 0, which the back end refuses.
        amount.setText(".");
        tap(activity, R.id.btn_transfer);
        // The refusal text is the back end's own message, not an app string resource.
        waitForTip("The amount must be above zero");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void transferRefusedByTheBackEndShowsItsMessage() {
        // Registered without FUTURES, so the back end refuses the transfer with its own message,
        // which the screen shows as a tip while it stays open.
        register("closed@futures.example");
        BackendServer.deposit("closed@futures.example", "usdt", "100");
        ContractTransferActivity activity = Robolectric.buildActivity(ContractTransferActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_currency_usable).startsWith("100"));
        ((EditText) activity.findViewById(R.id.et_input_amount)).setText("10");
        activity.findViewById(R.id.btn_transfer).performClick();
        waitForTip("Open the futures account first");
        assertFalse(activity.isFinishing());
    }

    // ---------------------------------------------------------------- records

    @Test
    public void recordRowsLabelTheirSidesAndStates() {
        // A bare FragmentActivity hosts the list, and a fixed 1080 by 4000 size is measured and
        // laid out so that the RecyclerView binds all three rows without a full screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContractTransferRecordAdapter adapter = new ContractTransferRecordAdapter(host);
        adapter.setList(Arrays.asList(record("2", "4"), record("3", "0"), record("7", "3")));
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(adapter);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);

        // Side 2 reads as system deposit, side 3 as system withdrawal and side 7 as bill_other;
        // states 4 and 0 leave the arrival time empty, while state 3 shows the confirm time cut to
        // minutes.
        assertRow(rows.getChildAt(0), R.string.contract_system_deposit, R.string.contract_transfer_state4, "");
        assertRow(rows.getChildAt(1), R.string.contract_system_withdrawal, R.string.contract_transfer_state0, "");
        assertRow(rows.getChildAt(2), R.string.bill_other, R.string.contract_transfer_state3, "2024-01-02 03:05");
    }

    /**
     * Builds a USDT record of 1.5 with the given side and state; its creation and confirm times
     * differ, so the arrival column shows which of the two is used.
     */
    private static TransferdListBean record(String side, String state) {
        TransferdListBean bean = new TransferdListBean();
        bean.setCurrencyName("USDT");
        bean.setAmount("1.5");
        bean.setSide(side);
        bean.setState(state);
        bean.setCreateTime("2024-01-02 03:04:05");
        bean.setConfirmTime("2024-01-02 03:05:06");
        return bean;
    }

    /**
     * Compares one row's type, state and arrival texts with the expected string resources and
     * arrival text.
     */
    private static void assertRow(View row, int type, int state, String arrival) {
        assertEquals(row.getContext().getString(type), text(row, R.id.tv_type_value));
        assertEquals(row.getContext().getString(state), text(row, R.id.tv_state_value));
        assertEquals(arrival, text(row, R.id.tv_arrival_time_value));
    }
}
