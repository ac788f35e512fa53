/*
 * Makes header and footer rows span a full grid row. Other positions use the lookup the
 * GridLayoutManager had at construction, or width 1 if it had none.
 */
package com.eltalin.baidushenghuo.manager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.eltalin.baidushenghuo.adapter.RefreshRecyclerViewAdapter;

public class HeaderSapnSizeLookUp extends GridLayoutManager.SpanSizeLookup {

    private int mSpanSize;
    private RefreshRecyclerViewAdapter mAdapter;
    private GridLayoutManager.SpanSizeLookup lookup;

    public HeaderSapnSizeLookUp(RefreshRecyclerViewAdapter adapter, GridLayoutManager manager) {
        mAdapter = adapter;
        // The span count is read once, so a later setSpanCount is not seen here.
        mSpanSize = manager.getSpanCount();
        lookup = manager.getSpanSizeLookup();
    }

    @Override
    public int getSpanSize(int position) {
        return (mAdapter.isHeader(position) || mAdapter.isFooter(position)) ? mSpanSize : lookup != null ? lookup.getSpanSize(position) : 1;
    }
}
