package com.lantenix.entities;

import unnamed.ConversationSummary;

/**
 * Thin holder for one ConversationSummary. The field is null only if null is passed in or set.
 */
public class ConversationMessageEntity {

    private ConversationSummary dbConversation = null;

    public ConversationMessageEntity(ConversationSummary dbConversation) {
        this.dbConversation = dbConversation;
    }

    public ConversationSummary getDbConversation() {
        return dbConversation;
    }

    public void setDbConversation(ConversationSummary dbConversation) {
        this.dbConversation = dbConversation;
    }
}
