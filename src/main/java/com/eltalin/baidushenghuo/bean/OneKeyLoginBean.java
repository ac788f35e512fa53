/*
 * Holds a single token string, which is null until set.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class OneKeyLoginBean {
    private String token;
}
