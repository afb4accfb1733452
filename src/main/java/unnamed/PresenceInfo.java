/*
 * Holds a user's profile and presence as twenty-two private fields, including a text status that
 * starts as "offline". Public getters and setters delegate to realmGet$/realmSet$ methods, which
 * alone touch the fields. Both constructors first let a ContextInjectable instance set up its
 * context, then write defaults. The copy constructor then overwrites them from another
 * PresenceInfo. Nothing here validates or derives a value.
 */
package unnamed;

public class PresenceInfo extends RealmObjectUtils implements ProfileInterface {

    private String username;
    private String fullname;
    /**
     * status is free text; it defaults to "offline" and is copied as given by the copy
     * constructor.
     */
    private String status;
    private String mood;
    private String email;
    private String phone;
    private String avatarUrl;
    private String token;
    private String birthday;
    private int friendStatus;
    private boolean favourite;
    private int friendBlocked;
    private int friendBlockFlag;
    private String allowCome;
    /**
     * lastUpdate is written only by setLastUpdate; neither constructor sets it, so it starts at 0
     * even in a copy.
     */
    private long lastUpdate;
    private int gender;
    private int publicEmail;
    private int publicProfile;
    private int publicMobile;
    private int publicBirthday;
    private int publicGender;
    private int activeStatus;

    /**
     * Defaults are empty strings, status "offline", allowCome "1", every public* flag 1, friend
     * and block flags 0, and activeStatus 0. gender, favourite and lastUpdate are never written,
     * so they keep 0, false and 0.
     */
    public PresenceInfo() {
        super();
        // A managed proxy sets up its object context before any field is written.
        if (this instanceof ContextInjectable) {
            ((ContextInjectable) this).injectObjectContext();
        }
        // Defaults go through the realmSet$ methods directly, not the public setters, so a
        // subclass override of a public setter does not run here.
        realmSet$username("");
        realmSet$fullname("");
        realmSet$status("offline");
        realmSet$mood("");
        realmSet$email("");
        realmSet$phone("");
        realmSet$avatarUrl("");
        realmSet$token("");
        realmSet$birthday("");
        realmSet$friendStatus(0);
        realmSet$friendBlocked(0);
        realmSet$friendBlockFlag(0);
        // allowCome is held as text, so its default is the string "1", not a number.
        realmSet$allowCome("1");
        realmSet$publicEmail(1);
        realmSet$publicProfile(1);
        realmSet$publicMobile(1);
        realmSet$publicBirthday(1);
        realmSet$publicGender(1);
        realmSet$activeStatus(0);
    }

    /**
     * Copy constructor: writes the defaults, then copies twenty-one of the twenty-two fields from
     * data through the public setters. lastUpdate is not copied, so the new object holds 0 there
     * until setLastUpdate is called. data must be non-null, since its getters are called without a
     * check.
     */
    public PresenceInfo(PresenceInfo data) {
        super();
        if (this instanceof ContextInjectable) {
            ((ContextInjectable) this).injectObjectContext();
        }
        realmSet$username("");
        realmSet$fullname("");
        realmSet$status("offline");
        realmSet$mood("");
        realmSet$email("");
        realmSet$phone("");
        realmSet$avatarUrl("");
        realmSet$token("");
        realmSet$birthday("");
        realmSet$friendStatus(0);
        realmSet$friendBlocked(0);
        realmSet$friendBlockFlag(0);
        realmSet$allowCome("1");
        realmSet$publicEmail(1);
        realmSet$publicProfile(1);
        realmSet$publicMobile(1);
        realmSet$publicBirthday(1);
        realmSet$publicGender(1);
        realmSet$activeStatus(0);
        // These copies overwrite every default above, so a null string from data replaces the
        // default "" or "offline" instead of keeping it.
        setBirthday(data.getBirthday());
        setMood(data.getMood());
        setUsername(data.getUsername());
        setFullname(data.getFullname());
        setStatus(data.getStatus());
        setAvatarUrl(data.getAvatarUrl());
        setToken(data.getToken());
        setEmail(data.getEmail());
        setPhone(data.getPhone());
        setFriendStatus(data.getFriendStatus());
        setFavourite(data.isFavourite());
        setFriendBlocked(data.getFriendBlocked());
        setActiveStatus(data.getActiveStatus());

        // This group copies gender, allowCome, the five public* ints and friendBlockFlag; together
        // with the group above it covers each field except lastUpdate.
        setGender(data.getGender());
        setAllowCome(data.getAllowCome());
        setPublicBirthday(data.getPublicBirthday());
        setPublicEmail(data.getPublicEmail());
        setPublicGender(data.getPublicGender());
        setPublicMobile(data.getPublicMobile());
        setPublicProfile(data.getPublicProfile());
        setFriendBlockFlag(data.getFriendBlockFlag());
    }

    /**
     * Each public accessor only calls its realm accessor, so a subclass that overrides a realmGet$
     * or realmSet$ method changes what these return or store.
     */
    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public String getFullname() {
        return realmGet$fullname();
    }

    public void setFullname(String fullname) {
        realmSet$fullname(fullname);
    }

    public String getMood() {
        return realmGet$mood();
    }

