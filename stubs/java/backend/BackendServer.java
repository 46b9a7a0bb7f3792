/*
 * Stand-in for the exchange's back end: the starter. It serves REST, the market host, the
 * futures host, the identity-check host and the market socket from one okhttp MockWebServer on
 * loopback, at a free port.
 *
 * Alone: java -cp <class path> backend.BackendServer  (prints its address, runs until stopped).
 * With the app: BackendServer.start() points the app's settings and hosts at it, with a fresh
 * state; tests read the codes it "sent" through lastCode and the other static helpers below.
 */
package backend;

import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.ApiConstant;
import com.garmevex.exchange.http.manager.SocketManager;
import com.garmevex.exchange.xretrofit.XRetrofit;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

public final class BackendServer {

    private static BackendServer running;

    private final MockWebServer server = new MockWebServer();
    private final MarketSocket socket;
    private BackendState state;
    private BackendDispatcher dispatcher;

    private BackendServer() throws IOException {
        state = new BackendState();
        socket = new MarketSocket(state);
        state.socket = socket;
        dispatcher = new BackendDispatcher(state, socket);
        server.setDispatcher(dispatcher);
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The address of the server, such as http://127.0.0.1:41234, with no slash at the end. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The address of the market socket. */
    public String socketUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/websocket";
    }

    /**
     * Starts the server once per process (later calls keep its port and start over with a fresh
     * state) and points the app at it: the settings locale_domain, locale_kline, locale_ccfox,
     * contract_domain (the futures web page), locale_juhe_ocr, locale_juhe_kyc, locale_config and
     * locale_config_test (the remote app config), the hosts
     * UrlManager already read from them, the domains XRetrofit keeps, and the market socket's
     * address. Call it in a running app.
     */
    public static synchronized BackendServer start() {
        try {
            if (running == null) {
                running = new BackendServer();
            } else {
                running.reset();
            }
        } catch (IOException e) {
            throw new IllegalStateException("The back-end stand-in could not start", e);
        }
        String url = running.url();
        SPUtil settings = SPUtil.getInstance();
        settings.putString(SPUtil.KEY_LOCALE_DOMAIN, url);
        settings.putString(SPUtil.KEY_LOCALE_KLINE_DOMAIN, url);
        settings.putString(SPUtil.KEY_LOCALE_CCFOX_DOMAIN, url);
        settings.putString(SPUtil.KEY_CONTRACT_DOMAIN, url);
        settings.putString(UrlManager.KEY_JUHE_OCR_DOMAIN, url);
        settings.putString(UrlManager.KEY_JUHE_KYC_DOMAIN, url);
        settings.putString(UrlManager.KEY_CONFIG_DOMAIN, url);
        settings.putString(UrlManager.KEY_CONFIG_TEST_DOMAIN, url);
        // UrlManager reads its hosts once; when it has already done so, it gets them again here.
        UrlManager.HTTP_URL = url;
        UrlManager.BASE_URL = url + "/exchange";
        UrlManager.BASE_SOCKET_URL = url;
        UrlManager.BASE_CCFOX_URL = url;
        UrlManager.BASE_JUHE_OCR_URL = url;
        UrlManager.BASE_JUHE_KYC_URL = url;
        XRetrofit.putDomain(ApiConstant.ZBG_DOMAIN_NAME, url);
        XRetrofit.putDomain(ApiConstant.KLINE_DOMAIN_NAME, url);
        XRetrofit.putDomain(ApiConstant.CCFOX_DOMAIN_NAME, url);
        SocketManager.getInstance().websocketKlineDomain = running.socketUrl();
        return running;
    }

    private void reset() {
        // The chat service behind the back end starts over with it.
        io.rong.imlib.IMCloud.getInstance().reset();
        synchronized (socket) {
            state = new BackendState();
            state.socket = socket;
            socket.state = state;
            dispatcher = new BackendDispatcher(state, socket);
            server.setDispatcher(dispatcher);
        }
    }

