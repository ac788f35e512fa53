package com.eltalin.common.widget.scrollablelayoutlib;

import android.view.View;

/**
 * Tells a ScrollableLayout whether the list below its header is scrolled to its top, so that
 * dragging down moves the header back only then.
 */
public class ScrollableHelper {
    private ScrollableContainer currentContainer;

    /** Gives the view that scrolls inside the content (a list, a scroll view, a web view ...). */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    /** The container now shown, e.g. the current page's fragment. */
    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }

    /** True when there is nothing to scroll back up to in the current container. */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
