/*
 * Retrofit interface in which each method POSTs its bean as a JSON body. Each returns an
 * Observable that emits the parsed response.
 */
package com.talrelor.pay.tools.http;

import com.talrelor.pay.tools.http.bean.AsynchronousParamBean;
import com.talrelor.pay.tools.http.bean.JPPayParamBean;
import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;
import com.talrelor.pay.tools.http.bean.response.JPPayResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayApi {

    /**
     * Relative paths resolve against the base URL set in ApiClient.
     */
    @POST("api/precreate")
    Observable<JPPayResponse> precreate(@Body JPPayParamBean body);

    @POST("api/asynchronous")
    Observable<AsynchronousResponse> asynchronous(@Body AsynchronousParamBean body);

}
