/*
 * Reports a precreate outcome: a failure message, or a success message together with the response
 * data.
 */
package com.talrelor.pay.tools.http.callback;

import com.talrelor.pay.tools.http.bean.response.JPPayResponse;

public interface JPPayListener {

    void onFailure(String message);

    void onSuccess(String message, JPPayResponse.PrecreateDataBean data);

}
