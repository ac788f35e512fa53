/*
 * Lists a shop's goods, each row showing an image, name, optional description, price and
 * struck-through original price, with add and reduce buttons that change that item's cart count in
 * place. A tap on add or reduce updates the bean's number and the row. It then builds a
 * ShopCarBean from the goods bean plus the shop data given to the constructor, and passes it to
 * onCallBackListener.updateProduct with 1 for add or 2 for reduce. Items with a purchase limit
 * type use the three-argument updateProduct instead. Every row is a OneViewHolder, whose setData
 * override does the binding that BaseViewHolder leaves empty.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsListAdapter2 extends RecyclerView.Adapter<HomeGoodsListAdapter2.BaseViewHolder> {
    private Context mContext;
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeanList = new ArrayList<>();
    private onCallBackListener callBackListener;
    /**
     * No shown code changes these, so every ShopCarBean built here gets 0 and 0.00 for them.
     */
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0.00;
    /**
     * Supplies the shop-level fields of each ShopCarBean, such as id, name, delivery flags,
     * coordinates and fees; the constructor replaces this default.
     */
    private HomeRecommendShopBean.DataBean shopData = new HomeRecommendShopBean.DataBean();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    /**
     * The caller's list is kept by reference, so replaceAll, addData and removeData also change
     * that list.
     */
    public HomeGoodsListAdapter2(Context mContext, List<GoodsBean.DataBean.GoodsListBean> data, HomeRecommendShopBean.DataBean shopData) {
        this.goodsListBeanList = data;
        this.mContext = mContext;
        this.shopData = shopData;
    }


    /**
     * Null or empty input leaves the list empty, and in every case all rows are redrawn.
     */
    public void replaceAll(List<GoodsBean.DataBean.GoodsListBean> data) {
        goodsListBeanList.clear();
        if (data != null && data.size() > 0) {
            goodsListBeanList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * position must be from 0 to the current size. Example: with 3 items, inserting 2 new items at
     * position 1 moves the old items 1 and 2 to 3 and 4, and rows 1 to 2 are announced as
     * inserted.
     */
    public void addData(int position, List<GoodsBean.DataBean.GoodsListBean> data) {
        goodsListBeanList.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }

    /**
     * Removes by index, so position must be below the current size.
     */
    public void removeData(int position) {
        goodsListBeanList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, and the cast holds because OneViewHolder extends
        // BaseViewHolder.
        RecyclerView.ViewHolder holder = new OneViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_goods_list_adapter, parent, false));

        return (BaseViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(goodsListBeanList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return goodsListBeanList.size();
    }

    public void setCallBackListener(onCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private class OneViewHolder extends BaseViewHolder {
        private ImageView ivImage;
        private TextView tv_goods_detail_add_car_number;
        private TextView iv_goods_detail_add;
        private TextView iv_goods_detail_reduce;
        private TextView tv_name;
        private TextView tv_descs;
        private TextView tv_price;
        private TextView tv_original_price;


        public OneViewHolder(View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.iv_image);
            iv_goods_detail_add = itemView.findViewById(R.id.iv_goods_detail_add);
            iv_goods_detail_reduce = itemView.findViewById(R.id.iv_goods_detail_reduce);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_descs = itemView.findViewById(R.id.tv_descs);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            tv_goods_detail_add_car_number = itemView.findViewById(R.id.tv_goods_detail_add_car_number);
        }

        @Override
        void setData(GoodsBean.DataBean.GoodsListBean bean, int position) {
            // A null bean leaves the row showing whatever it was last bound to.
            if (bean != null) {
                Glide.with(mContext).load(bean.getImageUrl())
                        .error(R.mipmap.ic_launcher)
                        .into(ivImage);
                tv_name.setText(bean.getName());
                if (!TextUtils.isEmpty(bean.getDescs())) {
                    tv_descs.setVisibility(View.VISIBLE);
                    tv_descs.setText(bean.getDescs());
                } else {
                    tv_descs.setVisibility(View.GONE);
                }

                // Both prices are the currency unit from SharePreferenceMethodUtils followed by
                // the raw price value, with no formatting.
                tv_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getPrice());

                tv_original_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getOriginalPrice());
                // ORing keeps the existing paint flags and adds the strike-through.
                tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Both branches set visibility because rows are recycled; a count of 0 or less
                // hides the reduce button and the count.
                if (bean.getNumber() > 0) {
                    tv_goods_detail_add_car_number.setText("" + bean.getNumber());
                    iv_goods_detail_reduce.setVisibility(View.VISIBLE);
                    tv_goods_detail_add_car_number.setVisibility(View.VISIBLE);
                } else {
                    iv_goods_detail_reduce.setVisibility(View.GONE);
                    tv_goods_detail_add_car_number.setVisibility(View.GONE);
                }

                if (mOnItemClickListener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getAdapterPosition is read at click time, so the position stays
                            // correct after inserts or removals without a rebind.
                            mOnItemClickListener.onItemClick(itemView, getAdapterPosition());
                        }
                    });
                }

                iv_goods_detail_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int num = bean.getNumber();
                        // The stock cap applies only when checkStock is 1. Example: with number 5
                        // and stock 5, the lack-of-stock toast is shown and the method returns,
                        // leaving the count and the cart unchanged.
                        if (bean.getCheckStock() != null && bean.getCheckStock() == 1 && bean.getNumber() >= bean.getStock()) {
                            ToastUtil.showToast(mContext, R.string.Lack_of_stock);
                            return;
                        }

                        //判断商品限购
                        if (bean.getCanBuyType() == null || bean.getCanBuyType() == 0) {
                            //未开启
                            bean.setLimitCount(-1);
                        } else {
                            // Items with a limit type copy canBuyCount into the limit count, while
                            // items without one were given -1; a canBuyCount of 0 skips the cap
                            // check. Example: with canBuyCount 2 and number 2, a toast is shown
                            // and the add stops, unless isOverVersion reports XIAN_GOU_CODE. In
                            // that case the toast adds the calculated_original_price text and the
                            // add still goes through.
                            bean.setLimitCount(bean.getCanBuyCount());
                            if (bean.getCanBuyCount() != 0 && bean.getNumber() >= bean.getCanBuyCount()) {//大于等于
                                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + bean.getCanBuyCount() + mContext.getResources().getString(R.string.piece));
                                    return;
                                } else {
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + bean.getCanBuyCount() + mContext.getResources().getString(R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                }
                            }
                        }
                        // num is the new count, and the reduce button and the count become visible
                        // once it is above 0.
                        num++;
                        if (num > 0) {
                            iv_goods_detail_reduce.setVisibility(View.VISIBLE);
                            tv_goods_detail_add_car_number.setVisibility(View.VISIBLE);
                        }
                        // Written back to the bean so the reduce handler and later binds read the
                        // new count.
                        bean.setNumber(num);
                        tv_goods_detail_add_car_number.setText("" + num);

                        // markId must be non-null because intValue is called on it; the count
                        // passed is the new num.
                        ShopCarBean shopCarBean = new ShopCarBean(bean.getMarkId().intValue()
                                , SharePreferenceMethodUtils.getShareUserName()
                                , shopData.getId(), bean.getCategoryId(), bean.getId(), 0l, shopData.getShopName()
                                , bean.getImageUrl(), bean.getImageUrlB(), bean.getName(), bean.getPrice()
                                , bean.getIsMultiSpecs(), num, shopData.getIsPeiSong(), shopData.getIsDaoDian(), Double.valueOf(shopData.getLat())
                                , Double.valueOf(shopData.getLng()), shopData.getYunfei() + "", shopData.getStartFree() + "", shopData.getId()
                                , bean.getStock(), shopData.getPacketPrice(), bean.getPacketPrice(), hasCanJu, canJuPrice, bean.getOriginalPrice(), bean.getIsZhekou(), bean.getWeight());
                        // checkStock is copied only when it is set; otherwise the ShopCarBean
                        // keeps its own value.
                        if (bean.getCheckStock() != null) {
                            shopCarBean.setCheckStock(bean.getCheckStock());
                        }
                        shopCarBean.setCanBuyCount(bean.getCanBuyCount());
                        shopCarBean.setCanBuyTimes(bean.getCanBuyTimes());
                        shopCarBean.setCanBuyType(bean.getCanBuyType());
                        // Action 1 marks an add, and limited items pass true to the three-argument
                        // overload. Without a callback listener, only the row changes.
                        if (callBackListener != null) {
                            if (bean.getCanBuyType() == null || bean.getCanBuyType() == 0) {
                                callBackListener.updateProduct(shopCarBean, 1);
                            } else {
                                callBackListener.updateProduct(shopCarBean, 1, true);
                            }
                        }
                    }
                });

                iv_goods_detail_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int num = bean.getNumber();
                        // At 0 a tap does nothing, so the count never goes below 0 and no callback
                        // fires.
                        if (num > 0) {
                            num--;
                            // Reaching 0 hides the controls, matching how a zero-count row is
                            // bound.
                            if (num == 0) {
                                iv_goods_detail_reduce.setVisibility(View.GONE);
                                tv_goods_detail_add_car_number.setVisibility(View.GONE);
                            }
                            bean.setNumber(num);
                            tv_goods_detail_add_car_number.setText("" + num);

                            // Same payload as for add, but carrying the decreased count.
                            ShopCarBean shopCarBean = new ShopCarBean(bean.getMarkId().intValue()
                                    , SharePreferenceMethodUtils.getShareUserName()
                                    , shopData.getId(), bean.getCategoryId(), bean.getId(), 0l, shopData.getShopName()
                                    , bean.getImageUrl(), bean.getImageUrlB(), bean.getName(), bean.getPrice()
                                    , bean.getIsMultiSpecs(), num, shopData.getIsPeiSong(), shopData.getIsDaoDian(), Double.valueOf(shopData.getLat())
                                    , Double.valueOf(shopData.getLng()), shopData.getYunfei() + "", shopData.getStartFree() + "", shopData.getId()
                                    , bean.getStock(), shopData.getPacketPrice(), bean.getPacketPrice(), hasCanJu, canJuPrice, bean.getOriginalPrice(), bean.getIsZhekou(), bean.getWeight());
                            if (bean.getCheckStock() != null) {
                                shopCarBean.setCheckStock(bean.getCheckStock());
                            }
                            shopCarBean.setCanBuyCount(bean.getCanBuyCount());
                            shopCarBean.setCanBuyTimes(bean.getCanBuyTimes());
                            shopCarBean.setCanBuyType(bean.getCanBuyType());
                            if (callBackListener != null) {
                                if (bean.getCanBuyType() == null || bean.getCanBuyType() == 0) {
                                    // Action 2 marks a reduce, with the same overload choice as
                                    // for add.
                                    callBackListener.updateProduct(shopCarBean, 2);
                                } else {
                                    callBackListener.updateProduct(shopCarBean, 2, true);
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Base type for rows. Its setData does nothing, so a subclass must override it to show
     * anything.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        void setData(GoodsBean.DataBean.GoodsListBean bean, int position) {

        }
    }

    /**
     * Receives the tapped row view and its current adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
