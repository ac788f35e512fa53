/*
 * Binds each order in the list to one recycled row that holds two cards: a compact card for orders
 * with status 3, 4, 41 or 9, and a live card for every other status. The live card adds a step
 * view built from one of several EgglaGetOrderListUtil lists. Unless the order is a pickup (isZiQu
 * 1), it also shows a small static map. The getIsShowInternational preference picks Google Maps or
 * AMap, and the same flag picks the reverse geocoder that fills the address text. When the order
 * has a courier username, the map waits for an HTTP lookup of the courier's position. Otherwise
 * the shop location is marked at once. The adapter keeps a preference helper and a platform
 * Geocoder, both created on first use and reused across rows.
 */
package com.eltalin.o2o.adapter.order;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.google.android.gms.maps.CameraUpdate;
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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over OrderListBean.DataBean rows using layout eggla_item_orderlist2, which contains both
 * cards. Rows are recycled, so convert sets the visibility of every card, button and map for every
 * order rather than relying on layout defaults.
 */
public class EgglaOrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {
    private SimpleDateFormat simpleDateFormat;
    /**
     * Created on the first Google-mode address lookup and reused by every later row.
     */
    private Geocoder geocoder;
    /**
     * Created lazily inside convert from mContext, then shared by all later bindings.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * The raw list becomes the base adapter's backing data; each element must be an
     * OrderListBean.DataBean or convert fails with a cast error.
     */
    public EgglaOrderListAdapter(List data) {
        super(R.layout.eggla_item_orderlist2, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        CardView cardBefore = helper.getView(R.id.eggla_item_orderlist2_cd_before);
        CardView cardCurrent = helper.getView(R.id.eggla_item_orderlist2_cd_current);
        EgglaOrderStatusView orderStatusView = helper.getView(R.id.eggla_item_orderlist_eos);
        final TextView tvBeforeDelete = helper.getView(R.id.eggla_item_beforeorder_tv_delete);
        // getOrderStatus returns a boxed Integer, so these comparisons unbox it. A null status
        // throws here, before either try block. For example, status 41 goes to the compact card
        // and status 19 goes to the live card.
        if (3 == item.getOrderStatus() || 4 == item.getOrderStatus() || 41 == item.getOrderStatus()||item.getOrderStatus().intValue()==9) {
            // Each card hides the other card and the step view so a recycled row never shows parts
            // of both layouts.
            cardBefore.setVisibility(View.VISIBLE);
            cardCurrent.setVisibility(View.GONE);
            orderStatusView.setVisibility(View.GONE);
            tvBeforeDelete.setVisibility(View.GONE);

            RoundedImageView rIv_image = helper.getView(R.id.eggla_item_beforeorder_rIv_image);
            TextView tv_shopname = helper.getView(R.id.eggla_item_beforeorder_tv_shopname);
            TextView tv_time = helper.getView(R.id.eggla_item_beforeorder_tv_time);
            TextView tv_status = helper.getView(R.id.eggla_item_beforeorder_tv_status);
            TextView tv_commodity_name = helper.getView(R.id.eggla_item_beforeorder_tv_commodity_name);
            TextView tv_commodity_name2 = helper.getView(R.id.eggla_item_beforeorder_tv_commodity_name2);
            TextView tv_commodity_name3 = helper.getView(R.id.eggla_item_beforeorder_tv_commodity_name3);
            TextView tv_totalprice = helper.getView(R.id.eggla_item_beforeorder_tv_totalprice);
            TextView tv_totalprice2 = helper.getView(R.id.eggla_item_beforeorder_tv_totalprice2);
            TextView tv_totalprice3 = helper.getView(R.id.eggla_item_beforeorder_tv_totalprice3);
            TextView tv_total = helper.getView(R.id.eggla_item_beforeorder_tv_total);
            TextView tv_payment = helper.getView(R.id.eggla_item_beforeorder_tv_payment);
            TextView tv_count = helper.getView(R.id.eggla_item_beforeorder_tv_count);
            TextView tv_count2 = helper.getView(R.id.eggla_item_beforeorder_tv_count2);
            TextView tv_price = helper.getView(R.id.eggla_item_beforeorder_tv_price);
            TextView tv_recyr_order = helper.getView(R.id.eggla_item_beforeorder_tv_recyr_order);
            LinearLayout ll_goods1 = helper.getView(R.id.eggla_item_beforeorder_ll_goods1);
            LinearLayout ll_goods2 = helper.getView(R.id.eggla_item_beforeorder_ll_goods2);
            LinearLayout ll_goods3 = helper.getView(R.id.eggla_item_beforeorder_ll_goods3);

            final TextView tvOrderFlag = helper.getView(R.id.eggla_item_beforeorder_tv_ZiQu_flag);

            // Built on first bind rather than in the constructor; the same instance serves both
            // branches.
            if(sharePreferenceUtils == null){
                sharePreferenceUtils = new SharePreferenceUtils(mContext);
            }

            // Any exception ends this row's binding at the failing step. The empty catch at the
            // end of the block discards it, so views not yet reached keep whatever a previous
            // order left in them.
            try {
                // The language defaults to "cn". Any other non-empty value switches shop and goods
                // names to their *Lang fields, decoded by LanguageUtils.getGsonString.
                String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                String orderStatusName = item.getOrderStatusName();
                if (ValidateUtil.isNotNull(language) && (!language.equals("cn"))) {
                    String orderStatusNameLang = LanguageUtils.getGsonString(item.getOrderStatusNameLang(),mContext);
                    tv_shopname.setText(LanguageUtils.getGsonString(item.getShopNameLang(),mContext));
                }else{
                    orderStatusName = item.getOrderStatusName();
                    tv_shopname.setText(item.getShopName());
                }

                // A shop image URL is loaded at 200x200 with the launcher icon as the error image;
                // an empty URL loads the launcher icon directly.
                if(ValidateUtil.isNotNull(item.getShopImageUrl())){
                    Glide.with(mContext).load(item.getShopImageUrl()).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).into(rIv_image);
                }else{
                    Glide.with(mContext).load(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(rIv_image);
                }
                tv_time.setText(DateTimeUtils.timeStamp2Date(item.getCreateTime()));
                // isZiQu picks the delivery-mode tag: 3 gives the zy text, 1 the zt text, and any
                // other value, including 0, the ps text.
                if (item.getIsZiQu() == 3) {
                    tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_tab_zy));
                } else if (item.getIsZiQu() == 1) {
                    tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_tab_zt));
                } else {
                    tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_tab_ps));
                }

                // The money flag is put directly in front of the price with no space between them.
                tv_price.setText(sysCommon.getMoneyFlag(mContext) + item.getTotalPrice());
                // The count is placed between two resource strings, for example prefix + 3 +
                // suffix.
                tv_total.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderlist_totle) +
                        item.getTotalCount() + GetTextUtil.getResText(mContext,R.string.eggla_orderlist_shopnum));


                if (ValidateUtil.isAbsList(item.getGoods())) {
                    ll_goods1.setVisibility(View.VISIBLE);
                    if (ValidateUtil.isNotNull(language) && (!language.equals("cn"))) {
                        tv_commodity_name.setText(LanguageUtils.getGsonString(item.getGoods().get(0).getNameLang(),mContext));
                    }else{
                        tv_commodity_name.setText(item.getGoods().get(0).getName());
                    }
                    tv_totalprice.setText(sysCommon.getMoneyFlag(mContext) + item.getGoods().get(0).getTotalPrice());
                    tv_count.setText("x" + item.getGoods().get(0).getTotalCount());
                }else{
                    ll_goods1.setVisibility(View.GONE);
                }

                // size > 1 guards the get(1) calls below; a one-item order hides the second line.
                if (ValidateUtil.isAbsList(item.getGoods()) && item.getGoods().size() > 1) {
                    ll_goods2.setVisibility(View.VISIBLE);
                    if (ValidateUtil.isNotNull(language) && (!language.equals("cn"))) {
                        tv_commodity_name2.setText(LanguageUtils.getGsonString(item.getGoods().get(1).getNameLang(),mContext));
                    }else{
                        tv_commodity_name2.setText(item.getGoods().get(1).getName());
                    }
                    tv_totalprice2.setText(sysCommon.getMoneyFlag(mContext) + item.getGoods().get(1).getTotalPrice());
                    tv_count2.setText("x" + item.getGoods().get(1).getTotalCount());
                }else{
                    ll_goods2.setVisibility(View.GONE);
                }
                // Only reached with three or more goods; the third line never shows item data.
                if (ValidateUtil.isAbsList(item.getGoods()) && item.getGoods().size() > 2) {
                    ll_goods3.setVisibility(View.VISIBLE);
                    tv_commodity_name3.setText("......");
                    tv_totalprice3.setText("");
                    tv_count.setText("");
                }else{
                    ll_goods3.setVisibility(View.GONE);
                }

                // Payment and reorder buttons start hidden; the status switch below reveals them
                // case by case.
                tv_payment.setVisibility(View.GONE);

                // The host's child-click listener tells the buttons apart by these view ids; ids
                // not registered here do not report clicks.
                helper.addOnClickListener(R.id.eggla_item_beforeorder_tv_recyr_order);
                helper.addOnClickListener(R.id.eggla_item_beforeorder_tv_delete);
                if(item.getOrderStatus()!=1&&item.getOrderStatus()!= 3 && item.getOrderStatus()!=41 && item.getOrderStatus() !=4){
                    if(item.getOrderStatus().intValue() == 9){

                    }
                }
                tv_recyr_order.setVisibility(View.GONE);

                helper.addOnClickListener(R.id.eggla_item_beforeorder_tv_payment);
                // Statuses handled: 1 shows the pay button and the status name, 9 may show review
                // and reorder, 19 and 29 show the confirm-finish text, and any other status leaves
                // both buttons hidden.
                switch (item.getOrderStatus()) {
                    case 1:   //待付款
                        tv_payment.setVisibility(View.VISIBLE);
                        tv_recyr_order.setVisibility(View.GONE);
                        tv_payment.setText(com.eltalin.common.R.string.payment);
                        tv_status.setText(item.getOrderStatusName());

                        break;
                    case 9:   //已送达用户
                        // The review button appears only when isComment is 0; a commented order
                        // keeps it hidden.
                        if (item.getIsComment()==0) {
                            try {
                                tv_payment.setVisibility(View.VISIBLE);
                                tv_payment.setText(R.string.eggla_order_review);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        tv_recyr_order.setVisibility(View.GONE);
                        if (null!=mContext) {
                            SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(mContext);
                            // The reorder button appears only when the has-again-order preference
                            // equals "1", ignoring case; an empty or other value keeps it hidden.
                            String has_again_order = SharePreferenceMethodUtils.getHasAgainOrder();
                            if(ValidateUtil.isNotNull(has_again_order)){
                                if("1".equalsIgnoreCase(has_again_order)){
                                    tv_recyr_order.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    case 19:  //配送中
                    case 29:  //待自取
                        tv_recyr_order.setVisibility(View.GONE);
                        tv_payment.setVisibility(View.VISIBLE);
                        tv_payment.setText(com.eltalin.common.R.string.sure_finishu);
                        break;
                    default:
                        break;

                }

                // Cancelled statuses 3, 4 and 41 override the switch. They show the cancel label
                // and hide both buttons; every other status hides the status label.
                if(item.getOrderStatus()==3||item.getOrderStatus()==4||item.getOrderStatus()==41){
                    tv_status.setText(GetTextUtil.getResText(mContext,R.string.eggla_order_cancle));
                    tv_status.setVisibility(View.VISIBLE);
                    tv_recyr_order.setVisibility(View.GONE);
                    tv_payment.setVisibility(View.GONE);
                }else{
                    tv_status.setVisibility(View.GONE);
                }

            }catch (Exception e){}

        } else {
            // Live card for in-progress orders; the step view is shown and filled below.
            cardBefore.setVisibility(View.GONE);
            cardCurrent.setVisibility(View.VISIBLE);
            orderStatusView.setVisibility(View.VISIBLE);
            tvBeforeDelete.setVisibility(View.GONE);

            RoundedImageView rIv_image = helper.getView(R.id.rIv_image);
            TextView tv_shopname = helper.getView(R.id.tv_shopname);
            TextView tv_commodity_name = helper.getView(R.id.tv_commodity_name);
            TextView tvContact = helper.getView(R.id.tv_contact_name);
            TextView tv_total = helper.getView(R.id.tv_total);
            TextView tv_payment = helper.getView(R.id.tv_payment);
            TextView tv_zqtime = helper.getView(R.id.tv_zqtime);
            LinearLayout layout_zt = helper.getView(R.id.eggla_item_orderlist_layout_zt);
            TextView tv_zt_address = helper.getView(R.id.eggla_item_orderlist_tv_zt_address);
            TextView tvPSAddress = helper.getView(R.id.eggla_item_orderlist_tv_ps_address);
            RelativeLayout layout_ps = helper.getView(R.id.eggla_item_orderlist_layout_ps);
            final TextView tvOrderFlag = helper.getView(R.id.tv_ZiQu_flag);
            // The pickup-time line starts visible and is hidden only for isZiQu 3.
            tv_zqtime.setVisibility(View.VISIBLE);
            List<EgglaOrderStatusBean> orderDatas;
            // Both map views exist in every row; the branch below hides the one not in use.
            final TextureMapView aMapView = helper.getView(R.id.eggla_item_orderlist_mv);
            final MapView googleMapView = helper.getView(R.id.eggla_item_orderlist_mv_google);

            if(sharePreferenceUtils == null){
                sharePreferenceUtils = new SharePreferenceUtils(mContext);
            }

            try {
                // The contact label defaults to the seller phone text and changes to call-postman
                // only when a courier username is present.
                tvContact.setText(com.eltalin.common.R.string.Seller_phone);
                // Pickup orders show the shop address text and the ZT step list, with no map and
                // no map-mask click.
                if (1 == item.getIsZiQu()) {
                    tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_tab_zt));
                    layout_zt.setVisibility(View.VISIBLE);
                    layout_ps.setVisibility(View.GONE);
                    initAddress2View(item.getShopLng(),item.getShopLat(),tv_zt_address);
                    orderDatas = EgglaGetOrderListUtil.getZTStatusList(item.getOrderStatus());
                    orderStatusView.setOrderDatas(orderDatas);
                } else {
                    // isZiQu 3 uses the ZY step list. Other delivery orders use the JiFen list
                    // when orderType is 9 and the PS list otherwise.
                    if (3 == item.getIsZiQu()) {
                        tv_zqtime.setVisibility(View.GONE);
                        orderDatas = EgglaGetOrderListUtil.getZYStatusList(item.getOrderStatus());
                        tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_tab_zy));
                    } else {
                        tvOrderFlag.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderlist_tab_ps));
                        if(9==item.getOrderType()){
                            orderDatas = EgglaGetOrderListUtil.getJiFenPSStatusList(item.getOrderStatus());
                        }else{
                            orderDatas = EgglaGetOrderListUtil.getPSStatusList(item.getOrderStatus());
                        }
                    }
                    // 展示地图
                    if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                        aMapView.setVisibility(View.GONE);
                        // A MapView only renders after its lifecycle calls are forwarded. Here
                        // onCreate and onResume are called during binding with an empty Bundle.
                        googleMapView.onCreate(new Bundle());
                        googleMapView.onResume();
                        try {
                            // Initialising the maps SDK prepares BitmapDescriptorFactory for the
                            // marker icons below. A failure is only logged and binding continues.
                            MapsInitializer.initialize(mContext);
                        } catch (Exception e) {
                            Log.e("出错", e.getMessage());
                        }
                        // The map callback is registered only when Play services report SUCCESS;
                        // otherwise the view is left without a map.
                        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
                        if (isAvailable == ConnectionResult.SUCCESS) {
                            googleMapView.getMapAsync(new OnMapReadyCallback() {

                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    UiSettings uiSettings = googleMap.getUiSettings();
                                    // Gestures and zoom buttons are off so the preview stays
                                    // static; taps reach the mask view registered further down
                                    // instead.
                                    uiSettings.setAllGesturesEnabled(false);
                                    uiSettings.setZoomControlsEnabled(false);
                                    // 初始化中心点和标点
                                    if (TextUtils.isEmpty(item.getPostManUsername())) {
                                        // 缩放比例
                                        float gooZoom = 16;
                                        LatLng goolatLng = new LatLng(item.getShopLat(), item.getShopLng());
                                        // The camera centre is shifted 0.002 degrees of longitude
                                        // below the shop, so the marker sits right of centre. A
                                        // shop at longitude 100.000 gives a centre at 99.998, zoom
                                        // 16.
                                        CameraUpdate point = CameraUpdateFactory.newLatLngZoom(new LatLng(item.getShopLat(), item.getShopLng() - 0.002), gooZoom);
                                        googleMap.moveCamera(point);
                                        MarkerOptions gooproMarker = new MarkerOptions();
                                        gooproMarker.position(goolatLng);
                                        gooproMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_shop_selected)));
                                        googleMap.addMarker(gooproMarker);
                                        initAddress2View(item.getShopLng(),item.getShopLat(),tvPSAddress);
                                    } else {
                                        tvContact.setText(R.string.eggla_orderdetails_call_postman);
                                        // The GoogleMap is passed as Object; initPostManPosition
                                        // later checks its runtime type to choose the drawing
                                        // method.
                                        initPostManPosition(googleMap, item.getPostManUsername(), tvPSAddress);
                                    }
                                }
                            });
                        }
                    } else {
                        googleMapView.setVisibility(View.GONE);
                        // AMap's view also needs onCreate forwarded before getMap. clear() then
                        // removes markers a recycled row drew for an earlier order.
                        aMapView.onCreate(new Bundle());
                        // 获取aMap对象
                        AMap aMap = aMapView.getMap();
                        aMap.clear();
                        com.amap.api.maps.UiSettings uiSettings = aMap.getUiSettings();
                        uiSettings.setAllGesturesEnabled(false);
                        uiSettings.setZoomControlsEnabled(false);
                        // 初始化中心点和标点
                        if (TextUtils.isEmpty(item.getPostManUsername())) {
                            com.amap.api.maps.model.LatLng shopPoint = new com.amap.api.maps.model.LatLng(item.getShopLat(), item.getShopLng());
                            // Same layout as the Google branch but shifted by 0.003 degrees, for
                            // example shop longitude 100.000 gives a centre at 99.997.
                            com.amap.api.maps.CameraUpdate point = com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(item.getShopLat(), item.getShopLng() - 0.003), 16);
                            aMap.moveCamera(point);
                            com.amap.api.maps.model.MarkerOptions shopmarkerOption = new com.amap.api.maps.model.MarkerOptions();
                            shopmarkerOption.position(shopPoint);
                            shopmarkerOption.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_shop_selected)));
                            aMap.addMarker(shopmarkerOption);
                            initAddress2View(item.getShopLng(),item.getShopLat(),tvPSAddress);
                        } else {
                            tvContact.setText(R.string.eggla_orderdetails_call_postman);
                            // 查询骑手定位
                            initPostManPosition(aMap, item.getPostManUsername(), tvPSAddress);
                        }
                    }
                    // Every non-pickup order shows the delivery address layout and hides the
                    // pickup one.
                    layout_zt.setVisibility(View.GONE);
                    layout_ps.setVisibility(View.VISIBLE);
                    // The step list is only applied when the utility returned one; a null list
                    // leaves the view's previous steps.
                    if(orderDatas!=null){
                        orderStatusView.setOrderDatas(orderDatas);
                    }

                    // The map mask is the clickable layer over the static map.
                    helper.addOnClickListener(R.id.eggla_item_orderlist_mv_mask);

                }

                String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                // The pickup time is wrapped between left and right resource strings; getTime
                // decides whether the year is shown.
                tv_zqtime.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderstatuslist_zqtime_left) + getTime(Long.valueOf(item.getZiQuTime())) + GetTextUtil.getResText(mContext,R.string.eggla_orderstatuslist_zqtime_right));
                String orderStatusName = item.getOrderStatusName();
                if (ValidateUtil.isNotNull(language) && (!language.equals("cn"))) {
                    String orderStatusNameLang = LanguageUtils.getGsonString(item.getOrderStatusNameLang(),mContext);
                    tv_shopname.setText(LanguageUtils.getGsonString(item.getShopNameLang(),mContext));
                }else{
                    orderStatusName = item.getOrderStatusName();
                    tv_shopname.setText(item.getShopName());
                }
                if(ValidateUtil.isNotNull(item.getShopImageUrl())){
                    Glide.with(mContext).load(item.getShopImageUrl()).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).into(rIv_image);
                }else{
                    Glide.with(mContext).load(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(rIv_image);
                }

                // orderType 9 is priced in points, so the points value replaces the money flag and
                // price.
                if (9 == item.getOrderType()) {
                    tv_total.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderlist_totle) + item.getTotalCount() + GetTextUtil.getResText(mContext,R.string.eggla_orderlist_shopnum) + " " + item.getIntegral() + GetTextUtil.getResText(mContext,R.string.eggla_orderlist_jifen));
                } else {
                    tv_total.setText(GetTextUtil.getResText(mContext,R.string.eggla_orderlist_totle) + item.getTotalCount() + GetTextUtil.getResText(mContext,R.string.eggla_orderlist_shopnum) + " " + sysCommon.getMoneyFlag(mContext) + item.getTotalPrice());
                }

                // The first item's name is set first; after the loop it is replaced by every name
                // joined with "+" using getName. Goods A, B and C give "A+B+C", with no "+" after
                // the last item.
                if (ValidateUtil.isAbsList(item.getGoods())) {
                    if (ValidateUtil.isNotNull(language) && (!language.equals("cn"))) {
                        tv_commodity_name.setText(LanguageUtils.getGsonString(item.getGoods().get(0).getNameLang(),mContext));
                    }else {
                        tv_commodity_name.setText(item.getGoods().get(0).getName());
                    }
                    String names = "";
                    for (int i = 0; i < item.getGoods().size(); i++) {
                        OrderDetailBean.InfoBean.GoodsBean goodsBean = item.getGoods().get(i);
                        if (i == item.getGoods().size() - 1) {
                            names += goodsBean.getName();
                        } else {
                            names += goodsBean.getName() + "+";
                        }
                    }
                    tv_commodity_name.setText(names);
                }
                // Hidden by default; the switch below shows it for statuses 1, 9 (when not
                // commented) and 19 or 29.
                tv_payment.setVisibility(View.GONE);

                helper.addOnClickListener(R.id.tv_contact_name);
                helper.addOnClickListener(R.id.tv_payment);

                // The same status codes as the compact card, except that status 9 shows the
                // evaluate text, and only when isComment is 0.
                switch (item.getOrderStatus()) {
                    case 1:   //待付款
                        tv_payment.setVisibility(View.VISIBLE);
                        tv_payment.setText(com.eltalin.common.R.string.payment);
                        break;
                    case 9:   //已送达用户
                        if (item.getIsComment()==0) {
                            try {
                                // For one specific application package id the evaluate button
                                // stays hidden. If the package lookup throws, the catch leaves the
                                // button as set before.
                                if (getPackageName().equals("com.eltalin.meigeng")) {
                                    tv_payment.setVisibility(View.GONE);
                                } else {
                                    tv_payment.setVisibility(View.VISIBLE);
                                }
                                tv_payment.setText(com.eltalin.common.R.string.evaluate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 19:  //配送中
                    case 29:  //待自取
                        tv_payment.setVisibility(View.VISIBLE);
                        tv_payment.setText(com.eltalin.common.R.string.sure_finishu);
                        break;
                    default:
                        break;
                }
            }catch (Exception e){}
        }
    }

    /**
     * 查询骑手的定位信息
     * @param aMap
     * @param postManName
     * @param tvPSAddress
     */
    private void initPostManPosition(final Object aMap, String postManName, final TextView tvPSAddress) {
        // Asynchronous request; the map and text view are captured and updated only when the
        // answer arrives, after convert has returned.
        ApiOrderActions.getPostLocation(postManName, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is parsed with Gson. Status 1 with non-null info draws the courier, any
                // other status shows the server error as a toast, and a transport failure shows a
                // network error toast.
                PostManLocationBean bean = new Gson().fromJson(responseInfo.result, PostManLocationBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // The international flag is read again when the response arrives. The
                        // matching method's instanceof check then ignores a map object of the
                        // other kind.
                        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                            initGooglePostManPosition(aMap, tvPSAddress, bean);
                        } else {
                            initGDPostManPosition(aMap, tvPSAddress, bean);
                        }
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 初始化高德地图
     * @param aMap
     * @param tvPSAddress
     * @param bean
     */
    private void initGDPostManPosition(Object aMap, TextView tvPSAddress, PostManLocationBean bean) {
        // 如果获取骑手成功
        if (aMap instanceof AMap) {
            // Drawing happens only for an AMap; any other object, such as a GoogleMap, leaves the
            // map untouched.
            AMap mAMap = (AMap) aMap;
            // 初始化骑手点和地图中心点
            Double log = bean.getInfo().getLat();
            // log takes the bean's getLat value and lat its getLng value. LatLng receives log
            // first, and initAddress2View receives lat first as its longitude argument.
            Double lat = bean.getInfo().getLng();
            com.amap.api.maps.model.LatLng postPoint = new com.amap.api.maps.model.LatLng(log, lat);
            // Centre shifted by 0.003 on the second coordinate, as in the shop view, so the
            // courier marker sits off centre at zoom 16.
            com.amap.api.maps.CameraUpdate postCenterPoint = com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(log, lat - 0.003), 16);
            mAMap.moveCamera(postCenterPoint);
            com.amap.api.maps.model.MarkerOptions postMarkerOption = new com.amap.api.maps.model.MarkerOptions();
            postMarkerOption.position(postPoint);
            postMarkerOption.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.eggla_icon_qishouweizhi)));
            mAMap.addMarker(postMarkerOption);
            // 设置骑手所在的位置信息
            initAddress2View(lat, log, tvPSAddress);
        }
    }

    /**
     * 初始化谷歌地图
     * @param aMap
     * @param tvPSAddress
     * @param bean
     */
    private void initGooglePostManPosition(Object aMap, TextView tvPSAddress, PostManLocationBean bean) {
        // 如果获取骑手成功
        if (aMap instanceof GoogleMap) {
            // Same steps as the AMap version, but only for a GoogleMap instance and with Google's
            // model classes.
            GoogleMap mAMap = (GoogleMap) aMap;
            // 初始化骑手点和地图中心点
            Double log = bean.getInfo().getLat();
            Double lat = bean.getInfo().getLng();
            LatLng gooPostPoint = new LatLng(log, lat);
            // 固定缩放比例
            float gooZoom = 16;
            // The 0.003 shift here differs from the 0.002 used for the shop in the Google branch
            // of convert.
            CameraUpdate point = CameraUpdateFactory.newLatLngZoom(new LatLng(log, lat - 0.003), gooZoom);
            mAMap.moveCamera(point);
            MarkerOptions gooproMarker = new MarkerOptions();
            gooproMarker.position(gooPostPoint);
            gooproMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.eggla_icon_qishouweizhi)));
            mAMap.addMarker(gooproMarker);
            // 设置骑手所在的位置信息
            initAddress2View(lat, log, tvPSAddress);
        }
    }

    /**
     * 根据时间戳获取格式化的时间
     * @param startTime
     * @return
     */
    private String getTime(long startTime){
        // A preference value of exactly "1" selects the month-and-day format; empty or any other
        // value uses timeStampYear6Date.
        String isPsOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (ValidateUtil.isNotNull(isPsOnlyShowMnthAndDay) && isPsOnlyShowMnthAndDay.equals("1"))
            return DateTimeUtils.timeStampMonthDate(startTime);
        else
            return DateTimeUtils.timeStampYear6Date(startTime);
    }

    /**
     * 根据经纬度获取位置信息并显示
     * @param lng
     * @param lat
     * @param textView
     */
    private void initAddress2View(double lng, double lat, TextView textView){
        // Takes longitude first. In Google mode it fills the text synchronously through the
        // platform Geocoder; otherwise an asynchronous AMap query sets the text later.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            googleMapgetAddress(lng, lat, textView);
        } else {
            GDMapgetAddress(lng, lat, textView);
        }
    }

    /**
     * Reverse-geocodes through AMap and writes the formatted address into the given text view from
     * the listener; a null result leaves the text unchanged.
     */
    private void GDMapgetAddress(double lng, double lat, final TextView textView) {
        // A GeocodeSearch of its own for each call, so the answer reaches this row's text view.
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A null result or address returns early, so the view keeps its previous text.
                if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
                RegeocodeAddress address1 = regeocodeResult.getRegeocodeAddress();
                LogUtils.eTag("FT获取地址", regeocodeResult.getRegeocodeAddress());
                textView.setText(address1.getFormatAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // LatLonPoint takes latitude first, the reverse of this method's parameter order.
        LatLonPoint point = new LatLonPoint(lat, lng);
        // 200 is the search radius and "autonavi" the coordinate type of the point; the answer
        // arrives through the listener set above.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Geocoder.getFromLocation blocks the calling thread, here the bind. It asks for at most one
     * result and shows its first address line.
     */
    private void googleMapgetAddress(double lng, double lat, TextView textView) {
        if (geocoder == null) {
            geocoder = new Geocoder(mContext, Locale.getDefault());
        }
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, lng, 1);
            // An empty result list leaves the text as it was; an empty address line or any
            // exception clears it to "".
            if (addressList != null && addressList.size() > 0) {
                //该地址可以从地址对象中获得
                String address = addressList.get(0).getAddressLine(0);
                if (ValidateUtil.isNotNull(address)) {
                    textView.setText(address);
                } else {
                    textView.setText("");
                }
            }
        } catch (Exception e) {
            textView.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Looks up the PackageInfo for the context's own package and returns its packageName. The
     * lookup's checked exception is declared as Exception, and the caller catches it.
     */
    private String getPackageName() throws Exception {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        return packageInfo.packageName;
    }
}
