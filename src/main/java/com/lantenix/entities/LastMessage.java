package com.lantenix.entities;

/**
 * The backend's last_messages/<uid>/<roomId> node: the newest message of a conversation, with the
 * fields of a message. A class of its own so that the ConversationSummary overloads stay apart.
 */
public class LastMessage extends Messages {

    public LastMessage() {
    }
}
