/*
 * Runs the home screen as one list whose header views hold advert carousels, shop-category grids,
 * activity panels, a preferred-shop strip and a sort/filter bar, with nearby shops paged beneath
 * them. onCreateView picks a layout, initView binds and wires views, and initData restores the
 * saved location and starts the network loads. A location fix, from the AMap client or the
 * platform Geocoder, updates city and reloads the sections. Fields such as city, page, orderType,
 * filterType and shopListType, plus the saved lat/lng, feed each request. Two handlers rotate the
 * adverts every 5 seconds and poll the in-progress order every 30 seconds.
 */
package com.eltalin.o2o.fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.amap.api.location.AMapLocationClient;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1Adapter;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1OneAdapter;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1TwoAdapter;
import com.eltalin.baidushenghuo.adapter.HomeHuoDongRecylerViewAdapter;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.adapter.home.ActivityMultiAdapter;
import com.eltalin.baidushenghuo.adapter.home.PreferenceShopListAdapter;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.HuoDongImageListBean;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.baidushenghuo.views.MyRefreshLayout;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.common.widget.MyGridView;
import com.eltalin.o2o.adapter.ShopListBaseAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.data.SHOPLIST_TYPE;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.TimeGoodsView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import android.util.SparseArray;
import android.widget.AbsListView;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.eltalin.common.utils.ColorUtil;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.utils.GetTextUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.adapter.BigImgShopListAdapter;
import com.eltalin.o2o.adapter.HomeMeituanShopListAdapterV2;
import com.eltalin.o2o.adapter.HomeShopListAdapterV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.AdapterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.eltalin.baidushenghuo.manager.HuodongLayoutManager;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.views.GridViewPager.GridItemClickListener;
import com.eltalin.o2o.utils.ShopUtils;
import android.location.Address;
import android.location.Geocoder;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.utils.JYMathDoubleUtils;
import com.common.view.LocationPopWindow;
import com.eltalin.baidushenghuo.utils.GPSLocationUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import java.io.IOException;
import java.util.Locale;
import android.widget.Toast;
import com.eltalin.baidushenghuo.bean.PaotuiSettingsBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.o2o.bean.CityListBean;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import android.Manifest;
import android.app.AlertDialog;
import android.location.LocationManager;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import com.amap.api.navi.model.NaviLatLng;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.LoginUtils;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import com.blankj.utilcode.util.ToastUtils;
import com.common.TouchDelegate.Tools;
import com.common.utils.ObjectUtils;
import com.eltalin.baidushenghuo.activity.home.RecommendShopListActivity;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.bean.home.HomeRichTextBean;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.o2o.bean.ShopInfoBean;
import com.eltalin.o2o.utils.EasyInfoUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopListUtils;
import com.eltalin.o2o.utils.ShopTypeLinkUtils;

/**
 * The fragment is itself the click listener for its buttons and tabs, the pull-to-refresh listener
 * (onRefresh), the load-more callback of the shop list (onLoad) and the advert click listener
 * (onIntroductionClick); the tab-strip and page-change callbacks it implements have empty bodies.
 */
