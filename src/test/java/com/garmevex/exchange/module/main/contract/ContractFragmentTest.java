/*
 * Opens the futures tab of the main screen for a user registered with a futures account and
 * follows what its web view does. It checks that the loaded URL equals the futures domain saved in
 * SPUtil. It fetches that URL with OkHttp using the cookies the web view holds and expects both
 * market pairs and a zero USDT balance in the returned page. It then fires onPageFinished to see
 * the bridge's init message evaluated, and has the page call the transfer handler to see
 * ContractTransferActivity start.
 */
package com.garmevex.exchange.module.main.contract;

import static com.garmevex.exchange.AppTestSupport.With.FUTURES;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.showTab;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.contract.ContractTestSupport.pageCalls;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.webview.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ContractFragmentTest {

    @Test
    public void futuresTabLoadsMarketsAndAccountFromTheFuturesHostAndAnswersThePage() throws Exception {
        register("page@futures.example", FUTURES);
        ActivityController<MainActivity> controller = openMain();
        ContractFragment fragment = showTab(controller.get(), ContractFragment.class);
        WebView web = ((ProgressWebView) fragment.getView().findViewById(R.id.activity_web_view)).getWebView();

        // The tab fetches the futures token, then loads the futures host with it in the cookies.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(SPUtil.getInstance().getString(SPUtil.KEY_CONTRACT_DOMAIN, null), url);
        // Robolectric's WebView records the URL but loads nothing, so the page body is fetched
        // directly with the same cookie header, which carries the futures token the tab set.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Cookie", CookieManager.getInstance().getCookie(url)).build()).execute().body().string();
        assertTrue(page, page.contains("BTCUSDT") && page.contains("ETHUSDT"));
        assertTrue(page, page.contains("Futures account") && page.contains("<td>USDT</td><td>0</td>"));

        // Once the page has loaded it gets the bridge and the messages the tab sent meanwhile.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"h5_share_menu_init\""));

        pageCalls(web, "transfer", "");
        assertEquals(ContractTransferActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Ending the main screen's lifecycle here stops whatever it started from running on after
        // the test.
        controller.pause().stop().destroy();
    }
}
