/*
 * Shows one shop's goods by category, with a first-level category bar, a second-level category
 * list, sort tabs and a goods list, and keeps the shared shopping cart in step with changes made
 * here. initClass fetches the category tree, paseHClassDatas builds the second-level list for the
 * selected first-level entry, and initClassGoods requests goods for the current categoryId and
 * sortType. Pulling the list down or up steps to the previous or next second-level category,
 * tracked by currentSecondCategoryPos. Cart edits from the adapter, the cart view and EventBus
 * events are copied into new ShopCarBean rows, saved through SysDBUtils and posted back over
 * EventBus. The fragment must come from the four-argument constructor, and initShopInfo must run
 * before cart changes or goods clicks take effect, because both depend on shopInfo.
 */
package com.eltalin.o2o.fragment.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.shop.EgglaCarActivity;
import com.eltalin.baidushenghuo.adapter.home.PrimaryClassListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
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
import com.eltalin.baidushenghuo.views.LoadMoreFooterView;
import com.eltalin.baidushenghuo.views.RefreshHeaderView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.activity.home.EgglaSearchActivity;
import com.eltalin.o2o.adapter.ShopSecondClassGoodsAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.eggla.scrollclassview.hscrollview.EgglaHScrollClassView;
import com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview.EgglaVScrollClassView;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopBannerView;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商家详情页的分类和商品列表
 */
public class ShopDetailsClassFragment extends BaseFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {
    /**
     * Read from the SHOPID argument (0 when it is absent) and replaced by an EGGLA_SHOPID_UPDATE
     * event. Each category, goods and cart lookup sends it as a string.
     */
    private Long shopId = 0L;
    /**
     * Category whose goods initClassGoods asks for. It is set by a first-level selection (to the
     * first second-level entry), by the vertical list, by pull gestures and by initClass.
     */
    private int categoryId = 0;
    /**
     * Created on the first non-empty goods response, which also registers all its listeners. Later
     * responses only swap its data.
     */
    private ShopSecondClassGoodsAdapter baseQuickAdapter;
    /**
     * Taken from the S_TYPE argument. A non-empty value hides the head layout and is passed to the
     * first-level adapter and to goods details.
     */
    private String type = "";
    private EgglaHScrollClassView egglaActivityGoodsclassEhcv;
    private EgglaVScrollClassView egglaActivityGoodsclassEvcv;
    private RecyclerView egglaActivityGoodsclassRv;
    private TextView egglaActivityGoodsclassZh, egglaActivityGoodsclassEtSearch, egglaActivityGoodsclassXl, egglaActivityGoodsclassJg;
    private ImageView egglaActivityGoodsclassImgShopcar;
    private View mView;
    private MeiTuanShopBannerView shopBanner;
    private TwinklingRefreshLayout egglaActivityRefreshandloadmoreTrl;
    // 一级分类
    private LinearLayout layout_head;
    private TextView tv_shop_type;
    private RecyclerView rv_yiji;
    private BGABanner bgaBanner;
    private PrimaryClassListAdapter primaryClassListAdapter;
    private LinearLayout llFilter;//筛选
    /**
     * First-level categories from the last successful response, with an optional synthetic "All"
     * entry at index 0. Selection events look entries up here by id or by name.
     */
    private List<EgglaSecondaryBean.DataBean> yiJiData = new ArrayList<>();

    /**
     * Distance-based delivery fee from the constructor. It becomes the fee text when the delivery
     * price type preference is "3", and it is passed to goods details.
     */
    private Double distancePrice = 0.0; //距离配送费
    private int isWork = 1;
    /**
     * Fixed at 1 and passed unchanged to goods details.
     */
    private int hasOrder = 1;
    /**
     * 1 and 2 come from the first two sort tabs, while 3 and 4 alternate on repeated clicks of the
     * price tab. The value is sent as the sort parameter of every goods request.
     */
    private int sortType = 1;//排序类型
    /**
     * Delivery fee text worked out in initShopInfo and forwarded to goods details. It stays ""
     * when none of its branches assign it.
     */
    private String yunfei = "";

    /**
     * Set only through initShopInfo. While it is null, both updateGoods overloads return early and
     * tapping a goods row does nothing.
     */
    private ShopInfoBean.InfoBean shopInfo;
    private LinearLayout egglaFragmentClassLlContainer;

    /**
     * Comes from the HAVE_SECONDCATEGORY argument, defaulting to show. SECONDCATEGORY_HID hides
     * the vertical category view, but category stepping still uses the list.
     */
    private int isShowSecondCategory = Extras_Val.SECONDCATEGORY_SHOW;
    /**
     * Second-level list of the selected first-level entry, with an "All" entry at index 0 whose id
     * is the parent's id. Pull gestures index into it.
     */
    private List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> secondCategoryVOList;
    /**
     * Index into secondCategoryVOList. initVTab resets it to 0, the vertical list and pull
     * gestures move it, and initClassGoods uses it to enable or disable the gestures.
     */
    private int currentSecondCategoryPos = 0;//当前的二级分类
    private RelativeLayout noGoodsTipsContainer;
    /**
     * Made visible once a goods response returns a non-empty list.
     */
    private LinearLayout goodsInfoContainer;

    /**
     * 当前选的分类必须点的分类
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();

    /**
     * Values for the S_TYPE argument.
     */
    public class TYPE_CODE {
        /**
         * 商家详情
         */
        public static final String TYPE_SHOP_DETAIL = "1";
    }

    /**
     * Bundle keys that onCreateView reads.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String SHOPID = "shopId";
        public static final String HAVE_SECONDCATEGORY = "hasSecondCategory";//是否有二级分类
    }

    /**
     * Values for the HAVE_SECONDCATEGORY argument.
     */
    public class Extras_Val {
        /**
         * 不显示二级分类
         */
        public static final int SECONDCATEGORY_HID = 0;
        /**
         * 显示二级分类
         */
        public static final int SECONDCATEGORY_SHOW = 1;
    }

    /**
     * 购物车
     **/
    private ShopCarView shopcarview;
    /**
     * Passed to shopcarview.bindDialog in initView.
     */
    private ShopCarDialog shopcardialog;

    /**
     * Used when the system re-creates the fragment. Such a page has no cart views, so
     * UBuyShopHomeActivity and UBuyNewShopHomeActivity remove it and show one made with the
     * constructor below.
     */
    public ShopDetailsClassFragment() {
    }

