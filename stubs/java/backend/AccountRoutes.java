/*
 * Stand-in for the exchange's back end: accounts. Registration and login (password, code,
 * second factor, new place, slider puzzle), verification codes, image codes, RSA keys,
 * password, phone, e-mail and Google settings, user info and identity checks (KYC).
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendDispatcher.Call;
import backend.BackendState.User;

/**
 * Answers the app's account requests. register() maps each request path to a handler on the shared
 * dispatcher. Each handler reads its parameters from the Call, reads or changes the users, keys,
 * codes and puzzles kept in the dispatcher's BackendState, and then either returns the reply's
 * data or throws a Fail with a numeric code and a message. Handlers that act for a logged-in user
 * get that user from the dispatcher's session lookup. loggedIn gives the user a new random token
 * and then returns the same field map that getuserinfo returns. Passwords arrive encrypted and are
 * decrypted by the key id from an earlier getPubKey request, and each code a handler takes must
 * first be sent by one of the send-code routes. The puzzle and image-code images are drawn pixel
 * by pixel and returned as Base64.
 */
final class AccountRoutes {

    static final String LOGIN = "/exchange/user/controller/website/usercontroller/";
    static final String VERIFY = "/exchange/verifycode/controller/website/userverifycontroller/";
    static final String KYC = "/exchange/user/controller/website/userkyccontroller/";

    /** Verification-code business types, as the app's Constants.BusType numbers them. */
    private static final int BUS_REGISTER = 1;
    private static final int BUS_FIND_PASSWORD = 2;

    private final BackendDispatcher d;
    private final BackendState s;

    AccountRoutes(BackendDispatcher d) {
        this.d = d;
        this.s = d.state;
    }

    void register() {
        d.route("/exchange/user/controller/website/BaseApiController/getPubKey", c -> {
            String[] key = s.newRsaKey();
            return BackendState.map("keyId", key[0], "pubKey", key[1]);
        });
        d.route("/exchange/captcha/get", BackendDispatcher.Envelope.CAPTCHA, this::puzzle);
        d.route("/exchange/captcha/check", BackendDispatcher.Envelope.CAPTCHA, this::checkPuzzle);
        d.route(VERIFY + "getValidateCode", this::imageCode);
        d.route(VERIFY + "sendCodeBeforeLogin", this::sendCodeBeforeLogin);
        d.route(VERIFY + "sendCode", this::sendCode);
        d.route(VERIFY + "getgooglesecret", this::googleSecret);
        d.route(VERIFY + "dosetgoogleauth", this::setGoogleAuth);
        d.route(VERIFY + "authemail", this::bindEmail);
        d.route(LOGIN + "register", this::registerAccount);
        d.route(LOGIN + "loginbypassword", this::login);
        d.route(LOGIN + "loginauth", this::loginAuth);
        d.route(LOGIN + "loginByCode", this::loginByCode);
        d.route(LOGIN + "findLoginPassword", this::findLoginPassword);
        d.route(LOGIN + "checkandregisterwx", this::wxBindPhone);
        d.route(LOGIN + "getuserinfo", c -> userInfo(d.session(c)));
        d.route(LOGIN + "logout", c -> {
            d.session(c).token = null;
            return null;
        });
        d.route(LOGIN + "authChat", c -> {
            User u = d.session(c);
            // The chat SDK reads the user id from the part of the token before the colon.
            if (u.chatToken == null) {
                u.chatToken = u.id + ":" + token();
            }
            return BackendState.map("userId", u.id, "authToken", u.chatToken);
        });
        d.route(LOGIN + "authByQrcode", c -> {
            d.session(c);
            s.qrLogins.put(c.need("qrcode"), c.need("state"));
            return null;
        });
        d.route(LOGIN + "doSetNickName", c -> {
            User u = d.session(c);
            String nickName = c.need("nickName");
            if (nickName.length() > 20) {
                throw new Fail("1013", "The nickname is longer than 20 characters");
            }
            u.nickName = nickName;
            return null;
        });
        d.route(LOGIN + "uploadHeadImg", c -> {
            User u = d.session(c);
            u.photo = c.fileUrl("file");
            return u.photo;
        });
        d.route(LOGIN + "setLoginPassword", this::setLoginPassword);
        d.route(LOGIN + "setsecuritypassword", this::setSafePassword);
        d.route(LOGIN + "findsecuritypassword", this::findSafePassword);
        d.route(LOGIN + "doAuthMobile", c -> bindMobile(c, false));
        d.route(LOGIN + "domodifymobile", c -> bindMobile(c, true));
        d.route(LOGIN + "getKycInfo", c -> kycInfo(d.session(c)));
        d.route(LOGIN + "uploadImages", this::manualKycImages);
        d.route(KYC + "getKyc", c -> kycStatus(d.session(c)));
        d.route(KYC + "idCardAuth", c -> {
            d.session(c);
            c.need("idCardImageBase64");
            // Reading the card is left to the user: no field is recognised.
            return BackendState.map();
        });
        d.route(KYC + "videoAuth", this::videoKyc);
        d.route(KYC + "manualKyc", this::manualKyc);
        d.route("/idcard/query", BackendDispatcher.Envelope.JUHE, c -> {
            String name = c.need("realname");
            String idCard = c.need("idcard");
            return BackendState.map("realname", name, "idcard", idCard, "res", validIdCard(idCard, 1) ? 1 : 2);
        });
    }

