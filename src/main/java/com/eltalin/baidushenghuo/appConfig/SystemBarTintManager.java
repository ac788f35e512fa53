package com.eltalin.baidushenghuo.appConfig;

import com.eltalin.o2o.app.SystemBarTintManagerV2;

/** The status bar helper under the name the older screens use. */
public class SystemBarTintManager extends SystemBarTintManagerV2 {
}
