/*
 * Shows one shop's goods grouped by category, with a horizontal category strip, a pinned-header
 * goods list and a category dialog kept in step, and writes cart changes to the local database.
 * The host supplies the delivery price, the open state and the shared cart view and dialog;
 * onViewCreated wires views, listeners and adapters, then fetches goods and settings. Goods arrive
 * as sections from ApiHomeActions.getShopGoodsList, and showGoodsList builds one category per
 * non-null section, so with no null sections the two indexes line up. Quantity changes from the
 * list, the cart view or EventBus go through getHasBuyCount when a purchase limit applies and end
 * in updateGoods, which saves a ShopCarBean and posts event 51. Cart view updates flow back
 * through updateGoodsListNum to refresh item and category counts, and the public initShopInfo
 * pushes shop fees and flags into the adapter and cart view.
 */
package com.eltalin.o2o.fragment.shop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.eltalin.baidushenghuo.views.PinnedHeaderListView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.ShopCategoryHListAdapter;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商铺详情---分类页面
 */
public class ShopDetailsClassFragmentV2 extends BaseFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {

    public class TYPE_CODE {
        public static final String TYPE_SHOP_DETAIL = "1";
    }

    /**
     * Argument keys. onCreateView reads S_TYPE into type and SHOPID into shopId; Bundle.getLong
     * returns 0 when SHOPID is absent, and getCategoryList treats that as no shop.
     */
    public class EXTRA_CODE {
        public static final String SHOPID = "shopId";
        public static final String S_TYPE = "type";

        public static final String HAVE_SECONDCATEGORY = "hasSecondCategory";
    }

    public class Extras_Val {
        public static final int SECONDCATEGORY_HID = 0;//隐藏
        public static final int SECONDCATEGORY_SHOW = 1;//显示
    }

    private RecyclerView rv_category;
    private PinnedHeaderListView lv_goods;
    private LinearLayout ll_goods, ll_empty, ll_loading;
    private FrameLayout animation_viewGroup;
    private ShopCategoryHListAdapter categoryAdapter;
    private GoodsAdapterV2 goodsAdapter;
    private Activity activity;
    private View mView;
    /**
     * True while the user is driving the goods list, and the scroll listener re-selects a category
     * only while it is true. Touching the category strip, tapping a strip item or picking from the
     * dialog sets it false, so the jump made by setSelectionFromTop does not re-select categories
     * on the way. The next touch on the goods list sets it true again.
     */
    private boolean isScroll = true;

    private int isPeisong = 0;
    private int isDaodian = 0;

    private String shopName = "";
    private String shopNameLang = "";
    private String type = "";
    private boolean isArriveDeliveryPrice = false;
    private String shoplng = "0";// 商铺的经度
    private String shoplat = "0";// 商铺的纬度

    private RelativeLayout ll_ll;
    private TextView tv_loading;
    private String deliveryId = "";// 配送地址id
    private int number = 0;

    private boolean isClean = false;// 是否是清空

    private List<ShopCategoryBean> categoryList = new ArrayList<>();

    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();// 从数据库取出的商品
    private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();
    private SharePreferenceUtils sharePreferenceUtils;

    private Dialog categoryDialog;


    private int count = 0;// 订单里面商品的件数
    private double sum = 0; // 商品价格
    private double tablewarePrice = 0;// 餐具费额度
    private String username = "";// 用户id

    private String name;// 配送名字
    private String phone;// 配送电话
    private Double startfree = 0.0;// 起步价
    private Double shopYunfei = 0.0;// 运费
    private String yunfei = "";// 运费（用于计算）
    private Long shopId;// 商铺的ID
    private Long schoolId;
    private int isWork = 1;// 营业0  打烊1
    private double packetPrice = 0;//	每个订单包装费

    // 能否在线预定
    private int hasOrder = 1;   //0-可以预定 1-只是打电话

    private Integer hasCanJu = 0;//                是否支持用餐选择（0-不支持  1-支持）
    private Double canJuPrice = 0.0;//                 餐具价格
    private Integer isAppointment = 0;//            是否支持预约时间（0-不支持 1-支持）
    private Integer appointAfterDate = 0;//       是否支持几天后预约（0-不支持 1-支持）
    private String appointAfterTime = "";//       预约时间说明

    private Double freeYunFei = 0.0;//运费免费的开关
    private Double freeYunFeiMoney = 0.0;//运费免费的条件

    private Double fixedCost = 0.0;//起步价
    private Double withinDistance = 0.0;//范围内的距离（公里）
    private Double oneKmCost = 0.0;//每公里增加费用
    private Double distancePrice = 0.0;//直接传过来用的 也是目前按距离计算配送费的价格


    private String fixedWeightCost;
    private String withinWeight;
    private String oneKgWeightCost;


    private Long expectDeliveryTime = 0L;
    private String schoolName = "";
    private String shopPhone = "";
    private Long agentId = 0L;

    /**
     * Rebuilt for each operation record that is sent; jsonInfo keeps the JSON of the last record
     * built.
     */
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    private String jsonInfo = "";

    /**
     * Satisfies ScrollableHelper.ScrollableContainer by handing over the goods list, so the
     * enclosing scrollable layout works with lv_goods as its inner scrolling view.
     */
    public View getScrollableView() {
        return lv_goods;
    }

