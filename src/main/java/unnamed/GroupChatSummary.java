package unnamed;

import com.lantenix.entities.GroupChat;

/**
 * Group chat row. getId and getGroupId return the same `id` field.
 */
public class GroupChatSummary extends RealmObjectUtils implements GroupChatAccessor {

    private String id;
    private String name;
    private String avatar;
    private String createdBy;
    private int memberCount;
    private String participants;
    private long lastUpdate;

    /**
     * Strings default to "" and lastUpdate to 0. memberCount is never set here and stays 0.
     */
    public GroupChatSummary()
    {
        this.setId("");
        this.setName("");
        this.setAvatar("");
        this.setCreateBy("");
        this.setParticipants("");
        this.setLastUpdate(0L);
    }

    /**
     * A null obj throws NullPointerException. Null strings in obj replace the "" defaults as null.
     */
    public GroupChatSummary(GroupChat obj)
    {
        this.setId("");
        this.setName("");
        this.setAvatar("");
        this.setCreateBy("");
        this.setParticipants("");
        this.setLastUpdate(0L);

        this.setId(obj.getId());
        this.setName(obj.getName());
        this.setAvatar(obj.getAvatar());
        this.setCreateBy(obj.getCreateBy());
        this.setMembers(obj.getMembers());
        this.setParticipants(obj.getParticipants());
        this.setLastUpdate(obj.getLastUpdate());
    }

    /**
     * Each compatibility getter returns the field its matching setter writes, so every field is
     * copied one to one.
     */
    public GroupChatSummary(GroupChatSummary obj)
    {
        this.setId("");
        this.setName("");
        this.setAvatar("");
        this.setCreateBy("");
        this.setParticipants("");
        this.setLastUpdate(0L);

        this.setId(obj.getId());
        this.setName(obj.getName2());
        this.setAvatar(obj.getAvatar2());
        this.setCreateBy(obj.getCreatedBy());
        this.setMembers(obj.getMemberCount());
        this.setParticipants(obj.getParticipants3());
        this.setLastUpdate(obj.getLastUpdate3());
    }

    //region compatibility
    public String getId() {
        return this.getGroupId();
    }
    public String getName2() { return this.getName(); }
    public String getAvatar2() { return this.getAvatar(); }
    public String getCreatedBy() { return this.getCreateBy(); }
    /**
     * getMemberCount and getMembers reach the same field.
     */
    public int getMemberCount() { return this.getMembers(); }
    public void setMemberCount(int value) { this.setMembers(value); }
    public String getParticipants3() { return this.getParticipants(); }
    public void setParticipants3(String value) { this.setParticipants(value); }
    public long getLastUpdate3() { return this.getLastUpdate(); }
    //endregion

    @Override
    public String getGroupId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getCreateBy() {
        return createdBy;
    }

    @Override
    public void setCreateBy(String createBy) {
        this.createdBy = createBy;
    }

    @Override
    public int getMembers() {
        return memberCount;
    }

    @Override
    public void setMembers(int members) {
        this.memberCount = members;
    }

    @Override
    public String getParticipants() {
        return participants;
    }

    @Override
    public void setParticipants(String participants) {
        this.participants = participants;
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
