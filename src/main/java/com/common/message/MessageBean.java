/*
 * Plain data for one row of the message list, stored with the xUtils database layer. The @Id field
 * is the table key, and the other fields map to columns by name. The unread count and the creation
 * time are kept as text, so callers must parse them before doing arithmetic or sorting.
 */
package com.common.message;

import com.lidroid.xutils.db.annotation.Id;

/**
 * One conversation row of the message list (system notices, order notices ...): its sender, last
 * message and unread count. Stored per user in the local database.
 */
public class MessageBean {
    /**
     * The local table key of the row, separate from messageId.
     */
    @Id
    private int id;
    /**
     * The user the row belongs to, which keeps one user's rows apart from another's in the same
     * table.
     */
    private String userCode;
    private String userName;
    private String messageId;
    private int messageType;
    private String fromUserCode;
    private String fromUser;
    private String fromUserNameStr;
    private String imgUrl;
    private String lastMessageTitle;
    private String lastMessageContent;
    /**
     * The format has a fixed width, so comparing these strings as text orders them by time.
     */
    private String lastMessageTime;
    /**
     * Kept as text, so a null or non-numeric value has to be handled by whoever parses it.
     */
    private String unreadMsgCount;
    private String comment;
    /**
     * Milliseconds in text form; parse them with Long.parseLong before comparing, because text
     * comparison puts "999" after "1000".
     */
    private String createTim;
    private int num;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /** 1 system notice, 2 order notice. */
    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /** The sender's key; rows with the same sender are merged. */
    public String getFromUserCode() {
        return fromUserCode;
    }

    public void setFromUserCode(String fromUserCode) {
        this.fromUserCode = fromUserCode;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromUserNameStr() {
        return fromUserNameStr;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setLastMessageTitle(String lastMessageTitle) {
        this.lastMessageTitle = lastMessageTitle;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    /** A number as text. */
    public String getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(String unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getComment() {
        return comment;
    }

    /** Milliseconds as text. */
    public String getCreateTim() {
        return createTim;
    }

    public int getNum() {
        return num;
    }
}
