/*
 * Carries one chosen specification as plain fields: prices kept as strings, quantity limits,
 * current count and stock. Only name has @Expose, so a Gson instance configured to require that
 * annotation writes and reads name alone. The two constructors differ only in whether stock and
 * checkStock are filled.
 */
package com.eltalin.baidushenghuo.bean.guigeBean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SpecUpData implements Serializable {

    public String id;
    public boolean isSX;

    @Expose
    public String name = "";
    public String nameLang = "";
    /**
     * Starts at 0 and is set by neither constructor.
     */
    public int select = 0;
    public String price = "0";
    public Double originalPrice = 0d;

    public String packetPrice = "0";
    public String valuesName = "";

    public String weight;

    public Integer minCount;//最小购买量

    public Integer maxCount;//最大购买量

    /**
     * Left null by both constructors, so unboxing it before it is set throws NullPointerException.
     */
    public Integer nowCount;//当前选择的购买数量

    public Integer stock;
    public Integer checkStock;

    /**
     * Leaves stock and checkStock null. The arguments overwrite the field defaults, so passing
     * null for name or price replaces "" or "0" with null.
     */
    public SpecUpData(final boolean isSX, final String id, final String name, final String nameLang,
                      final String price, final Double originalPrice, final String valuesName, final String weight, final String packetPrice,
                      final Integer minCount, final Integer maxCount) {
        this.id = id;
        this.name = name;
        this.nameLang = nameLang;
        this.price = price;
        this.originalPrice = originalPrice;
        this.valuesName = valuesName;
        this.isSX = isSX;
        this.weight = weight;
        this.packetPrice = packetPrice;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    public SpecUpData(final boolean isSX, final String id, final String name, final String nameLang,
                      final String price, final Double originalPrice, final String valuesName, final String weight,
                      final String packetPrice, final Integer stock, final Integer checkStock, final Integer minCount, final Integer maxCount) {
        this.id = id;
        this.name = name;
        this.nameLang = nameLang;
        this.price = price;
        this.originalPrice = originalPrice;
        this.valuesName = valuesName;
        this.isSX = isSX;
        this.weight = weight;
        this.packetPrice = packetPrice;
        this.stock = stock;
        this.checkStock = checkStock;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }
    public SpecUpData() {}
}
