/*
 * Binds each goods item of a recipe detail to a row showing its image, name, price and cart
 * controls, and lets the user add it to or remove it from the locally stored cart. The row's count
 * comes from SysDBUtils cart rows, looked up by shop id, goods id and the current user name, both
 * when the row is bound and again on every tap. Multi-spec goods show a select button that is
 * handled through the adapter's child-click mechanism. Plain goods get add and cut buttons that
 * check minimum spend, stock and purchase limits. Changes to an existing cart row go to the
 * onCallBackListener, while a first add saves a new row itself and posts EventBus events.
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

/**
 * Keeps no per-row count of its own: the count shown is reread from the cart database on bind and
 * at each tap, so the database, not the views, decides the number.
 */
public class EatMenuBuyFoodAdapter extends BaseQuickAdapter<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean, BaseViewHolder> {

    /**
     * Formats prices with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Receives increments and decrements of existing cart rows; while it is null, taps still
     * change the row's text but nothing else is told.
     */
    private onCallBackListener onCallBackListener;

    public EatMenuBuyFoodAdapter(List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> data) {
        super(R.layout.item_eat_menu_buy_food, data);
    }

    /**
     * The click handlers read the field when tapped, so a listener set after rows are bound still
     * gets later taps.
     */
    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, EatMenuDetailBean.InfoBean.GoodsInfoVOListBean item) {

        // The category name is written and then hidden on the next lines, so it never shows in
        // this row.
        helper.setText(R.id.tv_menu_buy_food_name, item.getCategorName());
        ImageView mIvGoodImg = helper.getView(R.id.img_main_shop_food);
        ImageView imgShopFoodyidayang = helper.getView(R.id.img_shop_food_yidayang);
        helper.setGone(R.id.tv_menu_buy_food_name, false);

        LinearLayout addCopntainer = helper.getView(R.id.ll_add_container);
        LinearLayout llBtnSel = helper.getView(R.id.ll_btn_sel);
        LinearLayout llOrdinary = helper.getView(R.id.ll_ordinary);
        // Boxed value; it is compared with 0 below only after the ValidateUtil check
        // short-circuits.
        Integer checkStock = item.getCheckStock();

        //有加入购物车的功能
        addCopntainer.setVisibility(View.VISIBLE);
        // Rows are recycled, so every bind first resets to "can add, not sold out"; otherwise a
        // sold-out row's state would carry over to the next item.
        imgShopFoodyidayang.setVisibility(View.GONE);
        //是否检查库存
        if (!ValidateUtil.isAbsInteger(item.getCheckStock()) || checkStock != 0) {
            // Stock is enforced unless checkStock passes ValidateUtil.isAbsInteger and equals 0.
            // When enforced, stock 0 or below shows the sold-out image and removes the add
            // controls, while stock 5 leaves them in place.
            if (item.getStock() <= 0) {
                imgShopFoodyidayang.setVisibility(View.VISIBLE);
                addCopntainer.setVisibility(View.GONE);
            } else {
                imgShopFoodyidayang.setVisibility(View.GONE);
            }
        }
        // Falls back to the launcher icon when loading fails and caches both source and resized
        // images on disk.
        Glide.with(mContext).load(item.getImageUrl()).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvGoodImg);
        // Any stored language other than empty or "cn" shows the localized name taken from
        // nameLang; otherwise the plain name is used.
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        if (!TextUtils.isEmpty(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
            String gsonString = LanguageUtils.getGsonString(item.getNameLang());
            // A literal "null" string from the conversion is treated like an empty name.
            if (TextUtils.isEmpty(gsonString) || gsonString.equals("null")) {
                helper.setText(R.id.tv_main_shop_food_name, "");
            } else {
                helper.setText(R.id.tv_main_shop_food_name, LanguageUtils.getGsonString(item.getNameLang()));
            }
        } else {
            helper.setText(R.id.tv_main_shop_food_name, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        }
        // Currency flag plus the formatted price, e.g. price 12.5 shows the flag followed by
        // 12.50.
        helper.setText(R.id.tv_main_shop_food_price, sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));
        // Goods with specs or attributes cannot be added directly, so the plus/minus row is
        // swapped for a select button whose tap is delivered to the host's item-child-click
        // handler.
        if (item.getIsMultiSpecs() == 1 || (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0)) {
            llOrdinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            llOrdinary.setVisibility(View.VISIBLE);
            llBtnSel.setVisibility(View.GONE);
        }
        TextView egglaItemHomeClassgoodsTvCut = helper.getView(R.id.eggla_item_home_classgoods_tv_cut);
        TextView egglaItemHomeClassgoodsTvGoodsnum = helper.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);
        // Cart rows for this shop, goods and user; none means the goods is not in the cart yet.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(Long.valueOf(item.getShopId()),
                Long.valueOf(item.getId()), SharePreferenceMethodUtils.getShareUserName());
        if (dbGoodsList != null && dbGoodsList.size() > 0) {
            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
            egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);
            // Only the first matching row's number is shown.
            ShopCarBean shopCarBean = dbGoodsList.get(0);
            egglaItemHomeClassgoodsTvGoodsnum.setText(shopCarBean.getNumber() + "");
        } else {
            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.GONE);
            egglaItemHomeClassgoodsTvCut.setVisibility(View.GONE);
            // Reset to "0" because the recycled view may still hold another item's count.
            egglaItemHomeClassgoodsTvGoodsnum.setText("0");
        }
        // Decrements the cart row by one and reports it to the listener with 2; the new number is
        // set on the bean here, and saving it is left to the listener.
        egglaItemHomeClassgoodsTvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reread at tap time, since the list fetched during bind may be stale after
                    // other taps. An empty list makes get(0) throw, and the empty catch leaves the
                    // row unchanged.
                    List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList
                            (Long.valueOf(item.getShopId()),
                            Long.valueOf(item.getId()), SharePreferenceMethodUtils.getShareUserName());
                    ShopCarBean shopCarBean = dbGoodsList.get(0);
                    int number = shopCarBean.getNumber();
                    // Never goes below zero. Going from 1 to 0 hides both the count and the cut
                    // button.
                    if (number > 0) {
                        number--;
                        shopCarBean.setNumber(number);
                        if (number == 0) {
                            egglaItemHomeClassgoodsTvCut.setVisibility(View.GONE);
                            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.GONE);
                        }
                        egglaItemHomeClassgoodsTvGoodsnum.setText(shopCarBean.getNumber() + "");
                        if (EatMenuBuyFoodAdapter.this.onCallBackListener != null) {
                            EatMenuBuyFoodAdapter.this.onCallBackListener.updateProduct(shopCarBean, 2);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        ((TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_add)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Minimum-spend goods: with specialgoods 1 and enoughMoney 30 while the cart
                // totals 20, a dialog names the 30 threshold and nothing is added. Once the cart
                // reaches 30 or more, the add continues.
                if (item.getSpecialgoods() - 1 == 0 && item.getEnoughMoney() > 0 && item.getEnoughMoney()
                        > ShopCarUtils.getShopCarMoney()) {
                    DialogFactory.showMessageDialog(mContext, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle),
                            GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) + (sysCommon
                                    .getMoneyFlag(mContext) + item.getEnoughMoney()), false, true, new
                            DialogFactory.MessageDialogCallBack() {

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
                // Adding proceeds only in onCanBuy, after GoodsCanBuyUtils has checked this goods
                // id against its canBuyTimes and canBuyType.
                GoodsCanBuyUtils.getHasBuyCount(item.getId() + "",
                        item.getCanBuyTimes(),
                        item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                            @Override
                            public void onCanBuy() {
                                try {
                                    // An existing row is incremented; otherwise a new row is
                                    // created in the else branch below.
                                    List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(Long.valueOf(item.getShopId()),
                                            Long.valueOf(item.getId()), SharePreferenceMethodUtils.getShareUserName());
                                    if (dbGoodsList != null && dbGoodsList.size() > 0) {
                                        ShopCarBean shopCarBean = dbGoodsList.get(0);
                                        int number = shopCarBean.getNumber();
                                        int stock = shopCarBean.getStock();
                                        // canBuyCount holds the canBuyType value and canBuyCount2
                                        // holds the per-order limit; the names stay as they are.
                                        Integer canBuyCount = item.getCanBuyType();
                                        Integer canBuyCount2 = item.getCanBuyCount();
                                        Integer checkStock = item.getCheckStock();
                                        // Checked against the stock stored in the cart row. With
                                        // stock 3 and number 3 a shortage toast shows and the
                                        // count stays 3; a null checkStock counts as enforced.
                                        if ((checkStock == null || checkStock != 0) && number >= stock) {
                                            ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                            return;
                                        }
                                        // The limit applies only when canBuyType is non-zero and a
                                        // limit is set. With limit 2 and number 2, the branch
                                        // below decides whether a third is allowed.
                                        if (canBuyCount != null && canBuyCount != 0) {
                                            if (canBuyCount2 != null && number >= canBuyCount2) {
                                                // When SysSettingUtils.isOverVersion passes, going
                                                // over the limit is allowed with a toast saying
                                                // extra pieces are charged at the original price, so
                                                // number 2 becomes 3. Otherwise the toast only
                                                // states the limit and the count stays 2.
                                                if (SysSettingUtils.isOverVersion(mContext,SYS_API_VERSION_CODE.XIAN_GOU_CODE)){
                                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase)+
                                                            item.getCanBuyCount()+mContext.getResources().getString(com.eltalin.common.R.string.piece)+mContext.getResources().getString(R.string.calculated_original_price));
                                                    number++;
                                                    shopCarBean.setNumber(number);
                                                    egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
                                                    egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);
                                                    egglaItemHomeClassgoodsTvGoodsnum.setText(number + "");
                                                    if (EatMenuBuyFoodAdapter.this.onCallBackListener != null) {
                                                        // Limited goods are reported with the extra true
                                                        // flag, all other goods with the two-argument form.
                                                        if (item.getCanBuyType() != 0) {
                                                            EatMenuBuyFoodAdapter.this.onCallBackListener.updateProduct(shopCarBean, 1, true);
                                                        } else
                                                            EatMenuBuyFoodAdapter.this.onCallBackListener.updateProduct(shopCarBean, 1);
                                                    }
                                                }else {
                                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount()
                                                            +mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                                }
                                                // Stops here so the plain increment below does not
                                                // add a second piece.
                                                return;
                                            }
                                        }
                                        // Normal path: one more piece, then the count and cut
                                        // button are shown and the change is reported with 1.
                                        number++;
                                        shopCarBean.setNumber(number);
                                        egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
                                        egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);
                                        egglaItemHomeClassgoodsTvGoodsnum.setText(number + "");
                                        if (EatMenuBuyFoodAdapter.this.onCallBackListener != null) {
                                            if (item.getCanBuyType() != 0) {
                                                EatMenuBuyFoodAdapter.this.onCallBackListener.updateProduct(shopCarBean, 1, true);
                                            } else
                                                EatMenuBuyFoodAdapter.this.onCallBackListener.updateProduct(shopCarBean, 1);
                                        }
                                    } else {
                                        // No cart row yet: the goods' own stock is used, and only
                                        // exactly 0 blocks the add when checking is on.
                                        Integer checkStock = item.getCheckStock();
                                        Integer stock = item.getStock();
                                        if ((checkStock == null || checkStock != 0) && stock == 0) {
                                            ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                        } else if (item.getIsSelling() == 0) {
                                            // An isSelling value of 0 blocks the add with a
                                            // removed-from-shelves message.
                                            ToastUtils.showShort(R.string.eat_what_removed_from_shelves);
                                        } else {
                                            // First add writes the row directly instead of going
                                            // through the listener, then shows 1.
                                            addShopCar(item);
                                            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
                                            egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);
                                            egglaItemHomeClassgoodsTvGoodsnum.setText("1");
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure during the add, such as a null boxed value being
                                    // unboxed, is only logged, and the row keeps its previous
                                    // text.
                                    LogUtils.eTag("Eggla加入购物车", e.getMessage());
                                }
                            }

                            // A refused purchase does nothing here.
                            @Override
                            public void onUnCanBuy() {

                            }
                        });

            }
        });


    }

    /**
     * Converts the goods item to a cart bean, saves or updates it, then posts two EventBus events:
     * code 51 carrying the bean's type as an Integer, and the Eggla count-refresh key, so that
     * other screens refresh their counts.
     */
    private void addShopCar(EatMenuDetailBean.InfoBean.GoodsInfoVOListBean item) {
        ShopCarBean shopCarBean = EgglaDataUtils.paseEatMenuShopCar(item);
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        EventBus.getDefault().post(new CommonEvent(51, Integer.valueOf(shopCarBean.getType())));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
    }
}
