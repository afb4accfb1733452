/*
 * Backs a MessageSummary with a stored DBMessageEntity row: each getter and setter reads or writes
 * one of thirteen columns through proxyState, at column indexes held in DBMessageEntityColumnInfo.
 * realm$injectObjectContext is the only shown code that assigns columnInfo and proxyState, so it
 * must run before any accessor is used. copyOrUpdate chooses the write path: with update set it
 * looks for an existing row by messageId and overwrites it through copyValues, otherwise copy
 * makes a new object keyed by messageId and fills the other twelve fields. The cache map passed
 * between these methods lets each source object be copied only once. equals and hashCode treat two
 * proxies as the same when three values read through proxyState match.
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

public class DBMessageEntityRealmProxy extends MessageSummary
    implements RealmObjectProxy, DBMessageEntityRealmProxyInterface {

  /**
   * Holds one long column index per field, thirteen in all, filled from the schema; every accessor
   * passes one of these indexes to the row.
   */
  public static final class DBMessageEntityColumnInfo extends ColumnInfo {
    /**
     * Each index is set in the constructor and changed afterwards only by copy.
     */
    long messageIdIndex;
    long messageIndex;
    long participantsIndex;
    long senderIdIndex;
    long nameIndex;
    long sendTimeIndex;
    long receiveTimeIndex;
    long statusIndex;
    long messageTypeIndex;
    long conversationIdIndex;
    long lastUpdateIndex;
    long conversationTypeIndex;
    long titleIndex;

    DBMessageEntityColumnInfo(OsSchemaInfo schemaInfo) {
      // The 13 here matches the thirteen addColumnDetails calls below; adding a field means
      // changing this count, these calls, copy, FIELD_NAMES and createExpectedObjectSchemaInfo
      // together.
      super(13);
      // The object schema is requested for DBMessageEntity, the same name getTableName returns and
      // the schema builder uses.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DBMessageEntity");
      // Each name must match the name given to the schema builder exactly, or the index stored
      // belongs to a different column.
      this.messageIdIndex = this.addColumnDetails("messageId", objectSchemaInfo);
      this.messageIndex = this.addColumnDetails("message", objectSchemaInfo);
      this.participantsIndex = this.addColumnDetails("participants", objectSchemaInfo);
      this.senderIdIndex = this.addColumnDetails("senderId", objectSchemaInfo);
      this.nameIndex = this.addColumnDetails("name", objectSchemaInfo);
      this.sendTimeIndex = this.addColumnDetails("sendTime", objectSchemaInfo);
      this.receiveTimeIndex = this.addColumnDetails("receiveTime", objectSchemaInfo);
      this.statusIndex = this.addColumnDetails("status", objectSchemaInfo);
      this.messageTypeIndex = this.addColumnDetails("messageType", objectSchemaInfo);
      this.conversationIdIndex = this.addColumnDetails("conversationId", objectSchemaInfo);
      this.lastUpdateIndex = this.addColumnDetails("lastUpdate", objectSchemaInfo);
      this.conversationTypeIndex = this.addColumnDetails("conversationType", objectSchemaInfo);
      this.titleIndex = this.addColumnDetails("title", objectSchemaInfo);
    }

    @Override
    protected final void copy(ColumnInfo src, ColumnInfo dst) {
      final DBMessageEntityColumnInfo srcInfo = (DBMessageEntityColumnInfo) src;
      final DBMessageEntityColumnInfo dstInfo = (DBMessageEntityColumnInfo) dst;
      dstInfo.messageIdIndex = srcInfo.messageIdIndex;
      dstInfo.messageIndex = srcInfo.messageIndex;
      dstInfo.participantsIndex = srcInfo.participantsIndex;
      dstInfo.senderIdIndex = srcInfo.senderIdIndex;
      dstInfo.nameIndex = srcInfo.nameIndex;
      dstInfo.sendTimeIndex = srcInfo.sendTimeIndex;
      dstInfo.receiveTimeIndex = srcInfo.receiveTimeIndex;
      dstInfo.statusIndex = srcInfo.statusIndex;
      dstInfo.messageTypeIndex = srcInfo.messageTypeIndex;
      dstInfo.conversationIdIndex = srcInfo.conversationIdIndex;
      dstInfo.lastUpdateIndex = srcInfo.lastUpdateIndex;
      dstInfo.conversationTypeIndex = srcInfo.conversationTypeIndex;
      dstInfo.titleIndex = srcInfo.titleIndex;
    }
  }

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo hands out this one shared
   * instance.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>(13);
    fieldNames.add("messageId");
    fieldNames.add("message");
    fieldNames.add("participants");
    fieldNames.add("senderId");
    fieldNames.add("name");
    fieldNames.add("sendTime");
    fieldNames.add("receiveTime");
    fieldNames.add("status");
    fieldNames.add("messageType");
    fieldNames.add("conversationId");
    fieldNames.add("lastUpdate");
    fieldNames.add("conversationType");
    fieldNames.add("title");
    // Wrapped as unmodifiable so the shared list cannot be changed; its order follows the schema
    // builder, messageId first and title last.
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  private DBMessageEntityColumnInfo columnInfo;
  private ProxyState<MessageSummary> proxyState;

  public DBMessageEntityRealmProxy() {
    proxyState.e();
  }

  /**
   * Binds this proxy to the context from BaseRealm.f; the early return makes any later call a
   * no-op, so the first context stays in force. columnInfo is cast from context.c(), so that value
   * must be a DBMessageEntityColumnInfo or a ClassCastException follows.
   */
  @Override
  @SuppressWarnings("cast")
  public void realm$injectObjectContext() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
    this.columnInfo = (DBMessageEntityColumnInfo) context.c();
    this.proxyState = new ProxyState<MessageSummary>(this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a((List<String>) context.e());
  }

  @Override
  @SuppressWarnings("cast")
  public String getMessageId() {
    proxyState.a().e();
    // The value from the row is cast to String, so a column holding another kind of value would
    // throw ClassCastException here.
    return (java.lang.String) proxyState.b().l(columnInfo.messageIdIndex);
  }

  /**
   * Does nothing when proxyState.d() is true; otherwise it calls proxyState.a().e() and then
   * always throws, since messageId is the primary key and the value passed in is never written.
   */
  public void storeId(String value) {
    if (!proxyState.d()) {
      // Primary Key
      proxyState.a().e();
      throw new RealmException("Primary key field 'messageId' cannot be changed after object was created.");
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getMessage() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.messageIndex);
  }

  /**
   * Writes on one of two paths chosen by proxyState.d(). When it is true, the call returns
   * silently unless proxyState.c() holds, and the value goes to row.b() together with the row
   * index from row.c() and a trailing true; null uses the overload that takes no value. When it is
   * false, proxyState.a().e() runs first, then null goes to c(index) and any other string to
   * a(index, value). Each later String setter repeats this pattern with its own column index.
   */
  @Override
  public void setMessage(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.messageIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.messageIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.messageIndex);
        return;
      }
      proxyState.b().a(columnInfo.messageIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getParticipants() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.participantsIndex);
  }

  /**
   * Same two-path write as setMessage, on participantsIndex.
   */
  @Override
  public void setParticipants(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.participantsIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.participantsIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.participantsIndex);
        return;
      }
      proxyState.b().a(columnInfo.participantsIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getSenderId() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.senderIdIndex);
  }

  /**
   * Same two-path write as setMessage, on senderIdIndex.
   */
  @Override
  public void setSenderId(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.senderIdIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.senderIdIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.senderIdIndex);
        return;
      }
      proxyState.b().a(columnInfo.senderIdIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getName() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.nameIndex);
  }

  @Override
  public void setName(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.nameIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.nameIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.nameIndex);
        return;
      }
      proxyState.b().a(columnInfo.nameIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getSendTime() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.sendTimeIndex);
  }

  /**
   * Same pattern, on sendTimeIndex; the time is stored as a string, so no parsing or range check
   * happens here.
   */
  @Override
  public void setSendTime(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.sendTimeIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.sendTimeIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.sendTimeIndex);
        return;
      }
      proxyState.b().a(columnInfo.sendTimeIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getReceiveTime() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.receiveTimeIndex);
  }

  @Override
  public void setReceiveTime(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.receiveTimeIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.receiveTimeIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.receiveTimeIndex);
        return;
      }
      proxyState.b().a(columnInfo.receiveTimeIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getStatus() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.statusIndex);
  }

  /**
   * Same pattern, on statusIndex; any string, including null, is accepted without checks.
   */
  @Override
  public void setStatus(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.statusIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.statusIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.statusIndex);
        return;
      }
      proxyState.b().a(columnInfo.statusIndex, value);
    }
  }

  /**
   * The column is read as a long by g and narrowed by the int cast, which keeps only the low 32
   * bits: a stored 4294967299 (2^32 + 3) would read back as 3.
   */
  @Override
  @SuppressWarnings("cast")
  public int getMessageType() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.messageTypeIndex);
  }

  /**
   * The int is widened to long before it is written, so every int value reads back unchanged
   * through getMessageType; there is no null branch because the parameter is primitive.
   */
  @Override
  public void setMessageType(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.messageTypeIndex, row.c(), (long) value, true);
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.messageTypeIndex, (long) value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getConversationId() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.conversationIdIndex);
  }

  @Override
  public void setConversationId(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.conversationIdIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.conversationIdIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.conversationIdIndex);
        return;
      }
      proxyState.b().a(columnInfo.conversationIdIndex, value);
    }
  }

  /**
   * Read with the same g call as the int fields but returned without narrowing, so all 64 bits are
   * kept.
   */
  @Override
  @SuppressWarnings("cast")
  public long getLastUpdate() {
    proxyState.a().e();
    return (long) proxyState.b().g(columnInfo.lastUpdateIndex);
  }

  /**
   * The long is passed as it is; unlike the int setters, no widening cast is needed.
   */
  @Override
  public void setLastUpdate(long value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.lastUpdateIndex, row.c(), value, true);
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.lastUpdateIndex, value);
    }
  }

  /**
   * Narrowed from long to int the same way as getMessageType, so only the low 32 bits survive.
   */
  @Override
  @SuppressWarnings("cast")
  public int getConversationType() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.conversationTypeIndex);
  }

  /**
   * Widens the int to long like setMessageType, so every int value reads back unchanged.
   */
  @Override
  public void setConversationType(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.conversationTypeIndex, row.c(), (long) value, true);
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.conversationTypeIndex, (long) value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getTitle() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.titleIndex);
  }

  /**
   * Same two-path write as setMessage, on titleIndex, the last of the thirteen columns.
   */
  @Override
  public void setTitle(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.titleIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.titleIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.titleIndex);
        return;
      }
      proxyState.b().a(columnInfo.titleIndex, value);
    }
  }

  /**
   * Declares the thirteen columns in the same order as FIELD_NAMES, passing 13 and 0 to the
   * builder. messageId is the only field whose second and third flags are true, and the three
   * INTEGER fields are the only ones whose last flag is true; every other field passes false for
   * all three.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("DBMessageEntity", 13, 0);
    builder.a("messageId", RealmFieldType.STRING, true, true, false);
    builder.a("message", RealmFieldType.STRING, false, false, false);
    builder.a("participants", RealmFieldType.STRING, false, false, false);
    builder.a("senderId", RealmFieldType.STRING, false, false, false);
    builder.a("name", RealmFieldType.STRING, false, false, false);
    builder.a("sendTime", RealmFieldType.STRING, false, false, false);
    builder.a("receiveTime", RealmFieldType.STRING, false, false, false);
    builder.a("status", RealmFieldType.STRING, false, false, false);
    builder.a("messageType", RealmFieldType.INTEGER, false, false, true);
    builder.a("conversationId", RealmFieldType.STRING, false, false, false);
    builder.a("lastUpdate", RealmFieldType.INTEGER, false, false, true);
    builder.a("conversationType", RealmFieldType.INTEGER, false, false, true);
    builder.a("title", RealmFieldType.STRING, false, false, false);
    return builder.a();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Returns a new column info on each call; its indexes come from the schemaInfo passed in, not
   * from expectedObjectSchemaInfo.
   */
  public static DBMessageEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new DBMessageEntityColumnInfo(schemaInfo);
  }

  /**
   * Returns object unchanged when it is a proxy whose proxyState.a() is non-null and whose f()
   * equals realm.f(). A source already in cache returns its earlier copy. Otherwise the update
   * flag and the key lookup below pick between copyValues and copy.
   */
  public static MessageSummary copyOrUpdate(Realm realm, MessageSummary object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().a() != null) {
        final BaseRealm otherRealm = objProxy.realmGet$proxyState().a();
        // This c comparison runs before the f() check, so a proxy that fails it throws
        // IllegalArgumentException even when f() would match.
        if (otherRealm.c != realm.c) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.f().equals(realm.f())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (MessageSummary) cachedRealmObject;
    }

    DBMessageEntityRealmProxy realmObject = null;
    // toClose starts equal to update and is cleared when no row has the key, so it is true only
    // when update is set and a matching row exists; the return uses it to choose copyValues over
    // copy.
    boolean toClose = update;
    if (update) {
      Table table = realm.c(MessageSummary.class);
      // The key column index is read from realm.i().c for MessageSummary and cast to this column
      // info type, so it follows the live schema rather than the expected one.
      long pkColumnIndex = ((DBMessageEntityColumnInfo) realm.i().c(MessageSummary.class)).messageIdIndex;
      long rowIndex;
      String primaryKeyValue = ((DBMessageEntityRealmProxyInterface) object).getMessageId();
      if (primaryKeyValue == null) {
        // A null messageId is searched with table.h and any other value with table.a; both give a
        // row index.
        rowIndex = table.h(pkColumnIndex);
      } else {
        rowIndex = table.a(pkColumnIndex, primaryKeyValue);
      }
      // -1 means no row with this primary key exists yet
      if (rowIndex == -1L) {
        toClose = false;
      } else {
        try {
          // The new proxy is constructed between context.a and context.f, and f sits in finally so
          // it runs even if the constructor throws.
          context.a(realm, table.e(rowIndex), realm.i().c(MessageSummary.class), false, Collections.<String> emptyList());
          realmObject = new DBMessageEntityRealmProxy();
          // Cached before copyValues runs, so a repeated lookup of the same source during this
          // copy returns this proxy.
          cache.put(object, realmObject);
        } finally {
          context.f();
        }
      }
    }

    // Example: update true with a stored row for id m1 goes to copyValues on that proxy; update
    // false, or no row for m1, goes to copy, which makes a new object.
    return (toClose) ? DBMessageEntityRealmProxy.copyValues(realm, realmObject, object, cache) : DBMessageEntityRealmProxy.copy(realm, object, update, cache);
  }

  /**
   * Returns the cached copy if newObject was already copied. Otherwise realm.a receives the
   * source's messageId, so the key is fixed when the object is made and is not among the twelve
   * setter calls below.
   */
  public static MessageSummary copy(Realm realm, MessageSummary newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (MessageSummary) cachedRealmObject;
    }

    MessageSummary realmObject = realm.a(MessageSummary.class, ((DBMessageEntityRealmProxyInterface) newObject).getMessageId(), false, Collections.<String>emptyList());
    // Put into the cache before any field is set, so the map already points at this copy while the
    // fields are being filled.
    cache.put(newObject, (RealmObjectProxy) realmObject);

    DBMessageEntityRealmProxyInterface realmObjectSource = (DBMessageEntityRealmProxyInterface) newObject;
    DBMessageEntityRealmProxyInterface realmObjectCopy = (DBMessageEntityRealmProxyInterface) realmObject;

    realmObjectCopy.setMessage(realmObjectSource.getMessage());
    realmObjectCopy.setParticipants(realmObjectSource.getParticipants());
    realmObjectCopy.setSenderId(realmObjectSource.getSenderId());
    realmObjectCopy.setName(realmObjectSource.getName());
    realmObjectCopy.setSendTime(realmObjectSource.getSendTime());
    realmObjectCopy.setReceiveTime(realmObjectSource.getReceiveTime());
    realmObjectCopy.setStatus(realmObjectSource.getStatus());
    realmObjectCopy.setMessageType(realmObjectSource.getMessageType());
    realmObjectCopy.setConversationId(realmObjectSource.getConversationId());
    realmObjectCopy.setLastUpdate(realmObjectSource.getLastUpdate());
    realmObjectCopy.setConversationType(realmObjectSource.getConversationType());
    realmObjectCopy.setTitle(realmObjectSource.getTitle());
    return realmObject;
  }

  /**
   * Writes the twelve non-key fields from newObject onto realmObject and returns realmObject;
   * messageId is left alone, since copyOrUpdate found this row by that key. realmObject must not
   * be null, or the first setter call throws NullPointerException.
   */
  static MessageSummary copyValues(Realm realm, MessageSummary realmObject, MessageSummary newObject, Map<RealmModel, RealmObjectProxy> cache) {
    DBMessageEntityRealmProxyInterface realmObjectCopy = (DBMessageEntityRealmProxyInterface) realmObject;
    DBMessageEntityRealmProxyInterface realmObjectSource = (DBMessageEntityRealmProxyInterface) newObject;
    realmObjectCopy.setMessage(realmObjectSource.getMessage());
    realmObjectCopy.setParticipants(realmObjectSource.getParticipants());
    realmObjectCopy.setSenderId(realmObjectSource.getSenderId());
    realmObjectCopy.setName(realmObjectSource.getName());
    realmObjectCopy.setSendTime(realmObjectSource.getSendTime());
    realmObjectCopy.setReceiveTime(realmObjectSource.getReceiveTime());
    realmObjectCopy.setStatus(realmObjectSource.getStatus());
    realmObjectCopy.setMessageType(realmObjectSource.getMessageType());
    realmObjectCopy.setConversationId(realmObjectSource.getConversationId());
    realmObjectCopy.setLastUpdate(realmObjectSource.getLastUpdate());
    realmObjectCopy.setConversationType(realmObjectSource.getConversationType());
    realmObjectCopy.setTitle(realmObjectSource.getTitle());
    return realmObject;
  }

  /**
   * Output for a proxy whose strings are all null except messageId m1 starts DBMessageEntity =
   * proxy[{messageId:m1},{message:null}, and each field is wrapped in braces and separated by
   * commas. Null strings print as the word null, numeric fields print their values, and each
   * non-null string getter is called twice.
   */
  @Override
  public String toString() {
    // The getters are read only when RealmObjectUtils.isValid(this) holds; otherwise the fixed text is
    // returned.
    if (!RealmObjectUtils.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("DBMessageEntity = proxy[");
    stringBuilder.append("{messageId:");
    stringBuilder.append(getMessageId() != null ? getMessageId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{message:");
    stringBuilder.append(getMessage() != null ? getMessage() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{participants:");
    stringBuilder.append(getParticipants() != null ? getParticipants() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{senderId:");
    stringBuilder.append(getSenderId() != null ? getSenderId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(getName() != null ? getName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sendTime:");
    stringBuilder.append(getSendTime() != null ? getSendTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{receiveTime:");
    stringBuilder.append(getReceiveTime() != null ? getReceiveTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{status:");
    stringBuilder.append(getStatus() != null ? getStatus() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{messageType:");
    stringBuilder.append(getMessageType());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{conversationId:");
    stringBuilder.append(getConversationId() != null ? getConversationId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lastUpdate:");
    stringBuilder.append(getLastUpdate());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{conversationType:");
    stringBuilder.append(getConversationType());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{title:");
    stringBuilder.append(getTitle() != null ? getTitle() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Returns the field as it stands, which is null until realm$injectObjectContext has run.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines the same three values that equals compares, so equal proxies hash alike. It starts at
   * 17, multiplies by 31 before each term and counts null strings as 0. The row index is folded
   * into an int by xoring its high and low halves: row 5 adds 5, and row 4294967296 (2^32) adds 1.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.a().f();
    String tableName = proxyState.b().b().i();
    long rowIndex = proxyState.b().c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * The same reference is equal at once, and null or any other runtime class, a plain
   * MessageSummary included, is not. Otherwise the proxies are equal when the strings from
   * proxyState.a().f() match, the table names from b().b().i() match (two nulls count as a match)
   * and the row indexes from b().c() are the same.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DBMessageEntityRealmProxy aMessageRecord = (DBMessageEntityRealmProxy)o;

    String path = proxyState.a().f();
    String otherPath = aMessageRecord.proxyState.a().f();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().b().i();
    String otherTableName = aMessageRecord.proxyState.b().b().i();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.b().c() != aMessageRecord.proxyState.b().c()) return false;

    return true;
  }

  /**
   * Returns the same name that the column info lookup and the schema builder use.
   */
  public static String getTableName() {
    return "DBMessageEntity";
  }
}
