/*
 * Builds the two-level checkout list for an order that spans several shops: each group row shows
 * one ShopCarListBean's shop name and each child row shows one ShopCarBean from that shop's goods
 * list. Group and child counts and lookups all index into the same datas list, so setDatas swaps
 * the list and calls notifyDataSetChanged to make the ExpandableListView ask for counts and rows
 * again. Language preference decides whether localized names are parsed from the *Lang JSON fields
 * or the plain names are shown. Child rows are recycled through a tagged ChildViewHolder; group
 * rows rebuild their holder on every call.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.soudian.R;

import java.util.List;

/**
 * Read-only expandable adapter; rows are never selectable, and the shop-level click handlers
 * attached in getGroupView do nothing.
 */
public class MoreShopPaymentAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ShopCarListBean> datas;

    public MoreShopPaymentAdapter(Context mContext, List<ShopCarListBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<ShopCarListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ShopCarListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null or empty list yields 0 groups, so getGroup is only reached for real indices.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards a null list, a null group entry and a null goods list, each counting as 0
        // children.
        return datas != null && datas.get(groupPosition) != null && datas.get(groupPosition).getGoods() != null ? datas.get(groupPosition).getGoods().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so after setDatas the list cannot track rows across the change.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // With no shop list, an empty placeholder layout is returned in place of a group row.
        if (!ValidateUtil.isAbsList(datas)) {
            convertView = View.inflate(mContext, R.layout.item_common_empty, null);
        } else {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_moreshop_group, null);
            }
            // The holder is not stored as a tag, so the three views are looked up again each time
            // the group row is bound.
            MoreShopPaymentAdapter.GroupViewHolder holder = new MoreShopPaymentAdapter.GroupViewHolder(convertView);
            ShopCarListBean shopGroup = (ShopCarListBean) getGroup(groupPosition);

            String shopName = null;
            final String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            // Only when a language other than "cn" is set and a localized JSON exists is the
            // localized name tried; an empty parse result falls back to getShopName, so a shop
            // never shows a blank name just because its translation is missing.
            if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn") &&
                    ValidateUtil.isNotNull(datas.get(groupPosition).getShopNameLang())) {
                shopName = LanguageUtils.getGsonString(datas.get(groupPosition).getShopNameLang(), mContext);
                if (ValidateUtil.isNull(shopName)) {
                    shopName = datas.get(groupPosition).getShopName();
                }

            } else {
                shopName = datas.get(groupPosition).getShopName();
            }

            holder.tvShopname.setText(shopName);

            holder.tvShopname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            //点击商家LL
            holder.llShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            //点击商家图标
            holder.imgShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MoreShopPaymentAdapter.ChildViewHolder holder = null;
        if (convertView == null) {
            // The layout is chosen only when a new row is inflated; a recycled convertView keeps
            // whichever layout it was created with, and both layouts must contain every id
            // ChildViewHolder looks up.
            if (sysCommon.isMeiTuanStyle() || sysCommon.isBigImgShopList()) {
                convertView = View.inflate(mContext, R.layout.meituan_item_payment, null);
            } else {
                convertView = View.inflate(mContext, R.layout.item_payment, null);

            }
            holder = new MoreShopPaymentAdapter.ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MoreShopPaymentAdapter.ChildViewHolder) convertView.getTag();
        }

        // Reads the bean directly rather than through getChild; same lookup.
        ShopCarBean o = datas.get(groupPosition).getGoods().get(childPosition);

        // 商品返点 购物车
        if (o.getGoodsTaxMoney2() != null && o.getGoodsTaxMoney2() > 0 && o.getNumber() > 0) {
            String num = NumberFormatUtil.getDoublePointNum(o.getGoodsTaxMoney2(), true);
            String rateText = GetTextUtil.getResText(mContext, R.string.Order_Rate)
                    + sysCommon.getMoneyFlag(mContext) + num;
            holder.tvGoodsrate.setText(rateText);
            holder.tvGoodsrate.setVisibility(View.VISIBLE);
        } else {
            holder.tvGoodsrate.setVisibility(View.GONE);
        }

        String showTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
        // The discount icon is driven by the "1" preference flag; every branch sets or clears the
        // compound drawable so a recycled row never keeps a stale icon.
        if (!TextUtils.isEmpty(showTip) && showTip.equals("1")) {
            if(o.getIsZhekou() != null && o.getIsZhekou() == 1){
                Drawable drawable= mContext.getResources().getDrawable(R.drawable.icon_zhe);
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // first or the icon has zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_name.setCompoundDrawables(drawable,null,null,null);
            }else{
                holder.tv_name.setCompoundDrawables(null,null,null,null);
            }
        } else{
            //普通
            holder.tv_name.setCompoundDrawables(null,null,null,null);
        }

        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // For non-"cn" languages the localized name wins, then the plain name; the icon set above
        // is cleared here, so the discount icon appears only in the "cn" or unset language case.
        if (!TextUtils.isEmpty(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
            String goodsName = LanguageUtils.getGsonString(o.getGoodsNameLang(), mContext);
            if (ValidateUtil.isNotNull(goodsName)) {
                holder.tv_name.setText(goodsName);
            } else if (ValidateUtil.isNotNull(o.getGoodsName())) {
                holder.tv_name.setText(o.getGoodsName());
            }
            holder.tv_name.setCompoundDrawables(null,null,null,null);
        } else if (ValidateUtil.isNotNull(o.getGoodsName())) {
            holder.tv_name.setText(o.getGoodsName());
        }

        holder.tv_price.setText(sysCommon.getMoneyFlag(mContext) + o.getPrice());
        String specsName = o.getSpecsName();
        // Null or empty spec and attribute strings become "" so the concatenation below never
        // prints "null".
        String goodsAttrVals = o.goodsAttrVals;
        if (TextUtils.isEmpty(specsName)) {
            specsName = "";
        }
        if (TextUtils.isEmpty(goodsAttrVals)) {
            goodsAttrVals = "";
        }

        // Spec and attributes are joined with no separator, e.g. "Large" and "Spicy" give
        // "LargeSpicy"; tvSpec below shows the spaced form.
        holder.tv_commodity_name.setText(specsName + goodsAttrVals);

        holder.tv_number.setText("x " + o.getNumber());
        // Image is decoded at 200x200 and the source data is cached on disk; the launcher icon
        // stands in on load failure.
        Glide.with(mContext).load(o.getImageUrl()).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).into(holder.iv_image);

        // Crossed-out original price appears only for discounted goods whose originalPrice is
        // non-null and not equal (by equals) to the current price; otherwise it is hidden.
        if(o.getIsZhekou() != null && o.getIsZhekou() == 1){
            if(o.getOriginalPrice() != null){
                if(o.getOriginalPrice().equals(o.getPrice())){
                    holder.tv_originalPrice.setVisibility(View.GONE);
                }else{
                    holder.tv_originalPrice.setText(sysCommon.getMoneyFlag(mContext) + o.getOriginalPrice());
                    holder.tv_originalPrice.setVisibility(View.VISIBLE);
                    // STRIKE_THRU_TEXT_FLAG is OR'ed into the existing paint flags so other flags
                    // on the TextView are preserved.
                    holder.tv_originalPrice.getPaint().setFlags(holder.tv_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                }
            }else{
                holder.tv_originalPrice.setVisibility(View.GONE);
            }
        }else{
            holder.tv_originalPrice.setVisibility(View.GONE);
        }


        // Builds the spec line: localized or plain spec name, then a space and the attribute
        // values, e.g. "Large" + " Spicy" gives "Large Spicy"; with no spec the result starts with
        // the space, " Spicy".
        String desc = "";
        if (!TextUtils.isEmpty(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
            String specsNameLang = LanguageUtils.getGsonString(o.getSpecsNameLang(), mContext);
            if (ValidateUtil.isNotNull(specsNameLang)) {
                desc += specsNameLang;
            } else if (ValidateUtil.isNotNull(o.getSpecsName())) {
                desc += o.getSpecsName();
            }
        } else if (ValidateUtil.isNotNull(o.getSpecsName())) {
            desc += o.getSpecsName();
        }

        if (ValidateUtil.isNotNull(o.getGoodsAttrVals())) {
            desc += " " + o.getGoodsAttrVals();
        }
        // An empty result hides the spec line altogether.
        if (ValidateUtil.isNotNull(desc)) {
            holder.tvSpec.setText(desc);
            holder.tvSpec.setVisibility(View.VISIBLE);
        } else {
            holder.tvSpec.setVisibility(View.GONE);
        }



        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the group row's shop name, icon and container views.
     */
    static class GroupViewHolder {

        TextView tvShopname;
        ImageView imgShop;
        LinearLayout llShop;

        public GroupViewHolder(View view) {
            tvShopname = view.findViewById(R.id.tv_shopname);
            imgShop = view.findViewById(R.id.img_shop);
            llShop = view.findViewById(R.id.ll_shop);
        }
    }


    /**
     * Caches every child-row view so a recycled row skips findViewById; stored in the row's tag.
     */
    static class ChildViewHolder {

        ImageView iv_image;
        TextView tv_name;
        TextView tv_price;
        TextView tv_commodity_name;
        TextView tv_number;
        TextView tv_originalPrice;
        TextView tvSpec;
        TextView tvGoodsrate;

        public ChildViewHolder(View view) {
            iv_image = view.findViewById(R.id.iv_image);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_commodity_name = view.findViewById(R.id.tv_commodity_name);
            tv_number = view.findViewById(R.id.tv_number);
            tv_originalPrice = view.findViewById(R.id.tv_originalPrice);
            tvSpec = view.findViewById(R.id.tv_spec);
            tvGoodsrate =view.findViewById(R.id.tv_goodsrate);

        }
    }
}
