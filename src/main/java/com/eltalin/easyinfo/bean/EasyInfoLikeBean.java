/*
 * Response that carries only a status string; @Data supplies its accessors.
 */
package com.eltalin.easyinfo.bean;

import lombok.Data;

@Data
public class EasyInfoLikeBean {
    private String status;
}
