/*
 * Shows a pull-to-refresh list of preferred goods for the user's selected city and lets the user
 * open or add those goods to the local cart. initView wires the list, the refresh layout and the
 * status view, and initData starts the first load. initGoodsList fetches and parses the list, then
 * initAdaapter swaps the status view and fills the lazily created adapter. Cart changes from the
 * adapter go through getHasBuyCount, which sets a purchase limit, and then updateGoods.
 * updateGoods writes a cart record to the local database and broadcasts the change on EventBus.
 * Pull-to-refresh and the retry button both rerun initGoodsList.
 */
package com.eltalin.o2o.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;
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
import com.eltalin.o2o.adapter.PreferredGoodsAdapter;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 优选商品
 */
public class PreferredGoodsActivity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to the spec popup in getGoodsDetail as the view it is shown against.
     */
    private LinearLayout activityNewuserfreeLlContainer;
    private RecyclerView activityNewuserfreeRv;
    private MultipleStatusView multipleStatusView;
    /**
     * Created on the first successful load and reused afterwards, so the click and cart listeners
     * are attached only once.
     */
    private PreferredGoodsAdapter companyAreaGoodsAdapter;
    /**
     * Refresh layout whose spinner stopRefresh clears after each load attempt.
     */
    private SwipeRefreshLayout contentView;

    /**
     * Binds the views, sets a vertical linear layout manager on the list and registers this
     * activity as the refresh listener. The retry button shows loading again before reloading.
     */
    @Override
    public void initView() {
        activityNewuserfreeLlContainer = findViewById(R.id.activity_newuserfree_ll_container);
        activityNewuserfreeRv = findViewById(R.id.activity_newuserfree_rv);
        activityNewuserfreeRv.setLayoutManager(new LinearLayoutManager(this));
        multipleStatusView = findViewById(R.id.multipleStatusView);
        // This id comes from the R class of the com.eltalin.signin package, not this module's R.
        contentView = findViewById(com.eltalin.signin.R.id.content_view);
        contentView.setOnRefreshListener(this);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initGoodsList();
            }
        });
        // The loading state stays until initGoodsList switches to empty, error or content.
        multipleStatusView.showLoading();
    }


    /**
     * Sets the title text and starts the first list request.
     */
    @Override
    public void initData() {
        setCurrentTitle(com.eltalin.common.R.string.Preferred_area);
        initGoodsList();
    }


    /**
     * Requests the list using the saved city, latitude and longitude. Every path clears the
     * refresh spinner and leaves the status view in empty, error or content state.
     */
    private void initGoodsList() {
        String cityName = SharePreferenceMethodUtils.getUserSelectCity("");
        // With no selected city, nothing is requested. The refresh spinner is cleared and the
        // empty view is shown.
        if (TextUtils.isEmpty(cityName)) {
            stopRefresh();
            multipleStatusView.showEmpty();
            return;
        }
        // The fourth argument is sent as an empty string.
        ApiHomeActions.getPreferenceGoodsList(cityName, SharePreferenceMethodUtils.getUserSelectedLat(), SharePreferenceMethodUtils.getUserSelectedLng(), "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Cleared before parsing so the spinner stops whatever the response holds.
                stopRefresh();
                DebugUtils.print("获取优选商品" + responseInfo.result.toString());
                PreferenceGoodsListBean preferenceGoodsListBean = new Gson().fromJson(responseInfo.result, PreferenceGoodsListBean.class);
                // getStatus is a boxed value, so it is checked for null before the comparison to
                // avoid an unboxing exception. A body with status 1 but no data falls to the error
                // branch, and the server's error text is toasted.
                if (preferenceGoodsListBean.getStatus() != null && preferenceGoodsListBean.getStatus() == 1 && preferenceGoodsListBean.getData() != null) {
                    initAdaapter(preferenceGoodsListBean.getData());
                } else {
                    multipleStatusView.showError();
                    ToastUtils.showShort(preferenceGoodsListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                multipleStatusView.showError();
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Chooses the empty or content view from the list, then either builds the adapter with its
     * listeners or replaces the data of the existing one. Because of that second branch, a refresh
     * shows the new list without adding more listeners.
     */
    private void initAdaapter(List<PreferenceGoodsListBean.DataBean> shopGoodsList) {
        if (!ValidateUtil.isAbsList(shopGoodsList)) {
            multipleStatusView.showEmpty();
        } else {
            multipleStatusView.showContent();
        }
        if (companyAreaGoodsAdapter == null) {
            companyAreaGoodsAdapter = new PreferredGoodsAdapter(shopGoodsList);
            companyAreaGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current data so the position matches the list shown
                    // after any refresh.
                    PreferenceGoodsListBean.DataBean goodsList = companyAreaGoodsAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", goodsList.getShopId());
                    bundle.putLong("categoryId", goodsList.getCategoryId());
                    bundle.putLong("goodsId", goodsList.getId());
                    EgglaStartActivityUtil.gotoGoodsDetails(PreferredGoodsActivity.this, bundle);
                }
            });
            // The two-argument callback writes the cart record directly. The three-argument
            // callback first checks how many the user has already bought. delShop does nothing
            // here.
            companyAreaGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean product, int count) {
                    updateGoods(product, count, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int count, boolean isLocal) {
                    // The count is passed as getHasBuyCount's type parameter, which forwards it
                    // unchanged to updateGoods as the count.
                    getHasBuyCount(product, product.getCanBuyType(), count);
                }

                @Override
                public void delShop(Long stid) {

                }
            });
            companyAreaGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    PreferenceGoodsListBean.DataBean goodsInfo = companyAreaGoodsAdapter.getData().get(position);
                    // Only the ll_btn_sel child view reacts; clicks on other child views are
                    // ignored.
                    if (view.getId() == R.id.ll_btn_sel) {
                        getGoodsDetail(goodsInfo.getShopId(), goodsInfo.getCategoryId(), goodsInfo.getId());
                    }
                }
            });
            activityNewuserfreeRv.setAdapter(companyAreaGoodsAdapter);
        } else {
            companyAreaGoodsAdapter.setNewData(shopGoodsList);
            companyAreaGoodsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Fetches one product's detail and, on success, opens the spec selection popup for it. The ids
     * are sent as strings built by concatenation. A parse failure, a null result, a status other
     * than 1, or missing info or shop info ends silently, and a network failure is ignored.
     */
    private void getGoodsDetail(Long shopId, Long cateId, Long goodsId) {
        ApiHomeActions.getGoodsDetailList(shopId + "", cateId + "", goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean info;
                try {
                    info = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == info) {
                    return;
                }
                if (1 == info.getStatus() && info.getInfo() != null && info.getInfo().getShopInfo() != null) {
                    try {
                        ShowSpecsGoodsPopWindowsUtil util = new ShowSpecsGoodsPopWindowsUtil();
                        // The popup receives the current user name, the category and shop ids, and
                        // the money flag from sysCommon.
                        util.showSpec(info, PreferredGoodsActivity.this, activityNewuserfreeLlContainer, 0,
                                SharePreferenceMethodUtils.getShareUserName(), cateId, shopId, 2, sysCommon.getMoneyFlag(PreferredGoodsActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * Builds a fresh cart record from the product, reusing the mark id of any matching stored row
     * so that a save updates that row. It returns early when the product, the cached shop info or
     * its inner info is null. insert controls the database write and isPostMsg controls the
     * broadcasts.
     */
    private void updateGoods(ShopCarBean product, int count, boolean insert, boolean isPostMsg) {
        if (product == null) {
            return;
        }
        ShopInfoBean shopInfo = EgglaDataUtils.getShopInfoBean();
        if (shopInfo == null) return;
        ShopInfoBean.InfoBean info = shopInfo.getInfo();
        if (info == null) return;
        // A null attribute string becomes "", so the database lookup and the saved record use the
        // same key.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }
        ShopCarBean cartGoods = new ShopCarBean();
        cartGoods.setNumber(product.getNumber());
        // Starts at 0 and is replaced below by the mark id of a matching stored row, if one
        // exists.
        cartGoods.setMarkId(0);
        cartGoods.setUsername(product.getUsername());
        cartGoods.setShopId(product.getShopId());
        cartGoods.setShopName(product.getShopName());
        cartGoods.setType(1);
        cartGoods.setCategoryId(product.getCategoryId());
        cartGoods.setGoodsId(product.getGoodsId());
        cartGoods.setSpecsId(product.getSpecsId());
        cartGoods.setIsZhekou(product.getIsZhekou());
        if (product.getSpecsName() != null) {
            cartGoods.setSpecsName(product.getSpecsName());
        } else {
            cartGoods.setSpecsName("");
        }
        cartGoods.goodsAttrVals = goodsAttrVals;
        cartGoods.setShopName(product.getShopName());
        // The localized shop name comes from the cached shop info, not from the product.
        cartGoods.setShopNameLang(ValidateUtil.isNotNull(info.getShopNameLang()) ? info.getShopNameLang() : "");
        cartGoods.setImageUrl(product.getImageUrl());
        cartGoods.setImageUrlB(product.getImageUrlB());
        cartGoods.setGoodsName(product.getGoodsName());
        cartGoods.setPrice(product.getPrice());
        cartGoods.setIsMultiSpecs(product.getIsMultiSpecs());
        cartGoods.setIsPeisong(product.getIsPeisong());
        cartGoods.setIsDaodian(product.getIsDaodian());
        cartGoods.setYunfei(product.getYunfei() + "");
        cartGoods.setStartFree(product.getStartFree() + "");
        cartGoods.setLat(product.getLat());
        cartGoods.setLng(product.getLng());
        cartGoods.setStock(product.getStock());
        cartGoods.setSchoolId(product.getSchoolId());
        cartGoods.setPacketPrice(product.getPacketPrice());
        cartGoods.setCanZhiYou(product.getCanZhiYou());
        cartGoods.setGoodsPacketPrice(product.getGoodsPacketPrice());
        cartGoods.setAppointAfterTime(product.getAppointAfterTime());
        cartGoods.setAppointAfterDate(product.getAppointAfterDate());
        cartGoods.setIsAppointment(product.getIsAppointment());

        cartGoods.setFreeYunFei(product.getFreeYunFei());
        cartGoods.setFixedCost(product.getFixedCost());
        cartGoods.setWithinDistance(product.getWithinDistance());
        cartGoods.setOneKmCost(product.getOneKmCost());
        cartGoods.setGroup(product.isGroup());
        cartGoods.setExpectDeliveryTime(product.getExpectDeliveryTime());
        cartGoods.setOriginalPrice(product.getOriginalPrice());
        cartGoods.setWeight(product.getWeight());
        cartGoods.setWithinWeight(product.getWithinWeight());
        cartGoods.setFixedWeightCost(product.getFixedWeightCost());
        cartGoods.setOneKgWeightCost(product.getOneKgWeightCost());
        //增加学校名称
        cartGoods.setSchoolName(product.getSchoolName());
        cartGoods.setAgentId(product.getAgentId());

        cartGoods.setCanBuyCount(product.getCanBuyCount());
        // Square fields are copied only for a positive square id and otherwise keep the new bean's
        // defaults.
        if (product.getSquareId() != null && product.getSquareId() > 0) {
            cartGoods.setSquareId(product.getSquareId());
            cartGoods.setSquareName(product.getSquareName());
            cartGoods.setSquareNameLang(product.getSquareNameLang());
            cartGoods.setSquareShopId(product.getSquareShopId());
        }

        cartGoods.setCanBuyType(product.getCanBuyType());
        cartGoods.setCanBuyTimes(product.getCanBuyTimes());
        //存入库存
        cartGoods.setCheckStock(product.getCheckStock());
        //存入原价
        cartGoods.setInitialPrice(product.getInitialPrice());
        cartGoods.setStock(product.getStock());
        cartGoods.setCloudGoodType(product.getCloudGoodType());
        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                cartGoods.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }


        // Existing rows are matched on shop, goods, spec, attribute values and the current user
        // name.
        List<ShopCarBean> cartList = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), cartGoods.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        ShopCarBean data = null;
        if (cartList != null && cartList.size() > 0) {
            data = cartList.get(0);
            if (data != null) {
                cartGoods.setMarkId(data.getMarkId());
            }
        }

        // A canBuyType that is null or 0 or below stores -1; otherwise the product's limit is
        // kept. For example, canBuyType 2 with limit 3 stores 3, and canBuyType 0 stores -1.
        if (!(cartGoods.getCanBuyType() == null || cartGoods.getCanBuyType() <= 0)) {
            cartGoods.setLimitCount(product.getLimitCount());
        } else {
            cartGoods.setLimitCount(-1);
        }
        if (insert) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(cartGoods);
        }

        if (isPostMsg) {
            // Records this class's name so event receivers can tell which page made the change.
            cartGoods.setFromPageName(this.getClass().getName());
            // Posts event key 51 with the count and the record, then a separate event under the
            // shop-car count update key.
            EventBus.getDefault().post(new CommonEvent(51, count, cartGoods));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        }

    }


    /**
     * Maps canBuyType 1 to buy type 0 and 2 to 1; null and any other value stay at 0. For example,
     * canBuyType 2 sends "1". It then asks the server how many the user has already bought and
     * sets the product's limit count from the answer before calling updateGoods.
     */
    private void getHasBuyCount(ShopCarBean product, Integer canBuyType, int type) {
        int buyType = 0;
        switch (canBuyType == null ? 0 : canBuyType) {
            case 1:
                buyType = 0;
                break;
            case 2:
                buyType = 1;
                break;
        }

        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", buyType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean countBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == countBean.getStatus()) {
                        if (countBean.getInfo() != null) {
                            // canBuyType null or 0 means no limit, stored as -1.
                            if (canBuyType == null || canBuyType == 0) {
                                product.setLimitCount(-1);
                            } else {
                                // The info object's string form is parsed as an integer. A
                                // non-numeric value throws, the catch below handles it, and the
                                // limit stays unchanged.
                                int hasBuySize = Integer.valueOf(countBean.getInfo().toString());
                                // canBuyTimes 0 sets no limit on times.
                                if (product.getCanBuyTimes() > 0 && hasBuySize >= product.getCanBuyTimes()) {
                                    ToastUtil.showToast(PreferredGoodsActivity.this, com.eltalin.common.R.string.Restricted_purchases_reached);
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
                // Runs after the try block, so the cart record is still written when parsing fails
                // or the status is not 1.
                updateGoods(product, type, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the record is still written, using the limit count the
                // product already carries.
                updateGoods(product, type, true, true);
            }
        });
    }

    /**
     * Uses the activity_newuserfree layout, which supplies the list, container, status view and
     * refresh layout ids found in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_newuserfree;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Reloads the whole list, and initAdaapter replaces the adapter's data with the result.
     */
    @Override
    public void onRefresh() {
        initGoodsList();
    }

    /**
     * Acts only when the layout exists and is refreshing, so calls after a load the user did not
     * pull for do nothing.
     */
    private void stopRefresh() {
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }
}
