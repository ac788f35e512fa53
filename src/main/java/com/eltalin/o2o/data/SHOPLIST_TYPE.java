/*
 * Integer shop list kinds: 0 is the default, 1 the country list, 10 city and 20 proxy.
 */
package com.eltalin.o2o.data;

public class SHOPLIST_TYPE {
    /**
     * 默认
     */
    public static int DEFAULT = 0;
    /**
     * 自定义广告商家国家列表
     */
    public static int COUNTRY = 1;
    public static int CITY = 10;
    public static int PROXY = 20;
}
