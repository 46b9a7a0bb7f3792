/*
 * Stand-in for the exchange's back end: markets and spot trading. Market and coin lists, prices,
 * the market host's K-lines, tickers, trades and depth, entrusts, favourites and price alerts,
 * plus the listings the home screens read (banners, menus, notices, videos, version).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import backend.BackendDispatcher.Call;
import backend.BackendState.Entrust;
import backend.BackendState.Market;
import backend.BackendState.User;

final class MarketRoutes {

    static final String CONFIG = "/exchange/config/controller/website/";
    static final String ENTRUST = "/exchange/entrust/controller/website/EntrustController/";
    static final String OPTIONAL = "/exchange/user/controller/website/usermarketcontroller/";
    static final String KLINE = "/api/data/v1/";
    static final String BANNER = "/exchange/activity/controller/BannerController/";
    /** The download of the latest version, under stubs/resources/backend/. */
    static final String UPDATE_FILE = "app-update.apk";

    private final BackendDispatcher d;
    private final BackendState s;

    MarketRoutes(BackendDispatcher d) {
        this.d = d;
        this.s = d.state;
    }

    void register() {
        d.route(CONFIG + "MarketController/getMarketAreaListByWebId", c -> {
            List<Object> areas = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("areas")) {
                areas.add(BackendState.plain(e.getAsJsonObject()));
            }
            return areas;
        });
        d.route(CONFIG + "MarketController/getByWebId", c -> {
            List<Object> list = new ArrayList<>();
            // Market type 4 is the zone of markets that charge fees; every listed market is fee-free.
            if (c.integer("marketType", 0) != 4) {
                for (Market m : s.markets.values()) {
                    list.add(marketInfo(m));
                }
            }
            return list;
        });
        d.route(CONFIG + "CurrencyController/getCurrencyList", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject coin : s.coins.values()) {
                list.add(currency(coin));
            }
            return list;
        });
        d.route(CONFIG + "pricecontroller/getAssistPrice", c -> assistPrices());
        d.route(CONFIG + "CountryController/getCountryList", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("countries")) {
                JsonObject o = e.getAsJsonObject();
                list.add(BackendState.map("countryId", o.get("countryId").getAsString(), "name", o.get("name").getAsString(),
                        "shortName", o.get("shortName").getAsString(), "code", o.get("code").getAsString(),
                        "shortCode", o.get("shortCode").getAsString(), "state", "1",
                        "photoPosition", "-" + (20 * o.get("k").getAsInt()) + "px"));
            }
            return list;
        });
        d.route("/exchange/api/v1/future/market/queryCommonData", BackendDispatcher.Envelope.CCFOX, c -> {
            List<Object> contracts = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("contracts")) {
                contracts.add(BackendState.plain(e.getAsJsonObject()));
            }
            return BackendState.map("exchanges", new ArrayList<>(), "contracts", contracts);
        });

        d.route(KLINE + "klines", this::klines);
        d.route(KLINE + "tickers", c -> {
            List<Object> rows = new ArrayList<>();
            for (Market m : s.markets.values()) {
                rows.add(m.ticker());
            }
            return rows;
        });
        d.route(KLINE + "ticker", c -> s.market(c.need("marketName")).ticker());
        d.route(KLINE + "trades", c -> trades(market(c), c.integer("dataSize", 20)));
        d.route(KLINE + "entrusts", c -> depth(market(c), c.integer("dataSize", 20)));

        d.route(ENTRUST + "addEntrust", this::addEntrust);
        d.route(ENTRUST + "cancelEntrust", c -> {
            User u = d.session(c);
            s.cancel(entrust(u, c.need("entrustId")));
            return null;
        });
        d.route(ENTRUST + "cancelAllEntrust", c -> {
            User u = d.session(c);
            int count = 0;
            for (Market m : s.markets.values()) {
                for (Entrust e : new ArrayList<>(m.entrusts)) {
                    if (u.id.equals(e.userId) && e.open()) {
                        s.cancel(e);
                        count++;
                    }
                }
            }
            return count;
        });
        d.route(ENTRUST + "getAllOpenEntrust", c -> entrusts(d.session(c), c.str("marketName"), true));
        d.route(ENTRUST + "getUserEntrustRecordFromCache", c -> entrusts(d.session(c), c.str("marketId"), true));
        d.route(ENTRUST + "getUserEntrustList", c -> {
            List<Object> done = entrusts(d.session(c), c.str("marketId"), false);
            int size = Math.max(1, c.integer("pageSize", 20));
            int page = Math.max(1, c.integer("pageIndex", 1));
            return BackendState.map("totalPage", (done.size() + size - 1) / size, "currentPage", page,
                    "entrustList", AssetRoutes.page(done, page, size));
        });
        d.route("/exchange/fund/controller/website/FreezeController/getExFreezeRecord", c -> {
            User u = d.session(c);
            List<Object> list = new ArrayList<>();
            for (Market m : s.markets.values()) {
                for (Entrust e : m.entrusts) {
                    if (u.id.equals(e.userId) && e.open()) {
                        boolean buy = e.type == 1;
                        list.add(BackendState.map("id", e.id, "entrustId", e.id, "marketId", m.id, "freezeType", "1",
                                "currencyTypeId", s.coin(buy ? m.buy : m.sell).get("currencyId").getAsString(),
                                "amount", BackendState.str(buy ? e.price.multiply(e.remaining()) : e.remaining()),
                                "createTime", BackendState.time(e.createTime)));
                    }
                }
            }
            return BackendState.map("list", AssetRoutes.page(list, c.integer("pageNum", 1), c.integer("pageSize", 20)));
        });

        d.route(OPTIONAL + "getUserMarket", c -> {
            List<Object> list = new ArrayList<>();
            for (String id : d.session(c).favorites) {
                list.add(BackendState.map("marketId", id, "marketName", s.market(id).name, "state", 1));
            }
            return list;
        });
        d.route(OPTIONAL + "addUserMarket", c -> {
            d.session(c).favorites.add(s.market(c.need("marketId")).id);
            return null;
        });
        d.route(OPTIONAL + "deleteUserMarket", c -> {
            d.session(c).favorites.remove(c.need("marketId"));
            return null;
        });
        d.route(OPTIONAL + "pushList", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : d.session(c).pricePushes) {
                if (!c.has("marketName") || c.str("marketName").equalsIgnoreCase(String.valueOf(p.get("marketName")))) {
                    list.add(p);
                }
            }
            return list;
        });
        d.route(OPTIONAL + "addPricePush", this::savePricePush);
        d.route(OPTIONAL + "delPricePush", c -> {
            String id = c.need("id");
            if (!d.session(c).pricePushes.removeIf(p -> id.equals(p.get("id")))) {
                throw new Fail("1017", "No such price alert");
            }
            return null;
        });
        d.route("/exchange/data/controller/website/DataController/pushMsg", c -> priceMessage(d.session(c)));

        d.route("/exchange/app/controller/website/IpController/getHotSearchList", c -> {
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(s.hotSearch.entrySet());
            entries.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(entries.size(), c.integer("size", 10)))) {
                list.add(BackendState.map("key", e.getKey(), "value", String.valueOf(e.getValue())));
            }
            return list;
        });
        d.route("/exchange/app/controller/website/IpController/addweight", c -> {
            s.hotSearch.merge(s.coin(c.need("currencyName")).get("name").getAsString(), 1, Integer::sum);
            return null;
        });

        d.route(BANNER + "getBanner", c -> listing("banners", "type", c.str("type")));
        d.route(BANNER + "getModularList", c -> listing("menus", null, null));
        d.route(BANNER + "getHelpVideo", c -> BackendState.PLAIN.fromJson(s.data.get("helpVideos"), List.class));
        d.route(BANNER + "getCoinIntroduced", c -> {
            JsonObject coin = s.coinById(c.need("currencyTypeId"));
            // The name and white paper come as JSON texts with a "cn" and an "en" entry.
            JsonObject name = new JsonObject();
            name.addProperty("cn", coin.get("fullName").getAsString());
            name.addProperty("en", coin.get("fullName").getAsString());
            JsonObject paper = new JsonObject();
            paper.addProperty("cn", coin.get("whitePage").getAsString());
            paper.addProperty("en", coin.get("whitePage").getAsString());
            return BackendState.map("currencyTypeId", coin.get("currencyId").getAsString(), "name", name.toString(),
                    "amount", coin.get("totalNumber").getAsString(), "time", coin.get("publishTime").getAsString(),
                    "website", coin.get("website").getAsString(), "whitePage", paper.toString(),
                    "block", coin.get("block").getAsString(), "contractAddress", coin.get("contractAddress").getAsString(),
                    "introduce", coin.get("introduce").getAsString(), "introduceEn", coin.get("introduceEn").getAsString());
        });
        d.route("/exchange/activity/controller/NotifyController/notifyList", c -> BackendState.plain(s.data.getAsJsonObject("notices")));
        d.route("/exchange/banner/controller/website/BannerController/getByLanType", c -> listing("splash", "lanType", c.str("lanType")));
        // The latest version, whose download is a small file served here under /files/.
        d.files.put(UPDATE_FILE, readResource("/backend/" + UPDATE_FILE));
        d.route("/exchange/app/controller/website/AppVersionController/getVersion", c -> {
            Map<String, Object> version = BackendState.plain(s.data.getAsJsonObject("version"));
            version.put("url", c.url.resolve((String) version.get("url")).toString());
            return version;
        });
    }

    private static byte[] readResource(String path) {
        try (InputStream in = MarketRoutes.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException(path + " is not on the class path");
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data file's list under key, keeping the items whose field equals value when one is given. */
    private List<Object> listing(String key, String field, String value) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || field == null || !o.has(field) || value.equals(o.get(field).getAsString())) {
                list.add(BackendState.plain(o));
            }
        }
        return list;
    }

    private Market market(Call c) {
        return s.market(c.has("marketId") ? c.str("marketId") : c.need("marketName"));
    }

    Map<String, Object> marketInfo(Market m) {
        Map<String, Object> info = BackendState.map("marketId", m.id, "name", m.name, "webId", "1", "serverId", "1",
                "buyerCurrencyId", s.coin(m.buy).get("currencyId").getAsString(),
                "sellerCurrencyId", s.coin(m.sell).get("currencyId").getAsString(),
                "priceDecimal", String.valueOf(m.priceDecimal), "amountDecimal", String.valueOf(m.amountDecimal),
                "minAmount", BackendState.str(m.minAmount), "minSize", BackendState.str(m.minAmount), "state", "1", "type", "1",
                "order", m.id, "newOrder", 0, "hotMarket", m.buy.equals("usdt") && m.sell.equals("btc") ? 1 : 0,
                "isZeroTrade", "0", "isBadDeep", "0", "isMining", "0", "lockMarket", "0", "leverType", "0",
                "openTime", "0", "createTime", "1546300800000", "hotGroupLink", m.hotGroupLink, "_flag", "1");
        // A locked (limit-trading) market: its lock and its next opening time, empty when open again.
        for (JsonElement e : s.data.getAsJsonArray("lockedMarkets")) {
            if (m.name.equals(e.getAsJsonObject().get("marketName").getAsString())) {
                Map<String, Object> lock = BackendState.plain(e.getAsJsonObject());
                lock.put("marketId", m.id);
                info.put("lockMarket", "1");
                info.put("nextOpenTime", m.nextOpenTime == 0 ? "" : String.valueOf(m.nextOpenTime));
                info.put("lockMarketObj", lock);
            }
        }
        return info;
    }

    Map<String, Object> currency(JsonObject coin) {
        Map<String, Object> m = BackendState.plain(coin);
        m.put("websiteCurrencyId", coin.get("currencyId").getAsString());
        m.put("alias", coin.get("name").getAsString().toUpperCase());
        m.put("description", coin.get("introduce").getAsString());
        m.put("descriptionEnglish", coin.get("introduceEn").getAsString());
        m.put("publishNumber", coin.get("totalNumber").getAsString());
        m.put("rechargeFlag", "1");
        m.put("drawFlag", "1");
        // Network confirmations before a deposit arrives, as the balances report them.
        m.put("inConfigTimes", "1");
        m.put("state", "1");
        m.put("isLegalCoin", "0");
        m.put("blockAddressName", coin.get("block").getAsString());
        return m;
    }

    /**
     * Prices of every coin in USD, CNY and BTC, worked out from the markets' last prices, to 20
     * decimals, so that 1 BTC at its USDT price times the BTC price of USDT shows as 1 BTC.
     */
    private Map<String, Object> assistPrices() {
        JsonObject rates = s.data.getAsJsonObject("usdRate");
        Map<String, Object> result = BackendState.map();
        for (String unit : new String[]{"usd", "cny", "btc"}) {
            BigDecimal perUsdt = unit.equals("btc") ? BigDecimal.ONE.divide(s.usdtPrice("btc"), 20, RoundingMode.HALF_UP)
                    : new BigDecimal(rates.get(unit).getAsString());
            Map<String, Object> prices = BackendState.map();
            for (String coin : s.coins.keySet()) {
                prices.put(coin, coin.equals(unit) ? "1"
                        : s.usdtPrice(coin).multiply(perUsdt).setScale(20, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
            }
            result.put(unit, prices);
        }
        return result;
    }

    // ---------------------------------------------------------------- market host

    static long periodSeconds(String type) {
        switch (type == null ? "" : type.toUpperCase()) {
            case "5M": return 300;
            case "15M": return 900;
            case "30M": return 1800;
            case "1H": return 3600;
            case "4H": return 14400;
            case "1D": return 86400;
            case "1W": return 604800;
            default: return 60;
        }
    }

    /** The data file's bars of a market, laid end to end up to now at the asked period. */
    private Object klines(Call c) {
        Market m = s.market(c.need("marketName"));
        String type = c.has("type") ? c.str("type") : "1M";
        return bars(s, m, type, c.integer("dataSize", 100));
    }

    static List<String[]> bars(BackendState s, Market m, String type, int size) {
        long period = periodSeconds(type);
        long current = System.currentTimeMillis() / 1000 / period * period;
        int count = Math.min(Math.max(size, 1), m.bars.size());
        List<String[]> rows = new ArrayList<>();
        for (int i = m.bars.size() - count; i < m.bars.size(); i++) {
            rows.add(bar(s, m, m.bars.get(i), current - (m.bars.size() - 1 - i) * period, type));
        }
        return rows;
    }

    static String[] bar(BackendState s, Market m, BigDecimal[] b, long time, String type) {
        BigDecimal change = b[3].subtract(b[0]);
        String rate = change.multiply(BigDecimal.valueOf(100)).divide(b[0], 2, RoundingMode.HALF_UP).toPlainString();
        return new String[]{"K", m.id, m.name.toUpperCase(), String.valueOf(time), m.price(b[0]), m.price(b[1]),
                m.price(b[2]), m.price(b[3]), m.amount(b[4]), rate,
                s.data.getAsJsonObject("usdRate").get("cny").getAsString(), type.toUpperCase(), m.price(change)};
    }

    static List<String[]> trades(Market m, int size) {
        List<String[]> rows = new ArrayList<>();
        for (Object[] t : m.trades.subList(0, Math.min(Math.max(size, 1), m.trades.size()))) {
            rows.add(new String[]{"T", m.id, String.valueOf(t[0]), m.name.toUpperCase(), (String) t[1],
                    m.price((BigDecimal) t[2]), m.amount((BigDecimal) t[3])});
        }
        return rows;
    }

    Map<String, Object> depth(Market m, int size) {
        return BackendState.map("asks", levels(m, 0, size), "bids", levels(m, 1, size),
                "timestamp", String.valueOf(System.currentTimeMillis()));
    }

    static List<String[]> levels(Market m, int type, int size) {
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<BigDecimal, BigDecimal> l : m.levels(type).entrySet()) {
            if (rows.size() >= Math.max(size, 1)) {
                break;
            }
            rows.add(new String[]{m.price(l.getKey()), m.amount(l.getValue())});
        }
        return rows;
    }

    // ---------------------------------------------------------------- entrusts

    private Object addEntrust(Call c) {
        User u = d.session(c);
        Market m = s.market(c.need("marketId"));
        int type = c.integer("type", -1);
        if (type != 0 && type != 1) {
            throw new Fail("1004", "Missing field: type");
        }
        BigDecimal price = c.amount("price").setScale(m.priceDecimal, RoundingMode.DOWN);
        BigDecimal amount = c.amount("amount").setScale(m.amountDecimal, RoundingMode.DOWN);
        if (price.signum() <= 0) {
            throw new Fail("1012", "The price must be above zero");
        }
        if (amount.compareTo(m.minAmount) < 0) {
            throw new Fail("2015", "The amount is below the market's minimum of " + BackendState.str(m.minAmount));
        }
        if (type == 1 ? price.compareTo(m.last.multiply(new BigDecimal("1.5"))) > 0
                : price.compareTo(m.last.multiply(new BigDecimal("0.5"))) < 0) {
            throw new Fail("2024", "The price is too far from the market price");
        }
        if (u.safePwd != null) {
            if (!c.has("securityPassword")) {
                throw new Fail("6077", "Please enter your fund password");
            }
            if (!u.safePwd.equals(s.decrypt(c.str("rsaKeyId"), c.str("securityPassword")))) {
                throw new Fail("6078", "Wrong fund password");
            }
        }
        Entrust e = new Entrust(s.nextId(), u.id, m, type, price, amount);
        s.place(e);
        return BackendState.map("cn", "委托成功", "en", "Order placed");
    }

    private Entrust entrust(User u, String entrustId) {
        for (Market m : s.markets.values()) {
            for (Entrust e : m.entrusts) {
                if (e.id.equals(entrustId) && u.id.equals(e.userId)) {
                    return e;
                }
            }
        }
        throw new Fail("2012", "No such entrust");
    }

    /** The user's open (or finished) entrusts, newest first, of one market or of all. */
    private List<Object> entrusts(User u, String market, boolean open) {
        List<Entrust> found = new ArrayList<>();
        for (Market m : s.markets.values()) {
            if (market != null && !market.isEmpty() && !market.equals(m.id) && !market.equalsIgnoreCase(m.name)) {
                continue;
            }
            for (Entrust e : m.entrusts) {
                if (u.id.equals(e.userId) && e.open() == open) {
                    found.add(e);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<Object> list = new ArrayList<>();
        for (Entrust e : found) {
            list.add(BackendState.map("entrustId", e.id, "marketId", e.market.id, "userId", e.userId, "type", e.type,
                    "price", e.market.price(e.price), "amount", e.market.amount(e.amount),
                    "totalMoney", BackendState.str(e.price.multiply(e.amount)),
                    "completeAmount", e.market.amount(e.filled), "completeTotalMoney", BackendState.str(e.filledMoney),
                    "status", e.status, "rangeType", 0, "entrustType", "0", "webId", "1", "freezeId", e.id,
                    "dealTimes", e.filled.signum() > 0 ? 1 : 0, "tempDealTimes", 0, "sumToWeb", 0,
                    "sequeueId", Long.parseLong(e.id), "createTime", e.createTime));
        }
        return list;
    }

    // ---------------------------------------------------------------- price alerts

    private Object savePricePush(Call c) {
        User u = d.session(c);
        String marketName = s.market(c.need("marketName")).name;
        if (!c.has("hPrice") && !c.has("lPrice")) {
            throw new Fail("1004", "Missing field: hPrice or lPrice");
        }
        Map<String, Object> push = null;
        for (Map<String, Object> p : u.pricePushes) {
            if (p.get("id").equals(c.str("id")) || (!c.has("id") && p.get("marketName").equals(marketName))) {
                push = p;
            }
        }
        if (push == null) {
            push = BackendState.map("id", s.nextId());
            u.pricePushes.add(push);
        }
        push.put("marketName", marketName);
        push.put("hPrice", c.str("hPrice"));
        push.put("lPrice", c.str("lPrice"));
        push.put("frequency", c.integer("frequency", 1));
        push.remove("notified");
        return null;
    }

    /** The first alert whose price has been crossed, as a push message; frequency 1 alerts once. */
    private Object priceMessage(User u) {
        for (Iterator<Map<String, Object>> it = u.pricePushes.iterator(); it.hasNext(); ) {
            Map<String, Object> p = it.next();
            Market m = s.market((String) p.get("marketName"));
            String high = (String) p.get("hPrice");
            String low = (String) p.get("lPrice");
            boolean above = high != null && !high.isEmpty() && m.last.compareTo(BackendState.dec(high)) >= 0;
            boolean below = low != null && !low.isEmpty() && m.last.compareTo(BackendState.dec(low)) <= 0;
            if (!above && !below) {
                p.remove("notified");
                continue;
            }
            if (p.containsKey("notified")) {
                continue;
            }
            p.put("notified", true);
            if (Integer.valueOf(1).equals(p.get("frequency"))) {
                it.remove();
            }
            String text = m.name.toUpperCase() + " " + (above ? "≥ " + high : "≤ " + low) + ": " + m.price(m.last);
            return BackendState.map("title", m.name.toUpperCase(), "message", text, "url", "", "type", 1,
                    "timeStamp", System.currentTimeMillis());
        }
        return null;
    }
}
