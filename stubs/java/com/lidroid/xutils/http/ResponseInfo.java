// Replacement written for this project for xUtils 2's ResponseInfo: the result handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

import org.apache.http.HttpResponse;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(HttpResponse response, T result, boolean resultFromCache) {
        this.result = result;
    }
}