    public static synchronized void stop() throws IOException {
        if (running != null) {
            running.server.shutdown();
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer();
        System.out.println("Back-end stand-in listening at " + backend.url() + " (market socket " + backend.socketUrl() + ")");
        new CountDownLatch(1).await();
    }

    private static BackendState state() {
        if (running == null) {
            throw new IllegalStateException("BackendServer.start() has not been called");
        }
        return running.state;
    }

    // ---------------------------------------------------------------- for tests

    /** The last verification code "sent" to a phone number or e-mail address, or null. */
    public static String lastCode(String account) {
        BackendState s = state();
        synchronized (s) {
            BackendState.SentCode sent = s.codes.get(account.trim().toLowerCase());
            return sent == null ? null : sent.code;
        }
    }

    /** The text of the image code handed out last, or null. */
    public static String lastImageCode() {
        BackendState s = state();
        synchronized (s) {
            return s.lastImageCodeId == null ? null : s.imageCodes.get(s.lastImageCodeId);
        }
    }

    /** Where the slider puzzle handed out last has its gap (the x to drop the piece at), or -1. */
    public static int lastPuzzleX() {
        BackendState s = state();
        synchronized (s) {
            BackendState.Puzzle p = s.lastPuzzleToken == null ? null : s.puzzles.get(s.lastPuzzleToken);
            return p == null ? -1 : p.x;
        }
    }

    /** The current Google authenticator code of a secret, as an authenticator app shows it. */
    public static String googleCode(String secret) {
        return BackendState.totp(secret, System.currentTimeMillis());
    }

    /** Turns Google authentication on for an account, as binding it in the app does; returns its secret. */
    public static String enableGoogle(String account) {
        BackendState s = state();
        synchronized (s) {
            BackendState.User u = user(s, account);
            u.googleSecret = s.newGoogleSecret();
            u.googleAuth = true;
            return u.googleSecret;
        }
    }

    /**
     * Makes the account's next password login come from a new place: it is answered 6066, and
     * the login goes on with a code sent to the phone or e-mail.
     */
    public static void newPlace(String account) {
        BackendState s = state();
        synchronized (s) {
            running.dispatcher.newPlace.add(user(s, account).id);
        }
    }

    /** Makes the remote app config say {isupgrade=true}, or {isupgrade=false} as it does at first. */
    public static void upgrade(boolean on) {
        BackendState s = state();
        synchronized (s) {
            running.dispatcher.config.upgrade = on;
        }
    }

    /** How often the remote app config has been read since start(). */
    public static int configReads() {
        BackendState s = state();
        synchronized (s) {
            return running.dispatcher.config.reads;
        }
    }

    /**
     * The review of the account's verified-merchant application in review: approved, it is a
     * verified merchant (level 2, its bond stays frozen); rejected, its bond is unfrozen and the
     * app shows the reason.
     */
    public static void reviewMerchant(String account, boolean approved, String reason) {
        BackendState s = state();
        synchronized (s) {
            BackendState.User u = s.findUser(account);
            if (u == null || u.merchant == null || !Integer.valueOf(0).equals(u.merchant.get("auditStatus"))) {
                throw new IllegalArgumentException("No application in review for " + account);
            }
            if (approved) {
                u.merchant.put("level", 2);
                u.merchant.put("auditStatus", 1);
                // Its ads carry its level as it is now.
                for (Map<String, Object> ad : s.otcAds.values()) {
                    if (u.id.equals(ad.get("userId"))) {
                        ad.put("merchantLevel", 2);
                    }
                }
            } else {
                s.unfreeze(u, "zt", new BigDecimal((String) u.merchant.get("bond")));
                u.merchant.put("auditStatus", 2);
                u.merchant.put("failMsg", reason);
            }
        }
    }

    /** Moves the next opening time of a locked market that opens later, such as "eth_btc" (epoch milliseconds). */
    public static void openMarketAt(String marketName, long time) {
        BackendState s = state();
        synchronized (s) {
            s.market(marketName).nextOpenTime = time;
        }
    }

    private static BackendState.User user(BackendState s, String account) {
        BackendState.User u = s.findUser(account);
        if (u == null) {
            throw new IllegalArgumentException("No account " + account);
        }
        return u;
    }

    /** A deposit arriving from the chain for the account with that login name, phone or e-mail. */
    public static void deposit(String account, String coin, String amount) {
        BackendState s = state();
        synchronized (s) {
            s.deposit(user(s, account), coin, new BigDecimal(amount));
        }
    }
}
