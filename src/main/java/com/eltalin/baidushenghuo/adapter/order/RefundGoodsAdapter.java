/*
 * Lists the goods of an order for a refund, one row per item, with a discount icon, image, price,
 * spec text, a checkbox and minus/plus buttons that set how many units to refund. Each click
 * changes the GoodsBean held in mList in place and then reports that bean to the listener
 * registered through setCallBackListener, so a listener must be set before the user can tap a row.
 * The adapter never redraws a row after a change; the new count appears only when getView runs for
 * that row again.
 */
package com.eltalin.baidushenghuo.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

import java.util.List;

public class RefundGoodsAdapter extends BaseAdapter{

    /**
     * Kept by reference, so the caller's beans see every setChecked and setNumber made by the row
     * clicks.
     */
    private List<OrderDetailBean.InfoBean.GoodsBean> mList;
    private Context context;
    private LayoutInflater inflater;
    private onCallBackOrderListener callBackListener;
    protected SharePreferenceUtils sharePreferenceUtils;

    /**
     * The list is not copied, so adding or removing items must be followed by notifyDataSetChanged
     * on this adapter.
     */
    public RefundGoodsAdapter(Context context,List<OrderDetailBean.InfoBean.GoodsBean> mList,boolean isMulti){
        this.context = context;
        this.mList = mList;
        inflater  = LayoutInflater.from(context);
        sharePreferenceUtils = new SharePreferenceUtils(context);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    public void setCallBackListener(onCallBackOrderListener listener){
        this.callBackListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.item_refundgoods, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // A final copy is needed because holder is assigned in two branches and so cannot be
        // captured by the anonymous click listener below.
        final ViewHolder viewHolder = holder;

        // The icon shows only when both the stored flag and the item's isZhekou equal "1"; every
        // other case clears it so a recycled row does not keep the previous item's icon.
        String isShowZhekouTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
        //表示显示折扣相关--icon_zhe
        if (!TextUtils.isEmpty(isShowZhekouTip) && isShowZhekouTip.equals("1")) {
            //是否有折扣,1：有
            if (!TextUtils.isEmpty(mList.get(position).isZhekou) && mList.get(position).isZhekou.equals("1")) {
                // setCompoundDrawables uses the drawable's bounds as given, so the bounds must be
                // set first, as done on the next line.
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_zhe);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_name.setCompoundDrawables(drawable, null, null, null);
            }else{
                holder.tv_name.setCompoundDrawables(null,null,null,null);
            }
        }else{
            holder.tv_name.setCompoundDrawables(null,null,null,null);
        }

        // Shows the most that may be refunded as "X" plus the total, for example "X3", or empty
        // text when the total is null.
        holder.itemShopCarTvTotalcount.setText(mList.get(position).getTotalCount()!=null?"X"+mList.get(position).getTotalCount():"");
        holder.tv_name.setText(mList.get(position).getName());
        holder.tv_price.setText(sysCommon.getMoneyFlag(context)+mList.get(position).getGoodsPrice());
        holder.tv_commodity_name.setText(mList.get(position).getSpecs() +mList.get(position).goodsAttrVals);
        holder.tvNum.setText(mList.get(position).getNumber()+"");
        Glide.with(context).load(mList.get(position).getImageUrl()).error(R.mipmap.ic_launcher).into(holder.iv_image);
        // Boolean.TRUE.equals counts a null checked value as unchecked instead of throwing on
        // unboxing.
        holder.ck_checkbox.setChecked(Boolean.TRUE.equals(mList.get(position).getChecked()));
        holder.ck_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before onClick runs, so isChecked already holds the
                // new state the user picked.
                if(viewHolder.ck_checkbox.isChecked()){
                    mList.get(position).setChecked(true);
                }else{
                    mList.get(position).setChecked(false);
                }
                callBackListener.checkdGoods(mList.get(position));
            }
        });


        holder.tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stops at zero: from 1 a tap gives 0, and further taps return without calling the
                // listener.
                int count = mList.get(position).getNumber();
                if(count<=0)return;
                count--;
                mList.get(position).setNumber(count);
                callBackListener.modifyGoods(mList.get(position));

            }
        });

        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = mList.get(position).getNumber();
                // Stops at the total: with number 2 and total 3 a tap gives 3, and the next tap
                // returns; a null total blocks every increase.
                if(mList.get(position).getTotalCount()==null || count>=mList.get(position).getTotalCount()){
                    return;
                }
                count++;
                mList.get(position).setNumber(count);
                callBackListener.modifyGoods(mList.get(position));
            }
        });

        return view;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not once per bind.
     */
    class ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        TextView tv_price;
        TextView tv_commodity_name;
        TextView tvNum;//商品数量
        TextView tvSub;//减少
        TextView tvAdd;//增加
        CheckBox ck_checkbox;//是否选中
        TextView itemShopCarTvTotalcount;

        public ViewHolder(View view) {
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
            tvNum = (TextView) view.findViewById(R.id.item_shopCar_dish_num);
            tvSub = (TextView) view.findViewById(R.id.item_shopCar_dish_minus);
            tvAdd = (TextView) view.findViewById(R.id.item_shopCar_dish_add);//加号
            ck_checkbox = (CheckBox) view.findViewById(R.id.ck_checkbox);
            itemShopCarTvTotalcount =  (TextView) view.findViewById(R.id.item_shopCar_tv_totalcount);
        }
    }

    /**
     * checkdGoods fires after a checkbox change and modifyGoods after a quantity change, each with
     * the bean already updated.
     */
    public interface onCallBackOrderListener{
        //checkdGoods  选中/取消 ，modifyGoods  修改数量
        void checkdGoods(OrderDetailBean.InfoBean.GoodsBean mGoodsBean);
        void modifyGoods(OrderDetailBean.InfoBean.GoodsBean mGoodsBean);
    }
}
