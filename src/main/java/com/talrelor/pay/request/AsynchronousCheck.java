/*
 * Builds a status-query bean from the merchant ID and the two order numbers, then sends it through
 * AsynchronousPresenter. The response is passed to the caller's CheckCallback.
 */
package com.talrelor.pay.request;

import android.content.Context;

import com.talrelor.pay.payUtil.CheckCallback;
import com.talrelor.pay.tools.http.bean.AsynchronousParamBean;
import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;
import com.talrelor.pay.tools.http.callback.AsynchronousListener;
import com.talrelor.pay.tools.http.callback.presenter.AsynchronousPresenter;

public class AsynchronousCheck {
  public static void query(Context context, String mid, String bizOrderNumber,String m_OrderNo, CheckCallback checkCallback) {
    AsynchronousParamBean checkParamBean = new AsynchronousParamBean();
    checkParamBean.setMid(mid);
    checkParamBean.setmOrderNo(m_OrderNo);
    checkParamBean.setBizOrderNumber(bizOrderNumber);
    AsynchronousPresenter presenter = new AsynchronousPresenter(new AsynchronousListener() {
      @Override
      public void onResponse(AsynchronousResponse response) {
        // A null callback is allowed, and the response is then dropped.
        if (checkCallback != null) checkCallback.ResponseListener(response);
      }
    });
    // The request is tagged with the caller's simple class name, so disposable on the same context
    // targets it. The context must not be null, because getClass is called on it.
    presenter.requestAsynchronous(checkParamBean,context.getClass().getSimpleName());
  }
}
