/*
 * Keeps a group's id, creator, group type and a last-update time, starting from empty text and
 * zero, and changed only through the GroupChat constructor and the setters.
 */
package com.lantenix.entities;

public class GroupOwner {

    private String id = "";
    private String createBy = "";
    private long lastUpdate = 0;
    private int groupType = 0;

    public GroupOwner()  {
    }

    /**
     * Copies id, creator and group type from the GroupChat; lastUpdate stays 0 until setLastUpdate
     * is called.
     */
    public GroupOwner(GroupChat groupChat) {
        this.id = groupChat.getId();
        this.createBy = groupChat.getCreateBy();
        this.groupType = groupChat.getGroupType();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

}
