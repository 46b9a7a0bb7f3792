/*
 * Declares the accessor contract for a stored user-profile record, one realmGet$ and realmSet$
 * pair per persisted field. Realm works through these pairs: the model class implements them over
 * plain fields, and a managed proxy can implement them to read and write the database row instead.
 * Every field is a String, including flags, levels and statuses, so callers compare or parse text
 * rather than read booleans or numbers. The pairs share no state and need no call order.
 */
package io.realm;

public interface NewUserInfoRealmProxyInterface {
    /**
     * The token pair and the later tokenId pair are separate fields, so writing one leaves the
     * other unchanged.
     */
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$loginAuth();
    public void realmSet$loginAuth(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$recommendCode();
    public void realmSet$recommendCode(String value);
    public String realmGet$tokenId();
    public void realmSet$tokenId(String value);
    public String realmGet$nickName();
    public void realmSet$nickName(String value);
    public String realmGet$realName();
    public void realmSet$realName(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    /**
     * The isAlipay, isWechat and isBank pairs hold yes/no state as text, so a check must compare
     * against the exact string the setter wrote.
     */
    public String realmGet$isAlipay();
    public void realmSet$isAlipay(String value);
    public String realmGet$isWechat();
    public void realmSet$isWechat(String value);
    public String realmGet$isBank();
    public void realmSet$isBank(String value);
    public String realmGet$isBusinesUser();
    public void realmSet$isBusinesUser(String value);
    public String realmGet$merchantName();
    public void realmSet$merchantName(String value);
    public String realmGet$isApp();
    public void realmSet$isApp(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public String realmGet$tradeAuth();
    public void realmSet$tradeAuth(String value);
    public String realmGet$emailAuth();
    public void realmSet$emailAuth(String value);
    public String realmGet$mobileAuth();
    public void realmSet$mobileAuth(String value);
    /**
     * The loginPwd and safePwd pairs are separate fields, so updating one never changes the other.
     */
    public String realmGet$loginPwd();
    public void realmSet$loginPwd(String value);
    public String realmGet$safePwd();
    public void realmSet$safePwd(String value);
    public String realmGet$realAuth();
    public void realmSet$realAuth(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$googleAuth();
    public void realmSet$googleAuth(String value);
    public String realmGet$contractAuth();
    public void realmSet$contractAuth(String value);
    public String realmGet$googleStatus();
    public void realmSet$googleStatus(String value);
    public String realmGet$mobileStatus();
    public void realmSet$mobileStatus(String value);
    /**
     * The fail-reason pairs are not linked to their status pairs here, so writing a new status
     * does not clear the matching reason.
     */
    public String realmGet$mobileAuthFailReason();
    public void realmSet$mobileAuthFailReason(String value);
    public String realmGet$googleAuthFailReason();
    public void realmSet$googleAuthFailReason(String value);
    public String realmGet$userType();
    public void realmSet$userType(String value);
    public String realmGet$loginName();
    public void realmSet$loginName(String value);
    public String realmGet$assistCoin();
    public void realmSet$assistCoin(String value);
    public String realmGet$loginGoogleAuth();
    public void realmSet$loginGoogleAuth(String value);
    public String realmGet$safePwdAuth();
    public void realmSet$safePwdAuth(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$loginEmailAuth();
    public void realmSet$loginEmailAuth(String value);
    public String realmGet$externalUidType();
    public void realmSet$externalUidType(String value);
    public String realmGet$externalUserId();
    public void realmSet$externalUserId(String value);
    /**
     * Password levels are Strings, so parse them before ordering: compared as text, "10" sorts
     * before "9".
     */
    public String realmGet$loginPwdLevel();
    public void realmSet$loginPwdLevel(String value);
    public String realmGet$safePwdLevel();
    public void realmSet$safePwdLevel(String value);
    public String realmGet$loginMobileAuth();
    public void realmSet$loginMobileAuth(String value);
    public String realmGet$openId();
    public void realmSet$openId(String value);
    public String realmGet$unionId();
    public void realmSet$unionId(String value);
    public String realmGet$wechatAuth();
    public void realmSet$wechatAuth(String value);
    public String realmGet$realAuthType();
    public void realmSet$realAuthType(String value);
    public String realmGet$realAuthFailReason();
    public void realmSet$realAuthFailReason(String value);
    /**
     * The roleIds and roleNames pairs are separate strings, and nothing in this interface links an
     * id to its name.
     */
    public String realmGet$roleIds();
    public void realmSet$roleIds(String value);
    public String realmGet$roleNames();
    public void realmSet$roleNames(String value);
    /**
     * The withdrawAuth pair is stored as text like every other field.
     */
    public String realmGet$withdrawAuth();
    public void realmSet$withdrawAuth(String value);
}