    /**
     * Used when the system re-creates the fragment. Such a page has no cart views, so
     * ShopHomeActivityV2_3 removes it and shows one made with the constructor below.
     */
    public ShopDetailsClassFragmentV2() {
    }

    /**
     * Keeps the host's distance-based delivery price, open state and shared cart widgets. bindView
     * uses shopcarview and shopcardialog without a null check, so the view setup in onViewCreated
     * depends on an instance built this way.
     */
    public ShopDetailsClassFragmentV2(Double distancePrice, int isWork, ShopCarView shopcarview, ShopCarDialog shopcardialog) {
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;
    }

    /**
     * Inflates the layout and reads the shop id and type from the arguments; views are looked up
     * later in initView, after this returns.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shopdetailsclassv2, container, false);
        // EventBus registration lasts until onDestroy, which can outlive several views of this
        // fragment. The check keeps a second onCreateView from registering the same subscriber
        // twice, which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_CODE.S_TYPE);
            shopId = getArguments().getLong(EXTRA_CODE.SHOPID);
        }
        return mView;
    }

    /**
     * Set only by the four-argument constructor; bindView passes it to the cart view.
     */
    private ShopCarDialog shopcardialog;

    /**
     * Connects the shared cart view to this fragment. Its quantity callbacks come back here into
     * updateGoods or getHasBuyCount, and its database snapshots come back into updateGoodsListNum.
     */
    public void bindView() {
        //购物车控件
        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean shopCarBean, int op) {
                // An unrestricted change from the cart view is written straight to the database
                // and rebroadcast, because callBack is true.
                updateGoods(shopCarBean, op, true);
            }

            @Override
            public void updateProduct(ShopCarBean data, int op, boolean isToast) {
                //判断是否受限，如果受限发请求
                if (data.getCanBuyType() != null) {
                    // Only beans that carry a canBuyType go on, by way of the server's purchase
                    // count. A bean without one is not passed on from this callback.
                    getHasBuyCount(data, data.getCanBuyType(), op);
                }
            }

