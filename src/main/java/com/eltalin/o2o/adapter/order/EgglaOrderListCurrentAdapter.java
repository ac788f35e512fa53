/*
 * Binds each order in the list to a row: shop name and image, goods names, totals, a status
 * progress view, an action button and, for non-pickup orders, a small static map with an address
 * below it. The row layout depends on getIsZiQu. A shared-preference flag chooses between Google
 * Maps with the platform Geocoder and AMap with its GeocodeSearch, for both drawing and reverse
 * geocoding. When the order has a courier username, the courier's location is fetched over HTTP
 * and drawn by the matching map method; otherwise the shop is drawn. Addresses are written
 * straight into the row's own text view, synchronously from Geocoder or asynchronously from AMap.
 */
package com.eltalin.o2o.adapter.order;

import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.bean.PostManLocationBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.EgglaOrderStatusView;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.bean.EgglaOrderStatusBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows are recycled, so convert resets the visibility of the pickup-time label, both address
 * layouts and the action button before deciding on each for the current order.
 */
public class EgglaOrderListCurrentAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {
    /**
     * Created lazily by googleMapgetAddress and reused for every row after that.
     */
    private Geocoder geocoder;

    private SimpleDateFormat simpleDateFormat;
    /**
     * Built on the first bind and reused by every later row.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Every row inflates the same layout, and datas becomes the adapter's backing list.
     */
    public EgglaOrderListCurrentAdapter(List<OrderListBean.DataBean> datas) {
        super(R.layout.eggla_item_orderlist,datas);
    }

    /**
     * Overwritten on each pickup row's bind, so it only holds the status list of the most recently
     * bound pickup order.
     */
    private List<EgglaOrderStatusBean> ztStatusList;

