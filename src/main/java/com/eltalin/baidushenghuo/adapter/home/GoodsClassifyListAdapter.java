/*
 * Shows HomeShopTypeBean.DataBean items as rows with a name and an image that Glide loads, falling
 * back to the launcher icon on error. A row tap reports the row view and its bind-time position to
 * an OnRecyclerViewItemClickListener, and each row's bean is kept as its view tag. setData swaps
 * in a new list reference and redraws all rows.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.views.RoundedImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GoodsClassifyListAdapter extends RecyclerView.Adapter<GoodsClassifyListAdapter.CategoryShopHolder> implements Serializable {
    private CategoryShopListener mListener;
    private List<HomeShopTypeBean.DataBean> mData;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private Context mContext;
    private WeakReference<RecyclerView> mRecyclerView;

    /**
     * The list is kept by reference, not copied. Unlike setData there is no null guard here, so a
     * null list makes getItemCount throw until setData is called.
     */
    public GoodsClassifyListAdapter(Context context, List<HomeShopTypeBean.DataBean> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public CategoryShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the first parent only weakly, so the adapter does not hold the RecyclerView in
        // memory; the parent passed here is the RecyclerView itself.
        if (mRecyclerView == null) {
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        CategoryShopHolder holder = new CategoryShopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_classify_list, parent, false));
        return holder;
    }

    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
     */
    public void setData(List<HomeShopTypeBean.DataBean> list) {
        if (list != null) {
            mData = list;
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryShopHolder holder, int position) {
        holder.tv_name.setText(mData.get(position).getName());

        Glide.with(mContext).load(mData.get(position).getImageUrl())
                .error(R.mipmap.ic_launcher)
                .into(holder.iv_image);

        holder.itemView.setTag(mData.get(position));
        // Checked on each bind: a listener set after rows are bound only takes effect once those
        // rows are rebound.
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
        RoundedImageView iv_image;

        public CategoryShopHolder(View itemView) {
            super(itemView);
            iv_image = (RoundedImageView) itemView.findViewById(R.id.iv_image);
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
