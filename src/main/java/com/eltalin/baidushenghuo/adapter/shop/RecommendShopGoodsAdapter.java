/*
 * Shows a shop's recommended goods as a RecyclerView list. Each row loads the good's image, name
 * and price, shows a struck-through original price only when the price is non-zero, and opens the
 * shop on tap. The list and shop id come in through the constructor and are read during binding.
 * The Context is captured when a holder is created and reused for image loading and navigation.
 */
package com.eltalin.baidushenghuo.adapter.shop;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.base.OnItemCallBack;
import com.eltalin.baidushenghuo.bean.FeaturedShopListBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.utils.ShopUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺推荐商品
 */
public class RecommendShopGoodsAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in onCreateViewHolder; binding depends on it, which holds because
     * RecyclerView creates a holder before binding it.
     */
    private Context mContext;
    private List<FeaturedShopListBean.DataBean.GoodsInfoVOListBean> mData = new ArrayList<>();
    private OnItemCallBack mOnItemCallBack;

    /**
     * Every row's click opens the shop with this id, not a page for the single good.
     */
    private String companyId = "";

    public RecommendShopGoodsAdapter(List<FeaturedShopListBean.DataBean.GoodsInfoVOListBean> mData, String companyId) {
        this.mData = mData;
        this.companyId = companyId;
    }

    public void setOnItemCallBack(OnItemCallBack mOnItemCallBack) {
        this.mOnItemCallBack = mOnItemCallBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_shop_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GoodsViewHolder mHolder = (GoodsViewHolder) holder;
        final FeaturedShopListBean.DataBean.GoodsInfoVOListBean bean = mData.get(position);
        // A failed image load falls back to the no-picture drawable.
        Glide.with(mContext).load(bean.getImageUrl()).error(R.drawable.icon_no_pic).into(mHolder.ivIcon);
        mHolder.tvName.setText(bean.getName());
        // A price of exactly 0 shows only the price line. For any other price the original-price
        // view is made visible again, since a recycled row may have been hidden by the zero case.
        if (bean.getPrice() == 0){
            mHolder.tvPrice.setText("¥" + DoubleUtil.changeDouble1(bean.getPrice()));
            mHolder.tvOldPrice.setVisibility(View.GONE);
        }else {
            mHolder.tvPrice.setText("¥" + DoubleUtil.changeDouble1(bean.getPrice()));
            mHolder.tvOldPrice.setVisibility(View.VISIBLE);
            // Strike-through is added to the paint's existing flags. It is set each time
            // because recycled views keep their previous state.
            mHolder.tvOldPrice.getPaint().setFlags(mHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mHolder.tvOldPrice.setText("¥" + DoubleUtil.changeDouble1(bean.getOriginalPrice()));
        }

        //点击事件
        mHolder.llAllGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopUtils.gotoShop(mContext, companyId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so that list must not be null.
        return mData.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_recommend_shop_goods)
        LinearLayout llAllGoods;
        @BindView(R.id.iv_recommend_shop_good_icon)
        RoundedImageView ivIcon;
        @BindView(R.id.tv_recommend_shop_good_name)
        TextView tvName;
        @BindView(R.id.tv_recommend_shop_good_price)
        TextView tvPrice;
        @BindView(R.id.tv_recommend_shop_good_old_price)
        TextView tvOldPrice;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
