/*
 * Shows a bottom cart bar for one shop. It reads the cart rows saved for the current shop and
 * user, then totals the quantity, the goods price with per-goods purchase limits applied, and the
 * packaging cost. From those totals it shows the price, a delivery-fee hint, and either an order
 * button or a text saying how far the cart is below the minimum. setShopInfo stores the shop's
 * delivery and pricing settings and then calls showShopCarData; refresh repeats that calculation
 * once shop info is set. Each recalculation clears and refills dbGoodsMap and shopCarDBList, which
 * it hands to a bound ShopCarDialog and to an UpdateGoodsListener. Clicks open the dialog, start
 * an order through gotoOrderSure, or contact the shop by chat or phone.
 */
package com.eltalin.o2o.widget.shopcar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.factory.DialogFactory;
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

public class ShopCarView extends FrameLayout implements View.OnClickListener, ShopCarInterface {
    /**
     * 商品和加入购物车按钮的线
     */
    private View vLine;
    /**
     * 加入购物车按钮
     */
    private LinearLayout ll_shopcar;
    /**
     * 购物车图标
     */
    private ImageView imgShopCar;
    /**
     * Cart image used only by the open-box layout. It is the end point of the flying-item
     * animation and the image whose frames animRunnable swaps.
     */
    private ImageView imgShoppingCartAnim;
    private FrameLayout cardLayout;
    /**
     * 图标中个数字角标
     */
    private TextView shoppingNum;
    /**
     * 图标中个数字角标(动画)
     */
    private TextView tvShoppingNumAnim;
    /**
     * 价格
     */
    private TextView shoppingPrise;
    /**
     * 提交按钮
     */
    private TextView tv_submit;
    /**
     * Shown in place of tv_submit. It holds the amount still needed to reach the minimum, the
     * minimum fee on an empty cart, or whatever text it last had when hideSubmitBtn hides the
     * order button.
     */
    private TextView tvQsmoney;
    /**
     * 配送提示
     */
    private TextView tv_peisong;
    /**
     * Second copy of the goods total. Unlike shoppingPrise, it never has the platform award
     * subtracted.
     */
    private TextView price_yunsong;
    /**
     * Shows "total N products", where N is the summed quantity.
     */
    private TextView num_yunsong;
    /**
     * 购物车结算 区域
     */
    private LinearLayout llLeft;

    /**
     * Contact-shop area. Its click opens either a chat-or-phone dialog or the phone dialer
     * directly.
     */
    private LinearLayout viewShopcarLlCallshop;
    /**
     * Cart area. Its click opens the bound ShopCarDialog.
     */
    private LinearLayout viewShopcarLlShopcarcontainer;
    /**
     * Message icon. initIcon may replace its image with a downloaded icon.
     */
    private ImageView viewShopcarImgMessage;

    /**
     * Returns the same list instance that checkCategory and gotoOrderSure read.
     */
    public List<ShopCategoryBean> getMustSelectCategorys() {
        return mustSelectCategorys;
    }

    /**
     * Takes effect at the next showShopCarData, which is where checkCategory runs.
     */
    public void setMustSelectCategorys(List<ShopCategoryBean> mustSelectCategorys) {
        this.mustSelectCategorys = mustSelectCategorys;
    }

    /**
     * Running totals that showShopCarData resets to zero before each recalculation.
     */
    private int count = 0;
    private double sum = 0.0;
    private double tablewarePrice = 0.0;

    /**
     * Holds the sorted cart rows from the last recalculation. The list is cleared and refilled in
     * place, so the reference given to the dialog and the listener stays current.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    private Long shopId;
    private String username;
    private HashMap<String, ShopCarBean> dbGoodsMap = new HashMap<>();

    /**
     * Returns the live list, which the next recalculation clears and refills.
     */
    public List<ShopCarBean> getShopCarDBList() {
        return shopCarDBList;
    }

    /**
     * Replaces the list reference. The next showShopCarData then clears and refills this new list
     * instead.
     */
    public void setShopCarDBList(List<ShopCarBean> shopCarDBList) {
        this.shopCarDBList = shopCarDBList;
    }

    /**
     * Gates the submit click. It is true when the minimum is reached or when the shop does not
     * deliver.
     */
    private boolean isArriveDeliveryPrice = false;

    private ShopInfoBean.InfoBean shopInfo;
    private UpdateGoodsListener updateGoodsListener;

    private Runnable animRunnable;
    private Runnable animRunnable2;

