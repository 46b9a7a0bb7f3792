/*
 * Maps QuotationBean objects onto rows of a Realm table and moves data between plain objects, JSON
 * and the database. A proxy instance is bound to one row through ProxyState and
 * QuotationBeanColumnInfo, both taken from the thread-local object context in
 * realm$injectObjectContext; each getter then checks the Realm and reads one column by index, and
 * each setter writes one column. The static methods create or find rows: copyOrUpdate chooses
 * between copy and update by looking up the marketId primary key, insert and insertOrUpdate write
 * straight to the native table and return row indexes, and the two JSON readers locate or build a
 * row and then set each field present. createDetachedCopy goes the other way, filling an unmanaged
 * QuotationBean from a managed one. The schema built in createExpectedObjectSchemaInfo,
 * FIELD_NAMES and QuotationBeanColumnInfo must all list the same sixteen fields under the same
 * names.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garmevex.exchange.http.bean.market.QuotationBean;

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
 * Subclasses the model so a managed object can be used wherever a QuotationBean is expected, with
 * its realmGet$/realmSet$ accessors routed to the bound row instead of to Java fields. A plain
 * QuotationBean that is not this class is unmanaged and reaches the database only through the
 * static methods below.
 */
public class QuotationBeanRealmProxy extends QuotationBean implements RealmObjectProxy, QuotationBeanRealmProxyInterface {

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     * It is initialized before FIELD_NAMES, which causes no problem only because
     * createExpectedObjectSchemaInfo does not read FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Persisted field names in the same order as the properties in createExpectedObjectSchemaInfo;
     * the list is exposed through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("marketId");
        fieldNames.add("currentPrice");
        fieldNames.add("highPrice");
        fieldNames.add("miniPrice");
        fieldNames.add("twentyFourVol");
        fieldNames.add("twentyFourRate");
        fieldNames.add("hourClosingPirce");
        fieldNames.add("checked");
        fieldNames.add("chVol");
        fieldNames.add("egVol");
        fieldNames.add("type");
        fieldNames.add("order");
        fieldNames.add("newOrder");
        fieldNames.add("buyCoin");
        fieldNames.add("sellCoin");
        fieldNames.add("createTime");
        // The backing ArrayList is local to this block, so once it is wrapped read-only no code
        // can add, remove or reorder names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes of this object's table, taken from the object context in
     * realm$injectObjectContext; every accessor finds its column through this field, so it must
     * come from the same schema as the bound row.
     */
    private QuotationBeanColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields for this proxy.
     * Neither this field nor columnInfo has an initializer, so a value stored before this class's
     * constructor body runs is kept; it is null until realm$injectObjectContext runs.
     */
    private ProxyState<QuotationBean> proxyState;

    /**
     * Package-private, and invoked by the static methods of this class only after they have filled
     * BaseRealm.objectContext. By the time this body runs proxyState must already be non-null,
     * otherwise setConstructionFinished fails with a NullPointerException.
     */
    QuotationBeanRealmProxy() {
        // Ends the construction phase: from here on isUnderConstruction is false, so the setters
        // stop treating writes as default values and write through the live row after checking the
        // Realm.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the row described by the thread-local object context. The early return
     * makes any later call a no-op, so the first binding is never replaced by a context set for
     * another object.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context belongs to the current thread; createOrUpdateUsingJsonObject and
        // copyOrUpdate set it right before constructing a proxy and clear it in a finally block,
        // so this method only finds a row when it runs inside that window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (QuotationBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<QuotationBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides what the setters do while the object is still under construction: the
        // update paths here set it to false, so construction-time values never reach an existing
        // row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$marketId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.marketIdIndex);
    }

