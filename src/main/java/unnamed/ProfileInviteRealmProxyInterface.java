/*
 * Declares the accessors through which ProfileInviteRealmProxy, copy and update read and write the
 * 21 ProfileInvite fields; copy and update cast both the source and the target MediaInfo to this
 * type.
 */
package unnamed;

/**
 * Every field has a getter and, except username, a setter; this matches the proxy's setUsername,
 * which throws once the object exists.
 */
public interface ProfileInviteRealmProxyInterface {
    public String getEmail();
    public String getPhone();
    public int getFriendStatus();
    public boolean isFavourite();
    public int getFriendBlocked();
    public int getFriendBlockFlag();
    public String getAllowCome();
    public long getLastUpdate();
    public int getGender();
    public int getPublicEmail();
    public int getPublicProfile();
    public int getPublicMobile();
    public int getPublicBirthday();
    public int getPublicGender();
    public int getActiveStatus();
    public void setLastUpdate(long value);
    public void setFavourite(boolean value);
    public void setFriendStatus(int value);
    public void setFriendBlocked(int value);
    public void setAvatarUrl(String value);
    public void setFriendBlockFlag(int value);
    public void setFullname(String value);
    public void setGender(int value);
    public void setMood(String value);
    public void setPublicEmail(int value);
    public void setToken(String value);
    public void setPublicProfile(int value);
    public void setBirthday(String value);
    public void setPublicMobile(int value);
    public void setEmail(String value);
    public void setPublicBirthday(int value);
    public void setPhone(String value);
    public void setPublicGender(int value);
    public void setAllowCome(String value);
    public void setActiveStatus(int value);
    /**
     * The only accessor for the key; copy and copyOrUpdate read it from the source to find or
     * obtain the target row.
     */
    public String getUsername();
    public String getAvatarUrl();
    public String getFullname();
    public String getMood();
    public String getToken();
    public String getBirthday();
}
