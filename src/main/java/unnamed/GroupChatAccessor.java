/*
 * Declares get and set access to a group chat record's seven properties. Only groupId has no
 * setter, so this interface can read it but not change it.
 */
package unnamed;

public interface GroupChatAccessor {
    String getGroupId();

    void setName(String name);

    String getName();

    void setAvatar(String avatar);

    String getAvatar();

    void setCreateBy(String createBy);

    String getCreateBy();

    void setParticipants(String participants);

    String getParticipants();

    void setMembers(int members);

    int getMembers();

    void setLastUpdate(long lastUpdate);

    long getLastUpdate();
}