    /**
     * Equals 1 in delivery mode. It is also forced to 1 when the shop allows direct mail
     * (canZhiYou equals 1).
     */
    private int isPeisong = 0;
    private Double startfree = 0.0;
    private Double shopYunfei = 0.0;
    private String fixedWeightCost;
    private Double fixedCost = 0.0;
    private String withinWeight;
    private String oneKgWeightCost;
    private Double freeYunFei = 0.0;
    private Double freeYunFeiMoney = 0.0;
    private int isDaodian = 0;
    private String shopName = "";
    private String yunfei = "";
    private int isWork = 1;
    private double packetPrice=0.0;
    private int hasOrder = 1;
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0.0;
    private Integer isAppointment = 0;
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    private Double withinDistance = 0.0;
    private Double oneKmCost = 0.0;
    /**
     * Filled only by setDistacnePrice. setShopInfo reads it when the delivery price type is "3".
     */
    private Double distancePrice = 0.0;
    private Long expectDeliveryTime = 0L;
    private String schoolName = "";
    private Long agentId = 0L;
    private String shoplng = "0";
    private String shoplat = "0";

    private AnimManager animManager;
    /**
     * Fourteen frames, indexed 0 to 13 by valueAnimator. The sequence runs frame 01 up to 06,
     * holds 06 for four frames, then returns to 01.
     */
    private int[] animList = new int[]{
            R.drawable.ic_zj_shopcar_anim01,
            R.drawable.ic_zj_shopcar_anim02,
            R.drawable.ic_zj_shopcar_anim03,
            R.drawable.ic_zj_shopcar_anim04,
            R.drawable.ic_zj_shopcar_anim05,
            R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim05,
            R.drawable.ic_zj_shopcar_anim04,
            R.drawable.ic_zj_shopcar_anim03,
            R.drawable.ic_zj_shopcar_anim02,
            R.drawable.ic_zj_shopcar_anim01
    };
    /**
     * Created on the thread that builds the view, so posted runnables run on that thread's looper.
     */
    private Handler shopCarHandler = new Handler();
    private PercentRelativeLayout prlAnimShopcar;
    /**
     * True when the preference selected the open-box layout. It decides which cart image the
     * animations use and whether initIcon loads icons.
     */
    private boolean isHaveOpenBoxAnim = false;
    private ValueAnimator valueAnimator;
    private List<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
    /**
     * Starts true and is recomputed only when the cart is not empty. gotoOrderSure uses the value
     * from the last recalculation.
     */
    private boolean passCategoryCheck = true;
    /**
     * Holds the required categories that matched the cart at the last checkCategory call.
     * gotoOrderSure removes them to find the first one still missing.
     */
    private ArrayList<ShopCategoryBean> hasAlreadySelectCategoryId = new ArrayList<>();

