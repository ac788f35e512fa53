/*
 * Shows and runs a shopping-cart bar for a shop or a set of shops, built on a FrameLayout.
 * setShopInfo copies the shop's delivery, minimum-order and packing settings into fields, and
 * setShowShops picks which shops' rows to read; both then call showShopCarData. showShopCarData
 * reads cart rows from SysDBUtils, prices them with purchase limits, fills dbGoodsMap and
 * shopCarDBList, updates the price and button views, and passes the results to the bound
 * ShopCarDialog and the UpdateGoodsListener. Clicks open the dialog, dial the shop, or run
 * gotoOrderSure, which checks login, free goods and required categories before calling
 * JumpUtil.gotoXD. A preference read in the constructor picks one of two layouts, and that choice
 * decides which add-to-cart animation plays.
 */
package com.eltalin.o2o.widget.shopcar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.manager.AnimManager;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.o2o.adapter.shop.ShopCarLittleAdapterV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 拼单
 */
public class PinDanShopCarView extends FrameLayout implements View.OnClickListener, ShopCarInterface {
    /**
     * Built again on every showAddShopCarAnim call, so it only holds the most recent fly-to-cart
     * animation.
     */
    private AnimManager animManager;
    private TextView shoppingPrise, shoppingNum, price_yunsong, num_yunsong, tv_submit, tvQsmoney, tv_peisong;
    private FrameLayout cardLayout;
    private View vLine;
    private PercentRelativeLayout prlAnimShopcar;
    private ImageView imgShopCar, imgShoppingCartAnim, viewShopcarImgMessage;
    private TextView tvShoppingNumAnim;
    /**
     * count, sum and tablewarePrice are reset to zero and rebuilt from the database rows on each
     * showShopCarData call. count adds up units (getNumber), not rows.
     */
    private int count;//数量
    private double sum = 0.0;//总价
    private double tablewarePrice = 0.0;//总餐盒费用
    private ValueAnimator valueAnimator;
    /**
     * The same list object is cleared and refilled on every refresh, so a list handed in through
     * setShopCarDBList is emptied by the next showShopCarData call.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    /**
     * Keyed by "goodsId,specsId"; if two rows share a key, the later row in sorted order replaces
     * the earlier one.
     */
    private HashMap<String, ShopCarBean> dbGoodsMap = new HashMap<>();
    /**
     * Gates the submit click in onClick. It is false while a delivery shop's cart is below
     * startfree.
     */
    private boolean isArriveDeliveryPrice = false;//是否到达起送价
    private ShopInfoBean.InfoBean shopInfo;
    private int isPeisong = 0;
    /**
     * These defaults stay in place when the matching ShopInfoBean getter returns null in
     * setShopInfo.
     */
    private Double startfree = 0.00, shopYunfei = 0.00, fixedCost = 0.00, freeYunFei = 0.00, freeYunFeiMoney = 0.00;
    private int isDaodian = 0;
    private String shopName = "";
    private String yunfei = "";
    private int isWork = 1;
    private double packetPrice = 0.00;
    private Long shopId;
    private ShopCarDialog shopCarDialog;
    /**
     * Passed unchanged to JumpUtil.gotoXD; nothing in this class assigns it after initialisation.
     */
    private int hasOrder = 1;//购物车是否有下单标示
    private Integer hasCanJu = 0;//是否支持餐具
    private Double canJuPrice = 0.00D;//餐具费用
    private Integer isAppointment = 0;//是否支持预订单
    private Integer appointAfterDate = 0;//支持预订单天数
    private String appointAfterTime = "";//支持预订单时间段
    private Double withinDistance = 0.00D;//基础配送起步距离
    private Double oneKmCost = 0.00D;//每公里费用
    private Double distancePrice = 0.00D;//距离费
    private String fixedWeightCost;//重量固定费用（公斤）
    private String withinWeight;//重量范围（公斤）
    private String oneKgWeightCost;//一公斤重量配送费（公斤）
    private Long expectDeliveryTime = 0L;//平均时长
    private String schoolName = "";//校园名字
    private Long agentId = 0l;//代理商ID
    private String shoplng = "0";//商家经度
    private String shoplat = "0";//商家纬度
    /**
     * Fourteen frames, indexed 0 to 13 by animRunnable's ValueAnimator. The sequence steps from
     * anim01 up to anim06, holds anim06 for four frames, then steps back down to anim01.
     */
    private int[] animList = new int[]{R.drawable.ic_zj_shopcar_anim01, R.drawable.ic_zj_shopcar_anim02, R.drawable.ic_zj_shopcar_anim03,
            R.drawable.ic_zj_shopcar_anim04, R.drawable.ic_zj_shopcar_anim05, R.drawable.ic_zj_shopcar_anim06, R.drawable.ic_zj_shopcar_anim06
            , R.drawable.ic_zj_shopcar_anim06, R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim05, R.drawable.ic_zj_shopcar_anim04, R.drawable.ic_zj_shopcar_anim03, R.drawable.ic_zj_shopcar_anim02, R.drawable.ic_zj_shopcar_anim01};


