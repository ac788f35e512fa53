/*
 * Shows one shop's goods as two linked lists, categories on the left and sectioned goods on the
 * right, and saves quantity changes as rows in the local cart database. setPreInfo sets the shop
 * id, builds both adapters in initData and starts the goods and settings requests; showGoodsList
 * then refills goodsList in place and derives one category per section. Quantity changes from the
 * goods adapter, the bound cart view or EventBus pass through getHasBuyCount for limited goods and
 * end in updateGoods, which saves a ShopCarBean, refreshes the cart view and posts event 51.
 * initShopInfo dereferences the cart view and the adapter built by setPreInfo, so bindView and
 * setPreInfo have to run first.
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
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;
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
 * Also handles clicks for the tv_submit and ll_choose_address view ids through onClick; the
 * shop-level fields below are shared by the adapters, the cart rows built in updateGoods and the
 * extras sent to the order page.
 */
public class AgentShopGoodsView extends FrameLayout implements View.OnClickListener{
    private ListView lv_category;	//左侧一级列表
    private PinnedHeaderListView lv_goods;		//右侧二级列表
    /**
     * Links the two lists. While true, scrolling the goods list moves the category highlight. A
     * touch on the category list, a category click or a category event sets it to false so the
     * jump that follows does not re-highlight; the next touch on the goods list sets it back to
     * true.
     */
    private boolean isScroll = true;
    private RelativeLayout.LayoutParams mListsParams;
    private FrameLayout animation_viewGroup;
    /**
     * 1 means the shop delivers; initShopInfo only works out the delivery fee text when this is 1.
     * It is copied onto each cart row and sent to the order page.
     */
    private int isPeisong = 0;
    private int isDaodian = 0;
    /**
     * Stays null until setPreInfo or initShopInfo sets it; getCategoryList does nothing while it
     * is null or not positive.
     */
    private Long shopId;
    private String shopName = "";
    private String shopNameLang = "";
    private String type = "";
    /**
     * onClick returns at once for the submit view while this is false.
     */
    private boolean isArriveDeliveryPrice = false;
    /**
     * Shop coordinates kept as strings. They are parsed into doubles for the adapter and passed as
     * strings to the details and order pages; initShopInfo overwrites both.
     */
    private String shoplng = "0";
    private String shoplat = "0";
    /**
     * Delivery address id, buyer name and phone, first read from preferences in initData and
     * replaced when a SELECTED_NEW_ADDRESS event arrives.
     */
    private String deliveryId = "";
    private String name;
    private String phone;
    private int number = 0;
    private boolean isClean = false;
    /**
     * Rebuilt in showGoodsList with one entry per goods section, in the same order, so left
     * position i maps to right section i. The category adapter holds this same list, so it is
     * changed in place and then notified.
     */
    private List<ShopCategoryBean> categoryList = new ArrayList<>();	//分类
    /**
     * Sections returned by the goods request, each holding its goods in getGoodsList. The goods
     * adapter holds this same instance, so it is always cleared and refilled, never replaced.
     */
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();//商品
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();    //购物车商品
    private HashMap<String,ShopCarBean> dbSpecsMap = new HashMap<>();//数据库的
    private int count = 0;
    private ShopCategoryLsitAdapter categoryAdapter;
    private GoodsAdapterV2 goodsAdapter;
    private double sum = 0;
    private double tablewarePrice = 0;	//餐盒费
    private LinearLayout ll_goods;
    private LinearLayout ll_empty;
    private String username = "";
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Minimum order amount; it reaches the adapter and cart rows as a string built with + "".
     */
    private Double startfree = 0.0;		//起步价
    private Double shopYunfei = 0.0;		//运费
    /**
     * Delivery fee text shown and stored with cart rows; initShopInfo chooses between the base fee
     * and the distance price.
     */
    private String yunfei = "";		//运费金额
    private int isWork = 1;			//商铺工作状态 -- 1正常工作,0:休息中
    private double packetPrice = 0.0;
    /**
     * Defaults to 1 and is overwritten by getSettings when the server sends a value; it is passed
     * to the goods details and order pages.
     */
    private int hasOrder = 1;   //是否可下单
    private Integer hasCanJu = 0;	//是否餐具 1有,0:无
    private Double canJuPrice = 0.0;	//餐具价格
    private Integer isAppointment = 0;	//是否可预约
    private Integer appointAfterDate = 0;	//预约之后多少天可定餐
    private String appointAfterTime = "";	//预约之后多长时间可定餐
    private Double freeYunFei = 0.0;		//满多少元免运费
    private Double freeYunFeiMoney = 0.0;	//免运费金额
    private Double fixedCost = 0.0;		//配送费
    private Double withinDistance = 0.0;		//配送距离
    private Double oneKmCost = 0.0;		//每公里加收
    private Double distancePrice = 0.0;		//配送费
    /**
     * Read from the "userSelectedschoolId" preference in init, and left null when that preference
     * is empty.
     */
    private Long schoolId;	//学校Id 或 代理Id
    private Long expectDeliveryTime = 0L;	//分钟
    private String schoolName = "";	//学校名称

    private String fixedWeightCost;
    private String withinWeight;
    private String oneKgWeightCost;

