/*
 * Shows a horizontal strip of recommended goods for one shop and keeps it in step with the local
 * shopping cart. setShopInfo stores the shop, requests the recommendations and either fills the
 * list or hides the view when the request fails or returns nothing usable. Taps on an item open
 * its detail screen with the shop's delivery and pricing values and any count already in the local
 * cart. Cart changes from the adapter first go through a purchase-limit check over the network,
 * then updateGoods copies them into a new cart row, saves it locally and posts EventBus events.
 * The view also listens for cart events with key 51 and refreshes its rows, and the spec popup
 * path needs setActivity to have been called.
 */
package com.eltalin.o2o.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.common.utils.ValidateUtil;
import com.eltalin.o2o.adapter.ShopRecommendGoodsAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopRecommendView extends FrameLayout {
    /**
     * Found once in initView and laid out horizontally in initAdapter.
     */
    private RecyclerView rvGoods;
    /**
     * Null until the first successful load, so the event handler checks it before refreshing.
     */
    private ShopRecommendGoodsAdapter shopRecommendGoodsAdapter;
    /**
     * Set by setShopInfo; item clicks read delivery, pricing and location values from it.
     */
    private ShopInfoBean.InfoBean shopInfo;
    /**
     * String form of the shop id sent with the recommendation request, replaced on every
     * setShopInfo call.
     */
    private String shopId = "";
    /**
     * Only used as the host of the spec popup in getGoodsDetail; it stays null unless setActivity
     * is called.
     */
    private Activity activity;

    /**
     * Both shorter constructors chain down to the three-argument one, with no attributes and
     * default style 0.
     */
    public ShopRecommendView(@NonNull Context context) {
        this(context, null);
    }

    public ShopRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Must be called before a select-button tap reaches getGoodsDetail, since the popup is shown
     * on this activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ShopRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration happens here at construction and again in onAttachedToWindow after a
        // detach, and is undone in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        //定义布局
        this.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates into this FrameLayout as parent, which is what lets initView find the
        // RecyclerView as a child.
        View.inflate(context, R.layout.view_shoprecommend, this);
        initView();
    }

    private void initView() {
        rvGoods = findViewById(R.id.rv_goods);
    }

    /**
     * bean and bean.getInfo() are dereferenced at once, so neither may be null. The whole bean is
     * also stored in EgglaDataUtils, where updateGoods reads it back. Each call starts a new
     * recommendation request.
     */
    public void setShopInfo(ShopInfoBean bean) {
        shopInfo = bean.getInfo();
        EgglaDataUtils.setShopInfoBean(bean);
        // Concatenation turns the id into a string, so an id of 42 is sent as "42".
        shopId = shopInfo.getShopId() + "";
        initDatas();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, and greenrobot EventBus throws if the same
        // subscriber registers twice. This check only re-registers after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super so no more events are delivered to a view that is leaving the
        // window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the adapter can be
     * refreshed here directly. Only key 51 is handled. Ops 1 and 2 carry a ShopCarBean, and op 3
     * refreshes without looking at the payload.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() != 51) {
            return;
        }
        switch (event.getOp()) {
            case 1:
            case 2:
                // Ops 1 and 2 are expected to carry a ShopCarBean; a null payload stops the
                // refresh.
                ShopCarBean obj = (ShopCarBean) event.getObj();
                if (obj == null) {
                    return;
                }
                // ignore updates posted by the shop home page
                if (!TextUtils.isEmpty(obj.getFromPageName())
                        && "com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(obj.getFromPageName())) {
                    return;
                }
                if (shopRecommendGoodsAdapter != null) {
                    shopRecommendGoodsAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (shopRecommendGoodsAdapter != null) {
                    shopRecommendGoodsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Loads the recommendations for shopId. Every outcome either hides the view or passes the list
     * to initAdapter.
     */
    private void initDatas() {
        ApiHomeActions.getHomeRecommend(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla推荐", responseInfo.result);
                Gson gson = new Gson();
                EgglaHomeClassGoods homeClassGoods = null;
                // A parse error leaves homeClassGoods null, and the check below then hides the
                // view.
                try {
                    homeClassGoods = gson.fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hides when nothing was parsed, when the status is not 1, or when the data list
                // fails ValidateUtil.isAbsList.
                if (homeClassGoods == null || 1 != homeClassGoods.getStatus() || !ValidateUtil.isAbsList(homeClassGoods.getData())) {
                    hide();
                    return;
                }
                initAdapter(homeClassGoods.getData());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure hides the view the same way as an empty result.
                hide();
            }
        });
    }


    /**
     * Visibility is changed only when it differs from the current value.
     */
    private void hide() {
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    private void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }


    /**
     * show() runs first because an earlier load may have hidden the view. The first call builds
     * the adapter, its three listeners and the horizontal layout manager. Later calls only swap
     * the data.
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> list) {
        show();
        if (null == shopRecommendGoodsAdapter) {
            shopRecommendGoodsAdapter = new ShopRecommendGoodsAdapter(list);
            shopRecommendGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Company users get no detail screen from an item tap.
                    if (EgglaDataUtils.isCompanyUser()) {
                        return;
                    }
                    EgglaHomeClassGoods.DataBean bean = (EgglaHomeClassGoods.DataBean) shopRecommendGoodsAdapter.getData().get(position);
                    // Without shop info none of the detail-screen arguments can be built, so the
                    // tap is dropped.
                    if (shopInfo == null || shopInfo == null) {
                        return;
                    }
                    // A null agent id is passed as 0.
                    long quan_id = shopInfo.getAgentId() == null ? 0 : shopInfo.getAgentId();
                    String l = shopInfo.getLng() + "";
                    String l1 = shopInfo.getLat() + "";
                    double packetPrice = shopInfo.getPacketPrice();
                    // mark id and count of this goods in the local shop car
                    int markId = 0;
                    int number = 0;
                    List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(shopInfo.getId(),
                            SharePreferenceMethodUtils.getShareUserName());
                    // Scans the cart rows of this shop and user for the tapped goods id; a
                    // difference of 0 means equal ids. A later match overwrites markId, but number
                    // only takes positive counts. For example, rows of goods 7 with counts 2 then
                    // 0 give the second row's markId and a number of 2.
                    if (ValidateUtil.isAbsList(dbShopGoodsList) && dbShopGoodsList.size() > 0) {
                        for (ShopCarBean carBean : dbShopGoodsList) {
                            if (carBean != null && 0L == carBean.getGoodsId().longValue() - bean.getId().longValue()) {
                                markId = carBean.getMarkId();
                                if (carBean.getNumber() > 0) {
                                    number = carBean.getNumber();
                                }
                            }
                        }
                    }
                    // The category id goes through a string to become a long. Null shop fields
                    // such as start-free, free-freight and delivery flags are passed as 0.
                    JumpUtil.gotoGoodsDetails(getContext(), shopInfo.getId(), Long.parseLong(bean.getCategoryId() + ""),
                            bean.getId(), shopInfo.getShopName(), markId, quan_id, 1, number, l1, l,
                            shopInfo.getYunfei() + "",
                            shopInfo.getStartFree() == null ? 0 : shopInfo.getStartFree(),
                            0.0, packetPrice, 0.0 + packetPrice, shopInfo.getFixedCost(),
                            shopInfo.getWithinDistance(), shopInfo.getOneKmCost(),
                            shopInfo.getFreeYunFei() == null ? 0 : shopInfo.getFreeYunFei(),
                            shopInfo.getFreeYunFeiMoney() == null ? 0 : shopInfo.getFreeYunFeiMoney(),
                            false, 1 + "",
                            shopInfo.getIsPeiSong() == null ? 0 : shopInfo.getIsPeiSong(),
                            shopInfo.getIsDaoDian() == null ? 0 : shopInfo.getIsDaoDian(),
                            0, 0, "",
                            shopInfo.getExpectDeliveryTime() == null ? 0 : shopInfo.getExpectDeliveryTime(),
                            bean.getImageUrl(), bean.getImageUrlB(),
                            null
                    );

                }
            });

            // The two-argument update writes to the cart at once. The three-argument update first
            // checks the purchase limit in getHasBuyCount, which then calls updateGoods.
            shopRecommendGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean num, int Type) {
                    // true, true means the row is saved to the local database and the cart events
                    // are posted.
                    updateGoods(num, Type, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean num, int Type, boolean isUpdateHasBuyCount) {
                    // num is dereferenced here, so the adapter must pass a non-null bean.
                    getHasBuyCount(num, num.getCanBuyType(), Type);
                }

                @Override
                public void delShop(Long id) {

                }
            });

            // Only the ll_btn_sel child view reacts, and company users are excluded as for item
            // taps.
            shopRecommendGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean bean = (EgglaHomeClassGoods.DataBean) shopRecommendGoodsAdapter.getData().get(position);
                    if (view.getId() == R.id.ll_btn_sel) {
                        if (EgglaDataUtils.isCompanyUser()) {
                            return;
                        }
                        // When the stored Hanmei style flag is "1", a details screen opens with
                        // shop, category and goods ids in a Bundle. Otherwise the goods detail is
                        // fetched and shown in the spec popup.
                        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("shopId", bean.getShopId());
                            bundle.putLong("categoryId", bean.getCategoryId());
                            bundle.putLong("goodsId", bean.getId());
                            EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                        } else {
                            getGoodsDetail(bean.getShopId(), bean.getCategoryId(), bean.getId());
                        }
                    }
                }
            });

            // Horizontal orientation makes the recommendations scroll sideways in one row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(linearLayoutManager);
            rvGoods.setAdapter(shopRecommendGoodsAdapter);
        } else {
            // On later loads the existing adapter and its listeners are kept and only the rows are
            // replaced.
            shopRecommendGoodsAdapter.setNewData(list);
            shopRecommendGoodsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 更新到购物车
     */
    private void updateGoods(final ShopCarBean newShopCar, int type, boolean isShowToast, boolean isNotify) {
        // Returns without doing anything when the input bean is null or EgglaDataUtils holds no
        // shop info. Builds a fresh ShopCarBean field by field rather than saving the adapter's
        // bean. Its mark id starts at 0 and is then replaced by the matching stored row's mark id.
        if (newShopCar == null) {
            return;
        }
        // This is the bean saved by setShopInfo; here only its shop name language value is used.
        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if (shopInfoBean == null) {
            return;
        }
        ShopInfoBean.InfoBean info = shopInfoBean.getInfo();
        if (info == null) {
            return;
        }
        // A null or empty attribute string becomes "", so the database lookup and the stored row
        // use the same empty value.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(newShopCar.goodsAttrVals)) {
            goodsAttrVals = newShopCar.goodsAttrVals;
        }
        ShopCarBean product = new ShopCarBean();

        product.setNumber(newShopCar.getNumber());
        product.setMarkId(0);
        // The lookup below uses the user name from shared preferences, while the stored row keeps
        // the user name carried by the incoming bean.
        String username = SharePreferenceMethodUtils.getShareUserName();
        product.setUsername(newShopCar.getUsername());
        product.setShopId(newShopCar.getShopId());
        product.setShopName(newShopCar.getShopName());
        product.setType(1);
        product.setCategoryId(newShopCar.getCategoryId());
        product.setGoodsId(newShopCar.getGoodsId());
        product.setSpecsId(newShopCar.getSpecsId());
        product.setIsZhekou(newShopCar.getIsZhekou());
        // A missing specs name is stored as "" rather than null.
        if (newShopCar.getSpecsName() != null)
            product.setSpecsName(newShopCar.getSpecsName());
        else
            product.setSpecsName("");
        product.goodsAttrVals = "" + goodsAttrVals;
        product.setInitialPrice(newShopCar.getInitialPrice());
        product.setShopName(newShopCar.getShopName());
        product.setShopNameLang(com.common.utils.ValidateUtil.isNotNull(info.getShopNameLang()) ?
                info.getShopNameLang() : "");
        product.setImageUrl(newShopCar.getImageUrl());
        product.setImageUrlB(newShopCar.getImageUrlB());
        product.setGoodsName(newShopCar.getGoodsName());
        product.setPrice(newShopCar.getPrice());
        product.setIsMultiSpecs(newShopCar.getIsMultiSpecs());
        product.setIsPeisong(newShopCar.getIsPeisong());
        product.setIsDaodian(newShopCar.getIsDaodian());
        product.setYunfei(newShopCar.getYunfei() + "");
        product.setStartFree(newShopCar.getStartFree() + "");
        product.setLat(newShopCar.getLat());
        product.setLng(newShopCar.getLng());
        product.setStock(newShopCar.getStock());
        product.setSchoolId(newShopCar.getSchoolId());
        product.setCanZhiYou(newShopCar.getCanZhiYou());

        product.setPacketPrice(newShopCar.getPacketPrice());//-- 全店包装费
        product.setGoodsPacketPrice(newShopCar.getGoodsPacketPrice());//--商品包装费

        product.setAppointAfterTime(newShopCar.getAppointAfterTime());
        product.setAppointAfterDate(newShopCar.getAppointAfterDate());
        product.setIsAppointment(newShopCar.getIsAppointment());
        product.setFreeYunFei(newShopCar.getFreeYunFei());//--是否免运费
        product.setFixedCost(newShopCar.getFixedCost());//--起步价 元
        product.setWithinDistance(newShopCar.getWithinDistance());//--在距离范围内 km
        product.setOneKmCost(newShopCar.getOneKmCost());//--超出距离要加多加钱

        product.setGroup(newShopCar.isGroup());
        product.setExpectDeliveryTime(newShopCar.getExpectDeliveryTime());

        product.setOriginalPrice(newShopCar.getOriginalPrice());//划线价格

        product.setWeight(newShopCar.getWeight());//重量
        product.setWithinWeight(newShopCar.getWithinWeight());//在规定重量内

        product.setFixedWeightCost(newShopCar.getFixedWeightCost());//--起步价 元
        product.setOneKgWeightCost(newShopCar.getOneKgWeightCost());//--超出每kg多加钱

        product.setSchoolName(newShopCar.getSchoolName());//学校名
        product.setAgentId(newShopCar.getAgentId());
        product.setCanBuyCount(newShopCar.getCanBuyCount());//限购

        //商圈
        if (newShopCar.getSquareId() != null && newShopCar.getSquareId() > 0) {
            product.setSquareId(newShopCar.getSquareId());//商圈Id
            product.setSquareName(newShopCar.getSquareName());
            product.setSquareNameLang(newShopCar.getSquareNameLang());
            product.setSquareShopId(newShopCar.getSquareShopId());
        }

        product.setCanBuyType(newShopCar.getCanBuyType());
        product.setCanBuyTimes(newShopCar.getCanBuyTimes());
        product.setCheckStock(newShopCar.getCheckStock());
        product.setStock(newShopCar.getStock());

        product.setCloudGoodType(newShopCar.getCloudGoodType());
        product.setFreeGoods(newShopCar.isFreeGoods());
        product.setGoodsAttrsIds(newShopCar.getGoodsAttrsIds());
        product.setGoodTaxRate(newShopCar.getGoodTaxRate());
        product.setEnoughMoney(newShopCar.getEnoughMoney());
        product.setSpecialgoods(newShopCar.getSpecialgoods());
        product.setIsPointNoDelivery(newShopCar.getIsPointNoDelivery());

        // The price-number JSON is copied only when ValidateUtil.isNotNull accepts it, and any
        // exception from the setter is swallowed.
        if (com.common.utils.ValidateUtil.isNotNull(newShopCar.getGoodsPriceNumberJson())) {
            try {
                product.setGoodsPriceNumberJson(newShopCar.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }


        // Matches on shop, goods, specs id, attribute values and user. Only the first row's mark
        // id is taken.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(newShopCar.getShopId(),
                newShopCar.getGoodsId(), product.getSpecsId(),
                goodsAttrVals, username);
        if (null != dbGoodsList && dbGoodsList.size() > 0 && dbGoodsList.get(0) != null) {
            product.setMarkId(dbGoodsList.get(0).getMarkId());
        }

        // A positive canBuyType keeps the incoming limit and anything else stores -1. For example,
        // canBuyType 2 with limitCount 5 stores 5, and a null canBuyType stores -1.
        if (product.getCanBuyType() != null && product.getCanBuyType() > 0) {
            product.setLimitCount(newShopCar.getLimitCount());
        } else {
            product.setLimitCount(-1);
        }

        // The isShowToast flag decides whether the row is written to the local database.
        if (isShowToast) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        }
        if (isNotify) {
            // Stamped with this class name so event receivers can tell where the change came from.
            product.setFromPageName(getClass().getName());
            // The first event carries the row with type as its op. The second carries no payload
            // and uses the counts key from CommonEventKey.
            EventBus.getDefault().post(new CommonEvent(51, type, product));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        }
    }

    /**
     * Maps canBuyType 2 to the query type "1", and every other value, null included, to "0". For
     * example, canBuyType 1 sends "0".
     */
    private void getHasBuyCount(ShopCarBean product, Integer canBuyType, int type) {
        int limitType = canBuyType == null ? 0 : canBuyType;
        switch (limitType) {
            case 2:
                limitType = 1;
                break;
            default:
                limitType = 0;
                break;
        }
        String typeStr = limitType + "";
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", typeStr, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    // Any parse error, null result or non-numeric info is caught, and the limit
                    // count then stays as it came from the adapter.
                    HasBuyCountBean bean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            // With no canBuyType the limit is set to -1, the same value
                            // updateGoods stores for that case.
                            if (canBuyType == null || canBuyType == 0) {
                                product.setLimitCount(-1);
                            } else {
                                // Compare the count already bought with canBuyTimes. With
                                // canBuyTimes 3, a count of 3 shows the toast and sets limitCount
                                // 0, while a count of 2 sets limitCount to canBuyCount.
                                // canBuyTimes 0 sets no limit on times.
                                if (product.getCanBuyTimes() > 0 && Integer.valueOf(bean.getInfo().toString()) >= product.getCanBuyTimes()) {
                                    ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                    product.setLimitCount(0);
                                } else {
                                    product.setLimitCount(product.getCanBuyCount());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cart update runs whether or not the limit check succeeded.
                updateGoods(product, type, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure still updates the cart, with the limit count left as received.
                updateGoods(product, type, true, true);
            }
        });
    }

    /**
     * Fetches one goods detail and, when the status is 1 and both info and shop info are present,
     * shows the spec popup on the activity from setActivity. Any other result shows nothing.
     */
    private void getGoodsDetail(Long shopId, Long categoryId, Long goodsId) {

        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean bean = null;
                try {
                    bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != bean && 1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        if (bean.getInfo().getShopInfo() != null) {
                            try {
                                ShowSpecsGoodsPopWindowsUtil showSpecsGoodsPopWindowsUtil = new ShowSpecsGoodsPopWindowsUtil();
                                // The popup receives this view as well as the category and shop
                                // ids. Any exception while showing it is printed and dropped.
                                showSpecsGoodsPopWindowsUtil.showSpec(bean, activity,
                                        ShopRecommendView.this, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId
                                        , 2, sysCommon.getMoneyFlag(getContext()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // A failed request shows nothing to the user.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
