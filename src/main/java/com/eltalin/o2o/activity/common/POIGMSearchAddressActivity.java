/*
 * Runs a map screen where the user picks an address, either from a text search or by moving the
 * map and choosing from a reverse-geocoded list. The search path sends typed text to
 * ApiMineActions.getOrderShopVerify and fills one bottom list. The map path sends each new camera
 * centre to ApiMineActions.getAddress and fills a second list. Tapping an entry in either list
 * fills address, lat, lng, city and the country fields, which all paths share. It then posts a
 * CommonEvent whose key depends on the "type" extra, saves the choice to preferences for
 * TYPE_SELECT, and finishes.
 */
package com.eltalin.o2o.activity.common;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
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

import com.amap.api.maps.CoordinateConverter;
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
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.LocationUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.ScrollLayout;
import com.eltalin.common.widget.ShadowLayout;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.GMAddressBean;
import com.eltalin.o2o.bean.GeocodeAddressBean;
import com.eltalin.o2o.utils.FusedLocationUtil;
import com.eltalin.o2o.utils.GooglePlayUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Acts as the Google Map ready callback and as the click handler for the current-location row, the
 * confirm button and the address label.
 */
public class POIGMSearchAddressActivity extends EgglaBaseActivity implements OnMapReadyCallback, View.OnClickListener {

    private MapView mMap;
    private MarkerOptions marker_in_sydney;
    private GoogleMap googleMap;
    private BaseQuickAdapter<GMAddressBean.ResultsBean, BaseViewHolder> addressAdapter;
    private EditText etSearch;
    /**
     * When true, the next onTextChanged skips the search, and onTextChanged then clears it, so it
     * suppresses exactly one text change.
     */
    private boolean selectLocation = false;
    /**
     * Formatted address of the last picked result; stays "" until a list tap or label tap sets it,
     * and is the city fallback when city is empty.
     */
    private String address = "";
    /**
     * Last search result tapped in the search list; the tv_address click reads it again to place
     * the marker.
     */
    private GMAddressBean.ResultsBean candidatesBean;
    /**
     * Filled from the first "postal_town" address component found; when empty, every SiteBean and
     * saved city uses address instead.
     */
    private String city = "";
    private TextView tvAddress;
    private ScrollLayout slBottomAddress;
    private LinearLayout llCurrentlocation;
    private ShadowLayout slOk;
    /**
     * Defaults to TYPE_ADD but is replaced in initData by the intent extra. A null extra matches
     * neither code, so a pick then posts no event and only finishes.
     */
    private String type = "2";
    private RecyclerView rvAddress;
    private BaseQuickAdapter<GeocodeAddressBean.ResultsBean, BaseViewHolder> addressAdapterMove;
    private ScrollLayout slBottomAddressMove;
    private RecyclerView rvAddressMove;
    /**
     * Kept so that initView can hand a bundle to MapView.onCreate.
     */
    private Bundle savedInstanceState;
    /**
     * Boxed so null can mean "no position yet"; the search bias is sent only when both lat and lng
     * are non-null.
     */
    private Double lat;
    private Double lng;
    /**
     * Time in milliseconds of the last search request sent, used to space requests at least 500 ms
     * apart.
     */
    private long lastSearchTime = 0;
    /**
     * Country long name and short name, taken from the first "country" component that has a
     * non-empty long name.
     */
    private String guojia = "";
    private String countryCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set if the base class's onCreate
        // leads to initView.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the accepted values of the Extras.TYPE extra, compared against type whenever a pick is
     * posted.
     */
    public class TYPE_CODE {
        public static final String TYPE_SELECT = "1";//选择地址
        public static final String TYPE_ADD = "2";//添加地址
    }

