/*
 * Shows the goods list for the user's selected shop (goods type "8") under pull-to-refresh and a
 * status view that switches between loading, content, empty and error states. A floating cart
 * button can be dragged, snaps to the nearest side edge, and opens the cart on a short press; its
 * badge totals the quantities stored in the local cart database for the current user. Add-to-cart
 * callbacks from the list adapter either save directly or first query how many of the goods were
 * already bought, then copy the item into a new cart bean, save it locally and post EventBus
 * events. EventBus registration happens in initView and is released in onDestroy, and after the
 * first successful load every onResume reloads the list.
 */
package com.eltalin.o2o.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GoodsBean;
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
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.CompanyAreaGoodsAdapter;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CompanyAreaActivity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout activityNewuserfreeLlContainer;
    private RecyclerView activityNewuserfreeRv;
    private CompanyAreaGoodsAdapter companyAreaGoodsAdapter;
    private MultipleStatusView multipleStatusView;

    /**
     * Set to true only after a successful, parsed list response and never reset, so onResume
     * reloads only once the first load has worked.
     */
    private boolean isNeedRefresh = false;
    private SwipeRefreshLayout contentView;
    private RelativeLayout imgFloatshopcar;
    private CircleImageView cimgShopcar;
    private BadgeView badgeView;
    private RelativeLayout rlListContainer;
    /**
     * lastMoveX/lastMoveY hold the raw screen position of the previous touch event for incremental
     * drag deltas; startDownX/startDownY keep the press point to tell a tap from a drag.
     */
    private int lastMoveX;
    private int lastMoveY;
    private int startDownX;
    private int startDownY;
    /**
     * Returned from onTouch for every action but changed only on ACTION_UP, so DOWN and MOVE
     * return the value left by the previous gesture.
     */
    private boolean isIntercept = false;
    /**
     * Holds the press timestamp after ACTION_DOWN, then is overwritten on ACTION_UP with the press
     * duration in milliseconds, which the snap animation compares with 200.
     */
    private long touchShopCarTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newuserfree;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        // Registering here lets onEventMainThread receive CommonEvent posts for the badge while
        // the activity lives.
        EventBus.getDefault().register(this);
        activityNewuserfreeLlContainer = (LinearLayout) findViewById(R.id.activity_newuserfree_ll_container);
        activityNewuserfreeRv = (RecyclerView) findViewById(R.id.activity_newuserfree_rv);
        activityNewuserfreeRv.setLayoutManager(new LinearLayoutManager(this));
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // The SwipeRefreshLayout id is taken from another module's R class, not this module's R.
        contentView = (SwipeRefreshLayout) findViewById(com.eltalin.signin.R.id.content_view);
        imgFloatshopcar = (RelativeLayout) findViewById(R.id.img_floatshopcar);
        cimgShopcar = (CircleImageView) findViewById(R.id.cimg_shopcar);
        badgeView = (BadgeView) findViewById(R.id.badge_view);
        rlListContainer = (RelativeLayout) findViewById(R.id.rl_listContainer);
        imgFloatshopcar.setVisibility(View.VISIBLE);
        // The badge is zeroed first and then set to the stored cart total, so it never shows a
        // stale count.
        badgeView.setBadgeCount(0);
        updateGoodsTotalCountOnShopCar();
        imgFloatshopcar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchShopCarTime = System.currentTimeMillis();
                        // Raw coordinates are screen-relative, so later deltas are not distorted
                        // by the view itself moving under the finger.
                        startDownX = lastMoveX = (int) event.getRawX();
                        startDownY = lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous event, not since the press: last x 300 and
                        // current x 310 gives dx 10, so the button moves 10 px right.
                        int dx = (int) event.getRawX() - lastMoveX;
                        int dy = (int) event.getRawY() - lastMoveY;
                        // Example of the clamps below: container width 1080, button width 120,
                        // proposed left 980 gives right 1100, which is cut to 1080 with left moved
                        // back to 960.
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        //不允许越出左侧
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        //不允许越出右侧
                        if (right > rlListContainer.getWidth()) {
                            right = rlListContainer.getWidth();
                            left = right - v.getWidth();
                        }
                        //不允许越出顶部
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        //不允许越出底部
                        if (bottom > rlListContainer.getHeight()) {
                            bottom = rlListContainer.getHeight();
                            top = bottom - v.getHeight();
                        }
                        // layout() moves the view without touching its layout params, so any later
                        // layout pass would put it back; the animation end writes margins for this
                        // reason.
                        v.layout(left, top, right, bottom);
                        // Updated after moving so the next MOVE event measures its delta from this
                        // position.
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Turns the stored press time into the press duration.
                        touchShopCarTime = System.currentTimeMillis() - touchShopCarTime;
                        int finalLeft = v.getLeft();
                        int finalRight = v.getRight();
                        // Snaps by comparing the button's center with the container's center: left
                        // 500, width 120 in a 1080 container gives center 560 ≥ 540, so finalLeft
                        // becomes 960; the else-if is the exact complement, so one branch always
                        // runs.
                        if (v.getLeft() + v.getWidth() / 2 >= rlListContainer.getWidth() / 2) {
                            finalLeft = rlListContainer.getWidth() - v.getWidth();
                            finalRight = finalLeft + v.getWidth();
                        } else if (v.getLeft() + v.getWidth() / 2 < rlListContainer.getWidth() / 2) {
                            finalLeft = 0;
                            finalRight = finalLeft + v.getWidth();
                        }
                        // Any movement at all, even one pixel on either axis, counts as a drag and
                        // makes onTouch consume the event.
                        int differX = Math.abs((int) event.getRawX() - startDownX);
                        int differY = Math.abs((int) event.getRawY() - startDownY);
                        if (differX == 0 && differY == 0) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                        // The animation also runs for taps, where finalLeft may equal the current
                        // left; tap navigation happens only in its end callback.
                        startFloatAnim(v, finalLeft);
                        break;
                }
                return isIntercept;
            }
        });
        contentView.setOnRefreshListener(this);
        // Retry shows loading again and re-requests the list; the result callbacks switch the
        // state.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initGoodsList();
            }
        });
        // Loading stays visible until initGoodsList's callbacks show content, empty or error.
        multipleStatusView.showLoading();
    }

    /**
     * 更新购物车数据数量
     */
    private void updateGoodsTotalCountOnShopCar() {
        // Sums getNumber over all cart rows for the stored user name, skipping null rows; a null
        // or empty list gives 0.
        List<ShopCarBean> allGoods = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        int shopCarCount = 0;
        if (allGoods != null && allGoods.size() > 0) {
            for (int i = 0; i < allGoods.size(); i++) {
                if (allGoods.get(i) != null) {
                    shopCarCount += allGoods.get(i).getNumber();
                }
            }
        }
        badgeView.setBadgeCount(shopCarCount);
    }

    /**
     * 收到对应事件时刷新购物车角标
     */
    public void onEventMainThread(CommonEvent event) {
        // Events whose key fails ValidateUtil.isAbsInteger are dropped before the key is compared.
        if (event != null && ValidateUtil.isAbsInteger(event.getKey())) {
            // Only the float-cart-count key triggers a recount; other CommonEvent keys are ignored
            // here.
            if (event.getKey() == CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM) {
                updateGoodsTotalCountOnShopCar();
            }
        }
    }

    private void startFloatAnim(View v, int finalLeft) {
        // Animates the left edge from its current value to finalLeft over 200 ms, re-laying out
        // each frame with top and bottom unchanged.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getLeft(), finalLeft);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int left = (int) animation.getAnimatedValue();
                v.layout(left, v.getTop(), left + v.getWidth(), v.getBottom());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // New params carry the final position as margins so it survives later layout
                // passes; they replace the old params, dropping any rules those had.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
                params.leftMargin = v.getLeft();
                params.topMargin = v.getTop();
                v.setLayoutParams(params);
                // The check uses press duration only, so a drag released in under 200 ms also
                // opens the cart.
                if (touchShopCarTime < 200) {
                    JumpUtil.gotoGoodsShopCarActivity(CompanyAreaActivity.this);
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    public void initData() {
        // Title and its background are set before the first request starts.
        setCurrentTitle(R.string.Company_Area);
        setTitleBg(com.mobile.auth.R.color.colorPrimary);
        initGoodsList();
    }

    /**
     * With no stored shop id no request is sent, so the status view keeps what it shows and a
     * pull-to-refresh spinner is not stopped.
     */
    private void initGoodsList() {
        String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        if (ValidateUtil.isNotNull(userSelectLocationShopId)) {
            ApiHomeActions.getShopGoodsList(userSelectLocationShopId, "1", "", "8", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Both callbacks stop the pull-to-refresh spinner first, whatever the outcome.
                    stopRefresh();
                    try {
                        GoodsBean goodsInfo = new Gson().fromJson(responseInfo.result, GoodsBean.class);
                        if (goodsInfo == null) {
                            multipleStatusView.showError();
                            return;
                        }
                        // The Integer status is unboxed, so the test passes only for status 1; the
                        // goods lists of all groups are flattened into one list, skipping null
                        // groups and lists that fail isAbsList.
                        if (goodsInfo.getStatus() != null && goodsInfo.getStatus() - 1 == 0 && goodsInfo.getData() != null) {
                            List<GoodsBean.DataBean.GoodsListBean> tempList = new ArrayList<>();
                            for (GoodsBean.DataBean bean : goodsInfo.getData()) {
                                if (bean != null) {
                                    if (ValidateUtil.isAbsList(bean.getGoodsList())) {
                                        tempList.addAll(bean.getGoodsList());
                                    }
                                }
                            }
                            // Marked before the adapter is filled, even when the flattened list is
                            // empty.
                            isNeedRefresh = true;
                            initAdaapter(tempList);
                        } else {
                            multipleStatusView.showError();
                            // Shows the server's error text along with the error view.
                            ToastUtils.showShort(goodsInfo.getError());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        multipleStatusView.showError();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopRefresh();
                    multipleStatusView.showError();
                    // Network failure shows the error view and a fixed network error toast.
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    private void initAdaapter(List<GoodsBean.DataBean.GoodsListBean> data) {
        // Picks content or empty view from the list, then fills the adapter either way.
        if (ValidateUtil.isAbsList(data)) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
        }
        // The adapter and all its listeners are built once, on the first call; later calls only
        // replace its data.
        if (companyAreaGoodsAdapter == null) {
            companyAreaGoodsAdapter = new CompanyAreaGoodsAdapter(data);
            companyAreaGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's current data, so after setNewData it
                    // refers to the new list.
                    GoodsBean.DataBean.GoodsListBean goodsListBean = companyAreaGoodsAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", goodsListBean.getShopId());
                    bundle.putLong("categoryId", goodsListBean.getCategoryId());
                    bundle.putLong("goodsId", goodsListBean.getId());
                    // The same goods type string "8" used by the list request is handed to the
                    // detail page.
                    bundle.putString("goodType", "8");
                    EgglaStartActivityUtil.gotoGoodsDetails(CompanyAreaActivity.this, bundle);
                }
            });
            companyAreaGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean bean, int type) {
                    // The two-argument callback saves and broadcasts the item directly, without a
                    // purchase-history check.
                    updateGoods(bean, type, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean bean, int type, boolean isHaveLimitBuy) {
                    // The limit flag is not read; the bean's own canBuyType decides what
                    // getHasBuyCount asks for.
                    getHasBuyCount(bean, bean.getCanBuyType(), type);
                }

                @Override
                public void delShop(Long id) {

                }
            });
            companyAreaGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsBean.DataBean.GoodsListBean goodsListBean = companyAreaGoodsAdapter.getData().get(position);
                    switch (view.getId()) {
                        // The buy-more control opens a dialog with the item's price-number list;
                        // the select button loads full goods detail for the spec popup.
                        case R.id.eggla_item_goodclasslist_tv_buymore:
                            DialogFactory.showCompanyDiscountInfoDialog(mContext, goodsListBean.getGoodsPriceNumberList());
                            break;
                        case R.id.ll_btn_sel:
                            getGoodsDetail(goodsListBean.getShopId(), goodsListBean.getCategoryId(), goodsListBean.getId());
                            break;
                    }
                }
            });
            activityNewuserfreeRv.setAdapter(companyAreaGoodsAdapter);
        } else {
            // setNewData swaps the list, and notifyDataSetChanged then redraws every row.
            companyAreaGoodsAdapter.setNewData(data);
            companyAreaGoodsAdapter.notifyDataSetChanged();
        }
    }

    private void getGoodsDetail(Long shopId, final Long categoryId, Long goodsId) {
        // Ids are joined into strings by concatenation, so a null Long is sent as "null".
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", "8", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean goodsInfo;
                try {
                    // A parse failure or null result ends the callback quietly; no error state or
                    // toast is shown.
                    goodsInfo = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == goodsInfo) {
                    return;
                }
                // The spec popup opens only for status 1 with both info and shop info present,
                // anchored to the container layout; exceptions while showing it are only printed.
                if (1 == goodsInfo.getStatus() && goodsInfo.getInfo() != null && goodsInfo.getInfo().getShopInfo() != null) {
                    try {
                        ShowSpecsGoodsPopWindowsUtil showSpecsGoodsPopWindowsUtil = new ShowSpecsGoodsPopWindowsUtil();
                        showSpecsGoodsPopWindowsUtil.showSpec(goodsInfo, CompanyAreaActivity.this, activityNewuserfreeLlContainer, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId, 2, sysCommon.getMoneyFlag(CompanyAreaActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failure is ignored, so the select button simply does nothing visible.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * @param product     商品数据
     * @param type        角标
     * @param isSaveLocal 是否需要存数据库
     * @param isToCar     是否需要通知购物车刷新
     */
    private void updateGoods(ShopCarBean product, int type, boolean isSaveLocal, boolean isToCar) {
        // Without a product or cached shop info nothing is saved or posted.
        if (product == null) return;

        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if (shopInfoBean == null) return;

        ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
        if (shopInfo == null) return;
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }
        // Builds a new cart bean field by field from the product, starting with markId 0 and type
        // fixed at 1.
        ShopCarBean goodsBean = new ShopCarBean();
        goodsBean.setNumber(product.getNumber());
        goodsBean.setMarkId(0);
        goodsBean.setUsername(product.getUsername());
        goodsBean.setShopId(product.getShopId());
        goodsBean.setShopName(product.getShopName());
        goodsBean.setType(1);
        goodsBean.setCategoryId(product.getCategoryId());
        goodsBean.setGoodsId(product.getGoodsId());
        goodsBean.setSpecsId(product.getSpecsId());
        goodsBean.setIsZhekou(product.getIsZhekou());
        if (product.getSpecsName() != null) {
            goodsBean.setSpecsName(product.getSpecsName());
        } else {
            goodsBean.setSpecsName("");
        }
        // Null and empty attribute values both become "", and the same normalized value is used
        // for the database lookup below.
        goodsBean.goodsAttrVals = goodsAttrVals;
        goodsBean.setShopName(product.getShopName());
        // Falls back to "" when the cached shop info has no language-specific shop name.
        goodsBean.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
        goodsBean.setImageUrl(product.getImageUrl());
        goodsBean.setImageUrlB(product.getImageUrlB());
        goodsBean.setGoodsName(product.getGoodsName());
        goodsBean.setPrice(product.getPrice());
        goodsBean.setIsMultiSpecs(product.getIsMultiSpecs());
        goodsBean.setIsPeisong(product.getIsPeisong());
        goodsBean.setIsDaodian(product.getIsDaodian());
        // Delivery fee and starting amount are stored as strings by concatenation.
        goodsBean.setYunfei(product.getYunfei() + "");
        goodsBean.setStartFree(product.getStartFree() + "");
        goodsBean.setLat(product.getLat());
        goodsBean.setLng(product.getLng());
        goodsBean.setStock(product.getStock());
        goodsBean.setSchoolId(product.getSchoolId());
        goodsBean.setPacketPrice(product.getPacketPrice());
        goodsBean.setCanZhiYou(product.getCanZhiYou());
        goodsBean.setGoodsPacketPrice(product.getGoodsPacketPrice());
        goodsBean.setAppointAfterTime(product.getAppointAfterTime());
        goodsBean.setAppointAfterDate(product.getAppointAfterDate());
        goodsBean.setIsAppointment(product.getIsAppointment());
        goodsBean.setFreeYunFei(product.getFreeYunFei());
        goodsBean.setFixedCost(product.getFixedCost());
        goodsBean.setWithinDistance(product.getWithinDistance());
        goodsBean.setOneKmCost(product.getOneKmCost());
        goodsBean.setGroup(product.isGroup());
        goodsBean.setExpectDeliveryTime(product.getExpectDeliveryTime());
        goodsBean.setOriginalPrice(product.getOriginalPrice());
        goodsBean.setWeight(product.getWeight());
        goodsBean.setWithinWeight(product.getWithinWeight());
        goodsBean.setFixedWeightCost(product.getFixedWeightCost());
        goodsBean.setOneKgWeightCost(product.getOneKgWeightCost());
        goodsBean.setSchoolName(product.getSchoolName());
        goodsBean.setAgentId(product.getAgentId());
        goodsBean.setCanBuyCount(product.getCanBuyCount());
        // Square fields are copied only for a positive square id; otherwise they stay at the new
        // bean's defaults.
        if (product.getSquareId() != null && product.getSquareId().intValue() > 0) {
            goodsBean.setSquareId(product.getSquareId());
            goodsBean.setSquareName(product.getSquareName());
            goodsBean.setSquareNameLang(product.getSquareNameLang());
            goodsBean.setSquareShopId(product.getSquareShopId());
        }
        goodsBean.setCanBuyType(product.getCanBuyType());
        goodsBean.setCanBuyTimes(product.getCanBuyTimes());
        goodsBean.setCheckStock(product.getCheckStock());
        goodsBean.setStock(product.getStock());
        goodsBean.setCloudGoodType(product.getCloudGoodType());
        goodsBean.setInitialPrice(product.getInitialPrice());
        // The price-number JSON is copied only when non-null, and any exception from the setter is
        // swallowed.
        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                goodsBean.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }
        // Looks up existing cart rows for the same shop, goods, spec, attributes and user; the
        // first match's markId is carried over, and with no match it stays 0.
        List<ShopCarBean> tempGoods = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), goodsBean.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        if (tempGoods != null && tempGoods.size() > 0) {
            ShopCarBean first = tempGoods.get(0);
            if (first != null) {
                goodsBean.setMarkId(first.getMarkId());
            }
        }


        // A null or non-positive canBuyType stores -1; otherwise the product's limitCount,
        // possibly set by getHasBuyCount, is kept.
        if (goodsBean.getCanBuyType() != null && goodsBean.getCanBuyType() > 0) {
            goodsBean.setLimitCount(product.getLimitCount());
        } else {
            goodsBean.setLimitCount(-1);
        }
        if (isSaveLocal) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(goodsBean);
        }
        if (isToCar) {
            // The page class name is attached so receivers can tell where the change came from.
            goodsBean.setFromPageName(this.getClass().getName());
            // Posts the bean under key 51 with the caller's type, then a separate cart-count
            // event; both run only when isToCar is true.
            EventBus.getDefault().post(new CommonEvent(51, type, goodsBean));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        }
    }

    /**
     * 获取限购商品查询
     */
    private void getHasBuyCount(ShopCarBean product, final Integer canBuyType, final int type) {
        int xiangou = 0;
        // A null canBuyType is treated as 0; 0 sends 0, 2 sends 1, and any other value also sends
        // 0.
        switch (canBuyType == null ? 0 : canBuyType) {
            case 0://不限购
                xiangou = 0;
                break;
            case 2://永久限购
                xiangou = 1;
                break;
        }
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", xiangou + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // If parsing throws or status is not 1, limitCount is left unchanged; the save
                    // below runs in every case.
                    if (1 == hasBuyCountBean.getStatus() && hasBuyCountBean.getInfo() != null) {
                        // Goods without a purchase limit get -1 regardless of what was bought.
                        if (canBuyType == null || canBuyType == 0) {
                            product.setLimitCount(-1);
                        } else {
                            // info is parsed as an integer count of what was already bought. With
                            // canBuyTimes 2 and 2 already bought, the limit becomes 0 and a toast
                            // is shown; otherwise the limit is canBuyCount.
                            // canBuyTimes 0 sets no limit on times.
                            if (product.getCanBuyTimes() > 0 && Integer.valueOf(hasBuyCountBean.getInfo().toString()) >= product.getCanBuyTimes()) {
                                ToastUtil.showToast(CompanyAreaActivity.this, com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(product.getCanBuyCount());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the item is saved and broadcast whether or not the
                // limit could be checked.
                updateGoods(product, type, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the item is still saved with whatever limitCount it already
                // carried.
                updateGoods(product, type, true, true);
            }
        });
    }

    private void stopRefresh() {
        // Only touches the spinner when a refresh is showing, so calls after the initial load do
        // nothing.
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when returning to the page, but only after a first successful load.
        if (isNeedRefresh) {
            initGoodsList();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the same request; its callbacks stop the spinner.
        initGoodsList();
    }
}