    // ---------------------------------------------------------------- puzzle and image code

    private Object puzzle(Call c) throws Exception {
        int width = 310;
        int height = 155;
        int size = 47;
        int x = 60 + s.random.nextInt(width - size - 70);
        int y = 30 + s.random.nextInt(height - size - 40);
        BufferedImage back = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        BufferedImage piece = new BufferedImage(size, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int rgb = ((40 + i / 2) << 16) | ((90 + j / 2) << 8) | (150 + ((i + j) % 60));
                boolean hole = i >= x && i < x + size && j >= y && j < y + size;
                back.setRGB(i, j, hole ? (rgb >> 1) & 0x7f7f7f : rgb);
                if (hole) {
                    piece.setRGB(i - x, j, 0xff000000 | rgb);
                }
            }
        }
        String token = token();
        s.puzzles.put(token, new BackendState.Puzzle(x));
        s.lastPuzzleToken = token;
        return BackendState.map("originalImageBase64", png(back), "jigsawImageBase64", png(piece), "token", token);
    }

    private Object checkPuzzle(Call c) {
        BackendState.Puzzle p = s.puzzles.get(c.need("token"));
        String point = BackendState.aesDecrypt(c.need("pointJson"));
        if (p == null || p.passed) {
            throw new Fail("6111", "The puzzle has expired, please try again");
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"x\"\\s*:\\s*(-?\\d+)").matcher(point == null ? "" : point);
        if (!m.find() || Math.abs(Integer.parseInt(m.group(1)) - p.x) > 5) {
            s.puzzles.remove(c.str("token"));
            throw new Fail("6111", "Verification failed, please try again");
        }
        p.passed = true;
        return BackendState.map("token", c.str("token"), "pointJson", c.str("pointJson"));
    }

    private static String png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Digits 0-9 as 3x5 bitmaps, one row per 3 bits, for drawing image codes without fonts. */
    private static final int[] DIGITS = {
            0x7B6F, 0x2492, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    private Object imageCode(Call c) throws Exception {
        String code = String.format("%04d", s.random.nextInt(10000));
        int scale = 6;
        BufferedImage image = new BufferedImage(4 * 4 * scale + 2 * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < image.getWidth(); i++) {
            for (int j = 0; j < image.getHeight(); j++) {
                image.setRGB(i, j, (i * 7 + j * 13) % 17 == 0 ? 0x9999cc : 0xf2f2f7);
            }
        }
        for (int n = 0; n < 4; n++) {
            int bits = DIGITS[code.charAt(n) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((bits >> (14 - row * 3 - col) & 1) == 1) {
                        for (int dx = 0; dx < scale; dx++) {
                            for (int dy = 0; dy < scale; dy++) {
                                image.setRGB(scale + n * 4 * scale + col * scale + dx, scale + row * scale + dy, 0x223388);
                            }
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        String id = s.nextId();
        s.imageCodes.put(id, code);
        s.lastImageCodeId = id;
        return BackendState.map("img", "data:image/gif;base64," + Base64.getEncoder().encodeToString(out.toByteArray()),
                "imgCodeId", id);
    }

    // ---------------------------------------------------------------- codes

    private Object sendCodeBeforeLogin(Call c) {
        if (!s.takePuzzle(c.str("puzzleValidateString"))) {
            throw new Fail("6030", "Please complete the slider verification first");
        }
        String userName = c.need("userName");
        int busType = c.integer("busType", 0);
        User u = s.findUser(userName);
        if (busType == BUS_REGISTER && u != null) {
            throw new Fail("1002", "This account is already registered");
        }
        if (busType == BUS_FIND_PASSWORD && u == null) {
            throw new Fail("1003", "This account does not exist");
        }
        s.sendCode(userName, busType);
        return userName.contains("@") ? "email" : "sms";
    }

    private Object sendCode(Call c) {
        User u = d.session(c);
        if (c.has("imgCodeId") || c.bool("needImgCode")) {
            // A right image code stays good for the screen's other code (phone and e-mail); a
            // wrong one is used up.
            String expected = s.imageCodes.get(c.str("imgCodeId"));
            if (expected == null || !expected.equalsIgnoreCase(String.valueOf(c.str("imgCode")).trim())) {
                s.imageCodes.remove(c.str("imgCodeId"));
                throw new Fail("6033", "Wrong image code");
            }
        }
        int codeType = c.integer("codeType", 3);
        String userName = c.str("userName");
        String destination;
        if (codeType == 1) {
            destination = userName != null && !userName.contains("@") && !userName.equalsIgnoreCase(u.loginName) ? userName : u.mobile;
        } else if (codeType == 2) {
            destination = userName != null && userName.contains("@") ? userName : u.email;
        } else {
            destination = u.hasMobile() ? u.mobile : u.email;
        }
        if (destination == null || destination.isEmpty()) {
            throw new Fail("1004", "No phone or e-mail to send the code to");
        }
        s.sendCode(destination, c.integer("busType", 0));
        return destination.contains("@") ? "email" : "sms";
    }

    // ---------------------------------------------------------------- register and login

    private Object registerAccount(Call c) {
        String userName = c.need("userName");
        if (s.findUser(userName) != null) {
            throw new Fail("1002", "This account is already registered");
        }
        if (!userName.contains("@") && !userName.matches("\\d{5,15}")) {
            throw new Fail("1008", "Enter a phone number or an e-mail address");
        }
        if (!s.takeCode(userName, c.str("dynamicCode"))) {
            throw new Fail("6032", "Wrong or expired verification code");
        }
        String password = s.decrypt(c.need("rsaKeyId"), c.need("password"));
        checkPasswordRules(password);
        User u = s.newUser(userName);
        u.password = password;
        if (userName.contains("@")) {
            u.email = userName;
        } else {
            u.mobile = userName;
            u.countryCode = c.has("countryCode") ? c.str("countryCode") : "+86";
        }
        return loggedIn(u);
    }

    private static void checkPasswordRules(String password) {
        if (password.length() < 6 || password.length() > 32) {
            throw new Fail("1007", "The password must have 6 to 32 characters");
        }
    }

    private Object login(Call c) {
        User u = s.findUser(c.need("userName"));
        if (u == null) {
            throw new Fail("1001", "Wrong account or password");
        }
        boolean puzzle = s.takePuzzle(c.str("puzzleValidateString"));
        if (u.loginFails >= BackendState.PUZZLE_AFTER_FAILS && !puzzle) {
            throw new Fail("6015", "Please complete the slider verification");
        }
        checkPassword(u, c);
        if (d.newPlace.remove(u.id)) {
            throw new Fail("6066", "Login from a new place: please verify with a code");
        }
        if (u.googleAuth) {
            throw new Fail("6011", "Please enter your Google verification code");
        }
        return loggedIn(u);
    }

    private void checkPassword(User u, Call c) {
        String password = s.decrypt(c.str("rsaKeyId"), c.need("password"));
        if (u.password == null || !u.password.equals(password)) {
            u.loginFails++;
            if (u.loginFails >= BackendState.PUZZLE_AFTER_FAILS) {
                throw new Fail("6016", "Wrong password; please complete the slider verification");
            }
            throw new Fail("1001", "Wrong account or password");
        }
        u.loginFails = 0;
    }

    /** The second step of a login that asked for a Google code or a phone/e-mail code. */
    private Object loginAuth(Call c) {
        User u = s.findUser(c.need("userName"));
        if (u == null) {
            throw new Fail("1001", "Wrong account or password");
        }
        checkPassword(u, c);
        if (c.has("googleCode")) {
            if (!BackendState.totpMatches(u.googleSecret, c.str("googleCode"))) {
                throw new Fail("6012", "Wrong Google verification code");
            }
        } else {
            s.checkUserCode(u, c.str("smsCode"), c.str("emailCode"));
        }
        if (u.googleAuth && !c.has("googleCode")) {
            throw new Fail("6011", "Please enter your Google verification code");
        }
        return loggedIn(u);
    }

    /** Logs in with a code sent to the phone or e-mail; an unknown account is registered. */
    private Object loginByCode(Call c) {
        String userName = c.need("userName");
        String code = c.has("smsCode") ? c.str("smsCode") : c.str("emailCode");
        if (!s.takeCode(userName, code)) {
            throw new Fail("6032", "Wrong or expired verification code");
        }
        User u = s.findUser(userName);
        if (u == null) {
            u = s.newUser(userName);
            if (userName.contains("@")) {
                u.email = userName;
            } else {
                u.mobile = userName;
                u.countryCode = c.has("countryCode") ? c.str("countryCode") : "+86";
            }
        }
        if (u.googleAuth) {
            throw new Fail("6011", "Please enter your Google verification code");
        }
        return loggedIn(u);
    }

    private Object findLoginPassword(Call c) {
        String account = c.has("phone") ? c.str("phone") : c.need("email");
        User u = s.findUser(account);
        if (u == null) {
            throw new Fail("1003", "This account does not exist");
        }
        if (!s.takeCode(account, c.has("smsCode") ? c.str("smsCode") : c.str("emailCode"))) {
            throw new Fail("6032", "Wrong or expired verification code");
        }
        String password = s.decrypt(c.need("rsaKeyId"), c.need("newPassword"));
        checkPasswordRules(password);
        u.password = password;
        u.loginFails = 0;
        u.token = null;
        return null;
    }

    /** Binds a phone to a WeChat identity and logs in, registering the phone when it is new. */
    private Object wxBindPhone(Call c) {
        String phone = c.need("phone");
        if (!s.takeCode(phone, c.str("smsCode"))) {
            throw new Fail("6032", "Wrong or expired verification code");
        }
        User u = s.findUser(phone);
        if (u == null) {
            u = s.newUser(phone);
            u.mobile = phone;
            u.countryCode = c.has("countryCode") ? c.str("countryCode") : "+86";
        }
        u.wechatUnionId = c.need("unionId");
        return loggedIn(u);
    }

    Map<String, Object> loggedIn(User u) {
        u.token = token();
        return userInfo(u);
    }

    private String token() {
        return new BigInteger(128, s.random).toString(16);
    }

    static String flag(boolean on) {
        return on ? "1" : "0";
    }

    Map<String, Object> userInfo(User u) {
        // googleStatus "1" means a Google change waiting for review; reviews are not kept here.
        boolean safe = u.safePwd != null;
        boolean kycPassed = u.kycAudit == 2;
        return BackendState.map("userId", u.id, "userName", u.loginName, "loginName", u.loginName,
                "token", u.token, "tokenId", u.token, "mobile", u.mobile, "email", u.email,
                "countryCode", u.countryCode, "nickName", u.nickName, "photo", u.photo,
                "mobileAuth", flag(u.hasMobile()), "mobileStatus", flag(u.hasMobile()),
                "emailAuth", flag(u.hasEmail()), "googleAuth", flag(u.googleAuth), "googleStatus", "0",
                "loginMobileAuth", "0", "loginEmailAuth", "0", "loginGoogleAuth", flag(u.googleAuth), "loginAuth", "0",
                "loginPwd", flag(u.password != null), "loginPwdLevel", "3", "safePwd", flag(safe),
                "safePwdAuth", flag(safe), "safePwdLevel", safe ? "3" : "0", "tradeAuth", flag(safe), "withdrawAuth", "1",
                "realName", u.kycName, "realAuth", flag(kycPassed), "realAuthType", "1", "status", kycPassed ? "1" : "0",
                "userType", "1", "contractAuth", flag(u.contractAuth), "wechatAuth", flag(u.wechatUnionId != null),
                "externalUidType", d.partners.partnerId(u) == null ? null : "zb", "externalUserId", d.partners.partnerId(u),
                "isBusinesUser", flag(u.merchant != null),
                "merchantName", u.merchant == null ? null : u.merchant.get("nickName"),
                "assistCoin", "USD", "recommendCode", "R" + u.id, "roleIds", "", "roleNames", "", "isApp", "1");
    }

    // ---------------------------------------------------------------- security settings

    private Object setLoginPassword(Call c) {
        User u = d.session(c);
        String rsaKeyId = c.need("rsaKeyId");
        if (!s.decrypt(rsaKeyId, c.need("oldPassword")).equals(u.password)) {
            throw new Fail("1009", "The current password is wrong");
        }
        s.checkUserCode(u, c.str("smsCode"), c.str("emailCode"));
        s.checkGoogle(u, c.str("googleCode"));
        String password = s.decrypt(rsaKeyId, c.need("newPassword"));
        checkPasswordRules(password);
        u.password = password;
        return null;
    }

    /** Sets the fund password with a code, or changes it with the old one. */
    private Object setSafePassword(Call c) {
        User u = d.session(c);
        String rsaKeyId = c.need("rsaKeyId");
        if (c.has("oldPassword")) {
            if (u.safePwd == null || !u.safePwd.equals(s.decrypt(rsaKeyId, c.str("oldPassword")))) {
                throw new Fail("1009", "The current fund password is wrong");
            }
        } else {
            if (u.safePwd != null) {
                throw new Fail("1014", "The fund password is already set");
            }
            s.checkUserCode(u, c.str("smsCode"), c.str("emailCode"));
        }
        String password = s.decrypt(rsaKeyId, c.need("newPassword"));
        checkPasswordRules(password);
        u.safePwd = password;
        return "";
    }

    private Object findSafePassword(Call c) {
        User u = d.session(c);
        s.checkUserCode(u, c.str("smsCode"), c.str("emailCode"));
        String password = s.decrypt(c.need("rsaKeyId"), c.need("newPassword"));
        checkPasswordRules(password);
        u.safePwd = password;
        return "";
    }

    private Object bindMobile(Call c, boolean modify) {
        User u = d.session(c);
        String phone = c.need("phone");
        if (!s.decrypt(c.need("rsaKeyId"), c.need("rsaEncodePwd")).equals(u.password)) {
            throw new Fail("1009", "The login password is wrong");
        }
        User other = s.findUser(phone);
        if (other != null && other != u) {
            throw new Fail("1002", "This phone number is already used by another account");
        }
        if (!modify && u.hasMobile()) {
            throw new Fail("1014", "A phone number is already bound");
        }
        if (modify && !s.takeCode(u.mobile, c.str("oldMobileCode"))) {
            throw new Fail("6032", "Wrong or expired code of the current phone");
        }
        if (u.hasEmail() && !s.takeCode(u.email, c.str("emailCode"))) {
            throw new Fail("6032", "Wrong or expired e-mail code");
        }
        if (!s.takeCode(phone, modify ? c.str("newMobileCode") : c.str("mobileCode"))) {
            throw new Fail("6032", "Wrong or expired code of the new phone");
        }
        s.checkGoogle(u, c.str("googleCode"));
        u.mobile = phone;
        u.countryCode = c.has("countryCode") ? c.str("countryCode") : u.countryCode;
        return null;
    }

    private Object bindEmail(Call c) {
        User u = d.session(c);
        String email = c.need("email");
        if (u.hasEmail()) {
            throw new Fail("1014", "An e-mail address is already bound");
        }
        if (!email.contains("@")) {
            throw new Fail("1008", "Enter a valid e-mail address");
        }
        User other = s.findUser(email);
        if (other != null && other != u) {
            throw new Fail("1002", "This e-mail address is already used by another account");
        }
        if (!s.decrypt(c.need("rsaKeyId"), c.need("safePwd")).equals(u.password)) {
            throw new Fail("1009", "The login password is wrong");
        }
        if (u.hasMobile() && !s.takeCode(u.mobile, c.str("dynamicCode"))) {
            throw new Fail("6032", "Wrong or expired phone code");
        }
        if (!s.takeCode(email, c.str("emailCode"))) {
            throw new Fail("6032", "Wrong or expired e-mail code");
        }
        s.checkGoogle(u, c.str("googleCode"));
        u.email = email;
        return null;
    }

    private Object googleSecret(Call c) {
        User u = d.session(c);
        u.pendingGoogleSecret = s.newGoogleSecret();
        return BackendState.map("secret", u.pendingGoogleSecret);
    }

    /** type 1 binds, 2 changes and 0 turns Google authentication off. */
    private Object setGoogleAuth(Call c) {
        User u = d.session(c);
        int type = c.integer("type", 1);
        s.checkUserCode(u, c.str("dynamicCode"), c.str("emailCode"));
        if (type == 0) {
            if (!u.googleAuth) {
                throw new Fail("1014", "Google authentication is not on");
            }
            if (!BackendState.totpMatches(u.googleSecret, c.str("googleCode"))) {
                throw new Fail("6012", "Wrong Google verification code");
            }
            u.googleAuth = false;
            u.googleSecret = null;
            return "";
        }
        String secret = c.need("googleSecret");
        if (!secret.equals(u.pendingGoogleSecret)) {
            throw new Fail("6013", "The Google key has changed, please fetch it again");
        }
        if (!BackendState.totpMatches(secret, c.str("googleCode"))) {
            throw new Fail("6012", "Wrong Google verification code");
        }
        u.googleSecret = secret;
        u.googleAuth = true;
        u.pendingGoogleSecret = null;
        return "";
    }

    // ---------------------------------------------------------------- identity (KYC)

    private Object kycInfo(User u) {
        String status = u.kycStatus == 0 ? "-1" : String.valueOf(u.kycAudit);
        Map<String, Object> m = BackendState.map("status", status, "countryId", u.kycCountryId,
                "countryCode", u.kycCountryCode, "idCard", u.kycIdCard, "remark", u.kycRemark);
        if (u.kycCompany != null) {
            for (String key : new String[]{"pictureUrl", "companyName", "companyUserName", "companyCountryId", "companyPhone"}) {
                m.put(key, u.kycCompany.get(key));
            }
        }
        return m;
    }

    private Object kycStatus(User u) {
        return BackendState.map("userId", u.id, "loginName", u.loginName, "name", u.kycName, "idCard", u.kycIdCard,
                "countryName", countryName(u.kycCountryId, u.kycCountryCode), "status", u.kycStatus,
                "auditStatus", u.kycAudit, "remark", u.kycRemark);
    }

    private String countryName(String countryId, String code) {
        for (com.google.gson.JsonElement e : s.data.getAsJsonArray("countries")) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            if (o.get("countryId").getAsString().equals(countryId) || o.get("code").getAsString().equals(code)) {
                return o.get("name").getAsString();
            }
        }
        return null;
    }

    private void checkNotVerified(User u) {
        if (u.kycAudit == 1 || u.kycAudit == 2) {
            throw new Fail("1015", u.kycAudit == 1 ? "Your identity check is in review" : "Your identity is already verified");
        }
    }

    /** The photos of the manual check arrive as a form with three files; a person reviews them. */
    private Object manualKycImages(Call c) {
        User u = d.session(c);
        checkNotVerified(u);
        for (String file : new String[]{"file", "file1", "file2"}) {
            if (!c.fileNames.containsKey(file)) {
                throw new Fail("1004", "Missing photo: " + file);
            }
        }
        u.kycIdCard = c.need("idCard");
        u.kycCountryCode = c.str("countryCode");
        u.kycCountryId = c.str("countryId");
        u.kycCompany = u.kycCompany == null ? new java.util.HashMap<>() : u.kycCompany;
        u.kycCompany.put("pictureUrl", c.fileUrl("file"));
        for (String key : new String[]{"companyName", "companyUserName", "companyCountryId", "companyPhone"}) {
            u.kycCompany.put(key, c.str(key));
        }
        u.kycStatus = 1;
        u.kycAudit = 1;
        u.kycRemark = null;
        return "";
    }

    private Object manualKyc(Call c) {
        User u = d.session(c);
        checkNotVerified(u);
        c.need("idCardBase64");
        c.need("videoBase64");
        u.kycName = c.need("name");
        u.kycIdCard = c.need("idCard");
        u.kycCardType = c.integer("cardType", 1);
        u.kycCountryCode = c.need("countryCode");
        u.kycCountryId = c.str("countryId");
        u.kycStatus = 1;
        u.kycAudit = 1;
        u.kycRemark = c.str("remark");
        return null;
    }

    /**
     * The automatic check: name, a well-formed ID number and a recorded video pass it. Comparing
     * the face in the video is not something the stand-in can do.
     */
    private Object videoKyc(Call c) {
        User u = d.session(c);
        checkNotVerified(u);
        String name = c.need("name");
        String idCard = c.need("idCard");
        String video = c.need("videoBase64");
        if (video.replace("base64:", "").trim().isEmpty()) {
            throw new Fail("1004", "Missing field: videoBase64");
        }
        if (!validIdCard(idCard, 1)) {
            throw new Fail("1016", "The ID number is not valid");
        }
        u.kycName = name;
        u.kycIdCard = idCard.toUpperCase();
        u.kycCardType = 1;
        u.kycCountryCode = "+86";
        u.kycCountryId = "1";
        u.kycStatus = 1;
        u.kycAudit = 2;
        return BackendState.map("count", 1);
    }

    /** An 18-character resident ID must have its check character right; other cards need 5+ characters. */
    static boolean validIdCard(String idCard, int cardType) {
        String id = idCard.trim().toUpperCase();
        if (cardType != 1 || id.length() != 18) {
            return cardType != 1 ? id.length() >= 5 : false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            if (!Character.isDigit(id.charAt(i))) {
                return false;
            }
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
