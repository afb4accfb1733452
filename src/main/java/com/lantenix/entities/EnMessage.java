/*
 * Models one chat message, built from a stored MessageSummary, from a server JSON object, or
 * freshly by generateMsg. toJsonServer writes the same keys that the JSON constructor reads, so a
 * message can go to the server and back with its id, sender, text, type, time and status intact.
 * generateMsgToSend combines generation, the current account as sender and the type mapping into
 * one call that returns the outgoing JSON.
 */
package com.lantenix.entities;

import com.lantenix.core.EMSApplication;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatRepository;
import unnamed.MessageSummary;
import com.google.gson.Gson;

public class EnMessage {

    public static final int MSG_TYPE_ADD_FRIEND_PENDING = -1;
    public static final int MSG_TYPE_ADD_FRIEND_REJECT = -2;
    public static final int MSG_TYPE_ADD_FRIEND_ACCEPT = 1;
    public static final int MSG_TYPE_MY_OWN_FRIEND_REQUEST = -3;

    public static final int MSG_TYPE_LEAVE_GROUP = 2;
    public static final int MSG_TYPE_CREATE_GROUP = 3;
    public static final int MSG_TYPE_CHAT_GROUP = 6;
    public static final int MSG_TYPE_CHAT_PRIVATE = 0;

    private String conversationId;
    private String messageId;
    private String senderId;
    /**
     * No constructor sets senderName or senderAvatar, and toJsonServer does not write them; they
     * are filled only through their setters and show up in toString.
     */
    private String senderName;
    private String senderAvatar;
    private int messageType = MSG_TYPE_CHAT_PRIVATE; //0:messsage , 1:AddFriendAccept, -1:AddFriendPending, -2:AddFriendReject, 2:Leave group, 3:Create group, 6:chat group
    private String contentMsg;
    private String sentTime;
    private String status;

    public EnMessage() {
    }
    /**
     * conversationId, senderName and senderAvatar are not read from the record and stay null.
     */
    public EnMessage(MessageSummary messageRecord) {
        this.messageId = messageRecord.getId();
        this.messageType = messageRecord.getType();
        this.contentMsg = messageRecord.getContent();
        this.senderId = messageRecord.getAuthorId();
        this.sentTime = messageRecord.getSendTime();
        this.status = messageRecord.getStatus();
    }
    /**
     * messageId, senderName and message are required: getString throws JSONException if any is
     * missing. sentTime, type and status are optional, so a payload without type keeps
     * MSG_TYPE_CHAT_PRIVATE, which is 0.
     */
    public EnMessage(String conversationId, JSONObject jsonObject) throws JSONException {
        this.conversationId = conversationId;
        this.messageId = jsonObject.getString("messageId");
        // The sender id travels under the key "senderName", matching what toJsonServer writes.
        this.senderId = jsonObject.getString("senderName");
        this.contentMsg = jsonObject.getString("message");

        if (jsonObject.has("sentTime")) {
            this.sentTime = jsonObject.getString("sentTime");
        }
        if (jsonObject.has("type")) {
            this.messageType = jsonObject.getInt("type");
        }
        if (jsonObject.has("status")) {
            this.status = jsonObject.getString("status");
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContentMsg() {
        return contentMsg;
    }

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    /**
     * org.json drops a key whose value is null, so fields still null are left out of the object,
     * such as sentTime and status on a generated message. The JSON constructor tolerates that
     * because it checks those keys with has(). The conversationId key is written, but that
     * constructor takes the id as a parameter instead.
     */
    public JSONObject toJsonServer() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("conversationId", conversationId);
        jsonObject.put("messageId", messageId);
        jsonObject.put("type", messageType);
        jsonObject.put("senderName", senderId);
        jsonObject.put("message", contentMsg);
        jsonObject.put("sentTime", sentTime);
        jsonObject.put("status", status);
        return jsonObject;
    }

    @Override
    public String toString() {
        // Gson serializes every field, including senderName and senderAvatar, and by default skips
        // fields that are null.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Gives the message a random UUID as messageId; type stays 0, and sentTime and status stay
     * null.
     */
    public static final EnMessage generateMsg(String conversationId, String senderId, String contentMsg) {
        EnMessage enMessage = new EnMessage();
        enMessage.messageId = UUID.randomUUID().toString();
        enMessage.contentMsg = contentMsg;
        enMessage.conversationId = conversationId;
        enMessage.senderId = senderId;
        return  enMessage;
    }

    /**
     * The sender is the account that ChatRepository returns for the application context. Each Type
     * value maps to one constant: ChatPrivate to 0, CreateGroup to 3 and ChatGroup to 6. The
     * result is the toJsonServer form.
     */
    public static final JSONObject generateMsgToSend(String conversationId, String contentMsg, Type type) throws JSONException {
        EnMessage enMessage = generateMsg(conversationId,
                ChatRepository.getUserAccount(EMSApplication.getAppContext()), contentMsg);

        switch (type) {
            case ChatPrivate:
                enMessage.setMessageType(MSG_TYPE_CHAT_PRIVATE);
                break;
            case CreateGroup:
                enMessage.setMessageType(MSG_TYPE_CREATE_GROUP);
                break;
            case ChatGroup:
                enMessage.setMessageType(MSG_TYPE_CHAT_GROUP);
                break;
        }
        return enMessage.toJsonServer();
    }

    public enum Type {
        ChatPrivate,
        CreateGroup,
        ChatGroup
    }
}
