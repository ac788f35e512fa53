/*
 * A reply holding a status code and an info string.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class TencentSignBean {
    private String info;
    private Integer status;
}
