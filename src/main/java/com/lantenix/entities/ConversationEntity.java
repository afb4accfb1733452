/*
 * Groups one conversation id with a message list and a participant id list. Both lists start
 * empty, and the getters hand out the live lists, so a caller that adds to a returned list changes
 * this entity directly.
 */
package com.lantenix.entities;

import java.util.ArrayList;

public class ConversationEntity {

    private String conversationId = "";
    private ArrayList<MessageEntity> listMessages = new ArrayList<>();
    private ArrayList<String> listParticipants = new ArrayList<>();


    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String id) {
        this.conversationId = id;
    }

    public ArrayList<String> getListParticipants() {
        return listParticipants;
    }

    public void setListParticipants(ArrayList<String> listParticipants) {
        this.listParticipants = listParticipants;
    }

    public ArrayList<MessageEntity> getListMessages() {
        return listMessages;
    }

    public void setListMessages(ArrayList<MessageEntity> listMessages) {
        this.listMessages = listMessages;
    }
}
