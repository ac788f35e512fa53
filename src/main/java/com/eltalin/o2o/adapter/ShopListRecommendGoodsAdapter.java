/*
 * Binds recommended goods to list rows, showing each row's name, description, price, sold-out
 * state and the cart quantity stored in the local cart database for the current user. Each row's
 * minus and plus buttons read the cart record again when clicked and change its count. They update
 * the quantity label and report the change to the optional listener, with 2 for a decrease and 1
 * for an increase. Adding first checks an exclusive-price threshold against the cart total. It
 * then waits for the purchase-limit callback, which checks stock and the per-item limit before
 * raising the count or creating a new cart record.
 */
package com.eltalin.o2o.adapter;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextPaint;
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
import com.eltalin.o2o.bean.EgglaHomeClassGoods.DataBean;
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

public class ShopListRecommendGoodsAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    /**
     * May be null; changes then still update the row's label but are not reported. The minus path
     * only sets the new count on the record object; this adapter does not write that decrease to
     * the database itself.
     */
    private onCallBackListener onCallBackListener;
    /**
     * Formats the current price with two decimals, so 5 shows as "5.00" and 3.456 as "3.46".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Every row is inflated from the same recommended-goods item layout.
     */
    public ShopListRecommendGoodsAdapter(List<DataBean> lsdata) {
        super(R.layout.ubuy_home_listrecommendgoods, lsdata);
    }

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Rows are recycled, so every visibility below is set on both branches or reset first.
     * Otherwise a row could keep the sold-out or quantity state of the item it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, final DataBean item) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) helper.getView(R.id.eggla_item_home_classgoods_ll_bottom)).getLayoutParams();
        final TextView etCut = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_cut);
        final TextView tvNums = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);
        ImageView imageView = (ImageView) helper.getView(R.id.eggla_item_home_classgoods_img_yidayang);
        LinearLayout llAddLayout = (LinearLayout) helper.getView(R.id.ll_addcontainer);

        //主商品下多规格布局
        LinearLayout llBtnLayout = (LinearLayout) helper.getView(R.id.ll_btn_sel);

        //普通情况下数量增减布局
        LinearLayout llOrdinaryLayout = (LinearLayout) helper.getView(R.id.ll_ordinary);
        // Goods count as multi-spec when the flag is 1 or the attribute list is non-empty, so a
        // flag of 0 with two attributes still gets the selection button. That button's click goes
        // to the adapter's child-click handling instead of the steppers.
        if (item.getIsMultiSpecs() == 1 || (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0)) {
            llOrdinaryLayout.setVisibility(View.GONE);
            llBtnLayout.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            llBtnLayout.setVisibility(View.GONE);
            llOrdinaryLayout.setVisibility(View.VISIBLE);
        }

        TextView etAdd = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_add);
        TextView originalPrice = (TextView) helper.getView(R.id.tv_goods_detail_dayang);
        TextView tvOriprice = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_orprice);
        final ImageView img = (ImageView) helper.getView(R.id.eggla_item_home_classgoods_img);
        // The image is reloaded on every bind, and Glide caches both the original and the resized
        // result on disk.
        Glide.with(mContext).load(item.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(img);

        // The cart lookup uses shop id, goods id and the stored user name. Only the first matching
        // record's count is shown.
        List<ShopCarBean> shopCarBeen = SysDBUtils.getInstance().
                getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
        if (shopCarBeen != null && shopCarBeen.size() > 0) {
            tvNums.setVisibility(View.VISIBLE);
            etCut.setVisibility(View.VISIBLE);
            tvNums.setText(shopCarBeen.get(0).getNumber() + "");
        } else {
            tvNums.setVisibility(View.GONE);
            etCut.setVisibility(View.GONE);
            // Resetting the label to "0" keeps a recycled row from showing the count of another
            // item.
            tvNums.setText("0");
        }

        //库存检查下该商品是否需要验证库存，如果需要则进行如下逻辑，不需要验证库存则不进行如下逻辑
        Integer goodsCheckStock = item.getCheckStock();   //1、验证    0、不验证
        // The sold-out image is hidden and the add controls shown by default, and only the stock
        // check below can reverse this.
        imageView.setVisibility(View.GONE);
        llAddLayout.setVisibility(View.VISIBLE);
        // An explicit checkStock of 0 skips the stock check. Otherwise, a stock at or below 0
        // shows the sold-out image and hides the add controls. A null stock leaves them shown.
        if (ValidateUtil.isAbsInteger(goodsCheckStock) && goodsCheckStock == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            if (item.getStock() != null) {
                if (item.getStock() <= 0) {
                    imageView.setVisibility(View.VISIBLE);
                    llAddLayout.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        // The minus handler queries the database again at click time instead of reusing the
        // bind-time list, so it sees adds made since the row was bound. When no record exists,
        // get(0) throws and the swallowed exception makes the click do nothing. A count of 0 is
        // left unchanged.
        etCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<ShopCarBean> shopCarBeen = SysDBUtils.getInstance().
                            getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                    ShopCarBean shopCarBean = shopCarBeen.get(0);
                    int number = shopCarBean.getNumber();
                    if (number > 0) {
                        number--;
                        shopCarBean.setNumber(number);
                        // Going from 1 to 0 hides both the minus button and the label, so the row
                        // looks like an item not in the cart.
                        if (number == 0) {
                            etCut.setVisibility(View.GONE);
                            tvNums.setVisibility(View.GONE);
                        }
                        tvNums.setText(shopCarBean.getNumber() + "");
                        if (onCallBackListener != null)
                            onCallBackListener.updateProduct(shopCarBean, 2);
                    }
                } catch (Exception e) {
                }
            }
        });

        etAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exclusive-price goods (flag equal to 1) with a positive threshold are
                // checked. With a threshold of 50 and a cart total of 30 the dialog shows and
                // nothing is added. A total of exactly 50 passes, because the threshold must be
                // strictly greater.
                if (item.getSpecialgoods() != null //专享价
                        && (item.getSpecialgoods() - 1 == 0) //是专享价商品 
                        && item.getEnoughMoney() != null && item.getEnoughMoney() > 0
                        && item.getEnoughMoney() > ShopCarUtils.getShopCarMoney()
                ) {
                    //弹框提示
                    DialogFactory.showMessageDialog(
                            mContext,
                            GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle),
                            GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney(),
                            false,
                            true, new DialogFactory.MessageDialogCallBack() {
                                @Override
                                public void onCancle(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onOk(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                    // Returning here skips the purchase-limit check entirely, so nothing is added.
                    return;
                }

                //限购逻辑检查
                GoodsCanBuyUtils.getHasBuyCount(item.getId() + "", item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                    // All adding happens in this success callback. onUnCanBuy below is empty, so a
                    // refused purchase silently adds nothing.
                    @Override
                    public void onCanBuy() {
                        try {
                            List<ShopCarBean> shopCarBeen = SysDBUtils.getInstance().
                                    getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                            // An existing record is incremented; otherwise a new record with count
                            // 1 is created in the else branch.
                            if (shopCarBeen != null && shopCarBeen.size() > 0) {
                                ShopCarBean shopCarBean = shopCarBeen.get(0);
                                int number = shopCarBean.getNumber();
                                // The stock limit for an existing record comes from the stored
                                // cart record, not from the item being bound.
                                int stock = shopCarBean.getStock();

                                //库存检查下该商品是否需要验证库存，如果需要则进行如下逻辑，不需要验证库存则不进行如下逻辑
                                Integer goodsCheckStock = item.getCheckStock();   //1、验证    0、不验证
                                Integer canBuyType = item.getCanBuyType();
                                Integer canBuyCount = item.getCanBuyCount();
                                // A null checkStock counts as "check". With stored stock 3 and a
                                // cart count of 3, the toast shows and the count stays 3.
                                if (goodsCheckStock == null || goodsCheckStock != 0) {  //需要验证库存
                                    if (number >= stock) {
                                        ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                        return;
                                    }
                                }

                                //未设置限购
                                if (canBuyType == null || canBuyType == 0 || canBuyCount == null || canBuyCount == 0) {
                                } else {
                                    //处理购物车内的商品数量大于等于限购数量的情况
                                    if (number >= canBuyCount) {
                                        // The limit is reached when the cart count is at or above
                                        // canBuyCount, for example 2 in the cart with a limit of
                                        // 2. Newer server versions only warn that extra units are
                                        // charged at the original price and then still add one.
                                        // Older versions show the limit toast and stop.
                                        if (SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                            ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + getString(com.eltalin.common.R.string.piece) + getString(R.string.calculated_original_price));
                                        }else {
                                            ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + getString(com.eltalin.common.R.string.piece));
                                            return;
                                        }
                                    }
                                }
                                // The raised count is set on the record object and shown at once;
                                // the listener receives that object.
                                number++;
                                shopCarBean.setNumber(number);
                                tvNums.setVisibility(View.VISIBLE);
                                etCut.setVisibility(View.VISIBLE);
                                tvNums.setText(number + "");
                                if (onCallBackListener != null) {
                                    // Goods with a limit type use the three-argument overload with
                                    // true, while unlimited goods use the two-argument form.
                                    if (null == item.getCanBuyType() || 0 == item.getCanBuyType()) {
                                        onCallBackListener.updateProduct(shopCarBean, 1);
                                    } else {
                                        onCallBackListener.updateProduct(shopCarBean, 1, true);
                                    }
                                }
                            } else {
                                //库存检查下该商品是否需要验证库存，如果需要则进行如下逻辑，不需要验证库存则不进行如下逻辑
                                Integer goodsCheckStock = item.getCheckStock();   //1、验证    0、不验证
                                // Without a cart record, the item's own stock is used. Only a
                                // stock of exactly 0 blocks here, while the bind-time check hides
                                // the add controls for any stock at or below 0.
                                Integer stock = item.getStock();
                                if (goodsCheckStock == null || goodsCheckStock != 0) {  //需要验证库存
                                    if (stock != null && stock == 0) {
                                        ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                        return;
                                    }
                                }
                                // The new record is built and saved before the listener gets it,
                                // and the label is set straight to "1".
                                ShopCarBean shopCarBean = addShopCar(item);
                                if (onCallBackListener != null) {
                                    if (null == item.getCanBuyType() || 0 == item.getCanBuyType()) {
                                        onCallBackListener.updateProduct(shopCarBean, 1);
                                    } else {
                                        onCallBackListener.updateProduct(shopCarBean, 1, true);
                                    }
                                }
                                tvNums.setVisibility(View.VISIBLE);
                                etCut.setVisibility(View.VISIBLE);
                                tvNums.setText("1");
                            }
                        } catch (Exception exception) {
                            // Any failure while adding is only logged, and the row keeps its
                            // previous count.
                            LogUtils.eTag("Eggla加入购物车", exception.getMessage());
                        }
                    }

                    @Override
                    public void onUnCanBuy() {
                    }
                });

            }
        });

        // An empty or "cn" language uses the plain name and description. Any other language uses
        // the localized JSON fields and falls back to the plain text when they parse to empty.
        String currentLanguageType = SharePreferenceMethodUtils.getSysSameLanguage();
        if (TextUtils.isEmpty(currentLanguageType) || currentLanguageType.equals("cn")) {
            //如果是普通名字则显示商品普通名字
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());
            } else {
                helper.setText(R.id.eggla_item_home_classgoods_tv_name, "");
            }

            if (!TextUtils.isEmpty(item.getDescs())) {
                helper.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
            } else {
                helper.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
            }
        } else {
            String nameLang = LanguageUtils.getGsonString(item.getNameLang(), mContext);
            String descsLang = LanguageUtils.getGsonString(item.getDescsLang(), mContext);
            if (TextUtils.isEmpty(nameLang)) {
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, "");
                }
            } else {
                String gsonString = LanguageUtils.getGsonString(item.getNameLang(), mContext);
                // A localized value that is the literal text "null" is treated as missing and
                // blanks the name, without falling back to the plain name.
                if (TextUtils.isEmpty(gsonString) || gsonString.equals("null")) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, "");
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, LanguageUtils.getGsonString(item.getNameLang(), mContext));
                }
            }

            if (TextUtils.isEmpty(descsLang)) {
                if (!TextUtils.isEmpty(item.getDescs())) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
                }
            } else {
                String gsonString = LanguageUtils.getGsonString(item.getDescsLang(), mContext);
                // Same rule as the name: the literal text "null" blanks the description.
                if (TextUtils.isEmpty(gsonString) || gsonString.equals("null")) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, LanguageUtils.getGsonString(item.getDescsLang(), mContext));
                }
            }
        }

        // The current price gets the currency sign plus two-decimal formatting, for example 9.9
        // shows as "9.90".
        helper.setText(R.id.eggla_item_home_classgoods_tv_price, sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));
        try {
            // The original price shows only when it is strictly higher than the current price. It
            // is not passed through the two-decimal format, so 12.5 shows as "12.5".
            if (item.getOriginalPrice() == null || item.getOriginalPrice() <= item.getPrice()) {
                tvOriprice.setVisibility(View.GONE);
            } else {
                tvOriprice.setVisibility(View.VISIBLE);
                tvOriprice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice() + "");
                TextPaint paint = tvOriprice.getPaint();
                // Strike-through is added to the paint's existing flags.
                paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } catch (Exception e) {
            // Any failure while comparing or drawing the original price just hides it, so binding
            // goes on.
            tvOriprice.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the item into a cart record and saves it before posting events, so anything that
     * reads the database on those events finds the new record. It first posts an event carrying
     * the record's type, then the cart-count update event.
     */
    private ShopCarBean addShopCar(DataBean dataBean) {
        ShopCarBean shopCarBean = EgglaDataUtils.paseShopCar(dataBean);
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        EventBus.getDefault().post(new CommonEvent(51, Integer.valueOf(shopCarBean.getType())));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        return shopCarBean;
    }

    /**
     * Resolves string resources through the adapter's context, and the purchase-limit toasts use
     * it to join their message parts.
     */
    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

}
