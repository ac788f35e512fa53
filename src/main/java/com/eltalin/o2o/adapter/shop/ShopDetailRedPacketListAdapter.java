/*
 * Shows a shop's red packets in a RecyclerView, one row per ShopRedPacketListBean.DataBean, with
 * the amount, the spending threshold, the expiry date and a claim button. Data comes in through
 * the constructor or setData, and onBindViewHolder fills each CategoryShopHolder from mData. A tap
 * on the claim button is forwarded to the OnRecyclerViewItemClickListener given to
 * setOnItemClickListener. That listener must be set before rows are bound, because the click
 * handler is only attached during binding.
 */
package com.eltalin.o2o.adapter.shop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.o2o.bean.ShopRedPacketListBean;
import com.eltalin.soudian.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailRedPacketListAdapter extends RecyclerView.Adapter<ShopDetailRedPacketListAdapter.CategoryShopHolder> implements Serializable {

    // RecyclerView的弱引用
    private WeakReference<RecyclerView> mRecyclerView;
    private Activity mContext;
    /**
     * Read by onBindViewHolder and getItemCount. The constructor stores the list as given, while
     * setData swaps a null list for an empty one.
     */
    private List<ShopRedPacketListBean.DataBean> mData; // 默认的内容
    /**
     * Stays null until setOnItemClickListener is called; while it is null, claim buttons get no
     * click handler.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private CategoryShopListener mListener;

    public interface CategoryShopListener {
        void onSelected(Long id, HomeShopTypeBean.DataBean data);
    }

    public ShopDetailRedPacketListAdapter(Activity context, List<ShopRedPacketListBean.DataBean> data) {
        mContext = context;
        this.mData = data;
    }

    @Override
    public CategoryShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 只在第一次创建时保存RecyclerView
        if (mRecyclerView == null) {
            // Taken from the parent of the first holder created and held weakly, so the adapter
            // does not keep the RecyclerView alive.
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new CategoryShopHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_shop_detail_redpacket, parent, false));
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setData(List<ShopRedPacketListBean.DataBean> datas) {
        if (datas != null) {
            this.mData = datas;
        } else {
            this.mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CategoryShopHolder holder, final int position) {
        //绑定数据
        holder.tv_price.setText(mData.get(position).getPrice()+"");
        // A threshold of 50 shows as "满50可用", meaning usable from a spend of 50.
        holder.tv_rang.setText("满"+mData.get(position).getPriceRang()+"可用");
        // When there is no end time, the expiry text is cleared.
        if( mData.get(position).getEndTime()!=null){
            holder.tv_time.setText("有效期至"+DateTimeUtils.timeStampYear7Date(mData.get(position).getEndTime().longValue()));
        }else{
            holder.tv_time.setText("");
        }
        // isSplit 0 means the packet can still be claimed; null or any other value shows it as
        // already claimed.
        if(mData.get(position).getIsSplit()!=null && mData.get(position).getIsSplit()==0){
            holder.tv_shop_discount_get.setText("领取");
            //给领取按钮设置点击事件
            if (mOnItemClickListener != null) {
                holder.tv_shop_discount_get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row view, the row's bean and the position it was bound at.
                        mOnItemClickListener.onItemClick(holder.itemView, mData.get(position), position);
                    }
                });
            }
        }else{
            holder.tv_shop_discount_get.setText("已领取");
            // Clears any handler a recycled holder may still carry from a claimable row.
            holder.tv_shop_discount_get.setOnClickListener(null);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ShopRedPacketListBean.DataBean data, int position);
    }

    /**
     * 重写RecyclerView的ViewHolder
     */
    public class CategoryShopHolder extends RecyclerView.ViewHolder {

        TextView tv_price ;
        TextView tv_rang ;
        TextView tv_time ;
        TextView tv_shop_discount_get ;

        /**
         * Looks up the four text views once, so binding does not search the layout again.
         */
        public CategoryShopHolder(View view) {
            super(view);
            //找到itemview中所需的组件
            tv_price = view.findViewById(R.id.tv_price);
            tv_rang = view.findViewById(R.id.tv_rang);
            tv_time = view.findViewById(R.id.tv_time);
            tv_shop_discount_get = view.findViewById(R.id.tv_shop_discount_get);
        }
    }
}