    /**
     * The primary key can only be given when the row is created (see copy and
     * createObjectInternal), so after construction this setter always throws, even when the new
     * value equals the stored one. During construction the value is ignored whatever the
     * default-value flag says.
     */
    public void realmSet$marketId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // checkIfValid runs before the throw, so an invalid Realm is reported as such rather than
        // with the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'marketId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$currentPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currentPriceIndex);
    }

    /**
     * Three paths: under construction with defaults rejected the value is dropped; under
     * construction with defaults accepted it is written through the Table with the last argument
     * true, marking it as a default; after construction it is written on the live row once
     * checkIfValid passes. A null value writes a null cell, which the nullable column allows.
     */
    public void realmSet$currentPrice(String value) {
        if (proxyState.isUnderConstruction()) {
            // Example: copy creates its row with defaults rejected, so any value assigned to
            // currentPrice while the proxy is being constructed is discarded here, and copy's own
            // setter call afterwards supplies the real value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the cell is reached through the row's table and index rather
            // than the Row setters, so the write can carry the default flag.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currentPriceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.currentPriceIndex, row.getIndex(), value, true);
            return;
        }

        // Outside construction the Realm is checked first, so writing to a closed Realm fails
        // before any cell changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currentPriceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.currentPriceIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$highPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.highPriceIndex);
    }

    /**
     * Same three-way write as realmSet$currentPrice, for the highPrice column: dropped or written
     * as a default during construction, written live afterwards, with null clearing the cell in
     * both write cases.
     */
    public void realmSet$highPrice(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.highPriceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.highPriceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.highPriceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.highPriceIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$miniPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.miniPriceIndex);
    }

    /**
     * Writes miniPrice following the same construction rules; the null branch exists because the
     * column is nullable in the schema.
     */
    public void realmSet$miniPrice(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.miniPriceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.miniPriceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.miniPriceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.miniPriceIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$twentyFourVol() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.twentyFourVolIndex);
    }

    /**
     * Writes twentyFourVol; while under construction the acceptDefaultValue flag decides whether
     * the value is kept at all, and a kept value is flagged as a default.
     */
    public void realmSet$twentyFourVol(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.twentyFourVolIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.twentyFourVolIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.twentyFourVolIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.twentyFourVolIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$twentyFourRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.twentyFourRateIndex);
    }

    /**
     * Writes twentyFourRate through the same three paths as the other string setters; no
     * conversion is applied, the string is stored as given.
     */
    public void realmSet$twentyFourRate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.twentyFourRateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.twentyFourRateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.twentyFourRateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.twentyFourRateIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$hourClosingPirce() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hourClosingPirceIndex);
    }

    /**
     * Writes hourClosingPirce; null and non-null values take separate branches both during
     * construction and afterwards.
     */
    public void realmSet$hourClosingPirce(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hourClosingPirceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.hourClosingPirceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hourClosingPirceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.hourClosingPirceIndex, value);
    }

    /**
     * The checked column is required in the schema, so there is no null case and the cell maps
     * straight to a boolean.
     */
    public boolean realmGet$checked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.checkedIndex);
    }

    /**
     * Takes a primitive, so unlike the string setters there is no null branch; the construction
     * rules are the same as for the other setters.
     */
    public void realmSet$checked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Written as a default value, marked by the final true, only when the context accepted
            // defaults.
            row.getTable().setBoolean(columnInfo.checkedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.checkedIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$chVol() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.chVolIndex);
    }

    /**
     * Writes chVol following the shared pattern; during construction with defaults rejected the
     * call returns without touching the row.
     */
    public void realmSet$chVol(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.chVolIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.chVolIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.chVolIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.chVolIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$egVol() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.egVolIndex);
    }

    /**
     * Writes egVol; after construction a null value goes through Row.setNull and any other value
     * through Row.setString.
     */
    public void realmSet$egVol(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.egVolIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.egVolIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.egVolIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.egVolIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeIndex);
    }

    /**
     * Writes the type column through the same construction and live-write paths as the other
     * nullable strings.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.typeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$order() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.orderIndex);
    }

    /**
     * Writes the order column as a string; a null value clears the cell.
     */
    public void realmSet$order(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.orderIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.orderIndex, value);
    }

    /**
     * The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967301
     * (2^32 + 5) reads back as 5. Values written through realmSet$newOrder start as int and so
     * always fit.
     */
    public int realmGet$newOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.newOrderIndex);
    }

    /**
     * Primitive int setter with the same construction rules as realmSet$checked; there is no null
     * path.
     */
    public void realmSet$newOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The int widens to a long without loss, for example -1 is stored as -1.
            row.getTable().setLong(columnInfo.newOrderIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.newOrderIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$buyCoin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.buyCoinIndex);
    }

    /**
     * Writes buyCoin using the shared nullable-string pattern.
     */
    public void realmSet$buyCoin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.buyCoinIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.buyCoinIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.buyCoinIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.buyCoinIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$sellCoin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sellCoinIndex);
    }

    /**
     * Writes sellCoin using the shared nullable-string pattern, with the default flag applied only
     * during construction.
     */
    public void realmSet$sellCoin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sellCoinIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.sellCoinIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sellCoinIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sellCoinIndex, value);
    }

    /**
     * Reads the full long value; unlike newOrder no narrowing happens.
     */
    public long realmGet$createTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.createTimeIndex);
    }

    /**
     * Writes createTime as a long; the column is required, so the primitive parameter needs no
     * null branch.
     */
    public void realmSet$createTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.createTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.createTimeIndex, (long) value);
    }

    /**
     * Describes the table this proxy expects: the name QuotationBean and 16 persisted properties,
     * the same count as the addPersistedProperty calls below. marketId is the primary key, indexed
     * and not required, so a null key is allowed; the primitive fields checked, newOrder and
     * createTime are required; every other string property is optional.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("QuotationBean", 16, 0);
        // arguments: name, type, isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("marketId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("currentPrice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("highPrice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("miniPrice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("twentyFourVol", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("twentyFourRate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("hourClosingPirce", RealmFieldType.STRING, false, false, false);
        // Required because realmGet$checked returns a primitive boolean that cannot hold null; the
        // JSON readers reject a null checked value for the same reason.
        builder.addPersistedProperty("checked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("chVol", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("egVol", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("order", RealmFieldType.STRING, false, false, false);
        // Stored as an integer column and read back through a long-to-int cast in
        // realmGet$newOrder.
        builder.addPersistedProperty("newOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("buyCoin", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sellCoin", RealmFieldType.STRING, false, false, false);
        // createTime is required and stored as an integer column holding the full long value.
        builder.addPersistedProperty("createTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new QuotationBeanColumnInfo by looking up the QuotationBean object schema
     * in schemaInfo.
     */
    public static QuotationBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new QuotationBeanColumnInfo(schemaInfo);
    }

    /**
     * Returns the read-only list, so callers cannot change the shared field order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a managed object from a JSONObject and returns it. With update true it
     * first looks for a row whose marketId matches; if found, a proxy is bound to that row and
     * only the JSON's fields are written to it. Otherwise a new row keyed by the JSON's marketId
     * is created. Either way each field present in the JSON is then set through the proxy setters,
     * so every write goes straight into the row.
     */
    @SuppressWarnings("cast")
    public static QuotationBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded, so createObjectInternal receives an empty list.
        final List<String> excludeFields = Collections.<String> emptyList();
        QuotationBean obj = null;
        if (update) {
            Table table = realm.getTable(QuotationBean.class);
            // The primary key column index is read from the Realm's schema, so it matches the
            // table actually opened.
            long pkColumnIndex = ((QuotationBeanColumnInfo) realm.getSchema().getColumnInfo(QuotationBean.class)).marketIdIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing name, so with
            // update true a JSON without marketId searches for the row whose key is null; if none
            // exists, the missing key is rejected further down.
            if (json.isNull("marketId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("marketId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor takes its row from this thread-local context; clearing it
                // in finally keeps the context from outliving this one construction, even if
                // construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false argument rejects default values, so construction cannot overwrite
                    // the existing row's columns with construction-time values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(QuotationBean.class), false, Collections.<String> emptyList());
                    obj = new io.realm.QuotationBeanRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key; a new row is created holding the
        // key from the JSON.
        if (obj == null) {
            // has is false only for a missing name, so an explicit "marketId": null passes here
            // and creates a row whose key is null.
            if (!json.has("marketId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'marketId'.");
            }
            if (json.isNull("marketId")) {
                // The true argument keeps construction-time defaults, so fields absent from the
                // JSON keep them on the new row.
                obj = (io.realm.QuotationBeanRealmProxy) realm.createObjectInternal(QuotationBean.class, null, true, excludeFields);
            } else {
                obj = (io.realm.QuotationBeanRealmProxy) realm.createObjectInternal(QuotationBean.class, json.getString("marketId"), true, excludeFields);
            }
        }
        // Each optional field is applied only if its name is present: an absent name leaves the
        // matched row's current value or the new row's default, and an explicit null clears the
        // cell. The marketId itself is never set here, since its setter throws after construction.
        if (json.has("currentPrice")) {
            if (json.isNull("currentPrice")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$currentPrice(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$currentPrice((String) json.getString("currentPrice"));
            }
        }
        if (json.has("highPrice")) {
            if (json.isNull("highPrice")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$highPrice(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$highPrice((String) json.getString("highPrice"));
            }
        }
        if (json.has("miniPrice")) {
            if (json.isNull("miniPrice")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$miniPrice(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$miniPrice((String) json.getString("miniPrice"));
            }
        }
        if (json.has("twentyFourVol")) {
            if (json.isNull("twentyFourVol")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$twentyFourVol(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$twentyFourVol((String) json.getString("twentyFourVol"));
            }
        }
        if (json.has("twentyFourRate")) {
            if (json.isNull("twentyFourRate")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$twentyFourRate(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$twentyFourRate((String) json.getString("twentyFourRate"));
            }
        }
        if (json.has("hourClosingPirce")) {
            if (json.isNull("hourClosingPirce")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$hourClosingPirce(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$hourClosingPirce((String) json.getString("hourClosingPirce"));
            }
        }
        // checked is required, so an explicit null throws IllegalArgumentException; fields already
        // written above stay written on the row.
        if (json.has("checked")) {
            if (json.isNull("checked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'checked' to null.");
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$checked((boolean) json.getBoolean("checked"));
            }
        }
        if (json.has("chVol")) {
            if (json.isNull("chVol")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$chVol(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$chVol((String) json.getString("chVol"));
            }
        }
        if (json.has("egVol")) {
            if (json.isNull("egVol")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$egVol(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$egVol((String) json.getString("egVol"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("order")) {
            if (json.isNull("order")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$order(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$order((String) json.getString("order"));
            }
        }
        // newOrder is read with getInt to match the int setter; a null is rejected like checked.
        if (json.has("newOrder")) {
            if (json.isNull("newOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'newOrder' to null.");
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$newOrder((int) json.getInt("newOrder"));
            }
        }
        if (json.has("buyCoin")) {
            if (json.isNull("buyCoin")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$buyCoin(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$buyCoin((String) json.getString("buyCoin"));
            }
        }
        if (json.has("sellCoin")) {
            if (json.isNull("sellCoin")) {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$sellCoin(null);
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$sellCoin((String) json.getString("sellCoin"));
            }
        }
        // createTime is read with getLong, matching the long column; a null is rejected like the
        // other required fields.
        if (json.has("createTime")) {
            if (json.isNull("createTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
            } else {
                ((QuotationBeanRealmProxyInterface) obj).realmSet$createTime((long) json.getLong("createTime"));
            }
        }
        // The returned object is managed: a proxy bound to the matched or newly created row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged QuotationBean and only then copies
     * it into the Realm with copyToRealm, so no row is touched until the whole object has been
     * parsed. Unlike createOrUpdateUsingJsonObject it has no update mode.
     */
    @SuppressWarnings("cast")
    public static QuotationBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set on the name alone, so "marketId": null still counts as a present key.
        boolean jsonHasPrimaryKey = false;
        // A plain QuotationBean, so the interface setters below store into the object rather than
        // into a row.
        final QuotationBean obj = new QuotationBean();
        // The reader must be positioned at the start of a JSON object, otherwise beginObject fails
        // before anything is read.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
                // Names may arrive in any order and a repeated name is applied again; each branch
                // consumes exactly one value so the next nextName call lines up with the following
                // property.
                if (name.equals("marketId")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$marketId((String) reader.nextString());
                    } else {
                        // skipValue consumes the null token; without it the reader would still be
                        // on the value when the loop asks for the next name.
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$marketId(null);
                    }
                    // Recorded for both the null and non-null branches above.
                    jsonHasPrimaryKey = true;
                } else if (name.equals("currentPrice")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$currentPrice((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$currentPrice(null);
                    }
                } else if (name.equals("highPrice")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$highPrice((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$highPrice(null);
                    }
                } else if (name.equals("miniPrice")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$miniPrice((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$miniPrice(null);
                    }
                } else if (name.equals("twentyFourVol")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$twentyFourVol((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$twentyFourVol(null);
                    }
                } else if (name.equals("twentyFourRate")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$twentyFourRate((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$twentyFourRate(null);
                    }
                } else if (name.equals("hourClosingPirce")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$hourClosingPirce((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$hourClosingPirce(null);
                    }
                } else if (name.equals("checked")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$checked((boolean) reader.nextBoolean());
                    } else {
                        reader.skipValue();
                        // The null is consumed before throwing, but the method stops here and
                        // nothing reaches the Realm.
                        throw new IllegalArgumentException("Trying to set non-nullable field 'checked' to null.");
                    }
                } else if (name.equals("chVol")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$chVol((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$chVol(null);
                    }
                } else if (name.equals("egVol")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$egVol((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$egVol(null);
                    }
                } else if (name.equals("type")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$type((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$type(null);
                    }
                } else if (name.equals("order")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$order((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$order(null);
                    }
                } else if (name.equals("newOrder")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$newOrder((int) reader.nextInt());
                    } else {
                        reader.skipValue();
                        // Same rejection as for checked: newOrder is a primitive int and has no
                        // null representation.
                        throw new IllegalArgumentException("Trying to set non-nullable field 'newOrder' to null.");
                    }
                } else if (name.equals("buyCoin")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$buyCoin((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$buyCoin(null);
                    }
                } else if (name.equals("sellCoin")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$sellCoin((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$sellCoin(null);
                    }
                } else if (name.equals("createTime")) {
                    if (reader.peek() != JsonToken.NULL) {
                        ((QuotationBeanRealmProxyInterface) obj).realmSet$createTime((long) reader.nextLong());
                    } else {
                        reader.skipValue();
                        // createTime is a primitive long, so a null ends the read with
                        // IllegalArgumentException.
                        throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
                    }
                } else {
                    // Unknown names are skipped together with their whole value, nested objects
                    // and arrays included, so extra JSON properties are tolerated.
                    reader.skipValue();
                }
        }
        // Consumes the closing brace so the reader is left just after this object.
        reader.endObject();
        // Checked only after the whole object has been read, so a missing key is reported even
        // when every other field parsed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'marketId'.");
        }
        // The parsed values reach the database only here, in one copy of the complete object.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed QuotationBean for object. An object managed by a Realm on another thread
     * is rejected; one managed by the same Realm file is returned unchanged; anything else is
     * copied, or, when update is true and a row with the same marketId exists, that row is
     * overwritten with the object's values.
     */
    public static QuotationBean copyOrUpdate(Realm realm, QuotationBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // A managed object can only be read on its own thread, so one from another thread
                // cannot be copied from here.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the same Realm file, so no copy is needed; a managed object from
                // a different file falls through and is copied like an unmanaged one.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts within one call chain, so a
        // source seen twice resolves to the same row instead of being copied again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (QuotationBean) cachedRealmObject;
        }
        QuotationBean realmObject = null;
        // canUpdate starts as update and drops to false when no row has the key, which sends the
        // object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(QuotationBean.class);
            long pkColumnIndex = ((QuotationBeanColumnInfo) realm.getSchema().getColumnInfo(QuotationBean.class)).marketIdIndex;
            // Read through the interface getter, which works both for unmanaged objects and for
            // proxies of another Realm.
            String value = ((QuotationBeanRealmProxyInterface) object).realmGet$marketId();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row with this key: copy will create one.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds the new proxy to the found row with defaults rejected, inside the same
                    // set-then-clear window used by createOrUpdateUsingJsonObject.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(QuotationBean.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.QuotationBeanRealmProxy();
                    // Cached before update runs, so the mapping exists while the fields are being
                    // written.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update writes into the bound proxy; copy creates a fresh row keyed by the object's
        // marketId.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's marketId and copies the other fifteen fields into it
     * through the proxy setters. The key has to be passed to createObjectInternal because
     * realmSet$marketId throws once construction has ended.
     */
    public static QuotationBean copy(Realm realm, QuotationBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A source already copied earlier in this call chain returns the managed object made then,
        // without creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (QuotationBean) cachedRealmObject;
        }

        // rejectDefaultValues and create object
        QuotationBean realmObject = realm.createObjectInternal(QuotationBean.class, ((QuotationBeanRealmProxyInterface) newObject).realmGet$marketId(), false, Collections.<String>emptyList());
        // Recorded before the field copies, so the mapping is already in place if a later step
        // looks this source up.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$currentPrice(((QuotationBeanRealmProxyInterface) newObject).realmGet$currentPrice());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$highPrice(((QuotationBeanRealmProxyInterface) newObject).realmGet$highPrice());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$miniPrice(((QuotationBeanRealmProxyInterface) newObject).realmGet$miniPrice());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$twentyFourVol(((QuotationBeanRealmProxyInterface) newObject).realmGet$twentyFourVol());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$twentyFourRate(((QuotationBeanRealmProxyInterface) newObject).realmGet$twentyFourRate());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$hourClosingPirce(((QuotationBeanRealmProxyInterface) newObject).realmGet$hourClosingPirce());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$checked(((QuotationBeanRealmProxyInterface) newObject).realmGet$checked());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$chVol(((QuotationBeanRealmProxyInterface) newObject).realmGet$chVol());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$egVol(((QuotationBeanRealmProxyInterface) newObject).realmGet$egVol());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$type(((QuotationBeanRealmProxyInterface) newObject).realmGet$type());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$order(((QuotationBeanRealmProxyInterface) newObject).realmGet$order());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$newOrder(((QuotationBeanRealmProxyInterface) newObject).realmGet$newOrder());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$buyCoin(((QuotationBeanRealmProxyInterface) newObject).realmGet$buyCoin());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$sellCoin(((QuotationBeanRealmProxyInterface) newObject).realmGet$sellCoin());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$createTime(((QuotationBeanRealmProxyInterface) newObject).realmGet$createTime());
        // Every field of newObject, key included, is now stored in the new row.
        return realmObject;
    }

    /**
     * Writes one object straight to the native table without creating a proxy and returns its row
     * index. A row with the same marketId already in the table is treated as a duplicate key here
     * rather than updated, which is what separates it from insertOrUpdate.
     */
    public static long insert(Realm realm, QuotationBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // Already managed by this same Realm file: its existing row index is returned and
            // nothing is written.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(QuotationBean.class);
        // The native pointer is passed to the static Table.native calls below, which write cells
        // by column and row index without building Row objects.
        long tableNativePtr = table.getNativePtr();
        QuotationBeanColumnInfo columnInfo = (QuotationBeanColumnInfo) realm.getSchema().getColumnInfo(QuotationBean.class);
        long pkColumnIndex = columnInfo.marketIdIndex;
        String primaryKeyValue = ((QuotationBeanRealmProxyInterface) object).realmGet$marketId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // A null key is looked up as a null cell, since the key column is nullable.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The new row is created with its key already set, so the key never has to be written
            // afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Reached when the key already exists in the table; insert does not overwrite that
            // row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row index for this object, which lets the iterator form skip it if it
        // appears again.
        cache.put(object, rowIndex);
        // A null string is skipped rather than written, leaving the new row's cell as
        // createRowWithPrimaryKey made it; insertOrUpdate writes null explicitly instead.
        String realmGet$currentPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$currentPrice();
        if (realmGet$currentPrice != null) {
            // The trailing false marks the value as not being a default.
            Table.nativeSetString(tableNativePtr, columnInfo.currentPriceIndex, rowIndex, realmGet$currentPrice, false);
        }
        String realmGet$highPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$highPrice();
        if (realmGet$highPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.highPriceIndex, rowIndex, realmGet$highPrice, false);
        }
        String realmGet$miniPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$miniPrice();
        if (realmGet$miniPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.miniPriceIndex, rowIndex, realmGet$miniPrice, false);
        }
        String realmGet$twentyFourVol = ((QuotationBeanRealmProxyInterface) object).realmGet$twentyFourVol();
        if (realmGet$twentyFourVol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twentyFourVolIndex, rowIndex, realmGet$twentyFourVol, false);
        }
        String realmGet$twentyFourRate = ((QuotationBeanRealmProxyInterface) object).realmGet$twentyFourRate();
        if (realmGet$twentyFourRate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twentyFourRateIndex, rowIndex, realmGet$twentyFourRate, false);
        }
        String realmGet$hourClosingPirce = ((QuotationBeanRealmProxyInterface) object).realmGet$hourClosingPirce();
        if (realmGet$hourClosingPirce != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hourClosingPirceIndex, rowIndex, realmGet$hourClosingPirce, false);
        }
        // Primitive columns are written unconditionally, so a false, 0 or 0L in the object is
        // stored as such.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.checkedIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$checked(), false);
        String realmGet$chVol = ((QuotationBeanRealmProxyInterface) object).realmGet$chVol();
        if (realmGet$chVol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chVolIndex, rowIndex, realmGet$chVol, false);
        }
        String realmGet$egVol = ((QuotationBeanRealmProxyInterface) object).realmGet$egVol();
        if (realmGet$egVol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.egVolIndex, rowIndex, realmGet$egVol, false);
        }
        String realmGet$type = ((QuotationBeanRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        String realmGet$order = ((QuotationBeanRealmProxyInterface) object).realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order, false);
        }
        // The int from realmGet$newOrder widens to a long for the native call.
        Table.nativeSetLong(tableNativePtr, columnInfo.newOrderIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$newOrder(), false);
        String realmGet$buyCoin = ((QuotationBeanRealmProxyInterface) object).realmGet$buyCoin();
        if (realmGet$buyCoin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.buyCoinIndex, rowIndex, realmGet$buyCoin, false);
        }
        String realmGet$sellCoin = ((QuotationBeanRealmProxyInterface) object).realmGet$sellCoin();
        if (realmGet$sellCoin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sellCoinIndex, rowIndex, realmGet$sellCoin, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$createTime(), false);
        // The row index is returned whether the row was found or created.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column indexes are fetched once for the
     * whole iterator. Objects already in the cache are skipped, so the same instance listed twice
     * is inserted once, while two different instances with the same marketId make the second one a
     * duplicate key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(QuotationBean.class);
        long tableNativePtr = table.getNativePtr();
        QuotationBeanColumnInfo columnInfo = (QuotationBeanColumnInfo) realm.getSchema().getColumnInfo(QuotationBean.class);
        long pkColumnIndex = columnInfo.marketIdIndex;
        QuotationBean object = null;
        while (objects.hasNext()) {
            object = (QuotationBean) objects.next();
            // The cache check is by object identity through the map, so earlier entries from this
            // or another call skip the object entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this file is recorded with its own row index and not
                        // rewritten.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // From here on each object follows the same steps as the single-object insert,
                // with the lookups hoisted out of the loop.
                String primaryKeyValue = ((QuotationBeanRealmProxyInterface) object).realmGet$marketId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Only an unseen key gets a new row; a found key is treated as a duplicate.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the field writes, so the mapping is in place even while the row is
                // being filled.
                cache.put(object, rowIndex);
                String realmGet$currentPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$currentPrice();
                if (realmGet$currentPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currentPriceIndex, rowIndex, realmGet$currentPrice, false);
                }
                String realmGet$highPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$highPrice();
                if (realmGet$highPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.highPriceIndex, rowIndex, realmGet$highPrice, false);
                }
                String realmGet$miniPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$miniPrice();
                if (realmGet$miniPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.miniPriceIndex, rowIndex, realmGet$miniPrice, false);
                }
                String realmGet$twentyFourVol = ((QuotationBeanRealmProxyInterface) object).realmGet$twentyFourVol();
                if (realmGet$twentyFourVol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.twentyFourVolIndex, rowIndex, realmGet$twentyFourVol, false);
                }
                String realmGet$twentyFourRate = ((QuotationBeanRealmProxyInterface) object).realmGet$twentyFourRate();
                if (realmGet$twentyFourRate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.twentyFourRateIndex, rowIndex, realmGet$twentyFourRate, false);
                }
                String realmGet$hourClosingPirce = ((QuotationBeanRealmProxyInterface) object).realmGet$hourClosingPirce();
                if (realmGet$hourClosingPirce != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hourClosingPirceIndex, rowIndex, realmGet$hourClosingPirce, false);
                }
                // Primitive fields are always written, whatever their value.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.checkedIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$checked(), false);
                String realmGet$chVol = ((QuotationBeanRealmProxyInterface) object).realmGet$chVol();
                if (realmGet$chVol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chVolIndex, rowIndex, realmGet$chVol, false);
                }
                String realmGet$egVol = ((QuotationBeanRealmProxyInterface) object).realmGet$egVol();
                if (realmGet$egVol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.egVolIndex, rowIndex, realmGet$egVol, false);
                }
                String realmGet$type = ((QuotationBeanRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                }
                String realmGet$order = ((QuotationBeanRealmProxyInterface) object).realmGet$order();
                if (realmGet$order != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.newOrderIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$newOrder(), false);
                String realmGet$buyCoin = ((QuotationBeanRealmProxyInterface) object).realmGet$buyCoin();
                if (realmGet$buyCoin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.buyCoinIndex, rowIndex, realmGet$buyCoin, false);
                }
                String realmGet$sellCoin = ((QuotationBeanRealmProxyInterface) object).realmGet$sellCoin();
                if (realmGet$sellCoin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sellCoinIndex, rowIndex, realmGet$sellCoin, false);
                }
                // createTime is the last column filled for this object before the loop moves on.
                Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$createTime(), false);
            }
        }
    }

    /**
     * Like insert, but a row with a matching marketId is reused and fully overwritten instead of
     * being treated as a duplicate. Returns the index of the row written.
     */
    public static long insertOrUpdate(Realm realm, QuotationBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // An object already managed by this Realm file is left as it is and its row index
            // returned.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(QuotationBean.class);
        long tableNativePtr = table.getNativePtr();
        QuotationBeanColumnInfo columnInfo = (QuotationBeanColumnInfo) realm.getSchema().getColumnInfo(QuotationBean.class);
        long pkColumnIndex = columnInfo.marketIdIndex;
        String primaryKeyValue = ((QuotationBeanRealmProxyInterface) object).realmGet$marketId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; otherwise rowIndex keeps the row found by the key
        // lookup.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Recorded before the writes, as in insert.
        cache.put(object, rowIndex);
        // Every nullable string is written, with setNull when the object's value is null, so stale
        // values in a reused row are cleared. Example: a stored currentPrice of "1.2" and an
        // object whose currentPrice is null leave the cell null after this call.
        String realmGet$currentPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$currentPrice();
        if (realmGet$currentPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currentPriceIndex, rowIndex, realmGet$currentPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currentPriceIndex, rowIndex, false);
        }
        String realmGet$highPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$highPrice();
        if (realmGet$highPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.highPriceIndex, rowIndex, realmGet$highPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.highPriceIndex, rowIndex, false);
        }
        String realmGet$miniPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$miniPrice();
        if (realmGet$miniPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.miniPriceIndex, rowIndex, realmGet$miniPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.miniPriceIndex, rowIndex, false);
        }
        String realmGet$twentyFourVol = ((QuotationBeanRealmProxyInterface) object).realmGet$twentyFourVol();
        if (realmGet$twentyFourVol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twentyFourVolIndex, rowIndex, realmGet$twentyFourVol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.twentyFourVolIndex, rowIndex, false);
        }
        String realmGet$twentyFourRate = ((QuotationBeanRealmProxyInterface) object).realmGet$twentyFourRate();
        if (realmGet$twentyFourRate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twentyFourRateIndex, rowIndex, realmGet$twentyFourRate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.twentyFourRateIndex, rowIndex, false);
        }
        String realmGet$hourClosingPirce = ((QuotationBeanRealmProxyInterface) object).realmGet$hourClosingPirce();
        if (realmGet$hourClosingPirce != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hourClosingPirceIndex, rowIndex, realmGet$hourClosingPirce, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hourClosingPirceIndex, rowIndex, false);
        }
        // The boolean overwrites whatever the reused row held.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.checkedIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$checked(), false);
        String realmGet$chVol = ((QuotationBeanRealmProxyInterface) object).realmGet$chVol();
        if (realmGet$chVol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chVolIndex, rowIndex, realmGet$chVol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.chVolIndex, rowIndex, false);
        }
        String realmGet$egVol = ((QuotationBeanRealmProxyInterface) object).realmGet$egVol();
        if (realmGet$egVol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.egVolIndex, rowIndex, realmGet$egVol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.egVolIndex, rowIndex, false);
        }
        String realmGet$type = ((QuotationBeanRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$order = ((QuotationBeanRealmProxyInterface) object).realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderIndex, rowIndex, false);
        }
        // newOrder is always written, replacing the reused row's previous value.
        Table.nativeSetLong(tableNativePtr, columnInfo.newOrderIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$newOrder(), false);
        String realmGet$buyCoin = ((QuotationBeanRealmProxyInterface) object).realmGet$buyCoin();
        if (realmGet$buyCoin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.buyCoinIndex, rowIndex, realmGet$buyCoin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.buyCoinIndex, rowIndex, false);
        }
        String realmGet$sellCoin = ((QuotationBeanRealmProxyInterface) object).realmGet$sellCoin();
        if (realmGet$sellCoin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sellCoinIndex, rowIndex, realmGet$sellCoin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sellCoinIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$createTime(), false);
        // The returned index is the same whether the row was found or created.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the lookups done once. It differs from the insert batch
     * only in reusing rows with a matching key and writing nulls explicitly, so two distinct
     * objects with the same marketId both land on one row: the first creates it and the second
     * overwrites every non-key column.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(QuotationBean.class);
        long tableNativePtr = table.getNativePtr();
        QuotationBeanColumnInfo columnInfo = (QuotationBeanColumnInfo) realm.getSchema().getColumnInfo(QuotationBean.class);
        long pkColumnIndex = columnInfo.marketIdIndex;
        QuotationBean object = null;
        while (objects.hasNext()) {
            object = (QuotationBean) objects.next();
            // Objects already handled in this call chain, by instance, are not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this file only has its row index recorded.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                String primaryKeyValue = ((QuotationBeanRealmProxyInterface) object).realmGet$marketId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A key seen for the first time gets a new row; an existing key reuses its row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before the columns are written.
                cache.put(object, rowIndex);
                String realmGet$currentPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$currentPrice();
                if (realmGet$currentPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currentPriceIndex, rowIndex, realmGet$currentPrice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currentPriceIndex, rowIndex, false);
                }
                String realmGet$highPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$highPrice();
                if (realmGet$highPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.highPriceIndex, rowIndex, realmGet$highPrice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.highPriceIndex, rowIndex, false);
                }
                String realmGet$miniPrice = ((QuotationBeanRealmProxyInterface) object).realmGet$miniPrice();
                if (realmGet$miniPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.miniPriceIndex, rowIndex, realmGet$miniPrice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.miniPriceIndex, rowIndex, false);
                }
                String realmGet$twentyFourVol = ((QuotationBeanRealmProxyInterface) object).realmGet$twentyFourVol();
                if (realmGet$twentyFourVol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.twentyFourVolIndex, rowIndex, realmGet$twentyFourVol, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.twentyFourVolIndex, rowIndex, false);
                }
                String realmGet$twentyFourRate = ((QuotationBeanRealmProxyInterface) object).realmGet$twentyFourRate();
                if (realmGet$twentyFourRate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.twentyFourRateIndex, rowIndex, realmGet$twentyFourRate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.twentyFourRateIndex, rowIndex, false);
                }
                String realmGet$hourClosingPirce = ((QuotationBeanRealmProxyInterface) object).realmGet$hourClosingPirce();
                if (realmGet$hourClosingPirce != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hourClosingPirceIndex, rowIndex, realmGet$hourClosingPirce, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hourClosingPirceIndex, rowIndex, false);
                }
                // Primitive columns are written for every object, so the last object with a given
                // key decides their values.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.checkedIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$checked(), false);
                String realmGet$chVol = ((QuotationBeanRealmProxyInterface) object).realmGet$chVol();
                if (realmGet$chVol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chVolIndex, rowIndex, realmGet$chVol, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.chVolIndex, rowIndex, false);
                }
                String realmGet$egVol = ((QuotationBeanRealmProxyInterface) object).realmGet$egVol();
                if (realmGet$egVol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.egVolIndex, rowIndex, realmGet$egVol, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.egVolIndex, rowIndex, false);
                }
                String realmGet$type = ((QuotationBeanRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }
                String realmGet$order = ((QuotationBeanRealmProxyInterface) object).realmGet$order();
                if (realmGet$order != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.newOrderIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$newOrder(), false);
                String realmGet$buyCoin = ((QuotationBeanRealmProxyInterface) object).realmGet$buyCoin();
                if (realmGet$buyCoin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.buyCoinIndex, rowIndex, realmGet$buyCoin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.buyCoinIndex, rowIndex, false);
                }
                String realmGet$sellCoin = ((QuotationBeanRealmProxyInterface) object).realmGet$sellCoin();
                if (realmGet$sellCoin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sellCoinIndex, rowIndex, realmGet$sellCoin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sellCoinIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((QuotationBeanRealmProxyInterface) object).realmGet$createTime(), false);
            }
        }
    }

    /**
     * Builds an unmanaged QuotationBean holding the current values of a managed one. currentDepth
     * and maxDepth bound how deep copying goes: with currentDepth 2 and maxDepth 1 the method
     * returns null. The cache keeps one unmanaged copy per source object together with the lowest
     * depth at which it was filled.
     */
    public static QuotationBean createDetachedCopy(QuotationBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source also yields null, so callers need not check it first.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        QuotationBean unmanagedObject;
        // First visit: the copy is registered before its fields are filled, so a repeat visit
        // finds it in the cache.
        if (cachedObject == null) {
            unmanagedObject = new QuotationBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: a copy filled at minDepth 1 and reached again at depth 3 is returned
                // unchanged; one filled at minDepth 3 and reached at depth 1 is filled again
                // below.
                return (QuotationBean)cachedObject.object;
            }
            unmanagedObject = (QuotationBean)cachedObject.object;
            // Lowers the recorded depth so later visits at depth 1 or deeper reuse this copy.
            cachedObject.minDepth = currentDepth;
        }
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$marketId(((QuotationBeanRealmProxyInterface) realmObject).realmGet$marketId());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$currentPrice(((QuotationBeanRealmProxyInterface) realmObject).realmGet$currentPrice());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$highPrice(((QuotationBeanRealmProxyInterface) realmObject).realmGet$highPrice());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$miniPrice(((QuotationBeanRealmProxyInterface) realmObject).realmGet$miniPrice());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$twentyFourVol(((QuotationBeanRealmProxyInterface) realmObject).realmGet$twentyFourVol());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$twentyFourRate(((QuotationBeanRealmProxyInterface) realmObject).realmGet$twentyFourRate());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$hourClosingPirce(((QuotationBeanRealmProxyInterface) realmObject).realmGet$hourClosingPirce());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$checked(((QuotationBeanRealmProxyInterface) realmObject).realmGet$checked());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$chVol(((QuotationBeanRealmProxyInterface) realmObject).realmGet$chVol());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$egVol(((QuotationBeanRealmProxyInterface) realmObject).realmGet$egVol());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$type(((QuotationBeanRealmProxyInterface) realmObject).realmGet$type());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$order(((QuotationBeanRealmProxyInterface) realmObject).realmGet$order());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$newOrder(((QuotationBeanRealmProxyInterface) realmObject).realmGet$newOrder());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$buyCoin(((QuotationBeanRealmProxyInterface) realmObject).realmGet$buyCoin());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$sellCoin(((QuotationBeanRealmProxyInterface) realmObject).realmGet$sellCoin());
        ((QuotationBeanRealmProxyInterface) unmanagedObject).realmSet$createTime(((QuotationBeanRealmProxyInterface) realmObject).realmGet$createTime());
        // All sixteen fields, marketId included, are now on the unmanaged copy; marketId can be
        // set because the plain object has no construction rule for its key.
        return unmanagedObject;
    }

    /**
     * Overwrites the fifteen non-key fields of the managed realmObject with newObject's values,
     * nulls included, and returns realmObject. marketId is left alone: copyOrUpdate found the row
     * by that key, so both already share it, and its setter would throw.
     */
    static QuotationBean update(Realm realm, QuotationBean realmObject, QuotationBean newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$currentPrice(((QuotationBeanRealmProxyInterface) newObject).realmGet$currentPrice());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$highPrice(((QuotationBeanRealmProxyInterface) newObject).realmGet$highPrice());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$miniPrice(((QuotationBeanRealmProxyInterface) newObject).realmGet$miniPrice());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$twentyFourVol(((QuotationBeanRealmProxyInterface) newObject).realmGet$twentyFourVol());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$twentyFourRate(((QuotationBeanRealmProxyInterface) newObject).realmGet$twentyFourRate());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$hourClosingPirce(((QuotationBeanRealmProxyInterface) newObject).realmGet$hourClosingPirce());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$checked(((QuotationBeanRealmProxyInterface) newObject).realmGet$checked());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$chVol(((QuotationBeanRealmProxyInterface) newObject).realmGet$chVol());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$egVol(((QuotationBeanRealmProxyInterface) newObject).realmGet$egVol());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$type(((QuotationBeanRealmProxyInterface) newObject).realmGet$type());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$order(((QuotationBeanRealmProxyInterface) newObject).realmGet$order());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$newOrder(((QuotationBeanRealmProxyInterface) newObject).realmGet$newOrder());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$buyCoin(((QuotationBeanRealmProxyInterface) newObject).realmGet$buyCoin());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$sellCoin(((QuotationBeanRealmProxyInterface) newObject).realmGet$sellCoin());
        ((QuotationBeanRealmProxyInterface) realmObject).realmSet$createTime(((QuotationBeanRealmProxyInterface) newObject).realmGet$createTime());
        // The same managed instance that was passed in is returned.
        return realmObject;
    }

    /**
     * Returns null until realm$injectObjectContext has bound this proxy; the static methods use it
     * to tell whether an object is managed and by which Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike; field values do not take part.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // A null path or table name contributes 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int: index 5 contributes 5, while index 4294967297 (2^32 +
        // 1) gives (2^32 + 1) ^ 1 = 2^32, whose low 32 bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain QuotationBean never equals a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        QuotationBeanRealmProxy aQuotationBean = (QuotationBeanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aQuotationBean.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, one null and one non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aQuotationBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table equal, the row index alone decides.
        if (proxyState.getRow$realm().getIndex() != aQuotationBean.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Must match the name passed to the schema builder and the name QuotationBeanColumnInfo looks
     * up, or the table and its columns would not be found.
     */
    public static String getSimpleClassName() {
        return "QuotationBean";
    }

    /**
     * Holds the table column index for each persisted field, looked up by name, so the accessors
     * and the native writers do not depend on the order of columns in the file.
     */
    static final class QuotationBeanColumnInfo extends ColumnInfo {
        /**
         * Column of the primary key, used by every key lookup in the static methods.
         */
        long marketIdIndex;
        long currentPriceIndex;
        long highPriceIndex;
        long miniPriceIndex;
        long twentyFourVolIndex;
        long twentyFourRateIndex;
        long hourClosingPirceIndex;
        long checkedIndex;
        long chVolIndex;
        long egVolIndex;
        long typeIndex;
        long orderIndex;
        long newOrderIndex;
        long buyCoinIndex;
        long sellCoinIndex;
        long createTimeIndex;

        /**
         * Looks each field up by name in the QuotationBean object schema and keeps the returned
         * column index.
         */
        QuotationBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the sixteen columns registered below.
            super(16);
            // The name must match getSimpleClassName and the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("QuotationBean");
            this.marketIdIndex = addColumnDetails("marketId", objectSchemaInfo);
            this.currentPriceIndex = addColumnDetails("currentPrice", objectSchemaInfo);
            this.highPriceIndex = addColumnDetails("highPrice", objectSchemaInfo);
            this.miniPriceIndex = addColumnDetails("miniPrice", objectSchemaInfo);
            this.twentyFourVolIndex = addColumnDetails("twentyFourVol", objectSchemaInfo);
            this.twentyFourRateIndex = addColumnDetails("twentyFourRate", objectSchemaInfo);
            this.hourClosingPirceIndex = addColumnDetails("hourClosingPirce", objectSchemaInfo);
            this.checkedIndex = addColumnDetails("checked", objectSchemaInfo);
            this.chVolIndex = addColumnDetails("chVol", objectSchemaInfo);
            this.egVolIndex = addColumnDetails("egVol", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", objectSchemaInfo);
            this.orderIndex = addColumnDetails("order", objectSchemaInfo);
            this.newOrderIndex = addColumnDetails("newOrder", objectSchemaInfo);
            this.buyCoinIndex = addColumnDetails("buyCoin", objectSchemaInfo);
            this.sellCoinIndex = addColumnDetails("sellCoin", objectSchemaInfo);
            this.createTimeIndex = addColumnDetails("createTime", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the superclass constructor receives the mutable
         * flag and the index fields are then filled from src.
         */
        QuotationBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Calls the two-argument copy below, which requires src to be a
            // QuotationBeanColumnInfo.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance rather than this one, so changes to one do not show up in the
            // other.
            return new QuotationBeanColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final QuotationBeanColumnInfo src = (QuotationBeanColumnInfo) rawSrc;
            final QuotationBeanColumnInfo dst = (QuotationBeanColumnInfo) rawDst;
            // Each of the sixteen indexes is copied by value; the two objects share no mutable
            // state afterwards.
            dst.marketIdIndex = src.marketIdIndex;
            dst.currentPriceIndex = src.currentPriceIndex;
            dst.highPriceIndex = src.highPriceIndex;
            dst.miniPriceIndex = src.miniPriceIndex;
            dst.twentyFourVolIndex = src.twentyFourVolIndex;
            dst.twentyFourRateIndex = src.twentyFourRateIndex;
            dst.hourClosingPirceIndex = src.hourClosingPirceIndex;
            dst.checkedIndex = src.checkedIndex;
            dst.chVolIndex = src.chVolIndex;
            dst.egVolIndex = src.egVolIndex;
            dst.typeIndex = src.typeIndex;
            dst.orderIndex = src.orderIndex;
            dst.newOrderIndex = src.newOrderIndex;
            dst.buyCoinIndex = src.buyCoinIndex;
            dst.sellCoinIndex = src.sellCoinIndex;
            dst.createTimeIndex = src.createTimeIndex;
        }
    }
}
