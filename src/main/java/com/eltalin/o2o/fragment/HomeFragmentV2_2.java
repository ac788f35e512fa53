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
import com.eltalin.baidushenghuo.views.CircleImageView;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.baidushenghuo.views.MyRefreshLayout;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.common.widget.MyGridView;
import com.eltalin.o2o.adapter.ShopListBaseAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.data.SHOPLIST_TYPE;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.TimeGoodsView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

/**
 * Home page fragment. It can host top, center and bottom advert pagers that advance every 5
 * seconds, and an order-status poll that repeats every 30 seconds once started.
 */
public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
        , NavigationTabStrip.OnTabStripSelectedIndexListener, ViewPager.OnPageChangeListener, LoadListView.ILoadListener
        , IntroductionVPAdapter.OnIntroductionVPClickListener {


    private View view;
    private String bannerShowType;
    private String language;
    private List<HomeAdvertBean.DataBean> topAdvertList = new ArrayList<>();
    private List<HomeAdvertBean.DataBean> centerAdvertList = new ArrayList<>();
    private List<HomeAdvertBean.DataBean> bottomAdvertList = new ArrayList<>();
    private IntroductionVPAdapter topAdvertAdapter, centerAdvertAdpter, bottomAdvertAdpter;
    private ViewPager vp_advert_top, vp_advert_center, viewpager_bottom;
    private CircleIndicator ci_advert_top, ci_advert_center, indicator_introduction_bottom;
    private RelativeLayout rl_home_top_advert, rl_home_center_advert, rl_home_bottom_advert;
    /**
     * Stays 0 until the top advert container has been laid out, since a view reports no height
     * before its first layout pass.
     */
    private int height = 0;
    private Context mContext;


    private SharePreferenceUtils sharePreferenceUtils;

    private MyGridView gv_recommend_shop_type;
    private MyGridView gv_normal_shop_type;
    private MyGridView gridview2;
    private HomeGridViewV1Adapter normalShopTypeAdapter = null;
    private HomeGridViewV1OneAdapter recommendShopTypeAdapter = null;
    private HomeGridViewV1TwoAdapter thirdShopTypeAdapter = null;
    /**
     * The shop type grids use 5 columns.
     */
    private int shopTypeGridColumnCount = 5;
    /**
     * Created with the fragment, so it is bound to that thread's looper and bannerRunnable runs
     * there.
     */
    private Handler handler = new Handler();
    private String province = "";
    private String userName = "";
    private String city = "";
    private String county = "";
    private int isWork = 1;
    private ActivityMultiAdapter activityMultiAdapter;
    private HomeHuoDongRecylerViewAdapter huoDongRecylerViewAdapter;
    private RecyclerView rl_huodong, rv_Special_shop;
    /**
     * Paging starts at 1. The page size is kept as text.
     */
    private int page = 1;
    private String size = "5";
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();
    private NewUserRedPacket.InfoBean userRedPackInfo;
    //分类查看只有商家信息
    private PreferenceShopListAdapter preferenceShopListAdapter;
    private List<ModHomeShopHuodongBean.DataBean> preferenceShopListBean = new ArrayList<>();  // 分类查看店铺信息
    private List<HuoDongImageListBean> imageListBeanList = new ArrayList<>();
    private ImageView iv_jian, iv_zeng;
    private ShopListBaseAdapter adapter;
    private String orderType = SORT_TYPE.ZONGHE;// SORT_TYPE定义了常用排序方式
    private String filterType = "";
    private List<ActivityBean.DataBean> dataBeans = new ArrayList<>();
    private String yunfei = "0.0";
    private View contentView;
    private LinearLayout ll_shaixuan_float, ll_allshaixuan_float, ll_comprehensive_float;
    private TextView tv_off;
    private PopupWindow sortPopupWindow;

    private GridViewPager mGridViewPager;
    private EgglaHomeIndustryView ehEhiv;

    private List<HomeRecommendShopBean.DataBean> recommendShopList = new ArrayList<>();
    public LoadListView lv_recommend_shop;
    private MyRefreshLayout mSwipeLayout;
    private View list_header, list_header_2, mFooterView;

    private List<HomeShopTypeBean.DataBean> thirdShopType = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> recommendShopType = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> recommendShopType2 = new ArrayList<>();

    private ImageView image_tuijian1, image_tuijian2, image_tuijian3;
    private LinearLayout ll_home_type1, ll_tuijian, ll_shaixuan;
    private LinearLayout ll_image, ll_top, ll_editl, ll_collapse;
    private LinearLayout ll_nearby_shop, ll_special_shop;
    private LinearLayout llCountryShop, llNearbuyShop;
    private TextView tvCountryShop, tvNearbuyShop;
    private TextView shoppingNum;

    private int currentCalLengthPos = 0;

    private String schoolId = "0";

    private ImageView iv_main_right;

    private OPERATING_DATA operatingData = null;
    private OperatingSubmitUtils submitUtils = null;
    private String jsonInfo = "";

    private String enterType = "";

    private String hasStyle;

    private CircleImageView iv_order_head, iv_order_head2; //订单详情
    private View location_header;
    private TextView headerLocationTvLocation, headerLocationEtSearchContent;
    private LinearLayout headerLocationLlEdit, headerLocationLlSearch;

    private LinearLayout ll_not_data, ll_affiche, ll_loading, ll_order_status, ll_order_status2;

    private int GPS_REQUEST_CODE = 10;
    private LinearLayout ll_edit;
    private TimeGoodsView timeGoodsView;
    private Button bt_button;
    private String address;


    private ImageView iv_shop_car;



    private TextView tv_order_status_name, tv_order_time, marqueeTv, tv_comprehensive, tv_view, tv_shaixuan, tv_peisong_float, tv_xiaoliang_float,
            tv_peisong, tv_xiaoliang, tv_zeng, tv_jian, tv_location, tv_price;

    private String hasShopImageIsBigIcon;// 是否使用店铺大图标

    private boolean isShowLocationPop = false;

    private int shopListType = SHOPLIST_TYPE.DEFAULT;

    private View noDataView;
    private LinearLayout rl_activity_title;
    private TextView tv_notice;


    private boolean hasMsgBtn = false;
    //轮询
    private Handler handlerOrder = new Handler();
    /**
     * Reposts itself after each run, so the poll keeps going until it is removed from
     * handlerOrder. Posting it a second time starts a second chain and doubles the refresh rate.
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
            // Returning here also skips the repost at the end, so while the list scrolls the
            // rotation stops rather than waiting. It only resumes when bannerRunnable is posted
            // again.
            if (lv_recommend_shop != null && LoadListView.isScrolling) {
                return;
            }
            // Each pager is advanced only if its list passes isAbsList and the pager exists. On
            // the last page it wraps to the first, so with 3 adverts the pages go 0, 1, 2, 0.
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
            // Always posted on the same handler. Posting bannerRunnable from more than one place
            // would start parallel chains and flip pages faster than every 5 seconds.
            handler.postDelayed(this, 5000);
        }
    };
    private int curTopType = 0;

    private EditText et_search_content;


    /**
     * Both coarse and fine location are requested together for the map location client.
     */
    private static final String[] mLocationPermissions = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    private AMapLocationClient mLocationClient;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        bannerShowType = SharePreferenceMethodUtils.getUserBannerShowType();
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        // Only the exact value "1" selects the alternate layout. Calling equals on the literal
        // keeps a null bannerShowType on the default layout.
        if ("1".equals(bannerShowType)) {
            setImgTransparent(getActivity(), 1);
            view = inflater.inflate(R.layout.fragment_home_v2_3, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_home_v2_2, container, false);
        }
        mContext = getActivity();
        // onCreateView can run again for the same fragment instance, and EventBus refuses a second
        // registration of the same subscriber, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hasShopImageIsBigIcon = SharePreferenceMethodUtils.getHasShopImageIsBigIcon();
        initView();
        initData();
        // rl_home_top_advert must be assigned by this point, otherwise this line throws. The
        // height is read in a layout callback because the view has no size until it is measured.
        rl_home_top_advert.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener is removed on its first callback, so height is captured once and
                // not updated by later layout changes.
                ll_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                height = rl_home_top_advert.getHeight();
            }
        });
        return view;
    }


}
