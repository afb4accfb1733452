/*
 * A plain holder for one message received from the chat server. Every text field starts as an
 * empty string rather than null, so a field the parser does not set still reads as "". lastUpdate
 * starts at 0 and has no setter.
 */
package com.lantenix.entities;

/**
 * A message as the chat server sends it over socket.io (ConversationParser.parseMessage).
 */
public class MessageEntity {

    private String conversationId = "";
    private String messageId = "";
    private String message = "";
    private String senderName = "";
    /**
     * sentTime and status are kept as the text received; nothing here parses them.
     */
    private String sentTime = "";
    private String status = "";
    private long lastUpdate;

    public MessageEntity() {
    }

    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getSentTime() { return sentTime; }
    public void setSentTime(String sentTime) { this.sentTime = sentTime; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public long getLastUpdate() { return lastUpdate; }
}
