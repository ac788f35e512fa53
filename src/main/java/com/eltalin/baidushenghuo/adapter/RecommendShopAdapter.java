/*
 * Shows a recommended-shop feed in a RecyclerView. Position 0 is a header image, and each later
 * position n shows shop n-1 from the data list with its icon, name, delivery fee, info line,
 * promotion names and a three-column grid of its goods. Item types equal positions, so only
 * position 0 gets the header holder and every other position gets a shop holder. The context and
 * the preferences helper are captured in onCreateViewHolder and then used in onBindViewHolder.
 * Tapping the row or its join button opens the shop through ShopUtils.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.shop.RecommendShopGoodsAdapter;
import com.eltalin.baidushenghuo.base.OnItemCallBack;
import com.eltalin.baidushenghuo.bean.FeaturedShopListBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.utils.ShopUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecommendShopAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts empty so getItemCount works before any data arrives. setData replaces this reference,
     * and addData appends to whichever list is current.
     */
    private List<FeaturedShopListBean.DataBean> mData = new ArrayList<>();
    private String imageUrl = "";
    private OnItemCallBack mOnItemCallBack;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Replaces both the list and the header URL and redraws everything; the given list is stored
     * as it is.
     */
    public void setData(List<FeaturedShopListBean.DataBean> data, String headImageUrl) {
        mData = data;
        imageUrl = headImageUrl;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after setData is the caller's own list, and also updates
     * the header URL.
     */
    public void addData(List<FeaturedShopListBean.DataBean> data, String headImageUrl) {
        mData.addAll(data);
        imageUrl = headImageUrl;
        notifyDataSetChanged();
    }

    public void setHeadImage(String headImageUrl) {
        imageUrl = headImageUrl;
        notifyDataSetChanged();
    }

    public void setOnItemCallBack(OnItemCallBack onItemCallBack) {
        mOnItemCallBack = onItemCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // The context comes from the parent here and is reused by onBindViewHolder, which
        // RecyclerView only calls after a holder has been created.
        mContext = parent.getContext();
        RecyclerView.ViewHolder holder;
        // viewType is the position, so 0 means the header row and any other value means a shop
        // row.
        if (viewType == 0) {
            holder = new ShopImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_shop_image, parent, false));
        } else {
            holder = new ShopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_shop, parent, false));
        }
        // The preferences helper is created once, with the first holder, and is read later when
        // delivery fees are bound.
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 binds the header image. Shop rows are shifted by one, so position 3 shows
        // mData index 2.
        if (position == 0) {
            ShopImageViewHolder viewHolder = (ShopImageViewHolder) holder;
            Glide.with(mContext).load(imageUrl).into(viewHolder.ivHead);
        } else {
            ShopViewHolder viewHolder = (ShopViewHolder) holder;
            int pos = position - 1;
            FeaturedShopListBean.DataBean dataBean = mData.get(pos);
            Glide.with(mContext).load(dataBean.getImageUrl())
                    .error(R.drawable.icon_no_pic)
                    .into(viewHolder.ivShopIcon);
            viewHolder.tvShopName.setText(dataBean.getShopName());
            //距离
            String distance = "";
            // A distance above 1 is formatted in km with two decimals, so 1.5 gives "1.50km". A
            // distance of 1 or less is turned into whole metres by truncation, so 0.4567 becomes
            // 456 and shows as "456m".
            if (dataBean.getDistance() > 1) {
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                distance = df.format(dataBean.getDistance()) + "km";//返回的是String类型的
            } else {
                int i = (int) (dataBean.getDistance() * 1000);
                distance = i + "m";
            }
            // The delivery type defaults to "1". Only "3" uses getFixedCost, and any other value
            // uses getYunfei. A zero fee is coloured blue4 and any other fee cm_all_color. The
            // text is the distribution label, then the currency label, then
            // DoubleUtil.changeDouble1 of the fee.
            String deliveryPriceType = sharePreferenceUtils.getString("shopDeliveryPriceType","1");
            if (!TextUtils.isEmpty(deliveryPriceType)&&deliveryPriceType.equals("3")){
                //配送费
                if (dataBean.getFixedCost()==0){
                    viewHolder.tvSendPrice.setTextColor(mContext.getResources().getColor(R.color.blue4));
                }else {
                    viewHolder.tvSendPrice.setTextColor(mContext.getResources().getColor(R.color.cm_all_color));
                }
                String send = GetTextUtil.getResText(mContext, R.string.distribution);
                String currency = GetTextUtil.getResText(mContext, R.string.currency);
                viewHolder.tvSendPrice.setText(send + currency + DoubleUtil.changeDouble1(dataBean.getFixedCost()));
            }else {
                //配送费
                if (dataBean.getYunfei()==0){
                    viewHolder.tvSendPrice.setTextColor(mContext.getResources().getColor(R.color.blue4));
                }else {
                    viewHolder.tvSendPrice.setTextColor(mContext.getResources().getColor(R.color.cm_all_color));
                }
                String send = GetTextUtil.getResText(mContext, R.string.distribution);
                String currency = GetTextUtil.getResText(mContext, R.string.currency);
                viewHolder.tvSendPrice.setText(send + currency + DoubleUtil.changeDouble1(dataBean.getYunfei()));
            }

            // The info line repeats the distribution and currency labels, followed by getStartFree
            // and the distance text built above.
            viewHolder.tvShopInfo.setText(" | " +GetTextUtil.getResText(mContext, R.string.distribution) +GetTextUtil.getResText(mContext, R.string.currency)+ dataBean.getStartFree()+" | " + distance);

            // Only rules with game type 1 are collected, each followed by ";". The trailing
            // separator is then cut, so names A and B show as "A;B". When the list is missing or
            // empty, or holds no type 1 rule, the section is hidden.
            if (dataBean.getGameRuleBeanList() != null && dataBean.getGameRuleBeanList().size() > 0) {
                viewHolder.llShopSub.setVisibility(View.VISIBLE);
                String subStr = "";
                for (GameRuleBean gameRuleBean : dataBean.getGameRuleBeanList()) {
                    if (gameRuleBean.getGameType()==1) {
                        subStr += gameRuleBean.getGname() + ";";
                    }
                }
                if (!TextUtils.isEmpty(subStr) && subStr.length() > 0) {
                    viewHolder.tvShopSub.setText(subStr.substring(0, subStr.length() - 1));
                } else {
                    viewHolder.tvShopSub.setText("");
                    viewHolder.llShopSub.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llShopSub.setVisibility(View.GONE);
            }

            // A new goods adapter is set on every bind, taking the shop id as text and laid out in
            // a three-column grid; a shop with no goods has its grid hidden.
            if (dataBean.getGoodsInfoVOList() != null && dataBean.getGoodsInfoVOList().size() > 0) {
                viewHolder.rvGoods.setVisibility(View.VISIBLE);
                RecommendShopGoodsAdapter adapter = new RecommendShopGoodsAdapter(dataBean.getGoodsInfoVOList(), dataBean.getId() + "");
                viewHolder.rvGoods.setLayoutManager(new GridLayoutManager(mContext, 3));
                viewHolder.rvGoods.setAdapter(adapter);
            } else {
                viewHolder.rvGoods.setVisibility(View.GONE);
            }

            // The whole row and the join button both open the same shop, passing its id, cloud
            // shop type and square id.
            viewHolder.llShopAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopUtils.gotoShop(mContext, "" + dataBean.getId(), dataBean.getCloudShopType(), dataBean.getSquareId());

                }
            });

            viewHolder.btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopUtils.gotoShop(mContext, "" + dataBean.getId(), dataBean.getCloudShopType(), dataBean.getSquareId());

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra item holds the header, so an empty list still shows the header alone.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, which keeps the header at position 0 apart from the
        // shop rows.
        return position;
    }

    /**
     * Header holder; ButterKnife fills its image field through the matching ViewBinding class when
     * the holder is constructed.
     */
    class ShopImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_recommend_shop_head)
        ImageView ivHead;

        public ShopImageViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shop row holder; ButterKnife fills every annotated field from the row layout when the holder
     * is constructed.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_recommend_shop_all)
        LinearLayout llShopAll;
        @BindView(R.id.rv_recommend_shop_goods)
        RecyclerView rvGoods;
        @BindView(R.id.iv_recommend_shop_icon)
        RoundedImageView ivShopIcon;
        @BindView(R.id.tv_recommend_shop_name)
        TextView tvShopName;
        @BindView(R.id.btn_recommend_shop_join)
        Button btnJoin;
        @BindView(R.id.tv_recommend_shop_info)
        TextView tvShopInfo;
        @BindView(R.id.ll_recommend_shop_sub)
        LinearLayout llShopSub;
        @BindView(R.id.tv_recommend_shop_sub)
        TextView tvShopSub;
        @BindView(R.id.tv_recommend_send_price)
        TextView tvSendPrice;

        public ShopViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
