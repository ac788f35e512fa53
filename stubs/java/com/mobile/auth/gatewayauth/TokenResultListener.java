// Stand-in written for this project for Aliyun one-click login's TokenResultListener: answers carry a TokenRet JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
