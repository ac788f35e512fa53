/*
 * Shows a group-buying home screen: a list header with a banner carousel and a paged category
 * grid, a sort and filter bar header, and a pull-to-refresh, load-more list of shops. Start-up
 * waits on a remote style setting to pick the layout. Then initView wires the views, and initData
 * reads the saved city and coordinates, fetches banners and categories, and starts a location
 * lookup whose callback issues the first shop-list request. Sort taps, filter confirmation,
 * refresh and reaching the list end all go through getGroupShopList, using the shared page,
 * orderType and filterType fields. That method replaces or appends to dataBeanList and then fills
 * in distances.
 */
package com.eltalin.o2o.activity.group;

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
import com.common.TouchDelegate.Tools;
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
import com.eltalin.baidushenghuo.views.GridViewPager.GridItemClickListener;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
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
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.GridPreferredShopView;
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
 * 功能:团购<br>
 */

public class GroupBuyingActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by ButterKnife.bind in initContentView, so these fields stay null until the style
     * callback has set the content view.
     */
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.sr_manage)
    MySwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.lv_recommend)
    LoadListView lvRecommend;
    /**
     * One of the two list headers inflated in initView: list_banner holds the banner, category
     * grid and gpShop, and list_screen holds the sort and filter bar. Their order as headers 0 and
     * 1 is what the item-click offset of two relies on.
     */
    private View list_banner;
    /**
     * 图片数据资源
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Banner items indexed by carousel position in OnBannerClick; replaced only when a response
     * has data, and kept in the same order as imgUrls.
     */
    private List<HomeAdvertBean.DataBean> mBannerData = new ArrayList<>();
    //商家分类
    private List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    /**
     * Backing list shared with whichever adapter setAdapter builds; getGroupShopList clears it on
     * page 1 and appends on later pages, and calculateDistance writes a distance into each entry.
     */
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Footer that is re-added and hidden when a page is short, to mark the end of the list, and
     * removed when a full page arrives.
     */
    private View mFooterView;
    private BaseAdapter adapter;
    private TextView tv_comprehensive;
    private TextView tv_xiaoliang;
    private TextView tv_peisong;
    private LinearLayout ll_filter;
    private RelativeLayout ll_shaixuan;
    private LinearLayout ll_shop_type;
    private Banner mBanner;
    private GridViewPager mGridViewPager;
    private View list_screen;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Style value from the remote setting: set first by the onCreate callback, overwritten by the
     * setAdapter callback, and left null when the first lookup fails. initView and initData
     * compare it with 27.
     */
    private Integer style;
    private View vStatusbar;
    /**
     * Columns per grid row, used by getGroupShopTypes to choose the grid height.
     */
    private int shopTypeGridColumnCount = 5;
    /**
     * Raw fix from setLocation; lat and lng are the strings sent with requests, and they keep
     * saved values over a new fix.
     */
    private double latitude = 0;
    private double longitude = 0;
    private AMapLocationClient mLocationClient;
    private String address = "";//确切地址
    private String province = "";
    private String city = "";
    private String county = "";
    private String lat = "";
    private String lng = "";
    /**
     * 1-based page number for getGroupShopList. Each sort, filter or refresh resets it to 1,
     * loadMore raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Page size sent to the server; the checks against 19 in getGroupShopList and loadMore assume
     * it stays 20.
     */
    private String size = "20";
    private String orderType = "1";
    /**
     * Comma-joined ids of the selected filters from GroupFlowPopWindow, or empty for none.
     */
    private String filterType = "";
    private GridPreferredShopView gpShop;
    private PopupWindow sortPopupWindow;
    /**
     * Category id sent with the list request and passed to search; set from the S_TYPEID extra,
     * empty otherwise.
     */
    private String typeId = "";

    private boolean isRequestData = true;//是否需要请求团购的分类列表,带分类进入时不需要

    /**
     * Main-thread handler that loadMore uses to hide the footer one second after loading ends.
     */
    private Handler handler = new Handler();


    /**
     * The layout is not set here; it waits for the style setting callback, so all view setup
     * happens asynchronously after that answer or failure. Value 27 picks the alternate layout,
     * and any other value or a failure picks the default one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        StyleUtils.getStyleSetting(9, 9, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                // Stored before initContentView runs, because initView reads style to choose the
                // header layouts.
                style = dataBean.getStyleValueId();
                switch (dataBean.getStyleValueId()) {
                    case 27:
                        initContentView(R.layout.meituan_activity_group_buying);
                        break;
                    default:
                        initContentView(R.layout.activity_group_buying);
                        break;
                }

            }

            @Override
            public void onFiled(boolean b) {
                initContentView(R.layout.activity_group_buying);
            }
        });
    }

    /**
     * Order matters: ButterKnife can bind only after setContentView. initView must also run before
     * initData, because initData uses ll_shop_type, mBanner and vStatusbar, which initView looks
     * up.
     */
    private void initContentView(int layoutId) {
        setContentView(layoutId);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    @Override
    public void initView() {

        mFooterView = View.inflate(mContext, R.layout.view_bottm, null);
        // The alternate headers are used for style 27 or when sysCommon reports the alternate
        // style; in that case the footer backgrounds also get the list background color.
        if ((style != null && style - 27 == 0) || sysCommon.isMeiTuanStyle()) {
            list_banner = View.inflate(mContext, R.layout.meituan_item_group_header, null);
            list_screen = View.inflate(mContext, R.layout.meituan_item_home_head, null);
            mFooterView.setBackgroundColor(getResources().getColor(R.color.colorGropuShopListBg));
            lvRecommend.setFooterBackgroundColor(getResources().getColor(R.color.colorGropuShopListBg));
        } else {
            list_banner = View.inflate(mContext, R.layout.item_group_header, null);
            list_screen = View.inflate(mContext, R.layout.item_home_head, null);
        }

        gpShop = (GridPreferredShopView) list_banner.findViewById(R.id.gp_shop);
        // Inflated once and added as an extra header only while the shop list is empty.
        noDataView = View.inflate(mContext, R.layout.fragment_home_no_shop_v2, null);
        // Headers are added in this order so the banner header is position 0 and the sort bar
        // position 1; setAdapterConfig subtracts two to map a click to dataBeanList.
        lvRecommend.addHeaderView(list_banner);
        lvRecommend.addHeaderView(list_screen);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoad.
        lvRecommend.setInterface(this);
        mBanner = (Banner) list_banner.findViewById(R.id.mBanner);
        mGridViewPager = (GridViewPager) list_banner.findViewById(R.id.mGridViewPager);
        ll_shop_type = (LinearLayout) list_banner.findViewById(R.id.ll_shop_type);
        ll_shaixuan = list_screen.findViewById(R.id.ll_shaixuan);
        tv_comprehensive = (TextView) list_screen.findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = list_screen.findViewById(R.id.tv_xiaoliang);
        tv_peisong = list_screen.findViewById(R.id.tv_peisong);
        ll_filter = list_screen.findViewById(R.id.ll_filter);
        vStatusbar = findViewById(R.id.v_statusbar);
        llEdit.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        etSearchContent.setOnClickListener(this);
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        ll_filter.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(com.eltalin.common.R.color.holo_blue_bright,
                com.eltalin.common.R.color.holo_green_light,
                com.eltalin.common.R.color.holo_orange_light, com.eltalin.common.R.color.holo_red_light);
        // The search box cannot take focus, so a tap reaches onClick and opens GroupSearchActivity
        // instead of showing the keyboard.
        etSearchContent.setCursorVisible(false);
        etSearchContent.setFocusable(false);
        etSearchContent.setFocusableInTouchMode(false);

    }

    private View noDataView;

    @Override
    public void initData() {
        String isMT = SharePreferenceMethodUtils.getIsMTStyle();
        // When the saved flag is "1" or the style is 27, the status bar becomes transparent with
        // dark icons, and vStatusbar gets a top margin equal to the bar height. Because && binds
        // tighter than ||, the flag check and the style check are alternatives.
        if (ValidateUtil.isNotNull(isMT) && isMT.equals("1") || (style != null && style - 27 == 0)) {
            BarUtils.setStatusBarColor(this, getResources().getColor(com.eltalin.common.R.color.transparent));
            if (vStatusbar != null) {
                BarUtils.addMarginTopEqualStatusBarHeight(vStatusbar);
            }
            BarUtils.setStatusBarLightMode(this, true);
        }

        // A non-empty S_TYPEID extra opens the screen already filtered to one category: the
        // category request is skipped and the grid and banner are hidden. An empty extra, as
        // doLink sends for the web link, keeps the full screen.
        String ti = getIntent().getStringExtra(EXTRA_CODE.S_TYPEID);
        if (!TextUtils.isEmpty(ti)) {
            typeId = ti;
            isRequestData = false;
            ll_shop_type.setVisibility(View.GONE);
            mBanner.setVisibility(View.GONE);
        }
        // Saved address, city and coordinates seed the request fields; the city falls back to a
        // fixed default when none is saved.
        address = sharePreferenceUtils.getString("userSelectedAddress", "");
        city = sharePreferenceUtils.getString("userSelectedCity", "济南");
        lat = sharePreferenceUtils.getString("userSelectedLat", "");
        lng = sharePreferenceUtils.getString("userSelectedLng", "");
        city = sysCommon.convertSHI(city);
        // With no saved address, the saved address is read again when the saved city matches the
        // converted city; otherwise the converted city is used as the address. An empty city sends
        // the user to city selection instead.
        if (!StringUtils.isEmpty(city)) {
            if (TextUtils.isEmpty(address)) {
                String sCity = sharePreferenceUtils.getString("userSelectedCity", "");
                if (city.equalsIgnoreCase(sCity)) {
                    address = sharePreferenceUtils.getString("userSelectedAddress", "");
                } else {
                    address = city;
                }
            }
        } else {
            //gotoCity
            CitySelectUtils.gotoCityList(mContext,"home");
        }
        // The international setting chooses the device GPS and Geocoder path; otherwise a one-shot
        // AMap fix is used. Each path issues the first getGroupShopList call itself, so initData
        // never requests the list directly.
        String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
        if ("1".equalsIgnoreCase(isShowInternational)) {
            setInternationalLocation();
        } else {
            setLocation();
        }
        // setAdapter also registers the category grid and banner click listeners, so it runs
        // before getBanner and getGroupShopTypes can fill them.
        setAdapter();
        getBanner();
        if (isRequestData) {
            getGroupShopTypes();
        }
    }

    /**
     * Fetches the categories, copies the non-null entries into normalShopType, shows them in pages
     * of 10 and sizes the grid by count. Up to 5 types take 80dp, 6 to 10 take 160dp, and more
     * than 10 take 170dp; for example, 12 types give 170dp with a second page of 2. Every outcome
     * stops the refresh spinner.
     */
    private void getGroupShopTypes() {
        //商家分类
        ApiHomeActions.getGroupShopType("-1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugUtils.print("团购行业类型" + arg0.result.toString());
                // Gson parses the raw JSON; a status of 1 counts as success, and any other status
                // shows the server's error text.
                HomeShopTypeBean homeShopTypeBean = new Gson().fromJson(arg0.result, HomeShopTypeBean.class);
                if (1 == homeShopTypeBean.getStatus()) {//请求成功
                    if (normalShopType != null && normalShopType.size() > 0) {
                        normalShopType.clear();
                    }
                    // An empty data array clears normalShopType but leaves the grid as it was,
                    // since only a non-empty response reaches the visibility and height code.
                    if (homeShopTypeBean.getData() != null && homeShopTypeBean.getData().size() > 0) {
                        for (int i = 0; i < homeShopTypeBean.getData().size(); i++) {
                            if (homeShopTypeBean.getData().get(i) != null)
                                normalShopType.add(homeShopTypeBean.getData().get(i));
                        }
                        if (normalShopType != null && normalShopType.size() > 0) {
                            mGridViewPager.setVisibility(View.VISIBLE);
                            mGridViewPager.setPageSize(10).init(normalShopType);
                            if (normalShopType.size() > shopTypeGridColumnCount) {
                                if (normalShopType.size() > shopTypeGridColumnCount * 2) {
                                    setShopTypeHeight(170);
                                } else {
                                    setShopTypeHeight(160);
                                }
                            } else {
                                setShopTypeHeight(80);
                            }
                        } else {
                            mGridViewPager.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, homeShopTypeBean.getError());
                }
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(mContext,
                        getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 设置商家分类高度
     *
     * @param num
     */
    private void setShopTypeHeight(int num) {
        ViewGroup.LayoutParams layoutParams = mGridViewPager.getLayoutParams();
        // Converts the dp value to pixels for the device density before applying it.
        layoutParams.height = Tools.dip2px(mContext, num);
        mGridViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Waits on a second style setting: value 29 selects the alternate list adapter and any other
     * value the default one, while on failure sysCommon's style flag decides. Both adapters share
     * dataBeanList, so list updates need only notifyDataSetChanged. The callback is asynchronous,
     * so adapter can still be null when the first list response arrives, which is why callers
     * check it.
     */
    private void setAdapter() {
        StyleUtils.getStyleSetting(13, 10, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                // Overwrites the style set in onCreate with this second setting's value.
                style = dataBean.getStyleValueId();
                switch (dataBean.getStyleValueId()) {
                    case 29:
                        adapter = new MeiTuanShopGroupListAdapter(GroupBuyingActivity.this, GroupBuyingActivity.this, dataBeanList);
                        break;
                    default:
                        adapter = new ShopGroupListAdapter(GroupBuyingActivity.this, GroupBuyingActivity.this, dataBeanList);
                        break;
                }
                setAdapterConfig(adapter);
            }

            @Override
            public void onFiled(boolean b) {
                if (sysCommon.isMeiTuanStyle()) {
                    adapter = new MeiTuanShopGroupListAdapter(GroupBuyingActivity.this, GroupBuyingActivity.this, dataBeanList);
                } else {
                    adapter = new ShopGroupListAdapter(GroupBuyingActivity.this, GroupBuyingActivity.this, dataBeanList);
                }
                setAdapterConfig(adapter);
            }
        });
        //商家分类点击
        mGridViewPager.setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(int i, int j, String content) {
                // Looks up the tapped category by j in normalShopType, and i is not used; an empty
                // list or a null entry does nothing.
                if (!ValidateUtil.isAbsList(normalShopType))
                    return;
                if (normalShopType.get(j) == null)
                    return;
                toSingleType(normalShopType.get(j));
            }
        });

        if (null != mBanner) {
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Only items whose isLink equals 1 react. For a shop-type link that carries
                    // nested shop-type info with shop info, the nested link fields are used; any
                    // other linked item uses its own fields.
                    if (mBannerData != null && mBannerData.size() > 0 && (1 == mBannerData.get(position).getIsLink())) {
                        if (mBannerData.get(position).getLinkType() != null && LINK_TYPE.LINK_SHOP_TYPE == mBannerData.get(position).getLinkType()) {
                            if ((mBannerData.get(position).getShopTypeInfo() != null) && (mBannerData.get(position).getShopTypeInfo().getShopInfo() != null)) {
                                doLink(mBannerData.get(position).getShopTypeInfo().getLinkType(), mBannerData.get(position).getShopTypeInfo().getLink(), mBannerData.get(position).getShopTypeInfo().getCode(), mBannerData.get(position).getShopTypeInfo().getDescs());
                            } else {
                                doLink(mBannerData.get(position).getLinkType(), mBannerData.get(position).getLink(), mBannerData.get(position).getCode(), mBannerData.get(position).getDescs());
                            }
                        } else {
                            doLink(mBannerData.get(position).getLinkType(), mBannerData.get(position).getLink(), mBannerData.get(position).getCode(), mBannerData.get(position).getDescs());
                        }
                    }
                }
            });
        }
    }

    /**
     * Item clicks arrive with header-inclusive positions, where 0 and 1 are the two headers, so
     * position 5 maps to dataBeanList index 3. Out-of-range or null entries are ignored, and a
     * valid one opens that shop's group page.
     */
    private void setAdapterConfig(BaseAdapter adapter) {
        lvRecommend.setAdapter(adapter);
        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position <= 1) {
                    return;
                }
                if (null == dataBeanList || dataBeanList.size() < 1)
                    return;
                int pos = position - 2;
                if (pos < 0)
                    return;

                if (dataBeanList.size() <= pos)
                    return;

                if (dataBeanList.get(pos) == null)
                    return;
                ShopUtils.goToGroupShop(mContext, dataBeanList.get(pos).getId());
            }
        });
    }

    /**
     * 获取给定位置的广告
     */
    private void getBanner() {
        // Skipped when there is no city, since banners are requested by province, city and county.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        ApiHomeActions.getGroupBannerList(province, city, county, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugUtils.print("轮播图" + arg0.result.toString());
                HomeAdvertBean homeAdvertBean = new Gson().fromJson(arg0.result, HomeAdvertBean.class);
                if (1 == homeAdvertBean.getStatus()) {//请求成功
                    // imgUrls is cleared on every successful status, so an empty result hides the
                    // banner instead of showing stale images.
                    if (imgUrls != null && imgUrls.size() > 0) {
                        imgUrls.clear();
                    }
                    if (homeAdvertBean.getData() != null && homeAdvertBean.getData().size() > 0) {
                        // mBannerData is replaced only when data is present; imgUrls is built from
                        // it in the same order, so carousel positions map back to it.
                        mBannerData = homeAdvertBean.getData();
                        for (int i = 0; i < homeAdvertBean.getData().size(); i++) {
                            imgUrls.add(homeAdvertBean.getData().get(i).getImageUrl());
                        }
                    }
                    if (imgUrls != null && imgUrls.size() > 0) {
                        setBanner();
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(mContext, homeAdvertBean.getError());
                }
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(mContext,
                        getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Makes the banner visible again, which also undoes a hide left by an earlier empty response,
     * then configures an auto-playing circle-indicator carousel that advances every 5000 ms.
     */
    private void setBanner() {
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(imgUrls);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * 列表
     */
    private void getGroupShopList() {
        // Requests one page for the current city, coordinates, category, sort and filter; page 1
        // replaces the list and later pages append to it. A page of 20 removes the footer so
        // load-more can continue, while fewer than 20 re-adds and hides it to mark the end. The
        // no-data header shows only while the list is empty, and distances are recomputed after
        // each success.
        ApiHomeActions.getGroupShopList(city, lat, lng, typeId, page + "", size, "", orderType, filterType, "1", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (arg0 == null || arg0.result == null) {
                    return;
                }
                DebugUtils.print("团购商家" + arg0.result.toString());
                ShopListBeanV2 shopListBean = new Gson().fromJson(arg0.result, ShopListBeanV2.class);
                if (1 == shopListBean.getStatus()) {//请求成功
                    // A null data array is treated as no shops: the list is cleared, even on a
                    // later page, and the end footer and no-data header are shown.
                    if (null == shopListBean.getData()) {
                        // Each add is preceded by a remove, so the footer or header is never
                        // attached twice.
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                        lvRecommend.removeHeaderView(noDataView);
                        lvRecommend.addHeaderView(noDataView);
                        dataBeanList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }

                    // Clearing happens only after a successful status, so a failed refresh keeps
                    // the old rows on screen.
                    if (page < 2) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            dataBeanList.clear();
                        }
                    }
                    // These size classes assume a page size of 20. For example, 20 items leave
                    // more to load, 7 items end the list, and 0 items also end it without touching
                    // the existing rows.
                    if (shopListBean.getData().size() <= 0) {//0条数据
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                    } else if (shopListBean.getData().size() <= 19) {//1-19条数据
                        dataBeanList.addAll(shopListBean.getData());
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                    } else {//大于19条数据
                        lvRecommend.removeFooterView(mFooterView);
                        dataBeanList.addAll(shopListBean.getData());
                    }
                    if (dataBeanList.size() > 0) {
                        lvRecommend.removeHeaderView(noDataView);
                    } else {
                        lvRecommend.removeHeaderView(noDataView);
                        lvRecommend.addHeaderView(noDataView);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after every successful page and recomputes distances for all
                    // accumulated rows, not only the new ones.
                    calculateDistance();
                } else {
                    ToastUtil.showToast(mContext, shopListBean.getError());
                }
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
                lvRecommend.loadComplete();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(mContext,
                        getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
                // Undoes the increment from loadMore so the next scroll retries the same page;
                // page 1 is never lowered.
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
        // Uses the saved coordinates when both are present; otherwise it starts a one-shot fix and
        // fills in distances from its callback. Each shop's distance to that point is computed,
        // rounded by DoubleUtil.changeDouble1 and stored in the shop's length field.
        String latResult = sharePreferenceUtils.getString("userSelectedLat", "");
        String lngResult = sharePreferenceUtils.getString("userSelectedLng", "");
        if (!TextUtils.isEmpty(latResult) && !TextUtils.isEmpty(lngResult)) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double shopLat = dataBeanList.get(i).getLat();
                double shopLng = dataBeanList.get(i).getLng();
                NaviLatLng start = new NaviLatLng(shopLat, shopLng);
                NaviLatLng end = new NaviLatLng(JYMathDoubleUtils.str2Double(latResult),
                        JYMathDoubleUtils.str2Double(lngResult));
                double distance = 0;
                // A failure in the distance helper leaves 0 for that shop rather than stopping the
                // loop.
                try {
                    distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(start, end));
                } catch (Exception e) {
                }
                dataBeanList.get(i).setLength(distance);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            try {
                // Any earlier client is destroyed first, since each call without saved coordinates
                // creates a new one.
                if (mLocationClient != null) {
                    mLocationClient.onDestroy();
                }
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption mGaodeClientOption = new AMapLocationClientOption();
            mGaodeClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mGaodeClientOption.setOnceLocation(true);//设置定位一次,重要，不然定位服务关闭不了.
            mLocationClient.setLocationOption(mGaodeClientOption);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation gaodeLocation) {
                    // A null fix leaves the distances as they were.
                    if (gaodeLocation == null) {
                        return;
                    }
                    double distance;
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        double shopLat = dataBeanList.get(i).getLat();
                        double shopLng = dataBeanList.get(i).getLng();
                        NaviLatLng start = new NaviLatLng(shopLat, shopLng);
                        NaviLatLng end = new NaviLatLng(gaodeLocation.getLatitude(), gaodeLocation.getLongitude());
                        distance = DistributionUtils.getDistance(start, end);
                        distance = DoubleUtil.changeDouble1(distance);
                        dataBeanList.get(i).setLength(distance);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // Unlike setLocation, this fix only updates distances; it does not change lat or lng
            // or reload the list.
            mLocationClient.startLocation();
        }
    }


    @Override
    public void onClick(View v) {
        // Each direct sort button turns itself black and the other two gray, resets to page 1,
        // sets orderType and reloads; tv_comprehensive instead opens a popup whose items do the
        // reload.
        switch (v.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.ll_edit:// 打开搜索页面
            case R.id.et_search_content:
                // The search page gets the current city, category and coordinate strings so its
                // results match this screen.
                Intent intent = new Intent(mContext, GroupSearchActivity.class);
                intent.putExtra("city", city);
                intent.putExtra("typeId", typeId);
                intent.putExtra("lat", "" + lat);
                intent.putExtra("lng", "" + lng);
                startActivity(intent);
                break;

            case R.id.ll_filter:
                // The filter popup drops below the sort bar. On confirm, the ids of the selected
                // children are joined with a trailing comma, so ids 3 and 7 give "3,7,", and no
                // selection gives an empty string. Both confirm and reset restart from page 1.
                GroupFlowPopWindow flowPopWindow = new GroupFlowPopWindow(this);
                flowPopWindow.showAsDropDown(list_screen);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> filtrateBeans) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (FiltrateBean filtrateBean : filtrateBeans) {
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
                    public void onConfirmReset(List<FiltrateBean> filtrateBeans) {
                        filterType = "";
                        page = 1;
                        getGroupShopList();
                    }
                });
                lvRecommend.scrollFirst();
                break;

            case R.id.tv_comprehensive://点击筛选
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                showScreenPopupWindow(ll_shaixuan);
                lvRecommend.scrollFirst();
                break;

            case R.id.tv_xiaoliang:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                // The sort buttons keep filterType, so the current filter still applies after the
                // order changes.
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                getGroupShopList();
                break;

            case R.id.tv_peisong:
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = SORT_TYPE.JULI;
                getGroupShopList();
                break;

        }
    }

    /**
     * Builds a new sort popup on each tap, anchored below the given view. It is focusable and
     * outside-touchable, so a tap outside it or on view_null closes it. tv_zonghe and tv_pingfen
     * each set their sort order, reset to page 1 and reload.
     */
    private void showScreenPopupWindow(View view) {
        sortPopupWindow = new PopupWindow();
        View sortPopView = View.inflate(mContext, R.layout.group_shaixuan_pop, null);
        sortPopupWindow.setContentView(sortPopView);
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x33000000);
        sortPopupWindow.setBackgroundDrawable(dw);
        TextView tv_zonghe = sortPopView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = sortPopView.findViewById(R.id.tv_pingfen);
        TextView tv_start = sortPopView.findViewById(R.id.tv_start);
        TextView tv_yunfei = sortPopView.findViewById(R.id.tv_yunfei);
        View view_null = sortPopView.findViewById(R.id.view_null);

        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                getGroupShopList();
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                getGroupShopList();
            }
        });

        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(view);

    }

    /**
     * 国际版定位
     */
    private void setInternationalLocation() {
        //初始化GPS
        GPSLocationUtils.initLocation(mContext);
        // A zero in either static GPS coordinate counts as no fix; the list then loads with the
        // saved values and a failure toast is shown.
        if (GPSLocationUtils.latitude != 0 && GPSLocationUtils.longitude != 0) {
            getAddress(GPSLocationUtils.latitude, GPSLocationUtils.longitude);
        } else {
            getGroupShopList();
            ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(),
                    getResources().getString(com.eltalin.common.R.string.Positioning_failed));
        }
    }

    /**
     * Reverse geocoding runs on a worker thread because Geocoder.getFromLocation blocks on I/O;
     * the result is applied on the UI thread, where views and fields are touched. Up to 10 matches
     * are requested and only the first is used. An IOException leaves the list null, which is
     * handled like no match.
     */
    private void getAddress(final Double latitude, final Double longitude) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> found = null;
                try {
                    Geocoder geoCoder = new Geocoder(mContext, Locale.getDefault());
                    found = geoCoder.getFromLocation(latitude, longitude, 10);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final List<Address> addresses = found;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addresses != null && addresses.size() > 0) {
                            Address address = addresses.get(0);
                            if (address == null) {
                                return;
                            }
                            address.getFeatureName();
                            city = address.getLocality();
                            county = address.getSubAdminArea();
                            // The coordinates and raw locality are saved before the city is
                            // converted, so later reads of userSelectedCity return the unconverted
                            // name.
                            sharePreferenceUtils.putString("userSelectedLat", "" + latitude);//维度
                            sharePreferenceUtils.putString("userSelectedLng", "" + longitude);//经度
                            sharePreferenceUtils.putString("userSelectedCity", city);
                            city = sysCommon.convertSHI(city);
                            getBanner();
                        }
                        // The list is requested even when no address was found or the Geocoder
                        // failed.
                        getGroupShopList();
                    }
                });
            }
        }).start();
    }

    /**
     * 设置定位
     */
    private void setLocation() {
        // Starts a one-shot high-accuracy fix, so the client can stop on its own after it answers.
        // The callback is what issues the first list request.
        try {
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocationClientOption mGaodeClientOption = new AMapLocationClientOption();
        mGaodeClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mGaodeClientOption.setOnceLocation(true);//设置定位一次,重要，不然定位服务关闭不了.
        mLocationClient.setLocationOption(mGaodeClientOption);

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation gaodeLocation) {
                if (gaodeLocation != null) {
                    if (gaodeLocation.getErrorCode() == 0) {
                        latitude = gaodeLocation.getLatitude();
                        longitude = gaodeLocation.getLongitude();
                        // A new fix fills lat and lng only when both are still empty, so a saved
                        // location wins over the current position; latitude and longitude always
                        // take the fix.
                        if (ValidateUtil.isNull(lat) && ValidateUtil.isNull(lng)) {
                            lat = "" + latitude;
                            lng = "" + longitude;
                        }
                    } else {
                        // On a location error, the address falls back the same way as in initData,
                        // and the list still loads with whatever coordinates are set.
                        if (TextUtils.isEmpty(address)) {
                            String sCity = sharePreferenceUtils.getString("userSelectedCity", "");
                            if (city.equalsIgnoreCase(sCity)) {
                                address = sharePreferenceUtils.getString("userSelectedAddress", "");
                            } else {
                                address = city;
                            }
                        }

                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(),
                                getResources().getString(com.eltalin.common.R.string.Positioning_failed));
                    }
                    getGroupShopList();

                }
            }
        });
        mLocationClient.startLocation();

    }


    /**
     * description ：跳转至同一分类下的商家列表
     */

    private void toSingleType(HomeShopTypeBean.DataBean type) {

        if (type == null)
            return;
        // Opens GroupShopListActivity for the category, passing its id and name as strings; a null
        // type does nothing.
        Intent intent = new Intent(mContext, GroupShopListActivity.class);
        intent.putExtra("typeId", "" + type.getId());
        intent.putExtra("typeName", "" + type.getName());
        startActivity(intent);
    }


    /**
     * Pull to refresh resets to page 1 and reloads the banner, the list and, unless a category was
     * given, the category grid; gpShop refreshes itself. Several requests each stop the spinner
     * when they finish, so it stops when the first one returns.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getBanner();
        getGroupShopList();
        if (isRequestData) {
            getGroupShopTypes();
        }
        if (null != gpShop) {
            gpShop.refresh();
        }
    }

    /**
     * Required by LoadListView.ILoadListener; scroll states need no handling here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view) {

    }

    /**
     * Asks for the next page only when the list holds more than 19 rows, so with 20 rows page goes
     * from 1 to 2. Otherwise it ends the loading state and hides the footer one second later.
     */
    private void loadMore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataBeanList.size() > 19) {
                    page++;
                    getGroupShopList();
                } else {
                    lvRecommend.loadComplete();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvRecommend.setFooterGone();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * 广告跳转(1：平台活动,2：商家,3：商家分类)
     */
    private void doLink(Integer linkType, String link, String code, String descs) {
        // Does nothing when the type or link is missing or the type matches no case. A web link
        // with the group-buying code reopens this screen with an empty category, which initData
        // treats as no category, and other web links open in a web view titled by descs or a fixed
        // default. A shop link opens the shop page with link as its id. A shop-type link needs a
        // saved access token, otherwise it sends the user to login, and it opens this screen
        // filtered to link.
        if (ValidateUtil.isNull(linkType) || ValidateUtil.isNull(link)) {
            return;
        }
        switch (linkType) {
            case LINK_TYPE.LINK_WEB:
                if (code != null && SHOP_TYPE_CODE.TUAN_GOU.equals(code)) {
                    Intent intent = new Intent(mContext, GroupBuyingActivity.class);
                    intent.putExtra(EXTRA_CODE.S_TYPEID, "");
                    startActivity(intent);
                } else {
                    if (ValidateUtil.isNull(descs))
                        descs = "详情";
                    WebViewUtils.openNetWebView(mContext, link, descs);
                }
                break;
            case LINK_TYPE.LINK_SHOP:
                Intent intent = new Intent(mContext, GroupShopInfoActivity.class);
                intent.putExtra("shopID", "" + link);
                startActivity(intent);
                break;
            case LINK_TYPE.LINK_SHOP_TYPE:
                if (sharePreferenceUtils == null) {
                    return;
                }
                //判断是否登录
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(token)) {
                    LoginUtils.gotoLogin(mContext);
                } else {
                    Intent typeIntent = new Intent(mContext, GroupBuyingActivity.class);
                    typeIntent.putExtra(EXTRA_CODE.S_TYPEID, "" + link);
                    startActivity(typeIntent);
                }
                break;
        }
    }

    /**
     * Holds the extra key that initData reads; callers that open this screen for one category put
     * the type id under S_TYPEID.
     */
    public class EXTRA_CODE {
        public static final String S_TYPEID = "typeId";
    }


    /**
     * Defers loadMore by 10 ms on a Handler created here, which uses the calling thread's looper.
     */
    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 10);
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is torn down, so location updates stop
        // with the screen.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
