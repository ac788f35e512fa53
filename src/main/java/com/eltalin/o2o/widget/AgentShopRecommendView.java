/*
 * Shows a sideways strip of recommended goods for one shop and ties it to the local shopping cart.
 * Setting a shop id or shop info fetches the recommendations. An empty, failed or unreadable reply
 * hides the view, while a valid list builds or refreshes the adapter. Tapping a card fetches that
 * goods' shop and opens the goods detail page with cart values from the local database; the select
 * button opens details or a specs popup. Cart changes from the adapter may first pass a
 * purchase-limit check, then go through updateGoods, which saves to the local database and posts
 * cart events over EventBus; this view listens to those same events while attached and redraws its
 * list.
 */
package com.eltalin.o2o.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.eltalin.o2o.adapter.AgentShopRecommendGoodsAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Its setters need the layout already inflated. The type attribute read from XML decides whether
 * the title shows and is also handed to the adapter.
 */
public class AgentShopRecommendView extends FrameLayout {

    private RecyclerView rvGoods;
    private TextView tvTitle;
    /**
     * Shop whose recommendations were last requested. It starts empty and is compared with the id
     * each request captured, so replies for an older shop are dropped.
     */
    private String shopId = "";
    /**
     * Host activity handed to the specs popup in getGoodsDetail. It is set only through
     * setActivity, so it stays null until a caller sets it.
     */
    private Activity activity;
    /**
     * Created on the first non-empty reply and reused afterwards; while it is null, cart events
     * are ignored.
     */
    private AgentShopRecommendGoodsAdapter shopRecommendGoodsAdapter;
    /**
     * Shop details stored by setRealShopInfo and overwritten by each card tap's shop lookup.
     */
    private ShopInfoBean.InfoBean shopInfo;
    /**
     * Read from the XML attribute with a default of 2. Type 1 hides the title and is also
     * forwarded to the adapter.
     */
    private int type;

    /**
     * Must be called before a select-button tap reaches getGoodsDetail, which passes this activity
     * to the specs popup.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Instances created in code pass no attributes, so initAttrs falls back to type 2 and shows
     * the title.
     */
    public AgentShopRecommendView(Context context) {
        this(context, null);
    }

    public AgentShopRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentShopRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The view registers itself for events in onAttachedToWindow and unregisters in
        // onDetachedFromWindow.
        // These params are set before inflating, and a parent may replace them when it adds the
        // view.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflation must come before initView, whose lookups find children of this layout.
        // initView must come before initAttrs, which sets the title's visibility.
        inflate(context, R.layout.view_shoprecommend, this);

        initView();

