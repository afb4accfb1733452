/*
 * Accessors that copy, update and copyOrUpdate call on source and target objects: one getter per
 * DBConversation column and a setter for each column except the key, so _id can't be written
 * through this interface.
 */
package unnamed;

public interface DBConversationRealmProxyInterface {
    long getLastUpdate();

    int getMessageType();

    int getType();

    int getCountParticipant();

    void setLastUpdate(long lastUpdate);

    void setMessageType(int messageType);

    void setType(int type);

    void setCountParticipant(int countParticipant);

    void setParticipants(String participants);

    void setName(String name);

    void setAvatar(String avatar);

    /**
     * Read by copyOrUpdate for the key lookup and by copy to create the row.
     */
    String getId();

    void setMessageId(String messageId);

    String getParticipants();

    void setSenderId(String senderId);

    String getName();

    void setSenderName(String senderName);

    String getAvatar();

    void setSendTime(String sendTime);

    String getMessageId();

    void setStatus(String status);

    String getSenderId();

    void setMessage(String message);

    String getSenderName();

    void setTitle(String title);

    String getSendTime();

    String getStatus();

    String getMessage();

    String getTitle();
}
