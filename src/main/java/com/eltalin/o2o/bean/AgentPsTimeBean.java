/*
 * Data holder with Lombok accessors for a time window given as start and end hour and minute, plus
 * fixedCost, oneKmCost and withinDistance values.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class AgentPsTimeBean {
    private Integer endHour;
    private Integer stratHour;
    private Integer endMinute;
    private Double fixedCost;
    private Double oneKmCost;
    private Integer startMinute;
    private Double withinDistance;
}