    private Long agentId = 0L;		//代理商id
    private String shopPhone = "";		//商家电话

    private String jsonInfo = "";// 提交的统计数据
    private ShopCarDialog shopcardialog;
    private PinDanShopCarView shopcarview;
    private Activity activity;
    /**
     * 操作数据统计用
     */
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    private LinearLayout ll_loading;
    private TextView tv_loading;
    private RelativeLayout ll_ll;
    /**
     * Bound to the looper of the thread that builds the view. Its messages only refresh the
     * category adapter, so selectCategory's redraw runs after the current callback returns;
     * bindView also uses it to delay count updates.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            categoryAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Categories whose section has IsRequired 1. It is passed to the cart view and to the goods
     * details page, and is cleared before each goods request and again when each response is
     * shown.
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
    /**
     * Cleared to 0 when the shop info has no value; otherwise it holds the server value and is
     * passed to the adapter.
     */
    private Integer isSupportMuchShopOrder = 0;//是否开启多商家下单

    /**
     * Both shorter constructors chain into the three-argument one, so inflation and init always
     * run.
     */
    public AgentShopGoodsView(Context context) {
        this(context,null);
    }

    public AgentShopGoodsView(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }

    /**
     * Inflates the layout into this FrameLayout and then looks up the child views in init. When
     * the context is not an Activity, activity stays null and is passed on as null to the adapter
     * and the spec popup.
     */
    public AgentShopGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
        inflate(context, R.layout.view_shopgoods, this);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        //初始化控件
        init();
    }

    /**
     * Gives callers the pinned-header goods list so they can attach their own handling to it.
     */
    public ListView getGoodsListView(){ return lv_goods;}

    /**
     * The fields have to be set before initData, because initData builds the goods and category
     * adapters from shopId and isWork. The goods list and settings requests then run on their own.
     * Each call builds new adapters and replaces every list listener.
     */
    public void setPreInfo(Long shopId,Double distancePrice,int isWork){
        this.shopId = shopId;
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        initData();
        getCategoryList();
        getSettings();
    }

    /**
     * Stores the cart view and dialog and connects them. Cart-side quantity changes go straight to
     * updateGoods, or, through the three-argument callback, to the purchase-count check. That path
     * does nothing when the goods have no canBuyType. delShop is ignored.
     */
    public void bindView(PinDanShopCarView shopcarview, ShopCarDialog shopcardialog){
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;
        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int op) {
                updateGoods(product, op,true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int op,boolean isShowDialog) {
                if (product.getCanBuyType() != null){
                    getHasBuyCount(product,product.getCanBuyType(),op);
                }
            }

            @Override
            public void delShop(Long shopId) {

            }
        });


        // The cart view hands over its database map keyed by "goodsId,specsId". The copy onto the
        // goods list is posted to the handler 400 ms later, so it runs on the handler's thread and
        // not inside the cart view's callback.
        this.shopcarview.setUpdateGoodsListener(new PinDanShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(final HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> dbGoodList) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateGoodsListNum(dbGoodsMap);
                    }
                },400);
            }
        });
    }

    /**
     * The check is needed because greenrobot EventBus throws when the same subscriber registers
     * twice, for example when the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering on detach stops the bus from holding and calling this view after it leaves the
     * window; a later attach registers it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs once from the constructor, before any shop data exists. It reads the stored user name
     * and school id, and then finds the child views.
     */
    private void init() {
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        submitUtils = new OperatingSubmitUtils();
        username = SharePreferenceMethodUtils.getShareUserName();
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        initView();
    }

    /**
     * The cast of ll_goods's layout params needs ll_goods to sit directly in a RelativeLayout in
     * view_shopgoods.
     */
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

    /**
     * 其他通知消息
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Goods with a purchase limit type first check how many times they were already
            // bought; other goods are saved right away. A null object is ignored.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP://数据库购物车
                if (event.getObj() != null) {
                    ShopCarBean shopCar = (ShopCarBean) event.getObj();
                    if (shopCar.getCanBuyType() != null){
                        getHasBuyCount(shopCar,shopCar.getCanBuyType(),event.getOp());
                    }else{
                        updateGoods(shopCar, event.getOp(),true);
                    }
                }
                break;
            // updateGoods also posts event 51, with fromPageName set to this class's name. That
            // name differs from the one filtered here, so this view's own posts still refresh the
            // cart view. For ops 1 and 2, a null bean returns from the whole handler.
            case 51://购物车状态 1表示增减，2表示单个删除，3表示全部删除
                switch (event.getOp()){
                    case 1:
                    case 2:
                        ShopCarBean bean = (ShopCarBean) event.getObj();
                        if (bean == null){
                            return;
                        }
                        if (!TextUtils.isEmpty(bean.getFromPageName())
                                && "com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(bean.getFromPageName())){
                            return;
                        }
                        shopcarview.refresh();
                        break;
                    case 3:
                        shopcarview.refresh();
                        break;
                }

                break;

            // Runs after a login event; gotoOrderSure checks the stored user name again before it
            // opens the order page.
            case CommonEventKey.LOGIN://下订单
                gotoOrderSure();
                break;

            case CommonEventKey.SELECTED_NEW_ADDRESS://选择收货地址
                // The cast assumes the event carries an AddressListBean.DataBean; its id is kept
                // as a string.
                AddressListBean.DataBean deliveryAddressBean = (AddressListBean.DataBean) event.getObj();
                deliveryId = deliveryAddressBean.getId() + "";
                phone = deliveryAddressBean.getTelephone();
                name = deliveryAddressBean.getBuyer();
                break;
            // Finds the category with the event's id, highlights it and scrolls the goods list to
            // that section's header. Only the first match acts, and an id with no match leaves
            // both lists as they were.
            case CommonEventKey.REQUIRED_CATEGORY_DATA://选择分类
                if (event.getObj() == null){
                    return;
                }
                if (!(event.getObj() instanceof ShopCategoryBean)){
                    return;
                }
                ShopCategoryBean bean = (ShopCategoryBean) event.getObj();
                int n = 0;
                for (int i = 0; i < categoryList.size(); i++) {
                    // Subtracting the two Longs unboxes them, so the ids are compared by value;
                    // comparing the boxed objects with == would only compare references.
                    if (bean.getId()!=null && categoryList.get(i).getId()!=null && bean.getId()-categoryList.get(i).getId() == 0){
                        n = i;
                        if (goodsAdapter != null && lv_goods != null){
                            // Cleared so the onScroll fired by the jump below does not move the
                            // highlight to another section.
                            isScroll = false;
                            selectCategory(i,true);
                            // Each earlier section takes its item count plus one header row. With
                            // sections of 3 and 2 goods, section 2's header is at (3+1)+(2+1)=7.
                            int position = 0;
                            for (int j = 0; j < n; j++) {
                                position += goodsAdapter.getCountForSection(j) + 1;
                            }
                            lv_goods.setSelectionFromTop(position,3);
                        }
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Fields that are checked for null keep their earlier values when the server leaves them out;
     * the others are copied as given. The method then updates the adapter and the cart view and
     * reloads the goods.
     */
    public void initShopInfo(ShopInfoBean.InfoBean shopInfo){
        if (shopInfo == null){
            return;
        }
        if (shopInfo.getIsDaoDian() != null) {
            isDaodian = shopInfo.getIsDaoDian();
        }
        if (shopInfo.getIsPeiSong() != null) {
            isPeisong = shopInfo.getIsPeiSong();
        }
        if (shopInfo.getShopName() != null) {
            shopName = shopInfo.getShopName();
        }
        if (shopInfo.getStartFree() != null) {
            startfree = shopInfo.getStartFree();
        }
        if (shopInfo.getHasCanJu() != null) {
            hasCanJu = shopInfo.getHasCanJu();
        }
        if (shopInfo.getCanJuPrice() != null) {
            canJuPrice = shopInfo.getCanJuPrice();
        }
        if (shopInfo.getFreeYunFei() != null) {
            freeYunFei = shopInfo.getFreeYunFei();
        }
        if (shopInfo.getFreeYunFeiMoney() != null) {
            freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
        }
        if (!TextUtils.isEmpty(shopInfo.getTelephone())) {
            shopPhone = shopInfo.getTelephone();
        }
        // From here on the values are taken straight from shopInfo, so a missing id, price or
        // coordinate replaces the value set earlier.
        shopId = shopInfo.getId();
        distancePrice = shopInfo.getDistancePrice();
        fixedWeightCost = shopInfo.getFixedWeightCost();
        withinWeight = shopInfo.getWithinWeight();
        oneKgWeightCost = shopInfo.getOneKgWeightCost();
        agentId = shopInfo.getAgentId();
        shopName = shopInfo.getShopName();
        shopNameLang = shopInfo.getShopNameLang();
        yunfei = shopInfo.getYunfei()+"";
        shopYunfei = shopInfo.getYunfei();
        isWork = shopInfo.getIsWork();
        packetPrice = shopInfo.getPacketPrice();
        fixedCost = shopInfo.getFixedCost();
        // A missing or non-positive distance keeps the previous value, which starts at 0.0.
        if (shopInfo.getWithinDistance() != null && shopInfo.getWithinDistance() > 0){
            withinDistance = shopInfo.getWithinDistance();
        }
        oneKmCost = shopInfo.getOneKmCost();
        expectDeliveryTime= shopInfo.getExpectDeliveryTime();
        // Stored under "useriswork" for other screens; the item click stores it again before it
        // opens the details page.
        sharePreferenceUtils.putInt("useriswork", isWork);
        // Delivery shops only, and only when both free-fee fields exist and the free-fee money is
        // not -1. With price type "3" and a distancePrice of 5.0, yunfei becomes "5.0". Otherwise,
        // when the base fee is below the free-fee money, yunfei is the base fee as text.
        if (1 == isPeisong) {
            String priceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            if (shopInfo.getFreeYunFei() != null && shopInfo.getFreeYunFeiMoney() != null && shopInfo.getFreeYunFeiMoney() != -1) {
                if (!TextUtils.isEmpty(priceType) && priceType.equals("3")) {
                    if (distancePrice != null && distancePrice > 0){
                        yunfei = distancePrice+"";
                    }
                } else {
                    if (shopInfo.getYunfei() >= shopInfo.getFreeYunFeiMoney()) {
                        Double yf = JYMathDoubleUtils.sub(shopInfo.getYunfei(),shopInfo.getFreeYunFeiMoney());
                    } else {
                        yunfei = shopInfo.getYunfei()+"";
                    }
                }
            }
        }

        // Kept as text; initData and showGoodsList parse them with str2Double.
        shoplat = shopInfo.getLat()+"";
        shoplng = shopInfo.getLng()+"";
        if (isWork == 1) {
            String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
            String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        }

        if (shopInfo.getIsSupportMuchShopOrder() == null){
            this.isSupportMuchShopOrder = 0;
        }else{
            this.isSupportMuchShopOrder = shopInfo.getIsSupportMuchShopOrder();
        }

        // Only the value 1 is passed on; null or any other value sets 0 on the adapter.
        Integer canZhiYou = shopInfo.getCanZhiYou();
        if (canZhiYou != null && canZhiYou -1 == 0){
            goodsAdapter.setCanZhiYou(canZhiYou);
        }else{
            goodsAdapter.setCanZhiYou(0);
        }

        // Sends the new shop settings to the existing adapter. A redraw is forced only when the
        // shop is resting (isWork 0), so the goods show the closed state at once.
        if (goodsAdapter != null) {
            goodsAdapter.setShopInfo(shopId, shopName,shopNameLang, isPeisong, isDaodian, shopInfo.getLat(), shopInfo.getLng(), yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice,isAppointment,freeYunFeiMoney,isSupportMuchShopOrder);
            if (isWork == 0) {
                goodsAdapter.notifyDataSetChanged();
            }
        }
        // The cart view takes the shop info only the first time; later calls leave its copy as it
        // is.
        if (shopcarview.getShopInfo() == null){
            shopcarview.setShopInfo(shopInfo);
        }
        // Reloads the goods for the shop id just set; each response clears and refills the shared
        // lists, so overlapping requests leave the last one shown.
        getCategoryList();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Takes the default delivery id, buyer and phone from preferences. The coordinates here
        // are the "0" defaults unless initShopInfo ran before, and shop settings that arrive later
        // reach the adapter through setShopInfo.
        String currentPosCity = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        double lat = 0;
        double lng = 0;
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            lat = JYMathDoubleUtils.str2Double(shoplat);
            lng = JYMathDoubleUtils.str2Double(shoplng);
        }
        //商品列表
        goodsAdapter = new GoodsAdapterV2(activity,shopcarview,goodsList, username, shopId, shopName,shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice,isAppointment);
        goodsAdapter.setSquareShop(true);
        lv_goods.setAdapter(goodsAdapter);

        // section is the category index and position is the index inside that section. The click
        // sends a goods statistics record and opens the details page with this shop's fee settings
        // and required categories.
        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                //右边商品点击事件
                if (goodsList != null && goodsList.size() > 0) {
                    if (goodsList.get(section) != null && goodsList.get(section).getGoodsList() != null && goodsList.get(section).getGoodsList().size() > 0) {
                        // isMultiSpecs 1 sends "more" as the details type; any other value sends
                        // "normal".
                        if (goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs() == 1) {
                            type = "more";
                        } else {
                            type = "normal";
                        }
                        sharePreferenceUtils.putInt("useriswork", isWork);

                        // Builds the statistics record: the user only when a name is stored, then
                        // shop id and name, goods id and name. It is serialized into jsonInfo and
                        // submitted.
                        operatingUtils = new OPERATING_DATA();
                        if (ValidateUtil.isNotNull(username)) {
                            operatingUtils.setUser(username);
                        }
                        operatingUtils.setOper("goods_i");
                        operatingUtils.setSid(shopId);
                        operatingUtils.setSne(shopName);
                        operatingUtils.setGid(goodsList.get(section).getGoodsList().get(position).getId());
                        operatingUtils.setGne(goodsList.get(section).getGoodsList().get(position).getName());
                        jsonInfo = operatingUtils.jsonInfo();
                        submitUtils.submitData(jsonInfo);
                        JumpUtil.gotoGoodsDetails(getContext(), shopId, goodsList.get(section).getGoodsList().get(position).getCategoryId(), goodsList.get(section).getGoodsList().get(position).getId(), shopName, goodsList.get(section).getGoodsList().get(position).getMarkId(), agentId, hasOrder, goodsList.get(section).getGoodsList().get(position).getNumber(), shoplat, shoplng, yunfei, startfree, distancePrice, packetPrice, goodsList.get(section).getGoodsList().get(position).getPacketPrice(), fixedCost, withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney, false, type, isPeisong, isDaodian, isAppointment, appointAfterDate, appointAfterTime, expectDeliveryTime, goodsList.get(section).getGoodsList().get(position).getImageUrl(), goodsList.get(section).getGoodsList().get(position).getImageUrlB(),mustSelectCategorys);
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            }
        });

        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Highlights the section of the row just below the first visible one; onScroll
                // runs for every scroll frame, so only the boolean check keeps programmatic jumps
                // from changing it.
                if (isScroll) {
                    selectCategory(goodsAdapter.getSectionForPosition(firstVisibleItem + 1), false);
                }
            }
        });

        // Unlike the cart view callback in bindView, the three-argument path here always goes
        // through getHasBuyCount, whether or not a limit type is set.
        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int op) {
                updateGoods(product, op,true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int op,boolean isShowdialog) {
                getHasBuyCount(product, product.getCanBuyType(), op);
            }

            @Override
            public void delShop(Long shopId) {

            }
        });

        //左侧分类
        categoryAdapter = new ShopCategoryLsitAdapter(getContext(), categoryList);
        categoryAdapter.setIsWork(isWork);
        lv_category.setAdapter(categoryAdapter);

        // Scrolls the goods list to the clicked section's header with the same count: the items of
        // every earlier section plus one header row each. For sections of 4 and 1 goods, clicking
        // position 2 jumps to row 7.
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isScroll = false;
                selectCategory(position,true);
                int r = 0;
                for (int i = 0; i < position; i++) {
                    r += goodsAdapter.getCountForSection(i) + 1;
                }
                lv_goods.setSelectionFromTop(r, 3);
            }
        });

        lv_goods.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the goods list turns highlight-following back on. Returning false
                // leaves the event to the list's own scrolling and clicks.
                isScroll = true;
                return false;
            }
        });
        lv_category.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false keeps the category list's own click and scroll handling.
                isScroll = false;
                return false;
            }
        });
    }

    /**
     * Marks only the entry at position as selected and skips null entries; a position outside the
     * list leaves every entry unselected.
     */
    private void selectCategory(int position,boolean isClick) {
        if (ValidateUtil.isAbsList(categoryList)) {
            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean bean = categoryList.get(i);
                if (bean != null && i == position) {
                    bean.setSelect(true);
                } else if (bean != null){
                    bean.setSelect(false);
                }
            }

            // Only scroll-driven calls move the left list, so the highlighted entry stays visible;
            // after a click it is already on screen.
            if (!isClick){
                lv_category.setSelection(position);
            }

            if (categoryAdapter != null){
                // The redraw goes through the handler, so it runs after the current scroll or
                // click callback finishes.
                handler.sendEmptyMessage(0);
            }

        }
    }

    /**
     * 获取商品列表
     */
    private void getCategoryList() {
        // Returns early while no shop is set, which is the case for a setPreInfo call with a null
        // or non-positive id.
        if (shopId == null || shopId.longValue() <= 0){
            return;
        }
        // Cleared before the request; showGoodsList clears it again when a response arrives, so
        // it holds one response only.
        mustSelectCategorys.clear();
        String uType = "1";
        ApiHomeActions.getCloudShopGoodsList(shopId+"",uType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The loading label is hidden on success and on failure. A reply that cannot be
                // parsed returns quietly and leaves the lists as they were.
                tv_loading.setVisibility(View.GONE);
                GoodsBean goodsBean = null;
                try {
                    goodsBean = new Gson().fromJson(arg0.result, GoodsBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (goodsBean == null){
                    return;
                }
                if (1 == goodsBean.getStatus()) {
                    if (goodsList != null &&goodsList.size() > 0) {
                        goodsList.clear();
                    }
                    showGoodsList(goodsBean.getData());
                } else {
                    ToastUtils.showShort(goodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                tv_loading.setVisibility(View.GONE);
            }
        });

    }


    /**
     * 获取商品限购次数和已购次数
     */
    private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType, final int op) {
        // A canBuyType of 2 asks the server for a one-day count (isOneDayLimit 1); every other
        // type asks for 0.
        int isOneDayLimit = 0;
        if (canBuyType == 2) {
            isOneDayLimit = 1;
        }

        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", isOneDayLimit + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugUtils.print("商品已购买次数:  " + arg0.result.toString());
                HasBuyCountBean infoBean = new Gson().fromJson(arg0.result, HasBuyCountBean.class);
                // Sets product's limitCount: -1 means no limit, 0 means blocked, and any other
                // value is the allowed amount for each purchase. Goods with no limit type, or with
                // no times or count set, get -1.
                if (1 == infoBean.getStatus() && infoBean.getInfo() != null) {
                    if (product.getCanBuyType() == null || product.getCanBuyType() == 0) {
                        product.setLimitCount(-1);
                    } else {
                        Integer canBuyTimes = product.getCanBuyTimes();        //每人限购次数
                        Integer canBuyCount = product.getCanBuyCount();        //每次限购数量
                        if (canBuyTimes == null || canBuyCount == null) {      //限购商品无设置次数和数量
                            product.setLimitCount(-1);
                        } else {
                            // info is the number of past purchases. Once it reaches canBuyTimes,
                            // no more can be bought. canBuyTimes 0 sets no limit on times.
                            if (canBuyTimes > 0 && Integer.valueOf(infoBean.getInfo().toString()) >= canBuyTimes) {
                                ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(canBuyCount);
                            }
                        }
                    }
                }
                // The change is always saved after the reply. On a failed request the product
                // keeps the limitCount it already had.
                updateGoods(product, op,true);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                updateGoods(product, op,true);
            }
        });
    }

    /**
     * @param list
     */
    private void showGoodsList(List<GoodsBean.DataBean> list) {
        // goodsList is refilled in place because the adapter reads the same list. A null or empty
        // reply leaves it empty, and the empty panel is shown below.
        ll_loading.setVisibility(View.GONE);
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
        }
        if (list != null && list.size() > 0) {
            goodsList.addAll(list);
        }
        // Only used when initData has not built an adapter yet; this constructor gets no cart
        // view.
        if (goodsAdapter == null) {
            double lat = JYMathDoubleUtils.str2Double(shoplat);
            double lng = JYMathDoubleUtils.str2Double(shoplng);
            goodsAdapter = new GoodsAdapterV2(activity,goodsList, username, shopId, shopName,shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice,isAppointment);
            goodsAdapter.setSquareShop(true);
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }

        // The adapter's dialog action loads the full goods details by shop, category and goods id
        // for the spec popup.
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean goodsListBean) {
                String goodsName = goodsListBean.getName();
                Long shopId = goodsListBean.getShopId();
                Long categoryId = goodsListBean.getCategoryId();
                Long goodsId = goodsListBean.getId();
                getGoodsDetail(goodsName, shopId, categoryId, goodsId);
            }
        });

        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        mustSelectCategorys.clear();
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    // Names are plain when the "sameLanguage" preference is "cn", which is also
                    // its default; any other language takes the name from nameLang through
                    // LanguageUtils.
                    String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                    ShopCategoryBean bean = new ShopCategoryBean();
                    bean.setId(goodsList.get(i).getId());
                    switch (sameLanguage){
                        case "cn":
                            bean.setName(goodsList.get(i).getName());
                            break;
                        default:
                            bean.setName(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(),getContext()));
                            break;
                    }

                    // Sections with IsRequired == 1 become required categories. The list was
                    // cleared above, so it holds only this load's entries.
                    if (goodsList.get(i).getIsRequired() != null && goodsList.get(i).getIsRequired() -1 == 0){
                        mustSelectCategorys.add(bean);
                    }
                    // The first category starts selected, which matches the goods list opening at
                    // its top.
                    if (i == 0) {
                        bean.setSelect(true);
                    }
                    categoryList.add(bean);
                }
            }

            // The cart view gets the new required list and refreshes only when at least one
            // section came back.
            if (shopcarview != null){
                shopcarview.setMustSelectCategorys(mustSelectCategorys);
                shopcarview.refresh();
            }
        }
        categoryAdapter.notifyDataSetChanged();

        // The empty panel shows when no category was built, which includes a reply with no
        // sections.
        if (categoryList!=null && categoryList.size() > 0){
            ll_empty.setVisibility(View.GONE);
            ll_goods.setVisibility(View.VISIBLE);
        }else{
            ll_empty.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.GONE);
        }
    }

    /**
     * 更新商品数量
     */
    private void updateGoodsListNum(HashMap<String,ShopCarBean> dbGoodsMap) {
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> childLists = goodsList.get(i).getGoodsList();
                if (childLists != null && childLists.size() > 0) {
                    for (int j = 0; j < childLists.size(); j++) {
                        if (childLists.get(j) != null) {
                            // Multi-spec goods match on the goods id part of the key alone. Their
                            // count starts at 0 and takes the number and markId of the first entry
                            // found, so with several specs the HashMap order decides which one.
                            if (goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1) {
                                if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    for (Map.Entry<String,ShopCarBean> entry : dbGoodsMap.entrySet()) {
                                        String key = entry.getKey();
                                        String[] keyStr = key.split(",");
                                        if (keyStr != null && keyStr[0] != null){
                                            String goodsId = keyStr[0];
                                            if (childLists.get(j).getId().toString().equals(goodsId)) {
                                                goodsList.get(i).getGoodsList().get(j).setNumber(entry.getValue().getNumber());
                                                goodsList.get(i).getGoodsList().get(j).setMarkId(entry.getValue().getMarkId());
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                }
                            } else {
                                // Single-spec goods need an exact "goodsId,specsId" key. With no
                                // match, both number and markId go back to 0.
                                String goodsSpecs = childLists.get(j).getId() + "," + ((GoodsBean.DataBean.GoodsListBean) childLists.get(j)).getSpecsId();
                                if (dbGoodsMap.containsKey(goodsSpecs)) {
                                    ShopCarBean goods = dbGoodsMap.get(goodsSpecs);
                                    goodsList.get(i).getGoodsList().get(j).setNumber(goods.getNumber());
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(goods.getMarkId());
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                }
                            }
                        }
                    }
                }
            }

            // A section whose goods hold 2 and null sets its category badge to 2. Categories are
            // matched by id, not by index.
            for (GoodsBean.DataBean goodsList1 : goodsList) {
                int sum = 0;
                List<GoodsBean.DataBean.GoodsListBean> goodsBeanLists = goodsList1.getGoodsList();
                if (goodsBeanLists != null && goodsBeanLists.size() > 0) {
                    for (GoodsBean.DataBean.GoodsListBean bean : goodsBeanLists) {
                        if (bean.getNumber() != null) {
                            sum += bean.getNumber();
                        }
                    }
                }
                for (ShopCategoryBean cateBean : categoryList) {
                    if (cateBean.getId() != null && cateBean.getId().equals(goodsList1.getId())) {
                        cateBean.setNum(sum);
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged();
            goodsAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Builds a new cart row from the product plus this view's shop-level settings. It keeps the
     * existing row's markId, sends a statistics record, saves the row and refreshes the cart view.
     * When isShowDialog is true it then posts event 51.
     */
    private void updateGoods(ShopCarBean product, int op, boolean isShowDialog) {
        String goodsAttrVals = "";
        // An empty or null value becomes "", so the database lookup below always gets a string.
        if (!TextUtils.isEmpty(product.goodsAttrVals)){
            goodsAttrVals = product.goodsAttrVals;
        }
        ShopCarBean carbean = new ShopCarBean();
        carbean.setNumber(product.getNumber());
        carbean.setUsername(product.getUsername());
        // Shop id and name come from this view, while the lookup below uses product's own shop id.
        carbean.setShopId(shopId);
        carbean.setShopName(shopName);
        carbean.setType(1);
        carbean.setCategoryId(product.getCategoryId());
        carbean.setGoodsId(product.getGoodsId());
        carbean.setSpecsId(product.getSpecsId());
        carbean.setIsZhekou(product.getIsZhekou());
        carbean.setMinBuyCount(product.getMinBuyCount());

        if (product.getSpecsName() != null) {
            carbean.setSpecsName(product.getSpecsName());
        } else {
            carbean.setSpecsName("");
        }
        carbean.goodsAttrVals = goodsAttrVals;
        carbean.setImageUrl(product.getImageUrl());
        carbean.setImageUrlB(product.getImageUrlB());
        carbean.setGoodsName(product.getGoodsName());
        carbean.setPrice(product.getPrice());
        carbean.setIsMultiSpecs(product.getIsMultiSpecs());
        carbean.setIsPeisong(isPeisong);
        carbean.setIsDaodian(isDaodian);
        carbean.setYunfei(yunfei);
        carbean.setCanZhiYou(product.getCanZhiYou());
        carbean.setStartFree(startfree + "");
        carbean.setLat(product.getLat());
        carbean.setLng(product.getLng());
        carbean.setStock(product.getStock());
        carbean.setCheckStock(product.getCheckStock());
        carbean.setSchoolId(product.getSchoolId());
        carbean.setPacketPrice(product.getPacketPrice());
        carbean.setCanZhiYou(product.getCanZhiYou());
        carbean.setGoodsPacketPrice(product.getGoodsPacketPrice());
        carbean.setHasCanJu(hasCanJu);
        carbean.setCanJuPrice(canJuPrice);
        carbean.setAppointAfterTime(appointAfterTime);
        carbean.setAppointAfterDate(appointAfterDate);
        carbean.setIsAppointment(isAppointment);
        carbean.setFreeYunFei(freeYunFei);
        carbean.setFixedCost(fixedCost);
        carbean.setWithinDistance(withinDistance);
        carbean.setOneKmCost(oneKmCost);
        carbean.setGroup(product.isGroup());
        carbean.setExpectDeliveryTime(expectDeliveryTime);
        carbean.setOriginalPrice(product.getOriginalPrice());
        carbean.setWeight(product.getWeight());
        carbean.setWithinWeight(withinWeight);
        carbean.setFixedWeightCost(fixedWeightCost);
        carbean.setOneKgWeightCost(oneKgWeightCost);
        carbean.setSchoolName(schoolName);
        carbean.setAgentId(agentId);
        carbean.setSquareShop(true);
        carbean.setCanBuyCount(product.getCanBuyCount());

        // Square fields are copied only when the product has a positive squareId.
        if (product.getSquareId() != null && product.getSquareId() > 0) {
            carbean.setSquareId(product.getSquareId());
            carbean.setSquareName(product.getSquareName());
            carbean.setSquareNameLang(product.getSquareNameLang());
            carbean.setSquareShopId(product.getSquareShopId());
        }
        carbean.setCanBuyType(product.getCanBuyType());
        carbean.setCanBuyTimes(product.getCanBuyTimes());
        carbean.setGoodSpecsIds(product.getGoodSpecsIds());
        carbean.setCloudGoodType(product.getCloudGoodType());
        carbean.setFreeYunFeiMoney(product.getFreeYunFeiMoney());

        carbean.setFreeGoods(product.isFreeGoods());
        carbean.setGoodsAttrsIds(product.getGoodsAttrsIds());
        carbean.setSupportMuchShopOrder(product.getSupportMuchShopOrder());
        carbean.setGoodsNameLang(product.getGoodsNameLang());
        carbean.setShopNameLang(product.getShopNameLang());
        carbean.setInitialPrice(product.getInitialPrice());
        carbean.setGoodTaxRate(product.getGoodTaxRate());
        carbean.setIsPointNoDelivery(product.getIsPointNoDelivery());
        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())){
            try {
                carbean.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            }catch (Exception e){
            }
        }
        // Finds rows for the same user, goods, spec and attribute values. When one exists, its
        // markId moves onto the new bean.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), carbean.getSpecsId(), goodsAttrVals, username);
        if (dbGoodsList!=null && dbGoodsList.size() > 0) {
            if (dbGoodsList.get(0) != null) {
                carbean.setMarkId(dbGoodsList.get(0).getMarkId());
            }
            // With an existing row, only a quantity of 0 sends a record, with type 0. With no row,
            // a record with type 1 is sent; an existing row with a non-zero quantity sends none.
            if (product.getNumber() == 0) {
                operatingUtils = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(username)) {
                    operatingUtils.setUser(username);
                }
                operatingUtils.setOper("sc_goods");
                operatingUtils.setType(0);
                operatingUtils.setSid(shopId);
                operatingUtils.setSne(shopName);
                operatingUtils.setGid(product.getGoodsId());
                operatingUtils.setGne(product.getGoodsName());
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
            }
        } else {
        	/*  操作数据统计 加购  */
            operatingUtils = new OPERATING_DATA();
            if (ValidateUtil.isNotNull(username)) {
                operatingUtils.setUser(username);
            }
            operatingUtils.setOper("sc_goods");
            operatingUtils.setType(1);
            operatingUtils.setSid(shopId);
            operatingUtils.setSne(shopName);
            operatingUtils.setGid(product.getGoodsId());
            operatingUtils.setGne(product.getGoodsName());
            jsonInfo = operatingUtils.jsonInfo();
            submitUtils.submitData(jsonInfo);
        }

        // Only goods with a positive limit type keep the limitCount set by getHasBuyCount; all
        // others store -1.
        if (carbean.getCanBuyType() != null && carbean.getCanBuyType() > 0 ){
            carbean.setLimitCount(product.getLimitCount());
        }else{
            carbean.setLimitCount(-1);
        }
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(carbean);
        shopcarview.refresh();

        // fromPageName marks this view as the source, so listeners of event 51 can tell its posts
        // apart; onEventMainThread here only filters a different page name.
        if (isShowDialog){
            carbean.setFromPageName(this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, op, carbean));
        }

    }


    @Override
    public void onClick(View view) {
        // Submitting needs both the delivery-price flag and a stored access token; with no token,
        // the login page opens. The address view opens the address list for signed-in users, with
        // 3 and two nulls as arguments.
        switch (view.getId()) {
            case R.id.tv_submit:	//下订单
                if (!isArriveDeliveryPrice) {	//没到起送价,不能提交订单
                    return;
                }
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {	//未登录
                    LoginUtils.gotoLogin(getContext());
                    return;
                }
                gotoOrderSure();
                break;
            case R.id.ll_choose_address:
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(accessToken)) {
                    LoginUtils.gotoLogin(getContext());
                } else {
                    MeUtils.gotoMyAddressList(getContext(),3,null,null);
                }
                break;
        }
    }

    private void gotoOrderSure(){
        // A missing user name opens registration with "WxLogin" and stops. Otherwise the cart rows
        // for this shop and user are loaded, and an empty result only shows a toast.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");
            return;
        }
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if (list != null && list.size() > 0) {
            Intent intent;
            String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
            // The preference value "1" opens EgglaShoppCarActivity; any other value opens
            // OrderSureActivityV2. Both get the same extras.
            if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                intent = new Intent(getContext(),EgglaShoppCarActivity.class);
            }else{
                intent = new Intent(getContext(), OrderSureActivityV2.class);
            }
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
        } else {
            ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
        }
    }

    /*获取更多*/
    /*根据 shopid,catgoryid,goodsid, 获取商品更多属性,进行购买*/
    private void getGoodsDetail(final String goodsName, final Long shopId, final Long categoryId, final Long goodsId) {
        ApiHomeActions.getGoodsDetailList(shopId+"",categoryId+"",goodsId+"",new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SingleGoodsBean singleGoodsBean;
                try {
                    singleGoodsBean = new Gson().fromJson(arg0.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == singleGoodsBean) {
                    return;
                }
                if (1 == singleGoodsBean.getStatus()) {
                    if (singleGoodsBean.getInfo() != null && singleGoodsBean.getInfo().getShopInfo() != null) {
                        try {
                            String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                            // The popup gets 2 as its style argument when the Eggla preference is
                            // "1", and 1 otherwise; any exception while showing it is printed and
                            // dropped.
                            if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")){
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(singleGoodsBean, activity, ll_ll, number, username, categoryId, shopId,2, sysCommon.getMoneyFlag(getContext()));
                            }else{
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(singleGoodsBean, activity, ll_ll, number, username, categoryId, shopId,1, sysCommon.getMoneyFlag(getContext()));
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShort(singleGoodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /*获取系统设置*/
    private void getSettings() {
        // Only hasOrder is taken from the settings reply; a null value keeps the current one,
        // which starts at 1.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SettingsBean infoBean = new Gson().fromJson(arg0.result, SettingsBean.class);
                if (1 == infoBean.getStatus()) {
                    if (infoBean.getInfo().getHasOrder() != null) {
                        hasOrder = infoBean.getInfo().getHasOrder();
                    }
                } else {
                    ToastUtils.showShort(infoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

}
