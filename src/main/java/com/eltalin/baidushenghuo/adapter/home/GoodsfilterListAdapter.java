/*
 * Shows GoodsBean.DataBean items as text-only rows holding each item's name, with the bean stored
 * as the row view's tag. A row tap reports the row view and its bind-time position to an
 * OnRecyclerViewItemClickListener. setData swaps in a new list reference, replacing null with an
 * empty list, and redraws all rows.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GoodsfilterListAdapter extends RecyclerView.Adapter<GoodsfilterListAdapter.CategoryShopHolder> implements Serializable {
    private CategoryShopListener mListener;
    private List<GoodsBean.DataBean> mData;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private Context mContext;
    private WeakReference<RecyclerView> mRecyclerView;

    /**
     * Keeps the caller's list by reference with no null guard, so a null list makes getItemCount
     * throw until setData supplies one.
     */
    public GoodsfilterListAdapter(Context context, List<GoodsBean.DataBean> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public CategoryShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent is recorded, and only weakly, so the adapter does not keep the
        // RecyclerView alive.
        if (mRecyclerView == null) {
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        CategoryShopHolder holder = new CategoryShopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_filter_list, parent, false));
        return holder;
    }

    public void setData(List<GoodsBean.DataBean> list) {
        if (list != null) {
            mData = list;
        } else {
            mData = new ArrayList<>();
        }
        // A full refresh, because the whole list may differ from the old one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryShopHolder holder, int position) {
        holder.tv_name.setText(mData.get(position).getName());

        holder.itemView.setTag(mData.get(position));
        // The click handler captures position at bind time, so if items move without a rebind, the
        // reported position can be stale.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CategoryShopHolder extends RecyclerView.ViewHolder {
        TextView tv_name;


        public CategoryShopHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface CategoryShopListener {
        void onSelected(Long shopid, HomeShopTypeBean.DataBean data);
    }
}
