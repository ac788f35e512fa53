/*
 * Shows a list of strings, one per row in a single text view, inflating the same layout for every
 * row. The adapter keeps the list given to its constructor and reads it on each bind, so later
 * changes to it appear once the adapter is notified.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.baidushenghuo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ModHomeShopDiscountAdapter extends RecyclerView.Adapter<ModHomeShopDiscountAdapter.ChooseReleaseHolder> {

    private Context mContext;
    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<String> mData = new ArrayList<>();
    private WeakReference<RecyclerView> mRecyclerView;

    public ModHomeShopDiscountAdapter(Context context, List<String> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public ChooseReleaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the parent passed to the first view creation is kept. It is held weakly so the
        // adapter does not keep the list view alive, and the cast expects that parent to be a
        // RecyclerView.
        if (mRecyclerView == null) {
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new ChooseReleaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_shop_huodong, parent, false));
    }


    @Override
    public void onBindViewHolder(ChooseReleaseHolder holder, int position) {
        // Null or empty strings clear tv_name.
        if (!TextUtils.isEmpty(mData.get(position))) {
            holder.tv_name.setText(mData.get(position));
        } else {
            holder.tv_name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ChooseReleaseHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ChooseReleaseHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
