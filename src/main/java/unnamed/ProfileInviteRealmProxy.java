/*
 * Maps a 21-column "ProfileInvite" table onto MediaInfo objects. ProfileInviteColumnInfo keeps one
 * column index per persisted name, and each getter and setter uses those indices to read or write
 * the row held by its ProxyState. realm$injectObjectContext must run before any accessor, because
 * it is the only place the shown code assigns columnInfo and proxyState. copyOrUpdate chooses
 * between four results: return the object itself, reuse a cached result, update the row found by
 * the username key, or make a new copy through copy. The cache map passed between copyOrUpdate and
 * copy keeps each source tied to a single result. buildExpectedSchema describes the same columns,
 * in the same order as the column info and fieldNames.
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
 * Implements both ProfileInviteRealmProxyInterface and RealmObjectProxy. copy and update can
 * therefore cast instances to the interface, and copyOrUpdate can ask any proxy for its
 * ProxyState.
 */
public class ProfileInviteRealmProxy extends MediaInfo
    implements ProfileInviteRealmProxyInterface, RealmObjectProxy {

  /**
   * Holds one long per persisted column. The field set must match the 21 names in the constructor,
   * copy, buildExpectedSchema and fieldNames; a field added to one list but not the others keeps
   * its default index of 0.
   */
  public static final class ProfileInviteColumnInfo extends ColumnInfo {
    /**
     * Index of the key column; copyOrUpdate reads it from the realm's column info to search for an
     * existing row with the same username.
     */
    long usernameIndex;
    /**
     * Bound to the persisted name "avatar_url", the only column name here with an underscore,
     * while getAvatarUrl and setAvatarUrl use camel case.
     */
    long avatarUrlIndex;
    long fullnameIndex;
    long moodIndex;
    long tokenIndex;
    long birthdayIndex;
    long emailIndex;
    long phoneIndex;
    long friendStatusIndex;
    /**
     * Bound to the only BOOLEAN column, which is read with h() rather than g().
     */
    long isFavouriteIndex;
    long friendBlockedIndex;
    long friendBlockFlagIndex;
    long allowComeIndex;
    /**
     * The only integer column whose getter returns the long unchanged; every other integer getter
     * narrows the value to int.
     */
    long lastUpdateIndex;
    long genderIndex;
    /**
     * Despite the is prefix, this and the other isPublic indices point at INTEGER columns, which
     * getPublicEmail and its siblings read as int.
     */
    long isPublicEmailIndex;
    long isPublicProfileIndex;
    long isPublicMobileIndex;
    long isPublicBirthdayIndex;
    long isPublicGenderIndex;
    long activeStatusIndex;

    /**
     * Passes the class name to schemaInfo.a, registers each persisted name through
     * addColumnDetails and keeps the returned long in the matching field. The count 21 given to
     * super equals the number of registrations below.
     */
    ProfileInviteColumnInfo(OsSchemaInfo schemaInfo) {
      super(21);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ProfileInvite");
      // These are persisted names, so "avatar_url" must stay as written for the lookup to match
      // the schema built by buildExpectedSchema.
      this.usernameIndex = addColumnDetails("username", objectSchemaInfo);
      this.avatarUrlIndex = addColumnDetails("avatar_url", objectSchemaInfo);
      this.fullnameIndex = addColumnDetails("fullname", objectSchemaInfo);
      this.moodIndex = addColumnDetails("mood", objectSchemaInfo);
      this.tokenIndex = addColumnDetails("token", objectSchemaInfo);
      this.birthdayIndex = addColumnDetails("birthday", objectSchemaInfo);
      this.emailIndex = addColumnDetails("email", objectSchemaInfo);
      this.phoneIndex = addColumnDetails("phone", objectSchemaInfo);
      this.friendStatusIndex = addColumnDetails("friendStatus", objectSchemaInfo);
      this.isFavouriteIndex = addColumnDetails("isFavourite", objectSchemaInfo);
      this.friendBlockedIndex = addColumnDetails("friendBlocked", objectSchemaInfo);
      this.friendBlockFlagIndex = addColumnDetails("friendBlockFlag", objectSchemaInfo);
      this.allowComeIndex = addColumnDetails("allowCome", objectSchemaInfo);
      this.lastUpdateIndex = addColumnDetails("lastUpdate", objectSchemaInfo);
      this.genderIndex = addColumnDetails("gender", objectSchemaInfo);
      this.isPublicEmailIndex = addColumnDetails("isPublicEmail", objectSchemaInfo);
      this.isPublicProfileIndex = addColumnDetails("isPublicProfile", objectSchemaInfo);
      this.isPublicMobileIndex = addColumnDetails("isPublicMobile", objectSchemaInfo);
      this.isPublicBirthdayIndex = addColumnDetails("isPublicBirthday", objectSchemaInfo);
      this.isPublicGenderIndex = addColumnDetails("isPublicGender", objectSchemaInfo);
      this.activeStatusIndex = addColumnDetails("activeStatus", objectSchemaInfo);
    }

    /**
     * Overwrites every index in dst with the one from src. Both arguments must be
     * ProfileInviteColumnInfo or the casts throw ClassCastException, and a new column must be
     * added here too or dst keeps its old value.
     */
    @Override
    protected final void copy(ColumnInfo src, ColumnInfo dst) {
      final ProfileInviteColumnInfo srcInfo = (ProfileInviteColumnInfo) src;
      final ProfileInviteColumnInfo dstInfo = (ProfileInviteColumnInfo) dst;
      dstInfo.usernameIndex = srcInfo.usernameIndex;
      dstInfo.avatarUrlIndex = srcInfo.avatarUrlIndex;
      dstInfo.fullnameIndex = srcInfo.fullnameIndex;
      dstInfo.moodIndex = srcInfo.moodIndex;
      dstInfo.tokenIndex = srcInfo.tokenIndex;
      dstInfo.birthdayIndex = srcInfo.birthdayIndex;
      dstInfo.emailIndex = srcInfo.emailIndex;
      dstInfo.phoneIndex = srcInfo.phoneIndex;
      dstInfo.friendStatusIndex = srcInfo.friendStatusIndex;
      dstInfo.isFavouriteIndex = srcInfo.isFavouriteIndex;
      dstInfo.friendBlockedIndex = srcInfo.friendBlockedIndex;
      dstInfo.friendBlockFlagIndex = srcInfo.friendBlockFlagIndex;
      dstInfo.allowComeIndex = srcInfo.allowComeIndex;
      dstInfo.lastUpdateIndex = srcInfo.lastUpdateIndex;
      dstInfo.genderIndex = srcInfo.genderIndex;
      dstInfo.isPublicEmailIndex = srcInfo.isPublicEmailIndex;
      dstInfo.isPublicProfileIndex = srcInfo.isPublicProfileIndex;
      dstInfo.isPublicMobileIndex = srcInfo.isPublicMobileIndex;
      dstInfo.isPublicBirthdayIndex = srcInfo.isPublicBirthdayIndex;
      dstInfo.isPublicGenderIndex = srcInfo.isPublicGenderIndex;
      dstInfo.activeStatusIndex = srcInfo.activeStatusIndex;
    }
  }

  /**
   * Set only by realm$injectObjectContext, from the context's c(); every accessor reads its column
   * index from here.
   */
  private ProfileInviteColumnInfo columnInfo;
  /**
   * Also set only by realm$injectObjectContext. A non-null value marks the context as already
   * injected, and equals, hashCode and every accessor dereference it.
   */
  private ProxyState<MediaInfo> proxyState;

  public ProfileInviteRealmProxy() {
    proxyState.e();
  }

  /**
   * Binds the proxy to the context stored in BaseRealm.f. It casts the context's c() to this
   * class's column info, then creates a ProxyState and hands it the context's a(), b(), d() and
   * e() values in that order.
   */
  @Override
  public void realm$injectObjectContext() {
    // Returning early keeps repeated calls from replacing a state that accessors may already be
    // using.
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext currentContext = BaseRealm.f.get();
    this.columnInfo = (ProfileInviteColumnInfo) currentContext.c();
    this.proxyState = new ProxyState<>(this);
    proxyState.a(currentContext.a());
    proxyState.a(currentContext.b());
    proxyState.a(currentContext.d());
    proxyState.a(currentContext.e());
  }

  /**
   * Like every getter, this calls proxyState.a().e() before touching the row, then reads the
   * string with l() at the username index.
   */
  @Override
  public String getUsername() {
    proxyState.a().e();
    return proxyState.b().l(columnInfo.usernameIndex);
  }

  /**
   * A value is accepted only in the proxyState.d() branch, where it is dropped. Any other call
   * runs proxyState.a().e() and then always throws RealmException, which is why copy hands the
   * username to realm.a instead of calling this setter.
   */
  public void setUsername(String value) {
    if (proxyState.d()) {
      // default value of the primary key is always ignored.
      return;
    }

    proxyState.a().e();
    throw new RealmException("Primary key field 'username' cannot be changed after object was created.");
  }

  @Override
  public String getAvatarUrl() {
    proxyState.a().e();
    return proxyState.b().l(columnInfo.avatarUrlIndex);
  }

  /**
   * Has two write paths. When proxyState.d() is true and c() is false, the value is discarded;
   * when both are true, it writes through row.b() with row.c() and a trailing true flag. Otherwise
   * it calls proxyState.a().e() and writes on the row directly.
   */
  @Override
  public void setAvatarUrl(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      // A null value takes the three-argument a() form, which carries no value, so null and
      // non-null strings reach different overloads.
      if (value == null) {
        row.b().a(columnInfo.avatarUrlIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.avatarUrlIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    // Null clears the column with c(index) rather than passing null to a(index, value); the same
    // split appears in every nullable String setter.
    if (value == null) {
        proxyState.b().c(columnInfo.avatarUrlIndex);
    } else {
        proxyState.b().a(columnInfo.avatarUrlIndex, value);
    }
  }

  @Override
  public String getFullname() {
    proxyState.a().e();
    return proxyState.b().l(columnInfo.fullnameIndex);
  }

  /**
   * Same two-path write as setAvatarUrl, applied to fullnameIndex; a null name clears the column.
   */
  @Override
  public void setFullname(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.fullnameIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.fullnameIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    if (value == null) {
        proxyState.b().c(columnInfo.fullnameIndex);
    } else {
        proxyState.b().a(columnInfo.fullnameIndex, value);
    }
  }

  @Override
  public String getMood() {
    proxyState.a().e();
    return proxyState.b().l(columnInfo.moodIndex);
  }

  @Override
  public void setMood(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.moodIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.moodIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    if (value == null) {
        proxyState.b().c(columnInfo.moodIndex);
    } else {
        proxyState.b().a(columnInfo.moodIndex, value);
    }
  }

  @Override
  public String getToken() {
    proxyState.a().e();
    return proxyState.b().l(columnInfo.tokenIndex);
  }

  /**
   * Follows the String setter pattern of setAvatarUrl, so a null token clears the column instead
   * of storing text.
   */
  @Override
  public void setToken(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.tokenIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.tokenIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    if (value == null) {
        proxyState.b().c(columnInfo.tokenIndex);
    } else {
        proxyState.b().a(columnInfo.tokenIndex, value);
    }
  }

  @Override
  public String getBirthday() {
    proxyState.a().e();
    return proxyState.b().l(columnInfo.birthdayIndex);
  }

  /**
   * birthday is a STRING column, so this setter follows the nullable pattern rather than the int
   * one.
   */
  @Override
  public void setBirthday(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.birthdayIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.birthdayIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    if (value == null) {
        proxyState.b().c(columnInfo.birthdayIndex);
    } else {
        proxyState.b().a(columnInfo.birthdayIndex, value);
    }
  }

  @Override
  public String getEmail() {
    proxyState.a().e();
    return proxyState.b().l(columnInfo.emailIndex);
  }

  @Override
  public void setEmail(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.emailIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.emailIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    if (value == null) {
        proxyState.b().c(columnInfo.emailIndex);
    } else {
        proxyState.b().a(columnInfo.emailIndex, value);
    }
  }

  @Override
  public String getPhone() {
    proxyState.a().e();
    return proxyState.b().l(columnInfo.phoneIndex);
  }

  @Override
  public void setPhone(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.phoneIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.phoneIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    if (value == null) {
        proxyState.b().c(columnInfo.phoneIndex);
    } else {
        proxyState.b().a(columnInfo.phoneIndex, value);
    }
  }

  /**
   * g() returns a long, and the cast keeps only its low 32 bits: a stored 4294967301 (2^32 + 5)
   * reads back as 5.
   */
  @Override
  public int getFriendStatus() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.friendStatusIndex);
  }

  /**
   * Primitive setters have no null case, so each path makes a single a() call with the value.
   */
  @Override
  public void setFriendStatus(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.friendStatusIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.friendStatusIndex, value);
  }

  /**
   * The only boolean accessor; it reads with h(), while the integer getters read with g().
   */
  @Override
  public boolean isFavourite() {
    proxyState.a().e();
    return proxyState.b().h(columnInfo.isFavouriteIndex);
  }

  @Override
  public void setFavourite(boolean value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.isFavouriteIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.isFavouriteIndex, value);
  }

  @Override
  public int getFriendBlocked() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.friendBlockedIndex);
  }

  @Override
  public void setFriendBlocked(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.friendBlockedIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.friendBlockedIndex, value);
  }

  @Override
  public int getFriendBlockFlag() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.friendBlockFlagIndex);
  }

  @Override
  public void setFriendBlockFlag(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.friendBlockFlagIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.friendBlockFlagIndex, value);
  }

  /**
   * allowCome is a STRING column, read with l() like the other nullable fields, unlike the int
   * columns around it.
   */
  @Override
  public String getAllowCome() {
    proxyState.a().e();
    return proxyState.b().l(columnInfo.allowComeIndex);
  }

  @Override
  public void setAllowCome(String value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.allowComeIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.allowComeIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    if (value == null) {
        proxyState.b().c(columnInfo.allowComeIndex);
    } else {
        proxyState.b().a(columnInfo.allowComeIndex, value);
    }
  }

  /**
   * Returns g() without a cast, so the full 64-bit value is kept, unlike the int getters.
   */
  @Override
  public long getLastUpdate() {
    proxyState.a().e();
    return proxyState.b().g(columnInfo.lastUpdateIndex);
  }

  /**
   * Takes a long, so no value is lost on write, and getLastUpdate returns it without narrowing.
   */
  @Override
  public void setLastUpdate(long value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.lastUpdateIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.lastUpdateIndex, value);
  }

  @Override
  public int getGender() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.genderIndex);
  }

  @Override
  public void setGender(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.genderIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.genderIndex, value);
  }

  /**
   * Reads the "isPublicEmail" column as an int narrowed from g(), even though the stored name
   * reads like a flag.
   */
  @Override
  public int getPublicEmail() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.isPublicEmailIndex);
  }

  @Override
  public void setPublicEmail(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.isPublicEmailIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.isPublicEmailIndex, value);
  }

  @Override
  public int getPublicProfile() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.isPublicProfileIndex);
  }

  @Override
  public void setPublicProfile(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.isPublicProfileIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.isPublicProfileIndex, value);
  }

  @Override
  public int getPublicMobile() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.isPublicMobileIndex);
  }

  @Override
  public void setPublicMobile(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.isPublicMobileIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.isPublicMobileIndex, value);
  }

  @Override
  public int getPublicBirthday() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.isPublicBirthdayIndex);
  }

  @Override
  public void setPublicBirthday(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.isPublicBirthdayIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.isPublicBirthdayIndex, value);
  }

  @Override
  public int getPublicGender() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.isPublicGenderIndex);
  }

  @Override
  public void setPublicGender(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.isPublicGenderIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.isPublicGenderIndex, value);
  }

  @Override
  public int getActiveStatus() {
    proxyState.a().e();
    return (int) proxyState.b().g(columnInfo.activeStatusIndex);
  }

  /**
   * activeStatus is the last of the 21 columns in every list, so a column added after it must also
   * be added to copy, update and toString.
   */
  @Override
  public void setActiveStatus(int value) {
    if (proxyState.d()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = this.proxyState.b();
      row.b().a(columnInfo.activeStatusIndex, row.c(), value, true);
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.activeStatusIndex, value);
  }

  /**
   * Describes "ProfileInvite" with 21 properties, matching the count given to the builder, and
   * passes the trailing 0 as is. Entries keep the same order as the column info and fieldNames.
   */
  private static OsObjectSchemaInfo buildExpectedSchema() {
    OsObjectSchemaInfo.a builder =
            new OsObjectSchemaInfo.a("ProfileInvite", 21, 0);
    // username is the only entry with its first two flags true. STRING entries pass false as the
    // last flag, and every INTEGER or BOOLEAN entry passes true.
    builder.a("username", RealmFieldType.STRING, true, true, false);
    builder.a("avatar_url", RealmFieldType.STRING, false, false, false);
    builder.a("fullname", RealmFieldType.STRING, false, false, false);
    builder.a("mood", RealmFieldType.STRING, false, false, false);
    builder.a("token", RealmFieldType.STRING, false, false, false);
    builder.a("birthday", RealmFieldType.STRING, false, false, false);
    builder.a("email", RealmFieldType.STRING, false, false, false);
    builder.a("phone", RealmFieldType.STRING, false, false, false);
    builder.a("friendStatus", RealmFieldType.INTEGER, false, false, true);
    builder.a("isFavourite", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("friendBlocked", RealmFieldType.INTEGER, false, false, true);
    builder.a("friendBlockFlag", RealmFieldType.INTEGER, false, false, true);
    builder.a("allowCome", RealmFieldType.STRING, false, false, false);
    // lastUpdate is declared INTEGER like the int columns; only its getter differs, by keeping the
    // long.
    builder.a("lastUpdate", RealmFieldType.INTEGER, false, false, true);
    builder.a("gender", RealmFieldType.INTEGER, false, false, true);
    builder.a("isPublicEmail", RealmFieldType.INTEGER, false, false, true);
    builder.a("isPublicProfile", RealmFieldType.INTEGER, false, false, true);
    builder.a("isPublicMobile", RealmFieldType.INTEGER, false, false, true);
    builder.a("isPublicBirthday", RealmFieldType.INTEGER, false, false, true);
    builder.a("isPublicGender", RealmFieldType.INTEGER, false, false, true);
    builder.a("activeStatus", RealmFieldType.INTEGER, false, false, true);
    // Called once, from the static initializer of expectedSchema.
    return builder.a();
  }

  /**
   * Returns the single schema built when the class is initialized, so repeated calls share one
   * object.
   */
  public static OsObjectSchemaInfo getExpectedSchema() {
    return expectedSchema;
  }

  /**
   * Builds a new column info on each call; nothing is cached here.
   */
  public static ProfileInviteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ProfileInviteColumnInfo(schemaInfo);
  }

  /**
   * Same name that is passed to the builder and to schemaInfo.a in the column info, and used as
   * the toString prefix.
   */
  public static String getSimpleName() {
    return "ProfileInvite";
  }

  /**
   * Returns a MediaInfo for object in one of four ways. It returns object itself when object is a
   * proxy of a realm with the same f() path, and the cached result when the cache has one. When
   * update is true and a row with the same username exists, it updates that row in place;
   * otherwise it makes a new copy.
   */
  public static MediaInfo copyOrUpdate(Realm realm, MediaInfo object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().a();
      if (otherRealm != null) {
        // Comparing c of the two realms keeps instances from being mixed; a mismatch throws
        // IllegalArgumentException before the cache is consulted.
        if (otherRealm.c != realm.c) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
          final String realmName = otherRealm.f();
          final String objectPath = realm.f();
          // Equal f() values mean the object already lives in the target realm, so no copy is made
          // and the cache is left untouched.
          if (realmName.equals(objectPath)) {
            return object;
          }
      }
    }
    final BaseRealm.RealmObjectContext objContext = BaseRealm.f.get();
    // Checked before any table lookup, so a source seen earlier in the same operation maps to the
    // same result.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (MediaInfo) cachedRealmObject;
    }

    ProfileInviteRealmProxy realmObject = null;
    // Starts as update and drops to false when no row matches, so the final branch falls back to
    // copy.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.c(MediaInfo.class);
      long pkColumnIndex = ((ProfileInviteColumnInfo) realm.i().c(MediaInfo.class)).usernameIndex;
      String value = ((ProfileInviteRealmProxyInterface) object).getUsername();
      long rowIndex;
      // A null username is looked up with h(pkColumnIndex) and a non-null one with
      // a(pkColumnIndex, value); both yield a long that is compared with -1 below.
      if (value == null) {
        rowIndex = table.h(pkColumnIndex);
      } else {
        rowIndex = table.a(pkColumnIndex, value);
      }
      // -1 means no row with this primary key exists
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        // The context is filled before the constructor runs and cleared in finally, so it is reset
        // even if construction throws.
        try {
          objContext.a(realm, table.e(rowIndex), realm.i().c(MediaInfo.class), false, Collections.<String> emptyList());
          realmObject = new ProfileInviteRealmProxy();
          // The new proxy is cached before update copies fields, the same ordering that copy uses.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objContext.f();
        }
      }
    }

    // Example: update true with a username found at row 7 leads to update. update true with no
    // match, or update false, leads to copy with the original update flag.
    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  /**
   * Obtains the target from realm.a, passing the source's username as the key value. The key is
   * therefore set once here rather than through setUsername, which would throw.
   */
  public static MediaInfo copy(Realm realm, MediaInfo newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (MediaInfo) cachedRealmObject;
    }

    MediaInfo realmObject = (MediaInfo) realm.a(MediaInfo.class, ((ProfileInviteRealmProxyInterface) newObject).getUsername(), false, Collections.<String>emptyList());
    // Caching before the field copy means a second lookup of the same source during this operation
    // returns this target instead of making another.
    cache.put(newObject, (RealmObjectProxy) realmObject);

    ProfileInviteRealmProxyInterface realmObjectSource = (ProfileInviteRealmProxyInterface) newObject;
    ProfileInviteRealmProxyInterface realmObjectCopy = (ProfileInviteRealmProxyInterface) realmObject;

    // Copies the 20 non-key fields through the target's setters in column order; username is
    // absent because it was already passed to realm.a.
    realmObjectCopy.setAvatarUrl(realmObjectSource.getAvatarUrl());
    realmObjectCopy.setFullname(realmObjectSource.getFullname());
    realmObjectCopy.setMood(realmObjectSource.getMood());
    realmObjectCopy.setToken(realmObjectSource.getToken());
    realmObjectCopy.setBirthday(realmObjectSource.getBirthday());
    realmObjectCopy.setEmail(realmObjectSource.getEmail());
    realmObjectCopy.setPhone(realmObjectSource.getPhone());
    realmObjectCopy.setFriendStatus(realmObjectSource.getFriendStatus());
    realmObjectCopy.setFavourite(realmObjectSource.isFavourite());
    realmObjectCopy.setFriendBlocked(realmObjectSource.getFriendBlocked());
    realmObjectCopy.setFriendBlockFlag(realmObjectSource.getFriendBlockFlag());
    realmObjectCopy.setAllowCome(realmObjectSource.getAllowCome());
    realmObjectCopy.setLastUpdate(realmObjectSource.getLastUpdate());
    realmObjectCopy.setGender(realmObjectSource.getGender());
    realmObjectCopy.setPublicEmail(realmObjectSource.getPublicEmail());
    realmObjectCopy.setPublicProfile(realmObjectSource.getPublicProfile());
    realmObjectCopy.setPublicMobile(realmObjectSource.getPublicMobile());
    realmObjectCopy.setPublicBirthday(realmObjectSource.getPublicBirthday());
    realmObjectCopy.setPublicGender(realmObjectSource.getPublicGender());
    realmObjectCopy.setActiveStatus(realmObjectSource.getActiveStatus());
    return realmObject;
  }

  /**
   * Overwrites the same 20 non-key fields as copy on an existing target; username is not written
   * because the target was found by it.
   */
  static MediaInfo update(Realm realm, MediaInfo realmObject, MediaInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
    ProfileInviteRealmProxyInterface realmObjectTarget = (ProfileInviteRealmProxyInterface) realmObject;
    ProfileInviteRealmProxyInterface realmObjectSource = (ProfileInviteRealmProxyInterface) newObject;
    realmObjectTarget.setAvatarUrl(realmObjectSource.getAvatarUrl());
    realmObjectTarget.setFullname(realmObjectSource.getFullname());
    realmObjectTarget.setMood(realmObjectSource.getMood());
    realmObjectTarget.setToken(realmObjectSource.getToken());
    realmObjectTarget.setBirthday(realmObjectSource.getBirthday());
    realmObjectTarget.setEmail(realmObjectSource.getEmail());
    realmObjectTarget.setPhone(realmObjectSource.getPhone());
    realmObjectTarget.setFriendStatus(realmObjectSource.getFriendStatus());
    realmObjectTarget.setFavourite(realmObjectSource.isFavourite());
    realmObjectTarget.setFriendBlocked(realmObjectSource.getFriendBlocked());
    realmObjectTarget.setFriendBlockFlag(realmObjectSource.getFriendBlockFlag());
    realmObjectTarget.setAllowCome(realmObjectSource.getAllowCome());
    realmObjectTarget.setLastUpdate(realmObjectSource.getLastUpdate());
    realmObjectTarget.setGender(realmObjectSource.getGender());
    realmObjectTarget.setPublicEmail(realmObjectSource.getPublicEmail());
    realmObjectTarget.setPublicProfile(realmObjectSource.getPublicProfile());
    realmObjectTarget.setPublicMobile(realmObjectSource.getPublicMobile());
    realmObjectTarget.setPublicBirthday(realmObjectSource.getPublicBirthday());
    realmObjectTarget.setPublicGender(realmObjectSource.getPublicGender());
    realmObjectTarget.setActiveStatus(realmObjectSource.getActiveStatus());
    return realmObject;
  }

  /**
   * Builds "ProfileInvite = proxy[" followed by one {name:value} group per column, comma separated
   * and closed with "]". Labels use persisted names such as avatar_url and isPublicEmail. Example:
   * username "ann" with a null avatar_url begins "ProfileInvite =
   * proxy[{username:ann},{avatar_url:null},".
   */
  @Override
  public String toString() {
    // When RealmObjectUtils.isValid(this) is false, no getter is called and only a fixed text is returned.
    if (!RealmObjectUtils.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ProfileInvite = proxy[");
    stringBuilder.append("{username:");
    // Each nullable String getter runs twice when its value is non-null, once for the test and
    // once for the append; a null value prints the text null.
    stringBuilder.append(getUsername() != null ? getUsername() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{avatar_url:");
    stringBuilder.append(getAvatarUrl() != null ? getAvatarUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fullname:");
    stringBuilder.append(getFullname() != null ? getFullname() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mood:");
    stringBuilder.append(getMood() != null ? getMood() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{token:");
    stringBuilder.append(getToken() != null ? getToken() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{birthday:");
    stringBuilder.append(getBirthday() != null ? getBirthday() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{email:");
    stringBuilder.append(getEmail() != null ? getEmail() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{phone:");
    stringBuilder.append(getPhone() != null ? getPhone() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{friendStatus:");
    // Primitive columns are appended directly, so a zero int prints 0 and a false boolean prints
    // false.
    stringBuilder.append(getFriendStatus());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isFavourite:");
    stringBuilder.append(isFavourite());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{friendBlocked:");
    stringBuilder.append(getFriendBlocked());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{friendBlockFlag:");
    stringBuilder.append(getFriendBlockFlag());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{allowCome:");
    stringBuilder.append(getAllowCome() != null ? getAllowCome() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lastUpdate:");
    stringBuilder.append(getLastUpdate());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{gender:");
    stringBuilder.append(getGender());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isPublicEmail:");
    stringBuilder.append(getPublicEmail());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isPublicProfile:");
    stringBuilder.append(getPublicProfile());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isPublicMobile:");
    stringBuilder.append(getPublicMobile());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isPublicBirthday:");
    stringBuilder.append(getPublicBirthday());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isPublicGender:");
    stringBuilder.append(getPublicGender());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{activeStatus:");
    stringBuilder.append(getActiveStatus());
    stringBuilder.append("}");
    // Closes the bracket opened in the prefix; no comma follows the last group.
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Gives copyOrUpdate access to another proxy's state so it can compare realms.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines the realm path, the table name and the row value, the same three values that equals
   * compares, so equal proxies hash alike. Example: with both names null and rowIndex 5, the
   * result is 17*31 = 527, then 527*31 = 16337, then 16337 + 5 = 16342.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.a().f();
    String tableName = proxyState.b().b().i();
    long rowIndex = proxyState.b().c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the long into an int by XOR of its high and low halves: rowIndex 2^32 + 3 gives (2^32
    // + 3) ^ 1 = 2^32 + 2, which casts to the int 2.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they are the same class and share the realm f() path, the
   * table name from b().b().i() and the row value from b().c(); field contents are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass() rather than instanceof means a subclass instance never equals an instance
    // of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProfileInviteRealmProxy aMediaInfo = (ProfileInviteRealmProxy)o;

    String path = proxyState.a().f();
    String otherPath = aMediaInfo.proxyState.a().f();
    // Null-aware comparison: two null paths count as equal, while one null and one non-null path
    // do not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) {
      return false;
    }

    String tableName = proxyState.b().b().i();
    String otherTableName = aMediaInfo.proxyState.b().b().i();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
      return false;
    }

    if (proxyState.b().c() != aMediaInfo.proxyState.b().c()) {
      return false;
    }

    return true;
  }

  /**
   * Initialized once at class load by buildExpectedSchema; getExpectedSchema returns this
   * instance.
   */
  private static final OsObjectSchemaInfo expectedSchema = buildExpectedSchema();
  /**
   * Persisted column names in schema order, wrapped read-only so callers cannot add or remove
   * entries.
   */
  private static final List<String> fieldNames;
  static {
    // A capacity of 21 matches the column count, so the list never resizes while it is filled.
    List<String> fieldNamesTmp = new ArrayList<>(21);
    fieldNamesTmp.add("username");
    fieldNamesTmp.add("avatar_url");
    fieldNamesTmp.add("fullname");
    fieldNamesTmp.add("mood");
    fieldNamesTmp.add("token");
    fieldNamesTmp.add("birthday");
    fieldNamesTmp.add("email");
    fieldNamesTmp.add("phone");
    fieldNamesTmp.add("friendStatus");
    fieldNamesTmp.add("isFavourite");
    fieldNamesTmp.add("friendBlocked");
    fieldNamesTmp.add("friendBlockFlag");
    fieldNamesTmp.add("allowCome");
    fieldNamesTmp.add("lastUpdate");
    fieldNamesTmp.add("gender");
    fieldNamesTmp.add("isPublicEmail");
    fieldNamesTmp.add("isPublicProfile");
    fieldNamesTmp.add("isPublicMobile");
    fieldNamesTmp.add("isPublicBirthday");
    fieldNamesTmp.add("isPublicGender");
    fieldNamesTmp.add("activeStatus");
    // The unmodifiable wrapper throws UnsupportedOperationException on any attempt to change it.
    fieldNames = Collections.unmodifiableList(fieldNamesTmp);
  }
}
