/*
 * Wraps a JSON string in an xUtils ResponseInfo backed by HttpResponseImpl, so code expecting a
 * request result can be fed a local string.
 */
package com.eltalin.o2o.factory;

import com.eltalin.o2o.common.HttpResponseImpl;
import com.lidroid.xutils.http.ResponseInfo;

public class HttpFactory {

    public static ResponseInfo<String> createResponseInfo(String json){
        return new ResponseInfo<String>(new HttpResponseImpl(), json, true);
    }
}
