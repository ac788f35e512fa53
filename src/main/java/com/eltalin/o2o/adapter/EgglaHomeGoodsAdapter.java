/*
 * Binds each goods item of a home category list into a row that shows purchase-limit labels,
 * minimum-purchase text, a sold-out state, a localized name and description, the price, and a
 * struck-through original price. The row's minus and plus buttons work against the local cart
 * database in SysDBUtils, looked up by shop id, goods id and the stored user name. The plus button
 * first applies a spend-threshold rule for gift goods, then asks GoodsCanBuyUtils whether the item
 * may be bought. On success it either raises the quantity of an existing cart record after stock
 * and limit checks, or creates a new record through addShopCar. Quantity changes on existing
 * records are passed to onCallBackListener with code 1 for add and 2 for subtract.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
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
 * List adapter with a single row layout for every goods item, plus one header view supplied at
 * construction.
 */
public class EgglaHomeGoodsAdapter extends BaseQuickAdapter<EgglaHomeClassGoods.DataBean, BaseViewHolder> {
    private Activity activity;
    /**
     * Receives the changed cart record after each minus click and each plus click on an existing
     * record; it may be null, and every call site checks for that first.
     */
    private onCallBackListener onCallBackListener;
    /**
     * Formats only the current price with two decimals, so a price of 5 shows as "5.00"; the
     * original price is appended unformatted.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * The header view is added here, so it sits above every data row of this adapter.
     */
    public EgglaHomeGoodsAdapter(Activity context, View headview, List<EgglaHomeClassGoods.DataBean> datas) {
        super(R.layout.eggla_item_home_classgoods, datas);
        this.activity = context;
        addHeaderView(headview);
    }

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Rows are recycled, so every visibility used below is set explicitly on each branch;
     * otherwise a row could keep the labels or buttons of the item it showed before.
     */
    @Override
    protected void convert(BaseViewHolder holder, EgglaHomeClassGoods.DataBean item) {
        LinearLayout layout_bottom = (LinearLayout) holder.getView(R.id.eggla_item_home_classgoods_ll_bottom);
        LinearLayout.LayoutParams layoutlayoutParams = (LinearLayout.LayoutParams) layout_bottom.getLayoutParams();
        /*减号按钮*/
        TextView goods_Cut = holder.getView(R.id.eggla_item_home_classgoods_tv_cut);
        /* 中间文字*/
        TextView goods_Num = holder.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);
        /*已打烊图片*/
        ImageView goods_img_dayang = holder.getView(R.id.eggla_item_home_classgoods_img_yidayang);
        /*加的框框*/
        LinearLayout goods_ll_addcontainer = holder.getView(R.id.ll_addcontainer);
        /*赠品提示*/
        TextView tv_special = holder.getView(R.id.eggla_item_home_classgoods_tv_special);
        /*购买次数*/
        TextView tv_payment_num = holder.getView(R.id.tv_praise_number);
        /*限购件数*/
        TextView tvNumber = holder.getView(R.id.tv_number);
        /*多套餐选择*/
        LinearLayout ll_btn_sel = holder.getView(R.id.ll_btn_sel);
        /*单规格*/
        LinearLayout llOrdinary = holder.getView(R.id.ll_ordinary);
        /*购买次数显示*/
        tv_payment_num.setVisibility(View.GONE);
        // Both limit labels start hidden, so a null canBuyType leaves neither shown.
        tvNumber.setVisibility(View.GONE);
        if (item.getCanBuyType() != null) {
            // Type 0 means no purchase limit, so no labels are shown.
            if (item.getCanBuyType() == 0) {
                tv_payment_num.setVisibility(View.GONE);
                tvNumber.setVisibility(View.GONE);
            } else {
                // Type 1 always shows a fixed "limit 1 times" label, and adds a piece-count label
                // only when canBuyCount is non-zero; for example, a count of 3 shows the limit
                // text, then "3", then the piece text.
                if (1 == item.getCanBuyType()) {
                    if (item.getCanBuyCount() == 0) {
                        tv_payment_num.setVisibility(View.VISIBLE);
                        tvNumber.setVisibility(View.GONE);
                        tv_payment_num.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    } else {
                        tv_payment_num.setVisibility(View.VISIBLE);
                        tvNumber.setVisibility(View.VISIBLE);
                        tv_payment_num.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                        tvNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                                item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                } else if (2 == item.getCanBuyType()) {
                    // Type 2 reads the times limit from canBuyTimes; with both times and count at
                    // 0, the item shows the Unlimited text alone.
                    if (item.getCanBuyTimes() == 0) {
                        if (item.getCanBuyCount() == 0) {
                            tv_payment_num.setVisibility(View.VISIBLE);
                            tvNumber.setVisibility(View.GONE);
                            tv_payment_num.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                        } else {
                            tv_payment_num.setVisibility(View.GONE);
                            tvNumber.setVisibility(View.VISIBLE);
                            tvNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                                    item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                        }
                    } else {
                        // A non-zero times value is shown as a times label; for example, times 2
                        // gives the limit text, "2" and the times text, and a piece label is added
                        // when a count is also set.
                        if (item.getCanBuyCount() == 0) {
                            tv_payment_num.setVisibility(View.VISIBLE);
                            tvNumber.setVisibility(View.GONE);
                            tv_payment_num.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                                    item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                        } else {
                            tv_payment_num.setVisibility(View.VISIBLE);
                            tvNumber.setVisibility(View.VISIBLE);
                            tv_payment_num.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                                    item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                            tvNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                                    item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                        }
                    }
                }
            }
        }

        /*最少购买*/
        TextView minCount = holder.getView(R.id.tv_minbuycount);
        // The minimum-purchase label appears only for a value that passes
        // ValidateUtil.isAbsInteger and is above 0; for example, 2 shows "2" followed by the
        // purchases text.
        Integer minBuyCountObj = item.getMinBuyCount();
        if (ValidateUtil.isAbsInteger(minBuyCountObj) && minBuyCountObj > 0) {
            minCount.setVisibility(View.VISIBLE);
            minCount.setText(minBuyCountObj + GetTextUtil.getResText(mContext, R.string.purchases));
        } else {
            minCount.setVisibility(View.GONE);
        }

        /*多规格*/
        if (1 == item.getIsMultiSpecs() || (null != item.getGoodsAttrVOList() && item.getGoodsAttrVOList().size() > 0)) {
            // An item counts as multi-spec when isMultiSpecs is 1 or its attribute list is
            // non-empty. Such an item gets a selection button in place of the plus and minus
            // controls, and clicks on that button go to the adapter's child-click listener. The
            // click id is registered only in this branch.
            llOrdinary.setVisibility(View.GONE);
            ll_btn_sel.setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.ll_btn_sel);
        } else {
            llOrdinary.setVisibility(View.VISIBLE);
            ll_btn_sel.setVisibility(View.GONE);
        }

