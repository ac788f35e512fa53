/*
 * Creates a View of the given class through its public constructor taking a single Context; any
 * failure is printed and the method returns null, so callers must check the result.
 */
package com.eltalin.easyinfo.utils;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;

public class EasyInfoViewHelper {
    /**
     * 初始化view
     */
    public static View instanceView(Context context, Class clazz) {
        Constructor constructor;
        View mView = null;
        try {
            constructor = clazz.getConstructor(Context.class);
            mView = (View) constructor.newInstance(context);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mView;
    }
}
