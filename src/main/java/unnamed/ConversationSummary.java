/*
 * Holds one conversation's summary row: its id, participants, conversation type and title, plus a
 * copy of the latest message's id, sender, content, status, send time and message type. Four
 * constructors each first write the same defaults, then three of them copy from another summary, a
 * LastMessage or a Messages entity. Writes for author, avatarUrl, authorName, content and
 * lastMessageId go through the compatibility setters. These forward to the interface setters
 * setName, setAvatar, setSenderName, setMessage and setMessageId, so both names reach the same
 * field.
 */
package unnamed;

import com.lantenix.entities.LastMessage;
import com.lantenix.entities.Messages;

/**
 * Conversation row with two layers of accessors. The interface methods below read and write the
 * fields. The compatibility methods rename some of them. Check the region before adding a field.
 */
public class ConversationSummary extends RealmObjectUtils implements DBConversationRealmProxyInterface {

    /**
     * Conversation id; in the LastMessage and Messages constructors it comes from the
     * conversationId argument, while the message's own id goes to lastMessageId.
     */
    private String id;
    private String participants;
    private int type;
    private String author;
    private String avatarUrl;
    /**
     * Not written by the defaults block, so it is 0 after the no-arg constructor; it is computed
     * only in the two message constructors and is not recomputed when participants changes.
     */
    private int countParticipant;
    private String lastMessageId;
    private String senderId;
    private String authorName;
    private String sendTime;
    private String status;
    private int messageType;
    private String content;
    private long lastUpdate;
    /**
     * Also missing from the defaults, so the no-arg constructor leaves it null.
     */
    private String title;

    /**
     * Type and messageType start at 1 and lastUpdate at 0L; the defaults block is repeated
     * verbatim in all four constructors, so a changed default must be changed in each.
     */
    public ConversationSummary()
    {
        this.setId("");
        this.setParticipants("");
        this.setAuthor("");
        this.setAvatarUrl("");
        this.setLastMessageId("");
        this.setSenderId("");
        this.setAuthorName("");
        this.setSendTime("");
        this.setStatus("");
        this.setContent("");
        this.setLastUpdate(0L);
        this.setMessageType(1);
        this.setType(1);
    }

    /**
     * Resets to the defaults first, then copies each value through the public getters. A
     * null source throws NullPointerException. Null values inside source are copied as null,
     * because the setters store without checks.
     */
    public ConversationSummary(ConversationSummary source)
    {
        this.setId("");
        this.setParticipants("");
        this.setAuthor("");
        this.setAvatarUrl("");
        this.setLastMessageId("");
        this.setSenderId("");
        this.setAuthorName("");
        this.setSendTime("");
        this.setStatus("");
        this.setContent("");
        this.setLastUpdate(0L);
        this.setMessageType(1);
        this.setType(1);

        // Each pair reads and writes the same field through the compatibility layer; for example
        // source.getAuthor() calls getName() and returns source.author, and setAuthor passes it to
        // setName, which stores this.author.
        this.setId(source.getId());
        this.setParticipants(source.getParticipants());
        this.setType(source.getType());
        this.setAuthor(source.getAuthor());
        this.setAvatarUrl(source.getAvatarUrl());
        this.setCountParticipant(source.getCountParticipant());
        this.setLastMessageId(source.getLastMessageId());
        this.setSenderId(source.getSenderId());
        this.setAuthorName(source.getAuthorName());
        this.setSendTime(source.getSendTime());
        this.setStatus(source.getStatus());
        this.setMessageType(source.getMessageType());
        this.setContent(source.getContent());
        this.setLastUpdate(source.getLastUpdate());
        this.setTitle(source.getTitle());
    }

