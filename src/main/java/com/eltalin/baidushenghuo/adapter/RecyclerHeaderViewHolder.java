/*
 * Holds a header row's item view and adds no fields or behaviour of its own.
 */
package com.eltalin.baidushenghuo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHeaderViewHolder extends RecyclerView.ViewHolder {

    public RecyclerHeaderViewHolder(View itemView) {
        super(itemView);
    }

}