        initAttrs(attrs);
    }

    /**
     * Reads the first attribute of the view's styleable set as type, defaulting to 2 when it is
     * absent. Type 1 hides the title and any other value shows it. Recycling afterwards returns
     * the TypedArray to the system pool.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.eltalin.baidushenghuo.R.styleable.AgentShopRecommendView);
        if (typedArray == null) {
            return;
        }
        type = typedArray.getInt(0, 2);
        if (type == 1) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
        }
        typedArray.recycle();
    }

    private void initView() {
        rvGoods = findViewById(R.id.rv_goods);
        // The title id comes from the common module's resources, while the list id comes from this
        // module's.
        tvTitle = findViewById(com.eltalin.common.R.id.tv_title);
    }

    /**
     * Takes only the shop id from the bean, turns it into text and starts a new recommendation
     * request; each call issues another request.
     */
    public void setShopInfo(ShopInfoBean shopInfo) {
        shopId = shopInfo.getInfo().getShopId() + "";
        initDatas();
    }

    /**
     * Works like setShopInfo but takes the id directly. The id is stored before initDatas, so both
     * the request and its staleness check see it.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
        initDatas();
    }

    /**
     * Stores the shop details without starting a request or redrawing.
     */
    public void setRealShopInfo(ShopInfoBean shopInfo) {
        this.shopInfo = shopInfo.getInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards against a second registration when the view is attached again without having been
        // detached, since EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here stops events from reaching a view that has left the window, and lets
        // a later attach register it again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls this on the main thread for every CommonEvent. Only key 51 with op 1, 2 or 3
     * redraws the list, so the cards are drawn again against the current cart.
     */
    public void onEventMainThread(CommonEvent event) {
        // nothing to refresh until the recommend list has been loaded
        if (shopRecommendGoodsAdapter == null) {
            return;
        }
        switch (event.getKey()) {
            // shop car change
            case 51:
                switch (event.getOp()) {
                    case 1:
                    case 2:
                        // Ops 1 and 2 carry the changed ShopCarBean. A missing bean, or one tagged
                        // as coming from the shop home page, leaves the list as it is, while op 3
                        // redraws without looking at the payload.
                        ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                        if (shopCarBean == null) {
                            return;
                        }
                        // Events posted by updateGoods in this view carry this class's name rather
                        // than the shop home page's, so they pass this check and redraw the list.
                        if (!TextUtils.isEmpty(shopCarBean.getFromPageName()) && "com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(shopCarBean.getFromPageName())) {
                            return;
                        }
                        shopRecommendGoodsAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        shopRecommendGoodsAdapter.notifyDataSetChanged();
                        break;
                }

                break;
        }
    }

    /**
     * Captures the shop id at request time. If setShopId or setShopInfo changes shopId before the
     * reply arrives, both callbacks return early. For example, requesting shop 5 and then shop 7
     * drops the reply for 5, so only the reply for 7 can show or hide the view.
     */
    private void initDatas() {
        final String requestShopId = shopId;
        ApiHomeActions.getAgentHomeRecommend(shopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!requestShopId.equals(shopId)) return;
                LogUtils.eTag("Eggla推荐", responseInfo.result);
                EgglaHomeClassGoods egglaHomeClassGoods = null;
                try {
                    // A malformed body leaves the bean null, which the next check treats like an
                    // empty result.
                    egglaHomeClassGoods = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view hides unless the reply parsed, has status 1 and carries a list that
                // ValidateUtil.isAbsList accepts.
                if (egglaHomeClassGoods == null || 1 != egglaHomeClassGoods.getStatus() || !ValidateUtil.isAbsList(egglaHomeClassGoods.getData())) {
                    hide();
                    return;
                }

                initAdapter(egglaHomeClassGoods.getData());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!requestShopId.equals(shopId)) return;
                // A failed request hides the strip, but only for the shop still being requested.
                hide();
            }
        });
    }

    /**
     * Visibility is set only when it differs; show below works the same way.
     */
    private void hide() {
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(GONE);
    }

    private void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
    }

    /**
     * Shows the view and then either builds the adapter once, wiring its listeners and a
     * horizontal list, or on later replies swaps in the new list. The listeners therefore attach
     * only on the first call and keep reading items through the adapter field.
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> shopRecommends) {
        show();
        //商品适配器
        if (shopRecommendGoodsAdapter == null) {
            shopRecommendGoodsAdapter = new AgentShopRecommendGoodsAdapter(shopRecommends);
            shopRecommendGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Company users get no reaction to card taps; the same check guards the select
                    // button.
                    if (EgglaDataUtils.isCompanyUser()) {
                        return;
                    }
                    EgglaHomeClassGoods.DataBean goodsBean = shopRecommendGoodsAdapter.getData().get(position);
                    // The lookup uses the goods' own shop id, so a card can open a shop other than
                    // shopId. The reply also replaces the shopInfo field.
                    ApiHomeActions.getShopInfo(goodsBean.getShopId() + "", new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            ShopInfoBean bean = null;
                            try {
                                bean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                                ShopInfoBean.InfoBean info = null;
                                shopInfo = bean.getInfo();
                                info = shopInfo;
                                if (info != null && shopInfo != null) {
                                    // Nullable wrapper values fall back to 0 before unboxing, so a
                                    // shop that omits them does not throw here.
                                    long agentId = shopInfo.getAgentId() == null ? 0 : shopInfo.getAgentId();
                                    String shopLongitude = shopInfo.getLng() + "", shopLatitude = shopInfo.getLat() + "";
                                    double packetPrice = shopInfo.getPacketPrice();
                                    Double freeYunFei = 0.0, freeYunFeiMoney = 0.0;
                                    freeYunFei = shopInfo.getFreeYunFei() == null ? freeYunFei : shopInfo.getFreeYunFei();
                                    freeYunFeiMoney = shopInfo.getFreeYunFeiMoney() == null ? freeYunFeiMoney : shopInfo.getFreeYunFeiMoney();
                                    int isPeisong = shopInfo.getIsPeiSong() == null ? 0 : shopInfo.getIsPeiSong();
                                    int isDaodian = shopInfo.getIsDaoDian() == null ? 0 : shopInfo.getIsDaoDian();
                                    Long expectDeliveryTime = 0L;
                                    expectDeliveryTime = shopInfo.getExpectDeliveryTime() == null ? expectDeliveryTime : shopInfo.getExpectDeliveryTime();
                                    Double startFree = 0.0;
                                    startFree = shopInfo.getStartFree() == null ? startFree : shopInfo.getStartFree();
                                    // Cart rows for this shop and the signed-in user come from the
                                    // local database. The loop keeps the markId of the last row
                                    // whose goods id equals the card's, and the number of the last
                                    // such row with a positive number. With rows (goods 10, mark
                                    // 4, number 2) and (goods 11, mark 6, number 1), tapping goods
                                    // 10 gives markId 4 and goodsCount 2. No match leaves both at
                                    // 0.
                                    List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopInfo.getId(),
                                            SharePreferenceMethodUtils.getShareUserName());
                                    int markId = 0;//唯一标识
                                    int goodsCount = 0;
                                    if (ValidateUtil.isAbsList(dbList) && dbList.size() > 0) {
                                        for (int i = 0; i < dbList.size(); i++) {
                                            if (dbList.get(i) != null && 0 == dbList.get(i).getGoodsId() - goodsBean.getId()) {
                                                markId = dbList.get(i).getMarkId();
                                                if (dbList.get(i).getNumber() > 0)
                                                    goodsCount = dbList.get(i).getNumber();
                                            }
                                        }
                                    }

                                    // Opens goods details with the shop's location, fees and
                                    // delivery options plus the cart position found above. The
                                    // category id passes through its text form to become a long.
                                    JumpUtil.gotoGoodsDetails(getContext(),
                                            shopInfo.getId(),
                                            Long.parseLong(goodsBean.getCategoryId() + ""),
                                            goodsBean.getId(),
                                            shopInfo.getShopName(),
                                            markId,
                                            agentId,
                                            1,
                                            goodsCount,
                                            shopLatitude,
                                            shopLongitude, shopInfo.getYunfei() + "", startFree, 0.0, packetPrice, packetPrice,
                                            shopInfo.getFixedCost(), shopInfo.getWithinDistance(), shopInfo.getOneKmCost(),
                                            freeYunFei, freeYunFeiMoney, false, "1", isPeisong, isDaodian, 0, 0,
                                            "",
                                            expectDeliveryTime,
                                            goodsBean.getImageUrl(),
                                            goodsBean.getImageUrlB(), null);
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or reading the shop, such as a reply
                                // without info, is only printed, so the tap then opens nothing.
                                e.printStackTrace();
                            }
                            try {
                                if (bean == null) {
                                    return;
                                }
                                if (1 == bean.getStatus()) {

                                    ShopInfoBean.InfoBean info = bean.getInfo();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed shop lookup is ignored, so the tap has no visible effect.
                        @Override
                        public void onFailure(HttpException e, String s) {
                        }

                    });
                }
            });
            // Cart changes made on the cards arrive here. The two-argument form saves and
            // announces the change at once. The three-argument form first asks the server how many
            // the user has already bought and saves only afterwards, so the purchase limit is
            // current.
            shopRecommendGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean bean, int type) {
                    updateGoods(bean, type, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean bean, int type, boolean isfromSpecsBuy) {
                    // The bean's own canBuyType picks the limit handling in getHasBuyCount, and
                    // type is passed on as the event op.
                    getHasBuyCount(bean, bean.getCanBuyType(), type);
                }

                @Override
                public void delShop(Long shopId) {

                }

            });

            // Only the select button is handled; other child clicks fall through the switch.
            shopRecommendGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean data = shopRecommendGoodsAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.ll_btn_sel:
                            if (EgglaDataUtils.isCompanyUser()) {
                                return;
                            }
                            // When the stored flag is "1", details open straight from the card's
                            // ids. Otherwise the goods detail is fetched and shown as a specs
                            // popup over this view.
                            Boolean useHanmeiStyle = "1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle());
                            if (useHanmeiStyle) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("shopId", data.getShopId());
                                bundle.putLong("categoryId", data.getCategoryId());
                                bundle.putLong("goodsId", data.getId());
                                EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                            } else {
                                getGoodsDetail(data.getShopId(), data.getCategoryId(), data.getId());
                            }
                            break;
                    }
                }
            });
            // A horizontal layout makes the strip scroll sideways.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(layoutManager);
            rvGoods.setAdapter(shopRecommendGoodsAdapter);
            // Only type 1 is forwarded, which leaves the adapter's own type in place for any other
            // value.
            if (type == 1) {
                shopRecommendGoodsAdapter.setType(type);
            }
        } else {
            // Later replies reuse the adapter and its listeners and replace just the list.
            shopRecommendGoodsAdapter.setNewData(shopRecommends);
            shopRecommendGoodsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a fresh cart row from the given bean instead of saving the bean itself. The row is
     * marked as a square-shop row of type 1 with markId 0 until a matching stored row is found.
     * The method returns silently when the bean or the cached shop info is missing, since the copy
     * needs that shop's localized name.
     */
    private void updateGoods(ShopCarBean shopCarBean, int type, boolean addToLocalShopCar, boolean isshow) {
        if (shopCarBean == null) {
            return;
        }

        ShopInfoBean shopInfoEntity = EgglaDataUtils.getShopInfoBean();
        if (shopInfoEntity == null) {
            return;
        }
        ShopInfoBean.InfoBean shopInfo = shopInfoEntity.getInfo();

        if (shopInfo == null) {
            return;
        }
        // Null or empty attribute values become an empty string, so the copy and the database
        // lookup below use the same value.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            goodsAttrVals = shopCarBean.goodsAttrVals;
        }

        ShopCarBean shopCar = new ShopCarBean();
        shopCar.setNumber(shopCarBean.getNumber());
        shopCar.setMarkId(0);
        shopCar.setUsername(shopCarBean.getUsername());
        shopCar.setShopId(shopCarBean.getShopId());
        shopCar.setShopName(shopCarBean.getShopName());
        shopCar.setType(1);
        shopCar.setCategoryId(shopCarBean.getCategoryId());
        shopCar.setGoodsId(shopCarBean.getGoodsId());
        shopCar.setSpecsId(shopCarBean.getSpecsId());
        shopCar.setIsZhekou(shopCarBean.getIsZhekou());
        // A null specs name is stored as empty text.
        if (shopCarBean.getSpecsName() != null) {
            shopCar.setSpecsName(shopCarBean.getSpecsName());
        } else {
            shopCar.setSpecsName("");
        }
        shopCar.goodsAttrVals = goodsAttrVals;
        shopCar.setInitialPrice(shopCarBean.getInitialPrice());
        shopCar.setShopName(shopCarBean.getShopName());
        shopCar.setShopNameLang(com.common.utils.ValidateUtil.isNotNull(shopInfo.getShopNameLang())
                ? shopInfo.getShopNameLang() : "");
        shopCar.setImageUrl(shopCarBean.getImageUrl());
        shopCar.setImageUrlB(shopCarBean.getImageUrlB());
        shopCar.setGoodsName(shopCarBean.getGoodsName());
        shopCar.setPrice(shopCarBean.getPrice());
        shopCar.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
        shopCar.setIsPeisong(shopCarBean.getIsPeisong());
        shopCar.setIsDaodian(shopCarBean.getIsDaodian());
        shopCar.setYunfei(shopCarBean.getYunfei() + "");
        shopCar.setStartFree(shopCarBean.getStartFree() + "");
        shopCar.setLat(shopCarBean.getLat());
        shopCar.setLng(shopCarBean.getLng());
        shopCar.setStock(shopCarBean.getStock());
        shopCar.setSquareShop(true);
        shopCar.setSchoolId(shopCarBean.getSchoolId());
        shopCar.setCanZhiYou(shopCarBean.getCanZhiYou());
        shopCar.setPacketPrice(shopCarBean.getPacketPrice());
        shopCar.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
        shopCar.setAppointAfterTime(shopCarBean.getAppointAfterTime());
        shopCar.setAppointAfterDate(shopCarBean.getAppointAfterDate());
        shopCar.setIsAppointment(shopCarBean.getIsAppointment());
        shopCar.setFreeYunFei(shopCarBean.getFreeYunFei());
        shopCar.setFixedCost(shopCarBean.getFixedCost());
        shopCar.setWithinDistance(shopCarBean.getWithinDistance());
        shopCar.setOneKmCost(shopCarBean.getOneKmCost());
        shopCar.setGroup(shopCarBean.isGroup());
        shopCar.setExpectDeliveryTime(shopCarBean.getExpectDeliveryTime());
        shopCar.setOriginalPrice(shopCarBean.getOriginalPrice());
        shopCar.setWeight(shopCarBean.getWeight());
        shopCar.setWithinWeight(shopCarBean.getWithinWeight());
        shopCar.setFixedWeightCost(shopCarBean.getFixedWeightCost());
        shopCar.setOneKgWeightCost(shopCarBean.getOneKgWeightCost());
        shopCar.setSchoolName(shopCarBean.getSchoolName());
        shopCar.setAgentId(shopCarBean.getAgentId());
        shopCar.setCanBuyCount(shopCarBean.getCanBuyCount());
        // Square fields are copied only for a positive squareId; otherwise they keep the new
        // bean's defaults.
        if (shopCarBean.getSquareId() != null && shopCarBean.getSquareId() > 0) {
            shopCar.setSquareId(shopCarBean.getSquareId());
            shopCar.setSquareName(shopCarBean.getSquareName());
            shopCar.setSquareNameLang(shopCarBean.getSquareNameLang());
            shopCar.setSquareShopId(shopCarBean.getSquareShopId());
        }
        shopCar.setCanBuyType(shopCarBean.getCanBuyType());
        shopCar.setCanBuyTimes(shopCarBean.getCanBuyTimes());
        shopCar.setCheckStock(shopCarBean.getCheckStock());
        shopCar.setStock(shopCarBean.getStock());
        shopCar.setCloudGoodType(shopCarBean.getCloudGoodType());
        shopCar.setFreeGoods(shopCarBean.isFreeGoods());
        shopCar.setGoodsAttrsIds(shopCarBean.getGoodsAttrsIds());
        shopCar.setGoodTaxRate(shopCarBean.getGoodTaxRate());
        shopCar.setEnoughMoney(shopCarBean.getEnoughMoney());
        shopCar.setSpecialgoods(shopCarBean.getSpecialgoods());
        shopCar.setIsPointNoDelivery(shopCarBean.getIsPointNoDelivery());
        // Any exception from setting the price-number JSON is swallowed, and that field stays
        // unset.
        if (com.common.utils.ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
            try {
                shopCar.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }
        }


        // 查询goodID相同的goodid数据
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(
                shopCarBean.getShopId(),
                shopCarBean.getGoodsId(),
                shopCar.getSpecsId(),
                goodsAttrVals,
                SharePreferenceMethodUtils.getShareUserName());
        // The copy takes the markId of the first stored row with the same shop, goods, specs,
        // attribute values and user, and carries it into saveOrUpdateShopCarBean. With no match it
        // keeps markId 0.
        if (dbGoodsList != null && dbGoodsList.size() > 0 && dbGoodsList.get(0) != null) {

            shopCar.setMarkId(dbGoodsList.get(0).getMarkId());
        }

        // A positive canBuyType keeps the limit set by the caller, such as the one getHasBuyCount
        // just wrote. A null or non-positive type stores -1, which replaces any limit on the bean.
        if (shopCar.getCanBuyType() != null && shopCar.getCanBuyType() > 0) {
            //有限购条件了
            shopCar.setLimitCount(shopCarBean.getLimitCount());

        } else {
            shopCar.setLimitCount(-1);//无数量限购条件
        }

        // Both callers in this view pass true for saving and for posting.
        if (addToLocalShopCar) {
            //保存到本地数据库
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCar);
        }

        if (isshow) {
            // The first event carries op type and the saved copy under key 51; the second carries
            // only its key.
            shopCar.setFromPageName(this.getClass().getName());
            //刷新购物车
            EventBus.getDefault().post(new CommonEvent(51, type, shopCar));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        }
    }

    /**
     * Asks the server how many of this goods the user has bought and sets the bean's limitCount
     * from the reply. It then calls updateGoods both after a reply and after a failed request, so
     * the cart change is still saved when the check cannot complete.
     */
    private void getHasBuyCount(final ShopCarBean shopEntity, Integer buyType, final int notifyType) {
        Integer commodityType = 0;
        // A null buyType is treated as 0. A value
        // of 1 maps to commodityType 0, 2 maps to 1, and any other value keeps 0.
        switch (buyType == null ? 0 : buyType) {
            case 1:
                commodityType = 0;
                break;
            case 2:
                commodityType = 1;
                break;
        }

        // The goods id and the mapped commodityType are sent as text.
        ApiOrderActions.getGoodsHasBuyCount(shopEntity.getGoodsId() + "",
                commodityType + "",
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());

                        try {
                            HasBuyCountBean hasBuyCountEntity = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                            // A reply with another status, or one without info, leaves limitCount
                            // as the bean had it.
                            if (1 == hasBuyCountEntity.getStatus()) {
                                if (hasBuyCountEntity.getInfo() != null) {
                                    // A missing or zero buy type means no purchase limit, stored
                                    // as -1.
                                    if (buyType == null || buyType == 0) {
                                        shopEntity.setLimitCount(-1);
                                    } else {
                                        int hasbuycount = 0;
                                        // The info value is read as text and parsed. A non-numeric
                                        // count throws, is caught below and leaves limitCount
                                        // unchanged.
                                        hasbuycount = Integer.valueOf(hasBuyCountEntity.getInfo().toString());
                                        // With canBuyTimes 3, a reported count of 3 or more sets
                                        // the limit to 0 and shows a toast. A count of 2 sets the
                                        // limit to canBuyCount.
                                        // canBuyTimes 0 sets no limit on times.
                                        if (shopEntity.getCanBuyTimes() > 0 && hasbuycount >= shopEntity.getCanBuyTimes()) {
                                            ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                            shopEntity.setLimitCount(0);
                                        } else {
                                            shopEntity.setLimitCount(shopEntity.getCanBuyCount());
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        updateGoods(shopEntity, notifyType, true, true);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        updateGoods(shopEntity, notifyType, true, true);
                    }
                });
    }

    /**
     * Fetches one goods together with its shop. When the reply has status 1, info and shop info,
     * it opens the specs popup over this view using the activity from setActivity and the money
     * flag from sysCommon. Parse errors, other statuses and failed requests show nothing.
     */
    private void getGoodsDetail(Long shopId, Long categoryId, Long mGoodsId) {
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", mGoodsId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                SingleGoodsBean sig = null;
                try {
                    sig = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != sig && 1 == sig.getStatus()) {

                    if (sig.getInfo() == null) {
                        return;
                    }
                    if (sig.getInfo().getShopInfo() == null) {
                        return;
                    }
                    try {
                        // Errors thrown while building the popup are printed, and the tap then has
                        // no effect.
                        new ShowSpecsGoodsPopWindowsUtil().showSpec(sig, activity, AgentShopRecommendView.this, 0,
                                SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId, 2,
                                sysCommon.getMoneyFlag(getContext()));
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
}
