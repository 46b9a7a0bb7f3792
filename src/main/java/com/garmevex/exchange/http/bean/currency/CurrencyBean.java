/*
 * Holds one currency's settings as a Realm record keyed by currencyId, with nearly every value
 * kept as text and a list of child block entries. Most methods just read or write one field, but a
 * few derive values: getMinRecharge and getWithdrawalCurrency substitute defaults for empty text,
 * getIntCurrencySort parses the sort key, and isDrawEnable, isRechargeEnable and hasMoreBlock turn
 * flags and the list into booleans. copySelf builds a new bean from the raw fields and copies each
 * child through ChildCurrencyBean.copySelf. toString also prints the raw fields, so neither it nor
 * copySelf sees the defaults those two getters apply.
 */
package com.garmevex.exchange.http.bean.currency;

import android.text.TextUtils;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject lets Realm persist the declared fields, which are all strings except
 * modifyTime (a long) and blockList (a RealmList). Fields are protected and sit below the
 * accessors, but the getters and setters above read and write them directly.
 */
public class CurrencyBean extends RealmObject implements ExRealmModel{

    /**
     * An empty or null value reads as "0". The field is left as it is, so a stored currency can be
     * read outside a write transaction, and copySelf and toString see the stored value.
     */
    public String getMinRecharge() {
        // TextUtils.isEmpty is true only for null and a zero-length string, so a value of " " is
        // returned unchanged rather than as "0".
        if (TextUtils.isEmpty(minRecharge)) {
            return "0";
        }
        return minRecharge;
    }

    /**
     * Stores the value as given, empty text included; the "0" substitution happens only when
     * reading through getMinRecharge.
     */
    public void setMinRecharge(String minRecharge) {
        this.minRecharge = minRecharge;
    }
    //修改人uid
    protected String modifyUid;

    public String getModifyUid() {
        return modifyUid;
    }

    public void setModifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

    //总发行量
    protected String totalNumber;
    //交易查询地址
    protected String tradeSearchUrl;
    /*
     * 币币交易id(SDK)
     * */
    protected String tokenCoinsId;
    protected String minCash;
    /*
     *币币交易币种名称(SDK)
     * */
    protected String tokenName;
    //备注
    protected String description;
    //算法
    protected String arithmetic;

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

