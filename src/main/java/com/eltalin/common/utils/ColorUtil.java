package com.eltalin.common.utils;

import android.graphics.Color;

public class ColorUtil {

    /**
     * Whether the colour is light, so that dark text and icons read on it (perceived brightness
     * 0.299 R + 0.587 G + 0.114 B of at least half).
     */
    public static boolean isLightRGB(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness >= 128;
    }
}
