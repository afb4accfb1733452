/*
 * Holds a group chat's id, name, avatar, creator, member count, participants string and last
 * update time. Each constructor writes "" and 0L defaults. One overload then copies from a
 * GroupChat entity and another from an existing GroupChatSummary, both through the same setter
 * sequence. The id is written with setId and read with getGroupId, and getId forwards to
 * getGroupId.
 */
package unnamed;

import com.lantenix.entities.GroupChat;

public class GroupChatSummary extends RealmObjectUtils implements GroupChatAccessor {

    private String id;
    private String name;
    private String avatar;
    private String createdBy;
    /**
     * Not in the defaults block, so it is 0 after the no-arg constructor; it is copied from
     * getMembers, not counted from participants, and is not tied to that string.
     */
    private int memberCount;
    private String participants;
    private long lastUpdate;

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
     * A null groupChat throws NullPointerException. Null strings in groupChat replace the ""
     * defaults as null.
     */
    public GroupChatSummary(GroupChat groupChat)
    {
        this.setId("");
        this.setName("");
        this.setAvatar("");
        this.setCreateBy("");
        this.setParticipants("");
        this.setLastUpdate(0L);

        this.setId(groupChat.getId());
        this.setName(groupChat.getName());
        this.setAvatar(groupChat.getAvatar());
        this.setCreateBy(groupChat.getCreateBy());
        this.setMembers(groupChat.getMembers());
        this.setParticipants(groupChat.getParticipants());
        this.setLastUpdate(groupChat.getLastUpdate());
    }

    /**
     * A null source throws NullPointerException; each value, including the member count, is copied
     * as stored rather than recomputed.
     */
    public GroupChatSummary(GroupChatSummary source)
    {
        this.setId("");
        this.setName("");
        this.setAvatar("");
        this.setCreateBy("");
        this.setParticipants("");
        this.setLastUpdate(0L);

        this.setId(source.getId());
        this.setName(source.getName());
        this.setAvatar(source.getAvatar());
        this.setCreateBy(source.getCreateBy());
        this.setMembers(source.getMembers());
        this.setParticipants(source.getParticipants());
        this.setLastUpdate(source.getLastUpdate());
    }

    //region compatibility
    public String getId() {
        // Returns the same id field as getGroupId.
        return this.getGroupId();
    }
    //endregion

    @Override
    public String getGroupId() {
        return id;
    }

    /**
     * setId has no interface counterpart here and is the only way the id field is written.
     */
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

    /**
     * Stores any int, including negatives, without checks.
     */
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

    /**
     * Starts at 0L from the defaults and takes whatever long the source holds.
     */
    @Override
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
