/*
 * Displays goods entries as rows showing an image, a name and a price, and reports row taps. Data
 * comes from the constructor or from setData, which replaces the list and redraws every row.
 * onBindViewHolder reads the entry at the row position, loads its image with Glide and stores the
 * entry as the row's tag. The tap handler then passes that entry on to the listener. The listener
 * must be set before rows are bound, because the handler is attached only when a listener is
 * present.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.app.Activity;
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
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PreferenceGoodsListAdapter extends RecyclerView.Adapter<PreferenceGoodsListAdapter.CategoryGoodsHolder> implements Serializable {

    private Activity mContext;
    private List<PreferenceGoodsListBean.DataBean> mData;
    private CategoryGoodsListener mListener;
    private WeakReference<RecyclerView> mRecyclerView;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public PreferenceGoodsListAdapter(Activity mContext, List<PreferenceGoodsListBean.DataBean> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    @Override
    public CategoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRecyclerView == null) {
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new CategoryGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_preference_goods_list, parent, false));
    }

    /**
     * A null list becomes an empty one, so getItemCount returns 0. A non-null list is kept as
     * given rather than copied.
     */
    public void setData(List<PreferenceGoodsListBean.DataBean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CategoryGoodsHolder holder, final int position) {
        holder.tv_name.setText(mData.get(position).getName());
        // The price is appended to a fixed currency sign, so a price of 12.5 shows as ￥12.5.
        holder.tv_price.setText("￥" + mData.get(position).getPrice());
        // The source image is cached on disk. The placeholder shows while loading, and the
        // launcher icon replaces an image that fails to load.
        Glide.with(mContext)
                .load(mData.get(position).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_no_pic)
                .error(R.mipmap.ic_launcher)
                .into(holder.iv_image);

        // The tag is reset on every bind, so the handler reads the entry now shown in this row
        // rather than one left over from an earlier bind.
        holder.itemView.setTag(mData.get(position));
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, (PreferenceGoodsListBean.DataBean) view.getTag(), position);
                }
            });
        }
    }

    public interface CategoryGoodsListener {
        void onSelected(Long aLong, HomeShopTypeBean.DataBean dataBean);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, PreferenceGoodsListBean.DataBean data, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CategoryGoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name,tv_price;

        public CategoryGoodsHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
