/*
 * Shows the group-buying home screen: a paged shop list under two header views, one with a banner,
 * a shop-type grid and a preferred-shop view, the other with sort and filter tabs. initData reads
 * the stored city and coordinates. When coordinates are missing it first gets a location, from
 * AMap or from GPS plus Geocoder in the international build, and fetches the shop list from that
 * callback; otherwise it fetches the list at once. The banner and shop types are fetched
 * alongside. The fields page, orderType, filterType, typeId, city, lat and lng form the shared
 * query state for getGroupShopList. Sort and filter actions reset page to 1, load-more raises it,
 * and city or address events from EventBus run onRefresh. dataBeanList is the list the adapter
 * reads, so every change to it is followed by notifyDataSetChanged.
 */
package com.eltalin.o2o.fragment.group;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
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
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.activity.group.GroupBuyingActivity;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.activity.group.GroupShopListActivity;
import com.eltalin.o2o.adapter.HomeGroupListAdapter;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.GridPreferredShopView;
import com.eltalin.o2o.widget.group.GroupTopMainView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Describe 团购界面
 */
public class GroupListFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, ScrollableHelper.ScrollableContainer {
    /**
     * Only the camera permission is checked here, before the scanner is opened from the imgScan
     * button.
     */
    private static final String[] mPermissions = {
            //拍照
            Manifest.permission.CAMERA
    };
    //SwipeRefreshLayout
    private SwipeRefreshLayout srfRefresh;
    private View mView;
    private View mFooterView;
    /**
     * Header view holding the sort and filter tabs; it is the second header in the list and the
     * anchor for the filter popup.
     */
    private View list_screen;
    /**
     * First header view of the list, holding the banner, the shop-type grid and gpShop. Together
     * with list_screen it shifts data rows by two positions.
     */
    private View list_banner;
    LoadListView lvRecommend;
    /**
     * Built in setAdapter over dataBeanList, which it reads directly; it is notified after each
     * change to that list.
     */
    private BaseAdapter adapter;
    private Banner mBanner;
    private GridViewPager mGridViewPager;
    private LinearLayout ll_shop_type;
    private RelativeLayout ll_shaixuan;
    private RelativeLayout imgScan;
    private CircleImageView cimgScan;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Banner image URLs, rebuilt in the same order as mBannerData, so the banner's click position
     * indexes mBannerData.
     */
    private List<String> imgUrls = new ArrayList<String>();
    //memo banner list data
    private List<HomeAdvertBean.DataBean> mBannerData = new ArrayList<>();
    //memo normal shop type
    private List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    //memo shop list data
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    //设置每行5个
    private int shopTypeGridColumnCount = 5;
    /**
     * Text shown for the user's location; initData falls back to the city name when it is empty.
     */
    private String address = "";
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Coordinates as strings taken from preferences; when either is empty, initData gets a
     * location before the shop list is requested.
     */
    private String lat = "";
    private String lng = "";
    private AMapLocationClient mLocationClient = null;
    /**
     * Last fix from the AMap client in setLocation; copied into lat and lng only when both of
     * those are empty.
     */
    private double latitude = 0d;
    private double longitude = 0d;
    /**
     * One-based page of the shop list. Sort, filter and refresh set it to 1, loadMore raises it,
     * and a failed request lowers it again so the same page is asked for next time.
     */
    private int page = 1;
    /**
     * Page size sent to the server. The checks "<= 19" in getGroupShopList and "> 19" in loadMore
     * treat 20 as a full page, so they must change together with this value.
     */
    private String size = "20";
    private String orderType = "1";
    /**
     * Comma-joined ids of the selected filter options, built in the filter popup's confirm
     * handler; empty means no filter.
     */
    private String filterType = "";
    private String typeId = "";
    private TextView tv_comprehensive;
    private TextView tv_xiaoliang;
    private TextView tv_peisong;
    private LinearLayout ll_filter;
    /**
     * Controls whether the shop-type request runs from initData and onRefresh.
     */
    private boolean isRequestData = true;
    /**
     * Filled by the style callback started in setAdapter. It stays null until that callback
     * arrives, and onViewCreated reads it before initData has started the request.
     */
    private Integer style;
    private GridPreferredShopView gpShop;
    /**
     * Header shown when the shop list is empty. It is always removed before being added again, so
     * the list holds at most one copy.
     */
    private View noDataView;
    private GroupTopMainView ttmvTopView;
    /**
     * Used by loadMore to hide the footer one second after loading stops.
     */
    private Handler handler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the root view so initView can find the list, refresh layout and status-bar views
        // in it.
        mView = inflater.inflate(R.layout.fragment_grouplist, container, false);
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. This matters when the view is created again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. The location client is released here so
        // that a pending one-shot fix does not call back into a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before initData, because the requests and setAdapter write to the
        // views it looks up.
        initView();
        String isMtStyle = SharePreferenceMethodUtils.getIsMTStyle();
        // When the stored MT-style flag is "1", or style holds 27, the status bar is made
        // transparent with dark icons and vStatusbar is pushed down by the status-bar height.
        // Every branch ends in initData.
        if (ValidateUtil.isNotNull(isMtStyle) && isMtStyle.equals("1")) {
            BarUtils.setStatusBarColor(getActivity(), getResources().getColor(com.eltalin.common.R.color.transparent));
            if (vStatusbar != null) {
                BarUtils.addMarginTopEqualStatusBarHeight(vStatusbar);
            }
            BarUtils.setStatusBarLightMode(getActivity(), true);
            initData();
            return;
        }
        // The null check comes first because style is an Integer and the subtraction would unbox
        // it.
        if (style == null || (style - 27) != 0) {
            initData();
            return;
        }
        BarUtils.setStatusBarColor(getActivity(), getResources().getColor(com.eltalin.common.R.color.transparent));
        if (vStatusbar != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(vStatusbar);
        }
        BarUtils.setStatusBarLightMode(getActivity(), true);
        initData();
    }
    private void initData() {
        // The first city read, with its default, only decides the address fallback and whether the
        // city picker opens. lat, lng and city are read again just below from
        // SharePreferenceMethodUtils, and those values drive the requests.
        address = sharePreferenceUtils.getString("userSelectedAddress", "");
        city = sharePreferenceUtils.getString("userSelectedCity", "济南");
        lat = sharePreferenceUtils.getString("userSelectedLat", "");
        lng = sharePreferenceUtils.getString("userSelectedLng", "");
        city = sysCommon.convertSHI(city);
        if (!StringUtils.isEmpty(city)) {
            // With no stored address, the stored address is used when the converted city matches
            // the stored city ignoring case; otherwise the city name itself becomes the address.
            if (TextUtils.isEmpty(address)) {
                String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");
                if (city.equalsIgnoreCase(userSelectedCity)) {
                    address = sharePreferenceUtils.getString("userSelectedAddress", "");
                } else {
                    address = city;
                }
            }
        } else {
            // An empty city after conversion sends the user to the city list. The rest of initData
            // still runs.
            CitySelectUtils.gotoCityList(getContext(), "home");
        }
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();
        city = SharePreferenceMethodUtils.getUserSelectCity("");
        // With no coordinates, the shop list is requested from the location callback. If the list
        // were requested here instead, it would be sent with empty lat and lng.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                setInternationalLocation();
            } else {
                setLocation();
            }
        } else {
            //memo 获取附近商户
            getGroupShopList();
        }
        // Runs after the requests have started. Their callbacks arrive later on the main thread,
        // so the adapter is in place before they call notifyDataSetChanged.
        setAdapter();
        //memo 轮播图
        getBanner();
        if (isRequestData) {
            //memo 行业类型
            getGroupShopTypes();
        }
    }
    /**
     * 获取团购商品分类
     */
    private void getGroupShopTypes() {
        // The parsed status must be 1 for success. The list is then rebuilt with null entries
        // skipped, and the grid shows 10 types per page. Its height is 80 dp for up to 5 types,
        // 160 dp for 6 to 10 and 170 dp above 10; for example, 7 types give 160 dp.
        ApiHomeActions.getGroupShopType("-1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("团购行业类型" + responseInfo.result.toString());
                Gson gson = new Gson();
                HomeShopTypeBean homeShopTypeBean = gson.fromJson(responseInfo.result, HomeShopTypeBean.class);
                if (1 == homeShopTypeBean.getStatus()) {
                    // Cleared before refilling so that a refresh replaces the types instead of
                    // appending duplicates.
                    if (normalShopType != null && normalShopType.size() > 0) {
                        normalShopType.clear();
                    }
                    if (homeShopTypeBean.getData() != null && homeShopTypeBean.getData().size() > 0) {
                        //遍历数据 将非空项加入列表
                        for (int i = 0; i < homeShopTypeBean.getData().size(); i++) {
                            if (homeShopTypeBean.getData().get(i) != null) {
                                normalShopType.add(homeShopTypeBean.getData().get(i));
                            }
                        }
                        if (normalShopType.size() > 0) {
                            mGridViewPager.setVisibility(View.VISIBLE);
                            mGridViewPager.setPageSize(10).init(normalShopType);
                            if (normalShopType.size() > shopTypeGridColumnCount) {
                                if (normalShopType.size() > shopTypeGridColumnCount * 2) {
                                    //两行以上
                                    setShopTypeHeight(170);
                                } else {
                                    //两行
                                    setShopTypeHeight(160);
                                }
                            } else {
                                //一行
                                setShopTypeHeight(80);
                            }
                        } else {
                            mGridViewPager.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any status other than 1 only shows the server's error text; the grid keeps
                    // its previous content.
                    ToastUtil.showToast(getContext(), homeShopTypeBean.getError());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getContext(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }
    /**
     * greenrobot EventBus delivers events to a method with this name on the main thread. All four
     * keys trigger the same full refresh; any other key is ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT:
                onRefresh();
                break;
            case CommonEventKey.ADDRESS_SELECT:
                onRefresh();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                onRefresh();
                break;
            case CommonEventKey.CHOICE_OPEN_CITY:
                onRefresh();
                break;
        }
    }
    /**
     * @param dp 设置GridView高度
     */
    private void setShopTypeHeight(int dp) {
        // Changes the height on the grid's existing layout params, converted from dp to pixels, so
        // the grid must already have params from its inflated layout.
        ViewGroup.LayoutParams linearParams = mGridViewPager.getLayoutParams();
        linearParams.height = Tools.dip2px(getContext(), dp);
        mGridViewPager.setLayoutParams(linearParams);
    }
    private void setAdapter() {
        //获取商家列表样式
        StyleUtils.getStyleSetting(13, 10, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean data) {
                style = data.getStyleValueId();
            }
            @Override
            public void onFiled(boolean b) {
            }
        });
        // A new adapter is built each time initData runs, including on swipe refresh. It wraps the
        // same dataBeanList instance, so later in-place changes reach it.
        adapter = new HomeGroupListAdapter(getActivity(), getContext(), dataBeanList);
        setAdapterConfig(adapter);
        mGridViewPager.setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(int left_right, int pos, String info) {
                // pos indexes normalShopType directly, which matches the order in which
                // getGroupShopTypes passed the types to the grid.
                if (ValidateUtil.isAbsList(normalShopType) && normalShopType.get(pos) != null) {
                    toSingleType(normalShopType.get(pos));
                }
            }
        });
        if (mBanner != null) {
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Only banners with isLink equal to 1 react to taps. position is used as an
                    // index into mBannerData.
                    if (mBannerData != null && mBannerData.size() > 0 && 1 ==
                            mBannerData.get(position).getIsLink()) {
                        // A shop-type link that carries shop info uses the nested shop-type
                        // record's link fields; every other link uses the banner's own fields.
                        if (mBannerData.get(position).getLinkType() != null
                                && mBannerData.get(position).getLinkType() == LINK_TYPE.LINK_SHOP_TYPE && mBannerData.get(position).getShopTypeInfo() != null
                                && mBannerData.get(position).getShopTypeInfo().getShopInfo() != null) {
                            doLink(mBannerData.get(position).getShopTypeInfo().getLinkType(),
                                    mBannerData.get(position).getShopTypeInfo().getLink(),
                                    mBannerData.get(position).getShopTypeInfo().getCode(),
                                    mBannerData.get(position).getShopTypeInfo().getDescs());
                        } else {
                            doLink(mBannerData.get(position).getLinkType(),
                                    mBannerData.get(position).getLink(),
                                    mBannerData.get(position).getCode(),
                                    mBannerData.get(position).getDescs());
                        }
                    }
                }
            });
        }
    }
    /**
     * Opens the target of a link. It returns without doing anything when the type or the link is
     * null, and unknown link types are ignored. For web links the group-buying code opens the
     * group-buying screen; other web links open a web view titled with descs.
     */
    private void doLink(Integer linkType, String link, String code, String descs) {
        if (ValidateUtil.isNull(linkType)) {
            return;
        }
        if (ValidateUtil.isNull(link)) {
            return;
        }
        switch (linkType) {
            case LINK_TYPE.LINK_WEB:
                if (code != null && SHOP_TYPE_CODE.TUAN_GOU.equals(code)) {
                    //memo 团购 intent
                    Intent intent = new Intent(getContext(), GroupBuyingActivity.class);
                    intent.putExtra("typeId", "");  //类型ID
                    startActivity(intent);
                } else {
                    if (ValidateUtil.isNull(descs)) {
                        // Default title for the web view when the banner gives no description.
                        descs = "详情";
                    }
                    WebViewUtils.openNetWebView(getContext(), link, descs);
                }
                break;
            // For shop links, link carries the shop id passed to the detail screen.
            case LINK_TYPE.LINK_SHOP:
                //商户 进入店铺详情
                Intent intent1 = new Intent(getContext(), GroupShopInfoActivity.class);
                intent1.putExtra("shopID", "" + link);
                startActivity(intent1);
                break;
            // Shop-type links need a logged-in user: with no access token the login screen opens
            // instead, and link becomes the typeId extra.
            case LINK_TYPE.LINK_SHOP_TYPE:
                //分类 搜索同类型商品
                if (sharePreferenceUtils == null) {
                    return;
                }
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(accessToken)) {
                    LoginUtils.gotoLogin(getContext());
                    return;
                }
                //memo 团购 intent
                Intent intent = new Intent(getContext(), GroupBuyingActivity.class);
                intent.putExtra("typeId", "" + link);  //类型ID
                startActivity(intent);
                break;
        }
    }
    /**
     * Attaches the adapter and maps list taps to shops. List positions count the two headers
     * list_banner and list_screen, so data index = position − 2; for example, a tap at position 4
     * opens dataBeanList item 2.
     */
    private void setAdapterConfig(BaseAdapter adapter) {
        lvRecommend.setAdapter(adapter);
        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Headers sit at positions 0 and 1 and are skipped. The size check catches the
                // footer and any position past the data.
                if (position > 1 && dataBeanList != null && dataBeanList.size() >= 1) {
                    int pos = position - 1 - 1;
                    if (pos < 0) {
                        return;
                    }
                    if (dataBeanList.size() <= pos) {
                        return;
                    }
                    if (dataBeanList.get(pos) == null) {
                        return;
                    }
                    //memo 跳转到团购那边去  团购-店铺详情
                    ShopUtils.goToGroupShop(getContext(), dataBeanList.get(pos).getId());
                }
            }
        });
    }
    /**
     * Skipped while city is empty. The stopRefresh calls in both callbacks end the swipe spinner,
     * whichever request finishes.
     */
    private void getBanner() {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        ApiHomeActions.getGroupBannerList(province, city, county, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                DebugUtils.print("轮播图" + responseInfo.result.toString());
                HomeAdvertBean homeAdvertBean = new Gson().fromJson(responseInfo.result, HomeAdvertBean.class);
                if (1 == homeAdvertBean.getStatus()) {
                    // imgUrls is cleared on every successful reply, but mBannerData is replaced
                    // only when the reply has items. An empty reply therefore hides the banner and
                    // leaves the old link data unused.
                    if (imgUrls != null && imgUrls.size() > 0) {
                        imgUrls.clear();
                    }
                    if (homeAdvertBean.getData() != null && homeAdvertBean.getData().size() > 0) {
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
                    ToastUtil.showToast(getContext(), homeAdvertBean.getError());
                }
            }
            @Override
            public void onFailure(HttpException e, String error) {
                stopRefresh();
                ToastUtil.showToast(getContext(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }
    /**
     * Sets up auto-play with a 5000 ms delay, a circle indicator in the centre and Glide as the
     * image loader. start() comes last so that it uses all the settings above.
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
        mBanner.start();
    }
    /**
     * Sends the shared query state (city, lat, lng, typeId, page, size, orderType and filterType)
     * with fixed values in the other slots. The reply either replaces the list or appends to it.
     */
    private void getGroupShopList() {
        ApiHomeActions.getGroupShopList(city, lat, lng, typeId,
                "" + page, size, "", orderType, filterType, "1", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                DebugUtils.print("团购商家" + responseInfo.result.toString());
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                ShopListBeanV2 shopListBean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                if (1 == shopListBean.getStatus()) {
                    // A null data field clears the list, keeps the footer hidden and shows the
                    // no-shop header.
                    if (shopListBean.getData() == null) {
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                        lvRecommend.removeHeaderView(noDataView);
                        lvRecommend.addHeaderView(noDataView);
                        dataBeanList.clear();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Page 1 replaces the list instead of appending, which is how refresh, sort
                    // and filter discard old rows.
                    if (page < 2 && dataBeanList != null && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                    // Reply size decides the footer. No items: footer added but hidden. 1 to 19
                    // items: appended, and the footer is hidden as the last page. 20 items or
                    // more: appended, and the footer is removed so that load-more can continue.
                    // For example, page 2 returning 20 shops leaves 40 rows and keeps paging open.
                    if (shopListBean.getData().size() <= 0) {
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                    } else if (shopListBean.getData().size() <= 19) {
                        //全部加载完了
                        dataBeanList.addAll(shopListBean.getData());
                        // The footer is removed before it is added, so repeated replies never
                        // stack a second copy.
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                    } else {
                        lvRecommend.removeFooterView(mFooterView);
                        dataBeanList.addAll(shopListBean.getData());
                    }
                    // The no-shop header is shown only when, after the merge, the list is empty.
                    if (dataBeanList.size() > 0) {
                        lvRecommend.removeHeaderView(noDataView);
                    } else {
                        lvRecommend.removeHeaderView(noDataView);
                        lvRecommend.addHeaderView(noDataView);
                    }
                    adapter.notifyDataSetChanged();
                    // Distances are filled in after the new rows are in place, because
                    // calculateDistance walks the whole dataBeanList.
                    calculateDistance();
                } else {
                    ToastUtil.showToast(getContext(), shopListBean.getError());
                }
                lvRecommend.loadComplete();
            }
            @Override
            public void onFailure(HttpException e, String error) {
                stopRefresh();
                ToastUtil.showToast(getContext(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                // Undoes the increment made in loadMore, so the next load-more asks for the same
                // page again; page 1 stays at 1.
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
        // Distances come from the stored selected coordinates, read as strings from preferences,
        // when both are present. Otherwise a one-shot device fix is used. Each shop's value is the
        // distance between the two points, rounded by DoubleUtil.changeDouble1; if the calculation
        // throws, that shop's length is 0.
        String saveLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String saveLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (!TextUtils.isEmpty(saveLat) && !TextUtils.isEmpty(saveLng)) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double toLat = dataBeanList.get(i).getLat();
                double toLng = dataBeanList.get(i).getLng();
                NaviLatLng targetLat = new NaviLatLng(toLat, toLng);
                NaviLatLng ourLat = new NaviLatLng(JYMathDoubleUtils.str2Double(saveLat), JYMathDoubleUtils.str2Double(saveLng));
                double distance = 0D;
                try {
                    distance = DistributionUtils.getDistance(targetLat, ourLat);
                    distance = DoubleUtil.changeDouble1(distance);
                } catch (Exception e) {
                }
                dataBeanList.get(i).setLength(distance);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Any earlier client is destroyed before a new one is made, so only the newest client
            // is left to deliver a fix.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            try {
                mLocationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单次定位
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A null location or one with an error code leaves the existing lengths
                    // untouched.
                    if (location == null || location.getErrorCode() != 0) {
                        return;
                    }
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        double toLat = dataBeanList.get(i).getLat();
                        double toLng = dataBeanList.get(i).getLng();
                        NaviLatLng targetLat = new NaviLatLng(toLat, toLng);
                        NaviLatLng ourLat = new NaviLatLng(location.getLatitude(), location.getLongitude());
                        double distance = DistributionUtils.getDistance(targetLat, ourLat);
                        distance = DoubleUtil.changeDouble1(distance);
                        dataBeanList.get(i).setLength(distance);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            mLocationClient.startLocation();
        }
    }
    private void initView() {
        // The header order matters: list_banner is added before list_screen, which gives the
        // two-position offset used in setAdapterConfig. The footer is only inflated here and is
        // added by getGroupShopList.
        lvRecommend = (LoadListView) mView.findViewById(R.id.lv_recommend);
        srfRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.srf_refresh);
        // vStatusbar and addStatusBarHeight2StatusView come from BaseFragment; they give the
        // status-bar strip its colour and height.
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        vStatusbar.setBackgroundColor(getResources().getColor(com.mobile.auth.R.color.colorPrimaryDark));
        addStatusBarHeight2StatusView();
        ttmvTopView = (GroupTopMainView) mView.findViewById(R.id.ttmv_topView);
        mFooterView = View.inflate(getContext(), R.layout.view_bottm, null);
        list_banner = View.inflate(getContext(), R.layout.view_group_list_header, null);
        list_screen = View.inflate(getContext(), R.layout.view_group_list_home_head, null);
        mFooterView.setBackgroundColor(getResources().getColor(R.color.colorGropuShopListBg));
        lvRecommend.setFooterBackgroundColor(getResources().getColor(R.color.colorGropuShopListBg));
        gpShop = list_banner.findViewById(R.id.gp_shop);
        noDataView = View.inflate(getContext(), R.layout.fragment_home_no_shop_v2, null);
        lvRecommend.addHeaderView(list_banner);
        lvRecommend.addHeaderView(list_screen);
        // Registers this fragment as the load listener, so scrolling to the end of the list calls
        // onLoad.
        lvRecommend.setInterface(this);
        mBanner = (Banner) list_banner.findViewById(R.id.mBanner);
        mGridViewPager = (GridViewPager) list_banner.findViewById(R.id.mGridViewPager);
        ll_shop_type = (LinearLayout) list_banner.findViewById(R.id.ll_shop_type);
        ll_shaixuan = (RelativeLayout) list_screen.findViewById(R.id.ll_shaixuan);
        tv_comprehensive = list_screen.findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = list_screen.findViewById(R.id.tv_xiaoliang);
        tv_peisong = list_screen.findViewById(R.id.tv_peisong);
        ll_filter = list_screen.findViewById(R.id.ll_filter);
        imgScan = (RelativeLayout) mView.findViewById(R.id.img_scan);
        cimgScan = (CircleImageView) mView.findViewById(R.id.cimg_scan);
        // The scan button is hidden here, so its click handler below only runs if the button is
        // shown again.
        imgScan.setVisibility(View.GONE);
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        ll_filter.setOnClickListener(this);
        // A pull-to-refresh reruns the whole of initData, including the location check and a new
        // adapter, rather than the lighter onRefresh.
        srfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        imgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner opens at once if the camera is already allowed, or after the user
                // grants it; if the user denies it, nothing happens.
                if (PermissionsUtil.hasPermission(getContext(), mPermissions)) {
                    JumpUtil.gotoScanf(getActivity());
                } else {
                    PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            //授权回调
                            JumpUtil.gotoScanf(getActivity());
                        }
                        @Override
                        public void permissionDenied(String[] permission) {
                        }
                    }, mPermissions);
                }
            }
        });
    }
    /**
     * Clears the spinner only while it is showing. It is called from every network callback, so
     * whichever request ends first stops it.
     */
    private void stopRefresh() {
        if (srfRefresh != null) {
            if (srfRefresh.isRefreshing()) {
                srfRefresh.setRefreshing(false);
            }
        }
    }
    /**
     * Rebuilt each time the comprehensive tab is tapped. It is kept as a field so that the popup's
     * own items can dismiss it.
     */
    private PopupWindow sortPopupWindow;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comprehensive:  //综合排序
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                showScreenPopupWindow(ll_shaixuan);
                lvRecommend.scrollFirst();
                break;
            case R.id.tv_peisong:  //配送
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = SORT_TYPE.JULI;
                getGroupShopList();
                break;
            case R.id.tv_xiaoliang:  //销量
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                getGroupShopList();
                break;
            case R.id.ll_filter:  //筛选
                // The filter popup opens below the sort bar. Confirm joins the id of each selected
                // child, each followed by a comma; for example, selected ids 3 and 7 give "3,7,",
                // and no selection gives "". Reset clears the filter. Both then refetch page 1.
                GroupFlowPopWindow flowPopWindow = new GroupFlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(list_screen);
                flowPopWindow
                        .setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(List<FiltrateBean> beans) {
                                StringBuilder sb = new StringBuilder();
                                for (FiltrateBean item : beans) {
                                    List<FiltrateBean.Children> childrens = item.getChildren();
                                    for (int i = 0; i < childrens.size(); i++) {
                                        FiltrateBean.Children children = childrens
                                                .get(i);
                                        if (children.isSelected) {
                                            sb.append(children.id + ",");
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(sb.toString())) {
                                    filterType = sb.toString();
                                } else {
                                    filterType = "";
                                }
                                page = 1;
                                getGroupShopList();  //刷新数据
                            }
                            @Override
                            public void onConfirmReset(List<FiltrateBean> beans) {
                                filterType = "";
                                page = 1;
                                getGroupShopList();  //刷新数据
                            }
                        });
                lvRecommend.scrollFirst();
                break;
        }
    }
    private void showScreenPopupWindow(View anchorView) {
        sortPopupWindow = new PopupWindow();
        View contentView = View.inflate(getContext(), R.layout.group_shaixuan_pop, null);
        sortPopupWindow.setContentView(contentView);
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        // PopupWindow closes on outside taps only when it has a background, which is why a
        // background drawable is set together with setOutsideTouchable.
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(contentView);
        sortPopupWindow.showAsDropDown(anchorView);
    }
    /**
     * 综合排序Pop
     */
    private void initZongHePopView(View contentView) {
        TextView tv_zonghe = (TextView) contentView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) contentView.findViewById(R.id.tv_pingfen);
        TextView tv_start = (TextView) contentView.findViewById(R.id.tv_start);
        TextView tv_yunfei = (TextView) contentView.findViewById(R.id.tv_yunfei);
        View view_null = contentView.findViewById(R.id.view_null);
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
    }
    /**
     * 国际版开启位置信息
     */
    private void setInternationalLocation() {
        // GPSLocationUtils keeps its result in static fields. A zero latitude or longitude is
        // treated as a failed fix, and the shop list is then fetched with the current lat and lng
        // values and a failure toast is shown.
        GPSLocationUtils.initLocation(getContext());
        if (GPSLocationUtils.latitude == 0d || GPSLocationUtils.longitude == 0d) {
            getGroupShopList();
            ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
        } else {
            getAddress(Double.valueOf(GPSLocationUtils.latitude), Double.valueOf(GPSLocationUtils.longitude));
        }
    }
    /**
     * Reverse-geocodes with the platform Geocoder (up to 10 results), which runs on the calling
     * thread, and uses only the first result. Its locality becomes city and its country name goes
     * into county. The coordinates and raw city are saved to preferences before the city is
     * converted. The shop list is requested afterwards in every case except a null first result,
     * including when geocoding throws IOException.
     */
    private void getAddress(Double lat, Double lng) {
        List<Address> result = null;
        try {
            Geocoder gc = new Geocoder(getContext(), Locale.getDefault());
            result = gc.getFromLocation(lat, lng, 10);
            if (null == result || result.size() <= 0) {
            } else {
                Address sAddress = result.get(0);
                if (sAddress == null) {
                    return;
                }
                sAddress.getFeatureName();
                city = sAddress.getLocality();
                county = sAddress.getCountryName();
                sharePreferenceUtils.putString("userSelectedLat", lat + "");
                sharePreferenceUtils.putString("userSelectedLng", lng + "");
                sharePreferenceUtils.putString("userSelectedCity", city);
                city = sysCommon.convertSHI(city);
            }
            //memo 获取附近商户
            getGroupShopList();
        } catch (IOException e) {
            e.printStackTrace();
            getGroupShopList();
        }
    }
    /**
     * Takes one high-accuracy AMap fix. On success, the fix fills lat and lng only when both are
     * still empty, so stored coordinates win. On failure, address is filled the same way as in
     * initData and a toast is shown. In both cases the shop list is then requested; a null
     * location does nothing.
     */
    private void setLocation() {
        try {
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {// 定位成功回调信息，设置相关消息
                        latitude = amapLocation.getLatitude();// 获取纬度
                        longitude = amapLocation.getLongitude();// 获取经度
                        if (ValidateUtil.isNull(lat) && ValidateUtil.isNull(lng)) {
                            lat = latitude + "";
                            lng = longitude + "";
                        }
                    } else {
                        // 定位失败,错误号：amapLocation.getErrorCode()，错误内容：amapLocation.getErrorInfo()
                        if (TextUtils.isEmpty(address)) {
                            String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");
                            if (city.equalsIgnoreCase(userSelectedCity)) {
                                address = sharePreferenceUtils.getString("userSelectedAddress", "");
                            } else {
                                address = city;
                            }
                        }
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
                    }
                    //memo 获取附近商户
                    getGroupShopList();
                }
            }
        });
        mLocationClient.startLocation();
    }
    /**
     * Opens the shop list for one type. The id and name are passed as strings, so a null value
     * arrives as the text "null".
     */
    private void toSingleType(HomeShopTypeBean.DataBean item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(getContext(), GroupShopListActivity.class);
        intent.putExtra("typeId", "" + item.getId());  //类型ID
        intent.putExtra("typeName", "" + item.getName());   //类型名称
        startActivity(intent);
    }
    @Override
    public void onLoad() {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 10);
    }
    /**
     * Lighter than initData: it rereads the coordinates and city from preferences but never starts
     * a location fix or rebuilds the adapter. It does nothing until initView has set up
     * lvRecommend.
     */
    public void onRefresh() {
        if (lvRecommend != null) {
            page = 1;
            lat = SharePreferenceMethodUtils.getUserSelectedLat();
            lng = SharePreferenceMethodUtils.getUserSelectedLng();
            city = SharePreferenceMethodUtils.getUserSelectCity("");
            getBanner();  //轮播图
            getGroupShopList();
            if (isRequestData) {
                getGroupShopTypes();
            }
            if (gpShop != null) {
                gpShop.refresh();
            }
        }
    }
    /**
     * Asks for the next page only while the list holds more than 19 rows, that is, at least one
     * full page of 20; for example, 20 rows request page 2. Otherwise it ends loading and hides
     * the footer after 1000 ms through the shared handler.
     */
    private void loadMore() {
        getActivity().runOnUiThread(new Runnable() {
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
    @Override
    public View getScrollableView() {
        return lvRecommend;
    }
    @Override
    public void onScrollStateChanged(AbsListView view) {
    }
}
