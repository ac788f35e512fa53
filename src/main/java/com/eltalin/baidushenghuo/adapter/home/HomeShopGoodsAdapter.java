/*
 * Binds a list of goods beans to RecyclerView rows inflated from item_preference_goods_list, each
 * showing the name, the price after a "￥" sign and an image loaded by Glide with a placeholder and
 * an error icon. setData swaps the whole list and redraws every row. Each row's bean is stored as
 * the item view's tag and handed to the click listener. That listener is attached only to rows
 * bound after setOnItemClickListener was called.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeShopGoodsAdapter extends RecyclerView.Adapter<HomeShopGoodsAdapter.CategoryGoodsHolder> implements Serializable {

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private WeakReference<RecyclerView> mRecyclerView;
    private HomeShopGoodsAdapter.CategoryGoodsListener mListener;
    private Context mContext;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null; the constructor
     * stores its argument unchanged, and only setData turns null into an empty list.
     */
    private List<ModHomeShopHuodongBean.DataBean.GoodsInfoVOListBean> mData;

    public HomeShopGoodsAdapter(Context context, List<ModHomeShopHuodongBean.DataBean.GoodsInfoVOListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public HomeShopGoodsAdapter.CategoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRecyclerView == null) {
            // Keeps a weak reference to the first parent seen; the cast assumes the adapter is
            // attached to a RecyclerView, and later calls leave the reference as it is.
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new HomeShopGoodsAdapter.CategoryGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_preference_goods_list, parent, false));
    }

    /**
     * If the argument is null, an empty list is used.
     * Otherwise the argument replaces the current list as given.
     */
    public void setData(List<ModHomeShopHuodongBean.DataBean.GoodsInfoVOListBean> data) {
        if (data != null) {
            this.mData = data;
        } else {
            this.mData = new ArrayList<>();
        }
        // Redraws every row, because the new list may differ from the old one in both size and
        // content.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final HomeShopGoodsAdapter.CategoryGoodsHolder holder, final int position) {
        holder.tv_name.setText(mData.get(position).getName());
        holder.tv_price.setText("￥"+mData.get(position).getPrice());
        Glide.with(mContext).load(mData.get(position).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_no_pic)
                .error(R.mipmap.ic_launcher)
                .into(holder.iv_image);


        // The tag carries the bean, so the click handler reads it from the clicked view rather
        // than from the list.
        holder.itemView.setTag(mData.get(position));
        // Rows bound while no listener is set get no click handler, and a listener set later
        // reaches them only once they are bound again; the position passed on is the one the row
        // had at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, (ModHomeShopHuodongBean.DataBean.GoodsInfoVOListBean) (v.getTag()), position);
                }
            });
        }
    }

    public class CategoryGoodsHolder extends RecyclerView.ViewHolder {


        TextView tv_name;
        TextView tv_price;
        ImageView iv_image;



        public CategoryGoodsHolder(View itemView) {
            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);


        }
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ModHomeShopHuodongBean.DataBean.GoodsInfoVOListBean bean, int position);
    }

    public interface CategoryGoodsListener {
        void onSelected(Long id, HomeShopTypeBean.DataBean data);
    }
}
