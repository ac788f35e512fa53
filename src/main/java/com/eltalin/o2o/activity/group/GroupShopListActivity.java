/*
 * Shows a paged list of group-buying shops, with a banner carousel and a sort and filter bar as
 * list headers, pull-to-refresh at the top and load-more at the bottom. onCreate binds the views,
 * then initView builds the headers and initData reads the saved city and coordinates from
 * preferences. initData then starts a location lookup, either the AMap client or the platform
 * Geocoder in international mode, whose callback sends the first shop request; it also picks the
 * adapter and fetches the banner. getGroupShopList reads the shared fields city, lat, lng, typeId,
 * page, orderType and filterType, and every sort, filter, refresh and load-more handler changes
 * these fields before calling it again. Results build up in dataBeanList, which the adapter
 * displays and calculateDistance fills with distances.
 */
package com.eltalin.o2o.activity.group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.BarUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.GPSLocationUtils;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.GroupFlowPopWindow;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.adapter.MeiTuanShopGroupListAdapter;
import com.eltalin.o2o.adapter.ShopGroupListAdapter;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 团购商家列表
 */
public class GroupShopListActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initContentView because initData, reached through it, reads the saved
        // location from these preferences.
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        initContentView(R.layout.activity_grouplist);
    }

    /**
     * Order matters: ButterKnife must bind the annotated fields before initView uses them, and
     * initView must run before initData because initData uses mBanner and vStatusbar, which
     * initView assigns.
     */
    private void initContentView(int layoutResId) {
        setContentView(layoutResId);
        // Keeps the keyboard hidden on open; the search box is made non-focusable in initView and
        // only opens the search screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Intent extra keys read in initData; doLink passes the literal "typeId", which matches
     * S_TYPEID.
     */
    public class EXTRA_CODE {
        public static final String S_TYPEID = "typeId";
        public static final String S_TYPENAME = "typeName";
    }

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;


    /**
     * Footer shown once the last page is reached; it is removed while more pages may follow, so
     * LoadListView can still trigger onLoad.
     */
    private View mFooterView;
    private View list_banner;

    /**
     * Second list header, holding the sort tabs and the filter entry; ll_shaixuan is the anchor
     * for the sort popup.
     */
    private View list_screen;
    private RelativeLayout ll_shaixuan;

    private LinearLayout ll_filter;

    /**
     * The three sort tabs; the one tapped turns black and the other two are reset to gray_6.
     */
    private TextView tv_comprehensive;
    private TextView tv_xiaoliang;
    private TextView tv_peisong;

    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;

    @BindView(R.id.lv_recommend)
    LoadListView lvRecommend;

    /**
     * 无数据展示view
     */
    private View noDataView;

    /**
     * The headers are added banner first, then the sort bar, so adapter positions 0 and 1 are
     * these two views and setAdapterConfig subtracts 2 to reach a shop.
     */
    @Override
    @SuppressLint("InflateParams")
    public void initView() {
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed.
        mFooterView = View.inflate(mContext, R.layout.view_bottm, null);
        list_banner = View.inflate(mContext, R.layout.item_grouplist_header, null);
        noDataView = View.inflate(mContext, R.layout.fragment_home_no_shop_v2, null);
        list_screen = View.inflate(mContext, R.layout.item_home_head, null);
        lvRecommend.addHeaderView(list_banner);
        lvRecommend.addHeaderView(list_screen);
        // Registers this activity as the load listener, so scrolling to the bottom calls onLoad.
        lvRecommend.setInterface(this);
        mBanner = list_banner.findViewById(R.id.mBanner);
        ll_shaixuan = list_screen.findViewById(R.id.ll_shaixuan);
        tv_comprehensive = list_screen.findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = list_screen.findViewById(R.id.tv_xiaoliang);
        tv_peisong = list_screen.findViewById(R.id.tv_peisong);
        ll_filter = list_screen.findViewById(R.id.ll_filter);
        // Looked up with plain findViewById rather than bound, so it may be null; initData checks
        // for that.
        vStatusbar = findViewById(R.id.v_statusbar);

        llEdit.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        etSearchContent.setOnClickListener(this);
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        ll_filter.setOnClickListener(this);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(
                com.eltalin.common.R.color.holo_blue_bright, com.eltalin.common.R.color.holo_green_light,
                com.eltalin.common.R.color.holo_orange_light, com.eltalin.common.R.color.holo_red_light
        );

        // With focus disabled, a tap reaches onClick and opens GroupSearchActivity instead of
        // editing text here.
        etSearchContent.setCursorVisible(false);
        etSearchContent.setFocusable(false);
        etSearchContent.setFocusableInTouchMode(false);
    }

    /**
     * Location state shared by all requests. lat and lng are the strings sent to the server, and
     * an empty string means unknown. latitude and longitude hold the last AMap fix.
     */
    private String address = "";
    private String province = "";
    private String city = "";
    /**
     * 区县
     */
    private String county = "";
    private String lat = "";
    private String lng = "";
    private double latitude = 0d;
    private double longitude = 0d;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Kept in a field so the option handlers in initZongHePopView can dismiss the window that
     * showed them; it is replaced each time the popup opens.
     */
    private PopupWindow sortPopupWindow;
    /**
     * Released in onDestroy; calculateDistance destroys any earlier instance before it creates a
     * new one.
     */
    private AMapLocationClient mLocationClient;

    private View vStatusbar;

    @Override
    public void initData() {
        // When the style flag is "1", the status bar becomes transparent with dark icons, and
        // vStatusbar gets a top margin equal to the bar height so content stays below it.
        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            //设置状态栏颜色为透明
            BarUtils.setStatusBarColor(this, getResources().getColor(com.eltalin.common.R.color.transparent));
            if (vStatusbar != null) {
                BarUtils.addMarginTopEqualStatusBarHeight(vStatusbar);
            }
            //设置状态栏深色浅色 true深色
            BarUtils.setStatusBarLightMode(this, true);
        }

        // A non-empty typeId extra limits the list to one shop type and hides the banner unless
        // sysCommon's style check is true; typeName, when present, becomes the title.
        String type = getIntent().getStringExtra(EXTRA_CODE.S_TYPEID);
        String typeName = getIntent().getStringExtra(EXTRA_CODE.S_TYPENAME);
        if (ValidateUtil.isNotNull(typeName)) {
            tv_groupflag.setText(typeName);
        }
        if (!TextUtils.isEmpty(type)) {
            typeId = type;
            isRequestData = false;
            if (!sysCommon.isMeiTuanStyle()) {
                mBanner.setVisibility(View.GONE);
            }
        }

        // The city falls back to a built-in default name when none is stored, and it is passed
        // through sysCommon.convertSHI before use.
        address = sharePreferenceUtils.getString("userSelectedAddress", "");
        city = sharePreferenceUtils.getString("userSelectedCity", "济南");
        lat = sharePreferenceUtils.getString("userSelectedLat", "");
        lng = sharePreferenceUtils.getString("userSelectedLng", "");
        city = sysCommon.convertSHI(city);
        // With a city but no address, address becomes the city name unless the converted city
        // still equals the stored one. With no city at all, the user is sent to city selection.
        if (!StringUtils.isEmpty(city)) {
            if (TextUtils.isEmpty(address)) {
                String citys = sharePreferenceUtils.getString("userSelectedCity", "");
                if (city.equalsIgnoreCase(citys)) {
                    address = sharePreferenceUtils.getString("userSelectedAddress", "");
                } else {
                    address = city;
                }
            }
        } else {
            CitySelectUtils.gotoCityList(mContext, "home");
        }
        // A flag of "1" takes the Geocoder path, otherwise an AMap single fix is used. Both end in
        // getGroupShopList, so the first page is requested only after the location step has run.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            setInternationalLocation();
        } else {
            setLocation();
        }
        setAdapter();
        getBanner();
    }

    private Integer style;

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter is chosen asynchronously from a style setting. Until a callback arrives,
        // adapter stays null, which is why the response handlers check it before notifying.
        StyleUtils.getStyleSetting(13, 10, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleSetting) {
                style = styleSetting.getStyleValueId();
                // A style value id of 29 selects the alternate list adapter, and any other id
                // selects ShopGroupListAdapter. On failure, sysCommon's style check decides. Both
                // adapters are given the same dataBeanList.
                if (styleSetting.getStyleValueId() != 29) {
                    adapter = new ShopGroupListAdapter(GroupShopListActivity.this, GroupShopListActivity.this, dataBeanList);
                } else {
                    adapter = new MeiTuanShopGroupListAdapter(GroupShopListActivity.this, GroupShopListActivity.this, dataBeanList);
                }
                setAdapterConfig(adapter);
            }

            @Override
            public void onFiled(boolean isFiled) {
                if (sysCommon.isMeiTuanStyle()) {
                    adapter = new MeiTuanShopGroupListAdapter(GroupShopListActivity.this, GroupShopListActivity.this, dataBeanList);
                } else {
                    adapter = new ShopGroupListAdapter(GroupShopListActivity.this, GroupShopListActivity.this, dataBeanList);
                }
                setAdapterConfig(adapter);
            }
        });
        if (mBanner != null) {
            // Only banner items with isLink == 1 navigate. If an item links to a shop type and
            // carries shop type info with shop info, the link fields come from that nested info;
            // otherwise they come from the item itself. position indexes mBannerData, which is in
            // the same order as imgUrls.
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (null != mBannerData && mBannerData.size() > 0) {
                        if (1 == mBannerData.get(position).getIsLink()) {
                            if (mBannerData.get(position).getLinkType() != null && mBannerData.get(position).getLinkType() == LINK_TYPE.LINK_SHOP_TYPE && mBannerData.get(position).getShopTypeInfo() != null && mBannerData.get(position).getShopTypeInfo().getShopInfo() != null) {
                                doLink(mBannerData.get(position).getShopTypeInfo().getLinkType(), mBannerData.get(position).getShopTypeInfo().getLink(), mBannerData.get(position).getShopTypeInfo().getCode(), mBannerData.get(position).getShopTypeInfo().getDescs());
                            } else {
                                doLink(mBannerData.get(position).getLinkType(), mBannerData.get(position).getLink(), mBannerData.get(position).getCode(), mBannerData.get(position).getDescs());
                            }
                        }
                    }
                }
            });
        }
    }

    private void setAdapterConfig(BaseAdapter adapter) {
        lvRecommend.setAdapter(adapter);
        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the two header views, so subtracting 2 gives the index in
                // dataBeanList. For example, tapping position 2 opens the first shop (index 0).
                // The bounds and null checks drop taps that do not match a loaded shop.
                if (position > 1) {
                    if (null != dataBeanList && dataBeanList.size() >= 1) {
                        int pos = position - 2;
                        if (pos < 0) {
                            return;
                        }
                        if (dataBeanList.size() <= pos) {
                            return;
                        }
                        if (dataBeanList.get(pos) == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, GroupShopInfoActivity.class);
                        // The shop id is sent as a string under "shopID", the same key doLink uses
                        // for shop links.
                        intent.putExtra("shopID", "" + dataBeanList.get(pos).getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /*轮播图数据*/
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Replaced only when a successful response has data; an empty result keeps the previous list
     * but hides the banner.
     */
    private List<HomeAdvertBean.DataBean> mBannerData = new ArrayList<>();
    private BaseAdapter adapter;

    /**
     * 获取轮播图
     */
    private void getBanner() {
        // Without a city there is no banner request, and the banner keeps its current state.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        // province keeps its initial empty value here; county is set only by getAddress.
        ApiHomeActions.getGroupBannerList(province, city, county, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String result = info.result.toString();
                DebugUtils.print("轮播图" + result);
                HomeAdvertBean bean = new Gson().fromJson(result, HomeAdvertBean.class);
                // A status of 1 means success: imgUrls is rebuilt from the response, and an empty
                // result hides the banner. Either way the refresh spinner is stopped, because
                // onRefresh starts this request as well as the shop list.
                if (1 == bean.getStatus()) {
                    if (null != imgUrls && imgUrls.size() > 0) {
                        imgUrls.clear();
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mBannerData = bean.getData();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            imgUrls.add(bean.getData().get(i).getImageUrl());
                        }
                    }
                    if (null != imgUrls && imgUrls.size() > 0) {
                        setBanner();
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    private Banner mBanner;

    /**
     * 轮播图逻辑定制
     */
    private void setBanner() {
        // Uses circle indicators centered at the bottom, Glide image loading and autoplay every
        // 5000 ms; start() renders whatever imgUrls holds now.
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(imgUrls);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.start();
    }


    /**
     * page is 1-based. size is the page size sent to the server, and the "19" checks below and in
     * loadMore assume it.
     */
    private int page = 1;
    private String size = "20";
    /**
     * Starting sort value, replaced by SORT_TYPE constants from the tabs. filterType holds
     * comma-joined filter ids, or is empty for no filter. An empty typeId means all types.
     */
    private String orderType = "1";
    private String filterType = "";
    private String typeId = "";
    private boolean isRequestData = true;

    /**
     * 请求团购商家
     */
    private void getGroupShopList() {
        // Every query parameter comes from the shared fields, so callers change the fields first
        // and then call this; the unnamed parameters are sent as empty strings.
        ApiHomeActions.getGroupShopList(city, lat, lng, typeId, page + "", size, "", orderType, filterType, "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                if (info == null || info.result == null) {
                    return;
                }
                String result = info.result.toString();
                DebugUtils.print("团购商家" + result);
                ShopListBeanV2 bean = new Gson().fromJson(result, ShopListBeanV2.class);

                if (1 == bean.getStatus()) {
                    // Null data is treated as an empty result: the end footer and the no-data
                    // header are shown and the list is cleared. Each view is removed before it is
                    // added so repeated responses do not stack copies.
                    if (bean.getData() == null) {
                        //没数据了
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                        //无数据
                        lvRecommend.removeHeaderView(noDataView);
                        lvRecommend.addHeaderView(noDataView);
                        dataBeanList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // Page 1 replaces the list and later pages append to it.
                    if (page < 2 && null != dataBeanList && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                    // A full page (20) may have more after it, so the footer is removed to keep
                    // load-more active. 19 or fewer marks the last page. For example, 20 shops on
                    // page 1 leave the footer off, and 7 on page 2 give 27 rows with the end
                    // footer shown.
                    if (bean.getData().size() <= 0) {
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                    } else if (bean.getData().size() <= 19) {
                        dataBeanList.addAll(bean.getData());
                        //没数据了
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                    } else {
                        lvRecommend.removeFooterView(mFooterView);
                        dataBeanList.addAll(bean.getData());
                    }
                    // The no-data header is removed when there are rows; otherwise it is removed
                    // and added again so exactly one copy shows.
                    if (dataBeanList.size() > 0) {
                        //有数据
                        lvRecommend.removeHeaderView(noDataView);
                    } else {
                        //无数据
                        lvRecommend.removeHeaderView(noDataView);
                        lvRecommend.addHeaderView(noDataView);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Distances are recomputed for the whole list, not only the new page.
                    calculateDistance();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                // Clears LoadListView's loading state so the next bottom scroll can call onLoad
                // again.
                lvRecommend.loadComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                // Undoes the increment from loadMore, so a retry asks for the same page; for
                // example, if page 3 fails, page goes back to 2 and the next load asks for 3
                // again.
                if (page > 1) {
                    page--;
                }
                lvRecommend.loadComplete();
            }
        });
    }

    /**
     * 计算距离
     */
    private void calculateDistance() {
        // With saved coordinates, distances are computed at once from them. Without them, a single
        // AMap fix is requested and distances are set in its callback. Each distance comes from
        // DistributionUtils.getDistance between the shop and the user, rounded by
        // DoubleUtil.changeDouble1.
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (TextUtils.isEmpty(userSelectedLat) || TextUtils.isEmpty(userSelectedLng)) {
            try {
                if (mLocationClient != null) {
                    mLocationClient.onDestroy();
                }
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix only, so the listener runs once and does not keep tracking.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // With a null fix, the existing distances stay as they are.
                    if (aMapLocation == null) {
                        return;
                    }
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        double appLat = dataBeanList.get(i).getLat();
                        double appLng = dataBeanList.get(i).getLng();
                        NaviLatLng mineLatlng = new NaviLatLng(appLat, appLng);
                        NaviLatLng shopLatlng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(mineLatlng, shopLatlng));
                        dataBeanList.get(i).setLength(distance);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            mLocationClient.startLocation();
        } else {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double appLat = dataBeanList.get(i).getLat();
                double appLng = dataBeanList.get(i).getLng();
                NaviLatLng mineLatlng = new NaviLatLng(appLat, appLng);
                // The stored coordinate strings are converted with str2Double, and if getDistance
                // throws, the shop's distance is set to 0.
                NaviLatLng shopLatlng = new NaviLatLng(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));
                double distance = 0d;
                try {
                    distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(mineLatlng, shopLatlng));
                } catch (Exception e) {

                }
                dataBeanList.get(i).setLength(distance);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();

    @BindView(R.id.sr_manage)
    MySwipeRefreshLayout mSwipeLayout;

    @Override
    public void onClick(View v) {
        // Search gets the current city, typeId and coordinates so it searches within the same
        // scope as this list.
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_edit:
            case R.id.et_search_content:
                intent = new Intent(mContext, GroupSearchActivity.class);
                intent.putExtra("city", city);
                intent.putExtra("typeId", typeId);
                intent.putExtra("lat", "" + lat);
                intent.putExtra("lng", "" + lng);
                startActivity(intent);
                break;
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.ll_filter:
                // The filter popup opens under the top bar. On confirm, the selected child ids
                // from every group are joined, each followed by a comma; for example, selecting 3
                // and 7 gives "3,7,". No selection or reset gives an empty filter. Both go back to
                // page 1 and reload.
                GroupFlowPopWindow groupFlowPopWindow = new GroupFlowPopWindow(this);
                groupFlowPopWindow.showAsDropDown(rl_top);
                groupFlowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> filtrateBeanList) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (FiltrateBean filtrateBean : filtrateBeanList) {
                            List<FiltrateBean.Children> childrenList = filtrateBean.getChildren();
                            for (int i = 0; i < childrenList.size(); i++) {
                                FiltrateBean.Children children = childrenList.get(i);
                                if (children.isSelected) {
                                    stringBuilder.append(children.id + ",");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            filterType = stringBuilder.toString();
                        } else {
                            filterType = "";
                        }
                        page = 1;
                        getGroupShopList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> filtrateBeanList) {
                        filterType = "";
                        page = 1;
                        getGroupShopList();
                    }
                });
                // Scrolls to the top so the reloaded first page is in view.
                lvRecommend.scrollFirst();
                break;
            // This tab only opens the sort popup; the request is sent when an option in it is
            // chosen.
            case R.id.tv_comprehensive:
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                showScreenPopupWindow(ll_shaixuan);
                lvRecommend.scrollFirst();
                break;
            // Distance sort: the tab is highlighted, the list restarts from page 1 and is reloaded
            // with the new order.
            case R.id.tv_peisong:
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = SORT_TYPE.JULI;
                getGroupShopList();
                break;
            case R.id.tv_xiaoliang:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                getGroupShopList();
                break;
            default:
                break;
        }
    }

    /**
     * A new PopupWindow is built on each open. Making it focusable and touchable outside lets a
     * tap outside or Back dismiss it.
     */
    private void showScreenPopupWindow(View anchor) {
        sortPopupWindow = new PopupWindow();
        View sortPopupView = View.inflate(mContext, R.layout.group_shaixuan_pop, null);
        sortPopupWindow.setContentView(sortPopupView);
        //设置宽度
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(sortPopupView);
        //设置位置
        sortPopupWindow.showAsDropDown(anchor);
    }


    /**
     * Composite and rating options close the popup, restart from page 1 and reload with the chosen
     * order. Tapping the empty area only closes it, and the order stays the same.
     */
    private void initZongHePopView(View view) {
        TextView tvZh = view.findViewById(R.id.tv_zonghe);
        TextView tvPinfen = view.findViewById(R.id.tv_pingfen);
        TextView tvStart = view.findViewById(R.id.tv_start);
        TextView tvYunfei = view.findViewById(R.id.tv_yunfei);
        View viewNull = view.findViewById(R.id.view_null);
        tvZh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                getGroupShopList();
            }
        });
        tvPinfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                getGroupShopList();
            }
        });
        viewNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }


    /**
     * 设置海外定位
     */
    private void setInternationalLocation() {
        // Both coordinates must be non-zero to reverse-geocode them. Otherwise the list is
        // requested with the values read from preferences and a failure toast is shown.
        GPSLocationUtils.initLocation(mContext);
        if (GPSLocationUtils.latitude != 0 && GPSLocationUtils.longitude != 0) {
            getAddress(GPSLocationUtils.latitude, GPSLocationUtils.longitude);
        } else {
            getGroupShopList();
            ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
        }

    }

    /**
     * 经纬度解析成地址
     */
    private void getAddress(Double lat, Double lng) {
        // Geocoder runs in this call and may return up to 10 matches; only the first is used. Its
        // locality becomes the city and its sub-admin area the county. The coordinates and the
        // unconverted city are saved to preferences, where calculateDistance and later screens
        // read them.
        try {
            List<Address> addList = new Geocoder(mContext, Locale.getDefault()).getFromLocation(lat, lng, 10);
            if (addList != null && addList.size() > 0) {
                Address add = addList.get(0);
                if (add == null) {
                    return;
                }
                add.getFeatureName();
                city = add.getLocality();//市
                county = add.getSubAdminArea();
                sharePreferenceUtils.putString("userSelectedLat", lat + "");
                sharePreferenceUtils.putString("userSelectedLng", lng + "");
                sharePreferenceUtils.putString("userSelectedCity", city);
                city = sysCommon.convertSHI(city);
            }
            // Runs when no address is found too, using the existing city; an IOException also
            // falls back to the existing city.
            getGroupShopList();
        } catch (IOException e) {
            e.printStackTrace();
            getGroupShopList();
        }
    }

    /**
     * Requests one high-accuracy AMap fix. Every non-null callback result, success or error, leads
     * to getGroupShopList.
     */
    private void setLocation() {
        try {
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        // The fix replaces lat and lng only when both are empty, so a location the
                        // user chose earlier takes priority over the device position.
                        if (ValidateUtil.isNull(lat) && ValidateUtil.isNull(lng)) {
                            lat = latitude + "";
                            lng = longitude + "";
                        }
                    } else {
                        // On a location error, the same address fallback as initData applies, and
                        // a failure toast is shown.
                        if (TextUtils.isEmpty(address)) {
                            String citys = sharePreferenceUtils.getString("userSelectedCity", "");
                            if (city.equalsIgnoreCase(citys)) {
                                address = sharePreferenceUtils.getString("userSelectedAddress", "");
                            } else {
                                address = city;
                            }
                        }
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
                    }
                    getGroupShopList();
                }
            }
        });
        mLocationClient.startLocation();
    }

    private void toSingleType(HomeShopTypeBean.DataBean item) {
        if (null == item) {
            return;
        }
        Intent intent = new Intent(mContext, GroupShopListActivity.class);
        intent.putExtra("typeId", item.getId() + "");
        startActivity(intent);
    }

    //刷新
    @Override
    public void onRefresh() {
        // Returns to page 1 and reloads the banner and the list; the spinner is stopped by
        // whichever callback finishes.
        page = 1;
        getBanner();
        getGroupShopList();
    }


    //加载更多
    @Override
    public void onLoad() {
        // Defers loadMore by 10 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 10);
    }

    @Override
    public void onScrollStateChanged(AbsListView view) {

    }

    private void loadMore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads another page only when the list holds more than 19 items, that is, at
                // least one full page; for example, 20 items request page 2 and 15 items end
                // loading and hide the footer.
                if (dataBeanList.size() > 19) {
                    page++;
                    getGroupShopList();
                } else {
                    lvRecommend.loadComplete();
                    lvRecommend.setFooterGone();
                }
            }
        });
    }

    /**
     * Does nothing when linkType or link is missing. A web link with the group-buy code opens this
     * list for all types, and any other web link opens a web view titled with descs or "详情". A
     * shop link opens the shop detail with link as the id. A shop-type link needs an access token,
     * or else opens login, and then opens this list with link as the typeId. Other link types are
     * ignored.
     */
    private void doLink(Integer linkType, String link, String code, String descs) {
        if (ValidateUtil.isNull(linkType) || ValidateUtil.isNull(link)) {
            return;
        }
        Intent intent;
        switch (linkType) {
            case LINK_TYPE.LINK_WEB://跳转外部链接或跳转app内部团购
                if (null != code && SHOP_TYPE_CODE.TUAN_GOU.equals(code)) {//跳转团购页
                    intent = new Intent(mContext, GroupShopListActivity.class);
                    intent.putExtra("typeId", "");
                    startActivity(intent);
                } else {
                    String title = "";
                    if (ValidateUtil.isNull(descs)) {
                        title = "详情";
                    } else {
                        title = descs;
                    }
                    WebViewUtils.openNetWebView(mContext, link, title);
                }

                break;
            case LINK_TYPE.LINK_SHOP://跳转商家主页
                intent = new Intent(mContext, GroupShopInfoActivity.class);
                intent.putExtra("shopID", link + "");
                startActivity(intent);
                break;
            case LINK_TYPE.LINK_SHOP_TYPE://跳转商家列表

                if (sharePreferenceUtils == null) {
                    return;
                }
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(mContext);
                    return;
                }
                intent = new Intent(mContext, GroupShopListActivity.class);
                intent.putExtra("typeId", link + "");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the base class finishes destroying the activity.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Title text, set from the typeName extra in initData.
     */
    @BindView(R.id.tv_groupflag)
    TextView tv_groupflag;

}
