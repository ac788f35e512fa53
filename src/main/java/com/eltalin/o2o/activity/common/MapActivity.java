/*
 * Displays a map with the device's location layer and a fixed marker, and recentres on the last
 * known location once Play Services connects. onCreate builds a GoogleApiClient for
 * LocationServices, then asks for the map asynchronously. onMapReady stores the map and turns on
 * the location layer, first requesting the fine-location permission if needed. onStart connects
 * the client, onStop disconnects it, and every lifecycle call is forwarded to the MapView, which
 * needs them to draw. The activity stays registered with EventBus from creation to destruction,
 * with an empty handler.
 */
package com.eltalin.o2o.activity.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

public class MapActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMyLocationButtonClickListener {
    private GoogleMap mMap;
    private Marker marker;
    private LatLng lastLatLng;
    private GoogleApiClient mGoogleApiClient;
    private boolean mAddressRequested;
    private Marker perth;
    private LatLng perthLatLng;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    /**
     * Set when the permission request is refused.
     */
    private boolean mPermissionDenied = false;
    private MapView map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    // The next two lines tell the new client that “this” current class will handle connection stuff

                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    //fourth line adds the LocationServices API endpoint from GooglePlayServices
                    .addApi(LocationServices.API)
                    .build();
        }
        // Must run before map.onCreate, which needs the MapView that initView looks up.
        initView();
        map.onCreate(savedInstanceState);
        // onMapReady arrives later, so mMap stays null until then.
        map.getMapAsync(this);
        initData();
    }

    @Override
    public void initView() {
        map = (MapView) findViewById(R.id.map);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        enableMyLocation();
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMyLocationButtonClickListener(this);
        // Add a marker and move the camera
        LatLng sydney = new LatLng(40.73, -73.99);
        mMap.addMarker(new MarkerOptions().position(sydney).title("My Favorite City"));
        // The camera starts on this fixed point at zoom 12; onConnected may later animate it to
        // the device.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 12));
    }
    private void enableMyLocation() {
        // 1. Check if permissions are granted, if so, enable the my location layer
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 2. Otherwise, request location permissions from the user.
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    enableMyLocation();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    mPermissionDenied = true;
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
            return;
        } else if (mMap != null) {
            // Access to the location has been granted to the app.
            mMap.setMyLocationEnabled(true);
            mMap.setIndoorEnabled(true);
        }
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i("MapsActivity", "--onConnected--");
        // Proceeds if either fine or coarse location is granted; with neither, a toast is shown
        // and the camera stays put.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Permission to access the location is missing.", Toast.LENGTH_LONG).show();
            return;
        }
        // If the client connects before the map is ready, this connection does no recentring and
        // nothing repeats it later.
        if (mMap == null) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        LocationAvailability locationAvailability = LocationServices.FusedLocationApi
                .getLocationAvailability(mGoogleApiClient);
        // Asks for the last location only when the fused provider reports one available; a null
        // last location also leaves the camera on the fixed point.
        if (locationAvailability != null && locationAvailability.isLocationAvailable()) {
            mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {

                LatLng latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        map.onStart();
        // Connecting on every start pairs with the disconnect in onStop, so onConnected runs again
        // when the user returns to the screen.
        mGoogleApiClient.connect();
    }
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }
    @Override
    protected void onPause() {
        // MapView calls on the way down run before super, and on the way up after it.
        map.onPause();
        super.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        map.onLowMemory();
    }
    @Override
    protected void onDestroy() {
        map.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        map.onStop();
        super.onStop();
        // Disconnecting the client invalidates it.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }
    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false keeps the map's default action of moving the camera to the device.
        return false;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the default marker behaviour of showing its info window and
        // centring on it.
        return false;
    }
    public void onEventMainThread(CommonEvent event){
    }

}
