// Stand-in for Tencent TUIKit: the general settings (defaults).
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