    /**
     * Fills one row. Everything runs inside one try, so an exception at any step logs its message
     * and leaves the remaining views as they were from the row's previous binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean.DataBean item) {
        final RoundedImageView ivShopImg = helper.getView(R.id.rIv_image);
        final TextView tvShopName = helper.getView(R.id.tv_shopname);
        final TextView tvCommodityName = helper.getView(R.id.tv_commodity_name);
        final TextView tvSaleAfter = helper.getView(R.id.tv_contact_name);
        final TextView tvTotal = helper.getView(R.id.tv_total);
        final TextView tvPayment = helper.getView(R.id.tv_payment);
        TextView tv_zqtime = helper.getView(R.id.tv_zqtime);
        final TextView tvZiQuFlag = helper.getView(R.id.tv_ZiQu_flag);
        EgglaOrderStatusView eos = helper.getView(R.id.eggla_item_orderlist_eos);
        LinearLayout layyout_zt = helper.getView(R.id.eggla_item_orderlist_layout_zt);
        TextView tv_zt_address = helper.getView(R.id.eggla_item_orderlist_tv_zt_address);
        TextView tv_ps_address = helper.getView(R.id.eggla_item_orderlist_tv_ps_address);
        RelativeLayout layout_ps = helper.getView(R.id.eggla_item_orderlist_layout_ps);
        TextureMapView mapView = helper.getView(R.id.eggla_item_orderlist_mv);
        MapView googleMapView = helper.getView(R.id.eggla_item_orderlist_mv_google);
        // Reset here because an isZiQu 3 row hides this label and the view may be reused for
        // another order type.
        tv_zqtime.setVisibility(View.VISIBLE);
        if (sharePreferenceUtils == null){
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }
        try {
            // Default contact label. The courier branches below replace it with the courier-call
            // text; on Google this happens only once the map is ready.
            tvSaleAfter.setText(com.eltalin.common.R.string.Seller_phone);
            // isZiQu 1 gives the pickup layout, which shows the shop's address and the pickup
            // status list; no map is set up.
            if (item.getIsZiQu() == 1){
                tvZiQuFlag.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderlist_tab_zt));
                layyout_zt.setVisibility(View.VISIBLE);
                layout_ps.setVisibility(View.GONE);
                initAddress2View(item.getShopLng(),item.getShopLat(),tv_zt_address);
                ztStatusList = EgglaGetOrderListUtil.getZTStatusList(item.getOrderStatus());
                eos.setOrderDatas(ztStatusList);
            }else {
                List<EgglaOrderStatusBean> psStatusList;
                // isZiQu 3 uses its own status list and hides the pickup-time label. Any other
                // value is treated as delivery, and there orderType 9 chooses the points-order
                // status list.
                if (3 == item.getIsZiQu()) {
                    tv_zqtime.setVisibility(View.GONE);
                    psStatusList = EgglaGetOrderListUtil.getZYStatusList(item.getOrderStatus());
                    tvZiQuFlag.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderlist_tab_zy));
                }else {
                    tvZiQuFlag.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderlist_tab_ps));
                    if (9 == item.getOrderType()) {
                        psStatusList = EgglaGetOrderListUtil.getJiFenPSStatusList(item.getOrderStatus());
                    }else {
                        psStatusList = EgglaGetOrderListUtil.getPSStatusList(item.getOrderStatus());
                    }
                }
                // The value "1" selects Google Maps; any other value, null included, selects AMap.
                // initPostManPosition and initAddress2View repeat the same test, so all three
                // agree.
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
                    //海外版
                    //不显示高德
                    mapView.setVisibility(View.GONE);
                    // The MapView needs onCreate and onResume before it draws. Here they are made
                    // on every bind with an empty Bundle.
                    googleMapView.onCreate(new Bundle());
                    googleMapView.onResume();
                    try {
                        // The maps SDK must be initialized before BitmapDescriptorFactory is used
                        // in the ready callback. A failure is only logged.
                        MapsInitializer.initialize(mContext);
                    } catch (Exception e) {
                        Log.e("出错",e.getMessage());
                    }
                    // Without Play Services the map is never requested. The row then shows an
                    // empty map with no address, and the contact label stays the seller's.
                    if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS){//如果支持使用Google地图，则使用Google地图
                        // The callback runs after the map loads and uses the final item and text
                        // views captured here.
                        googleMapView.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                UiSettings uiSettings = googleMap.getUiSettings();
                                // Gestures and zoom controls are turned off so the map acts as a
                                // static preview. Taps reach the mask view registered below.
                                uiSettings.setAllGesturesEnabled(false);
                                uiSettings.setZoomControlsEnabled(false);
                                // With no courier, the camera centres near the shop and a shop
                                // marker is added. The camera longitude is shifted by 0.002: a
                                // shop at 116.400 gives a centre at 116.398 at zoom 16, so the
                                // marker sits right of centre.
                                if (ValidateUtil.isNull(item.getPostManUsername()) ){
                                    LatLng lst_shop = new LatLng(item.getShopLat(),item.getShopLng());
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(item.getShopLat(), item.getShopLng()-0.002), 16));
                                    MarkerOptions marker = new MarkerOptions();
                                    marker.position(lst_shop);
                                    marker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                            R.drawable.icon_shop_selected)));
                                    googleMap.addMarker(marker);
                                    initAddress2View(item.getShopLng(),item.getShopLat(),tv_ps_address);
                                }else {
                                    //跑腿员信息
                                    //获取跑腿员位置 显示到地图
                                    //不可拨打商家电话 设置可拨打跑腿员电话
                                    tvSaleAfter.setText(R.string.eggla_orderdetails_call_postman);
                                    // Passes the GoogleMap as Object; initGooglePostManPosition
                                    // draws only if the object really is a GoogleMap.
                                    initPostManPosition(googleMap,item.getPostManUsername(),tv_ps_address);
                                }
                            }
                        });
                    }
                }else {
                    //中国版
                    //不显示谷歌
                    googleMapView.setVisibility(View.GONE);
                    mapView.onCreate(new Bundle());
                    AMap aMap = mapView.getMap();
                    // Removes the markers left on the reused map by the order this row showed
                    // before.
                    aMap.clear();
                    com.amap.api.maps.UiSettings uiSettings = aMap.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    if (ValidateUtil.isNull(item.getPostManUsername()) ){
                        com.amap.api.maps.model.LatLng lst_shop = new com.amap.api.maps.model.LatLng(item.getShopLat(),item.getShopLng());
                        // Same layout as the Google branch but with a 0.003 shift: a shop at
                        // 116.400 is centred at 116.397.
                        aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(item.getShopLat(), item.getShopLng()-0.003), 16));
                        com.amap.api.maps.model.MarkerOptions marker = new com.amap.api.maps.model.MarkerOptions();
                        marker.position(lst_shop);
                        marker.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.icon_shop_selected)));
                        aMap.addMarker(marker);
                        initAddress2View(item.getShopLng(),item.getShopLat(),tv_ps_address);
                    }else {
                        //跑腿员信息
                        //获取跑腿员位置 显示到地图
                        //不可拨打商家电话 设置可拨打跑腿员电话
                        tvSaleAfter.setText(R.string.eggla_orderdetails_call_postman);
                        // The AMap is passed as Object and is drawn only by initGDPostManPosition.
                        initPostManPosition(aMap,item.getPostManUsername(),tv_ps_address);
                    }
                }
                layyout_zt.setVisibility(View.GONE);
                layout_ps.setVisibility(View.VISIBLE);
                // Guards against a null list coming back from EgglaGetOrderListUtil.
                if (psStatusList != null){
                    eos.setOrderDatas(psStatusList);
                }
                // Taps on the mask over the map are delivered to the adapter's child-click
                // listener.
                helper.addOnClickListener(R.id.eggla_item_orderlist_mv_mask);
            }

            // The language code defaults to "cn". Any other non-empty value switches the shop name
            // and the first goods name to their localized fields.
            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
            // The timestamp is formatted by getTime and placed between two resource strings. The
            // text is set for every type, even when isZiQu 3 has hidden the label.
            tv_zqtime.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderstatuslist_zqtime_left)+getTime(Long.valueOf(item.getZiQuTime()))+GetTextUtil.getResText(mContext,R.string.eggla_orderstatuslist_zqtime_right));
            //商家名称
            String orderStatusName = item.getOrderStatusName();
            // For non-Chinese languages the shop name comes from LanguageUtils.getGsonString
            // applied to getShopNameLang; otherwise getShopName is shown as is.
            if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")){
                String orderStatusNameLang = item.getOrderStatusNameLang();
                String gsonString1 = LanguageUtils.getGsonString(orderStatusNameLang,mContext);
                String shopNameLang = item.getShopNameLang();
                String gsonString = LanguageUtils.getGsonString(shopNameLang,mContext);
                tvShopName.setText(gsonString);
            }else {
                String orderStatusName1 = item.getOrderStatusName();
                tvShopName.setText(item.getShopName());
            }
            //商家图片
            if (ValidateUtil.isNotNull(item.getShopImageUrl())) {
                Glide.with(mContext).load(item.getShopImageUrl()).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200,200).into(ivShopImg);
            } else {
                Glide.with(mContext).load(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivShopImg);
            }
            //订单类型
            if (item.getOrderType() == 9) {
                tvTotal.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderlist_totle)+item.getTotalCount()+ GetTextUtil.getResText(mContext,R.string.eggla_orderlist_shopnum)+" "+item.getIntegral()+GetTextUtil.getResText(mContext,R.string.eggla_orderlist_jifen));
            } else {
                tvTotal.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderlist_totle)+item.getTotalCount()+ GetTextUtil.getResText(mContext,R.string.eggla_orderlist_shopnum)+" "+ sysCommon.getMoneyFlag(mContext) + item.getTotalPrice());
            }
            //商品名称
            if (item.getGoods() != null && item.getGoods().size()>0) {
                if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")){
                    OrderDetailBean.InfoBean.GoodsBean goodsBean = item.getGoods().get(0);
                    String nameLang = goodsBean.getNameLang();
                    String gsonString = LanguageUtils.getGsonString(nameLang, mContext);
                    tvCommodityName.setText(gsonString);
                }else {
                    tvCommodityName.setText(item.getGoods().get(0).getName());
                }
                // Joins all goods names with "+": A, B and C give "A+B+C", and a single item gives
                // "A". This raw-name string replaces the first-goods text set just above, in every
                // language.
                String name ="";
                for (int i=0;i<item.getGoods().size();i++){
                    OrderDetailBean.InfoBean.GoodsBean goodsBean = item.getGoods().get(i);
                    if (i == item.getGoods().size()-1) {
                        name += goodsBean.getName();
                    }else {
                        name += goodsBean.getName()+"+";
                    }
                }
                tvCommodityName.setText(name);
            }


            // Hidden first so that only the statuses below show it, whatever the reused row
            // displayed before.
            tvPayment.setVisibility(View.GONE);
            // Both registrations send contact and action taps to the host through the child-click
            // listener.
            helper.addOnClickListener(R.id.tv_contact_name);
            helper.addOnClickListener(R.id.tv_payment);
            int status = item.getOrderStatus();
            // Status 1 shows pay. Status 9 shows evaluate when getIsComment is 0. Statuses 19 and
            // 29 show confirm-finish. All others keep the button hidden.
            switch (status) {
                case 1://显示付款按钮
                    tvPayment.setVisibility(View.VISIBLE);
                    tvPayment.setText(com.eltalin.common.R.string.payment);
                    break;
                case 9:
                    int isComment = item.getIsComment();
                    if (isComment == 0) {
                        try {
                            // For one specific package name the evaluate button stays hidden even
                            // on an uncommented order. A lookup failure is printed and also leaves
                            // the button hidden.
                            if (getPackageName().equals("com.eltalin.meigeng")) {
                                tvPayment.setVisibility(View.GONE);
                            } else {

                                tvPayment.setVisibility(View.VISIBLE);
                            }
                            tvPayment.setText(com.eltalin.common.R.string.evaluate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 19:
                case 29:
                    tvPayment.setVisibility(View.VISIBLE);
                    tvPayment.setText(com.eltalin.common.R.string.sure_finishu);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            LogUtils.eTag("Eggla订单错误",e.getMessage());
        }

    }

    /**
     * 初始化跑腿员位置
     * @param googleMap
     * @param postManUsername
     */
    private void initPostManPosition(final Object googleMap, String postManUsername, final TextView textView) {
        // Asks the server for the courier's location. The map is typed Object so one method serves
        // both SDKs, and the draw method chosen by the current flag casts it.
        ApiOrderActions.getPostLocation(postManUsername, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson= new Gson();
                PostManLocationBean bean = gson.fromJson(responseInfo.result, PostManLocationBean.class);
                // A response whose status is not 1 shows its error as a toast. Status 1 with no
                // info draws nothing.
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null ) {
                        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
                            //海外版
                            //调用google地图
                            initGooglePostManPosition(googleMap , textView ,bean);
                        }else {
                            //中国版
                            //调用高德地图
                            initGDPostManPosition(googleMap , textView ,bean);
                        }
                    }
                }else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast; no marker is drawn and the address text is
                // left unchanged.
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Skipped unless the map is a GoogleMap, so an AMap passed here is ignored. The camera centres
     * at zoom 16 with a 0.003 longitude shift, so a courier at 116.400 is centred at 116.397. It
     * then marks the courier and reverse-geocodes that point into the address text.
     */
    private void initGooglePostManPosition(Object map,final TextView textView, PostManLocationBean bean) {
        if (map instanceof GoogleMap){
            GoogleMap googleMap = (GoogleMap) map;
            Double lat = bean.getInfo().getLat();
            Double lng = bean.getInfo().getLng();
            LatLng postManPoint = new LatLng(lat,lng);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng-0.003), 16));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(postManPoint);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.eggla_icon_qishouweizhi)));
            googleMap.addMarker(markerOptions);
            initAddress2View(lng,lat,textView);
        }
    }

    /**
     * AMap counterpart of initGooglePostManPosition, with the same 0.003 shift and icon; a
     * GoogleMap passed here is ignored.
     */
    private void initGDPostManPosition(Object map,final TextView textView, PostManLocationBean bean) {
        if (map instanceof AMap){
            AMap aMap = (AMap) map;
            Double lat = bean.getInfo().getLat();
            Double lng = bean.getInfo().getLng();
            com.amap.api.maps.model.LatLng postManPoint = new com.amap.api.maps.model.LatLng(lat,lng);
            aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(lat, lng-0.003), 16));
            com.amap.api.maps.model.MarkerOptions markerOptions = new com.amap.api.maps.model.MarkerOptions();
            markerOptions.position(postManPoint);
            markerOptions.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.eggla_icon_qishouweizhi)));
            aMap.addMarker(markerOptions);
            initAddress2View(lng,lat,textView);
        }
    }


    /**
     * When the flag is "1", only month and day are shown. Anything else, null included, uses
     * DateTimeUtils.timeStampYear6Date.
     */
    private String getTime(long timeStamp) {
        String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")){
            return DateTimeUtils.timeStampMonthDate(timeStamp);
        }else {
            return DateTimeUtils.timeStampYear6Date(timeStamp);
        }
    }

    /**
     * Looks up this app's own package through PackageManager. A lookup failure propagates as the
     * declared Exception to the caller in convert.
     */
    private String getPackageName() throws Exception {
        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        return packageInfo.packageName;
    }

    /**
     * Dispatches on the same flag as convert, so the geocoder matches the map shown. The arguments
     * come in lng, lat order, while both geocoders take latitude first.
     */
    private void initAddress2View(double lng, double lat, final TextView tv_address){
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
            //海外版
            googleMapgetAddress(lng,lat,tv_address);
        }else {
            //中国版
            //高德地图
            GDMapgetAddress(lng,lat,tv_address);
        }
    }

    /**
     * Each call has its own GeocodeSearch, so every row's answer reaches that row's text view. If
     * construction throws, the address is left unchanged.
     */
    private void GDMapgetAddress(double lng, double lat, final TextView tv_address) {
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (geocodeSearch == null) {
            return;
        }
        // A null result or address leaves the text unchanged.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                // Logs the whole address object before the formatted string is shown.
                LogUtils.eTag("FT获取地址",regeocodeResult.getRegeocodeAddress());
                tv_address.setText(regeocodeAddress.getFormatAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // LatLonPoint takes latitude first. The query uses radius 200 and the AMAP coordinate
        // type. getFromLocationAsyn returns at once, and the answer reaches the listener above.
        LatLonPoint latLonPoint = new LatLonPoint(lat,lng);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }


    /**
     * Geocoder.getFromLocation blocks until it answers and asks for at most one result.
     */
    private void googleMapgetAddress(double lng, double lat, final TextView tv_address) {
        if (geocoder == null){
            geocoder = new Geocoder(mContext, Locale.getDefault());
        }
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            // A list rejected by ValidateUtil.isAbsList leaves the text unchanged. Otherwise the
            // first line of the first address is shown, or an empty string when
            // ValidateUtil.isNotNull rejects that line.
            if (ValidateUtil.isAbsList(addresses)){
                String addressStr = addresses.get(0).getAddressLine(0);//国家 省市区 邮政编码 街道
                if (ValidateUtil.isNotNull(addressStr)){
                    tv_address.setText(addressStr);
                }else {
                    tv_address.setText("");
                }
            }
        } catch (IOException e) {
            // An I/O failure from the geocoder clears the address text.
            tv_address.setText("");
            e.printStackTrace();
        }
    }
}
