/*
 * A name paired with a type id, both held as strings.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class XYListBean {
    private String name;
    private String typeId;
}
