/*
 * Shows a paged, sortable and filterable list of shops, loaded from the server by province, city,
 * coordinates, industry type, search text, order code and filter codes, and opens a shop's page
 * when a row is tapped. onViewCreated reads the saved location into fields, wires the industry
 * strip and the list, then starts the first shop request and, separately, a request for platform
 * activities. Every trigger goes through getShopList: the sort tabs, the sort popup, the filter
 * popup, industry selection, pull gestures, text changes and the shop-update event first set the
 * shared fields typeId, orderType, filterType or page. Each successful response merges any running
 * platform activities into each shop's game list and hands dataBeen to the adapter. About 100 ms
 * later juli() recomputes distances and tiered delivery prices from the saved position, or from a
 * one-shot location fix when none is saved.
 */
package com.eltalin.o2o.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.activity.shop.EgglaCarActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.o2o.adapter.HomeShopListAdapterV2;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页店铺列表
 */

public class ShopListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Pull-to-refresh wrapper around a ListView; getRefreshableView() returns the inner ListView,
     * which is scrolled to the top after a first-page load.
     */
    @BindView(R.id.pull_listview)
    PullToRefreshListView lv_order;
    @BindView(com.eltalin.soudian.R.id.et_search)
    EditText etSearch;
    @BindView(com.eltalin.soudian.R.id.tv_comprehensive)
    TextView tvComprehensive;
    @BindView(com.eltalin.soudian.R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(com.eltalin.soudian.R.id.tv_distance)
    TextView tvDistance;
    @BindView(com.eltalin.soudian.R.id.tv_screen)
    TextView tvScreen;
    private PopupWindow sortPopupWindow;
    private View contentView;
    /**
     * Industry id sent as typeId; an empty string means no industry filter, which is also what the
     * strip's "All" entry (id null) sets.
     */
    private String typeId = "";
    private HomeShopListAdapterV2 homeShopListAdapter;
    /**
     * Three sort labels paired with the orderType codes 1, 4 and 5, the same codes the sort popup
     * sets.
     */
    private List<HomeShopTypeBean.DataBean> v1Bean = new ArrayList<>();
    /**
     * Industry list rebuilt by getType, with a synthetic "All" entry always placed first.
     */
    private List<HomeShopTypeBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Backing list for the adapter and for item clicks. It is cleared on a first-page load and
     * appended to on load-more, and juli() writes distance and delivery price into its items in
     * place.
     */
    private List<ShopListBeanV2.DataBean> dataBeen = new ArrayList<>();
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Coordinates kept as strings and formatted to six decimals by sysCommon.formatDouble6 before
     * being sent.
     */
    private String lat;
    private String lng;
    private AMapLocationClient mLocationClient;
    /**
     * Runs the delayed distance pass on the main thread; onDetach removes any pending post.
     */
    private Handler handlerDistinct = new Handler();
    private String provence = "";
    private String city = "";
    /**
     * One-based page index: reset to 1 for every non-load-more request and raised by loadMore
     * before it asks for the next page.
     */
    private int page = 1;
    /**
     * Sort code sent as orderType. The sales tab sets "3" and the distance tab "2", while the
     * popup's four entries set "1", "4", "5" and "1".
     */
    String orderType = "1";
    /**
     * Comma-joined ids of the selected filter children, each followed by a comma (ids 2 and 5 give
     * "2,5,"); empty when nothing is selected or after a reset.
     */
    String filterType = "";
    /**
     * 筛选
     */
    private FlowPopWindow flowPopWindow;
    /**
     * Per-rule activity records built by setMovable and written to SysDBUtils: one record for each
     * non-null rule of each activity running now.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();

    /**
     * Platform activities whose time window contains the moment setMovable's response was handled.
     * getShopList copies them into each shop's game list, so they only appear in results that
     * arrive after this list is filled.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    @BindView(R.id.eggla_activity_goodsclass_img_shopcar)
    ImageView eggla_activity_goodsclass_img_shopcar;
    @BindView(com.eltalin.soudian.R.id.eitv)
    EgglaHomeIndustryView egglaHomeIndustryView;
    /**
     * JSON produced by OPERATING_DATA for the last row click and passed to submitUtils.submitData.
     */
    private String jsonInfo = "";
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    /**
     * Sent as Est in the click record; it keeps its initial empty string in this class.
     */
    private String enterType = "";
    private String typeImageUrl = "";
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_list_v2, container, false);
        // The view can be created again while the fragment instance lives on, but unregister
        // happens only in onDestroy, so registration is checked first to avoid registering the
        // same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: sharePreferenceUtils must exist before initView reads the location, and
        // initView must fill lat, lng, city and provence before initData fires the first
        // getShopList.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        submitUtils = new OperatingSubmitUtils();
        initView();
        initData();
        setMovable();
        // Any change to the search text reloads from page 1, because getGameList passes the
        // trimmed text as content and a non-load-more request resets page.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getGameList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Makes the search box a tap target only, loads the saved location into the fields, adds an
     * "All" entry to the industry strip and hooks industry selection to a reload.
     */
    public void initView() {
        //设置搜索框不可输入，为了让光标消失
        etSearch.setCursorVisible(false);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        // Missing coordinates stay empty strings; juli() later falls back to a location fix when
        // its own saved coordinates are empty.
        lat = sharePreferenceUtils.getString("userSelectedLat", "");
        lng = sharePreferenceUtils.getString("userSelectedLng", "");

        // City falls back to the literal passed here when none is stored; the event handler uses
        // an empty fallback instead.
        city = SharePreferenceMethodUtils.getUserSelectCity("济南");
        provence = sharePreferenceUtils.getString("userSelectedProvince", "");
        // The "All" entry uses 0 as its last argument; selecting an entry whose id is null clears
        // typeId below.
        egglaHomeIndustryView.addIndustryData(R.drawable.eggla_ic_sq_all, GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All), 0);
        egglaHomeIndustryView.setOnItemSelectListener(new EgglaHomeIndustryView.OnItemSelectListener() {

            /**
             * 行业点击
             *
             * @param dataBean
             */
            @Override
            public void onItemSelect(HomeShopTypeBean.DataBean dataBean) {
                if (dataBean != null) {
                    // A null id means "All", so typeId becomes empty and the next request carries
                    // no industry filter; any other id is converted to its decimal string.
                    if (dataBean.getId() == null) {
                        typeId = "";
                    } else {
                        typeId = dataBean.getId() + "";
                    }
                    getGameList();
                }
            }
        });

        // Label list for the three sort choices; the popup's click handlers set the same codes
        // directly.
        v1Bean.add(new HomeShopTypeBean.DataBean(Long.valueOf(1), "综合排序"));
        v1Bean.add(new HomeShopTypeBean.DataBean(Long.valueOf(4), "评分最高"));
        v1Bean.add(new HomeShopTypeBean.DataBean(Long.valueOf(5), "起送价最低"));
    }

    /**
     * 排序栏、搜索框和购物车的点击
     */
    @OnClick({com.eltalin.soudian.R.id.tv_comprehensive, com.eltalin.soudian.R.id.tv_distance, com.eltalin.soudian.R.id.tv_sales_volume, com.eltalin.soudian.R.id.tv_screen,
            R.id.et_search, R.id.eggla_activity_goodsclass_img_shopcar
    })
    public void onViewClicked(View view) {
        // Each tab click paints the clicked tab black (#000000) and the other three grey
        // (#707070). Sales and distance reload at once, while the comprehensive tab and the filter
        // tab reload only after a choice in their popup.
        switch (view.getId()) {
            // Only opens the sort popup here; orderType changes when an entry inside it is
            // clicked.
            case com.eltalin.soudian.R.id.tv_comprehensive:
                showClassPopupWindow(view);
                tvComprehensive.setTextColor(Color.parseColor("#000000"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                break;
            case com.eltalin.soudian.R.id.tv_sales_volume:
                //销量
                orderType = "3";
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#000000"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                getGameList();
                break;
            case com.eltalin.soudian.R.id.tv_distance:
                //距离
                orderType = "2";
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#000000"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                getGameList();
                break;
            case com.eltalin.soudian.R.id.tv_screen:
                //筛选
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#000000"));
                // A new filter window is built on every click, so earlier selections are not kept
                // in it; it drops down below the search box.
                flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(etSearch);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> data) {
                        // Collects the ids of all selected children across every filter group,
                        // each with a trailing comma, for the filterType parameter.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (FiltrateBean b : data) {
                            List<FiltrateBean.Children> children = b.getChildren();
                            for (int i = 0; i < children.size(); i++) {
                                FiltrateBean.Children c = children.get(i);
                                if (c.isSelected) {
                                    stringBuilder.append(c.id + ",");
                                }
                            }
                        }
                        // With nothing selected the builder is empty, so filterType is set to ""
                        // and the server receives no filter codes.
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            filterType = stringBuilder.toString();
                        } else {
                            filterType = "";
                        }
                        getGameList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> data) {
                        // Reset clears all filter codes and reloads immediately without checking
                        // the list passed in.
                        filterType = "";
                        getGameList();
                    }
                });
                break;
            // The cart icon opens EgglaCarActivity; the search box opens the separate search
            // screen through HomeSearchUtils with three null arguments.
            case R.id.eggla_activity_goodsclass_img_shopcar:
                startActivity(new Intent(getContext(), EgglaCarActivity.class));
                break;
            case R.id.et_search:
                HomeSearchUtils.gotoSearch(getActivity(), null, null, null);
                break;
        }
    }

    /**
     * Builds a full-screen focusable popup of sort choices under the given view. Tapping the
     * dimmed content area outside the entries dismisses it.
     */
    private void showClassPopupWindow(View v) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.home_shaixuan_pop, null);
        // Focusable (last argument true), so the popup takes touch and back-key input while shown.
        sortPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        sortPopupWindow.setTouchable(true);
        // A background drawable is set so the popup can be dismissed from outside touches; it is
        // replaced below by the semi-transparent black colour.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false passes every touch through to the popup's normal handling rather than
        // consuming it here.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置弹窗的背景
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        // Must run after contentView is inflated above, because it looks up the four entries
        // inside it.
        initClassPopView();
        sortPopupWindow.showAsDropDown(v, 0, 0);
    }

    /**
     * Each entry closes the popup, resets page to 1, stores its sort code and reloads with the
     * current search text.
     */
    private void initClassPopView() {
        TextView tv_zonghe = (TextView) contentView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) contentView.findViewById(R.id.tv_pingfen);
        TextView tv_start = (TextView) contentView.findViewById(R.id.tv_start);
        TextView tv_yunfei = (TextView) contentView.findViewById(R.id.tv_yunfei);
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                getShopList(false, etSearch.getText().toString().trim());
            }
        });

        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "4";
                getShopList(false, etSearch.getText().toString().trim());
            }
        });

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "5";
                getShopList(false, etSearch.getText().toString().trim());
            }
        });

        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                // This entry sends orderType "1", the same code as the comprehensive entry above.
                orderType = "1";
                getShopList(false, etSearch.getText().toString().trim());
            }
        });

    }

    /**
     * Sets up the empty view, the adapter, row clicks and both pull directions, then makes the
     * first shop request.
     */
    public void initData() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_empty, null);
        // Shown by the list when the adapter has no rows, for example after a first-page load
        // returns no shops.
        lv_order.setEmptyView(emptyView);
        // Read once here and captured by the click handler, so a change of user after setup is not
        // seen by it.
        final String userName = SharePreferenceMethodUtils.getShareUserName();
        homeShopListAdapter = new HomeShopListAdapterV2(getActivity());
        lv_order.setAdapter(homeShopListAdapter);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each click builds a new operation record with oper "et_si", the shop id and
                // name, submits it, then opens the shop.
                operatingUtils = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(userName)) {
                    operatingUtils.setUser(userName);
                }
                operatingUtils.setOper("et_si");
                operatingUtils.setEst(enterType);
                // Subtracts one from the click position, treating the list's first row as a
                // header; row 1 maps to dataBeen.get(0).
                operatingUtils.setSid(dataBeen.get(position - 1).getId());
                operatingUtils.setSne(dataBeen.get(position - 1).getShopName());
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
                ShopUtils.gotoShop(getActivity(), dataBeen.get(position - 1).getId() + "",
                        dataBeen.get(position - 1).getDistancePrice(),
                        dataBeen.get(position - 1).getShopName(),
                        dataBeen.get(position - 1).getImageUrl(),
                        dataBeen.get(position - 1).getIsWork(),
                        dataBeen.get(position - 1).getCloudShopType(),
                        dataBeen.get(position - 1).getSquareId());
            }
        });
        // BOTH enables pull-down (refresh) and pull-up (loadMore), routed through the
        // OnRefreshListener2 set below.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        // Clears any refreshing state before the first load starts.
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
        // First load: page 1 with the fields set in initView and the current, normally empty,
        // search text.
        getGameList();
    }

    /**
     * Requests the industry list for the current typeId, city and coordinates and rebuilds
     * dataBeanList when the status is 1. It starts a shop reload right away without waiting for
     * that response.
     */
    private void getType() {
        // parseInt throws NumberFormatException if the stored banner style is not a plain integer
        // string.
        int bannerStyle = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getHomeShopTypeList(typeId, city, lat, lng, bannerStyle, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // The previous list is dropped before parsing, so on a non-1 status dataBeanList
                // stays empty.
                if (dataBeanList.size() > 0) {
                    dataBeanList.clear();
                }
                HomeShopTypeBean bean = gson.fromJson(responseInfo.result, HomeShopTypeBean.class);
                if (1 == bean.getStatus()) {
                    // The synthetic "All" entry carries typeImageUrl and, when typeId is set, that
                    // id parsed as a long; otherwise its id is left unset.
                    HomeShopTypeBean.DataBean dataBean = new HomeShopTypeBean.DataBean();
                    dataBean.setImageUrl(typeImageUrl);
                    dataBean.setName(getResources().getString(com.eltalin.common.R.string.All));
                    if (!TextUtils.isEmpty(typeId)) {
                        dataBean.setId(Long.parseLong(typeId));
                    }
                    dataBeanList.add(dataBean);
                    dataBeanList.addAll(bean.getData());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
        // Runs in the same call that issues the industry request, not from its callback, so the
        // shop list does not wait for the industry data.
        getGameList();
    }

    /**
     * 活动
     */
    private void setMovable() {
        // Cleared before the request so records from an earlier call never mix with the new ones.
        gameRuleBeanList.clear();
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                PlatformListBeanV2 b = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                // On status 1 both pintaiHDList and the stored records are rebuilt; on any other
                // status the server's error text, if present, is toasted and both lists are left
                // as they are.
                if (1 == b.getStatus()) {
                    pintaiHDList.clear();
                    for (int i = 0; i < b.getData().size(); i++) {
                        if (b.getData().get(i) != null) {
                            // The window check is inclusive at both ends: with start 1000 and end
                            // 2000, now equal to 2000 is still running.
                            Long currentTime = System.currentTimeMillis();
                            // A running activity joins pintaiHDList even when its rule list is
                            // null or empty; it then adds no GameRuleBean records.
                            if (b.getData().get(i).getStartTime() <= currentTime && b.getData().get(i).getEndTime() >= currentTime) {
                                pintaiHDList.add(b.getData().get(i));
                                // The null check sits in the loop condition so a missing rule list
                                // ends the loop before size() is called; null rules are skipped
                                // one by one.
                                for (int j = 0; b.getData().get(i).getRuleList() != null && j < b.getData().get(i).getRuleList().size(); j++) {
                                    if (b.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(b.getData().get(i).getId());
                                        gameRuleBean.setBossType(b.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(b.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(b.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(b.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(b.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(b.getData().get(i).getName());
                                        gameRuleBean.setHdescs(b.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(b.getData().get(i).getNote());
                                        gameRuleBean.setShopId(b.getData().get(i).getShopId());
                                        // Only when bossType is 3 and an agent list exists are the
                                        // agent list and a joined id string attached.
                                        if (b.getData().get(i).getBossType() != null && b.getData().get(i).getBossType() == 3 && b.getData().get(i).getAgentList() != null) {//代理商家的话就需要设置一下对应的id
                                            String agentId = "";
                                            for (int k = 0; k < b.getData().get(i).getAgentList().size(); k++) {
                                                // Agent ids are concatenated with a trailing comma
                                                // each: ids 7 and 9 give "7,9,".
                                                agentId = agentId + b.getData().get(i).getAgentList().get(k).getAgentId() + ",";
                                            }
                                            gameRuleBean.setAgentList(b.getData().get(i).getAgentList());
                                            gameRuleBean.setAgentIds(agentId);
                                        }
                                        if (b.getData().get(i).getRuleList() != null && b.getData().get(i).getRuleList().get(j) != null) {
                                            PlatformListBeanV2.DataBean.RuleListBean ruleListBean = b.getData().get(i).getRuleList().get(j);
                                            gameRuleBean.setgId(ruleListBean.getId());
                                            gameRuleBean.setGname(ruleListBean.getName());
                                            gameRuleBean.setRang(ruleListBean.getRang());
                                            gameRuleBean.setAward(ruleListBean.getAward());
                                            gameRuleBean.setGoodsId(ruleListBean.getGoodsId());
                                            //有商品信息时带上商品数据
                                            if (b.getData().get(i).getRuleList().get(j).getGoodsInfo() != null &&
                                                    b.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()
                                                            != null) {
                                                gameRuleBean.setsId(b.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(b.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(b.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(b.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(b.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(b.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }

                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The stored records are cleared in both cases, so an empty result also
                    // empties storage instead of leaving older activities there.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                } else {
                    // A failed status only shows the server's message; pintaiHDList and storage
                    // keep their earlier content.
                    if (null != b.getError()) {
                        ToastUtil.showToast(getActivity(), b.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Reloads page 1 with the current sort, filter, industry and trimmed search text.
     */
    private void getGameList() {
        getShopList(false, etSearch.getText().toString().trim());
    }

    /**
     * isLoad区分是否为刷新：
     * 刷新为FALSE，加载更多为TRUE
     *
     * @param isLoadMore
     */
    private void getShopList(Boolean isLoadMore, String content) {

        // Any request that is not load-more starts again at page 1, whatever page holds.
        if (!isLoadMore) {
            page = 1;
        }
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", provence);
        params.addBodyParameter("city", city);
        // Each coordinate string is formatted to six decimals before sending.
        params.addBodyParameter("lng", sysCommon.formatDouble6(lng));//当前经度
        params.addBodyParameter("lat", sysCommon.formatDouble6(lat));// 当前纬度
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("searchType", "");
        params.addBodyParameter("content", content);
        params.addBodyParameter("orderType", orderType);//排序方式
        params.addBodyParameter("filterType", filterType);//筛选方式
        // Page size is fixed at 10 per request.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", "10");
        // agentId is added only when a school id is stored; otherwise the parameter is not sent.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            params.addBodyParameter("agentId", sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        ApiHomeActions.getShopList(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ShopListBeanV2 bean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                if (1 == bean.getStatus()) {
                    // A first-page load clears the old rows only after a successful status, so a
                    // failed request keeps what is shown; load-more appends to them.
                    if (!isLoadMore) {
                        if (dataBeen != null && dataBeen.size() > 0) {
                            dataBeen.clear();
                        }
                    }

                    if (bean.getData() != null && bean.getData().size() > 0) {
//                      将活动整合到店铺中
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            // Builds one GameListBean per running platform activity, copying the
                            // fields needed for display and the rule list itself.
                            if (pintaiHDList != null && pintaiHDList.size() > 0) {
                                List<ShopListBeanV2.DataBean.GameListBean> platFormList = new ArrayList<>();
                                for (int i = 0; i < pintaiHDList.size(); i++) {
                                    ShopListBeanV2.DataBean.GameListBean pintaiHD = new ShopListBeanV2.DataBean.GameListBean();
                                    pintaiHD.setBossType(pintaiHDList.get(i).getBossType());
                                    pintaiHD.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                                    pintaiHD.setDescs(pintaiHDList.get(i).getDescs());
                                    pintaiHD.setEndTime(pintaiHDList.get(i).getEndTime());
                                    pintaiHD.setGameType(pintaiHDList.get(i).getGameType());
                                    pintaiHD.setId(pintaiHDList.get(i).getId());
                                    pintaiHD.setName(pintaiHDList.get(i).getName());
                                    pintaiHD.setNote(pintaiHDList.get(i).getNote());
                                    pintaiHD.setShopId(pintaiHDList.get(i).getShopId());
                                    pintaiHD.setShopUsername(pintaiHDList.get(i).getShopUsername());
                                    pintaiHD.setStartTime(pintaiHDList.get(i).getStartTime());
                                    pintaiHD.setRuleList(pintaiHDList.get(i).getRuleList());
                                    platFormList.add(pintaiHD);
                                }
                                // Every shop in this page gets the activities: appended to its own
                                // game list when it has one, otherwise the shared platFormList is
                                // set as its list.
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    if (bean.getData().get(i).getGameList() != null && bean.getData().get(i).getGameList().size() > 0) {
                                        List<ShopListBeanV2.DataBean.GameListBean> gameList = new ArrayList<>();
                                        gameList = bean.getData().get(i).getGameList();
                                        // addAll works on the list returned by getGameList, so the
                                        // shop's existing list object gains the activities
                                        // directly.
                                        gameList.addAll(platFormList);
                                        bean.getData().get(i).setGameList(gameList);
                                    } else {
                                        // The same platFormList object is set on every shop here
                                        // that has no games of its own.
                                        bean.getData().get(i).setGameList(platFormList);
                                    }
                                }
                            }
                        }
                        // An empty data list adds nothing; the adapter still receives dataBeen
                        // below, so a first page with no shops shows the empty view.
                        dataBeen.addAll(bean.getData());
                    } else {
                        if (isLoadMore) {
                        }

                    }
                } else {
                    if (null != bean.getError()) {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                }
                // Reached for both status outcomes, so the adapter always gets the current rows,
                // even after an error status.
                homeShopListAdapter.setData(dataBeen);
                // Only first-page loads scroll back to the top; load-more keeps the user's
                // position. The activity is checked first so the post is skipped once it is gone.
                if (!isLoadMore) {
                    if (!ActivityUtils.isDestroy(getActivity())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (lv_order != null) {
                                    lv_order.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
                                }
                            }
                        });
                    }
                }
                // Stops the refresh indicator after a short delay in both success paths.
                finishRefresh();
                // Distances and delivery prices are recomputed 100 ms after each load that
                // arrives while the fragment is added, over the whole list.
                if (isAdded()) handlerDistinct.postDelayed(runnableDistinct, 100);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the rows stay unchanged, the indicator stops and a failure
                // toast is shown.
                homeShopListAdapter.notifyDataSetChanged();
                finishRefresh();
                ToastUtil.showToast(getActivity(), R.string.List_fetch_failed);
            }
        });
    }

    /**
     * Posted with a 100 ms delay after each successful load while the fragment is added.
     */
    private Runnable runnableDistinct = new Runnable() {
        @Override
        public void run() {
            juli();
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes a pending distance pass so juli() does not run after the fragment has been
        // detached.
        handlerDistinct.removeCallbacks(runnableDistinct);
    }

    /**
     * Computes each shop's distance from the user and, when the saved delivery price type is "3",
     * a tiered delivery price, then refreshes the adapter. Without saved coordinates it starts a
     * one-shot high-accuracy location request and does the same work in its callback.
     */
    private void juli() {
        // Replaces the instance built in onViewCreated; this method reads coordinates and price
        // type through SharePreferenceMethodUtils instead.
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        // Both saved coordinates must be non-empty strings; otherwise the location client path
        // below is used.
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            for (int i = 0; i < dataBeen.size(); i++) {
                double itemLat = dataBeen.get(i).getLat();
                double itemLng = dataBeen.get(i).getLng();
                // Distance from the shop to the saved user point, then passed through
                // DoubleUtil.changeDouble1 before being stored as the shop's length.
                double length = DistributionUtils.getDistance(new NaviLatLng(itemLat, itemLng), new NaviLatLng(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng)));

                double length1 = DoubleUtil.changeDouble1(length);
                dataBeen.get(i).setLength(length1);
                // Only type "3" recomputes the price; for any other type distancePrice keeps the
                // value the server sent.
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                    //阶梯
                    Double newPrice = 0.0;
                    // Past the free radius, the excess distance is rounded up to whole units and
                    // charged per unit on top of the fixed cost: within 3, length 4.2, fixed 5,
                    // per unit 2 gives ceil(1.2) = 2 and 5 + 2 × 2 = 9. At or under the radius, or
                    // with no radius set, only the fixed cost applies.
                    if (dataBeen.get(i).getWithinDistance() != null && length1 > dataBeen.get(i).getWithinDistance()) {
                        Double multi = JYMathDoubleUtils.sub(length1, dataBeen.get(i).getWithinDistance());
                        // Any fraction counts as a full unit: 0.1 over the radius is charged as 1.
                        multi = Math.ceil(multi);
                        newPrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(),
                                JYMathDoubleUtils.mul(multi, dataBeen.get(i).getOneKmCost()));
                    } else {
                        newPrice = dataBeen.get(i).getFixedCost();
                    }
                    dataBeen.get(i).setDistancePrice(newPrice);
                }
            }
            homeShopListAdapter.notifyDataSetChanged();
        } else {
            // The constructor is wrapped because it can throw; the exception is only printed.
            try {
                mLocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            AMapLocationClientOption mLocationOption;
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否单次定位。
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //定位结果回调，按当前位置重算距离和配送费
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Same distance and tiered price pass as above, but measured from the location
                    // fix's latitude and longitude; setOnceLocation(true) means it runs for a
                    // single fix.
                    for (int i = 0; i < dataBeen.size(); i++) {
                        double itemLat = dataBeen.get(i).getLat();
                        double itemLng = dataBeen.get(i).getLng();
                        double length = DistributionUtils.getDistance(new NaviLatLng(itemLat, itemLng), new NaviLatLng(location.getLatitude(), location.getLongitude()));
                        double length1 = DoubleUtil.changeDouble1(length);
                        dataBeen.get(i).setLength(length1);
                        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                            //阶梯
                            Double newPrice = 0.0;
                            if (dataBeen.get(i).getWithinDistance() != null && length1 > dataBeen.get(i).getWithinDistance()) {
                                Double multi = JYMathDoubleUtils.sub(length1, dataBeen.get(i).getWithinDistance());
                                multi = Math.ceil(multi);
                                newPrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(),
                                        JYMathDoubleUtils.mul(multi, dataBeen.get(i).getOneKmCost()));
                            } else {
                                newPrice = dataBeen.get(i).getFixedCost();
                            }
                            dataBeen.get(i).setDistancePrice(newPrice);
                        }
                    }
                    homeShopListAdapter.notifyDataSetChanged();
                }
            });
            //启动定位
            mLocationClient.startLocation();
        }
    }

    /*
    加载更多
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page only when rows already exist; with an empty list it just
        // stops the indicator.
        if (dataBeen.size() > 0) {
            page++;
            getShopList(true, etSearch.getText().toString().trim());
        } else {
            // Nothing to extend, so the pull-up indicator is closed without a request.
            finishRefresh();//暂无数据
        }
    }

    /**
     * 刷新
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // Clears the rows before asking for page 1 again; the adapter is given the new rows when
        // the response arrives.
        page = 1;
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
        }
        getGameList();

    }

    //我们在这里结束刷新
    private void finishRefresh() {
        // Completion is posted 100 ms later on the list's own queue rather than called at once.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus calls this on the main thread. A shop-update key reloads the province, city and
     * coordinates from saved preferences and then reloads the list from page 1.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event != null) {
            // Only keys that pass ValidateUtil.isAbsInteger are compared with EGGLA_SHOPID_UPDATE;
            // a null event is ignored.
            if (ValidateUtil.isAbsInteger(event.getKey())) {
                if (event.getKey() == CommonEventKey.EGGLA_SHOPID_UPDATE) {
                    //刷新
                    city = SharePreferenceMethodUtils.getUserSelectCity("");
                    provence = SharePreferenceMethodUtils.getUserSelectProvince();
                    lat = SharePreferenceMethodUtils.getUserSelectedLat();
                    lng = SharePreferenceMethodUtils.getUserSelectedLng();
                    getGameList();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView; after this no more events reach the
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the address icon id is handled: it calls the activity's onBackPressed. Other ids
        // are ignored.
        switch (v.getId()) {
            case com.eltalin.soudian.R.id.eggla_fragment_shopcar_img_address:
                //切换地址
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * String keys for province, city, latitude, longitude, industry id and name, the banner type
     * list, enter type and the background image URL, declared with their meanings in the inline
     * notes.
     */
    public class EXTRA_CODE {

        /**
         * 省
         */
        public static final String S_PROVINCE = "province";
        /**
         * 市
         */
        public static final String S_CITY = "city";
        /**
         * 纬度
         */
        public static final String S_LAT = "lat";
        /**
         * 经度
         */
        public static final String S_LNG = "lng";
        /**
         * 行业ID
         */
        public static final String L_ID = "id";
        /**
         * 行业名称
         */
        public static final String S_NAME = "name";
        /**
         * 轮播图列表
         */
        public static final String SR_SHOP_TYPE_LIST = "typeList";
        /**
         * 进入类型
         */
        public static final String S_ENTER_TYPE = "enterType";


        /**
         * 配置背景
         */
        public static final String S_TYPE_IMAGE_URL = "typeImageUrl";
    }
}
