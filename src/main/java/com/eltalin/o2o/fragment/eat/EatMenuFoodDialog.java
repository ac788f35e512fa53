/*
 * Shows a bottom sheet with two tabs of menu ingredients, one for main ingredients and one for
 * auxiliary ones, and lets the user add all of them to the local shopping cart in one tap.
 * initView builds the tab strip and the pager from the two lists passed to the constructor.
 * addFoodOneKey merges both lists and checks every item on an io thread; if any item fails, only
 * its message comes back and the cart is left as it was. When all pass, buyAllFood writes each
 * item to the cart database, either as a new row or through updateGoods as a row with one more
 * unit. The main thread then hides the progress dialog and either shows the message or posts
 * events and opens MainActivityV2.
 */
package com.eltalin.o2o.fragment.eat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.common.TouchDelegate.Tools;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.ScreenUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.bean.EatMenuDetailBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.CustomViewPager;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.ShopCarUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A DialogFragment whose two ingredient lists are set only by the two-list constructor and are
 * read by both tab pages and the one-key add.
 */
public class EatMenuFoodDialog extends DialogFragment {

    /**
     * Backs the first tab; it is cast to ArrayList when its page is built, so a caller must pass
     * an ArrayList or null.
     */
    private List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> mainBeanList;
    /**
     * Backs the second tab, under the same ArrayList rule as mainBeanList.
     */
    private List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> ingredientsBeanList;
    /**
     * Holds the two page fragments and is reused across view rebuilds; it is cleared before it is
     * filled again, so a recreated view never gets duplicate pages.
     */
    private ArrayList<Fragment> mFoodFragments;

    /**
     * The framework uses this constructor when it recreates the dialog, and then both lists stay
     * null, so addFoodOneKey returns at once.
     */
    public EatMenuFoodDialog() {
    }

