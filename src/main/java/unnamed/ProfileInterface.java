/*
 * Declares two accessor sets over the same twenty-two profile fields: public get/set pairs, and
 * realmGet$/realmSet$ pairs. The public side has twenty-two getters but only twenty-one setters,
 * because username has no public setter. The realmSet$ side does include username, so it is the
 * only path in this interface that can write the key. Text and dates alike are Strings (birthday,
 * allowCome), lastUpdate is a long, favourite is the one boolean, and every friend* and public*
 * field is an int. An implementer must keep both sides reading and writing the same stored value
 * for each field.
 */
package unnamed;

/**
 * The Profile table's accessors. ProfileRealmProxy copies an object field by field through the
 * public accessors (username, the primary key, only has a getter: it is given when the row is
 * made); PresenceInfo keeps its values through the realmGet$/realmSet$ pairs.
 */
public interface ProfileInterface {
    String getUsername();
    String getAvatarUrl();
    void setAvatarUrl(String avatarUrl);
    String getFullname();
    void setFullname(String fullname);
    String getStatus();
    void setStatus(String status);
    String getMood();
    void setMood(String mood);
    String getToken();
    void setToken(String token);
    String getBirthday();
    void setBirthday(String birthday);
    String getEmail();
    void setEmail(String email);
    String getPhone();
    void setPhone(String phone);
    int getFriendStatus();
    void setFriendStatus(int friendStatus);
    /**
     * favourite uses an is-prefixed getter on the public side but realmGet$favourite on the other,
     * and both must read the same value.
     */
    boolean isFavourite();
    void setFavourite(boolean favourite);
    int getFriendBlocked();
    void setFriendBlocked(int friendBlocked);
    int getFriendBlockFlag();
    void setFriendBlockFlag(int friendBlockFlag);
    String getAllowCome();
    void setAllowCome(String allowCome);
    /**
     * lastUpdate is a long on both sides, so code copying it must not narrow it to an int.
     */
    long getLastUpdate();
    void setLastUpdate(long lastUpdate);
    int getGender();
    void setGender(int gender);
    int getPublicEmail();
    void setPublicEmail(int publicEmail);
    int getPublicProfile();
    void setPublicProfile(int publicProfile);
    int getPublicMobile();
    void setPublicMobile(int publicMobile);
    int getPublicBirthday();
    void setPublicBirthday(int publicBirthday);
    int getPublicGender();
    void setPublicGender(int publicGender);
    int getActiveStatus();
    void setActiveStatus(int activeStatus);

    /**
     * The realmSet$ and realmGet$ lists each run in their own order, unrelated to the public
     * section, so match members by field name and not by position.
     */
    void realmSet$birthday(String birthday);
    void realmSet$lastUpdate(long lastUpdate);
    void realmSet$favourite(boolean favourite);
    void realmSet$friendStatus(int friendStatus);
    void realmSet$friendBlocked(int friendBlocked);
    void realmSet$username(String username);
    void realmSet$friendBlockFlag(int friendBlockFlag);
    void realmSet$fullname(String fullname);
    void realmSet$gender(int gender);
    void realmSet$status(String status);
    void realmSet$publicEmail(int publicEmail);
    void realmSet$mood(String mood);
    void realmSet$publicProfile(int publicProfile);
    void realmSet$email(String email);
    void realmSet$publicMobile(int publicMobile);
    void realmSet$phone(String phone);
    void realmSet$publicBirthday(int publicBirthday);
    void realmSet$avatarUrl(String avatarUrl);
    void realmSet$publicGender(int publicGender);
    void realmSet$token(String token);
    void realmSet$activeStatus(int activeStatus);
    void realmSet$allowCome(String allowCome);
    String realmGet$email();
    String realmGet$phone();
    String realmGet$avatarUrl();
    String realmGet$token();
    int realmGet$friendStatus();
    boolean realmGet$favourite();
    int realmGet$friendBlocked();
    int realmGet$friendBlockFlag();
    String realmGet$allowCome();
    long realmGet$lastUpdate();
    int realmGet$gender();
    int realmGet$publicEmail();
    int realmGet$publicProfile();
    int realmGet$publicMobile();
    int realmGet$publicBirthday();
    int realmGet$publicGender();
    int realmGet$activeStatus();
    String realmGet$birthday();
    String realmGet$username();
    String realmGet$fullname();
    String realmGet$status();
    String realmGet$mood();
}
