package com.eltalin.easyinfo.utils;

import com.eltalin.baidushenghuo.utils.ImagePathUtils;

/**
 * The file path behind a picked image's Uri (getImageAbsolutePath), the same lookup as the app's
 * ImagePathUtils.
 */
public class EasyInfoImageUtil extends ImagePathUtils {
}
