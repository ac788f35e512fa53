/*
 * Binds each preferred-goods item into a list row, showing sales count, purchase-limit labels,
 * minimum purchase, single- or multi-spec controls, a hot flag, localized title and description,
 * price and the current cart quantity. The cart quantity is read from the local cart database by
 * shop id, goods id and stored user name, once when the row is bound and again on every minus or
 * plus click. The row therefore follows the database rather than any cached count. Minus and plus
 * change the stored entry's number and report it through the optional callback listener. Adding an
 * item not yet in the cart instead builds a new entry, saves it and posts two EventBus events.
 */
package com.eltalin.o2o.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class PreferredGoodsAdapter extends BaseQuickAdapter<PreferenceGoodsListBean.DataBean, BaseViewHolder> {

    /**
     * Formats prices with exactly two decimals, e.g. 12.5 becomes "12.50" and 8 becomes "8.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Optional; when null, minus and plus clicks still update the row's own text and visibility
     * but report the change to no one.
     */
    private onCallBackListener onCallBackListener;
    private ShopInfoBean.InfoBean shopInfo;//商户信息

    public PreferredGoodsAdapter(List<PreferenceGoodsListBean.DataBean> data) {
        // Both constructors inflate the same item layout for every row.
        super(R.layout.eggla_item_goodclasslist, data);
    }
    public PreferredGoodsAdapter(List<PreferenceGoodsListBean.DataBean> data, ShopInfoBean.InfoBean shopInfo) {
        super(R.layout.eggla_item_goodclasslist, data);
        this.shopInfo = shopInfo;
    }

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PreferenceGoodsListBean.DataBean item) {

        RoundedImageView imgGoods = helper.getView(R.id.eggla_item_goodclasslist_rIv_image);
        ImageView imgFlag = helper.getView(R.id.eggla_item_goodclasslist_img_flag);
        TextView tvTitle = helper.getView(R.id.eggla_item_goodclasslist_tv_title);
        TextView tvDesc = helper.getView(R.id.eggla_item_goodclasslist_tv_desc);
        TextView tvPrice = helper.getView(R.id.eggla_item_goodclasslist_tv_price);
        final View tvCut = helper.getView(R.id.eggla_item_goodclasslist_tv_cut);
        final TextView tvGoodNum = helper.getView(R.id.eggla_item_goodclasslist_tv_goodsnum);
        final View tvAdd = helper.getView(R.id.eggla_item_goodclasslist_tv_add);
        LinearLayout llBtnSel = helper.getView(R.id.ll_btn_sel);
        LinearLayout llOrdinary = helper.getView(R.id.ll_ordinary);
        TextView tv_sellCount = helper.getView(R.id.tv_sellCount);
        TextView tv_buynumber = helper.getView(R.id.tv_praise_number);
        TextView tv_order = helper.getView(R.id.tv_number);
        TextView tv_minbuycount = helper.getView(R.id.tv_minbuycount);

        // The sales line appears only when the stored flag is exactly "1"; null or any other value
        // hides it.
        String hasShowSellCount = SharePreferenceMethodUtils.getIsShowSales();//是否显示销量

        if (ValidateUtil.isNotNull(hasShowSellCount) && hasShowSellCount.equals("1")){
            tv_sellCount.setVisibility(View.VISIBLE);
            String hasShowLackCount = SharePreferenceMethodUtils.getHasStock();
            // Shown as the sales-volume label followed by the raw count, e.g. a count of 35
            // appends "35".
            int sellCount = item.getSellCount();
            if (item.getCheckStock() != 0 && !"0".equals(hasShowLackCount)){
                tv_sellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
            }else {
                tv_sellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume)+ sellCount);
            }
        }else {
            tv_sellCount.setVisibility(View.GONE);
        }

        // Type 0 hides both labels. Type 1 always shows a limit of 1 time, and adds the piece
        // count when canBuyCount is non-zero. Type 2 takes the times from canBuyTimes. A null or
        // unlisted type hides both labels.
        tv_buynumber.setVisibility(View.GONE);
        tv_order.setVisibility(View.GONE);
        if (item.getCanBuyType() != null){
            if (item.getCanBuyType() == 0){//0为不限购
                tv_buynumber.setVisibility(View.GONE);
                tv_order.setVisibility(View.GONE);
            }else if (1 == item.getCanBuyType()){//1为每单
                // For example, type 1 with canBuyCount 4 shows the "1 times" label plus a second
                // label with limit, 4 and the piece text; with canBuyCount 0 only the first label
                // appears.
                if (item.getCanBuyCount() == 0){
                    tv_buynumber.setVisibility(View.VISIBLE);
                    tv_order.setVisibility(View.GONE);
                    tv_buynumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+"1"+mContext.getResources().getString(com.eltalin.common.R.string.times));
                }else {
                    tv_buynumber.setVisibility(View.VISIBLE);
                    tv_order.setVisibility(View.VISIBLE);
                    tv_buynumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+"1"+mContext.getResources().getString(com.eltalin.common.R.string.times));
                    tv_order.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+item.getCanBuyCount()+mContext.getResources().getString(com.eltalin.common.R.string.piece));
                }
            }else if (2 == item.getCanBuyType()){//2为每人每天
                // Type 2 with canBuyTimes 0 shows the Unlimited text when canBuyCount is also 0,
                // otherwise only the piece label.
                if (item.getCanBuyTimes() == 0){
                    if (item.getCanBuyCount() == 0){
                        tv_buynumber.setVisibility(View.VISIBLE);
                        tv_order.setVisibility(View.GONE);
                        tv_buynumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                    }else {
                        tv_buynumber.setVisibility(View.GONE);
                        tv_order.setVisibility(View.VISIBLE);
                        tv_order.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+item.getCanBuyCount()+mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }else {
                    // E.g. canBuyTimes 3 and canBuyCount 5 shows limit+3+times and limit+5+piece;
                    // canBuyCount 0 drops the piece label.
                    if (item.getCanBuyCount() == 0){
                        tv_buynumber.setVisibility(View.VISIBLE);
                        tv_order.setVisibility(View.GONE);
                        tv_buynumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+item.getCanBuyTimes()+mContext.getResources().getString(com.eltalin.common.R.string.times));
                    }else {
                        tv_buynumber.setVisibility(View.VISIBLE);
                        tv_order.setVisibility(View.VISIBLE);
                        tv_buynumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+item.getCanBuyTimes()+mContext.getResources().getString(com.eltalin.common.R.string.times));
                        tv_order.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+item.getCanBuyCount()+mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }
            }
        }

        // Shown only when the value passes isAbsInteger and is above zero, e.g. 3 displays "3"
        // followed by the purchases text; 0 hides it.
        Integer minBuyCount = item.getMinBuyCount();
        if (ValidateUtil.isAbsInteger(minBuyCount) && minBuyCount>0){
            tv_minbuycount.setVisibility(View.VISIBLE);
            tv_minbuycount.setText(minBuyCount + GetTextUtil.getResText(mContext, R.string.purchases));
        }else{
            tv_minbuycount.setVisibility(View.GONE);
        }

        // A row counts as multi-spec when the flag equals 1 or the attribute list is non-empty.
        // Such rows hide the plus/minus controls and register ll_btn_sel as a child click, so spec
        // selection is left to the host's child-click listener.
        if(1 == item.getIsMultiSpecs()||(ValidateUtil.isAbsList(item.getGoodsAttrVOList())&&item.getGoodsAttrVOList().size()>0)){//多规格
            llOrdinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        }else{
            llOrdinary.setVisibility(View.VISIBLE);
            llBtnSel.setVisibility(View.GONE);
        }


        // The image load is issued again on every bind, so a recycled row gets this item's image.
        Glide.with(mContext).load(item.getImageUrl()).into(imgGoods);

        Integer isHot = item.getIsHot(); // 0  1 hot
        // The hot badge shows only for exactly 1; null, 0 or other values hide it.
        if(ValidateUtil.isAbsInteger(isHot)&&1==isHot){
            imgFlag.setVisibility(View.VISIBLE);
        }else{
            imgFlag.setVisibility(View.GONE);
        }

        String language_local = SharePreferenceMethodUtils.getSysSameLanguage(); //当前本地语言

        // Any stored language other than "cn" prefers the localized text taken from the item's
        // language JSON. An empty result falls back to the plain name or description, and a null
        // plain value shows as an empty string. A null language uses the plain fields.
        if (ValidateUtil.isNotNull(language_local) && !language_local.equals("cn")){
            String local_NameLang = LanguageUtils.getGsonString(item.getNameLang());
            String local_DescsLang = LanguageUtils.getGsonString(item.getDescsLang());
            if (TextUtils.isEmpty(local_NameLang)) {
                if (ValidateUtil.isNotNull(item.getName())) {
                    tvTitle.setText(item.getName());
                }else{
                    tvTitle.setText("");
                }
            } else {
                local_NameLang = LanguageUtils.getGsonString(item.getNameLang());
                if (ValidateUtil.isNotNull(local_NameLang)) {
                    tvTitle.setText(local_NameLang);
                }else{
                    tvTitle.setText("");
                }
            }
            if (TextUtils.isEmpty(local_DescsLang)) {
                if (ValidateUtil.isNotNull(item.getDescs())) {
                    tvDesc.setText(item.getDescs());
                } else {
                    tvDesc.setText("");
                }
            } else {
                local_DescsLang = LanguageUtils.getGsonString(item.getDescsLang());
                if (ValidateUtil.isNotNull(local_DescsLang)) {
                    tvDesc.setText(local_DescsLang);
                } else {
                    tvDesc.setText("");
                }
            }
        }else {
            if (ValidateUtil.isNotNull(item.getName())) {
                tvTitle.setText(item.getName());
            }else{
                tvTitle.setText("");
            }
            if (ValidateUtil.isNotNull(item.getDescs())) {
                tvDesc.setText(item.getDescs());
            } else {
                tvDesc.setText("");
            }
        }

        // The currency sign from sysCommon precedes the formatted price, e.g. price 8 gives the
        // sign followed by "8.00".
        tvPrice.setText(sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));

        // Only the first matching cart entry is used. Any stored entry shows the minus button and
        // its number; no entry hides both and resets the text to "0".
        List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
        if(null!=shopCarBeanList&&shopCarBeanList.size()>0){
            tvGoodNum.setVisibility(View.VISIBLE);
            tvCut.setVisibility(View.VISIBLE);
            tvGoodNum.setText(""+shopCarBeanList.get(0).getNumber());
        }else{
            tvGoodNum.setVisibility(View.GONE);
            tvCut.setVisibility(View.GONE);
            tvGoodNum.setText("0");
        }

        tvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The cart is re-read at click time instead of reusing the bind-time list, so
                    // changes made elsewhere since binding are taken into account.
                    List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                    if(ValidateUtil.isAbsList(shopCarBeanList)){

                        ShopCarBean shopCarBean = shopCarBeanList.get(0);
                        int count = shopCarBean.getNumber();
                        if(count >0){
                            // E.g. with a minimum of 3, a count of 5 becomes 4, while a count of 3
                            // drops straight to 0. With no minimum, a count of 1 becomes 0.
                            Integer minBuyCount = shopCarBean.getMinBuyCount();
                            // 已到起购数量时直接清零
                            if(minBuyCount == null || minBuyCount <= 0 || count > minBuyCount){
                                count = count -1;
                            }else{
                                count = 0;
                            }
                            shopCarBean.setNumber(count);
                            // At zero only the controls are hidden; the adapter does not delete
                            // the entry, it passes it to the listener with number 0.
                            if (0==count){
                                tvCut.setVisibility(View.GONE);
                                tvGoodNum.setVisibility(View.GONE);
                            }
                            tvGoodNum.setText(""+shopCarBean.getNumber());
                            if(null!=onCallBackListener){
                                // Decrements are reported with code 2, and the plus handler below
                                // reports increments with code 1.
                                onCallBackListener.updateProduct(shopCarBean,2);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // This is the same fresh lookup as in the minus handler; an existing entry is
                    // incremented, otherwise a new entry is created.
                    List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());

                    if(ValidateUtil.isAbsList(shopCarBeanList)){//购物车有
                        ShopCarBean shopCarBean = shopCarBeanList.get(0);
                        int count = shopCarBean.getNumber();
                        int stock = shopCarBean.getStock(); // 库存
                        Integer canBuyType = item.getCanBuyType();//限购类型 0不限购1每单2每天每人
                        Integer canBuyCount = item.getCanBuyCount();//限购数量(每单)
                        Integer checkStock = item.getCheckStock();
                        // Stock is enforced unless checkStock is exactly 0; a null checkStock
                        // still enforces it. E.g. stock 5 and count 5 shows the out-of-stock toast
                        // and stops.
                        if(!(ValidateUtil.isAbsInteger(checkStock) && checkStock == 0)&&count >=stock){//减库存
                            ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                            return;
                        }
                        // The limit applies only when canBuyType is non-zero and the count has
                        // reached canBuyCount. If isOverVersion passes, the toast also appends the
                        // calculated_original_price text and the increment still goes ahead;
                        // otherwise the toast is shown and nothing is added.
                        if(ValidateUtil.isAbsInteger(canBuyType) && canBuyType!=0 && ValidateUtil.isAbsInteger(canBuyCount) && count >= canBuyCount){
                            if (SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount()+ mContext.getResources().getString(com.eltalin.common.R.string.piece)+mContext.getResources().getString(R.string.calculated_original_price));
                            }else {
                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount()+ mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                return;
                            }
                        }
                        count = count + 1;
                        shopCarBean.setNumber(count);
                        tvGoodNum.setVisibility(View.VISIBLE);
                        tvCut.setVisibility(View.VISIBLE);
                        tvGoodNum.setText(""+count);
                        if(null!=onCallBackListener){
                            // Limit-type items are reported through the three-argument
                            // updateProduct with true; unlimited ones use the two-argument form.
                            if(item.getCanBuyType()!=null && item.getCanBuyType()!=0){
                                onCallBackListener.updateProduct(shopCarBean,1,true);
                            }else{
                                onCallBackListener.updateProduct(shopCarBean,1);
                            }
                        }
                    }else{
                        // With no cart entry yet, the item's own stock is checked, and only a
                        // stock of exactly 0 blocks the add when stock is enforced.
                        Integer checkStock = item.getCheckStock();
                        Integer stock = item.getStock();
                        if(!(ValidateUtil.isAbsInteger(checkStock) && checkStock == 0)&& stock == 0){
                            ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                            return;
                        }
                        // The row then shows 1 without reading back the number stored in the new
                        // entry.
                        PreferredGoodsAdapter.this.addShopCar(item);

                        tvGoodNum.setVisibility(View.VISIBLE);
                        tvCut.setVisibility(View.VISIBLE);
                        tvGoodNum.setText(""+1);
                    }

                } catch (Exception e) {
                    // Failures while adding are logged under this tag, whereas the minus handler
                    // discards its exceptions.
                    LogUtils.eTag("Eggla加入购物车", e.getMessage());
                }
            }
        });

    }

    /**
     * 加入购物车
     */
    private void addShopCar(PreferenceGoodsListBean.DataBean item) {
        // The new entry is built from the item and the item's own shop info, not from the
        // adapter's shopInfo field.
        ShopCarBean shopCarBean = EgglaDataUtils.paseShopCar(item, item.getShopInfo());
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        // Two events follow the save: one with code 51 and value 1 that carries the new entry,
        // then a counts-modify event.
        EventBus.getDefault().post(new CommonEvent(51, 1, shopCarBean));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
    }
    private String getString(int id) {
        return mContext.getResources().getString(id);
    }
}
