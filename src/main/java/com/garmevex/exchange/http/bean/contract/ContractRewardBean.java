/*
 * Holds a reward amount, a frozen-for-withdrawal amount and a contract currency id, all as
 * strings. Only the frozen amount has logic: its getter turns a null or empty value into "0"
 * before returning it.
 */
package com.garmevex.exchange.http.bean.contract;

import android.text.TextUtils;

public class ContractRewardBean{

    /**
     * The reward has no default and may be null, unlike the frozen amount.
     */
    private String reward;
    private String frozenForWithdraw;
    private String contractCurrencyId;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getContractCurrencyId() {
        return contractCurrencyId;
    }

    public void setContractCurrencyId(String contractCurrencyId) {
        this.contractCurrencyId = contractCurrencyId;
    }

    public String getFrozenForWithdraw() {
        // an empty value is stored and returned as "0"
        if (TextUtils.isEmpty(frozenForWithdraw)){
            frozenForWithdraw="0";
        }
        return frozenForWithdraw;
    }

    /**
     * A null or empty value is accepted as is and replaced only on the next getter call.
     */
    public void setFrozenForWithdraw(String frozenForWithdraw) {
        this.frozenForWithdraw = frozenForWithdraw;
    }


    /**
     * This prints the raw field, so before any getFrozenForWithdraw call an empty amount shows as
     * null or '' rather than "0".
     */
    @Override
    public String toString() {
        return "ContractRewardBean{" +
                "reward='" + reward + '\'' +
                ", frozenForWithdraw='" + frozenForWithdraw + '\'' +
                ", contractCurrencyId='" + contractCurrencyId + '\'' +
                '}';
    }
}
