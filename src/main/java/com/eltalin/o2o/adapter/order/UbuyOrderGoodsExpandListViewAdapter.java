/*
 * Feeds an ExpandableListView with an order's shops as groups and each shop's goods as children,
 * all read from the OrderInfoListBean list passed in. Group views show the shop name. Child views
 * show image, name, price, count and specs, plus an optional tax line and an optional refund
 * block. Both kinds of view take the name from the *Lang field when the stored language is set and
 * not "cn", and otherwise use the plain name.
 */
package com.eltalin.o2o.adapter.order;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.soudian.R;

import java.io.Serializable;
import java.util.List;

public class UbuyOrderGoodsExpandListViewAdapter extends BaseExpandableListAdapter implements Serializable {

    private Context context = null;
    /**
     * Groups come from this list and children from each entry's getGoods(). Neither may be null,
     * because the counts call size() on them directly.
     */
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> list;

    private boolean isFinish;//是否是已完成的订单


    public UbuyOrderGoodsExpandListViewAdapter(Context context, List<OrderDetailBean.InfoBean.OrderInfoListBean> list, boolean isFinish) {
        this.context = context;
        this.list = list;
        this.isFinish = isFinish;
    }


    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        //根据一级菜单源信息获取二级菜单源信息
        return list.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so with hasStableIds returning true the list treats a position
        // as the identity of whatever item sits there.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    //获取一级标签视图
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // A new group view is inflated on every call and convertView is not reused, so the shop
        // name is always set on a fresh view.
        convertView = SysUtils.getItemView(context, R.layout.item_moreshop_group);
        //获取一级标签内容
        TextView tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);

        String mLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // The localized shop name is used only when a language other than "cn" is stored and
        // shopNameLang is present; otherwise getShopName is shown.
        if (ValidateUtil.isNotNull(mLanguage) && !mLanguage.equals("cn") && ValidateUtil.isNotNull(list.get(groupPosition).getShopNameLang())) {
            tv_shopname.setText(LanguageUtils.getGsonString(list.get(groupPosition).getShopNameLang(), context));
        } else {
            tv_shopname.setText(list.get(groupPosition).getShopName());
        }


        return convertView;
    }

    //获取二级标签视图
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ubuy_item_goodslist, parent, false);

        }
        // A recycled child view carries its ViewHolder in the tag, so the findViewById lookups
        // below run only once for each inflated view.
        holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.egglaItemGoodslistRIvImage = convertView.findViewById(R.id.eggla_item_goodslist_rIv_image);
            holder.egglaItemGoodslistTvName = convertView.findViewById(R.id.eggla_item_goodslist_tv_shopname);
            holder.egglaItemGoodslistTvPrice = convertView.findViewById(R.id.eggla_item_goodslist_tv_price);
            holder.egglaItemGoodslistTvCount = convertView.findViewById(R.id.eggla_item_goodslist_tv_count);
            holder.egglaItemGoodslistTvSpecname = convertView.findViewById(R.id.eggla_item_goodslist_tv_specname);
            holder.egglaItemGoodslistTvPriceratemoney = convertView.findViewById(R.id.eggla_item_goodslist_tv_priceratemoney);
            holder.egglaItemGoodslistTvBackcount = convertView.findViewById(R.id.eggla_item_goodslist_tv_backcount);
            holder.egglaItemGoodslistTvBackmoney = convertView.findViewById(R.id.eggla_item_goodslist_tv_backmoney);
            holder.llBackgoods = convertView.findViewById(R.id.ll_backgoods);
            holder.tvBackflag = convertView.findViewById(R.id.tv_backflag);

            convertView.setTag(holder);
        }
        OrderDetailBean.InfoBean.GoodsBean goods = list.get(groupPosition).getGoods().get(childPosition);

        // The tax line appears only for a positive goodsTaxMoney2. Null or zero hides it, so a
        // recycled row never shows another item's tax.
        if (goods.getGoodsTaxMoney2() != null && goods.getGoodsTaxMoney2() > 0) {
            String goodsTaxMoney2 = NumberFormatUtil.getDoublePointNum(goods.getGoodsTaxMoney2(), true);
            holder.egglaItemGoodslistTvPriceratemoney.setText(GetTextUtil.getResText(context, R.string.Order_Rate) + sysCommon.getMoneyFlag(context) + goodsTaxMoney2);
            holder.egglaItemGoodslistTvPriceratemoney.setVisibility(View.VISIBLE);
        } else {
            holder.egglaItemGoodslistTvPriceratemoney.setVisibility(View.GONE);
        }

        // Glide shows the launcher icon when the image fails to load.
        Glide.with(context).load(goods.getImageUrl()).error(R.mipmap.ic_launcher).into(holder.egglaItemGoodslistRIvImage);

        String mLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Any set language other than "cn" takes the name from nameLang when it is present.
        // Otherwise getName is used.
        if (!TextUtils.isEmpty(mLanguage) && !mLanguage.equals("cn") && ValidateUtil.isNotNull(goods.getNameLang())) {
            holder.egglaItemGoodslistTvName.setText(LanguageUtils.getGsonString(goods.getNameLang(), context));
        } else {
            holder.egglaItemGoodslistTvName.setText(goods.getName());
        }

        // The count shows as "X" plus the number, for example "X3", and the price is the currency
        // flag followed by getTotalPrice as it stands.
        holder.egglaItemGoodslistTvCount.setText("X" + goods.getTotalCount());
        holder.egglaItemGoodslistTvPrice.setText(sysCommon.getMoneyFlag(context) + goods.getTotalPrice());

        String specsStrs = goods.getSpecs();
        String smallSpecsAttrValStrs = goods.goodsAttrVals;
        // Each part ValidateUtil treats as null becomes an empty string before joining. Specs
        // "Red" with attribute values "L" give "RedL", and a null part never prints as "null".
        specsStrs = ValidateUtil.isNull(specsStrs) ? "" : specsStrs;
        smallSpecsAttrValStrs = !ValidateUtil.isNull(smallSpecsAttrValStrs) ? smallSpecsAttrValStrs : "";

        holder.egglaItemGoodslistTvSpecname.setText(specsStrs + smallSpecsAttrValStrs);


        // The refund block shows only for a positive backTotalCount. Otherwise it is hidden, which
        // also resets a recycled row.
        if (goods.getBackTotalCount() != null && goods.getBackTotalCount() > 0) {
            holder.llBackgoods.setVisibility(View.VISIBLE);
            // When isPartCancelApply equals 1 the refund is labelled as still in progress; null or
            // any other value labels it as refunded.
            if (goods.getIsPartCancelApply() != null && goods.getIsPartCancelApply() - 1 == 0) {
                //部分产品 退款中
                holder.tvBackflag.setText(GetTextUtil.getResText(context, R.string.Refunding));
            } else {
                //已退款
                holder.tvBackflag.setText(GetTextUtil.getResText(context, com.eltalin.common.R.string.Reimburse));
            }
            holder.egglaItemGoodslistTvBackcount.setText("X" + goods.getBackTotalCount());

            // The refund money is computed as count times unit price instead of being read from
            // the item: 2 returned at 9.5 gives 19.0 before formatting.
            String backTotalPrice = NumberFormatUtil.getDoublePointNum(goods.getBackTotalCount() * goods.getGoodsPrice(), true);

            //退款的价格
            holder.egglaItemGoodslistTvBackmoney.setText(sysCommon.getMoneyFlag(context) + backTotalPrice);
        } else {
            holder.llBackgoods.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returning false tells the list that some items may be disabled, although isChildSelectable
     * returns true for every child.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Empty means there are no shops; a shop with no goods still counts as a group.
        return getGroupCount() == 0;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * Caches a child row's views, so rebinding only sets values.
     */
    private static class ViewHolder {
        RoundedImageView egglaItemGoodslistRIvImage;
        TextView egglaItemGoodslistTvName;
        TextView egglaItemGoodslistTvPrice;
        TextView egglaItemGoodslistTvPriceratemoney;
        TextView egglaItemGoodslistTvCount;
        TextView egglaItemGoodslistTvSpecname;
        LinearLayout llBackgoods;
        TextView egglaItemGoodslistTvBackcount;
        TextView egglaItemGoodslistTvBackmoney;
        TextView tvBackflag;
    }
}
