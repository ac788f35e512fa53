package com.eltalin.easyinfo.data;

/**
 * 这里应该是单用的一个常量类
 */
public class EasyInfo_INIT_TYPE {

    /**
     * 用Activity进行初始化
     */
    public static final int TYPE_ACTIVITY = 0;
    /**
     * 用Fragment进行初始化
     */
    public static final int TYPE_FRAGMENT = 1;

}
