/*
 * Stand-in for the partner platform's sign-in (a sign-in service of another host): the host
 * config that points the app's partner pages here (getZbHostConfigList), a plain login page
 * (account and password) and the answer the app polls for with its device id (thirdLogin).
 * A partner account is made on its first login and linked to one user of the exchange: a new
 * user on a plain login, or the logged-in user whose uid the page's URL carries when it binds.
 */
package backend;

import java.util.HashMap;
import java.util.Map;

import backend.BackendDispatcher.Call;
import backend.BackendState.User;

final class PartnerRoutes {

    static final String PAGE = "/partner/login";

    /** thirdLogin states, as ZBThirdLoginActivity reads them. */
    private static final int WAITING = 0;
    private static final int NEW_USER = 1;
    private static final int LINKED_USER = 2;
    private static final int BOUND = 4;
    private static final int BOUND_ELSEWHERE = 5;

    /** A partner account: its password, its id on the partner platform and the user it is linked to. */
    private static final class Account {
        final String id;
        final String password;
        String userId;

        Account(String id, String password) {
            this.id = id;
            this.password = password;
        }
    }

    /** What the page decided for a device id, until the app's next poll. */
    private static final class Result {
        final int state;
        final User user;

        Result(int state, User user) {
            this.state = state;
            this.user = user;
        }
    }

    private final BackendDispatcher d;
    private final BackendState s;
    /** Partner accounts by name. */
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Result> results = new HashMap<>();

    PartnerRoutes(BackendDispatcher d) {
        this.d = d;
        this.s = d.state;
    }

    void register() {
        // The data's config, with the partner's login page on this host.
        d.route(MarketRoutes.CONFIG + "ConfigController/getZbHostConfigList", c -> {
            Map<String, Object> config = BackendState.plain(s.data.getAsJsonObject("hostConfig"));
            config.put("zbLoginHost", c.origin());
            config.put("zbLoginUrl", PAGE + "?platform=exchange&wsclientid=");
            return config;
        });
        d.route(PAGE, BackendDispatcher.Envelope.HTML, c -> "POST".equals(c.request.getMethod()) ? submit(c)
                : page(c.str("wsclientid"), c.str("uid"), ""));
        d.route(AccountRoutes.LOGIN + "thirdLogin", this::thirdLogin);
    }

    /** The partner account id linked to the user, or null. */
    String partnerId(User u) {
        for (Account a : accounts.values()) {
            if (u.id.equals(a.userId)) {
                return a.id;
            }
        }
        return null;
    }

    private static String page(String device, String uid, String message) {
        return "<html><head><title>Partner login</title></head><body><form method=\"post\" action=\"" + PAGE + "\">"
                + "<p>" + escape(message) + "</p>"
                + "<input type=\"hidden\" name=\"wsclientid\" value=\"" + escape(device) + "\">"
                + "<input type=\"hidden\" name=\"uid\" value=\"" + escape(uid) + "\">"
                + "<input name=\"account\" placeholder=\"Account\">"
                + "<input type=\"password\" name=\"password\" placeholder=\"Password\">"
                + "<button type=\"submit\">Log in</button></form></body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The form sent: logs in (or makes) the partner account and decides the next poll's answer. */
    private Object submit(Call c) {
        String device = c.str("wsclientid");
        String uid = c.str("uid");
        if (!c.has("wsclientid") || !c.has("account") || !c.has("password")) {
            return page(device, uid, "Enter your account and password");
        }
        String name = c.str("account").trim().toLowerCase();
        Account a = accounts.get(name);
        if (a != null && !a.password.equals(c.str("password"))) {
            return page(device, uid, "Wrong account or password");
        }
        if (a == null) {
            a = new Account(s.nextId(), c.str("password"));
            accounts.put(name, a);
        }
        Result result;
        if (c.has("uid")) {
            User u = s.users.get(uid.trim());
            if (u == null || u.token == null) {
                return page(device, uid, "Log in to the exchange first");
            }
            if (a.userId != null && !a.userId.equals(u.id)) {
                result = new Result(BOUND_ELSEWHERE, u);
            } else {
                a.userId = u.id;
                result = new Result(BOUND, u);
            }
        } else if (a.userId == null) {
            User u = s.newUser("zb_" + name);
            a.userId = u.id;
            result = new Result(NEW_USER, u);
        } else {
            result = new Result(LINKED_USER, s.user(a.userId));
        }
        results.put(device.trim(), result);
        return "<html><head><title>Partner login</title></head><body><p>Done: go back to the app.</p></body></html>";
    }

    private Object thirdLogin(Call c) {
        Result r = results.remove(c.need("wsClientId"));
        if (r == null) {
            return BackendState.map("state", WAITING);
        }
        AccountRoutes account = new AccountRoutes(d);
        Map<String, Object> info = r.state == BOUND_ELSEWHERE ? BackendState.map()
                : r.state == BOUND ? account.userInfo(r.user) : account.loggedIn(r.user);
        info.put("state", r.state);
        return info;
    }
}
