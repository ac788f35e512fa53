/*
 * Binds ShopListBeanV2 goods beans to rows the same way HomeShopGoodsAdapter does, but takes the
 * price prefix from the currency string resource. HomeShopGoodsListAdapter builds one of these per
 * shop row, shows it as a horizontal list of that shop's recommended goods and registers a click
 * listener that opens the goods page. setData replaces the list (null becomes empty) and redraws
 * every row. Each bound row carries its bean as the view tag for the click callback.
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
import com.eltalin.o2o.bean.ShopListBeanV2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeShopGoodsAdapterV2 extends RecyclerView.Adapter<HomeShopGoodsAdapterV2.CategoryGoodsHolder> implements Serializable {

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private WeakReference<RecyclerView> mRecyclerView;
    private HomeShopGoodsAdapterV2.CategoryGoodsListener mListener;
    private Context mContext;
    /**
     * Must be non-null whenever rows are counted or bound; the constructor keeps its argument as
     * given.
     */
    private List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> mData;

    public HomeShopGoodsAdapterV2(Context context, List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public HomeShopGoodsAdapterV2.CategoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRecyclerView == null) {
            // Keeps a weak reference to the first parent only, and the cast assumes that parent is
            // a RecyclerView.
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new HomeShopGoodsAdapterV2.CategoryGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_preference_goods_list, parent, false));
    }

    /**
     * If the argument is null, an empty list is used.
     * Otherwise the argument replaces the current list as given.
     */
    public void setData(List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> data) {
        if (data != null) {
            this.mData = data;
        } else {
            this.mData = new ArrayList<>();
        }
        // Redraws all rows, since both the size and the contents of the list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final HomeShopGoodsAdapterV2.CategoryGoodsHolder holder, final int position) {
        holder.tv_name.setText(mData.get(position).getName());
        // The symbol comes from R.string.currency and follows the app's string resources; a price
        // value of 12.5 is appended after it as "12.5".
        holder.tv_price.setText(mContext.getResources().getString(R.string.currency)+mData.get(position).getPrice());
        Glide.with(mContext).load(mData.get(position).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_no_pic)
                .error(R.mipmap.ic_launcher)
                .into(holder.iv_image);


        // The bean travels with the view so the click handler can read it back through getTag.
        holder.itemView.setTag(mData.get(position));
        // The handler is attached only if a listener is already set when the row binds, and it
        // reports the position from that bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, (ShopListBeanV2.DataBean.GoodsInfoVOListBean) (v.getTag()), position);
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

    /**
     * Receives the clicked row's view, the bean read from its tag, and the position the row had
     * when it was bound.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ShopListBeanV2.DataBean.GoodsInfoVOListBean bean, int position);
    }

    public interface CategoryGoodsListener {
        void onSelected(Long id, HomeShopTypeBean.DataBean data);
    }
}
