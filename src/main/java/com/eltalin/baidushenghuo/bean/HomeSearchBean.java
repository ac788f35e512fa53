/*
 * Holds one search entry, its name only.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class HomeSearchBean {
    private String name;
}
