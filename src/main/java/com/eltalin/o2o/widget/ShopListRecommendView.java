/*
 * Shows a horizontal strip of recommended goods for one shop in a shop list. setShopInfo stores
 * the shop and requests its recommendations; a reply that still matches the current shop id is
 * parsed with Gson and either fills the adapter and shows the view, or hides it. The adapter is
 * built once, and its listeners read the shopInfo field when tapped. An item tap opens goods
 * details using the shop's fee and delivery fields plus the matching local cart row. The select
 * button opens a details screen or a spec popup, and cart callbacks optionally query the bought
 * count, then save the cart item locally and post EventBus events.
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
import com.eltalin.o2o.adapter.ShopListRecommendGoodsAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopListRecommendView extends FrameLayout {

    /**
     * Found in initView after inflation; it gets a horizontal layout manager and the adapter only
     * when the first non-empty recommendation list arrives.
     */
    private RecyclerView rvGoods;

    private ShopListBeanV2.DataBean shopInfo;
    /**
     * String form of the current shop id. Reply callbacks compare their captured id with it to
     * drop replies for a shop that is no longer shown. It stays empty until setShopInfo runs.
     */
    private String shopId = "";
    /**
     * Created lazily on the first successful reply; later replies reuse it and only swap its data.
     */
    private ShopListRecommendGoodsAdapter shopRecommendGoodsAdapter;
    /**
     * Stays null unless setActivity is called; getGoodsDetail passes it to the spec popup as it
     * is.
     */
    private Activity activity;

    public ShopListRecommendView(Context context) {
        this(context, null, 0);
    }

    public ShopListRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here. The layout is inflated into this frame
     * before initView, because findViewById can only find the recycler once the inflated children
     * exist.
     */
    public ShopListRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate(context, R.layout.view_shoplistrecommend, this);

        initView();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initView() {
        rvGoods = findViewById(R.id.rv_goods);
    }

    /**
     * shopInfo must not be null. Each call sends a new recommendation request, and only the reply
     * for the shop set last decides the list shown.
     */
    public void setShopInfo(ShopListBeanV2.DataBean shopInfo) {
        this.shopInfo = shopInfo;
        // Concatenating with an empty string turns the id into text, e.g. id 42 becomes "42",
        // which is what the API call and the stale-reply check compare.
        this.shopId = "" + shopInfo.getId();

        initDatas();
    }

    private void initDatas() {
        // Captured at request time so the callbacks can tell whether setShopInfo was called again
        // before the reply came back.
        final String requestShopId = shopId;
        ApiHomeActions.getHomeRecommend(shopId, new RequestCallBack<String>(){

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Example: the view is bound to shop "42" and then to "57" before the reply for 42
                // arrives; that reply sees "42" differ from "57" and returns, so it cannot
                // overwrite the newer shop's list. Two calls with the same shop both pass this
                // check, and both replies apply.
                if (!requestShopId.equals(shopId)) return;
                LogUtils.eTag("Eggla推荐", responseInfo.result);
                // Stays null when Gson throws, which sends control to hide below.
                EgglaHomeClassGoods homeClassGoods = null;
                try {
                    homeClassGoods = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is shown only for status 1 and when ValidateUtil's list check passes on
                // the data; a parse failure, any other status, or data that fails that check hides
                // the whole view.
                if (null != homeClassGoods && 1 == homeClassGoods.getStatus() && ValidateUtil.isAbsList(homeClassGoods.getData())) {
                    initAdapter(homeClassGoods.getData());
                }else{
                    hide();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!requestShopId.equals(shopId)) return;
                // A network failure for the current shop also hides the view, so no stale goods
                // from an earlier shop stay visible.
                hide();
            }
        });
    }

    /**
     * Both helpers change visibility only when it differs from the target state.
     */
    private void hide() {
        if (View.GONE != getVisibility()) {
            setVisibility(View.GONE);
        }
    }
    private void show() {
        if (View.VISIBLE != getVisibility()) {
            setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter(List<EgglaHomeClassGoods.DataBean> data) {
        // Shown first, so a view hidden by an earlier empty or failed reply becomes visible again
        // when new data arrives.
        show();
        // Listeners are attached only on first creation. They read shopInfo and the adapter's data
        // at tap time, so they follow later setShopInfo calls without being rebuilt.
        if(null == shopRecommendGoodsAdapter) {
            shopRecommendGoodsAdapter = new ShopListRecommendGoodsAdapter(data);
            shopRecommendGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps are ignored entirely for company users.
                    if (EgglaDataUtils.isCompanyUser()) {
                        return;
                    }
                    // The tapped item is taken by position from the adapter's current data, which
                    // setNewData may have replaced since creation.
                    EgglaHomeClassGoods.DataBean dataBean = (EgglaHomeClassGoods.DataBean)shopRecommendGoodsAdapter.getData().get(position);

                    if(null != shopInfo && null != shopInfo) {
                        // Nullable boxed shop fields in this block default to zero, so the details
                        // call gets plain values even when the server left a field out.
                        long agentId = 0;
                        if (shopInfo.getAgentId() != null) {
                            agentId = shopInfo.getAgentId();
                        }
                        String mLng = shopInfo.getLng()+"";
                        String mLat = shopInfo.getLat()+"";
                        double packetPrice = shopInfo.getPacketPrice();

                        Double shoFreeYunFei = 0.00;
                        if(shopInfo.getFreeYunFei() != null) {
                            shoFreeYunFei = shopInfo.getFreeYunFei();
                        }
                        Double shoFreeYunFeiMoney = 0.00;
                        if(shopInfo.getFreeYunFeiMoney() != null) {
                            shoFreeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                        }
                        int isShopPeiSong = 0;
                        if(shopInfo.getIsPeiSong() != null) {
                            isShopPeiSong = shopInfo.getIsPeiSong();
                        }
                        int isShopDaoDian = 0;
                        if(shopInfo.getIsDaoDian() != null) {
                            isShopDaoDian = shopInfo.getIsDaoDian();
                        }

                        Long shopExpectDeliveryTime = 0L;
                        if(shopInfo.getExpectDeliveryTime() != null) {
                            shopExpectDeliveryTime = shopInfo.getExpectDeliveryTime();
                        }
                        Double shopStartFree = 0d;
                        if(shopInfo.getStartFree() != null) {
                            shopStartFree = shopInfo.getStartFree();
                        }

                        // Local cart rows for this shop and the current user, used to pass the
                        // item's existing cart mark and quantity to the details screen.
                        List<ShopCarBean> mlist = SysDBUtils.getInstance().getDbShopGoodsList(shopInfo.getId(), SharePreferenceMethodUtils.getShareUserName());

                        int shopCardId = 0;
                        int count = 0;
                        if (ValidateUtil.isAbsList(mlist) && mlist.size() > 0) {

                            // Every row is scanned, and a later matching row overwrites an earlier
                            // one. Example: rows for goods 7 with quantity 2 and for goods 9;
                            // tapping goods 7 yields that row's markId and count 2. With no match,
                            // both stay 0.
                            for(int i= 0;i<mlist.size();i++) {
                                if(mlist.get(i) != null) {
                                    // A zero difference means the cart row's goods id equals the
                                    // tapped item's id.
                                    if(0 == mlist.get(i).getGoodsId() - dataBean.getId()) {
                                        shopCardId = mlist.get(i).getMarkId();
                                        if (mlist.get(i).getNumber() >0){
                                            count = mlist.get(i).getNumber();
                                        }
                                    }
                                }
                            }
                        }
                        // The category id goes through its string form to become a long. The
                        // shop's fee, distance and delivery fields gathered above go in alongside
                        // the item's images.
                        JumpUtil.gotoGoodsDetails(getContext(), shopInfo.getId(), Long.parseLong(dataBean.getCategoryId() + ""), dataBean.getId(), shopInfo.getShopName(), shopCardId, agentId, 1, count,
                                mLat, mLng, shopInfo.getYunfei()+"", shopStartFree,
                                0.0, packetPrice,
                                packetPrice, shopInfo.getFixedCost(), shopInfo.getWithinDistance(), shopInfo.getOneKmCost(), shoFreeYunFei, shoFreeYunFeiMoney,
                                false, "1", isShopPeiSong, isShopDaoDian, 0, 0, "", shopExpectDeliveryTime,dataBean.getImageUrl(),
                                dataBean.getImageUrlB(),null);

                    }
                }
            });

            // delShop is left empty. The two-argument update saves and broadcasts at once; the
            // three-argument update first checks how many the user has already bought.
            shopRecommendGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void delShop(Long shopId) {
                }

                @Override
                public void updateProduct(ShopCarBean product, int Poisition) {
                    // Poisition is carried through to the cart-change event as its second
                    // argument.
                    updateGoods(product,Poisition,true,true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int type, boolean isAdd) {
                    // The type argument here takes the position slot of the later updateGoods call
                    // and event.
                    getHasBuyCount(product, product.getCanBuyType(),type);
                }
            });

            shopRecommendGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean dataBean = (EgglaHomeClassGoods.DataBean)shopRecommendGoodsAdapter.getData().get(position);
                    switch (view.getId()) {
                        // Only the select button is handled; taps on other child views fall
                        // through with no effect.
                        case R.id.ll_btn_sel:
                            if (EgglaDataUtils.isCompanyUser()) {
                                return;
                            }
                            // When the stored style flag is "1", a details screen opens with
                            // shopId, categoryId and goodsId in a Bundle. Otherwise the goods
                            // detail is fetched and a spec popup is shown over this view.
                            if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {

                                Bundle bundle = new Bundle();
                                bundle.putLong("shopId", dataBean.getShopId());
                                bundle.putLong("categoryId", dataBean.getCategoryId());
                                bundle.putLong("goodsId", dataBean.getId());
                                EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                            } else {
                                getGoodsDetail(dataBean.getShopId(), dataBean.getCategoryId(), dataBean.getId());
                            }
                            break;
                    }
                }
            });

            // Horizontal scrolling is configured once, together with the first adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(layoutManager);
            rvGoods.setAdapter(shopRecommendGoodsAdapter);
        }else{
            // Later replies replace the adapter's list and refresh all rows, keeping the listeners
            // attached at creation.
            shopRecommendGoodsAdapter.setNewData(data);
            shopRecommendGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the product into a fresh ShopCarBean, saves it to the local cart when isUpdateLocalDb
     * is set, and posts cart events when isUpdateServerDb is set. It returns silently when the
     * product, the cached shop info or its inner info is null.
     */
    private void updateGoods(ShopCarBean product, int Poisition, boolean isUpdateLocalDb, boolean isUpdateServerDb) {
        if (product == null) {
            return;
        }
        ShopInfoBean shopInfoBean2 = EgglaDataUtils.getShopInfoBean();
        if (null == shopInfoBean2) {
            return;
        }
        ShopInfoBean.InfoBean infoBean = shopInfoBean2.getInfo();
        if (null == infoBean) {
            return;
        }
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }

        ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setNumber(product.getNumber());
        // Starts as 0 and is replaced below by the markId of an existing local row, if one is
        // found.
        shopCarBean.setMarkId(0);
        shopCarBean.setUsername(product.getUsername());
        shopCarBean.setShopId(product.getShopId());
        shopCarBean.setShopName(product.getShopName());
        shopCarBean.setType(1); //0为头部 1为中间数据 2为尾部
        shopCarBean.setCategoryId(product.getCategoryId());
        shopCarBean.setGoodsId(product.getGoodsId());
        shopCarBean.setSpecsId(product.getSpecsId());
        shopCarBean.setIsZhekou(product.getIsZhekou());
        if (product.getSpecsName() != null) {
            shopCarBean.setSpecsName(product.getSpecsName());
        } else {
            shopCarBean.setSpecsName("");
        }
        shopCarBean.goodsAttrVals = goodsAttrVals;
        shopCarBean.setInitialPrice(product.getInitialPrice());
        shopCarBean.setShopName(product.getShopName());
        // The localized shop name comes from the cached shop info rather than from the product,
        // and becomes empty when that value fails the null check.
        shopCarBean.setShopNameLang(com.common.utils.ValidateUtil.isNotNull(infoBean.getShopNameLang()) ? infoBean.getShopNameLang() : "");
        shopCarBean.setImageUrl(product.getImageUrl());
        shopCarBean.setImageUrlB(product.getImageUrlB());
        shopCarBean.setGoodsName(product.getGoodsName());
        shopCarBean.setPrice(product.getPrice());
        shopCarBean.setIsMultiSpecs(product.getIsMultiSpecs());
        shopCarBean.setIsPeisong(product.getIsPeisong());
        shopCarBean.setIsDaodian(product.getIsDaodian());
        shopCarBean.setYunfei(product.getYunfei() + "");
        shopCarBean.setStartFree(product.getStartFree() + "");
        shopCarBean.setLat(product.getLat());
        shopCarBean.setLng(product.getLng());
        shopCarBean.setStock(product.getStock());
        shopCarBean.setSchoolId(product.getSchoolId());
        shopCarBean.setCanZhiYou(product.getCanZhiYou());
        shopCarBean.setPacketPrice(product.getPacketPrice());
        shopCarBean.setGoodsPacketPrice(product.getGoodsPacketPrice());
        // 预约送达时间和配置
        shopCarBean.setAppointAfterTime(product.getAppointAfterTime());
        shopCarBean.setAppointAfterDate(product.getAppointAfterDate());

        //是否为预售
        shopCarBean.setIsAppointment(product.getIsAppointment());

        shopCarBean.setFreeYunFei(product.getFreeYunFei());
        shopCarBean.setFixedCost(product.getFixedCost());
        shopCarBean.setWithinDistance(product.getWithinDistance());
        shopCarBean.setOneKmCost(product.getOneKmCost());
        //是否是拼团
        shopCarBean.setGroup(product.isGroup());
        //预计送达时间
        shopCarBean.setExpectDeliveryTime(product.getExpectDeliveryTime());

        shopCarBean.setOriginalPrice(product.getOriginalPrice());
        shopCarBean.setWeight(product.getWeight());

        shopCarBean.setWithinWeight(product.getWithinWeight());
        shopCarBean.setFixedWeightCost(product.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(product.getOneKgWeightCost());
        shopCarBean.setSchoolName(product.getSchoolName());

        shopCarBean.setAgentId(product.getAgentId());
        shopCarBean.setCanBuyCount(product.getCanBuyCount());

        //优惠券
        //判断是否是优惠券包，如果是，则保存 该券的信息
        if (product.getSquareId() != null && product.getSquareId().intValue() > 0) {
            shopCarBean.setSquareId(product.getSquareId());
            shopCarBean.setSquareName(product.getSquareName());
            shopCarBean.setSquareNameLang(product.getSquareNameLang());
            shopCarBean.setSquareShopId(product.getSquareShopId());
        }

        //多店单购的主要属性。
        shopCarBean.setCanBuyType(product.getCanBuyType());
        shopCarBean.setCanBuyTimes(product.getCanBuyTimes());
        shopCarBean.setCheckStock(product.getCheckStock());
        shopCarBean.setStock(product.getStock());
        //云商品类型
        shopCarBean.setCloudGoodType(product.getCloudGoodType());
        //是否是免费商品
        shopCarBean.setFreeGoods(product.isFreeGoods());

        //商品单独的税点
        shopCarBean.setGoodTaxRate(product.getGoodTaxRate());

        //满额活动
        shopCarBean.setEnoughMoney(product.getEnoughMoney());

        shopCarBean.setSpecialgoods(product.getSpecialgoods());
        shopCarBean.setIsPointNoDelivery(product.getIsPointNoDelivery());


        if (com.common.utils.ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                shopCarBean.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }

        //沿用本地购物车中已有记录的 markId
        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), shopCarBean.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        if (dbList != null && dbList.size() > 0 && dbList.get(0) != null) {
            shopCarBean.setMarkId(dbList.get(0).getMarkId());
        }

        //多店单购的主要属性。
        if (shopCarBean.getCanBuyType() != null && shopCarBean.getCanBuyType() > 0) {
            shopCarBean.setLimitCount(product.getLimitCount());
        } else {
            shopCarBean.setLimitCount(-1);
        }

        if (isUpdateLocalDb)
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        if (isUpdateServerDb) {
            //通知购物车数量变化
            shopCarBean.setFromPageName(this.getClass().getName());
            // Two events are posted in order: code 51 carrying the position and the saved bean,
            // then the counts-modified key.
            EventBus.getDefault().post(new CommonEvent(51, Poisition, shopCarBean));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        }
    }

    /**
     * Maps canBuyType to the buy type sent to the server: 2 sends "1", while null, 0, 1 and any
     * other value send "0". The bought count decides the product's limit, and updateGoods then
     * runs whatever the outcome.
     */
    private void getHasBuyCount(ShopCarBean product, final Integer canBuyType, int type) {
        Integer buyType = 0;
        switch (canBuyType == null ? 0 : canBuyType) {
            case 0:
                break;
            case 1:
                //限购
                buyType = 0;
                break;
            case 2:
                //多店多商品
                buyType = 1;
                break;
            default:

                break;
        }

        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", buyType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean reBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // The limit changes only for status 1 with non-null info; a parse error is
                    // caught and leaves the product's limit as it was.
                    if (1 == reBean.getStatus() && reBean.getInfo() != null) {
                        //type  0为非限购   1为限购1   2为限购2
                        if (canBuyType == null || canBuyType == 0) {
                            product.setLimitCount(-1);
                        } else {

                            // The info value is read as an integer via its string form, e.g. info
                            // 3 gives 3.
                            int toalCount = Integer.valueOf(reBean.getInfo() + "");
                            // canBuyTimes 0 sets no limit on times.
                            if (product.getCanBuyTimes() > 0 && toalCount >= product.getCanBuyTimes()) {
                                //购买次数达到上限
                                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(product.getCanBuyCount());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the success branch whether or not parsing succeeded, so the cart is
                // updated even when the count is unknown.
                updateGoods(product, type, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed count request still saves and broadcasts, with the product's limit left
                // unchanged.
                updateGoods(product, type, true, true);
            }
        });
    }

    /**
     * Fetches one product's detail and opens the spec popup for it. The category and shop ids are
     * captured for the popup call inside the callback.
     */
    private void getGoodsDetail(Long shopId, Long categoryId, Long goodsId) {
        ApiHomeActions.getGoodsDetailList(shopId+"",categoryId+"",goodsId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean reBean = null;
                try {
                    reBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != reBean && 1 == reBean.getStatus()) {
                    // Without info or its shop info, no popup is shown.
                    if (reBean.getInfo() == null || reBean.getInfo().getShopInfo() == null) {
                        return;
                    }
                    try {
                        ShowSpecsGoodsPopWindowsUtil showSpecsGoodsPopWindowsUtil = new ShowSpecsGoodsPopWindowsUtil();
                        // The popup is given this view, the activity from setActivity, the current
                        // user name, both ids and the money flag read from the context.
                        showSpecsGoodsPopWindowsUtil.showSpec(reBean, activity, ShopListRecommendView.this
                                , 0, SharePreferenceMethodUtils.getShareUserName(),
                                categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // A failed detail request does nothing, so the select tap shows no popup and no
            // message.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


}
