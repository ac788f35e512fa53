/*
 * Base FrameLayout for home header views that passes the standard view constructors to the parent
 * and requires subclasses to reload their content on refresh and to start or stop automatic
 * scrolling.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class EasyInfoBaseHomeHeaderView extends FrameLayout {

    public EasyInfoBaseHomeHeaderView(Context context) {
        super(context);
    }

    public EasyInfoBaseHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyInfoBaseHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void refresh();

    public abstract void setAutoScroll(boolean autoScroll);

}
