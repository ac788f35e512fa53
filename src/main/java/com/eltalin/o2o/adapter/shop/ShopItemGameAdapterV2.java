/*
 * Shows a list of strings, one per row, each in the single TextView of item_shop_item_game_v2. The
 * constructor stores the caller's list, and getItemCount and onBindViewHolder read it directly.
 * Changes to that list therefore show only after the caller notifies the adapter.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.soudian.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShopItemGameAdapterV2 extends RecyclerView.Adapter<ShopItemGameAdapterV2.ChooseReleaseHolder> {

    // RecyclerView的弱引用
    private WeakReference<RecyclerView> mRecyclerView;
    private Context mContext;
    /**
     * This empty list is replaced by whatever list the constructor receives.
     */
    private List<String> mData = new ArrayList<>(); // 默认的内容
    public ShopItemGameAdapterV2(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ChooseReleaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 只在第一次创建时保存RecyclerView
        if (mRecyclerView == null) {
            // Saved weakly, and only from the first parent seen; later holders leave it unchanged.
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new ChooseReleaseHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_shop_item_game_v2, parent, false));
    }


    @Override
    public void onBindViewHolder(final ChooseReleaseHolder holder, final int position) {
        //绑定数据
        if(!TextUtils.isEmpty(mData.get(position))){
            holder.tv_name.setText(mData.get(position));
        } else {
            holder.tv_name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 重写RecyclerView的ViewHolder
     */
    public class ChooseReleaseHolder extends RecyclerView.ViewHolder {

        TextView tv_name ;

        public ChooseReleaseHolder(View view) {
            super(view);
            //找到itemview中所需的组件
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
