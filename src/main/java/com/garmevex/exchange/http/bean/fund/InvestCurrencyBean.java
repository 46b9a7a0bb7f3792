/*
 * Holds one currency's earning figures, plus chart data of year rates over dates. The getters for
 * amount, yearRate and lastIncome turn null or empty text into "0", and getPrecision turns null
 * into 4. Each writes the default back into its field, so the first read changes the stored state
 * and later reads see the default.
 */
package com.garmevex.exchange.http.bean.fund;

import android.text.TextUtils;

public class InvestCurrencyBean {

    /**
     * 年收益率曲线图
     */
    private YearRateDiagram yearRateDiagram;

    /**
     * 最近收益
     */
    private String lastIncome;

    /**
     * 币种id
     */
    private String currencyId;

    /**
     * 收益率
     */
    private String yearRate;

    /**
     * 币种名称
     */
    private String currencyName;

    /**
     * 可用余额
     */
    private String amount;

    /**
     * 小数位精度
     */
    private Integer precision;

    /**
     * TextUtils.isEmpty is true for both null and "", so both become "0". For example, after
     * setAmount("") this call returns "0", and the field now holds "0".
     */
    public String getAmount() {
        if (TextUtils.isEmpty(amount)) {
            amount = "0";
        }
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * An Integer, so null means unset; it becomes 4 on the first read and stays 4 until
     * setPrecision is called again.
     */
    public Integer getPrecision() {
        if (precision == null) {
            precision = 4;
        }
        return precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public InvestCurrencyBean.YearRateDiagram getYearRateDiagram() {
        return yearRateDiagram;
    }

    public void setYearRateDiagram(InvestCurrencyBean.YearRateDiagram yearRateDiagram) {
        this.yearRateDiagram = yearRateDiagram;
    }

    public String getYearRate() {
        if (TextUtils.isEmpty(yearRate)) {
            yearRate = "0";
        }
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getLastIncome() {
        if (TextUtils.isEmpty(lastIncome)) {
            lastIncome = "0";
        }
        return lastIncome;
    }

    public void setLastIncome(String lastIncome) {
        this.lastIncome = lastIncome;
    }

    /**
     * 收益图数据
     */
    public static class YearRateDiagram {
        /**
         * 日期
         */
        private String[] dateStr;
        /**
         * 收益数据
         */
        private float[] yearRate;

        /**
         * The arrays are stored and returned by reference, not copied. Nothing checks that dateStr
         * and yearRate have the same length, so callers pairing them by index must check both
         * bounds.
         */
        public String[] getDateStr() {
            return dateStr;
        }

        public void setDateStr(String[] dateStr) {
            this.dateStr = dateStr;
        }

        public float[] getYearRate() {
            return yearRate;
        }

        public void setYearRate(float[] yearRate) {
            this.yearRate = yearRate;
        }
    }
}
