/*
 * Maps the KLineBean model onto a row in a Realm table. The proxy subclass sends every field
 * getter and setter to the native row. The static helpers describe the table schema, copy or
 * upsert plain objects, insert them in bulk through native table calls, build them from JSON, and
 * make detached copies. Column indexes are resolved once per schema into KLineBeanColumnInfo and
 * shared by every accessor, while ProxyState holds the Realm, the bound row and the construction
 * flags. A proxy's context must come from the thread-local BaseRealm.objectContext before its
 * constructor body runs, so each creator here sets that context, constructs, then clears it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garmevex.exchange.http.bean.kline.KLineBean;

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

/**
 * Each instance is bound to one row. Reads and writes go to that row rather than to the superclass
 * instance, so two proxies of the same row always see the same values.
 */
public class KLineBeanRealmProxy extends KLineBean
    implements RealmObjectProxy, KLineBeanRealmProxyInterface {

    /**
     * Holds the column index of each of the 14 model fields in the current schema. Every getter,
     * setter and insert helper indexes rows with these values, so this list must stay in step with
     * createExpectedObjectSchemaInfo and FIELD_NAMES.
     */
    static final class KLineBeanColumnInfo extends ColumnInfo {
        long idIndex;
        long timeIndex;
        long dataTypeIndex;
        long platformIdIndex;
        long coinIndex;
        long openpriceIndex;
        long highpriceIndex;
        long lowpriceIndex;
        long closepriceIndex;
        long volIndex;
        long rateIndex;
        long exchangerateIndex;
        long kperiodIndex;
        long changeIndex;

        KLineBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // 14 is the number of columns tracked here, one per addColumnDetails call below;
            // adding a persisted field means raising it and adding a matching index field.
            super(14);
            // The lookup uses the table name, which must match getSimpleClassName and the name
            // given to the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KLineBean");
            // Each call registers the named column with the base class and returns the index that
            // the accessors later pass to Row and Table.
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.timeIndex = addColumnDetails("time", objectSchemaInfo);
            this.dataTypeIndex = addColumnDetails("dataType", objectSchemaInfo);
            this.platformIdIndex = addColumnDetails("platformId", objectSchemaInfo);
            this.coinIndex = addColumnDetails("coin", objectSchemaInfo);
            this.openpriceIndex = addColumnDetails("openprice", objectSchemaInfo);
            this.highpriceIndex = addColumnDetails("highprice", objectSchemaInfo);
            this.lowpriceIndex = addColumnDetails("lowprice", objectSchemaInfo);
            this.closepriceIndex = addColumnDetails("closeprice", objectSchemaInfo);
            this.volIndex = addColumnDetails("vol", objectSchemaInfo);
            this.rateIndex = addColumnDetails("rate", objectSchemaInfo);
            this.exchangerateIndex = addColumnDetails("exchangerate", objectSchemaInfo);
            this.kperiodIndex = addColumnDetails("kperiod", objectSchemaInfo);
            this.changeIndex = addColumnDetails("change", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base class takes the mutable flag and its own details, then
         * copy(src, this) brings over the fourteen index fields that the base class does not know
         * about.
         */
        KLineBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new KLineBeanColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KLineBeanColumnInfo src = (KLineBeanColumnInfo) rawSrc;
            final KLineBeanColumnInfo dst = (KLineBeanColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.timeIndex = src.timeIndex;
            dst.dataTypeIndex = src.dataTypeIndex;
            dst.platformIdIndex = src.platformIdIndex;
            dst.coinIndex = src.coinIndex;
            dst.openpriceIndex = src.openpriceIndex;
            dst.highpriceIndex = src.highpriceIndex;
            dst.lowpriceIndex = src.lowpriceIndex;
            dst.closepriceIndex = src.closepriceIndex;
            dst.volIndex = src.volIndex;
            dst.rateIndex = src.rateIndex;
            dst.exchangerateIndex = src.exchangerateIndex;
            dst.kperiodIndex = src.kperiodIndex;
            dst.changeIndex = src.changeIndex;
        }
    }

    /**
     * Built once when the class loads. It is declared before the static block, so by textual order
     * it is ready before FIELD_NAMES is filled.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Field names in the same order as the column info and the schema. The list is wrapped
     * unmodifiable, so callers of getFieldNames cannot alter the shared copy.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Capacity 14 matches the number of names added below.
        List<String> fieldNames = new ArrayList<String>(14);
        fieldNames.add("id");
        fieldNames.add("time");
        fieldNames.add("dataType");
        fieldNames.add("platformId");
        fieldNames.add("coin");
        fieldNames.add("openprice");
        fieldNames.add("highprice");
        fieldNames.add("lowprice");
        fieldNames.add("closeprice");
        fieldNames.add("vol");
        fieldNames.add("rate");
        fieldNames.add("exchangerate");
        fieldNames.add("kperiod");
        fieldNames.add("change");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Assigned only by realm$injectObjectContext. It stays null until then, and any accessor
     * called before injection throws NullPointerException.
     */
    private KLineBeanColumnInfo columnInfo;
    /**
     * Carries the Realm, the bound row, the under-construction flag and the default-value and
     * excluded-field settings taken from the object context.
     */
    private ProxyState<KLineBean> proxyState;

    /**
     * Precondition: proxyState must already be filled by realm$injectObjectContext, or this line
     * throws NullPointerException. Callers in this class call objectContext.set just before
     * constructing. Marking construction finished switches every setter from the default-value
     * path to normal row writes.
     */
    KLineBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's pending object context into this proxy. The null check makes repeated
     * calls harmless, so the first injected context wins. If objectContext.set was not called
     * first, the Realm and row stored here are whatever the context holds.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context is thread-local, so injection only sees what was set on the calling thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (KLineBeanColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<KLineBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. checkIfValid runs first, so a Realm that is
     * closed or used from the wrong thread fails before the native read.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * During construction the call returns without effect whatever acceptDefaultValue says,
     * because the key is fixed when the row is created. Afterwards it always throws once the
     * validity check passes, so code that copies fields into a managed object must leave id out,
     * as update and copy do.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * time is a required integer column, so the read has no null case and returns a primitive.
     */
    @Override
    public long realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeIndex);
    }

    /**
     * While the proxy is being built, the value is written only if the context accepts defaults.
     * Callers that bind a proxy to an existing row pass false, so setter calls made during
     * construction cannot overwrite stored data.
     */
    @Override
    public void realmSet$time(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes through the Table with a trailing true, the flag the insert paths leave
            // false, instead of through Row.setLong as later writes do.
            row.getTable().setLong(columnInfo.timeIndex, row.getIndex(), value, true);
            return;
        }
        // After construction every write validates the Realm first and then updates the bound row
        // in place.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeIndex, value);
    }

    /**
     * dataType is a nullable column, so the result is null for a null cell and callers must allow
     * for that.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$dataType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dataTypeIndex);
    }

    /**
     * Nullable string setter with the same two phases as time. During construction it writes only
     * when defaults are accepted, and afterwards it validates the Realm and writes the row.
     */
    @Override
    public void realmSet$dataType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null goes through its own setNull call, so the cell reads back as null rather than
            // as an empty string.
            if (value == null) {
                row.getTable().setNull(columnInfo.dataTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dataTypeIndex, row.getIndex(), value, true);
            }
            return;
        }
        // The check comes before either branch, so a stale Realm fails even for a null write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dataTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dataTypeIndex, value);
        }
    }

    /**
     * Returns null for a null cell, as the column is optional.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$platformId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.platformIdIndex);
    }

    /**
     * Same two-phase rule as dataType. Construction writes obey acceptDefaultValue, and later
     * writes validate the Realm first.
     */
    @Override
    public void realmSet$platformId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.platformIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.platformIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.platformIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.platformIdIndex, value);
        }
    }

    /**
     * Reads the text stored for coin; nothing here checks it against any list of known values.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$coin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.coinIndex);
    }

    /**
     * A null coin clears the cell, both while constructing with defaults accepted and afterwards.
     */
    @Override
    public void realmSet$coin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coinIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.coinIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coinIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.coinIndex, value);
        }
    }

    /**
     * Prices are held as text, so the string comes back exactly as it was stored, with no numeric
     * parsing.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$openprice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.openpriceIndex);
    }

    /**
     * Stored as text with no numeric check or rounding, so whatever string is passed is kept as it
     * is.
     */
    @Override
    public void realmSet$openprice(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.openpriceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.openpriceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.openpriceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.openpriceIndex, value);
        }
    }

    /**
     * Returns the stored text; no relation to the other price columns is enforced on read.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$highprice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.highpriceIndex);
    }

    /**
     * Nothing ties this value to lowprice or the other prices; each column is written on its own.
     */
    @Override
    public void realmSet$highprice(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.highpriceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.highpriceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.highpriceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.highpriceIndex, value);
        }
    }

    /**
     * Plain text read from its own column.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$lowprice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lowpriceIndex);
    }

    /**
     * Null and non-null follow the same split as the other optional strings: setNull for null,
     * setString otherwise.
     */
    @Override
    public void realmSet$lowprice(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lowpriceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lowpriceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lowpriceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lowpriceIndex, value);
        }
    }

    /**
     * Returns the close price text, or null if the cell is null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$closeprice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.closepriceIndex);
    }

    /**
     * Like the other price setters, this writes only its own column, and during construction only
     * when defaults are accepted.
     */
    @Override
    public void realmSet$closeprice(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.closepriceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.closepriceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.closepriceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.closepriceIndex, value);
        }
    }

    /**
     * Volume is text too, so callers parse it themselves if they need a number.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$vol() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.volIndex);
    }

    /**
     * An empty string and null are stored differently here: the first through setString, the
     * second through setNull.
     */
    @Override
    public void realmSet$vol(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.volIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.volIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.volIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.volIndex, value);
        }
    }

    /**
     * Reads the rate column's text as stored.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$rate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rateIndex);
    }

    /**
     * No format is enforced; any string or null is accepted.
     */
    @Override
    public void realmSet$rate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.rateIndex, value);
        }
    }

    /**
     * Returns the exchangerate column as text.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$exchangerate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.exchangerateIndex);
    }

    /**
     * Same construction-time and post-construction handling as every other nullable string column.
     */
    @Override
    public void realmSet$exchangerate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.exchangerateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.exchangerateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.exchangerateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.exchangerateIndex, value);
        }
    }

    /**
     * Reads kperiod as text; its meaning is not interpreted here.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$kperiod() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.kperiodIndex);
    }

    /**
     * Writes kperiod with the shared two-phase rule; a null value becomes a null cell.
     */
    @Override
    public void realmSet$kperiod(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.kperiodIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.kperiodIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.kperiodIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.kperiodIndex, value);
        }
    }

    /**
     * Reads the change column, the last of the fourteen in index order.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$change() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.changeIndex);
    }

    /**
     * Last setter in column order; the pattern matches the other nullable strings exactly.
     */
    @Override
    public void realmSet$change(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.changeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.changeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.changeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.changeIndex, value);
        }
    }

    /**
     * Describes the table Realm expects: 14 persisted and 0 computed properties. The three flags
     * after each type are primary key, indexed and required. So id is an indexed primary key that
     * may be null, time must hold a value, and the twelve other strings are optional and
     * unindexed.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KLineBean", 14, 0);
        // Primary key and indexed but not required, so a null id is a valid key; uniqueness still
        // allows only one row with it.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        // Required, which is why a JSON null for time is rejected by the JSON readers instead of
        // stored.
        builder.addPersistedProperty("time", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("dataType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("platformId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("coin", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("openprice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("highprice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lowprice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("closeprice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("vol", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("exchangerate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("kperiod", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("change", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the same instance built at class load on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves indexes anew against the given schema info.
     */
    public static KLineBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KLineBeanColumnInfo(schemaInfo);
    }

    /**
     * Must equal the table name used by the schema builder and by getObjectSchemaInfo in the
     * column info constructor.
     */
    public static String getSimpleClassName() {
        return "KLineBean";
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or refreshes one managed KLineBean from a JSONObject. With update set, it first looks
     * for a row with the JSON id and binds a proxy to it with defaults refused. If there is no
     * match, or update is false, it creates a row keyed by that id. Only keys present in the JSON
     * are then written. Example: {"id":"a","coin":null} on an existing row "a" clears coin and
     * leaves time and the prices unchanged.
     */
    @SuppressWarnings("cast")
    public static KLineBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Nothing is excluded when a new row is created here.
        final List<String> excludeFields = Collections.<String> emptyList();
        KLineBeanRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(KLineBean.class);
            KLineBeanColumnInfo columnInfo = (KLineBeanColumnInfo) realm.getSchema().getColumnInfo(KLineBean.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for a missing key as well as an explicit null. With update
            // set and no id in the JSON, this looks for a row whose key is null. If such a row
            // exists, it is updated and the missing-key error below is never raised.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // A miss leaves obj null, so the creation branch below runs.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false refuses defaults, so setter calls during this proxy's construction
                    // leave the stored row alone. The finally block clears the thread-local
                    // context even if construction throws, so it cannot leak into the next object
                    // built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KLineBean.class), false, Collections.<String> emptyList());
                    obj = new io.realm.KLineBeanRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the id.
        if (obj == null) {
            // A missing id is only an error on this path; a present null id creates a row keyed by
            // null.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true lets construction-time defaults be written into the new row.
                    obj = (KLineBeanRealmProxy) realm.createObjectInternal(KLineBean.class, null, true, excludeFields);
                } else {
                    obj = (KLineBeanRealmProxy) realm.createObjectInternal(KLineBean.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each field below is written only when its key is present, so absent keys keep the stored
        // or default value.
        if (json.has("time")) {
            if (json.isNull("time")) {
                // time is required, so an explicit null throws. By this point the row has already
                // been created or bound, and fields written earlier in this method stay written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$time((long) json.getLong("time"));
            }
        }
        // Nullable strings accept an explicit JSON null and store it as a null cell.
        if (json.has("dataType")) {
            if (json.isNull("dataType")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$dataType(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$dataType((String) json.getString("dataType"));
            }
        }
        if (json.has("platformId")) {
            if (json.isNull("platformId")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$platformId(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$platformId((String) json.getString("platformId"));
            }
        }
        if (json.has("coin")) {
            if (json.isNull("coin")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$coin(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$coin((String) json.getString("coin"));
            }
        }
        // Android's getString coerces non-string values, so a numeric price in the JSON is stored
        // as its text form.
        if (json.has("openprice")) {
            if (json.isNull("openprice")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$openprice(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$openprice((String) json.getString("openprice"));
            }
        }
        if (json.has("highprice")) {
            if (json.isNull("highprice")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$highprice(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$highprice((String) json.getString("highprice"));
            }
        }
        if (json.has("lowprice")) {
            if (json.isNull("lowprice")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$lowprice(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$lowprice((String) json.getString("lowprice"));
            }
        }
        if (json.has("closeprice")) {
            if (json.isNull("closeprice")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$closeprice(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$closeprice((String) json.getString("closeprice"));
            }
        }
        if (json.has("vol")) {
            if (json.isNull("vol")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$vol(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$vol((String) json.getString("vol"));
            }
        }
        if (json.has("rate")) {
            if (json.isNull("rate")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$rate(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$rate((String) json.getString("rate"));
            }
        }
        if (json.has("exchangerate")) {
            if (json.isNull("exchangerate")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$exchangerate(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$exchangerate((String) json.getString("exchangerate"));
            }
        }
        if (json.has("kperiod")) {
            if (json.isNull("kperiod")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$kperiod(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$kperiod((String) json.getString("kperiod"));
            }
        }
        if (json.has("change")) {
            if (json.isNull("change")) {
                ((KLineBeanRealmProxyInterface) obj).realmSet$change(null);
            } else {
                ((KLineBeanRealmProxyInterface) obj).realmSet$change((String) json.getString("change"));
            }
        }
        // Returns the managed proxy bound to the found or newly created row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain KLineBean, then persists it with
     * realm.copyToRealm. No lookup by id happens here, unlike the update path of
     * createOrUpdateUsingJsonObject. Keys not in the model are skipped.
     */
    @SuppressWarnings("cast")
    public static KLineBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        KLineBean obj = new KLineBean();
        boolean jsonHasPrimaryKey = false;
        // The reader must be positioned at the start of an object; any other token makes
        // beginObject throw.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Peek first, because a JSON null has to be consumed with skipValue; nextString
                // does not accept a null token.
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$id(null);
                }
                // Set for an explicit null too, so only a missing id key fails the check after the
                // loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // skipValue moves past the null first, but the exception still abandons the
                    // rest of the object and nothing is persisted.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                } else {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$time((long) reader.nextLong());
                }
            } else if (name.equals("dataType")) {
                // Each optional string follows the same pattern: read the text, or consume the
                // null and store null.
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$dataType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$dataType(null);
                }
            } else if (name.equals("platformId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$platformId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$platformId(null);
                }
            } else if (name.equals("coin")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$coin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$coin(null);
                }
            } else if (name.equals("openprice")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$openprice((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$openprice(null);
                }
            } else if (name.equals("highprice")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$highprice((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$highprice(null);
                }
            } else if (name.equals("lowprice")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$lowprice((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$lowprice(null);
                }
            } else if (name.equals("closeprice")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$closeprice((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$closeprice(null);
                }
            } else if (name.equals("vol")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$vol((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$vol(null);
                }
            } else if (name.equals("rate")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$rate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$rate(null);
                }
            } else if (name.equals("exchangerate")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$exchangerate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$exchangerate(null);
                }
            } else if (name.equals("kperiod")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$kperiod((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$kperiod(null);
                }
            } else if (name.equals("change")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KLineBeanRealmProxyInterface) obj).realmSet$change((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KLineBeanRealmProxyInterface) obj).realmSet$change(null);
                }
            } else {
                // Unknown keys are skipped whole, nested objects or arrays included, so the loop
                // stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Closes the object, leaving the reader just after it for a caller that may be reading a
        // surrounding array.
        reader.endObject();
        // Checked only after the whole object is consumed, so id may appear at any position among
        // the keys.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The returned managed instance, not obj, is the one bound to the database.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed KLineBean for the given object. An object already managed by a Realm at
     * this path on this thread is returned unchanged, and one from another thread is refused.
     * Otherwise the cache is checked. With update set, an existing row with the same id is then
     * overwritten through update; with no match, copy creates a new row.
     */
    public static KLineBean copyOrUpdate(Realm realm, KLineBean object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // Unmanaged objects, and proxies whose state has no Realm, fall through to copying.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from another thread
                // throws even if it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // An object on the same thread but from a different file falls through and is
                // copied into this Realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies made earlier in the same operation, so an
        // object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KLineBean) cachedRealmObject;
        }
        KLineBean realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KLineBean.class);
            KLineBeanColumnInfo columnInfo = (KLineBeanColumnInfo) realm.getSchema().getColumnInfo(KLineBean.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((KLineBeanRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id is looked up as a null key, in line with the nullable primary key column.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No existing row, so the code falls back to copy, which creates the row with this
                // id.
                canUpdate = false;
            } else {
                try {
                    // Binds to the found row with defaults refused, the same steps as the JSON
                    // update path, and clears the thread-local context in finally.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KLineBean.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.KLineBeanRealmProxy();
                    // Cached before update runs, so the mapping is already in place while the
                    // fields are written.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update writes every non-key field into the found row, and copy creates a row and writes
        // them.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's id and copies the thirteen other fields in through
     * the proxy setters. The row is created with defaults refused, so construction-time setter
     * calls cannot interfere with the values written afterwards. A cached proxy for newObject is
     * returned without creating anything.
     */
    public static KLineBean copy(Realm realm, KLineBean newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KLineBean) cachedRealmObject;
        }
        // The key goes to createObjectInternal instead of being set later, because realmSet$id
        // throws on a managed proxy once construction is over.
        KLineBean realmObject = realm.createObjectInternal(KLineBean.class, ((KLineBeanRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so a later lookup of newObject in the same
        // operation finds this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$time(((KLineBeanRealmProxyInterface) newObject).realmGet$time());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$dataType(((KLineBeanRealmProxyInterface) newObject).realmGet$dataType());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$platformId(((KLineBeanRealmProxyInterface) newObject).realmGet$platformId());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$coin(((KLineBeanRealmProxyInterface) newObject).realmGet$coin());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$openprice(((KLineBeanRealmProxyInterface) newObject).realmGet$openprice());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$highprice(((KLineBeanRealmProxyInterface) newObject).realmGet$highprice());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$lowprice(((KLineBeanRealmProxyInterface) newObject).realmGet$lowprice());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$closeprice(((KLineBeanRealmProxyInterface) newObject).realmGet$closeprice());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$vol(((KLineBeanRealmProxyInterface) newObject).realmGet$vol());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$rate(((KLineBeanRealmProxyInterface) newObject).realmGet$rate());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$exchangerate(((KLineBeanRealmProxyInterface) newObject).realmGet$exchangerate());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$kperiod(((KLineBeanRealmProxyInterface) newObject).realmGet$kperiod());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$change(((KLineBeanRealmProxyInterface) newObject).realmGet$change());
        return realmObject;
    }

    /**
     * Writes one object as a new row through the native table pointer, without creating a proxy,
     * and returns its row index. An object already managed at this Realm's path is not written
     * again; its existing index is returned. A row with the same id is an error. Null strings are
     * skipped rather than written, so those cells keep the new row's initial value.
     */
    public static long insert(Realm realm, KLineBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // Both conditions are needed: a proxy without a Realm, or one from another file, is
            // inserted as data.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(KLineBean.class);
        long tableNativePtr = table.getNativePtr();
        KLineBeanColumnInfo columnInfo = (KLineBeanColumnInfo) realm.getSchema().getColumnInfo(KLineBean.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((KLineBeanRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already in place, so the key column is never written
            // separately.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // A matching key stops the insert with an exception before any field is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Insert callers track row indexes rather than proxies, so the cache stores the index.
        cache.put(object, rowIndex);
        // time has no null case and is always written. The trailing false marks an ordinary value
        // rather than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((KLineBeanRealmProxyInterface) object).realmGet$time(), false);
        String realmGet$dataType = ((KLineBeanRealmProxyInterface) object).realmGet$dataType();
        // Null is skipped because the row is new; insertOrUpdate has to clear such cells
        // explicitly instead.
        if (realmGet$dataType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataTypeIndex, rowIndex, realmGet$dataType, false);
        }
        String realmGet$platformId = ((KLineBeanRealmProxyInterface) object).realmGet$platformId();
        if (realmGet$platformId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.platformIdIndex, rowIndex, realmGet$platformId, false);
        }
        String realmGet$coin = ((KLineBeanRealmProxyInterface) object).realmGet$coin();
        if (realmGet$coin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coinIndex, rowIndex, realmGet$coin, false);
        }
        String realmGet$openprice = ((KLineBeanRealmProxyInterface) object).realmGet$openprice();
        if (realmGet$openprice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.openpriceIndex, rowIndex, realmGet$openprice, false);
        }
        String realmGet$highprice = ((KLineBeanRealmProxyInterface) object).realmGet$highprice();
        if (realmGet$highprice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.highpriceIndex, rowIndex, realmGet$highprice, false);
        }
        String realmGet$lowprice = ((KLineBeanRealmProxyInterface) object).realmGet$lowprice();
        if (realmGet$lowprice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lowpriceIndex, rowIndex, realmGet$lowprice, false);
        }
        String realmGet$closeprice = ((KLineBeanRealmProxyInterface) object).realmGet$closeprice();
        if (realmGet$closeprice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.closepriceIndex, rowIndex, realmGet$closeprice, false);
        }
        String realmGet$vol = ((KLineBeanRealmProxyInterface) object).realmGet$vol();
        if (realmGet$vol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.volIndex, rowIndex, realmGet$vol, false);
        }
        String realmGet$rate = ((KLineBeanRealmProxyInterface) object).realmGet$rate();
        if (realmGet$rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rateIndex, rowIndex, realmGet$rate, false);
        }
        String realmGet$exchangerate = ((KLineBeanRealmProxyInterface) object).realmGet$exchangerate();
        if (realmGet$exchangerate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exchangerateIndex, rowIndex, realmGet$exchangerate, false);
        }
        String realmGet$kperiod = ((KLineBeanRealmProxyInterface) object).realmGet$kperiod();
        if (realmGet$kperiod != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kperiodIndex, rowIndex, realmGet$kperiod, false);
        }
        String realmGet$change = ((KLineBeanRealmProxyInterface) object).realmGet$change();
        if (realmGet$change != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.changeIndex, rowIndex, realmGet$change, false);
        }
        // Either the new row's index or, from the early return, the index of the row already bound
        // to the proxy.
        return rowIndex;
    }

    /**
     * Applies the single-insert rules across the iterator, fetching the table, its native pointer
     * and the column info once. Objects already in the cache are skipped, so the same instance
     * appearing twice is inserted once. Two different instances with the same id make the second
     * one throw.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KLineBean.class);
        long tableNativePtr = table.getNativePtr();
        KLineBeanColumnInfo columnInfo = (KLineBeanColumnInfo) realm.getSchema().getColumnInfo(KLineBean.class);
        long pkColumnIndex = columnInfo.idIndex;
        KLineBean object = null;
        while (objects.hasNext()) {
            // Every element is cast, so anything that is not a KLineBean throws
            // ClassCastException.
            object = (KLineBean) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // An object already managed by this Realm is recorded with its own row
                        // index and not rewritten.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                String primaryKeyValue = ((KLineBeanRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Throws partway through the batch; this method does not remove the rows
                    // written for earlier elements.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // Field writes match the single insert: time always, strings only when non-null.
                Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((KLineBeanRealmProxyInterface) object).realmGet$time(), false);
                String realmGet$dataType = ((KLineBeanRealmProxyInterface) object).realmGet$dataType();
                if (realmGet$dataType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dataTypeIndex, rowIndex, realmGet$dataType, false);
                }
                String realmGet$platformId = ((KLineBeanRealmProxyInterface) object).realmGet$platformId();
                if (realmGet$platformId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.platformIdIndex, rowIndex, realmGet$platformId, false);
                }
                String realmGet$coin = ((KLineBeanRealmProxyInterface) object).realmGet$coin();
                if (realmGet$coin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.coinIndex, rowIndex, realmGet$coin, false);
                }
                String realmGet$openprice = ((KLineBeanRealmProxyInterface) object).realmGet$openprice();
                if (realmGet$openprice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.openpriceIndex, rowIndex, realmGet$openprice, false);
                }
                String realmGet$highprice = ((KLineBeanRealmProxyInterface) object).realmGet$highprice();
                if (realmGet$highprice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.highpriceIndex, rowIndex, realmGet$highprice, false);
                }
                String realmGet$lowprice = ((KLineBeanRealmProxyInterface) object).realmGet$lowprice();
                if (realmGet$lowprice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lowpriceIndex, rowIndex, realmGet$lowprice, false);
                }
                String realmGet$closeprice = ((KLineBeanRealmProxyInterface) object).realmGet$closeprice();
                if (realmGet$closeprice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.closepriceIndex, rowIndex, realmGet$closeprice, false);
                }
                String realmGet$vol = ((KLineBeanRealmProxyInterface) object).realmGet$vol();
                if (realmGet$vol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.volIndex, rowIndex, realmGet$vol, false);
                }
                String realmGet$rate = ((KLineBeanRealmProxyInterface) object).realmGet$rate();
                if (realmGet$rate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rateIndex, rowIndex, realmGet$rate, false);
                }
                String realmGet$exchangerate = ((KLineBeanRealmProxyInterface) object).realmGet$exchangerate();
                if (realmGet$exchangerate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exchangerateIndex, rowIndex, realmGet$exchangerate, false);
                }
                String realmGet$kperiod = ((KLineBeanRealmProxyInterface) object).realmGet$kperiod();
                if (realmGet$kperiod != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.kperiodIndex, rowIndex, realmGet$kperiod, false);
                }
                String realmGet$change = ((KLineBeanRealmProxyInterface) object).realmGet$change();
                if (realmGet$change != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.changeIndex, rowIndex, realmGet$change, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * raising an error. Every field is written, null included, so the row ends up matching the
     * object. Example: a stored row with coin "X" and an object whose coin is null ends with coin
     * null.
     */
    public static long insertOrUpdate(Realm realm, KLineBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // A proxy already bound to this Realm's file is returned by index without rewriting
            // its row.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(KLineBean.class);
        long tableNativePtr = table.getNativePtr();
        KLineBeanColumnInfo columnInfo = (KLineBeanColumnInfo) realm.getSchema().getColumnInfo(KLineBean.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((KLineBeanRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing key creates a row; otherwise rowIndex is the row that was found.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Recorded before the fields are written, as in insert.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((KLineBeanRealmProxyInterface) object).realmGet$time(), false);
        String realmGet$dataType = ((KLineBeanRealmProxyInterface) object).realmGet$dataType();
        if (realmGet$dataType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataTypeIndex, rowIndex, realmGet$dataType, false);
        } else {
            // The explicit null write clears any value left from the reused row's previous
            // contents.
            Table.nativeSetNull(tableNativePtr, columnInfo.dataTypeIndex, rowIndex, false);
        }
        String realmGet$platformId = ((KLineBeanRealmProxyInterface) object).realmGet$platformId();
        if (realmGet$platformId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.platformIdIndex, rowIndex, realmGet$platformId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.platformIdIndex, rowIndex, false);
        }
        String realmGet$coin = ((KLineBeanRealmProxyInterface) object).realmGet$coin();
        if (realmGet$coin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coinIndex, rowIndex, realmGet$coin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coinIndex, rowIndex, false);
        }
        String realmGet$openprice = ((KLineBeanRealmProxyInterface) object).realmGet$openprice();
        if (realmGet$openprice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.openpriceIndex, rowIndex, realmGet$openprice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.openpriceIndex, rowIndex, false);
        }
        String realmGet$highprice = ((KLineBeanRealmProxyInterface) object).realmGet$highprice();
        if (realmGet$highprice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.highpriceIndex, rowIndex, realmGet$highprice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.highpriceIndex, rowIndex, false);
        }
        String realmGet$lowprice = ((KLineBeanRealmProxyInterface) object).realmGet$lowprice();
        if (realmGet$lowprice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lowpriceIndex, rowIndex, realmGet$lowprice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lowpriceIndex, rowIndex, false);
        }
        String realmGet$closeprice = ((KLineBeanRealmProxyInterface) object).realmGet$closeprice();
        if (realmGet$closeprice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.closepriceIndex, rowIndex, realmGet$closeprice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.closepriceIndex, rowIndex, false);
        }
        String realmGet$vol = ((KLineBeanRealmProxyInterface) object).realmGet$vol();
        if (realmGet$vol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.volIndex, rowIndex, realmGet$vol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.volIndex, rowIndex, false);
        }
        String realmGet$rate = ((KLineBeanRealmProxyInterface) object).realmGet$rate();
        if (realmGet$rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rateIndex, rowIndex, realmGet$rate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rateIndex, rowIndex, false);
        }
        String realmGet$exchangerate = ((KLineBeanRealmProxyInterface) object).realmGet$exchangerate();
        if (realmGet$exchangerate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exchangerateIndex, rowIndex, realmGet$exchangerate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.exchangerateIndex, rowIndex, false);
        }
        String realmGet$kperiod = ((KLineBeanRealmProxyInterface) object).realmGet$kperiod();
        if (realmGet$kperiod != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kperiodIndex, rowIndex, realmGet$kperiod, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.kperiodIndex, rowIndex, false);
        }
        String realmGet$change = ((KLineBeanRealmProxyInterface) object).realmGet$change();
        if (realmGet$change != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.changeIndex, rowIndex, realmGet$change, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.changeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Upserts each element not yet in the cache, with the table and column lookups done once for
     * the batch. Different instances that share an id update the same row in turn, so the last one
     * in iteration order wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KLineBean.class);
        long tableNativePtr = table.getNativePtr();
        KLineBeanColumnInfo columnInfo = (KLineBeanColumnInfo) realm.getSchema().getColumnInfo(KLineBean.class);
        long pkColumnIndex = columnInfo.idIndex;
        KLineBean object = null;
        while (objects.hasNext()) {
            object = (KLineBean) objects.next();
            // The cache check is what stops a repeated instance from being written twice in one
            // batch.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                String primaryKeyValue = ((KLineBeanRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // No duplicate check here: a matching row is reused.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // Every column is overwritten below, nulls included, exactly as in the single
                // upsert.
                Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((KLineBeanRealmProxyInterface) object).realmGet$time(), false);
                String realmGet$dataType = ((KLineBeanRealmProxyInterface) object).realmGet$dataType();
                if (realmGet$dataType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dataTypeIndex, rowIndex, realmGet$dataType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dataTypeIndex, rowIndex, false);
                }
                String realmGet$platformId = ((KLineBeanRealmProxyInterface) object).realmGet$platformId();
                if (realmGet$platformId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.platformIdIndex, rowIndex, realmGet$platformId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.platformIdIndex, rowIndex, false);
                }
                String realmGet$coin = ((KLineBeanRealmProxyInterface) object).realmGet$coin();
                if (realmGet$coin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.coinIndex, rowIndex, realmGet$coin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.coinIndex, rowIndex, false);
                }
                String realmGet$openprice = ((KLineBeanRealmProxyInterface) object).realmGet$openprice();
                if (realmGet$openprice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.openpriceIndex, rowIndex, realmGet$openprice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.openpriceIndex, rowIndex, false);
                }
                String realmGet$highprice = ((KLineBeanRealmProxyInterface) object).realmGet$highprice();
                if (realmGet$highprice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.highpriceIndex, rowIndex, realmGet$highprice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.highpriceIndex, rowIndex, false);
                }
                String realmGet$lowprice = ((KLineBeanRealmProxyInterface) object).realmGet$lowprice();
                if (realmGet$lowprice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lowpriceIndex, rowIndex, realmGet$lowprice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lowpriceIndex, rowIndex, false);
                }
                String realmGet$closeprice = ((KLineBeanRealmProxyInterface) object).realmGet$closeprice();
                if (realmGet$closeprice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.closepriceIndex, rowIndex, realmGet$closeprice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.closepriceIndex, rowIndex, false);
                }
                String realmGet$vol = ((KLineBeanRealmProxyInterface) object).realmGet$vol();
                if (realmGet$vol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.volIndex, rowIndex, realmGet$vol, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.volIndex, rowIndex, false);
                }
                String realmGet$rate = ((KLineBeanRealmProxyInterface) object).realmGet$rate();
                if (realmGet$rate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rateIndex, rowIndex, realmGet$rate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rateIndex, rowIndex, false);
                }
                String realmGet$exchangerate = ((KLineBeanRealmProxyInterface) object).realmGet$exchangerate();
                if (realmGet$exchangerate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exchangerateIndex, rowIndex, realmGet$exchangerate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.exchangerateIndex, rowIndex, false);
                }
                String realmGet$kperiod = ((KLineBeanRealmProxyInterface) object).realmGet$kperiod();
                if (realmGet$kperiod != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.kperiodIndex, rowIndex, realmGet$kperiod, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.kperiodIndex, rowIndex, false);
                }
                String realmGet$change = ((KLineBeanRealmProxyInterface) object).realmGet$change();
                if (realmGet$change != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.changeIndex, rowIndex, realmGet$change, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.changeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns an unmanaged KLineBean holding realmObject's fields, or null past maxDepth or for a
     * null input. The cache maps each source to its copy and to the smallest depth at which it was
     * copied. A source met again at the same or a deeper level returns the earlier copy; one met
     * at a shallower level is refilled and its depth lowered. Example: copied first at depth 2 and
     * then met at depth 1, the test 1 >= 2 fails, so minDepth becomes 1 and the fields are copied
     * again into the same object.
     */
    public static KLineBean createDetachedCopy(KLineBean realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Only currentDepth above maxDepth gives null; depth 0 with maxDepth 0 still copies.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Object obj = cache.get(realmObject);
        KLineBean unmanagedObject;
        if (obj == null) {
            unmanagedObject = new KLineBean();
            // Registered before the fields are copied, so a later lookup of the same source reuses
            // this object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The cast is unchecked; entries for this source are always put in as KLineBean copies
            // by this method.
            if (currentDepth >= ((CacheData<KLineBean>) obj).minDepth) {
                return ((CacheData<KLineBean>) obj).object;
            }
            unmanagedObject = ((CacheData<KLineBean>) obj).object;
            ((CacheData<KLineBean>) obj).minDepth = currentDepth;
        }
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$id(((KLineBeanRealmProxyInterface) realmObject).realmGet$id());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$time(((KLineBeanRealmProxyInterface) realmObject).realmGet$time());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$dataType(((KLineBeanRealmProxyInterface) realmObject).realmGet$dataType());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$platformId(((KLineBeanRealmProxyInterface) realmObject).realmGet$platformId());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$coin(((KLineBeanRealmProxyInterface) realmObject).realmGet$coin());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$openprice(((KLineBeanRealmProxyInterface) realmObject).realmGet$openprice());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$highprice(((KLineBeanRealmProxyInterface) realmObject).realmGet$highprice());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$lowprice(((KLineBeanRealmProxyInterface) realmObject).realmGet$lowprice());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$closeprice(((KLineBeanRealmProxyInterface) realmObject).realmGet$closeprice());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$vol(((KLineBeanRealmProxyInterface) realmObject).realmGet$vol());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$rate(((KLineBeanRealmProxyInterface) realmObject).realmGet$rate());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$exchangerate(((KLineBeanRealmProxyInterface) realmObject).realmGet$exchangerate());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$kperiod(((KLineBeanRealmProxyInterface) realmObject).realmGet$kperiod());
        ((KLineBeanRealmProxyInterface) unmanagedObject).realmSet$change(((KLineBeanRealmProxyInterface) realmObject).realmGet$change());
        return unmanagedObject;
    }

    /**
     * Overwrites each field of the managed realmObject with newObject's value, except id, which
     * already matches and whose setter would throw on a managed proxy. Null strings are written as
     * null, so the row ends up mirroring newObject.
     */
    static KLineBean update(Realm realm, KLineBean realmObject, KLineBean newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$time(((KLineBeanRealmProxyInterface) newObject).realmGet$time());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$dataType(((KLineBeanRealmProxyInterface) newObject).realmGet$dataType());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$platformId(((KLineBeanRealmProxyInterface) newObject).realmGet$platformId());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$coin(((KLineBeanRealmProxyInterface) newObject).realmGet$coin());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$openprice(((KLineBeanRealmProxyInterface) newObject).realmGet$openprice());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$highprice(((KLineBeanRealmProxyInterface) newObject).realmGet$highprice());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$lowprice(((KLineBeanRealmProxyInterface) newObject).realmGet$lowprice());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$closeprice(((KLineBeanRealmProxyInterface) newObject).realmGet$closeprice());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$vol(((KLineBeanRealmProxyInterface) newObject).realmGet$vol());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$rate(((KLineBeanRealmProxyInterface) newObject).realmGet$rate());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$exchangerate(((KLineBeanRealmProxyInterface) newObject).realmGet$exchangerate());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$kperiod(((KLineBeanRealmProxyInterface) newObject).realmGet$kperiod());
        ((KLineBeanRealmProxyInterface) realmObject).realmSet$change(((KLineBeanRealmProxyInterface) newObject).realmGet$change());
        return realmObject;
    }

    /**
     * Null until realm$injectObjectContext runs; copyOrUpdate and the insert helpers read it to
     * tell managed proxies from plain data.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the bound row (Realm path, table name and row index), not the field
     * values. Two proxies of the same row therefore hash equally, in agreement with equals. It
     * needs an injected proxyState, or it throws NullPointerException.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17 and 31 are the usual seed and multiplier for combining several hashes.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by xoring its two halves; for index 5 the upper half
        // is 0, so the result is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row index of the same table in the same
     * Realm file; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only exact KLineBeanRealmProxy instances can compare
        // equal and a plain KLineBean never does.
        if (o == null || getClass() != o.getClass()) return false;

        KLineBeanRealmProxy aKLineBean = (KLineBeanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKLineBean.proxyState.getRealm$realm().getPath();
        // Null-safe comparison in which two null paths count as equal; the table name check below
        // works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKLineBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index decides last, once path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aKLineBean.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
