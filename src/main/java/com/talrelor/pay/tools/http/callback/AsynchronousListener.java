/*
 * Receives each AsynchronousResponse from AsynchronousPresenter on the main thread.
 */
package com.talrelor.pay.tools.http.callback;

import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;

public interface AsynchronousListener {

    void onResponse(AsynchronousResponse response);

}
