/*
 * Drives a home screen that finds the user's position, loads banners, shop categories, activity
 * areas and nearby shops, and makes the nearest shop the current one whose promotions and goods
 * are then loaded. Position comes from a one-shot AMap fix, with reverse geocoding when no city is
 * returned, or from GPSLocationUtils when the international flag is "1". Both paths save
 * coordinates to shared preferences, and later requests read them back. The chain getShopList →
 * juli → getShopHuoDong and getGoodsList fills shopGoodsMap, which showShopCarData merges with
 * cart rows from the local database. Cart edits and key-51 events from other pages are saved
 * through updateGoods, and adapter link taps are routed by doLink.
 */
package com.eltalin.o2o.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.ShopGameBean;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.o2o.shopCar.onDoLinkListener;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.GPSLocationUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.home.IndexAdapter;
import com.eltalin.o2o.bean.ShopInfoBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopListUtils;
import com.eltalin.o2o.utils.ShopTypeLinkUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Registered with EventBus from onCreateView until onDestroy, so CommonEvent posts reach
 * onEventMainThread for the whole life of the fragment, not only while its view is visible.
 */
public class HomeFragmentV3 extends BaseFragment implements View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreateView. It is the only list on the screen: banner, categories,
     * activities, shop header and goods all render through the one IndexAdapter set on it.
     */
    @BindView(R.id.rv_index)
    RecyclerView rvIndex;
    /**
     * Each kind of data reaches the adapter through its own setter, called from a network
     * callback. A section therefore fills in whenever its own response arrives, in no fixed order.
     */
    private IndexAdapter mIndexAdapter;
    /**
     * Shown only when setRefreshState receives a count of 20 or more. Both refresh callbacks pass
     * 10, so in practice it is hidden.
     */
    @BindView(R.id.gif_footer)
    GifImageView gifFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refresh;
    private Context mContext;
    private View view;
    /**
     * Replaced by reference, not appended to, whenever getShopList gets a non-empty response. juli
     * then sorts it in place, so index 0 is the shop treated as nearest.
     */
    protected List<HomeRecommendShopBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Starts as an empty bean so that updateGoods can read delivery fields before any shop is
     * chosen. juli or an ADDRESS_SELECT event replaces it.
     */
    private HomeRecommendShopBean.DataBean currentBean = new HomeRecommendShopBean.DataBean();
    /**
     * Starts at 1, so getGoodsList and showShopCarData work against shop 1 until juli or an
     * ADDRESS_SELECT event assigns the chosen shop's id.
     */
    private Long shopId = 1L;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by the AMap callback and then overwritten at the start of getShopList with the stored
     * preference value "userSelectedCity". getBanner skips its request while this is empty.
     */
    private String city;
    /**
     * Held as the string form of the double returned by the location source. getActionArea and
     * getShopList read these fields, while other requests read the stored preference copies.
     */
    private String lat;
    private String lng;
    /**
     * Rebuilt on each successful getGoodsClassify call. It holds only entries whose type is 1.
     */
    private List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    /**
     * Only adverts of type 1 are kept. The list is cleared before each refill.
     */
    private List<HomeAdvertBean.DataBean> topAdvertList = new ArrayList<>();//首页广告位
    private List<ActivityBean.DataBean> actionDataList = new ArrayList<>();
    /**
     * Maps a category name to its goods list. A repeated category name replaces the earlier entry.
     * showShopCarData writes cart counts into these goods objects in place.
     */
    private Map<String, List<GoodsBean.DataBean.GoodsListBean>> shopGoodsMap = new HashMap<>();
    /**
     * Maps "goodsId,specsId" to the cart row loaded from the database. It is rebuilt from scratch
     * on every showShopCarData call.
     */
    private HashMap<String, ShopCarBean> dbGoodsMap = new HashMap<>();

    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Created by setLocation and again by juli when no stored coordinates exist. Both configure a
     * single high-accuracy fix.
     */
    private AMapLocationClient mLocationClient;
    private String jsonInfo = "";
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        // Created first because the location paths and several requests started from initData read
        // coordinates through this helper.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        view = inflater.inflate(R.layout.fragment_home_v3, container, false);
        mContext = getActivity();
        // Binding has to happen before initView, which uses rvIndex, and before initData, which
        // uses refresh.
        ButterKnife.bind(this, view);
        // The check stops a second registration when the view is recreated for the same instance,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // initView must run first: initData attaches listeners to mIndexAdapter, which initView
        // creates.
        initView();
        initData();
        return view;
    }

    private void initView() {
        // Default vertical orientation; the adapter supplies all the different row kinds.
        mLayoutManager = new LinearLayoutManager(getContext());
        rvIndex.setLayoutManager(mLayoutManager);
        mIndexAdapter = new IndexAdapter();
        rvIndex.setAdapter(mIndexAdapter);
    }

    private void initData() {
        // Only the string "1", compared ignoring case, picks the GPSLocationUtils path. Any other
        // value, including null, uses the AMap client.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            setInternationalLocation();//地球公园定位
        } else {
            setLocation();
        }


        // 设置刷新回调监听
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //上拉加载
                setRefreshState(10);//当要显示没有更多的时候就调用这个方法就对了
            }

            // A pull-to-refresh reloads categories, banner and activity areas only. The shop list,
            // the current shop and its goods keep their earlier values.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                setRefreshState(10);
                //这里只是刷新banner  分类的数据
                getGoodsClassify();
                getBanner();
                getActionArea();//获取活动区域数据
            }
        });

        // Only the two-argument updateProduct does any work. The other two callbacks are left
        // empty.
        mIndexAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void delShop(Long shopId) {

            }

            @Override
            public void updateProduct(ShopCarBean shopCarBean, int momerySub) {
                // needPost is true, so the change is also broadcast as a key-51 event tagged with
                // this class name. onEventMainThread uses that tag to skip its own post.
                updateGoods(shopCarBean, momerySub, true);
            }

            @Override
            public void updateProduct(ShopCarBean shopCarBean, int momerySub, boolean canSpec) {

            }
        });

        // Both overloads end in the eight-argument doLink. The category variant first unpacks and
        // validates its bean.
        mIndexAdapter.setOnDoLinkListener(new onDoLinkListener() {
            @Override
            public void onDoLink(HomeShopTypeBean.DataBean dataBean) {
                doLink(dataBean);
            }

            @Override
            public void onDoLink(Long id, Integer linkType, String link, String code, String name, String descs, String iamgeUrl, ShopInfoBean shopInfo) {
                doLink(id, linkType, link, code, name, descs, iamgeUrl, shopInfo);
            }
        });

    }

    private void setLocation() {
        //原生定位
        try {
            // The constructor declares a checked exception, so it is wrapped; a failure is only
            // printed.
            mLocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix: the listener fires once for this startLocation call, not continuously.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location produces nothing at all: no preferences are written and no
                // requests are started.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        city = amapLocation.getCity();//城市名
                        lat = amapLocation.getLatitude() + "";//获取纬度
                        lng = amapLocation.getLongitude() + "";//获取经度
                        // With an empty city but a positive latitude, the work is handed to
                        // reverse geocoding, which saves preferences and starts the four requests
                        // itself. The return stops them from starting twice. A latitude of zero or
                        // below skips the hand-off and continues with the empty city.
                        if (TextUtils.isEmpty(city) && amapLocation.getLatitude() > 0) {
                            //通过经纬度获取地址
                            getAddressByLatLng(city, amapLocation.getLatitude() + "", amapLocation.getLongitude() + "");
                            return;
                        }
                        // The city is passed through sysCommon.convertSHI before it is stored, and
                        // the same conversion is applied on the reverse-geocode path.
                        city = sysCommon.convertSHI(city);
                        SharePreferenceMethodUtils.putUserSelectProvince(amapLocation.getProvince());//获取省份
                        SharePreferenceMethodUtils.putUserSelectedLat(lat);
                        SharePreferenceMethodUtils.putUserSelectedLng(lng);
                        SharePreferenceMethodUtils.putUserSelectCity(city);
                        SharePreferenceMethodUtils.putUserSelectDistrict(amapLocation.getDistrict());//城区 信息
                    } else {
                        //定位失败
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
                    }
                    // Runs after both a successful and a failed fix. After a failure, the requests
                    // use whatever coordinates and city were stored earlier.
                    getShopList();
                    getGoodsClassify();
                    getBanner();
                    getActionArea();//获取活动区域数据
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * 根据经纬度获取地址
     *
     * @param latitude
     * @param longitude
     */
    private void getAddressByLatLng(String city, String latitude, String longitude) {
        // With either coordinate empty, nothing is looked up and no data requests start.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult result, int rCode) {

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    if (result != null) {
                        // getRegeocodeAddress is used without a null check once the result itself
                        // is non-null.
                        String city = sysCommon.convertSHI(result.getRegeocodeAddress().getCity());
                        SharePreferenceMethodUtils.putUserSelectProvince(result.getRegeocodeAddress().getProvince());
                        SharePreferenceMethodUtils.putUserSelectedLat(latitude);
                        SharePreferenceMethodUtils.putUserSelectedLng(longitude);
                        SharePreferenceMethodUtils.putUserSelectCity(city);
                        SharePreferenceMethodUtils.putUserSelectDistrict(result.getRegeocodeAddress().getDistrict());

                        // The same four requests as a successful fix. The city field is not
                        // assigned here; getShopList reads the stored city into it before the
                        // others use it.
                        getShopList();
                        getGoodsClassify();
                        getBanner();
                        getActionArea();
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), "定位失败！");
                    }
                }
            });
            // The strings were built from doubles in setLocation, so str2Double reads them back as
            // numbers.
            LatLonPoint lp = new LatLonPoint(JYMathDoubleUtils.str2Double(latitude),
                    JYMathDoubleUtils.str2Double(longitude));
            // Asks for the address within a 500 radius of the point, using the AMap coordinate
            // type.
            RegeocodeQuery query = new RegeocodeQuery(lp, 500, GeocodeSearch.AMAP);
            // Asynchronous: the result arrives later in onRegeocodeSearched.
            geocoderSearch.getFromLocationAsyn(query);
        } catch (Exception e) {

        }

    }


    /**
     * 地球公园定位
     */
    private void setInternationalLocation() {
        // Reads the static latitude and longitude left by initLocation. A value of exactly 0.0 on
        // either axis counts as a failure, so the toast shows and nothing loads.
        GPSLocationUtils.initLocation(getActivity());
        if (GPSLocationUtils.latitude == 0.0 || GPSLocationUtils.longitude == 0.0) {
            ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
        } else {
            // City is not set on this path. getShopList, called first, copies the stored city into
            // the field before getBanner and getGoodsClassify read it.
            lat = GPSLocationUtils.latitude + "";
            lng = GPSLocationUtils.longitude + "";
            SharePreferenceMethodUtils.putUserSelectedLat(lat);
            SharePreferenceMethodUtils.putUserSelectedLng(lng);
            getShopList();
            getGoodsClassify();
            getBanner();
            getActionArea();//获取活动区域数据
        }
    }


    /**
     * 广告轮播
     */
    private void getBanner() {

        // Without a city, no request is made and the banner keeps its earlier data.
        if (TextUtils.isEmpty(city)) {
            return;
        }

        // Coordinates come from preferences rather than the lat and lng fields, so they match what
        // the location callbacks last saved.
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");

        // The stored banner style must parse as an int; a non-numeric value throws
        // NumberFormatException before the request is sent.
        int i = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getAdvertList("", city, "", userSelectedLat, userSelectedLng, i, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                HomeAdvertBean homeAdvertBean = null;
                try {
                    homeAdvertBean = new Gson().fromJson(info.result, HomeAdvertBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A response Gson cannot parse is printed and otherwise ignored.
                if (homeAdvertBean == null) {
                    return;
                }
                // A status other than 1 shows the server's error text and leaves topAdvertList
                // untouched.
                if (1 != homeAdvertBean.getStatus()) {//判断接口状态码 1 成功
                    ToastUtil.showToast(getActivity(), homeAdvertBean.getError());
                    return;
                }
                // Cleared before the empty-data check, so an empty response empties the list
                // without calling setBannerData.
                if (topAdvertList != null && topAdvertList.size() > 0) {
                    topAdvertList.clear();
                }
                if (homeAdvertBean.getData() == null || homeAdvertBean.getData().size() <= 0) {
                    return;
                }
                // Keeps only type 1. For example, data typed [1, 2, 1] keeps the first and third
                // entries, in order.
                for (int i = 0; i < homeAdvertBean.getData().size(); i++) {
                    if (1 == homeAdvertBean.getData().get(i).getType()) {//1 首页顶部广告位
                        topAdvertList.add(homeAdvertBean.getData().get(i));
                    }
                }

                // Updating the adapter while the RecyclerView is computing a layout throws
                // IllegalStateException, so the update is posted to run after that pass.
                if (rvIndex.isComputingLayout()) {
                    rvIndex.post(new Runnable() {
                        @Override
                        public void run() {
                            mIndexAdapter.setBannerData(topAdvertList);
                        }
                    });
                } else {
                    mIndexAdapter.setBannerData(topAdvertList);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    private void getActionArea() {
        // Uses the city, lat and lng fields directly, unlike getBanner and getGoodsClassify, which
        // read coordinates from preferences.
        ApiHomeActions.getShopTypeActivity(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // A null body is dropped before Gson sees it.
                if (info.result == null) {
                    return;
                }
                ActivityBean bean = null;
                try {
                    bean = new Gson().fromJson(info.result, ActivityBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    return;
                }

                // On status 1 the list is cleared, but the adapter is only updated when the new
                // data is non-empty.
                if (1 == bean.getStatus()) {
                    if (actionDataList.size() > 0) {
                        actionDataList.clear();
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        actionDataList.addAll(bean.getData());
                        mIndexAdapter.setActionData(actionDataList);
                    }
                } else {
                    // Unlike the other handlers, this shows the error through Toast directly,
                    // using the context captured in onCreateView.
                    Toast.makeText(mContext, bean.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * There is no empty-city check here, so the request is sent even before any city is known.
     */
    private void getGoodsClassify() {
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");

        // Uses the same stored banner style as getBanner and has the same parse requirement.
        int i = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getHomeShopTypeList("", city, userSelectedLat, userSelectedLng, i, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                HomeShopTypeBean homeShopTypeBean = null;
                try {
                    homeShopTypeBean = new Gson().fromJson(info.result, HomeShopTypeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (homeShopTypeBean == null) {
                    return;
                }
                if (1 != homeShopTypeBean.getStatus()) {//判断接口状态码 1 成功
                    ToastUtil.showToast(getActivity(), homeShopTypeBean.getError());
                    return;
                }
                // Cleared before the empty-data check, so the previous categories are dropped even
                // when the response brings none.
                if (normalShopType != null && normalShopType.size() > 0) {
                    normalShopType.clear();
                }
                if (homeShopTypeBean.getData() == null || homeShopTypeBean.getData().size() <= 0) {
                    return;
                }
                for (int i = 0; i < homeShopTypeBean.getData().size(); i++) {
                    if (homeShopTypeBean.getData().get(i) != null) {
                        // 1 - type == 0 holds exactly when type is 1, so only type-1 categories
                        // are kept.
                        if (1 - homeShopTypeBean.getData().get(i).getType() == 0) {
                            //只保留类型为 1 的分类
                            normalShopType.add(homeShopTypeBean.getData().get(i));
                        }
                    }
                }

                // The adapter is only told about categories when at least one type-1 entry exists.
                if (normalShopType.size() > 0) {
                    if (rvIndex.isComputingLayout()) {
                        rvIndex.post(new Runnable() {
                            @Override
                            public void run() {
                                mIndexAdapter.setGoodsClassifyData(normalShopType);
                            }
                        });
                    } else {
                        mIndexAdapter.setGoodsClassifyData(normalShopType);
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    protected void getShopList() {
        // Reloads the city from preferences synchronously, before the request is built. Callers
        // that start getBanner and getGoodsClassify right after rely on this assignment.
        city = sharePreferenceUtils.getString("userSelectedCity", "");
        // The arguments are positional. Here lng is passed ahead of lat, the reverse of
        // getActionArea.
        ApiHomeActions.getShopList("", city, "", "", lng, lat, "", "1", "1000", "", "", "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // Unlike the other handlers, parsing is not wrapped, so a malformed body throws
                // inside the callback.
                HomeRecommendShopBean homeRecommendShopBean = new Gson().fromJson(info.result, HomeRecommendShopBean.class);
                if (1 == homeRecommendShopBean.getStatus()) {
                    if (homeRecommendShopBean.getData() != null && homeRecommendShopBean.getData().size() > 0) {
                        // When the response holds no shops, dataBeanList keeps the previous shops,
                        // and juli still runs on them if any exist.
                        dataBeanList = homeRecommendShopBean.getData();
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.No_Searched));
                    }
                    // juli reads element 0 without checking size, so this guard is what keeps an
                    // empty list out of it.
                    if (dataBeanList.size() > 0) {
                        //计算距离并取最近的商家显示
                        juli();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), homeRecommendShopBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Gives each shop a distance from the user, sorts the shops by it, makes the first one
     * current, then loads that shop's promotions and goods.
     */
    protected void juli() {
        // 计算距离，当前坐标与各个店的距离
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");

        // With stored coordinates, distances are computed synchronously before the sort below.
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();
                double distance = DistributionUtils.getDistance(new NaviLatLng(lat, lng),
                        new NaviLatLng(Double.parseDouble(userSelectedLat), Double.parseDouble(userSelectedLng)));
                // The raw distance is rounded by DoubleUtil.changeDouble1 before it is stored as
                // the shop's length.
                double length = DoubleUtil.changeDouble1(distance);
                dataBeanList.get(i).setLength(length);
            }
        } else {
            // Without stored coordinates a one-shot fix is started instead. The sort and selection
            // below run immediately on the lengths the shops already carry; the listener fills in
            // lengths later and does not sort again.
            try {
                mLocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setOnceLocation(true);
            mLocationClient.setLocationOption(clientOption);

            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        double lat = dataBeanList.get(i).getLat();
                        double lng = dataBeanList.get(i).getLng();
                        double distance = DistributionUtils.getDistance(new NaviLatLng(lat, lng),
                                new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
                        double length = DoubleUtil.changeDouble1(distance);
                        dataBeanList.get(i).setLength(length);
                    }
                }
            });

            mLocationClient.startLocation();

        }
        // 按照距离排序
        Collections.sort(dataBeanList, new Comparator<HomeRecommendShopBean.DataBean>() {
            @Override
            public int compare(HomeRecommendShopBean.DataBean lhs, HomeRecommendShopBean.DataBean rhs) {
                // The difference is scaled by 1000 and cut to an int. Lengths 1.25 and 1.3 give
                // (−0.05 × 1000) = −50, so 1.25 comes first. Lengths 2.0004 and 2.0 give 0.4, cut
                // to 0, so the two count as equal.
                return (int) ((lhs.getLength() - rhs.getLength()) * 1000);
            }
        });

        // 以最近的店铺作为当前店铺
        if (dataBeanList.get(0) != null) {
            // SHOP_ID and then IS_COLLECT go out for other subscribers before this fragment
            // updates its own header.
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_ID, dataBeanList.get(0).getId()));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.IS_COLLECT, dataBeanList.get(0).getIsLike()));
            currentBean = dataBeanList.get(0);
            mIndexAdapter.setTitleData(currentBean.getShopName(), getActivity());

            mIndexAdapter.setShopData(currentBean);//更新店铺信息
            // shopId must be set before getGoodsList runs, because that method reads the field,
            // not an argument.
            shopId = currentBean.getId();//更新店铺ID

        }

        // Promotions are fetched with the id taken directly from the list, while goods use the
        // shopId field assigned just above.
        getShopHuoDong(dataBeanList.get(0).getId());
        getGoodsList();
    }

    /**
     * 获取店铺的活动+赠品
     *
     * @param shopId
     */
    private void getShopHuoDong(Long shopId) {
        // Fetches the shop's games and stores their currently active rules in the local database.
        // It is called from juli and from the ADDRESS_SELECT event.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // Parsing is not wrapped here, and getData is iterated without a null check once
                // the status is 1.
                ShopGameBean shopGameBean = new Gson().fromJson(arg0.result, ShopGameBean.class);
                if (1 == shopGameBean.getStatus()) {
                    StringBuffer hdMeans = new StringBuffer("");
                    StringBuffer zpMeans = new StringBuffer("");
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            Long current = Long.parseLong(DateTimeUtils.timeStamp());
                            if (shopGameBean.getData().get(i).getStartTime() <= current && shopGameBean.getData().get(i).getEndTime() >= current) {
                                if (1 == shopGameBean.getData().get(i).getGameType()) {//满减活动
                                    for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            if (!TextUtils.isEmpty(shopGameBean.getData().get(i).getRuleList().get(j).getName())) {
                                                hdMeans.append(shopGameBean.getData().get(i).getRuleList().get(j).getName()).append(" ");//满减活动
                                            } else {
                                                hdMeans.append("满").append(shopGameBean.getData().get(i).getRuleList().get(j).getRang()).append("减").append(shopGameBean.getData().get(i).getRuleList().get(j).getAward()).append(" ");//满减活动
                                            }
                                        }
                                    }
                                } else if (2 == shopGameBean.getData().get(i).getGameType()) {//满赠活动
                                    for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            if (!TextUtils.isEmpty(shopGameBean.getData().get(i).getRuleList().get(j).getName())) {
                                                zpMeans.append(shopGameBean.getData().get(i).getRuleList().get(j).getName()).append(" ");//满赠活动
                                            } else {
                                                zpMeans.append("满").append(shopGameBean.getData().get(i).getRuleList().get(j).getRang()).append("赠").append(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()).append(",");//满赠活动
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    List<GameRuleBean> platFormList = new ArrayList<>();
                    // Builds one GameRuleBean for each non-null rule of each active game. A game
                    // with two rules yields two beans that share the game-level fields.
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {

                            // Active means startTime ≤ now ≤ endTime, with both ends inclusive and
                            // now taken in epoch milliseconds.
                            Long current = System.currentTimeMillis();
                            if (shopGameBean.getData().get(i).getStartTime() <= current && shopGameBean.getData().get(i).getEndTime() >= current) {
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(shopGameBean.getData().get(i).getId());
                                        gameRuleBean.setBossType(shopGameBean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(shopGameBean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(shopGameBean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(shopGameBean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(shopGameBean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(shopGameBean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(shopGameBean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(shopGameBean.getData().get(i).getNote());
                                        // Uses the method's shopId argument, which shadows the
                                        // field, so the beans belong to the shop that was
                                        // requested.
                                        gameRuleBean.setShopId(shopId);
                                        if (shopGameBean.getData().get(i).getRuleList() != null) {
                                            if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                                gameRuleBean.setgId(shopGameBean.getData().get(i).getRuleList().get(j).getId());
                                                gameRuleBean.setGname(shopGameBean.getData().get(i).getRuleList().get(j).getName());
                                                gameRuleBean.setRang(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                                gameRuleBean.setAward(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                                gameRuleBean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                                // Goods fields are copied only when goodsInfo exists
                                                // and has a non-null name; otherwise they keep their
                                                // defaults.
                                                if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                    gameRuleBean.setsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                    gameRuleBean.setSname(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                    gameRuleBean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                    gameRuleBean.setPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                    gameRuleBean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                    gameRuleBean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                                }
                                            }
                                        }
                                        platFormList.add(gameRuleBean);
                                    }


                                }
                            }
                        }
                    }


                    // This shop's stored rules are always cleared first, and new ones are saved
                    // only if any exist. A shop with no active games ends with none stored.
                    if(platFormList.size()>0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                                SysDBUtils.getInstance().savePlatFormBeanList(platFormList);
                    }else{
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                    SysDBUtils.getInstance().getPlatFormBeanList(0L);


                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    private void getGoodsList() {
        // A null or non-positive shopId sends no request, so the goods section keeps its earlier
        // contents.
        if (shopId != null && shopId > 0) {
            ApiHomeActions.getShopGoodsList(shopId + "", "1", new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {

                    GoodsBean mGoodsBean = null;
                    try {
                        mGoodsBean = new Gson().fromJson(arg0.result, GoodsBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mGoodsBean == null) {
                        return;
                    }
                    // Cleared as soon as a parseable response arrives, before its data is checked.
                    shopGoodsMap.clear();
                    if (mGoodsBean.getData() != null && mGoodsBean.getData().size() > 0) {
                        List<GoodsBean.DataBean.GoodsListBean> allGoodsList = new ArrayList<>();
                        for (int i = 0; i < mGoodsBean.getData().size(); i++) {
                            // Each category's list is stored under its name even when the list is
                            // null or empty.
                            shopGoodsMap.put(mGoodsBean.getData().get(i).getName(), mGoodsBean.getData().get(i).getGoodsList());
                            if (mGoodsBean.getData().get(i).getGoodsList() != null && mGoodsBean.getData().get(i).getGoodsList().size() > 0) {
                                allGoodsList.addAll(mGoodsBean.getData().get(i).getGoodsList());
                            }
                        }

                        // Same layout-pass guard as the banner, but posted through a new Handler
                        // on the current thread instead of rvIndex.post.
                        if (rvIndex.isComputingLayout()) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showShopCarData();
                                }
                            });
                        } else {
                            showShopCarData();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // Passes the string resource id straight to ToastUtil.
                    ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    /**
     * Builds a new cart row from the incoming bean instead of saving it directly. The shop id
     * comes from the shopId field, type is fixed to 1, and the delivery and fee fields come from
     * currentBean.
     */
    private void updateGoods(ShopCarBean shopCarBean, int momerySub, boolean needPost) {
        // A null or empty attribute string becomes "", so the database lookup below always
        // receives a non-null value.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            goodsAttrVals = shopCarBean.goodsAttrVals;
        }
        ShopCarBean shopCarBean1 = new ShopCarBean();
        shopCarBean1.setNumber(shopCarBean.getNumber());
        shopCarBean1.setUsername(shopCarBean.getUsername());
        // Uses the fragment's shopId, not shopCarBean.getShopId(). The event path checks that the
        // two match before calling.
        shopCarBean1.setShopId(shopId);
        shopCarBean1.setShopName(shopCarBean.getShopName());
        shopCarBean1.setType(1);
        shopCarBean1.setCategoryId(shopCarBean.getCategoryId());
        shopCarBean1.setGoodsId(shopCarBean.getGoodsId());
        shopCarBean1.setSpecsId(shopCarBean.getSpecsId());
        shopCarBean1.setIsZhekou(shopCarBean.getIsZhekou());
        // A null spec name is stored as "".
        if (shopCarBean.getSpecsName() != null) {
            shopCarBean1.setSpecsName(shopCarBean.getSpecsName());
        } else {
            shopCarBean1.setSpecsName("");
        }
        shopCarBean1.goodsAttrVals = goodsAttrVals;
        shopCarBean1.setShopName(shopCarBean.getShopName());
        shopCarBean1.setImageUrl(shopCarBean.getImageUrl());
        shopCarBean1.setImageUrlB(shopCarBean.getImageUrlB());
        shopCarBean1.setGoodsName(shopCarBean.getGoodsName());
        shopCarBean1.setPrice(shopCarBean.getPrice());
        shopCarBean1.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
        // Delivery flags and the distance-based fee fields below are taken from the current shop,
        // not from the incoming bean.
        shopCarBean1.setIsPeisong(currentBean.getIsPeiSong());
        shopCarBean1.setIsDaodian(currentBean.getIsDaoDian());
        shopCarBean1.setYunfei(shopCarBean.getYunfei());
        shopCarBean1.setStartFree(shopCarBean.getStartFree());
        shopCarBean1.setLat(shopCarBean.getLat());
        shopCarBean1.setLng(shopCarBean.getLng());
        shopCarBean1.setStock(shopCarBean.getStock());
        shopCarBean1.setCheckStock(shopCarBean.getCheckStock());
        shopCarBean1.setSchoolId(shopCarBean.getSchoolId());//设置学校
        shopCarBean1.setPacketPrice(shopCarBean.getPacketPrice());//设置包装费
        shopCarBean1.setCanZhiYou(shopCarBean.getCanZhiYou());

        shopCarBean1.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
        shopCarBean1.setFreeYunFei(currentBean.getFreeYunFei());
        shopCarBean1.setFixedCost(currentBean.getFixedCost());
        shopCarBean1.setWithinDistance(currentBean.getWithinDistance());
        shopCarBean1.setOneKmCost(currentBean.getOneKmCost());

        shopCarBean1.setGroup(shopCarBean.isGroup());
        shopCarBean1.setExpectDeliveryTime(shopCarBean.getExpectDeliveryTime());
        shopCarBean1.setOriginalPrice(shopCarBean.getOriginalPrice());

        shopCarBean1.setWeight(shopCarBean.getWeight());
        shopCarBean1.setWithinWeight(shopCarBean.getWithinWeight());
        shopCarBean1.setFixedWeightCost(shopCarBean.getFixedWeightCost());
        shopCarBean1.setOneKgWeightCost(shopCarBean.getOneKgWeightCost());
        shopCarBean1.setSchoolName(shopCarBean.getSchoolName());
        shopCarBean1.setAgentId(shopCarBean.getAgentId());
        shopCarBean1.setCanBuyCount(shopCarBean.getCanBuyCount());

        // The square fields are copied only for a positive id; otherwise they keep the new bean's
        // defaults.
        if (shopCarBean.getSquareId() != null && shopCarBean.getSquareId() > 0) {
            shopCarBean1.setSquareId(shopCarBean.getSquareId());
            shopCarBean1.setSquareName(shopCarBean.getSquareName());
            shopCarBean1.setSquareNameLang(shopCarBean.getSquareNameLang());
            shopCarBean1.setSquareShopId(shopCarBean.getSquareShopId());
        }

        shopCarBean1.setCanBuyType(shopCarBean.getCanBuyType());
        shopCarBean1.setCanBuyTimes(shopCarBean.getCanBuyTimes());
        shopCarBean1.setGoodSpecsIds(shopCarBean.getGoodSpecsIds());
        shopCarBean1.setInitialPrice(shopCarBean.getInitialPrice());

        //查询购物车中已有的相同商品（含规格），沿用其 markId
        List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance()
                .getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(),
                        shopCarBean1.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());

        // The first matching row lends its markId to the new row. Without a match, markId keeps
        // the new bean's default.
        if (shopCarBeanList != null && shopCarBeanList.size() > 0 && shopCarBeanList.get(0) != null) {
            shopCarBean1.setMarkId(shopCarBeanList.get(0).getMarkId());
        }


        // A positive canBuyType keeps the incoming limitCount. A null or non-positive one stores
        // −1, which showShopCarData prices entirely at the current price.
        if (shopCarBean1.getCanBuyType() != null && shopCarBean1.getCanBuyType() > 0) {
            //部分购买
            shopCarBean1.setLimitCount(shopCarBean.getLimitCount());
        } else {
            //全部购买
            shopCarBean1.setLimitCount(-1);
        }

        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean1);

        if (needPost) {
            // The tag is the runtime class name, which onEventMainThread compares with
            // HomeFragmentV3's name to ignore its own posts.
            shopCarBean1.setFromPageName(this.getClass().getName());
            // Posts key 51 with momerySub as the op, so subscribers receive the same op the
            // adapter reported.
            EventBus.getDefault().post(new CommonEvent(51, momerySub, shopCarBean1));
        }
    }

    @Override
    public void onClick(View arg0) {
        // No view ids are handled; every click falls to the default branch.
        switch (arg0.getId()) {
            default:
                break;
        }
    }

    /**
     * 跳转
     *
     * @param dataBean
     */
    private void doLink(HomeShopTypeBean.DataBean dataBean) {
        // Continues only when isLink is exactly 1 and linkType passes
        // ValidateUtil.isNotAbsInteger.
        if (dataBean == null) {
            return;
        }
        Integer isLink = dataBean.getIsLink();//1 需要跳转
        if (ValidateUtil.isNotAbsInteger(isLink)) {
            return;
        }
        // 1 - isLink != 0 is the same test as isLink != 1, done on the unboxed value.
        if (1 - isLink != 0) {
            //不跳转 返回
            return;
        }
        Integer linkType = dataBean.getLinkType();
        if (ValidateUtil.isNotAbsInteger(linkType)) {
            return;
        }

        HomeShopTypeBean.DataBean.ShopInfoBean shopInfo = dataBean.getShopInfo();
        ShopInfoBean shopInfoBean = new ShopInfoBean();
        // With no shop info, an empty bean is passed on. A failed copy passes null, which makes
        // the shop link types below return without navigating.
        if (shopInfo != null) {
            try {
                ObjectUtils.copyPropertiesExclude(shopInfo, shopInfoBean);
            } catch (Exception e) {
                e.printStackTrace();
                shopInfoBean = null;
            }
        }

        doLink(dataBean.getId(), linkType, dataBean.getLink(), dataBean.getCode(), dataBean.getName(), dataBean.getDescs(), dataBean.getImageUrl(), shopInfoBean);

    }

    private void doLink(Long id, Integer linkType, String link, String code, String name, String descs, String imageUrl, ShopInfoBean shopInfo) {
        // A null link type stops here, before the switch would unbox it.
        if (ValidateUtil.isNull(linkType)) {
            return;
        }
        switch (linkType) {
            case LINK_TYPE.LINK_WEB:
                //web内链
                if (code != null && SHOP_TYPE_CODE.TUAN_GOU.equals(code)) {
                    ShopTypeLinkUtils.gotoGroup(getActivity(), "");
                    return;
                }
                WebViewUtils.openNetWebView(getActivity(), link, descs);
                break;

            case LINK_TYPE.LINK_SHOP:
                //商品跳转
                if (shopInfo == null) {
                    return;
                }
                ShopUtils.gotoShop(getActivity(), link);
                break;

            case LINK_TYPE.LINK_SHOP_TYPE:
                //活动跳转
                if (ValidateUtil.isNotNull(code)) {
                    if (sharePreferenceUtils == null) {
                        return;
                    }
                    //需要在登陆状态下才可以访问
                    String accessToken = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNull(accessToken)) {
                        LoginUtils.gotoLogin(getActivity());
                        return;
                    }
                    switch (code) {
                        case SHOP_TYPE_CODE.TUIJIAN:
                            //推荐有奖
                            if (sharePreferenceUtils == null) {
                                return;
                            }
                            if (ValidateUtil.isNotNull(accessToken)) {
                                String userName = SharePreferenceMethodUtils.getShareUserName();
                                WebViewUtils.openShareRedPacket(getActivity(), userName, accessToken);
                                return;
                            }
                            LoginUtils.gotoLogin(getActivity());
                            break;

                        case SHOP_TYPE_CODE.DAI_GOU:
                            // Each of the four service pages builds a URL of the form path +
                            // "/daigou.html?token=T&app=A&version=2&u=H&lang=L", differing only in
                            // the page name.
                            String sysCode = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            String daigouUrl = PaoTuiVersion.getPaotuiPath(mContext) + "/daigou.html?token=" + accessToken + "&app=" + sysCode + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                            WebViewUtils.openLocalWebView(getActivity(), daigouUrl, name, null, code);
                            break;
                        case SHOP_TYPE_CODE.HUO_YUN:
                            String code1 = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            String huoYunUrl = PaoTuiVersion.getPaotuiPath(mContext) + "/huoyun.html?token=" + accessToken + "&app=" + code1 + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                            WebViewUtils.openLocalWebView(getActivity(), huoYunUrl, name, null, code);
                            break;
                        case SHOP_TYPE_CODE.PAO_TUI:
                            //跑腿
                            String code2 = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            String paoTuiUrl = PaoTuiVersion.getPaotuiPath(mContext) + "/paotui.html?token=" + accessToken + "&app=" + code2 + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                            WebViewUtils.openLocalWebView(getActivity(), paoTuiUrl, name, null, code);
                            break;
                        case SHOP_TYPE_CODE.BANG_BAN:
                            //搬搬
                            String code3 = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            String baoBanUrl = PaoTuiVersion.getPaotuiPath(mContext) + "/bangban.html?token=" + accessToken + "&app=" + code3 + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                            WebViewUtils.openLocalWebView(getActivity(), baoBanUrl, name, null, code);
                            break;
                        // The city comes from the field, while district and province come from
                        // preferences.
                        case SHOP_TYPE_CODE.BIAN_MIN_XIN_XI:
                            //便民信息处理
                            String loginName = SharePreferenceMethodUtils.getShareUserName();
                            String userSelectedArea = SharePreferenceMethodUtils.getUserSelectDistrict();
                            String province = SharePreferenceMethodUtils.getUserSelectProvince();
                            WebViewUtils.openBianMinXinXi(mContext, loginName, city, province, userSelectedArea, accessToken);
                            break;

                        // Any other code opens the shop list filtered by this entry's id and
                        // stored coordinates.
                        default:
                            String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
                            //活动引导到店铺列表
                            ShopListUtils.gotoShopList(getActivity(), id, "", city, userSelectedLat, userSelectedLng, name, imageUrl, "");
                            break;
                    }
                } else {
                    String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                    String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
                    //活动引导到店铺列表
                    ShopListUtils.gotoShopList(getActivity(), id, "", city, userSelectedLat, userSelectedLng, name, imageUrl, "");
                    return;
                }
                break;

            // The literal 5 is handled exactly like LINK_TYPE.LINK_SHOP: it needs non-null
            // shopInfo and navigates by link.
            case 5:
                //营业区专属
                if (shopInfo == null) {
                    return;
                }
                ShopUtils.gotoShop(getActivity(), link);
                break;

            // Only the ACTIVE code does anything; other codes and a null code fall through without
            // navigating.
            case LINK_TYPE.LINK_SHOP_TYPE_V2:
                if (ValidateUtil.isNotNull(code)) {
                    switch (code) {
                        case SHOP_TYPE_CODE.ACTIVE:
                            //活动区域
                            String APP_CODE = SysMetaDataUtils.getMetaData(getActivity(), "FILE_PATH");
                            if (ValidateUtil.isNull(APP_CODE)){
                                return;
                            }
                            String token = "";
                            String latStr = "";
                            String lngStr = "";
                            // Token and coordinates stay "" when the preferences helper is
                            // missing.
                            if (sharePreferenceUtils != null) {
                                latStr = sharePreferenceUtils.getString("userSelectedLat", "");
                                lngStr = sharePreferenceUtils.getString("userSelectedLng", "");
                                token = SharePreferenceMethodUtils.getAccessToken();
                            }
                            // A relative URL; for example, city C and id 7 end in
                            // "&city=C&lat=…&lng=…&id=7".
                            String activeH5Url = "lele_active_h5/index.html?token=" + token + "&app=" + APP_CODE + "&city=" + city + "&lat=" + latStr + "&lng=" + lngStr + "&id=" + id ;
                            WebViewUtils.openLocalWebView(getActivity(), activeH5Url, name);
                            break;
                        default:
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Always ends the refresh. A count below 20 hides the footer and marks no more data, so
     * load-more stops firing; for example, 10 hides it and 25 shows it and re-enables loading.
     */
    private void setRefreshState(int beanListSize) {
        refresh.finishRefresh();
        if (beanListSize < 20) {
            //少于20就认为没有更多数据了
            gifFooter.setVisibility(View.GONE);
            refresh.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
        } else {
            gifFooter.setVisibility(View.VISIBLE);
            refresh.finishLoadmore();
        }
    }

    /**
     * With this EventBus, a method named onEventMainThread receives CommonEvent posts on the main
     * thread.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // Null events and keys rejected by ValidateUtil.isNotAbsInteger are ignored.
        if (commonEvent == null || ValidateUtil.isNotAbsInteger(commonEvent.getKey())) {
            return;
        }
        switch (commonEvent.getKey()) {
            // Repeats juli's selection steps for a shop chosen elsewhere, without any distance
            // sorting. The object is cast directly to HomeRecommendShopBean.DataBean.
            case CommonEventKey.ADDRESS_SELECT://切换当前店铺
                if (commonEvent.getObj() == null) {
                    break;
                }
                currentBean = (HomeRecommendShopBean.DataBean) commonEvent.getObj();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_ID, currentBean.getId()));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.IS_COLLECT, currentBean.getIsLike()));
                mIndexAdapter.setTitleData(currentBean.getShopName(), getActivity());
                mIndexAdapter.setShopData(currentBean);

                // shopId must be updated before getGoodsList, which reads the field.
                shopId = currentBean.getId();//更新店铺ID
                getShopHuoDong(currentBean.getId());//获取商家的活动的赠品信息
                getGoodsList();//处理对应数据刷新
                break;

            case 51:
                // Ops 1 and 2 save the row and redraw, op 3 only redraws, and any other op is
                // ignored.
                switch (commonEvent.getOp()) {
                    case 1:
                    case 2:
                        ShopCarBean shopCarBean = (ShopCarBean) commonEvent.getObj();
                        // A row of another shop is left where it is: updateGoods would save it
                        // under this fragment's shop id.
                        if (shopCarBean == null || !shopId.equals(shopCarBean.getShopId())) {
                            return;
                        }
                        // An empty origin skips this test. A row whose origin matches this class
                        // name, ignoring case, came from updateGoods here and is not applied
                        // twice.
                        if (!TextUtils.isEmpty(shopCarBean.getFromPageName())) {
                            if (HomeFragmentV3.class.getName().equalsIgnoreCase(shopCarBean.getFromPageName())) {
                                return;
                            }
                        }

                        // The re-saved row is posted again, tagged with this class name, so this
                        // handler will ignore the repost.
                        updateGoods(shopCarBean, commonEvent.getOp(), true);
                        showShopCarData();
                        break;

                    case 3://更新
                        showShopCarData();
                        break;

                    default:
                        break;


                }

                break;

        }
    }

    /**
     * 根据购物车数据刷新商品列表中的数量
     */
    private void showShopCarData() {

        //先要把购物项的购物车商品数据取出来
        if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
            dbGoodsMap.clear();
        }

        // Loads cart rows for the current shopId through SysDBUtils.
        List<ShopCarBean> dbSpecShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, "username");
        if (dbSpecShopGoodsList != null && dbSpecShopGoodsList.size() > 0) {
            Map<Long, Integer> tempGoodsMap = new HashMap<>();
            for (int i = 0; i < dbSpecShopGoodsList.size(); i++) {
                if (dbSpecShopGoodsList.get(i) != null) {
                    // Only rows of the current shop get totals. Every non-null row, whatever its
                    // shop, is still put into dbGoodsMap below.
                    if (0 == shopId - dbSpecShopGoodsList.get(i).getShopId()) {//只处理当前店铺的商品
                        //支持复购
                        int limitCount = 0;
                        Long goodsId = dbSpecShopGoodsList.get(i).getGoodsId();
                        if (tempGoodsMap.containsKey(goodsId)) {
                            int oldNum = tempGoodsMap.get(goodsId);
                            limitCount = oldNum;
                        }

                        Integer totalLimitCount = dbSpecShopGoodsList.get(i).getLimitCount();
                        //说明存在复购逻辑
                        double totalPrice = 0;
                        // Pricing rule: a limit of −1 or null prices every unit at price, 0 prices
                        // every unit at originalPrice, and a positive limit gives price only up to
                        // the limit. Example: limit 3, 2 units counted earlier, this row 4 units
                        // at price 5 with original 8: 4 + 2 > 3 and 2 < 3, so (3 − 2) × 5 + (4 −
                        // 1) × 8 = 29.
                        if (totalLimitCount != null) {
                            if (-1 == totalLimitCount) {
                                totalPrice = DoubleUtil.mul(dbSpecShopGoodsList.get(i).getNumber(), dbSpecShopGoodsList.get(i).getPrice());
                            } else if (0 == totalLimitCount) {
                                totalPrice = DoubleUtil.mul(dbSpecShopGoodsList.get(i).getNumber(), dbSpecShopGoodsList.get(i).getOriginalPrice());
                            } else {
                                //部分优惠的问题解决
                                if (dbSpecShopGoodsList.get(i).getNumber() + limitCount <= totalLimitCount) {
                                    totalPrice = DoubleUtil.mul(dbSpecShopGoodsList.get(i).getNumber(), dbSpecShopGoodsList.get(i).getPrice());
                                } else {
                                    if (limitCount >= totalLimitCount) {
                                        //表示原来的限购数量 已经等于或者超过限购 数量
                                        totalPrice = DoubleUtil.mul(dbSpecShopGoodsList.get(i).getNumber(), dbSpecShopGoodsList.get(i).getOriginalPrice());
                                    } else {
                                        //表示原来的限购数量 小于限购 数量
                                        totalPrice = DoubleUtil.sum(
                                                DoubleUtil.mul((totalLimitCount - limitCount), dbSpecShopGoodsList.get(i).getPrice()),
                                                DoubleUtil.mul((dbSpecShopGoodsList.get(i).getNumber() - (totalLimitCount - limitCount)), dbSpecShopGoodsList.get(i).getOriginalPrice()));
                                    }
                                }
                            }
                        } else {
                            totalPrice = DoubleUtil.mul(dbSpecShopGoodsList.get(i).getNumber(), dbSpecShopGoodsList.get(i).getPrice());
                        }
                        // Adds this row's units to the running count, so the next row of the same
                        // goods sees them.
                        tempGoodsMap.put(dbSpecShopGoodsList.get(i).getGoodsId(), limitCount + dbSpecShopGoodsList.get(i).getNumber());
                        dbSpecShopGoodsList.get(i).setTotalPrice(totalPrice);
                        dbSpecShopGoodsList.get(i).setTotalOriginalPrice(DoubleUtil.mul(dbSpecShopGoodsList.get(i).getNumber(), dbSpecShopGoodsList.get(i).getOriginalPrice()));
                    }
                    // The key is "goodsId,specsId"; a later row with the same pair replaces an
                    // earlier one.
                    dbGoodsMap.put(dbSpecShopGoodsList.get(i).getGoodsId() + "," + dbSpecShopGoodsList.get(i).getSpecsId(), dbSpecShopGoodsList.get(i));
                }
            }
        }

        if (shopGoodsMap != null && shopGoodsMap.size() > 0) {
            for (Map.Entry<String, List<GoodsBean.DataBean.GoodsListBean>> entry : shopGoodsMap.entrySet()) {
                List<GoodsBean.DataBean.GoodsListBean> goodsListBeanList = entry.getValue();
                if (goodsListBeanList != null && goodsListBeanList.size() > 0) {
                    for (int i = 0; i < goodsListBeanList.size(); i++) {
                        if (goodsListBeanList.get(i) != null) {

                            String dbKey = "";
                            // Multi-spec goods with attributes take number and markId from the
                            // first dbGoodsMap entry whose goods id matches. HashMap order decides
                            // which one when several specs are in the cart. With no match, the
                            // earlier values stay.
                            if (1 == goodsListBeanList.get(i).getIsMultiSpecs() && goodsListBeanList.get(i).getGoodsAttrVOList() != null && goodsListBeanList.get(i).getGoodsAttrVOList().size() > 0) {
                                for (Map.Entry<String, ShopCarBean> entry2 : dbGoodsMap.entrySet()) {
                                    String key = entry2.getKey();
                                    String[] keys = key.split(",");
                                    if (keys == null) {
                                        continue;
                                    }
                                    if (keys[0] == null) {
                                        continue;
                                    }
                                    String goodsID = keys[0];
                                    // The goods id is compared as text with the part of the key
                                    // before the comma.
                                    if (goodsListBeanList.get(i).getId().toString().equals(goodsID)) {
                                        //多规格
                                        shopGoodsMap.get(entry.getKey()).get(i).setNumber(entry2.getValue().getNumber());
                                        shopGoodsMap.get(entry.getKey()).get(i).setMarkId(entry2.getValue().getMarkId());
                                        break;
                                    }
                                }

                            } else {
                                //单规格
                                dbKey = goodsListBeanList.get(i).getId() + "," + goodsListBeanList.get(i).getSpecsId();
                                if (dbGoodsMap.containsKey(dbKey)) {
                                    shopGoodsMap.get(entry.getKey()).get(i).setNumber(dbGoodsMap.get(dbKey).getNumber());
                                    shopGoodsMap.get(entry.getKey()).get(i).setMarkId(dbGoodsMap.get(dbKey).getMarkId());
                                } else {
                                    shopGoodsMap.get(entry.getKey()).get(i).setNumber(0);
                                    shopGoodsMap.get(entry.getKey()).get(i).setMarkId(0);
                                }
                            }
                        }
                    }
                }
            }
            // The adapter is only refreshed when shopGoodsMap holds at least one category.
            mIndexAdapter.setGoodsFilterListData(shopGoodsMap);
        }

    }

    public class EXTRA_CODE {
        public static final String S_ADDRESS = "address";
        public static final String S_CITY = "city";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreateView so that events stop arriving after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
