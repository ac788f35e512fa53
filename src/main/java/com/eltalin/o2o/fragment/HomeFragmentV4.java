/*
 * Builds the home screen of a shop and delivery app. It loads shop categories, banner ads, a
 * notice line, platform promotions, featured goods and a paged shop list from the server, and
 * opens web, shop and list screens when entries are tapped. onCreateView runs initView, then
 * initData, which starts the independent requests; setLocation's agent lookup sets schoolId before
 * the shop list and featured goods are requested. Shared fields city, schoolId, page, orderType
 * and filterType shape each shop-list request, and EventBus events, pull-to-refresh, sort and
 * filter taps and scrolling to the bottom reset or advance them. After each list load, juli fills
 * in distances and delivery prices, and two Runnables on one Handler rotate the banners every 5000
 * ms.
 */
package com.eltalin.o2o.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.common.TouchDelegate.Tools;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.sys.SysMetaDataUtils;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.activity.HomeSearchActivity;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.activity.ShopHomeActivity;
import com.eltalin.baidushenghuo.activity.ShopListActivity;
import com.eltalin.baidushenghuo.activity.SingleGoodActivity;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1Adapter;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1OneAdapter;
import com.eltalin.baidushenghuo.adapter.HomeHuoDongRecylerViewAdapter;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.adapter.home.HomeShopGoodsListAdapter;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.adapter.home.PreferenceGoodsListAdapter;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.HuoDongImageListBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.home.AgentListBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.baidushenghuo.manager.HuodongLayoutManager;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.GridViewPager.GridItemClickListener;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.baidushenghuo.views.SmartScrollView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.common.widget.MyGridView;
import com.eltalin.o2o.bean.CityListBean;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the click, refresh, tab-strip, page-change and scroll listener, so one
 * onClick switch dispatches every registered view by id. Only the tab strip is registered here for
 * tab callbacks, and those bodies are empty.
 */
public class HomeFragmentV4 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NavigationTabStrip.OnTabStripSelectedIndexListener, ViewPager.OnPageChangeListener, SmartScrollView.ScrollViewListener {
    // Field ......................................................................................................................
    private Context mContext;
    /**
     * Grid for type-2 (recommended) categories; when more than three exist, it shows the ones left
     * after the first three go into the image row.
     */
    private MyGridView gv_recommend_shop_type;
    /**
     * Grid adapter view for type-1 categories; mGridViewPager shows the same list in pages of ten.
     */
    private MyGridView gv_normal_shop_type;
    /**
     * The three image slots show the first three type-2 categories; their taps are handled in
     * onClick through recommendImageTypes.
     */
    private ImageView image_tuijian1;
    private ImageView image_tuijian2;
    private ImageView image_tuijian3;
    /**
     * Container for the three recommendation images; made visible only when at least three type-2
     * categories exist.
     */
    private LinearLayout ll_tuijian;
    /**
     * Shows the current station or address name; tapping it opens the nearby-address chooser, and
     * the choice comes back through EventBus.
     */
    private TextView tv_location;
    private ImageView iv_main_right;

    /**
     * Horizontal strip of featured goods, filled by getPreferenceGoodsList and hidden with
     * tv_tejia when the list is empty or the request fails.
     */
    private RecyclerView rv_Special;

    private TextView tv_jian;
    private TextView tv_zeng;
    private TextView tv_off;
    /**
     * Marquee text for the system notice; getNote sets its text and the properties that make it
     * scroll.
     */
    private TextView marqueeTv;
    private TextView tv_notice;
    private TextView shoppingNum;
    /**
     * Heading shown and hidden together with rv_Special.
     */
    private TextView tv_tejia;

    private LinearLayout ll_editl;
    /**
     * Search box that is made non-focusable in initView, so a tap opens HomeSearchActivity instead
     * of the keyboard.
     */
    private EditText et_search_content;
    private ImageView iv_shop_car;

    /**
     * Holds whichever popup was created last; the dismiss handlers of every popup go through this
     * field, so only the newest popup can be closed from code.
     */
    private PopupWindow sortPopupWindow;

    private ImageView iv_jian, iv_zeng;

    //轮播广告图片开始
    private RelativeLayout rl_home_top_advert, rl_home_center_advert;

    /**
     * The top pager is advanced by topRunnable and the center pager by centerRunnable.
     */
    private ViewPager vp_advert_top, vp_advert_center;
    private CircleIndicator ci_advert_top, ci_advert_center;
    /**
     * Rebuilt by setHeadData and setCenterData on every successful banner response, over the same
     * list objects.
     */
    private IntroductionVPAdapter topAdvertAdapter;
    private IntroductionVPAdapter centerAdvertAdpter;
    /**
     * Cleared and refilled in place by getBanner; the rotation Runnables read the list sizes to
     * know when to wrap back to the first page.
     */
    private List<HomeAdvertBean.DataBean> topAdvertList = new ArrayList<>();//顶部的广告图片
    private List<HomeAdvertBean.DataBean> centerAdvertList = new ArrayList<>();//中部的广告图片
    //轮播广告图片结束
    private int page = 1;
    /**
     * Page size sent to the server; loadMore asks for another page only once more than 19 shops
     * are held, that is at least one full page of 20.
     */
    private String size = "20";
    /**
     * Sent to HomeSearchActivity; nothing in this class assigns it after initialization.
     */
    private String yunfei = "0.0";

    /**
     * tv_peisong sends "2" and tv_xiaoliang sends "3"; each option in the sort popup sends "1".
     */
    private String orderType = "1";//排序类型：1综合，2距离，3起送价
    /**
     * Built by the filter popup as selected child ids joined with a trailing comma, for example
     * "4,7,". An empty string sends no filter.
     */
    private String filterType = "";//筛选类型：如优惠商户，配送范围
    /**
     * Filled from the saved selected coordinates in getHomeShopTypes and sent with the category
     * request.
     */
    private String lat = "";
    private String lng = "";
    private List<HomeRecommendShopBean.DataBean> recommendShopList = new ArrayList<>();
    public ListView lv_recommend_shop;
    /**
     * Sent as agentId with the shop list and featured-goods requests. initData replaces the "0"
     * with the saved id, or "" when none is saved, and setLocation then sets it to the first
     * agent's id.
     */
    private String schoolId = "0";//地址ID
    HomeGridViewV1Adapter normalShopTypeAdapter = null;//站点类型的数据源
    HomeGridViewV1OneAdapter recommendShopTypeAdapter = null;//站点推荐的数据源
    /**
     * Not bound in initView, so it stays null.
     */
    private LinearLayout ll_nearby_shop;

    private TextView tv_shaixuan;

    //公告信息展示及关闭
    private TextView tv_view;
    /**
     * Empty-state view; getRecommend shows it instead of the list when no shops are held.
     */
    private LinearLayout ll_not_data;
    private LinearLayout ll_edit;
    private LinearLayout ll_loading;
    private LinearLayout ll_affiche;
    private LinearLayout ll_home_type1;

    /**
     * Created in onCreateView before initView and initData, which both read it. The red-packet and
     * link code checks it for null and returns early if the view was never created.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Scroll container that reports scroll offsets to onScrollChanged and bottom reaches to the
     * listener set in initView; its loading flag stops overlapping page loads.
     */
    private SmartScrollView smart_scrollView;
    private PullToRefreshListView pull_listview;
    private MySwipeRefreshLayout mSwipeLayout;
    /**
     * Tab strip whose selection callbacks are the empty onStartTabSelected and onEndTabSelected
     * below.
     */
    private NavigationTabStrip mNtsLable;
    private GridViewPager mGridViewPager;

    private TextView tv_comprehensive, tv_xiaoliang, tv_peisong;

