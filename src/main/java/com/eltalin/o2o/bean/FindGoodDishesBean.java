/*
 * Lombok generates accessors, equals, hashCode and toString for these nullable fields, and chain =
 * true makes each setter return this.
 */
package com.eltalin.o2o.bean;

import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FindGoodDishesBean {
    private Integer status;
    private Integer size;
    private Integer totalCount;
    private List<SingleGoodsBean.InfoBean> data;
}
