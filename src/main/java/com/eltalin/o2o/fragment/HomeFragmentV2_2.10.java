package com.eltalin.o2o.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.adapter.ShopListBaseAdapter;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.SHOPLIST_TYPE;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.TimeGoodsView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NavigationTabStrip.OnTabStripSelectedIndexListener, ViewPager.OnPageChangeListener, LoadListView.ILoadListener, IntroductionVPAdapter.OnIntroductionVPClickListener {
    private EgglaHomeIndustryView ehEhiv;
    private LinearLayout ll_allshaixuan_float, ll_comprehensive_float;
    private TextView tv_xiaoliang_float, tv_peisong_float;
    private ViewPager vp_advert_center;
    public LoadListView lv_recommend_shop;
    private LinearLayout  ll_order_status;
    private LinearLayout ll_order_status2;
    private LinearLayout ll_collapse;
    private LinearLayout ll_affiche;
    private LinearLayout ll_edit;
    private LinearLayout ll_top;
    private EditText et_search_content;
    private ImageView iv_main_right;
    private TextView tv_off;
    private RelativeLayout rl_home_center_advert;
    private RelativeLayout rl_home_bottom_advert;
    private TimeGoodsView timeGoodsView;

    private TextView tvNearbuyShop, tvCountryShop;
    private View list_header_2;

    private IntroductionVPAdapter bottomAdvertAdpter;
    private ViewPager viewpager_bottom;
    private CircleIndicator indicator_introduction_bottom;


    private TextView tv_comprehensive, tv_xiaoliang, tv_peisong, tv_shaixuan;

    private ShopListBaseAdapter adapter;

    /**
     * Pages start at 1, and every reload of the recommendations resets to it.
     */
    private int page = 1;
    private String size = "5";
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Defaults to the comprehensive order until a sort tab is tapped.
     */
    private String orderType = SORT_TYPE.ZONGHE;
    /**
     * "" means no filter. Otherwise it holds comma-terminated child ids from FlowPopWindow.
     */
    private String filterType = "";
    /**
     * Backs the three recommend images by index 0 to 2. A shorter list makes those taps do
     * nothing.
     */
    private List<HomeShopTypeBean.DataBean> recommendShopType2 = new ArrayList<>();
    private Context mContext;
    private ImageView image_tuijian1, image_tuijian2, image_tuijian3;
    /**
     * Request code used when opening the system location settings.
     */
    private int GPS_REQUEST_CODE = 10; //gps开关请求码
    private AMapLocationClient mLocationClient;
    /**
     * Chooses the nearby (DEFAULT) or country list and whether list_header_2 is attached.
     */
    private int shopListType = SHOPLIST_TYPE.DEFAULT;
    private SharePreferenceUtils sharePreferenceUtils;
    private boolean hasMsgBtn = false;
    private String hasShopImageIsBigIcon;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.et_search_content:
                HomeSearchUtils.gotoNweSearch(getActivity());
                break;
            case R.id.image_tuijian1:
                try {
                    // 是否外链：0-否；1-是
                    if (1 - recommendShopType2.get(0).getIsLink() == 0) {
                        doLink(recommendShopType2.get(0));
                        return;
                    }
                } catch (Exception e) {
                    // 没有对应的推荐分类时忽略点击
                }
                break;

            case R.id.image_tuijian2:
                try {
                    // 是否外链：0-否；1-是
                    if (1 - recommendShopType2.get(1).getIsLink() == 0) {
                        doLink(recommendShopType2.get(1));
                        return;
                    }
                } catch (Exception e) {
                    // 没有对应的推荐分类时忽略点击
                }
                break;
            case R.id.image_tuijian3:
                try {
                    // 是否外链：0-否；1-是
                    if (1 - recommendShopType2.get(2).getIsLink() == 0) {
                        doLink(recommendShopType2.get(2));
                        return;
                    }
                } catch (Exception e) {
                    // 没有对应的推荐分类时忽略点击
                }
                break;
            // The country list is shown without list_header_2 and the nearby list with it. Both
            // tabs then reload the recommendations with the new shopListType.
            case R.id.ll_country_shop:
                shopListType = SHOPLIST_TYPE.COUNTRY;
                tvNearbuyShop.setTextColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                tvCountryShop.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                // 请求接口
                lv_recommend_shop.removeHeaderView(list_header_2);
                getRecommend();
                break;
            case R.id.ll_nearbuy_shop:
                shopListType = SHOPLIST_TYPE.DEFAULT;
                tvNearbuyShop.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                tvCountryShop.setTextColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                lv_recommend_shop.addHeaderView(list_header_2);
                getRecommend();
                break;

            case R.id.ll_order_status:
                ll_order_status.setVisibility(View.GONE);
                ll_order_status2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_collapse:
                ll_order_status.setVisibility(View.VISIBLE);
                ll_order_status2.setVisibility(View.GONE);
                break;
            // This only recolours the tabs and opens the sort popup. Neither orderType nor page
            // changes here.
            case R.id.ll_comprehensive_float:
            case R.id.tv_comprehensive:
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                showShaiXuanPopupWindow(ll_top);
                break;
            case R.id.ll_allshaixuan_float:
            case R.id.tv_shaixuan:
                FlowPopWindow flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(ll_top);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> list) {
                        // filterType becomes the selected child ids joined with a trailing comma.
                        // Example: ids 3 and 7 give "3,7,". No selection gives "", which means no
                        // filter.
                        StringBuilder builder = new StringBuilder();
                        for (FiltrateBean filtrateBean : list) {
                            List<FiltrateBean.Children> children = filtrateBean.getChildren();
                            for (int i = 0; i < children.size(); i++) {
                                FiltrateBean.Children child = children.get(i);
                                if (child.isSelected) {
                                    builder.append(child.id + ",");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(builder.toString())) {
                            filterType = builder.toString();
                        } else {
                            filterType = "";
                        }
                        getRecommend();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> list) {
                        filterType = "";
                        getRecommend();
                    }
                });
                break;
            case R.id.tv_peisong_float:
            case R.id.tv_peisong:
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_peisong_float.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang_float.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                // Switching the sort goes back to page 1 so the list restarts under the new order.
                // "2" is the order for this tab and "3" for the sales tab.
                page = 1;
                orderType = "2";
                getRecommend();
                break;

            case R.id.tv_xiaoliang_float:
            case R.id.tv_xiaoliang:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang_float.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));

                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong_float.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = "3";
                getRecommend();
                break;
            case R.id.tv_off:
                ll_affiche.setVisibility(View.GONE);
                break;
            case R.id.ll_edit:
            case R.id.header_location_ll_edit:
            case R.id.header_location_et_search_content:
                HomeSearchUtils.gotoNweSearch(getActivity());
                break;

            case R.id.iv_main_right:
                // This icon acts as the message button when hasMsgBtn is set or
                // hasShopImageIsBigIcon is "1"; otherwise it opens search. Without an access
                // token, the stored token and password are blanked before going to login.
                if (hasMsgBtn ||
                        (ValidateUtil.isNotNull(hasShopImageIsBigIcon) && hasShopImageIsBigIcon.equals("1"))) {
                    if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                        SharePreferenceMethodUtils.putAccessToken("");
                        SharePreferenceMethodUtils.putPassWord("");
                        LoginUtils.gotoLogin(getContext());
                    } else {
                        getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                    }
                } else {
                    HomeSearchUtils.gotoNweSearch(getActivity());
                }
                break;
            case R.id.txt_location:
            case R.id.header_location_tv_location:
                // With the international flag "1" (case-insensitive), address selection opens
                // directly and no location permission is asked. Otherwise the nearby-address flow
                // needs location permission first.
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                    getContext().startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                } else {
                    requestPermissions();
                }
                break;
            default:
                break;
        }
    }


    private static final String[] mLocationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Coarse and fine location are asked together. An explanation dialog comes before the system
     * request, and a denial simply leaves the user on this screen.
     */
    private void requestPermissions() {
        if (PermissionsUtil.hasPermission(getContext(), mLocationPermissions)) {
            CitySelectUtils.gotoNearbyAddress(getActivity());
        } else {
            DialogFactory.showMessageDialog(getContext(),
                    GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.notifyTitle),
                    GetTextUtil.getResText(getContext(), R.string.NeedLocationPremission), true, true,
                    new DialogFactory.MessageDialogCallBack() {
                        @Override
                        public void onCancle(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk(DialogInterface dialog) {
                            dialog.dismiss();
                            PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permissions) {
                                    CitySelectUtils.gotoNearbyAddress(getActivity());
                                }

                                @Override
                                public void permissionDenied(String[] permissions) {

                                }
                            }, mLocationPermissions);
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so a fragment that never subscribed is left alone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * A pull-to-refresh reloads everything from page 1. The GPS check runs on every refresh, so
     * the prompt can appear again each time while GPS is off.
     */
    @Override
    public void onRefresh() {
        page = 1;

        checkGPSIsOpen();

        getPTPSMoney();
        getPlatformGames();
        getBanner();
        getIngOrder();
        getRecommend();
        getPreferenceShopList();
        getHomeShopTypes();


        if (ehEhiv != null) {
            ehEhiv.onRefresh();
        }
        if (timeGoodsView != null) {
            timeGoodsView.refresh();
        }

        SysSettingUtils.getSysApiVersion(getActivity());
    }


    /**
     * 检测gps
     */
    private void checkGPSIsOpen() {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // 是否开启GPS定位
        isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isOpen) {
            // The dialog cannot be cancelled, so the user must pick cancel or settings. The
            // settings screen is started from this fragment with GPS_REQUEST_CODE, so its result
            // returns to this fragment.
            new AlertDialog.Builder(getContext())
                    .setTitle(com.eltalin.common.R.string.notifyTitle)
                    .setMessage(com.eltalin.common.R.string.gpsNotifyMsg)
                    .setNegativeButton(com.eltalin.common.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.setting,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, GPS_REQUEST_CODE);
                                }
                            }).setCancelable(false).show();
        }
    }

    /**
     * A lat/lng saved by the user takes precedence over a fresh device fix. Only when either value
     * is empty is a one-shot, high-accuracy location requested.
     */
    private void juli() {
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            doDistance(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));
        } else {
            try {
                mLocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            //  设置 option
            mLocationClient.setLocationOption(mLocationOption);
            //  设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Fixes that are null or fail ValidateUtil.isLatLng are ignored, so the list
                    // keeps no distances until a usable fix arrives.
                    if (null != aMapLocation && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        doDistance(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
            });
            mLocationClient.startLocation();
        }
    }

    /**
     * Fills in length and delivery price only for shops whose length is still null, so shops
     * already measured keep their values. Returns without notifying the adapter when
     * ValidateUtil.isAbsList rejects the list.
     */
    private void doDistance(Double lat, Double lng) {
        if (!ValidateUtil.isAbsList(dataBeanList)) {
            return;
        }
        for (int i = 0; i < dataBeanList.size(); i++) {

            if (dataBeanList.get(i) != null && dataBeanList.get(i).getLength() == null) {
                double shopLat = dataBeanList.get(i).getLat();

                double shopLng = dataBeanList.get(i).getLng();

                // 是否开启瑞丁配送
                if ((1 - SharePreferenceMethodUtils.getIsRedingDistance()) == 0) {
                    if (SysSettingUtils.isOverVersion(getContext(), "4.4.55")) {
                        continue;
                    }
                }

                double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(
                        new NaviLatLng(shopLat, shopLng),
                        new NaviLatLng(lat, lng)));

                calPSMoney(distance, i);
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 计算配送费用
     */
    private void calPSMoney(double distance, int position) {

        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        dataBeanList.get(position).setLength(distance);
        // 如果店铺设置了 使用店铺配送规则
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
            // 配送费
            Double distancePrice = 0.0;

            // Type 3 uses each shop's own rule. Example: withinDistance 3, distance 4.2, fixedCost
            // 5, oneKmCost 2. The excess 1.2 rounds up to 2, so the price is 5 + 2*2 = 9. At or
            // under withinDistance the price is just fixedCost.
            if (distance > dataBeanList.get(position).getWithinDistance()) {
                Double lestDistance = Math.ceil(JYMathDoubleUtils.sub(distance, dataBeanList.get(position).getWithinDistance())); // 计算超出的部分,上取整
                distancePrice = JYMathDoubleUtils.add(dataBeanList.get(position).getFixedCost(),
                        JYMathDoubleUtils.mul(lestDistance, dataBeanList.get(position).getOneKmCost())
                );
            } else {
                distancePrice = dataBeanList.get(position).getFixedCost();
            }

            dataBeanList.get(position).setDistancePrice(distancePrice);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
            // 配送费
            String distancePrice = sharePreferenceUtils.getString("shopDeliveryPriceValue", "0");
            String distanceStr = sharePreferenceUtils.getString("shopDeliveryPriceRange", "0");
            String beiDistanceStr = sharePreferenceUtils.getString("shopDeliveryPricePre", "0");
            Double allDistancePrice = JYMathDoubleUtils.str2Double(distancePrice);
            Double allDistance = JYMathDoubleUtils.str2Double(distanceStr);
            Double beiDistance = JYMathDoubleUtils.str2Double(beiDistanceStr);
            if (distance > allDistance) {
                Double lestDistance = Math.ceil(JYMathDoubleUtils.sub(distance, allDistance)); // 计算超出的部分,上取整
                distancePrice = JYMathDoubleUtils.round(
                        JYMathDoubleUtils.add(allDistancePrice, JYMathDoubleUtils.mul(lestDistance, beiDistance)), 1)
                        + "";
            }

            // If the price string does not parse, the price falls back to 0.0.
            try {
                dataBeanList.get(position).setDistancePrice(JYMathDoubleUtils.str2Double(distancePrice));
            } catch (Exception e) {
                dataBeanList.get(position).setDistancePrice(0.0);
            }
        }
    }


    private List<HomeAdvertBean.DataBean> centerAdvertList = new ArrayList<>();

    private IntroductionVPAdapter centerAdvertAdpter;
    private CircleIndicator ci_advert_center;

    /**
     * Notifies the previous adapter first. A non-empty list then gets a fresh adapter bound to the
     * pager and indicator; an empty or null list hides the center block.
     */
    private void setCenterData() {
        if (centerAdvertAdpter != null) {
            centerAdvertAdpter.notifyDataSetChanged();
        }

        if (centerAdvertList != null && centerAdvertList.size() > 0) {
            centerAdvertAdpter = new IntroductionVPAdapter(mContext, centerAdvertList);
            centerAdvertAdpter.setOnIntroductionClickListener(this);
            vp_advert_center.setAdapter(centerAdvertAdpter);
            ci_advert_center.setViewPager(vp_advert_center);
            rl_home_center_advert.setVisibility(View.VISIBLE);
        } else {
            rl_home_center_advert.setVisibility(View.GONE);
        }
    }


    private List<HomeAdvertBean.DataBean> bottomAdvertList = new ArrayList<>();

    private void setBottomData() {
        // The bottom banner shows only when getHasBotBanner() is "1" and the list is non-empty; in
        // every other case the block is hidden.
        if ("1".equals(SharePreferenceMethodUtils.getHasBotBanner())) {
            if (bottomAdvertAdpter != null) {
                bottomAdvertAdpter.notifyDataSetChanged();
            }

            if (bottomAdvertList != null && bottomAdvertList.size() > 0) {
                bottomAdvertAdpter = new IntroductionVPAdapter(mContext, bottomAdvertList);
                bottomAdvertAdpter.setOnIntroductionClickListener(this);
                viewpager_bottom.setAdapter(bottomAdvertAdpter);
                indicator_introduction_bottom.setViewPager(viewpager_bottom);
                rl_home_bottom_advert.setVisibility(View.VISIBLE);
            } else {
                rl_home_bottom_advert.setVisibility(View.GONE);
            }
        } else {
            rl_home_bottom_advert.setVisibility(View.GONE);
        }
    }

}
