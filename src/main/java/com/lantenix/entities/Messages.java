/*
 * A plain bean for one stored message, mapped to and from the backend node, and the base class of
 * LastMessage. This class keeps the status and conversationType codes as given and checks neither.
 * status is text, so it must be compared as a string, as in "2" and not 2.
 */
package com.lantenix.entities;

/**
 * The backend's rooms/<roomId>/<messageId> node. status: "0" sent, "1" delivered, "2" read,
 * "-2" recalled; conversationType: 1 private, 2 group.
 */
public class Messages {

    private String id;
    private String author;
    private String authorId;
    private String content;
    private String participants;
    /**
     * sendTime and receiveTime are kept as text; nothing here converts them to times.
     */
    private String sendTime;
    private String receiveTime;
    private String status;
    private String title;
    private int type;
    private int conversationType;
    /**
     * Unlike MessageEntity, this class has a setter for lastUpdate.
     */
    private long lastUpdate;

    public Messages() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String authorId) { this.authorId = authorId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getParticipants() { return participants; }
    public void setParticipants(String participants) { this.participants = participants; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }
    public String getReceiveTime() { return receiveTime; }
    public void setReceiveTime(String receiveTime) { this.receiveTime = receiveTime; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }
    public long getLastUpdate() { return lastUpdate; }
    public void setLastUpdate(long lastUpdate) { this.lastUpdate = lastUpdate; }
}
