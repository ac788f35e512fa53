/*
 * Null-safe emptiness checks: isNotNull is true only when the list or map exists and has at least
 * one entry.
 */
package com.eltalin.baidushenghuo.utils;

import java.util.List;
import java.util.Map;

public class ListMapUtils {

    public static boolean isNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotNull(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
