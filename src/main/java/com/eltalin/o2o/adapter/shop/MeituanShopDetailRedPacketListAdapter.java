/*
 * Lists a shop's red packets from ShopRedPacketListBean.DataBean in a RecyclerView. Each row shows
 * the price with the currency flag and a label whose text, colours and backgrounds depend on
 * isSplit. A tap on a row's container goes to an OnRecyclerViewItemClickListener with the row
 * view, the bean and the position. setData swaps the list and refreshes every row.
 */
package com.eltalin.o2o.adapter.shop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.o2o.bean.ShopRedPacketListBean;
import com.eltalin.soudian.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MeituanShopDetailRedPacketListAdapter extends RecyclerView.Adapter<MeituanShopDetailRedPacketListAdapter.CategoryShopHolder> implements Serializable {
    private Activity mContext;
    private List<ShopRedPacketListBean.DataBean> mData;

    /**
     * Held weakly so the adapter does not keep the RecyclerView alive. It is taken from the parent
     * of the first holder created.
     */
    private WeakReference<RecyclerView> mRecyclerView;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private CategoryShopListener mListener;


    public MeituanShopDetailRedPacketListAdapter(Activity mContext, List<ShopRedPacketListBean.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public CategoryShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set only once, so later parents are ignored. The cast assumes the parent passed to
        // onCreateViewHolder is a RecyclerView.
        if(mRecyclerView == null) {
            mRecyclerView = new WeakReference<RecyclerView>((RecyclerView)parent);
        }

        return new CategoryShopHolder(LayoutInflater.from(mContext).inflate(R.layout.meituan_item_shop_detail_redpacket, parent, false));
    }

    public void setData(List<ShopRedPacketListBean.DataBean> dataList) {
        // A null list becomes an empty one, so getItemCount never sees null after setData.
        if(dataList != null) {
            mData = dataList;
        }else {
            mData = new ArrayList<ShopRedPacketListBean.DataBean>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CategoryShopHolder holder, final int position) {
        holder.tv_price.setText(sysCommon.getMoneyFlag(mContext)+mData.get(position).getPrice());
        // When isSplit equals 0 the row gets white text, the coupon backgrounds and the Collar
        // label. Null or any other value gets the colorShopCouponYlText style and the Received
        // label. Both branches set every property, so recycled rows are fully reset.
        if (mData.get(position).getIsSplit() != null && mData.get(position).getIsSplit() ==0) {//未领取
            holder.tvShopDiscountGet.setText(R.string.Collar);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvShopDiscountGet.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_price.setBackgroundResource(R.drawable.shape_shop_coupon_leftbg);
            holder.tvShopDiscountGet.setBackgroundResource(R.drawable.shape_shop_coupon_rightbg);
        }else {
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.colorShopCouponYlText));
            holder.tvShopDiscountGet.setTextColor(mContext.getResources().getColor(R.color.colorShopCouponYlText));
            holder.tv_price.setBackgroundResource(R.drawable.shape_shop_coupon_yl_leftbg);
            holder.tvShopDiscountGet.setBackgroundResource(R.drawable.shape_shop_coupon_yl_rightbg);
            holder.tvShopDiscountGet.setText(R.string.Received);
        }

        // The position is the one captured at bind time, so the click reports the bean and index
        // this row was bound with.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, mData.get(position),
                            position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CategoryShopHolder extends RecyclerView.ViewHolder {
        TextView tv_price;
        LinearLayout llContainer;
        TextView tvShopDiscountGet;
        public CategoryShopHolder(View view) {
            super(view);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            tvShopDiscountGet = (TextView) view.findViewById(R.id.tv_shop_discount_get);
        }
    }


    /**
     * Receives the tapped row's view, its bean and its bound position.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ShopRedPacketListBean.DataBean data, int position);
    }

    public interface CategoryShopListener {
        void onSelected(Long selectID, HomeShopTypeBean.DataBean data);

    }
}
