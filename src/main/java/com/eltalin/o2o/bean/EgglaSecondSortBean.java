/*
 * Plain data holder with an Integer id, a name and its nameLang.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class EgglaSecondSortBean {
    private Integer id;
    private String name;
    private String nameLang;
}
