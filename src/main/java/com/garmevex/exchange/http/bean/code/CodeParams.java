/*
 * Collects the fields for a verification-code request: a user name, a country code, two integer
 * type codes and two puzzle check values. Each field is set and read through plain accessors, with
 * no checks. Only the strategy field starts with a value. toString prints all six fields and
 * quotes the string ones.
 */
package com.garmevex.exchange.http.bean.code;

public class CodeParams {

    private String userName;
    private String countryCode;
    /**
     * Both integer codes read back as 0 when they were never set, so a missing value cannot be
     * told apart from an explicit 0.
     */
    private int codeType;
    private int busType;
    /**
     * The puzzle string starts null and stays null unless setPuzzleValidateStrategy's sibling
     * setter, setPuzzleValidateString, stores a value.
     */
    private String puzzleValidateString;
    /**
     * The strategy starts as the text "2" and keeps that value unless setPuzzleValidateStrategy
     * replaces it.
     */
    private String puzzleValidateStrategy="2";

    public String getPuzzleValidateStrategy() {
        return puzzleValidateStrategy;
    }

    public void setPuzzleValidateStrategy(String puzzleValidateStrategy) {
        this.puzzleValidateStrategy = puzzleValidateStrategy;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

    public String getPuzzleValidateString() {
        return puzzleValidateString;
    }

    public void setPuzzleValidateString(String puzzleValidateString) {
        this.puzzleValidateString = puzzleValidateString;
    }

    @Override
    public String toString() {
        // A field that was never set prints as null, for example userName='null', because the
        // quotes are added around the raw value.
        return "CodeParams{" +
                "userName='" + userName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", codeType=" + codeType +
                ", busType=" + busType +
                ", puzzleValidateString='" + puzzleValidateString + '\'' +
                ", puzzleValidateStrategy='" + puzzleValidateStrategy + '\'' +
                '}';
    }
}
