/*
 * Ordered registration list for EgglaContainerView, holding view classes to create or ready-made
 * views.
 */
package com.eltalin.o2o.widget.eggla.helper;

import android.view.View;

import java.util.ArrayList;

public class EgglaCombinationHelper extends ArrayList<Object> {

    public void regist(Class clazz) {
        add(clazz);
    }

    public void regist(View view) {
        add(view);
    }

}
