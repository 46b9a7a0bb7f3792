/*
 * Holds one currency's configuration as a Realm-persisted record whose values, numeric ones
 * included, are almost all kept as strings. A few getters stand in defaults for missing values:
 * "0" for the minimum recharge, "1" for the withdrawal-currency mark, and "" for the token name
 * and main-currency mark. Two helpers turn the deposit and withdrawal switches into booleans, and
 * one parses the sort order. copySelf builds a detached duplicate of a bean field by field, and
 * mapParentCurrency moves the values into a CurrencyBean built with the same setters. Neither copy
 * helper needs any call made before it.
 */
package com.garmevex.exchange.http.bean.currency;

import android.text.TextUtils;

import io.realm.RealmObject;

/**
 * Extends RealmObject, so its fields are stored by Realm, and an instance made with new stays
 * unmanaged until it is handed to a Realm, as both copy helpers do.
 */
public class ChildCurrencyBean extends RealmObject {

    /**
     * Amounts, limits, counts and flags below are strings, so any arithmetic or comparison must
     * parse them first, as getIntCurrencySort does for the sort order.
     */
    protected String name;//货币名称，如比特币
    protected String tokenName;//全称
    protected String alias;//币种简称，如BTC
    protected String totalNumber;//货币总数量
    protected String publishNumber;//发布数量
    protected String marketValue;//市值
    protected String isMining;//是否可以挖矿
    protected String founder;//创始人
    protected String description;//当前货币的介绍，中文
    protected String descriptionEnglish;//当前货币的介绍，英文
    protected String limitAmount;//兑换的全站限额，仅针对货币兑换
    protected String tradeSearchUrl;//交易查询url
    protected String logo;//logo地址
    /**
     * Only the exact string "1" turns recharging on in isRechargeEnable; any other value, or null,
     * counts as off.
     */
    protected String rechargeFlag;//充值开关（1:开）
    /**
     * Read by isDrawEnable with the same exact-"1" rule as rechargeFlag.
     */
    protected String drawFlag;//提现开关（1:开）

    protected String state;//当前货币状态，启用或者禁用
    protected String isLegalCoin;//是否开启交易
    protected String defaultDecimal;//默认小数点后位数
    protected String minCash;//最小提现金额
    protected String modifyUid;// 修改人id
    /**
     * The only non-string field here: modify time is a long and defaults to 0 when never set,
     * while create time is still a string.
     */
    protected long modifyTime;//修改时间
    protected String createUid;// 创建人id
    protected String createTime; // 创建时间
    protected String minFee;//最小手续费
    protected String tokenCoinsId;//token币ID
    protected String hourFreetrial;//每小时免费额度
    protected String dayFreetrial;//每日免单额度
    protected String timesFreetrial;//每日免单次数
    protected String drawFee;//提现手续费
    protected String onceDrawLimit;//单笔提币额度
    protected String dailyDrawLimit;//每日提币额度上限
    protected String outConfigTimes;//每日提现总次数
    protected String inConfigTimes;//每日充值总次数
    protected String currencyId;//对应于currency的主键id
    protected String arithmetic;//乘数，计算大小单位
    protected String remark;//备注
    protected String blockChainUrl;//浏览器地址
    protected String teamAddress;//团队钱包地址
    protected String needBlockUrl;//是否需要请求区块链浏览器
    protected String isMemo;//是否需要填写备注
    protected String websiteCurrencyId;//区欧币id
    /**
     * Kept as text; getIntCurrencySort parses it to an int for ordering.
     */
    protected String currencySort;//排列顺序
    protected String mark;
    protected String depositRemark;//充值备注
    protected String withDrawalRemark;//提现备注
    protected String mainCurrency;//是否为主币
    protected String blockAddressName;//区块名
    /**
     * Left as received; getMinRecharge substitutes "0" when it is empty, without writing that
     * back.
     */
    protected String minRecharge;//最小充值数


    /**
     * Treats both null and "" as unset and answers "0", so callers can parse the result as a
     * number without a null check. The field itself keeps its empty value. For example, a stored
     * "" returns "0", while "0.01" is returned unchanged.
     */
    public String getMinRecharge() {
        if (TextUtils.isEmpty(this.minRecharge)) {
            return "0";
        }
        return this.minRecharge;
    }

    public void setMinRecharge(String minRecharge) {
        this.minRecharge = minRecharge;
    }

