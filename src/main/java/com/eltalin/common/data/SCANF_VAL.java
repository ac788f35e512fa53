/*
 * Holds one string constant, which is inlined into callers when they compile.
 */
package com.eltalin.common.data;

public class SCANF_VAL {
    public static final  String VAL_SHOP="shopId";//扫码跳店铺的key

}
