/*
 * A Realm-stored record for one contract currency type, keyed by its currency type id rather than
 * by its id field. Besides names and a creation time as text, it carries withdrawal limits and a
 * display precision. It also has integer flags for recharge, withdrawal and enabled state.
 * copySelf rebuilds an unmanaged duplicate from all twelve fields, so any field added later must
 * be copied there as well.
 */
package com.garmevex.exchange.http.bean.contract;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContractCoinTypeBean extends RealmObject implements ExRealmModel {

    /**
     * The id field is not the key, so two rows may share an id as long as their currency type ids
     * differ.
     */
    private String id;
    /**
     * This is the primary key; Realm keeps stored rows unique by this value, so it must be set
     * before the bean is saved.
     */
    @PrimaryKey
    private String currencyTypeId;
    private String symbol;
    private String currencyName;
    private String createTime;
    /**
     * The minimum withdrawal is text, while the per-withdrawal and daily limits are ints, so they
     * can only be compared after the text is parsed.
     */
    private String minWithdrawQuantity;
    private int onceDrawLimit;
    private int dailyDrawLimit;
    /**
     * The forbid flags stay 0 unless they are set, so a new bean has both forbid values at 0.
     */
    private int forbidRecharge;
    private int forbidWithdraw;
    /**
     * The precision here has no initializer and defaults to 0, unlike AssetsBean, where it
     * defaults to 4.
     */
    private int displayPrecision;
    private int enabled;


    /**
     * This is the public no-argument constructor Realm uses to create instances; it sets nothing,
     * so strings start null and ints start at 0.
     */
    public ContractCoinTypeBean() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrencyTypeId() {
        return currencyTypeId;
    }

    public void setCurrencyTypeId(String currencyTypeId) {
        this.currencyTypeId = currencyTypeId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMinWithdrawQuantity() {
        return minWithdrawQuantity;
    }

    public void setMinWithdrawQuantity(String minWithdrawQuantity) {
        this.minWithdrawQuantity = minWithdrawQuantity;
    }

    public int getOnceDrawLimit() {
        return onceDrawLimit;
    }

    public void setOnceDrawLimit(int onceDrawLimit) {
        this.onceDrawLimit = onceDrawLimit;
    }

    public int getDailyDrawLimit() {
        return dailyDrawLimit;
    }

    public void setDailyDrawLimit(int dailyDrawLimit) {
        this.dailyDrawLimit = dailyDrawLimit;
    }

    public int getForbidRecharge() {
        return forbidRecharge;
    }

    public void setForbidRecharge(int forbidRecharge) {
        this.forbidRecharge = forbidRecharge;
    }

    public int getForbidWithdraw() {
        return forbidWithdraw;
    }

    public void setForbidWithdraw(int forbidWithdraw) {
        this.forbidWithdraw = forbidWithdraw;
    }

    public int getDisplayPrecision() {
        return displayPrecision;
    }

    public void setDisplayPrecision(int displayPrecision) {
        this.displayPrecision = displayPrecision;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    @Override
    public ContractCoinTypeBean copySelf() {
        // The copy is made with new, so it is unmanaged and keeps its values after the source
        // Realm closes; the strings are shared references, and the ints are copied.
        ContractCoinTypeBean bean = new ContractCoinTypeBean();
        bean.setId(this.getId());
        bean.setCurrencyTypeId(this.getCurrencyTypeId());
        bean.setSymbol(this.getSymbol());
        bean.setCurrencyName(this.getCurrencyName());
        bean.setCreateTime(this.getCreateTime());
        bean.setMinWithdrawQuantity(this.getMinWithdrawQuantity());
        bean.setOnceDrawLimit(this.getOnceDrawLimit());
        bean.setDailyDrawLimit(this.getDailyDrawLimit());
        bean.setForbidRecharge(this.getForbidRecharge());
        bean.setForbidWithdraw(this.getForbidWithdraw());
        bean.setDisplayPrecision(this.getDisplayPrecision());
        bean.setEnabled(this.getEnabled());
        return bean;
    }
}
