/*
 * Minimal response holder that exposes only an error string through Lombok accessors.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class BaseBean {
    private String error;
}
