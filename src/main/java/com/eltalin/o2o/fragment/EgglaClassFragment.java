/*
 * Shows one shop's goods grouped by category. A category request fills a horizontal first-level
 * list, and choosing a first-level entry fills the vertical second-level list, headed by an "All"
 * row carrying the first-level id. The chosen category id and the sort mode then drive a goods
 * request whose result fills the goods list. shopId, firstCategoryId, secondCategoryId, categoryId
 * and sortType are shared state, read and set by the selection methods, the click handlers and the
 * EventBus handler. Cart changes from the goods list or from events may first pass through a
 * purchase-limit request, then are written to the local cart database and broadcast as events;
 * onCreateView must run before onViewCreated, whose initView finds the views every later step
 * uses.
 */
package com.eltalin.o2o.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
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
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.home.EgglaSearchActivity;
import com.eltalin.o2o.adapter.EgglaClassGoodsAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.widget.eggla.scrollclassview.hscrollview.EgglaHScrollClassView;
import com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview.EgglaVScrollClassView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the sort tabs, the search box and the cart icon, and as the
 * pull-to-refresh listener, which reloads the whole category tree.
 */
public class EgglaClassFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Shop whose categories and goods are requested. It stays 0 when neither the arguments nor the
     * saved location supply one, and -1 makes initClass show the empty state without sending a
     * request.
     */
    private Long shopId = 0L;
    /**
     * Horizontal and vertical category views; only initHTab fills the horizontal one, while
     * initVTab feeds the vertical second-level list.
     */
    private EgglaHScrollClassView egglaActivityGoodsclassEhcv;
    private EgglaVScrollClassView egglaActivityGoodsclassEvcv;
    /**
     * Sort tabs for overall, sales and price; updateSortTypeStatus keeps their selected state in
     * step with sortType.
     */
    private TextView egglaActivityGoodsclassZh;
    private TextView egglaActivityGoodsclassXl;
    private TextView egglaActivityGoodsclassJg;
    private RecyclerView egglaActivityGoodsclassRv;
    /**
     * Created lazily by the first goods result; later results replace its data instead of building
     * a new adapter, so its listeners are wired once.
     */
    private EgglaClassGoodsAdapter baseQuickAdapter;
    /**
     * Category id sent with each goods request. It holds the first-level id while the "All" row is
     * chosen, otherwise the chosen second-level id.
     */
    private int categoryId = 0;
    private TextView egglaActivityGoodsclassEtSearch;
    private ImageView egglaActivityGoodsclassImgShopcar;

    private View mView;
    private RecyclerView rv_yiji;
    private PrimaryClassListAdapter primaryClassListAdapter;
    private LinearLayoutManager topCategoryLayoutManager;
    /**
     * Read from the arguments. When non-empty it hides the header in initListsner, and it is
     * passed on to the first-level adapter.
     */
    private String type = "";
    private TextView tv_shop_type;
    private LinearLayout layout_head;
    /**
     * Shop details from the arguments, handed to the goods adapter and to the spec pop-up; it
     * stays null when the argument is absent.
     */
    private ShopInfoBean.InfoBean shopInfo;
    private BGABanner bgaBanner;
    /**
     * Copy of the first-level list from the last successful category response. The event handler
     * searches it to jump to a category, so it is empty until that response arrives.
     */
    private List<EgglaSecondaryBean.DataBean> yiJiData = new ArrayList<>();
    private SwipeRefreshLayout egglaActivityGoodsclassSrf;
    private LinearLayout egglaFragmentClassLlContainer;
    private MultipleStatusView multipleStatusView;
    private LinearLayout egglaActivityGoodsclassLlFilter;
    private String eventPosSecondCategoryId;
    public class TYPE_CODE {
        /**
         * 商铺详情
         */
        public static final String TYPE_SHOP_DETAIL = "1";
    }
    /**
     * Argument keys read in onCreateView and initData.
     */
    public class EXTRA_CODE {
        public static final String SHOPINFO = "shopInfo";
        public static final String S_TYPE = "type";
        public static final String SHOPID = "shopId";
        public static final String CATEGORY_ID = "categoryId";
        public static final String HAS_SEARCH = "hasSearch";
        public static final String SECOND_CATEGORY_ID = "secondCategoryId";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_goodsclass, container, false);
        // The check avoids a second registration when the view is recreated for the same fragment
        // instance, since registering one subscriber twice makes EventBus throw; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments, type stays "" and shopInfo stays null.
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_CODE.S_TYPE);
            shopInfo = getArguments().getParcelable(EXTRA_CODE.SHOPINFO);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first because initData and initListsner use the views it looks up.
        initView();
        initData();
        initListsner();
    }

    public void initView() {
        egglaActivityGoodsclassEtSearch = (TextView) mView.findViewById(R.id.eggla_activity_goodsclass_et_search);
        egglaActivityGoodsclassImgShopcar = (ImageView) mView.findViewById(R.id.eggla_activity_goodsclass_img_shopcar);
        egglaActivityGoodsclassEhcv = (EgglaHScrollClassView) mView.findViewById(R.id.eggla_activity_goodsclass_ehcv);
        egglaActivityGoodsclassEvcv = (EgglaVScrollClassView) mView.findViewById(R.id.eggla_activity_goodsclass_evcv);
        egglaActivityGoodsclassZh = (TextView) mView.findViewById(R.id.eggla_activity_goodsclass_zh);
        egglaActivityGoodsclassXl = (TextView) mView.findViewById(R.id.eggla_activity_goodsclass_xl);
        egglaActivityGoodsclassJg = (TextView) mView.findViewById(R.id.eggla_activity_goodsclass_jg);
        egglaActivityGoodsclassRv = (RecyclerView) mView.findViewById(R.id.eggla_activity_goodsclass_rv);
        egglaActivityGoodsclassLlFilter = (LinearLayout) mView.findViewById(R.id.eggla_activity_goodsclass_ll_filter);
        // The filter bar is shown only when the stored flag is exactly "1"; any other value, empty
        // or null, hides it.
        String isCategoryPageHasFilter = SharePreferenceMethodUtils.getIsCategoryPageHasFilter();
        if(ValidateUtil.isNotNull(isCategoryPageHasFilter)&&isCategoryPageHasFilter.equals("1")){//显示筛选
            egglaActivityGoodsclassLlFilter.setVisibility(View.VISIBLE);
        }else{
            egglaActivityGoodsclassLlFilter.setVisibility(View.GONE);
        }
        layout_head = mView.findViewById(R.id.layout_head);
        tv_shop_type = mView.findViewById(R.id.tv_shop_type);
        rv_yiji = mView.findViewById(R.id.rv_yiji);
        bgaBanner = mView.findViewById(R.id.eggla_view_home_banner_bga);
        egglaActivityGoodsclassSrf = (SwipeRefreshLayout) mView.findViewById(R.id.eggla_activity_goodsclass_srf);
        egglaFragmentClassLlContainer = (LinearLayout) mView.findViewById(R.id.eggla_fragment_class_ll_container);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        // vStatusbar is looked up here so that addStatusBarHeight2StatusView, and initData, which
        // may hide it, have a view to work on.
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
        egglaActivityGoodsclassRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Overall sort is selected to match the initial sortType of 1.
        egglaActivityGoodsclassZh.setSelected(true);
        egglaActivityGoodsclassSrf.setOnRefreshListener(this);
        // The banner adapter is set only when this flag is "1". Every later initData2Banner call
        // checks the same flag, so no data reaches a banner that has no adapter.
        String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
        if(ValidateUtil.isNotNull(s)&&"1".equals(s)){//有Banner
            bgaBanner.setVisibility(View.VISIBLE);
            initBgaSetting();
        }else{//没有Banner
            bgaBanner.setVisibility(View.GONE);
        }
        // Retry shows the loader again and repeats the category request, whose answer then
        // switches to content, empty or error.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleStatusView.showLoading();
                initClass();
            }
        });
        // The loader stays until the first category response switches to content, empty or error.
        multipleStatusView.showLoading();
    }

    private void initListsner() {
        egglaActivityGoodsclassZh.setOnClickListener(this);
        egglaActivityGoodsclassXl.setOnClickListener(this);
        egglaActivityGoodsclassJg.setOnClickListener(this);
        egglaActivityGoodsclassImgShopcar.setOnClickListener(this);
        egglaActivityGoodsclassEtSearch.setOnClickListener(this);
        // A non-empty type hides the search and cart header; initData also hides it when hasSearch
        // is "0".
        if (ValidateUtil.isNotNull(type)) {
            layout_head.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eggla_activity_goodsclass_zh://综合
                sortType = 1;
                updateSortTypeStatus(true);
                break;
            case R.id.eggla_activity_goodsclass_xl://销量
                sortType = 2;
                updateSortTypeStatus(true);
                break;
            case R.id.eggla_activity_goodsclass_jg://价格
                // The price tab toggles between ascending and descending. Coming from overall or
                // sales, a tap gives 3, a second tap gives 4, and a third gives 3 again.
                if (sortType == 3) {
                    sortType = 4;
                } else {
                    sortType = 3;
                }
                updateSortTypeStatus(true);
                break;
            case R.id.eggla_activity_goodsclass_et_search:
                Intent intent = new Intent(getContext(), EgglaSearchActivity.class);
                // The shop id goes to the search screen as a string extra, so 0 becomes "0".
                if (shopId != null) {
                    intent.putExtra("shopid", shopId + "");
                }
                getContext().startActivity(intent);
                break;
            case R.id.eggla_activity_goodsclass_img_shopcar:
                startActivity(new Intent(getContext(), EgglaCarActivity.class));
                break;
        }
    }

    /**
     * Syncs the tabs' selected state and the price arrow with sortType. With isChoose true it also
     * refetches goods, while callers that fetch goods themselves pass false to avoid a second
     * request.
     */
    private void updateSortTypeStatus(boolean isChoose) {
        Drawable drawable = null;
        switch (sortType) {
            case 1://综合
                egglaActivityGoodsclassZh.setSelected(true);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 2://销量
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(true);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 3://价格从小到大
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_up);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
            case 4://价格从大到小
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_down);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
        }
        // For a sortType outside 1 to 4, drawable stays null and the price arrow keeps its last
        // icon.
        if (drawable != null) {
            egglaActivityGoodsclassJg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        if (isChoose) {
            initClassGoods();
        }
    }

    //获取外部传递的商铺ID
    public void initData() {
        // The local shopId shadows the field and is parsed into the field only after all
        // fallbacks.
        String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        String shopId = "";
        if (getArguments() != null) {
            // When the arguments lack a shop id, the saved location shop id is the default. If the
            // argument exists but is empty, the else-if below tries the saved location shop.
            shopId = getArguments().getString(EXTRA_CODE.SHOPID, userSelectLocationShopId);
            // hasSearch defaults to "1"; only "0" hides the header and the status bar spacer.
            String hasSearch = getArguments().getString(EXTRA_CODE.HAS_SEARCH, "1");
            if(ValidateUtil.isNotNull(hasSearch)&&hasSearch.equals("0")){
                layout_head.setVisibility(View.GONE);
                vStatusbar.setVisibility(View.GONE);
            }
            // These ids preselect a first-level and a second-level category once the category list
            // arrives; "" means no preselection.
            firstCategoryId = getArguments().getString(EXTRA_CODE.CATEGORY_ID, "");
            secondCategoryId = getArguments().getString(EXTRA_CODE.SECOND_CATEGORY_ID, "");
        }
        if (ValidateUtil.isNotNull(shopId)) {
            // Long.parseLong throws NumberFormatException on a non-numeric id. When both sources
            // are empty, the field keeps its previous value, which is 0 on first creation.
            this.shopId = Long.parseLong(shopId);
        } else if (ValidateUtil.isNotNull(userSelectLocationShopId)) {
            this.shopId = Long.parseLong(userSelectLocationShopId);
            Log.e("test11", this.shopId + "---shop111");
        }
        initClass();
        // First-level categories scroll horizontally, and the adapter also receives type.
        primaryClassListAdapter = new PrimaryClassListAdapter(getActivity(), type);
        topCategoryLayoutManager = new LinearLayoutManager(getActivity());
        topCategoryLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_yiji.setLayoutManager(topCategoryLayoutManager);
        rv_yiji.setAdapter(primaryClassListAdapter);
        // Tapping a first-level entry highlights it and refreshes its banner when banners are on.
        // It also clears secondCategoryId, so paseHClassDatas selects the "All" row at index 0.
        primaryClassListAdapter.setOnItemDetailClickListener(new PrimaryClassListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(EgglaSecondaryBean.DataBean bean, int position) {
                primaryClassListAdapter.setThisPosition(position);
                primaryClassListAdapter.notifyDataSetChanged();
                String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
                if(ValidateUtil.isNotNull(s)&&"1".equals(s)){//有Banner
                    initData2Banner(bean.getBannerInfos());
                }
                secondCategoryId = "";
                paseHClassDatas(bean);
            }
        });

    }

    //初始化一级分类
    private void initClass() {
        // shopId -1 comes from a shop-update event without a Long, so the empty state is shown and
        // no request is sent; the retry button then repeats this same check.
        if (shopId == -1) {
            multipleStatusView.showEmpty();
            return;
        }
        // shopId is sent as its decimal string.
        ApiHomeActions.getCategoryList(shopId + "", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("EEE分类", responseInfo.result);
                // The refresh spinner stops on every successful response, before the isAdded
                // check.
                stopRefresh();
                EgglaSecondaryBean egglaSecondaryBean = new Gson().fromJson(responseInfo.result, EgglaSecondaryBean.class);
                // Responses arriving after the fragment is detached are dropped so that views and
                // resources are not touched.
                if (isAdded()) {
                    if (egglaSecondaryBean.getStatus() == 1) {
                        List<EgglaSecondaryBean.DataBean> data = egglaSecondaryBean.getData();
                        // A status other than 1, or an empty or null data list, shows the empty
                        // state and leaves yiJiData and the adapters as they were.
                        if (data != null && data.size() > 0) {
                            multipleStatusView.showContent();
                            yiJiData.clear();
                            yiJiData.addAll(data);
                            primaryClassListAdapter.setData(yiJiData);
                            // Looks for the preselected first-level id by comparing id strings.
                            // With firstCategoryId "12" and ids 5, 12, 30, index 1 is highlighted,
                            // scrolled into view and its second-level list loaded; with no match
                            // the first entry is loaded.
                            if (ValidateUtil.isNotNull(firstCategoryId)) {//有分类ID
                                boolean hasId = false;
                                for (int i = 0; i < data.size(); i++) {
                                    EgglaSecondaryBean.DataBean dataBean = data.get(i);
                                    if (dataBean!=null&&dataBean.getId()!=null&&
                                            firstCategoryId.equals(dataBean.getId()+"")) {
                                        hasId = true;
                                        primaryClassListAdapter.setThisPosition(i);
                                        primaryClassListAdapter.notifyDataSetChanged();
                                        MoveToPosition(rv_yiji,i);
                                        paseHClassDatas(data.get(i));
                                        break;
                                    }
                                }
                                if (!hasId) {
                                    paseHClassDatas(data.get(0));
                                }
                            } else {
                                paseHClassDatas(data.get(0));
                            }
                            //处理Banner
                            String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
                            if(ValidateUtil.isNotNull(s)&&"1".equals(s)){//有Banner
                                // paseHClassDatas above sets firstCategoryId to the loaded entry's
                                // id whenever that id is not null. This search therefore finds the
                                // entry just loaded, including after the fallback to index 0.
                                if(ValidateUtil.isNotNull(firstCategoryId)){
                                    for (int i = 0;i<data.size();i++){
                                        EgglaSecondaryBean.DataBean dataBean = data.get(i);
                                        if (dataBean!=null&&dataBean.getId()!=null&&
                                                firstCategoryId.equals( dataBean.getId()+"")) {
                                            initData2Banner(data.get(i).getBannerInfos());//准备数据，Banner和标题
                                            primaryClassListAdapter.setThisPosition(i);
                                            primaryClassListAdapter.notifyDataSetChanged();
                                            // return ends the handler once the banner is filled;
                                            // nothing else follows it.
                                            return;
                                        }
                                    }

                                }else{
                                    // initData2Banner ignores a null list.
                                    if(data.get(0).getBannerInfos()!=null){
                                        initData2Banner(data.get(0).getBannerInfos());//准备数据，Banner和标题
                                    }
                                }
                            }
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        multipleStatusView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures are ignored when the fragment is detached; otherwise the error state is
                // shown and the spinner stops.
                if (isAdded()) {
                    multipleStatusView.showError();
                    stopRefresh();
                }
            }
        });
    }

    private void initData2Banner(List<EgglaSecondaryBean.DataBean.BannerInfosBean> imgs) {
        if (imgs == null) {
            return;
        }
        // Auto-play is on only for more than one image: a single image stays still, while three
        // rotate.
        bgaBanner.setAutoPlayAble(imgs.size() > 1);
        // Each item is inflated from the banner item layout and filled by the adapter set in
        // initBgaSetting; no tip texts are passed.
        bgaBanner.setData(R.layout.eggla_item_home_banner, imgs, null);
    }

    private void initBgaSetting() {

        // Each banner item gets its image loaded by Glide from the model's image URL into the
        // item's image view.
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {
                final ImageView imageView = (ImageView) itemView.findViewById(R.id.eggla_view_home_banner_img);
                Glide.with(getContext()).load(model.getImageUrl()).into(imageView);
            }
        });

        bgaBanner.setDelegate(new BGABanner.Delegate<View, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {
            }
        });

    }

    private void stopRefresh() {
        // Called from both category callbacks. The guard makes it do nothing when the load came
        // from initView or retry rather than from a pull.
        if (egglaActivityGoodsclassSrf.isRefreshing()) {
            egglaActivityGoodsclassSrf.setRefreshing(false);
        }
    }

    private void initAdapter(List<EgglaHomeClassGoods.DataBean> data) {
        // The first goods list builds the adapter, wires its listeners and attaches it to the
        // list. Later lists only swap data.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new EgglaClassGoodsAdapter(getActivity(), data);
            // shopInfo is passed only when the arguments carried one.
            if(shopInfo!=null){
                baseQuickAdapter.setShopInfo(shopInfo);
            }
            // A row tap opens goods details with the shop, category and goods ids of the tapped
            // bean, read from the adapter's current data so that it matches the shown list.
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean dataBean = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", dataBean.getShopId());
                    bundle.putLong("categoryId", dataBean.getCategoryId());
                    bundle.putLong("goodsId", dataBean.getId());
                    EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                }
            });
            // When the stored style flag is "1", the add button opens goods details instead.
            // Otherwise company users get no action, and everyone else gets a goods detail request
            // that ends in the spec pop-up.
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final EgglaHomeClassGoods.DataBean bean = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.ll_btn_sel://加入购物车
                            String isUseHanMeiStyle = SharePreferenceMethodUtils.getIsUseHanmeiStyle();
                            if ("1".equals(isUseHanMeiStyle)) {
                                EgglaHomeClassGoods.DataBean dataBean = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData().get(position);
                                Bundle bundle = new Bundle();
                                bundle.putLong("shopId", dataBean.getShopId());
                                bundle.putLong("categoryId", dataBean.getCategoryId());
                                bundle.putLong("goodsId", dataBean.getId());
                                EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                            } else {
                                if (EgglaDataUtils.isCompanyUser()) {
                                    return;
                                } else {
                                    getGoodsDetail(bean.getShopId(), bean.getCategoryId(), bean.getId());
                                }
                            }
                            break;
                    }
                }
            });
            // The adapter reports cart changes here. The two-argument form saves and broadcasts at
            // once; the three-argument form first checks the purchase limit through
            // getHasBuyCount, which saves and broadcasts afterwards.
            baseQuickAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean shopCarBean, int op) {
                    updateGoods(shopCarBean, op, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean shopCarBean, int op, boolean isUseDefault) {
                    getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), op);
                }

                @Override
                public void delShop(Long shopId) {

                }
            });
            egglaActivityGoodsclassRv.setAdapter(baseQuickAdapter);
        } else {
            LogUtils.eTag("刷新商品数据", categoryId);
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
            // The list scrolls back to the top only when ValidateUtil.isAbsList accepts the new
            // list, so a new category or sort does not open mid-list.
            if (ValidateUtil.isAbsList(data)) {
                egglaActivityGoodsclassRv.scrollToPosition(0);
            }
        }
    }

    private void getGoodsDetail(final Long shopId, final Long categoryId, final Long goodsId) {
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SingleGoodsBean bean;
                try {
                    // Malformed JSON is printed and the response dropped, so the tap has no
                    // visible effect.
                    bean = new Gson().fromJson(arg0.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == bean) {
                    return;
                }
                // The pop-up is shown only for status 1 with both info and its shop info present;
                // other responses and failures do nothing.
                if (1 == bean.getStatus() && bean.getInfo() != null && bean.getInfo().getShopInfo() != null) {
                    try {
                        ShowSpecsGoodsPopWindowsUtil popWindowsUtil = new ShowSpecsGoodsPopWindowsUtil();
                        popWindowsUtil.setShopInfo(shopInfo);
                        // The pop-up is anchored on the fragment's container and receives the user
                        // name, the category and shop ids, and the money flag. Any exception it
                        // throws is printed and ignored.
                        popWindowsUtil.showSpec(bean, getActivity(), egglaFragmentClassLlContainer, 0,
                                SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId,
                                2, sysCommon.getMoneyFlag(getContext()));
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
     * Builds a fresh cart row from carBean, reuses the markId of a matching stored row and sets
     * the purchase limit, then optionally saves and broadcasts it. A null carBean does nothing.
     */
    private void updateGoods(ShopCarBean carBean, int op, boolean needSave, boolean isUseDefault) {
        if (carBean == null) {
            return;
        }
        // goodsAttrVals also keys the database lookup below, so an empty value is normalised to
        // "".
        String attrId = "";
        if (ValidateUtil.isNotNull(carBean.goodsAttrVals)) {
            attrId = carBean.goodsAttrVals;
        }
        // markId starts at 0 and type at 1; markId is replaced below when the database already
        // holds this goods item.
        ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setNumber(carBean.getNumber());
        shopCarBean.setMarkId(0);
        shopCarBean.setUsername(carBean.getUsername());
        shopCarBean.setShopId(carBean.getShopId());
        shopCarBean.setShopName(carBean.getShopName());
        shopCarBean.setType(1);
        shopCarBean.setCategoryId(carBean.getCategoryId());
        shopCarBean.setGoodsId(carBean.getGoodsId());
        shopCarBean.setSpecsId(carBean.getSpecsId());
        shopCarBean.setIsZhekou(carBean.getIsZhekou());
        if (carBean.getSpecsName() != null) {
            shopCarBean.setSpecsName(carBean.getSpecsName());
        } else {
            shopCarBean.setSpecsName("");
        }
        shopCarBean.setInitialPrice(carBean.getInitialPrice());
        shopCarBean.goodsAttrVals = attrId;
        shopCarBean.setShopName(carBean.getShopName());
        shopCarBean.setImageUrl(carBean.getImageUrl());
        shopCarBean.setImageUrlB(carBean.getImageUrlB());
        shopCarBean.setGoodsName(carBean.getGoodsName());
        shopCarBean.setPrice(carBean.getPrice());
        shopCarBean.setIsMultiSpecs(carBean.getIsMultiSpecs());
        shopCarBean.setIsPeisong(carBean.getIsPeisong());
        shopCarBean.setIsDaodian(carBean.getIsDaodian());
        shopCarBean.setYunfei("" + carBean.getYunfei());
        shopCarBean.setStartFree("" + carBean.getStartFree());
        shopCarBean.setLat(carBean.getLat());
        shopCarBean.setLng(carBean.getLng());
        shopCarBean.setStock(carBean.getStock());
        shopCarBean.setSchoolId(carBean.getSchoolId());
        shopCarBean.setCanZhiYou(carBean.getCanZhiYou());
        shopCarBean.setPacketPrice(carBean.getPacketPrice());
        shopCarBean.setGoodsPacketPrice(carBean.getGoodsPacketPrice());
        shopCarBean.setAppointAfterTime(carBean.getAppointAfterTime());
        shopCarBean.setAppointAfterDate(carBean.getAppointAfterDate());
        shopCarBean.setIsAppointment(carBean.getIsAppointment());
        shopCarBean.setFreeYunFei(carBean.getFreeYunFei());
        shopCarBean.setFixedCost(carBean.getFixedCost());
        shopCarBean.setWithinDistance(carBean.getWithinDistance());
        shopCarBean.setOneKmCost(carBean.getOneKmCost());
        shopCarBean.setGroup(carBean.isGroup());
        shopCarBean.setEnoughMoney(carBean.getEnoughMoney());
        shopCarBean.setSpecialgoods(carBean.getSpecialgoods());
        shopCarBean.setExpectDeliveryTime(carBean.getExpectDeliveryTime());
        shopCarBean.setOriginalPrice(carBean.getOriginalPrice());
        shopCarBean.setWeight(carBean.getWeight());
        shopCarBean.setWithinWeight(carBean.getWithinWeight());
        shopCarBean.setFixedWeightCost(carBean.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(carBean.getOneKgWeightCost());
        shopCarBean.setSchoolName(carBean.getSchoolName());
        shopCarBean.setAgentId(carBean.getAgentId());
        shopCarBean.setCanBuyCount(carBean.getCanBuyCount());
        // City-wide fields are copied only for a positive squareId; otherwise they keep the new
        // bean's defaults.
        if (carBean.getSquareId() != null && carBean.getSquareId() > 0) {//同城
            shopCarBean.setSquareId(carBean.getSquareId());
            shopCarBean.setSquareName(carBean.getSquareName());
            shopCarBean.setSquareNameLang(carBean.getSquareNameLang());
            shopCarBean.setSquareShopId(carBean.getSquareShopId());
        }
        shopCarBean.setCanBuyType(carBean.getCanBuyType());
        shopCarBean.setCanBuyTimes(carBean.getCanBuyTimes());
        shopCarBean.setCheckStock(carBean.getCheckStock());
        shopCarBean.setStock(carBean.getStock());
        shopCarBean.setCloudGoodType(carBean.getCloudGoodType());
        shopCarBean.setFreeGoods(carBean.isFreeGoods());
        shopCarBean.setGoodsAttrsIds(carBean.getGoodsAttrsIds());
        shopCarBean.setGoodTaxRate(carBean.getGoodTaxRate());
        shopCarBean.setIsPointNoDelivery(carBean.getIsPointNoDelivery());
        if (ValidateUtil.isNotNull(carBean.getGoodsPriceNumberJson())) {
            try {
                shopCarBean.setGoodsPriceNumberJson(carBean.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }
        }
        // The lookup matches shop, goods, spec, attribute string and the saved user name. The
        // first match's markId is carried over to the new bean.
        List<ShopCarBean> goodsL = SysDBUtils.getInstance().getDbGoodsList(carBean.getShopId(), carBean.getGoodsId(), shopCarBean.getSpecsId(), attrId, SharePreferenceMethodUtils.getShareUserName());
        if (goodsL != null && goodsL.size() > 0 && goodsL.get(0) != null) {
            shopCarBean.setMarkId(goodsL.get(0).getMarkId());
        }
        // A positive canBuyType keeps the limit set by getHasBuyCount or by the caller. Null or 0
        // stores -1, the same value getHasBuyCount uses when no limit type is set.
        if (shopCarBean.getCanBuyType() != null && shopCarBean.getCanBuyType() > 0) {
            shopCarBean.setLimitCount(carBean.getLimitCount());
        } else {
            shopCarBean.setLimitCount(-1);
        }
        // needSave false would skip the database, but every shown caller passes true.
        if (needSave) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        }
        // Event key 51 carries op and the new bean. This fragment receives it too and reloads
        // goods only while not visible, and the second event asks listeners to update counts.
        if (isUseDefault) {
            shopCarBean.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, op, shopCarBean));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
        }
    }

    private void getHasBuyCount(final ShopCarBean shopCarBean, final Integer canBuyType, final int opType) {
        //2-时间段反复购买
        String limitType = canBuyType == 2 ? "1" : "0";
        // limitType is "1" only for canBuyType 2, otherwise "0". canBuyType must not be null here,
        // because the comparison with 2 unboxes it.
        ApiOrderActions.getGoodsHasBuyCount(shopCarBean.getGoodsId() + "", limitType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // Only status 1 with non-null info sets the limit; other responses leave
                    // limitCount as the caller set it.
                    if (1 == hasBuyCountBean.getStatus() && hasBuyCountBean.getInfo() != null) {
                        if (canBuyType != null && canBuyType != 0) {
                            // Example: canBuyTimes 3 with 3 already bought gives limitCount 0 and
                            // a toast. With 1 bought, limitCount becomes canBuyCount. Info text
                            // that Integer.valueOf cannot parse lands in the catch below.
                            // canBuyTimes 0 sets no limit on times.
                            if (shopCarBean.getCanBuyTimes() > 0 && Integer.valueOf(hasBuyCountBean.getInfo().toString()) >= shopCarBean.getCanBuyTimes()) {//已达到限购上线
                                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                shopCarBean.setLimitCount(0);
                            } else {
                                shopCarBean.setLimitCount(shopCarBean.getCanBuyCount());
                            }
                        } else {
                            shopCarBean.setLimitCount(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cart change is saved and broadcast whether or not the limit check succeeded;
                // a parse error only skips the limit update.
                updateGoods(shopCarBean, opType, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request still applies the change, with limitCount unchanged.
                updateGoods(shopCarBean, opType, true, true);
            }
        });
    }

    //初始化竖向选择
    private void initVTab(final List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> ls, int adapterIndex) {
        // adapterIndex is the row shown as selected: 0 for "All", or the preselected second-level
        // row.
        egglaActivityGoodsclassEvcv.setClassDatas(ls, adapterIndex);
        egglaActivityGoodsclassEvcv.setOnItemSelected(new EgglaVScrollClassView.OnItemSelected<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean>() {
            @Override
            public void onItemSelected(EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean capitalBean, int position) {
                // Picking a row, "All" included, makes its id both categoryId and
                // secondCategoryId. It then resets the sort to overall without a request and loads
                // goods once.
                categoryId = capitalBean.getId();
                secondCategoryId = capitalBean.getId()+"";
                sortType = 1;
                updateSortTypeStatus(false);
                initClassGoods();
            }
        });
    }

    /**
     * String forms of the current or pending selection, where "" means none. firstCategoryId is
     * compared against the first row of each second-level list to tell a new first-level choice
     * from a repeat.
     */
    private String firstCategoryId = "";
    private String secondCategoryId = "";

    //分配二级分类数据
    private void paseHClassDatas(EgglaSecondaryBean.DataBean dataBean) {
        // Every first-level change resets the sort to overall; goods are requested later in this
        // method, not by updateSortTypeStatus.
        sortType = 1;
        updateSortTypeStatus(false);
        // This may be the bean's own list, so an "All" row added below stays in yiJiData. On the
        // next visit the check on the first row's id finds it, and no second "All" is added.
        List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> secondClassList = dataBean.getGoodsCategoryVOList();
        if (secondClassList != null && secondClassList.size() > 0) {
            EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean vOListBean = secondClassList.get(0);
            // The first row counts as "All" when its id equals the first-level id, compared by
            // reference or by equals.
            if (vOListBean.getId() == dataBean.getId() || (vOListBean.getId() != null && vOListBean.getId().equals(dataBean.getId()))) {
            } else {
                EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean gLB = new EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean();
                gLB.setName(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All));
                gLB.setId(dataBean.getId());
                secondClassList.add(0, gLB);
            }
        }else{
            if (secondClassList == null) {
                secondClassList = new ArrayList<>();
            }
            EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean gLB = new EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean();
            gLB.setName(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All));
            gLB.setId(dataBean.getId());
            secondClassList.add(0, gLB);
        }
        // Each of the three cases ends with the vertical list and a goods request. A first-level
        // id differing from firstCategoryId selects "All"; the same id with a pending second-level
        // id selects that row if present; anything else selects "All". With a null first-row id,
        // nothing is selected.
        if(secondClassList.get(0).getId()!=null&&!firstCategoryId.equals(""+secondClassList.get(0).getId())){//选择其他一级
            categoryId = secondClassList.get(0).getId();
            firstCategoryId = secondClassList.get(0).getId()+"";
            secondCategoryId = "";
            initVTab(secondClassList, 0);
            initClassGoods();
        }else if(secondClassList.get(0).getId()!=null&&
                firstCategoryId.equals(""+secondClassList.get(0).getId())&&
                ValidateUtil.isNotNull(secondCategoryId)){
            // With firstCategoryId "8", secondCategoryId "21" and rows All(8), 20, 21, row 2 is
            // selected and categoryId becomes 21. If 21 is missing, the first row is used and
            // secondCategoryId is cleared.
            boolean hasId = false;
            for (int i = 0; i < secondClassList.size(); i++) {
                EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean secondBean = secondClassList.get(i);
                if (secondBean!=null&&secondBean.getId()!=null&&
                        secondCategoryId.equals(""+ secondBean.getId())) {
                    hasId = true;
                    // parseInt cannot fail here, because secondCategoryId has just matched the
                    // string form of an id.
                    categoryId = Integer.parseInt(secondCategoryId);
                    initVTab(secondClassList, i);
                    initClassGoods();
                    break;
                }
            }
            if (!hasId) {
                categoryId = secondClassList.get(0).getId();
                firstCategoryId = secondClassList.get(0).getId()+"";
                secondCategoryId = "";
                initVTab(secondClassList, 0);
                initClassGoods();
            }
        }else{
            if(secondClassList.get(0).getId()!=null){
                categoryId = secondClassList.get(0).getId();
                firstCategoryId = secondClassList.get(0).getId()+"";
                secondCategoryId = "";
                initVTab(secondClassList, 0);
                initClassGoods();
            }
        }
    }

    //请求分类商品
    private int sortType = 1;//1-综合 2-销量 3-价格（>）4-价格（<）

    /**
     * Requests goods for shopId, categoryId and sortType. Only status 1 with non-null data reaches
     * initAdapter, so any other answer leaves the previous list shown.
     */
    private void initClassGoods() {
        Log.e("test11", shopId + "---" + categoryId + "---" + sortType);
        ApiHomeActions.getGoodsList(shopId + "", categoryId + "", sortType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla分类商品" + categoryId, responseInfo.result);
                EgglaHomeClassGoods homeClassGoods = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                if (homeClassGoods == null) return;
                if (1 == homeClassGoods.getStatus()) {
                    List<EgglaHomeClassGoods.DataBean> data = homeClassGoods.getData();
                    if (data != null) {
                        initAdapter(data);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //添加第一级单独滑动
    private void initHTab(List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> classDatas) {
        // Fills the horizontal list, loads goods for its first entry at once and reloads on each
        // pick. An empty list throws at get(0).
        egglaActivityGoodsclassEhcv.setClassDatas(classDatas);
        categoryId = classDatas.get(0).getId();
        initClassGoods();
        egglaActivityGoodsclassEhcv.setOnItemSelected(new EgglaHScrollClassView.OnItemSelected() {
            @Override
            public void onItemSelected(EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean data, int adapterIndex) {
                categoryId = data.getId();
                initClassGoods();
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent, as the method name
     * selects; unknown keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Key 51 is the cart broadcast from updateGoods; goods are reloaded only while
            // getUserVisibleHint is false.
            case 51:
                if(!getUserVisibleHint()){
                    initClassGoods();
                }
                break;
            case CommonEventKey.EGGLA_CLASS_UPDATE:
                // value names a first-level id and otherValue a second-level id. An otherValue of
                // "0" or empty leaves secondCategoryId unchanged.
                String secondClass = event.getValue();
                eventPosSecondCategoryId = "";
                if(ValidateUtil.isNotNull(event.getOtherValue())&&!event.getOtherValue().equals("0")){
                    secondCategoryId = event.getOtherValue();
                }
                if (yiJiData != null && yiJiData.size() > 0 && ValidateUtil.isNotNull(secondClass)) {
                    for (int i = 0; i < yiJiData.size(); i++) {
                        EgglaSecondaryBean.DataBean dataBean = yiJiData.get(i);
                        if (dataBean.getId() != null && secondClass.equals("" + dataBean.getId())) {
                            primaryClassListAdapter.setThisPosition(i);
                            primaryClassListAdapter.notifyDataSetChanged();
                            String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
                            if(ValidateUtil.isNotNull(s)&&"1".equals(s)){//有Banner
                                initData2Banner(dataBean.getBannerInfos());//准备数据，Banner和标题
                            }
                            // Setting firstCategoryId before paseHClassDatas makes it treat the
                            // choice as a repeat, so the pending second-level id is honoured; with
                            // none, "All" is selected. For example, value "8" with otherValue "21"
                            // selects first-level 8 and row 21 when that row exists.
                            firstCategoryId = secondClass;
                            MoveToPosition(rv_yiji,i);
                            paseHClassDatas(dataBean);
                            break;
                        }
                    }

                }
                break;
            // Matches by category name, not id, and an unknown name picks index 0. Nothing happens
            // before the category list has loaded.
            case CommonEventKey.GOTO_FENLEI:
                if (event.getValue() != null) {
                    int pos = 0;
                        if (yiJiData != null && yiJiData.size() > 0) {
                            for (int j = 0; j < yiJiData.size(); j++) {
                                if (event.getValue().equals(yiJiData.get(j).getName())) {
                                    pos = j;
                                    break;
                                }
                            }
                            primaryClassListAdapter.setThisPosition(pos);
                            primaryClassListAdapter.notifyDataSetChanged();
                            paseHClassDatas(yiJiData.get(pos));
                        }
                }
                break;
            // A Long payload switches the shop; anything else sets -1, so initClass shows the
            // empty state. Clearing firstCategoryId makes the new shop open on its first category.
            case CommonEventKey.EGGLA_SHOPID_UPDATE:
                if (event.getObj() instanceof Long) {
                    shopId = (Long) event.getObj();
                    firstCategoryId = "";
                    initClass();
                } else {
                    shopId = -1L;
                    firstCategoryId = "";
                    initClass();
                }
                break;
            // With a limit type, the purchase-count check runs first. Without one, the
            // two-argument updateGoods saves and posts only key 51.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:
                if (event.getObj() != null) {
                    ShopCarBean carBean = (ShopCarBean) event.getObj();
                    if (carBean.getCanBuyType() != null) {
                        getHasBuyCount(carBean, carBean.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(carBean, event.getOp());
                    }
                }
                break;
            // Same as above, except the direct path uses the four-argument updateGoods, which also
            // posts the count-update event.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL:
                if (event.getObj() != null) {
                    ShopCarBean carBean = (ShopCarBean) event.getObj();
                    if (carBean.getCanBuyType() != null) {
                        getHasBuyCount(carBean, carBean.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(carBean, event.getOp(), true, true);
                    }
                }
                break;
        }
    }

    /**
     * Scrolls the first-level list only for an index inside yiJiData; out-of-range values are
     * ignored.
     */
    private void MoveToPosition(RecyclerView recyclerView,int n) {
        if (yiJiData!=null&&n<yiJiData.size()&&n>=0) {
            recyclerView.scrollToPosition(n);
        }
    }

    /**
     * Like the four-argument form, but it always saves, posts only key 51 and takes the shop id
     * from this fragment's shopId rather than carBean. It also copies shopNameLang and skips the
     * appointment, group, school-name, enough-money and special-goods fields.
     */
    private void updateGoods(ShopCarBean carBean, int op) {
        String attrId = "";
        if (!TextUtils.isEmpty(carBean.goodsAttrVals)) {
            attrId = carBean.goodsAttrVals;
        }
        ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setNumber(carBean.getNumber());
        shopCarBean.setMarkId(0);
        shopCarBean.setUsername(carBean.getUsername());
        shopCarBean.setShopId(shopId);
        shopCarBean.setShopName(carBean.getShopName());
        shopCarBean.setType(1);
        shopCarBean.setCategoryId(carBean.getCategoryId());
        shopCarBean.setGoodsId(carBean.getGoodsId());
        shopCarBean.setSpecsId(carBean.getSpecsId());
        shopCarBean.setIsZhekou(carBean.getIsZhekou());
        if (carBean.getSpecsName() != null) {
            shopCarBean.setSpecsName(carBean.getSpecsName());
        } else {
            shopCarBean.setSpecsName("");
        }
        shopCarBean.goodsAttrVals = attrId;
        shopCarBean.setInitialPrice(carBean.getInitialPrice());
        shopCarBean.setShopName(carBean.getShopName());
        // A missing shopNameLang is stored as "".
        shopCarBean.setShopNameLang(ValidateUtil.isNotNull(carBean.getShopNameLang()) ? carBean.getShopNameLang() : "");
        shopCarBean.setImageUrl(carBean.getImageUrl());
        shopCarBean.setImageUrlB(carBean.getImageUrlB());
        shopCarBean.setGoodsName(carBean.getGoodsName());
        shopCarBean.setPrice(carBean.getPrice());
        shopCarBean.setIsMultiSpecs(carBean.getIsMultiSpecs());
        shopCarBean.setIsPeisong(carBean.getIsPeisong());
        shopCarBean.setIsDaodian(carBean.getIsDaodian());
        shopCarBean.setYunfei(carBean.getYunfei());
        shopCarBean.setStartFree("" + carBean.getStartFree());
        shopCarBean.setLat(carBean.getLat());
        shopCarBean.setLng(carBean.getLng());
        shopCarBean.setStock(carBean.getStock());
        shopCarBean.setSchoolId(carBean.getSchoolId());
        shopCarBean.setCanZhiYou(carBean.getCanZhiYou());
        shopCarBean.setPacketPrice(carBean.getPacketPrice());
        shopCarBean.setGoodsPacketPrice(carBean.getGoodsPacketPrice());
        shopCarBean.setFreeYunFei(carBean.getFreeYunFei());
        shopCarBean.setFixedCost(carBean.getFixedCost());
        shopCarBean.setWithinDistance(carBean.getWithinDistance());
        shopCarBean.setOneKmCost(carBean.getOneKmCost());
        shopCarBean.setExpectDeliveryTime(carBean.getExpectDeliveryTime());
        shopCarBean.setOriginalPrice(carBean.getOriginalPrice());
        shopCarBean.setWeight(carBean.getWeight());
        shopCarBean.setWithinWeight(carBean.getWithinWeight());
        shopCarBean.setFixedWeightCost(carBean.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(carBean.getOneKgWeightCost());
        shopCarBean.setAgentId(carBean.getAgentId());
        shopCarBean.setCanBuyCount(carBean.getCanBuyCount());
        if (carBean.getSquareId() != null && carBean.getSquareId() > 0) {//同城
            shopCarBean.setSquareId(carBean.getSquareId());
            shopCarBean.setSquareName(carBean.getSquareName());
            shopCarBean.setSquareNameLang(carBean.getSquareNameLang());
            shopCarBean.setSquareShopId(carBean.getSquareShopId());
        }
        shopCarBean.setCanBuyType(carBean.getCanBuyType());
        shopCarBean.setCanBuyTimes(carBean.getCanBuyTimes());
        shopCarBean.setCheckStock(carBean.getCheckStock());
        shopCarBean.setStock(carBean.getStock());
        shopCarBean.setCloudGoodType(carBean.getCloudGoodType());
        shopCarBean.setFreeGoods(carBean.isFreeGoods());
        shopCarBean.setGoodsAttrsIds(carBean.getGoodsAttrsIds());
        shopCarBean.setGoodTaxRate(carBean.getGoodTaxRate());
        shopCarBean.setIsPointNoDelivery(carBean.getIsPointNoDelivery());
        if (ValidateUtil.isNotNull(carBean.getGoodsPriceNumberJson())) {
            try {
                shopCarBean.setGoodsPriceNumberJson(carBean.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }
        }
        List<ShopCarBean> goodsL = SysDBUtils.getInstance().getDbGoodsList(carBean.getShopId(), carBean.getGoodsId(), shopCarBean.getSpecsId(), attrId, SharePreferenceMethodUtils.getShareUserName());
        if (goodsL != null && goodsL.size() > 0 && goodsL.get(0) != null) {
            shopCarBean.setMarkId(goodsL.get(0).getMarkId());
        }
        if (shopCarBean.getCanBuyType() != null && shopCarBean.getCanBuyType() > 0) {
            shopCarBean.setLimitCount(carBean.getLimitCount());
        } else {
            shopCarBean.setLimitCount(-1);
        }
        // Saved unconditionally; fromPageName is set on the bean afterwards for the broadcast.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        shopCarBean.setFromPageName(getClass().getName());
        EventBus.getDefault().post(new CommonEvent(51, op, shopCarBean));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so that a destroyed fragment receives no
        // more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Reloads the whole category tree; the category callbacks stop the spinner.
        initClass();
    }
}
