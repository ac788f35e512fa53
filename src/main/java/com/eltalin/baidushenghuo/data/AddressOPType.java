/*
 * Plain int codes 1 to 4 for address operations; 0 matches none of them.
 */
package com.eltalin.baidushenghuo.data;

/**
 * 地址操作类型
 */
public class AddressOPType {
    public static final int MODIFY = 1;
    public static final int ADD = 2;
    public static final int SELECT = 3;
    public static final int EDIT_ORDERADDRESS = 4;

}
