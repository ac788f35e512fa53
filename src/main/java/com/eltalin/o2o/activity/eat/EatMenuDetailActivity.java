/*
 * Shows one recipe's detail screen. initView reads squareId and recipeId from the launching intent
 * and binds the views, and initData sends those ids to load the recipe. initDetailView then fills
 * the header, the like count, the ingredient grids, the purchasable goods rows and the cooking
 * steps. The loaded recipe is kept in mMenuInfoBean, and its goods are split into mainBeanList and
 * ingredientsBeanList; the buy dialog and the like toggle read these fields, so both do nothing
 * until a load has succeeded. Cart changes from the goods rows come back through the
 * onCallBackListener methods, which may query the already-bought count before copying the product
 * into a cart row, saving it and posting EventBus events.
 */
package com.eltalin.o2o.activity.eat;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiEatActions;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.eat.EatMenuFoodAdapter;
import com.eltalin.o2o.adapter.eat.EatMenuStepsAdapter;
import com.eltalin.o2o.adapter.eat.EatShopFoodAdapter;
import com.eltalin.o2o.bean.EatMenuDetailBean;
import com.eltalin.o2o.fragment.eat.EatMenuFoodDialog;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EatMenuDetailActivity extends EgglaBaseActivity implements View.OnClickListener, onCallBackListener {
    /**
     * Ids from the intent's "squareId" and "recipeId" extras. Both default to 0 when absent, and
     * both are always sent together to load the recipe.
     */
    private int mSquareId;
    private int mRecipeId;
    private ImageView eatMenuActivityTopImg;
    private TextView eatMenuActivityBuyFood;
    private TextView eatMenuActivityMenuName;
    private TextView eatMenuActivityDifficulty;
    private RecyclerView eatMenuActivityMainFoodList;
    private RecyclerView eatMenuActivityIngredientsFoodList;
    private RecyclerView eatMenuActivityMainRvShop;
    private RecyclerView eatMenuActivityIngredientsRvShop;
    private RecyclerView eatMenuActivityRvCookStep;
    /**
     * Recipe from the last successful load, null until then. While it is null, showMenuFoodDialog
     * and recipeLike return early. After a like toggle its like flag and count are changed in
     * place rather than reloaded.
     */
    private EatMenuDetailBean.InfoBean mMenuInfoBean;
    /**
     * Goods split by isMain: exactly 1 goes into mainBeanList and any other value into
     * ingredientsBeanList. Both are filled by initShopFoodAdapter and handed to EatMenuFoodDialog;
     * they stay null when the recipe lists no goods.
     */
    private List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> mainBeanList;
    private List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean> ingredientsBeanList;
    private ImageView eatMenuLikeImg;
    private TextView eatMenuLikeTv;
    private TextView eatMenuActivityTime;
    private View eatMenuLike;

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.activity_eat_menu_detail;
    }

    @Override
    public void initView() {
        // Runs before the intent check, so the transparent status bar is set even when no intent
        // is present.
        setStatusBarColor(R.color.transparent, true);
        // With no intent, the method stops before binding any view or listener, and both ids keep
        // their default of 0.
        if (getIntent() == null) return;
        mSquareId = getIntent().getIntExtra("squareId", 0);
        mRecipeId = getIntent().getIntExtra("recipeId", 0);
        eatMenuActivityTopImg = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_top_img);
        eatMenuActivityMenuName = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_menu_name);
        eatMenuActivityDifficulty = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_difficulty);
        eatMenuActivityTime = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_time);
        eatMenuActivityMainFoodList = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_main_food_list);
        eatMenuActivityIngredientsFoodList = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_ingredients_food_list);
        eatMenuActivityMainRvShop = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_main_rv_shop);
        eatMenuActivityIngredientsRvShop = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_ingredients_rv_shop);
        eatMenuActivityRvCookStep = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_rv_cook_step);
        eatMenuActivityBuyFood = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_buy_food);
        eatMenuLikeTv = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_like_num);
        eatMenuLikeImg = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_like_status);
        eatMenuLike = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_like);

        ImageView ivBack = findViewById(com.eltalin.soudian.R.id.eat_menu_activity_img_back);
        // Back, buy-food and like views all share this activity as their click listener; onClick
        // tells them apart by view id.
        eatMenuActivityBuyFood.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        eatMenuLike.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The progress dialog is hidden in both callbacks. The body is parsed twice: first as
        // CommonRequestResult to read the status, then, only on status 1, as EatMenuDetailBean to
        // get the payload.
        sysCommon.showProgressDialog(this);
        ApiEatActions.getRecipeStepsList(mSquareId, mRecipeId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                // A missing or empty body only hides the dialog; no toast is shown and no view is
                // filled.
                if (responseInfo == null || TextUtils.isEmpty(responseInfo.result)) {
                    return;
                }
                CommonRequestResult commonRequestResult = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                // Status 1 means success. Any other status shows the server's error text as a
                // toast.
                if (1 == commonRequestResult.getStatus()){
                    EatMenuDetailBean eatMenuDetailBean = new Gson().fromJson(responseInfo.result, EatMenuDetailBean.class);
                    if (eatMenuDetailBean == null || eatMenuDetailBean.getInfo() == null) {
                        return;
                    }
                    initDetailView(eatMenuDetailBean.getInfo());
                }else {
                    ToastUtil.showToast(EatMenuDetailActivity.this, commonRequestResult.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only hides the dialog, so the screen keeps its unfilled views
                // and mMenuInfoBean stays null.
                sysCommon.hideProgressDialog();

            }
        });
    }

    /**
     * Stores the bean in mMenuInfoBean before filling anything, because setLikeView reads the like
     * count and flag from that field rather than from the parameter.
     */
    private void initDetailView(EatMenuDetailBean.InfoBean infoBean) {
        if (infoBean == null) return;
        mMenuInfoBean = infoBean;
        // The launcher icon is shown when the top image fails to load.
        Glide.with(this).load(infoBean.getImageUrl()).error(com.eltalin.soudian.R.mipmap.ic_launcher).into(eatMenuActivityTopImg);
        eatMenuActivityMenuName.setText(infoBean.getRecipeName());
        // Label and value are joined with a full-width colon. The time line also appends the
        // minutes text, e.g. time label + "：" + 20 + minutes string.
        eatMenuActivityDifficulty.setText(getResources().getText(com.eltalin.soudian.R.string.eat_what_search_difficulty) + "：" + infoBean.getDifficulty());
        eatMenuActivityTime.setText(getResources().getText(com.eltalin.soudian.R.string.eat_what_search_time) + "：" + infoBean.getCookingTime() + getResources().getString(R.string.Minutes));
        setLikeView();
        // Each setup method below returns early on its own empty or null list, so a recipe with no
        // steps still shows its ingredients and goods.
        initMenuFoodAdapter(infoBean);
        initShopFoodAdapter(infoBean);
        initCookStepAdapter(infoBean);
    }

    /**
     * Splits the ingredients by isMain: exactly 1 goes to the main grid, and any other value, such
     * as 0 or 2, goes to the secondary grid. Both grids use two columns. When the list is null or
     * empty, neither grid gets an adapter.
     */
    private void initMenuFoodAdapter(EatMenuDetailBean.InfoBean infoBean) {
        if (infoBean.getRecipeIngredientsVOList() == null || infoBean.getRecipeIngredientsVOList().isEmpty())
            return;
        List<EatMenuDetailBean.InfoBean.RecipeIngredientsVOListBean> ingredientsBeans = new ArrayList<>();
        List<EatMenuDetailBean.InfoBean.RecipeIngredientsVOListBean> mainMenuFoodBeans = new ArrayList<>();
        for (EatMenuDetailBean.InfoBean.RecipeIngredientsVOListBean item : infoBean.getRecipeIngredientsVOList()) {
            if (item.getIsMain() == 1) {
                mainMenuFoodBeans.add(item);
            } else {
                ingredientsBeans.add(item);
            }
        }
        // If every ingredient falls on one side, the other grid still gets an adapter, built on an
        // empty list.
        eatMenuActivityMainFoodList.setLayoutManager(new GridLayoutManager(this, 2));
        EatMenuFoodAdapter eatMenuFoodAdapter = new EatMenuFoodAdapter(mainMenuFoodBeans);
        eatMenuActivityMainFoodList.setAdapter(eatMenuFoodAdapter);

        eatMenuActivityIngredientsFoodList.setLayoutManager(new GridLayoutManager(this, 2));
        EatMenuFoodAdapter eatMenuFoodAdapter1 = new EatMenuFoodAdapter(ingredientsBeans);
        eatMenuActivityIngredientsFoodList.setAdapter(eatMenuFoodAdapter1);
    }

    /**
     * Applies the same isMain split to the purchasable goods, but keeps the results in the fields
     * for the buy dialog and shows them in horizontal rows. The parameter shadows the field of the
     * same name; when called from initDetailView, both refer to the same bean.
     */
    private void initShopFoodAdapter(EatMenuDetailBean.InfoBean mMenuInfoBean) {
        if (mMenuInfoBean.getGoodsInfoVOList() == null || mMenuInfoBean.getGoodsInfoVOList().isEmpty()) return;
        // Both lists are created anew on each call, so a second load replaces the goods rather
        // than appending to them.
        mainBeanList = new ArrayList<>();
        ingredientsBeanList = new ArrayList<>();
        for (EatMenuDetailBean.InfoBean.GoodsInfoVOListBean item : mMenuInfoBean.getGoodsInfoVOList()) {
            if (item.getIsMain() == 1) {
                mainBeanList.add(item);
            } else {
                ingredientsBeanList.add(item);
            }

        }

        eatMenuActivityMainRvShop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        EatShopFoodAdapter eatShopFoodAdapter = new EatShopFoodAdapter(mainBeanList);
        eatMenuActivityMainRvShop.setAdapter(eatShopFoodAdapter);
        // A tap on a row opens goods details, and a tap on a child view inside the row goes to
        // startAddShopFood; the second row below is wired the same way.
        eatShopFoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startShopDetailActivity(adapter, view, position);
            }
        });
        // Quantity changes made inside a row are reported back to this activity's updateProduct
        // methods.
        eatShopFoodAdapter.setOnCallBackListener(this);
        eatShopFoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startAddShopFood(adapter, view, position);
            }
        });

        eatMenuActivityIngredientsRvShop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        EatShopFoodAdapter eatShopFoodAdapter1 = new EatShopFoodAdapter(ingredientsBeanList);
        eatMenuActivityIngredientsRvShop.setAdapter(eatShopFoodAdapter1);
        eatShopFoodAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startShopDetailActivity(adapter, view, position);
            }
        });
        eatShopFoodAdapter1.setOnCallBackListener(this);
        eatShopFoodAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startAddShopFood(adapter, view, position);
            }
        });
    }

    /**
     * Steps are shown in a vertical list in the order the server returned them.
     */
    private void initCookStepAdapter(EatMenuDetailBean.InfoBean mMenuInfoBean) {
        if (mMenuInfoBean.getRecipeStepsVOList() == null || mMenuInfoBean.getRecipeStepsVOList().isEmpty()) return;
        EatMenuStepsAdapter eatMenuStepsAdapter = new EatMenuStepsAdapter(mMenuInfoBean.getRecipeStepsVOList());
        eatMenuActivityRvCookStep.setLayoutManager(new LinearLayoutManager(this));
        eatMenuActivityRvCookStep.setAdapter(eatMenuStepsAdapter);

    }

    /**
     * Opens goods details using the tapped row's shop, category and goods ids. The cast holds
     * because both shop adapters are built from GoodsInfoVOListBean lists. When isCompanyUser()
     * returns true, the tap does nothing.
     */
    private void startShopDetailActivity(BaseQuickAdapter adapter, View view, int position) {
        if (EgglaDataUtils.isCompanyUser())
            return;
        EatMenuDetailBean.InfoBean.GoodsInfoVOListBean mMenuFoodBean = (EatMenuDetailBean.InfoBean.GoodsInfoVOListBean) adapter.getData().get(position);
        Bundle mBundle = new Bundle();
        mBundle.putLong("shopId", mMenuFoodBean.getShopId());
        mBundle.putLong("categoryId", mMenuFoodBean.getCategoryId());
        mBundle.putLong("goodsId", mMenuFoodBean.getId());
        EgglaStartActivityUtil.gotoGoodsDetails(this, mBundle);
    }

    /**
     * The row item is read before the view-id check. Only taps on the ll_btn_sel child go on, and
     * nothing happens when isCompanyUser() returns true.
     */
    private void startAddShopFood(BaseQuickAdapter adapter, View view, int position) {
        EatMenuDetailBean.InfoBean.GoodsInfoVOListBean mMenuFoodBean = (EatMenuDetailBean.InfoBean.GoodsInfoVOListBean) adapter.getData().get(position);
        if (view.getId() != com.eltalin.soudian.R.id.ll_btn_sel) return;
        if (EgglaDataUtils.isCompanyUser())
            return;
        // When getIsUseHanmeiStyle() returns "1", the select button opens goods details just like
        // a row tap. Otherwise the goods are fetched and a spec popup is shown, anchored on the
        // tapped view.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            Bundle mBundle = new Bundle();
            mBundle.putLong("shopId", mMenuFoodBean.getShopId());
            mBundle.putLong("categoryId", mMenuFoodBean.getCategoryId());
            mBundle.putLong("goodsId", mMenuFoodBean.getId());
            EgglaStartActivityUtil.gotoGoodsDetails(EatMenuDetailActivity.this, mBundle);
        } else {
            getGoodsDetail(mMenuFoodBean.getShopId(), mMenuFoodBean.getCategoryId(), mMenuFoodBean.getId(), view);
        }

    }

    @Override
    public void onClick(View v) {
        // Ids other than back, buy food and like are ignored.
        int id = v.getId();
        if (id == com.eltalin.soudian.R.id.eat_menu_activity_img_back) {
            finish();
        } else if (id == com.eltalin.soudian.R.id.eat_menu_activity_buy_food) {
            showMenuFoodDialog();
        } else if (id == com.eltalin.soudian.R.id.eat_menu_activity_like) {
            recipeLike();
        }
    }

    @Override
    public void updateProduct(ShopCarBean product, int type) {
        updateGoods(product, type, true, true);
    }

    @Override
    public void updateProduct(ShopCarBean product, int type, boolean hadSpecLayoutShow) {
        getHasBuyCount(product, product.getCanBuyType(), type);
    }

    @Override
    public void delShop(Long shopId) {

    }

    /**
     * Ids are turned into strings by concatenation, so a null Long is sent as the text "null". On
     * status 1, and only when both the info and its shopInfo are present, a spec popup is shown.
     * It is anchored at v and passed the current user name and money flag, with the fixed 0 and 2
     * arguments as they stand.
     */
    private void getGoodsDetail(Long shopId, Long categoryId, Long itemId, View v) {
        sysCommon.showProgressDialog(this);
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + itemId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                SingleGoodsBean singleGoodsBean;
                // Malformed JSON is caught, and the callback ends quietly after the dialog has
                // been hidden.
                try {
                    singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == singleGoodsBean) {
                    return;
                }
                // Any status other than 1 ends the callback without a toast.
                if (1 == singleGoodsBean.getStatus()) {
                    if (singleGoodsBean.getInfo() == null || singleGoodsBean.getInfo().shopInfo == null)
                        return;
                    // Any exception while building or showing the popup is caught and printed, so
                    // the callback never throws from here.
                    try {
                        ShowSpecsGoodsPopWindowsUtil mShowSpecsGoodsUtil = new ShowSpecsGoodsPopWindowsUtil();
                        mShowSpecsGoodsUtil.showSpec(singleGoodsBean, EatMenuDetailActivity.this, v, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId, 2, sysCommon.getMoneyFlag(EatMenuDetailActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
            }
        });
    }

    /**
     * 更新商品的方法
     *
     * @param product
     * @param type
     */
    private void updateGoods(ShopCarBean product, int type, boolean send, boolean showToast) {
        // Copies the product into a new ShopCarBean instead of saving the caller's object. The
        // copy starts with markId 0 and type 1, then takes the markId of an existing cart row that
        // matches the same shop, goods, specs, attribute text and user, so saveOrUpdateShopCarBean
        // can match that row. The method does nothing if the product, the cached shop info or its
        // info part is null.
        if (product == null) return;
        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if (shopInfoBean == null) return;
        ShopInfoBean.InfoBean infoBean = shopInfoBean.getInfo();
        if (infoBean == null) return;

        // A blank attribute value becomes an empty string, so the same key is used for the copy
        // and for the database lookup below.
        String xAttrName = "";
        if (!TextUtils.isEmpty(product.goodsAttrVals))
            xAttrName = product.goodsAttrVals;

        ShopCarBean shopCarInfo = new ShopCarBean();
        shopCarInfo.setNumber(product.getNumber());
        shopCarInfo.setMarkId(0);
        shopCarInfo.setUsername(product.getUsername());
        shopCarInfo.setShopId(product.getShopId());//店铺ID
        shopCarInfo.setShopName(product.getShopName());
        shopCarInfo.setType(1);
        shopCarInfo.setCategoryId(product.getCategoryId());// 类目ID
        shopCarInfo.setGoodsId(product.getGoodsId());//商品ID
        shopCarInfo.setSpecsId(product.getSpecsId());//规格ID
        shopCarInfo.setIsZhekou(product.getIsZhekou());
        // A null specs name is stored as an empty string.
        if (product.getSpecsName() != null)
            shopCarInfo.setSpecsName(product.getSpecsName());
        else
            shopCarInfo.setSpecsName("");
        shopCarInfo.goodsAttrVals = xAttrName;//多属性名称
        shopCarInfo.setInitialPrice(product.getInitialPrice());//初始价格
        shopCarInfo.setShopName(product.getShopName());
        // The shop name language text comes from the cached shop info, not from the product, and
        // becomes empty when that value is null.
        shopCarInfo.setShopNameLang(ValidateUtil.isNotNull(infoBean.getShopNameLang()) ? infoBean.getShopNameLang() : "");
        shopCarInfo.setImageUrl(product.getImageUrl());
        shopCarInfo.setImageUrlB(product.getImageUrlB());
        shopCarInfo.setGoodsName(product.getGoodsName());
        shopCarInfo.setPrice(product.getPrice());
        shopCarInfo.setIsMultiSpecs(product.getIsMultiSpecs());
        shopCarInfo.setIsPeisong(product.getIsPeisong());
        shopCarInfo.setIsDaodian(product.getIsDaodian());
        // Delivery fee and start-free values are stored as strings by concatenation.
        shopCarInfo.setYunfei(product.getYunfei() + "");
        shopCarInfo.setStartFree(product.getStartFree() + "");
        shopCarInfo.setLat(product.getLat());
        shopCarInfo.setLng(product.getLng());
        shopCarInfo.setStock(product.getStock());
        shopCarInfo.setSchoolId(product.getSchoolId());
        shopCarInfo.setCanZhiYou(product.getCanZhiYou());
        shopCarInfo.setPacketPrice(product.getPacketPrice());
        shopCarInfo.setGoodsPacketPrice(product.getGoodsPacketPrice());
        shopCarInfo.setAppointAfterTime(product.getAppointAfterTime());
        shopCarInfo.setAppointAfterDate(product.getAppointAfterDate());
        shopCarInfo.setIsAppointment(product.getIsAppointment());
        shopCarInfo.setFreeYunFei(product.getFreeYunFei());
        shopCarInfo.setFixedCost(product.getFixedCost());
        shopCarInfo.setWithinDistance(product.getWithinDistance());
        shopCarInfo.setOneKmCost(product.getOneKmCost());
        shopCarInfo.setGroup(product.isGroup());
        shopCarInfo.setExpectDeliveryTime(product.getExpectDeliveryTime());
        shopCarInfo.setOriginalPrice(product.getOriginalPrice());
        shopCarInfo.setWeight(product.getWeight());
        shopCarInfo.setWithinWeight(product.getWithinWeight());
        shopCarInfo.setFixedWeightCost(product.getFixedWeightCost());
        shopCarInfo.setOneKgWeightCost(product.getOneKgWeightCost());
        shopCarInfo.setSchoolName(product.getSchoolName());
        shopCarInfo.setAgentId(product.getAgentId());
        shopCarInfo.setCanBuyCount(product.getCanBuyCount());

        // Square fields are copied only when squareId is positive; otherwise the copy keeps its
        // defaults for all four.
        if (product.getSquareId() != null && product.getSquareId() > 0) {
            shopCarInfo.setSquareId(product.getSquareId());
            shopCarInfo.setSquareName(product.getSquareName());
            shopCarInfo.setSquareNameLang(product.getSquareNameLang());
            shopCarInfo.setSquareShopId(product.getSquareShopId());
        }

        shopCarInfo.setCanBuyType(product.getCanBuyType());
        shopCarInfo.setCanBuyTimes(product.getCanBuyTimes());
        shopCarInfo.setCheckStock(product.getCheckStock());
        shopCarInfo.setStock(product.getStock());

        shopCarInfo.setCloudGoodType(product.getCloudGoodType());
        shopCarInfo.setFreeGoods(product.isFreeGoods());
        shopCarInfo.setGoodsAttrsIds(product.getGoodsAttrsIds());
        shopCarInfo.setGoodTaxRate(product.getGoodTaxRate());
        shopCarInfo.setEnoughMoney(product.getEnoughMoney());
        shopCarInfo.setSpecialgoods(product.getSpecialgoods());
        shopCarInfo.setIsPointNoDelivery(product.getIsPointNoDelivery());

        // The price-number JSON is copied only when present, and any exception from the setter is
        // swallowed.
        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                shopCarInfo.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }
        }
        // Only the first matching cart row's markId is reused. With no match, the copy keeps
        // markId 0.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), shopCarInfo.getSpecsId(), xAttrName, SharePreferenceMethodUtils.getShareUserName());
        if (dbGoodsList != null && dbGoodsList.size() > 0 && dbGoodsList.get(0) != null)
            shopCarInfo.setMarkId(dbGoodsList.get(0).getMarkId());

        // A null or non-positive canBuyType stores -1. Otherwise the product's limit count is
        // kept, which getHasBuyCount may have set. For example, canBuyType 2, canBuyTimes 3 and a
        // bought count of 3 give 0.
        if (shopCarInfo.getCanBuyType() != null && shopCarInfo.getCanBuyType() > 0) {
            shopCarInfo.setLimitCount(product.getLimitCount());
        } else
            shopCarInfo.setLimitCount(-1);

        // send controls the database write and showToast controls the events. All three callers in
        // this class pass true for both.
        if (send) {
            //更新数据库
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarInfo);
        }

        if (showToast) {
            //更新界面上的商品数量
            shopCarInfo.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, type, shopCarInfo));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        }
    }

    /**
     * Maps the goods' purchase-limit type to the value the count query expects: 2 sends 1, every
     * other value sends 0. A null canBuyType is treated as 0.
     */
    private void getHasBuyCount(ShopCarBean product, Integer canBuyType, int type) {

        int buyType;
        switch (canBuyType == null ? 0 : canBuyType) {
            case 2: {
                buyType = 1;
                break;
            }
            default: {
                buyType = 0;
            }

        }

        // Sends the goods id and the mapped buyType as strings. Both callbacks end in updateGoods,
        // so the cart is still updated when the query fails, using whatever limit count the
        // product already held.
        sysCommon.showProgressDialog(this);
        ApiOrderActions.getGoodsHasBuyCount("" + product.getGoodsId(), "" + buyType, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                sysCommon.hideProgressDialog();

                // Logs the raw count response before it is parsed.
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // The limit is changed only for status 1 with a non-null info. Any other
                    // response leaves the product's limit count as it was.
                    if (1 == hasBuyCountBean.getStatus() && hasBuyCountBean.getInfo() != null) {

                        // Limit logic runs only for a non-zero canBuyType. For example, with
                        // canBuyTimes 2, a bought count of 2 shows the toast and sets the limit to
                        // 0, while a count of 1 sets it to canBuyCount.
                        if (canBuyType != null && canBuyType != 0) {
                            // The info value is read through toString and parsed as an Integer. A
                            // non-numeric value throws, is caught below, and leaves the limit
                            // count unchanged.
                            Integer hasBuyCount = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                            //已购买
                            // canBuyTimes 0 sets no limit on times.
                            if (product.getCanBuyTimes() > 0 && hasBuyCount >= product.getCanBuyTimes()) {
                                //达到限购
                                ToastUtil.showToast(EatMenuDetailActivity.this, R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(product.getCanBuyCount());
                            }

                        } else {
                            // With null or 0 canBuyType, -1 is stored; updateGoods also stores -1
                            // for the copy whenever canBuyType is not positive.
                            product.setLimitCount(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the cart is updated even when parsing failed or the
                // status was not 1.
                updateGoods(product, type, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                // On a failed request the cart is still updated, with the limit count left as it
                // was.
                updateGoods(product, type, true, true);
            }
        });
    }


    /**
     * Needs a loaded recipe with at least one goods item. In that case both field lists are
     * non-null, because initShopFoodAdapter filled them from that same non-empty list.
     */
    private void showMenuFoodDialog() {
        if (mMenuInfoBean == null || mMenuInfoBean.getGoodsInfoVOList() == null || mMenuInfoBean.getGoodsInfoVOList().isEmpty())
            return;
        // The dialog gets the same list objects the shop rows display, split by isMain.
        EatMenuFoodDialog eatMenuFoodDialog = new EatMenuFoodDialog(mainBeanList, ingredientsBeanList);
        eatMenuFoodDialog.show(getSupportFragmentManager(), "menu_shop");
    }

    private void recipeLike() {
        // With no access token, the stored token and password are both set to empty and the login
        // screen opens, without touching the recipe.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(this);
            return;
        }
        // recipe details not loaded yet
        if (mMenuInfoBean == null) {
            return;
        }
        // isLike == 1 sends a delete; any other value sends an add. Both calls use the recipe's
        // own id, not mRecipeId.
        if (mMenuInfoBean.getIsLike() == 1) {
            sysCommon.showProgressDialog(this);
            ApiEatActions.recipeLikeDelete(mMenuInfoBean.getId(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    sysCommon.hideProgressDialog();
                    CommonRequestResult commonRequestResult = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                    if (1 == commonRequestResult.getStatus()) {
                        // Decrements locally once the server confirms and clamps at 0, e.g. a
                        // count of 0 stays 0 instead of becoming -1. The view is redrawn without a
                        // reload, and a refresh event is posted for other listeners.
                        int i = mMenuInfoBean.getLikeCount() - 1;
                        if (i <= 0)
                            i = 0;
                        mMenuInfoBean.setLikeCount(i);
                        mMenuInfoBean.setIsLike(0);
                        setLikeView();
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EAT_WHAT_REFRESH_DATA_START));
                    } else {
                        ToastUtil.showToast(EatMenuDetailActivity.this, commonRequestResult.getError());
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request only hides the dialog, so the like flag and count stay as
                    // they were.
                    sysCommon.hideProgressDialog();

                }
            });
        } else {
            sysCommon.showProgressDialog(this);
            ApiEatActions.recipeLikeAdd(mMenuInfoBean.getId(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    sysCommon.hideProgressDialog();
                    CommonRequestResult commonRequestResult = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                    if (1 == commonRequestResult.getStatus()) {
                        // Increments locally once the server confirms; the clamp keeps the stored
                        // count at 0 or above.
                        int i = mMenuInfoBean.getLikeCount() + 1;
                        if (i <= 0)
                            i = 0;
                        mMenuInfoBean.setLikeCount(i);
                        mMenuInfoBean.setIsLike(1);
                        setLikeView();
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EAT_WHAT_REFRESH_DATA_START));
                    } else {
                        ToastUtil.showToast(EatMenuDetailActivity.this, commonRequestResult.getError());
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // As with delete, a failed add leaves the like state unchanged.
                    sysCommon.hideProgressDialog();

                }
            });
        }
    }

    /**
     * Reads mMenuInfoBean, so it only works once that field is set. It shows the count followed by
     * the collect label, and tints the icon one fixed color when isLike == 1 and another for any
     * other value.
     */
    private void setLikeView() {
        eatMenuLikeTv.setText(mMenuInfoBean.getLikeCount() + getResources().getString(com.eltalin.soudian.R.string.eat_what_collect));
        eatMenuLikeImg.setImageTintList(mMenuInfoBean.getIsLike() == 1 ? ColorStateList.valueOf(Color.parseColor("#E92159")) : ColorStateList.valueOf(Color.parseColor("#CCCCCC")));
    }
}
