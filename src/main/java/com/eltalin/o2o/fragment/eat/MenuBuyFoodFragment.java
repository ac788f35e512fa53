/*
 * Shows a menu's goods in a three-column grid, from the list handed in through the fragment
 * arguments. A card tap opens goods details. The select button opens either the details page or a
 * spec pop-up, depending on a stored style flag. Company users are stopped before either of these.
 * Cart changes from the adapter end in updateGoods, which copies the product into a new
 * ShopCarBean and carries over the markId of a matching stored cart row. It then saves the bean
 * locally and posts cart events. When the adapter reports a change through the three-argument
 * callback, getHasBuyCount first asks the server how many the user has already bought and sets the
 * purchase limit from that. It calls updateGoods whatever the outcome.
 */
package com.eltalin.o2o.fragment.eat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.eat.EatMenuBuyFoodAdapter;
import com.eltalin.o2o.bean.EatMenuDetailBean;
import com.eltalin.o2o.bean.EatMenuDetailBean.InfoBean.GoodsInfoVOListBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MenuBuyFoodFragment extends BaseFragment {

    /**
     * Holds the argument key that createMenuBuyFoodFragment writes and initView reads back; both
     * sides must use this same constant.
     */
    public class ExtVal {
        public static final String DATA = "data";
    }

    private View mView;
    private List<GoodsInfoVOListBean> mGoodList;
    private RecyclerView mRvFood;

    /**
     * Factory that puts the goods list into the arguments as a Serializable. ArrayList fits that
     * type, which is why the parameter is an ArrayList rather than a List.
     */
    public static Fragment createMenuBuyFoodFragment(ArrayList<GoodsInfoVOListBean> data) {
        Bundle args = new Bundle();
        MenuBuyFoodFragment mMenuBuyFoodFragment = new MenuBuyFoodFragment();
        args.putSerializable(MenuBuyFoodFragment.ExtVal.DATA, data);
        mMenuBuyFoodFragment.setArguments(args);
        return mMenuBuyFoodFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_menu_buy_food, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView(){
        // A fragment built without the factory has no arguments, so it returns here. The
        // RecyclerView then gets no layout manager or adapter and the grid stays empty.
        if (getArguments() == null) {
            return;
        }
        // Unchecked cast: the list comes back as whatever object was stored under the key.
        mGoodList = (List<EatMenuDetailBean.InfoBean.GoodsInfoVOListBean>) getArguments().getSerializable(ExtVal.DATA);

        mRvFood = mView.findViewById(R.id.rv_menu_buy_food);
        mRvFood.setLayoutManager(new GridLayoutManager(getContext(), 3));
        EatMenuBuyFoodAdapter adapter = new EatMenuBuyFoodAdapter(mGoodList);
        mRvFood.setAdapter(adapter);

        // The two-argument update sends the product straight to the cart. The three-argument one
        // first checks the purchase limit, passing the product's canBuyType as the rush-order
        // type. Delete requests from the adapter are ignored.
        adapter.setOnCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                updateGoods(product, type, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isCart) {
                getHasBuyCount(product, product.getCanBuyType(), type);
            }

            @Override
            public void delShop(Long rootid) {

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startShopDetailActivity(adapter, view, position);
            }

        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startAddShopFood(adapter, view, position);
            }

        });

    }

    /**
     * Company users get no navigation. For everyone else, the shop, category and goods ids are
     * passed as longs under the keys the details page is opened with.
     */
    private void startShopDetailActivity(BaseQuickAdapter adapter, View view, int position) {
        // 判断公司用户不能操作
        if (EgglaDataUtils.isCompanyUser()) {
            return;
        }
        EatMenuDetailBean.InfoBean.GoodsInfoVOListBean bean = (EatMenuDetailBean.InfoBean.GoodsInfoVOListBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("shopId", bean.getShopId());
        bundle.putLong("categoryId", bean.getCategoryId());
        bundle.putLong("goodsId", bean.getId());
        EgglaStartActivityUtil.gotoGoodsDetails(getActivity(), bundle);
    }

    /**
     * Only a click on the ll_btn_sel child acts; the company-user check applies only to that
     * button.
     */
    private void startAddShopFood(BaseQuickAdapter adapter, View view, int position) {
        EatMenuDetailBean.InfoBean.GoodsInfoVOListBean bean = (EatMenuDetailBean.InfoBean.GoodsInfoVOListBean) adapter.getData().get(position);

        if (view.getId() == R.id.ll_btn_sel) {
            // 判断公司用户不能操作
            if (EgglaDataUtils.isCompanyUser()) {
                return;
            }
            // When the stored style flag equals "1", the button opens the details page just like a
            // card tap. Any other value, including null, fetches the goods and shows the spec
            // pop-up.
            if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                Bundle bundle = new Bundle();
                bundle.putLong("shopId", bean.getShopId());
                bundle.putLong("categoryId", bean.getCategoryId());
                bundle.putLong("goodsId", bean.getId());
                EgglaStartActivityUtil.gotoGoodsDetails(getActivity(), bundle);
            } else {
                getGoodsDetail(bean.getShopId(), bean.getCategoryId(), bean.getId(), view);
            }
        }
    }

    /**
     * The ids are sent as strings built by concatenation. The progress dialog is hidden first in
     * both callbacks, so every early return below still leaves the screen usable.
     */
    private void getGoodsDetail(final Long shopId, final Long categoryId, Long goodsId, final View view) {
        sysCommon.showProgressDialog(getActivity());
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();

                com.eltalin.baidushenghuo.api.CommonRequestResult objResult;
                SingleGoodsBean goodsBean;
                try {
                    // The same body is parsed twice: once as CommonRequestResult for the error
                    // text, once as SingleGoodsBean for the goods. A parse exception in either
                    // ends the callback with nothing shown.
                    objResult = new Gson().fromJson(responseInfo.result, com.eltalin.baidushenghuo.api.CommonRequestResult.class);
                    goodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == goodsBean) {
                    return;
                }

                // Status 1 opens the spec pop-up only when both info and its shopInfo are present;
                // otherwise nothing happens. Any other status shows the server's error text.
                if (1 == goodsBean.getStatus()) {
                    if (goodsBean.getInfo() != null && goodsBean.getInfo().shopInfo != null) {
                        try {
                            final ShowSpecsGoodsPopWindowsUtil util = new ShowSpecsGoodsPopWindowsUtil();
                            // Any exception thrown while building or showing the pop-up is printed
                            // and swallowed, so a bad goods record leaves the list as it was.
                            util.showSpec(goodsBean, getActivity(), view, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId, 2, sysCommon.getMoneyFlag(getActivity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), objResult.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
            }
        });
    }

    /**
     * Both callers pass true for saving and for events. Nothing happens if the product is null or
     * there is no current shop info, or that info has no InfoBean. The cart row is a new
     * ShopCarBean filled field by field from the product, not the product object itself.
     */
    private void updateGoods(ShopCarBean commodityInfo, int imgBtType, boolean needUpdateFlag, boolean isNeedSendEvent) {
        // 将商家和商品信息传递到购物车
        if (commodityInfo == null) return;
        ShopInfoBean storeInfo = EgglaDataUtils.getShopInfoBean();
        if (storeInfo == null) return;
        ShopInfoBean.InfoBean shopInfoBean = storeInfo.getInfo();
        if (shopInfoBean == null) return;
        // Null or empty attribute values become "". The same value is then stored on the bean and
        // used as a key for the cart lookup below.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(commodityInfo.goodsAttrVals)) goodsAttrVals = commodityInfo.goodsAttrVals;
        ShopCarBean bean = new ShopCarBean();
        bean.setNumber(commodityInfo.getNumber());
        // markId starts at 0 and is replaced by the markId of the first matching cart row, if one
        // is found. For example, a stored row with markId 7 gives the new bean markId 7.
        bean.setMarkId(0);
        bean.setUsername(commodityInfo.getUsername());
        bean.setShopId(commodityInfo.getShopId());
        bean.setShopName(commodityInfo.getShopName());
        // The cart type is always set to 1, whatever the product's own type.
        bean.setType(new Integer(1));
        bean.setCategoryId(commodityInfo.getCategoryId());
        bean.setGoodsId(commodityInfo.getGoodsId());
        bean.setSpecsId(commodityInfo.getSpecsId());
        bean.setIsZhekou(commodityInfo.getIsZhekou());
        // A null spec name is stored as "" rather than null.
        if (commodityInfo.getSpecsName() != null) {
            bean.setSpecsName(commodityInfo.getSpecsName());
        } else {
            bean.setSpecsName("");
        }
        bean.goodsAttrVals = goodsAttrVals;
        bean.setInitialPrice(commodityInfo.getInitialPrice());
        bean.setShopName(commodityInfo.getShopName());
        // The language-specific shop name comes from the current shop info, not from the product,
        // and falls back to "".
        bean.setShopNameLang(ValidateUtil.isNotNull(shopInfoBean.getShopNameLang()) ? shopInfoBean.getShopNameLang() : "");
        bean.setImageUrl(commodityInfo.getImageUrl());
        bean.setImageUrlB(commodityInfo.getImageUrlB());
        bean.setGoodsName(commodityInfo.getGoodsName());
        bean.setPrice(commodityInfo.getPrice());
        bean.setIsMultiSpecs(commodityInfo.getIsMultiSpecs());
        bean.setIsPeisong(commodityInfo.getIsPeisong());
        bean.setIsDaodian(commodityInfo.getIsDaodian());
        bean.setYunfei("" + commodityInfo.getYunfei());
        bean.setStartFree("" + commodityInfo.getStartFree());
        bean.setLat(commodityInfo.getLat());
        bean.setLng(commodityInfo.getLng());
        bean.setStock(commodityInfo.getStock());
        bean.setSchoolId(commodityInfo.getSchoolId());
        bean.setCanZhiYou(commodityInfo.getCanZhiYou());
        bean.setPacketPrice(commodityInfo.getPacketPrice());
        bean.setGoodsPacketPrice(commodityInfo.getGoodsPacketPrice());
        bean.setAppointAfterTime(commodityInfo.getAppointAfterTime());
        bean.setAppointAfterDate(commodityInfo.getAppointAfterDate());
        bean.setIsAppointment(commodityInfo.getIsAppointment());
        bean.setFreeYunFei(commodityInfo.getFreeYunFei());
        bean.setFixedCost(commodityInfo.getFixedCost());
        bean.setWithinDistance(commodityInfo.getWithinDistance());
        bean.setOneKmCost(commodityInfo.getOneKmCost());
        bean.setGroup(commodityInfo.isGroup());
        bean.setExpectDeliveryTime(commodityInfo.getExpectDeliveryTime());
        bean.setOriginalPrice(commodityInfo.getOriginalPrice());
        bean.setWeight(commodityInfo.getWeight());
        bean.setWithinWeight(commodityInfo.getWithinWeight());
        bean.setFixedWeightCost(commodityInfo.getFixedWeightCost());
        bean.setOneKgWeightCost(commodityInfo.getOneKgWeightCost());
        bean.setSchoolName(commodityInfo.getSchoolName());
        bean.setAgentId(commodityInfo.getAgentId());
        bean.setCanBuyCount(commodityInfo.getCanBuyCount());
        // Square fields are copied only when squareId is above zero; otherwise the new bean keeps
        // its defaults for them.
        if (commodityInfo.getSquareId() != null && commodityInfo.getSquareId().intValue() > 0) {
            bean.setSquareId(commodityInfo.getSquareId());
            bean.setSquareName(commodityInfo.getSquareName());
            bean.setSquareNameLang(commodityInfo.getSquareNameLang());
            bean.setSquareShopId(commodityInfo.getSquareShopId());
        }
        bean.setCanBuyType(commodityInfo.getCanBuyType());
        bean.setCanBuyTimes(commodityInfo.getCanBuyTimes());
        bean.setCheckStock(commodityInfo.getCheckStock());
        bean.setStock(commodityInfo.getStock());
        bean.setCloudGoodType(commodityInfo.getCloudGoodType());
        bean.setFreeGoods(commodityInfo.isFreeGoods());
        bean.setGoodsAttrsIds(commodityInfo.getGoodsAttrsIds());
        bean.setGoodTaxRate(commodityInfo.getGoodTaxRate());
        bean.setEnoughMoney(commodityInfo.getEnoughMoney());
        bean.setSpecialgoods(commodityInfo.getSpecialgoods());
        bean.setIsPointNoDelivery(commodityInfo.getIsPointNoDelivery());
        // The price-number JSON is copied only when present, and any exception from its setter is
        // ignored so the rest of the bean is still saved.
        if (ValidateUtil.isNotNull(commodityInfo.getGoodsPriceNumberJson())) {
            try {
                bean.setGoodsPriceNumberJson(commodityInfo.getGoodsPriceNumberJson());
            } catch (Exception ig) {
            }
        }
        // The lookup key is shop id, goods id, spec id, attribute values and the stored user name,
        // so the same goods with a different spec or attributes match a different row.
        List<ShopCarBean> productList = SysDBUtils.getInstance().getDbGoodsList(commodityInfo.getShopId(), commodityInfo.getGoodsId(), bean.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        if (productList != null && productList.size() > 0 && productList.get(0) != null) {
            bean.setMarkId(productList.get(0).getMarkId());
        }
        // A canBuyType above zero keeps the product's limitCount, which getHasBuyCount may just
        // have set. A null or non-positive type stores -1.
        if (bean.getCanBuyType() != null && bean.getCanBuyType() > 0) {
            bean.setLimitCount(commodityInfo.getLimitCount());
        } else {
            bean.setLimitCount(-1);
        }
        if (needUpdateFlag) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(bean);
        }
        if (isNeedSendEvent) {
            // The bean is tagged with this class's name before it is posted.
            bean.setFromPageName(this.getClass().getName());
            // The first event carries the literal key 51 with the button type and the new bean;
            // the second only signals that cart counts changed.
            EventBus.getDefault().post(new CommonEvent(51, imgBtType, bean));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        }
    }

    /**
     * dataFlag is 1 only when rushOrderType is 2; null and every other value send 0. For example,
     * a type of 1 sends "0".
     */
    private void getHasBuyCount(final ShopCarBean product, final Integer rushOrderType, final int type) {
        int dataFlag = 0;
        if (rushOrderType == null) {
            dataFlag = 0;
        } else if (rushOrderType == 2) {
            dataFlag = 1;

        }
        sysCommon.showProgressDialog(getActivity());
        ApiOrderActions.getGoodsHasBuyCount("" + product.getGoodsId(), "" + dataFlag, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // The limit is set only for status 1 with non-null info. Otherwise the product
                    // keeps the limitCount it came with.
                    if (1 == hasBuyCountBean.getStatus() && hasBuyCountBean.getInfo() != null) {
                        if (rushOrderType != null && rushOrderType != 0) {//0是无限制
                            // info is read through its string form, so a value such as "2" gives
                            // 2.
                            Integer hasBuy = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                            // canBuyTimes 0 sets no limit on times.
                            if (product.getCanBuyTimes() > 0 && hasBuy >= product.getCanBuyTimes()) {
                                // Example: with canBuyTimes 3, a bought count of 3 sets limitCount
                                // to 0 and shows the toast; a count of 2 sets limitCount to
                                // canBuyCount.
                                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(product.getCanBuyCount());
                            }
                        } else {
                            // A null or 0 rush-order type means no limit, stored as -1.
                            product.setLimitCount(-1);
                        }
                    }
                } catch (Exception e) {
                    // Parse and number errors are printed only. The product then keeps its
                    // previous limitCount and is still added below.
                    e.printStackTrace();
                }
                // 添加进购物车
                updateGoods(product, type, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the limit is not checked, and the product is still added
                // with the limitCount it came with.
                sysCommon.hideProgressDialog();
                // 添加进购物车
                updateGoods(product, type, true, true);
            }
        });
    }

    private void initData(){

    }
}
