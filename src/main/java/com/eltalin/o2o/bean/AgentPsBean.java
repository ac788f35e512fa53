/*
 * Holds a parsed response made of a status, a size and a list of DataBean records. Each record
 * carries an agent's cost figures, open and default flags, a city, a type and a time text. All
 * values are boxed, so any field missing from the response stays null and must be checked before
 * unboxing.
 */
package com.eltalin.o2o.bean;

import java.util.List;

public class AgentPsBean {


    /**
     * status : 0
     * size : 1
     * data : [{"agentId":5,"fixedCost":2,"withinDistance":2,"oneKmCost":2,"secondaryPsMoney":2,"id":27,"isDefault":0,"isOpen":1,"city":"","timeContent":"106:00-18:00","type":""}]
     */

    private Integer status;
    /**
     * A count field from the response; the sample pairs a size of 1 with a one-element data list.
     */
    private Integer size;
    /**
     * Null when the response has no data array.
     */
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record per agent setting; the sample gives agentId 5, id 27 and 2.0 for each cost field.
     */
    public static class DataBean {
        /**
         * agentId : 5
         * fixedCost : 2.0
         * withinDistance : 2.0
         * oneKmCost : 2.0
         * secondaryPsMoney : 2.0
         * id : 27
         * isDefault : 0
         * isOpen : 1
         * timeContent : 106:00-18:00
         */

        private Integer agentId;
        /**
         * fixedCost, withinDistance, oneKmCost and secondaryPsMoney are Doubles, so a whole number
         * in the response reads back as, for example, 2.0.
         */
        private Double fixedCost;
        private Double withinDistance;
        private Double oneKmCost;
        private Double secondaryPsMoney;
        private Integer id;
        /**
         * Integer flags; the sample has isDefault 0 and isOpen 1.
         */
        private Integer isDefault;
        private Integer isOpen;
        private String city;
        /**
         * Kept as raw text such as "106:00-18:00"; nothing in this class parses it.
         */
        private String timeContent;

        /**
         * type and city both appear as empty strings in the sample.
         */
        private String type;

        public Double getWithinDistance() {
            return withinDistance;
        }

        public void setWithinDistance(Double withinDistance) {
            this.withinDistance = withinDistance;
        }

        public Integer getAgentId() {
            return agentId;
        }

        public void setAgentId(Integer agentId) {
            this.agentId = agentId;
        }

        public Integer getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(Integer isDefault) {
            this.isDefault = isDefault;
        }

        public Integer getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(Integer isOpen) {
            this.isOpen = isOpen;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTimeContent() {
            return timeContent;
        }

        public void setTimeContent(String timeContent) {
            this.timeContent = timeContent;
        }

        public Double getFixedCost() {
            return fixedCost;
        }

        public void setFixedCost(Double fixedCost) {
            this.fixedCost = fixedCost;
        }

        public Double getSecondaryPsMoney() {
            return secondaryPsMoney;
        }

        public void setSecondaryPsMoney(Double secondaryPsMoney) {
            this.secondaryPsMoney = secondaryPsMoney;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Double getOneKmCost() {
            return oneKmCost;
        }

        public void setOneKmCost(Double oneKmCost) {
            this.oneKmCost = oneKmCost;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
