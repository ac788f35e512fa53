/*
 * Search screen for shops that shows a grid of five preset words while the search box is empty and
 * a result list once text is typed. Typing switches between the two panels and flips the
 * right-hand button between cancel and search. In search mode the button calls getGameList, which
 * by default runs getShopList with the trimmed box text, the stored city and the coordinates. A
 * successful result replaces dataBeen and its adapter, and juli then fills in each shop's distance
 * and sometimes a delivery price, from stored coordinates or a one-shot location fix.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.HomeShopListAdapter;
import com.eltalin.baidushenghuo.adapter.SearchGridViewAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.HomeSearchBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchBaseActivity extends BaseActivity implements View.OnClickListener {
    private GridView gridView;
    private TextView tv_back;
    protected EditText et_search_content;
    protected TextView tv_search;
    public String name[] = {"黄焖鸡", "麻辣烫", "肯德基", "蛋糕", "面包"};
    protected List<HomeSearchBean> searchBean = new ArrayList<>();
    protected SearchGridViewAdapter adapter;
    protected String lat;
    protected String lng;
    protected AMapLocationClient mLocationClient;
    protected SharedPreferences shoplist;
    protected SharePreferenceUtils sharePreferenceUtils;
    protected String provence = "";
    protected String city = "";
    protected String county = "";
    protected String region = "";
    /**
     * Unless a subclass changes them, every search asks for page "1" with size "10".
     */
    protected String page = "1";
    protected String size = "10";
    protected String order = "";
    protected String typeId;
    protected String content = "";
    protected String searchType = "";
    /**
     * Result list behind homeShopListAdapter; getShopList replaces the reference on each non-empty
     * response, and the text watcher and juli act on whichever list it holds at that moment.
     */
    protected List<HomeRecommendShopBean.DataBean> dataBeen = new ArrayList<>();
    protected LinearLayout ll_list;
    protected ListView listview;
    protected HomeShopListAdapter homeShopListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        ViewUtils.inject(this);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.gridView);
        tv_back = (TextView) findViewById(R.id.tv_back);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        listview = (ListView) findViewById(R.id.listview);
        tv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        setOnclick();
        // Coordinates the user picked earlier, read once here; juli reads them from preferences
        // again instead of using these fields.
        lat = sharePreferenceUtils.getString("userSelectedLat", "");
        lng = sharePreferenceUtils.getString("userSelectedLng", "");
    }

    protected void setOnclick() {
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is read from the box rather than from s; clearing it empties the results
                // and shows the preset grid with a cancel button, while any text hides the grid,
                // shows the result list and turns the button into search.
                if (TextUtils.isEmpty(et_search_content.getText().toString())) {
                    dataBeen.clear();
                    if (homeShopListAdapter != null) {
                        homeShopListAdapter.notifyDataSetChanged();

                    }
                    tv_search.setText(getResources().getString(R.string.Cancel));
                    ll_list.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    tv_search.setText(getResources().getString(R.string.Search));
                    ll_list.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void getShopList() {
        // City is reread from preferences on every search, so a city changed elsewhere applies to
        // the next request.
        city = sharePreferenceUtils.getString("userSelectedCity", "");
        ApiHomeActions.getShopList(provence, city, county, region, lng, lat, typeId, page, size, order, et_search_content.getText().toString().trim(), searchType, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                HomeRecommendShopBean homeRecommendShopBean = gson.fromJson(responseInfo.result, HomeRecommendShopBean.class);
                if (1 == homeRecommendShopBean.getStatus()) {
                    if (homeRecommendShopBean.getData() != null && homeRecommendShopBean.getData().size() > 0) {
                        // Each non-empty response replaces both the list and the adapter, so
                        // results are never merged with an earlier search; the click listener
                        // reads dataBeen at click time, so positions match the list currently
                        // shown.
                        dataBeen = homeRecommendShopBean.getData();
                        homeShopListAdapter = new HomeShopListAdapter(HomeSearchBaseActivity.this, HomeSearchBaseActivity.this, dataBeen);
                        listview.setAdapter(homeShopListAdapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ShopUtils.gotoShop(HomeSearchBaseActivity.this,dataBeen.get(position).getId()+"",dataBeen.get(position).getCloudShopType(),dataBeen.get(position).getSquareId());
                            }
                        });
                        // Distances need the shop coordinates from this response, so they are
                        // computed only after the new list is in place.
                        juli();
                    } else {
                        // Empty or missing data leaves the previous results on screen and only
                        // shows a message.
                        ToastUtil.showToast(HomeSearchBaseActivity.this, getResources().getString(R.string.No_Searched));
                    }
                } else {
                    ToastUtil.showToast(HomeSearchBaseActivity.this, homeRecommendShopBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(HomeSearchBaseActivity.this, getResources().getString(R.string.Network_connection_error));

            }
        });
    }

    protected void juli() {
        // Locals shadow the lat and lng fields and hold the latest stored choice.
        final String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        final String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        final String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        // With no stored coordinates the device's own position is used: any old client is
        // destroyed first so only one is active, and if creating the new one throws, the method
        // ends with no distances set.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A single high-accuracy fix is requested; the listener then fills in distances
            // asynchronously, and a null result or non-zero error code leaves them unset.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                        return;
                    }
                    for (int i = 0; i < dataBeen.size(); i++) {
                        double lat1 = dataBeen.get(i).getLat();
                        double lng1 = dataBeen.get(i).getLng();
                        // Distance between shop and device, rounded by DoubleUtil.changeDouble1
                        // and stored as the shop's length.
                        double distance = DistributionUtils.getDistance(new NaviLatLng(lat1, lng1), new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
                        double v = DoubleUtil.changeDouble1(distance);
                        dataBeen.get(i).setLength(v);
                        // Delivery price is computed only when the stored price type is "3".
                        if (!android.text.TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                            Double DistancePrice = 0.0;
                            // Beyond the range covered by the fixed cost, each started unit of
                            // excess is charged: v 3.4, withinDistance 2, fixedCost 5 and
                            // oneKmCost 2 give ceil(1.4) = 2 and 5 + 2 * 2 = 9; within range, or
                            // with no range set, the fixed cost alone applies.
                            if (dataBeen.get(i).getWithinDistance() != null && v > dataBeen.get(i).getWithinDistance()) {
                                DistancePrice = Math.ceil(JYMathDoubleUtils.sub(v, dataBeen.get(i).getWithinDistance()));
                                DistancePrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(), JYMathDoubleUtils.mul(DistancePrice, dataBeen.get(i).getOneKmCost()));
                            } else {
                                DistancePrice = dataBeen.get(i).getFixedCost();
                            }
                            dataBeen.get(i).setDistancePrice(DistancePrice);
                        }
                    }
                    // The callback can arrive after a newer search has replaced the adapter, so it
                    // notifies whichever adapter is current.
                    if (homeShopListAdapter != null) {
                        homeShopListAdapter.notifyDataSetChanged();
                    }
                }
            });
            //启动定位
            mLocationClient.startLocation();

        } else {
            for (int i = 0; i < dataBeen.size(); i++) {
                double lat1 = dataBeen.get(i).getLat();
                double lng1 = dataBeen.get(i).getLng();
                // Same per-shop calculation as in the listener, but done at once using the stored
                // coordinates parsed by JYMathDoubleUtils.str2Double.
                double distance = DistributionUtils.getDistance(new NaviLatLng(lat1, lng1), new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng)));
                double v = DoubleUtil.changeDouble1(distance);
                dataBeen.get(i).setLength(v);
                if (!android.text.TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                    Double DistancePrice = 0.0;
                    if (dataBeen.get(i).getWithinDistance() != null && v > dataBeen.get(i).getWithinDistance()) {
                        DistancePrice = Math.ceil(JYMathDoubleUtils.sub(v, dataBeen.get(i).getWithinDistance()));
                        DistancePrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(), JYMathDoubleUtils.mul(DistancePrice, dataBeen.get(i).getOneKmCost()));
                    } else {
                        DistancePrice = dataBeen.get(i).getFixedCost();
                    }
                    dataBeen.get(i).setDistancePrice(DistancePrice);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initData() {
        // Builds the five preset grid entries, with the same words as the name array.
        for (int i = 0; i < 5; i++) {
            HomeSearchBean homeSearchBean = new HomeSearchBean();
            switch (i) {
                case 0:
                    homeSearchBean.setName("黄焖鸡");
                    break;
                case 1:
                    homeSearchBean.setName("麻辣烫");
                    break;
                case 2:
                    homeSearchBean.setName("肯德基");
                    break;
                case 3:
                    homeSearchBean.setName("蛋糕");
                    break;
                case 4:
                    homeSearchBean.setName("面包");
                    break;
            }
            searchBean.add(homeSearchBean);

        }
        adapter = new SearchGridViewAdapter(HomeSearchBaseActivity.this, searchBean);
        gridView.setAdapter(adapter);

    }


    /**
     * Protected entry point for the search button, so a subclass can override what a search does;
     * by default it runs getShopList.
     */
    protected void getGameList() {
        getShopList();
    }

    @Override
    protected void onDestroy() {
        // The location client is destroyed before super.onDestroy so it is released together with
        // the activity.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                // The button's current label decides the action and is compared with these literal
                // words, so the Search and Cancel string resources set in the text watcher must
                // hold exactly them for either branch to run.
                String buttonText = tv_search.getText().toString();
                switch (buttonText) {
                    case "搜索":
                        getGameList();
                        break;
                    case "取消":
                        onBackPressed();
                        break;
                }
                break;
        }
    }
}
