/*
 * Shows a paged list of shops for one category, with a horizontal category strip, sort and filter
 * controls and activity tags merged into each shop row. onCreateView reads the arguments and picks
 * a layout, and onViewCreated then wires the views, reads two style settings and starts three
 * requests: platform activities, categories and the first shop page. Each shop response is
 * accumulated in dataBeen, juli fills in distance and delivery fee from saved coordinates or a
 * one-shot location fix, setData rounds scores and builds tag names, and initAdapter creates the
 * list adapter once and afterwards swaps its data. The fields typeId, orderType, filterType and
 * page, together with the search text, make up every shop request. The activity merge happens only
 * if the platform response has arrived before the shop response.
 */
package com.eltalin.o2o.fragment.shop;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.home.ModShopListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.BannerPreferredAdapter;
import com.eltalin.o2o.adapter.BigImgShopMoreListAdapter;
import com.eltalin.o2o.adapter.HomeShopListAutoAdapter;
import com.eltalin.o2o.adapter.ShopMoreListAdapter;
import com.eltalin.o2o.adapter.UbuyNewShopListAdapter;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the swipe-refresh callback, which reloads page one, and the pager-grid page
 * callbacks, which are left empty, so the fragment can be set as the category grid's page
 * listener.
 */
public class ShopListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PagerGridLayoutManager.PageListener{

