/*
 * Holds three ids together: a shop, a specs entry and that entry's specs type.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class OrderShopSpecsBean {
    private Long shopId;
    private Long specsId;
    /**
     * All three are boxed Longs, so each stays null until set.
     */
    private Long specsTypeId;
}
