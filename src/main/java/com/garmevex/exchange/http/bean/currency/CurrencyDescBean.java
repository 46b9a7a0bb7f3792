/*
 * Currency description stored in Realm, keyed by currencyTypeId, holding ten text fields such as
 * name, website, introductions, amount and contract address. As in CountryBean, the public getters
 * and setters delegate to realmGet$/realmSet$ methods that a proxy subclass can override. The
 * constructor injects context only for such proxies. copySelf fills a plain new instance field by
 * field, and no field is parsed or checked anywhere.
 */
package com.garmevex.exchange.http.bean.currency;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.CurrencyDescBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CurrencyDescBean extends RealmObject implements ExRealmModel, CurrencyDescBeanRealmProxyInterface {
    /**
     * Realm allows only one stored object per currencyTypeId value; copySelf copies the key like
     * any other field.
     */
    @PrimaryKey
    private String currencyTypeId;
    /**
     * Like every field here, amount is a String, so callers parse it themselves; no default
     * replaces null.
     */
    private String amount;
    private String website;
    private String introduceEn;
    private String introduce;
    private String whitePage;
    private String name;
    private String time;
    private String block;
    private String contractAddress;

    /**
     * instanceof is false for a plain new CurrencyDescBean(), so the result of copySelf skips
     * context injection.
     */
    public CurrencyDescBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getContractAddress() {
        return realmGet$contractAddress();
    }

    public void setContractAddress(String contractAddress) {
        realmSet$contractAddress(contractAddress);
    }

    public String getCurrencyTypeId() {
        return realmGet$currencyTypeId();
    }

    public void setCurrencyTypeId(String currencyTypeId) {
        realmSet$currencyTypeId(currencyTypeId);
    }

    public String getAmount() {
        return realmGet$amount();
    }

    public void setAmount(String amount) {
        realmSet$amount(amount);
    }

    public String getWebsite() {
        return realmGet$website();
    }

    public void setWebsite(String website) {
        realmSet$website(website);
    }

    public String getIntroduceEn() {
        return realmGet$introduceEn();
    }

    public void setIntroduceEn(String introduceEn) {
        realmSet$introduceEn(introduceEn);
    }

    public String getIntroduce() {
        return realmGet$introduce();
    }

    public void setIntroduce(String introduce) {
        realmSet$introduce(introduce);
    }

    public String getWhitePage() {
        return realmGet$whitePage();
    }

    public void setWhitePage(String whitePage) {
        realmSet$whitePage(whitePage);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getTime() {
        return realmGet$time();
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public String getBlock() {
        return realmGet$block();
    }

    public void setBlock(String block) {
        realmSet$block(block);
    }

    /**
     * Values print without quotes, unlike CountryBean, so a null field and the text "null" look
     * the same in logs.
     */
    @Override
    public String toString() {
        return "CurrencyDescBean{" +
                "currencyTypeId=" + realmGet$currencyTypeId() +
                ", amount=" + realmGet$amount() +
                ", website=" + realmGet$website() +
                ", introduceEn=" + realmGet$introduceEn() +
                ", introduce=" + realmGet$introduce() +
                ", whitePage=" + realmGet$whitePage() +
                ", name=" + realmGet$name() +
                ", time=" + realmGet$time() +
                ", block=" + realmGet$block() +
                ", contractAddress=" + realmGet$contractAddress() +
                '}';
    }

    @Override
    public CurrencyDescBean copySelf() {
        // Reads through realmGet$ directly rather than the public getters; both give the same
        // value, since the getters only delegate.
        CurrencyDescBean currencyDescBean = new CurrencyDescBean();
        // The copy order differs from the field order, but all ten fields are set; a new field
        // needs its own line here, or copies leave it null.
        currencyDescBean.setCurrencyTypeId(realmGet$currencyTypeId());
        currencyDescBean.setAmount(realmGet$amount());
        currencyDescBean.setWebsite(realmGet$website());
        currencyDescBean.setWhitePage(realmGet$whitePage());
        currencyDescBean.setIntroduce(realmGet$introduce());
        currencyDescBean.setIntroduceEn(realmGet$introduceEn());
        currencyDescBean.setName(realmGet$name());
        currencyDescBean.setTime(realmGet$time());
        currencyDescBean.setBlock(realmGet$block());
        currencyDescBean.setContractAddress(realmGet$contractAddress());
        return currencyDescBean;
    }

    /**
     * The plain-field side of the proxy interface; the public accessors above must keep calling
     * these methods rather than the fields, or a proxy's overrides are bypassed.
     */
    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$block() {
        return block;
    }

    @Override
    public String realmGet$contractAddress() {
        return contractAddress;
    }

    @Override
    public String realmGet$currencyTypeId() {
        return currencyTypeId;
    }

    @Override
    public String realmGet$introduce() {
        return introduce;
    }

    @Override
    public String realmGet$introduceEn() {
        return introduceEn;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$website() {
        return website;
    }

    @Override
    public String realmGet$whitePage() {
        return whitePage;
    }

    @Override
    public void realmSet$amount(String amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$block(String block) {
        this.block = block;
    }

    @Override
    public void realmSet$contractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    @Override
    public void realmSet$currencyTypeId(String currencyTypeId) {
        this.currencyTypeId = currencyTypeId;
    }

    @Override
    public void realmSet$introduce(String introduce) {
        this.introduce = introduce;
    }

    @Override
    public void realmSet$introduceEn(String introduceEn) {
        this.introduceEn = introduceEn;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public void realmSet$website(String website) {
        this.website = website;
    }

    @Override
    public void realmSet$whitePage(String whitePage) {
        this.whitePage = whitePage;
    }
}
