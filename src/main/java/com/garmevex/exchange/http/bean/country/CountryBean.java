/*
 * Country record stored in Realm, keyed by countryId, with an index name that reads as "#" when
 * empty. The public getters and setters never touch the fields directly. They go through
 * realmGet$/realmSet$ methods, so a Realm proxy subclass that overrides those can serve the stored
 * object instead of the plain fields. copySelf builds a fresh instance from the current values.
 */
package com.garmevex.exchange.http.bean.country;

import android.text.TextUtils;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.CountryBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Tag : 国家数据
 */

public class CountryBean extends RealmObject implements ExRealmModel, CountryBeanRealmProxyInterface {
    /**
     * Each field is plain storage for the realmGet$/realmSet$ pair of the same name; no other code
     * in this class reads or writes them.
     */
    private String modifyUid;
    private String code;
    private String modifyTime;
    private String createTime;
    private String name;
    private String state;
    private String shortName;
    private String photoPosition;
    /**
     * Realm allows only one stored object per countryId value; copySelf carries the key over
     * unchanged.
     */
    @PrimaryKey
    private String countryId;
    private String shortCode;
    private String createUid;
    /**
     * Raw index text: only getIndexName applies the "#" fallback, while the setter stores exactly
     * what it is given, null included.
     */
    private String indexName;//索引用

    /**
     * Only a proxy instance gets its Realm context injected; a plain new CountryBean(), as built
     * in copySelf, skips this step.
     */
    public CountryBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // An empty index name falls back to "#"
    public String getIndexName() {
        // The fallback is only returned, not stored, so reading needs no write transaction.
        if (TextUtils.isEmpty(realmGet$indexName())) {
            // For example, a null indexName returns "#", while a single space is not empty and
            // comes back unchanged.
            return "#";
        }
        return realmGet$indexName();
    }

    public void setIndexName(String indexName) {
        realmSet$indexName(indexName);
    }

    public String getModifyUid() {
        return realmGet$modifyUid();
    }

    public void setModifyUid(String modifyUid) {
        realmSet$modifyUid(modifyUid);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public String getModifyTime() {
        return realmGet$modifyTime();
    }

    public void setModifyTime(String modifyTime) {
        realmSet$modifyTime(modifyTime);
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getShortName() {
        return realmGet$shortName();
    }

    public void setShortName(String shortName) {
        realmSet$shortName(shortName);
    }

    public String getPhotoPosition() {
        return realmGet$photoPosition();
    }

    public void setPhotoPosition(String photoPosition) {
        realmSet$photoPosition(photoPosition);
    }

    public String getCountryId() {
        return realmGet$countryId();
    }

    public void setCountryId(String countryId) {
        realmSet$countryId(countryId);
    }

    public String getShortCode() {
        return realmGet$shortCode();
    }

    public void setShortCode(String shortCode) {
        realmSet$shortCode(shortCode);
    }

    public String getCreateUid() {
        return realmGet$createUid();
    }

    public void setCreateUid(String createUid) {
        realmSet$createUid(createUid);
    }

    @Override
    public String toString() {
        // Reads the raw accessors, so indexName appears without the "#" fallback and a null prints
        // as null; the label is Country, not CountryBean.
        return "Country{" +
                "modifyUid='" + realmGet$modifyUid() + '\'' +
                ", code='" + realmGet$code() + '\'' +
                ", modifyTime=" + realmGet$modifyTime() +
                ", createTime=" + realmGet$createTime() +
                ", name='" + realmGet$name() + '\'' +
                ", state=" + realmGet$state() +
                ", shortName='" + realmGet$shortName() + '\'' +
                ", photoPosition='" + realmGet$photoPosition() + '\'' +
                ", countryId='" + realmGet$countryId() + '\'' +
                ", shortCode='" + realmGet$shortCode() + '\'' +
                ", createUid='" + realmGet$createUid() + '\'' +
                ", indexName='" + realmGet$indexName() + '\'' +
                '}';
    }

    @Override
    public CountryBean copySelf() {
        // A plain constructor call, so the copy is not a Realm proxy and carries no link to the
        // Realm that holds this object.
        CountryBean countryBean = new CountryBean();
        // Values are read through the public getters, which on a proxy read the stored object; the
        // copy shares the same String objects, which is harmless because Strings are immutable.
        countryBean.setModifyUid(getModifyUid());
        countryBean.setCode(getCode());
        countryBean.setModifyTime(getModifyTime());
        countryBean.setCreateTime(getCreateTime());
        countryBean.setName(getName());
        countryBean.setState(getState());
        countryBean.setShortName(getShortName());
        countryBean.setPhotoPosition(getPhotoPosition());
        countryBean.setCountryId(getCountryId());
        countryBean.setShortCode(getShortCode());
        countryBean.setCreateUid(getCreateUid());
        // Calling getIndexName means the copy gets "#" whenever the name is empty.
        countryBean.setIndexName(getIndexName());
        return countryBean;

    }

    /**
     * From here on, each realmGet$/realmSet$ pair implements the proxy interface on plain fields;
     * a proxy subclass overrides them, which is why the public accessors must call these methods
     * and not the fields.
     */
    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$countryId() {
        return countryId;
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$createUid() {
        return createUid;
    }

    @Override
    public String realmGet$indexName() {
        return indexName;
    }

    @Override
    public String realmGet$modifyTime() {
        return modifyTime;
    }

    @Override
    public String realmGet$modifyUid() {
        return modifyUid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$photoPosition() {
        return photoPosition;
    }

    @Override
    public String realmGet$shortCode() {
        return shortCode;
    }

    @Override
    public String realmGet$shortName() {
        return shortName;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$countryId(String countryId) {
        this.countryId = countryId;
    }

    @Override
    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$createUid(String createUid) {
        this.createUid = createUid;
    }

    /**
     * No fallback here: the setter and copySelf pass values straight through, so "#" can end up
     * stored only when copySelf copies an empty name.
     */
    @Override
    public void realmSet$indexName(String indexName) {
        this.indexName = indexName;
    }

    @Override
    public void realmSet$modifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public void realmSet$modifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$photoPosition(String photoPosition) {
        this.photoPosition = photoPosition;
    }

    @Override
    public void realmSet$shortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    @Override
    public void realmSet$shortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }
}
