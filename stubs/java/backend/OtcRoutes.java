/*
 * Stand-in for the exchange's back end: OTC and red packets. Ads (saved, edited, published,
 * taken down, with a market reference price), orders and their states (accept, pay, release,
 * cancel, appeal), payment accounts, banks, zones, OTC currencies, merchant applications, and red
 * packets with their grabs and records.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendDispatcher.Call;
import backend.BackendState.User;

final class OtcRoutes {

    static final String OTC = "/exchange/otc/controller/";
    static final String PACKET = "/exchange/activity/controller/wxredpackcontroller/";

    /** OTC order states, as the app's order screens read them. */
    static final int APPEALING = -2;
    static final int WAIT_BUYER_PAY = -1;
    static final int WAIT_SELLER_RELEASE = 0;
    static final int DONE = 1;
    static final int CANCELLED = 2;
    static final int WAIT_ACCEPT = 3;

    /** Ad states: -1 not published, 0 published, 2 deleted. */
    static final int AD_UNPUBLISHED = -1;
    static final int AD_PUBLISHED = 0;
    static final int AD_DELETED = 2;

    static final int BILL_OTC = 9;
    static final int BILL_PACKET = 7;
    /** ZT a user must hold to become a common merchant, and the bond a VIP application freezes. */
    static final BigDecimal MERCHANT_HOLDING = new BigDecimal("10000");
    static final BigDecimal VIP_BOND = new BigDecimal("200000");
    static final long PACKET_LIFETIME = 24 * 3600 * 1000L;

    private final BackendDispatcher d;
    private final BackendState s;

    OtcRoutes(BackendDispatcher d) {
        this.d = d;
        this.s = d.state;
    }

    void register() {
        d.route(OTC + "OtcBankController/getBankList", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("banks")) {
                list.add(BackendState.plain(e.getAsJsonObject()));
            }
            return list;
        });
        d.route(OTC + "OtcBankController/getBankZoneList", c -> {
            String zone = c.need("salesTerritory").toLowerCase();
            List<Object> list = new ArrayList<>();
            JsonObject zones = s.data.getAsJsonObject("payZones");
            if (zones.has(zone)) {
                for (JsonElement e : zones.getAsJsonArray(zone)) {
                    Map<String, Object> m = BackendState.plain(e.getAsJsonObject());
                    m.put("id", e.getAsJsonObject().get("id").getAsInt());
                    m.put("type", e.getAsJsonObject().get("type").getAsInt());
                    m.put("salesTerritory", zone);
                    list.add(m);
                }
            }
            return list;
        });
        d.route(OTC + "OtcBankController/getSaleZoneList", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("saleZones")) {
                list.add(BackendState.plain(e.getAsJsonObject()));
            }
            return list;
        });
        d.route(OTC + "OtcCurrencyController/list", c -> {
            List<Object> list = new ArrayList<>();
            int sort = s.data.getAsJsonArray("otcCurrencies").size();
            for (JsonElement e : s.data.getAsJsonArray("otcCurrencies")) {
                JsonObject o = e.getAsJsonObject();
                // Listed highest sort first, in the order of the data file.
                String rank = String.valueOf(sort--);
                String zone = o.get("salesTerritory").getAsString();
                if (c.has("salesTerritory") && !c.str("salesTerritory").equalsIgnoreCase(zone)) {
                    continue;
                }
                Map<String, Object> m = BackendState.plain(o);
                m.put("uuid", o.get("currencyName").getAsString() + "-" + zone);
                m.put("currencyId", s.coin(o.get("currencyName").getAsString()).get("currencyId").getAsString());
                m.put("salesTerritoryName", zone.toUpperCase());
                m.put("state", "1");
                m.put("sort", rank);
                m.put("openBig", o.get("openBig").getAsInt());
                list.add(m);
            }
            return list;
        });

        d.route(OTC + "otctradecontroller/getAvailableTradeList", this::availableAds);
        d.route(OTC + "otctradecontroller/getQuickTrade", c -> {
            List<Map<String, Object>> ads = ads(c);
            if (ads.isEmpty()) {
                throw new Fail("3001", "No ad is available right now");
            }
            return ads.get(0);
        });
        d.route(OTC + "otctradecontroller/searchTradeById", c -> {
            d.session(c);
            return ad(c.need("tradeId"));
        });
        d.route(OTC + "otctradecontroller/getTradeList", c -> {
            User u = d.session(c);
            int state = c.integer("tradeState", 999);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> ad : s.otcAds.values()) {
                if (u.id.equals(ad.get("userId")) && (state == 999 ? !ad.get("tradeState").equals(AD_DELETED) : ad.get("tradeState").equals(state))) {
                    list.add(ad);
                }
            }
            return adPage(list, c);
        });
        d.route(OTC + "otctradecontroller/getReferencePrice", c -> {
            d.session(c);
            String[] market = c.need("marketName").toLowerCase().split("_");
            return BackendState.str(referencePrice(market[0], market.length > 1 ? market[1] : ""));
        });
        d.route(OTC + "otctradecontroller/addTrade", c -> saveAd(c, false));
        d.route(OTC + "otctradecontroller/editTrade", c -> saveAd(c, true));
        d.route(OTC + "otctradecontroller/soldOutTrade", c -> setAdState(c, AD_PUBLISHED, AD_UNPUBLISHED, false));
        d.route(OTC + "otctradecontroller/publishTrade", c -> setAdState(c, AD_UNPUBLISHED, AD_PUBLISHED, true));
        d.route(OTC + "otctradecontroller/deleteTrade", c -> setAdState(c, AD_UNPUBLISHED, AD_DELETED, false));

        d.route(OTC + "OtcAccountController/getAccountMap", c -> {
            Map<String, Object> zones = BackendState.map();
            for (Map<String, Object> a : d.session(c).payAccounts) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) zones.computeIfAbsent(String.valueOf(a.get("salesTerritory")).toLowerCase(), k -> new ArrayList<>());
                list.add(a);
            }
            return zones;
        });
        d.route(OTC + "OtcAccountController/addPayAccount", this::addPayAccount);
        d.route(OTC + "OtcAccountController/deleteAccount", c -> {
            User u = d.session(c);
            Map<String, Object> account = payAccount(u, c.need("id"));
            s.checkUserCode(u, c.str("smsCode"), c.str("emailCode"));
            for (Map<String, Object> o : s.otcOrders.values()) {
                if (open(o) && account.get("id").equals(o.get("orderAccountId")) && u.id.equals(o.get("orderUserId"))) {
                    throw new Fail("3008", "This account is used by an open order");
                }
            }
            u.payAccounts.remove(account);
            return null;
        });

        d.route(OTC + "OtcOrderController/addorder", this::addOrder);
        d.route(OTC + "OtcOrderController/getorder", c -> order(d.session(c), c.need("orderId")));
        d.route(OTC + "OtcOrderController/getorderlist", this::orderList);
        d.route(OTC + "OtcOrderController/acceptorder", c -> {
            User u = d.session(c);
            Map<String, Object> o = order(u, c.need("orderId"));
            expect(o, u.id.equals(o.get("tradeUserId")), WAIT_ACCEPT);
            if (c.integer("status", 0) == 1) {
                move(o, WAIT_BUYER_PAY);
            } else {
                cancel(o);
            }
            return null;
        });
        d.route(OTC + "OtcOrderController/payorder", c -> {
            User u = d.session(c);
            Map<String, Object> o = order(u, c.need("orderId"));
            expect(o, u.id.equals(o.get("buyerId")), WAIT_BUYER_PAY);
            move(o, WAIT_SELLER_RELEASE);
            return null;
        });
        d.route(OTC + "OtcOrderController/cancelorder", c -> {
            User u = d.session(c);
            Map<String, Object> o = order(u, c.need("orderId"));
            int state = (Integer) o.get("orderState");
            if (!u.id.equals(o.get("buyerId")) || (state != WAIT_BUYER_PAY && state != WAIT_ACCEPT)) {
                throw new Fail("3009", "This order cannot be cancelled now");
            }
            cancel(o);
            return null;
        });
        d.route(OTC + "OtcOrderController/tallyOrder", this::release);
        d.route(OTC + "OtcOrderController/appealorder", c -> {
            User u = d.session(c);
            Map<String, Object> o = order(u, c.need("orderId"));
            if (!o.get("orderState").equals(WAIT_SELLER_RELEASE)) {
                throw new Fail("3009", "Only a paid order that is not released can be appealed");
            }
            o.put("appealType", c.integer("appealType", 0));
            o.put("appealRemark", BackendState.map("message", c.need("message")));
            o.put("appealUserId", u.id);
            move(o, APPEALING);
            return "";
        });

        d.route(OTC + "OtcMerchantController/checkApply", c -> {
            checkMerchantRules(d.session(c));
            return true;
        });
        d.route(OTC + "OtcMerchantController/checkName", c -> {
            d.session(c);
            return nickNameTaken(c.need("nickName"), null);
        });
        d.route(OTC + "OtcMerchantController/apply", this::applyMerchant);
        d.route(OTC + "OtcMerchantController/applyVip", this::applyVip);
        d.route(OTC + "OtcMerchantController/fillInfo", c -> {
            User u = d.session(c);
            if (u.merchant == null) {
                throw new Fail("3010", "Apply as a merchant first");
            }
            for (String key : new String[]{"nickName", "realName", "phone", "qq", "wechat", "email", "asset",
                    "assetDesc", "assetSourceDesc", "riskControlDesc", "imageFile", "videoFile"}) {
                if (c.has(key)) {
                    u.merchant.put(key, c.str(key));
                }
            }
            return null;
        });
        d.route(OTC + "OtcMerchantController/getMerchant", c -> {
            String userId = c.has("userId") ? c.str("userId") : c.header("Userid");
            return merchantInfo(s.user(userId));
        });

        d.route(PACKET + "addRedPack", this::addRedPacket);
        d.route(PACKET + "grab", this::grab);
        d.route(PACKET + "getRecord", c -> {
            User u = d.session(c);
            Map<String, Object> p = packet(c.need("rpId"));
            Map<String, Object> mine = grabOf(p, u.id);
            if (mine == null && expired(p)) {
                throw new Fail("1141", "This red packet has expired");
            }
            return mine;
        });
        d.route(PACKET + "record", c -> {
            d.session(c);
            Map<String, Object> p = packet(c.need("id"));
            expired(p);
            Map<String, Object> m = BackendState.map();
            m.putAll(p);
            m.remove("grabs");
            m.remove("scale");
            m.remove("createdAt");
            m.put("records", p.get("grabs"));
            m.put("receiveNum", String.valueOf(((List<?>) p.get("grabs")).size()));
            return m;
        });
        d.route(PACKET + "redpacklist", c -> {
            User u = d.session(c);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : s.redPackets.values()) {
                if (u.id.equals(p.get("userId"))) {
                    expired(p);
                    list.add(packetRecord(p, p.get("amount"), p.get("nickName")));
                }
            }
            Collections.reverse(list);
            return BackendState.map("list", AssetRoutes.page(list, c.integer("pageIndex", 1), c.integer("pageSize", 20)));
        });
        d.route(PACKET + "userRecords", c -> {
            User u = d.session(c);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : s.redPackets.values()) {
                Map<String, Object> mine = grabOf(p, u.id);
                if (mine != null) {
                    list.add(packetRecord(p, mine.get("amount"), p.get("nickName")));
                }
            }
            Collections.reverse(list);
            return BackendState.map("list", AssetRoutes.page(list, c.integer("pageIndex", 1), c.integer("pageSize", 20)));
        });
    }

    // ---------------------------------------------------------------- ads

    private Map<String, Object> ad(String tradeId) {
        Map<String, Object> ad = s.otcAds.get(tradeId);
        if (ad == null || ad.get("tradeState").equals(AD_DELETED)) {
            throw new Fail("3001", "This ad is not available");
        }
        return ad;
    }

    /** Published ads matching the filters, best price first for the taker. */
    private List<Map<String, Object>> ads(Call c) {
        int tradeType = c.integer("tradeType", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> ad : s.otcAds.values()) {
            if (!ad.get("tradeState").equals(AD_PUBLISHED) || !ad.get("tradeType").equals(tradeType)
                    || BackendState.dec(ad.get("amount")).signum() <= 0
                    || (c.has("currencyName") && !c.str("currencyName").equalsIgnoreCase((String) ad.get("currencyName")))
                    || (c.has("salesTerritory") && !c.str("salesTerritory").equalsIgnoreCase((String) ad.get("salesTerritory")))
                    || (c.has("bigOrder") && !ad.get("bigOrder").equals(c.integer("bigOrder", 0)))
                    || (c.has("payType") && !((List<?>) ad.get("payTypes")).contains(c.integer("payType", 0)))
                    || (c.has("userId") && !c.str("userId").equals(ad.get("userId")))
                    || (c.bool("onlyAuthMerchant") && level((String) ad.get("userId")) < 2)) {
                continue;
            }
            list.add(ad);
        }
        list.sort((a, b) -> {
            int byPrice = BackendState.dec(a.get("fixedPrice")).compareTo(BackendState.dec(b.get("fixedPrice")));
            return tradeType == 0 ? byPrice : -byPrice;
        });
        return list;
    }

    private Object availableAds(Call c) {
        return adPage(ads(c), c);
    }

    private Map<String, Object> adPage(List<Map<String, Object>> list, Call c) {
        int size = Math.max(1, c.integer("pageSize", 20));
        int page = Math.max(1, c.integer("pageIndex", 1));
        return BackendState.map("pageNum", page, "pageSize", size, "totalRow", list.size(),
                "totalPage", (list.size() + size - 1) / size, "list", AssetRoutes.page(list, page, size));
    }

    private int level(String userId) {
        User u = s.users.get(userId);
        return u == null || u.merchant == null ? 0 : ((Number) u.merchant.get("level")).intValue();
    }

    private Object setAdState(Call c, int from, int to, boolean needPassword) {
        User u = d.session(c);
        Map<String, Object> ad = ad(c.need("tradeId"));
        if (!u.id.equals(ad.get("userId"))) {
            throw new Fail("3002", "This is not your ad");
        }
        if (!ad.get("tradeState").equals(from)) {
            throw new Fail("3011", "The ad cannot be changed in its current state");
        }
        if (needPassword) {
            s.checkSafePwd(u, c.str("rsaKeyId"), c.str("safePwd"));
        }
        ad.put("tradeState", to);
        ad.put("modifyTime", BackendState.now());
        if (to == AD_PUBLISHED) {
            ad.put("publishTime", BackendState.now());
        }
        return BackendState.map("list", new ArrayList<>());
    }

    /** The market price of a coin in a zone's money: its USDT price times the zone's USD rate. */
    private BigDecimal referencePrice(String coin, String zone) {
        JsonObject rates = s.data.getAsJsonObject("usdRate");
        if (!rates.has(zone)) {
            throw new Fail("3021", "This coin is not traded in this zone");
        }
        return s.usdtPrice(coin).multiply(new BigDecimal(rates.get(zone).getAsString())).setScale(4, RoundingMode.HALF_UP);
    }

    private JsonObject otcCurrency(String coin, String zone) {
        for (JsonElement e : s.data.getAsJsonArray("otcCurrencies")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("currencyName").getAsString().equals(coin) && o.get("salesTerritory").getAsString().equals(zone)) {
                return o;
            }
        }
        throw new Fail("3021", "This coin is not traded in this zone");
    }

    /**
     * A merchant's new ad, or an unpublished one edited; either is kept unpublished. Amount and
     * per-order limits are coin quantities within the coin's rules in the zone; a fixed price, or
     * the market price raised by a floating premium (a fraction), may stray from the market price
     * by the coin's fixPriceFloatPercent. A floating ad trades only while its price is on the
     * right side of its limit price; a sell ad needs the coins it offers.
     */
    private Object saveAd(Call c, boolean edit) {
        User u = d.session(c);
        if (level(u.id) < 1) {
            throw new Fail("3010", "Only merchants can publish ads");
        }
        Map<String, Object> ad;
        if (edit) {
            ad = ad(c.need("tradeId"));
            if (!u.id.equals(ad.get("userId"))) {
                throw new Fail("3002", "This is not your ad");
            }
            if (!ad.get("tradeState").equals(AD_UNPUBLISHED)) {
                throw new Fail("3011", "The ad cannot be changed in its current state");
            }
        } else {
            ad = BackendState.map("tradeId", s.nextId(), "userId", u.id, "userName", u.loginName,
                    "nickName", u.merchant.get("nickName"), "merchantLevel", level(u.id), "completeAmount", "0",
                    "completeQuoteAmount", "0", "completeNum", "0", "createTime", BackendState.now());
        }
        int tradeType = c.integer("tradeType", -1);
        if (tradeType != 0 && tradeType != 1) {
            throw new Fail("1004", "Missing field: tradeType");
        }
        String coin = c.need("currencyName").toLowerCase();
        String zone = c.need("salesTerritory").toLowerCase();
        JsonObject rules = otcCurrency(coin, zone);
        int bigOrder = c.integer("bigOrder", 0);
        if (bigOrder == 1 && rules.get("openBig").getAsInt() != 1) {
            throw new Fail("3022", "Bulk orders are not open for this coin");
        }
        BigDecimal amount = c.amount("amount");
        BigDecimal min = c.amount("minTradeAmount");
        BigDecimal max = c.amount("maxTradeAmount");
        String kind = bigOrder == 1 ? "BigTradeAmount" : "TradeAmount";
        if (min.compareTo(max) > 0 || min.compareTo(BackendState.dec(rules.get("min" + kind).getAsString())) < 0
                || max.compareTo(BackendState.dec(rules.get("max" + kind).getAsString())) > 0) {
            throw new Fail("3004", "The order limits are outside what this coin allows");
        }
        JsonElement types = c.element("payTypes");
        if (types == null || !types.isJsonArray() || types.getAsJsonArray().size() == 0) {
            throw new Fail("1004", "Missing field: payTypes");
        }
        List<Object> payTypes = new ArrayList<>();
        for (JsonElement t : types.getAsJsonArray()) {
            payTypes.add(t.getAsInt());
        }
        if (tradeType == 0 && u.fund(coin)[0].compareTo(amount) < 0) {
            throw new Fail("2009", "Insufficient balance (余额不足)");
        }
        BigDecimal reference = referencePrice(coin, zone);
        boolean fixed = c.integer("isFixedPrice", 1) == 1;
        BigDecimal price = fixed ? c.amount("fixedPrice") : reference.multiply(BigDecimal.ONE
                .add(BackendState.dec(c.need("premiumPercentage")))).setScale(4, RoundingMode.DOWN);
        BigDecimal spread = reference.multiply(BackendState.dec(rules.get("fixPriceFloatPercent").getAsString())).movePointLeft(2);
        if (price.subtract(reference).abs().compareTo(spread) > 0) {
            throw new Fail("2024", "The price is too far from the market price");
        }
        BigDecimal threshold = fixed ? null : c.amount("thresholdPrice");
        boolean trades = fixed || (tradeType == 0 ? price.compareTo(threshold) >= 0 : price.compareTo(threshold) <= 0);
        ad.putAll(BackendState.map("tradeType", tradeType, "currencyName", coin, "salesTerritory", zone,
                "currencyTypeId", s.coin(coin).get("currencyId").getAsString(), "isFixedPrice", fixed ? 1 : 0,
                "fixedPrice", BackendState.str(price), "premiumPercentage", fixed ? null : c.str("premiumPercentage"),
                "thresholdPrice", fixed ? null : BackendState.str(threshold), "amount", BackendState.str(amount),
                "originalAmount", BackendState.str(amount), "minTradeAmount", BackendState.str(min),
                "maxTradeAmount", BackendState.str(max), "payTypes", payTypes, "bigOrder", bigOrder,
                "remark", c.str("remark"), "isTrade", trades ? 1 : 0, "tradeState", AD_UNPUBLISHED,
                "modifyTime", BackendState.now()));
        s.otcAds.put((String) ad.get("tradeId"), ad);
        return ad.get("tradeId");
    }

    // ---------------------------------------------------------------- payment accounts

    private Map<String, Object> payAccount(User u, String id) {
        for (Map<String, Object> a : u.payAccounts) {
            if (String.valueOf(a.get("id")).equals(id)) {
                return a;
            }
        }
        throw new Fail("3012", "No such payment account");
    }

    private Object addPayAccount(Call c) {
        User u = d.session(c);
        int walletType = c.integer("walletType", 0);
        if (walletType < 1 || walletType > 3) {
            throw new Fail("1004", "Missing field: walletType");
        }
        String name = c.need("name");
        String account = c.need("account");
        String zone = c.need("salesTerritory").toLowerCase();
        if (u.kycName != null && !u.kycName.equals(name)) {
            throw new Fail("3007", "The account holder must be your verified name");
        }
        s.checkUserCode(u, c.str("smsCode"), c.str("emailCode"));
        Map<String, Object> a = BackendState.map("id", Integer.parseInt(s.nextId()), "walletType", walletType,
                "salesTerritory", zone, "country", c.str("country"), "name", name, "account", account,
                "idCard", c.str("idCard"), "branchBank", c.str("branchBank"), "url", c.str("url"));
        if (c.has("bankId")) {
            a.put("bankId", c.integer("bankId", 0));
        }
        s.describeAccount(a);
        u.payAccounts.add(a);
        return null;
    }

    // ---------------------------------------------------------------- orders

    private static boolean open(Map<String, Object> o) {
        int state = (Integer) o.get("orderState");
        return state != DONE && state != CANCELLED;
    }

    private Map<String, Object> order(User u, String orderId) {
        Map<String, Object> o = s.otcOrders.get(orderId);
        if (o == null || (!u.id.equals(o.get("orderUserId")) && !u.id.equals(o.get("tradeUserId")))) {
            throw new Fail("3013", "No such order");
        }
        return o;
    }

    private static void expect(Map<String, Object> o, boolean party, int state) {
        if (!party) {
            throw new Fail("3014", "This step is not yours to take");
        }
        if (!o.get("orderState").equals(state)) {
            throw new Fail("3009", "The order is not in the right state for this");
        }
    }

    private static void move(Map<String, Object> o, int state) {
        o.put("orderState", state);
        o.put("modifyTime", BackendState.now());
    }

    private Object addOrder(Call c) {
        User u = d.session(c);
        Map<String, Object> ad = ad(c.need("tradeId"));
        if (!ad.get("tradeState").equals(AD_PUBLISHED)) {
            throw new Fail("3001", "This ad is not available");
        }
        if (u.id.equals(ad.get("userId"))) {
            throw new Fail("3002", "You cannot trade with your own ad");
        }
        if (u.kycAudit != 2) {
            throw new Fail("3003", "Please complete your identity verification first");
        }
        int tradeType = c.integer("orderType", -1);
        if (!ad.get("tradeType").equals(tradeType)) {
            throw new Fail("1004", "The order type does not match the ad");
        }
        BigDecimal num = c.amount("tradeNum");
        BigDecimal price = BackendState.dec(ad.get("fixedPrice"));
        BigDecimal money = num.multiply(price).setScale(2, RoundingMode.HALF_UP);
        if (num.compareTo(BackendState.dec(ad.get("minTradeAmount"))) < 0 || num.compareTo(BackendState.dec(ad.get("maxTradeAmount"))) > 0) {
            throw new Fail("3004", "The order quantity is outside the ad's limits");
        }
        if (num.compareTo(BackendState.dec(ad.get("amount"))) > 0) {
            throw new Fail("3005", "The ad does not have that much left");
        }
        int payType = c.integer("payType", 0);
        Map<String, Object> account = payAccount(u, c.need("orderAccountId"));
        if (!((List<?>) ad.get("payTypes")).contains(payType) || !account.get("walletType").equals(payType)) {
            throw new Fail("3006", "This ad does not take that payment method");
        }
        User owner = s.user((String) ad.get("userId"));
        boolean takerBuys = tradeType == 0;
        User seller = takerBuys ? owner : u;
        String coin = (String) ad.get("currencyName");
        s.freeze(seller, coin, num);
        ad.put("amount", BackendState.str(BackendState.dec(ad.get("amount")).subtract(num)));
        Map<String, Object> sellerAccount = takerBuys ? null : account;
        if (takerBuys) {
            for (Map<String, Object> a : owner.payAccounts) {
                if (a.get("walletType").equals(payType) && String.valueOf(a.get("salesTerritory")).equalsIgnoreCase((String) ad.get("salesTerritory"))) {
                    sellerAccount = a;
                }
            }
        }
        String orderId = s.nextId();
        Map<String, Object> o = BackendState.map("orderId", orderId, "tradeId", ad.get("tradeId"), "orderType", takerBuys ? 1 : 0,
                "orderState", ad.get("bigOrder").equals(1) ? WAIT_ACCEPT : WAIT_BUYER_PAY, "appealType", 0,
                "bigOrder", ad.get("bigOrder"), "currencyName", coin, "salesTerritory", ad.get("salesTerritory"),
                "sellCurrencyName", String.valueOf(ad.get("salesTerritory")).toUpperCase(), "tradePrice", BackendState.str(price),
                "tradeNum", BackendState.str(num), "tradeAmount", BackendState.str(money), "orderUserId", u.id,
                "orderUserName", u.nickName.isEmpty() ? u.loginName : u.nickName, "orderUserPhone", u.mobile,
                "tradeUserId", owner.id, "tradeUserName", owner.nickName, "buyerId", takerBuys ? u.id : owner.id,
                "sellerId", seller.id, "orderAccountId", account.get("id"), "payType", payType,
                "sellAccount", BackendState.map("walletInformation", sellerAccount == null ? "" : walletInformation(sellerAccount)),
                "createTime", BackendState.now(), "modifyTime", BackendState.now());
        s.otcOrders.put(orderId, o);
        return orderId;
    }

    /** The seller's receiving account as the order carries it: a JSON text. */
    private static String walletInformation(Map<String, Object> account) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"bankId", "bankType", "walletType", "name", "account", "branchBank", "url"}) {
            if (account.get(key) != null) {
                o.addProperty(key, String.valueOf(account.get(key)));
            }
        }
        return o.toString();
    }

    /** Cancels an order: the seller's coins are released and go back to the ad. */
    private void cancel(Map<String, Object> o) {
        BigDecimal num = BackendState.dec(o.get("tradeNum"));
        s.unfreeze(s.user((String) o.get("sellerId")), (String) o.get("currencyName"), num);
        Map<String, Object> ad = s.otcAds.get(o.get("tradeId"));
        ad.put("amount", BackendState.str(BackendState.dec(ad.get("amount")).add(num)));
        move(o, CANCELLED);
    }

    /** The seller confirms the money arrived: the coins go to the buyer. */
    private Object release(Call c) {
        User u = d.session(c);
        Map<String, Object> o = order(u, c.need("orderId"));
        if (!u.id.equals(o.get("sellerId"))) {
            throw new Fail("3014", "Only the seller can release the coins");
        }
        if (!o.get("orderState").equals(WAIT_SELLER_RELEASE) && !o.get("orderState").equals(APPEALING)) {
            throw new Fail("3009", "The buyer has not paid yet");
        }
        s.checkSafePwd(u, c.str("rsaKeyId"), c.str("safePwd"));
        String coin = (String) o.get("currencyName");
        BigDecimal num = BackendState.dec(o.get("tradeNum"));
        BigDecimal[] f = u.fund(coin);
        f[1] = f[1].subtract(num);
        s.bill(u, coin, num.negate(), BILL_OTC, "OTC " + o.get("orderId"));
        s.credit(s.user((String) o.get("buyerId")), coin, num, BILL_OTC, "OTC " + o.get("orderId"));
        Map<String, Object> ad = s.otcAds.get(o.get("tradeId"));
        ad.put("completeAmount", BackendState.str(BackendState.dec(ad.get("completeAmount")).add(num)));
        ad.put("completeQuoteAmount", BackendState.str(BackendState.dec(ad.get("completeQuoteAmount")).add(BackendState.dec(o.get("tradeAmount")))));
        ad.put("completeNum", String.valueOf(Integer.parseInt((String) ad.get("completeNum")) + 1));
        move(o, DONE);
        o.put("completeTime", BackendState.now());
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object orderList(Call c) {
        User u = d.session(c);
        boolean asMerchant = c.integer("userType", 1) == 2;
        List<Integer> states = new ArrayList<>();
        JsonElement state = c.element("state");
        if (state != null && state.isJsonArray()) {
            for (JsonElement e : state.getAsJsonArray()) {
                states.add(e.getAsInt());
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : s.otcOrders.values()) {
            if (u.id.equals(o.get(asMerchant ? "tradeUserId" : "orderUserId"))
                    && (states.isEmpty() || states.contains((Integer) o.get("orderState")))) {
                list.add(0, o);
            }
        }
        return BackendState.map("list", AssetRoutes.page(list, c.integer("pageNum", 1), c.integer("pageSize", 20)));
    }

    // ---------------------------------------------------------------- merchants

    /** What a user needs to become a common merchant. */
    private void checkMerchantRules(User u) {
        if (u.merchant != null) {
            throw new Fail("3015", "You are already a merchant");
        }
        if (u.kycAudit != 2) {
            throw new Fail("3003", "Please complete your identity verification first");
        }
        if (!u.hasMobile() || !u.hasEmail()) {
            throw new Fail("3016", "Bind both a phone number and an e-mail address first");
        }
        if (u.fund("zt")[0].compareTo(MERCHANT_HOLDING) < 0) {
            throw new Fail("3017", "You need to hold at least 10,000 ZT");
        }
    }

    private boolean nickNameTaken(String nickName, User except) {
        for (User other : s.users.values()) {
            if (other != except && other.merchant != null && nickName.equalsIgnoreCase((String) other.merchant.get("nickName"))) {
                return true;
            }
        }
        return false;
    }

    private Object applyMerchant(Call c) {
        User u = d.session(c);
        checkMerchantRules(u);
        String nickName = c.need("nickName");
        if (nickNameTaken(nickName, u)) {
            throw new Fail("3018", "This nickname is taken");
        }
        s.checkSafePwd(u, c.str("rsaKeyId"), c.str("safePwd"));
        u.merchant = BackendState.map("id", s.nextId(), "userId", u.id, "nickName", nickName, "phone", u.mobile,
                "email", u.email, "realName", u.kycName, "level", 1, "status", 1, "auditStatus", 1,
                "headUrl", c.fileNames.containsKey("file") ? c.fileUrl("file") : null,
                "registerTime", u.registerTime, "createTime", BackendState.now(), "auditTime", BackendState.now());
        return "";
    }

    /**
     * A VIP application freezes the bond and waits for review (auditStatus 0); a common merchant
     * (level 1) may send one when approved (1) or rejected before (2).
     */
    private Object applyVip(Call c) {
        User u = d.session(c);
        if (u.merchant == null) {
            throw new Fail("3010", "Become a common merchant first");
        }
        if (Integer.valueOf(0).equals(u.merchant.get("auditStatus")) || level(u.id) >= 2) {
            throw new Fail("3019", "Your VIP application is already in review");
        }
        s.checkSafePwd(u, c.str("rsaKeyId"), c.str("safePwd"));
        s.freeze(u, "zt", VIP_BOND);
        if (c.has("nickName")) {
            u.merchant.put("nickName", c.str("nickName"));
        }
        u.merchant.put("bond", BackendState.str(VIP_BOND));
        u.merchant.put("currencyTypeId", s.coin("zt").get("currencyId").getAsString());
        u.merchant.put("freezeId", s.nextId());
        u.merchant.put("auditStatus", 0);
        return "";
    }

    private Map<String, Object> merchantInfo(User u) {
        int total = 0;
        int done = 0;
        int doneSell = 0;
        int doneBuy = 0;
        int appeals = 0;
        int accepted = 0;
        for (Map<String, Object> o : s.otcOrders.values()) {
            if (!u.id.equals(o.get("tradeUserId")) && !u.id.equals(o.get("orderUserId"))) {
                continue;
            }
            total++;
            if (o.get("orderState").equals(DONE)) {
                done++;
                if (u.id.equals(o.get("sellerId"))) {
                    doneSell++;
                } else {
                    doneBuy++;
                }
            }
            if (o.containsKey("appealRemark")) {
                appeals++;
            }
            if (u.id.equals(o.get("tradeUserId")) && !o.get("orderState").equals(WAIT_ACCEPT)) {
                accepted++;
            }
        }
        Map<String, Object> m = BackendState.map("userId", u.id, "nickName", u.nickName, "level", 0,
                "mobileAuth", u.hasMobile() ? 1 : 0, "emailAuth", u.hasEmail() ? 1 : 0, "status", 0,
                "registerTime", u.registerTime);
        if (u.merchant != null) {
            m.putAll(u.merchant);
        }
        String ratio = total == 0 ? "0" : BackendState.str(BigDecimal.valueOf(done).divide(BigDecimal.valueOf(total), 4, RoundingMode.HALF_UP));
        m.put("totalNum", String.valueOf(total));
        m.put("completeOrderNum", String.valueOf(done));
        m.put("completeSellNum", String.valueOf(doneSell));
        m.put("completeBuyNum", String.valueOf(doneBuy));
        m.put("acceptNum", String.valueOf(accepted));
        m.put("appealNum", String.valueOf(appeals));
        m.put("appealSuccessNum", "0");
        m.put("thirtyOrderNum", String.valueOf(total));
        m.put("thirtyRatio", ratio);
        m.put("thirtyAppealNum", String.valueOf(appeals));
        m.put("thirtyAppealSuccessNum", "0");
        m.put("acceptDayRatio", ratio);
        return m;
    }

    // ---------------------------------------------------------------- red packets

    private Map<String, Object> packet(String id) {
        Map<String, Object> p = s.redPackets.get(id);
        if (p == null) {
            throw new Fail("1140", "No such red packet");
        }
        return p;
    }

    /** True once the packet is a day old; what nobody grabbed then goes back to its sender. */
    private boolean expired(Map<String, Object> p) {
        if (!p.get("status").equals(0)) {
            return p.get("status").equals(2);
        }
        if (System.currentTimeMillis() - (Long) p.get("createdAt") < PACKET_LIFETIME) {
            return false;
        }
        p.put("status", 2);
        BigDecimal left = BackendState.dec(p.get("unfreezeAmount"));
        User sender = s.user((String) p.get("userId"));
        BigDecimal[] f = sender.fund((String) p.get("currencyName"));
        f[1] = f[1].subtract(left);
        f[0] = f[0].add(left);
        p.put("unfreezeAmount", "0");
        return true;
    }

    private Object addRedPacket(Call c) {
        User u = d.session(c);
        JsonObject coin = s.coinById(c.need("currencyTypeId"));
        String name = coin.get("name").getAsString();
        int num = c.integer("num", 0);
        if (num < 1 || num > 500) {
            throw new Fail("1142", "A red packet holds 1 to 500 shares");
        }
        int strategy = c.integer("strategy", 1);
        // An equal packet (strategy 2) sends the amount of each share; a random one its total.
        BigDecimal amount = strategy == 2 ? c.amount("amount").multiply(BigDecimal.valueOf(num)) : c.amount("amount");
        int scale = Integer.parseInt(coin.get("defaultDecimal").getAsString());
        if (amount.divide(BigDecimal.valueOf(num), scale, RoundingMode.DOWN).signum() <= 0) {
            throw new Fail("1143", "The amount is too small for that many shares");
        }
        s.checkSafePwd(u, c.str("rsaKeyId"), c.str("safePwd"));
        s.freeze(u, name, amount);
        s.bill(u, name, amount.negate(), BILL_PACKET, "red packet");
        String id = s.nextId();
        s.redPackets.put(id, BackendState.map("id", id, "userId", u.id, "creatorUid", u.id, "unionId", c.str("unionId"),
                "nickName", u.nickName.isEmpty() ? u.loginName : u.nickName, "headUrl", u.photo,
                "currencyTypeId", coin.get("currencyId").getAsString(), "currencyName", name, "amount", BackendState.str(amount),
                "num", num, "remainNum", num, "message", c.str("message"), "strategy", strategy,
                "showCny", c.integer("showCny", 0), "status", 0, "unfreezeAmount", BackendState.str(amount),
                "scale", scale, "createdAt", System.currentTimeMillis(), "createTime", BackendState.now(),
                "grabs", new ArrayList<Map<String, Object>>()));
        return id;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> grabOf(Map<String, Object> p, String userId) {
        for (Map<String, Object> g : (List<Map<String, Object>>) p.get("grabs")) {
            if (userId.equals(g.get("userId"))) {
                return g;
            }
        }
        return null;
    }

    /** A share: equal for strategy 2, random (at most twice the average) for strategy 1; the last takes the rest. */
    @SuppressWarnings("unchecked")
    private Object grab(Call c) {
        User u = d.session(c);
        Map<String, Object> p = packet(c.need("id"));
        if (expired(p)) {
            throw new Fail("1141", "This red packet has expired");
        }
        if (grabOf(p, u.id) != null) {
            throw new Fail("1144", "You already opened this red packet");
        }
        int remain = (Integer) p.get("remainNum");
        if (remain == 0) {
            throw new Fail("1145", "All shares are taken");
        }
        int scale = (Integer) p.get("scale");
        BigDecimal left = BackendState.dec(p.get("unfreezeAmount"));
        BigDecimal share;
        if (remain == 1) {
            share = left;
        } else if (p.get("strategy").equals(2)) {
            share = BackendState.dec(p.get("amount")).divide(BigDecimal.valueOf((Integer) p.get("num")), scale, RoundingMode.DOWN);
        } else {
            BigDecimal max = left.multiply(BigDecimal.valueOf(2)).divide(BigDecimal.valueOf(remain), scale, RoundingMode.DOWN);
            share = max.multiply(BigDecimal.valueOf(s.random.nextDouble())).setScale(scale, RoundingMode.DOWN);
            BigDecimal least = BigDecimal.ONE.movePointLeft(scale);
            share = share.max(least).min(left.subtract(least.multiply(BigDecimal.valueOf(remain - 1))));
        }
        User sender = s.user((String) p.get("userId"));
        String coin = (String) p.get("currencyName");
        BigDecimal[] f = sender.fund(coin);
        f[1] = f[1].subtract(share);
        s.credit(u, coin, share, BILL_PACKET, "red packet " + p.get("id"));
        p.put("unfreezeAmount", BackendState.str(left.subtract(share)));
        p.put("remainNum", remain - 1);
        if (remain - 1 == 0) {
            p.put("status", 1);
            p.put("completeSecond", (System.currentTimeMillis() - (Long) p.get("createdAt")) / 1000);
        }
        ((List<Map<String, Object>>) p.get("grabs")).add(BackendState.map("id", p.get("id"), "userId", u.id,
                "unionId", c.str("unionId"), "nickName", u.nickName.isEmpty() ? u.loginName : u.nickName, "headUrl", u.photo,
                "currencyName", coin, "amount", BackendState.str(share), "convertCny", convertCny(p, share), "createTime", BackendState.now()));
        return BackendState.map("amount", BackendState.str(share), "currencyName", coin);
    }

    /** An amount of the packet's coin in CNY: its USDT price times the USD rate of CNY. */
    private String convertCny(Map<String, Object> p, Object amount) {
        return BackendState.str(BackendState.dec(amount).multiply(s.usdtPrice((String) p.get("currencyName")))
                .multiply(BackendState.dec(s.data.getAsJsonObject("usdRate").get("cny").getAsString())).setScale(2, RoundingMode.HALF_UP));
    }

    private Map<String, Object> packetRecord(Map<String, Object> p, Object amount, Object nickName) {
        return BackendState.map("id", p.get("id"), "unionId", p.get("unionId"), "nickName", nickName, "rpNickName", p.get("nickName"),
                "headUrl", p.get("headUrl"), "currencyName", p.get("currencyName"), "amount", amount, "convertCny", convertCny(p, amount),
                "num", String.valueOf(p.get("num")), "remainNum", String.valueOf(p.get("remainNum")),
                "strategy", String.valueOf(p.get("strategy")), "status", String.valueOf(p.get("status")),
                "message", p.get("message"), "createTime", p.get("createTime"));
    }
}
