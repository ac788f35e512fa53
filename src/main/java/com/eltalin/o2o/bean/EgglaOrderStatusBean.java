package com.eltalin.o2o.bean;

import lombok.Data;

/** One step of an order's progress bar: its order status, title and whether it is the current step. */
@Data
public class EgglaOrderStatusBean {
    private Integer status;
    private String title;
    private boolean current;

    public void setIsCurrent(boolean isCurrent) {
        this.current = isCurrent;
    }
}
