/*
 * A plain bean for one friend relation, filled either through the setters or copied from a
 * ContactFriendEntity. The int flags are carried as the stored numbers; this class gives them no
 * meaning and checks no range. lastUpdate has a getter but no setter, and only the copying
 * constructor sets it. avatar has a setter but no getter.
 */
package com.lantenix.entities;

/**
 * The backend's friends/<owner>/<friendId> node: one side of a friend relation. lastUpdate is
 * written as a separate server timestamp after the object.
 */
public class ContactFriend {

    private String id;
    private String name;
    private String avatar;
    /**
     * Never copied from an entity; it is set only through setInvite.
     */
    private String invite;
    private int friendStatus;
    private int favorite;
    private int blocked;
    private int blockFlag;
    private int deleted;
    private long lastUpdate;

    public ContactFriend() {
    }

    /**
     * Copies the relation fields of a contact; invite is left unset.
     */
    public ContactFriend(ContactFriendEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
        // The entity's avatar_url is copied into avatar.
        this.avatar = entity.getAvatar_url();
        this.friendStatus = entity.getFriendStatus();
        this.favorite = entity.getFavorite();
        this.blocked = entity.getBlocked();
        this.blockFlag = entity.getBlockFlag();
        this.deleted = entity.getDeleted();
        this.lastUpdate = entity.getLastUpdate();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getInvite() { return invite; }
    public void setInvite(String invite) { this.invite = invite; }
    public int getFriendStatus() { return friendStatus; }
    public void setFriendStatus(int friendStatus) { this.friendStatus = friendStatus; }
    public int getFavorite() { return favorite; }
    public void setFavorite(int favorite) { this.favorite = favorite; }
    public int getBlocked() { return blocked; }
    public void setBlocked(int blocked) { this.blocked = blocked; }
    public int getBlockFlag() { return blockFlag; }
    public void setBlockFlag(int blockFlag) { this.blockFlag = blockFlag; }
    public int getDeleted() { return deleted; }
    public void setDeleted(int deleted) { this.deleted = deleted; }
    public long getLastUpdate() { return lastUpdate; }
}