    /**
     * On null, this getter writes "" into the field before returning it, so it has a side effect
     * that the other defaults lack. Afterwards toString and both copy helpers see "" rather than
     * null. Unlike getMinRecharge, an existing empty string is returned as is.
     */
    public String getMainCurrency() {
        if (this.mainCurrency == null) {
            this.mainCurrency = "";
        }
        return mainCurrency;
    }

    public void setMainCurrency(String mainCurrency) {
        this.mainCurrency = mainCurrency;
    }

    public String getBlockAddressName() {
        return blockAddressName;
    }

    public void setBlockAddressName(String blockAddressName) {
        this.blockAddressName = blockAddressName;
    }

    /**
     * Declared after the methods but persisted like the other fields; its getter answers "1" when
     * it is null or empty.
     */
    protected String withdrawalCurrency;//是否为主币（提现用）

    public String getModifyUid() {
        return modifyUid;
    }

    public void setModifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getTradeSearchUrl() {
        return tradeSearchUrl;
    }

    public void setTradeSearchUrl(String tradeSearchUrl) {
        this.tradeSearchUrl = tradeSearchUrl;
    }

    public String getTokenCoinsId() {
        return tokenCoinsId;
    }

    public void setTokenCoinsId(String tokenCoinsId) {
        this.tokenCoinsId = tokenCoinsId;
    }

    public String getMinCash() {
        return minCash;
    }

    public void setMinCash(String minCash) {
        this.minCash = minCash;
    }

