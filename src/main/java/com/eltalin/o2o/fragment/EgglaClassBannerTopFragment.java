/*
 * Shows a shop's first-level goods categories in a vertical class view beside a goods list, with
 * an optional image banner above it and a sort bar, and writes cart quantity changes to the local
 * database and the event bus. The shop id comes from preferences or from an EGGLA_SHOPID_UPDATE
 * event. initClass loads the categories, paseHClassDatas and initVTab select one and fill the
 * banner, and initClassGoods loads that category's goods with the current sortType into an adapter
 * that is built on first use. The fields shopId, categoryId, sortType and yiJiData are shared
 * state, and each request reads them at the moment it is sent. Quantity changes from list rows or
 * events go through getHasBuyCount when the goods has a canBuyType, then through updateGoods,
 * which saves a ShopCarBean and posts key 51; this fragment answers that key itself by reloading
 * the goods list.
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：带顶部轮播图的分类商品页面
 */
public class EgglaClassBannerTopFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /*------------------------eggla-------------------------*/
    private TextView egglaActivityGoodsclassEtSearch;
    private ImageView egglaActivityGoodsclassImgShopcar;
    /**
     * Left-hand list of first-level categories. initVTab fills it from yiJiData and sets the
     * listener that changes categoryId when the user picks an entry.
     */
    private EgglaVScrollClassView egglaActivityGoodsclassEvcv;
    private TextView egglaActivityGoodsclassZh;
    private TextView egglaActivityGoodsclassXl;
    private TextView egglaActivityGoodsclassJg;
    /**
     * Goods list for the selected category; initAdapter fills it.
     */
    private RecyclerView egglaActivityGoodsclassRv;
    private LinearLayout egglaFragmentClassLlContainer;
    /*------------------------eggla-------------------------*/
    private LinearLayout layout_head;
    private TextView tv_shop_type;
    /**
     * Category banner. It is shown and given an adapter only when the gethasGoodsCategoryBanner
     * preference is "1".
     */
    private BGABanner bgaBanner;

    private View mView;

    /**
     * Shop whose categories and goods are requested. It stays 0 unless a preference or an
     * EGGLA_SHOPID_UPDATE event sets it. The value -1 makes initClass show the empty state without
     * a request.
     */
    private Long shopId = 0L;

    /**
     * Id of the selected category; -1 means none is chosen yet. initClass uses it to pick the
     * matching first-level entry, and initVTab fills it from the chosen index only while it is
     * still -1.
     */
    private int categoryId = -1;
    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout egglaActivityGoodsclassSrf;
    /**
     * Value of the "type" argument. A non-empty value hides the head layout in initListsner.
     */
    private String type = "";

    /**
     * First-level categories from the last successful initClass response. Index lookups in
     * initVTab and the event handlers all go through this list.
     */
    private List<EgglaSecondaryBean.DataBean> yiJiData = new ArrayList<>();

    public class TYPE_CODE {
        /**
         * 跳转到商铺详情
         */
        public final static String TYPE_SHOP_DETAIL = "1";

    }

    /**
     * Argument keys. S_TYPE is the only one this fragment reads, in onCreateView.
     */
    public class EXTRA_CODE {
        /**
         * 参数
         */
        public final static String SHOPID = "shopId";
        public final static String S_TYPE = "type";

    }

    /**
     * Sort bar holding the default, sales and price options. initView shows it only when the
     * category-page filter preference is "1".
     */
    private LinearLayout egglaActivityGoodsclassLlFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the view is inflated here. Lookups and the first request wait until onViewCreated,
        // so initView can search mView.
        mView = inflater.inflate(R.layout.eggla_fragment_bannertopcategory, container, false);

        // The registration is guarded so a repeated onCreateView does not register twice.
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_CODE.S_TYPE);
        }

        return mView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, because initClass's callbacks use
        // multipleStatusView and the refresh layout. Listeners come last, after the type argument
        // is known.
        initView();
        initData();
        initListsner();
    }

    /**
     * 初始化控件
     */
    public void initView() {

        egglaActivityGoodsclassEtSearch = (TextView) mView.findViewById(R.id.eggla_activity_goodsclass_et_search);
        egglaActivityGoodsclassImgShopcar = (ImageView) mView.findViewById(R.id.eggla_activity_goodsclass_img_shopcar);
        egglaActivityGoodsclassEvcv = (EgglaVScrollClassView) mView.findViewById(R.id.eggla_activity_goodsclass_evcv);
        egglaActivityGoodsclassZh = (TextView) mView.findViewById(R.id.eggla_activity_goodsclass_zh);
        egglaActivityGoodsclassXl = (TextView) mView.findViewById(R.id.eggla_activity_goodsclass_xl);
        egglaActivityGoodsclassJg = (TextView) mView.findViewById(R.id.eggla_activity_goodsclass_jg);
        egglaActivityGoodsclassRv = (RecyclerView) mView.findViewById(R.id.eggla_activity_goodsclass_rv);
        egglaActivityGoodsclassLlFilter = (LinearLayout) mView.findViewById(R.id.eggla_activity_goodsclass_ll_filter);
        // A missing preference or any value other than "1" hides the filter bar.
        String isCategoryPageHasFilter = SharePreferenceMethodUtils.getIsCategoryPageHasFilter();
        if (ValidateUtil.isNotNull(isCategoryPageHasFilter) && isCategoryPageHasFilter.equals("1")) {
            egglaActivityGoodsclassLlFilter.setVisibility(View.VISIBLE);
        } else {
            egglaActivityGoodsclassLlFilter.setVisibility(View.GONE);
        }
        layout_head = (LinearLayout) mView.findViewById(R.id.layout_head);
        tv_shop_type = (TextView) mView.findViewById(R.id.tv_shop_type);
        bgaBanner = (BGABanner) mView.findViewById(R.id.eggla_view_home_banner_bga);
        egglaActivityGoodsclassSrf = (SwipeRefreshLayout) mView.findViewById(R.id.eggla_activity_goodsclass_srf);
        egglaFragmentClassLlContainer = (LinearLayout) mView.findViewById(R.id.eggla_fragment_class_ll_container);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();

        // The default sort option starts as selected, which matches the initial sortType of 1.
        egglaActivityGoodsclassRv.setLayoutManager(new LinearLayoutManager(getContext()));
        egglaActivityGoodsclassZh.setSelected(true);

        egglaActivityGoodsclassSrf.setOnRefreshListener(this);
        // The banner adapter is installed only on this path. Later calls to initData2Banner check
        // the same preference, so they never feed a banner that has no adapter.
        String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
        if (ValidateUtil.isNotNull(s) && "1".equals(s)) {
            bgaBanner.setVisibility(View.VISIBLE);
            initBgaSetting();
        } else {
            bgaBanner.setVisibility(View.GONE);
        }

        // Retry from the error state shows loading again and repeats the whole category request,
        // not only the goods request.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initClass();
            }
        });

        // Loading stays visible until initClass's callback switches to content, empty or error.
        multipleStatusView.showLoading();

    }

    private void initListsner() {
        egglaActivityGoodsclassZh.setOnClickListener(this);
        egglaActivityGoodsclassXl.setOnClickListener(this);
        egglaActivityGoodsclassJg.setOnClickListener(this);
        egglaActivityGoodsclassImgShopcar.setOnClickListener(this);
        egglaActivityGoodsclassEtSearch.setOnClickListener(this);
        // A non-empty type hides the head layout; a null or empty value leaves it visible.
        if (ValidateUtil.isNotNull(type)) {
            layout_head.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The search and cart entries open other screens. The three sort options change sortType
        // and reload the goods.
        switch (v.getId()) {

            case R.id.eggla_activity_goodsclass_et_search://搜索
                //跳转到搜索页面
                getContext().startActivity(new Intent(getContext(), EgglaSearchActivity.class));

                break;
            case R.id.eggla_activity_goodsclass_img_shopcar://购物车
                startActivity(new Intent(getContext(), EgglaCarActivity.class));
                break;
            case R.id.eggla_activity_goodsclass_zh://综合
                sortType = 1;
                updateSortTypeStatus(true);
                break;
            case R.id.eggla_activity_goodsclass_xl://销量
                sortType = 2;
                updateSortTypeStatus(true);
                break;
            case R.id.eggla_activity_goodsclass_jg://价格
                // The price option toggles between ascending (3) and descending (4). From sortType
                // 1 the first tap gives 3, the next gives 4 and the one after that gives 3 again.
                // Any other current value leads to 3.
                if (sortType == 3) {
                    sortType = 4;
                } else {
                    sortType = 3;
                }
                updateSortTypeStatus(true);
                break;
        }

    }

    //排序1默认，2销量，3价格升序4价格降序
    private int sortType = 1;

    /**
     * 切换排序类型，更新UI状态
     *
     * @param needRefresh 是否需要刷新商品列表
     */
    private void updateSortTypeStatus(boolean needRefresh) {
        // Only the price option carries a direction arrow, so each case picks the right-hand
        // drawable for it along with the selected states. An out-of-range sortType leaves both the
        // selection states and the arrow unchanged.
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
            case 3://价格升序
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_up);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
            case 4://价格降序
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_down);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
        }
        if (drawable != null) {
            egglaActivityGoodsclassJg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // Callers pass false when they load the goods themselves right afterwards, as
        // paseHClassDatas and the class view listener do. This avoids a second goods request.
        if (needRefresh) {
            initClassGoods();
        }
    }

    /**
     * Without a saved shop id, shopId keeps its earlier value (0 at start). A non-numeric saved
     * value would make Long.parseLong throw here.
     */
    public void initData() {
        //读取用户所选位置的店铺id
        String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        if (ValidateUtil.isNotNull(userSelectLocationShopId)) {
            shopId = Long.parseLong(userSelectLocationShopId);
        }
        initClass();
    }

    private void initClass() {
        // The -1 shop id, which the EGGLA_SHOPID_UPDATE handler sets when the event carries no
        // Long, skips the network call and shows the empty state.
        if (shopId == -1) {//表示本地分类
            stopRefresh();
            multipleStatusView.showEmpty();
            return;
        }
        // Requests the shop's categories with the fixed second argument "1". Both callbacks end
        // the pull-to-refresh spinner.
        ApiHomeActions.getCategoryList(shopId + "", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("EEE分类", responseInfo.result);
                stopRefresh();
                EgglaSecondaryBean entity = new Gson().fromJson(responseInfo.result, EgglaSecondaryBean.class);
                // Only status 1 counts as success. Any other status shows the error view, and so
                // does a network failure.
                if (entity.getStatus() == 1) {

                    List<EgglaSecondaryBean.DataBean> data = entity.getData();
                    if (data != null && data.size() > 0) {
                        multipleStatusView.showContent();
                        // yiJiData is replaced, not appended to, so indexes from the class view
                        // always refer to the latest response.
                        yiJiData.clear();
                        yiJiData.addAll(data);
                        // When a category was chosen earlier, its position is looked up by id. For
                        // example, categoryId 12 with ids [5, 12] selects index 1. Entries that
                        // are null or have a null id are skipped. If no id matches, nothing is
                        // selected and the goods list is not reloaded.
                        if (categoryId != -1) {
                            for (int i = 0; i < data.size(); i++) {
                                EgglaSecondaryBean.DataBean secondaryEntity = data.get(i);
                                if (secondaryEntity == null) {
                                    continue;
                                }
                                if (secondaryEntity.getId() == null) {
                                    continue;
                                }
                                int different = categoryId - secondaryEntity.getId();
                                if (different == 0) {//相等
                                    paseHClassDatas(i);
                                    break;
                                }
                            }
                        } else {
                            // With no earlier choice the first category is used. initVTab then
                            // copies its id into categoryId.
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
                stopRefresh();
            }
        });

    }

    /**
     * Replaces the banner pages with one category's images. It turns on auto-play only for two or
     * more images, so a single image stays still.
     */
    private void initData2Banner(List<EgglaSecondaryBean.DataBean.BannerInfosBean> imgs) {
        bgaBanner.setAutoPlayAble(imgs.size() > 1);
        bgaBanner.setData(R.layout.eggla_item_home_banner, imgs, null);

    }


    private void initBgaSetting() {
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {

                ImageView mImages = (ImageView) itemView.findViewById(R.id.eggla_view_home_banner_img);
                // Each page loads its model's image URL into the page's ImageView with Glide.
                Glide.with(getContext()).load(model.getImageUrl()).into(mImages);

            }
        });

        bgaBanner.setDelegate(new BGABanner.Delegate<View, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {

            }

        });
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Called from both request callbacks. The check lets a callback that did not start from a
        // swipe leave the spinner alone.
        if (egglaActivityGoodsclassSrf.isRefreshing()) {
            egglaActivityGoodsclassSrf.setRefreshing(false);
        }
    }

    /**
     * Created on the first goods response and reused afterwards. initAdapter uses null here to
     * decide between building the list and replacing its data.
     */
    private EgglaClassGoodsAdapter baseQuickAdapter;

    /**
     * 初始化右侧显示大列表
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> data) {
        // The first call builds the adapter, wires its listeners and attaches it to the
        // RecyclerView. Later calls only swap in the new list.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new EgglaClassGoodsAdapter(getActivity(), data);
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row is read from the adapter's current data by position, so the details
                    // page gets the goods shown at that row after any setNewData.
                    EgglaHomeClassGoods.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    final Bundle bundle = new Bundle();
                    bundle.putLong("shopId", dataBean.getShopId());
                    bundle.putLong("categoryId", dataBean.getCategoryId());
                    bundle.putLong("goodsId", dataBean.getId());
                    EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    // Only the spec button reacts. When the getIsUseHanmeiStyle preference is "1"
                    // it opens the details page like a row tap. Otherwise it loads the goods and
                    // shows the spec pop-up in place.
                    if (view.getId() == R.id.ll_btn_sel) {//打开规格弹窗
                        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                            EgglaHomeClassGoods.DataBean dataBean1 = baseQuickAdapter.getData().get(position);
                            final Bundle bundle = new Bundle();
                            bundle.putLong("shopId", dataBean1.getShopId());
                            bundle.putLong("categoryId", dataBean1.getCategoryId());
                            bundle.putLong("goodsId", dataBean1.getId());
                            EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                        } else {
                            getGoodsDetail(dataBean.getShopId(), dataBean.getCategoryId(), dataBean.getId());
                        }
                    }
                }
            });
            baseQuickAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean product, int op) {
                    // Quantity changes without the extra flag skip the purchase-limit check. They
                    // save to the database and post both events.
                    updateGoods(product, op, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int op, boolean intoRightShopCar) {
                    // This route checks the bought count first when canBuyType is set;
                    // getHasBuyCount always ends in updateGoods, on success and on failure. The
                    // intoRightShopCar flag is not used.
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), op);
                    } else {
                        updateGoods(product, op, true, true);
                    }
                }

                @Override
                public void delShop(Long shopId) {
                }
            });
            egglaActivityGoodsclassRv.setAdapter(baseQuickAdapter);
        } else {
            // Later loads, such as a sort change or a category switch, reuse the adapter and
            // replace its whole data set.
            LogUtils.eTag("刷新商品数据", categoryId);
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private void getGoodsDetail(final Long shopId, final Long categoryId, final Long goodsId) {
        // Fetches one goods item so the spec pop-up can be built. A failed request does nothing,
        // so the user sees no pop-up.
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SingleGoodsBean singleGoodsInfo;
                        // A response that cannot be parsed, or parses to null, ends the callback
                        // quietly.
                        try {
                            singleGoodsInfo = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        if (null == singleGoodsInfo) {
                            return;
                        }
                        // The pop-up needs status 1, a non-null info and non-null shop info. It
                        // uses the class container as its anchor and passes the ids captured when
                        // the request was made.
                        if (1 == singleGoodsInfo.getStatus() && singleGoodsInfo.getInfo() != null && singleGoodsInfo.getInfo().getShopInfo() != null) {
                            try {
                                ShowSpecsGoodsPopWindowsUtil popWindowsUtil = new ShowSpecsGoodsPopWindowsUtil();
                                popWindowsUtil.showSpec(singleGoodsInfo, getActivity(), egglaFragmentClassLlContainer, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }
        );
    }

    /**
     * Copies a product into a new ShopCarBean for the cart. isonClick controls whether the bean is
     * saved to the database; isClearNum controls whether the cart events are posted. Each caller
     * here passes true for both. It returns without doing anything when the product, the cached
     * shop info or its info is null.
     */
    private void updateGoods(ShopCarBean product, int op, boolean isonClick, boolean isClearNum) {
        if (product == null) {
            return;
        }
        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if (shopInfoBean == null) {
            return;
        }
        ShopInfoBean.InfoBean shopDetail = shopInfoBean.getInfo();
        if (shopDetail == null) {
            return;
        }
        // A null or empty goodsAttrVals becomes "". The same value is used for the stored bean and
        // for the database lookup below, so both agree on it.
        String goodsAttrVals = "";
        if (ValidateUtil.isNotNull(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }
        ShopCarBean shopCarBeantemp = new ShopCarBean();
        shopCarBeantemp.setNumber(product.getNumber());
        shopCarBeantemp.setMarkId(0);
        shopCarBeantemp.setUsername(product.getUsername());
        shopCarBeantemp.setShopId(product.getShopId());
        shopCarBeantemp.setShopName(product.getShopName());
        shopCarBeantemp.setType(1);
        shopCarBeantemp.setCategoryId(product.getCategoryId());
        shopCarBeantemp.setGoodsId(product.getGoodsId());
        shopCarBeantemp.setSpecsId(product.getSpecsId());
        shopCarBeantemp.setIsZhekou(product.getIsZhekou());
        if (null != product.getSpecsName()) {
            shopCarBeantemp.setSpecsName(product.getSpecsName());
        } else {
            shopCarBeantemp.setSpecsName("");
        }
        shopCarBeantemp.goodsAttrVals = goodsAttrVals;
        shopCarBeantemp.setShopName(product.getShopName());
        // The localized shop name comes from the cached shop info, not from the product, and falls
        // back to "".
        shopCarBeantemp.setShopNameLang(ValidateUtil.isNotNull(shopDetail.getShopNameLang()) ? shopDetail.getShopNameLang() : "");
        shopCarBeantemp.setImageUrl(product.getImageUrl());
        shopCarBeantemp.setImageUrlB(product.getImageUrlB());
        shopCarBeantemp.setGoodsName(product.getGoodsName());
        shopCarBeantemp.setPrice(product.getPrice());
        shopCarBeantemp.setIsMultiSpecs(product.getIsMultiSpecs());
        shopCarBeantemp.setIsPeisong(product.getIsPeisong());
        shopCarBeantemp.setIsDaodian(product.getIsDaodian());
        shopCarBeantemp.setYunfei(product.getYunfei() + "");
        shopCarBeantemp.setStartFree("" + product.getStartFree());
        shopCarBeantemp.setLat(product.getLat());
        shopCarBeantemp.setLng(product.getLng());
        shopCarBeantemp.setStock(product.getStock());
        shopCarBeantemp.setSchoolId(product.getSchoolId());
        shopCarBeantemp.setPacketPrice(product.getPacketPrice());
        shopCarBeantemp.setCanZhiYou(product.getCanZhiYou());
        shopCarBeantemp.setGoodsPacketPrice(product.getGoodsPacketPrice());
        shopCarBeantemp.setAppointAfterTime(product.getAppointAfterTime());
        shopCarBeantemp.setAppointAfterDate(product.getAppointAfterDate());
        shopCarBeantemp.setIsAppointment(product.getIsAppointment());
        shopCarBeantemp.setFreeYunFei(product.getFreeYunFei());
        shopCarBeantemp.setFixedCost(product.getFixedCost());
        shopCarBeantemp.setWithinDistance(product.getWithinDistance());
        shopCarBeantemp.setOneKmCost(product.getOneKmCost());
        shopCarBeantemp.setGroup(product.isGroup());
        shopCarBeantemp.setExpectDeliveryTime(product.getExpectDeliveryTime());
        shopCarBeantemp.setOriginalPrice(product.getOriginalPrice());
        shopCarBeantemp.setWeight(product.getWeight());
        shopCarBeantemp.setWithinWeight(product.getWithinWeight());
        shopCarBeantemp.setFixedWeightCost(product.getFixedWeightCost());
        shopCarBeantemp.setOneKgWeightCost(product.getOneKgWeightCost());

        shopCarBeantemp.setSchoolName(product.getSchoolName());
        shopCarBeantemp.setAgentId(product.getAgentId());
        shopCarBeantemp.setCanBuyCount(product.getCanBuyCount());

        // Square fields are copied only for a positive squareId. For a null or zero squareId they
        // keep the new bean's defaults.
        if (product.getSquareId() != null && product.getSquareId() > 0) {
            shopCarBeantemp.setSquareId(product.getSquareId());
            shopCarBeantemp.setSquareName(product.getSquareName());
            shopCarBeantemp.setSquareNameLang(product.getSquareNameLang());
            shopCarBeantemp.setSquareShopId(product.getSquareShopId());
        }
        //是否限购商品
        shopCarBeantemp.setCanBuyType(product.getCanBuyType());
        shopCarBeantemp.setCanBuyTimes(product.getCanBuyTimes());
        shopCarBeantemp.setCheckStock(product.getCheckStock());
        shopCarBeantemp.setStock(product.getStock());
        shopCarBeantemp.setCloudGoodType(product.getCloudGoodType());
        shopCarBeantemp.setFreeGoods(product.isFreeGoods());
        shopCarBeantemp.setGoodsAttrsIds(product.getGoodsAttrsIds());
        shopCarBeantemp.setInitialPrice(product.getInitialPrice());
        shopCarBeantemp.setGoodTaxRate(product.getGoodTaxRate());
        shopCarBeantemp.setIsPointNoDelivery(product.getIsPointNoDelivery());

        // The price-number JSON is copied only when present. Any exception from the setter is
        // swallowed and the copy goes on without it.
        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                shopCarBeantemp.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }

        // Looks for an existing cart row with the same shop, goods, specs, attribute values and
        // user. Its markId is carried over, and a new bean keeps markId 0 when no row matches.
        List<ShopCarBean> dbGoods = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(),
                shopCarBeantemp.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        if (dbGoods != null && dbGoods.size() > 0 && dbGoods.get(0) != null) {
            shopCarBeantemp.setMarkId(dbGoods.get(0).getMarkId());
        }

        //这里限购商品需要重置限购计数
        if (shopCarBeantemp.getCanBuyType() != null && shopCarBeantemp.getCanBuyType() > 0) {
            // A limited goods item keeps the limitCount worked out by getHasBuyCount or set on the
            // product. Goods with a null or non-positive canBuyType get -1.
            shopCarBeantemp.setLimitCount(product.getLimitCount());
        } else {
            shopCarBeantemp.setLimitCount(-1);
        }

        if (isonClick) {

            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBeantemp);
        }
        if (isClearNum) {
            shopCarBeantemp.setFromPageName(getClass().getName());
            // Key 51 carries op and the saved bean. This fragment handles 51 itself by reloading
            // the goods list, so the list reflects the new quantity. EGGLA_UPDATE_COUNTS_MODIFY is
            // posted with no payload.
            EventBus.getDefault().post(new CommonEvent(51, op, shopCarBeantemp));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
        }
    }

    /**
     * 获取商品已买数量
     */
    private void getHasBuyCount(ShopCarBean shopCarBeantemp, Integer canBuyType, int op) {
        // Maps canBuyType to the request's type argument: 1 becomes 0 and 2 becomes 1, and any
        // other value stays 0. A null canBuyType would fail when the switch unboxes it, so every
        // caller checks for null before calling.
        int type = 0;
        switch (canBuyType) {
            case 1://商品限购
                type = 0;
                break;
            case 2://最小计量
                type = 1;
                break;
        }
        // Whatever happens, the change goes on to updateGoods, whether the request succeeds, fails
        // or returns a body that cannot be parsed. Only limitCount depends on the result.
        ApiOrderActions.getGoodsHasBuyCount(shopCarBeantemp.getGoodsId() + "", type + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean crossBangBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // Only a status of 1 with a non-null info changes limitCount. Otherwise the
                    // bean keeps the limitCount it arrived with.
                    if (1 == crossBangBean.getStatus() && crossBangBean.getInfo() != null) {

                        // canBuyType 0 marks ordinary goods, which get -1. updateGoods also sets
                        // -1 for any canBuyType that is not positive.
                        if (canBuyType == null || canBuyType == 0) {//不处理，属于普通商品

                            shopCarBeantemp.setLimitCount(-1);
                        } else {

                            // info is read through its string form. A non-numeric value throws,
                            // the catch below swallows it, and limitCount stays as it was.
                            int hasBuyCount = Integer.valueOf(crossBangBean.getInfo().toString());
                            // canBuyTimes 0 sets no limit on times.
                            if (shopCarBeantemp.getCanBuyTimes() > 0 && hasBuyCount >= shopCarBeantemp.getCanBuyTimes()) {

                                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                // Example: with canBuyTimes 2 and hasBuyCount 2, the limit is
                                // reached, the user gets a toast and limitCount becomes 0. With
                                // hasBuyCount 1, limitCount becomes canBuyCount.
                                shopCarBeantemp.setLimitCount(0);
                            } else {
                                shopCarBeantemp.setLimitCount(shopCarBeantemp.getCanBuyCount());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so a parse error still saves the change and posts the
                // events.
                updateGoods(shopCarBeantemp, op, true, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                //获取已买数量失败不处理，但是已添加的数量要恢复
                updateGoods(shopCarBeantemp, op, true, true);

            }
        });
    }


    /**
     * Selects first-level entry index. It updates the banner, fills categoryId if it is unset,
     * loads the goods and hands the list to the class view. An index past the end of yiJiData or a
     * null entry does nothing.
     */
    private void initVTab(int index) {
        if (ValidateUtil.isAbsList(yiJiData) && yiJiData.size() > index) {
            if (yiJiData.get(index) == null) {
                return;
            }
            //商品作为二级页面底图的 滚动图 显示
            String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
            if (ValidateUtil.isNotNull(s) && "1".equals(s)) {
                if (yiJiData.get(index).getBannerInfos() != null) {
                    initData2Banner(yiJiData.get(index).getBannerInfos());
                }
            }
            // A categoryId chosen earlier is kept. This is why the event handlers set categoryId
            // before calling paseHClassDatas.
            if (categoryId == -1) {
                Integer id = yiJiData.get(index).getId();
                if (id != null) {
                    categoryId = id;
                }
            }
            // The goods request starts before the class view is filled. It reads shopId,
            // categoryId and sortType as they are at this moment.
            initClassGoods();
            egglaActivityGoodsclassEvcv.setFirstClassDatas(yiJiData, index);
            egglaActivityGoodsclassEvcv.setOnItemSelected(new EgglaVScrollClassView.OnItemSelected<EgglaSecondaryBean.DataBean>() {
                @Override
                public void onItemSelected(EgglaSecondaryBean.DataBean data, int index) {


                    // Picking another category resets the sort to default before the goods reload,
                    // so a price sort does not carry over to the new category.
                    categoryId = data.getId();

                    sortType = 1;
                    updateSortTypeStatus(false);
                    //////////////////////////////////底图轮播图片UI处理///start/////////////////////////////////////////////////
                    String hasCategoryBanner = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
                    if (ValidateUtil.isNotNull(hasCategoryBanner) && "1".equals(hasCategoryBanner)) {
                        if (data != null && data.getBannerInfos() != null) {
                            initData2Banner(data.getBannerInfos());
                        }
                    }
                    //////////////////////////////////底图轮播图片UI处理///end/////////////////////////////////////////////////
                    initClassGoods();


                }
            });

        }
    }

    /**
     * 一级分类联动逻辑处理
     *
     * @param index
     */
    private void paseHClassDatas(int index) {
        // Resets the sort UI to default without a request, because initVTab loads the goods itself
        // right afterwards.
        sortType = 1;
        updateSortTypeStatus(false);
        initVTab(index);
    }

    /**
     * 根据一级分类和二级分类id 获取对应商品列表
     */
    private void initClassGoods() {
        // The goods request sends shopId, categoryId and sortType as strings. Failures are
        // ignored, so the list keeps its last data.
        ApiHomeActions.getGoodsList("" + shopId, "" + categoryId, "" + sortType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla分类商品" + categoryId, responseInfo.result);

                // A null parse result or a status other than 1 leaves the list unchanged. A
                // non-null data list, even an empty one, replaces it.
                EgglaHomeClassGoods homeClassGoodsEntity = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                if (homeClassGoodsEntity == null) {
                    return;
                }
                if (1 == homeClassGoodsEntity.getStatus()) {
                    List<EgglaHomeClassGoods.DataBean> dataBeans = homeClassGoodsEntity.getData();
                    if (dataBeans != null) {
                        initAdapter(dataBeans);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * 处理事件总线消息
     */
    public void onEventMainThread(CommonEvent event) {

        int key = event.getKey();

        switch (key) {

            // Key 51 is posted by updateGoods whenever a cart quantity changes. Reloading here
            // refreshes the quantities shown in the list.
            case 51:
                initClassGoods();
                break;
            // Changes from the shop page go through the purchase-limit check when canBuyType is
            // set. Otherwise they use the two-argument updateGoods, which takes shopId from this
            // fragment and delivery costs from the cached shop info.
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
            // Changes from the details page use the same check. Without canBuyType they use the
            // four-argument updateGoods, which copies shop and delivery fields from the product.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL://更新购物车商品
                if (event.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) event.getObj();
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(product, event.getOp(), true, true);
                    }
                }
                break;

            // A Long payload switches to that shop. Anything else sets shopId to -1, so initClass
            // shows the empty state. In both cases the category choice is cleared, so the first
            // category of the new list is selected.
            case CommonEventKey.EGGLA_SHOPID_UPDATE://通过shopid切换二级分类数据
                if (event.getObj() instanceof Long) {
                    shopId = (Long) event.getObj();
                    categoryId = -1;
                    initClass();
                } else {
                    shopId = -1L;
                    categoryId = -1;
                    initClass();
                }
                break;

            case CommonEventKey.EGGLA_CLASS_UPDATE://按基础分类id切换一级分类
                String value = event.getValue();

                // Finds the first-level entry whose baseCategoryId, turned into a string, equals
                // the event value. Entries with a null id are skipped. If none matches, the
                // current selection stays.
                if (yiJiData != null && yiJiData.size() > 0 && ValidateUtil.isNotNull(value)) {
                    for (int i = 0; i < yiJiData.size(); i++) {
                        EgglaSecondaryBean.DataBean singleSubjectData = yiJiData.get(i);
                        if (singleSubjectData.getId() == null) {
                            continue;
                        }
                        if (value.equals(singleSubjectData.getBaseCategoryId() + "")) {

                            // Setting categoryId first makes initVTab keep this id instead of
                            // taking it from the index.
                            categoryId = singleSubjectData.getId();
                            paseHClassDatas(i);
                            break;
                        }
                    }
                }

                break;
            // Finds a first-level entry by name. If no name matches, index 0 is shown, but
            // categoryId keeps its previous value because initVTab fills it only when it is -1.
            case CommonEventKey.GOTO_FENLEI://选择一级分类，
                if (event.getValue() != null) {
                    if (yiJiData != null && yiJiData.size() > 0) {
                        int index = 0;
                        //保证传过来的是一级分类
                        for (int i = 0; i < yiJiData.size(); i++) {
                            if (event.getValue().equals(yiJiData.get(i).getName())) {
                                index = i;
                                categoryId = yiJiData.get(i).getId();
                                break;
                            }
                        }
                        paseHClassDatas(index);
                    }
                }
                break;
        }
    }

    private void MoveToPosition(RecyclerView recyclerView, int position) {
        if (yiJiData != null && position < yiJiData.size()) {
            if (position >= 0) {
                recyclerView.scrollToPosition(position);
            }
        }
    }


    /**
     * Event-driven variant of updateGoods. It always saves the bean and posts only key 51. The
     * shop id is this fragment's shopId, and the free-shipping, fixed, distance, per-km and
     * delivery-time fields come from the cached shop info.
     */
    private void updateGoods(ShopCarBean product, int op) {
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }

        // Returns early when no shop info is cached. The product is not null-checked here because
        // the only caller checks the event object first.
        if (EgglaDataUtils.getShopInfoBean() == null) {
            return;
        }

        ShopInfoBean.InfoBean shopDetail = EgglaDataUtils.getShopInfoBean().getInfo();

        ShopCarBean shopCarBeantemp = new ShopCarBean();
        shopCarBeantemp.setNumber(product.getNumber());
        shopCarBeantemp.setMarkId(0);
        shopCarBeantemp.setUsername(product.getUsername());
        shopCarBeantemp.setShopId(shopId);
        shopCarBeantemp.setShopName(shopDetail.getShopName());
        shopCarBeantemp.setType(1);
        shopCarBeantemp.setCategoryId(product.getCategoryId());
        shopCarBeantemp.setGoodsId(product.getGoodsId());
        shopCarBeantemp.setSpecsId(product.getSpecsId());
        shopCarBeantemp.setIsZhekou(product.getIsZhekou());
        if (null != product.getSpecsName()) {
            shopCarBeantemp.setSpecsName(product.getSpecsName());
        } else {
            shopCarBeantemp.setSpecsName("");
        }
        shopCarBeantemp.goodsAttrVals = goodsAttrVals;
        shopCarBeantemp.setShopName(product.getShopName());
        shopCarBeantemp.setImageUrl(product.getImageUrl());
        shopCarBeantemp.setImageUrlB(product.getImageUrlB());
        shopCarBeantemp.setGoodsName(product.getGoodsName());
        shopCarBeantemp.setPrice(product.getPrice());
        shopCarBeantemp.setIsMultiSpecs(product.getIsMultiSpecs());
        shopCarBeantemp.setIsPeisong(product.getIsPeisong());
        shopCarBeantemp.setIsDaodian(product.getIsDaodian());
        shopCarBeantemp.setYunfei(product.getYunfei());
        shopCarBeantemp.setStartFree("" + product.getStartFree());
        shopCarBeantemp.setLat(product.getLat());
        shopCarBeantemp.setLng(product.getLng());
        shopCarBeantemp.setStock(product.getStock());
        shopCarBeantemp.setSchoolId(product.getSchoolId());
        shopCarBeantemp.setPacketPrice(product.getPacketPrice());
        shopCarBeantemp.setCanZhiYou(product.getCanZhiYou());
        shopCarBeantemp.setGoodsPacketPrice(product.getGoodsPacketPrice());
        shopCarBeantemp.setFreeYunFei(shopDetail.getFreeYunFei());
        shopCarBeantemp.setFixedCost(shopDetail.getFixedCost());
        shopCarBeantemp.setWithinDistance(shopDetail.getWithinDistance());
        shopCarBeantemp.setOneKmCost(shopDetail.getOneKmCost());
        shopCarBeantemp.setExpectDeliveryTime(shopDetail.getExpectDeliveryTime());
        shopCarBeantemp.setOriginalPrice(product.getOriginalPrice());
        shopCarBeantemp.setWeight(product.getWeight());
        shopCarBeantemp.setWithinWeight(product.getWithinWeight());
        shopCarBeantemp.setFixedWeightCost(product.getFixedWeightCost());
        shopCarBeantemp.setOneKgWeightCost(product.getOneKgWeightCost());

        shopCarBeantemp.setAgentId(product.getAgentId());
        shopCarBeantemp.setCanBuyCount(product.getCanBuyCount());

        if (product.getSquareId() != null && product.getSquareId() > 0) {
            shopCarBeantemp.setSquareId(product.getSquareId());
            shopCarBeantemp.setSquareName(product.getSquareName());
            shopCarBeantemp.setSquareNameLang(product.getSquareNameLang());
            shopCarBeantemp.setSquareShopId(product.getSquareShopId());
        }
        //是否限购商品
        shopCarBeantemp.setCanBuyType(product.getCanBuyType());
        shopCarBeantemp.setCanBuyTimes(product.getCanBuyTimes());
        shopCarBeantemp.setCheckStock(product.getCheckStock());
        shopCarBeantemp.setStock(product.getStock());
        shopCarBeantemp.setCloudGoodType(product.getCloudGoodType());
        shopCarBeantemp.setFreeGoods(product.isFreeGoods());
        shopCarBeantemp.setGoodsAttrsIds(product.getGoodsAttrsIds());
        shopCarBeantemp.setGoodTaxRate(product.getGoodTaxRate());
        shopCarBeantemp.setInitialPrice(product.getInitialPrice());
        shopCarBeantemp.setIsPointNoDelivery(product.getIsPointNoDelivery());

        if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
            try {
                shopCarBeantemp.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }

        List<ShopCarBean> dbGoods = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(),
                shopCarBeantemp.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());

        if (dbGoods != null && dbGoods.size() > 0 && dbGoods.get(0) != null) {

            shopCarBeantemp.setMarkId(dbGoods.get(0).getMarkId());
        }

        //这里限购商品需要重置限购计数
        if (shopCarBeantemp.getCanBuyType() != null && shopCarBeantemp.getCanBuyType() > 0) {
            shopCarBeantemp.setLimitCount(product.getLimitCount());
        } else {
            shopCarBeantemp.setLimitCount(-1);
        }

        // Unlike the four-argument version, the save here does not depend on a flag.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBeantemp);

        shopCarBeantemp.setFromPageName(getClass().getName());

        EventBus.getDefault().post(new CommonEvent(51, op, shopCarBeantemp));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the categories, which reselects by categoryId and reloads the
        // goods. stopRefresh in the callbacks ends the spinner.
        initClass();
    }
}
