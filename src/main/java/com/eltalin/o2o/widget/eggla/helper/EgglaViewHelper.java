/*
 * Creates a view by reflection through its public single-Context constructor; any failure is
 * printed and null is returned instead.
 */
package com.eltalin.o2o.widget.eggla.helper;

import android.content.Context;
import android.view.View;

public class EgglaViewHelper {

    public static View instanceView(Context context, Class clazz) {
        View view = null;
        try {
            view = (View) clazz.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


}
