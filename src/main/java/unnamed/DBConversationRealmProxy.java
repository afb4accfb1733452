/*
 * Maps ConversationSummary objects onto rows of the DBConversation table. buildSchemaInfo
 * describes its 15 columns, and DBConversationColumnInfo resolves their indices. Each accessor
 * reads or writes one column through the proxyState that realm$injectObjectContext sets up from
 * the context returned by BaseRealm.f.get(). copyOrUpdate is the entry point for storing an
 * object: it returns the object unchanged when it already belongs to a matching realm and reuses
 * cached results. Otherwise it overwrites the row found by _id through update, or creates a new
 * row through copy. hashCode and equals identify a proxy by realm, table and row index, not by
 * field values.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Realm proxy for the DBConversation table.
 */
public class DBConversationRealmProxy extends ConversationSummary
    implements RealmObjectProxy, DBConversationRealmProxyInterface {

    /**
     * Holds one table column index per persisted field, resolved at run time from a schema, so
     * every accessor reads its index from here on each call. The 15 passed to super matches the 15
     * columns added in buildSchemaInfo and the 15 entries of FIELD_NAMES. Adding a field means
     * changing all three and adding an index field here.
     */
    public static final class DBConversationColumnInfo extends ColumnInfo {

        /**
         * Index of the primary key column, stored under the name "_id". copyOrUpdate uses it to
         * look up an existing row by key.
         */
        long idIndex;
        long participantsIndex;
        long nameIndex;
        long avatarIndex;
        long messageIdIndex;
        long senderIdIndex;
        long senderNameIndex;
        long sendTimeIndex;
        long statusIndex;
        long messageIndex;
        long titleIndex;
        long lastUpdateIndex;
        long messageTypeIndex;
        long typeIndex;
        long countParticipantIndex;

        /**
         * Looks up the DBConversation object schema through schemaInfo.a and resolves each index
         * by column name. The names must match those given to the builder in buildSchemaInfo
         * exactly, including the leading underscore of "_id".
         */
        DBConversationColumnInfo(OsSchemaInfo schemaInfo) {
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DBConversation");
            this.idIndex = this.addColumnDetails("_id", objectSchemaInfo);
            this.participantsIndex = this.addColumnDetails("participants", objectSchemaInfo);
            this.nameIndex = this.addColumnDetails("name", objectSchemaInfo);
            this.avatarIndex = this.addColumnDetails("avatar", objectSchemaInfo);
            this.messageIdIndex = this.addColumnDetails("messageId", objectSchemaInfo);
            this.senderIdIndex = this.addColumnDetails("senderId", objectSchemaInfo);
            this.senderNameIndex = this.addColumnDetails("senderName", objectSchemaInfo);
            this.sendTimeIndex = this.addColumnDetails("sendTime", objectSchemaInfo);
            this.statusIndex = this.addColumnDetails("status", objectSchemaInfo);
            this.messageIndex = this.addColumnDetails("message", objectSchemaInfo);
            this.titleIndex = this.addColumnDetails("title", objectSchemaInfo);
            this.lastUpdateIndex = this.addColumnDetails("lastUpdate", objectSchemaInfo);
            this.messageTypeIndex = this.addColumnDetails("messageType", objectSchemaInfo);
            this.typeIndex = this.addColumnDetails("type", objectSchemaInfo);
            this.countParticipantIndex = this.addColumnDetails("countParticipant", objectSchemaInfo);
        }

        /**
         * Copies all 15 indices from src into dst. Both arguments are cast to
         * DBConversationColumnInfo first, so column info of any other table fails with
         * ClassCastException before anything is copied.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final DBConversationColumnInfo srcInfo = (DBConversationColumnInfo) src;
            final DBConversationColumnInfo dstInfo = (DBConversationColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.participantsIndex = srcInfo.participantsIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.avatarIndex = srcInfo.avatarIndex;
            dstInfo.messageIdIndex = srcInfo.messageIdIndex;
            dstInfo.senderIdIndex = srcInfo.senderIdIndex;
            dstInfo.senderNameIndex = srcInfo.senderNameIndex;
            dstInfo.sendTimeIndex = srcInfo.sendTimeIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
            dstInfo.messageIndex = srcInfo.messageIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.lastUpdateIndex = srcInfo.lastUpdateIndex;
            dstInfo.messageTypeIndex = srcInfo.messageTypeIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.countParticipantIndex = srcInfo.countParticipantIndex;
        }
    }

    /**
     * Column indices for this object's table. They are assigned together with proxyState in
     * realm$injectObjectContext and read by every getter and setter.
     */
    private DBConversationColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs, which is why that method can use a null check to
     * run only once. Its a() and b() results are what every accessor goes through.
     */
    private ProxyState<ConversationSummary> proxyState;
    /**
     * Built once when the class is initialized and handed to every caller of getSchemaInfo.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();
    /**
     * Names of the 15 persisted fields, in the same order as the columns in buildSchemaInfo. The
     * list is wrapped as unmodifiable, so attempts to add or remove entries throw.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(15);
        fieldNames.add("_id");
        fieldNames.add("participants");
        fieldNames.add("name");
        fieldNames.add("avatar");
        fieldNames.add("messageId");
        fieldNames.add("senderId");
        fieldNames.add("senderName");
        fieldNames.add("sendTime");
        fieldNames.add("status");
        fieldNames.add("message");
        fieldNames.add("title");
        fieldNames.add("lastUpdate");
        fieldNames.add("messageType");
        fieldNames.add("type");
        fieldNames.add("countParticipant");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no initializer and is not assigned here, so this call requires
     * realm$injectObjectContext to have run on this instance already; otherwise it throws
     * NullPointerException.
     */
    public DBConversationRealmProxy() {
        this.proxyState.e();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Makes the method idempotent: a second call keeps the existing state instead of replacing
        // it with whatever context is current at that time.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext realmBaseRealmContext = BaseRealm.f.get();
        // The cast requires the context to carry DBConversationColumnInfo; column info of another
        // table here throws ClassCastException.
        this.columnInfo = (DBConversationColumnInfo) realmBaseRealmContext.c();
        this.proxyState = new ProxyState<>(this);
        // Four values from the context are handed over through overloads of a, taken from the
        // context's a(), b(), d() and e() in that order.
        this.proxyState.a(realmBaseRealmContext.a());
        this.proxyState.a(realmBaseRealmContext.b());
        this.proxyState.a(realmBaseRealmContext.d());
        this.proxyState.a(realmBaseRealmContext.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String getId() {
        // Each getter calls proxyState.a().e() before touching the row. It then reads the column
        // at the index resolved for this table; string columns are read through l() and cast to
        // String.
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.idIndex);
    }

    @SuppressWarnings("cast")
    public void storeId(String value) {
        if (this.proxyState.d()) {
            // the primary key is left alone while the object is under construction
            return;
        }
        // Outside the early-return case this always throws after proxyState.a().e(), whatever the
        // value. The key of an existing row can therefore only be supplied when the row is
        // created, as copy does.
        this.proxyState.a().e();
        throw new RealmException("Primary key field '_id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String getParticipants() {
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.participantsIndex);
    }

    @Override
    public void setParticipants(String value) {
        // Every setter has two paths. When proxyState.d() is true, the write is dropped unless
        // proxyState.c() is also true, and otherwise goes to the table from row.b() at the row's
        // c() index with a trailing true flag. When d() is false, proxyState.a().e() runs first
        // and the write goes through the row itself.
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            // A null value takes the overload without a value argument, so string setters need
            // this branch, while the int and long setters below have none.
            if (value == null) {
                row.b().a(this.columnInfo.participantsIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.participantsIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.participantsIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.participantsIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getName() {
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.nameIndex);
    }

    @Override
    @SuppressWarnings({"cast", "unchecked"})
    public void setName(String value) {
        // Same logic as setParticipants apart from the column index. When copy or update passes a
        // null name from the source, the null branch runs instead of the value write.
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.nameIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.nameIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.nameIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.nameIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getAvatar() {
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.avatarIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void setAvatar(String value) {
        // When d() is true but c() is false, the value is discarded without an exception, so a
        // caller can't tell from this method whether the field was stored.
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.avatarIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.avatarIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.avatarIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.avatarIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getMessageId() {
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.messageIdIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void setMessageId(String value) {
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.messageIdIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.messageIdIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.messageIdIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.messageIdIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getSenderId() {
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.senderIdIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void setSenderId(String value) {
        // Writes only the senderId column; senderName is set through its own setter, and nothing
        // here keeps the two consistent.
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.senderIdIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.senderIdIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.senderIdIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.senderIdIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getSenderName() {
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.senderNameIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void setSenderName(String value) {
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.senderNameIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.senderNameIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.senderNameIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.senderNameIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getSendTime() {
        this.proxyState.a().e();
        // sendTime is declared as a STRING column, unlike the INTEGER lastUpdate, so this returns
        // the stored text with no numeric conversion.
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.sendTimeIndex);
    }

    @Override
    @SuppressWarnings({"unchecked", "cast"})
    public void setSendTime(String value) {
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.sendTimeIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.sendTimeIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.sendTimeIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.sendTimeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getStatus() {
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.statusIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void setStatus(String value) {
        // status is a STRING column, so any text is written here without a range or value check.
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.statusIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.statusIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.statusIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.statusIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getMessage() {
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.messageIndex);
    }

    @Override
    @SuppressWarnings({"unchecked", "cast"})
    public void setMessage(String value) {
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.messageIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.messageIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.messageIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.messageIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getTitle() {
        this.proxyState.a().e();
        return (java.lang.String) this.proxyState.b().l(this.columnInfo.titleIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void setTitle(String value) {
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.titleIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.titleIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.titleIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.titleIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long getLastUpdate() {
        this.proxyState.a().e();
        // Integer columns are read through g() instead of l(). lastUpdate is returned as a long,
        // while the three int getters below cast the read value to int.
        return (long) this.proxyState.b().g(this.columnInfo.lastUpdateIndex);
    }

    @Override
    @SuppressWarnings({"unchecked", "cast"})
    public void setLastUpdate(long value) {
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            // Primitive column, so there is no null branch: on either permitted path, every call
            // writes the given value.
            row.b().a(this.columnInfo.lastUpdateIndex, row.c(), value, true);
        } else {
            this.proxyState.a().e();
            this.proxyState.b().a(this.columnInfo.lastUpdateIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int getMessageType() {
        this.proxyState.a().e();
        // Read through g() like lastUpdate and cast to int to match the int taken by
        // setMessageType.
        return (int) this.proxyState.b().g(this.columnInfo.messageTypeIndex);
    }

    @Override
    @SuppressWarnings({"unchecked", "cast"})
    public void setMessageType(int value) {
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            row.b().a(this.columnInfo.messageTypeIndex, row.c(), value, true);
        } else {
            this.proxyState.a().e();
            this.proxyState.b().a(this.columnInfo.messageTypeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int getType() {
        this.proxyState.a().e();
        return (int) this.proxyState.b().g(this.columnInfo.typeIndex);
    }

    @Override
    @SuppressWarnings({"unchecked", "cast"})
    public void setType(int value) {
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            row.b().a(this.columnInfo.typeIndex, row.c(), value, true);
        } else {
            this.proxyState.a().e();
            this.proxyState.b().a(this.columnInfo.typeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int getCountParticipant() {
        this.proxyState.a().e();
        return (int) this.proxyState.b().g(this.columnInfo.countParticipantIndex);
    }

    @Override
    @SuppressWarnings({"unchecked", "cast"})
    public void setCountParticipant(int value) {
        if (this.proxyState.d()) {
            if (!this.proxyState.c()) {
                return;
            }
            final Row row = this.proxyState.b();
            row.b().a(this.columnInfo.countParticipantIndex, row.c(), value, true);
        } else {
            this.proxyState.a().e();
            this.proxyState.b().a(this.columnInfo.countParticipantIndex, value);
        }
    }

    /**
     * Describes the DBConversation table in FIELD_NAMES order. The builder gets the table name
     * with 15 and 0, and the 15 equals the number of a(...) calls below; each call gives a column
     * name, a field type and three boolean flags.
     */
    private static OsObjectSchemaInfo buildSchemaInfo() {
        final OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("DBConversation", 15, 0);
        // _id is the only column built with true in the first two flag positions, and it is the
        // column storeId refuses to change.
        builder.a("_id", RealmFieldType.STRING, true, true, false);
        builder.a("participants", RealmFieldType.STRING, false, false, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("avatar", RealmFieldType.STRING, false, false, false);
        builder.a("messageId", RealmFieldType.STRING, false, false, false);
        builder.a("senderId", RealmFieldType.STRING, false, false, false);
        builder.a("senderName", RealmFieldType.STRING, false, false, false);
        builder.a("sendTime", RealmFieldType.STRING, false, false, false);
        builder.a("status", RealmFieldType.STRING, false, false, false);
        builder.a("message", RealmFieldType.STRING, false, false, false);
        builder.a("title", RealmFieldType.STRING, false, false, false);
        // The last four columns are INTEGER and are the only ones with true in the final flag
        // position. Their getters return primitives and their setters have no null path.
        builder.a("lastUpdate", RealmFieldType.INTEGER, false, false, true);
        builder.a("messageType", RealmFieldType.INTEGER, false, false, true);
        builder.a("type", RealmFieldType.INTEGER, false, false, true);
        builder.a("countParticipant", RealmFieldType.INTEGER, false, false, true);
        // The no-argument builder.a() yields the finished OsObjectSchemaInfo that the static
        // schemaInfo keeps.
        return builder.a();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        // Returns the instance built at class initialization, so every call gets the same object.
        return DBConversationRealmProxy.schemaInfo;
    }

    public static DBConversationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Unlike getSchemaInfo, this builds a new DBConversationColumnInfo on every call, with
        // indices resolved from the schemaInfo passed in.
        return new DBConversationColumnInfo(schemaInfo);
    }

    public static ConversationSummary copyOrUpdate(Realm realm, ConversationSummary object,
        boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies whose proxyState.a() is non-null enter this block. Plain
        // ConversationSummary instances go on to the cache lookup and copying.
        if ((object instanceof RealmObjectProxy)
            && ((RealmObjectProxy) object).realmGet$proxyState().a() != null) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().a();
            // Compares the two realms' c fields with !=. When they differ, the copy is refused
            // with IllegalArgumentException instead of reading the source from this realm.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in "
                    + "other threads cannot be copied into this Realm instance.");
            }
            // When the realms' f() values are equal, the object is returned as it is, without
            // touching the cache or copying. The same f() value also feeds hashCode and equals.
            if (otherRealm.f().equals(realm.f())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.f.get();
        // The cache maps source objects already handled in this operation to their results. A
        // source reached twice therefore yields the same stored object rather than a second copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ConversationSummary) cachedRealmObject;
        }
        DBConversationRealmProxy realmObject = null;
        boolean canUpdate = update;
        // Looks for an existing row whose _id equals the source's id. A null id uses table.h on
        // the key column; any other id uses table.a with the value.
        if (canUpdate) {
            Table table = realm.c(ConversationSummary.class);
            long pkColumnIndex = ((DBConversationColumnInfo) realm.i().c(ConversationSummary.class)).idIndex;
            String value = ((DBConversationRealmProxyInterface) object).getId();
            long rowIndex;
            if (value == null) {
                rowIndex = table.h(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            // -1 means no row with this primary key exists
            if (rowIndex == -1L) {
                // With no match, the method falls back to copy even though update was requested.
                // For example, update=true and id "c1" with no such row gives rowIndex -1, and
                // copy creates a new row keyed "c1".
                canUpdate = false;
            } else {
                try {
                    // The new proxy is constructed between realmContext.a(...) and
                    // realmContext.f(), on the same context object that realm$injectObjectContext
                    // gets from BaseRealm.f.get(). The finally makes f() run even when
                    // construction throws.
                    realmContext.a(realm, table.e(rowIndex), realm.i().c(ConversationSummary.class), false, Collections.<String>emptyList());
                    realmObject = new DBConversationRealmProxy();
                    // Cached before update fills in fields, just as copy caches the new object
                    // before setting its values.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    realmContext.f();
                }
            }
        }
        // When the key lookup found nothing, copy receives the caller's original update flag, not
        // canUpdate.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's _id and fills the other 14 fields. The key has to be
     * given at creation, because storeId refuses to change _id afterwards.
     */
    public static ConversationSummary copy(Realm realm, ConversationSummary newObject,
        boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ConversationSummary) cachedRealmObject;
        }
        // Creates the object through realm.a with the source's id, so the key is in place before
        // any other field. It is cached right after, so later lookups of newObject in this
        // operation find it.
        ConversationSummary realmObject = realm.a(ConversationSummary.class,
            ((DBConversationRealmProxyInterface) newObject).getId(), false,
            Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        final DBConversationRealmProxyInterface realmObjectSource = (DBConversationRealmProxyInterface) newObject;
        final DBConversationRealmProxyInterface realmObjectCopy = (DBConversationRealmProxyInterface) realmObject;
        // The other 14 fields are copied in column order through the setters, so each write goes
        // through the two-path logic of the new object's proxyState.
        realmObjectCopy.setParticipants(realmObjectSource.getParticipants());
        realmObjectCopy.setName(realmObjectSource.getName());
        realmObjectCopy.setAvatar(realmObjectSource.getAvatar());
        realmObjectCopy.setMessageId(realmObjectSource.getMessageId());
        realmObjectCopy.setSenderId(realmObjectSource.getSenderId());
        realmObjectCopy.setSenderName(realmObjectSource.getSenderName());
        realmObjectCopy.setSendTime(realmObjectSource.getSendTime());
        realmObjectCopy.setStatus(realmObjectSource.getStatus());
        realmObjectCopy.setMessage(realmObjectSource.getMessage());
        realmObjectCopy.setTitle(realmObjectSource.getTitle());
        realmObjectCopy.setLastUpdate(realmObjectSource.getLastUpdate());
        realmObjectCopy.setMessageType(realmObjectSource.getMessageType());
        realmObjectCopy.setType(realmObjectSource.getType());
        realmObjectCopy.setCountParticipant(realmObjectSource.getCountParticipant());
        return realmObject;
    }

    static ConversationSummary update(Realm realm, ConversationSummary realmObject,
        ConversationSummary newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Both arguments are cast to the accessor interface, so each must implement
        // DBConversationRealmProxyInterface or a ClassCastException is thrown.
        final DBConversationRealmProxyInterface realmObjectTarget = (DBConversationRealmProxyInterface) realmObject;
        final DBConversationRealmProxyInterface realmObjectSource = (DBConversationRealmProxyInterface) newObject;
        // Overwrites all 14 non-key fields of the existing row with the source's values, nulls
        // included, and leaves _id alone because the row was found by that key. The same
        // realmObject instance is returned.
        realmObjectTarget.setParticipants(realmObjectSource.getParticipants());
        realmObjectTarget.setName(realmObjectSource.getName());
        realmObjectTarget.setAvatar(realmObjectSource.getAvatar());
        realmObjectTarget.setMessageId(realmObjectSource.getMessageId());
        realmObjectTarget.setSenderId(realmObjectSource.getSenderId());
        realmObjectTarget.setSenderName(realmObjectSource.getSenderName());
        realmObjectTarget.setSendTime(realmObjectSource.getSendTime());
        realmObjectTarget.setStatus(realmObjectSource.getStatus());
        realmObjectTarget.setMessage(realmObjectSource.getMessage());
        realmObjectTarget.setTitle(realmObjectSource.getTitle());
        realmObjectTarget.setLastUpdate(realmObjectSource.getLastUpdate());
        realmObjectTarget.setMessageType(realmObjectSource.getMessageType());
        realmObjectTarget.setType(realmObjectSource.getType());
        realmObjectTarget.setCountParticipant(realmObjectSource.getCountParticipant());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObjectUtils.isValid(this) is false. Otherwise it lists fields in
     * column order with null strings shown as "null", e.g. DBConversation =
     * proxy[{_id:c1},{participants:null},...,{countParticipant:2}]. Each non-null string getter is
     * called twice.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DBConversation = proxy[");
        stringBuilder.append("{_id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{participants:");
        stringBuilder.append(getParticipants() != null ? getParticipants() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        stringBuilder.append(getAvatar() != null ? getAvatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageId:");
        stringBuilder.append(getMessageId() != null ? getMessageId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{senderId:");
        stringBuilder.append(getSenderId() != null ? getSenderId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{senderName:");
        stringBuilder.append(getSenderName() != null ? getSenderName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendTime:");
        stringBuilder.append(getSendTime() != null ? getSendTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus() != null ? getStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(getMessage() != null ? getMessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdate:");
        // Numeric fields are appended directly, since their getters return primitives that can't
        // be null.
        stringBuilder.append(getLastUpdate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageType:");
        stringBuilder.append(getMessageType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countParticipant:");
        stringBuilder.append(getCountParticipant());
        stringBuilder.append("}");
        return stringBuilder.append("]").toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run. copyOrUpdate reads another object's state
        // through this method.
        return this.proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares: proxyState.a().f(), the table name
        // from b().b().i(), and the row index. Two proxies for the same row therefore hash alike
        // whatever their field values.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().i();
        long rowIndex = proxyState.b().c();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. rowIndex 5 gives 5, while 4294967297 (2^32 + 1)
        // gives (2^32 + 1) ^ 1 = 2^32, whose low 32 bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a proxy never equals a plain
        // ConversationSummary with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        DBConversationRealmProxy otherObj = (DBConversationRealmProxy) o;
        String path = this.proxyState.a().f();
        String otherPath = otherObj.proxyState.a().f();
        // path != null != false reduces to path != null. Two null paths count as equal, while a
        // null on only one side makes the objects unequal.
        if ((path != null != false) ? !path.equals(otherPath) : otherPath != null) return false;
        String tableName = this.proxyState.b().b().i();
        String otherTableName = otherObj.proxyState.b().b().i();
        if ((tableName != null != false) ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // With realm and table already matched, identity comes down to the row index alone.
        return this.proxyState.b().c() == otherObj.proxyState.b().c();
    }

    public static String getTableName() {
        // Matches the table name passed to the builder in buildSchemaInfo and to the schema lookup
        // in DBConversationColumnInfo.
        return "DBConversation";
    }
}
