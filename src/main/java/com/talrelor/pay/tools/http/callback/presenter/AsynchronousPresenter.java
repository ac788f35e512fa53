/*
 * Sends the asynchronous request through ApiClient and passes each parsed response to the listener
 * given at construction. The subscription is registered in DisposableManager under the caller's
 * tag, so disposing that tag cancels the request and stops further callbacks. The listener is
 * called on the main thread and must be non-null when a response arrives.
 */
package com.talrelor.pay.tools.http.callback.presenter;

import com.talrelor.pay.tools.DisposableManager;
import com.talrelor.pay.tools.http.ApiClient;
import com.talrelor.pay.tools.http.bean.AsynchronousParamBean;
import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;
import com.talrelor.pay.tools.http.callback.AsynchronousListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AsynchronousPresenter {

    private AsynchronousListener listener;

    public AsynchronousPresenter(AsynchronousListener listener) {
        this.listener = listener;
    }

    public void requestAsynchronous(AsynchronousParamBean bean, String tag) {
        ApiClient.getInstance().asynchronous(bean, new Observer<AsynchronousResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs before any result is delivered, so the request can be cancelled
                // by tag from that point on.
                DisposableManager.getInstance().add2(tag, d);
            }

            @Override
            public void onNext(AsynchronousResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void handleResponse(AsynchronousResponse response) {
        listener.onResponse(response);
    }

}