    /**
     * Keeps references to the caller's lists without copying them, so later changes by the caller
     * show up in the tabs and in the one-key add.
     */
    public EatMenuFoodDialog(List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> mainBeanList, List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> ingredientsBeanList) {
        this.mainBeanList = mainBeanList;
        this.ingredientsBeanList = ingredientsBeanList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before the window is adjusted; getDialog() is non-null only when
        // the fragment is shown as a dialog, which this method requires.
        View view = inflater.inflate(R.layout.dialog_buy_menu_good, container, false);
        Window window = getDialog().getWindow();
        // A transparent background and zero decor padding let the layout's own shape reach the
        // screen edges instead of sitting inside the default dialog frame.
        window.setBackgroundDrawableResource(com.eltalin.common.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is three quarters of the screen, computed in whole pixels; for example, a
        // 1920 px screen gives 1920 * 3 / 4 = 1440 px, anchored to the bottom at full width.
        layoutParams.height = (ScreenUtils.getScreenHeight(getActivity()) * 3) / 4;
        window.setAttributes(layoutParams);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring is done here and not in onCreateView, so every findViewById runs on a view that
        // has been fully created.
        initView(view);
    }

    private void initView(View view) {
        MagicIndicator indicator = view.findViewById(R.id.eat_menu_food_indicator);
        ImageView imgDialogClose = view.findViewById(R.id.img_dialog_close);
        CustomViewPager eatDialogFoodVp = view.findViewById(R.id.vp_eat_buy_food);
        TextView eatMenuActivityBuyFood = view.findViewById(R.id.eat_menu_activity_buy_food);
        TextView tvMenuBuyFoodOneKey = view.findViewById(R.id.tv_menu_buy_food_oneKey);
        // The two titles are for the main-ingredient and auxiliary-ingredient tabs, in the same
        // order as the pages added to mFoodFragments below.
        List<String> titleList = new ArrayList<>();
        titleList.add("主料");
        titleList.add("辅料");
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, the titles keep their natural width and can scroll instead of
        // being stretched to fill the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_3));
                simplePagerTitleView.setSelectedColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps straight to its page without the scroll animation;
                        // index matches the page order because both titles and pages follow the
                        // same two-entry order.
                        eatDialogFoodVp.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line a fixed 30 dp wide and 5 dp high under the selected
                // title, no matter how long the title text is.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(com.mobile.auth.R.color.colorAccent));
                indicator.setLineHeight(Tools.dip2px(context, 5));
                indicator.setLineWidth(Tools.dip2px(context, 30));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding ties the indicator to the pager's scroll and selection callbacks, so swipes and
        // title taps stay in step.
        ViewPagerHelper.bind(indicator, eatDialogFoodVp);
        if(mFoodFragments == null){
            mFoodFragments = new ArrayList<>();
        }
        mFoodFragments.clear();
        // Page 0 shows the main-ingredient list and page 1 the auxiliary list, matching the
        // titles.
        mFoodFragments.add(MenuBuyFoodFragment.createMenuBuyFoodFragment((ArrayList<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean>) mainBeanList));
        mFoodFragments.add(MenuBuyFoodFragment.createMenuBuyFoodFragment((ArrayList<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean>) ingredientsBeanList));
        // The child fragment manager is used because the pages live inside this dialog fragment.
        eatDialogFoodVp.setAdapter(new MainFragmentAdapter(getChildFragmentManager(),mFoodFragments));
        eatDialogFoodVp.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        eatDialogFoodVp.setOffscreenPageLimit(2);

        imgDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        eatMenuActivityBuyFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the activity starts so that listeners can switch to
                // the order screen; the activity check avoids starting from a detached fragment.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_MAIN_ORDER));
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), MainActivityV2.class));
                }
            }
        });
        tvMenuBuyFoodOneKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFoodOneKey();
            }
        });

    }

    /**
     * 一键添加全部食材在售品
     * 主料 + 辅料
     */
    private void addFoodOneKey() {
        // The method returns early only when both lists are null or empty; a single non-empty list
        // is enough to go on.
        if (mainBeanList == null || mainBeanList.isEmpty()) {
            if (ingredientsBeanList == null ||  ingredientsBeanList.isEmpty()) {
                return;
            }
        }
        // Main ingredients come first and auxiliary ones after, so validation meets items in that
        // order, and the first failure reported comes from the earlier list.
        List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> mBeanList = new ArrayList<>();
        if (mainBeanList != null) {
            mBeanList.addAll(mainBeanList);
        }
        if (ingredientsBeanList != null) {
            mBeanList.addAll(ingredientsBeanList);
        }
        // The progress dialog shown here is hidden in both onNext and onError, and every branch of
        // the flatMap below emits exactly one value.
        sysCommon.showProgressDialog(getActivity());
        Observable.just(mBeanList)
                .flatMap(new Function<List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean>, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> mList)
                            throws Exception {
                        // Only items that pass every check are collected here; the first item that
                        // fails returns its message and ends the loop, so buyAllFood never runs
                        // and nothing is written for any item.
                        List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> buyFoodList = new ArrayList<>();

                        for (EatMenuDetailBean.InfoBean.GoodsInfoVOListBean goodsInfoVOListBean : mList) {
                            // The existing comment applies: an item with multiple specs, or with a
                            // non-empty attribute list, stops the whole batch.
                            if (goodsInfoVOListBean.getIsMultiSpecs() == 1
                                    || (goodsInfoVOListBean.getGoodsAttrVOList() != null && goodsInfoVOListBean.getGoodsAttrVOList().size() > 0)) {
                                // 多规格或带属性的商品不能一键加入
                                return Observable.just(
                                        getResources().getString(R.string.eat_what_one_key_buy_menu_foods));
                            } else {
                                // isSpecialgoods - 1 == 0 is the same as isSpecialgoods == 1, and
                                // only such items are checked against a minimum cart amount.
                                int isSpecialgoods = goodsInfoVOListBean.getSpecialgoods();
                                // 购买本品需满__元
                                if (isSpecialgoods - 1 == 0) {
                                    double enoughMoney = goodsInfoVOListBean.getEnoughMoney();
                                    if (enoughMoney > 0.0) {
                                        double shopCarMoney = ShopCarUtils.getShopCarMoney();
                                        // The check fails when the required amount is above the
                                        // cart total; for example, enoughMoney 30 against a cart
                                        // total of 20 returns the canNotAddShopCar message, while
                                        // 30 against 30 passes.
                                        if (enoughMoney > shopCarMoney) {
                                            return Observable.just(getResources().getString(R.string.canNotAddShopCar));
                                        }
                                    }
                                }
                                // 0:已下架
                                if (goodsInfoVOListBean.getIsSelling() == 0) {
                                    return Observable.just(getResources().getString(R.string.eat_what_some_shop_removed_from_shelves));
                                }
                                // The cart row is found by shop id, goods id and the current user
                                // name, and only the first row returned is used in the stock and
                                // limit checks.
                                List<ShopCarBean> shopCarList = SysDBUtils.getInstance().getDbGoodsList(goodsInfoVOListBean.getShopId(), goodsInfoVOListBean.getId(), SharePreferenceMethodUtils.getShareUserName());
                                if (shopCarList != null && shopCarList.size() > 0) {
                                    ShopCarBean shopCarBean = shopCarList.get(0);
                                    // 商品在购物车中的数量
                                    int goodsCartCount = shopCarBean.getNumber();
                                    int stock = shopCarBean.getStock();
                                    int canBuyType = goodsInfoVOListBean.getCanBuyType();
                                    int canBuyCount = goodsInfoVOListBean.getCanBuyCount();
                                    // For an item already in the cart, stock comes from the cart
                                    // row; with checkStock set, a count of 5 against a stock of 5
                                    // already counts as lack of stock, because one more unit would
                                    // go over.
                                    if ((goodsInfoVOListBean.getCheckStock() != 0) && (goodsCartCount >= stock)) {
                                        // 库存不足
                                        return Observable.just(getResources().getString(com.eltalin.common.R.string.Lack_of_stock));
                                    } else if (canBuyType != 0 && goodsCartCount >= canBuyCount) {
                                        // 限购
                                        if (SysSettingUtils.isOverVersion(getContext(),SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                            return Observable.just(
                                                    getResources().getString(R.string.restricted_purchase) + goodsInfoVOListBean.getCanBuyCount() +
                                                            getResources().getString(com.eltalin.common.R.string.piece) +
                                                            getResources().getString(R.string.calculated_original_price));
                                        } else {
                                            return Observable.just(getResources().getString(R.string.restricted_purchase) + goodsInfoVOListBean.getCanBuyCount() + getResources().getString(com.eltalin.common.R.string.piece));
                                        }
                                    }
                                } else {
                                    // 商品没在购物车,取出库存判断
                                    int checkStock = goodsInfoVOListBean.getCheckStock();
                                    // For an item not yet in the cart, stock is read from the menu
                                    // item itself, and only a stock of exactly 0 blocks it when
                                    // checkStock is set.
                                    int stock = goodsInfoVOListBean.getStock();
                                    if ((checkStock != 0) && (stock == 0)) {
                                        // 库存不足
                                        return Observable.just(getResources().getString(com.eltalin.common.R.string.Lack_of_stock));
                                    }
                                }
                                //加入购物车
                                buyFoodList.add(goodsInfoVOListBean);
                            }
                        }
                        // By this point every item has passed, so buyFoodList holds the whole
                        // merged list in order.
                        return buyAllFood(buyFoodList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        sysCommon.hideProgressDialog();
                        // A true Boolean is the success value from buyAllFood: the count-update
                        // and go-to-order events are posted, then the main activity is opened if
                        // the fragment is still attached.
                        if (value instanceof Boolean && (Boolean) value) {
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_MAIN_ORDER));
                            if (getActivity() != null) {
                                startActivity(new Intent(getActivity(), MainActivityV2.class));
                            }
                        } else if (value instanceof String) {
                            String errorStr = (String) value;
                            // An empty string, such as the one buyAllFood returns for an empty
                            // list, is passed over without a toast.
                            if (!TextUtils.isEmpty(errorStr)) {
                                ToastUtil.showToast(getActivity(), errorStr);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the dialog and print the stack trace, so the user sees
                        // no message.
                        sysCommon.hideProgressDialog();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private ObservableSource<Object> buyAllFood(List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> buyFoodList) {
        // The empty-string result leads to no toast and no navigation in onNext.
        if (buyFoodList == null || buyFoodList.isEmpty()) {
            return Observable.just("");
        }
        for (EatMenuDetailBean.InfoBean.GoodsInfoVOListBean goodsInfoVOListBean : buyFoodList){
            try {
                // The cart is queried again at write time instead of reusing the lookup made
                // during validation, so the row found here is the one that gets updated.
                List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbGoodsList(goodsInfoVOListBean.getShopId(), goodsInfoVOListBean.getId(), SharePreferenceMethodUtils.getShareUserName());
                if (dbList == null || dbList.size() == 0) {
                    // A goods item with no cart row is turned into a new cart bean and saved with
                    // a count that is set by the conversion.
                    addShopCar(goodsInfoVOListBean);
                } else {
                    ShopCarBean shopCarBean = dbList.get(0);
                    // The count is raised by one on the row object returned from the database,
                    // before updateGoods copies it into the bean that gets saved.
                    shopCarBean.setNumber(shopCarBean.getNumber() + 1);

                    updateGoods(shopCarBean, 1, true, true);
                }
            } catch (Exception e) {
                // A failure on one item is logged and skipped, and the loop goes on with the rest;
                // the method still returns true even if some items were not written.
                LogUtils.eTag("Eggla加入购物车",e.getMessage());
            }
        }
        // The result is always true when the list is non-empty, whatever happened to the items
        // inside.
        return Observable.just(true);
    }

    /**
     * Builds a fresh ShopCarBean from the given row, takes over the markId of the matching stored
     * row, and saves it when isCleanShopCar51 is true. The method returns without saving if the
     * bean, the shop info or its inner info is null, and the type argument is not read.
     */
    private void updateGoods(ShopCarBean bean, int type, boolean isCleanShopCar51, boolean isFromAnimation) {
        if (bean == null) return;
        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if (shopInfoBean == null) return;
        ShopInfoBean.InfoBean infoBean = shopInfoBean.getInfo();
        if (infoBean == null) return;
        // A null or empty attribute string is stored as an empty string, which is also the
        // attribute key used in the lookup below.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(bean.goodsAttrVals)) {
            goodsAttrVals = bean.goodsAttrVals;
        }
        ShopCarBean newBean = new ShopCarBean();
        newBean.setNumber(bean.getNumber());
        // markId starts at 0 and is replaced only when a stored row matches the same shop, goods,
        // specs, attributes and user.
        newBean.setMarkId(0);
        newBean.setUsername(bean.getUsername());
        newBean.setShopId(bean.getShopId());
        newBean.setShopName(bean.getShopName());
        // Type is fixed at 1 whatever the type argument is.
        newBean.setType(1);
        newBean.setCategoryId(bean.getCategoryId());
        newBean.setGoodsId(bean.getGoodsId());
        newBean.setSpecsId(bean.getSpecsId());
        newBean.setIsZhekou(bean.getIsZhekou());
        if (bean.getSpecsName() != null) {
            newBean.setSpecsName(bean.getSpecsName());
        } else {
            newBean.setSpecsName("");
        }
        newBean.goodsAttrVals = goodsAttrVals;
        newBean.setInitialPrice(bean.getInitialPrice());
        newBean.setShopName(bean.getShopName());
        // The shop's language name comes from the current shop info and not from the row, and it
        // falls back to an empty string when it is null or not valid.
        newBean.setShopNameLang(ValidateUtil.isNotNull(infoBean.getShopNameLang()) ? infoBean.getShopNameLang() : "");
        newBean.setImageUrl(bean.getImageUrl());
        newBean.setImageUrlB(bean.getImageUrlB());
        newBean.setGoodsName(bean.getGoodsName());
        newBean.setPrice(bean.getPrice());
        newBean.setIsMultiSpecs(bean.getIsMultiSpecs());
        newBean.setIsPeisong(bean.getIsPeisong());
        newBean.setIsDaodian(bean.getIsDaodian());
        // Freight and the free-start amount are stored as strings made by string concatenation of
        // the row's values.
        newBean.setYunfei(bean.getYunfei() + "");
        newBean.setStartFree(bean.getStartFree() + "");
        newBean.setLat(bean.getLat());
        newBean.setLng(bean.getLng());
        newBean.setStock(bean.getStock());
        newBean.setSchoolId(bean.getSchoolId());
        newBean.setCanZhiYou(bean.getCanZhiYou());
        newBean.setPacketPrice(bean.getPacketPrice());
        newBean.setGoodsPacketPrice(bean.getGoodsPacketPrice());
        newBean.setAppointAfterTime(bean.getAppointAfterTime());
        newBean.setAppointAfterDate(bean.getAppointAfterDate());
        newBean.setIsAppointment(bean.getIsAppointment());
        newBean.setFreeYunFei(bean.getFreeYunFei());

        newBean.setFixedCost(bean.getFixedCost());
        newBean.setWithinDistance(bean.getWithinDistance());
        newBean.setOneKmCost(bean.getOneKmCost());
        newBean.setGroup(bean.isGroup());
        newBean.setExpectDeliveryTime(bean.getExpectDeliveryTime());
        newBean.setOriginalPrice(bean.getOriginalPrice());
        newBean.setWeight(bean.getWeight());
        newBean.setWithinWeight(bean.getWithinWeight());
        newBean.setFixedWeightCost(bean.getFixedWeightCost());
        newBean.setOneKgWeightCost(bean.getOneKgWeightCost());
        newBean.setSchoolName(bean.getSchoolName());
        newBean.setAgentId(bean.getAgentId());
        newBean.setCanBuyCount(bean.getCanBuyCount());

        // Square fields are copied only for a positive square id; otherwise they keep the new
        // bean's defaults.
        if (bean.getSquareId() != null
                && bean.getSquareId() > 0) {
            newBean.setSquareId(bean.getSquareId());
            newBean.setSquareName(bean.getSquareName());
            newBean.setSquareNameLang(bean.getSquareNameLang());
            newBean.setSquareShopId(bean.getSquareShopId());
        }
        newBean.setCanBuyType(bean.getCanBuyType());
        newBean.setCanBuyTimes(bean.getCanBuyTimes());
        newBean.setCheckStock(bean.getCheckStock());
        newBean.setStock(bean.getStock());
        newBean.setCloudGoodType(bean.getCloudGoodType());
        newBean.setFreeGoods(bean.isFreeGoods());
        newBean.setGoodsAttrsIds(bean.getGoodsAttrsIds());
        newBean.setGoodTaxRate(bean.getGoodTaxRate());
        newBean.setEnoughMoney(bean.getEnoughMoney());
        newBean.setSpecialgoods(bean.getSpecialgoods());
        newBean.setIsPointNoDelivery(bean.getIsPointNoDelivery());
        if (ValidateUtil.isNotNull(bean.getGoodsPriceNumberJson())) {
            try {
                newBean.setGoodsPriceNumberJson(bean.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }


        // This lookup adds the spec id and the attribute string to the shop, goods and user keys,
        // so it can tell apart rows of the same goods with different specs.
        List<ShopCarBean> result =
                SysDBUtils.getInstance()
                        .getDbGoodsList(
                                bean.getShopId(),
                                bean.getGoodsId(),
                                newBean.getSpecsId(),
                                goodsAttrVals,
                                SharePreferenceMethodUtils.getShareUserName());
        if (result != null && result.size() > 0) {
            if (result.get(0) != null) {
                newBean.setMarkId(result.get(0).getMarkId());
            }
        }

        // A positive canBuyType keeps the row's limit count; null, zero or a negative value stores
        // -1, which the code uses as the no-limit value, as getHasBuyCount does too.
        if (newBean.getCanBuyType() != null
                && newBean.getCanBuyType() > 0) {
            newBean.setLimitCount(bean.getLimitCount());
        } else {
            newBean.setLimitCount(-1);
        }
        // Saving happens only when the flag is true; with false, the bean is built and then
        // dropped.
        if (isCleanShopCar51) {
            SysDBUtils.getInstance().saveShopCarBean(newBean);
        }
        if (isFromAnimation) {
            // The page name is set after the save above, so it is not part of what was just
            // written.
            newBean.setFromPageName(this.getClass().getName());
        }
    }

    /**
     * Asks the server how many units of the goods were already bought, sets the row's limit count
     * from the answer, and then calls updateGoods whether the request works or not. canBuyType
     * must not be null, because the switch unboxes it.
     */
    private void getHasBuyCount(final ShopCarBean bean,final Integer canBuyType,final int type) {
        int goodsType = 0;
        // canBuyType 0 or 1 maps to goods type 0 and 2 maps to 1; any other value keeps the
        // default of 0.
        switch (canBuyType) {
            case 0:
            case 1:
                goodsType = 0;
                break;
            case 2:
                goodsType = 1;
                break;
        }

        ApiOrderActions.getGoodsHasBuyCount(bean.getGoodsId() + "", goodsType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                try {
                    HasBuyCountBean Info = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // Only a status of 1 with a non-null info changes the limit; any other answer
                    // leaves the row's limit as it was before updateGoods runs.
                    if (1 == Info.getStatus() && Info.getInfo() != null) {
                        if (canBuyType != null && canBuyType != 0) {
                            // If the bought count has reached canBuyTimes, the limit count becomes
                            // 0. For example, with 2 bought and canBuyTimes 2, the toast is shown
                            // and the limit is 0. Otherwise the limit is canBuyCount.
                            // canBuyTimes 0 sets no limit on times.
                            if (bean.getCanBuyTimes() > 0 && Integer.valueOf(Info.getInfo().toString()) >= bean.getCanBuyTimes()) {
                                ToastUtil.showToast(getActivity(),com.eltalin.common.R.string.Restricted_purchases_reached);
                                bean.setLimitCount(0);
                            } else {
                                bean.setLimitCount(bean.getCanBuyCount());
                            }
                        } else {
                            bean.setLimitCount(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so a response that cannot be parsed still saves
                // the row with whatever limit it already had.
                updateGoods(bean, type, true, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the row is saved with its limit unchanged.
                updateGoods(bean, type, true, true);
            }
        });
    }

    private void addShopCar(EatMenuDetailBean.InfoBean.GoodsInfoVOListBean bean) {
        // The conversion from a menu item to a cart bean is done by EgglaDataUtils, and the result
        // is saved with no checks or lookup here.
        ShopCarBean shopCarBean = EgglaDataUtils.paseEatMenuShopCar(bean);
        SysDBUtils.getInstance().saveShopCarBean(shopCarBean);
    }
}
