/*
 * Shows one shop's goods by first-level category: a vertical category column, an optional banner,
 * a sort bar and a goods list, with cart changes saved locally. onCreate runs initView, then
 * initData, which reads the shop id and calls initClass to fetch the categories into yiJiData. A
 * category is chosen through paseHClassDatas and initVTab, and initClassGoods fetches that
 * category's goods, which initAdapter then shows. Pulling down or up on the list moves to the
 * previous or next category rather than paging. EventBus events can switch the shop, jump to a
 * category or carry cart edits, which are copied into a fresh ShopCarBean, saved through
 * SysDBUtils and posted again.
 */
package com.eltalin.o2o.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.common.utils.ValidateUtil;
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
 * EventBus delivers to this activity from the register call in onCreate until the unregister call
 * in onDestroy, and onEventMainThread is its only handler. The fields below hold the state that
 * the network callbacks, scroll gestures and events all read and change: shopId, categoryId,
 * selectLeftPos, sortType and yiJiData.
 */
public class PreferredGoodsAllActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private TextView egglaActivityGoodsclassEtSearch;
    private ImageView egglaActivityGoodsclassImgShopcar;
    private EgglaVScrollClassView egglaActivityGoodsclassEvcv;
    private TextView egglaActivityGoodsclassZh;
    private TextView egglaActivityGoodsclassXl;
    private TextView egglaActivityGoodsclassJg;
    private RecyclerView egglaActivityGoodsclassRv;
    private BGABanner bgaBanner;
    private MultipleStatusView multipleStatusView;
    private LinearLayout egglaFragmentClassLlContainer;
    private EgglaClassGoodsAdapter baseQuickAdapter;
    /**
     * initData replaces this from preferences. The value -1, set when a shop-change event carries
     * no Long, makes initClass show the empty view without sending a request.
     */
    private Long shopId = 0L;// 给一个两边都没有数据的初始化值
    /**
     * -1 means no category has been chosen, so initClass selects index 0 and initVTab then fills
     * this from that entry. A shop change resets it to -1. The goods request does not send this
     * field; it sends getGoodsSortId. This field is used to reselect a category after the list is
     * reloaded, and in log tags.
     */
    private int categoryId = -1;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout egglaActivityGoodsclassLlFilter;
    private TextView tv_peisong_ziqi_hm;
    private TextView tv_zq_hm;
    private TextView tv_wm_hm;
    private LinearLayout layout_head;
    private TextView tv_shop_type;

    /**
     * Holds the first-level categories from the last initClass call that returned a non-empty
     * list. selectLeftPos is an index into this list.
     */
    private List<EgglaSecondaryBean.DataBean> yiJiData = new ArrayList<>();

    /**
     * Sent to the goods request as a string. The price button switches between 3 and 4, and every
     * category change resets this to 1.
     */
    private int sortType = 1;// 排序状态:1综合 2销量 3.4价格
    //记录竖向导航位置
    protected int selectLeftPos = 0;
    /**
     * The id of the category at the position last passed to initClassGoods. It is only written
     * when that position is inside yiJiData, so a position out of range sends the previous id
     * again.
     */
    private int getGoodsSortId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData, because initData uses tv_peisong_ziqi_hm and
        // smartRefreshLayout, which initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferred_goods_all);
        // Registering here and unregistering in onDestroy keeps shop, category and cart events
        // arriving for as long as the activity exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListsner();
    }

    @Override
    public void initView() {
        egglaActivityGoodsclassEtSearch = findViewById(R.id.eggla_activity_goodsclass_et_search);
        egglaActivityGoodsclassImgShopcar = findViewById(R.id.eggla_activity_goodsclass_img_shopcar);
        egglaActivityGoodsclassEvcv = findViewById(R.id.eggla_activity_goodsclass_evcv);
        egglaActivityGoodsclassZh = findViewById(R.id.eggla_activity_goodsclass_zh);
        egglaActivityGoodsclassXl = findViewById(R.id.eggla_activity_goodsclass_xl);
        egglaActivityGoodsclassJg = findViewById(R.id.eggla_activity_goodsclass_jg);
        egglaActivityGoodsclassRv = findViewById(R.id.eggla_activity_goodsclass_rv);
        egglaActivityGoodsclassLlFilter = findViewById(R.id.eggla_activity_goodsclass_ll_filter);
        tv_peisong_ziqi_hm = findViewById(R.id.tv_peisong_ziqi_hm);
        tv_zq_hm = findViewById(R.id.tv_zq_hm);
        tv_wm_hm = findViewById(R.id.tv_wm_hm);
        // Delivery starts out selected. EgglaDataUtils.setZQType is only called from onClick, so
        // showing this state writes nothing.
        tv_wm_hm.setSelected(true);
        tv_zq_hm.setOnClickListener(this);
        tv_wm_hm.setOnClickListener(this);

        // The filter bar is shown only when the preference is exactly "1"; a null, empty or any
        // other value hides it.
        String hasFilter = SharePreferenceMethodUtils.getIsCategoryPageHasFilter();
        if (ValidateUtil.isNotNull(hasFilter) && hasFilter.equals("1")) {
            egglaActivityGoodsclassLlFilter.setVisibility(View.VISIBLE);
        } else {
            egglaActivityGoodsclassLlFilter.setVisibility(View.GONE);
        }

        layout_head = findViewById(R.id.layout_head);
        tv_shop_type = findViewById(R.id.tv_shop_type);
        bgaBanner = findViewById(R.id.eggla_view_home_banner_bga);
        egglaFragmentClassLlContainer = findViewById(R.id.eggla_fragment_class_ll_container);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);

        // The goods list is a single vertical column.
        egglaActivityGoodsclassRv.setLayoutManager(new LinearLayoutManager(mContext));

        // Highlights the first sort button to match the starting sortType of 1.
        egglaActivityGoodsclassZh.setSelected(true);

        // The banner adapter is set up only under this flag, and initVTab checks the same flag
        // before giving the banner data, so with the flag off the banner stays hidden and gets no
        // data.
        String banner = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
        if (ValidateUtil.isNotNull(banner) && "1".equals(banner)) {
            bgaBanner.setVisibility(View.VISIBLE);
            //广告
            initBgaSetting();
        } else {
            bgaBanner.setVisibility(View.GONE);
        }
        // 失败重试
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the whole chain again: first the categories, then the selected
                // category's goods.
                multipleStatusView.showLoading();
                initClass();
            }
        });
        // The loading view stays up until initClass's callback switches it to content, empty or
        // error.
        multipleStatusView.showLoading();
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setDragRate(0.7f);//显示下拉高度/手指真实下拉高度=阻尼效果
        smartRefreshLayout.setReboundDuration(200);//回弹动画时长（毫秒）
        // With a height of 140 and a trigger rate of 1f, the pull-up has to reach the full 140
        // before onLoadmore runs.
        smartRefreshLayout.setFooterHeight(140);//Footer标准高度（显示上拉高度>=标准高度 触发加载）
        smartRefreshLayout.setFooterTriggerRate(1f);//触发加载距离 = footerTriggerRate * footerHeight
        smartRefreshLayout.setPrimaryColors(getResources().getColor(com.mobile.auth.R.color.colorPrimary));
    }

    private void initListsner() {
        // The delivery and pickup buttons are wired up in initView; this wires the sort, cart and
        // search controls to onClick.
        egglaActivityGoodsclassZh.setOnClickListener(this);
        egglaActivityGoodsclassXl.setOnClickListener(this);
        egglaActivityGoodsclassJg.setOnClickListener(this);
        egglaActivityGoodsclassImgShopcar.setOnClickListener(this);
        egglaActivityGoodsclassEtSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The sort cases change sortType and reload goods through updateSortTypeStatus(true). The
        // delivery and pickup cases only change the toggle and the stored type, and reload
        // nothing.
        switch (v.getId()) {
            case R.id.eggla_activity_goodsclass_et_search:
                startActivity(new Intent(mContext, EgglaSearchActivity.class));
                break;
            case R.id.eggla_activity_goodsclass_img_shopcar:
                startActivity(new Intent(mContext, EgglaCarActivity.class));
                break;
            case R.id.eggla_activity_goodsclass_zh:
                sortType = 1;
                updateSortTypeStatus(true);
                break;
            case R.id.eggla_activity_goodsclass_xl:
                sortType = 2;
                updateSortTypeStatus(true);
                break;
            case R.id.eggla_activity_goodsclass_jg:
                // Starting from 1, 2 or 4, a click gives 3; starting from 3, it gives 4. So
                // repeated clicks go 1, then 3, 4, 3, 4.
                if (sortType == 3) {
                    sortType = 4;
                } else {
                    sortType = 3;
                }
                updateSortTypeStatus(true);
                break;
            case R.id.tv_wm_hm:
                tv_zq_hm.setSelected(false);
                tv_wm_hm.setSelected(true);
                EgglaDataUtils.setZQType("0");
                break;
            case R.id.tv_zq_hm:
                tv_zq_hm.setSelected(true);
                tv_wm_hm.setSelected(false);
                EgglaDataUtils.setZQType("1");
                break;
        }
    }

    /**
     * Brings the three sort buttons and the price arrow icon in line with sortType. With
     * isSortClick true it also requests goods for the current category. Callers that pass false
     * make their own goods request afterwards, so this avoids sending a second one.
     */
    private void updateSortTypeStatus(boolean isSortClick) {
        Drawable drawable = null;
        switch (sortType) {
            case 1:
                // 综合
                egglaActivityGoodsclassZh.setSelected(true);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 2:
                // 销量
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(true);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_default);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 3:
                // 价格 正序
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_up);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
            case 4:
                // 价格 逆序
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);
                drawable = getResources().getDrawable(R.drawable.eggla_ic_jg_down);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
        }
        // drawable is null only when sortType is outside 1 to 4, and then the price icon is left
        // as it was.
        if (drawable != null) {
            egglaActivityGoodsclassJg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        if (isSortClick) {
            initClassGoods(selectLeftPos);
        }
    }

    @Override
    public void initData() {
        // 拿到蛋购店铺信息
        ShopInfoBean.InfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean().getInfo();
        // The header shows the shop name, or an empty string when the name is null or empty.
        tv_peisong_ziqi_hm.setText(ValidateUtil.isNotNull(shopInfoBean.getShopName()) ? shopInfoBean.getShopName() :
                "");

        // 初始化请求商品
        String shopIdStr = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        // With no stored id, shopId stays 0 and is sent as "0". A stored value that isn't numeric
        // makes Long.parseLong throw.
        if (ValidateUtil.isNotNull(shopIdStr)) {
            shopId = Long.parseLong(shopIdStr);
        }
        // The request is sent before the gesture listeners below are attached; those listeners
        // only work once yiJiData has been filled.
        initClass();

        // 设置下拉和上拉的监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down selects the previous category. For example, selectLeftPos 2 becomes 1
                // and the goods for index 1 are requested. At index 0 there is no earlier
                // category, so the gesture ends at once. In the other case, the goods request's
                // callbacks end it.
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
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pull-up selects the next category while one exists. With 5 categories, index 3
                // moves to 4 because 5 > 4; at index 4 the test 5 > 5 fails and the gesture ends.
                if (ValidateUtil.isAbsList(yiJiData) && yiJiData.size() > selectLeftPos + 1) {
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
     * 请求一级分类
     */
    private void initClass() {
        // The comparison unboxes shopId. Only -1 is refused here; 0 is sent on to the request.
        if (shopId == -1) {
            multipleStatusView.showEmpty();
            return;
        }
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("EEE分类", responseInfo.result);
                EgglaSecondaryBean secondaryBean = new Gson().fromJson(responseInfo.result, EgglaSecondaryBean
                        .class);
                // Any status other than 1 shows the error view, and yiJiData keeps its old
                // contents.
                if (secondaryBean.getStatus() != 1) {
                    multipleStatusView.showError();
                    return;
                }
                List<EgglaSecondaryBean.DataBean> secondData = secondaryBean.getData();
                // For a null or empty list, yiJiData is left unchanged; it is cleared and refilled
                // only below, once there is data to put in.
                if (secondData == null || secondData.size() <= 0) {
                    multipleStatusView.showEmpty();
                    return;
                }
                multipleStatusView.showContent();
                yiJiData.clear();
                yiJiData.addAll(secondData);
                // When a category was already chosen (after a reload or a shop-class event), its
                // index is looked up by id. Entries with a null id are skipped. If no entry
                // matches, nothing is selected and no goods request is sent from here.
                if (categoryId != -1) {
                    // 已指定分类，需根据分类ID进行查询
                    for (int i = 0; i < secondData.size(); i++) {
                        EgglaSecondaryBean.DataBean dataBean = secondData.get(i);
                        if (dataBean == null || dataBean.getId() == null) {
                            continue;
                        }
                        // Both ids are compared as ints after unboxing. For example, categoryId 12
                        // and an entry id of 12 give 0, which selects that entry's index.
                        if ((categoryId - dataBean.getId()) == 0) {
                            paseHClassDatas(i);
                            break;
                        }
                    }

                } else {
                    // 默认为第一条分类
                    paseHClassDatas(0);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                multipleStatusView.showError();
            }
        };
        // The shop id goes out as a decimal string, for example 0L becomes "0".
        ApiHomeActions.getCategoryList(shopId + "", "1", requestCallBack);
    }

    /**
     * Sets the sort back to 1 without reloading, then calls initVTab. The order matters:
     * initVTab's goods request has to go out with the reset sortType.
     */
    private void paseHClassDatas(int position) {
        // 重置排序方式
        sortType = 1;
        updateSortTypeStatus(false);
        initVTab(position);
    }

    /**
     * 选中指定位置的一级分类，刷新广告和商品
     */
    private void initVTab(int position) {
        // Does nothing when the position is outside yiJiData or the entry is null, so no tab
        // change and no request happen.
        if (ValidateUtil.isAbsList(yiJiData) && yiJiData.size() > position && yiJiData.get(position) != null) {
            String banner = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
            if (ValidateUtil.isNotNull(banner) && "1".equals(banner)) {
                // 广告
                if (yiJiData.get(position) != null && yiJiData.get(position).getBannerInfos() != null) {
                    initData2Banner(yiJiData.get(position).getBannerInfos());
                }
            }
            // categoryId is filled here only when it is unset. Moving between categories by
            // gesture therefore leaves an earlier categoryId in place, while the goods request
            // follows the position.
            if (categoryId == -1 && yiJiData.get(position).getId() != null) {
                categoryId = yiJiData.get(position).getId();
            }
            // The position argument is recorded in selectLeftPos, which the goods request uses.
            // The tab view below is set to position.
            selectLeftPos = position;
            initClassGoods(selectLeftPos);
            // 这一波的点击 都在指定页
            egglaActivityGoodsclassEvcv.setFirstClassDatas(yiJiData, position);
            egglaActivityGoodsclassEvcv.setOnItemSelected(new EgglaVScrollClassView.OnItemSelected<EgglaSecondaryBean
                    .DataBean>() {
                @Override
                public void onItemSelected(EgglaSecondaryBean.DataBean clickData, int clickPos) {
                    // A tap sets both the position and categoryId, then resets the sort, updates
                    // the banner and requests goods for the tapped index.
                    selectLeftPos = clickPos;
                    categoryId = clickData.getId();
                    // 重置排序方式
                    sortType = 1;
                    updateSortTypeStatus(false);
                    // 拿到某个一级分类下对应二级分类,不断刷新全部商品列表
                    String banner = SharePreferenceMethodUtils.gethasGoodsCategoryBanner();
                    if (ValidateUtil.isNotNull(banner) && "1".equals(banner)) {
                        // 广告
                        if (clickData != null && clickData.getBannerInfos() != null) {
                            initData2Banner(clickData.getBannerInfos());
                        }
                    }
                    initClassGoods(selectLeftPos);
                }
            });
        }
    }

    /**
     * 请求 食品/超市商品
     */
    private void initClassGoods(int pos) {
        // Pull-down is switched off for the first category because it has no previous one. For
        // every other index it is switched on.
        if (pos == 0) {
            smartRefreshLayout.setEnableRefresh(false);
        } else {
            smartRefreshLayout.setEnableRefresh(true);
        }
        if (ValidateUtil.isAbsList(yiJiData) && yiJiData.size() > pos) {
            getGoodsSortId = yiJiData.get(pos).getId();
            if (yiJiData.size() == pos) {
                smartRefreshLayout.setEnableLoadmore(false);
            }
        }

        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The tag uses categoryId, which can differ from the category that was actually
                // requested (getGoodsSortId).
                LogUtils.eTag("Eggla分类商品" + categoryId, responseInfo.result);
                EgglaHomeClassGoods egglaHomeClassGoods = new Gson().fromJson(responseInfo.result,
                        EgglaHomeClassGoods.class);
                // A null parse result returns here, before the refresh and load-more indicators
                // are finished below.
                if (egglaHomeClassGoods == null) return;
                // The list changes only for status 1 with non-null data; in every other case the
                // previous goods stay on screen.
                if (1 == egglaHomeClassGoods.getStatus()) {
                    List<EgglaHomeClassGoods.DataBean> secondData = egglaHomeClassGoods.getData();
                    if (secondData != null) {
                        initAdapter(secondData);
                    }
                }
                // Success and failure both end the gesture spinners, because gestures start
                // requests through this method.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        };
        // Values are sent as strings; for example, shop 8, category 12 and sort 4 become "8", "12"
        // and "4".
        ApiHomeActions.getGoodsList(shopId + "", getGoodsSortId + "", sortType + "", requestCallBack);
    }

    @Override
    public void onRefresh() {
        // Reloads the categories from the start. Goods follow from initClass's selection.
        initClass();
    }

    /**
     * Because of the method's name, EventBus calls it on the main thread. It is therefore safe to
     * touch views and the adapter here.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            // An event carrying a Long switches to that shop. Any other payload sets -1, which
            // initClass turns into the empty view. Either way categoryId is reset, so the first
            // category of the result gets selected.
            case CommonEventKey.EGGLA_SHOPID_UPDATE: {
                if (commonEvent.getObj() instanceof Long) {
                    shopId = (Long) commonEvent.getObj();
                    categoryId = -1;
                    initClass();
                } else {
                    shopId = -1L;
                    categoryId = -1;
                    initClass();
                }
            }
            break;
            case CommonEventKey.EGGLA_CLASS_UPDATE: {
                // This event's value is matched against each entry's baseCategoryId as text, not
                // against getId. A match sets categoryId from getId and selects that index. The
                // handler returns early when the list is empty or tid is null or empty.
                String tid = commonEvent.getValue();
                if (yiJiData == null || yiJiData.size() <= 0 || !ValidateUtil.isNotNull(tid)) return;
                for (int i = 0; i < yiJiData.size(); i++) {
                    EgglaSecondaryBean.DataBean dataBean = yiJiData.get(i);
                    if (dataBean.getId() == null) {
                        continue;
                    }
                    if (tid.equals(dataBean.getBaseCategoryId() + "")) {
                        categoryId = dataBean.getId();
                        paseHClassDatas(i);
                        break;
                    }
                }
                // This runs whether or not a match was found; with no match, the current
                // category's goods are requested again.
                initClassGoods(selectLeftPos);
                break;
            }
            case CommonEventKey.GOTO_FENLEI: {
                // 按分类名称定位
                String categoryName = commonEvent.getValue();
                if (commonEvent.getValue() == null) return;
                if (yiJiData == null || yiJiData.size() <= 0) return;
                // When no name matches, position stays 0: the first category is selected and
                // categoryId is left unchanged.
                int position = 0;
                for (int i = 0; i < yiJiData.size(); i++) {
                    if (categoryName.equals(yiJiData.get(i).getName())) {
                        categoryId = yiJiData.get(i).getId();
                        position = i;
                        break;
                    }
                }
                paseHClassDatas(position);
                initClassGoods(selectLeftPos);
                break;
            }
            case 51:
                // 重发商品 列表
                initClassGoods(selectLeftPos);
                break;
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL:
                if (commonEvent.getObj() == null) return;
                ShopCarBean bean = (ShopCarBean) commonEvent.getObj();
                // Goods with a purchase-limit type first get their bought count from the server,
                // and getHasBuyCount then saves them through the four-argument updateGoods. Goods
                // without a type are saved at once, with both the save and the notice turned on.
                if (bean.getCanBuyType() != null) {
                    getHasBuyCount(bean, bean.getCanBuyType(), commonEvent.getOp());
                } else {
                    updateGoods(bean, commonEvent.getOp(), true, true);
                }
                break;
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:
                if (commonEvent.getObj() == null) return;
                // bean is the variable declared in the previous case, since all cases of a switch
                // share one scope. This case saves through the two-argument updateGoods, which
                // posts no count event.
                bean = (ShopCarBean) commonEvent.getObj();
                if (bean.getCanBuyType() != null) {
                    getHasBuyCount(bean, bean.getCanBuyType(), commonEvent.getOp());
                } else {
                    updateGoods(bean, commonEvent.getOp());
                }
                break;
        }
    }

    /*******************banner********************/
    private void initData2Banner(List<EgglaSecondaryBean.DataBean.BannerInfosBean> data) {
        // Auto-play is on only when there are at least two banners; a single banner stays still.
        bgaBanner.setAutoPlayAble(data.size() > 1);
        // Each banner uses the item layout and no tip texts.
        bgaBanner.setData(R.layout.eggla_item_home_banner, data, null);
    }

    private void initBgaSetting() {
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, EgglaSecondaryBean.DataBean
                    .BannerInfosBean model, int position) {
                ImageView bgaImg = itemView.findViewById(R.id.eggla_view_home_banner_img);
                // Glide loads each banner's image URL into the ImageView of the item layout.
                Glide.with(mContext).load(model.getImageUrl()).into(bgaImg);
            }
        });

        bgaBanner.setDelegate(new BGABanner.Delegate<View, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            // Banner taps are given a delegate that does nothing.
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, EgglaSecondaryBean.DataBean.BannerInfosBean
                    model, int position) {
            }
        });
    }

    /*******************商品列表********************/
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> data) {
        // Each new list scrolls back to the top, because the list now holds a different category
        // or sort order.
        egglaActivityGoodsclassRv.smoothScrollToPosition(0);
        // The adapter and its listeners are made once, on the first data; later results replace
        // its data in place.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new EgglaClassGoodsAdapter(PreferredGoodsAllActivity.this, data);
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean dataBean = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData
                            ().get(position);
                    Bundle bundle = new Bundle();
                    // The detail page gets the goods row's own shop, category and goods ids, under
                    // the key "shopId" and two literal keys.
                    bundle.putLong(EXTRA_CODE.SHOPID, dataBean.getShopId());
                    bundle.putLong("categoryId", dataBean.getCategoryId());
                    bundle.putLong("goodsId", dataBean.getId());
                    EgglaStartActivityUtil.gotoGoodsDetails(mContext, bundle);
                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean dataBean = (EgglaHomeClassGoods.DataBean) baseQuickAdapter.getData
                            ().get(position);
                    // On the spec button, company users get nothing. When isUseHanmeiStyle is "1",
                    // the button opens the detail page like a row tap; otherwise the spec data is
                    // fetched and shown in a popup.
                    if (view.getId() == R.id.ll_btn_sel) { //进入规格选项列表 选择规格
                        if (EgglaDataUtils.isCompanyUser())
                            return;
                        String isUseHanmeiStyle = SharePreferenceMethodUtils.getIsUseHanmeiStyle();
                        if ("1".equals(isUseHanmeiStyle)) {
                            EgglaHomeClassGoods.DataBean hanmeidataBean = (EgglaHomeClassGoods.DataBean)
                                    baseQuickAdapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putLong(EXTRA_CODE.SHOPID, hanmeidataBean.getShopId());
                            bundle.putLong("categoryId", hanmeidataBean.getCategoryId());
                            bundle.putLong("goodsId", hanmeidataBean.getId());
                            EgglaStartActivityUtil.gotoGoodsDetails(mContext, bundle);
                        } else {
                            getGoodsDetail(dataBean.getShopId(), dataBean.getCategoryId(), dataBean.getId());
                        }
                    }
                }
            });
            baseQuickAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean goodsBean, int op) {
                    // The two-argument callback saves and announces at once. The three-argument
                    // one goes through getHasBuyCount with the bean's canBuyType. delShop has no
                    // action.
                    updateGoods(goodsBean, op, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean goodsBean, int op, boolean isCheck) {
                    getHasBuyCount(goodsBean, goodsBean.getCanBuyType(), op);
                }

                @Override
                public void delShop(Long shopId) {
                }
            });
            egglaActivityGoodsclassRv.setAdapter(baseQuickAdapter);

        } else {
            LogUtils.eTag("刷新商品数据", categoryId);
            // setNewData swaps in the new list, and the explicit notify redraws it.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 店铺 点击 单品规格按钮 请求 商品的规格数据
     */
    private void getGoodsDetail(final Long shopId, Long categoryId, Long goodsId) {
        // Fetches one product's specs and shows them in a popup anchored on
        // egglaFragmentClassLlContainer. A parse error, a null result or a failed request return
        // without any message to the user.
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean mSingleGoodsBean;
                try {
                    mSingleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == mSingleGoodsBean) {
                    return;
                }
                // The popup opens only for status 1 with both info and shopInfo present; any
                // exception while building it is caught and printed.
                if (1 == mSingleGoodsBean.getStatus() && mSingleGoodsBean.getInfo() != null && mSingleGoodsBean
                        .getInfo().getShopInfo() != null) { // 数据正确
                    try {
                        ShowSpecsGoodsPopWindowsUtil popWindowUtil = new ShowSpecsGoodsPopWindowsUtil();
                        popWindowUtil.showSpec(mSingleGoodsBean, PreferredGoodsAllActivity.this,
                                egglaFragmentClassLlContainer, 0, SharePreferenceMethodUtils.getShareUserName(),
                                categoryId, shopId, 2, sysCommon.getMoneyFlag(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        };
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", requestCallBack);
    }

    /**
     * @param click 操作类型
     * @param editStatus 是否数据库存
     * @param isNotice  是否需要通知
     */
    private void updateGoods(ShopCarBean data, int click, boolean editStatus, boolean isNotice) {
        // Returns without saving when the bean is null or no shop info is available.
        if (data == null)
            return;
        ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
        if (shopInfoBean == null)
            return;
        if (shopInfoBean.getInfo() == null)
            return;

        // A missing goodsAttrVals becomes "". The same value is stored in the bean and used in the
        // database lookup, so both treat missing attributes the same way.
        String attrVals = "";
        if (ValidateUtil.isNotNull(data.goodsAttrVals)) {
            attrVals = data.goodsAttrVals;
        }
        // 动态属性
        ShopCarBean productOrder = new ShopCarBean();
        productOrder.setNumber(data.getNumber());
        productOrder.setMarkId(0);
        productOrder.setUsername(data.getUsername());
        productOrder.setShopId(data.getShopId());
        productOrder.setShopName(data.getShopName());
        productOrder.setType(1); //存的时候，直接将它设置成普通是的，外卖是下单的时候赋值
        productOrder.setCategoryId(data.getCategoryId());
        productOrder.setGoodsId(data.getGoodsId());
        productOrder.setSpecsId(data.getSpecsId());
        productOrder.setIsZhekou(data.getIsZhekou());
        if (data.getSpecsName() != null) {
            productOrder.setSpecsName(data.getSpecsName());
        } else {
            productOrder.setSpecsName("");
        }
        productOrder.goodsAttrVals = attrVals;
        productOrder.setShopName(data.getShopName());
        productOrder.setImageUrl(data.getImageUrl());
        productOrder.setImageUrlB(data.getImageUrlB());
        productOrder.setGoodsName(data.getGoodsName());
        productOrder.setPrice(data.getPrice());
        productOrder.setIsMultiSpecs(data.getIsMultiSpecs());
        productOrder.setIsPeisong(data.getIsPeisong());
        productOrder.setIsDaodian(data.getIsDaodian());
        productOrder.setYunfei(data.getYunfei() + "");
        productOrder.setStartFree(data.getStartFree() + "");
        productOrder.setLat(data.getLat());
        productOrder.setLng(data.getLng());
        productOrder.setStock(data.getStock());
        productOrder.setSchoolId(data.getSchoolId());
        productOrder.setPacketPrice(data.getPacketPrice());
        productOrder.setCanZhiYou(data.getCanZhiYou());
        productOrder.setGoodsPacketPrice(data.getGoodsPacketPrice());
        productOrder.setAppointAfterTime(data.getAppointAfterTime());
        productOrder.setAppointAfterDate(data.getAppointAfterDate());
        productOrder.setIsAppointment(data.getIsAppointment());

        productOrder.setFreeYunFei(data.getFreeYunFei());
        productOrder.setFixedCost(data.getFixedCost());
        productOrder.setWithinDistance(data.getWithinDistance());
        productOrder.setOneKmCost(data.getOneKmCost());

        productOrder.setGroup(data.isGroup());
        productOrder.setExpectDeliveryTime(data.getExpectDeliveryTime());
        productOrder.setOriginalPrice(data.getOriginalPrice());

        productOrder.setWeight(data.getWeight());
        productOrder.setWithinWeight(data.getWithinWeight());
        productOrder.setFixedWeightCost(data.getFixedWeightCost());
        productOrder.setOneKgWeightCost(data.getOneKgWeightCost());

        productOrder.setSchoolName(data.getSchoolName());

        productOrder.setAgentId(data.getAgentId());

        productOrder.setCanBuyCount(data.getCanBuyCount());

        // The square fields are copied only for a positive squareId; otherwise the new bean keeps
        // its defaults.
        if (data.getSquareId() != null && data.getSquareId() > 0) {
            productOrder.setSquareId(data.getSquareId());
            productOrder.setSquareName(data.getSquareName());
            productOrder.setSquareNameLang(data.getSquareNameLang());
            productOrder.setSquareShopId(data.getSquareShopId());
        }
        productOrder.setCanBuyType(data.getCanBuyType());
        productOrder.setCanBuyTimes(data.getCanBuyTimes());

        productOrder.setCheckStock(data.getCheckStock());
        productOrder.setStock(data.getStock());
        productOrder.setCloudGoodType(data.getCloudGoodType());
        productOrder.setFreeGoods(data.isFreeGoods());
        productOrder.setGoodsAttrsIds(data.getGoodsAttrsIds());
        productOrder.setInitialPrice(data.getInitialPrice());
        productOrder.setGoodTaxRate(data.getGoodTaxRate());
        productOrder.setIsPointNoDelivery(data.getIsPointNoDelivery());
        productOrder.setSupportMuchShopOrder(data.getSupportMuchShopOrder());
        // The price-number JSON is copied only when it is non-empty, and any exception from the
        // setter is ignored.
        if (com.common.utils.ValidateUtil.isNotNull(data.getGoodsPriceNumberJson())) {
            try {
                productOrder.setGoodsPriceNumberJson(data.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }

        //同一个商品可以有不同规格，购物车主键通过markId去识别,先到数据库中获取已有规格下的主键id，然后再设置到即将存入的bean对象中
        List<ShopCarBean> goodsData = SysDBUtils.getInstance().getDbGoodsList(data.getShopId(), data.getGoodsId(),
                productOrder.getSpecsId(), attrVals, SharePreferenceMethodUtils.getShareUserName());
        // When no row matches the shop, goods, spec, attributes and current user, markId stays 0,
        // so the save below stores a new cart row instead of changing an existing one.
        if (goodsData != null && goodsData.size() > 0 && goodsData.get(0) != null) {
            productOrder.setMarkId(goodsData.get(0).getMarkId());
        }

        //不能买的数量，=-1代表不限购，0代表已买完，>0代表可买的数量，小于0不显示
        if (productOrder.getCanBuyType() != null && productOrder.getCanBuyType() > 0) {
            // Only goods with a canBuyType above 0 keep the caller's limitCount, such as the value
            // getHasBuyCount just set. A null, zero or negative type forces -1.
            productOrder.setLimitCount(data.getLimitCount());
        } else {
            productOrder.setLimitCount(-1);
        }


        // Every call shown in this activity passes true for both flags, so the bean is always
        // saved and announced.
        if (editStatus) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(productOrder);
        }

        if (isNotice) {
            // The page name goes on before posting, so that receivers can tell the change came
            // from here. The 51 event carries the operation code and the bean; the second event
            // carries only its key.
            productOrder.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, click, productOrder));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
        }
    }


    /**
     * position is the operation code from the caller and is passed on as updateGoods's click. The
     * count request sends shop type 1 only when canBuyType is 2, and 0 otherwise; for example,
     * type 2 goes out as "1".
     */
    private void getHasBuyCount(final ShopCarBean productOrder, final Integer canBuyType, final int position) {
        int shopType = 0;
        if (canBuyType == 2) {
            shopType = 1;
        }
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean data = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == data.getStatus() && data.getInfo() != null) {
                        // A canBuyType of 0 means no limit, and limitCount becomes -1.
                        if (canBuyType != null && canBuyType != 0) {
                            // The count comes from the text of info. Text that isn't an integer
                            // throws, and the catch below then leaves limitCount as it was.
                            int buyCount = Integer.valueOf(data.getInfo().toString());
                            // Example: with canBuyTimes 3, a reported 3 bought gives limitCount 0
                            // and a toast. A reported 2 gives limitCount = canBuyCount.
                            // canBuyTimes 0 sets no limit on times.
                            if (productOrder.getCanBuyTimes() > 0 && buyCount >= productOrder.getCanBuyTimes()) {
                                ToastUtil.showToast(mContext,
                                        com.eltalin.common.R.string.Restricted_purchases_reached);
                                //传入限购剩余数
                                productOrder.setLimitCount(0);
                            } else {
                                //传入限购剩余数
                                productOrder.setLimitCount(productOrder.getCanBuyCount());
                            }
                        } else {
                            productOrder.setLimitCount(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cart change is saved after both success and failure, so the count request
                // decides only limitCount, never whether the save happens.
                updateGoods(productOrder, position, true, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                updateGoods(productOrder, position, true, true);
            }
        };
        ApiOrderActions.getGoodsHasBuyCount(productOrder.getGoodsId() + "", shopType + "", requestCallBack);
    }

    /**
     * Unlike the four-argument version, this one takes shopId from the activity and the
     * delivery-cost and expected-time fields from the current shop info rather than from the item.
     * It always saves, and it posts only the 51 event, without the count event.
     */
    private void updateGoods(ShopCarBean itemList, int click) {
        String attrVals = "";
        if (!TextUtils.isEmpty(itemList.goodsAttrVals)) {
            attrVals = itemList.goodsAttrVals;
        }
        // With no shop info this returns before anything is saved or posted.
        if (EgglaDataUtils.getShopInfoBean() == null) return;
        ShopInfoBean.InfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean().getInfo();

        ShopCarBean productOrder = new ShopCarBean();
        productOrder.setNumber(itemList.getNumber());
        productOrder.setMarkId(0);
        productOrder.setUsername(itemList.getUsername());
        productOrder.setShopId(shopId);
        productOrder.setShopName(shopInfoBean.getShopName());
        productOrder.setType(1); //存的时候，直接将它设置成普通是的，外卖是下单的时候赋值
        productOrder.setCategoryId(itemList.getCategoryId());
        productOrder.setGoodsId(itemList.getGoodsId());
        productOrder.setSpecsId(itemList.getSpecsId());
        productOrder.setIsZhekou(itemList.getIsZhekou());
        if (itemList.getSpecsName() != null) {
            productOrder.setSpecsName(itemList.getSpecsName());
        } else {
            productOrder.setSpecsName("");
        }
        productOrder.goodsAttrVals = attrVals;
        // This later call sets the shop name again, so itemList's name replaces the one taken from
        // shop info above.
        productOrder.setShopName(itemList.getShopName());
        productOrder.setImageUrl(itemList.getImageUrl());
        productOrder.setImageUrlB(itemList.getImageUrlB());
        productOrder.setGoodsName(itemList.getGoodsName());
        productOrder.setPrice(itemList.getPrice());
        productOrder.setIsMultiSpecs(itemList.getIsMultiSpecs());
        productOrder.setIsPeisong(itemList.getIsPeisong());
        productOrder.setIsDaodian(itemList.getIsDaodian());
        productOrder.setYunfei(itemList.getYunfei());
        productOrder.setStartFree(itemList.getStartFree() + "");
        productOrder.setLat(itemList.getLat());
        productOrder.setLng(itemList.getLng());
        productOrder.setStock(itemList.getStock());
        productOrder.setSchoolId(itemList.getSchoolId());
        productOrder.setPacketPrice(itemList.getPacketPrice());
        productOrder.setCanZhiYou(itemList.getCanZhiYou());
        productOrder.setGoodsPacketPrice(itemList.getGoodsPacketPrice());

        productOrder.setFreeYunFei(shopInfoBean.getFreeYunFei());
        productOrder.setFixedCost(shopInfoBean.getFixedCost());
        productOrder.setWithinDistance(shopInfoBean.getWithinDistance());
        productOrder.setOneKmCost(shopInfoBean.getOneKmCost());

        productOrder.setExpectDeliveryTime(shopInfoBean.getExpectDeliveryTime());
        productOrder.setOriginalPrice(itemList.getOriginalPrice());

        productOrder.setWeight(itemList.getWeight());
        productOrder.setWithinWeight(itemList.getWithinWeight());
        productOrder.setFixedWeightCost(itemList.getFixedWeightCost());
        productOrder.setOneKgWeightCost(itemList.getOneKgWeightCost());

        productOrder.setAgentId(itemList.getAgentId());

        productOrder.setCanBuyCount(itemList.getCanBuyCount());

        if (itemList.getSquareId() != null && itemList.getSquareId() > 0) {
            productOrder.setSquareId(itemList.getSquareId());
            productOrder.setSquareName(itemList.getSquareName());
            productOrder.setSquareNameLang(itemList.getSquareNameLang());
            productOrder.setSquareShopId(itemList.getSquareShopId());
        }
        productOrder.setCanBuyType(itemList.getCanBuyType());
        productOrder.setCanBuyTimes(itemList.getCanBuyTimes());
        productOrder.setCheckStock(itemList.getCheckStock());
        productOrder.setStock(itemList.getStock());
        productOrder.setCloudGoodType(itemList.getCloudGoodType());
        productOrder.setFreeGoods(itemList.isFreeGoods());
        productOrder.setGoodsAttrsIds(itemList.getGoodsAttrsIds());
        productOrder.setInitialPrice(itemList.getInitialPrice());
        productOrder.setGoodTaxRate(itemList.getGoodTaxRate());
        productOrder.setIsPointNoDelivery(itemList.getIsPointNoDelivery());
        productOrder.setSupportMuchShopOrder(itemList.getSupportMuchShopOrder());
        if (com.common.utils.ValidateUtil.isNotNull(itemList.getGoodsPriceNumberJson())) {
            try {
                productOrder.setGoodsPriceNumberJson(itemList.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }
        //同一个商品可以有不同规格，购物车主键通过markId去识别,先到数据库中获取已有规格下的主键id，然后再设置到即将存入的bean对象中
        List<ShopCarBean> goodsData = SysDBUtils.getInstance().getDbGoodsList(itemList.getShopId(), itemList
                .getGoodsId(), productOrder.getSpecsId(), attrVals, SharePreferenceMethodUtils.getShareUserName());
        // As in the other overload, when nothing matches markId stays 0 and a new row is saved.
        // This lookup uses the item's own shop id.
        if (goodsData != null && goodsData.size() > 0 && goodsData.get(0) != null) {
            productOrder.setMarkId(goodsData.get(0).getMarkId());
        }

        //不能买的数量，=-1代表不限购，0代表已买完，>0代表可买的数量，小于0不显示
        if (productOrder.getCanBuyType() != null && productOrder.getCanBuyType() > 0) {
            // The same rule as in the other overload applies: a canBuyType above 0 keeps the
            // item's limitCount, and anything else gives -1.
            productOrder.setLimitCount(itemList.getLimitCount());
        } else {
            productOrder.setLimitCount(-1);
        }


        // Saves and posts with no flags; the 51 event brings this activity's own handler back to
        // reload the goods.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(productOrder);
        productOrder.setFromPageName(getClass().getName());
        EventBus.getDefault().post(new CommonEvent(51, click, productOrder));

    }


    public class TYPE_CODE {
        /**
         * 商家详情
         */
        public static final String TYPE_SHOP_DETAIL = "1";
    }

    public class EXTRA_CODE {
        /**
         * The bundle key that initAdapter uses when it opens a goods detail page.
         */
        public static final String SHOPID = "shopId";
        public static final String S_TYPE = "type";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the register call in onCreate, so no further events reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
