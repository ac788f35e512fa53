/*
 * Shows one shop's goods inside a nested-scroll container: a horizontal row of top-level
 * categories, a side list with one entry per goods section, a pinned-header goods list and a sort
 * bar. The host calls initShopInfo once the shop record is known. That call stores the shop
 * fields, wires the cart view, builds the adapters, and requests the category list; the first
 * category's reply fills goodsList, and categoryList is rebuilt from it. Cart edits from the
 * adapter, the cart view and EventBus events are copied into new ShopCarBean rows, saved through
 * SysDBUtils and reposted as event 51. The cart view's update callback writes the saved quantities
 * back into goodsList. The side list and the goods list keep each other in step through the
 * isScroll flag.
 */
package com.eltalin.o2o.fragment.shop;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.home.PrimaryClassListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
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
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.baidushenghuo.views.PinnedHeaderListView;
import com.eltalin.common.R;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.shop.MeiTuanShopBannerAdapter;
import com.eltalin.o2o.adapter.shop.ShopCategoryLsitAdapter;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopBannerView;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ScrollableHelper.ScrollableContainer so the enclosing scrollable layout can pass
 * nested scrolling to the goods list. It also acts as the single click listener for the three sort
 * buttons.
 */
public class ShopDetailsClassFragmentV3 extends BaseFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {

    /**
     * Root view inflated in onCreateView; initView looks up every child view through it, so
     * initView must not run before onCreateView.
     */
    private View mView;
    private MeiTuanShopBannerView shopBanner;
    private TextView egglaActivityGoodsclassZh;
    private TextView egglaActivityGoodsclassXl;
    private TextView egglaActivityGoodsclassJg;
    private ListView lv_category;
    private LinearLayout llFilter, goodsInfoContainer;
    private RelativeLayout noGoodsTipsContainer;
    private RecyclerView rv_yiji;
    private PinnedHeaderListView lv_goods;
    private ShopCategoryLsitAdapter categoryAdapter;
    private PrimaryClassListAdapter primaryClassListAdapter;
    private LinearLayout egglaFragmentClassLlContainer;
    /**
     * Index of the highlighted entry in the horizontal category row. It is set together with
     * primaryClassListAdapter.setThisPosition, both on a row tap and on the required-category
     * event.
     */
    private int primaryClassCurrentIndex = 0;

    /**
     * Starts as the "type" argument and is handed to PrimaryClassListAdapter in initData.
     * goToGoodsDetail later overwrites it with "more" or "normal" before each navigation.
     */
    private String type = "";

    /**
     * Read from the arguments (0 when the key is missing, as Bundle.getLong does). It can be
     * replaced by the shop-id update event, which reloads the categories. Requests send it as a
     * string, so 0 goes out as "0".
     */
    private Long shopId = 0L;
    /**
     * After initClass runs, this may start with a synthetic entry whose id is -1, built from the
     * sub-lists of all real entries.
     */
    private List<EgglaSecondaryBean.DataBean> yiJiData = new ArrayList<>();  //一级分类列表
    /**
     * Comes from the constructor. It replaces yunfei only when the stored delivery price type is
     * "3" and this value is above zero.
     */
    private Double distancePrice = 0.0;
    /**
     * Set by the constructor, then overwritten from the shop record in initShopInfo. A value of 0
     * makes initShopInfo refresh an existing goods adapter, and it is also passed to both
     * adapters.
     */
    private int isWork = 1;
    /**
     * Stays 1 until getSettings gets a status-1 reply with a non-null value. It is only forwarded
     * to the goods detail screen.
     */
    private int hasOrder = 1;
    /**
     * The price button toggles this value between 3 and 4. The other two buttons set it to 1 or 2.
     */
    private int sortType = 1;//排序类型：1-综合排序，2-销量排序，3-价格升序，4-价格降序

    /**
     * String copy of the shop's yunfei value, passed to the adapters and to goods detail. The
     * distance-price rule in initShopInfo can replace it with distancePrice.
     */
    private String yunfei = "";
    private List<ShopCategoryBean> categoryList = new ArrayList<ShopCategoryBean>();  //分类列表
    /**
     * The goods adapter is given this list in initData. Every later change clears and refills it
     * in place and then calls notifyDataSetChanged, and updateGoodsListNum edits its items
     * directly.
     */
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();   //全部的商品分类
    /**
     * Replaced only when the synthetic "all" category (id -1) is loaded. findGoodsBean searches
     * only this list, so banner taps find goods only after that load.
     */
    private List<GoodsBean.DataBean> allGoodsList = new ArrayList<>();   //接口获取的全部的商品分类


    private Integer hasCanJu = 0;   //是否支持餐具:0-不支持，1-支持
    private Double canJuPrice = 0.00d;  //每餐餐具费
    private Integer isAppointment = 0;  //是否支持预约:0-不支持;1-支持
    private Integer appointAfterDate = 0;    //预约日期后几天
    private String appointAfterTime = "";    //预约时间
    private Double freeYunFei = 0.0d;  //店铺多少钱免运费
    private Double freeYunFeiMoney = 0.0d;    //减免多少运费
    private Double fixedCost = 0.0d;//固定配送费
    private Double withinDistance = 0.0d;//量体距离内
    private Double oneKmCost = 0.0d;//每公里多少钱
    private Long expectDeliveryTime = 0L;//预计配送时间(分钟)
    private String fixedWeightCost;
    private String withinWeight;
    private String oneKgWeightCost;

    /**
     * Stays "0" until initShopInfo stores the shop coordinates as strings. showGoodsList parses
     * them back with str2Double when it has to create the adapter itself.
     */
    private String shoplng = "0";//店铺经度
    private String shoplat = "0";//店铺纬度

    /**
     * The category tap handler sets this to false before it jumps the goods list. The next
     * onScroll callback consumes the false value and sets it back to true, so the jump does not
     * move the highlight away from the tapped entry.
     */
    private boolean isScroll = true;//列表滚动，分类是否跟着滚动的标志，true：滚动，false：不滚动


    /**
     * initShopInfo copies both values from the shop record. In isPeisong, 1 enables the yunfei
     * adjustment rule.
     */
    private int isPeisong = 0, isDaodian = 0;
    private String shopName = "", shopNameLang = "";
    private String username = "";
    private Double startfree = 0.0d;
    private Double shopYunfei = 0.0d;
    private double packetPrice = 0.00;
    private String shopPhone = "";
    private String schoolName = "";
    private Long agentId = 0L;//归属的代理商ID
    private int number = 0;
    /**
     * Both values come from the arguments and may be null. preClickGoods uses them once to scroll
     * to the goods the caller chose.
     */
    private String clickGoodsCategoryId = "";
    private String clickGoodsId = "";
    /**
     * Cleared only after preClickGoods actually runs. Loads that finish before the ids and lists
     * are usable therefore leave it set, and a later load retries.
     */
    private boolean isFirstInit = true;
    private boolean isLoadedGoods = false;
    /**
     * Created in initData with the cart view. showGoodsList creates a replacement without the cart
     * view only when this field is still null.
     */
    private GoodsAdapterV2 goodsAdapter;
    private Long schoolId;
    /**
     * Assigned only in initShopInfo, and only when a cart view exists. initData reads it without a
     * null check; the banner callback and both updateGoods variants also read it.
     */
    private ShopInfoBean.InfoBean shopInfo;

    /**
     * Categories whose isRequired is 1, rebuilt on every category load and passed to goods detail.
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
    /**
     * Both come from the constructor; initView binds the dialog to the cart view, and initView
     * calls the view without a null check.
     */
    private ShopCarDialog shopcardialog;
    private ShopCarView shopcarview;

    /**
     * Only stores the values it is given. The shop id and preselection come later, from
     * getArguments in onCreateView.
     */
    public ShopDetailsClassFragmentV3(Double distancePrice, int isWork, ShopCarView shopcarview, ShopCarDialog shopcardialog) {
        this.distancePrice = distancePrice;
        this.isWork = isWork;

        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;

    }

