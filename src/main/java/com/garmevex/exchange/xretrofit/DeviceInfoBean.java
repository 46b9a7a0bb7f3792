/*
 * Plain holder with setters only: callers fill the fields one by one, and the values come back out
 * only through toString, which joins them into a single line naming each field.
 */
package com.garmevex.exchange.xretrofit;

/**
 * The device and app facts DeviceInfoUtil collects. toString gives the one-line description that
 * goes out with each request.
 */
public class DeviceInfoBean {

    private String phoneProducer;
    private String phoneModel;
    private String systemVersion;
    /**
     * The int fields default to 0 when never set, so toString then prints sdkVersion=0 rather than
     * leaving the field out.
     */
    private int sdkVersion;
    private String versionName;
    private int versionCode;
    /**
     * An unset String field prints as the text null inside its quotes, e.g. simSerial='null',
     * because string concatenation turns a null reference into "null".
     */
    private String simSerial;
    private String netType;

    public void setPhoneProducer(String phoneProducer) {
        this.phoneProducer = phoneProducer;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setSDKVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSimSerial(String simSerial) {
        this.simSerial = simSerial;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, and no value is escaped, so a
        // quote or comma inside a value lands in the line as it is; e.g. model X1 and SDK 29 give
        // ...phoneModel='X1', ... sdkVersion=29, ...
        return "DeviceInfoBean{" +
                "phoneProducer='" + phoneProducer + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", sdkVersion=" + sdkVersion +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", simSerial='" + simSerial + '\'' +
                ", netType='" + netType + '\'' +
                '}';
    }
}
