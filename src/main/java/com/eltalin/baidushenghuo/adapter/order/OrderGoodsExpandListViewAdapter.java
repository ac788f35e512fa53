/*
 * Lays out an order's details as an expandable list. Each group is one OrderInfoListBean showing
 * shop name, address and delivery style, and its children are that entry's goods with image, name,
 * specs, price and count. Group rows are built fresh on every call, while child rows reuse a
 * ViewHolder stored as the row's tag. When isFinish is true, goods whose isComment is 0 show an
 * evaluate button that opens EvaluateOrderActivity for that good. Names use the language-specific
 * value when the stored language is not "cn", with the plain name as fallback.
 */
package com.eltalin.baidushenghuo.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.order.EvaluateOrderActivity;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsExpandListViewAdapter extends BaseExpandableListAdapter implements Serializable {
    private Context context = null;
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> list;
    private boolean isFinish;
    /**
     * Used by child rows to read "sameLanguage" with a "cn" default, while group rows read the
     * language through SharePreferenceMethodUtils.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    public OrderGoodsExpandListViewAdapter(Context context, List<OrderDetailBean.InfoBean.OrderInfoListBean> list, boolean isFinish) {
        this.context = context;
        this.list = list;
        this.isFinish = isFinish;
        sharePreferenceUtils = new SharePreferenceUtils(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's goods list must be non-null, since its size is taken directly.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group; getCombinedChildId mixes in the group id to tell
        // them apart.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is built on every call, so no text carries over
        // between groups.
        View groupView = SysUtils.getItemView(context, R.layout.item_order_goods_group);
        TextView tv_shopname = (TextView) groupView.findViewById(R.id.tv_shopname);
        TextView tv_style = (TextView) groupView.findViewById(R.id.tv_style);
        TextView tv_delivery_address = (TextView) groupView.findViewById(R.id.tv_delivery_address);
        String nowLanguage = SharePreferenceMethodUtils.getSysSameLanguage();//获取现在的语言

        String shopName = "";
        // All three checks must pass, and an empty translation still falls back to the plain shop
        // name.
        if (ValidateUtil.isNotNull(nowLanguage) && !nowLanguage.equals("cn") && ValidateUtil.isNotNull(list.get(groupPosition).getShopNameLang())) {
            shopName = LanguageUtils.getGsonString(list.get(groupPosition).getShopNameLang(), context);
            if (ValidateUtil.isNull(shopName)){
                shopName = list.get(groupPosition).getShopName();
            }
        }else{
            shopName = list.get(groupPosition).getShopName();
        }
        tv_shopname.setText(shopName);
        tv_delivery_address.setText(list.get(groupPosition).getAddress());
        // "0" shows distribution, "1" self pickup and "2" the literal dine-in text; a null or any
        // other value leaves the layout's own text.
        if (list.get(groupPosition).getIsZiQu()!= null){
            switch (list.get(groupPosition).getIsZiQu()) {
                case "0":
                    tv_style.setText(context.getResources().getString(R.string.distribution));
                    break;
                case "1":
                    tv_style.setText(context.getResources().getString(R.string.Self_lifting));
                    break;
              case "2":
                tv_style.setText("堂食" );
                break;
            }
        }
        return groupView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false);
        }
        // A convertView without a holder tag gets its views looked up and a holder attached here.
        viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            viewHolder.tv_commodity_name = (TextView) convertView.findViewById(R.id.tv_commodity_name);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        }

        final OrderDetailBean.InfoBean.GoodsBean listBean = (OrderDetailBean.InfoBean.GoodsBean)list.get(groupPosition).getGoods().get(childPosition);

        String isShowZhekou = SharePreferenceMethodUtils.getIsShowZhekouTip();
        // The discount icon needs both the global flag and the item's isZhekou to equal "1"; every
        // other case clears the icon so recycled rows drop it.
        if (!TextUtils.isEmpty(isShowZhekou) && isShowZhekou.equals("1")){//如果是显示折扣标签
            if (!TextUtils.isEmpty(listBean.isZhekou) && listBean.isZhekou.equals("1")) {//是折扣商品
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_zhe);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its natural size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_name.setCompoundDrawables(drawable, null, null, null); //设置左图标
            } else {
                viewHolder.tv_name.setCompoundDrawables(null, null, null, null);
            }
        }else{
            viewHolder.tv_name.setCompoundDrawables(null, null, null, null);
        }


        // A missing preference counts as "cn", which shows the plain name.
        String nowLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
        if (!TextUtils.isEmpty(nowLanguage) && !nowLanguage.equals("cn") ) {
            String name = LanguageUtils.getGsonString(listBean.getNameLang(), context);
            if (ValidateUtil.isNotNull(name)){
                viewHolder.tv_name.setText(name);
            }else{
                viewHolder.tv_name.setText(listBean.getName());
            }
        } else {
            viewHolder.tv_name.setText(listBean.getName());
        }

        viewHolder.tv_price.setText(context.getResources().getString(R.string.currency) + listBean.getGoodsPrice());
        // Specs and attribute values are joined with no separator.
        viewHolder.tv_commodity_name.setText(listBean.getSpecs()+listBean.goodsAttrVals);
        // The count gets an "x " prefix, so 2 shows as "x 2".
        viewHolder.tv_number.setText("x " + listBean.getTotalCount());

        Glide.with(context)
                .load(listBean.getImageUrl())
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(200, 200)
                .into(viewHolder.iv_image);
        // The evaluate button appears only on finished orders for goods with isComment 0.
        if (isFinish) {
            if (listBean.getIsComment() ==0){
                viewHolder.tv_evaluate.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tv_evaluate.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_evaluate.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so a recycled button opens the page for the good
        // bound now.
        viewHolder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评价商品页面
                Intent intent = new Intent(context, EvaluateOrderActivity.class);
                // The order number is passed as a String extra by joining it with an empty string.
                intent.putExtra("orderNo", "" + listBean.getOrderNo());
                intent.putExtra("type", "good");
                intent.putExtra("id", listBean.getGoodsId());
                intent.putExtra("goodsSpecsId",listBean.getGoodsSpecsId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Observers are not recorded, so notifyDataSetChanged on this adapter reaches no listener.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * Expanding and collapsing run no extra work here.
     */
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

    /**
     * Caches a child row's views, found once per inflated row.
     */
    private static class ViewHolder {
        ImageView iv_image;
        TextView tv_name, tv_price, tv_evaluate, tv_commodity_name, tv_number;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reports that some items may be disabled, so the list asks isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when the group list has no entries.
        return false;
    }
}
