// Stand-in for the Tencent IM SDK: the result callback of login and logout, called on the main thread.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
