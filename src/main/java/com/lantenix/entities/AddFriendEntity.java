package com.lantenix.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the chat server's add-friend event. errorCode: 30 pending, 1 accepted, 3 rejected.
 * The message list is never null.
 */
public class AddFriendEntity {

    private int errorCode;
    private List<MessageEntity> listMessages = new ArrayList<>();

    public AddFriendEntity() {
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public List<MessageEntity> getListMessages() { return listMessages; }
}
