/*
 * String keys for the page a web share points at: order details, square or shop.
 */
package com.eltalin.o2o.data;

public class H5ShareType {
    public final static String TYPE_ORDERDETAILS = "orderDetails";
    public final static String TYPE_SQUARE = "square";
    public final static String TYPE_SHOP = "shop";


}
