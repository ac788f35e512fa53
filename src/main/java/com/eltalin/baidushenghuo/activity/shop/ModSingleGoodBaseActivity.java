/*
 * Shows one shop product's detail page and keeps a per-shop cart for it in the local database.
 * onCreate binds the views, then initView reads launch extras and preferences, initData loads the
 * product detail and decides which add controls to show, and getGoodsCommentList fills the review
 * list. initView must run first because the requests and their callbacks use the shopId, goodsId
 * and adapters it sets. Every quantity change, whether from the plus and minus buttons, the
 * multi-spec list, the spec popup or the small cart list, ends in updateGoods, which saves a
 * ShopCarBean through SysDBUtils, redraws the cart bar through showShopCarCount and posts an
 * EventBus event with key 51. onEventMainThread receives key-51 events, including the ones this
 * page posts itself, and repaints the spec counts and cart bar from the database.
 */
package com.eltalin.baidushenghuo.activity.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.adapter.GoodGridViewrAdapter;
import com.eltalin.baidushenghuo.adapter.SingLeGoodAdapter;
import com.eltalin.baidushenghuo.adapter.SingleGoodGridViewColorAdapter;
import com.eltalin.baidushenghuo.adapter.SingleGoodGridViewSizeAdapter;
import com.eltalin.baidushenghuo.adapter.shop.GoodEvaluateListAdapter;
import com.eltalin.baidushenghuo.adapter.shop.SingGoodCarLittleAdapter;
import com.eltalin.baidushenghuo.adapter.shop.SpecLvAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.assistant.onCallSingleListener;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.guigeBean.Spec;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecUpData;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.o2o.shopCar.GoodsSpecsAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.BCPopUpWindowsUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StatusBarUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.NoScrollListView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ModSingleGoodBaseActivity extends BaseActivity {

    private static final String TAG = "ModSingleGoodBaseActivity";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_goods_detail_name)
    TextView tvGoodsDetailName;
    @BindView(R.id.tv_goods_detail_sale)
    TextView tvGoodsDetailSale;
    @BindView(R.id.tv_goods_detail_new_price)
    TextView tvGoodsDetailNewPrice;
    @BindView(R.id.tv_goods_detail_old_price)
    TextView tvGoodsDetailOldPrice;
    @BindView(R.id.tv_goods_detail_content)
    TextView tvGoodsDetailContent;
    @BindView(R.id.tv_goods_detail_add_car_number)
    TextView tvGoodsDetailAddCarNumber;
    @BindView(R.id.iv_goods_detail_reduce)
    ImageView ivGoodsDetailReduce;
    @BindView(R.id.iv_goods_detail_add)
    ImageView ivGoodsDetailAdd;
    @BindView(R.id.tv_goods_detail_select_spec)
    TextView tvGoodsDetailSelectSpec;
    @BindView(R.id.lin_goods_detail_add_car)
    LinearLayout linGoodsDetailAddCar;

    //旧bar布局
    @BindView(R.id.tv_old_goods_detail_old_price)
    TextView tvOldGoodsDetailOldPrice;
    /**
     * These old-layout views mirror the new-layout ones: every count and badge change in
     * showShopCarCount and onViewClicked is written to both sets, so the two stay equal.
     */
    @BindView(R.id.tv_old_goods_detail_new_price)
    TextView tvOldGoodsDetailNewPrice;
    @BindView(R.id.tv_old_goods_detail_name)
    TextView tvOldGoodsDetailName;
    @BindView(R.id.tv_old_goods_detail_sale)
    TextView tvOldGoodsDetailSale;


    @BindView(R.id.tv_old_goods_detail_add_car_number)
    TextView tvOldGoodsDetailAddCarNumber;
    @BindView(R.id.tv_old_type)
    TextView tvOldType;
    @BindView(R.id.iv_old_goods_detail_reduce)
    ImageView ivOldGoodsDetailReduce;
    @BindView(R.id.iv_old_goods_detail_add)
    ImageView ivOldGoodsDetailAdd;
    @BindView(R.id.ll_goods_detail_old_all)
    LinearLayout llGoodsDetailOldAll;

    /**
     * Review header; getGoodsCommentList shows it only when the server returns status 1 with at
     * least one review, and hides it on an empty list, an error status or a network failure.
     */
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;


    /**
     * Cart badge. Besides showing the total, its text is read back by the lin_goods_show_car
     * click: empty text returns early and the panel opens only for a positive number;
     * littleCarUpdateCount sets it to an empty string when the count is 0.
     */
    @BindView(R.id.tv_buy_car_goods_num)
    TextView tvBuyCarGoodsNum;
    @BindView(R.id.tv_buy_car_goods_money)
    TextView tvBuyCarGoodsMoney;
    @BindView(R.id.tv_buy_car_goods_send_money)
    TextView tvBuyCarGoodsSendMoney;
    @BindView(R.id.tv_buy_car_settle)
    TextView tvBuyCarSettle;
    @BindView(R.id.lin_old_goods_detail_add_car)
    LinearLayout linOldGoodsDetailAddCar;
    @BindView(R.id.ll_goods_detail_all)
    LinearLayout llGoodsDetailAll;

    @BindView(R.id.fl_shop_goods_bottom)
    FrameLayout flShopGoodsBottom;
    /**
     * Holds the GoodsSpecsAdapter for multi-spec goods; showMulSpecs sets that adapter, and
     * initData calls showMulSpecs only for goods flagged multi-spec with a non-empty spec list.
     */
    @BindView(R.id.lv_list_view)
    ListView lvListView;
    @BindView(R.id.tv_clear_buy_car)
    TextView tvClearBuyCar;
    /**
     * Small cart list, backed by shopCarDBList through SingGoodCarLittleAdapter; it and
     * rlShopGoodsBuyCar are shown and hidden together by the show-cart, clear and close clicks and
     * by littleCarUpdateCount when the cart empties.
     */
    @BindView(R.id.lv_shop_goods_buy_car)
    ListView lvShopGoodsBuyCar;
    @BindView(R.id.lv_evaluate)
    NoScrollListView lvEvaluate;
    @BindView(R.id.rl_shop_goods_buy_car)
    RelativeLayout rlShopGoodsBuyCar;

    /**
     * Launch extra, 0 when absent; copied onto each saved cart row in updateGoods and forwarded to
     * the order page.
     */
    protected Long expectDeliveryTime;
    private GoodsSpecsAdapter specsAdapter;

    /**
     * Discount flag from the detail response; it stays null until initData's response arrives, and
     * cart beans built before that carry the null.
     */
    protected Integer isZhekou;

    private GoodGridViewrAdapter goodGridViewrAdapter;
    private SingleGoodGridViewSizeAdapter sizeAdapter;
    private SingleGoodGridViewColorAdapter colorAdapter;
    /**
     * Read once in initView; the SysDBUtils lookups filter cart rows by this user name together
     * with the shop id, while clearShopCar passes only the shop id.
     */
    private String username;

    /**
     * Shared by reference with SingGoodCarLittleAdapter, so showShopCarCount clears and refills
     * this same list instead of replacing it; assigning a new list would leave the adapter showing
     * the old rows.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    /**
     * Copied onto each cart row in updateGoods and forwarded to the order page. hasCanJu and
     * canJuPrice are replaced from the detail response's shop info; the three appointment values
     * come from launch extras, and isAppointment also decides the add controls when the work-mode
     * preference is not 1.
     */
    protected Integer hasCanJu = 0;
    protected Double canJuPrice = 0.00;
    protected Integer isAppointment = 0;
    protected Integer appointAfterDate = 0;
    protected String appointAfterTime = "";
    /**
     * freeYunFei comes from the detail response and is saved on cart rows; freeYunFeiMoney comes
     * from launch extras and is used here only as an extra for the order page.
     */
    protected Double freeYunFei = 0.00;
    private Double freeYunFeiMoney;

    /**
     * Weight pricing strings taken from the detail response's shop info and saved on each cart
     * row; they stay null when the response has no shop info.
     */
    private String fixedWeightCost;
    private String oneKgWeightCost;

    /**
     * Distance pricing values from launch extras, 0 when absent; updateGoods stores them on each
     * row and gotoOrderSure forwards them.
     */
    protected Double fixedCost = 0.00;
    protected Double withinDistance = 0.00;
    protected Double oneKmCost = 0.00;

    /**
     * Binds the small cart list to shopCarDBList. The adapter's plain update callback re-runs the
     * purchase-limit check in getHasBuyCount with the row's own limit type before updateGoods
     * saves the row; the spec-aware update and the delete callbacks are left empty here.
     */
    protected void initLittleShopCar() {
        shopCarLittleAdapter = new SingGoodCarLittleAdapter(this, shopCarDBList);
        lvShopGoodsBuyCar.setAdapter(shopCarLittleAdapter);
        shopCarLittleAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(final ShopCarBean shopCarBean, int stock) {
                getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), stock);
            }

            @Override
            public void updateProduct(ShopCarBean shopCarBean, int stock, boolean isSpecs) {

            }

            @Override
            public void delShop(Long shopId) {

            }
        });
    }


    /**
     * Group flag from launch extras; saved on each cart row through setGroup.
     */
    protected Boolean isGroup = false;

    private boolean isStop = false;//是否停业
    /**
     * shopId, categoryId and goodsId stay 0 until initView reads them from extras; initData and
     * getGoodsCommentList send them in their requests, so both must run after initView.
     */
    protected Long shopId = 0L;

    protected Long categoryId = 0L;

    protected Long goodsId = 0L;
    /**
     * Launch value handed to the ShopCarBean constructors in the click handlers and the spec
     * popup; updateGoods ignores the bean's markId and uses the stored row's own markId instead,
     * or 0 when no row matches.
     */
    private int markId = 0;
    /**
     * isPeisong set to 1 shows the delivery fee label and the minimum-order text in
     * littleCarUpdateCount; it and isDaodian are also saved on cart rows and forwarded to the
     * order page.
     */
    protected int isPeisong = 0;//是否可以配送
    protected int isDaodian = 1;
    //配送费
    protected String yunfei = "0.0";
    //起送金额
    private String startfree = "0";

    /**
     * The spec popup created in showSpec; its close icon, backdrop view and add-to-cart button
     * each dismiss it.
     */
    private PopupWindow mPop;
    /**
     * Backs specsAdapter and is filled only in showMulSpecs right before that adapter is created,
     * so a non-empty specsList means specsAdapter is set; the notify calls in updateGoods and
     * onEventMainThread rely on this.
     */
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsList = new ArrayList<>();
    /**
     * Quantity of this single-spec goods in the cart. showShopCarCount recomputes it from the
     * database, the plus and minus clicks change it by one, and the add checks compare it with
     * kucun and canBuyCount.
     */
    private int number = 0;
    private String shopName = "";
    protected String imageUrl = "";
    protected String imageUrlB = "";
    protected double price = 0.00;
    protected double originalPrice = 0.00;
    /**
     * Shop coordinates parsed from the lat and lng extras; both stay 0 when either extra is empty,
     * and because a parse exception is swallowed, a value that did not parse stays 0.
     */
    protected double lat = 0, lng = 0;
    /**
     * packetPrice comes from extras; goodsPacketPrice comes from extras first and is then replaced
     * by the detail response. Both go into the cart beans, and getSelectSpecPacketPrice falls back
     * to the response's goods packet price.
     */
    protected double packetPrice = 0.00;
    protected double goodsPacketPrice = 0.00;
    /**
     * Work-mode preference, default 1. In initData a value of 1 shows the add controls only when
     * stock is positive; any other value shows them only when isAppointment is not 0.
     */
    protected int isWork = 1;
    protected SingLeGoodAdapter singLeGoodAdapter;
    private GoodEvaluateListAdapter evaluateListAdapter;

    /**
     * Selected address text from preferences, saved on cart rows; agentId comes from extras and is
     * saved on rows and forwarded to the order page.
     */
    private String schoolName = "";
    private Long agentId = 0L;

    /**
     * Order matters here: views are bound before initView touches them, the EventBus subscriber is
     * registered before the requests start, and initView sets the ids that initData and
     * getGoodsCommentList send.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_goods_mod);
        ButterKnife.bind(this);
        StatusBarUtils.setImgTransparent(this, 1);
        // Registered here and unregistered in onDestroy; in between, onEventMainThread receives
        // key-51 events from other pages and also this page's own posts from updateGoods and
        // clearShopCar.
        EventBus.getDefault().register(this);
        initView();
        initData();
        getGoodsCommentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected int hasOrder = 1;

    @Override
    public void initView() {
        // Defaults to 1 when absent and is only forwarded to the order page.
        hasOrder = getIntent().getIntExtra("hasOrder", 1);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        username = SharePreferenceMethodUtils.getShareUserName();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        // schoolId is parsed only when the preference is non-empty; otherwise it stays null and
        // that null reaches the spec adapter and the spec-popup bean. A stored value must be a
        // decimal number, since Long.parseLong throws NumberFormatException otherwise.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))){
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        // OR-ing the strike-through flag into the current paint flags keeps whatever flags the
        // TextView paint already has while adding the line through the original price.
        tvOldGoodsDetailOldPrice.getPaint().setFlags(tvOldGoodsDetailOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoodsDetailOldPrice.getPaint().setFlags(tvGoodsDetailOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // getExtras() returns null when the intent carries no extras, so this activity must be
        // started with at least one extra; markId, categoryId, goodsId and, at the end, shopId
        // read 0 when their key is missing.
        markId = getIntent().getExtras().getInt("markId");
        categoryId = getIntent().getExtras().getLong("categoryId");
        goodsId = getIntent().getExtras().getLong("goodsId");
        // getStringExtra returns null for a missing key, so in that case these lines replace the
        // field defaults with null.
        yunfei = getIntent().getStringExtra("yunfei");
        startfree = getIntent().getStringExtra("startfree");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        isWork = sharePreferenceUtils.getInt("useriswork", 1);
        initLittleShopCar();
        type = getIntent().getStringExtra("type");
        shopName = getIntent().getStringExtra("shopName");
        imageUrl = getIntent().getStringExtra("imageUrl");
        imageUrlB = getIntent().getStringExtra("imageUrlB");
        isPeisong = getIntent().getIntExtra("isPeiSong", 0);
        isDaodian = getIntent().getIntExtra("isDaoDian", 1);

        packetPrice = getIntent().getDoubleExtra("packetPrice", 0.00);
        goodsPacketPrice = getIntent().getDoubleExtra("goodsPacketPrice", 0.00);

        fixedCost = getIntent().getDoubleExtra("fixedCost", 0.00);
        withinDistance = getIntent().getDoubleExtra("withinDistance", 0.00);
        oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0.00);

        isAppointment = getIntent().getIntExtra("isAppointment", 0);
        appointAfterDate = getIntent().getIntExtra("appointAfterDate", 0);
        appointAfterTime = getIntent().getStringExtra("appointAfterTime");
        expectDeliveryTime = getIntent().getLongExtra("expectDeliveryTime", 0);

        agentId = getIntent().getLongExtra("agentId", 0);
        freeYunFeiMoney = getIntent().getDoubleExtra("freeYunFeiMoney", 0.00);
        String shopLat = getIntent().getStringExtra("lat");
        String shopLng = getIntent().getStringExtra("lng");
        // Both coordinates are parsed only when both extras are non-empty; e.g. a lat of "30.5"
        // with no lng leaves both at 0.
        if (!TextUtils.isEmpty(shopLat) && !TextUtils.isEmpty(shopLng)) {
            try {
                lat = JYMathDoubleUtils.str2Double(shopLat);
                lng = JYMathDoubleUtils.str2Double(shopLng);
            } catch (Exception w) {
            }
        }

        // Start value from the launch intent; showShopCarCount replaces it with the stored
        // quantity once the detail response has been handled.
        number = getIntent().getIntExtra("number", 0);
        // Seeds the image list with the launch image so the adapter has one entry before the
        // response; initData swaps in the server images only when that list is non-empty, so
        // otherwise the seed remains.
        if (goodsImagesListBeen.size() <= 0) {
            SingleGoodsBean.InfoBean.GoodsImagesListBean goodsImages = new SingleGoodsBean.InfoBean.GoodsImagesListBean();
            goodsImages.setUrl(imageUrl);
            goodsImagesListBeen.add(goodsImages);
        }
        // Both adapters keep the list objects passed here, so initData and getGoodsCommentList
        // clear and refill those same lists and call notifyDataSetChanged rather than creating new
        // lists.
        singLeGoodAdapter = new SingLeGoodAdapter(mContext, goodsImagesListBeen);
        evaluateListAdapter = new GoodEvaluateListAdapter(mContext, this, commentListBean);
        lvEvaluate.setAdapter(evaluateListAdapter);
        shopId = getIntent().getExtras().getLong("shopId");
    }

    protected SharePreferenceUtils sharePreferenceUtils;
    private String type;
    /**
     * Spec and image lists filled from the detail response; initData appends to the two spec lists
     * with addAll without clearing them, while the image list is cleared first.
     */
    protected List<SingleGoodsBean.InfoBean.goodsSpecsValListBean> goodsSpecsValListBeanList = new ArrayList<>();
    protected List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsListBeanList = new ArrayList<>();
    protected List<SingleGoodsBean.InfoBean.GoodsImagesListBean> goodsImagesListBeen = new ArrayList<>();
    protected List<EvaluateListBean.DataBean> commentListBean = new ArrayList<>();

    private SingGoodCarLittleAdapter shopCarLittleAdapter;
    /**
     * Purchase limit from the detail response. The add checks treat a canBuyType or canBuyCount of
     * 0 as no limit; otherwise adding stops once number reaches canBuyCount. Example: type 1,
     * count 2 and number 2 give the restricted-purchase toast instead of a third unit.
     */
    protected Integer canBuyCount = 0;
    protected Integer canBuyType = 0;
    protected Integer canBuyTimes = 0;

    /**
     * Set by littleCarUpdateCount when the cart total reaches startfree, or when the cart is empty
     * and the shop does not deliver; the settle click does nothing while it is false.
     */
    protected boolean isArriveDeliveryPrice = false;
    /**
     * Chosen in initData: true only when the goods is flagged multi-spec and has a non-empty spec
     * list. When true, showShopCarCount skips the single-goods badge and onEventMainThread patches
     * spec counts for this goods.
     */
    protected boolean isMultiSpecs = false;

    protected double sumprice;

    /**
     * Loads the goods detail for shopId, categoryId and goodsId and applies it to fields and
     * views; on a network failure only a toast is shown and every field keeps its launch value.
     */
    @Override
    public void initData() {
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean singleGoodsBean;
                // A body Gson cannot parse ends the callback without a toast or any view change.
                try {
                    singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == singleGoodsBean) {
                    return;
                }
                // Stored even when status is not 1; showSpec reads this bean and returns early
                // while its info is null. It replaces the empty bean the field starts with.
                mSingleGoodsBean = singleGoodsBean;
                if (1 == singleGoodsBean.getStatus()) {
                    if (singleGoodsBean.getInfo() != null) {
                        // Shop info is optional; when it is missing, shopName keeps its launch
                        // value and the shop-level pricing fields keep their defaults.
                        if (singleGoodsBean.getInfo().getShopInfo() != null) {
                            hasCanJu = singleGoodsBean.getInfo().getShopInfo().getHasCanJu();
                            canJuPrice = singleGoodsBean.getInfo().getShopInfo().getCanJuPrice();
                            freeYunFei = singleGoodsBean.getInfo().getShopInfo().getFreeYunFei();
                            fixedWeightCost = singleGoodsBean.getInfo().getShopInfo().getFixedWeightCost();
                            withinWeight = singleGoodsBean.getInfo().getShopInfo().getWithinWeight();
                            oneKgWeightCost = singleGoodsBean.getInfo().getShopInfo().getOneKgWeightCost();
                            shopName = singleGoodsBean.getInfo().getShopInfo().getShopName();
                        }

                        // Limit and price values from the response replace the field defaults;
                        // price is later used by the plus and minus buttons and as getPrice's
                        // fallback.
                        canBuyCount = singleGoodsBean.getInfo().getCanBuyCount();
                        canBuyTimes = singleGoodsBean.getInfo().getCanBuyTimes();
                        canBuyType = singleGoodsBean.getInfo().getCanBuyType();
                        price = singleGoodsBean.getInfo().getPrice();
                        originalPrice = singleGoodsBean.getInfo().getOriginalPrice();
                        isZhekou = singleGoodsBean.getInfo().getIsZhekou();
                        weight = singleGoodsBean.getInfo().getWeight();
                        goodsPacketPrice = singleGoodsBean.getInfo().getPacketPrice();
                        if (singleGoodsBean.getInfo() != null && singleGoodsBean.getInfo().getGoodsSpecsValList() != null) {
                            goodsSpecsValListBeanList.addAll(singleGoodsBean.getInfo().getGoodsSpecsValList());
                        }
                        if (singleGoodsBean.getInfo() != null && singleGoodsBean.getInfo().getGoodsSpecsList() != null) {
                            goodsSpecsListBeanList.addAll(singleGoodsBean.getInfo().getGoodsSpecsList());
                        }
                        if (singleGoodsBean.getInfo() != null && singleGoodsBean.getInfo().getGoodsImagesList() != null && singleGoodsBean.getInfo().getGoodsImagesList().size() > 0) {
                            goodsImagesListBeen.clear();
                            goodsImagesListBeen.addAll(singleGoodsBean.getInfo().getGoodsImagesList());
                            singLeGoodAdapter.notifyDataSetChanged();
                        }

                        List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsList = singleGoodsBean.getInfo().getGoodsSpecsList();
                        // Any non-empty language preference other than cn takes name and
                        // description from the language JSON through LanguageUtils; an empty or cn
                        // value uses the plain fields.
                        String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                        if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                            tvGoodsDetailName.setText(LanguageUtils.getGsonString(singleGoodsBean.getInfo().getNameLang(), mContext));
                            tvOldGoodsDetailName.setText(LanguageUtils.getGsonString(singleGoodsBean.getInfo().getNameLang(), mContext));
                            tvGoodsDetailContent.setText(LanguageUtils.getGsonString(singleGoodsBean.getInfo().getDescsLang(), mContext));
                        } else {
                            tvGoodsDetailName.setText(singleGoodsBean.getInfo().getName());
                            tvOldGoodsDetailName.setText(singleGoodsBean.getInfo().getName());
                            tvGoodsDetailContent.setText(singleGoodsBean.getInfo().getDescs());
                        }

                        // kucun bounds the plus buttons; until this line runs it is 0, so a plus
                        // click before the response only shows the lack-of-stock toast.
                        kucun = singleGoodsBean.getInfo().getStock();
                        // Picks the add controls. With isWork 1 the gate is stock; otherwise it is
                        // isAppointment. Past the gate, a single-spec goods with attribute groups,
                        // or any multi-spec goods, shows the select-spec button and hides the
                        // plus/minus bar; a plain single-spec goods shows the bar. Example: isWork
                        // 1, stock 5, not multi-spec, two attribute groups gives the select-spec
                        // button.
                        if (1 == isWork) {
                            if (singleGoodsBean.getInfo().getStock() <= 0) {
                                linGoodsDetailAddCar.setVisibility(View.GONE);
                                linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                tvOldType.setVisibility(View.GONE);
                            } else {
                                if (singleGoodsBean.getInfo().getIsMultiSpecs() == 0) {
                                    if (singleGoodsBean.getInfo().getGoodsAttrVOList().size() > 0) {
                                        linGoodsDetailAddCar.setVisibility(View.GONE);
                                        linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                        tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                        tvOldType.setVisibility(View.VISIBLE);
                                    } else {
                                        linGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                        linOldGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    linGoodsDetailAddCar.setVisibility(View.GONE);
                                    linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                    tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                    tvOldType.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (isAppointment == 0) {
                                linGoodsDetailAddCar.setVisibility(View.GONE);
                                linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                tvOldType.setVisibility(View.GONE);
                            } else {
                                if (singleGoodsBean.getInfo().getIsMultiSpecs() == 0) {
                                    if (singleGoodsBean.getInfo().getGoodsAttrVOList().size() > 0) {
                                        linGoodsDetailAddCar.setVisibility(View.GONE);
                                        linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                        tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                        tvOldType.setVisibility(View.VISIBLE);
                                    } else {
                                        linGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                        linOldGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    linGoodsDetailAddCar.setVisibility(View.GONE);
                                    linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                    tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                    tvOldType.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // The stock part is dropped when the hasStock preference is "0", leaving
                        // the text to start with the separator. The sales number prefers a
                        // positive show count, then a positive sell count, else 0; e.g. stock 12,
                        // show count 0 and sell count 30 print stock 12 and sales 30.
                        String hasStock = SharePreferenceMethodUtils.getHasStock();
                        String stockStr = "库存" + singleGoodsBean.getInfo().getStock();
                        if ("0".equals(hasStock)) {
                            stockStr = "";
                        }
                        if (singleGoodsBean.getInfo().getShowSellCount() > 0) {
                            tvOldGoodsDetailSale.setText(stockStr + " | " + "月售" + singleGoodsBean.getInfo().getShowSellCount());
                        } else if (singleGoodsBean.getInfo().getSellCount() > 0) {
                            tvOldGoodsDetailSale.setText(stockStr + " | " + "月售" + singleGoodsBean.getInfo().getSellCount());
                        } else {
                            tvOldGoodsDetailSale.setText(stockStr + " | " + "月售" + "0");
                        }
                        //现价与原价
                        NumberFormat nf = NumberFormat.getNumberInstance();
                        nf.setMaximumFractionDigits(2);
                        String price2 = nf.format(singleGoodsBean.getInfo().getPrice());
                        String OriginalPrice = nf.format(singleGoodsBean.getInfo().getOriginalPrice());
                        tvGoodsDetailNewPrice.setText(getResources().getString(R.string.currency) + price2);
                        tvOldGoodsDetailOldPrice.setText(getResources().getString(R.string.currency) + OriginalPrice);
                        tvGoodsDetailOldPrice.setText(getResources().getString(R.string.currency) + OriginalPrice);
                        //设置图片加载器
                        banner.setImageLoader(new GlideImageLoader());
                        //设置指示器位置（当banner模式中有指示器时）
                        banner.setIndicatorGravity(BannerConfig.CENTER);
                        //设置图片轮播时间
                        banner.setDelayTime(5000);
                        // Banner images come from the server list when non-empty, else from the
                        // single goods image url, else the banner starts with an empty list;
                        // images rotate every 5000 ms.
                        List<String> images = new ArrayList<>();
                        if (singleGoodsBean.getInfo().getGoodsImagesList() != null && singleGoodsBean.getInfo().getGoodsImagesList().size() > 0) {
                            for (SingleGoodsBean.InfoBean.GoodsImagesListBean imagesListBean : singleGoodsBean.getInfo().getGoodsImagesList()) {
                                images.add(imagesListBean.getUrl());
                            }
                        } else if (!TextUtils.isEmpty(singleGoodsBean.getInfo().getImageUrl())) {
                            images.add(singleGoodsBean.getInfo().getImageUrl());
                        }
                        banner.setImages(images);
                        banner.start();
                        // Multi-spec goods merge stored quantities into their spec list before
                        // drawing; otherwise the cart bar and this goods' badge are drawn straight
                        // from the database.
                        if (1 == singleGoodsBean.getInfo().getIsMultiSpecs() && goodsSpecsList != null && goodsSpecsList.size() > 0) {
                            isMultiSpecs = true;
                            showMulSpecs(goodsSpecsList);
                        } else {
                            isMultiSpecs = false;
                            showShopCarCount(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(ModSingleGoodBaseActivity.this, singleGoodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(ModSingleGoodBaseActivity.this, R.string.Network_connection_error);
            }
        });
    }

    /**
     * Null unless the selected-school preference holds a number; passed to GoodsSpecsAdapter and
     * to the spec-popup ShopCarBean.
     */
    protected Long schoolId;

    /**
     * 显示多规格商品
     *
     * @param list
     */

    protected void showMulSpecs(List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> list) {
        // Copies stored quantities and markIds onto matching spec beans by comparing each spec id
        // with each cart row's specsId for this shop, goods and user; e.g. a spec with id 7 and a
        // row with specsId 7 and number 3 ends with number 3. Beans or rows with null ids are
        // skipped.
        if (ValidateUtil.isAbsList(list)) {
            //遍历所有该店铺的商品购物车
            List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, username);
            if (ValidateUtil.isAbsList(dbGoodsList)) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && list.get(i).getId() != null) {
                        for (int j = 0; j < dbGoodsList.size(); j++) {
                            if (dbGoodsList.get(j) != null && dbGoodsList.get(j).getSpecsId() != null) {
                                // Subtracting the two boxed ids compares their values after
                                // unboxing; == on two Long objects would compare references
                                // instead.
                                if (0 == list.get(i).getId() - dbGoodsList.get(j).getSpecsId()) {
                                    list.get(i).setMarkId(dbGoodsList.get(j).getMarkId());
                                    list.get(i).setNumber(dbGoodsList.get(j).getNumber());
                                }
                            }
                        }
                    }
                }
            }
            // Appended rather than replaced. The adapter receives the current fee, coordinate and
            // flag values as constructor arguments, so later reassignment of those fields does not
            // reach it.
            specsList.addAll(list);
            specsAdapter = new GoodsSpecsAdapter(this, specsList, username, lat, lng, yunfei, startfree, isWork, schoolId, packetPrice, isAppointment);
            lvListView.setAdapter(specsAdapter);
            specsAdapter.setOnCallBackListener(new onCallSingleListener() {
                // The adapter supplies the spec-level values; this fills in the shop and goods
                // values it lacks, including the name currently shown in the title view, before
                // the common save path.
                @Override
                public void updateProduct(ShopCarBean shopCarBean, int stock) {
                    shopCarBean.setShopId(shopId);
                    shopCarBean.setCategoryId(categoryId);
                    shopCarBean.setShopName(shopName);
                    shopCarBean.setGoodsName(tvGoodsDetailName.getText().toString());
                    shopCarBean.setIsPeisong(isPeisong);
                    shopCarBean.setImageUrl(imageUrl);
                    shopCarBean.setImageUrlB(imageUrlB);
                    shopCarBean.setPacketPrice(packetPrice);
                    shopCarBean.setOriginalPrice(originalPrice);
                    updateGoods(shopCarBean, stock);
                }
            });
        }
        // Runs even when the spec list is empty, so the cart bar is drawn once after the detail
        // load either way.
        showShopCarCount(false);
    }


    /**
     * Common save path for cart changes. It finds the existing row for this shop, goods, spec,
     * attribute text and user, reuses that row's markId (0 when none), copies spec-level values
     * from the argument and shop-level values from this activity into a fresh ShopCarBean, saves
     * it, patches specsList, redraws the bar and posts a key-51 event. The stock argument is only
     * forwarded into that event: add paths pass 1, reduce paths pass 2.
     */
    private void updateGoods(ShopCarBean shopCarBean, int stock) {
        //更新购物车的同时，更新左侧菜单的加入按钮数量
        String goodsAttrVals = "";
        // A null or empty attribute string is normalised to "" so the lookup and the saved row use
        // the same key.
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            goodsAttrVals = shopCarBean.goodsAttrVals;
        }
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(shopId, shopCarBean.getGoodsId(), shopCarBean.getSpecsId(), goodsAttrVals, username);
        int markId = 0;
        if (list != null && list.size() > 0) {
            markId = list.get(0).getMarkId();
        }
        ShopCarBean shopCarDb = new ShopCarBean();
        shopCarDb.setNumber(shopCarBean.getNumber());
        shopCarDb.setMarkId(markId);
        shopCarDb.setUsername(shopCarBean.getUsername());
        shopCarDb.setShopId(shopId);
        shopCarDb.setShopName(shopName);
        shopCarDb.setType(1);
        shopCarDb.setCategoryId(shopCarBean.getCategoryId());
        shopCarDb.setGoodsId(shopCarBean.getGoodsId());
        shopCarDb.setSpecsId(shopCarBean.getSpecsId());
        shopCarDb.setIsZhekou(isZhekou);
        shopCarDb.setMinBuyCount(shopCarBean.getMinBuyCount());
        if (shopCarBean.getSpecsName() != null) {
            shopCarDb.setSpecsName(shopCarBean.getSpecsName());
        } else {
            shopCarDb.setSpecsName("");
        }
        shopCarDb.goodsAttrVals = goodsAttrVals;
        // This replaces the activity shopName set a few lines up with the argument's value, so the
        // saved name is whatever the caller put on the bean.
        shopCarDb.setShopName(shopCarBean.getShopName());
        shopCarDb.setImageUrl(shopCarBean.getImageUrl());
        shopCarDb.setImageUrlB(shopCarBean.getImageUrlB());
        shopCarDb.setGoodsName(shopCarBean.getGoodsName());
        shopCarDb.setPrice(shopCarBean.getPrice());
        shopCarDb.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
        shopCarDb.setIsPeisong(isPeisong);
        shopCarDb.setIsDaodian(isDaodian);
        shopCarDb.setYunfei(yunfei);
        shopCarDb.setStartFree(startfree);
        shopCarDb.setLat(shopCarBean.getLat());
        shopCarDb.setLng(shopCarBean.getLng());
        shopCarDb.setStock(shopCarBean.getStock());
        shopCarDb.setSchoolId(shopCarBean.getSchoolId());
        shopCarDb.setCanZhiYou(shopCarBean.getCanZhiYou());
        shopCarDb.setPacketPrice(shopCarBean.getPacketPrice());
        shopCarDb.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());

        shopCarDb.setHasCanJu(hasCanJu);
        shopCarDb.setCanJuPrice(canJuPrice);

        shopCarDb.setAppointAfterTime(appointAfterTime);
        shopCarDb.setAppointAfterDate(appointAfterDate);
        shopCarDb.setIsAppointment(isAppointment);
        shopCarDb.setFreeYunFei(freeYunFei);

        shopCarDb.setFixedCost(fixedCost);
        shopCarDb.setWithinDistance(withinDistance);
        shopCarDb.setOneKmCost(oneKmCost);
        shopCarDb.setGroup(isGroup);
        shopCarDb.setExpectDeliveryTime(expectDeliveryTime);
        shopCarDb.setOriginalPrice(originalPrice);
        shopCarDb.setWeight(shopCarBean.getWeight());

        shopCarDb.setWithinWeight(withinWeight);
        shopCarDb.setFixedWeightCost(fixedWeightCost);
        shopCarDb.setOneKgWeightCost(oneKgWeightCost);

        shopCarDb.setSchoolName(schoolName);
        shopCarDb.setAgentId(agentId);

        shopCarDb.setCanBuyCount(canBuyCount);
        shopCarDb.setCanBuyType(canBuyType);

        shopCarDb.setStock(shopCarBean.getStock());
        shopCarDb.setInitialPrice(shopCarBean.getInitialPrice());
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarDb);

        // Spec counts are patched only for beans of this shop; a non-empty specsList means
        // specsAdapter exists, since showMulSpecs creates both together.
        if (0 == shopId - shopCarBean.getShopId()) {
            if (specsList != null && specsList.size() > 0) {
                for (int i = 0; i < specsList.size(); i++) {
                    if (specsList.get(i) != null) {
                        if (0 == specsList.get(i).getId() - shopCarBean.getSpecsId()) {
                            specsList.get(i).setMarkId(shopCarDb.getMarkId());
                            specsList.get(i).setNumber(shopCarBean.getNumber());
                        }
                    }
                }
                specsAdapter.notifyDataSetChanged();
            }
        }
        // showShopCarCount(true) then recounts everything from the database and copies the stored
        // numbers back onto specsList.
        showShopCarCount(true);
        // Tags the event with this class name; onEventMainThread skips events tagged with the
        // SingleGoodActivity name, but events tagged with this class pass that check and are
        // handled here again.
        shopCarDb.setFromPageName(this.getClass().getName());
        //51：购物车事件
        EventBus.getDefault().post(new CommonEvent(51, stock, shopCarDb));
    }


    /**
     * @Description: 显示购物车底部布局
     */
    private void showShopCarCount(boolean isSpecs) {
        // Rebuilds the cart bar from the database rows for this shop and user. Each row adds its
        // number to count and number times price to the total; a row for this goods with a
        // positive number also sets the badge and number when the goods is not multi-spec.
        // Example: rows of 2 × 3.5 for this goods and 1 × 10 for another give count 3, total 17.0
        // and number 2.
        if (shopCarDBList != null && shopCarDBList.size() > 0) {
            shopCarDBList.clear();
        }
        int count = 0;
        // number is reset here because it is re-summed from the rows below.
        number = 0;
        double sumPrice = 0;
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    // The badge and minus buttons are made visible here but hidden again below
                    // only when the whole shop count is 0, not when just this goods reaches 0; the
                    // minus clicks hide them themselves at 0.
                    if (0 == list.get(i).getGoodsId() - goodsId && !isMultiSpecs && list.get(i).getNumber() > 0) {
                        tvGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                        tvOldGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                        tvGoodsDetailAddCarNumber.setText(list.get(i).getNumber() + "");
                        tvOldGoodsDetailAddCarNumber.setText(list.get(i).getNumber() + "");
                        ivGoodsDetailReduce.setVisibility(View.VISIBLE);
                        ivOldGoodsDetailReduce.setVisibility(View.VISIBLE);
                        number += list.get(i).getNumber();
                    }
                    count += list.get(i).getNumber();
                    sumPrice = DoubleUtil.sum(sumPrice, DoubleUtil.mul(list.get(i).getNumber(), list.get(i).getPrice()));
                    // With isSpecs true the stored numbers are copied onto spec beans with the
                    // same spec id; the else branch further down zeroes every spec number when the
                    // shop has no rows.
                    if (isSpecs) {
                        if (specsList != null && specsList.size() > 0) {
                            for (int j = 0; j < specsList.size(); j++) {
                                if (specsList.get(j) != null) {
                                    if (0 == list.get(i).getSpecsId() - specsList.get(j).getId()) {
                                        specsList.get(j).setNumber(list.get(i).getNumber());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The list shared with the small cart adapter is refilled with every row returned for
            // this shop and user.
            if (shopCarDBList != null) {
                shopCarDBList.addAll(list);
            }

            if (isSpecs) {
                if (specsAdapter != null) {
                    specsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (isSpecs) {
                if (specsList != null && specsList.size() > 0) {
                    for (int i = 0; i < specsList.size(); i++) {
                        if (specsList.get(i) != null) {
                            specsList.get(i).setNumber(0);
                        }
                    }
                }
            }
            if (isSpecs) {
                if (specsAdapter != null) {
                    specsAdapter.notifyDataSetChanged();
                }
            }
        }

        // littleCarUpdateCount draws the money, fee and settle state; the lines after it hide the
        // badges and reset number when the shop cart holds nothing.
        littleCarUpdateCount(count, sumPrice);
        if (count <= 0) {
            tvBuyCarGoodsNum.setVisibility(View.GONE);
            tvGoodsDetailAddCarNumber.setVisibility(View.GONE);
            tvOldGoodsDetailAddCarNumber.setVisibility(View.GONE);
            ivGoodsDetailReduce.setVisibility(View.GONE);
            ivOldGoodsDetailReduce.setVisibility(View.GONE);
            number = 0;
        } else {
            tvBuyCarGoodsNum.setVisibility(View.VISIBLE);
            tvBuyCarGoodsNum.setText(count + "");
        }
        // The small cart adapter is refreshed last so it shows the rows just copied into
        // shopCarDBList.
        if (shopCarLittleAdapter != null) {
            shopCarLittleAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 购物车底部
     *
     * @param count 商品总数
     * @param price 总价
     */
    protected void littleCarUpdateCount(int count, double price) {
        //商品总数
        if (count > 0) {
            //商品价格
            tvBuyCarGoodsMoney.setTextColor(ContextCompat.getColor(this, R.color.green_04));
            // Here price is the cart total parameter, which hides the goods price field;
            // sysCommon.formatDouble2 formats it for the money label.
            tvBuyCarGoodsMoney.setText(getResources().getString(R.string.currency) + " " + sysCommon.formatDouble2(price));

            tvBuyCarGoodsNum.setText(count + "");
            if (1 == isPeisong) {
                tvBuyCarGoodsSendMoney.setVisibility(View.VISIBLE);
                // The fee label appears only for delivery shops whose fee text is non-empty and is
                // not the fixed free-delivery literal.
                if (!TextUtils.isEmpty(yunfei) && !"免费配送".equals(yunfei)) {
                    tvBuyCarGoodsSendMoney.setText(getResources().getString(R.string.Distribution) + yunfei);
                } else {
                    tvBuyCarGoodsSendMoney.setVisibility(View.GONE);
                }
                // Both delivery branches apply the same minimum-order rule: a total at or above
                // startfree enables ordering, otherwise the button shows the shortfall. Example:
                // startfree 20 and total 15.5 show the shortfall 20 minus 15.5 from DoubleUtil.sub
                // and leave isArriveDeliveryPrice false.
                if (JYMathDoubleUtils.str2Double(startfree) <= price) {
                    tvBuyCarSettle.setText(R.string.Place_Order);
                    tvBuyCarSettle.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tvBuyCarSettle.setBackgroundColor(ContextCompat.getColor(this, R.color.green_04));
                    isArriveDeliveryPrice = true;
                } else {
                    tvBuyCarSettle.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
                    tvBuyCarSettle.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
                    tvBuyCarSettle.setText(getResources().getString(R.string.Still_poor) + DoubleUtil.sub(JYMathDoubleUtils.str2Double(startfree), price));
                    isArriveDeliveryPrice = false;
                }
            } else {
                if (JYMathDoubleUtils.str2Double(startfree) <= price) {
                    tvBuyCarSettle.setText(R.string.Place_Order);
                    tvBuyCarSettle.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tvBuyCarSettle.setBackgroundColor(ContextCompat.getColor(this, R.color.green_04));
                    isArriveDeliveryPrice = true;
                } else {
                    tvBuyCarSettle.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
                    tvBuyCarSettle.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
                    tvBuyCarSettle.setText(getResources().getString(R.string.Still_poor) + DoubleUtil.sub(JYMathDoubleUtils.str2Double(startfree), price));
                    isArriveDeliveryPrice = false;
                }
            }
            tvBuyCarGoodsNum.setVisibility(View.VISIBLE);
        } else {
            //商品为0
            tvBuyCarGoodsNum.setText("");
            // Empty cart: a delivery shop shows the minimum amount with the currency sign and
            // blocks settling; a non-delivery shop leaves isArriveDeliveryPrice true, and
            // gotoOrderSure then finds no rows and shows the choose-merchandise toast.
            if (1 == isPeisong) {
                tvBuyCarSettle.setText("￥" + startfree + getResources().getString(R.string.charging_fee));
                tvBuyCarSettle.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
                tvBuyCarSettle.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
                isArriveDeliveryPrice = false;
            } else {
                isArriveDeliveryPrice = true;
            }
            tvBuyCarSettle.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
            tvBuyCarGoodsMoney.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
            tvBuyCarGoodsMoney.setText(R.string.Unselected_commodities);
            // An empty cart also closes the small cart panel.
            rlShopGoodsBuyCar.setVisibility(View.GONE);
            lvShopGoodsBuyCar.setVisibility(View.GONE);
            tvBuyCarGoodsNum.setVisibility(View.GONE);
        }
    }

    /**
     * Resets number, clears the stored cart for this shop through SysDBUtils, posts a key-51 event
     * with value 3 and the shop id as text, which onEventMainThread here also receives and parses
     * back, then redraws the bar with spec updates on.
     */
    private void clearShopCar() {
        number = 0;
        SysDBUtils.getInstance().clearShopCar(shopId);
        EventBus.getDefault().post(new CommonEvent(51, 3, shopId + ""));
        showShopCarCount(true);
    }

    /**
     * 跳转确认订单
     */
    private void gotoOrderSure() {
        // Reads this shop's rows for the user from the database again and hands them to
        // OrderSureActivityV2 together with the shop's delivery, fee and appointment settings;
        // with no rows it only shows a toast.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(ModSingleGoodBaseActivity.this, OrderSureActivityV2.class);
            // Passed as a Serializable extra, so the order page receives the rows through the
            // intent rather than sharing these objects.
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopName", shopName);
            intent.putExtra("isPeiSong", isPeisong);
            intent.putExtra("isDaoDian", isDaodian);
            // Coordinates travel as text under the shoplat and shoplng keys, e.g. "0.0" when the
            // launch extras lacked them.
            intent.putExtra("shoplat", lat + "");
            intent.putExtra("shoplng", lng + "");
            intent.putExtra("yunfei", yunfei);
            intent.putExtra("hasOrder", hasOrder);

            intent.putExtra("hasCanJu", hasCanJu);
            intent.putExtra("canJuPrice", canJuPrice);

            intent.putExtra("isAppointment", isAppointment);
            intent.putExtra("appointAfterDate", appointAfterDate);
            intent.putExtra("appointAfterTime", appointAfterTime);
            intent.putExtra("freeYunFei", freeYunFei);
            intent.putExtra("freeYunFeiMoney", freeYunFeiMoney);

            intent.putExtra("fixedCost", fixedCost);
            intent.putExtra("withinDistance", withinDistance);
            intent.putExtra("oneKmCost", oneKmCost);

            intent.putExtra("expectDeliveryTime", expectDeliveryTime);

            intent.putExtra("agentId", agentId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(ModSingleGoodBaseActivity.this, R.string.Please_choose_merchandise);
        }
    }

    /**
     * Goods weight from the detail response and starting weight from its shop info; both are saved
     * on cart rows as text.
     */
    private String weight;//单个商品重量
    private String withinWeight;//起步重量
    /**
     * eventbus通知事件
     *
     * @param event
     */
    public void onEventMainThread(final CommonEvent event) {
        //51：购物车事件
        if (51 == event.getKey()) {
            // For values 1 and 2 the event object is the changed ShopCarBean; value 3 is the clear
            // case handled below, and other values are ignored.
            switch (event.getOp()) {
                case 1:
                case 2:
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    if (shopCarBean != null) {
                        // Events tagged with the SingleGoodActivity class name are skipped
                        // entirely; untagged events and this page's own events continue.
                        if (!TextUtils.isEmpty(shopCarBean.getFromPageName()) && "com.eltalin.baidushenghuo.activity.home.SingleGoodActivity".equalsIgnoreCase(shopCarBean.getFromPageName())) {
                            return;
                        }
                        // Spec counts are patched only when this page shows multi-spec goods and
                        // the event is for the same shop and goods; other cart changes just redraw
                        // the bar.
                        if (0 == shopId - shopCarBean.getShopId() && 0 == goodsId - shopCarBean.getGoodsId() && isMultiSpecs) {
                            if (specsList != null && specsList.size() > 0) {
                                for (int i = 0; i < specsList.size(); i++) {
                                    if (specsList.get(i) != null) {
                                        if (0 == specsList.get(i).getId() - shopCarBean.getSpecsId()) {
                                            specsList.get(i).setNumber(shopCarBean.getNumber());
                                        }
                                    }
                                }
                                specsAdapter.notifyDataSetChanged();
                            }
                        }
                        showShopCarCount(false);
                    }
                    break;
                case 3:
                    //清空购物车
                    tvBuyCarGoodsNum.setVisibility(View.GONE);
                    // The bar is redrawn with spec updates before the shop check, so a clear event
                    // for any shop refreshes it.
                    showShopCarCount(true);
                    // Op 3 expects the event object to be the shop id, as a Long or its decimal
                    // string. A null object returns after the cart views have already been refreshed.
                    Long shopId = event.getObj() == null ? null : Long.valueOf(event.getObj().toString());
                    if (shopId == null) {
                        return;
                    }
                    // this.shopId is required here because the local shopId above hides the field.
                    if (0 == this.shopId - shopId) {
                        if (specsList != null && specsList.size() > 0) {
                            for (int i = 0; i < specsList.size(); i++) {
                                if (specsList.get(i) != null) {
                                    specsList.get(i).setNumber(0);
                                }
                            }
                            specsAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 获取所选商品的购买次数
     */
    protected void getHasBuyCount(final ShopCarBean shopCarBean, int canBuyType, final int stock) {
        // Maps the stored limit type to the request value: 1 becomes 0, 2 becomes 1, and any other
        // value is sent unchanged; e.g. a type of 2 sends "1".
        int type = canBuyType;
        if (canBuyType == 1) {
            type = 0;
        } else if (canBuyType == 2) {
            type = 1;
        }

        ApiOrderActions.getGoodsHasBuyCount(shopCarBean.getGoodsId() + "", type + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean bean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == bean.getStatus()) {
                        // Compares with the activity's canBuyType and canBuyCount fields, not the
                        // canBuyType argument. When the bought count from info is at or above
                        // canBuyCount, the bean's price becomes its original price before saving;
                        // e.g. limit 2 and a reply of 2 revert the price.
                        if (ModSingleGoodBaseActivity.this.canBuyType != 0 && bean.getInfo() != null && Integer.valueOf(bean.getInfo().toString()) >= canBuyCount) {
                            //达到限购次数时按原价购买
                            ToastUtil.showToast(ModSingleGoodBaseActivity.this, "已达到限购次数，原价购买");
                            shopCarBean.setPrice(shopCarBean.getOriginalPrice());
                        }
                    } else {
                        ToastUtil.showToast(ModSingleGoodBaseActivity.this, bean.getError());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The save runs after any success reply, including error statuses and exceptions
                // while parsing, and also on network failure; both paths pass the add value 1
                // whatever stock was given.
                updateGoods(shopCarBean, 1);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateGoods(shopCarBean, 1);
                ToastUtil.showToast(ModSingleGoodBaseActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * One handler for all bound clicks. The new and old plus buttons share the stock and limit
     * checks, but only the new one goes through getHasBuyCount, while the old one saves directly.
     */
    @OnClick({R.id.iv_back, R.id.iv_old_goods_detail_add, R.id.tv_goods_detail_select_spec,
            R.id.lin_goods_show_car, R.id.tv_buy_car_settle, R.id.tv_clear_buy_car, R.id.view_buy_car_close,
            R.id.iv_old_goods_detail_reduce, R.id.iv_goods_detail_add, R.id.iv_goods_detail_reduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_old_goods_detail_add:
                // number below kucun means another unit is in stock; e.g. kucun 3 and number 3
                // give the lack-of-stock toast.
                if (number < kucun) {
                    if (canBuyType != 0 && canBuyCount != 0 && number >= canBuyCount) {
                        ToastUtil.showToast(this, getResources().getString(R.string.restricted_purchase) + canBuyCount + getResources().getString(R.string.piece));
                        return;
                    }
                    // number is increased before the bean is built, because the bean carries the
                    // new total quantity rather than a change of one.
                    number++;
                    tvGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    tvOldGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    ivOldGoodsDetailReduce.setVisibility(View.VISIBLE);
                    ivGoodsDetailReduce.setVisibility(View.VISIBLE);
                    tvGoodsDetailAddCarNumber.setText(number + "");
                    tvOldGoodsDetailAddCarNumber.setText(number + "");
                    String goodsName = tvGoodsDetailName.getText().toString();
                    // Single-spec bean with spec id 0 and the goods price from the detail
                    // response; the positional arguments must follow ShopCarBean's constructor
                    // order.
                    ShopCarBean bean = new ShopCarBean(
                            markId,
                            username, shopId,
                            categoryId,
                            goodsId,
                            0L,
                            shopName,
                            imageUrl,
                            imageUrlB,
                            goodsName,
                            price,
                            0,
                            number,
                            isPeisong,
                            isDaodian,
                            lat,
                            lng,
                            yunfei,
                            startfree,
                            0L,
                            0,
                            packetPrice, goodsPacketPrice, 0, 0.00, originalPrice, isZhekou, weight);
                    bean.setCanBuyCount(canBuyCount);
                    bean.setCanBuyTimes(canBuyTimes);
                    bean.setCanBuyType(canBuyType);
                    updateGoods(bean, 1);
                } else {
                    ToastUtil.showToast(this, R.string.Lack_of_stock);
                }
                break;
            case R.id.iv_goods_detail_add:
                if (number < kucun) {
                    if (canBuyType != 0 && canBuyCount != 0 && number >= canBuyCount) {
                        ToastUtil.showToast(this, getResources().getString(R.string.restricted_purchase) + canBuyCount + getResources().getString(R.string.piece));
                        return;
                    }
                    number++;
                    tvGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    tvOldGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    ivOldGoodsDetailReduce.setVisibility(View.VISIBLE);
                    ivGoodsDetailReduce.setVisibility(View.VISIBLE);
                    tvGoodsDetailAddCarNumber.setText(number + "");
                    tvOldGoodsDetailAddCarNumber.setText(number + "");
                    String goodsName = tvGoodsDetailName.getText().toString();
                    ShopCarBean bean = new ShopCarBean(
                            markId,
                            username,
                            shopId,
                            categoryId,
                            goodsId,
                            0L,
                            shopName,
                            imageUrl,
                            imageUrlB,
                            goodsName,
                            price,
                            0,
                            number,
                            isPeisong,
                            isDaodian,
                            lat,
                            lng,
                            yunfei,
                            startfree,
                            0L,
                            0,
                            packetPrice, goodsPacketPrice, 0, 0.00, originalPrice, isZhekou, weight);
                    bean.setCanBuyCount(canBuyCount);
                    bean.setCanBuyTimes(canBuyTimes);
                    bean.setCanBuyType(canBuyType);
                    getHasBuyCount(bean, canBuyType, 1);
                } else {
                    ToastUtil.showToast(this, R.string.Lack_of_stock);
                }
                break;
            case R.id.iv_old_goods_detail_reduce:
                // Minus never goes below 0; at 0 the badge and minus buttons are hidden and the
                // bean is still saved, with number 0.
                if (number > 0) {
                    number--;
                    if (0 == number) {
                        tvGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        tvOldGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        ivOldGoodsDetailReduce.setVisibility(View.GONE);
                        ivGoodsDetailReduce.setVisibility(View.GONE);
                    }
                    tvGoodsDetailAddCarNumber.setText(number + "");
                    tvOldGoodsDetailAddCarNumber.setText(number + "");
                    String goodsName = tvGoodsDetailName.getText().toString();
                    ShopCarBean bean = new ShopCarBean(
                            markId,
                            username,
                            shopId,
                            categoryId,
                            goodsId,
                            0L,
                            shopName,
                            imageUrl,
                            imageUrlB,
                            goodsName,
                            price,
                            0,
                            number,
                            isPeisong,
                            isDaodian,
                            lat,
                            lng,
                            yunfei,
                            startfree,
                            0L,
                            0,
                            packetPrice, goodsPacketPrice, 0, 0.00, originalPrice, isZhekou, weight);
                    bean.setCanBuyCount(canBuyCount);
                    bean.setCanBuyTimes(canBuyTimes);
                    bean.setCanBuyType(canBuyType);
                    // Passes 2, which updateGoods forwards into the key-51 event for reduce
                    // changes.
                    updateGoods(bean, 2);
                }
                break;
            case R.id.iv_goods_detail_reduce:
                if (number > 0) {
                    number--;
                    if (0 == number) {
                        tvGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        tvOldGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        ivOldGoodsDetailReduce.setVisibility(View.GONE);
                        ivGoodsDetailReduce.setVisibility(View.GONE);
                    }
                    tvGoodsDetailAddCarNumber.setText(number + "");
                    tvOldGoodsDetailAddCarNumber.setText(number + "");
                    String goodsName = tvGoodsDetailName.getText().toString();
                    ShopCarBean bean = new ShopCarBean(
                            markId,
                            username,
                            shopId,
                            categoryId,
                            goodsId,
                            0L,
                            shopName,
                            imageUrl,
                            imageUrlB,
                            goodsName,
                            price,
                            0,
                            number,
                            isPeisong,
                            isDaodian,
                            lat,
                            lng,
                            yunfei,
                            startfree,
                            0L,
                            0,
                            packetPrice, goodsPacketPrice, 0, 0.00, originalPrice, isZhekou, weight);
                    bean.setCanBuyCount(canBuyCount);
                    bean.setCanBuyTimes(canBuyTimes);
                    bean.setCanBuyType(canBuyType);
                    updateGoods(bean, 2);
                }
                break;
            case R.id.tv_goods_detail_select_spec:
                showSpec();
                break;
            case R.id.lin_goods_show_car:
                // The badge text decides: empty text returns, and the parsed count opens or closes
                // the panel only when it is positive.
                if (TextUtils.isEmpty(tvBuyCarGoodsNum.getText().toString())) {
                    return;
                }
                if (Integer.valueOf(tvBuyCarGoodsNum.getText().toString()) > 0) {//商品0个时，未打开购物车
                    if (rlShopGoodsBuyCar.getVisibility() == View.GONE) {
                        rlShopGoodsBuyCar.setVisibility(View.VISIBLE);
                        lvShopGoodsBuyCar.setVisibility(View.VISIBLE);
                        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                        rlShopGoodsBuyCar.startAnimation(bottomAnim);
                    } else {
                        rlShopGoodsBuyCar.setVisibility(View.GONE);
                        lvShopGoodsBuyCar.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_buy_car_settle:
                // Settling needs the minimum order reached and an access token; without a token
                // the login page opens and the cart is left as it is.
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    gotoOrderSure();
                }
                break;
            case R.id.tv_clear_buy_car:
                // Clearing also closes the small cart panel.
                clearShopCar();
                rlShopGoodsBuyCar.setVisibility(View.GONE);
                lvShopGoodsBuyCar.setVisibility(View.GONE);
                break;
            case R.id.view_buy_car_close:
                rlShopGoodsBuyCar.setVisibility(View.GONE);
                lvShopGoodsBuyCar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts as an empty bean so showSpec's null checks see no info until initData stores the real
     * response.
     */
    private SingleGoodsBean mSingleGoodsBean = new SingleGoodsBean();
    /**
     * Reused across popups: showSpec clears it, adds one SpecUpData per Spec and hands the same
     * list to SpecLvAdapter; the getSelect helpers and getPrice read it back when the user acts.
     */
    final List<SpecUpData> specUpData = new ArrayList<>();

    /**
     * Builds and shows the spec popup. The goods spec list becomes one Spec marked as the spec
     * group, and each attribute group with values becomes its own Spec. Each Spec becomes a
     * SpecUpData whose first flag is the inverse of isSpecs, so in the helpers below isSX false
     * means the spec group and isSX true means an attribute group.
     */
    private void showSpec() {
        if (mSingleGoodsBean == null || mSingleGoodsBean.getInfo() == null) {
            return;
        }
        specUpData.clear();
        List<Spec> specs = new ArrayList<>();
        List<SpecValues> specValuesList = new ArrayList<>();
        final SingleGoodsBean.InfoBean goodsInfo = mSingleGoodsBean.getInfo();

        if (ValidateUtil.isAbsList(goodsInfo.getGoodsSpecsList())) {
            for (SingleGoodsBean.InfoBean.GoodsSpecsListBean data : goodsInfo.getGoodsSpecsList()) {
                if (data == null) {
                    continue;
                }
                specValuesList.add(new SpecValues("" + data.getId(), data.getName(), data.getNameLang(), "" + data.getPrice(), data.getOriginalPrice(), data.getWeight(), "" + data.getPacketPrice(), data.getStock(), data.getCheckStock()));
            }
            // All spec values go into one group with an empty id, the goods price, and min and max
            // counts of 1.
            Spec spec = new Spec("", "规格", true, specValuesList, goodsInfo.getPrice(), 1, 1);
            specs.add(spec);
        }
        if (ValidateUtil.isAbsList(goodsInfo.getGoodsAttrVOList())) {
            Spec spec;
            for (ZYGoodsAttrVOListData data : goodsInfo.getGoodsAttrVOList()) {
                if (data == null || !ValidateUtil.isAbsList(data.getGoodsAttrValVOList())) {
                    continue;
                }
                // Attribute groups keep their own id and min and max counts and carry price 0.00.
                spec = new Spec(data.id, data.name, false, data.goodsAttrValVOList, 0.00, data.getMinCount(), data.getMaxCount());
                specs.add(spec);
            }
        }

        if (ValidateUtil.isAbsList(specs)) {
            SpecUpData tempSpecUpData;
            for (Spec spec : specs) {
                if (spec == null) {
                    continue;
                }
                tempSpecUpData = new SpecUpData(!spec.isSpecs, spec.id, spec.name, spec.nameLang, spec.price + "", spec.price, "", "", "", spec.minCount, spec.maxCount);
                specUpData.add(tempSpecUpData);
            }
        }

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_spec, null);
        // The popup is centred on the system_bar_tint view, so that view must exist in this
        // activity's layout.
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(inflate, 0, 0, this, 0.3f, true, R.style.register_popp_anim).showCenterOfView(findViewById(R.id.system_bar_tint));
        ListView listview = (ListView) inflate.findViewById(R.id.lv_list_view);
        final TextView tv_goods_price = (TextView) inflate.findViewById(R.id.tv_goods_price);
        // Starts with the goods price; the OnGetSpec callback below replaces it as selections
        // change.
        tv_goods_price.setText("¥" + goodsInfo.getPrice());
        final TextView tv_goods_sale = (TextView) inflate.findViewById(R.id.tv_goods_sale);
        ImageView iv_goods = (ImageView) inflate.findViewById(R.id.iv_goods);
        Glide.with(getApplicationContext()).load(goodsInfo.getImageUrl()).error(R.drawable.icon_no_pic).centerCrop().into(iv_goods);
        if (goodsInfo.getShowSellCount() > 0) {
            tv_goods_sale.setText("库存" + goodsInfo.getStock() + " | " + "月售" + goodsInfo.getShowSellCount());
        } else {
            tv_goods_sale.setText("库存" + goodsInfo.getStock() + " | " + "月售" + goodsInfo.getSellCount());
        }
        final TextView tv_goods_spec = (TextView) inflate.findViewById(R.id.tv_goods_spec);
        final TextView tv_goods_name = (TextView) inflate.findViewById(R.id.tv_goods_name);
        final TextView tv_goods_detail_add_car_number = (TextView) inflate.findViewById(R.id.tv_goods_detail_add_car_number);
        inflate.findViewById(R.id.btn_add_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String specsId = "";
                // A spec id is required when the goods has a spec list; getSelectSpecId returns
                // the id held by the spec-group entry.
                if (!TextUtils.isEmpty(getSelectSpecId(specUpData))) {
                    specsId = getSelectSpecId(specUpData);
                }
                if (goodsInfo.getGoodsSpecsList() != null && goodsInfo.getGoodsSpecsList().size() > 0 && TextUtils.isEmpty(specsId)) {
                    ToastUtil.showToast(ModSingleGoodBaseActivity.this, R.string.Please_select_guige);
                    return;
                }
                String specsName = "";
                if (!TextUtils.isEmpty(getSelectSpecValuesName(specUpData))) {
                    specsName = getSelectSpecValuesName(specUpData);
                }
                // Attribute text is required when the goods has attribute groups;
                // getSelectSpecValuesName returns empty, after its own toast, when any group is
                // below its minimum count.
                if (goodsInfo.getGoodsAttrVOList() != null && goodsInfo.getGoodsAttrVOList().size() > 0 && TextUtils.isEmpty(specsName)) {
                    ToastUtil.showToast(ModSingleGoodBaseActivity.this, R.string.Please_select_guige);
                    return;
                }
                // With an active limit, adding is refused when this page's single-spec number
                // already reaches canBuyCount or when the popup quantity alone exceeds it; e.g.
                // limit 3 and a popup quantity of 4 are refused. The two quantities are not added
                // together before comparing.
                if (canBuyType != 0 && canBuyCount != 0) {
                    if (number >= canBuyCount) {
                        ToastUtil.showToast(ModSingleGoodBaseActivity.this, getResources().getString(R.string.restricted_purchase) + canBuyCount + getResources().getString(R.string.piece));
                        return;
                    } else if (Integer.valueOf(tv_goods_detail_add_car_number.getText().toString()) > canBuyCount) {
                        ToastUtil.showToast(ModSingleGoodBaseActivity.this, getResources().getString(R.string.restricted_purchase) + canBuyCount + getResources().getString(R.string.piece));
                        return;
                    }
                }
                // Second ShopCarBean constructor: goods id, selected spec id or 0, spec name,
                // attribute text, computed price and popup quantity; the setters after it then put
                // this page's shop, image and name values on the bean.
                ShopCarBean bean = new ShopCarBean(
                        markId,
                        username,
                        goodsInfo.getId(),
                        !TextUtils.isEmpty(specsId) ? Long.valueOf(specsId) : 0L,
                        TextUtils.isEmpty(getSelectSpecName(specUpData)) ? "" : getSelectSpecName(specUpData),
                        specsName,
                        goodsInfo.getImageUrl(),
                        goodsInfo.getImageUrlB(),
                        JYMathDoubleUtils.str2Double(getPrice(specUpData)),
                        Integer.valueOf(tv_goods_detail_add_car_number.getText().toString()),
                        1,
                        lat,
                        lng,
                        yunfei,
                        startfree,
                        schoolId,
                        goodsInfo.getStock(), packetPrice, getSelectSpecPacketPrice(specUpData), originalPrice, isZhekou, getSelectSpecWeight(specUpData));
                bean.setShopId(shopId);
                bean.setCategoryId(categoryId);
                bean.setShopName(shopName);
                bean.setGoodsName(tvGoodsDetailName.getText().toString());
                bean.setIsPeisong(isPeisong);
                bean.setImageUrl(imageUrl);
                bean.setImageUrlB(imageUrlB);
                bean.setPacketPrice(packetPrice);
                bean.setCanBuyCount(canBuyCount);
                bean.setCanBuyTimes(canBuyTimes);
                bean.setCanBuyType(canBuyType);
                // initialPrice keeps the computed spec price; a later pass through getHasBuyCount
                // from the small cart can change price but leaves this value alone.
                bean.setInitialPrice(JYMathDoubleUtils.str2Double(getPrice(specUpData)));

                // Dismissed before saving; the popup's add goes straight to updateGoods without
                // the server purchase-count check.
                mPop.dismiss();
                updateGoods(bean, 1);
            }
        });
        inflate.findViewById(R.id.iv_goods_detail_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int goodsCount = Integer.parseInt(tv_goods_detail_add_car_number.getText().toString());
                // Minus in the popup stops at 1, so the quantity label never reads 0.
                if (goodsCount > 1) {
                    goodsCount--;
                    tv_goods_detail_add_car_number.setText(goodsCount + "");
                }
            }
        });
        inflate.findViewById(R.id.iv_goods_detail_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no bound in the popup; the limit is checked only on the add-to-cart
                // button, and stock is not checked on this path.
                int count = Integer.parseInt(tv_goods_detail_add_car_number.getText().toString()) + 1;//商品数量加一


                tv_goods_detail_add_car_number.setText(count + "");
            }
        });
        inflate.findViewById(R.id.iv_goods_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        inflate.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        tv_goods_name.setText(goodsInfo.getName());
        // The adapter receives specUpData and the Spec list; its OnGetSpec callback redraws the
        // selected-values text and the price from specUpData.
        final SpecLvAdapter adapter = new SpecLvAdapter(mContext, R.layout.item_spec_json, specUpData);
        listview.setAdapter(adapter);
        adapter.setData(specs);
        adapter.setOnGetSpec(new SpecLvAdapter.OnGetSpec() {
            @Override
            public void OnGetSpec() {
                String price = getPrice(specUpData);
                tv_goods_spec.setText("已选：" + getSelectSpec(specUpData));
                // getPrice falls back to the goods price when no spec-group entry has a price, so
                // "0.00" appears only when that sum or fallback is zero, and the label is then
                // cleared.
                if (price.equals("0.00")) {
                    tv_goods_price.setText("");
                } else {
                    tv_goods_price.setText("¥" + price);
                }
            }
        });
    }

    private String getSpec(List<SpecUpData> specUpData) {
        String sb = "";
        for (SpecUpData data : specUpData) {
            if (TextUtils.isEmpty(data.name)) {
                Log.d("规格", data.name + "--" + data.name);
                return sb = data.name;
            }
        }
        return sb;
    }

    /**
     * Joins every non-empty chosen value name with a trailing space, e.g. values A and B give "A B
     * "; used for the selected-values label.
     */
    private String getSelectSpec(List<SpecUpData> specUpData) {
        String sb = "";
        for (SpecUpData data : specUpData) {
            if (!TextUtils.isEmpty(data.valuesName)) {
                sb = sb + data.valuesName + " ";
            }
        }
        return sb;
    }

    /**
     * Takes value names from spec-group entries only (isSX false) and only when that entry's price
     * parses to a non-zero number; the result becomes the bean's spec name.
     */
    private String getSelectSpecName(List<SpecUpData> specUpData) {
        String sb = "";
        for (SpecUpData data : specUpData) {
            if (!TextUtils.isEmpty(data.valuesName) && data.isSX == false) {
                if (JYMathDoubleUtils.str2Double(data.price) != 0) {
                    sb = sb + data.valuesName;
                }
            }
        }
        return sb;
    }

    /**
     * Checks minimum counts first: an entry with minCount above 0 and a null or smaller nowCount
     * shows a toast and makes the whole result empty, e.g. minCount 2 and nowCount 1. Otherwise it
     * joins the value names of attribute entries (isSX true) that have a non-null nowCount, each
     * followed by a space.
     */
    private String getSelectSpecValuesName(List<SpecUpData> specUpData) {
        if (!ValidateUtil.isAbsList(specUpData)) {
            return "";
        }
        String sb = "";
        for (SpecUpData data : specUpData) {
            if (data == null) {
                continue;
            }
            if (data.minCount != null && data.minCount > 0 && (data.nowCount == null || data.nowCount < data.minCount)) {
                ToastUtil.showToast(ModSingleGoodBaseActivity.this, data.name + " " + getResources().getString(R.string.shuxing_not_enough) + " " + data.minCount);
                return "";
            }
            if (data.nowCount != null && data.isSX == true) {
                sb = sb + data.valuesName + " ";
            }
        }
        return sb;
    }


    private String getSelectSpecId(List<SpecUpData> specUpData) {

        // Returns "" when the goods is flagged multi-spec yet the response has no spec list;
        // otherwise the loop returns the id of the first spec-group entry as it stands in
        // specUpData when the button is pressed.
        if (isMultiSpecs && (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0)) {
            return "";
        }

        for (SpecUpData data : specUpData) {
            if (data == null) {
                continue;
            }
            if (!data.isSX) {
                return data.id;
            }
        }
        return "";
    }

    /**
     * Joins, as text, the weight of each entry that has a chosen value name and a non-empty
     * weight; the same multi-spec guard as getSelectSpecId returns "" first.
     */
    private String getSelectSpecWeight(List<SpecUpData> specUpData) {

        if (isMultiSpecs && (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0)) {
            return "";
        }

        String sb = "";
        for (SpecUpData data : specUpData) {
            if (!TextUtils.isEmpty(data.valuesName)) {
                if (!TextUtils.isEmpty(data.weight)) {
                    sb = sb + data.weight;
                }
            }
        }
        return sb;
    }

    /**
     * The last chosen entry with a non-empty packet price wins, parsed with str2Double. If that
     * result is 0 or less, the goods packet price from the response is added to it; e.g. entries
     * at "0" and a goods packet price of 1.5 give 1.5.
     */
    private Double getSelectSpecPacketPrice(List<SpecUpData> specUpData) {
        Double packetPrice = 0.00;

        if (isMultiSpecs && (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0)) {
            return packetPrice;
        }

        for (SpecUpData data : specUpData) {
            if (!TextUtils.isEmpty(data.valuesName)) {
                if (!TextUtils.isEmpty(data.packetPrice)) {
                    packetPrice = JYMathDoubleUtils.str2Double(data.packetPrice);
                }
            }
        }
        if (packetPrice <= 0) {
            packetPrice += mSingleGoodsBean.getInfo().getPacketPrice();
        }
        return packetPrice;
    }

    /**
     * Adds the prices of spec-group entries (isSX false) that pass ValidateUtil.isNotNull;
     * attribute entries never add to it. With no such entry it falls back to the goods price
     * field, and sysCommon.formatDouble2 formats the result, whose text OnGetSpec compares with
     * "0.00".
     */
    private String getPrice(List<SpecUpData> specUpData) {
        double price = 0.00;
        boolean isPrice = false;
        for (SpecUpData data : specUpData) {
            if (ValidateUtil.isNotNull(data.price)) {
                if (!data.isSX) {
                    price = JYMathDoubleUtils.add(price, JYMathDoubleUtils.str2Double(data.price));
                    isPrice = true;
                }
            }
        }
        if (!isPrice) {
            price = this.price;
        }
        return sysCommon.formatDouble2(price);
    }

    /**
     * Stock of the goods from the detail response; the plus buttons compare number against it, and
     * it is 0 until initData's response is handled.
     */
    protected int kucun;

    //评价列表
    private void getGoodsCommentList() {
        // Requests reviews for goodsId with the fixed arguments shown and, on status 1 with data,
        // refills commentListBean in place so the adapter created in initView shows them; an empty
        // list, an error status or a failure hides the header instead.
        ApiOrderActions.getCommentList("1", "" + goodsId, "1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取商品评价" + responseInfo.result.toString());
                EvaluateListBean evaluateBean = new Gson().fromJson(responseInfo.result, EvaluateListBean.class);
                if (1 == evaluateBean.getStatus()) {
                    if (evaluateBean.getData().size() > 0) {
                        tvEvaluate.setVisibility(View.VISIBLE);
                        commentListBean.clear();
                        commentListBean.addAll(evaluateBean.getData());
                        evaluateListAdapter.notifyDataSetChanged();
                    } else {
                        tvEvaluate.setVisibility(View.GONE);
                    }
                } else {
                    tvEvaluate.setVisibility(View.GONE);
                    ToastUtil.showToast(ModSingleGoodBaseActivity.this, evaluateBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvEvaluate.setVisibility(View.GONE);
                ToastUtil.showToast(ModSingleGoodBaseActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }
}
