/*
 * Shows one shop's goods as a two-column grid under a horizontal category strip, and keeps the
 * quantity on each grid item in step with a shopping cart stored in a local database. A host calls
 * bindView to attach a ShopCarView and its dialog, then setPreInfo to build the adapters and start
 * the category and settings requests, and initShopInfo when shop details arrive. updateGoods and
 * initShopInfo call the cart view directly, so bindView must come first. Quantity changes from the
 * grid, the cart dialog and EventBus events all reach updateGoods, sometimes after a
 * purchase-limit check in getHasBuyCount; updateGoods saves the cart row, refreshes the cart view
 * and posts event 51. The cart view then reports its database map through onUpdate, and
 * updateGoodsListNum copies those counts into goodsList and totals each category.
 */
package com.eltalin.o2o.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.ShopCategoryHListAdapter;
import com.eltalin.o2o.adapter.UbuyNewGoodsAdapter;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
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
 * 外卖下单的店铺商品列表
 */
public class NewShopGoodsView extends FrameLayout implements View.OnClickListener {
    private FrameLayout animation_viewGroup;
    /**
     * Grid adapter, built only once in initData; its data is swapped for the goods of whichever
     * category is selected.
     */
    private UbuyNewGoodsAdapter goodsAdapter;

    /**
     * One entry per non-null category in goodsList, rebuilt by showGoodsList. Both the horizontal
     * strip and the category dialog show this list, and selectCategory uses the same position as
     * an index into goodsList, so the two lists are read in parallel by index.
     */
    private List<ShopCategoryBean> categoryList = new ArrayList<>();
    /**
     * Server categories with their goods, replaced on each successful load. updateGoodsListNum
     * overwrites the number and markId fields of the goods beans held here.
     */
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();

    private ShopCategoryHListAdapter categoryAdapter;
    private ImageView img_categoryrighticon;
    private RecyclerView rv_category;
    private RecyclerView rvGoods;
    private ShopCarView shopcarview;
    private boolean isScroll = true;
    private int isPeisong = 0;//是否支持配送物，1是0否
    private int isDaodian = 0;//是否支持到店自提，1是0否
    private String shopName = "";
    private String shopNameLang = "";

    private ShopCarDialog shopcardialog;

    private String type = "";
    private boolean isArriveDeliveryPrice = false;//是否到达起送费
    /**
     * Shop coordinates kept as strings. They start as "0" and are replaced in initShopInfo, then
     * passed on to goods details and order confirmation.
     */
    private String shoplng = "0";
    private String shoplat = "0";
    /**
     * Id of the chosen delivery address. It is first read from the stored default in initData and
     * replaced whenever a SELECTED_NEW_ADDRESS event arrives.
     */
    private String deliveryId = "";
    /**
     * Passed as the quantity argument to the specification popup in getGoodsDetail; nothing in
     * this class changes it from 0.
     */
    private int number = 0;
    private boolean isClean = false;
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();//数据库列表
    private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();//多规格数据库列表
    private int count = 0;
    private double sum = 0D;
    private LinearLayout ll_goods, ll_empty, ll_loading;
    private RelativeLayout ll_ll;
    private RelativeLayout.LayoutParams mListsParams;
    private double tablewarePrice = 0.0;
    private String name;
    private String phone;
    private String username = "";
    /**
     * Set by setPreInfo. getCategoryList does nothing while it is null or not positive, and every
     * cart row and analytics record built here is stamped with it.
     */
    private Long shopId;
    /**
     * Read from the userSelectedschoolId preference in init; it stays null when that preference is
     * empty.
     */
    private Long schoolId;
    private Double startfree = 0D;
    private Double shopYunfei = 0D;
    /**
     * Delivery fee as a string, chosen in initShopInfo, and copied into each cart row, the goods
     * adapter, goods details and the order intent.
     */
    private String yunfei = "";
    private int isWork = 1;//是否营业
    private SharePreferenceUtils sharePreferenceUtils;
    private double packetPrice = 0.0;
    /**
     * Starts at 1 and is replaced by getSettings when the server sends a value; it is forwarded to
     * goods details and order confirmation.
     */
    private int hasOrder = 1;
    private Integer hasCanJu = 0;//是否支持餐具配置, 1是0否
    private Double canJuPrice = 0D;//餐具费
    private Integer isAppointment = 0;//是否支持预约, 1是0否
    private Integer appointAfterDate = 0;//预约几天内, 0表示当天
    private String appointAfterTime = "";// 指定某一天
    private Double freeYunFei = 0D;
    private Double freeYunFeiMoney = 0D;
    private Double fixedCost = 0D;
    private Double withinDistance = 0D;
    private Double oneKmCost = 0D;
    /**
     * Distance-based delivery fee supplied by setPreInfo; initShopInfo uses it as yunfei only when
     * the stored delivery price type is "3" and the value is positive.
     */
    private Double distancePrice = 0D;
    private Long expectDeliveryTime = 0L;//配送预计时间(单位分钟))
    private String schoolName = "";
    private Long agentId = 0L;
    private String shopPhone = "";
    private String jsonInfo = "";
    /**
     * A new OPERATING_DATA is built for each tracked action, serialized into jsonInfo and handed
     * to submitUtils; the field only holds the last record built.
     */
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    /**
     * This no-argument Handler binds to the Looper of the thread that builds the view, the main
     * thread for an inflated view. Every message only redraws the category strip; selectCategory
     * sends them, and bindView uses the same handler to delay cart syncing.
     */
    private Handler handler = new Handler() {//异步消息处理
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            categoryAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Filled in showGoodsList with categories whose isRequired is 1, then handed to the cart view
     * and to goods details.
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();//必选分类
    private Integer isSupportMuchShopOrder = 0;//是否支持跨店下单
    private String clickGoodsId = "";//从商品详情点击返回进入该页面的,商品id
    private String clickGoodsCategoryId = "";//从商品详情点击返回进入该页面的,商品所在的分类id
    /**
     * The three weight-cost strings are copied from shop info in initShopInfo and written
     * unchanged into every cart row.
     */
    private String fixedWeightCost;
    private String withinWeight;
    private String oneKgWeightCost;

    /**
     * Index of the category whose goods the grid shows; the category dialog opens with this entry
     * preselected.
     */
    private int currentCategoryPos = 0;

    public NewShopGoodsView(Context context) {
        this(context, null);
    }

    public NewShopGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers with EventBus before inflating, so events can arrive from construction until
     * onDetachedFromWindow unregisters. With a context that is not an Activity, activity stays
     * null, and that null is then passed to the goods adapter and the specification popup.
     */
    public NewShopGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        View.inflate(context, R.layout.view_newshopgoods, this);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // init reads preferences and looks up views; the adapters are not built until setPreInfo
        // calls initData.
        init();
    }

