package com.eltalin.o2o.bean;

import androidx.annotation.NonNull;

import com.eltalin.common.widget.FlowLayout;

import lombok.Data;

/**
 * One shop activity tag shown in a FlowLayout. Tags sort by game type, then by the spend
 * threshold (range); tags made from text only keep their order.
 */
@Data
public class ShopDetailsHD implements FlowLayout.ModuleImpl, Comparable<ShopDetailsHD> {
    private String itemText;
    private Integer bgStyle;
    private Integer textColor;
    private String award;
    private Boolean newUser = false;
    private int gameType;
    private String range;

    public ShopDetailsHD(String itemText) {
        this.itemText = itemText;
    }

    @Override
    public int compareTo(@NonNull ShopDetailsHD o) {
        if (gameType != o.gameType) return gameType < o.gameType ? -1 : 1;
        return Double.compare(rangeValue(), o.rangeValue());
    }

    private double rangeValue() {
        try {
            return range == null ? 0 : Double.parseDouble(range);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
