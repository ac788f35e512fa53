/*
 * Builds a precreate request bean and sends it through JPPayPresenter. On success it uses
 * walletType to choose LINE or PayPay and opens the returned QR-code string with a VIEW intent. An
 * app is opened only after PackageManager finds its package. If the package is missing or the
 * request fails, the Callback receives false with a message.
 */
package com.talrelor.pay.request;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.talrelor.pay.payUtil.Callback;
import com.talrelor.pay.tools.LogUtil;
import com.talrelor.pay.tools.http.bean.JPPayParamBean;
import com.talrelor.pay.tools.http.bean.response.JPPayResponse;
import com.talrelor.pay.tools.http.callback.JPPayListener;
import com.talrelor.pay.tools.http.callback.presenter.JPPayPresenter;

public class WalletPay {
  /**
   * @param context
   * @param mid          商家MID
   * @param amt          交易金额
   * @param txnTime      交易时间
   * @param notifyURL    回调地址
   * @param walletType   支付类型
   * @param srcCurr      转账币种
   * @param uid          用户号
   * @param m_OrderNo    订单号
   * @param callback     回调监听
   */
  public static void precreate(Context context, String mid, String amt, String txnTime, String notifyURL, int walletType, int srcCurr, String uid, String m_OrderNo, Callback callback) {
    //支付信息组装
    JPPayParamBean jpPayParamBean = new JPPayParamBean();
    jpPayParamBean.setMid(mid);
    jpPayParamBean.setAmt(amt);
    jpPayParamBean.setNotifyURL(notifyURL);
    jpPayParamBean.setTxnTime(txnTime);
    jpPayParamBean.setWalletType(walletType);
    jpPayParamBean.setSrcCurr(srcCurr);
    jpPayParamBean.setMerchantUserId(uid);
    // This receives the value that NihaoPay.precreate passes as notifyArbitrary.
    jpPayParamBean.setmOrderNo(m_OrderNo);
    LogUtil.e("pay params",jpPayParamBean);
    JPPayPresenter presenter = new JPPayPresenter(new JPPayListener() {

      // walletType 12 goes to LINE and 63 goes to PayPay. For any other value this method returns
      // without calling the callback.
      @Override
      public void onSuccess(String bizOrderNumber, JPPayResponse.PrecreateDataBean bean) {
        //支付信息
        if (walletType == 12) {
          // For type 12 with no QR code, success is reported with both order numbers and no app is
          // opened.
          if (TextUtils.isEmpty(bean.getQrcode())) {
            if (callback != null)
              callback.bizOrderNumberListener(true, bizOrderNumber, bean.getBizOrderNumber());
          } else {
            // The presenter's bizOrderNumber becomes the notifyArbitrary argument, and the bean's
            // order number becomes the bizOrderNumber argument.
            openLine(context, bean.getQrcode(), bizOrderNumber, bean.getBizOrderNumber(), callback);
          }
        } else if (walletType == 63) {
          openPayPay(context, bean.getQrcode(), bizOrderNumber, bean.getBizOrderNumber(), callback);
        }
      }

      // A failed request reports false with the error text and a null order number.
      @Override
      public void onFailure(String error) {
        //异常
        if (callback != null)
          callback.bizOrderNumberListener(false, error, null);
      }
    });
    presenter.requestPrecreate(jpPayParamBean,context.getClass().getSimpleName());
  }

  private static void openUri(Context context, String weChartUrl){
    try {
    Uri uri = Uri.parse(weChartUrl);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // NEW_TASK lets startActivity work from a Context that is not an Activity.
    intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    }catch (Exception e){
      LogUtil.e("Pay", e.getLocalizedMessage());
    }
  }


  private static void openPayPay(Context context, String payPayUrl, String notifyArbitrary, String bizOrderNumber, Callback callback) {
    // This starts true and is cleared only when the package lookup fails. Because openUri catches
    // its own errors, a found package is reported as success even if no activity starts.
    boolean installed = true;
    try {
      // getPackageInfo throws NameNotFoundException when the package is absent, and openUri is
      // then skipped.
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo("jp.ne.paypay.android.app", 0);
      LogUtil.e("payPay", "packageInfo.versionCode:" + packageInfo.versionCode);
      openUri(context,payPayUrl);
    } catch (PackageManager.NameNotFoundException ex) {
      LogUtil.e("payPay", "catch");
      installed = false;
    } finally {
      LogUtil.e("payPay", "finally");
      if (callback != null) {
        if (installed)
          callback.bizOrderNumberListener(true, notifyArbitrary, bizOrderNumber);
        else
          callback.bizOrderNumberListener(false, "未安装PayPay应用", bizOrderNumber);
      }
    }
  }

  /**
   * This follows the same flow as openPayPay, but checks the LINE package name and reports its own
   * not-installed message.
   */
  private static void openLine(Context context, String lineUrl, String notifyArbitrary, String bizOrderNumber, Callback callback) {
    boolean installed = true;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo("jp.naver.line.android", 0);
      LogUtil.e("linePay", "packageInfo.versionCode:" + packageInfo.versionCode);
      // 打开Line支付
      openUri(context,lineUrl);
    } catch (PackageManager.NameNotFoundException ex) {
      LogUtil.e("linePay", "catch");
      installed = false;
    } finally {
      LogUtil.e("linePay", "finally");
      if (callback != null) {
        if (installed)
          callback.bizOrderNumberListener(true, notifyArbitrary, bizOrderNumber);
        else
          callback.bizOrderNumberListener(false, "未安装Line应用", bizOrderNumber);
      }
    }
  }
}
