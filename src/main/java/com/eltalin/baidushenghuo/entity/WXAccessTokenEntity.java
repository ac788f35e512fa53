/*
 * Holds an openid and an access_token string; Lombok adds getters and setters.
 */
package com.eltalin.baidushenghuo.entity;

import lombok.Data;

@Data
public class WXAccessTokenEntity {
    private String openid;
    private String access_token;
}
