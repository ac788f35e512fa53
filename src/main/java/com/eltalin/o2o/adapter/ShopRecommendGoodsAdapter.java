/*
 * Binds each goods item to a list row showing its image, its localized name and description, its
 * price with a struck-through original price, a sold-out badge, and a plus/minus quantity stepper.
 * The stepper reads the cart row stored in a local database, keyed by shop id, goods id and the
 * current user name. convert sets up every row, and the add and cut click handlers query the
 * database again at click time instead of trusting the number on screen. Each quantity change is
 * reported through the optional onCallBackListener. addShopCar creates a cart row for goods not
 * yet in the cart, saves it and posts two EventBus events.
 */
package com.eltalin.o2o.adapter;

import android.content.DialogInterface;
import android.graphics.Paint;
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
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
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
 * 首页->商品列表的商品项适配器
 */

public class ShopRecommendGoodsAdapter extends BaseQuickAdapter<EgglaHomeClassGoods.DataBean, BaseViewHolder> {
    /**
     * Formats the current price with exactly two decimals, so 5 becomes "5.00" and 3.456 becomes
     * "3.46". The original price is not passed through it.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Optional receiver of quantity changes, and every call site null-checks it. Adds pass code 1
     * and cuts pass code 2. Adds of purchase-limited goods, meaning canBuyType is non-null and
     * non-zero, use the three-argument form with true.
     */
    private onCallBackListener onCallBackListener;

    /**
     * Every row is inflated from this one layout, and the list is the adapter's backing data.
     */
    public ShopRecommendGoodsAdapter(List<EgglaHomeClassGoods.DataBean> list) {
        super(R.layout.ubuy_home_recommendgoods, list);
    }

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    /**
     * While no listener is set, the stepper still updates the visible count, but no one is told of
     * the change.
     */
    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Rows are recycled, so each branch below sets every visibility and text it touches
     * explicitly. Without this, a reused row would keep the previous item's stepper, badge or
     * count.
     */
    @Override
    protected void convert(BaseViewHolder helper, final EgglaHomeClassGoods.DataBean item) {
        LinearLayout ll_bottom = helper.getView(R.id.eggla_item_home_classgoods_ll_bottom);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bottom.getLayoutParams();


        final TextView egglaItemHomeClassgoodsTvCut = helper.getView(R.id.eggla_item_home_classgoods_tv_cut);
        final TextView egglaItemHomeClassgoodsTvGoodsnum = helper.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);
        ImageView img_yidayang = helper.getView(R.id.eggla_item_home_classgoods_img_yidayang);
        LinearLayout llAddContainer = helper.getView(R.id.ll_addcontainer);
        LinearLayout llBtnSel = helper.getView(R.id.ll_btn_sel);

        LinearLayout l_ordinary = helper.getView(R.id.ll_ordinary);
        // Goods with the multi-spec flag equal to 1, or with a non-empty attribute list, hide the
        // ordinary stepper and show a select button instead. That button is registered as a child
        // click, so the adapter's item-child click listener handles it rather than this method.
        if (item.getIsMultiSpecs() == 1 || (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0)) {
            l_ordinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            l_ordinary.setVisibility(View.VISIBLE);
            llBtnSel.setVisibility(View.GONE);
        }
        final TextView egglaItemHomeClassgoodsTvAdd = helper.getView(R.id.eggla_item_home_classgoods_tv_add);
        TextView egglaItemHomeClassgoodsTvSalenum = helper.getView(R.id.tv_goods_detail_dayang);
        final TextView egglaItemHomeClassgoodsTvOrprice = helper.getView(R.id.eggla_item_home_classgoods_tv_orprice);
        final ImageView egglaItemHomeClassgoodsImg = helper.getView(R.id.eggla_item_home_classgoods_img);

        Glide.with(mContext).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(egglaItemHomeClassgoodsImg);

        // Only the first matching cart row is used for the displayed count.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());

