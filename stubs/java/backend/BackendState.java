/*
 * Stand-in for the exchange's back end: the in-memory state it keeps. Accounts, sessions,
 * verification codes, balances, entrusts and the order book, OTC ads and orders and red packets
 * live here; coins, markets and listings come from backend/exchange-data.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class BackendState {

    /** A sent verification code stays valid this long. */
    static final long CODE_TTL = 10 * 60 * 1000L;
    /** After this many wrong passwords, login asks for the slider puzzle. */
    static final int PUZZLE_AFTER_FAILS = 3;
    /** The AES key the app's AESUtil encrypts puzzle points and results with. */
    private static final String APP_AES_KEY = "REPLACE_WITH_KEY";

    final SecureRandom random = new SecureRandom();
    final JsonObject data;
    final Map<String, JsonObject> coins = new LinkedHashMap<>();
    final Map<String, Market> markets = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, SentCode> codes = new HashMap<>();
    final Map<String, String> imageCodes = new HashMap<>();
    final Map<String, Puzzle> puzzles = new HashMap<>();
    /** The image code and the slider puzzle handed out last. */
    String lastImageCodeId;
    String lastPuzzleToken;
    final Map<String, PrivateKey> rsaKeys = new HashMap<>();
    final Map<String, Integer> hotSearch = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> otcAds = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> otcOrders = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> redPackets = new LinkedHashMap<>();
    final Map<String, String> qrLogins = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final AtomicLong userIds = new AtomicLong(10000);
    MarketSocket socket;

    BackendState() {
        InputStream in = BackendState.class.getResourceAsStream("/backend/exchange-data.json");
        if (in == null) {
            throw new IllegalStateException("backend/exchange-data.json is not on the class path");
        }
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("coins")) {
            coins.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("markets")) {
            Market m = new Market(e.getAsJsonObject());
            markets.put(m.id, m);
        }
        // A locked market that opens later does so that many seconds after the start; its limited
        // sale runs for a week from then.
        for (JsonElement e : data.getAsJsonArray("lockedMarkets")) {
            JsonObject lock = e.getAsJsonObject();
            if (lock.has("opensAfterSeconds")) {
                long opens = System.currentTimeMillis() + 1000 * lock.remove("opensAfterSeconds").getAsLong();
                market(lock.get("marketName").getAsString()).nextOpenTime = opens;
                lock.addProperty("startDate", time(opens));
                lock.addProperty("endDate", time(opens + 7 * 24 * 3600 * 1000L));
            }
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            addUser(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("merchants")) {
            addMerchant(e.getAsJsonObject());
        }
        // The chat service knows the markets' hot groups, so that their links can be joined.
        for (JsonElement e : data.getAsJsonArray("chatGroups")) {
            JsonObject g = e.getAsJsonObject();
            io.rong.imlib.IMCloud.getInstance().openGroup(g.get("groupId").getAsString(), g.get("groupName").getAsString(),
                    g.get("hotFlag").getAsInt());
        }
    }

    // ---------------------------------------------------------------- ids, numbers, times

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static BigDecimal dec(Object value) {
        if (value == null || String.valueOf(value).trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new Fail("1010", "Not a number: " + value);
        }
    }

    static String str(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** A JSON object of the data file as a plain map, ready to be sent. */
    static Map<String, Object> plain(JsonObject o) {
        @SuppressWarnings("unchecked")
        Map<String, Object> m = PLAIN.fromJson(o, LinkedHashMap.class);
        return m;
    }

    /** Reads whole numbers of the data file as whole numbers, so they are sent back as such. */
    static final Gson PLAIN = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    JsonObject coin(String name) {
        JsonObject c = name == null ? null : coins.get(name.toLowerCase());
        if (c == null) {
            throw new Fail("1011", "Unknown currency: " + name);
        }
        return c;
    }

    JsonObject coinById(String currencyId) {
        for (JsonObject c : coins.values()) {
            if (c.get("currencyId").getAsString().equals(currencyId)) {
                return c;
            }
        }
        throw new Fail("1011", "Unknown currency id: " + currencyId);
    }

    Market market(String idOrName) {
        if (idOrName != null) {
            Market m = markets.get(idOrName);
            if (m != null) {
                return m;
            }
            for (Market each : markets.values()) {
                if (each.name.equalsIgnoreCase(idOrName)) {
                    return each;
                }
            }
        }
        throw new Fail("2001", "Unknown market: " + idOrName);
    }

    /** Price of one unit of coin in USDT, from the last trade of its USDT market. */
    BigDecimal usdtPrice(String coin) {
        if ("usdt".equalsIgnoreCase(coin)) {
            return BigDecimal.ONE;
        }
        for (Market m : markets.values()) {
            if (m.sell.equalsIgnoreCase(coin) && m.buy.equals("usdt")) {
                return m.last;
            }
        }
        for (Market m : markets.values()) {
            if (m.sell.equalsIgnoreCase(coin)) {
                return m.last.multiply(usdtPrice(m.buy));
            }
        }
        return BigDecimal.ZERO;
    }

    // ---------------------------------------------------------------- accounts

    /** A new account; it gets the data file's coupons for new investors. */
    User newUser(String loginName) {
        User u = new User(String.valueOf(userIds.incrementAndGet()), loginName);
        users.put(u.id, u);
        for (JsonElement e : data.getAsJsonArray("newUserCoupons")) {
            JsonObject c = e.getAsJsonObject();
            int days = c.get("effectiveDays").getAsInt();
            String id = nextId();
            u.coupons.add(map("couponId", id, "id", id, "recordId", id, "userId", u.id, "batchNo", "NEW",
                    "name", c.get("name").getAsString(), "currencyName", c.get("currencyName").getAsString(),
                    "currencyId", coin(c.get("currencyName").getAsString()).get("currencyId").getAsString(),
                    "coupon", c.get("coupon").getAsString(), "amountLimit", c.get("amountLimit").getAsString(),
                    "productId", c.get("productId").getAsString(), "effectiveDays", days, "expireDays", days, "state", 0,
                    "expireStartTime", time(u.registerTime), "expireEndTime", time(u.registerTime + days * 86400000L),
                    "createTime", time(u.registerTime), "modifyTime", time(u.registerTime)));
        }
        return u;
    }

    /** The account whose login name, phone or e-mail is name, or null. */
    User findUser(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String n = name.trim();
        for (User u : users.values()) {
            if (n.equalsIgnoreCase(u.loginName) || n.equals(u.mobile) || n.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    User user(String userId) {
        User u = userId == null ? null : users.get(userId);
        if (u == null) {
            throw new Fail("1001", "No such user: " + userId);
        }
        return u;
    }

    /** A seeded account of the data file, with its passwords, balances and WeChat binding. */
    private User addUser(JsonObject m) {
        String loginName = m.get("loginName").getAsString();
        User u = newUser(loginName);
        u.password = m.get("password").getAsString();
        u.safePwd = m.get("safePwd").getAsString();
        u.nickName = m.get("nickName").getAsString();
        if (loginName.contains("@")) {
            u.email = loginName;
        }
        if (m.has("mobile")) {
            u.mobile = m.get("mobile").getAsString();
            u.countryCode = m.has("countryCode") ? m.get("countryCode").getAsString() : "+86";
        }
        if (m.has("wechatUnionId")) {
            u.wechatUnionId = m.get("wechatUnionId").getAsString();
        }
        for (Map.Entry<String, JsonElement> b : m.getAsJsonObject("balances").entrySet()) {
            u.fund(b.getKey())[0] = new BigDecimal(b.getValue().getAsString());
        }
        return u;
    }

    /** A seeded merchant: an approved common merchant (level 1, auditStatus 1) or a verified one (level 2). */
    private void addMerchant(JsonObject m) {
        User u = addUser(m);
        u.kycName = m.get("realName").getAsString();
        u.kycIdCard = m.get("idCard").getAsString();
        u.kycStatus = 1;
        u.kycAudit = 2;
        u.merchant = map("id", nextId(), "userId", u.id, "nickName", u.nickName, "realName", u.kycName,
                "phone", u.mobile, "email", u.email, "level", m.get("level").getAsInt(), "status", 1,
                "auditStatus", 1, "registerTime", System.currentTimeMillis(), "createTime", now());
        for (JsonElement a : m.getAsJsonArray("accounts")) {
            Map<String, Object> account = plain(a.getAsJsonObject());
            account.put("id", Integer.parseInt(nextId()));
            account.put("walletType", a.getAsJsonObject().get("walletType").getAsInt());
            account.remove("bankId");
            describeAccount(account);
            u.payAccounts.add(account);
        }
        for (JsonElement a : m.getAsJsonArray("ads")) {
            JsonObject ad = a.getAsJsonObject();
            Map<String, Object> trade = plain(ad);
            String tradeId = nextId();
            trade.put("tradeId", tradeId);
            trade.put("userId", u.id);
            trade.put("userName", u.loginName);
            trade.put("nickName", u.nickName);
            trade.put("merchantLevel", m.get("level").getAsInt());
            trade.put("tradeType", ad.get("tradeType").getAsInt());
            trade.put("bigOrder", ad.get("bigOrder").getAsInt());
            trade.put("isFixedPrice", 1);
            trade.put("isTrade", 1);
            trade.put("originalAmount", ad.get("amount").getAsString());
            trade.put("completeAmount", "0");
            trade.put("completeNum", "0");
            trade.put("completeQuoteAmount", "0");
            trade.put("tradeState", OtcRoutes.AD_PUBLISHED);
            trade.put("currencyTypeId", coin(ad.get("currencyName").getAsString()).get("currencyId").getAsString());
            List<Object> types = new ArrayList<>();
            for (JsonElement t : ad.getAsJsonArray("payTypes")) {
                types.add(t.getAsInt());
            }
            trade.put("payTypes", types);
            trade.put("createTime", now());
            trade.put("publishTime", now());
            trade.put("modifyTime", now());
            otcAds.put(tradeId, trade);
        }
    }

    /**
     * Names a payment account after its entry in its zone's pay list (payZones): the entry of its
     * bankId, or else the one of its wallet type; the entry's id and type are its bankId and
     * bankType, as the app's add screens send them.
     */
    void describeAccount(Map<String, Object> account) {
        String zone = String.valueOf(account.get("salesTerritory")).toLowerCase();
        JsonObject zones = data.getAsJsonObject("payZones");
        if (!zones.has(zone)) {
            return;
        }
        for (JsonElement e : zones.getAsJsonArray(zone)) {
            JsonObject entry = e.getAsJsonObject();
            boolean match = account.get("bankId") != null
                    ? entry.get("id").getAsString().equals(String.valueOf(account.get("bankId")))
                    : account.get("walletType").equals(entry.get("type").getAsInt());
            if (match) {
                account.put("bankId", entry.get("id").getAsInt());
                account.put("bankType", entry.get("type").getAsInt());
                account.put("bankName", entry.get("bankName").getAsString());
                account.put("bankLess", entry.get("bankLess").getAsString());
                return;
            }
        }
    }

    // ---------------------------------------------------------------- verification codes

    /** Records a 6-digit code "sent" to destination (a phone number or an e-mail address). */
    String sendCode(String destination, int busType) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(destination.trim().toLowerCase(), new SentCode(code, busType, System.currentTimeMillis()));
        return code;
    }

    /** True when code is the last unexpired code sent to destination; a match is used up. */
    boolean takeCode(String destination, String code) {
        if (destination == null || code == null || code.trim().isEmpty()) {
            return false;
        }
        String key = destination.trim().toLowerCase();
        SentCode sent = codes.get(key);
        if (sent == null || !sent.code.equals(code.trim())) {
            return false;
        }
        codes.remove(key);
        return System.currentTimeMillis() - sent.sentAt <= CODE_TTL;
    }

    /** Checks a code the user received on the phone or e-mail on file. */
    void checkUserCode(User u, String smsCode, String emailCode) {
        boolean sms = smsCode != null && !smsCode.trim().isEmpty();
        boolean mail = emailCode != null && !emailCode.trim().isEmpty();
        if (!sms && !mail) {
            throw new Fail("6031", "Please enter the verification code");
        }
        boolean ok = (sms && (takeCode(u.mobile, smsCode) || takeCode(u.email, smsCode)))
                || (mail && (takeCode(u.email, emailCode) || takeCode(u.mobile, emailCode)));
        if (!ok) {
            throw new Fail("6032", "Wrong or expired verification code");
        }
    }

    /** Checks the Google code when the account has Google authentication on. */
    void checkGoogle(User u, String googleCode) {
        if (u.googleAuth && !totpMatches(u.googleSecret, googleCode)) {
            throw new Fail("6012", "Wrong Google verification code");
        }
    }

    /** The fund password: it must be set, and the RSA-encrypted one sent must match it. */
    void checkSafePwd(User u, String rsaKeyId, String cipherText) {
        if (u.safePwd == null) {
            throw new Fail("1018", "Please set your fund password first");
        }
        if (cipherText == null || cipherText.isEmpty() || !u.safePwd.equals(decrypt(rsaKeyId, cipherText))) {
            throw new Fail("6078", "Wrong fund password");
        }
    }

    // ---------------------------------------------------------------- RSA, AES, TOTP

    /** Makes a key pair; the app encrypts passwords with the public half. Returns {keyId, pubKey}. */
    String[] newRsaKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            KeyPair pair = generator.generateKeyPair();
            String keyId = nextId();
            rsaKeys.put(keyId, pair.getPrivate());
            return new String[]{keyId, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded())};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of a value the app encrypted with the key rsaKeyId handed out. */
    String decrypt(String rsaKeyId, String cipherText) {
        if (cipherText == null || cipherText.isEmpty()) {
            return "";
        }
        PrivateKey key = rsaKeyId == null ? null : rsaKeys.get(rsaKeyId);
        if (key == null) {
            throw new Fail("1005", "The encryption key has expired, please try again");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("1006", "The password could not be decrypted");
        }
    }

    static String aesDecrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(APP_AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks the slider result the app sends as puzzleValidateString: AES of
     * "token---{x,y}" for a puzzle that passed its check. Each result is good for one use.
     */
    boolean takePuzzle(String validateString) {
        String plain = validateString == null || validateString.isEmpty() ? null : aesDecrypt(validateString);
        if (plain == null || !plain.contains("---")) {
            return false;
        }
        Puzzle p = puzzles.get(plain.substring(0, plain.indexOf("---")));
        if (p == null || !p.passed || p.used) {
            return false;
        }
        p.used = true;
        return true;
    }

    static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    String newGoogleSecret() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(BASE32.charAt(random.nextInt(32)));
        }
        return sb.toString();
    }

    /** The 6-digit time-based code of secret for the 30-second step at millis. */
    static String totp(String secret, long millis) {
        try {
            long bits = 0;
            int count = 0;
            java.io.ByteArrayOutputStream key = new java.io.ByteArrayOutputStream();
            for (char c : secret.toUpperCase().toCharArray()) {
                int v = BASE32.indexOf(c);
                if (v < 0) {
                    continue;
                }
                bits = (bits << 5) | v;
                count += 5;
                if (count >= 8) {
                    key.write((int) (bits >> (count - 8)) & 0xff);
                    count -= 8;
                }
            }
            long step = millis / 30000L;
            byte[] msg = new byte[8];
            for (int i = 7; i >= 0; i--) {
                msg[i] = (byte) step;
                step >>= 8;
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.toByteArray(), "HmacSHA1"));
            byte[] h = mac.doFinal(msg);
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format(Locale.US, "%06d", bin % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Accepts the code of the current step or of the one before or after it. */
    static boolean totpMatches(String secret, String code) {
        if (secret == null || code == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (long d = -1; d <= 1; d++) {
            if (totp(secret, now + d * 30000L).equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- balances and bills

    /** Moves amount of coin between a user's available and frozen parts; checks the source. */
    void freeze(User u, String coin, BigDecimal amount) {
        BigDecimal[] f = u.fund(coin);
        if (f[0].compareTo(amount) < 0) {
            throw new Fail("2009", "Insufficient balance (余额不足)");
        }
        f[0] = f[0].subtract(amount);
        f[1] = f[1].add(amount);
    }

    void unfreeze(User u, String coin, BigDecimal amount) {
        BigDecimal[] f = u.fund(coin);
        f[1] = f[1].subtract(amount);
        f[0] = f[0].add(amount);
    }

    /** Takes amount from the available part, or fails with too little balance. */
    void debit(User u, String coin, BigDecimal amount, int changeType, String remark) {
        BigDecimal[] f = u.fund(coin);
        if (f[0].compareTo(amount) < 0) {
            throw new Fail("2009", "Insufficient balance (余额不足)");
        }
        f[0] = f[0].subtract(amount);
        bill(u, coin, amount.negate(), changeType, remark);
    }

    void credit(User u, String coin, BigDecimal amount, int changeType, String remark) {
        BigDecimal[] f = u.fund(coin);
        f[0] = f[0].add(amount);
        bill(u, coin, amount, changeType, remark);
    }

    void bill(User u, String coin, BigDecimal amount, int changeType, String remark) {
        u.bills.add(0, map("changeId", nextId(), "changeType", changeType, "changeAmount", str(amount),
                "currencyTypeId", Integer.parseInt(coin(coin).get("currencyId").getAsString()), "name", coin.toLowerCase(),
                "userId", u.id, "remark", remark, "feeAmount", "0", "feeRate", "0", "createTime", now()));
    }

    /** A deposit arriving from the chain, credited at once. */
    void deposit(User u, String coinName, BigDecimal amount) {
        JsonObject coin = coin(coinName);
        String name = coin.get("name").getAsString();
        credit(u, name, amount, 3, "deposit from the chain");
        u.payins.add(0, map("currencyTypeId", Integer.parseInt(coin.get("currencyId").getAsString()), "type", 1,
                "amount", str(amount), "status", "2", "txId", String.format("%064x", new BigInteger(256, random)),
                "depositTime", now(), "createTime", now()));
    }

    // ---------------------------------------------------------------- spot trading

    /**
     * Places an entrust and fills it against the opposite side at the makers' prices, best
     * price first. Balances of both sides move; the market's trades, book and last bar follow.
     */
    void place(Entrust e) {
        Market m = e.market;
        User taker = e.userId == null ? null : users.get(e.userId);
        if (taker != null) {
            if (e.type == 1) {
                freeze(taker, m.buy, e.price.multiply(e.amount));
            } else {
                freeze(taker, m.sell, e.amount);
            }
        }
        m.entrusts.add(e);
        List<Object[]> fills = new ArrayList<>();
        while (e.remaining().signum() > 0) {
            Entrust maker = m.best(e.type == 1 ? 0 : 1, e.userId);
            if (maker == null || (e.type == 1 ? maker.price.compareTo(e.price) > 0 : maker.price.compareTo(e.price) < 0)) {
                break;
            }
            BigDecimal qty = e.remaining().min(maker.remaining());
            settle(e, maker, maker.price, qty);
            fills.add(new Object[]{maker.price, qty});
        }
        if (socket != null) {
            socket.marketChanged(m, e.type == 1 ? "bid" : "ask", fills, e.price);
        }
    }

    private void settle(Entrust taker, Entrust maker, BigDecimal price, BigDecimal qty) {
        Market m = taker.market;
        for (Entrust side : new Entrust[]{taker, maker}) {
            side.filled = side.filled.add(qty);
            side.filledMoney = side.filledMoney.add(price.multiply(qty));
            side.status = side.remaining().signum() == 0 ? 2 : 3;
            User u = side.userId == null ? null : users.get(side.userId);
            if (u == null) {
                continue;
            }
            String remark = m.name.toUpperCase();
            if (side.type == 1) {
                BigDecimal[] quote = u.fund(m.buy);
                quote[1] = quote[1].subtract(side.price.multiply(qty));
                quote[0] = quote[0].add(side.price.subtract(price).multiply(qty));
                bill(u, m.buy, price.multiply(qty).negate(), 1, remark);
                credit(u, m.sell, qty, 1, remark);
            } else {
                BigDecimal[] base = u.fund(m.sell);
                base[1] = base[1].subtract(qty);
                bill(u, m.sell, qty.negate(), 2, remark);
                credit(u, m.buy, price.multiply(qty), 2, remark);
            }
        }
        m.trade(taker.type == 1 ? "bid" : "ask", price, qty);
    }

    /** Cancels an open entrust and returns what it still had frozen. */
    void cancel(Entrust e) {
        if (e.status != 0 && e.status != 3) {
            throw new Fail("2011", "This entrust is no longer open");
        }
        User u = users.get(e.userId);
        if (e.type == 1) {
            unfreeze(u, e.market.buy, e.price.multiply(e.remaining()));
        } else {
            unfreeze(u, e.market.sell, e.remaining());
        }
        e.status = 1;
        if (socket != null) {
            socket.marketChanged(e.market, null, new ArrayList<>(), e.price);
        }
    }

    // ---------------------------------------------------------------- types

    static final class SentCode {
        final String code;
        final int busType;
        final long sentAt;

        SentCode(String code, int busType, long sentAt) {
            this.code = code;
            this.busType = busType;
            this.sentAt = sentAt;
        }
    }

    static final class Puzzle {
        final int x;
        boolean passed;
        boolean used;

        Puzzle(int x) {
            this.x = x;
        }
    }

    static final class User {
        final String id;
        final long registerTime = System.currentTimeMillis();
        String loginName;
        String mobile;
        String countryCode;
        String email;
        String password;
        String safePwd;
        String nickName = "";
        String photo = "";
        String googleSecret;
        String pendingGoogleSecret;
        boolean googleAuth;
        String token;
        int loginFails;
        String chatToken;
        String wechatUnionId;
        String kycName;
        String kycIdCard;
        String kycCountryId;
        String kycCountryCode;
        String kycRemark;
        int kycCardType;
        /** 0 none, 1 submitted. */
        int kycStatus;
        /** 0 none, 1 in review, 2 passed, 3 refused. */
        int kycAudit;
        Map<String, Object> kycCompany;
        boolean contractAuth;
        Map<String, Object> merchant;
        /** coin → {available, frozen}. */
        final Map<String, BigDecimal[]> funds = new TreeMap<>();
        final Map<String, BigDecimal> current = new TreeMap<>();
        final Map<String, BigDecimal> contract = new TreeMap<>();
        final LinkedHashSet<String> favorites = new LinkedHashSet<>();
        final List<Map<String, Object>> pricePushes = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> payouts = new ArrayList<>();
        final List<Map<String, Object>> payins = new ArrayList<>();
        final List<Map<String, Object>> bills = new ArrayList<>();
        final List<Map<String, Object>> investRecords = new ArrayList<>();
        final List<Map<String, Object>> regularHoldings = new ArrayList<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final List<Map<String, Object>> contractTransfers = new ArrayList<>();
        final List<Map<String, Object>> payAccounts = new ArrayList<>();
        final Map<String, String> depositAddresses = new HashMap<>();

        User(String id, String loginName) {
            this.id = id;
            this.loginName = loginName;
        }

        BigDecimal[] fund(String coin) {
            return funds.computeIfAbsent(coin.toLowerCase(), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
        }

        boolean hasMobile() {
            return mobile != null && !mobile.isEmpty();
        }

        boolean hasEmail() {
            return email != null && !email.isEmpty();
        }
    }

    static final class Entrust {
        final String id;
        final String userId;
        final Market market;
        /** 1 buy, 0 sell. */
        final int type;
        final BigDecimal price;
        final BigDecimal amount;
        final long createTime = System.currentTimeMillis();
        BigDecimal filled = BigDecimal.ZERO;
        BigDecimal filledMoney = BigDecimal.ZERO;
        /** 0 open, 1 cancelled, 2 filled, 3 partly filled. */
        int status;

        Entrust(String id, String userId, Market market, int type, BigDecimal price, BigDecimal amount) {
            this.id = id;
            this.userId = userId;
            this.market = market;
            this.type = type;
            this.price = price;
            this.amount = amount;
        }

        BigDecimal remaining() {
            return amount.subtract(filled);
        }

        boolean open() {
            return status == 0 || status == 3;
        }
    }

    /** One market: its listing, bars, book (resting liquidity and users' entrusts) and trades. */
    final class Market {
        final String id;
        final String name;
        final String sell;
        final String buy;
        final String area;
        /** The link of the market's hot chat group, or "" when it has none. */
        final String hotGroupLink;
        final int priceDecimal;
        final int amountDecimal;
        final BigDecimal minAmount;
        /** {open, high, low, close, volume}, oldest first; the last one is the running bar. */
        final List<BigDecimal[]> bars = new ArrayList<>();
        final List<Entrust> entrusts = new ArrayList<>();
        /** {seconds, side, price, amount}, newest first. */
        final List<Object[]> trades = new ArrayList<>();
        BigDecimal last;
        /** When a locked market opens next (epoch milliseconds), or 0 when it is open again. */
        long nextOpenTime;

        Market(JsonObject o) {
            id = o.get("marketId").getAsString();
            name = o.get("name").getAsString();
            sell = name.split("_")[0];
            buy = name.split("_")[1];
            area = o.get("area").getAsString();
            hotGroupLink = o.has("hotGroupLink") ? o.get("hotGroupLink").getAsString() : "";
            priceDecimal = o.get("priceDecimal").getAsInt();
            amountDecimal = o.get("amountDecimal").getAsInt();
            minAmount = new BigDecimal(o.get("minAmount").getAsString());
            for (JsonElement b : o.getAsJsonArray("klines")) {
                JsonArray a = b.getAsJsonArray();
                BigDecimal[] bar = new BigDecimal[5];
                for (int i = 0; i < 5; i++) {
                    bar[i] = new BigDecimal(a.get(i).getAsString());
                }
                bars.add(bar);
            }
            last = bars.get(bars.size() - 1)[3];
            for (String side : new String[]{"asks", "bids"}) {
                for (JsonElement l : o.getAsJsonArray(side)) {
                    JsonArray a = l.getAsJsonArray();
                    entrusts.add(new Entrust(nextId(), null, this, side.equals("bids") ? 1 : 0,
                            new BigDecimal(a.get(0).getAsString()), new BigDecimal(a.get(1).getAsString())));
                }
            }
            long t = System.currentTimeMillis() / 1000 - 600;
            JsonArray seed = o.getAsJsonArray("trades");
            for (int i = seed.size() - 1; i >= 0; i--) {
                JsonArray a = seed.get(i).getAsJsonArray();
                trades.add(0, new Object[]{t, a.get(0).getAsString(), new BigDecimal(a.get(1).getAsString()),
                        new BigDecimal(a.get(2).getAsString())});
                t += 45;
            }
        }

        /** The best open entrust of a side (1 bids, 0 asks) that is not the user's own. */
        Entrust best(int type, String excludeUser) {
            Entrust best = null;
            for (Entrust e : entrusts) {
                if (e.type != type || !e.open() || (excludeUser != null && excludeUser.equals(e.userId))) {
                    continue;
                }
                if (best == null || (type == 1 ? e.price.compareTo(best.price) > 0 : e.price.compareTo(best.price) < 0)) {
                    best = e;
                }
            }
            return best;
        }

        /** Open amount per price of a side: asks ascending, bids descending. */
        TreeMap<BigDecimal, BigDecimal> levels(int type) {
            TreeMap<BigDecimal, BigDecimal> levels = type == 1 ? new TreeMap<>(java.util.Collections.reverseOrder()) : new TreeMap<>();
            for (Entrust e : entrusts) {
                if (e.type == type && e.open()) {
                    levels.merge(e.price, e.remaining(), BigDecimal::add);
                }
            }
            return levels;
        }

        void trade(String side, BigDecimal price, BigDecimal qty) {
            trades.add(0, new Object[]{System.currentTimeMillis() / 1000, side, price, qty});
            last = price;
            BigDecimal[] bar = bars.get(bars.size() - 1);
            bar[1] = bar[1].max(price);
            bar[2] = bar[2].min(price);
            bar[3] = price;
            bar[4] = bar[4].add(qty);
        }

        String price(BigDecimal value) {
            return value.setScale(priceDecimal, RoundingMode.HALF_UP).toPlainString();
        }

        String amount(BigDecimal value) {
            return value.setScale(amountDecimal, RoundingMode.DOWN).toPlainString();
        }

        /** {high, low, volume, rate%} over the last 24 bars. */
        String[] stats() {
            List<BigDecimal[]> day = bars.subList(Math.max(0, bars.size() - 24), bars.size());
            BigDecimal high = day.get(0)[1];
            BigDecimal low = day.get(0)[2];
            BigDecimal vol = BigDecimal.ZERO;
            for (BigDecimal[] b : day) {
                high = high.max(b[1]);
                low = low.min(b[2]);
                vol = vol.add(b[4]);
            }
            BigDecimal open = day.get(0)[0];
            BigDecimal rate = last.subtract(open).multiply(BigDecimal.valueOf(100)).divide(open, 2, RoundingMode.HALF_UP);
            return new String[]{price(high), price(low), amount(vol), rate.toPlainString()};
        }

        /** The 24-hour statistics row the quotation screens read. */
        String[] ticker() {
            String[] s = stats();
            return new String[]{id, price(last), s[0], s[1], s[2], s[3]};
        }
    }
}
