/*
 * Browses one shop's goods by top-level category: the category list comes from the server for the
 * shop id stored in preferences, and the goods of the selected category are then loaded with the
 * chosen sort order. The vertical class view, pull-down and load-more gestures all move between
 * categories by changing selectLeftPos, and each move ends in initClassGoods. EventBus events can
 * change the shop, jump to a category or report cart changes. Cart changes are copied into a new
 * ShopCarBean, written to the local database and posted again on EventBus with key 51, which makes
 * this fragment reload its goods list.
 */
package com.eltalin.o2o.fragment;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.shop.EgglaCarActivity;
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
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.home.EgglaSearchActivity;
import com.eltalin.o2o.adapter.EgglaClassGoodsAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview.EgglaVScrollClassView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles taps on the search box, cart icon and sort buttons through onClick, and rebuilds the
 * category list when its SwipeRefreshLayout refresh callback runs.
 */
public class EgglaClassBannerTopFragmentV2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    private View mView;
    private TextView egglaActivityGoodsclassEtSearch, egglaActivityGoodsclassZh, egglaActivityGoodsclassXl,
            egglaActivityGoodsclassJg, viewClassHeaderName;
    private ImageView egglaActivityGoodsclassImgShopcar;
    private EgglaVScrollClassView egglaActivityGoodsclassEvcv;
    private MultipleStatusView multipleStatusView;
    private RecyclerView egglaActivityGoodsclassRv;
    private LinearLayout egglaActivityGoodsclassLlFilter;
    private EgglaClassGoodsAdapter baseQuickAdapter;
    /**
     * Shop whose categories and goods are requested; stays 0 when preferences hold no shop id, and
     * -1 makes initClass show the empty state without any request.
     */
    private Long shopId = 0L;
    /**
     * Id of the chosen top-level category, or -1 when none is chosen; initClass uses it to find
     * the entry to select, and initVTab only adopts an entry's id while it is still -1.
     */
    private int categoryId = -1;
    private View categoryHeader;
    private LinearLayout layout_head;
    private TextView tv_shop_type;
    private BGABanner bgaBanner;
    /**
     * Set from the fragment arguments; any non-empty value hides layout_head in initListsner.
     */
    private String type = "";
    /**
     * Top-level categories from the last successful category request, in server order;
     * selectLeftPos indexes into this list and every position check is against its size.
     */
    private List<EgglaSecondaryBean.DataBean> yiJiData = new ArrayList<>();
    /**
     * Sort order sent with each goods request: 1 and 2 come from the zh and xl buttons, and 3 and
     * 4 are the two directions of the jg button, shown with the up and down icons.
     */
    private int sortType = 1;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Category id actually sent to the goods request; it keeps its previous value when
     * initClassGoods gets a position outside yiJiData.
     */
    private int getGoodsSortId;

    private LinearLayout egglaFragmentClassLlContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_bannertopcategory_v2, container, false);
        // onCreateView can run again for the same fragment instance, so the check stops a second
        // registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            // Read before the views exist; initListsner uses it later to decide whether the header
            // row stays visible.
            type = getArguments().getString(EXTRA_CODE.S_TYPE);
        }
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData and initListsner use the views and the refresh
        // layout that it assigns.
        initView();
        initData();
        initListsner();
    }

    public void initView() {
        egglaActivityGoodsclassEtSearch = mView.findViewById(R.id.eggla_activity_goodsclass_et_search);
        egglaActivityGoodsclassImgShopcar = mView.findViewById(R.id.eggla_activity_goodsclass_img_shopcar);
        egglaActivityGoodsclassEvcv = mView.findViewById(R.id.eggla_activity_goodsclass_evcv);
        egglaActivityGoodsclassZh = mView.findViewById(R.id.eggla_activity_goodsclass_zh);
        egglaActivityGoodsclassXl = mView.findViewById(R.id.eggla_activity_goodsclass_xl);
        egglaActivityGoodsclassJg = mView.findViewById(R.id.eggla_activity_goodsclass_jg);
        egglaActivityGoodsclassRv = mView.findViewById(R.id.eggla_activity_goodsclass_rv);
        egglaActivityGoodsclassLlFilter = mView.findViewById(R.id.eggla_activity_goodsclass_ll_filter);
        // The header is inflated once and added to the goods adapter when that adapter is first
        // created, so later setText calls on viewClassHeaderName update the shown header in place.
        categoryHeader = View.inflate(getContext(), R.layout.view_class_header_name, null);
        viewClassHeaderName = categoryHeader.findViewById(R.id.view_class_header_name);
        String isCategoryPageHasFilter = SharePreferenceMethodUtils.getIsCategoryPageHasFilter();
        // The sort row is only shown when the stored flag is exactly "1"; a null or any other
        // value hides it.
        if (ValidateUtil.isNotNull(isCategoryPageHasFilter) && isCategoryPageHasFilter.equals("1")) {
            egglaActivityGoodsclassLlFilter.setVisibility(View.VISIBLE);
        } else {
            egglaActivityGoodsclassLlFilter.setVisibility(View.GONE);
        }
        layout_head = (LinearLayout) mView.findViewById(R.id.layout_head);
        tv_shop_type = (TextView) mView.findViewById(R.id.tv_shop_type);
        bgaBanner = (BGABanner) mView.findViewById(R.id.eggla_view_home_banner_bga);
        egglaFragmentClassLlContainer = (LinearLayout) mView.findViewById(R.id.eggla_fragment_class_ll_container);

        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        egglaActivityGoodsclassRv.setLayoutManager(new LinearLayoutManager(getContext()));
        egglaActivityGoodsclassZh.setSelected(true);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
        String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
        // The banner adapter is only set up when the banner flag is "1" at this point; initVTab
        // and the item listener check the same flag before giving the banner data.
        if (ValidateUtil.isNotNull(s) && "1".equals(s)) {
            bgaBanner.setVisibility(View.VISIBLE);
            initBgaSetting();
        } else {
            bgaBanner.setVisibility(View.GONE);
        }


        // Retry re-runs only the category request; the goods request follows from it once
        // categories arrive.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleStatusView.showLoading();
                initClass();
            }
        });
        // The loading state stays until initClass switches to content, empty or error.
        multipleStatusView.showLoading();
        smartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setDragRate(1.2f);//显示下拉高度/下拉指示器高度=1.2
        smartRefreshLayout.setReboundDuration(200);//回弹时长200毫秒
        smartRefreshLayout.setFooterHeight(160);//加载更多高度
        smartRefreshLayout.setFooterTriggerRate(1.0f);//显示加载高度/加载更多高度=1
        smartRefreshLayout.setPrimaryColors(getResources().getColor(com.mobile.auth.R.color.colorPrimary));

    }


    private void initListsner() {
        egglaActivityGoodsclassZh.setOnClickListener(this);
        egglaActivityGoodsclassXl.setOnClickListener(this);
        egglaActivityGoodsclassJg.setOnClickListener(this);
        egglaActivityGoodsclassImgShopcar.setOnClickListener(this);
        egglaActivityGoodsclassEtSearch.setOnClickListener(this);
        // A non-empty type from the arguments hides layout_head; the listeners above are set up
        // either way.
        if (ValidateUtil.isNotNull(type)) {
            layout_head.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eggla_activity_goodsclass_et_search: {
                getContext().startActivity(new Intent(getContext(), EgglaSearchActivity.class));
            }
            break;
            case R.id.eggla_activity_goodsclass_img_shopcar: {
                startActivity(new Intent(getContext(), EgglaCarActivity.class));
            }
            break;

            // Choosing a sort button reloads the goods of the current category through
            // updateSortTypeStatus(true).
            case R.id.eggla_activity_goodsclass_zh: {
                sortType = 1;
                updateSortTypeStatus(true);
            }
            break;
            case R.id.eggla_activity_goodsclass_xl: {
                sortType = 2;
                updateSortTypeStatus(true);
            }
            break;
            case R.id.eggla_activity_goodsclass_jg: {
                // The jg button toggles between 3 and 4: from sort 1 or 2 one tap gives 3, the
                // next gives 4, the next gives 3 again.
                if (sortType == 3) {
                    sortType = 4;
                } else {
                    sortType = 3;
                }
                updateSortTypeStatus(true);
            }
            break;
        }
    }

    /**
     * Makes the three sort buttons match sortType: exactly one is selected, and the jg icon shows
     * the default, up or down drawable. With isUpdate true it also reloads the goods of the
     * category at selectLeftPos; callers that load goods themselves pass false.
     */
    private void updateSortTypeStatus(boolean isUpdate) {
        Drawable dw = null;
        switch (sortType) {
            case 1: {
                egglaActivityGoodsclassZh.setSelected(true);
                egglaActivityGoodsclassXl.setSelected(false);
                dw = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
            }
            break;
            case 2: {
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(true);
                dw = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
            }
            break;
            case 3: {
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                dw = getResources().getDrawable(R.drawable.eggla_ic_jg_up);
                egglaActivityGoodsclassJg.setSelected(true);
            }
            break;

            case 4: {
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                dw = getResources().getDrawable(R.drawable.eggla_ic_jg_down);
                egglaActivityGoodsclassJg.setSelected(true);
            }
            break;

        }
        // dw is only set for sortType 1 to 4, so any other value leaves the jg icon as it was.
        if (dw != null) {
            egglaActivityGoodsclassJg.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
        }
        // Reloads with the new sortType, because initClassGoods reads the field when it builds its
        // request.
        if (isUpdate) {
            initClassGoods(selectLeftPos);
        }
    }


    /**
     * Reads the stored shop id, starts the category request and wires the refresh layout so that
     * pulling down opens the previous category and loading more opens the next one.
     */
    public void initData() {
        String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        // With no stored id, shopId keeps its starting value 0 and the request is still made with
        // "0".
        if (ValidateUtil.isNotNull(userSelectLocationShopId)) {
            shopId = Long.parseLong(userSelectLocationShopId);
        }
        initClass();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // At position 0 there is no earlier category, so the gesture only ends the
                // animations; initClassGoods also turns refresh off at position 0.
                if (selectLeftPos > 0) {
                    selectLeftPos--;
                    initVTab(selectLeftPos);
                    initClassGoods(selectLeftPos);
                } else {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with 5 categories and selectLeftPos 3, load-more moves to 4; at 4, 5 >
                // 5 is false and only the animations are ended.
                if (ValidateUtil.isAbsList(yiJiData) && yiJiData.size() > (selectLeftPos + 1)) {
                    selectLeftPos++;
                    initVTab(selectLeftPos);
                    initClassGoods(selectLeftPos);
                } else {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });
    }


    /**
     * Requests the shop's categories and, on success, fills yiJiData and selects either the entry
     * whose id equals categoryId or the first entry. Selection goes through paseHClassDatas, which
     * also resets the sort order and loads goods. Shop change events, the retry button and
     * onRefresh all come back here.
     */
    private void initClass() {
        // -1 comes from a shop change event without a Long shop id, and shows the empty state
        // without a request.
        if (shopId == -1) {
            multipleStatusView.showEmpty();
            return;
        }
        // The shop id is sent as a string; "1" is passed as the second argument on every call.
        ApiHomeActions.getCategoryList(shopId + "", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EgglaSecondaryBean eBean;
                LogUtils.eTag("EEE分类", responseInfo.result);
                eBean = new Gson().fromJson(responseInfo.result, EgglaSecondaryBean.class);
                if (eBean.getStatus() == 1) {
                    List<EgglaSecondaryBean.DataBean> categoryList = eBean.getData();
                    // A null or empty category list shows the empty state and leaves yiJiData
                    // unchanged; a status other than 1 shows the error state.
                    if (categoryList != null && categoryList.size() > 0) {
                        multipleStatusView.showContent();
                        yiJiData.clear();
                        yiJiData.addAll(categoryList);
                        // Keeps the user on the same category after a reload when its id is still
                        // in the new list.
                        if (categoryId != -1) {
                            for (int i = 0; i < categoryList.size(); i++) {
                                EgglaSecondaryBean.DataBean dataBean = categoryList.get(i);
                                if (dataBean == null
                                        || dataBean.getId() == null) {
                                    continue;
                                }
                                // The subtraction unboxes the id, so entries with a null id are
                                // skipped first; the loop stops at the first match.
                                if (categoryId - dataBean.getId() == 0) {
                                    selectLeftPos = i;
                                    paseHClassDatas(i);
                                    break;
                                }
                            }
                        } else {
                            // With no chosen category the first entry is selected, and initVTab
                            // then adopts its id as categoryId.
                            selectLeftPos = 0;
                            paseHClassDatas(0);
                        }
                    } else {
                        multipleStatusView.showEmpty();
                    }

                } else {
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showError();
            }
        });
    }

    /**
     * Resets the sort to 1 without a reload, then shows position pos; initVTab does the goods load
     * with the reset sort.
     */
    private void paseHClassDatas(int pos) {
        //重置综合
        sortType = 1;
        updateSortTypeStatus(false);
        initVTab(pos);
    }


    /**
     * Shows the category at pos in the vertical class view, updates the banner, and loads goods
     * for selectLeftPos. It returns without effect if yiJiData is empty, shorter than pos+1 or
     * holds null at pos. The item listener is set again on each call, replacing the earlier one.
     */
    private void initVTab(int pos) {
        if (!ValidateUtil.isAbsList(yiJiData)) {
            return;
        }
        if (yiJiData.size() <= pos) {
            return;
        }
        if (yiJiData.get(pos) == null) {
            return;
        }
        String hasGoodsBanner = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
        // Banner data is only replaced when the flag is "1" and the entry has a banner list;
        // otherwise the previous category's banners stay.
        if (ValidateUtil.isNotNull(hasGoodsBanner) && "1".equals(hasGoodsBanner) && yiJiData.get(pos).getBannerInfos() != null) {
            initData2Banner(yiJiData.get(pos).getBannerInfos());
        }
        // Only adopts this entry's id while no category is chosen, so an id set by the caller is
        // kept.
        if (categoryId == -1 && yiJiData.get(pos).getId() != null) {
            categoryId = yiJiData.get(pos).getId();
            initListCategoryName(yiJiData.get(pos));
        }
        // Loads the position in selectLeftPos, not pos, so callers set selectLeftPos before
        // calling when both must agree.
        initClassGoods(selectLeftPos);
        egglaActivityGoodsclassEvcv.setHaveTag(true);
        egglaActivityGoodsclassEvcv.setFirstClassDatas(yiJiData, pos);
        egglaActivityGoodsclassEvcv.scrollToPos(pos);
        // A tap in the class view selects that item: it updates selectLeftPos and categoryId,
        // resets the sort to 1 without an extra load, swaps the banner and loads that category's
        // goods.
        egglaActivityGoodsclassEvcv.setOnItemSelected(new EgglaVScrollClassView.OnItemSelected<EgglaSecondaryBean.DataBean>() {
            @Override
            public void onItemSelected(EgglaSecondaryBean.DataBean dataBean, int item) {
                selectLeftPos = item;
                categoryId = dataBean.getId();
                sortType = 1;
                updateSortTypeStatus(false);
                String hasGoodsBanner = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
                if (ValidateUtil.isNotNull(hasGoodsBanner) && "1".equals(hasGoodsBanner) && dataBean != null && dataBean.getBannerInfos() != null) {
                    initData2Banner(dataBean.getBannerInfos());
                }
                initClassGoods(selectLeftPos);
                initListCategoryName(dataBean);

            }
        });
    }


    /**
     * Index in yiJiData of the selected category; pull-down, load-more, the sort buttons and the
     * cart event 51 all load goods from this position.
     */
    protected int selectLeftPos = 0;

    /**
     * Writes the category name into the list header: when the stored language is set and not "cn"
     * and the entry has nameLang, the text from LanguageUtils.getGsonString is used, and the plain
     * name is used when that text is empty.
     */
    private void initListCategoryName(EgglaSecondaryBean.DataBean dataBean) {
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(dataBean.getNameLang())) {
            String gsonString = LanguageUtils.getGsonString(dataBean.getNameLang());
            if (ValidateUtil.isNull(gsonString)) {
                viewClassHeaderName.setText(dataBean.getName());
            } else {
                viewClassHeaderName.setText(gsonString);
            }
        } else {
            viewClassHeaderName.setText(dataBean.getName());
        }
    }


    /**
     * Loads the goods of the category at position item with the current sortType and shows them
     * through initAdapter. It also sets which gestures work: refresh is off at position 0 and
     * load-more is off at the last position. Example: with 5 categories, item 0 turns refresh off
     * and load-more on, and item 4 turns both the other way.
     */
    private void initClassGoods(int item) {
        if (item == 0) {
            smartRefreshLayout.setEnableRefresh(false);
        } else {
            smartRefreshLayout.setEnableRefresh(true);

        }

        // When item is outside yiJiData, neither the header nor load-more changes and the request
        // reuses the last getGoodsSortId.
        if (ValidateUtil.isAbsList(yiJiData) && yiJiData.size() > item) {
            getGoodsSortId = yiJiData.get(item).getId();
            initListCategoryName(yiJiData.get(item));
            // Position size-1 is the last category, so load-more is turned off there.
            if (yiJiData.size() == item + 1) {
                smartRefreshLayout.setEnableLoadmore(false);
            } else {
                smartRefreshLayout.setEnableLoadmore(true);
            }
        }
        // The request is built from fields, so sortType and shopId must be set before this call.
        ApiHomeActions.getGoodsList(shopId + "", getGoodsSortId + "", sortType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla分类商品" + categoryId, responseInfo.result);
                EgglaHomeClassGoods eBean = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                if (eBean == null) {
                    return;
                }
                if (1 == eBean.getStatus()) {
                    List<EgglaHomeClassGoods.DataBean> goodsList = eBean.getData();
                    if (goodsList != null) {
                        initAdapter(goodsList);
                    }
                }
                // Both animations end after a status other than 1 as well, and after a failure
                // below, so the gesture never stays open for those responses.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        });
    }


    /**
     * EventBus delivers CommonEvents here on the main thread. Shop changes reload the categories,
     * category jump events select a position, the two goods number events write cart changes, and
     * key 51 reloads the goods of the current category.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.EGGLA_SHOPID_UPDATE: {//选择位置更改
                // A non-Long object makes shopId -1, which initClass turns into the empty state;
                // categoryId is reset in both branches so the first category of the new list is
                // selected.
                if (event.getObj() instanceof Long) {
                    shopId = (Long) event.getObj();
                    categoryId = -1;
                    initClass();
                } else {
                    shopId = -1l;
                    categoryId = -1;
                    initClass();
                }
            }
            break;

            // Products with a canBuyType first go through getHasBuyCount, which sets limitCount
            // from the server count before saving; others are saved at once by the two-argument
            // updateGoods.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP: {
                if (event.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) event.getObj();
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(product, event.getOp());
                    }
                }
            }
            break;
            // Compares the event value with each entry's baseCategoryId as text, so a null
            // baseCategoryId becomes the string "null"; the return ends the whole handler after
            // the first match.
            case CommonEventKey.EGGLA_CLASS_UPDATE: {    //通过二级分类ID来设置索引位置的一级分类
                String baseCategorySecondId = event.getValue();
                if (yiJiData == null || yiJiData.size() <= 0 || !ValidateUtil.isNotNull(baseCategorySecondId)) {
                    return;
                }
                for (int i = 0; i < yiJiData.size(); i++) {
                    EgglaSecondaryBean.DataBean dataBean = yiJiData.get(i);
                    if (dataBean.getId() == null) {
                        continue;
                    }
                    String dataBaseId = dataBean.getBaseCategoryId() + "";
                    if (baseCategorySecondId.equals(dataBaseId)) {
                        categoryId = dataBean.getId();
                        // paseHClassDatas runs before selectLeftPos is set, so the load inside
                        // initVTab uses the previous position; the initClassGoods(i) call below
                        // then loads position i.
                        paseHClassDatas(i);
                        selectLeftPos = i;
                        initClassGoods(i);
                        return;
                    }
                }
            }
            break;

            // Same split as the shop case, but products without a canBuyType go through the
            // four-argument updateGoods, which also posts the counts update event.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL: {
                if (event.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) event.getObj();
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(product, event.getOp(), true, true);
                    }
                }
            }
            break;
            // Matches the event value against category names; when no name matches, pos stays 0
            // and categoryId is left unchanged, so the first category is shown.
            case CommonEventKey.GOTO_FENLEI: {//按名称选中一级分类
                if (event.getValue() == null) {
                    return;
                }

                if (yiJiData != null && yiJiData.size() > 0) {
                    // The goods of pos are requested twice here: once inside initVTab, since
                    // selectLeftPos is already pos, and once by the initClassGoods call below.
                    int pos = 0;
                    for (int i = 0; i < yiJiData.size(); i++) {
                        if (event.getValue().equals(yiJiData.get(i).getName())) {
                            pos = i;
                            categoryId = yiJiData.get(i).getId();
                            break;
                        }
                    }
                    selectLeftPos = pos;
                    paseHClassDatas(pos);
                    initClassGoods(pos);
                }
            }
            break;

            // Key 51 is also posted by both updateGoods methods, so each cart change saved here
            // reloads the current goods list.
            case 51://加购物车
                initClassGoods(selectLeftPos);
                break;
        }
    }


    /**
     * Auto-play is on only for more than one banner; a single banner stays still, and an empty
     * list still replaces the old banners.
     */
    private void initData2Banner(List<EgglaSecondaryBean.DataBean.BannerInfosBean> bannerInfos) {
        bgaBanner.setAutoPlayAble(bannerInfos.size() > 1);
        bgaBanner.setData(R.layout.eggla_item_home_banner, bannerInfos, null);
    }

    /**
     * Each banner item loads its image URL into the item's ImageView with Glide; taps on a banner
     * item do nothing.
     */
    private void initBgaSetting() {
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {
                ImageView view = itemView.findViewById(R.id.eggla_view_home_banner_img);
                Glide.with(getContext())
                        .load(model.getImageUrl())
                        .into(view);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate<View, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {

            }
        });
    }


    /**
     * Shows a goods list in the RecyclerView, creating the adapter and its header and listeners on
     * the first call and only swapping the data on later calls. The listeners are attached once,
     * so they read the current data from baseQuickAdapter at click time.
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> goodsList) {
        // Scrolls back to the top each time a new category or sort order fills the list.
        egglaActivityGoodsclassRv.smoothScrollToPosition(0);
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new EgglaClassGoodsAdapter(getActivity(), goodsList);
            baseQuickAdapter.addHeaderView(categoryHeader);
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The bundle carries shopId, categoryId and goodsId for the goods detail page.
                    EgglaHomeClassGoods.DataBean goodsBean = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong(EXTRA_CODE.SHOPID, goodsBean.getShopId());
                    bundle.putLong("categoryId", goodsBean.getCategoryId());
                    bundle.putLong("goodsId", goodsBean.getId());
                    EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean goodsBean = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData().get(position);
                    if (view.getId() == R.id.ll_btn_sel) {//选择规格
                        // When the stored style value equals TYPE_SHOP_DETAIL ("1"), the spec
                        // button opens the detail page like an item tap; any other value fetches
                        // the goods and opens the spec popup through getGoodsDetail.
                        if (TYPE_CODE.TYPE_SHOP_DETAIL.equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                            EgglaHomeClassGoods.DataBean dataBean = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData().get(position);
                            Bundle bundle3 = new Bundle();
                            bundle3.putLong(EXTRA_CODE.SHOPID, dataBean.getShopId());
                            bundle3.putLong("categoryId", dataBean.getCategoryId());
                            bundle3.putLong("goodsId", dataBean.getId());
                            EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle3);
                        } else {
                            getGoodsDetail(goodsBean.getShopId(), goodsBean.getCategoryId(), goodsBean.getId());
                        }
                    }
                }
            });
            // Adapter cart callbacks: the two-argument form saves the product at once and posts
            // both events; the form with isCloseShopCar first asks the server how many the user
            // has bought.
            baseQuickAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean product, int op) {
                    updateGoods(product, op, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int op, boolean isCloseShopCar) {
                    // canBuyType is passed on as is; getHasBuyCount switches on it, so the product
                    // must have a non-null canBuyType on this path.
                    getHasBuyCount(product, product.getCanBuyType(), op);
                }

                @Override
                public void delShop(Long aLong) {

                }
            });
            egglaActivityGoodsclassRv.setAdapter(baseQuickAdapter);
        } else {
            LogUtils.eTag("刷新商品数据", categoryId);
            // setNewData replaces the list the adapter holds; the header added on the first call
            // is kept.
            baseQuickAdapter.setNewData(goodsList);
            baseQuickAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Fetches one goods item and, for status 1 with shop info present, opens the spec popup with
     * it. The parameters shopId and categoryId hide the fragment fields of the same names, so the
     * callback passes the tapped goods' values, not the fragment's.
     */
    private void getGoodsDetail(final Long shopId, final Long categoryId, final Long goodsId) {
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean eBean;
                try {
                    eBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Gson parse errors are caught above and a null result ends here; failures and
                // statuses other than 1 show nothing.
                if (null == eBean) {
                    return;
                }
                if (1 == eBean.getStatus()) {
                    if (eBean.getInfo() == null
                            || eBean.getInfo().getShopInfo() == null) {
                        return;
                    }
                    try {
                        // Exceptions thrown while building the popup are only printed, so a failed
                        // popup leaves the list unchanged.
                        new ShowSpecsGoodsPopWindowsUtil().
                                showSpec(eBean,
                                        getActivity(),
                                        egglaFragmentClassLlContainer,
                                        0,
                                        SharePreferenceMethodUtils.getShareUserName(),
                                        categoryId,
                                        shopId,
                                        2, sysCommon.getMoneyFlag(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    /**
     * Writes a cart change for product: copies its fields into a new ShopCarBean, links it to any
     * stored row for the same goods, sets limitCount and optionally saves it and posts events. It
     * returns without effect when product is null or the shop info or its info is missing. Unlike
     * the two-argument form, shop id and delivery fees come from product.
     */
    private void updateGoods(ShopCarBean product, int op, boolean isAddToCart, boolean isCloseShopCar) {
        if (product == null) {
            return;
        }
        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if (shopInfoBean == null) {
            return;
        }
        if (shopInfoBean.getInfo() == null) {
            return;
        }
        // An empty or null attribute string becomes "", so the database lookup below always gets a
        // non-null value.
        String goodsAttrVals = "";
        if (ValidateUtil.isNotNull(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }
        // markId starts at 0 and is replaced below only when the database already holds this goods
        // for this user.
        ShopCarBean goods = new ShopCarBean();
        goods.setNumber(product.getNumber());
        goods.setMarkId(0);
        goods.setUsername(product.getUsername());
        goods.setShopId(product.getShopId());
        goods.setShopName(product.getShopName());
        goods.setType(1);
        goods.setCategoryId(product.getCategoryId());
        goods.setGoodsId(product.getGoodsId());
        goods.setSpecsId(product.getSpecsId());
        goods.setIsZhekou(product.getIsZhekou());
        if (product.getSpecsName() != null) {
            goods.setSpecsName(product.getSpecsName());
        } else {
            goods.setSpecsName("");
        }
        goods.goodsAttrVals = goodsAttrVals;
        goods.setShopName(product.getShopName());
        goods.setImageUrl(product.getImageUrl());
        goods.setImageUrlB(product.getImageUrlB());
        goods.setGoodsName(product.getGoodsName());
        goods.setPrice(product.getPrice());
        goods.setIsMultiSpecs(product.getIsMultiSpecs());
        goods.setIsPeisong(product.getIsPeisong());
        goods.setIsDaodian(product.getIsDaodian());
        goods.setYunfei(product.getYunfei() + "");
        goods.setStartFree(product.getStartFree() + "");
        goods.setLat(product.getLat());
        goods.setLng(product.getLng());
        goods.setStock(product.getStock());
        goods.setSchoolId(product.getSchoolId());
        goods.setPacketPrice(product.getPacketPrice());
        goods.setCanZhiYou(product.getCanZhiYou());
        goods.setGoodsPacketPrice(product.getGoodsPacketPrice());
        goods.setAppointAfterTime(product.getAppointAfterTime());
        goods.setAppointAfterDate(product.getAppointAfterDate());
        goods.setIsAppointment(product.getIsAppointment());
        goods.setFreeYunFei(product.getFreeYunFei());
        goods.setFixedCost(product.getFixedCost());
        goods.setWithinDistance(product.getWithinDistance());
        goods.setOneKmCost(product.getOneKmCost());
        goods.setGroup(product.isGroup());
        goods.setExpectDeliveryTime(product.getExpectDeliveryTime());
        goods.setOriginalPrice(product.getOriginalPrice());
        goods.setWeight(product.getWeight());
        goods.setWithinWeight(product.getWithinWeight());
        goods.setFixedWeightCost(product.getFixedWeightCost());
        goods.setOneKgWeightCost(product.getOneKgWeightCost());
        goods.setSchoolName(product.getSchoolName());
        goods.setAgentId(product.getAgentId());
        goods.setCanBuyCount(product.getCanBuyCount());
        if (product.getSquareId() != null && product.getSquareId() > 0) {
            goods.setSquareId(product.getSquareId());
            goods.setSquareName(product.getSquareName());
            goods.setSquareNameLang(product.getSquareNameLang());
            goods.setSquareShopId(product.getSquareShopId());
        }


        goods.setCanBuyType(product.getCanBuyType());
        goods.setCanBuyTimes(product.getCanBuyTimes());
        goods.setCheckStock(product.getCheckStock());
        goods.setStock(product.getStock());
        goods.setCloudGoodType(product.getCloudGoodType());
        goods.setFreeGoods(product.isFreeGoods());
        goods.setGoodsAttrsIds(product.getGoodsAttrsIds());
        goods.setInitialPrice(product.getInitialPrice());
        goods.setGoodTaxRate(product.getGoodTaxRate());
        goods.setIsPointNoDelivery(product.getIsPointNoDelivery());
        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                goods.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }


        // Looks up stored rows by shop, goods, spec, attribute values and current user name; the
        // markId of the first row is copied onto the new bean.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), goods.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        if (dbGoodsList != null && dbGoodsList.size() > 0 && dbGoodsList.get(0) != null) {
            goods.setMarkId(dbGoodsList.get(0).getMarkId());
        }


        // Only goods with a positive canBuyType keep the product's limitCount; others get -1.
        // Example: canBuyType 2 with limitCount 3 keeps 3, and canBuyType 0 or null gives -1.
        if (goods.getCanBuyType() != null && goods.getCanBuyType() > 0) {
            goods.setLimitCount(product.getLimitCount());
        } else {
            goods.setLimitCount(-1);
        }
        // Both callers in this class pass true for isAddToCart and isCloseShopCar.
        if (isAddToCart) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(goods);
        }
        if (isCloseShopCar) {
            goods.setFromPageName(getClass().getName());
            // The bean carries this class name in fromPageName, and the first argument 51 matches
            // the case 51 branch of onEventMainThread, so this fragment reloads its own list as
            // well.
            CommonEvent event = new CommonEvent(51, op, goods);
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
        }
    }


    /**
     * Asks the server how often the user has bought this goods, sets the product's limitCount from
     * the answer and then saves it with the four-argument updateGoods. canBuyType 1 is sent as "0"
     * and 2 as "1"; any other value is sent as "0".
     */
    private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType, final int op) {
        int buyType = 0;
        // Switching on canBuyType unboxes it, so a null canBuyType throws here before any request.
        switch (canBuyType) {
            case 1:
                buyType = 0;
                break;
            case 2:
                buyType = 1;
        }
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", buyType + "", new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean eBeanHasBuy = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == eBeanHasBuy.getStatus() && eBeanHasBuy.getInfo() != null) {
                        // canBuyType 0 removes the limit with -1; any other type uses the bought
                        // count from the info field.
                        if (canBuyType == null || canBuyType == 0) {
                            product.setLimitCount(-1);
                        } else {
                            //已购买
                            int hasBuyCount = Integer.valueOf(eBeanHasBuy.getInfo().toString());
                            // Example: canBuyTimes 3 with 3 already bought gives a toast and
                            // limitCount 0. With 2 bought, limitCount becomes canBuyCount.
                            // canBuyTimes 0 sets no limit on times.
                            if (product.getCanBuyTimes() > 0 && hasBuyCount >= product.getCanBuyTimes()) {
                                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(product.getCanBuyCount());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The save runs after every response, including a status other than 1 or a parse
                // error; then limitCount keeps whatever value the product already had.
                updateGoods(product, op, true, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the product is still saved with its current limitCount.
                updateGoods(product, op, true, true);
            }
        });

    }


    /**
     * Writes a cart change from the shop list: copies product into a new ShopCarBean, always saves
     * it to the database and posts event 51. Unlike the four-argument form it uses the fragment's
     * shopId and takes delivery fees from the stored shop info, and it does not post the counts
     * update event.
     */
    private void updateGoods(final ShopCarBean product, int operationId) {
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }
        // Shop info is required because its fields fill the shop name and the delivery fees below.
        if (null == EgglaDataUtils.getShopInfoBean())
            return;

        ShopInfoBean.InfoBean shopInfo = EgglaDataUtils.getShopInfoBean().getInfo();
        ShopCarBean goods = new ShopCarBean();
        goods.setNumber(product.getNumber());
        goods.setMarkId(0);
        goods.setUsername(product.getUsername());
        // The fragment's shopId field is used here, not the product's shop id, while the database
        // lookup below uses the product's.
        goods.setShopId(shopId);
        goods.setShopName(shopInfo.getShopName());
        goods.setType(1);
        goods.setCategoryId(product.getCategoryId());
        goods.setGoodsId(product.getGoodsId());
        goods.setSpecsId(product.getSpecsId());
        goods.setIsZhekou(product.getIsZhekou());
        if (product.getSpecsName() != null) {
            goods.setSpecsName(product.getSpecsName());
        } else {
            goods.setSpecsName("");
        }
        goods.goodsAttrVals = goodsAttrVals;
        goods.setShopName(product.getShopName());
        goods.setImageUrl(product.getImageUrl());
        goods.setImageUrlB(product.getImageUrlB());
        goods.setGoodsName(product.getGoodsName());
        goods.setPrice(product.getPrice());
        goods.setIsMultiSpecs(product.getIsMultiSpecs());
        goods.setIsPeisong(product.getIsPeisong());
        goods.setIsDaodian(product.getIsDaodian());
        goods.setYunfei(product.getYunfei());
        goods.setStartFree(product.getStartFree() + "");
        goods.setLat(product.getLat());
        goods.setLng(product.getLng());
        goods.setStock(product.getStock());
        goods.setSchoolId(product.getSchoolId());
        goods.setPacketPrice(product.getPacketPrice());
        goods.setCanZhiYou(product.getCanZhiYou());
        goods.setGoodsPacketPrice(product.getGoodsPacketPrice());
        // These delivery fields come from the current shop info rather than from the product.
        goods.setFreeYunFei(shopInfo.getFreeYunFei());
        goods.setFixedCost(shopInfo.getFixedCost());
        goods.setWithinDistance(shopInfo.getWithinDistance());
        goods.setOneKmCost(shopInfo.getOneKmCost());
        goods.setExpectDeliveryTime(shopInfo.getExpectDeliveryTime());
        goods.setOriginalPrice(product.getOriginalPrice());
        goods.setWeight(product.getWeight());
        goods.setWithinWeight(product.getWithinWeight());
        goods.setFixedWeightCost(product.getFixedWeightCost());
        goods.setOneKgWeightCost(product.getOneKgWeightCost());
        goods.setAgentId(product.getAgentId());
        goods.setCanBuyCount(product.getCanBuyCount());
        if (product.getSquareId() != null && product.getSquareId() > 0) {
            goods.setSquareId(product.getSquareId());
            goods.setSquareName(product.getSquareName());
            goods.setSquareNameLang(product.getSquareNameLang());
            goods.setSquareShopId(product.getSquareShopId());
        }


        goods.setCanBuyType(product.getCanBuyType());
        goods.setCanBuyTimes(product.getCanBuyTimes());
        goods.setCheckStock(product.getCheckStock());
        goods.setStock(product.getStock());
        goods.setCloudGoodType(product.getCloudGoodType());
        goods.setFreeGoods(product.isFreeGoods());
        goods.setGoodsAttrsIds(product.getGoodsAttrsIds());
        goods.setInitialPrice(product.getInitialPrice());
        goods.setGoodTaxRate(product.getGoodTaxRate());
        goods.setIsPointNoDelivery(product.getIsPointNoDelivery());
        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                goods.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), goods.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        if (dbGoodsList != null && dbGoodsList.size() > 0 && dbGoodsList.get(0) != null) {
            goods.setMarkId(dbGoodsList.get(0).getMarkId());
        }

        if (goods.getCanBuyType() != null && goods.getCanBuyType() > 0) {
            goods.setLimitCount(product.getLimitCount());
        } else {
            goods.setLimitCount(-1);
        }
        // Saved on every call; this form has no isAddToCart switch.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(goods);
        goods.setFromPageName(getClass().getName());
        // 51 is the same key handled in onEventMainThread, so the current goods list reloads after
        // the save.
        CommonEvent event = new CommonEvent(51, operationId, goods);
        EventBus.getDefault().post(event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; after this the fragment gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        initClass();
    }

    /**
     * Keys shared by the fragment arguments and the goods detail bundles.
     */
    public class EXTRA_CODE {
        public final static String SHOPID = "shopId";
        public final static String S_TYPE = "type";
    }

    /**
     * TYPE_SHOP_DETAIL is compared with the stored style value to choose between the detail page
     * and the spec popup.
     */
    public class TYPE_CODE {
        public final static String TYPE_SHOP_DETAIL = "1";

    }
}