    /**
     * Root of the inflated layout; initView looks up every view from it, and it is passed to the
     * popup methods.
     */
    private View view;
    /**
     * Content view of the popup being built. Each show method reassigns it before calling its init
     * method, because those methods look up their views in it.
     */
    private View contentView;
    /**
     * City name kept without a trailing 市 character; initData and the address events strip it. It
     * is sent with the category, agent, banner, shop list and goods requests.
     */
    private String city = "";
    private String county = "";
    private String address;
    /**
     * Passed to HomeSearchActivity; nothing in this class assigns it after initialization.
     */
    private int isWork = 1;
    /**
     * Moves the top pager forward one page, wrapping from the last ad to the first. With 3 ads the
     * pages run 0, 1, 2, then back to 0.
     */
    private Runnable topRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against null views, but the repost below runs either way, so the rotation
            // continues until stopAuto removes it.
            if (topAdvertList != null && vp_advert_top != null) {
                if (vp_advert_top.getCurrentItem() == topAdvertList.size() - 1) {
                    vp_advert_top.setCurrentItem(0);
                } else {
                    vp_advert_top.setCurrentItem(vp_advert_top.getCurrentItem() + 1);
                }
            }
            // Reposts itself, so once started the rotation repeats every 5000 ms until
            // handler.removeCallbacks is called.
            handler.postDelayed(this, 5000);
        }

    };
    /**
     * Same rotation for the center pager, wrapping after the last entry of centerAdvertList.
     */
    private Runnable centerRunnable = new Runnable() {
        @Override
        public void run() {
            if (topAdvertList != null && vp_advert_center != null) {
                // Compares against the center list's last index, so the center pager wraps on its
                // own count.
                if (vp_advert_center.getCurrentItem() == centerAdvertList.size() - 1) {
                    vp_advert_center.setCurrentItem(0);
                } else {
                    vp_advert_center.setCurrentItem(vp_advert_center.getCurrentItem() + 1);
                }
            }
            // Self-repost keeps the center rotation going until stopAuto removes it.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Created with the fragment; both rotation Runnables run on this one Handler, so stopAuto can
     * cancel both with removeCallbacks.
     */
    private Handler handler = new Handler();

    /**
     * Inflated once in initView. getRecommend removes it before adding it and before appending
     * results, so it is attached at most once.
     */
    private View mFooterView;

    /**
     * Province sent with the banner request and to ShopListActivity; a city change resets it to
     * "".
     */
    private String provent = "";
    /**
     * One-shot location client that juli creates when no saved coordinates exist. The previous
     * client is destroyed before a new one is made, and in onDestroy.
     */
    private AMapLocationClient mLocationClient;

    ViewPager viewPager;

    /**
     * Measured height of the top banner, recorded after the first layout; onScrollChanged keeps
     * the title bar transparent while the scroll offset is at most this value.
     */
    private int height = 0;
    /**
     * Title bar whose background onScrollChanged switches between transparent and the primary
     * color.
     */
    private LinearLayout ll_top;

    /**
     * Every promotion from the last successful getPlatformGames response, including ones outside
     * their time window. getRecommend appends copies of these to each shop's game list; if the
     * shop list answers first, nothing is appended.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();

    private RecyclerView rl_huodong;
    private HomeHuoDongRecylerViewAdapter huoDongRecylerViewAdapter;
    /**
     * Backing list of the shop list adapter: page 1 replaces its contents, later pages append, and
     * juli writes distance and delivery price into its entries.
     */
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Created in setAdapter over dataBeanList, so the list must be changed in place and then
     * notified.
     */
    private HomeShopGoodsListAdapter adapter;
    private LinearLayout ll_image;
    private TextView tv_price;
    private Button bt_button;

    /**
     * Flattened rows with one entry per rule of each promotion active now; saved to the local
     * database by getPlatformGames.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();//玩法列表
    /**
     * Backing list of preferenceGoodsListAdapter, cleared and refilled by getPreferenceGoodsList.
     */
    private List<PreferenceGoodsListBean.DataBean> preferenceGoodsListBean = new ArrayList<>();
    private PreferenceGoodsListAdapter preferenceGoodsListAdapter;
    /**
     * Starts as an empty instance and is replaced by the server's info in getShareRedPacket, which
     * may leave it null; the share popup reads its share price.
     */
    private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();
    /**
     * Set by getNewUserHongBao when the response has a start time; its id is sent when claiming,
     * and "" is sent if it was never set.
     */
    private NewUserRedPacket.InfoBean userRedPackInfo;//新用户红包

    // Method .....................................................................................................................
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home_v4, container, false);
        mContext = getActivity();
        // Starts with a transparent status bar to match the unscrolled state that onScrollChanged
        // keeps for offsets up to the banner height.
        setImgTransparent(getActivity(), 1);
        // Paired with the unregister in onDestroy; a rebuilt view finds the fragment registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Keeps the keyboard hidden when the screen opens; the search field is not focusable
        // anyway.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must be created before initView and initData, because initData reads the saved station,
        // address, city and coordinates through it.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Order matters: initView binds the views that initData's setAdapter and the request
        // callbacks use.
        initView();
        initData();
        //为rl_home_top_advert添加OnGlobalLayoutListener
        rl_home_top_advert.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after layout, when getHeight returns the measured banner height instead of 0.
            // The scroll listener is attached only here, so onScrollChanged never compares against
            // an unmeasured height.
            @Override
            public void onGlobalLayout() {
                /*移除该监听器*/
                ll_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //记录顶部广告的高度
                height = rl_home_top_advert.getHeight();
                // 滑动监听
                smart_scrollView.setScrollViewListener(HomeFragmentV4.this);
            }
        });

        return view;
    }
    /* 初始化View */

    private void initView() {
        // Footer inflated without a parent; getRecommend attaches it to the list when a page comes
        // back empty.
        mFooterView = View.inflate(getActivity(), R.layout.view_bottm, null);

        tv_location = (TextView) view.findViewById(R.id.txt_location);
        ll_nearby_shop = (LinearLayout) view.findViewById(R.id.ll_nearby_shop);
        tv_jian = (TextView) view.findViewById(R.id.tv_jian);
        tv_zeng = (TextView) view.findViewById(R.id.tv_zeng);
        tv_off = (TextView) view.findViewById(R.id.tv_off);
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        viewPager = (ViewPager) view.findViewById(com.eltalin.common.R.id.viewPager);
        // Tab strip bound here; initData registers the fragment as its listener.
        mNtsLable = (NavigationTabStrip) view.findViewById(R.id.nts_com_lable);
        marqueeTv = (TextView) view.findViewById(R.id.marqueeTv);
        tv_notice = view.findViewById(R.id.tv_notice);
        shoppingNum = view.findViewById(R.id.shoppingNum);
        tv_tejia = (TextView) view.findViewById(R.id.tv_tejia);
        tv_view = (TextView) view.findViewById(R.id.tv_view);
        image_tuijian1 = (ImageView) view.findViewById(R.id.image_tuijian1);
        image_tuijian2 = (ImageView) view.findViewById(R.id.image_tuijian2);
        image_tuijian3 = (ImageView) view.findViewById(R.id.image_tuijian3);
        ll_tuijian = (LinearLayout) view.findViewById(R.id.ll_tuijian);
        et_search_content = (EditText) view.findViewById(R.id.et_search_content);
        iv_main_right = (ImageView) view.findViewById(R.id.iv_main_right);
        iv_shop_car = (ImageView) view.findViewById(R.id.iv_shop_car);
        iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
        iv_zeng = (ImageView) view.findViewById(R.id.iv_zeng);
        // Featured-goods strip; setAdapter gives it a horizontal layout manager.
        rv_Special = view.findViewById(R.id.rv_Special);
        // Top banner pager and its indicator; setHeadData binds the indicator after setting a new
        // adapter.
        vp_advert_top = (ViewPager) view.findViewById(R.id.viewpager);
        ci_advert_top = (CircleIndicator) view.findViewById(R.id.indicator_introduction);
        vp_advert_center = (ViewPager) view.findViewById(R.id.viewpager_center);
        ci_advert_center = (CircleIndicator) view.findViewById(R.id.indicator_introduction_center);
        // Shop list that sits inside the scroll view; getRecommend sets its height through
        // SysUtils after each load.
        lv_recommend_shop = (ListView) view.findViewById(R.id.listview);
        pull_listview = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
        rl_home_top_advert = (RelativeLayout) view.findViewById(R.id.rl_home_top_advert);
        rl_home_center_advert = (RelativeLayout) view.findViewById(R.id.rl_home_center_advert);
        ll_home_type1 = (LinearLayout) view.findViewById(R.id.ll_home_type1);
        ll_not_data = (LinearLayout) view.findViewById(R.id.ll_not_data);
        ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_affiche = (LinearLayout) view.findViewById(R.id.ll_affiche);
        // Scroll container used for both the title-bar fade and the load-more trigger.
        smart_scrollView = view.findViewById(R.id.smart_scrollView);
        gv_normal_shop_type = (MyGridView) view.findViewById(R.id.gridview);
        gv_recommend_shop_type = (MyGridView) view.findViewById(R.id.gridview1);
        // Paged grid of type-1 categories; getHomeShopTypes calls init on it and sets its height.
        mGridViewPager = (GridViewPager) view.findViewById(R.id.mGridViewPager);
        rl_huodong = view.findViewById(R.id.rl_huodong);

        tv_comprehensive = view.findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = view.findViewById(R.id.tv_xiaoliang);
        tv_peisong = view.findViewById(R.id.tv_peisong);

        tv_shaixuan = view.findViewById(R.id.tv_shaixuan);

        iv_main_right.setVisibility(View.VISIBLE);

        // These registrations all route to onClick, which switches on the view id.
        tv_location.setOnClickListener(this);
        iv_main_right.setOnClickListener(this);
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

        // Pull-to-refresh calls onRefresh; each request callback that can end a refresh turns the
        // indicator off, whatever the outcome.
        mSwipeLayout = (MySwipeRefreshLayout) view.findViewById(R.id.sr_manage);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(com.eltalin.common.R.color.holo_blue_bright, com.eltalin.common.R.color.holo_green_light,
                com.eltalin.common.R.color.holo_orange_light, com.eltalin.common.R.color.holo_red_light);

        // With the cursor and focus disabled, a tap reaches the click listener and opens the
        // search screen instead of editing in place.
        et_search_content.setCursorVisible(false);
        et_search_content.setFocusable(false);
        et_search_content.setFocusableInTouchMode(false);
        // This listener replaces the fragment listener registered above for iv_shop_car, so taps
        // on the cart icon run this empty handler.
        iv_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The scroll view reports reaching the bottom; the loading flag stops a second loadMore
        // while one request is in flight.
        smart_scrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // The flag is cleared by loadMore when there is nothing more to fetch, or by
                // getRecommend's callbacks when the request finishes.
                if (!smart_scrollView.getLoding()) {
                    smart_scrollView.setLoading(true, lv_recommend_shop);
                    loadMore();
                }
            }

            @Override
            public void onScrolledToTop() {

            }

        });
    }

    /* 初始化数据 */
    private void initData() {
        // Registers the fragment for tab selection; both tab callbacks are empty.
        mNtsLable.setOnTabStripSelectedIndexListener(this);
        // Saved station id and address from an earlier selection; "" when none is saved.
        schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
        address = sharePreferenceUtils.getString("userSelectedAddress", "");
        // Adapters must exist before the requests below, because their callbacks notify the
        // adapters.
        setAdapter();
        getHomeShopTypes();
        // The notice is fetched only when the saved system setting is "1".
        String has_sys_note = SharePreferenceMethodUtils.getUserHasSysNotice();
        if (has_sys_note.equals("1")) {//有系统公告
            getNote();
        }
        // city is empty on a fresh view, so the saved location city is used, with a fixed city
        // name as the default.
        if (TextUtils.isEmpty(city)) {
            city = sharePreferenceUtils.getString("userLocationCity", "济南");
        }
        // The non-empty check matters because substring(length - 1) on an empty string would
        // throw.
        if (!TextUtils.isEmpty(city)) {

            // Strips one trailing 市, so "AB市" becomes "AB"; the same trimming is done in
            // onEventMainThread for address events.
            if ("市".equalsIgnoreCase(city.substring(city.length() - 1, city.length()))) {
                city = city.substring(0, city.length() - 1);
            }
        }
        if (!StringUtils.isEmpty(city)) {
            // Without a saved address, the saved location address is shown when the location city
            // matches; otherwise the city name itself is shown.
            if (TextUtils.isEmpty(address)) {
                String locationCity = sharePreferenceUtils.getString("userLocationCity", "");
                if (city.equalsIgnoreCase(locationCity)) {
                    address = sharePreferenceUtils.getString("userLocationAddress", "");
                } else {
                    address = city;
                }
            }
            tv_location.setText(address);
            // Saves the displayed text back as the location address.
            sharePreferenceUtils.putString("userLocationAddress", tv_location.getText().toString());
        } else {
            // Reached only when city is still empty, which opens the city list screen.
            CitySelectUtils.gotoCityList(getActivity(), "home");
        }

        // setLocation, getBanner, getPlatformGames and showRedPacket start independent requests;
        // the shop list and featured goods load only after setLocation finds an agent.
        setLocation();
        getBanner();
        getPlatformGames();
        showRedPacket();
    }

    private void setAdapter() {
        // The list adapter shares dataBeanList, so getRecommend and juli change it in place and
        // call notifyDataSetChanged.
        adapter = new HomeShopGoodsListAdapter(getActivity(), getActivity(), dataBeanList);
        lv_recommend_shop.setAdapter(adapter);
        // The row position indexes dataBeanList; the shop id and the delivery price computed in
        // juli are passed to ShopActivity.
        lv_recommend_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                intent.putExtra("shopId", dataBeanList.get(position).getId());
                intent.putExtra("distancePrice", dataBeanList.get(position).getDistancePrice());
                startActivity(intent);
            }
        });
        //活动
        huoDongRecylerViewAdapter = new HomeHuoDongRecylerViewAdapter(getActivity(), imageListBeanList);
        // Activity entries use a HuodongLayoutManager over imageListBeanList. That field is
        // declared further down, but field initializers run at construction, so it is already
        // non-null here.
        HuodongLayoutManager huodongLayoutManager = new HuodongLayoutManager(getActivity());
        rl_huodong.setLayoutManager(huodongLayoutManager);
        rl_huodong.setAdapter(huoDongRecylerViewAdapter);

        // Shares recommendShopType with getHomeShopTypes, which trims and refills that list and
        // then notifies this adapter.
        recommendShopTypeAdapter = new HomeGridViewV1OneAdapter(getActivity(), recommendShopType);
        gv_recommend_shop_type.setAdapter(recommendShopTypeAdapter);
        gv_recommend_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is checked through ValidateUtil before indexing; a non-null entry is
                // passed to doLink.
                if (ValidateUtil.isAbsList(recommendShopType)) {
                    if (recommendShopType.get(position) != null) {
                        doLink(recommendShopType.get(position));
                    }
                }
            }
        });


        // The paged grid reports a click; its pagePosition argument is used as the index into
        // normalShopType.
        mGridViewPager.setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(int position, int pagePosition, String Name) {
                if (ValidateUtil.isAbsList(normalShopType)) {
                    if (normalShopType.get(pagePosition) != null) {
                        doLink(normalShopType.get(pagePosition));
                    }
                }
            }
        });
        // Same type-1 list as the paged grid, shown through a plain grid adapter.
        normalShopTypeAdapter = new HomeGridViewV1Adapter(getActivity(), normalShopType);
        gv_normal_shop_type.setAdapter(normalShopTypeAdapter);
        gv_normal_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ValidateUtil.isAbsList(normalShopType)) {
                    if (normalShopType.get(position) != null) {
                        doLink(normalShopType.get(position));
                    }
                }
            }
        });

        //优选商品
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal layout for the featured-goods strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_Special.setLayoutManager(layoutManager);
        // With nested scrolling off, the strip does not take part in the outer scroll view's
        // nested scrolling.
        rv_Special.setNestedScrollingEnabled(false);
        preferenceGoodsListAdapter = new PreferenceGoodsListAdapter(getActivity(), preferenceGoodsListBean);
        rv_Special.setAdapter(preferenceGoodsListAdapter);

        // Opens the goods screen with goods and shop fields. "startfree" is put twice, and the
        // later string value replaces the earlier one in the Intent.
        preferenceGoodsListAdapter.setOnItemClickListener(new PreferenceGoodsListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PreferenceGoodsListBean.DataBean dataBean, int position) {
                Intent intent = new Intent(getActivity(), SingleGoodActivity.class);
                intent.putExtra("shopId", dataBean.getShopId());
                intent.putExtra("name", dataBean.getName());
                intent.putExtra("descs", dataBean.getDescs());
                intent.putExtra("goodsId", dataBean.getId());
                intent.putExtra("imageUrl", dataBean.getImageUrl());
                intent.putExtra("imageUrlB", dataBean.getImageUrlB());
                intent.putExtra("stock", dataBean.getStock());
                intent.putExtra("price", dataBean.getPrice());
                intent.putExtra("fSellCount", dataBean.getSellCount());
                // getShopInfo() is dereferenced for each shop extra, so a goods entry without shop
                // info would throw here.
                intent.putExtra("isPeiSong", dataBean.getShopInfo().getIsPeiSong());
                intent.putExtra("isDaoDian", dataBean.getShopInfo().getIsDaoDian());
                intent.putExtra("startfree", dataBean.getShopInfo().getStartFree());
                intent.putExtra("yunfei", dataBean.getShopInfo().getYunfei());
                intent.putExtra("lat", "" + dataBean.getShopInfo().getLat());
                intent.putExtra("lng", "" + dataBean.getShopInfo().getLng());
                intent.putExtra("isWork", "" + dataBean.getShopInfo().getIsWork());
                intent.putExtra("shopHome", "shopHome");
                intent.putExtra("packetPrice", dataBean.getShopInfo().getPacketPrice());
                intent.putExtra("goodsPacketPrice", dataBean.getPacketPrice());
                intent.putExtra("fixedCost", dataBean.getShopInfo().getFixedCost());
                intent.putExtra("withinDistance", dataBean.getShopInfo().getWithinDistance());
                intent.putExtra("oneKmCost", dataBean.getShopInfo().getOneKmCost());
                intent.putExtra("expectDeliveryTime", dataBean.getShopInfo().getExpectDeliveryTime());
                intent.putExtra("startfree", "" + dataBean.getShopInfo().getStartFree());
                startActivity(intent);
            }
        });
    }

    private void setLocation() {
        // Looks up agents for the current city. On success the first agent's id becomes schoolId
        // and its name is shown, then the shop list and featured goods load; with no agents
        // neither loads.
        ApiHomeActions.getAgentList(city, "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                Gson gson = new Gson();
                AgentListBean bean = gson.fromJson(responseInfo.result, AgentListBean.class);
                // Status 1 marks success in every response handled here; anything else shows the
                // server's error text.
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        schoolId = "" + bean.getData().get(0).getId();
                        tv_location.setText(bean.getData().get(0).getName());
                        getRecommend();
                        getPreferenceGoodsList();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed agent lookup shows the exception message, and the shop list is not
                // requested.
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * Type-1 categories for the paged and plain grids; doLink and the banner handlers pass this
     * list to ShopListActivity.
     */
    private List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    /**
     * Type-2 categories. When more than three exist, the first three move to the image row and are
     * removed from this list.
     */
    private List<HomeShopTypeBean.DataBean> recommendShopType = new ArrayList<>();
    /**
     * Copy of the first three type-2 categories, taken before recommendShopType is trimmed, so
     * image taps still find entries 0 to 2.
     */
    private List<HomeShopTypeBean.DataBean> recommendImageTypes = new ArrayList<>();
    /**
     * Categories per grid row; setShopTypeHeight picks one, two or more row heights from it.
     */
    private int shopTypeGridColumnCount = 5;

    private void getHomeShopTypes() {
        // Coordinates come from the saved selection and are kept in the lat and lng fields.
        lat = sharePreferenceUtils.getString("userSelectedLat", "");
        lng = sharePreferenceUtils.getString("userSelectedLng", "");
        ApiHomeActions.getHomeTypeListV1("-1", city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("homeShopTypes" + responseInfo.result.toString());
                Gson gson = new Gson();
                HomeShopTypeBean homeShopTypeBean = gson.fromJson(responseInfo.result, HomeShopTypeBean.class);
                if (1 == homeShopTypeBean.getStatus()) {
                    // Both lists are cleared before refilling so a refresh does not duplicate
                    // entries; the adapters hold these same lists.
                    if (normalShopType != null && normalShopType.size() > 0) {
                        normalShopType.clear();
                    }
                    if (recommendShopType != null && recommendShopType.size() > 0) {
                        recommendShopType.clear();
                    }
                    // When the response has no data, the lists stay cleared, but the grids and
                    // views keep their earlier visibility.
                    if (homeShopTypeBean.getData() != null && homeShopTypeBean.getData().size() > 0) {
                        for (int i = 0; i < homeShopTypeBean.getData().size(); i++) {
                            if (homeShopTypeBean.getData().get(i) == null) {
                                continue;
                            }
                            // Type 1 goes to the normal grid and type 2 to the recommended one;
                            // other types and null entries are dropped.
                            if (1 - homeShopTypeBean.getData().get(i).getType() == 0) {
                                normalShopType.add(homeShopTypeBean.getData().get(i));
                            } else if (2 - homeShopTypeBean.getData().get(i).getType() == 0) {
                                recommendShopType.add(homeShopTypeBean.getData().get(i));
                            }
                        }
                        if (normalShopType.size() > 0) {
                            ll_home_type1.setVisibility(View.VISIBLE);
                            // Pages of 10 categories are built from the normal list.
                            mGridViewPager.setPageSize(10).init(normalShopType);
                            // Height by count: 4 categories gives 90dp, 7 (over 5, up to 10) gives
                            // 180dp, and 12 (over 10) gives 190dp.
                            if (normalShopType.size() > shopTypeGridColumnCount) {
                                if (normalShopType.size() > shopTypeGridColumnCount * 2) {
                                    setShopTypeHeight(190);
                                } else {
                                    setShopTypeHeight(180);
                                }
                            } else {
                                setShopTypeHeight(90);
                            }
                        } else {
                            ll_home_type1.setVisibility(View.GONE);
                        }
                        if (recommendShopType.size() > 0) {
                            // new ArrayList copies the sublist, so the removals below do not
                            // affect the image taps; Math.min keeps subList within bounds when
                            // fewer than three exist.
                            recommendImageTypes = new ArrayList<>(recommendShopType.subList(0, Math.min(3, recommendShopType.size())));
                            // Exactly 3: all three go to images and the grid is hidden. More than
                            // 3: images take 0 to 2, those are removed, and the grid shows the
                            // rest in 2 columns, so 5 entries leave 2 in the grid. Fewer than 3:
                            // no images, all in the grid.
                            if (recommendShopType.size() == 3) {
                                ll_tuijian.setVisibility(View.VISIBLE);
                                gv_recommend_shop_type.setVisibility(View.GONE);
                                Glide.with(HomeFragmentV4.this.getActivity())
                                        .load(recommendShopType.get(0).getImageUrl())
                                        .error(R.mipmap.ic_launcher)
                                        .into(image_tuijian1);
                                Glide.with(HomeFragmentV4.this.getActivity())
                                        .load(recommendShopType.get(1).getImageUrl())
                                        .error(R.mipmap.ic_launcher)
                                        .into(image_tuijian2);
                                Glide.with(HomeFragmentV4.this.getActivity())
                                        .load(recommendShopType.get(2).getImageUrl())
                                        .error(R.mipmap.ic_launcher)
                                        .into(image_tuijian3);
                            } else if (recommendShopType.size() >= 3) {
                                ll_tuijian.setVisibility(View.VISIBLE);
                                Glide.with(HomeFragmentV4.this.getActivity())
                                        .load(recommendShopType.get(0).getImageUrl())
                                        .error(R.mipmap.ic_launcher)
                                        .into(image_tuijian1);
                                Glide.with(HomeFragmentV4.this.getActivity())
                                        .load(recommendShopType.get(1).getImageUrl())
                                        .error(R.mipmap.ic_launcher)
                                        .into(image_tuijian2);
                                Glide.with(HomeFragmentV4.this.getActivity())
                                        .load(recommendShopType.get(2).getImageUrl())
                                        .error(R.mipmap.ic_launcher)
                                        .into(image_tuijian3);
                                recommendShopType.remove(0);
                                recommendShopType.remove(0);
                                recommendShopType.remove(0);
                                gv_recommend_shop_type.setVisibility(View.VISIBLE);
                                gv_recommend_shop_type.setNumColumns(2);
                            } else {
                                ll_tuijian.setVisibility(View.GONE);
                                gv_recommend_shop_type.setVisibility(View.VISIBLE);
                                gv_recommend_shop_type.setNumColumns(2);
                            }
                            // The adapter is notified after the list was trimmed or refilled.
                            recommendShopTypeAdapter.notifyDataSetChanged();
                        } else {
                            ll_tuijian.setVisibility(View.GONE);
                            gv_recommend_shop_type.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), homeShopTypeBean.getError());
                }
                // The refresh indicator stops whatever the status, because this request also runs
                // during a refresh.
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the earlier categories stay on screen and the refresh
                // indicator stops.
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * @Description: 获取首页轮播广告
     */
    private void getBanner() {
        // Without a city no banner request is sent, and the refresh indicator is not cleared here.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        // The saved banner style setting is parsed to an int and passed with the ad request.
        int iBannerStyle = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getAdvertList(provent, city, county, "0", "0", iBannerStyle, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("轮播图" + responseInfo.result.toString());
                Gson gson = new Gson();
                HomeAdvertBean homeAdvertBean = gson.fromJson(responseInfo.result, HomeAdvertBean.class);
                if (1 == homeAdvertBean.getStatus()) {
                    // Both rotations stop before the lists are rebuilt; setHeadData and
                    // setCenterData restart only a section that has ads, so a section left with
                    // none stops rotating.
                    stopAuto();
                    if (topAdvertList != null && topAdvertList.size() > 0) {
                        topAdvertList.clear();
                    }
                    if (centerAdvertList != null && centerAdvertList.size() > 0) {
                        centerAdvertList.clear();
                    }
                    if (homeAdvertBean.getData() != null && homeAdvertBean.getData().size() > 0) {
                        for (int i = 0; i < homeAdvertBean.getData().size(); i++) {
                            // Ads are split by type: 1 goes to the top pager, 2 to the center
                            // pager, and other types are dropped.
                            if (1 == homeAdvertBean.getData().get(i).getType()) {
                                topAdvertList.add(homeAdvertBean.getData().get(i));
                            } else if (2 == homeAdvertBean.getData().get(i).getType()) {
                                centerAdvertList.add(homeAdvertBean.getData().get(i));
                            }
                        }
                    }
                    if (topAdvertList != null && topAdvertList.size() > 0) {
                        // setHeadData builds a new adapter over topAdvertList and restarts the top
                        // rotation.
                        setHeadData();
                        rl_home_top_advert.setVisibility(View.VISIBLE);
                    } else {
                        rl_home_top_advert.setVisibility(View.VISIBLE);
                    }
                    if (centerAdvertList != null && centerAdvertList.size() > 0) {
                        // setCenterData does the same for the center pager; without center ads the
                        // section is hidden.
                        setCenterData();
                        rl_home_center_advert.setVisibility(View.VISIBLE);
                    } else {
                        rl_home_center_advert.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), homeAdvertBean.getError());
                }
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the old ads stay, and the rotation keeps its previous state because
                // stopAuto runs only on success.
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Required by ViewPager.OnPageChangeListener; no pager here registers the fragment, and the
     * body is empty.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Tab strip callbacks; the tab strip is registered, but selecting a tab has no effect.
     */
    @Override
    public void onStartTabSelected(String title, int index) {
    }

    @Override
    public void onEndTabSelected(String title, int index) {
    }

    /**
     * 用于标识Intent类
     */
    public class EXTRA_CODE {
        /**
         * Key strings for Intent extras, grouped in this inner class.
         */
        public static final String S_ADDRESS = "address";
        public static final String S_CITY = "city";
    }

    protected void getNote() {
        // The "-10" argument requests the notice through the city-list endpoint; the first entry's
        // description becomes the marquee text.
        ApiHomeActions.getCityList("-10", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取公告" + responseInfo.result.toString());
                CityListBean cityListBean = new Gson().fromJson(responseInfo.result, CityListBean.class);
                if (1 == cityListBean.getStatus()) {
                    if (cityListBean.getData() != null && cityListBean.getData().size() > 0) {
                        // An empty description hides the notice bar, and so do an empty list and a
                        // failed status.
                        if (!TextUtils.isEmpty(cityListBean.getData().get(0).getDescs())) {
                            ll_affiche.setVisibility(View.VISIBLE);
                            marqueeTv.setText(cityListBean.getData().get(0).getDescs());
                            // Marquee scrolling needs single-line text, and it runs while the view
                            // is selected, so all of these are set together.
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
                    ll_affiche.setVisibility(View.GONE);
                    ToastUtil.showToast(getActivity(), cityListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure only prints the stack trace; the notice bar keeps its current
                // visibility.
                error.printStackTrace();
            }
        });
    }

    /**
     * 描述：获取优选商品
     */
    private void getPreferenceGoodsList() {
        // An empty station id skips the request; this happens when no saved station exists and
        // setLocation has not found one yet.
        if (TextUtils.isEmpty(schoolId)) {
            return;
        }
        ApiHomeActions.getPreferenceGoodsList(schoolId, city, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                DebugUtils.print("获取优选商品" + objectResponseInfo.result.toString());
                PreferenceGoodsListBean preferenceGoodsListBeans = new Gson().fromJson(objectResponseInfo.result, PreferenceGoodsListBean.class);

                if (1 == preferenceGoodsListBeans.getStatus()) {
                    // Cleared before refilling, so a refresh replaces the goods instead of
                    // appending; setData receives the same list object.
                    preferenceGoodsListBean.clear();
                    //保存数据
                    if (preferenceGoodsListBeans.getData() != null && preferenceGoodsListBeans.getData().size() > 0) {
                        // The heading and strip are shown only when goods exist, and are hidden on
                        // an empty result, a failed status or a network failure.
                        tv_tejia.setVisibility(View.VISIBLE);
                        rv_Special.setVisibility(View.VISIBLE);
                        preferenceGoodsListBean.addAll(preferenceGoodsListBeans.getData());
                    } else {
                        rv_Special.setVisibility(View.GONE);
                        tv_tejia.setVisibility(View.GONE);
                    }
                    preferenceGoodsListAdapter.setData(preferenceGoodsListBean);
                } else {
                    rv_Special.setVisibility(View.GONE);
                    tv_tejia.setVisibility(View.GONE);
                    ToastUtil.showToast(getActivity(), preferenceGoodsListBeans.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                rv_Special.setVisibility(View.GONE);
                tv_tejia.setVisibility(View.GONE);
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });


    }

    private void getRecommend() {
        // Starts from BaseRequestParams' parameters and adds paging, sort, filter, agent and city
        // fields from the shared state.
        BaseRequestParams params1 = new BaseRequestParams();
        RequestParams params = params1.getParams();
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("size", size);
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("filterType", filterType);
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("needGoodsCount", "3");
        params.addBodyParameter("agentId", schoolId);
        params.addBodyParameter("city", city);
        ApiHomeActions.getRecommendShopList(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null response or result is ignored, which also leaves the loading flag and the
                // refresh indicator as they were.
                if (null != responseInfo) {
                    if (null != responseInfo.result) {
                        Gson gson = new Gson();
                        ShopListBeanV2 shopListBean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                        if (1 == shopListBean.getStatus()) {
                            List<ShopListBeanV2.DataBean.GameListBean> gameListBeans_jicun;
                            // Platform promotions are attached only when both shops and promotions
                            // exist; each promotion is copied into a GameListBean first.
                            if (shopListBean.getData() != null && shopListBean.getData().size() > 0 && pintaiHDList != null && pintaiHDList.size() > 0) {
                                List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = new ArrayList<>();
                                for (int i = 0; i < pintaiHDList.size(); i++) {
                                    ShopListBeanV2.DataBean.GameListBean gameListBean_home = new ShopListBeanV2.DataBean.GameListBean();
                                    gameListBean_home.setBossType(pintaiHDList.get(i).getBossType());
                                    gameListBean_home.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                                    gameListBean_home.setDescs(pintaiHDList.get(i).getDescs());
                                    gameListBean_home.setEndTime(pintaiHDList.get(i).getEndTime());
                                    gameListBean_home.setGameType(pintaiHDList.get(i).getGameType());
                                    gameListBean_home.setId(pintaiHDList.get(i).getId());
                                    gameListBean_home.setName(pintaiHDList.get(i).getName());
                                    gameListBean_home.setNote(pintaiHDList.get(i).getNote());
                                    gameListBean_home.setShopId(pintaiHDList.get(i).getShopId());
                                    gameListBean_home.setShopUsername(pintaiHDList.get(i).getShopUsername());
                                    gameListBean_home.setStartTime(pintaiHDList.get(i).getStartTime());
                                    gameListBean_home.setRuleList(pintaiHDList.get(i).getRuleList());
                                    gameListBeans.add(gameListBean_home);
                                }
                                // A shop with its own games gets the copies appended to its parsed
                                // list. Shops without games are all given the same gameListBeans
                                // instance, so they share one list object.
                                for (int k = 0; k < shopListBean.getData().size(); k++) {
                                    if (shopListBean.getData().get(k).getGameList() != null && shopListBean.getData().get(k).getGameList().size() > 0) {
                                        gameListBeans_jicun = new ArrayList<>();
                                        List<ShopListBeanV2.DataBean.GameListBean> gameListBeans_tmp = shopListBean.getData().get(k).getGameList();
                                        gameListBeans_tmp.addAll(gameListBeans);
                                        shopListBean.getData().get(k).setGameList(gameListBeans_tmp);
                                    } else {
                                        shopListBean.getData().get(k).setGameList(gameListBeans);
                                    }
                                }
                            }
                            // page < 2 means a fresh load, which replaces the list; later pages
                            // append to it.
                            if (page < 2 && dataBeanList != null && dataBeanList.size() > 0) {
                                dataBeanList.clear();
                            }
                            // An empty page shows "no more", clears the loading flag and attaches
                            // the footer; removing it first avoids adding it twice.
                            if (shopListBean.getData().size() <= 0) {
                                ToastUtil.showToast(getActivity(), "没有更多了！");
                                smart_scrollView.setLoading(false, lv_recommend_shop);
                                lv_recommend_shop.removeFooterView(mFooterView);
                                lv_recommend_shop.addFooterView(mFooterView);
                            } else {
                                // A non-empty page removes the footer and appends, so the footer
                                // appears only after an empty page.
                                lv_recommend_shop.removeFooterView(mFooterView);
                                dataBeanList.addAll(shopListBean.getData());

                            }
                            // Shows the list or the empty view based on the total held, not on
                            // this page's count.
                            if (dataBeanList.size() > 0) {
                                lv_recommend_shop.setVisibility(View.VISIBLE);
                                ll_not_data.setVisibility(View.GONE);
                            } else {
                                ll_not_data.setVisibility(View.VISIBLE);
                                lv_recommend_shop.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            // juli recomputes distance and delivery price for every held shop,
                            // including earlier pages.
                            juli();

                        } else {
                            ToastUtil.showToast(getActivity(), shopListBean.getError());
                        }
                        if (null != mSwipeLayout) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        // On page 1, fewer than 19 results call setListViewHeight with false,
                        // false, and 19 or more with true, true; later pages always use false,
                        // false. So 20 shops on page 1 use true, true.
                        if (page < 2) {

                            if (shopListBean != null && shopListBean.getData() != null) {
                                if (shopListBean.getData().size() < 19) {
                                    SysUtils.setListViewHeight(getActivity(), smart_scrollView, lv_recommend_shop, false, false);
                                } else {
                                    SysUtils.setListViewHeight(getActivity(), smart_scrollView, lv_recommend_shop, true, true);
                                }
                            }
                        } else {
                            SysUtils.setListViewHeight(getActivity(), smart_scrollView, lv_recommend_shop, false, false);
                        }
                        // Clears the loading flag so the next bottom reach can trigger loadMore.
                        smart_scrollView.setLoading(false, lv_recommend_shop);


                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Undoes loadMore's increment so the next scroll retries the same page; page 1
                // stays 1.
                if (page > 1) {
                    page--;
                }
                smart_scrollView.setLoading(false, lv_recommend_shop);
                ToastUtil.showToast(getActivity(), "获取列表失败");
                if (null != mSwipeLayout) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Backs the activity RecyclerView adapter created in setAdapter.
     */
    private List<HuoDongImageListBean> imageListBeanList = new ArrayList<>();

    /**
     * 获取活动列表数据
     */
    private void getPlatformGames() {
        // The rule list is emptied before the request, so it stays empty if the request fails.
        gameRuleBeanList.clear();
        // Local coordinates read from the saved selection; they shadow the lat and lng fields.
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                PlatformListBeanV2 platformListBean = new Gson().fromJson(responseInfo.result, PlatformListBeanV2.class);


                if (1 == platformListBean.getStatus()) {
                    // Stores every promotion for getRecommend; the time-window filter below
                    // applies only to the flattened rule rows.
                    pintaiHDList.clear();
                    pintaiHDList.addAll(platformListBean.getData());
                    for (int i = 0; i < platformListBean.getData().size(); i++) {
                        if (platformListBean.getData().get(i) == null) {
                            continue;
                        }
                        // A promotion counts as active when start ≤ now ≤ end in milliseconds:
                        // with start 1000, end 2000 and now 1500 it is kept, and with now 2500 it
                        // is skipped.
                        Long currentDate = System.currentTimeMillis();
                        if (platformListBean.getData().get(i).getStartTime() > currentDate || platformListBean.getData().get(i).getEndTime() < currentDate) {
                            continue;
                        }
                        // The loop condition checks the rule list for null, so a promotion without
                        // rules adds no rows.
                        for (int j = 0; platformListBean.getData().get(i).getRuleList() != null && j < platformListBean.getData().get(i).getRuleList().size(); j++) {
                            if (platformListBean.getData().get(i).getRuleList().get(j) == null) {
                                continue;
                            }
                            // One row per rule combines the promotion's fields with the rule's;
                            // the goods fields are filled only when the rule has goods info with a
                            // name.
                            GameRuleBean gameRuleBean = new GameRuleBean();
                            gameRuleBean.sethId(platformListBean.getData().get(i).getId());
                            gameRuleBean.setBossType(platformListBean.getData().get(i).getBossType());
                            gameRuleBean.setGameType(platformListBean.getData().get(i).getGameType());
                            gameRuleBean.setStartTime(platformListBean.getData().get(i).getStartTime());
                            gameRuleBean.setEndTime(platformListBean.getData().get(i).getEndTime());
                            gameRuleBean.setCanEnjoyTimes(platformListBean.getData().get(i).getCanEnjoyTimes());
                            gameRuleBean.setHname(platformListBean.getData().get(i).getName());
                            gameRuleBean.setHdescs(platformListBean.getData().get(i).getDescs());
                            gameRuleBean.setHnote(platformListBean.getData().get(i).getNote());
                            gameRuleBean.setShopId(platformListBean.getData().get(i).getShopId());
                            if (platformListBean.getData().get(i).getRuleList() != null && platformListBean.getData().get(i).getRuleList().get(j) != null) {
                                gameRuleBean.setgId(platformListBean.getData().get(i).getRuleList().get(j).getId());
                                gameRuleBean.setGname(platformListBean.getData().get(i).getRuleList().get(j).getName());
                                gameRuleBean.setRang(platformListBean.getData().get(i).getRuleList().get(j).getRang());
                                gameRuleBean.setAward(platformListBean.getData().get(i).getRuleList().get(j).getAward());
                                gameRuleBean.setGoodsId(platformListBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                if (platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
                                        && platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                    gameRuleBean.setsId(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                    gameRuleBean.setSname(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                    gameRuleBean.setSdescs(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                    gameRuleBean.setPrice(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                    gameRuleBean.setOriginalPrice(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                    gameRuleBean.setImageUrl(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                }
                            }
                            gameRuleBeanList.add(gameRuleBean);
                        }
                    }
                    // The stored rows are replaced: cleared, then saved. An empty result only
                    // clears them, and a failed status leaves the database unchanged.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {        //如果为空就清除sqlite的platFormBean
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), platformListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure shows the positioning-failed string; the lists are left as they are.
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));

            }
        });
    }

    /**
     * Full-screen popup listing red packets; a tap on the background or on any row dismisses it.
     */
    private void showRedEnvelopesList(View view, final List<RedEnvelopesBean.DataBean> dataBean) {
        contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_red_list, null);
        // focusable true lets the popup take back presses and outside touches.
        sortPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        // A background drawable is set so the popup handles outside touches; the later call
        // replaces it with half-transparent black.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

        // Returning false leaves touches to the popup's normal handling.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));

        ListView listView = (ListView) contentView.findViewById(R.id.lv_listview);
        listView.setAdapter(new HongBaoListAdapter(getActivity(), dataBean));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortPopupWindow.dismiss();
            }
        });
        // Anchored below tv_view, with no offset.
        sortPopupWindow.showAsDropDown(tv_view, 0, 0);

    }

    private void getRedEnvelopesList() {
        // Without an access token nothing is requested or shown.
        if (SharePreferenceMethodUtils.getAccessToken() == null || TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken()))
            return;
        // Requests page "1" with size "100"; packets beyond the first 100 are not considered.
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RedEnvelopesBean redEnvelopesBean = gson.fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (1 == redEnvelopesBean.getStatus()) {
                    List<RedEnvelopesBean.DataBean> data = new ArrayList<>();
                    if (redEnvelopesBean.getData() != null) {
                        // Only packets whose end time is after the current timestamp are kept;
                        // with none kept the method returns without a popup.
                        long currentDate = Long.parseLong(DateTimeUtils.timeStamp());
                        for (int i = 0; i < redEnvelopesBean.getData().size(); i++) {
                            if (currentDate < redEnvelopesBean.getData().get(i).getEndTime()) {
                                data.add(redEnvelopesBean.getData().get(i));
                            }
                        }
                        if (data.size() <= 0) {
                            return;
                        }
                        // HONGBAOSIZE stores the count last shown. If it is stored as "3" and 3
                        // valid packets remain, there is no popup; with 4 it stores "4" and shows
                        // the list. It is also shown when nothing is stored.
                        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("HONGBAOSIZE", ""))) {
                            if (!sharePreferenceUtils.getString("HONGBAOSIZE", "").equals(data.size() + "")) {
                                sharePreferenceUtils.putString("HONGBAOSIZE", data.size() + "");
                                showRedEnvelopesList(view, data);
                            }
                        } else {
                            sharePreferenceUtils.putString("HONGBAOSIZE", data.size() + "");
                            showRedEnvelopesList(view, data);
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), redEnvelopesBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.print(error.getExceptionCode() + "," + msg + error.toString());
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });

    }


    /**
     * 领取新用户红包
     */
    private void pullNewerRedPacket() {
        // Sends the id of the fetched new-user packet, or "" when getNewUserHongBao has not stored
        // one.
        ApiHomeActions.getNewRedpacket(userRedPackInfo == null ? "" : userRedPackInfo.getId() + "", new RequestCallBack<String>() {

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
                    // A successful claim shows the result popup, layout 2, with the claimed price.
                    showClassPopupWindow(view, 2, bean.getInfo().getPrice());
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), error.getMessage());
            }
        });
    }

    /**
     * Sort popup shown when the "comprehensive" tab is tapped; the request happens only when an
     * option is chosen.
     */
    private void showShaiXuanPopupWindow(View view, String content) {
        contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.home_shaixuan_pop, null);
        // Full screen and focusable, like the other popups, so a tap on the background dismisses
        // it.
        sortPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Must run after contentView is assigned, because it looks up the option views there.
        initZongHePopView();

        sortPopupWindow.showAsDropDown(view, 0, 0);
    }

    private void initZongHePopView() {
        // Each of the four options dismisses the popup and reloads from page 1 with orderType "1".
        TextView tv_zonghe = (TextView) contentView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) contentView.findViewById(R.id.tv_pingfen);
        TextView tv_start = (TextView) contentView.findViewById(R.id.tv_start);
        TextView tv_yunfei = (TextView) contentView.findViewById(R.id.tv_yunfei);
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                getRecommend();
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                getRecommend();
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                getRecommend();
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                getRecommend();
            }
        });
    }

    private void getShareRedPacket() {
        // Fetches the share red-packet info; depending on its time window it shows the share popup
        // or falls back to the user's packet list.
        ApiHomeActions.getRedpacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取分享红包信息" + responseInfo.result.toString());
                RedPacketBeanV2 bean = new Gson().fromJson(responseInfo.result, RedPacketBeanV2.class);
                if (1 == bean.getStatus()) {
                    // Replaces the previous info; a null info shows nothing.
                    redPacketBean = bean.getInfo();
                    if (redPacketBean != null) {
                        long currentDate = Long.parseLong(DateTimeUtils.timeStamp());
                        // Active when start ≤ now < end; a null start or end counts as inactive
                        // and falls back to the packet list.
                        if (redPacketBean.getStartTime() != null
                                && redPacketBean.getStartTime() <= currentDate
                                && redPacketBean.getEndTime() != null
                                && redPacketBean.getEndTime() > currentDate) {
                            // The share popup appears when ValidateUtil reports no share user
                            // name, or when that name differs from the one saved on the last
                            // claim; otherwise the packet list is checked.
                            if (ValidateUtil.isNull(SharePreferenceMethodUtils.getShareUserName())) {
                                showClassPopupWindow_FX(view, 1);
                            } else if (!SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                                showClassPopupWindow_FX(view, 1);
                            } else {
                                getRedEnvelopesList();
                            }
                        } else {
                            getRedEnvelopesList();
                        }
                    }


                } else {
                    ToastUtil.showToast(getActivity(), "服务器获取失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "服务器连接错误");
            }
        });
    }

    /**
     * layoutType picks the layout: 1 is the new-user claim offer, 2 the claimed amount, 3 a third
     * layout with no setup. Any other value reuses the previous contentView.
     */
    private void showClassPopupWindow(View view, int layoutType, Double price) {
        if (1 == layoutType) {
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_red_envelopes_new, null);
        } else if (2 == layoutType) {
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_red_envelopes_list_new, null);
        } else if (3 == layoutType) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_old, null);
        }
        // Reassigning sortPopupWindow means later dismiss calls close this popup, not an earlier
        // one.
        sortPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Wiring differs by type: 1 sets the claim tap, 2 fills in the price, and 3 gets no setup.
        if (1 == layoutType) {
            initClassPopView();

        } else if (2 == layoutType) {
            initClassPopView2(price);

        }

        sortPopupWindow.showAsDropDown(tv_view, 0, 0);
    }

    private void initClassPopView() {
        // Kept in the ll_image field, so later popups overwrite this reference.
        ll_image = contentView.findViewById(R.id.ll_image);


        // The tap dismisses the popup, saves the share user name as the claim marker, then claims
        // if a token exists or opens login with the "HongBao" extra.
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (null == redPacketBean) {
                    return;
                }
                // The marker is saved before the claim request, so initNewerRedPacket and
                // initShareRedPacket stop offering the packet even if the claim does not go
                // through.
                SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());

                if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    pullNewerRedPacket();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("HongBao", "Hongbao");
                    startActivity(intent);
                }
            }
        });


    }

    private void initClassPopView2(Double price) {
        // Saving the marker again here keeps the popup from being offered on later checks.
        SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
        tv_price = contentView.findViewById(R.id.tv_price);
        bt_button = contentView.findViewById(R.id.bt_button);

        // A price of 5.0 shows "￥5.0"; a null price shows "￥0.0".
        if (price != null) {
            tv_price.setText("￥" + price);
        } else {
            tv_price.setText("￥0.0");
        }

        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

    }

    /**
     * 获取新用户红包信息
     */
    private void getNewUserHongBao() {
        // Fetches the new-user packet; inside its time window it shows the claim popup.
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
                    String timeStamp = DateTimeUtils.timeStamp();
                    // The info is kept only when it has a start time, so pullNewerRedPacket can
                    // send its id.
                    if (bean.getInfo() != null && bean.getInfo().getStartTime() != null) {
                        userRedPackInfo = bean.getInfo();
                        // Both bounds are strict: at exactly the start or end timestamp no popup
                        // is shown.
                        if (Long.parseLong(timeStamp) > bean.getInfo().getStartTime() && Long.parseLong(timeStamp) < bean.getInfo().getEndTime()) {
                            showClassPopupWindow(view, 1, 0d);
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), error.getMessage());
            }
        });
    }

    /**
     * Builds the share popup; only layoutType 1 inflates a layout, and other values reuse the
     * previous contentView.
     */
    private void showClassPopupWindow_FX(View view, int layoutType) {
        if (1 == layoutType) {
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_red_envelopes, null);
        }
        sortPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        if (1 == layoutType) {
            initClassPopView_FX();

        }

        sortPopupWindow.showAsDropDown(tv_view, 0, 0);
    }

    private void initClassPopView_FX() {
        // The popup shows redPacketBean's share price as plain text.
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);

        tv_money.setText("" + redPacketBean.getSharePrice());


        // The tap dismisses the popup and saves the claim marker, then opens the share page with
        // the user name and token, or opens login with the "HongBao" extra when no token exists.
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (sharePreferenceUtils == null) {
                    return;
                }
                if (null == redPacketBean) {
                    return;
                }
                SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());

                String token = SharePreferenceMethodUtils.getAccessToken();
                if (!TextUtils.isEmpty(token)) {
                    String userId = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openShareRedPacket(getActivity(), userId, token);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("HongBao", "Hongbao");
                    startActivity(intent);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

    }

    /**
     * The old greenrobot EventBus finds this method by its name and calls it on the main thread,
     * so views can be updated directly.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // City change: province and county are cleared, a placeholder prompt is shown, and
            // banner, shops and goods reload from page 1; schoolId keeps its previous value.
            case CommonEventKey.CITY_SELECT://切换城市
                if (recommendShopList != null && recommendShopList.size() > 0) {
                    recommendShopList.clear();
                }
                provent = "";
                county = "";
                city = event.getValue();
                tv_location.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                page = 1;
                getBanner();
                getRecommend();
                getPreferenceGoodsList();
                break;
            // Address change: the text and the city from otherValue are set, schoolId comes from
            // value1, and all three are saved before reloading from page 1.
            case CommonEventKey.ADDRESS_SELECT://切换地址
                tv_location.setText(event.getValue());
                sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                city = event.getOtherValue();
                if (!TextUtils.isEmpty(city)) {
                    int lastIndex = city.lastIndexOf("市");
                    // lastIndexOf equals length - 1 only when 市 is the final character: "AB市"
                    // gives 2 == 2 and is trimmed; with no 市 the index is -1 and nothing changes.
                    if (lastIndex - (city.length() - 1) == 0) {
                        city = city.substring(0, city.length() - 1);
                    }
                }

                schoolId = event.getValue1();
                page = 1;
                sharePreferenceUtils.putString("userSelectedCity", city);
                sharePreferenceUtils.putString("userSelectedschoolId", event.getValue1());
                getRecommend();
                getBanner();
                getPreferenceGoodsList();
                break;

            case CommonEventKey.SEARCH_ADDRESS_SELECT://选择站点
                // The payload cast and use are wrapped, so a wrong payload type only prints a
                // stack trace.
                try {
                    SiteBean bean = (SiteBean) event.getObj();
                    if (bean != null) {
                        tv_location.setText(bean.getName());
                        sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                        // Only a site with a city reloads; otherwise just the name is shown and
                        // saved.
                        if (!TextUtils.isEmpty(bean.getCity())) {
                            city = bean.getCity();
                            int lastIndex = city.lastIndexOf("市");
                            if (lastIndex - (city.length() - 1) == 0) {
                                city = city.substring(0, city.length() - 1);
                            }
                            page = 1;
                            getBanner();
                            getRecommend();
                            getPreferenceGoodsList();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Station change: schoolId is taken from otherValue and saved, the city stays the
            // same, and everything reloads from page 1.
            case CommonEventKey.SCHOOL_ADRESS://切换站点
                tv_location.setText(event.getValue());
                schoolId = event.getOtherValue();
                page = 1;
                sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                sharePreferenceUtils.putString("userSelectedschoolId", event.getOtherValue());
                getBanner();
                getRecommend();
                getPreferenceGoodsList();
                break;
            // Both keys fall through to re-run the red-packet checks.
            case CommonEventKey.SUDA_HONGBAO_RESH://领取红包
            case CommonEventKey.SYS_SETTINGS_LOAD:
                showRedPacket();
                break;
            default:
                break;
        }
    }

    /**
     * Both checks run one after the other, and each may start a request that opens its own popup.
     */
    private void showRedPacket() {
        initNewerRedPacket();
        initShareRedPacket();
    }

    /**
     * 初始化新用户红包
     */
    private void initNewerRedPacket() {
        // Returns before onCreateView has created the preferences.
        if (sharePreferenceUtils == null) {
            return;
        }
        String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket();
        // Runs only when the saved flag is "1". The packet is fetched when the claim marker
        // differs from the share user name and the saved order count is 0; otherwise a "claimed
        // already" toast appears.
        if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)) {
            if (!SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())
                    && SharePreferenceMethodUtils.getHasOrder() == 0) {
                getNewUserHongBao();
            } else {
                ToastUtil.showToast(getActivity(), "您已领取过此红包！");
            }
        }
    }

    /**
     * 初始化赠送红包
     */
    private void initShareRedPacket() {
        if (sharePreferenceUtils == null) {
            return;
        }
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket();
        // Same gate for the share packet, without the order-count condition.
        if (ValidateUtil.isNotNull(hasShareRedPacket) && "1".equalsIgnoreCase(hasShareRedPacket)) {
            if (!SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                getShareRedPacket();
            } else {
                ToastUtil.showToast(getActivity(), "您已领取过此红包！");
            }
        }
    }

    private void loadMore() {
        // Another page is requested only when more than 19 shops are held; with 12 shops no
        // request is sent and the loading flag is cleared.
        if (dataBeanList.size() > 19) {
            ++page;
            getRecommend();
        } else {
            smart_scrollView.setLoading(false, lv_recommend_shop);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Both search entries fall through to the same screen, passing the location text,
            // yunfei and isWork.
            case R.id.et_search_content://搜索
            case R.id.ll_edit://搜索
                intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("school", tv_location.getText().toString());
                intent.putExtra("yunfei", yunfei);
                intent.putExtra("isWork", isWork);
                startActivity(intent);
                break;
            // The right-hand icon opens search with only the location text.
            case R.id.iv_main_right://搜索
                intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("school", tv_location.getText().toString());
                startActivity(intent);
                break;
            // The chosen address comes back as an EventBus event handled in onEventMainThread.
            case R.id.txt_location:
                CitySelectUtils.gotoNearbyAddress(getActivity());
                break;

            // Highlights this tab and greys the others, then shows the sort popup; the request
            // happens when an option is chosen.
            case R.id.tv_comprehensive:
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                showShaiXuanPopupWindow(tv_comprehensive, "");
                break;
            case R.id.tv_xiaoliang:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                // Sort "3" reloads from page 1 at once.
                page = 1;
                orderType = "3";
                getRecommend();
                break;
            case R.id.tv_peisong:
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                // Sort "2" reloads from page 1 at once.
                page = 1;
                orderType = "2";
                getRecommend();
                break;

            case R.id.tv_shaixuan:
                // Each tap builds a new filter popup anchored below tv_view.
                FlowPopWindow flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(tv_view);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> data) {
                        StringBuilder stringBuilder = new StringBuilder();

                        // Selected child ids are gathered across all groups: ids 4 and 7 give
                        // "4,7,".
                        for (FiltrateBean filtrateBean : data) {
                            List<FiltrateBean.Children> setChildren = filtrateBean.getChildren();
                            for (int i = 0; i < setChildren.size(); i++) {
                                FiltrateBean.Children filtrateChildren = setChildren.get(i);
                                if (filtrateChildren.isSelected) {
                                    stringBuilder.append(filtrateChildren.id + ",");
                                }
                            }
                        }
                        // No selection clears the filter; either way the list reloads from page 1
                        // with the current sort.
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            filterType = stringBuilder.toString();
                        } else {
                            filterType = "";
                        }
                        page = 1;
                        getRecommend();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> data) {
                        // Reset clears every filter and reloads from page 1 with the current sort.
                        filterType = "";
                        page = 1;
                        getRecommend();
                    }
                });
                break;
            case R.id.tv_off:
                // Hides the notice for this view only; nothing is saved, so the next getNote can
                // show it again.
                ll_affiche.setVisibility(View.GONE);
                break;
            case R.id.image_tuijian1:
                try {
                    // The local list shadows the field and holds at most three entries; a link is
                    // followed only when isLink is 1, and any exception, such as an index past the
                    // end, is swallowed.
                    List<HomeShopTypeBean.DataBean> recommendShopType = recommendImageTypes;
                    if (1 - recommendShopType.get(0).getIsLink() == 0) {
                        //外部连接 linkType  1网页，2商铺，3分类
                        if (LINK_TYPE.LINK_WEB == recommendShopType.get(0).getLinkType()) {
                            WebViewUtils.openNetWebView(getActivity(), recommendShopType.get(0).getLink(), recommendShopType.get(0).getDescs());
                        }
                        // A shop link needs shop info; type 6 and the shop's flags are passed to
                        // ShopActivity.
                        if (LINK_TYPE.LINK_SHOP == recommendShopType.get(0).getLinkType() && recommendShopType.get(0).getShopInfo() != null) {
                            Intent intent1 = new Intent(getActivity(), ShopActivity.class);
                            intent1.putExtra("shopId", recommendShopType.get(0).getLink());
                            intent1.putExtra("isDaodian", recommendShopType.get(0).getShopInfo().getIsDaoDian());
                            intent1.putExtra("isPeiSong", recommendShopType.get(0).getShopInfo().getIsPeiSong());
                            intent1.putExtra("shopName", recommendShopType.get(0).getShopInfo().getShopName());
                            intent1.putExtra("affiche", recommendShopType.get(0).getShopInfo().getAffiche());
                            intent1.putExtra("descs", recommendShopType.get(0).getShopInfo().getDescs());
                            intent1.putExtra("imageUrl", recommendShopType.get(0).getShopInfo().getImageUrl());
                            intent1.putExtra("isLike", recommendShopType.get(0).getShopInfo().getIsLike());
                            intent1.putExtra("type", 6);
                            intent1.putExtra("isWork", recommendShopType.get(0).getShopInfo().getIsWork());
                            startActivity(intent1);
                        }
                        if (LINK_TYPE.LINK_SHOP_TYPE == recommendShopType.get(0).getLinkType()) {
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            intent = new Intent(getActivity(), ShopListActivity.class);
                            intent.putExtra("id", recommendShopType.get(0).getId());
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("provent", provent);
                            intent.putExtra("name", recommendShopType.get(0).getName());
                            intent.putExtra("city", city);
                            // The list passed to ShopListActivity is the copied image list, not
                            // normalShopType.
                            intent.putExtra("list", (Serializable) recommendShopType);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.image_tuijian2:
                try {
                    // Same routing as the first image, using entry 1.
                    List<HomeShopTypeBean.DataBean> recommendShopType = recommendImageTypes;
                    if (1 - recommendShopType.get(1).getIsLink() == 0) {
                        //外部连接 linkType  1网页，2商铺，3分类
                        if (LINK_TYPE.LINK_WEB == recommendShopType.get(1).getLinkType()) {
                            WebViewUtils.openNetWebView(getActivity(), recommendShopType.get(1).getLink(), recommendShopType.get(1).getDescs());
                        }
                        if (LINK_TYPE.LINK_SHOP == recommendShopType.get(1).getLinkType() && recommendShopType.get(1).getShopInfo() != null) {
                            Intent intent1 = new Intent(getActivity(), ShopActivity.class);
                            intent1.putExtra("shopId", recommendShopType.get(1).getLink());
                            intent1.putExtra("isDaodian", recommendShopType.get(1).getShopInfo().getIsDaoDian());
                            intent1.putExtra("isPeiSong", recommendShopType.get(1).getShopInfo().getIsPeiSong());
                            intent1.putExtra("shopName", recommendShopType.get(1).getShopInfo().getShopName());
                            intent1.putExtra("affiche", recommendShopType.get(1).getShopInfo().getAffiche());
                            intent1.putExtra("descs", recommendShopType.get(1).getShopInfo().getDescs());
                            intent1.putExtra("imageUrl", recommendShopType.get(1).getShopInfo().getImageUrl());
                            intent1.putExtra("isLike", recommendShopType.get(1).getShopInfo().getIsLike());
                            intent1.putExtra("type", 6);
                            intent1.putExtra("isWork", recommendShopType.get(1).getShopInfo().getIsWork());
                            startActivity(intent1);
                        }
                        if (LINK_TYPE.LINK_SHOP_TYPE == recommendShopType.get(1).getLinkType()) {
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            intent = new Intent(getActivity(), ShopListActivity.class);
                            intent.putExtra("id", recommendShopType.get(1).getId());
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("provent", provent);
                            intent.putExtra("name", recommendShopType.get(1).getName());
                            intent.putExtra("city", city);
                            intent.putExtra("list", (Serializable) recommendShopType);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.image_tuijian3:
                try {
                    // Same routing as the first image, using entry 2.
                    List<HomeShopTypeBean.DataBean> recommendShopType = recommendImageTypes;
                    if (1 - recommendShopType.get(2).getIsLink() == 0) {
                        //外部连接 linkType  1网页，2商铺，3分类
                        if (LINK_TYPE.LINK_WEB == recommendShopType.get(2).getLinkType()) {
                            WebViewUtils.openNetWebView(getActivity(), recommendShopType.get(2).getLink(), recommendShopType.get(2).getDescs());
                        }
                        if (LINK_TYPE.LINK_SHOP == recommendShopType.get(2).getLinkType() && recommendShopType.get(2).getShopInfo() != null) {
                            Intent intent1 = new Intent(getActivity(), ShopActivity.class);
                            intent1.putExtra("shopId", recommendShopType.get(2).getLink());
                            intent1.putExtra("isDaodian", recommendShopType.get(2).getShopInfo().getIsDaoDian());
                            intent1.putExtra("isPeiSong", recommendShopType.get(2).getShopInfo().getIsPeiSong());
                            intent1.putExtra("shopName", recommendShopType.get(2).getShopInfo().getShopName());
                            intent1.putExtra("affiche", recommendShopType.get(2).getShopInfo().getAffiche());
                            intent1.putExtra("descs", recommendShopType.get(2).getShopInfo().getDescs());
                            intent1.putExtra("imageUrl", recommendShopType.get(2).getShopInfo().getImageUrl());
                            intent1.putExtra("isLike", recommendShopType.get(2).getShopInfo().getIsLike());
                            intent1.putExtra("type", 6);
                            intent1.putExtra("isWork", recommendShopType.get(2).getShopInfo().getIsWork());
                            startActivity(intent1);
                        }
                        if (LINK_TYPE.LINK_SHOP_TYPE == recommendShopType.get(2).getLinkType()) {
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            intent = new Intent(getActivity(), ShopListActivity.class);
                            intent.putExtra("id", recommendShopType.get(2).getId());
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("provent", provent);
                            intent.putExtra("name", recommendShopType.get(2).getName());
                            intent.putExtra("city", city);
                            intent.putExtra("list", (Serializable) recommendShopType);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {

                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Stops both self-reposting banner Runnables, destroys any location client and unregisters
        // from EventBus; without removal the Runnables would keep posting every 5000 ms.
        super.onDestroy();
        stopAuto();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Reloads banner, shops and goods from page 1; categories, notice and the agent lookup are
        // not repeated, so schoolId is kept.
        page = 1;
        getBanner();
        getRecommend();
        getPreferenceGoodsList();
    }


    //获取当前位置，计算距离，并且把距离追加到集合中
    private void juli() {
        // Saved coordinates are used directly when both exist; otherwise a one-shot location fix
        // is requested and the computation runs in its callback.
        String userLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userLng = sharePreferenceUtils.getString("userSelectedLng", "");
        // Delivery price type "3" turns on distance-based pricing; any other value leaves the
        // server's prices untouched.
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (TextUtils.isEmpty(userLat) || TextUtils.isEmpty(userLng)) {//高德地图获取当前位置
            // The previous client is destroyed so no more than one is held.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            try {
                // If building the client throws, the method returns and shops keep their earlier
                // distances.
                mLocationClient = new AMapLocationClient(getActivity()); //初始化定位
            } catch (Exception e) {
                e.printStackTrace();
                mLocationClient = null;
                return;
            }
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
            // Once mode delivers a single fix and then stops locating.
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {     //高德地图回调
                    // A null location or a non-zero error code leaves the list unchanged.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                        return;
                    }
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        double shopLat = dataBeanList.get(i).getLat();
                        double shopLng = dataBeanList.get(i).getLng();
                        NaviLatLng naviLatLng1 = new NaviLatLng(shopLat, shopLng);
                        NaviLatLng naviLatLng2 = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // The distance is rounded through DoubleUtil.changeDouble1 before it is
                        // stored and compared with withinDistance.
                        double distance = DistributionUtils.getDistance(naviLatLng1, naviLatLng2);
                        double changeDouble1 = DoubleUtil.changeDouble1(distance);
                        dataBeanList.get(i).setLength(changeDouble1);
                        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                            Double distanceDouble;
                            // Beyond the base range the price is fixedCost + ceil(distance −
                            // withinDistance) × oneKmCost: distance 3.2, range 2, fixed 5 and 1.5
                            // per km give ceil(1.2) = 2, so 5 + 3 = 8. Otherwise, or with no
                            // range, it is fixedCost.
                            if (dataBeanList.get(i).getWithinDistance() != null && changeDouble1 > dataBeanList.get(i).getWithinDistance()) {//距离大于配置起步范围
                                //向上取整
                                Double fcIng = Math.ceil(JYMathDoubleUtils.sub(changeDouble1, dataBeanList.get(i).getWithinDistance()));

                                distanceDouble = JYMathDoubleUtils.add(dataBeanList.get(i).getFixedCost(),
                                        JYMathDoubleUtils.mul(fcIng, dataBeanList.get(i).getOneKmCost()));
                            } else {
                                distanceDouble = dataBeanList.get(i).getFixedCost();
                            }
                            dataBeanList.get(i).setDistancePrice(distanceDouble);
                        }
                    }
                    // Notified from the location callback, because the values change after the
                    // list was already shown.
                    adapter.notifyDataSetChanged();
                }
            });
            //启动定位
            mLocationClient.startLocation();
        } else {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double shopLat = dataBeanList.get(i).getLat();
                double shopLng = dataBeanList.get(i).getLng();
                // The saved coordinates are parsed from strings; the same price rule as the
                // callback branch is applied synchronously.
                double v = DistributionUtils.getDistance(new NaviLatLng(shopLat, shopLng), new NaviLatLng(JYMathDoubleUtils.str2Double(userLat), JYMathDoubleUtils.str2Double(userLng)));
                double changeDouble1 = DoubleUtil.changeDouble1(v);
                dataBeanList.get(i).setLength(changeDouble1);
                if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                    Double distanceDouble;
                    if (dataBeanList.get(i).getWithinDistance() != null && changeDouble1 > dataBeanList.get(i).getWithinDistance()) {//距离大于配置起步范围
                        //向上取整
                        Double fcIng = Math.ceil(JYMathDoubleUtils.sub(changeDouble1, dataBeanList.get(i).getWithinDistance()));

                        distanceDouble = JYMathDoubleUtils.add(dataBeanList.get(i).getFixedCost(), JYMathDoubleUtils.mul(fcIng, dataBeanList.get(i).getOneKmCost()));
                    } else {
                        distanceDouble = dataBeanList.get(i).getFixedCost();
                    }
                    dataBeanList.get(i).setDistancePrice(distanceDouble);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setCenterData() {
        // A new adapter is built over centerAdvertList each time; a tapped ad with isLink 1 opens
        // a web page, shop, category list or goods by linkType, and exceptions are swallowed.
        centerAdvertAdpter = new IntroductionVPAdapter(mContext, centerAdvertList, new IntroductionVPAdapter.OnIntroductionVPClickListener() {
            @Override
            public void onIntroductionClick(HomeAdvertBean.DataBean dataBean) {
                try {
                    if (1 - dataBean.getIsLink() == 0) {
                        //外部连接 linkType 1网页，2商铺，3分类
                        if (LINK_TYPE.LINK_WEB == dataBean.getLinkType()) {
                            WebViewUtils.openNetWebView(getActivity(), dataBean.getLink(), dataBean.getDescs());
                        }
                        if (LINK_TYPE.LINK_SHOP == dataBean.getLinkType() && dataBean.getShopInfo() != null) {
                            Intent intent1 = new Intent(getActivity(), ShopActivity.class);
                            intent1.putExtra("shopId", dataBean.getLink());
                            intent1.putExtra("isDaodian", dataBean.getShopInfo().getIsDaoDian());
                            intent1.putExtra("isPeiSong", dataBean.getShopInfo().getIsPeiSong());
                            intent1.putExtra("shopName", dataBean.getShopInfo().getShopName());
                            intent1.putExtra("affiche", dataBean.getShopInfo().getAffiche());
                            intent1.putExtra("descs", dataBean.getShopInfo().getDescs());
                            intent1.putExtra("imageUrl", dataBean.getShopInfo().getImageUrl());
                            intent1.putExtra("isLike", dataBean.getShopInfo().getIsLike());
                            intent1.putExtra("type", 6);
                            intent1.putExtra("isWork", dataBean.getShopInfo().getIsWork());
                            startActivity(intent1);
                        }
                        if (LINK_TYPE.LINK_SHOP_TYPE == dataBean.getLinkType()) {
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            Intent intent = new Intent(getActivity(), ShopListActivity.class);
                            try {
                                // The link is parsed as the category id; if parsing fails the
                                // error is printed and no id extra is put.
                                intent.putExtra("id", Long.parseLong(dataBean.getLink()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("provent", dataBean.getProvince());
                            if (dataBean.getShopTypeInfo() != null) {
                                intent.putExtra("name", dataBean.getShopTypeInfo().getName());
                            } else {
                                intent.putExtra("name", "");
                            }
                            intent.putExtra("city", dataBean.getCity());
                            // The category list screen receives normalShopType.
                            intent.putExtra("list", (Serializable) normalShopType);
                            startActivity(intent);
                        }
                        if (LINK_TYPE.LINK_GOOD == dataBean.getLinkType()) {
                            setSingleGood(dataBean);
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        vp_advert_center.setAdapter(centerAdvertAdpter);
        // The indicator is bound after the new adapter is set, then the rotation restarts.
        ci_advert_center.setViewPager(vp_advert_center);
        if (centerAdvertList != null && centerAdvertList.size() > 0) {
            startCenterPicAuto();
        }
    }

    /**
     * @Description: 设置广告详情数据
     */
    private void setHeadData() {
        // Same routing for top-banner taps, over topAdvertList.
        topAdvertAdapter = new IntroductionVPAdapter(mContext, topAdvertList, new IntroductionVPAdapter.OnIntroductionVPClickListener() {
            @Override
            public void onIntroductionClick(HomeAdvertBean.DataBean dataBean) {
                try {
                    if (1 - dataBean.getIsLink() == 0) {
                        //外部连接 linkType 1网页，2商铺，3分类
                        if (LINK_TYPE.LINK_WEB == dataBean.getLinkType()) {
                            WebViewUtils.openNetWebView(getActivity(), dataBean.getLink(), dataBean.getDescs());
                        }
                        if (LINK_TYPE.LINK_SHOP == dataBean.getLinkType() && dataBean.getShopInfo() != null) {
                            Intent intent1 = new Intent(getActivity(), ShopActivity.class);
                            intent1.putExtra("shopId", dataBean.getLink());
                            intent1.putExtra("isDaodian", dataBean.getShopInfo().getIsDaoDian());
                            intent1.putExtra("isPeiSong", dataBean.getShopInfo().getIsPeiSong());
                            intent1.putExtra("shopName", dataBean.getShopInfo().getShopName());
                            intent1.putExtra("affiche", dataBean.getShopInfo().getAffiche());
                            intent1.putExtra("descs", dataBean.getShopInfo().getDescs());
                            intent1.putExtra("imageUrl", dataBean.getShopInfo().getImageUrl());
                            intent1.putExtra("isLike", dataBean.getShopInfo().getIsLike());
                            intent1.putExtra("type", 6);
                            intent1.putExtra("isWork", dataBean.getShopInfo().getIsWork());
                            startActivity(intent1);
                        }
                        if (LINK_TYPE.LINK_SHOP_TYPE == dataBean.getLinkType()) {
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            Intent intent = new Intent(getActivity(), ShopListActivity.class);
                            try {
                                // A link that is not a number leaves the id extra out.
                                intent.putExtra("id", Long.parseLong(dataBean.getLink()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("provent", dataBean.getProvince());
                            if (dataBean.getShopTypeInfo() != null) {
                                intent.putExtra("name", dataBean.getShopTypeInfo().getName());
                            } else {
                                intent.putExtra("name", "");
                            }
                            intent.putExtra("city", dataBean.getCity());
                            intent.putExtra("list", (Serializable) normalShopType);
                            startActivity(intent);
                        }
                        if (LINK_TYPE.LINK_GOOD == dataBean.getLinkType()) {
                            setSingleGood(dataBean);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        vp_advert_top.setAdapter(topAdvertAdapter);
        ci_advert_top.setViewPager(vp_advert_top);
        if (topAdvertList != null && topAdvertList.size() > 0) {
            // The top rotation restarts after rebinding.
            startTopPicAuto();
        }
    }

    private void startTopPicAuto() {
        if (topAdvertList != null && topAdvertList.size() > 0) {
            // Removing before posting keeps a single rotation chain; repeated calls would
            // otherwise stack chains and advance the pager more often.
            handler.removeCallbacks(topRunnable);
            handler.postDelayed(topRunnable, 5000);
        }
    }

    private void startCenterPicAuto() {
        if (centerAdvertList != null && centerAdvertList.size() > 0) {
            handler.removeCallbacks(centerRunnable);
            handler.postDelayed(centerRunnable, 5000);
        }

    }

    private void stopAuto() {
        // Both rotations are cancelled; startTopPicAuto and startCenterPicAuto restart them.
        handler.removeCallbacks(topRunnable);
        handler.removeCallbacks(centerRunnable);
    }

    /**
     * 根据分类数量设置分类区域高度（dp）
     */
    private void setShopTypeHeight(int heightDp) {
        // The cast assumes the paged grid sits in a LinearLayout; the dp value is converted with
        // Tools.dip2px before it is applied.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGridViewPager.getLayoutParams();
        layoutParams.height = Tools.dip2px(getActivity(), heightDp);
        mGridViewPager.setLayoutParams(layoutParams);
    }

    private void doLink(HomeShopTypeBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Continues only when ValidateUtil.isNotAbsInteger rejects isLink and isLink is 1; a
        // linkType that ValidateUtil rejects stops it.
        Integer isLink = dataBean.getIsLink();
        if (!ValidateUtil.isNotAbsInteger(isLink) && 1 - isLink == 0) {
            Integer linkType = dataBean.getLinkType();
            if (ValidateUtil.isNotAbsInteger(linkType)) {
                return;
            }
            HomeShopTypeBean.DataBean.ShopInfoBean shopInfo = dataBean.getShopInfo();
            String link = dataBean.getLink();
            // link is passed twice; the eight-argument overload drops the fourth argument.
            doLink(dataBean.getId(), linkType, link, link == null ? null : link, dataBean.getCode(), dataBean.getName(), dataBean.getDescs(), shopInfo);
        }
    }

    private void doLink(Long id, Integer linkType, String link, String unused, String code, String name, String descs,
                        HomeShopTypeBean.DataBean.ShopInfoBean shopInfo) {
        // Forwards to the seven-argument routing without the fourth argument.
        doLink(id, linkType, link, code, name, descs, shopInfo);
    }

    /**
     * 分类跳转：linkType 1网页，2商铺，3分类，5商铺主页，9活动
     */
    private void doLink(Long id, Integer linkType, String link, String code, String name, String descs,
                        HomeShopTypeBean.DataBean.ShopInfoBean shopInfo) {
        // A null link type is ignored; otherwise it is unboxed once and compared with the
        // LINK_TYPE constants and 5.
        if (ValidateUtil.isNull(linkType)) {
            return;
        }
        int type = linkType;
        if (type == LINK_TYPE.LINK_WEB) {
            WebViewUtils.openNetWebView(getActivity(), link, descs);
        } else if (type == LINK_TYPE.LINK_SHOP) {
            // A shop link without shop info is ignored, because each extra comes from that info.
            if (shopInfo == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            intent.putExtra("shopId", link);
            intent.putExtra("isDaodian", shopInfo.getIsDaoDian());
            intent.putExtra("isPeiSong", shopInfo.getIsPeiSong());
            intent.putExtra("shopName", shopInfo.getShopName());
            intent.putExtra("affiche", shopInfo.getAffiche());
            intent.putExtra("descs", shopInfo.getDescs());
            intent.putExtra("imageUrl", shopInfo.getImageUrl());
            intent.putExtra("isLike", shopInfo.getIsLike());
            intent.putExtra("type", 6);
            intent.putExtra("isWork", shopInfo.getIsWork());
            startActivity(intent);
        } else if (type == LINK_TYPE.LINK_SHOP_TYPE) {
            // A category with a code needs login: with no token the login screen opens instead of
            // the page.
            if (ValidateUtil.isNotNull(code)) {
                if (sharePreferenceUtils == null) {
                    return;
                }
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(accessToken)) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                // A string switch compares the codes with equals; each known code opens a local
                // web page whose query carries the token, app code, version 2, base host and
                // language, such as ".../paotui.html?token=T&app=A&version=2&u=H&lang=L".
                switch (code) {
                    case SHOP_TYPE_CODE.DAI_GOU: {
                        String appCode = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                        WebViewUtils.openLocalWebView(getActivity(),
                                PaoTuiVersion.getPaotuiPath(mContext) + "/daigou.html?token=" + accessToken
                                        + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang="
                                        + SharePreferenceMethodUtils.getSysSameLanguage(), name, "", code);
                        break;
                    }
                    case SHOP_TYPE_CODE.HUO_YUN: {
                        String appCode = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                        WebViewUtils.openLocalWebView(getActivity(),
                                PaoTuiVersion.getPaotuiPath(mContext) + "/huoyun.html?token=" + accessToken
                                        + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang="
                                        + SharePreferenceMethodUtils.getSysSameLanguage(), name, "", code);
                        break;
                    }
                    case SHOP_TYPE_CODE.PAO_TUI: {
                        String appCode = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                        WebViewUtils.openLocalWebView(getActivity(),
                                PaoTuiVersion.getPaotuiPath(mContext) + "/paotui.html?token=" + accessToken
                                        + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang="
                                        + SharePreferenceMethodUtils.getSysSameLanguage(), name, "", code);
                        break;
                    }
                    case SHOP_TYPE_CODE.BANG_BAN: {
                        String appCode = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                        WebViewUtils.openLocalWebView(getActivity(),
                                PaoTuiVersion.getPaotuiPath(mContext) + "/bangban.html?token=" + accessToken
                                        + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang="
                                        + SharePreferenceMethodUtils.getSysSameLanguage(), name, "", code);
                        break;
                    }
                    // This page uses a relative path without the PaoTuiVersion prefix and sends an
                    // empty code parameter.
                    case SHOP_TYPE_CODE.BIAN_MIN_XIN_XI:
                        WebViewUtils.openLocalWebView(getActivity(),
                                "bianminxinxi/index.html?isapp=1&token=" + accessToken + "&code=&u="
                                        + ApiConstants.base_host, name, "", code);
                        break;
                    // An unknown code falls back to the category shop list with the saved
                    // coordinates.
                    default: {
                        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                        Intent intent = new Intent(getActivity(), ShopListActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        intent.putExtra("provent", provent);
                        intent.putExtra("name", name);
                        intent.putExtra("city", city);
                        intent.putExtra("list", (Serializable) normalShopType);
                        startActivity(intent);
                        break;
                    }
                }
            } else {
                // A category without a code opens the shop list without a login check.
                String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                Intent intent = new Intent(getActivity(), ShopListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("provent", provent);
                intent.putExtra("name", name);
                intent.putExtra("city", city);
                intent.putExtra("list", (Serializable) normalShopType);
                startActivity(intent);
            }
        } else if (type == 5) {
            if (shopInfo == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), ShopHomeActivity.class);
            intent.putExtra("shopId", link);
            intent.putExtra("isDaodian", shopInfo.getIsDaoDian());
            intent.putExtra("isPeiSong", shopInfo.getIsPeiSong());
            intent.putExtra("shopName", shopInfo.getShopName());
            intent.putExtra("affiche", shopInfo.getAffiche());
            intent.putExtra("descs", shopInfo.getDescs());
            startActivity(intent);
        } else if (type == LINK_TYPE.LINK_SHOP_TYPE_V2 && ValidateUtil.isNotNull(code)) {
            if (code.equals(SHOP_TYPE_CODE.ACTIVE)) {
                String filePath = SysMetaDataUtils.getMetaData(getActivity(), "FILE_PATH");
                if (ValidateUtil.isNull(filePath)) {
                    return;
                }
                String token = "";
                String lat;
                String lng;
                if (sharePreferenceUtils != null) {
                    lat = sharePreferenceUtils.getString("userSelectedLat", "");
                    lng = sharePreferenceUtils.getString("userSelectedLng", "");
                    token = SharePreferenceMethodUtils.getAccessToken();
                } else {
                    lat = "";
                    lng = "";
                }
                WebViewUtils.openLocalWebView(getActivity(),
                        "lele_active_h5/index.html?token=" + token + "&app=" + filePath + "&city=" + city
                                + "&lat=" + lat + "&lng=" + lng + "&id=" + id, name);
            }
        }
    }

    private void setSingleGood(HomeAdvertBean.DataBean dataBean) {
    }


    @Override
    public void onScrollChanged(SmartScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Up to the banner height the bar stays transparent; past it, the bar and status bar take
        // the primary color. With a height of 400, a scroll of 250 stays transparent and 401 is
        // colored.
        if (y <= 0) {   //设置标题的背景颜色
            // Alpha 0 makes the color fully transparent whatever its RGB values.
            ll_top.setBackgroundColor(Color.argb(0, 144, 151, 166));
            setImgTransparent(getActivity(), 1);
        } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，标题背景保持透明
            ll_top.setBackgroundColor(Color.argb(0, 144, 151, 166));
            setImgTransparent(getActivity(), 1);
        } else {
            ll_top.setBackgroundColor(ContextCompat.getColor(getActivity(), com.mobile.auth.R.color.colorPrimary));
            setImgTransparent(getActivity(), 2);
        }
    }

    /**
     * 设置状态栏背景
     *
     * @param mContext
     * @param status   1透明，2颜色
     */
    private void setImgTransparent(Activity mContext, int status) {
        // On API 21 and above, the translucent flags are cleared so content is laid out under a
        // status bar whose color is set directly; status 1 is transparent and any other value is
        // the primary color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mContext.getWindow();
            //取消设置透明状态栏和导航栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The layout flags let the content draw behind the status bar, so the banner shows
            // through while the bar is transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (status == 1) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), com.mobile.auth.R.color.colorPrimary));
            }
        }
        //4.4到5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
                Window window = mContext.getWindow();
                View decorView = window.getDecorView();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {//4.4
                // On API 19 and 20, setStatusBarColor does not exist, so the translucent status
                // flag is set on the window attributes instead.
                Window window = mContext.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(layoutParams);
            }
        }
    }
}
