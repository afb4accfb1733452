/*
 * Holds one chat message row: its id, content, participants, sender, send and receive times,
 * status, message type, owning conversation, conversation type and title. Three constructors write
 * the same defaults, with status "0" and both type ints 1, then two of them copy from another
 * MessageSummary or from a Messages entity. Copies go through the compatibility setters
 * setContent, setAuthorId, setAuthor and setType. These forward to setMessage, setSenderId,
 * setName and setMessageType, so each value lands in the interface-named field.
 */
package unnamed;

import com.lantenix.entities.Messages;

/**
 * Message row with a compatibility layer. Author is senderName, authorId is senderId, and type is
 * messageType.
 */
public class MessageSummary extends RealmObjectUtils implements DBMessageEntityRealmProxyInterface {

    /**
     * The message's own id, read by both getId and getMessageId and written only through
     * setMessageId.
     */
    private String id;
    private String message;
    private String participants;
    private String senderId;
    private String senderName;
    private String sendTime;
    private String receiveTime;
    private String status;
    /**
     * Reached by getType and setType as well as getMessageType and setMessageType; unrelated to
     * conversationType.
     */
    private int messageType;
    private String conversationId;
    private long lastUpdate;
    private int conversationType;
    /**
     * Absent from the defaults, so the no-arg constructor leaves it null.
     */
    private String title;

    /**
     * Status starts as the string "0", messageType and conversationType at 1, and lastUpdate at
     * 0L; this block is repeated in all three constructors, so a changed default must be changed
     * in each.
     */
    public MessageSummary()
    {
        this.setId("");
        this.setMessage("");
        this.setParticipants("");
        this.setSenderId("");
        this.setName("");
        this.setSendTime("");
        this.setReceiveTime("");
        this.setStatus("0");
        this.setMessageType(1);
        this.setConversationId("");
        this.setLastUpdate(0L);
        this.setConversationType(1);
    }

    /**
     * Copies field by field through the public getters and setters. A null source throws
     * NullPointerException.
     */
    public MessageSummary(MessageSummary source)
    {
        this.setId("");
        this.setMessage("");
        this.setParticipants("");
        this.setSenderId("");
        this.setName("");
        this.setSendTime("");
        this.setReceiveTime("");
        this.setStatus("0");
        this.setMessageType(1);
        this.setConversationId("");
        this.setLastUpdate(0L);
        this.setConversationType(1);

        this.setId(source.getId());
        // For example source.getContent() calls getMessage() and returns source.message, and
        // setContent passes it to setMessage, so the copy writes this.message.
        this.setContent(source.getContent());
        this.setParticipants(source.getParticipants());
        this.setAuthorId(source.getAuthorId());
        this.setAuthor(source.getAuthor());
        this.setSendTime(source.getSendTime());
        this.setReceiveTime(source.getReceiveTime());
        this.setStatus(source.getStatus());
        this.setType(source.getType());
        this.setConversationId(source.getConversationId());
        this.setLastUpdate(source.getLastUpdate());
        this.setConversationType(source.getConversationType());
        this.setTitle(source.getTitle());
    }

    /**
     * A null message throws NullPointerException on the first getter; a null conversationId is
     * stored as null.
     */
    public MessageSummary(String conversationId, Messages message)
    {
        this.setId("");
        this.setMessage("");
        this.setParticipants("");
        this.setSenderId("");
        this.setName("");
        this.setSendTime("");
        this.setReceiveTime("");
        this.setStatus("0");
        this.setMessageType(1);
        this.setConversationId("");
        this.setLastUpdate(0L);
        this.setConversationType(1);

        this.setId(message.getId());
        this.setContent(message.getContent());
        // The participants string is stored as is; unlike ConversationSummary, this class keeps no
        // participant count.
        this.setParticipants(message.getParticipants());
        this.setAuthorId(message.getAuthorId());
        this.setAuthor(message.getAuthor());
        this.setSendTime(message.getSendTime());
        this.setReceiveTime(message.getReceiveTime());
        this.setStatus(message.getStatus());
        // setType writes messageType. setConversationType below writes conversationType, a
        // separate int.
        this.setType(message.getType());
        // The owning conversation comes from the argument, not from the message, so the caller
        // decides which conversation the row belongs to.
        this.setConversationId(conversationId);
        this.setLastUpdate(message.getLastUpdate());
        this.setConversationType(message.getConversationType());
        this.setTitle(message.getTitle());
    }

    //region compatibility

    public  String      getId() { return this.getMessageId(); }
    /**
     * Each line forwards to one interface method; the pairs id/messageId, content/message,
     * authorId/senderId, author/name and type/messageType each share one field.
     */
    public  void        setId(String value) { this.setMessageId(value); }
    public  String      getContent() { return this.getMessage(); }
    public  void        setContent(String value) { this.setMessage(value); }
    public  String      getAuthorId() { return this.getSenderId(); }
    public  void        setAuthorId(String value) { this.setSenderId(value); }
    public  String      getAuthor() { return this.getName(); }
    public  void        setAuthor(String value) { this.setName(value); }
    public  int         getType() { return this.getMessageType(); }
    public  void        setType(int value) { this.setMessageType(value); }

    //endregion

    @Override
    public String getMessageId() {
        return id;
    }

    public void setMessageId(String id) {
        this.id = id;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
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
    public String getSenderId() {
        return senderId;
    }

    @Override
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    @Override
    public String getName() {
        return senderName;
    }

    @Override
    public void setName(String name) {
        // Backs both setName and setAuthor, writing the senderName field.
        this.senderName = name;
    }

    @Override
    public String getSendTime() {
        return sendTime;
    }

    @Override
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public String getReceiveTime() {
        return receiveTime;
    }

    @Override
    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    @Override
    public String getStatus() {
        return status;
    }

    /**
     * Status is kept as a String; the defaults set "0", and the copy constructors store whatever
     * string, or null, the source returns.
     */
    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public int getConversationType() {
        return conversationType;
    }

    /**
     * Set only from the defaults or a copied value; setType never touches it.
     */
    @Override
    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