public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
        , NavigationTabStrip.OnTabStripSelectedIndexListener, ViewPager.OnPageChangeListener, LoadListView.ILoadListener
        , IntroductionVPAdapter.OnIntroductionVPClickListener {


    /**
     * Root view inflated in onCreateView; views of the top bar, the floating filter bar and the
     * shop list are looked up from it, while the category and advert views come from the header
     * views.
     */
    private View view;
    /**
     * Read from preferences before inflating: "1" selects the fragment_home_v2_3 layout with a
     * transparent status bar and a scroll-driven top-bar colour, and any other value keeps the
     * v2_2 layout with the top advert fixed at 153dp.
     */
    private String bannerShowType;
    /**
     * Compared with "cn": a match uses plain names, and otherwise names are read from the
     * multi-language JSON field through LanguageUtils.getGsonString.
     */
    private String language;
    /**
     * getBanner clears these three lists and refills them in place by advert type 1, 2 and 3 (top,
     * center, bottom); the carousel adapters and bannerRunnable read the same list instances.
     */
    private List<HomeAdvertBean.DataBean> topAdvertList = new ArrayList<>();
    private List<HomeAdvertBean.DataBean> centerAdvertList = new ArrayList<>();
    private List<HomeAdvertBean.DataBean> bottomAdvertList = new ArrayList<>();
    /**
     * setHeadData, setCenterData and setBottomData create a new adapter for each non-empty advert
     * list on every banner load; topAdvertAdapter also records the touch-down X used by
     * topAdvertScrollEndToEnd.
     */
    private IntroductionVPAdapter topAdvertAdapter, centerAdvertAdpter, bottomAdvertAdpter;
    private ViewPager vp_advert_top, vp_advert_center, viewpager_bottom;
    private CircleIndicator ci_advert_top, ci_advert_center, indicator_introduction_bottom;
    private RelativeLayout rl_home_top_advert, rl_home_center_advert, rl_home_bottom_advert;
    /**
     * Measured height of the top advert container in pixels, taken once after layout;
     * onScrollStateChanged keeps the top bar transparent while the scroll offset stays within it.
     */
    private int height = 0;
    private Context mContext;


    /**
     * Preference store holding the user-selected location under keys such as userSelectedLat,
     * userSelectedLng, userSelectedCity and userSelectedAddress, which most requests here read
     * before sending.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    private MyGridView gv_recommend_shop_type;
    private MyGridView gv_normal_shop_type;
    private MyGridView gridview2;
    private HomeGridViewV1Adapter normalShopTypeAdapter = null;
    private HomeGridViewV1OneAdapter recommendShopTypeAdapter = null;
    private HomeGridViewV1TwoAdapter thirdShopTypeAdapter = null;
    /**
     * Items per grid row; getHomeShopTypes compares the category count with one and two rows of
     * this to choose the grid pager height.
     */
    private int shopTypeGridColumnCount = 5;
    /**
     * Main-thread handler that runs bannerRunnable and the delayed footer hide in loadMore;
     * stopAuto removes only bannerRunnable from it.
     */
    private Handler handler = new Handler();
    /**
     * province and county go with city to the advert and recommended-shop requests; the
     * CITY_SELECT event resets both to empty strings and getAddress sets county from the geocoder.
     */
    private String province = "";
    private String userName = "";
    private String city = "";
    private String county = "";
    private int isWork = 1;
    private ActivityMultiAdapter activityMultiAdapter;
    private HomeHuoDongRecylerViewAdapter huoDongRecylerViewAdapter;
    private RecyclerView rl_huodong, rv_Special_shop;
    /**
     * One-based page of the recommended-shop list: a value below 2 makes getRecommend replace
     * dataBeanList instead of appending, and a failed request steps it back by one.
     */
    private int page = 1;
    /**
     * Page size sent as text with each recommended-shop request.
     */
    private String size = "5";
    /**
     * Platform activities whose time window contains the current time, filled by getPlatformGames;
     * getRecommend merges them into each shop's game list.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    /**
     * Shops shown in the main list, handed to the adapter by getRecommend; doDistance and
     * calPSMoney write distance and delivery price into these same objects, and list clicks index
     * into it.
     */
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    /**
     * One entry per activity rule, rebuilt by getPlatformGames and written to SysDBUtils after
     * each successful load.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    /**
     * Share red-packet info from getShareRedPacket; its share price fills the popup text and its
     * non-null state allows the claim click to proceed.
     */
    private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();
    /**
     * New-user red-packet info kept by getNewUserHongBao; its id is sent when the packet is
     * claimed, and an empty id is sent while it is null.
     */
    private NewUserRedPacket.InfoBean userRedPackInfo;
    //分类查看只有商家信息
    private PreferenceShopListAdapter preferenceShopListAdapter;
    /**
     * Same list instance given to PreferenceShopListAdapter; getPreferenceShopList clears and
     * refills it and then passes it to setData again.
     */
    private List<ModHomeShopHuodongBean.DataBean> preferenceShopListBean = new ArrayList<>();  // 分类查看店铺信息
    private List<HuoDongImageListBean> imageListBeanList = new ArrayList<>();
    private ImageView iv_jian, iv_zeng;
    private ShopListBaseAdapter adapter;
    /**
     * Sort key sent with each recommended-shop request; the sort popup sets it from SORT_TYPE, and
     * the delivery and sales tabs set the literal keys "2" and "3".
     */
    private String orderType = SORT_TYPE.ZONGHE;// SORT_TYPE定义了常用排序方式
    /**
     * Selected filter ids joined as "id," pieces by the filter popup, for example "3,8,", or empty
     * when nothing is chosen or the filter is reset.
     */
    private String filterType = "";
    private List<ActivityBean.DataBean> dataBeans = new ArrayList<>();
    private String yunfei = "0.0";
    private View contentView;
    private LinearLayout ll_shaixuan_float, ll_allshaixuan_float, ll_comprehensive_float;
    private TextView tv_off;
    /**
     * One field shared by the sort popup and every red-packet popup; the red-packet popups return
     * early while it is showing, so two of them are not stacked.
     */
    private PopupWindow sortPopupWindow;

    private GridViewPager mGridViewPager;
    private EgglaHomeIndustryView ehEhiv;

    private List<HomeRecommendShopBean.DataBean> recommendShopList = new ArrayList<>();
    public LoadListView lv_recommend_shop;
    private MyRefreshLayout mSwipeLayout;
    private View list_header, list_header_2, mFooterView;

    /**
     * Categories from getHomeShopTypes split by type: 1 fills normalShopType (paged grid), 2 fills
     * recommendShopType and recommendShopType2, and 3 fills thirdShopType (third-row grid);
     * adapters hold these instances, so they are cleared and refilled in place.
     */
    private List<HomeShopTypeBean.DataBean> thirdShopType = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> recommendShopType = new ArrayList<>();
    /**
     * Untrimmed copy of the type-2 categories; recommendShopType may lose its first three entries
     * to the image row, so the three image clicks index this copy instead.
     */
    private List<HomeShopTypeBean.DataBean> recommendShopType2 = new ArrayList<>();

    private ImageView image_tuijian1, image_tuijian2, image_tuijian3;
    private LinearLayout ll_home_type1, ll_tuijian, ll_shaixuan;
    private LinearLayout ll_image, ll_top, ll_editl, ll_collapse;
    private LinearLayout ll_nearby_shop, ll_special_shop;
    private LinearLayout llCountryShop, llNearbuyShop;
    private TextView tvCountryShop, tvNearbuyShop;
    private TextView shoppingNum;

    private int currentCalLengthPos = 0;

    /**
     * Read from the saved userSelectedschoolId preference in initData, with an empty default.
     */
    private String schoolId = "0";

    private ImageView iv_main_right;

    /**
     * Analytics record rebuilt for each event, serialised into jsonInfo and sent through
     * submitUtils.submitData.
     */
    private OPERATING_DATA operatingData = null;
    private OperatingSubmitUtils submitUtils = null;
    private String jsonInfo = "";

    /**
     * Entry tag ("cate", "active" or "banner") set just before doLink runs; doLink sends it as the
     * est field of shop-entry analytics and passes it on to the shop list screen.
     */
    private String enterType = "";

    /**
     * "0" lets getHomeShopTypes lay out the recommended categories, and "1" makes it also load the
     * activity panels into rl_huodong.
     */
    private String hasStyle;

    private CircleImageView iv_order_head, iv_order_head2; //订单详情
    private View location_header;
    private TextView headerLocationTvLocation, headerLocationEtSearchContent;
    private LinearLayout headerLocationLlEdit, headerLocationLlSearch;

    private LinearLayout ll_not_data, ll_affiche, ll_loading, ll_order_status, ll_order_status2;

    /**
     * Request code passed with the location-settings intent opened from checkGPSIsOpen.
     */
    private int GPS_REQUEST_CODE = 10;
    private LinearLayout ll_edit;
    private TimeGoodsView timeGoodsView;
    private Button bt_button;
    private String address;


    private ImageView iv_shop_car;



    private TextView tv_order_status_name, tv_order_time, marqueeTv, tv_comprehensive, tv_view, tv_shaixuan, tv_peisong_float, tv_xiaoliang_float,
            tv_peisong, tv_xiaoliang, tv_zeng, tv_jian, tv_location, tv_price;

    /**
     * When "1", tapping the top-right icon opens messages (or login) instead of search.
     */
    private String hasShopImageIsBigIcon;// 是否使用店铺大图标

    /**
     * Set while a location popup from showClassPopupWindow(int) is open so a second one is not
     * shown; each popup button clears it.
     */
    private boolean isShowLocationPop = false;

    /**
     * SHOPLIST_TYPE.DEFAULT for nearby shops, COUNTRY for the country-wide tab; sent with each
     * recommended-shop request.
     */
    private int shopListType = SHOPLIST_TYPE.DEFAULT;

    /**
     * Header shown in place of the shop list when dataBeanList is empty after a load.
     */
    private View noDataView;
    private LinearLayout rl_activity_title;
    private TextView tv_notice;


    /**
     * Stays false in this class, so the top-right icon opens messages only when
     * hasShopImageIsBigIcon is "1".
     */
    private boolean hasMsgBtn = false;
    //轮询
    private Handler handlerOrder = new Handler();
    /**
     * Order poll: autoRefresh calls getIngOrder, which removes pending posts of this runnable
     * before its request and posts it again 30 seconds later from the callback; the repost below
     * is then replaced by that one, so one post stays pending. Without a token getIngOrder returns
     * early and the repost below keeps the 30-second check going.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            autoRefresh();
            handlerOrder.postDelayed(this, 30000);//每隔30秒刷新一次
        }
    };

    // 广告轮播，每隔5秒翻到下一页，列表滚动时暂停
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // While the list scrolls this step is skipped and the next one is scheduled, so the
            // rotation waits rather than stopping.
            if (lv_recommend_shop != null && LoadListView.isScrolling) {
                handler.postDelayed(this, 5000);
                return;
            }
            // Each carousel that has items moves one page, wrapping from the last page back to the
            // first; with 3 top adverts on page 2 the next step shows page 0.
            if (ValidateUtil.isAbsList(topAdvertList) && vp_advert_top != null) {
                if (vp_advert_top.getCurrentItem() == topAdvertList.size() - 1) {
                    vp_advert_top.setCurrentItem(0);
                } else {
                    vp_advert_top.setCurrentItem(vp_advert_top.getCurrentItem() + 1);
                }
            }
            if (ValidateUtil.isAbsList(centerAdvertList) && vp_advert_center != null) {
                if (vp_advert_center.getCurrentItem() == centerAdvertList.size() - 1) {
                    vp_advert_center.setCurrentItem(0);
                } else {
                    vp_advert_center.setCurrentItem(vp_advert_center.getCurrentItem() + 1);
                }
            }
            if (ValidateUtil.isAbsList(bottomAdvertList) && viewpager_bottom != null) {
                if (viewpager_bottom.getCurrentItem() == bottomAdvertList.size() - 1) {
                    viewpager_bottom.setCurrentItem(0);
                } else {
                    viewpager_bottom.setCurrentItem(viewpager_bottom.getCurrentItem() + 1);
                }
            }
            // Re-posting itself keeps the rotation going until stopAuto removes it.
            handler.postDelayed(this, 5000);
        }
    };
    /**
     * Current top-bar state for the scroll-driven style: 0 before any scroll, 1 transparent, 2
     * primary colour; checking it skips reapplying window flags on each scroll event.
     */
    private int curTopType = 0;

    private EditText et_search_content;


    /**
     * Both coarse and fine location are requested and checked together.
     */
    private static final String[] mLocationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Location client recreated by setLocation and juli; each listener destroys the client it
     * captured after the one-shot fix arrives.
     */
    private AMapLocationClient mLocationClient;


    /**
     * Order matters: banner style and language are read first because they choose the layout,
     * initView must bind views before initData touches them, and the top advert height is measured
     * only after layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        // bannerShowType also decides, inside initView and onScrollStateChanged, whether the top
        // advert keeps its layout height or is fixed at 153dp.
        bannerShowType = SharePreferenceMethodUtils.getUserBannerShowType();
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        // Style "1" makes the status bar transparent before the full-bleed layout is inflated.
        if ("1".equals(bannerShowType)) {
            setImgTransparent(getActivity(), 1);
            view = inflater.inflate(R.layout.fragment_home_v2_3, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_home_v2_2, container, false);
        }
        mContext = getActivity();
        // The isRegistered check keeps a recreated view from registering the fragment twice;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Keeps the keyboard down on entry; the search field is made non-focusable in initView and
        // only opens the search screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hasShopImageIsBigIcon = SharePreferenceMethodUtils.getHasShopImageIsBigIcon();
        initView();
        initData();
        // getHeight returns 0 before layout, so the top advert height is read once in the first
        // global-layout pass.
        rl_home_top_advert.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ll_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // This height is the threshold onScrollStateChanged compares with the list's
                // scroll offset.
                height = rl_home_top_advert.getHeight();
            }
        });
        return view;
    }

	/**
	 * Inflates the footer, the no-data view and the two list headers, binds views from the root
	 * and from the headers, adds the headers to the shop list, and wires listeners; header order
	 * matters because list clicks subtract the header count from the position.
	 */
	private void initView() {
		mFooterView = View.inflate(getActivity(), com.eltalin.soudian.R.layout.view_bottm, null);
		noDataView = View.inflate(getActivity(), com.eltalin.soudian.R.layout.fragment_home_no_shop_v2, null);
		list_header = View.inflate(getActivity(), com.eltalin.soudian.R.layout.fragment_home_head_v2, null);
		list_header_2 = View.inflate(getActivity(), com.eltalin.soudian.R.layout.fragment_home_head_v2_2, null);
		tv_location = (TextView) view.findViewById(com.eltalin.soudian.R.id.txt_location);

		// A light primary colour behind the location text switches that text to black so it stays
		// readable.
		if (ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))){
			tv_location.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
		}


		ll_top = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_top);
		llNearbuyShop = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_nearbuy_shop);
		llCountryShop = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_country_shop);
		tvNearbuyShop = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_nearbuy_shop);
		tvCountryShop = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_country_shop);
		// With the special-shop flag "1" the nearby/country tabs are shown and clickable;
		// otherwise the country tab is hidden and neither tab gets a listener.
		String showSpecialShop = SharePreferenceMethodUtils.getShowSpecialShop();
		if (ValidateUtil.isNotNull(showSpecialShop) && showSpecialShop.equals("1")){
			llCountryShop.setVisibility(View.VISIBLE);
			llCountryShop.setOnClickListener(this);
			llNearbuyShop.setOnClickListener(this);
		}else {
			llCountryShop.setVisibility(View.GONE);
		}

		ll_edit = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_edit);
		et_search_content = (EditText) view.findViewById(com.eltalin.soudian.R.id.et_search_content);
		iv_main_right = (ImageView) view.findViewById(com.eltalin.soudian.R.id.iv_main_right);
		lv_recommend_shop = (LoadListView) view.findViewById(com.eltalin.soudian.R.id.listview);
		mSwipeLayout = (MyRefreshLayout) view.findViewById(com.eltalin.soudian.R.id.sr_manage);
		tv_order_status_name = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_order_status_name);
		tv_order_time = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_order_time);
		iv_order_head = (CircleImageView) view.findViewById(com.eltalin.soudian.R.id.iv_order_head);
		iv_order_head2 = (CircleImageView) view.findViewById(com.eltalin.soudian.R.id.iv_order_head2);
		ll_order_status = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_order_status);
		ll_order_status2 = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_order_status2);
		ll_collapse = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_collapse);
		// The two-line search style moves location and search into a list header of their own;
		// that header is added first, so shop rows start one position later.
		String isHomeSearchTwoLines = SharePreferenceMethodUtils.getIsHomeSearchTwoLines();
		if (ValidateUtil.isNotNull(isHomeSearchTwoLines) && isHomeSearchTwoLines.equals("1")) {
			// The headerLocation* fields stay null unless this style is on, which is why later
			// code null-checks headerLocationTvLocation.
			location_header = View.inflate(getActivity(), com.eltalin.soudian.R.layout.fragement_home_headerlocation, null);
			headerLocationTvLocation = (TextView) location_header.findViewById(com.eltalin.soudian.R.id.header_location_tv_location);
			headerLocationLlSearch = (LinearLayout) location_header.findViewById(com.eltalin.soudian.R.id.header_location_ll_search);
			headerLocationLlEdit = (LinearLayout) location_header.findViewById(com.eltalin.soudian.R.id.header_location_ll_edit);
			headerLocationEtSearchContent = (TextView) location_header.findViewById(com.eltalin.soudian.R.id.header_location_et_search_content);
			lv_recommend_shop.addHeaderView(location_header);
		}
		// Header positions are fixed by this order: optional location header, then list_header
		// (adverts, categories, activities), then list_header_2 (sort bar).
		lv_recommend_shop.addHeaderView(list_header);
		lv_recommend_shop.addHeaderView(list_header_2);
		// Registers this fragment as the load-more callback, so reaching the list end calls
		// onLoad.
		lv_recommend_shop.setInterface(this);
		ll_nearby_shop = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_nearby_shop);
		ll_special_shop = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_special_shop);
		tv_jian = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_jian);
		tv_zeng = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_zeng);
		tv_off = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_off);
		rv_Special_shop = (RecyclerView) list_header.findViewById(com.eltalin.soudian.R.id.rv_Special_shop);
		marqueeTv = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.marqueeTv);
		tv_notice = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_notice);
		shoppingNum = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.shoppingNum);
		tv_view = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_view);
		image_tuijian1 = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.image_tuijian1);
		image_tuijian2 = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.image_tuijian2);
		image_tuijian3 = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.image_tuijian3);
		ll_tuijian = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_tuijian);
		ehEhiv =(EgglaHomeIndustryView) list_header.findViewById(com.eltalin.soudian.R.id.eh_ehiv);
		iv_shop_car = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.iv_shop_car);
		iv_jian = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.iv_jian);
		iv_zeng = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.iv_zeng);
		vp_advert_top = (ViewPager) list_header.findViewById(com.eltalin.soudian.R.id.viewpager);
		ci_advert_top = (CircleIndicator) list_header.findViewById(com.eltalin.soudian.R.id.indicator_introduction);
		vp_advert_center = (ViewPager) list_header.findViewById(com.eltalin.soudian.R.id.viewpager_center);
		viewpager_bottom = (ViewPager) list_header.findViewById(com.eltalin.soudian.R.id.viewpager_bottom);
		ci_advert_center = (CircleIndicator) list_header.findViewById(com.eltalin.soudian.R.id.indicator_introduction_center);
		indicator_introduction_bottom = (CircleIndicator) list_header.findViewById(com.eltalin.soudian.R.id.indicator_introduction_bottom);
		rl_home_top_advert = (RelativeLayout) list_header.findViewById(com.eltalin.soudian.R.id.rl_home_top_advert);
		rl_home_center_advert = (RelativeLayout) list_header.findViewById(com.eltalin.soudian.R.id.rl_home_center_advert);
		rl_home_bottom_advert = (RelativeLayout) list_header.findViewById(com.eltalin.soudian.R.id.rl_home_bottom_advert);
		rl_activity_title = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.rl_activity_title);
		ll_home_type1 = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_home_type1);
		ll_not_data = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_not_data);
		ll_loading = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_loading);
		ll_affiche = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_affiche);
		gv_normal_shop_type = (MyGridView) list_header.findViewById(com.eltalin.soudian.R.id.gridview);
		gv_recommend_shop_type = (MyGridView) list_header.findViewById(com.eltalin.soudian.R.id.gridview1);
		mGridViewPager = (GridViewPager) list_header.findViewById(com.eltalin.soudian.R.id.mGridViewPager);
		gridview2 = (MyGridView) list_header.findViewById(com.eltalin.soudian.R.id.gridview2);
		rl_huodong = (RecyclerView) list_header.findViewById(com.eltalin.soudian.R.id.rl_huodong);
		ll_shaixuan = (LinearLayout) list_header_2.findViewById(com.eltalin.soudian.R.id.ll_shaixuan);
		tv_comprehensive = (TextView) list_header_2.findViewById(com.eltalin.soudian.R.id.tv_comprehensive);
		tv_xiaoliang = (TextView) list_header_2.findViewById(com.eltalin.soudian.R.id.tv_xiaoliang);
		tv_peisong = (TextView) list_header_2.findViewById(com.eltalin.soudian.R.id.tv_peisong);
		tv_shaixuan = (TextView) list_header_2.findViewById(com.eltalin.soudian.R.id.tv_shaixuan);
		timeGoodsView = (TimeGoodsView) list_header.findViewById(com.eltalin.soudian.R.id.timeGoodsView);

		// Floating copies of the sort controls live in the root view, outside the list, and share
		// click handling with the in-list sort bar.
		ll_shaixuan_float = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_shaixuan_float);
		ll_comprehensive_float = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_comprehensive_float);
		tv_xiaoliang_float = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_xiaoliang_float);
		tv_peisong_float = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_peisong_float);
		ll_allshaixuan_float = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_allshaixuan_float);
		vStatusbar = view.findViewById(com.eltalin.soudian.R.id.v_statusbar);

		// When the meta-data system version equals 2, the status-bar spacer view gets the
		// status-bar height added.
		if (2-SysMetaDataUtils.getSysVersion(getContext())==0){

			addStatusBarHeight2StatusView();
		}

		// Styles other than "1" fix the top advert container at 153dp converted to pixels.
		if (!"1".equals(bannerShowType)){//有没有顶部图的样式
			ViewGroup.LayoutParams layoutParams = rl_home_top_advert.getLayoutParams();
			layoutParams.height = sysCommon.dip2px(getActivity(),153.0F);
			rl_home_top_advert.setLayoutParams(layoutParams);
		}

		// Loads the icons for the location text and the top-right button asynchronously; they
		// appear when the icon list arrives.
		initTopIcon();
		tv_location.setOnClickListener(this);
		ll_edit.setOnClickListener(this);
		et_search_content.setOnClickListener(this);
		iv_shop_car.setOnClickListener(this);
		tv_off.setOnClickListener(this);
		image_tuijian1.setOnClickListener(this);
		image_tuijian2.setOnClickListener(this);
		image_tuijian3.setOnClickListener(this);
		tv_comprehensive.setOnClickListener(this);
		tv_xiaoliang.setOnClickListener(this);
		tv_peisong.setOnClickListener(this);
		tv_shaixuan.setOnClickListener(this);
		ll_comprehensive_float.setOnClickListener(this);
		tv_xiaoliang_float.setOnClickListener(this);
		tv_peisong_float.setOnClickListener(this);
		ll_allshaixuan_float.setOnClickListener(this);
	
		ll_order_status.setOnClickListener(this);
		ll_collapse.setOnClickListener(this);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(com.eltalin.common.R.color.holo_blue_bright, com.eltalin.common.R.color.holo_green_light, com.eltalin.common.R.color.holo_orange_light, com.eltalin.common.R.color.holo_red_light);
		
		// The search field only acts as a button: without focus no cursor or keyboard appears and
		// a click opens the search screen.
		et_search_content.setCursorVisible(false);
		et_search_content.setFocusable(false);
		et_search_content.setFocusableInTouchMode(false);
		// The "more" action of the timed-goods view opens each first-level category that is a link
		// with id 1 and link type LINK_SHOP_TYPE.
		timeGoodsView.setOnClickMoreListener(new TimeGoodsView.OnClickMoreListener() {
			@Override
			public void onClickMore() {
				if (normalShopType != null && normalShopType.size() > 0) {
					for (int x=0; x<normalShopType.size(); x++) {
						HomeShopTypeBean.DataBean dataBean = normalShopType.get(x);
						try{
							// A null Integer in these fields throws on unboxing; the empty catch
							// skips that category and the loop goes on.
							if (dataBean.getIsLink()==1&&dataBean.getId()==1&&dataBean.getLinkType()==LINK_TYPE.LINK_SHOP_TYPE){
								doLink(normalShopType.get(x));
							}
						}catch (Exception e){

						}
					}
				}
			}
		});

		//两行搜索样式：定位和搜索栏位于列表头部，滑动时切换顶部栏和悬浮筛选栏
		if (ValidateUtil.isNotNull(isHomeSearchTwoLines) && isHomeSearchTwoLines.equals("1")) {
			// In this style the header location text, search row and search text get the same
			// click handling as the top-bar ones.
			headerLocationLlEdit.setOnClickListener(this);
			headerLocationTvLocation.setOnClickListener(this);
			headerLocationEtSearchContent.setOnClickListener(this);
			// Tracks the scroll offset of this list to toggle the top bar and the floating sort
			// bar.
			lv_recommend_shop.setOnScrollListener(new LoadListView.OnScrollListener() {
				//按item位置记录每个item的高度和top
				private SparseArray recordSp = new SparseArray(0);
				// Position of the first visible row, saved by onScroll and read by getScrollY.
				private int mCurrentfirstVisibleItem = 0;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					mCurrentfirstVisibleItem = firstVisibleItem; //当前第一个item的位置
					// Child 0 is the first visible row; with no children nothing is recorded or
					// toggled.
					View firstView = view.getChildAt(0); //获取listview的第一个可见元素
					if (null != firstView) {
						// Records height and top per adapter position, so rows scrolled past still
						// count toward the offset later.
						ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);//通过当前第一个位置从sparseArray取对应的item
						if (null == itemRecod) {
							itemRecod = new ItemRecod();
						}
						itemRecod.height = firstView.getHeight(); //获得view的高度
						itemRecod.top = firstView.getTop();//获得该view相对listview顶部的位置
						recordSp.append(firstVisibleItem, itemRecod);//储存每个view的高度数据
						// h is the estimated pixel distance scrolled from the list top, built from
						// the recorded row heights.
						int h = getScrollY();//获取listview滑动的距离（不能直接获取到,只能这么来）
						int d =headerLocationTvLocation.getHeight();
						// Top of the sort header relative to the list; it shrinks and turns
						// negative as the header scrolls up.
						int gd = list_header_2.getTop();
						int radde = headerLocationLlSearch.getHeight();
						// Once the sort header reaches the search bar's bottom (for example top 40
						// with a 48px search bar) the floating sort bar appears; it hides again
						// when the header moves back down.
						if (gd <= radde) {//筛选栏滑到搜索栏下方时显示悬浮筛选栏
							if (ll_shaixuan_float.getVisibility() == View.GONE){
								ll_shaixuan_float.setVisibility(View.VISIBLE);
							}
						} else {
							if (ll_shaixuan_float.getVisibility() == View.VISIBLE){
								ll_shaixuan_float.setVisibility(View.GONE);
							}
						}

						// After scrolling past the height of the location row the fixed top bar is
						// shown, and it hides again above that point.
						if (h >= d) {//滑过定位栏时显示顶部栏
							if (ll_top.getVisibility() == View.GONE){
								ll_top.setVisibility(View.VISIBLE);
							}
						} else {
							if (ll_top.getVisibility() == View.VISIBLE){
								ll_top.setVisibility(View.GONE);
							}
						}
					}
				}

				/**
				 * 获取scrollY值：已滑过item的高度之和减去当前第一个item的top
				 * @return 滑动距离
				 */
				private int getScrollY() {
					int height = 0;
					// Sums the recorded heights of the rows above the first visible one and
					// subtracts that row's top; rows 0 and 1 at 300 and 200 with row 2's top at
					// -50 give 300+200+50 = 550. Positions never recorded add nothing.
					for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
						ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
						if (null != itemRecod) {
							height += itemRecod.height;
						}
					}
					// A first row with no record counts as top 0.
					ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
					if (null == itemRecod) {
						itemRecod = new ItemRecod();
					}
					return height - itemRecod.top;
				}

				// Last known height and top of one list row, keyed by position in recordSp.
				class ItemRecod {
					int height = 0;//默认高度
					int top = 0;
				}

			});
		}
	}


    /**
     * Requests icon set 5: an entry with iconNo 0 becomes the drawable on the right of the
     * location text, and a message-link entry shows and enables the top-right button.
     */
    private void initTopIcon() {
        IconUtil.getIconList(getContext(), 5, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> beans) {
                LogUtils.eTag("首页图标", beans);
                // The icon list is scanned in full; a later matching entry replaces an earlier
                // one's image.
                for (IconBean.DataBean dataBean : beans) {
                    if (dataBean.getIconNo() != null && dataBean.getIconNo() == 0) {
                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // setCompoundDrawables draws with the drawable's own
                                        // bounds, so the loaded image is given 20dp square bounds
                                        // first.
                                        resource.setBounds(0, 0, getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_20), getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_20));
                                        tv_location.setCompoundDrawables(null, null, resource, null);
                                    }
                                });
                    } else {
                        // Only entries with both link type and link code can set the right-hand
                        // button.
                        if (dataBean.getLinkType() != null && dataBean.getLinkCode() != null) {
                            if (dataBean.getLinkType() == LINK_TYPE.LINK_MESSAGE) {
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

            // On failure the right-hand button stays hidden.
            @Override
            public void onFiled(boolean isShowTip) {
                iv_main_right.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restores the saved location, resolves the address to show, chooses the list adapter style
     * and starts the section loads; without a city it opens city selection instead and skips the
     * city-bound loads. The SYS_SETTINGS_MOBILE_LOAD event calls this again.
     */
    private void initData() {
        submitUtils = new OperatingSubmitUtils();
        hasStyle = SharePreferenceMethodUtils.getHasStyle();
        // schoolId and address come from the user-selected preferences, both empty when unset.
        schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
        address = sharePreferenceUtils.getString("userSelectedAddress", "");

        // The notice marquee is loaded only when the system-notice flag is "1".
        if (SharePreferenceMethodUtils.getUserHasSysNotice().equals("1")) {
            getNote();
        }

        userName = SharePreferenceMethodUtils.getShareUserName();

        // With no city yet, the saved location city is used, falling back to a fixed default city
        // name.
        if (TextUtils.isEmpty(city))
            city = sharePreferenceUtils.getString("userLocationCity", "济南");

        // convertSHI normalises the city name before it is shown or sent.
        city = sysCommon.convertSHI(city);
        if (!StringUtils.isEmpty(city)) {
            // With no saved selected address: if city matches the saved location city the saved
            // location address is shown, otherwise the city name itself; city "A" with saved city
            // "A" shows the saved address, and "A" against saved "B" shows "A".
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
            // Persists whatever the location text now shows as the location address.
            sharePreferenceUtils.putString("userLocationAddress", tv_location.getText().toString());
        } else {
            CitySelectUtils.gotoCityList(getActivity(), "home");
        }
        // The list adapter exists only after this style callback returns; setAdapter is called
        // from there.
        initAdapterStyle();

        // Categories and the in-progress order are loaded with or without a city.
        getHomeShopTypes();
        getIngOrder();

        // Activities, preferred shops, adverts and recommended shops need a city; initLocation
        // below reloads them again once a fix arrives.
        if (ValidateUtil.isNotNull(city)) {
            getPlatformGames();
            getPreferenceShopList();
            getBanner();
            getRecommend();
        }

        // May show a permission dialog; with permission already granted it starts locating right
        // away.
        initLocation();
        //获取是否可查看红包
        showRedPacket();

        SysSettingUtils.getSysApiVersion(getActivity());

        // Shows a dialog pointing to location settings when the GPS provider is off.
        checkGPSIsOpen();

        getPTPSMoney();

        // Lets the top carousel wrap on a swipe past either end; returning true consumes the touch
        // when a jump was made.
        vp_advert_top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                boolean flag = false;
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        // Only the finger-up event is checked, using its screen X.
                        flag = topAdvertScrollEndToEnd(event.getRawX());
                        break;
                }
                return flag;
            }
        });
    }

    /**
     * Without both location permissions a dialog explains the need and then requests them; once
     * granted (immediately or from the request) the international flag "1" uses the platform
     * geocoder path and anything else uses AMap. On denial no fix is taken here.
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
                            // The location choice is repeated in permissionGranted because this
                            // callback runs after the dialog, not in the else branch below.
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
     * Wraps the top carousel: a right swipe of more than 30px on the first page jumps to the last
     * page, and a left swipe of more than 30px on the last page jumps to the first. With 4 pages
     * on page 0, down at 100 and up at 160 gives 60 > 30, so page 3 is shown.
     */
    private boolean topAdvertScrollEndToEnd(float x) {
        boolean flag = false;

        if (topAdvertAdapter == null || vp_advert_top == null)
            return flag;
        if (!ValidateUtil.isAbsList(topAdvertList))
            return flag;

        // The adapter records the touch-down X; 0 or less means no usable touch-down, so the swipe
        // is ignored.
        float actionDownRawX = topAdvertAdapter.getActionDownRawX();
        if (actionDownRawX <= 0)
            return flag;
        // Cleared at once so the same touch-down is not measured twice.
        topAdvertAdapter.clearActionDownRawX();

        int maxItem = topAdvertList.size() - 1;
        int currentItem = vp_advert_top.getCurrentItem();
        // Middle pages are left to normal ViewPager paging.
        if (currentItem == 0 || currentItem == maxItem) {
        } else {
            flag = false;
            return flag;
        }

        if (currentItem == 0 && (x - actionDownRawX) > 30) {
            vp_advert_top.setCurrentItem(maxItem);
            flag = true;
        } else if (currentItem == maxItem && (actionDownRawX - x) > 30) {
            // The left-swipe case measures the distance the other way, down X minus up X.
            vp_advert_top.setCurrentItem(0);
            flag = true;
        }

        return flag;
    }

    /**
     * Shows the first in-progress order of a logged-in user and restarts the 30-second poll after
     * each reply; without an access token both order panels are hidden and no request is made.
     */
    private void getIngOrder() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            ll_order_status.setVisibility(View.GONE);
            ll_order_status2.setVisibility(View.GONE);
            return;
        }
        // Removes any pending poll so none fires while this request is in flight; both callbacks
        // post it again.
        stopOrderAuto();

        ApiHomeActions.getIndexOrderShow(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取进行中订单", responseInfo.result);
                OrderListBean orderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                // Status 1 with data shows the compact panel and hides the expanded one; an empty
                // list or another status hides both.
                if (1 == orderListBean.getStatus()) {
                    if (orderListBean.getData() != null && orderListBean.getData().size() > 0) {
                        ll_order_status.setVisibility(View.VISIBLE);
                        ll_order_status2.setVisibility(View.GONE);
                        // Only the first order is shown, even when several are in progress.
                        OrderListBean.DataBean dataBean = orderListBean.getData().get(0);
                        // getResources throws once the fragment is detached, so the view updates
                        // are skipped for a destroyed activity.
                        if (!ValidateUtil.isDestroy(getActivity())) {
                            tv_order_status_name.setText(dataBean.getOrderStatusName());
                            // The pickup time text is parsed as a long timestamp and formatted
                            // after the estimated-delivery label.
                            tv_order_time.setText(getResources().getString(com.eltalin.soudian.R.string.Estimated_Delivery) +
                                    DateTimeUtils.getTimeString3(Long.parseLong(dataBean.getZiQuTime())));
                            // The courier avatar is loaded into both panels only when a courier
                            // name and image URL exist; the default head image shows on load
                            // errors.
                            if (!TextUtils.isEmpty(dataBean.getPostManUsername()) && ValidateUtil.isNotNull(dataBean.getPostmanImageUrl())) {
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

                            // Expanded panel click opens this order's detail page; the listener is
                            // set again on each successful poll.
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

                // The poll is restarted after every reply, including statuses other than 1.
                startOrderAuto();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                startOrderAuto();
            }
        });
    }

    /**
     * Picks the shop-list adapter from style setting (4, 5), or from local style flags when that
     * lookup fails, then attaches it with setAdapter; list clicks and the category grids are wired
     * only after this callback.
     */
    private void initAdapterStyle() {
        StyleUtils.getStyleSetting(4, 5, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                // Ids 11 and 12 use the big-image adapter, 13 its own list adapter, and other ids
                // the default HomeShopListAdapterV2; a null id also falls back to the default.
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
                            // Only the big-image style keeps the list's default divider; the
                            // others set it to zero height.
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

                // setAdapter must follow the choice because it attaches adapter and wires every
                // header grid.
                setAdapter();
            }

            @Override
            public void onFiled(boolean isShowTip) {
                // Fallback when the style lookup fails: big-image flag first, then the other style
                // flag, otherwise the default adapter.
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

    /**
     * Attaches the chosen shop adapter and wires clicks for the shop list, the activity panel, the
     * second- and third-level category grids, the first-level grid pager and the preferred-shop
     * strip.
     */
    private void setAdapter() {
        lv_recommend_shop.setAdapter(adapter);
        lv_recommend_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are header views; the index into dataBeanList subtracts the
                // header count.
                if(position > 1 && dataBeanList != null
                        && dataBeanList.size() >= 1)
                {
                    // With list_header and list_header_2, position 2 is shop 0; the two-line style
                    // adds a location header, so position 3 is shop 0.
                    int curr_position = position-2;
                    String homeSearch = SharePreferenceMethodUtils.getIsHomeSearchTwoLines();
                    if(ValidateUtil.isNotNull(homeSearch) && homeSearch.equals("1"))
                    {
                        curr_position =  position-3;
                    }

                    // Positions that fall before the first shop, past the end of dataBeanList or
                    // on a null entry are ignored.
                    if(curr_position<0)
                    {
                        return;
                    }

                    if(dataBeanList.size()<=curr_position)
                    {
                        return;
                    }
                    if(dataBeanList.get(curr_position) == null)
                    {
                        return;
                    }

                    // Logs a shop-entry analytics event from the nearby list before opening the
                    // shop.
                    operatingData = new OPERATING_DATA();
                    if(ValidateUtil.isNotNull(userName))
                    {
                        operatingData.setUser(userName);
                    }
                    operatingData.setOper("et_si"); //入口埋点-店铺事件
                    operatingData.setEst("nearby"); //新增字段-周边门店
                    operatingData.setSid(dataBeanList.get(curr_position).getId());
                    operatingData.setSne(dataBeanList.get(curr_position).getShopName());
                    jsonInfo = operatingData.jsonInfo();
                    submitUtils.submitData(jsonInfo);

                    // Opens the shop with its id, delivery price, name, image, work state, cloud
                    // shop type and square id taken from the list item.
                    ShopUtils.gotoShop(getActivity(),
                            dataBeanList.get(curr_position).getId() + "",
                            dataBeanList.get(curr_position).getDistancePrice(),
                            dataBeanList.get(curr_position).getShopName(),
                            dataBeanList.get(curr_position).getImageUrl(),
                            dataBeanList.get(curr_position).getIsWork(),
                            dataBeanList.get(curr_position).getCloudShopType(),
                            dataBeanList.get(curr_position).getSquareId());

                }
            }
        });

        // Activity panels use a custom layout manager; nested scrolling is off because the
        // recycler sits inside the list header.
        HuodongLayoutManager layoutManager = new HuodongLayoutManager(getActivity());
        activityMultiAdapter = new ActivityMultiAdapter(getActivity(),dataBeans);
        rl_huodong.setLayoutManager(layoutManager);
        rl_huodong.setNestedScrollingEnabled(false);
        rl_huodong.setAdapter(activityMultiAdapter);
        activityMultiAdapter.setOnItemClickListener(new ActivityMultiAdapter.OnActivityItemClickListener() {
            @Override
            public void onItemClick(View view, List<ActivityBean.DataBean> dataBean, int position, int itemPosition) {

                // position picks the activity group and itemPosition the category inside it.
                ActivityBean.DataBean.ShopTypeListBean shopTypeListBean = dataBean.get(position).getShopTypeList().get(itemPosition);
                // Only entries with isLink 1 navigate; enterType "active" tags the analytics entry
                // source.
                if(1 == shopTypeListBean.getIsLink())
                {
                    enterType = "active";
                    String imgUrl = shopTypeListBean.getImageUrl();
                    String bgColor = shopTypeListBean.getDescs();
                    String bgImg = shopTypeListBean.getCode();
                    // For LINK_SHOP_TYPE_V2 the page-top image, page background colour and page
                    // background image replace image, descs and code; doLink then passes code as
                    // pageBackImageUrl and descs as pageBackColor.
                    if(shopTypeListBean.getLinkType()==LINK_TYPE.LINK_SHOP_TYPE_V2)
                    {
                        imgUrl = shopTypeListBean.getPageTopImageUrl();
                        bgColor = shopTypeListBean.getPageBackColor();
                        bgImg = shopTypeListBean.getPageBackImageUrl();
                    }
                    // Language "cn" uses the plain name, other languages the localised value from
                    // the multi-language field.
                    String name = language.equals("cn")?shopTypeListBean.getName():LanguageUtils.getGsonString(shopTypeListBean.getNameLang(),mContext);
                    doLink(shopTypeListBean.getId() ,shopTypeListBean.getLinkType(), shopTypeListBean.getLink()
                            , bgImg, name, bgColor, imgUrl, shopTypeListBean.getShopInfo(),shopTypeListBean.getLink2(),shopTypeListBean.getLink3());
                }
            }
        });

        //二级分类
        recommendShopTypeAdapter = new HomeGridViewV1OneAdapter(getActivity(),recommendShopType);
        // The second-level grid shows recommendShopType, which may already have had its first
        // three entries moved to the image row.
        gv_recommend_shop_type.setAdapter(recommendShopTypeAdapter);

        //三级分类
        thirdShopTypeAdapter = new HomeGridViewV1TwoAdapter(getActivity(), thirdShopType);
        gridview2.setAdapter(thirdShopTypeAdapter);
        // Third-row categories open through doLink only when isLink is 1.
        gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null isLink throws on unboxing here and is not caught.
                if (ValidateUtil.isAbsList(thirdShopType) && thirdShopType.get(position) != null){

                    if (1 == thirdShopType.get(position).getIsLink()) {
                        doLink(thirdShopType.get(position));
                    }
                }
            }
        });
        // enterType is set to "cate" before the check, so the tag changes even when nothing opens.
        gv_recommend_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterType = "cate";
                if (ValidateUtil.isAbsList(recommendShopType) && recommendShopType.get(position) != null){

                    if (1 == recommendShopType.get(position).getIsLink()) {
                        doLink(recommendShopType.get(position));
                    }
                }
            }
        });

        /**
         * 商家一级分类网格
         */
        normalShopTypeAdapter = new HomeGridViewV1Adapter(getActivity(), normalShopType);
        // The pager callback's page argument is used as the index into normalShopType.
        mGridViewPager.setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(int position, int page, String name) {
                // The category opens when its isLink is 1; after that the category-click analytics
                // is sent only when a user name is known.
                if (ValidateUtil.isAbsList(normalShopType) && normalShopType.get(page) != null) {
                    enterType = "cate";
                    if (1 ==normalShopType.get(page).getIsLink())
                        doLink(normalShopType.get(page));

                    if(ValidateUtil.isNull(userName))
                    {
                        //用户信息为空的时候数据不上传
                        return;
                    }
                    // Analytics event "ck_cate" with module "h" and the clicked category name.
                    operatingData = new OPERATING_DATA();
                    operatingData.setOper("ck_cate");//入口埋点点击分类
                    operatingData.setM("h");
                    operatingData.setP(name);
                    operatingData.setUser(userName);
                    jsonInfo = operatingData.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                }
            }
        });

        // This plain grid shares normalShopTypeAdapter; the paged grid above gets its data from
        // init in getHomeShopTypes.
        gv_normal_shop_type.setAdapter(normalShopTypeAdapter);
        gv_normal_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ValidateUtil.isAbsList(normalShopType) && normalShopType.get(position) != null){

                    if (1 == normalShopType.get(position).getIsLink()) {
                        doLink(normalShopType.get(position));
                    }
                }
            }
        });
        // Preferred shops scroll horizontally inside the header, with nested scrolling off.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_Special_shop.setLayoutManager(manager);
        rv_Special_shop.setNestedScrollingEnabled(false);
        preferenceShopListAdapter = new PreferenceShopListAdapter(getActivity(),preferenceShopListBean);
        rv_Special_shop.setAdapter(preferenceShopListAdapter);
        // A preferred-shop click logs a shop-entry event tagged "best" with the current search
        // text, then opens the shop by id, cloud shop type and square id.
        preferenceShopListAdapter.setOnItemClickListener(new PreferenceShopListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ModHomeShopHuodongBean.DataBean dataBean, int position) {
                operatingData = new OPERATING_DATA();
                if(ValidateUtil.isNotNull(userName))
                {
                    operatingData.setUser(userName);
                }
                operatingData.setOper("et_si");
                operatingData.setEst("best");//新增字段-特惠门店
                operatingData.setSr(et_search_content.getText().toString().trim());
                operatingData.setSid(dataBean.getId());
                operatingData.setSne(dataBean.getShopName());
                jsonInfo = operatingData.jsonInfo();
                submitUtils.submitData(jsonInfo);
                ShopUtils.gotoShop(getActivity(),
                        dataBean.getId() + "",
                        dataBean.getCloudShopType(),
                        dataBean.getSquareId());
            }
        });
    }

    //高德地图
    private void setLocation() {
        // Takes one high-accuracy AMap fix; on success it shows the best place name and saves
        // province, city, district and coordinates, and on failure offers a location popup. In
        // both cases the city-bound sections reload once the fix arrives.
        try
        {
            // If construction throws, mLocationClient keeps its previous value, which may be null.
            mLocationClient = new AMapLocationClient(getActivity());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The listener destroys this captured client, not the field, so a later reassignment of
        // mLocationClient by juli does not change which client is released.
        final AMapLocationClient locationClient = mLocationClient;
        AMapLocationClientOption option = new AMapLocationClientOption();
        /*
         * 设置定位模式为Hight_Accuracy，高精度模式。在这种模式下，将会同时使用gps、网络定位，
         * 以提升室内精度，哪个结果速度快就返回哪个结果(首次获取到定位结果之后，网络定位结果通常速度会比GPS定位快很多)，但缺点是相对来说比较消耗电量。
         */
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        /**
         * 设置是否只定位一次,默认为false
         */
        option.setOnceLocation(true);

        // One-shot mode: the client reports once and the listener destroys it.
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is released before the result is read.
                locationClient.onDestroy();
                if (aMapLocation != null) {
                    try
                    {
                        // Error code 0 is a successful fix; other codes go to the popup branch.
                        if (aMapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            city = aMapLocation.getCity();//获取城市
                            // city is normalised with convertSHI before the empty check.
                            city = sysCommon.convertSHI(city);
                            // With no city name but a positive latitude, the coordinates are
                            // reverse-geocoded and getAddressByLatLng finishes the update through
                            // back.
                            if(TextUtils.isEmpty(city) && aMapLocation.getLatitude()>0)
                            {
                                getAddressByLatLng(city,aMapLocation.getLatitude()+"",aMapLocation.getLongitude()+"");
                            }
                            else
                            {
                                SharePreferenceMethodUtils.putUserSelectProvince(aMapLocation.getProvince());
                                // These save the location text as it was before this fix changes
                                // it.
                                SharePreferenceMethodUtils.putHomeAddress(tv_location.getText().toString());
                                SharePreferenceMethodUtils.putUserLocationAddress(tv_location.getText().toString());
                                // The fix becomes both the selected and the located coordinates,
                                // which later requests read.
                                SharePreferenceMethodUtils.putUserSelectedLat("" + aMapLocation.getLatitude());
                                SharePreferenceMethodUtils.putUserSelectedLng("" + aMapLocation.getLongitude());
                                SharePreferenceMethodUtils.putUserLocationLat("" + aMapLocation.getLatitude());
                                SharePreferenceMethodUtils.putUserLocationLng("" + aMapLocation.getLongitude());
                                SharePreferenceMethodUtils.putUserSelectCity(city);
                                SharePreferenceMethodUtils.putUserLocationCity(city);
                                SharePreferenceMethodUtils.putUserSelectDistrict(aMapLocation.getDistrict());
                                LogUtils.eTag("H地址",aMapLocation.getAoiName(),aMapLocation.getPoiName(),aMapLocation.getRoad(),aMapLocation.getAddress());
                                //优先
                                if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                                    //获取当前定位点的AOI信息
                                    tv_location.setText(aMapLocation.getAoiName());
                                    SharePreferenceMethodUtils.putUserSelectedAddress(aMapLocation.getAoiName());
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(aMapLocation.getAoiName());
                                    }
                                }
                                else if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                                    //获取当前定位点的POI信息
                                    tv_location.setText(aMapLocation.getPoiName());
                                    SharePreferenceMethodUtils.putUserSelectedAddress(aMapLocation.getPoiName());
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(aMapLocation.getPoiName());
                                    }
                                }
                                else if (!TextUtils.isEmpty(aMapLocation.getRoad())) {
                                    //获取当前定位点的街道信息
                                    tv_location.setText(aMapLocation.getRoad());
                                    SharePreferenceMethodUtils.putUserSelectedAddress(aMapLocation.getRoad());
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(aMapLocation.getRoad());
                                    }
                                }
                                else if(!TextUtils.isEmpty(aMapLocation.getAddress()))
                                {
                                    // With address text missing an AOI, POI and road, the
                                    // province, city and district names are removed from the full
                                    // address; "P C D Road 5" with province P, city C and district
                                    // D becomes " Road 5" with spaces kept.
                                    String address = aMapLocation.getAddress();
                                    if(address.contains(aMapLocation.getProvince()))
                                    {
                                        address = address.replace(aMapLocation.getProvince(),"");
                                    }
                                    if(address.contains(aMapLocation.getCity()))
                                    {
                                        address = address.replace(aMapLocation.getCity(),"");
                                    }
                                    if(address.contains(aMapLocation.getDistrict()))
                                    {
                                        address = address.replace(aMapLocation.getDistrict(),"");
                                    }
                                    tv_location.setText(address);
                                    SharePreferenceMethodUtils.putUserSelectedAddress(address);
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(address);
                                    }
                                }
                                else
                                {
                                    // With no usable name the location text asks the user to
                                    // choose a place.
                                    tv_location.setText(com.eltalin.common.R.string.Please_choose_your_location);
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(com.eltalin.common.R.string.Please_choose_your_location);
                                    }
                                }
                            }
                        } else {
                            // Failed fix: if city equals the saved location city, the saved
                            // location address is reused.
                            String now_city = SharePreferenceMethodUtils.getUserLocationCity();
                            if(city.equalsIgnoreCase(now_city))
                            {
                                address = SharePreferenceMethodUtils.getUserLocationAddress();
                            }

                            // No address and no popup open gives the relocate popup (2); otherwise
                            // popup 1 shows the cached address, and showClassPopupWindow itself
                            // returns if a popup is already open.
                            if((TextUtils.isEmpty(address) && !isShowLocationPop))
                            {
                                showClassPopupWindow(2);
                            }
                            else
                            {
                                showClassPopupWindow(1);
                            }
                        }
                    }catch (Exception ex){}
                    finally
                    {
                        // finally reloads the sections for both outcomes, and also after an
                        // exception is swallowed above.
                        getPlatformGames();
                        getPreferenceShopList();
                        getBanner();
                        getRecommend();
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }


    /**
     * Reverse-geocodes lat/lng through the AMap search service within 500 metres, saves province,
     * country and located city, and passes the trimmed city and a place name to back; empty
     * coordinates return without a query.
     */
    private void getAddressByLatLng(String city, String lat, String lng) {
        if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)){
            return;
        }
        try {
            // 构造 GeocodeSearch 对象，并设置监听
            GeocodeSearch geocodeSearch = new GeocodeSearch(getContext());
            // rCode is not read; a non-null result is used as it is.
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    String aoiName;
                    if (null != result) {
                        // The raw city name, with its suffix, is saved as the located city before
                        // trimming.
                        String city1 = result.getRegeocodeAddress().getCity();
                        String province = result.getRegeocodeAddress().getProvince();
                        String country = result.getRegeocodeAddress().getCountry();
                        SharePreferenceMethodUtils.putUserSelectProvince(province);
                        SharePreferenceMethodUtils.putUserLocationProvince(province);
                        SharePreferenceMethodUtils.putUserSelectCountry(country);
                        SharePreferenceMethodUtils.putUserLocationCity(city1);
                        SharePreferenceMethodUtils.putUserLocationCountry(country);
                        if (!TextUtils.isEmpty(city1)) {
                            // Removes a trailing 市 when it is the last character: the index
                            // difference is 0 only when lastIndexOf finds it at length-1.
                            city1 = (city1.lastIndexOf("市") - (city1.length() - 1) == 0) ? city1.substring(0, city1.length() - 1) : city1;
                        } else {
                            // Without a city the province name is used, with a trailing 省 removed
                            // the same way.
                            city1 = result.getRegeocodeAddress().getProvince();
                            city1 = (!TextUtils.isEmpty(city1) && city1.lastIndexOf("省") - (city1.length() - 1) == 0) ? city1.substring(0, city1.length() - 1) : city1;
                        }
                        try {
                            // The first AOI name is preferred; an empty AOI list throws here and
                            // the formatted address is used instead.
                            aoiName = result.getRegeocodeAddress().getAois().get(0).getAoiName();
                        } catch (Exception e) {
                            aoiName = result.getRegeocodeAddress().getFormatAddress();
                        }
                        // An empty trimmed name keeps the city passed in.
                        String selectedCity = TextUtils.isEmpty(city1) ? city : city1;
                        back(selectedCity, lat, lng, aoiName);
                    } else {
                        // A null result still calls back with an empty place name, so the sections
                        // reload anyway.
                        back(city, lat, lng, "");
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int rCode) {

                }
            });
            LatLonPoint mLatLonPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            // 500 is the search radius in metres around the point.
            RegeocodeQuery mRegeocodeQuery = new RegeocodeQuery(mLatLonPoint, 500, GeocodeSearch.AMAP);
            // 异步查询
            geocodeSearch.getFromLocationAsyn(mRegeocodeQuery);
        } catch (Exception ignored) {
        }
    }
    /**
     * 根据自动定位重新选择地址；
     */
    private void showClassPopupWindow(int flag) {
        //若打开了PopWindow
        if (isShowLocationPop)
            return;
        // Offers a location choice unless one is already open: flag 1 shows the cached address
        // with manual and renew buttons, any other flag a plain popup whose renew runs setLocation
        // again.
        isShowLocationPop = true;
        if (flag == 1) {
            LocationPopWindow mLocationPopWindow = new LocationPopWindow(getContext());
            // Shows the field address, which may be empty.
            mLocationPopWindow.showCache(address);
            mLocationPopWindow.setOnPopConfirmListener(new LocationPopWindow.OnConfirmClickListener() {
                @Override
                public void ManualonClick() {                //手动选择地址
                    isShowLocationPop = false;
                    CitySelectUtils.gotoNearbyAddress(getActivity());
                }

                // Renew in popup 1 goes back to the saved location address when city still equals
                // the saved location city, and otherwise shows the city name.
                @Override
                public void RenewonClick() {
                    isShowLocationPop = false;
                    String sharedPreferenceData = sharePreferenceUtils.getString("userLocationCity", "");
                    boolean sameCity = city.equalsIgnoreCase(sharedPreferenceData);
                    if (sameCity) {
                        address = sharePreferenceUtils.getString("userLocationAddress", "");
                    } else {
                        address = city;
                    }
                    tv_location.setText(address);
                    if (HomeFragmentV2_2.this.headerLocationTvLocation != null) {
                        HomeFragmentV2_2.this.headerLocationTvLocation.setText(address);
                    }
                }
            });
        } else {
            LocationPopWindow mLocationPopWindow = new LocationPopWindow(getContext());
            mLocationPopWindow.show();
            mLocationPopWindow.setOnPopConfirmListener(new LocationPopWindow.OnConfirmClickListener() {
                @Override
                public void ManualonClick() {
                    isShowLocationPop = false;
                    CitySelectUtils.gotoNearbyAddress(getActivity());
                }

                @Override
                public void RenewonClick() {
                    // Renew in popup 2 starts a new one-shot fix.
                    isShowLocationPop = false;
                    setLocation();
                }
            });
        }
    }

    /**
     * Shows the place name, sets city, saves the selected city, address and coordinates under the
     * raw preference keys, then reloads platform activities, preferred shops and recommended
     * shops; adverts are not reloaded here.
     */
    private void back(String city, String lat, String lng, String aoiName) {
        tv_location.setText(aoiName);
        this.city = city;
        if (headerLocationTvLocation != null) {
            headerLocationTvLocation.setText(aoiName);
        }
        // Later requests read userSelectedLat and userSelectedLng, so they use these coordinates.
        sharePreferenceUtils.putString("userSelectedCity",  this.city);
        sharePreferenceUtils.putString("userSelectedAddress", aoiName);
        sharePreferenceUtils.putString("userSelectedLat", lat);
        sharePreferenceUtils.putString("userSelectedLng", lng);
        getPlatformGames();
        getPreferenceShopList();
        getRecommend();
    }


    /**
     * International path: reads coordinates from GPSLocationUtils and resolves them with the
     * platform geocoder; a 0.0 latitude or longitude counts as no fix.
     */
    private void setInternationalLocation() {
        // initLocation fills the static latitude and longitude read right below.
        GPSLocationUtils.initLocation(getActivity());
        double lat = GPSLocationUtils.latitude;
        double lng = GPSLocationUtils.longitude;
        if (lat != 0.0 && lng != 0.0) {
            getAddress(GPSLocationUtils.latitude, GPSLocationUtils.longitude);
        } else {
            // Without a fix the saved address is shown, or a choose-location prompt when it is
            // empty.
            if (!TextUtils.isEmpty(address)) {
                tv_location.setText(address);
                if (headerLocationTvLocation != null) {
                    headerLocationTvLocation.setText(address);
                }
            } else {
                tv_location.setText(com.eltalin.common.R.string.Please_choose_your_location);
                if (headerLocationTvLocation != null) {
                    headerLocationTvLocation.setText(com.eltalin.common.R.string.Please_choose_your_location);
                }
            }
            //带着默认定位获取基本信息
            getBanner();
            getRecommend();
            getPreferenceShopList();
            // The sections reload with the saved location before the failure toast is shown.
            ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
        }
    }


    /**
     * Uses the platform Geocoder with the device locale, asks for up to 10 matches and uses the
     * first; it then refreshes recommended and preferred shops even when the lookup throws an
     * IOException.
     */
    private void getAddress(Double lat, Double lng) {
        try {
            Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());
            // getFromLocation blocks while resolving and can throw IOException.
            List<Address> locationList = gc.getFromLocation(lat, lng, 10);
            if (locationList != null && locationList.size() > 0) {
                Address address = locationList.get(0);
                if (address == null) {
                    return;
                }
                // cityStr is the normalised name for display; city keeps the raw locality until
                // the suffix strip below.
                String cityStr = sysCommon.convertSHI(address.getLocality());
                // userSelectedCity is written a few lines down, before the strip, so it keeps the
                // locality as returned.
                city = address.getLocality();
                this.county = address.getSubAdminArea();
                // These save the location text shown before this update.
                sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                sharePreferenceUtils.putString("userLocationAddress", tv_location.getText().toString());
                sharePreferenceUtils.putString("userSelectedLat", "" + lat);
                sharePreferenceUtils.putString("userSelectedLng", "" + lng);
                sharePreferenceUtils.putString("userSelectedCity", city);
                sharePreferenceUtils.putString("userLocationProvince", province);
                sharePreferenceUtils.putString("userLocationCounty", county);

                if (!TextUtils.isEmpty(city)) {//有可能为null
                    // Takes the last character; a trailing 市 is removed from city.
                    String aa = city.substring(city.length() - 1, city.length());
                    if ("市".equalsIgnoreCase(aa)) {
                        city = city.substring(0, city.length() - 1);
                    }
                }

                // The location text shows the normalised city, or a prompt when there is none.
                if (!TextUtils.isEmpty(cityStr)) {
                    tv_location.setText(cityStr);
                    if (headerLocationTvLocation != null) {
                        headerLocationTvLocation.setText(cityStr);
                    }
                } else {
                    tv_location.setText(com.eltalin.common.R.string.Please_choose_your_location);
                    if (headerLocationTvLocation != null) {
                        headerLocationTvLocation.setText(com.eltalin.common.R.string.Please_choose_your_location);
                    }
                }
            }
            //携带默认地址获取基本信息
            getRecommend();
            getPreferenceShopList();
        } catch (IOException e) {
            e.printStackTrace();
            getRecommend();
            getPreferenceShopList();
        }
    }
    /**
     * Loads the home categories and splits them into first-level, recommended and third-row lists,
     * then lays out each grid by its count; with hasStyle "1" the activity panels are loaded in
     * parallel.
     */
    private void getHomeShopTypes() {

        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        // The banner style preference is parsed as an int and sent with the request.
        int style = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getHomeShopTypeList("", city, lat, lng, style, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A parse failure leaves the bean null and returns without stopping the refresh
                // spinner.
                HomeShopTypeBean homeShopTypeBean = null;
                try {
                    homeShopTypeBean = new Gson().fromJson(responseInfo.result, HomeShopTypeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (homeShopTypeBean == null) {
                    return;
                }
                if (1 == homeShopTypeBean.getStatus()) {
                    // Lists are cleared in place, never replaced, because the adapters hold these
                    // instances.
                    if (normalShopType != null && normalShopType.size() > 0) {
                        normalShopType.clear();
                    }
                    if (recommendShopType != null && recommendShopType.size() > 0) {
                        recommendShopType.clear();
                    }
                    if (thirdShopType != null && thirdShopType.size() > 0) {
                        thirdShopType.clear();
                    }
                    // recommendShopType2 is refilled alongside recommendShopType so it keeps the
                    // untrimmed order.
                    recommendShopType2.clear();

                    if (homeShopTypeBean.getData() != null && homeShopTypeBean.getData().size() > 0) {
                        for (int i = 0; i < homeShopTypeBean.getData().size(); i++) {
                            if (homeShopTypeBean.getData().get(i) != null) {
                                // Type 1, 2 or 3 chooses the list; null entries and other types
                                // are dropped.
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
                            // The first-level section is shown only when at least one category
                            // exists.
                            ll_home_type1.setVisibility(View.VISIBLE);
                            // The pager shows 10 categories per page.
                            mGridViewPager.setPageSize(10).init(normalShopType);
                            // More than 10 categories get 175dp, 6 to 10 get 165dp, and up to 5
                            // get 80dp; 7 categories give 165dp.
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
                        // Recommended categories are laid out here only in style "0".
                        if ("0".equals(hasStyle)) {
                            //处理推荐分类
                            if (recommendShopType.size() > 0) {
                                rl_activity_title.setVisibility(View.VISIBLE);
                                // Exactly three show as three images and the grid is hidden.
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
                                    // More than three and even: all go to a two-column grid. More
                                    // than three and odd: the first three become images and are
                                    // removed, and the rest fill the grid; 5 gives 3 images and 2
                                    // grid cells.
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
                                        // Removing index 0 three times drops the first three
                                        // entries, matching the three images.
                                        recommendShopType.remove(0);
                                        recommendShopType.remove(0);
                                        recommendShopType.remove(0);
                                        gv_recommend_shop_type.setVisibility(View.VISIBLE);
                                        gv_recommend_shop_type.setNumColumns(2);
                                    }
                                } else {
                                    // Fewer than three show in the two-column grid with no images.
                                    ll_tuijian.setVisibility(View.GONE);
                                    gv_recommend_shop_type.setVisibility(View.VISIBLE);
                                    gv_recommend_shop_type.setNumColumns(2);
                                }
                                // The grid adapter reads recommendShopType directly, so it is
                                // notified after the list changes.
                                recommendShopTypeAdapter.notifyDataSetChanged();
                            } else {
                                ll_tuijian.setVisibility(View.GONE);
                                gv_recommend_shop_type.setVisibility(View.GONE);
                            }
                        }
                        //设置第三排分类
                        if (thirdShopType.size() > 0) {
                            gridview2.setVisibility(View.VISIBLE);
                            // One to three categories take that many columns, four take two
                            // columns (two rows of two), and five or more take three.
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
                    ToastUtil.showToast(getActivity(), homeShopTypeBean.getError());
                }
                // Stops the pull-to-refresh spinner once the category reply is handled.
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure shows a toast and stops the spinner.
                ToastUtil.showToast(getActivity(),
                        getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
        //获取活动
        if ("1".equals(hasStyle)) {
            // Activity panels are loaded only in style "1" and sent with the same city and
            // coordinates.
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
                        // Unparseable JSON leaves the bean null, and the reply is ignored.
                        if (activityBean == null) return;
                        if (1 == activityBean.getStatus()) {
                            // Cleared in place because ActivityMultiAdapter holds dataBeans.
                            if (dataBeans.size() > 0) {
                                dataBeans.clear();
                            }
                            // With activities the title and panel are shown; an empty reply hides
                            // both.
                            if (activityBean.getData() != null && activityBean.getData().size() > 0) {
                                rl_activity_title.setVisibility(View.VISIBLE);
                                rl_huodong.setVisibility(View.VISIBLE);
                                dataBeans.addAll(activityBean.getData());
                                activityMultiAdapter.notifyDataSetChanged();
                            } else {
                                rl_activity_title.setVisibility(View.GONE);
                                rl_huodong.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-1 status shows the server's error text.
                            Toast.makeText(mContext, activityBean.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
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
                // Among the settings entries, the one with code 7 supplies the saved shop delivery
                // value, range and pre.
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

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    /**
     * Reloads the three advert carousels for the current city and restarts their rotation; without
     * a city nothing is requested.
     */
    private void getBanner() {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        // The banner style is parsed as an int, as in getHomeShopTypes.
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
                // Parse failure returns without stopping the refresh spinner.
                if (advertBean == null) {
                    return;
                }
                if (1 == advertBean.getStatus()) {
                    // Rotation stops before the lists are cleared, so bannerRunnable never pages
                    // through lists being rebuilt.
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
                            // Adverts with a null type are skipped; types other than 1, 2 and 3
                            // are dropped.
                            if (advertBean.getData().get(i).getType() == null) continue;
                            if (1 == advertBean.getData().get(i).getType()) {
                                topAdvertList.add(advertBean.getData().get(i));
                            } else if (2 == advertBean.getData().get(i).getType()) {
                                centerAdvertList.add(advertBean.getData().get(i));
                            } else if (3 == advertBean.getData().get(i).getType()) {
                                bottomAdvertList.add(advertBean.getData().get(i));
                            }
                        }
                    }
                    // Each setter rebuilds its carousel adapter and shows or hides its section.
                    setHeadData();
                    setCenterData();
                    setBottomData();
                    // Restarts rotation when at least one carousel has items.
                    startBannerAuto();
                }
                // Any parsed reply stops the spinner, whatever its status.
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
        // The notice text is the description of the first entry from a city-list request with code
        // "-10"; an empty description hides the notice bar.
        ApiHomeActions.getCityList("-10", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("获取公告" + responseInfo.result.toString());
                CityListBean homeNewsBean = new Gson().fromJson(responseInfo.result, CityListBean.class);

                // Status 1 with a non-empty first description shows the bar; other cases hide it.
                if (1 == homeNewsBean.getStatus()) {
                    if (homeNewsBean.getData() != null && homeNewsBean.getData().size() > 0) {
                        if (!TextUtils.isEmpty(homeNewsBean.getData().get(0).getDescs())) {
                            ll_affiche.setVisibility(View.VISIBLE);
                            marqueeTv.setText(homeNewsBean.getData().get(0).getDescs());
                            // 设置滚动效果
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            // The marquee scrolls only when the text is single-line and selected.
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
                    ll_affiche.setVisibility(View.GONE);
                    // A non-1 status hides the bar and shows the server's error.
                    ToastUtil.showToast(getActivity(), homeNewsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Loads preferred shops for the current city and coordinates; the strip is hidden for an empty
     * list, a failed status or a network error. Without a city nothing is requested.
     */
    private void getPreferenceShopList() {
        if (TextUtils.isEmpty(city)) return;
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        ApiHomeActions.getPreferenceShopList(city, lat, lng, new RequestCallBack<String>() {
            //返回优选商家
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                // The reply is parsed without a catch; a JSON error throws out of this callback.
                ModHomeShopHuodongBean bean = new Gson().fromJson(responseInfo.result, ModHomeShopHuodongBean.class);
                if (1 == bean.getStatus()) {
                    // Cleared in place because the adapter holds this list.
                    preferenceShopListBean.clear();
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        ll_special_shop.setVisibility(View.VISIBLE);
                        preferenceShopListBean.addAll(bean.getData());
                    } else {
                        ll_special_shop.setVisibility(View.GONE);
                    }
                    // Passes the refilled list back so the adapter redraws.
                    preferenceShopListAdapter.setData(preferenceShopListBean);
                } else {
                    ll_special_shop.setVisibility(View.GONE);
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure hides the strip without a toast.
                ll_special_shop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads one page of recommended shops, merges the running platform and agent activities into
     * each shop's game list, then replaces or appends to dataBeanList and sets the list footer and
     * empty header.
     */
    private void getRecommend() {
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        // Longitude comes before latitude in this call's argument order.
        ApiHomeActions.getRecommendShopList2(province, city, county, lng, lat, page + "", size,
                orderType, filterType, shopListType, new RequestCallBack<String>() {
            //推荐商家
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null reply or unparseable JSON returns without stopping the spinner or
                // completing the load.
                if (responseInfo == null || responseInfo.result == null) return;
                ShopListBeanV2 shopListBean = null;
                try {
                    shopListBean = new Gson().fromJson(responseInfo.result,
                            ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (shopListBean == null) return;
                // Statuses other than 1 skip the list update but still stop the spinner and
                // complete the load.
                if (1 == shopListBean.getStatus()) {
                    //活动合并到商家中
                    if (shopListBean.getData() != null && shopListBean.getData().size() > 0 &&
                            pintaiHDList != null && pintaiHDList.size() > 0) {
                        // Maps an activity key to its game list: platform activities (bossType 1)
                        // use their id, and agent activities (bossType 3) use "agentId#activityId"
                        // once per listed agent; insertion order is kept.
                        Map<String, List<ShopListBeanV2.DataBean.GameListBean>> gamesMap = new LinkedHashMap();//保存活动
                        ShopListBeanV2.DataBean.GameListBean gameBean = null;
                        // Each activity becomes a GameListBean copied field by field from the
                        // platform list.
                        for (int i = 0; i < pintaiHDList.size(); i++) {
                            // Each activity gets its own one-item list, shared by all of its agent
                            // keys.
                            List<ShopListBeanV2.DataBean.GameListBean> gameList = new ArrayList<>();
                            gameBean = new ShopListBeanV2.DataBean.GameListBean();
                            gameBean.setBossType(pintaiHDList.get(i).getBossType());
                            gameBean.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                            gameBean.setDescs(pintaiHDList.get(i).getDescs());
                            gameBean.setEndTime(pintaiHDList.get(i).getEndTime());
                            gameBean.setGameType(pintaiHDList.get(i).getGameType());
                            gameBean.setId(pintaiHDList.get(i).getId());
                            gameBean.setName(pintaiHDList.get(i).getName());
                            gameBean.setNote(pintaiHDList.get(i).getNote());
                            gameBean.setShopId(pintaiHDList.get(i).getShopId());
                            gameBean.setShopUsername(pintaiHDList.get(i).getShopUsername());
                            gameBean.setStartTime(pintaiHDList.get(i).getStartTime());
                            gameBean.setRuleList(pintaiHDList.get(i).getRuleList());
                            gameBean.setAgentList(pintaiHDList.get(i).getAgentList());
                            gameList.add(gameBean);
                            //平台活动
                            if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 1) {
                                // Platform activities are keyed by id alone, with no agent part.
                                gamesMap.put(pintaiHDList.get(i).getId() + "", gameList);//加入平台活动 平台活动key是没有商家id
                            }
                            //代理商活动  key是agentId#pintaiHid
                            if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 3 && ValidateUtil.isAbsList(pintaiHDList.get(i).getAgentList())) {
                                for (int j = 0; j < pintaiHDList.get(i).getAgentList().size(); j++) {
                                    // containsKey keeps the first list when the same agent and
                                    // activity pair appears twice.
                                    if (!gamesMap.containsKey(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" +
                                            pintaiHDList.get(i).getId())) {
                                        gamesMap.put(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" +
                                                pintaiHDList.get(i).getId(), gameList);//加入代理商活动
                                    }
                                }
                            }
                        }
                        //1.加入平台活动
                        List<ShopListBeanV2.DataBean.GameListBean> gameListNow = null;
                        // Each shop's games are rebuilt: its own list, or a new empty one, gets
                        // every platform activity, then the lists whose key starts with the shop's
                        // agent id.
                        for (int i = 0; i < shopListBean.getData().size(); i++) {
                            gameListNow = new ArrayList<>();
                            if (shopListBean.getData().get(i).getGameList() != null &&
                                    shopListBean.getData().get(i).getGameList().size() > 0) {
                                // A shop's existing game list is appended to in place, not copied.
                                gameListNow = shopListBean.getData().get(i).getGameList();
                            }
                            for (List<ShopListBeanV2.DataBean.GameListBean> value : gamesMap.values()) {
                                if (!ValidateUtil.isAbsList(value)) continue;
                                for (int j = 0; j < value.size(); j++) {
                                    // Entries with bossType 1 are appended to each shop.
                                    if (value.get(j) != null && value.get(j).getBossType() != null && value.get(j).getBossType() == 1) {
                                        gameListNow.add(value.get(j));
                                    }
                                }
                            }
                            //2.加入代理商活动
                            if (shopListBean.getData().get(i).getAgentId() != null) {
                                // Keys are split on "#": a key like "12#7" has agent part 12 and
                                // matches a shop whose agentId is 12; platform keys have no second
                                // part and are skipped.
                                Set<String> keyStr = gamesMap.keySet();
                                for (String str : keyStr) {
                                    if (!TextUtils.isEmpty(str)) {
                                        String[] temp = str.split("#");
                                        if (temp.length > 1 && temp[0].equals(shopListBean.getData().get(i).getAgentId() + "")) {
                                            gameListNow.addAll(gamesMap.get(str));//加入代理商活动
                                        }
                                    }
                                }
                            }

                            // Sets the merged list back on the shop for the adapter to draw.
                            shopListBean.getData().get(i).setGameList(gameListNow);
                        }


                    }

                    // Page 1 clears the shown shops so the reply replaces them.
                    if (page < 2) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            dataBeanList.clear();
                        }
                    }
                    // An empty page keeps the footer in its gone state; remove-then-add keeps a
                    // single footer.
                    if (shopListBean.getData().size() <= 0) {
                        lv_recommend_shop.removeFooterView(mFooterView);
                        lv_recommend_shop.addFooterView(mFooterView);
                        lv_recommend_shop.setFooterGone();
                    } else if (shopListBean.getData().size() <= 19) {
                        // 1 to 19 shops are appended and the footer is set gone as well; 20 or
                        // more are appended and the footer is removed.
                        dataBeanList.addAll(shopListBean.getData());
                        lv_recommend_shop.removeFooterView(mFooterView);
                        lv_recommend_shop.addFooterView(mFooterView);
                        lv_recommend_shop.setFooterGone();
                    } else {
                        lv_recommend_shop.removeFooterView(mFooterView);
                        dataBeanList.addAll(shopListBean.getData());
                    }
                    // An empty list after the update shows the no-data header; removing it first
                    // keeps a single copy.
                    if (dataBeanList.size() > 0) {
                        lv_recommend_shop.removeHeaderView(noDataView);
                    } else {
                        lv_recommend_shop.removeHeaderView(noDataView);
                        lv_recommend_shop.addHeaderView(noDataView);
                    }
                    // The adapter gets the same list instance that doDistance and calPSMoney
                    // update.
                    adapter.setData(dataBeanList);
                    // Distances and delivery prices are computed 100ms after the new data is
                    // handed over.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            juli();
                        }
                    }, 100);
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                // Resets the list's loading state so the next end-of-list can trigger onLoad.
                lv_recommend_shop.loadComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed load-more steps page back so the next try asks for the same page;
                // failing on page 3 sets 2, and the next loadMore asks for 3 again.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.soudian.R.string.List_fetch_failed));
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (lv_recommend_shop != null) {
                    lv_recommend_shop.loadComplete();
                }
            }
        });
    }


    /**
     * Loads the platform activities of the current city, keeps those running now, expands each
     * rule into a GameRuleBean and replaces the stored rule list in SysDBUtils; a non-1 status
     * leaves the stored list alone.
     */
    private void getPlatformGames() {
        // The rule list is cleared before the request as well as in the reply.
        gameRuleBeanList.clear();//清空数据
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                // Parsed without a catch; a JSON error throws out of this callback.
                PlatformListBeanV2 plantFormBean = new Gson().fromJson(responseInfo.result, PlatformListBeanV2.class);
                if (1 == plantFormBean.getStatus()) {
                    pintaiHDList.clear();
                    gameRuleBeanList.clear();
                    // getData is read without a null check.
                    for (int i = 0; i < plantFormBean.getData().size(); i++) {
                        if (plantFormBean.getData().get(i) != null) {
                            // Start and end times are compared with the current time in
                            // milliseconds; an activity counts when start <= now <= end.
                            Long now = System.currentTimeMillis();
                            if (plantFormBean.getData().get(i).getStartTime() <= now &&
                                    plantFormBean.getData().get(i).getEndTime() >= now) {
                                // Each running activity goes into pintaiHDList for getRecommend,
                                // even when none of its rules are kept.
                                pintaiHDList.add(plantFormBean.getData().get(i));
                                // The loop condition also ends at once when the activity has no
                                // rule list.
                                for (int j = 0; plantFormBean.getData().get(i).getRuleList() != null && j < plantFormBean.getData().get(i).getRuleList().size(); j++) {
                                    if (plantFormBean.getData().get(i).getRuleList().get(j) != null) {
                                        // One GameRuleBean per rule carries the activity fields
                                        // plus that rule's fields.
                                        GameRuleBean tempBean = new GameRuleBean();
                                        tempBean.sethId(plantFormBean.getData().get(i).getId());
                                        tempBean.setBossType(plantFormBean.getData().get(i).getBossType());
                                        tempBean.setGameType(plantFormBean.getData().get(i).getGameType());
                                        tempBean.setStartTime(plantFormBean.getData().get(i).getStartTime());
                                        tempBean.setEndTime(plantFormBean.getData().get(i).getEndTime());
                                        tempBean.setCanEnjoyTimes(plantFormBean.getData().get(i).getCanEnjoyTimes());
                                        tempBean.setHname(plantFormBean.getData().get(i).getName());
                                        tempBean.setHdescs(plantFormBean.getData().get(i).getDescs());
                                        tempBean.setHnote(plantFormBean.getData().get(i).getNote());
                                        tempBean.setShopId(plantFormBean.getData().get(i).getShopId());
                                        //保存代理商id
                                        if (plantFormBean.getData().get(i).getBossType() != null && plantFormBean.getData().get(i).getBossType() == 3) {
                                            // Agent activities without agents skip this rule via
                                            // continue, so no rule bean is saved for them.
                                            if (!ValidateUtil.isAbsList(plantFormBean.getData().get(i).getAgentList())) continue;
                                            String agentIds = "";
                                            for (int k = 0; k < plantFormBean.getData().get(i).getAgentList().size(); k++) {
                                                if (plantFormBean.getData().get(i).getAgentList().get(k) != null &&
                                                        plantFormBean.getData().get(i).getAgentList().get(k).getAgentId() != null) {
                                                    // Agent ids are joined with no separator: agents 3
                                                    // and 15 give "315".
                                                    agentIds = agentIds + plantFormBean.getData().get(i).getAgentList().get(k).getAgentId();
                                                }
                                            }
                                            tempBean.setAgentList(plantFormBean.getData().get(i).getAgentList());
                                            tempBean.setAgentIds(agentIds);
                                        }
                                        if (plantFormBean.getData().get(i).getRuleList() != null &&
                                                plantFormBean.getData().get(i).getRuleList().get(j) != null) {
                                            tempBean.setgId(plantFormBean.getData().get(i).getRuleList().get(j).getId());
                                            tempBean.setGname(plantFormBean.getData().get(i).getRuleList().get(j).getName());
                                            tempBean.setRang(plantFormBean.getData().get(i).getRuleList().get(j).getRang());
                                            tempBean.setAward(plantFormBean.getData().get(i).getRuleList().get(j).getAward());
                                            tempBean.setGoodsId(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Goods fields are copied only when the rule has goods
                                            // info with a name.
                                            if (plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
                                                    && plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                tempBean.setsId(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                tempBean.setSname(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                tempBean.setSdescs(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                tempBean.setPrice(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                tempBean.setOriginalPrice(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                tempBean.setImageUrl(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(tempBean);
                                    }
                                }
                            }
                        }
                    }

                    // The stored list is cleared first and then replaced when rules exist; with
                    // none it is only cleared.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * 加载红包列表
     */
    private void showRedEnvelopesList(View view, List<RedEnvelopesBean.DataBean> data) {
        contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_list, null);
        // Full-screen focusable popup listing the usable red packets; a tap on the background or
        // on any row dismisses it, and it is anchored to tv_view.
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The semi-transparent black background set here replaces the earlier blank one.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));

        ListView lv_listview = (ListView) contentView.findViewById(com.eltalin.soudian.R.id.lv_listview);
        HongBaoListAdapter adapter = new HongBaoListAdapter(getActivity(), data);
        lv_listview.setAdapter(adapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortPopupWindow.dismiss();
            }
        });

        sortPopupWindow.showAsDropDown(tv_view, 0, 0);

    }

    /**
     * 获得 红包列表
     */
    private void getRedEnvelopesList() {

        if (SharePreferenceMethodUtils.getAccessToken() == null || TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        // Asks for page "1" with size "100" of the user's red packets; without an access token no
        // request is made.
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {


                RedEnvelopesBean bean = null;

                try {
                    bean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null == bean) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    // Collects packets whose end time is still ahead and whose isUsed is 0.
                    List<RedEnvelopesBean.DataBean> redEnvelopesList = new ArrayList<>();
                    if (bean.getData() != null) {
                        //当前时间
                        long getTime = Long.parseLong(DateTimeUtils.timeStamp());
                        // 遍历返回的红包数据  将未过期且未使用的红包添加到 redEnvelopesList 中
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // The current timestamp from DateTimeUtils is compared with each end
                            // time as longs.
                            long date1 = getTime;
                            long date2 = bean.getData().get(i).getEndTime();
                            // A packet ending exactly now is dropped.
                            if (date1 < date2 && bean.getData().get(i).getIsUsed() == 0) {
                                redEnvelopesList.add(bean.getData().get(i));
                            }
                        }

                        //没有可用红包时不弹窗
                        if (redEnvelopesList.size() <= 0) {
                            return;
                        }
                        // The count saved last time; the list popup opens only when today's count
                        // differs.
                        String isHaveHongBao = sharePreferenceUtils.getString("HONGBAOSIZE", "");

                        // 可用红包个数有变化时才弹出红包列表
                        if (!isHaveHongBao.equals(redEnvelopesList.size() + "")) {
                            // Saves the new count, e.g. "3" after "2", so the same count does not
                            // pop up again.
                            sharePreferenceUtils.putString("HONGBAOSIZE", redEnvelopesList.size() + "");
                            showRedEnvelopesList(view, redEnvelopesList);
                        } else {
                           // An unchanged count moves on to the share red-packet check.
                           initShareRedPacket();
                        }
                    }
                } else {
                    // A non-1 status shows the server's error.
                    ToastUtil.showToast(getActivity(), bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.print(e.getExceptionCode() + "," + s + e.toString());
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });
    }


    /**
     * 领取新用户红包
     */
    private void pullNewerRedPacket() {
        // Claims the new-user packet by id, or with an empty id when no packet info has been
        // loaded; success opens the claimed popup with the packet price.
        ApiHomeActions.getNewRedpacket(userRedPackInfo != null ? "" + userRedPackInfo.getId() : "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                HomeNewRedpacketBean bean = new Gson().fromJson(responseInfo.result, HomeNewRedpacketBean.class);
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    // Type 2 shows the claimed amount.
                    showClassPopupWindow(view, 2, bean.getInfo().getPrice());
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    //筛选
    private void showShaiXuanPopupWindow(View view) {
        // Sort popup: full-width, content height, focusable and dismissed by an outside touch,
        // shown below the given anchor.
        sortPopupWindow = new PopupWindow();
        View shaixuanView = View.inflate(getActivity(), com.eltalin.soudian.R.layout.home_shaixuan_pop, null);
        sortPopupWindow.setContentView(shaixuanView);
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        // 0x33000000 is a translucent black backdrop.
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(shaixuanView);

        sortPopupWindow.showAsDropDown(view);
    }


    /**
     * Each sort option closes the popup, resets to page 1, sets orderType and reloads the
     * recommended shops; the empty area only closes it.
     */
    private void initZongHePopView(View shaixuanView) {
        TextView tv_zonghe = (TextView) shaixuanView.findViewById(com.eltalin.soudian.R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) shaixuanView.findViewById(com.eltalin.soudian.R.id.tv_pingfen);
        TextView tv_start = (TextView) shaixuanView.findViewById(com.eltalin.soudian.R.id.tv_start);
        TextView tv_yunfei = (TextView) shaixuanView.findViewById(com.eltalin.soudian.R.id.tv_yunfei);
        View view_null = shaixuanView.findViewById(com.eltalin.soudian.R.id.view_null);
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                // Page 1 makes getRecommend replace the list under the new sort.
                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                getRecommend();
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                getRecommend();
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.QISONG;
                getRecommend();
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                getRecommend();
            }
        });
        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }
    private void getShareRedPacket() {
        // Shows the share red-packet popup while the packet's window is open: always for a user
        // with no token, and for a logged-in user only when the stored claimed-user name differs
        // from userName.
        ApiHomeActions.getRedpacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取分享红包信息" + responseInfo.result.toString());
                RedPacketBeanV2 bean = new Gson().fromJson(responseInfo.result, RedPacketBeanV2.class);
                if (1 == bean.getStatus()) {
                    redPacketBean = bean.getInfo();

                    if (redPacketBean != null) {
                        // The current timestamp is compared with start (inclusive) and end
                        // (exclusive).
                        long nowTime = Long.parseLong(DateTimeUtils.timeStamp());

                        if (redPacketBean.getStartTime() != null && redPacketBean.getStartTime() <= nowTime && redPacketBean.getEndTime() != null && redPacketBean.getEndTime() > nowTime) {
                            // isNull is checked on the access token, not on userName.
                            if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                                showClassPopupWindow_FX(view, 1);
                            } else {
                                if (!userName.equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                                    showClassPopupWindow_FX(view, 1);
                                }
                            }
                        }

                    }
                } else {
                    // A non-1 status shows the server's error.
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });
    }


    /**
     * @param view 需要弹框展示的依赖 控件View
     * @param type 1 展示新用户 2 领取红包后返回来的新用户  3 旧版红包弹框
     */
    private void showClassPopupWindow(View view, int type, Double price) {
        if (sortPopupWindow != null && sortPopupWindow.isShowing()) return;
        // Type 1 is the new-user offer, 2 the claimed result with price, 3 the older layout;
        // returns at once while any popup in sortPopupWindow is showing. Type 3 gets no extra
        // setup.
        if (1 == type) {
            contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes_new, null);
        } else if (2 == type) {
            contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes_list_new, null);
        } else if (3 == type) {
            contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes_old, null);
        }
        // Full-screen focusable popup; a tap on its background dismisses it.
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        // Only types 1 and 2 get their own content wiring; price is used only by type 2.
        if (1 == type) {
            initClassPopView();
        } else if (2 == type) {
            initClassPopView2(price);
        }
        // A close icon, when the layout has one, also dismisses.
        ImageView iv_close = (ImageView) contentView.findViewById(com.eltalin.soudian.R.id.iv_close);
        if (iv_close != null) {
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortPopupWindow.dismiss();
                }
            });
        }
        // Anchored to tv_view with no offset.
        sortPopupWindow.showAsDropDown(tv_view, 0, 0);
    }

    /**
     * 初始化新用户弹框
     */
    private void initClassPopView() {
        ll_image = (LinearLayout) contentView.findViewById(com.eltalin.soudian.R.id.ll_image);
        // Tapping the offer closes the popup, marks the current share user as shown under
        // ISHAVE_HONG_BAO, then claims the packet when logged in or opens login with a HongBao
        // extra.
        ll_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                if (redPacketBean != null) {
                    // Saving this name makes initNewerRedPacket go to the red-packet list next
                    // time instead of offering the packet again.
                    sharePreferenceUtils.putString("ISHAVE_HONG_BAO",SharePreferenceMethodUtils.getShareUserName());
                    if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                       pullNewerRedPacket();
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("HongBao", "Hongbao");
                        startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * 初始化新用户领取了红包返回来的弹框
     */
    private void initClassPopView2(Double price) {
        // The claimed popup also records the share user under ISHAVE_HONG_BAO.
        sharePreferenceUtils.putString("ISHAVE_HONG_BAO", SharePreferenceMethodUtils.getShareUserName());
        tv_price = (TextView) contentView.findViewById(com.eltalin.soudian.R.id.tv_price);
        bt_button = (Button) contentView.findViewById(com.eltalin.soudian.R.id.bt_button);
        // The price follows the currency text; a null price shows "0.0".
        if (price != null) {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + price);
        } else {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
        }
        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

    }


    /**
     * 获取新人红包
     */
    private void getNewUserHongBao() {
        // Loads the new-user packet; when the current timestamp is strictly between its start and
        // end, the offer popup is shown. A missing info or start time returns quietly.
        ApiHomeActions.getNewRedpacketInfo(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                NewUserRedPacket bean = new Gson().fromJson(responseInfo.result, NewUserRedPacket.class);
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    //开始结束时间判断
                    String time = DateTimeUtils.timeStamp();
                    if (null == bean.getInfo() || null == bean.getInfo().getStartTime()) {
                        return;
                    }
                    // Stored before the time check so a later claim can send its id.
                    userRedPackInfo = bean.getInfo();
                    if (Long.parseLong(time) > bean.getInfo().getStartTime() && Long.parseLong(time) < bean.getInfo().getEndTime()) {
                        //在此部分弹框
                        showClassPopupWindow(view, 1, 0.00);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * @param view 需要弹框展示的依赖 控件View
     * @param type 1 展示分享红包
     */
    private void showClassPopupWindow_FX(View view, int type) {
        // Share red-packet popup: only type 1 inflates a layout; returns at once while another
        // popup is showing.
        if (sortPopupWindow != null && sortPopupWindow.isShowing()) return;
        if (1 == type) {
            contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes, null);
        }
        // contentView is from this call only for type 1; other types reuse the last inflated view.
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        if (1 == type) {
            initClassPopView_FX();
        }
        sortPopupWindow.showAsDropDown(tv_view, 0, 0);
    }

    /**
     * 领取红包确认
     */
    private void initClassPopView_FX() {
        // Fills the share amount and wires the claim and cancel buttons.
        TextView tv_money = (TextView) contentView.findViewById(com.eltalin.soudian.R.id.tv_money);
        TextView tv_cancel = (TextView) contentView.findViewById(com.eltalin.soudian.R.id.tv_cancel);
        ll_image = (LinearLayout) contentView.findViewById(com.eltalin.soudian.R.id.ll_image);
        // Uses redPacketBean directly; getShareRedPacket only opens this popup when it is
        // non-null.
        tv_money.setText(redPacketBean.getSharePrice() + "");

        // Claiming records the share user under ISHAVE_HONG_BAO, then opens the share page with
        // the user name and token, or login with a HongBao extra when there is no token.
        ll_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                if (sharePreferenceUtils == null) {
                    return;
                }

                if (redPacketBean != null) {
                    sharePreferenceUtils.putString("ISHAVE_HONG_BAO",SharePreferenceMethodUtils.getShareUserName());
                    String accessToken = SharePreferenceMethodUtils.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                        WebViewUtils.openShareRedPacket(getActivity(), shareUserName, accessToken);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("HongBao", "Hongbao");
                        startActivity(intent);
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
    }
    /**
     * EventBus delivers here on the main thread; each key maps to a reload or a UI change, and
     * events with a null or non-positive key are ignored.
     */
    public void onEventMainThread(CommonEvent data) {
        if (data != null && !ValidateUtil.isNotAbsInteger(data.getKey())) {
            switch (data.getKey()) {
                // Login restarts the in-progress order panel and its poll.
                case CommonEventKey.LOGIN: // 首页更新订单信息
                    getIngOrder();
                    break;
                case CommonEventKey.LOGOUT:
                    // Logout stops the poll and hides both order panels.
                    stopOrderAuto();
                    ll_order_status.setVisibility(View.GONE);
                    ll_order_status2.setVisibility(View.GONE);
                    break;
                // A chosen school address only changes the shown text and the saved home address;
                // no section reloads.
                case CommonEventKey.SCHOOL_ADRESS: // 重新定位
                    tv_location.setText(data.getValue());
                    if (headerLocationTvLocation != null)
                        headerLocationTvLocation.setText(data.getValue());

                    sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                    break;
                case CommonEventKey.CITY_SELECT:// 城市选择
                    // City choice clears recommendShopList, resets province and county, prompts
                    // for a place and reloads activities, adverts, recommended and preferred shops
                    // and timed goods; categories are not reloaded.
                    if (recommendShopList != null && recommendShopList.size() > 0) {
                        recommendShopList.clear();
                    }
                    province = "";
                    county = "";
                    city = data.getValue();
                    tv_location.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                    if (headerLocationTvLocation != null)
                        headerLocationTvLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                    getPlatformGames();
                    getBanner();
                    getRecommend();
                    getPreferenceShopList();
                    if (timeGoodsView != null)
                        timeGoodsView.refresh();
                    break;
                // Address choice: value is the address text, otherValue the city, and value1
                // "lat,lng".
                case CommonEventKey.ADDRESS_SELECT:// 城市选择
                    tv_location.setText(data.getValue());
                    if (headerLocationTvLocation != null)
                        headerLocationTvLocation.setText(data.getValue());

                    sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                    city = data.getOtherValue();
                    // A trailing 市 is removed when it is the last character before the city is
                    // saved.
                    if (!TextUtils.isEmpty(city) && city.lastIndexOf("市") - (city.length() - 1) == 0) {
                        city = city.substring(0, city.length() - 1);
                    }
                    sharePreferenceUtils.putString("userSelectedCity", city);
                    String latlngstr = data.getValue1();
                    if (!TextUtils.isEmpty(latlngstr)) {
                        // "36.6,117.0" splits into lat "36.6" and lng "117.0"; sections reload
                        // only when this text is present.
                        String[] split = latlngstr.split(",");
                        String lat = split[0];
                        String lng = split[1];
                        sharePreferenceUtils.putString("userSelectedLat", lat);
                        sharePreferenceUtils.putString("userSelectedLng", lng);

                        // A new place restarts at page 1 and reloads every section, scrolls to the
                        // top and shows the footer again.
                        page = 1;
                        getPlatformGames();
                        getBanner();
                        getIngOrder();
                        getRecommend();
                        getPreferenceShopList();
                        getHomeShopTypes();
                        if (ehEhiv != null)
                            ehEhiv.onRefresh();
                        if (timeGoodsView != null) timeGoodsView.refresh();
                        SysSettingUtils.getSysApiVersion(getActivity());
                        if (lv_recommend_shop != null) {
                            lv_recommend_shop.scrollTop();
                            lv_recommend_shop.setFooterVisible();
                        }

                        // The address-change analytics below is sent only when a user name is
                        // known.
                        if (ValidateUtil.isNull(userName)) {
                            return;
                        }

                        String userSelectedProvince = sharePreferenceUtils.getString("userSelectedProvince", "");
                        String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");
                        String userSelectedCounty = sharePreferenceUtils.getString("userSelectedCounty", "");
                        operatingData = new OPERATING_DATA();
                        operatingData.setUser(userName);
                        operatingData.setOper("cg_addr");
                        // The split strings are parsed as doubles for the "cg_addr" event.
                        operatingData.setLat(Double.parseDouble(lat));
                        operatingData.setLng(Double.parseDouble(lng));
                        operatingData.setProv(userSelectedProvince);
                        operatingData.setCity(userSelectedCity);
                        operatingData.setCounty(userSelectedCounty);
                        jsonInfo = operatingData.jsonInfo();
                        submitUtils.submitData(jsonInfo);
                    }
                    break;
                case CommonEventKey.SEARCH_ADDRESS_SELECT:// 定位界面
                    try {
                        // The search result arrives as a SiteBean object; a wrong type throws and
                        // is caught below.
                        Object obj = data.getObj();
                        SiteBean siteBean = (SiteBean) obj;
                        if (siteBean != null) {
                            tv_location.setText(siteBean.getAdress());
                            if (headerLocationTvLocation != null)
                                headerLocationTvLocation.setText(siteBean.getAdress());

                            sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                            // Sections reload only when the site has a city; otherwise only the
                            // text and saved home address change.
                            if (!TextUtils.isEmpty(siteBean.getCity())) {
                                city = siteBean.getCity();
                                city = sysCommon.convertSHI(city);

                                page = 1;

                                getPlatformGames();
                                getBanner();
                                getIngOrder();
                                getRecommend();
                                getPreferenceShopList();
                                getHomeShopTypes();
                                if (lv_recommend_shop != null) {
                                    lv_recommend_shop.scrollTop();
                                    lv_recommend_shop.setFooterVisible();
                                }
                                if (ehEhiv != null)
                                    ehEhiv.onRefresh();

                                if (ValidateUtil.isNull(userName)) {
                                    return;
                                }
                                String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                                String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
                                String userSelectedProvince = sharePreferenceUtils.getString("userSelectedProvince", "");
                                String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");
                                String userSelectedCounty = sharePreferenceUtils.getString("userSelectedCounty", "");
                                operatingData = new OPERATING_DATA();
                                operatingData.setUser(userName);
                                operatingData.setOper("cg_addr");
                                // The coordinates come from preferences, so an empty saved value
                                // throws on parsing and the catch swallows it.
                                operatingData.setLat(Double.parseDouble(userSelectedLat));
                                operatingData.setLng(Double.parseDouble(userSelectedLng));
                                operatingData.setProv(userSelectedProvince);
                                operatingData.setCity(userSelectedCity);
                                operatingData.setCounty(userSelectedCounty);
                                String info = operatingData.jsonInfo();
                                submitUtils.submitData(info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD:
                    // Mobile settings loaded: the whole initData runs again.
                    initData();
                    break;
                // Settings loaded: the red-packet flow runs again.
                case CommonEventKey.SYS_SETTINGS_LOAD:
                    showRedPacket();
                    break;
                // Red-packet refresh also reloads the in-progress order.
                case CommonEventKey.SUDA_HONGBAO_RESH:
                    showRedPacket();
                    getIngOrder();
                    break;
                case CommonEventKey.CHOICE_OPEN_CITY:
                    try {
                        // Uses the saved selected city and reloads all sections the same way as a
                        // searched address.
                        String locCity = SharePreferenceMethodUtils.getUserSelectCity("");
                        SharePreferenceMethodUtils.getUserSelectedLat();
                        SharePreferenceMethodUtils.getUserSelectedLng();
                        tv_location.setText(locCity);
                        if (headerLocationTvLocation != null)
                            headerLocationTvLocation.setText(locCity);

                        sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                        if (!TextUtils.isEmpty(locCity)) {
                            city = locCity;
                            city = sysCommon.convertSHI(city);

                            page = 1;

                            getPlatformGames();
                            getBanner();
                            getIngOrder();
                            getRecommend();
                            getPreferenceShopList();
                            getHomeShopTypes();
                            if (lv_recommend_shop != null) {
                                lv_recommend_shop.scrollTop();
                                lv_recommend_shop.setFooterVisible();
                            }
                            if (ehEhiv != null)
                                ehEhiv.onRefresh();

                            if (ValidateUtil.isNull(userName)) {
                                return;
                            }
                            String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
                            String userSelectedProvince = sharePreferenceUtils.getString("userSelectedProvince", "");
                            String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");
                            String userSelectedCounty = sharePreferenceUtils.getString("userSelectedCounty", "");
                            operatingData = new OPERATING_DATA();
                            operatingData.setUser(userName);
                            operatingData.setOper("cg_addr");
                            operatingData.setLat(Double.parseDouble(userSelectedLat));
                            operatingData.setLng(Double.parseDouble(userSelectedLng));
                            operatingData.setProv(userSelectedProvince);
                            operatingData.setCity(userSelectedCity);
                            operatingData.setCounty(userSelectedCounty);
                            String info = operatingData.jsonInfo();
                            submitUtils.submitData(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Entry point of the red-packet flow; everything goes through initNewerRedPacket.
     */
    private void showRedPacket() {
        initNewerRedPacket();
    }

    /**
     * Picks one red-packet step: with the new-user flag "1", a user already marked under
     * ISHAVE_HONG_BAO or with orders gets the red-packet list, and others get the new-user offer;
     * with the flag off the list is used.
     */
    private void initNewerRedPacket() {
        if (sharePreferenceUtils == null) {
            return;
        }
        String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket();
        if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)) {
            // The name stored when a new-user or share popup was acted on; a match with the
            // current share user skips the offer.
            String haveHongBao = sharePreferenceUtils.getString("ISHAVE_HONG_BAO", "");
            if (ValidateUtil.isNotNull(haveHongBao)) {
                String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                if (shareUserName.equals(haveHongBao)) {
                    getRedEnvelopesList();
                    return;
                }
            }
            // Users with any order count other than 0 go to the list.
            if (SharePreferenceMethodUtils.getHasOrder() != 0) {
                getRedEnvelopesList();
                return;
            }
            getNewUserHongBao();
        }else{
            getRedEnvelopesList();
        }
    }
    /**
     * Share red-packet gate, reached when the usable-packet count has not changed: the flag must
     * be "1", the user must not be marked under ISHAVE_HONG_BAO, and the order count must be 0.
     */
    private void initShareRedPacket() {
        if (sharePreferenceUtils == null) {
            return;
        }
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket();
        if (ValidateUtil.isNotNull(hasShareRedPacket) && "1".equalsIgnoreCase(hasShareRedPacket)) {
            String haveHongBao = sharePreferenceUtils.getString("ISHAVE_HONG_BAO", "");
            if (ValidateUtil.isNotNull(haveHongBao)) {
                String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                if (shareUserName.equals(haveHongBao)) {
                    return;
                }
            }
            if (SharePreferenceMethodUtils.getHasOrder() != 0) {
                return;
            }
            getShareRedPacket();
        }
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // Runs on the UI thread: with more than 4 shops shown it asks for the next page, otherwise
        // it ends loading and hides the footer after one second. With 5 shops on page 1 it loads
        // page 2.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (dataBeanList.size() > 4) {
                    page++;
                    getRecommend();
                } else {
                    // Too few shops count as the end of the list.
                    lv_recommend_shop.loadComplete();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_recommend_shop.setFooterGone();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Dispatches clicks from the top bar, list headers, floating sort bar and order panels by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.et_search_content:
                HomeSearchUtils.gotoNweSearch(getActivity());
                break;
            // The three images map to entries 0, 1 and 2 of recommendShopType2; a missing entry or
            // a null isLink throws, and the catch ignores the click.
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
            // Country tab: the sort header is removed, since sorting applies to nearby shops, and
            // page 1 reloads with the country list type.
            case R.id.ll_country_shop:
                shopListType = SHOPLIST_TYPE.COUNTRY;
                page = 1;
                tvNearbuyShop.setTextColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                tvCountryShop.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                // 请求接口
                lv_recommend_shop.removeHeaderView(list_header_2);
                getRecommend();
                break;
            // Nearby tab: the sort header is removed and added back so only one copy is attached,
            // then page 1 reloads.
            case R.id.ll_nearbuy_shop:
                shopListType = SHOPLIST_TYPE.DEFAULT;
                page = 1;
                tvNearbuyShop.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                tvCountryShop.setTextColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                lv_recommend_shop.removeHeaderView(list_header_2);
                lv_recommend_shop.addHeaderView(list_header_2);
                getRecommend();
                break;

            // The compact order panel expands; ll_collapse switches back.
            case R.id.ll_order_status:
                ll_order_status.setVisibility(View.GONE);
                ll_order_status2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_collapse:
                ll_order_status.setVisibility(View.VISIBLE);
                ll_order_status2.setVisibility(View.GONE);
                break;
            // Both sort buttons highlight the combined-sort label and open the sort popup under
            // the top bar.
            case R.id.ll_comprehensive_float:
            case R.id.tv_comprehensive:
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                showShaiXuanPopupWindow(ll_top);
                break;
            case R.id.ll_allshaixuan_float:
            case R.id.tv_shaixuan:
                // Filter popup under the top bar; confirming builds filterType from the selected
                // child ids, and reset clears it, before reloading.
                FlowPopWindow flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(ll_top);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> list) {
                        StringBuilder builder = new StringBuilder();
                        for (FiltrateBean filtrateBean : list) {
                            List<FiltrateBean.Children> children = filtrateBean.getChildren();
                            for (int i = 0; i < children.size(); i++) {
                                FiltrateBean.Children child = children.get(i);
                                // Each selected child adds "id,", so ids 3 and 8 give "3,8,".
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
            // Delivery sort: both tab copies highlight, page 1 reloads with orderType "2".
            case R.id.tv_peisong_float:
            case R.id.tv_peisong:
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_peisong_float.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang_float.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = "2";
                getRecommend();
                break;

            // Sales sort: both tab copies highlight, page 1 reloads with orderType "3".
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
            // Closes the notice bar for this view only; nothing is saved.
            case R.id.tv_off:
                ll_affiche.setVisibility(View.GONE);
                break;
            case R.id.ll_edit:
            case R.id.header_location_ll_edit:
            case R.id.header_location_et_search_content:
                HomeSearchUtils.gotoNweSearch(getActivity());
                break;

            // Opens messages (or login when there is no token) only when hasMsgBtn is set or the
            // big-icon flag is "1"; otherwise the icon opens search.
            case R.id.iv_main_right:
                if (hasMsgBtn ||
                        (ValidateUtil.isNotNull(hasShopImageIsBigIcon) && hasShopImageIsBigIcon.equals("1"))) {
                    if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                        // Clears the saved token and password before sending the user to login.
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
            // International mode opens the address picker; otherwise location permission is
            // checked first.
            case R.id.txt_location:
            case R.id.header_location_tv_location:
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

    /**
     * Opens the nearby-address picker at once when both location permissions are held; otherwise a
     * dialog asks first, and the picker opens after they are granted.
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
        // Both handlers are cleared so neither runnable runs after the fragment is destroyed.
        stopAuto();
        stopOrderAuto();
        // Matches the guarded register in onCreateView.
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
     * Pull to refresh: page 1, a GPS check and every section reloaded; the spinner is stopped by
     * the reply callbacks.
     */
    @Override
    public void onRefresh() {
        page = 1;

        // The GPS dialog can appear on each refresh while GPS is off.
        checkGPSIsOpen();

        // Delivery settings are reloaded so later price calculations read fresh values.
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
        // Checks only the GPS provider, not network location.
        LocationManager locationManager = (LocationManager) getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // 是否开启GPS定位
        isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isOpen) {
            // A dialog that cannot be dismissed by back or an outside tap offers cancel or the
            // system location settings.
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
                                    // Opened with GPS_REQUEST_CODE as a result request.
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, GPS_REQUEST_CODE);
                                }
                            }).setCancelable(false).show();
        }
    }

    /**
     * Computes shop distances from the saved selected coordinates, or from a one-shot fix when
     * either is missing.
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

            // The listener destroys this captured client, not whatever mLocationClient later
            // holds.
            final AMapLocationClient locationClient = mLocationClient;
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
                    locationClient.onDestroy();
                    // Distances are computed only for a non-null fix that passes isLatLng.
                    if (null != aMapLocation && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        doDistance(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
            });
            mLocationClient.startLocation();
        }
    }

    /**
     * Fills distance and delivery price for shops that have no length yet, then redraws the list;
     * an empty or null list returns at once.
     */
    private void doDistance(Double lat, Double lng) {
        if (!ValidateUtil.isAbsList(dataBeanList)) {
            return;
        }
        for (int i = 0; i < dataBeanList.size(); i++) {

            // Shops with a length already set are left unchanged, so reloading with the same
            // objects does not recompute them.
            if (dataBeanList.get(i) != null && dataBeanList.get(i).getLength() == null) {
                double shopLat = dataBeanList.get(i).getLat();

                double shopLng = dataBeanList.get(i).getLng();

                // 是否开启瑞丁配送
                if ((1 - SharePreferenceMethodUtils.getIsRedingDistance()) == 0) {
                    // With the riding-distance flag on and a server version that supports it, no
                    // straight-line distance is computed here.
                    if (SysSettingUtils.isOverVersion(getContext(), SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
                        continue;
                    }
                }

                // Straight-line distance between shop and user, rounded by
                // DoubleUtil.changeDouble1.
                double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(
                        new NaviLatLng(shopLat, shopLng),
                        new NaviLatLng(lat, lng)));

                calPSMoney(distance, i);
            }

        }
        // One notify after the loop redraws all updated rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * 计算配送费用
     */
    private void calPSMoney(double distance, int position) {

        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        // Stores the distance first; the delivery price is set only for rule types "3" and "2".
        dataBeanList.get(position).setLength(distance);
        // 如果店铺设置了 使用店铺配送规则
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
            // 配送费
            Double distancePrice = 0.0;

            // Type "3" uses the shop's rules: within withinDistance the fixed cost, beyond it
            // fixed cost plus the rounded-up excess times the per-km cost. Within 3, distance 4.2,
            // fixed 5 and 2 per km give ceil(1.2) = 2, so 5 + 4 = 9.
            if (dataBeanList.get(position).getWithinDistance() != null && distance > dataBeanList.get(position).getWithinDistance()) {
                Double lestDistance = Math.ceil(JYMathDoubleUtils.sub(distance, dataBeanList.get(position).getWithinDistance())); // 计算超出的部分,上取整
                distancePrice = JYMathDoubleUtils.add(dataBeanList.get(position).getFixedCost(),
                        JYMathDoubleUtils.mul(lestDistance, dataBeanList.get(position).getOneKmCost())
                );
            } else {
                // A null withinDistance also takes the fixed cost.
                distancePrice = dataBeanList.get(position).getFixedCost();
            }

            dataBeanList.get(position).setDistancePrice(distancePrice);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
            // 配送费
            String distancePrice = sharePreferenceUtils.getString("shopDeliveryPriceValue", "0");
            // Type "2" uses shared values from preferences with "0" defaults: base price, range
            // and per-unit price.
            String distanceStr = sharePreferenceUtils.getString("shopDeliveryPriceRange", "0");
            String beiDistanceStr = sharePreferenceUtils.getString("shopDeliveryPricePre", "0");
            Double allDistancePrice = JYMathDoubleUtils.str2Double(distancePrice);
            Double allDistance = JYMathDoubleUtils.str2Double(distanceStr);
            Double beiDistance = JYMathDoubleUtils.str2Double(beiDistanceStr);
            // Beyond the range: base plus rounded-up excess times per-unit price, rounded to one
            // decimal; base 4, range 3, per-unit 1.5 and distance 5.1 give ceil(2.1) = 3, so 4 +
            // 4.5 = 8.5. Within range the base text is used.
            if (distance > allDistance) {
                Double lestDistance = Math.ceil(JYMathDoubleUtils.sub(distance, allDistance)); // 计算超出的部分,上取整
                distancePrice = JYMathDoubleUtils.round(
                        JYMathDoubleUtils.add(allDistancePrice, JYMathDoubleUtils.mul(lestDistance, beiDistance)), 1)
                        + "";
            }

            // A value that fails to convert sets price 0.0.
            try {
                dataBeanList.get(position).setDistancePrice(JYMathDoubleUtils.str2Double(distancePrice));
            } catch (Exception e) {
                dataBeanList.get(position).setDistancePrice(0.0);
            }
        }
    }

    /**
     * Notifies the previous center adapter, then builds a new one for a non-empty list and shows
     * the section; an empty list hides it.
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

    private void setBottomData() {
        // The bottom carousel shows only when the bottom-banner flag is "1" and the list has
        // items.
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

    /**
     * String keys "address" and "city" for extras, held as constants.
     */
    public class EXTRA_CODE {
        public static final String S_ADDRESS = "address";
        public static final String S_CITY = "city";

    }

    /**
     * Called by the order poll; reloads the in-progress order.
     */
    public void autoRefresh() {
        getIngOrder();
    }
    private void startOrderAuto(){
        // removeCallbacks before posting keeps a single pending poll.
        handlerOrder.removeCallbacks(runnable);
        handlerOrder.postDelayed(runnable, 30000);// 打开定时器，30秒后执行
    }
    /**
     * Public so other code can stop the order poll; login restarts it through getIngOrder.
     */
    public void stopOrderAuto(){
        handlerOrder.removeCallbacks(runnable);
    }
    /*****************************自动切换广告******************************/
    private void startBannerAuto(){
        // Rotation starts only when at least one advert list has items; removing first keeps a
        // single loop.
        if(ValidateUtil.isAbsList(topAdvertList)||ValidateUtil.isAbsList(centerAdvertList)||ValidateUtil.isAbsList(bottomAdvertList)){
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, 5000);
        }
    }
    /**
     * Stops advert rotation; getBanner and onDestroy call it.
     */
    private void stopAuto(){
        handler.removeCallbacks(bannerRunnable);
    }

    /**
     * height is in dp and is converted to pixels for the grid pager.
     */
    private void setShopTypeHeight(int height) {
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mGridViewPager.getLayoutParams();
        para.height = Tools.dip2px(getActivity(), height);
        mGridViewPager.setLayoutParams(para);
    }

    /**
     * Draws the layout under the status bar and sets its colour: transparent or primary. On API 19
     * and 20 only the translucent status flag is added.
     */
    private void setImgTransparent(Activity activity, int type) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            //清除原有透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // type 1 gives transparent, other values the primary colour.
            if (type == 1) {
                window.setStatusBarColor(Color.TRANSPARENT);//设置透明
            } else {
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), com.mobile.auth.R.color.colorPrimary));
            }
        }
        if (Build.VERSION.SDK_INT >= 19) {//全透明-自适应
            // On 21 and up this block runs after the one above and chooses the colour from
            // bannerShowType, so that choice is what remains.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if ("1".equals(bannerShowType)) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.setStatusBarColor(getResources().getColor(com.mobile.auth.R.color.colorPrimary));
                }
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // API 19 and 20 have no status bar colour setter, so the bar is made translucent
                // instead.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * Notifies the previous top adapter, then builds a new one for a non-empty list and shows the
     * section; an empty list hides it.
     */
    private void setHeadData() {
        if (topAdvertAdapter != null) {
            topAdvertAdapter.notifyDataSetChanged();
        }
        if(topAdvertList!=null&&topAdvertList.size()>0){
            topAdvertAdapter = new IntroductionVPAdapter(mContext, topAdvertList);
            topAdvertAdapter.setOnIntroductionClickListener(this);
            vp_advert_top.setAdapter(topAdvertAdapter);
            ci_advert_top.setViewPager(vp_advert_top);
            rl_home_top_advert.setVisibility(View.VISIBLE);
        }else{
            rl_home_top_advert.setVisibility(View.GONE);
        }
    }
    /**
     * Advert clicks navigate only when isLink is 1, tagging the source "banner"; any exception
     * during routing is swallowed.
     */
    @Override
    public void onIntroductionClick(HomeAdvertBean.DataBean bean) {
        //首页广告链接
        try{
            if(1== bean.getIsLink()) {
                enterType = "banner";
                //linkType 1跳官方链接 2跳商家 3 跳行业
                if (bean.getLinkType() != null && bean.getLinkType() == LINK_TYPE.LINK_SHOP_TYPE && bean.getShopTypeInfo() != null) {//跳行业
                    // Industry links with shop-type info use that info's id, link type, link,
                    // code, descs, image and shop info.
                    String shopTypeName = language.equals("cn")?bean.getShopTypeInfo().getName():
                            LanguageUtils.getGsonString(bean.getShopTypeInfo().getNameLang(),mContext);//多语言链接
                    doLink(bean.getShopTypeInfo().getId(), bean.getShopTypeInfo().getLinkType(), bean.getShopTypeInfo().getLink(), bean.getShopTypeInfo().getCode(),
                            shopTypeName, bean.getShopTypeInfo().getDescs(), bean.getShopTypeInfo().getImageUrl(), bean.getShopTypeInfo().getShopInfo(),
                            bean.getShopTypeInfo().getLink2(), bean.getShopTypeInfo().getLink3());
                } else {
                    // Other links use the advert's own fields, with id and name taken from the
                    // shop-type info when it exists.
                    Long id = bean.getId();
                    String shopTypeName = bean.getName();
                    String code = bean.getCode();
                    if(bean.getShopTypeInfo()!=null){
                        id = bean.getShopTypeInfo().getId();
                        code= bean.getCode();
                        shopTypeName = language.equals("cn")?bean.getShopTypeInfo().getName():
                                LanguageUtils.getGsonString(bean.getShopTypeInfo().getNameLang(),mContext);//多语言链接
                    }
                    if(bean.getLinkType().equals("richText")){
                        //富文本 详情页
                        id  = bean.getId();
                        shopTypeName = language.equals("cn")?bean.getName():
                                LanguageUtils.getGsonString(bean.getName(),mContext);//多语言链接
                    }
                    // Link type, link, descs and image stay those of the advert itself.
                    doLink(id, bean.getLinkType(), bean.getLink(), code,
                             shopTypeName, bean.getDescs(), bean.getImageUrl(),
                            bean.getShopInfo(), bean.getLink2(), bean.getLink3());
                }

            }
        }catch (Exception e){

        }

    }

    /**
     * Opens a category from the category lists: only entries with isLink 1 and a valid link type
     * proceed, and the category's shop info is copied into a ShopInfoBean for the shop links.
     */
    private void doLink(HomeShopTypeBean.DataBean dataBean) {
        if(dataBean == null)
            return;
        // 是否跳转
        Integer jumpFlag = dataBean.getIsLink();
        // isNotAbsInteger rejects null or non-positive values, so only a positive flag equal to 1
        // continues.
        if (!ValidateUtil.isNotAbsInteger(jumpFlag) && 1 - jumpFlag == 0) {
            //跳转类型 linkType 1跳官方链接 2跳商家 3 跳行业 5 跳商家 8 跳详情页 9跳推荐商家 12 小程序
            Integer linkType = dataBean.getLinkType();
            if (ValidateUtil.isNotAbsInteger(linkType)) {
                return;
            }
            //如果是跳转商家，转换商家
            HomeShopTypeBean.DataBean.ShopInfoBean tempShopInfoBean = dataBean.getShopInfo();
            // Without source shop info an empty ShopInfoBean is passed on.
            ShopInfoBean shopInfoBean = new ShopInfoBean();
            if (tempShopInfoBean != null) {
                try {
                    ObjectUtils.copyPropertiesExclude(tempShopInfoBean, shopInfoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed copy passes null, so the shop link types return without navigating.
                    shopInfoBean = null;
                }
            }
            // Names follow the language rule: plain for "cn", localised otherwise.
            String shopTypeName = language.equals("cn")?dataBean.getName():
                    LanguageUtils.getGsonString(dataBean.getNameLang(),mContext);//多语言链接
            doLink(dataBean.getId(), linkType, dataBean.getLink(), dataBean.getCode(), shopTypeName, dataBean.getDescs(), dataBean.getImageUrl(),
                    shopInfoBean,dataBean.getLink2(), dataBean.getLink3());
        }
    }
    /**
     * 链接
     */
    private void doLink(Long typeId, Integer linkType, String link, String code, String shopTypeName, String descs, String imageUrl, ShopInfoBean shopInfoBean, String link2, String link3) {
        // Routes by link type; a null type does nothing and unknown types fall to the empty
        // default.
        if (ValidateUtil.isNull(linkType)) {
            return;
        }
        switch (linkType) {
            case LINK_TYPE.LINK_WEB:
                // Web links open in a web view titled with descs, except the group-buy code, which
                // opens the group page.
                if (code != null && SHOP_TYPE_CODE.TUAN_GOU.equals(code)) {
                    ShopTypeLinkUtils.gotoGroup(getActivity(), "");
                } else {
                    WebViewUtils.openNetWebView(getActivity(), link, descs);
                }
                break;
            // Shop links send a shop-entry event with enterType and open the shop whose id is the
            // link text.
            case LINK_TYPE.LINK_SHOP://跳商家，并提交统计数据
                if (shopInfoBean == null) {
                    return;
                }
                operatingData = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(userName)) {
                    operatingData.setUser(userName);
                }
                operatingData.setOper("et_si");
                operatingData.setEst(enterType);
                operatingData.setSid(shopInfoBean.getId());
                operatingData.setSne(shopInfoBean.getShopName());
                jsonInfo = operatingData.jsonInfo();
                submitUtils.submitData(jsonInfo);
                ShopUtils.gotoShop(getActivity(), link);
                break;
            // Link type 5 opens the shop from the link with no analytics, but still needs shop
            // info.
            case 5:
                if (shopInfoBean == null) {
                    return;
                }
                ShopUtils.gotoShop(getActivity(), link);
                break;
            case LINK_TYPE.LINK_SHOP_TYPE://行业分类下的额外导航
                // 自定义分类链接
                if (ValidateUtil.isNotNull(code)) {
                    // Category links with a code require login; without a token the login screen
                    // opens.
                    if (sharePreferenceUtils == null) return;
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNull(token)) {
                        LoginUtils.gotoLogin(getActivity());
                        return;
                    }
                    switch (code) {
                        case SHOP_TYPE_CODE.BIAN_MIN_XIN_XI://便民信息
                            String shareName = SharePreferenceMethodUtils.getShareName();
                            // Local-info version "0" opens the native screen with province,
                            // district, avatar and phone; any other value opens the web version.
                            if("0".equals(SharePreferenceMethodUtils.getShowBianMinXinXiVersion())){
                                String areaCode = SharePreferenceMethodUtils.getUserSelectProvince();//省份
                                String areaCodeD = SharePreferenceMethodUtils.getUserSelectDistrict();//城镇
                                String avatar = SharePreferenceMethodUtils.getShareAvatar();
                                String phone = SharePreferenceMethodUtils.getShareTelPhone();
                                EasyInfoUtils.gotoEasyInfo(mContext,token,shareName,areaCode,avatar,phone,city,areaCodeD
                                        , SharePreferenceMethodUtils.getBMXXShowBanner(),SharePreferenceMethodUtils.getEasyInfoMainBgUrl());
                            }else{
                                String areaCodeD = SharePreferenceMethodUtils.getUserSelectDistrict();
                                //便民信息需要用到县
                                WebViewUtils.openBianMinXinXi(mContext,shareName,city,province,areaCodeD,token);
                            }

                            break;
                        // Red-packet shop list opened in a web view with the district and the
                        // category name as title.
                        case SHOP_TYPE_CODE.HAO_DIAN://红包商家列表
                            if (sharePreferenceUtils == null) return;
                            if (ValidateUtil.isNotNull(token)) {
                                String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                                String areaCodeD = SharePreferenceMethodUtils.getUserSelectDistrict();
                                WebViewUtils.openHaoDian(mContext, shareUserName, city,areaCodeD, token,link,shopTypeName);
                            } else {
                                LoginUtils.gotoLogin(getActivity());
                            }
                            break;
                        // Share-to-earn opens the share red-packet page.
                        case SHOP_TYPE_CODE.TUIJIAN://分享赚
                            if (sharePreferenceUtils == null) return;
                            if (ValidateUtil.isNotNull(token)) {
                                // 跳转到分享赚
                                String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                                WebViewUtils.openShareRedPacket(getActivity(), shareUserName, token);
                            } else {
                                LoginUtils.gotoLogin(getActivity());
                            }
                            break;
                        case SHOP_TYPE_CODE.DAI_GOU://代购
                            // Local pages are built from the errand path plus a page name, with
                            // token, app code, version 2, API host and language as query
                            // parameters.
                            String app_code0 = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            WebViewUtils.openLocalWebView(getActivity(),PaoTuiVersion.getPaotuiPath(mContext) + "/daigou.html?token=" + token + "&app=" + app_code0+"&version=2"+"&u="+ApiConstants.base_host
                                    +"&lang="+ SharePreferenceMethodUtils.getSysSameLanguage(),shopTypeName,null,code);
                            break;
                        case SHOP_TYPE_CODE.TUAN_GOU://拼团
                            //跳转到拼团
                            ShopTypeLinkUtils.gotoGroup(getActivity(), "");
                            break;
                        // The errand page opens only when the errand-work flag is "1"; otherwise a
                        // toast says no courier is working.
                        case SHOP_TYPE_CODE.PAO_TUI://跑腿
                            String isWork = SharePreferenceMethodUtils.getPaotuiWork();
                            if (!TextUtils.isEmpty(isWork) && isWork.equals("1")) {
                                String app_code = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                                WebViewUtils.openLocalWebView(getActivity(),PaoTuiVersion.getPaotuiPath(mContext) + "/paotui.html?token=" + token + "&app=" + app_code+"&version=2"+"&u="+ApiConstants.base_host
                                        +"&lang="+ SharePreferenceMethodUtils.getSysSameLanguage(),shopTypeName,null,code);
                            } else
                                ToastUtils.showShort(com.eltalin.soudian.R.string.qishouNotWork);
                            break;
                        case SHOP_TYPE_CODE.BANG_BAN://本地帮办
                            String app_code1 = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            WebViewUtils.openLocalWebView(getActivity(),PaoTuiVersion.getPaotuiPath(mContext) + "/bangban.html?token=" + token + "&app=" + app_code1+"&version=2"+"&u="+ApiConstants.base_host
                                    +"&lang="+ SharePreferenceMethodUtils.getSysSameLanguage(),
                                    shopTypeName,null,code);
                            break;
                        case SHOP_TYPE_CODE.HUO_YUN://货运
                            String app_code2 = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            WebViewUtils.openLocalWebView(getActivity(),PaoTuiVersion.getPaotuiPath(mContext) + "/huoyun.html?token=" + token + "&app=" + app_code2+"&version=2"+"&u="+ApiConstants.base_host
                                    +"&lang="+ SharePreferenceMethodUtils.getSysSameLanguage(),shopTypeName,null,code);
                            break;
                        default:
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            // 其他行业跳转
                            ShopListUtils.gotoShopList(getActivity(), typeId, province, city, lat, lng, shopTypeName, imageUrl, enterType);
                            break;
                    }
                    break;
                } else {
                    // Category links without a code open the shop list for that category, location
                    // and entry tag.
                    String lat0 = sharePreferenceUtils.getString("userSelectedLat", "");
                    String lng0 = sharePreferenceUtils.getString("userSelectedLng", "");
                    // 其他行业跳转
                    ShopListUtils.gotoShopList(getActivity(), typeId, province, city, lat0, lng0, shopTypeName, imageUrl, enterType);
                }
                break;
            case LINK_TYPE.LINK_POWER:
                JumpUtil.gotoPower(getContext());
                break;
            // Recommended-shop list: code carries the page background image and descs the page
            // background colour.
            case LINK_TYPE.LINK_SHOP_TYPE_V2:// 推荐商家
                Intent shopListIntent = new Intent(mContext, RecommendShopListActivity.class);
                shopListIntent.putExtra("title", shopTypeName);
                shopListIntent.putExtra("typeId", typeId + "");
                shopListIntent.putExtra("imageurl", imageUrl);
                shopListIntent.putExtra("pageBackImageUrl", code);
                shopListIntent.putExtra("pageBackColor", descs);
                mContext.startActivity(shopListIntent);
                break;
            // Rich text loads detail content by id and opens it titled by descs.
            case LINK_TYPE.RICH_TEXT://链接到详情页
                getRichText(typeId + "", descs);
                break;
            // Mini-program links use link2 and link3.
            case LINK_TYPE.LINK_XCX://跳转小程序
                JumpUtil.openXCX(link2, link3);
                break;
            default:
                break;
        }
    }

    /**
     * 查询指定的链接
     */
    private void getRichText(String richTextId, final String descs) {
        // Loads rich-text detail "1" by id and opens its HTML in a local web view; the title is
        // descs when set, otherwise a fixed default title.
        ApiHomeActions.getRichText("1", richTextId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //解析 更新UI
                HomeRichTextBean richTextBean = new Gson().fromJson(responseInfo.result, HomeRichTextBean.class);
                if (1 == richTextBean.getStatus()) {
                    String titleStr = "详情";
                    if(ValidateUtil.isNotNull(descs)){
                        titleStr = descs;
                    }
                    // Nothing opens when the detail content is empty.
                    if (richTextBean.getInfo()!=null&&!TextUtils.isEmpty(richTextBean.getInfo().getDetailContent())) {
                        WebViewUtils.openLocalWebView(mContext,richTextBean.getInfo().getDetailContent(),titleStr,
                                "","richText");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onLoad() {
        // A 10ms delay lets the list finish its current layout pass before loadMore runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 10);
    }


    /**
     * Tab-strip and page-change callbacks are empty; the carousels change pages through
     * bannerRunnable and their own adapters.
     */
    @Override
    public void onEndTabSelected(String title, int index) {

    }

    @Override
    public void onStartTabSelected(String title, int index) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView) {
        // Only the transparent-banner style changes the top bar with scrolling.
        if("1".equals(bannerShowType)){
            //滚动时，设置当前title部分的透明度
            int scrollY = getScrollY(absListView);

            // Up to the top advert height the bar stays transparent; past it the bar takes the
            // primary colour. With height 450, offset 300 stays transparent and 600 turns
            // coloured.
            if(scrollY<=0){
                //当前处于顶部状态
                if(curTopType!=1){
                    ll_top.setBackgroundColor(Color.argb(0, 144, 151, 166));
                    setImgTransparent(getActivity(), 1);
                    curTopType = 1;
                }
            }else if (scrollY > 0 && scrollY <= height) {
                // curTopType skips reapplying colour and window flags when the state is unchanged.
                if(curTopType!=1){
                    ll_top.setBackgroundColor(Color.argb(0, 144, 151, 166));
                    setImgTransparent(getActivity(), 1);
                    curTopType = 1;
                }
            } else {
                if(curTopType!=2) {
                    ll_top.setBackgroundColor(ContextCompat.getColor(getActivity(), com.mobile.auth.R.color.colorPrimary));
                    setImgTransparent(getActivity(), 2);
                    curTopType = 2;
                }
            }

        }
    }

    /**
     * 获取滚动高度
     *
     * @param absListView
     */
    public int getScrollY(AbsListView absListView) {
        View c = absListView.getChildAt(0); //first visible child
        if (c == null) {
            return 0;
        }
        // Estimate assumes every row above has the first visible row's height.
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        // First visible position 2, row height 400 and top -100 give 100 + 800 = 900.
        return -c.getTop() + firstVisiblePosition * c.getHeight();
    }


}