    public String getTokenName() {
        return tokenName;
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
     * modifyTime is the only numeric field, so an unset value reads as 0 rather than null.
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
     * Returns the unparsed text; getIntCurrencySort below is the numeric view of the same field.
     */
    public String getCurrencySort() {
        return currencySort;
    }

    /**
     * A null sort value gives 0, and so does one that is not an int, such as "" or "1.5".
     */
    public int getIntCurrencySort(){
        try {
            // The null check comes first because Integer.parseInt(null) throws. Worked cases: "12"
            // gives 12 and "-3" gives -3. " 12" gives 0 because parseInt does not trim spaces.
            // "2147483648" also gives 0, because it is above Integer.MAX_VALUE and the parse
            // throws.
            return currencySort != null ? Integer.parseInt(currencySort) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setCurrencySort(String currencySort) {
        this.currencySort = currencySort;
    }

    public String getBlockAddressName() {
        return blockAddressName;
    }

    public void setBlockAddressName(String blockAddressName) {
        this.blockAddressName = blockAddressName;
    }

    /**
     * A bean whose list was never set returns null here, while a bean made by copySelf always
     * returns a list, possibly empty.
     */
    public RealmList<ChildCurrencyBean> getBlockList() {
        return blockList;
    }

    /**
     * Keeps the reference it is given, so later changes to that list show through this bean.
     */
    public void setBlockList(RealmList<ChildCurrencyBean> blockList) {
        this.blockList = blockList;
    }


    /**
     * Raw minimum recharge text; only getMinRecharge maps null or "" to "0", while toString and
     * copySelf use this field as stored.
     */
    protected String minRecharge;

    /**
     * Raw text behind getWithdrawalCurrency, which maps null or "" to "1"; copySelf and toString
     * take this field unchanged.
     */
    protected String withdrawalCurrency;

    public String getWithdrawalCurrency() {
        // An empty or null value reads as "1" without being written back, as in getMinRecharge.
        if (TextUtils.isEmpty(withdrawalCurrency)) {
            return "1";
        }
        return withdrawalCurrency;
    }

    public void setWithdrawalCurrency(String withdrawalCurrency) {
        this.withdrawalCurrency = withdrawalCurrency;
    }


    //排序
    protected String currencySort;
    //字母单位（dcs,btc,etc）
    protected String alias;
    //logo
    protected String logo;
    protected String needBlockUrl;
    //1-启用 2-禁用
    protected String state;
    /**
     * Realm's primary key for this class, so no two stored currencies can share a currencyId;
     * copySelf copies it, so a copy carries the same key as its source.
     */
    @PrimaryKey
    protected String currencyId;
    protected String createUid;
    //1-允许提现 0-禁止提现
    protected String drawFlag;
    //1-允许充值 0-禁止充值
    protected String rechargeFlag;
    protected String onceDrawLimit;
    //创始人
    protected String founder;
    //提现手续费
    protected String drawFee;
    //区块链浏览器地址
    protected String blockChainUrl;
    protected String dayFreetrial;
    protected String minFee;
    protected String teamAddress;
    //币种默认小数位
    protected String defaultDecimal;
    //发行量
    protected String publishNumber;
    //1:可挖矿 2:不可挖矿
    protected String isMining;
    protected String createTime;
    //中文名
    protected String name;
    //安全资产池限额
    protected String limitAmount;
    //币种id
    protected String websiteCurrencyId;
    //英文简介
    protected String descriptionEnglish;
    //中文简介
    protected String mark;
    //充值备注
    protected String depositRemark;
    //提现备注
    protected String withDrawalRemark;
    //1:有memo 2:没有memo
    protected String isMemo;
    //币种
    protected String blockAddressName;
    //区块列表
    protected RealmList<ChildCurrencyBean> blockList;

    /**
     * 是否允许提币
     * */
    public boolean isDrawEnable() {
        // Only the exact text "1" enables withdrawal, so null, "0", "01" and " 1" all give false.
        // The null check keeps a missing flag from throwing and makes it read as disabled.
        return drawFlag != null && drawFlag.equals("1");
    }

    /**
     * 是否允许充币
     * */
    public boolean isRechargeEnable() {
        // Same rule as isDrawEnable, applied to rechargeFlag: only "1" gives true, and null reads
        // as disabled.
        return rechargeFlag != null && rechargeFlag.equals("1");
    }

    public boolean hasMoreBlock() {
        // True for any non-empty list, a single entry included; a null list and an empty list both
        // give false, so a bean without a list reads the same as one with none.
        return blockList != null && blockList.size() > 0;
    }

    /**
     * 1:离心币 0:其他币
     * */
    protected String isLegalCoin;


    @Override
    public String toString() {
        // Builds the text from the fields themselves, not the getters, so an empty minRecharge
        // prints as empty rather than "0". minRecharge and modifyTime are printed without quotes,
        // so a null minRecharge shows as null. blockList is printed through the RealmList's own
        // toString.
        return "CurrencyBean{" +
                "modifyUid='" + modifyUid + '\'' +
                ", totalNumber='" + totalNumber + '\'' +
                ", tradeSearchUrl='" + tradeSearchUrl + '\'' +
                ", tokenCoinsId='" + tokenCoinsId + '\'' +
                ", minCash='" + minCash + '\'' +
                ", tokenName='" + tokenName + '\'' +
                ", description='" + description + '\'' +
                ", arithmetic='" + arithmetic + '\'' +
                ", dailyDrawLimit='" + dailyDrawLimit + '\'' +
                ", remark='" + remark + '\'' +
                ", isLegalCoin='" + isLegalCoin + '\'' +
                ", modifyTime=" + modifyTime +
                ", outConfigTimes='" + outConfigTimes + '\'' +
                ", timesFreetrial='" + timesFreetrial + '\'' +
                ", hourFreetrial='" + hourFreetrial + '\'' +
                ", inConfigTimes='" + inConfigTimes + '\'' +
                ", alias='" + alias + '\'' +
                ", logo='" + logo + '\'' +
                ", needBlockUrl='" + needBlockUrl + '\'' +
                ", state='" + state + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", createUid='" + createUid + '\'' +
                ", drawFlag='" + drawFlag + '\'' +
                ", rechargeFlag='" + rechargeFlag + '\'' +
                ", onceDrawLimit='" + onceDrawLimit + '\'' +
                ", founder='" + founder + '\'' +
                ", drawFee='" + drawFee + '\'' +
                ", blockChainUrl='" + blockChainUrl + '\'' +
                ", dayFreetrial='" + dayFreetrial + '\'' +
                ", marketValue='" + marketValue + '\'' +
                ", minFee='" + minFee + '\'' +
                ", teamAddress='" + teamAddress + '\'' +
                ", defaultDecimal='" + defaultDecimal + '\'' +
                ", publishNumber='" + publishNumber + '\'' +
                ", isMining='" + isMining + '\'' +
                ", createTime='" + createTime + '\'' +
                ", name='" + name + '\'' +
                ", limitAmount='" + limitAmount + '\'' +
                ", websiteCurrencyId='" + websiteCurrencyId + '\'' +
                ", descriptionEnglish='" + descriptionEnglish + '\'' +
                ", mark='" + mark + '\'' +
                ", depositRemark='" + depositRemark + '\'' +
                ", withDrawalRemark='" + withDrawalRemark + '\'' +
                ", isMemo='" + isMemo + '\'' +
                ", currencySort='" + currencySort + '\'' +
                ", withdrawalCurrency='" + withdrawalCurrency + '\'' +
                ", blockAddressName='" + blockAddressName + '\'' +
                ", minRecharge=" + minRecharge +
                ", blockList=" + blockList +
                '}';
    }

    @Override
    public CurrencyBean copySelf(){
        // A bean made with new is unmanaged until it is handed to Realm, so changes to the copy do
        // not touch the stored record.
        CurrencyBean bean = new CurrencyBean();
        bean.setModifyUid(modifyUid);
        bean.setTotalNumber(totalNumber);
        bean.setTradeSearchUrl(tradeSearchUrl);
        bean.setTokenCoinsId(tokenCoinsId);
        bean.setMinCash(minCash);
        bean.setTokenName(tokenName);
        bean.setDescription(description);
        bean.setArithmetic(arithmetic);
        bean.setDailyDrawLimit(dailyDrawLimit);
        bean.setRemark(remark);
        bean.setIsLegalCoin(isLegalCoin);
        // modifyTime is a primitive long, so the copy gets 0 when the source never set it.
        bean.setModifyTime(modifyTime);
        bean.setOutConfigTimes(outConfigTimes);
        bean.setTimesFreetrial(timesFreetrial);
        bean.setHourFreetrial(hourFreetrial);
        bean.setInConfigTimes(inConfigTimes);
        bean.setAlias(alias);
        bean.setLogo(logo);
        bean.setNeedBlockUrl(needBlockUrl);
        bean.setState(state);
        bean.setCurrencyId(currencyId);
        bean.setCreateUid(createUid);
        bean.setDrawFlag(drawFlag);
        bean.setRechargeFlag(rechargeFlag);
        bean.setOnceDrawLimit(onceDrawLimit);
        bean.setFounder(founder);
        bean.setDrawFee(drawFee);
        bean.setBlockChainUrl(blockChainUrl);
        bean.setDayFreetrial(dayFreetrial);
        bean.setMarketValue(marketValue);
        bean.setMinFee(minFee);
        bean.setTeamAddress(teamAddress);
        bean.setDefaultDecimal(defaultDecimal);
        bean.setPublishNumber(publishNumber);
        bean.setIsMining(isMining);
        bean.setCreateTime(createTime);
        bean.setName(name);
        bean.setLimitAmount(limitAmount);
        bean.setWebsiteCurrencyId(websiteCurrencyId);
        bean.setDescriptionEnglish(descriptionEnglish);
        bean.setMark(mark);
        bean.setDepositRemark(depositRemark);
        bean.setWithDrawalRemark(withDrawalRemark);
        bean.setIsMemo(isMemo);
        bean.setCurrencySort(currencySort);
        bean.setBlockAddressName(blockAddressName);
        // Passes the raw field, not getMinRecharge, so an empty source value stays empty in the
        // copy and the getter's "0" default still applies there. The next line treats
        // withdrawalCurrency the same way.
        bean.setMinRecharge(minRecharge);
        bean.setWithdrawalCurrency(withdrawalCurrency);
        // The list is always new, so the copy never shares the source's RealmList, and adding to
        // or removing from one list leaves the other alone.
        RealmList<ChildCurrencyBean> list = new RealmList<>();
        // A null or empty source list leaves the new list empty, so the copy holds an empty list
        // rather than null, and hasMoreBlock still gives false for it.
        if (blockList != null && blockList.size() > 0) {
            for (ChildCurrencyBean childBean : blockList) {
                // Each child goes through ChildCurrencyBean.copySelf instead of being added as is,
                // so the copy does not hold the source's child objects.
                list.add(ChildCurrencyBean.copySelf(childBean));
            }
        }
        bean.setBlockList(list);
        return bean;
    }

    protected String marketValue;

    /**
     * Kept as a long unlike the text fields around it; toString prints it without quotes and
     * copySelf passes it through its setter.
     */
    protected long modifyTime;
    /**
     * dailyDrawLimit/day; 提现限额
     */
    protected String dailyDrawLimit;
    /**
     * 介绍
     */
    protected String remark;
    protected String outConfigTimes;

    protected String timesFreetrial;

    protected String hourFreetrial;
    protected String inConfigTimes;

}
