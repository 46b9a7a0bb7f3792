/*
 * Stand-in for the exchange's back end: assets. Balances, deposit addresses and records,
 * withdraw addresses and withdrawals, transfers to the partner platform, bills, the investment
 * products and the futures account (its auth, transfers and balances, on the main and the
 * futures host), and the futures host's web page.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendDispatcher.Call;
import backend.BackendState.Entrust;
import backend.BackendState.Market;
import backend.BackendState.User;

final class AssetRoutes {

    static final String FUND = "/exchange/fund/controller/website/";
    static final String FINANCE = FUND + "FinanceController/";
    static final String CONTRACT = "/exchange/contract/controller/ContractController/";

    /** Bill types, as the data file's change types number them. */
    static final int BILL_WITHDRAW = 4;
    static final int BILL_TRANSFER = 10;
    static final int BILL_INVEST = 8;

    private final BackendDispatcher d;
    private final BackendState s;

    AssetRoutes(BackendDispatcher d) {
        this.d = d;
        this.s = d.state;
    }

    /** One page of list, pages counted from 1. */
    static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int size = Math.max(pageSize, 1);
        int from = Math.min(list.size(), (Math.max(pageNum, 1) - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    void register() {
        d.route(FUND + "fundcontroller/findByPage", c -> {
            User u = d.session(c);
            List<Object> funds = new ArrayList<>();
            for (JsonObject coin : s.coins.values()) {
                funds.add(fund(u, coin));
            }
            int size = c.integer("pageSize", 20);
            return BackendState.map("totalRow", funds.size(), "totalPage", (funds.size() + size - 1) / Math.max(size, 1),
                    "pageNum", String.valueOf(c.integer("pageNum", 1)), "pageSize", String.valueOf(size),
                    "list", page(funds, c.integer("pageNum", 1), size));
        });
        d.route(FUND + "fundcontroller/findFund", c -> fund(d.session(c), s.coinById(c.need("currencyTypeId"))));
        d.route(FUND + "fundcontroller/getPayinAddress", c -> {
            User u = d.session(c);
            JsonObject coin = s.coin(c.need("currencyTypeName"));
            String address = u.depositAddresses.computeIfAbsent(coin.get("name").getAsString(),
                    k -> "0x" + String.format("%040x", new BigInteger(160, s.random)));
            return BackendState.map("address", address, "isMemo", "1".equals(coin.get("isMemo").getAsString()));
        });
        d.route(FUND + "fundcontroller/getPayinCoinRecord", c -> {
            User u = d.session(c);
            String coin = s.coin(c.need("currencyTypeName")).get("currencyId").getAsString();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : u.payins) {
                if (coin.equals(String.valueOf(r.get("currencyTypeId")))) {
                    list.add(r);
                }
            }
            return BackendState.map("list", page(list, c.integer("pageNum", 1), c.integer("pageSize", 20)));
        });
        d.route(FUND + "fundcontroller/getChangeTypes", c -> BackendState.PLAIN.fromJson(s.data.get("changeTypes"), List.class));
        d.route(FUND + "fundchangecontroller/fundChangeList", this::bills);
        d.route(FUND + "fundwebsitecontroller/getWithdrawAddress", c -> {
            User u = d.session(c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : u.addresses) {
                if (!c.has("currencyId") || c.str("currencyId").equals(a.get("currencyId"))) {
                    list.add(a);
                }
            }
            return BackendState.map("list", page(list, c.integer("pageIndex", 1), c.integer("pageSize", 20)));
        });
        d.route(FUND + "fundwebsitecontroller/doSetAddress", this::setAddress);
        d.route(FUND + "fundwebsitecontroller/doPayoutCoin", this::withdraw);
        d.route(FUND + "fundwebsitecontroller/getpayoutcoinrecord", c -> {
            User u = d.session(c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : u.payouts) {
                if (!c.has("currencyId") || c.str("currencyId").equals(p.get("currencyId"))) {
                    list.add(p);
                }
            }
            return BackendState.map("list", page(list, c.integer("pageIndex", 1), c.integer("pageSize", 20)));
        });
        d.route(FUND + "fundwebsitecontroller/docancelpayout", c -> {
            User u = d.session(c);
            String id = c.need("userApplyWithdrawId");
            for (Map<String, Object> p : u.payouts) {
                if (id.equals(p.get("userApplyWithdrawId"))) {
                    if (!Integer.valueOf(0).equals(p.get("verifyStatus"))) {
                        throw new Fail("6152", "This withdrawal can no longer be cancelled");
                    }
                    String coin = s.coinById((String) p.get("currencyId")).get("name").getAsString();
                    s.unfreeze(u, coin, BackendState.dec(p.get("amount")));
                    u.payouts.remove(p);
                    return null;
                }
            }
            throw new Fail("6151", "No such withdrawal");
        });
        d.route(FUND + "FundController/fundTransfer", this::partnerTransfer);

        d.route(FINANCE + "getFinancialList", this::financialList);
        d.route(FINANCE + "deposit", c -> current(c, true));
        d.route(FINANCE + "withdraw", c -> current(c, false));
        d.route(FINANCE + "getRecordList", c -> {
            User u = d.session(c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : u.investRecords) {
                if ((!c.has("currencyName") || c.str("currencyName").equalsIgnoreCase((String) r.get("currencyName")))
                        && (!c.has("type") || c.str("type").equals(String.valueOf(r.get("type"))))
                        && c.integer("financeType", 0) == (Integer) r.get("financeType")) {
                    list.add(r);
                }
            }
            return BackendState.map("list", page(list, c.integer("pageIndex", 1), c.integer("pageSize", 20)));
        });
        d.route(FINANCE + "getRegularList", c -> {
            List<Object> regulars = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("regularProducts")) {
                regulars.add(regular(e.getAsJsonObject()));
            }
            List<Object> groups = new ArrayList<>();
            groups.add(BackendState.map("state", 1, "regulars", regulars));
            return groups;
        });
        d.route(FINANCE + "getRegularRecordList", c -> {
            User u = d.session(c);
            List<Object> regulars = new ArrayList<>();
            for (Map<String, Object> h : u.regularHoldings) {
                regulars.add(h);
            }
            List<Object> groups = new ArrayList<>();
            groups.add(BackendState.map("state", 1, "regulars", regulars));
            return groups;
        });
        d.route(FINANCE + "buyRegular", this::buyRegular);
        d.route(FINANCE + "getCouponList", c -> d.session(c).coupons);
        d.route(FINANCE + "isRookie", c -> d.session(c).regularHoldings.isEmpty());
        d.route(FINANCE + "getTotalAsset", this::investTotal);
        d.route(FINANCE + "getAsset", c -> {
            User u = d.session(c);
            return investAsset(u, s.coin(c.need("currencyName")).get("name").getAsString(), c.integer("financeType", 1));
        });

        d.route(CONTRACT + "auth", c -> {
            User u = d.session(c);
            u.contractAuth = true;
            return BackendState.map("access_token", contractToken(u));
        });
        d.route(CONTRACT + "getContractCurrencyList", c -> {
            d.session(c);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("contractCoins")) {
                JsonObject coin = s.coin(e.getAsString());
                list.add(BackendState.map("id", coin.get("currencyId").getAsString(), "currencyTypeId", coin.get("currencyId").getAsString(),
                        "symbol", e.getAsString().toUpperCase(), "currencyName", e.getAsString(), "createTime", "2019-01-01 00:00:00",
                        "minWithdrawQuantity", coin.get("minRecharge").getAsString(), "onceDrawLimit", 1000000,
                        "dailyDrawLimit", 10000000, "forbidRecharge", 0, "forbidWithdraw", 0, "displayPrecision", 4, "enabled", 1));
            }
            return list;
        });
        d.route(CONTRACT + "getAssets", c -> contractAssets(d.session(c), c.str("currencyName")));
        d.route(CONTRACT + "deposit", c -> contractTransfer(c, true));
        d.route(CONTRACT + "withdraw", c -> contractTransfer(c, false));
        d.route(CONTRACT + "getTransferList", c -> {
            User u = d.session(c);
            int size = c.integer("pageSize", 20);
            return BackendState.map("totalRow", String.valueOf(u.contractTransfers.size()),
                    "totalPage", String.valueOf((u.contractTransfers.size() + size - 1) / Math.max(size, 1)),
                    "pageNum", String.valueOf(c.integer("pageNum", 1)), "pageSize", String.valueOf(size),
                    "list", page(u.contractTransfers, c.integer("pageNum", 1), size));
        });
        d.route(CONTRACT + "getRewards", c -> {
            d.session(c);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("contractCoins")) {
                list.add(BackendState.map("reward", "0", "frozenForWithdraw", "0",
                        "contractCurrencyId", s.coin(e.getAsString()).get("currencyId").getAsString()));
            }
            return list;
        });
        d.route(CONTRACT + "redpack", c -> {
            User u = d.session(c);
            if (!u.contractAuth) {
                throw new Fail("1019", "Open the futures account first");
            }
            return "CR" + s.nextId() + "-" + c.need("contractId");
        });
        d.route("/", BackendDispatcher.Envelope.HTML, this::futuresPage);
        d.route("/api/future/queryAvail", BackendDispatcher.Envelope.CCFOX, c -> {
            String auth = String.valueOf(c.header("authorization"));
            for (User u : s.users.values()) {
                if (u.token != null && u.contractAuth && auth.equals("Bearer " + contractToken(u))) {
                    return contractAssets(u, null);
                }
            }
            // A token of no futures user (the app sends "Bearer -1" without one): no futures assets.
            return new ArrayList<>();
        });
    }

    // ---------------------------------------------------------------- balances

    Map<String, Object> fund(User u, JsonObject coin) {
        String name = coin.get("name").getAsString();
        BigDecimal[] f = u.fund(name);
        BigDecimal trade = BigDecimal.ZERO;
        for (Market m : s.markets.values()) {
            for (Entrust e : m.entrusts) {
                if (u.id.equals(e.userId) && e.open()) {
                    if (e.type == 1 && m.buy.equals(name)) {
                        trade = trade.add(e.price.multiply(e.remaining()));
                    } else if (e.type == 0 && m.sell.equals(name)) {
                        trade = trade.add(e.remaining());
                    }
                }
            }
        }
        BigDecimal total = f[0].add(f[1]);
        return BackendState.map("fundId", u.id + "-" + coin.get("currencyId").getAsString(), "userId", u.id, "webId", "1",
                "currencyTypeId", coin.get("currencyId").getAsString(), "name", name, "currencyName", name,
                "tokenName", coin.get("tokenName").getAsString(), "amount", BackendState.str(f[0]),
                "freeze", BackendState.str(f[1]), "tradeFreezeAmount", BackendState.str(trade),
                "otherFreezeAmount", BackendState.str(f[1].subtract(trade)), "sumAmount", BackendState.str(total),
                "totalWealth", BackendState.str(total.multiply(s.usdtPrice(name)).setScale(8, RoundingMode.HALF_UP)),
                "drawFlag", "1", "rechargeFlag", "1", "isMemo", coin.get("isMemo").getAsString(),
                "minCash", coin.get("minCash").getAsString(), "drawFee", coin.get("drawFee").getAsString(),
                "inConfigTimes", "1", "mark", "", "createTime", BackendState.time(u.registerTime), "modifyTime", BackendState.now());
    }

    private Object bills(Call c) {
        User u = d.session(c);
        String coin = c.has("currencyTypeName") ? c.str("currencyTypeName").toLowerCase() : null;
        int changeType = c.integer("changeType", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : u.bills) {
            if ((coin == null || coin.equals(b.get("name"))) && (changeType == 0 || Integer.valueOf(changeType).equals(b.get("changeType")))) {
                list.add(b);
            }
        }
        int size = c.integer("pageSize", 20);
        return BackendState.map("totalRow", list.size(), "totalPage", (list.size() + size - 1) / Math.max(size, 1),
                "pageNum", c.integer("pageNum", 1), "pageSize", size, "list", page(list, c.integer("pageNum", 1), size));
    }

    // ---------------------------------------------------------------- withdrawals

    private Object setAddress(Call c) {
        User u = d.session(c);
        String address = c.need("account");
        String currencyId = c.need("currencyId");
        JsonObject coin = s.coinById(currencyId);
        s.checkGoogle(u, c.str("googleCode"));
        if ("dele".equals(c.str("type"))) {
            if (!u.addresses.removeIf(a -> address.equals(a.get("address")) && currencyId.equals(a.get("currencyId")))) {
                throw new Fail("6138", "No such address");
            }
            return null;
        }
        s.checkSafePwd(u, c.str("rsaKeyId"), c.str("safePwd"));
        s.checkUserCode(u, c.str("dynamicCode"), c.str("emailCode"));
        addAddress(u, coin, address, c.str("memo"), true);
        return null;
    }

    private void addAddress(User u, JsonObject coin, String address, String remark, boolean failIfThere) {
        String currencyId = coin.get("currencyId").getAsString();
        for (Map<String, Object> a : u.addresses) {
            if (address.equals(a.get("address")) && currencyId.equals(a.get("currencyId"))) {
                if (failIfThere) {
                    throw new Fail("6137", "This address already exists");
                }
                return;
            }
        }
        u.addresses.add(BackendState.map("userFundAddressId", s.nextId(), "currencyId", currencyId,
                "currencyName", coin.get("name").getAsString(), "address", address, "remark", remark));
    }

    /** A withdrawal request: the amount is frozen and waits for review. */
    private Object withdraw(Call c) {
        User u = d.session(c);
        JsonObject coin = s.coinById(c.need("currencyId"));
        String name = coin.get("name").getAsString();
        BigDecimal amount = c.amount("amount");
        String address = c.need("address");
        BigDecimal fee = BackendState.dec(coin.get("drawFee").getAsString());
        if (amount.compareTo(BackendState.dec(coin.get("minCash").getAsString())) < 0) {
            throw new Fail("1044", "The amount is below the minimum withdrawal");
        }
        if (amount.compareTo(BackendState.dec(coin.get("onceDrawLimit").getAsString())) > 0 || amount.compareTo(fee) <= 0) {
            throw new Fail("6150", "The amount is outside the allowed withdrawal range");
        }
        s.checkSafePwd(u, c.str("rsaKeyId"), c.str("safePwd"));
        // The app's withdrawal carries no Google code (only adding an address does).
        s.checkUserCode(u, c.str("dynamicCode"), c.str("emailCode"));
        if (c.has("idNoSuffix") && (u.kycIdCard == null || !u.kycIdCard.toUpperCase().endsWith(c.str("idNoSuffix").toUpperCase()))) {
            throw new Fail("6153", "The ID number does not match");
        }
        s.freeze(u, name, amount);
        if (c.bool("saveAddress")) {
            addAddress(u, coin, address, c.str("remark"), false);
        }
        u.payouts.add(0, BackendState.map("userApplyWithdrawId", s.nextId(), "currencyId", coin.get("currencyId").getAsString(),
                "state", 1, "verifyStatus", 0, "amount", BackendState.str(amount), "actuallyAmount", BackendState.str(amount.subtract(fee)),
                "withdrawalAddress", address, "txId", "", "blockChainUrl", coin.get("blockChainUrl").getAsString(),
                "createTime", System.currentTimeMillis(), "modifyTime", 0L));
        return null;
    }

    /** Moves coins to the user's account on the partner platform. */
    private Object partnerTransfer(Call c) {
        User u = d.session(c);
        BigDecimal amount = c.amount("amount");
        String coin = s.coin(c.need("currency")).get("name").getAsString();
        s.checkUserCode(u, c.str("smsCode"), c.str("emailCode"));
        s.checkGoogle(u, c.str("zbGoogleCode"));
        if (u.fund(coin)[0].compareTo(amount) < 0) {
            throw new Fail("1000", "余额不足 (insufficient balance)");
        }
        s.debit(u, coin, amount, BILL_TRANSFER, "transfer to partner");
        return BackendState.map("obj", s.nextId());
    }

    // ---------------------------------------------------------------- investment

    private JsonObject product(String key, String field, String value) {
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("1020", "No such product: " + value);
    }

    private Object financialList(Call c) {
        User u = c.header("Userid") == null ? null : s.users.get(c.header("Userid"));
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("currentProducts")) {
            JsonObject p = e.getAsJsonObject();
            String name = p.get("currencyName").getAsString();
            BigDecimal held = u == null || u.token == null ? BigDecimal.ZERO : u.current.getOrDefault(name, BigDecimal.ZERO);
            Map<String, Object> item = BackendState.map("currencyId", s.coin(name).get("currencyId").getAsString(),
                    "currencyName", name, "yearRate", p.get("yearRate").getAsString(), "precision", p.get("precision").getAsInt(),
                    "amount", BackendState.str(held), "lastIncome", "0");
            if (c.bool("diagram")) {
                String[] days = new String[7];
                float[] rates = new float[7];
                for (int i = 0; i < 7; i++) {
                    days[i] = BackendState.time(System.currentTimeMillis() - (6 - i) * 86400000L).substring(5, 10);
                    rates[i] = p.get("yearRate").getAsFloat();
                }
                item.put("yearRateDiagram", BackendState.map("dateStr", days, "yearRate", rates));
            }
            list.add(item);
        }
        return BackendState.map("list", page(list, c.integer("pageIndex", 1), c.integer("pageSize", 20)));
    }

    /** Moves coins into (or out of) the current-investment product of that coin. */
    private Object current(Call c, boolean in) {
        User u = d.session(c);
        String name = s.coin(c.need("currencyName")).get("name").getAsString();
        JsonObject p = product("currentProducts", "currencyName", name);
        BigDecimal amount = c.amount("amount");
        BigDecimal held = u.current.getOrDefault(name, BigDecimal.ZERO);
        if (in) {
            if (amount.compareTo(BackendState.dec(p.get("minAmount").getAsString())) < 0) {
                throw new Fail("1021", "The amount is below the product's minimum");
            }
            s.debit(u, name, amount, BILL_INVEST, "current investment in");
            u.current.put(name, held.add(amount));
        } else {
            if (held.compareTo(amount) < 0) {
                throw new Fail("2009", "Insufficient investment balance");
            }
            u.current.put(name, held.subtract(amount));
            s.credit(u, name, amount, BILL_INVEST, "current investment out");
        }
        u.investRecords.add(0, BackendState.map("id", s.nextId(), "userId", u.id, "currencyName", name,
                "currencyId", s.coin(name).get("currencyId").getAsString(), "amount", BackendState.str(in ? amount : amount.negate()),
                "assetSnapshot", BackendState.str(u.current.get(name)), "type", in ? 1 : 2, "financeType", 1, "state", 1,
                "productName", name.toUpperCase(), "incomeRate", p.get("yearRate").getAsString(),
                "precision", p.get("precision").getAsInt(), "createTime", BackendState.now()));
        return null;
    }

    private Map<String, Object> regular(JsonObject p) {
        BigDecimal raised = BigDecimal.ZERO;
        for (User each : s.users.values()) {
            for (Map<String, Object> h : each.regularHoldings) {
                if (p.get("id").getAsString().equals(h.get("id"))) {
                    raised = raised.add(BackendState.dec(h.get("amount")));
                }
            }
        }
        long start = System.currentTimeMillis();
        int closeDay = p.get("closeDay").getAsInt();
        Map<String, Object> m = BackendState.map("id", p.get("id").getAsString(), "name", p.get("name").getAsString(),
                "currencyName", p.get("currencyName").getAsString(),
                "currencyId", s.coin(p.get("currencyName").getAsString()).get("currencyId").getAsString(),
                "yearRate", p.get("yearRate").getAsString(), "closeDay", closeDay, "phase", p.get("phase").getAsInt(),
                "phaseState", 1, "state", 1, "minAmount", p.get("minAmount").getAsString(), "maxAmount", p.get("maxAmount").getAsString(),
                "maxRaiseAmount", p.get("maxRaiseAmount").getAsString(), "amount", BackendState.str(raised),
                "precision", p.get("precision").getAsInt(), "rookieFlag", p.get("rookieFlag").getAsInt(),
                "startTime", BackendState.time(start).substring(0, 10),
                "endTime", BackendState.time(start + closeDay * 86400000L).substring(0, 10),
                "paymentTime", BackendState.time(start + (closeDay + 1) * 86400000L).substring(0, 10),
                "createTime", BackendState.now());
        return m;
    }

    private Object buyRegular(Call c) {
        User u = d.session(c);
        JsonObject p = product("regularProducts", "id", c.need("regularId"));
        BigDecimal amount = c.amount("amount");
        s.checkSafePwd(u, c.str("rsaKeyId"), c.str("safePwd"));
        if (p.get("rookieFlag").getAsInt() == 1 && !u.regularHoldings.isEmpty()) {
            throw new Fail("1022", "This product is for new investors only");
        }
        if (amount.compareTo(BackendState.dec(p.get("minAmount").getAsString())) < 0
                || amount.compareTo(BackendState.dec(p.get("maxAmount").getAsString())) > 0) {
            throw new Fail("1021", "The amount is outside the product's limits");
        }
        Map<String, Object> coupon = null;
        if (c.has("couponId")) {
            for (Map<String, Object> each : u.coupons) {
                if (c.str("couponId").equals(each.get("couponId")) && Integer.valueOf(0).equals(each.get("state"))) {
                    coupon = each;
                }
            }
            if (coupon == null) {
                throw new Fail("1023", "This coupon cannot be used");
            }
        }
        String name = p.get("currencyName").getAsString();
        s.debit(u, name, amount, BILL_INVEST, "regular investment");
        Map<String, Object> holding = regular(p);
        BigDecimal rate = BackendState.dec(p.get("yearRate").getAsString());
        List<Object> used = new ArrayList<>();
        if (coupon != null) {
            coupon.put("state", 1);
            rate = rate.add(BackendState.dec(coupon.get("coupon")));
            used.add(coupon);
        }
        holding.put("amount", BackendState.str(amount));
        holding.put("coupon", used);
        holding.put("profit", BackendState.str(amount.multiply(rate).multiply(BigDecimal.valueOf(p.get("closeDay").getAsInt()))
                .divide(BigDecimal.valueOf(365), p.get("precision").getAsInt(), RoundingMode.DOWN)));
        u.regularHoldings.add(0, holding);
        u.investRecords.add(0, BackendState.map("id", s.nextId(), "userId", u.id, "currencyName", name,
                "currencyId", s.coin(name).get("currencyId").getAsString(), "amount", BackendState.str(amount),
                "productId", p.get("id").getAsString(), "productName", p.get("name").getAsString(), "type", 1, "financeType", 2,
                "state", 1, "closeDay", p.get("closeDay").getAsInt(), "effectiveDays", p.get("closeDay").getAsInt(),
                "incomeRate", BackendState.str(rate), "precision", p.get("precision").getAsInt(), "createTime", BackendState.now()));
        return null;
    }

    private Map<String, Object> investAsset(User u, String name, int financeType) {
        BigDecimal amount = BigDecimal.ZERO;
        String rate = "0";
        String minAmount = "0";
        String maxAmount = "0";
        if (financeType == 2) {
            for (Map<String, Object> h : u.regularHoldings) {
                if (name.equals(h.get("currencyName"))) {
                    amount = amount.add(BackendState.dec(h.get("amount")));
                }
            }
        } else if (financeType == 1) {
            amount = u.current.getOrDefault(name, BigDecimal.ZERO);
            for (JsonElement e : s.data.getAsJsonArray("currentProducts")) {
                if (e.getAsJsonObject().get("currencyName").getAsString().equals(name)) {
                    rate = e.getAsJsonObject().get("yearRate").getAsString();
                    minAmount = e.getAsJsonObject().get("minAmount").getAsString();
                    maxAmount = e.getAsJsonObject().get("maxAmount").getAsString();
                }
            }
        }
        JsonObject coin = s.coin(name);
        return BackendState.map("assetId", u.id + "-" + financeType + "-" + name, "userId", u.id, "currencyName", name,
                "currencyId", coin.get("currencyId").getAsString(), "financeType", financeType, "amount", BackendState.str(amount),
                "available", BackendState.str(financeType == 1 ? u.fund(name)[0] : BigDecimal.ZERO),
                "freeze", BackendState.str(financeType == 2 ? amount : BigDecimal.ZERO), "yearRate", rate,
                "precision", Integer.parseInt(coin.get("defaultDecimal").getAsString()), "lastIncome", "0", "totalIncome", "0",
                "minAmount", minAmount, "maxAmount", maxAmount, "assistPrice", BackendState.str(s.usdtPrice(name)));
    }

    private Object investTotal(Call c) {
        User u = d.session(c);
        String unit = c.has("assistCurrencyName") ? c.str("assistCurrencyName").toLowerCase() : "usd";
        BigDecimal rate = unit.equals("cny") ? BackendState.dec(s.data.getAsJsonObject("usdRate").get("cny").getAsString()) : BigDecimal.ONE;
        BigDecimal currentTotal = BigDecimal.ZERO;
        BigDecimal regularTotal = BigDecimal.ZERO;
        List<Object> currentList = new ArrayList<>();
        List<Object> regularList = new ArrayList<>();
        for (String name : s.coins.keySet()) {
            Map<String, Object> cur = investAsset(u, name, 1);
            Map<String, Object> reg = investAsset(u, name, 2);
            BigDecimal curAmount = BackendState.dec(cur.get("amount"));
            BigDecimal regAmount = BackendState.dec(reg.get("amount"));
            if (curAmount.signum() > 0 || c.bool("fullCurrency")) {
                currentList.add(cur);
            }
            if (regAmount.signum() > 0) {
                regularList.add(reg);
            }
            currentTotal = currentTotal.add(curAmount.multiply(s.usdtPrice(name)));
            regularTotal = regularTotal.add(regAmount.multiply(s.usdtPrice(name)));
        }
        BigDecimal total = currentTotal.add(regularTotal).multiply(rate).setScale(2, RoundingMode.HALF_UP);
        return BackendState.map("userId", u.id, "assistCurrency", unit.toUpperCase(), "total", BackendState.str(total),
                "amount", BackendState.str(currentTotal.multiply(rate).setScale(2, RoundingMode.HALF_UP)),
                "freeze", BackendState.str(regularTotal.multiply(rate).setScale(2, RoundingMode.HALF_UP)), "totalIncome", "0",
                "currentAssetList", currentList, "regularAssetList", regularList, "miningAssetList", new ArrayList<>());
    }

    // ---------------------------------------------------------------- futures account

    private static String contractToken(User u) {
        return "ct-" + u.id + "-" + u.token;
    }

    private List<Object> contractAssets(User u, String only) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("contractCoins")) {
            String name = e.getAsString();
            if (only != null && !only.isEmpty() && !only.equalsIgnoreCase(name)) {
                continue;
            }
            String balance = BackendState.str(u.contract.getOrDefault(name, BigDecimal.ZERO));
            list.add(BackendState.map("currencyName", name, "currencyId", s.coin(name).get("currencyId").getAsString(),
                    "available", balance, "totalBalance", balance, "frozenForTrade", "0", "initMargin", "0",
                    "frozenInitMargin", "0", "closeProfitLoss", "0", "displayPrecision", 4, "enabled", 1));
        }
        return list;
    }

    /**
     * The futures web page at the root of the futures host: the contracts with the last price of
     * their spot market and, for the user whose contract token the _authorization cookie holds,
     * the futures account. Its buttons call the app through window.WebViewJavascriptBridge; with
     * ?contractId= it shows that contract alone, and its back button hands the id back (h5_back).
     */
    private String futuresPage(Call c) {
        String token = null;
        for (String cookie : String.valueOf(c.header("Cookie")).split(";")) {
            if (cookie.trim().startsWith("_authorization=")) {
                token = cookie.trim().substring("_authorization=".length());
            }
        }
        User user = null;
        for (User u : s.users.values()) {
            if (u.token != null && u.contractAuth && contractToken(u).equals(token)) {
                user = u;
            }
        }
        String only = c.str("contractId");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Futures</title>"
                + "<script>function bridge(n,d){window.WebViewJavascriptBridge.callHandler(n,d);}</script></head><body>"
                + "<table id=\"markets\"><tr><th>Contract</th><th>Last price</th></tr>");
        for (JsonElement e : s.data.getAsJsonArray("contracts")) {
            JsonObject contract = e.getAsJsonObject();
            String id = contract.get("contractId").getAsString();
            if (only != null && !only.equals(id)) {
                continue;
            }
            String spot = contract.get("commodityName").getAsString() + "_" + contract.get("currencyName").getAsString();
            String last = "--";
            for (Market m : s.markets.values()) {
                if (m.name.equalsIgnoreCase(spot) && m.last != null) {
                    last = BackendState.str(m.last);
                }
            }
            html.append("<tr><td><a onclick=\"bridge('h5_href','/?contractId=").append(id).append("')\">")
                    .append(contract.get("symbol").getAsString()).append("</a></td><td>").append(last).append("</td></tr>");
        }
        html.append("</table>");
        if (only != null) {
            html.append("<button onclick=\"bridge('h5_back','").append(only).append("')\">Back</button>");
        } else if (user == null) {
            html.append("<button onclick=\"bridge('login','')\">Log in</button>");
        } else {
            html.append("<table id=\"account\"><tr><th>Futures account</th><th>Available</th></tr>");
            for (Object row : contractAssets(user, null)) {
                Map<?, ?> asset = (Map<?, ?>) row;
                html.append("<tr><td>").append(String.valueOf(asset.get("currencyName")).toUpperCase()).append("</td><td>")
                        .append(asset.get("available")).append("</td></tr>");
            }
            html.append("</table><button onclick=\"bridge('transfer','')\">Transfer</button>");
        }
        return html.append("</body></html>").toString();
    }

    /** Moves coins between the spot account and the futures account. */
    private Object contractTransfer(Call c, boolean toContract) {
        User u = d.session(c);
        if (!u.contractAuth) {
            throw new Fail("1019", "Open the futures account first");
        }
        String name = s.coin(c.need("currencyName")).get("name").getAsString();
        boolean listed = false;
        for (JsonElement e : s.data.getAsJsonArray("contractCoins")) {
            listed |= e.getAsString().equals(name);
        }
        if (!listed) {
            throw new Fail("1011", "This currency cannot be moved to the futures account");
        }
        BigDecimal amount = c.amount("amount");
        BigDecimal held = u.contract.getOrDefault(name, BigDecimal.ZERO);
        if (toContract) {
            s.debit(u, name, amount, BILL_TRANSFER, "to futures account");
            u.contract.put(name, held.add(amount));
        } else {
            if (held.compareTo(amount) < 0) {
                throw new Fail("2009", "Insufficient futures balance");
            }
            u.contract.put(name, held.subtract(amount));
            s.credit(u, name, amount, BILL_TRANSFER, "from futures account");
        }
        u.contractTransfers.add(0, BackendState.map("id", s.nextId(), "clientId", u.id, "mainUserId", u.id,
                "side", toContract ? "0" : "1", "currencyName", name, "currencyTypeId", s.coin(name).get("currencyId").getAsString(),
                "amount", BackendState.str(amount), "state", "3", "retryNum", "0", "createTime", BackendState.now(),
                "modifyTime", BackendState.now(), "confirmTime", BackendState.now()));
        return null;
    }
}