    @Override
    public View getScrollableView() {
        return lv_goods;
    }

    /**
     * Copies the shop record into fields, then pushes the values to an existing goods adapter and
     * to the cart view, and ends with setPreInfo. setPreInfo builds the adapters and starts the
     * settings and category requests. A null infoBean does nothing. Each non-null call runs
     * setPreInfo again, so the adapters and listeners are recreated and the requests are sent
     * again.
     */
    public void initShopInfo(ShopInfoBean.InfoBean infoBean) {
        if (infoBean != null) {
            // This user name is later passed to both goods adapters and to the spec popup.
            username = SharePreferenceMethodUtils.getShareUserName();

            // These fields are assigned only when the record value is non-null, so a missing value
            // keeps the previous value or the field default.
            if (infoBean.getIsDaoDian() != null) {
                isDaodian = infoBean.getIsDaoDian();

            }
            if (infoBean.getIsPeiSong() != null) {
                isPeisong = infoBean.getIsPeiSong();

            }
            if (infoBean.getShopName() != null) {
                shopName = infoBean.getShopName();

            }
            if (infoBean.getStartFree() != null) {
                startfree = infoBean.getStartFree();

            }
            if (infoBean.getHasCanJu() != null) {
                hasCanJu = infoBean.getHasCanJu();

            }
            if (infoBean.getCanJuPrice() != null) {
                canJuPrice = infoBean.getCanJuPrice();
            }
            if (infoBean.getFreeYunFei() != null) {
                freeYunFei = infoBean.getFreeYunFei();
            }
            if (infoBean.getFreeYunFeiMoney() != null) {
                freeYunFeiMoney = infoBean.getFreeYunFeiMoney();
            }
            if (!TextUtils.isEmpty(infoBean.getTelephone())) {
                shopPhone = infoBean.getTelephone();

            }
            fixedWeightCost = infoBean.getFixedWeightCost();
            withinWeight = infoBean.getWithinWeight();
            oneKgWeightCost = infoBean.getOneKgWeightCost();

            this.agentId = infoBean.getAgentId();

            shopName = infoBean.getShopName();
            shopNameLang = infoBean.getShopNameLang();
            yunfei = infoBean.getYunfei() + "";
            shopYunfei = infoBean.getYunfei();

            isWork = infoBean.getIsWork();
            packetPrice = infoBean.getPacketPrice();
            fixedCost = infoBean.getFixedCost();

            // Only a positive distance is kept. For example, 0 or -1 leaves withinDistance at its
            // earlier value, which starts as 0.0.
            if (infoBean.getWithinDistance() != null) {
                if (infoBean.getWithinDistance() > 0) {
                    withinDistance = infoBean.getWithinDistance();
                }
            }
            oneKmCost = infoBean.getOneKmCost();
            expectDeliveryTime = infoBean.getExpectDeliveryTime();

            // isDis is 1 - isPeisong, so it is 0 exactly when isPeisong is 1. For example,
            // isPeisong 1 gives isDis 0 and enters the branch; isPeisong 0 gives 1 and skips it.
            isPeisong = infoBean.getIsPeiSong();
            int isDis = 1 - isPeisong;
            if (isDis == 0) {
                String shopPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (infoBean.getFreeYunFei() != null) {
                    // The branch needs freeYunFei present and freeYunFeiMoney present and
                    // different from -1. Otherwise yunfei keeps the string set above.
                    if (infoBean.getFreeYunFeiMoney() != null && infoBean.getFreeYunFeiMoney() != -1) {
                        if (!TextUtils.isEmpty(shopPriceType) && shopPriceType.equals("3")) {   //设置了配送距离价格模式且店铺设置了满多少钱减多少运费
                            // Example: price type "3" with distancePrice 6.5 sets yunfei to "6.5".
                            // With distancePrice 0 or null, the earlier string stays.
                            if (distancePrice != null && distancePrice > 0) {
                                yunfei = distancePrice + "";
                            }
                        } else {
                            if (infoBean.getYunfei() >= infoBean.getFreeYunFeiMoney()) {
                                Double yunfeifreemoney = JYMathDoubleUtils.sub(infoBean.getYunfei(), infoBean.getFreeYunFeiMoney());

                            } else {
                                yunfei = infoBean.getYunfei() + "";

                            }
                        }
                    }
                }

            }

            // Stored as strings for goods detail navigation. String concatenation turns the
            // numbers into text such as "31.2".
            shoplat = infoBean.getLat() + "";
            shoplng = infoBean.getLng() + "";

            if (isWork == 1) {
                SharePreferenceMethodUtils.getUserSelectedLat();
                SharePreferenceMethodUtils.getUserLocationLng();
            }

            // On the first call the adapter does not exist yet, because initData creates it.
            // setPreInfo at the end then builds it from the fields set above.
            if (goodsAdapter != null) {
                goodsAdapter.setShopInfo(shopId, shopName, shopNameLang, isPeisong, isDaodian, infoBean.getLat(), infoBean.getLng(), yunfei, startfree + "", isWork, schoolId, packetPrice,
                        hasCanJu, canJuPrice, isAppointment, freeYunFeiMoney);
                goodsAdapter.setAgentId(infoBean.getAgentId());
                // Only a shop with isWork 0 forces the goods rows to redraw immediately.
                if (isWork == 0) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }
            if (shopcarview != null) {//店铺详情页的购物车回调
                shopInfo = infoBean;
                shopcarview.setShopInfo(shopInfo);
                // The cart view pushes its saved goods map through this callback.
                // updateGoodsListNum then writes the quantities into the goods rows and the
                // per-category totals.
                shopcarview.setUpdateGoodsListener(new ShopCarView.UpdateGoodsListener() {
                    @Override
                    public void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> dbGoodsList) {
                        updateGoodsListNum(dbGoodsMap);
                    }
                });
                // Applies the same yunfei rule as above, using the stored shopInfo, after the cart
                // view is wired. It adds a guard for a null getIsPeiSong.
                if (shopInfo.getIsPeiSong() != null) {
                    int isdis = 1 - shopInfo.getIsPeiSong();
                    if (isdis == 0) {
                        String shopPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                        if (infoBean.getFreeYunFei() != null) {
                            if (infoBean.getFreeYunFeiMoney() != null && infoBean.getFreeYunFeiMoney() != -1) {
                                if (!TextUtils.isEmpty(shopPriceType) && shopPriceType.equals("3")) {   //设置了配送距离价格模式且店铺设置了满多少钱减多少运费
                                    if (distancePrice != null && distancePrice > 0) {
                                        yunfei = distancePrice + "";
                                    }
                                } else {
                                    if (infoBean.getYunfei() >= infoBean.getFreeYunFeiMoney()) {
                                        Double yunfeifreemoney = JYMathDoubleUtils.sub(infoBean.getYunfei(), infoBean.getFreeYunFeiMoney());

                                    } else {
                                        yunfei = infoBean.getYunfei() + "";

                                    }
                                }
                            }
                        }

                    }
                }
            }

            // Runs last so that initData builds the adapters with the fields set above.
            setPreInfo();
        }
    }


    /**
     * Copies cart quantities from dbGoodsMap into goodsList, then sums each section into the
     * matching category entry, and redraws both lists. The map keys have the form
     * "goodsId,specsId". Both adapters must already exist, which means initData must have run.
     */
    private void updateGoodsListNum(HashMap<String, ShopCarBean> dbGoodsMap) {
        // Does nothing unless ValidateUtil.isAbsList accepts goodsList.
        if (ValidateUtil.isAbsList(goodsList)) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> goodsListBeans = goodsList.get(i).getGoodsList();
                if (goodsListBeans != null && goodsListBeans.size() > 0) {
                    for (int j = 0; j < goodsListBeans.size(); j++) {
                        if (goodsListBeans.get(j) != null) {
                            boolean ismultispec = goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1;
                            if (ismultispec) {//多规格
                                // Multi-spec rows match only the goods-id part of a key. The first
                                // matching entry in HashMap iteration order supplies number and
                                // markId. An empty or null map sets number to 0. A non-empty map
                                // with no match leaves the row unchanged.
                                if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
                                    for (Map.Entry<String, ShopCarBean> entry : dbGoodsMap.entrySet()) {
                                        String[] idSpecId = entry.getKey().split(",");
                                        if (idSpecId != null && idSpecId[0] != null) {
                                            if (goodsListBeans.get(j).getId().toString().equals(idSpecId[0])) {
                                                goodsList.get(i).getGoodsList().get(j).setNumber(entry.getValue().getNumber());
                                                goodsList.get(i).getGoodsList().get(j).setMarkId(entry.getValue().getMarkId());
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                }
                            } else {//单规格（含自选规格）
                                // Single-spec rows need an exact key. For example, goods 12 with
                                // spec 3 looks up "12,3". A missing key resets both number and
                                // markId to 0.
                                String idSpecId = goodsListBeans.get(j).getId() + "," + goodsListBeans.get(j).getSpecsId();
                                if (dbGoodsMap.containsKey(idSpecId)) {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(dbGoodsMap.get(idSpecId).getNumber());
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(dbGoodsMap.get(idSpecId).getMarkId());
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                }
                            }
                        }
                    }
                }
            }


            //更新分类商品数量
            for (GoodsBean.DataBean goodsBean : goodsList) {
                // Example: a section holding rows with numbers 2, null and 1 gives 3. Null numbers
                // are skipped.
                int categorySelectNum = 0;
                List<GoodsBean.DataBean.GoodsListBean> goodsListBeans = goodsBean.getGoodsList();
                if (goodsListBeans != null && goodsListBeans.size() > 0) {
                    for (GoodsBean.DataBean.GoodsListBean product : goodsListBeans) {
                        if (product.getNumber() != null) {
                            categorySelectNum =
                                    categorySelectNum + product.getNumber();
                        }
                    }
                }
                // Every category whose id matches the section id receives the total. Categories
                // with no matching section keep their old num.
                for (ShopCategoryBean category : categoryList) {
                    if (category.getId() == goodsBean.getId()) {
                        category.setNum(categorySelectNum);
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged();
            goodsAdapter.notifyDataSetChanged();
        }

    }

    private void setPreInfo() {
        // initData must run before getSettings. initData builds the adapters and starts the
        // category request, and the settings reply only changes hasOrder.
        initData();
        getSettings();
    }

    /**
     * Fetches global settings and keeps only hasOrder from them. A non-1 status shows the server's
     * error text. A network failure shows the connection error, and hasOrder keeps its value.
     */
    private void getSettings() {
        ApiHomeActions
                .getSettings(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SettingsBean bean = new Gson()
                                .fromJson(responseInfo.result, SettingsBean.class);
                        if (1 == bean.getStatus()) {
                            if(bean.getInfo().getHasOrder()!=null){
                                hasOrder = bean.getInfo().getHasOrder().intValue();

                            }
                        } else {
                            ToastUtils.showShort(bean
                                    .getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        NetTripUtil.showFailureMessage(getContext(),
                                R.string.Network_connection_error);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and registers for EventBus events before reading the arguments.
        mView = inflater.inflate(com.eltalin.soudian.R.layout.fragment_shopdetailsclassv3, container, false);
        // The isRegistered check stops a recreated view from registering twice. The matching
        // unregister happens in onDestroy, not when the view is destroyed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Missing string keys leave type and the preselection ids null, as Bundle.getString does.
        // preClickGoods then skips because of its isNotNull checks.
        if (getArguments() != null) {
            type = getArguments().getString("type");

            shopId = getArguments().getLong(EXTRA_CODE.SHOPID);
            clickGoodsCategoryId = getArguments().getString(EXTRA_CODE.CLICK_GOODS_CATEGORYID);
            clickGoodsId = getArguments().getString(EXTRA_CODE.CLICK_GOODS_ID);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListsner();
    }


    /**
     * Looks up the views, binds the cart dialog to the cart view and sets the default sort look.
     * It uses shopcarview without a null check, so the constructor must receive a cart view.
     */
    public void initView() {
        shopBanner = mView.findViewById(com.eltalin.soudian.R.id.shop_banner);

        egglaActivityGoodsclassZh = (TextView) mView.findViewById(com.eltalin.soudian.R.id.eggla_activity_goodsclass_zh);
        egglaActivityGoodsclassXl = (TextView) mView.findViewById(com.eltalin.soudian.R.id.eggla_activity_goodsclass_xl);
        egglaActivityGoodsclassJg = (TextView) mView.findViewById(com.eltalin.soudian.R.id.eggla_activity_goodsclass_jg);


        lv_category = (ListView) mView.findViewById(com.eltalin.soudian.R.id.lv_category);

        goodsInfoContainer = (LinearLayout) mView.findViewById(com.eltalin.soudian.R.id.ll_goods_info);
        noGoodsTipsContainer = (RelativeLayout) mView.findViewById(com.eltalin.soudian.R.id.rl_no_goods);

        rv_yiji = (RecyclerView) mView.findViewById(com.eltalin.soudian.R.id.rv_yiji);
        llFilter = (LinearLayout) mView.findViewById(com.eltalin.soudian.R.id.ll_filter);
        egglaFragmentClassLlContainer = (LinearLayout) mView.findViewById(com.eltalin.soudian.R.id.eggla_fragment_class_ll_container);
        lv_goods = (PinnedHeaderListView) mView.findViewById(com.eltalin.soudian.R.id.lv_goods);

        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {


            @Override
            public void updateProduct(ShopCarBean product, int op) {
                // The two-argument callback saves the row and posts both update events
                // immediately.
                updateGoods(product, op, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int op, boolean needUpdateSchoolId) {

                // In this variant, only goods with a purchase-limit type go anywhere. A null
                // canBuyType drops the change.
                if (product.getCanBuyType() != null) {//有限购
                    getHasBuyCount(product, product.getCanBuyType(), op);
                }

            }


            @Override
            public void delShop(Long id) {

            }
        });



        // Matches the initial sortType value of 1.
        egglaActivityGoodsclassZh.setSelected(true);

        String isCategoryPageHasFilter = SharePreferenceMethodUtils.getIsCategoryPageHasFilter();
        // The filter bar stays visible only when the stored flag is present and is not "0".
        if (ValidateUtil.isNull(isCategoryPageHasFilter) || isCategoryPageHasFilter.equals("0")) {
            llFilter.setVisibility(View.GONE);
        }
    }

    /**
     * shopBanner根据嵌套滚动控制高度，高度范围：0-1
     */
    public void resizeShopBannerHeight(float newHeight) {
        // Ignored before initView has run, while the banner is hidden, and while its original
        // height is unknown (0 or less).
        if (shopBanner != null) {
            if (shopBanner.getVisibility() == View.VISIBLE && shopBanner.getOriginalHeight() > 0) {
                // Clamps the fraction to 0–1 and scales the original height. For example, 1.4
                // becomes 1. With an original height of 400, a value of 0.5 gives 200 px and -0.2
                // gives 0.
                newHeight = Math.min(1F, Math.max(0, newHeight));
                ViewGroup.LayoutParams layoutParams = shopBanner.getLayoutParams();
                layoutParams.height = (int) (newHeight * shopBanner.getOriginalHeight());
                shopBanner.setLayoutParams(layoutParams);
            }
        }
    }

    private void initListsner() {
        // All three buttons share this fragment's onClick.
        egglaActivityGoodsclassZh.setOnClickListener(this);
        egglaActivityGoodsclassXl.setOnClickListener(this);
        egglaActivityGoodsclassJg.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.eltalin.soudian.R.id.eggla_activity_goodsclass_zh:
                sortType = 1;
                updateSortTypeStatus();
                break;

            case com.eltalin.soudian.R.id.eggla_activity_goodsclass_xl:
                sortType = 2;
                updateSortTypeStatus();
                break;

            case com.eltalin.soudian.R.id.eggla_activity_goodsclass_jg:
                if (sortType == 3) {
                    sortType = 4;
                } else {
                    sortType = 3;
                }
                updateSortTypeStatus();
                break;
        }
    }

    private void updateSortTypeStatus() {
        // Highlights the button for sortType and picks the price button's right-hand icon: default
        // for 1 and 2, up for 3, down for 4.
        Drawable drawable = null;
        switch (sortType) {
            case 1:
                egglaActivityGoodsclassZh.setSelected(true);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(com.eltalin.soudian.R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 2:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(true);
                drawable = getResources().getDrawable(com.eltalin.soudian.R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 3:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(com.eltalin.soudian.R.drawable.eggla_ic_jg_up);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
            case 4:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(com.eltalin.soudian.R.drawable.eggla_ic_jg_down);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
        }
        // drawable stays null only for a sortType outside 1–4, and in that case the icon is left
        // unchanged.
        if (drawable != null) {
            egglaActivityGoodsclassJg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Wires the banner, creates the goods adapter with its scroll, tap and cart callbacks, creates
     * the side-list adapter, starts the category request and sets up the horizontal category row.
     * Each call replaces the adapters and listeners from the previous call. shopInfo must be
     * non-null because its coordinates are read first.
     */
    public void initData() {


        // Both coordinates stay 0 unless the record has both latitude and longitude.
        double shopLat = 0, shopLng = 0;
        if (shopInfo.getLat() != null && shopInfo.getLng() != null) {
            shopLat = shopInfo.getLat();

            shopLng = shopInfo.getLng();

        }

        String isShopHasCenterBanner = SharePreferenceMethodUtils.getIsShopHasCenterBanner();
        // Banner content is requested only when the stored flag is "1". The click callback is set
        // in every case.
        if (ValidateUtil.isNotNull(isShopHasCenterBanner)) {
            if (isShopHasCenterBanner.equals("1")) {
                shopBanner.initShopBanner(shopId + "");
            }
        }
        shopBanner.setClickCallback(new MeiTuanShopBannerAdapter.ClickCallback() {
            @Override
            public void onClick(ShopBannerBean.DataBean obj) {
                LogUtils.eTag("点击了轮播图", obj.toString());
                if (obj != null) {
                    // Only linked items of the goods link type react. The link text is parsed as a
                    // goods id, and text that is not a number is ignored.
                    if (1 == obj.getIsLink()) {
                        if (obj.getLinkType() == LINK_TYPE.LINK_GOOD) {//点击商品
                            if (ValidateUtil.isNotNull(obj.getLink())) {
                                if (shopInfo != null) {
                                    try {
                                        long goodId = Long.parseLong(obj.getLink());
                                        // This searches allGoodsList, which fills only after the
                                        // id -1 category has loaded. Before that the lookup
                                        // returns null and nothing opens.
                                        GoodsBean.DataBean.GoodsListBean reGoods = findGoodsBean(goodId);
                                        if (reGoods != null) {
                                            goToGoodsDetail(reGoods);
                                        }
                                    } catch (NumberFormatException ignore) {
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });

        // goodsList is passed here and later refilled in place, followed by notifyDataSetChanged.
        // Reassigning the field would leave the adapter with the old list.
        goodsAdapter = new GoodsAdapterV2(getActivity(), shopcarview, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, shopLat, shopLng, yunfei, startfree + "", isWork, schoolId, packetPrice,
                hasCanJu, canJuPrice, isAppointment);

        goodsAdapter.setClickGoodsId(clickGoodsId);
        if (shopInfo != null) {
            goodsAdapter.setAgentId(shopInfo.getAgentId());
        }
        lv_goods.setAdapter(goodsAdapter);
        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {


                // section indexes goodsList and position indexes that section's goods.
                if (goodsList != null && goodsList.size() > 0) {
                    if (goodsList.get(section) != null) {
                        List<GoodsBean.DataBean.GoodsListBean> dataBeans = goodsList.get(section).getGoodsList();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            goToGoodsDetail(goodsList.get(section).getGoodsList().get(position));
                        }
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });

        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // 滚动时一直回调
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Highlights the section that holds the row after the first visible one, and also
                // moves the side list to it because scroll is false.
                if (isScroll) {
                    selectCategory(goodsAdapter.getSectionForPosition(firstVisibleItem + 1), false);
                } else {
                    isScroll = true;
                }
            }
        });

        goodsAdapter.setCallBackListener(new onCallBackListener() {


            @Override
            public void updateProduct(ShopCarBean product, int op) {
                updateGoods(product, op, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int op, boolean needUpdateSchoolId) {
                // Unlike the cart view's callback, this always goes through the purchase-limit
                // check, whatever canBuyType holds.
                getHasBuyCount(product, product.getCanBuyType(), op);
            }


            @Override
            public void delShop(Long id) {

            }
        });

        // categoryList is shared with this adapter. showGoodsList clears and refills it, then
        // calls notifyDataSetChanged.
        categoryAdapter = new ShopCategoryLsitAdapter(getContext(), categoryList);
        categoryAdapter.setIsWork(isWork);
        lv_category.setAdapter(categoryAdapter);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Set first so the scroll callback fired by setSelectionFromTop does not override
                // the tapped highlight.
                isScroll = false;
                // scroll is true here, so the side list is not moved; the tapped row is already on
                // screen.
                selectCategory(position, true);

                //根据分类定位
                int id = 0;
                // Each earlier section adds its goods count plus one header row. For example,
                // sections of 4 and 2 goods with the third entry tapped give (4+1)+(2+1)=8. The
                // jump places that header 3 px below the top.
                for (int section = 0; section < position; section++) {
                    id += goodsAdapter.getCountForSection(section) + 1;
                }
                lv_goods.setSelectionFromTop(id, 3);

            }
        });


        // The request starts before primaryClassListAdapter is created below. Its reply passes the
        // categories to that adapter and loads the goods of the first entry.
        initClass();

        primaryClassListAdapter = new PrimaryClassListAdapter(getActivity(), type);

        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The top-level categories scroll horizontally.
        manager.setOrientation(RecyclerView.HORIZONTAL);

        rv_yiji.setLayoutManager(manager);
        rv_yiji.setAdapter(primaryClassListAdapter);
        primaryClassListAdapter.setOnItemDetailClickListener(new PrimaryClassListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(EgglaSecondaryBean.DataBean dataBean, int position) {
                // Highlights the tapped entry and replaces the goods list with that category's
                // goods.
                primaryClassCurrentIndex = position;
                primaryClassListAdapter.setThisPosition(position);
                primaryClassListAdapter.notifyDataSetChanged();

                getSecondCategoryGoods(dataBean.getId());
            }
        });
    }

    /**
     * Searches allGoodsList section by section and returns the first goods whose id equals goodId.
     * It returns null when the list is not accepted by isAbsList or when no goods matches.
     */
    private GoodsBean.DataBean.GoodsListBean findGoodsBean(long goodId) {
        if (!ValidateUtil.isAbsList(allGoodsList)) {
            return null;
        }
        for (int i = 0; i < allGoodsList.size(); i++) {
            GoodsBean.DataBean categoryBean = allGoodsList.get(i);
            if (categoryBean != null) {
                if (ValidateUtil.isAbsList(categoryBean.getGoodsList())) {
                    for (int j = 0; j < categoryBean.getGoodsList().size(); j++) {
                        GoodsBean.DataBean.GoodsListBean goodsBean = categoryBean.getGoodsList().get(j);
                        if (goodsBean != null) {
                            if (goodId == goodsBean.getId()) {
                                return goodsBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens goods detail with the shop and delivery fields held by this fragment. A null goods
     * does nothing.
     */
    private void goToGoodsDetail(GoodsBean.DataBean.GoodsListBean goodsBean) {
        if (goodsBean == null) {
            return;
        }
        // isMultiSpecs 1 gives "more" and any other value gives "normal". This overwrites the type
        // argument stored earlier.
        if (goodsBean.getIsMultiSpecs() == 1) {
            type = "more";
        } else {
            type = "normal";
        }
        JumpUtil.gotoGoodsDetails(getContext(), shopId, goodsBean.getCategoryId(), goodsBean.getId(), shopName, goodsBean.getMarkId(),
                agentId, hasOrder, goodsBean.getNumber(), shoplat, shoplng,
                yunfei, startfree, distancePrice, packetPrice,
                goodsBean.getPacketPrice(), fixedCost, withinDistance, oneKmCost,
                freeYunFei, freeYunFeiMoney, false, type, isPeisong, isDaodian, isAppointment, appointAfterDate, appointAfterTime, expectDeliveryTime,
                goodsBean.getImageUrl(), goodsBean.getImageUrlB(), mustSelectCategorys);
    }

    /**
     * 获取二级分类商品列表
     */
    private void getSecondCategoryGoods(Integer secondCategoryPosition) {
        // A null id shows the empty-goods tip and sends no request.
        if (secondCategoryPosition == null) {
            goodsInfoContainer.setVisibility(View.GONE);
            noGoodsTipsContainer.setVisibility(View.VISIBLE);
            return;
        }
        ApiHomeActions
                .getSecondCategoryGoodsList(shopId + "", secondCategoryPosition + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("二级分类及商品", responseInfo.result);
                        // A response that cannot be parsed is logged, and the method returns with
                        // the current list unchanged.
                        GoodsBean goodsBeans = null;
                        try {
                            goodsBeans = new Gson()
                                    .fromJson(responseInfo.result, GoodsBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (goodsBeans == null) {
                            return;
                        }
                        if (1 == goodsBeans.getStatus()) {
                            // The list is cleared here, and showGoodsList clears it again before
                            // refilling.
                            if (goodsList != null && goodsList.size() > 0) {
                                goodsList.clear();
                            }

                            // Only the synthetic "all" entry (id -1) replaces allGoodsList. Other
                            // categories leave it as it was, so banner lookups keep using the last
                            // "all" load.
                            if (secondCategoryPosition != null && secondCategoryPosition == -1) {// 显示分类为“全部”
                                allGoodsList = goodsBeans.getData();
                            }

                            showGoodsList(goodsBeans.getData());
                        } else {
                            ToastUtils.showShort(goodsBeans.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failure is only logged, and the previous goods stay on screen.
                        LogUtils.eTag("二级分类及商品失败", s);
                    }
                });
    }

    /**
     * 选中指定位置的分类
     */
    private void selectCategory(int position, boolean scroll) {
        // Marks exactly the entry at position as selected. A position outside the list leaves
        // every entry unselected.
        if (ValidateUtil.isAbsList(categoryList)) {
            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean model = categoryList.get(i);
                if (model != null) {
                    if (i == position) {
                        model.setSelect(true);

                    } else {
                        model.setSelect(false);

                    }
                }
            }
            // When scroll is false (list scrolling or preselection), the side list is moved to the
            // entry. A tap (scroll true) leaves the side list where it is.
            if (!scroll) {
                lv_category.setSelection(position);
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refills goodsList from the response and shows the list or the empty tip. It rebuilds
     * categoryList with one entry per section, applies the saved cart quantities, and then tries
     * the one-time preselection. The category adapter must already exist.
     */
    private void showGoodsList(List<GoodsBean.DataBean> goodsDatas) {
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
        }
        if (goodsDatas != null && goodsDatas.size() > 0) {
            goodsList.addAll(goodsDatas);
        }

        // The adapter is normally created in initData. This fallback builds one without the cart
        // view and parses the stored coordinate strings back into numbers.
        if (goodsAdapter == null) {

            double shopLat = JYMathDoubleUtils.str2Double(shoplat);
            double shopLng = JYMathDoubleUtils.str2Double(shoplng);


            goodsAdapter = new GoodsAdapterV2(getActivity(), goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, shopLat, shopLng, yunfei, startfree + "", isWork, schoolId, packetPrice,
                    hasCanJu, canJuPrice, isAppointment);
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
        // Replaced on every load. Tapping the adapter's dialog action fetches that goods and opens
        // the spec popup.
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean dataBean) {
                String name = dataBean.getName();

                Long shopId = dataBean.getShopId();
                Long categoryId = dataBean.getCategoryId();
                Long goodsId = dataBean.getId();
                getGoodsDetail(name, shopId, categoryId, goodsId);
            }
        });
        boolean isHas = false;
        // The goods area is shown if at least one section has goods. Sections that are all empty
        // count the same as no data.
        if (ValidateUtil.isAbsList(goodsList)) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsBean.DataBean dataBean = goodsList.get(i);
                if (dataBean != null) {
                    if (ValidateUtil.isAbsList(dataBean.getGoodsList())) {
                        isHas = true;
                        break;
                    }
                }
            }
        }

        if (isHas) {
            goodsInfoContainer.setVisibility(View.VISIBLE);
            noGoodsTipsContainer.setVisibility(View.GONE);
        } else {
            goodsInfoContainer.setVisibility(View.GONE);
            noGoodsTipsContainer.setVisibility(View.VISIBLE);
        }

        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    // With "cn" the plain name is used; any other language takes the text that
                    // LanguageUtils extracts from nameLang.
                    String lang = SharePreferenceMethodUtils.getSysSameLanguage();
                    ShopCategoryBean shopCategoryBean = new ShopCategoryBean();
                    // Each category entry takes its section's id. updateGoodsListNum relies on
                    // this to match totals to categories.
                    shopCategoryBean.setId(goodsList.get(i).getId());

                    switch (lang) {
                        case "cn":
                            shopCategoryBean.setName(goodsList.get(i).getName());
                            break;
                        default:
                            shopCategoryBean.setName(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(), getContext()));
                            break;
                    }
                    // The first section starts highlighted, matching the top of the goods list.
                    if (i == 0) {
                        shopCategoryBean.setSelect(true);
                    }
                    categoryList.add(shopCategoryBean);
                }
            }
        }
        categoryAdapter.notifyDataSetChanged();

        // Reapplies the saved quantities because the rebuilt rows and categories start from the
        // server's values.
        if (shopcarview != null && shopcarview.getDbGoodsMap() != null) {
            updateGoodsListNum(shopcarview.getDbGoodsMap());
        }
        isLoadedGoods = true;
        preClickGoods();
    }

    /**
     * 预先点击已选择的商品
     */
    private void preClickGoods() {
        // Runs only until the first time its conditions hold. After that, later loads keep their
        // own scroll position.
        if (!isFirstInit) {
            return;
        }
        if (ValidateUtil.isNotNull(clickGoodsCategoryId)
                && ValidateUtil.isNotNull(clickGoodsId)
                && ValidateUtil.isAbsList(categoryList)
                && ValidateUtil.isAbsList(goodsList)) {
            isFirstInit = false;

            // Defaults to the first category when no category id matches clickGoodsCategoryId.
            int categoryPosition = 0;

            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean categoryBean = categoryList.get(i);
                if (categoryBean != null
                        && categoryBean.getId() != null && clickGoodsCategoryId.equals(categoryBean.getId() + "")
                ) {
                    categoryPosition = i;
                    break;
                }
            }
            selectCategory(categoryPosition, false);

            //根据分类定位
            int id = 0;
            // Uses the same header-plus-goods count as a category tap. The goods' index plus one
            // is then added to step past the section header. Example: 4 goods in section 0, target
            // category at index 1 and the goods at index 2 give 5 + 3 = 8.
            for (int section = 0; section < categoryPosition; section++) {
                id += goodsAdapter.getCountForSection(section) + 1;
            }

            List<GoodsBean.DataBean.GoodsListBean> goodsBeans = goodsAdapter.getSectionGoods(categoryPosition);
            if (ValidateUtil.isAbsList(goodsBeans)) {

                for (int i = 0; i < goodsBeans.size(); i++) {
                    GoodsBean.DataBean.GoodsListBean goodsListBean = goodsBeans.get(i);
                    if (goodsListBean != null
                            && goodsListBean.getId() != null && clickGoodsId.equals(goodsListBean.getId() + "")
                    ) {
                        id += i + 1;
                    }
                }
            }

            // Scrolls so the chosen row sits 30 dp below the top of the list.
            lv_goods.setSelectionFromTop(id, ConvertUtils.dp2px(30));
        }
    }

    /**
     * 初始化分类列表
     */
    private void initClass() {
        // Loads the top-level categories for shopId. When the stored flag is "1", it prepends a
        // synthetic "all" entry. It then loads the goods of the first entry, which is the "all"
        // entry when present, so allGoodsList also gets filled. An empty list shows the empty tip.
        // A non-1 status changes nothing.
        ApiHomeActions
                .getCategoryList(shopId + "", "1", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopRefresh();
                        EgglaSecondaryBean secondaryBean = new Gson().fromJson(responseInfo.result, EgglaSecondaryBean.class);
                        if (secondaryBean.getStatus() == 1) {
                            List<EgglaSecondaryBean.DataBean> dataList = secondaryBean.getData();
                            if (dataList != null && dataList.size() > 0) {
                                yiJiData.clear();
                                yiJiData.addAll(dataList);
                                // Runs before the "all" entry is inserted, so only real categories
                                // can be marked as required.
                                getRequiredCategory(yiJiData);

                                String isHasAllCategories = SharePreferenceMethodUtils.getIsHasAllCategories();
                                if (ValidateUtil.isNotNull(isHasAllCategories)) {
                                    if (isHasAllCategories.equals("1")) {
                                        // The synthetic entry collects the sub-lists of every real
                                        // category in row order. Categories without a sub-list add
                                        // nothing.
                                        ArrayList<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> goodsCategoryVOListBeans = new ArrayList<>();
                                        EgglaSecondaryBean.DataBean dataBean = new EgglaSecondaryBean.DataBean();
                                        for (EgglaSecondaryBean.DataBean bean : yiJiData) {
                                            if (ValidateUtil.isAbsList(bean.getGoodsCategoryVOList())) {
                                                goodsCategoryVOListBeans.addAll(bean.getGoodsCategoryVOList());
                                            }
                                        }
                                        dataBean.setGoodsCategoryVOList(goodsCategoryVOListBeans);
                                        dataBean.setName(getContext().getResources().getString(R.string.All));
                                        dataBean.setNameLang(getContext().getResources().getString(R.string.All));
                                        dataBean.setImageUrl("all");
                                        // The id -1 is the value that getSecondCategoryGoods
                                        // checks before it stores the response in allGoodsList.
                                        dataBean.setId(-1);
                                        yiJiData.add(0, dataBean);
                                    }
                                }

                                primaryClassListAdapter.setData(yiJiData);

                                // Index 0 is the "all" entry when one was added, otherwise the
                                // first real category.
                                getSecondCategoryGoods(yiJiData.get(0).getId());
                            } else {
                                goodsInfoContainer.setVisibility(View.GONE);
                                noGoodsTipsContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopRefresh();
                    }
                });
    }

    /**
     * Rebuilds mustSelectCategorys from the categories whose isRequired is 1; 1 - isRequired is 0
     * only then. For example, isRequired 1 is kept, while 0, 2 and null are skipped. Names follow
     * the same language rule as the side list.
     */
    private void getRequiredCategory(List<EgglaSecondaryBean.DataBean> beans) {
        mustSelectCategorys.clear();
        for (EgglaSecondaryBean.DataBean bean : beans) {
            if (bean != null && bean.getIsRequired() != null && (1 - bean.getIsRequired()) == 0) {
                String lang = SharePreferenceMethodUtils.getSysSameLanguage();
                ShopCategoryBean shopCategoryBean = new ShopCategoryBean();
                shopCategoryBean.setId(bean.getId().longValue());

                switch (lang) {
                    case "cn":
                        shopCategoryBean.setName(bean.getName());
                        break;
                    default:
                        shopCategoryBean.setName(LanguageUtils.getGsonString(bean.getNameLang(), getContext()));
                        break;
                }
                mustSelectCategorys.add(shopCategoryBean);
            }
        }

    }

    /**
     * Fetches one goods and opens the spec popup anchored on the container view. The shopId
     * parameter comes from the goods row and hides the field of the same name.
     */
    private void getGoodsDetail(final String name, Long shopId, final Long categoryId, final Long goodsId) {
        ApiHomeActions
                .getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SingleGoodsBean singleGoodsBean = new Gson().fromJson(responseInfo.result,
                                SingleGoodsBean.class);
                        if (1 == singleGoodsBean.getStatus()) {
                            if (singleGoodsBean.getInfo() != null) {
                                if (singleGoodsBean.getInfo().getShopInfo() != null) {
                                    try {
                                        //根据后台配置展示Eggla样式
                                        String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                                        // A stored style flag of "1" passes 2 to the popup;
                                        // anything else, including an empty flag, passes 1.
                                        if (!TextUtils.isEmpty(isShowEgglaStyle)
                                                && isShowEgglaStyle.equals("1")) {
                                            new ShowSpecsGoodsPopWindowsUtil().showSpec(singleGoodsBean, getActivity(), egglaFragmentClassLlContainer, number,
                                                    username, categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                                        } else {
                                            new ShowSpecsGoodsPopWindowsUtil().showSpec(singleGoodsBean, getActivity(), egglaFragmentClassLlContainer, number,
                                                    username, categoryId, shopId, 1, sysCommon.getMoneyFlag(getContext()));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showShort(singleGoodsBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        NetTripUtil.showFailureMessage(getContext(), R.string.Network_connection_error);

                    }
                });
    }

    /**
     * Copies product into a new ShopCarBean and completes it from the stored row and the shop
     * record. It saves the bean when isAdd is set and posts the cart events when
     * needUpdateMoneySale is set. Nothing happens when product or shopInfo is null. Every caller
     * shown passes true for both flags.
     */
    private void updateGoods(final ShopCarBean product, final int op, final boolean isAdd, final boolean needUpdateMoneySale) {
        if (product == null) {
            return;
        }
        if (shopInfo == null) {
            return;
        }
        // An empty or null attribute string becomes "". The database lookup and the saved row then
        // use the same value.
        final String attsValues = !TextUtils.isEmpty(product.goodsAttrVals) ? product.goodsAttrVals : "";
        final ShopCarBean shopCar = new ShopCarBean();
        shopCar.setNumber(product.getNumber());
        // Starts at 0 and takes the markId of the first stored row for the same shop, goods, spec,
        // attributes and user, if one exists.
        shopCar.setMarkId(0);
        shopCar.setUsername(product.getUsername());
        shopCar.setShopId(product.getShopId());
        shopCar.setShopName(product.getShopName());
        shopCar.setType(1);
        shopCar.setCategoryId(product.getCategoryId());
        shopCar.setGoodsId(product.getGoodsId());
        shopCar.setSpecsId(product.getSpecsId());
        shopCar.setIsZhekou(product.getIsZhekou());
        if (product.getSpecsName() != null) {
            shopCar.setSpecsName(product.getSpecsName());
        } else {
            shopCar.setSpecsName("");
        }

        shopCar.setMinBuyCount(product.getMinBuyCount());
        shopCar.goodsAttrVals = attsValues;

        shopCar.setShopName(product.getShopName());
        shopCar.setImageUrl(product.getImageUrl());
        shopCar.setImageUrlB(product.getImageUrlB());
        shopCar.setGoodsName(product.getGoodsName());
        shopCar.setPrice(product.getPrice());
        shopCar.setIsMultiSpecs(product.getIsMultiSpecs());
        shopCar.setIsPeisong(product.getIsPeisong());
        shopCar.setIsDaodian(product.getIsDaodian());
        shopCar.setYunfei(product.getYunfei() + "");
        shopCar.setStartFree(product.getStartFree() + "");
        shopCar.setLat(product.getLat());
        shopCar.setLng(product.getLng());

        shopCar.setStock(product.getStock());
        shopCar.setSchoolId(product.getSchoolId());
        shopCar.setPacketPrice(product.getPacketPrice());
        shopCar.setCanZhiYou(product.getCanZhiYou());
        shopCar.setGoodsPacketPrice(product.getGoodsPacketPrice());


        shopCar.setAppointAfterTime(product.getAppointAfterTime());
        shopCar.setAppointAfterDate(product.getAppointAfterDate());
        shopCar.setIsAppointment(product.getIsAppointment());
        shopCar.setFreeYunFei(product.getFreeYunFei());
        shopCar.setFixedCost(product.getFixedCost());
        shopCar.setWithinDistance(product.getWithinDistance());
        shopCar.setOneKmCost(product.getOneKmCost());
        shopCar.setGroup(product.isGroup());
        shopCar.setExpectDeliveryTime(product.getExpectDeliveryTime());
        shopCar.setOriginalPrice(product.getOriginalPrice());
        shopCar.setWeight(product.getWeight());
        shopCar.setWithinWeight(product.getWithinWeight());
        shopCar.setFixedWeightCost(product.getFixedWeightCost());
        shopCar.setOneKgWeightCost(product.getOneKgWeightCost());
        shopCar.setSchoolName(product.getSchoolName());
        shopCar.setAgentId(product.getAgentId());
        shopCar.setCanBuyCount(product.getCanBuyCount());

        if (product.getSquareId() != null && product.getSquareId() > 0) {
            shopCar.setSquareId(product.getSquareId());
            shopCar.setSquareName(product.getSquareName());
            shopCar.setSquareNameLang(product.getSquareNameLang());
            shopCar.setSquareShopId(product.getSquareShopId());
        }
        shopCar.setCanBuyType(product.getCanBuyType());
        shopCar.setCanBuyTimes(product.getCanBuyTimes());

        shopCar.setCheckStock(product.getCheckStock());
        shopCar.setStock(product.getStock());

        shopCar.setCloudGoodType(product.getCloudGoodType());
        shopCar.setFreeGoods(product.isFreeGoods());
        shopCar.setGoodsAttrsIds(product.getGoodsAttrsIds());
        shopCar.setGoodsNameLang(product.getGoodsNameLang());
        shopCar.setShopNameLang(product.getShopNameLang());
        shopCar.setInitialPrice(product.getInitialPrice());
        shopCar.setGoodTaxRate(product.getGoodTaxRate());

        shopCar.setIsPointNoDelivery(product.getIsPointNoDelivery());
        if (shopInfo != null && shopInfo.getIsSupportMuchShopOrder() != null) {
            // The multi-shop flag is true only when the shop record holds exactly 1. A null record
            // value gives false.
            if ((1 - shopInfo.getIsSupportMuchShopOrder()) == 0) {
                shopCar.setSupportMuchShopOrder(true);
            } else {
                shopCar.setSupportMuchShopOrder(false);
            }
        } else {
            shopCar.setSupportMuchShopOrder(false);
        }

        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                shopCar.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }

        List<ShopCarBean> dbShopCars = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), shopCar.getSpecsId(),
                attsValues, SharePreferenceMethodUtils.getShareUserName());

        if (dbShopCars != null && dbShopCars.size() > 0) {
            if (dbShopCars.get(0) != null) {
                shopCar.setMarkId(dbShopCars.get(0).getMarkId());
            }
        }
        // Limited goods (canBuyType above 0) keep the limitCount that getHasBuyCount set. A null
        // or 0 type stores -1.
        if (shopCar.getCanBuyType() != null && shopCar.getCanBuyType() > 0) {//有限购
            shopCar.setLimitCount(product.getLimitCount());
        } else {
            shopCar.setLimitCount(-1);
        }

        if (isAdd) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCar);
        }

        if (needUpdateMoneySale) {
            // The page name travels with event 51. When this fragment receives that event, it
            // refreshes the cart view unless the sender is the shop home activity.
            shopCar.setFromPageName(getClass().getName());
            // The second post uses a separate key from CommonEventKey and carries no goods.
            EventBus.getDefault().post(new CommonEvent(51, op, shopCar));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
        }
    }


    /**
     * 获取商品已被购买数量
     */
    private void getHasBuyCount(final ShopCarBean product, Integer canBuyType, final int op) {
        // canBuyType 2 sends buyType 1; any other value, for example 1 or 3, sends 0.
        Integer buyType = canBuyType == 2 ? 1 : 0;

        ApiOrderActions
                .getGoodsHasBuyCount(product.getGoodsId() + "", buyType + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                        try {
                            HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                            if (1 == hasBuyCountBean.getStatus()) {
                                if (hasBuyCountBean.getInfo() != null) {

                                    // A canBuyType of 0 clears the limit with -1. A non-1 status
                                    // or a null info leaves limitCount as it was.
                                    if (canBuyType != null && canBuyType != 0) { //有限购
                                        // The count is parsed from the text of info. A parse
                                        // failure is caught below, and the product keeps its
                                        // previous limitCount.
                                        int hasBuyCount = Integer.valueOf(hasBuyCountBean.getInfo().toString());

                                        // Example: canBuyTimes 2 with 2 already bought gives a
                                        // limit of 0 and a toast. With 1 bought the limit becomes
                                        // canBuyCount.
                                        // canBuyTimes 0 sets no limit on times.
                                        if (product.getCanBuyTimes() > 0 && hasBuyCount >= product.getCanBuyTimes()) {

                                            ToastUtil.showToast(getContext(), R.string.Restricted_purchases_reached);
                                            product.setLimitCount(0);
                                        } else {
                                            product.setLimitCount(product.getCanBuyCount());
                                        }
                                    } else {
                                        product.setLimitCount(-1);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //更新有限购购物车数据
                        updateGoods(product, op, true, true);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The product is saved even when the request fails, with its limitCount
                        // unchanged.
                        updateGoods(product, op, true, true);
                    }
                });
    }

    /**
     * EventBus calls this on the main thread for every posted CommonEvent while the fragment is
     * registered. Keys not listed below are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 51://购物车更新
                switch (event.getOp()) {
                    // Op 3 refreshes the cart view. Ops 1 and 2 refresh it unless the bean is null
                    // or came from the shop home page. Any other op does nothing.
                    case 3://(购物车列表)
                        shopcarview.refresh();
                        break;

                    case 1:
                    case 2:
                        final ShopCarBean shopcarBean = (ShopCarBean) event.getObj();
                        if (shopcarBean == null) {
                            return;
                        }

                        if (!TextUtils.isEmpty(shopcarBean.getFromPageName())) {
                            // The comparison ignores case. This return skips the refresh
                            // completely; events from other pages, including this fragment, do
                            // refresh.
                            if ("com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(shopcarBean.getFromPageName())) {
                                //来自店铺首页
                                return;
                            }
                        }

                        //刷新购物车
                        shopcarview.refresh();

                        break;
                }
                break;

            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL:
                // Goods from the detail screen go through the limit check when canBuyType is set,
                // otherwise through the full update that posts both events.
                if (event.getObj() != null) {
                    ShopCarBean shopcar = (ShopCarBean) event.getObj();
                    if (shopcar.getCanBuyType() != null) {//有限购
                        getHasBuyCount(shopcar, shopcar.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(shopcar, event.getOp(), true, true);
                    }
                }
                break;

            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:
                if (event.getObj() != null) {
                    ShopCarBean shopcar = (ShopCarBean) event.getObj();
                    if (shopcar.getCanBuyType() != null) {//有限购
                        getHasBuyCount(shopcar, shopcar.getCanBuyType(), event.getOp());
                    } else {
                        // Goods from the shop page without a limit type use the two-argument
                        // update. That version always saves, refreshes the cart view and posts
                        // only event 51.
                        updateGoods(shopcar, event.getOp());
                    }
                }
                break;

            case CommonEventKey.REQUIRED_CATEGORY_DATA:
                if (event.getObj() != null && event.getObj() instanceof ShopCategoryBean) {
                    ShopCategoryBean clickCategoryBean = (ShopCategoryBean) event.getObj();
                    // Selects the first top-level category whose id equals the event's id and
                    // loads its goods. Without a match, or with a null id, nothing changes.
                    for (int i = 0; i < yiJiData.size(); i++) {
                        if (clickCategoryBean.getId() != null) {
                            if (yiJiData.get(i) != null) {
                                if (yiJiData.get(i).getId() != null) {
                                    // Subtracting the two ids compares them numerically instead of
                                    // by reference.
                                    if ((clickCategoryBean.getId() - yiJiData.get(i).getId()) == 0) {
                                        primaryClassCurrentIndex = i;
                                        primaryClassListAdapter.setThisPosition(i);
                                        primaryClassListAdapter.notifyDataSetChanged();

                                        getSecondCategoryGoods(yiJiData.get(i).getId());

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case CommonEventKey.EGGLA_SHOPID_UPDATE:
                //按新的店铺id重新加载分类
                if (event.getObj() instanceof Long) {
                    // Only a Long payload is accepted. The categories are reloaded for the new id,
                    // while the goods adapter keeps the shop fields it was built with.
                    shopId = (Long) event.getObj();
                    initClass();
                }
                break;

        }
    }


    /**
     * Works like the four-argument version, with three differences: the shop id, the delivery
     * fields and the multi-shop flag come from this fragment. It always saves and refreshes the
     * cart view, and it posts only event 51. It returns early when the shared shop info from
     * EgglaDataUtils is null, but it reads the shopInfo field without a null check.
     */
    private void updateGoods(final ShopCarBean product, final int op) {
        String attrsValues = !TextUtils.isEmpty(product.goodsAttrVals) ? product.goodsAttrVals : "";
        if (EgglaDataUtils.getShopInfoBean() == null) {
            return;
        }
        ShopCarBean shopCar = new ShopCarBean();
        shopCar.setNumber(product.getNumber());
        shopCar.setMarkId(0);
        shopCar.setUsername(product.getUsername());
        shopCar.setShopId(shopId);
        shopCar.setShopName(shopInfo.getShopName());
        shopCar.setType(1);
        shopCar.setCategoryId(product.getCategoryId());
        shopCar.setGoodsId(product.getGoodsId());
        shopCar.setSpecsId(product.getSpecsId());
        shopCar.setIsZhekou(product.getIsZhekou());


        if (product.getSpecsName() != null) {
            shopCar.setSpecsName(product.getSpecsName());
        } else {
            shopCar.setSpecsName("");
        }
        // Uses the same "" normalisation as the database lookup below.
        shopCar.goodsAttrVals = attrsValues;

        shopCar.setShopName(product.getShopName());
        String shopNameLang = "";
        if (ValidateUtil.isNotNull(shopInfo.getShopNameLang())) {
            shopNameLang = shopInfo.getShopNameLang();
        }
        shopCar.setShopNameLang(shopNameLang);
        shopCar.setImageUrl(product.getImageUrl());
        shopCar.setImageUrlB(product.getImageUrlB());
        shopCar.setGoodsName(product.getGoodsName());
        shopCar.setPrice(product.getPrice());
        shopCar.setIsMultiSpecs(product.getIsMultiSpecs());
        shopCar.setIsPeisong(product.getIsPeisong());
        shopCar.setIsDaodian(product.getIsDaodian());
        shopCar.setYunfei(product.getYunfei());
        shopCar.setStartFree(product.getStartFree() + "");
        shopCar.setLat(product.getLat());
        shopCar.setLng(product.getLng());

        shopCar.setStock(product.getStock());
        shopCar.setSchoolId(product.getSchoolId());
        shopCar.setPacketPrice(product.getPacketPrice());
        shopCar.setCanZhiYou(product.getCanZhiYou());
        shopCar.setGoodsPacketPrice(product.getGoodsPacketPrice());

        shopCar.setFreeYunFei(shopInfo.getFreeYunFei());
        shopCar.setFixedCost(shopInfo.getFixedCost());
        shopCar.setWithinDistance(shopInfo.getWithinDistance());
        shopCar.setOneKmCost(shopInfo.getOneKmCost());
        shopCar.setExpectDeliveryTime(shopInfo.getExpectDeliveryTime());
        shopCar.setOriginalPrice(product.getOriginalPrice());
        shopCar.setWeight(product.getWeight());
        shopCar.setWithinWeight(product.getWithinWeight());
        shopCar.setFixedWeightCost(product.getFixedWeightCost());
        shopCar.setOneKgWeightCost(product.getOneKgWeightCost());
        shopCar.setAgentId(product.getAgentId());
        shopCar.setCanBuyCount(product.getCanBuyCount());


        if (product.getSquareId() != null && product.getSquareId() > 0) {
            shopCar.setSquareId(product.getSquareId());
            shopCar.setSquareName(product.getSquareName());
            shopCar.setSquareNameLang(product.getSquareNameLang());
            shopCar.setSquareShopId(product.getSquareShopId());
        }

        shopCar.setCanBuyType(product.getCanBuyType());
        shopCar.setCanBuyTimes(product.getCanBuyTimes());

        shopCar.setCheckStock(product.getCheckStock());
        shopCar.setStock(product.getStock());

        shopCar.setCloudGoodType(product.getCloudGoodType());
        shopCar.setFreeGoods(product.isFreeGoods());
        shopCar.setGoodsAttrsIds(product.getGoodsAttrsIds());
        shopCar.setGoodsNameLang(product.getGoodsNameLang());
        shopCar.setShopNameLang(product.getShopNameLang());
        shopCar.setInitialPrice(product.getInitialPrice());
        shopCar.setGoodTaxRate(product.getGoodTaxRate());

        shopCar.setIsPointNoDelivery(product.getIsPointNoDelivery());

        if (shopInfo != null && shopInfo.getIsSupportMuchShopOrder() != null) {
            if ((1 - shopInfo.getIsSupportMuchShopOrder()) == 0) {
                shopCar.setSupportMuchShopOrder(true);
            } else {
                shopCar.setSupportMuchShopOrder(false);
            }
        } else {
            shopCar.setSupportMuchShopOrder(false);
        }


        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                shopCar.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }

        List<ShopCarBean> dbShopCars = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), shopCar.getSpecsId(),
                attrsValues, SharePreferenceMethodUtils.getShareUserName());

        if (dbShopCars != null && dbShopCars.size() > 0) {
            if (dbShopCars.get(0) != null) {
                shopCar.setMarkId(dbShopCars.get(0).getMarkId());
            }
        }
        // The same limit rule as in the four-argument version: canBuyType above 0 keeps the
        // product's limitCount, anything else stores -1.
        if (shopCar.getCanBuyType() != null && shopCar.getCanBuyType() > 0) {//有限购
            shopCar.setLimitCount(product.getLimitCount());
        } else {
            shopCar.setLimitCount(-1);
        }
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCar);

        // The cart view is refreshed before the post. When this fragment receives its own event
        // 51, it refreshes the cart view again.
        shopcarview.refresh();
        shopCar.setFromPageName(getClass().getName());
        EventBus.getDefault().post(new CommonEvent(51, op, shopCar));

    }


    private void stopRefresh() {

    }


    @Override
    public void onDestroy() {
        // Unregisters here because registration happens in onCreateView and stays active across
        // view recreation until the fragment is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    public class TYPE_CODE {
        public static final String TYPE_SHOP_DETAIL = "1";
    }

    /**
     * onCreateView reads SHOPID, CLICK_GOODS_CATEGORYID and CLICK_GOODS_ID. It reads "type" as a
     * literal string, which equals S_TYPE.
     */
    public class EXTRA_CODE {
        //是否带二级分类
        public final static String HAVE_SECONDCATEGORY = "hasSecondCategory";
        //商家id
        public final static String SHOPID = "shopId";
        public final static String S_TYPE = "type";
        public final static String CLICK_GOODS_CATEGORYID = "clickGoodsCategoryId";
        public final static String CLICK_GOODS_ID = "clickGoodsId";
    }

    public class Extras_Val {
        /**
         * 二级分类隐藏
         */
        public final static int SECONDCATEGORY_HID = 0;
        public final static int SECONDCATEGORY_SHOW = 1;

    }
}
