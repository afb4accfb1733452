/*
 * A plain bean for one user's profile and settings, mapped field by field to the backend node.
 * Under bean mapping only the accessors count, so a field with just one of the two is one-way.
 * userName can be written but not read. position, positionState and the five isPublic flags can be
 * read but not set on the bean. gender and the isPublic values are ints, and nothing here checks
 * their range. birthday, createTime and activeDate are kept as text.
 */
package com.lantenix.entities;

/**
 * The backend's users/<uid> node. Written and read whole through the database bean mapping; single
 * children (status, pushToken, activeStatus, isPublic*, ...) are also written by path.
 */
public class RemoteUser {

    private String id;
    private String mobile;
    /**
     * Write-only: setUserName has no matching getter, so a mapping that reads through getters
     * leaves this field out when the object is written.
     */
    private String userName;
    private String status;
    private String name;
    private String avatar_url;
    private String mood;
    private String email;
    private String allowCome;
    /**
     * position and positionState have getters only; code can read them but cannot set them on this
     * object.
     */
    private String position;
    private String positionState;
    private String birthday;
    private String deviceName;
    private int gender;
    /**
     * Each isPublic flag has only a getter, so it cannot be changed on the bean itself.
     */
    private int isPublicEmail;
    private int isPublicProfile;
    private int isPublicMobile;
    private int isPublicBirthday;
    private int isPublicGender;
    private String createTime;
    /**
     * pushToken is written alone by path, but it is also part of the object, so a whole-object
     * write sets this child from the field as well.
     */
    private String pushToken;
    private String activeCode;
    private String activeDate;
    private int activeStatus;

    public RemoteUser() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar_url() { return avatar_url; }
    public void setAvatar_url(String avatar_url) { this.avatar_url = avatar_url; }
    public String getMood() { return mood; }
    public void setMood(String mood) { this.mood = mood; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAllowCome() { return allowCome; }
    public void setAllowCome(String allowCome) { this.allowCome = allowCome; }
    public String getPosition() { return position; }
    public String getPositionState() { return positionState; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public int getIsPublicEmail() { return isPublicEmail; }
    public int getIsPublicProfile() { return isPublicProfile; }
    public int getIsPublicMobile() { return isPublicMobile; }
    public int getIsPublicBirthday() { return isPublicBirthday; }
    public int getIsPublicGender() { return isPublicGender; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getPushToken() { return pushToken; }
    public void setPushToken(String pushToken) { this.pushToken = pushToken; }
    public String getActiveCode() { return activeCode; }
    public void setActiveCode(String activeCode) { this.activeCode = activeCode; }
    public String getActiveDate() { return activeDate; }
    public void setActiveDate(String activeDate) { this.activeDate = activeDate; }
    public int getActiveStatus() { return activeStatus; }
    public void setActiveStatus(int activeStatus) { this.activeStatus = activeStatus; }
}