        /*按钮加*/
        TextView goods_Add = holder.getView(R.id.eggla_item_home_classgoods_tv_add);
        /*已打烊文字*/
        TextView tv_goods_detail_dayang = holder.getView(R.id.tv_goods_detail_dayang);
        /*原价*/
        TextView go_price = holder.getView(R.id.eggla_item_home_classgoods_tv_orprice);
        /*商品图片*/
        ImageView goods_img = holder.getView(R.id.eggla_item_home_classgoods_img);
        // DiskCacheStrategy.ALL has Glide cache both the downloaded image and its resized version
        // on disk.
        Glide.with(mContext)
                .load(item.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(goods_img);
        /*根据本地数据库查询购物车中的数量*/
        String userName = SharePreferenceMethodUtils.getShareUserName();
        // The shown quantity is the number in the first matching cart record. With no record, the
        // minus button and count are hidden and the count text is reset to "0".
        List<ShopCarBean> listInDb = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), userName);
        if (listInDb != null && listInDb.size() > 0) {
            goods_Num.setVisibility(View.VISIBLE);
            goods_Cut.setVisibility(View.VISIBLE);
            goods_Num.setText(listInDb.get(0).getNumber() + "");
        } else {
            goods_Num.setVisibility(View.GONE);
            goods_Cut.setVisibility(View.GONE);
            goods_Num.setText("0");
        }
        /*赠品、是否有库存、盘点中*/
        Integer checkStockInact = item.getCheckStock();
        // The add container is made visible and the closed image hidden before the check below,
        // because a recycled row may carry the sold-out state. The stock check is skipped only
        // when checkStock passes isAbsInteger and equals 0. When it applies, a stock of 0 or less
        // hides the adder and shows the closed image, while a null stock leaves the adder shown.
        goods_ll_addcontainer.setVisibility(View.VISIBLE);
        goods_img_dayang.setVisibility(View.GONE);
        if (!ValidateUtil.isAbsInteger(checkStockInact) || checkStockInact != 0) {
            if (item.getStock() != null && item.getStock() <= 0) {
                goods_img_dayang.setVisibility(View.VISIBLE);
                goods_ll_addcontainer.setVisibility(View.GONE);
            } else {
                goods_img_dayang.setVisibility(View.GONE);
            }
        }
        // The cart record is read again on each click, so the count starts from the database
        // rather than from what was bound. If no record exists, get(0) throws, the catch ignores
        // it, and the row stays unchanged.
        goods_Cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    ShopCarBean mItemShopCar = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), userName).get(0);
                    int mNumber = mItemShopCar.getNumber();
                    // A count of 0 is left alone. Otherwise the count drops by one, the minus
                    // button and count are hidden once it reaches 0, and the updated bean goes to
                    // the listener with code 2. This click does not write the database itself.
                    if (mNumber > 0) {
                        mNumber--;
                        mItemShopCar.setNumber(mNumber);
                        if (mNumber == 0) {
                            goods_Cut.setVisibility(View.GONE);
                            goods_Num.setVisibility(View.GONE);
                        }
                        goods_Num.setText(mItemShopCar.getNumber() + "");
                        if (onCallBackListener != null) {
                            onCallBackListener.updateProduct(mItemShopCar, 2);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        /*赠品*/
        if (item.getSpecialgoods() != null && item.getSpecialgoods() - 1 == 0 && item.getEnoughMoney() != null && item.getEnoughMoney() > 0) {
            // The gift hint needs specialgoods equal to 1 and enoughMoney above 0; for example,
            // enoughMoney 30 reads as the SpecialTrip text, the currency sign, "30" and the
            // AfterBuy text.
            tv_special.setText(GetTextUtil.getResText(mContext, R.string.SpecialTrip) + sysCommon.getMoneyFlag(mContext)
                    + item.getEnoughMoney()
                    + GetTextUtil.getResText(mContext, R.string.AfterBuy));
            tv_special.setVisibility(View.VISIBLE);
        } else {
            tv_special.setVisibility(View.GONE);
        }
        goods_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For gift goods, the cart total from ShopCarUtils.getShopCarMoney() must reach
                // enoughMoney, or a dialog is shown and the click ends before any purchase check.
                // With enoughMoney 30, a cart of 20 is blocked, while a cart of exactly 30 passes
                // because the comparison is strict.
                if (item.getSpecialgoods() != null && item.getSpecialgoods().intValue() - 1 == 0 && item.getEnoughMoney() != null && item.getEnoughMoney() > 0) {
                    if (item.getEnoughMoney() > ShopCarUtils.getShopCarMoney()) {//购物车金额不足
                        // The dialog is informational only: both its buttons just dismiss it.
                        DialogFactory.showMessageDialog(
                                mContext, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle),
                                GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) +
                                        sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney(),
                                false, true, new DialogFactory.MessageDialogCallBack() {
                                    @Override
                                    public void onCancle(DialogInterface dialogInterface) {
                                        dialogInterface.dismiss();
                                    }

                                    @Override
                                    public void onOk(DialogInterface dialogInterface) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        return;
                    }
                }
                // GoodsCanBuyUtils decides from the goods id, the times limit and the limit type.
                // Only onCanBuy changes anything; onUnCanBuy is empty, so a refusal leaves this
                // row as it was.
                GoodsCanBuyUtils.getHasBuyCount(item.getId() + "", item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                    @Override
                    public void onCanBuy() {
                        try {
                            // The database is queried again inside the callback, since the
                            // callback may run after the cart has changed.
                            List<ShopCarBean> listInDb = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                            int mNumber = 0;
                            int stock;
                            if (listInDb != null && listInDb.size() > 0) {
                                ShopCarBean localItemShopCar = listInDb.get(0);
                                mNumber = localItemShopCar.getNumber();//数据库若有数据,取出原有数据的购买数量
                                stock = localItemShopCar.getStock();
                                Integer caStock = item.getCheckStock();
                                // This stock check uses the stock saved in the cart record, not
                                // item.getStock(). A null checkStock counts as checking on here.
                                // For example, with checking on, a quantity of 5 and a saved stock
                                // of 5 shows the lack-of-stock toast and stops.
                                if ((caStock == null || caStock != 0) && mNumber >= stock) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                    return;
                                }
                                Integer canBuyType = item.getCanBuyType();
                                Integer canBuyCount = item.getCanBuyCount();
                                // The piece limit applies only when both the limit type and
                                // canBuyCount are non-zero and the current quantity has reached
                                // the count. With count 2 and quantity 2, a server version not
                                // over XIAN_GOU_CODE shows a toast and stops; a newer version
                                // shows the toast with the original-price note and carries on.
                                if (canBuyType != null && canBuyType != 0) {//仅能参加限购活动商品过滤限购数量
                                    if (canBuyCount != null && canBuyCount != 0 && (mNumber >= canBuyCount)) {
                                        if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                            ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase)
                                                    + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                            return;
                                        } else {
                                            // 超出限购的部分按原价计算,仍可继续加入
                                            ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase)
                                                    + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece)
                                                    + mContext.getResources().getString(R.string.calculated_original_price));
                                        }
                                    }
                                }
                                // The quantity goes up on the record read from the database, and
                                // the row shows the new count. The listener gets code 1, plus a
                                // true flag when the item has a limit type, so it can tell limited
                                // goods apart.
                                mNumber++;
                                localItemShopCar.setNumber(mNumber);
                                goods_Num.setVisibility(View.VISIBLE);
                                goods_Cut.setVisibility(View.VISIBLE);
                                goods_Num.setText(mNumber + "");

                                if (onCallBackListener != null) {
                                    if (item.getCanBuyType() == null || item.getCanBuyType() == 0) {
                                        onCallBackListener.updateProduct(localItemShopCar, 1);
                                    } else {
                                        onCallBackListener.updateProduct(localItemShopCar, 1, true);
                                    }
                                }
                            } else {//数据库中没有该商品,直接加入购物车
                                // A goods item not yet in the cart is blocked only when checking
                                // applies and stock is exactly 0. Otherwise addShopCar stores it
                                // with the row showing "1". The listener is not called on this
                                // path; the cart is updated through the events that addShopCar
                                // posts.
                                Integer caStock = item.getCheckStock();
                                Integer nodeStock = item.getStock();
                                if ((caStock == null || caStock != 0)
                                        && nodeStock != null && nodeStock == 0) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                    return;
                                }
                                addShopCar(item);
                                goods_Num.setVisibility(View.VISIBLE);
                                goods_Cut.setVisibility(View.VISIBLE);
                                goods_Num.setText("1");
                            }
                        } catch (Exception e) {
                            // Any failure in the add path is only logged under this tag. The row
                            // keeps whatever changes were made before the exception.
                            LogUtils.eTag("Eggla加入购物车", e.getMessage());
                        }

                    }

                    @Override
                    public void onUnCanBuy() {
                    }
                });
            }
        });

        /*是否多语言*/
        String systemLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // A non-empty language other than "cn" uses the localized JSON fields read through
        // LanguageUtils.getGsonString. When the localized text is empty, the plain name or
        // description is used instead; an empty language or "cn" uses the plain fields directly.
        if (!TextUtils.isEmpty(systemLanguage) && !systemLanguage.equals("cn")) {
            //商品名称
            String serverLanName = LanguageUtils.getGsonString(item.getNameLang());
            //商品介绍
            String serverDescsName = LanguageUtils.getGsonString(item.getDescsLang());
            if (TextUtils.isEmpty(serverLanName)) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());
                } else {
                    holder.setText(R.id.eggla_item_home_classgoods_tv_name, "");
                }
            } else {
                // A localized value equal to the string "null" gives blank text here. It does not
                // fall back to the plain name the way an empty value does.
                if (!TextUtils.isEmpty(
                        LanguageUtils.getGsonString(item.getNameLang())) &&
                        !LanguageUtils.getGsonString(item.getNameLang()).equals("null")) {
                    holder.setText(R.id.eggla_item_home_classgoods_tv_name,
                            LanguageUtils.getGsonString(item.getNameLang()));
                } else {
                    holder.setText(R.id.eggla_item_home_classgoods_tv_name, "");
                }
            }
            // The description follows the same order as the name: the localized text if present,
            // otherwise the plain descs, otherwise blank.
            if (TextUtils.isEmpty(serverDescsName)) {
                if (!TextUtils.isEmpty(item.getDescs())) {
                    holder.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
                } else {
                    holder.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
                }
            } else {
                if (!TextUtils.isEmpty(
                        LanguageUtils.getGsonString(item.getDescsLang())) &&
                        !LanguageUtils.getGsonString(item.getDescsLang()).equals("null")) {
                    holder.setText(R.id.eggla_item_home_classgoods_tv_desc,
                            LanguageUtils.getGsonString(item.getDescsLang()));
                } else {
                    holder.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
                }
            }
        } else {
            /*商品名称*/
            if (!TextUtils.isEmpty(item.getName())) {
                // A null or empty name is set as "" so that a recycled row does not keep an old
                // name.
                holder.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());
            } else {
                holder.setText(R.id.eggla_item_home_classgoods_tv_name, "");
            }
            /*商品描述*/
            if (!TextUtils.isEmpty(item.getDescs())) {
                holder.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
            } else {
                holder.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
            }
        }

        /*商品价格*/
        holder.setText(R.id.eggla_item_home_classgoods_tv_price,
                sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));
        /*原价显示*/
        try {
            // The original price is shown only when it exceeds the current price; for example,
            // price 8 with original 10 shows "10" struck through, while original 8 hides it. Any
            // exception while comparing or setting hides the field.
            if (item.getOriginalPrice() == null || item.getOriginalPrice() <= item.getPrice()) {
                go_price.setVisibility(View.GONE);
            } else {
                go_price.setVisibility(View.VISIBLE);
                go_price.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
                // The strike-through flag is added to the paint's existing flags.
                go_price.getPaint().setFlags(go_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } catch (Exception e) {
            go_price.setVisibility(View.GONE);
        }
    }

    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

    /**
     * Builds a cart record from the goods item with EgglaDataUtils.paseShopCar and saves or
     * updates it in the database before posting either event. The first event carries key 51 with
     * the record's type as an Integer; the second asks subscribers to refresh cart counts.
     */
    private void addShopCar(EgglaHomeClassGoods.DataBean item) {
        ShopCarBean newDetailShopCarBean = EgglaDataUtils.paseShopCar(item);
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(newDetailShopCarBean);
        //通知已加入购物车
        EventBus.getDefault().post(new CommonEvent(51, Integer.valueOf(newDetailShopCarBean.getType())));
        //更新商品个数
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
    }

}
