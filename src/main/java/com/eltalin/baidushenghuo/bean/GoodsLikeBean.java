/*
 * Holds a status and the isLike flag, both boxed Integers that may be null.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class GoodsLikeBean {
    private Integer isLike;
    private Integer status;
}
