/*
 * Groups a list of DeliveryTimeBean entries under one weekPos integer, with no range check on
 * weekPos.
 */
package com.eltalin.o2o.bean;

import java.util.List;

public class WeekDeliveryTimeBean {
    private Integer weekPos;
    private List<DeliveryTimeBean> deliveryTimeBeans;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getDeliveryTimeBeans.
     */
    public WeekDeliveryTimeBean(Integer weekPos, List<DeliveryTimeBean> deliveryTimeBeans) {
        this.weekPos = weekPos;
        this.deliveryTimeBeans = deliveryTimeBeans;
    }

    public List<DeliveryTimeBean> getDeliveryTimeBeans() {
        return deliveryTimeBeans;
    }

    public void setDeliveryTimeBeans(List<DeliveryTimeBean> deliveryTimeBeans) {
        this.deliveryTimeBeans = deliveryTimeBeans;
    }

    public Integer getWeekPos() {
        return weekPos;
    }

    public void setWeekPos(Integer weekPos) {
        this.weekPos = weekPos;
    }
}