    // static bundle args
    public class  EXTRA_CODE {
        /**
         * Read with getLong; when the key is absent the id becomes "0", which getShopList sends as
         * an empty typeId.
         */
        public static final String L_ID = "id";   // long
        public static final String S_LAT = "lat";  // string
        public static final String S_LNG = "lng";  // string
        public static final String S_PROVINCE = "province";  // string
        public static final String S_CITY = "city";   //  string
        public static final String S_TYPE_IMAGE_URL = "typeImageUrl";   //  string
        /**
         * Despite the S_ prefix this is read with getInt, and it falls back to 14 when the bundle
         * exists but lacks the key.
         */
        public static final String S_STYLE = "style";   //  int
        public static final String S_HASTITLE = "hastitle";   //  boolean 是否显示Title 默认true
        public static final String S_ENTER_TYPE = "enterType"; //  从哪个入口进入的 String
        public static final String S_NAME = "name"; // 列表名称 String
        public static final String SR_SHOP_TYPE_LIST = "typeList";
    }
    @BindView(R.id.img_back)
    ImageView imgBack;         //返回
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.et_search)
    EditText etSearch;          //搜索
    @BindView(R.id.iv_main_right)
    ImageView ivMainRight;          //搜索

    /**
     * Shop list; its layout manager and adapter are attached only the first time initAdapter
     * receives rows.
     */
    @BindView(R.id.pull_listview)
    RecyclerView lv_order;
    @BindView(R.id.swl_refresh)
    SwipeRefreshLayout swlRefresh;

    /**
     * Stays null only when the fragment has no arguments bundle; in that case the sysCommon flags
     * choose both the layout and the adapter.
     */
    private Integer shopListStyle ; // 店铺列表样式
    private boolean hasTitle = true;
    /**
     * Category strip fed by getType through leleShopAdapter; initView chooses between a paged 2x5
     * grid and a single horizontal row.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//菜单分类
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    /**
     * These four location fields are copied from preferences once in initExtras and feed the
     * platform and category requests, while getShopList re-reads the preferences on each call.
     */
    private String lat;
    private String lng;
    private String title;
    private TextView tvMeituantitle;
    private View mView;

    /**
     * Kept as a string because it is sent as a form value, but getType passes it to
     * Long.parseLong, so it must stay a valid long, e.g. "-1", "0" or a category id.
     */
    private String typeId = "-1";//菜单ID(默认全部)
    private String typeImageUrl = "";//typeImageUrl
    private List<HomeShopTypeBean.DataBean> v1Bean = new ArrayList<>();
    /**
     * Categories shown in the strip; getType rebuilds it on each success with a synthetic "All"
     * entry first.
     */
    private List<HomeShopTypeBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Shop rows across all loaded pages; a successful fresh load clears it, load-more appends to
     * it, and juli updates distance and fee on these beans in place.
     */
    private List<ShopListBeanV2.DataBean> dataBeen = new ArrayList<>();
    private ModShopListAdapter leleShopAdapter;
    /**
     * Concrete class depends on shopListStyle; it is null until the first non-empty result, and
     * load-more callbacks come from this adapter, so it exists whenever isLoadMore is true.
     */
    private BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> homeShopListAdapter;
    private Handler handlerDistinct = new Handler();
    /**
     * Created only when no saved coordinates exist, replaced on each such juli call, and released
     * in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    private String provence = "";
    private String city = "";
    /**
     * One-based page number: reset to 1 on fresh loads, incremented by loadMore before a request,
     * and decremented again when that request fails.
     */
    private int page = 1;
    /**
     * "1" by default; the sort popup sets "1", "3", "4" or "5" and the tabs set "2" or "3", and
     * each change is followed by a page-one reload.
     */
    String orderType = "1";
    /**
     * Comma-terminated ids of the chosen filter options, e.g. "3,7,"; an empty string means no
     * filter.
     */
    String filterType = "";
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Looked up with findViewById rather than bound, so it can be null in layouts that lack the
     * banner.
     */
    private EgglaHomeCenterBannerView shoplistBanner;
    @BindView(R.id.tv_ubuytitle)
    TextView tvUbuytitle;
    /**
     * Recreated with a freshly inflated contentView on each showClassPopupWindow call.
     */
    private PopupWindow sortPopupWindow;
    private View contentView;
    @BindView(R.id.fl_ubuystyle)
    FrameLayout flUbuystyle;
    @BindView(R.id.img_ubuysearch)
    ImageView imgUbuysearch;
    @BindView(R.id.ll_filterubuy)
    LinearLayout llFilterubuy;
    @BindView(R.id.ll_filterold)
    LinearLayout llFilterold;
    @BindView(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_comprehensive)
    TextView tvComprehensive;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.tv_peisong_ubuy)
    TextView tvPeisongUbuy;
    @BindView(R.id.tv_xiaoliang_ubuy)
    TextView tvXiaoliangUbuy;
    /**
     * Looked up by hand in initView and can be null, so the click listener is attached only when
     * it exists.
     */
    LinearLayout llFilterubuyFilter;
    @BindView(R.id.tv_filterubuy_filter)
    TextView tvFilterubuyFilter;
    private FlowPopWindow flowPopWindow;
    /**
     * Flattened activity-rule entries built by setMovable and written to the SysDBUtils cache.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();   // 平台奖励list
    /**
     * Only activities whose time window contains the moment the response arrived; getShopList
     * copies these into every shop's game list.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    /**
     * Tracking payload from the most recent shop tap, rebuilt on each tap.
     */
    private String jsonInfo="";
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;

    /**
     * Entry point taken from the arguments; it is sent as the est field of the shop-tap tracking
     * event.
     */
    private String enterType = "";

    private Runnable runnableDistinct = new Runnable() {
        @Override
        public void run() {
            juli();
        }
    };

    /**
     * Empty-state view shown by initAdapter in place of lv_order when there are no rows.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because the layout choice below depends on shopListStyle read from the
        // arguments.
        initExtras();
        int layout;
        // Styles 11, 77, 109 and 13 use the alternate layout; every other value, including the
        // default 14 and style 12, uses the standard one.
        if (shopListStyle != null) {
            switch (shopListStyle) {
                case 11:
                case 77:
                case 109:
                case 13:
                    layout = R.layout.meituan_activity_shop_list_v2;
                    break;
                default:
                    layout = R.layout.activity_shop_list_v2;
                    break;
            }
        }else {
            if (sysCommon.isBigImgShopList()) {
                layout = R.layout.meituan_activity_shop_list_v2;
            } else {
                layout = R.layout.activity_shop_list_v2;
            }
        }
        // The guard prevents a double registration, because onCreateView can run again for the
        // same fragment while unregistration happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = inflater.inflate(layout, container, false);
        // Binding here fills the @BindView fields before onViewCreated calls afterInitContentView,
        // which uses them.
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * 初始化；
     */
    private void afterInitContentView() {
        // Created before getType so getShopList can read the selected agent id from it on the
        // first request.
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        submitUtils = new OperatingSubmitUtils();  //埋点数据
        // initView runs before initStyle because the style callback touches tvMeituantitle, which
        // initView assigns.
        initView();
        initStyle();
        // The platform request is issued before the category and shop requests, but all three are
        // asynchronous, so its result may still arrive after the first shop page.
        setMovable();//获取平台活动数据
        getType();
        // Any change to the box text triggers a page-one reload with the trimmed text; initView
        // makes the box non-focusable, so only programmatic changes reach this watcher.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getGameList();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        swlRefresh.setOnRefreshListener(this);
    }

    private void initStyle() {
        // When style value 88 is set and the title bar is hidden, the header switches to the
        // alternate frame: the back icon becomes invisible and the search box and category title
        // are hidden. Any other result hides that frame, and a failure changes nothing.
        StyleUtils.getStyleSetting(4, 27, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean item) {
                if (item.getStyleValueId()!=null) {
                    switch (item.getStyleValueId()) {
                        case 88:
                            if (!hasTitle) {
                                imgBack.setVisibility(View.INVISIBLE);
                                flUbuystyle.setVisibility(View.VISIBLE);
                                etSearch.setVisibility(View.GONE);
                                if (tvMeituantitle != null) {
                                    tvMeituantitle.setVisibility(View.GONE);
                                }
                            } else {
                                flUbuystyle.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            flUbuystyle.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    flUbuystyle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFiled(boolean isFiled) {

            }
        });
    }

    private void initExtras() {
        // With no bundle, shopListStyle stays null, hasTitle stays true and typeId keeps "-1"; the
        // location fields below are read either way.
        Bundle extras = getArguments();
        if (extras != null) {
            shopListStyle = extras.getInt(EXTRA_CODE.S_STYLE, 14);
            hasTitle = extras.getBoolean(EXTRA_CODE.S_HASTITLE, true);
            try {
                typeId = extras.getLong(EXTRA_CODE.L_ID,0) + "";
            }catch (Exception e){
                e.printStackTrace();
                typeId = "-1";
            }
            // These three can be null when the keys are absent; a null title makes initView hide
            // tvMeituantitle.
            typeImageUrl = extras.getString(EXTRA_CODE.S_TYPE_IMAGE_URL);
            enterType = extras.getString(EXTRA_CODE.S_ENTER_TYPE);
            title = extras.getString(EXTRA_CODE.S_NAME);//分类名称
        }
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();
        city = SharePreferenceMethodUtils.getUserSelectCity("");
        provence = SharePreferenceMethodUtils.getUserSelectProvince();
    }

    private void initShopListBanner() {
        // Null check because the banner comes from findViewById and may not exist in the inflated
        // layout.
        if (shoplistBanner != null){
            shoplistBanner.initShopListBanner(typeId);
        }
    }

    private void initView() {
        // Without a title bar the header is hidden and the layout's status-bar view is passed to
        // the inherited status-bar helper.
        if (!hasTitle) {
            layoutHead.setVisibility(View.GONE);
            vStatusbar = mView.findViewById(R.id.v_statusbar);
            addStatusBarHeight2StatusView();
        }
        tvMeituantitle = (TextView) mView.findViewById(R.id.tv_meituantitle);
        // This alternate filter entry behaves like tv_comprehensive: it opens the sort popup under
        // ll_shaixuan and highlights the comprehensive tab.
        llFilterubuyFilter = (LinearLayout) mView.findViewById(R.id.ll_filterubuy_filter);
        if (llFilterubuyFilter != null){
            llFilterubuyFilter.setOnClickListener(new View.OnClickListener() { //综合删选
                @Override
                public void onClick(View v) {
                    showClassPopupWindow(ll_shaixuan);
                    tvComprehensive.setTextColor(Color.parseColor("#000000"));
                    tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                    tvDistance.setTextColor(Color.parseColor("#707070"));
                    tvScreen.setTextColor(Color.parseColor("#707070"));
                }
            });
        }
        shoplistBanner = (EgglaHomeCenterBannerView) mView.findViewById(R.id.shoplist_banner);
        //控制输入框获取焦点
        etSearch.setCursorVisible(false);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        //显示头部
        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText(title);
        if (tvMeituantitle != null) {
            if (ValidateUtil.isNull(title)) {
                tvMeituantitle.setVisibility(View.GONE);
            } else {
                tvMeituantitle.setText(title);
            }
        }
        ivMainRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_search));
        leleShopAdapter = new ModShopListAdapter(getContext());
        String isIndustryShopListShowTwoLine = SharePreferenceMethodUtils.getIsIndustryShopListShowTwoLine();
        // A preference of "1" gives a pager grid of 2 rows by 5 columns, so 10 categories per page
        // with snapping; any other value gives one horizontally scrolling row.
        if (ValidateUtil.isNotNull(isIndustryShopListShowTwoLine) && isIndustryShopListShowTwoLine.equals("1")){//判断是否设置行业列表展示两行
            PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
            pageSnapHelper.attachToRecyclerView(recyclerView);
            //每页两行五列，水平翻页
            PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 5, 1);
            layoutManager.setPageListener(this);
            recyclerView.setLayoutManager(layoutManager);
        }else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//改为水平滚动
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        recyclerView.setAdapter(leleShopAdapter);
        initShopListBanner();
        // A tap moves the highlight and redraws the whole strip, then reloads page one for that
        // category; a null item or id leaves typeId unchanged but the highlight still moves.
        leleShopAdapter.setOnItemDetailClickListener(new ModShopListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(HomeShopTypeBean.DataBean data, int thisPosition) {
                leleShopAdapter.setThisPosition(thisPosition);
                leleShopAdapter.notifyDataSetChanged();
                if (data != null && data.getId()!=null){
                    typeId = data.getId() + "";
                    getGameList();
                }
            }
        });

        v1Bean.add(new HomeShopTypeBean.DataBean(1l, "综合排序"));
        v1Bean.add(new HomeShopTypeBean.DataBean(4l, "评分最高"));
        v1Bean.add(new HomeShopTypeBean.DataBean(5l, "起送价最低"));
        // Chooses which of the two filter bars is visible: 85 shows the alternate bar and whitens
        // its container, while 84, null, any other value or a failed lookup show the older bar.
        StyleUtils.getStyleSetting(8, 26, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean item) {
                if (item.getStyleValueId() == null) {
                    llFilterold.setVisibility(View.VISIBLE);
                    llFilterubuy.setVisibility(View.GONE);
                    return;
                }
                switch (item.getStyleValueId()){
                    case 84:
                        llFilterold.setVisibility(View.VISIBLE);
                        llFilterubuy.setVisibility(View.GONE);
                        break;
                    case 85:
                        llFilterubuy.setVisibility(View.VISIBLE);
                        llFilterold.setVisibility(View.GONE);
                        ll_shaixuan.setBackgroundColor(Color.WHITE);
                        break;
                        default:
                            llFilterold.setVisibility(View.VISIBLE);
                            llFilterubuy.setVisibility(View.GONE);
                            break;
                }
            }

            @Override
            public void onFiled(boolean isFiled) {
                llFilterold.setVisibility(View.VISIBLE);
                llFilterubuy.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取平台活动数据
     */
    private void setMovable() {
        // Cleared before the request, so after a failure the rule list stays empty while
        // pintaiHDList keeps its earlier content.
        gameRuleBeanList.clear();
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                Gson gson = new Gson();
                PlatformListBeanV2 pintaiHD = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                // Status 1 means success; any other status only shows the server error, if there
                // is one, and leaves pintaiHDList untouched.
                if (1 == pintaiHD.getStatus()) {
                    pintaiHDList.clear();
                    for (int i = 0; i < pintaiHD.getData().size(); i++) {
                        if (pintaiHD.getData().get(i) != null) {
                            // Both ends of the window are inclusive, e.g. start 1000, end 2000 and
                            // now 2000 keeps the activity.
                            Long now = System.currentTimeMillis();
                            if (pintaiHD.getData().get(i).getStartTime() <= now && pintaiHD.getData().get(i).getEndTime() >= now) {
                                pintaiHDList.add(pintaiHD.getData().get(i));
                                // One GameRuleBean is created per non-null rule, so an activity
                                // with three rules, one of them null, yields two beans, each
                                // holding the activity fields plus its own rule fields.
                                for (int j = 0; pintaiHD.getData().get(i).getRuleList() != null && j < pintaiHD.getData().get(i).getRuleList().size(); j++) {
                                    if (pintaiHD.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(pintaiHD.getData().get(i).getId());
                                        gameRuleBean.setBossType(pintaiHD.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(pintaiHD.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(pintaiHD.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(pintaiHD.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(pintaiHD.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(pintaiHD.getData().get(i).getName());
                                        gameRuleBean.setHdescs(pintaiHD.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(pintaiHD.getData().get(i).getNote());
                                        gameRuleBean.setShopId(pintaiHD.getData().get(i).getShopId());
                                        // Only boss type 3 with an agent list gets agent ids, each
                                        // followed by a comma, e.g. agents 5 and 9 give "5,9,".
                                        if (pintaiHD.getData().get(i).getBossType() != null && pintaiHD.getData().get(i).getBossType() == 3 && pintaiHD.getData().get(i).getAgentList() != null) {
                                            String agentIds = "";
                                            for (int n = 0; n < pintaiHD.getData().get(i).getAgentList().size(); n++) {
                                                agentIds += pintaiHD.getData().get(i).getAgentList().get(n).getAgentId() + ",";
                                            }
                                            gameRuleBean.setAgentList(pintaiHD.getData().get(i).getAgentList());
                                            gameRuleBean.setAgentIds(agentIds);
                                        }
                                        if (pintaiHD.getData().get(i).getRuleList() != null && pintaiHD.getData().get(i).getRuleList().get(j) != null) {
                                            gameRuleBean.setgId(pintaiHD.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(pintaiHD.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(pintaiHD.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(pintaiHD.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(pintaiHD.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Goods details are copied only when the goods info
                                            // and its name are both present; otherwise those
                                            // fields stay unset.
                                            if (pintaiHD.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && pintaiHD.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(pintaiHD.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(pintaiHD.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(pintaiHD.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(pintaiHD.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(pintaiHD.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(pintaiHD.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // On success the cache is cleared in both branches and refilled only when at
                    // least one rule bean was built; activities without rules still enter
                    // pintaiHDList.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }else if(pintaiHD.getError()!=null){
                    ToastUtil.showToast(getContext(),pintaiHD.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_back, R.id.et_search, R.id.iv_main_right, R.id.img_ubuysearch, R.id.tv_distance, R.id.tv_sales_volume, R.id.tv_comprehensive, R.id.tv_screen, R.id.tv_peisong_ubuy, R.id.tv_xiaoliang_ubuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both search entry points open the search screen with no preset arguments.
            case R.id.et_search:
                HomeSearchUtils.gotoSearch(getContext(), null, null, null);
                break;
            case R.id.img_ubuysearch:
                HomeSearchUtils.gotoSearch(getContext(), null, null, null);
                break;
            // The back icon goes through the activity's back handling, while the text back
            // finishes the activity directly.
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_back:
                getActivity().finish();
                break;
            // The distance tab of the older bar and the delivery tab of the alternate bar share
            // orderType "2", so both bars get updated: text colours on the older bar and the
            // selected state on the alternate tabs.
            case R.id.tv_distance:
            case R.id.tv_peisong_ubuy:
                orderType = "2";
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#000000"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                tvPeisongUbuy.setSelected(true);
                tvXiaoliangUbuy.setSelected(false);
                getGameList();
                break;
            case R.id.tv_sales_volume:
            case R.id.tv_xiaoliang_ubuy:
                // "3" is also the value the sales option of the sort popup sets.
                orderType = "3";
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#000000"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                tvXiaoliangUbuy.setSelected(true);
                tvPeisongUbuy.setSelected(false);
                getGameList();
                break;
            case R.id.tv_comprehensive:
                // Only opens the sort popup and highlights this tab; orderType changes once an
                // option inside the popup is picked.
                showClassPopupWindow(ll_shaixuan);
                tvComprehensive.setTextColor(Color.parseColor("#000000"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                break;
            case R.id.tv_screen:
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#000000"));
                // A new filter popup is built on every tap and shown below the filter row.
                flowPopWindow =  new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(ll_shaixuan);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> list) {
                        // Collects the ids of selected children across all groups, e.g. child 3 in
                        // one group and child 7 in another give "3,7,"; with nothing selected the
                        // filter becomes empty.
                        StringBuilder builder = new StringBuilder();
                        for (FiltrateBean bean:list){
                            List<FiltrateBean.Children> children = bean.getChildren();
                            for (int i=0;i < children.size();i++){
                                FiltrateBean.Children children1 = children.get(i);
                                if (children1.isSelected){
                                    builder.append(children1.id +",");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(builder.toString())) {
                            filterType = builder.toString();
                        }else {
                            filterType = "";
                        }
                        getGameList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> list) {
                        // Reset drops the filter and reloads page one.
                        filterType = "";
                        getGameList();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void getGameList() {
        // Every sort, filter, category and text change funnels into a fresh page-one load with the
        // trimmed search text.
        getShopList(false, etSearch.getText().toString().trim());
    }

    /**
     * 获取不同类型的店铺列表
     */
    private void getShopList(Boolean isLoadMore, String content) {
        // For load-more, page has already been incremented by loadMore, so it is left as it is.
        if (!isLoadMore) {
            page = 1;
        }
        // Location is re-read at request time rather than taken from the fields, so a location
        // changed elsewhere is picked up.
        String city1 = SharePreferenceMethodUtils.getUserSelectCity("");
        String province = SharePreferenceMethodUtils.getUserSelectProvince();
        String lat1 = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng1 = SharePreferenceMethodUtils.getUserSelectedLng();

        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", province);
        params.addBodyParameter("city", city1);
        params.addBodyParameter("lng", lng1);
        params.addBodyParameter("lat", lat1);
        // "0", the value from a bundle with no id, is sent as an empty typeId; "-1" is sent
        // unchanged.
        params.addBodyParameter("typeId", typeId.equals("0") ? "" : typeId);
        params.addBodyParameter("searchType", "");
        params.addBodyParameter("content", content);
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("filterType", filterType);
        params.addBodyParameter("page", page + "");
        // Pages hold 10 shops, and an empty page is what ends load-more.
        params.addBodyParameter("size", "10");
        // The agent id is added only when a selected id is stored in preferences.
        if(!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId",""))){
            params.addBodyParameter("agentId",sharePreferenceUtils.getString("userSelectedschoolId",""));
        }
        ApiHomeActions.getShopList(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is stopped as soon as the server answers, whatever the status.
                stopRefresh();
                DebugUtils.print("获取不同类型的店铺列表 " + responseInfo.result.toString());
                Gson gson = new Gson();
                ShopListBeanV2 listBean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                if (1 == listBean.getStatus()) {
                    // Old rows are cleared only on a fresh load that succeeded, so a failed
                    // refresh keeps the previous list on screen.
                    if (!isLoadMore && dataBeen != null && dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    if (listBean.getData() != null && listBean.getData().size() > 0) {
                        // Active platform activities are converted to game-list entries once per
                        // response and attached to every shop in this page.
                        if (listBean.getData() != null && listBean.getData().size() > 0 && pintaiHDList != null && pintaiHDList.size() > 0) {
                            List<ShopListBeanV2.DataBean.GameListBean> gameList = new ArrayList<>();
                            for (int i = 0; i < pintaiHDList.size(); i++) {
                                ShopListBeanV2.DataBean.GameListBean gameListBean = new ShopListBeanV2.DataBean.GameListBean();
                                gameListBean.setBossType(pintaiHDList.get(i).getBossType());
                                gameListBean.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                                gameListBean.setDescs(pintaiHDList.get(i).getDescs());
                                gameListBean.setEndTime(pintaiHDList.get(i).getEndTime());
                                gameListBean.setGameType(pintaiHDList.get(i).getGameType());
                                gameListBean.setId(pintaiHDList.get(i).getId());
                                gameListBean.setName(pintaiHDList.get(i).getName());
                                gameListBean.setNote(pintaiHDList.get(i).getNote());
                                gameListBean.setShopId(pintaiHDList.get(i).getShopId());
                                gameListBean.setShopUsername(pintaiHDList.get(i).getShopUsername());
                                gameListBean.setStartTime(pintaiHDList.get(i).getStartTime());
                                gameListBean.setRuleList(pintaiHDList.get(i).getRuleList());
                                gameList.add(gameListBean);
                            }
                            for (int i = 0; i < listBean.getData().size(); i++) {
                                // Shops with their own games get the activities appended to that
                                // list; shops without games all receive the same shared gameList
                                // instance.
                                if (listBean.getData().get(i).getGameList() != null && listBean.getData().get(i).getGameList().size() > 0) {
                                    List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = new ArrayList<>();
                                    gameListBeans = listBean.getData().get(i).getGameList();
                                    gameListBeans.addAll(gameList);
                                    listBean.getData().get(i).setGameList(gameListBeans);
                                } else {
                                    listBean.getData().get(i).setGameList(gameList);
                                }
                            }
                        }
                        // Appends this page, then juli recomputes distance and fee for all loaded
                        // rows and redraws the list.
                        dataBeen.addAll(listBean.getData());
                        //初始化距离
                        juli();
                        if (isLoadMore) {
                            homeShopListAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page ends load-more, or on a fresh load clears the rows so
                        // initAdapter shows the empty view.
                        if (isLoadMore) {
                            homeShopListAdapter.loadMoreEnd();
                        } else {
                            dataBeen.clear();
                            initAdapter(dataBeen);
                        }
                    }
                } else {
                    if (listBean.getError() != null) {
                        ToastUtil.showToast(getContext(), listBean.getError());
                    }
                    // A failed load-more rolls page back so the same page is requested next time,
                    // e.g. page 3 fails, page returns to 2, and the next loadMore asks for 3
                    // again.
                    if (isLoadMore) {
                        page--;
                        homeShopListAdapter.loadMoreFail();
                    } else {
                        stopRefresh();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure follows the same rollback as a status failure and also shows a
                // fetch-failed message.
                if (isLoadMore) {
                    page--;
                    homeShopListAdapter.loadMoreFail();
                } else {
                    stopRefresh();
                }
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });
    }

    private void stopRefresh() {
        // Only acts while a refresh is in progress, and is skipped when the binding is null.
        if (swlRefresh != null && swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
        }
    }

    /**
     * 求距离
     */
    private void juli() {
        //宿主定位的经纬度，通过shareprefreceneutils取出来的
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        // Saved coordinates have priority; a location fix is requested only when either value is
        // empty.
        String lat1 = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng1 = sharePreferenceUtils.getString("userSelectedLng", "");
        String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        //如果有经纬度就不需要定位了
        if (!TextUtils.isEmpty(lat1) && !TextUtils.isEmpty(lng1)) {
            //遍历商铺的经纬度
            for (int i = 0; i < dataBeen.size(); i++) {
                double lat2 = dataBeen.get(i).getLat();
                double lng2 = dataBeen.get(i).getLng();
                NaviLatLng startLatLng = new NaviLatLng(lat2, lng2);
                NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils
                    .str2Double(lat1), JYMathDoubleUtils.str2Double(lng1));
                // Distance runs from the shop to the saved position, and the adjusted value is
                // stored on the bean for the adapter and for shop navigation.
                double distance = DistributionUtils.getDistance(startLatLng, endLatLng);
                distance = DoubleUtil.changeDouble1(distance);
                dataBeen.get(i).setLength(distance);
                // Delivery price type "3" charges by distance: beyond withinDistance, fee =
                // fixedCost + ceil(distance - withinDistance) x oneKmCost, e.g. distance 3.2,
                // within 2, fixed 5, per-unit 1.5 gives ceil(1.2) = 2 and a fee of 5 + 3 = 8.
                // Otherwise the fee is fixedCost.
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                    Double distancePrice = 0D;
                    if (dataBeen.get(i).getWithinDistance() != null && distance > dataBeen.get(i).getWithinDistance()) {
                        Double xdistance = Math.ceil(JYMathDoubleUtils.sub(distance, dataBeen.get(i).getWithinDistance()));
                        distancePrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(), JYMathDoubleUtils.mul(xdistance, dataBeen.get(i).getOneKmCost()));
                    } else {
                        distancePrice = dataBeen.get(i).getFixedCost();
                    }
                    dataBeen.get(i).setDistancePrice(distancePrice);
                }
            }
            setData(dataBeen);
        } else {
            //开定位之前如果没有经纬度就调用定位
            try {
                // Any earlier client is stopped and destroyed before a new one is made, so only
                // one one-shot request runs at a time.
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                }
                mLocationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
            //设置定位模式
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位模式为只定位一次
            aMapLocationClientOption.setOnceLocation(true);
            mLocationClient.setLocationOption(aMapLocationClientOption);
            //开始定位，定位到经纬度
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    //遍历店铺经纬度
                    for (int i = 0; i < dataBeen.size(); i++) {
                        double lat2 = dataBeen.get(i).getLat();
                        double lng2 = dataBeen.get(i).getLng();
                        NaviLatLng startLatLng = new NaviLatLng(lat2, lng2);
                        NaviLatLng endLatLng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation
                            .getLongitude());
                        double distance = DistributionUtils.getDistance(startLatLng, endLatLng);
                        distance = DoubleUtil.changeDouble1(distance);
                        //把距离放到list里面
                        dataBeen.get(i).setLength(distance);
                        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                            Double distancePrice = 0D;
                            // Same fee rule as the saved-coordinate branch, using the distance to
                            // the fresh fix.
                            if (dataBeen.get(i).getWithinDistance() != null && distance > dataBeen.get(i).getWithinDistance()) {
                                Double xdistance = Math.ceil(JYMathDoubleUtils.sub(distance, dataBeen.get(i).getWithinDistance()));
                                distancePrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(), JYMathDoubleUtils.mul(xdistance, dataBeen.get(i).getOneKmCost()));
                            } else {
                                distancePrice = dataBeen.get(i).getFixedCost();
                            }
                            dataBeen.get(i).setDistancePrice(distancePrice);
                        }
                    }
                    setData(dataBeen);
                }
            });
            // Results arrive later through the listener, which then calls setData; until then the
            // rows keep their earlier distance values.
            mLocationClient.startLocation();
        }
    }

    /**
     * 初始化adapter，添加数据
     *
     * @param dataBeans
     */
    public void setData(List<ShopListBeanV2.DataBean> dataBeans) {
        // A new list of the non-null beans is passed on, so the adapter never holds dataBeen
        // itself.
        ArrayList<ShopListBeanV2.DataBean> data = new ArrayList<ShopListBeanV2.DataBean>();
        if(ValidateUtil.isAbsList(dataBeans)){
            for(int i = 0; i < dataBeans.size(); i++){
                ShopListBeanV2.DataBean dataBean = dataBeans.get(i);
                if(dataBean != null) {
                    //分数手动截取一位小数
                    if (dataBean.getScore() != null && dataBean.getScore() > 0f) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    // showList
                    if(!ValidateUtil.isAbsList(dataBean.getShowGameList())){
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = dataBeans.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            List<String> showGameList = new ArrayList<>();
                            // Names from every game's rules are joined in order, e.g. games with
                            // rules [A, B] and [C] give [A, B, C]; null rules and empty names are
                            // skipped.
                            for (int j = 0; j < gameList.size(); j++) {
                                if (gameList.get(j) != null) {
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                    if(ValidateUtil.isAbsList(ruleList)) {
                                        for(int k = 0; k < ruleList.size(); k++) {
                                            if(ruleList.get(k) != null) {
                                                String gname = ruleList.get(k).getName();
                                                if(!ValidateUtil.isNull(gname)) {
                                                    showGameList.add(gname);
                                                }
                                            }
                                        }
                                        dataBean.setShowGameList(showGameList);
                                    }
                                }
                            }
                        }
                    }
                    data.add(dataBean);
                }
            }
            // Nothing is redrawn when the helper rejects the input list.
            initAdapter(data);
        }
    }

    /**
     * 排序的popupwindow
     *
     * @param view
     */
    private void showClassPopupWindow(View view) {
        // The popup is inflated afresh on each call; the fourth constructor argument makes it
        // focusable, so together with a background it dismisses on outside touches.
        contentView = LayoutInflater.from(getContext())
            .inflate(R.layout.home_shaixuan_pop, null);
        sortPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
            .LayoutParams.WRAP_CONTENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A tap on the popup's own background, outside the options, dismisses it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets each touch continue to the popup's normal handling.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Replaces the earlier empty background with a half-transparent black one.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        // Must run after contentView is assigned above, because the option views are looked up
        // inside it.
        initClassPopView();
        sortPopupWindow.showAsDropDown(view);
    }

    /**
     * 排序的popupwindow
     */
    private void initClassPopView() {
        TextView tvZonghe = contentView.findViewById(R.id.tv_zonghe);
        TextView tvPingfen = contentView.findViewById(R.id.tv_pingfen);
        TextView tvStart = contentView.findViewById(R.id.tv_start);
        TextView tvYunfei = contentView.findViewById(R.id.tv_yunfei);

        // The four options set orderType to "1", "4", "5" and "3" respectively, update the
        // alternate filter label and reload page one.
        tvZonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Integrated_sort)); //综合排序
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tvPingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "4";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_score)); //评分最高
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "5";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Lowest_delivery_price)); //起送价最低
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tvYunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "3";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_sales)); //销量最高
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
    }

    /**
     * 获取分类类目
     */
    private void getType() {

         /*
         * banner 样式获取
         * */
        int styleId = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        // The preference string must parse as an int, or parseInt throws before the request is
        // sent. The request is scoped to the current typeId.
        ApiHomeActions.getHomeShopTypeList(typeId,city,lat,lng,styleId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // Cleared when a response arrives, before its status is checked.
                if (dataBeanList.size() > 0){
                    dataBeanList.clear();
                }
                HomeShopTypeBean homeShopTypeBean = gson.fromJson(responseInfo.result, HomeShopTypeBean.class);
                if (1 == homeShopTypeBean.getStatus()) {
                    if(ValidateUtil.isAbsList(homeShopTypeBean.getData())) {
                        HomeShopTypeBean.DataBean dataBean = new HomeShopTypeBean.DataBean();
                        // The "All" entry takes the image passed in the arguments, or the first
                        // returned category's image when none was passed; its id is the current
                        // typeId.
                        if(ValidateUtil.isNull(typeImageUrl) && homeShopTypeBean.getData().size() > 0) {
                            dataBean.setImageUrl(homeShopTypeBean.getData().get(0).getImageUrl());
                        }else {
                            dataBean.setImageUrl(typeImageUrl);
                        }
                        dataBean.setName(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All)); //全部
                        dataBean.setId((Long.parseLong(typeId)));
                        dataBeanList.add(dataBean);
                    }
                    dataBeanList.addAll(homeShopTypeBean.getData());
                    // The adapter receives the same list object that the next response clears and
                    // refills.
                    leleShopAdapter.setData(dataBeanList);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
        // The shop list is requested right away, in parallel with the category request, not after
        // it.
        getGameList();
    }

    private void initAdapter(List<ShopListBeanV2.DataBean> dataBeen) {

        // An empty or rejected list switches to the empty view and leaves the adapter as it is.
        if (!ValidateUtil.isAbsList(dataBeen)) {
            rlEmpty.setVisibility(View.VISIBLE);
            lv_order.setVisibility(View.GONE);
            return;
        }
        rlEmpty.setVisibility(View.GONE);
        lv_order.setVisibility(View.VISIBLE);

        // The adapter is created once; later calls only replace its data.
        if (homeShopListAdapter == null) {
            // The user name is captured when the adapter is created, so later changes do not reach
            // the tracking events.
            final String userName = SharePreferenceMethodUtils.getShareUserName();
            if (shopListStyle != null) {
                // Style 11 gives the plain item layout, 12 large images, 13 small images, 109 and
                // 77 their own adapters, and 14 or any other value the automatic adapter.
                switch (shopListStyle) {
                    case 11://普通条目
                        homeShopListAdapter = new ShopMoreListAdapter(R.layout.shifood_item_shoplist,dataBeen,getContext());
                        break;
                    case 12://大图条目
                        homeShopListAdapter = new BigImgShopMoreListAdapter(getContext(),dataBeen);
                        break;
                    case 13://小图条目
                        homeShopListAdapter = new ShopMoreListAdapter(R.layout.meituan_item_shoplist,dataBeen,getContext());
                        break;
                    case 14://自动切换
                        homeShopListAdapter = new HomeShopListAutoAdapter(getContext(),dataBeen);
                        break;
                    default:
                        homeShopListAdapter = new HomeShopListAutoAdapter(getContext(),dataBeen);
                        break;
                        case 109:
                            homeShopListAdapter = new UbuyNewShopListAdapter(getContext(), dataBeen);
                            break;
                            case 77:
                                homeShopListAdapter = new BannerPreferredAdapter(dataBeen,getContext(), false);
                                break;
                }
            }else {
                // With no style argument, the large-image flag comes first, then the
                // alternate-style flag, and otherwise the automatic adapter is used.
                if (sysCommon.isBigImgShopList()) {
                    homeShopListAdapter = new BigImgShopMoreListAdapter(getContext(), dataBeen);
                } else {
                    if (sysCommon.isMeiTuanStyle()) {
                        homeShopListAdapter = new ShopMoreListAdapter(R.layout.meituan_item_shoplist, dataBeen,getContext());
                    } else {
                        homeShopListAdapter = new HomeShopListAutoAdapter(getContext(),dataBeen);
                    }
                }
            }
            homeShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row is taken from the adapter's data at the tapped position, then a
                    // tracking event with the entry type, shop id and name is submitted before the
                    // shop opens, with the fee juli computed.
                    ShopListBeanV2.DataBean dataBean = (ShopListBeanV2.DataBean) homeShopListAdapter.getData().get(position);
                    operatingUtils = new OPERATING_DATA();
                    if(ValidateUtil.isNotNull(userName)) operatingUtils.setUser(userName);
                    operatingUtils.setOper("et_si");
                    operatingUtils.setEst(enterType);
                    operatingUtils.setSid(dataBean.getId());
                    operatingUtils.setSne(dataBean.getShopName());

                    jsonInfo = operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                    ShopUtils.gotoShop(getContext(), dataBean.getId()+"", dataBean.getDistancePrice(), dataBean.getShopName(),
                        dataBean.getImageUrl(), dataBean.getIsWork(), dataBean.getCloudShopType(), dataBean.getSquareId());
                }
            });
            // Load-more is tied to lv_order and always goes through loadMore.
            homeShopListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            }, lv_order);
            homeShopListAdapter.setLoadMoreView(new MLoadMoreView());
            lv_order.setLayoutManager(new LinearLayoutManager(getContext()));
            lv_order.setAdapter(homeShopListAdapter);
        } else {
            homeShopListAdapter.setNewData(dataBeen);
            homeShopListAdapter.notifyDataSetChanged();
        }
    }
    private void loadMore() {
        // Nothing is loaded until at least one row exists; page is incremented before the request,
        // and a failure rolls it back.
        if (dataBeen.size() > 0) {
            page++;
            getShopList(true, etSearch.getText().toString().trim());
        }
    }

    /**
     * greenrobot EventBus delivers this handler on the main thread. Only the icon-update key with
     * an IconBean.DataBean payload and a non-null isLink is handled.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event != null && event.getKey()== CommonEventKey.HOME_SHOPLIST_UPDATE_WITH_ICONDATE){
            if (event.getObj() != null && event.getObj() instanceof IconBean.DataBean) {
                IconBean.DataBean bean = (IconBean.DataBean) event.getObj();
                if (bean.getIsLink() != null) {
                    switch (bean.getLinkType()) {
                        case LINK_TYPE.LINK_SHOP_TYPE:
                            if (bean.getLink() != null) {
                                // The link becomes the new category id, so it must parse as a long
                                // for getType; getType then reloads the categories and page one of
                                // the shops.
                                typeId = bean.getLink();
                                tvUbuytitle.setText(LanguageUtils.getString(getContext(), bean.getName(), bean.getNameLang())); //标题
                                shoplistBanner.initShopListBanner(typeId);
                                getType();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
    /**
     * 分类UI的刷新
     */
    private void refresh() {
        page = 1;
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
        }
        getGameList();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh reloads page one; the current rows stay until the reload succeeds.
        getShopList(false, etSearch.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler that was registered in onCreateView and releases any location
        // client still alive.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, so all @BindView fields are set when setup
        // starts.
        afterInitContentView();

    }

    /**
     * Required by the pager-grid page listener; page changes need no action here.
     */
    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {

    }
}
