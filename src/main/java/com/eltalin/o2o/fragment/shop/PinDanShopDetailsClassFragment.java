/*
 * Shows one shop's goods in sections, with a horizontal category strip above a pinned-header goods
 * list, and keeps both in step with the shop cart stored through SysDBUtils. The host passes the
 * cart view, the cart dialog, a distance fee and an open flag to the constructor. onViewCreated
 * builds the views and adapters, then loads goods by category and the remark setting. The host may
 * later call initShopInfo to apply delivery and pricing rules; it reloads goods if the shop id
 * changed. Cart changes from the goods list, the cart dialog and EventBus events go through
 * getHasBuyCount for limited goods, then updateGoods, which saves the row, refreshes the cart view
 * and posts event 51; counts come back through updateGoodsListNum.
 */
package com.eltalin.o2o.fragment.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.ShopCategoryHListAdapter;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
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
 * 商家详情-产品分类
 */
public class PinDanShopDetailsClassFragment extends BaseFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {
    /**
     * Root view inflated in onCreateView; initView finds every child view from it, so initView
     * must not run before onCreateView.
     */
    private View mView;
    /**
     * Category strip, filled from categoryList. showGoodsList builds one entry per non-null goods
     * section, in order, so when no section is null a strip index is also a section index in
     * lv_goods.
     */
    private RecyclerView rv_category;
    /**
     * Goods list with one section per GoodsBean.DataBean. The jump code here counts one header row
     * per section, so section n starts at the sum of (item count + 1) over all earlier sections.
     */
    private PinnedHeaderListView lv_goods;
    private ShopCategoryHListAdapter categoryAdapter;
    private GoodsAdapterV2 goodsAdapter;
    private LinearLayout ll_goods;
    /**
     * Turns on scroll-driven category selection. Taps on the strip or dialog and touches on the
     * strip set it false, so the onScroll calls caused by a programmatic jump do not select a
     * different category; touching the list sets it true again.
     */
    private boolean isScroll = true;
    private int isPeisong = 0;//是否支持平台配送的标识
    private int isDaodian = 0;//是否支持到店自取的标识
    private LinearLayout ll_empty, ll_loading;//空白页面  菊花图
    private String shopName = "", shopNameLang = "";//商家名字
    private String type = "";
    /**
     * Weight-based pricing values copied from shop info in initShopInfo and written into every
     * cart row by updateGoods.
     */
    private String fixedWeightCost; //以重量计价
    private String withinWeight;
    private String oneKgWeightCost;

    private Activity activity;
    private SharePreferenceUtils sharePreferenceUtils;
    private String phone; //收货人的电话
    private String name; //收货人的名字
    /**
     * schoolId is parsed from preferences in onViewCreated and stays null when none is saved.
     * shopId comes from the arguments and initShopInfo may replace it.
     */
    private Long schoolId, shopId;//学校id,商家id
    private RelativeLayout ll_ll;
    private boolean isArriveDeliveryPrice = false;//是否达到起送价
    /**
     * Kept as strings and sent as-is to the goods details and order screens. They stay "0" until
     * initShopInfo sets them, so adapters built earlier get 0.0 for both.
     */
    private String shoplng = "0", shoplat = "0", deliveryId = ""; //商家经度，商家纬度，收货地址ID
    /**
     * Only read, as an argument to the spec pop-up in getGoodsDetail; no method here assigns it,
     * so it keeps the int default 0.
     */
    private int number;
    private boolean isClean = false;
    /**
     * Shared with categoryAdapter and the category dialog. It is only cleared and refilled in
     * place, so the adapter's reference stays valid, and selectCategory keeps the select flags on
     * its entries.
     */
    private List<ShopCategoryBean> categoryList = new ArrayList<>();
    /**
     * Shared with goodsAdapter by reference. showGoodsList clears and refills it instead of
     * replacing it, so a notify call on the adapter is enough to show new data.
     */
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();
    private int count = 0;
    private double sum = 0, tablewarePrice = 0;
    private FrameLayout animation_viewGroup;
    private String username = "";
    /**
     * startfree is the minimum order, passed on as text (startfree + ""), so 20.0 travels as
     * "20.0".
     */
    private Double startfree = 0.0, shopYunfei = 0.0;//起送价 商家运费
    /**
     * Delivery fee text. initShopInfo sets it from the shop fee and, for price type "3", may
     * replace it with a positive distancePrice.
     */
    private String yunfei = "";//运费
    /**
     * 1 means the shop is open. It starts with the constructor value, is replaced by shop info,
     * and is saved under "useriswork" for other screens.
     */
    private int isWork = 1;
    private double packetPrice = 0;
    /**
     * Overwritten by getSettings when the server returns a non-null value, and forwarded to goods
     * details and order confirmation.
     */
    private int hasOrder = 1; //是否支持备注  默认支持
    private TextView tv_loading;
    private ImageView img_categoryrighticon;
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0.0;
    private Integer isAppointment = 0; // 0==非预约商品 1==预约商品
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    private Double freeYunFei = 0.0, freeYunFeiMoney = 0.0;
    private Double fixedCost = 0.0, withinDistance = 0.0, oneKmCost = 0.0; //  固定配送费 配送距离内 超出距离所需每公里配送费
    private Double distancePrice = 0.0; // 配送距离
    private Long expectDeliveryTime = 0L; // 预计送达时间
    private String schoolName = "";
    private Long agentId = 0L;
    private String shopPhone = "";

