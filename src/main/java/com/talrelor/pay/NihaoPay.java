/*
 * Static entry point for the payment SDK: status queries go to AsynchronousCheck, wallet payments
 * go to WalletPay, and disposable releases work tagged with the caller's class name. It also holds
 * a process-wide debug flag.
 */
package com.talrelor.pay;

import android.content.Context;

import com.talrelor.pay.payUtil.Callback;
import com.talrelor.pay.payUtil.CheckCallback;
import com.talrelor.pay.request.AsynchronousCheck;
import com.talrelor.pay.request.WalletPay;
import com.talrelor.pay.tools.DisposableManager;

public final class NihaoPay {
  /**
   * This flag is shared by every caller and stays false until debug(true) is called.
   */
  private static boolean debug = false;
  private NihaoPay() {}

  public static void asynchronous(Context context, String mid, String orderNo,String m_OrderNo, CheckCallback checkCallback) {
    //支付状态异步查询
    AsynchronousCheck.query(context, mid, orderNo, m_OrderNo, checkCallback);
  }

  public static void debug(boolean isDebug) {
    debug = isDebug;
  }

  /**
   * 一次性释放对象
   * 该方法可以手动释放对象
   * @param context
   */
  public static void disposable(Context context) {
    // The tag is the caller's simple class name, the same tag the request classes pass to their
    // presenters.
    DisposableManager.getInstance().dispose(context.getClass().getSimpleName());
  }

  public static boolean isDebug() {
    return debug;
  }

  public static void precreate(Context context, String mid, String amt, String txnTime, String notifyURL, int walletType, int srcCurr, String merchantUserId, String notifyArbitrary, Callback callback) {
    // With a null context the method returns without calling the callback.
    if (context == null) return;
    WalletPay.precreate(context, mid, amt, txnTime, notifyURL, walletType, srcCurr, merchantUserId, notifyArbitrary, callback);
  }
}
