/*
 * Maps a row of the Realm table "Profile" onto the PresenceInfo model. Each getter and setter
 * reads or writes one column of the row held in proxyState, using a column index kept in
 * ProfileColumnInfo. The static members describe the table (createExpectedObjectSchemaInfo,
 * FIELD_NAMES, getTableName) and copy objects into a Realm. copyOrUpdate either finds an existing
 * row by username and overwrites it through updateProxy, or hands off to copy, which creates a row
 * keyed by username and fills the other 21 columns. A proxy's accessors depend on
 * realm$injectObjectContext having filled columnInfo and proxyState from the object context, which
 * copyOrUpdate loads just before it constructs a proxy. equals and hashCode identify a proxy by
 * realm path, table name and row index, not by column values.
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

public class ProfileRealmProxy extends PresenceInfo
        implements ProfileInterface, RealmObjectProxy {

    /**
     * Holds the position of each of the 22 Profile columns, resolved by column name against the
     * schema object returned by schemaInfo.a("Profile"). Accessors pass these longs to the row
     * instead of looking columns up by name on each access. The count given to super matches the
     * 22 addColumnDetails calls, so a new column needs an index field, a line in the constructor
     * and a line in copy.
     */
    public static final class ProfileColumnInfo extends ColumnInfo {
        /**
         * Each index field is set once in the constructor and then read by the matching getter and
         * setter; it is a column position, not row data.
         */
        long usernameIndex;
        long avatarUrlIndex;
        long fullnameIndex;
        long statusIndex;
        long moodIndex;
        long tokenIndex;
        long birthdayIndex;
        long emailIndex;
        long phoneIndex;
        long friendStatusIndex;
        long isFavouriteIndex;
        long friendBlockedIndex;
        long friendBlockFlagIndex;
        long allowComeIndex;
        long lastUpdateIndex;
        long genderIndex;
        long isPublicEmailIndex;
        long isPublicProfileIndex;
        long isPublicMobileIndex;
        long isPublicBirthdayIndex;
        long isPublicGenderIndex;
        long activeStatusIndex;

        ProfileColumnInfo(OsSchemaInfo schemaInfo) {
            // 22 is the number of addColumnDetails calls below; it must change whenever a column
            // is added or removed.
            super(22);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Profile");
            // Each index is looked up by the column's stored name, which can differ from the Java
            // accessor name. avatarUrlIndex is resolved as "avatar_url", the same spelling the
            // schema builder, FIELD_NAMES and toString use, so renaming that column means changing
            // all four places.
            this.usernameIndex = addColumnDetails("username", objectSchemaInfo);
            this.avatarUrlIndex = addColumnDetails("avatar_url", objectSchemaInfo);
            this.fullnameIndex = addColumnDetails("fullname", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", objectSchemaInfo);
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
         * Overwrites every index field of dst with the value from src. Both arguments are cast to
         * ProfileColumnInfo, so any other ColumnInfo subclass throws ClassCastException. A field
         * missing from this list would keep dst's old index after the copy.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final ProfileColumnInfo srcInfo = (ProfileColumnInfo) src;
            final ProfileColumnInfo dstInfo = (ProfileColumnInfo) dst;
            dstInfo.usernameIndex = srcInfo.usernameIndex;
            dstInfo.avatarUrlIndex = srcInfo.avatarUrlIndex;
            dstInfo.fullnameIndex = srcInfo.fullnameIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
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
     * Built once during class initialisation; getSchemaInfo returns this same instance on every
     * call.
     */
    private static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();
    /**
     * Stays null until realm$injectObjectContext runs, yet every getter and setter dereferences
     * it, so accessors need an injected proxy.
     */
    private ProfileColumnInfo columnInfo;
    /**
     * Links this object to its realm and row. realm$injectObjectContext treats a non-null value as
     * the sign that it has already run.
     */
    private ProxyState<PresenceInfo> proxyState;
    /**
     * Stored column names in the same order as the schema builder and ProfileColumnInfo, wrapped
     * unmodifiable so callers cannot add or remove entries.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(22);
        fieldNames.add("username");
        fieldNames.add("avatar_url");
        fieldNames.add("fullname");
        fieldNames.add("status");
        fieldNames.add("mood");
        fieldNames.add("token");
        fieldNames.add("birthday");
        fieldNames.add("email");
        fieldNames.add("phone");
        fieldNames.add("friendStatus");
        fieldNames.add("isFavourite");
        fieldNames.add("friendBlocked");
        fieldNames.add("friendBlockFlag");
        fieldNames.add("allowCome");
        fieldNames.add("lastUpdate");
        fieldNames.add("gender");
        fieldNames.add("isPublicEmail");
        fieldNames.add("isPublicProfile");
        fieldNames.add("isPublicMobile");
        fieldNames.add("isPublicBirthday");
        fieldNames.add("isPublicGender");
        fieldNames.add("activeStatus");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public ProfileRealmProxy() {
        proxyState.e();
    }

    /**
     * Runs at most once per object: after the first call proxyState is non-null, so later calls
     * return at once. Otherwise it takes the context from BaseRealm.f.get() and copies its column
     * info plus four more values into a new ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // The cast requires that the context was loaded with this table's ProfileColumnInfo, as
        // copyOrUpdate does; any other ColumnInfo throws ClassCastException here.
        this.columnInfo = (ProfileColumnInfo) context.c();
        // Created before its four values are set, so the early-return check above sees a non-null
        // proxyState only after this line.
        this.proxyState = new ProxyState<PresenceInfo>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Getters always call proxyState.a().e() before touching the row. The String getters read
     * through l(), and the number getters read through g().
     */
    @Override
    @SuppressWarnings("cast")
    public String getUsername() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.usernameIndex);
    }

    /**
     * username is the key column and cannot be changed through this setter. When proxyState.d() is
     * true the call does nothing; otherwise proxyState.a().e() runs and a RealmException always
     * follows. copy supplies the username to realm.a when it creates the row, and updateProxy
     * never calls this setter, so neither path changes the key.
     */
    @Override
    public void setUsername(String value) {
        if (proxyState.d()) {
            // Primary Key
            return;
        }

        proxyState.a().e();
        throw new RealmException("Primary key field 'username' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String getAvatarUrl() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.avatarUrlIndex);
    }

    /**
     * proxyState.d() chooses between two write paths. In the d() branch the value is written only
     * if proxyState.c() is true, going straight to the table from row.b() at row index row.c()
     * with a trailing true argument. Otherwise proxyState.a().e() runs first and the row itself is
     * written.
     */
    @Override
    public void setAvatarUrl(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // Null takes a separate table call without a value argument; the schema lists
            // avatar_url as a STRING column with its third flag clear, the same as every other
            // String column.
            if (value == null) {
                row.b().a(columnInfo.avatarUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.avatarUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            // A null value goes through proxyState.b().c with the column index rather than the
            // value overload.
            if (value == null) {
                proxyState.b().c(columnInfo.avatarUrlIndex);
            } else {
                proxyState.b().a(columnInfo.avatarUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFullname() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.fullnameIndex);
    }

    /**
     * Uses the same two-path write as setAvatarUrl for the fullname column. A null argument is
     * stored as null, not skipped.
     */
    @Override
    public void setFullname(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.fullnameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.fullnameIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.fullnameIndex);
            } else {
                proxyState.b().a(columnInfo.fullnameIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getStatus() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.statusIndex);
    }

    /**
     * Uses the same d()/c() branching as setAvatarUrl, so in the d() branch a false c() silently
     * drops the status value.
     */
    @Override
    public void setStatus(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.statusIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.statusIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.statusIndex);
            } else {
                proxyState.b().a(columnInfo.statusIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getMood() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.moodIndex);
    }

    /**
     * Writes the mood column through the same two paths. The null branch in each path keeps null
     * from reaching the value overload.
     */
    @Override
    public void setMood(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.moodIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.moodIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.moodIndex);
            } else {
                proxyState.b().a(columnInfo.moodIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getToken() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.tokenIndex);
    }

    /**
     * token is an ordinary nullable String column here; this setter stores it through the same
     * paths as the other String columns.
     */
    @Override
    public void setToken(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.tokenIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.tokenIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.tokenIndex);
            } else {
                proxyState.b().a(columnInfo.tokenIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getBirthday() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.birthdayIndex);
    }

    /**
     * birthday is kept as a String column, not a date type, so the text is stored exactly as
     * passed.
     */
    @Override
    public void setBirthday(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.birthdayIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.birthdayIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.birthdayIndex);
            } else {
                proxyState.b().a(columnInfo.birthdayIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getEmail() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.emailIndex);
    }

    /**
     * Same String write pattern as setAvatarUrl, applied to the email column.
     */
    @Override
    public void setEmail(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.emailIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.emailIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.emailIndex);
            } else {
                proxyState.b().a(columnInfo.emailIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getPhone() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.phoneIndex);
    }

    /**
     * Same String write pattern, applied to the phone column, which the schema also declares as
     * STRING.
     */
    @Override
    public void setPhone(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.phoneIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.phoneIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.phoneIndex);
            } else {
                proxyState.b().a(columnInfo.phoneIndex, value);
            }
        }
    }

    /**
     * friendStatus is an INTEGER column; the value read by g() is narrowed with an (int) cast,
     * while getLastUpdate reads the same way but keeps a long.
     */
    @Override
    @SuppressWarnings("cast")
    public int getFriendStatus() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.friendStatusIndex);
    }

    /**
     * Number setters have no null branch because an int argument cannot be null. Otherwise the
     * flow matches setAvatarUrl: the d()/c() check, then a table write or proxyState.a().e()
     * followed by a row write.
     */
    @Override
    public void setFriendStatus(int value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.friendStatusIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.friendStatusIndex, value);
        }
    }

    /**
     * This is the only BOOLEAN column; it is read with h() instead of g().
     */
    @Override
    @SuppressWarnings("cast")
    public boolean isFavourite() {
        proxyState.a().e();
        return proxyState.b().h(columnInfo.isFavouriteIndex);
    }

    /**
     * The setter name drops the "is" that the column and getter keep, while the boolean goes
     * through the same two write paths as the int setters.
     */
    @Override
    public void setFavourite(boolean value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.isFavouriteIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isFavouriteIndex, value);
        }
    }

    /**
     * INTEGER column narrowed to int, like friendStatus.
     */
    @Override
    @SuppressWarnings("cast")
    public int getFriendBlocked() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.friendBlockedIndex);
    }

    /**
     * Same two-path int write as setFriendStatus, targeting friendBlockedIndex.
     */
    @Override
    public void setFriendBlocked(int value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.friendBlockedIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.friendBlockedIndex, value);
        }
    }

    /**
     * friendBlockFlag is a separate INTEGER column from friendBlocked, with its own index.
     */
    @Override
    @SuppressWarnings("cast")
    public int getFriendBlockFlag() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.friendBlockFlagIndex);
    }

    /**
     * Same two-path int write, targeting friendBlockFlagIndex.
     */
    @Override
    public void setFriendBlockFlag(int value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.friendBlockFlagIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.friendBlockFlagIndex, value);
        }
    }

    /**
     * Although it sits among the integer friend columns, allowCome is a nullable STRING column, so
     * it is read with l() and its setter has a null branch.
     */
    @Override
    @SuppressWarnings("cast")
    public String getAllowCome() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.allowComeIndex);
    }

    /**
     * Same null-aware String write as setAvatarUrl, for the allowCome column.
     */
    @Override
    public void setAllowCome(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.allowComeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.allowComeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.allowComeIndex);
            } else {
                proxyState.b().a(columnInfo.allowComeIndex, value);
            }
        }
    }

    /**
     * This is the only INTEGER column exposed as a long; the (long) cast keeps the full value,
     * whereas the int getters narrow it.
     */
    @Override
    @SuppressWarnings("cast")
    public long getLastUpdate() {
        proxyState.a().e();
        return (long) proxyState.b().g(columnInfo.lastUpdateIndex);
    }

    /**
     * Takes a long, so the whole value reaches the column without an int narrowing step.
     */
    @Override
    public void setLastUpdate(long value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.lastUpdateIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.lastUpdateIndex, value);
        }
    }

    /**
     * gender is stored as an INTEGER column and returned as an int.
     */
    @Override
    @SuppressWarnings("cast")
    public int getGender() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.genderIndex);
    }

    /**
     * Same two-path int write, targeting genderIndex.
     */
    @Override
    public void setGender(int value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.genderIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.genderIndex, value);
        }
    }

    /**
     * The isPublic columns are INTEGER in the schema, not BOOLEAN like isFavourite, so these
     * accessors handle int values; the getter name drops the "is" that the column name keeps.
     */
    @Override
    @SuppressWarnings("cast")
    public int getPublicEmail() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isPublicEmailIndex);
    }

    /**
     * The int value is written as-is; nothing here limits it to any range.
     */
    @Override
    public void setPublicEmail(int value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.isPublicEmailIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isPublicEmailIndex, value);
        }
    }

    /**
     * Reads isPublicProfile the same way as the other isPublic getters.
     */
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
            final Row row = proxyState.b();
            row.b().a(columnInfo.isPublicProfileIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isPublicProfileIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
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
            final Row row = proxyState.b();
            row.b().a(columnInfo.isPublicMobileIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isPublicMobileIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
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
            final Row row = proxyState.b();
            row.b().a(columnInfo.isPublicBirthdayIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isPublicBirthdayIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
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
            final Row row = proxyState.b();
            row.b().a(columnInfo.isPublicGenderIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isPublicGenderIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int getActiveStatus() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.activeStatusIndex);
    }

    @Override
    public void setActiveStatus(int value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.activeStatusIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.activeStatusIndex, value);
        }
    }

    /**
     * Describes the expected Profile table. The builder receives the class name and 22, the number
     * of columns added below, and each column gets a name, a RealmFieldType and three flags. Only
     * username has the first two flags set, matching its role as the lookup key in copyOrUpdate.
     * Every INTEGER and BOOLEAN column sets the third flag and every STRING column leaves it
     * clear, which lines up with only the String setters having a null branch.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("Profile", 22, 0);
        builder.a("username", RealmFieldType.STRING, true, true, false);
        builder.a("avatar_url", RealmFieldType.STRING, false, false, false);
        builder.a("fullname", RealmFieldType.STRING, false, false, false);
        builder.a("status", RealmFieldType.STRING, false, false, false);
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
        builder.a("lastUpdate", RealmFieldType.INTEGER, false, false, true);
        builder.a("gender", RealmFieldType.INTEGER, false, false, true);
        builder.a("isPublicEmail", RealmFieldType.INTEGER, false, false, true);
        builder.a("isPublicProfile", RealmFieldType.INTEGER, false, false, true);
        builder.a("isPublicMobile", RealmFieldType.INTEGER, false, false, true);
        builder.a("isPublicBirthday", RealmFieldType.INTEGER, false, false, true);
        builder.a("isPublicGender", RealmFieldType.INTEGER, false, false, true);
        builder.a("activeStatus", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    /**
     * Returns the shared SCHEMA_INFO built at class initialisation, not a fresh description.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return SCHEMA_INFO;
    }

    /**
     * Builds a new ProfileColumnInfo on each call, resolving indexes against the schemaInfo
     * argument rather than against SCHEMA_INFO.
     */
    public static ProfileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProfileColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed object for object, trying cheaper sources first. It returns object itself
     * when it already belongs to a realm with the same path, then any result already recorded in
     * cache, then (if update is true) an existing row with the same username, and otherwise a new
     * row from copy. Example: with update true and a source whose username matches row 5, a proxy
     * bound to row 5 is built and its 21 other columns are overwritten; with no match, or with
     * update false, copy inserts a new row.
     */
    public static PresenceInfo copyOrUpdate(Realm realm, PresenceInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // Only a proxy whose proxyState.a() is non-null is checked against this realm; any
            // other object falls through to the copy logic.
            if (realmObjectProxy.realmGet$proxyState().a() != null) {
                final BaseRealm other = realmObjectProxy.realmGet$proxyState().a();
                // When the c fields of the two realms differ under !=, the call throws
                // IllegalArgumentException; the message says the object belongs to a Realm
                // instance on another thread.
                if (other.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // The same path string, which equals also compares, means the object is already
                // stored in this realm, so it is returned without copying.
                if (other.f().equals(realm.f())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.f.get();
        // The cache maps each source object to its managed result, so the same source passed twice
        // within one operation yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PresenceInfo) cachedRealmObject;
        }

        ProfileRealmProxy realmObject = null;
        boolean canUpdate = update;
        // Finds the row whose username column equals the source's username. A null username uses
        // table.h and any other value uses table.a; both report Table.NO_MATCH when nothing is
        // found.
        if (canUpdate) {
            Table table = realm.c(PresenceInfo.class);
            ProfileColumnInfo columnInfo = (ProfileColumnInfo) realm.i().c(PresenceInfo.class);
            long pkColumnIndex = columnInfo.usernameIndex;
            String value = ((ProfileInterface) object).getUsername();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.h(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                // With no existing row the method falls back to copy, which inserts a new row
                // instead of updating.
                canUpdate = false;
            } else {
                try {
                    // The context is given the realm, the row from table.e(rowIndex) and the
                    // column info right before the proxy is created, since
                    // realm$injectObjectContext takes its state from this context. The proxy is
                    // cached before updateProxy overwrites its columns.
                    realmContext.a(realm, table.e(rowIndex), realm.i().c(PresenceInfo.class), false, Collections.<String> emptyList());
                    realmObject = new ProfileRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Runs in finally, so it executes even if table.e or the constructor throws.
                    realmContext.f();
                }
            }
        }

        // canUpdate is true only when update was requested and a row was found; in that case
        // realmObject is set, and updateProxy rewrites that row in place.
        return (canUpdate) ? updateProxy(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new Profile row through realm.a, passing the source's username at creation because
     * setUsername refuses later changes, then copies the other 21 columns one setter at a time.
     * The new object goes into cache, keyed by the source, before its fields are filled, so a
     * repeat call with the same source returns it.
     */
    public static PresenceInfo copy(Realm realm, PresenceInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PresenceInfo) cachedRealmObject;
        }

        PresenceInfo realmObject = realm.a(PresenceInfo.class, ((ProfileInterface) newObject).getUsername(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ProfileInterface realmObjectSource = (ProfileInterface) newObject;
        ProfileInterface realmObjectCopy = (ProfileInterface) realmObject;

        // Each value is read with the source's getter and written with the managed object's
        // setter, so String nulls are written as nulls and numbers unchanged; username is absent
        // from this list.
        realmObjectCopy.setAvatarUrl(realmObjectSource.getAvatarUrl());
        realmObjectCopy.setFullname(realmObjectSource.getFullname());
        realmObjectCopy.setStatus(realmObjectSource.getStatus());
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
     * Overwrites every non-key column of realmObject with newObject's values, replacing stored
     * Strings with null wherever the source has null. username is left alone because the row was
     * found by that value, and the same realmObject is returned.
     */
    static PresenceInfo updateProxy(Realm realm, PresenceInfo realmObject, PresenceInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ProfileInterface realmObjectTarget = (ProfileInterface) realmObject;
        ProfileInterface realmObjectSource = (ProfileInterface) newObject;
        realmObjectTarget.setAvatarUrl(realmObjectSource.getAvatarUrl());
        realmObjectTarget.setFullname(realmObjectSource.getFullname());
        realmObjectTarget.setStatus(realmObjectSource.getStatus());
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
     * Returns the same "Profile" name that the schema builder and the ProfileColumnInfo lookup
     * use.
     */
    public static String getTableName() {
        return "Profile";
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        // Checked before any getter runs. When RealmObjectUtils.isValid(this) is false, the result is
        // "Invalid object".
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // Each column appears as {name:value}, separated by commas and labelled with stored names
        // such as avatar_url and isPublicEmail; a null String column shows the text "null".
        // Example: username "u1", other Strings null and numbers zero starts "Profile =
        // proxy[{username:u1},{avatar_url:null}," and later shows "{isFavourite:false}". A
        // non-null String getter runs twice, once for the test and once to append.
        StringBuilder stringBuilder = new StringBuilder("Profile = proxy[");
        stringBuilder.append("{username:");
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
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus() != null ? getStatus() : "null");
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
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * copyOrUpdate reads another proxy's state through this method; it returns null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the same three values that equals compares (realm path, table name and row index),
     * starting at 17 and multiplying by 31 at each step. Two proxies for the same row in the same
     * realm therefore hash alike regardless of column values, and a null path or name contributes
     * 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().i();
        long rowIndex = proxyState.b().c();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int by xoring its high and low 32 bits; for row 5 that
        // is 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Requires the exact same runtime class, so a plain PresenceInfo never equals a proxy even
     * with identical values. After that the paths, table names and row indexes must all match, and
     * two null paths or two null names count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfileRealmProxy aRealmObject = (ProfileRealmProxy)o;
        String path = proxyState.a().f();
        String otherPath = aRealmObject.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        String tableName = proxyState.b().b().i();
        String otherTableName = aRealmObject.proxyState.b().b().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.b().c() != aRealmObject.proxyState.b().c()) return false;
        return true;
    }

}