    /**
     * A null lastMessage throws NullPointerException on the first getter call. avatarUrl has no
     * source here and keeps its "" default.
     */
    public ConversationSummary(String conversationId, LastMessage lastMessage)
    {
        this.setId("");
        this.setParticipants("");
        this.setAuthor("");
        this.setAvatarUrl("");
        this.setLastMessageId("");
        this.setSenderId("");
        this.setAuthorName("");
        this.setSendTime("");
        this.setStatus("");
        this.setContent("");
        this.setLastUpdate(0L);
        this.setMessageType(1);
        this.setType(1);

        this.setId(conversationId);
        this.setAuthor(lastMessage.getAuthor());
        // Both author and authorName get lastMessage.getAuthor(), so after this constructor the
        // two fields hold the same string; the sender's id goes separately to senderId.
        this.setAuthorName(lastMessage.getAuthor());
        // The count is taken by CommonUtils.countTokens from the participants string before that
        // string is stored, and the two values are not linked afterwards.
        this.setCountParticipant(CommonUtils.countTokens(lastMessage.getParticipants()));
        this.setParticipants(lastMessage.getParticipants());
        // setType writes the `type` field. setMessageType below writes the separate
        // `messageType` field, from getType.
        this.setType(lastMessage.getConversationType());
        this.setStatus(lastMessage.getStatus());
        // Here the message's own id becomes lastMessageId, and its author id becomes senderId on
        // the next line.
        this.setLastMessageId(lastMessage.getId());
        this.setSenderId(lastMessage.getAuthorId());
        this.setSendTime(lastMessage.getSendTime());
        this.setMessageType(lastMessage.getType());
        this.setContent(lastMessage.getContent());
        this.setLastUpdate(lastMessage.getLastUpdate());
        this.setTitle(lastMessage.getTitle());
    }

    /**
     * Maps a Messages entity with the same setter sequence as the LastMessage constructor, so
     * author and authorName again match, avatarUrl stays "", and a null message throws
     * NullPointerException.
     */
    public ConversationSummary(String conversationId, Messages message)
    {
        this.setId("");
        this.setParticipants("");
        this.setAuthor("");
        this.setAvatarUrl("");
        this.setLastMessageId("");
        this.setSenderId("");
        this.setAuthorName("");
        this.setSendTime("");
        this.setStatus("");
        this.setContent("");
        this.setLastUpdate(0L);
        this.setMessageType(1);
        this.setType(1);

        this.setId(conversationId);
        this.setAuthor(message.getAuthor());
        this.setAuthorName(message.getAuthor());
        this.setCountParticipant(CommonUtils.countTokens(message.getParticipants()));
        this.setParticipants(message.getParticipants());
        this.setType(message.getConversationType());
        this.setStatus(message.getStatus());
        this.setLastMessageId(message.getId());
        this.setSenderId(message.getAuthorId());
        this.setSendTime(message.getSendTime());
        this.setMessageType(message.getType());
        this.setContent(message.getContent());
        this.setLastUpdate(message.getLastUpdate());
        this.setTitle(message.getTitle());
    }

    //region compatibility
    public  String      getAuthor() { return this.getName(); }
    /**
     * The names cross: getAuthor and setAuthor reach the author field through getName and setName,
     * while getAuthorName and setAuthorName reach the authorName field through getSenderName and
     * setSenderName.
     */
    public  void        setAuthor(String value) { this.setName(value); }
    public  String      getAvatarUrl() { return this.getAvatar(); }
    public  void        setAvatarUrl(String value) { this.setAvatar(value); }
    public  String      getAuthorName() { return this.getSenderName(); }
    public  void        setAuthorName(String value) { this.setSenderName(value); }
    public  String      getContent() { return this.getMessage(); }
    public  void        setContent(String value) { this.setMessage(value); }
    public  String      getLastMessageId() { return this.getMessageId(); }
    public  void        setLastMessageId(String value) { this.setMessageId(value); }
    //endregion

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
    public int getType() {
        return type;
    }

    /**
     * Writes only type; messageType has its own getter and setter and is never derived from this
     * value.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return author;
    }

    @Override
    public void setName(String name) {
        this.author = name;
    }

    @Override
    public String getAvatar() {
        return avatarUrl;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatarUrl = avatar;
    }

    @Override
    public int getCountParticipant() {
        return countParticipant;
    }

    @Override
    public void setCountParticipant(int countParticipant) {
        this.countParticipant = countParticipant;
    }

    @Override
    public String getMessageId() {
        return lastMessageId;
    }

    /**
     * Writes lastMessageId, the same field setLastMessageId reaches, so either name may be used.
     */
    @Override
    public void setMessageId(String messageId) {
        lastMessageId = messageId;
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
    public String getSenderName() {
        return authorName;
    }

    /**
     * Backs getAuthorName and setAuthorName, storing into the authorName field, which is separate
     * from author.
     */
    @Override
    public void setSenderName(String senderName) {
        this.authorName = senderName;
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
    public String getStatus() {
        return status;
    }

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
    public String getMessage() {
        return content;
    }

    @Override
    public void setMessage(String message) {
        this.content = message;
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Stored as given with no ordering check; the defaults leave it 0L.
     */
    @Override
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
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
