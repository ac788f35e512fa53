package com.eltalin.o2o.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.views.CircleImageView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.adapter.BigImgShopListAdapter;
import com.eltalin.o2o.adapter.HomeMeituanShopListAdapterV2;
import com.eltalin.o2o.adapter.HomeShopListAdapterV2;
import com.eltalin.o2o.adapter.ShopListBaseAdapter;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, NavigationTabStrip.OnTabStripSelectedIndexListener,
        ViewPager.OnPageChangeListener, LoadListView.ILoadListener, IntroductionVPAdapter.OnIntroductionVPClickListener {
    private ImageView iv_main_right;

    /**
     * PermissionUtils.isGranted requires every listed permission, so lacking either one triggers
     * the request flow.
     */
    private static final String[] mLocationPermissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private String userName = "";
    private String city = "";

    private ViewPager vp_advert_top;
    private IntroductionVPAdapter topAdvertAdapter;
    private List<HomeAdvertBean.DataBean> topAdvertList = new ArrayList<>();

    public LoadListView lv_recommend_shop;
    private ShopListBaseAdapter adapter;

    private String hasStyle;

    private String address;
    private String size = "5";
    private String schoolId = "0";
    private SharePreferenceUtils sharePreferenceUtils;

    private TextView tv_location;
    private TextView headerLocationTvLocation;

    private LinearLayout ll_order_status, ll_order_status2;
    private TextView tv_order_status_name, tv_order_time;
    private CircleImageView iv_order_head, iv_order_head2;


    private void initTopIcon() {
        IconUtil.getIconList(getContext(), 5, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> beans) {
                LogUtils.eTag("首页图标", beans);
                for (IconBean.DataBean dataBean : beans) {
                    // Checked for null before comparing, since unboxing a null Integer would
                    // throw.
                    if (dataBean.getIconNo() != null && dataBean.getIconNo() == 0) {
                        // An icon numbered 0 becomes the right-hand drawable of the location
                        // label.
                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // setCompoundDrawables draws using the drawable's own
                                        // bounds, so they are set first to a 20dp square.
                                        resource.setBounds(0, 0, getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_20), getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_20));
                                        tv_location.setCompoundDrawables(null, null, resource, null);
                                    }
                                });
                    } else {
                        // Of the other icons, only one with link type 25 and a non-null link code
                        // shows the top-right button. A failed icon request hides that button.
                        if (dataBean.getLinkType() != null && dataBean.getLinkCode() != null) {
                            if (dataBean.getLinkType() == 25) {
                                Glide.with(getContext())
                                        .load(dataBean.getImageUrl())
                                        .into(iv_main_right);
                                iv_main_right.setVisibility(View.VISIBLE);
                                iv_main_right.setOnClickListener(HomeFragmentV2_2.this);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFiled(boolean isShowTip) {
                iv_main_right.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Order matters here. The city and address must be resolved before the city-dependent
     * requests, and submitUtils and the style are set up before the lists load.
     */
    private void initData() {
        submitUtils = new OperatingSubmitUtils();
        hasStyle = SharePreferenceMethodUtils.getHasStyle();
        // An empty stored value replaces the initial "0".
        schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
        address = sharePreferenceUtils.getString("userSelectedAddress", "");

        if (SharePreferenceMethodUtils.getUserHasSysNotice().equals("1")) {
            getNote();
        }

        userName = SharePreferenceMethodUtils.getShareUserName();

        // A city already set is kept; otherwise the stored location city is used, then a fixed
        // default.
        if (TextUtils.isEmpty(city))
            city = sharePreferenceUtils.getString("userLocationCity", "济南");

        city = sysCommon.convertSHI(city);
        if (!StringUtils.isEmpty(city)) {
            // Address precedence is the user-selected address, then the stored location address if
            // the city is unchanged, then the city name itself.
            if (TextUtils.isEmpty(address)) {
                String oldCity = sharePreferenceUtils.getString("userLocationCity", "");
                if (city.equalsIgnoreCase(oldCity)) {
                    address = sharePreferenceUtils.getString("userLocationAddress", "");
                } else {
                    address = city;
                }
            }
            tv_location.setText(address);
            if (headerLocationTvLocation != null) {
                headerLocationTvLocation.setText(address);
            }
            // Written back so later screens and launches reuse the displayed address.
            sharePreferenceUtils.putString("userLocationAddress", tv_location.getText().toString());
        } else {
            CitySelectUtils.gotoCityList(getActivity(), "home");
        }
        initAdapterStyle();

        getHomeShopTypes();
        getIngOrder();

        // Games, preferred shops, banners and recommendations need a city. Shop types and the
        // ongoing order are requested regardless.
        if (ValidateUtil.isNotNull(city)) {
            getPlatformGames();
            getPreferenceShopList();
            getBanner();
            getRecommend();
        }

        initLocation();
        //获取是否可查看红包
        showRedPacket();

        SysSettingUtils.getSysApiVersion(getActivity());

        checkGPSIsOpen();

        getPTPSMoney();

        // Only ACTION_UP is inspected, using the press position the adapter recorded earlier.
        vp_advert_top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                boolean flag = false;
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        flag = topAdvertScrollEndToEnd(event.getRawX());
                        break;
                }
                return flag;
            }
        });
    }

    /**
     * When location permission is missing, an explanation dialog is shown first. Cancelling or
     * denying leaves the location untouched. Once permission is granted, or already held, the flag
     * value "1" selects international location and anything else selects domestic.
     */
    private void initLocation() {
        if (!PermissionUtils.isGranted(mLocationPermissions)) {
            DialogFactory.showMessageDialog(getContext(), GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.notifyTitle),
                    GetTextUtil.getResText(getContext(), com.eltalin.soudian.R.string.NeedLocationPremission),
                    true,
                    true,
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
                                            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                                                setInternationalLocation();
                                            } else {
                                                setLocation();
                                            }
                                        }

                                        @Override
                                        public void permissionDenied(String[] permissions) {
                                        }
                                    },
                                    mLocationPermissions);
                        }
                    });
        } else {
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                setInternationalLocation();
            } else {
                setLocation();
            }
        }
    }

    /**
     * Wraps the top banner around at its ends. A swipe toward the previous page on the first page
     * jumps to the last page, and a swipe toward the next page on the last page jumps to the
     * first. Returns true only when it made that jump, so the touch listener consumes the event.
     * For example, on page 0 with the press at x=100 and release at x=150, the 50 px drag exceeds
     * 30 and the pager moves to the last page.
     */
    private boolean topAdvertScrollEndToEnd(float x) {
        boolean flag = false;

        if (topAdvertAdapter == null || vp_advert_top == null)
            return flag;
        if (!ValidateUtil.isAbsList(topAdvertList))
            return flag;

        float actionDownRawX = topAdvertAdapter.getActionDownRawX();
        // A press position of 0 or less counts as not recorded, so a press at exactly x=0 is
        // ignored as well.
        if (actionDownRawX <= 0)
            return flag;
        // Cleared before the page checks, so each recorded press is used by at most one release.
        topAdvertAdapter.clearActionDownRawX();

        int maxItem = topAdvertList.size() - 1;
        int currentItem = vp_advert_top.getCurrentItem();
        // Middle pages fall through with false so the ViewPager pages normally. With a single
        // banner, maxItem is 0 and either jump lands back on the same page.
        if (currentItem == 0 || currentItem == maxItem) {
        } else {
            flag = false;
            return flag;
        }

        if (currentItem == 0 && (x - actionDownRawX) > 30) {
            vp_advert_top.setCurrentItem(maxItem);
            flag = true;
        } else if (currentItem == maxItem && (actionDownRawX - x) > 30) {
            vp_advert_top.setCurrentItem(0);
            flag = true;
        }

        return flag;
    }

    private OperatingSubmitUtils submitUtils = null;

    /**
     * Shows the first in-progress order in the status bar. Without an access token both bars are
     * hidden and polling is never restarted. Otherwise polling stops for the request and restarts
     * on both success and failure, so one failed call does not end the cycle.
     */
    private void getIngOrder() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            ll_order_status.setVisibility(View.GONE);
            ll_order_status2.setVisibility(View.GONE);
            return;
        }
        stopOrderAuto();

        ApiHomeActions.getIndexOrderShow(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取进行中订单", responseInfo.result);
                OrderListBean orderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (1 == orderListBean.getStatus()) {
                    if (orderListBean.getData() != null && orderListBean.getData().size() > 0) {
                        ll_order_status.setVisibility(View.VISIBLE);
                        ll_order_status2.setVisibility(View.GONE);
                        OrderListBean.DataBean dataBean = orderListBean.getData().get(0);
                        // Text, images and the click handler are set only while the activity is
                        // alive. The visibility changes above run either way.
                        if (!ValidateUtil.isDestroy(getActivity())) {
                            tv_order_status_name.setText(dataBean.getOrderStatusName());
                            tv_order_time.setText(getResources().getString(com.eltalin.soudian.R.string.Estimated_Delivery) +
                                    DateTimeUtils.getTimeString3(Long.parseLong(dataBean.getZiQuTime())));
                            if (!TextUtils.isEmpty(dataBean.getPostManUsername()) && ValidateUtil.isNotNull(dataBean.getPostmanImageUrl())) {
                                // Loaded through the application context so the request does not
                                // depend on this fragment's lifecycle. Errors are swallowed and
                                // the avatars keep their previous image. Both are loaded only when
                                // a postman name and an image URL are present.
                                try {
                                    Glide.with(MyApplication.getInstance()).load(dataBean.getPostmanImageUrl())
                                            .error(com.eltalin.soudian.R.drawable.icon_postman_default_head)
                                            .into(iv_order_head);
                                    Glide.with(MyApplication.getInstance()).load(dataBean.getPostmanImageUrl())
                                            .error(com.eltalin.soudian.R.drawable.icon_postman_default_head)
                                            .into(iv_order_head2);
                                } catch (Exception e) {
                                }
                            }

                            ll_order_status2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderUtils.gotoOrderListDetail(getActivity(), dataBean.getOrderNo(), dataBean.getOrderStatus(), false);
                                }
                            });
                        }
                    } else {
                        ll_order_status.setVisibility(View.GONE);
                        ll_order_status2.setVisibility(View.GONE);
                    }
                } else {
                    ll_order_status.setVisibility(View.GONE);
                    ll_order_status2.setVisibility(View.GONE);
                }

                startOrderAuto();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                startOrderAuto();
            }
        });
    }

    /**
     * Style id 11 or 12 gives the big-image list and 13 gives the Meituan-style list; null or any
     * other id gives the default list. If the style request fails, the local sysCommon flags
     * choose instead. Every non-big-image style removes list dividers, and setAdapter runs on both
     * paths.
     */
    private void initAdapterStyle() {
        StyleUtils.getStyleSetting(4, 5, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                Integer styleValueId = dataBean.getStyleValueId();
                if (styleValueId != null) {
                    switch (styleValueId) {
                        case 11:
                            adapter = new BigImgShopListAdapter(getActivity());
                            break;
                        case 12:// 风格2列表（大图）
                            adapter = new BigImgShopListAdapter(getActivity());
                            break;
                        case 13:// 风格3列表（美团4）
                            lv_recommend_shop.setDividerHeight(0);
                            adapter = new HomeMeituanShopListAdapterV2(getActivity());
                            break;
                        default:// 风格1列表
                            lv_recommend_shop.setDividerHeight(0);
                            adapter = new HomeShopListAdapterV2(getActivity());
                            break;
                    }
                } else {
                    lv_recommend_shop.setDividerHeight(0);
                    adapter = new HomeShopListAdapterV2(getActivity());
                }

                setAdapter();
            }

            @Override
            public void onFiled(boolean isShowTip) {
                if (sysCommon.isBigImgShopList()) {
                    adapter = new BigImgShopListAdapter(getActivity());
                } else if (sysCommon.isMeiTuanStyle()) {
                    lv_recommend_shop.setDividerHeight(0);
                    adapter = new HomeMeituanShopListAdapterV2(getActivity());
                } else {
                    lv_recommend_shop.setDividerHeight(0);
                    adapter = new HomeShopListAdapterV2(getActivity());
                }

                setAdapter();
            }
        });

    }
}
