/*
 * Builds the home screen: it inflates the layout, binds the views, and works out which city and
 * address to show from saved preferences and the cached location fix. It then fetches three lists
 * from the server: shop categories, carousel adverts and recommended shops. Each JSON reply is
 * parsed with Gson and split into the grids, carousels and list shown on screen. The fields city,
 * provent and county, together with the preference keys userSelectedLat and userSelectedLng, are
 * the shared location state that every request reads. EventBus events change that state and
 * trigger a re-fetch. Taps on categories, adverts and shops are routed by link type to a web page,
 * a shop, a shop list or a shop home screen, and one Handler drives both carousels with
 * self-reposting runnables.
 */
package com.eltalin.baidushenghuo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.TouchDelegate.Tools;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.CityListActivity;
import com.eltalin.baidushenghuo.activity.HomeSearchActivity;
import com.eltalin.baidushenghuo.activity.home.SelectAddressActivity;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.activity.ShopHomeActivity;
import com.eltalin.baidushenghuo.activity.ShopListActivity;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1Adapter;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1OneAdapter;
import com.eltalin.baidushenghuo.adapter.HomeRecommendShopAdapter;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.GridViewPager.GridItemClickListener;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.baidushenghuo.views.SmartScrollView;
import com.eltalin.baidushenghuo.webView.WebViewActivity;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.common.widget.MyGridView;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip and page-change callbacks are empty in this class. The swipe-refresh callback is
 * the only one of the implemented interfaces that does work here: it re-requests adverts and
 * recommended shops.
 */
