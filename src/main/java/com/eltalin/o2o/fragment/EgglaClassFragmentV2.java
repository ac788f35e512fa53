/*
 * Shows a shop's goods catalog as a horizontal row of top categories, a vertical list of
 * subcategories and a goods list with sort tabs, plus an optional category banner. initData reads
 * the stored shop id and initClass fetches the category tree. Picking a top category runs
 * paseHClassDatas, which rebuilds categoryList, and initClassGoods then loads the goods for the
 * entry at selectLeftPos using the current sortType. Pulling down or up on the refresh layout
 * steps selectLeftPos back or forward through categoryList instead of reloading the same list.
 * Cart changes from the goods adapter or from EventBus events pass through getHasBuyCount and
 * updateGoods, which write a ShopCarBean to the local database and post events. firstCategoryId,
 * secondCategoryId, selectLeftPos and sortType are the state these paths share.
 */
package com.eltalin.o2o.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.eltalin.o2o.bean.EgglaSecondSortBean;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.widget.eggla.scrollclassview.hscrollview.EgglaHScrollClassView;
import com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview.EgglaVScrollClassViewV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类 版本2.0
 **/
public class EgglaClassFragmentV2 extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView finds every child view through it, so
     * onCreateView must have run first.
     */
    private View mView;
    private ImageView egglaActivityGoodsclassImgShopcar;
    private TextView egglaActivityGoodsclassEtSearch;
    private RecyclerView egglaActivityGoodsclassRv;
    private LinearLayout egglaFragmentClassLlContainer;
    private MultipleStatusView multipleStatusView;
    /**
     * Starts at 0 and is replaced by the stored shop id in initData or by an EGGLA_SHOPID_UPDATE
     * event. The value -1 makes initClass show the empty state without sending a request.
     */
    private Long shopId = 0L;
    /**
     * Read from the "type" argument. Any non-empty value, not only the two listed, hides
     * layout_head in initListsner; the same value is also handed to PrimaryClassListAdapter.
     */
    private String type = "";//1商家，2商家点进分类页面时候，无需显示返回和购物车以及头部店铺信息
    /**
     * Created in initData after initClass has been started; initClass's success callback calls
     * setData on it.
     */
    private PrimaryClassListAdapter primaryClassListAdapter;
    private RecyclerView rv_yiji;//一级分类
    /**
     * Top categories from the last successful category request. The list is cleared and refilled
     * in place, so the adapter and the event handlers keep referring to the same list object.
     */
    private List<EgglaSecondaryBean.DataBean> yiJiData=new ArrayList<>();
    private LinearLayout layout_head;//作为scrollView的头
    private TextView tv_shop_type;//商家类型
    private SmartRefreshLayout smartRefreshLayout;
    private ClassicsHeader smartRefreshLayout_head;
    /**
     * Id of the subcategory whose goods were last requested. If initClassGoods gets a position
     * outside categoryList, this keeps its old value and that previous id is sent again.
     */
    private int getGoodsSortId;

    //轮播图
    private BGABanner bgaBanner;
    /**
     * Id, as a string, of the first entry of categoryList as last built by paseHClassDatas.
     * initClass compares it with the top-level ids to reselect a category, and a shop change
     * resets it to "".
     */
    private String firstCategoryId = "";
    /**
     * Id of the subcategory last picked in the vertical list. paseHClassDatas uses it to restore
     * that position when the first id of categoryList has not changed. It is cleared whenever a
     * different top category is taken.
     */
    private String secondCategoryId = "";
    /**
     * Horizontal layout manager for rv_yiji, created in initData.
     */
    private LinearLayoutManager topCategoryLayoutManager;

    /**
     * Inflates the layout, registers for EventBus events and reads the "type" argument; no child
     * view is touched until onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_goodsclass_v2, container, false);
        // EventBus throws if the same subscriber registers twice. The check matters because a new
        // view can be created for an instance that is still registered, since unregistration
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null){
            // getString returns null when the argument is absent, so type can end up null here
            // instead of "".
            type = getArguments().getString("type");
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView creates smartRefreshLayout and finds rv_yiji, and initData
        // uses both. initListsner reads type, which onCreateView has already set.
        initView();
        initData();
        initListsner();
    }

    /**
     * The three sort tabs, for overall, sales and price order, in that order.
     */
    private TextView egglaActivityGoodsclassZh,egglaActivityGoodsclassXl,egglaActivityGoodsclassJg;
    private EgglaHScrollClassView egglaActivityGoodsclassEhcv;
    private EgglaVScrollClassViewV2 egglaActivityGoodsclassEvcv;
    /**
     * Finds every view and selects the overall tab so it matches the default sortType of 1. The
     * banner is shown and given its adapter only when the stored flag equals "1". The status view
     * is left in loading until initClass reports a result.
     */
    public void initView(){
        egglaActivityGoodsclassEtSearch = mView.findViewById(R.id.eggla_activity_goodsclass_et_search);
        egglaActivityGoodsclassImgShopcar = mView.findViewById(R.id.eggla_activity_goodsclass_img_shopcar);
        egglaActivityGoodsclassEhcv = mView.findViewById(R.id.eggla_activity_goodsclass_ehcv);
        egglaActivityGoodsclassEvcv = mView.findViewById(R.id.eggla_activity_goodsclass_evcv);
        egglaActivityGoodsclassZh = mView.findViewById(R.id.eggla_activity_goodsclass_zh);
        egglaActivityGoodsclassXl = mView.findViewById(R.id.eggla_activity_goodsclass_xl);
        egglaActivityGoodsclassJg = mView.findViewById(R.id.eggla_activity_goodsclass_jg);

        egglaActivityGoodsclassRv = mView.findViewById(R.id.eggla_activity_goodsclass_rv);
        layout_head =  mView.findViewById(R.id.layout_head);
        tv_shop_type =  mView.findViewById(R.id.tv_shop_type);
        rv_yiji =  mView.findViewById(R.id.rv_yiji);
        bgaBanner = mView.findViewById(R.id.eggla_view_home_banner_bga);
        egglaFragmentClassLlContainer = mView.findViewById(R.id.eggla_fragment_class_ll_container);
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        egglaActivityGoodsclassRv.setLayoutManager(new LinearLayoutManager(getContext()));
        egglaActivityGoodsclassZh.setSelected(true);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        // The status-bar view must be assigned before its height is applied.
        addStatusBarHeight2StatusView();

        String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
        // Only the exact string "1" turns the banner on. initBgaSetting runs only in this branch,
        // so a hidden banner never gets an adapter.
        if(ValidateUtil.isNotNull(s) && s.equals("1")){
            bgaBanner.setVisibility(View.VISIBLE);
            initBgaSetting();
        }else{
            bgaBanner.setVisibility(View.GONE);
        }

        // A retry from the error or empty state shows loading again and refetches the categories
        // for the current shopId.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleStatusView.showLoading();
                initClass();
            }
        });
        // initClass's callback replaces this with content, empty or error. A response whose status
        // is not 1 leaves it unchanged.
        multipleStatusView.showLoading();
        //获取刷新组件对象
        smartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartRefreshLayout);
        //拉动距离
        smartRefreshLayout.setDragRate(0.7f);
        //设置 回弹动画时长（毫秒）
        smartRefreshLayout.setReboundDuration(200);
        //底部高度（代替拖出效果）单位：dp
        smartRefreshLayout.setFooterHeight(140);
        //上拉加载的百分比
        smartRefreshLayout.setFooterTriggerRate(1.0f);
        //主体颜色
        smartRefreshLayout.setPrimaryColors(getResources().getColor(com.mobile.auth.R.color.colorPrimary));
    }
    /**
     * 监听
     **/
    private void initListsner(){
        // All five views share this fragment's onClick, which tells them apart by view id.
        egglaActivityGoodsclassZh.setOnClickListener(this);
        egglaActivityGoodsclassXl.setOnClickListener(this);
        egglaActivityGoodsclassJg.setOnClickListener(this);
        egglaActivityGoodsclassImgShopcar.setOnClickListener(this);
        egglaActivityGoodsclassEtSearch.setOnClickListener(this);
        // Hides the header that holds search and cart. This happens when the fragment was opened
        // with any non-empty type argument.
        if(ValidateUtil.isNotNull(type)){
            layout_head.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        // The three sort tabs set sortType and call updateSortTypeStatus(true), which reloads the
        // goods of the current subcategory. Search and cart only start an activity.
        switch (view.getId()){
            case R.id.eggla_activity_goodsclass_et_search://搜索
                getContext().startActivity(new Intent(getContext(), EgglaSearchActivity.class));
                break;
            case R.id.eggla_activity_goodsclass_img_shopcar://购物车
                startActivity(new Intent(getContext(), EgglaCarActivity.class));
                break;
            //综合
            case R.id.eggla_activity_goodsclass_zh:
                sortType = 1;
                updateSortTypeStatus(true);
                break;
            //销量
            case R.id.eggla_activity_goodsclass_xl:
                sortType = 2;
                updateSortTypeStatus(true);
                break;
            //价格
            case R.id.eggla_activity_goodsclass_jg:
                // The price tab toggles the direction. A first tap from overall or sales gives 3
                // (ascending), the next tap gives 4 (descending), and a third tap gives 3 again.
                if (sortType == 3){
                    sortType = 4;
                }else {
                    sortType = 3;
                }
                updateSortTypeStatus(true);
                break;
                default:
                    break;
        }
    }

    /**
     * Sets the selected state of the three tabs from sortType and swaps the arrow icon on the
     * price tab. Only user taps pass true and reload goods. Callers that change category reset
     * sortType and call initClassGoods themselves, so passing true there would send the goods
     * request twice.
     */
    private void updateSortTypeStatus(boolean fromUserAction) {
        Drawable drawTop = null;
        switch (sortType) {
            //综合
            case 1:
                egglaActivityGoodsclassZh.setSelected(true);
                egglaActivityGoodsclassXl.setSelected(false);
                drawTop = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            //销量
            case 2:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(true);
                drawTop = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            //正序
            case 3:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawTop = getResources().getDrawable(R.drawable.eggla_ic_jg_up);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
            //逆序
            case 4:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawTop = getResources().getDrawable(R.drawable.eggla_ic_jg_down);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
            default:
                break;
        }
        // drawTop stays null only for a sortType outside 1 to 4; the tabs and the icon are then
        // left as they were.
        if (drawTop != null) {
            egglaActivityGoodsclassJg.setCompoundDrawablesWithIntrinsicBounds( null, null, drawTop, null);
        }
        if (fromUserAction) {
            // Reloads with the new sortType for the subcategory at selectLeftPos, keeping the
            // user's place in the vertical list.
            initClassGoods(selectLeftPos);
        }
    }
    /**
     * Value of the type argument used for the shop-detail case; any non-empty type hides the
     * header.
     */
    public class TYPE_CODE{
        public static final String TYPE_SHOP_DETAIL = "1";
    }
    /**
     * Argument keys. S_TYPE equals the key read in onCreateView.
     */
    public  class EXTRA_CODE{
        public static final String SHOPID="shopId";
        public static final String S_TYPE = "type";
    }
    /**
     * Sets shopId from the stored selection, starts the category request, then builds the
     * top-category adapter and the pull listeners. initClass runs before primaryClassListAdapter
     * is assigned a few lines below, and its success callback uses that adapter.
     */
    public void initData(){
        String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        if(ValidateUtil.isNotNull(userSelectLocationShopId)){
            // Long.parseLong throws NumberFormatException if the stored text is not a whole
            // number.
            shopId = Long.parseLong(userSelectLocationShopId);
        }
        initClass();
        primaryClassListAdapter = new PrimaryClassListAdapter(getActivity(),type);
        topCategoryLayoutManager = new LinearLayoutManager(getActivity());
        topCategoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_yiji.setLayoutManager(topCategoryLayoutManager);
        rv_yiji.setAdapter(primaryClassListAdapter);
        // A tap on a top category highlights it, shows that category's banners when the flag is
        // "1", and clears secondCategoryId. Clearing it stops paseHClassDatas from restoring a
        // subcategory position from the old category into the new list.
        primaryClassListAdapter.setOnItemDetailClickListener(new PrimaryClassListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(EgglaSecondaryBean.DataBean product,int position) {
                primaryClassListAdapter.setThisPosition(position);
                primaryClassListAdapter.notifyDataSetChanged();
                String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
                if(ValidateUtil.isNotNull(s) && s.equals("1")){
                    initData2Banner(product.getBannerInfos());
                }
                secondCategoryId = "";
                paseHClassDatas(product);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling down moves to the previous subcategory. For example, selectLeftPos 2
                // becomes 1, the vertical list reselects index 1 and the goods of categoryList[1]
                // load; the refresh animation ends in that request's callback. At index 0 only the
                // animations are stopped.
                if (selectLeftPos > 0) {
                    selectLeftPos--;
                    initVTab(categoryList, selectLeftPos);
                    initClassGoods(selectLeftPos);
                } else {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pulling up moves to the next subcategory. With 3 entries and selectLeftPos 2 the
                // test 3 > 2 + 1 fails, so the animations are just stopped; initClassGoods also
                // disables load-more on the last entry.
                if (ValidateUtil.isAbsList(categoryList) && categoryList.size() > selectLeftPos + 1) {
                    selectLeftPos++;
                    initVTab(categoryList, selectLeftPos);
                    initClassGoods(selectLeftPos);
                } else {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * 初始化分类
     **/
    private void initClass(){
        // -1 is set by EGGLA_SHOPID_UPDATE when the event carries no Long. The empty state is then
        // shown without any request.
        if (shopId == -1){
            multipleStatusView.showEmpty();
            return;
        }
        ApiHomeActions.getCategoryList(shopId + "" ,"1",new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("EEE分类",responseInfo.result);
                Gson gson = new Gson();
                EgglaSecondaryBean egglaSecondarySort = gson.fromJson(responseInfo.result, EgglaSecondaryBean.class);
                // Any other status changes nothing on screen, so the loading view stays up.
                if (1 == egglaSecondarySort.getStatus()){
                    List<EgglaSecondaryBean.DataBean> data = egglaSecondarySort.getData();
                    if (ValidateUtil.isAbsList(data)) {
                        multipleStatusView.showContent();
                        yiJiData.clear();
                        yiJiData.addAll(data);
                        primaryClassListAdapter.setData(yiJiData);
                        // With a remembered id, the matching top category is highlighted, scrolled
                        // to and parsed. If no id matches, nothing is parsed, so categoryList and
                        // the goods keep their previous content.
                        if (ValidateUtil.isNotNull(firstCategoryId)) {

                            for (int i = 0; i < data.size(); i++) {
                                EgglaSecondaryBean.DataBean dataBean = data.get(i);
                                // Ids are compared as strings, so a firstCategoryId of "12"
                                // matches a bean whose getId() is 12.
                                if (dataBean != null && ValidateUtil.isAbsInteger(dataBean.getId()) && firstCategoryId.equals(dataBean.getId() + "")) {
                                    primaryClassListAdapter.setThisPosition(i);
                                    primaryClassListAdapter.notifyDataSetChanged();
                                    MoveToPosition(rv_yiji, i);
                                    paseHClassDatas(data.get(i));
                                    break;
                                }
                            }
                        } else {
                            // Without a remembered id, the first top category is parsed; its entry
                            // is the one the adapter shows as selected unless setThisPosition is
                            // called.
                            paseHClassDatas(data.get(0));
                        }

                        // By this point paseHClassDatas has already run and set firstCategoryId to
                        // the id of categoryList's first entry whenever that id is non-null. The
                        // check below therefore sees that new value, not the one tested above.
                        String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
                        if (ValidateUtil.isNotNull(s) && "1".equals(s)) {
                            if (ValidateUtil.isNotNull(firstCategoryId)){
                                for (int i = 0; i < data.size(); i++) {
                                    EgglaSecondaryBean.DataBean dataBean = data.get(i);
                                    if (dataBean != null && ValidateUtil.isAbsInteger(dataBean.getId()) && firstCategoryId.equals(dataBean.getId() + "")) {
                                        initData2Banner(data.get(i).getBannerInfos());
                                        primaryClassListAdapter.setThisPosition(i);
                                        primaryClassListAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }else {
                                // The first category's banners are applied only when its list is
                                // non-null; otherwise the banner keeps its old items.
                                if (data.get(0).getBannerInfos()!=null){
                                    initData2Banner(data.get(0).getBannerInfos());
                                }
                            }
                        }
                    }else {
                        multipleStatusView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the error view, whose retry button calls initClass
                // again.
                multipleStatusView.showError();
            }
        });
    }
    /**
     * A null data is treated as an empty list.
     */
    private void initData2Banner(List<EgglaSecondaryBean.DataBean.BannerInfosBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        //设置是否开启自动轮播，在 setData() 之前调用
        bgaBanner.setAutoPlayAble(data.size() > 1);
        //此行代码放到初始化代码的最末尾
        bgaBanner.setData(R.layout.eggla_item_home_banner, data, null);
    }
    /**
     * Each banner item loads its model's image URL into the item's ImageView with Glide. The click
     * delegate is empty, so tapping a banner does nothing.
     */
    private void initBgaSetting() {
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {
                ImageView img = itemView.findViewById(R.id.eggla_view_home_banner_img);
                Glide.with(getContext()).load(model.getImageUrl()).into(img);
            }
        });

        //为BGABanner设置点击事件
        bgaBanner.setDelegate(new BGABanner.Delegate<View, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {
            }
        });
    }
    /**
     * 获取商品详情
     **/
    private void getGoodsDetail(Long shopId,Long categoryId,Long goodsId){
        ApiHomeActions.getGoodsDetailList(shopId+"",categoryId+"",goodsId+"",new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gs = new Gson();
                //商品详情/规格
                SingleGoodsBean goodsBean;
                // A malformed response is printed and the method returns, so no popup appears.
                try {
                    goodsBean = gs.fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == goodsBean) {
                    return;
                }
                if (1 == goodsBean.getStatus()){
                    if(goodsBean.getInfo() == null){
                        return;
                    }
                    if(goodsBean.getInfo().getShopInfo() == null){
                        return;
                    }
                    try {
                        // Any exception from building or showing the popup is caught and printed.
                        new ShowSpecsGoodsPopWindowsUtil().showSpec(goodsBean,getActivity(),egglaFragmentClassLlContainer,0,SharePreferenceMethodUtils.getShareUserName(),categoryId,shopId, 2, sysCommon.getMoneyFlag(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Copies a cart item into a new ShopCarBean, takes the localized shop name from the cached
     * shop info, reuses the markId of a matching local database row, sets limitCount, then saves
     * and posts when asked. It returns early if the item, the cached shop info or its info is
     * null. Every call in this class passes true for both isSave and isPost.
     */
    private void updateGoods(ShopCarBean singleGoods, int op,boolean isSave,boolean isPost) {
        if(singleGoods == null){
            return;
        }
        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if(shopInfoBean == null){
            return;
        }
        ShopInfoBean.InfoBean info = shopInfoBean.getInfo();
        if(info == null){
            return;
        }

        // A missing attribute value becomes "", so the database lookup and the saved bean use an
        // empty string instead of null.
        String goodsAttrVals="";


        if(ValidateUtil.isNotNull(singleGoods.goodsAttrVals)){
            goodsAttrVals = singleGoods.goodsAttrVals;
        }
        ShopCarBean product = new ShopCarBean();
        product.setNumber(singleGoods.getNumber());
        // markId stays 0 unless the lookup below finds a stored row for the same item; the saved
        // bean then carries that row's markId.
        product.setMarkId(0);
        product.setUsername(singleGoods.getUsername());
        product.setShopId(singleGoods.getShopId());
        product.setShopName(singleGoods.getShopName());
        product.setType(1);
        product.setCategoryId(singleGoods.getCategoryId());
        product.setGoodsId(singleGoods.getGoodsId());
        product.setSpecsId(singleGoods.getSpecsId());

        product.setIsZhekou(singleGoods.getIsZhekou());
        // A null spec name is stored as "".
        if (singleGoods.getSpecsName() != null) {
            product.setSpecsName(singleGoods.getSpecsName());
        }else{
            product.setSpecsName("");
        }
        product.goodsAttrVals = goodsAttrVals;
        product.setShopName(singleGoods.getShopName());
        // Falls back to "" when the cached shop info has no localized name.
        product.setShopNameLang(ValidateUtil.isNotNull(info.getShopNameLang())? info.getShopNameLang():"");
        product.setImageUrl(singleGoods.getImageUrl());
        product.setImageUrlB(singleGoods.getImageUrlB());
        product.setGoodsName(singleGoods.getGoodsName());
        product.setPrice(singleGoods.getPrice());
        product.setIsMultiSpecs(singleGoods.getIsMultiSpecs());
        product.setIsPeisong(singleGoods.getIsPeisong());
        product.setIsDaodian(singleGoods.getIsDaodian());
        product.setYunfei(singleGoods.getYunfei()+"");
        product.setStartFree(singleGoods.getStartFree()+"");
        product.setLat(singleGoods.getLat());
        product.setLng(singleGoods.getLng());
        product.setStock(singleGoods.getStock());
        product.setSchoolId(singleGoods.getSchoolId());

        product.setPacketPrice(singleGoods.getPacketPrice());
        product.setCanZhiYou(singleGoods.getCanZhiYou());
        product.setGoodsPacketPrice(singleGoods.getGoodsPacketPrice());
        product.setAppointAfterTime(singleGoods.getAppointAfterTime());
        product.setAppointAfterDate(singleGoods.getAppointAfterDate());
        product.setIsAppointment(singleGoods.getIsAppointment());
        product.setFreeYunFei(singleGoods.getFreeYunFei());
        product.setFixedCost(singleGoods.getFixedCost());
        product.setWithinDistance(singleGoods.getWithinDistance());
        product.setOneKmCost(singleGoods.getOneKmCost());
        product.setGroup(singleGoods.isGroup());
        product.setExpectDeliveryTime(singleGoods.getExpectDeliveryTime());
        product.setOriginalPrice(singleGoods.getOriginalPrice());
        product.setWeight(singleGoods.getWeight());
        product.setWithinWeight(singleGoods.getWithinWeight());
        product.setFixedWeightCost(singleGoods.getFixedWeightCost());
        product.setOneKgWeightCost(singleGoods.getOneKgWeightCost());
        product.setSchoolName(singleGoods.getSchoolName());
        product.setAgentId(singleGoods.getAgentId());
        product.setCanBuyCount(singleGoods.getCanBuyCount());
        // Square fields are copied only for a positive squareId; otherwise they keep ShopCarBean's
        // defaults.
        if(singleGoods.getSquareId()!=null && singleGoods.getSquareId()>0){
            product.setSquareId(singleGoods.getSquareId());
            product.setSquareName(singleGoods.getSquareName());
            product.setSquareNameLang(singleGoods.getSquareNameLang());
            product.setSquareShopId(singleGoods.getSquareShopId());
        }

        product.setCanBuyType(singleGoods.getCanBuyType());
        product.setCanBuyTimes(singleGoods.getCanBuyTimes());
        product.setCheckStock(singleGoods.getCheckStock());
        product.setStock(singleGoods.getStock());
        product.setCloudGoodType(singleGoods.getCloudGoodType());
        product.setFreeGoods(singleGoods.isFreeGoods());
        product.setGoodsAttrsIds(singleGoods.getGoodsAttrsIds());
        product.setGoodTaxRate(singleGoods.getGoodTaxRate());
        product.setInitialPrice(singleGoods.getInitialPrice());
        product.setIsPointNoDelivery(singleGoods.getIsPointNoDelivery());
        // An exception from this setter is ignored and the rest of the update still runs.
        if(ValidateUtil.isNotNull(singleGoods.getGoodsPriceNumberJson())) {
            try {
                product.setGoodsPriceNumberJson(singleGoods.getGoodsPriceNumberJson());
            }catch (Exception e ){

            }
        }

        //更新数据库列表
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(singleGoods.getShopId(), singleGoods.getGoodsId(),product.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        // The lookup keys are shop id, goods id, spec id, attribute values and the current user
        // name. Only the first row returned is used.
        if(dbGoodsList != null && dbGoodsList.size() >0 && dbGoodsList.get(0) != null){
            product.setMarkId(dbGoodsList.get(0).getMarkId());
        }
        // limitCount is -1 whenever canBuyType is null or not positive. Otherwise the item's own
        // limitCount is kept, which getHasBuyCount may have set just before.
        if(product.getCanBuyType()!=null && product.getCanBuyType()>0){
            product.setLimitCount(singleGoods.getLimitCount());
        }else{
            product.setLimitCount(-1);
        }
        if (isSave){
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        }

        if (isPost){
            product.setFromPageName(getClass().getName());
            // Key 51 also reaches this fragment's own onEventMainThread, which reloads the current
            // goods list. EGGLA_UPDATE_COUNTS_MODIFY is posted only by this overload.
            EventBus.getDefault().post(new CommonEvent(51,op, product));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
        }
    }


    /**
     * 获取已购买的数量
     **/
    private void getHasBuyCount(ShopCarBean product,Integer canBuyType,int op){
        int buyCountType = 0;
        switch (canBuyType){
            case 1:
                buyCountType = 0;
                break;
            case 2:
                buyCountType = 1;
                break;
        }
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId()+"",buyCountType+"",new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    HasBuyCountBean goodsBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    // Only a status of 1 with a non-null info changes limitCount. Any other answer
                    // passes the product on with its limitCount unchanged.
                    if (1 == goodsBean.getStatus() && goodsBean.getInfo() != null) {
                        // canBuyType 0 gives limitCount -1, the same value updateGoods uses for
                        // types that are not positive.
                        if (canBuyType == null || canBuyType == 0) {
                            product.setLimitCount(-1);
                        } else {
                            // info is read through its text form. For example, with canBuyTimes 3,
                            // a count of 3 shows the toast and sets limitCount 0, while a count of
                            // 2 sets it to canBuyCount. Text that is not an integer throws, is
                            // caught below, and leaves limitCount unchanged.
                            int busyCount = Integer.valueOf(goodsBean.getInfo().toString());
                            // canBuyTimes 0 sets no limit on times.
                            if(product.getCanBuyTimes() > 0 && busyCount >= product.getCanBuyTimes()){
                                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            }else{
                                product.setLimitCount(product.getCanBuyCount());
                            }

                        }
                    }
                }catch (Exception e ){
                    e.printStackTrace();
                }

                // Runs after the try block, so the cart is still updated when the response could
                // not be read.
                updateGoods(product,op,true,true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the product is saved and posted with the limitCount it
                // already had.
                updateGoods(product,op,true,true);
            }
        });
    }

    /**
     * Index into categoryList of the subcategory whose goods are shown. paseHClassDatas resets it
     * to 0, and it is changed by picks in the vertical list and by the pull gestures.
     */
    protected int selectLeftPos = 0;

    /**
     * Resets the sort to overall and rebuilds categoryList from a top category's subcategories,
     * then chooses which entry to load. When there are none, one entry named with the All string
     * and the top category's own id is inserted at index 0, so goods are then requested by the top
     * category's id. A new first id selects index 0 and clears secondCategoryId. An unchanged
     * first id with a remembered secondCategoryId restores that entry, and any other case selects
     * index 0.
     */
    private void paseHClassDatas(EgglaSecondaryBean.DataBean data) {
        sortType = 1;
        updateSortTypeStatus(false);
        List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> secondarys = data.getGoodsCategoryVOList();
        if (secondarys == null || secondarys.size() == 0) {
            //如果没有二级分类，为了下面的分类获取商品使用，把大分类做为二级分类定死
            if (secondarys == null) {
                secondarys = new ArrayList<>();
            }
            EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean secondaryBean = new EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean();
            secondaryBean.setName(GetTextUtil.getResText(getContext(),com.eltalin.common.R.string.All));
            secondaryBean.setId(data.getId());
            secondarys.add(0,secondaryBean);
        }
        //初始化商品分类列表实体数据
        if (ValidateUtil.isAbsList(categoryList)) {
            // The same list object is reused, so the vertical view and initClassGoods see the new
            // entries.
            categoryList.clear();
        }

        if (selectLeftPos != 0) {
            selectLeftPos = 0;
        }
        for (int i = 0; i < secondarys.size(); i++) {
            EgglaSecondSortBean sortBean = new EgglaSecondSortBean();
            sortBean.setName(secondarys.get(i).getName());
            sortBean.setId(secondarys.get(i).getId());
            sortBean.setNameLang(secondarys.get(i).getNameLang());
            categoryList.add(sortBean);
            LogUtils.eTag("TEST--", categoryList.size()+"+++"+categoryList.get(i).getName());
        }

        // If the first entry's id is null, no tab is set and no goods are loaded.
        if(categoryList.get(0).getId() != null){
            // For example, with firstCategoryId "5", a new first entry with id 5 and
            // secondCategoryId "8" at index 2, the middle branch sets selectLeftPos 2 and loads
            // index 2. If no entry has id 8, nothing is loaded and selectLeftPos stays 0.
            if(!firstCategoryId.equals(categoryList.get(0).getId()+"")){
                firstCategoryId = categoryList.get(0).getId()+"";
                secondCategoryId = "";
                initVTab(categoryList, 0);
                initClassGoods(0);
            }else if(firstCategoryId.equals(categoryList.get(0).getId()+"") && ValidateUtil.isNotNull(secondCategoryId)){
                for(int i = 0;i < categoryList.size(); i++){
                    // The index is used in both lists; they have the same length and order because
                    // categoryList was just built from secondarys.
                    EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean dataBeanTemp = secondarys.get(i);
                    if(dataBeanTemp!= null && dataBeanTemp.getId()!= null && secondCategoryId.equals(dataBeanTemp.getId()+"")){
                        selectLeftPos = i;
                        initVTab(categoryList, i);
                        initClassGoods(i);
                        break;
                    }
                }
            }else {
                firstCategoryId = categoryList.get(0).getId()+"";
                secondCategoryId = "";
                initVTab(categoryList, 0);
                initClassGoods(0);
            }
        }
    }
    //商品分类列表
    private List<EgglaSecondSortBean> categoryList = new ArrayList<>();


    /**
     * Hands the list and selected index to the vertical view and installs a new selection
     * listener. A pick records the index in selectLeftPos and the id in secondCategoryId, resets
     * the sort to overall and loads that entry's goods. i must be inside firstList, since the log
     * line reads firstList.get(i).
     */
    private void initVTab(List<EgglaSecondSortBean> firstList, int i) {
        LogUtils.eTag("TEST--", firstList.size()+"++left++"+firstList.get(i).getName());
        egglaActivityGoodsclassEvcv.setClassDatas(firstList,i);
        egglaActivityGoodsclassEvcv.setOnItemSelected(new EgglaVScrollClassViewV2.OnItemSelected() {
            @Override
            public void onItemSelected(EgglaSecondSortBean secondaryBean,int position) {
                selectLeftPos = position;
                secondCategoryId = "" + secondaryBean.getId();
                sortType = 1;
                updateSortTypeStatus(false);
                initClassGoods(selectLeftPos);
            }
        });
    }
    private int sortType = 1; //1:默认  2:销量排序     3：正序价格    4:逆序价格
    /**
     * Pull-down is enabled only for positions above 0 and pull-up only when a later entry exists.
     * For example, with 4 entries and position 3 refresh is on and load-more is off. The request
     * sends shopId, getGoodsSortId and sortType. Any non-null response or a failure ends both pull
     * animations.
     */
    private void initClassGoods(int position){
        if (position == 0){
            smartRefreshLayout.setEnableRefresh(false);
        }else {
            smartRefreshLayout.setEnableRefresh(true);
        }
        // For a position outside categoryList, getGoodsSortId and the load-more state keep their
        // previous values.
        if(ValidateUtil.isAbsList(categoryList) && categoryList.size() > position){
            LogUtils.eTag("TEST--", getGoodsSortId +"++right++"+categoryList.size()+"++"+position);
            getGoodsSortId = categoryList.get(position).getId();
            if (categoryList.size() == position + 1){
                smartRefreshLayout.setEnableLoadmore(false);
            }else {
                smartRefreshLayout.setEnableLoadmore(true);
            }
        }
        ApiHomeActions.getGoodsList(shopId + "", getGoodsSortId + "",sortType + "",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EgglaHomeClassGoods bean = new Gson().fromJson(responseInfo.result,EgglaHomeClassGoods.class);
                // A null result returns before the pull animations are ended.
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()){
                    if (sortGoodsBean.size() != 0){
                        sortGoodsBean.clear();
                    }
                    // A null data field becomes an empty list, so the adapter shows no goods
                    // instead of the old ones.
                    sortGoodsBean = bean.getData() != null ? bean.getData() : new ArrayList<EgglaHomeClassGoods.DataBean>();
                    if (sortGoodsBean != null) {
                        initAdapter(sortGoodsBean);
                    }
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        });
    }
    /**
     * Created on the first goods result; later results replace its data through setNewData.
     */
    private EgglaClassGoodsAdapter baseQuickAdapter;
    private List<EgglaHomeClassGoods.DataBean> sortGoodsBean = new ArrayList<>();
    /**
     * Scrolls the goods list to the top for each new result. A tap on an item opens the goods
     * details with its shop, category and goods ids. The ll_btn_sel child does nothing for company
     * users; it opens the details when the style flag is "1" and otherwise fetches the details for
     * the spec popup. The two-argument cart callback saves and posts directly, while the
     * three-argument one goes through getHasBuyCount first.
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> bean) {
        egglaActivityGoodsclassRv.setFocusableInTouchMode(false);
        egglaActivityGoodsclassRv.setFocusable(false);
        egglaActivityGoodsclassRv.scrollToPosition(0);
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new EgglaClassGoodsAdapter(getActivity(), bean);
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current data rather than from the list first passed
                    // in, so positions still match after setNewData.
                    EgglaHomeClassGoods.DataBean goodsInfo = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId",goodsInfo.getShopId());
                    bundle.putLong("categoryId",goodsInfo.getCategoryId());
                    bundle.putLong("goodsId",goodsInfo.getId());
                    EgglaStartActivityUtil.gotoGoodsDetails(getContext(),bundle);
                }
            });

            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean goodsDetail = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData().get(position);

                    if (view.getId() == R.id.ll_btn_sel) {
                        if (EgglaDataUtils.isCompanyUser()){
                            return;
                        }
                        if("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())){
                            //使用新样式的跳转
                            EgglaHomeClassGoods.DataBean goodsInfo = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putLong("shopId",goodsInfo.getShopId());
                            bundle.putLong("categoryId",goodsInfo.getCategoryId());
                            bundle.putLong("goodsId",goodsInfo.getId());
                            EgglaStartActivityUtil.gotoGoodsDetails(getContext(),bundle);
                        }else{
                            //原来的弹框样式
                            //商品规格
                            getGoodsDetail(goodsDetail.getShopId(),goodsDetail.getCategoryId(),goodsDetail.getId());
                        }
                    }
                }
            });

            baseQuickAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean product, int op) {
                    // Saves and posts without a purchase-count check.
                    updateGoods(product, op,true,true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int op, boolean isJieFeng) {
                    getHasBuyCount(product,product.getCanBuyType(),op);
                }

                @Override
                public void delShop(Long shopId) {

                }
            });
            egglaActivityGoodsclassRv.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(bean);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新页面
     **/
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.EGGLA_SHOPID_UPDATE:
                // A Long payload becomes the new shopId; anything else sets -1 so initClass shows
                // the empty state. Clearing firstCategoryId makes initClass select the first top
                // category of the new tree.
                if(event.getObj() instanceof Long){
                    shopId  = (Long) event.getObj();
                    firstCategoryId = "";
                    initClass();
                }else{
                    shopId = -1L;
                    firstCategoryId = "";
                    initClass();
                }
                break;
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP://购物车数量增加
                if(event.getObj() != null){
                    // The payload is cast without a type check and must be a ShopCarBean.
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    if(shopCarBean.getCanBuyType() != null){
                        getHasBuyCount(shopCarBean,shopCarBean.getCanBuyType(),event.getOp());
                    }else{
                        // Without a canBuyType, the two-argument updateGoods is used. It takes the
                        // shop id from this fragment's shopId and the delivery-cost fields from
                        // the cached shop info, and it posts key 51 only.
                        updateGoods(shopCarBean,event.getOp());
                    }
                }
                break;
            case 51:
                // Reloads the goods at selectLeftPos with the current sort. This also runs after
                // this fragment's own updateGoods posts key 51.
                initClassGoods(selectLeftPos);
                break;
            case CommonEventKey.EGGLA_CLASS_UPDATE:
                // This local shadows the field of the same name. The match uses
                // getBaseCategoryId(), while getId() only has to be non-null. If nothing matches,
                // no state changes.
                String firstCategoryId = event.getValue();
                if(yiJiData != null && yiJiData.size()>0 && ValidateUtil.isNotNull(firstCategoryId)) {
                    int thisSelectPosition = 0;
                    for (int i = 0; i < yiJiData.size(); i++) {
                        EgglaSecondaryBean.DataBean bean = yiJiData.get(i);
                        if(bean.getId() != null && firstCategoryId.equals(bean.getBaseCategoryId()+"")) {
                            thisSelectPosition = i;
                            primaryClassListAdapter.setThisPosition(thisSelectPosition);
                            primaryClassListAdapter.notifyDataSetChanged();
                            String s = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
                            if(ValidateUtil.isNotNull(s) && s.equals("1")){
                                initData2Banner(bean.getBannerInfos());
                            }
                            MoveToPosition(rv_yiji,thisSelectPosition);
                            paseHClassDatas(bean);
                            break;
                        }
                    }
                }
                break;
            case CommonEventKey.GOTO_FENLEI:
                String firstName = event.getValue();
                // Matches the top category by name and falls back to index 0 when none matches.
                // Unlike EGGLA_CLASS_UPDATE, this path neither changes the banner nor scrolls
                // rv_yiji.
                if (firstName != null && yiJiData!=null){
                    if (yiJiData.size()>0){
                        // 未匹配到名称时默认选中第一个
                        int selectPosition = 0;
                        for (int i = 0; i < yiJiData.size(); i++) {
                            if (firstName.equals(yiJiData.get(i).getName())){
                                selectPosition = i;
                                break;
                            }
                        }
                        primaryClassListAdapter.setThisPosition(selectPosition);
                        primaryClassListAdapter.notifyDataSetChanged();
                        paseHClassDatas(yiJiData.get(selectPosition));
                    }
                }
                break;
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL:
                if(event.getObj() != null){
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    // Same as the shop-page case, except the fallback is the four-argument
                    // updateGoods, which copies shop and delivery fields from the item itself and
                    // also posts the count update.
                    if(shopCarBean.getCanBuyType() != null){
                        getHasBuyCount(shopCarBean,shopCarBean.getCanBuyType(),event.getOp());
                    }else{
                        updateGoods(shopCarBean,event.getOp(),true,true);
                    }
                }
                break;
        }
    }
    /**
     * The bounds check uses yiJiData whichever RecyclerView is passed; an index out of range does
     * nothing.
     */
    private void MoveToPosition(RecyclerView recyclerView, int n) {
        if(yiJiData != null && n < yiJiData.size() && n >=0){
            recyclerView.scrollToPosition(n);
        }
    }
    /**
     * 更新购物车商品数量
     **/
    private void updateGoods(ShopCarBean singleGoods,int op){
        String goodsAttrVals="";
        if(ValidateUtil.isNotNull(singleGoods.goodsAttrVals)){
            goodsAttrVals = singleGoods.goodsAttrVals;
        }

        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if(shopInfoBean == null){
            return;
        }
        ShopInfoBean.InfoBean info = shopInfoBean.getInfo();
        ShopCarBean product = new ShopCarBean();
        product.setNumber(singleGoods.getNumber());
        // markId stays 0 unless the database lookup below finds a stored row for this item.
        product.setMarkId(0);
        product.setUsername(singleGoods.getUsername());
        product.setShopId(shopId);
        product.setShopName(info.getShopName());
        product.setType(1);
        product.setCategoryId(singleGoods.getCategoryId());
        product.setGoodsId(singleGoods.getGoodsId());
        product.setSpecsId(singleGoods.getSpecsId());
        product.setIsZhekou(singleGoods.getIsZhekou());
        if (singleGoods.getSpecsName() != null) {
            product.setSpecsName(singleGoods.getSpecsName());
        }else{
            product.setSpecsName("");
        }
        product.goodsAttrVals = goodsAttrVals;
        product.setShopName(singleGoods.getShopName());
        product.setImageUrl(singleGoods.getImageUrl());
        product.setImageUrlB(singleGoods.getImageUrlB());
        product.setGoodsName(singleGoods.getGoodsName());
        product.setPrice(singleGoods.getPrice());
        product.setIsMultiSpecs(singleGoods.getIsMultiSpecs());
        product.setIsPeisong(singleGoods.getIsPeisong());
        product.setIsDaodian(singleGoods.getIsDaodian());
        product.setYunfei(singleGoods.getYunfei());
        product.setStartFree(singleGoods.getStartFree()+"");
        product.setLat(singleGoods.getLat());
        product.setLng(singleGoods.getLng());
        product.setStock(singleGoods.getStock());
        product.setSchoolId(singleGoods.getSchoolId());
        product.setPacketPrice(singleGoods.getPacketPrice());
        product.setCanZhiYou(singleGoods.getCanZhiYou());
        product.setGoodsPacketPrice(singleGoods.getGoodsPacketPrice());
        product.setFreeYunFei(info.getFreeYunFei());
        product.setFixedCost(info.getFixedCost());
        product.setWithinDistance(info.getWithinDistance());
        product.setOneKmCost(info.getOneKmCost());
        product.setExpectDeliveryTime(info.getExpectDeliveryTime());
        product.setOriginalPrice(singleGoods.getOriginalPrice());
        product.setWeight(singleGoods.getWeight());
        product.setWithinWeight(singleGoods.getWithinWeight());
        product.setFixedWeightCost(singleGoods.getFixedWeightCost());
        product.setOneKgWeightCost(singleGoods.getOneKgWeightCost());
        product.setAgentId(singleGoods.getAgentId());
        product.setCanBuyCount(singleGoods.getCanBuyCount());
        if(singleGoods.getSquareId()!=null && singleGoods.getSquareId()>0){
            product.setSquareId(singleGoods.getSquareId());
            product.setSquareName(singleGoods.getSquareName());
            product.setSquareNameLang(singleGoods.getSquareNameLang());
            product.setSquareShopId(singleGoods.getSquareShopId());
        }
        product.setCanBuyType(singleGoods.getCanBuyType());
        product.setCanBuyTimes(singleGoods.getCanBuyTimes());
        product.setCheckStock(singleGoods.getCheckStock());
        product.setStock(singleGoods.getStock());
        product.setCloudGoodType(singleGoods.getCloudGoodType());
        product.setFreeGoods(singleGoods.isFreeGoods());
        product.setGoodsAttrsIds(singleGoods.getGoodsAttrsIds());
        product.setGoodTaxRate(singleGoods.getGoodTaxRate());
        product.setInitialPrice(singleGoods.getInitialPrice());
        product.setIsPointNoDelivery(singleGoods.getIsPointNoDelivery());
        if(ValidateUtil.isNotNull(singleGoods.getGoodsPriceNumberJson())) {
            try {
                product.setGoodsPriceNumberJson(singleGoods.getGoodsPriceNumberJson());
            }catch (Exception e ){

            }
        }
        //更新数据库列表
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(singleGoods.getShopId(), singleGoods.getGoodsId(),product.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        if(dbGoodsList != null && dbGoodsList.size() >0 && dbGoodsList.get(0) != null){
            product.setMarkId(dbGoodsList.get(0).getMarkId());
        }
        // Same rule as the other overload: -1 when canBuyType is null or not positive, otherwise
        // the item's own limitCount.
        if(product.getCanBuyType()!=null && product.getCanBuyType()>0){
            product.setLimitCount(singleGoods.getLimitCount());
        }else{
            product.setLimitCount(-1);
        }

        SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        product.setFromPageName(getClass().getName());
        // Key 51 also reaches this fragment, which reloads the current goods list.
        EventBus.getDefault().post(new CommonEvent(51,op, product));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the fragment gets no more events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
