/*
 * Binds a RecyclerView of shops from ModHomeShopHuodongBean.DataBean items, showing each shop's
 * name, how often the user bought there and its image. setData swaps in a new list, or an empty
 * one for null, and redraws every row. onBindViewHolder reads the item at the position, stores it
 * as the row's tag and, if an item click listener is already set, attaches a handler that passes
 * the tagged item and position to it. The listener must be set before rows are bound, because
 * binding attaches the handler only when one exists.
 */
package com.eltalin.baidushenghuo.adapter.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.views.RoundedImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OrderBuyShopListAdapter extends RecyclerView.Adapter<OrderBuyShopListAdapter.CategoryShopHolder> implements Serializable {
    private Activity mContext;
    private List<ModHomeShopHuodongBean.DataBean> mData;
    /**
     * Held weakly so the adapter does not keep the list view alive; it is filled from the first
     * parent passed to onCreateViewHolder.
     */
    private WeakReference<RecyclerView> mRecyclerView;
    private CategoryShopListener mListener;

    private OnRecyclerViewItemClickListener mOnItemClickListener =null;

    public OrderBuyShopListAdapter(Activity context, List<ModHomeShopHuodongBean.DataBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public CategoryShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRecyclerView == null) {
            // The cast requires the parent to be a RecyclerView, which holds when this adapter is
            // attached to one.
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new CategoryShopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_buy_shop_list, parent, false));
    }

    public void setData(List<ModHomeShopHuodongBean.DataBean> mData) {
        // A null argument becomes an empty list, so getItemCount never meets a null list after
        // setData.
        if (mData != null) {
            this.mData = mData;
        }else{
            this.mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryShopHolder holder, final int position) {
        holder.tv_name.setText(mData.get(position).getShopName());
        // The label is the Bought string, the count and the times string joined with no spaces; a
        // count of 3 gives Bought + "3" + times. A null count clears the text so a recycled row
        // drops the old value.
        if(mData.get(position).getUserBuyCount()!=null){
            holder.tv_buy_count.setText(mContext.getResources().getString(R.string.Bought)+mData.get(position).getUserBuyCount()+mContext.getResources().getString(R.string.times));
        }else{
            holder.tv_buy_count.setText("");
        }
        Glide.with(mContext)
                .load(mData.get(position).getImageUrl())
                .error(R.mipmap.ic_launcher)
                .into(holder.iv_image);
        // The tag is what the click handler reads back, so the item handed to the listener is the
        // one bound here.
        holder.itemView.setTag(mData.get(position));
        if (mOnItemClickListener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // position is captured when the row is bound, so it reflects the adapter
                    // position at that time.
                    mOnItemClickListener.onItemClick(holder.itemView, (ModHomeShopHuodongBean.DataBean) v.getTag(), position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CategoryShopHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_image;
        TextView tv_name;
        TextView tv_buy_count;

        public CategoryShopHolder(View view) {
            super(view);
            iv_image = (RoundedImageView) view.findViewById(R.id.iv_image);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_buy_count = (TextView) view.findViewById(R.id.tv_buy_count);
        }
    }

    /**
     * Callback shape for a shop selection by id and category bean.
     */
    public interface CategoryShopListener{
        public void onSelected(Long id, HomeShopTypeBean.DataBean data);
    }

    /**
     * Receives the clicked row view, its shop bean and its position.
     */
    public interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view, ModHomeShopHuodongBean.DataBean data,int pos);
    }
}
