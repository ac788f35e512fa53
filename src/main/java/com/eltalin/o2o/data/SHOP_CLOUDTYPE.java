/*
 * Boxed Integer shop kinds 1, 2 and 4. Compare them with equals, since == on two Integer objects
 * tests identity.
 */
package com.eltalin.o2o.data;

public class SHOP_CLOUDTYPE {

    /**
     * 普通商家
     */
    public final static Integer CLOUD_SHOP_TYPE_ORDINARY = 1;
    /**
     * 提供商家
     */
    public final static Integer CLOUD_SHOP_TYPE_PROVIDE = 2;
    /**
     * 拼货商家
     */
    public final static Integer CLOUD_SHOP_TYPE_SQUARE = 4;

}
