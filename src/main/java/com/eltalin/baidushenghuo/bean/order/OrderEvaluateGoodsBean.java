/*
 * Serializable, mutable record of one goods item in an evaluation, with public fields, starting
 * unselected.
 */
package com.eltalin.baidushenghuo.bean.order;

import java.io.Serializable;

public class OrderEvaluateGoodsBean implements Serializable {
    public boolean isChecked = false;
    public String name;
    public String goodsAttrVals;
    public Long goodsId;
    public String imageUrl;
    public String comment;
    public Integer reviewStar = 5;//默认五颗星
}
