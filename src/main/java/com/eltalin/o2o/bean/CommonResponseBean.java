/*
 * Holds status, type, info and error from a JSON response; Lombok generates chained accessors, and
 * Jackson skips unknown properties.
 */
package com.eltalin.o2o.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class CommonResponseBean {

    private Integer status;
    private String type;
    private String info;
    private String error;


}
