/*
 * Binds each goods entry of an eat-menu detail to a list row and lets the user change its cart
 * quantity from that row. Binding shows the image, a name chosen by the saved language, the price,
 * a sold-out badge when stock is checked and empty, and either a spec-select button or plus/minus
 * counters. The counters read the cart entry stored in SysDBUtils for the item's shop, goods id
 * and current user name. Minus and plus on an existing entry change the bean's number and report
 * it through onCallBackListener.updateProduct with code 2 or 1. A first add goes through
 * addShopCar, which saves a new entry and posts EventBus events; plus first checks a minimum cart
 * amount and GoodsCanBuyUtils purchase limits.
 */
package com.eltalin.o2o.adapter.eat;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.EatMenuDetailBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.ShopCarUtils;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class EatShopFoodAdapter extends BaseQuickAdapter<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean, BaseViewHolder> {
    /**
     * Optional receiver of cart changes; each use checks for null, so without it the counters
     * still update the row's text but existing cart entries are not reported anywhere.
     */
    private onCallBackListener onCallBackListener;
    /**
     * Two-decimal price pattern, e.g. 12.5 is shown as "12.50" and 8 as "8.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public EatShopFoodAdapter(List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> data) {
        super(R.layout.item_eat_menu_shop, data);
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }
    /**
     * Runs for every bound or recycled row, so every visibility it touches is set on both branches
     * or reset first.
     */
    @Override
    protected void convert(BaseViewHolder helper, final EatMenuDetailBean.InfoBean.GoodsInfoVOListBean item) {

        ImageView img_main_shop_food = (ImageView) helper.getView(R.id.img_main_shop_food);
        ImageView img_shop_food_yidayang = (ImageView) helper.getView(R.id.img_shop_food_yidayang);
        LinearLayout ll_add_container = helper.getView(R.id.ll_add_container);
        LinearLayout ll_btn_sel = helper.getView(R.id.ll_btn_sel);
        LinearLayout ll_ordinary = helper.getView(R.id.ll_ordinary);
        //商品可以改变库存（判断库存状态）    0 不判断  1  判断
        Integer checkStock = item.getCheckStock();
        // Resetting to the in-stock state first keeps a recycled row from keeping the sold-out
        // badge of a previously bound item.
        ll_add_container.setVisibility(View.VISIBLE);
        img_shop_food_yidayang.setVisibility(View.GONE);
        // Stock is ignored only when isAbsInteger accepts the value and it equals 0. Any other
        // case compares stock, and a stock of 0 or less hides the add controls and shows the
        // badge.
        if (ValidateUtil.isAbsInteger(item.getCheckStock()) && checkStock == 0) {//不判断库存
        } else {
            if (item.getStock() <= 0) {
                img_shop_food_yidayang.setVisibility(View.VISIBLE);
                ll_add_container.setVisibility(View.GONE);
            } else {
                img_shop_food_yidayang.setVisibility(View.GONE);
            }
        }
        // On a load failure the launcher icon is shown; both source and resized images go to
        // Glide's disk cache.
        Glide.with(mContext).load(item.getImageUrl())
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_main_shop_food);
        // An empty or "cn" language setting shows the plain name, with null replaced by "". Any
        // other setting shows the text LanguageUtils extracts from nameLang, and an empty or
        // literal "null" result is shown as blank.
        String toubi = SharePreferenceMethodUtils.getSysSameLanguage();
        if (TextUtils.isEmpty(toubi) || toubi.equals("cn")) {
            String name = "";
            if (!TextUtils.isEmpty(item.getName())) {
                name = item.getName();
            }
            helper.setText(R.id.tv_main_shop_food_name, name);
        } else {
            String lang = LanguageUtils.getGsonString(item.getNameLang());
            if (TextUtils.isEmpty(lang) || lang.equals("null")) {
                helper.setText(R.id.tv_main_shop_food_name, "");
            } else {
                helper.setText(R.id.tv_main_shop_food_name, LanguageUtils.getGsonString(item.getNameLang()));
            }
        }
        helper.setText(R.id.tv_main_shop_food_price, sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));
        // Goods with specs or attributes cannot be added with one tap. The select button is
        // registered as a child click, so BaseQuickAdapter's OnItemChildClickListener receives it
        // and the plain counters are hidden.
        if (item.getIsMultiSpecs() == 1 || (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0)) {
            ll_ordinary.setVisibility(View.GONE);
            ll_btn_sel.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            ll_ordinary.setVisibility(View.VISIBLE);
            ll_btn_sel.setVisibility(View.GONE);
        }
        final TextView eggla_item_home_classgoods_tv_cut = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_cut);
        final TextView eggla_item_home_classgoods_tv_goodsnum = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);
        // The count comes from the first stored cart entry for this item. With no entry the minus
        // button and count are hidden and the count text is reset to "0" for reuse.
        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
        if (dbList != null && dbList.size() > 0) {
            eggla_item_home_classgoods_tv_goodsnum.setVisibility(View.VISIBLE);
            eggla_item_home_classgoods_tv_cut.setVisibility(View.VISIBLE);
            eggla_item_home_classgoods_tv_goodsnum.setText(dbList.get(0).getNumber() + "");
        } else {
            eggla_item_home_classgoods_tv_goodsnum.setVisibility(View.GONE);
            eggla_item_home_classgoods_tv_cut.setVisibility(View.GONE);
            eggla_item_home_classgoods_tv_goodsnum.setText("0");
        }
        eggla_item_home_classgoods_tv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is queried again on click because the quantity may have changed since
                // binding. With no stored entry, get(0) throws and the catch drops the exception,
                // so the tap does nothing.
                try {

                    List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                    ShopCarBean shopCarBean = list.get(0);
                    int number = shopCarBean.getNumber();
                    // A quantity already at 0 is left alone. Going from 1 to 0 hides the minus
                    // button and count, and code 2 tells the listener this is a decrement.
                    if (number > 0) {
                        number = number - 1;
                        shopCarBean.setNumber(number);
                        if (number == 0) {
                            eggla_item_home_classgoods_tv_cut.setVisibility(View.GONE);
                            eggla_item_home_classgoods_tv_goodsnum.setVisibility(View.GONE);
                        }
                        eggla_item_home_classgoods_tv_goodsnum.setText(shopCarBean.getNumber() + "");
                        //更新购物车
                        if (onCallBackListener != null) {
                           onCallBackListener.updateProduct(shopCarBean, 2);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        TextView eggla_item_home_classgoods_tv_add = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_add);
        eggla_item_home_classgoods_tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For special goods (specialgoods == 1) the cart must first reach enoughMoney. For
                // example, with enoughMoney 30 and a cart total of 20, a dialog shows the message
                // plus the currency sign and 30, both buttons only dismiss it, and nothing is
                // added.
                if ((item.getSpecialgoods() - 1) == 0 && item.getEnoughMoney() > 0 && item.getEnoughMoney() > ShopCarUtils.getShopCarMoney()) {
                    DialogFactory.showMessageDialog(mContext, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle), GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney(),
                            false, true, new DialogFactory.MessageDialogCallBack() {

                                @Override
                                public void onCancle(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onOk(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }
                // GoodsCanBuyUtils decides from the item's limit settings whether another purchase
                // is allowed. Only onCanBuy continues; onUnCanBuy does nothing here.
                GoodsCanBuyUtils.getHasBuyCount(item.getId() + "", item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                    @Override
                    public void onCanBuy() {
                        try {
                            // If a cart entry exists, its quantity is incremented; otherwise the
                            // else branch creates the first entry.
                            List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                            if (list != null && list.size() > 0) {
                                ShopCarBean shopCarBean = list.get(0);
                                int number = shopCarBean.getNumber();
                                int stock = shopCarBean.getStock();
                                Integer buyType = item.getCanBuyType();
                                Integer buyCount = item.getCanBuyCount();
                                Integer checkStock = item.getCheckStock();
                                //商品可以改变库存（判断库存状态）    0 不判断  1  判断
                                if (checkStock != null && checkStock == 0) {//不判断库存
                                } else {
                                    if (number >= stock) {
                                        ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                        return;
                                    }
                                }
                                // A non-zero limit type with a set count caps the quantity. For
                                // example, with count 2 and quantity 2, a version past
                                // XIAN_GOU_CODE only warns that extra pieces are charged at
                                // original price and still adds the third. An older version warns
                                // and stops.
                                if (buyType != null) {
//            限购类型   0 不限   1 原价限购   2  折扣限购
                                    if (buyType != 0 && buyCount != null) {
                                        if (number >= buyCount) {
                                            if (SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                            } else {
                                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                                return;
                                            }
                                        }
                                    }
                                }
                                // Reached only after the stock and limit checks pass; the new
                                // quantity is shown at once and the minus button becomes usable.
                                number = number + 1;
                                shopCarBean.setNumber(number);
                                eggla_item_home_classgoods_tv_goodsnum.setVisibility(View.VISIBLE);
                                eggla_item_home_classgoods_tv_cut.setVisibility(View.VISIBLE);
                                eggla_item_home_classgoods_tv_goodsnum.setText(number + "");
                                //更新购物车
                                if (onCallBackListener != null) {
                                    //限购类型   0 不限   1 原价限购   2  折扣限购
                                    if (item.getCanBuyType() != 0) {
                                        onCallBackListener.updateProduct(shopCarBean, 1, true);
                                    } else {
                                        onCallBackListener.updateProduct(shopCarBean, 1);
                                    }
                                }
                            } else {
                                // First add: the item's stock is used because no cart entry exists
                                // yet, and only a stock of exactly 0 blocks it here.
                                Integer checkStock = item.getCheckStock();
                                Integer stock = item.getStock();
                                if (checkStock != null && checkStock == 0) {//不判断库存
                                } else {
                                    if (stock == 0) {
                                        ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                        return;
                                    }
                                }
                                // Goods with isSelling 0 are off the shelf and are not added.
                                // Otherwise the entry is stored and the count shows 1.
                                if (item.getIsSelling() == 0) {
                                    ToastUtils.showShort(R.string.eat_what_removed_from_shelves);
                                } else {
                                    addShopCar(item);
                                    eggla_item_home_classgoods_tv_goodsnum.setVisibility(View.VISIBLE);
                                    eggla_item_home_classgoods_tv_cut.setVisibility(View.VISIBLE);
                                    eggla_item_home_classgoods_tv_goodsnum.setText("1");
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in the add path is only logged under this tag; the row
                            // is not rolled back.
                            LogUtils.eTag("Eggla加入购物车", e.getMessage());
                        }
                    }

                    @Override
                    public void onUnCanBuy() {

                    }
                });
            }
        });

    }
    //添加购物车数据库
    private void addShopCar(EatMenuDetailBean.InfoBean.GoodsInfoVOListBean item) {
        // Builds the cart bean from the goods item, stores or updates it, then posts an event
        // keyed 51 carrying the bean's type and an event saying cart counts were modified.
        ShopCarBean shopCarBean = EgglaDataUtils.paseEatMenuShopCar(item);
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        EventBus.getDefault().post(new CommonEvent(51, shopCarBean.getType()));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
    }
}