    public void setMood(String mood) {
        realmSet$mood(mood);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getAvatarUrl() {
        return realmGet$avatarUrl();
    }

    public void setAvatarUrl(String avatarUrl) {
        realmSet$avatarUrl(avatarUrl);
    }

    public String getToken() {
        return realmGet$token();
    }

    public void setToken(String token) {
        realmSet$token(token);
    }

    public int getFriendStatus() {
        return realmGet$friendStatus();
    }

    public void setFriendStatus(int friendStatus) {
        realmSet$friendStatus(friendStatus);
    }

    /**
     * favourite is the only boolean field, read with the is prefix; like gender and lastUpdate,
     * the no-argument constructor leaves it at its Java default.
     */
    public boolean isFavourite() {
        return realmGet$favourite();
    }

    public void setFavourite(boolean favourite) {
        realmSet$favourite(favourite);
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    /**
     * Returns 0 on any fresh or copied object until setLastUpdate stores a value.
     */
    public long getLastUpdate() {
        return realmGet$lastUpdate();
    }

    public void setLastUpdate(long lastUpdate) {
        realmSet$lastUpdate(lastUpdate);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public int getFriendBlocked() {
        return realmGet$friendBlocked();
    }

    public void setFriendBlocked(int friendBlocked) {
        realmSet$friendBlocked(friendBlocked);
    }

    /**
     * allowCome is text, so compare it with "1" as a string, not as a number.
     */
    public String getAllowCome() {
        return realmGet$allowCome();
    }

    public void setAllowCome(String allowCome) {
        realmSet$allowCome(allowCome);
    }

    public int getGender() {
        return realmGet$gender();
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    public int getPublicEmail() {
        return realmGet$publicEmail();
    }

    public void setPublicEmail(int publicEmail) {
        realmSet$publicEmail(publicEmail);
    }

    public int getPublicProfile() {
        return realmGet$publicProfile();
    }

    public void setPublicProfile(int publicProfile) {
        realmSet$publicProfile(publicProfile);
    }

    public int getPublicMobile() {
        return realmGet$publicMobile();
    }

    public void setPublicMobile(int publicMobile) {
        realmSet$publicMobile(publicMobile);
    }

    public int getPublicBirthday() {
        return realmGet$publicBirthday();
    }

    public void setPublicBirthday(int publicBirthday) {
        realmSet$publicBirthday(publicBirthday);
    }

    public int getPublicGender() {
        return realmGet$publicGender();
    }

    public void setPublicGender(int publicGender) {
        realmSet$publicGender(publicGender);
    }

    public int getActiveStatus() {
        return realmGet$activeStatus();
    }

    public void setActiveStatus(int activeStatus) {
        realmSet$activeStatus(activeStatus);
    }

    public int getFriendBlockFlag() {
        return realmGet$friendBlockFlag();
    }

    public void setFriendBlockFlag(int friendBlockFlag) {
        realmSet$friendBlockFlag(friendBlockFlag);
    }

    /**
     * The realm setters store values as given, with no null, range or copy handling; they and the
     * realm getters below are the only code that reads or writes the fields.
     */
    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$lastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public void realmSet$favourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public void realmSet$friendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    @Override
    public void realmSet$friendBlocked(int friendBlocked) {
        this.friendBlocked = friendBlocked;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public void realmSet$friendBlockFlag(int friendBlockFlag) {
        this.friendBlockFlag = friendBlockFlag;
    }

    @Override
    public void realmSet$fullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$publicEmail(int publicEmail) {
        this.publicEmail = publicEmail;
    }

    @Override
    public void realmSet$mood(String mood) {
        this.mood = mood;
    }

    @Override
    public void realmSet$publicProfile(int publicProfile) {
        this.publicProfile = publicProfile;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$publicMobile(int publicMobile) {
        this.publicMobile = publicMobile;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$publicBirthday(int publicBirthday) {
        this.publicBirthday = publicBirthday;
    }

    @Override
    public void realmSet$avatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void realmSet$publicGender(int publicGender) {
        this.publicGender = publicGender;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$activeStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    @Override
    public void realmSet$allowCome(String allowCome) {
        this.allowCome = allowCome;
    }

    /**
     * Realm getters return the raw fields, so a field never written returns 0, false or the
     * constructor default.
     */
    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$avatarUrl() {
        return avatarUrl;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public int realmGet$friendStatus() {
        return friendStatus;
    }

    @Override
    public boolean realmGet$favourite() {
        return favourite;
    }

    @Override
    public int realmGet$friendBlocked() {
        return friendBlocked;
    }

    @Override
    public int realmGet$friendBlockFlag() {
        return friendBlockFlag;
    }

    @Override
    public String realmGet$allowCome() {
        return allowCome;
    }

    @Override
    public long realmGet$lastUpdate() {
        return lastUpdate;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public int realmGet$publicEmail() {
        return publicEmail;
    }

    @Override
    public int realmGet$publicProfile() {
        return publicProfile;
    }

    @Override
    public int realmGet$publicMobile() {
        return publicMobile;
    }

    @Override
    public int realmGet$publicBirthday() {
        return publicBirthday;
    }

    @Override
    public int realmGet$publicGender() {
        return publicGender;
    }

    @Override
    public int realmGet$activeStatus() {
        return activeStatus;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public String realmGet$fullname() {
        return fullname;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$mood() {
        return mood;
    }
}
