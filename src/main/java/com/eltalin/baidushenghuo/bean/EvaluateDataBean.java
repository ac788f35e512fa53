/*
 * Holds one evaluation: comment text, star count, comment type, and the ids of the rated object
 * and its spec.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class EvaluateDataBean {
    private String comment;
    private Long commentType;
    private Integer star;
    private Long objId;
    private String objUsername;
    private Long objSpecsId;
}
