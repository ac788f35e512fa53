/*
 * Binds each goods row in a category list: the image, booking time, struck-through original price,
 * spend-threshold note, stock and sales line, purchase-limit labels, minimum purchase, spec
 * button, hot flag, localized title and description, price, and the quantity already in the local
 * cart database. The minus and plus controls read that database row again on every click, change
 * its number and pass the bean to onCallBackListener. A first add builds a new cart row in
 * addShopCar, saves it and posts two EventBus events. The plus control first checks the spend
 * threshold against the cart total, then runs only after GoodsCanBuyUtils calls onCanBuy. shopInfo
 * comes from the four-argument constructor or setShopInfo and is used when a new cart row is
 * built.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.ShopCarUtils;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class EgglaClassGoodsAdapter extends BaseQuickAdapter<EgglaHomeClassGoods.DataBean, BaseViewHolder> {
    private ShopCarView shopcarView;
    /**
     * When non-null, addShopCar builds new cart rows with the overload of
     * EgglaDataUtils.paseShopCar that also takes this shop info; when null, it uses the goods-only
     * overload.
     */
    private ShopInfoBean.InfoBean shopInfo;
    private Activity activity;

    public EgglaClassGoodsAdapter(Activity activity, List<EgglaHomeClassGoods.DataBean> data) {
        super(R.layout.eggla_item_goodclasslist, data);
        this.activity = activity;
    }

    /*
   购物车
    */
    public EgglaClassGoodsAdapter(Activity activity, List<EgglaHomeClassGoods.DataBean> data, ShopCarView shopcarView, ShopInfoBean.InfoBean shopInfo) {
        super(R.layout.eggla_item_goodclasslist, data);
        this.activity = activity;
        this.shopcarView = shopcarView;
        this.shopInfo = shopInfo;
    }

    /**
     * Gets updateProduct calls after a minus click (code 2) and after a plus click on an existing
     * cart row (code 1). When it is null, those clicks still change the bean and the label but
     * report nothing.
     */
    private onCallBackListener onCallBackListener;

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    public ShopInfoBean.InfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean.InfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EgglaHomeClassGoods.DataBean item) {
        ImageView roundedImageView = helper.getView(R.id.eggla_item_goodclasslist_rIv_image);
        ImageView roundedImageView_flag = helper.getView(R.id.eggla_item_goodclasslist_img_flag);
        TextView tv_title = helper.getView(R.id.eggla_item_goodclasslist_tv_title);
        TextView tv_desc = helper.getView(R.id.eggla_item_goodclasslist_tv_desc);
        TextView tv_price = helper.getView(R.id.eggla_item_goodclasslist_tv_price);
        final View cutText = helper.getView(R.id.eggla_item_goodclasslist_tv_cut);
        final TextView goodsNumText = helper.getView(R.id.eggla_item_goodclasslist_tv_goodsnum);
        final View addText = helper.getView(R.id.eggla_item_goodclasslist_tv_add);
        LinearLayout ll_multi = helper.getView(R.id.ll_btn_sel);
        LinearLayout ll_ordinary = helper.getView(R.id.ll_ordinary);
        TextView tv_sellCount = helper.getView(R.id.tv_sellCount);
        TextView tv_praise_number = helper.getView(R.id.tv_praise_number);
        TextView tv_limit_number = helper.getView(R.id.tv_number);
        TextView tv_minbuycount = helper.getView(R.id.tv_minbuycount);
        TextView eggla_item_goodclasslist_tv_orprice = helper.getView(R.id.eggla_item_goodclasslist_tv_orprice);
        RoundedImageView eggla_item_goodclasslist_rIv_image_shouwan = helper.getView(R.id.eggla_item_goodclasslist_rIv_image_shouwan);
        LinearLayout ll_addcontainer = helper.getView(R.id.ll_addcontainer);
        TextView whHomeClassGoodsSpecial = helper.getView(R.id.eggla_item_home_classgoods_tv_special);
        FrameLayout flBooking = helper.getView(R.id.fl_booking);
        TextView tvConsumerTimes = helper.getView(R.id.eggla_item_goodclasslist_tv_consumerTimes);

        Glide.with(mContext)
                .load(item.getImageUrl())
                .into(roundedImageView);

        // The booking frame and consumer-times text appear only when consumerTimes is non-empty.
        // Both are hidden otherwise.
        if (ValidateUtil.isNotNull(item.getConsumerTimes())) {
            flBooking.setVisibility(View.VISIBLE);
            tvConsumerTimes.setText(item.getConsumerTimes());
            tvConsumerTimes.setVisibility(View.VISIBLE);
        }else {
            flBooking.setVisibility(View.GONE);
            tvConsumerTimes.setVisibility(View.GONE);
        }

        // 原价
        try {
            Double originPrice = item.getOriginalPrice();
            // The original price is shown only when it is above the current price. For example,
            // 12.0 against 9.9 shows it, while 9.9 against 9.9 hides it. Any exception while
            // reading or comparing the prices also hides it. INVISIBLE is used rather than GONE,
            // so the row layout keeps its space.
            if (originPrice != null && !(originPrice <= item.getPrice())) {
                eggla_item_goodclasslist_tv_orprice.setVisibility(View.VISIBLE);
                eggla_item_goodclasslist_tv_orprice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
                // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags, such as
                // anti-aliasing, and adds the strike-through line.
                eggla_item_goodclasslist_tv_orprice.getPaint().setFlags(eggla_item_goodclasslist_tv_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                eggla_item_goodclasslist_tv_orprice.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
            eggla_item_goodclasslist_tv_orprice.setVisibility(View.INVISIBLE);
        }

        // 满额减
        if (item.getSpecialgoods() != null && (item.getSpecialgoods() - 1 == 0)
                && (item.getEnoughMoney() != null && item.getEnoughMoney() > 0)) {
            whHomeClassGoodsSpecial.setText(GetTextUtil.getResText(mContext, R.string.SpecialTrip)
                    + sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney()
                    + GetTextUtil.getResText(mContext, R.string.AfterBuy));
            whHomeClassGoodsSpecial.setVisibility(View.VISIBLE);
        } else {
            whHomeClassGoodsSpecial.setVisibility(View.GONE);
        }

        // 库存，销量，限购 设置
        String sales = "";
        String stockVal = "";

        // The sales text is built only when the stored isShowSales setting is exactly "1".
        // Otherwise sales stays empty and the whole stock and sales line is hidden. Both branches
        // of the stock test below produce the same Sales_volume text followed by the sell count.
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            tv_sellCount.setVisibility(View.VISIBLE);
            String hasStock = SharePreferenceMethodUtils.getHasStock();
            //是否有库存
            int  sellCount = item.getSellCount();
            if ((item.getCheckStock() != null && item.getCheckStock() == 0) || "0".equals(hasStock)) {
                //无限库存
                sales = mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount;
            } else {
                sales = mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) +sellCount;
            }
        } else {
            tv_sellCount.setVisibility(View.GONE);
        }


        Integer int_check_stock = item.getCheckStock();
        Integer  int_stock = item.getStock();
        // The add controls and the sold-out image are reset to their default state first, because
        // a recycled view may still show a sold-out state from another item.
        ll_addcontainer.setVisibility(View.VISIBLE);
        eggla_item_goodclasslist_rIv_image_shouwan.setVisibility(View.GONE);
        // A checkStock of 0 means stock is not tracked, so the label reads Stock:Unlimited.
        // Otherwise a known stock of 0 or below shows the sold-out image and hides the add
        // controls. For example, checkStock 1 with stock 0 gives "Stock:0" and a sold-out row. If
        // stock is null and checkStock is not 0, stockVal stays empty.
        if (ValidateUtil.isAbsInteger(int_check_stock) && int_check_stock == 0){
            stockVal = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Stock) + ":" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Unlimited);
        }else if (int_stock != null){
            stockVal = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Stock) + ":" + int_stock;
            if (item.getStock() != null && item.getStock() <= 0) {
                eggla_item_goodclasslist_rIv_image_shouwan.setVisibility(View.VISIBLE);
                ll_addcontainer.setVisibility(View.GONE);
            }else {
                eggla_item_goodclasslist_rIv_image_shouwan.setVisibility(View.GONE);
            }
        }

        // The stock part comes first and the sales part is appended after " | " only when it
        // exists. For example, stock 5 with 12 sales gives "Stock:5 | " followed by the
        // Sales_volume text and 12.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(stockVal);
        if (ValidateUtil.isNotNull(sales)) {
            stringBuilder.append(" | " + sales);
        }
        tv_sellCount.setText(stringBuilder.toString());

        // The two limit labels are hidden first, then chosen by canBuyType. Type 0 shows neither.
        // Type 1 always shows a one-time limit. Type 2 takes its times label from canBuyTimes. A
        // non-zero canBuyCount adds a piece limit in the second label.
        tv_praise_number.setVisibility(View.GONE);
        tv_limit_number.setVisibility(View.GONE);
        if (item.getCanBuyType() != null) {
            if (item.getCanBuyType() == 0) {
                tv_praise_number.setVisibility(View.GONE);
                tv_limit_number.setVisibility(View.GONE);
            } else if (1 == item.getCanBuyType()) {
                // For type 1 the times label is fixed at 1. The piece label, such as limit 3
                // pieces, appears only when canBuyCount is non-zero.
                if (item.getCanBuyCount() == 0) {
                    tv_praise_number.setVisibility(View.VISIBLE);
                    tv_limit_number.setVisibility(View.GONE);
                    tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + 1
                            + mContext.getResources().getString(com.eltalin.common.R.string.times));
                } else {
                    tv_praise_number.setVisibility(View.VISIBLE);
                    tv_limit_number.setVisibility(View.VISIBLE);
                    tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + 1
                            + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    tv_limit_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                            item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                }
            } else if (2 == item.getCanBuyType()) {
                // For type 2 with canBuyTimes 0, a canBuyCount of 0 shows Unlimited in the first
                // label. A non-zero count shows only the piece limit in the second label.
                if (item.getCanBuyTimes() == 0) {
                    if (item.getCanBuyCount() == 0) {
                        tv_praise_number.setVisibility(View.VISIBLE);
                        tv_limit_number.setVisibility(View.GONE);
                        //无限次
                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                    } else {
                        tv_praise_number.setVisibility(View.GONE);
                        tv_limit_number.setVisibility(View.VISIBLE);

                        tv_limit_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                                item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                } else {
                    // For type 2 with a non-zero canBuyTimes, for example 2 times, the first label
                    // always shows that times limit. The piece label is added when canBuyCount is
                    // non-zero.
                    if (item.getCanBuyCount() == 0) {
                        tv_praise_number.setVisibility(View.VISIBLE);
                        tv_limit_number.setVisibility(View.GONE);
                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                                item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    } else {
                        tv_praise_number.setVisibility(View.VISIBLE);
                        tv_limit_number.setVisibility(View.VISIBLE);
                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                                item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                        tv_limit_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +
                                item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }
            }
        }

        // 起购数量
        Integer int_min_buy_count = item.getMinBuyCount();
        // The minimum purchase label shows only for a positive count. For example, 3 gives "3"
        // followed by the purchases text.
        if (ValidateUtil.isAbsInteger(int_min_buy_count) && int_min_buy_count > 0) {
            tv_minbuycount.setVisibility(View.VISIBLE);
            tv_minbuycount.setText(int_min_buy_count + GetTextUtil.getResText(mContext, R.string.purchases));
        } else {
            tv_minbuycount.setVisibility(View.GONE);
        }

        // 多规格
        if (1 == item.getIsMultiSpecs() || (ValidateUtil.isAbsList(item.getGoodsAttrVOList()) && item.getGoodsAttrVOList().size() > 0)) {
            ll_ordinary.setVisibility(View.GONE);
            ll_multi.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            ll_ordinary.setVisibility(View.VISIBLE);
            ll_multi.setVisibility(View.GONE);
        }

        // 热门商品标志
        Integer int_isHot = item.getIsHot();
        // The hot flag shows only when isHot is exactly 1.
        if (ValidateUtil.isAbsInteger(int_isHot) && 1 == int_isHot) {
            roundedImageView_flag.setVisibility(View.VISIBLE);
        } else {
            roundedImageView_flag.setVisibility(View.GONE);
        }

        String currentLanguages = SharePreferenceMethodUtils.getSysSameLanguage();
        // For any stored language other than "cn", the localized name and description from
        // LanguageUtils.getGsonString come first. Each falls back to the plain name or description
        // when its localized text is empty, and to an empty string when both are missing.
        if (ValidateUtil.isNotNull(currentLanguages) && !currentLanguages.equals("cn")) {
            String nameLang = LanguageUtils.getGsonString(item.getNameLang());
            String descLang = LanguageUtils.getGsonString(item.getDescsLang());

            if (TextUtils.isEmpty(nameLang)) {
                if (ValidateUtil.isNotNull(item.getName())) {
                    tv_title.setText(item.getName());
                } else {
                    tv_title.setText("");
                }
            } else {
                String name = LanguageUtils.getGsonString(item.getNameLang());
                if (ValidateUtil.isNotNull(name)) {
                    tv_title.setText(name);
                } else {
                    tv_title.setText("");
                }
            }

            if (TextUtils.isEmpty(descLang)) {
                if (ValidateUtil.isNotNull(item.getDescs())) {
                    tv_desc.setText(item.getDescs());
                } else {
                    tv_desc.setText("");
                }
            } else {
                String desc = LanguageUtils.getGsonString(item.getDescsLang());
                if (ValidateUtil.isNotNull(desc)) {

                    tv_desc.setText(desc);
                } else {
                    tv_desc.setText("");
                }
            }

        } else {
            // When the language is "cn" or not set, only the plain name and description fields are
            // used.
            if (ValidateUtil.isNotNull(item.getName())) {
                tv_title.setText(item.getName());
            } else {
                tv_title.setText("");
            }
            if (ValidateUtil.isNotNull(item.getDescs())) {
                tv_desc.setText(item.getDescs());
            } else {
                tv_desc.setText("");
            }
        }
        // df always prints two decimals. For example, a price of 9.9 shows as 9.90 after the
        // currency sign.
        tv_price.setText(sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));

        // The shown quantity comes from the local database row found by shop id, goods id and the
        // stored user name. Only the first row in the result is read. With no row, the count and
        // minus controls are hidden and the count text is reset to "0".
        List<ShopCarBean> goodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(),
                item.getId(), SharePreferenceMethodUtils.getShareUserName());
        if (goodsList != null && goodsList.size() > 0) {
            goodsNumText.setVisibility(View.VISIBLE);
            cutText.setVisibility(View.VISIBLE);
            goodsNumText.setText(goodsList.get(0).getNumber() + "");

        } else {
            goodsNumText.setVisibility(View.GONE);
            cutText.setVisibility(View.GONE);
            goodsNumText.setText("0");
        }

        cutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The row is read again on every click instead of using the bind-time list, so
                    // the count reflects any changes made since this row was bound.
                    List<ShopCarBean> goodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(),
                            item.getId(), SharePreferenceMethodUtils.getShareUserName());
                    if (ValidateUtil.isAbsList(goodsList)) {
                        ShopCarBean shopCarBean = goodsList.get(0);
                        int num = shopCarBean.getNumber();
                        if (num > 0) {
                            Integer minCount = shopCarBean.getMinBuyCount();
                            // With a minimum purchase set, reducing the count to that minimum
                            // drops it straight to zero. For example, with a minimum of 3, a count
                            // of 3 becomes 0 and a count of 5 becomes 4. Without a minimum, a
                            // count of 1 becomes 0.
                            if (minCount != null && minCount > 0) {
                                if (num <= minCount) {
                                    num = 0;
                                } else {
                                    num--;
                                }
                            } else {
                                num--;
                            }
                            // Only the in-memory bean is changed here. It is then handed to the
                            // listener with code 2, and nothing in this click handler writes it to
                            // the database.
                            shopCarBean.setNumber(num);

                            // At zero the minus control and the count label are hidden, matching
                            // how an item with no cart row is bound.
                            if (num == 0) {
                                cutText.setVisibility(View.GONE);
                                goodsNumText.setVisibility(View.GONE);
                            }
                            goodsNumText.setText(shopCarBean.getNumber() + "");

                            if (onCallBackListener != null) {
                                onCallBackListener.updateProduct(shopCarBean, 2);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For spend-threshold goods, the add is refused with a message dialog when
                // enoughMoney is above ShopCarUtils.getShopCarMoney(). For example, a threshold of
                // 50 with a cart total of 30 shows the dialog and stops. A cart total of 50 lets
                // the add continue.
                if (item.getSpecialgoods() != null && (item.getSpecialgoods() - 1 == 0)
                        && (item.getEnoughMoney() != null && item.getEnoughMoney() > 0)) {
                    if (item.getEnoughMoney() > ShopCarUtils.getShopCarMoney()) {
                        DialogFactory.showMessageDialog(mContext, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle),
                                GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(mContext) +
                                        item.getEnoughMoney(),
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
                }

                // GoodsCanBuyUtils is given the goods id, canBuyTimes and canBuyType and decides
                // whether the add may go ahead. All of the add work runs in onCanBuy, and
                // onUnCanBuy leaves the row unchanged.
                GoodsCanBuyUtils.getHasBuyCount(item.getId() + "",
                        item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                            @Override
                            public void onCanBuy() {

                                try {
                                    // The database is queried again inside the callback, because
                                    // the callback may run after other changes to the cart.
                                    List<ShopCarBean> goodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(),
                                            item.getId(), SharePreferenceMethodUtils.getShareUserName());

                                    if (ValidateUtil.isAbsList(goodsList)) { //产品数据是否已经存在
                                        ShopCarBean shopCarBean = goodsList.get(0);
                                        int num = shopCarBean.getNumber();
                                        // The stock limit here is read from the cart row, while
                                        // the unlimited-stock test uses the item's checkStock.
                                        int int_stock = shopCarBean.getStock();
                                        Integer canBuyType = item.getCanBuyType();
                                        Integer canBuyCount = item.getCanBuyCount();

                                        Integer int_check_stock = item.getCheckStock();
                                        // The stock check is skipped only when checkStock is
                                        // exactly 0. Otherwise, a cart count already at or above
                                        // the row's stock shows the lack-of-stock toast and stops.
                                        // For example, stock 5 with 5 already in the cart is
                                        // stopped.
                                        if ((!ValidateUtil.isAbsInteger(int_check_stock) || int_check_stock != 0)
                                                && num >= int_stock) {
                                            ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                            return;
                                        }

                                        // 限购
                                        if (ValidateUtil.isAbsInteger(canBuyType) && canBuyType != 0) {
                                            // The purchase limit applies when canBuyType is
                                            // non-zero and the cart already holds a non-zero
                                            // canBuyCount pieces. If SysSettingUtils.isOverVersion(mContext,
                                            // "4.3.50") is false, the add stops. Otherwise the
                                            // toast also carries the calculated_original_price
                                            // text and the count still goes up.
                                            if (ValidateUtil.isAbsInteger(canBuyCount) && canBuyCount != 0 && num >= canBuyCount) {

                                                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {

                                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() +
                                                            mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                                    return;
                                                } else {
                                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() +
                                                            mContext.getResources().getString(com.eltalin.common.R.string.piece) +
                                                            mContext.getResources().getString(R.string.calculated_original_price));
                                                }
                                            }
                                        }

                                        // The count goes up by one, and both the count label and
                                        // the minus control are shown, since the count is now at
                                        // least 1.
                                        num++;
                                        shopCarBean.setNumber(num);
                                        goodsNumText.setVisibility(View.VISIBLE);
                                        cutText.setVisibility(View.VISIBLE);
                                        goodsNumText.setText(num + "");

                                        if (onCallBackListener != null) {
                                            // Goods with a non-zero canBuyType are reported
                                            // through the three-argument updateProduct with true.
                                            // All other goods use the two-argument form.
                                            if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {
                                                onCallBackListener.updateProduct(shopCarBean, 1, true);
                                            } else {
                                                onCallBackListener.updateProduct(shopCarBean, 1);
                                            }
                                        }

                                    } else {

                                        Integer check_stock = item.getCheckStock();
                                        Integer int_stock = item.getStock();

                                        // On a first add, tracked stock that is exactly 0 is
                                        // refused with the lack-of-stock toast. A null stock lets
                                        // the add continue.
                                        if ((!ValidateUtil.isAbsInteger(check_stock) || check_stock != 0)
                                                && int_stock != null && int_stock == 0) {
                                            ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                            return;
                                        }
                                        // On this first-add path addShopCar saves the new row
                                        // itself, and onCallBackListener is not called. The label
                                        // is set directly to "1".
                                        addShopCar(item);

                                        goodsNumText.setVisibility(View.VISIBLE);
                                        cutText.setVisibility(View.VISIBLE);
                                        goodsNumText.setText("1");
                                    }
                                } catch (Exception e) {
                                    // Any exception in the add is logged under this tag, and the
                                    // row is left as it was before the click.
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

    /*
    加入购物车
     */
    private void addShopCar(EgglaHomeClassGoods.DataBean goodsBean) {
        // Builds a cart bean from the goods, using shopInfo when it is set. The bean is saved or
        // updated through SysDBUtils, then two events are posted: CommonEvent(51, 1, bean) and an
        // EGGLA_UPDATE_COUNTS_MODIFY event for whoever listens for count changes.
        ShopCarBean shopCarBean;
        if (shopInfo != null) {
            shopCarBean = EgglaDataUtils.paseShopCar(goodsBean, shopInfo);
        } else {
            shopCarBean = EgglaDataUtils.paseShopCar(goodsBean);
        }
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        EventBus.getDefault().post(new CommonEvent(51, 1, shopCarBean));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
    }

    /**
     * One formatter is shared by all rows. Its pattern always gives two fraction digits for the
     * price text.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private String getString(int id) {
        return mContext.getResources().getString(id);
    }
}
