/*
 * Holds a user profile as twenty-one private fields with two parallel access styles. Bean-style
 * getX/setX methods read and write the fields directly, and name-only pairs such as email() and
 * email(String) delegate to them. The constructor lets a ContextInjectable instance set up its
 * context before writing defaults. No method here derives or validates a value; each setter stores
 * what it is given.
 */
package unnamed;

public class MediaInfo extends RealmObjectUtils implements ProfileInviteRealmProxyInterface {

    private String username;
    private String avatarUrl;
    private String fullname;
    private String mood;
    private String token;
    private String birthday;
    private String email;
    private String phone;
    private int friendStatus;
    /**
     * favourite is the only boolean field, read through isFavourite rather than a get-prefixed
     * getter.
     */
    private boolean favourite;
    private int friendBlocked;
    private int friendBlockFlag;
    private String allowCome;
    private long lastUpdate;
    private int gender;
    /**
     * The five public* fields are ints that the constructor sets to 1, while allowCome holds a
     * string whose default is "1".
     */
    private int publicEmail;
    private int publicProfile;
    private int publicMobile;
    private int publicBirthday;
    private int publicGender;
    private int activeStatus;

    /**
     * Defaults are empty strings for the eight text fields, allowCome "1", each public* int 1, and
     * friendStatus, friendBlocked, friendBlockFlag and activeStatus 0. gender, favourite and
     * lastUpdate are not written, so they keep the Java defaults 0, false and 0.
     */
    public MediaInfo() {
        super();
        // A managed proxy sets up its object context before any field is written.
        if (this instanceof ContextInjectable) {
            ((ContextInjectable) this).injectObjectContext();
        }
        // username is written through assignUsername, the only writer of that field; this class
        // has no setUsername.
        assignUsername("");
        setAvatarUrl("");
        setFullname("");
        setMood("");
        setToken("");
        setBirthday("");
        setEmail("");
        setPhone("");
        setFriendStatus(0);
        setFriendBlocked(0);
        setFriendBlockFlag(0);
        setAllowCome("1");
        setPublicEmail(1);
        setPublicProfile(1);
        setPublicMobile(1);
        setPublicBirthday(1);
        setPublicGender(1);
        setActiveStatus(0);
    }

    /**
     * Name-only pairs go through the bean accessors, so both styles reach the same field and
     * behave identically.
     */
    public String username() {
        return getUsername();
    }

    public void username(String username) {
        assignUsername(username);
    }

    public String avatarUrl() {
        return getAvatarUrl();
    }

    public void avatarUrl(String avatarUrl) {
        setAvatarUrl(avatarUrl);
    }

    public String fullname() {
        return getFullname();
    }

    public void fullname(String fullname) {
        setFullname(fullname);
    }

    public String mood() {
        return getMood();
    }

    public void mood(String mood) {
        setMood(mood);
    }

    public String birthday() {
        return getBirthday();
    }

    public void birthday(String birthday) {
        setBirthday(birthday);
    }

    public String email() {
        return getEmail();
    }

    public void email(String email) {
        setEmail(email);
    }

    public String phone() {
        return getPhone();
    }

    public void phone(String phone) {
        setPhone(phone);
    }

    public int friendStatus() {
        return getFriendStatus();
    }

    public void friendStatus(int friendStatus) {
        setFriendStatus(friendStatus);
    }

    public boolean favourite() {
        return isFavourite();
    }

    public void favourite(boolean favourite) {
        setFavourite(favourite);
    }

    public String token() {
        return getToken();
    }

    public void token(String token) {
        setToken(token);
    }

    public int friendBlocked() {
        return getFriendBlocked();
    }

    public void friendBlocked(int friendBlocked) {
        setFriendBlocked(friendBlocked);
    }

    public String allowCome() {
        return getAllowCome();
    }

    public void allowCome(String allowCome) {
        setAllowCome(allowCome);
    }

    public int gender() {
        return getGender();
    }

    public void gender(int gender) {
        setGender(gender);
    }

    public int publicEmail() {
        return getPublicEmail();
    }

    public void publicEmail(int publicEmail) {
        setPublicEmail(publicEmail);
    }

    public int publicProfile() {
        return getPublicProfile();
    }

    public void publicProfile(int publicProfile) {
        setPublicProfile(publicProfile);
    }

    public int publicMobile() {
        return getPublicMobile();
    }

    public void publicMobile(int publicMobile) {
        setPublicMobile(publicMobile);
    }

    public int publicBirthday() {
        return getPublicBirthday();
    }

    public void publicBirthday(int publicBirthday) {
        setPublicBirthday(publicBirthday);
    }

    public int publicGender() {
        return getPublicGender();
    }

    public void publicGender(int publicGender) {
        setPublicGender(publicGender);
    }

    public int activeStatus() {
        return getActiveStatus();
    }

    public void activeStatus(int activeStatus) {
        setActiveStatus(activeStatus);
    }

    /**
     * friendBlockFlag has only this reading form, so it is written with setFriendBlockFlag.
     * lastUpdate has no name-only pair at all and is reached only through getLastUpdate and
     * setLastUpdate.
     */
    public int friendBlockFlag() {
        return getFriendBlockFlag();
    }

    /**
     * Used by both the constructor and username(String); it stores the value as given, null
     * included.
     */
    public void assignUsername(String username) {
        this.username = username;
    }

    /**
     * The overridden setters below store each value as given, with no null check, range check or
     * copy, so a null string or any int is accepted.
     */
    @Override
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void setFriendBlocked(int friendBlocked) {
        this.friendBlocked = friendBlocked;
    }

    @Override
    public void setFriendBlockFlag(int friendBlockFlag) {
        this.friendBlockFlag = friendBlockFlag;
    }

    @Override
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public void setMood(String mood) {
        this.mood = mood;
    }

    @Override
    public void setPublicEmail(int publicEmail) {
        this.publicEmail = publicEmail;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setPublicProfile(int publicProfile) {
        this.publicProfile = publicProfile;
    }

    @Override
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void setPublicMobile(int publicMobile) {
        this.publicMobile = publicMobile;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setPublicBirthday(int publicBirthday) {
        this.publicBirthday = publicBirthday;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void setPublicGender(int publicGender) {
        this.publicGender = publicGender;
    }

    @Override
    public void setAllowCome(String allowCome) {
        this.allowCome = allowCome;
    }

    @Override
    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    /**
     * Getters return the stored fields directly. A field never set returns its constructor
     * default, or the Java default for gender, favourite and lastUpdate.
     */
    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public int getFriendStatus() {
        return friendStatus;
    }

    @Override
    public boolean isFavourite() {
        return favourite;
    }

    @Override
    public int getFriendBlocked() {
        return friendBlocked;
    }

    @Override
    public int getFriendBlockFlag() {
        return friendBlockFlag;
    }

    @Override
    public String getAllowCome() {
        return allowCome;
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public int getPublicEmail() {
        return publicEmail;
    }

    @Override
    public int getPublicProfile() {
        return publicProfile;
    }

    @Override
    public int getPublicMobile() {
        return publicMobile;
    }

    @Override
    public int getPublicBirthday() {
        return publicBirthday;
    }

    @Override
    public int getPublicGender() {
        return publicGender;
    }

    @Override
    public int getActiveStatus() {
        return activeStatus;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getFullname() {
        return fullname;
    }

    @Override
    public String getMood() {
        return mood;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }
}
