/*
 * Drives the shopping-cart screen: a header view shows the cart and its totals above a two-column
 * grid of recommended goods, and a bottom bar leads to checkout. Recommendations are loaded on
 * start, resume, swipe and several EventBus keys, and each reload replaces the grid data or
 * empties it. Quantity changes from the grid go through an optional purchase-limit check, then get
 * saved to the local cart database and broadcast as events. Checkout reads the selection map kept
 * by the header, checks shop, special-goods, stock and free-goods rules, then fetches shop info
 * and checks the minimum order before jumping to the order page. The totals reported by the header
 * (totalPrice) and the hasOrder setting are fields shared across these steps.
 */
package com.eltalin.o2o.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.EgglaHomeGoodsAdapter2;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.eggla.shopcar.EgglaShopCarHeaderView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Implements the swipe-refresh listener and a single click handler for the back, delete and
 * checkout views, so all three route through onClick by view id.
 */
public class EgglaShopCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Holds the value "show" for the showBack argument, but onViewCreated only tests that argument
     * for being non-empty, so any non-empty string turns the back button on.
     */
    public class S_SHOW_BACK_CODE {
        public static final String SHOW = "show";
    }

    /**
     * Argument keys read in onViewCreated; a missing needAddStatusBarHeight counts as true and a
     * missing showBack leaves the back button hidden.
     */
    public class EXTRA_CODE {
        public static final String S_NEED_ADD_STAUSBARHEIGHT = "needAddStatusBarHeight";// 为true时添加状态栏高度
        public static final String S_SHOW_BACK = "showBack";
    }

    private View mView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private EgglaHomeGoodsAdapter2 egglaHomeGoodsAdapter;
    private EgglaShopCarHeaderView egglaShopCarHeaderView;
    /**
     * Becomes true after the first recommendation response, whether it succeeded or failed.
     * onResume reloads only once this is set, so the first resume does not repeat the request that
     * initDatas already started.
     */
    private boolean mIsReadlyInitDatas = false;
    private LinearLayout egglaFragmentHomeLlContainer;
    private TextView egglaViewShopcarTvYouhui, egglaViewShopcarTvBy;
    private TextView egglaFragmentShopcarTvSelectAll;
    private LinearLayout egglaFragmentShopcarLlSubmitorder;
    /**
     * Starts at 1 and is replaced by getSettings when the server sends a value. It is passed to
     * the order page, and any non-zero value skips the free-goods discount warning in placeOrder.
     */
    private int hasOrder = 1;
    private Double freeYunFeiMoney;
    private Integer isAppointment = 0;
    private Integer appointAfterDate = 0;
    private Long expectDeliveryTime;
    private TextView tvTotalBottom;
    /**
     * Formats money with exactly two decimals, for example 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private TextView tvNormaltotal, tvSpecialtotal;
    private LinearLayout llSpecialtotal;
    private boolean needAddStatusBarHeight = true;
    /**
     * Last total reported by the header's price listener. Checkout uses it for the special-goods
     * minimum and for the shop's starting fee, so it has to be up to date before the buy button is
     * pressed.
     */
    private double totalPrice = 0;
    private LinearLayout ll_top;
    private ImageView imageViewAddress;
    private ImageView imageViewDelete;

    /**
     * Registration is guarded by isRegistered because onCreateView can run again when the view is
     * recreated, while unregistering only happens in onDestroy; registering twice would throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_shopcar, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: initView finds every view and creates the adapter and header, and
        // initDatas and initListener both use those references.
        initView();
        initDatas();
        initListener();

        if (getArguments() != null) {
            // Arguments are read after the views exist, because showBack touches the address image
            // found in initView.
            needAddStatusBarHeight = getArguments().getBoolean(EXTRA_CODE.S_NEED_ADD_STAUSBARHEIGHT, true);
            String showBack = getArguments().getString(EXTRA_CODE.S_SHOW_BACK);
            if (!TextUtils.isEmpty(showBack)) {
                showBack();
            }
        }

        // The status bar placeholder is looked up and sized only when the argument allows it; with
        // false it is left untouched.
        if (needAddStatusBarHeight) {
            vStatusbar = view.findViewById(R.id.v_statusbar);
            addStatusBarHeight2StatusView();
        }

    }

    /**
     * Can be called before the view exists, so the header is null-checked; when the page becomes
     * visible the header reloads its cart data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(egglaShopCarHeaderView != null){
                egglaShopCarHeaderView.onRefresh();
            }
        }
    }

    /**
     * Reuses the address image as a back button; onClick maps its id to onBackPressed on the
     * hosting activity.
     */
    private void showBack() {
        imageViewAddress.setVisibility(View.VISIBLE);
        imageViewAddress.setOnClickListener(this);
    }

    /**
     * Runs on every return to the screen: refreshes the header and settings each time, and reloads
     * recommendations only after the first load has finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsReadlyInitDatas) {
            initLikeDatas();
        }
        if(egglaShopCarHeaderView != null){
            egglaShopCarHeaderView.onRefresh();
        }
        getSettings();
    }

    private void initDatas() {
        // A stored flag of exactly "1" hides the submit bar; empty or any other value shows it.
        String isClose = SharePreferenceMethodUtils.getHasShopCarShopSingleButton();

        if (!TextUtils.isEmpty(isClose) && isClose.equals("1")) {
            // 需要关闭
            egglaFragmentShopcarLlSubmitorder.setVisibility(View.GONE);
        } else {
            egglaFragmentShopcarLlSubmitorder.setVisibility(View.VISIBLE);
        }
        // The bottom total starts at the currency sign plus "0.00" until the header reports a
        // price.
        tvTotalBottom.setText(sysCommon.getMoneyFlag(getContext()) + "0.00");
        initLikeDatas();
    }


    @Override
    public void onDestroy() {
        // Unregisters only here, matching the one guarded register in onCreateView, so events keep
        // arriving after the view is destroyed and until the fragment itself is destroyed.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fetches recommendations for the shop id the user has selected. Both callbacks mark data as
     * loaded and stop the refresh spinner, so a failed first load still lets onResume reload
     * later.
     */
    private void initLikeDatas() {
        ApiHomeActions.getHomeRecommend(SharePreferenceMethodUtils.getUserSelectLocationShopId(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mIsReadlyInitDatas = true;
                stopRefresh();
                LogUtils.eTag("Eggla推荐", responseInfo.result);
                // A parse failure leaves goods null and returns, keeping the old grid contents and
                // the header's section as they were.
                EgglaHomeClassGoods goods = null;
                try {
                    goods = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (goods == null) return;
                // With status 1 and a list, initAdapter runs even for an empty list so old items
                // are replaced; the header section is then hidden for zero items and shown
                // otherwise.
                if (1 == goods.getStatus()) {
                    List<EgglaHomeClassGoods.DataBean> data = goods.getData();
                    if (data != null) {
                        initAdapter(data);
                        if(data.size() == 0){
                            hidMayLike();
                        }else{
                            showMayLike();
                        }
                    } else {
                        hidMayLike();
                    }
                } else {
                    hidMayLike();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the grid is emptied through hidMayLike and a toast is shown.
                hidMayLike();
                mIsReadlyInitDatas = true;
                stopRefresh();
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Empties the grid by handing initAdapter a new empty list, then tells the header to hide its
     * recommendation section.
     */
    private void hidMayLike() {
        preAdapter();
        if (egglaShopCarHeaderView != null) {
            egglaShopCarHeaderView.showMayLike(false);
        }
    }

    private void showMayLike() {
        if (egglaShopCarHeaderView != null) {
            egglaShopCarHeaderView.showMayLike(true);
        }
    }

    /**
     * The first call builds the adapter, its three listeners and the header view, and attaches
     * both to the list; every later call only swaps in new data. The first call comes from
     * preAdapter in initView, so the header exists before any request returns.
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> data) {
        if (egglaHomeGoodsAdapter == null) {
            egglaHomeGoodsAdapter = new EgglaHomeGoodsAdapter2(getActivity(), data);
            egglaHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                    // Opens the goods detail page for the tapped item, passing shop, category and
                    // goods ids in a Bundle.
                    EgglaHomeClassGoods.DataBean dataBean = egglaHomeGoodsAdapter.getData().get(position);

                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", dataBean.getShopId());
                    bundle.putLong("categoryId", dataBean.getCategoryId());
                    bundle.putLong("goodsId", dataBean.getId());
                    EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);

                }
            });
            // The two-argument callback saves and broadcasts straight away, while the
            // three-argument one first asks the server how many the user already bought so
            // limitCount is set before saving.
            egglaHomeGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean product, int op) {
                    updateGoods(product, op, true, true);
                }

                @Override
                public void updateProduct(final ShopCarBean product, final int op, boolean isRefrish) {
                    getHasBuyCount(product, product.getCanBuyType(), op);
                }

                @Override
                public void delShop(Long shopCarMarkId) {

                }
            });
            egglaHomeGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean dataBean = egglaHomeGoodsAdapter.getData().get(position);
                    // Only the select button reacts: company users get nothing; with the style
                    // flag "1" the detail page opens, otherwise the goods detail is fetched and a
                    // spec picker popup is shown.
                    if (view.getId() == R.id.ll_btn_sel) {
                        if (EgglaDataUtils.isCompanyUser()) return;
                        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("shopId", dataBean.getShopId());
                            bundle.putLong("categoryId", dataBean.getCategoryId());
                            bundle.putLong("goodsId", dataBean.getId());
                            EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                        } else {
                            getGoodsDetail(dataBean.getShopId(), dataBean.getCategoryId(), dataBean.getId());
                        }
                    }
                }
            });

            // The header is built once and kept across adapter rebuilds; it drives the select-all
            // view and reports totals through the listener below.
            if (egglaShopCarHeaderView == null) {
                egglaShopCarHeaderView = new EgglaShopCarHeaderView(getContext());
                egglaShopCarHeaderView.setSelectAllView(egglaFragmentShopcarTvSelectAll);
                egglaShopCarHeaderView.setActivit(getActivity());
                egglaShopCarHeaderView.setOnTotalPriceChangedListener(new EgglaShopCarHeaderView.OnTotalPriceChangedListener() {
                    @Override
                    public void onPriceChanged(double totalPrice, double discountPrice, double normalTotal, double specialTotal) {
                        // Stores the total for checkout before any text is updated, so placeOrder
                        // and getShopInfo compare against the last reported value.
                        EgglaShopCarFragment.this.totalPrice = totalPrice;
                        tvTotalBottom.setText(sysCommon.getMoneyFlag(getContext()) + df.format(totalPrice));
                        // The discount is the difference shown only when it is positive and the
                        // total is above zero. Example: totalPrice 80 and discountPrice 100 show
                        // 20.00; discountPrice 70 or totalPrice 0 show 0.00.
                        if (totalPrice > 0 && discountPrice > totalPrice) {
                            egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Discount) + sysCommon.getMoneyFlag(getContext()) + df.format(discountPrice - totalPrice));
                        } else {
                            egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Discount) + sysCommon.getMoneyFlag(getContext()) + "0.00");
                        }
                        // The normal and special split is shown only when there are special goods.
                        // These two values are joined as plain doubles without df, so 12.5 appears
                        // as "12.5".
                        if (specialTotal > 0) {
                            llSpecialtotal.setVisibility(View.VISIBLE);
                            tvNormaltotal.setText(sysCommon.getMoneyFlag(getContext()) + normalTotal);
                            tvSpecialtotal.setText(sysCommon.getMoneyFlag(getContext()) + specialTotal);
                        } else {
                            llSpecialtotal.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // The header is added before the adapter is attached, so it sits at position 0 of the
            // list, which the scroll listener relies on.
            egglaHomeGoodsAdapter.addHeaderView(egglaShopCarHeaderView);
            recyclerView.setAdapter(egglaHomeGoodsAdapter);
        } else {
            // Later loads replace the data in place; if another adapter has been set on the list
            // in the meantime, the select-all view is bound to the header again and this adapter
            // is reattached.
            egglaHomeGoodsAdapter.setNewData(data);
            egglaHomeGoodsAdapter.notifyDataSetChanged();
            if (recyclerView.getAdapter() != egglaHomeGoodsAdapter) {
                egglaShopCarHeaderView.setSelectAllView(egglaFragmentShopcarTvSelectAll);
                recyclerView.setAdapter(egglaHomeGoodsAdapter);
            }
        }
    }

    /**
     * Ids are turned into strings for the request, so a null id is sent as "null". The popup opens
     * only for status 1 with both info and shop info present, and parse or popup errors are caught
     * and logged without telling the user.
     */
    private void getGoodsDetail(final Long shopId, final Long categoryId, Long goodsId) {
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean etaogoodsBean;
                try {
                    etaogoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == etaogoodsBean) {
                    return;
                }
                if (1 == etaogoodsBean.getStatus() && etaogoodsBean.getInfo() != null && etaogoodsBean.getInfo().getShopInfo() != null) {
                    try {
                        ShowSpecsGoodsPopWindowsUtil util = new ShowSpecsGoodsPopWindowsUtil();

                        // The popup is anchored on the home container view and uses the stored
                        // user name and the currency sign.
                        util.showSpec(etaogoodsBean, getActivity(), egglaFragmentHomeLlContainer, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId,
                                shopId, 2, sysCommon.getMoneyFlag(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Copies buyGoods field by field into a fresh cart row, reuses the markId of a matching saved
     * row so the save updates that row instead of adding one, then optionally saves and
     * broadcasts. It returns without doing anything when buyGoods is null or when there is no
     * current shop info.
     */
    private void updateGoods(ShopCarBean buyGoods, int op, boolean dbOp, boolean sendMsg) {
        if (buyGoods == null) {
            return;
        }
        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if (shopInfoBean == null) {
            return;
        }
        ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
        if (shopInfo == null) {
            return;
        }
        // Null or empty attribute text becomes "", so the database lookup and the saved row use
        // the same attribute key.
        String specsProperty = "";
        if (!TextUtils.isEmpty(buyGoods.goodsAttrVals)) {
            specsProperty = buyGoods.goodsAttrVals;
        }

        ShopCarBean product = new ShopCarBean();
        product.setNumber(buyGoods.getNumber());
        // markId stays 0 unless the lookup below finds an existing row for the same goods.
        product.setMarkId(0);
        product.setUsername(buyGoods.getUsername());
        product.setShopId(buyGoods.getShopId());
        product.setShopName(buyGoods.getShopName());

        product.setType(1);
        product.setCategoryId(buyGoods.getCategoryId());//categoryId
        product.setGoodsId(buyGoods.getGoodsId());
        product.setSpecsId(buyGoods.getSpecsId());
        product.setIsZhekou(buyGoods.getIsZhekou());
        // A null specs name is stored as "" so later string matching in placeOrder never sees null
        // from this path.
        if (buyGoods.getSpecsName() != null) {
            product.setSpecsName(buyGoods.getSpecsName());
        } else {
            product.setSpecsName("");
        }
        product.goodsAttrVals = specsProperty;
        product.setShopName(buyGoods.getShopName());
        // The localized shop name comes from the current shop info, not from buyGoods, and is ""
        // when that value is missing.
        String shopNameLang = "";
        if (ValidateUtil.isNotNull(shopInfo.getShopNameLang())) {
            shopNameLang = shopInfo.getShopNameLang();
        }
        product.setShopNameLang(shopNameLang);
        product.setImageUrl(buyGoods.getImageUrl());
        product.setImageUrlB(buyGoods.getImageUrlB());
        product.setGoodsName(buyGoods.getGoodsName());
        product.setPrice(buyGoods.getPrice());
        product.setEnoughMoney(buyGoods.getEnoughMoney());
        product.setSpecialgoods(buyGoods.getSpecialgoods());
        product.setIsMultiSpecs(buyGoods.getIsMultiSpecs());
        product.setIsPeisong(buyGoods.getIsPeisong());
        product.setIsDaodian(buyGoods.getIsDaodian());
        // Shipping and starting-fee values are stored as text through string concatenation, so a
        // null becomes "null".
        product.setYunfei("" + buyGoods.getYunfei());
        product.setStartFree("" + buyGoods.getStartFree());

        product.setLat(buyGoods.getLat());
        product.setLng(buyGoods.getLng());

        product.setStock(buyGoods.getStock());

        product.setSchoolId(buyGoods.getSchoolId());


        product.setPacketPrice(buyGoods.getPacketPrice());
        product.setCanZhiYou(buyGoods.getCanZhiYou());
        product.setGoodsPacketPrice(buyGoods.getGoodsPacketPrice());

        product.setAppointAfterTime(buyGoods.getAppointAfterTime());

        product.setAppointAfterDate(buyGoods.getAppointAfterDate());
        product.setIsAppointment(buyGoods.getIsAppointment());

        product.setFreeYunFei(buyGoods.getFreeYunFei());
        product.setFixedCost(buyGoods.getFixedCost());
        product.setWithinDistance(buyGoods.getWithinDistance());
        product.setOneKmCost(buyGoods.getOneKmCost());
        product.setGroup(buyGoods.isGroup());
        product.setExpectDeliveryTime(buyGoods.getExpectDeliveryTime());

        product.setOriginalPrice(buyGoods.getOriginalPrice());
        product.setWeight(buyGoods.getWeight());
        // 配送费
        product.setWithinWeight(buyGoods.getWithinWeight());
        product.setFixedWeightCost(buyGoods.getFixedWeightCost());
        product.setOneKgWeightCost(buyGoods.getOneKgWeightCost());

        product.setSchoolName(buyGoods.getSchoolName());
        product.setAgentId(buyGoods.getAgentId());
        product.setCanBuyCount(buyGoods.getCanBuyCount());
        // Square fields are copied only for a positive squareId; otherwise the new row keeps its
        // defaults.
        if (buyGoods.getSquareId() != null && buyGoods.getSquareId() > 0) {
            product.setSquareId(buyGoods.getSquareId());
            product.setSquareName(buyGoods.getSquareName());
            product.setSquareNameLang(buyGoods.getSquareNameLang());
            product.setSquareShopId(buyGoods.getSquareShopId());
        }
        // 限购类型
        product.setCanBuyType(buyGoods.getCanBuyType());
        // 限购次数
        product.setCanBuyTimes(buyGoods.getCanBuyTimes());
        // 是否商家库存
        product.setCheckStock(buyGoods.getCheckStock());
        product.setStock(buyGoods.getStock());

        product.setCloudGoodType(buyGoods.getCloudGoodType());
        product.setFreeGoods(buyGoods.isFreeGoods());
        product.setGoodsAttrsIds(buyGoods.getGoodsAttrsIds());
        product.setGoodTaxRate(buyGoods.getGoodTaxRate());
        product.setInitialPrice(buyGoods.getInitialPrice());
        product.setIsPointNoDelivery(buyGoods.getIsPointNoDelivery());

        // The price-by-quantity JSON is copied only when present, and any exception from the
        // setter is ignored so the rest of the save still happens.
        if (ValidateUtil.isNotNull(buyGoods.getGoodsPriceNumberJson())) {
            try {
                product.setGoodsPriceNumberJson(buyGoods.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }
        }

        // Finds an existing row by shop, goods, specs id, attribute text and the current user
        // name; only the first match's markId is taken.
        List<ShopCarBean> oldList = SysDBUtils.getInstance().getDbGoodsList(buyGoods.getShopId(), buyGoods.getGoodsId(), product.getSpecsId(), specsProperty, SharePreferenceMethodUtils.getShareUserName());
        if (oldList != null && oldList.size() > 0 && oldList.get(0) != null) {// 说明之前有保存
            product.setMarkId(oldList.get(0).getMarkId());
        }
        // With a positive limit type the limitCount from buyGoods is kept, which getHasBuyCount
        // may have just set; otherwise -1 is stored, the same value getHasBuyCount uses for goods
        // without a limit type.
        if (product.getCanBuyType() != null && product.getCanBuyType() > 0) {
            product.setLimitCount(buyGoods.getLimitCount());
        } else {
            product.setLimitCount(-1);
        }

        // dbOp and sendMsg let callers skip the save or the broadcast; every call in this class
        // passes true for both.
        if (dbOp) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        }
        if (sendMsg) {
            // Tags the product with this class name, then posts key 51 with op and the product
            // plus a home count update. This fragment also handles key 51 by calling onRefresh, so
            // every change it posts reloads this screen as well.
            product.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, op, product));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_HOME));
        }
    }

    /**
     * Maps the limit type to the query type: 1 becomes 0, 2 becomes 1, and anything else,
     * including null, stays 0. updateGoods runs after the request in every case, on success, parse
     * errors and network failure, so the change is always saved, with limitCount changed only on a
     * good response.
     */
    private void getHasBuyCount(final ShopCarBean goods, final Integer canBuyType, final int op) {

        Integer buyCountType = 0;
        switch (canBuyType == null ? 0 : canBuyType) {
            case 1:
                buyCountType = 0;
                break;
            case 2:
                buyCountType = 1;
                break;
        }

        ApiOrderActions.getGoodsHasBuyCount("" + goods.getGoodsId(), "" + buyCountType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // limitCount is changed only for status 1 with a non-null info; otherwise the
                    // value already on goods is kept.
                    if (1 == hasBuyCountBean.getStatus()) {
                        if (hasBuyCountBean.getInfo() != null) {
                            if (canBuyType == null || canBuyType == 0) {
                                goods.setLimitCount(-1);
                            } else {
                                // The bought count is read from the text of info; text that is not
                                // an integer throws, which is caught below and leaves limitCount
                                // as it was.
                                Integer integer = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                                // Example: canBuyTimes 3 and 3 already bought gives limitCount 0
                                // plus a toast. With 2 bought, limitCount becomes canBuyCount.
                                // canBuyTimes 0 sets no limit on times.
                                if (goods.getCanBuyTimes() > 0 && integer >= goods.getCanBuyTimes()) {
                                    // 已达到限购次数
                                    ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                    goods.setLimitCount(0);
                                } else {
                                    // 还可以购买次数为
                                    goods.setLimitCount(goods.getCanBuyCount());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Saving and broadcasting happen outside the try, so a bad response cannot stop
                // the quantity change.
                updateGoods(goods, op, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the change is still saved with whatever limitCount goods
                // already had.
                updateGoods(goods, op, true, true);
            }
        });
    }


    /**
     * Looks up every view the other methods use and sets the discount label to zero, so it must
     * run before initDatas, initListener and any callback.
     */
    private void initView() {
        swipeRefreshLayout = mView.findViewById(R.id.eggla_view_shopcar_footor_srf);
        ll_top = mView.findViewById(R.id.ll_top);

        recyclerView = mView.findViewById(R.id.eggla_view_shopcar_footor_rv);
        imageViewAddress = (ImageView) mView.findViewById(R.id.eggla_fragment_shopcar_img_address);
        imageViewDelete = (ImageView) mView.findViewById(R.id.eggla_fragment_shopcar_img_delete);

        tvTotalBottom = mView.findViewById(R.id.tv_total_bottom);
        egglaFragmentHomeLlContainer = (LinearLayout) mView.findViewById(R.id.eggla_fragment_home_ll_container);
        egglaViewShopcarTvYouhui = (TextView) mView.findViewById(R.id.eggla_view_shopcar_tv_youhui);
        egglaViewShopcarTvBy = (TextView) mView.findViewById(R.id.eggla_view_shopcar_tv_by);
        egglaFragmentShopcarTvSelectAll = (TextView) mView.findViewById(R.id.eggla_fragment_shopcar_tv_selectAll);
        egglaFragmentShopcarLlSubmitorder = (LinearLayout) mView.findViewById(R.id.eggla_fragment_shopcar_ll_submitorder);
        llSpecialtotal = (LinearLayout) mView.findViewById(R.id.ll_specialtotal);
        tvNormaltotal = (TextView) mView.findViewById(R.id.tv_normaltotal);
        tvSpecialtotal = (TextView) mView.findViewById(R.id.tv_specialtotal);
        egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Discount) + sysCommon.getMoneyFlag(getContext()) + "0.00");
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns when the list scrolls back up.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With no item animator, notifyDataSetChanged redraws items without change animations.
        recyclerView.setItemAnimator(null);
        // Builds the adapter and header with an empty list, so the cart header appears before
        // recommendations load.
        preAdapter();

    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        imageViewDelete.setOnClickListener(this);
        egglaViewShopcarTvBy.setOnClickListener(this);

        // Position 0 is the header view; while it is laid out the header gets setShowFocus(true),
        // and once it scrolls out of the layout it gets false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) layoutManager;

                    View view = layout.findViewByPosition(0);
                    if (view != null) {
                        if (egglaShopCarHeaderView != null) {
                            egglaShopCarHeaderView.setShowFocus(true);
                        }
                    } else {
                        if (egglaShopCarHeaderView != null) {
                            egglaShopCarHeaderView.setShowFocus(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Feeds initAdapter an empty list: on the first call this creates the adapter and header, and
     * later it clears the grid.
     */
    private void preAdapter() {
        initAdapter(new ArrayList<EgglaHomeClassGoods.DataBean>());
    }

    /**
     * Stops the spinner only if it is running, because this is also called after loads that no
     * swipe started.
     */
    private void stopRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        initLikeDatas();
        if(egglaShopCarHeaderView != null){
            egglaShopCarHeaderView.onRefresh();
        }
    }

    /**
     * EventBus calls this method on the main thread because of its name, so it can touch views
     * directly.
     */
    public void onEventMainThread(CommonEvent even) {
        if (even.getKey() == 51) {
            // 更新购物车商品列表。。
            onRefresh();
        } else if (even.getKey() == CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY) {
            initLikeDatas();
        } else if (even.getKey() == CommonEventKey.EGGLA_CLEAR_SHOPCAR) {
            clearStatus();
        } else if (even.getKey() == CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR) {
            initLikeDatas();
        } else if (even.getKey() == CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL) {
            // The object is cast to ShopCarBean. Goods with any non-null limit type, zero
            // included, go through the bought-count check; a null type saves directly.
            if (even.getObj() != null) {
                ShopCarBean buyGoods = (ShopCarBean) even.getObj();
                if (buyGoods.getCanBuyType() != null) {
                    getHasBuyCount(buyGoods, buyGoods.getCanBuyType(), even.getOp());
                } else {
                    updateGoods(buyGoods, even.getOp(), true, true);
                }
            }
        } else if (even.getKey() == CommonEventKey.LOGOUT) {
            onRefresh();
        } else if (even.getKey() == CommonEventKey.EGGLA_SHOPID_UPDATE) {
            // Clears the old cart display before refreshing, so totals from the previous shop are
            // not shown while data reloads.
            clearStatus();
            onRefresh();
        }
    }

    /**
     * Resets the header data and both money labels to zero. totalPrice itself keeps its last value
     * until the header reports a new one.
     */
    private void clearStatus() {
        if (egglaShopCarHeaderView != null) {
            egglaShopCarHeaderView.clearDatas();
        }
        tvTotalBottom.setText(sysCommon.getMoneyFlag(getContext()) + "0.00");
        egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Discount) + sysCommon.getMoneyFlag(getContext()) + "0.00");
    }

    /**
     * Only a status 1 response with a non-null hasOrder changes the field; on failure the previous
     * value stays.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getInfo().getHasOrder() != null) {
                        hasOrder = settingsBean.getInfo().getHasOrder();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Returns true as soon as any item has freeGoods set to true; a null or empty list, or items
     * with null flags, give false.
     */
    private boolean checkFreeGoods(List<ShopCarBean> selectProduct) {
        boolean isFreeGoods = false;
        if (ValidateUtil.isAbsList(selectProduct)) {
            for (ShopCarBean shopCarBean : selectProduct) {
                if (shopCarBean.isFreeGoods() != null && shopCarBean.isFreeGoods()) {
                    isFreeGoods = true;
                    break;
                }
            }
        }
        return isFreeGoods;
    }

    /*
     下单逻辑
     */
    private void placeOrder() {
        // Loads the user's saved cart from the database; if it is empty nothing happens and no
        // message is shown.
        String userName = SharePreferenceMethodUtils.getShareUserName();
        List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(userName);
        if (ValidateUtil.isAbsList(dbShopGoodsList)) {
            List<ShopCarBean> selectProduct = new ArrayList<>();
            Set<String> shopIds = new HashSet<>();
            // Each key in the header's selection map is matched against every cart row. The row's
            // key is goodsId plus trimmed specsName plus trimmed goodsAttrVals, with empty parts
            // left out. Example: goodsId 12, specsName " L ", attrs "red" gives "12Lred"; no specs
            // and attrs "red" gives "12red"; neither gives "12".
            for (String key : EgglaShopCarHeaderView.selectMap.keySet()) {
                for (ShopCarBean shopCarBean : dbShopGoodsList) {
                    String goodsId = "" + shopCarBean.getGoodsId();
                    String specsName = shopCarBean.getSpecsName();
                    String goodsAttrVals = shopCarBean.goodsAttrVals;
                    if (ValidateUtil.isNotNull(specsName) && ValidateUtil.isNotNull(goodsAttrVals)) {
                        if (key.equals(goodsId + specsName.trim() + goodsAttrVals.trim())) {
                            // A key counts only when its map value is true; unselected keys stay
                            // in the map with false.
                            if (EgglaShopCarHeaderView.selectMap.get(key)) {
                                selectProduct.add(shopCarBean);
                                // Rows with a positive squareId are grouped by square, and all
                                // others by shop, when counting how many sellers the selection
                                // spans.
                                if (shopCarBean.getSquareId() != null && shopCarBean.getSquareId() > 0) {
                                    shopIds.add("" + shopCarBean.getSquareId());
                                } else {
                                    shopIds.add("" + shopCarBean.getShopId());
                                }
                            }
                        }
                    } else {
                        if (ValidateUtil.isNotNull(specsName)) {
                            if (key.equals(goodsId + specsName.trim())) {
                                if (EgglaShopCarHeaderView.selectMap.get(key)) {
                                    selectProduct.add(shopCarBean);
                                    if (shopCarBean.getSquareId() != null && shopCarBean.getSquareId() > 0) {
                                        shopIds.add("" + shopCarBean.getSquareId());
                                    } else {
                                        shopIds.add("" + shopCarBean.getShopId());
                                    }
                                }
                            }
                        } else {
                            if (ValidateUtil.isNotNull(goodsAttrVals)) {
                                if (key.equals(goodsId + goodsAttrVals.trim())) {
                                    if (EgglaShopCarHeaderView.selectMap.get(key)) {
                                        selectProduct.add(shopCarBean);
                                        if (shopCarBean.getSquareId() != null && shopCarBean.getSquareId() > 0) {
                                            shopIds.add("" + shopCarBean.getSquareId());
                                        } else {
                                            shopIds.add("" + shopCarBean.getShopId());
                                        }
                                    }
                                }
                            } else {
                                if (key.equals(goodsId)) {
                                    if (EgglaShopCarHeaderView.selectMap.get(key)) {
                                        selectProduct.add(shopCarBean);
                                        if (shopCarBean.getSquareId() != null && shopCarBean.getSquareId() > 0) {
                                            shopIds.add("" + shopCarBean.getSquareId());
                                        } else {
                                            shopIds.add("" + shopCarBean.getShopId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // More than one distinct shop or square blocks the order. Example: two items from shop
            // 5 and one from square 9 give two ids and a toast.
            if (shopIds.size() > 1) {
                ToastUtil.showToast(getActivity(), (getResources().getString(com.eltalin.common.R.string.only_good)));
                return;
            }
            //检查是否满足特殊商品限制
            double specialgoodsNumbers = 0;
            // getSpecialgoods() - 1 == 0 picks rows whose flag is 1; their price times number is
            // summed.
            for (ShopCarBean shopCarBean : selectProduct) {
                if (shopCarBean.getSpecialgoods() != null && shopCarBean.getSpecialgoods() - 1 == 0) {
                    specialgoodsNumbers = specialgoodsNumbers + shopCarBean.getPrice() * shopCarBean.getNumber();
                }
            }
            for (ShopCarBean shopCarBean : selectProduct) {
                if (shopCarBean.getSpecialgoods() != null && shopCarBean.getSpecialgoods() - 1 == 0) {
                    // Each special item with a positive enoughMoney needs the non-special part of
                    // totalPrice to reach it. Example: totalPrice 100 with 30 special leaves 70;
                    // enoughMoney 80 shows the dialog and stops, while 70 passes.
                    if (shopCarBean.getEnoughMoney() != null && shopCarBean.getEnoughMoney() > 0 && shopCarBean.getEnoughMoney() > (totalPrice - specialgoodsNumbers)) {
                        DialogFactory.showMessageDialog(getContext(), GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.notifyTitle), GetTextUtil.getResText(getContext(), R.string.totalMoneyNotEnough) + sysCommon.getMoneyFlag(getContext()) + shopCarBean.getEnoughMoney() + GetTextUtil.getResText(getContext(), R.string.notSatisfiedSpecialGoods) + "(" + shopCarBean.getGoodsName() + ")",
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
            }

            // 检查库存是否够----------------------------------
            for (ShopCarBean product : selectProduct) {
                // The stock check runs only for rows whose checkStock is non-null and non-zero;
                // the first row with stock below its number stops the order.
                if (product.getCheckStock() != null && product.getCheckStock() != 0) {
                    if (product.getStock() != null && product.getStock() < product.getNumber()) {

                        String userLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                        String goodsName = product.getGoodsName();
                        // For any stored language other than "cn", the name shown in the toast
                        // comes from the localized name JSON.
                        if (ValidateUtil.isNotNull(userLanguage) && !userLanguage.equals("cn")) {
                            goodsName = LanguageUtils.getGsonString(product.getGoodsNameLang(), getContext());
                        }

                        ToastUtils.showShort("[" + goodsName + "]" + GetTextUtil.getResText(getContext(), R.string.Inventory_Shortage) + "," + GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Stock) + ":" + product.getStock());
                        return;
                    }
                }
            }
            String isHaveNewUserFree = SharePreferenceMethodUtils.getIsHaveNewUserFree();
            String newUserOrderDiscountRate = SharePreferenceMethodUtils.getNewUserOrderDiscountRate();
            // 检查所选商品中是否有赠送商品
            boolean freeGoods = checkFreeGoods(selectProduct);
            // The warning dialog appears only when all hold: the selection has a free item, has
            // more than one item, the new-user free flag is "1" or the discount rate is set and
            // neither "-1" nor "100", and hasOrder is 0. Example: two items with a free one, flag
            // "1" and hasOrder 0 show the dialog; hasOrder 1 goes straight on.
            if (!freeGoods || !ValidateUtil.isAbsList(selectProduct) || (selectProduct.size() <= 1) || !((ValidateUtil.isNotNull(isHaveNewUserFree) && isHaveNewUserFree.equals("1")) || (ValidateUtil.isNotNull(newUserOrderDiscountRate) && !newUserOrderDiscountRate.equals("-1") && !(newUserOrderDiscountRate.equals("100"))))
                    || (hasOrder != 0)) {


                if (ValidateUtil.isAbsList(selectProduct)) {
                    // Shop info is fetched with the shopId of the first selected row; a null
                    // shopId ends the flow without a message.
                    ShopCarBean shopCarBean = selectProduct.get(0);
                    if (shopCarBean != null) {
                        if (shopCarBean.getShopId() != null) {
                            getShopInfo(shopCarBean.getShopId(), selectProduct);
                        }
                    }
                } else {
                    // Reached when nothing is selected, which the earlier checks let through.
                    ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
                }
            } else {
                // Cancel only closes the dialog; OK closes it and goes on with the same shop info
                // request as the direct path.
                PromptDialog infoDialog = new PromptDialog(getActivity());
                PromptButton okBtn = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.OK), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        infoDialog.dismiss();
                        ShopCarBean shopCarBean = selectProduct.get(0);
                        {
                            if (shopCarBean != null) {
                                if (shopCarBean.getShopId() != null) {
                                    getShopInfo(shopCarBean.getShopId(), selectProduct);
                                }
                            }
                        }
                    }
                });

                infoDialog.showWarnAlert(
                        GetTextUtil.getResText(getContext(), R.string.More_Goods_SubmitOrder_No_Discount)
                        , new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.CANCLE), new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                infoDialog.dismiss();
                            }
                        }), okBtn);
            }

        }
    }


    /**
     * Shows a progress dialog that both callbacks hide before anything else. With status 1 and
     * info, a starting fee above totalPrice shows the minimum and stops. Example: startFree 20
     * with total 15.5 is rejected and total 20 passes. Parse errors are caught and logged
     * silently.
     */
    private void getShopInfo(Long shopId, final List<ShopCarBean> selectProduct) {
        sysCommon.showProgressDialog(getContext());
        ApiHomeActions.getShopInfo("" + shopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                try {
                    ShopInfoBean infoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    if (infoBean != null) {
                        if (1 == infoBean.getStatus()) {
                            if (infoBean.getInfo() != null) {
                                if (infoBean.getInfo().getStartFree() != null) {
                                    if (!(totalPrice >= infoBean.getInfo().getStartFree())) {
                                        ToastUtils.showShort(
                                                GetTextUtil.getResText(com.eltalin.common.R.string.charging_fee)
                                                        + sysCommon.getMoneyFlag(getContext())
                                                        + infoBean.getInfo().getStartFree());
                                        return;
                                    }
                                }
                                // Opens the order page with the shop info, the selected rows and
                                // the current hasOrder value.
                                JumpUtil.gotoXD(getContext(), infoBean.getInfo(), selectProduct, hasOrder);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
            }
        });
    }

    /**
     * Dispatches the three views registered with this listener by their ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eggla_fragment_shopcar_img_address:
                getActivity().onBackPressed();
                break;
            case R.id.eggla_fragment_shopcar_img_delete:
                clearShopCar();
                break;
            case R.id.eggla_view_shopcar_tv_by:
                // 结算购买
                // 先要判断登录
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                // An empty access token counts as logged out: the stored token and password are
                // cleared before the login screen opens, and checkout does not run.
                if (ValidateUtil.isNull(accessToken)) {
                    //未登录状态，注销帐号
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    placeOrder();
                }
                break;
        }
    }

    /**
     * Asks for confirmation first; only OK clears the cart, and that is done by the header view,
     * which owns the cart data.
     */
    private void clearShopCar() {
        PromptDialog infoDialog = new PromptDialog(getActivity());
        PromptButton okBtn = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.OK), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
                if (egglaShopCarHeaderView != null) {
                    egglaShopCarHeaderView.clearShopCar();
                }
            }
        });
        infoDialog.showWarnAlert(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Empty_shopping_cart) + "?",
                new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.CANCLE), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        infoDialog.dismiss();
                    }
                }), okBtn);
    }
}
