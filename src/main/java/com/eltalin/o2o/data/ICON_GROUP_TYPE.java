/*
 * Layout codes for an icon group. They start at zero, so each value is the number of function keys
 * minus one; for example, TYPE_FOUR is 3.
 */
package com.eltalin.o2o.data;

public class ICON_GROUP_TYPE {
    public static final int TYPE_ONE = 0;//一个功能键
    public static final int TYPE_TWO = 1;//两个功能键
    public static final int TYPE_THREE = 2;//三个功能键
    public static final int TYPE_FOUR = 3;//四个功能键
    public static final int TYPE_FIVE = 4;//五个功能键
    public static final int TYPE_SIX = 5;//六个功能键

}