    /**
     * Receives the map and list after every recalculation, including when the cart is empty.
     */
    public interface UpdateGoodsListener {
        void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> shopCarDBList);
    }

    /**
     * Returns the live map, which the next recalculation clears and refills.
     */
    public HashMap<String, ShopCarBean> getDbGoodsMap() {
        return dbGoodsMap;
    }


    public void setUpdateGoodsListener(UpdateGoodsListener updateGoodsListener) {
        this.updateGoodsListener = updateGoodsListener;
    }

    public UpdateGoodsListener getUpdateGoodsListener() {
        return updateGoodsListener;
    }

    public ShopCarView(Context context) {
        this(context, null);
    }

    public ShopCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both runnables are built before inflation. Only the layout choice depends on the saved
     * preference.
     */
    public ShopCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 开箱动画：逐帧切换购物车图片
        animRunnable = new Runnable() {
            @Override
            public void run() {
                // The 0 to 13 range matches the last index of animList. Over 600 ms this gives
                // roughly 43 ms per frame.
                valueAnimator = ValueAnimator.ofInt(0, 13);
                valueAnimator.setDuration(600);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int indexDrawable = (int) animator.getAnimatedValue();
                        imgShoppingCartAnim.setImageResource(animList[indexDrawable]);
                    }
                });
                valueAnimator.start();
            }
        };
        // Gives the open-box cart image a short 10-pixel bounce. onDetachedFromWindow removes it
        // from the handler.
        animRunnable2 = new Runnable() {
            @Override
            public void run() {
                TranslateAnimation animation = new TranslateAnimation(0, 0, 10, 0);
                animation.setInterpolator(new BounceInterpolator());//弹跳效果
                animation.setDuration(300);//动画时长
                imgShoppingCartAnim.startAnimation(animation);
            }
        };
        // The preference must be "1" to select the open-box layout. Inflation must come before
        // initView so that findViewById searches the chosen layout.
        String hasOpenBoxCartoon = SharePreferenceMethodUtils.getHasOpenBoxCartoon();
        if (ValidateUtil.isNotNull(hasOpenBoxCartoon) && hasOpenBoxCartoon.equals("1")) {
            isHaveOpenBoxAnim = true;
            inflate(context, R.layout.meituan_view_shopcar, this);
        } else {
            inflate(context, R.layout.view_shopcar, this);
        }
        // initView must run first, because initListener sets click listeners on the views it
        // finds.
        initView();
        initListener();

    }

    private void initListener() {
        viewShopcarLlCallshop.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        viewShopcarLlShopcarcontainer.setOnClickListener(this);
    }

    private void initView() {

        shoppingPrise = (TextView) findViewById(R.id.view_shopcar_shoppingPrise);
        price_yunsong = (TextView) findViewById(R.id.view_shopcar_price_yunsong);
        num_yunsong = (TextView) findViewById(R.id.view_shopcar_num_yunsong);

        tv_submit = (TextView) findViewById(R.id.view_shopcar_tv_submit);
        cardLayout = (FrameLayout) findViewById(R.id.cardLayout);
        tvQsmoney = (TextView) findViewById(R.id.view_shopcar_tv_qsmoney);
        ll_shopcar = (LinearLayout) findViewById(R.id.view_shopcar_ll_shopcar);
        tv_peisong = (TextView) findViewById(R.id.view_shopcar_tv_peisong);
        viewShopcarLlCallshop = findViewById(R.id.view_shopcar_ll_callshop);
        viewShopcarLlShopcarcontainer = findViewById(R.id.view_shopcar_ll_shopcarcontainer);

        vLine = findViewById(R.id.v_line);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        imgShopCar = (ImageView) findViewById(R.id.view_shopcar_shopping_cart);
        shoppingNum = (TextView) findViewById(R.id.view_shopcar_shoppingNum);
        imgShoppingCartAnim = (ImageView) findViewById(R.id.view_shopcar_shopping_cart_anim);
        tvShoppingNumAnim = (TextView) findViewById(R.id.view_shopcar_shoppingNum_anim);
        prlAnimShopcar = findViewById(R.id.prl_anim_shopcar);
        viewShopcarImgMessage = findViewById(R.id.view_shopcar_img_message);

        initIcon();
    }

    /**
     * Loads icons only for the standard layout. In the returned list, iconNo 0 replaces the
     * message icon and iconNo 1 replaces the cart icon. A failed request leaves the layout's own
     * images in place.
     */
    private void initIcon() {
        if (!isHaveOpenBoxAnim) {
            IconUtil.getIconList(getContext(), 4, new IconUtil.IconCallBack() {
                @Override
                public void onSuccess(List<IconBean.DataBean> icons) {
                    LogUtils.eTag("商家首页图标", icons);
                    for (IconBean.DataBean iconBean : icons) {
                        // The null check guards the unboxing of iconNo in the comparison.
                        if (iconBean.getIconNo() != null && iconBean.getIconNo() == 0) {
                            Glide.with(getContext()).load(iconBean.getImageUrl()).into(viewShopcarImgMessage);
                        } else if (iconBean.getIconNo() != null && iconBean.getIconNo() - 1 == 0) {
                            Glide.with(getContext()).load(iconBean.getImageUrl()).into(imgShopCar);
                        }
                    }
                }

                @Override
                public void onFiled(boolean hasRequestSuccess) {

                }
            });
        }
    }

    /**
     * Does nothing if the activity is destroyed, the start view is null, or the image URL is
     * empty.
     */
    @Override
    public void showAddShopCarAnim(Activity activity, View startView, String imageUrl) {
        if (ActivityUtils.isDestroy(activity) || startView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        animManager = new AnimManager.Builder().with(activity).startView(startView)
                .endView(isHaveOpenBoxAnim ? imgShoppingCartAnim : imgShopCar)
                .listener(new AnimManager.AnimListener() {
                    @Override
                    public void setAnimEnd(AnimManager animManager) {
                        // In the standard layout the cart icon bounces when the flight ends. The
                        // open-box layout instead plays frames through startAnim.
                        if (!isHaveOpenBoxAnim) {
                            TranslateAnimation animation = new TranslateAnimation(0, 0, 20, 0);
                            animation.setInterpolator(new BounceInterpolator());//弹跳效果
                            animation.setDuration(700);//动画时长

                            imgShopCar.startAnimation(animation);
                        }
                    }

                    @Override
                    public void setAnimBegin(AnimManager animManager) {

                    }
                }).imageUrl(imageUrl).build();
        animManager.startAnim();

        // The open-box frames start 600 ms after the flight begins, not when it ends.
        if (isHaveOpenBoxAnim) {
            startAnim();
        }

    }

    /**
     * The 600 ms delay comes from the handler, so the runnable can still be removed before it
     * runs.
     */
    private void startAnim() {
        // 延迟执行开箱动画
        shopCarHandler.postDelayed(animRunnable, 600);
    }

    /**
     * Removes pending runnables so they do not touch this view's images after it leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (shopCarHandler != null && animRunnable != null) {
            shopCarHandler.removeCallbacks(animRunnable);
        }

        if (shopCarHandler != null && animRunnable2 != null) {
            shopCarHandler.removeCallbacks(animRunnable2);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置商家信息
     *
     * @param infoBean
     */
    public void setShopInfo(ShopInfoBean.InfoBean infoBean) {
        shopInfo = infoBean;

        username = SharePreferenceMethodUtils.getShareUserName();
        String userHasYD = SharePreferenceMethodUtils.getUserHasYD();

        if (infoBean == null) {
            return;
        }

        shopId = infoBean.getId();

        // When the shop is closed, the submit button is hidden unless the user's YD flag is "1"
        // and autoClose equals 0. For example, YD "1" with autoClose 1 hides it, and YD "1" with
        // autoClose 0 leaves it.
        if (infoBean.getIsWork() == 0) {
            if (ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
                if (shopInfo == null || shopInfo.getAutoClose() == null) {
                    hideSubmitBtn();
                } else if (shopInfo.getAutoClose() == 0) {

                } else {
                    hideSubmitBtn();
                }
            } else {
                hideSubmitBtn();
            }

        }

        if (infoBean.getIsDaoDian() != null) {
            isDaodian = infoBean.getIsDaoDian();
        }

        if (infoBean.getIsPeiSong() != null) {// 是否配送
            isPeisong = infoBean.getIsPeiSong();
        }
        // Treats a shop that does not deliver but has canZhiYou equal to 1 as a delivery shop.
        // This means the minimum-price rule applies to it.
        if (isPeisong == 0 && infoBean.getCanZhiYou() != null && infoBean.getCanZhiYou() - 1 == 0) {
            isPeisong = 1;
        }

        if (infoBean.getShopName() != null) {
            shopName = infoBean.getShopName();
        }
        if (infoBean.getStartFree() != null) {// 起步价
            startfree = infoBean.getStartFree();
        }

        if (infoBean.getHasCanJu() != null) {
            hasCanJu = infoBean.getHasCanJu();
        }
        if (infoBean.getCanJuPrice() != null) {
            canJuPrice = infoBean.getCanJuPrice();
        }

        if (infoBean.getFreeYunFei() != null) {// 免费运费字段
            freeYunFei = infoBean.getFreeYunFei();
        }
        if (infoBean.getFreeYunFeiMoney() != null) {// 免费运费金额
            freeYunFeiMoney = infoBean.getFreeYunFeiMoney();
        }

        fixedWeightCost = infoBean.getFixedWeightCost();
        withinWeight = infoBean.getWithinWeight();
        oneKgWeightCost = infoBean.getOneKgWeightCost();
        agentId = infoBean.getAgentId();

        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();

        // The language code "cn" keeps the plain shop name. Any other code decodes the
        // multi-language name through LanguageUtils, overwriting the value set just above.
        switch (sysSameLanguage) {
            case "cn":
                shopName = infoBean.getShopName();
                break;
            default:
                shopName = LanguageUtils.getGsonString(infoBean.getShopNameLang(), getContext());
                break;
        }

        // Keeps a text copy of the fee. The block below may replace it with the distance price.
        yunfei = "" + infoBean.getYunfei();
        shopYunfei = infoBean.getYunfei();

        isWork = infoBean.getIsWork();
        packetPrice = infoBean.getPacketPrice();
        fixedCost = infoBean.getFixedCost();
        // Keeps the previous withinDistance unless the new value is positive.
        if (infoBean.getWithinDistance() != null && infoBean.getWithinDistance() > 0) {
            withinDistance = infoBean.getWithinDistance();
        }
        oneKmCost = infoBean.getOneKmCost();


        expectDeliveryTime = infoBean.getExpectDeliveryTime();// 预计送达时间


        // Saves the open state to preferences, where other screens can read it.
        SharePreferenceMethodUtils.putIsWork(isWork);

        // Applies to delivery shops with a free-fee amount that is set and not -1. With price type
        // "3", yunfei becomes distancePrice, but only if it is positive, so setDistacnePrice has
        // to be called before this method.
        if (isPeisong - 1 == 0) {
            String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            if (infoBean.getFreeYunFei() != null) {
                Double doubleValue = infoBean.getFreeYunFeiMoney();
                if (doubleValue != null && doubleValue != -1) {
                    if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                        if (distancePrice != null && distancePrice > 0) {
                            yunfei = "" + distancePrice;
                        }
                    } else {
                        if (infoBean.getYunfei() >= infoBean.getFreeYunFeiMoney()) {
                            Double kmDvalueMoney = JYMathDoubleUtils.sub(infoBean.getYunfei(), infoBean.getFreeYunFeiMoney());
                        } else {
                            yunfei = "" + infoBean.getYunfei();
                        }
                    }
                }
            }
        }
        shoplat = "" + infoBean.getLat();
        shoplng = "" + infoBean.getLng();

        if (1 == isWork) {
            String lat = SharePreferenceMethodUtils.getUserLocationLat();
            String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        }
        // Recalculates the cart now that shopId and the pricing fields are set.
        showShopCarData();
    }

    /**
     * Skips the recalculation until setShopInfo has supplied a shop.
     */
    public void refresh(){
        if (shopInfo!=null){
            showShopCarData();

        }
    }

    /**
     * 计算出(原价和折扣价)小计，和运费
     */
    private void showShopCarData() {
        // Resets the totals and empties the shared map and list in place. A recalculation
        // therefore never adds to values left from the previous one.
        count = 0;
        sum = 0.0;
        tablewarePrice = 0.0;
        if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
            dbGoodsMap.clear();
        }

        if (shopCarDBList != null && shopCarDBList.size() > 0) {
            shopCarDBList.clear();
        }

        // The database is read again each time, so changes made elsewhere to the cart appear on
        // the next call.
        List<ShopCarBean> shopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);

        if (shopGoodsList != null && shopGoodsList.size() > 0) {
            // Sorts by goodsId and then by price ascending. Rows of the same goods become
            // adjacent, and the cheaper rows use up the limited discount quota first.
            Collections.sort(shopGoodsList, new Comparator<ShopCarBean>() {
                @Override
                public int compare(ShopCarBean o1, ShopCarBean o2) {
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    int byGoods = Long.compare(o1.getGoodsId(), o2.getGoodsId());
                    if (byGoods != 0) {
                        return byGoods;
                    }
                    return Double.compare(o1.getPrice(), o2.getPrice());
                }
            });

            // Maps each goodsId to the quantity already priced in earlier rows. Purchase limits
            // count across all specs of that goods.
            HashMap<Long, Integer> goodsNumMap = new HashMap<>();

            for (int i = 0; i < shopGoodsList.size(); i++) {

                if (shopGoodsList.get(i) == null) {
                    continue;
                }
                // Only rows whose shopId equals this view's shopId add to count, sum and packaging
                // cost.
                if (0 == (shopId - shopGoodsList.get(i).getShopId())) {
                    count += shopGoodsList.get(i).getNumber();// 数量


                    double goodsTotalPrice = 0.00;

                    Long goodsId = shopGoodsList.get(i).getGoodsId();
                    int number = 0;
                    if (goodsNumMap.containsKey(goodsId)) {
                        number = goodsNumMap.get(goodsId);

                    }
                    // Example: limit 3, 2 already counted, this row 4 at price 5 (original 8).
                    // Since 2+4 > 3 and 2 < 3, one unit costs 5 and three cost 8, giving 29.
                    Integer limitCount = shopGoodsList.get(i).getLimitCount();

                    if (limitCount != null) {
                        // A limit of -1 means unlimited, so every unit gets the discount price. A
                        // limit of 0 means every unit is charged the original price.
                        if (-1 == limitCount) {
                            // 商品不限购,拿折扣价
                            goodsTotalPrice = DoubleUtil.mul(shopGoodsList.get(i).getNumber(), shopGoodsList.get(i).getPrice());
                        } else if (limitCount == 0) {
                            // 商品限0份购买，拿原价
                            goodsTotalPrice = DoubleUtil.mul(shopGoodsList.get(i).getNumber(), shopGoodsList.get(i).getOriginalPrice());
                        } else if ((shopGoodsList.get(i).getNumber() + number) > limitCount) {
                            // 如果 到目前为止已计算的商品数+要购买的数量 大于 限购份数  则多余的用原价购买
                            if (number >= limitCount) {
                                //如果已计算的数量大于或者等于限购份数，则拿原价
                                goodsTotalPrice = DoubleUtil.mul(shopGoodsList.get(i).getNumber(), shopGoodsList.get(i).getOriginalPrice());
                            } else {
                                //如果已计算的数量小于限购份数，则拿不够的份数拿折扣价，超出的用原价
                                double limitPrice = DoubleUtil.mul(limitCount - number, shopGoodsList.get(i).getPrice());
                                double notLimitPrice = DoubleUtil.mul(shopGoodsList.get(i).getNumber() - (limitCount - number), shopGoodsList.get(i).getOriginalPrice());
                                goodsTotalPrice = DoubleUtil.sum(limitPrice, notLimitPrice);
                            }

                        } else {
                            // 如果 到目前为止已计算的商品数+要购买的数量 没有超过 限购份数  则拿折扣价
                            goodsTotalPrice = DoubleUtil.mul(shopGoodsList.get(i).getNumber(), shopGoodsList.get(i).getPrice());
                        }
                    } else {
                        // 未设置限购,拿折扣价
                        goodsTotalPrice = DoubleUtil.mul(shopGoodsList.get(i).getNumber(), shopGoodsList.get(i).getPrice());
                    }
                    // Adds this row's quantity after pricing it, so the next row of the same goods
                    // sees the updated count.
                    goodsNumMap.put(shopGoodsList.get(i).getGoodsId(), number + shopGoodsList.get(i).getNumber());


                    sum = DoubleUtil.sum(sum, goodsTotalPrice);

                    // 计算餐具费总价
                    Double goodsPacketPrice = shopGoodsList.get(i).getGoodsPacketPrice();
                    // A row without its own packaging price adds nothing to tablewarePrice.
                    if (goodsPacketPrice != null) {
                        double mul = DoubleUtil.mul(shopGoodsList.get(i).getNumber(), goodsPacketPrice);
                        tablewarePrice = DoubleUtil.sum(tablewarePrice, mul);
                    }


                    // 存入当个商品总价
                    shopGoodsList.get(i).setTotalPrice(goodsTotalPrice);

                    // 当前商品原价总价 存入goods中
                    shopGoodsList.get(i).setTotalOriginalPrice(DoubleUtil.mul(shopGoodsList.get(i).getNumber(), shopGoodsList.get(i).getOriginalPrice()));
                }
                // Keyed by "goodsId,specsId", so a later row with the same key replaces an earlier
                // one. This line sits outside the shop check, so rows of other shops enter the map
                // too.
                dbGoodsMap.put((shopGoodsList.get(i).getGoodsId() + "," + shopGoodsList.get(i).getSpecsId()),
                        shopGoodsList.get(i));
            }
            shopCarDBList.addAll(shopGoodsList);
        }

        // Passes the same list instance every time, so the dialog sees the current contents.
        if (shopCarDialog != null) {
            shopCarDialog.setShopCarDBList(shopCarDBList);
        }

        // A non-empty cart shows the totals and decides between the order button and the amount
        // still needed.
        if (count > 0) {

            shoppingPrise.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            // setPrice overwrites this text straight after, subtracting any active platform award.
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum));
            if (shopCarDialog != null) {
                shopCarDialog.setTablewarePrice(tablewarePrice);
            }

            setPrice();

            price_yunsong.setText(sysCommon.getMoneyFlag(getContext()) + sysCommon.formatDouble2(sum));
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total) + count + getResources().getString(com.eltalin.common.R.string.products));

            shoppingNum.setText("" + count);
            tvShoppingNumAnim.setText("" + count);
            imgShoppingCartAnim.setImageResource(R.drawable.ic_zj_shopcar_anim01);

            // In delivery mode ShopUtils fills tv_peisong with the fee hint, and the order button
            // appears only once the minimum is reached.
            if (1 == isPeisong) {
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                String userShopDeliveryCostShowType = SharePreferenceMethodUtils.getUserShopDeliveryCostShowType();

                ShopUtils.doDeliveryPrice(getContext(), sum, shopDeliveryPriceType, shopYunfei,
                        fixedCost, freeYunFei, freeYunFeiMoney, tv_peisong);

                // Example: minimum 20 and sum 15 gives "still poor" plus 5.0. A sum of 20 or more
                // shows the button, labelled by the required-category check.
                if (startfree <= sum) {
                    passCategoryCheck = checkCategory(shopGoodsList);
                    String btnText = "";
                    if (passCategoryCheck) {
                        btnText = getResources().getString(com.eltalin.common.R.string.Place_Order);
                    } else {
                        btnText = getResources().getString(R.string.Unselect_RequiredCategory);
                    }
                    tv_submit.setText(btnText);

                    tv_submit.setVisibility(VISIBLE);
                    tvQsmoney.setVisibility(GONE);

                    isArriveDeliveryPrice = true;
                } else {
                    tv_submit.setVisibility(GONE);
                    tvQsmoney.setVisibility(VISIBLE);
                    tvQsmoney.setText(getResources().getString(com.eltalin.common.R.string.Still_poor) + DoubleUtil.sub(startfree, sum));
                    isArriveDeliveryPrice = false;
                }

            } else {// 不配送
                // A shop that does not deliver has no minimum, so the button always shows once the
                // cart has items.
                passCategoryCheck = checkCategory(shopGoodsList);
                String btnText = "";
                if (passCategoryCheck) {
                    btnText = getResources().getString(com.eltalin.common.R.string.Place_Order);
                } else {
                    btnText = getResources().getString(R.string.Unselect_RequiredCategory);
                }
                tv_submit.setText(btnText);

                tv_submit.setVisibility(VISIBLE);
                tvQsmoney.setVisibility(GONE);
                isArriveDeliveryPrice = true;
            }

            ll_shopcar.setVisibility(VISIBLE);
            shoppingNum.setVisibility(VISIBLE);
            tvShoppingNumAnim.setVisibility(VISIBLE);


        } else {
            // Empty cart. In delivery mode it shows the minimum fee in place of the button and
            // blocks submit.
            shoppingNum.setText("");
            tvShoppingNumAnim.setText("");
            if (1 == isPeisong) {
                // 起步费
                tv_submit.setVisibility(GONE);
                tvQsmoney.setVisibility(VISIBLE);
                tvQsmoney.setText(sysCommon.getMoneyFlag(getContext()) + startfree + getResources().getString(com.eltalin.common.R.string.charging_fee));
                isArriveDeliveryPrice = false;
            } else {
                // 不起步
                isArriveDeliveryPrice = true;
            }
            shoppingPrise.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_9));
            shoppingPrise.setText(com.eltalin.common.R.string.Unselected_commodities);
            price_yunsong.setText(sysCommon.getMoneyFlag(getContext()) + "0.0");
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total) + "0" + getResources().getString(com.eltalin.common.R.string.products));
            shoppingNum.setVisibility(GONE);
            tvShoppingNumAnim.setVisibility(GONE);
            imgShoppingCartAnim.setImageResource(R.drawable.ic_zj_shopcar_animunenable);
            tv_peisong.setVisibility(GONE);
        }


        // 店铺不在营业时隐藏下单按钮
        String userHasYD = SharePreferenceMethodUtils.getUserHasYD();
        // Runs after the branches above, so a closed shop's rule overrides the button visibility
        // they set. It follows the same YD and autoClose rule as setShopInfo.
        if (shopInfo != null) {
            if (shopInfo.getIsWork() == 0) {
                if (ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
                    if (shopInfo == null || shopInfo.getAutoClose() == null) {
                        hideSubmitBtn();
                    } else if (shopInfo.getAutoClose() == 0) {

                    } else {
                        hideSubmitBtn();
                    }
                } else {
                    hideSubmitBtn();
                }

            }
        }
        // Notifies the listener even for an empty cart, passing the cleared map and list.
        if (updateGoodsListener != null) {
            updateGoodsListener.onUpdate(dbGoodsMap, shopCarDBList);
        }
    }

    /**
     * 判断是否选中多个  免费赠送的商品  一个店铺中，免费商品只能选择一个
     *
     * @param shopCarDBList
     * @return
     */
    private boolean isHaveMoreThanOneFreeGoods(List<ShopCarBean> shopCarDBList) {
        // Returns true when two or more rows are marked free, however many units each row holds.
        boolean result = false;
        int count = 0;
        for (ShopCarBean carBean : shopCarDBList) {
            if (carBean.isFreeGoods()) {
                count++;
            }
        }

        if (count > 1) {
            result = true;
        }

        return result;
    }


    /**
     * 去下单
     */
    public void gotoOrderSure() {

        // A user with no saved name goes to registration. This is separate from the access-token
        // check in onClick.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");
            return;
        }
        if (shopInfo == null) {
            return;
        }

        // Reads the rows again from the database rather than using shopCarDBList, so the order
        // receives the unsorted rows.
        List<ShopCarBean> shopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);

        if (shopGoodsList != null && shopGoodsList.size() > 0) {
            boolean haveMoreThanOneFreeGoods = isHaveMoreThanOneFreeGoods(shopGoodsList);
            if (haveMoreThanOneFreeGoods) {
                ToastUtils.showShort(R.string.Only_one_free_product_can_be_selected);
                return;
            }

            /**
             * 判断分类是否合格
             */
            if (!passCategoryCheck) {

                try {
                    // Copies the required categories and removes those already matched. It posts
                    // the first missing one on EventBus, and the toast still shows even if this
                    // step throws.
                    ArrayList<ShopCategoryBean> mustLeft = new ArrayList<>(mustSelectCategorys);
                    mustLeft.removeAll(hasAlreadySelectCategoryId);
                    if (ValidateUtil.isAbsList(mustLeft)) {
                        ShopCategoryBean mustBean = mustLeft.get(0);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.REQUIRED_CATEGORY_DATA, mustBean));
                    }

                } catch (Exception e) {
                }
                ToastUtils.showShort(R.string.Unselect_RequiredCategory);
                return;
            }
            // hasOrder is passed through unchanged; it starts at 1 and is not modified in this
            // view.
            JumpUtil.gotoXD(getContext(), shopInfo, shopGoodsList, hasOrder);
        } else {
            ToastUtil.showToast(getContext(), getResources().getString(com.eltalin.common.R.string.Please_choose_merchandise));
        }
    }

    /**
     * Among platform rules active now, picks the one with the largest threshold that is at most
     * sum, and subtracts its award. Example: rules 30→5 and 50→12; a sum of 60 shows 48.00 and a
     * sum of 40 shows 35.00.
     */
    private void setPrice() {
        new ArrayList<GameRuleBean>();
        List<GameRuleBean> rules = SysDBUtils.getInstance().getPlatFormBeanList(0L);
        if (rules != null && rules.size() > 0) {
            double rang = 0.0;
            double award = 0.0;
            for (int i = 0; i < rules.size(); i++) {
                if (rules.get(i) == null) {
                    continue;
                }
                Long now = System.currentTimeMillis();
                if (rules.get(i).getStartTime() <= now && rules.get(i).getEndTime() >= now) {
                    if (sum >= rules.get(i).getRang()) {
                        // The strict comparison means that, of two rules with equal thresholds,
                        // the earlier one in the list wins.
                        if (rules.get(i).getRang() > rang) {
                            rang = rules.get(i).getRang();
                            award = rules.get(i).getAward();
                        }
                    }
                }
            }

            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum - award));

        } else {
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum));
        }
    }

    /**
     * Leaves tvQsmoney's text as it is, so the text shown is whatever showShopCarData last set.
     */
    private void hideSubmitBtn() {
        tv_submit.setVisibility(GONE);
        tvQsmoney.setVisibility(VISIBLE);
    }

    private ShopCarDialog shopCarDialog;

    /**
     * 绑定dialog
     *
     * @param shopCarDialog
     * @param listener
     */
    public void bindDialog(ShopCarDialog shopCarDialog, onCallBackListener listener) {
        this.shopCarDialog = shopCarDialog;
        this.shopCarDialog.setOnCallBackListener(listener);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.view_shopcar_ll_shopcarcontainer:
                if (shopCarDialog != null) {
                    shopCarDialog.setShopId(shopId);
                    shopCarDialog.showShopCarDialog();
                }
                break;
            case R.id.view_shopcar_tv_submit:
                // Submit does nothing until isArriveDeliveryPrice is true. A missing access token
                // sends the user to login before gotoOrderSure runs.
                if (isArriveDeliveryPrice) {
                    String accessToken = SharePreferenceMethodUtils.getAccessToken();
                    if (TextUtils.isEmpty(accessToken)) {
                        LoginUtils.gotoLogin(getContext());
                        return;
                    }
                    gotoOrderSure();
                }
                break;
            case R.id.view_shopcar_ll_callshop:

                String isShopDetailsCanSendMessage = SharePreferenceMethodUtils.getIsShopDetailsCanSendMessage();
                String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();

                // Chat is offered only when both preferences are "1" and the shop owner has a chat
                // account. Otherwise a non-empty telephone opens the dialer directly.
                if (ValidateUtil.isNotNull(isShopDetailsCanSendMessage)
                        && isShopDetailsCanSendMessage.equals("1")
                        && ValidateUtil.isNotNull(hasHXChart)
                        && hasHXChart.equals("1")
                        && shopInfo != null
                        && shopInfo.getOwnUserInfo() != null
                        && ValidateUtil.isNotNull(shopInfo.getOwnUserInfo().getHxAccount())) {

                    final String hx_chart_shop = shopInfo.getOwnUserInfo().getHxAccount();
                    DialogFactory.createConnectShopDialog(getContext(), new DialogFactory.OnConnectShopClickListener() {
                        @Override
                        public void onClickMessage(DialogInterface dialog) {
                            Intent intent = ChatFactory.createActicityChatIntent(getContext(), hx_chart_shop, shopName);
                            getContext().startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickPhone(DialogInterface dialog) {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call.
                            Intent phoneCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfo.getTelephone()));
                            getContext().startActivity(phoneCall);
                            dialog.dismiss();
                        }
                    });
                } else {

                    if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getTelephone())) {
                        Intent phoneCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfo.getTelephone()));
                        getContext().startActivity(phoneCall);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断必须分类是否都选中
     */

    private boolean checkCategory(List<ShopCarBean> shopGoodsList) {
        boolean checkResult = false;
        if (ValidateUtil.isAbsList(mustSelectCategorys)) {
            // 取得选中的商品的所有分类id
            HashSet<Long> allCategoryId = new HashSet<>();
            for (ShopCarBean goods : shopGoodsList) {
                Long categoryId = goods.getCategoryId();
                if (categoryId != null) {
                    allCategoryId.add(categoryId);
                }
            }
            // Reset only when there are required categories. With none, the previous matches stay
            // in place.
            hasAlreadySelectCategoryId = new ArrayList<>();
            int matchCategoryCount = 0;
            for (Long categoryId : allCategoryId) {
                for (int i = 0; i < mustSelectCategorys.size(); i++) {
                    ShopCategoryBean mustSelectBean = mustSelectCategorys.get(i);
                    if (null != categoryId && mustSelectBean.getId() != null && 0 == categoryId - mustSelectBean.getId()) {
                        matchCategoryCount++;
                        hasAlreadySelectCategoryId.add(mustSelectBean);
                    }
                }

            }

            if (matchCategoryCount == mustSelectCategorys.size()) {
                checkResult = true;
            } else {
                checkResult = false;
            }
        } else {
            checkResult = true;
        }

        return checkResult;
    }

    /**
     * Stored for setShopInfo, which reads it only when the delivery price type is "3".
     */
    public void setDistacnePrice(double distacnePrice) {
        this.distancePrice = distacnePrice;
    }
}
