/*
 * Represents a chat conversation with an id, a type, a display name, an avatar, a participant map
 * keyed by string and a message list. The record constructor fills these from a stored
 * ConversationSummary and creates an empty map and list. The no-arg constructor leaves the map and
 * list null until their setters run. countParticipant is stored separately and is not kept in step
 * with the map's size.
 */
package com.lantenix.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConversationSummary;

/**
 * A socket conversation. The no-arg constructor leaves name null until setName; the record
 * constructor reads the name that saveConversation stored.
 */
public class EnConversation {
    private String conversationId;
    private Type type = Type.Private;
    private String name;
    private String avatar;
    private Map<String, EnParticipant> participants;
    private List<EnMessage> enMessageList;
    private int countParticipant;

    public EnConversation() {
    }
    public EnConversation(ConversationSummary conversationRecord) {
        this.conversationId = conversationRecord.getId();
        // Only message type 2 yields ClosedGroup; any other value, for example 0 or 3, yields
        // Private. Broadcast is never chosen here and can only be set through setType.
        if(conversationRecord.getMessageType() != 2) {
            this.type = Type.Private;
        }
        else {
            this.type = Type.ClosedGroup;
        }
        // Empty collections are created here, so callers can add participants and messages to a
        // record-built conversation without a null check.
        this.participants = new HashMap<>();
        this.enMessageList = new ArrayList<>();
        this.name = conversationRecord.getAuthor();
        this.avatar = conversationRecord.getAvatarUrl();
        this.countParticipant = conversationRecord.getCountParticipant();
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, EnParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(Map<String, EnParticipant> participants) {
        this.participants = participants;
    }

    public List<EnMessage> getEnMessageList() {
        return enMessageList;
    }

    public void setEnMessageList(List<EnMessage> enMessageList) {
        this.enMessageList = enMessageList;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCountParticipant() {
        return countParticipant;
    }

    public void setCountParticipant(int countParticipant) {
        this.countParticipant = countParticipant;
    }

    public enum Type {
        Private,
        ClosedGroup,
        Broadcast,
    }
}