    /**
     * Each constructor passes its arguments on to the three-argument constructor, which does the
     * inflation and setup.
     */
    public PinDanShopCarView(Context context) {
        this(context, null);
    }

    public PinDanShopCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs animRunnable on the thread that built the view. Its pending callbacks are removed in
     * onDetachedFromWindow.
     */
    private Handler shopCarHandler = new Handler();
    private String username;
    private ShopCarLittleAdapterV2 shopCarLittleAdapter;
    /**
     * Set once in the constructor. It picks the layout, whether initIcon loads remote icons, the
     * end view of the fly animation and whether the frame animation runs.
     */
    private boolean isHaveOpenBoxAnim = false;
    /**
     * When this list is non-empty, showShopCarData and gotoOrderSure read rows for each listed
     * shop instead of for shopId.
     */
    private ArrayList<Long> showGoodsShops;
    /**
     * When non-null, gotoOrderSure uses the gotoXD overload that takes it.
     */
    private Integer squareId;
    private boolean isSquareShop = false;

    public void setSquareId(Long squareId) {
        // Converts through a string, so a null argument or a value outside int range throws
        // NumberFormatException. Unlike the Integer overload, this one leaves isSquareShop
        // unchanged.
        this.squareId = Integer.parseInt("" + squareId);
    }

    public void setSquareId(Integer squareId) {
        // Setting isSquareShop makes showShopCarData keep only rows whose getSquareShop is true.
        this.squareId = squareId;
        this.isSquareShop = true;
    }


    /**
     * checkCategory passes only when every entry here matches the category id of some cart row.
     */
    private List<com.eltalin.o2o.bean.ShopCategoryBean> mustSelectCategorys = new ArrayList<>();

    public List<ShopCategoryBean> getMustSelectCategorys() {
        return mustSelectCategorys;
    }

    public void setShowShops(ArrayList<Long> showShops) {
        // Reloads the cart right away, without the shopInfo check that refresh applies.
        this.showGoodsShops = showShops;
        showShopCarData();
    }

    public void setMustSelectCategorys(List<ShopCategoryBean> mustSelectCategorys) {
        // Takes effect at the next showShopCarData call, which is where checkCategory runs again.
        this.mustSelectCategorys = mustSelectCategorys;
    }

    public List<ShopCarBean> getShopCarDBList() {
        return shopCarDBList;
    }

    public void setShopCarDBList(List<ShopCarBean> shopCarDBList) {
        this.shopCarDBList = shopCarDBList;
    }

    public UpdateGoodsListener getUpdateGoodsListener() {
        return updateGoodsListener;
    }

    public void setUpdateGoodsListener(UpdateGoodsListener updateGoodsListener) {
        this.updateGoodsListener = updateGoodsListener;
    }

    /**
     * Returns the live map. Each refresh clears and refills it, so callers see later changes.
     */
    public HashMap<String, ShopCarBean> getDbGoodsMap() {
        return dbGoodsMap;
    }

    private UpdateGoodsListener updateGoodsListener;

    /**
     * Called at the end of every showShopCarData with the live map and list, after totals and
     * views are updated.
     */
    public interface UpdateGoodsListener {
        void onUpdate(HashMap<String, ShopCarBean> map, List<ShopCarBean> goodsList);
    }

