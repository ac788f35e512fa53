/*
 * Holds a single gameId string; Lombok adds its getter and setter.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class RedpacketJsonBean {
    private String gameId;
}
