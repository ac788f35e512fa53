package com.eltalin.baidushenghuo.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter with header and footer rows, which HeaderSapnSizeLookUp spreads over the
 * whole grid width.
 */
public abstract class RefreshRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract boolean isHeader(int position);

    public abstract boolean isFooter(int position);
}
