package com.eltalin.baidushenghuo.data;

/**
 * One entry of an order review, sent in the commentJson list: commentType 1 = goods,
 * 2 = courier, 3 = shop, rated 0 to 5 stars.
 */
public class OrderEvaluateData {

    public int commentType;
    public String objUsername;
    public Long objId;
    public int objSpecsId;
    public int star;
    public String comment;

    public OrderEvaluateData(int commentType, String objUsername, Long objId, int objSpecsId, int star, String comment) {
        this.commentType = commentType;
        this.objUsername = objUsername;
        this.objId = objId;
        this.objSpecsId = objSpecsId;
        this.star = star;
        this.comment = comment;
    }
}