    /**
     * Binds the views, brings up the MapView, asks for the map when Play services are available
     * and wires the search box; the map callbacks and location lookup follow from onMapReady.
     */
    @Override
    public void initView() {
        setCurrentTitle(R.string.Select_Address);
        isShowBack(true);

        mMap = findViewById(com.eltalin.soudian.R.id.map);
        etSearch = findViewById(com.eltalin.soudian.R.id.et_search);
        tvAddress = findViewById(com.eltalin.soudian.R.id.tv_address);
        slBottomAddress = findViewById(com.eltalin.soudian.R.id.sl_bottomAddress);
        llCurrentlocation = findViewById(com.eltalin.soudian.R.id.ll_currentlocation);
        slOk = findViewById(com.eltalin.soudian.R.id.sl_ok);
        rvAddress = findViewById(com.eltalin.soudian.R.id.rv_address);

        slBottomAddressMove = findViewById(com.eltalin.soudian.R.id.sl_bottomAddressMove);
        rvAddressMove = findViewById(com.eltalin.soudian.R.id.rv_addressMove);

        // Inflated once and kept; the tv_address click renders it to a bitmap each time it places
        // the chosen-address marker.
        markView = LayoutInflater.from(this).inflate(com.eltalin.soudian.R.layout.view_gmsearch_location, null);

        // The MapView always gets a non-null bundle: a fresh empty Bundle is used when no saved
        // state exists, and it is also stored back into the field.
        Bundle mapViewBundle = null;
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        mapViewBundle = savedInstanceState;

        mMap.onCreate(mapViewBundle);
        // onResume is called on the MapView immediately after onCreate so the map starts drawing
        // inside initView.
        mMap.onResume();
        initScrollLayout();
        try {
            // Any exception from MapsInitializer is printed and setup goes on to the Play services
            // check.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // When Play services are unavailable, only the error dialog is shown. getMapAsync is never
        // called, so onMapReady never runs and googleMap stays null; the map is then left undrawn.
        if (resultCode != ConnectionResult.SUCCESS) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0);
            dialog.show();
        } else {
            mMap.getMapAsync(this);
        }
        // All three clickable views are routed to onClick, which branches on the view id.
        llCurrentlocation.setOnClickListener(this);
        slOk.setOnClickListener(this);
        tvAddress.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing hides the confirm button, so a pick confirmed through tv_address must be
                // made again after the text changes.
                if (!selectLocation) {
                    slOk.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(s)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A change within 500 ms of the last sent query is dropped, not queued.
                        // For example, text at 0 ms and 300 ms sends only the first text, and text
                        // at 600 ms is sent.
                        if (currentTimeMillis - lastSearchTime > 500) {
                            lastSearchTime = currentTimeMillis;
                            String locationStr = "";
                            // Bias string built as "lat,lng", for example 22.5 and 114.0 give
                            // "22.5,114.0"; it stays "" when no position is known.
                            if (lat != null && lng != null) {
                                locationStr = String.valueOf(lat) + "," + String.valueOf(lng);
                            }
                            // The reply is parsed as GMAddressBean, a list of formatted results
                            // with geometry.
                            ApiMineActions.getOrderShopVerify(s.toString(), locationStr, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    GMAddressBean bean = new Gson().fromJson(responseInfo.result, GMAddressBean.class);
                                    // Results accepted by ValidateUtil.isAbsList replace the
                                    // search list; an empty or null reply, or a failed request,
                                    // hides the search panel.
                                    if (bean != null && ValidateUtil.isAbsList(bean.getResults())) {
                                        initAdapter(bean.getResults());
                                    } else {
                                        slBottomAddress.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    slBottomAddress.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        slBottomAddress.setVisibility(View.GONE);
                    }
                }
                // Cleared after every change, whether or not it was set, so it covers a single
                // change.
                selectLocation = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Both bottom panels start expanded; visibility, not their status, decides which one shows.
     */
    private void initScrollLayout() {
        slBottomAddress.setStatus(ScrollLayout.Status.EXPANSION);
        slBottomAddressMove.setStatus(ScrollLayout.Status.EXPANSION);
    }

    /**
     * Shows the search panel and hides the move panel. It builds the adapter and its click handler
     * once, then refreshes the same adapter with setNewData on later replies.
     */
    private void initAdapter(List<GMAddressBean.ResultsBean> data) {
        slBottomAddress.setVisibility(View.VISIBLE);
        slBottomAddressMove.setVisibility(View.GONE);
        if (addressAdapter == null) {
            addressAdapter = new BaseQuickAdapter<GMAddressBean.ResultsBean, BaseViewHolder>(com.eltalin.soudian.R.layout.item_gmsaddress, data) {
                @Override
                protected void convert(BaseViewHolder helper, GMAddressBean.ResultsBean item) {
                    TextView textView = helper.getView(com.eltalin.soudian.R.id.tv_address);
                    textView.setText(item.getFormatted_address());
                }
            };
            addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap stores the result in candidatesBean, then reverse-geocodes its
                    // coordinates and finishes from the reply, without waiting for the confirm
                    // button.
                    GMAddressBean.ResultsBean bean = addressAdapter.getData().get(position);
                    if (bean != null) {
                        candidatesBean = bean;
                        tvAddress.setText(candidatesBean.getFormatted_address());
                        if (candidatesBean != null) {
                            KeyboardUtils.hideSoftInput(POIGMSearchAddressActivity.this);
                            address = candidatesBean.getFormatted_address();
                            // The chosen result's coordinates replace lat and lng, so they also
                            // become the bias for any later search.
                            lat = candidatesBean.getGeometry().getLocation().getLat();
                            lng = candidatesBean.getGeometry().getLocation().getLng();
                            ApiMineActions.getAddress(String.valueOf(lat) + "," + String.valueOf(lng), new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    GeocodeAddressBean bean = new Gson().fromJson(responseInfo.result, GeocodeAddressBean.class);
                                    if (bean != null && bean.getResults() != null && bean.getResults().size() > 0) {
                                        // Country fields come from the whole reply, scanned in
                                        // order, before the city is read from the first result
                                        // alone.
                                        initGuojia(bean.getResults());
                                        // Reverse-geocodes the chosen result's coordinates and
                                        // reads the city from the reply's first result.
                                        GeocodeAddressBean.ResultsBean resultsBean = bean.getResults().get(0);
                                        if (ValidateUtil.isAbsList(resultsBean.getAddress_components())) {
                                            // The label lets the inner loop leave both loops at
                                            // the first "postal_town" type whose component has a
                                            // non-empty long name. If none matches, city keeps
                                            // whatever an earlier pick left in it.
                                            first:
                                            for (GeocodeAddressBean.ResultsBean.AddressComponentsBean addressComponentsBean : resultsBean.getAddress_components()) {
                                                if (addressComponentsBean != null && ValidateUtil.isAbsList(addressComponentsBean.getTypes())) {
                                                    for (String typ : addressComponentsBean.getTypes()) {
                                                        if (ValidateUtil.isNotNull(typ)) {
                                                            if (typ.equals("postal_town")) {
                                                                if (ValidateUtil.isNotNull(addressComponentsBean.getLong_name())) {
                                                                    city = addressComponentsBean.getLong_name();
                                                                    break first;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        SiteBean siteBean = new SiteBean();
                                        siteBean.setAdress(address);
                                        // City falls back to the full address when no postal_town
                                        // was found.
                                        siteBean.setCity((ValidateUtil.isNotNull(city) ? city : address));
                                        siteBean.setLat(lat);
                                        siteBean.setLng(lng);
                                        siteBean.setCountryCode(countryCode);
                                        siteBean.setGuojia(guojia);
                                        // TYPE_SELECT also saves coordinates, address and city to
                                        // preferences before posting SEARCH_ADDRESS_SELECT.
                                        // TYPE_ADD only posts ADD_ADDRESS, and the activity
                                        // finishes after either branch.
                                        if (TYPE_CODE.TYPE_SELECT.equals(type)) {
                                            SharePreferenceMethodUtils.putUserSelectedLat("" + lat);
                                            SharePreferenceMethodUtils.putUserSelectedLng("" + lng);
                                            SharePreferenceMethodUtils.putUserSelectedAddress(address);
                                            SharePreferenceMethodUtils.putUserSelectCity((ValidateUtil.isNotNull(city) ? city : address));
                                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
                                        } else if (TYPE_CODE.TYPE_ADD.equals(type)) {
                                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, siteBean));
                                        }
                                        finish();
                                    } else {
                                        // An empty reply or a failed request hides the address
                                        // label and leaves the screen open.
                                        tvAddress.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    tvAddress.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            });
            rvAddress.setLayoutManager(new LinearLayoutManager(this));
            rvAddress.setAdapter(addressAdapter);
        } else {
            addressAdapter.setNewData(data);
            addressAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reverse-geocodes a coordinate pair, sent as "lat,lng", and shows the replies in the move
     * list; it is called for each camera change and for the current-location button.
     */
    private void getAddress(double lat, double lng) {
        ApiMineActions.getAddress(lat + "," + lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                GeocodeAddressBean bean = new Gson().fromJson(responseInfo.result, GeocodeAddressBean.class);
                if (bean != null && bean.getResults() != null && bean.getResults().size() > 0) {
                    GeocodeAddressBean.ResultsBean resultsBean = bean.getResults().get(0);
                    resultsBean.getFormatted_address();
                    // Country fields are refreshed before the list is shown, so a tap on any entry
                    // sees them.
                    initGuojia(bean.getResults());
                    initMoveAdapter(bean.getResults());
                } else {
                    // Only the address label is hidden here; the move panel keeps its previous
                    // contents.
                    tvAddress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvAddress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Scans every result and each of its components in order, stopping at the first "country" type
     * with a non-empty long name. For example, long name "United Kingdom" and short name "GB" set
     * guojia and countryCode. With no match both keep their earlier values.
     */
    private void initGuojia(List<GeocodeAddressBean.ResultsBean> results) {
        first:
        for (GeocodeAddressBean.ResultsBean resultsBean : results) {
            if (resultsBean != null && ValidateUtil.isAbsList(resultsBean.getAddress_components())) {
                for (GeocodeAddressBean.ResultsBean.AddressComponentsBean addressComponentsBean : resultsBean.getAddress_components()) {
                    if (addressComponentsBean != null && ValidateUtil.isAbsList(addressComponentsBean.getTypes())) {
                        for (String typ : addressComponentsBean.getTypes()) {
                            if (ValidateUtil.isNotNull(typ)) {
                                if (typ.equals("country")) {
                                    if (ValidateUtil.isNotNull(addressComponentsBean.getLong_name())) {
                                        guojia = addressComponentsBean.getLong_name();
                                        countryCode = addressComponentsBean.getShort_name();
                                        break first;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the move panel and hides the search panel, the opposite of initAdapter. It creates the
     * adapter once, then only swaps its data.
     */
    private void initMoveAdapter(List<GeocodeAddressBean.ResultsBean> data) {
        slBottomAddressMove.setVisibility(View.VISIBLE);
        slBottomAddress.setVisibility(View.GONE);
        if (addressAdapterMove == null) {
            addressAdapterMove = new BaseQuickAdapter<GeocodeAddressBean.ResultsBean, BaseViewHolder>(com.eltalin.soudian.R.layout.item_gmsaddress, data) {
                @Override
                protected void convert(BaseViewHolder helper, GeocodeAddressBean.ResultsBean item) {
                    TextView textView = helper.getView(com.eltalin.soudian.R.id.tv_address);
                    textView.setText(item.getFormatted_address());
                }
            };
            addressAdapterMove.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap here finishes at once from the tapped result's own data, with no
                    // further network request.
                    GeocodeAddressBean.ResultsBean bean = addressAdapterMove.getData().get(position);
                    if (bean != null) {
                        if (bean != null) {
                            KeyboardUtils.hideSoftInput(POIGMSearchAddressActivity.this);
                            address = bean.getFormatted_address();
                            lat = bean.getGeometry().getLocation().getLat();
                            lng = bean.getGeometry().getLocation().getLng();
                            // Country is read again from the tapped result itself, overriding what
                            // initGuojia took from the whole reply.
                            if (ValidateUtil.isAbsList(bean.getAddress_components())) {
                                first:
                                for (GeocodeAddressBean.ResultsBean.AddressComponentsBean addressComponentsBean : bean.getAddress_components()) {
                                    if (addressComponentsBean != null && ValidateUtil.isAbsList(addressComponentsBean.getTypes())) {
                                        for (String typ : addressComponentsBean.getTypes()) {
                                            if (ValidateUtil.isNotNull(typ)) {
                                                if (typ.equals("country")) {
                                                    if (ValidateUtil.isNotNull(addressComponentsBean.getLong_name())) {
                                                        guojia = addressComponentsBean.getLong_name();
                                                        countryCode = addressComponentsBean.getShort_name();
                                                        break first;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // City comes from this result's first "postal_town" component; without
                            // one, the previous city value remains.
                            if (ValidateUtil.isAbsList(bean.getAddress_components())) {
                                first:
                                for (GeocodeAddressBean.ResultsBean.AddressComponentsBean addressComponentsBean : bean.getAddress_components()) {
                                    if (addressComponentsBean != null && ValidateUtil.isAbsList(addressComponentsBean.getTypes())) {
                                        for (String typ : addressComponentsBean.getTypes()) {
                                            if (ValidateUtil.isNotNull(typ)) {
                                                if (typ.equals("postal_town")) {
                                                    if (ValidateUtil.isNotNull(addressComponentsBean.getLong_name())) {
                                                        city = addressComponentsBean.getLong_name();
                                                        break first;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            SiteBean siteBean = new SiteBean();
                            siteBean.setAdress(address);
                            siteBean.setCity((ValidateUtil.isNotNull(city) ? city : address));
                            siteBean.setLat(lat);
                            siteBean.setLng(lng);
                            siteBean.setGuojia(guojia);
                            siteBean.setCountryCode(countryCode);
                            if (TYPE_CODE.TYPE_SELECT.equals(type)) {
                                SharePreferenceMethodUtils.putUserSelectedLat("" + lat);
                                SharePreferenceMethodUtils.putUserSelectedLng("" + lng);
                                SharePreferenceMethodUtils.putUserSelectedAddress(address);
                                SharePreferenceMethodUtils.putUserSelectCity((ValidateUtil.isNotNull(city) ? city : address));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
                            } else if (TYPE_CODE.TYPE_ADD.equals(type)) {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, siteBean));
                            }
                            // Set before finish so that a text change during teardown does not
                            // start a search.
                            selectLocation = true;
                            finish();
                        }
                    }
                }
            });
            rvAddressMove.setLayoutManager(new LinearLayoutManager(this));
            rvAddressMove.setAdapter(addressAdapterMove);
        } else {
            // Reuses the existing adapter; the click handler reads getData(), so positions always
            // refer to the latest list.
            addressAdapterMove.setNewData(data);
            addressAdapterMove.notifyDataSetChanged();
        }

    }

    public class Extras {
        public static final String TYPE = "type";
    }

    @Override
    public void initData() {
        // Overwrites the default type with the caller's extra, which may be null.
        type = getIntent().getStringExtra(Extras.TYPE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        getLocation(false);
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //返回地图当前的中心坐标
                LatLng target = cameraPosition.target;
                if (target != null) {
                    double latitude = target.latitude;
                    double longitude = target.longitude;

                    getAddress(latitude, longitude);
                }
                Log.e("TAG", "onCameraChange: " + cameraPosition.target);
            }
        });
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                //地图停止移动时调用
                Log.e("TAG", "onCameraIdle: ");
            }
        });

    }

    /**
     * Renders custom_info_window to a bitmap and adds it as a marker centred on the camera target,
     * with z-index 1 so it sits above markers at the default 0.
     */
    private void addMarkerInScreenCenter(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
        View marker = LayoutInflater.from(this).inflate(com.eltalin.soudian.R.layout.custom_info_window, null);
        //将view转为图片
        Bitmap bitmap = convertViewToBitmap(marker);
        googleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
                .setZIndex(1);
    }

    /**
     * Tries the fused provider when the Play services check passes and falls back to the system
     * location manager otherwise. isClick true also reverse-geocodes the position to fill the move
     * list, as the current-location row does.
     */
    private void getLocation(boolean isClick) {
        if (GooglePlayUtil.onCheckGooglePlayServices(this)) {
            FusedLocationUtil.getInstance(this).getLocation(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        // The fused callback is removed after the first non-null fix, so only one
                        // position is used.
                        FusedLocationUtil.getInstance(POIGMSearchAddressActivity.this).removeLocationCallBack();
                        // Converts the GPS fix with AMap's CoordinateConverter before storing it
                        // in lat and lng and centring the Google map on it.
                        CoordinateConverter converter = new CoordinateConverter(POIGMSearchAddressActivity.this);
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude()));
                        com.amap.api.maps.model.LatLng amapLatlng = converter.convert();
                        lat = amapLatlng.latitude;
                        lng = amapLatlng.longitude;
                        LatLng sydney = new LatLng(lat, lng);
                        if (isClick) {
                            getAddress(lat, lng);
                        }
                        if (googleMap != null) {
                            // The camera move happens only once onMapReady has stored the map;
                            // zoom level 16 is used.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16.0f));
                        }
                    } else {
                        try {
                            // A null fused location falls back to the system location manager, and
                            // any exception from it is discarded.
                            initLocationWithLocationManager(isClick);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } else {
            initLocationWithLocationManager(isClick);
        }
    }

    //通过系统获取位置
    private void initLocationWithLocationManager(boolean isClick) {
        try {
            LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
                @Override
                public void onGetLocation(double lat, double lng) {
                    Log.e("Android定位", "" + lat + "," + lng);
                    CoordinateConverter converter = new CoordinateConverter(POIGMSearchAddressActivity.this);
                    converter.from(CoordinateConverter.CoordType.GPS);
                    converter.coord(new com.amap.api.maps.model.LatLng(lat, lng));
                    com.amap.api.maps.model.LatLng amapLatlng = converter.convert();
                    double lat1 = amapLatlng.latitude;
                    double lng1 = amapLatlng.longitude;
                    LatLng sydney = new LatLng(lat1, lng1);
                    POIGMSearchAddressActivity.this.lat = lat1;
                    POIGMSearchAddressActivity.this.lng = lng1;
                    if (isClick) {
                        POIGMSearchAddressActivity.this.getAddress(lat1, lng1);
                    }
                    if (googleMap != null) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16.0f));
                    }
                }

                @Override
                public void onGetAddress(Address address) {

                }

                @Override
                public void onGetAddressFailde() {

                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.eltalin.soudian.R.id.ll_currentlocation) {
            getLocation(true);
        } else if (id == com.eltalin.soudian.R.id.sl_ok) {
            // Unlike the list-tap paths, this SiteBean carries no country fields, and lat or lng
            // may still be null if nothing was located or picked.
            SiteBean siteBean = new SiteBean();
            siteBean.setAdress(address);
            siteBean.setCity((ValidateUtil.isNotNull(city) ? city : address));
            siteBean.setLat(lat);
            siteBean.setLng(lng);
            if (TYPE_CODE.TYPE_SELECT.equals(type)) {
                SharePreferenceMethodUtils.putUserSelectedLat("" + lat);
                SharePreferenceMethodUtils.putUserSelectedLng("" + lng);
                SharePreferenceMethodUtils.putUserSelectedAddress(address);
                SharePreferenceMethodUtils.putUserSelectCity((ValidateUtil.isNotNull(city) ? city : address));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
            } else if (TYPE_CODE.TYPE_ADD.equals(type)) {
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, siteBean));
            }
            finish();
        } else if (id == com.eltalin.soudian.R.id.tv_address) {
            // Does nothing until a search result has been tapped.
            if (candidatesBean != null) {
                KeyboardUtils.hideSoftInput(this);
                address = candidatesBean.getFormatted_address();
                lat = candidatesBean.getGeometry().getLocation().getLat();
                lng = candidatesBean.getGeometry().getLocation().getLng();
                LatLng sydney = new LatLng(candidatesBean.getGeometry().getLocation().getLat(), candidatesBean.getGeometry().getLocation().getLng());
                if (googleMap != null) {
                    // Clearing first leaves exactly one marker, the new chosen-address marker.
                    googleMap.clear();
                    marker_in_sydney = new MarkerOptions();
                    markIcon = convertViewToBitmap(markView);
                    BitmapDescriptor mark_selected_defalut = BitmapDescriptorFactory.fromBitmap(markIcon);
                    marker_in_sydney.icon(mark_selected_defalut);
                    marker_in_sydney.position(sydney);
                    googleMap.addMarker(marker_in_sydney);
                    // This camera move fires onCameraChange, which reverse-geocodes the point and
                    // switches the bottom panel to the move list.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16.0f));
                }
                // The confirm button appears after the map, once ready, has been centred on the
                // picked result.
                slOk.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Layout inflated in initView, used only as the source image for the chosen-address marker.
     */
    private View markView;
    private Bitmap markIcon;

    /**
     * Measures the view with no size limit, lays it out at its measured size and returns its
     * drawing cache as the bitmap. The view must measure above zero for the cache to hold an
     * image.
     */
    private static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    protected int getLayoutId() {
        // Supplies the content layout, which holds the map, the search box and both bottom panels
        // used in initView.
        return com.eltalin.soudian.R.layout.activity_poigmsearchaddress;
    }

    @Override
    protected boolean isHaveTitle() {
        // Returning true makes the base activity keep the title bar that initView sets and shows
        // the back button on.
        return true;
    }
}
