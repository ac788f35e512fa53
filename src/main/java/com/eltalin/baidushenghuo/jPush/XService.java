/*
 * Subclasses JPush's common service without overriding anything.
 */
package com.eltalin.baidushenghuo.jPush;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
}