    /**
     * Returns the grid RecyclerView itself, so callers can attach listeners to it or scroll it.
     */
    public RecyclerView getGoodsListView(){
        return rvGoods;
    }


    /**
     * Assigned only when the view is built with an Activity context; it is used by the goods
     * adapter and the specification popup.
     */
    private Activity activity;


    /**
     * 初始店铺信息
     * @param shopId
     * @param distancePrice
     * @param isWork
     * @param clickGoodsCategoryId
     * @param clickGoodsId
     */
    public void setPreInfo(Long shopId,Double distancePrice,   int isWork,String clickGoodsCategoryId,String clickGoodsId) {
        this.shopId = shopId;
        this.distancePrice=distancePrice;
        this.isWork = isWork;
        this.clickGoodsId = clickGoodsId;
        this.clickGoodsCategoryId=clickGoodsCategoryId;

        initData();
        getCategoryList();
        getSettings();
    }

    /***
     * 绑定购物车视图和购物车弹窗
     */
    public void bindView(ShopCarView shopcarview, ShopCarDialog shopcardialog) {
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;

        // Changes made inside the cart dialog come back here. Plain changes go straight to
        // updateGoods, while the limit-aware variant acts only when the item has a canBuyType, so
        // an item without one is not saved along that path.
        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(final ShopCarBean bean, int op) {
                updateGoods(bean, op, true);
            }

            @Override
            public void updateProduct(final ShopCarBean bean, int op, boolean isRemoveAll) {
                if (bean.getCanBuyType() != null) {//固定时间段和固定时间走这里
                    getHasBuyCount(bean, bean.getCanBuyType(), op);//判断购买次数,小于要购买的次数(调用保存本地接口),否则给弹框
                }
            }

            @Override
            public void delShop(Long id) {

            }
        });

        this.shopcarview.setUpdateGoodsListener(new ShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(final HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> shopCarBeans) {
                // Counts are copied 400 ms after the cart view reports, on the handler's thread;
                // each posted run uses the map captured when its report came in.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateGoodsListNum(dbGoodsMap);
                    }
                }, 400);

            }
        });
    }


    /**
     * Long.parseLong throws on a stored school id that is not numeric; an empty preference leaves
     * schoolId null.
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

    private TextView tv_loading;
    /**
     * mListsParams is cast to RelativeLayout.LayoutParams, so the layout must place ll_goods
     * inside a RelativeLayout. The category icon is the only view given this click listener here.
     */
    private void initView() {
        img_categoryrighticon = (ImageView) findViewById(R.id.img_categoryrighticon);
       rv_category = (RecyclerView) findViewById(R.id.rv_category);
        rvGoods = (RecyclerView) findViewById(R.id.rv_goods);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_ll = (RelativeLayout) findViewById(R.id.activity_main);

        tv_loading = (TextView) findViewById(R.id.tv_loading);

        count = 0;
        mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();
        img_categoryrighticon.setOnClickListener(this);
    }


    /**
     * EventBus 2 delivers every posted CommonEvent to this method on the main thread because of
     * its name; the event key selects login, address, cart-count or specification-change handling.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // After login, the cart view's own order flow resumes, if a cart view is bound.
            case CommonEventKey.LOGIN://去下单
                if(shopcarview!=null)
                shopcarview.gotoOrderSure();
                break;
            case CommonEventKey.SELECTED_NEW_ADDRESS://选择地址
                // The event object must be an AddressListBean.DataBean; its id, phone and buyer
                // replace the defaults read in initData.
                AddressListBean.DataBean addInfo = (AddressListBean.DataBean) event.getObj();
                deliveryId = addInfo.getId() + "";
                phone = addInfo.getTelephone();
                name = addInfo.getBuyer();
                break;
            // Key 51 is what updateGoods posts, and ops 1, 2 and 3 all refresh the cart view. Only
            // events tagged with the shop home page name are dropped, so events that this view
            // posts with its own class name cause another refresh here.
            case 51://购物车商品数量变化
                switch (event.getOp()) {
                    case 1:
                    case 2:
                        ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                        // A missing cart bean ends the handler without a refresh.
                        if (shopCarBean == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(shopCarBean.getFromPageName())) {//单独处理
                            if ("com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(shopCarBean.getFromPageName())
                            ) {
                                return;
                            }
                        }
                        shopcarview.refresh();
                        break;
                    case 3://清空购物车
                        shopcarview.refresh();
                        break;
                }
                break;
            // Goods with a canBuyType go through the purchase-count check first, and the others
            // are saved at once; the event's op is passed on unchanged in both cases.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP://更新购物车内商品
                if (event.getObj() != null) {

                    ShopCarBean bean = (ShopCarBean) event.getObj();

                    if (bean.getCanBuyType() != null) {
                        getHasBuyCount(bean, bean.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(bean, event.getOp(), true);
                    }

                }

                break;

        }
    }

    /**
     * Copies shop settings into fields, works out the delivery fee string, and pushes the result
     * into the goods adapter and the cart view. Fields with a null check keep their previous value
     * when the shop info has null; the others are overwritten directly. A null info does nothing.
     */
    public void initShopInfo(ShopInfoBean.InfoBean info) {
        if (info != null) {
            if (info.getIsDaoDian() != null) {
                this.isDaodian = info.getIsDaoDian();
            }
            if (info.getIsPeiSong() != null) {
                this.isPeisong = info.getIsPeiSong();
            }
            if (info.getShopName() != null) {
                this.shopName = info.getShopName();
            }
            if (info.getStartFree() != null) {
                this.startfree = info.getStartFree();
            }
            if (info.getHasCanJu() != null) {
                this.hasCanJu = info.getHasCanJu();
            }
            if (info.getCanJuPrice() != null) {
                this.canJuPrice = info.getCanJuPrice();
            }
            if (info.getFreeYunFei() != null) {
                this.freeYunFei = info.getFreeYunFei();
            }
            if (info.getFreeYunFeiMoney() != null) {
                this.freeYunFeiMoney = info.getFreeYunFeiMoney();
            }
            if (!TextUtils.isEmpty(info.getTelephone())) {
                this.shopPhone = info.getTelephone();
            }

            fixedWeightCost=info.getFixedWeightCost();
            withinWeight=info.getWithinWeight();
            oneKgWeightCost=info.getOneKgWeightCost();

            this.agentId = info.getAgentId();
            shopName = info.getShopName();
            shopNameLang = info.getShopNameLang();
            yunfei = info.getYunfei() + "";
            shopYunfei = info.getYunfei();
            isWork = info.getIsWork();
            packetPrice = info.getPacketPrice();
            fixedCost = info.getFixedCost();
            // withinDistance changes only for a positive value, so a zero or null keeps the
            // earlier value, which starts at 0.
            if (info.getWithinDistance() != null && info.getWithinDistance() > 0) {//方便计算
                withinDistance = info.getWithinDistance();
            }

            oneKmCost = info.getOneKmCost();
            expectDeliveryTime = info.getExpectDeliveryTime();
            // The working flag is also stored in preferences under useriswork, and the grid's item
            // click stores it there again.
            sharePreferenceUtils.putInt("useriswork", isWork);

            isPeisong = info.getIsPeiSong() == null ? isPeisong : info.getIsPeiSong();
            // Fee rule, applied only when the shop delivers, freeYunFei is set and freeYunFeiMoney
            // is neither null nor -1. With price type "3", a positive distancePrice replaces
            // yunfei, so 4.5 gives "4.5". With any other type, a shop fee below freeYunFeiMoney is
            // written as yunfei. In every other case yunfei keeps the string set from getYunfei
            // above.
            if (isPeisong == 1) {
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (info.getFreeYunFei() != null) {
                    if (info.getFreeYunFeiMoney() != null && info.getFreeYunFeiMoney() != -1) {
                        if ((!TextUtils.isEmpty(shopDeliveryPriceType)) && shopDeliveryPriceType.equals("3")) {//3表示按距离算 ,0表示按商家设置算
                            if (distancePrice != null && distancePrice > 0) {
                                yunfei = distancePrice + "";
                            }
                        } else {
                            if (info.getYunfei() >= info.getFreeYunFeiMoney()) {
                                Double.valueOf(JYMathDoubleUtils.sub(info.getYunfei(), info.getFreeYunFeiMoney()));
                            } else {
                                yunfei = info.getYunfei() + "";
                            }
                        }

                    }
                }
            }

            shoplat = info.getLat() + "";
            shoplng = info.getLng() + "";
            if (isWork == 1) {
                sharePreferenceUtils.getString("userSelectedLat", "");
                sharePreferenceUtils.getString("userSelectedLng", "");
            }
            // A null cross-shop order flag counts as 0.
            this.isSupportMuchShopOrder = info.getIsSupportMuchShopOrder() == null ? 0 : info.getIsSupportMuchShopOrder();
            Integer canZhiYou = info.getCanZhiYou();//仅外卖有 1是，0否
            // canZhiYou reaches the adapter as 1 only when it equals 1; any other value, null
            // included, is passed as 0.
            if(canZhiYou!=null&&canZhiYou-1==0){
                goodsAdapter.setCanZhiYou(canZhiYou);
            }else{
                goodsAdapter.setCanZhiYou(0);
            }
            if(goodsAdapter!=null){
                // The adapter receives the final yunfei chosen above and startfree as a string. A
                // full redraw is forced only when isWork is 0.
                goodsAdapter.setShopInfo(shopId, shopName, shopNameLang,isPeisong, isDaodian, info.getLat(),  info.getLng(), yunfei, startfree + "",isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment, freeYunFeiMoney, isSupportMuchShopOrder);
                goodsAdapter.setAgentId(info.getAgentId());

                if (isWork == 0) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            // This call needs bindView to have run first.
            shopcarview.setShopInfo(info);
        }
    }


    /**
     * Reads the default address from preferences, builds the goods adapter once, and builds a new
     * category adapter on every call. The goods adapter takes the current field values, which stay
     * at their defaults until initShopInfo runs. In particular, shoplat and shoplng are still
     * their initial "0" strings unless shop info came earlier.
     */
    private void initData() {
        SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();

        double shopLatD = 0, shopLngD = 0;
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            shopLatD = JYMathDoubleUtils.str2Double(shoplat);//商家纬度
            shopLngD = JYMathDoubleUtils.str2Double(shoplng);//商家经度
        }
        if (goodsAdapter == null) {
            goodsAdapter = new UbuyNewGoodsAdapter(activity, new ArrayList<GoodsBean.DataBean.GoodsListBean>(), username, shopId, shopName, shopNameLang,isPeisong,isDaodian, shopLatD, shopLngD, yunfei, startfree + "", isWork, schoolId, packetPrice, this.hasCanJu, this.canJuPrice, this.isAppointment);
            // A tap on a goods item records type "more" for multi-spec goods and "normal"
            // otherwise, sends a goods_i analytics record, and opens goods details with the shop's
            // delivery settings and mustSelectCategorys.
            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final GoodsBean.DataBean.GoodsListBean GoodBean = goodsAdapter.getData().get(position);
                    if (GoodBean.getIsMultiSpecs() == 1) {
                        type = "more";
                    } else {
                        type = "normal";
                    }
                    sharePreferenceUtils.putInt("useriswork", isWork);
                    operatingUtils = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(username)) {
                        operatingUtils.setUser(username);
                    }
                    operatingUtils.setOper("goods_i");
                    operatingUtils.setSid(shopId);
                    operatingUtils.setSne(shopName);
                    operatingUtils.setGid(GoodBean.getId());
                    operatingUtils.setGne(GoodBean.getName());
                    jsonInfo = operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                    JumpUtil.gotoGoodsDetails(getContext(), shopId, GoodBean.getCategoryId(), GoodBean.getId(), shopName, GoodBean.getMarkId(), agentId, hasOrder, GoodBean.getNumber(), shoplat, shoplng, yunfei, startfree, distancePrice, packetPrice, GoodBean.getPacketPrice(), fixedCost, withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney, false, type, isPeisong, isDaodian, isAppointment, appointAfterDate, appointAfterTime, expectDeliveryTime,GoodBean.getImageUrl(),GoodBean.getImageUrlB(),mustSelectCategorys);
                }
            });
            // Grid plus and minus buttons. The limit-aware variant always calls getHasBuyCount,
            // whose switch unboxes canBuyType, so it expects items with a non-null type.
            goodsAdapter.setCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(final ShopCarBean bean, int op) {
                    updateGoods(bean, op, true);
                }

                @Override
                public void updateProduct(final ShopCarBean bean, int op, boolean isRemoveAll) {
                    getHasBuyCount(bean, bean.getCanBuyType(), op);//判断购买次数,小于要购买的次数(调用保存本地接口),否则给弹框
                }

                @Override
                public void delShop(Long id) {

                }
            });

            //1.是否为方形店铺商品列表
            goodsAdapter.setSquareShop(true);
            //2.设置列表类型为GridLayout
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            // Two columns with dp_15 spacing. This block runs only when the adapter is first
            // created, so the decoration is added once.
            rvGoods.setLayoutManager(gridLayoutManager);

            int spacingInPixels = getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_15);
            rvGoods.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            rvGoods.setAdapter(goodsAdapter);
        }

        // Each new category adapter wraps the same categoryList object, so the clears and adds in
        // showGoodsList appear after notifyDataSetChanged.
        categoryAdapter = new ShopCategoryHListAdapter(categoryList, isWork);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_category.setLayoutManager(mLinearLayoutManager);
        rv_category.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                //显示点击的分类
                isScroll = false;

                // Passing true skips scrollToPosition, since the tapped entry is already on
                // screen.
                selectCategory(position,true);
            }
        });
        // Returning false leaves the touch to the strip's own scrolling; only isScroll is cleared.
        rv_category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isScroll = false;
                return false;
            }
        });

    }


    /**
     * Marks only the entry at position as selected, redraws the strip, remembers the position and
     * swaps the grid to that category's goods. With isSmoothScroll false the strip jumps straight
     * to the position, as the dialog and the initial preselection need. Nothing happens unless
     * ValidateUtil.isAbsList accepts categoryList.
     */
    private void selectCategory(int position,boolean isSmoothScroll) {
        if (ValidateUtil.isAbsList(categoryList)) {
            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean sc = categoryList.get(i);
                if (sc != null && i == position) {
                    sc.setSelect(true);
                } else {
                    if (sc != null) {
                        sc.setSelect(false);
                    }
                }

            }
            if(!isSmoothScroll) rv_category.scrollToPosition(position);

            if (categoryAdapter != null) {
                // sendEmptyMessage only queues the redraw, so the strip updates after this method
                // returns, not during it.
                handler.sendEmptyMessage(0);
            }

            currentCategoryPos =position;

            if (goodsList != null && goodsList.get(position) != null) {
                goodsAdapter.setNewData(goodsList.get(currentCategoryPos).getGoodsList());
            }
        }
    }

    /**
     * Loads the shop's categories and goods behind a progress dialog. With status 1 the data
     * replaces goodsList through showGoodsList; any other status shows the server error.
     * mustSelectCategorys is cleared before the request so that showGoodsList can rebuild it.
     */
    private void getCategoryList() {
        if (shopId == null || shopId <= 0) {
            return;
        }
        sysCommon.showProgressDialog(getContext());
        mustSelectCategorys.clear();
        ApiHomeActions.getShopGoodsList(shopId + "", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                tv_loading.setVisibility(View.GONE);
                GoodsBean goodsBean = null;
                // A body that Gson cannot parse leaves goodsBean null, and the load ends quietly
                // with the loading text already hidden.
                try {
                    goodsBean = new Gson().fromJson(responseInfo.result, GoodsBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (goodsBean == null) {
                    return;
                }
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
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                tv_loading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 是否达到到购买上限
     *
     * @param bean
     * @param canBuyType
     */
    private void getHasBuyCount(final ShopCarBean bean, Integer canBuyType, final int type) {
        int buyType = 0;
        switch (canBuyType) {
            case 1:
                break;
            case 2:
                buyType = 1;
                break;
        }
        ApiOrderActions.getGoodsHasBuyCount(bean.getGoodsId() + "", buyType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买次数:  " + responseInfo.result.toString());
                HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                if (1 == hasBuyCountBean.getStatus()) {

                    if (hasBuyCountBean.getInfo() != null) {
                        // limitCount rule: -1 means no limit, 0 means the limit is reached, and
                        // any other value is canBuyCount. For example, with canBuyTimes 3, a
                        // server count of 3 gives 0 and a toast, while a count of 2 gives
                        // canBuyCount. canBuyTimes 0 sets no limit on times.
                        if (bean.getCanBuyType() == null || bean.getCanBuyType() == 0) {//-1表示不限制限购
                            bean.setLimitCount(-1);
                        } else {
                            final Integer canBuyTimes = bean.getCanBuyTimes();
                            final Integer canBuyCount = bean.getCanBuyCount();
                            if (canBuyTimes != null && canBuyCount != null) {
                                Integer value = Integer.valueOf(hasBuyCountBean.getInfo().toString()).intValue();
                                if (canBuyTimes > 0 && value >= canBuyTimes/*canBuyType==1时,总次数,canBuyType==2时,每天次数*/) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
                                    bean.setLimitCount(0);
                                } else {
                                    bean.setLimitCount(canBuyCount);
                                }
                            } else {
                                bean.setLimitCount(-1);
                            }
                        }

                    }
                }

                updateGoods(bean, type, true);//购买前判断
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateGoods(bean, type, true);//购买前判断
            }
        });
    }

    /**
     * Replaces goodsList with the response, shows the first category's goods, rebuilds
     * categoryList, collects the required categories, then preselects the category given by
     * clickGoodsCategoryId and toggles the empty view. The first entry is marked selected even
     * when another category is preselected later; selectCategory then clears that mark.
     */
    private void showGoodsList(List<GoodsBean.DataBean> goodsList) {
        ll_loading.setVisibility(GONE);
        if (this.goodsList != null && this.goodsList.size() > 0) {
            this.goodsList.clear();
        }
        if (goodsList != null && goodsList.size() > 0) {
            this.goodsList.addAll(goodsList);
        }

        if (ValidateUtil.isAbsList(this.goodsList)) {
            goodsAdapter.setNewData(this.goodsList.get(0).getGoodsList());
            goodsAdapter.notifyDataSetChanged();
        }
        // Items that open a specification dialog fetch full goods details first, using the item's
        // own shopId and categoryId, not this view's.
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

        if (this.goodsList != null && this.goodsList.size() > 0) {
            for (int i = 0; i < this.goodsList.size(); i++) {
                if (this.goodsList.get(i) != null) {
                    // The preference is read once per category. Any value other than "cn" makes
                    // the name come from the multilingual nameLang through LanguageUtils.
                    String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                    ShopCategoryBean sc = new ShopCategoryBean();
                    sc.setId(this.goodsList.get(i).getId());
                    switch (sameLanguage) {
                        case "cn"://中文显示
                            sc.setName(this.goodsList.get(i).getName());
                            break;
                        default:
                            sc.setName(LanguageUtils.getGsonString(this.goodsList.get(i).getNameLang(), getContext()));
                            break;
                    }

                    if (this.goodsList.get(i).getIsRequired() != null) {
                        // Only an isRequired of exactly 1 marks a must-select category; null or
                        // any other value does not.
                        if (this.goodsList.get(i).getIsRequired() - 1 == 0) {
                            mustSelectCategorys.add(sc);
                        }
                    }

                    if (i == 0) {
                        sc.setSelect(true);
                    }
                    categoryList.add(sc);
                }
            }
            // The cart view gets the required list and a refresh only when categories exist; after
            // an empty response it keeps its earlier list.
            if (shopcarview != null) {
                shopcarview.setMustSelectCategorys(mustSelectCategorys);
                shopcarview.refresh();
            }
        }
        categoryAdapter.notifyDataSetChanged();

        //列表显示完毕,再选择点击目标
        if (ValidateUtil.isNotNull(clickGoodsCategoryId)) {
            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean shopCategoryBean = categoryList.get(i);
                if (clickGoodsCategoryId.equals(shopCategoryBean.getId() + "")) {
                    isScroll = false;
                    selectCategory(i,false);
                    break;
                }
            }
        }
        if (categoryList != null && categoryList.size() > 0) {
            ll_empty.setVisibility(GONE);
            ll_goods.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(GONE);
        }
    }

    /**
     * dbMap maps cart keys of the form "goodsId,specsId" to cart rows. Single-spec goods look up
     * their exact key; for goods 7 with specs 3, a "7,3" row holding 2 sets number 2, and a
     * missing key resets number and markId to 0. Multi-spec goods take the number and markId of
     * the first entry whose id part equals theirs, in HashMap order.
     */
    private void updateGoodsListNum(HashMap<String, ShopCarBean> dbMap) {
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> goodsListBeans = goodsList.get(i).getGoodsList();
                if (goodsListBeans != null && goodsListBeans.size() > 0) {
                    for (int j = 0; j < goodsListBeans.size(); j++) {
                        if (goodsListBeans.get(j) != null) {
                            if (goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1) {//多规格
                                // A null or empty map resets every multi-spec count to 0.
                                if (dbMap != null && dbMap.size() > 0) {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    for (Map.Entry<String, ShopCarBean> entry : dbMap.entrySet()) {
                                        String key = entry.getKey();
                                        String[] split = key.split(",");
                                        if (split != null && split[0] != null) {
                                            String id = split[0];
                                            if (goodsListBeans.get(j).getId().toString().equals(id)) {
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
                                String id = goodsListBeans.get(j).getId() + "";
                                String key = id + "," + goodsListBeans.get(j).getSpecsId();
                                if (dbMap.containsKey(key)) {

                                    goodsList.get(i).getGoodsList().get(j).setNumber(dbMap.get(key).getNumber());
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(dbMap.get(key).getMarkId());
                                } else {//更新时找不到,说明商品数量改变,这里做一次数量还原
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                }
                            }

                        }
                    }
                }
            }

            // Second pass: each category's total is the sum of its goods' non-null numbers,
            // written to the categoryList entry with the same id; for example, items holding 2, 0
            // and 3 give 5.
            for (GoodsBean.DataBean dataBean : goodsList) {
                int sum = 0;
                List<GoodsBean.DataBean.GoodsListBean> goodsListBeans = dataBean.getGoodsList();
                if (goodsListBeans != null && goodsListBeans.size() > 0) {
                    for (GoodsBean.DataBean.GoodsListBean goodsBean : goodsListBeans) {
                        Integer number = goodsBean.getNumber();
                        if (number != null) {
                            sum = sum + number;
                        }
                    }
                }

                for (ShopCategoryBean shopCategoryBean : categoryList) {
                    if (shopCategoryBean.getId() == dataBean.getId()) {
                        shopCategoryBean.setNum(sum);
                    }
                }
            }

            categoryAdapter.notifyDataSetChanged();
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新购物车内数据
     *
     * @param bean
     */
    private void updateGoods(ShopCarBean bean, int op, boolean isRemoveAll) {
        String goodsAttrVals;
        // Null or empty attribute values become "", so the database lookup and the saved row use
        // the same value.
        if (!TextUtils.isEmpty(bean.goodsAttrVals)) {
            goodsAttrVals = bean.goodsAttrVals;
        } else {
            goodsAttrVals = "";
        }
        final ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setNumber(bean.getNumber());
        shopCarBean.setUsername(bean.getUsername());
        shopCarBean.setShopId(shopId);
        shopCarBean.setShopName(shopName);
        shopCarBean.setType(1);//目前普通商品都为1
        shopCarBean.setCategoryId(bean.getCategoryId());
        shopCarBean.setGoodsId(bean.getGoodsId());
        shopCarBean.setSpecsId(bean.getSpecsId());
        shopCarBean.setIsZhekou(bean.getIsZhekou());
        shopCarBean.setMinBuyCount(bean.getMinBuyCount());
        if (bean.getSpecsName() != null) {
            shopCarBean.setSpecsName(bean.getSpecsName());
        } else {
            shopCarBean.setSpecsName("");
        }
        shopCarBean.goodsAttrVals = goodsAttrVals;

        shopCarBean.setImageUrl(bean.getImageUrl());
        shopCarBean.setImageUrlB(bean.getImageUrlB());
        shopCarBean.setGoodsName(bean.getGoodsName());
        shopCarBean.setPrice(bean.getPrice());
        shopCarBean.setIsMultiSpecs(bean.getIsMultiSpecs());
        shopCarBean.setIsPeisong(isPeisong);
        shopCarBean.setIsDaodian(isDaodian);
        shopCarBean.setYunfei(yunfei);
        shopCarBean.setCanZhiYou(bean.getCanZhiYou());
        shopCarBean.setStartFree(startfree + "");
        shopCarBean.setLat(bean.getLat());
        shopCarBean.setLng(bean.getLng());
        shopCarBean.setStock(bean.getStock());
        shopCarBean.setCheckStock(bean.getCheckStock());
        shopCarBean.setSchoolId(bean.getSchoolId());
        shopCarBean.setPacketPrice(bean.getPacketPrice());

        shopCarBean.setCanZhiYou(bean.getCanZhiYou());
        shopCarBean.setGoodsPacketPrice(bean.getGoodsPacketPrice());
        shopCarBean.setHasCanJu(hasCanJu);
        shopCarBean.setCanJuPrice(canJuPrice);
        shopCarBean.setAppointAfterTime(appointAfterTime);
        shopCarBean.setAppointAfterDate(appointAfterDate);
        shopCarBean.setIsAppointment(isAppointment);
        shopCarBean.setFreeYunFei(freeYunFei);
        shopCarBean.setFixedCost(fixedCost);
        shopCarBean.setWithinDistance(withinDistance);
        shopCarBean.setOneKmCost(oneKmCost);
        shopCarBean.setGroup(bean.isGroup());
        shopCarBean.setExpectDeliveryTime(expectDeliveryTime);
        shopCarBean.setOriginalPrice(bean.getOriginalPrice());
        shopCarBean.setWeight(bean.getWeight());
        shopCarBean.setWithinWeight(withinWeight);
        shopCarBean.setFixedWeightCost(fixedWeightCost);
        shopCarBean.setOneKgWeightCost(oneKgWeightCost);
        shopCarBean.setSchoolName(schoolName);
        shopCarBean.setAgentId(agentId);
        shopCarBean.setSpecsNameLang(bean.getSpecsNameLang());
        shopCarBean.setCanBuyCount(bean.getCanBuyCount());
        // Square fields are copied only for a positive squareId; otherwise the new row leaves them
        // unset.
        if (bean.getSquareId() != null) {
            if (bean.getSquareId().intValue() > 0) {
                shopCarBean.setSquareId(bean.getSquareId());
                shopCarBean.setSquareName(bean.getSquareName());
                shopCarBean.setSquareNameLang(bean.getSquareNameLang());
                shopCarBean.setSquareShopId(bean.getSquareShopId());
            }
        }
        shopCarBean.setCanBuyType(bean.getCanBuyType());
        shopCarBean.setCanBuyTimes(bean.getCanBuyTimes());

        shopCarBean.setGoodSpecsIds(bean.getGoodSpecsIds());
        shopCarBean.setCloudGoodType(bean.getCloudGoodType());

        shopCarBean.setFreeYunFeiMoney(bean.getFreeYunFeiMoney());

        shopCarBean.setFreeGoods(bean.isFreeGoods());
        shopCarBean.setGoodsAttrsIds(bean.getGoodsAttrsIds());

        shopCarBean.setSupportMuchShopOrder(bean.getSupportMuchShopOrder());
        shopCarBean.setGoodsNameLang(bean.getGoodsNameLang());
        shopCarBean.setShopNameLang(bean.getShopNameLang());
        shopCarBean.setInitialPrice(bean.getInitialPrice());

        shopCarBean.setGoodTaxRate(bean.getGoodTaxRate());
        shopCarBean.setIsPointNoDelivery(bean.getIsPointNoDelivery());
        shopCarBean.setIsPointNoDelivery(bean.getIsPointNoDelivery());
        if (ValidateUtil.isNotNull(bean.getGoodsPriceNumberJson())) {
            try {
                shopCarBean.setGoodsPriceNumberJson(bean.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }

        }

        // The lookup uses bean's shopId, while the saved row carries this view's shopId.
        List<ShopCarBean> shopCarBeans = SysDBUtils.getInstance().getDbGoodsList(bean.getShopId(), bean.getGoodsId(), shopCarBean.getSpecsId(), goodsAttrVals, username);
        // Analytics: sc_goods type 0 is sent when an existing row is set to quantity 0, and type 1
        // when no row exists yet. Changing an existing row to a non-zero quantity sends nothing.
        if (shopCarBeans != null && shopCarBeans.size() > 0) {
            if (shopCarBeans.get(0) != null) {
                shopCarBean.setMarkId(shopCarBeans.get(0).getMarkId());
            }

            if (bean.getNumber() == 0) {
                operatingUtils = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(username)) {
                    operatingUtils.setUser(username);
                }
                operatingUtils.setOper("sc_goods");
                operatingUtils.setType(0);
                operatingUtils.setSid(shopId);
                operatingUtils.setSne(shopName);
                operatingUtils.setGid(bean.getGoodsId());
                operatingUtils.setGne(bean.getGoodsName());
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
            }
        } else {

            operatingUtils = new OPERATING_DATA();
            if (ValidateUtil.isNotNull(username)) {
                operatingUtils.setUser(username);
            }
            operatingUtils.setOper("sc_goods");
            operatingUtils.setType(1);
            operatingUtils.setSid(shopId);
            operatingUtils.setSne(shopName);
            operatingUtils.setGid(bean.getGoodsId());
            operatingUtils.setGne(bean.getGoodsName());
            jsonInfo = operatingUtils.jsonInfo();
            submitUtils.submitData(jsonInfo);
        }
        // The limitCount from getHasBuyCount is kept only for limited goods, meaning canBuyType
        // above 0; all other rows get -1, the unlimited value.
        if (shopCarBean.getCanBuyType() != null && shopCarBean.getCanBuyType() > 0) {
            shopCarBean.setLimitCount(bean.getLimitCount());
        } else {
            shopCarBean.setLimitCount(-1);
        }

        // Because markId was copied from any existing row, the save can update that row; the cart
        // view then reads it back.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        shopcarview.refresh();

        if (isRemoveAll) {
            // The class name lets the case 51 handler in listeners tell where a change came from;
            // only the shop home page name is skipped there.
            shopCarBean.setFromPageName(NewShopGoodsView.this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, op, shopCarBean));
        }

    }

    /**
     * Registration happens only in the constructor, so a view that is detached and attached again
     * stays unregistered.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_categoryrighticon:
                showCategoryDialog();
                break;
            case R.id.tv_submit://去结算
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        LoginUtils.gotoLogin(getContext());
                        return;
                    } else {
                        gotoOrderSure();
                    }
                }
                break;
            case R.id.ll_choose_address://点击选择地址
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getContext());
                    return;
                } else {
                    MeUtils.gotoMyAddressList(getContext(), 3, null, null);
                }
                break;

        }
    }

    private Dialog categoryDialog;

    /**
     * Any dialog still showing is dismissed before a new one is built from categoryList with
     * currentCategoryPos preselected. Picking an entry selects it with an instant jump of the
     * strip and closes the dialog. The transparent window background is applied after show.
     */
    private void showCategoryDialog() {
        if (categoryDialog != null && categoryDialog.isShowing()) {
            categoryDialog.dismiss();
        }

        categoryDialog = DialogFactory.createCategoryDialog(getContext(),
                categoryList, currentCategoryPos,
                new DialogFactory.OnCategorySelectListener() {
                    @Override
                    public void onCategorySelect(int position, ShopCategoryBean shopCategoryBean) {
                        isScroll = false;
                        selectCategory(position,false);
                        categoryDialog.dismiss();
                    }
                });
        categoryDialog.show();
        categoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Without a stored user name the user is sent to registration with "WxLogin". Otherwise this
     * shop's cart rows for username, read in init, go with the delivery settings to one of two
     * order screens, chosen by whether the getIsShowEgglaStyle preference is "1". An empty cart
     * only shows a toast.
     */
    private void gotoOrderSure() {
        String shareUserName = SharePreferenceMethodUtils.getShareUserName();
        if (TextUtils.isEmpty(shareUserName)) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");//注册
        } else {
            List<ShopCarBean> shopCarBeans = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
            if (shopCarBeans != null && shopCarBeans.size() > 0) {
                final String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                Intent intent = null;
                if ((!TextUtils.isEmpty(isShowEgglaStyle)) && isShowEgglaStyle.equals("1")) {
                    intent = new Intent(getContext(), EgglaShoppCarActivity.class);
                } else {
                    intent = new Intent(getContext(), OrderSureActivityV2.class);
                }

                // The cast requires the list returned by SysDBUtils to be Serializable.
                intent.putExtra("list", (Serializable) shopCarBeans);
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
    }

    //获取商品详情
    private void getGoodsDetail(String goodsName, final Long shopId, final Long categoryId, final Long goodsId) {
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean goodsInfo;
                try {
                    goodsInfo = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == goodsInfo) {
                    return;
                }
                if (1 == goodsInfo.getStatus()) {
                    if (goodsInfo.getInfo() != null && goodsInfo.getInfo().getShopInfo() != null) {
                        try {
                            final String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                            if((!TextUtils.isEmpty(isShowEgglaStyle))&&isShowEgglaStyle.equals("1")){
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(goodsInfo, activity , ll_ll, number, username, categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                            }else{
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(goodsInfo, activity , ll_ll, number, username, categoryId, shopId, 1, sysCommon.getMoneyFlag(getContext()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShort(goodsInfo.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    //获取系统参数
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingbean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingbean.getStatus()) {
                    if (settingbean.getInfo().getHasOrder() != null) {
                        hasOrder = settingbean.getInfo().getHasOrder();
                    }
                } else {
                    ToastUtils.showShort(settingbean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * Linear search over all categories for the first goods item with this id, skipping null
     * categories, empty goods lists and null items. It returns null when nothing matches or before
     * goods have loaded. An item listed in two categories is returned from the earlier category.
     */
    public GoodsBean.DataBean.GoodsListBean findGoodsBean(long goodsId) {
        if (!ValidateUtil.isAbsList(goodsList)) {
            return null;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBean.DataBean goodsListBean = goodsList.get(i);
            if (goodsListBean != null) {
                if (!ValidateUtil.isAbsList(goodsListBean.getGoodsList())) {//避免有下标越界
                    continue;
                }
                for (int j = 0; j < goodsListBean.getGoodsList().size(); j++) {
                    GoodsBean.DataBean.GoodsListBean gbr = goodsListBean.getGoodsList().get(j);
                    if (gbr == null) {
                        continue;
                    }
                    long gsId = gbr.getId();
                    if (goodsId == gsId) {
                        return gbr;
                    }
                }
            }
        }
        return null;
    }

}
