package com.lantenix.entities;

import unnamed.ConversationRecord;

/**
 * Thin holder for one ConversationRecord. The field is null only if null is passed in or set.
 */
public class ConversationMessageEntity {

    private ConversationRecord dbConversation = null;

    public ConversationMessageEntity(ConversationRecord dbConversation) {
        this.dbConversation = dbConversation;
    }

    public ConversationRecord getDbConversation() {
        return dbConversation;
    }

    public void setDbConversation(ConversationRecord dbConversation) {
        this.dbConversation = dbConversation;
    }
}
