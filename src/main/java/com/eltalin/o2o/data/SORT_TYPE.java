/*
 * Holds five sort codes as the strings "1" to "5"; the fields are not final, so any code can
 * reassign them.
 */
package com.eltalin.o2o.data;

/**
 * @desc 排序类型
 */
public class SORT_TYPE {
    public static   String ZONGHE="1";
    public static   String JULI="2";
    public static   String XIAOLIANG="3";
    public static   String PINGFEN="4";
    public static   String QISONG="5";
}
