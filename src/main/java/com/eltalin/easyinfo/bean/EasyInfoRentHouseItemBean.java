package com.eltalin.easyinfo.bean;

import lombok.Data;

/** One choosable rent-house item (payment way, furnishing, highlight) shown by its name. */
@Data
public class EasyInfoRentHouseItemBean {
    private String name;

    public EasyInfoRentHouseItemBean(String name) {
        this.name = name;
    }
}
