/*
 * A plain bean for one group, either built empty or copied from a stored GroupChatSummary row.
 * participants and members are kept side by side, and nothing here checks that the count matches
 * the ids in the string. groupType has no setter and the copying constructor does not copy it, so
 * a copied group reports 0.
 */
package com.lantenix.entities;

import unnamed.GroupChatSummary;

/**
 * The backend's groups/<id> node. participants holds the member ids joined by "#".
 */
public class GroupChat {

    private String id;
    private String name;
    private String avatar;
    private String createBy;
    /**
     * For example "a#b#c" for three members; it is kept as one string, not as a list.
     */
    private String participants;
    private int members;
    private int groupType;
    private long lastUpdate;

    public GroupChat() {
    }

    /**
     * Copy of the stored row, the reverse of GroupChatSummary(GroupChat).
     */
    public GroupChat(GroupChatSummary group) {
        this.id = group.getId();
        this.name = group.getName();
        this.avatar = group.getAvatar();
        this.createBy = group.getCreateBy();
        this.members = group.getMembers();
        this.participants = group.getParticipants();
        this.lastUpdate = group.getLastUpdate();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getCreateBy() { return createBy; }
    public void setCreateBy(String createBy) { this.createBy = createBy; }
    public String getParticipants() { return participants; }
    public void setParticipants(String participants) { this.participants = participants; }
    public int getMembers() { return members; }
    public void setMembers(int members) { this.members = members; }
    public int getGroupType() { return groupType; }
    public long getLastUpdate() { return lastUpdate; }
}