public class HomeBaseFragment extends BaseFragment implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        NavigationTabStrip.OnTabStripSelectedIndexListener,
        ViewPager.OnPageChangeListener {

    protected View view;
    private ImageView iv_main_right;
    protected ImageView iv_zeng, iv_jian, iv_shop_car;
    protected RelativeLayout rl_home_top_advert, rl_home_center_advert;//上下轮播图
    protected LinearLayout ll_home_type1, ll_home_type2;//分类
    protected LinearLayout ll_loading, ll_not_data, ll_edit, ll_affiche;
    /**
     * This field is static, so every instance shares it. Whichever instance ran initView last owns
     * the ListView it points to.
     */
    public static ListView lv_recommend_shop;//推荐商铺列表
    private ViewPager vp_advert_top;//轮播广告
    private ViewPager vp_advert_center;//轮播广告
    private CircleIndicator ci_advert_top;//广告指示器
    private CircleIndicator ci_advert_center;//广告指示器
    protected NavigationTabStrip mNtsLable;
    /**
     * tv_location holds the address the user sees. Its text is written back to the preferences
     * under homeaddress and userLocationAddress, and it is sent as the "school" extra to the
     * search screen.
     */
    protected TextView tv_location, tv_notice, tv_view, shoppingNum, tv_jian, tv_zeng, tv_off, marqueeTv;//首页头部地址
    protected View mFooterView;
    protected GridViewPager mGridViewPager;
    protected LinearLayout ll_nearby_shop;
    protected MySwipeRefreshLayout mSwipeLayout;
    private Context mContext;

    /**
     * This is the column count used when sizing the category pager. With 5 columns, up to 5 items
     * use height 90, 6 to 10 items use 176, and more than 10 use 190.
     */
    protected int shopTypeGridColumnCount = 5;
    private EditText et_search_content;
    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Both carousel runnables are posted to this one Handler. Removing them from it (stopAuto,
     * startTopPicAuto, startCenterPicAuto) is the only thing that stops their 5 s ticks.
     */
    private Handler handler = new Handler();
    protected ScrollView scrollView;

    /**
     * This class only ever resets provent to empty, in the CITY_SELECT event. Its value is still
     * sent with advert, recommend and shop-list requests, so a subclass that sets it changes those
     * requests.
     */
    protected String provent = "";//省
    protected String city = "";//市
    /**
     * county is set from the cached location fix in setLocation and cleared on CITY_SELECT. It is
     * sent with the advert and recommend requests.
     */
    protected String county = "";//区
    protected String address;
    /**
     * yunfei and isWork are only forwarded as extras when the header or the search field opens
     * HomeSearchActivity.
     */
    protected String yunfei = "0.0";
    protected int isWork = 1;
    protected int isAppointment = 0;

    protected SmartScrollView smart_scrollView;
    protected PullToRefreshListView pull_listview;

    protected List<HomeAdvertBean.DataBean> topAdvertList = new ArrayList<>();//头部轮播广告
    protected List<HomeAdvertBean.DataBean> centerAdvertList = new ArrayList<>();//中部轮播广告

    private IntroductionVPAdapter topAdvertAdapter;
    private IntroductionVPAdapter centerAdvertAdpter;

    /**
     * page and size go as strings to getRecommendShopList. This class never changes page, so each
     * request asks for the first page of up to 20 shops.
     */
    protected String page = "1";
    protected String size = "20";

    protected MyGridView gv_normal_shop_type, gv_recommend_shop_type;//常规生活，为你推荐分类

    private AMapLocation myAMapLocation;

    /**
     * initData overwrites this value with the saved userSelectedschoolId, which becomes "" when
     * nothing was saved, so the "0" initialiser does not survive that call.
     */
    protected String schoolId = "0";
    /********************************* 商铺列表 ***********************************/
    protected List<HomeRecommendShopBean.DataBean> recommendShopList = new ArrayList<>();
    private HomeRecommendShopAdapter homeRecommendShopAdapter;
    /**
     * recommendShopTypeAdapter is created in initData over recommendShopType. getHomeShopTypes
     * refills that list and then notifies this adapter.
     */
    HomeGridViewV1Adapter normalShopTypeAdapter = null;//常用行业
    HomeGridViewV1OneAdapter recommendShopTypeAdapter = null;//同城互助

    /**
     * getHomeShopTypes fills these two lists: items of type 1 go to normalShopType, items of type
     * 2 go to recommendShopType, and other types are dropped. The category click handlers index
     * into these lists by position.
     */
    protected List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    protected List<HomeShopTypeBean.DataBean> recommendShopType = new ArrayList<>();//同城互助
    /**
     * setLocation takes this client from the application object. juli may replace it with a new
     * one-shot client when no coordinates are saved.
     */
    protected AMapLocationClient mLocationClient;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The steps run in a fixed order. Preferences are wrapped before initData reads them,
        // initView binds the views that initData fills, and getHomeShopTypes runs last so it uses
        // the city that initData and setLocation have already settled.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        // greenrobot EventBus throws if the same subscriber registers twice. The guard stops that
        // when the view is recreated while this fragment object is still registered. onDestroy
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This keeps the soft keyboard closed on the home screen. The search field further down is
        // made non-focusable, so it never needs the keyboard here.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        initView();
        initData();
        getHomeShopTypes();
        return view;
    }

    private void initView() {
        mFooterView = View.inflate(getActivity(), R.layout.view_bottm, null);
        tv_location = (TextView) view.findViewById(R.id.txt_location);
        ll_nearby_shop = (LinearLayout) view.findViewById(R.id.ll_nearby_shop);
        tv_jian = (TextView) view.findViewById(R.id.tv_jian);
        tv_zeng = (TextView) view.findViewById(R.id.tv_zeng);
        tv_off = (TextView) view.findViewById(R.id.tv_off);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mNtsLable = (NavigationTabStrip) view.findViewById(R.id.nts_com_lable);
        marqueeTv = (TextView) view.findViewById(R.id.marqueeTv);
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        shoppingNum = (TextView) view.findViewById(R.id.shoppingNum);
        tv_view = (TextView) view.findViewById(R.id.tv_view);
        et_search_content = (EditText) view.findViewById(R.id.et_search_content);
        iv_main_right = (ImageView) view.findViewById(R.id.iv_main_right);
        iv_shop_car = (ImageView) this.view.findViewById(R.id.iv_shop_car);
        iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
        iv_zeng = (ImageView) view.findViewById(R.id.iv_zeng);
        vp_advert_top = (ViewPager) view.findViewById(R.id.viewpager);
        ci_advert_top = (CircleIndicator) view.findViewById(R.id.indicator_introduction);
        vp_advert_center = (ViewPager) view.findViewById(R.id.viewpager_center);
        ci_advert_center = (CircleIndicator) view.findViewById(R.id.indicator_introduction_center);
        lv_recommend_shop = (ListView) view.findViewById(R.id.listview);
        pull_listview = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
        rl_home_top_advert = (RelativeLayout) view.findViewById(R.id.rl_home_top_advert);
        rl_home_center_advert = (RelativeLayout) view.findViewById(R.id.rl_home_center_advert);
        ll_home_type1 = (LinearLayout) view.findViewById(R.id.ll_home_type1);
        ll_home_type2 = (LinearLayout) view.findViewById(R.id.ll_home_type2);

        ll_not_data = (LinearLayout) view.findViewById(R.id.ll_not_data);
        ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_affiche = (LinearLayout) view.findViewById(R.id.ll_affiche);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        smart_scrollView = (SmartScrollView) view.findViewById(R.id.smart_scrollView);
        gv_normal_shop_type = (MyGridView) view.findViewById(R.id.gridview);
        gv_recommend_shop_type = (MyGridView) view.findViewById(R.id.gridview1);
        mGridViewPager = (GridViewPager) view.findViewById(R.id.mGridViewPager);
        // These listeners route to onClick below. tv_location and iv_shop_car are given other
        // listeners again in setOnclick, and a View keeps only its last OnClickListener, so those
        // two end up with the anonymous listeners from setOnclick.
        iv_main_right.setVisibility(View.VISIBLE);
        tv_location.setOnClickListener(this);
        iv_main_right.setOnClickListener(this);
        ll_edit.setOnClickListener(this);
        et_search_content.setOnClickListener(this);
        iv_shop_car.setOnClickListener(this);

        tv_off.setOnClickListener(this);
        mSwipeLayout = (MySwipeRefreshLayout) view.findViewById(R.id.sr_manage);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        setOnclick();
        // With focus and cursor disabled, tapping the search box fires its click listener, which
        // opens HomeSearchActivity, instead of starting in-place text entry.
        et_search_content.setCursorVisible(false);
        et_search_content.setFocusable(false);
        et_search_content.setFocusableInTouchMode(false);

    }


    protected void setAdapter() {
        // The adapter is handed recommendShopList itself. getRecommend and juli change that same
        // list and then call notifyDataSetChanged, so they must keep mutating it rather than
        // assigning a new list.
        homeRecommendShopAdapter = new HomeRecommendShopAdapter(getActivity(), getActivity(), recommendShopList);
        lv_recommend_shop.setAdapter(homeRecommendShopAdapter);
        lv_recommend_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The tapped position is used directly as the index into recommendShopList.
                // Numeric fields such as isLike, lng, lat, startFree and yunfei are turned into
                // strings by concatenating them with "", while the other fields are sent in their
                // own types, and the type extra is the fixed value 6.
                Intent it = new Intent(getActivity(), ShopActivity.class);
                it.putExtra("shopId", recommendShopList.get(position).getId());
                it.putExtra("isDaodian", recommendShopList.get(position).getIsDaoDian());
                it.putExtra("isPeiSong", recommendShopList.get(position).getIsPeiSong());
                it.putExtra("shopName", recommendShopList.get(position).getShopName());
                it.putExtra("affiche", recommendShopList.get(position).getAffiche());
                it.putExtra("descs", recommendShopList.get(position).getDescs());
                it.putExtra("imageUrl", recommendShopList.get(position).getImageUrl());
                it.putExtra("isLike", ""+recommendShopList.get(position).getIsLike());
                it.putExtra("type", 6);
                it.putExtra("shoplng", ""+recommendShopList.get(position).getLng());
                it.putExtra("shoplat", ""+recommendShopList.get(position).getLat());
                it.putExtra("startFree", ""+recommendShopList.get(position).getStartFree());
                it.putExtra("yunfei", ""+recommendShopList.get(position).getYunfei());
                it.putExtra("appointmentTime", recommendShopList.get(position).getAppointmentTime());
                it.putExtra("isWork", recommendShopList.get(position).getIsWork());
                startActivity(it);
            }
        });
    }

    /**
     * 初始化行业列表项的点击监听器
     */
    protected void setIndustry() {
        // The grid listener here and the pager listener below route a tap the same way, both using
        // normalShopType by position. Change both together so the two views keep behaving the
        // same.
        gv_normal_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position,
                                    long id) {

                // A null entry makes the tap do nothing. A position outside the list is not caught
                // here and would throw from get.
                if (normalShopType.get(position) == null) {
                    return;
                }

                // 1 - isLink == 0 holds only when isLink is 1; any other value ignores the tap.
                // The four link-type checks below are separate ifs, but a single linkType value
                // can match at most one of them.
                if (1 - normalShopType.get(position).getIsLink() == 0) {
                    //1.跳转到网页
                    if (LINK_TYPE.LINK_WEB - normalShopType.get(position).getLinkType() == 0) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", normalShopType.get(position).getLink());
                        intent.putExtra("title", normalShopType.get(position).getDescs());
                        intent.putExtra("isNet", 1);
                        intent.putExtra("isShowBack", 1);
                        intent.putExtra("needLocation", 0);
                        startActivity(intent);
                    }
                    //2.跳转到商铺
                    if (LINK_TYPE.LINK_SHOP - normalShopType.get(position).getLinkType() == 0) {
                        // A shop link needs shopInfo to fill the extras. Without it the tap is
                        // dropped.
                        if (normalShopType.get(position).getShopInfo() == null) {
                            return;
                        }
                        Intent it = new Intent(getActivity(),
                                ShopActivity.class);
                        it.putExtra("shopId", normalShopType.get(position).getLink());
                        it.putExtra("isDaodian", normalShopType.get(position).getShopInfo().getIsDaoDian());
                        it.putExtra("isPeiSong", normalShopType.get(position).getShopInfo().getIsPeiSong());
                        it.putExtra("shopName", normalShopType.get(position).getShopInfo().getShopName());
                        it.putExtra("affiche", normalShopType.get(position).getShopInfo().getAffiche());
                        it.putExtra("descs", normalShopType.get(position).getShopInfo().getDescs());
                        it.putExtra("imageUrl", normalShopType.get(position).getShopInfo().getImageUrl());
                        it.putExtra("isLike", normalShopType.get(position).getShopInfo().getIsLike());
                        it.putExtra("type", 6);
                        it.putExtra("isWork", normalShopType.get(position).getShopInfo().getIsWork());
                        startActivity(it);
                    }

                    //3、跳转到商铺列表
                    if (LINK_TYPE.LINK_SHOP_TYPE - normalShopType.get(position).getLinkType() == 0) {
                        // The two special category codes open the in-app web view instead of a
                        // shop list. The URL is relative, isNet is 0, and the saved access token
                        // is appended as a query parameter.
                        if (SHOP_TYPE_CODE.PAO_TUI.equals(normalShopType.get(position).getCode())) {
                            //跑腿
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "paotui/index.html?page=paotuinew&token=" + SharePreferenceMethodUtils.getAccessToken());
                            intent.putExtra("title", "跑腿");
                            intent.putExtra("isNet", 0);
                            intent.putExtra("isShowBack", 1);
                            intent.putExtra("needLocation", 0);
                            startActivity(intent);
                        } else if (SHOP_TYPE_CODE.DAI_GOU.equals(normalShopType.get(position).getCode())) {
                            //代购
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "paotui/index.html?page=daigou&token=" + SharePreferenceMethodUtils.getAccessToken());
                            intent.putExtra("title", "代购");
                            intent.putExtra("isNet", 0);
                            intent.putExtra("isShowBack", 1);
                            intent.putExtra("needLocation", 0);
                            startActivity(intent);
                        } else {
                            // Coordinates come from the preferences that setLocation or the
                            // ADDRESS_SELECT event wrote. If neither has run they are "". The
                            // whole normalShopType list is sent as a Serializable extra, which
                            // works because it is an ArrayList.
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            Intent it = new Intent(
                                    getActivity(),
                                    ShopListActivity.class);
                            it.putExtra("id", normalShopType.get(position).getId());
                            it.putExtra("lat", lat);
                            it.putExtra("lng", lng);
                            it.putExtra("provent", provent);
                            it.putExtra("name", normalShopType.get(position).getName());
                            it.putExtra("city", city);
                            it.putExtra("list", (Serializable) normalShopType);
                            startActivity(it);
                        }
                    }

                    //4、跳转到商铺主页
                    if (4 - normalShopType.get(position).getLinkType() == 0) {
                        Intent intent = new Intent(getActivity(), ShopHomeActivity.class);
                        intent.putExtra("shopId", normalShopType.get(position).getLink());
                        intent.putExtra("isDaodian", normalShopType.get(position).getShopInfo().getIsDaoDian());
                        intent.putExtra("isPeiSong", normalShopType.get(position).getShopInfo().getIsPeiSong());
                        intent.putExtra("shopName", normalShopType.get(position).getShopInfo().getShopName());
                        intent.putExtra("affiche", normalShopType.get(position).getShopInfo().getAffiche());
                        intent.putExtra("descs", normalShopType.get(position).getShopInfo().getDescs());
                        startActivity(intent);
                    }
                }
            }
        });
        // Routing uses only position; clickType and code are not read. The position is treated as
        // an index straight into normalShopType, the same list handed to mGridViewPager.init in
        // getHomeShopTypes.
        mGridViewPager.setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(int clickType, int position, String code) {

                if (normalShopType.get(position) == null) {
                    return;
                }
                if (1 - normalShopType.get(position).getIsLink() == 0) {
                    //1.跳转到网页
                    if (LINK_TYPE.LINK_WEB - normalShopType.get(position).getLinkType() == 0) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", normalShopType.get(position).getLink());
                        intent.putExtra("title", normalShopType.get(position).getDescs());
                        intent.putExtra("isNet", 1);
                        intent.putExtra("isShowBack", 1);
                        intent.putExtra("needLocation", 0);
                        startActivity(intent);
                    }
                    //2.跳转到商铺
                    if (LINK_TYPE.LINK_SHOP - normalShopType.get(position).getLinkType() == 0) {
                        if (normalShopType.get(position).getShopInfo() == null) {
                            return;
                        }
                        Intent it = new Intent(getActivity(),
                                ShopActivity.class);
                        it.putExtra("shopId", normalShopType.get(position).getLink());
                        it.putExtra("isDaodian", normalShopType.get(position).getShopInfo().getIsDaoDian());
                        it.putExtra("isPeiSong", normalShopType.get(position).getShopInfo().getIsPeiSong());
                        it.putExtra("shopName", normalShopType.get(position).getShopInfo().getShopName());
                        it.putExtra("affiche", normalShopType.get(position).getShopInfo().getAffiche());
                        it.putExtra("descs", normalShopType.get(position).getShopInfo().getDescs());
                        it.putExtra("imageUrl", normalShopType.get(position).getShopInfo().getImageUrl());
                        it.putExtra("isLike", normalShopType.get(position).getShopInfo().getIsLike());
                        it.putExtra("type", 6);
                        it.putExtra("isWork", normalShopType.get(position).getShopInfo().getIsWork());
                        startActivity(it);
                    }

                    //3、跳转到商铺列表
                    if (LINK_TYPE.LINK_SHOP_TYPE - normalShopType.get(position).getLinkType() == 0) {
                        if (SHOP_TYPE_CODE.PAO_TUI.equals(normalShopType.get(position).getCode())) {
                            //跑腿
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "paotui/index.html?page=paotuinew&token=" + SharePreferenceMethodUtils.getAccessToken());
                            intent.putExtra("title", "跑腿");
                            intent.putExtra("isNet", 0);
                            intent.putExtra("isShowBack", 1);
                            intent.putExtra("needLocation", 0);
                            startActivity(intent);
                        } else if (SHOP_TYPE_CODE.DAI_GOU.equals(normalShopType.get(position).getCode())) {
                            //代购
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "paotui/index.html?page=daigou&token=" + SharePreferenceMethodUtils.getAccessToken());
                            intent.putExtra("title", "代购");
                            intent.putExtra("isNet", 0);
                            intent.putExtra("isShowBack", 1);
                            intent.putExtra("needLocation", 0);
                            startActivity(intent);
                        } else {

                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            Intent it = new Intent(
                                    getActivity(),
                                    ShopListActivity.class);
                            it.putExtra("id", normalShopType.get(position).getId());
                            it.putExtra("lat", lat);
                            it.putExtra("lng", lng);
                            it.putExtra("provent", provent);
                            it.putExtra("name", normalShopType.get(position).getName());
                            it.putExtra("city", city);
                            it.putExtra("list", (Serializable) normalShopType);
                            startActivity(it);
                        }
                    }

                    //4、跳转到商铺主页
                    if (4 - normalShopType.get(position).getLinkType() == 0) {
                        Intent intent = new Intent(getActivity(), ShopHomeActivity.class);
                        intent.putExtra("shopId", normalShopType.get(position).getId());
                        if (normalShopType.get(position).getShopInfo() != null) {
                            intent.putExtra("isDaodian", normalShopType.get(position).getShopInfo().getIsDaoDian());
                            intent.putExtra("isPeiSong", normalShopType.get(position).getShopInfo().getIsPeiSong());
                            intent.putExtra("shopName", normalShopType.get(position).getShopInfo().getShopName());
                            intent.putExtra("affiche", normalShopType.get(position).getShopInfo().getAffiche());
                            intent.putExtra("descs", normalShopType.get(position).getShopInfo().getDescs());
                        }
                        startActivity(intent);
                    }
                }


            }
        });
    }

    /**
     * This sets up the first screen state in order. It reads the saved city, schoolId and address,
     * binds the recommend adapter (so getRecommend's callback has something to notify), resolves
     * and shows the location, then calls setLocation, which may overwrite city and starts the
     * advert and shop requests, before wiring category clicks.
     */
    private void initData() {
        mNtsLable.setOnTabStripSelectedIndexListener(this);
        city = sharePreferenceUtils.getString("userSelectedCity", "");
        schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
        address = sharePreferenceUtils.getString("userSelectedAddress", "");


        setAdapter();
        setMovable();
        //初始化城市
        if (TextUtils.isEmpty(city)) {//为空
            city = sharePreferenceUtils.getString(
                    "userLocationCity", "济南");
        }
        // substring(length - 1, length) is the last character, and the isEmpty guard keeps length
        // - 1 from being -1. A city ending in "市" loses that character; for example a
        // four-character name ending in 市 keeps its first three characters, matching the stripped
        // form used elsewhere.
        if (!TextUtils.isEmpty(city)
                && "市".equalsIgnoreCase(city.substring(
                city.length() - 1, city.length()))) {
            city = city.substring(0, city.length() - 1);
        }
        if (!StringUtils.isEmpty(city)) {

            // With no saved address, the GPS address is shown only if the city matches the GPS
            // city. Otherwise the city name itself is shown. The result is then saved back under
            // userLocationAddress.
            if (TextUtils.isEmpty(address)) {
                //判断是否是用户选择的地点还是GPS地址
                String homeCity = sharePreferenceUtils.getString("userLocationCity", "");
                if(city.equalsIgnoreCase(homeCity)) {
                    address = sharePreferenceUtils.getString(
                            "userLocationAddress", "");
                }else{
                    address = city;
                }
            }
            tv_location.setText(address);
            sharePreferenceUtils.putString("userLocationAddress", tv_location.getText().toString());
        } else {
            //没有城市，选择城市
            Intent it3 = new Intent(
                    getActivity(),
                    CityListActivity.class);
            it3.putExtra("type", "home");
            getActivity().startActivity(it3);
        }
        setLocation();

        setIndustry();
        // recommendShopType is empty at this point. getHomeShopTypes fills it later and calls
        // notifyDataSetChanged on this adapter.
        recommendShopTypeAdapter = new HomeGridViewV1OneAdapter(getActivity(), recommendShopType);
        gv_recommend_shop_type.setAdapter(recommendShopTypeAdapter);
        gv_recommend_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position,
                                    long id) {
                // Any exception thrown while handling the tap, such as an out-of-range position,
                // is caught and dropped, so a bad item simply does nothing.
                try {
                    if (1 - recommendShopType.get(position).getIsLink() == 0) {

                        //1.跳转到网页
                        if (LINK_TYPE.LINK_WEB == recommendShopType.get(position).getLinkType()) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", recommendShopType.get(position).getLink());
                            intent.putExtra("title", recommendShopType.get(position).getDescs());
                            intent.putExtra("isNet", 1);
                            intent.putExtra("isShowBack", 1);
                            intent.putExtra("needLocation", 0);
                            startActivity(intent);
                        }
                        //2.跳转到商铺
                        if (LINK_TYPE.LINK_SHOP == recommendShopType.get(position).getLinkType()) {
                            if (recommendShopType.get(position).getShopInfo() == null) {
                                return;
                            }
                            Intent it = new Intent(getActivity(),
                                    ShopActivity.class);
                            it.putExtra("shopId", recommendShopType.get(position).getLink());
                            it.putExtra("isDaodian", recommendShopType.get(position).getShopInfo().getIsDaoDian());
                            it.putExtra("isPeiSong", recommendShopType.get(position).getShopInfo().getIsPeiSong());
                            it.putExtra("shopName", recommendShopType.get(position).getShopInfo().getShopName());
                            it.putExtra("affiche", recommendShopType.get(position).getShopInfo().getAffiche());
                            it.putExtra("descs", recommendShopType.get(position).getShopInfo().getDescs());
                            it.putExtra("imageUrl", recommendShopType.get(position).getShopInfo().getImageUrl());
                            it.putExtra("isLike", recommendShopType.get(position).getShopInfo().getIsLike());
                            it.putExtra("type", 6);
                            it.putExtra("isWork", recommendShopType.get(position).getShopInfo().getIsWork());
                            startActivity(it);
                        }

                        //3、跳转到商铺列表
                        if (LINK_TYPE.LINK_SHOP_TYPE == recommendShopType.get(position).getLinkType()) {
                            //充值
                            if (!TextUtils.isEmpty(recommendShopType.get(position).getCode()) &&
                                    recommendShopType.get(position).getCode().equals("chongzhi")) {
                                chongZhi();
                                return;
                            } else {
                                String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                                String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                                Intent it = new Intent(
                                        getActivity(),
                                        ShopListActivity.class);
                                it.putExtra("id", recommendShopType.get(position).getId());
                                it.putExtra("lat", lat);
                                it.putExtra("lng", lng);
                                it.putExtra("provent", provent);
                                it.putExtra("name", recommendShopType.get(position).getName());
                                it.putExtra("city", city);
                                it.putExtra("list", (Serializable) recommendShopType);
                                startActivity(it);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * This hook for the recharge category tap is empty in this class. It does something only when
     * a subclass overrides it.
     */
    protected void chongZhi() {

    }

    /**
     * This uses the location fix and client already held by MyApplication. startLocation asks that
     * client for a new fix, but this method does not wait for it; the display and stored
     * coordinates come from the existing fix, if there is one.
     */
    protected void setLocation() {
        //获取已存在的定位数据
        myAMapLocation = ((MyApplication) getActivity().getApplication()).myAMapLocation;
        mLocationClient = ((MyApplication) getActivity().getApplication()).mLocationClient;
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
        if (myAMapLocation != null) {
            // The display text is picked in order of preference: AOI name, POI name, road, then
            // the full address, and finally a prompt to choose a location. The first non-empty one
            // wins.
            if (!TextUtils.isEmpty(myAMapLocation.getAoiName())) {
                tv_location.setText(myAMapLocation.getAoiName());
            } else if (!TextUtils.isEmpty(myAMapLocation.getPoiName())) {
                tv_location.setText(myAMapLocation.getPoiName());
            } else if (!TextUtils.isEmpty(myAMapLocation.getRoad())) {
                tv_location.setText(myAMapLocation.getRoad());
            } else if (!TextUtils.isEmpty(myAMapLocation.getAddress())) {

                // The province, city and district are cut out of the full address to shorten it.
                // For example "ProvinceCityDistrictRoad 1" becomes "Road 1".
                String address = myAMapLocation.getAddress();
                if (address.contains(myAMapLocation.getProvince())) {
                    address = address.replace(myAMapLocation.getProvince(), "");
                }
                if (address.contains(myAMapLocation.getCity())) {
                    address = address.replace(myAMapLocation.getCity(), "");
                }
                if (address.contains(myAMapLocation.getDistrict())) {
                    address = address.replace(myAMapLocation.getDistrict(), "");
                }

                tv_location.setText(address);

            } else {
                tv_location.setText(R.string.Please_choose_your_location);
            }

            // The shown address is saved under both keys so later screens and the next launch's
            // initData see the same text.
            sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
            sharePreferenceUtils.putString("userLocationAddress", tv_location.getText().toString());
            // A cached fix overrides the city that initData chose from preferences, after the
            // trailing "市" is removed. The coordinates, city, province and county it writes are
            // the values every later request reads from preferences.
            county = myAMapLocation.getDistrict();
            city = myAMapLocation.getCity();
            if (!TextUtils.isEmpty(city)) {
                if ("市".equalsIgnoreCase(city.substring(city.length() - 1, city.length()))) {
                    city = city.substring(0, city.length() - 1);
                }
            }

            sharePreferenceUtils.putString("userSelectedLat", myAMapLocation.getLatitude() + "");
            sharePreferenceUtils.putString("userSelectedLng", myAMapLocation.getLongitude() + "");
            sharePreferenceUtils.putString("userSelectedCity", city);
            sharePreferenceUtils.putString("userSelectedProvince", myAMapLocation.getProvince());
            sharePreferenceUtils.putString("userSelectedCounty", county);
        }
        // If none of the steps above produced text, for example when there is no cached fix and no
        // saved address, a failure message is shown instead of an empty label.
        if (StringUtils.isEmpty(tv_location.getText().toString())) {
            tv_location.setText(R.string.located_failed);
        }

        // These requests run after city and the stored coordinates have been updated, so they use
        // the freshest location.
        getAdvert();//广告
        getRecommend();//推荐商铺

    }

    /********************************* 获取分类列表 ***********************************/
    protected void getHomeShopTypes() {
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        // In this class the request runs only from onCreateView. Swipe refresh and location events
        // do not reload categories. The first argument is the constant "-1".
        ApiHomeActions.getHomeTypeListV1("-1", city, lat, lng, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                DebugUtils.print("homeShopTypes" + arg0.result.toString());
                HomeShopTypeBean homeShopTypeBean = new Gson().fromJson(arg0.result, HomeShopTypeBean.class);
                // Status 1 means success. Both lists are cleared first so a reply replaces the old
                // categories instead of adding to them. Null items and types other than 1 and 2
                // are skipped.
                if (1 == homeShopTypeBean.getStatus()) {
                    if (normalShopType != null && normalShopType.size()>0) {
                        normalShopType.clear();
                    }
                    if (recommendShopType != null && recommendShopType.size()>0) {
                        recommendShopType.clear();
                    }
                    if (homeShopTypeBean.getData() != null && homeShopTypeBean.getData().size() > 0) {
                        for (int i = 0; i < homeShopTypeBean.getData().size(); i++) {
                            if (homeShopTypeBean.getData().get(i) != null) {
                                //常用行业
                                if (1 - homeShopTypeBean.getData().get(i).getType() == 0) {
                                    normalShopType.add(homeShopTypeBean.getData().get(i));
                                }
                                //同城互助
                                else if (2 - homeShopTypeBean.getData().get(i).getType() == 0) {
                                    recommendShopType.add(homeShopTypeBean.getData().get(i));
                                }
                            }
                        }



                        //常用行业展示
                        if (normalShopType.size() > 0) {
                            // The pager shows 10 items per page. Its height follows the item count
                            // against shopTypeGridColumnCount: 4 items use 90, 8 items use 176,
                            // and 12 items use 190.
                            ll_home_type1.setVisibility(View.VISIBLE);
                            mGridViewPager.setPageSize(10).init(normalShopType);

                            if (normalShopType.size() <= shopTypeGridColumnCount) {
                                setShopTypeHeight(90);
                            } else {
                                if (normalShopType.size() > shopTypeGridColumnCount * 2) {
                                    setShopTypeHeight(190);
                                } else {
                                    setShopTypeHeight(176);
                                }

                            }
                        } else {
                            //常用行业隐藏
                            ll_home_type1.setVisibility(View.GONE);
                        }
                        if (recommendShopType.size() > 0) {
                            ll_home_type2.setVisibility(View.VISIBLE);
                            gv_recommend_shop_type.setVisibility(View.VISIBLE);
                            // Column count by item count: 1, 2 and 3 items use that many columns,
                            // 4 items use 2 columns (a 2x2 grid), and 5 or more use 3.
                            int type2Size = recommendShopType.size();
                            switch (type2Size) {
                                case 1:
                                    gv_recommend_shop_type.setNumColumns(1);
                                    break;
                                case 2:
                                    gv_recommend_shop_type.setNumColumns(2);
                                    break;
                                case 3:
                                    gv_recommend_shop_type.setNumColumns(3);
                                    break;
                                case 4:
                                    gv_recommend_shop_type.setNumColumns(2);
                                    break;
                                default:
                                    gv_recommend_shop_type.setNumColumns(3);
                                    break;
                            }
                            recommendShopTypeAdapter.notifyDataSetChanged();
                        } else {
                            //同城互助隐藏
                            ll_home_type2.setVisibility(View.GONE);
                        }

                    } else {
                        // When the reply holds no items, only the second section is hidden. The
                        // first section keeps its previous visibility, and the pager keeps
                        // whatever it was last initialised with.
                        ll_home_type2.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), homeShopTypeBean.getError());
                }
                // Both the success and the failure path stop the swipe spinner, so a refresh never
                // leaves it running once this request returns.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /********************************* 获取首页广告 ***********************************/
    protected void getAdvert() {
        // With no city the method returns before sending anything. A swipe refresh then relies on
        // getRecommend's callback to stop the spinner.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        // The banner style saved in preferences must be a decimal integer. Anything else makes
        // parseInt throw NumberFormatException out of this method before the request is sent.
        int adverType = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getAdvertList(provent, city, county, lat, lng, adverType, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                DebugUtils.print("轮播图" + arg0.result.toString());
                HomeAdvertBean homeAdvertBean = new Gson().fromJson(arg0.result, HomeAdvertBean.class);
                if (1 == homeAdvertBean.getStatus()) {
                    // The carousel ticks are stopped before the lists are rebuilt. setHeadData and
                    // setCenterData restart only the carousels that end up with items, so an
                    // emptied carousel stays stopped.
                    stopAuto();
                    if (topAdvertList != null && topAdvertList.size() > 0) {
                        topAdvertList.clear();
                    }
                    if (centerAdvertList != null && centerAdvertList.size() > 0) {
                        centerAdvertList.clear();
                    }
                    if (homeAdvertBean.getData() != null && homeAdvertBean.getData().size() > 0) {
                        //分类
                        for (int i = 0; i < homeAdvertBean.getData().size(); i++) {
                            //1.顶部轮播
                            if (1 == homeAdvertBean.getData().get(i).getType()) {
                                topAdvertList.add(homeAdvertBean.getData().get(i));
                            }
                            //2、中部轮播
                            else if (2 == homeAdvertBean.getData().get(i).getType()) {
                                centerAdvertList.add(homeAdvertBean.getData().get(i));
                            }
                        }

                    }

                    // Each successful reply builds a new adapter through setHeadData or
                    // setCenterData and shows the section. An empty list hides it.
                    if (topAdvertList != null && topAdvertList.size() > 0) {
                        //展示顶部轮播
                        setHeadData();
                        rl_home_top_advert.setVisibility(View.VISIBLE);
                    } else {
                        rl_home_top_advert.setVisibility(View.GONE);
                    }
                    if (centerAdvertList != null && centerAdvertList.size() > 0) {
                        //展示中部轮播
                        setCenterData();
                        rl_home_center_advert.setVisibility(View.VISIBLE);
                    } else {
                        rl_home_center_advert.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtil.showToast(getActivity(), homeAdvertBean.getError());
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    protected void getRecommend() {
        // The list is emptied and the adapter notified at once, so the old shops disappear while
        // the new request is in flight.
        recommendShopList.clear();
        if (homeRecommendShopAdapter != null) {
            homeRecommendShopAdapter.notifyDataSetChanged();
        }
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        ApiHomeActions.getRecommendShopList(provent, city, county, lng, lat, page, size, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                DebugUtils.print("店铺列表" + arg0.result.toString());
                HomeRecommendShopBean homerecommendShopBean = new Gson().fromJson(arg0.result, HomeRecommendShopBean.class);
                // Only a status-1 reply adds shops, toggles between the list and the empty view,
                // and hides the loading view. A failed status leaves the loading view as it was.
                if (1 == homerecommendShopBean.getStatus()) {
                    if (homerecommendShopBean.getData() != null && homerecommendShopBean.getData().size() > 0) {
                        recommendShopList.addAll(homerecommendShopBean.getData());
                    }
                    if (recommendShopList.size() > 0) {
                        lv_recommend_shop.setVisibility(View.VISIBLE);
                        ll_not_data.setVisibility(View.GONE);
                    } else {
                        ll_not_data.setVisibility(View.VISIBLE);
                        lv_recommend_shop.setVisibility(View.GONE);
                    }
                    ll_loading.setVisibility(View.GONE);
                    if (homeRecommendShopAdapter != null) {
                        homeRecommendShopAdapter.notifyDataSetChanged();
                    }
                    // The height of lv_recommend_shop inside scrollView is recalculated after the
                    // adapter has the new rows. juli then fills in the distance of each shop.
                    SysUtils.setListViewHeight(scrollView, lv_recommend_shop);
                    juli();

                } else {
                    ToastUtil.showToast(getActivity(), homerecommendShopBean.getError());
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                ToastUtil.showToast(getActivity(), "获取列表失败");
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * This computes each recommended shop's distance from the user and stores it with setLength.
     * Saved coordinates are used when both are present; otherwise a one-shot location request
     * supplies them.
     */
    protected void juli() {

        String startlatudubehind = sharePreferenceUtils.getString("userSelectedLat", "");
        String startlongitudebehind = sharePreferenceUtils.getString("userSelectedLng", "");

        if (!TextUtils.isEmpty(startlatudubehind) && !TextUtils.isEmpty(startlongitudebehind)) {
            for (int i = 0; i < recommendShopList.size(); i++) {
                Double lat = recommendShopList.get(i).getLat();
                Double lng = recommendShopList.get(i).getLng();
                // Each shop's lat/lng is the start point and the saved user position is the end
                // point. The value from DistributionUtils.getDistance is passed through
                // DoubleUtil.changeDouble1 before it is stored.
                NaviLatLng start = new NaviLatLng(lat, lng);
                Double startlatdu = JYMathDoubleUtils.str2Double(startlatudubehind);
                Double startlongitude = JYMathDoubleUtils.str2Double(startlongitudebehind);
                NaviLatLng end = new NaviLatLng(startlatdu, startlongitude);
                double distance = DistributionUtils.getDistance(start, end);
                distance = DoubleUtil.changeDouble1(distance);
                recommendShopList.get(i).setLength(distance);
            }

            if (homeRecommendShopAdapter != null) {
                homeRecommendShopAdapter.notifyDataSetChanged();
            }
        } else {
            // This path runs only when no coordinates are saved. If construction throws, the
            // exception is printed and mLocationClient keeps whatever it held before.
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(final AMapLocation loc) {
                    // The fix arrives later, so the loop uses whatever recommendShopList holds at
                    // that moment. This fix is not written to preferences, so the next juli call
                    // takes the same path again.
                    for (int i = 0; i < recommendShopList.size(); i++) {
                        Double lat = recommendShopList.get(i).getLat();
                        Double lng = recommendShopList.get(i).getLng();
                        NaviLatLng start = new NaviLatLng(lat, lng);
                        NaviLatLng end = new NaviLatLng(loc.getLatitude(), loc.getLongitude());
                        double distance = DistributionUtils.getDistance(start, end);
                        distance = DoubleUtil.changeDouble1(distance);
                        recommendShopList.get(i).setLength(distance);
                    }

                    homeRecommendShopAdapter.notifyDataSetChanged();
                }
            });
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With single-shot mode, the client reports one high-accuracy fix and then stops, so
            // the listener runs once per call.
            mLocationOption.setOnceLocation(true);//单次定位
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * 接收事件
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // greenrobot EventBus delivers events to onEventMainThread on the main thread, so views
        // can be changed here directly. The event key chooses how the location state changes.
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT://切换城市
                //移除adapter数据
                if (recommendShopList != null && recommendShopList.size() > 0) {
                    recommendShopList.clear();
                }
                provent = "";//省-置空
                county = "";//区-置空
                city = event.getValue();
                tv_location.setText(R.string.Please_choose_where_you_are);
                getAdvert();//广告
                getRecommend();//推荐商铺
                break;
            case CommonEventKey.ADDRESS_SELECT://选择地址
                tv_location.setText(event.getValue());
                sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                // The city comes from getOtherValue. The lastIndexOf test is zero only when "市" is
                // the last character; for a three-character city ending in 市 that is 2 - 2 = 0,
                // and a city without it gives -1 minus a non-negative number.
                city = event.getOtherValue();
                if (!TextUtils.isEmpty(city)
                        && city.lastIndexOf("市") - (city.length() - 1) == 0) {
                    city = city.substring(0, city.length() - 1);
                }
                sharePreferenceUtils.putString("userSelectedCity", city);

                // value1 must be "lat,lng". For example "36.6,117.0" stores lat 36.6 and lng
                // 117.0, and without a comma latlng[1] does not exist. Adverts and shops are
                // re-fetched only when coordinates arrive.
                String value1 = event.getValue1();
                if (!TextUtils.isEmpty(value1)) {
                    String[] latlng = value1.split(",");
                    String lat = latlng[0];
                    String lng = latlng[1];
                    sharePreferenceUtils.putString("userSelectedLat", lat);
                    sharePreferenceUtils.putString("userSelectedLng", lng);
                    getAdvert();//广告
                    getRecommend();//推荐商铺
                }
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT://获取地址，通过搜索功能
                try {
                    // A non-SiteBean payload throws ClassCastException, which the catch prints.
                    // The name is shown, or the address when the name is empty.
                    SiteBean siteBean = (SiteBean) event.getObj();
                    if (siteBean != null) {
                        if (!TextUtils.isEmpty(siteBean.getName())) {
                            tv_location.setText(siteBean.getName());
                        } else {
                            tv_location.setText(siteBean.getAdress());
                        }
                        sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());

                        // Only the city is updated from the search result; saved coordinates stay
                        // unchanged. Nothing is re-fetched when the result has no city.
                        if (!TextUtils.isEmpty(siteBean.getCity())) {
                            city = siteBean.getCity();
                            if (city.lastIndexOf("市") - (city.length() - 1) == 0) {
                                city = city.substring(0, city.length() - 1);
                            }
                            getAdvert();//广告
                            getRecommend();//推荐商铺
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case CommonEventKey.SCHOOL_ADRESS://切换地址

                // This case changes only the displayed and saved address text. City, coordinates
                // and lists stay as they are.
                tv_location.setText(event.getValue());
                sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                break;

            case CommonEventKey.SUDA_HONGBAO_RESH://首页弹框红包
                // The red-packet refresh event goes to the setHongBao hook, which is empty in this
                // class.
                setHongBao();
                break;
            default:
                break;
        }
    }


    /**
     * This runs at the end of initView and replaces the listeners set there. The cart icon gets a
     * handler with an empty body, and the location label gets its own listener that opens
     * SelectAddressActivity.
     */
    protected void setOnclick() {

        //购物车
        iv_shop_car.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


        //位置
        tv_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //选择地址
                Intent it3 = new Intent(
                        getActivity(),
                        SelectAddressActivity.class);
                getActivity().startActivity(it3);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The txt_location case does the same thing as the listener from setOnclick. The icon on
        // the right sends only the address, while the header and the search field also send yunfei
        // and isWork.
        switch (v.getId()) {
            case R.id.txt_location://位置
                //选择地址
                Intent it3 = new Intent(getActivity(), SelectAddressActivity.class);
                getActivity().startActivity(it3);
                break;
            case R.id.iv_main_right:
                Intent it = new Intent(getActivity(), HomeSearchActivity.class);
                it.putExtra("school", tv_location.getText().toString());
                startActivity(it);
                break;
            case R.id.ll_edit://头部
                Intent it2 = new Intent(getActivity(), HomeSearchActivity.class);
                it2.putExtra("school", tv_location.getText().toString());
                it2.putExtra("yunfei", yunfei);
                it2.putExtra("isWork", isWork);
                startActivity(it2);
                break;
            case R.id.et_search_content://搜索框
                Intent it4 = new Intent(getActivity(), HomeSearchActivity.class);
                it4.putExtra("school", tv_location.getText().toString());
                it4.putExtra("yunfei", yunfei);
                it4.putExtra("isWork", isWork);
                startActivity(it4);
                break;
            case R.id.tv_off:
                // Closing the notice bar only hides it for this view. Nothing is saved, so it is
                // bound again on the next inflate.
                ll_affiche.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEndTabSelected(String title, int index) {

    }

    @Override
    public void onStartTabSelected(String title, int index) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The carousel ticks repost themselves, so they are removed here or run on for good.
        stopAuto();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A swipe refresh reloads adverts and recommended shops but not categories. Each request's
     * callback stops the spinner, so the first one to return ends it.
     */
    @Override
    public void onRefresh() {

        getAdvert();//广告
        getRecommend();//推荐商铺
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    protected void setCenterData() {
        // A new adapter is built each time adverts arrive, so the click routing always sees the
        // current item. A tapped advert is routed by its own link type, like the category taps.
        centerAdvertAdpter = new IntroductionVPAdapter(mContext, centerAdvertList, new IntroductionVPAdapter.OnIntroductionVPClickListener() {
            @Override
            public void onIntroductionClick(HomeAdvertBean.DataBean data) {

                try {
                    if (1 - data.getIsLink() == 0) {
                        //1.跳转到网页
                        if (LINK_TYPE.LINK_WEB == data.getLinkType()) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", data.getLink());
                            intent.putExtra("title", data.getDescs());
                            intent.putExtra("isNet", 1);
                            intent.putExtra("isShowBack", 1);
                            intent.putExtra("needLocation", 0);
                            startActivity(intent);
                        }
                        //2.跳转到商铺
                        if (LINK_TYPE.LINK_SHOP == data.getLinkType()) {
                            if (data.getShopInfo() == null) {
                                return;
                            }
                            Intent it = new Intent(getActivity(), ShopActivity.class);
                            it.putExtra("shopId", data.getLink());
                            it.putExtra("isDaodian", data.getShopInfo().getIsDaoDian());
                            it.putExtra("isPeiSong", data.getShopInfo().getIsPeiSong());
                            it.putExtra("shopName", data.getShopInfo().getShopName());
                            it.putExtra("affiche", data.getShopInfo().getAffiche());
                            it.putExtra("descs", data.getShopInfo().getDescs());
                            it.putExtra("imageUrl", data.getShopInfo().getImageUrl());
                            it.putExtra("isLike", data.getShopInfo().getIsLike());
                            it.putExtra("type", 6);
                            it.putExtra("isWork", data.getShopInfo().getIsWork());
                            startActivity(it);
                        }

                        //3、跳转到商铺列表
                        if (LINK_TYPE.LINK_SHOP_TYPE == data.getLinkType()) {
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            Intent it = new Intent(getActivity(), ShopListActivity.class);
                            try {
                                // A shop-list advert carries the category id in its link as a
                                // number string. A non-numeric link is printed and the id extra is
                                // left out, while the other extras are still sent.
                                it.putExtra("id", Long.parseLong(data.getLink()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            it.putExtra("lat", lat);
                            it.putExtra("lng", lng);
                            // Province and city come from the advert itself rather than from the
                            // fragment's location fields. The shop list also receives
                            // normalShopType, not the advert list.
                            it.putExtra("provent", data.getProvince());
                            //分类名不为空
                            if (data.getShopTypeInfo() != null) {
                                it.putExtra("name", data.getShopTypeInfo().getName());
                            } else {
                                it.putExtra("name", "");
                            }

                            it.putExtra("city", data.getCity());
                            it.putExtra("list", (Serializable) normalShopType);
                            startActivity(it);
                        }

                        //5、跳转到商品详情页
                        if (LINK_TYPE.LINK_GOOD == data.getLinkType()) {
                            // Product-detail adverts are passed to the setSingleGood hook, which
                            // does nothing in this class unless overridden.
                            setSingleGood(data);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }); // mContext参数是Activity
        // The indicator is bound after the adapter is set, and the timer starts only when there
        // are adverts.
        vp_advert_center.setAdapter(centerAdvertAdpter);
        ci_advert_center.setViewPager(vp_advert_center);
        if (centerAdvertList != null && centerAdvertList.size() > 0) {
            startCenterPicAuto();//图片自动轮播
        }

    }

    /**
     * This hook handles adverts that link to a single product. It is empty here.
     */
    protected void setSingleGood(HomeAdvertBean.DataBean data) {

    }


    /**
     * This is the top carousel counterpart of setCenterData. The click routing is the same, and it
     * ends by binding vp_advert_top and ci_advert_top and starting the top timer.
     */
    protected void setHeadData() {
        topAdvertAdapter = new IntroductionVPAdapter(mContext, topAdvertList, new IntroductionVPAdapter.OnIntroductionVPClickListener() {
            @Override
            public void onIntroductionClick(HomeAdvertBean.DataBean data) {
                try {
                    if (1 - data.getIsLink() == 0) {
                        //1.跳转到网页
                        if (LINK_TYPE.LINK_WEB == data.getLinkType()) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", data.getLink());
                            intent.putExtra("title", data.getDescs());
                            intent.putExtra("isNet", 1);
                            intent.putExtra("isShowBack", 1);
                            intent.putExtra("needLocation", 0);
                            startActivity(intent);
                        }
                        //2.跳转到商铺
                        if (LINK_TYPE.LINK_SHOP == data.getLinkType()) {
                            if (data.getShopInfo() == null) {
                                return;
                            }
                            Intent it = new Intent(getActivity(), ShopActivity.class);
                            it.putExtra("shopId", data.getLink());
                            it.putExtra("isDaodian", data.getShopInfo().getIsDaoDian());
                            it.putExtra("isPeiSong", data.getShopInfo().getIsPeiSong());
                            it.putExtra("shopName", data.getShopInfo().getShopName());
                            it.putExtra("affiche", data.getShopInfo().getAffiche());
                            it.putExtra("descs", data.getShopInfo().getDescs());
                            it.putExtra("imageUrl", data.getShopInfo().getImageUrl());
                            it.putExtra("isLike", data.getShopInfo().getIsLike());
                            it.putExtra("type", 6);
                            it.putExtra("isWork", data.getShopInfo().getIsWork());
                            startActivity(it);
                        }

                        //3、跳转到商铺列表
                        if (LINK_TYPE.LINK_SHOP_TYPE == data.getLinkType()) {
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            Intent it = new Intent(getActivity(), ShopListActivity.class);
                            try {
                                it.putExtra("id", Long.parseLong(data.getLink()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            it.putExtra("lat", lat);
                            it.putExtra("lng", lng);
                            it.putExtra("provent", data.getProvince());
                            //分类名不为空
                            if (data.getShopTypeInfo() != null) {
                                it.putExtra("name", data.getShopTypeInfo().getName());
                            } else {
                                it.putExtra("name", "");
                            }

                            it.putExtra("city", data.getCity());
                            it.putExtra("list", (Serializable) normalShopType);
                            startActivity(it);
                        }

                        //5、跳转到商品详情页
                        if (LINK_TYPE.LINK_GOOD == data.getLinkType()) {
                            setSingleGood(data);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }); // mContext参数是Activity

        vp_advert_top.setAdapter(topAdvertAdapter);
        ci_advert_top.setViewPager(vp_advert_top);
        if (topAdvertList != null && topAdvertList.size() > 0) {
            startTopPicAuto();//图片自动轮播
        }
    }

    /**
     * This hook is triggered by the red-packet event and is empty in this class.
     */
    protected void setHongBao() {

    }

    /***********
     * 自动轮播启动
     */

    private void startTopPicAuto() {

        if (topAdvertList != null && topAdvertList.size() > 0) {

            // Removing before posting keeps exactly one pending tick. Without it, each advert
            // refresh would add another self-reposting runnable and the carousel would advance
            // more often than every 5 s.
            handler.removeCallbacks(topRunnable);
            handler.postDelayed(topRunnable, 5 * 1000);

        }
    }

    private void startCenterPicAuto() {

        if (centerAdvertList != null && centerAdvertList.size() > 0) {

            // Same as the top carousel: one pending tick at a time, first move 5 s after data
            // arrives.
            handler.removeCallbacks(centerRunnable);
            handler.postDelayed(centerRunnable, 5 * 1000);

        }
    }

    /**
     * 停止自动轮播
     */
    protected void stopAuto() {
        // Removing both runnables stops both carousels until startTopPicAuto or startCenterPicAuto
        // posts them again. getAdvert calls this before rebuilding the lists, and onDestroy calls
        // it too.
        handler.removeCallbacks(topRunnable);
        handler.removeCallbacks(centerRunnable);
    }

    /**********
     * 刷新轮播数据
     */
    private Runnable topRunnable = new Runnable() {

        @Override
        public void run() {
            if (topAdvertList != null && vp_advert_top != null) {
                // The pager advances one page per tick and wraps from the last page to the first.
                // With 3 adverts the pages go 0, 1, 2, 0.
                if (vp_advert_top.getCurrentItem() == (topAdvertList.size() - 1)) {

                    vp_advert_top.setCurrentItem(0);
                } else {

                    vp_advert_top.setCurrentItem(vp_advert_top
                            .getCurrentItem() + 1);
                }

            }

            // It reschedules itself unconditionally, so it fires every 5 s until stopAuto (also
            // called in onDestroy) or startTopPicAuto removes it.
            handler.postDelayed(this, 5 * 1000);

        }
    };

    private Runnable centerRunnable = new Runnable() {

        @Override
        public void run() {
            if (topAdvertList != null && vp_advert_center != null) {
                // This tick moves the middle pager. It wraps from the last advert in
                // centerAdvertList back to page 0 and then reposts itself 5 s later.
                if (vp_advert_center.getCurrentItem() == (centerAdvertList.size() - 1)) {

                    vp_advert_center.setCurrentItem(0);
                } else {

                    vp_advert_center.setCurrentItem(
                            vp_advert_center.getCurrentItem() + 1);
                }

            }

            handler.postDelayed(this, 5 * 1000);

        }
    };

    /**
     * An empty hook for loading the shopping cart; nothing in this class calls it.
     */
    protected void getShopCarData() {

    }

    /**
     * initData calls this hook right after binding the recommend adapter. It is empty here.
     */
    protected void setMovable() {

    }

    private void setShopTypeHeight(int height) {
        // The cast requires mGridViewPager's parent to be a LinearLayout, otherwise it throws
        // ClassCastException. The value passed in goes through Tools.dip2px and is truncated to
        // int before it becomes the pager's height.
        LinearLayout.LayoutParams linearparams = (LinearLayout.LayoutParams) mGridViewPager.getLayoutParams();
        float h = Tools.dip2px(getActivity(), height);
        linearparams.height = (int) h;
        mGridViewPager.setLayoutParams(linearparams);
    }
}
