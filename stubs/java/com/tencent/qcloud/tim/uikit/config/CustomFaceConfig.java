// Stand-in for Tencent TUIKit: the custom emoji settings (none).
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
