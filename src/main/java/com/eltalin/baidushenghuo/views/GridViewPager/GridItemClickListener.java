package com.eltalin.baidushenghuo.views.GridViewPager;

/** A grid cell was tapped: page index, index in the whole list, and the cell's text. */
public interface GridItemClickListener {

    void click(int page, int position, String content);
}