    /**
     * A new record is built for each tracked action: a goods click here, and adding or removing
     * cart rows in updateGoods. jsonInfo holds the last record's JSON, which is handed to
     * submitUtils.
     */
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    private String jsonInfo = "";

    /**
     * Gives ScrollableHelper the goods list as the inner scrolling view. It returns null until
     * initView has run.
     */
    @Override
    public View getScrollableView() {
        return lv_goods;
    }

    /**
     * Takes the cart view and its dialog from the host. bindView links them during initView, so
     * both must be non-null before the view is created.
     */
    public PinDanShopDetailsClassFragment(Double distancePrice, int isWork, PinDanShopCarView shopcarview,ShopCarDialog shopcardialog) {
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         mView = inflater.inflate(R.layout.fragment_shopdetailsclassv2, container, false);
         // Registered here and unregistered in onDestroyView, so events reach this fragment only
         // between those calls.
         EventBus.getDefault().register(this);
        // Arguments are optional. Without them type stays "" and shopId stays null; a bundle
        // without the SHOPID key gives 0. getCategoryList skips both cases until initShopInfo
        // supplies an id.
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_CODE.S_TYPE);
            shopId = getArguments().getLong(EXTRA_CODE.SHOPID);
        }
        return mView;
    }

    private PinDanShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    /**
     * Links the cart dialog to this fragment, so plus and minus actions in the cart dialog take
     * the same updateGoods path as the goods list. The three-argument callback acts only for goods
     * with a purchase-limit type and drops others.
     */
    public void bindView(){

        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean productInfo, int op) {
                updateGoods(productInfo, op,true);
            }

            @Override
            public void updateProduct(ShopCarBean productInfo, int op, boolean isRealShopcar) {
                if (productInfo.getCanBuyType() != null) {
                    getHasBuyCount(productInfo, productInfo.getCanBuyType(), op);
                }
            }

            @Override
            public void delShop(Long shopId) {

            }
        });

        shopcarview.setUpdateGoodsListener(new PinDanShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> dbList) {
                // Runs updateGoodsListNum through the handler 400 ms later, on the handler's
                // thread. The cart map is read when the runnable runs, not when the cart reports
                // the change.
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
     * Any message, whatever its code, just redraws the category strip. selectCategory posts here
     * so the redraw runs after the current call, such as a scroll callback, instead of inside it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            categoryAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here. initView binds the cart and finds the views; initData builds both
        // adapters on those views; getCategoryList comes last because showGoodsList needs
        // categoryAdapter and lv_goods.
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        submitUtils = new OperatingSubmitUtils();
        username = SharePreferenceMethodUtils.getShareUserName();
        activity = getActivity();
        // The school id is saved as text; an empty value leaves schoolId null, and that null goes
        // to the goods adapter.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString(
                "userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        initView();
        initListener();
        initData();

        getCategoryList();

        getSettings();
    }

    private void initListener() {
        img_categoryrighticon.setOnClickListener(this);
    }

    /**
     * Categories whose section has isRequired 1 in the last load. getCategoryList clears it before
     * each request and showGoodsList refills it. The same list object goes to the cart view and to
     * every goods details screen opened.
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
    /**
     * Index last passed to selectCategory; the category dialog opens with this entry marked.
     */
    private int currentCategoryPos=0;


    /**
     * bindView runs first, so the cart dialog is wired before any goods can be added. count is
     * reset to 0 on each call.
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
        // The cast requires ll_goods to sit inside a RelativeLayout in the inflated layout.
        mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. It handles an
     * address change, a login, a request to jump to a category, a spec-goods count change and the
     * cart-changed event 51.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Only stores the new receiver for the next order; nothing on screen is refreshed.
            case CommonEventKey.SELECTED_NEW_ADDRESS://选择收获地址事件
                AddressListBean.DataBean addressInfo = (AddressListBean.DataBean) event.getObj();
                deliveryId = addressInfo.getId() + "";
                phone = addressInfo.getTelephone();
                name = addressInfo.getBuyer();
                break;

            // A login finished, so the order confirmation that was waiting for it is tried again.
            case CommonEventKey.LOGIN:
                gotoOrderSure();
                break;

            // Finds the category by id, selects it and scrolls the strip to it, then jumps the
            // list to its header. For example, with sections of 3 and 5 goods and a match at i =
            // 2, pos = (3+1) + (5+1) = 10. Ids are compared by subtraction, so both must be
            // non-null; the loop stops at the first match.
            case CommonEventKey.REQUIRED_CATEGORY_DATA:
                Object obj = event.getObj();
                if (obj != null && obj instanceof ShopCategoryBean) {
                    ShopCategoryBean categoryBean = (ShopCategoryBean) obj;
                    for (int i = 0; i < categoryList.size(); i++) {
                        if (categoryBean.getId() != null
                                && categoryList.get(i).getId() != null
                                && categoryBean.getId() - categoryList.get(i).getId() == 0) {
                            selectCategory(i, false);

                            int pos = 0;
                            if (goodsAdapter != null && lv_goods != null) {
                                for (int j = 0; j < i; j++) {
                                    pos = pos + goodsAdapter.getCountForSection(j) + 1;
                                }
                                lv_goods.setSelection(pos);
                            }
                            break;
                        }
                    }
                }
                break;
            // Goods with a purchase-limit type are checked with the server first; all others are
            // saved at once.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:
                Object obj1 = event.getObj();
                if (obj1 != null) {
                    ShopCarBean shopCarBean = (ShopCarBean) obj1;
                    if (shopCarBean.getCanBuyType() != null) {
                        getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), event.getOp());

                    } else {
                        updateGoods(shopCarBean, event.getOp(), true);
                    }
                }
                break;

            // Event 51 is the one updateGoods posts after each cart write, so it also comes back
            // to this fragment.
            case 51:
                int op1 = event.getOp();

                switch (op1) {
                    case 1:
                    case 2:
                        // For ops 1 and 2, a change that came from the shop home page is ignored
                        // and any other source refreshes the cart view. Rows written by this
                        // fragment carry this class's name, so they do refresh it. A null object
                        // ends the whole handler.
                        ShopCarBean shopCarBean = (ShopCarBean) event.getObj();

                        if (shopCarBean == null) return;

                        String fromPageName = shopCarBean.getFromPageName();
                        if (!(TextUtils.isEmpty(fromPageName)) && ("com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(fromPageName))) {
                            return;
                        }

                        shopcarview.refresh();
                        break;
                    // Op 3 refreshes the cart view without looking at the event object.
                    case 3:
                        shopcarview.refresh();
                        break;
                }
                break;
        }
    }

    /**
     * Copies shop settings into the fields that cart rows, goods details and order confirmation
     * read. Fields with a null check keep their old value when the server sends null; the others
     * are assigned as received. It then updates the goods adapter and cart view, and reloads goods
     * when the shop id differs.
     */
    public void initShopInfo(ShopInfoBean.InfoBean shopinfo) {
        if (shopinfo != null) {
            isWork = shopinfo.getIsWork();
            distancePrice = shopinfo.getDistancePrice();
            if (shopinfo.getIsDaoDian() != null) {
                isDaodian = shopinfo.getIsDaoDian();
            }
            if (shopinfo.getIsPeiSong() != null) {
                isPeisong = shopinfo.getIsPeiSong();
            }
            if (shopinfo.getShopName() != null) {
                shopName = shopinfo.getShopName();
            }
            if (shopinfo.getStartFree() != null) {
                startfree = shopinfo.getStartFree();
            }
            if (shopinfo.getHasCanJu() != null) {
                hasCanJu = shopinfo.getHasCanJu();
            }
            if (shopinfo.getCanJuPrice() != null) {
                canJuPrice = shopinfo.getCanJuPrice();
            }
            if (shopinfo.getFreeYunFei() != null) {
                freeYunFei = shopinfo.getFreeYunFei();
            }
            if (shopinfo.getFreeYunFeiMoney() != null) {
                freeYunFeiMoney = shopinfo.getFreeYunFeiMoney();
            }


            if (!TextUtils.isEmpty(shopinfo.getTelephone())) {
                shopPhone = shopinfo.getTelephone();
            }


            fixedWeightCost = shopinfo.getFixedWeightCost();
            withinWeight = shopinfo.getWithinWeight();
            oneKgWeightCost = shopinfo.getOneKgWeightCost();

            agentId = shopinfo.getAgentId();
            shopName = shopinfo.getShopName();
            shopNameLang = shopinfo.getShopNameLang();
            yunfei = shopinfo.getYunfei() + "";
            shopYunfei = shopinfo.getYunfei();
            isWork = shopinfo.getIsWork();
            packetPrice = shopinfo.getPacketPrice();


            fixedCost = shopinfo.getFixedCost();

            // Only a positive distance replaces the old value; null or 0 keeps the previous value,
            // 0.0 at first.
            if (shopinfo.getWithinDistance() != null && shopinfo.getWithinDistance() > 0) {
                withinDistance = shopinfo.getWithinDistance();
            }

            oneKmCost = shopinfo.getOneKmCost();

            expectDeliveryTime = shopinfo.getExpectDeliveryTime();

            // isWork is stored again so that other screens reading "useriswork" see the latest
            // open state.
            sharePreferenceUtils.putInt("useriswork", isWork);
            if (shopinfo.getIsPeiSong() != null) {
                isPeisong = shopinfo.getIsPeiSong();
            }
            // Runs only when delivery is supported (isPeisong 1), freeYunFei is non-null and
            // freeYunFeiMoney is neither null nor -1. With price type "3" and a distancePrice of
            // 5.5, yunfei becomes "5.5". In other cases a shop fee below freeYunFeiMoney is
            // written back as the same text set just above.
            if (1 - isPeisong == 0) {//支持配送
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (shopinfo.getFreeYunFei() != null) {
                    if (shopinfo.getFreeYunFeiMoney() != null && shopinfo.getFreeYunFeiMoney() != -1) {
                        if (!TextUtils.isEmpty(shopDeliveryPriceType)
                                && shopDeliveryPriceType.equals("3")) {
                            if (distancePrice != null) {
                                if (distancePrice > 0) {
                                    yunfei = distancePrice + "";
                                }
                            }
                        } else {
                            if (shopinfo.getYunfei() >= shopinfo.getFreeYunFeiMoney()) {//如果运费大于满减金额
                                // 依然保持商家运费不变
                                JYMathDoubleUtils.sub(shopinfo.getYunfei(),
                                        shopinfo.getFreeYunFeiMoney());
                            } else {
                                yunfei = shopinfo.getYunfei() + "";
                            }
                        }

                    }
                }
            }
            /*商家纬度*/
            shoplat = shopinfo.getLat() + "";
            /*商家经度*/
            shoplng = shopinfo.getLng() + "";

            if (isWork == 1) {//店铺开张
                sharePreferenceUtils.getString("userSelectedLat", "");
                sharePreferenceUtils.getString("userSelectedLng", "");
            }

            // The goods adapter takes the new shop values right away. Only a closed shop (isWork
            // 0) forces a redraw here.
            if (goodsAdapter != null) {
                goodsAdapter.setShopInfo(shopinfo.getId(), shopName, shopNameLang, isPeisong, isDaodian, shopinfo.getLat(), shopinfo.getLng(), yunfei, startfree + "", isWork, schoolId
                        , packetPrice, hasCanJu, canJuPrice, isAppointment, freeYunFeiMoney);

                if (isWork == 0) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            shopcarview.setShopInfo(shopinfo);

            // Reloads goods only when no id is known yet or the shop id changed. Created for shop
            // 5, info for shop 5 does nothing, while info for shop 7 sets shopId to 7, shows the
            // progress dialog and fetches; the request callbacks hide the dialog.
            if (shopId == null
                    || (shopinfo.getId() != null
                    && (shopinfo.getId() - shopId) != 0)) {
                shopId = shopinfo.getId();
                sysCommon.showProgressDialog(getContext());
                getCategoryList();
            }
        }
    }


    /**
     * Bundle keys for the fragment's arguments; S_TYPE and SHOPID are read in onCreateView.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String SHOPID = "shopId";
        public static final String HAVE_SECONDCATEGORY = "hasSecondCategory";
    }

    public class TYPE_CODE {
        public static final String TYPE_SHOP_DETAIL = "1";
    }

    public class Extras_Val {
        public static final int SECONDCATEGORY_HID = 0;
        public static final int SECONDCATEGORY_SHOW = 1;
    }


    /**
     * 初始化相关数据
     */
    private void initData() {
        SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();

        double shopLat = 0, shopLng = 0;

        // shoplat and shoplng default to "0", so these stay 0 unless initShopInfo ran first.
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            shopLat = JYMathDoubleUtils.str2Double(shoplat);
            shopLng = JYMathDoubleUtils.str2Double(shoplng);
        }

        goodsAdapter = new GoodsAdapterV2(activity,shopcarview,
                goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, shopLat, shopLng, yunfei, startfree + "", isWork, schoolId
                , packetPrice, hasCanJu, canJuPrice, isAppointment);

        lv_goods.setAdapter(goodsAdapter);
        // Receives the section index and the position within that section, which index goodsList
        // directly. A tap records a "goods_i" event, then opens the goods details screen.
        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                if (goodsList == null || goodsList.size() <= 0) {
                    return;
                }
                if (goodsList.get(section) != null
                        && goodsList.get(section).getGoodsList() != null
                        && goodsList.get(section).getGoodsList().size() > 0) {
                    // Overwrites type (which may hold the argument value) with "more" for
                    // multi-spec goods and "normal" otherwise; the details screen gets this value.
                    if (goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs() == 1) {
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
                    operatingUtils.setGid(goodsList.get(section).getGoodsList().get(position).getId());
                    operatingUtils.setGne(goodsList.get(section).getGoodsList().get(position).getName());
                    jsonInfo = operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);


                    // Gives the details screen the current delivery, packing, tableware and
                    // appointment values, along with the shared mustSelectCategorys list, so later
                    // changes to that list are visible there.
                    JumpUtil.gotoGoodsDetails(getContext(), shopId, goodsList.get(section).getGoodsList().get(position).getCategoryId()
                            , goodsList.get(section).getGoodsList().get(position).getId()
                            , shopName
                            , goodsList.get(section).getGoodsList().get(position).getMarkId(), agentId,
                            hasOrder,
                            goodsList.get(section).getGoodsList().get(position).getNumber(), shoplat, shoplng, yunfei, startfree, distancePrice, packetPrice
                            , goodsList.get(section).getGoodsList().get(position).getPacketPrice()
                            , fixedCost
                            , withinDistance
                            , oneKmCost
                            , freeYunFei
                            , freeYunFeiMoney
                            , false
                            , type, isPeisong, isDaodian,
                            isAppointment, appointAfterDate, appointAfterTime, expectDeliveryTime,
                            goodsList.get(section).getGoodsList().get(position).getImageUrl()
                            , goodsList.get(section).getGoodsList().get(position).getImageUrlB()
                            ,mustSelectCategorys
                            );

                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });
        /**
         * 列表滚动时同步选中对应分类
         */
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Maps the row one below the first visible row to its section and selects it with flag
            // false, so the strip also scrolls to that section. Nothing happens while isScroll is
            // false.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScroll) {
                    selectCategory(((GoodsAdapterV2) goodsAdapter).getSectionForPosition(firstVisibleItem + 1), false);
                }
                //firstVisibleItem为第一个可见条目对应在ListView中位置。
            }
        });
        // Cart changes made from the goods list. Unlike the cart dialog link in bindView, the
        // three-argument call here always goes through getHasBuyCount.
        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean productInfo, int op) {
                updateGoods(productInfo, op,true);
            }

            @Override
            public void updateProduct(ShopCarBean productInfo, int op, boolean isRealShopcar) {
                getHasBuyCount(productInfo, productInfo.getCanBuyType(), op);
            }

            @Override
            public void delShop(Long shopId) {

            }
        });
        // The strip adapter gets isWork as it is now; changes from initShopInfo are not passed to
        // it.
        categoryAdapter = new ShopCategoryHListAdapter(categoryList, isWork);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_category.setLayoutManager(linearLayoutManager);
        rv_category.setAdapter(categoryAdapter);
        // Sets isScroll false before the jump so the resulting onScroll calls do not move the
        // selection. Flag true skips scrolling the strip to an item that was just tapped. Tapping
        // index 2 with sections of 4 and 2 goods gives pos = 5 + 3 = 8, placed 3 px from the top.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isScroll = false;

                selectCategory(position, true);
                int pos = 0;
                for (int i = 0; i < position; i++) {
                    pos = pos + goodsAdapter.getCountForSection(i) + 1;
                }
                lv_goods.setSelectionFromTop(pos, 3);
            }
        });

        // Touching the list turns scroll sync back on. Returning false lets the list still handle
        // the touch.
        lv_goods.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isScroll = true;
                return false;
            }
        });
        // Touching the strip turns scroll sync off, so scrolling the strip by hand does not fight
        // the list.
        rv_category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isScroll = false;
                return false;
            }
        });
    }


    /**
     * Layout params of ll_goods, taken in initView.
     */
    private RelativeLayout.LayoutParams mListsParams;


    /**
     * Marks only the entry at position as selected, and a position outside the list leaves none
     * selected. flag true means the user picked the entry, so the strip is not scrolled. The
     * redraw is posted through the handler and the position is kept for the dialog. If
     * ValidateUtil.isAbsList rejects the list, nothing changes.
     */
    private void selectCategory(int position, boolean flag) {
        if (ValidateUtil.isAbsList(categoryList)) {
            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean shopCategoryBean = categoryList.get(i);
                if (shopCategoryBean != null && i == position) {
                    shopCategoryBean.setSelect(true);
                } else if (shopCategoryBean != null) {
                    shopCategoryBean.setSelect(false);
                }
            }
            if (!flag) {
                rv_category.scrollToPosition(position);
            }
            if (categoryAdapter != null) {
                handler.sendEmptyMessage(0);
            }
            currentCategoryPos=position;
        }
    }

    /**
     * 查询分类
     */
    private void getCategoryList() {
        if (null != shopId && shopId > 0) {
            mustSelectCategorys.clear();
            ApiHomeActions.getShopGoodsList(shopId + "", "1", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    sysCommon.hideProgressDialog();
                    tv_loading.setVisibility(View.GONE);
                    GoodsBean infoBean = null;
                    try {
                        infoBean = new Gson().fromJson(arg0.result, GoodsBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (infoBean == null) {
                        return;
                    }
                    if (1 == infoBean.getStatus()) {
                        // goodsList is also cleared at the start of showGoodsList, so this call
                        // makes no difference to its result.
                        if (goodsList != null && goodsList.size() > 0) {
                            goodsList.clear();
                        }
                        showGoodsList(infoBean.getData());
                    } else {
                        ToastUtils.showShort(infoBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    sysCommon.hideProgressDialog();
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                    tv_loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Asks the server how often the user has bought this goods and sets the row's limitCount, then
     * saves the row either way. canBuyType 2 is sent as buy type "1" and any other value as "0".
     * When the request fails, the row is saved with the limitCount it already had.
     */
    private void getHasBuyCount(ShopCarBean product, Integer canBuyType, int op) {
        int buyType = 0;
        if (canBuyType.intValue() == 2) {
            buyType = 1;
        }
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", (buyType) + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买次数:  " + responseInfo.result.toString());
                HasBuyCountBean countBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                if (1 == countBean.getStatus()) {
                    if (countBean.getInfo() != null) {
                        if (product.getCanBuyType() != null && product.getCanBuyType() != 0) {
                            Integer canBuyTimes = product.getCanBuyTimes();
                            Integer canBuyCount = product.getCanBuyCount();
                            if (canBuyTimes != null && canBuyCount != null) {
                                // The server's info is parsed as an integer of purchases made and
                                // compared to canBuyTimes. Reaching the limit sets limitCount to
                                // 0, below it allows canBuyCount, and a missing limit gives -1.
                                // canBuyTimes 0 sets no limit on times.
                                if (canBuyTimes > 0 && Integer.valueOf(countBean.getInfo().toString()) >= canBuyTimes) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
                                    product.setLimitCount(0);
                                } else {
                                    product.setLimitCount(canBuyCount);
                                }
                            } else {
                                product.setLimitCount(-1);
                            }
                        } else {
                            product.setLimitCount(-1);
                        }
                    }

                }
                updateGoods(product, op,true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateGoods(product, op,true);
            }
        });
    }


    /**
     * Replaces the goods sections with the response, rebuilds the category strip from them and
     * shows either the goods or the empty view. Each non-null section gives one category with the
     * same id; sections with isRequired 1 also go into mustSelectCategorys.
     */
    private void showGoodsList(List<GoodsBean.DataBean> dataInfo) {
        ll_loading.setVisibility(View.GONE);
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
        }
        if (dataInfo != null && dataInfo.size() > 0) {
            goodsList.addAll(dataInfo);
        }
        // The adapter normally exists from initData. If it does not, a new one is created without
        // the cart view.
        if (goodsAdapter == null) {

            double shopLat = JYMathDoubleUtils.str2Double(shoplat);
            double shopLng = JYMathDoubleUtils.str2Double(shoplng);
            goodsAdapter = new GoodsAdapterV2(activity, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, shopLat, shopLng, yunfei, startfree + "", isWork, schoolId
                    , packetPrice, hasCanJu, canJuPrice, isAppointment);
            lv_goods.setAdapter(goodsAdapter);

        }else{
            goodsAdapter.notifyDataSetChanged();
        }
        // Set again on each load; the goods adapter calls this to fetch one goods' details and
        // open the spec pop-up.
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean info) {
                String goodsName = info.getName();
                Long shopId = info.getShopId();
                Long categoryId = info.getCategoryId();
                Long goodsId = info.getId();
                getGoodsDetail(goodsName, shopId, categoryId, goodsId);
            }
        });

        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }

        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) == null) {
                    continue;
                }
                // "cn" (also the default) uses the plain name; any other language setting reads
                // the localized name from nameLang.
                String local = sharePreferenceUtils.getString("sameLanguage", "cn");
                ShopCategoryBean shopCategoryBean = new ShopCategoryBean();
                shopCategoryBean.setId(goodsList.get(i).getId());
                switch (local) {
                    case "cn":
                        shopCategoryBean.setName(goodsList.get(i).getName());
                        break;
                    default:
                        shopCategoryBean.setName(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(), getContext()));
                        break;
                }
                if (goodsList.get(i).getIsRequired() != null
                        && goodsList.get(i).getIsRequired() - 1 == 0) {
                    mustSelectCategorys.add(shopCategoryBean);
                }

                // Only the entry built from index 0 starts selected, so if the first section is
                // null no category is selected.
                if (i == 0) {
                    shopCategoryBean.setSelect(true);
                }

                categoryList.add(shopCategoryBean);
            }
            // The cart view gets the required categories and redraws.
            if(shopcarview != null) {
                shopcarview.setMustSelectCategorys(mustSelectCategorys);
                shopcarview.refresh();
            }
        }
        categoryAdapter.notifyDataSetChanged();


        // An empty category list shows the empty page and hides the goods area.
        if (categoryList != null && categoryList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            ll_goods.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.GONE);
        }
    }


    /**
     * Copies cart quantities into the goods items, then totals them per section into the category
     * badges. Single-spec goods look up the key "goodsId,specsId" (goods 12 with spec 34 uses
     * "12,34"). Multi-spec goods match the first part of each cart key before the comma. Goods not
     * found get 0.
     */
    private void updateGoodsListNum(HashMap<String, ShopCarBean> dbGoodsMap) {
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> goodsListBeans = goodsList.get(i).getGoodsList();
                if (goodsListBeans != null && goodsListBeans.size() > 0) {
                    for (int j = 0; j < goodsListBeans.size(); j++) {
                        if (goodsListBeans.get(j) == null) {
                            continue;
                        }
                        if (goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1) {
                            String key = "";
                            if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
                                // Reset first, so a multi-spec goods with no matching key ends at
                                // 0.
                                goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                // 多规格商品只取购物车中第一个匹配的商品id
                                for (Map.Entry<String, ShopCarBean> entry : dbGoodsMap.entrySet()) {

                                    String[] splitGoods = entry.getKey().split(",");
                                    if (splitGoods == null || splitGoods[0] == null) {
                                        continue;
                                    }

                                    key = splitGoods[0];
                                    if (goodsListBeans.get(j).getId().toString().equals(key)) {
                                        goodsList.get(i).getGoodsList().get(j).setNumber(entry.getValue().getNumber());
                                        goodsList.get(i).getGoodsList().get(j).setMarkId(entry.getValue().getMarkId());
                                        break;
                                    }
                                }
                            } else {
                                // An empty or null cart map resets multi-spec items to 0, as
                                // does a non-empty map with no match.
                                goodsList.get(i).getGoodsList().get(j).setNumber(0);
                            }
                        } else {
                            String key = goodsListBeans.get(j).getId() + "," + goodsListBeans.get(j).getSpecsId();
                            if (dbGoodsMap.containsKey(key)) {
                                goodsList.get(i).getGoodsList().get(j).setNumber(dbGoodsMap.get(key).getNumber());
                                goodsList.get(i).getGoodsList().get(j).setMarkId(dbGoodsMap.get(key).getMarkId());
                            } else {
                                goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                            }
                        }
                    }
                }
            }

            // This local total hides the field of the same name. It restarts at 0 for each
            // section; goods with a null number are left out, so counts 2, null and 1 give 3.
            int number = 0;
            for (GoodsBean.DataBean dataInfo : goodsList) {
                List<GoodsBean.DataBean.GoodsListBean> mGoodsList = dataInfo.getGoodsList();
                number = 0;
                if (mGoodsList != null && mGoodsList.size() > 0) {
                    for (GoodsBean.DataBean.GoodsListBean goodsListBean : mGoodsList) {
                        if (goodsListBean.getNumber()!=null){
                            number += goodsListBean.getNumber();
                        }

                    }
                }
                // The total goes to every category whose id equals the section id.
                for (ShopCategoryBean shopCategoryBean : categoryList) {
                    if (shopCategoryBean.getId() != null && shopCategoryBean.getId().equals(dataInfo.getId())) {
                        shopCategoryBean.setNum(number);
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged();

            goodsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * @param shopCarGoosBean 当前要添加的商品信息
     * @param op              操作类型
     * @param isSync 是否发送购物车更新事件
     */
    private void updateGoods(ShopCarBean shopCarGoosBean, int op, boolean isSync) {
        String key = "";

        // Attribute values are part of the row lookup; with none, the key is "".
        if (!TextUtils.isEmpty(shopCarGoosBean.goodsAttrVals)) {
            key = shopCarGoosBean.goodsAttrVals;
        }

        ShopCarBean db = new ShopCarBean();
        db.setNumber(shopCarGoosBean.getNumber());
        db.setUsername(shopCarGoosBean.getUsername());
        db.setShopId(shopCarGoosBean.getShopId());
        // The shop name comes from this fragment, not from the incoming goods.
        db.setShopName(shopName);
        db.setType(1);
        db.setCategoryId(shopCarGoosBean.getCategoryId());
        db.setGoodsId(shopCarGoosBean.getGoodsId());
        db.setSpecsId(shopCarGoosBean.getSpecsId());
        db.setIsZhekou(shopCarGoosBean.getIsZhekou());
        db.setMinBuyCount(shopCarGoosBean.getMinBuyCount());
        if (shopCarGoosBean.getSpecsName() != null) {
            db.setSpecsName(shopCarGoosBean.getSpecsName());
        } else {
            db.setSpecsName("");
        }

        db.goodsAttrVals = key;
        db.setImageUrl(shopCarGoosBean.getImageUrl());
        db.setImageUrlB(shopCarGoosBean.getImageUrlB());
        db.setGoodsName(shopCarGoosBean.getGoodsName());
        db.setPrice(shopCarGoosBean.getPrice());
        db.setIsMultiSpecs(shopCarGoosBean.getIsMultiSpecs());

        db.setIsPeisong(isPeisong);
        db.setIsDaodian(isDaodian);
        db.setYunfei(yunfei);

        db.setStartFree(startfree + "");

        db.setLat(shopCarGoosBean.getLat());
        db.setLng(shopCarGoosBean.getLng());
        db.setStock(shopCarGoosBean.getStock());
        db.setCheckStock(shopCarGoosBean.getCheckStock());

        db.setSchoolId(shopCarGoosBean.getSchoolId());
        db.setPacketPrice(shopCarGoosBean.getPacketPrice());
        db.setCanZhiYou(shopCarGoosBean.getCanZhiYou());
        db.setGoodsPacketPrice(shopCarGoosBean.getGoodsPacketPrice());

        db.setHasCanJu(hasCanJu);
        db.setCanJuPrice(canJuPrice);
        db.setAppointAfterTime(appointAfterTime);
        db.setAppointAfterDate(appointAfterDate);
        db.setIsAppointment(isAppointment);
        db.setFreeYunFei(freeYunFei);

        db.setFixedCost(fixedCost);
        db.setWithinDistance(withinDistance);
        db.setOneKmCost(oneKmCost);
        db.setGroup(shopCarGoosBean.isGroup());
        db.setExpectDeliveryTime(expectDeliveryTime);

        db.setOriginalPrice(shopCarGoosBean.getOriginalPrice());

        db.setWeight(shopCarGoosBean.getWeight());
        db.setWithinWeight(withinWeight);
        db.setFixedWeightCost(fixedWeightCost);
        db.setOneKgWeightCost(oneKgWeightCost);
        db.setSchoolName(schoolName);
        db.setAgentId(agentId);


        db.setCanBuyCount(shopCarGoosBean.getCanBuyCount());

        // Square fields are copied only for a positive squareId; otherwise the new row leaves them
        // unset.
        if (shopCarGoosBean.getSquareId() != null && shopCarGoosBean.getSquareId().intValue() > 0) {
            db.setSquareId(shopCarGoosBean.getSquareId());
            db.setSquareName(shopCarGoosBean.getSquareName());
            db.setSquareNameLang(shopCarGoosBean.getSquareNameLang());
            db.setSquareShopId(shopCarGoosBean.getSquareShopId());
        }

        db.setCanBuyType(shopCarGoosBean.getCanBuyType());
        db.setCanBuyTimes(shopCarGoosBean.getCanBuyTimes());
        db.setGoodSpecsIds(shopCarGoosBean.getGoodSpecsIds());
        db.setCloudGoodType(shopCarGoosBean.getCloudGoodType());
        db.setFreeYunFeiMoney(shopCarGoosBean.getFreeYunFeiMoney());
        db.setFreeGoods(shopCarGoosBean.isFreeGoods());
        db.setGoodsAttrsIds(shopCarGoosBean.getGoodsAttrsIds());

        db.setGoodsNameLang(shopCarGoosBean.getGoodsNameLang());
        db.setShopNameLang(shopCarGoosBean.getShopNameLang());


        db.setInitialPrice(shopCarGoosBean.getInitialPrice());
        db.setGoodTaxRate(shopCarGoosBean.getGoodTaxRate());
        db.setIsPointNoDelivery(shopCarGoosBean.getIsPointNoDelivery());
        // Any exception from this setter is ignored, so the price-number JSON is left unset and
        // the save still happens.
        if (ValidateUtil.isNotNull(shopCarGoosBean.getGoodsPriceNumberJson())) {
            try {
                db.setGoodsPriceNumberJson(shopCarGoosBean.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }

        List<ShopCarBean> productBeanList = SysDBUtils.getInstance()
                .getDbGoodsList(db.getShopId(),
                        db.getGoodsId(), db.getSpecsId()
                        , key
                        , username);
        if (productBeanList != null && productBeanList.size() > 0) {
            if (productBeanList.get(0) != null) {
                // An existing row keeps its markId, so the save updates that row instead of adding
                // a second one.
                db.setMarkId(productBeanList.get(0).getMarkId());
            }
            if (shopCarGoosBean.getNumber() == 0) {
                operatingUtils = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(username)) {
                    operatingUtils.setUser(username);
                }
                operatingUtils.setOper("sc_goods");
                operatingUtils.setType(0);
                operatingUtils.setSid(shopId);
                operatingUtils.setSne(shopName);
                operatingUtils.setGid(shopCarGoosBean.getGoodsId());
                operatingUtils.setGne(shopCarGoosBean.getGoodsName());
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
            operatingUtils.setGid(shopCarGoosBean.getGoodsId());
            operatingUtils.setGne(shopCarGoosBean.getGoodsName());
            jsonInfo = operatingUtils.jsonInfo();
            submitUtils.submitData(jsonInfo);
        }
        // Goods without a positive limit type are saved with -1, which the buy-count check also
        // uses for no limit.
        if (db.getCanBuyType() != null && db.getCanBuyType() > 0) {
            db.setLimitCount(shopCarGoosBean.getLimitCount());
        } else {
            db.setLimitCount(-1);
        }
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(db);

        shopcarview.refresh();

        // The page name lets the event 51 handler tell where a change came from; rows posted here
        // carry this fragment's class name.
        if(isSync){
            db.setFromPageName(this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, op, db));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_categoryrighticon:
                showCategoryDialog();
                break;
        }
    }

    private Dialog categoryDialog;
    /**
     * Closes any open category dialog, then opens a new one over the shared category list with
     * currentCategoryPos marked. Choosing an entry does the same as a strip tap: it stops scroll
     * sync, selects the entry, jumps to pos (sum of count + 1 over earlier sections) 3 px from the
     * top, then closes the dialog.
     */
    private void showCategoryDialog() {
        if (categoryDialog != null && categoryDialog.isShowing()) {
            categoryDialog.dismiss();
        }
        categoryDialog = DialogFactory.createCategoryDialog(getContext(), categoryList,currentCategoryPos, new DialogFactory.OnCategorySelectListener() {
            @Override
            public void onCategorySelect(int position, ShopCategoryBean item) {
                isScroll = false;

                selectCategory(position, true);
                int pos = 0;
                for (int i = 0; i < position; i++) {
                    pos = pos + goodsAdapter.getCountForSection(i) + 1;
                }
                lv_goods.setSelectionFromTop(pos, 3);

               categoryDialog.dismiss();
            }
        });
        categoryDialog.show();
        // Set after show(), when the dialog window exists, so the dialog's own layout sets the
        // visible background.
        categoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * With no saved user name it opens registration and stops; the LOGIN event calls this again
     * later. Otherwise it reads all cart rows for this shop and the username read at start-up. It
     * opens the eggla cart screen when that style is "1", else order confirmation. An empty cart
     * only shows a toast.
     */
    private void gotoOrderSure() {
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");
            return;
        }
        List<ShopCarBean> productBeanList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);// 查询所有
        if (productBeanList != null && productBeanList.size() > 0) {
            Intent intent;
            String showEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
            if (!TextUtils.isEmpty(showEgglaStyle) && showEgglaStyle.equals("1")) {
                intent = new Intent(getContext(), EgglaShoppCarActivity.class);
            } else {
                intent = new Intent(getContext(), OrderSureActivityV2.class);
            }
            intent.putExtra("list", (Serializable) productBeanList);
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopName", shopName);
            intent.putExtra("isPeiSong", isPeisong);
            intent.putExtra("isDaoDian", isDaodian);
            intent.putExtra("shoplat", shoplat);
            intent.putExtra("shoplng", shoplng);
            intent.putExtra("yunfei", yunfei);
            intent.putExtra("hasOrder", hasOrder);// 商家是否开启订单备注
            intent.putExtra("hasCanJu", hasCanJu);// 是否开启餐具
            intent.putExtra("canJuPrice", canJuPrice);// 餐具费用
            intent.putExtra("isAppointment", isAppointment);// 0==非预约商品 1==预约商品
            intent.putExtra("appointAfterDate", appointAfterDate);
            intent.putExtra("appointAfterTime", appointAfterTime);
            intent.putExtra("freeYunFei", freeYunFei);
            intent.putExtra("freeYunFeiMoney", freeYunFeiMoney);

            intent.putExtra("fixedCost", fixedCost);// 固定配送费
            intent.putExtra("withinDistance", withinDistance);// 配送距离内
            intent.putExtra("oneKmCost", oneKmCost);// 超出距离所需每公里配送费
            intent.putExtra("expectDeliveryTime", expectDeliveryTime);// 预计送达时间

            intent.putExtra("agentId", agentId);

            getContext().startActivity(intent);
        } else {
            ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
        }
    }

    // 获取菜品具体信息（普通规格）
    private void getGoodsDetail(String goodsName, Long shopId, Long categoryId, Long goodsId) {
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SingleGoodsBean infoBean;
                try {
                    infoBean = new Gson().fromJson(arg0.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == infoBean) {
                    return;
                }

                if (1 == infoBean.getStatus()) {
                    if (infoBean.getInfo() != null) {
                        if (infoBean.getInfo().getShopInfo() != null) {
                            try {

                                String showEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                                if (!TextUtils.isEmpty(showEgglaStyle) && showEgglaStyle.equals("1")) {

                                    new ShowSpecsGoodsPopWindowsUtil().showSpec(infoBean, activity, ll_ll,
                                            number, username, categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                                } else {
                                    new ShowSpecsGoodsPopWindowsUtil().showSpec(infoBean, activity, ll_ll,
                                            number, username, categoryId, shopId, 1, sysCommon.getMoneyFlag(getContext()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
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

    /**
     * Reads only hasOrder from the global settings and leaves the default of 1 when the value is
     * null.
     */
    private void getSettings() {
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

    /**
     * Pairs with the register call in onCreateView, so events stop arriving once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
