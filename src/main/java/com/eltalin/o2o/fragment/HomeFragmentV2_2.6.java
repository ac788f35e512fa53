package com.eltalin.o2o.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.view.LoadListView;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1OneAdapter;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1TwoAdapter;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.adapter.home.ActivityMultiAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.PaotuiSettingsBean;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.baidushenghuo.views.MyRefreshLayout;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MyGridView;
import com.eltalin.o2o.bean.CityListBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.List;

/**
 * Home page fragment that loads shop-type grids, activities, banners, delivery settings and the
 * notice bar through ApiHomeActions, and shows or hides each section based on the result.
 */
public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, NavigationTabStrip.OnTabStripSelectedIndexListener,
        ViewPager.OnPageChangeListener, LoadListView.ILoadListener, IntroductionVPAdapter.OnIntroductionVPClickListener {
    private RecyclerView rl_huodong;
    private SharePreferenceUtils sharePreferenceUtils;
    private String hasStyle;
    private GridViewPager mGridViewPager;
    private HomeGridViewV1OneAdapter recommendShopTypeAdapter = null;
    private HomeGridViewV1TwoAdapter thirdShopTypeAdapter = null;
    private int shopTypeGridColumnCount = 5;
    private LinearLayout rl_activity_title;
    private ImageView image_tuijian1;
    private ImageView image_tuijian2;
    private ImageView image_tuijian3;
    private LinearLayout ll_tuijian;
    private MyGridView gv_recommend_shop_type;
    private LinearLayout ll_home_type1;
    private MyGridView gridview2;
    private Context mContext;
    private String province = "";
    private String city = "";
    private String county = "";

    // 三个轮播广告图集合
    private List<HomeAdvertBean.DataBean> topAdvertList = new ArrayList<>();//顶部显示轮播
    private List<HomeAdvertBean.DataBean> centerAdvertList = new ArrayList<>();//轮播菜单中间显示轮播
    private List<HomeAdvertBean.DataBean> bottomAdvertList = new ArrayList<>();//轮播菜单底部显示轮播
    private String size = "5";
    private List<ActivityBean.DataBean> dataBeans = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> thirdShopType = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> recommendShopType = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> recommendShopType2 = new ArrayList<>();
    private ActivityMultiAdapter activityMultiAdapter;
    /**
     * 消息内容
     */
    private TextView marqueeTv;
    private LinearLayout ll_affiche;
    private MyRefreshLayout mSwipeLayout;
    /**
     * Requests shop types for the current city and the stored lat/lng, then sorts them by type: 1
     * into the normal grid, 2 into the recommended area, 3 into the third row. When hasStyle is
     * "1" it also requests activities. The stored banner style must be an integer string, or
     * Integer.parseInt throws before any request is sent.
     */
    private void getHomeShopTypes() {

        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        int style = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getHomeShopTypeList("", city, lat, lng, style, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HomeShopTypeBean homeShopTypeBean = null;
                try {
                    homeShopTypeBean = new Gson().fromJson(responseInfo.result, HomeShopTypeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A body that is null or fails to parse is ignored here, and the lists keep their
                // previous content.
                if (homeShopTypeBean == null) {
                    return;
                }
                if (1 == homeShopTypeBean.getStatus()) {
                    // The lists are cleared only on status 1, so a response with an error status
                    // leaves the grids as they were.
                    if (normalShopType != null && normalShopType.size() > 0) {
                        normalShopType.clear();
                    }
                    if (recommendShopType != null && recommendShopType.size() > 0) {
                        recommendShopType.clear();
                    }
                    if (thirdShopType != null && thirdShopType.size() > 0) {
                        thirdShopType.clear();
                    }

                    if (homeShopTypeBean.getData() != null && homeShopTypeBean.getData().size() > 0) {
                        for (int i = 0; i < homeShopTypeBean.getData().size(); i++) {
                            if (homeShopTypeBean.getData().get(i) != null) {
                                // This is the same as type == 1. Entries whose type is not 1, 2 or
                                // 3, and null entries, are dropped.
                                if (1 - homeShopTypeBean.getData().get(i).getType() == 0) {
                                    normalShopType.add(homeShopTypeBean.getData().get(i));
                                } else if (2 - homeShopTypeBean.getData().get(i).getType() == 0) {
                                    recommendShopType.add(homeShopTypeBean.getData().get(i));
                                    recommendShopType2.add(homeShopTypeBean.getData().get(i));
                                } else if (3 - homeShopTypeBean.getData().get(i).getType() == 0) {
                                    thirdShopType.add(homeShopTypeBean.getData().get(i));
                                }
                            }
                        }
                        //处理一般分类
                        if (normalShopType.size() > 0) {
                            ll_home_type1.setVisibility(View.VISIBLE);
                            // Each page holds 10 items, which is two rows of
                            // shopTypeGridColumnCount (5) columns.
                            mGridViewPager.setPageSize(10).init(normalShopType);
                            // Height steps by row count: up to 5 items is one row (80), 6 to 10 is
                            // two rows (165), and more than 10 pages (175). For example, 7 items
                            // give 165.
                            if (normalShopType.size() > shopTypeGridColumnCount) {
                                if (normalShopType.size() > shopTypeGridColumnCount * 2) {
                                    setShopTypeHeight(175);
                                } else {
                                    setShopTypeHeight(165);
                                }
                            } else {
                                setShopTypeHeight(80);
                            }
                        } else {
                            ll_home_type1.setVisibility(View.GONE);
                        }
                        // The recommended area is handled only for hasStyle "0". With "1", the
                        // activity list below uses the same title row instead.
                        if ("0".equals(hasStyle)) {
                            //处理推荐分类
                            if (recommendShopType.size() > 0) {
                                rl_activity_title.setVisibility(View.VISIBLE);
                                // Exactly three items fill the three fixed image slots, and the
                                // grid is hidden.
                                if (recommendShopType.size() == 3) {
                                    ll_tuijian.setVisibility(View.VISIBLE);
                                    gv_recommend_shop_type.setVisibility(View.GONE);
                                    Glide.with(getActivity()).load(recommendShopType.get(0).getImageUrl())
                                            .error(com.eltalin.soudian.R.mipmap.ic_launcher).into(image_tuijian1);
                                    Glide.with(getActivity()).load(recommendShopType.get(1).getImageUrl())
                                            .error(com.eltalin.soudian.R.mipmap.ic_launcher).into(image_tuijian2);
                                    Glide.with(getActivity()).load(recommendShopType.get(2).getImageUrl())
                                            .error(com.eltalin.soudian.R.mipmap.ic_launcher).into(image_tuijian3);
                                } else if (recommendShopType.size() >= 3) {
                                    if (recommendShopType.size() % 2 == 0) {
                                        ll_tuijian.setVisibility(View.GONE);
                                        gv_recommend_shop_type.setVisibility(View.VISIBLE);
                                        gv_recommend_shop_type.setNumColumns(2);
                                    } else {
                                        ll_tuijian.setVisibility(View.VISIBLE);
                                        Glide.with(getActivity()).load(recommendShopType.get(0).getImageUrl())
                                                .error(com.eltalin.soudian.R.mipmap.ic_launcher).into(image_tuijian1);
                                        Glide.with(getActivity()).load(recommendShopType.get(1).getImageUrl())
                                                .error(com.eltalin.soudian.R.mipmap.ic_launcher).into(image_tuijian2);
                                        Glide.with(getActivity()).load(recommendShopType.get(2).getImageUrl())
                                                .error(com.eltalin.soudian.R.mipmap.ic_launcher).into(image_tuijian3);
                                        // The image loads above read indices 0 to 2 first. After
                                        // that, the same three items are removed so they do not
                                        // appear again in the grid.
                                        recommendShopType.remove(0);
                                        recommendShopType.remove(0);
                                        recommendShopType.remove(0);
                                        gv_recommend_shop_type.setVisibility(View.VISIBLE);
                                        gv_recommend_shop_type.setNumColumns(2);
                                    }
                                } else {
                                    ll_tuijian.setVisibility(View.GONE);
                                    gv_recommend_shop_type.setVisibility(View.VISIBLE);
                                    gv_recommend_shop_type.setNumColumns(2);
                                }
                                // This runs after any removal, so the grid shows the trimmed list.
                                recommendShopTypeAdapter.notifyDataSetChanged();
                            } else {
                                ll_tuijian.setVisibility(View.GONE);
                                gv_recommend_shop_type.setVisibility(View.GONE);
                            }
                        }
                        //设置第三排分类
                        if (thirdShopType.size() > 0) {
                            gridview2.setVisibility(View.VISIBLE);
                            // Column counts: 1, 2 and 3 items use that many columns, 4 items form
                            // a 2x2 grid, and 5 or more use 3 columns.
                            switch (thirdShopType.size()) {
                                case 1:
                                    gridview2.setNumColumns(1);
                                    break;
                                case 2:
                                    gridview2.setNumColumns(2);
                                    break;
                                case 3:
                                    gridview2.setNumColumns(3);
                                    break;
                                case 4:
                                    gridview2.setNumColumns(2);
                                    break;
                                default:
                                    gridview2.setNumColumns(3);
                                    break;
                            }
                            thirdShopTypeAdapter.notifyDataSetChanged();
                        } else {
                            gridview2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // For a status other than 1, the server's error text is shown and the lists
                    // are not changed.
                    ToastUtil.showToast(getActivity(), homeShopTypeBean.getError());
                }
                // The pull-to-refresh spinner is stopped on both success and network failure.
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(),
                        getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
        //获取活动
        if ("1".equals(hasStyle)) {
            ApiHomeActions.getShopTypeActivity(city, lat, lng, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result != null) {
                        ActivityBean activityBean = null;
                        try {
                            activityBean = new Gson().fromJson(responseInfo.result, ActivityBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (activityBean == null) return;
                        if (1 == activityBean.getStatus()) {
                            // Clearing before adding keeps repeated refreshes from duplicating
                            // activities.
                            if (dataBeans.size() > 0) {
                                dataBeans.clear();
                            }
                            if (activityBean.getData() != null && activityBean.getData().size() > 0) {
                                rl_activity_title.setVisibility(View.VISIBLE);
                                rl_huodong.setVisibility(View.VISIBLE);
                                dataBeans.addAll(activityBean.getData());
                                activityMultiAdapter.notifyDataSetChanged();
                            } else {
                                // An empty activity list hides both the title row and the list.
                                rl_activity_title.setVisibility(View.GONE);
                                rl_huodong.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(mContext, activityBean.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failure is only logged, and the activity section keeps its last state.
                    DebugUtils.print("homeShopTypes" + e.getMessage() + s);
                }
            });
        }
    }

    /***
     * 获取跑腿配送
     ***/
    private void getPTPSMoney() {
        ApiHomeActions.getPaotuiSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PaotuiSettingsBean settingsBean = new Gson().fromJson(responseInfo.result,
                        PaotuiSettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getData() != null &&
                            settingsBean.getData().size() > 0) {
                        for (int i = 0; i < settingsBean.getData().size(); i++) {
                            PaotuiSettingsBean.DataBean dataBean = settingsBean.getData().get(i);
                            if (dataBean != null) {
                                if (7 - dataBean.getCode() == 0) {
                                    SharePreferenceMethodUtils.putShopDeliveryValue(dataBean.getVal());
                                    SharePreferenceMethodUtils.putShopDeliveryRange(dataBean.getRang());
                                    SharePreferenceMethodUtils.putShopDeliveryPre(dataBean.getPre());
                                }
                            }
                        }
                    }
                }
            }

            // A failure leaves the previously stored delivery values unchanged.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    /**
     * Loads the top, center and bottom banners for the current area. No request is sent while city
     * is empty.
     */
    private void getBanner() {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        int style = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getAdvertList(province, city, county, lat, lng, style, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("轮播图",responseInfo.result);
                HomeAdvertBean advertBean = null;
                try {
                    advertBean = new Gson().fromJson(responseInfo.result, HomeAdvertBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (advertBean == null) {
                    return;
                }
                if (1 == advertBean.getStatus()) {
                    // Auto-scrolling stops before the banner lists are changed and restarts only
                    // after all three views have been refilled.
                    stopAuto();
                    if (topAdvertList != null && topAdvertList.size() > 0) {
                        topAdvertList.clear();
                    }
                    if (centerAdvertList != null && centerAdvertList.size() > 0) {
                        centerAdvertList.clear();
                    }
                    if (bottomAdvertList != null && bottomAdvertList.size() > 0) {
                        bottomAdvertList.clear();
                    }
                    //处理数据
                    if (advertBean.getData() != null && advertBean.getData().size() > 0) {
                        for (int i = 0; i < advertBean.getData().size(); i++) {
                            // Type 1 goes to the top banner, 2 to the center and 3 to the bottom.
                            // Other types are dropped.
                            if (1 == advertBean.getData().get(i).getType()) {
                                topAdvertList.add(advertBean.getData().get(i));
                            } else if (2 == advertBean.getData().get(i).getType()) {
                                centerAdvertList.add(advertBean.getData().get(i));
                            } else if (3 == advertBean.getData().get(i).getType()) {
                                bottomAdvertList.add(advertBean.getData().get(i));
                            }
                        }
                    }
                    // These are called even when the response has no data, so each banner receives
                    // its emptied list.
                    setHeadData();
                    setCenterData();
                    setBottomData();
                    startBannerAuto();
                }
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(),
                        getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取首页公告
     */
    protected void getNote() {
        // The notice text comes from the first entry returned by the city list call.
        ApiHomeActions.getCityList("-10", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("获取公告" + responseInfo.result.toString());
                CityListBean homeNewsBean = new Gson().fromJson(responseInfo.result, CityListBean.class);

                if (1 == homeNewsBean.getStatus()) {
                    if (homeNewsBean.getData() != null && homeNewsBean.getData().size() > 0) {
                        // Only the first entry's descs is shown. If descs is empty, the notice bar
                        // is hidden.
                        if (!TextUtils.isEmpty(homeNewsBean.getData().get(0).getDescs())) {
                            ll_affiche.setVisibility(View.VISIBLE);
                            marqueeTv.setText(homeNewsBean.getData().get(0).getDescs());
                            // 设置滚动效果
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            marqueeTv.setSingleLine(true);
                            marqueeTv.setSelected(true);
                            marqueeTv.setFocusable(true);
                            marqueeTv.setFocusableInTouchMode(true);
                        } else {
                            ll_affiche.setVisibility(View.GONE);
                        }
                    } else {
                        ll_affiche.setVisibility(View.GONE);
                    }
                } else {
                    // For a status other than 1, the bar is hidden and the server's error text is
                    // shown.
                    ll_affiche.setVisibility(View.GONE);
                    ToastUtil.showToast(getActivity(), homeNewsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure is only printed, and the notice bar keeps its current visibility.
                e.printStackTrace();
            }
        });
    }
}
