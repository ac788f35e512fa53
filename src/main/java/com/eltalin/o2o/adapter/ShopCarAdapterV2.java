/*
 * Drives an expandable shopping-cart list in which each group is a shop (ShopCarListBean) and each
 * child is one cart line (ShopCarBean) from that shop's goods list. Group and child views read the
 * beans in the shared list. They write checkbox and quantity changes straight back into those
 * beans, so the list owner sees the new state. Check changes go out through CheckInterface,
 * quantity and shop-delete requests through onCallBackListener, and shop-name taps through
 * onItemDetailClickListener. The check, delete and shop-name listeners must be set before those
 * views are tapped; quantity updates are skipped when no onCallBackListener is set. Names are
 * localized from a JSON language field when the saved system language is set and is not "cn".
 */
package com.eltalin.o2o.adapter;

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
import com.common.utils.ValidateUtil;
import com.daimajia.swipe.SwipeLayout;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.soudian.R;

import java.util.List;

public class ShopCarAdapterV2 extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Shared with the caller: the adapter changes choosed and number on these beans in place
     * instead of on copies.
     */
    private List<ShopCarListBean> list;
    private CheckInterface checkInterface;
    private onCallBackListener shopCarListener;
    private onItemDetailClickListener listener;
    private SwipeLayout currentExpandedSwipeLayout;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
     * it; a null list yields zero groups.
     */
    public ShopCarAdapterV2(List<ShopCarListBean> list, Context ctx) {
        this.list = list;
        this.context = ctx;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    @Override
    public int getChildrenCount(int i) {
        // Returns 0 when the list, the group or its goods list is null, so such a shop simply
        // shows no child rows.
        if (list != null && list.get(i) != null && list.get(i).getGoods() != null) {
            return list.get(i).getGoods().size();
        }
        return 0;
    }

    @Override
    public ShopCarListBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildView casts this to ShopCarBean; childPosition must lie inside that group's goods
        // list.
        return list.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list view does not keep
        // per-id state across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      if (list != null || list.size() != 0) {
          GroupViewHolder holder;
          if (convertView == null) {
              // A group row is inflated only when no recycled view is passed in; the holder is
              // rebuilt with findViewById on every bind.
              convertView = View.inflate(context, R.layout.item_shopcar_v2, null);
          }
          holder = new GroupViewHolder();
          holder.cb_title_status = (CheckBox) convertView.findViewById(R.id.cb_title_status);
          holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
          holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
          holder.tv_yungou = (TextView) convertView.findViewById(R.id.tv_yungou);
          holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
          // A shopId of exactly 0 hides the whole title bar with its checkbox, name and delete
          // button; a null shopId keeps it visible.
          if (list.get(groupPosition).getShopId() != null && list.get(groupPosition).getShopId()==0){
              holder.ll_title.setVisibility(View.GONE);
          }else{
              holder.ll_title.setVisibility(View.VISIBLE);
          }
          final ShopCarListBean gourp = getGroup(groupPosition);
          if (gourp.isChoosed()) {
              holder.cb_title_status.setChecked(true);
          } else {
              holder.cb_title_status.setChecked(false);
          }
          // Listeners are reassigned on every bind so a recycled view acts on the group it now
          // shows. The bean is updated before checkGroup is called, and this handler does not
          // touch the child beans itself.
          holder.cb_title_status.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  gourp.setChoosed(((CheckBox) v).isChecked());
                  checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口
              }
          });
          holder.tv_delete.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Reads the shop id at click time and passes it, possibly null, to delShop.
                  shopCarListener.delShop(list.get(groupPosition).getShopId());
              }
          });
          String language = SharePreferenceMethodUtils.getSysSameLanguage();
          String shopName;
          // The localized name is used only when the language is set and not "cn" and the bean has
          // a shopNameLang; an empty result from LanguageUtils falls back to shopName.
          if (ValidateUtil.isNotNull(language)&&!language.equals("cn")&&ValidateUtil.isNotNull(list.get(groupPosition).getShopNameLang())){
              shopName = LanguageUtils.getGsonString(list.get(groupPosition).getShopNameLang(), context);
              if (ValidateUtil.isNull(shopName)){
                  shopName=list.get(groupPosition).getShopName();
              }
          }else{
              shopName=list.get(groupPosition).getShopName();
          }
          holder.tv_shopname.setText(shopName);
          // Unlike tv_shopname, this label always uses the raw shopName, wrapped as 云购(name).
          holder.tv_yungou.setText("云购(" + list.get(groupPosition).getShopName() + ")");
          // Copied to a final local so the click handler passes the name resolved during this
          // bind.
          final String finalShopName = shopName;
          holder.tv_shopname.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The shopId is re-read from the list at click time, so the group must still
                  // exist at this position.
                  listener.detailOnClick(list.get(groupPosition).getShopId(),finalShopName);
              }
          });
      }else{
          convertView = inflater.inflate(R.layout.item_common_empty, null);
      }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // Child rows keep their holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopcar_list, null);
            holder = new ChildViewHolder();
            holder.cb_status = (CheckBox) convertView.findViewById(R.id.cb_status);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.txt_add = (ImageView) convertView.findViewById(R.id.txt_add);
            holder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
            holder.txt_del = (ImageView) convertView.findViewById(R.id.txt_del);
            holder.tv_specs_name = (TextView) convertView.findViewById(R.id.tv_specs_name);
            holder.tv_zhekou = (TextView) convertView.findViewById(R.id.tv_zhekou);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(context);
        }
        final ShopCarBean goodsInfo = (ShopCarBean) getChild(groupPosition, childPosition);
        if (goodsInfo != null) {

            // Decodes the goods image at 200x200 and caches the source data on disk; the launcher
            // icon is shown if loading fails.
            Glide
                    .with(context)
                    .load(goodsInfo.getImageUrl())
                    .error(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200, 200)
                    .into(holder.iv_image);

            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            String levelName;
            // For any set language other than "cn" the name comes from goodsNameLang through
            // LanguageUtils, and goodsName is the fallback when that yields nothing.
            if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                levelName = LanguageUtils.getGsonString(goodsInfo.getGoodsNameLang(),context);
                if (ValidateUtil.isNotNull(levelName)){
                    holder.tv_name.setText(levelName);
                }else{
                    holder.tv_name.setText(goodsInfo.getGoodsName());
                }
            } else {
                holder.tv_name.setText(goodsInfo.getGoodsName());
            }
            // The price is prefixed with the currency mark from sysCommon.getMoneyFlag.
            holder.tv_money.setText(sysCommon.getMoneyFlag(context)+goodsInfo.getPrice() + "");
            holder.txt_count.setText(goodsInfo.getNumber() + "");
            String guige = goodsInfo.getSpecsName();
            String fuma = goodsInfo.goodsAttrVals;
            // Null or empty spec and attribute strings become "", so the label is their plain
            // concatenation; specs "Red" with no attributes shows "Red".
            if (TextUtils.isEmpty(guige)) {
                guige = "";
            }
            if (TextUtils.isEmpty(fuma)) {
                fuma = "";
            }
            holder.tv_specs_name.setText(guige + "" + fuma);
            holder.cb_status.setChecked(goodsInfo.isChoosed());
            String isShowZhekouTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
            // The discount badge is shown only when the saved flag is exactly "1" and the price is
            // below the original price. Every other case hides it, which also clears a badge left
            // on a recycled row.
            if (!TextUtils.isEmpty(isShowZhekouTip) && isShowZhekouTip.equals("1")) {
                if (!TextUtils.isEmpty(goodsInfo.getOriginalPrice() + "")) {
                    if (goodsInfo.getPrice() < goodsInfo.getOriginalPrice()) {
                        holder.tv_zhekou.setVisibility(View.VISIBLE);
                        // The ratio is put on a scale of 10: price 8.5 against original 10 gives
                        // 8.5, which formatDouble2 formats and Discount_flag follows.
                        String zhekou= sysCommon.formatDouble2(goodsInfo.getPrice() / goodsInfo.getOriginalPrice() * 10) ;
                        holder.tv_zhekou.setText(zhekou + context.getResources().getString(R.string.Discount_flag));
                    } else {
                        holder.tv_zhekou.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_zhekou.setVisibility(View.GONE);
                }
            } else {
                holder.tv_zhekou.setVisibility(View.GONE);
            }
            final ChildViewHolder cholder = holder;
            // The bean is updated before checkChild is called, so the callback already sees the
            // new choosed value.
            holder.cb_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsInfo.setChoosed(((CheckBox) v).isChecked());
                    cholder.cb_status.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
                }
            });

            if (goodsInfo.isChoosed()) {
                goodsInfo.setChoosed(true);
            } else {
                goodsInfo.setChoosed(false);
            }
            // An add is allowed when checkStock is 0 (stock not enforced), no stock is set or the
            // count is below stock. Once the count reaches a non-zero canBuyCount on a limited line
            // (canBuyType != 0),
            // versions that SysSettingUtils.isOverVersion does not report as over "4.3.50" show a
            // toast and stop. Newer ones show the limit with the calculated_original_price text
            // and still add.
            holder.txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsInfo == null) {
                        return;
                    }
                    // Values are read at click time; number is the count before this tap.
                    int number = goodsInfo.getNumber();
                    Integer stock = goodsInfo.getStock();
                    int canBuyType = goodsInfo.getCanBuyType() == null ? 0 : goodsInfo.getCanBuyType();
                    Integer canBuyCount = goodsInfo.getCanBuyCount();
                    Integer checkStock = goodsInfo.getCheckStock();
                    if ((checkStock != null && checkStock.intValue() == 0) || stock == null || number < stock) {
                        // Example: with canBuyType 1, canBuyCount 3 and number 3 the limit toast
                        // appears; with number 2 the line is added without a toast.
                        if (canBuyType != 0 && canBuyCount != null && canBuyCount != 0 && number >= canBuyCount) { //限购
                            if (!SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                ToastUtil.showToast(context, context.getResources()
                                        .getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources()
                                        .getString(com.eltalin.common.R.string.piece));
                                return;
                            }else{
                                ToastUtil.showToast(context, context.getResources()
                                        .getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources()
                                        .getString(com.eltalin.common.R.string.piece) + "," + context.getResources()
                                        .getString(R.string.calculated_original_price));
                            }
                        }
                        // The bean and the visible count are updated before the listener is told;
                        // the three-argument call with true is used only when canBuyType is set
                        // and non-zero.
                        int newNumber = ++number;
                        goodsInfo.setNumber(newNumber);
                        cholder.txt_count.setText(goodsInfo.getNumber() + "");
                        if (shopCarListener != null) {
                            if (goodsInfo.getCanBuyType()==null || goodsInfo.getCanBuyType() == 0) {//无限购
                                shopCarListener.updateProduct(goodsInfo, 1);
                            } else {
                                shopCarListener.updateProduct(goodsInfo, 1, true);
                            }
                        }
                    } else {
                        // Reached when stock is enforced and the count has already reached stock.
                        ToastUtil.showToast(context, com.eltalin.common.R.string.Lack_of_stock);
                    }
                }
            });
            holder.txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int number = goodsInfo.getNumber();
                    // A count of 0 or less ignores the tap, so this button never takes a line
                    // below 0.
                    if (number <= 0) {
                        return;
                    }
                    Integer minBuyCount = goodsInfo.getMinBuyCount();
                    // At or below a positive minBuyCount the line drops straight to 0: with
                    // minBuyCount 3 and number 3 the count becomes 0, while number 5 becomes 4.
                    if (minBuyCount != null && minBuyCount > 0 && number <= minBuyCount) {
                        goodsInfo.setNumber(0);
                    } else {
                        --number;
                        // When the count reaches 0 the visible count text is left as it was; only
                        // a non-zero result is written to txt_count.
                        if (number == 0) {
                            goodsInfo.setNumber(number);
                        } else {
                            goodsInfo.setNumber(number);
                            cholder.txt_count.setText(goodsInfo.getNumber() + "");
                        }
                    }
                    if (shopCarListener != null) {
                        // The delete button always reports type 2, also when the count was set to
                        // 0; the add button uses type 1.
                        shopCarListener.updateProduct(goodsInfo, 2);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; the checkbox and buttons inside each row handle all taps.
        return false;
    }

    public void setShopCarListener(onCallBackListener listener) {
        this.shopCarListener = listener;
    }

    public int flag=0;

    /**
     * 外部关联类，邀请触发事件回调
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
     * Not stored in a tag, so getGroupView builds a new one on each bind.
     */
    static class GroupViewHolder {
        CheckBox cb_title_status;
        TextView tv_shopname, tv_delete,tv_yungou;
        LinearLayout ll_title;
    }

    /**
     * Stored in the row's tag by getChildView and reused for recycled rows.
     */
    static class ChildViewHolder {
        CheckBox cb_status;
        ImageView iv_image;
        TextView tv_name, tv_money,tv_zhekou;
        ImageView txt_add;
        TextView txt_count;
        ImageView txt_del;
        TextView tv_specs_name;
    }

    /**
     * Must be set before a shop name is tapped, because the click handler calls it without a null
     * check.
     */
    public void setOnItemDetailClickListener(onItemDetailClickListener l){
        this.listener=l;
    }
    public interface onItemDetailClickListener{
        /**
         * Receives the shopId, which may be null, and the name as displayed, localized when a
         * translation was used.
         */
        void detailOnClick(Long id,String shopName);
    }

}
