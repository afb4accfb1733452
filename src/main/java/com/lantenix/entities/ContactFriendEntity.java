/*
 * Holds one contact's profile as plain mutable fields: strings default to empty text, most int
 * flags to 0, and gender plus the five isPublic flags to 1. Four constructors fill it from another
 * entity, a RemoteUser, a PresenceInfo or a MediaInfo. Each copies a different subset of fields
 * and leaves the rest at their defaults. After construction the getters and setters read and write
 * the fields directly with no checks. A setter given null replaces the empty default, and the
 * matching getter then returns null.
 */
package com.lantenix.entities;

import unnamed.PresenceInfo;
import unnamed.MediaInfo;

public class ContactFriendEntity {

    private String id = "";
    private String mobile = "";
    private String userName = "";
    private String status = "";
    private String name = "";
    private String avatar_url = "";
    private String mood = "";
    /**
     * Stays 0 unless a constructor or setFriendStatus sets it; the RemoteUser constructor writes 0
     * explicitly, while the PresenceInfo and MediaInfo constructors take the source's friend
     * status.
     */
    private int friendStatus = 0;
    private String email = "";
    private String allowCome = "";
    private String position = "";
    private String positionState = "";
    private String birthday = "";
    private String deviceName = "";
    /**
     * Gender and the five isPublic flags start at 1 rather than 0, so an entity built with the
     * no-arg constructor has all six at 1.
     */
    private int gender = 1;
    private int isPublicEmail = 1;
    private int isPublicProfile = 1;
    private int isPublicMobile = 1;
    private int isPublicBirthday = 1;
    private int isPublicGender = 1;
    private String createTime = "";
    private String pushToken = "";
    private String activeCode = "";
    private String activeDate = "";
    private int activeStatus = 0;
    /**
     * No constructor reads type, not even the copy constructor, so it is 0 on every new entity
     * until setType is called.
     */
    private int type = 0;

    /**
     * These six fields have no initializer and start at 0; lastUpdate and deleted are written only
     * through their setters, because no constructor sets them.
     */
    private long lastUpdate;
    private int favorite;
    private int selected;
    private int blocked;
    private int blockFlag;
    private int deleted;

    /**
     * Leaves every field at its declared default.
     */
    public ContactFriendEntity() {

    }

    /**
     * Copies every field except type, lastUpdate and deleted, which stay at their defaults in the
     * new entity. String fields point at the same String objects as the source, which is harmless
     * because strings cannot change. The source must not be null, because its getters are called
     * straight away.
     */
    public ContactFriendEntity(ContactFriendEntity entity) {

        this.id = entity.getId();
        this.mobile = entity.getMobile();
        this.userName = entity.getUserName();
        this.status = entity.getStatus();
        this.name = entity.getName();
        this.avatar_url = entity.getAvatar_url();
        this.mood = entity.getMood();
        this.favorite = entity.getFavorite();
        this.selected = entity.getSelected();
        this.blocked = entity.getBlocked();
        this.blockFlag = entity.getBlockFlag();
        this.friendStatus = entity.getFriendStatus();
        this.email = entity.getEmail();
        this.allowCome = entity.getAllowCome();
        this.position = entity.getPosition();
        this.positionState = entity.getPositionState();
        this.birthday = entity.getBirthday();
        this.deviceName = entity.getDeviceName();
        this.gender = entity.getGender();
        this.isPublicEmail = entity.getIsPublicEmail();
        this.isPublicProfile = entity.getIsPublicProfile();
        this.isPublicMobile = entity.getIsPublicMobile();
        this.isPublicBirthday = entity.getIsPublicBirthday();
        this.isPublicGender = entity.getIsPublicGender();
        this.createTime = entity.getCreateTime();
        this.pushToken = entity.getPushToken();
        this.activeCode = entity.getActiveCode();
        this.activeDate = entity.getActiveDate();
        this.activeStatus = entity.getActiveStatus();
    }

    /**
     * Takes profile and activation fields from the remote user. favorite, selected and
     * friendStatus are forced to 0. blocked and blockFlag are never written, so they keep their
     * default 0.
     */
    public ContactFriendEntity(RemoteUser u) {
        this.id = u.getId();
        this.mobile = u.getMobile();
        // userName is filled from u.getId(), the same value as id, so the two fields match after
        // this constructor.
        this.userName = u.getId();
        this.status = u.getStatus();
        this.name = u.getName();
        this.avatar_url = u.getAvatar_url();
        this.mood = u.getMood();
        this.favorite = 0;
        this.selected = 0;
        this.friendStatus = 0;
        this.email = u.getEmail();
        this.allowCome = u.getAllowCome();
        this.position = u.getPosition();
        this.positionState = u.getPositionState();
        this.birthday = u.getBirthday();
        this.deviceName = u.getDeviceName();
        this.gender = u.getGender();
        this.isPublicEmail = u.getIsPublicEmail();
        this.isPublicProfile = u.getIsPublicProfile();
        this.isPublicMobile = u.getIsPublicMobile();
        this.isPublicBirthday = u.getIsPublicBirthday();
        this.isPublicGender = u.getIsPublicGender();
        this.createTime = u.getCreateTime();
        this.pushToken = u.getPushToken();
        this.activeCode = u.getActiveCode();
        this.activeDate = u.getActiveDate();
        this.activeStatus = u.getActiveStatus();
    }

