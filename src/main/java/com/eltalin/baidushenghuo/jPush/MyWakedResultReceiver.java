/*
 * Registers JPush's wake-result receiver without adding any behavior.
 */
package com.eltalin.baidushenghuo.jPush;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver {

}
