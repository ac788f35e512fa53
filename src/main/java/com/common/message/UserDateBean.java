/*
 * One stored row per user, keyed by userCode, holding as text the time that user's messages were
 * last fetched.
 */
package com.common.message;

import com.lidroid.xutils.db.annotation.Id;

/** When the user's messages were last fetched. */
public class UserDateBean {
    @Id(column = "userCode")
    private String userCode;
    private String userMessageRefreshTime;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserMessageRefreshTime() {
        return userMessageRefreshTime;
    }

    public void setUserMessageRefreshTime(String userMessageRefreshTime) {
        this.userMessageRefreshTime = userMessageRefreshTime;
    }
}
