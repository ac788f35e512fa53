/*
 * Data for one notice, stored with the xUtils database layer using messageId as the table key, so
 * each messageId is one row.
 */
package com.common.message;

import com.lidroid.xutils.db.annotation.Id;

/** One notice, stored locally under the user it was fetched for. */
public class MessageDetailBean {
    @Id(column = "messageId")
    private String messageId;
    /**
     * The user the notice was fetched for, which keeps different users' notices apart in the
     * shared table.
     */
    private String username;
    private String title;
    private String content;
    private Long time;
    private int messageType;
    private int isRead;

    /**
     * A no-argument constructor, which the database layer needs to create instances when it reads
     * rows.
     */
    public MessageDetailBean() {
    }

    /**
     * isRead is not a parameter, so a notice built here starts at 0, which the adapter shows as
     * unread.
     */
    public MessageDetailBean(String messageId, String username, String title, String content, Long time, int messageType) {
        this.messageId = messageId;
        this.username = username;
        this.title = title;
        this.content = content;
        this.time = time;
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** Milliseconds. */
    public Long getTime() {
        return time;
    }

    /** 0 unread, 1 read. */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
