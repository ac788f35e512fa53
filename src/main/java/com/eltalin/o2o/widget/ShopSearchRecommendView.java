/*
 * Shows a sideways strip of recommended goods for one shop and hides the whole view when there is
 * nothing to show. Setting the shop info starts a network request, and its reply fills or
 * refreshes the adapter only if it is still for the current shop. Tapping an item opens goods
 * details, using delivery and fee values from the shop info and the mark id and count from the
 * locally saved cart. The select button opens either a details page or a specs popup. Cart changes
 * from the adapter may first go through a purchase-limit check, and are then saved to the local
 * database and posted on the event bus.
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
import com.eltalin.o2o.bean.NewSearchShopData;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopSearchRecommendView extends FrameLayout{
    private RecyclerView rvGoods;
    private ShopListRecommendGoodsAdapter shopRecommendGoodsAdapter;
    /**
     * Id of the shop whose recommendations are wanted. Request callbacks compare it with the id
     * they captured and drop a late reply meant for an earlier shop.
     */
    private String shopId="";
    /**
     * Host activity handed to the specs popup in getGoodsDetail. It stays null until setActivity
     * is called and is passed on as it is.
     */
    private Activity activity;
    /**
     * Shop from the last setShopInfo call. The item click handler reads location, fees and
     * delivery options from it.
     */
    private NewSearchShopData.DataBean shopInfo;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ShopSearchRecommendView(Context context) {
        this(context,null);
    }

    public ShopSearchRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShopSearchRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width matches the parent and height wraps the inflated layout.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates straight into this view, so initView can find the list among its children.
        inflate(context,R.layout.view_shoplistrecommend,this);
        initView();
    }

    private void initView() {
        rvGoods=(RecyclerView)findViewById(R.id.rv_goods);
    }

    /**
     * Expects a non-null shopInfo, since getId is called on it at once. Each call starts a fresh
     * request.
     */
    public void setShopInfo(NewSearchShopData.DataBean shopInfo) {
        this.shopInfo = shopInfo;
        // String concatenation turns the id into text, so id 42 becomes "42" for the request and
        // for the comparison in the callbacks.
        shopId=""+shopInfo.getId();
        initDatas();
    }

    private void initDatas() {
        // Captured so the callbacks can tell whether setShopInfo has since moved on. For example,
        // a reply for shop 7 that arrives after the view switched to shop 9 neither fills nor
        // hides the list.
        final String requestShopId=shopId;
        ApiHomeActions.getHomeRecommend(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(!requestShopId.equals(shopId)) return;
                LogUtils.eTag("Acme推荐",responseInfo.result);
                EgglaHomeClassGoods homeClassGoods = null;
                // A malformed body leaves homeClassGoods null, which falls through to hide instead
                // of throwing.
                try {
                    homeClassGoods = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is shown only for status 1 with data that passes isAbsList. Any other
                // reply hides the whole view.
                if(homeClassGoods!=null && 1==homeClassGoods.getStatus()
                        && ValidateUtil.isAbsList(homeClassGoods.getData())) {
                    initAdapter(homeClassGoods.getData());
                }else{
                    hide();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if(!requestShopId.equals(shopId)) return;
                // A failed request for the current shop also hides the view, so recommendations
                // shown for the earlier shop do not stay on screen.
                hide();
            }
        });
    }

    private void hide() {
        // The visibility checks skip setVisibility when the state would not change.
        if(getVisibility()!=GONE) setVisibility(GONE);
    }

    private void show() {
        if(getVisibility()!=VISIBLE) setVisibility(VISIBLE);
    }

    /**
     * Makes the view visible, then builds the adapter, its listeners and the layout manager on the
     * first call only. Later calls just swap in the new list.
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> datas) {
        show();
        if(shopRecommendGoodsAdapter==null){
            shopRecommendGoodsAdapter=new ShopListRecommendGoodsAdapter(datas);
            shopRecommendGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Company users cannot open goods details from this strip.
                    if(EgglaDataUtils.isCompanyUser()) return;
                    //跳转商品详情
                    EgglaHomeClassGoods.DataBean item = shopRecommendGoodsAdapter.getData().get(position);
                    if(shopInfo==null || shopInfo ==null) return;
                    // Null boxed shop values fall back to zero here and below, so unboxing them
                    // for the details call does not throw.
                    long agentId=shopInfo.getAgentId()==null?0:shopInfo.getAgentId();
                    String lng=""+shopInfo.getLng();
                    String lat=""+shopInfo.getLat();
                    double packetPrice=shopInfo.getPacketPrice();
                    Double freeYunFei=0d;
                    if(shopInfo.getFreeYunFei()!=null){
                        freeYunFei = shopInfo.getFreeYunFei();
                    }
                    Double freeYunFeiMoney=0d;
                    if(shopInfo.getFreeYunFeiMoney()!=null){
                        freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                    }
                    //配送方式
                    int isPeiSong=0;
                    if(shopInfo.getIsPeiSong()!=null){
                        isPeiSong = shopInfo.getIsPeiSong();
                    }
                    //到店
                    int isDaoDian=0;
                    if(shopInfo.getIsDaoDian()!=null){
                        isDaoDian = shopInfo.getIsDaoDian();
                    }
                    Long expectDeliveryTime=0L;
                    if(shopInfo.getExpectDeliveryTime()!=null){
                        expectDeliveryTime = shopInfo.getExpectDeliveryTime();
                    }
                    double startFee=0d;
                    if(shopInfo.getStartFree()!=null){
                        startFee=shopInfo.getStartFree();
                    }
                    // Saved cart lines for this shop and the current user supply the item's mark
                    // id and quantity to the details page.
                    List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbShopGoodsList(shopInfo.getId(), SharePreferenceMethodUtils.getShareUserName());
                    int markId=0;
                    int canBuyCount=0;
                    if(ValidateUtil.isAbsList(shopCarBeanList)&& shopCarBeanList.size()>0){
                        // If several cart lines match the goods id, the last match sets the mark
                        // id and the last one with a positive number sets the count. Goods with no
                        // cart line pass 0 and 0.
                        for(int i=0;i<shopCarBeanList.size();i++){
                            if(shopCarBeanList.get(i)!=null&&
                                    0==(shopCarBeanList.get(i).getGoodsId()-item.getId())){
                                markId=shopCarBeanList.get(i).getMarkId();
                                if(shopCarBeanList.get(i).getNumber()>0){
                                    canBuyCount=shopCarBeanList.get(i).getNumber();
                                }
                            }
                        }
                    }
                    // The details call gets the item's ids and image urls, the shop's name,
                    // location and fee values gathered above, and fixed values for the remaining
                    // arguments.
                    JumpUtil.gotoGoodsDetails(getContext(), shopInfo.getId(), Long.parseLong(""+item.getCategoryId()),
                            item.getId(), shopInfo.getShopName(), markId, agentId,1, canBuyCount,
                            lat, lng, ""+shopInfo.getYunfei(), startFee, 0d,
                            packetPrice, packetPrice,shopInfo.getFixedCost(),
                            shopInfo.getWithinDistance(),shopInfo.getOneKmCost(),
                            freeYunFei,freeYunFeiMoney,false,
                            "1", isPeiSong, isDaoDian, 0, 0, "", expectDeliveryTime,
                            item.getImageUrl(),item.getImageUrlB(),null);

                }
            });
            // The two-argument update writes the change at once. The three-argument update first
            // fetches the bought count so that a purchase limit can be set before writing.
            shopRecommendGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean product, int type) {
                    updateGoods(product,type,true,true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int type, boolean isFirstOpenSpecs) {
                    getHasBuyCount(product,product.getCanBuyType(),type);
                }

                @Override
                public void delShop(Long shopId) {

                }
            });

            shopRecommendGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean item = shopRecommendGoodsAdapter.getData().get(position);
                    switch (view.getId()){
                        // When the stored style flag is "1", the select button opens the details
                        // screen with shop, category and goods ids. Otherwise it loads the goods
                        // and opens the specs popup.
                        case R.id.ll_btn_sel:
                            if(EgglaDataUtils.isCompanyUser()) return;
                            if("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())){
                                Bundle bundle = new Bundle();
                                bundle.putLong("shopId", item.getShopId());
                                bundle.putLong("categoryId", item.getCategoryId());
                                bundle.putLong("goodsId", item.getId());
                                EgglaStartActivityUtil.gotoGoodsDetails(getContext(),bundle);
                            }else{
                                getGoodsDetail(item.getShopId(),item.getCategoryId(),item.getId());
                            }
                            break;
                    }
                }
            });
            // Items scroll sideways in a single row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(linearLayoutManager);
            rvGoods.setAdapter(shopRecommendGoodsAdapter);
        }else{
            shopRecommendGoodsAdapter.setNewData(datas);
            shopRecommendGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies a cart line from the adapter or the limit check into a new ShopCarBean. It keeps the
     * mark id of a matching saved line and then, depending on the two flags, saves the bean and
     * posts it on the event bus. It returns without doing anything if the line, the current shop
     * info or its info part is null.
     */
    private void updateGoods(ShopCarBean goodGoodsInfo, int goodsType, boolean isFirstOpenSpecs, boolean haveSpecsData) {
        if(goodGoodsInfo == null) return;
        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if(shopInfoBean==null) return;
        ShopInfoBean.InfoBean infoBean = shopInfoBean.getInfo();
        if(infoBean==null) return;
        // A null or empty attribute string becomes "", so goods without attributes all use the
        // same key in the database lookup below.
        String goodsAttrVals="";
        if(!TextUtils.isEmpty(goodGoodsInfo.goodsAttrVals)){
            goodsAttrVals=goodGoodsInfo.goodsAttrVals;
        }
        ShopCarBean shopcarBean = new ShopCarBean();



        shopcarBean.setNumber(goodGoodsInfo.getNumber());
        // The mark id starts at 0 and is replaced further down by that of a saved line with the
        // same shop, goods, specs, attributes and user, so the saved bean carries that line's mark
        // id.
        shopcarBean.setMarkId(0);
        shopcarBean.setUsername(goodGoodsInfo.getUsername());
        shopcarBean.setShopId(goodGoodsInfo.getShopId());
        shopcarBean.setShopName(goodGoodsInfo.getShopName());
        shopcarBean.setType(1);
        shopcarBean.setCategoryId(goodGoodsInfo.getCategoryId());
        shopcarBean.setGoodsId(goodGoodsInfo.getGoodsId());
        shopcarBean.setSpecsId(goodGoodsInfo.getSpecsId());
        shopcarBean.setIsZhekou(goodGoodsInfo.getIsZhekou());
        if(goodGoodsInfo.getSpecsName()!=null)
        {
            shopcarBean.setSpecsName(goodGoodsInfo.getSpecsName());
        }else{
            shopcarBean.setSpecsName("");
        }
        shopcarBean.goodsAttrVals=goodsAttrVals;
        shopcarBean.setInitialPrice(goodGoodsInfo.getInitialPrice());
        shopcarBean.setShopName(goodGoodsInfo.getShopName());
        // The localized shop name comes from the global shop info rather than from the incoming
        // line. Empty text is stored when it is absent.
        shopcarBean.setShopNameLang(com.common.utils.ValidateUtil.isNotNull(infoBean.getShopNameLang())?infoBean.getShopNameLang():"");
        shopcarBean.setImageUrl(goodGoodsInfo.getImageUrl());
        shopcarBean.setImageUrlB(goodGoodsInfo.getImageUrlB());
        shopcarBean.setGoodsName(goodGoodsInfo.getGoodsName());
        shopcarBean.setPrice(goodGoodsInfo.getPrice());
        shopcarBean.setIsMultiSpecs(goodGoodsInfo.getIsMultiSpecs());
        shopcarBean.setIsPeisong(goodGoodsInfo.getIsPeisong());
        shopcarBean.setIsDaodian(goodGoodsInfo.getIsDaodian());
        shopcarBean.setYunfei(""+goodGoodsInfo.getYunfei());
        shopcarBean.setStartFree(""+goodGoodsInfo.getStartFree());
        shopcarBean.setLat(goodGoodsInfo.getLat());
        shopcarBean.setLng(goodGoodsInfo.getLng());
        shopcarBean.setStock(goodGoodsInfo.getStock());
        shopcarBean.setSchoolId(goodGoodsInfo.getSchoolId());
        shopcarBean.setCanZhiYou(goodGoodsInfo.getCanZhiYou());
        shopcarBean.setPacketPrice(goodGoodsInfo.getPacketPrice());
        shopcarBean.setGoodsPacketPrice(goodGoodsInfo.getGoodsPacketPrice());
        shopcarBean.setAppointAfterTime(goodGoodsInfo.getAppointAfterTime());
        shopcarBean.setAppointAfterDate(goodGoodsInfo.getAppointAfterDate());
        shopcarBean.setIsAppointment(goodGoodsInfo.getIsAppointment());
        shopcarBean.setFreeYunFei(goodGoodsInfo.getFreeYunFei());
        shopcarBean.setFixedCost(goodGoodsInfo.getFixedCost());
        shopcarBean.setWithinDistance(goodGoodsInfo.getWithinDistance());
        shopcarBean.setOneKmCost(goodGoodsInfo.getOneKmCost());
        shopcarBean.setGroup(goodGoodsInfo.isGroup());
        //预计送达时间
        shopcarBean.setExpectDeliveryTime(goodGoodsInfo.getExpectDeliveryTime());
        //原价
        shopcarBean.setOriginalPrice(goodGoodsInfo.getOriginalPrice());
        //计重
        shopcarBean.setWeight(goodGoodsInfo.getWeight());
        shopcarBean.setWithinWeight(goodGoodsInfo.getWithinWeight());
        shopcarBean.setFixedWeightCost(goodGoodsInfo.getFixedWeightCost());
        shopcarBean.setOneKgWeightCost(goodGoodsInfo.getOneKgWeightCost());
        shopcarBean.setSchoolName(goodGoodsInfo.getSchoolName());
        shopcarBean.setAgentId(goodGoodsInfo.getAgentId());
        shopcarBean.setCanBuyCount(goodGoodsInfo.getCanBuyCount());
        // Square fields are copied only for a positive square id. Otherwise they keep the new
        // bean's defaults.
        if(goodGoodsInfo.getSquareId()!=null && goodGoodsInfo.getSquareId()>0){
            shopcarBean.setSquareId(goodGoodsInfo.getSquareId());
            shopcarBean.setSquareName(goodGoodsInfo.getSquareName());
            shopcarBean.setSquareNameLang(goodGoodsInfo.getSquareNameLang());
            shopcarBean.setSquareShopId(goodGoodsInfo.getSquareShopId());
        }

        shopcarBean.setCanBuyType(goodGoodsInfo.getCanBuyType());
        shopcarBean.setCanBuyTimes(goodGoodsInfo.getCanBuyTimes());
        shopcarBean.setCheckStock(goodGoodsInfo.getCheckStock());
        shopcarBean.setStock(goodGoodsInfo.getStock());
        shopcarBean.setCloudGoodType(goodGoodsInfo.getCloudGoodType());
        //是否赠品
        shopcarBean.setFreeGoods(goodGoodsInfo.isFreeGoods());
        //商品属性值
        shopcarBean.setGoodsAttrsIds(goodGoodsInfo.getGoodsAttrsIds());
        //商品税率
        shopcarBean.setGoodTaxRate(goodGoodsInfo.getGoodTaxRate());
        shopcarBean.setEnoughMoney(goodGoodsInfo.getEnoughMoney());
        shopcarBean.setSpecialgoods(goodGoodsInfo.getSpecialgoods());
        //自提
        shopcarBean.setIsPointNoDelivery(goodGoodsInfo.getIsPointNoDelivery());
        // The price-number json is copied only when present. Any exception from the setter is
        // swallowed, so the rest of the line is still saved.
        if(com.common.utils.ValidateUtil.isNotNull(goodGoodsInfo.getGoodsPriceNumberJson())){
            try {
                shopcarBean.setGoodsPriceNumberJson(goodGoodsInfo.getGoodsPriceNumberJson());
            }catch (Exception e){
            }
        }

        List<ShopCarBean> dbGoods = SysDBUtils.getInstance().getDbGoodsList(goodGoodsInfo.getShopId(),goodGoodsInfo.getGoodsId(),
                shopcarBean.getSpecsId(),
                goodsAttrVals,
                SharePreferenceMethodUtils.getShareUserName());

        // Only the first matching saved line is used for the mark id.
        if(dbGoods!=null && dbGoods.size()>0 && dbGoods.get(0)!=null){
            shopcarBean.setMarkId(dbGoods.get(0).getMarkId());
        }

        // A positive buy type keeps the incoming limit count, which getHasBuyCount may already
        // have set. A null or zero type stores -1, the same value the limit check uses for no
        // limit.
        if(shopcarBean.getCanBuyType()!=null && shopcarBean.getCanBuyType()>0){
            shopcarBean.setLimitCount(goodGoodsInfo.getLimitCount());
        }else{
            shopcarBean.setLimitCount(-1);
        }

        // Every caller in this view passes true for both flags, so the line is saved and posted
        // each time.
        if(isFirstOpenSpecs){
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopcarBean);
        }

        if(haveSpecsData){
            // Records this class name as the page the change came from.
            shopcarBean.setFromPageName(getClass().getName());
            // Posts the cart line with its change type, then a separate event asking for cart
            // counts to refresh.
            EventBus.getDefault().post(new CommonEvent(51,goodsType,shopcarBean));

            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        }
    }

    /**
     * 根据商品的购买方式和已经购买次数，设置最多能够购买的数量
     * @param shopcarBean
     * @param buyType
     * @param goodGoodsInfoType
     */
    private void getHasBuyCount(final ShopCarBean shopcarBean, Integer buyType, final int goodGoodsInfoType) {
        // Buy type 2 is sent as limit type 1. Any other type, null included, is sent as 0.
        int limitType;
        switch(buyType==null?0:buyType){
            case 2:
                limitType= 1;
                break;
            default:
                limitType = 0;
                break;
        }
        ApiOrderActions.getGoodsHasBuyCount(shopcarBean.getGoodsId()+"", limitType+"",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // If parsing throws or the status is not 1, the limit count stays as it came
                    // in and the line is still saved below.
                    if(1== hasBuyCountBean.getStatus() && hasBuyCountBean.getInfo()!=null){
                        //不限购
                        if(buyType==null ||buyType == 0){
                            shopcarBean.setLimitCount(-1);
                        }else{
                            // When the bought count has reached canBuyTimes, the limit becomes 0
                            // and a toast is shown. For example, bought 3 with canBuyTimes 3 gives
                            // a limit of 0, while bought 2 gives canBuyCount.
                            // canBuyTimes 0 sets no limit on times.
                            if(shopcarBean.getCanBuyTimes()>0 && Integer.valueOf(hasBuyCountBean.getInfo()+"")>=shopcarBean.getCanBuyTimes()){
                                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                shopcarBean.setLimitCount(0);
                            }else{
                                //返回能够购买的数量
                                shopcarBean.setLimitCount(shopcarBean.getCanBuyCount());
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Both success and failure go on to updateGoods, so the cart change is always
                // written. On failure the limit count is left unchanged.
                updateGoods(shopcarBean,goodGoodsInfoType,true,true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateGoods(shopcarBean,goodGoodsInfoType,true,true);
            }
        });
    }

    /**
     * Loads full goods data and opens the specs popup on this view. An unparseable reply, a status
     * other than 1, missing info or missing shop info, or a failed request does nothing.
     */
    private void getGoodsDetail(Long shopId, Long categoryId, Long goodId){
        ApiHomeActions.getGoodsDetailList(shopId+"", categoryId+"", goodId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //得到结果
                SingleGoodsBean goodsInfoBean = null;
                try {
                    goodsInfoBean = new Gson().fromJson(responseInfo.result,SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(goodsInfoBean==null || 1!=goodsInfoBean.getStatus() || goodsInfoBean.getInfo()==null||goodsInfoBean.getInfo().getShopInfo()==null){
                    return;
                }
                try {
                    ShowSpecsGoodsPopWindowsUtil showSpecsGoodsPopWindowsUtil = new ShowSpecsGoodsPopWindowsUtil();
                    // The popup gets the host activity, the current user name, the category and
                    // shop ids, and the currency flag. Errors while building it are only printed.
                    showSpecsGoodsPopWindowsUtil.showSpec(goodsInfoBean,activity,ShopSearchRecommendView.this,0,SharePreferenceMethodUtils.getShareUserName(),categoryId,shopId,2, sysCommon.getMoneyFlag(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
