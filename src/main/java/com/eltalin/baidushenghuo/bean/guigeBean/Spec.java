/*
 * Holds one product specification group, its selectable values and its price and purchase-quantity
 * limits, for JSON mapping through Gson. Every field carries @Expose, so each is kept even when
 * Gson is set to skip unannotated fields.
 */
package com.eltalin.baidushenghuo.bean.guigeBean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Spec implements Serializable {

    @Expose
    public String id;
    @Expose
    public String name;
    @Expose
    public boolean isSpecs ;
    @Expose
    public List<SpecValues> values = new ArrayList<>();


    @Expose
    public Double price;

    @Expose
    public Double originalPrice;

    @Expose
    public Integer minCount;

    @Expose
    public Integer maxCount;

    @Expose
    public String nameLang;

    public Spec() {
    }

    /**
     * Takes isSpecs as a Boolean but stores it in a primitive, so a null argument throws
     * NullPointerException on unboxing. The passed list replaces the default empty one, so passing
     * null leaves values null, and nameLang stays null.
     */
    public Spec(String id, String name, Boolean isSpecs, List<SpecValues> values, Double price, Double originalPrice, Integer minCount, Integer maxCount) {
        this.id = id;
        this.name = name;
        this.isSpecs = isSpecs;
        this.values = values;
        this.price = price;
        this.originalPrice = originalPrice;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    /**
     * Same as the previous constructor but without originalPrice, which stays null along with
     * nameLang.
     */
    public Spec(String id, String name, Boolean isSpecs, List<SpecValues> values, Double price, Integer minCount, Integer maxCount) {
        this.id = id;
        this.name = name;
        this.isSpecs = isSpecs;
        this.values = values;
        this.price = price;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    public Spec(String id, String name, String nameLang, Boolean isSpecs, List<SpecValues> values, Double price, Double originalPrice, Integer minCount, Integer maxCount) {
        this.id = id;
        this.name = name;
        this.nameLang = nameLang;
        this.isSpecs = isSpecs;
        this.values = values;
        this.price = price;
        this.originalPrice = originalPrice;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }
}