    /**
     * Both id and userName come from getUsername, so they hold the same value. position,
     * positionState, deviceName, createTime, activeCode and activeDate are not read and stay empty
     * text. Unlike the RemoteUser constructor, this one sets blocked and blockFlag from the
     * source.
     */
    public ContactFriendEntity(PresenceInfo contact) {
        this.id = contact.getUsername();
        this.mobile = contact.getPhone();
        this.userName = contact.getUsername();
        this.status = contact.getStatus();
        this.name = contact.getFullname();
        this.avatar_url = contact.getAvatarUrl();
        this.mood = contact.getMood();
        // The boolean favourite flag becomes an int: true gives 1, false gives 0.
        this.favorite = contact.isFavourite() ? 1 : 0;
        this.selected = 0;
        this.friendStatus = contact.getFriendStatus();
        this.email = contact.getEmail();
        this.allowCome = contact.getAllowCome();
        this.birthday = contact.getBirthday();
        this.gender = contact.getGender();
        this.isPublicEmail = contact.getPublicEmail();
        this.isPublicProfile = contact.getPublicProfile();
        this.isPublicMobile = contact.getPublicMobile();
        this.isPublicBirthday = contact.getPublicBirthday();
        this.isPublicGender = contact.getPublicGender();
        this.pushToken = contact.getToken();
        this.activeStatus = contact.getActiveStatus();
        this.blocked = contact.getFriendBlocked();
        this.blockFlag = contact.getFriendBlockFlag();
    }

    /**
     * Reads the same fields as the PresenceInfo constructor, except status.
     */
    public ContactFriendEntity(MediaInfo stranger) {
        this.id = stranger.getUsername();
        this.mobile = stranger.getPhone();
        this.userName = stranger.getUsername();
        // status is set to the literal "offline" instead of being read from the MediaInfo.
        this.status = "offline";
        this.name = stranger.getFullname();
        this.avatar_url = stranger.getAvatarUrl();
        this.mood = stranger.getMood();
        this.favorite = stranger.isFavourite() ? 1 : 0;
        // selected starts at 0 whatever the source holds; only setSelected changes it afterwards.
        this.selected = 0;
        this.friendStatus = stranger.getFriendStatus();
        this.email = stranger.getEmail();
        this.allowCome = stranger.getAllowCome();
        this.birthday = stranger.getBirthday();
        this.gender = stranger.getGender();
        this.isPublicEmail = stranger.getPublicEmail();
        this.isPublicProfile = stranger.getPublicProfile();
        this.isPublicMobile = stranger.getPublicMobile();
        this.isPublicBirthday = stranger.getPublicBirthday();
        this.isPublicGender = stranger.getPublicGender();
        this.pushToken = stranger.getToken();
        this.activeStatus = stranger.getActiveStatus();
        this.blocked = stranger.getFriendBlocked();
        this.blockFlag = stranger.getFriendBlockFlag();
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        // id and userName are separate fields even though most constructors fill them with the
        // same value; setting one does not update the other.
        this.id = id;
    }

    /**
     * @return The mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile The mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        // Accepts any string; the MediaInfo constructor writes "offline", but nothing here limits
        // status to particular values.
        this.status = status;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The avatar_url
     */
    public String getAvatar_url() {
        return avatar_url;
    }

    /**
     * @param avatar_url The avatar_url
     */
    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * @return The mood
     */
    public String getMood() {
        return mood;
    }

    /**
     * @param mood The mood
     */
    public void setMood(String mood) {
        this.mood = mood;
    }

    /**
     * @return The favorite
     */
    public int getFavorite() {
        return favorite;
    }

    /**
     * @param favorite The favorite
     */
    public void setFavorite(int favorite) {
        // favorite is an int, not a boolean; the PresenceInfo and MediaInfo constructors store
        // only 0 or 1, but this setter accepts any value.
        this.favorite = favorite;
    }

    /**
     * @return The selected
     */
    public int getSelected() {
        return selected;
    }

    /**
     * @param selected The selected
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * @return The blocked
     */
    public int getBlocked() {
        return blocked;
    }

    /**
     * @param blocked The blocked
     */
    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    /**
     * lastUpdate is not copied by the copy constructor, so a copy starts again at 0 until this is
     * set.
     */
    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getDeleted() {
        return deleted;
    }

    /**
     * Like lastUpdate, deleted is never written by a constructor and is lost on copy.
     */
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAllowCome() {
        return allowCome;
    }

    public void setAllowCome(String allowCome) {
        this.allowCome = allowCome;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionState() {
        return positionState;
    }

    public void setPositionState(String positionState) {
        this.positionState = positionState;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsPublicEmail() {
        return isPublicEmail;
    }

    public void setIsPublicEmail(int isPublicEmail) {
        this.isPublicEmail = isPublicEmail;
    }

    public int getIsPublicProfile() {
        return isPublicProfile;
    }

    public void setIsPublicProfile(int isPublicProfile) {
        this.isPublicProfile = isPublicProfile;
    }

    public int getIsPublicMobile() {
        return isPublicMobile;
    }

    public void setIsPublicMobile(int isPublicMobile) {
        this.isPublicMobile = isPublicMobile;
    }

    public int getIsPublicBirthday() {
        return isPublicBirthday;
    }

    public void setIsPublicBirthday(int isPublicBirthday) {
        this.isPublicBirthday = isPublicBirthday;
    }

    public int getIsPublicGender() {
        return isPublicGender;
    }

    public void setIsPublicGender(int isPublicGender) {
        this.isPublicGender = isPublicGender;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    /**
     * blockFlag is kept apart from blocked. Both come from the friend fields of PresenceInfo or
     * MediaInfo and are copied by the copy constructor, but the RemoteUser constructor leaves both
     * at 0.
     */
    public int getBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(int blockFlag) {
        this.blockFlag = blockFlag;
    }

    public int getType() {
        return type;
    }

    /**
     * The only writer of type; because no constructor reads or copies it, a copied entity has type
     * 0 until this is called.
     */
    public void setType(int type) {
        this.type = type;
    }
}
