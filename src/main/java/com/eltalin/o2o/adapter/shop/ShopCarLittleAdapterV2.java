/*
 * Cart adapter for a ListView: each row shows one ShopCarBean with its name, specs, quantity,
 * price, a struck-through original price, and plus and minus buttons. The buttons change the
 * bean's number in the shared list directly and then report to the registered onCallBackListener
 * with code 1 for add and 2 for reduce, adding a true flag when the item has a purchase-limit
 * type. The plus and minus icon URLs are cached in fields: rows inflated before both are known
 * request them through IconUtil, whose callback stores them so later inflated rows load them
 * straight away.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.soudian.R;

import java.util.List;

/**
 * 购物车
 */
public class ShopCarLittleAdapterV2 extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShopCarBean> shopProducts;
    private Context context;
    /**
     * Receives updateProduct after every quantity change; while null, changes stay only in the
     * list.
     */
    private onCallBackListener shopToDetailListener;
    /**
     * Filled in by the initIcon callback; both URLs must be set before rows skip the icon request.
     */
    private String addImageUrl;
    private String cutImageUrl;

    public void setCallBackListener(onCallBackListener shopToDetailListener) {
        this.shopToDetailListener = shopToDetailListener;
    }

    public List<ShopCarBean> getShopProducts() {
        return shopProducts;
    }

    /**
     * Swapping the list does not redraw; notifyDataSetChanged is still needed.
     */
    public void setShopProducts(List<ShopCarBean> shopProducts) {
        this.shopProducts = shopProducts;
    }

    public ShopCarLittleAdapterV2(Context context, List<ShopCarBean> list) {
        this.shopProducts = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Assumes the list is non-null.
        return shopProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return shopProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is built once per inflated view and stored as its tag; recycled views reuse
        // it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.trade_widget_v2, null);
            holder = new ViewHolder();
            holder.commodityName = (TextView) convertView.findViewById(R.id.commodityName);
            holder.tv_specs_name = (TextView) convertView.findViewById(R.id.tv_specs_name);
            holder.commodityPrise = (TextView) convertView.findViewById(R.id.commodityPrise);
            holder.commodityNum = (TextView) convertView.findViewById(R.id.commodityNum);
            holder.increase = (ImageView) convertView.findViewById(R.id.increase);
            holder.reduce = (ImageView) convertView.findViewById(R.id.reduce);
            holder.shoppingNum = (TextView) convertView.findViewById(R.id.shoppingNum);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_old = (TextView) convertView.findViewById(R.id.tv_old);
            holder.moneyFlag = (TextView) convertView.findViewById(R.id.moneyFlag);
            // A stored style flag of "1" swaps in the local eggla drawables; remote icons loaded
            // just below are applied afterwards and replace them.
            String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
            if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                holder.increase.setImageResource(R.drawable.eggla_ic_goods_add);
                holder.reduce.setImageResource(R.drawable.eggla_ic_goods_cut);
            }
            // Both URLs are required; if either is missing, the icons are requested again for this
            // row.
            if (ValidateUtil.isNotNull(addImageUrl) && ValidateUtil.isNotNull(cutImageUrl)) {
                Glide.with(context)
                        .load(cutImageUrl)
                        .into(holder.reduce);
                Glide.with(context)
                        .load(addImageUrl)
                        .into(holder.increase);
            } else {
                initIcon(holder.increase, holder.reduce);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything from here runs on every bind, since a recycled view still holds the previous
        // item's data.
        holder.moneyFlag.setText(sysCommon.getMoneyFlag(context));
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Any stored language other than "cn" reads the name from the multi-language field; an
        // empty or missing setting falls back to the plain name.
        if (!TextUtils.isEmpty(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
            String gsonString = LanguageUtils.getGsonString(shopProducts.get(position).getGoodsNameLang(), context);
            holder.commodityName.setText(gsonString);
        } else {
            holder.commodityName.setText(shopProducts.get(position).getGoodsName());
        }

        String specsName = shopProducts.get(position).getSpecsName();
        String attValue = shopProducts.get(position).getGoodsAttrVals();
        // Attribute values are appended after a space, e.g. specs "Large" and attributes "Spicy"
        // give "Large Spicy".
        if (ValidateUtil.isNotNull(attValue)) {
            specsName += " " + shopProducts.get(position).getGoodsAttrVals();
        }
        holder.tv_specs_name.setText(specsName);
        // The count views get different values on bind: commodityNum is reset to "1", while
        // shoppingNum shows the item's real number.
        holder.commodityNum.setText("1");
        holder.shoppingNum.setText(shopProducts.get(position).getNumber() + "");
        // The image load is skipped entirely when the item has no URL.
        if (ValidateUtil.isNotNull(shopProducts.get(position).getImageUrl())) {
            Glide.with(context)
                    .load(shopProducts.get(position).getImageUrl())
                    .centerCrop()
                    .error(R.drawable.icon_no_pic)
                    .into(holder.iv_head);
        }

        if (shopProducts.get(position).getTotalPrice() != null) {
            holder.commodityPrise.setText(shopProducts.get(position).getTotalPrice() + "");
        }
        // The old price appears only for items with a positive limit type whose original total is
        // above the current total, e.g. type 1, total 8.0, original 10.0 shows "10.0" struck
        // through.
        if (shopProducts.get(position).getCanBuyType() != null &&
                shopProducts.get(position).getCanBuyType() > 0 &&
                shopProducts.get(position).getTotalOriginalPrice() != null &&
                shopProducts.get(position).getTotalOriginalPrice() > shopProducts.get(position).getTotalPrice()) {
            holder.tv_old.setText(shopProducts.get(position).getTotalOriginalPrice() + "");
            // The flag is ORed in so the paint keeps its other flags.
            holder.tv_old.getPaint().setFlags(holder.tv_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_old.setVisibility(View.VISIBLE);
        } else {
            holder.tv_old.setVisibility(View.GONE);
        }

        // The anonymous listeners need a final reference; they and the captured position are
        // rebound on every getView call, so a recycled row acts on its current item.
        final ViewHolder finalHolder = holder;
        holder.increase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int number = shopProducts.get(position).getNumber();
                if (shopProducts.get(position).isFreeGoods() && number > 0) {
                    ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
                }
                int stock = shopProducts.get(position).getStock();
                Integer buyType = shopProducts.get(position).getCanBuyType();
                Integer buyLimit = shopProducts.get(position).getCanBuyCount();
                Integer checkStock = shopProducts.get(position).getCheckStock();
                // Adding is allowed when stock checking is off (checkStock 0) or the number is
                // below stock; e.g. with checkStock 1, stock 5 and number 5, only the out-of-stock
                // toast appears.
                if ((checkStock != null && checkStock == 0) || number < stock) {
                    // At the purchase limit, clients past the XIAN_GOU version only warn and keep
                    // adding, while older ones warn and stop here.
                    if (buyType != null && buyType != 0 && buyLimit != null && number >= buyLimit) {
                        // 新版本超出限购数量按原价计算，可继续添加
                        if (SysSettingUtils.isOverVersion(ShopCarLittleAdapterV2.this.context, SYS_API_VERSION_CODE.XIAN_GOU_CODE))
                            ToastUtil.showToast(ShopCarLittleAdapterV2.this.context, ShopCarLittleAdapterV2.this.context.getResources().getString(R.string.restricted_purchase) + shopProducts.get(position).getCanBuyCount() + ShopCarLittleAdapterV2.this.context.getResources().getString(com.eltalin.common.R.string.piece) + ShopCarLittleAdapterV2.this.context.getResources().getString(R.string.calculated_original_price));
                        else {
                            ToastUtil.showToast(ShopCarLittleAdapterV2.this.context, ShopCarLittleAdapterV2.this.context.getResources().getString(R.string.restricted_purchase) + shopProducts.get(position).getCanBuyCount() + ShopCarLittleAdapterV2.this.context.getResources().getString(com.eltalin.common.R.string.piece));
                            return;
                        }
                    }
                    Integer buyBase = shopProducts.get(position).getMinBuyCount();
                    if (buyBase != null && buyBase > 0) {
                        // Below the minimum buy count the number jumps by the whole base,
                        // otherwise by one: with base 3, 0 becomes 3, 1 becomes 4 and 3 becomes 4.
                        number = number < buyBase ? number + buyBase : number + 1;
                    } else {
                        number++;
                    }
                    shopProducts.get(position).setNumber(number);
                    finalHolder.commodityNum.setText(shopProducts.get(position).getNumber() + "");
                    // Code 1 marks an add; limit-type items also pass true so the listener can
                    // handle the limit pricing.
                    if (shopToDetailListener != null)
                        if (shopProducts.get(position).getCanBuyType() != null && shopProducts.get(position).getCanBuyType() != 0) {
                            shopToDetailListener.updateProduct(shopProducts.get(position), 1, true);
                        } else {
                            shopToDetailListener.updateProduct(shopProducts.get(position), 1);
                        }
                } else {
                    ToastUtil.showToast(ShopCarLittleAdapterV2.this.context, com.eltalin.common.R.string.Lack_of_stock);
                }
            }
        });
        holder.reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int number = shopProducts.get(position).getNumber();
                //最低为0
                if (number > 0) {
                    Integer buyBase = shopProducts.get(position).getMinBuyCount();
                    // At or below the minimum buy count a single tap clears the item: with base 3,
                    // 3 becomes 0, while 5 becomes 4.
                    if (buyBase != null && buyBase > 0 && number <= buyBase) {
                        number = 0;
                    } else {
                        number--;
                    }
                    shopProducts.get(position).setNumber(number);
                    finalHolder.shoppingNum.setText(shopProducts.get(position).getNumber() + "");
                    // Code 2 marks a reduce, with the same limit-type flag as on add.
                    if (shopToDetailListener != null)
                        if (shopProducts.get(position).getCanBuyType() != null && shopProducts.get(position).getCanBuyType() != 0) {
                            shopToDetailListener.updateProduct(shopProducts.get(position), 2, true);
                        } else {
                            shopToDetailListener.updateProduct(shopProducts.get(position), 2);
                        }
                }
            }
        });
        return convertView;
    }

    /**
     * Requests icons from IconUtil with argument 2, where iconNo 0 is the minus icon and iconNo 1
     * is the plus icon. Each URL is both loaded into the given views and cached in a field;
     * onFiled does nothing, so on failure the default or eggla drawables remain.
     */
    private void initIcon(final ImageView imgAdd, final ImageView imgCut) {
        IconUtil.getIconList(context, 2, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> data) {
                for (IconBean.DataBean bean : data) {
                    if (bean.getIconNo() != null && bean.getIconNo() == 0) {
                        cutImageUrl = bean.getImageUrl();
                        Glide.with(context)
                                .load(bean.getImageUrl())
                                .into(imgCut);
                    } else if (bean.getIconNo() != null && bean.getIconNo() - 1 == 0) {
                        addImageUrl = bean.getImageUrl();
                        Glide.with(context)
                                .load(bean.getImageUrl())
                                .into(imgAdd);
                    }
                }
            }

            @Override
            public void onFiled(boolean isSuccess) {

            }
        });
    }

    /**
     * Stored as the row view's tag so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        public TextView commodityName;
        public TextView commodityPrise;
        public TextView commodityNum;
        public ImageView increase;
        public ImageView reduce;
        public TextView shoppingNum;
        public ImageView iv_head;
        public TextView tv_old;
        public TextView tv_specs_name;
        private TextView moneyFlag;
    }
}
