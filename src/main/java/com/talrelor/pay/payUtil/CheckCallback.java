/*
 * Listener that is handed an AsynchronousResponse as it is, without interpreting it.
 */
package com.talrelor.pay.payUtil;

import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;

public interface CheckCallback {

    void ResponseListener(AsynchronousResponse response);

}
