/*
 * Holds one goods id and a total count, both boxed and null until set.
 */
package com.eltalin.baidushenghuo.bean.order;

import lombok.Data;

@Data
public class RefundGoodsBean {
    private Long id;
    private Integer totalCount;
}
