/*
 * Stores a GroupChatSummary in a row of the "DBGroupChat" table. Every field is read and written
 * through proxyState and a table of column indices, not Java fields. realm$injectObjectContext
 * fills both from the current object context, and every accessor needs that to have run first,
 * because proxyState starts out null. Each setter picks one of two write paths based on
 * proxyState.d(). The static copyOrUpdate, copy and update methods put an outside object into a
 * Realm. They use a cache map, so a source object already in the map is returned from it instead
 * of being copied again.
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

public class GroupChatRealmProxy extends GroupChatSummary
        implements GroupChatAccessor, RealmObjectProxy {

    /**
     * Built once when the class is initialised, so getExpectedObjectSchemaInfo returns the same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Holds the seven field names in the same order as the schema builder and GroupChatColumnInfo.
   * The list is unmodifiable, so add or remove calls on it throw UnsupportedOperationException.
   */
  private static final List<String> fieldNames;
  static {
      List<String> names = new ArrayList<String>(7);
      names.add("groupId");
      names.add("name");
      names.add("avatar");
      names.add("createBy");
      names.add("members");
      names.add("participants");
      names.add("lastUpdate");
      fieldNames = Collections.unmodifiableList(names);
  }

  /**
   * Stays null until realm$injectObjectContext runs. Every getter, setter, hashCode and equals
   * dereferences it.
   */
  private ProxyState<GroupChatSummary> proxyState;
  /**
   * Holds the column index of each field. Each accessor passes one of these indices to the row.
   */
  private GroupChatColumnInfo columnInfo;

  public GroupChatRealmProxy() {
    proxyState.e();
  }

  @Override
  public void realm$injectObjectContext() {
    // Makes injection run only once: a later call keeps the first context's state instead of
    // replacing it.
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
    // The cast requires the context's c() value to be a GroupChatColumnInfo; any other type throws
    // ClassCastException here.
    this.columnInfo = (GroupChatColumnInfo) context.c();
    this.proxyState = new ProxyState<GroupChatSummary>(this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a(context.e());
  }

  @Override
  @SuppressWarnings("cast")
  public String getGroupId() {
    // Each getter first calls proxyState.a().e(), then reads the row cell at this field's column
    // index.
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.groupIdIndex);
  }

  /**
   * Does nothing when proxyState.d() is true. Otherwise it runs the same check the getters use and
   * throws a RealmException, so groupId can never be reassigned through this method.
   */
  public void storeId(String value) {
    // No-op while the object is under construction; afterwards the primary key may not change.
    if (!proxyState.d()) {
      proxyState.a().e();
      throw new RealmException("Primary key field 'groupId' cannot be changed after object was created.");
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
    // Chooses the write path. When d() is true the write goes through the row's b() object, keyed
    // by row index with a trailing true flag. Otherwise the check runs and the row is written
    // directly. The other setters follow the same pattern.
    if (proxyState.d()) {
      // When c() is false the value is dropped without any error or write.
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      // A null value uses an overload that takes no value argument. A null is therefore never
      // passed into the string-writing overload.
      if (value == null) {
        row.b().a(columnInfo.nameIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.nameIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        // On the direct path, c(index) handles null, and a(index, value) handles non-null strings.
        proxyState.b().c(columnInfo.nameIndex);
      } else {
        proxyState.b().a(columnInfo.nameIndex, value);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getAvatar() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.avatarIndex);
  }

  @Override
  public void setAvatar(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.avatarIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.avatarIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.avatarIndex);
      } else {
        proxyState.b().a(columnInfo.avatarIndex, value);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getCreateBy() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.createByIndex);
  }

  @Override
  public void setCreateBy(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.createByIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.createByIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.createByIndex);
      } else {
        proxyState.b().a(columnInfo.createByIndex, value);
      }
    }
  }

  @Override
  public int getMembers() {
    proxyState.a().e();
    // The row returns a long, which is narrowed to int, so values outside the int range wrap. For
    // example, 4294967297 reads back as 1.
    return (int) proxyState.b().g(columnInfo.membersIndex);
  }

  @Override
  public void setMembers(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      // The int is widened to long before it is stored, so the stored value always fits back into
      // an int on read.
      row.b().a(columnInfo.membersIndex, row.c(), (long) value, true);
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.membersIndex, (long) value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getParticipants() {
    proxyState.a().e();
    return (java.lang.String) proxyState.b().l(columnInfo.participantsIndex);
  }

  @Override
  public void setParticipants(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.participantsIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.participantsIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        proxyState.b().c(columnInfo.participantsIndex);
      } else {
        proxyState.b().a(columnInfo.participantsIndex, value);
      }
    }
  }

  @Override
  public long getLastUpdate() {
    proxyState.a().e();
    // lastUpdate is stored and read as a full long, so unlike members it never loses range.
    return (long) proxyState.b().g(columnInfo.lastUpdateIndex);
  }

  @Override
  public void setLastUpdate(long value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      row.b().a(columnInfo.lastUpdateIndex, row.c(), (long) value, true);
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.lastUpdateIndex, (long) value);
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
      // Describes the "DBGroupChat" class with a count of 7 and a count of 0, followed by one
      // entry per field.
      final OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("DBGroupChat", 7, 0);
        // groupId is the only field whose first two flags are true.
        builder.a("groupId", RealmFieldType.STRING, true, true, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("avatar", RealmFieldType.STRING, false, false, false);
        builder.a("createBy", RealmFieldType.STRING, false, false, false);
        // members and lastUpdate are the only INTEGER fields, and the only ones whose last flag is
        // true.
        builder.a("members", RealmFieldType.INTEGER, false, false, true);
        builder.a("participants", RealmFieldType.STRING, false, false, false);
        builder.a("lastUpdate", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return schemaInfo;
  }

  /**
   * Resolves each field's column index from a given schema. This differs from
   * getExpectedObjectSchemaInfo, which only describes the expected layout.
   */
  public static GroupChatColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new GroupChatColumnInfo(schemaInfo);
  }

  /**
   * Must match the name passed to the schema builder and looked up in GroupChatColumnInfo.
   */
  public static String getTableName() {
    return "DBGroupChat";
  }

  @SuppressWarnings("cast")
  public static GroupChatSummary copyOrUpdate(Realm realm, GroupChatSummary object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    // Only a proxy that already has a Realm attached can skip copying.
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy)object;
      if (proxy.realmGet$proxyState().a() != null) {
        BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().a();
        // A source whose BaseRealm has a different c value from the target is rejected before
        // anything is written.
        if (otherRealm.c != realm.c) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        // When both Realms report the same f() value, the object already belongs there and is
        // returned as is, with no copy or update.
        if (otherRealm.f().equals(realm.f())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext context = BaseRealm.f.get();
    // Checking the cache first means an object reached twice in one call graph maps to one managed
    // object.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (GroupChatSummary) cachedRealmObject;
    }

    GroupChatSummary realmObject = null;
    // Starts as the caller's update flag, but is cleared below when no row with the same primary
    // key exists.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.c(GroupChatSummary.class);
      long pkColumnIndex = ((GroupChatColumnInfo) realm.i().c(GroupChatSummary.class)).groupIdIndex;
      String value = ((GroupChatAccessor) object).getGroupId();
      long rowIndex;
      // A null groupId needs its own lookup, h, instead of the string lookup a.
      if (value == null) {
        rowIndex = table.h(pkColumnIndex);
      } else {
        rowIndex = table.a(pkColumnIndex, value);
      }
      // -1 means no row matched. For example, update=true with groupId "g1" absent falls through
      // to copy, which creates a new row.
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // The context is filled with the found row before the proxy is constructed. The finally
          // block calls f() so the context is reset even if construction throws.
          context.a(realm, table.e(rowIndex), realm.i().c(GroupChatSummary.class), false, Collections.<String> emptyList());
          realmObject = new unnamed.GroupChatRealmProxy();
          // The new proxy is cached before update runs, so later lookups of the same source return
          // it.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          context.f();
        }
      }
    }

    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  public static GroupChatSummary copy(Realm realm, GroupChatSummary newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (GroupChatSummary) cachedRealmObject;
    } else {
      // The new object is created with the source's groupId as its key, then cached before any
      // field is copied.
      GroupChatSummary realmObject = realm.a(GroupChatSummary.class, ((unnamed.GroupChatAccessor) newObject).getGroupId(), false, Collections.emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      GroupChatAccessor realmObjectSource = (GroupChatAccessor) newObject;
      GroupChatAccessor realmObjectCopy = (GroupChatAccessor) realmObject;

      // groupId is not copied here because it was already supplied when the object was created.
      realmObjectCopy.setName(realmObjectSource.getName());
      realmObjectCopy.setAvatar(realmObjectSource.getAvatar());
      realmObjectCopy.setCreateBy(realmObjectSource.getCreateBy());
      realmObjectCopy.setMembers(realmObjectSource.getMembers());
      realmObjectCopy.setParticipants(realmObjectSource.getParticipants());
      realmObjectCopy.setLastUpdate(realmObjectSource.getLastUpdate());
      return realmObject;
    }
  }

  static GroupChatSummary update(Realm realm, GroupChatSummary realmObject, GroupChatSummary newObject, Map<RealmModel, RealmObjectProxy> cache) {
    GroupChatAccessor realmObjectTarget = (GroupChatAccessor) realmObject;
    GroupChatAccessor realmObjectSource = (GroupChatAccessor) newObject;

    // Copies every field except groupId, so the matched row keeps its primary key. A null string
    // or zero number in the source overwrites the target's value.
    realmObjectTarget.setName(realmObjectSource.getName());
    realmObjectTarget.setAvatar(realmObjectSource.getAvatar());
    realmObjectTarget.setCreateBy(realmObjectSource.getCreateBy());
    realmObjectTarget.setMembers(realmObjectSource.getMembers());
    realmObjectTarget.setParticipants(realmObjectSource.getParticipants());
    realmObjectTarget.setLastUpdate(realmObjectSource.getLastUpdate());
    return realmObject;
  }

  @Override
  public String toString() {
    // Returns a fixed string instead of reading fields when the object is not valid.
    if (!RealmObjectUtils.isValid(this)) {
      return "Invalid object";
    }
    // For example, with name null and members 3, the output contains "{name:null},…,{members:3}".
    StringBuilder stringBuilder = new StringBuilder("DBGroupChat = proxy[");
    stringBuilder.append("{groupId:");
    // Each string getter is called twice, once for the null test and once for the value.
    stringBuilder.append(getGroupId() != null ? getGroupId() : "null");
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
    stringBuilder.append("{createBy:");
    stringBuilder.append(getCreateBy() != null ? getCreateBy() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{members:");
    stringBuilder.append(getMembers());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{participants:");
    stringBuilder.append(getParticipants() != null ? getParticipants() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lastUpdate:");
    stringBuilder.append(getLastUpdate());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    // The hash combines realm path, table name and row index, the same three values equals
    // compares, so equal objects hash alike.
    String realmName = proxyState.a().f();
    String tableName = proxyState.b().b().i();
    long rowIndex = proxyState.b().c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half. For
    // example, index 5 contributes 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact proxy class, so a plain GroupChatSummary never equals a proxy, even with
    // identical field values.
    if (o == null || getClass() != o.getClass()) return false;

    unnamed.GroupChatRealmProxy aGroupChat = (unnamed.GroupChatRealmProxy)o;

    String path = proxyState.a().f();
    String otherPath = aGroupChat.proxyState.a().f();
    // Treats two null paths as equal and a null against a non-null path as different.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().b().i();
    String otherTableName = aGroupChat.proxyState.b().b().i();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // After the path and table match, the objects are equal only if they point at the same row
    // index.
    if (proxyState.b().c() != aGroupChat.proxyState.b().c()) return false;

    return true;
  }

  /**
   * Maps each of the seven field names to its column index in one schema.
   */
  public static final class GroupChatColumnInfo extends ColumnInfo {
    long groupIdIndex;
    long nameIndex;
    long avatarIndex;
    long createByIndex;
    long membersIndex;
    long participantsIndex;
    long lastUpdateIndex;

    GroupChatColumnInfo(OsSchemaInfo schemaInfo) {
      // The 7 passed to the superclass matches the seven addColumnDetails calls below.
      super(7);
      // Looks up the class by the same name as getTableName and the schema builder.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DBGroupChat");
      this.groupIdIndex = addColumnDetails("groupId", objectSchemaInfo);
      this.nameIndex = addColumnDetails("name", objectSchemaInfo);
      this.avatarIndex = addColumnDetails("avatar", objectSchemaInfo);
      this.createByIndex = addColumnDetails("createBy", objectSchemaInfo);
      this.membersIndex = addColumnDetails("members", objectSchemaInfo);
      this.participantsIndex = addColumnDetails("participants", objectSchemaInfo);
      this.lastUpdateIndex = addColumnDetails("lastUpdate", objectSchemaInfo);
    }

    @Override
    protected final void copy(ColumnInfo src, ColumnInfo dst) {
      final GroupChatColumnInfo srcInfo = (GroupChatColumnInfo) src;
      final GroupChatColumnInfo dstInfo = (GroupChatColumnInfo) dst;
      dstInfo.groupIdIndex = srcInfo.groupIdIndex;
      dstInfo.nameIndex = srcInfo.nameIndex;
      dstInfo.avatarIndex = srcInfo.avatarIndex;
      dstInfo.createByIndex = srcInfo.createByIndex;
      dstInfo.membersIndex = srcInfo.membersIndex;
      dstInfo.participantsIndex = srcInfo.participantsIndex;
      dstInfo.lastUpdateIndex = srcInfo.lastUpdateIndex;
    }
  }
}
