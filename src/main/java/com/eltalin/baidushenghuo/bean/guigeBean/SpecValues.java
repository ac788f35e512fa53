/*
 * Fields are public and @Data also adds getters and setters, so callers may use either form; the
 * class is Serializable.
 */
package com.eltalin.baidushenghuo.bean.guigeBean;

import java.io.Serializable;

import lombok.Data;

/** One selectable value of a goods spec or attribute, with its price, weight and stock. */
@Data
public class SpecValues implements Serializable {

    public String id;
    public String name;
    public String nameLang;
    public String price;
    public Double originalPrice;
    public String weight;
    public String packetPrice;
    public Integer stock;
    public Integer checkStock;
    /**
     * The constructor does not set this field, so a new value starts unselected (false); Lombok
     * names its accessors isSelect() and setSelect().
     */
    public boolean isSelect;

    public SpecValues(String id, String name, String nameLang, String price, Double originalPrice, String weight,
                      String packetPrice, Integer stock, Integer checkStock) {
        this.id = id;
        this.name = name;
        this.nameLang = nameLang;
        this.price = price;
        this.originalPrice = originalPrice;
        this.weight = weight;
        this.packetPrice = packetPrice;
        this.stock = stock;
        this.checkStock = checkStock;
    }
}
