/*
 * Shows a shop's goods as a category list beside a sectioned goods list, and keeps both in step
 * with a shopping cart stored through SysDBUtils. A host calls bindView to attach a ShopCarView
 * and its dialog, then setPreInfo to build the adapters and request the categories and settings,
 * then initShopInfo to push the shop's fee and delivery data. initShopInfo needs the adapter built
 * by setPreInfo and the cart view given to bindView. Cart edits from the goods adapter, the cart
 * view and EventBus events all end in updateGoods, which saves a rebuilt ShopCarBean, refreshes
 * the cart view and posts event 51. Scrolling the goods list highlights its category, and tapping
 * a category scrolls the goods list; isScroll decides which side drives the other.
 */
package com.eltalin.o2o.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.baidushenghuo.views.PinnedHeaderListView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.shop.ShopCategoryLsitAdapter;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品跟购物车
 */
public class ShopGoodsView extends FrameLayout implements View.OnClickListener {
    private LinearLayout ll_empty, ll_loading;
    private ListView lv_category;
    private PinnedHeaderListView lv_goods;
    private LinearLayout ll_goods;
    private GoodsAdapterV2 goodsAdapter;
    private ShopCategoryLsitAdapter categoryAdapter;
    /**
     * Touching the goods list sets this to true and touching or tapping the category list sets it
     * to false. While it is false, the onScroll caused by a programmatic setSelectionFromTop does
     * not overwrite the category the user picked.
     */
    private boolean isScroll = true; // true滚动条滚动listview联动  false 点击分类条目 listview联动
    private FrameLayout animation_viewGroup;
    /**
     * Both are flags where 1 means the service is offered; initShopInfo tests isPeisong with 1 -
     * isPeisong == 0.
     */
    private int isPeisong = 0, isDaodian = 0;
    private String shopName = "";
    private String shopNameLang = "";
    private SharePreferenceUtils sharePreferenceUtils;
    private Long shopId;
    private String type = ""; //套餐为 more，普通商品为 normal
    /**
     * The submit case of onClick only proceeds while this is true.
     */
    private boolean isArriveDeliveryPrice = false;
    /**
     * Kept as text because the values go as strings into intents and goods details; initData
     * parses them, and they stay "0" until initShopInfo runs.
     */
    private String shoplng = "0";
    private String shoplat = "0";
    /**
     * Filled from the default delivery address in initData and replaced when a
     * SELECTED_NEW_ADDRESS event arrives.
     */
    private String deliveryId = "";
    private String username = "";
    private int number = 0;
    private RelativeLayout ll_ll;
    private boolean isClean = false;
    private RelativeLayout.LayoutParams mListsParams;
    /**
     * Rebuilt in showGoodsList with one entry per goods section in the same order, so category
     * index i is meant to line up with adapter section i when the scroll positions are computed.
     */
    private List<ShopCategoryBean> categoryList = new ArrayList<ShopCategoryBean>();

    /**
     * The same list object is handed to GoodsAdapterV2, so it is cleared and refilled in place
     * rather than replaced; assigning a new list here would leave the adapter showing the old one.
     */
    private List<GoodsBean.DataBean> goodsList = new ArrayList<GoodsBean.DataBean>();
    private List<ShopCarBean> shopCarDBList = new ArrayList<ShopCarBean>();
    private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<String, ShopCarBean>();
    private int count = 0;
    private double sum = 0;
    private double tablewarePrice = 0;
    /**
     * Delivery fee as text; starts as the base fee from initShopInfo and may be replaced by the
     * distance-based fee there.
     */
    private String yunfei = "";
    private String phone;
    private String name;

    private ShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private TextView tv_loading;
    //运费
    private Double shopYunfei = 0.0;
    //起送价格
    private Double startfree = 0.0;
    //接单状态
    private int isWork = 1;
    private double packetPrice = 0;
    //默认 1，获取到设置后以接口返回为准
    private int hasOrder = 1;

    //是否能打包/餐盒费
    private Integer hasCanJu = 0;
    //餐盒费
    private Double canJuPrice = 0.0;
    //是否支持预约
    private Integer isAppointment = 0;
    //预约天数
    private Integer appointAfterDate = 0;
    //预约时间
    private String appointAfterTime = "";
    //满*元免收 ****元配送费
    private Double freeYunFei = 0.0;
    private Double freeYunFeiMoney = 0.0;

    //订单预览时的变量
    private Double fixedCost = 0.0;
    //基础起送价距离(km)
    private Double withinDistance = 0.0;
    //超出基础配送距离每公里收费标准(元/km)
    private Double oneKmCost = 0.0;
    //根据距离计算 新的配送费---我们在这个页面使用该变量
    private Double distancePrice = 0.0;

    //预计送达时间
    private Long expectDeliveryTime = 0L;

    //所在高校
    private String schoolName = "";
    /**
     * Parsed from the "userSelectedschoolId" preference in init; stays null when that preference
     * is empty.
     */
    private Long schoolId;
    private Long agentId = 0L;


    //计重
    private String fixedWeightCost;
    /**
     * Weight-based pricing values copied from the shop info into every cart row that updateGoods
     * saves.
     */
    private String withinWeight;
    private String oneKgWeightCost;
    //商家电话
    private String shopPhone = "";

    //埋点
    private String jsonInfo = "";
    /**
     * A fresh OPERATING_DATA is built for every tracked action, while submitUtils is created once
     * in init and reused for each submit.
     */
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;

    /**
     * Stays null when the view is built from a context that is not an Activity; it is passed on
     * as-is to the adapter and the specs popup.
     */
    private Activity activity;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for a view is
     * the main thread. Every message does the same thing, so selectCategory only needs
     * sendEmptyMessage; bindView also uses this handler for its delayed runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            categoryAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Sections whose isRequired equals 1, collected in showGoodsList and handed to the cart view
     * and the goods details screen; getCategoryList clears it before each request.
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
    private Integer isSupportMuchShopOrder = 0; //是否支持跨店组单 默认不支持
    //定位特定商品
    private String clickGoodsId = "";
    private String clickGoodsCategoryId = "";

