/*
 * Holds only a status code, as a boxed Integer that may be null.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class NoticeBean {
    private Integer status;
}