        // With no cart row the minus button and count are hidden and the text is reset to "0", so
        // a recycled row never shows another item's quantity.
        if (dbGoodsList != null && dbGoodsList.size() > 0) {
            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
            egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);
            egglaItemHomeClassgoodsTvGoodsnum.setText(dbGoodsList.get(0).getNumber() + "");
        } else {
            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.GONE);
            egglaItemHomeClassgoodsTvCut.setVisibility(View.GONE);
            egglaItemHomeClassgoodsTvGoodsnum.setText("0");
        }

        // The defaults are restored first: add controls visible and badge hidden. Only then may
        // the stock test below switch them.
        Integer checkStock = item.getCheckStock();
        llAddContainer.setVisibility(View.VISIBLE);
        img_yidayang.setVisibility(View.GONE);
        // Stock is checked unless checkStock passes ValidateUtil.isAbsInteger and equals 0. A null
        // stock counts as available. Stock of 0 or less shows the sold-out image and hides the add
        // controls.
        if (!ValidateUtil.isAbsInteger(checkStock) || checkStock != 0) {
            if (item.getStock() != null && item.getStock() <= 0) {
                img_yidayang.setVisibility(View.VISIBLE);
                llAddContainer.setVisibility(View.GONE);
            } else {
                img_yidayang.setVisibility(View.GONE);
            }
        }
        // Looks up the cart row again at click time. If none exists, get(0) throws and the empty
        // catch turns the click into a no-op.
        egglaItemHomeClassgoodsTvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShopCarBean shopCarBean = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName()).get(0);

                    int number = shopCarBean.getNumber();
                    // A count already at 0 is left alone. Going from 1 to 0 hides the minus button
                    // and the count. The adapter writes nothing to the database here; the changed
                    // bean is handed to the listener with code 2.
                    if (number > 0) {
                        number--;
                        shopCarBean.setNumber(number);
                        if (number == 0) {

                            egglaItemHomeClassgoodsTvCut.setVisibility(View.GONE);
                            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.GONE);
                        }
                        egglaItemHomeClassgoodsTvGoodsnum.setText(shopCarBean.getNumber() + "");
                        if (onCallBackListener != null) {
                            onCallBackListener.updateProduct(shopCarBean, 2);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });


        // Three gates must pass before anything changes: the minimum-spend rule, the
        // buy-permission callback, and the stock and limit checks inside onCanBuy.
        egglaItemHomeClassgoodsTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商家限制业务

                if ((item.getSpecialgoods() != null && item.getSpecialgoods() - 1 == 0)) {
                    //是否大于限制消费价格
                    if (item.getEnoughMoney() != null && item.getEnoughMoney() > 0 && item.getEnoughMoney() > ShopCarUtils.getShopCarMoney()) {
                        // Reached only for goods with specialgoods equal to 1 and a positive
                        // enoughMoney above the current cart total. For example, enoughMoney 30
                        // with a cart total of 20 shows this dialog and the add is abandoned. Both
                        // dialog buttons simply dismiss it.
                        DialogFactory.showMessageDialog(mContext,
                                GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle),
                                GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney(),
                                false,
                                true,
                                new DialogFactory.MessageDialogCallBack() {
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

                }

                // GoodsCanBuyUtils decides from the goods id, canBuyTimes and canBuyType whether
                // buying is allowed. Only onCanBuy continues the add, and onUnCanBuy does nothing
                // here.
                GoodsCanBuyUtils.getHasBuyCount("" + item.getId(), item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                    @Override
                    public void onCanBuy() {
                        try {
                            // Queried again inside the callback, because the cart may have changed
                            // since the row was bound.
                            List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                            if (dbGoodsList != null && dbGoodsList.size() > 0) {
                                //存在 数量+1
                                ShopCarBean shopCarBean = dbGoodsList.get(0);

                                int number = shopCarBean.getNumber();
                                int stock = shopCarBean.getStock();

                                Integer canBuyType = item.getCanBuyType();
                                Integer canBuyCount = item.getCanBuyCount();
                                Integer checkStock = item.getCheckStock();

                                // 判断是否检查库存 && 判断数量是否超过库存
                                if ((checkStock == null || checkStock != 0) && (number >= stock)) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                    return;
                                }

                                // 限购且已达到限购数量
                                if (!(canBuyType == null || canBuyType == 0) && canBuyCount != null && canBuyCount != 0 && number >= canBuyCount) {
                                    if (SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                        ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));

                                    } else {
                                        ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) +
                                                item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                        return;
                                    }
                                }

                                // The bean is changed in memory only, and the visible count and
                                // minus button follow it. Storing the new count is left to the
                                // listener.
                                number++;
                                shopCarBean.setNumber(number);

                                egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
                                egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);

                                egglaItemHomeClassgoodsTvGoodsnum.setText(number + "");
                                if (onCallBackListener != null) {
                                    if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {
                                        onCallBackListener.updateProduct(shopCarBean, 1, true);
                                    } else {
                                        onCallBackListener.updateProduct(shopCarBean, 1);
                                    }
                                }
                            } else {
                                // This branch runs when the goods is not in the cart yet. Here
                                // only a stock of exactly 0 blocks the add, with checkStock null
                                // or non-zero meaning stock is enforced. A null or negative stock
                                // does not block.
                                Integer checkStock = item.getCheckStock();
                                Integer stock = item.getStock();

                                if ((checkStock == null || checkStock != 0) && stock != null && stock == 0) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                    return;
                                }
                                //不存在 加入购物车 数量为1
                                ShopCarBean shopCarBean = addShopCar(item);
                                if (onCallBackListener != null) {
                                    if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {
                                        onCallBackListener.updateProduct(shopCarBean, 1, true);
                                    } else {
                                        onCallBackListener.updateProduct(shopCarBean, 1);
                                    }
                                }

                                egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
                                egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);
                                // The count is shown as "1" directly, without reading it back from
                                // the new bean.
                                egglaItemHomeClassgoodsTvGoodsnum.setText("1");
                            }
                        } catch (Exception e) {
                            // Any failure during the add, such as a database error, is only
                            // logged, and the row keeps whatever state it had reached.
                            LogUtils.eTag("Eggla加入购物车", e.getMessage());
                        }
                    }

                    @Override
                    public void onUnCanBuy() {
                    }
                });

            }
        });
        // A non-empty language other than "cn" selects the localized JSON fields. An empty
        // language or "cn" uses the plain name and description.
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
            String nameLang = LanguageUtils.getGsonString(item.getNameLang(), mContext);
            String desNameLang = LanguageUtils.getGsonString(item.getDescsLang(), mContext);

            // When the localized value is empty, the plain field is used, or an empty string if
            // that is empty too.
            if (TextUtils.isEmpty(nameLang)) {
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, "");
                }
            } else {
                String name = LanguageUtils.getGsonString(item.getNameLang(), mContext);
                // A localized value equal to the literal text "null" is treated as missing. It
                // does not fall back to the plain name; it shows an empty string.
                if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, LanguageUtils.getGsonString(item.getNameLang(), mContext));
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, "");
                }
            }

            if (TextUtils.isEmpty(desNameLang)) {
                if (!TextUtils.isEmpty(item.getDescs())) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
                }
            } else {
                // The description follows the same rules as the name: empty localized text falls
                // back to the plain field, and the literal "null" shows an empty string.
                String desName = LanguageUtils.getGsonString(item.getDescsLang(), mContext);
                if (!TextUtils.isEmpty(desName) && !desName.equals("null")) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, LanguageUtils.getGsonString(item.getDescsLang(), mContext));
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
                }
            }

        } else {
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
        }


        // The currency symbol comes from sysCommon and is prefixed to the two-decimal price.
        helper.setText(R.id.eggla_item_home_classgoods_tv_price, sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));
        try {
            // The original price is shown only when it is non-null and strictly greater than the
            // price. It is printed as its raw value, not through df. Strike-through is added by
            // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags.
            if (item.getOriginalPrice() != null && !(item.getOriginalPrice() <= item.getPrice())) {
                egglaItemHomeClassgoodsTvOrprice.setVisibility(View.VISIBLE);
                egglaItemHomeClassgoodsTvOrprice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
                egglaItemHomeClassgoodsTvOrprice.getPaint().setFlags(egglaItemHomeClassgoodsTvOrprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                egglaItemHomeClassgoodsTvOrprice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while comparing or formatting hides the original price instead of
            // leaving stale text from a recycled row.
            egglaItemHomeClassgoodsTvOrprice.setVisibility(View.GONE);
        }

    }

    /**
     * EgglaDataUtils.paseShopCar converts the item, and saveOrUpdateShopCarBean stores it. Two
     * events follow: code 51 carrying the bean's type through Integer.valueOf, then
     * EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR. Subscribers therefore see the row already saved.
     */
    private ShopCarBean addShopCar(EgglaHomeClassGoods.DataBean item) {
        ShopCarBean shopCarBean = EgglaDataUtils.paseShopCar(item);

        //加入数据库
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);

        //发送加入购物车eventbus,动画
        EventBus.getDefault().post(new CommonEvent(51, Integer.valueOf(shopCarBean.getType())));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));

        return shopCarBean;
    }

    /**
     * Resolves a string resource id through the adapter's context.
     */
    private String getString(int i) {
        return mContext.getResources().getString(i);
    }

}