    public PinDanShopCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the exact value "1" selects the open-box layout; anything else, or null, falls back
        // to view_shopcar.
        String hasOpenBoxCartoon = SharePreferenceMethodUtils.getHasOpenBoxCartoon();
        if (ValidateUtil.isNotNull(hasOpenBoxCartoon) && hasOpenBoxCartoon.equals("1")) {
            isHaveOpenBoxAnim = true;
            View.inflate(context, R.layout.meituan_view_shopcar, this);
        } else {
            View.inflate(context, R.layout.view_shopcar, this);
        }
        // initView and initListener look up child views, so they have to run after one of the
        // layouts is inflated.
        initView();
        initListener();
    }

    /**
     * 点击事件
     */
    private void initListener() {
        // All three targets go to this view's onClick, which switches on the view id.
        viewShopcarLlCallshop.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        viewShopcarLlShopcarcontainer.setOnClickListener(this);
    }

    private LinearLayout llLeft, viewShopcarLlCallshop, viewShopcarLlShopcarcontainer;
    private LinearLayout ll_shopcar;

    /**
     * 初始化视图
     */
    private void initView() {
        shoppingPrise = (TextView) findViewById(R.id.view_shopcar_shoppingPrise);
        price_yunsong = (TextView) findViewById(R.id.view_shopcar_price_yunsong);
        num_yunsong = (TextView) findViewById(R.id.view_shopcar_num_yunsong);
        tv_submit = (TextView) findViewById(R.id.view_shopcar_tv_submit);
        cardLayout = (FrameLayout) findViewById(R.id.cardLayout);
        tvQsmoney = (TextView) findViewById(R.id.view_shopcar_tv_qsmoney);
        ll_shopcar = (LinearLayout) findViewById(R.id.view_shopcar_ll_shopcar);
        tv_peisong = (TextView) findViewById(R.id.view_shopcar_tv_peisong);
        viewShopcarLlCallshop = (LinearLayout) findViewById(R.id.view_shopcar_ll_callshop);
        viewShopcarLlShopcarcontainer = (LinearLayout) findViewById(R.id.view_shopcar_ll_shopcarcontainer);
        vLine = findViewById(R.id.v_line);
        llLeft = findViewById(R.id.ll_left);
        imgShopCar = findViewById(R.id.view_shopcar_shopping_cart);
        shoppingNum = findViewById(R.id.view_shopcar_shoppingNum);
        imgShoppingCartAnim = findViewById(R.id.view_shopcar_shopping_cart_anim);
        tvShoppingNumAnim = findViewById(R.id.view_shopcar_shoppingNum_anim);
        prlAnimShopcar = findViewById(R.id.prl_anim_shopcar);
        viewShopcarImgMessage = findViewById(R.id.view_shopcar_img_message);
        // Called last because the icon callback loads images into viewShopcarImgMessage and
        // imgShopCar, which are found just above.
        initIcon();
    }

    private void initIcon() {
        //Anim的布局不加载图标，所以需要做判断。
        if (!isHaveOpenBoxAnim) {//非Anim
            // Only the default layout fetches icons. Entries with iconNo 0 go to the message image
            // and entries with iconNo 1 go to the cart image; other numbers are skipped. On
            // failure nothing happens, so the layout's own images stay.
            IconUtil.getIconList(getContext(), 4, new IconUtil.IconCallBack() {
                @Override
                public void onSuccess(List<IconBean.DataBean> list) {
                    LogUtils.eTag("商家首页图标", list);
                    for (IconBean.DataBean data : list) {
                        if (data.getIconNo() != null && data.getIconNo() == 0) {//购物车右边消息
                            Glide.with(getContext()).load(data.getImageUrl()).into(viewShopcarImgMessage);
                        } else if (data.getIconNo() != null && data.getIconNo() - 1 == 0) {//底边栏购物车
                            Glide.with(getContext()).load(data.getImageUrl()).into(imgShopCar);
                        }
                    }
                }

                @Override
                public void onFiled(boolean noNet) {
                }
            });
        }
    }

    /**
     * 加入购物车动画
     */
    @Override
    public void showAddShopCarAnim(Activity context, View startView, String drawable) {
        // Returns without animating when the activity is already destroyed, when there is no start
        // view or when the image url is empty.
        if (ActivityUtils.isDestroy(context)) {
            return;
        }
        if (startView == null || TextUtils.isEmpty(drawable)) {
            return;
        }
        // The flight ends at the frame-animation image in the open-box layout and at the plain
        // cart icon otherwise.
        animManager = new AnimManager.Builder()
                .with(context)
                .startView(startView)
                .endView(isHaveOpenBoxAnim ? imgShoppingCartAnim : imgShopCar)
                .listener(new AnimManager.AnimListener() {
                    @Override
                    public void setAnimBegin(AnimManager manager) {

                    }

                    @Override
                    public void setAnimEnd(AnimManager manager) {
                        // Bounces the cart icon 20 px down to its place over 700 ms when the
                        // flight ends. The open-box layout gets its frame animation instead.
                        if (!isHaveOpenBoxAnim) {
                            TranslateAnimation translate = new TranslateAnimation(0, 0, 20, 0);
                            translate.setInterpolator(new BounceInterpolator());
                            translate.setDuration(700);
                            imgShopCar.startAnimation(translate);//让商家购物车做连接的动画
                        }
                    }
                })
                .imageUrl(drawable)//图片url
                .build();
        animManager.startAnim();
        // The open-box frame animation is queued 600 ms after the flight starts, not hooked to
        // setAnimEnd.
        if (isHaveOpenBoxAnim) {
            startAnim();
        }

    }


    //启动开宝箱动画
    private void startAnim() {
        shopCarHandler.postDelayed(animRunnable, 600);//几秒后启动
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops queued runnables so they do not change images after the view has left its window.
        if (null != shopCarHandler && null != animRunnable) {
            shopCarHandler.removeCallbacks(animRunnable);
        }
        if (null != shopCarHandler && null != animRunnable2) {
            shopCarHandler.removeCallbacks(animRunnable2);
        }
        super.onDetachedFromWindow();
    }

    private Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            // ofInt(0, 13) over 600 ms yields indices 0 to 13, which match animList's 14 entries.
            // Each update shows the frame for the current index.
            valueAnimator = ValueAnimator.ofInt(0, 13);
            valueAnimator.setDuration(600);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    imgShoppingCartAnim.setImageResource(animList[currentValue]);
                }
            });
            valueAnimator.start();
        }
    };
    private Runnable animRunnable2 = new Runnable() {
        @Override
        public void run() {
            // A 10 px drop that bounces back into place over 300 ms, on the frame-animation image.
            TranslateAnimation translate = new TranslateAnimation(0, 0, 10, 0);
            translate.setInterpolator(new BounceInterpolator());
            translate.setDuration(300);
            imgShoppingCartAnim.startAnimation(translate);
        }
    };

    public ShopInfoBean.InfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean.InfoBean shopInfo) {
        // A null shopInfo is stored but skips all the copying below and does not refresh the cart.
        this.shopInfo = shopInfo;
        username = SharePreferenceMethodUtils.getShareUserName();
        if (null != shopInfo) {
            shopId = shopInfo.getId();
            // A closed shop (isWork 0) hides submit here. showShopCarData checks the same thing
            // again at its end, because its branches can show the button.
            if (shopInfo.getIsWork() == 0) {//如果商家休息
                hideSubmitBtn();

            }
            if (null != shopInfo.getIsDaoDian()) {
                isDaodian = shopInfo.getIsDaoDian();
            }
            if (null != shopInfo.getIsPeiSong()) {
                isPeisong = shopInfo.getIsPeiSong();
            }
            if (null != shopInfo.getShopName()) {
                shopName = shopInfo.getShopName();
            }
            if (null != shopInfo.getStartFree()) {
                startfree = shopInfo.getStartFree();
            }
            if (null != shopInfo.getHasCanJu()) {
                hasCanJu = shopInfo.getHasCanJu();
            }
            if (null != shopInfo.getCanJuPrice()) {
                canJuPrice = shopInfo.getCanJuPrice();
            }
            if (null != shopInfo.getFreeYunFei()) {
                freeYunFei = shopInfo.getFreeYunFei();
            }
            if (null != shopInfo.getFreeYunFeiMoney()) {
                freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
            }
            fixedWeightCost = shopInfo.getFixedWeightCost();
            withinWeight = shopInfo.getWithinWeight();
            oneKgWeightCost = shopInfo.getOneKgWeightCost();
            agentId = shopInfo.getAgentId();

            // Overwrites the shopName set above. "cn" uses the plain name; any other language
            // parses getShopNameLang through LanguageUtils.
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            switch (language) {
                case "cn":
                    shopName = shopInfo.getShopName();
                    break;
                default:
                    shopName = LanguageUtils.getGsonString(shopInfo.getShopNameLang(), getContext());
                    break;
            }
            yunfei = "" + shopInfo.getYunfei();
            shopYunfei = shopInfo.getYunfei();
            isWork = shopInfo.getIsWork();
            packetPrice = shopInfo.getPacketPrice();
            fixedCost = shopInfo.getFixedCost();
            // withinDistance keeps its previous value unless the shop sends a positive distance.
            if (shopInfo.getWithinDistance() != null && shopInfo.getWithinDistance() > 0) {//有效范围距离
                withinDistance = shopInfo.getWithinDistance();
            }
            oneKmCost = shopInfo.getOneKmCost();
            expectDeliveryTime = shopInfo.getExpectDeliveryTime();
            // Stores the business state in preferences as well as in the isWork field.
            SharePreferenceMethodUtils.putIsWork(isWork);
            //如果商家不是仅到店,计算配送费
            if (isPeisong - 1 == 0) {
                // Reached only when isPeisong equals 1. It then needs freeYunFei present and
                // freeYunFeiMoney present and not -1. Delivery-price type "3" from preferences
                // uses the distance fee, and only when that fee is positive; other types fall to
                // the fixed-fee branch.
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (null != shopInfo.getFreeYunFei()) {
                    if (null != shopInfo.getFreeYunFeiMoney() && shopInfo.getFreeYunFeiMoney() != -1) {//不为-1时计算运费
                        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                            //距离，直接赋值商家主页返回数据
                            if (distancePrice != null && distancePrice > 0) {
                                yunfei = "" + distancePrice;
                            }
                        } else {//固定配送费和起送免运费

                            if (shopInfo.getYunfei() >= shopInfo.getFreeYunFeiMoney()) {//如果商家店铺运费大于或等于免配送运费的最低额度,
                                JYMathDoubleUtils.sub(shopInfo.getYunfei(), shopInfo.getFreeYunFeiMoney());//运费
                            } else {//否则判断商家的运费给用户
                                yunfei = "" + shopInfo.getYunfei();
                            }
                        }
                    }
                }
            }
            //配送范围
            shoplat = "" + shopInfo.getLat();//商家纬度
            // Latitude and longitude are kept as text built by string concatenation.
            shoplng = "" + shopInfo.getLng();//商家经度

            if (isWork == 1) {//如果商家正常营业
                SharePreferenceMethodUtils.getUserLocationLat();//用户纬度
                SharePreferenceMethodUtils.getUserSelectedLng();//用户经度
            }

            // Runs last so totals and buttons use the shop settings copied above.
            showShopCarData();
        }
    }


    /**
     * 刷新购物车显示
     */
    public void refresh() {
        // Does nothing until setShopInfo has supplied a non-null shop.
        if (null != shopInfo) {
            showShopCarData();
        }
    }

    /**
     * 显示购物车信息
     */
    private void showShopCarData() {
        // Works in order: reset totals, clear the shared map and list, load rows, sort them, price
        // each row under purchase limits, refresh the views, then notify the dialog and listener.
        count = 0;
        sum = 0;
        tablewarePrice = 0;
        int i = 0;
        // Cleared in place rather than replaced, so references handed out earlier by the getters
        // stay valid.
        if (null != dbGoodsMap && dbGoodsMap.size() > 0) {
            dbGoodsMap.clear();
        }
        if (null != shopCarDBList && shopCarDBList.size() > 0) {
            shopCarDBList.clear();
        }

        List<ShopCarBean> goodsBeanList = new ArrayList<>();
        // Multi-shop path: null shop ids are skipped, and in square mode only rows flagged
        // getSquareShop true are kept from each shop.
        if (ValidateUtil.isAbsList(showGoodsShops)) {
            for (Long shopIds:showGoodsShops){
                if (shopIds == null)
                    continue;
                List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbShopGoodsList(shopIds, username);
                if (ValidateUtil.isAbsList(shopCarBeanList)){

                    if (isSquareShop){
                        for (ShopCarBean goodsBean:shopCarBeanList){
                            if (goodsBean.getSquareShop()!=null && goodsBean.getSquareShop()){
                                goodsBeanList.add(goodsBean);
                            }
                        }
                    }else {
                        goodsBeanList.addAll(shopCarBeanList);
                    }


                }
            }

        }else {
            // Single-shop path reads by shopId, with the same square-mode filter. Without square
            // mode the returned list is used directly, then sorted in place.
            if (isSquareShop){
                List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
                for (ShopCarBean goodsBean:shopCarBeanList){
                    if (goodsBean.getSquareShop()!=null && goodsBean.getSquareShop()){
                        goodsBeanList.add(goodsBean);
                    }
                }
            }else {
                goodsBeanList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
            }
        }


        if (ValidateUtil.isAbsList(goodsBeanList)) {
            // Rows are sorted by goodsId, then by price ascending; null rows compare as equal.
            // Pricing walks rows in this order, so the cheaper rows of a goods use up its limited
            // quota first.
            Collections.sort(goodsBeanList, new Comparator<ShopCarBean>() {
                @Override
                public int compare(ShopCarBean object1, ShopCarBean object2) {// 实现接口中的方法
                    if (object1 == null || object2 == null) {
                        return 0;
                    }
                    int byGoods = Long.compare(object1.getGoodsId(), object2.getGoodsId());//购物车的sku比较
                    if (byGoods != 0) {
                        return byGoods;
                    }
                    return Double.compare(object1.getPrice(), object2.getPrice()); // 默认为升序
                }
            });
            // Maps goodsId to the units already priced. It is shared by all specs of the same
            // goods, so the purchase limit applies across specs.
            HashMap<Long, Integer> hashMap = new HashMap<Long, Integer>();
            for (i = 0; i < goodsBeanList.size(); i++) {

                if (goodsBeanList.get(i) != null) {
                    // A row adds to count, sum and the packing fee only when its shop is in
                    // showGoodsShops, or always when that list is unset or empty. It is still put
                    // into dbGoodsMap below when no shop matches.
                    for (Long shopIds : ValidateUtil.isAbsList(showGoodsShops) ? showGoodsShops : Collections.singletonList(goodsBeanList.get(i).getShopId())){
                        if (0 == (shopIds - goodsBeanList.get(i).getShopId())){
                            count += goodsBeanList.get(i).getNumber();
                            double itemSum = 0;
                            Long goodsId = goodsBeanList.get(i).getGoodsId();
                            int numberMap = 0;
                            if (hashMap.containsKey(goodsId)) {
                                numberMap = hashMap.get(goodsId);
                            }

                            // limitCount -1 means no limit, so every unit uses getPrice. 0 means
                            // every unit uses getOriginalPrice. A positive n means only the first
                            // n units of this goods, counted across rows, get getPrice. A null
                            // limitCount also uses getPrice for every unit.
                            Integer limitCount = goodsBeanList.get(i).getLimitCount();//限购数量
                            if (limitCount != null) {//若使用限购字段则为限购数量
                                if (-1 == limitCount) {//限购数量为-1代表没有限购
                                    itemSum = DoubleUtil.mul(goodsBeanList.get(i).getNumber(), goodsBeanList.get(i).getPrice());
                                } else if (limitCount == 0) {//限购数量为0 按原价计算
                                    itemSum = DoubleUtil.mul(goodsBeanList.get(i).getNumber(), goodsBeanList.get(i).getOriginalPrice());
                                } else if (goodsBeanList.get(i).getNumber() + numberMap > limitCount) {//1.限购数量大于0 代表限购数量

                                    // The quota was used up by earlier rows of the same goods, so
                                    // every unit of this row is charged at the original price.
                                    if (numberMap >= limitCount) {//如果前面商品选中的数量超过限购数量.那么剩余的数量值取原价格
                                        itemSum = DoubleUtil.mul(goodsBeanList.get(i).getNumber(), goodsBeanList.get(i).getOriginalPrice());//等于限购的原值
                                    } else {
                                        // This row is split at the remaining quota. Example: limit
                                        // 2, numberMap 1, number 3, price 5, original 8 gives
                                        // (2-1)*5=5 plus (3-1)*8=16, so itemSum is 21.
                                        double itemSum1 = DoubleUtil.mul((limitCount - numberMap), goodsBeanList.get(i).getPrice());//原来前面已经加入的商品,现在加入相加的数为还剩可加入的数量
                                        double itemSum2 = DoubleUtil.mul((goodsBeanList.get(i).getNumber() - (limitCount - numberMap)), goodsBeanList.get(i).getOriginalPrice());//减去可加入的数量等于超出限购数量部分
                                        itemSum = DoubleUtil.sum(itemSum1, itemSum2);
                                    }

                                } else {//未超过限购数量,按限购价计算
                                    itemSum = DoubleUtil.mul(goodsBeanList.get(i).getNumber(), goodsBeanList.get(i).getPrice());
                                }
                            } else {//如果用户还是使用以前的购物车逻辑
                                itemSum = DoubleUtil.mul(goodsBeanList.get(i).getNumber(), goodsBeanList.get(i).getPrice());
                            }
                            // Updated after pricing, so the next row of the same goods sees this
                            // row's units as already used.
                            hashMap.put(goodsBeanList.get(i).getGoodsId(), numberMap + goodsBeanList.get(i).getNumber());//记录该商品已计入的数量
                            sum = DoubleUtil.sum(sum, itemSum);
                            //有打包费就加打包费
                            Double goodsPacketPrice = goodsBeanList.get(i).getGoodsPacketPrice();
                            // Packing fee is per unit, so number × goodsPacketPrice. A null fee
                            // adds nothing.
                            if (goodsPacketPrice != null) {
                                double tablewarePrice1 = DoubleUtil.mul(goodsBeanList.get(i).getNumber(), goodsPacketPrice);//每个商品所需的餐盒费用;
                                tablewarePrice = DoubleUtil.sum(tablewarePrice, tablewarePrice1);//最后总的餐盒费用
                            }
                            // TotalPrice holds the limit-adjusted amount, while TotalOriginalPrice
                            // is always number × original price.
                            goodsBeanList.get(i).setTotalPrice(itemSum);
                            goodsBeanList.get(i).setTotalOriginalPrice(DoubleUtil.mul(goodsBeanList.get(i).getNumber(), goodsBeanList.get(i).getOriginalPrice()));
                        }
                    }
                    // Every non-null row is added to the map here, keyed by goods and spec.
                    dbGoodsMap.put(goodsBeanList.get(i).getGoodsId() + "," + goodsBeanList.get(i).getSpecsId(), goodsBeanList.get(i));
                }
            }
            shopCarDBList.addAll(goodsBeanList);
        }
        if (shopCarDialog != null) {
            // The dialog gets the same list object this view keeps refilling.
            shopCarDialog.setShopCarDBList(shopCarDBList);
        }
        if (count > 0) {
            shoppingPrise.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            // This text is replaced right away by setPrice, which may take off a platform award.
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum));//显示价格
            if (shopCarDialog != null) {
                // Packing fee goes only to the dialog and only when the cart has items; sum and
                // the texts here leave it out.
                shopCarDialog.setTablewarePrice(tablewarePrice);//餐盒费用
            }
            setPrice();
            price_yunsong.setText(sysCommon.getMoneyFlag(getContext()) + sysCommon.formatDouble2(sum));
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total) + count + getResources().getString(com.eltalin.common.R.string.products));
            shoppingNum.setText("" + count);
            tvShoppingNumAnim.setText("" + count);
            imgShoppingCartAnim.setImageResource(R.drawable.ic_zj_shopcar_anim01);
            if (1 == isPeisong) {//配送
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                //显示配送费
                ShopUtils.doDeliveryPrice(getContext(), sum, shopDeliveryPriceType, shopYunfei, fixedCost, freeYunFei,
                        freeYunFeiMoney, tv_peisong);

                // Compares the undiscounted sum with startfree. Example: startfree 20 and sum 15
                // hides submit and shows Still_poor followed by 5.0. A sum of 20 or more shows
                // submit.
                if (startfree <= sum) {//如果起送金额少于达到起送金额
                    // The result is also kept in passCategoryCheck, which gotoOrderSure reads to
                    // decide whether to block the order.
                    passCategoryCheck = checkCategory(goodsBeanList);
                    tv_submit.setText(!passCategoryCheck ? R.string.Unselect_RequiredCategory : com.eltalin.common.R.string.Place_Order);
                    tv_submit.setVisibility(VISIBLE);//显示提交按钮,隐藏凑单按钮
                    tvQsmoney.setVisibility(GONE);//显示提交按钮,隐藏凑单按钮
                    isArriveDeliveryPrice = true;
                } else {//如果还没到起送价
                    tv_submit.setVisibility(GONE);//隐藏提交按钮,显示凑单按钮
                    tvQsmoney.setVisibility(VISIBLE);//隐藏提交按钮,显示凑单按钮
                    tvQsmoney.setText(getResources().getString(com.eltalin.common.R.string.Still_poor) + DoubleUtil.sub(startfree, sum));
                    isArriveDeliveryPrice = false;
                }
            } else {//不配送,仅到店
                // Pickup-only shops have no minimum, so submit is always shown and the flag set.
                passCategoryCheck = checkCategory(goodsBeanList);
                tv_submit.setText(!passCategoryCheck ? R.string.Unselect_RequiredCategory : com.eltalin.common.R.string.Place_Order);
                tv_submit.setVisibility(VISIBLE);//显示提交按钮,隐藏凑单按钮
                tvQsmoney.setVisibility(GONE);//显示提交按钮,隐藏凑单按钮
                isArriveDeliveryPrice = true;
            }
            ll_shopcar.setVisibility(VISIBLE);
            shoppingNum.setVisibility(VISIBLE);
            tvShoppingNumAnim.setVisibility(VISIBLE);
        } else {//如果购物车是清空的
            // Empty cart: both count badges are blanked and hidden further down, and the frame
            // image switches to its disabled drawable.
            shoppingNum.setText("");
            tvShoppingNumAnim.setText("");
            // A delivery shop shows its start amount and blocks submit. For pickup only, the flag
            // stays true, so a tap on submit reaches gotoOrderSure, which then reports the empty
            // cart.
            if (1 == isPeisong) {
                tv_submit.setVisibility(GONE);//隐藏提交按钮,显示凑单按钮
                tvQsmoney.setVisibility(VISIBLE);//隐藏提交按钮,显示凑单按钮
                tvQsmoney.setText(sysCommon.getMoneyFlag(getContext()) + startfree + getResources().getString(com.eltalin.common.R.string.charging_fee));
                isArriveDeliveryPrice = false;
            } else {
                isArriveDeliveryPrice = true;
            }

            shoppingPrise.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_9));
            shoppingPrise.setText(com.eltalin.common.R.string.Unselected_commodities);
            price_yunsong.setText(sysCommon.getMoneyFlag(getContext()) + "0.0");
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total) + "0" + getResources().getString(com.eltalin.common.R.string.products));
            shoppingNum.setVisibility(GONE);
            tvShoppingNumAnim.setVisibility(GONE);
            imgShoppingCartAnim.setImageResource(R.drawable.ic_zj_shopcar_animunenable);
            tv_peisong.setVisibility(GONE);//隐藏配送费
        }
        // Runs after both branches because they may have made submit visible for a closed shop.
        if (shopInfo != null && shopInfo.getIsWork() == 0) {//如果商家休息，隐藏支付按钮
            hideSubmitBtn();
        }

        // Called last so the listener gets the finished map and list.
        if (updateGoodsListener != null) {
            updateGoodsListener.onUpdate(dbGoodsMap, shopCarDBList);
        }

    }

    /**
     * Starts true, so orders are not blocked before the first checkCategory run.
     */
    private boolean passCategoryCheck = true;

    /**
     * Counts rows flagged isFreeGoods, not units. Two or more such rows return true and stop the
     * order.
     */
    private boolean isHaveMoreThanOneFreeGoods(List<ShopCarBean> shopCartList) {
        int count = 0;
        for (ShopCarBean goodsBean : shopCartList) {
            if (goodsBean.isFreeGoods()) {
                count += 1;
            }
        }
        return count > 1;
    }

    private void gotoOrderSure() {
        // Checks login by stored username; onClick has already checked the access token before
        // calling this.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {//未登录
            LoginUtils.gotoRegister(getContext(), "WxLogin");
            return;
        }
        if (null == shopInfo) {
            return;
        }
        // Rows are read again from the database rather than taken from shopCarDBList, and without
        // the square-shop filter used for display.
        List<ShopCarBean> shopCarList = new ArrayList<>();
        if (ValidateUtil.isAbsList(showGoodsShops)) {
            for (Long shopIds:showGoodsShops){
                if (shopIds == null)
                    continue;
                List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbShopGoodsList(shopIds, username);
                if (ValidateUtil.isAbsList(shopCarBeanList)){
                    shopCarList.addAll(shopCarBeanList);
                }
            }
        }else {
            shopCarList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        }

        if (shopCarList == null || shopCarList.size() <= 0) {
            ToastUtil.showToast(getContext(), getResources().getString(com.eltalin.common.R.string.Please_choose_merchandise));
            return;
        }
        if (isHaveMoreThanOneFreeGoods(shopCarList)) {
            ToastUtils.showShort(R.string.Only_one_free_product_can_be_selected);
            return;
        }
        // Copies mustSelectCategorys and removes those found by checkCategory, using equals. The
        // first remaining one is posted on EventBus as REQUIRED_CATEGORY_DATA. Any exception there
        // is swallowed; the toast and return still happen.
        if (!passCategoryCheck) {//必选分类没有被选
            try {
                ArrayList<ShopCategoryBean> temp = new ArrayList<>(mustSelectCategorys);
                temp.removeAll(hasAlreadySelectCategoryId);
                if (ValidateUtil.isAbsList(temp)) {
                    ShopCategoryBean categoryBean = temp.get(0);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REQUIRED_CATEGORY_DATA, categoryBean));
                }
            } catch (Exception ex) {

            }
            ToastUtils.showShort(R.string.Unselect_RequiredCategory);
            return;
        }
        // The overload is chosen only by whether squareId is set, not by isSquareShop.
        if (squareId!=null){
                JumpUtil.gotoXD(getContext(), shopInfo, shopCarList, hasOrder,squareId);
        }else {
            JumpUtil.gotoXD(getContext(), shopInfo, shopCarList, hasOrder);
        }

    }

    /**
     * 设置显示的价格
     */
    private void setPrice() {
        // From the platform rules, it keeps those whose time window contains the current millis
        // and whose rang is at most sum; the one with the largest rang wins. Example: rules (20,
        // 3) and (50, 10) with sum 60 show 50, and sum 30 shows 27. A rang of 0 or less never
        // wins, because shopRang starts at 0 and must be exceeded.
        List<GameRuleBean> platFormBeanList = new ArrayList<>();
        double shopAward = 0;
        double shopRang = 0;
        platFormBeanList = SysDBUtils.getInstance().getPlatFormBeanList(0l);
        if (null != platFormBeanList && platFormBeanList.size() > 0) {
            for (int i = 0; i < platFormBeanList.size(); i++) {
                if (platFormBeanList.get(i) != null) {
                    Long dangqian = System.currentTimeMillis();
                    if (platFormBeanList.get(i).getStartTime() <= dangqian && platFormBeanList.get(i).getEndTime() >= dangqian) {//判断在规则时间内
                        if (sum >= platFormBeanList.get(i).getRang()) {//判断是否到达活动规则
                            if (platFormBeanList.get(i).getRang() > shopRang) {//判断规则范围是否满足当前标准值
                                shopRang = platFormBeanList.get(i).getRang();
                                shopAward = platFormBeanList.get(i).getAward();
                            }
                        }
                    }

                }
            }
            // Only the displayed text is reduced; sum itself stays as computed.
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2((sum - shopAward)));
        } else {
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum));
        }

    }

    /**
     * 隐藏支付按钮
     */
    private void hideSubmitBtn() {
        // Shows tvQsmoney without setting its text, so it keeps whatever text it last had.
        tv_submit.setVisibility(GONE);//隐藏提交按钮
        tvQsmoney.setVisibility(VISIBLE);
    }

    /**
     * 绑定ShopCarDialog
     *
     * @param dialog
     */
    public void bindDialog(ShopCarDialog dialog, onCallBackListener listener) {
        // The dialog must be non-null, because the listener is attached to it at once. Until this
        // is called, tapping the cart container does nothing.
        this.shopCarDialog = dialog;
        shopCarDialog.setOnCallBackListener(listener);
    }

    /**
     * Rebuilt by checkCategory with the required categories found in the cart, and read by
     * gotoOrderSure to find the missing ones.
     */
    private ArrayList<ShopCategoryBean> hasAlreadySelectCategoryId = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the current shop id and shop list to the dialog before showing it, so it
            // lists the same shops as this bar.
            case R.id.view_shopcar_ll_shopcarcontainer: {
                if (shopCarDialog != null) {
                    shopCarDialog.setShopId(shopId);
                    shopCarDialog.setShopIds(showGoodsShops);
                    shopCarDialog.showShopCarDialog();
                }
            }
            break;
            case R.id.view_shopcar_tv_submit: {
                // Submit does nothing below the minimum order. Without an access token it goes to
                // login before any order checks run.
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        LoginUtils.gotoLogin(getContext());
                        return;
                    }

                    gotoOrderSure();
                }
            }
            break;
            case R.id.view_shopcar_ll_callshop: {
                if (null != shopInfo && !TextUtils.isEmpty(shopInfo.getTelephone())) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + shopInfo.getTelephone()));
                    getContext().startActivity(intent);
                }
            }
            break;
        }
    }

    /**
     * Collects the distinct category ids of the cart rows and counts how many required entries
     * match one. It passes when that count equals the list size. Example: required A and B with
     * only A in the cart gives 1 versus 2, so it fails. An empty required list passes and leaves
     * hasAlreadySelectCategoryId unchanged.
     */
    private boolean checkCategory(List<ShopCarBean> shoppingCartList) {
        boolean passCategoryCheck = true;
        if (ValidateUtil.isAbsList(mustSelectCategorys)) {
            HashSet<Long> shoppingCartCategoryId = new HashSet<>();
            for (ShopCarBean shoppingCartBean : shoppingCartList) {
                Long categoryId = shoppingCartBean.getCategoryId();
                if (categoryId != null) {
                    shoppingCartCategoryId.add(categoryId);
                }
            }
            hasAlreadySelectCategoryId = new ArrayList<>();
            int count = 0;
            for (Long shoppingCartCategoryIds : shoppingCartCategoryId) {
                for (int i = 0; i < mustSelectCategorys.size(); i++) {
                    ShopCategoryBean shopCategoryBean = mustSelectCategorys.get(i);
                    if (shoppingCartCategoryIds != null && shopCategoryBean.getId() != null && shoppingCartCategoryIds - shopCategoryBean.getId() == 0) {
                        count += 1;
                        hasAlreadySelectCategoryId.add(shopCategoryBean);
                    }
                }
            }
            if (count != mustSelectCategorys.size()) {
                passCategoryCheck = false;
            } else {
                passCategoryCheck = true;
            }
        }
        return passCategoryCheck;
    }


}
