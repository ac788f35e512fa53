/*
 * Lets the user pick an address on a map-backed search screen and hands it back through EventBus
 * before closing. Typing in the search box sends throttled queries through
 * ApiMineActions.getOrderShopVerify and lists the results. Tapping a result stores its address and
 * coordinates, marks it on the map, builds a SiteBean and finishes. The current-location row
 * locates the device, reverse-geocodes it with getAddress and writes the text into the search box,
 * where the selectLocation flag stops that write from starting a new search. The lat, lng and
 * address fields are shared by all these paths and are what the confirm button sends; the intent's
 * type extra decides whether the result is also saved to preferences.
 */
package com.eltalin.o2o.activity.common;

import android.graphics.Bitmap;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.LocationUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.ShadowLayout;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.GMAddressBean;
import com.eltalin.o2o.bean.GeocodeAddressBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GMSearchAddressActivity extends EgglaBaseActivity implements OnMapReadyCallback, View.OnClickListener {


    private MapView mMap;
    private Bundle savedInstanceState;

    private GoogleMap googleMap;
    private EditText etSearch;
    private TextView tvAddress;
    private LinearLayout llCurrentlocation;
    private MarkerOptions marker_in_sydney;
    private Bitmap markIcon;
    private View markView;
    private ShadowLayout slOk;
    /**
     * Set just before the search box is filled by code so the next text change skips the search;
     * onTextChanged clears it again after every change.
     */
    private boolean selectLocation = false;
    private String address = "";
    private GMAddressBean.ResultsBean candidatesBean;
    /**
     * Boxed so null can mean no fix yet; the search then sends an empty location instead of
     * "lat,lng".
     */
    private Double lat, lng;
    private RecyclerView rvAddress;
    private BaseQuickAdapter<GMAddressBean.ResultsBean, BaseViewHolder> addressAdapter;
    /**
     * Compared with the TYPE_CODE values; initData replaces it with the intent extra, so when that
     * extra is absent it becomes null and neither event-posting branch runs.
     */
    private String type = "2";
    /**
     * Used as the city when not empty; otherwise the address is written in its place.
     */
    private String city = "";

    /**
     * Time of the last search sent, in epoch milliseconds; starting at zero lets the first
     * keystroke search at once.
     */
    private long lastSearchTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gmsearchaddress;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept in a field because initView takes no arguments but must hand the state to the
        // MapView.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setCurrentTitle(com.eltalin.common.R.string.Select_Address);
        isShowBack(true);

        mMap = findViewById(R.id.map);
        etSearch = findViewById(R.id.et_search);
        tvAddress = findViewById(R.id.tv_address);
        llCurrentlocation = findViewById(R.id.ll_currentlocation);
        slOk = findViewById(R.id.sl_ok);
        rvAddress = findViewById(R.id.rv_address);


        markView = LayoutInflater.from(this).inflate(R.layout.view_gmsearch_location, null);

        // On a fresh start MapView.onCreate receives an empty Bundle rather than null.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        mMap.onCreate(savedInstanceState);

        mMap.onResume();
        try {
            // Initialising can throw; a failure is only printed and the screen carries on.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //可以判断GooglePlayService是否可用 可以不用就是了
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // The map loads only when Play Services reports SUCCESS; otherwise the error dialog is
        // shown and googleMap stays null, so the map is drawn on only once it is ready.
        switch (isAvailable) {
            case ConnectionResult.SUCCESS:
                //异步加载地图
                mMap.getMapAsync(this);
                break;
            default:
                //将会跳转GooglePlayService的下载
                GooglePlayServicesUtil.getErrorDialog(isAvailable, this, 0).show();
        }


        // All three clicks are routed to onClick and told apart by view id.
        llCurrentlocation.setOnClickListener(this);
        slOk.setOnClickListener(this);
        tvAddress.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change written by getAddress arrives with selectLocation set, so it neither
                // hides the confirm button nor searches.
                if (!selectLocation) {
                    slOk.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(s)) {
                        long now = System.currentTimeMillis();
                        // Allows at most one request per 500 ms: with keys at 0, 300 and 700 ms
                        // after a search, the 300 ms one is dropped and the 700 ms one searches; a
                        // dropped keystroke is not sent later.
                        if (now - lastSearchTime > 500) {
                            lastSearchTime = now;
                            // Passes the last known fix as "lat,lng", or an empty string before
                            // any fix has arrived.
                            String currentLocation = lat == null || lng == null ? "" : lat + "," + lng;
                            ApiMineActions.getOrderShopVerify(s.toString(), currentLocation, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    GMAddressBean gmAddressBean = new Gson().fromJson(responseInfo.result, GMAddressBean.class);
                                    // A null body or an empty result list hides the suggestions
                                    // instead of leaving the previous ones on screen.
                                    if (gmAddressBean != null && ValidateUtil.isAbsList(gmAddressBean.getResults())) {
                                        initAdapter(gmAddressBean.getResults());
                                    } else {
                                        rvAddress.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    rvAddress.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        // Clearing the box hides the suggestion list.
                        rvAddress.setVisibility(View.GONE);
                    }
                }
                // Reset on every change so only the single write from getAddress bypasses the
                // search.
                selectLocation = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows the suggestion list; the adapter, its click handler and the layout manager are built
     * on the first call only, and later calls swap in the new results.
     */
    private void initAdapter(List<GMAddressBean.ResultsBean> results) {
        rvAddress.setVisibility(View.VISIBLE);
        if (addressAdapter == null) {
            addressAdapter = new BaseQuickAdapter<GMAddressBean.ResultsBean, BaseViewHolder>(R.layout.item_gmsaddress, results) {
                @Override
                protected void convert(BaseViewHolder helper, GMAddressBean.ResultsBean item) {
                    helper.<TextView>getView(R.id.tv_address).setText(item.getFormatted_address());
                }
            };
            addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current data, so after setNewData the position maps
                    // into the latest results.
                    GMAddressBean.ResultsBean item = addressAdapter.getData().get(position);
                    if (item != null) {
                        candidatesBean = item;
                        tvAddress.setText(candidatesBean.getFormatted_address());
                        if (candidatesBean != null) {
                            KeyboardUtils.hideSoftInput(GMSearchAddressActivity.this);
                            address = candidatesBean.getFormatted_address();
                            // Overwrites the shared coordinates that the confirm button would
                            // otherwise send.
                            lat = candidatesBean.getGeometry().getLocation().getLat();
                            lng = candidatesBean.getGeometry().getLocation().getLng();
                            LatLng latLng = new LatLng(candidatesBean.getGeometry().getLocation().getLat(), candidatesBean.getGeometry().getLocation().getLng());
                            if (googleMap != null) {
                                // Clearing first keeps a single marker on the map; if the map
                                // never became ready, only the fields change.
                                googleMap.clear();
                                marker_in_sydney = new MarkerOptions();

                                // The detached marker layout is rendered to a bitmap each time and
                                // used as the marker icon.
                                markIcon = convertViewToBitmap(markView);
                                BitmapDescriptor markicon = BitmapDescriptorFactory.fromBitmap(markIcon);
                                marker_in_sydney.icon(markicon);
                                marker_in_sydney.position(latLng);
                                googleMap.addMarker(marker_in_sydney);
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                            }
                            rvAddress.setVisibility(View.GONE);

                            // Builds the same result as the confirm button, so picking a
                            // suggestion completes the screen in one tap.
                            SiteBean siteBean = new SiteBean();
                            siteBean.setAdress(address);
                            siteBean.setCity(ValidateUtil.isNotNull(city) ? city : address);
                            siteBean.setLat(lat);
                            siteBean.setLng(lng);

                            // Type "1" also saves the selection as the user's chosen location
                            // before posting; type "2" only posts; any other value posts nothing
                            // but still finishes.
                            if (TYPE_CODE.TYPE_SELECT.equals(type)) {
                                SharePreferenceMethodUtils.putUserSelectedLat("" + lat);
                                SharePreferenceMethodUtils.putUserSelectedLng("" + lng);
                                SharePreferenceMethodUtils.putUserSelectedAddress(address);
                                SharePreferenceMethodUtils.putUserSelectCity(ValidateUtil.isNotNull(city) ? city : address);
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
                            } else if (TYPE_CODE.TYPE_ADD.equals(type)) {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, siteBean));
                            }
                            finish();
                        }
                    }
                }
            });
            rvAddress.setLayoutManager(new LinearLayoutManager(this));
            rvAddress.setAdapter(addressAdapter);
        } else {
            addressAdapter.setNewData(results);
            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据经纬度获取地址
     *
     * @param lat
     * @param lng
     */
    private void getAddress(double lat, double lng) {
        // Reverse-geocodes a "lat,lng" pair. On success the first result's formatted address
        // becomes the shared address and is written into the search box, and the confirm button
        // appears. An empty or failed response hides the address text view.
        ApiMineActions.getAddress(lat + "," + lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                GeocodeAddressBean gmAddressBean = new Gson().fromJson(responseInfo.result, GeocodeAddressBean.class);
                if (gmAddressBean != null && gmAddressBean.getResults() != null && gmAddressBean.getResults().size() > 0) {
                    String formatted_address = gmAddressBean.getResults().get(0).getFormatted_address();
                    gmAddressBean.getResults().get(0).getAddress_components();
                    // Must be set before setText, because setText calls onTextChanged
                    // synchronously.
                    selectLocation = true;
                    address = formatted_address;
                    etSearch.setText(address);
                    slOk.setVisibility(View.VISIBLE);
                } else {
                    tvAddress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvAddress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // Null when the extra is missing, in which case both type checks fail.
        type = getIntent().getStringExtra(Extras.TYPE);
    }


    @Override
    public void onMapReady(GoogleMap mGoogleMap) {
        // Centres the camera on the device once the map exists, without a marker or reverse
        // lookup.
        googleMap = mGoogleMap;
        getLocation(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_currentlocation:
                getLocation(true);
                break;
            case R.id.sl_ok:
                // Sends whatever the last location fix, reverse lookup or chosen candidate left in
                // the shared fields; before any of them the address is empty and the coordinates
                // are null.
                SiteBean siteBean = new SiteBean();
                siteBean.setAdress(address);
                siteBean.setCity(ValidateUtil.isNotNull(city) ? city : address);
                siteBean.setLat(lat);
                siteBean.setLng(lng);
                if (TYPE_CODE.TYPE_SELECT.equals(type)) {
                    SharePreferenceMethodUtils.putUserSelectedLat("" + lat);
                    SharePreferenceMethodUtils.putUserSelectedLng("" + lng);
                    SharePreferenceMethodUtils.putUserSelectedAddress(address);
                    SharePreferenceMethodUtils.putUserSelectCity(ValidateUtil.isNotNull(city) ? city : address);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
                } else if (TYPE_CODE.TYPE_ADD.equals(type)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, siteBean));
                }
                finish();
                break;
            case R.id.tv_address:
                // Shows the last tapped suggestion on the map again and offers the confirm button;
                // nothing happens until a suggestion has been chosen.
                if (candidatesBean != null) {
                    KeyboardUtils.hideSoftInput(GMSearchAddressActivity.this);

                    address = candidatesBean.getFormatted_address();
                    lat = candidatesBean.getGeometry().getLocation().getLat();
                    lng = candidatesBean.getGeometry().getLocation().getLng();
                    LatLng latLng = new LatLng(candidatesBean.getGeometry().getLocation().getLat(), candidatesBean.getGeometry().getLocation().getLng());
                    if (googleMap != null) {
                        googleMap.clear();
                        marker_in_sydney = new MarkerOptions();

                        markIcon = convertViewToBitmap(markView);
                        BitmapDescriptor markicon = BitmapDescriptorFactory.fromBitmap(markIcon);
                        marker_in_sydney.icon(markicon);
                        marker_in_sydney.position(latLng);
                        googleMap.addMarker(marker_in_sydney);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    }
                    slOk.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 获取地址 可以去定位
     *
     * @param isMoveMap  是否需要去获取当前地址
     */
    private void getLocation(boolean isMoveMap) {
        // Each fix updates lat and lng. With isMoveMap true the fix is also reverse-geocoded and
        // marked; in both cases the camera moves to it at zoom 16 if the map exists.
        LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(Address address) {
            }

            @Override
            public void onGetLocation(double lat, double lng) {

                Log.e("Android定位", lat + "," + lng);
                LatLng latLng = new LatLng(lat, lng);
                GMSearchAddressActivity.this.lat = lat;
                GMSearchAddressActivity.this.lng = lng;
                if (isMoveMap) {
                    getAddress(lat, lng);

                    if (googleMap != null) {
                        googleMap.clear();
                        marker_in_sydney = new MarkerOptions();

                        markIcon = convertViewToBitmap(markView);
                        BitmapDescriptor markicon = BitmapDescriptorFactory.fromBitmap(markIcon);
                        marker_in_sydney.icon(markicon);
                        marker_in_sydney.position(latLng);
                        googleMap.addMarker(marker_in_sydney);
                    }

                }
                if (googleMap != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }

            }

            @Override
            public void onGetAddressFailde() {
            }
        });
    }

    /**
     * Renders a view that was never attached. Measuring with UNSPECIFIED lets it take its natural
     * size, layout places it at the origin, and the drawing cache then holds its pixels. Without
     * measure and layout its size would be zero.
     */
    private static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    /**
     * Intent extra key read by initData; callers put one of the TYPE_CODE values under it.
     */
    public class Extras {
        public static final String TYPE = "type";
    }

    /**
     * 类描述: 类型码
     */

    public class TYPE_CODE {
        public static final String TYPE_SELECT = "1";//切换地址
        public static final String TYPE_ADD = "2";// 添加详细地址
    }
}