    /**
     * Like getMainCurrency, it stores "" into the field when the field is null, so the first read
     * changes what toString and the copy helpers see. copySelf reads the raw field, so a copy made
     * before any call to this getter still carries null.
     */
    public String getTokenName() {
        if (this.tokenName == null) {
            this.tokenName = "";
        }
        return this.tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArithmetic() {
        return arithmetic;
    }

    public void setArithmetic(String arithmetic) {
        this.arithmetic = arithmetic;
    }

    public String getDailyDrawLimit() {
        return dailyDrawLimit;
    }

    public void setDailyDrawLimit(String dailyDrawLimit) {
        this.dailyDrawLimit = dailyDrawLimit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsLegalCoin() {
        return isLegalCoin;
    }

    public void setIsLegalCoin(String isLegalCoin) {
        this.isLegalCoin = isLegalCoin;
    }

    /**
     * Returns 0 when the time was never set, since the field is a primitive long.
     */
    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getOutConfigTimes() {
        return outConfigTimes;
    }

    public void setOutConfigTimes(String outConfigTimes) {
        this.outConfigTimes = outConfigTimes;
    }

    public String getTimesFreetrial() {
        return timesFreetrial;
    }

    public void setTimesFreetrial(String timesFreetrial) {
        this.timesFreetrial = timesFreetrial;
    }

    public String getHourFreetrial() {
        return hourFreetrial;
    }

    public void setHourFreetrial(String hourFreetrial) {
        this.hourFreetrial = hourFreetrial;
    }

    public String getInConfigTimes() {
        return inConfigTimes;
    }

    public void setInConfigTimes(String inConfigTimes) {
        this.inConfigTimes = inConfigTimes;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNeedBlockUrl() {
        return needBlockUrl;
    }

    public void setNeedBlockUrl(String needBlockUrl) {
        this.needBlockUrl = needBlockUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getDrawFlag() {
        return drawFlag;
    }

    public void setDrawFlag(String drawFlag) {
        this.drawFlag = drawFlag;
    }

    public String getRechargeFlag() {
        return rechargeFlag;
    }

    public void setRechargeFlag(String rechargeFlag) {
        this.rechargeFlag = rechargeFlag;
    }

    public String getOnceDrawLimit() {
        return onceDrawLimit;
    }

    public void setOnceDrawLimit(String onceDrawLimit) {
        this.onceDrawLimit = onceDrawLimit;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public String getDrawFee() {
        return drawFee;
    }

    public void setDrawFee(String drawFee) {
        this.drawFee = drawFee;
    }

    public String getBlockChainUrl() {
        return blockChainUrl;
    }

    public void setBlockChainUrl(String blockChainUrl) {
        this.blockChainUrl = blockChainUrl;
    }

    public String getDayFreetrial() {
        return dayFreetrial;
    }

    public void setDayFreetrial(String dayFreetrial) {
        this.dayFreetrial = dayFreetrial;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getMinFee() {
        return minFee;
    }

    public void setMinFee(String minFee) {
        this.minFee = minFee;
    }

    public String getTeamAddress() {
        return teamAddress;
    }

    public void setTeamAddress(String teamAddress) {
        this.teamAddress = teamAddress;
    }

    public String getDefaultDecimal() {
        return defaultDecimal;
    }

    public void setDefaultDecimal(String defaultDecimal) {
        this.defaultDecimal = defaultDecimal;
    }

    public String getPublishNumber() {
        return publishNumber;
    }

    public void setPublishNumber(String publishNumber) {
        this.publishNumber = publishNumber;
    }

    public String getIsMining() {
        return isMining;
    }

    public void setIsMining(String isMining) {
        this.isMining = isMining;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getWebsiteCurrencyId() {
        return websiteCurrencyId;
    }

    public void setWebsiteCurrencyId(String websiteCurrencyId) {
        this.websiteCurrencyId = websiteCurrencyId;
    }

    public String getDescriptionEnglish() {
        return descriptionEnglish;
    }

    public void setDescriptionEnglish(String descriptionEnglish) {
        this.descriptionEnglish = descriptionEnglish;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getDepositRemark() {
        return depositRemark;
    }

    public void setDepositRemark(String depositRemark) {
        this.depositRemark = depositRemark;
    }

    public String getWithDrawalRemark() {
        return withDrawalRemark;
    }

    public void setWithDrawalRemark(String withDrawalRemark) {
        this.withDrawalRemark = withDrawalRemark;
    }

    public String getIsMemo() {
        return isMemo;
    }

    public void setIsMemo(String isMemo) {
        this.isMemo = isMemo;
    }

    /**
     * Returns the raw text, which may be null. Callers that need a number should use
     * getIntCurrencySort.
     */
    public String getCurrencySort() {
        return currencySort;
    }

    /**
     * Falls back to 0 both when the value is null and when Integer.parseInt rejects it. For
     * example, "12" gives 12, "abc" gives 0, " 12" gives 0 because of the leading space, and
     * "2147483648" gives 0 because it is beyond int range. A missing or malformed sort order
     * therefore sorts the same as an explicit "0".
     */
    public int getIntCurrencySort() {
        int nCurrencySort = 0;

        // Skipping the parse on null avoids the NumberFormatException that Integer.parseInt would
        // throw for it. The catch below then handles every other unparsable value.
        if (currencySort != null) {
            try {
                nCurrencySort = Integer.parseInt(currencySort);
            } catch (NumberFormatException e) {
                nCurrencySort = 0;
            }
        }

        return nCurrencySort;
    }

    public void setCurrencySort(String currencySort) {
        this.currencySort = currencySort;
    }

    /**
     * A null or empty value reads as "1", while the field stays unchanged, so the raw field and
     * this getter can differ. toString and both copy helpers read the raw field, so they pass on
     * null or "" rather than "1".
     */
    public String getWithdrawalCurrency() {
        if (TextUtils.isEmpty(this.withdrawalCurrency)) {
            return "1";
        }
        return withdrawalCurrency;
    }

    public void setWithdrawalCurrency(String withdrawalCurrency) {
        this.withdrawalCurrency = withdrawalCurrency;
    }

    /**
     * True only for the exact string "1". For example, "1" gives true, while null, "0", " 1" and
     * "true" all give false. The null check comes first so that equals is never called on null.
     */
    public boolean isDrawEnable() {
        return (drawFlag != null && drawFlag.equals("1"));
    }

    /**
     * Uses the same exact-"1" test as isDrawEnable, applied to rechargeFlag.
     */
    public boolean isRechargeEnable() {
        return (rechargeFlag != null && rechargeFlag.equals("1"));
    }

    /**
     * Prints the raw fields, not the getters, so the getter defaults do not show up. An unset
     * minRecharge prints as 'null' rather than 0, and an unset withdrawalCurrency prints as 'null'
     * rather than 1. Some values are wrapped in single quotes and others are not, so a bare null
     * and a quoted 'null' both mean the field is null. The text begins with "CurrencyBean{".
     */
    @Override
    public String toString() {
        return "CurrencyBean{" +
                "modifyUid='" + modifyUid + "'" +
                ", totalNumber='" + totalNumber + "'" +
                ", tradeSearchUrl=" + tradeSearchUrl +
                ", tokenCoinsId='" + tokenCoinsId + "'" +
                ", minCash=" + minCash +
                ", tokenName=" + tokenName +
                ", description='" + description + "'" +
                ", arithmetic=" + arithmetic +
                ", dailyDrawLimit='" + dailyDrawLimit + "'" +
                ", remark=" + remark +
                ", isLegalCoin='" + isLegalCoin + "'" +
                ", modifyTime=" + modifyTime +
                ", outConfigTimes='" + outConfigTimes + "'" +
                ", timesFreetrial='" + timesFreetrial + "'" +
                ", hourFreetrial='" + hourFreetrial + "'" +
                ", inConfigTimes='" + inConfigTimes + "'" +
                ", alias='" + alias + "'" +
                ", logo='" + logo + "'" +
                ", needBlockUrl='" + needBlockUrl + "'" +
                ", state='" + state + "'" +
                ", currencyId='" + currencyId + "'" +
                ", createUid='" + createUid + "'" +
                ", drawFlag='" + drawFlag + "'" +
                ", rechargeFlag='" + rechargeFlag + "'" +
                ", onceDrawLimit='" + onceDrawLimit + "'" +
                ", founder=" + founder +
                ", drawFee='" + drawFee + "'" +
                ", blockChainUrl='" + blockChainUrl + "'" +
                ", dayFreetrial='" + dayFreetrial + "'" +
                ", marketValue=" + marketValue +
                ", minFee=" + minFee +
                ", teamAddress=" + teamAddress +
                ", defaultDecimal='" + defaultDecimal + "'" +
                ", publishNumber='" + publishNumber + "'" +
                ", isMining=" + isMining +
                ", createTime='" + createTime + "'" +
                ", name='" + name + "'" +
                ", limitAmount=" + limitAmount +
                ", websiteCurrencyId='" + websiteCurrencyId + "'" +
                ", descriptionEnglish='" + descriptionEnglish + "'" +
                ", mark=" + mark +
                ", depositRemark=" + depositRemark +
                ", withDrawalRemark=" + withDrawalRemark +
                ", isMemo='" + isMemo + "'" +
                ", currencySort='" + currencySort + "'" +
                ", mainCurrency='" + mainCurrency + "'" +
                ", withdrawalCurrency='" + withdrawalCurrency + "'" +
                ", blockAddressName='" + blockAddressName + "'" +
                ", minRecharge='" + minRecharge + "'" +
                '}';
    }

    /**
     * Builds a new unmanaged instance and sets each of the 49 declared fields from the source's
     * raw field values, so getter defaults are not applied. For example, an empty minRecharge is
     * copied as empty, not "0". The strings are immutable, so the copy can be changed through its
     * setters without affecting the source. A null argument throws NullPointerException at the
     * first field read.
     */
    public static ChildCurrencyBean copySelf(ChildCurrencyBean bean) {
        ChildCurrencyBean selfBean = new ChildCurrencyBean();

        // The setters only assign, so going through them keeps the copy identical to the source,
        // null values included. A field added to this class must also get a line here, or the copy
        // will leave it at its default.
        selfBean.setModifyUid(bean.modifyUid);
        selfBean.setTotalNumber(bean.totalNumber);
        selfBean.setTradeSearchUrl(bean.tradeSearchUrl);
        selfBean.setTokenCoinsId(bean.tokenCoinsId);
        selfBean.setMinCash(bean.minCash);
        selfBean.setTokenName(bean.tokenName);
        selfBean.setDescription(bean.description);
        selfBean.setArithmetic(bean.arithmetic);
        selfBean.setDailyDrawLimit(bean.dailyDrawLimit);
        selfBean.setRemark(bean.remark);
        selfBean.setIsLegalCoin(bean.isLegalCoin);
        selfBean.setModifyTime(bean.modifyTime);
        selfBean.setOutConfigTimes(bean.outConfigTimes);
        selfBean.setTimesFreetrial(bean.timesFreetrial);
        selfBean.setHourFreetrial(bean.hourFreetrial);
        selfBean.setInConfigTimes(bean.inConfigTimes);
        selfBean.setAlias(bean.alias);
        selfBean.setLogo(bean.logo);
        selfBean.setNeedBlockUrl(bean.needBlockUrl);
        selfBean.setState(bean.state);
        selfBean.setCurrencyId(bean.currencyId);
        selfBean.setCreateUid(bean.createUid);
        selfBean.setDrawFlag(bean.drawFlag);
        selfBean.setRechargeFlag(bean.rechargeFlag);
        selfBean.setOnceDrawLimit(bean.onceDrawLimit);
        selfBean.setFounder(bean.founder);
        selfBean.setDrawFee(bean.drawFee);
        selfBean.setBlockChainUrl(bean.blockChainUrl);
        selfBean.setDayFreetrial(bean.dayFreetrial);
        selfBean.setMarketValue(bean.marketValue);
        selfBean.setMinFee(bean.minFee);
        selfBean.setTeamAddress(bean.teamAddress);
        selfBean.setDefaultDecimal(bean.defaultDecimal);
        selfBean.setPublishNumber(bean.publishNumber);
        selfBean.setIsMining(bean.isMining);
        selfBean.setCreateTime(bean.createTime);
        selfBean.setName(bean.name);
        selfBean.setLimitAmount(bean.limitAmount);
        selfBean.setWebsiteCurrencyId(bean.websiteCurrencyId);
        selfBean.setDescriptionEnglish(bean.descriptionEnglish);
        selfBean.setMark(bean.mark);
        selfBean.setDepositRemark(bean.depositRemark);
        selfBean.setWithDrawalRemark(bean.withDrawalRemark);
        selfBean.setIsMemo(bean.isMemo);
        selfBean.setCurrencySort(bean.currencySort);
        selfBean.setMainCurrency(bean.mainCurrency);
        selfBean.setBlockAddressName(bean.blockAddressName);
        // These last few calls copy the fields that have defaulting getters. Because raw field
        // values are passed, null and empty values survive the copy instead of being turned into
        // defaults.
        selfBean.setMinRecharge(bean.minRecharge);
        selfBean.setWithdrawalCurrency(bean.withdrawalCurrency);

        return selfBean;
    }

    /**
     * Copies this bean's raw field values into a new CurrencyBean through that class's setters,
     * reading the fields directly rather than through the getters here. As a result, any getter
     * defaults of this class are not applied on the way. The result is a separate object, so later
     * setter calls on either bean do not change the other.
     */
    public CurrencyBean mapParentCurrency() {
        CurrencyBean currencyBean = new CurrencyBean();

        currencyBean.setModifyUid(modifyUid);
        currencyBean.setTotalNumber(totalNumber);
        currencyBean.setTradeSearchUrl(tradeSearchUrl);
        currencyBean.setTokenCoinsId(tokenCoinsId);
        currencyBean.setMinCash(minCash);
        currencyBean.setTokenName(tokenName);
        currencyBean.setDescription(description);
        currencyBean.setArithmetic(arithmetic);
        currencyBean.setDailyDrawLimit(dailyDrawLimit);
        currencyBean.setRemark(remark);
        currencyBean.setIsLegalCoin(isLegalCoin);
        // Passes the primitive long, so a time that was never set arrives as 0 rather than null.
        currencyBean.setModifyTime(modifyTime);
        currencyBean.setOutConfigTimes(outConfigTimes);
        currencyBean.setTimesFreetrial(timesFreetrial);
        currencyBean.setHourFreetrial(hourFreetrial);
        currencyBean.setInConfigTimes(inConfigTimes);
        currencyBean.setAlias(alias);
        currencyBean.setLogo(logo);
        currencyBean.setNeedBlockUrl(needBlockUrl);
        currencyBean.setState(state);
        currencyBean.setCurrencyId(currencyId);
        currencyBean.setCreateUid(createUid);
        currencyBean.setDrawFlag(drawFlag);
        currencyBean.setRechargeFlag(rechargeFlag);
        currencyBean.setOnceDrawLimit(onceDrawLimit);
        currencyBean.setFounder(founder);
        currencyBean.setDrawFee(drawFee);
        currencyBean.setBlockChainUrl(blockChainUrl);
        currencyBean.setDayFreetrial(dayFreetrial);
        currencyBean.setMarketValue(marketValue);
        currencyBean.setMinFee(minFee);
        currencyBean.setTeamAddress(teamAddress);
        currencyBean.setDefaultDecimal(defaultDecimal);
        currencyBean.setPublishNumber(publishNumber);
        currencyBean.setIsMining(isMining);
        currencyBean.setCreateTime(createTime);
        currencyBean.setName(name);
        currencyBean.setLimitAmount(limitAmount);
        currencyBean.setWebsiteCurrencyId(websiteCurrencyId);
        currencyBean.setDescriptionEnglish(descriptionEnglish);
        currencyBean.setMark(mark);
        currencyBean.setDepositRemark(depositRemark);
        currencyBean.setWithDrawalRemark(withDrawalRemark);
        currencyBean.setIsMemo(isMemo);
        currencyBean.setCurrencySort(currencySort);
        currencyBean.setBlockAddressName(blockAddressName);
        currencyBean.setMinRecharge(minRecharge);
        // The raw value is passed even when it is empty, so any "1" default comes from the
        // receiving class and not from getWithdrawalCurrency here.
        currencyBean.setWithdrawalCurrency(withdrawalCurrency);
        // The block list is set to null explicitly, since this bean has no such field to supply.
        // Code that reads the result must handle a missing list.
        currencyBean.setBlockList(null);

        return currencyBean;
    }
}
