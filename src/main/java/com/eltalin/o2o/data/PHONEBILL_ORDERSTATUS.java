/*
 * Status codes for phone-bill orders: 1 while in progress and 31 once processing has finished.
 */
package com.eltalin.o2o.data;

public class PHONEBILL_ORDERSTATUS {

  /**
   * 进行中
   */
  public final static int ING = 1;

  /**
   * 处理完成
   */
  public final static int OVER = 31;

}
