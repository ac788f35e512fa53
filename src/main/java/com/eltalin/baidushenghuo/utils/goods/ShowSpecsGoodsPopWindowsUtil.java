/*
 * Shows a centred popup where the user picks a product's specification and attribute options and
 * sets how many go into the shopping cart. showSpec flattens the goods' spec options and attribute
 * groups into the shared specUpData list. SpecLvAdapter displays that list, and the private
 * helpers read it back to work out the chosen spec id, attribute names and ids, price, original
 * price, packing fee, weight and stock. The plus, minus and add-to-cart handlers check the
 * special-goods spend threshold, required attributes, stock and purchase caps. They keep the
 * quantity in the counter TextView and pass each new quantity to updateShopCar, which builds a
 * ShopCarBean and posts it on the EventBus. The instance keeps its state between calls, so
 * showSpec must run before any handler or helper can give meaningful results.
 */
package com.eltalin.baidushenghuo.utils.goods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ResultInfo;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.shop.SpecLvAdapter;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.guigeBean.Spec;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecUpData;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.BCPopUpWindowsUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopCarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShowSpecsGoodsPopWindowsUtil {
    /**
     * Activity from the latest showSpec call; the handlers and helpers use it for resources,
     * toasts, dialogs and image loading.
     */
    Activity activity;
    /**
     * Popup returned by BCPopUpWindowsUtils in showSpec; the close button and the background view
     * dismiss it through this field.
     */
    PopupWindow mPop;

    /**
     * Icon URLs for the plus and minus buttons, filled by initIcon from icon numbers 1 and 0. Once
     * both are set, later showSpec calls on this instance load them directly instead of requesting
     * the icon list again.
     */
    private String addImageUrl;
    private String cutImageUrl;

    /**
     * Holds one entry per spec group or attribute group and is rebuilt on every showSpec. Entries
     * with isSX false come from the spec list and entries with isSX true come from attributes.
     * SpecLvAdapter gets this same list object, and every getSelect helper, getPrice,
     * getOriginalPrice and checkStock reads it.
     */
    List<SpecUpData> specUpData = new ArrayList<>();

    /**
     * True when the goods' isMultiSpecs value is 1. When it is true but the goods have no spec
     * list, getSelectSpecId, getSelectSpecWeight and getSelectSpecPacketPrice return empty or null
     * at once.
     */
    boolean isMultiSpecs = false;
    /**
     * Goods bean from the latest showSpec; the plus and add-to-cart handlers read the
     * special-goods, spend-threshold and purchase-cap fields from it.
     */
    SingleGoodsBean mSingleGoodsBean = new SingleGoodsBean();

    /**
     * Goods-level price and original price captured in showSpec; getPrice and getOriginalPrice
     * fall back to them when no spec entry supplies a value.
     */
    double price = 0;
    double originalPrice = 0;

    /**
     * Shop supplied by the caller. updateShopCar prefers it over the shop held by EgglaDataUtils
     * when it copies square data into the cart bean.
     */
    private ShopInfoBean.InfoBean shopInfo;

    private OnBuyFreeGoodsListener onBuyFreeGoodsListener;

    public ShopInfoBean.InfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean.InfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public OnBuyFreeGoodsListener getOnBuyFreeGoodsListener() {
        return onBuyFreeGoodsListener;
    }

    public void setOnBuyFreeGoodsListener(OnBuyFreeGoodsListener onBuyFreeGoodsListener) {
        this.onBuyFreeGoodsListener = onBuyFreeGoodsListener;
    }

    /**
     * When true, the shown price is scaled by newUserOrderDiscountRate and the cart bean is
     * flagged as free goods. A new user who already has one or more in the counter also gets a
     * one-item notice.
     */
    private boolean isFreeGoods = false;

    public boolean isFreeGoods() {
        return isFreeGoods;
    }

    public void setFreeGoods(boolean freeGoods) {
        isFreeGoods = freeGoods;
    }

    public interface OnBuyFreeGoodsListener {
        void onClickBuy(ShopCarBean shopCarBean);
    }

    /**
     * Percentage applied to the price of free goods; the default of 100 leaves it unchanged.
     * Example: price 30 with rate 50 shows 30 * 50 / 100.0 = 15.
     */
    private Integer newUserOrderDiscountRate = 100;

    public void setNewUserRate(Integer newUserOrderDiscountRate) {
        this.newUserOrderDiscountRate = newUserOrderDiscountRate;
    }

    /**
     * Language code read at each showSpec. "cn" shows plain names; any other value tries the
     * multilingual name first and falls back to the plain one.
     */
    private String language;

    public void showSpec(SingleGoodsBean singleGoodsBean, Activity context, View view, int small_img, String username, Long categoryId
            , Long shopId, int scanCarFlag, String pic) {
        // Read before the null checks. The fields below are assigned only after validation, so an
        // early return leaves the previous popup's goods, activity and selection list untouched.
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (singleGoodsBean == null)
            return;
        if (singleGoodsBean.getInfo() == null || singleGoodsBean.getInfo().getShopInfo() == null)
            return;
        activity = context;
        mSingleGoodsBean = singleGoodsBean;
        if (singleGoodsBean.getInfo().getIsMultiSpecs() == 1)
            isMultiSpecs = true;
        else isMultiSpecs = false;

        ValidateUtil.isNull(pic);

        String finalCurrency = sysCommon.getMoneyFlag(activity);

        // The field keeps the same list object across popups and only its content is replaced, so
        // the list object handed to earlier adapters is reused.
        if (specUpData == null)
            specUpData = new ArrayList<>();
        else
            specUpData.clear();

        // specList holds the display groups for the adapter; specChoiceList collects every
        // non-null spec option into one shared group.
        List<Spec> specList = new ArrayList<>();
        List<SpecValues> specChoiceList = new ArrayList<>();

        SingleGoodsBean.InfoBean goodsList = singleGoodsBean.getInfo();
        if (goodsList == null)
            return;
        price = goodsList.getPrice();
        originalPrice = goodsList.getOriginalPrice();
        // Each spec option becomes a SpecValues carrying its id and price as strings, plus
        // original price, weight, packing fee, stock and stock-check flag. All options go into a
        // single Spec group that has the specification title, is flagged as a spec (true) and
        // carries the goods price.
        if (ValidateUtil.isAbsList(goodsList.getGoodsSpecsList())) {
            for (SingleGoodsBean.InfoBean.GoodsSpecsListBean specValueBean : goodsList.getGoodsSpecsList()) {
                if (specValueBean == null)
                    continue;
                specChoiceList.add(new SpecValues(specValueBean.getId() + "", specValueBean.getName(),
                        specValueBean.getNameLang(),
                        specValueBean.getPrice() + "", specValueBean.getOriginalPrice(), specValueBean.getWeight()
                        , specValueBean.getPacketPrice() + "", specValueBean.getStock()
                        ,specValueBean.getCheckStock()));
            }
            specList.add(new Spec("", activity.getResources().getString(R.string.specificatio), true, specChoiceList,
                    goodsList.getPrice(), 1, 1));
        }
        // Attribute groups with no values are skipped. The rest become Spec entries flagged false,
        // with zero price and their own minimum and maximum selection counts;
        // getSelectSpecValuesName, getSelectSpecIds and getSelectSpecValuesNameV2 later enforce
        // the minimum.
        if (ValidateUtil.isAbsList(goodsList.getGoodsAttrVOList())) {//属性列表
            for (ZYGoodsAttrVOListData attrVOList : goodsList.getGoodsAttrVOList()) {
                if (attrVOList == null)
                    continue;
                if (!ValidateUtil.isAbsList(attrVOList.getGoodsAttrValVOList()))
                    continue;
                specList.add(new Spec(attrVOList.id, attrVOList.name, attrVOList.nameLang, false, attrVOList.getGoodsAttrValVOList()
                        , 0.00, 0.00, attrVOList.getMinCount(), attrVOList.getMaxCount()));
            }
        }
        // Mirrors specList into specUpData with the flag inverted: the spec group gets isSX false
        // and attribute groups get isSX true. The price is stored as a string, e.g. goods price
        // 9.9 becomes "9.9" for the spec group, while attributes get the string form of 0.00.
        if (ValidateUtil.isAbsList(specList)) {
            for (Spec itemSpecs : specList) {
                if (itemSpecs == null)
                    continue;
                specUpData.add(new SpecUpData(!itemSpecs.isSpecs, itemSpecs.id, itemSpecs.name, itemSpecs.nameLang, itemSpecs.price + "",
                        itemSpecs.originalPrice, "","", ""
                        , itemSpecs.minCount, itemSpecs.maxCount));
            }
        }

        // Inflated with no parent and passed to BCPopUpWindowsUtils, which shows it centred on the
        // given view. The returned popup goes into mPop so the dismiss handlers can reach it.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_spec, null);
        mPop = BCPopUpWindowsUtils.getIstnace()
                .getPopUpWindows(dialogView, 0, 0, activity, 1.0f, true)
                .showCenterOfView(view);

        ListView mListView = (ListView) dialogView.findViewById(R.id.lv_list_view);
        TextView tv_goods_price = (TextView) dialogView.findViewById(R.id.tv_goods_price);
        TextView tv_goods_original_price = dialogView.findViewById(R.id.tv_goods_original_price);

        // Price shown before any selection. Example: free goods priced 20 with rate 80 shows the
        // currency sign plus 16, formatted by NumberFormatUtil; other goods show the raw price
        // after the currency sign.
        if (isFreeGoods) {
            tv_goods_price.setText(finalCurrency + NumberFormatUtil.getDoublePointNum(goodsList.getPrice() *
                    newUserOrderDiscountRate / 100.0, false));
        } else {
            tv_goods_price.setText(finalCurrency + goodsList.getPrice());
        }

        // The struck-through original price appears only when it is above the current price, e.g.
        // price 8 and original 10. An equal or lower original price hides the view.
        if (goodsList.getPrice() < goodsList.getOriginalPrice()) {
            tv_goods_original_price.setText(finalCurrency + goodsList.getOriginalPrice());
            tv_goods_original_price.getPaint().setFlags(tv_goods_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tv_goods_original_price.setVisibility(View.VISIBLE);
        } else {
            tv_goods_original_price.setVisibility(View.GONE);
        }
        TextView tvSale = (TextView) dialogView.findViewById(R.id.tv_goods_sale);
        ImageView iv_goods = dialogView.findViewById(R.id.iv_goods);
        // Glide loads the goods image centre-cropped and shows icon_no_pic if loading fails.
        Glide.with(activity).load(goodsList.getImageUrl()).error(R.drawable.icon_no_pic).centerCrop().into(iv_goods);

        new SharePreferenceUtils(context);
        // Virtual sales are added only when the preference is "1" and the goods carry a
        // showSellCount. Example: sellCount 10 and showSellCount 5 display 15.
        String isShowVirtualSales = SharePreferenceMethodUtils.getHasShowSellCount();
        Long count = goodsList.getSellCount();

        Long saleCount = goodsList.getShowSellCount();
        if (saleCount != null && "1".equals(isShowVirtualSales)) {
            count += saleCount;
        }

        Integer stock = goodsList.getStock();
        String saleText = "";
        // With checkStock 0, only sales are shown, and checkStock below treats the spec as always
        // available. Any other value, including null, appends the stock after the sales count.
        if (goodsList.getCheckStock() != null &&
                goodsList.getCheckStock() == 0) {
            saleText = context.getResources().getString(R.string.Sales_volume) + count;
        } else {
            saleText = context.getResources().getString(R.string.Sales_volume) + count + " " + context.getResources().getString(R.string.Stock) + stock;
        }
        tvSale.setText(saleText);
        TextView tv_goods_spec = (TextView) dialogView.findViewById(R.id.tv_goods_spec);
        TextView tv_goods_name = (TextView) dialogView.findViewById(R.id.tv_goods_name);
        LinearLayout ll_add_car = dialogView.findViewById(R.id.ll_add_car);
        TextView tv_addshopcar = dialogView.findViewById(R.id.tv_addshopcar);
        LinearLayout lin_goods_detail_add_car = dialogView.findViewById(R.id.lin_goods_detail_add_car);
        TextView tv_goods_detail_add_car_number = dialogView.findViewById(R.id.tv_goods_detail_add_car_number);
        ImageView iv_goods_detail_reduce = dialogView.findViewById(R.id.iv_goods_detail_reduce);
        ImageView iv_goods_detail_add = dialogView.findViewById(R.id.iv_goods_detail_add);

        // Uses the cached icon URLs when both are present; otherwise initIcon fetches them
        // asynchronously and fills the cache for later popups.
        if (ValidateUtil.isNotNull(addImageUrl) && ValidateUtil.isNotNull(cutImageUrl)) {
            Glide.with(context).load(cutImageUrl).into(iv_goods_detail_reduce);
            Glide.with(context).load(addImageUrl).into(iv_goods_detail_add);
        } else {
            initIcon(context, iv_goods_detail_add, iv_goods_detail_reduce);
        }

        // Confirm button: resends the current counter value unchanged with the original goods
        // info, so updateShopCar's checks for a missing spec or attribute still apply.
        dialogView.findViewById(R.id.btn_add_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter TextView is the only holder of the chosen quantity. Every handler
                // parses it with Integer.parseInt, so its text must always be an integer.
                int addNumber = Integer.parseInt(tv_goods_detail_add_car_number.getText().toString());
                updateShopCar(goodsList, username, addNumber, shopId, categoryId, scanCarFlag);
            }
        });

        dialogView.findViewById(R.id.iv_goods_detail_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements but never below zero. Example: 1 becomes 0 and the layout swaps from
                // the counter back to the add-to-cart button; 0 stays 0 and is still sent to
                // updateShopCar.
                int reduceNumber = Integer.parseInt(tv_goods_detail_add_car_number.getText().toString());
                if (reduceNumber > 0) {
                    --reduceNumber;
                    tv_goods_detail_add_car_number.setText(reduceNumber + "");
                }
                int haveSelectSpec = reduceNumber;
                if (haveSelectSpec > 0) {
                    lin_goods_detail_add_car.setVisibility(View.VISIBLE);
                    ll_add_car.setVisibility(View.GONE);
                } else {
                    lin_goods_detail_add_car.setVisibility(View.GONE);
                    ll_add_car.setVisibility(View.VISIBLE);
                }

                // Works on a copy so that replacing stock fields with the selected spec's values
                // leaves goodsList alone, since the other handlers reuse it. If copying throws,
                // the trace is printed and the handler continues with whatever the copy holds.
                SingleGoodsBean.InfoBean CopyGoodsBean = new SingleGoodsBean.InfoBean();
                try {
                    ObjectUtils.copyPropertiesExclude(goodsList, CopyGoodsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed stock check does not block a decrease; only a successful result with an
                // entry supplies that spec's stock and check flag.
                ResultInfo resultInfo = checkStock(specUpData, reduceNumber);
                if (resultInfo != null && resultInfo.isSuccess()) {
                    // This local shadows the field of the same name; the field's list is not
                    // replaced.
                    SpecUpData specUpData = (SpecUpData) resultInfo.getObj();
                    if (specUpData != null) {
                        CopyGoodsBean.setStock(specUpData.stock);
                        CopyGoodsBean.setCheckStock(specUpData.checkStock);
                    }
                }
                updateShopCar(CopyGoodsBean, username, Integer.parseInt(tv_goods_detail_add_car_number.getText().toString()),
                        shopId, categoryId, scanCarFlag);
            }
        });

        dialogView.findViewById(R.id.iv_goods_detail_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Special goods (specialgoods equal to 1) with a positive enoughMoney can be added
                // only once the cart total reaches that amount. Example: enoughMoney 50 with cart
                // money 30 shows the dialog and returns without changing the count.
                if (mSingleGoodsBean.getInfo().getSpecialgoods() != null && mSingleGoodsBean.getInfo().getSpecialgoods() - 1 == 0
                        && mSingleGoodsBean.getInfo().getEnoughMoney() != null && mSingleGoodsBean.getInfo().getEnoughMoney() > 0) {
                    double shopCarMoney = ShopCarUtils.getShopCarMoney();
                    if (mSingleGoodsBean.getInfo().getEnoughMoney() > shopCarMoney) {
                        DialogFactory.showMessageDialog(activity,
                                GetTextUtil.getResText(activity, R.string.notifyTitle),
                                GetTextUtil.getResText(activity, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(activity) + mSingleGoodsBean.getInfo().getEnoughMoney(),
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

                int addNumber = Integer.parseInt(tv_goods_detail_add_car_number.getText().toString());
                // For free goods and a new user who already has one or more, only a toast is
                // shown; the add still goes ahead.
                if (isFreeGoods) {
                    if (sysCommon.isNewUser()) {
                        if (addNumber > 0) {
                            ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
                        }
                    }
                }
                int canBuyCount = mSingleGoodsBean.getInfo().getCanBuyCount();
                int canBuyType = mSingleGoodsBean.getInfo().getCanBuyType();

                SingleGoodsBean.InfoBean copyGoodsBean = new SingleGoodsBean.InfoBean();
                try {
                    ObjectUtils.copyPropertiesExclude(goodsList, copyGoodsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // addNumber is the count before the increment, so checkStock passes only while it
                // is below stock. Example: stock 5 allows going from 4 to 5, and the next click,
                // with 5, shows the lack-of-stock toast and returns.
                ResultInfo resultInfo = checkStock(specUpData, addNumber);
                if (resultInfo != null) {
                    if (!resultInfo.isSuccess()) {
                        ToastUtil.showToast(activity, resultInfo.getError());
                        return;
                    }
                    SpecUpData specUpData = (SpecUpData) resultInfo.getObj();
                    if (specUpData != null) {
                        copyGoodsBean.setStock(specUpData.stock);
                        copyGoodsBean.setCheckStock(specUpData.checkStock);
                    }
                }

                // The cap applies only when both type and count are non-zero. At or above the cap,
                // a false isOverVersion result for "4.3.50" stops with a toast. Otherwise a
                // warning says extra items count at the original price and the add continues, e.g.
                // cap 3 with count 3 warns and then shows 4.
                if (canBuyType != 0 && canBuyCount != 0) {
                    if (addNumber >= canBuyCount) {
                        if (!SysSettingUtils.isOverVersion(activity, "4.3.50")) {
                            ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) + goodsList.getCanBuyCount() + activity.getResources().getString(R.string.piece));
                            return;
                        } else {
                            ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) + goodsList.getCanBuyCount() + activity.getResources().getString(R.string.piece) + "," + activity.getResources().getString(R.string.calculated_original_price));
                        }
                    }
                }

                // The incremented count is written to the TextView first and parsed back for
                // updateShopCar, so the number sent always matches the number displayed.
                ++addNumber;
                int haveSelectSpec = addNumber;
                if (haveSelectSpec > 0) {
                    lin_goods_detail_add_car.setVisibility(View.VISIBLE);
                    ll_add_car.setVisibility(View.GONE);
                } else {
                    lin_goods_detail_add_car.setVisibility(View.GONE);
                    ll_add_car.setVisibility(View.VISIBLE);
                }
                tv_goods_detail_add_car_number.setText(addNumber + "");
                updateShopCar(copyGoodsBean, username, Integer.parseInt(tv_goods_detail_add_car_number.getText().toString()),
                        shopId, categoryId, scanCarFlag);
            }
        });

        dialogView.findViewById(R.id.ll_add_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same special-goods spend threshold as the plus button, checked before any
                // attribute validation.
                if (mSingleGoodsBean.getInfo().getSpecialgoods() != null && mSingleGoodsBean.getInfo().getSpecialgoods() - 1 == 0
                        && mSingleGoodsBean.getInfo().getEnoughMoney() != null && mSingleGoodsBean.getInfo().getEnoughMoney() > 0) {
                    double shopCarMoney = ShopCarUtils.getShopCarMoney();
                    if (mSingleGoodsBean.getInfo().getEnoughMoney() > shopCarMoney) {
                        DialogFactory.showMessageDialog(activity,
                                GetTextUtil.getResText(activity, R.string.notifyTitle),
                                GetTextUtil.getResText(activity, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(activity) + mSingleGoodsBean.getInfo().getEnoughMoney(),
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

                // Required attribute groups are validated first. The error names the group that is
                // either unselected or selected fewer times than its minimum.
                ResultInfo resultInfo = getSelectSpecValuesNameV2(specUpData);
                String selectSpecValuesName = "";

                if (resultInfo != null) {
                    if (!resultInfo.isSuccess()) {
                        ToastUtil.showToast(activity, resultInfo.getError());
                        return;
                    }
                    selectSpecValuesName = (String) resultInfo.getObj();
                } else {
                    selectSpecValuesName = "";
                    ToastUtil.showToast(activity, R.string.Please_select_guige);
                }

                //商品如果有属性，但是属性没有选择就return
                if (goodsList.getGoodsAttrVOList() != null && goodsList.getGoodsAttrVOList().size() > 0) {
                    if (TextUtils.isEmpty(selectSpecValuesName)) {
                        ToastUtil.showToast(activity, R.string.Please_select_guige);
                        return;
                    }
                }
                int addNumber = Integer.parseInt(tv_goods_detail_add_car_number.getText().toString());

                int canBuyCount = mSingleGoodsBean.getInfo().getCanBuyCount();
                int canBuyType = mSingleGoodsBean.getInfo().getCanBuyType();

                SingleGoodsBean.InfoBean copyGoodsBean = new SingleGoodsBean.InfoBean();
                try {
                    ObjectUtils.copyPropertiesExclude(goodsList, copyGoodsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ResultInfo resultInfo1 = checkStock(specUpData, addNumber);
                if (resultInfo1 != null) {
                    if (!resultInfo1.isSuccess()) {
                        ToastUtil.showToast(activity, resultInfo1.getError());
                        return;
                    }
                    SpecUpData specUpData = (SpecUpData) resultInfo1.getObj();
                    if (specUpData != null) {
                        copyGoodsBean.setStock(specUpData.stock);
                        copyGoodsBean.setCheckStock(specUpData.checkStock);
                    }
                }
                // Unlike the plus button, reaching the cap here always stops, with no version
                // fallback. The cart database for the stored user name is then scanned for the
                // largest quantity among entries with this goods id across all its specs. Example:
                // entries of 1 and 3 with cap 3 give 3 and block the add.
                if (canBuyType != 0 && canBuyCount != 0) {
                    if (addNumber >= canBuyCount) {
                        ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) + canBuyCount +
                                activity.getResources().getString(R.string.piece));
                        return;
                    }
                    int selectSpecNumbers = 0;
                    List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
                    //计算购物车中某个具体商品数量
                    for (ShopCarBean shopCarBean : dbShopGoodsList) {
                        // Subtracting the ids compares them by value; a difference of 0 marks the
                        // same goods.
                        if (shopCarBean.getGoodsId() - copyGoodsBean.getId() == 0) {
                            if (selectSpecNumbers < shopCarBean.getNumber()) {
                                selectSpecNumbers = shopCarBean.getNumber();
                            }
                        }
                    }
                    if (selectSpecNumbers >= canBuyCount) {
                        ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) + canBuyCount +
                                activity.getResources().getString(R.string.piece));
                        return;
                    }

                }

                // From a zero count this moves to 1, which swaps the add-to-cart button for the
                // counter layout.
                ++addNumber;

                int haveSelectSpec = addNumber;
                if (haveSelectSpec > 0) {
                    lin_goods_detail_add_car.setVisibility(View.VISIBLE);
                    ll_add_car.setVisibility(View.GONE);
                } else {
                    lin_goods_detail_add_car.setVisibility(View.GONE);
                    ll_add_car.setVisibility(View.VISIBLE);
                }

                tv_goods_detail_add_car_number.setText(addNumber + "");
                updateShopCar(copyGoodsBean, username, Integer.parseInt(tv_goods_detail_add_car_number.getText().toString()),
                        shopId, categoryId, scanCarFlag);
            }
        });


        dialogView.findViewById(R.id.iv_goods_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup unconditionally.
                mPop.dismiss();
            }
        });


        dialogView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background area: dismisses only when the preference equals "1"; any other value
                // or null keeps the popup open.
                String isSpecDialogCanTouchOutsideHide = SharePreferenceMethodUtils.getIsSpecDialogCanTouchOutsideHide();

                if (ValidateUtil.isNotNull(isSpecDialogCanTouchOutsideHide) && isSpecDialogCanTouchOutsideHide.equals("1")) {
                    mPop.dismiss();
                }
            }
        });


        // Languages other than "cn" show the multilingual goods name when LanguageUtils yields a
        // non-empty one, and the plain name otherwise.
        switch (language) {
            case "cn":

                tv_goods_name.setText(goodsList.getName());
                break;
            default:
                String nameLang = LanguageUtils.getGsonString(goodsList.getNameLang(), activity);
                if (ValidateUtil.isNotNull(nameLang)) {
                    tv_goods_name.setText(nameLang);
                } else {
                    tv_goods_name.setText(goodsList.getName());
                }

                break;
        }


        // The adapter is built with the same specUpData list that the helpers read, and it
        // receives the display groups through setData.
        SpecLvAdapter mAdapter = new SpecLvAdapter(activity, R.layout.item_spec_json, specUpData);
        mListView.setAdapter(mAdapter);
        mAdapter.setData(specList);

        // Adapter callback: refreshes the counter, the selected-options text and both prices from
        // the current state of specUpData.
        mAdapter.setOnGetSpec(new SpecLvAdapter.OnGetSpec() {
            @Override
            public void OnGetSpec() {
                // The spec id falls back to 0 when none is selected, and the attribute string
                // falls back to empty when required attributes are incomplete. Both form the cart
                // lookup key together with shop, goods and user.
                Long aLong = 0L;
                if (!TextUtils.isEmpty(getSelectSpecId(specUpData))) {
                    aLong = Long.valueOf(getSelectSpecId(specUpData));
                }
                String spec = "";
                if (!TextUtils.isEmpty(getSelectSpecValuesName(specUpData))) {
                    spec = getSelectSpecValuesName(specUpData);
                }

                List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsList.getId(), aLong, spec, username);

                // A stored quantity above zero is shown in the counter. Otherwise the counter
                // resets to "0" and the add-to-cart button returns, so switching to a spec not yet
                // in the cart starts from zero.
                if (dbGoodsList != null && dbGoodsList.size() > 0 && dbGoodsList.get(0).getNumber() > 0) {
                    tv_goods_detail_add_car_number.setText(dbGoodsList.get(0).getNumber() + "");
                    ll_add_car.setVisibility(View.GONE);
                    lin_goods_detail_add_car.setVisibility(View.VISIBLE);
                } else {
                    ll_add_car.setVisibility(View.VISIBLE);
                    lin_goods_detail_add_car.setVisibility(View.GONE);
                    tv_goods_detail_add_car_number.setText("0");
                }

                // Both prices are recomputed from specUpData on each callback, falling back to the
                // goods-level values captured in showSpec.
                String selectPrice = getPrice(specUpData);
                Double originalPriceResult = getOriginalPrice(specUpData);

                switch (language) {
                    case "cn":
                        tv_goods_spec.setText(activity.getResources().getString(R.string.Selected) + getSelectSpec(specUpData));

                        break;
                    default:
                        tv_goods_spec.setText(activity.getResources().getString(R.string.Selected) + getSelectSpecLang(specUpData));
                        break;
                }


                // A formatted price of "0.00" clears the price text instead of showing zero; free
                // goods get the same percentage scaling as the initial display.
                if (selectPrice.equals("0.00")) {
                    tv_goods_price.setText("");
                } else {
                    if (isFreeGoods) {
                        double mul = Double.valueOf(selectPrice) * newUserOrderDiscountRate / 100.0;
                        tv_goods_price.setText(finalCurrency + NumberFormatUtil.getDoublePointNum(mul, false));
                    } else {
                        tv_goods_price.setText(finalCurrency + selectPrice);
                    }
                }

                // The struck-through price is shown only when the selected original price is above
                // the selected price, parsed back from its string form.
                if (JYMathDoubleUtils.str2Double(selectPrice) < originalPriceResult) {
                    tv_goods_original_price.setText(finalCurrency + originalPriceResult);
                    tv_goods_original_price.getPaint().setFlags(tv_goods_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    tv_goods_original_price.setVisibility(View.VISIBLE);
                } else {
                    tv_goods_original_price.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * 获取图标
     *
     * @param context
     */
    private void initIcon(Context context, ImageView ivGoodsDetailAdd, ImageView ivGoodsDetailReduce) {
        // Requests icon list type 2. Icon number 0 goes to the minus button and cutImageUrl, and
        // number 1 goes to the plus button and addImageUrl; other numbers are ignored. On failure
        // nothing changes, so the buttons keep their layout images and the next showSpec asks
        // again.
        IconUtil.getIconList(context, 2, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> datas) {
                for (IconBean.DataBean data : datas) {
                    if (data.getIconNo() != null && data.getIconNo() == 0) {
                        cutImageUrl = data.getImageUrl();
                        Glide.with(context).load(data.getImageUrl())
                                .into(ivGoodsDetailReduce);
                    } else if (data.getIconNo() != null && data.getIconNo() - 1 == 0) {
                        addImageUrl = data.getImageUrl();
                        Glide.with(context).load(data.getImageUrl())
                                .into(ivGoodsDetailAdd);
                    }

                }
            }

            @Override
            public void onFiled(boolean flag) {
            }
        });
    }

    /**
     * 更新购物车数据
     *
     * @param goodsList
     */
    private void updateShopCar(SingleGoodsBean.InfoBean goodsList, String username, int addNumber,
                               Long shopId, Long categoryId, int scanCarFlag) {
        // Checks come in a fixed order. A spec must be selected when the goods have a spec list,
        // and the attribute-name string must be non-empty when they have attributes. If either
        // check fails, the select prompt is shown and no event is posted.
        String id = "";
        if (TextUtils.isEmpty(getSelectSpecId(specUpData))) {
            id = "";
        } else {
            id = getSelectSpecId(specUpData);
        }

        if (goodsList.getGoodsSpecsList() != null && goodsList.getGoodsSpecsList().size() > 0) {
            if (TextUtils.isEmpty(id)) {
                ToastUtil.showToast(activity, R.string.Please_select_guige);
                return;
            }
        }
        String attrValueName = "";
        if (TextUtils.isEmpty(getSelectSpecValuesName(specUpData))) {
            attrValueName = "";
        } else {
            attrValueName = getSelectSpecValuesName(specUpData);
        }

        if (goodsList.getGoodsAttrVOList() != null && goodsList.getGoodsAttrVOList().size() > 0) {
            if (TextUtils.isEmpty(attrValueName)) {
                ToastUtil.showToast(activity, R.string.Please_select_guige);
                return;
            }
        }

        // Attribute ids joined with trailing commas, e.g. "12,15,", or empty when none are chosen
        // or a minimum is unmet.
        String attrValueId = getSelectSpecIds(specUpData);
        if (TextUtils.isEmpty(attrValueId)) {
            attrValueId = "";
        }
        // Here the cap triggers only when the number is strictly above canBuyCount, so cap 3
        // accepts 3 silently. At 4 it either stops or warns and continues, depending on the
        // XIAN_GOU_CODE version check.
        if (goodsList.getCanBuyType() != 0) {
            if (addNumber > goodsList.getCanBuyCount()) {
                if (!SysSettingUtils.isOverVersion(activity, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) +
                            goodsList.getCanBuyCount() + activity.getResources().getString(R.string.piece));
                    return;
                } else {
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) +
                            goodsList.getCanBuyCount() + activity.getResources().getString(R.string.piece) + "," + activity.getResources().getString(R.string.calculated_original_price));
                }
            }
        }
        String nameLang = goodsList.getName();
        ShopCarBean shopCarBean = null;

        // Built from the spec id (0 when none), the spec name, attribute names, the getPrice
        // result, the quantity, and the shop's lat, lng, yunfei and startFree (the last two as
        // strings). It also takes goods stock, the shop packing fee, the spec packing fee (falling
        // back to the goods' own), the original price, the discount flag and the joined weight.
        shopCarBean = new ShopCarBean(0, username, goodsList.getId(),
                !TextUtils.isEmpty(id) ? Long.valueOf(id) : 0,
                TextUtils.isEmpty(getSelectSpecName(specUpData)) ? "" : getSelectSpecName(specUpData), attrValueName,
                goodsList.getImageUrl(), goodsList.getImageUrlB(), JYMathDoubleUtils.str2Double(getPrice(specUpData)),
                addNumber, 1, goodsList.getShopInfo().getLat(), goodsList.getShopInfo().getLng(),
                goodsList.getShopInfo().getYunfei() + "", goodsList.getShopInfo().getStartFree() + "", 0L, goodsList.getStock()
                , goodsList.getShopInfo().getPacketPrice(),
                getSelectSpecPacketPrice(specUpData) == null ? goodsList.getPacketPrice() : getSelectSpecPacketPrice(specUpData)
                , getOriginalPrice(specUpData), goodsList.getIsZhekou(), getSelectSpecWeight(specUpData));

        if (goodsList.getCheckStock() != null) {
            goodsList.setCheckStock(goodsList.getCheckStock());
        }
        // The initial price is the same getPrice value used for the unit price, so both start
        // equal.
        shopCarBean.setInitialPrice(JYMathDoubleUtils.str2Double(getPrice(specUpData)));
        shopCarBean.setShopId(shopId);
        shopCarBean.setCategoryId(categoryId);

        // Shop names come from the goods' own shop info; an empty shop-name language value is
        // stored as "".
        if (goodsList.getShopInfo() != null) {
            ShopInfoBean.InfoBean shopInfo = goodsList.getShopInfo();
            shopCarBean.setShopName(shopInfo.getShopName());
            shopCarBean.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
        }


        shopCarBean.setInitialPrice(JYMathDoubleUtils.str2Double(getPrice(specUpData)));
        shopCarBean.setGoodsName(nameLang);
        shopCarBean.setGoodsAttrsIds(attrValueId);
        shopCarBean.setGoodsNameLang(goodsList.getNameLang());
        shopCarBean.setIsPeisong(goodsList.getShopInfo().getIsPeiSong());
        shopCarBean.setImageUrl(goodsList.getImageUrl());
        shopCarBean.setImageUrlB(goodsList.getImageUrlB());
        shopCarBean.setPacketPrice(goodsList.getShopInfo().getPacketPrice());
        shopCarBean.setCanZhiYou(goodsList.getShopInfo().getCanZhiYou());
        shopCarBean.setCheckStock(goodsList.getCheckStock());
        shopCarBean.setCanBuyCount(goodsList.getCanBuyCount());
        shopCarBean.setCanBuyTimes(goodsList.getCanBuyTimes());
        shopCarBean.setSpecsNameLang(getSelectSpecLang(specUpData));
        shopCarBean.setCanBuyType(goodsList.getCanBuyType());
        shopCarBean.setCloudGoodType(goodsList.getCloudGoodType());
        shopCarBean.setFreeGoods(isFreeGoods);
        shopCarBean.setEnoughMoney(goodsList.getEnoughMoney());
        shopCarBean.setSpecialgoods(goodsList.getSpecialgoods());
        shopCarBean.setGoodTaxRate(goodsList.getGoodTaxRate());
        shopCarBean.setIsPointNoDelivery(goodsList.getIsPointNoDelivery());


        // Square data comes from the shop set through setShopInfo, otherwise from EgglaDataUtils.
        // It is copied only when squareId is positive, with the shop's own name and id standing
        // for the square.
        ShopInfoBean.InfoBean info = null;
        if (shopInfo != null) {
            info = shopInfo;
        } else if (EgglaDataUtils.getShopInfoBean() != null) {
            info = EgglaDataUtils.getShopInfoBean().getInfo();
        }
        if (info != null) {
            if (info.getSquareId() != null && info.getSquareId() > 0) {
                shopCarBean.setSquareId(info.getSquareId());
                shopCarBean.setSquareName(info.getShopName());
                shopCarBean.setSquareNameLang(info.getShopNameLang());
                shopCarBean.setSquareShopId(info.getId());
            }
        }
        // Multi-shop ordering is true only when the shop value equals 1; null or any other value
        // gives false.
        if (goodsList.getShopInfo() != null && goodsList.getShopInfo().getIsSupportMuchShopOrder() != null
                && goodsList.getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
            shopCarBean.setSupportMuchShopOrder(true);
        } else {
            shopCarBean.setSupportMuchShopOrder(false);
        }
        // Price tiers are stored as Gson JSON. Serialisation errors are swallowed and leave the
        // field unset.
        if (ValidateUtil.isAbsList(goodsList.getGoodsPriceNumberList())) {
            try {
                shopCarBean.setGoodsPriceNumberJson(new Gson().toJson(goodsList.getGoodsPriceNumberList()));
            } catch (Exception e) {
            }
        }


        // Final stock check: when it succeeds with an entry, the bean's stock fields are replaced
        // by those of the selected spec instead of the goods-level ones.
        ResultInfo resultInfo = checkStock(specUpData, addNumber);
        if (resultInfo != null) {
            if (resultInfo.isSuccess() && resultInfo.getObj()!=null) {
                SpecUpData specUpData = (SpecUpData) resultInfo.getObj();
                if (specUpData != null) {
                    shopCarBean.setStock(specUpData.stock);
                    shopCarBean.setCheckStock(specUpData.checkStock);
                }
            }
        }

        // Event key: scanCarFlag 1, or a SYS_STYLE set to anything but 1, posts the shop-list key;
        // otherwise the goods-detail key is used. This method only posts the bean on the default
        // EventBus and writes nothing to the cart database.
        if (scanCarFlag == 1
                || (MainActivityV2.SYS_STYLE != null && MainActivityV2.SYS_STYLE != 1)) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP, 1, shopCarBean));
        } else {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL, 1, shopCarBean));
        }
    }

    /**
     * 获取规格
     *
     * @param list
     * @return
     */
    private String getSpec(List<SpecUpData> list) {
        String result = "";
        for (SpecUpData specUpData : list) {
            if (!TextUtils.isEmpty(specUpData.name))
                continue;
            result = specUpData.name;
            break;
        }
        return result;
    }

    /**
     * 获选中的规格
     *
     * @param list
     * @return
     */
    private String getSelectSpec(List<SpecUpData> list) {
        // Joins the valuesName of every entry that has one, spec or attribute, each followed by a
        // space, e.g. "Large Spicy ".
        String result = "";
        for (SpecUpData specUpData : list) {
            if (TextUtils.isEmpty(specUpData.valuesName))
                continue;
            result += specUpData.valuesName + " ";
        }
        return result;
    }

    private String getSelectSpecLang(List<SpecUpData> list) {
        // Only entries with nameLang are considered. Each adds its resolved multilingual text, or
        // its valuesName when that resolves to nothing; entries without nameLang are skipped even
        // if they have a valuesName.
        String result = "";
        for (SpecUpData specUpData : list) {
            if (TextUtils.isEmpty(specUpData.nameLang))
                continue;

            String valuesNameLang = LanguageUtils.getGsonString(specUpData.nameLang, activity);
            if (ValidateUtil.isNotNull(valuesNameLang)) {
                result += valuesNameLang + " ";
            } else {
                if (TextUtils.isEmpty(specUpData.valuesName))
                    continue;
                result += specUpData.valuesName+ " ";
            }
        }
        return result;
    }

    /**
     * 获选中的规格
     *
     * @param list
     * @return
     */
    private String getSelectSpecName(List<SpecUpData> list) {
        // Concatenates, without separators, the valuesName of spec entries whose price parses to
        // non-zero; attributes and zero-price specs are left out.
        String result = "";
        for (SpecUpData specUpData : list) {
            if (TextUtils.isEmpty(specUpData.valuesName))
                continue;
            if (specUpData.isSX)
                continue;
            if (JYMathDoubleUtils.str2Double(specUpData.price) == 0)
                continue;
            result += specUpData.valuesName;
        }
        return result;
    }

    /**
     * 获选中的属性名称
     *
     * @param list
     * @return
     */
    private String getSelectSpecValuesName(List<SpecUpData> list) {
        // Returns "" for the whole list as soon as any group with minCount above 0 has fewer
        // selections, e.g. minCount 2 with nowCount 1. Otherwise it joins the names of attribute
        // entries with a non-null nowCount, each followed by a space, in the current language.
        if (!ValidateUtil.isAbsList(list))
            return "";
        String result = "";
        for (SpecUpData specUpData : list) {
            if (specUpData == null)
                continue;
            if (specUpData.minCount != null && specUpData.minCount > 0 &&
                    (specUpData.nowCount == null || specUpData.nowCount < specUpData.minCount)) {
                return "";
            }

            if (specUpData.nowCount != null) {
                if (specUpData.isSX) {
                    switch (language) {
                        case "cn":
                            result += specUpData.valuesName + " ";
                            break;
                        default:
                            String nameLang = LanguageUtils.getGsonString(specUpData.nameLang, activity);
                            if (ValidateUtil.isNotNull(nameLang)) {
                                result += nameLang + " ";
                            } else {
                                result += specUpData.valuesName + " ";
                            }
                            break;
                    }

                }
            }

        }
        return result;
    }

    /**
     * 获选中的属性Id
     *
     * @param list
     * @return
     */
    private String getSelectSpecIds(List<SpecUpData> list) {
        // Applies the same minimum rule, then collects the ids of attribute entries with a
        // non-null nowCount, each followed by a comma.
        if (!ValidateUtil.isAbsList(list))
            return "";
        String result = "";
        for (SpecUpData specUpData : list) {
            if (specUpData == null)
                continue;
            if(specUpData.minCount != null && specUpData.minCount>0 &&
                    (specUpData.nowCount == null || specUpData.nowCount <specUpData.minCount)){
                return "";
            }

            if (specUpData.nowCount != null) {
                if (specUpData.isSX) {
                    result += specUpData.id + ",";
                }
            }


        }
        return result;
    }

    /**
     * 校验必选属性
     *
     * @param list
     * @return
     */
    private ResultInfo getSelectSpecValuesNameV2(List<SpecUpData> list) {
        // An empty list fails with the select-spec prompt. For groups with minCount above 0, a
        // nowCount that is null or below 1 gives "not selected", and a count of at least 1 but
        // under the minimum gives "not enough" with that minimum. On success the result carries
        // the joined attribute valuesName strings, regardless of language.
        if (!ValidateUtil.isAbsList(list))
            return new ResultInfo(activity.getResources().getString(R.string.Please_select_guige));
        String result = "";
        for (SpecUpData specUpData : list) {
            if (specUpData == null)
                continue;
            if (specUpData.minCount != null && specUpData.minCount > 0) {
                if (specUpData.nowCount == null || specUpData.nowCount < 1) {
                    return new ResultInfo(specUpData.name +
                            activity.getResources().getString(R.string.Not_selected));
                }
                if (specUpData.nowCount == null || specUpData.nowCount < specUpData.minCount) {
                    return new ResultInfo(specUpData.name + " " + activity.getResources().getString(R.string.shuxing_not_enough)  + " " +specUpData.minCount);
                }
            }
            if (specUpData.nowCount != null) {
                if (specUpData.isSX) {
                    result += specUpData.valuesName + " ";
                }
            }

        }

        ResultInfo resultInfo = new ResultInfo();
        resultInfo.setObj(result);

        return resultInfo;
    }

    /**
     * 获选中的规格Id
     *
     * @param list
     * @return
     */
    private String getSelectSpecId(List<SpecUpData> list) {
        // Returns the id of the first non-null spec entry (isSX false) whatever its selection
        // state; attributes are skipped. Multi-spec goods without a spec list get "".
        if (isMultiSpecs && (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0)) {
            return "";
        }
        String result = "";
        for (SpecUpData specUpData : list) {
            if (specUpData == null)
                continue;
            if (specUpData.isSX)
                continue;
            return specUpData.id;
        }
        return result;
    }

    /**
     * 获选中的重量
     *
     * @param list
     * @return
     */
    private String getSelectSpecWeight(List<SpecUpData> list) {
        if (isMultiSpecs && (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0)) {
            return "";
        }
        // Concatenates, without separators, the weight of every entry that has both valuesName and
        // weight.
        String result = "";
        for (SpecUpData specUpData : list) {
            if (TextUtils.isEmpty(specUpData.valuesName))
                continue;
            if (TextUtils.isEmpty(specUpData.weight))
                continue;
            result += specUpData.weight;
        }
        return result;
    }

    /**
     * 获选中的打包费
     *
     * @param list
     * @return
     */
    private Double getSelectSpecPacketPrice(List<SpecUpData> list) {
        if (isMultiSpecs && (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0)) {
            return null;
        }
        // The last entry with both valuesName and packetPrice wins. Zero or negative values become
        // 0.0, and null means none was found, so updateShopCar falls back to the goods' own
        // packing fee.
        Double result = null;
        for (SpecUpData specUpData : list) {
            if (TextUtils.isEmpty(specUpData.valuesName))
                continue;
            if (TextUtils.isEmpty(specUpData.packetPrice))
                continue;
            result = JYMathDoubleUtils.str2Double(specUpData.packetPrice) ;
        }
        if (result != null && result <= 0)
            return 0.0;
        return result;
    }


    /**
     * 获取价格
     *
     * @param list
     * @return
     */
    private String getPrice(List<SpecUpData> list) {
        // Sums the prices of spec entries whose price string ValidateUtil.isNotNull accepts;
        // attributes never count. With no such entry, the goods price from showSpec is used.
        // Example: a single "12.5" gives 12.5 before sysCommon.formatDouble2 formats it.
        double result = 0.00;
        boolean isHavePrice = false;
        for (SpecUpData specUpData : list) {
            if (!ValidateUtil.isNotNull(specUpData.price))
                continue;
            if (specUpData.isSX)
                continue;
            isHavePrice = true;
            result = JYMathDoubleUtils.add(result, JYMathDoubleUtils.str2Double(specUpData.price));
        }
        if (!isHavePrice)
            result = price;
        return sysCommon.formatDouble2(result);
    }

    /**
     * 获取原价（划线价）
     *
     * @param list
     * @return
     */
    private Double getOriginalPrice(List<SpecUpData> list) {
        // Sums the non-null original prices of spec entries, skipping attributes. With none, it
        // falls back to the goods-level original price, and the result is returned unformatted.
        double result = 0.00;
        boolean isHavePrice = false;
        for (SpecUpData specUpData : list) {
            if (specUpData.originalPrice == null)
                continue;
            if (specUpData.isSX)
                continue;
            isHavePrice = true;
            result = JYMathDoubleUtils.add(result, specUpData.originalPrice);
        }
        if (!isHavePrice)
            result = originalPrice;
        return result;
    }

    /**
     * Only the first non-null spec entry is judged; attribute entries are skipped. An empty list,
     * or one with no spec entry, gives an argument-less ResultInfo with no object, which callers
     * read without replacing any stock fields.
     */
    private ResultInfo checkStock(List<SpecUpData> list, Integer number) {
        if (!ValidateUtil.isAbsList(list))
            return new ResultInfo();
        for (SpecUpData specUpData : list) {
            if (specUpData == null)
                continue;
            if (specUpData.isSX)
                continue;
            Integer stockNember = specUpData.stock;
            Integer checkStock = specUpData.checkStock;
            if (stockNember == null)
                stockNember = 0;
            // Passes and carries the entry when stock is not checked (checkStock 0) or the number
            // is below stock, with null stock counted as 0. Example: stock 5 and number 4 passes,
            // number 5 fails; null stock with checking on fails even for 0.
            if ((checkStock != null && checkStock == 0) || (number < stockNember)) {
                ResultInfo listResultInfo = new ResultInfo();
                listResultInfo.setObj(specUpData);
                return listResultInfo;
            }
            //提示库存不足  不能添加
            String msg = activity.getResources().getString(R.string.Lack_of_stock);
            ResultInfo resultInfo = new ResultInfo(msg);
            return resultInfo;
        }
        return new ResultInfo();
    }

}
