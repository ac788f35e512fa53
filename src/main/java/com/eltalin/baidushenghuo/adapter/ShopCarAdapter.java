/*
 * Shows a shopping cart as an expandable list where each group is one shop (a ShopCarListBean) and
 * its children are that shop's goods from getGoods(). Group rows bind the shop checkbox, the
 * delete action and the name click. Child rows bind the image, price, quantity, spec text, an
 * optional discount label and plus/minus buttons. A checkbox click first writes the chosen flag
 * into the bean and then calls CheckInterface; a quantity change first mutates ShopCarBean.number
 * and then calls onCallBackListener.updateProduct with 1 for add or 2 for subtract.
 * checkInterface, the delete and name-click paths call their listeners without a null check, so
 * the matching setters must run before those views can be tapped.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;

import java.util.List;

public class ShopCarAdapter extends BaseExpandableListAdapter {
    /**
     * May be null: getGroupCount and getChildrenCount then report 0, but getGroup and getChild
     * index it directly.
     */
    private List<ShopCarListBean> list;
    private Context context;
    private CheckInterface checkInterface;
    private onCallBackListener shopCarListener;
    private onItemDetailClickListener listener;
    private LayoutInflater inflater;
    /**
     * Created lazily on the first getChildView call rather than in the constructor.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    public ShopCarAdapter(List<ShopCarListBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getGroupCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    @Override
    public int getChildrenCount(int i) {
        // A null list, a null group or a group whose goods list is null all count as zero
        // children, so the list never asks for rows that are not there.
        if (list == null) {
            return 0;
        } else {
            if (list.get(i) != null) {
                if (list.get(i).getGoods() != null) {
                    return list.get(i).getGoods().size();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    @Override
    public ShopCarListBean getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return list.get(i).getGoods().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // IDs are just positions; hasStableIds returns false, so the list does not treat them as
        // identities that survive data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 缓冲器
     */
    final class GroupViewHolder {
        /**
         * Holds view lookups for one shop row; getGroupView rebuilds it on every bind instead of
         * storing it as a tag.
         */
        TextView tv_shopname;//店铺名字
        public CheckBox cb_title_status;
        LinearLayout ll_title;
        public TextView tv_delete;
        public TextView tv_yungou;
    }

    public int flag = 0;

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = null;
        // With no data, a placeholder empty-state layout is returned instead of a shop row.
        if (list == null || list.size() == 0) {
            v = inflater.inflate(R.layout.item_common_empty, null);

        } else {
            v = convertView;
            if (convertView == null) {
                v = View.inflate(context, R.layout.item_shopcar, null);
            }
            // A new holder is filled on every call, so findViewById runs on every bind even when
            // convertView is reused.
            final GroupViewHolder gholder = new GroupViewHolder();
            gholder.cb_title_status = (CheckBox) v.findViewById(R.id.cb_title_status);
            gholder.tv_shopname = (TextView) v.findViewById(R.id.tv_shopname);
            gholder.tv_delete = (TextView) v.findViewById(R.id.tv_delete);
            gholder.tv_yungou = (TextView) v.findViewById(R.id.tv_yungou);
            gholder.ll_title = (LinearLayout) v.findViewById(R.id.ll_title);
            // The title strip is hidden only when shopId is exactly 0; a null shopId
            // short-circuits before unboxing and leaves it visible.
            if (list.get(groupPosition).getShopId() != null
                    && list.get(groupPosition).getShopId() == 0) {
                gholder.ll_title.setVisibility(View.GONE);
            } else {
                gholder.ll_title.setVisibility(View.VISIBLE);
            }
            final ShopCarListBean gourp = getGroup(groupPosition);
            // The checkbox is reset from the bean on every bind because a recycled row may still
            // carry another shop's checked state.
            if (gourp.isChoosed()) {
                gholder.cb_title_status.setChecked(true);
            } else {
                gholder.cb_title_status.setChecked(false);
            }
            // A click listener is used rather than a checked-change listener, so the setChecked
            // calls above do not fire the callback during binding.
            gholder.cb_title_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is updated before checkGroup so the listener already sees the new
                    // state when it recounts.
                    gourp.setChoosed(((CheckBox) v).isChecked());
                    checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口

                }
            });

            gholder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //组删除
                    shopCarListener.delShop(list.get(groupPosition).getShopId());
                }
            });
            gholder.tv_shopname.setText(list.get(groupPosition).getShopName());
            // Builds the label from the shop name, for example a shop named A shows as 云购(A).
            gholder.tv_yungou.setText("云购(" + list.get(groupPosition).getShopName() + ")");

            //渠道详情
            gholder.tv_shopname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.detailOnClick(list.get(groupPosition).getShopId());
                }
            });

        }
        return v;
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View v = convertView;
        final ChildViewHolder holder;
        // Unlike the group rows, child rows cache their holder in the view tag and only look up
        // views when inflating.
        if (convertView == null) {
            v = View.inflate(context, R.layout.item_shopcar_list, null);
            holder = new ChildViewHolder();
            holder.cb_status = (CheckBox) v.findViewById(R.id.cb_status);
            holder.iv_image = (ImageView) v.findViewById(R.id.iv_image);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) v.findViewById(R.id.tv_money);
            holder.txt_add = (ImageView) v.findViewById(R.id.txt_add);
            holder.txt_count = (TextView) v.findViewById(R.id.txt_count);
            holder.txt_del = (ImageView) v.findViewById(R.id.txt_del);
            holder.tv_specs_name = (TextView) v.findViewById(R.id.tv_specs_name);
            holder.tv_zhekou = (TextView) v.findViewById(R.id.tv_zhekou);
            v.setTag(holder);
        } else {
            holder = (ChildViewHolder) v.getTag();
        }

        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(context);
        }

        // The cast relies on each group's goods list holding ShopCarBean items.
        final ShopCarBean goodsInfo = (ShopCarBean) getChild(
                groupPosition, childPosition);

        if (goodsInfo != null) {
            // Loads the goods image at 200×200, caching the source image on disk and falling back
            // to the launcher icon on error.
            Glide.with(context).load(goodsInfo.getImageUrl())
                    .error(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原始图片
                    .override(200, 200)
                    .into(holder.iv_image);
            holder.tv_name.setText(goodsInfo.getGoodsName());
            // The price is shown after the currency string resource, with no formatting of the
            // number itself.
            holder.tv_money.setText(context.getResources().getString(R.string.currency) + goodsInfo.getPrice() + "");
            holder.txt_count.setText(goodsInfo.getNumber() + "");
            String specsName = goodsInfo.getSpecsName();
            String goodsAttrVals = goodsInfo.goodsAttrVals;
            // Null or empty spec and attribute values are replaced with "" so the concatenation
            // below never shows the text null.
            if (TextUtils.isEmpty(specsName)) {
                specsName = "";
            }
            if (TextUtils.isEmpty(goodsAttrVals)) {
                goodsAttrVals = "";
            }
            holder.tv_specs_name.setText(specsName + goodsAttrVals);
            // Checked state comes from the bean each bind so recycled rows do not keep another
            // item's state.
            holder.cb_status.setChecked(goodsInfo.isChoosed());
            //是否显示折扣
            String isShowZhekouTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
            if(!TextUtils.isEmpty(isShowZhekouTip)&&isShowZhekouTip.equals("1")){
                //显示折扣
                if(!TextUtils.isEmpty(""+goodsInfo.getOriginalPrice())){
                    if(goodsInfo.getPrice()<goodsInfo.getOriginalPrice()){
                        holder.tv_zhekou.setVisibility(View.VISIBLE);
                        // Discount is price divided by original price, times ten; price 8.0
                        // against original 10.0 gives 8.0, which formatDouble2 formats before the
                        // 折 suffix is added.
                        String s= sysCommon.formatDouble2(goodsInfo.getPrice()/goodsInfo.getOriginalPrice()*10);
                        holder.tv_zhekou.setText(s+"折");

                    }else {
                        holder.tv_zhekou.setVisibility(View.GONE);
                    }
                }else {
                    holder.tv_zhekou.setVisibility(View.GONE);
                }
            }else {
                // Each branch sets GONE explicitly because a recycled row may have had the label
                // visible for another item.
                holder.tv_zhekou.setVisibility(View.GONE);
            }
            //子项状态改变  选择商品
            holder.cb_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当前选择的商品
                    goodsInfo.setChoosed(((CheckBox) v).isChecked());
                    holder.cb_status.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());// 暴露子选接口
                }
            });


            if (goodsInfo.isChoosed()) {
                goodsInfo.setChoosed(true);
            } else {
                goodsInfo.setChoosed(false);
            }
            //加号
            holder.txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsInfo == null) {
                        return;
                    }
                    // Stock check: adding is allowed only while stock exceeds the current number,
                    // so stock 5 and number 5 blocks with a toast; checkStock equal to 0 skips the
                    // stock rule entirely.
                    int number = goodsInfo.getNumber();//数量
                    int stock = goodsInfo.getStock();//库存
                    // Missing limit fields count as 0, so a null canBuyType means no purchase
                    // limit.
                    int canBuyType = goodsInfo.getCanBuyType() != null ? goodsInfo.getCanBuyType() : 0;//是否 启用限购 默认0
                    int canBuyCount = goodsInfo.getCanBuyCount() != null ? goodsInfo.getCanBuyCount() : 0;//限购数量
                    int canBuyTimes = goodsInfo.getCanBuyTimes() != null ? goodsInfo.getCanBuyTimes() : 0;//限购次数
                    boolean isGoHandle = (stock - number) > 0 ? true : false;
                    //库存判断
                    if (goodsInfo.getCheckStock() != null && goodsInfo.getCheckStock() == 0) {
                        isGoHandle = true;
                    }
                    if (!isGoHandle) {
                        ToastUtil.showToast(context, R.string.Lack_of_stock);
                        return;
                    }
                    //限购判断
                    if (canBuyType != 0 && number >= canBuyCount) {
                        if (SysSettingUtils.isOverVersion(ShopCarAdapter.this.context, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                            ToastUtil.showToast(ShopCarAdapter.this.context, ShopCarAdapter.this.context.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + ShopCarAdapter.this.context.getResources().getString(R.string.piece) + "," + ShopCarAdapter.this.context.getResources().getString(R.string.calculated_original_price));
                        } else {
                            ToastUtil.showToast(ShopCarAdapter.this.context, ShopCarAdapter.this.context.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + ShopCarAdapter.this.context.getResources().getString(R.string.piece));
                            return;
                        }
                    }
                    // The bean and the label change before the listener is told, so the listener
                    // reads the new number.
                    number++;
                    goodsInfo.setNumber(number);
                    holder.txt_count.setText(goodsInfo.getNumber() + "");
                    if (ShopCarAdapter.this.shopCarListener != null) {
                        // Items with a limit type use the three-argument updateProduct with true;
                        // others use the two-argument form, both with 1 for add.
                        if (goodsInfo.getCanBuyType() != null && goodsInfo.getCanBuyType() != 0) {
                            ShopCarAdapter.this.shopCarListener.updateProduct(goodsInfo, 1, true);
                        } else {
                            ShopCarAdapter.this.shopCarListener.updateProduct(goodsInfo, 1);
                        }
                    }
                }
            });
            //减号
            holder.txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracting stops at 0. When the count reaches 0, only the bean is set and
                    // the label keeps its previous text; otherwise the label shows the new count.
                    // Both paths report 2 to the listener.
                    int number = goodsInfo.getNumber();
                    if (number > 0) {
                        number--;
                        if (number == 0) {
                            goodsInfo.setNumber(number);
                        } else {
                            goodsInfo.setNumber(number);
                            holder.txt_count.setText(goodsInfo.getNumber() + "");

                        }

                        if (shopCarListener != null) {
                            shopCarListener.updateProduct(goodsInfo, 2);
                        }

                    }
                }
            });

        }


        return v;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable, so taps are handled only by the row's own checkbox and
        // buttons.
        return false;
    }

    /**
     * 回调接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 组元素位置
         * @param isChecked     组元素选中与否
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子选框状态改变时触发的事件
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param isChecked     子元素选中与否
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * 缓冲器
     */
    final static class ChildViewHolder {
        /**
         * Holds view lookups for one goods row, stored in the row's tag.
         */
        CheckBox cb_status;
        ImageView iv_image;
        TextView tv_name, tv_money;
        ImageView txt_add, txt_del;
        TextView txt_count;
        TextView tv_specs_name;//规格
        TextView tv_zhekou;
    }

    /**
     * Receives quantity updates and shop deletes; quantity updates skip the call when this is
     * null, but the delete click does not.
     */
    public void setShopCarListener(onCallBackListener shopCarListener) {
        this.shopCarListener = shopCarListener;
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the shop's id, which may be null, when the shop name is tapped.
     */
    public interface onItemDetailClickListener {
        void detailOnClick(Long shopId);
    }

}
