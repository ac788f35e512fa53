/*
 * Integer game result codes: odd values mean no prize, even values mean points won, and 3 and 4
 * are the new-user versions.
 */
package com.eltalin.o2o.data;

public class GAME_TYPE {
    public static final int SatisfyToLess = 1;// 再接再厉
    public static final int SatisfyToGift = 2;// 获得积分
    public static final int FirstSatisfyToLess = 3;// 新用户再接再厉
    public static final int FirstSatisfyToGift = 4;// 新用获得积分


}