    /**
     * This is the only constructor that sets the cart view and dialog. initView calls
     * shopcarview.bindDialog without a null check, so the view can only be built for an instance
     * created here with a non-null cart view.
     */
    public ShopDetailsClassFragment(Double distancePrice, int isWork, ShopCarView shopcarview, ShopCarDialog shopcardialog) {
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;

    }

    /**
     * Gives the goods RecyclerView to the enclosing scrollable layout. It returns null until
     * initView has run.
     */
    @Override
    public View getScrollableView() {
        return egglaActivityGoodsclassRv;
    }

    /**
     * Stores the shop and works out the fee text, but only when the shop delivers (isPeiSong equal
     * to 1) and has a free-delivery threshold other than -1. With price type "3" and distancePrice
     * 4.5, yunfei becomes "4.5". Otherwise, a fee of 3.0 against a threshold of 20.0 sets yunfei
     * to "3.0", and a fee at or above the threshold leaves yunfei as it was.
     */
    public void initShopInfo(final ShopInfoBean.InfoBean shopInfo) {
        if (shopcarview != null) {
            this.shopInfo = shopInfo;
            shopcarview.setShopInfo(shopInfo);
            // The test 1 - x == 0 checks that x equals 1, after the null check has made the
            // unboxing possible.
            if (this.shopInfo.getIsPeiSong() != null && 1 - this.shopInfo.getIsPeiSong() == 0) {
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (shopInfo.getFreeYunFei() != null && shopInfo.getFreeYunFeiMoney() != null && shopInfo.getFreeYunFeiMoney() != -1) {
                    if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                        // A missing or zero distance fee leaves yunfei unchanged under price type
                        // "3".
                        if (distancePrice != null && distancePrice > 0) {
                            yunfei = "" + distancePrice;
                        }
                    } else {
                        if (shopInfo.getYunfei() >= shopInfo.getFreeYunFeiMoney()) {
                            double sub = JYMathDoubleUtils.sub(shopInfo.getYunfei(), shopInfo.getFreeYunFeiMoney());
                        } else {
                            yunfei = "" + shopInfo.getYunfei();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only inflates the layout and reads arguments. Views are looked up later in onViewCreated,
     * through mView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shopdetailsclass, container, false);
        // The isRegistered guard stops a second registration when the view is created again. The
        // registration is only removed in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Missing arguments keep the field defaults: an empty type, shop 0 and the second level
        // shown.
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_CODE.S_TYPE);
            shopId = getArguments().getLong(EXTRA_CODE.SHOPID);
            isShowSecondCategory = getArguments().getInt(EXTRA_CODE.HAVE_SECONDCATEGORY, Extras_Val.SECONDCATEGORY_SHOW);
        }

        return mView;
    }

    /**
     * The order matters: initView binds the views that initData's category callback and
     * initListsner use.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListsner();
    }


    /**
     * Finds every view, binds the cart dialog, sets up the goods list, applies the filter-bar and
     * second-level visibility preferences, and installs the pull gestures.
     */
    public void initView() {
        shopBanner = mView.findViewById(R.id.shop_banner);
        egglaActivityGoodsclassEtSearch = mView.findViewById(R.id.eggla_activity_goodsclass_et_search);
        egglaActivityGoodsclassImgShopcar = mView.findViewById(R.id.eggla_activity_goodsclass_img_shopcar);
        egglaActivityGoodsclassEhcv = mView.findViewById(R.id.eggla_activity_goodsclass_ehcv);
        egglaActivityGoodsclassEvcv = mView.findViewById(R.id.eggla_activity_goodsclass_evcv);
        egglaActivityGoodsclassZh = mView.findViewById(R.id.eggla_activity_goodsclass_zh);
        egglaActivityGoodsclassXl = mView.findViewById(R.id.eggla_activity_goodsclass_xl);
        egglaActivityGoodsclassJg = mView.findViewById(R.id.eggla_activity_goodsclass_jg);
        egglaActivityGoodsclassRv = mView.findViewById(R.id.eggla_activity_goodsclass_rv);
        noGoodsTipsContainer = mView.findViewById(R.id.rl_no_goods);
        goodsInfoContainer = mView.findViewById(R.id.ll_goods_info);
        egglaActivityRefreshandloadmoreTrl = mView.findViewById(R.id.eggla_activity_refreshandloadmore_trl);
        layout_head = mView.findViewById(R.id.layout_head);
        tv_shop_type = mView.findViewById(R.id.tv_shop_type);
        rv_yiji = mView.findViewById(R.id.rv_yiji);
        bgaBanner = mView.findViewById(R.id.eggla_view_home_banner_bga);
        llFilter = mView.findViewById(R.id.ll_filter);
        egglaFragmentClassLlContainer = mView.findViewById(R.id.eggla_fragment_class_ll_container);
        // Callbacks from the cart view. A plain change is saved and broadcast at once. A change
        // that carries a purchase-limit type first fetches the bought count through
        // getHasBuyCount. A change without one is dropped.
        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int op) {
                updateGoods(product, op, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int op, boolean isRest) {
                //获取该账户商品已经购买的数量
                if (product.getCanBuyType() != null) {
                    getHasBuyCount(product, product.getCanBuyType(), op);
                }
            }

            @Override
            public void delShop(Long shopId) {

            }
        });
        egglaActivityGoodsclassRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with the first sort tab selected, matching the initial sortType of 1.
        egglaActivityGoodsclassZh.setSelected(true);
        // The filter bar stays visible only when the preference is present and not "0".
        String isCategoryPageHasFilter = SharePreferenceMethodUtils.getIsCategoryPageHasFilter();
        if (ValidateUtil.isNull(isCategoryPageHasFilter) || isCategoryPageHasFilter.equals("0")) {//关闭筛选栏
            llFilter.setVisibility(View.GONE);
        }
        if (isShowSecondCategory == Extras_Val.SECONDCATEGORY_HID) {//不显示二级分类
            egglaActivityGoodsclassEvcv.setVisibility(View.GONE);
        }
        initRefreshAndLoadMore();
    }

    /**
     * 设置shop banner的高度
     *
     * @param ratio
     */
    public void resizeShopBannerHeight(float ratio) {
        // Scales the banner from its original height, with the ratio clamped to 0..1. For an
        // original height of 400, a ratio of 0.25 gives 100 and a ratio of 1.3 gives 400. Nothing
        // changes while the banner is hidden or has no original height.
        if (shopBanner != null && shopBanner.getVisibility() == View.VISIBLE && shopBanner.getOriginalHeight() > 0) {
            ratio = Math.min(1.0f, Math.max(0f, ratio));
            ViewGroup.LayoutParams params = shopBanner.getLayoutParams();
            params.height = (int) (shopBanner.getOriginalHeight() * ratio);
            shopBanner.setLayoutParams(params);
        }
    }

    /**
     * 加载更多刷新
     */
    private void initRefreshAndLoadMore() {
        // Uses the refresh layout's gestures to step through second-level categories. Pulling down
        // goes to the previous category and pulling up goes to the next one. Overscroll is turned
        // off so that only these gestures move the list.
        RefreshHeaderView headerView = new RefreshHeaderView(getContext());
        egglaActivityRefreshandloadmoreTrl.setHeaderView(headerView);
        egglaActivityRefreshandloadmoreTrl.setBottomView(new LoadMoreFooterView(getContext()));
        egglaActivityRefreshandloadmoreTrl.setBottomHeight(80);
        egglaActivityRefreshandloadmoreTrl.setHeaderHeight(60);
        egglaActivityRefreshandloadmoreTrl.setMaxHeadHeight(60);
        egglaActivityRefreshandloadmoreTrl.setEnableOverScroll(false);
        egglaActivityRefreshandloadmoreTrl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                //默认刷新是商品列表
                if (ValidateUtil.isAbsList(secondCategoryVOList) && currentSecondCategoryPos < secondCategoryVOList.size()) {
                    if (currentSecondCategoryPos > 0) {
                        currentSecondCategoryPos = currentSecondCategoryPos - 1;
                    }

                    egglaActivityGoodsclassEvcv.setCurrentPos(currentSecondCategoryPos);
                    categoryId = secondCategoryVOList.get(currentSecondCategoryPos).getId();
                    initClassGoods();


                    egglaActivityRefreshandloadmoreTrl.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Moves forward first and moves back when that runs past the end. With 3
                // categories at position 2, the position goes to 3, fails the bound and returns to
                // 2, and only the gesture is finished.
                currentSecondCategoryPos = currentSecondCategoryPos + 1;
                if (ValidateUtil.isAbsList(secondCategoryVOList) && currentSecondCategoryPos < secondCategoryVOList.size()) {

                    categoryId = secondCategoryVOList.get(currentSecondCategoryPos).getId();
                    egglaActivityGoodsclassEvcv.setCurrentPos(currentSecondCategoryPos);
                    initClassGoods();
                    egglaActivityRefreshandloadmoreTrl.finishLoadmore();

                } else {
                    currentSecondCategoryPos = currentSecondCategoryPos - 1;
                    egglaActivityRefreshandloadmoreTrl.finishLoadmore();
                }
            }
        });
    }

    /**
     * Wires the three sort tabs, the cart icon and the search field to onClick.
     */
    private void initListsner() {
        egglaActivityGoodsclassZh.setOnClickListener(this);
        egglaActivityGoodsclassXl.setOnClickListener(this);
        egglaActivityGoodsclassJg.setOnClickListener(this);
        egglaActivityGoodsclassImgShopcar.setOnClickListener(this);
        egglaActivityGoodsclassEtSearch.setOnClickListener(this);

        // When a type is given, the head layout is hidden.
        if (!TextUtils.isEmpty(type)) {
            layout_head.setVisibility(View.GONE);
        }
    }

    /**
     * The first two tabs fix the sort. The price tab toggles: from sort 1 a click gives 3, the
     * next click gives 4 and the one after gives 3 again. Each sort change reloads the goods.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eggla_activity_goodsclass_zh:
                sortType = 1;
                updateSortTypeStatus();
                break;
            case R.id.eggla_activity_goodsclass_xl:
                sortType = 2;
                updateSortTypeStatus();
                break;
            case R.id.eggla_activity_goodsclass_jg:
                if (sortType == 3) {
                    sortType = 4;
                } else {
                    sortType = 3;
                }
                updateSortTypeStatus();
                break;
            // Opens the cart page and the search page without extras.
            case R.id.eggla_activity_goodsclass_img_shopcar:
                startActivity(new Intent(getContext(), EgglaCarActivity.class));
                break;
            case R.id.eggla_activity_goodsclass_et_search:
                getContext().startActivity(new Intent(getContext(), EgglaSearchActivity.class));
                break;
            default:
        }
    }

    /**
     * Marks the active tab, picks the price arrow icon (neutral, up for 3, down for 4), then
     * reloads goods with the new sortType. The default case only leaves the icon as it is.
     */
    private void updateSortTypeStatus() {
        Drawable img;
        switch (sortType) {
            case 1:
                egglaActivityGoodsclassZh.setSelected(true);
                egglaActivityGoodsclassXl.setSelected(false);
                img = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 2:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(true);
                img = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 3:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                img = getResources().getDrawable(R.drawable.eggla_ic_jg_up);
                egglaActivityGoodsclassJg.setSelected(true);

                break;
            case 4:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                img = getResources().getDrawable(R.drawable.eggla_ic_jg_down);
                egglaActivityGoodsclassJg.setSelected(true);


                break;
            default:
                img = null;
                break;
        }
        if (img != null)
            egglaActivityGoodsclassJg.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        // Reloads the goods for the current categoryId whenever the sort changes.
        initClassGoods();
    }

    /**
     * initClass only starts a request. Its success handler uses primaryClassListAdapter, which
     * this method assigns before that response is handled.
     */
    public void initData() {
        initClass();
        primaryClassListAdapter = new PrimaryClassListAdapter(getActivity(), type);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_yiji.setLayoutManager(manager);
        rv_yiji.setAdapter(primaryClassListAdapter);
        // A tap highlights the tapped first-level entry and rebuilds the second-level list from
        // it, which also reloads the goods.
        primaryClassListAdapter.setOnItemDetailClickListener(new PrimaryClassListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(EgglaSecondaryBean.DataBean data, int pos) {
                primaryClassListAdapter.setThisPosition(pos);
                primaryClassListAdapter.notifyDataSetChanged();
                paseHClassDatas(data);
            }
        });

    }

    /**
     * 初始化左右联动分类
     */
    private void initClass() {
        // Requests the shop's category tree, with a fixed second parameter of "1". Only a status
        // of 1 with a non-empty list replaces yiJiData. Any other response leaves the current
        // categories in place.
        ApiHomeActions.getCategoryList(shopId + "", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                Gson gson = new Gson();
                LogUtils.eTag("分类", responseInfo.result);
                EgglaSecondaryBean data = gson.fromJson(responseInfo.result, EgglaSecondaryBean.class);
                if (data.getStatus() == 1) {
                    List<EgglaSecondaryBean.DataBean> bean = data.getData();

                    if (null != bean && bean.size() > 0) {
                        // The list is copied into yiJiData before required categories are
                        // collected, so the synthetic "All" entry added below is never among them.
                        yiJiData.clear();
                        yiJiData.addAll(bean);

                        //获取到必须点击的分类
                        getRequiredCategory(yiJiData);

                        // When the preference is "1", a synthetic first-level entry with id -1 is
                        // put at the front. Its children are every server entry's second-level
                        // categories, in server order. For parents with children [a, b] and [c],
                        // "All" holds [a, b, c].
                        String isHasAllCategories = SharePreferenceMethodUtils.getIsHasAllCategories();
                        if (ValidateUtil.isNotNull(isHasAllCategories) && isHasAllCategories.equals("1")) {
                            ArrayList<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> children = new ArrayList<>();
                            EgglaSecondaryBean.DataBean categoryBean = new EgglaSecondaryBean.DataBean();
                            for (EgglaSecondaryBean.DataBean itemdata : yiJiData) {
                                if (ValidateUtil.isAbsList(itemdata.getGoodsCategoryVOList())) {
                                    children.addAll(itemdata.getGoodsCategoryVOList());
                                }
                            }
                            categoryBean.setGoodsCategoryVOList(children);
                            categoryBean.setName(getContext().getResources().getString(com.eltalin.common.R.string.All));
                            categoryBean.setNameLang(getContext().getResources().getString(com.eltalin.common.R.string.All));
                            categoryBean.setImageUrl("all");
                            // The id -1 marks the entry that does not come from the server.
                            categoryBean.setId(-1);
                            yiJiData.add(0, categoryBean);
                        }
                        // Selects the first entry, which is "All" when one was added.
                        // paseHClassDatas already requests goods, and categoryId is then set to
                        // the first-level id itself, so a second goods request follows.
                        primaryClassListAdapter.setData(yiJiData);
                        paseHClassDatas(yiJiData.get(0));
                        if (yiJiData.get(0).getId() != null) {
                            categoryId = yiJiData.get(0).getId();
                            initClassGoods();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request leaves the earlier categories and goods as they were.
                stopRefresh();
            }
        });
    }

    /**
     * 获取到必须点的分类
     *
     * @param data
     */
    private void getRequiredCategory(List<EgglaSecondaryBean.DataBean> data) {
        // Rebuilds the list of first-level categories flagged isRequired == 1 and keeps each id
        // with a display name. The list is forwarded to goods details, and a
        // REQUIRED_CATEGORY_DATA event selects one of them by id.
        mustSelectCategorys.clear();
        for (EgglaSecondaryBean.DataBean itemData : data) {
            if (itemData != null && itemData.getIsRequired() != null && 1 - itemData.getIsRequired() == 0) {
                String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                ShopCategoryBean bean = new ShopCategoryBean();
                bean.setId((long) itemData.getId());
                // The "cn" language uses the plain name. Any other language takes the localized
                // name from nameLang through LanguageUtils.
                switch (sysSameLanguage) {
                    case "cn":
                        bean.setName(itemData.getName());
                        break;
                    default:
                        bean.setName(LanguageUtils.getGsonString(itemData.getNameLang(),getContext()));
                        break;
                }
                mustSelectCategorys.add(bean);
            }
        }
    }

    /**
     * 填充轮播图数据
     *
     * @param data
     */
    private void initData2Banner(List<EgglaSecondaryBean.DataBean.BannerInfosBean> data) {
        // Auto-play is turned on only when there is more than one banner, so a single image stays
        // still.
        bgaBanner.setAutoPlayAble(data.size() > 1);
        bgaBanner.setData(R.layout.eggla_item_home_banner, data, null);
    }

    private void initBgaSetting() {
        // Each banner page loads its image URL into the page's ImageView with Glide. Taps on a
        // banner do nothing.
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, final EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {
                ImageView img = itemView.findViewById(R.id.eggla_view_home_banner_img);
                Glide.with(getContext()).load(model.getImageUrl()).into(img);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate<View, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {
            }
        });
    }

    /**
     * 填充列表
     *
     * @param data
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> data) {
        // The adapter and its listeners are built once. The item layout is picked from the style
        // preference at that moment, so later preference changes do not switch it while this
        // fragment lives.
        if (null == baseQuickAdapter) {
            int layoutId;
            String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
            if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
                layoutId = R.layout.meituan_item_secondclassgood;
            } else {
                layoutId = R.layout.item_secondclassgood;
            }

            baseQuickAdapter = new ShopSecondClassGoodsAdapter(layoutId,
                    getActivity(), data, shopcarview,shopInfo);
            // Opening goods details needs shopInfo. Nullable shop fields fall back to zero, and
            // the quantity and markId of the goods already in the cart are read from the local
            // database.
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                    SharePreferenceMethodUtils.getIsShowEgglaStyle();

                    EgglaHomeClassGoods.DataBean shopGoodBean = baseQuickAdapter.getData().get(pos);
                    if (shopInfo != null) {
                        long agentId = shopInfo.getAgentId();
                        String lng = "" + shopInfo.getLng();
                        String lat = "" + shopInfo.getLat();
                        double startFree = shopInfo.getPacketPrice();
                        Double freeYunFei = 0.0;
                        Double freeYunFeiMoney = 0.0;
                        if (shopInfo.getFreeYunFei() != null) {
                            freeYunFei = shopInfo.getFreeYunFei();

                        }
                        if (shopInfo.getFreeYunFeiMoney() != null) {
                            freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                        }
                        int isPeisong = 0;
                        int isDaodian = 0;
                        if (shopInfo.getIsPeiSong() != null) {
                            isPeisong = shopInfo.getIsPeiSong();
                        }
                        if (shopInfo.getIsDaoDian() != null) {
                            isDaodian = shopInfo.getIsDaoDian();
                        }

                        Long agentDate = 0L;
                        if (shopInfo.getExpectDeliveryTime() != null) {
                            agentDate = shopInfo.getExpectDeliveryTime();
                        }
                        Double luxuryFee = 0.0;
                        if (shopInfo.getStartFree() != null) {
                            luxuryFee = shopInfo.getStartFree();
                        }
                        int markId = 0;
                        int num = 0;

                        // Scans this user's cart rows for the shop and matches them by goods id.
                        // markId comes from the last matching row, and num from the last matching
                        // row with a positive quantity. Rows with quantities 2 then 0 give num 2
                        // and the second row's markId.
                        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, SharePreferenceMethodUtils.getShareUserName());
                        if (dbList.size() > 0) {
                            for (int i = 0; i < dbList.size(); i++) {
                                if (dbList.get(i) != null && shopGoodBean.getId().longValue() - dbList.get(i).getGoodsId() == 0) {
                                    markId = dbList.get(i).getMarkId();
                                    if (dbList.get(i).getNumber() > 0) {
                                        num = dbList.get(i).getNumber();
                                    }
                                }
                            }
                        }
                        JumpUtil.gotoGoodsDetails(getContext(), shopId, shopGoodBean.getCategoryId(), shopGoodBean.getId(), shopInfo.getShopName(),
                                markId,
                                agentId,
                                hasOrder, num, lat, lng,
                                yunfei,
                                luxuryFee,
                                distancePrice,
                                startFree,
                                shopGoodBean.getPacketPrice(),
                                shopInfo.getFixedCost(),
                                shopInfo.getWithinDistance(),
                                shopInfo.getOneKmCost(),
                                freeYunFei,
                                freeYunFeiMoney, false, type, isPeisong, isDaodian, 0, 0, "",
                                agentDate,
                                shopGoodBean.getImageUrl(),
                                shopGoodBean.getImageUrlB(),
                                mustSelectCategorys);
                    }
                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                    EgglaHomeClassGoods.DataBean shopGoodBean = baseQuickAdapter.getData().get(pos);
                    // Only the select button is handled. Company users get no reaction. With the
                    // style preference "1", details open from a bundle of shop, category and goods
                    // ids. Otherwise the specs are fetched and a spec picker is shown.
                    if (view.getId() == R.id.ll_btn_sel) {
                        if (EgglaDataUtils.isCompanyUser()) {
                            return;
                        }
                        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("shopId", shopGoodBean.getShopId());
                            bundle.putLong("categoryId", shopGoodBean.getCategoryId());
                            bundle.putLong("goodsId", shopGoodBean.getId());
                            EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                        } else {
                            getGoodsDetail(shopGoodBean.getShopId(), shopGoodBean.getCategoryId(), shopGoodBean.getId());
                        }

                    }
                }
            });
            // Adapter cart callbacks mirror the cart view's. A plain change is saved and
            // broadcast, and a limited change goes through getHasBuyCount first.
            baseQuickAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean product, int op) {
                    updateGoods(product, op, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int op, boolean isRest) {
                    getHasBuyCount(product, product.getCanBuyType(), op);
                }

                @Override
                public void delShop(Long shopId) {

                }
            });
            egglaActivityGoodsclassRv.setAdapter(baseQuickAdapter);
        } else {
            // Later goods lists replace the adapter data and redraw the list.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取商品规格信息
     *
     * @param shopId
     * @param categoryId
     * @param goodsId
     */
    private void getGoodsDetail(Long shopId, Long categoryId, Long goodsId) {
        // Fetches one goods item with its specs and shows the spec picker anchored on the page
        // container. A parse failure, a null result, a status other than 1 or missing shop info
        // shows nothing, and network failures are ignored.
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson = new Gson();
                SingleGoodsBean singleGoodsBean;
                try {
                    singleGoodsBean = gson.fromJson(arg0.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == singleGoodsBean) {
                    return;
                }
                if (1 == singleGoodsBean.getStatus() && singleGoodsBean.getInfo() != null && singleGoodsBean.getInfo().getShopInfo() != null) {
                    try {
                        new ShowSpecsGoodsPopWindowsUtil().showSpec(singleGoodsBean, getActivity(), egglaFragmentClassLlContainer, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    /**
     * 修改数据库菜品的信息
     *
     * @param product
     * @param op
     */
    private void updateGoods(ShopCarBean product, int op, boolean isSaveDb, boolean isEventBus) {
        // Copies the product into a fresh cart row, reusing the markId of an existing row with the
        // same shop, goods, specs, attributes and user. It then saves the row and/or posts it, as
        // the two flags say. Events go out as key 51 with op plus a count-changed event, so every
        // subscriber, this fragment included, refreshes its cart view.
        if (product == null) {
            return;
        }

        if (shopInfo == null) {
            return;
        }

        // A missing attribute string becomes "", so the database lookup below always gets a
        // non-null key.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }

        // markId starts at 0 and is replaced below when a matching cart row is found.
        ShopCarBean dbProduct = new ShopCarBean();
        dbProduct.setNumber(product.getNumber());
        dbProduct.setMarkId(0);
        dbProduct.setUsername(product.getUsername());
        dbProduct.setShopId(product.getShopId());
        dbProduct.setShopName(product.getShopName());
        dbProduct.setType(1);
        dbProduct.setCategoryId(product.getCategoryId());
        dbProduct.setGoodsId(product.getGoodsId());
        dbProduct.setSpecsId(product.getSpecsId());
        dbProduct.setIsZhekou(product.getIsZhekou());
        if (product.getSpecsName() != null) {
            dbProduct.setSpecsName(product.getSpecsName());
        } else {
            dbProduct.setSpecsName("");
        }
        dbProduct.setMinBuyCount(product.getMinBuyCount());
        dbProduct.goodsAttrVals = goodsAttrVals;
        dbProduct.setShopName(product.getShopName());
        dbProduct.setImageUrl(product.getImageUrl());
        dbProduct.setImageUrlB(product.getImageUrlB());
        dbProduct.setGoodsName(product.getGoodsName());
        dbProduct.setPrice(product.getPrice());

        dbProduct.setIsMultiSpecs(product.getIsMultiSpecs());
        dbProduct.setIsPeisong(product.getIsPeisong());
        dbProduct.setIsDaodian(product.getIsDaodian());
        dbProduct.setYunfei("" + product.getYunfei());
        dbProduct.setStartFree("" + product.getStartFree());
        dbProduct.setLat(product.getLat());
        dbProduct.setLng(product.getLng());
        dbProduct.setStock(product.getStock());
        dbProduct.setSchoolId(product.getSchoolId());
        dbProduct.setPacketPrice(product.getPacketPrice());
        dbProduct.setCanZhiYou(product.getCanZhiYou());
        dbProduct.setGoodsPacketPrice(product.getGoodsPacketPrice());
        dbProduct.setAppointAfterTime(product.getAppointAfterTime());
        dbProduct.setAppointAfterDate(product.getAppointAfterDate());
        dbProduct.setIsAppointment(product.getIsAppointment());
        dbProduct.setFreeYunFei(product.getFreeYunFei());
        dbProduct.setFixedCost(product.getFixedCost());
        dbProduct.setWithinDistance(product.getWithinDistance());
        dbProduct.setOneKmCost(product.getOneKmCost());
        dbProduct.setGroup(product.isGroup());
        dbProduct.setExpectDeliveryTime(product.getExpectDeliveryTime());
        dbProduct.setOriginalPrice(product.getOriginalPrice());
        //重量相关
        dbProduct.setWeight(product.getWeight());
        dbProduct.setWithinWeight(product.getWithinWeight());
        dbProduct.setFixedWeightCost(product.getFixedWeightCost());
        dbProduct.setOneKgWeightCost(product.getOneKgWeightCost());
        dbProduct.setSchoolName(product.getSchoolName());

        dbProduct.setAgentId(product.getAgentId());
        //可购买数量
        dbProduct.setCanBuyCount(product.getCanBuyCount());

        // Square fields are copied only for a positive squareId, so ordinary goods keep the
        // defaults of the new bean.
        if (product.getSquareId() != null && product.getSquareId() > 0) {
            dbProduct.setSquareId(product.getSquareId());
            dbProduct.setSquareName(product.getSquareName());
            dbProduct.setSquareNameLang(product.getSquareNameLang());
            dbProduct.setSquareShopId(product.getSquareShopId());
        }
        dbProduct.setCanBuyType(product.getCanBuyType());
        dbProduct.setCanBuyTimes(product.getCanBuyTimes());
        //是否限制库存
        dbProduct.setCheckStock(product.getCheckStock());
        dbProduct.setStock(product.getStock());

        /*云货架*/
        dbProduct.setCloudGoodType(product.getCloudGoodType());
        //是否是赠送商品
        dbProduct.setFreeGoods(product.isFreeGoods());
        dbProduct.setGoodsAttrsIds(product.getGoodsAttrsIds());

        /*起步价*/
        dbProduct.setInitialPrice(product.getInitialPrice());
        dbProduct.setGoodTaxRate(product.getGoodTaxRate());

        dbProduct.setIsPointNoDelivery(product.getIsPointNoDelivery());

        // The multi-shop order flag comes from this fragment's shopInfo, not from the product.
        if (shopInfo != null && shopInfo.getIsSupportMuchShopOrder() != null && 1 - shopInfo.getIsSupportMuchShopOrder() == 0) {
            dbProduct.setSupportMuchShopOrder(true);
        } else {
            dbProduct.setSupportMuchShopOrder(false);
        }


        // The price-number JSON is copied only when ValidateUtil.isNotNull accepts it.
        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())){
            try {

                dbProduct.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            }catch (Exception e){

            }
        }
        // Looks up an existing cart row, and only the first row's markId is used.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(
                product.getShopId(),
                product.getGoodsId(),
                dbProduct.getSpecsId(),
                goodsAttrVals,
                SharePreferenceMethodUtils.getShareUserName());

        if (list != null && list.size() > 0 && list.get(0) != null) {
            dbProduct.setMarkId(list.get(0).getMarkId());
        }

        // Only a positive canBuyType keeps the product's limit count. A null, 0 or negative type
        // stores -1.
        if (dbProduct.getCanBuyType() != null && dbProduct.getCanBuyType() > 0) {
            dbProduct.setLimitCount(product.getLimitCount());
        } else {
            dbProduct.setLimitCount(-1);
        }

        if (isSaveDb) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(dbProduct);
        }

        // The row is tagged with this class name, which receivers can check. onEventMainThread
        // here skips refreshes that come from the shop home activity instead.
        if (isEventBus) {
            dbProduct.setFromPageName(this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, op, dbProduct));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
        }


    }
    /**
     * 获取已经购买的数量
     */
    private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType, final int op) {

        // Purchase-limit type 2 asks the server for count type 1, and every other type asks for
        // type 0. The limit is then set from the reply, and the change is saved in every case.
        int buyType = 0;
        switch (canBuyType) {
            case 2:
                buyType = 1;
                break;
            default:
                break;
        }

        // The goods id and count type go to the server as strings.
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", buyType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean entity = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // With canBuyTimes 3 and 3 already bought, a toast shows and the limit drops
                    // to 0. With 1 bought, the limit becomes canBuyCount. A null or 0 canBuyType
                    // means no limit, stored as -1.
                    if (1 == entity.getStatus() && entity.getInfo() != null) {
                        if (canBuyType == null || canBuyType == 0) {
                            product.setLimitCount(-1);
                        } else {
                            // The count is read from the info object's text. Text that is not an
                            // integer throws, is caught below, and leaves the limit as it was.
                            int hasBuy = Integer.valueOf(entity.getInfo().toString());
                            // canBuyTimes 0 sets no limit on times.
                            if (product.getCanBuyTimes() > 0 && hasBuy >= product.getCanBuyTimes()) {
                                ToastUtil.showToast(getContext(),com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(product.getCanBuyCount());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the change is saved and broadcast even when the
                // reply could not be read.
                updateGoods(product, op, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed lookup still saves the change, using whatever limit the product already
                // carries.
                updateGoods(product, op, true, true);
            }
        });
    }

    /**
     * V分类填充数据
     *
     * @param data
     */
    private void initVTab(final List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> data) {
        // Loads the second-level list into the vertical view and resets the position to 0. The
        // selection listener updates both categoryId and the position, so pull gestures continue
        // from the tapped entry.
        egglaActivityGoodsclassEvcv.setClassDatas(data);
        currentSecondCategoryPos = 0;
        egglaActivityGoodsclassEvcv.setOnItemSelected(new EgglaVScrollClassView.OnItemSelected<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean>() {
            @Override
            public void onItemSelected(EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean datum, int position) {
                categoryId = datum.getId();
                currentSecondCategoryPos = position;
                initClassGoods();
            }
        });
    }

    /**
     * 解析分类数据
     *
     * @param data
     */
    private void paseHClassDatas(EgglaSecondaryBean.DataBean data) {
        // Builds the second-level list for a first-level entry and requests its goods. For parent
        // 5 with children [12, 13], the list becomes [All(5), 12, 13] and categoryId becomes 5. A
        // parent without children gets the list [All(5)].
        secondCategoryVOList = data.getGoodsCategoryVOList();
        if (null != secondCategoryVOList && secondCategoryVOList.size() > 0) {
            // "All" is inserted only when the first entry's id differs from the parent's. The list
            // is the one the bean returns, so the insertion lands in that list.
            if (secondCategoryVOList.get(0).getId() != data.getId()) {
                EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean bean = new EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean();
                bean.setName(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All));
                bean.setId(data.getId());
                secondCategoryVOList.add(0, bean);
            }
        } else {
            // A null child list is replaced so that "All" can still be added and index 0 always
            // exists below.
            if (secondCategoryVOList == null) {
                secondCategoryVOList = new ArrayList<>();
            }
            EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean bean = new EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean();
            bean.setName(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All));
            bean.setId(data.getId());
            secondCategoryVOList.add(0, bean);
        }

        if (secondCategoryVOList.get(0).getId() != null) {
            categoryId = secondCategoryVOList.get(0).getId();
        }
        // The shop banner is loaded for the parent category only when the center-banner preference
        // is "1".
        String isShopHasCenterBanner = SharePreferenceMethodUtils.getIsShopHasCenterBanner();
        if (ValidateUtil.isNotNull(isShopHasCenterBanner) && isShopHasCenterBanner.equals("1")) {
            shopBanner.initShopCategoryBanner(shopId + "", data.getId() + "");
        }
        // initVTab resets the position to 0 before initClassGoods recomputes which gestures are
        // enabled.
        initVTab(secondCategoryVOList);
        initClassGoods();
    }

    /**
     * 初始化分类商品列表
     */
    private void initClassGoods() {
        // Pull-up is enabled only while a next category exists, and pull-down only past the first
        // one. With 3 categories at position 2, 2 >= 3 - 1, so load-more is off.
        if (currentSecondCategoryPos >= egglaActivityGoodsclassEvcv.getCategoryCount() - 1) {
            egglaActivityRefreshandloadmoreTrl.setEnableLoadmore(false);
        } else {
            egglaActivityRefreshandloadmoreTrl.setEnableLoadmore(true);
        }

        if (currentSecondCategoryPos <= 0) {
            egglaActivityRefreshandloadmoreTrl.setEnableRefresh(false);
        } else {
            egglaActivityRefreshandloadmoreTrl.setEnableRefresh(true);
        }
        // Asks for the shop's goods in categoryId, sorted by sortType.
        ApiHomeActions.getGoodsList(shopId + "", categoryId + "", sortType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla分类商品", responseInfo.result);
                EgglaHomeClassGoods data = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                if (null == data) {
                    return;
                }
                if (1 == data.getStatus()) {
                    List<EgglaHomeClassGoods.DataBean> mData = data.getData();
                    // Only a non-empty list replaces what is shown. An empty result or a failed
                    // request leaves the earlier goods on screen.
                    if (ValidateUtil.isAbsList(mData)) {
                        goodsInfoContainer.setVisibility(View.VISIBLE);
                        initAdapter(mData);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * H分类填充数据
     *
     * @param data
     */
    private void initHTab(final List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> data) {
        // Fills the horizontal category view, selects its first entry and reloads goods. Later
        // taps switch categoryId without changing currentSecondCategoryPos.
        egglaActivityGoodsclassEhcv.setClassDatas(data);
        categoryId = data.get(0).getId();
        initClassGoods();
        egglaActivityGoodsclassEhcv.setOnItemSelected(new EgglaHScrollClassView.OnItemSelected() {
            @Override
            public void onItemSelected(EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean datum, int position) {
                categoryId = datum.getId();
                initClassGoods();
            }
        });
    }


    /**
     * EventBus delivers these events on the main thread because of the onEventMainThread name. The
     * event key picks the reaction.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 51:

                // Cart changes with op 1 or 2 refresh the cart view, unless they come from the
                // shop home activity. Op 3 also reloads the goods list.
                if (event.getOp() == 1 || event.getOp() == 2) {
                    ShopCarBean product = (ShopCarBean) event.getObj();
                    if (product == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(product.getFromPageName())) {
                        if ("com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(product.getFromPageName())) {
                            return;
                        }
                    }
                    shopcarview.refresh();
                } else if (event.getOp() == 3) {
                    initClassGoods();
                    shopcarview.refresh();
                }

                break;
            // A new shop id reloads the whole category tree for that shop.
            case CommonEventKey.EGGLA_SHOPID_UPDATE:
                if (event.getObj() instanceof Long) {
                    shopId = (Long) event.getObj();
                    initClass();
                }
                break;
            // Changes made on a details page keep the product's own shop fields, through the
            // four-argument updateGoods.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL:
                if (event.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) event.getObj();
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(product, event.getOp(), true, true);
                    }
                }

                break;
            // Changes made on a shop page go through the two-argument updateGoods, which stamps
            // this fragment's shopId and shop settings onto the row.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:
                if (event.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) event.getObj();
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(product, event.getOp());
                    }
                }

                break;
            // Selects the first-level entry whose id matches the required category and rebuilds
            // its second level. When no entry matches, nothing changes.
            case CommonEventKey.REQUIRED_CATEGORY_DATA:
                Object obj = event.getObj();
                if (obj != null && obj instanceof ShopCategoryBean) {
                    ShopCategoryBean shopCategoryBean = (ShopCategoryBean) obj;
                    for (int i = 0; i < yiJiData.size(); i++) {
                        if (shopCategoryBean.getId() != null && yiJiData.get(i) != null && yiJiData.get(i).getId() != null && shopCategoryBean.getId().longValue() - yiJiData.get(i).getId() == 0) {
                            primaryClassListAdapter.setThisPosition(i);
                            primaryClassListAdapter.notifyDataSetChanged();
                            paseHClassDatas(yiJiData.get(i));
                            break;
                        }
                    }
                }
                break;
            // Selects the first-level entry whose name equals the event value. When no name
            // matches, the first entry is selected.
            case CommonEventKey.GOTO_FENLEI:
                //商家详情更新分类
                if (event.getValue() != null) {
                    if (yiJiData != null && yiJiData.size() > 0) {
                        int position = 0;
                        for (int i = 0; i < yiJiData.size(); i++) {
                            if (event.getValue().equals(yiJiData.get(i).getName())) {
                                position = i;
                                break;
                            }
                        }
                        primaryClassListAdapter.setThisPosition(position);
                        primaryClassListAdapter.notifyDataSetChanged();
                        paseHClassDatas(yiJiData.get(position));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves a cart change using this fragment's shop: the shop id, localized shop name and
     * delivery cost settings come from shopInfo. The row is always saved, the cart view is
     * refreshed directly, and only the key 51 event is posted. Nothing happens unless both the
     * global shop info and shopInfo are set.
     */
    private void updateGoods(ShopCarBean product, int op) {
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }

        // Depends on the global shop info from EgglaDataUtils and on this fragment's shopInfo
        // being set.
        if (EgglaDataUtils.getShopInfoBean() == null || shopInfo == null) {
            return;
        }

        // As in the four-argument form, markId 0 is replaced when a matching cart row exists.
        ShopCarBean dbProduct = new ShopCarBean();
        dbProduct.setNumber(product.getNumber());
        dbProduct.setMarkId(0);
        dbProduct.setUsername(product.getUsername());
        dbProduct.setShopId(shopId);
        dbProduct.setShopName(shopInfo.getShopName());
        dbProduct.setType(1);
        dbProduct.setCategoryId(product.getCategoryId());
        dbProduct.setGoodsId(product.getGoodsId());
        dbProduct.setSpecsId(product.getSpecsId());
        dbProduct.setIsZhekou(product.getIsZhekou());
        if (product.getSpecsName() != null) {
            dbProduct.setSpecsName(product.getSpecsName());
        } else{
            dbProduct.setSpecsName("");
        }
        dbProduct.goodsAttrVals = goodsAttrVals;
        dbProduct.setShopName(product.getShopName());
        dbProduct.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
        dbProduct.setImageUrl(product.getImageUrl());
        dbProduct.setImageUrlB(product.getImageUrlB());
        dbProduct.setGoodsName(product.getGoodsName());
        dbProduct.setPrice(product.getPrice());
        dbProduct.setIsMultiSpecs(product.getIsMultiSpecs());
        dbProduct.setIsPeisong(product.getIsPeisong());
        dbProduct.setIsDaodian(product.getIsDaodian());
        dbProduct.setYunfei(product.getYunfei());
        dbProduct.setStartFree("" + product.getStartFree());
        dbProduct.setLat(product.getLat());
        dbProduct.setLng(product.getLng());
        dbProduct.setStock(product.getStock());
        dbProduct.setSchoolId(product.getSchoolId());
        dbProduct.setPacketPrice(product.getPacketPrice());
        dbProduct.setCanZhiYou(product.getCanZhiYou());
        dbProduct.setGoodsPacketPrice(product.getGoodsPacketPrice());
        // Delivery and expected-time settings come from the shop, not from the product.
        dbProduct.setFreeYunFei(shopInfo.getFreeYunFei());
        dbProduct.setFixedCost(shopInfo.getFixedCost());
        dbProduct.setWithinDistance(shopInfo.getWithinDistance());
        dbProduct.setOneKmCost(shopInfo.getOneKmCost());
        dbProduct.setExpectDeliveryTime(shopInfo.getExpectDeliveryTime());
        dbProduct.setOriginalPrice(product.getOriginalPrice());
        //重量相关
        dbProduct.setWeight(product.getWeight());
        dbProduct.setWithinWeight(product.getWithinWeight());
        dbProduct.setFixedWeightCost(product.getFixedWeightCost());
        dbProduct.setOneKgWeightCost(product.getOneKgWeightCost());
        dbProduct.setAgentId(product.getAgentId());
        //可购买数量
        dbProduct.setCanBuyCount(product.getCanBuyCount());
        if (product.getSquareId() != null && product.getSquareId() > 0) {
            dbProduct.setSquareId(product.getSquareId());
            dbProduct.setSquareName(product.getSquareName());
            dbProduct.setSquareNameLang(product.getSquareNameLang());
            dbProduct.setSquareShopId(product.getSquareShopId());
        }
        dbProduct.setCanBuyType(product.getCanBuyType());
        dbProduct.setCanBuyTimes(product.getCanBuyTimes());
        //是否限制库存
        dbProduct.setCheckStock(product.getCheckStock());
        dbProduct.setStock(product.getStock());

        /*云货架*/
        dbProduct.setCloudGoodType(product.getCloudGoodType());
        //是否是赠送商品
        dbProduct.setFreeGoods(product.isFreeGoods());
        dbProduct.setGoodsAttrsIds(product.getGoodsAttrsIds());

        /*起步价*/
        dbProduct.setInitialPrice(product.getInitialPrice());
        dbProduct.setGoodTaxRate(product.getGoodTaxRate());
        dbProduct.setIsPointNoDelivery(product.getIsPointNoDelivery());

        if (shopInfo != null && shopInfo.getIsSupportMuchShopOrder() != null && 1 - shopInfo.getIsSupportMuchShopOrder() == 0) {
            dbProduct.setSupportMuchShopOrder(true);
        } else {
            dbProduct.setSupportMuchShopOrder(false);
        }

        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())){
            try {
                dbProduct.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            }catch (Exception e){

            }
        }

        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(
                product.getShopId(),
                product.getGoodsId(),
                dbProduct.getSpecsId(),
                goodsAttrVals,
                SharePreferenceMethodUtils.getShareUserName());

        if (list != null && list.size() > 0 && list.get(0) != null) {
            dbProduct.setMarkId(list.get(0).getMarkId());
        }

        if (dbProduct.getCanBuyType() != null && dbProduct.getCanBuyType() > 0) {
            dbProduct.setLimitCount(product.getLimitCount());
        } else {
            dbProduct.setLimitCount(-1);
        }

        // The row is saved and the cart view refreshed before the event is posted, so the view
        // already shows the new quantity.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(dbProduct);
        shopcarview.refresh();

        dbProduct.setFromPageName(this.getClass().getName());
        EventBus.getDefault().post(new CommonEvent(51, op, dbProduct));
    }

    /**
     * Unregisters from EventBus, which pairs with the registration in onCreateView. Events keep
     * arriving until the fragment itself is destroyed, not only its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void stopRefresh() {
    }


}