    /**
     * Both shorter constructors chain into the three-argument one, so registration and inflation
     * happen exactly once for each instance.
     */
    public ShopGoodsView(Context context) {
        this(context, null);
    }

    public ShopGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registration here is paired with unregister in onDetachedFromWindow; events can reach
        // this view before any data is loaded, which is why the handlers check for null adapters
        // and beans.
        EventBus.getDefault().register(this);
        inflate(context, R.layout.view_shopgoods, this);
        // Only an Activity context is kept; other contexts leave activity null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        init();

    }

    /**
     * Exposes the pinned-header goods list through its ListView type so callers can reach it
     * without the custom class.
     */
    public ListView getGoodsListView() {
        return lv_goods;
    }

    /**
     * 定位特定商品 商品列表界面
     *
     * @param clickGoodsCategoryId 该商品所属店铺分类id
     * @param clickGoodsId         该商品id
     */
    public void setPreInfo(Long shopId, Double sendPrice, int isWork, String clickGoodsCategoryId,
                           String clickGoodsId) {
        // These fields must be set before initData, which reads shopId and clickGoodsId while
        // building the adapter; getCategoryList then returns without a request when shopId is null
        // or not positive.
        this.shopId = shopId;
        this.distancePrice = sendPrice;
        this.isWork = isWork;

        this.clickGoodsId = clickGoodsId;
        this.clickGoodsCategoryId = clickGoodsCategoryId;
        // initData runs before the requests so the adapter, listeners and category adapter exist
        // when the goods response reaches showGoodsList.
        initData();

        // 请求网络
        getCategoryList();
        getSettings();
    }

    /**
     * Connects the cart view and its dialog to this view. bindView should run before setPreInfo,
     * because initData passes shopcarview into the adapter it builds.
     */
    public void bindView(ShopCarView v, ShopCarDialog dialog) {
        this.shopcarview = v;
        this.shopcardialog = dialog;
        // The two-argument updateProduct saves the change directly; the three-argument form first
        // asks the server how much was already bought, and does nothing when the row has no
        // canBuyType.
        this.shopcarview.bindDialog(dialog, new onCallBackListener() {
            //购物车界面改变要求
            @Override
            public void updateProduct(ShopCarBean ShopCarDB, int position) {   //公共
                ShopGoodsView.this.updateGoods(ShopCarDB, position, true);
            }

            //购物车界面改变要求
            @Override
            public void updateProduct(ShopCarBean ShopCarDB, int position, boolean canUpdateStatue) {//购物车特有
                if (ShopCarDB.getCanBuyType() != null) {
                    getHasBuyCount(ShopCarDB, ShopCarDB.getCanBuyType(), position);
                }
            }

            @Override
            public void delShop(Long shopId) {

            }
        });

        // 当购物车的商品数量都改变的时候  更新商品列表的UI
        this.shopcarview.setUpdateGoodsListener(new ShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> shopCarList) {
                // The count update runs 400 ms later on the handler's thread, using the map passed
                // to onUpdate.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateGoodsListNum(dbGoodsMap);
                    }
                }, 400);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops EventBus from holding and calling a view that is no longer
        // shown.
        EventBus.getDefault().unregister(this);//解除注册
        super.onDetachedFromWindow();
    }

    private void init() {
        // The user name is read once here and reused for every database lookup, tracking record
        // and adapter created later.
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        submitUtils = new OperatingSubmitUtils();
        username = SharePreferenceMethodUtils.getShareUserName();

        // Long.parseLong throws NumberFormatException if the stored value is not a plain integer,
        // so the preference must hold digits only.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }

        initView();
    }

    private void initView() {
        lv_category = (ListView) findViewById(R.id.lv_category);
        lv_goods = (PinnedHeaderListView) findViewById(R.id.lv_goods);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_ll = (RelativeLayout) findViewById(R.id.activity_main);
        tv_loading = (TextView) findViewById(R.id.tv_loading);

        count = 0;
        mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();
    }

    //事件总线回调
    public void onEventMainThread(CommonEvent event) {
        // greenrobot EventBus calls onEventMainThread on the main thread, so every branch below
        // may touch views directly.
        switch (event.getKey()) {
            // After a login, ordering continues through the cart view's own order confirmation.
            case CommonEventKey.LOGIN:  //提交订单
                if (shopcarview != null) {
                    shopcarview.gotoOrderSure();
                }
                break;
            // The chosen address replaces the delivery id, phone and buyer name taken from
            // preferences in initData.
            case CommonEventKey.SELECTED_NEW_ADDRESS: //选择地址
                AddressListBean.DataBean info = (AddressListBean.DataBean) event.getObj();
                deliveryId = info.getId() + "";
                phone = info.getTelephone();
                name = info.getBuyer();
                break;
            // Key 51 is the same key updateGoods posts. Ops 1 and 2 are add and remove and op 3 is
            // a cleared cart; a bean tagged with the ShopHomeBaseActivity class name is ignored,
            // while beans tagged by this class still cause a refresh.
            case 51: //更新购物车
                if (event.getOp() == 1 || event.getOp() == 2) {//加减商品回调
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    if (shopCarBean == null) return;
                    if (!TextUtils.isEmpty(shopCarBean.getFromPageName()) &&
                            "com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(shopCarBean.getFromPageName())
                    ) return;
                    shopcarview.refresh();
                } else if (event.getOp() == 3) {
                    shopcarview.refresh();   //清空购物车 不发通知了  现在是清空的时候更新
                }
                break;
            // Finds the category with the event's id and scrolls the goods list to it. Each
            // earlier section takes its goods count plus one header row: sections of 3 and 5 goods
            // before the target give start = (3+1)+(5+1) = 10.
            case CommonEventKey.REQUIRED_CATEGORY_DATA: //选中分类
                Object obj = event.getObj();
                if (obj != null && obj instanceof ShopCategoryBean) {
                    ShopCategoryBean bean = (ShopCategoryBean) obj;

                    int findFirstSection = 0;
                    for (int i = 0; i < categoryList.size(); i++) {
                        ShopCategoryBean goodsInfo = categoryList.get(i);

                        // Subtracting the two Long ids unboxes them, so the test compares values
                        // rather than object identity.
                        if (bean.getId() != null && goodsInfo.getId() != null
                                && (bean.getId() - goodsInfo.getId() == 0)) {
                            findFirstSection = i;
                            if (goodsAdapter != null && lv_goods != null) {
                                isScroll = false;
                                selectCategory(i, true);
                                int start = 0;
                                for (int j = 0; j < findFirstSection; j++) {
                                    start += goodsAdapter.getCountForSection(j) + 1;
                                }
                                // The second argument leaves a 3-pixel gap above the section
                                // header.
                                lv_goods.setSelectionFromTop(start, 3);
                            }
                            break;
                        }
                    }
                }
                break;
            // The event's op is passed on as the position argument of the update.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:  //更新商品列表的数量
                if (event.getObj() != null) {
                    ShopCarBean shopCarBeanDB = (ShopCarBean) event.getObj();
                    // Rows with a purchase limit first fetch the bought count so limitCount is
                    // current before the row is saved.
                    if (shopCarBeanDB.getCanBuyType() != null) {
                        getHasBuyCount(shopCarBeanDB, shopCarBeanDB.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(shopCarBeanDB, event.getOp(), true);
                    }
                }
                break;
        }
    }

    //商家信息请求后 初始化一些东西
    public void initShopInfo(ShopInfoBean.InfoBean info) {
        // A null info leaves every field unchanged. Fields behind a null check keep their previous
        // values when the server omits them; the assignments that follow have no such check.
        if (info != null) {//初始化各种信息
            if (info.getIsDaoDian() != null) {
                isDaodian = info.getIsDaoDian();
            }
            if (info.getIsPeiSong() != null) {
                isPeisong = info.getIsPeiSong();
            }
            if (info.getShopName() != null) {
                shopName = info.getShopName();
            }
            if (info.getStartFree() != null) {
                startfree = info.getStartFree();
            }
            if (info.getHasCanJu() != null) {
                hasCanJu = info.getHasCanJu();
            }
            if (info.getCanJuPrice() != null) {
                canJuPrice = info.getCanJuPrice();
            }
            if (info.getFreeYunFei() != null) {
                freeYunFei = info.getFreeYunFei();
            }
            if (info.getFreeYunFeiMoney() != null) {
                freeYunFeiMoney = info.getFreeYunFeiMoney();
            }

            if (!TextUtils.isEmpty(info.getTelephone())) {
                shopPhone = info.getTelephone();
            }

            fixedWeightCost = info.getFixedWeightCost();
            withinWeight = info.getWithinWeight();
            oneKgWeightCost = info.getOneKgWeightCost();

            agentId = info.getAgentId();
            shopName = info.getShopName();
            shopNameLang = info.getShopNameLang();

            // Starts as the base fee text, e.g. a fee of 5.0 gives "5.0"; the delivery-type branch
            // below may replace it.
            yunfei = info.getYunfei() + "";
            shopYunfei = info.getYunfei();
            isWork = info.getIsWork();
            packetPrice = info.getPacketPrice();

            fixedCost = info.getFixedCost();
            if (null != info.getWithinDistance() && info.getWithinDistance() > 0.0) {
                withinDistance = info.getWithinDistance();
            }

            oneKmCost = info.getOneKmCost();
            expectDeliveryTime = info.getExpectDeliveryTime();

            // Stores the open state under "useriswork" for other readers of that preference; the
            // goods item click stores it again.
            sharePreferenceUtils.putInt("useriswork", isWork);

            isPeisong = info.getIsPeiSong() == null ? isPeisong : info.getIsPeiSong();

            // The fee adjustment applies only to shops that deliver, i.e. isPeisong equal to 1.
            if (1 - isPeisong == 0) {
                String deliveryType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                //如果满*免*元配送费，则根据当前订单的金额与满*免*，判断当前是否有运费及运费的多少
                if (info.getFreeYunFei() != null && info.getFreeYunFeiMoney() != null && info.getFreeYunFeiMoney() != -1.0) {
                    // With delivery price type "3", a positive distancePrice becomes the fee, e.g.
                    // 6.5 gives yunfei "6.5"; zero or null keeps the base fee.
                    if (!TextUtils.isEmpty(deliveryType) && deliveryType.equals("3")) {
                        if (distancePrice != null && distancePrice > 0) {
                            yunfei = distancePrice + "";
                        }
                    } else {
                        if (info.getYunfei() >= info.getFreeYunFeiMoney()) {//满就免指定金额
                            Double.valueOf(JYMathDoubleUtils.sub(info.getYunfei(), info.getFreeYunFeiMoney()));
                        } else {
                            yunfei = info.getYunfei() + "";
                        }
                    }
                }

            }

            // String forms of the coordinates are what gotoOrderSure and the goods details screen
            // receive.
            shoplat = info.getLat() + "";
            shoplng = info.getLng() + "";

            if (isWork == 1) {//营业中
                sharePreferenceUtils.getString("userSelectedLat", "");
                sharePreferenceUtils.getString("userSelectedLng", "");
            }

            //是否支持跨店组单
            isSupportMuchShopOrder = (info.getIsSupportMuchShopOrder() == null ? 0 : info.getIsSupportMuchShopOrder());

            //是否支持自配送志愿者
            Integer canZhiYou = info.getCanZhiYou();
            // Only a value of exactly 1 enables volunteer delivery on the adapter; null or any
            // other value sets 0.
            if (canZhiYou != null && canZhiYou - 1 == 0) {
                //支持志愿者
                goodsAdapter.setCanZhiYou(canZhiYou);
            } else {
                goodsAdapter.setCanZhiYou(0);
            }

            // The adapter was built in initData with the defaults of that time, so the updated
            // shop values are pushed to it here; startfree 20.0, for example, arrives as "20.0".
            if (goodsAdapter != null) {
                goodsAdapter.setShopDataInfo(info);
                goodsAdapter.setShopInfo(shopId, shopName, shopNameLang, isPeisong, isDaodian, info.getLat(), info
                        .getLng(), yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice,
                        isAppointment, freeYunFeiMoney, isSupportMuchShopOrder);

                goodsAdapter.setAgentId(info.getAgentId());
                // A redraw is forced here only for a closed shop (isWork 0), so its items render
                // in the closed state.
                if (isWork == 0) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            // Needs the cart view from bindView.
            shopcarview.setShopInfo(info);
        }
    }

    /**
     * Reads the default delivery contact from preferences, builds the goods adapter from the
     * current field values, and wires the click, scroll and touch listeners of both lists.
     * setPreInfo calls it, so each call replaces the adapter and all listeners.
     */
    private void initData() {
        SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        double lat = 0;
        double lng = 0;

        // shoplat and shoplng hold "0" until initShopInfo runs, so the adapter normally starts
        // with coordinates 0, 0 until setShopInfo updates it.
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            lat = JYMathDoubleUtils.str2Double(shoplat);
            lng = JYMathDoubleUtils.str2Double(shoplng);
        }

        goodsAdapter = new GoodsAdapterV2(activity, shopcarview, goodsList, username, shopId, shopName, shopNameLang,
                isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu,
                canJuPrice, isAppointment);

        goodsAdapter.setClickGoodsId(clickGoodsId);  //定位特定商品参数设置
        // Setting a new adapter replaces any previous one; goodsList is shared, so no data is
        // copied.
        lv_goods.setAdapter(goodsAdapter);

        /**
         * lv_goods 的点击事件
         */
        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int section,
                                    final int position, long id) {
                // The pinned list reports a section and an in-section position, which map to
                // goodsList.get(section).getGoodsList().get(position).
                if (goodsList != null && goodsList.size() > 0 && goodsList.get(section) != null && goodsList.get(section).getGoodsList() != null
                        && goodsList.get(section).getGoodsList().size() > 0) {
                    // isMultiSpecs 1 marks a set meal and gives type "more"; any other value gives
                    // "normal".
                    if (goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs() == 1) { // 是套餐
                        type = "more";
                    } else {
                        type = "normal";
                    }
                    sharePreferenceUtils.putInt("useriswork", isWork);
                    // 埋点
                    operatingUtils = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(username)) operatingUtils.setUser(username);
                    operatingUtils.setOper("goods_i");
                    operatingUtils.setSid(shopId);
                    operatingUtils.setSne(shopName);
                    operatingUtils.setGid(goodsList.get(section).getGoodsList().get(position).getId());
                    operatingUtils.setGne(goodsList.get(section).getGoodsList().get(position).getName());
                    jsonInfo = operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                    // Passes every shop-level value the details screen needs to show fees and
                    // place an order. hasOrder holds the default 1 until getSettings has answered.
                    JumpUtil.gotoGoodsDetails(getContext(),
                            shopId,
                            goodsList.get(section).getGoodsList().get(position).getCategoryId(),
                            goodsList.get(section).getGoodsList().get(position).getId(),
                            shopName,
                            goodsList.get(section).getGoodsList().get(position).getMarkId(),
                            agentId,
                            hasOrder,
                            goodsList.get(section).getGoodsList().get(position).getNumber(),
                            shoplat,
                            shoplng,
                            yunfei,
                            startfree,
                            distancePrice,
                            packetPrice,
                            goodsList.get(section).getGoodsList().get(position).getPacketPrice(),
                            fixedCost,
                            withinDistance,
                            oneKmCost,
                            freeYunFei,
                            freeYunFeiMoney,
                            false,
                            type, //是否是套餐
                            isPeisong, //是否配送
                            isDaodian,  //是否到店
                            isAppointment, //是否支持预约
                            appointAfterDate, //预约日期
                            appointAfterTime,  //预约时间
                            expectDeliveryTime,  //预计送达时间
                            goodsList.get(section).getGoodsList().get(position).getImageUrl(),  //商品图片链接
                            goodsList.get(section).getGoodsList().get(position).getImageUrlB(),
                            mustSelectCategorys);

                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section,
                                       long id) {
            }
        });

        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Only user-driven scrolling moves the category highlight; the row just after the
                // first visible one decides the section.
                if (isScroll) {
                    // Passing false makes selectCategory also scroll the category list to the
                    // highlighted entry.
                    selectCategory(goodsAdapter.getSectionForPosition(firstVisibleItem + 1), false);
                }
            }
        });

        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean SBProduct, int position) {
                // Plain quantity changes from the goods list are saved directly.
                ShopGoodsView.this.updateGoods(SBProduct, position, true);
            }

            @Override
            public void updateProduct(ShopCarBean SBProduct, int position, boolean canUpdateStatue) {
                // Calls getHasBuyCount without the null check that the cart view's listener
                // applies to canBuyType.
                getHasBuyCount(SBProduct, SBProduct.getCanBuyType(), position);
            }

            @Override
            public void delShop(Long shopId) {

            }
        });

        // The adapter wraps categoryList itself, so showGoodsList and updateGoodsListNum change it
        // in place and then notify.
        categoryAdapter = new ShopCategoryLsitAdapter(getContext(), categoryList);
        // Uses isWork as it is when initData runs, which is the setPreInfo value.
        categoryAdapter.setIsWork(isWork);
        lv_category.setAdapter(categoryAdapter);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isScroll goes false before scrolling so the onScroll calls caused by
                // setSelectionFromTop do not move the highlight. Passing true means the category
                // list itself is not scrolled.
                isScroll = false;
                selectCategory(position, true);

                // Same header-plus-items count as the category event handler, summed over all
                // sections before the tapped one.
                int start = 0;
                for (int i = 0; i < position; i++) {
                    start += goodsAdapter.getCountForSection(i) + 1;
                }
                lv_goods.setSelectionFromTop(start, 3);
            }
        });
        // 滑动商品列表时  listview联动
        lv_goods.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still handle the touch as usual; the listener only
                // records that the user now drives scrolling.
                isScroll = true;
                return false;
            }
        });

        // 点击分类条目联动  listview 联动
        lv_category.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Marks the category list as the driver before its item click arrives.
                isScroll = false;
                return false;
            }
        });

    }

    /**
     * 设置选中分类
     *
     * @param currentPosition
     * @param isScrollLeft
     */
    private void selectCategory(int currentPosition, boolean isScrollLeft) {

        // Does nothing when categoryList is null or empty. Otherwise exactly the entry at
        // currentPosition is marked selected and all others cleared; a position outside the list
        // clears them all.
        if (!ValidateUtil.isAbsList(categoryList)) {
            return;
        }

        for (int i = 0; i < categoryList.size(); i++) {
            ShopCategoryBean n = categoryList.get(i);
            if (n != null && i == currentPosition) {
                n.setSelect(true);
            } else if (n != null) {
                n.setSelect(false);
            }
        }

        // A selection that came from the goods list scrolls the category list to show the
        // highlighted entry; a tap on the category list leaves it where it is.
        if (!isScrollLeft) {
            lv_category.setSelection(currentPosition);
        }

        if (categoryAdapter != null) {
            // The adapter refresh runs later from the handler's queue rather than inside this
            // call.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取商品列表
     */
    private void getCategoryList() {
        // Without a positive shop id no request is made and the loading views stay as they are.
        if (shopId == null || shopId <= 0) {
            return;
        }
        //清空之前误操作给的数据
        mustSelectCategorys.clear();
        ApiHomeActions.getShopGoodsList("" + shopId, "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading text is hidden on both success and failure.
                tv_loading.setVisibility(View.GONE);
                GoodsBean goodsBean = null;
                // A parse error leaves goodsBean null and returns silently, keeping whatever goods
                // are already shown.
                try {
                    Gson gson = new Gson();
                    goodsBean = gson.fromJson(responseInfo.result, GoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (goodsBean == null) {
                    return;
                }
                // Status 1 means success; any other status shows the server's error text and keeps
                // the current list.
                if (1 == goodsBean.getStatus()) {
                    if (goodsList != null && goodsList.size() > 0) {
                        goodsList.clear();
                    }
                    showGoodsList(goodsBean.getData());
                } else {
                    ToastUtils.showShort(goodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                tv_loading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 重新从网络访问内容
     *
     * @param ShopCarDB
     * @param canBuyType 购物车里面的canBuyType
     * @param position
     */
    private void getHasBuyCount(final ShopCarBean ShopCarDB, Integer canBuyType, final int position) {
        // Maps the row's limit type to the request type: 1 (per day) gives 0, 2 (whole activity)
        // gives 1, and 0 or any other value keeps 0. The callback sets limitCount and then calls
        // updateGoods on success and on failure alike, so the row is always saved; on failure it
        // keeps its previous limitCount.
        int type = 0;  //默认获取该商品今天的卖出数量
        switch (canBuyType) {
            case 0: //不限购

                break;
            case 1: //每天
                type = 0;
                break;
            case 2:    //整个活动
                type = 1;
                break;
        }

        ApiOrderActions.getGoodsHasBuyCount("" + ShopCarDB.getGoodsId(), "" + type, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Logs the raw server reply for debugging.
                DebugUtils.print("商品已购买次数:  " + responseInfo.result.toString());
                HasBuyCountBean hasBuyBean = (new Gson()).fromJson(responseInfo.result, HasBuyCountBean.class);
                if (1 == hasBuyBean.getStatus() && hasBuyBean.getInfo() != null) {
                    // limitCount rules: 0 once the bought count reaches canBuyTimes, canBuyCount
                    // while under it, and -1 when the goods is unlimited or either limit is
                    // missing. If the status is not 1, limitCount is left as it was. canBuyTimes 0
                    // sets no limit on times.
                    if (!(ShopCarDB.getCanBuyType() == null || ShopCarDB.getCanBuyType() == 0)) {
                        Integer canBuyTimes = ShopCarDB.getCanBuyTimes();
                        Integer canBuyCount = ShopCarDB.getCanBuyCount();
                        if (canBuyTimes != null && canBuyCount != null) {
                            // With canBuyTimes 2, a bought count of "2" gives limitCount 0 plus a
                            // toast, while "1" gives canBuyCount, e.g. 5. The reply's info is read
                            // through toString, so it must be plain integer text.
                            if (canBuyTimes > 0 && Integer.valueOf(hasBuyBean.getInfo().toString()) >= canBuyTimes) {
                                //大于最大限购 就不让买了
                                ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
                                ShopCarDB.setLimitCount(0);
                            } else {
                                ShopCarDB.setLimitCount(canBuyCount);
                            }

                        } else {
                            ShopCarDB.setLimitCount(-1);
                        }

                    } else {
                        //不限购 现在不限购为0，
                        ShopCarDB.setLimitCount(-1);
                    }
                }

                // Every outcome of the request reaches this save, so the row is stored even when
                // status is not 1.
                ShopGoodsView.this.updateGoods(ShopCarDB, position, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ShopGoodsView.this.updateGoods(ShopCarDB, position, true);
            }
        });

    }


    /**
     * 显示商品列表
     *
     * @param data
     */
    private void showGoodsList(List<GoodsBean.DataBean> data) {
        // Replaces the contents of the shared goodsList and rebuilds categoryList from it. null or
        // empty data leaves both empty and shows the empty view. When no adapter exists yet, a new
        // one is built without the cart view. It ends by jumping to a preselected goods item if
        // one was given.
        ll_loading.setVisibility(View.GONE);
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
        }
        if (data != null && data.size() > 0) {
            goodsList.addAll(data);
        }

        double lat = 0;
        double lng = 0;

        // With an adapter already in place, the refilled shared list only needs a notify.
        if (goodsAdapter == null) {
            lat = JYMathDoubleUtils.str2Double(shoplat);
            lng = JYMathDoubleUtils.str2Double(shoplng);

            goodsAdapter = new GoodsAdapterV2(activity, goodsList, username, shopId, shopName, shopNameLang, isPeisong,
                    isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice,
                    isAppointment);
            goodsAdapter.setClickGoodsId(clickGoodsId);//定位特定商品参数传递
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }


        // Set on every load, replacing the previous callback; spec choices open a details request
        // using the goods bean's own shop id.
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean bean) {
                String goodsName = bean.getName();
                Long shopId = bean.getShopId();
                Long categoryId = bean.getCategoryId();
                Long goodsId = bean.getId();

                getGoodsDetail(goodsName, shopId, categoryId, goodsId);
            }
        });

        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    // Any language other than the default "cn" uses the localized name that
                    // LanguageUtils reads from nameLang.
                    String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                    ShopCategoryBean scb = new ShopCategoryBean();
                    // The category keeps its section's id, which the category event handler and
                    // updateGoodsListNum use to match the two lists.
                    scb.setId(goodsList.get(i).getId());

                    if (!language.equals("cn")) {
                        //根据语言切换名字
                        scb.setName(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(), getContext()));
                    } else {
                        scb.setName(goodsList.get(i).getName());
                    }
                    // Only isRequired equal to 1 makes a section a required category.
                    if (goodsList.get(i).getIsRequired() != null && goodsList.get(i).getIsRequired() - 1 == 0) {
                        //必选
                        mustSelectCategorys.add(scb);
                    }
                    // The first category starts selected so one entry is highlighted before any
                    // scrolling.
                    if (i == 0) {//选中了第一个先
                        scb.setSelect(true);
                    }
                    categoryList.add(scb);
                }
            }

            // The cart view gets the required categories and is refreshed only when there are
            // goods and a cart view is bound.
            if (shopcarview != null) {
                shopcarview.setMustSelectCategorys(mustSelectCategorys);
                shopcarview.refresh();
            }

        }
        categoryAdapter.notifyDataSetChanged();
        // Shows the empty placeholder when no categories were built and the goods layout
        // otherwise.
        if (categoryList != null && categoryList.size() > 0) {
            ll_empty.setVisibility(GONE);
            ll_goods.setVisibility(VISIBLE);
        } else {
            ll_empty.setVisibility(VISIBLE);
            ll_goods.setVisibility(GONE);
        }

        preClickGoods();
    }

    /**
     * 处理定位特定商品
     */
    private void preClickGoods() {
        //看下内存中,有没有传递过来的特定商品id.如果有.遍历
        if (!ValidateUtil.isNotNull(clickGoodsCategoryId) || !ValidateUtil.isNotNull(clickGoodsId) || !ValidateUtil.isAbsList(categoryList) || !ValidateUtil.isAbsList(goodsList)) {
            return;
        }

        // An unknown category id leaves currentPosition at 0, so the first category is used. The
        // goods row then adds i + 1 to skip its own section header: with a previous section of 3
        // goods and the goods at index 2, start = (3+1) + (2+1) = 7. A goods id that is not found
        // leaves start on the section header.
        int currentPosition = 0;
        for (int i = 0; i < categoryList.size(); i++) {
            ShopCategoryBean scb = categoryList.get(i);
            if (scb == null || scb.getId() == null) {
                continue;
            }

            if (clickGoodsCategoryId.equals("" + scb.getId())) {
                currentPosition = i;
                break;
            }
        }

        // false also scrolls the category list so the highlighted entry is in view.
        selectCategory(currentPosition, false);

        int start = 0;
        for (int i = 0; i < currentPosition; i++) {
            start += goodsAdapter.getCountForSection(i) + 1; //多一个
        }
        //判断该分类下面的子项
        List<GoodsBean.DataBean.GoodsListBean> goods = goodsAdapter.getSectionGoods(currentPosition);
        if (ValidateUtil.isAbsList(goods)) {
            for (int i = 0; i < goods.size(); i++) {
                GoodsBean.DataBean.GoodsListBean sgb = goods.get(i);
                if (sgb == null || sgb.getId() == null) {
                    continue;
                }

                if (clickGoodsId.equals("" + sgb.getId())) {
                    start += i + 1;
                }
            }
        }

        // ConvertUtils.dp2px turns 30 dp into pixels for the gap above the target row.
        lv_goods.setSelectionFromTop(start, ConvertUtils.dp2px(30));
    }

    /**
     * 更新商品列表数量
     */
    private void updateGoodsListNum(HashMap<String, ShopCarBean> goodsMap) {
        // Cart map keys have the form "goodsId,specsId". Normal goods need both parts to match,
        // e.g. id 12 with specs 3 needs "12,3". Multi-spec goods match on the goods id alone and
        // take number and markId from whichever matching entry the HashMap iteration reaches
        // first. Goods with no entry go back to 0.
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> goodsBeanInfo = goodsList.get(i).getGoodsList();
                if (goodsBeanInfo != null && goodsBeanInfo.size() > 0) {
                    // The label lets a matched multi-spec item jump straight to the next goods, so
                    // the reset to 0 after the inner loop is skipped.
                    counteA:
                    for (int j = 0; j < goodsBeanInfo.size(); j++) {
                        if (goodsBeanInfo.get(j) != null) {
                            if (goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1) { //如果是多规格的话 特殊处理
                                if (goodsMap != null && goodsMap.size() > 0) {
                                    for (String key : goodsMap.keySet()) {
                                        ShopCarBean shopCarBean = goodsMap.get(key);
                                        String[] keys = key.split(",");
                                        if (keys == null || keys[0] == null) {
                                            continue;
                                        }
                                        String goodsId = keys[0];
                                        if (goodsBeanInfo.get(j).getId().toString().equals(goodsId)) {
                                            goodsList.get(i).getGoodsList().get(j).setNumber(shopCarBean.getNumber());
                                            goodsList.get(i).getGoodsList().get(j).setMarkId(shopCarBean.getMarkId());
                                            continue counteA;
                                        }
                                    }
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                }
                            } else {   //普通商品
                                String mapKey = goodsBeanInfo.get(j).getId() + "," + goodsBeanInfo.get(j)
                                        .getSpecsId();
                                if (goodsMap.containsKey(mapKey)) {
                                    goodsList.get(i).getGoodsList().get(j)
                                            .setNumber(goodsMap.get(mapKey).getNumber());
                                    goodsList.get(i).getGoodsList().get(j)
                                            .setMarkId(goodsMap.get(mapKey).getMarkId());
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                }
                            }
                        }
                    }
                }
            }

            //计算每个分类的购物车分类数量
            for (GoodsBean.DataBean data : goodsList) {
                List<GoodsBean.DataBean.GoodsListBean> goodsBeans = data.getGoodsList();
                int categorySum = 0;
                if (goodsBeans != null && goodsBeans.size() > 0) {
                    for (GoodsBean.DataBean.GoodsListBean goodsListBean : goodsBeans) {
                        if (goodsListBean.getNumber() != null) {
                            categorySum += goodsListBean.getNumber();
                        }

                    }
                }

                for (ShopCategoryBean category : categoryList) {
                    if (category.getId() != null && category.getId().equals(data.getId())) {
                        category.setNum(categorySum);
                    }
                }
            }

            // Both lists redraw so the category badges and item counts show the new totals.
            categoryAdapter.notifyDataSetChanged();
            // 更新一下数据  因为提交后  数量被清空了，但是页面 view 没刷新
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param shopCarBean  商品实体
     * @param position     点击加号或者减号
     * @param isDBNotExist 是否发送购物车更新通知
     */
    private void updateGoods(ShopCarBean shopCarBean, int position, boolean isDBNotExist) {
        // Builds a new cart row from the bean's goods fields plus this view's shop-level fees,
        // location and weight settings. It then looks for an existing row to keep its markId and
        // choose the tracking type, sets limitCount, saves, refreshes the cart view and may post
        // event 51. shopcarview must be bound before this runs.
        String menuids = "";
        // Missing attribute values are stored as "", which is also the value used for the database
        // lookup below.
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            menuids = shopCarBean.goodsAttrVals;
        }
        ShopCarBean db = new ShopCarBean();
        db.setNumber(shopCarBean.getNumber());
        db.setUsername(shopCarBean.getUsername());
        db.setShopId(shopId);
        db.setShopName(shopName);
        db.setType(1);
        db.setCategoryId(shopCarBean.getCategoryId());
        db.setGoodsId(shopCarBean.getGoodsId());
        db.setSpecsId(shopCarBean.getSpecsId());
        db.setIsZhekou(shopCarBean.getIsZhekou());
        db.setMinBuyCount(shopCarBean.getMinBuyCount());
        // A null specs name is stored as "".
        if (null != shopCarBean.getSpecsName()) {
            db.setSpecsName(shopCarBean.getSpecsName());
        } else {
            db.setSpecsName("");
        }

        db.goodsAttrVals = menuids;
        db.setImageUrl(shopCarBean.getImageUrl());
        db.setImageUrlB(shopCarBean.getImageUrlB());
        db.setGoodsName(shopCarBean.getGoodsName());
        db.setPrice(shopCarBean.getPrice());
        db.setIsMultiSpecs(shopCarBean.getIsMultiSpecs()); //这个字段 判断 套餐和普通商品
        db.setIsPeisong(isPeisong);
        db.setIsDaodian(isDaodian);
        db.setYunfei(yunfei);
        db.setCanZhiYou(shopCarBean.getCanZhiYou());

        db.setStartFree(startfree + "");
        db.setLat(shopCarBean.getLat());
        db.setLng(shopCarBean.getLng());
        db.setStock(shopCarBean.getStock());
        db.setCheckStock(shopCarBean.getCheckStock());
        db.setSchoolId(shopCarBean.getSchoolId());
        db.setPacketPrice(shopCarBean.getPacketPrice());
        db.setCanZhiYou(shopCarBean.getCanZhiYou());
        db.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
        db.setHasCanJu(hasCanJu);
        db.setCanJuPrice(canJuPrice);
        db.setAppointAfterTime(appointAfterTime);
        db.setAppointAfterDate(appointAfterDate);
        db.setIsAppointment(isAppointment);

        db.setFreeYunFei(freeYunFei);

        db.setFixedCost(fixedCost);
        db.setWithinDistance(withinDistance);
        db.setOneKmCost(oneKmCost);

        db.setGroup(shopCarBean.isGroup());
        db.setExpectDeliveryTime(expectDeliveryTime);
        db.setOriginalPrice(shopCarBean.getOriginalPrice());
        db.setWeight(shopCarBean.getWeight());

        db.setWithinWeight(withinWeight);
        db.setFixedWeightCost(fixedWeightCost);
        db.setOneKgWeightCost(oneKgWeightCost);

        db.setSchoolName(schoolName);
        db.setAgentId(agentId);
        db.setCanBuyCount(shopCarBean.getCanBuyCount());

        // Square fields are copied only when squareId is above zero; otherwise the new row keeps
        // its defaults.
        if (null != shopCarBean.getSquareId() && shopCarBean.getSquareId() > 0) {
            db.setSquareId(shopCarBean.getSquareId());
            db.setSquareName(shopCarBean.getSquareName());
            db.setSquareNameLang(shopCarBean.getSquareNameLang());
            db.setSquareShopId(shopCarBean.getSquareShopId());
        }

        db.setCanBuyType(shopCarBean.getCanBuyType());
        db.setCanBuyTimes(shopCarBean.getCanBuyTimes());
        db.setGoodSpecsIds(shopCarBean.getGoodSpecsIds());

        //设置云仓储字段
        db.setCloudGoodType(shopCarBean.getCloudGoodType());
        db.setFreeYunFeiMoney(shopCarBean.getFreeYunFeiMoney());
        db.setFreeGoods(shopCarBean.isFreeGoods());

        db.setGoodsAttrsIds(shopCarBean.getGoodsAttrsIds());//选购商品id多个时以逗号分割
        db.setSupportMuchShopOrder(shopCarBean.getSupportMuchShopOrder());

        //多语言字段
        db.setGoodsNameLang(shopCarBean.getGoodsNameLang());
        db.setShopNameLang(shopCarBean.getShopNameLang());

        db.setInitialPrice(shopCarBean.getInitialPrice());
        db.setGoodTaxRate(shopCarBean.getGoodTaxRate());
        db.setIsPointNoDelivery(shopCarBean.getIsPointNoDelivery());

        db.setIsPointNoDelivery(shopCarBean.getIsPointNoDelivery());
        if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
            try {
                db.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }
        }

        // 先判断该商店的该商品是否存在
        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean
                .getGoodsId(), db.getSpecsId(), menuids, username);

        // An existing row passes its markId to the new bean; dropping to 0 is tracked as
        // "sc_goods" type 0, while goods not yet in the cart are tracked as type 1.
        if (dbList != null && dbList.size() > 0) { // 如果存在
            if (dbList.get(0) != null) {
                db.setMarkId(dbList.get(0).getMarkId());
            }
            if (shopCarBean.getNumber() == 0) {
                operatingUtils = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(username)) operatingUtils.setUser(username);
                operatingUtils.setOper("sc_goods");
                operatingUtils.setType(0);
                operatingUtils.setSid(shopId);
                operatingUtils.setSne(shopName);
                operatingUtils.setGid(shopCarBean.getGoodsId());
                operatingUtils.setGne(shopCarBean.getGoodsName());
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
            }

        } else {// 如果不存在(用户没购买过这个商品)
            operatingUtils = new OPERATING_DATA();
            if (ValidateUtil.isNotNull(username)) operatingUtils.setUser(username);
            operatingUtils.setOper("sc_goods");
            operatingUtils.setType(1);
            operatingUtils.setSid(shopId);
            operatingUtils.setSne(shopName);
            operatingUtils.setGid(shopCarBean.getGoodsId());
            operatingUtils.setGne(shopCarBean.getGoodsName());
            jsonInfo = operatingUtils.jsonInfo();
            submitUtils.submitData(jsonInfo);
        }

        // Only a limited row (canBuyType above zero) keeps the limitCount from the incoming bean;
        // others get -1.
        if (db.getCanBuyType() != null && db.getCanBuyType() > 0) {
            //限购时取传入的可购买数量 否则 -1
            db.setLimitCount(shopCarBean.getLimitCount());
        } else {
            db.setLimitCount(-1);
        }

        SysDBUtils.getInstance().saveOrUpdateShopCarBean(db);
        shopcarview.refresh();
        // Every call in this class passes true. The bean is tagged with this class name so that
        // the key-51 handler tells it apart from ShopHomeBaseActivity.
        if (isDBNotExist) {
            db.setFromPageName(getClass().getName());
            // The position travels as the event's op value.
            EventBus.getDefault().post(new CommonEvent(51, position, db));
        }
    }

    @Override
    public void onClick(View v) {
        // Both actions need an access token; without one the login screen opens instead. The
        // address button opens the address list in mode 3.
        switch (v.getId()) {
            case R.id.tv_submit:
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        LoginUtils.gotoLogin(getContext());
                        return;
                    }

                    gotoOrderSure();
                }
                break;
            case R.id.ll_choose_address:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getContext());
                    return;
                }
                MeUtils.gotoMyAddressList(getContext(), 3, null, null);
                break;
        }
    }

    /**
     * Without a stored user name the register flow opens with "WxLogin"; with no cart rows for
     * this shop and user, a toast is shown instead. The target screen depends on
     * getIsShowEgglaStyle: "1" opens EgglaShoppCarActivity, anything else or empty opens
     * OrderSureActivityV2.
     */
    private void gotoOrderSure() {
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");
            return;
        }
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(shopId,
                username);

        if (list == null || list.size() <= 0) {
            ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
            return;
        }

        Intent intent = null;
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getIsShowEgglaStyle()) || !SharePreferenceMethodUtils.getIsShowEgglaStyle().equals("1")) {

            intent = new Intent(getContext(), OrderSureActivityV2.class);
        } else {
            intent = new Intent(getContext(), EgglaShoppCarActivity.class);
        }

        // The cart rows and shop fee settings go as extras, so the next screen does not query this
        // view.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", shopName);
        intent.putExtra("isPeiSong", isPeisong);
        intent.putExtra("isDaoDian", isDaodian);
        intent.putExtra("shoplat", shoplat);
        intent.putExtra("shoplng", shoplng);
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

        getContext().startActivity(intent);
    }

    /**
     * Fetches one goods item's details and, on status 1 with shop info present, opens the specs
     * popup anchored on ll_ll. The popup gets style 2 when getIsShowEgglaStyle is "1" and 1
     * otherwise.
     */
    private void getGoodsDetail(String goodsName, final Long shopId, final Long categoryId,
                                Long goodsId) {
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                SingleGoodsBean goodsCommentBean;
                // A parse error prints the trace and returns without a toast.
                try {
                    goodsCommentBean = gson.fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == goodsCommentBean) {
                    return;
                }
                if (1 == goodsCommentBean.getStatus()) {
                    if (goodsCommentBean.getInfo() != null && goodsCommentBean.getInfo().getShopInfo() != null) {

                        // Exceptions thrown while building the popup are printed, so a failed
                        // popup does not stop the callback.
                        try {
                            if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getIsShowEgglaStyle()) && SharePreferenceMethodUtils.getIsShowEgglaStyle().equals("1")) {
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(goodsCommentBean, activity, ll_ll, number, username, categoryId, shopId, 2, sysCommon.getMoneyFlag(ShopGoodsView.this.getContext()));
                            } else {
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(goodsCommentBean, activity, ll_ll, number, username, categoryId, shopId, 1, sysCommon.getMoneyFlag(ShopGoodsView.this.getContext()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } else {
                    ToastUtils.showShort(goodsCommentBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取购物车设置
     */
    private void getSettings() {
        // hasOrder changes only on status 1 with a non-null value; until the reply arrives, or if
        // it fails, the default 1 stays in use.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean infoBean = (new Gson()).fromJson(responseInfo.result, SettingsBean.class);

                if (1 == infoBean.getStatus()) { // 数据获取正常
                    if (infoBean.getInfo().getHasOrder() != null) {
                        hasOrder = infoBean.getInfo().getHasOrder();
                    }
                } else {
                    ToastUtils.showShort(infoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Searches every section in order and returns the first goods with a matching id, or null for
     * an empty list or no match; null sections and null items are skipped.
     */
    public GoodsBean.DataBean.GoodsListBean findGoodsBean(long goodsId) {
        if (!ValidateUtil.isAbsList(goodsList)) {
            return null;
        }

        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBean.DataBean data = goodsList.get(i);
            if (data == null) {
                continue;
            }
            if (!ValidateUtil.isAbsList(data.getGoodsList())) {
                continue;
            }
            for (int j = 0; j < data.getGoodsList().size(); j++) {
                GoodsBean.DataBean.GoodsListBean sgb = data.getGoodsList().get(j);
                if (sgb == null) {
                    continue;
                }

                // The long parameter is compared with the item's id after unboxing, so equal
                // values match whatever Long object holds them.
                if (goodsId == sgb.getId()) {
                    return sgb;
                }
            }
        }

        return null;
    }
}
