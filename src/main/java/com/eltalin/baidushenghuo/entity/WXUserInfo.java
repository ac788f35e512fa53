/*
 * Holds five strings, namely headimgurl, nickname, openid, city and sex; Lombok adds the
 * accessors.
 */
package com.eltalin.baidushenghuo.entity;

import lombok.Data;

@Data
public class WXUserInfo {
    private String headimgurl;
    private String nickname;
    private String openid;
    private String city;
    private String sex;
}
