/*
 * Holds a single code string; Lombok adds its getter and setter.
 */
package com.eltalin.baidushenghuo.entity;

import lombok.Data;

@Data
public class WXBaseRespEntity {
    private String code;
}
