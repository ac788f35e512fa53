/*
 * Serializable holder of one message notice's conversitionId, senderId, nickName, title and
 * content.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class IMNotifycationBean implements Serializable {
    private String conversitionId;
    private String nickName;
    private String content;
    private String title;
    private String senderId;
}