            @Override
            public void delShop(Long id) {

            }
        });
        shopcarview.setUpdateGoodsListener(new ShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> carBeanList) {
                // Runs updateGoodsListNum 400 ms later on this fragment's handler with the map
                // handed over at call time. Runnables posted this way run their own run method and
                // do not reach handleMessage, so the category adapter is refreshed by
                // updateGoodsListNum itself.
                ShopDetailsClassFragmentV2.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateGoodsListNum(dbGoodsMap);
                    }
                }, 400);
            }
        });
    }

    /**
     * Set only by the four-argument constructor. onEventMainThread, initShopInfo and updateGoods
     * call it, and only the LOGIN case and showGoodsList check it for null first.
     */
    private ShopCarView shopcarview;


    /**
     * Builds the preference helper, the operation-record submitter and the user name before any
     * view work, because initData and the click handlers read them.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        submitUtils = new OperatingSubmitUtils();
        username = SharePreferenceMethodUtils.getShareUserName();
        activity = getActivity();
        // The selected school id is kept in preferences as a string. A non-empty value that is not
        // a whole number makes parseLong throw, and an empty one leaves schoolId null.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        // The order matters. initView finds the views that initListener and initData use, and
        // initData creates goodsAdapter and categoryAdapter before getCategoryList's response
        // reaches showGoodsList, which notifies categoryAdapter without a null check.
        initView();
        initListener();
        initData();
        getCategoryList();
        getSettings();
    }

    private ImageView img_categoryrighticon;

    /**
     * The only click target here is the icon that opens the category dialog, handled in onClick.
     */
    private void initListener() {
        img_categoryrighticon.setOnClickListener(this);
    }

    private RelativeLayout.LayoutParams mListsParams;

    /**
     * Calls bindView before the findViewById lookups because bindView touches only the cart view
     * and dialog, not this layout's views.
     */
    public void initView() {
        bindView();
        rv_category = (RecyclerView) mView.findViewById(R.id.rv_category);
        lv_goods = (PinnedHeaderListView) mView.findViewById(R.id.lv_goods);
        ll_goods = (LinearLayout) mView.findViewById(R.id.ll_goods);
        ll_empty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        ll_loading = (LinearLayout) mView.findViewById(R.id.ll_loading);
        ll_ll = (RelativeLayout) mView.findViewById(R.id.activity_main);
        tv_loading = (TextView) mView.findViewById(R.id.tv_loading);
        img_categoryrighticon = (ImageView) mView.findViewById(R.id.img_categoryrighticon);
        count = 0;
        mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();
    }

    /**
     * greenrobot EventBus delivers to a method with this name on the main thread, so the view work
     * below needs no handler. Cases not listed fall through to default and are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SELECTED_NEW_ADDRESS://收货人信息改变
                // The event object is cast without a type check, so this key must carry an
                // AddressListBean.DataBean. The id is kept as a string for later use.
                AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
                deliveryId = bean.getId() + "";
                phone = bean.getTelephone();
                name = bean.getBuyer();
                break;
            case CommonEventKey.LOGIN:
                if (shopcarview != null)
                    shopcarview.gotoOrderSure();
                break;
            case CommonEventKey.REQUIRED_CATEGORY_DATA:
                // Looks up the category whose id matches the event's ShopCategoryBean. Ids are
                // compared by unboxing and subtracting, so a null id on either side never matches,
                // and only the first match is used.
                if (event.getObj() != null && event.getObj() instanceof ShopCategoryBean) {
                    ShopCategoryBean categoryBean = (ShopCategoryBean) event.getObj();
                    for (int i = 0; i < categoryList.size(); i++) {
                        if (categoryBean.getId() != null && categoryList.get(i).getId() != null &&
                                categoryBean.getId() - categoryList.get(i).getId() == 0) {
                            selectCategory(i, false);

                            // Finds the first list row of section i. Each earlier section takes
                            // its item count plus one row, so with counts 3 and 5 section 2 starts
                            // at (3+1)+(5+1)=10. setSelection places that row with no top offset.
                            int index = 0;
                            if (goodsAdapter != null && lv_goods != null) {
                                for (int k = 0; k < i; k++) {
                                    index += goodsAdapter.getCountForSection(k) + 1;
                                }
                                lv_goods.setSelection(index);
                            }
                            break;

                        }
                    }

                }
                break;

//刷新购物车
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:
                // A limited item first asks the server how often it was bought, and getHasBuyCount
                // then calls updateGoods. Any other item is saved right away.
                if (event.getObj() != null) {
                    ShopCarBean carBean = (ShopCarBean) event.getObj();
                    if (carBean.getCanBuyType() != null) {
                        getHasBuyCount(carBean, carBean.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(carBean, event.getOp(), true);
                    }
                }
                break;
            // Event 51 is what updateGoods posts after each save, with op 1 to add, 2 to subtract
            // or 3 to clear.
            case 51:// 更新购物车
                int op = event.getOp();
                switch (op) {
                    case 1://加
                    case 2://减
                        ShopCarBean obj = (ShopCarBean) event.getObj();
                        // A null object returns from the whole handler, not only from this switch.
                        if (obj == null) return;
                        // Ops 1 and 2 are skipped only when fromPageName equals that activity
                        // name. Events from any other page, including this fragment's own posts,
                        // which carry this class's name, trigger a cart refresh.
                        if (!TextUtils.isEmpty(obj.getFromPageName()) &&//购物车页面操作
                                "com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(obj.getFromPageName())) {
                            return;
                        }
                        shopcarview.refresh();
                        break;
                    // Clearing always refreshes the cart view, whatever page sent it. Other op
                    // values do nothing.
                    case 3://清空
                        shopcarview.refresh();
                        break;
                }

                break;
            default:
                break;
        }
    }


    //----------------设置主页头部信息-----------
    public void initShopInfo(ShopInfoBean.InfoBean object) {
        // A null info object leaves every shop field as it is. Otherwise the fields up to here
        // change only when the server value is present, while the block below copies its values
        // even when they are null.
        if (object != null) {
            if (object.getIsDaoDian() != null)
                isDaodian = object.getIsDaoDian();
            if (object.getIsPeiSong() != null)
                isPeisong = object.getIsPeiSong();
            if (object.getShopName() != null)
                shopName = object.getShopName();
            if (object.getStartFree() != null)
                startfree = object.getStartFree();
            if (object.getHasCanJu() != null) {
                hasCanJu = object.getHasCanJu();
            }
            if (object.getCanJuPrice() != null)
                canJuPrice = object.getCanJuPrice();
            if (object.getFreeYunFei() != null)
                freeYunFei = object.getFreeYunFei();
            if (object.getFreeYunFeiMoney() != null)
                freeYunFeiMoney = object.getFreeYunFeiMoney();

            if (!TextUtils.isEmpty(object.getTelephone()))
                shopPhone = object.getTelephone();

            fixedWeightCost = object.getFixedWeightCost();
            withinWeight = object.getWithinWeight();
            oneKgWeightCost = object.getOneKgWeightCost();
            agentId = object.getAgentId();
            shopName = object.getShopName();
            shopNameLang = object.getShopNameLang();
            yunfei = object.getYunfei() + "";

            shopYunfei = object.getYunfei();
            isWork = object.getIsWork();
            packetPrice = object.getPacketPrice();
            fixedCost = object.getFixedCost();
            // The distance band only changes when the server sends a positive value, so 0 or null
            // keeps the previous withinDistance, which starts at 0.
            if (object.getWithinDistance() != null && object.getWithinDistance() > 0)
                withinDistance = object.getWithinDistance();
            oneKmCost = object.getOneKmCost();

            expectDeliveryTime = object.getExpectDeliveryTime();


            // Stores the open flag in preferences under "useriswork", the same key the item click
            // writes before opening goods details.
            sharePreferenceUtils.putInt("useriswork", isWork);

            // The assignment inside the condition overwrites isPeisong with the raw value when it
            // is not null. The fee is only recomputed when delivery is 1.
            if (object.getIsPeiSong() != null && 1 - (isPeisong = object.getIsPeiSong()) == 0) {

                // The fee type comes from preferences, not from this shop's info object.
                String shopDeliveryType = SharePreferenceMethodUtils.getShopDeliveryPriceType();

                // The fee string is only recomputed when both free-delivery fields are present and
                // the threshold is not -1. Otherwise yunfei keeps the value copied from getYunfei
                // above.
                if (object.getFreeYunFei() != null && object.getFreeYunFeiMoney() != null && object.getFreeYunFeiMoney() != -1) {
                    // With fee type "3" the fee comes from the host's distance price instead of
                    // the shop's flat fee. For example, distancePrice 6.5 makes yunfei "6.5",
                    // while 0 or null leaves it unchanged.
                    if (!TextUtils.isEmpty(shopDeliveryType) && shopDeliveryType.equals("3")) {//根据距离计算配送费
                        if (distancePrice != null && distancePrice > 0) {
                            yunfei = distancePrice + "";
                        }
                    } else if (object.getYunfei() >= object.getFreeYunFeiMoney()) {
                        double yunfeiPrx = JYMathDoubleUtils.sub(object.getYunfei().doubleValue(), object.getFreeYunFeiMoney().doubleValue());
                    } else {
                        // A flat fee below the free-delivery threshold is used as the fee string
                        // unchanged, e.g. a fee of 5 with a threshold of 30 keeps "5".
                        yunfei = object.getYunfei() + "";
                    }
                }

            }

            // Coordinates are kept as strings. initData and showGoodsList parse them with
            // JYMathDoubleUtils.str2Double when they build an adapter.
            shoplat = object.getLat() + "";
            shoplng = object.getLng() + "";
            if (isWork == 1) {
                String selectLat = sharePreferenceUtils.getString(
                        "userSelectedLat", "");
                String selectLng = sharePreferenceUtils.getString(
                        "userSelectedLng", "");
            }

            // The existing adapter gets the new shop values. Only in the open state (isWork 0) is
            // it asked to redraw right away.
            if (this.goodsAdapter != null) {
                //更新adapter中的距离等信息
                this.goodsAdapter.setShopInfo(shopId, shopName, shopNameLang, isPeisong, isDaodian,
                        object.getLat(), object.getLng(), yunfei, "" + startfree, isWork,
                        schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment, freeYunFeiMoney);
                if (isWork == 0) {
                    this.goodsAdapter.notifyDataSetChanged();
                }
            }

            // The cart view receives the raw info object as well, so it can apply the same shop
            // values to the cart.
            this.shopcarview.setShopInfo(object);

            // 店铺变化时重新加载分类
            if (shopId == null || (object.getId() != null
                    && object.getId() - shopId != 0)) {
                shopId = object.getId();
                getCategoryList();
            }

        }
    }

    /**
     * 初始化
     */
    private void initData() {
        // Reads the default delivery contact and the selected address from preferences, then
        // builds both adapters and every list listener. It runs before any server data arrives, so
        // the adapters start with the field defaults.
        String shareAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        // shoplat and shoplng start as "0", so before initShopInfo fills them the adapter receives
        // coordinates 0 and 0.
        double shopLat = 0, shopLng = 0;
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            shopLat = JYMathDoubleUtils.str2Double(shoplat);
            shopLng = JYMathDoubleUtils.str2Double(shoplng);
        }
        // This adapter holds the shared cart view and the goodsList instance. Later loads refill
        // that same list in place, so the adapter sees the new data after notifyDataSetChanged.
        goodsAdapter = new GoodsAdapterV2(activity, shopcarview, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian,
                shopLat, shopLng, yunfei, "" + startfree, isWork, schoolId,
                packetPrice, hasCanJu, canJuPrice, isAppointment);
        lv_goods.setAdapter(goodsAdapter);
        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section,
                                    int position, long l) {
                //进入详情页
                if (goodsList != null && goodsList.size() > 0 && goodsList.get(section) != null
                        && goodsList.get(section).getGoodsList() != null
                        && goodsList.get(section).getGoodsList().size() > 0) {
                    // The type field, which first held the argument value, is overwritten with
                    // "more" for multi-spec goods and "normal" for others before the details
                    // screen opens.
                    if (goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs() == 1) {
                        type = "more";
                    } else {
                        type = "normal";
                    }
                    sharePreferenceUtils.putInt("useriswork", isWork);
                    // Records a "goods_i" operation with the user, shop and goods before
                    // navigating. The user is set only when a user name exists.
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

                    // Opens goods details with this shop's pricing, delivery and booking fields
                    // plus the required categories, so that screen can work from the same values
                    // as this list. hasOrder is whatever getSettings has set by then, 1 before a
                    // reply arrives.
                    JumpUtil.gotoGoodsDetails(getContext(), shopId,
                            goodsList.get(section).getGoodsList().get(position).getCategoryId(),
                            goodsList.get(section).getGoodsList().get(position).getId(), shopName,
                            goodsList.get(section).getGoodsList().get(position).getMarkId(), agentId, hasOrder, goodsList.get(section).getGoodsList().get(position).getNumber(),
                            shoplat, shoplng, yunfei, startfree,
                            distancePrice, packetPrice, goodsList.get(section).getGoodsList().get(position).getPacketPrice(),
                            fixedCost, withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney, false, type,
                            isPeisong,
                            isDaodian,
                            isAppointment,
                            appointAfterDate,
                            appointAfterTime,
                            expectDeliveryTime,
                            goodsList.get(section).getGoodsList().get(position).getImageUrl(),
                            goodsList.get(section).getGoodsList().get(position).getImageUrlB(),
                            mustSelectCategorys
                    );
                    return;
                }

            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }
        });

        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean shopCarBean, int op) {
                updateGoods(shopCarBean, op, true);
            }

            @Override
            public void updateProduct(ShopCarBean data, int op, boolean isToast) {
                // Unlike the cart view's callback, this one passes canBuyType on without a null
                // check, and getHasBuyCount unboxes it.
                getHasBuyCount(data, data.getCanBuyType(), op);
            }

            @Override
            public void delShop(Long id) {

            }
        });

        // The category adapter shares categoryList, which showGoodsList rebuilds in place, so
        // notifyDataSetChanged is enough to show new categories.
        categoryAdapter = new ShopCategoryHListAdapter(categoryList, isWork);

        // The category strip scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_category.setLayoutManager(manager);
        rv_category.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing isScroll before jumping keeps the scroll listener from selecting other
                // categories while the list moves to the target section.
                isScroll = false;
                selectCategory(position, true);

                int index = 0;
                for (int i = 0; i < position; i++) {
                    // Sums the rows of earlier sections, each header counted as one row, to get
                    // the first row of the tapped section. setSelectionFromTop then puts it 3
                    // pixels below the top.
                    index += goodsAdapter.getCountForSection(i) + 1;
                }

                lv_goods.setSelectionFromTop(index, 3);

            }
        });

        //滚动分类改变选择分类
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScroll) {
                    // Selects the section of the row just below the first visible one. For
                    // example, firstVisibleItem 3 selects the section that holds row 4. Passing
                    // false also scrolls the category strip to that entry.
                    selectCategory(goodsAdapter.getSectionForPosition(firstVisibleItem + 1), false);
                }
            }
        });

        lv_goods.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the goods list hands category selection back to the scroll
                // listener. Returning false leaves the touch to the list's own scrolling.
                isScroll = true;
                return false;
            }
        });

        rv_category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the strip stops list scrolling from changing the selection. Returning
                // false leaves the strip's own scrolling working.
                isScroll = false;
                return false;
            }
        });


    }

    /**
     * Any message refreshes the category adapter, whatever its what value, so selectCategory only
     * has to send an empty message. The refresh runs on a later pass of this handler's message
     * queue, not inside the calling callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            categoryAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The index last passed to selectCategory. The category dialog opens with this entry marked.
     */
    private int currentCategoryPos = 0;

    /**
     * Marks exactly the entry at pos as selected and clears the flag on every other non-null
     * entry. A pos outside the list, such as -1, leaves nothing selected. The isScroll parameter
     * shadows the field and only decides whether the strip is scrolled.
     */
    private void selectCategory(int pos, boolean isScroll) {
        if (ValidateUtil.isAbsList(categoryList)) {
            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean categoryBean = categoryList.get(i);
                if (categoryBean != null && i == pos) {
                    categoryBean.setSelect(true);
                } else if (categoryBean != null) {
                    categoryBean.setSelect(false);
                }
            }

            // Callers that pass false, such as the list scroll and the EventBus jump, also need
            // the strip moved so the chosen entry comes into view. Taps from the strip or the
            // dialog pass true and leave the strip where it is.
            if (!isScroll) {
                rv_category.scrollToPosition(pos);
            }

            if (categoryAdapter != null) {
                handler.sendEmptyMessage(0);
            }
            currentCategoryPos = pos;
        }
    }

    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();

    /**
     * 获取分类列表
     */
    private void getCategoryList() {
        // Nothing is requested without a positive shop id, which covers a missing SHOPID argument
        // and a null id from initShopInfo.
        if (shopId != null && shopId > 0) {
            // The required-category list is emptied when the request starts. showGoodsList then
            // appends one entry for each required section.
            mustSelectCategorys.clear();
            // The second argument is sent as the string "1".
            ApiHomeActions.getShopGoodsList("" + shopId, "" + 1, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    tv_loading.setVisibility(View.GONE);

                    GoodsBean goodsdata = null;

                    try {
                        goodsdata = new Gson().fromJson(arg0.result, GoodsBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A body that fails to parse leaves goodsdata null, and so does a null one.
                    // Then neither the list nor a toast changes, and ll_loading stays as it was,
                    // because only showGoodsList hides it.
                    if (goodsdata != null) {
                        if (1 == goodsdata.getStatus()) {
                            // The list is emptied here and again in showGoodsList. Either way, the
                            // adapter keeps the same list instance.
                            if (goodsList != null && goodsList.size() > 0) {
                                goodsList.clear();
                            }
                            showGoodsList(goodsdata.getData());
                        } else {
                            ToastUtils.showShort(goodsdata.getError());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                    tv_loading.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 获取商品限制销售
     */
    private void getHasBuyCount(final ShopCarBean product, Integer canBuyType, final int op) {
        // Asks the server how many times the product was bought, sets the bean's limitCount from
        // that count and the product's limits, and then calls updateGoods. canBuyType must be
        // non-null because it is unboxed. Type 2 maps to request type 1, the specs limit, and
        // every other value maps to 0, the goods limit.
        int buyType = canBuyType.intValue() != 2 ? 0 : 1;//type    限购商品	0-商品  1-商品规格
        ApiOrderActions.getGoodsHasBuyCount("" + product.getGoodsId(), buyType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买次数:  " + responseInfo.result.toString());
                HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                // Parsing is not guarded, and the limit is only recomputed on status 1 with a
                // non-null info. Otherwise the bean keeps its previous limitCount and still goes
                // to updateGoods.
                if (1 == hasBuyCountBean.getStatus() && hasBuyCountBean.getInfo() != null) {

                    if (product.getCanBuyType() != null && product.getCanBuyType() != 0) {
                        Integer canBuyTimes = product.getCanBuyTimes();
                        Integer canBuyCount = product.getCanBuyCount();
                        if (canBuyTimes != null && canBuyCount != null) {
                            // Once the server's purchase count reaches canBuyTimes, the limit
                            // becomes 0. For example, canBuyTimes 2 with 2 past purchases gives 0.
                            // Otherwise the item may be bought up to canBuyCount. canBuyTimes 0
                            // sets no limit on times.
                            if (canBuyTimes > 0 && Integer.valueOf(hasBuyCountBean.getInfo().toString()) >= canBuyTimes) {
                                ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(canBuyCount);
                            }
                        } else {
                            // -1 is the value used when the product lacks either limit field, and
                            // also below when it has no limit type or type 0.
                            product.setLimitCount(-1);
                        }

                    } else {
                        product.setLimitCount(-1);
                    }
                }
                // The save happens whatever the outcome of the check, with the limit, when one was
                // set, carried through to the stored bean by updateGoods.
                ShopDetailsClassFragmentV2.this.updateGoods(product, op, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request still saves the change, using whatever limitCount the bean
                // already had.
                ShopDetailsClassFragmentV2.this.updateGoods(product, op, true);
            }
        });
    }

    /**
     * 分类列表展示
     *
     * @param goodsBeans
     */
    private void showGoodsList(List<GoodsBean.DataBean> goodsBeans) {
        // Fills goodsList in place from the server sections, then derives categoryList, the
        // required categories and the empty or list state from it. A null or empty response leaves
        // both lists empty and shows ll_empty.
        ll_loading.setVisibility(View.GONE);
        if (goodsList != null && goodsList.size() > 0)
            goodsList.clear();

        if (goodsBeans != null && goodsBeans.size() > 0) {
            goodsList.addAll(goodsBeans);
        }
        // goodsAdapter is normally created in initData. This fallback uses the constructor without
        // the cart view.
        if (goodsAdapter == null) {
            double shopLat = JYMathDoubleUtils.str2Double(shoplat);
            double shopLng = JYMathDoubleUtils.str2Double(shoplng);
            goodsAdapter = new GoodsAdapterV2(activity, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, shopLat,
                    shopLng, yunfei, "" + startfree, isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }

        // The dialog callback is set again on every load. A tap fetches the goods details and
        // shows the specs popup through getGoodsDetail.
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean goodsListBean) {
                String goodsName = goodsListBean.getName();
                Long shopId = goodsListBean.getShopId();
                Long categoryID = goodsListBean.getCategoryId();
                Long goodsId = goodsListBean.getId();
                getGoodsDetail(goodsName, shopId, categoryID, goodsId);
            }
        });


        // Categories are rebuilt from scratch, so counts set earlier by updateGoodsListNum start
        // from the new beans' values until the cart view reports again.
        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }

        if (goodsList != null && goodsList.size() > 0) {
            //选择分类存下来
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    // The "sameLanguage" preference defaults to "cn", which uses the plain name.
                    // Any other value takes the name from nameLang through
                    // LanguageUtils.getGsonString.
                    String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                    ShopCategoryBean categoryBean = new ShopCategoryBean();
                    categoryBean.setId(goodsList.get(i).getId());
                    switch (language) {
                        case "cn":
                            categoryBean.setName(goodsList.get(i).getName());
                            break;
                        default:
                            categoryBean.setName(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(), getContext()));
                            break;
                    }

                    // Sections with isRequired equal to 1 are collected for the cart view and the
                    // goods details screen.
                    if (goodsList.get(i).getIsRequired() != null && goodsList.get(i).getIsRequired() - 1 == 0) {
                        mustSelectCategorys.add(categoryBean);
                    }
                    // The first section's category starts selected. If the first section is null,
                    // no category is marked.
                    if (i == 0) {
                        categoryBean.setSelect(true);
                    }
                    categoryList.add(categoryBean);
                }
            }

            // The cart view gets the required categories and refreshes only when at least one
            // section came back.
            if (shopcarview != null) {
                shopcarview.setMustSelectCategorys(mustSelectCategorys);
                shopcarview.refresh();
            }

        }

        categoryAdapter.notifyDataSetChanged();

        // The empty view shows when no category could be built, including when every section was
        // null.
        if (categoryList != null && categoryList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            ll_goods.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.GONE);
        }
    }

    /**
     * 更新商品数量 -- 传table里从数据库查询出来的数据
     */
    private void updateGoodsListNum(HashMap<String, ShopCarBean> map) {
        // Applies the cart view's database snapshot to the goods beans, then totals each section's
        // quantities into its category. The map keys have the form goodsId,specsId, as the lookup
        // below builds them. With an empty goods list nothing changes and no adapter is notified.
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> goodsListBeans = goodsList.get(i).getGoodsList();
                if (goodsListBeans != null && goodsListBeans.size() > 0) {

                    for (int j = 0; j < goodsListBeans.size(); j++) {
                        if (goodsListBeans.get(j) != null) {
                            //如果有规格的情况下判断是否相等是求特例
                            if (goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1) {
                                if (map != null && map.size() > 0) {
                                    // The count is zeroed first, so a multi-spec item with no
                                    // entry in a non-empty map shows 0. Its markId is kept.
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    for (Map.Entry<String, ShopCarBean> carBeanEntry : map.entrySet()) {
                                        // For example, the key "42,7" matches goods id 42 whatever
                                        // specs id follows.
                                        String goodsAndSpses[] = carBeanEntry.getKey().split(",");
                                        if (goodsAndSpses != null && goodsAndSpses[0] != null) {
                                            String goodsId = goodsAndSpses[0];
                                            if (goodsListBeans.get(j).getId().toString().equals(goodsId)) {
                                                goodsList.get(i).getGoodsList().get(j).setNumber(carBeanEntry.getValue().getNumber());
                                                goodsList.get(i).getGoodsList().get(j).setMarkId(carBeanEntry.getValue().getMarkId());
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                }
                            } else {
                                // Single-spec goods need an exact key match. Goods 42 with specs 7
                                // looks up "42,7", and a missing key resets both number and markId
                                // to 0.
                                String key = goodsListBeans.get(j).getId() + "," + goodsListBeans.get(j).getSpecsId();
                                if (map.containsKey(key)) {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(map.get(key).getNumber());
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(map.get(key).getMarkId());
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                }
                            }
                        }
                    }
                }
            }
            // Adds up the quantities of each section, skipping null numbers. For example, items
            // with 2, null and 3 give the category a count of 5.
            for (GoodsBean.DataBean goodsBean : goodsList) {
                int count = 0;
                List<GoodsBean.DataBean.GoodsListBean> goodsListBeans = goodsBean.getGoodsList();
                if (goodsListBeans != null && goodsListBeans.size() > 0) {
                    for (GoodsBean.DataBean.GoodsListBean goodsListBean : goodsListBeans) {
                        if (goodsListBean.getNumber() != null) {
                            count += goodsListBean.getNumber().intValue();
                        }
                    }
                }
                // Both ids null, or ids equal by value, count as a match. Every category with that
                // id receives the section total.
                for (ShopCategoryBean shopCategoryBean : categoryList) {
                    if (shopCategoryBean.getId() == goodsBean.getId()
                            || (shopCategoryBean.getId() != null && shopCategoryBean.getId().equals(goodsBean.getId()))) {//更新分类数量
                        shopCategoryBean.setNum(count);
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged();
            goodsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 更新goodsBean的number
     *
     * @param op 1增加，2 减少
     */
    private void updateGoods(ShopCarBean bean, int op, boolean callBack) {
        // Copies the changed item into a fresh ShopCarBean, filling the fees and shop flags from
        // this fragment's fields. It then records the operation, saves the bean to the local
        // database and refreshes the cart view. A null attribute string is stored as an empty one,
        // which is also what the database lookup below uses.
        String goodsAttrsBeforetemp = "";
        if (!TextUtils.isEmpty(bean.goodsAttrVals)) {
            goodsAttrsBeforetemp = bean.goodsAttrVals;
        }
        ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setNumber(bean.getNumber());
        shopCarBean.setUsername(bean.getUsername());
        // Shop id and name come from this fragment, while the database lookup below uses the
        // incoming bean's shop id.
        shopCarBean.setShopId(shopId);
        shopCarBean.setShopName(shopName);
        shopCarBean.setType(1);
        shopCarBean.setCategoryId(bean.getCategoryId());
        shopCarBean.setGoodsId(bean.getGoodsId());
        shopCarBean.setSpecsId(bean.getSpecsId());
        shopCarBean.setIsZhekou(bean.getIsZhekou());
        shopCarBean.setMinBuyCount(bean.getMinBuyCount());
        if (bean.getSpecsName() != null)
            shopCarBean.setSpecsName(bean.getSpecsName());
        else
            shopCarBean.setSpecsName("");
        shopCarBean.goodsAttrVals = goodsAttrsBeforetemp;
        shopCarBean.setImageUrl(bean.getImageUrl());
        shopCarBean.setImageUrlB(bean.getImageUrlB());
        shopCarBean.setGoodsName(bean.getGoodsName());
        shopCarBean.setPrice(bean.getPrice());
        shopCarBean.setIsMultiSpecs(bean.getIsMultiSpecs());
        shopCarBean.setIsPeisong(isPeisong);
        shopCarBean.setIsDaodian(isDaodian);
        shopCarBean.setYunfei(yunfei);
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
        //限购 bean
        shopCarBean.setCanBuyCount(bean.getCanBuyCount());
        // Square fields are copied only when the incoming bean has a positive square id. Otherwise
        // the new bean keeps its defaults.
        if (bean.getSquareId() != null && bean.getSquareId() > 0) {
            shopCarBean.setSquareId(bean.getSquareId());
            shopCarBean.setSquareName(bean.getSquareName());
            shopCarBean.setSquareNameLang(bean.getSquareNameLang());
            shopCarBean.setSquareShopId(bean.getSquareShopId());
        }
        shopCarBean.setCanBuyType(bean.getCanBuyType());
        shopCarBean.setCanBuyTimes(bean.getCanBuyTimes());
        shopCarBean.setGoodSpecsIds(bean.getGoodSpecsIds());
        shopCarBean.setCloudGoodType(bean.getCloudGoodType());
        shopCarBean.setFreeYunFeiMoney(bean.getFreeYunFeiMoney());
        shopCarBean.setFreeGoods(bean.isFreeGoods());
        shopCarBean.setGoodsAttrsIds(bean.getGoodsAttrsIds());
        shopCarBean.setGoodsNameLang(bean.getGoodsNameLang());
        shopCarBean.setShopNameLang(bean.getShopNameLang());
        shopCarBean.setInitialPrice(bean.getInitialPrice());
        shopCarBean.setGoodTaxRate(bean.getGoodTaxRate());
        shopCarBean.setIsPointNoDelivery(bean.getIsPointNoDelivery());
        // The price and quantity JSON is copied only when ValidateUtil.isNotNull accepts it, and
        // an exception from the setter leaves the field unset without stopping the save.
        if (ValidateUtil.isNotNull(bean.getGoodsPriceNumberJson())) {
            try {
                shopCarBean.setGoodsPriceNumberJson(bean.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }
        }

        // Finds existing cart rows for the same shop, goods, specs, attributes and user. If a row
        // exists, its markId is copied into the new bean.
        List<ShopCarBean> data = SysDBUtils.getInstance().getDbGoodsList(bean.getShopId(), bean.getGoodsId(),
                shopCarBean.getSpecsId(), goodsAttrsBeforetemp, username);
        if (data != null && data.size() > 0) {
            if (data.get(0) != null) {
                shopCarBean.setMarkId(data.get(0).getMarkId());
            }
            // A quantity of 0 on an existing row sends an "sc_goods" record with type 0. When no
            // row exists yet, the record below uses type 1.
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
        // The limit travels with the item only when a positive limit type is set. Otherwise the
        // stored limitCount is -1.
        if (shopCarBean.getCanBuyType() != null && shopCarBean.getCanBuyType() > 0) {
            shopCarBean.setLimitCount(bean.getLimitCount());
        } else {
            shopCarBean.setLimitCount(-1);
        }

        // The cart view refreshes after the save, so it reads the new quantity from the database.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        shopcarview.refresh();
        // Tags the bean with this class's name and posts event 51 with the op. onEventMainThread
        // in this fragment receives it too and refreshes the cart view again, because the skip
        // there matches only the ShopHomeBaseActivity name.
        if (callBack) {
            shopCarBean.setFromPageName(this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, op, shopCarBean));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the category icon is handled. Other view ids are ignored.
        switch (v.getId()) {
            case R.id.img_categoryrighticon:
                showCategoryDialog();
                break;

        }
    }

    /**
     * 查看分类
     */
    private void showCategoryDialog() {
        // A dialog still showing is dismissed before a new one replaces the reference, so only one
        // category dialog is on screen at a time.
        if (categoryDialog != null && categoryDialog.isShowing()) {
            categoryDialog.dismiss();
        }
        // The dialog is built over the shared categoryList with currentCategoryPos marked. A pick
        // jumps the goods list to the section's first row, computed as for strip taps, and then
        // closes the dialog.
        categoryDialog = DialogFactory.createCategoryDialog(getContext(), categoryList, currentCategoryPos,
                new DialogFactory.OnCategorySelectListener() {

                    @Override
                    public void onCategorySelect(int position, ShopCategoryBean cate) {
                        isScroll = false;
                        selectCategory(position, true);

                        int index = 0;
                        for (int i = 0; i < position; i++) {
                            index += goodsAdapter.getCountForSection(i) + 1;
                        }
                        lv_goods.setSelectionFromTop(index, 3);
                        categoryDialog.dismiss();
                    }
                });
        categoryDialog.show();
        // The window background is made transparent after show, so only the dialog layout's own
        // drawing is visible.
        categoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * 查看商品信息获取详情
     *
     * @param goodsName
     * @param shopId
     * @param categoryId
     * @param goodsID
     */
    private void getGoodsDetail(String goodsName, Long shopId, final Long categoryId, Long goodsID) {
        // Fetches one product's details for the shop, category and goods ids, and shows the specs
        // popup anchored at ll_ll. The shopId parameter shadows the field, so the popup uses the
        // goods bean's own shop id. A body that fails to parse, a null body or missing shop info
        // ends without any message.
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsID, new RequestCallBack<String>() {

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
                            // The popup mode is 2 when the style flag from
                            // SharePreferenceMethodUtils is "1" and 1 otherwise. An exception from
                            // the popup is printed and the screen is left as it is.
                            if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(singleGoodsBean, activity, ll_ll, number, username, categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                            } else {
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(singleGoodsBean, activity, ll_ll, number, username, categoryId, shopId, 1, sysCommon.getMoneyFlag(getContext()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShort(singleGoodsBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取设置信息
     */
    private void getSettings() {
        // Reads the global settings once per view and keeps only hasOrder, which the item click
        // passes to the goods details screen.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    // A missing hasOrder keeps the current value, 1 until a reply sets it.
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Events posted while the view is gone but
        // the fragment still exists still reach this instance.
        EventBus.getDefault().unregister(this);

    }
}
