/*
 * Backs the OtcCurrencyBean model with a row in a Realm table. Each proxy instance reads and
 * writes its properties directly on a bound Row, while static helpers build, copy, insert and
 * detach such objects. A proxy gets its Realm, row and column indices from the thread's
 * BaseRealm.objectContext through realm$injectObjectContext, and the indices come from
 * OtcCurrencyBeanColumnInfo, resolved by property name. The string uuid column is the primary key:
 * the JSON, copy and insert paths all match rows on it, and it cannot be changed once a proxy has
 * finished construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtcCurrencyBeanRealmProxy extends com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean
    implements RealmObjectProxy, OtcCurrencyBeanRealmProxyInterface {

    /**
     * Holds the table column index of each of the 18 persisted properties, looked up by name, so
     * accessors address cells by a long index instead of by name. Every realmGet$/realmSet$
     * accessor and every static insert helper reads these fields. Adding or removing a property
     * means touching the field list, the addColumnDetails calls and the copy method together.
     */
    static final class OtcCurrencyBeanColumnInfo extends ColumnInfo {
        /**
         * Index of the primary-key column; createOrUpdateUsingJsonObject, copyOrUpdate and the
         * insert family all search this column to match an incoming object to an existing row.
         */
        long uuidIndex;
        long currencyIdIndex;
        long currencyNameIndex;
        long salesTerritoryIndex;
        long salesTerritoryNameIndex;
        long stateIndex;
        long sortIndex;
        long minTradeAmountIndex;
        long maxTradeAmountIndex;
        long fixPriceFloatPercentIndex;
        long thresholdPricePercentIndex;
        long feeRatioIndex;
        long remarkIndex;
        long modifyTimeIndex;
        /**
         * The only INTEGER column in the table; every other index here points at a nullable string
         * column.
         */
        long openBigIndex;
        long minBigTradeAmountIndex;
        long maxBigTradeAmountIndex;
        long bigTradeFeeRatioIndex;

        /**
         * Resolves every index from the schema entry named OtcCurrencyBean. The 18 passed to super
         * matches the number of addColumnDetails calls that follow, one per persisted property.
         */
        OtcCurrencyBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OtcCurrencyBean");
            // These property names must match the ones passed to addPersistedProperty in
            // createExpectedObjectSchemaInfo, because both describe the same table; the returned
            // index is stored in the matching field.
            this.uuidIndex = addColumnDetails("uuid", objectSchemaInfo);
            this.currencyIdIndex = addColumnDetails("currencyId", objectSchemaInfo);
            this.currencyNameIndex = addColumnDetails("currencyName", objectSchemaInfo);
            this.salesTerritoryIndex = addColumnDetails("salesTerritory", objectSchemaInfo);
            this.salesTerritoryNameIndex = addColumnDetails("salesTerritoryName", objectSchemaInfo);
            this.stateIndex = addColumnDetails("state", objectSchemaInfo);
            this.sortIndex = addColumnDetails("sort", objectSchemaInfo);
            this.minTradeAmountIndex = addColumnDetails("minTradeAmount", objectSchemaInfo);
            this.maxTradeAmountIndex = addColumnDetails("maxTradeAmount", objectSchemaInfo);
            this.fixPriceFloatPercentIndex = addColumnDetails("fixPriceFloatPercent", objectSchemaInfo);
            this.thresholdPricePercentIndex = addColumnDetails("thresholdPricePercent", objectSchemaInfo);
            this.feeRatioIndex = addColumnDetails("feeRatio", objectSchemaInfo);
            this.remarkIndex = addColumnDetails("remark", objectSchemaInfo);
            this.modifyTimeIndex = addColumnDetails("modifyTime", objectSchemaInfo);
            this.openBigIndex = addColumnDetails("openBig", objectSchemaInfo);
            this.minBigTradeAmountIndex = addColumnDetails("minBigTradeAmount", objectSchemaInfo);
            this.maxBigTradeAmountIndex = addColumnDetails("maxBigTradeAmount", objectSchemaInfo);
            this.bigTradeFeeRatioIndex = addColumnDetails("bigTradeFeeRatio", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): super copies the base ColumnInfo state with the requested
         * mutability, then copy(src, this) fills the index fields that exist only in this
         * subclass.
         */
        OtcCurrencyBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Overrides the base factory so that copies keep this subclass type together with all of
         * its index fields.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new OtcCurrencyBeanColumnInfo(this, mutable);
        }

        /**
         * Copies every index field from one column-info object to another. Both arguments must be
         * OtcCurrencyBeanColumnInfo or the casts throw ClassCastException. An index field left out
         * of this list would keep the long default of 0 in copies and so point at index 0.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OtcCurrencyBeanColumnInfo src = (OtcCurrencyBeanColumnInfo) rawSrc;
            final OtcCurrencyBeanColumnInfo dst = (OtcCurrencyBeanColumnInfo) rawDst;
            dst.uuidIndex = src.uuidIndex;
            dst.currencyIdIndex = src.currencyIdIndex;
            dst.currencyNameIndex = src.currencyNameIndex;
            dst.salesTerritoryIndex = src.salesTerritoryIndex;
            dst.salesTerritoryNameIndex = src.salesTerritoryNameIndex;
            dst.stateIndex = src.stateIndex;
            dst.sortIndex = src.sortIndex;
            dst.minTradeAmountIndex = src.minTradeAmountIndex;
            dst.maxTradeAmountIndex = src.maxTradeAmountIndex;
            dst.fixPriceFloatPercentIndex = src.fixPriceFloatPercentIndex;
            dst.thresholdPricePercentIndex = src.thresholdPricePercentIndex;
            dst.feeRatioIndex = src.feeRatioIndex;
            dst.remarkIndex = src.remarkIndex;
            dst.modifyTimeIndex = src.modifyTimeIndex;
            dst.openBigIndex = src.openBigIndex;
            dst.minBigTradeAmountIndex = src.minBigTradeAmountIndex;
            dst.maxBigTradeAmountIndex = src.maxBigTradeAmountIndex;
            dst.bigTradeFeeRatioIndex = src.bigTradeFeeRatioIndex;
        }
    }

    /**
     * Schema this class expects for the OtcCurrencyBean table, built once when the class loads and
     * handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for this proxy's table, taken from the object context in
     * realm$injectObjectContext; every instance accessor reads its column index from here.
     */
    private OtcCurrencyBeanColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm, row, default-value flag and excluded fields. It has no
     * initializer and the constructor dereferences it directly, so realm$injectObjectContext must
     * have filled it from the thread's object context before the constructor body runs.
     */
    private ProxyState<com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean> proxyState;
    /**
     * Persisted property names in the same order as the schema, exposed through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Order here follows createExpectedObjectSchemaInfo; keep the two lists in step when a
        // property changes.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uuid");
        fieldNames.add("currencyId");
        fieldNames.add("currencyName");
        fieldNames.add("salesTerritory");
        fieldNames.add("salesTerritoryName");
        fieldNames.add("state");
        fieldNames.add("sort");
        fieldNames.add("minTradeAmount");
        fieldNames.add("maxTradeAmount");
        fieldNames.add("fixPriceFloatPercent");
        fieldNames.add("thresholdPricePercent");
        fieldNames.add("feeRatio");
        fieldNames.add("remark");
        fieldNames.add("modifyTime");
        fieldNames.add("openBig");
        fieldNames.add("minBigTradeAmount");
        fieldNames.add("maxBigTradeAmount");
        fieldNames.add("bigTradeFeeRatio");
        // Wrapped as unmodifiable because the same list instance is returned to every caller of
        // getFieldNames.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private; each construction shown in this class happens while BaseRealm.objectContext
     * holds a row, set just before and cleared in a finally block. Marking construction finished
     * closes the window in which setters treat writes as default values and realmSet$uuid silently
     * drops its argument.
     */
    OtcCurrencyBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    //注入对象的属性
    @Override
    public void realm$injectObjectContext() {
        // Runs its body at most once per proxy: an existing proxyState means the context was
        // already captured, and repeating the capture would rebind the proxy to whatever row the
        // thread's context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // The constructor takes no arguments, so the per-thread context is the only way the proxy
        // learns which Realm, row and column info it wraps.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context having been set with this table's column info, as each
        // objectContext.set call in this class does by passing getColumnInfo for OtcCurrencyBean.
        this.columnInfo = (OtcCurrencyBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag decides whether setter calls made during construction are written
        // as defaults (true) or dropped (false).
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the Realm first so a closed or wrong-thread instance fails before the row is read,
     * then returns the primary-key string; the key column is not required, so null is a possible
     * result.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$uuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uuidIndex);
    }

    /**
     * The primary key is fixed for the life of the row. During construction the argument is
     * dropped, since the key was supplied when the row was created; afterwards every call throws
     * RealmException, even when the value equals the current key.
     */
    @Override
    public void realmSet$uuid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        } else {
            // Validity is checked before throwing, so a closed or wrong-thread Realm reports that
            // state instead of the primary-key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'uuid' cannot be changed after object was created.");
        }
    }

    /**
     * Reads the string cell at currencyIdIndex from the bound row; a null cell comes back as null
     * because the schema marks the column as not required.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$currencyId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currencyIdIndex);
    }

    /**
     * Works in two modes. Setter calls made while the proxy is under construction are written only
     * when the context allowed default values, and then through the Table with a trailing true
     * flag marking them as defaults. After construction, writes go through the Row once the Realm
     * is checked, and null clears the cell.
     */
    @Override
    public void realmSet$currencyId(String value) {
        if (proxyState.isUnderConstruction()) {
            // With the flag false, as in the update branch of the JSON loader, copyOrUpdate and
            // copy, construction-time values are dropped so they cannot overwrite the row's stored
            // data or the values copied in afterwards.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fetched once because both branches need the same row's table and index.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The Table calls take the column, the row index and the default flag explicitly,
                // unlike the Row calls below, which are given no such flag.
                row.getTable().setNull(columnInfo.currencyIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.currencyIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Past construction every write checks the Realm first, so a closed or wrong-thread
        // instance fails before any cell changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currencyIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.currencyIdIndex, value);
        }
    }

    /**
     * Reads the row on every call rather than a cached field, so there is no local copy to keep in
     * sync with the stored value.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$currencyName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currencyNameIndex);
    }

    /**
     * Null is written as a null cell, not as an empty string; the column is declared nullable, so
     * both setNull branches are legal.
     */
    @Override
    public void realmSet$currencyName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currencyNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.currencyNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currencyNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.currencyNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$salesTerritory() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.salesTerritoryIndex);
    }

    /**
     * Example: during construction with the default flag true, setting "x" stores "x" marked as a
     * default; with the flag false the call returns at once and the cell keeps whatever the row
     * already held.
     */
    @Override
    public void realmSet$salesTerritory(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.salesTerritoryIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.salesTerritoryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.salesTerritoryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.salesTerritoryIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$salesTerritoryName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.salesTerritoryNameIndex);
    }

    /**
     * Mirrors realmSet$currencyId: the construction branch returns in both of its paths, so the
     * validity check and Row write below run only on a finished proxy.
     */
    @Override
    public void realmSet$salesTerritoryName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.salesTerritoryNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.salesTerritoryNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.salesTerritoryNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.salesTerritoryNameIndex, value);
        }
    }

    /**
     * Returned exactly as stored; no code in this class maps the text onto a fixed set of values.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stateIndex);
    }

    /**
     * No setter here validates or normalises its input, so empty strings and any text pass
     * straight to storage.
     */
    @Override
    public void realmSet$state(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.stateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.stateIndex, value);
        }
    }

    /**
     * Returned as text; nothing in this class parses it as a number, so any numeric use is left to
     * the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$sort() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sortIndex);
    }

    /**
     * With the default flag true and a null argument during construction, the cell is explicitly
     * set to null as a default rather than skipped.
     */
    @Override
    public void realmSet$sort(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sortIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sortIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sortIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sortIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$minTradeAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.minTradeAmountIndex);
    }

    /**
     * Amount values are kept as strings end to end: the setter stores exactly the text given, and
     * no code in this class rounds or reformats it.
     */
    @Override
    public void realmSet$minTradeAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.minTradeAmountIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.minTradeAmountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minTradeAmountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.minTradeAmountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$maxTradeAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.maxTradeAmountIndex);
    }

    /**
     * Minimum and maximum amounts are stored independently; no setter compares one against the
     * other.
     */
    @Override
    public void realmSet$maxTradeAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxTradeAmountIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.maxTradeAmountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxTradeAmountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.maxTradeAmountIndex, value);
        }
    }

    /**
     * Stored as text, so any scale or format is whatever the writer supplied.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$fixPriceFloatPercent() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fixPriceFloatPercentIndex);
    }

    /**
     * The construction branch writes at row.getIndex() of the row captured from the context, which
     * is the same row the finished proxy wraps afterwards.
     */
    @Override
    public void realmSet$fixPriceFloatPercent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fixPriceFloatPercentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fixPriceFloatPercentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fixPriceFloatPercentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fixPriceFloatPercentIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$thresholdPricePercent() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thresholdPricePercentIndex);
    }

    /**
     * A failing checkIfValid throws before the write, leaving the stored value unchanged.
     */
    @Override
    public void realmSet$thresholdPricePercent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.thresholdPricePercentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.thresholdPricePercentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thresholdPricePercentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.thresholdPricePercentIndex, value);
        }
    }

    /**
     * Ratio values come back as the stored text; callers have to parse them for arithmetic.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$feeRatio() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.feeRatioIndex);
    }

    @Override
    public void realmSet$feeRatio(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.feeRatioIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.feeRatioIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.feeRatioIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.feeRatioIndex, value);
        }
    }

    /**
     * The column is nullable, so an object without a remark returns null rather than an empty
     * string.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$remark() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.remarkIndex);
    }

    @Override
    public void realmSet$remark(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.remarkIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.remarkIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.remarkIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.remarkIndex, value);
        }
    }

    /**
     * Stored in a STRING column rather than a date type, so the value is returned in whatever
     * format it was written.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$modifyTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.modifyTimeIndex);
    }

    /**
     * No code in this class fills this column on its own; it changes only when this setter or one
     * of the bulk writers below is given a value.
     */
    @Override
    public void realmSet$modifyTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modifyTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.modifyTimeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modifyTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.modifyTimeIndex, value);
        }
    }

    /**
     * An integer cell cannot signal null through its value, so isNull is consulted first; only a
     * non-null cell is read as a long and narrowed to int, which keeps the low 32 bits if a wider
     * value was ever stored there.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$openBig() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.openBigIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.openBigIndex);
    }

    /**
     * Stores the Integer widened with longValue, and null clears the cell. Example: setting 1
     * writes 1L, which realmGet$openBig narrows back to Integer 1.
     */
    @Override
    public void realmSet$openBig(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.openBigIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.openBigIndex, row.getIndex(), value.longValue(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.openBigIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.openBigIndex, value.longValue());
        }
    }

    /**
     * Same nullable-string read as the other amount getters; a missing value is returned as null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$minBigTradeAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.minBigTradeAmountIndex);
    }

    /**
     * Follows the construction and post-construction rules of realmSet$currencyId for the
     * minBigTradeAmountIndex column.
     */
    @Override
    public void realmSet$minBigTradeAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.minBigTradeAmountIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.minBigTradeAmountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minBigTradeAmountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.minBigTradeAmountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$maxBigTradeAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.maxBigTradeAmountIndex);
    }

    /**
     * Like the ordinary trade amounts, this value is not compared with minBigTradeAmount when
     * written.
     */
    @Override
    public void realmSet$maxBigTradeAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxBigTradeAmountIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.maxBigTradeAmountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxBigTradeAmountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.maxBigTradeAmountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$bigTradeFeeRatio() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bigTradeFeeRatioIndex);
    }

    /**
     * Last of the accessors; the field order here matches its position in FIELD_NAMES and the
     * schema.
     */
    @Override
    public void realmSet$bigTradeFeeRatio(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bigTradeFeeRatioIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bigTradeFeeRatioIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bigTradeFeeRatioIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bigTradeFeeRatioIndex, value);
        }
    }

    /**
     * Describes the OtcCurrencyBean table with 18 persisted properties and 0 computed ones,
     * matching the Builder's two counts. The three booleans after the type are primary key,
     * indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OtcCurrencyBean",
            18, 0);
        // uuid is an indexed primary key that is not required, so a single row may carry a null
        // key; every later property is neither keyed, indexed nor required.
        builder.addPersistedProperty("uuid", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("currencyId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("currencyName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("salesTerritory", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("salesTerritoryName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sort", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("minTradeAmount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("maxTradeAmount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fixPriceFloatPercent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("thresholdPricePercent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("feeRatio", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("remark", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("modifyTime", RealmFieldType.STRING, false, false, false);
        // openBig is the one INTEGER property, matching its Integer accessors; not required, so it
        // can hold null as well.
        builder.addPersistedProperty("openBig", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("minBigTradeAmount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("maxBigTradeAmount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bigTradeFeeRatio", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load rather than building a new schema
     * description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this table's column indices against the given schema; each call builds a fresh
     * column-info object.
     */
    public static OtcCurrencyBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OtcCurrencyBeanColumnInfo(schemaInfo);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Loads one JSON object into the Realm. With update true it first looks for a row with the
     * JSON uuid and binds a proxy to it; otherwise, or on no match, it creates a row from the JSON
     * uuid, which must be present. Only keys present in the JSON are then written, so absent keys
     * leave existing values and an explicit null clears the column.
     */
    public static com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No property is excluded from an object created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean obj = null;
        if (update) {
            Table table = realm.getTable(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
            long pkColumnIndex = ((OtcCurrencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class)).uuidIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key, so an update
            // with no uuid key searches for the row whose key is null.
            if (json.isNull("uuid")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("uuid"));
            }
            // Table.NO_MATCH marks a failed search; only a hit binds a proxy here, leaving obj
            // null for the create branch below.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false default-value flag makes setter calls during construction no-ops,
                    // so the existing row keeps its values until the JSON fields are applied
                    // below.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class), false, Collections.<String> emptyList());
                    obj = new io.realm.OtcCurrencyBeanRealmProxy();
                } finally {
                    // Cleared even if construction throws, so a later proxy on this thread cannot
                    // pick up this row from a stale context.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Unlike the lookup above, this branch
        // needs the key itself: has is false for a missing uuid, which throws, while an explicit
        // JSON null creates a row with a null key.
        if (obj == null) {
            if (json.has("uuid")) {
                if (json.isNull("uuid")) {
                    // The true flag lets values set during construction be stored as defaults
                    // before the JSON values below replace them.
                    obj = (io.realm.OtcCurrencyBeanRealmProxy) realm.createObjectInternal(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.OtcCurrencyBeanRealmProxy) realm.createObjectInternal(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class, json.getString("uuid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'uuid'.");
            }
        }

        // From here both branches behave alike: each known key is optional, and its setter runs as
        // a post-construction write on the managed row.
        final OtcCurrencyBeanRealmProxyInterface objProxy = (OtcCurrencyBeanRealmProxyInterface) obj;
        // Example: {"uuid":"a","currencyId":null} with update true and an existing row "a" sets
        // currencyId to null and leaves currencyName and every other column as stored.
        if (json.has("currencyId")) {
            if (json.isNull("currencyId")) {
                objProxy.realmSet$currencyId(null);
            } else {
                // On Android's org.json, getString coerces non-string values, so a JSON number 5
                // is stored as "5"; the (String) cast itself changes nothing.
                objProxy.realmSet$currencyId((String) json.getString("currencyId"));
            }
        }
        if (json.has("currencyName")) {
            if (json.isNull("currencyName")) {
                objProxy.realmSet$currencyName(null);
            } else {
                objProxy.realmSet$currencyName((String) json.getString("currencyName"));
            }
        }
        if (json.has("salesTerritory")) {
            if (json.isNull("salesTerritory")) {
                objProxy.realmSet$salesTerritory(null);
            } else {
                objProxy.realmSet$salesTerritory((String) json.getString("salesTerritory"));
            }
        }
        if (json.has("salesTerritoryName")) {
            if (json.isNull("salesTerritoryName")) {
                objProxy.realmSet$salesTerritoryName(null);
            } else {
                objProxy.realmSet$salesTerritoryName((String) json.getString("salesTerritoryName"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                objProxy.realmSet$state(null);
            } else {
                objProxy.realmSet$state((String) json.getString("state"));
            }
        }
        if (json.has("sort")) {
            if (json.isNull("sort")) {
                objProxy.realmSet$sort(null);
            } else {
                objProxy.realmSet$sort((String) json.getString("sort"));
            }
        }
        if (json.has("minTradeAmount")) {
            if (json.isNull("minTradeAmount")) {
                objProxy.realmSet$minTradeAmount(null);
            } else {
                objProxy.realmSet$minTradeAmount((String) json.getString("minTradeAmount"));
            }
        }
        if (json.has("maxTradeAmount")) {
            if (json.isNull("maxTradeAmount")) {
                objProxy.realmSet$maxTradeAmount(null);
            } else {
                objProxy.realmSet$maxTradeAmount((String) json.getString("maxTradeAmount"));
            }
        }
        if (json.has("fixPriceFloatPercent")) {
            if (json.isNull("fixPriceFloatPercent")) {
                objProxy.realmSet$fixPriceFloatPercent(null);
            } else {
                objProxy.realmSet$fixPriceFloatPercent((String) json.getString("fixPriceFloatPercent"));
            }
        }
        if (json.has("thresholdPricePercent")) {
            if (json.isNull("thresholdPricePercent")) {
                objProxy.realmSet$thresholdPricePercent(null);
            } else {
                objProxy.realmSet$thresholdPricePercent((String) json.getString("thresholdPricePercent"));
            }
        }
        if (json.has("feeRatio")) {
            if (json.isNull("feeRatio")) {
                objProxy.realmSet$feeRatio(null);
            } else {
                objProxy.realmSet$feeRatio((String) json.getString("feeRatio"));
            }
        }
        if (json.has("remark")) {
            if (json.isNull("remark")) {
                objProxy.realmSet$remark(null);
            } else {
                objProxy.realmSet$remark((String) json.getString("remark"));
            }
        }
        if (json.has("modifyTime")) {
            if (json.isNull("modifyTime")) {
                objProxy.realmSet$modifyTime(null);
            } else {
                objProxy.realmSet$modifyTime((String) json.getString("modifyTime"));
            }
        }
        if (json.has("openBig")) {
            if (json.isNull("openBig")) {
                objProxy.realmSet$openBig(null);
            } else {
                // getInt accepts numbers and numeric strings and truncates fractions, so 2.9
                // becomes 2; a non-numeric value throws JSONException after the earlier columns
                // have already been written.
                objProxy.realmSet$openBig((int) json.getInt("openBig"));
            }
        }
        if (json.has("minBigTradeAmount")) {
            if (json.isNull("minBigTradeAmount")) {
                objProxy.realmSet$minBigTradeAmount(null);
            } else {
                objProxy.realmSet$minBigTradeAmount((String) json.getString("minBigTradeAmount"));
            }
        }
        if (json.has("maxBigTradeAmount")) {
            if (json.isNull("maxBigTradeAmount")) {
                objProxy.realmSet$maxBigTradeAmount(null);
            } else {
                objProxy.realmSet$maxBigTradeAmount((String) json.getString("maxBigTradeAmount"));
            }
        }
        if (json.has("bigTradeFeeRatio")) {
            if (json.isNull("bigTradeFeeRatio")) {
                objProxy.realmSet$bigTradeFeeRatio(null);
            } else {
                objProxy.realmSet$bigTradeFeeRatio((String) json.getString("bigTradeFeeRatio"));
            }
        }
        // Returns the managed object, whether it was bound to an existing row or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a new standalone OtcCurrencyBean and then copies it into the
     * Realm with copyToRealm, so unlike the JSONObject path it has no update branch. Keys may come
     * in any order, unknown keys are skipped, and a uuid key must appear, though its value may be
     * null.
     */
    @SuppressWarnings("cast")
    public static com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether a uuid key was seen at all; its value is not part of this check.
        boolean jsonHasPrimaryKey = false;
        // A plain OtcCurrencyBean rather than this proxy, so the values read below stay on that
        // object until copyToRealm.
        final com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean obj = new com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean();
        final OtcCurrencyBeanRealmProxyInterface objProxy = (OtcCurrencyBeanRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("uuid")) {
                // A JSON null cannot be read with nextString, so it is consumed with skipValue and
                // stored as null instead.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$uuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$uuid(null);
                }
                // Set for both text and null values, so {"uuid":null} passes the key check after
                // the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("currencyId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currencyId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currencyId(null);
                }
            } else if (name.equals("currencyName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currencyName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currencyName(null);
                }
            } else if (name.equals("salesTerritory")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$salesTerritory((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$salesTerritory(null);
                }
            } else if (name.equals("salesTerritoryName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$salesTerritoryName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$salesTerritoryName(null);
                }
            } else if (name.equals("state")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$state((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$state(null);
                }
            } else if (name.equals("sort")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sort((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sort(null);
                }
            } else if (name.equals("minTradeAmount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$minTradeAmount((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$minTradeAmount(null);
                }
            } else if (name.equals("maxTradeAmount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maxTradeAmount((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$maxTradeAmount(null);
                }
            } else if (name.equals("fixPriceFloatPercent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fixPriceFloatPercent((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fixPriceFloatPercent(null);
                }
            } else if (name.equals("thresholdPricePercent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$thresholdPricePercent((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$thresholdPricePercent(null);
                }
            } else if (name.equals("feeRatio")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$feeRatio((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$feeRatio(null);
                }
            } else if (name.equals("remark")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$remark((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$remark(null);
                }
            } else if (name.equals("modifyTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$modifyTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$modifyTime(null);
                }
            } else if (name.equals("openBig")) {
                if (reader.peek() != JsonToken.NULL) {
                    // JsonReader.nextInt also accepts a quoted number, and throws
                    // NumberFormatException if the value has a fraction or does not fit an int.
                    objProxy.realmSet$openBig((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$openBig(null);
                }
            } else if (name.equals("minBigTradeAmount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$minBigTradeAmount((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$minBigTradeAmount(null);
                }
            } else if (name.equals("maxBigTradeAmount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maxBigTradeAmount((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$maxBigTradeAmount(null);
                }
            } else if (name.equals("bigTradeFeeRatio")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bigTradeFeeRatio((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bigTradeFeeRatio(null);
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so the
                // reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is consumed, so a missing uuid is reported at the
        // end rather than when the first field arrives.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'uuid'.");
        }
        // Only here does the data reach the Realm; everything before works on the standalone bean.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed counterpart of object. A proxy already in this Realm file is returned
     * unchanged, one from another thread is rejected, and an object already handled in this
     * operation comes from cache. With update true and an existing row of the same uuid, that row
     * is bound and overwritten through update; otherwise copy creates a new row.
     */
    public static com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean copyOrUpdate(Realm realm, com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // Thread is compared before path, so a proxy from another thread is rejected even
                // when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    // Same file and thread: the object already lives here, so no copy is made and
                    // nothing is added to the cache.
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by source object, so a source seen earlier in the same operation
        // resolves to the managed object already made for it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean) cachedRealmObject;
        } else {
            com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
                long pkColumnIndex = ((OtcCurrencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class)).uuidIndex;
                String value = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$uuid();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                // No matching row turns the update into a plain copy; canUpdate alone decides the
                // branch taken on return.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The false flag keeps construction-time setter calls from touching the
                        // matched row before update copies the new values in.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.OtcCurrencyBeanRealmProxy();
                        // Cached before update runs, so a repeat of the same source object in this
                        // operation resolves to this row.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's uuid and copies the 17 other properties onto it. The
     * key is passed to createObjectInternal rather than set afterwards, because realmSet$uuid on a
     * finished proxy throws.
     */
    public static com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean copy(Realm realm, com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean) cachedRealmObject;
        } else {
            // The false default-value flag drops values set during the proxy's construction, so
            // the copied values below are the ones stored.
            com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean realmObject = realm.createObjectInternal(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class, ((OtcCurrencyBeanRealmProxyInterface) newObject).realmGet$uuid(), false, Collections.<String>emptyList());
            // Registered before the fields are copied, so later lookups in the same operation
            // already see it.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            OtcCurrencyBeanRealmProxyInterface realmObjectSource = (OtcCurrencyBeanRealmProxyInterface) newObject;
            OtcCurrencyBeanRealmProxyInterface realmObjectCopy = (OtcCurrencyBeanRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$currencyId(realmObjectSource.realmGet$currencyId());
            realmObjectCopy.realmSet$currencyName(realmObjectSource.realmGet$currencyName());
            realmObjectCopy.realmSet$salesTerritory(realmObjectSource.realmGet$salesTerritory());
            realmObjectCopy.realmSet$salesTerritoryName(realmObjectSource.realmGet$salesTerritoryName());
            realmObjectCopy.realmSet$state(realmObjectSource.realmGet$state());
            realmObjectCopy.realmSet$sort(realmObjectSource.realmGet$sort());
            realmObjectCopy.realmSet$minTradeAmount(realmObjectSource.realmGet$minTradeAmount());
            realmObjectCopy.realmSet$maxTradeAmount(realmObjectSource.realmGet$maxTradeAmount());
            realmObjectCopy.realmSet$fixPriceFloatPercent(realmObjectSource.realmGet$fixPriceFloatPercent());
            realmObjectCopy.realmSet$thresholdPricePercent(realmObjectSource.realmGet$thresholdPricePercent());
            realmObjectCopy.realmSet$feeRatio(realmObjectSource.realmGet$feeRatio());
            realmObjectCopy.realmSet$remark(realmObjectSource.realmGet$remark());
            realmObjectCopy.realmSet$modifyTime(realmObjectSource.realmGet$modifyTime());
            realmObjectCopy.realmSet$openBig(realmObjectSource.realmGet$openBig());
            realmObjectCopy.realmSet$minBigTradeAmount(realmObjectSource.realmGet$minBigTradeAmount());
            realmObjectCopy.realmSet$maxBigTradeAmount(realmObjectSource.realmGet$maxBigTradeAmount());
            realmObjectCopy.realmSet$bigTradeFeeRatio(realmObjectSource.realmGet$bigTradeFeeRatio());
            return realmObject;
        }
    }

    /**
     * Writes object into a new row through native table calls, without creating a proxy, and
     * returns the row index. An object already managed by this Realm file is not written; its row
     * index is returned. An existing row with the same uuid, including a null key, triggers
     * throwDuplicatePrimaryKeyException. Only non-null values are written, so null properties
     * leave the new row's initial cell value.
     */
    public static long insert(Realm realm, com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
        // The native handle lets each set call below go straight to the table without the Java
        // Table wrapper methods.
        long tableNativePtr = table.getNativePtr();
        OtcCurrencyBeanColumnInfo columnInfo = (OtcCurrencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
        long pkColumnIndex = columnInfo.uuidIndex;
        String primaryKeyValue = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$uuid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // A null key is looked up with the null search, since a string search cannot match a
            // null cell.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates the row with its key in one step; the key is never written separately
            // afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps the source object to its row before the fields are written, so the caller's cache
        // records the row even though the object itself stays unmanaged.
        cache.put(object, rowIndex);
        String realmGet$currencyId = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$currencyId();
        if (realmGet$currencyId != null) {
            // The trailing false marks these as ordinary writes, not default values.
            Table.nativeSetString(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, realmGet$currencyId, false);
        }
        String realmGet$currencyName = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$currencyName();
        if (realmGet$currencyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyNameIndex, rowIndex, realmGet$currencyName, false);
        }
        String realmGet$salesTerritory = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$salesTerritory();
        if (realmGet$salesTerritory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.salesTerritoryIndex, rowIndex, realmGet$salesTerritory, false);
        }
        String realmGet$salesTerritoryName = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$salesTerritoryName();
        if (realmGet$salesTerritoryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.salesTerritoryNameIndex, rowIndex, realmGet$salesTerritoryName, false);
        }
        String realmGet$state = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state, false);
        }
        String realmGet$sort = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$sort();
        if (realmGet$sort != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortIndex, rowIndex, realmGet$sort, false);
        }
        String realmGet$minTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$minTradeAmount();
        if (realmGet$minTradeAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.minTradeAmountIndex, rowIndex, realmGet$minTradeAmount, false);
        }
        String realmGet$maxTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$maxTradeAmount();
        if (realmGet$maxTradeAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maxTradeAmountIndex, rowIndex, realmGet$maxTradeAmount, false);
        }
        String realmGet$fixPriceFloatPercent = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$fixPriceFloatPercent();
        if (realmGet$fixPriceFloatPercent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fixPriceFloatPercentIndex, rowIndex, realmGet$fixPriceFloatPercent, false);
        }
        String realmGet$thresholdPricePercent = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$thresholdPricePercent();
        if (realmGet$thresholdPricePercent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thresholdPricePercentIndex, rowIndex, realmGet$thresholdPricePercent, false);
        }
        String realmGet$feeRatio = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$feeRatio();
        if (realmGet$feeRatio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feeRatioIndex, rowIndex, realmGet$feeRatio, false);
        }
        String realmGet$remark = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$remark();
        if (realmGet$remark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarkIndex, rowIndex, realmGet$remark, false);
        }
        String realmGet$modifyTime = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$modifyTime();
        if (realmGet$modifyTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifyTimeIndex, rowIndex, realmGet$modifyTime, false);
        }
        Integer realmGet$openBig = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$openBig();
        if (realmGet$openBig != null) {
            // The Integer is unboxed to a long for the native call; this runs only after the null
            // check, so unboxing cannot fail here.
            Table.nativeSetLong(tableNativePtr, columnInfo.openBigIndex, rowIndex, realmGet$openBig, false);
        }
        String realmGet$minBigTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$minBigTradeAmount();
        if (realmGet$minBigTradeAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.minBigTradeAmountIndex, rowIndex, realmGet$minBigTradeAmount, false);
        }
        String realmGet$maxBigTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$maxBigTradeAmount();
        if (realmGet$maxBigTradeAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maxBigTradeAmountIndex, rowIndex, realmGet$maxBigTradeAmount, false);
        }
        String realmGet$bigTradeFeeRatio = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$bigTradeFeeRatio();
        if (realmGet$bigTradeFeeRatio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bigTradeFeeRatioIndex, rowIndex, realmGet$bigTradeFeeRatio, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native handle, column info and key column are fetched once
     * and reused for every object. Objects already in cache are skipped, so a source repeated in
     * the iterator is inserted once. Otherwise each object follows the single insert rules, and a
     * duplicate key throws, stopping the loop with earlier objects already written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
        long tableNativePtr = table.getNativePtr();
        OtcCurrencyBeanColumnInfo columnInfo = (OtcCurrencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
        long pkColumnIndex = columnInfo.uuidIndex;
        com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a different model type.
            object = (com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this Realm file is only recorded with its existing row
                    // index; none of its fields are rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$uuid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // The duplicate check applies across the whole table, including rows written
                    // earlier in this same loop.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the fields are written, which also lets the containsKey check
                // skip this object if the iterator yields it again.
                cache.put(object, rowIndex);
                String realmGet$currencyId = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$currencyId();
                if (realmGet$currencyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, realmGet$currencyId, false);
                }
                String realmGet$currencyName = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$currencyName();
                if (realmGet$currencyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyNameIndex, rowIndex, realmGet$currencyName, false);
                }
                String realmGet$salesTerritory = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$salesTerritory();
                if (realmGet$salesTerritory != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.salesTerritoryIndex, rowIndex, realmGet$salesTerritory, false);
                }
                String realmGet$salesTerritoryName = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$salesTerritoryName();
                if (realmGet$salesTerritoryName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.salesTerritoryNameIndex, rowIndex, realmGet$salesTerritoryName, false);
                }
                String realmGet$state = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$state();
                if (realmGet$state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state, false);
                }
                String realmGet$sort = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$sort();
                if (realmGet$sort != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sortIndex, rowIndex, realmGet$sort, false);
                }
                String realmGet$minTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$minTradeAmount();
                if (realmGet$minTradeAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.minTradeAmountIndex, rowIndex, realmGet$minTradeAmount, false);
                }
                String realmGet$maxTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$maxTradeAmount();
                if (realmGet$maxTradeAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.maxTradeAmountIndex, rowIndex, realmGet$maxTradeAmount, false);
                }
                String realmGet$fixPriceFloatPercent = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$fixPriceFloatPercent();
                if (realmGet$fixPriceFloatPercent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fixPriceFloatPercentIndex, rowIndex, realmGet$fixPriceFloatPercent, false);
                }
                String realmGet$thresholdPricePercent = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$thresholdPricePercent();
                if (realmGet$thresholdPricePercent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thresholdPricePercentIndex, rowIndex, realmGet$thresholdPricePercent, false);
                }
                String realmGet$feeRatio = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$feeRatio();
                if (realmGet$feeRatio != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.feeRatioIndex, rowIndex, realmGet$feeRatio, false);
                }
                String realmGet$remark = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$remark();
                if (realmGet$remark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remarkIndex, rowIndex, realmGet$remark, false);
                }
                String realmGet$modifyTime = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$modifyTime();
                if (realmGet$modifyTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modifyTimeIndex, rowIndex, realmGet$modifyTime, false);
                }
                Integer realmGet$openBig = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$openBig();
                if (realmGet$openBig != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.openBigIndex, rowIndex, realmGet$openBig, false);
                }
                String realmGet$minBigTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$minBigTradeAmount();
                if (realmGet$minBigTradeAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.minBigTradeAmountIndex, rowIndex, realmGet$minBigTradeAmount, false);
                }
                String realmGet$maxBigTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$maxBigTradeAmount();
                if (realmGet$maxBigTradeAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.maxBigTradeAmountIndex, rowIndex, realmGet$maxBigTradeAmount, false);
                }
                String realmGet$bigTradeFeeRatio = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$bigTradeFeeRatio();
                if (realmGet$bigTradeFeeRatio != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bigTradeFeeRatioIndex, rowIndex, realmGet$bigTradeFeeRatio, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same uuid is reused instead of raising an error,
     * and every non-key column is written, null included, so the row ends up matching the object.
     * Example: a stored row with remark "a" and an object whose remark is null ends with remark
     * null.
     */
    public static long insertOrUpdate(Realm realm, com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
        long tableNativePtr = table.getNativePtr();
        OtcCurrencyBeanColumnInfo columnInfo = (OtcCurrencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
        long pkColumnIndex = columnInfo.uuidIndex;
        String primaryKeyValue = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$uuid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; a found row is updated in place and keeps its index.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$currencyId = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$currencyId();
        if (realmGet$currencyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, realmGet$currencyId, false);
        } else {
            // The explicit null is needed because a reused row may still hold an older value in
            // this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, false);
        }
        String realmGet$currencyName = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$currencyName();
        if (realmGet$currencyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyNameIndex, rowIndex, realmGet$currencyName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyNameIndex, rowIndex, false);
        }
        String realmGet$salesTerritory = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$salesTerritory();
        if (realmGet$salesTerritory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.salesTerritoryIndex, rowIndex, realmGet$salesTerritory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.salesTerritoryIndex, rowIndex, false);
        }
        String realmGet$salesTerritoryName = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$salesTerritoryName();
        if (realmGet$salesTerritoryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.salesTerritoryNameIndex, rowIndex, realmGet$salesTerritoryName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.salesTerritoryNameIndex, rowIndex, false);
        }
        String realmGet$state = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex, false);
        }
        String realmGet$sort = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$sort();
        if (realmGet$sort != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortIndex, rowIndex, realmGet$sort, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sortIndex, rowIndex, false);
        }
        String realmGet$minTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$minTradeAmount();
        if (realmGet$minTradeAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.minTradeAmountIndex, rowIndex, realmGet$minTradeAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minTradeAmountIndex, rowIndex, false);
        }
        String realmGet$maxTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$maxTradeAmount();
        if (realmGet$maxTradeAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maxTradeAmountIndex, rowIndex, realmGet$maxTradeAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxTradeAmountIndex, rowIndex, false);
        }
        String realmGet$fixPriceFloatPercent = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$fixPriceFloatPercent();
        if (realmGet$fixPriceFloatPercent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fixPriceFloatPercentIndex, rowIndex, realmGet$fixPriceFloatPercent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fixPriceFloatPercentIndex, rowIndex, false);
        }
        String realmGet$thresholdPricePercent = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$thresholdPricePercent();
        if (realmGet$thresholdPricePercent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thresholdPricePercentIndex, rowIndex, realmGet$thresholdPricePercent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thresholdPricePercentIndex, rowIndex, false);
        }
        String realmGet$feeRatio = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$feeRatio();
        if (realmGet$feeRatio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feeRatioIndex, rowIndex, realmGet$feeRatio, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.feeRatioIndex, rowIndex, false);
        }
        String realmGet$remark = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$remark();
        if (realmGet$remark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarkIndex, rowIndex, realmGet$remark, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remarkIndex, rowIndex, false);
        }
        String realmGet$modifyTime = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$modifyTime();
        if (realmGet$modifyTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifyTimeIndex, rowIndex, realmGet$modifyTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modifyTimeIndex, rowIndex, false);
        }
        Integer realmGet$openBig = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$openBig();
        if (realmGet$openBig != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.openBigIndex, rowIndex, realmGet$openBig, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.openBigIndex, rowIndex, false);
        }
        String realmGet$minBigTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$minBigTradeAmount();
        if (realmGet$minBigTradeAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.minBigTradeAmountIndex, rowIndex, realmGet$minBigTradeAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minBigTradeAmountIndex, rowIndex, false);
        }
        String realmGet$maxBigTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$maxBigTradeAmount();
        if (realmGet$maxBigTradeAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maxBigTradeAmountIndex, rowIndex, realmGet$maxBigTradeAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxBigTradeAmountIndex, rowIndex, false);
        }
        String realmGet$bigTradeFeeRatio = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$bigTradeFeeRatio();
        if (realmGet$bigTradeFeeRatio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bigTradeFeeRatioIndex, rowIndex, realmGet$bigTradeFeeRatio, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bigTradeFeeRatioIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, sharing one table handle and column info across all objects.
     * Objects already in cache are skipped, managed objects of this Realm file are only recorded,
     * and every other object either updates its matching row or gets a new one, with null
     * properties clearing their columns.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
        long tableNativePtr = table.getNativePtr();
        OtcCurrencyBeanColumnInfo columnInfo = (OtcCurrencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean.class);
        long pkColumnIndex = columnInfo.uuidIndex;
        com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean object = null;
        while (objects.hasNext()) {
            object = (com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recorded with its current row index so the caller can map it without any
                    // write.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$uuid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // No duplicate-key error here: an existing key simply selects the row to
                    // overwrite.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$currencyId = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$currencyId();
                if (realmGet$currencyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, realmGet$currencyId, false);
                } else {
                    // As in the single form, nulls are written explicitly so values from a
                    // previous write of the row are cleared.
                    Table.nativeSetNull(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, false);
                }
                String realmGet$currencyName = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$currencyName();
                if (realmGet$currencyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyNameIndex, rowIndex, realmGet$currencyName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currencyNameIndex, rowIndex, false);
                }
                String realmGet$salesTerritory = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$salesTerritory();
                if (realmGet$salesTerritory != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.salesTerritoryIndex, rowIndex, realmGet$salesTerritory, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.salesTerritoryIndex, rowIndex, false);
                }
                String realmGet$salesTerritoryName = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$salesTerritoryName();
                if (realmGet$salesTerritoryName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.salesTerritoryNameIndex, rowIndex, realmGet$salesTerritoryName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.salesTerritoryNameIndex, rowIndex, false);
                }
                String realmGet$state = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$state();
                if (realmGet$state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex, false);
                }
                String realmGet$sort = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$sort();
                if (realmGet$sort != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sortIndex, rowIndex, realmGet$sort, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sortIndex, rowIndex, false);
                }
                String realmGet$minTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$minTradeAmount();
                if (realmGet$minTradeAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.minTradeAmountIndex, rowIndex, realmGet$minTradeAmount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.minTradeAmountIndex, rowIndex, false);
                }
                String realmGet$maxTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$maxTradeAmount();
                if (realmGet$maxTradeAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.maxTradeAmountIndex, rowIndex, realmGet$maxTradeAmount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxTradeAmountIndex, rowIndex, false);
                }
                String realmGet$fixPriceFloatPercent = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$fixPriceFloatPercent();
                if (realmGet$fixPriceFloatPercent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fixPriceFloatPercentIndex, rowIndex, realmGet$fixPriceFloatPercent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fixPriceFloatPercentIndex, rowIndex, false);
                }
                String realmGet$thresholdPricePercent = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$thresholdPricePercent();
                if (realmGet$thresholdPricePercent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thresholdPricePercentIndex, rowIndex, realmGet$thresholdPricePercent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thresholdPricePercentIndex, rowIndex, false);
                }
                String realmGet$feeRatio = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$feeRatio();
                if (realmGet$feeRatio != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.feeRatioIndex, rowIndex, realmGet$feeRatio, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.feeRatioIndex, rowIndex, false);
                }
                String realmGet$remark = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$remark();
                if (realmGet$remark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remarkIndex, rowIndex, realmGet$remark, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.remarkIndex, rowIndex, false);
                }
                String realmGet$modifyTime = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$modifyTime();
                if (realmGet$modifyTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modifyTimeIndex, rowIndex, realmGet$modifyTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modifyTimeIndex, rowIndex, false);
                }
                Integer realmGet$openBig = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$openBig();
                if (realmGet$openBig != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.openBigIndex, rowIndex, realmGet$openBig, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.openBigIndex, rowIndex, false);
                }
                String realmGet$minBigTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$minBigTradeAmount();
                if (realmGet$minBigTradeAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.minBigTradeAmountIndex, rowIndex, realmGet$minBigTradeAmount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.minBigTradeAmountIndex, rowIndex, false);
                }
                String realmGet$maxBigTradeAmount = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$maxBigTradeAmount();
                if (realmGet$maxBigTradeAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.maxBigTradeAmountIndex, rowIndex, realmGet$maxBigTradeAmount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxBigTradeAmountIndex, rowIndex, false);
                }
                String realmGet$bigTradeFeeRatio = ((OtcCurrencyBeanRealmProxyInterface) object).realmGet$bigTradeFeeRatio();
                if (realmGet$bigTradeFeeRatio != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bigTradeFeeRatioIndex, rowIndex, realmGet$bigTradeFeeRatio, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bigTradeFeeRatioIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged OtcCurrencyBean holding this row's current values. Returns null for a
     * null object or when currentDepth exceeds maxDepth. The cache maps each managed object to its
     * standalone copy and the shallowest depth it was reached at, so one managed object yields a
     * single standalone object per call.
     */
    public static com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean createDetachedCopy(com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean();
            // Cached with the current depth before the fields are copied, so later visits find
            // this object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean)cachedObject.object;
            }
            // Example: an object first copied at depth 2 and met again at depth 2 or 3 returns the
            // cached copy; met at depth 1, the same copy is refilled below and minDepth drops to
            // 1.
            standaloneObject = (com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        OtcCurrencyBeanRealmProxyInterface standaloneObjectProxy = (OtcCurrencyBeanRealmProxyInterface) standaloneObject;
        OtcCurrencyBeanRealmProxyInterface realmObjectProxy = (OtcCurrencyBeanRealmProxyInterface) realmObject;
        // uuid is copied too: the target is a plain bean created with new, not a finished proxy of
        // this class, so the primary-key restriction in realmSet$uuid here does not apply.
        standaloneObjectProxy.realmSet$uuid(realmObjectProxy.realmGet$uuid());
        standaloneObjectProxy.realmSet$currencyId(realmObjectProxy.realmGet$currencyId());
        standaloneObjectProxy.realmSet$currencyName(realmObjectProxy.realmGet$currencyName());
        standaloneObjectProxy.realmSet$salesTerritory(realmObjectProxy.realmGet$salesTerritory());
        standaloneObjectProxy.realmSet$salesTerritoryName(realmObjectProxy.realmGet$salesTerritoryName());
        standaloneObjectProxy.realmSet$state(realmObjectProxy.realmGet$state());
        standaloneObjectProxy.realmSet$sort(realmObjectProxy.realmGet$sort());
        standaloneObjectProxy.realmSet$minTradeAmount(realmObjectProxy.realmGet$minTradeAmount());
        standaloneObjectProxy.realmSet$maxTradeAmount(realmObjectProxy.realmGet$maxTradeAmount());
        standaloneObjectProxy.realmSet$fixPriceFloatPercent(realmObjectProxy.realmGet$fixPriceFloatPercent());
        standaloneObjectProxy.realmSet$thresholdPricePercent(realmObjectProxy.realmGet$thresholdPricePercent());
        standaloneObjectProxy.realmSet$feeRatio(realmObjectProxy.realmGet$feeRatio());
        standaloneObjectProxy.realmSet$remark(realmObjectProxy.realmGet$remark());
        standaloneObjectProxy.realmSet$modifyTime(realmObjectProxy.realmGet$modifyTime());
        standaloneObjectProxy.realmSet$openBig(realmObjectProxy.realmGet$openBig());
        standaloneObjectProxy.realmSet$minBigTradeAmount(realmObjectProxy.realmGet$minBigTradeAmount());
        standaloneObjectProxy.realmSet$maxBigTradeAmount(realmObjectProxy.realmGet$maxBigTradeAmount());
        standaloneObjectProxy.realmSet$bigTradeFeeRatio(realmObjectProxy.realmGet$bigTradeFeeRatio());
        return standaloneObject;
    }

    /**
     * Overwrites every non-key property of the managed realmObject with newObject's values, null
     * included, and returns realmObject. uuid is left out because it is the value the row was
     * matched on and because realmSet$uuid throws on a finished proxy.
     */
    static com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean update(Realm realm, com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean realmObject, com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean newObject, Map<RealmModel, RealmObjectProxy> cache) {
        OtcCurrencyBeanRealmProxyInterface realmObjectTarget = (OtcCurrencyBeanRealmProxyInterface) realmObject;
        OtcCurrencyBeanRealmProxyInterface realmObjectSource = (OtcCurrencyBeanRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$currencyId(realmObjectSource.realmGet$currencyId());
        realmObjectTarget.realmSet$currencyName(realmObjectSource.realmGet$currencyName());
        realmObjectTarget.realmSet$salesTerritory(realmObjectSource.realmGet$salesTerritory());
        realmObjectTarget.realmSet$salesTerritoryName(realmObjectSource.realmGet$salesTerritoryName());
        realmObjectTarget.realmSet$state(realmObjectSource.realmGet$state());
        realmObjectTarget.realmSet$sort(realmObjectSource.realmGet$sort());
        realmObjectTarget.realmSet$minTradeAmount(realmObjectSource.realmGet$minTradeAmount());
        realmObjectTarget.realmSet$maxTradeAmount(realmObjectSource.realmGet$maxTradeAmount());
        realmObjectTarget.realmSet$fixPriceFloatPercent(realmObjectSource.realmGet$fixPriceFloatPercent());
        realmObjectTarget.realmSet$thresholdPricePercent(realmObjectSource.realmGet$thresholdPricePercent());
        realmObjectTarget.realmSet$feeRatio(realmObjectSource.realmGet$feeRatio());
        realmObjectTarget.realmSet$remark(realmObjectSource.realmGet$remark());
        realmObjectTarget.realmSet$modifyTime(realmObjectSource.realmGet$modifyTime());
        realmObjectTarget.realmSet$openBig(realmObjectSource.realmGet$openBig());
        realmObjectTarget.realmSet$minBigTradeAmount(realmObjectSource.realmGet$minBigTradeAmount());
        realmObjectTarget.realmSet$maxBigTradeAmount(realmObjectSource.realmGet$maxBigTradeAmount());
        realmObjectTarget.realmSet$bigTradeFeeRatio(realmObjectSource.realmGet$bigTradeFeeRatio());
        return realmObject;
    }

    /**
     * Gives the static helpers access to a proxy's Realm and row, as copyOrUpdate and the insert
     * methods use to recognise objects already managed by this Realm file.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, table name and row index with the usual 17/31 scheme, so it
     * agrees with equals. It reads the Realm and row, so it needs an initialised proxyState.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int. Example: for row index 5 this adds 5, since 5 >>> 32
        // is 0; for an index at or above 2^32 the high and low halves are XORed before the cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same table in the same Realm file, whatever their field values. Using getClass rather than
     * instanceof means a standalone OtcCurrencyBean never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OtcCurrencyBeanRealmProxy aOtcCurrencyBean = (OtcCurrencyBeanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aOtcCurrencyBean.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths match, and a null path never equals a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOtcCurrencyBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, once file and table are known to match, since a row index alone does not
        // identify a row across tables or files.
        if (proxyState.getRow$realm().getIndex() != aOtcCurrencyBean.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Name of the model as registered in the schema, the same name used in
     * createExpectedObjectSchemaInfo and the column-info lookup.
     */
    public static String getSimpleClassName() {
        return "OtcCurrencyBean";
    }
}
