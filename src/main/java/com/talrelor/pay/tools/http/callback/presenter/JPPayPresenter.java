/*
 * Sends the precreate request through ApiClient and turns the outcome into a JPPayListener call on
 * the main thread. The subscription is stored in DisposableManager under the caller's tag so that
 * it can be cancelled. A response is logged in debug mode and then sorted by its code. A transport
 * or parsing error goes to onFailure.
 */
package com.talrelor.pay.tools.http.callback.presenter;

import android.text.TextUtils;

import com.talrelor.pay.tools.DisposableManager;
import com.talrelor.pay.tools.LogUtil;
import com.talrelor.pay.tools.http.ApiClient;
import com.talrelor.pay.tools.http.bean.JPPayParamBean;
import com.talrelor.pay.tools.http.bean.response.JPPayResponse;
import com.talrelor.pay.tools.http.callback.JPPayListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class JPPayPresenter {

    private JPPayListener listener;

    public JPPayPresenter(JPPayListener listener) {
        this.listener = listener;
    }

    public void requestPrecreate(JPPayParamBean bean, String tag) {
        ApiClient.getInstance().precreate(bean, new Observer<JPPayResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                DisposableManager.getInstance().add2(tag, d);
            }

            @Override
            public void onNext(JPPayResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                // getLocalizedMessage may return null, so onFailure can receive a null message.
                listener.onFailure(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void handleResponse(JPPayResponse response) {
        LogUtil.e("Pay result", response);
        // Only a code of exactly "000000" leads to onSuccess with the message and data. Any other
        // code, null included, leads to onFailure; for example, code "100001" calls
        // onFailure(message).
        if (TextUtils.equals(response.getCode(), "000000"))
            listener.onSuccess(response.getMessage(), response.getData());
        else
            listener.onFailure(response.getMessage());
    }

}
