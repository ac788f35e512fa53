/*
 * Total sign-in score reply: the points sit in info.integral, a boxed Long that may be null.
 */
package com.eltalin.signin.bean;

import lombok.Data;

@Data
public class SigninTotleScoreBean {
    private InfoBean info;

    @Data
    public static class InfoBean {
        private Long integral;
    }
}
