/*
 * Binds shopping-cart rows for a ListView. Each row shows a ShopCarBean's checkbox, image, name,
 * spec and attribute text, price, struck-through original price and quantity, with plus and minus
 * controls. The checkbox state is read from the static EgglaShopCarHeaderView.selectMap, which is
 * shared with the header, and each toggle is reported through OnGoodsCheckedListener. Plus first
 * asks GoodsCanBuyUtils whether the item can be bought, then checks stock and the purchase limit,
 * raises the bean's number and calls onCallBackListener.updateProduct. Minus lowers the number and
 * reports with code 2. Beans in mDatas are changed in place, so whoever owns the list sees the new
 * counts.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.widget.eggla.shopcar.EgglaShopCarHeaderView;
import com.eltalin.soudian.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class EgglaShopCarLikeAdapter extends BaseAdapter {

    /**
     * 数据集
     */
    private List<ShopCarBean> mDatas;
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Formats the current price to two decimals, for example 5 gives "5.00" and 3.456 gives
     * "3.46".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * 监听
     */
    private OnGoodsCheckedListener onGoodsCheckedListener;
    private onCallBackListener onCallBackListener;

    /**
     * The list is kept by reference, so later changes the caller makes to it show up in getCount
     * and getView.
     */
    public EgglaShopCarLikeAdapter(List<ShopCarBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    public OnGoodsCheckedListener getOnGoodsCheckedListener() {
        return onGoodsCheckedListener;
    }

    public void setOnGoodsCheckedListener(OnGoodsCheckedListener onGoodsCheckedListener) {
        this.onGoodsCheckedListener = onGoodsCheckedListener;
    }


    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ShopCarBean> getDatas() {
        return mDatas;
    }

    /**
     * Only swaps the list reference; the view refreshes once the caller calls
     * notifyDataSetChanged.
     */
    public void setDatas(List<ShopCarBean> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so nothing can rely on item ids from this adapter.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View holder pattern: the layout is inflated and its views looked up only for a new row,
        // and recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.eggla_item_shopcar, null);
            holder = new ViewHolder();
            holder.egglaItemShopcarCb = (CheckBox) convertView.findViewById(R.id.eggla_item_shopcar_cb);
            holder.egglaItemShopcarCimgIcon = (CircleImageView) convertView.findViewById(R.id.eggla_item_shopcar_cimg_icon);
            holder.egglaItemShopcarTvName = (TextView) convertView.findViewById(R.id.eggla_item_shopcar_tv_name);
            holder.egglaItemShopcarTvDesc = (TextView) convertView.findViewById(R.id.eggla_item_shopcar_tv_desc);
            holder.egglaItemShopcarTvPrice = (TextView) convertView.findViewById(R.id.eggla_item_shopcar_tv_price);
            holder.egglaItemShopcarTvCut = (TextView) convertView.findViewById(R.id.eggla_item_shopcar_tv_cut);
            holder.egglaItemShopcarTvGoodsnum = (TextView) convertView.findViewById(R.id.eggla_item_shopcar_tv_goodsnum);
            holder.egglaItemShopcarTvAdd = (TextView) convertView.findViewById(R.id.eggla_item_shopcar_tv_add);
            holder.egglaItemShopcarTvOrprice = (TextView) convertView.findViewById(R.id.eggla_item_shopcar_tv_orprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopCarBean eggBean = mDatas.get(position);
        String specsName = eggBean.getSpecsName();
        // Clears the listener left over from the row this recycled view last showed, so restoring
        // the checked state below does not report a change for the wrong bean.
        holder.egglaItemShopcarCb.setOnCheckedChangeListener(null);
        // The selection key is the goods id alone, or the goods id followed by the trimmed spec
        // name, e.g. id 12 with spec " Large " gives "12Large".
        if(TextUtils.isEmpty(specsName)){
            // 读取该商品的选中状态
            Boolean choosed = EgglaShopCarHeaderView.selectMap.get(""
                    + mDatas.get(position).getGoodsId());
            holder.egglaItemShopcarCb.setChecked(choosed);
        }else{
            Boolean choosed = EgglaShopCarHeaderView.selectMap.get(mDatas.get(position).getGoodsId() + specsName.trim());
            holder.egglaItemShopcarCb.setChecked(choosed);
        }

        // 勾选状态回调
        holder.egglaItemShopcarCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(onGoodsCheckedListener!=null){
                    onGoodsCheckedListener.onChecked(mDatas.get(position),isChecked);
                }
            }
        });

        // 图标
        Glide.with(mContext).load(eggBean.getImageUrl()).into(holder.egglaItemShopcarCimgIcon);
        holder.egglaItemShopcarTvName.setText(eggBean.getGoodsName());
        // A null spec or attribute value adds nothing, so spec "Red" and attributes null show just
        // "Red".
        holder.egglaItemShopcarTvDesc.setText((specsName == null ? "" : specsName)
                + (eggBean.getGoodsAttrVals() == null ? "" : eggBean.getGoodsAttrVals()));
        // The original price shows only when it is non-null and strictly above the price, e.g.
        // 12.0 against 9.9. Any exception while reading the prices hides the label.
        try {
            if(eggBean.getOriginalPrice()!=null&&eggBean.getOriginalPrice()>eggBean.getPrice()){
                holder.egglaItemShopcarTvOrprice.setVisibility(View.VISIBLE);
                holder.egglaItemShopcarTvOrprice
                        .setText(sysCommon.getMoneyFlag(mContext) + eggBean.getOriginalPrice());
                holder.egglaItemShopcarTvOrprice.getPaint().setFlags(
                        holder.egglaItemShopcarTvOrprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                holder.egglaItemShopcarTvOrprice.setVisibility(View.GONE);
            }
        }catch (Exception e){
            holder.egglaItemShopcarTvOrprice.setVisibility(View.GONE);
        }

        double oldprice = mDatas.get(position).getPrice();
        holder.egglaItemShopcarTvPrice.setText(sysCommon.getMoneyFlag(mContext) + df.format(oldprice));
        holder.egglaItemShopcarTvGoodsnum.setText("" + eggBean.getNumber());

        // The click handlers below capture this holder and the position, so they update the views
        // and the bean that were bound here.
        final ViewHolder finalViewHolder = holder;
        holder.egglaItemShopcarTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock and limit checks and the increment run only if GoodsCanBuyUtils calls
                // onCanBuy.
                GoodsCanBuyUtils.getHasBuyCount("" + mDatas.get(position).getGoodsId(), mDatas.get(position).getCanBuyTimes(), mDatas.get(position).getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                    @Override
                    public void onCanBuy() {
                        try {
                            int number = mDatas.get(position).getNumber();
                            int stock = mDatas.get(position).getStock();
                            Integer canBuyType = mDatas.get(position).getCanBuyType();
                            Integer canBuyCount = mDatas.get(position).getCanBuyCount();
                            Integer checkStock = mDatas.get(position).getCheckStock();
                            //库存
                            if ((checkStock == null || checkStock != 0) && number >= stock) {
                                ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                return;
                            }
                            //车以购买数量大于等于限购数量
                            if (canBuyType != null && canBuyType != 0 && canBuyCount != null && canBuyCount != 0 && number >= canBuyCount) {
                                //旧版本不能超出限购，新版本超出部分按原价计算
                                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + mDatas.get(position).getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                    return;
                                }
                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + mDatas.get(position).getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                            }
                            // The new quantity is written into the bean itself before the UI and
                            // the callback see it.
                            number++;
                            mDatas.get(position).setNumber(number);

                            // 将现在的数量显示到UI
                            finalViewHolder.egglaItemShopcarTvGoodsnum.setText("" + mDatas.get(position).getNumber());
                            // 显示价格
                            double oldprice = mDatas.get(position).getPrice();
                            finalViewHolder.egglaItemShopcarTvPrice.setText(sysCommon.getMoneyFlag(mContext) + df.format(oldprice));

                            if (onCallBackListener != null) {
                                // 限购商品
                                if (mDatas.get(position).getCanBuyType() != null&&mDatas.get(position).getCanBuyType()!=0) {
                                    onCallBackListener.updateProduct(mDatas.get(position), 1, true);
                                } else {
                                    // 正常商品加入购物车
                                    onCallBackListener.updateProduct(mDatas.get(position), 1);
                                }
                            }
                        }catch (Exception e){
                            // Any failure in this path is only logged, so the row keeps whatever
                            // it showed before.
                            LogUtils.eTag("Eggla加入购物车", e.getMessage());
                        }
                    }

                    @Override
                    public void onUnCanBuy() {

                    }
                });


            }
        });
        holder.egglaItemShopcarTvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShopCarBean shopCarBean = mDatas.get(position);
                    int number = shopCarBean.getNumber();
                    // 数量减到0的时候就停止减
                    if (number > 0) {
                        number--;
                        // Going from 1 to 0 stores 0 but leaves the quantity and price text as
                        // they were; the change is still reported with code 2.
                        if (number == 0) {
                            shopCarBean.setNumber(number);
                        } else {
                            shopCarBean.setNumber(number);
                            // 将现在的数量显示到UI
                            finalViewHolder.egglaItemShopcarTvGoodsnum.setText("" + mDatas.get(position).getNumber());
                            // 显示价格
                            double oldprice = mDatas.get(position).getPrice();
                            finalViewHolder.egglaItemShopcarTvPrice.setText(sysCommon.getMoneyFlag(mContext) + df.format(oldprice));
                        }
                        /**
                         * 通知过去改变购物物品数量
                         */
                        if (onCallBackListener != null) {
                            onCallBackListener.updateProduct(shopCarBean, 2);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return convertView;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * 监听
     */
    public interface OnItemClickListener {
        void onItemClick(EgglaHomeClassGoods.DataBean goods, int position);
    }

    /**
     * 监听
     */
    public interface OnGoodsCheckedListener {
        /**
         * Fires only for changes after binding, since the state restored in getView is applied
         * with no listener attached.
         */
        void onChecked(ShopCarBean goods, boolean isCHecked);
    }


    /**
     * Holds the row's views, looked up once and kept in the row view's tag.
     */
    static class ViewHolder {
        private CheckBox egglaItemShopcarCb;
        private CircleImageView egglaItemShopcarCimgIcon;
        private TextView egglaItemShopcarTvName;
        private TextView egglaItemShopcarTvDesc;
        private TextView egglaItemShopcarTvPrice;
        private TextView egglaItemShopcarTvCut;
        private TextView egglaItemShopcarTvGoodsnum;
        private TextView egglaItemShopcarTvAdd;
        private TextView egglaItemShopcarTvOrprice;
    }
}
