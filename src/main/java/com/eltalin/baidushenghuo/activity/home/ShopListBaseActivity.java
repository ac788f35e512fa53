/*
 * Shows a pull-to-refresh list of shops fetched through ApiHomeActions, filtered by province,
 * city, county, region, type id, sort order and page, parsed with Gson into dataBeen and shown by
 * homeShopListAdapter. onCreate reads the filters from the Intent, then requests the type list,
 * the first shop page and the region list. Each successful shop load posts juli 100 ms later,
 * which sets every row's distance and, for delivery price type "3", its delivery fee, using stored
 * user coordinates or else a single AMap location fix. The region and category tabs open a
 * drop-down popup; a choice there resets page to 1 and reloads. Pulling down refreshes and pulling
 * up loads the next page.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.HomeSearchActivity;
import com.eltalin.baidushenghuo.adapter.HomeShopListAdapter;
import com.eltalin.baidushenghuo.adapter.MerchantsClassifyAdapter;
import com.eltalin.baidushenghuo.adapter.MerchantsRegionAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.MerchantsRegionBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The protected fields and methods (filters, page, getGameList, getShopList, refresh, setOnclick)
 * let a subclass change the request or the loading; all shop rows live in dataBeen, the list given
 * to the adapter in initView.
 */
public class ShopListBaseActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private ImageView iv_main_right;

    private ImageView iv_main_right_right;
    protected LinearLayout ll_region;
    protected LinearLayout ll_category;
    private LinearLayout ll_sort;
    private LinearLayout ll_filtrate;
    protected TextView tv_project_name;
    protected TextView tv_classify;
    private TextView tv_sort;
    private TextView tv_filtrate;
    private PullToRefreshListView lv_order;
    protected HomeShopListAdapter homeShopListAdapter;
    protected String lat;
    protected String lng;

    private PopupWindow sortPopupWindow;

    private View contentView;
    private ListView lv_listview;
    private String type;
    protected String typeId;
    private MerchantsRegionAdapter biansuAdapter;
    protected SharePreferenceUtils sharePreferenceUtils;
    protected String provence = "";
    protected String city = "";
    protected String county = "";
    protected String region = "";

    /**
     * Starts at 1, is raised by loadMore and set back to 1 by refresh and by popup choices; it is
     * sent as a string together with the fixed size of "10".
     */
    protected int page = 1;
    protected String size = "10";
    protected String order = "";
    protected String content = "";
    protected String searchType = "";

    /**
     * Filled by getRegionList; when the server returns regions, a "区域" placeholder sits at index
     * 0. The region popup's adapter reads this list.
     */
    protected List<MerchantsRegionBean.DataBean> regionBean = new ArrayList<MerchantsRegionBean.DataBean>();
    protected List<HomeRecommendShopBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * Rows of the category popup: a "类型" placeholder, then the types from getType.
     */
    private List<HomeShopTypeBean.DataBean> v1Bean = new ArrayList<>();
    /**
     * Types passed in the Intent under "list", with a "类型" placeholder put in front when the list
     * is non-empty.
     */
    private List<HomeShopTypeBean.DataBean> classifyBean = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * When run, it clears dataBeen and regionBean (only if dataBeen has rows), then reloads the
     * shops for the current page and the regions.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (dataBeen != null && dataBeen.size() > 0) {
                dataBeen.clear();
                regionBean.clear();
            }
            getShopList(false);
            getRegionList();
        }
    };

    /**
     * Posted 100 ms after each successful shop load so that juli runs after the adapter has been
     * told about the new rows; onDestroy removes a pending post so juli does not run on a
     * destroyed activity.
     */
    protected Handler handlerDistinct = new Handler();
    protected Runnable runnableDistinct = new Runnable() {
        @Override
        public void run() {
            juli();
        }
    };
    /**
     * Created by juli only when no user coordinates are stored; each such call replaces it, and
     * onDestroy releases it.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Order matters here: initView must run before initData, because initData sets the title and
     * the item click on views that initView looks up. initData must run before the requests,
     * because getType and getShopList send typeId, city, lat and lng read from the Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_list);
        ButterKnife.bind(this);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        ViewUtils.inject(this);
        initView();
        initData();
        getType();
        getGameList();//请求商户列表数据
        getRegionList();//请求商户地区

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pending runnables are removed before the activity goes away, so neither a reload nor juli
     * runs afterwards; the location client is stopped, destroyed and set to null.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        handlerDistinct.removeCallbacks(runnableDistinct);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the regions for the current province, city and county. A successful response
     * replaces regionBean instead of adding to it.
     */
    protected void getRegionList() {
        ApiHomeActions.getRegionList(provence, city, county, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An empty body returns before the clear below, so the earlier regions stay in
                // place.
                if (TextUtils.isEmpty(responseInfo.result.toString())) {
                    return;
                }
                if (regionBean != null && regionBean.size() > 0) {
                    regionBean.clear();
                }
                MerchantsRegionBean merchantsRegionBeen = new Gson().fromJson(responseInfo.result, MerchantsRegionBean.class);
                if (1 == merchantsRegionBeen.getStatus()) {
                    if (merchantsRegionBeen.getData() != null && merchantsRegionBeen.getData().size() > 0) {
                        MerchantsRegionBean.DataBean dataBean = new MerchantsRegionBean.DataBean();
                        dataBean.setName("区域");
                        regionBean.addAll(merchantsRegionBeen.getData());
                        // The placeholder is inserted after the server rows so that it ends at
                        // index 0: server rows A, B give 区域, A, B. If the server returns no rows,
                        // the list stays empty and has no placeholder.
                        regionBean.add(0, dataBean);
                    }
                    // The adapter exists only after the region popup has been opened once; before
                    // that, the next popup builds its adapter straight from regionBean.
                    if (biansuAdapter != null)
                        biansuAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(ShopListBaseActivity.this, merchantsRegionBeen.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(ShopListBaseActivity.this, "获取区域失败,请重试");
            }
        });
    }

    /**
     * Overridable entry point for the first and refresh loads; here it always asks for a
     * non-load-more list.
     */
    protected void getGameList() {
        getShopList(false);
    }

    /**
     * isLoadMore decides whether the response replaces or extends dataBeen. The caller sets page
     * first: refresh and popup choices set 1, loadMore raises it.
     */
    protected void getShopList(final Boolean isLoadMore) {
        ApiHomeActions.getShopList(provence, city, county, region, lng, lat, typeId, page + "", size, order, content, searchType, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取不同类型的店铺列表 " + responseInfo.result.toString());
                HomeRecommendShopBean homeShopBean = new Gson().fromJson(responseInfo.result, HomeRecommendShopBean.class);
                if (1 == homeShopBean.getStatus()) {
                    // On a non-load-more call, old rows are replaced only here, after status 1;
                    // any other status leaves them as they were.
                    if (!isLoadMore) {
                        if (dataBeen != null && dataBeen.size() > 0) {
                            dataBeen.clear();
                        }
                    }
                    if (homeShopBean.getData() != null && homeShopBean.getData().size() > 0) {
                        dataBeen.addAll(homeShopBean.getData());
                    } else {
                        // An empty result on a fresh load shows no toast.
                        if (isLoadMore) {
                            ToastUtil.showToast(ShopListBaseActivity.this, "没有更多");
                        }
                    }
                } else {
                    ToastUtil.showToast(ShopListBaseActivity.this, homeShopBean.getError());
                }
                // Runs after every successful response, error status included, so the refresh
                // header is always closed and juli recomputes distances for whatever rows exist.
                homeShopListAdapter.notifyDataSetChanged();
                finishRefresh();
                handlerDistinct.postDelayed(runnableDistinct, 100);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes loadMore's increment so the next pull-up asks for the same page again:
                // page 3 fails, page goes back to 2, and the next pull asks for 3.
                if (isLoadMore && page > 1) {
                    page--;
                }
                homeShopListAdapter.notifyDataSetChanged();
                finishRefresh();
                ToastUtil.showToast(ShopListBaseActivity.this, "获取列表失败");
            }
        });
    }

    /**
     * Sets each row's distance and, for price type "3", its delivery fee. Stored coordinates
     * "userSelectedLat" and "userSelectedLng" are used when both are non-empty; otherwise a
     * one-shot location request supplies the position.
     */
    private void juli() {
        // Within this class sharePreferenceUtils is assigned only here, and the item click reads
        // the access token only when this field is non-null, so the token is read only after juli
        // has run once.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        // Read once before either branch and held as final, so the location callback later uses
        // the same value.
        final String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            for (int i = 0; i < dataBeen.size(); i++) {
                double lat1 = dataBeen.get(i).getLat();
                double lon1 = dataBeen.get(i).getLng();
                //算出的距离；lon1经度， lat1纬度
                float distance = DistributionUtils.getDistance(new NaviLatLng(lat1, lon1), new NaviLatLng(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng)));
                double v = DoubleUtil.changeDouble1(distance);
                dataBeen.get(i).setLength(v);
                // The fee is only computed for type "3"; for other types distancePrice is not
                // touched here.
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                    //需要存一下实际配送费
                    Double distancePrice = 0d;
                    //如果距离大于基础配送距离，配送费=超出的距离*加价设置+基础价格
                    if (dataBeen.get(i).getWithinDistance() != null && v > dataBeen.get(i).getWithinDistance()) {
                        //超出的距离
                        Double extraDistane = JYMathDoubleUtils.sub(v, dataBeen.get(i).getWithinDistance());//超出的部分
                        // Example: length 5.2 with a within distance of 3 gives an excess of 2.2,
                        // rounded up to 3, so the fee is the fixed cost plus 3 times the one-km
                        // cost; with a fixed cost of 4 and a one-km cost of 1.5 that is 8.5. A
                        // length at or below the within distance, or a null within distance, gives
                        // the fixed cost alone.
                        extraDistane = Math.ceil(extraDistane);//向上取整
                        distancePrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(), JYMathDoubleUtils.mul(extraDistane, dataBeen.get(i).getOneKmCost()));
                    } else {
                        distancePrice = dataBeen.get(i).getFixedCost();
                    }
                    dataBeen.get(i).setDistancePrice(distancePrice);
                }
            }
            homeShopListAdapter.notifyDataSetChanged();
        } else {
            // juli runs after every successful load, so the previous client is destroyed first;
            // otherwise each load would leave another client alive.
            try {
                if (mLocationClient != null) {
                    mLocationClient.onDestroy();
                }
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            /**
             * 设置定位模式为高精度模式
             */
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // One fix only: the listener gets a single result, so distances are computed once per
            // juli call.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // On a null result or an error code, rows keep their previous length and fee.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                        return;
                    }
                    for (int i = 0; i < dataBeen.size(); i++) {
                        double lat1 = dataBeen.get(i).getLat();
                        double lon1 = dataBeen.get(i).getLng();

                        // Same rule as the stored-coordinate branch, but with the device position;
                        // a change to the fee rule must be made in both loops.
                        float distance = DistributionUtils.getDistance(new NaviLatLng(lat1, lon1), new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                        double v = DoubleUtil.changeDouble1(distance);
                        dataBeen.get(i).setLength(v);
                        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                            //需要存一下实际配送费
                            Double distancePrice = 0d;
                            //如果距离大于基础配送距离，配送费=超出的距离*加价设置+基础价格
                            if (dataBeen.get(i).getWithinDistance() != null && v > dataBeen.get(i).getWithinDistance()) {
                                //超出的距离
                                Double extraDistane = JYMathDoubleUtils.sub(v, dataBeen.get(i).getWithinDistance());//超出的部分
                                extraDistane = Math.ceil(extraDistane);//向上取整
                                distancePrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(), JYMathDoubleUtils.mul(extraDistane, dataBeen.get(i).getOneKmCost()));
                            } else {
                                distancePrice = dataBeen.get(i).getFixedCost();
                            }
                            dataBeen.get(i).setDistancePrice(distancePrice);
                        }
                    }
                    homeShopListAdapter.notifyDataSetChanged();
                }
            });
            mLocationClient.startLocation();
        }
    }

    /**
     * Builds a new popup on each call; the popup fills the screen and is focusable (the fourth
     * argument is true). Type picks what initClassPopView puts into it.
     */
    private void showClassPopupWindow(View parent, String Type) {
        contentView = LayoutInflater.from(this).inflate(R.layout.item_pop, null);
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A tap on the popup's own background, not on a list row, closes it without changing any
        // filter.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

        // Returning false passes every touch on to the popup's own views.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Replaces the BitmapDrawable set above, so this half-black color is the background in
        // effect.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));
        initClassPopView(Type);
        // Anchored just below the tapped tab, with zero offset.
        sortPopupWindow.showAsDropDown(parent, 0, 0);
    }

    /**
     * Needs contentView to be inflated already, which showClassPopupWindow does before calling it.
     */
    private void initClassPopView(String Type) {
        // Paging is reset to the first page only when an item is chosen.
        lv_listview = (ListView) contentView.findViewById(R.id.lv_listview);
        switch (Type) {
            case "region"://区域
                biansuAdapter = new MerchantsRegionAdapter(this, regionBean);
                lv_listview.setAdapter(biansuAdapter);
                lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_project_name.setText(regionBean.get(position).getName());
                        region = regionBean.get(position).getName();
                        if (dataBeen != null)
                            dataBeen.clear();
                        // The placeholder's label stays on the tab, but the region filter is
                        // cleared, so "区域" means all regions.
                        if ("区域".equalsIgnoreCase(region)) {
                            region = "";
                        }
                        page = 1;
                        getShopList(false);
                        sortPopupWindow.dismiss();
                    }
                });
                break;
            case "category"://行业分类
                final MerchantsClassifyAdapter classifyAdapter = new MerchantsClassifyAdapter(this, v1Bean);
                lv_listview.setAdapter(classifyAdapter);
                lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // v1Bean stays empty until getType succeeds.
                        if (v1Bean.size() > 0) {
                            tv_classify.setText(v1Bean.get(position).getName());
                            typeId = v1Bean.get(position).getId() + "";
                            // Choosing the "类型" placeholder swaps whatever id it carries for the
                            // Intent's "id", or "0" if that extra is absent.
                            if ("类型".equalsIgnoreCase(tv_classify.getText().toString())) {
                                typeId = getIntent().getLongExtra("id", 0) + "";
                            }
                            page = 1;
                            getShopList(false);
                            sortPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case "sort":

                break;
            case "filtrate":
                break;
        }
    }

    /**
     * Looks up the views, wires their clicks, binds the adapter to dataBeen and turns on pull in
     * both directions.
     */
    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        iv_main_right = (ImageView) findViewById(R.id.iv_main_right);
        iv_main_right_right = (ImageView) findViewById(R.id.iv_main_right_right);
        lv_order = (PullToRefreshListView) findViewById(R.id.lv_order);

        ll_region = (LinearLayout) findViewById(R.id.ll_region);
        ll_category = (LinearLayout) findViewById(R.id.ll_category);
        ll_sort = (LinearLayout) findViewById(R.id.ll_sort);
        ll_filtrate = (LinearLayout) findViewById(R.id.ll_filtrate);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_filtrate = (TextView) findViewById(R.id.tv_filtrate);
        // The location icon stays hidden here, so its onClick branch only runs if the icon is made
        // visible.
        tv_back.setVisibility(View.VISIBLE);
        iv_main_right.setVisibility(View.VISIBLE);
        iv_main_right_right.setVisibility(View.GONE);
        iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_search));
        iv_main_right_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_amap_location));
        tv_back.setOnClickListener(this);
        iv_main_right.setOnClickListener(this);
        // setOnclick runs afterwards and replaces this listener on ll_region with the popup
        // opener; onClick has no case for ll_region.
        ll_region.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        ll_filtrate.setOnClickListener(this);
        iv_main_right_right.setOnClickListener(this);
        setOnclick();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_common_empty, null);
        lv_order.setEmptyView(emptyView);
        homeShopListAdapter = new HomeShopListAdapter(this, this, dataBeen);
        lv_order.setAdapter(homeShopListAdapter);
        // BOTH: pulling down calls refresh, pulling up calls loadMore.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        //点击刷新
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
    }

    /**
     * Reads the extras "id", "lat", "lng", "city", "provent", "name" and "list"; county and region
     * stay "".
     */
    @Override
    public void initData() {
        try {
            // getLongExtra returns 0 when the extra is absent, so typeId becomes "0", not "".
            typeId = getIntent().getLongExtra("id", 0) + "";
        } catch (Exception e) {
            e.printStackTrace();
            typeId = "";
        }
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        city = getIntent().getStringExtra("city");
        provence = getIntent().getStringExtra("provent");
        tv_main_title.setText(getIntent().getStringExtra("name"));
        if (getIntent().getSerializableExtra("list") != null && !"".equals(getIntent().getSerializableExtra("list"))) {
            classifyBean = (List<HomeShopTypeBean.DataBean>) getIntent().getSerializableExtra("list");
        }
        // The placeholder is only added when the list has rows, so an absent or empty list stays
        // without it.
        HomeShopTypeBean.DataBean dataBean = new HomeShopTypeBean.DataBean();
        dataBean.setName("类型");
        if (classifyBean != null && classifyBean.size() > 0)
            classifyBean.add(0, dataBean);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataBeen != null && dataBeen.size() > 0) {
                    // The pull-to-refresh list counts its header row in positions, so position 1
                    // is dataBeen index 0.
                    HomeRecommendShopBean.DataBean data = dataBeen.get(position - 1);
                    if (data == null) {
                        return;
                    }
                    Integer isGroupShop = data.getIsGroupShop();
                    int groupShopNum = 1;
                    // True when isGroupShop is 1. Group shops open a local web page carrying the
                    // access token and shop id; other shops go through ShopUtils.gotoShop with the
                    // row's distancePrice, which juli may have set.
                    if (isGroupShop != null && groupShopNum - isGroupShop == 0) {
                        String accessToken = null;
                        if (sharePreferenceUtils != null) {
                            accessToken = SharePreferenceMethodUtils.getAccessToken();
                        }
                        WebViewUtils.openLocalWebView(ShopListBaseActivity.this, "tuangou_h5/shopInfo.html?app=jingshan&token=" + accessToken + "&shopId=" + data.getId(), data.getShopName());
                    } else {
                        ShopUtils.gotoShop(ShopListBaseActivity.this, dataBeen.get(position - 1).getId() + "",
                                dataBeen.get(position - 1).getDistancePrice(), dataBeen.get(position - 1).getShopName(),
                                dataBeen.get(position - 1).getImageUrl(), dataBeen.get(position - 1).getIsWork(), dataBeen.get(position - 1).getCloudShopType()
                                , dataBeen.get(position - 1).getSquareId());
                    }
                }
            }
        });
    }

    /**
     * Both tabs store type before opening the popup; a subclass can override this to rewire them.
     */
    protected void setOnclick() {
        ll_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "region";
                showClassPopupWindow(v, type);
            }
        });
        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "category";
                showClassPopupWindow(v, type);
            }
        });

    }

    /**
     * Requests the types for the Intent's typeId, city, lat and lng. It adds to v1Bean without
     * clearing it, so each successful call appends a placeholder plus the entries; onCreate calls
     * it once. A failure is silent and leaves the category popup empty.
     */
    private void getType() {
        ApiHomeActions.getHomeTypeListV1(typeId, city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("homeShopTypes" + responseInfo.result.toString());
                HomeShopTypeBean homeShopBeen = new Gson().fromJson(responseInfo.result, HomeShopTypeBean.class);
                if (1 == homeShopBeen.getStatus()) {
                    HomeShopTypeBean.DataBean dataBean = new HomeShopTypeBean.DataBean();
                    dataBean.setName("类型");
                    v1Bean.add(dataBean);
                    for (int i = 0; i < homeShopBeen.getData().size(); i++) {
                        v1Bean.add(homeShopBeen.getData().get(i));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Handles the views registered with this in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                this.onBackPressed();
                break;
            case R.id.iv_main_right:
                Intent intent = new Intent(this, HomeSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_main_right_right:
                Bundle bundle = new Bundle();
                // dataBeen is an ArrayList, so the cast holds; NavigationActivity gets the current
                // rows with the lengths juli set.
                bundle.putSerializable("data", (Serializable) dataBeen);
                jumpToActivity(this, NavigationActivity.class, bundle);
                break;
            case R.id.ll_sort:
                type = "sort";
                showClassPopupWindow(v, type);
                break;
            case R.id.ll_filtrate:
                type = "filtrate";
                showClassPopupWindow(v, type);
                break;
        }
    }

    /**
     * Loads the next page only when rows already exist; with an empty list it just closes the
     * header and shows a toast.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBeen.size() > 0) {
            // The page number is raised before the request and is lowered again if the request
            // fails; a page that returns nothing still leaves it raised.
            page++;
            getShopList(true);
        } else {
            finishRefresh();
            ToastUtil.showToast(this, "没有更多信息了！！！");
        }
    }

    /**
     * Puts page back to 1; regionBean is cleared with the shops only when shops existed, then both
     * are reloaded.
     */
    protected void refresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
            regionBean.clear();
        }
        getGameList();//请求商户列表数据
        getRegionList();

    }

    /**
     * Posted 100 ms later on the list view, so the header closes on the UI thread after the
     * current callback has returned.
     */
    protected void finishRefresh() {
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }
}
